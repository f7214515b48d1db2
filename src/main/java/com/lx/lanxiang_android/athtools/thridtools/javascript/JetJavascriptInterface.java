/*
 * Passes calls from a WebView's JavaScript to native code: each @JavascriptInterface method wraps
 * its argument in a Message with its own what code and posts it to the static
 * HomeWebActivity.JetMainHandler. The handler then does the work on its own looper thread, not on
 * the JavaScript bridge thread that invoked the method. The codes in use are 1 to 8 and 13 to 17.
 * The two payment methods first parse the order JSON and store its fields in the payment
 * singletons, so those values are in place before the handler receives code 4 or 5. JetMainHandler
 * must be assigned before any call, or sendMessage throws a NullPointerException.
 */
package com.lx.lanxiang_android.athtools.thridtools.javascript;

import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class JetJavascriptInterface {
    public static String TAG = "JetJavascriptInterface";

    private Context mcontext;

    public JetJavascriptInterface(Context mcontext) {
        this.mcontext = mcontext;
    }

    /**
     * 点击分享后回掉
     * @param callback 回掉
     */
    @JavascriptInterface
    public void shareComplete(String callback) {
        // Code 1 marks a finished share; the callback string goes to the handler unchanged as obj.
        Message msgTwo = new Message();
        msgTwo.what = 1;
        msgTwo.obj = callback;
        HomeWebActivity.JetMainHandler.sendMessage(msgTwo);
    }

    /**
     * 设置分享
     */
    @JavascriptInterface
    public void setShare(String js) {
        // Only code 2 is sent; the js argument is not put on the message, so obj stays null.
        Message message = new Message();
        message.what = 2;
        HomeWebActivity.JetMainHandler.sendMessage(message);
    }

    /**
     * 显示分享
     * @param json 分享内容
     * @param callback 回掉函数
     */
    @JavascriptInterface
    public void showAppShare(String json, String callback) {
        new StringBuilder().append("setShareContent，获取:").append(json);
        Message message = new Message();
        message.what = 3;
        // Unlike the other callback methods, this one sends the share JSON as obj with code 3, and
        // the callback argument is not passed on.
        message.obj = json;
        new StringBuilder().append("--------").append(message.obj);
        HomeWebActivity.JetMainHandler.sendMessage(message);
    }

    /**
     * 支付宝支付
     * @param orderInfo 支付宝的支付字符串　json格式的
     * @param callback 支付回掉
     */
    @JavascriptInterface
    public void aliPay(String orderInfo, String callback) {

        new StringBuilder().append("orderinfo:").append(orderInfo);

        // 解析orderinfo

        try {
            // If orderInfo is not valid JSON or has no "payStr" key, the JSONException is caught.
            // The singleton then keeps whatever payStr it held before, and code 4 is still sent
            // below.
            JSONObject object = new JSONObject(orderInfo);
            String payStr = object.getString("payStr"); // 只取payStr字符串
            JetAliaySDKPayment.getInstance().setPayStr(payStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posted only after setPayStr has run, so the handler sees the value stored above, or the
        // older one if parsing failed.
        Message alipayMesage = new Message();
        alipayMesage.what = 4;
        alipayMesage.obj = callback;
        HomeWebActivity.JetMainHandler.sendMessage(alipayMesage);
    }

    /**
     * 微信支付
     * @param orderInfo 微信的支付订单 json
     * @param callback 支付回掉
     */
    @JavascriptInterface
    public void wxPay(String orderInfo, String callback) {

        new StringBuilder().append("dowxpay orderinfo:").append("orderid=")
                .append(orderInfo).append("---").append("nonceStr=")
                .append(callback);

        try {
            // Each getString throws at the first missing key. Because every read happens before
            // any setter runs, a bad order leaves all five stored WeChat fields unchanged rather
            // than half updated.
            JSONObject object = new JSONObject(orderInfo);
            String oderid = object.getString("prepayId");
            String nonce = object.getString("partnerId");
            String noncestr = object.getString("nonceStr");
            String sign = object.getString("sign");
            String timestamp = object.getString("timeStamp");


            // Keys map to setters by position, not by name: "prepayId" goes to setWxpay_oderid and
            // "partnerId" goes to setWxpay_partnerId.
            JetWXSDKPayment.getInstance().setWxpay_oderid(oderid);
            JetWXSDKPayment.getInstance().setWxpay_nonceStr(noncestr);
            JetWXSDKPayment.getInstance().setWxpay_Sign(sign);
            JetWXSDKPayment.getInstance().setWxpay_timeStamp(timestamp);
            JetWXSDKPayment.getInstance().setWxpay_partnerId(nonce);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Code 5 is sent even when parsing failed, carrying only the callback string.
        Message wxpayMessage = new Message();
        wxpayMessage.what = 5;
        wxpayMessage.obj = callback;
        HomeWebActivity.JetMainHandler.sendMessage(wxpayMessage);
    }

    /**
     * 微信登录
     * @param callback 回掉函数
     */
    @JavascriptInterface
    public void wxAuth(String callback) {
        // Codes 6, 7 and 8 (WeChat, QQ and Sina login) each carry just the callback string as obj.
        Message wxAuthMessage = new Message();
        wxAuthMessage.what = 6;
        wxAuthMessage.obj = callback;
        HomeWebActivity.JetMainHandler.sendMessage(wxAuthMessage);
    }

    /**
     * QQ登录
     * @param callback 回掉函数
     */
    @JavascriptInterface
    public void qqAuth(String callback) {
        Message qqAuthMessage = new Message();
        qqAuthMessage.what = 7;
        qqAuthMessage.obj = callback;
        HomeWebActivity.JetMainHandler.sendMessage(qqAuthMessage);
    }

    /**
     * 新浪登录
     * @param callback 回掉
     */
    @JavascriptInterface
    public void sinaAuth(String callback) {
        Message sinaAuthMessage = new Message();
        sinaAuthMessage.what = 8;
        sinaAuthMessage.obj = callback;
        HomeWebActivity.JetMainHandler.sendMessage(sinaAuthMessage);
    }

    /**
     * 进入课程
     */
    @JavascriptInterface
    public void enterCourse(String obj) {
        new StringBuilder().append("enterCourse begin").append(obj);
        // Code 14; the raw argument string is passed on without parsing.
        Message enterCourseMessage = new Message();
        enterCourseMessage.what = 14;
        enterCourseMessage.obj = obj;
        HomeWebActivity.JetMainHandler.sendMessage(enterCourseMessage);
    }

    @JavascriptInterface
    public void showAppLogin(String args) {
        new StringBuilder().append("showAppLogin begin").append(args);
        // Code 13. Note that the numbers here are not in the order of the methods.
        Message showLoginMessage = new Message();
        showLoginMessage.what = 13;
        showLoginMessage.obj = args;
        HomeWebActivity.JetMainHandler.sendMessage(showLoginMessage);
    }

    @JavascriptInterface
    public void enterRoom(String args) {
        new StringBuilder().append("enterRoom begin").append(args);
        // Code 15, raw argument as obj.
        Message enterRoomMessage = new Message();
        enterRoomMessage.what = 15;
        enterRoomMessage.obj = args;
        HomeWebActivity.JetMainHandler.sendMessage(enterRoomMessage);
    }

    @JavascriptInterface
    public void enterPaper(String args) {
        new StringBuilder().append("enterPaper begin").append(args);
        // Code 16, raw argument as obj.
        Message enterPaperMessage = new Message();
        enterPaperMessage.what = 16;
        enterPaperMessage.obj = args;
        HomeWebActivity.JetMainHandler.sendMessage(enterPaperMessage);
    }

    @JavascriptInterface
    public void enterQuestion(String args) {
        new StringBuilder().append("enterQuestion begin").append(args);
        // Code 17, raw argument as obj.
        Message enterQuestionMessage = new Message();
        enterQuestionMessage.what = 17;
        enterQuestionMessage.obj = args;
        HomeWebActivity.JetMainHandler.sendMessage(enterQuestionMessage);
    }

}
