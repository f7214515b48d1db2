/*
 * Builds the chat input dialog of a live class. The send button trims the typed text, hands it to
 * the send callback and closes. Blank input is ignored.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewLiveActivity;

import java.util.function.Consumer;

/**
 * The chat input of a live class: the text typed is sent to the class and the input closes.
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Activity activity, NewLiveActivity live) {
        // The cast gives the method reference its Consumer type, so this call uses the protected
        // constructor.
        this(activity, (Consumer<String>) live::sendMessage);
    }

    protected MessageDialog(Activity activity, Consumer<String> send) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_live_message);
        final EditText input = findViewById(R.id.live_message_input);
        findViewById(R.id.live_message_send).setOnClickListener(v -> {
            // Trims before checking, so text made only of spaces counts as empty. The dialog then
            // stays open and nothing is sent.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            send.accept(text);
            // Closes only after the text has been handed to send.
            dismiss();
        });
    }
}
