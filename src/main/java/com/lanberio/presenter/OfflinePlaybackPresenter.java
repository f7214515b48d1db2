/*
 * Drives the offline playback display by forwarding slide, drawing and finish events to one native
 * view that acts as both drawing and slide-page callback. It also scrolls the slide scroll view
 * and mirrors playback progress onto up to two seek bars. Seek bars attached through the setters
 * get a fixed maximum and the player as their change listener, and destroy detaches them again.
 */
package com.lanberio.presenter;

import android.graphics.Color;
import android.widget.SeekBar;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ValsafenNativeViewCallback;
import com.lanberio.util.ImageLoader;
import com.lanberio.widget.ValsafenNativeViewNew;
import com.lanberio.widget.JYScrollView;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线的逻辑类
 *
 */
public class OfflinePlaybackPresenter {
	/**
	 * Shared maximum for both seek bars, so progress values passed in are on a 0 to 500 scale.
	 */
	public static final int SEEKBAR_MAX = 500;
	private  ValsafenNativeViewCallback.PPTPageCallback pptPageCallback;
	private ValsafenNativeViewCallback.DrawViewCallback drawViewCallback;
	private JYScrollView mJYScrollView;
	private SeekBar mOutSeekbar;

	private SeekBar mOutLanSeekbar;

	private OfflinePlayerBase player;

	public OfflinePlaybackPresenter(OfflinePlayerBase player,ValsafenNativeViewNew dbView,JYScrollView jyScrollView) {
		super();
		this.player = player;
		this.drawViewCallback = dbView;
		this.pptPageCallback = dbView;
		this.mJYScrollView = jyScrollView;
		// Keeps the scroll view from taking focus.
		mJYScrollView.setFocusable(false);
	}

	public void slideChange(int index, String filepath) {
		drawViewCallback.slideChange(index, filepath);
	}

	public void pptChanged(int filetype, String filpath) {
		drawViewCallback.pptChanged(filetype, filpath);
	}

	public void playFinish(String path) {
		drawViewCallback.playFinish(path);
	}

	/**
	 * Either seek bar may be unset; each attached one gets the same position.
	 */
	public void currentTime(int currentpostion) {

		if (mOutSeekbar != null) {
			mOutSeekbar.setProgress(currentpostion);
		}

		if (mOutLanSeekbar != null) {
			mOutLanSeekbar.setProgress(currentpostion);
		}
	}
	
	public void setSeekProgress(int progress) {

		if (mOutSeekbar != null) {
			mOutSeekbar.setProgress(progress);
		}

		if (mOutLanSeekbar != null) {
			mOutLanSeekbar.setProgress(progress);
		}
	}

	public void draw(List<DrawObj> drawos) {
		drawViewCallback.draw(drawos);
	}

	public void drawText(DrawTextBean text) {
		drawViewCallback.drawText(text);
	}

	public void drawLine(ArrayList<DrawPointBean> points) {
		// Offline lines are always drawn in red.
		drawViewCallback.drawLine(points, Color.RED);
	}

	public void drawclean() {
		drawViewCallback.drawclean();
	}

	public ValsafenNativeViewCallback.DrawViewCallback getValsafenDrawView() {

		return drawViewCallback;
	}

	public void pptScroll(int scroll) {
		if (mJYScrollView == null) {
			return;
		}
		// Integer arithmetic that multiplies before dividing; e.g. scroll 100 in a 1080-wide view
		// gives 108000 / 640 = 168 pixels, with the fraction truncated.
		mJYScrollView.scrollTo(0, scroll * mJYScrollView.getMeasuredWidth() / 640);
	}
	
	public void setBeforePpt(int rid){
		if(pptPageCallback != null){
			pptPageCallback.getPPTView().setBackgroundResource(rid);
		}
	}

	public void refreshPPt(boolean iscleardraw, String picpath) {
		// Clearing first removes existing drawings before the new local image loads.
		if (iscleardraw) {
			drawViewCallback.drawclean();
		}
		ImageLoader.getinstance().setImageAndUrl(pptPageCallback.getPPTView(), picpath).loadLocalImage();
	}

	/**  销毁 */
	public void destroy(){
		if(mOutSeekbar!=null){
			// The listener is removed before the reference is dropped, so the bar no longer
			// reports to the player.
			mOutSeekbar.setOnSeekBarChangeListener(null);
			mOutSeekbar = null;
		}
		if(mOutLanSeekbar!=null){
			mOutLanSeekbar.setOnSeekBarChangeListener(null);
			mOutLanSeekbar = null;
		}
		if(player!=null){
			player = null;
		}
	}

	public SeekBar getmOutSeekbar() {
		return mOutSeekbar;
	}

	public void setmOutSeekbar(SeekBar mOutSeekbar) {
		this.mOutSeekbar = mOutSeekbar;
		// The player passed to the constructor becomes the listener, so these setters must be
		// called before destroy clears it.
		mOutSeekbar.setMax(SEEKBAR_MAX);
		mOutSeekbar.setOnSeekBarChangeListener(player);
	}

	public void setmOutLanSeekbar(SeekBar mOutLanSeekbar) {
		this.mOutLanSeekbar = mOutLanSeekbar;
		mOutLanSeekbar.setMax(SEEKBAR_MAX);
		mOutLanSeekbar.setOnSeekBarChangeListener(player);
	}
	
}
