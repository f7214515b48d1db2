/*
 * Shows the vote results of a multiple-choice question as one UIComponentChooseItem row per
 * option. getAnswerResult reads per-option counts keyed "A" to "F" from a JSON object and picks
 * the option count from the question type. drawDialog then rebuilds every row with its count, a
 * percentage bar and colours based on the user's choice, and sets a status line. yourChooseId is
 * the zero-based chosen option, or -1 when nothing is chosen yet. Tapping an option's text asks
 * the QuestionAnswer listener to vote for that index; on success only the status line changes and
 * the rows are not redrawn.
 */
package com.dorbevex.webrtc_1vn.ui_component.answer_question;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.utils.ResourcesUtils;
import com.lanberio.type.QuestionType;

import org.json.JSONObject;

/**
 * 不使用通用item的方法进行新增view <br>
 */
public class UIComponentAnswerquestion extends RelativeLayout {
	/**
	 * Read on each getAnswerResult call: true gives black status text, false white.
	 */
	public boolean orientationP = true;
	private LinearLayout ll_all_answer_container;
	private TextView tv_state_tips;
	/**
	 * Receives votes from option clicks; when null, clicks do nothing.
	 */
	private QuestionAnswer questionAnswer;

	public UIComponentAnswerquestion(Context context) {
		this(context, null);
	}

