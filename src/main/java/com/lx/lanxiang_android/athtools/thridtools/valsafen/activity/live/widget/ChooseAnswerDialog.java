/*
 * Passes the customized live screen's vote as the answer callback, and leaves the rest of the
 * choice card to the base class.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.widget;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.CustomizedLiveActivity;

/**
 * The same question card, for the customized live screen.
 */
public class ChooseAnswerDialog extends com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget.ChooseAnswerDialog {

    public ChooseAnswerDialog(CustomizedLiveActivity activity) {
        super(activity, activity::vote);
    }
}
