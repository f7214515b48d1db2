/*
 * Shows a VIP course introduction: a gallery pager of course segments, purchase notes, and a
 * bottom popup for choosing attributes, a duration price, a coupon and a pay method, and then
 * places the order through Alipay or WeChat Pay. initView reads the intent extras and inflates the
 * popup layout `views` once, and every popup widget is looked up from it. initData requests the
 * course info, which fills the pager and the notes, and requests the default coupon. Tapping
 * member_open_now fetches the price list again, and setPopupWindow then builds a new PopupWindow
 * around the same views. Choices are kept in shared fields (prices, coupon_fee, discount_id,
 * payType, vip_vaild_time, attr1..attr4), which couponPrice and placeVipOrder read when they run;
 * a coupon picked elsewhere comes back through onActivityResult.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.AttrBeans;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.ProblemActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.UnusedActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberAttrAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberIntroduceAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberPayAttrAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberPriceAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.AlipayBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.InterestBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.MemberPriceBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.UsedBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.VipAttrBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.WXPayBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.alipay.Alipay;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.JetWXPay;
import com.lx.lanxiang_android.athtools.utils.LoopTransformer;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberIntroduceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MemberIntroduceActivity";
    private RecyclerView member_attr_recycler;

    /**
     * Choices of the attribute row tapped last. It is rebuilt on each tap, but it holds the same
     * bean objects as attrBeanList, so changing a select flag here also changes that row's beans.
     */
    public List<AttrBeans.ChiocesBean> choiceList;
    private RecyclerView member_popu_pay_recy;
    /**
     * Attribute rows parsed from app_attr_confs, in the order the JSON object returns its keys.
     * setPopupWindow replaces it each time the popup opens.
     */
    public List<AttrBeans> attrBeanList;
    private MemberAttrAdapter attrAdapter;//属性选择
    private ImageView close_detatil_iv;
    private TextView member_open_now;
    private PopupWindow popupWindow;
    /**
     * Popup content, inflated once in initView and reused by every PopupWindow that setPopupWindow
     * creates. Because of this, the listeners set in initListener stay attached across popups, and
     * initView must run before initListener and initData look up or use these widgets.
     */
    private View views;
    private MemberPayAttrAdapter payAttrAdapter;//属性选择的条目
    private MemberPriceAdapter priceAdapter;
    /**
     * "1" selects Alipay, "2" selects WeChat Pay, and setPopupWindow resets it to "" on each
     * opening. It is sent as pay_type, and placeVipOrder picks the Alipay SDK only when it equals
     * "1".
     */
    public String payType;
    private LinearLayout member_popu_pay_alipay;
    private LinearLayout member_popu_pay_wx;
    private RelativeLayout member_popu_pay_rela, member_popu_rela;
    private RelativeLayout member_popu_pay_back;
    private TextView member_popu_pay_confirm;
    private TextView history_ques_delet;
    /**
     * Taken from the intent extra. It is sent as course_id by the info, coupon and order calls,
     * and as series_cid by the attribute sign builders.
     */
    private String course_id;
    private String vip_state;
    private String attrId;
    private  ViewPager member_introduce_viewpager ;
    private TextView member_popu_pau,member_popu_first_pay,member_popu_first_pay1;
    private RelativeLayout member_popu_pay_rela_coupon;
    private TextView member_popu_pay_coupon;
    private SPUtils spUtils;
    /**
     * JSON array text from getVipSeriesCidInfo. vaild_time_price parses it into the duration list
     * each time the popup opens.
     */
    private String vaild_time_price_list;//会员价格
    /**
     * setPopupWindow reads app_attr_confs only when it is non-empty and attrs_dict only when it is
     * non-null.
     */
    private String app_attr_confs,attrs_dict;//会员属性
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Vip price of the chosen duration, as an integer string for Integer.parseInt. An empty value
     * means no duration has been chosen yet, and couponPrice then shows the label without an
     * amount.
     */
    private String prices="";
    /**
     * Id of the coupon in use, or 0 before any coupon has loaded or been picked. It goes to
     * placeVipOrder as discount_id.
     */
    private int discount_id=0;
    /**
     * Valid time of the duration tapped last, passed to placeVipOrder. It stays null until a
     * duration is tapped.
     */
    private String vip_vaild_time;
    /**
     * Display names chosen for attribute rows 0 to 3. attrContent applies the non-empty ones to
     * their rows again after the popup is rebuilt.
     */
    private String attrContent1="",attrContent2="",attrContent3="",attrContent4="";
    /**
     * Chosen choice id for each attribute row, "0" when none is chosen. setPopupWindow fills them
     * from attrs_dict, and the choice listener overwrites them.
     */
    private String attr1="0",attr2="0",attr3="0",attr4="0";
    /**
     * attr2List and attr1List hold the ids compared against the choices of rows 1 and 0 when those
     * rows are opened.
     */
    private List<String> attr2List = new ArrayList<>();
    private List<String> attr1List = new ArrayList<>();
    /**
     * Fee of the current coupon as an integer string, "0" by default. It is subtracted from prices
     * in couponPrice.
     */
    private String coupon_fee="0";
    private String coupon_title;
    private TextView problem_view;
    /**
     * Pager page to show once the segment adapter is set. The default is 0.
     */
    private int jumpPosition;
    private String problem;
    /**
     * When isPay is non-null, the duration click uses them: if isPay is "0" and firstPay is not
     * "0", the label shows a first-time reduction of firstPay.
     */
    private String  isPay,firstPay;//初次充值，如果是第一次充值，value=0
    @Override
    public int getViewId() {
        return R.layout.activity_member_introduce;
    }

    @Override
    public void initData() {
        getVipCourseInfo();
        imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1589173390053&di=a626c29bb4cd851d6b2e962bad5bb212&imgtype=0&src=http%3A%2F%2Fwww.hbwendu.com%2Fuploadfile%2F2017%2F1104%2F20171104084228900.png");
        imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1589176836881&di=4fc7be5001d843c1527485bff23c2926&imgtype=0&src=http%3A%2F%2Fstatic.hxrwx.com%2Fupload%2Fmavendemo%2Fcourse%2F20150512%2F1431417932283319596.jpg");
        imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1589176836882&di=10656fcc2de8e2394f2097976257b980&imgtype=0&src=http%3A%2F%2Fdynamic1.icourses.cn%2Fcoursepic%2F2012%2F1119%2F2920_480.jpg");
//Recyclerview(或ViewPage)显示的View之间的距离
        member_introduce_viewpager.setPageMargin(10);
//将Recyclerview,ViewPage视图界面转成画廊模式
        member_introduce_viewpager.setPageTransformer(false, new LoopTransformer());
//setOffscreenPageLimit：设置的数表示左右两边各缓存几个视图
        member_introduce_viewpager.setOffscreenPageLimit(3);
        // One coupon request starts here and another starts after the course info succeeds.
        // Whichever answer arrives last sets the coupon fields.
        coupon(course_id);


        // Only these two views are routed to onClick(View). The popup widgets get their own
        // listeners in initListener and setPopupWindow.
        close_detatil_iv.setOnClickListener(this);
        member_open_now.setOnClickListener(this);

    }

    @Override
    public void initListener() {
        member_popu_pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected pay method gets the highlighted drawable and the other one the gray
                // drawable, so only one method looks selected.
                member_popu_pay_alipay.setBackground(getResources().getDrawable(R.drawable.member_teach_select));
                member_popu_pay_wx.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
                payType = "1";
            }
        });
        member_popu_pay_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                member_popu_pay_wx.setBackground(getResources().getDrawable(R.drawable.member_teach_select));
                member_popu_pay_alipay.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
                payType = "2";
            }
        });
        member_popu_pay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the choice overlay and its back bar, which returns to the list of
                // attribute rows.
                member_popu_pay_back.setVisibility(View.GONE);
                member_attr_recycler.setVisibility(View.GONE);
            }
        });

