/*
 * Process-wide singleton that remembers which JavaScript function should receive share, login and
 * payment results. It also posts those results to HomeWebActivity.JetMainHandler, whose handler
 * reads the stored names to call back into the page. Each request overwrites the previous name, so
 * only one pending callback per kind is kept. A name must be stored before the matching
 * do*Callback runs.
 */
package com.lx.lanxiang_android.athtools.thridtools.javascript;

import android.os.Handler;
import android.os.Message;

import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;

/*
 * 保存JAVASCRIPT回调函数名称
 * */
public class JetJavascriptCallback {

    private static JetJavascriptCallback instance;

    private static final String TAG = JetJavascriptCallback.class.getSimpleName();

	/*
	 * 单例模式
	 * */
    public static JetJavascriptCallback getInstance() {
        // Locking the class makes the lazy creation run only once, even when callers arrive from
        // different threads.
        synchronized (JetJavascriptCallback.class) {
            if (instance == null) {
                instance = new JetJavascriptCallback();
            }
        }
        return instance;
    }

    /**
     * Set either to a page-supplied name by msg_shareComplete or to the fixed "__shareCallback" by
     * msg_setShareContent.
     */
    private String JScallback_share;
    private String JScallback_login;
    private String JScallback_pay;

    public String getJScallback_share() {
        return JScallback_share;
    }

    public void setJScallback_share(String jScallback_share) {
        JScallback_share = jScallback_share;
    }

    public String getJScallback_login() {
        return JScallback_login;
    }

    public void setJScallback_login(String jScallback_login) {
        JScallback_login = jScallback_login;
    }

    public String getJScallback_pay() {
        return JScallback_pay;
    }

    public void setJScallback_pay(String jScallback_pay) {
        JScallback_pay = jScallback_pay;
    }

    /*
     * JAVASCRIPT分享回调
     * */
    public void doShareCallback() {

        Message msg = new Message();
        msg.what = JetHandlerNum.msg_sharecallback;

        // With no handler yet, the message is dropped rather than failing.
        Handler handler = HomeWebActivity.JetMainHandler;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /*
     * JAVASCRIPT登录回调
     * */
    public void doLoginCallback(String json) {

        Message msg = new Message();
        msg.what = JetHandlerNum.msg_logincallback;
        msg.obj = json;

        // Unlike doShareCallback there is no null check, so this requires Jet_HandlerManage to
        // have created the handler first. json becomes the argument of the JavaScript call.
        HomeWebActivity.JetMainHandler.sendMessage(msg);
    }

    /*
     * JAVASCRIPT支付回调
     * */
    public void doPayCallback(String json) {

        // Any exception, including a missing handler, is swallowed, so the payment result is then
        // lost without notice.
        try {
            Message msg = new Message();
            msg.what = JetHandlerNum.msg_paycallback;
            msg.obj = json;

            HomeWebActivity.JetMainHandler.sendMessage(msg);

        } catch (Exception e) {
        }
    }


}
