/*
 * Builds the shared dialog behind every question card. The layout supplies the title, options row
 * and result line, and subclasses fill these in. showOptions adds one equal-width button per
 * label. A tap on a button passes that button's index to the vote callback, then closes the
 * dialog.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;

import java.util.function.IntConsumer;

/**
 * A question card of a live class: a title, a row of answer buttons, and a result line. A tap on
 * an answer sends its code (AnswerType: A is 0, B 1..., right 0, wrong 1) and closes the card.
 */
class AnswerDialog extends Dialog {
    final TextView title;
    final LinearLayout options;
    final TextView result;
    /**
     * Null on the result cards, which show no buttons. A tap then only closes the dialog.
     */
    private final IntConsumer vote;

    AnswerDialog(Activity activity, IntConsumer vote) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_live_answer);
        title = findViewById(R.id.live_answer_title);
        options = findViewById(R.id.live_answer_options);
        result = findViewById(R.id.live_answer_result);
        this.vote = vote;
    }

    void showOptions(String... labels) {
        // Clears earlier buttons, so a second call replaces the options instead of adding to them.
        options.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            // The button's index is the answer code passed on: the first label sends 0, the second
            // 1, and so on.
            final int answer = i;
            Button button = new Button(getContext());
            button.setText(labels[i]);
            button.setOnClickListener(v -> {
                if (vote != null) {
                    vote.accept(answer);
                }
                dismiss();
            });
            // Width 0 with weight 1 gives every button an equal share of the row.
            options.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Maps a code to its letter: 0 gives "A" and 2 gives "C".
     */
    static String letter(int answer) {
        return String.valueOf((char) ('A' + answer));
    }
}
