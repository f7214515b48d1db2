/*
 * Runs the group-buy checkout screen for a course. It reads course, price, period, group and
 * delivery type from the launching Intent, shows them, and applies the first coupon the server
 * returns. When delivery_type is not "0" it also loads the default shipping address, and sticky
 * EventBus events can later replace the address (AddressMess) or the coupon (UnBean). Tapping buy
 * sends a signed order built from the shared fields course_id, group_id, discount_id, pay_type
 * and, when set, address_id. The response goes to the Alipay or JetWXPay helper or opens
 * PaySuccessActivity, and the EventBus registration made in initData is undone in onDestroy.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.PaySuccessActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.UnusedActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.AddressMess;
import com.lx.lanxiang_android.athmodules.mine.beans.AlipayBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.UnBean;
import com.lx.lanxiang_android.athmodules.mine.beans.UsedBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.WXPayBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.alipay.Alipay;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.JetWXPay;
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
 * Acts as its own click listener: onClick tells the back, add-address and buy views apart by id.
 */
public class GroupPayActivity extends BaseActivity implements View.OnClickListener{
    /**
     * pay_ment_radio selects pay_type "2" (paid through JetWXPay) and pay_ment_button selects
     * pay_type "1" (paid through Alipay); the listeners in initListener keep the two exclusive.
     */
    private RadioButton pay_ment_radio, pay_ment_button;
    private Button pay_ment_buy;
    /**
     * pay_ment_add_receipt is the prompt row for adding an address and pay_ment_address shows a
     * known one; whenever an address is filled in, the prompt is hidden.
     */
    private RelativeLayout pay_ment_add, pay_ment_address, pay_ment_add_receipt;
    private TextView pay_ment_coursename, pay_ment_price, pay_ment_begintime, pay_ment_endtime, pay_ment_price_total;
    private RelativeLayout pay_ment_back;

    /**
     * All but pay_type and address_id come from Intent extras in initData. pay_type is set on buy,
     * and address_id by moren or getAddress. address_id stays null until an address is known, and
     * that decides which endpoint onpay calls. price must be an integer string whenever its
     * formatted value is not "0.01", because the coupon code parses it with Integer.parseInt.
     */
    protected String delivery_type,price, starttime, endtime, course_name, pay_type, course_id, group_id, address_id;
    /**
     * Static reference to the most recently created instance, assigned in getViewId.
     */
    public static GroupPayActivity groupbuy;
    private String TAG = "GroupPayActivity";

    private SPUtils spUtils;
    private TextView pay_ment_coupon;
    private RelativeLayout pay_ment_fee;

    /**
     * Coupon id sent with every order. It stays 0, and is sent as "0", until coupon() or getFree
     * picks a coupon.
     */
    protected int discount_id = 0;

//    收货地址

    private TextView receiving_name, receiving_phone, receiving_phone_address;


    /**
     * Besides returning the layout id, stores this instance in groupbuy.
     */
    public int getViewId() {
        groupbuy = this;
        return R.layout.activity_group_pay;
    }

    @Override
    public void initData() {
        // delivery_type must be present in the Intent, since it is compared with equals here and
        // again in onClick.
        Intent intent = getIntent();
        delivery_type = intent.getStringExtra("delivery_type");
        price = intent.getStringExtra("price");
        starttime = intent.getStringExtra("starttime");
        endtime = intent.getStringExtra("endtime");
        course_name = intent.getStringExtra("course_name");
        course_id = intent.getStringExtra("course_id");
        group_id = intent.getStringExtra("group_id");

        // Writes into views found by initView, so initView must already have run.
        pay_ment_coursename.setText(course_name);
        pay_ment_price.setText("￥"+ PhoneInfo.getMoney(price));
        pay_ment_begintime.setText(TimerUtils.getDate2(starttime)+"~");
        pay_ment_endtime.setText(TimerUtils.getDate2(endtime));
        // The total starts at the full price; coupon() or getFree may lower it later.
        pay_ment_price_total.setText("￥"+PhoneInfo.getMoney(price));
        spUtils = new SPUtils(this);

//        注册eventbus
        EventBus.getDefault().register(this);


        // delivery_type "0" needs no address: both address rows are hidden and onClick orders
        // through onpayal. Any other value shows the add prompt and asks moren for a default
        // address.
        if(delivery_type.equals("0")){
            pay_ment_add_receipt.setVisibility(View.GONE);
            pay_ment_address.setVisibility(View.GONE);
        }else {
            pay_ment_add_receipt.setVisibility(View.VISIBLE);
//            判断是否增加了地址信息--否则显示出来

            moren();

        }


        // The coupon request runs for every delivery type.
        coupon();

    }

