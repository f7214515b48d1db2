/*
 * Receives WeChat SDK callbacks for this app's WeChat login and share requests and turns a login
 * into an app session. onCreate and onNewIntent hand the incoming intent to the IWXAPI, which
 * calls back onReq or onResp. onResp sends auth results to getUserinfo and share results to the
 * JavaScript share callback. getUserinfo trades the auth code for tokens, keeps them in static
 * fields and the unionid in SPUtils, then either binds the unionid to the logged-in user or logs
 * in by unionid, sending other users to registration. The static token fields outlive the activity
 * and are shared by every instance.
 */
package com.lx.lanxiang_android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.home.util.LoginDataHandle;
import com.lx.lanxiang_android.athmodules.mine.beans.Login;
import com.lx.lanxiang_android.athmodules.mine.beans.WXBean;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.javascript.JetJavascriptCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.Parties;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.RegisteredActivity;
import com.lx.lanxiang_android.other.login.beans.LoginItembeans;
import com.lx.lanxiang_android.other.login.beans.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "JetWXEntryActivity";
    /**
     * Static, so the values outlive this activity and are seen by the next instance; they stay
     * empty until a token reply sets them.
     */
    private static String openid = "";
    private static String token = "";
    private static String refreshtoken = "";
    /**
     * Each setter returns the value it just stored, so a call can be used inline; there is no
     * other side effect.
     */
    public static String setOpenid(String opendata) {
        openid = opendata;
        return openid;
    }

    public static String setToken(String tokendata) {
        token = tokendata;
        return token;
    }

    /**
     * Public and static because the nested network callbacks and the registration intent read it
     * after the token reply is parsed; empty until then.
     */
    public static String unionid="";
    public static String setRefreshToken(String refreshdata) {
        return refreshtoken = refreshdata;
    }
    private static String nickname = "";

    /**
     * IWXAPI是第三方app和微信通信的openapi接口
     */
    private IWXAPI api;

    /**
     * Assigned in onCreate and reached from the anonymous callbacks through getSpUtils, so it is
     * null for anything that runs before onCreate assigns it.
     */
    private SPUtils spUtils;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since a window feature requested after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty layout is enough because the activity only receives the SDK callback and
        // finishes once it is handled.
        LinearLayout layout = new LinearLayout(this);
        setContentView(layout);

        api = WXAPIFactory.createWXAPI(this, Parties.WX_APP_ID);
        api.handleIntent(getIntent(), this);

        spUtils = new SPUtils(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery when this instance is
        // reused for a later WeChat callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        new StringBuilder().append("WXEntryActivity-onReq--req=").append(req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
//        1 登录
//        2 分享
        new StringBuilder().append("WXEntryActivity-onResp--resp.errCode=").append(resp.errCode);
        new StringBuilder().append("WXEntryActivity-onResp--resp.errStr=").append(resp.errStr);
        // A response type other than 1 or 2 matches neither branch, so the activity is left open.
        if(resp.getType() == 1) {
            // finish() follows as soon as the requests are issued; the callbacks below still use
            // this activity as the context for SPUtils, toasts and startActivity.
            getUserinfo(resp);
            finish();
        }else if (resp.getType()==2){
            finish();
            // For shares the activity closes first and then notifies the web layer through the
            // JavaScript bridge singleton.
            JetJavascriptCallback.getInstance().doShareCallback();
        }
    }


    /**
     * The cast to SendAuth.Resp relies on onResp having checked for type 1. The code from that
     * response is sent with the app id, secret and grant_type to the token URL, and the nested
     * callbacks below handle the reply.
     */
    private void getUserinfo(BaseResp resp) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", Parties.WX_APP_ID);
        params.put("secret", Parties.WX_APP_SECRET);
        params.put("code", ((SendAuth.Resp) resp).code);
        params.put("grant_type", "authorization_code");
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet(Parties.WX_TOKEN_URL, params, new NewUrlCallback() {

            @Override
            public void success(String result) {
                new StringBuilder().append("onComplete=").append(result.toString());
                try {
                    // Each getString throws JSONException when its key is missing, which reaches
                    // the catch below and shows the failure toast; fields are set in this order,
                    // so a reply without unionid leaves openid and the access token updated but
                    // unionid and the refresh token unchanged.
                    JSONObject jo = new JSONObject(result);
                    setOpenid(jo.getString("openid"));
                    setToken(jo.getString("access_token"));
                    unionid=jo.getString("unionid");
                    setRefreshToken(jo.getString("refresh_token"));
                    // The unionid is persisted before the branch, so it is stored whichever path
                    // follows.
                    getSpUtils(WXEntryActivity.this).setwxUnionid(unionid);
                    // A stored wxBind of "1" binds WeChat to the current account; any other value,
                    // like a null one in the outer else, falls through to the same unionid login.
                    if(getSpUtils(WXEntryActivity.this).getWxBind()!=null) {
                        if (getSpUtils(WXEntryActivity.this).getWxBind().equals("1")) {
                            TreeMap<String, String> treeMap = new TreeMap<>();
                            treeMap.put("user_id", getSpUtils(WXEntryActivity.this).getUserID());
                            treeMap.put("wx_unionid", WXEntryActivity.unionid);
                            treeMap.put("token", getSpUtils(WXEntryActivity.this).getUserToken());

                            // The signature covers the entries named in this array, the same three
                            // values passed to getBindWX.
                            String[] key = new String[]{"user_id", "wx_unionid", "token"};
                            String sig = PhoneInfo.getSign(key, treeMap);

                            Obtain.getBindWX(getSpUtils(WXEntryActivity.this).getUserID(), WXEntryActivity.unionid, getSpUtils(WXEntryActivity.this).getUserToken(), sig, new NewUrlCallback() {
                                @Override
                                public void success(String s) {
                                    // Any successful reply marks the binding done with "2" without
                                    // reading the body; an error leaves wxBind at "1", so the next
                                    // WeChat login tries the bind again.
                                    getSpUtils(WXEntryActivity.this).setwxBind("2");
                                }

                                @Override
                                public void error(int i, String s) {

                                }
                            });
                        } else {
                            TreeMap<String, String> treeMap = new TreeMap<>();
                            treeMap.put("wx_unionid", WXEntryActivity.unionid);

                            String[] key = new String[]{"wx_unionid"};
                            String sig = PhoneInfo.getSign(key, treeMap);

                            Obtain.getWXLogin(WXEntryActivity.unionid, sig, new NewUrlCallback() {
                                @Override
                                public void success(String s) {

                                    new StringBuilder().append("登录------").append(s);
                                    try {
                                        JSONObject object = new JSONObject(s);
                                        // Status "0" hands the whole reply to LoginDataHandle with
                                        // this activity as context; any other status posts a Login
                                        // event and opens RegisteredActivity with the unionid and
                                        // type "2".
                                        if (object.getString("status").equals("0")) {
                                            LoginDataHandle.getInstance().setData(s, WXEntryActivity.this);
                                        } else {
                                            new StringBuilder().append("----222--").append(s);


                                            Login login = new Login();
                                            // Posted sticky so a subscriber that registers after
                                            // this point still receives the last Login event.
                                            EventBus.getDefault().postSticky(login);
                                            Intent intent = new Intent(WXEntryActivity.this, RegisteredActivity.class);
                                            intent.putExtra("wx_unionid", unionid);
                                            intent.putExtra("type", "2");
                                            startActivity(intent);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void error(int i, String s) {
                                }
                            });
                        }
                    }else{
                        // Same unionid login as the else branch above, used when no wxBind value
                        // is stored.
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("wx_unionid", WXEntryActivity.unionid);
                        String[] key = new String[]{"wx_unionid"};
                        String sig = PhoneInfo.getSign(key, treeMap);


                        Obtain.getWXLogin(WXEntryActivity.unionid, sig, new NewUrlCallback() {
                            @Override
                            public void success(String s) {
                                new StringBuilder().append("登录------").append(s);
                                try {
                                    JSONObject object=new JSONObject(s);
                                    if(object.getString("status").equals("0")) {
                                        LoginDataHandle.getInstance().setData(s, WXEntryActivity.this);
                                    }else{
                                        new StringBuilder().append("----222--").append(s);


                                        Login login = new Login();
                                        EventBus.getDefault().postSticky(login);
                                        Intent intent = new Intent(WXEntryActivity.this, RegisteredActivity.class);
                                        intent.putExtra("wx_unionid", unionid);
                                        intent.putExtra("type", "2");
                                        startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void error(int i, String s) {
                            }
                        });
                    }

                }catch (Exception e){
                    Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(int code, String s) {
            }
        });

        // token and openid are read from the static fields when this line runs; only the token
        // callback above replaces them with new values.
        TreeMap<String, String> params2 = new TreeMap<>();
        params2.put("access_token", token);
        params2.put("openid", openid);
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet(Parties.WX_USERINFO_URL, params2, new NewUrlCallback() {

            @Override
            public void success(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    new StringBuilder().append("JSONObject-onComplete=").append(jo.toString());
                } catch (Exception e) {
                    new StringBuilder().append("Exception=").append(e.getLocalizedMessage());
                }
            }

            @Override
            public void error(int code, String s) {
            }
        });
    }
    /**
     * Static accessor the anonymous callbacks use to reach the instance field; it returns whatever
     * onCreate stored on the given activity.
     */
    public static SPUtils getSpUtils(WXEntryActivity wxEntryActivity) {
        return wxEntryActivity.spUtils;
    }

    /**
     * Copies the profile from a WXBean reply into SPUtils, marks the user logged in, posts sticky
     * MessageEvent and Login events and opens HomeActivity. Only EventBusException is caught, so a
     * parse failure or null data or user_setting propagates.
     */
    private void usersettint(String s) {
        try {
            WXBean regbean = JSON.parseObject(s, WXBean.class);
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setHeadimgurl(regbean.getData().getHeadimgurl());
            messageEvent.setName(regbean.getData().getNickname());
            EventBus.getDefault().postSticky(messageEvent);
            SPUtils spUtils = new SPUtils(WXEntryActivity.this);
            spUtils.setNickName(regbean.getData().getNickname());
            spUtils.setUserName(regbean.getData().getMobile());
            spUtils.setUserAvatar(regbean.getData().getHeadimgurl());
            spUtils.setIsLogin(true);
            spUtils.setUserID(regbean.getData().getId());
            spUtils.setUserToken(regbean.getData().getToken());
            spUtils.setExamLevel(regbean.getData().getUser_setting().getExam_level());
            spUtils.setExamType(regbean.getData().getUser_setting().getExam_type());
            spUtils.setSubject(regbean.getData().getUser_setting().getSubject());
            spUtils.setProvince(regbean.getData().getUser_setting().getProvince());
            Login login = new Login();
            EventBus.getDefault().postSticky(login);
            Intent intent = new Intent(WXEntryActivity.this, HomeActivity.class);
            startActivity(intent);
        } catch (EventBusException e) {
            Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like usersettint but parses a LoginItembeans reply, acts only on status 0, stores fixed exam
     * level, type, subject and province values instead of server settings, and finishes after
     * opening HomeActivity; any other status does nothing.
     */
    private void failure(String s) {
        try {
            LoginItembeans regbean = JSON.parseObject(s, LoginItembeans.class);
            if(regbean.getStatus()==0){
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setHeadimgurl(regbean.getData().getHeadimgurl());
                messageEvent.setName(regbean.getData().getNickname());
                EventBus.getDefault().postSticky(messageEvent);
                SPUtils spUtils = new SPUtils(WXEntryActivity.this);
                spUtils.setNickName(regbean.getData().getNickname());
                spUtils.setUserName(regbean.getData().getMobile());
                spUtils.setUserAvatar(regbean.getData().getHeadimgurl());
                spUtils.setIsLogin(true);
                spUtils.setUserID(regbean.getData().getId());
                spUtils.setUserToken(regbean.getData().getToken());
                spUtils.setExamLevel("3");
                spUtils.setExamType("1");
                spUtils.setSubject("1");
                spUtils.setProvince("110000");
                Login login = new Login();
                EventBus.getDefault().postSticky(login);

                Intent intent = new Intent(WXEntryActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }catch(EventBusException e){
            Toast.makeText(WXEntryActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
        }
    }
}