	public UIComponentAnswerquestion(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UIComponentAnswerquestion(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 方法功能描述：初始化作答界面
	 */
	private void init(Context context) {

		LayoutInflater.from(context).inflate(R.layout.ui_component_answerquestion, this);

		ll_all_answer_container = (LinearLayout) findViewById(R.id.ll_all_answer_container);

		tv_state_tips = (TextView) findViewById(R.id.tv_state_tips);
	}

	/**
	 * 状态提示
	 */
	private void setTitleText(String titleStr) {
		tv_state_tips.setText(titleStr);
	}

	/**
	 * 根据返回的答案结果进行布局
	 */
	public void getAnswerResult(JSONObject jsonObject, int qtype, int yourChooseId) {
		// The colour is applied before the type check, so it changes even for an unhandled qtype.
		tv_state_tips.setTextColor( orientationP?Color.BLACK:Color.WHITE );
		JSONObject jsonObjectAnswoerResult = jsonObject;
		if (jsonObject == null) {
			// A missing result object becomes empty, so optInt yields 0 for every option and each
			// bar shows 0.
			jsonObjectAnswoerResult = new JSONObject();
		}

		JSONObject answerResultJSONObject = jsonObjectAnswoerResult;
		// qtype picks the option count: TYPE_2 and TYPE_JUDGE give A-B, TYPE_3 gives A-C, TYPE_4 A-D,
		// TYPE_5 A-E, TYPE_6 A-F; any other value leaves the previous views unchanged.
		if (qtype == QuestionType.TYPE_2 || qtype == QuestionType.TYPE_JUDGE) {
			drawDialog(2, new String[] { "A", "B" }, new int[] { answerResultJSONObject.optInt("A"), answerResultJSONObject.optInt("B") }, yourChooseId);
		} else if (qtype == QuestionType.TYPE_3) {
			drawDialog(3, new String[] { "A", "B", "C" }, new int[] { answerResultJSONObject.optInt("A"), answerResultJSONObject.optInt("B"),
					answerResultJSONObject.optInt("C") }, yourChooseId);
		} else if (qtype == QuestionType.TYPE_4) {
			drawDialog(4, new String[] { "A", "B", "C", "D" }, new int[] { answerResultJSONObject.optInt("A"), answerResultJSONObject.optInt("B"),
					answerResultJSONObject.optInt("C"), answerResultJSONObject.optInt("D") }, yourChooseId);
		} else if (qtype == QuestionType.TYPE_5) {
			drawDialog(5, new String[] { "A", "B", "C", "D", "E" }, new int[] { answerResultJSONObject.optInt("A"), answerResultJSONObject.optInt("B"),
					answerResultJSONObject.optInt("C"), answerResultJSONObject.optInt("D"), answerResultJSONObject.optInt("E") }, yourChooseId);
		} else if (qtype == QuestionType.TYPE_6) {
			drawDialog(6, new String[] { "A", "B", "C", "D", "E", "F" }, new int[] { answerResultJSONObject.optInt("A"), answerResultJSONObject.optInt("B"),
					answerResultJSONObject.optInt("C"), answerResultJSONObject.optInt("D"), answerResultJSONObject.optInt("E"), answerResultJSONObject.optInt("F") },
					yourChooseId);
		}
	}

	// 总答案数
	private float getSumAnswerResult(int[] choosecounts) {
		// Counts are summed as an int but returned as a float, which makes the percentage division
		// in drawDialog floating-point rather than integer.
		int sum = 0;
		for (int i = 0; i < choosecounts.length; i++) {
			sum += choosecounts[i];
		}
		return sum;
	}

	/**
	 * @param drawnumber
	 *            选择的题目的个数
	 * @param answerArr
	 *            每个选项的答案
	 * @param choosecounts
	 *            每个选项的个数
	 * @param yourChooseId
	 *            你的选择
	 */
	private void drawDialog(int drawnumber, final String[] answerArr, int[] choosecounts, final int yourChooseId) {
		// Old rows are removed first so repeated calls replace the rows instead of stacking them.
		ll_all_answer_container.removeAllViews();
		float sum = getSumAnswerResult(choosecounts);

		// A choice of -1 means no vote yet, and every row gets the enabled style.
		final boolean is_in_choose = yourChooseId != -1;

		for (int i = 0; i < drawnumber; i++) {
			// A final copy of the loop index, captured by the click listener and passed to vote as
			// the option number.
			final int index = i;
			String answerStr = answerArr[i];
			final String answerText = answerArr[index];
			UIComponentChooseItem view = new UIComponentChooseItem(getContext());
			view.getProgressResultBar().getAnswer2Choose().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if ( null != questionAnswer ) {
						// The status text changes only when vote returns true; a failed vote
						// leaves the title as it was.
						if ( questionAnswer.vote( index ) ) {
							StringBuffer textResult = new StringBuffer().append( String.format( getResources().getString( R.string.choose_answer ), answerText ) );
							setTitleText( textResult.toString() );
						}
					}
				}
			});
			view.getBtn().getYourChooseButton().setVisibility(View.GONE);
			// Icons and progress drawables are looked up by name with a 1-based suffix, such as
			// "choose_1" for option A.
			view.getBtn().setChooseIcon(ResourcesUtils.getDrawableId(getContext(), "choose_" + (i + 1)));
			view.getProgressResultBar().updateChoosedCounts(choosecounts[i]);

			view.getProgressResultBar().setChooseTitle(String.format(getResources().getString(R.string.your_answer), answerStr));

			if (is_in_choose && yourChooseId != i) { // 选择了某一个选项，且不是当前选项
				view.getProgressResultBar().getAnswer2Choose().setTextColor(Color.parseColor("#ffffff"));
				view.getProgressResultBar().setChooseTextBg(ResourcesUtils.getDrawableId(getContext(), "item_choose_dis"));
			} else { // 没有选择过，或者是当前选项
				view.getProgressResultBar().getAnswer2Choose().setTextColor(Color.parseColor("#593a25"));
				view.getProgressResultBar().setChooseTextBg(ResourcesUtils.getDrawableId(getContext(), "item_choose_enable"));
			}

			// Counts 1 and 3 give a sum of 4, so B gets 3 / 4 * 100 = 75. When every count is 0, 0
			// / 0f is NaN and casts to 0, so the bar is emptied.
			int progress = (int) (choosecounts[i] / sum * 100);
			view.getProgressResultBar().setProgress(progress);
			view.getProgressResultBar().setProgressDrawable(ResourcesUtils.getDrawableId(getContext(), "ui_component_progress_horizontal_" + (i + 1)));
			ll_all_answer_container.addView(view);
		}

		// With no choice the title shows the in-progress text. Otherwise it names the chosen
		// option's letter.
		if (yourChooseId == -1) {
			setTitleText(getResources().getString(R.string.in_answer));
		} else { // 用户已选择任意答案
			StringBuffer str = new StringBuffer();
			str.append(String.format(getResources().getString(R.string.choose_answer), answerArr[yourChooseId]));
			setTitleText(str.toString());
		}
		postInvalidate();
	}

	/**
	 * Opens the view with no choice made, so every row is enabled and the title shows the
	 * in-progress text.
	 */
	public void openChooseAnswerView(int type, JSONObject jsonObject) {
		getAnswerResult(jsonObject, type, -1);
	}

	public void openJudgetAnswerView() {
	}

	public void setQuestionAnswer(QuestionAnswer questionAnswer) {
		this.questionAnswer = questionAnswer;
	}

	/**
	 * vote receives the zero-based option index, so A is 0 and B is 1.
	 */
	public interface QuestionAnswer {
		/**
		 * 进行答案的提交
		 * @param selelctNum
		 * @return 是否成功
		 */
		boolean vote(int selelctNum);
	}
}
