/*
 * Takes over only the buy button of the inherited group pay screen. With WeChat Pay or Alipay
 * checked, it builds a signed order that opens a new group and sends it to one of two order
 * endpoints depending on shipping. It then acts on the answer by opening the success screen or
 * starting the chosen payment. Every other click, and a buy tap with neither method checked, falls
 * through to GroupPayActivity.onClick. It reads delivery_type, address_id, course_id and
 * discount_id from the parent, which must be filled before the buy tap.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.PaySuccessActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.AlipayBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.WXPayBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.alipay.Alipay;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.JetWXPay;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeMap;

/**
 * Pays a group-buy course of the B mode at the appointed price and opens a group of the user's
 * own (the group pay screen, with no group to join): the order carries create_prepay_group
 * instead of a group_id. The WeChat Pay answer closes it through mygrouppay.
 */
public class MyGroupPayBActivity extends GroupPayActivity {

    /**
     * Set to the newest instance each time getViewId runs; nothing in this class clears it.
     */
    public static MyGroupPayBActivity mygrouppay;

    @Override
    public int getViewId() {
        mygrouppay = this;
        return super.getViewId();
    }

    @Override
    public void onClick(View v) {
        boolean wechat = ((RadioButton) findViewById(R.id.pay_ment_radio)).isChecked();
        // Reads as: not the buy button, or neither pay_ment_radio nor pay_ment_button checked. In
        // either case the parent handles the click unchanged.
        if (v.getId() != R.id.pay_ment_buy || !wechat && !((RadioButton) findViewById(R.id.pay_ment_button)).isChecked()) {
            super.onClick(v);
            return;
        }
        String payType = wechat ? "2" : "1";
        SPUtils sp = new SPUtils(this);
        // Example: delivery_type "1" with an address chosen sends address_id and uses placeOrderB.
        // delivery_type "0", or no address yet, leaves address_id out and uses placeOrderBAL.
        boolean shipped = !delivery_type.equals("0") && address_id != null;
        TreeMap<String, String> map = new TreeMap<>();
        if (shipped) {
            map.put("address_id", address_id);
        }
        map.put("course_id", course_id);
        map.put("create_prepay_group", "1");
        map.put("discount_id", String.valueOf(discount_id));
        map.put("pay_type", payType);
        map.put("token", sp.getUserToken());
        map.put("user_id", sp.getUserID());
        // The sign is built from the map's own keys, which a TreeMap hands over in sorted order.
        // Every key put above is therefore signed, address_id only when shipped.
        String sign = PhoneInfo.getSign(map.keySet().toArray(new String[0]), map);
        NewUrlCallback answer = new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (!jsonObject.getString("status").equals("0")) {
                        ToastUtils.showfToast(MyGroupPayBActivity.this, jsonObject.getString("message"));
                    } else if (jsonObject.get("data").toString().contains("null")) {
                        startActivity(new Intent(MyGroupPayBActivity.this, PaySuccessActivity.class));
                        finish();
                    } else if (wechat) {
                        // The same body is parsed again with fastjson into WXPayBeans for typed
                        // fields, and the timestamp is turned into text for the WeChat call.
                        WXPayBeans.DataBean data = JSON.parseObject(json, WXPayBeans.class).getData();
                        JetWXPay.doJetWXPay(MyGroupPayBActivity.this, data.getPrepayId(), data.getPartnerId(), data.getNonceStr(), data.getAppsign(), String.valueOf(data.getTimestamp()));
                    } else {
                        Alipay.alipay(MyGroupPayBActivity.this, JSON.parseObject(json, AlipayBeans.class).getData().getPayStr().trim());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorCode, String message) {
            }
        };
        // Both calls pass the values that went into the signed map, so a change to the map needs
        // the same change here.
        if (shipped) {
            Obtain.placeOrderB(address_id, course_id, String.valueOf(discount_id), payType, sp.getUserToken(), sp.getUserID(), "1", sign, answer);
        } else {
            Obtain.placeOrderBAL(course_id, String.valueOf(discount_id), payType, sp.getUserToken(), sp.getUserID(), "1", sign, answer);
        }
    }
}
