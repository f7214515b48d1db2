/*
 * Shows shipping for one course order: the course name and image from the launching Intent, a
 * delivery status, the delivery address and a list of tracking events. On every onResume it builds
 * a fresh empty list and adapter and calls getLogisticsInfo. That method sends a request signed
 * with the stored user id and token, picks one entry from the reply and fills the views from it.
 * The entry is the one whose course_id equals the Intent's course_id, or else the one at the
 * Intent's type index. When that entry's delivery code is "1" and send_status is "0", a button
 * appears that opens AddressActivity prefilled from the saved address and order_id.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.LogisticsBeans;
import com.lx.lanxiang_android.athmodules.mine.adapter.MyLogisticsAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.LogisAddressBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.setting.AddressActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 我的物流信息
 */
public class MyLogisticsActivity extends BaseActivity implements View.OnClickListener{

    private String TAG = "MyLogisticsActivity";
    private RelativeLayout my_logistics_back;
    private ListView my_logistics_listview;
    private MyLogisticsAdapter adapter;
    /**
     * Backing list for the tracking events. It is replaced together with adapter on each onResume,
     * so the static getters return whichever pair is current.
     */
    private List<LogisticsBeans.LastResultBean.DataBean> list;
    private ImageView logistics_listview_img;
    private TextView logistics_listview_content,logistics_listview_status,logistics_Identity;
    private TextView my_logistics_address;
    private SPUtils spUtils;
    /**
     * course_id comes from the Intent. order_id is read from the chosen reply entry and stays null
     * if no entry has supplied one.
     */
    private String course_id,order_id;
    /**
     * Index into the reply entries, used when no course_id matches; it is 0 when the Intent has no
     * "type" extra.
     */
    private int type;
    /**
     * Raw address JSON from the chosen entry; the change-address button does nothing while this is
     * null or empty.
     */
    private String myAddress;

