/*
 * FrameLayout that stacks a slide page view under a drawing view of the same size and routes the
 * view callback calls to them. Slide-image and player setup calls go to the page view. Ink, text,
 * watermark and client-drawing calls go to the draw view. Slide changes and play finish go to both
 * views, page view first. Both children are built in the constructor, so every forwarding method
 * can rely on them until onDestory.
 */
package com.lanberio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valsafen.dbysdk.R;
import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.ValsafenNativeViewCallback;
import com.lanberio.configure.ppt.PPT;
import com.lanberio.widget.PPTDraw.PPTDrawView;
import com.lanberio.widget.PPTDraw.PPTPageView;

import java.util.ArrayList;
import java.util.List;

public class ValsafenNativeViewNew extends FrameLayout implements ValsafenNativeViewCallback.DrawViewCallback,
        ValsafenNativeViewCallback.PPTPageCallback {
    /**
     * Kept so that init can build the child views with it.
     */
    private Context context;
    public PPTDrawView mPPTDrawView;
    public PPTPageView mPPTPageView;


    public ValsafenNativeViewNew(Context context) {
        this(context, null);
    }

    public ValsafenNativeViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValsafenNativeViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be stored before init runs, because init builds both children with it.
        this.context = context;
        init();
    }

    private void init() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mPPTPageView = new PPTPageView(context);
        // PPT.SUPPORT_PPT_16_9 decides whether the page image adjusts its view bounds.
        mPPTPageView.setAdjustViewBounds(PPT.SUPPORT_PPT_16_9);

        mPPTPageView.setLayoutParams(params);
        // Added first, so it is drawn beneath the draw view.
        addView(mPPTPageView, params);

        mPPTDrawView = new PPTDrawView(context);
        mPPTDrawView.setLayoutParams(params);
        // The fixed id lets the draw view be found by id.
        mPPTDrawView.setId(R.id.ppt_drawline_view);
        // Added last, so ink and text appear above the slide image. Both children share the same
        // match-parent layout parameters.
        addView(mPPTDrawView, params);

    }
    @Override
    public PPTPageView getPPTView() {
        return mPPTPageView;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mPPTPageView.setImageBitmap(bitmap);

    }


    @Override
    public void playFinish(String url) {


        mPPTPageView.playFinish(url);
        mPPTDrawView.playFinish(url);
    }

    @Override
    public void initPlayer(String path, String roomId, String host, String ppt_page) {
        mPPTPageView.initPlayer(path, roomId, host, ppt_page);
    }

    @Override
    public void setImageURI(Uri uri) {
        mPPTPageView.setImageURI(uri);
    }

    @Override
    public void setInitImageURI(String url) {
        mPPTPageView.setInitImageURI(url);
    }

    @Override
    public void pptChanged(int currentSlidePageNumber, String js) {
        mPPTPageView.pptChanged(currentSlidePageNumber, js);
        mPPTDrawView.pptChanged(currentSlidePageNumber, js);
    }

    @Override
    public void slideChange(int currentSlidePageNumber, String slideUuid) {
        mPPTPageView.slideChange(currentSlidePageNumber, slideUuid);
        mPPTDrawView.slideChange(currentSlidePageNumber, slideUuid);
    }

    @Override
    public void drawclean() {
        mPPTDrawView.drawclean();

    }



    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();

    }

    @Override
    public void onDestory() {
        // The draw view is released, while the page view reference is only cleared. After this
        // call, getPPTView and every method that reaches mPPTPageView no longer have a page view.
        if (mPPTDrawView != null) mPPTDrawView.onDestory();
        if (mPPTPageView != null) {

            mPPTPageView = null;
        }

    }

    @Override
    public PPTDrawView getmPPTDrawView() {
        return mPPTDrawView;
    }

    @Override
    public void draw(List<DrawObj> drawCommandBeans) {
        mPPTDrawView.draw(drawCommandBeans);
    }

    @Override
    public void drawLine(ArrayList<DrawPointBean> pointBeans, int color) {
        mPPTDrawView.drawLine(pointBeans, color);
    }


    @Override
    public void drawText(DrawTextBean text) {
        mPPTDrawView.drawText(text);
    }

    @Override
    public void canClientDraw(boolean canClientDraw) {
        // The draw view alone decides whether the client may draw.
        mPPTDrawView.canClientDraw(canClientDraw);

    }

    @Override
    public void setWatermarkPaint(Paint watermarkPaint) {
        mPPTDrawView.setWatermarkPaint(watermarkPaint);
    }

    @Override
    public Paint getWatermarkPaint() {
        return mPPTDrawView.getWatermarkPaint();
    }

    @Override
    public void setWatermarkContent(String watermarkContent, int alpha) {
        // The second argument goes straight through to the draw view's watermark setter.
        mPPTDrawView.setWatermarkContent(watermarkContent, alpha);

    }


    public void setClientCallback(ClientCallback clientCallback) {
        // LivePlayerView.setPlayer calls this to make the LivePlayer the draw view's client
        // callback.
        mPPTDrawView.setClientCallback(clientCallback);
    }

}
