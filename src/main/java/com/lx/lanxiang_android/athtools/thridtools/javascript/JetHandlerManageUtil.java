/*
 * Connects the web page's JavaScript bridge to native actions and carries results back into the
 * page. Jet_HandlerManage installs one main-looper Handler in HomeWebActivity.JetMainHandler and
 * switches on JetHandlerNum codes. The request codes store a JavaScript callback name in
 * JetJavascriptCallback and then start a share, payment or login. The result codes call
 * window[name](payload) in HomeWebActivity.home_web_webview. Course, room and paper messages parse
 * JSON from the page, call the backend through Obtain with a signature from PhoneInfo.getSign, and
 * open the matching activity. The static spUtils is assigned only in Jet_HandlerManage, so that
 * method must run before any helper that reads the user id or token.
 */
package com.lx.lanxiang_android.athtools.thridtools.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseGroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseInfoBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athmodules.home.activity.EnterQuestonActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.alipay.Alipay;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.JetWXPay;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXLogin;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JetHandlerManageUtil {

    private static String TAG = JetHandlerManageUtil.class.getSimpleName();
    /**
     * Holds the stored user id and token that enterCourse, enterRoom and isRegister read. It is
     * null until Jet_HandlerManage runs, and those calls dereference it without a check.
     */
    private static SPUtils spUtils;

    public static String getTag() {
        return TAG;
    }

    /**
     * spUtils is rebuilt from the given context on every call, but the handler is created only
     * once. Later calls keep the handler that captured the first context, and every
     * start-activity, share and payment case uses that context.
     */
    @SuppressLint("HandlerLeak")
    public static void Jet_HandlerManage(final Context context) {
        DLog.i(TAG, "进入Jet_HandlerManage");
        spUtils = new SPUtils(context);
        if (HomeWebActivity.JetMainHandler == null) {
            DLog.i(TAG, "JetMainHandler=null");
            // Binding to the main looper means messages posted from any thread are handled on the
            // UI thread. The WebView, popup window and startActivity calls below run there.
            HomeWebActivity.JetMainHandler = new Handler(Looper.getMainLooper()) {


                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {

                        // The page supplies the callback name in msg.obj. msg_sharecallback later
                        // invokes it.
                        case JetHandlerNum.msg_shareComplete:

                            DLog.i(getTag(), "********* JetHandlerNum.msg_shareComplete:" + msg.obj);

                            JetJavascriptCallback.getInstance().setJScallback_share((String) msg.obj);

                            break;
                        case JetHandlerNum.msg_setShare:

                            DLog.i(getTag(), "********* JetHandlerNum.msg_setShare:" + msg.obj);

                            break;
                        // Unlike msg_shareComplete, this case always registers the fixed name
                        // "__shareCallback". The JSON must hold title, image, url and text.
                        // getString throws when a key is missing, and the catch below then logs
                        // the error, so no share window appears.
                        case JetHandlerNum.msg_setShareContent:
                            DLog.i(getTag(), "********* JetHandlerNum.msg_setShareContent:" + msg.obj);
                            JetJavascriptCallback.getInstance().setJScallback_share("__shareCallback");
                            try {

                                JSONObject data = new JSONObject((String) msg.obj);
                                final String title = data.getString("title");
                                final String image = data.getString("image");
                                final String url = data.getString("url");
                                final String text = data.getString("text");

                                DLog.i(getTag(), "json data: title=" + title);
                                DLog.i(getTag(), "json data: image=" + image);
                                DLog.i(getTag(), "json data: url=" + url);

                                JetShareWindow.shareWindowShow(context, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The window is dismissed before the id check, so a click
                                        // on any view closes it, including ids with no share
                                        // action.
                                        JetShareWindow.popupWindow.dismiss();

                                        switch (v.getId()) {
                                            // The last argument selects the WeChat target: 0 for
                                            // the friend button here and 1 for the moments button
                                            // below.
                                            case R.id.weixinghaoyou: //微信好友
                                            {
                                                WXShare.shareToWX(context, title, image, url,text, 0);
                                            }
                                            break;
                                            case R.id.pengyouquan: //朋友圈
                                            {
                                                WXShare.shareToWX(context, title, image, url,text,1);
                                            }
                                            break;
                                            default:
                                                break;
                                        }


                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                                DLog.i(getTag(), "调用-设置分享内容-Exception:" + e.getLocalizedMessage());
                            }
                            break;
                        // msg.obj is the JavaScript function that receives the payment result. The
                        // order string must already be stored in JetAliaySDKPayment, otherwise ""
                        // is passed. The handler's context must be an Activity or the cast throws.
                        case JetHandlerNum.msg_doalipay: {
                            DLog.i(getTag(), "*调用-支付宝支付接口*msg.obj:" + msg.obj);
                            JetJavascriptCallback.getInstance().setJScallback_pay((String) msg.obj);
                            Alipay.alipay((Activity)context,JetAliaySDKPayment.getInstance().getPayStr());
                        }
                        break;
                        case JetHandlerNum.msg_dowxpay: {
                            DLog.i(getTag(), "*调用-微信支付接口*msg.obj:" + msg.obj);
                            JetJavascriptCallback.getInstance().setJScallback_pay((String) msg.obj);

                            // All five order fields come from JetWXSDKPayment, so they must be
                            // filled before this message is posted. The result reaches the page
                            // later through msg_paycallback and the name stored just above.
                            JetWXPay.doJetWXPay(
                                    (Activity)context,
                                    JetWXSDKPayment.getInstance().getWxpay_oderid(),
                                    JetWXSDKPayment.getInstance().getWxpay_partnerId(),
                                    JetWXSDKPayment.getInstance().getWxpay_nonceStr(),
                                    JetWXSDKPayment.getInstance().getWxpay_Sign(),
                                    JetWXSDKPayment.getInstance().getWxpay_timeStamp());

                            break;
                        }
                        case JetHandlerNum.msg_wxAuth: {

                            DLog.i(getTag(), "*调用-微信登录接口：" + msg.obj);
                            JetJavascriptCallback.getInstance().setJScallback_login((String) msg.obj);
                            WXLogin.doWeixinLogin(context);

                            break;
                        }
                        // The QQ and Sina cases only record the callback name and start no native
                        // login in this handler.
                        case JetHandlerNum.msg_qqAuth: {

                            DLog.i(getTag(), "*调用-QQ登录接口*msg.obj:" + msg.obj);
                            JetJavascriptCallback.getInstance().setJScallback_login((String) msg.obj);
                            break;
                        }
                        case JetHandlerNum.msg_sinaAuth: {

                            DLog.i(getTag(), "*调用-SINA登录接口*msg.obj:" + msg.obj);
                            JetJavascriptCallback.getInstance().setJScallback_login((String) msg.obj);
                            break;
                        }


                        case JetHandlerNum.msg_sharecallback: {

                            DLog.i(getTag(), "分享回调成功");
                            // JSONObject.quote turns the stored name into an escaped JavaScript
                            // string literal. For example, __shareCallback gives
                            // javascript:window["__shareCallback"](). Loading it requires
                            // HomeWebActivity.home_web_webview to exist.
                            String jsfunc = "javascript:window[" + JSONObject.quote(JetJavascriptCallback.getInstance().getJScallback_share()) + "]()";
                            DLog.i(getTag(), "dosharecallback: " + jsfunc);


                            HomeWebActivity.home_web_webview.loadUrl(jsfunc);
                            break;
                        }


                        case JetHandlerNum.msg_logincallback: {
                            DLog.i(getTag(), "登录回调");
                            // msg.obj is appended unquoted as the argument, so it must already be
                            // valid JavaScript such as JSON text. For example, a name cb and obj
                            // {"code":0} give javascript:window["cb"]({"code":0}).
                            String jsfunc = "javascript:window[" + JSONObject.quote(JetJavascriptCallback.getInstance().getJScallback_login()) + "](" + msg.obj + ")";
                            DLog.i(getTag(), "doLoginCallback: " + jsfunc);
                            HomeWebActivity.home_web_webview.loadUrl(jsfunc);
                            break;
                        }


                        case JetHandlerNum.msg_paycallback: {
                            DLog.i(getTag(), "支付回调");
                            // Uses the name set by the last msg_doalipay or msg_dowxpay, so only
                            // the most recent payment request gets the result.
                            String jsfunc = "javascript:window[" + JSONObject.quote(JetJavascriptCallback.getInstance().getJScallback_pay()) + "](" + msg.obj + ")";
                            DLog.i(getTag(), "doPayCallback: " + jsfunc);


                            HomeWebActivity.home_web_webview.loadUrl(jsfunc);

                            break;
                        }

                        case JetHandlerNum.msg_showAppLogin: {
                            DLog.i(getTag(), "*调用-JS登录回调" + msg.obj);
                            // The type "1" extra matches the one enterCourse sends when a token
                            // has expired.
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("type","1");
                            context.startActivity(intent);

                            break;
                        }
                        case JetHandlerNum.msg_enterCourse: {

                            DLog.i(getTag(), "*调用-JS大课回调" + msg.obj);
                             // msg.obj must be non-null because toString is called on it directly.
                             // The string is the JSON object that enterCourse parses.
                             handleCourseCallback(msg.obj.toString(),context);
                            break;
                        }
                        case JetHandlerNum.msg_enterRoom: {
                            DLog.i(getTag(), "*调用-JS小课回调" + msg.obj);
                            handleRoomCallback(msg.obj.toString(), context);

                            break;
                        }
                        case JetHandlerNum.msg_enterPaper: {
                            DLog.i(getTag(), "*调用-JS模考作业试卷回调" + msg.obj);
                            // The JSON needs paper_id, type and json_url. A missing key ends the
                            // case in the catch without opening anything. Type "1" opens
                            // QuestionActivity at once with fav_type "3". Type "4" does the same
                            // without fav_type. Type "2" first fetches the paper metadata through
                            // isRegister. Any other type is ignored.
                            try {
                                String result = msg.obj.toString();
                                JSONObject jsonObject = new JSONObject(result);
                                String id = jsonObject.getString("paper_id");
                                String type = jsonObject.getString("type");
                                String url = jsonObject.getString("json_url");
                                if(type.equals("1")){//模考
                                    Intent intent = new Intent(context, QuestionActivity.class);
                                    intent.putExtra("id",id);
                                    intent.putExtra("type",type);
                                    intent.putExtra("url",url);
                                    intent.putExtra("fav_type","3");
                                    intent.putExtra("question","2");
                                    context.startActivity(intent);
                                }else if(type.equals("2")){//作业
                                   isRegister(id,context,type,url);
                                }else if(type.equals("4")){//作业
                                    Intent intent = new Intent(context, QuestionActivity.class);
                                    intent.putExtra("id",id);
                                    intent.putExtra("type",type);
                                    intent.putExtra("url",url);
                                    intent.putExtra("question","2");
                                    context.startActivity(intent);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case JetHandlerNum.msg_enterQuestion: {
                            DLog.i(getTag(), "*调用-JS做题回调" + msg.obj);
                            // The raw JSON string is handed on unparsed, so EnterQuestonActivity
                            // is responsible for reading it.
                            String result = msg.obj.toString();
                            Intent intent = new Intent(context, EnterQuestonActivity.class);
                            intent.putExtra("result",result);
                            intent.putExtra("type","1");
                            context.startActivity(intent);
                            break;
                        }

                    }
                }


            };
        }
    }

    /**
     * 处理大课回调
     * @param str
     */
    public static void handleCourseCallback(String str,Context context){
        // Delegates so the message handler and outside callers share the same entry point.
        enterCourse(str,context);
    }

    public static void handleRoomCallback(String str,Context context){
        enterRoom(str,context);
    }

    /**
     * Reads course_id from the page's JSON and asks the backend for the user's course info. The
     * outcome then picks the screen: status "0" opens the user's course view, "29" opens login,
     * and any other status opens the public course detail page.
     */
    private static void enterCourse(String result,Context context){
        try {
            JSONObject jsonObject = new JSONObject(result);
            String course_id = jsonObject.getString("course_id");
            TreeMap<String, String> treeMap =new TreeMap<>();
            treeMap.put("user_id",spUtils.getUserID());
            treeMap.put("token",spUtils.getUserToken());
            treeMap.put("course_id",course_id);
            // keys names which TreeMap entries go into the signature. Adding a request parameter
            // without listing it here leaves it unsigned.
            String keys[] = {"user_id","token","course_id"};
            String sign = PhoneInfo.getSign(keys,treeMap);
            Obtain.getMyCourseInfo(spUtils.getUserID(),spUtils.getUserToken(),course_id,sign ,new NewUrlCallback() {
                @Override
                public void success(String str) {
                    DLog.i(getTag(),"--大课---"+str);
                    try {
                        JSONObject jsonObjects = new JSONObject(str);
                        String status = jsonObjects.getString("status");
                        if (status.equals("0")) {
                            CourseInfoBeans bean = JSON.parseObject(str,CourseInfoBeans.class);
                            // Group status "3" or "4" opens the group screen with fewer extras.
                            // Every other value opens the sub-course screen, which also receives
                            // the QQ key, WeChat image, delivery code and student group type.
                            if(bean.getData().getGroup_status().equals("3")||
                                    bean.getData().getGroup_status().equals("4")){

                                Intent intent = new Intent(context, MyCourseGroupActivity.class);
                                intent.putExtra("pid",bean.getData().getCourse_id());
                                intent.putExtra("group",bean.getData().getGroup_status());
                                intent.putExtra("course_name",bean.getData().getCourse_name());
                                intent.putExtra("img",bean.getData().getPic_url());
                                intent.putExtra("teacher_intro",bean.getData().getTeacher_intro());
                                intent.putExtra("show_notice",bean.getData().getShow_notice());
                                context.startActivity(intent);
                            }else {

                                    Intent intent = new Intent(context, MyCourseSubActivity.class);

                                    intent.putExtra("pid",bean.getData().getCourse_id());
                                    intent.putExtra("group",bean.getData().getGroup_status());
                                    intent.putExtra("qq",bean.getData().getQq_group_key_android());
                                    intent.putExtra("student_group_type",bean.getData().getStudent_group_type());
                                    intent.putExtra("wx_img",bean.getData().getWx_img());
                                    intent.putExtra("course_name",bean.getData().getCourse_name());
                                    intent.putExtra("img",bean.getData().getPic_url());
                                    intent.putExtra("code",bean.getData().getDelivery_code());
                                    intent.putExtra("teacher_intro",bean.getData().getTeacher_intro());
                                    intent.putExtra("show_notice",bean.getData().getShow_notice());
                                    context.startActivity(intent);

                            }
                        }else if(status.equals("29")){//用户token过期
                            // The course is not reopened after login by this code. The user has to
                            // come back through the page.
                            Intent intent=new Intent(context, LoginActivity.class);
                            intent .putExtra("type","1");
                            context.startActivity(intent);
                        }else
                        {
                            // Falls back to the course detail page by id with fixed type and group
                            // "2", for example when the user does not own the course.
                            Intent intent = new Intent(context, CourseDetalisActivity.class);
                            intent.putExtra("id",course_id);
                            intent.putExtra("type","2");
                            intent.putExtra("group","2");
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Network failures are ignored, so nothing opens and the page gets no reply.
                @Override
                public void error(int errorCode, String errorMessage) {

                }
            });




        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * All ten keys must be present, and current_time must parse as an int. Any failure, including
     * NumberFormatException, is caught and logged, so the room is not entered. current_time is
     * converted by TimerUtils.secToTime and stored together with the stream url through
     * spUtils.setDBY before playback is requested.
     */
    private static void enterRoom(String result,Context context) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String course_id = jsonObject.getString("course_id");
            String course_name = jsonObject.getString("course_name");
            String course_pid = jsonObject.getString("course_pid");
            String vode_url = jsonObject.getString("zhibo_url");
            String starttime = jsonObject.getString("current_time");
            String room_type = jsonObject.getString("room_type");
            String cc_live_id = jsonObject.getString("cc_live_id");
            String cc_live_status = jsonObject.getString("cc_live_status");
            String cc_lubo_record_id = jsonObject.getString("cc_lubo_record_id");
            String cc_lubo_record_status = jsonObject.getString("cc_lubo_record_status");
            MyCourseSubBeans.DataBean dataBean = new MyCourseSubBeans.DataBean();
            dataBean.setZhibo_url(vode_url);
            dataBean.setCourse_id(course_id);
            dataBean.setPid(course_pid);
            dataBean.setCourse_name(course_name);
            dataBean.setRoom_type(room_type);
            dataBean.setCc_live_id(cc_live_id);
            dataBean.setCc_live_status(cc_live_status);
            dataBean.setCc_lubo_record_id(cc_lubo_record_id);
            dataBean.setCc_lubo_record_status(cc_lubo_record_status);
            String s = TimerUtils.secToTime(Integer.parseInt(starttime));

            spUtils.setDBY(vode_url,s);
            // Playback starts with the application context APP.context rather than the handler's
            // context.
            EnterTheDBY.getEnterTheDBY().init(APP.context).sendPlayBack(dataBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 判断作业是否注册
     * @param id
     * @param context
     */
    public static void isRegister(String id, final Context context, final String type, final String url){
        // Only paper_id is signed. The user id is passed to getMockMeta separately and is not part
        // of the signature.
        TreeMap<String, String> treeMap =new TreeMap<>();
        treeMap.put("paper_id",id);
        String keys[] = {"paper_id"};
        String sign = PhoneInfo.getSign(keys,treeMap);
        Obtain.getMockMeta(id,sign,spUtils.getUserID(),new NewUrlCallback() {
            @Override
            public void success(String str) {
                DLog.i(getTag(),"---isRegister----"+str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    JSONObject data = jsonObject.getJSONObject("data");
                    String json_url = data.getString("json_file_url");
                    String paperType=data.getString("type");
                    String id=data.getString("id");
                    String startime=data.getString("start_time");
                    String endtime=data.getString("end_time");
                    String deadlinetime=data.getString("deadline_time");
                    String entertime=data.getString("enter_time");
                    String appointtime=data.getString("appoint_time");

                    // The current time, start, end and enter time must all parse as ints. A
                    // NumberFormatException is caught together with JSON errors, and then no
                    // screen opens.
                    int times=Integer.parseInt(TimerUtils.getTime());
                    int enter=Integer.parseInt(entertime);

                    int start=Integer.parseInt(startime);
                    int end=Integer.parseInt(endtime);



                    // The id extra is the one returned in data.id, which shadows the id parameter.
                    // url and type come from the caller rather than the response.
                    Intent intent=new Intent(context,QuestionActivity.class);
                    intent.putExtra("question","3");
                    intent.putExtra("url",url);
                    intent.putExtra("type",type);
                    intent.putExtra("id",id);
                    // The remaining time is end minus now in the same units the backend uses. For
                    // example, an end_time of 5000 and a current time of 4200 give 800.
                    intent.putExtra("now",end-times);
                    intent.putExtra("fav_type","3");
                    intent.putExtra("startime",start);
                    intent.putExtra("entertime",enter);
                    intent.putExtra("end_time",end);
                    context.startActivity(intent);

                }catch (JSONException | NumberFormatException e){
                    e.printStackTrace();
                }

            }

            // Failures are ignored, so a type "2" paper simply does not open when the metadata
            // request fails.
            @Override
            public void error(int code, String errorMsg) {

            }
        });

    }
}
