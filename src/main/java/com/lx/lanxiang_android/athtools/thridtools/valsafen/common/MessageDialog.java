/*
 * Builds the base chat input for the customized live screen, sending through that screen's
 * sendMessage.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.common;

import android.app.Activity;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.CustomizedLiveActivity;

/**
 * The same chat input, for the customized live screen.
 */
public class MessageDialog extends com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget.MessageDialog {

    public MessageDialog(Activity activity, CustomizedLiveActivity live) {
        super(activity, (java.util.function.Consumer<String>) live::sendMessage);
    }
}
