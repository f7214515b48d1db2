/*
 * Shows one membership series page: the user's avatar and nickname, a member card in active,
 * expired or not-opened state, the sales count and a list of benefit segments, all filled from the
 * course-info request started in initData. Either open-now button starts a second request for the
 * same series, and its answer opens a full-screen payment popup. In the popup the user picks
 * attribute choices, a validity period and Alipay or WeChat Pay, and the total shown is reduced by
 * the first coupon from a discounts request. The confirm row calls placeVipOrder, which signs the
 * order fields and passes the server's payment data to the matching payment call. Earlier
 * callbacks and clicks store the series id, period, price, coupon and pay type in fields, and the
 * order reads them from there; the static series_cid and vip_id are shared by every instance of
 * this fragment.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.AttrBeans;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.ProblemActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.UnusedActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.InterestAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberAttrAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberPayAttrAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.MemberPriceAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.OpenMemberAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.TeaMemberInAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.AlipayBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.InterestBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.MemberPriceBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.UsedBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.VipAttrBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.WXPayBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.alipay.Alipay;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.JetWXPay;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.GlideLoadUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the three buttons that initListener routes to onClick.
 */
public class OpenMemberFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "OpenMemberFragment";
    private RecyclerView open_member_interests_recycler;
    /**
     * Horizontal list of validity periods inside the popup, filled by vaild_time_price each time
     * the popup opens.
     */
    public RecyclerView timeRecycler;
    private OpenMemberAdapter memberAdapter;
    private MemberPriceAdapter priceAdapter;
    /**
     * Benefit segments parsed from detail_segment; interestAdapter, inAdapter and memberAdapter
     * all hold this same list, so one addAll followed by notify updates each of them.
     */
    private List<InterestBeans.SegsBean> intereList;
    /**
     * Starts as the "course_id" argument; placeVipOrder overwrites it with the series id found at
     * this fragment's index in series_cidList.
     */
    private String course_id;


    private TextView member_popu_pay_coupon;
    private TextView member_popu_first_pay;
    private TextView member_popu_pau;
    private TextView member_open_now;
    private TextView problemView;
    private ImageView open_member_avatar;

    private DialogUtils dialogUtils;
    private InterestAdapter interestAdapter;
    private TextView open_member_open_now;
    private TextView open_member_name;
    private TextView open_member_open;
    private TextView open_member_renew;
    private TextView history_ques_delet;
    private TextView open_member_nonactivated;
    private RecyclerView open_member_recycler;
    private NestedScrollView open_member_scroll;
    private TextView member_more;
    private TextView member_title;
    private ImageView open_member_vip;
    /**
     * Inflated once in initView; every PopupWindow built in setPopupWindow wraps this same view,
     * so its child views and the listeners set on them carry over between openings.
     */
    public View popupView;
    public RecyclerView payRecycler;
    /**
     * Attribute rows parsed from app_attr_confs; replaced by a new empty list on every popup
     * opening.
     */
    public List<AttrBeans> attrList;
    public MemberAttrAdapter attrAdapter;
    public MemberPayAttrAdapter payAttrAdapter;
    public RecyclerView attrRecycler;
    public RelativeLayout popupBack;
    /**
     * Choices of the attribute row tapped last; the pos values from payAttrAdapter index into this
     * list.
     */
    public List<AttrBeans.ChiocesBean> chioceList;
    public LinearLayout wxLayout;
    public LinearLayout alipayLayout;
    public TextView popupConfirm;
    public RelativeLayout payRela;
    /**
     * Static, so one value for all instances; getVipCourseInfo sets it to the course id in both
     * the member and the non-member branch.
     */
    public static String vip_id;
    private RelativeLayout open_member_rela_one;
    /**
     * Static; set to the course id by each successful getVipCourseInfo response, then used for the
     * coupon request and for getVipAttrCourseInfo after an attribute choice.
     */
    public static String series_cid;
    private SPUtils spUtils;
    /**
     * "1" means Alipay and "2" means WeChat Pay; set to "" each time the popup opens, until a
     * payment row is tapped.
     */
    public String payType;
    /**
     * Price of the picked period as an integer string; starts as "0", becomes "" when the popup
     * opens and takes the picked price on a period click. couponPrice parses it.
     */
    private String prices = "0";
    private String course_title;
    private RelativeLayout quanyi_parent;
    private RelativeLayout member_popu_rela;
    private TextView my_member_tilte;
    private TeaMemberInAdapter inAdapter;
    private RelativeLayout member_popu_pay_rela_coupon;
    /**
     * JSON array text from the course-info response; vaild_time_price turns it into period rows.
     */
    private String vaild_time_price_list;
    /**
     * Id of the applied coupon, 0 until one is found; sent with the order and part of its
     * signature.
     */
    private int discount_id = 0;
    /**
     * Validity value of the picked period, passed to Obtain.placeVipOrder; null until a period is
     * tapped.
     */
    private String vip_vaild_time;
    /**
     * Receives the vip_user_info text and is shared with memberAdapter.
     */
    private List<String> strings;
    /**
     * "1" when the membership has expired; stays null when the response holds no member info. The
     * benefit click handler checks it for "0".
     */
    private String is_expired;
    /**
     * "1" only after a response with member info, otherwise null; passed on to
     * MemberIntroduceActivity.
     */
    private String vip_state;
    private RelativeLayout open_member_card;
    /**
     * The member's saved attribute picks from vip_user_info, a JSON object keyed "1" to "4".
     */
    private String attrs_dict;
    private String app_attr_confs;
    private String attrId;
    private String course_sid;

    /**
     * Names of the attributes preselected from attrs_dict, handed to attrAdapter; it is cleared as
     * soon as any attribute row is opened.
     */
    private List<String> positions;
    private PopupWindow popupWindow;

    /**
     * The "type" argument, a decimal index into OpenMenberActivity.series_cidList, so "1" selects
     * the second series id.
     */
    private String fragmentType;
    private String problem;
    /**
     * Name of the choice picked in attribute rows 0 to 3 in this fragment; empty means that row
     * has not been picked yet.
     */
    private String attrContent1 = "";
    private String attrContent2 = "";
    private String attrContent3 = "";
    private String attrContent4 = "";
    /**
     * Id of the choice held for attribute rows 0 to 3, "0" while nothing is held; attrs_dict or a
     * user pick replaces it.
     */
    private String attr1 = "0";
    private String attr2 = "0";
    private String attr3 = "0";
    private String attr4 = "0";
    private boolean isMember = false;
    /**
     * Choice ids that are compared with the choices of rows 1 and 0 when those rows are opened.
     */
    private List<String> attr2List = new ArrayList<>();
    private List<String> attr1List = new ArrayList<>();
    /**
     * Coupon amount in the same integer units as prices; "0" and an empty title while no coupon
     * applies.
     */
    private String coupon_fee = "0";
    private String coupon_title = "";
    /**
     * When isPay is "0", firstPay holds a first-purchase reduction that vaild_time_price subtracts
     * from the picked price.
     */
    private String isPay;
    private String firstPay;

    /**
     * Reapplies the per-row picks to the freshly built attrAdapter, so choices made before the
     * popup was reopened appear again. Rows are visited in order 0 to 3, and each non-empty name
     * is applied with its row index before the adapter is notified.
     */
    private void attrContent() {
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
     * Called after each attribute choice with the ids of all four rows; rows with nothing picked
     * pass "0".
     */
    private void checkAttrConf(String series_cid, String attr1, String attr2, String attr3, String attr4) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("series_cid", series_cid);
        treeMap.put("attr1", attr1);
        treeMap.put("attr2", attr2);
        treeMap.put("attr3", attr3);
        treeMap.put("attr4", attr4);
        String[] str = {"series_cid","attr1","attr2","attr3","attr4"};
        PhoneInfo.getSign(str, treeMap);
    }

    /**
     * Requests the user's discounts for the given course and applies the first one returned. With
     * status "0" and a non-empty list, the coupon row is shown and made clickable, and fee, title
     * and id are stored before couponPrice recomputes the total. Any other status or an empty list
     * hides the row and shows the no-coupon text. Failed requests do nothing, and JSON errors are
     * only printed.
     */
    private void coupon(String funcRef) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("course_id", funcRef);
        String[] str = {"user_id","token","course_id"};
        String sign = PhoneInfo.getSign(str, treeMap);
        Obtain.getUserCoureseDiscounts(spUtils.getUserID(),spUtils.getUserToken(),funcRef,sign,"0",new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getString("status").equals("0")) {
                        UsedBeans usedBeans = JSON.parseObject(data, UsedBeans.class);
                        // Only index 0 is used when several coupons come back; the user can pick
                        // another one through the coupon row.
                        if (usedBeans.getData().size() != 0) {
                            coupon_fee = usedBeans.getData().get(0).getFee();
                            member_popu_pay_rela_coupon.setVisibility(View.VISIBLE);
                            // The click handler is only set when a coupon exists, so a hidden row
                            // never opens the picker.
                            setOnCouponClick(funcRef);
                            coupon_title = usedBeans.getData().get(0).getTitle();
                            discount_id = Integer.parseInt(usedBeans.getData().get(0).getId());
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
            public void error(int errorCode, String msg) {

            }
        });
    }

    /**
     * Writes the coupon label and the amount to pay as price minus coupon, floored at zero. Both
     * values are parsed as integers and formatted by PhoneInfo.getMoney. For example, prices
     * "3000" and coupon_fee "500" give P - F = 2500, so the label reads 确认支付 plus getMoney("2500")
     * plus 元.
     */
    private void couponPrice(String coupon_fee, String coupon_title,int discount_id) {
        this.discount_id = discount_id;
        //prices  原价
        //coupon_fee  优惠券价格
        //coupon_title  优惠券标题
        member_popu_pay_coupon.setText(coupon_title + "￥" + PhoneInfo.getMoney(coupon_fee));
        // prices is empty from the moment the popup opens until a period is tapped, and only the
        // bare label is shown then.
        if (!TextUtils.isEmpty(prices)) {
            int P = Integer.parseInt(prices);
            int F = Integer.parseInt(coupon_fee);
            // A coupon worth more than the price shows 0, as does an equal one; for example,
            // prices "0" (before the popup first opens) and coupon_fee "500" gives 500 > 0, so
            // 确认支付0元.
            if (F <= P) {
                if (F != P) {
                    member_popu_pau.setText("确认支付" + PhoneInfo.getMoney(String.valueOf((P - F))) + "元");
                } else {
                    member_popu_pau.setText("确认支付0元");
                }
            } else {
                member_popu_pau.setText("确认支付0元");
            }
        } else {
            member_popu_pau.setText("确认支付");
        }

    }

    /**
     * Opens the coupon list for this course with type "2"; the chosen coupon comes back through
     * onActivityResult.
     */
    private void setOnCouponClick(final String course_id) {
        member_popu_pay_rela_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), UnusedActivity.class);
                intent.putExtra("course_id", course_id);
               intent.putExtra("type","2");
                // Request code 111; onActivityResult does not check it and treats any result that
                // carries data as a coupon choice.
                startActivityForResult(intent, 111);
            }
        });
    }

    private void getMyVipList() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] str = {"user_id","token"};
        PhoneInfo.getSign(str, treeMap);
    }



    /**
     * Called with the static series_cid after every attribute choice, using the current attr1 to
     * attr4 fields.
     */
    private void getVipAttrCourseInfo(String funcRef) {

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("series_cid", funcRef);
        treeMap.put("attr1", attr1);
        treeMap.put("attr2", attr2);
        treeMap.put("attr3", attr3);
        treeMap.put("attr4", attr4);
        String[] str = {"series_cid","attr1","attr2","attr3","attr4"};
        PhoneInfo.getSign(str, treeMap);

    }

    /**
     * 查询课程状态
     */
    private void getVipCourseInfo() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("course_id", course_id);
        String[] str = {"course_id"};
        String sign = PhoneInfo.getSign(str, treeMap);

         // The callback fills strings, intereList and the adapters, which initData creates only
         // after this call, so it relies on the response being handled after initData has
         // returned.
         Obtain.getVipCourseInfo(course_id, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void success(final String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Any status other than "0" skips every view update; the finally block still
                    // dismisses the loading dialog.
                    if (jsonObject.getString("status").equals("0")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String sales_count = object.getString("sales_count");
                        String id = object.getString("id");
                        String course_name = object.getString("course_name");
                        open_member_open.setText(sales_count + "人购买");
                        String vip_user_info = object.getString("vip_user_info");
                        // The info text reaches memberAdapter only when the returned id matches
                        // this fragment's course.
                        if (course_id.equals(id)) {
                            strings.add(vip_user_info);
                            memberAdapter.notifyDataSetChanged();
                        }
                        // vip_user_info is treated as member data when its text is longer than
                        // five characters; shorter forms such as "", "{}", "[]" or "null" take the
                        // non-member branch below.
                        if (vip_user_info.length() > 5) {
                            vip_state = "1";
                            // series_cid and vip_id are static, so this write is visible to every
                            // other instance of this fragment.
                            series_cid = course_id;
                            JSONObject object1 = object.getJSONObject("vip_user_info");
                            String expired_date = object1.getString("expired_date");
                            is_expired = object1.getString("is_expired");
                            String dateYear = TimerUtils.getDateYear(expired_date);
                            vip_id = series_cid;
                            //判断是不是会员
                            open_member_open_now.setText("立即续费");
                            member_open_now.setText("立即续费");
                            member_open_now.setVisibility(View.GONE);
                            open_member_card.setBackground(getResources().getDrawable(R.mipmap.ic_vipcard));
                            open_member_card.setVisibility(View.VISIBLE);
                            // Expired membership: the card turns grey, the buttons go back to 立即开通
                            // and the lower open button is shown again, while isMember stays
                            // false.
                            if ("1".equals(is_expired)) {
                                isMember = false;
                                open_member_nonactivated.setText("已过期");
                                open_member_nonactivated.setTextColor(getResources().getColor(R.color.white));
                                open_member_card.setBackground(getResources().getDrawable(R.mipmap.ic_vipcard_gray));
                                open_member_card.setBackground(getResources().getDrawable(R.mipmap.ic_vipcard_gray));
                                open_member_name.setTextColor(getResources().getColor(R.color.exercise_CricleColor_night));
                                open_member_nonactivated.setTextColor(getResources().getColor(R.color.exercise_CricleColor_night));
                                open_member_open.setTextColor(getResources().getColor(R.color.exercise_CricleColor_night));
                                open_member_open_now.setTextColor(getResources().getColor(R.color.white));
                                open_member_open_now.setBackground(getResources().getDrawable(R.drawable.teach_member_no_open));
                                open_member_vip.setImageResource(R.mipmap.ic_vipcard_v_gray);
                                member_open_now.setText("立即开通");
                                member_open_now.setVisibility(View.VISIBLE);
                                open_member_open_now.setText("立即开通");
                            } else {
                                open_member_nonactivated.setText(dateYear + "  会员到期");
                                isMember = true;
                            }
                        } else {
                            open_member_open_now.setText("立即开通");
                            open_member_nonactivated.setText("未开通");
                            member_open_now.setText("立即开通");
                            open_member_card.setVisibility(View.VISIBLE);
                            open_member_card.setBackground(getResources().getDrawable(R.mipmap.ic_vipcard_gray));
                            open_member_name.setTextColor(getResources().getColor(R.color.exercise_CricleColor_night));
                            open_member_nonactivated.setTextColor(getResources().getColor(R.color.exercise_CricleColor_night));
                            open_member_open.setTextColor(getResources().getColor(R.color.exercise_CricleColor_night));
                            open_member_open_now.setTextColor(getResources().getColor(R.color.white));
                            open_member_open_now.setBackground(getResources().getDrawable(R.drawable.teach_member_no_open));
                            open_member_vip.setImageResource(R.mipmap.ic_vipcard_v_gray);
                            series_cid = course_id;
                            isMember = false;
                            vip_id = course_id;
                        }
                        // The period list is only stored here; it is parsed when the popup opens.
                        vaild_time_price_list = object.getString("vaild_time_price_list");
                        // series_cid was set to course_id in both branches above, so the coupon
                        // request always uses this fragment's course.
                        coupon(series_cid);
                        String detail_segment = object.getString("detail_segment");
                        problem = object.getString("problem");
                        // The same five-character length test as for vip_user_info decides whether
                        // benefit segments exist; without them the benefits block stays as laid
                        // out.
                        if (detail_segment.length() > 5) {
                            InterestBeans interestBeans = JSON.parseObject(detail_segment, InterestBeans.class);
                            intereList.addAll(interestBeans.getSegs());
                            quanyi_parent.setVisibility(View.VISIBLE);
                            interestAdapter.notifyDataSetChanged();
                            // memberAdapter receives the segments and the membership flag together
                            // before a single refresh.
                            memberAdapter.setCourse_show_type(interestBeans.getSegs());
                            memberAdapter.setMember(isMember);
                            memberAdapter.notifyDataSetChanged();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The loading dialog shown in initData is dismissed once the response is
                    // handled.
                    dialogUtils.dismiss();
                }
            }

            @Override
            public void error(int errorCode, String msg) {
                dialogUtils.dismiss();
            }
        });
    }

    /**
     * Fetches course info for the series the user is about to buy and opens the payment popup once
     * the answer arrives. For a member, the saved attribute picks in attrs_dict are read first so
     * that setPopupWindow can preselect them.
     */
    private void getVipSeriesCidInfo(String courseId) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("course_id", courseId);
        String[] str = {"course_id"};
        String sign = PhoneInfo.getSign(str, treeMap);
        Obtain.getVipCourseInfo(courseId, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void success(final String data) {
                final String finalData = data;
                // course_sid records the series of the last popup request.
                course_sid = courseId;
                
                try {
                    JSONObject jsonObject = new JSONObject(finalData);
                    if (jsonObject.getString("status").equals("0")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String vip_user_info = object.getString("vip_user_info");
                        // attrs_dict is only read when member info is present; if the key is
                        // missing, the field keeps its earlier value.
                        if (vip_user_info.length() > 5) {
                            JSONObject object1 = object.getJSONObject("vip_user_info");
                            try {
                                attrs_dict = object1.getString("attrs_dict");
                            }catch (Exception e){
                                // attrs_dict is optional
                            }
                        }
                        // The popup opens for any status value; only an exception while reading
                        // the response or an error callback keeps it closed.
                        setPopupWindow(courseId);
                    }else {
                        setPopupWindow(courseId);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorCode, String msg) {

            }
        });

    }

    /**
     * Places the order for the series at this fragment's index with the chosen coupon and pay
     * type, and then starts the matching payment. The signature covers course_id, discount_id,
     * pay_type, token and user_id in that key order.
     */
    private void placeVipOrder() {
        // Matches fragmentType against each index as a string, so type "2" selects
        // series_cidList.get(2); if no index matches, course_id keeps its earlier value.
        for (int i=0;i<OpenMenberActivity.series_cidList.size();i++){
            if (fragmentType.equals(i+"")){
                course_id = OpenMenberActivity.series_cidList.get(i).toString();
            }
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("course_id", course_id);
        treeMap.put("discount_id", String.valueOf(discount_id));
        treeMap.put("pay_type", payType);
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("user_id", spUtils.getUserID());
        String[] str = {"course_id","discount_id","pay_type","token","user_id"};
        String sign = PhoneInfo.getSign(str, treeMap);
        Obtain.placeVipOrder(course_id, String.valueOf(discount_id), payType, spUtils.getUserToken(), spUtils.getUserID(),
                sign, vip_vaild_time, new NewUrlCallback() {
                    @Override
                    public void success(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            String status = object.getString("status");
                            Object data1 = object.get("data");
                            if (status.equals("0")) {
                                // Payment starts only when the data value's text does not contain
                                // "null"; otherwise the purchase screen is restarted without any
                                // payment step.
                                if (!data1.toString().contains("null")) {
                                    // Alipay takes the pay string trimmed of surrounding
                                    // whitespace; any other payType goes to WeChat Pay with the
                                    // prepay fields from the response.
                                    if ("1".equals(payType)) {
                                        AlipayBeans alipayBeans = JSON.parseObject(data, AlipayBeans.class);
                                        Alipay.alipay(getActivity(), alipayBeans.getData().getPayStr().trim());
                                    } else {
                                        // WeChat Pay's answer (WXPayEntryActivity) reads it: a VIP order
                                        APP.isVip = true;
                                        WXPayBeans wxPayBeans = JSON.parseObject(data, WXPayBeans.class);
                                        JetWXPay.doJetWXPay(getActivity(), wxPayBeans.getData().getPrepayId(), wxPayBeans.getData().getPartnerId(),
                                                wxPayBeans.getData().getNonceStr(), wxPayBeans.getData().getAppsign(), String.valueOf(wxPayBeans.getData().getTimestamp()));
                                    }
                                } else {
                                    // Clears the shared series list, finishes this fragment's
                                    // activity and the one held in OpenMenberActivity.instance,
                                    // then starts a fresh OpenMenberActivity.
                                    OpenMenberActivity.series_cidList.clear();
                                    getActivity().finish();
                                    OpenMenberActivity.instance.finish();
                                    Intent intent = new Intent(getActivity(), OpenMenberActivity.class);
                                    startActivity(intent);
                                }
                                // Runs after either path: both payment rows go back to unselected
                                // and the popup closes.
                                alipayLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
                                wxLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
                                popupWindow.dismiss();
                            } else {
                                // A non-zero status shows the server's message and leaves the
                                // popup open for another try.
                                String message = object.getString("message");
                                ToastUtils.showfToast(getActivity(), message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int errorCode, String msg) {

                    }
                });
    }


    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_open_member;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // The loading dialog shown here is dismissed by the getVipCourseInfo callback on success
        // and on error.
        spUtils = new SPUtils(getContext());
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        dialogUtils.show();
        APP.isPay = true;
        APP.isJs = false;
        GlideLoadUtils.getInstance().glideLoad(getContext(), spUtils.getUserAvatar(), open_member_avatar, R.mipmap.head2);
        String nickName = spUtils.getNickName();
        try {
            // Names longer than ten characters are cut to their first nine plus "...", so a
            // twelve-character name shows nine characters and the dots.
            if (nickName.length() > 10) {
                open_member_name.setText(nickName.substring(0, 9) + "...");
            } else {
                open_member_name.setText(nickName);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        getVipCourseInfo();

        strings = new ArrayList<>();
        // One list object backs three adapters, so the course-info callback only has to fill it
        // once.
        intereList = new ArrayList<>();
        interestAdapter = new InterestAdapter(intereList, getContext());
        inAdapter = new TeaMemberInAdapter(getContext(), intereList);
        // Benefit icons are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        open_member_interests_recycler.setLayoutManager(gridLayoutManager);
        open_member_interests_recycler.setAdapter(interestAdapter);
        memberAdapter = new OpenMemberAdapter(intereList, getContext(), strings, course_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        open_member_recycler.setLayoutManager(linearLayoutManager);
        open_member_recycler.setAdapter(memberAdapter);

    }

    @Override
    public void initListener() {
        // Tapping a payment row highlights it, greys the other one and sets payType, which
        // placeVipOrder then reads.
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alipayLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select));
                wxLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
                payType = "1";
            }
        });
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select));
                alipayLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
                payType = "2";
            }
        });
        // The back area closes only the attribute-choice overlay and leaves the popup open.
        popupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupBack.setVisibility(View.GONE);
                attrRecycler.setVisibility(View.GONE);
            }
        });

        // problem holds the text from the course-info response and stays null until that response
        // arrives.
        problemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ProblemActivity.class);
                intent.putExtra("problem",problem);
                startActivity(intent);
            }
        });
        // The popup confirm row; payType, prices and discount_id are whatever the user last set.
        member_popu_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeVipOrder();
            }
        });
        open_member_open_now.setOnClickListener(this);
        member_more.setOnClickListener(this);
        member_open_now.setOnClickListener(this);
        interestAdapter.setItemClickListener(new InterestAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For active members, a benefit tap scrolls to the matching section: header height
                // plus the heights of the first position rows of open_member_recycler. For
                // example, position 2 scrolls to header + child 0 + child 1. Positions above 8 do
                // nothing.
                if ("0".equals(is_expired)) {
                    if (position == 0) {
                        open_member_scroll.smoothScrollTo(0, open_member_rela_one.getMeasuredHeight());
                    } else if (position == 1) {
                        // getChildAt counts only rows attached to the layout, so these sums assume
                        // the rows before the target are laid out.
                        open_member_scroll.smoothScrollTo(0, open_member_rela_one.getMeasuredHeight() + open_member_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight());
                    } else if (position == 2) {
                        open_member_scroll.smoothScrollTo(0, open_member_rela_one.getMeasuredHeight() + open_member_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                                + open_member_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight());
                    } else if (position == 3) {
                        open_member_scroll.smoothScrollTo(0, open_member_rela_one.getMeasuredHeight() + open_member_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                                + open_member_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight());
                    } else if (position == 4) {
                        open_member_scroll.smoothScrollTo(0, open_member_rela_one.getMeasuredHeight() + open_member_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                                + open_member_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight());
                    } else if (position == 5) {
                        open_member_scroll.smoothScrollTo(0, open_member_rela_one.getMeasuredHeight() + open_member_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                                + open_member_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(4).getMeasuredHeight());
                    } else if (position == 6) {
                        open_member_scroll.smoothScrollTo(0, open_member_rela_one.getMeasuredHeight() + open_member_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                                + open_member_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(4).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(5).getMeasuredHeight());
                    } else if (position == 7) {
                        open_member_scroll.smoothScrollTo(0, open_member_rela_one.getMeasuredHeight() + open_member_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                                + open_member_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(4).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(5).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(6).getMeasuredHeight());
                    } else if (position == 8) {
                        open_member_scroll.smoothScrollTo(0, open_member_rela_one.getMeasuredHeight() + open_member_recycler.getLayoutManager().getChildAt(0).getMeasuredHeight()
                                + open_member_recycler.getLayoutManager().getChildAt(1).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(2).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(3).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(4).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(5).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(6).getMeasuredHeight() +
                                open_member_recycler.getLayoutManager().getChildAt(7).getMeasuredHeight());
                    }
                } else {
                    Intent intent = new Intent(getContext(), MemberIntroduceActivity.class);
                    for (int i=0;i<OpenMenberActivity.series_cidList.size();i++){
                        if (fragmentType.equals(i+"")){
                            intent.putExtra("course_id",OpenMenberActivity.series_cidList.get(i).toString());
                        }
                    }
                    intent.putExtra("jumpPosition", position);
                    startActivity(intent);
                }

            }
        });

    }



    @Override
    public void setParams(Bundle args) {
        super.setParams(args);
        // Keys "course_id", "type" and "title" fill course_id, fragmentType and course_title.
        course_id = args.getString("course_id");
        fragmentType = args.getString("type");
        course_title = args.getString("title");

    }
    @Override
    public void initView(View view) {
        // This title view belongs to the host activity, not to this fragment's layout.
        my_member_tilte = getActivity().findViewById(R.id.my_member_tilte);
        open_member_recycler = view.findViewById(R.id.open_member_recycler);
        open_member_interests_recycler = view.findViewById(R.id.open_member_interests_recycler);
        open_member_avatar = view.findViewById(R.id.open_member_avatar);
        open_member_name = view.findViewById(R.id.open_member_name);
        open_member_open_now = view.findViewById(R.id.open_member_open_now);
        open_member_open = view.findViewById(R.id.open_member_open);
        open_member_nonactivated = view.findViewById(R.id.open_member_nonactivated);
        open_member_card = view.findViewById(R.id.open_member_card);
        open_member_vip = view.findViewById(R.id.open_member_vip);
        open_member_scroll = view.findViewById(R.id.open_member_scroll);
        open_member_rela_one = view.findViewById(R.id.open_member_rela_one);
        member_more = view.findViewById(R.id.member_more);
        member_title = view.findViewById(R.id.member_title);
        quanyi_parent = view.findViewById(R.id.quanyi_parent);
        member_open_now = view.findViewById(R.id.member_open_now);


        // The popup layout is inflated once with no parent; setPopupWindow reuses this view for
        // every window it creates.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.member_popu_pay, null);
        payRecycler = popupView.findViewById(R.id.member_popu_pay_recy);
        timeRecycler = popupView.findViewById(R.id.member_popu_time_recy);
        attrRecycler = popupView.findViewById(R.id.member_attr_recycler);
        alipayLayout = popupView.findViewById(R.id.member_popu_pay_alipay);
        wxLayout = popupView.findViewById(R.id.member_popu_pay_wx);
        payRela = popupView.findViewById(R.id.member_popu_pay_rela);
        popupBack = popupView.findViewById(R.id.member_popu_pay_back);
        popupConfirm = popupView.findViewById(R.id.member_popu_pay_confirm);
        member_popu_pau = popupView.findViewById(R.id.member_popu_pau);
        member_popu_pay_rela_coupon = popupView.findViewById(R.id.member_popu_pay_rela_coupon);
        member_popu_pay_coupon = popupView.findViewById(R.id.member_popu_pay_coupon);
        history_ques_delet = popupView.findViewById(R.id.member_popu_delet);
        member_popu_rela = popupView.findViewById(R.id.member_popu_rela);
        member_popu_first_pay = popupView.findViewById(R.id.member_popu_first_pay);
        problemView = popupView.findViewById(R.id.problem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the chosen coupon from the "free" extra and applies it, so a picked coupon
        // replaces the one coupon() applied first.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            UsedBeans.DataBean serializableExtra = (UsedBeans.DataBean) data.getSerializableExtra("free");
            coupon_fee = serializableExtra.getFee();
            coupon_title = serializableExtra.getTitle();
            discount_id = Integer.parseInt(serializableExtra.getId());
            couponPrice(serializableExtra.getFee(),serializableExtra.getTitle(),Integer.parseInt(serializableExtra.getId()));
        }
    }

    /**
     * Opens a fresh full-screen payment popup and rebuilds its contents. The price, pay type and
     * total label are reset first. Attribute rows are then built from app_attr_confs, the member's
     * saved picks from attrs_dict and this fragment's earlier picks are applied in that order, and
     * finally the period row is rebuilt. Tapping an attribute row opens a choice overlay, and
     * picking a choice stores its id and name for that row.
     */
    private void setPopupWindow(String series_cid) {
        try {
            attrList = new ArrayList<>();
            // Clearing prices and payType means the order needs a new period and payment row each
            // time the popup opens.
            prices = "";
            payType = "";
            member_popu_pau.setText("确认支付");
            alipayLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
            wxLayout.setBackground(getResources().getDrawable(R.drawable.member_teach_select_gray));
            popupWindow = new PopupWindow(popupView,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A background drawable together with the outside-touchable and focusable settings
            // lets a touch outside the content or the back key dismiss the window.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);//使其聚集
            popupWindow.setBackgroundDrawable(new ColorDrawable());//设置空白背景
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        } catch (Exception e) {
            e.printStackTrace();
        }
        attrAdapter = new MemberAttrAdapter(getContext(), attrList);

        try {
            // Each value of the app_attr_confs object is parsed as one AttrBeans row, in key
            // iteration order; when the field is empty, the attribute list stays empty.
            if (!TextUtils.isEmpty(app_attr_confs)) {
                JSONObject jsonObject = new JSONObject(app_attr_confs);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String jsonObject1 = jsonObject.getString(next);
                    AttrBeans attrBeans = JSON.parseObject(jsonObject1, AttrBeans.class);
                    attrList.add(attrBeans);
                    attrAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        payRecycler.setLayoutManager(linearLayoutManager);
        payRecycler.setAdapter(attrAdapter);
        if (attrs_dict != null){
            try {
                JSONObject dictObject = new JSONObject(attrs_dict);
                positions  = new ArrayList<>();
                Iterator iterator = dictObject.keys();
                while (iterator.hasNext()) {
                    String keys = (String) iterator.next();
                    // Keys "1" to "4" map to attribute rows 0 to 3, and each one sets attr1 to
                    // attr4 from the saved id, so an order placed without new choices keeps the
                    // member's attributes.
                    if (keys.equals("1")){
                        String string = dictObject.getString("1");
                        VipAttrBeans vipAttrBeans = JSON.parseObject(string, VipAttrBeans.class);
                        attr1 = vipAttrBeans.getId();
                        attrAdapter.setTitle(vipAttrBeans.getName());
                        attrAdapter.setThisPosition(0);
                        positions.add(vipAttrBeans.getName());
                        attrAdapter.notifyDataSetChanged();
                    }else if (keys.equals("2")){
                        String string = dictObject.getString("2");
                        VipAttrBeans vipAttrBeans = JSON.parseObject(string, VipAttrBeans.class);
                        attr2 = vipAttrBeans.getId();
                        attrAdapter.setTitle(vipAttrBeans.getName());
                        attrAdapter.setThisPosition(1);
                        positions.add(vipAttrBeans.getName());
                        attrAdapter.notifyDataSetChanged();
                    }else if (keys.equals("3")){
                        String string = dictObject.getString("3");
                        VipAttrBeans vipAttrBeans = JSON.parseObject(string, VipAttrBeans.class);
                        attr3 = vipAttrBeans.getId();
                        attrAdapter.setTitle(vipAttrBeans.getName());
                        attrAdapter.setThisPosition(2);
                        positions.add(vipAttrBeans.getName());
                        attrAdapter.notifyDataSetChanged();
                    }else if (keys.equals("4")){
                        String string = dictObject.getString("4");
                        VipAttrBeans vipAttrBeans = JSON.parseObject(string, VipAttrBeans.class);
                        attr4 = vipAttrBeans.getId();
                        attrAdapter.setTitle(vipAttrBeans.getName());
                        attrAdapter.setThisPosition(3);
                        positions.add(vipAttrBeans.getName());
                        attrAdapter.notifyDataSetChanged();
                    }
                }
                // The collected names let the adapter mark the preselected rows until the user
                // opens one.
                attrAdapter.setPosition(positions);
                attrAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only dismisses the window; the chosen period, coupon and attribute fields are kept.
        history_ques_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Must run after attrAdapter is rebuilt above, otherwise the fresh adapter would lose the
        // picks made before this opening.
        attrContent();
        vaild_time_price(vaild_time_price_list, timeRecycler);

        attrAdapter.setItemClickListener(new MemberAttrAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Once any row is opened, the preselection markers from attrs_dict are cleared for
                // every row.
                if (positions!= null){
                    positions.clear();
                    attrAdapter.setPosition(positions);
                }
                attrAdapter.notifyDataSetChanged();
                attrRecycler.setVisibility(View.VISIBLE);
                popupBack.setVisibility(View.VISIBLE);
                chioceList = new ArrayList<>();
                // position is the tapped attribute row; its choices are copied so that selection
                // flags can be set on this list.
                chioceList.addAll(attrList.get(position).getChioces());
                // Only rows 0 and 1 compare their choices with the stored id lists attr1List and
                // attr2List.
                if (position == 0){
                    for (int i = 0;i< chioceList.size();i++){
                        for (int j = 0;j<attr1List.size();j++){
                            if (chioceList.get(i).getId().equals(attr1List.get(j))){
                                chioceList.get(i).setSelect(true);
                            }else{
                                chioceList.get(i).setSelect("false");
                            }
                        }
                    }
                }else if(position == 1){
                    for (int i = 0;i< chioceList.size();i++){
                        for (int j = 0;j<attr2List.size();j++){
                            if (chioceList.get(i).getId().equals(attr2List.get(j))){
                                chioceList.get(i).setSelect(true);
                            }else{
                                chioceList.get(i).setSelect("false");
                            }
                        }
                    }
                }

                // A new choice adapter and layout manager are attached each time a row is opened,
                // so no choice state carries over from the previous row.
                payAttrAdapter = new MemberPayAttrAdapter(getContext(), chioceList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                attrRecycler.setLayoutManager(linearLayoutManager);
                attrRecycler.setAdapter(payAttrAdapter);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialogshow_anim);
                attrRecycler.startAnimation(animation);//开始动画
                payAttrAdapter.setItemClickListener(new MemberPayAttrAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        String name = chioceList.get(pos).getName();
                        if (position == 0){
                            attrContent1 = name;
                            attr1 = chioceList.get(pos).getId();
                        }else if(position == 1){
                            attrContent2 = name;
                            attr2 = chioceList.get(pos).getId();
                        }else if(position == 2){
                            attrContent3 = name;
                            attr3 = chioceList.get(pos).getId();
                        }else if(position == 3){
                            attrContent4 = name;
                            attr4 = chioceList.get(pos).getId();
                        }
                        // The attribute combination is checked for the series at this fragment's
                        // index, with all four current ids.
                        for (int i=0;i<OpenMenberActivity.series_cidList.size();i++){
                            if (fragmentType.equals(i+"")){
                                checkAttrConf(OpenMenberActivity.series_cidList.get(i).toString(),attr1,attr2,attr3,attr4);
                            }
                        }
                        // The row title shows the picked name, and the overlay and its back area
                        // are hidden again.
                        attrAdapter.setTitle(name);
                        attrAdapter.setThisPosition(position);
                        attrAdapter.notifyDataSetChanged();
                        attrRecycler.setVisibility(View.GONE);
                        popupBack.setVisibility(View.GONE);
                        getVipAttrCourseInfo(series_cid);
                    }
                });
            }
        });


    }

    /**
     * Parses the period list into price rows and wires their clicks. Each element is parsed as
     * MemberPriceBeans; a JSON error stops parsing and leaves the rows read so far, which can be
     * none. A tap stores the period and price and then recomputes the total.
     */
    private void vaild_time_price(String jsonArray, RecyclerView timeRecycler) {
        final List<MemberPriceBeans> priceList = new ArrayList<>();
        try {
            JSONArray jsonArray1 = new JSONArray(jsonArray);
            for (int i = 0; i < jsonArray1.length(); i++) {
                String jsonObject = jsonArray1.getString(i);
                MemberPriceBeans parseObject = JSON.parseObject(jsonObject, MemberPriceBeans.class);
                priceList.add(parseObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        priceAdapter = new MemberPriceAdapter(getContext(), priceList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeRecycler.setLayoutManager(linearLayoutManager);
        timeRecycler.setAdapter(priceAdapter);
        priceAdapter.setItemClickListener(new MemberPriceAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The picked period becomes vip_vaild_time for the order, and its price becomes
                // prices for couponPrice.
                vip_vaild_time = priceList.get(position).getVaild_time();
                priceAdapter.setThisPosition(position);
                priceAdapter.setFirst(false);
                priceAdapter.notifyDataSetChanged();
                prices = priceList.get(position).getVip_price();
                // The coupon total is recomputed for the new price first; the first-purchase
                // branch below may overwrite the label.
                couponPrice(coupon_fee,coupon_title,discount_id);
                // With isPay "0" and a non-zero firstPay, the label shows price minus firstPay,
                // floored at zero. For example, firstPay "1000" and price "5000" give 4000, and
                // the coupon is not subtracted in this label.
                if (isPay!=null){
                    if (isPay.equals("0")){
                        if (!firstPay.equals("0")){
                            member_popu_first_pay.setText("首次开通立减" + PhoneInfo.getMoney(firstPay)+"，原价"+PhoneInfo.getMoney(priceList.get(position).getVip_price()));
                            int F = Integer.parseInt(firstPay);
                            int P = Integer.parseInt(priceList.get(position).getVip_price());
                            if (F <= P) {
                                if (F != P) {
                                    member_popu_pau.setText("确认支付" + PhoneInfo.getMoney(String.valueOf((P - F))) + "元");
                                } else {
                                    member_popu_pau.setText("确认支付0元");
                                }
                            } else {
                                member_popu_pau.setText("确认支付0元");
                            }
                        }else {
                            // Without a first-purchase reduction, the full period price is shown
                            // and replaces the coupon total set just above.
                            member_popu_pau.setText("确认支付"+PhoneInfo.getMoney(priceList.get(position).getVip_price())+"元");
                        }
                    }else {
                        member_popu_pau.setText("确认支付"+PhoneInfo.getMoney(priceList.get(position).getVip_price())+"元");
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Fetches the series at this fragment's index; its answer opens the payment popup.
            case R.id.open_member_open_now:
                intent = new Intent(getContext(), MemberActivity.class);
                for (int i=0;i<OpenMenberActivity.series_cidList.size();i++){
                    if (fragmentType.equals(i+"")){
                        getVipSeriesCidInfo(OpenMenberActivity.series_cidList.get(i).toString());
                    }
                }
                break;

            // Opens the introduction screen for this fragment's series, passing vip_state, which
            // is "1" only for a member and otherwise null.
            case R.id.member_more:
                intent = new Intent(getContext(), MemberIntroduceActivity.class);
                for (int i=0;i<OpenMenberActivity.series_cidList.size();i++){
                    if (fragmentType.equals(i+"")){
                        intent.putExtra("course_id",OpenMenberActivity.series_cidList.get(i).toString());
                    }
                }
                intent.putExtra("vip_state", vip_state);
                startActivity(intent);
                break;

            // Works the same as the card's open button and opens the payment popup for this
            // fragment's series.
            case R.id.member_open_now:
                for (int i=0;i<OpenMenberActivity.series_cidList.size();i++){
                    if (fragmentType.equals(i+"")){
                        getVipSeriesCidInfo(OpenMenberActivity.series_cidList.get(i).toString());
                    }
                }
                break;
        }
    }


}
