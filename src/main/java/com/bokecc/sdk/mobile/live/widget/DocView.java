/*
 * Shows a live or replayed document in one of two web views, the platform one or the X5 one,
 * chosen once at construction from the engine setting, alongside a DocImageView for image-rendered
 * pages and an optional CoverView over the area. As a DocCallback it receives page changes,
 * animations, drawings and history metadata from the SDK and forwards each call to whichever web
 * view exists. Live page changes and animations in NORMAL_MODE, and all live drawings, are posted
 * with a delay, while replay events are applied at once. Listener, background color, scale type,
 * scroll flag and parent size are kept in fields so that views built later start with them. The
 * last page-change JSON is kept so it can be resent when the mode returns to NORMAL_MODE, and
 * release or onRelease tears the views down.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.BaseCallback;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.doc.DocCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;
import com.bokecc.sdk.mobile.live.util.report.DocReport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocView extends RelativeLayout implements DocCallback {
    private static final String TAG = DocView.class.getSimpleName();
    /**
     * Starts in NORMAL_MODE; in any other mode live page changes and animations are not forwarded,
     * and only then does onFreeChangePage act.
     */
    private DWLive.DocModeType docModeType = DWLive.DocModeType.NORMAL_MODE;
    private CoverView coverView;
    //系统webview
    private DocWebView systemWebView;
    //Tx webview
    private X5DocWebView x5WebView;
    //图片view
    private DocImageView imageView;
    /**
     * Kept so that web views built after setDocViewListener still receive the listener.
     */
    private DocViewEventListener eventListener;

    /**
     * Stores the listener and hands it to the existing views; the X5 view gets it only while
     * x5Enabled is true.
     */
    public void setDocViewListener(DocViewEventListener listener) {
        this.eventListener = listener;
        if (systemWebView != null) {
            systemWebView.setDocViewListener(listener);
        }
        if (x5WebView != null && x5Enabled) {
            x5WebView.setDocViewListener(listener);
        }
    }

    private TextView overlayView;
    //是否调用覆盖层
    private boolean coverEnabled;
    private String backgroundColor;
    /**
     * JSON of the most recent page_change, set by onChangePage and onLoadHistoryMeta;
     * onChangeDocModeType resends it on a switch back to NORMAL_MODE, because live page changes
     * made in another mode were not forwarded.
     */
    private String lastPageJson = null;
    //是否开启X5内核
    private boolean x5Enabled;
    /**
     * This flag and coverEnabled must both be true for the attach and detach handlers to touch the
     * cover.
     */
    private boolean userCoverEnabled = true;
    /**
     * Null until set; addImageView and both web-view builders apply it only when it is non-null.
     */
    private ScaleType scaleType;
    /**
     * Size from the last changed layout, given to web views built afterwards; it is zero before
     * the first layout.
     */
    private int parentWidth;
    private int parentHeight;
    private boolean scrollable = true;

    /**
     * Delay for live page changes, animations and drawings: the short one when the room's delay
     * time is 0, the long one otherwise.
     */
    private static final int DELAY_SHORT_MS = 1300;
    private static final int DELAY_LONG_MS = 3000;

    public DocView(Context context) {
        super(context);
        initViews(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Exactly one web view is built here; the image view is added after it, so it comes later in
     * the child order.
     */
    private void initViews(Context context) {
        x5Enabled = DWLiveEngine.getInstance().isEnableX5();
        ELog.i(TAG, "[initViews]  [isEnableX5=" + x5Enabled + "]");
        if (x5Enabled) {
            addX5WebView();
        } else {
            addWebView();
        }
        addImageView();
    }

    /**
     * 使用离线下载, 必须调用此方法进行设置本地播放模式
     */
    public void setLocalPlayMode() {
        // Only clears the flag; an X5 view already built stays in place, but forwarding calls and
        // releaseX5WebView skip it from then on.
        ELog.i(TAG, "[setLocalPlayMode]");
        x5Enabled = false;
    }

    /**
     * 使用默认图片
     */
    public void addImageView() {
        // Returns early if the image view already exists, so repeated calls keep one instance.
        if (getContext() == null) {
            return;
        }
        if (imageView != null) {
            return;
        }
        DocImageView view = new DocImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        // Maps the SDK scale type onto ImageView's: FIT_XY stays FIT_XY, CROP_CENTER becomes
        // CENTER_CROP, and CENTER_INSIDE falls to FIT_CENTER; with no type set the view keeps its
        // default.
        if (scaleType != null) {
            if (scaleType == ScaleType.FIT_XY) {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (scaleType == ScaleType.CROP_CENTER) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
        if (backgroundColor != null) {
            // Color.parseColor throws IllegalArgumentException for a color string it does not
            // recognise.
            view.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        imageView = view;
        addView(view);
        // Raises the overlay, if set, so it stays above the view just added.
        if (overlayView != null) {
            overlayView.bringToFront();
        }
    }

    public void addWebView() {
        // The image view is hidden because a web view is about to show the document.
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        if (getContext() == null) {
            return;
        }
        // When replacing a view, releaseWebView clears every child of this layout, so the image
        // and cover views are added back if they lost their parent.
        if (systemWebView != null) {
            ELog.i(TAG, "addWebView?removeView=mWebView");
            releaseWebView();
            if (imageView != null && imageView.getParent() == null) {
                addView(imageView);
            }
            if (coverView != null && coverView.getParent() == null) {
                addView(coverView);
            }
        }
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webViewLayoutParams.addRule(CENTER_IN_PARENT);
        // Built with the last known parent size; onLayout later updates it through
        // changeParentRect.
        systemWebView = new DocWebView(getContext(), parentWidth, parentHeight);
        systemWebView.setScrollable(scrollable);
        if (eventListener != null) {
            systemWebView.setDocViewListener(eventListener);
        }
        if (backgroundColor != null) {
            systemWebView.setBackgroundColor(backgroundColor);
        }
        if (scaleType != null) {
            systemWebView.setScaleType(scaleType);
        }
        systemWebView.setLayoutParams(webViewLayoutParams);
        addView(systemWebView);
        if (overlayView != null) {
            overlayView.bringToFront();
        }
    }

    @Override
    public void onResetWebView() {

    }

    @Deprecated
    public void recover() {

    }

    /**
     * Together with userCoverEnabled, this flag turns on the cover handling in onAttachedToWindow
     * and onDetachedFromWindow.
     */
    public void enableCover(boolean isHSkip) {
        coverEnabled = isHSkip;
    }

    /**
     * Receives the string given to onLoadUrl; an empty or null string is ignored, otherwise each
     * existing web view is asked to load it.
     */
    private void loadDpFramework(final String roomId) {
        ELog.d(TAG, "loadDpFramework mWebView = null ? " + (systemWebView == null));
        if (systemWebView != null) {
            if (!TextUtils.isEmpty(roomId)) {
                systemWebView.loadDpFramework(roomId);
            }
        }
        if (x5WebView != null && x5Enabled) {
            if (!TextUtils.isEmpty(roomId)) {
                x5WebView.loadDpFramework(roomId);
            }
        }
    }

    /**
     * Releases the image view and then the web views; each web view field becomes null when its
     * release succeeds, so later forwarding calls skip it.
     */
    public void release() {
        ELog.i(TAG, "release");
        if (imageView != null) {
            imageView.release();
        }
        releaseWebView();
        releaseX5WebView();
    }

    private void releaseWebView() {
        ELog.i(TAG, "releaseWebView?");
        if (systemWebView != null) {
            try {
                // Switches to a software layer, then stops, clears and frees the view before
                // destroy; removeAllViews also detaches the image and cover views from this
                // layout, and addWebView restores them.
                systemWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                removeAllViews();
                systemWebView.stopLoading();
                systemWebView.removeAllViews();
                systemWebView.setWebChromeClient(null);
                systemWebView.clearCache(true);
                systemWebView.clearHistory();
                systemWebView.clearView();
                systemWebView.freeMemory();

                // The view is detached before destroy(); the parent is checked again because
                // removeAllViews above normally detached it already.
                if (systemWebView.getParent() != null) {
                    ((ViewGroup) systemWebView.getParent()).removeView(systemWebView);
                }
                systemWebView.destroy();
                systemWebView = null;
                ELog.i(TAG, "releaseWebView?success");
            } catch (Exception e) {
                ELog.e(TAG, "releaseWebView?release error:" + e.getMessage());
            }
        }
    }

    /**
     * 增加腾讯Webview
     */
    public void addX5WebView() {
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        if (getContext() == null) {
            return;
        }
        if (x5WebView != null) {
            ELog.i(TAG, "addX5WebView?removeView=x5DocWebView");
            // releaseX5WebView removes only the X5 view itself, so unlike addWebView no other
            // children need to be added back; it does nothing while x5Enabled is false.
            releaseX5WebView();
        }
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewLayoutParams.addRule(CENTER_IN_PARENT);
        x5WebView = new X5DocWebView(getContext(), parentWidth, parentHeight);
        x5WebView.setLayoutParams(webViewLayoutParams);
        x5WebView.setScrollable(scrollable);
        if (eventListener != null) {
            x5WebView.setDocViewListener(eventListener);
        }
        if (backgroundColor != null) {
            x5WebView.setBackgroundColor(backgroundColor);
        }
        if (scaleType != null) {
            x5WebView.setScaleType(scaleType);
        }
        addView(x5WebView);
        if (overlayView != null) {
            overlayView.bringToFront();
        }
    }

    private void releaseX5WebView() {
        ELog.i(TAG, "releaseX5?");
        // Runs only while x5Enabled is true.
        if (x5WebView != null && x5Enabled) {
            try {
                x5WebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                x5WebView.stopLoading();
                x5WebView.removeAllViews();
                x5WebView.setWebChromeClient(null);
                x5WebView.clearCache(true);
                if (x5WebView.getParent() != null) {
                    ((ViewGroup) x5WebView.getParent()).removeView(x5WebView);
                }
                x5WebView.destroy();
                x5WebView = null;
                ELog.i(TAG, "releaseX5?success");
            } catch (Exception e) {
                ELog.e(TAG, "releaseX5?release error:" + e.getMessage());
            }
        }
    }

    /**
     * Null when no X5 view was built or after it was released or removed for image rendering.
     */
    public X5DocWebView getX5DocWebView() {
        return x5WebView;
    }

    /**
     * Replaces any existing cover with a new white one that starts hidden; the attach and detach
     * handlers toggle it.
     */
    public void addCoverView() {
        if (getContext() == null) {
            return;
        }
        if (coverView != null) removeView(coverView);
        coverView = new CoverView(getContext());
        coverView.setBackgroundColor(Color.WHITE);
        // MATCH_PARENT and WRAP_CONTENT: full width, content height, pinned to the top.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        addView(coverView, layoutParams);
        coverView.setVisibility(GONE);
    }

    @Override
    public void showCoverView(String imageUrl, int localImageResId, int errorImageResId) {
    }

    /**
     * Null until addCoverView has been called.
     */
    public CoverView getCoverImage() {
        return coverView;
    }

    /**
     * Hides the cover; posted by onAttachedToWindow.
     */
    private final Runnable hideCoverTask = new Runnable() {
        @Override
        public void run() {
            if (coverView != null) {
                getCoverImage().setVisibility(GONE);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ELog.i(TAG, "[onAttachedToWindow]");
        // Removes any pending hide before posting a new one, so only one runs, 500 ms after the
        // latest attach.
        if (coverEnabled && userCoverEnabled) {
            removeCallbacks(hideCoverTask);
            postDelayed(hideCoverTask, 500);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ELog.i(TAG, "[onDetachedFromWindow]");
        // Shows the cover while detached, so it stays up until the next attach hides it.
        if (coverEnabled && userCoverEnabled) {
            if (coverView != null) {
                coverView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ELog.i(TAG, "[onLayout]  [changed=" + changed + ", l=" + left + ", t=" + top + ", r=" + right + ", b=" + bottom + "]");
        // Size is recomputed only when the bounds changed; one is added to each difference, so
        // left 0 and right 1079 give a width of 1080.
        if (changed) {
            int width = right - left + 1;
            int height = bottom - top + 1;
            parentWidth = width;
            parentHeight = height;
            if (systemWebView != null) {
                systemWebView.changeParentRect(width, height);
            }
            if (x5WebView != null) {
                x5WebView.changeParentRect(width, height);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDocReloadAndRecover() {
        // Logs whether the web view of the active kind exists, then delegates to webViewReload.
        if (x5Enabled) {
            ELog.d(TAG, "docReload x5DocWebView = null ? " + (x5WebView == null));
        } else {
            ELog.d(TAG, "docReload mWebView = null ? " + (systemWebView == null));
        }
        webViewReload();
    }

    @Override
    public void onLoadUrl(String url) {
        loadDpFramework(url);
    }

    @Override
    public void onLoadHistoryMeta(final String meta) {
        // A null or empty meta is ignored, so neither lastPageJson nor the web views change.
        if (TextUtils.isEmpty(meta)) {
            return;
        }
        JSONObject pageChangeJsonObject = null;
        try {
            JSONObject jsonObj = new JSONObject(meta);
            String pageChange = jsonObj.getString("pageChange");
            JSONArray pageChangeJsonArray = new JSONArray(pageChange);
            // Only the last entry of the pageChange array is used, rebuilt as a page_change action
            // with renamed keys: docId becomes docid, docName fileName, pageNum page.
            if (pageChangeJsonArray.length() > 0) {
                JSONObject value = (JSONObject) pageChangeJsonArray.get(pageChangeJsonArray.length() - 1);
                pageChangeJsonObject = new JSONObject();
                pageChangeJsonObject.put("action", "page_change");
                JSONObject page = new JSONObject();
                page.put("docid", value.getString("docId"));
                page.put("fileName", value.getString("docName"));
                page.put("height", value.getInt("height"));
                page.put("mode", value.getInt("mode"));
                page.put("page", value.getInt("pageNum"));
                page.put("pageTitle", value.getString("pageTitle"));
                if (value.has("sign")) {
                    page.put("sign", value.getInt("sign"));
                }
                // docTotalPage arrives as a string: "12" gives 12 and an empty string gives 0; a
                // non-numeric value throws NumberFormatException, which the catch below handles.
                String totalPageStr = value.getString("docTotalPage");
                int totalPage = TextUtils.isEmpty(totalPageStr) ? 0 : Integer.parseInt(totalPageStr);
                page.put("totalPage", totalPage);
                page.put("url", value.getString("url"));
                page.put("useSDK", value.getBoolean("useSDK"));
                page.put("width", value.getInt("width"));
                pageChangeJsonObject.put("value", page);
            }
        } catch (Exception e) {
            // Missing keys and parse errors are logged, not rethrown; the raw meta is still
            // forwarded below.
            ELog.e(TAG, String.format("onLoadHistoryMeta:%s", e.toString()));
        }
        if (pageChangeJsonObject != null) {
            lastPageJson = pageChangeJsonObject.toString();
        }
        showHistoryDocData(meta);
    }

    /**
     * Passes the raw metadata string to each existing web view; only null is rejected here, as
     * onLoadHistoryMeta already returns on empty input.
     */
    private void showHistoryDocData(String historyDocData) {
        if (historyDocData != null) {
            ELog.i(TAG, "show history doc data. historyDocData " + Thread.currentThread());
            if (systemWebView != null) {
                systemWebView.setHistoryMeta(historyDocData);
            }
            if (x5WebView != null && x5Enabled) {
                x5WebView.setHistoryMeta(historyDocData);
            }
        } else {
            ELog.e(TAG, "showHistoryDocData historyDocData is null or mWebView is null");
        }
    }

    @Override
    public void onDocReload() {

    }

    public void docLoadingReset() {

    }

    @Override
    public void onReplayDocReload() {

    }

    @Override
    public void onConfiguration(final Configuration newConfig) {
    }

    @Override
    public void onException(DWLiveException e) {

    }

    @Override
    public void onAnimationChange(DWPlayScene playScene, final String data) {
        DocReport.reportAnimationChange(data);
        // Replay animations apply at once; live ones are posted only in NORMAL_MODE and dropped in
        // other modes, and unlike page changes they are not kept for a later mode switch.
        if (playScene == DWPlayScene.REPLAY) {
            if (systemWebView != null) {
                systemWebView.animationChange(data);
            }
            if (x5WebView != null && x5Enabled) {
                x5WebView.animationChange(data);
            }
        } else {
            // 当非回放且为普通模式时延迟显示
            if (docModeType == DWLive.DocModeType.NORMAL_MODE) {
                // The runnable reads the view fields when it runs, so a view released or removed
                // during the delay is skipped.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (systemWebView != null) {
                            systemWebView.animationChange(data);
                        }
                        if (x5WebView != null && x5Enabled) {
                            x5WebView.animationChange(data);
                        }
                    }
                }, DWLive.getInstance().getRoomInfo().getDelayTime() == 0 ? DELAY_SHORT_MS : DELAY_LONG_MS);
            }
        }
    }

    @Override
    public void onCacheAndDraw(DWPlayScene playScene, final String drawStr) {
        // Live drawings are delayed whatever the doc mode; replay drawings go to cacheHistoryDraws
        // rather than cacheAndDraw; any other play scene is ignored.
        if (playScene == DWPlayScene.LIVE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (systemWebView != null) {
                        systemWebView.cacheAndDraw(drawStr);
                    }
                    if (x5WebView != null && x5Enabled) {
                        x5WebView.cacheAndDraw(drawStr);
                    }
                }
            }, DWLive.getInstance().getRoomInfo().getDelayTime() == 0 ? DELAY_SHORT_MS : DELAY_LONG_MS);
        } else if (playScene == DWPlayScene.REPLAY) {
            if (systemWebView != null) {
                systemWebView.cacheHistoryDraws(drawStr);
            }
            if (x5WebView != null && x5Enabled) {
                x5WebView.cacheHistoryDraws(drawStr);
            }
        }
    }

    @Override
    public void onLoadHistoryDraw(String drawStr) {
        // History drawings are drawn at once with cacheAndDraw, with no delay and no scene check.
        if (systemWebView != null) {
            systemWebView.cacheAndDraw(drawStr);
        }
        if (x5WebView != null && x5Enabled) {
            x5WebView.cacheAndDraw(drawStr);
        }
    }

    @Override
    public void onChangePage(DWPlayScene playScene, final String pageJsonStr) {
        // Stored before the scene and mode checks, so a live page change made outside NORMAL_MODE
        // is still kept for onChangeDocModeType to resend.
        lastPageJson = pageJsonStr;
        if (playScene == DWPlayScene.REPLAY) {
            if (systemWebView != null) {
                systemWebView.changePage(pageJsonStr);
            }
            if (x5WebView != null && x5Enabled) {
                x5WebView.changePage(pageJsonStr);
            }
        } else {
            // 当非回放且为普通模式时延迟显示
            if (docModeType == DWLive.DocModeType.NORMAL_MODE) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (systemWebView != null) {
                            systemWebView.changePage(pageJsonStr);
                        }
                        if (x5WebView != null && x5Enabled) {
                            x5WebView.changePage(pageJsonStr);
                        }
                    }
                }, DWLive.getInstance().getRoomInfo().getDelayTime() == 0 ? DELAY_SHORT_MS : DELAY_LONG_MS);
            }
        }
    }

    @Override
    public void onAddDrawPath(String addDrawJson) {
        // Parses the drawing JSON and adds the path to the image view only; a parse failure is
        // logged and the drawing dropped.
        JSONObject addDrawJsonObj;
        try {
            addDrawJsonObj = new JSONObject(addDrawJson);
            imageView.addDrawPath(addDrawJsonObj);
        } catch (JSONException e) {
            ELog.e(TAG, "onAddDrawPath error");
        }
    }

    @Override
    public void onShowDrawPath() {
        // Acts on the image view only; web views are not involved.
        if (imageView != null) {
            imageView.showDrawPath(false);
        }
    }

    @Override
    public void onClearDrawInfo() {
        // Reports the clear, then clears drawings on the image view and on each existing web view.
        DocReport.reportClearDrawInfo();
        clearDrawInfo();
    }

    /**
     * 清除所有绘制信息
     */
    public void clearDrawInfo() {
        if (imageView != null) {
            imageView.clearDrawInfo();
        }
        if (systemWebView != null) {
            systemWebView.clearDrawInfo();
        }
        if (x5WebView != null && x5Enabled) {
            x5WebView.clearDrawInfo();
        }
    }

    @Override
    public void onRelease() {
        release();
    }

    @Override
    public void onChangeDocModeType(DWLive.DocModeType docModeType) {
        // A call with the current mode does nothing, so the page is resent only on a real change
        // into NORMAL_MODE; a switch to another mode changes nothing on screen.
        if (this.docModeType == docModeType) {
            return;
        }
        this.docModeType = docModeType;
        if (docModeType == DWLive.DocModeType.NORMAL_MODE) {
            // Resent at once, without the live delay, to catch the views up with page changes
            // skipped while in the other mode.
            if (!TextUtils.isEmpty(lastPageJson)) {
                if (systemWebView != null) {
                    systemWebView.changePage(lastPageJson);
                }
                if (x5WebView != null && x5Enabled) {
                    x5WebView.changePage(lastPageJson);
                }
            }
        }
    }

    @Override
    public void onChangeDocBackgroundColor(String backgroundColor) {
        if (systemWebView != null) {
            systemWebView.setBackgroundColor(backgroundColor);
        }
        if (x5WebView != null && x5Enabled) {
            x5WebView.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onSetDocScaleType(ScaleType scaleType) {
        setDocScaleType(scaleType);
    }

    @Override
    public boolean onFreeChangePage(String docId, int page, RoomDocInfo docInfo) {
        // Acts only outside NORMAL_MODE; false is also returned for null docInfo, no pages, or no
        // entry for the requested page.
        if (docModeType == DWLive.DocModeType.NORMAL_MODE) {
            ELog.e(TAG, "onFreeChangePage DocModeType is not free mode!");
            return false;
        }
        if (docInfo == null) {
            return false;
        }
        if (docInfo.getPages() == null) {
            return false;
        }
        if (docInfo.getPages().get(page) == null) {
            return false;
        }
        // Builds a shorter page_change action than the one from history meta: no width, height,
        // mode or totalPage, and useSDK is always false.
        JSONObject pageDataObj = new JSONObject();
        JSONObject json = null;
        try {
            pageDataObj.put("docid", docId);
            pageDataObj.put("fileName", docInfo.getDocName());
            pageDataObj.put("page", page);
            pageDataObj.put("url", docInfo.getPages().get(page).getSrc());
            pageDataObj.put("useSDK", false);
            pageDataObj.put("sign", docInfo.getSign());
            json = new JSONObject();
            json.put("action", "page_change");
            json.put("value", pageDataObj);
        } catch (JSONException e) {
            ELog.e(TAG, String.format("onFreeChangePage:%s", e.toString()));
        }
        // The system view takes precedence: if it exists, the X5 view is not updated and true is
        // returned; the X5 view is used only when there is no system view. False is returned when
        // building the JSON failed.
        if (systemWebView != null && json != null) {
            systemWebView.changePage(json.toString());
            return true;
        }
        if (x5WebView != null && x5Enabled && json != null) {
            x5WebView.changePage(json.toString());
            return true;
        }
        return false;
    }

    @Override
    public void onSetBackgroundBitmap(PageInfo pageInfo, boolean isDocScaleFit, String base64Str) {
        if (x5WebView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    removeView(x5WebView);
                    x5WebView = null;
                }
            });
        }
        if (systemWebView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    removeView(systemWebView);
                    systemWebView = null;
                }
            });
        }
        if (imageView != null) {
            if (imageView.getVisibility() == GONE || imageView.getVisibility() == INVISIBLE) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(VISIBLE);
                    }
                });
            }
            imageView.setBackgroundBitmap(pageInfo, isDocScaleFit, base64Str);
        }
    }

    public boolean isDocFitWidth() {
        return true;
    }

    public void setDocFitWidth(boolean isDocFitWidth) {

    }

    public void setUserEnableCover(boolean enableCover) {
        userCoverEnabled = enableCover;
    }

    /**
     * Stored so that web views built later get the same flag.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        if (systemWebView != null) {
            systemWebView.setScrollable(scrollable);
        }
        if (x5WebView != null && x5Enabled) {
            x5WebView.setScrollable(scrollable);
        }
    }

    public void webViewReload() {
    }

    /**
     * Stored for views built later and applied to existing ones; web views get the raw string,
     * while the image view needs a value Color.parseColor accepts.
     */
    public void changeBackgroundColor(String color) {
        this.backgroundColor = color;
        if (systemWebView != null) {
            systemWebView.setBackgroundColor(color);
        }
        if (x5WebView != null && x5Enabled) {
            x5WebView.setBackgroundColor(color);
        }
        if (imageView != null) {
            imageView.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Sets the mode directly; unlike onChangeDocModeType it never resends lastPageJson.
     */
    public void setDocModeType(DWLive.DocModeType type) {
        this.docModeType = type;
    }

    /**
     * Stored for views built later and applied to existing ones; the image view gets the same
     * mapping as in addImageView, and null also falls to FIT_CENTER.
     */
    public void setDocScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        if (systemWebView != null) {
            systemWebView.setScaleType(scaleType);
        }
        if (x5WebView != null && x5Enabled) {
            x5WebView.setScaleType(scaleType);
        }
        if (imageView != null) {
            if (scaleType == ScaleType.FIT_XY) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (scaleType == ScaleType.CROP_CENTER) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    public DocWebView getSystemWebView() {
        return systemWebView;
    }

    public View getWebView() {
        // Returns the X5 view whenever its field is set, whatever x5Enabled holds; otherwise the
        // system view, which may be null.
        if (x5WebView != null) {
            return x5WebView;
        } else {
            return systemWebView;
        }
    }

    public DocImageView getImageView() {
        return imageView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 获取文档截图
     */
    public void getDocThumber(final BaseCallback<Bitmap> callback) {
        // Captures the system view if present, else the X5 view if enabled; with neither, the
        // callback is never called, and capture errors do not reach it.
        if (systemWebView != null) {
            systemWebView.captureWebView(new BaseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Bitmap bitmap = decodeBase64Bitmap(data);
                    if (callback != null) {
                        callback.onSuccess(bitmap);
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        } else if (x5WebView != null && x5Enabled) {
            x5WebView.captureWebView(new BaseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Bitmap bitmap = decodeBase64Bitmap(data);
                    if (callback != null) {
                        callback.onSuccess(bitmap);
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    private Bitmap decodeBase64Bitmap(String base64Str) {
        // Base64.decode throws IllegalArgumentException on malformed input; RGB_565 uses two bytes
        // per pixel and has no alpha, and decodeByteArray returns null for bytes that are not an
        // image, which is passed on as is.
        byte[] data = Base64.decode(base64Str, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public interface DocViewEventListener {
        /**
         * Set through setDocViewListener and handed to each web view, which calls it with an error
         * index.
         */
        void docLoadCompleteFailedWithIndex(int errorIndex);
    }

    /**
     * Codes are not ordinals: DOC_DP_LOAD_ERROR is declared second (ordinal 1) but carries value
     * 3, so compare through value(), not ordinal().
     */
    public enum DocEvent {
        DOC_DP_LOAD_COMPLETE(0),//文档加载完成
        DOC_DP_LOAD_ERROR(3),//文档加载错误
        DOC_DP_ANIM_PAGE_COMPLETE(1),//文档动画加载完成
        DOC_DP_ANIM_PAGE_TIMEOUT(5),//文档动画加载超时
        DOC_DP_IMAGE_OR_WHITEBOARD_COMPLETE(2),//图片文档或白板加载完成
        DOC_DP_IMAGE_PAGE_ERROR(4),//图片文档加载错误
        DOC_DP_WHITEBOARD_ERROR(6),//白板加载错误
        DOC_DP_RELOAD_COMPLETE(7),//文档刷新完成
        DOC_DP_RELOAD_ERROR(8),//文档刷新错误
        DOC_DP_PAGE_CHANGE_TIME_OUT(9),//文档动画切换页加载超时
        DOC_DP_IMAGE_PAGE_TIME_OUT(10),//图片文档加载超时
        DOC_DP_ANIM_STEP_COMPLETE(11),//文档动画内部分步动画加载完成
        DOC_DP_ANIM_STEP_TIMEOUT(12),//文档动画内部分步动画加载超时
        DOC_DP_ANIM_DOC_LOAD_COMPLETE(13),//动态文档加载完成
        DOC_DP_ANIM_DOC_LOAD_ERROR(14);//动态文档加载失败

        int value;

        DocEvent(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * 文档缩放
     */
    public enum ScaleType {
        /**
         * Any type other than FIT_XY and CROP_CENTER, including this one, becomes FIT_CENTER on
         * the image view.
         */
        CENTER_INSIDE,//居中
        FIT_XY,//拉伸
        CROP_CENTER//裁剪
    }

}