/**
 * 弹出框的确认按钮
 */
        member_popu_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // placeVipOrder reads payType, discount_id and vip_vaild_time at the moment of the
                // tap, so it uses whatever was chosen last in the popup.
                placeVipOrder();
            }
        });

/**
 * 重要问题
 */

        problem_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the purchase notes saved by getVipCourseInfo. The extra is null if the
                // tap comes before that response has arrived.
                Intent intent = new Intent(MemberIntroduceActivity.this,ProblemActivity.class);
                intent.putExtra("problem",problem);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initView() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        course_id = intent.getStringExtra("course_id");
        vip_state = intent.getStringExtra("vip_state");
        jumpPosition = intent.getIntExtra("jumpPosition",0);


        member_introduce_viewpager = (ViewPager) findViewById(R.id.member_introduce_viewpager);
        close_detatil_iv = (ImageView) findViewById(R.id.close_detatil_iv);
        member_open_now = findViewById(R.id.member_open_now);
        // A vip_state of "1" changes the button text to the renewal wording. Any other value, null
        // included, keeps the layout's text.
        if ("1".equals(vip_state)){
            member_open_now.setText("立即续费");
        }
        // Inflated without a parent because the view becomes a PopupWindow's content rather than
        // part of this layout.
        views = LayoutInflater.from(this).inflate(R.layout.member_popu_pay, null);
        member_popu_pay_recy = (RecyclerView) views.findViewById(R.id.member_popu_pay_recy);
        member_popu_time_recy = (RecyclerView) views.findViewById(R.id.member_popu_time_recy);
        member_attr_recycler = (RecyclerView) views.findViewById(R.id.member_attr_recycler);
        member_popu_pay_alipay = views.findViewById(R.id.member_popu_pay_alipay);
        member_popu_pay_wx = views.findViewById(R.id.member_popu_pay_wx);
        member_popu_pay_rela = views.findViewById(R.id.member_popu_pay_rela);
        member_popu_pay_back = (RelativeLayout) views.findViewById(R.id.member_popu_pay_back);
        member_popu_pay_confirm = (TextView) views.findViewById(R.id.member_popu_pay_confirm);
        member_popu_pau = (TextView) views.findViewById(R.id.member_popu_pau);
        member_popu_pay_rela_coupon = (RelativeLayout) views.findViewById(R.id.member_popu_pay_rela_coupon);
        member_popu_pay_coupon = (TextView) views.findViewById(R.id.member_popu_pay_coupon);
        history_ques_delet = (TextView) views.findViewById(R.id.member_popu_delet);
        member_popu_rela = views.findViewById(R.id.member_popu_rela);
        member_popu_first_pay = (TextView) views.findViewById(R.id.member_popu_first_pay);
        problem_view = (TextView) views.findViewById(R.id.problem);
        problem_view.setTextColor(getResources().getColor(R.color.point_not_back));
    }

    @Override
    public void loadData() {

    }