    /**
     * Static accessors over an instance's fields; the two setters also return the value they
     * store.
     */
    public static String getTagName(MyLogisticsActivity activity){
        return activity.TAG;
    }
    public static String getCourseId(MyLogisticsActivity activity){
        return activity.course_id;
    }
    public static int getType(MyLogisticsActivity activity){
        return activity.type;
    }
    public static TextView getLogisticsStatusView(MyLogisticsActivity activity){
        return activity.logistics_listview_status;
    }
    public static TextView getLogisticsIdentityView(MyLogisticsActivity activity){
        return activity.logistics_Identity;
    }
    public static String setMyAddress(MyLogisticsActivity activity, String myAddress){
        activity.myAddress = myAddress;
        return myAddress;
    }
    public static String setOrderId(MyLogisticsActivity activity, String order_id){
        activity.order_id = order_id;
        return order_id;
    }
    public static TextView getAddressView(MyLogisticsActivity activity){
        return activity.my_logistics_address;
    }
    public static List<LogisticsBeans.LastResultBean.DataBean> getList(MyLogisticsActivity activity){
        return activity.list;
    }
    public static MyLogisticsAdapter getAdapter(MyLogisticsActivity activity){
        return activity.adapter;
    }
    /***
     * 获取我的物流信息
     */
    private void getLogisticsInfo() {
        // Only user_id and token go into the key-sorted TreeMap, and the same two key names are
        // passed to getSign, so the signature covers exactly these two values.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id","token"},treeMap);
        Obtain.getMyLogistics(spUtils.getUserID(),spUtils.getUserToken(),sign,"0", new NewUrlCallback() {
            // Request errors are ignored, so the views keep whatever they showed before.
            @Override
            public void error(int errno, String errmsg) {
            }

            @Override
            public void success(String responseString) {
                JSONObject object;
                // A JSONException from any missing key or out-of-range index goes to the catch at
                // the end, which leaves the rest of the views unfilled.
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")){
                        object = null;
                        // The reply's data is an array whose second element, at index 1, holds the
                        // logistics entries.
                        JSONArray data = jsonObject.getJSONArray("data");
                        JSONArray array = data.getJSONArray(1);

                        // Example: with course_id "B" and entries for "A" then "B", the first pass
                        // sets object to entry[type] and the second matches "B" and breaks, so the
                        // match wins. With no match, object ends as entry[type]. An empty array
                        // leaves object null. An empty course_id makes every pass take
                        // entry[type], and an out-of-range type throws at the first pass that does
                        // not match.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject1 = new JSONObject(array.get(i).toString());
                            String course_id_temp = jsonObject1.getString("course_id");

                            if (!TextUtils.isEmpty(getCourseId(MyLogisticsActivity.this))
                                    && getCourseId(MyLogisticsActivity.this).equals(course_id_temp)){
                                object = new JSONObject(array.get(i).toString());
                                break;
                            }
                            // no matching course: fall back to the entry at the requested position
                            object = array.getJSONObject(getType(MyLogisticsActivity.this));
                        }
                        // No entries: nothing more is shown.
                        if (object == null) {
                            return;
                        }
                                String express_code = object.getString("delivery_code");
                                try{
                                    // Examples: "0" or "1" shows 未发货. "5" shows "5". A non-numeric
                                    // code such as "SF" fails to parse and is shown as it is. A
                                    // negative number leaves the status text unchanged.
                                    long expresscode = Long.parseLong(express_code);
                                    if (expresscode == 1 || expresscode == 0) {
                                        getLogisticsStatusView(MyLogisticsActivity.this).setText("未发货");
                                    }else if (expresscode > 1){
                                        getLogisticsStatusView(MyLogisticsActivity.this).setText(express_code);
                                    }
                                }catch (Exception e){
                                    getLogisticsStatusView(MyLogisticsActivity.this).setText(express_code);
                                }

                                String send_status = object.getString("send_status");
                                // This check compares text, so only the exact string "1" with
                                // send_status "0" shows the change-address button; "01" parses to
                                // 1 above but does not match here.
                                if (express_code.equals("1") && send_status.equals("0")) {
                                    getLogisticsIdentityView(MyLogisticsActivity.this).setVisibility(View.VISIBLE);
                                }else {
                                    getLogisticsIdentityView(MyLogisticsActivity.this).setVisibility(View.GONE);
                                }
                                String delivery_details = object.getString("kd100_data");
                                String address = object.getString("address");

                                // Set even when empty, so the click handler always sees the
                                // address of the latest loaded entry.
                                myAddress = address;
                                // order_id is optional in the entry: a missing key is ignored and
                                // the earlier order_id is kept.
                                try{
                                    order_id = object.getString("order_id");
                                }catch (Exception e){
                                }
                                try{
                                    // The address is itself a JSON string. A parse failure is
                                    // printed, and the address line keeps its earlier text.
                                    if (!TextUtils.isEmpty(address)){
                                        LogisAddressBeans logisAddressDetailsBeans = JSON.parseObject(address, LogisAddressBeans.class);
                                        my_logistics_address.setText("收货地址："+logisAddressDetailsBeans.getPostprovince()+logisAddressDetailsBeans.getPostcity()+logisAddressDetailsBeans.getPostdist()+logisAddressDetailsBeans.getPostaddress());
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // kd100_data is JSON whose lastResult data items are appended.
                                // Because onResume supplies a fresh list, events from an earlier
                                // load are not shown twice.
                                if (!TextUtils.isEmpty(delivery_details)) {
                                    LogisticsBeans logisticsBeans = JSON.parseObject(delivery_details, LogisticsBeans.class);
                                    list.addAll(logisticsBeans.getLastResult().getData());
                                    adapter.notifyDataSetChanged();
                                }
                    }else if (status.equals("29")){
                        finish();
                        Identity identity = new Identity(MyLogisticsActivity.this);
                        identity.getIdentity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.activity_my_logistics;
    }

    @Override
    public void initData() {
        // getLogisticsInfo reads the user id and token from spUtils, so spUtils must be set before
        // that request runs.
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        String courseName = intent.getStringExtra("course_name");
        String imageUrl = intent.getStringExtra("img");
        type = intent.getIntExtra("type",0);

        course_id = intent.getStringExtra("course_id");

        logistics_listview_content.setText(courseName);
        Glide.with(this).load(imageUrl).into(logistics_listview_img);
    }

    @Override
    public void initListener() {
        my_logistics_back.setOnClickListener(this);
        logistics_Identity.setOnClickListener(this);
    }

    @Override
    public void initView() {
        my_logistics_listview = findViewById(R.id.my_logistics_listview);
        my_logistics_back = findViewById(R.id.my_logistics_back);
        logistics_listview_img = findViewById(R.id.logistics_listview_img);
        logistics_listview_content = findViewById(R.id.logistics_listview_content);
        logistics_listview_status = findViewById(R.id.logistics_listview_status);
        my_logistics_address = findViewById(R.id.my_logistics_address);
        logistics_Identity = findViewById(R.id.logistics_Identity);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.my_logistics_back:
               finish();
               break;
           case R.id.logistics_Identity:
               //更改收货人 和 收货地址
               if (!TextUtils.isEmpty(myAddress)){
               LogisAddressBeans logisAddressDetailsBeans = JSON.parseObject(myAddress, LogisAddressBeans.class);
               Intent intent = new Intent(this, AddressActivity.class);
               intent.putExtra("type","3");
               intent.putExtra("contactname",logisAddressDetailsBeans.getContact_name());
               intent.putExtra("contactnumber",logisAddressDetailsBeans.getContact_number());
               intent.putExtra("postprovince",logisAddressDetailsBeans.getPostprovince());
               intent.putExtra("postcity",logisAddressDetailsBeans.getPostcity());
               intent.putExtra("postdist",logisAddressDetailsBeans.getPostdist());
               intent.putExtra("postaddress",logisAddressDetailsBeans.getPostaddress());
               intent.putExtra("order_id",order_id);
               intent.putExtra("areaid",logisAddressDetailsBeans.getArea_id());
               startActivity(intent);
               }
               break;
       }
    }

    @Override
    public void onResume() {
        // Rebuilding the list and adapter here means that returning from AddressActivity reloads
        // the status and address from the server and starts the event list empty.
        super.onResume();
        list = new ArrayList<>();
        adapter = new MyLogisticsAdapter(list,this);
        my_logistics_listview.setAdapter(adapter);
        getLogisticsInfo();
    }
}
