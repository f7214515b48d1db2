/*
 * Hosts a player layout whose scroll view shows presentation slides under a drawing overlay, and
 * routes drawing commands and slide changes to that overlay. One native view, inflated from the
 * layout, serves as both the drawing callback and the slide-page callback. refreshPPT starts an
 * image load through the shared ImageLoader. The load callback registered in the constructor then
 * hides the spinner, reapplies the stored scroll position and restarts the slide overlay's redraw.
 * destory drops both callbacks and unregisters that load callback.
 */
package com.lanberio.player.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valsafen.dbysdk.R;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ValsafenNativeViewCallback;
import com.lanberio.util.ImageLoader;
import com.lanberio.widget.ValsafenNativeViewNew;
import com.lanberio.widget.JYScrollView;

import java.util.ArrayList;

public class BasePlayerView extends RelativeLayout implements PlayerViewListener {
	/**
	 * Slide scroll offset in a 640-unit-wide space, kept so it can be reapplied after each slide
	 * image finishes loading.
	 */
	private double scrollpostion = 0.0;
	protected RelativeLayout mRootlayout;
	private ProgressBar load;
	
	/**
	 * Written by the image-load callback and read when forwarding lines, hence volatile; false
	 * from each refresh until a load succeeds with a slide overlay present.
	 */
	private volatile boolean pptLoadSuccess;
	protected ValsafenNativeViewCallback.DrawViewCallback drawViewCallback;
	
	public JYScrollView jyScrollView;
	public ValsafenNativeViewNew mValsafenNativeViewNew;
	
	/**
	 * Static, so it applies to every instance; when false the constructor skips inflating and the
	 * view fields stay null.
	 */
	protected static boolean loadsource = true;
	/**
	 * Non-zero once setBeforePpt runs, after which it overrides the drawable passed to
	 * setPlayerBackground.
	 */
	protected int placeholderRid;
	/**
	 * Copied from refreshPPT's isup; it chooses which overlay presentationDrawLine draws on.
	 */
	private boolean isInitPPt = false;
	protected Context mContext;
	protected ValsafenNativeViewCallback.PPTPageCallback pptPageCallback;

	public BasePlayerView(Context context) {
		this(context, null);
	}