/**
 * 获取首页轮播课程
 */
    private void getVipCourseInfo() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("course_id", course_id);
        // getSign receives the key list and a TreeMap, whose keys are kept in sorted order.
        String sign = PhoneInfo.getSign(new String[]{"course_id"}, treeMap);
        Obtain.getVipCourseInfo(course_id, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void success(String vip_course_info) {
                try {
                    JSONObject jsonObject = new JSONObject(vip_course_info);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        //学习人数
                        String sales_count = data.getString("sales_count");
                        String id = data.getString("id");
                        //课程介绍
                        String course_name = data.getString("course_name");
                        String detail_segment = data.getString("detail_segment");
                        String detail_segment1 = detail_segment;
                        // Short payloads, such as "null" with its 4 characters, are skipped, and
                        // the pager stays without an adapter.
                        if (detail_segment1.length()>5) {
                            InterestBeans interestBeans = JSON.parseObject(detail_segment1, InterestBeans.class);
                            List<InterestBeans.SegsBean> segs = interestBeans.getSegs();
                            MemberIntroduceAdapter viewPagerAdapter = new MemberIntroduceAdapter(segs,MemberIntroduceActivity.this);
                            member_introduce_viewpager.setAdapter(viewPagerAdapter);
                            // Set after setAdapter, so the page index refers to the segments that
                            // were just loaded.
                            member_introduce_viewpager.setCurrentItem(jumpPosition);
                        }
                        //购买须知
                        problem  = data.getString("problem");


                        coupon(course_id);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }
/**
 * 优惠券
 */
private void coupon(String course_id){
    TreeMap<String, String> treeMap = new TreeMap<String, String>();
    treeMap.put("user_id", spUtils.getUserID());
    treeMap.put("token", spUtils.getUserToken());
    treeMap.put("course_id", course_id);
    String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"},
            treeMap);
    Obtain.getUserCoureseDiscounts(spUtils.getUserID(), spUtils.getUserToken(), course_id,sign, "0", new NewUrlCallback() {
        @Override
        public void success(String courese_free) {
            try {
                JSONObject jsonObject = new JSONObject(courese_free);
                String status = jsonObject.getString("status");
                if (status.equals("0")){

                    UsedBeans usedBeans = JSON.parseObject(courese_free, UsedBeans.class);
                    if (usedBeans.getData().size() != 0) {
                        coupon_fee = usedBeans.getData().get(0).getFee();
                        member_popu_pay_rela_coupon.setVisibility(View.VISIBLE);
                        // The picker click is attached only when at least one coupon exists. A
                        // hidden row has no listener from this call.
                        setOnCouponClick(course_id);
                        coupon_title = usedBeans.getData().get(0).getTitle();
                        discount_id = Integer.parseInt(usedBeans.getData().get(0).getId());

                        // Passes the values just stored so that the coupon label and the pay total
                        // are updated together.
                        couponPrice(coupon_fee,coupon_title,discount_id);

                    } else {
                        member_popu_pay_rela_coupon.setVisibility(View.GONE);
                        member_popu_pay_coupon.setText("暂无优惠券");
                    }

                }else {
                    member_popu_pay_rela_coupon.setVisibility(View.GONE);
                    member_popu_pay_coupon.setText("暂无优惠券");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void error(int errCode, String errInfo) {

        }
    });
}

/**
 * 优惠券价格判断
 */
private void couponPrice(String coupon_fee,String coupon_title,int discount_id){
    this.discount_id = discount_id;
    member_popu_pay_coupon.setText(coupon_title + "￥" + PhoneInfo.getMoney(coupon_fee));
    if (!TextUtils.isEmpty(prices)) {
        int price = Integer.parseInt(prices);
        int fee = Integer.parseInt(coupon_fee);
        // A fee equal to or larger than the price gives a zero total instead of a negative one.
        if (fee > price || fee==price) {
            member_popu_pau.setText("确认支付" + "0元");
        } else {
            String newPrice = PhoneInfo.getMoney(String.valueOf(price - fee));
            member_popu_pau.setText("确认支付" + newPrice + "元");
        }


    }else {
        member_popu_pau.setText("确认支付");
    }

}
/**
 * 获取开通价格
 */
private void getVipSeriesCidInfo(String course_id){
    TreeMap<String, String> treeMap = new TreeMap<String, String>();
    treeMap.put("course_id", course_id);
    String sign = PhoneInfo.getSign(new String[]{"course_id"}, treeMap);
    Obtain.getVipCourseInfo(course_id, sign, spUtils.getUserID(), new NewUrlCallback() {
        @Override
        public void success(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                if (status.equals("0")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    vaild_time_price_list = data.getString("vaild_time_price_list");
                    String vip_user_info = data.getString("vip_user_info");
                    // The user info is parsed as an object only when its text is longer than 5
                    // characters. If that text is not an object, the JSONException stops the popup
                    // from opening.
                    if (vip_user_info.length()>5){
                        JSONObject vipUserInfo = data.getJSONObject("vip_user_info");//用户VIP信息
                    }

                    setPopupWindow(course_id);
                }else {
                    // The popup also opens when the status is not "0". vaild_time_price_list then
                    // keeps its earlier value, which is null before the first successful response.
                    setPopupWindow(course_id);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void error(int code, String msg) {

        }
    });
}
/**
 * 用户下单（VIP）
 */
    private void placeVipOrder(){
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("course_id", course_id);
        treeMap.put("discount_id", String.valueOf(discount_id));
        treeMap.put("pay_type", payType);
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("user_id", spUtils.getUserID());
        String sign = PhoneInfo.getSign(new String[]{"course_id", "discount_id",
                        "pay_type", "token", "user_id"},
                treeMap);
        Obtain.placeVipOrder(course_id,String.valueOf(discount_id), payType, spUtils.getUserToken(), spUtils.getUserID(),
                sign, vip_vaild_time, new NewUrlCallback() {
                    @Override
                    public void success(String vipProtocal) {
                        try {
                            JSONObject jsonObject = new JSONObject(vipProtocal);
                            String status = jsonObject.getString("status");
                            Object data = jsonObject.get("data");

                            if (status.equals("0")) {
                                // A data value whose text contains "null" skips both payment SDKs.
                                // It closes this screen and OpenMenberActivity's current instance
                                // and starts a fresh OpenMenberActivity.
                                if (!data.toString().contains("null")) {
                                    if (payType.equals("1")) {
                                        AlipayBeans alipayBeans = JSON.parseObject(vipProtocal, AlipayBeans.class);
                                        // The payment string is trimmed before it is passed to the
                                        // Alipay call.
                                        Alipay.alipay(MemberIntroduceActivity.this, alipayBeans.getData().getPayStr().trim());

                                    } else {
                                        // WeChat Pay's answer (WXPayEntryActivity) reads it: a VIP order
                                        APP.isVip = true;
                                        WXPayBeans wxPayBeans = JSON.parseObject(vipProtocal, WXPayBeans.class);
                                        // The timestamp from the bean is converted to a String for
                                        // the WeChat call.
                                        JetWXPay.doJetWXPay(MemberIntroduceActivity.this, wxPayBeans.getData().getPrepayId(),
                                                wxPayBeans.getData().getPartnerId(), wxPayBeans.getData().getNonceStr(),
                                                wxPayBeans.getData().getAppsign(), String.valueOf(wxPayBeans.getData().getTimestamp()));
                                    }
                                } else {
                                    finish();
                                    // The static list is cleared before the new OpenMenberActivity
                                    // starts, so the new instance begins with an empty
                                    // series_cidList.
                                    OpenMenberActivity.series_cidList.clear();
                                    OpenMenberActivity.instance.finish();
                                    Intent intent = new Intent(MemberIntroduceActivity.this, OpenMenberActivity.class);
                                    startActivity(intent);

                                }


                            } else {
                                // On a non-zero status only the message is shown, and the popup
                                // stays open.
                                String message = jsonObject.getString("message");
                                ToastUtils.showfToast(MemberIntroduceActivity.this,message);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void error(int code, String msg) {

                    }
                });
    }
/**
 * 弹出框的点击事件
 */

    private void setOnCouponClick(String course_id){
        member_popu_pay_rela_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberIntroduceActivity.this, UnusedActivity.class);
                intent.putExtra("course_id", course_id);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 111);
            }
        });
    }
    /**
     * Horizontal duration list inside the popup, looked up from views in initView and filled by
     * vaild_time_price.
     */
    private RecyclerView member_popu_time_recy;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            UsedBeans.DataBean freeBean = (UsedBeans.DataBean) data.getSerializableExtra("free");
            coupon_fee = freeBean.getFee();
            coupon_title = freeBean.getTitle();
            discount_id = Integer.parseInt(freeBean.getId());

            couponPrice(freeBean.getFee(),freeBean.getTitle(),discount_id);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_detatil_iv) {

            finish();

        } else if (id == R.id.member_open_now) {
            getVipSeriesCidInfo(course_id);
        }
    }

    /**
     * 获取购买所需时间价格
     * @param vaild_time_price_list
     */
    private void vaild_time_price(String vaild_time_price_list,RecyclerView member_popu_time_recy){

        List<MemberPriceBeans> priceList = new ArrayList<MemberPriceBeans>();
        try {
            JSONArray jsonArray = new JSONArray(vaild_time_price_list);
            for (int i = 0;i<jsonArray.length();i++){
                String info = jsonArray.getString(i);
                priceList.add(JSON.parseObject(info, MemberPriceBeans.class));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        priceAdapter = new MemberPriceAdapter(this,priceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        member_popu_time_recy.setLayoutManager(layoutManager);
        member_popu_time_recy.setAdapter(priceAdapter);

        priceAdapter.setItemClickListener(new MemberPriceAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // prices is set before couponPrice runs, so the coupon total is computed against
                // the newly tapped duration.
                vip_vaild_time = priceList.get(position).getVaild_time();
                priceAdapter.setThisPosition(position);
                // The adapter is told it is past its first display and is then redrawn with the
                // tapped position.
                priceAdapter.setFirst(false);
                priceAdapter.notifyDataSetChanged();
                prices = priceList.get(position).getVip_price();
                couponPrice(coupon_fee,coupon_title,discount_id);

                // When isPay is non-null, this block replaces the label that couponPrice just set.
                // For example, with a price of 9900 and firstPay 2000 it shows getMoney("7900"); a
                // firstPay of 9900 or more shows 0. In every other case it shows the full price.
                if (isPay!=null) {
                    if (isPay.equals("0") && !firstPay.equals("0")) {
                        member_popu_first_pay.setText("首次开通立减" + PhoneInfo.getMoney(firstPay) + "，原价" + PhoneInfo.getMoney(priceList.get(position).getVip_price()));

                        int price = Integer.parseInt(firstPay);
                        int fee1 = Integer.parseInt(priceList.get(position).getVip_price());
                        if (price > fee1 || price == fee1) {
                            member_popu_pau.setText("确认支付" + "0元");
                        } else {
                            String newPrice = PhoneInfo.getMoney(String.valueOf(fee1 - price));
                            member_popu_pau.setText("确认支付" + newPrice + "元");
                        }
                    } else {
                        member_popu_pau.setText("确认支付" + PhoneInfo.getMoney(priceList.get(position).getVip_price())+ "元");
                    }
                }

            }
        });
    }
    /**
     * For each of rows 0 to 3 whose chosen name is non-empty, it calls setTitle and then
     * setThisPosition, so the name is paired with its row index before the redraw.
     */
    private void attrContent(){
        if (!TextUtils.isEmpty(attrContent1)){
            attrAdapter.setTitle(attrContent1);
            attrAdapter.setThisPosition(0);
            attrAdapter.notifyDataSetChanged();

        }
        if (!TextUtils.isEmpty(attrContent2)){
            attrAdapter.setTitle(attrContent2);
            attrAdapter.setThisPosition(1);
            attrAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(attrContent3)){
            attrAdapter.setTitle(attrContent3);
            attrAdapter.setThisPosition(2);
            attrAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(attrContent4)){
            attrAdapter.setTitle(attrContent4);
            attrAdapter.setThisPosition(3);
            attrAdapter.notifyDataSetChanged();
        }

    }
    /**
     * 检测课程属性配置是否正确：主课程和系列课
     */

    private void checkAttrConf(String  series_cid,String attr1,String  attr2,String  attr3,String  attr4   ){
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("series_cid", series_cid);
        treeMap.put("attr1", attr1);
        treeMap.put("attr2", attr2);
        treeMap.put("attr3", attr3);
        treeMap.put("attr4", attr4);
        String sign = PhoneInfo.getSign(new String[]{"series_cid", "attr1", "attr2", "attr3", "attr4"}, treeMap);

    }
    /**
     * 获取会员课程的所有属性接口
     */
    private void getVipAttrCourseInfo(String course_id){
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("series_cid", course_id);
        treeMap.put("attr1", attr1);
        treeMap.put("attr2", attr2);
        treeMap.put("attr3", attr3);
        treeMap.put("attr4", attr4);
        String sign = PhoneInfo.getSign(new String[]{"series_cid", "attr1", "attr2", "attr3", "attr4"}, treeMap);

    }


    /**
     * 点击确定后，显示属性
     */
    private void setPopupWindow(String course_id) {
        try {
            attrBeanList = new ArrayList<>();

            // Reset per opening: no duration, no pay method, and both methods shown unselected, so a
            // previous choice is not reused silently.
            prices= "";
            payType="";
            member_popu_pau.setText("确认支付");
            member_popu_pay_alipay.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
            member_popu_pay_wx.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));

            // The popup fills the whole window, and its layout decides where the visible panel
            // sits.
            popupWindow = new PopupWindow(views, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The soft-input settings let the popup resize when the keyboard is needed.
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //设置弹出窗体可点击
            popupWindow.setOutsideTouchable(true);
            // Focus, outside touches and a non-null background are set together so the popup can
            // be dismissed by touching outside it or by pressing back.
            popupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable();
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 会员属性
         */
        attrAdapter = new MemberAttrAdapter(this, attrBeanList);

            try {
                if (!TextUtils.isEmpty(app_attr_confs)) {
                    JSONObject jsonObject = new JSONObject(app_attr_confs);
                    Iterator<String> iterator = jsonObject.keys();

                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        String infos = jsonObject.getString(next);
                        AttrBeans bean = JSON.parseObject(infos, AttrBeans.class);
                        attrBeanList.add(bean);
                        attrAdapter.notifyDataSetChanged();

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        member_popu_pay_recy.setLayoutManager(layoutManager);
        member_popu_pay_recy.setAdapter(attrAdapter);
        // The keys "1" to "4" map to attribute rows 0 to 3. For example, key "2" sets attr2 to
        // that bean's id and gives row 1 that bean's name. Other keys are ignored.
        if (attrs_dict!=null){
            try {
                    JSONObject jsonObject = new JSONObject(attrs_dict);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()){

                     String next = iterator.next();
                    if (next.equals("1")){
                        VipAttrBeans vipAttrBeans = JSON.parseObject(jsonObject.getString("1"), VipAttrBeans.class);
                        attr1 = vipAttrBeans.getId();
                        attrAdapter.setTitle(vipAttrBeans.getName());
                        attrAdapter.setThisPosition(0);
                        attrAdapter.notifyDataSetChanged();

                    }else if (next.equals("2")){
                        VipAttrBeans vipAttrBeans = JSON.parseObject(jsonObject.getString("2"), VipAttrBeans.class);
                        attr2 = vipAttrBeans.getId();

                        attrAdapter.setTitle(vipAttrBeans.getName());
                        attrAdapter.setThisPosition(1);
                        attrAdapter.notifyDataSetChanged();

                    }else if (next.equals("3")){
                        VipAttrBeans vipAttrBeans = JSON.parseObject(jsonObject.getString("3"), VipAttrBeans.class);
                        attr3 = vipAttrBeans.getId();
                        attrAdapter.setTitle(vipAttrBeans.getName());
                        attrAdapter.setThisPosition(2);
                        attrAdapter.notifyDataSetChanged();

                    }else if (next.equals("4")){
                        VipAttrBeans vipAttrBeans = JSON.parseObject(jsonObject.getString("4"), VipAttrBeans.class);
                        attr4 = vipAttrBeans.getId();
                        attrAdapter.setTitle(vipAttrBeans.getName());
                        attrAdapter.setThisPosition(3);
                        attrAdapter.notifyDataSetChanged();

                    }


                }

             getVipAttrCourseInfo(course_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The listener is set again on each opening and dismisses whichever popup the field refers
        // to at the time of the tap.
        history_ques_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });
        // Runs after the attrs_dict defaults, so names the user chose earlier replace the default
        // titles.
        attrContent();


        /**
         * 时间价格
         */
        vaild_time_price(vaild_time_price_list, member_popu_time_recy);
        /**
         * 属性点击
         */
        attrAdapter.setItemClickListener(new MemberAttrAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Shows the choice overlay and its back bar above the attribute rows.
                member_attr_recycler.setVisibility(View.VISIBLE);
                member_popu_pay_back.setVisibility(View.VISIBLE);
                choiceList = new ArrayList<>();
                choiceList.addAll(attrBeanList.get(position).getChioces());
                // Rows 0 and 1 set each choice's select flag by comparing its id with attr1List or
                // attr2List. When that list is empty the flags are left unchanged, and other rows
                // are not compared at all.
                if (position == 0) {
                    for (int i = 0; i < choiceList.size(); i++) {
                        for (int j = 0; j < attr1List.size(); j++) {
                            if (choiceList.get(i).getId().equals(attr1List.get(j))) {
                                choiceList.get(i).setSelect(true);
                            } else {
                                choiceList.get(i).setSelect("false");
                            }
                        }
                    }
                } else if (position == 1) {
                    for (int i = 0; i < choiceList.size(); i++) {
                        for (int j = 0; j < attr2List.size(); j++) {
                            if (choiceList.get(i).getId().equals(attr2List.get(j))) {
                                choiceList.get(i).setSelect(true);
                            } else {
                                choiceList.get(i).setSelect("false");
                            }
                        }
                    }
                }

                // A new adapter is built for each row tap, holding that row's choices.
                payAttrAdapter = new MemberPayAttrAdapter(MemberIntroduceActivity.this, choiceList);

                LinearLayoutManager layoutManager1 = new LinearLayoutManager(MemberIntroduceActivity.this);
                member_attr_recycler.setLayoutManager(layoutManager1);
                member_attr_recycler.setAdapter(payAttrAdapter);
                Animation anim1 = AnimationUtils.loadAnimation(MemberIntroduceActivity.this, R.anim.dialogshow_anim);
                member_attr_recycler.startAnimation(anim1);



               payAttrAdapter.setItemClickListener(new MemberPayAttrAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int positions) {
                        // The outer position decides which slot is written: row 0 goes to attr1
                        // and attrContent1, and so on up to row 3. Rows past 3 only change the
                        // displayed title.
                        String name = choiceList.get(positions).getName();
                        if (position==0){
                            attr1 = choiceList.get(positions).getId();
                            attrContent1 = name;
                        }else if (position ==1){
                            attrContent2 = name;
                            attr2 = choiceList.get(positions).getId();

                        }else if (position ==2){
                            attrContent3 = name;
                            attr3 = choiceList.get(positions).getId();
                        }else if (position ==3){
                            attrContent4 = name;
                            attr4 = choiceList.get(positions).getId();
                        }
                      // Rebuilds the signature from the updated ids after each pick.
                      checkAttrConf(course_id,attr1,attr2,attr3,attr4);

                        attrAdapter.setTitle(name);
                        attrAdapter.setThisPosition(position);
                        attrAdapter.notifyDataSetChanged();
                        // Hiding the overlay returns the user to the attribute rows, which now
                        // show the picked name.
                        member_attr_recycler.setVisibility(View.GONE);
                        member_popu_pay_back.setVisibility(View.GONE);
                        getVipAttrCourseInfo(course_id);

                    }
                });

            }
        });

    }

}
