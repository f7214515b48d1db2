/*
 * Runs a membership purchase screen. It shows the user's avatar and name, a three-column grid of
 * interest items that scroll the page to matching rows of a privilege list, and a bottom popup. In
 * the popup the buyer picks up to four attributes, a validity period with its price, a coupon and
 * a payment type. The popup is rebuilt by setPopupWindow on each tap of either open button; it
 * fills the attribute and period lists and wires their clicks, and each period tap sets prices,
 * updates the payable text and calls coupon. Selected state lives in shared fields (attr1 to
 * attr4, attrContent1 to attrContent4, prices, payType, discount_id) that the request builders
 * read. A sticky UnBean event reaching getFree through EventBus replaces the coupon and its id, so
 * registering in initData is paired with unregistering and clearing sticky events in onDestroy.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.AttrBeans;
import com.lx.lanxiang_android.athmodules.mine.adapter.InterestAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberAttrAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberPayAttrAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberPriceAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.TeaMemberInAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.InterestBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.MemberPriceBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.UnBean;
import com.lx.lanxiang_android.athmodules.mine.beans.UsedBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.VipAttrBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.GlideLoadUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself so the back button and both open buttons share one
 * onClick switch; the popup views are inflated once in initView and reused by every PopupWindow
 * built later.
 */
public class MemberActivity extends BaseActivity implements View.OnClickListener {

    private TextView member_open_now;
    private RelativeLayout member_back;
    private TextView member_popu_pay_coupon;
    private RelativeLayout member_popu_pay_rela_coupon;
    /**
     * Compared with "0" in the period click; together with firstPay it decides whether the
     * first-purchase reduction is shown, and null skips that branch so the full price is shown.
     */
    private String isPay ;
    /**
     * First-purchase reduction as an integer string in the same units as a period's vip_price; "0"
     * means no reduction applies.
     */
    private String firstPay ;

    /**
     * Static handle assigned this activity in initData.
     */
    public static MemberActivity instance;
    private ImageView teach_member_avatar;
    private TextView teach_member_name;
    private HorizontalScrollView teach_member_hscroll;
    private RelativeLayout teach_member_rela_one;
    public TextView confirmButton;
    private TextView teach_member_open;
    /**
     * Inflated from member_popu_pay once in initView; every PopupWindow built by setPopupWindow
     * wraps this same view, so its child views and their state carry over between openings.
     */
    public View popupView;
    private RecyclerView tea_member_privilege_recycler;
    private RelativeLayout teach_member_card;
    private String vip_vaild_time;
    /**
     * JSON object text whose values each parse to an AttrBeans; setPopupWindow turns them into the
     * attribute rows in the order keys() returns them.
     */
    private String app_attr_confs;
    private NestedScrollView teach_member_scroll;
    private RecyclerView tea_member_interests_recycler;
    /**
     * Shared by interestAdapter and inAdapter, so the grid and the privilege list show the same
     * items.
     */
    private List<InterestBeans.SegsBean> intereList;
    private InterestAdapter interestAdapter;
    private TextView teach_member_nonactivated;
    /**
     * JSON array text of MemberPriceBeans entries that vaild_time_price turns into the horizontal
     * period list.
     */
    private String vaild_time_price_list;
    private String attrId;

