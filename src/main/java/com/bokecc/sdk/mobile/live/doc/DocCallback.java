/*
 * Lists the requests that the document engine and its web view make of the document view. These
 * cover loading the framework page, turning pages, animating, drawing and replaying history,
 * changing colour, mode and scale, switching pages freely, setting a background image, showing a
 * cover, reloading, reacting to a configuration change, releasing and reporting errors. Page,
 * animation and drawing calls name the DWPlayScene they come from, so one view can serve live,
 * online replay and downloaded replay. Drawings, pages and animations travel as JSON strings.
 */
package com.bokecc.sdk.mobile.live.doc;

import android.content.res.Configuration;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

/**
 * What the document engine and its web view ask of the document view.
 */
public interface DocCallback {

    void onLoadUrl(String url);

    void onChangePage(DWPlayScene playScene, String pageJson);

    void onAnimationChange(DWPlayScene playScene, String animationJson);

    void onCacheAndDraw(DWPlayScene playScene, String drawJson);

    void onLoadHistoryDraw(String drawJson);

    void onLoadHistoryMeta(String metaJson);

    void onAddDrawPath(String drawJson);

    void onShowDrawPath();

    void onClearDrawInfo();

    void onChangeDocBackgroundColor(String color);

    void onChangeDocModeType(DWLive.DocModeType type);

    void onSetDocScaleType(DocView.ScaleType scaleType);

    boolean onFreeChangePage(String docId, int page, RoomDocInfo docInfo);

    void onSetBackgroundBitmap(PageInfo pageInfo, boolean isDocScaleFit, String base64);

    void showCoverView(String imageUrl, int localImageResId, int errorImageResId);

    void onConfiguration(Configuration configuration);

    void onDocReload();

    void onDocReloadAndRecover();

    void onReplayDocReload();

    void onResetWebView();

    void onRelease();

    void onException(DWLiveException exception);
}
