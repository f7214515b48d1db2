/*
 * Bottom-anchored dialog that hosts the chat input. The constructor inflates the layout, fills the
 * emoticon pager from Global_const.emojiFaceKeyMap, and wires three paths to the screen's
 * Callback. Typed text goes out through sendMessage, showing the emoticons or focusing the input
 * raises updateDialog(INPUT_OPEN), and the interaction entrance sends an empty message. The screen
 * sets callback after construction; until then every event is dropped.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.adapter.EmoticonRecyleViewAdapter;
import com.dorbevex.webrtc_1vn.adapter.EmoticonViewPagerAdapter;
import com.dorbevex.webrtc_1vn.bean.EmoticonBean;
import com.dorbevex.webrtc_1vn.constant.Global_const;
import com.dorbevex.webrtc_1vn.utils.EditHideUtil;

import java.util.ArrayList;

/**
 * The chat input of a room, kept at the bottom of the screen: the input with its emoticon panel
 * and send button, and the entrance to the mic and video interaction. Sending empty text is how
 * the entrance asks the screen to open the interaction panel. A playback cannot send
 * (cancelSendmsgFunc).
 */
public class MessageDialog extends Dialog {
    /**
     * Asks the screen to show the cover that takes taps outside the input (keyboard or emoticons
     * open).
     */
    private static final int INPUT_OPEN = 3;
    public Activity activity;
    public Callback callback;
    public RichEditText mInputMessage;
    private final UiChatInputComponent chatInput;
    private final ViewPager emojiPager;
    private final View interactionEntrance;
    /**
     * Once cancelSendmsgFunc clears this flag, nothing turns it back on.
     */
    private boolean canSend = true;

    public MessageDialog(Activity activity) {
        super(activity, R.style.ui_component_chatinputdialog);
        // This field must be assigned before emoticons() runs below, because that method reads
        // resources through it.
        this.activity = activity;
        setContentView(R.layout.ui_component_message_dialog);
        chatInput = (UiChatInputComponent) findViewById(R.id.ui_chat_input);
        mInputMessage = (RichEditText) chatInput.findViewById(R.id.rich_chat_input);
        emojiPager = (ViewPager) findViewById(R.id.vp_emoticon);
        interactionEntrance = findViewById(R.id.iv_interaction_entrance);

        EmoticonViewPagerAdapter emojiAdapter = new EmoticonViewPagerAdapter(activity, emoticons());
        emojiAdapter.setClickEmoticonCallback(new EmoticonRecyleViewAdapter.onClickEmoticonCallback() {
            @Override
            public void onClickEmoticon(EmoticonBean emoticonBean) {
                chatInput.insertEmoji(emoticonBean);
            }
        });
        emojiPager.setAdapter(emojiAdapter);

        chatInput.setCallback(new UiChatInputComponent.ChatInputCallback() {
            @Override
            public void sendMsg(String msg) {
                // Empty text is dropped here, so only the interaction entrance, which calls the
                // callback directly, can send an empty message.
                if (canSend && callback != null && msg.length() > 0) {
                    callback.sendMessage(msg);
                }
            }

            @Override
            public void trigerEmoji(boolean isVisiblelEmoji) {
                emojiPager.setVisibility(isVisiblelEmoji ? View.VISIBLE : View.GONE);
                // Only showing the panel asks for the cover; hiding it sends nothing.
                if (isVisiblelEmoji && callback != null) {
                    callback.updateDialog(INPUT_OPEN);
                }
            }
        });
        mInputMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus asks for the same cover as opening the emoticon panel; losing
                // focus sends nothing.
                if (hasFocus && callback != null) {
                    callback.updateDialog(INPUT_OPEN);
                }
            }
        });
        interactionEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // This skips the canSend and length checks of the typing path, so it still
                    // reaches the screen after cancelSendmsgFunc.
                    callback.sendMessage("");
                }
            }
        });
    }

    /**
     * The emoticons of the chat that have a picture in the app.
     */
    private ArrayList<EmoticonBean> emoticons() {
        // Order follows the map's value iteration. Names with no drawable resolve to id 0 and are
        // skipped. Each bean carries only emoticonImgId, with no path and isDel false.
        ArrayList<EmoticonBean> list = new ArrayList<>();
        for (String name : Global_const.emojiFaceKeyMap.values()) {
            int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
            if (id != 0) {
                EmoticonBean bean = new EmoticonBean();
                bean.emoticonImgId = id;
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * "@name " at the cursor, to answer someone in the chat.
     */
    public void insertAtName(String name) {
        // Inserts at the selection start without replacing any selected text and appends a
        // trailing space; the text passed in is used as given.
        mInputMessage.getEditableText().insert(mInputMessage.getSelectionStart(), name + " ");
    }

    /**
     * Marks the interaction entrance: enabled when the user is in no interaction.
     */
    public void updateInteractionEntranceState(boolean enable) {
        // The selected state marks the entrance as not enabled.
        interactionEntrance.setSelected(!enable);
    }

    public void hideKeyboard(boolean alsoEmoticons) {
        EditHideUtil.hideInputMethod(getContext(), mInputMessage);
        // The emoticon panel is left as it is unless asked, so a caller can dismiss only the
        // keyboard.
        if (alsoEmoticons) {
            hideEmoji();
        }
    }

    public boolean isEmojiShowing() {
        return emojiPager.getVisibility() == View.VISIBLE;
    }

    public void hideEmoji() {
        emojiPager.setVisibility(View.GONE);
    }

    /**
     * A playback has no chat to send to: the input and its send button are off.
     */
    public void cancelSendmsgFunc() {
        canSend = false;
        // Hiding the whole input also hides its send button, and canSend blocks any send that
        // still arrives.
        chatInput.setVisibility(View.GONE);
    }

    public interface Callback {
        /**
         * Receives INPUT_OPEN from this class.
         */
        void updateDialog(int interaction_height);

        void sendMessage(String message);
    }
}
