/*
 * Lists the user's shipping addresses and, when opened with int extra type 1, lets the caller pick
 * one. loadData calls getShip, which fetches the addresses with a signed user_id and token
 * request. It refills one shared static list and adapter. In picker mode, tapping a row reads the
 * row's visible text, posts it as a sticky AddressMess on EventBus and closes. The list, adapter,
 * parsed response and SPUtils are static, so each new instance replaces them in initData before
 * getShip uses them.
 */
package com.lx.lanxiang_android.other.login.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.AddressMess;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.adapter.ObtainAddressAdapter;
import com.lx.lanxiang_android.other.login.beans.ObtainAddressBeans;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址
 */
public class ShippingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout shipping_add_address;
    /**
     * Static so that the static getShip can build the signed request without an instance.
     */
    private static SPUtils spUtils;
    private ListView shipping_listview;
    private RelativeLayout shippint_listview_relativelayout;
    private static ObtainAddressBeans obtainAddressBeans;
    private Dialog dialog;
    /**
     * Backing data for addressAdapter. getShip clears and refills this same list, so the adapter
     * never needs to be replaced.
     */
    private static List<ObtainAddressBeans.DataBean> list;
    private static ObtainAddressAdapter addressAdapter;
    private static String TAG = "ShippingActivity";
    private int type;
    private RelativeLayout shipping_back;

    @Override
    public int getViewId() {
        return R.layout.activity_shipping;
    }

    @Override
    public void initData() {
        // 1 turns on picker mode in initListener; a missing extra defaults to 0, which leaves rows
        // not clickable.
        type = getIntent().getIntExtra("type", 0);
        spUtils = new SPUtils(this);
        list = new ArrayList<ObtainAddressBeans.DataBean>();
        addressAdapter = new ObtainAddressAdapter(list, this);
        shipping_listview.setAdapter(addressAdapter);
    }

    @Override
    public void initListener() {
        shipping_back.setOnClickListener(this);
        shipping_add_address.setOnClickListener(this);
        // Checked once at listener setup, so changing type later doesn't attach or remove the row
        // handler.
        if (type==1) {
            shipping_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListView listView = getShippingListview(ShippingActivity.this);
                    // child views only cover the visible rows
                    RelativeLayout viewByPosition = (RelativeLayout) listView.getChildAt(position - listView.getFirstVisiblePosition());
                    TextView ship_listview_people = (TextView) viewByPosition.findViewById(R.id.ship_listview_people);
                    TextView ship_listview_phone = (TextView) viewByPosition.findViewById(R.id.ship_listview_phone);
                    TextView ship_listview_address = (TextView) viewByPosition.findViewById(R.id.ship_listview_address);
                    // The id comes from the data list by position, while name, phone and address
                    // are read from the on-screen row views.
                    String addressId = list.get(position).getId();
                    AddressMess address = new AddressMess();
                    address.setContact_name(ship_listview_people.getText().toString().trim());
                    address.setContact_number(ship_listview_phone.getText().toString().trim());
                    // The whole displayed address line goes into the province field.
                    address.setPostprovince(ship_listview_address.getText().toString().trim());
                    address.setAddressId(addressId);
                    // Sticky, so a subscriber that registers after this screen closes still
                    // receives the chosen address.
                    EventBus.getDefault().postSticky(address);
                    finish();
                }
            });
        }
    }

    @Override
    public void initView() {
        shipping_add_address = (RelativeLayout) findViewById(R.id.shipping_add_address);
        shipping_listview = (ListView) findViewById(R.id.shipping_listview);
        shipping_back = (RelativeLayout) findViewById(R.id.shipping_back);
    }

    @Override
    public void loadData() {
        getShip();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shipping_add_address:
                Intent intent = new Intent(this, AddressActivity.class);
                // Passed as the string "0" rather than an int.
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.shipping_back:
                finish();
                break;
        }
    }

    /**
     * Needs initData to have run first, since it reads the static spUtils, list and
     * addressAdapter.
     */
    public static void getShip() {
        TreeMap<String, String> obtainAddress = new TreeMap<>();
        obtainAddress.put("user_id", spUtils.getUserID());
        obtainAddress.put("token", spUtils.getUserToken());
        String obtainAddressMD5_Str = PhoneInfo.getSign(new String[]{"user_id", "token"}, obtainAddress);
        Obtain.getAddress(spUtils.getUserID(), spUtils.getUserToken(), obtainAddressMD5_Str, new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(String data) {
                getTag();
                // Clears the list before parsing, so a non-zero status leaves an empty list on
                // screen.
                getList().removeAll(getList());
                // Keeps the parsed response in a static field that any later reader sees until the
                // next fetch.
                setObtainAddressBeans(JSON.parseObject(data, ObtainAddressBeans.class));
                if (getObtainAddressBeans().getStatus() == 0) {
                    getList().addAll(getObtainAddressBeans().getData());
                    getAddressAdapter().notifyDataSetChanged();
                }else{
                    // Notified even on failure, so the cleared list is redrawn as empty.
                    getAddressAdapter().notifyDataSetChanged();

                }
            }
        });
    }


    public static List getList() {
        return list;
    }

    public static String getTag() {
        return TAG;
    }


    public static ObtainAddressBeans setObtainAddressBeans(ObtainAddressBeans data) {
        ShippingActivity.obtainAddressBeans = data;
        return data;
    }

    public static ObtainAddressBeans getObtainAddressBeans() {
        return obtainAddressBeans;
    }

    public static ObtainAddressAdapter getAddressAdapter() {
        return addressAdapter;
    }

    /**
     * Static accessor that lets the row click listener reach this instance's ListView.
     */
    public static ListView getShippingListview(ShippingActivity shippingActivity) {
        return shippingActivity.shipping_listview;
    }
}
