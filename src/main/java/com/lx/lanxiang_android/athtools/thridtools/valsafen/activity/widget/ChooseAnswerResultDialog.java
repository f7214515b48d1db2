/*
 * Builds the result card of a choice question, which has no answer buttons. The title shows
 * whether the teacher has stopped the question, starting as waiting. getAnswerResult writes the
 * user's letter and the counts per option into the result line.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget;

import android.app.Activity;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewLiveActivity;

import org.json.JSONObject;

/**
 * The answers of a choice question: the user's own, and how the class answered so far.
 */
public class ChooseAnswerResultDialog extends AnswerDialog {

    public ChooseAnswerResultDialog(NewLiveActivity activity) {
        this((Activity) activity);
    }

    protected ChooseAnswerResultDialog(Activity activity) {
        super(activity, null);
        // A new card starts in the submitted-and-waiting state until the teacher stops the
        // question.
        stopAnswer(false);
    }

    /**
     * Whether the teacher has stopped the question.
     */
    public void stopAnswer(boolean stopped) {
        title.setText(stopped ? "答题已结束" : "已提交，等待老师公布结果");
    }

    public void getAnswerResult(JSONObject tally, int answerType, int yourChoice, int a, int b, int c, int d, int e) {
        // Only yourChoice and the counts a to e are shown. For example, yourChoice 1 shows "B".
        // The tally and answerType arguments are not read here.
        result.setText("你的答案：" + letter(yourChoice) + "\nA：" + a + "  B：" + b + "  C：" + c + "  D：" + d + "  E：" + e);
    }
}
