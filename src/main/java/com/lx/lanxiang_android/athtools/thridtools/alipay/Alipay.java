/*
 * alipay runs the blocking payV2 call on a new thread, then posts its resultStatus to a
 * main-looper Handler. onResult reads static flags on APP to choose where a paid order leads: a
 * JavaScript callback, the pay-success screen, or the group-buy screen for APP.Courseid.
 */
package com.lx.lanxiang_android.athtools.thridtools.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupBuyActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.PaySuccessActivity;
import com.lx.lanxiang_android.athtools.thridtools.javascript.JetJavascriptCallback;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.Map;

/**
 * 支付宝支付: the server's signed order string goes to Alipay's PayTask off the main thread; its
 * answer is handled on the main thread as WeChat Pay's is in WXPayEntryActivity: "9000" paid,
 * "6001" cancelled by the user, anything else failed.
 */
public class Alipay {
    public static final String PAID = "9000";
    public static final String CANCELLED = "6001";

    public static void alipay(final Context context, final String payInfo) {
        // Bound to the main looper, not the caller's thread, so onResult always runs on the main
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // context must be an Activity, or the cast throws on the new thread. payV2 blocks
                // until Alipay answers, and true asks it to show its loading view.
                final Map<String, String> result = new PayTask((Activity) context).payV2(payInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus is read; the map's other entries are ignored.
                        onResult(context, result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    /**
     * A null or unknown status falls to the final branch and shows the failure toast.
     */
    static void onResult(Context context, String status) {
        if (PAID.equals(status)) {
            ToastUtils.showfToast(context, "支付成功");
            // isJs is tested first, so a web page's payment never opens a native screen, even when
            // isPay is also set.
            if (APP.isJs) {
                JetJavascriptCallback.getInstance().doPayCallback("1");
            } else if (APP.isPay) {
                context.startActivity(new Intent(context, PaySuccessActivity.class));
            } else {
                // Reached with neither flag set. APP.Courseid is read now, so it must still hold
                // the course that was paid for.
                Intent intent = new Intent(context, GroupBuyActivity.class);
                intent.putExtra("course_id", APP.Courseid);
                intent.putExtra("type", "4");
                context.startActivity(intent);
            }
        } else if (CANCELLED.equals(status)) {
            if (APP.isJs) {
                // Only the web flow hears of a cancel; the native flows just see the toast. The
                // failure branch sends no callback at all.
                JetJavascriptCallback.getInstance().doPayCallback("-2");
            }
            ToastUtils.showfToast(context, "用户取消");
        } else {
            ToastUtils.showfToast(context, "支付失败");
        }
    }
}
