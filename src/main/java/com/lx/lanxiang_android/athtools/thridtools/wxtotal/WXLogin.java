/*
 * Starts a WeChat login. It creates an IWXAPI, registers the app id, builds a SendAuth request for
 * the user-info scope and sends it only when the WeChat client is installed, with a toast in
 * either case.
 */
package com.lx.lanxiang_android.athtools.thridtools.wxtotal;

import android.content.Context;
import android.widget.Toast;

import com.lx.lanxiang_android.athtools.utils.Parties;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录
 */
public class WXLogin {

    private static final String TAG = "WXLogin";
    private static IWXAPI iwxapi; //微信登录的API

    /**
     * 登录微信
     */
    public static void doWeixinLogin(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(context, null);
        // 将应用的appId注册到微信
        iwxapi.registerApp(Parties.WX_APP_ID);

        // 构造一个Req
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo"; // 用于微信登录
        // A fixed state value, which WeChat returns unchanged in its authorization response.
        req.state = "wechat_JetSDK";

        // The request is built first, but without the client the method returns here and nothing
        // is sent.
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(context.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 向微信发送请求
        iwxapi.sendReq(req);
        // This toast shows once the request is handed to WeChat, not once the user has logged in.
        Toast.makeText(context.getApplicationContext(), "已成功，请稍后", Toast.LENGTH_SHORT).show();
    }


}
