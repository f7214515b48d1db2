/*
 * Screen that plays a recorded room through OfflinePlaybackPlayer and keeps the shared playback
 * controls, chat list and bottom message dialog in step with it. getIntentInfo supplies the room
 * id and key, initLists creates the chat module and lock, and initUI finds the views and wires
 * control callbacks. initPlayer depends on those views and values, so it needs them set first.
 * After that the player calls back into this class with total time, progress, chat groups and
 * finish events. Lifecycle methods pause and resume the player and release it on destroy.
 */
package com.dorbevex.webrtc_1vn.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.base.BaseSDKVideoActivity;
import com.dorbevex.webrtc_1vn.ui_component.MessageDialog;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentUIBtnsControl;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentVoice2LightControl;
import com.dorbevex.webrtc_1vn.ui_component.UIZoomView;
import com.dorbevex.webrtc_1vn.utils.SystemUtils;
import com.dorbevex.webrtc_1vn.utils.ToastUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.ISeekbarDragCallback;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.callback.OfflinePlaybackRtcCallback;
import com.lanberio.module.ChatModule;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.OfflinePlaybackPlayer;
import com.lanberio.widget.OfflinePlayerView;
import com.lanberio.widget.offplayer_base.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class WebrtcOfflinePlaybackActivity extends BaseSDKVideoActivity implements OfflinePlaybackMessageCallback,OfflinePlaybackRtcCallback {

    /**
     * Serialises chat-module updates in handleContentList; created in initLists and may be set to
     * null in onDestroy.
     */
    public ReentrantLock chatLock;
    private OfflinePlaybackPlayer mSdkPlayer;
    /**
     * Makes the first onResume skip auto-play, leaving that first start to onStart.
     */
    private boolean isFirstRunning = true;
    /**
     * Last shown position as an HH:MM:SS string; getDuring converts it back to a number for the
     * seek control.
     */
    private String playTime = "00:00:00";
    /**
     * True while the user drags the progress control, so player progress reports do not overwrite
     * the dragged time.
     */
    private boolean isSeeking;
    private String desKey = null;
    private String roomId = null;

    /**
     * Cycled by setPlaySpeed. Index 0 is 1.0x, so the first press moves to 1.3x.
     */
    private float[] uncustomed_speeds = {1.f, 1.3f, 1.5f, 2.0f};
    private int speed_index = 0;
    private OfflinePlayerView mPlaybackPlayerView;
    private PlayerView videoFrameTeacher;
    private PlayerView videoFrameStudent;
    private UIZoomView stu_zoomview;

    @Override
    public void getIntentInfo() {
        Bundle bundle = getIntent().getExtras();
        if(bundle !=null) {
            // Missing keys become empty strings; with no extras at all, both fields stay null.
            roomId = bundle.getString("roomId", "");
            desKey = bundle.getString("appsecret", "");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.web_rtcactivity_offline_playback;
    }

    @Override
    public int getRoomType() {
        return 4;
    }

    @Override
    @Deprecated
    public void handleContent(ChatBean bean) {
    }

    @Override
    public void hidenVideo(int type) {
    }

    @Override
    public void initLists() {
        super.initLists();
        chatModule = new ChatModule();
        chatLock = new ReentrantLock();
    }

    @Override
    public void initUI() {
        super.initUI();
        mPlaybackPlayerView = (OfflinePlayerView) findViewById(R.id.pb_pptview);

        btnsControl.setVoicLightCallback(new UIComponentVoice2LightControl.SDKCallback() {
            @Override
            public void onSeek(long position) {
                try {
                    // Converts the chosen position to a time string for the player. Seeking ends
                    // only if that call does not throw.
                    mSdkPlayer.setProgress(CommonUtils.long2TimeString(position));
                    isSeeking = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateCurrentTimeFromControl(String currentTime) {
                // Marks a drag in progress and shows the dragged time straight away.
                isSeeking = true;
                updateProgressUI(currentTime);
            }

            @Override
            public long getDuring() {
                // The control takes this as the playing position, 00:00:00 until the first
                // progress update.
                return CommonUtils.stringTime2long(playTime);
            }
        });
        setupBtnsControlListener();
        setCommonHor();

        showMessageDialogInput();

        videoFrameTeacher = (PlayerView) findViewById(R.id.video_frame_teacher);
        videoFrameStudent = (PlayerView) findViewById(R.id.video_frame_student);
        stu_zoomview = findViewById(R.id.stu_zoomview);
        // Lays the screen out in portrait form to begin with.
        onScreenOrientationChange(true);
    }

    private void setCommonHor() {
        commonButton.setRoomType(false);
        // Speed picked in the common button panel goes straight to the player; changeRoute has no
        // effect here.
        commonButton.callbackOnlineplay = new UIComponentCommonBtn.Callback() {

            @Override
            public void resetPlayspeed(float speed) {
                mSdkPlayer.setPlaybackSpeed(speed);
            }

            @Override
            public void changeRoute(int type) {

            }

        };
    }

    private void updateProgressUI(String currentTime) {
        playTime = currentTime;
        btnsControl.updateCurrentTime(currentTime);
    }

    private void setupBtnsControlListener() {
        btnsControl.setMoreFuncVisibility(true);
        btnsControl.setCallback(new UIComponentUIBtnsControl.UIComponentUIBtnsControlCallback() {
            @Override
            public void back2Portrarit() {
                restorePortrait();
            }

            @Override
            public void trigPlay() {
                startPlay();
            }

            @Override
            public void onclick(float x, float y) {
                // While the pause overlay is visible, a tap toggles playback only if it lands on
                // the play button for the current orientation.
                if (null!=pauseComponent && pauseComponent.getVisibility() == View.VISIBLE) {
                    View tmp;
                    if (portrait) {
                        tmp = pauseComponent.tv_2play_p;
                    } else {
                        tmp = pauseComponent.tv_2play_hor;
                    }
                    if (SystemUtils.isTouchPointInView(tmp, x, y)) {
                        startPlay();
                    } else {
                        logRoomMessage("no need to deal");
                    }
                }
            }

            @Override
            public void openMoreFunc() {
                commonButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void openChatContent() {
                int local = findTabIndex(getResources().getString(R.string.tab_chat));
                slidingTabLayout.setCurrentTab(local);
                viewPager.setVisibility(View.VISIBLE);
                chatQuestionBgView.setVisibility(View.VISIBLE);
            }

            @Override
            public void openQuesiton() {
                int local = findTabIndex(getResources().getString(R.string.tab_answer_question));
                slidingTabLayout.setCurrentTab(local);
                chatQuestionBgView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void openQA() {}

            @Override
            public void requestOrientation() {
                toggleOrientation();
            }

            @Override
            public void hideChatContent() {
                // Only the landscape chat/question panel is closed here; in portrait it stays as
                // it is.
                if (!portrait && viewPager.getVisibility() == View.VISIBLE) {
                    viewPager.setVisibility(View.GONE);
                    chatQuestionBgView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void handleErrorMessage(Exception exception) {
    }


    @Override
    public void loadFinish() {
    }

    @Override
    public void loadStart() {
    }

    @Override
    public void exitFullScreen() {
        // Destroys the player and closes the screen; when the player is already gone, the screen
        // is not finished either.
        if (mSdkPlayer != null) {
            mSdkPlayer.destroy();
            mSdkPlayer = null;
            finish();
        }

    }

    /**
     * mSdkPlayer init
     */
    @Override
    public void initPlayer() {
        try {
            mSdkPlayer = new OfflinePlaybackPlayer(getApplicationContext(), mPlaybackPlayerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSdkPlayer.setOfflinePlaybackRtcCallback(this);
        mSdkPlayer.setSeekbarDragCallback(new ISeekbarDragCallback() {
            @Override
            public void startDrag() {
            }

            @Override
            public void endDrag() {
                // After a drag, the shown chat and its counters are emptied so later
                // handleContentList calls rebuild them. A started but paused player is then
                // resumed.
                refreshChatList(new ArrayList<>());
                resetChatCounters();
                if (mSdkPlayer.isPlayerStart() && mSdkPlayer.isPause()) {
                    mSdkPlayer.play();
                    btnsControl.updatePlayingState(true);
                }
            }
        });
        mSdkPlayer.setVideoCallback(this);
        mSdkPlayer.init(desKey);
        mSdkPlayer.setVideoVideoContainer(videoFrameTeacher);
        mSdkPlayer.setStudentVideoContainer(videoFrameStudent);
        mSdkPlayer.setCallback(roomId, this);
        mSdkPlayer.setSeekBar(btnsControl.progress_bar_vertical);
        mSdkPlayer.setLanSeekBar(btnsControl.progress_bar_hor);
        // Registers this activity as the video callback a second time, the same call made before
        // init.
        mSdkPlayer.setVideoCallback(this);
    }


    @Override
    public void initPPT(String totalTime, String recordId, String pptList) {
        btnsControl.setTotalTime(totalTime);
    }

    @Override
    public void exit() {
        exitFullScreen();
    }

    @Override
    public void currentTime(String currentTime, int videoTime) {
        // Progress reports are dropped during a drag; onSeek clears the flag once the new position
        // is set.
        if (!isSeeking) {
            updateProgressUI(currentTime);
        }
    }

    @Override
    public void showvideo(int videoTime) {
    }

    @Override
    public void statusCode(int statusCode) {
        logRoomMessage("statusCode:" + statusCode);
    }

    @Override
    public void handleContentList(List<ChatBean> chatBeansOfThisGroup, boolean first) {
        // Holds the lock while the module is changed. first=true clears old messages so the group
        // replaces them, while false appends. The UI refresh is posted to the main thread with the
        // same list and may run after the lock is released. Any exception is swallowed, and
        // finally always unlocks.
        chatLock.lock();
        try {
            if (first) {
                chatModule.clear();
            }
            chatModule.upateAllMsg((ArrayList<ChatBean>) chatBeansOfThisGroup);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onChatMsgRefresh((ArrayList<ChatBean>) chatBeansOfThisGroup);
                }
            });
        } catch (Exception e) {
        } finally {
            chatLock.unlock();
        }
    }

    public void hideShow(boolean showKeyword) {
        // true shows the dialog, creating it on first use; false closes the keyboard and hides the
        // dialog.
        if (showKeyword) {
            showMessageDialogInput();
        } else {
            messageDialog.hideKeyboard(true);
            messageDialog.hide();
        }
    }

    @Override
    public void setPlaybackThumbup(int nums, double thumbup) {
        ToastUtils.showLongToast(appContext, getResources().getString(R.string.thumbup_nums) + " " + nums);
    }


    @Override
    public void playFinish() {
        // When playback ends, play is called again and the controls show playing; only without a
        // player do they show stopped.
        if (mSdkPlayer != null) {
            mSdkPlayer.play();
            btnsControl.updatePlayingState(true);
        } else {
            btnsControl.updatePlayingState(false);
        }
    }


    private void showMessageDialogInput() {
        // The dialog is built once and reused. FLAG_NOT_TOUCH_MODAL passes touches outside it
        // through to the activity. It sits full width at the bottom and cannot be cancelled by
        // back or an outside tap.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
            WindowManager.LayoutParams lp = messageDialog.getWindow().getAttributes();
            messageDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            messageDialog.getWindow().setAttributes(lp);
            messageDialog.setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.activity = this;
            messageDialog.cancelSendmsgFunc();
        }
        messageDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(messageDialog!=null) {
            messageDialog.dismiss();
        }
        // ReentrantLock.unlock throws unless the calling thread holds the lock, which is why the
        // call is wrapped. The lock is set to null only on this path.
        if (chatLock.isLocked()) {
            try {
                chatLock.unlock();
            } catch (Exception e) {
                e.printStackTrace();
            }
            chatLock = null;
        }
        if (mSdkPlayer != null) {
            mSdkPlayer.destroy();
            mSdkPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes restart playback; the first one is skipped because onStart has already
        // acted on the player.
        if (!isFirstRunning && mSdkPlayer != null) {
            mSdkPlayer.play();
            btnsControl.updatePlayingState(true);
        }
        if (isFirstRunning) {
            isFirstRunning = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mSdkPlayer != null) {
            // A player that has started is paused on start; otherwise playback is started.
            if (mSdkPlayer.isPlayerStart()) {
                mSdkPlayer.pause();
                btnsControl.updatePlayingState(false);
            } else {
                mSdkPlayer.play();
                btnsControl.updatePlayingState(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSdkPlayer != null) {
            // Pauses playback and lets the screen turn off while the screen is not in the
            // foreground.
            mSdkPlayer.pause();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onScreenOrientationChange(boolean isPortrait) {
        super.onScreenOrientationChange(isPortrait);
        adjustViewLayout(isPortrait, mPlaybackPlayerView);
        // The chat input button shows only in landscape; in portrait, hideShow keeps the message
        // dialog open instead.
        showChatInputButton.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        hideShow(isPortrait);
        // A non-empty qaTitle tells the controls that a question section exists.
        btnsControl.updateByOrientation(isPortrait, false, 2, !TextUtils.isEmpty(qaTitle));
        stu_zoomview.setOrentation(isPortrait);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_play) {
            startPlay();
        }else if(id == R.id.btn_speed) {
            setPlaySpeed();
        }
    }

    private void startPlay() {
        // Toggles playback. When pausing, the overlay is hidden if the player has started and
        // shown if it has not.
        if (mSdkPlayer.isPause()) {
            mSdkPlayer.play();
            btnsControl.updatePlayingState(true);
        } else {
            mSdkPlayer.pause();
            btnsControl.updatePlayingState(false);
            if (mSdkPlayer.isPlayerStart()) {
                pauseComponent.setVisibility(View.GONE);
            } else {
                pauseComponent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setPlaySpeed() {
        // Pre-increment then modulo: index 3 becomes 4, and 4 % 4 = 0 wraps back to 1.0x.
        mSdkPlayer.setPlaybackSpeed(uncustomed_speeds[(++speed_index) % uncustomed_speeds.length]);
    }
}
