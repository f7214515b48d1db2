/*
 * Adapts WebView content and fullscreen video display for the single activity held in
 * APP.activity. WebHtml injects a script into page HTML that recolours every element on load
 * according to a reading mode. showCustomView and hideCustomView form a pair over shared static
 * state. Show wraps the supplied view in a black FullscreenHolder laid over the activity's decor
 * view and hides the status bar. Hide reverses those steps and notifies the stored callback.
 * Because the state is static, only one custom view can be shown at a time across the whole app.
 */
package com.lx.lanxiang_android.other.modeltest.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lx.lanxiang_android.appmain.APP;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebviewUtils {
    /**
     * Static fullscreen state, set together by showCustomView and cleared by hideCustomView; a
     * non-null customView marks that a view is currently shown.
     */
    private static FrameLayout fullscreenContainer;
    private static IX5WebChromeClient.CustomViewCallback customViewCallback;
    public static final FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private static View customView;

    /**
     * Inserts the recolouring script just before the last "<body>" tag, so it lands after the head
     * content. If the HTML has no "<body>", lastIndexOf gives -1 and insert throws
     * StringIndexOutOfBoundsException; a null model throws NullPointerException.
     */
    public static String WebHtml(String Html,String model){
        String color = "";
        int i = Html.lastIndexOf("<body>");
        // Mode "1" gives dark backgrounds with grey text, "2" gives white with black text, and any
        // other value gives pale green with black text; elements with class audio-color keep their
        // own styling in every mode.
        if (model.equals("1")){
            color = "<script type='text/javascript'>\n" +
            "\n" +
            "window.onload = function(){\n" +
            "var all = document.getElementsByTagName('*');\n" +
            "\n" +
            "for(var i=0; i<all.length; i++) {\n" +
            "\n" +
            "if(!all[i].classList.contains('audio-color')){\n" +
            "all[i].style.background = '#080C10';\n" +
            "\n" +
            "all[i].style.color = '#424952';\n" +
            "\n" +
            "}\n" +
            "}\n" +
            "}\n" +
            "</script>\n";
        }else if (model.equals("2")){
            color = "<script type='text/javascript'>\n" +
                    "\n" +
                    "window.onload = function(){\n" +
                    "var all = document.getElementsByTagName('*');\n" +
                    "\n" +
                    "for(var i=0; i<all.length; i++) {\n" +
                    "\n" +
                    "if(!all[i].classList.contains('audio-color')){\n" +
                    "all[i].style.background = '#ffffff';\n" +
                    "\n" +
                    "all[i].style.color = '#000000';\n" +
                    "\n" +
                    "}\n" +
                    "}\n" +
                    "}\n" +
                    "</script>\n";
        }else {
            color = "<script type='text/javascript'>\n" +
                    "\n" +
                    "window.onload = function(){\n" +
                    "var all = document.getElementsByTagName('*');\n" +
                    "\n" +
                    "for(var i=0; i<all.length; i++) {\n" +
                    "\n" +
                    "if(!all[i].classList.contains('audio-color')){\n" +
                    "all[i].style.background = '#c7edcc';\n" +
                    "\n" +
                    "all[i].style.color = '#000000';\n" +
                    "\n" +
                    "}\n" +
                    "}\n" +
                    "}\n" +
                    "</script>\n";
        }
        StringBuilder sb = new StringBuilder(Html);
        sb.insert(i, color);
        return sb.toString();
    }


    public static void hideCustomView(WebView webView) {
        if (customView == null) {
            return;
        }
        // The status bar is restored and the container detached before the callback runs, so the
        // player is told only after the fullscreen layer is gone.
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout)APP.activity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }
    private static void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: passing 0 clears it to
        // show the status bar, and passing the flag sets it to hide the status bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        APP.activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    public static void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback, Context context) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout decor = (FrameLayout) APP.activity.getWindow().getDecorView();
        // A fresh holder is created on each call; the view fills the holder, and the holder fills
        // the decor view, covering the activity's content.
        fullscreenContainer = new FullscreenHolder(context);
        fullscreenContainer.addView(view, fullscreenLayoutParams);
        decor.addView(fullscreenContainer, fullscreenLayoutParams);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }
    /**
     * Black, full-size container that consumes any touch its children leave unhandled, so taps
     * don't fall through to the views beneath it in the decor.
     */
    public static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
}
