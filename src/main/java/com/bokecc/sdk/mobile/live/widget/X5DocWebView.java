/*
 * Loads a document framework page into an X5 web view and then drives it by loading script
 * addresses: each public command goes through send, which loads what DocScript.command builds for
 * it. Commands are dropped while frameworkUrl is null, so nothing reaches the page until
 * loadDpFramework has run once. Each load clears the loaded flag, and the page client sets it
 * again when a page finishes. A check posted timeOut milliseconds later reports DOC_DP_LOAD_ERROR
 * to the document view's listener if the flag is still false.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.BaseCallback;
import com.bokecc.sdk.mobile.live.doc.DocCallback;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

/**
 * The document framework page in the X5 (TBS) web view: it loads the framework and hands it the
 * teacher's page turns, animations and drawings. A framework that has not loaded within the time
 * out is reported to the document view's listener.
 */
public class X5DocWebView extends com.tencent.smtt.sdk.WebView {
    /**
     * Bound to the main looper, so the timeout check runs on the UI thread whichever thread
     * started the load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DocView.DocViewEventListener docViewListener;
    private DocCallback callBack;
    private int timeOut = 10000;
    /**
     * Written by onPageFinished and read by the timeout check; false from each loadDpFramework
     * call until some page finishes.
     */
    private boolean loaded;
    private boolean localReplay;
    private String frameworkUrl;

    public X5DocWebView(Context context, int parentWidth, int parentHeight) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                // Any finished page counts, and the timeout check looks only at this flag.
                loaded = true;
            }
        });
        changeParentRect(parentWidth, parentHeight);
    }

    public void setDocViewListener(DocView.DocViewEventListener listener) {
        docViewListener = listener;
    }

    public void setCallBack(DocCallback callBack) {
        this.callBack = callBack;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setLocalReplay() {
        localReplay = true;
    }

    /** Loads the framework page; a remote one goes through the app's server setting. */
    public void loadDpFramework(String url) {
        // With localReplay set, the given address is loaded and reported unchanged; otherwise the
        // address ServerSetting.url returns for it is used.
        frameworkUrl = localReplay ? url : ServerSetting.url(url);
        loaded = false;
        if (callBack != null) {
            callBack.onLoadUrl(frameworkUrl);
        }
        loadUrl(frameworkUrl);
        // Each call posts its own check and none is removed, so a later load does not cancel an
        // earlier check.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    callbackDpLoadError();
                }
            }
        }, timeOut);
    }

    public void resetWebView(String url) {
        loadDpFramework(url);
    }

    public void callbackDpLoadError() {
        if (docViewListener != null) {
            docViewListener.docLoadCompleteFailedWithIndex(DocView.DocEvent.DOC_DP_LOAD_ERROR.value());
        }
    }

    public void docLoadingReset() {
        send("docLoadingReset", "");
    }

    public void dpResize() {
        send("resize", getWidth() + "," + getHeight());
    }

    public void changeParentRect(int width, int height) {
        send("changeParentRect", width + "," + height);
    }

    public void changePage(String pageJson) {
        send("changePage", pageJson);
    }

    public void animationChange(String animationJson) {
        send("animationChange", animationJson);
    }

    public void cacheAndDraw(String drawJson) {
        send("cacheAndDraw", drawJson);
    }

    public void cacheHistoryDraws(String drawJson) {
        send("cacheHistoryDraws", drawJson);
    }

    public void cacheReloadDraws(String drawJson) {
        send("cacheReloadDraws", drawJson);
    }

    public void setHistoryMeta(String metaJson) {
        send("setHistoryMeta", metaJson);
    }

    public void clearDrawInfo() {
        send("clearDrawInfo", "");
    }

    public void setBackgroundColor(String color) {
        send("setBackgroundColor", color);
    }

    public void setScaleType(DocView.ScaleType scaleType) {
        // String.valueOf sends the enum constant's name, or "null" for a null scale type.
        send("setScaleType", String.valueOf(scaleType));
    }

    public void setScrollable(boolean scrollable) {
        setVerticalScrollBarEnabled(scrollable);
        setHorizontalScrollBarEnabled(scrollable);
        send("setScrollable", String.valueOf(scrollable));
    }

    public void setDocFitWidth(boolean fitWidth) {
        send("setDocFitWidth", String.valueOf(fitWidth));
    }

    /** The page as shown now, as base64 PNG text. */
    public void captureWebView(BaseCallback<String> callback) {
        // Runs synchronously and passes onSuccess whatever DocScript.capture returns; the callback
        // must not be null.
        callback.onSuccess(DocScript.capture(this));
    }

    private void send(String command, String argument) {
        // This null check is the only gate: after one load, commands go out even if the page has
        // not finished or has failed.
        if (frameworkUrl != null) {
            loadUrl(DocScript.command(command, argument));
        }
    }
}
