/*
 * Routes document-display commands for a live or replay session to one of two web views held by a
 * DocView, and to its cover image view. prepare chooses the route once per load by setting useX5,
 * stores the frame URL and scene, creates the matching web view and starts loading it. Afterwards
 * the forwarding methods test useX5 to pick the X5 view or the system view, and do nothing when
 * the chosen view is absent. The mode stored by setPageChangeMode decides whether changePage or
 * changeFreePage is allowed to act. Most public methods first hand their arguments to PatchProxy
 * and return at once when it reports the call as supported.
 */
package com.bokecc.sdk.mobile.live.doc;

import android.graphics.Color;
import android.text.TextUtils;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.report.DocReport;
import com.bokecc.sdk.mobile.live.widget.CoverView;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.sdk.mobile.live.widget.DocWebView;
import com.bokecc.sdk.mobile.live.widget.X5DocWebView;
import com.tencent.smtt.sdk.WebView;

/**
 * 文档引擎，根据是否启用X5内核，将文档操作分发给X5 WebView或系统WebView
 */
public class DocEngine {
    /**
     * Passed to every PatchProxy.proxy call together with a per-method integer; when that call
     * reports isSupported, the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag used by every ELog call in this class.
     */
    private static final String LOG_TAG = "a";

    /**
     * Frame URL last given to prepare or setCurrentUrl; resetWebView does nothing while it is null
     * or empty.
     */
    private String currentUrl;
    /**
     * Final and set only by the constructor; nearly every method returns early when it is null, so
     * an engine built with null does little beyond logging.
     */
    private final DocView docView;
    /**
     * Set only in prepare; before the first prepare it is false, so forwarding methods look up the
     * system web view.
     */
    private boolean useX5;
    /**
     * Starts as NORMAL_MODE, so changeFreePage returns false until setPageChangeMode selects
     * another mode.
     */
    private DWLive.DocModeType docModeType = DWLive.DocModeType.NORMAL_MODE;
    private DWPlayScene playScene;

    /**
     * Only the DocView is fixed here; the web views inside it are created later by prepare.
     */
    public DocEngine(DocView docView) {
        this.docView = docView;
    }

