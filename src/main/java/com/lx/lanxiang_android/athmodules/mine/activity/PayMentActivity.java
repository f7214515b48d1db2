/*
 * Runs a course checkout screen. The course name, dates and price come from the launching intent,
 * and the total is recomputed as a coupon and an invitation discount are applied. On start it
 * registers with EventBus, picks the first coupon returned for the course and, for courses that
 * ship material, loads the first stored address. Sticky EventBus events can replace the address or
 * set or clear the invitation code, and a coupon picked on another screen returns through
 * onActivityResult. Pressing buy signs the order fields and places the order with or without an
 * address. The reply goes to the Alipay or WeChat Pay handler according to pay_type.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.InvitationActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.InvitaBean;
import com.lx.lanxiang_android.athmodules.mine.beans.AddressMess;
import com.lx.lanxiang_android.athmodules.mine.beans.AlipayBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.UsedBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.WXPayBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.alipay.Alipay;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.JetWXPay;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.ObtainAddressBeans;
import com.lx.lanxiang_android.other.login.setting.ShippingActivity;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 */
public class PayMentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checking this button sets pay_type to "2", which handlePayResult routes to the WeChat Pay
     * handler. The listeners keep it and pay_ment_button from being checked together.
     */
    private RadioButton pay_ment_radio;
    /**
     * Checking this button sets pay_type to "1", which handlePayResult routes to the Alipay
     * handler.
     */
    private RadioButton pay_ment_button;
    private Button pay_ment_buy;
    private String TAG = "PayMentActivity";
    /**
     * Compared against "0" and "1". "0" hides both address rows, and "1" makes pay() refuse to
     * order without address_id.
     */
    private String delivery_type;//快递方式 0 不快递 1快递
    /**
     * Integer amount held as a string. It is parsed with Integer.parseInt for the discount math
     * and passed to PhoneInfo.getMoney for display.
     */
    private String price;
    private RelativeLayout pay_ment_add;
    private RelativeLayout pay_ment_address;
    private RelativeLayout pay_ment_add_receipt;
    private TextView pay_ment_coursename;
    private TextView pay_ment_price;
    private String starttime;
    private String endtime;
    private String course_name;
    private TextView pay_ment_begintime;
    private TextView pay_ment_endtime;
    /**
     * Assigned only when buy is pressed, to "2" or "1". handlePayResult reads it again when the
     * order reply arrives.
     */
    private String pay_type;//支付方式
    private TextView pay_ment_price_total;
    private String course_id;
    private TextView receiving_name;
    private TextView receiving_phone;
    private TextView receiving_phone_address;
    /**
     * Filled by moren() or by a sticky AddressMess event. When it is null or empty, pay() uses the
     * online order call, which sends no address.
     */
    private String address_id;
    private RelativeLayout pay_ment_back;
    private SPUtils spUtils;
    /**
     * Static handle assigned to the running activity in initData.
     */
    public static PayMentActivity instance = null;
    /**
     * Id of the selected coupon. It stays 0 when no coupon is found and is sent, and signed, as
     * "0".
     */
    private int discount_id=0;
    //-----------------优惠券
    private TextView pay_ment_coupon;
    private RelativeLayout pay_ment_fee;
    private TextView pay_ment_invitation_code;
    private TextView pay_ment_invitation_price;
    private RelativeLayout pay_ment_invitation_rela;
    /**
     * Invitation code sent with the order. It is empty when no invitation is applied and is reset
     * to empty when an InvitaBean with isUse true arrives.
     */
    private String InvitaId="";
    /**
     * These order extras keep their initial values in this class and are passed to both order
     * calls as they are.
     */
    private String periodNum="";//学期
    private String dagouids="";//大钩
    private String lianbao_course_ids="0";//联报课程
    private String attr1="";//对应小钩
    private String attr2="";//对应小钩
    private String attr3="";//对应小钩
    private String attr4="";//对应小钩

    /**
     * Only the value "1" shows the invitation row; any other value, including null, hides it.
     */
    private String open_invite="";//课程是否支持邀请码
    /**
     * Invitation discount amount; 0 means no invitation. couponPrice checks for 0 before
     * subtracting it.
     */
    private int InvitaFree=0;
    private String bargain_price="";
    private String  price_sum ="";
    private String bargain_status="";
    private String bargain_type="";
    /**
     * Price after the coupon, set by couponPrice only when the coupon is smaller than price. The
     * value 0 means no coupon total exists, so getInvitationFree falls back to price. Example:
     * price 10000 and coupon 2000 give 8000.
     */
    private int countPrice=0;

    /**
     * Coupon amount as a string, starting at "0". couponPrice parses it as an int.
     */
    private String coupon_fee = "0"; //优惠卷
    private String coupon_title;//优惠卷名称

    @Override
    public int getViewId() {
        return R.layout.activity_pay_ment;
    }

    @Override
    public void initData() {
        instance = this;
        Intent intent = getIntent();
        // These values come from the launching intent. delivery_type must be supplied, because it
        // is compared with equals below and a null value throws there.
        delivery_type = intent.getStringExtra("delivery_type");
        price = intent.getStringExtra("price");
        starttime = intent.getStringExtra("starttime");
        endtime = intent.getStringExtra("endtime");
        course_name = intent.getStringExtra("course_name");
        course_id = intent.getStringExtra("course_id");

        pay_ment_coursename.setText(course_name);
        pay_ment_price.setText("￥"+ PhoneInfo.getMoney(price));

        pay_ment_begintime.setText(TimerUtils.getDate2(starttime) + "~");
        pay_ment_endtime.setText(TimerUtils.getDate2(endtime));
        pay_ment_price_total.setText("￥"+PhoneInfo.getMoney(price));


        open_invite = intent.getStringExtra("open_invite");
        if("1".equals(open_invite)){
            pay_ment_invitation_rela.setVisibility(View.VISIBLE);
        }else{
            pay_ment_invitation_rela.setVisibility(View.GONE);
        }

        spUtils = new SPUtils(PayMentActivity.this);
        // Registering delivers any pending sticky InvitaBean or AddressMess at once on the main
        // thread. Both subscribers write to views, so initView must already have run.
        EventBus.getDefault().register(this);

        // For courses that don't ship, both address rows are hidden. Otherwise the add-address row
        // shows until moren() finds a stored address.
        if (delivery_type.equals("0")){
            pay_ment_add_receipt.setVisibility(View.GONE);
            pay_ment_address.setVisibility(View.GONE);
        }else{
            pay_ment_add_receipt.setVisibility(View.VISIBLE);
            moren();
        }
        // Requests this course's coupons and applies the first one automatically, which also sets
        // the first discounted total.
        coupon();
    }

    @Override
    public void initListener() {
        // Opens the coupon list for this course with type "2". The pick comes back through
        // onActivityResult.
        pay_ment_fee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PayMentActivity.this, UnusedActivity.class);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("type", "2");
                        startActivityForResult(intent, 111);
                    }
                }
        );

        pay_ment_back.setOnClickListener(this);
        pay_ment_invitation_rela.setOnClickListener(this);
        // setChecked notifies only when the state actually changes, so the two listeners settle
        // after one exchange instead of looping. Unchecking either button checks the other.
        pay_ment_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked != true){
                    pay_ment_radio.setChecked(false);
                    pay_ment_button.setChecked(true);
                }else{
                    pay_ment_button.setChecked(false);
                    pay_ment_radio.setChecked(true);
                }
            }
        });

        pay_ment_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked != true){
                    pay_ment_button.setChecked(false);
                    pay_ment_radio.setChecked(true);
                }else{
                    pay_ment_radio.setChecked(false);
                    pay_ment_button.setChecked(true);
                }
            }
        });
        pay_ment_buy.setOnClickListener(this);
        pay_ment_add.setOnClickListener(this);
    }

    /**
     * Binds every view field. initData, the listeners and both EventBus subscribers use these
     * references.
     */
    @Override
    public void initView() {
        pay_ment_radio = (RadioButton) findViewById(R.id.pay_ment_radio);
        pay_ment_button = (RadioButton) findViewById(R.id.pay_ment_button);
        pay_ment_buy = (Button) findViewById(R.id.pay_ment_buy);
        pay_ment_add = (RelativeLayout) findViewById(R.id.pay_ment_add);
        pay_ment_address = (RelativeLayout) findViewById(R.id.pay_ment_address);
        pay_ment_add_receipt = (RelativeLayout) findViewById(R.id.pay_ment_add_receipt);
        pay_ment_coursename = (TextView) findViewById(R.id.pay_ment_coursename);
        pay_ment_price = (TextView) findViewById(R.id.pay_ment_price);
        pay_ment_begintime = (TextView) findViewById(R.id.pay_ment_begintime);
        pay_ment_endtime = (TextView) findViewById(R.id.pay_ment_endtime);
        pay_ment_price_total = (TextView) findViewById(R.id.pay_ment_price_total);
        pay_ment_back = (RelativeLayout) findViewById(R.id.pay_ment_back);
        pay_ment_coupon = (TextView) findViewById(R.id.pay_ment_coupon);
        pay_ment_fee = (RelativeLayout) findViewById(R.id.pay_ment_fee);
        pay_ment_invitation_rela = findViewById(R.id.pay_ment_invitation_rela);
        pay_ment_invitation_code = findViewById(R.id.pay_ment_invitation_code);
        pay_ment_invitation_price = findViewById(R.id.pay_ment_invitation_price);

        receiving_name = (TextView) findViewById(R.id.receiving_name);
        receiving_phone = (TextView) findViewById(R.id.receiving_phone);
        receiving_phone_address = (TextView) findViewById(R.id.receiving_phone_address);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is read as a coupon choice, without checking requestCode or
        // resultCode. A return with no data keeps the current coupon. The coupon id must parse as
        // an int, or parseInt throws.
        if (data != null){
            UsedBeans.DataBean free = (UsedBeans.DataBean) data.getSerializableExtra("free");
            coupon_fee = free.getFee();
            coupon_title = free.getTitle();
            discount_id = Integer.parseInt(free.getId());
            // Recomputes the total with the new coupon and with any invitation already applied.
            couponPrice();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_ment_buy:
                // If neither button is checked, no order is sent.
                boolean checked = pay_ment_radio.isChecked();
                boolean checked1 = pay_ment_button.isChecked();
                if (checked){
                    pay_type="2";
                    pay();
                }
                if (checked1){
                    pay_type="1";
                    pay();
                }
                break;
            case R.id.pay_ment_back:
                finish();
                break;
            case R.id.pay_ment_add:
                // Opens the address screen with type 1.
                Intent intent = new Intent(PayMentActivity.this, ShippingActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.pay_ment_invitation_rela:
                // Opens the invitation screen for this course.
                Intent intent2 = new Intent(PayMentActivity.this, InvitationActivity.class);
                intent2.putExtra("course_id", course_id);
                startActivity(intent2);
                break;
        }
    }
    //邀请码信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getInvitationFree(InvitaBean bean){
        // isUse true clears the invitation and restores the coupon-only total, or the full price
        // if none was set.
        if(bean.isUse()){
            pay_ment_invitation_code.setVisibility(View.GONE);
            pay_ment_invitation_price.setVisibility(View.GONE);
            InvitaFree=0;
            if(countPrice!=0){
                pay_ment_price_total.setText("¥"+PhoneInfo.getMoney(String.valueOf(countPrice)));
            }else{
                pay_ment_price_total.setText("¥"+PhoneInfo.getMoney(price));
            }

            InvitaId ="";
        }else{
            pay_ment_invitation_code.setVisibility(View.VISIBLE);;
            pay_ment_invitation_price.setVisibility(View.VISIBLE);

            pay_ment_invitation_code.setText(bean.getInvite_code());

            String invitaPrice = PhoneInfo.getMoney(String.valueOf(bean.getInvitaprice()));

            pay_ment_invitation_price.setText("-¥"+invitaPrice);

                // The invitation amount is subtracted from the coupon total, or from price when
                // countPrice is 0, and the result never goes below ¥0. Example: price 10000,
                // coupon 2000 and invitation 3000 give ¥5000. An invitation of 8000 or more gives
                // ¥0.
                InvitaFree=bean.getInvitaprice();
                InvitaId = bean.getInvite_code();
                int price_total =countPrice;
                if(countPrice==0){
                    price_total =Integer.parseInt(price);
                }
                if(InvitaFree>price_total||InvitaFree==price_total){
                    pay_ment_price_total.setText("¥0");
                }else{
                    pay_ment_price_total.setText("¥"+PhoneInfo.getMoney(String.valueOf(price_total - InvitaFree)));
                }

        }
    }

    //收货地址信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getAddress(AddressMess addressMess) {
        // The full address line joins province, city, district and street with no separator. This
        // handler and moren()'s reply both set address_id, so whichever runs last decides the
        // address that is sent.
        String prov = addressMess.getPostprovince();
        String city = addressMess.getPostcity();
        String dist = addressMess.getPostdist();
        String jiedao = addressMess.getPostaddress();
        String s1 = prov + city + dist + jiedao;
        pay_ment_add_receipt.setVisibility(View.GONE);
        pay_ment_address.setVisibility(View.VISIBLE);

        receiving_name.setText(addressMess.getContact_name());
        receiving_phone.setText(addressMess.getContact_number());
        receiving_phone_address.setText("收货地址：" + s1);

        address_id = addressMess.getAddressId();
    }

    private void dialog() {
        // Builds the purchase-done dialog. Its button opens the user's course list and then
        // dismisses the dialog.
        final View dialogView = LayoutInflater.from(PayMentActivity.this).inflate(R.layout.pay_dialog, null);
        Button pay_dialog_course = (Button) dialogView.findViewById(R.id.pay_dialog_course);
        //显示一个自定义布局的dialog
        CarryOutDialog.onShow(dialogView, PayMentActivity.this);

        pay_dialog_course.setOnClickListener(new View.OnClickListener() {//查看课程
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayMentActivity.this, MyCourseActivity.class);
                startActivity(intent);
                CarryOutDialog.onDismiss();
            }
        });
    }

