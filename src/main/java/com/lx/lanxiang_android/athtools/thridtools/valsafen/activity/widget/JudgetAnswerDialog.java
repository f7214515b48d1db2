/*
 * Builds the true/false question card. It adds two buttons, and a tap on one passes its index to
 * the vote callback.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget;

import android.app.Activity;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewLiveActivity;

import java.util.function.IntConsumer;

/**
 * A true/false question card: right and wrong, in the order of their AnswerType codes.
 */
public class JudgetAnswerDialog extends AnswerDialog {

    public JudgetAnswerDialog(NewLiveActivity activity) {
        this(activity, activity::vote);
    }

    protected JudgetAnswerDialog(Activity activity, IntConsumer vote) {
        super(activity, vote);
        title.setText("请判断");
        // Button order gives the codes: "对" (right) sends 0 and "错" (wrong) sends 1.
        showOptions("对", "错");
    }
}