    /**
     * 准备文档加载
     *
     * @param playScene 播放场景
     * @param url       文档框架地址
     * @param timeOut   加载超时时间
     * @param callback  加载回调
     */
    public void prepare(DWPlayScene playScene, String url, final int timeOut, final DocCallback callback) {
        // When PatchProxy handles the call, none of the loading below runs.
        if (PatchProxy.proxy(new Object[]{playScene, url, new Integer(timeOut), callback}, this, changeQuickRedirect, false, 675,
                new Class[]{DWPlayScene.class, String.class, int.class, DocCallback.class}, void.class).isSupported) {
            return;
        }
        if (docView == null) {
            ELog.e(LOG_TAG, "DocEngine is not init");
            return;
        }
        ELog.i(LOG_TAG, "[prepare]  [scene=" + playScene + ", url=" + url + ", timeOut=" + timeOut + "]");
        if (docView == null) {
            throw new IllegalStateException("DocView is not set");
        }
        // playScene must not be null, because its value field is read for the report below.
        // Example: LOCAL_REPLAY gives useX5 false even when DWLiveEngine has X5 enabled; any other
        // scene follows isEnableX5(), and the report flag becomes 1 for X5 and 0 otherwise.
        currentUrl = url;
        this.playScene = playScene;
        // 本地回放不使用X5内核
        useX5 = playScene == DWPlayScene.LOCAL_REPLAY ? false : DWLiveEngine.getInstance().isEnableX5();
        // 添加打点信息
        DocReport.recordPrepare(playScene.value, url, useX5 ? 1 : 0);
        if (useX5) {
            // The view is added before it is fetched so the getter finds it, and timeout and
            // callback are set before loadDpFramework so the load starts with them in place.
            docView.addX5WebView();
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.setTimeOut(timeOut);
                x5DocWebView.setCallBack(callback);
                x5DocWebView.loadDpFramework(url);
            }
        } else {
            // Same order as the X5 branch: add, fetch, configure, then load the frame URL.
            docView.addWebView();
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.setTimeOut(timeOut);
                docWebView.setCallBack(callback);
                docWebView.loadDpFramework(url);
            }
        }
        // Runs after the web view has been added and told to load, so setLocalReplay, which
        // rechecks useX5 (false for this scene), reaches the system web view just created.
        if (playScene == DWPlayScene.LOCAL_REPLAY) {
            setLocalReplay();
        }
        // 在准备好了文档之后创建CoverView
        docView.addCoverView();
    }

    /**
     * 加载封面
     *
     * @param url 封面图片地址
     */
    public void loadCover(String url, boolean enableCover) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(enableCover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 678,
                new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (docView == null) {
            return;
        }
        // enableCover is applied even if no cover view exists yet; the cover lookup can be null,
        // in which case nothing is loaded.
        docView.enableCover(enableCover);
        CoverView coverView = docView.getCoverImage();
        if (coverView != null) {
            coverView.loadCover(url, 1000, 600);
        }
    }

    /**
     * 缓存并绘制
     *
     * @param jsonStr 图片Json信息
     */
    public void cacheAndDraw(String jsonStr) {
        // The JSON is passed unchanged to the active web view; nothing here parses or validates
        // it, and no report is written.
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 681, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (docView == null) {
            return;
        }
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.cacheAndDraw(jsonStr);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.cacheAndDraw(jsonStr);
            }
        }
    }

    /**
     * 切换文档页码
     *
     * @param jsonStr 页码Json信息
     */
    public void changePage(String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 676, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[doPageChange]  [jsonStr=" + jsonStr + "]");
        // Page changes are dropped in FREE_MODE before the null check and before any report, so
        // ignored changes are logged but not recorded.
        if (docModeType == DWLive.DocModeType.FREE_MODE) {
            return;
        }
        if (docView == null) {
            return;
        }
        DocReport.recordPageChange(jsonStr);
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.changePage(jsonStr);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.changePage(jsonStr);
            }
        }
    }

    /**
     * 自由模式下切换文档页码
     *
     * @param jsonStr 页码Json信息
     */
    public boolean changeFreePage(String jsonStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 679,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ELog.i(LOG_TAG, "[doPageFreeChange]  [jsonStr=" + jsonStr + "]");
        DocReport.recordFreePageChange(jsonStr);
        // Unlike changePage, the report is written before the mode check, so rejected free changes
        // are still recorded. Returns false in NORMAL_MODE or with no DocView, otherwise true even
        // if the active web view is missing and nothing was forwarded; for example FREE_MODE with
        // useX5 true and no X5 view still returns true.
        if (docModeType == DWLive.DocModeType.NORMAL_MODE) {
            return false;
        }
        if (docView == null) {
            return false;
        }
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                // Free changes use the same changePage entry point on the web view as normal
                // changes; only the mode gate differs.
                x5DocWebView.changePage(jsonStr);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.changePage(jsonStr);
            }
        }
        return true;
    }

    /**
     * 缓存并重绘
     *
     * @param jsonStr 图片Json信息
     */
    public void cacheReloadDraws(String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 683, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (docView == null) {
            return;
        }
        // Same routing as cacheAndDraw, but the view's cacheReloadDraws is called instead.
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.cacheReloadDraws(jsonStr);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.cacheReloadDraws(jsonStr);
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 688, new Class[0], void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[release]");
        if (docView == null) {
            return;
        }
        // Release is delegated wholly to DocView; useX5 and currentUrl keep their values, so a
        // later resetWebView still sees the old URL.
        docView.release();
    }

    /**
     * DP尺寸重置
     */
    public void dpResize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 687, new Class[0], void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[resizeDP]");
        if (docView == null) {
            return;
        }
        // 添加尺寸调整打点信息
        DocReport.recordResize();
        // The resize is reported before forwarding, so it is recorded even when the active web
        // view is missing.
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.dpResize();
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.dpResize();
            }
        }
    }

    /**
     * 本地回放
     */
    public void setLocalReplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], void.class).isSupported) {
            return;
        }
        if (docView == null) {
            return;
        }
        // Besides being called from prepare, this can be called on its own, and then goes to
        // whichever view useX5 currently selects.
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.setLocalReplay();
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.setLocalReplay();
            }
        }
    }

    /**
     * 设置DocView的背景色
     *
     * @param color hex string color
     */
    public void setBackgroundColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 692, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[doSetWebViewBackground]  [color=" + color + "]");
        if (docView == null) {
            return;
        }
        // The report is written first. Color.parseColor accepts forms such as "#RRGGBB" and
        // "#AARRGGBB" and throws IllegalArgumentException for strings it cannot read, which would
        // stop the method before the web view gets the color; "#000000" parses to opaque black,
        // 0xFF000000.
        DocReport.recordBackgroundColor(color);
        CoverView coverImage = docView.getCoverImage();
        if (coverImage != null) {
            coverImage.setBackgroundColor(Color.parseColor(color));
        }
        // The web view receives the raw color string, while the cover view above received the
        // parsed int.
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.setBackgroundColor(color);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.setBackgroundColor(color);
            }
        }
    }

    /**
     * 缓存服务端历史数据
     *
     * @param jsonArray 历史绘制数据
     */
    public void cacheHistoryDraws(String jsonArray) {
        if (PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 682, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (docView == null) {
            return;
        }
        // The JSON array string is forwarded unchanged to the active web view for caching; no
        // report is written.
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.cacheHistoryDraws(jsonArray);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.cacheHistoryDraws(jsonArray);
            }
        }
    }

    /**
     * 重置文档加载
     */
    public void docLoadingReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 686, new Class[0], void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[doResetDPLoading]");
        if (docView == null) {
            return;
        }
        // 添加打点信息
        DocReport.recordLoadingReset();
        // Only the web view's loading state is reset; no field here changes, so later calls go to
        // the same view.
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.docLoadingReset();
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.docLoadingReset();
            }
        }
    }

    /**
     * 重建WebView
     */
    public void resetWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 685, new Class[0], void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[doResetWebView]");
        if (docView == null) {
            return;
        }
        // Without a stored URL there is nothing to reload, so the call is a no-op; otherwise the
        // web view is handed currentUrl so it can load the same frame again.
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.resetWebView(currentUrl);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.resetWebView(currentUrl);
            }
        }
    }

    /**
     * 清空重绘信息
     */
    public void clearDrawInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 684, new Class[0], void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[doClearDoc]");
        if (docView == null) {
            return;
        }
        // Only the web view's drawing data is cleared; the cover view is not touched.
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.clearDrawInfo();
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.clearDrawInfo();
            }
        }
    }

    /**
     * 设置文档是否适应宽度
     *
     * @param docFitWidth 是否适应文档的宽度
     */
    public void setDocFitWidth(boolean docFitWidth) {
        if (PatchProxy.proxy(new Object[]{new Byte(docFitWidth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 691,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[setDocFitWidth]  [docFitWidth=" + docFitWidth + "]");
        if (docView == null) {
            return;
        }
        // Reported as 1 for true and 0 for false.
        DocReport.recordDocFitWidth(docFitWidth ? 1 : 0);
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.setDocFitWidth(docFitWidth);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.setDocFitWidth(docFitWidth);
            }
        }
        // The cover gets the same flag after the web view, and is updated even when the web view
        // lookup returned null.
        CoverView coverImage = docView.getCoverImage();
        if (coverImage != null) {
            coverImage.setDocFitWidth(docFitWidth);
        }
    }

    /**
     * Changes only the URL used by a later resetWebView; nothing is reloaded and useX5 is not
     * recomputed.
     */
    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * 展示封面
     *
     * @param url 封面图片地址
     */
    public void showCover(String url, boolean enableCover) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(enableCover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 677,
                new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[doShowCover]  [url=" + url + ", enableCover=" + enableCover + "]");
        if (docView == null) {
            return;
        }
        // Differs from loadCover only in calling showCover on the cover view; neither method
        // touches the web views.
        docView.enableCover(enableCover);
        CoverView coverView = docView.getCoverImage();
        if (coverView != null) {
            coverView.showCover(url, 1000, 600);
        }
    }

    /**
     * 播放动画
     * @param animation 动画信息
     */
    public void playAnimation(String animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 680, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        ELog.d(LOG_TAG, "doAnimation：" + animation);
        if (docView == null) {
            return;
        }
        // The animation string is forwarded unchanged to animationChange on the active view; no
        // report is written.
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.animationChange(animation);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.animationChange(animation);
            }
        }
    }

    /**
     * 开启/禁用 文档滚动
     *
     * @param enable 是否可滚动
     */
    public void setScrollable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 689,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[enableScroll]  [enable=" + enable + "]");
        if (docView == null) {
            return;
        }
        // 添加打点信息
        DocReport.recordScrollable(enable ? 1 : 0);
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.setScrollable(enable);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.setScrollable(enable);
            }
        }
    }

    /**
     * 设置图片填充模式
     *
     * @param scaleType 填充模式
     */
    public void setScaleType(DocView.ScaleType scaleType) {
        if (PatchProxy.proxy(new Object[]{scaleType}, this, changeQuickRedirect, false, 690,
                new Class[]{DocView.ScaleType.class}, void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[setDocScaleType]  [scaleType=" + scaleType + "]");
        if (docView == null) {
            return;
        }
        // A null scaleType skips the report but is still passed to the web view below.
        if (scaleType != null) {
            DocReport.recordScaleType(scaleType.toString());
        }
        CoverView coverImage = docView.getCoverImage();
        if (coverImage != null) {
            // Maps each DocView.ScaleType to the integer CoverView takes: FIT_XY to 2, CROP_CENTER
            // to 3, CENTER_INSIDE to 1. Any other value, null included, leaves the cover's mode
            // unchanged.
            if (scaleType == DocView.ScaleType.FIT_XY) {
                coverImage.setScaleType(2);
            } else if (scaleType == DocView.ScaleType.CROP_CENTER) {
                coverImage.setScaleType(3);
            } else if (scaleType == DocView.ScaleType.CENTER_INSIDE) {
                coverImage.setScaleType(1);
            }
            // Runs whether or not the mode changed, so the cover is laid out again every time.
            coverImage.requestLayout();
        }
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.setScaleType(scaleType);
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.setScaleType(scaleType);
            }
        }
    }

    /**
     * 设置翻页模式
     *
     * @param docModeType 翻页模式
     */
    public void setPageChangeMode(DWLive.DocModeType docModeType) {
        if (PatchProxy.proxy(new Object[]{docModeType}, this, changeQuickRedirect, false, 693,
                new Class[]{DWLive.DocModeType.class}, void.class).isSupported) {
            return;
        }
        ELog.i(LOG_TAG, "[setPageChangeMode]  [mode=" + docModeType + "]");
        // Only stores the mode; nothing is forwarded, and it takes effect on the next changePage
        // or changeFreePage call.
        this.docModeType = docModeType;
    }

    /**
     * 主动回调告知上层，文档加载出错
     */
    public void callbackDpLoadError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 694, new Class[0], void.class).isSupported) {
            return;
        }
        ELog.e(LOG_TAG, "callbackDpLoadError?");
        if (docView == null) {
            return;
        }
        // This class never calls DocCallback itself; it asks the active web view to report the
        // load error.
        if (useX5) {
            X5DocWebView x5DocWebView = docView.getX5DocWebView();
            if (x5DocWebView != null) {
                x5DocWebView.callbackDpLoadError();
            }
        } else {
            DocWebView docWebView = docView.getSystemWebView();
            if (docWebView != null) {
                docWebView.callbackDpLoadError();
            }
        }
    }

    /**
     * 检查X5内核扩展api是否加载完成
     */
    public boolean hasX5Extension() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 696, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (docView == null) {
            return false;
        }
        // True only when prepare chose X5, the X5 view exists, and its getX5WebViewExtension() is
        // non-null; with the system web view the result is false.
        if (useX5) {
            WebView webView = docView.getX5DocWebView();
            return webView != null && webView.getX5WebViewExtension() != null;
        }
        return false;
    }

    /**
     * Returns the URL from prepare or setCurrentUrl, or null if neither has run.
     */
    public String getCurrentUrl() {
        return currentUrl;
    }

}