    /**
     * Requests the user's usable coupons for this course and applies the first one. It shows the
     * coupon's title and amount, recomputes the total, stores its id in discount_id and only then
     * lets the fee row open UnusedActivity (type "2") to pick another. With an empty list or a
     * status other than "0" it shows the none-available text and discount_id stays 0.
     */
    private void coupon() {

        TreeMap<String, String> userCoureseDiscounts = new TreeMap<>();
        userCoureseDiscounts.put("user_id",spUtils.getUserID());
        userCoureseDiscounts.put("token",spUtils.getUserToken());
        userCoureseDiscounts.put("course_id",course_id);

        // The signature covers exactly the three keys put in the map; the extra "0" argument to
        // the request is not signed.
        String Sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, userCoureseDiscounts);
        Obtain.getUserCoureseDiscounts(spUtils.getUserID(),spUtils.getUserToken(),course_id,Sign, "0", new NewUrlCallback() {

            @Override
            public void success(String json) {

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    if(status.equals("0")){
                        UsedBeans UnBeans = JSON.parseObject(json, UsedBeans.class);
                        if(UnBeans.getData().size()!=0){
//                            判断总价是否大于优惠券
                            String free = UnBeans.getData().get(0).getFee();
                            // Coupon fee scaled by 0.01 and rounded, used only in the "0.01"
                            // branch: fee "49" gives 0.49, which rounds to 0, while fee "50" gives
                            // 0.5, which rounds to 1.
                            long allfee=Math.round(Integer.parseInt(free)*0.01);

                            pay_ment_coupon.setText(UnBeans.getData().get(0).getTitle()+"￥"+PhoneInfo.getMoney(free));

                            String totalprice1 = PhoneInfo.getMoney(price);
                            String string = totalprice1;
                            // Special case when the formatted price is exactly "0.01". The rounded
                            // coupon value is compared with 0.01, and the total becomes 0 only
                            // when the coupon is at least that; with fee "49" the rounded 0 is
                            // smaller, so the total keeps the text set in initData.
                            if(string.equals("0.01")){
                                double i =allfee;
                                double q=Double.parseDouble(PhoneInfo.getMoney(price));
                                if (i>q|| i==q){
                                    pay_ment_price_total.setText("￥"+"0");
                                }
                            }else {
                                // Otherwise fee and price are compared as raw integers. A fee
                                // equal to or above the price gives a total of 0; else the
                                // difference is formatted, e.g. price "1000" and fee "300" give
                                // getMoney("700"). A NumberFormatException here is not caught by
                                // the JSONException handler.
                                int feenum = Integer.parseInt(UnBeans.getData().get(0).getFee());
                                int money = Integer.parseInt(price);
                                int totalprice = Integer.parseInt(price);

                                if(feenum>Integer.parseInt(price) || feenum==Integer.parseInt(price)){
                                    pay_ment_price_total.setText("¥"+"0");
                                }else {
                                    String value = String.valueOf((money-feenum));
                                    pay_ment_price_total.setText("¥"+PhoneInfo.getMoney(value));
                                }
                            }

                            // The shown coupon's id becomes the discount sent with the order.
                            discount_id=Integer.parseInt(UnBeans.getData().get(0).getId());

                            // This listener is attached only when a coupon exists, so with none
                            // the fee row does nothing when tapped.
                            pay_ment_fee.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GroupPayActivity.this, UnusedActivity.class);
                                    intent.putExtra("course_id",course_id);
                                    intent.putExtra("type","2");
                                    GroupPayActivity.this.startActivity(intent);
                                }
                            });
                        }else {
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
            public void error(int errorCode, String message) {

            }
        });
    }


    /**
     * Fetches the user's default address; basic "1" is passed to the request but is not among the
     * signed keys. On status "0" the first entry of data fills the address rows and address_id, so
     * data must hold at least one entry then. Any other status shows the add-address prompt
     * instead.
     */
    private void moren() {
        TreeMap<String, String> obtainMo = new TreeMap<>();
        obtainMo.put("user_id", spUtils.getUserID());
        obtainMo.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, obtainMo);
        String basic="1";

        Obtain.getMO(spUtils.getUserID(), spUtils.getUserToken(), sign, basic, new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    if (status.equals("0")) {

//                        有默认地址就显示，否则键头要在
                        pay_ment_add_receipt.setVisibility(View.GONE);
                        pay_ment_address.setVisibility(View.VISIBLE);

                        ObtainAddressBeans ObtainAddressBeans = JSON.parseObject(json, ObtainAddressBeans.class);
                        String postprovince = ObtainAddressBeans.getData().get(0).getPostprovince();
                        String postcity = ObtainAddressBeans.getData().get(0).getPostcity();
                        String postdist = ObtainAddressBeans.getData().get(0).getPostdist();
                        String Postaddress = ObtainAddressBeans.getData().get(0).getPostaddress();

                        address_id = ObtainAddressBeans.getData().get(0).getId();

                        // Joined with no separators, in the order province, city, district, then
                        // street address.
                        String address = postprovince+postcity+postdist+Postaddress;
                        pay_ment_add_receipt.setVisibility(View.GONE);
                        pay_ment_address.setVisibility(View.VISIBLE);

                        receiving_name.setText(ObtainAddressBeans.getData().get(0).getContact_name());
                        receiving_phone.setText(ObtainAddressBeans.getData().get(0).getContact_number());
                        receiving_phone_address.setText("收货地址："+address);

                    }else {

                        pay_ment_add_receipt.setVisibility(View.VISIBLE);
                        pay_ment_address.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorCode, String message) {

            }
        });

    }

    public void initListener() {

        pay_ment_back.setOnClickListener(this);

        // Each listener keeps the pair exclusive: unchecking one checks the other, and checking
        // one unchecks the other. The nested setChecked calls fire the other button's listener,
        // but the chain stops because setChecked only notifies on a real change of state.
        pay_ment_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b){
                    pay_ment_radio.setChecked(false);
                    pay_ment_button.setChecked(true);
                }else {
                    pay_ment_button.setChecked(false);
                    pay_ment_radio.setChecked(true);
                }
            }
        });

        pay_ment_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!b){
                    pay_ment_button.setChecked(false);
                    pay_ment_radio.setChecked(true);
                }else {
                    pay_ment_radio.setChecked(false);
                    pay_ment_button.setChecked(true);
                }
            }
        });

        // Buy and add-address are handled by this activity's onClick.
        pay_ment_buy.setOnClickListener(this);
        pay_ment_add.setOnClickListener(this);

    }

    /**
     * Binds every view field; initData, the callbacks and the EventBus handlers all assume these
     * are set.
     */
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

        pay_ment_back = (RelativeLayout)findViewById(R.id.pay_ment_back);

        pay_ment_coupon = (TextView) findViewById(R.id.pay_ment_coupon);
        pay_ment_fee = (RelativeLayout) findViewById(R.id.pay_ment_fee);

        receiving_name = (TextView) findViewById(R.id.receiving_name);
        receiving_phone = (TextView) findViewById(R.id.receiving_phone);
        receiving_phone_address = (TextView) findViewById(R.id.receiving_phone_address);

    }

    /**
     * Nothing loads here; the address and coupon requests start in initData.
     */
    public void loadData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.pay_ment_back:
                finish();
                break;
            case R.id.pay_ment_add:
                // Address changes reach this screen only through the sticky AddressMess handled by
                // getAddress.
                Intent intent = new Intent(this, ShippingActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.pay_ment_buy:

                // Each button is checked on its own; if neither is checked, tapping buy sends no
                // order.
                boolean checked = pay_ment_radio.isChecked();
                boolean checked1 = pay_ment_button.isChecked();

                if(checked){

                    // The radio button maps to "2", which onpay and onpayal hand to JetWXPay.
                    pay_type="2";
                    //            购买--判断是否要地址
                    if(delivery_type.equals("0")){
                        onpayal(pay_type);
                    }else {
                        onpay(pay_type);
                    }

                }

                if(checked1){

                    // pay_ment_button maps to "1", which the order callbacks hand to Alipay.
                    pay_type="1";

                    if(delivery_type.equals("0")){
                        onpayal(pay_type);
                    }else {
                        onpay(pay_type);
                    }
                }



                break;



        }
    }

    /**
     * Places the order when delivery is required. When address_id is set, the map, the signed key
     * list and the endpoint (placeOrder) all include it. Without it the request matches onpayal's
     * and goes to placeOrderAL. The key lists are written in the alphabetical order the TreeMap
     * keeps, naming exactly the entries put in the map.
     */
    private void onpay(String paytype) {

        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        if(address_id!=null){
            treeMap.put("address_id", address_id);
        }

        treeMap.put("course_id",course_id);
        treeMap.put("discount_id", String.valueOf(discount_id));

        treeMap.put("group_id", group_id);
        treeMap.put("pay_type",paytype);
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("user_id", spUtils.getUserID());

        String sign;

        if(address_id!=null){
            sign = PhoneInfo.getSign(new String[]{"address_id", "course_id", "discount_id","group_id","pay_type","token","user_id"}, treeMap);
        }else {
           sign = PhoneInfo.getSign(new String[]{"course_id", "discount_id","group_id","pay_type","token","user_id"}, treeMap);
        }

        if(address_id!=null){
            Obtain.placeOrder(address_id,course_id,String.valueOf(discount_id),group_id,paytype,spUtils.getUserToken(),spUtils.getUserID(),sign, new NewUrlCallback() {

                @Override
                public void success(String json) {

                    // pay_type "1" expects an Alipay payload (data.payStr); any other value
                    // expects a JetWXPay payload: prepayId, partnerId, nonceStr, appsign and
                    // timestamp.
                    if(paytype.equals("1")){
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.getString("status");
                            String data = jsonObject.getString("data");
                            if(status.equals("0")){
                                // With status "0", data whose text contains "null" skips the
                                // payment SDK, opens PaySuccessActivity and closes this screen. It
                                // is a substring test, so data that is JSON null (getString gives
                                // "null") or that holds any null field takes this path. A status
                                // other than "0" shows the server's message.
                                if(!data.contains("null")){
                                    AlipayBeans alipayBeans= JSON.parseObject(json, AlipayBeans.class);
                                    Alipay.alipay(GroupPayActivity.this,alipayBeans.getData().getPayStr());
                                }else {


                                    Intent intent = new Intent(GroupPayActivity.this, PaySuccessActivity.class);
                                    startActivity(intent);
                                    finish();

                                }

                            }else {
                                String message = jsonObject.getString("message");
                                ToastUtils.showfToast(GroupPayActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else {

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.getString("status");
                            String data = jsonObject.getString("data");
                            if(status.equals("0")){
                                // Same rule as the Alipay branch: data containing "null" goes
                                // straight to the success screen.
                                if(!data.contains("null")){
                                    WXPayBeans wxPayBeans= JSON.parseObject(json, WXPayBeans.class);
                                    JetWXPay.doJetWXPay(GroupPayActivity.this,wxPayBeans.getData().getPrepayId(),wxPayBeans.getData().getPartnerId(),wxPayBeans.getData().getNonceStr(),wxPayBeans.getData().getAppsign(),String.valueOf(wxPayBeans.getData().getTimestamp()));
                                }else {

                                    Intent intent = new Intent(GroupPayActivity.this, PaySuccessActivity.class);
                                    startActivity(intent);
                                    finish();

                                }

                            }else {
                                String message = jsonObject.getString("message");
                                ToastUtils.showfToast(GroupPayActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void error(int errorCode, String message) {

                }
            });

        }else {

            // Same response handling as the placeOrder call above, but the request carries no
            // address.
            Obtain.placeOrderAL(course_id,String.valueOf(discount_id),group_id,paytype,spUtils.getUserToken(),spUtils.getUserID(),sign, new NewUrlCallback() {

                @Override
                public void success(String json) {

                    if(paytype.equals("1")){
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.getString("status");
                            String data = jsonObject.getString("data");
                            if(status.equals("0")){
                                if(!data.contains("null")){
                                    AlipayBeans alipayBeans= JSON.parseObject(json, AlipayBeans.class);
                                    Alipay.alipay(GroupPayActivity.this,alipayBeans.getData().getPayStr());
                                }else {


                                    Intent intent = new Intent(GroupPayActivity.this, PaySuccessActivity.class);
                                    startActivity(intent);
                                    finish();

                                }

                            }else {
                                String message = jsonObject.getString("message");
                                ToastUtils.showfToast(GroupPayActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else {

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.getString("status");
                            String data = jsonObject.getString("data");
                            if(status.equals("0")){
                                if(!data.contains("null")){
                                    WXPayBeans wxPayBeans= JSON.parseObject(json, WXPayBeans.class);
                                    JetWXPay.doJetWXPay(GroupPayActivity.this,wxPayBeans.getData().getPrepayId(),wxPayBeans.getData().getPartnerId(),wxPayBeans.getData().getNonceStr(),wxPayBeans.getData().getAppsign(),String.valueOf(wxPayBeans.getData().getTimestamp()));
                                }else {

                                    Intent intent = new Intent(GroupPayActivity.this, PaySuccessActivity.class);
                                    startActivity(intent);
                                    finish();

                                }

                            }else {
                                String message = jsonObject.getString("message");
                                ToastUtils.showfToast(GroupPayActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void error(int errorCode, String message) {

                }
            });


        }



    }


    /**
     * Places the order when no delivery is needed, always through placeOrderAL and never with an
     * address. Unlike onpay, it reads data with get, parses the payment bean before the null test,
     * and trims the Alipay payStr before passing it on.
     */
    private void onpayal(String paytype) {

        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("course_id", course_id);
        treeMap.put("discount_id", String.valueOf(discount_id));
        treeMap.put("group_id", group_id);
        treeMap.put("pay_type", paytype);
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("user_id", spUtils.getUserID());
        String sign = PhoneInfo.getSign(new String[]{"course_id", "discount_id","group_id","pay_type","token","user_id"}, treeMap);

        Obtain.placeOrderAL(course_id,String.valueOf(discount_id),group_id,paytype,spUtils.getUserToken(),spUtils.getUserID(),sign, new NewUrlCallback() {

            @Override
            public void success(String json) {

                if(paytype.equals("1")){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String status = jsonObject.getString("status");


                        // get returns the raw value; toString then gives "null" for JSON null or
                        // the JSON text of an object, which the substring test below inspects.
                        Object data = jsonObject.get("data");

                        if(status.equals("0")){

                            AlipayBeans alipayBeans= JSON.parseObject(json, AlipayBeans.class);
                            if(!data.toString().contains("null")){

                                Alipay.alipay(GroupPayActivity.this,alipayBeans.getData().getPayStr().trim());
                            }else {


                                Intent intent = new Intent(GroupPayActivity.this, PaySuccessActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        }else {
                            String message = jsonObject.getString("message");
                            ToastUtils.showfToast(GroupPayActivity.this,message);
                        }

              } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {

                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String status = jsonObject.getString("status");
                        Object data = jsonObject.get("data");
                        if(status.equals("0")){
                            // Parsed before the null test, but its getters are only read when data
                            // holds no "null".
                            WXPayBeans wxPayBeans= JSON.parseObject(json, WXPayBeans.class);
                            if(!data.toString().contains("null")){
                                JetWXPay.doJetWXPay(GroupPayActivity.this,wxPayBeans.getData().getPrepayId(),wxPayBeans.getData().getPartnerId(),wxPayBeans.getData().getNonceStr(),wxPayBeans.getData().getAppsign(),String.valueOf(wxPayBeans.getData().getTimestamp()));
                            }else {

                                Intent intent = new Intent(GroupPayActivity.this, PaySuccessActivity.class);
                                startActivity(intent);
                                finish();

                            }

                        }else {
                            String message = jsonObject.getString("message");
                            ToastUtils.showfToast(GroupPayActivity.this,message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void error(int errorCode, String message) {

            }
        });
    }


    /**
     * Sticky main-thread subscriber that applies an AddressMess, including one posted before
     * registration. It fills the rows the same way moren does and sets address_id, which makes a
     * later onpay call use placeOrder.
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void getAddress(AddressMess addressmess){

        String addprovince = addressmess.getPostprovince();
        String addcity = addressmess.getPostcity();
        String adddist = addressmess.getPostdist();
        String addres = addressmess.getPostaddress();
        String address = addprovince+addcity+adddist+addres;
        pay_ment_add_receipt.setVisibility(View.GONE);
        pay_ment_address.setVisibility(View.VISIBLE);
        receiving_name.setText(addressmess.getContact_name());
        receiving_phone.setText(addressmess.getContact_number());
        receiving_phone_address.setText("收货地址："+address);

        address_id = addressmess.getAddressId();

    }
//    获取优惠券

    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void getFree(UnBean unBean){


        // Applies a coupon posted as a sticky UnBean. The total is recomputed from the original
        // price each time, so choosing again replaces the earlier discount instead of stacking on
        // it.
        pay_ment_coupon.setText(unBean.getTitle()+"￥"+PhoneInfo.getMoney(String.valueOf(unBean.getFree())));

        String totalprice = PhoneInfo.getMoney(price);
        String string = totalprice;
        // When the formatted price is "0.01", the raw free value is compared with the raw price as
        // doubles, without coupon()'s 0.01 scaling. The total becomes 0 only when free is at least
        // price, e.g. free 1 and price "1"; otherwise it keeps its previous text.
        if(string.equals("0.01")){
            double i = unBean.getFree();
            double q=Double.parseDouble(price);
            if (i>q|| i==q){
                pay_ment_price_total.setText("￥"+"0");
            }
        }else {
            // Otherwise integer arithmetic: price "1000" with free 300 gives getMoney("700"), and
            // free of 1000 or more gives a total of 0.
            int feenum = unBean.getFree();


            int money = Integer.parseInt(price);
            int totalprice1 = Integer.parseInt(price);

            String value = String.valueOf((money-feenum));
            String money1 = PhoneInfo.getMoney(value);

            if(feenum>Integer.parseInt(price) || feenum==Integer.parseInt(price)){
                pay_ment_price_total.setText("￥"+"0");
            }else {
                pay_ment_price_total.setText("￥"+money1);
            }
        }


        // The posted coupon's id, which must be numeric, replaces any discount_id that coupon()
        // chose.
        discount_id= Integer.parseInt(unBean.getId());
    }


    /**
     * Unregisters so no events reach the destroyed screen. It then clears every sticky event on
     * the default bus, not only AddressMess and UnBean, so a later instance does not get this
     * session's address or coupon when it registers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }
}