/////交易的方式
    private void pay() {
        // A shipping course can't be ordered without an address, so the method returns before any
        // request is built.
        if ("1".equals(delivery_type) && TextUtils.isEmpty(address_id)) {
            ToastUtils.showToast(PayMentActivity.this, "请输入收货地址");
            return;
        }
        // TreeMap keeps the keys sorted. PhoneInfo.getSign receives this map together with the
        // list of key names to sign.
        TreeMap<String, String> map = new TreeMap<>();
        if (!TextUtils.isEmpty(address_id))
            map.put("address_id", address_id);
        map.put("address_id", address_id);
        map.put("course_id", course_id);
        map.put("discount_id", String.valueOf(discount_id));
        map.put("pay_type", pay_type); //1支付宝 2微信
        map.put("token", spUtils.getUserToken());
        map.put("user_id", spUtils.getUserID());


        // The key list given to getSign matches the fields each branch sends: it includes
        // address_id only when an address is present.
        if (!TextUtils.isEmpty(address_id)) {  //在地址不为空的情况下
            String sign3 = PhoneInfo.getSign(new String[]{"address_id", "course_id", "discount_id", "pay_type", "token", "user_id"}, map);

            // InvitaId and the order extras are passed after the signature and are not among the
            // signed keys.
            Obtain.placeCourseOrder(address_id, course_id, String.valueOf(discount_id), pay_type, spUtils.getUserToken(), spUtils.getUserID(), sign3,InvitaId,
                    periodNum, dagouids, attr1, attr2, attr3, attr4, lianbao_course_ids, new NewUrlCallback() {
                @Override
                public void success(String contentBody) {
                    handlePayResult(contentBody);
                }

                @Override
                public void error(int errorCode, String errorMsg) {
                }
            });

        } else { //线上的情况下

            String sign3 = PhoneInfo.getSign(new String[]{"course_id", "discount_id", "pay_type", "token", "user_id"}, map);

            Obtain.placeCourseOrderOnline(course_id, String.valueOf(discount_id), pay_type, spUtils.getUserToken(), spUtils.getUserID(), sign3,InvitaId,
                    periodNum, dagouids, attr1, attr2, attr3, attr4, lianbao_course_ids, new NewUrlCallback() {
                @Override
                public void success(String contentBody) {
                    handlePayResult(contentBody);
                }

                @Override
                public void error(int errorCode, String errorMsg) {

                }
            });

        }
    }

    /**
     * Opens the success screen without extras and is used by the WeChat path. The Alipay path
     * builds its own intent carrying course_name and pid.
     */
    private void paySuccess() {
        Intent intent1 =new Intent(PayMentActivity.this,PaySuccessActivity.class);
        startActivity(intent1);
    }

    /**
     * Fetches the user's addresses, passing "1" as the last argument. On status "0" it shows the
     * first entry and takes its id as address_id. Any other status shows the add-address row.
     * Because the list is read at index 0, a status-0 reply needs at least one entry.
     */
    private void moren() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String sign1 = PhoneInfo.getSign(new String[]{"user_id", "token"}, map);

        Obtain.getMO(spUtils.getUserID(), spUtils.getUserToken(), sign1, "1", new NewUrlCallback() {
            @Override
            public void success(String contentBody) {
                try {
                    JSONObject json = new JSONObject(contentBody);
                    String status = json.getString("status");
                    if (status.equals("0")) {
                        pay_ment_add_receipt.setVisibility(View.GONE);
                        pay_ment_address.setVisibility(View.VISIBLE);

                        ObtainAddressBeans obtainAddressBeans = JSON.parseObject(contentBody, ObtainAddressBeans.class);
                        String postprovince = obtainAddressBeans.getData().get(0).getPostprovince();
                        String postcity = obtainAddressBeans.getData().get(0).getPostcity();
                        String postdist = obtainAddressBeans.getData().get(0).getPostdist();
                        String postaddress = obtainAddressBeans.getData().get(0).getPostaddress();

                        address_id = obtainAddressBeans.getData().get(0).getId();

                        String s1 = postprovince + postcity + postdist + postaddress;

                        pay_ment_add_receipt.setVisibility(View.GONE);
                        pay_ment_address.setVisibility(View.VISIBLE);

                        receiving_name.setText(obtainAddressBeans.getData().get(0).getContact_name());
                        receiving_phone.setText(obtainAddressBeans.getData().get(0).getContact_number());
                        receiving_phone_address.setText("收货地址：" + s1);

                    } else {
                        pay_ment_add_receipt.setVisibility(View.VISIBLE);
                        pay_ment_address.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {

            }
        });
    }
    /**
     * Writes the coupon label, then recomputes the total from price. A coupon at or above price
     * shows ¥0 and leaves countPrice unchanged. Otherwise countPrice becomes price minus the
     * coupon, and any invitation is subtracted from that, again never below ¥0. Example: price
     * 5000, coupon 1000 and invitation 1500 give countPrice 4000 and a total of ¥2500.
     */
    private void couponPrice() {//显示优惠券
        pay_ment_coupon.setText(coupon_title + "￥" + PhoneInfo.getMoney(coupon_fee));
        // With no price, only the label is updated and the total keeps its earlier text.
        if(TextUtils.isEmpty(price)){
            return;
        }
            int price_total19 = Integer.parseInt(price);
            int coupon_fee_tatal = Integer.parseInt(coupon_fee);
            if(coupon_fee_tatal>price_total19||coupon_fee_tatal==price_total19){
                pay_ment_price_total.setText("¥0");
            }else{
                countPrice = price_total19-coupon_fee_tatal;
                if(InvitaFree!=0){

                    if(InvitaFree>countPrice||InvitaFree==countPrice){
                        pay_ment_price_total.setText("¥0");
                    }else{
                        pay_ment_price_total.setText("¥"+PhoneInfo.getMoney(String.valueOf(countPrice - InvitaFree)));
                    }

                }else{
                    pay_ment_price_total.setText("¥"+PhoneInfo.getMoney(String.valueOf(countPrice)));
                }
            }

    }

    /**
     * Requests the coupons for this course, signed with user_id, token and course_id. A status "0"
     * reply with a non-empty list preselects the first coupon. Otherwise the label says none is
     * available, and a JSON parse error is only printed.
     */
    private void coupon() { //优惠券
        TreeMap<String, String> signMap = new TreeMap<>();
        signMap.put("user_id", spUtils.getUserID());
        signMap.put("token", spUtils.getUserToken());
        signMap.put("course_id", course_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"} , signMap);
        Obtain.getUserCoureseDiscounts(spUtils.getUserID(), spUtils.getUserToken() , course_id, sign, "0", new NewUrlCallback() {
            @Override
            public void success(String contentBody) {
                try {
                    JSONObject json = new JSONObject(contentBody);
                    String status = json.getString("status");
                    if (status.equals("0")){
                        UsedBeans usedBeans = JSON.parseObject(contentBody, UsedBeans.class);
                        if (usedBeans.getData().size() != 0){
                            coupon_fee = usedBeans.getData().get(0).getFee();
                            coupon_title = usedBeans.getData().get(0).getTitle();
                            discount_id = Integer.parseInt(usedBeans.getData().get(0).getId());
                            couponPrice();
                            discount_id = Integer.parseInt(usedBeans.getData().get(0).getId());
                        }else{
                            pay_ment_coupon.setText("暂无优惠券可用");
                        }
                    }else {
                        pay_ment_coupon.setText("暂无优惠券可用");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorCode, String errorMsg) {

            }
        });
    }
    private void handlePayResult(String contentBody) {
        // "1" goes to the Alipay handler. Every other value goes to WeChat Pay; onClick sets only
        // "1" or "2".
        if (pay_type.equals("1")){
            through(contentBody);
        }else{
            wechat(contentBody);
        }

    }
    /**
     * On status "0", a data field whose text contains "null" is treated as a finished order. That
     * case opens the success screen with course_name and pid and closes this screen. Otherwise the
     * trimmed pay string is handed to Alipay.alipay. Any other status shows the server's message.
     */
    private void through(String contentBody) {
        try {
            JSONObject json = new JSONObject(contentBody);
            String status = json.getString("status");
            // json.get throws JSONException when data is missing; the catch below only prints it.
            Object data = json.get("data");
            if (status.equals("0")) {
                AlipayBeans alipayBeans = JSON.parseObject(contentBody, AlipayBeans.class);
                if (!data.toString().contains("null")){
                    Alipay.alipay(PayMentActivity.this, alipayBeans.getData().getPayStr().trim());
                }else{
                    Intent intent1 = new Intent(PayMentActivity.this,PaySuccessActivity.class);
                    intent1.putExtra("course_name",course_name);
                    intent1.putExtra("pid",course_id);
                    startActivity(intent1);
                    finish();
                }
            } else {
                ToastUtils.showfToast(PayMentActivity.this, json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Applies the same status and data checks as through(). A payable reply passes the prepay id,
     * partner id, nonce, app sign and timestamp (as a string) to JetWXPay.doJetWXPay.
     */
    private void wechat(String contentBody ) {
        try {
            JSONObject json = new JSONObject(contentBody);
            String status = json.getString("status");
            Object data = json.get("data");
            if (status.equals("0")) {
                WXPayBeans wxPayBeans = JSON.parseObject(contentBody, WXPayBeans.class);
                if (!data.toString().contains("null")){
                    JetWXPay.doJetWXPay(PayMentActivity.this,
                            wxPayBeans.getData().getPrepayId(),
                            wxPayBeans.getData().getPartnerId(),
                            wxPayBeans.getData().getNonceStr(),
                            wxPayBeans.getData().getAppsign(),
                            String.valueOf(wxPayBeans.getData().getTimestamp())
                    );
                }else{
                    paySuccess();
                    finish();
                }
            } else {
                ToastUtils.showfToast(PayMentActivity.this, json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters, then clears every sticky event on the default bus, not only the two this
        // screen reads. The next payment screen therefore starts without the old invitation or
        // address.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }
}
