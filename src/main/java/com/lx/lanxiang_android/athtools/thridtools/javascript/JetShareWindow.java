/*
 * Shows a full-width share sheet at the bottom of the screen, built from the sharewindow_share
 * layout. The caller's single click listener is attached to both option rows and to the root view,
 * so that listener must tell them apart by view id. The window is kept in the public static
 * popupWindow, and each call replaces it.
 */
package com.lx.lanxiang_android.athtools.thridtools.javascript;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;

public class JetShareWindow {
    private static String TAG = "JetShareWindow";
    public static PopupWindow popupWindow;

    public static void shareWindowShow(final Context context, View.OnClickListener listenerClick) {
        // The layout is inflated with HomeWebActivity.context, not the context argument, so that
        // static must be set first.
        View view = LayoutInflater.from( HomeWebActivity.context).inflate(R.layout.sharewindow_share, null);
        LinearLayout weixinghaoyou = (LinearLayout) view.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = (LinearLayout) view.findViewById(R.id.pengyouquan);

        weixinghaoyou.setOnClickListener(listenerClick);
        pengyouquan.setOnClickListener(listenerClick);
        // Clicks on the sheet's background also reach the listener, which allows it to close the
        // sheet.
        view.setOnClickListener(listenerClick);

        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        // A focusable popup takes key input, so the back key goes to it first.
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }
}
