/*
 * One option row for the answer results: it inflates a layout holding a choose button and a
 * progress result bar and exposes both through getters. The parent answer view configures each
 * part per option and hides the button.
 */
package com.dorbevex.webrtc_1vn.ui_component.answer_question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dorbevex.webrtc_1vn.R;

public class UIComponentChooseItem extends FrameLayout {

	// 选择按钮
	private UIComponentChooseButton mBtn;
	// 答案进度结果+选择该项进行提交投票
	private UIComponentProgressResultBar progressResultBar;


	public UIComponentChooseItem(Context context) {
		this(context, null);

	}

	public UIComponentChooseItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UIComponentChooseItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The child ids must exist in this layout; the casts fail if they refer to other view
		// types.
		LayoutInflater.from(context).inflate(R.layout.ui_component_chooseitem, this);
		mBtn = (UIComponentChooseButton) findViewById(R.id.choose_btn);
		progressResultBar = (UIComponentProgressResultBar) findViewById(R.id.progress_bar);
	}


	public UIComponentChooseButton getBtn() {
		return mBtn;
	}

	public UIComponentProgressResultBar getProgressResultBar() {
		return progressResultBar;
	}
}
