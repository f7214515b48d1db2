/*
 * Builds the choice question card. drawAnswerDialog turns a QuestionType into an option count and
 * adds lettered buttons. A tap passes the answer's index to the vote callback.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget;

import android.app.Activity;

import com.lanberio.type.QuestionType;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.common.AnswerType;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewLiveActivity;

import java.util.function.IntConsumer;

/**
 * A choice question card; its type (QuestionType 10 to 14) gives 2 to 6 options, A to F.
 */
public class ChooseAnswerDialog extends AnswerDialog {

    public ChooseAnswerDialog(NewLiveActivity activity) {
        this(activity, activity::vote);
    }

    protected ChooseAnswerDialog(Activity activity, IntConsumer vote) {
        super(activity, vote);
        title.setText("请选择答案");
    }

    public void drawAnswerDialog(int answerType) {
        // Example: TYPE_2 itself gives 2 options and TYPE_2 + 2 gives 4, labelled A to D. The
        // count is kept between 2 and 6 for any other value.
        int count = answerType - QuestionType.TYPE_2 + 2;
        String[] labels = new String[Math.max(2, Math.min(6, count))];
        for (int i = 0; i < labels.length; i++) {
            // Labels start at the RESULTA code, so button i shows the letter of its own code.
            labels[i] = letter(AnswerType.RESULTA + i);
        }
        showOptions(labels);
    }
}
