/*
 * Control overlay inflated from one layout. A single onClick maps each button id to one method of
 * UIComponentUIBtnsControlCallback. Gestures are handled by the embedded
 * UIComponentVoice2LightControl, and its confirmed single tap is forwarded as hideChatContent
 * followed by onclick with the tap coordinates. updateByOrientation decides which views show from
 * the orientation, the room type and the question flags, and the setters keep the play state and
 * times in step with the player.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;

/**
 * The controls over the video: play, time and the seek bar of the orientation shown, the buttons
 * that open chat, questions, the question card and the "more" panel, the orientation switch, and
 * the gestures (volume, brightness, seek) with the taps they pass on.
 */
public class UIComponentUIBtnsControl extends RelativeLayout implements View.OnClickListener {
    /**
     * Public so callers can reach the seek bars directly; updateByOrientation shows at most one of
     * them.
     */
    public SeekBar progress_bar_vertical;
    public SeekBar progress_bar_hor;
    private final UIComponentVoice2LightControl voice2Light;
    private final View playButton;
    private final TextView currentTime;
    private final TextView totalTime;
    private final View speed;
    private final View back;
    private final View chat;
    private final View qa;
    private final View question;
    private final View more;
    private UIComponentUIBtnsControlCallback callback;

    public UIComponentUIBtnsControl(Context context) {
        this(context, null);
    }

    public UIComponentUIBtnsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_component_btns_control, this);
        voice2Light = (UIComponentVoice2LightControl) findViewById(R.id.ui_voice2light);
        progress_bar_vertical = (SeekBar) findViewById(R.id.progress_bar_vertical);
        progress_bar_hor = (SeekBar) findViewById(R.id.progress_bar_hor);
        playButton = findViewById(R.id.btn_play);
        currentTime = (TextView) findViewById(R.id.tv_current_time);
        totalTime = (TextView) findViewById(R.id.tv_total_time);
        speed = findViewById(R.id.btn_speed);
        back = findViewById(R.id.iv_back_portrait);
        chat = findViewById(R.id.iv_open_chat);
        qa = findViewById(R.id.iv_open_qa);
        question = findViewById(R.id.iv_open_question);
        more = findViewById(R.id.iv_more_func);
        // All buttons share this view as their listener; the orientation button has no field
        // because onClick needs only its id.
        for (View v : new View[]{playButton, back, chat, qa, question, more, findViewById(R.id.iv_orientation)}) {
            v.setOnClickListener(this);
        }
        // A context that is not an Activity, such as a wrapped one, leaves voice2Light without an
        // activity.
        if (context instanceof Activity) {
            voice2Light.setActivity((Activity) context);
        }
        voice2Light.setCallback(new UIComponentVoice2LightControl.Callback() {
            @Override
            public void onSingleTapConfirmed(float x, float y) {
                // Taps before setCallback are dropped; the chat is hidden before the tap position
                // is passed on.
                if (callback != null) {
                    callback.hideChatContent();
                    callback.onclick(x, y);
                }
            }
        });
    }

    public void setCallback(UIComponentUIBtnsControlCallback callback) {
        this.callback = callback;
    }

    /**
     * Passed straight through; this class does not keep the SDK callback.
     */
    public void setVoicLightCallback(UIComponentVoice2LightControl.SDKCallback sdkCallback) {
        voice2Light.setSdkCallback(sdkCallback);
    }

    public void changeVolume(double size) {
        voice2Light.changeVolume(size);
    }

    public void setMoreFuncVisibility(boolean visible) {
        more.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateAnswerQuestionVisibility(boolean visible) {
        question.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updatePlayingState(boolean playing) {
        playButton.setSelected(playing);
    }

    public void setTotalTime(String total) {
        totalTime.setText(total);
        // The gesture control also receives the total, in the same string form.
        voice2Light.setAllTimeLength(total);
    }

    public void updateCurrentTime(String current) {
        currentTime.setText(current);
    }

    /**
     * Room type 1 (live) has no time, seek bar or speed. In landscape the chat button shows, the
     * questions button when the room has questions, the question card's when one was started.
     */
    public void updateByOrientation(boolean portrait, boolean hasQuestionCard, int roomType, boolean hasQa) {
        // Any roomType other than 1 counts as playback; e.g. 2 shows the time, the speed and one
        // seek bar.
        boolean playback = roomType != 1;
        voice2Light.setRoomType(roomType);
        // Portrait playback shows the vertical bar and landscape playback the horizontal one; a
        // live room shows neither.
        progress_bar_vertical.setVisibility(playback && portrait ? VISIBLE : GONE);
        progress_bar_hor.setVisibility(playback && !portrait ? VISIBLE : GONE);
        currentTime.setVisibility(playback ? VISIBLE : GONE);
        totalTime.setVisibility(playback ? VISIBLE : GONE);
        speed.setVisibility(playback ? VISIBLE : GONE);
        // The back and chat buttons appear only in landscape.
        back.setVisibility(portrait ? GONE : VISIBLE);
        chat.setVisibility(portrait ? GONE : VISIBLE);
        // Portrait always hides qa and question, whatever the flags say.
        qa.setVisibility(!portrait && hasQa ? VISIBLE : GONE);
        question.setVisibility(!portrait && hasQuestionCard ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // With no callback every tap is ignored, including the orientation switch.
        if (callback == null) {
            return;
        }
        // Dispatches by id, so a view with any other id that is given this listener is ignored.
        int id = v.getId();
        if (id == R.id.btn_play) {
            callback.trigPlay();
        } else if (id == R.id.iv_back_portrait) {
            callback.back2Portrarit();
        } else if (id == R.id.iv_open_chat) {
            callback.openChatContent();
        } else if (id == R.id.iv_open_qa) {
            callback.openQA();
        } else if (id == R.id.iv_open_question) {
            callback.openQuesiton();
        } else if (id == R.id.iv_more_func) {
            callback.openMoreFunc();
        } else if (id == R.id.iv_orientation) {
            callback.requestOrientation();
        }
    }

    public interface UIComponentUIBtnsControlCallback {
        void back2Portrarit();

        void hideChatContent();

        void onclick(float x, float y);

        void openChatContent();

        void openMoreFunc();

        void openQA();

        void openQuesiton();

        void requestOrientation();

        void trigPlay();
    }
}
