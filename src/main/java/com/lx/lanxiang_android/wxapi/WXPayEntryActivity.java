/*
 * Receives the WeChat Pay result for this app and decides where the user goes next. onCreate and
 * onNewIntent pass the intent to the IWXAPI, which calls onResp. onResp reads the global flags
 * APP.isJs, APP.isPay and APP.isVip, set elsewhere, to choose between answering a web page through
 * the JavaScript bridge, restarting the membership screen, showing the pay success screen or
 * returning to the group-buy screen. Success, communication error and cancel close this activity;
 * other pay error codes leave it open.
 */
package com.lx.lanxiang_android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupBuyActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupPayActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyGroupPayBActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyGroupBeans;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.PaySuccessActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.javascript.JetJavascriptCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.Parties;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    /**
     * Assigned in onCreate; only getMyGroup reads it, for the user id and token.
     */
    private SPUtils spUtils;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Parties.WX_APP_ID);
        api.handleIntent(getIntent(), this);
        spUtils = new SPUtils(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current when a later payment result is delivered to an existing
        // instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        new StringBuilder().append("WXPayEntryActivity-onResp: ").append(resp);
        // Only pay responses are handled here; any other type just toasts its errStr and leaves
        // the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            new StringBuilder().append("onPayFinish,errCode=").append(resp.errCode);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showfToast(WXPayEntryActivity.this, "支付成功");
                // isJs takes precedence over the other flags: a payment started from a web page is
                // reported back as "1" and no native screen is opened.
                if(APP.isJs){
                    JetJavascriptCallback.getInstance().doPayCallback("1");
                    finish();
                }else {
                    if (APP.isPay) {
                        // Membership purchase: the open OpenMenberActivity is finished and its
                        // static series list cleared, then a new one is started through the
                        // application context; isVip is reset so the next payment does not take
                        // this path.
                        if (APP.isVip) {
                            OpenMenberActivity.instance.finish();
                            OpenMenberActivity.series_cidList.clear();
                            finish();
                            Intent intent = new Intent(APP.context, OpenMenberActivity.class);
                            APP.context.startActivity(intent);
                            APP.isVip = false;
                        } else {
                            Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // With isPay false the payment is treated as a group buy: GroupBuyActivity
                        // reopens for APP.Courseid with type "4", and one leftover pay screen is
                        // closed, GroupPayActivity first if both are alive.
                        Intent intent = new Intent(WXPayEntryActivity.this, GroupBuyActivity.class);
                        intent.putExtra("course_id", APP.Courseid);
                        intent.putExtra("type", "4");
                        APP.context.startActivity(intent);
                        finish();
                        if (GroupPayActivity.groupbuy != null) {
                            GroupPayActivity.groupbuy.finish();
                        } else if (MyGroupPayBActivity.mygrouppay != null) {
                            MyGroupPayBActivity.mygrouppay.finish();
                        }

                    }
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                // Web callers get the SDK error code as text here, while the cancel branch below
                // sends the literal "-2"; both branches toast and close.
                if(APP.isJs) {
                    JetJavascriptCallback.getInstance().doPayCallback(String.valueOf(resp.errCode));
                }
                ToastUtils.showfToast(WXPayEntryActivity.this,"配置错误");
                finish();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                if(APP.isJs) {
                    JetJavascriptCallback.getInstance().doPayCallback("-2");
                }
                ToastUtils.showfToast(WXPayEntryActivity.this, "用户取消");
                finish();
            }
        } else {
            ToastUtils.showfToast(WXPayEntryActivity.this,resp.errStr);
        }
    }

    /**
     * Fetches the user's group for APP.Courseid with a signature over user_id, token and
     * course_id. On status "0" it opens GroupBuyActivity with the sponsor group id and type "2";
     * any other status opens PaySuccessActivity.
     */
    private void getMyGroup(){
        Toast.makeText(WXPayEntryActivity.this,"",Toast.LENGTH_SHORT).show();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("course_id", APP.Courseid);
        String[] key = new String[]{"user_id", "token", "course_id"};
        String sig = PhoneInfo.getSign(key, treeMap);

        Obtain.getMyGroup(spUtils.getUserID(), spUtils.getUserToken(), APP.Courseid,sig, new NewUrlCallback() {
            @Override
            public void success(String s) {
                new StringBuilder().append("---我的团购---").append(s);
                Toast.makeText(WXPayEntryActivity.this,"团购",Toast.LENGTH_SHORT).show();
                try{
                    // data and data.config are read before status is checked, so a reply missing
                    // either throws JSONException and opens nothing, whatever its status.
                    JSONObject object =new JSONObject(s);
                    String status =object.getString("status");
                    JSONObject object1 =object.getJSONObject("data");
                    JSONObject object2 =object1.getJSONObject("config");
                    if(status.equals("0")){
                        MyGroupBeans myGroupBeans =JSON.parseObject(s,MyGroupBeans.class);
                        Intent intent = new Intent(WXPayEntryActivity.this,GroupBuyActivity.class);
                        intent.putExtra("course_id",APP.Courseid);
                        intent.putExtra("group_id",myGroupBeans.getData().getMygroup().getSponsor_group_id());
                        intent.putExtra("type","2");
                        APP.context.startActivity(intent);
                        finish();
                        // Same close step as in onResp: at most one of the two pay screens is
                        // finished.
                        if (GroupPayActivity.groupbuy!=null){
                            GroupPayActivity.groupbuy.finish();
                        }else if (MyGroupPayBActivity.mygrouppay!=null){
                            MyGroupPayBActivity.mygrouppay.finish();
                        }
                    }else{
                        Intent intent =new Intent(WXPayEntryActivity.this,PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    new StringBuilder().append("---错误---").append(e.toString());
                }
            }


            @Override
            public void error(int i, String s) {
                new StringBuilder().append(i).append("---错误---").append(s.toString());
            }
        });
        Toast.makeText(WXPayEntryActivity.this,"团购B",Toast.LENGTH_SHORT).show();
    }
}
