/*
 * Shows one option's vote count, its label text and a horizontal bar. The bar always stays at 100
 * progress, and its visible length comes from resizing its layout width to a percentage of this
 * view's measured width. setProgress stores that percentage, with a floor of 15 for any nonzero
 * value. drawUI posts the resize, and onMeasure posts it again so the bar follows size changes.
 */
package com.dorbevex.webrtc_1vn.ui_component.answer_question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;

public class UIComponentProgressResultBar extends RelativeLayout {

	// 进度条
	private ProgressBar mPogressbar;
	private TextView mAnswerNumber;
	private TextView mAnswer2Choose;

	/**
	 * Percentage of the measured width given to the bar. It stays 0 until a nonzero setProgress
	 * call.
	 */
	private int updatedProgress;
	private int width;
	public Context context;

	public UIComponentProgressResultBar(Context context) {
		this(context, null);
	}

	public UIComponentProgressResultBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}


	public void initView(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.ui_component_progressbar_result, this, true);

		mPogressbar = (ProgressBar) findViewById(R.id.pb_progress_correct);
		mAnswerNumber = (TextView) findViewById(R.id.tv_answer_number);
		mAnswer2Choose = (TextView) findViewById(R.id.tv_item2choose);

		// The bar starts full with a count of 0 until the parent sets real values.
		mPogressbar.setProgress(100);
		mAnswerNumber.setText(String.format(ctx.getString(R.string.answer_count), 0));
		mAnswer2Choose.setText(ctx.getString(R.string.answer_choose));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Each measure pass reposts the resize with the current percentage.
		drawUI();
	}

	public void setChooseTextBg(int chooseTextBg) {
		if (null != mAnswer2Choose) {
			mAnswer2Choose.setBackgroundResource(chooseTextBg);
		}
	}

	public void setChooseTitle(String string) {
		if (null != mAnswer2Choose) {
			mAnswer2Choose.setText(string);
		}
	}

	// 设置进度条宽度所占的百分比（最小15）
	public void setProgress(int progress) {
		if (mPogressbar != null) {
			// Zero only empties the bar's progress and does not post drawUI. The next onMeasure
			// sets progress back to 100, with a width from the last stored percentage.
			if (progress == 0) {
				mPogressbar.setProgress(0);
			} else {
				// Small nonzero shares stay visible: 8 becomes 15, while 40 stays 40.
				if (progress >= 15) {
					this.updatedProgress = progress;
				} else {
					this.updatedProgress = 15;
				}
				drawUI();
			}
		}
	}

	private void drawUI() {
		// Posting defers the resize until after pending layout, so getMeasuredWidth returns the
		// laid-out width.
		post(new Runnable() {
			@Override
			public void run() {
				if (mPogressbar != null) {
					// 设置投票百分比100%
					mPogressbar.setProgress(100);

					int wightXSize = getMeasuredWidth();
					ViewGroup.LayoutParams layoutParams = mPogressbar.getLayoutParams();
					// With a width of 400 px and 75%, the bar becomes 300 px wide. Only a new width
					// is applied: applying it asks for another measure pass, which posts this again.
					int barWidth = wightXSize * updatedProgress / 100;
					if (layoutParams.width != barWidth) {
						layoutParams.width = barWidth;
						mPogressbar.setLayoutParams(layoutParams);
					}
				}
			}
		});
	}

	public void setProgressDrawable(int ui_component_progress_horizontal_i) {
		if (mPogressbar != null) {
			mPogressbar.setProgressDrawable(getResources().getDrawable(ui_component_progress_horizontal_i));
		}
	}

	// 更新投票个数
	public void updateChoosedCounts(int choosedCounts) {
		if (mAnswerNumber != null) {
			// Counts up to 99 are formatted into the count text. From 100 on, a fixed max string
			// is shown instead.
			if (choosedCounts <= 99) {
				mAnswerNumber.setText(String.format(context.getString(R.string.answer_count), choosedCounts));
			} else {
				mAnswerNumber.setText(context.getString(R.string.answer_count_max_show));
			}
		}
	}


	public TextView getAnswer2Choose() {
		return mAnswer2Choose;
	}
}
