/*
 * Builds the base choice result card for the customized live screen. The cast makes the call use
 * the base's Activity constructor.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.widget;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.CustomizedLiveActivity;

/**
 * The same answers, for the customized live screen.
 */
public class ChooseAnswerResultDialog extends com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget.ChooseAnswerResultDialog {

    public ChooseAnswerResultDialog(CustomizedLiveActivity activity) {
        super((android.app.Activity) activity);
    }
}