    private TeaMemberInAdapter inAdapter;
    public String courseId;
    private PopupWindow popupWindow;
    /**
     * Attribute rows for the popup; replaced by a new empty list on each setPopupWindow call
     * before refilling, so row positions match the current parse.
     */
    public List<AttrBeans>attrList;
    /**
     * Copy of the choices of the attribute row last tapped; the choice click reads ids and names
     * from it by index.
     */
    public List<AttrBeans.ChiocesBean>attrChoices;
    public RecyclerView payRecycler;
    public RecyclerView timeRecycler;
    private MemberPriceAdapter priceAdapter;
    public MemberAttrAdapter attrAdapter;
    public RelativeLayout payRelaLayout;
    public RecyclerView attrRecycler;
    public RelativeLayout payBackLayout;
    public MemberPayAttrAdapter payAttrAdapter;
    private String TAG = "MemberActivity";
    /**
     * Display names of the choices picked for attribute rows 0 to 3; they are not reset when the
     * popup is rebuilt, so attrContent() re-applies them as row titles on the next opening.
     */
    private String attrContent1="";
    private String attrContent2="";
    private String attrContent3="";
    private String attrContent4="";
    /**
     * Selected choice ids for attribute rows 0 to 3, sent as attr1 to attr4; "0" stays when
     * nothing was chosen or preset for that row.
     */
    private String attr1 = "0";
    private String attr2 = "0";
    private String attr3 = "0";
    private String attr4 = "0";
    /**
     * "1" after tapping the member_popu_pay_alipay layout, "2" after member_popu_pay_wx, and empty
     * after each popup rebuild until one is tapped.
     */
    public String payType = "";
    public LinearLayout alipayLayout;
    public LinearLayout wxLayout;
    public RelativeLayout popupRootLayout;
    /**
     * Id of the coupon applied to the order, 0 when none; set from the first coupon returned in
     * coupon() or from a posted UnBean in getFree.
     */
    private int discount_id = 0;
    private TextView member_popu_pau;
    /**
     * Integer price string of the selected period as given by vip_price, empty until a period is
     * tapped; coupon() and getFree parse it with Integer.parseInt, so they need a period chosen
     * first.
     */
    private String prices = "";
    private ImageView member_vip_img;
    private TextView member_title;
    public TextView deleteButton;
    public TextView firstPayText;

    private SPUtils spUtils;
    private TextView tea_member_open_now;
    /**
     * JSON object text from the attrs_dict extra whose keys "1" to "4" preset attr1 to attr4 and
     * the row titles when the popup is built.
     */
    private String attrs_dict;

    /**
     * Builds and shows a new bottom popup over popupView, first clearing the amount, coupon, pay
     * type and coupon id left from the previous opening so a reopened popup starts unpriced. It
     * then fills the attribute rows from app_attr_confs, presets selections from attrs_dict,
     * restores earlier choice names, builds the period list, and wires a two-level click flow:
     * tapping attribute row p shows its choices, and tapping a choice stores its id in attr(p+1)
     * and re-signs the attribute request.
     */
    @SuppressLint("RestrictedApi")
    private void setPopupWindow(){
        attrList = new ArrayList<>();
        prices = "";
        payType = "";
        discount_id = 0;
        member_popu_pay_coupon.setText("暂无优惠券");
        member_popu_pau.setText("确认支付");
        // Both pay-type layouts go gray because payType was just cleared; one is highlighted only
        // after it is tapped.
        alipayLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
        wxLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background together with outside-touchable and focusable lets a touch outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM,0,0);
        attrAdapter = new MemberAttrAdapter(MemberActivity.this,attrList);