	public BasePlayerView(Context context, AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		if(loadsource) {
			initView();
		}
		// Registered on the shared ImageLoader instance; destory sets it to null again.
		ImageLoader.getinstance().setImageShowSuccessCallback(
				new ImageLoader.ImageLoadCallback() {
					
					@Override
					public void success() {
						load.setVisibility(View.GONE);
						if(pptPageCallback == null){
							return;
						}
						mRootlayout.setBackgroundColor(Color.BLACK);
						// Posted to the slide view so the scroll and redraw run from its message
						// queue after the current callback returns.
						pptPageCallback.getPPTView().post(new Runnable() {
							
							@Override
							public void run() {
								pptScrollpostion();
								if(pptPageCallback != null && pptPageCallback.getmPPTDrawView() != null){
									pptPageCallback.getmPPTDrawView().startRedraw();
									pptLoadSuccess = true;
								}
							}
						});
						
					}

					@Override
					public void fail() {
						pptLoadSuccess = false;
						load.setVisibility(View.GONE);
						if (pptPageCallback.getmPPTDrawView() != null) {
							pptPageCallback.getmPPTDrawView().setVisibility(View.GONE);
						}
					}
				});
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.dbsdk_player, this);
		jyScrollView = (JYScrollView) findViewById(R.id.scrollView);
		mRootlayout = (RelativeLayout) findViewById(R.id.rl_live_root);
		mValsafenNativeViewNew = (ValsafenNativeViewNew) findViewById(R.id.drawView);
		load = (ProgressBar) findViewById(R.id.progress_bar);
		drawViewCallback = mValsafenNativeViewNew;
		pptPageCallback = mValsafenNativeViewNew;
		jyScrollView.setFocusable(false);
	}

	/**
	 * ppt滚动位置
	 */
	private void pptScrollpostion() {
		// Scales the stored position by view width over 640; e.g. position 320 in a 1080-wide view
		// scrolls to 540 pixels.
		jyScrollView.scrollTo(0, (int) (scrollpostion * jyScrollView.getMeasuredWidth() / 640));
	}
	
	/**销毁*/
	public void destory(){
		// Callbacks are cleared on their own fields, so getValsafenDrawView() and getValsafenPPTView()
		// return null afterwards.
		setPlayer(null);
		// Cleared together with the scroll position so both return to their initial values.
		pptLoadSuccess = false;
		scrollpostion = 0.0;
		if (mValsafenNativeViewNew != null) {
			mValsafenNativeViewNew.onDestory();
			mValsafenNativeViewNew = null;
		}
		
		if(drawViewCallback != null){
			drawViewCallback = null;
		}
		if (pptPageCallback != null) {
			pptPageCallback = null;
		}
		ImageLoader.getinstance().setImageShowSuccessCallback(null);
		
	}

	public void setPlayer(BasePlayer player) {
		
	}

	@Override
	public void presentationDrawLine(ArrayList<DrawPointBean> list,int color) {
		// With isInitPPt false, lines go to the main drawing view; otherwise they go to the slide
		// overlay, if one exists, along with whether the current slide image has loaded.
		if (!isInitPPt) {
			drawViewCallback.drawLine(list, color);
		} else{
			if(pptPageCallback.getmPPTDrawView() != null){
				pptPageCallback.getmPPTDrawView().drawLine(list,color,pptLoadSuccess);
			}
		}
	}

	@Override
	public void presentationDrawText(DrawTextBean textdraw) {
		drawViewCallback.drawText(textdraw);
	}

	@Override
	public void presentationClean() {
		if(drawViewCallback != null){
			drawViewCallback.drawclean();
		}
	}
	
	/**
	 * 设置播放器背景
	 */
	public void setPlayerBackground(int drawable){
		if(mRootlayout != null)
			mRootlayout.setBackgroundResource(placeholderRid ==0?drawable :placeholderRid);
	}
	
	public ValsafenNativeViewCallback.DrawViewCallback getValsafenDrawView() {
		
		return drawViewCallback;
	}
	
	public ValsafenNativeViewCallback.PPTPageCallback getValsafenPPTView() {
		return pptPageCallback;
	}

	@Override
	public SurfaceView getDbSurfaceview() {
		return null;
	}
	
	public Paint getWatermarkPaint() {
		if(drawViewCallback != null){
			return drawViewCallback.getWatermarkPaint();
		}
		return null;
	}
	
	public void setWatermarkPaint(Paint paint) {
		if(drawViewCallback != null){
			drawViewCallback.setWatermarkPaint(paint);
		}
	}

	@Override
	public void refreshPPT(String fileid, int pageNum,boolean isup) {
		pptLoadSuccess = false;
		isInitPPt = isup;
		// The spinner stays visible until the load callback's success or fail hides it.
		load.setVisibility(View.VISIBLE);
		if (pptPageCallback.getmPPTDrawView() != null) {
			pptPageCallback.getmPPTDrawView().setVisibility(View.VISIBLE);
		}
		// The image path is built as fileid + "/slide-" + page + ".jpg", so fileid "a" and page 3
		// give "a/slide-3.jpg".
		ImageLoader.getinstance().setImageAndUrl(pptPageCallback.getPPTView(), fileid + "/slide-" + pageNum + ".jpg")
				.load();
		// 设置ppt位置
		pptScroll(0.0);
	}

	@Override
	public void pptScroll(double y) {
		this.scrollpostion = y;
		pptScrollpostion();
	}
	
	@Override
	public void setBeforePpt(int pptRid,int loading){
		if(pptPageCallback == null){
			return;
		}
		// Stored before setPlayerBackground runs so that call picks pptRid up through
		// placeholderRid.
		placeholderRid = pptRid;
		setPlayerBackground(pptRid);
		ImageLoader.getinstance().setImageAndUrl(pptPageCallback.getPPTView(), pptRid,loading);
	}
	
	public void setBitmap(Bitmap bitmap){
		pptPageCallback.setImageBitmap(bitmap);
	}
}
