/*
 * Builds a WeChat Pay request from values the caller already holds (prepay id, merchant number,
 * random string, signature, timestamp) and hands it to the WeChat app through the OpenSDK.
 * doJetWXPay creates and registers an IWXAPI for Parties.WX_APP_ID, copies its arguments into the
 * static fields, fills a PayReq from them and sends it. The static fields keep only the most
 * recent call's values.
 */
package com.lx.lanxiang_android.athtools.thridtools.wxtotal;

import android.content.Context;

import com.lx.lanxiang_android.athtools.utils.Parties;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class JetWXPay {

    private static final String TAG = "JetWXPay";
    private static IWXAPI iwxapi;//微信支付的API
    private static String wx_appId;
    private static String wx_partnerId;
    private static String wx_prepayId;
    private static String wx_packageValue;
    private static String wx_nonceStr;
    private static String wx_sign;
    private static String wx_timeStamp;

    /**
     * 执行微信支付
     */
    public static void doJetWXPay(Context context, String prepayId, String partnerId, String nonceStr, String sign, String timeStamp) {
        // The third argument asks the SDK to check the app signature when talking to WeChat.
        iwxapi = WXAPIFactory.createWXAPI(context, Parties.WX_APP_ID, true);
        iwxapi.registerApp(Parties.WX_APP_ID);

        wx_appId = Parties.WX_APP_ID;
        wx_partnerId = partnerId;
        wx_prepayId = prepayId;
        wx_packageValue = "Sign=WXPay";
        wx_nonceStr = nonceStr;
        wx_timeStamp = timeStamp;
        wx_sign = sign;

        PayReq request = new PayReq();
        request.appId = wx_appId;      //app id
        request.nonceStr = wx_nonceStr;//随机字符串，不长于32位。推荐随机数生成算法
        request.packageValue = wx_packageValue; //扩展字段，参数值Sign=WXPay，暂填写固定值Sign=WXPay
        request.partnerId = wx_partnerId; //商户号
        request.prepayId = wx_prepayId;   //预支付交易会话ID
        request.timeStamp = wx_timeStamp; //时间戳
        request.sign = sign;              //签名
        iwxapi.registerApp(request.appId);
        iwxapi.sendReq(request);
    }

    /**
     * 产生20位数字组成的随机字符串
     */
    private static String getNonceStr() {
        // Math.random() lies in [0, 1), so (int) (x * 10) is always one digit 0 to 9. For example,
        // 0.734 gives 7, and twenty rounds give twenty such digits.
        String strRand = "";
        for (int i = 0; i < 20; i++) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        return strRand;
    }
}