        // Each value of app_attr_confs becomes one AttrBeans row; a JSONException stops the loop,
        // keeping the rows added before it.
        try {
            JSONObject attrs_dict =new JSONObject(app_attr_confs);
            Iterator iterator = attrs_dict.keys();
            while(iterator.hasNext()){
                String k = iterator.next().toString();
                AttrBeans attrBeans = JSON.parseObject(attrs_dict.getString(k), AttrBeans.class);
                attrList.add(attrBeans);
                attrAdapter.notifyDataSetChanged();
            }


        }catch (JSONException e){
            new StringBuilder().append("异常").append(e.getMessage());
            e.printStackTrace();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(MemberActivity.this);
        payRecycler.setLayoutManager(layoutManager);
        payRecycler.setAdapter(attrAdapter);
        new StringBuilder().append("---attrs_dict----").append(attrs_dict);
        // The local attrs_dict inside the try above only shadowed the field; from here attrs_dict
        // is the intent extra string again, and a null extra skips presetting.
        if(attrs_dict!=null){
            try {
                JSONObject attrs_jsonObject = new JSONObject(attrs_dict);
                Iterator iterator = attrs_jsonObject.keys();
                while(iterator.hasNext()){
                    // Keys "1" to "4" map to attr1 to attr4 and to rows 0 to 3; any other key is
                    // ignored. For example, key "2" with an entry whose id is "5" sets attr2 to
                    // "5" and passes that entry's name to the adapter for row 1.
                    String attrId = (String) iterator.next();
                    if(attrId.equals("1")){
                        VipAttrBeans attrBeans = JSON.parseObject(attrs_jsonObject.getString("1"), VipAttrBeans.class);
                        attr1 = attrBeans.getId();
                        attrAdapter.setTitle(attrBeans.getName());
                        attrAdapter.setThisPosition(0);
                        attrAdapter.notifyDataSetChanged();

                    }else if(attrId.equals("2")){
                        VipAttrBeans attrBeans = JSON.parseObject(attrs_jsonObject.getString("2"), VipAttrBeans.class);
                        attr2 = attrBeans.getId();
                        attrAdapter.setTitle(attrBeans.getName());
                        attrAdapter.setThisPosition(1);
                        attrAdapter.notifyDataSetChanged();

                    }else if(attrId.equals("3")){
                        VipAttrBeans attrBeans = JSON.parseObject(attrs_jsonObject.getString("3"), VipAttrBeans.class);
                        attr3 = attrBeans.getId();
                        attrAdapter.setTitle(attrBeans.getName());
                        attrAdapter.setThisPosition(2);
                        attrAdapter.notifyDataSetChanged();

                    }else if(attrId.equals("4")){
                        VipAttrBeans attrBeans = JSON.parseObject(attrs_jsonObject.getString("4"), VipAttrBeans.class);
                        attr4 = attrBeans.getId();
                        attrAdapter.setTitle(attrBeans.getName());
                        attrAdapter.setThisPosition(3);
                        attrAdapter.notifyDataSetChanged();
                    }
                }
                // Runs once after every preset key is applied, so the signed parameters include
                // all preset ids; it is skipped if parsing throws.
                getVipAttrCourseInfo();
            }catch (JSONException e){
                e.printStackTrace();
            }


        }

        // Dismissing only hides this window; the next open tap builds a new one.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Applied after the presets, so for a row with both a preset and an earlier choice, the
        // choice name is the one passed last.
        attrContent();
        // The period list is rebuilt from vaild_time_price_list on each opening with nothing
        // selected, so prices stays empty until a period is tapped.
        MemberActivity.this.vaild_time_price(vaild_time_price_list,timeRecycler);


        // position is the attribute row tapped; the nested choice listener captures it to know
        // which attrN to set.
        attrAdapter.setItemClickListener(new MemberAttrAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                attrRecycler.setVisibility(View.VISIBLE);
                payBackLayout.setVisibility(View.VISIBLE);
                attrChoices = new ArrayList<>();
                // A fresh copy per tap, so the choice adapter shows only this row's options.
                attrChoices.addAll(attrList.get(position).getChioces());

                payAttrAdapter = new MemberPayAttrAdapter(MemberActivity.this,attrChoices);
                LinearLayoutManager attrManager = new LinearLayoutManager(MemberActivity.this);
                attrRecycler.setLayoutManager(attrManager);
                attrRecycler.setAdapter(payAttrAdapter);
                Animation loadAnimation = AnimationUtils.loadAnimation(MemberActivity.this, R.anim.dialogshow_anim);
                attrRecycler.startAnimation(loadAnimation);
                payAttrAdapter.setItemClickListener(new MemberPayAttrAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        new StringBuilder().append(position).append("--------").append(attrChoices.get(i).getId());

                        String name = attrChoices.get(i).getName();

                        // Rows 0 to 3 pick attr1 to attr4; for a row index above 3 only the title
                        // changes and no id is stored. Example: row 2 with choice id "9" named X
                        // sets attrContent3 to X and attr3 to "9".
                        if(position == 0){
                            attrContent1 = name;
                            attr1 = attrChoices.get(i).getId();
                        }else if(position == 1){
                            attrContent2 = name;
                            attr2 = attrChoices.get(i).getId();
                        }else if(position == 2){
                            attrContent3 = name;
                            attr3 = attrChoices.get(i).getId();
                        }else if(position == 3){
                            attrContent4 = name;
                            attr4 = attrChoices.get(i).getId();
                        }
                        attrAdapter.setTitle(name);
                        attrAdapter.setThisPosition(position);
                        attrAdapter.notifyDataSetChanged();


                        // Hides the choice list and its back overlay, then re-signs with the
                        // updated attr values.
                        attrRecycler.setVisibility(View.GONE);
                        payBackLayout.setVisibility(View.GONE);
                        getVipAttrCourseInfo();
                    }
                });

            }
        });

    }

    /**
     * Re-applies stored choice names as titles for rows 0 to 3, skipping rows whose name is empty;
     * each call sets the title, then the row index, then notifies.
     */
    private void attrContent() {
        if(!TextUtils.isEmpty(attrContent1)){

            attrAdapter.setTitle(attrContent1);
            attrAdapter.setThisPosition(0);
            attrAdapter.notifyDataSetChanged();
        }
        if(!TextUtils.isEmpty(attrContent2)){

            attrAdapter.setTitle(attrContent2);
            attrAdapter.setThisPosition(1);
            attrAdapter.notifyDataSetChanged();
        }
        if(!TextUtils.isEmpty(attrContent3)){

            attrAdapter.setTitle(attrContent3);
            attrAdapter.setThisPosition(2);
            attrAdapter.notifyDataSetChanged();
        }
        if(!TextUtils.isEmpty(attrContent4)){

            attrAdapter.setTitle(attrContent4);
            attrAdapter.setThisPosition(3);
            attrAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Signs user_id, token and course_id and asks Obtain for this course's discounts. On success
     * with status "0" and a non-empty list it shows the first coupon, recomputes the payable text
     * from prices and stores that coupon's id in discount_id. Any other status or an empty list
     * only shows the no-coupon text.
     */
    private void coupon(){
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token",spUtils.getUserToken());
        params.put("course_id",courseId);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token","course_id"}, params);
        Obtain.getUserCoureseDiscounts(spUtils.getUserID(),
                spUtils.getUserToken(),courseId,sign,"0",new NewUrlCallback() {
                    @Override
                    public void success(String data) {
                        new StringBuilder().append("优惠券").append(data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String status = jsonObject.getString("status");
                            if(status.equals("0")){
                                UsedBeans beans = JSON.parseObject(data, UsedBeans.class);
                                if(beans.getData().size()!=0){
                                    // The coupon fee is divided by 100 and rounded to a whole
                                    // number, e.g. fee "1550" gives 15.5, which rounds to 16.
                                    long avgFee = Math.round(Integer.parseInt(beans.getData().get(0).getFee()) * 0.01);
                                    member_popu_pay_coupon.setText(beans.getData().get(0).getTitle() + "￥" + avgFee);
                                    // When prices formats as 0.01, the button shows 0 only if the
                                    // rounded coupon value is at least that; a rounded value of 0
                                    // leaves the text unchanged.
                                    if(PhoneInfo.getMoney(prices).equals("0.01")){
                                        if((double) avgFee > Double.parseDouble(PhoneInfo.getMoney(prices)) ||
                                                (double) avgFee == Double.parseDouble(PhoneInfo.getMoney(prices))){
                                            member_popu_pau.setText("确认支付" + "0" + "元");
                                        }
                                    }else{
                                        // Converts the rounded coupon back to integer units, so 16
                                        // becomes 1600; with prices "9900" the text is built from
                                        // (9900 - 1600) * 0.01.
                                        int yhPrice = (int) avgFee * 100;
                                        int price = Integer.parseInt(prices);
                                        String subPrice = String.valueOf((price - yhPrice) * 0.01);
                                        // The two checks amount to yhPrice < price, so a coupon
                                        // equal to or above the price falls to the 0 branch.
                                        if(yhPrice <= price && yhPrice != price){
                                            member_popu_pau.setText("确认支付" + subPrice + "元");
                                        }else{
                                            member_popu_pau.setText("确认支付" + "0" + "元");
                                        }
                                    }

                                    // The first coupon in the list is the one applied; its row
                                    // click then opens UnusedActivity with this course and type
                                    // "2", and that listener is set only when a coupon exists.
                                    discount_id = Integer.parseInt(beans.getData().get(0).getId());
                                    member_popu_pay_rela_coupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent1 = new Intent(MemberActivity.this,UnusedActivity.class);
                                            intent1.putExtra("course_id",courseId);
                                            intent1.putExtra("type","2");
                                            MemberActivity.this.startActivity(intent1);
                                        }
                                    });
                                }else{
                                    member_popu_pay_coupon.setText("暂无优惠券");
                                }
                            }else{
                                member_popu_pay_coupon.setText("暂无优惠券");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored; the coupon text and discount_id keep whatever values
                    // they had.
                    @Override
                    public void error(int code, String errorMessage) {

                    }
                });
    }

    /**
     * Puts course_id in a sorted map and passes it with its key list to PhoneInfo.getSign; called
     * once from initData.
     */
    private void getVipCourseInfo(){
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("course_id", courseId);
        PhoneInfo.getSign(new String[]{"course_id"}, params);
    }

    /**
     * Signs series_cid and the current attr1 to attr4; it runs after presets are applied and after
     * each choice tap, so it sees the latest selection.
     */
    private void getVipAttrCourseInfo(){
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("series_cid", courseId);
        params.put("attr1",attr1);
        params.put("attr2",attr2);
        params.put("attr3",attr3);
        params.put("attr4",attr4);
        PhoneInfo.getSign(new String[]{"series_cid", "attr1","attr2","attr3","attr4"}, params);
    }

    /**
     * Parses list as a JSON array of MemberPriceBeans into a local list captured by the click
     * listener, and shows it horizontally in recycler; a JSONException keeps the entries parsed
     * before it.
     */
    private void vaild_time_price(String list,RecyclerView recycler){
        List<MemberPriceBeans> priceList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(list);
            for(int i = 0;i < jsonArray.length();i++){
                MemberPriceBeans priceBeans = JSON.parseObject(jsonArray.getString(i), MemberPriceBeans.class);
                priceList.add(priceBeans);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        priceAdapter = new MemberPriceAdapter(MemberActivity.this,priceList);
        LinearLayoutManager llyout = new LinearLayoutManager(this);
        llyout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(llyout);
        recycler.setAdapter(priceAdapter);
        priceAdapter.notifyDataSetChanged();

        priceAdapter.setItemClickListener(new MemberPriceAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stores the tapped period's validity and price, and moves the adapter's selection
                // to it.
                vip_vaild_time = priceList.get(position).getVaild_time();
                priceAdapter.setThisPosition(position);
                priceAdapter.setFirst(false);
                priceAdapter.notifyDataSetChanged();
                prices = priceList.get(position).getVip_price();

                // The first-purchase reduction applies only when isPay is "0" and firstPay is not
                // "0". Example: firstPay "1000" and vip_price "9900" show the reduction text and a
                // payable of the formatted 8900; a reduction equal to or above the price shows 0.
                if(isPay!=null){
                    if(isPay.equals("0") && !firstPay.equals("0")){
                        firstPayText.setText("首次开通立减" + PhoneInfo.getMoney(firstPay) + "，原价" + PhoneInfo.getMoney(priceList.get(position).getVip_price()));
                        int value = Integer.parseInt(firstPay);
                        int price = Integer.parseInt(priceList.get(position).getVip_price());
                        if(value <= price && value != price){
                            member_popu_pau.setText("确认支付" + PhoneInfo.getMoney(String.valueOf(price-value)) + "元");
                        }else{
                            member_popu_pau.setText("确认支付" + "0" + "元");
                        }
                    }else{
                        member_popu_pau.setText("确认支付" + PhoneInfo.getMoney(prices) + "元");
                    }
                }else{
                    member_popu_pau.setText("确认支付" + PhoneInfo.getMoney(prices) + "元");
                }
                // Runs after the amount text is set; if a coupon is found it overwrites that text
                // with prices minus the coupon, computed from the full period price.
                coupon();
            }
        });

    }


    /**
     * Receives a chosen coupon as a sticky UnBean on the main thread, shows its amount, recomputes
     * the payable text against prices and makes its id the order's discount_id. A sticky event
     * already posted is delivered during register in initData, so the popup views bound in
     * initView must exist by then.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getFree(UnBean unBean){
        member_popu_pay_coupon.setText("￥" + PhoneInfo.getMoney(String.valueOf(unBean.getFree())));

        // When prices formats as 0.01 the comparison uses the raw prices value, and the text
        // changes only when the coupon covers it.
        if(PhoneInfo.getMoney(prices).equals("0.01")){
            if((double) unBean.getFree() > Double.parseDouble(prices) ||
                    (double) unBean.getFree() == Double.parseDouble(prices)){
                member_popu_pau.setText("确认支付" + "0" + "元");
            }
        }else{
            // Both amounts are integers in the same units; e.g. prices "9900" and free 1000 show
            // the formatted 8900, while a coupon equal to or above the price shows 0.
            int price = Integer.parseInt(String.valueOf(unBean.getFree()));
            int prices1 = Integer.parseInt(prices);
            String newPrice = PhoneInfo.getMoney(String.valueOf(prices1 - price));
            if(price <= prices1 && price != prices1){
                member_popu_pau.setText("确认支付" + newPrice + "元");
            }else{
                member_popu_pau.setText("确认支付" + "0" + "元");
            }
        }
        discount_id = Integer.parseInt(unBean.getId());

    }



    /**
     * Collects the course, coupon id (0 for none), pay type (empty if none tapped), token and user
     * id into a sorted map and signs them over those keys; called from any tap on the popup root
     * layout.
     */
    private void placeVipOrder(){
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("course_id", courseId);
        params.put("discount_id", String.valueOf(discount_id));
        params.put("pay_type",payType);
        params.put("token", spUtils.getUserToken());
        params.put("user_id", spUtils.getUserID());
        PhoneInfo.getSign(new String[]{"course_id", "discount_id", "pay_type","token","user_id"}, params);
    }


    @Override
    public int getViewId() {
        return R.layout.activity_member;
    }

    /**
     * Reads the course_id and attrs_dict extras, registers for EventBus, loads the user header and
     * creates both adapters over one shared list; initListener relies on interestAdapter being
     * made here.
     */
    @Override
    public void initData() {
        instance = this;
        Intent intent = getIntent();
        courseId = intent.getStringExtra("course_id");
        attrs_dict = intent.getStringExtra("attrs_dict");

        //EventBus
        EventBus.getDefault().register(this);

        spUtils = new SPUtils(this);

        GlideLoadUtils.getInstance().glideLoad(MemberActivity.this,spUtils.getUserAvatar(),teach_member_avatar,R.mipmap.head2);
        teach_member_name.setText(spUtils.getUserName());

        intereList = new ArrayList<>();
        // The cast works because intereList is an ArrayList; both adapters wrap the same list
        // object, so changes to it reach both views.
        interestAdapter = new InterestAdapter((ArrayList) intereList,this);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        tea_member_interests_recycler.setLayoutManager(layoutManager);
        tea_member_interests_recycler.setAdapter(interestAdapter);

        inAdapter = new TeaMemberInAdapter(MemberActivity.this,intereList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        tea_member_privilege_recycler.setLayoutManager(layoutManager1);
        tea_member_privilege_recycler.setAdapter(inAdapter);

        getVipCourseInfo();
    }

    /**
     * Wires the three header buttons to onClick and maps each interest grid item to a scroll
     * position.
     */
    @Override
    public void initListener() {
        member_back.setOnClickListener(this);
        tea_member_open_now.setOnClickListener(this);
        member_open_now.setOnClickListener(this);

        interestAdapter.setItemClickListener(new InterestAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Item i scrolls to the header height plus the heights of the first i privilege
                // rows, e.g. i = 2 scrolls to header + row 0 + row 1. Items above 8 do nothing,
                // and getChildAt counts only rows currently laid out.
                if(i == 0){
                    teach_member_scroll.smoothScrollTo(0,teach_member_rela_one.getMeasuredHeight());
                }else if(i == 1){
                    teach_member_scroll.smoothScrollTo(0,teach_member_rela_one.getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight());
                }else if(i == 2){
                    teach_member_scroll.smoothScrollTo(0,teach_member_rela_one.getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight());
                }else if(i == 3){
                    teach_member_scroll.smoothScrollTo(0,teach_member_rela_one.getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight());
                }else if(i == 4){
                    teach_member_scroll.smoothScrollTo(0,teach_member_rela_one.getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight());
                }else if(i == 5){
                    teach_member_scroll.smoothScrollTo(0, teach_member_rela_one.getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(4).getMeasuredHeight());
                }else if(i == 6){
                    teach_member_scroll.smoothScrollTo(0, teach_member_rela_one.getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(4).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(5).getMeasuredHeight());
                }else if(i == 7){
                    teach_member_scroll.smoothScrollTo(0,teach_member_rela_one.getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(4).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(5).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(6).getMeasuredHeight());
                }else if(i == 8){
                    teach_member_scroll.smoothScrollTo(0,teach_member_rela_one.getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(4).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(5).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(6).getMeasuredHeight()
                            +tea_member_privilege_recycler.getLayoutManager().getChildAt(7).getMeasuredHeight());
                }
            }
        });
    }

    /**
     * Binds the page views, then binds the popup views from popupView, since they are not part of
     * the activity layout.
     */
    @Override
    public void initView() {
        member_back = findViewById(R.id.member_back);
        teach_member_scroll = findViewById(R.id.teach_member_scroll);
        teach_member_hscroll = findViewById(R.id.teach_member_hscroll);
        teach_member_rela_one = findViewById(R.id.teach_member_rela_one);
        teach_member_card = findViewById(R.id.teach_member_card);
        member_vip_img = findViewById(R.id.member_vip_img);
        tea_member_privilege_recycler = findViewById(R.id.tea_member_privilege_recycler);
        tea_member_open_now = findViewById(R.id.tea_member_open_now);
        teach_member_nonactivated = findViewById(R.id.teach_member_nonactivated);
        teach_member_open = findViewById(R.id.teach_member_open);
        tea_member_interests_recycler = findViewById(R.id.tea_member_interests_recycler);
        teach_member_avatar = findViewById(R.id.teach_member_avatar);
        teach_member_name = findViewById(R.id.teach_member_name);
        member_title = findViewById(R.id.member_title);
        member_open_now = findViewById(R.id.member_open_now);

        // Inflated with a null parent because a PopupWindow hosts it later; every popup field
        // below comes from this view.
        popupView = LayoutInflater.from(this).inflate(R.layout.member_popu_pay,null);
        payRecycler = popupView.findViewById(R.id.member_popu_pay_recy);
        timeRecycler = popupView.findViewById(R.id.member_popu_time_recy);
        attrRecycler = popupView.findViewById(R.id.member_attr_recycler);
        alipayLayout = popupView.findViewById(R.id.member_popu_pay_alipay);
        wxLayout = popupView.findViewById(R.id.member_popu_pay_wx);
        payRelaLayout = popupView.findViewById(R.id.member_popu_pay_rela);
        payBackLayout = popupView.findViewById(R.id.member_popu_pay_back);
        confirmButton = popupView.findViewById(R.id.member_popu_pay_confirm);
        member_popu_pau = popupView.findViewById(R.id.member_popu_pau);
        member_popu_pay_rela_coupon = popupView.findViewById(R.id.member_popu_pay_rela_coupon);
        member_popu_pay_coupon = popupView.findViewById(R.id.member_popu_pay_coupon);
        deleteButton = popupView.findViewById(R.id.member_popu_delet);
        popupRootLayout = popupView.findViewById(R.id.member_popu_rela);
        firstPayText = popupView.findViewById(R.id.member_popu_first_pay);
    }

    /**
     * Sets the global APP.isVip flag while this screen is alive; onDestroy clears it.
     */
    @Override
    public void loadData() {
        APP.isVip = true;
    }

    /**
     * Handles back (finish) and both open buttons (build the popup), then re-attaches the popup's
     * pay-type, back overlay and root listeners on every click, including back. Those listeners
     * therefore exist only after the first click on one of these views.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.member_back:
                finish();
                break;
            case R.id.member_open_now:
                setPopupWindow();
                break;
            case R.id.tea_member_open_now:
                setPopupWindow();
                break;
        }


        // Tapping a pay layout highlights it, grays the other and sets payType; the last one
        // tapped wins.
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select));
                wxLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
                payType = "1";
            }
        });

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select));
                alipayLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
                payType = "2";
            }
        });


        // Closes the choice list and its overlay without changing any selection.
        payBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBackLayout.setVisibility(View.GONE);
                attrRecycler.setVisibility(View.GONE);
            }
        });

        // A tap anywhere on the popup root layout signs an order with the current selections.
        popupRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeVipOrder();
            }
        });


    }

    /**
     * Clears APP.isVip, stops EventBus delivery, and removes every sticky event of any type on the
     * default bus, so no sticky UnBean is replayed to a later subscriber.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        APP.isVip = false;
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }


}
