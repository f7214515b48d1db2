/*
 * Builds the result card of a true/false question, which has no answer buttons. It shows the
 * user's answer and how many answered right and how many wrong.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget;

import android.app.Activity;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewLiveActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.common.AnswerType;

/**
 * The answers of a true/false question: the user's own, and how many said right or wrong.
 */
public class JudgetAnswerResultDialog extends AnswerDialog {

    public JudgetAnswerResultDialog(NewLiveActivity activity) {
        this((Activity) activity);
    }

    protected JudgetAnswerResultDialog(Activity activity) {
        super(activity, null);
        title.setText("已提交");
    }

    public void getResultMessge(int right, int wrong, int yourChoice) {
        // Any choice other than RESULTTRUE is shown as "错" (wrong).
        result.setText("你的答案：" + (yourChoice == AnswerType.RESULTTRUE ? "对" : "错") + "\n对：" + right + "  错：" + wrong);
    }
}
