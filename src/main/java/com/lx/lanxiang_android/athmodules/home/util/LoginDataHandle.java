/*
 * Turns a login response string into stored session data and a move to HomeActivity. setData
 * handles a normal login and setLookOtherData a guest login. Each checks the status, records the
 * guest flag, then passes the whole string to usersettint when data.user_setting is a JSON object,
 * or to failure otherwise. Those two parse it again into bean classes, post a sticky MessageEvent,
 * write the profile through SPUtils and start HomeActivity. The singleton keeps context, spUtils
 * and activity as fields, so an entry point must set them before either helper runs, and each
 * later call overwrites them.
 */
package com.lx.lanxiang_android.athmodules.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.Login;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.MessageEvent;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.LoginBeans;
import com.lx.lanxiang_android.other.login.beans.LoginItembeans;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.json.JSONObject;

public class LoginDataHandle {
    /**
     * Created eagerly. It keeps the last caller's activity in a field until the next call replaces
     * it.
     */
    private static LoginDataHandle handle = new LoginDataHandle();
    private Context context;
    private SPUtils spUtils;
    private String loginType;
    private Activity activity;

    public static LoginDataHandle getInstance(){
        return handle;
    }

    /**
     * org.json's getString also turns a numeric 0 into "0", so both forms pass the check below. A
     * parse error, a missing key, or any runtime failure thrown up from the helpers lands in the
     * catch and is only printed.
     */
    public void setData(String data, final Activity activity) {
        spUtils = new SPUtils(APP.context);
        context = APP.context;
        this.activity =activity;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                String startup = null;
                spUtils.setJustLook(0);     //正常登陆，不是游客
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // get throws if user_setting is absent. A JSON null comes back as JSONObject.NULL,
                // which is not a JSONObject, so {"user_setting":null} goes to failure, while
                // {"user_setting":{"exam_level":"2"}} goes to usersettint.
                Object user_setting = jsonObject1.get("user_setting");
                if (user_setting instanceof JSONObject){    //完善信息
                    JSONObject jsonObject2 = (JSONObject) user_setting;
                    usersettint(data);
                }else {     //没有用户设置, 使用默认设置
                    failure(data);

                }

                // This runs after navigation has already started. A missing "startup" key throws
                // here and is only logged. show_vip is kept for the mine tab's VIP row.
                JSONObject jsonObject2 = jsonObject1.getJSONObject("startup");
                startup = jsonObject2.getString("show_vip");
                spUtils.setShowVip(startup);

            } else {
                // On a non-zero status only the response's message is shown. Nothing is stored,
                // though the fields set above still change.
                String message = jsonObject.getString("message");
                ToastUtils.showfToast(APP.context, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as setData, but marks the session as a guest and also keeps loginType
     * on the singleton.
     */
    public void setLookOtherData(String data, final Activity activity, String loginType) {
        spUtils = new SPUtils(APP.context);
        context = APP.context;
        this.activity =activity;
        this.loginType = loginType;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.getString("status");
            if (status.equals("0")) {
                String startup = null;
                spUtils.setJustLook(1);     //游客登陆
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // getString throws if is_xueyuan_manager is missing, which skips both helpers and
                // leaves only the guest flag written.
                String ismanager = jsonObject1.getString("is_xueyuan_manager");
                Object user_setting = jsonObject1.get("user_setting");
                if (user_setting instanceof JSONObject){    //完善信息
                    JSONObject jsonObject2 = (JSONObject) user_setting;
                    usersettint(data);
                }else {     //没有用户设置, 使用默认设置
                    failure(data);
                }

                JSONObject jsonObject2 = jsonObject1.getJSONObject("startup");
                startup = jsonObject2.getString("show_vip");

            } else {
                String message = jsonObject.getString("message");
                ToastUtils.showfToast(APP.context, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when no user settings came back. It saves the profile fields from LoginItembeans and
     * fills exam level, type, subject and province with fixed values. Only EventBusException is
     * caught here, so a null data object throws on to the caller's catch.
     */
    private void failure(String data) {
        try {
            LoginItembeans bean = JSON.parseObject(data,LoginItembeans.class);
            if (bean.getStatus() == 0) {    //成功
                MessageEvent event = new MessageEvent();
                event.setHeadimgurl(bean.getData().getHeadimgurl());
                event.setName(bean.getData().getNickname());
                EventBus.getDefault().postSticky(event);

                // Makes a fresh SPUtils on the stored context instead of using the spUtils field.
                // Both are built from APP.context by the caller.
                SPUtils utils = new SPUtils(context);
                utils.setNickName(bean.getData().getNickname());
                utils.setUserName(bean.getData().getMobile());
                utils.setIsLogin(true);
                utils.setUserID(bean.getData().getId());
                utils.setUserToken(bean.getData().getToken());
                utils.setUserAvatar(bean.getData().getHeadimgurl());
                utils.setwxUnionid(bean.getData().getWx_unionid());

                // These fixed values stand in for the missing user_setting, so the four keys hold
                // values after a login without settings.
                utils.setExamLevel("3");
                utils.setExamType("1");
                utils.setSubject("1");
                utils.setProvince("110000");

                // Started from the application context, so in a new task. Unlike usersettint,
                // this path never finishes the activity.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             context.startActivity(intent);

            } else if (bean.getStatus() == 21) { //用户不存在
                ToastUtils.showfToast(context, "用户不存在");
            } else if (bean.getStatus() == 24) {    //密码错误
                ToastUtils.showfToast(context, "密码错误");
            }
        } catch (EventBusException e) {
            Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used when user_setting is an object. It stores the same profile fields as failure but takes
     * exam level, type, subject and province from the response. It then posts a sticky Login
     * event, opens HomeActivity and finishes the calling activity.
     */
    private void usersettint(String data) {
        try {
            LoginBeans bean = JSON.parseObject(data, LoginBeans.class);
            if (bean.getStatus() == 0) {    //成功
            MessageEvent event = new MessageEvent();
            event.setHeadimgurl(bean.getData().getHeadimgurl());
            event.setName(bean.getData().getNickname());
            EventBus.getDefault().postSticky(event);
                spUtils.setNickName(bean.getData().getNickname());
                spUtils.setUserName(bean.getData().getMobile());
                spUtils.setIsLogin(true);
                spUtils.setUserID(bean.getData().getId());
                spUtils.setUserToken(bean.getData().getToken());
                spUtils.setUserAvatar(bean.getData().getHeadimgurl());


                // getUser_setting is expected to be non-null, since the caller has already seen an
                // object under that key.
                spUtils.setExamLevel(bean.getData().getUser_setting().getExam_level());
                spUtils.setExamType(bean.getData().getUser_setting().getExam_type());
                spUtils.setSubject(bean.getData().getUser_setting().getSubject());
                spUtils.setProvince(bean.getData().getUser_setting().getProvince());
                spUtils.setwxUnionid(bean.getData().getWx_unionid());

                // Both events are sticky, so subscribers that register after HomeActivity starts
                // still receive them.
                Login l = new Login();
                EventBus.getDefault().postSticky(l);
                // context is the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // needed to start an activity from it.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // activity can be null, and then only HomeActivity is started.
                if (activity != null) {
                    activity.finish();
                }
            } else if (bean.getStatus() == 21) { //用户不存在
                ToastUtils.showfToast(context, "用户不存在");
            } else if (bean.getStatus() == 24) {    //密码错误
                ToastUtils.showfToast(context, "密码错误");
            }
        } catch (EventBusException e) {
            Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
