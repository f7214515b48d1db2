/*
 * Runs the live-classroom screen by connecting a LivePlayer to the chat, Q&A, voting, broadcast
 * and mic/video interaction views. initUI builds the views, the bottom chat-input dialog and two
 * floating video windows. initPlayer then creates the player, registers this activity and several
 * anonymous listeners as its callbacks, and starts it, so it depends on initUI having set
 * uiInteraction and localFrameSurface2 first. Player callbacks update the views, often switching
 * to the UI thread through runOnUiThread or post. The shared fields are mSDkState (play/pause
 * toggling), forbiddenAllUsersChat (gates the chat input), answerType and mYourChooseOptions (the
 * current vote), and mObject (marks an outgoing chat message while it is screened for sensitive
 * words).
 */
package com.dorbevex.webrtc_1vn.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.adapter.InteractionAdapter;
import com.dorbevex.webrtc_1vn.adapter.RecylerChatAdapter;
import com.dorbevex.webrtc_1vn.base.BaseSDKVideoActivity;
import com.dorbevex.webrtc_1vn.bean.CusTipsBean;
import com.dorbevex.webrtc_1vn.ui_component.MessageDialog;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentUIBtnsControl;
import com.dorbevex.webrtc_1vn.ui_component.UICusTips;
import com.dorbevex.webrtc_1vn.ui_component.UICusVideoGlsurfaceView;
import com.dorbevex.webrtc_1vn.ui_component.UIInteraction;
import com.dorbevex.webrtc_1vn.ui_component.answer_question.UIComponentAnswerquestion;
import com.dorbevex.webrtc_1vn.ui_component.keyboard.ChatKeyboardLayout;
import com.dorbevex.webrtc_1vn.ui_component.micon.UIComponentMicList;
import com.dorbevex.webrtc_1vn.utils.EditHideUtil;
import com.dorbevex.webrtc_1vn.utils.NetHelper;
import com.dorbevex.webrtc_1vn.utils.SystemUtils;
import com.dorbevex.webrtc_1vn.utils.ToastUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.bean.InteractionResultBean;
import com.lanberio.bean.QABean;
import com.lanberio.bean.WebrtcInteractionBean;
import com.lanberio.callback.DBLocalVideoCallback;
import com.lanberio.callback.EnterRoomResultCallback;
import com.lanberio.callback.FirstVideoFrameCallback;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.MicRequestCallback;
import com.lanberio.callback.QACallback;
import com.lanberio.callback.RaiseHandCallback;
import com.lanberio.callback.RoomPolicyConfigChangeCallback;
import com.lanberio.callback.VideoPositionChange;
import com.lanberio.callback.WebrtcInteractionCallback;
import com.lanberio.callback.WebrtcVoteCallback;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.LivePlayer;
import com.lanberio.type.QuestionType;
import com.lanberio.type.StatusCode;
import com.lanberio.util.ScreentUtils;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.util.log.LogUtils;
import com.lanberio.util.webrtc_audio_json_create.JsonObjectCreate;
import com.lanberio.widget.LivePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Implements the player's callback interfaces directly, so initPlayer can pass this as the
 * listener for video, mic, room-entry, interaction, Q&A, vote and live-message events.
 */
public class LiveActivity extends BaseSDKVideoActivity implements LiveMessageCallback, VideoPositionChange, MicRequestCallback, DBLocalVideoCallback, EnterRoomResultCallback, ChatKeyboardLayout.OnChatKeyBoardListener, WebrtcInteractionCallback, QACallback, WebrtcVoteCallback {

    /**
     * Created in initPlayer and set back to null in onDestroy, which is why most handlers check it
     * for null before use.
     */
    private LivePlayer mSdkPlayer;
    /**
     * Also reset to -1 by voteStart, reset, voteClose and voteEnd. The vote callback in
     * initAnswerQuestionUI refuses a second vote while this is not -1.
     */
    private int mYourChooseOptions = -1;//进入教室时为-1，选择了选项，就会更新为选择的选项
    /**
     * The states are ordered so that the checks ">= SDK_STATE_ENTERROOM" treat PAUSE and RECOVER
     * as inside the room. In dealBySDkState, PAUSE and RECOVER name the action the next
     * play-button press will take, not the current playback state.
     */
    private final static int SDK_STATE_NOT_ENTERROOM = 1;
    private final static int SDK_STATE_ENTERROOM = 2;
    private final static int SDK_STATE_PAUSE = 4;
    private final static int SDK_STATE_RECOVER = 8;
    private int mSDkState = SDK_STATE_NOT_ENTERROOM;
    private LivePlayerView mPPTView;
    /**
     * Holds the last vote-result JSON from voteInfo, so onScreenOrientationChange can render the
     * result again after the layout changes.
     */
    private JSONObject mLastObject;
    /**
     * Set from the "denyPublicChat" room policy and from sendMessage returning -2. Any other send
     * result clears it again.
     */
    private boolean forbiddenAllUsersChat = false;
    /**
     * Separate banners for portrait (_p) and landscape (_h). dealForbiddenChatUI shows at most one
     * of them.
     */
    private View view_config_forbidden_chat_p;
    private View view_config_forbidden_chat_h;
    private LinearLayout ll_join_answer_question;
    private TextView tv_join_answer_question_timer;
    /**
     * Stays -1 until the first vote starts. onScreenOrientationChange passes "answerType != -1" to
     * the button bar, and voteInfo skips rendering results for type 301.
     */
    private int answerType = -1;
    /**
     * Guards the check-then-set of mYourChooseOptions in the vote callback, so two quick taps
     * cannot submit two votes.
     */
    private Object mLock = new Object();
    private UICusVideoGlsurfaceView localVideoGlsurfaceView;
    /**
     * Render surface of the floating local-video window. initPlayer hands it to the player with
     * setLocalVideoFrameSurface.
     */
    public GLFrameSurface localFrameSurface2;

    //only receive audio
    private View viewOnlyReceiveAudio;
    private View ll_onlyaudioReceive_root_p;
    private View ll_onlyaudioReceive_root_h;
    private TextView tv_only_receive_audio_p;
    private TextView tv_only_receive_audio_h;

    /**
     * Bar that shows an incoming mic or video invitation. It is hidden when the user accepts or
     * refuses, and repositioned by updateInviteUI.
     */
    private View ll_mic_invite;
    private TextView mic_invite_from;

    private int teacherFirstOnlineTipsCount = 1;
    /**
     * Makes sure the uid hand-off and the Q&A pull in statusCode run only on the first
     * CLIENT_ON_LINE event for this user.
     */
    private boolean userOnlineFirst = true;
    private UICusTips uiCusTips;

    /**
     * Not null while a message from onSendButtonClicked is waiting to be sent or shown locally.
     * realSendmsg, showChatOnSelfClient and onDestroy set it back to null. It is volatile because
     * CheckMsgFuture workers on pool threads poll it to stop early.
     */
    private volatile Object mObject = null;

    /**
     * Seconds shown on the slide-in answer entrance. It starts at 3 when the entrance slides in,
     * and the entrance slides out once the count drops below 0.
     */
    private int answerQuestionEntranceTimerCount = 3;
    private UIInteraction uiInteraction;
    /**
     * Sensitive-word lists up to this size are scanned on the calling thread. Larger lists are
     * split into slices of this size and scanned on the thread pool.
     */
    public static final int SensitiveWordsMutliThreadCheckThreshold = 3000;
    private AlertDialog kickoffDialog;
    private UIComponentAnswerquestion uiComponentAnswerquestion;
    /**
     * Remembers whether a non-empty broadcast is active, so an orientation change can show or hide
     * the broadcast bar without the message arriving again.
     */
    private boolean hadReceiveBroadcastMsg;
    private boolean hasJoinedList;

    /**
     * Seconds left on the mic-tips countdown. It starts at 5, TipsCounntDownRunable decrements it,
     * and resetMicTipsTimeCount restores it.
     */
    private int tipsTimeLimit = 5;
    /**
     * The same runnable instance is reused for every countdown, so it can be cancelled with
     * removeCallbacks before a new countdown starts.
     */
    private TipsCounntDownRunable runnable = new TipsCounntDownRunable();

    @Override
    public void initLists() {
        super.initLists();
        stringList = new ArrayList<>();
    }

    //-----------发送消息的实现部分--------------------------------------


    private void realSendmsg(String msg) {
        if (mSdkPlayer != null) {
            int state = mSdkPlayer.sendMessage(msg);
            forbiddenAllUsersChat = state == -2;
            if (state == -3) {
                showChatOnSelfClient(msg);
            }
            mObject = null;
        }
    }

    @Override
    public void connected() {
    }


    @Override
    public void connectFail(String message) {

    }

    @Override
    public void loading() {
    }

    @Override
    public void voteStart(int type) {
        mYourChooseOptions = -1;
        answerType = type;
        // Passes !portrait, so this button only appears in landscape. In portrait the user reaches
        // the vote through the tabs.
        btnsControl.updateAnswerQuestionVisibility(!portrait);
        if (uiComponentAnswerquestion == null) {
            initAnswerQuestionUI();
        } else {
            addJudgeChooseView();
        }
        resetVoteView();
        showAnswerQuestionEntrance();
    }


    @Override
    public void enterRoomSuccess() {
        mSDkState = SDK_STATE_ENTERROOM;
        requestRoomConfig();
    }

    @Override
    public void enterRoomFailed(int code) {
        logRoomMessage("进入教室失败:" + code);
        mSDkState = SDK_STATE_NOT_ENTERROOM;
        btnsControl.updatePlayingState(false);
    }

    //-----------投票要实现的--------------------------------------
    @Override
    public void voteInfo(JSONObject lastobj) {
        // Result data is stored even for type 301, so a later orientation change can render it.
        // For other types the answer UI is built on demand, because a result can arrive before
        // voteStart has created it.
        this.mLastObject = lastobj;
        if (answerType != 301) {
            if (uiComponentAnswerquestion == null) {
                initAnswerQuestionUI();
            }
            uiComponentAnswerquestion.getAnswerResult(lastobj, answerType, mYourChooseOptions);
        }
    }

    @Override
    public void reset(int vote_type) {
        mYourChooseOptions = -1;
        answerType = vote_type;
        if (uiComponentAnswerquestion != null) {
            resetVoteView();
        }
    }

    @Override
    public void voteClose() {
        mYourChooseOptions = -1;
    }

    @Override
    public void initUI() {
        super.initUI();
        mPPTView = (LivePlayerView) findViewById(R.id.pptLayout);
        findViewById(R.id.btn_close_localvideo).setOnClickListener(this);
        findViewById(R.id.btn_hand).setOnClickListener(this);
        // Looked up inside the first pager page, not the activity layout, because the landscape
        // forbidden-chat banner lives in that page.
        view_config_forbidden_chat_h = pageViews.get(0).findViewById(R.id.view_config_forbidden_chat_h);
        ll_join_answer_question = (LinearLayout) findViewById(R.id.ll_join_answer_question);
        ll_join_answer_question.setVisibility(View.GONE);
        ll_join_answer_question.setOnClickListener(this);
        tv_join_answer_question_timer = (TextView) findViewById(R.id.tv_join_answer_question_timer);

        ll_mic_invite = findViewById(R.id.ll_mic_invite);
        mic_invite_from = (TextView) findViewById(R.id.mic_invite_from);

        findViewById(R.id.btn_mic_receive).setOnClickListener(this);
        findViewById(R.id.btn_mic_refuse).setOnClickListener(this);

        setCommonHor();
        showMessageDialogInput();
        micList.callback = new UIComponentMicList.Callback() {
            @Override
            public void onclickUserOnmic() {

            }

            @Override
            public void onclickUserList() {

            }
        };
        initOnlyReceiveAudioUI();
        initLocalVideo();
        initRemoteStuentVideo();
        uiCusTips = (UICusTips) findViewById(R.id.ui_tips);
        view_config_forbidden_chat_p = findViewById(R.id.view_config_forbidden_chat_p);
        // A long press on a chat item inserts the sender's name into the input box, for addressing
        // that user.
        chatAdapter.callback = new RecylerChatAdapter.Callback() {
            @Override
            public void onLongClick(String name) {
                if (messageDialog != null) {
                    messageDialog.insertAtName(name);
                }
            }
        };

        setupBtnsControlListener();


        uiInteraction = (UIInteraction) findViewById(R.id.cus_interaction);
        // The interaction panel's volume slider is forwarded to the button bar, which owns the
        // volume control.
        uiInteraction.setChangeVoice(new InteractionAdapter.ChangeVoice() {
            @Override
            public void updateVolceByProgress(double progress) {
                btnsControl.changeVolume(progress);
            }
        });
        // Closing the interaction panel brings back the chat input that showInteractionEntrance
        // hid.
        uiInteraction.iClose = new UIInteraction.IClose() {
            @Override
            public void close() {
                messageDialog.show();
            }
        };
        uiInteraction.uiInterceptCallback = new UIInteraction.UIInterceptCallback() {
            @Override
            public void showUiintercepterTips(CusTipsBean cusTipsBean) {
                showUITips(cusTipsBean);
            }
        };
        // Installs the runnable that decides whether the chat input comes back when the
        // interaction panel finishes.
        setInteractionRunnableEnable(true);
        onScreenOrientationChange(true);
    }

    private void setInteractionRunnableEnable(boolean enable) {
        // When the installed runnable runs, it shows the chat input only while public chat is
        // allowed. Otherwise it hides the dialog and refreshes the forbidden-chat banner. Passing
        // false removes the runnable.
        if (enable) {
            uiInteraction.runnable = new Runnable() {
                public void run() {
                    if (!forbiddenAllUsersChat) {
                        messageDialog.show();
                    } else {
                        messageDialog.hide();
                        dealForbiddenChatUI();
                    }
                }
            };
        } else {
            uiInteraction.runnable = null;
        }

    }

    /**
     * Queues a tip banner. Does nothing when the tips view is missing or the bean is null.
     */
    private void showUITips(CusTipsBean cusTipsBean) {
        if (uiCusTips != null) {
            if (cusTipsBean != null) {
                uiCusTips.addShowMsg(cusTipsBean);
            }
        }
    }

    private void initOnlyReceiveAudioUI() {
        // Overlay shown when the user chose audio only. The text views differ by orientation, and
        // onClick and the button bar's onclick hit-test them.
        viewOnlyReceiveAudio = findViewById(R.id.rl_receive_only_audio);
        ll_onlyaudioReceive_root_p = findViewById(R.id.ll_onlyaudioReceive_root_p);
        ll_onlyaudioReceive_root_h = findViewById(R.id.ll_onlyaudioReceive_root_h);
        tv_only_receive_audio_p = (TextView) findViewById(R.id.tv_only_receive_audio_p);
        tv_only_receive_audio_h = (TextView) findViewById(R.id.tv_only_receive_audio_h);
        tv_only_receive_audio_p.setOnClickListener(this);
        tv_only_receive_audio_h.setOnClickListener(this);
    }

    private void initLocalVideo() {
        // Creates the floating window for the user's own camera preview, sized thumbWidth by
        // thumbHeight plus offsetPx, and adds it to the WindowManager. It stays hidden until
        // showLocalVideo, and onDestroy removes it.
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        localVideoGlsurfaceView = new UICusVideoGlsurfaceView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(thumbWidth, thumbHeight + offsetPx);
        localVideoGlsurfaceView.setLayoutParams(layoutParams);
        localFrameSurface2 = localVideoGlsurfaceView.glFrameSurface;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        setFloatingWindowParams(thumbWidth, thumbHeight, offsetPx, wmParams);
        localVideoGlsurfaceView.setWindowManager(windowManager, wmParams);
        windowManager.addView(localVideoGlsurfaceView, wmParams);
        localVideoGlsurfaceView.setVisibility(View.GONE);
    }

    private void initRemoteStuentVideo() {
        // Same floating-window setup as initLocalVideo, but for the remote participant's video.
        // The inner frame surface is hidden separately, because showvideo and hidenVideo toggle
        // the window and the surface together.
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        videoSurfaceView = new UICusVideoGlsurfaceView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(thumbWidth, thumbHeight + offsetPx);
        videoSurfaceView.setLayoutParams(layoutParams);

        remoteFrameSurface = videoSurfaceView.glFrameSurface;
        remoteFrameSurface.setVisibility(View.GONE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        setFloatingWindowParams(thumbWidth, thumbHeight, offsetPx, wmParams);
        videoSurfaceView.setWindowManager(windowManager, wmParams);
        windowManager.addView(videoSurfaceView, wmParams);
        videoSurfaceView.setVisibility(View.GONE);
    }


    private void showChatOnSelfClient(final String msg) {
        // Adds the message only to the local chat list (own nickname, type 2, current time,
        // flagged true) without sending it. mObject is checked again on the UI thread. For
        // example, if two CheckMsgFuture slices both find a word, the first posted run shows the
        // message and clears mObject, and the second returns without adding a duplicate.
        if (mObject == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                if (mObject == null) {
                    return;
                }
                synchronized (mObject) {
                    if (mSdkPlayer != null) {
                        ChatBean chatBean = new ChatBean(roomInfoBean.getNickname(), 2, msg, System.currentTimeMillis(), true);
                        ArrayList<ChatBean> arrayList = new ArrayList<>();
                        arrayList.add(chatBean);
                        mSdkPlayer.getChatModule().upateAllMsg(arrayList);
                        onChatMsgRefresh(mSdkPlayer.getChatModule().getAllChatMsg());
                    }
                }
                mObject = null;
            }
        });
    }

    @Override
    public void startSendMic() {
    }

    @Override
    public void startPushLocalAudio() {
    }

    @Override
    public void stopPushLocalAudio() {
    }

    /**
     * Called when the mic link ends: hides the self-mic entry and shows a non-closable tip with
     * the mic icon.
     */
    @Override
    public void closeMic() {
        micList.setSelfMicVisibility(View.GONE);
        CusTipsBean cusTipsBean = new CusTipsBean();
        cusTipsBean.msg = getResources().getString(R.string.interaction_exit);
        cusTipsBean.msgFrontDrawableId = R.drawable.iv_mic_icon;
        cusTipsBean.showClose = false;
        showUITips(cusTipsBean);
    }

    @Override
    public void showLocalVideo() {
        localVideoGlsurfaceView.setNickname(roomInfoBean.getNickname());
        localVideoGlsurfaceView.setVisibility(View.VISIBLE);
        localFrameSurface2.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeLocalVideo() {
        localVideoGlsurfaceView.setVisibility(View.GONE);
        localFrameSurface2.setVisibility(View.GONE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CusTipsBean cusTipsBean = new CusTipsBean();
                cusTipsBean.msg = getResources().getString(R.string.interaction_exit_video);
                cusTipsBean.msgFrontDrawableId = R.drawable.rtc_raise_hand;
                cusTipsBean.showClose = false;
                showUITips(cusTipsBean);
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_liveplay;
    }

    @Override
    public int getRoomType() {
        return 1;
    }


    //-----------need integrate--------------------------------------


    @Override
    public void exitFullScreen() {
        if (mSdkPlayer != null) {

            if (mSdkPlayer.isStarStudentVideoPushing()) {
                mSdkPlayer.closeLocalAudioVideo();
            } else {
                mSdkPlayer.leaveWebrtcInteractionQueue(0);
                mSdkPlayer.leaveWebrtcInteractionQueue(1);
            }
            int status = mSdkPlayer.stopApi();

            // Any result other than -1 is logged as a successful exit request.
            if (status != -1) {
                logRoomMessage("执行退出教室成功");
            }

        }

    }

    private void realAddQaitemView(QABean addQAItemBean, boolean p) {

        // The first-item test runs before the item is added, so it counts the items already in the
        // target container.
        boolean isFirst = p ? (chatContainer.getChildCount() == 0) : (horizontalChatContainer.getChildCount() == 0);
        View itemView = LayoutInflater.from(appContext).inflate(R.layout.qa_tab_item, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_qa_title);
        tvTitle.setText(isFirst ? getString(R.string.qa_title_tips) : " ");
        LinearLayout vg_all = (LinearLayout) itemView.findViewById(R.id.item_root_view);
        LinearLayout ll_title = (LinearLayout) itemView.findViewById(R.id.ll_item_title);

        for (int index = 0; index < ll_title.getChildCount(); index++) {
            TextView subTextView = (TextView) ll_title.getChildAt(index);
            // Portrait uses a dark title color and landscape uses white, matching the background
            // of each container.
            subTextView.setTextColor(getResources().getColor(p ? R.color.color_365142 : R.color.keyboard_white));
        }

        View receiveView = LayoutInflater.from(appContext).inflate(R.layout.uncuschat_item_receive, null);
        View sendView = LayoutInflater.from(appContext).inflate(R.layout.uncuschat_item_send, null);

        vg_all.addView(receiveView);
        LinearLayout.LayoutParams params_ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_.topMargin = ScreentUtils.dip2px(getApplicationContext(), 6);
        vg_all.addView(sendView, params_);

        RecylerChatAdapter.ChatViewHolder chatViewHolderReceive = new RecylerChatAdapter.ChatViewHolder(receiveView, RecylerChatAdapter.ItemViewType.TYPE_RECEIVE);
        chatViewHolderReceive.viewType = RecylerChatAdapter.ItemViewType.TYPE_RECEIVE;
        RecylerChatAdapter.ChatViewHolder chatViewHolderSend = new RecylerChatAdapter.ChatViewHolder(sendView, RecylerChatAdapter.ItemViewType.TYPE_RECEIVE);
        chatViewHolderSend.viewType = RecylerChatAdapter.ItemViewType.TYPE_SEND;


        // The role strings are parsed as integers, so a non-numeric role throws
        // NumberFormatException and the item is not added.
        RecylerChatAdapter.fillView(chatViewHolderReceive, chatAdapter.showBadge, Integer.parseInt(addQAItemBean.questionInfo.role), chatAdapter.badgeMaps, getApplicationContext(), chatAdapter.roomConfigure, null, addQAItemBean.questionInfo.username, addQAItemBean.questionInfo.msg, p);
        RecylerChatAdapter.fillView(chatViewHolderSend, chatAdapter.showBadge, Integer.parseInt(addQAItemBean.answerInfo.role), chatAdapter.badgeMaps, getApplicationContext(), chatAdapter.roomConfigure, null, addQAItemBean.answerInfo.username, ridDivider(addQAItemBean.answerInfo.msg), p);
        itemView.setTag(addQAItemBean.id);
        if (p) {
            chatContainer.addView(itemView);
        } else {
            horizontalChatContainer.addView(itemView);
        }
    }

    //分割线分隔问题和答案
    private String ridDivider(String answerInfo) {
        if (answerInfo.contains("[:分割线]")) {
            return answerInfo.substring(answerInfo.indexOf("[:分割线]") + 6, answerInfo.length());
        } else {
            return answerInfo;
        }
    }

    @Override
    public void addQa(List<QABean> addQAItemBeans) {
        for (QABean addQAItemBean : addQAItemBeans) {
            addQa(addQAItemBean);
        }
    }

    @Override
    public void removeQa(String id) {
        if (chatContainer != null) {
            int count = chatContainer.getChildCount();
            for (int index = 0; index < count; index++) {
                View itemView = chatContainer.getChildAt(index);
                Object tag_id_obj = itemView.getTag();
                if (id.equals(tag_id_obj)) {
                    chatContainer.removeView(itemView);
                    horizontalChatContainer.removeView(horizontalChatContainer.getChildAt(index));
                    break;
                }
            }
        }
    }

    private void addQa(QABean addQAItemBean) {
        // A null chatContainer means the room configuration was not loaded, so the item is logged
        // and dropped instead of being kept for later.
        if (chatContainer == null) {
            logRoomMessage("拉取配置文件失败 : 不处理拉取房间信息");
        } else {
            realAddQaitemView(addQAItemBean, true);
            realAddQaitemView(addQAItemBean, false);
        }
    }

    @Override
    public void initPlayer() {
        try {
            mSdkPlayer = new LivePlayer(appContext, mPPTView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setBasePlayer(mSdkPlayer);
        mSdkPlayer.setVideoCallback(this);

        mSdkPlayer.setRoomPolicyConfigChangeCallback(new RoomPolicyConfigChangeCallback() {
            @Override
            public void roomPolicyConfigChanged(String key, String value) {
                // Only the public-chat policy is handled. Example: a value of "true" forbids chat
                // and hides the input. Any other value allows chat, and in portrait the runnable
                // is reinstalled and the input shown, unless the interaction panel is visible.
                if ("denyPublicChat".equals(key)) {

                    forbiddenAllUsersChat = "true".equals(value);
                    dealForbiddenChatUI();
                    if (!forbiddenAllUsersChat) {
                        if (portrait) {
                            setInteractionRunnableEnable(true);
                            if (uiInteraction.getVisibility() == View.GONE) {
                                messageDialog.show();
                            }
                        }
                    } else {
                        messageDialog.hide();
                    }
                }
            }
        });

        mSdkPlayer.setWebrtcInteractionCallback(this);
        mSdkPlayer.setVideoPositionChange(this);
        roomInfoBean = createRoomInfo();
        mSdkPlayer.setRoomInfoBean(roomInfoBean);
        mSdkPlayer.setLiveMessageCallback(this);
        mSdkPlayer.setFirstVideoFrameCallback(new FirstVideoFrameCallback() {
            @Override
            public void receiveVideoFirstFrame(final int i, int i1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (i) {
                            case 1:
                                videoLoading.showLoading(false);
                                break;
                            case 2:
                                break;
                        }
                    }
                });
            }
        });
        bindPlayerSurfaces();
        mSdkPlayer.setMicRequestCallback(this);
        mSdkPlayer.setNewAddedBaseCallback(this);
        mSdkPlayer.setQaCallback(this);
        mSdkPlayer.setWebrtcVoteCallback(this);
        setRaiseHandCallback();
        // Failures while binding the local surface are only printed, so entering the room
        // continues without local preview.
        try {
            mSdkPlayer.setDbLocalVideoCallback(this);
            mSdkPlayer.setLocalVideoFrameSurface(localFrameSurface2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSdkPlayer.setEnterRoomResultCallback(this);
        setupChatCallbacks();

        uiInteraction.setPlayer(mSdkPlayer);
        try {
            mSdkPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealForbiddenChatUI() {
        // In portrait the portrait banner follows the flag and the landscape banner and chat
        // button are always hidden. In landscape the landscape banner follows the flag, and the
        // chat button is shown only while chat is allowed.
        if (portrait) {
            view_config_forbidden_chat_p.setVisibility(forbiddenAllUsersChat ? View.VISIBLE : View.GONE);
            view_config_forbidden_chat_h.setVisibility(View.GONE);
            showChatInputButton.setVisibility(View.GONE);
        } else {
            view_config_forbidden_chat_p.setVisibility(View.GONE);
            view_config_forbidden_chat_h.setVisibility(forbiddenAllUsersChat ? View.VISIBLE : View.GONE);
            showChatInputButton.setVisibility(forbiddenAllUsersChat ? View.GONE : View.VISIBLE);
        }
    }

    private void setRaiseHandCallback() {
        // Raise-hand outcomes are reported as toasts. When the teacher asks for the camera,
        // Android M and later need a runtime permission check first; below M, permissions are
        // granted at install time, so OPEN_CAMERA_OK is reported straight away.
        mSdkPlayer.setRaiseHandCallback(new RaiseHandCallback() {
            @Override
            public void handFail() {
                showToast(getResources().getString(R.string.raise_hand_failed));
            }

            @Override
            public void handSuccess() {
                showToast(getResources().getString(R.string.raise_hand_success));
            }

            @Override
            public void downHand() {
                showToast(getResources().getString(R.string.raise_hand_cancel_by_teacher));
            }

            @Override
            public void banHand() {
                showToast(getResources().getString(R.string.raise_hand_deny));
            }

            @Override
            public void requestCamera() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean allow = checkAvPermissions();
                    if (allow) {
                        pushCamera(StatusCode.OPEN_CAMERA_OK);
                    } else {
                        showPermissionDialog();
                    }
                } else {
                    pushCamera(StatusCode.OPEN_CAMERA_OK);
                }
            }
        });
    }

    private void pushCamera(int status) {
        // Reports the camera permission result back to the player. Ignored if the player is gone.
        if (mSdkPlayer != null) {
            mSdkPlayer.setUserCameraStatus(status);
        }
    }

    @Override
    public void statusCode(int code, String msg) {
        // The finish-class check is separate from the else-if chain below, so one code can trigger
        // both branches.
        logRoomMessage("code:" + code + ",msg:" + msg);
        if (StatusCode.TEACHER_HANDED_FINISH_CLASS == code) {
            ToastUtils.showLongToast(getApplicationContext(), getString(R.string.teacher_end_class));
            exitFullScreen();
        }

        if (StatusCode.FAILCAMERA == code) {
            logRoomMessage("code:" + code + ",没有相机权限");
        } else if (StatusCode.FAILMIC == code) {
            logRoomMessage("code:" + code + ",音频播放权限");
        } else if (StatusCode.STOPSUCCESS == code) {
            // The stop has completed: the state returns to not-entered, the player is released,
            // and the screen posts its back event and finishes.
            mSDkState = SDK_STATE_NOT_ENTERROOM;
            if (mSdkPlayer != null) {
                mSdkPlayer.release();
                postBackEventAndFinish();
            }
        } else if (StatusCode.APPS_CONNECT_FATAL == code) {
            exitFullScreen();
        } else if (StatusCode.TEACHER_ONLINE == code) {
            teacherFirstOnlineTipsCount--;
        } else if (StatusCode.MEMBER_CHAT_DENY == code) {
            // Only clears the local parameter, so a chat-deny code has no further effect here.
            msg = null;
        } else if (StatusCode.CLIENT_ON_LINE == code && mSdkPlayer != null) {
            // Only reacts when the user who came online is this user. Both interaction lists are
            // requested every time, while the uid hand-off and the Q&A pull happen only once.
            if (roomInfoBean.getUid().equals(msg)) {
                mSdkPlayer.getWebrtcInteractionCameraList();
                mSdkPlayer.getWebrtcInteractionAudioList();
                if (!userOnlineFirst) {
                    return;
                }
                userOnlineFirst = false;
                uiInteraction.setUserUid(roomInfoBean.getUid());
                startPullQaData();
            }

        }
    }

    private void startPullQaData() {
        if (mSdkPlayer != null) {
            mSdkPlayer.startPullQA();
        }
    }

    @Override
    public void teacherOnline() {

    }

    @Override
    public void onVideoSateChange(WebrtcInteractionBean webrtcInteractionBean) {
        if (uiInteraction != null) {
            uiInteraction.updateInteractionState(webrtcInteractionBean, roomInfoBean);
        }
        updateMsgDialogTips();
        updateRemoveInqueueTips(webrtcInteractionBean);

        if (JsonObjectCreate.getTypeInteraction(webrtcInteractionBean.type) == 1) {
            uiInteraction.updateMicList(webrtcInteractionBean);
        } else {
            uiInteraction.updateVideoList(webrtcInteractionBean);
        }


    }

    private boolean isOnList(WebrtcInteractionBean webrtcInteractionBean) {
        // Returns true only when this user's uid is in the joined list. A null bean or a null
        // joined list counts as not joined.
        if (webrtcInteractionBean == null) {
            return false;
        }
        ArrayList<WebrtcInteractionBean.Bean> joined = webrtcInteractionBean.joined;
        if (joined == null) {
            return false;
        }
        for (WebrtcInteractionBean.Bean bean : joined) {
            if (bean.userId.equals(roomInfoBean.getUid())) {
                return true;
            }
        }
        return false;
    }

    //0:无数据 1:无排队列表 2:自己在排队中 3:自己不在排队中
    private int userOnMicListState(WebrtcInteractionBean webrtcInteractionBean) {
        if (webrtcInteractionBean == null) {
            return 0;
        }
        ArrayList<WebrtcInteractionBean.Bean> inqueue = webrtcInteractionBean.inqueue;
        if (inqueue == null) {
            return 1;
        }
        for (WebrtcInteractionBean.Bean bean : inqueue) {
            if (bean.userId.equals(roomInfoBean.getUid())) {
                return 2;
            }
        }
        return 3;
    }

    private void updateRemoveInqueueTips(WebrtcInteractionBean webrtcInteractionBean) {
        // Runs only when the panel reports that the user was taken out of the request queue. Type
        // 0 gets the video text and raise-hand icon, anything else the audio text and mic icon.
        // The tip can be closed, and the chat dialog's interaction entrance is enabled again.
        if (uiInteraction != null && uiInteraction.removeFromRequestQueue()) {
            //移除在举手排队中的用户
            boolean video = JsonObjectCreate.getTypeInteraction(webrtcInteractionBean.type) == 0;
            CusTipsBean cusTipsBean = new CusTipsBean();
            int textParamResid = video ? R.string.remove_request_type_video : R.string.remove_request_type_audio;
            cusTipsBean.msg = getResources().getString(textParamResid);
            cusTipsBean.msgFrontDrawableId = video ? R.drawable.rtc_raise_hand : R.drawable.iv_mic_icon;
            cusTipsBean.showClose = true;

            showUITips(cusTipsBean);
            messageDialog.updateInteractionEntranceState(true);
        }
    }


    private void updateMsgDialogTips() {
        // The entrance is enabled when there is no panel, or when the user is not currently in an
        // interaction.
        if (messageDialog != null) {
            messageDialog.updateInteractionEntranceState(uiInteraction == null || !uiInteraction.isInInteraction());
        }
    }

    @Override
    public void receiveInteractionInvite(int type, String invitorRole, String invitorName) {

        LogUtils.e("receiveInteractionInvite", "receiveInteractionInvite:" + type);
        invitorRole = TextUtils.isEmpty(invitorRole) ? "1" : invitorRole;
        invitorName = TextUtils.isEmpty(invitorName) ? "" : invitorName;
        receiveInviteType = type;
        // parseInt throws for a role that is not numeric.
        setMicInviteFrom(invitorName, type, Integer.parseInt(invitorRole));
        ll_mic_invite.setVisibility(View.VISIBLE);
        uiInteraction.updateInteractionType(receiveInviteType);
        uiInteraction.updateInteractionState(1);

    }

    /**
     * Set by receiveInteractionInvite and read by the accept and refuse buttons in onClick, so it
     * always refers to the latest invitation.
     */
    private int receiveInviteType;

    public void setMicInviteFrom(String name, int type, int role) {

        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (name.length() > 4) {
            name = name.substring(0, 2) + "...";
        }
        int fromRole = role == 1 ? R.string.id_teacher : R.string.id_assint;
        int videoAudio = type == 0 ? R.string.type_video : R.string.type_audio;

        StringBuffer stringBuffer = new StringBuffer(getResources().getString(fromRole));
        stringBuffer.append(name);
        stringBuffer.append(getResources().getString(videoAudio));
        CharSequence tips = stringBuffer.toString();
        mic_invite_from.setText(tips);

    }


    @Override
    public void dealInteractionResult(int mode, InteractionResultBean interactionResultBean) {
        uiInteraction.dealInteractionResult(mode, interactionResultBean);
        messageDialog.updateInteractionEntranceState(uiInteraction.state == UIInteraction.STATE_EMPTY);
    }

    @Override
    public void hasJoinedInteraction(int i) {
        uiInteraction.updateInteractionState(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (windowManager != null && localVideoGlsurfaceView != null) {
            windowManager.removeView(localVideoGlsurfaceView);
        }
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }

        if (mSdkPlayer != null) {
            mSdkPlayer.release();
            mSdkPlayer = null;
        }
        mObject = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Lets the screen turn off while the activity is not in the foreground.
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermissionDismiss = true;
                }
            }
            permissionRequested = false;
            if (hasPermissionDismiss) {//如果有没有被允许的权限
                pushCamera(StatusCode.NO_CAMERA_PERMISSION);
                logRoomMessage("请到setting中手动给予权限");
            } else {
                pushCamera(StatusCode.OPEN_CAMERA_OK);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mSdkPlayer != null) {
            if (permissionRequested && mSDkState >= SDK_STATE_ENTERROOM) {
                mSDkState = SDK_STATE_PAUSE;
                mSdkPlayer.recovery();
                mSdkPlayer.getWebrtcInteractionCameraList();
                mSdkPlayer.getWebrtcInteractionAudioList();
                btnsControl.updatePlayingState(false);
            }
        }
    }

    @Override
    public void onScreenOrientationChange(boolean requestPotrait) {
        super.onScreenOrientationChange(requestPotrait);
        if (uiComponentAnswerquestion != null) {
            uiComponentAnswerquestion.orientationP = requestPotrait;
        }
        broadcastComponent.setVisibility(hadReceiveBroadcastMsg && requestPotrait ? View.VISIBLE : View.GONE);

        adjustViewLayout(requestPotrait, mPPTView);
        hideShow(requestPotrait);
        btnsControl.updateByOrientation(requestPotrait, answerType != -1, 1, !TextUtils.isEmpty(qaTitle));
        if (uiComponentAnswerquestion != null) {
            uiComponentAnswerquestion.getAnswerResult(mLastObject, answerType, mYourChooseOptions);
        }
        updateOnlyReceiveAudioByOrientation();
        updateInviteUI();
        dealForbiddenChatUI();
        if (qaSwitcher != null) {
            if (requestPotrait) {
                qaSwitcher.switcherChildByindex(0);
            } else {
                qaSwitcher.switcherChildByindex(1);
            }
        }

        // Both floating windows must already exist here, so initUI calls this method only after
        // creating them.
        videoSurfaceView.setOrentation(requestPotrait);
        localVideoGlsurfaceView.setOrentation(requestPotrait);

    }

    private void updateInviteUI() {
        // Portrait anchors the invitation bar to the bottom with 14dp side margins and a 50dp
        // bottom margin. Landscape anchors it to the top right with an 88dp top margin. Passing 0
        // to addRule removes a rule, so rules from the other orientation do not remain.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_mic_invite.getLayoutParams();
        if (portrait) {
            layoutParams.leftMargin = ScreentUtils.dip2px(appContext, 14);
            layoutParams.rightMargin = ScreentUtils.dip2px(appContext, 14);
            layoutParams.bottomMargin = ScreentUtils.dip2px(appContext, 50);
            layoutParams.topMargin = 0;

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);


        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = ScreentUtils.dip2px(appContext, 88);


            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);

        }
        ll_mic_invite.setLayoutParams(layoutParams);
    }

    private void updateOnlyReceiveAudioByOrientation() {
        // Resizes the audio-only overlay only while it is visible. calculateVideoSize returns
        // width then height for the current orientation, and the root matching the orientation is
        // then shown.
        if (viewOnlyReceiveAudio.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] size = calculateVideoSize(portrait);
        ViewGroup.LayoutParams layoutParams = ll_onlyaudioReceive_root_p.getLayoutParams();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        ll_onlyaudioReceive_root_p.setLayoutParams(layoutParams);
        setOnlyReceiveAudioVisibility();
    }


    @Override
    public boolean onRightIconClicked(View rightView) {
        return false;
    }

    @Override
    public boolean onLeftIconClicked(View leftView) {
        return false;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {

    }

    @Override
    public void onTrigTochDown() {
        if (!portrait) {
            hideShow(false);
        }
    }

    public void hideShow(boolean show) {
        // A show request still hides everything while public chat is forbidden, so the input
        // cannot be brought back during a ban.
        if (show) {
            if (!forbiddenAllUsersChat) {
                showMessageDialogInput();
            } else {
                messageDialog.hideKeyboard(true);
                messageDialog.hide();
            }
        } else {
            messageDialog.hideKeyboard(true);
            messageDialog.hide();
        }
    }

    private void setCommonHor() {
        // The more-functions panel's audio-only switch: show true turns video reception off and
        // shows the audio-only overlay; false turns video back on and hides it.
        commonButton.setRoomType(true);

        commonButton.callbackLive = new UIComponentCommonBtn.CallbackLive() {
            @Override
            public void cancelVideoPlay(boolean show) {

                mSdkPlayer.openVideoRec(!show);
                setOnlyReceiveAudioVisibility();
                viewOnlyReceiveAudio.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        };
    }

    private void showMessageDialogInput() {
        // The dialog is created once and reused. Its window is not touch-modal, so touches outside
        // it still reach the activity. It spans the full width at the bottom of the screen.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
            Window messageDialogWindow = messageDialog.getWindow();
            WindowManager.LayoutParams lp = messageDialogWindow.getAttributes();
            messageDialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;

            messageDialogWindow.setAttributes(lp);
            messageDialog.setCancelable(false);// 不能按后退退出
            messageDialog.setCanceledOnTouchOutside(false);// 不触摸外部区域退出
            messageDialog.activity = this;
            messageDialog.callback = new MessageDialog.Callback() {
                @Override
                public void updateDialog(int interaction_height) {
                    // A callback value of 3 shows the cover over the chat input, and tapping the
                    // cover hides the keyboard again.
                    if (interaction_height == 3 && chatInputCover.getVisibility() != View.VISIBLE) {
                        chatInputCover.setVisibility(View.VISIBLE);

                    }

                }

                @Override
                public void sendMessage(String message) {
                    // Non-empty text is sent through onSendButtonClicked. Sending empty text opens
                    // the interaction entrance instead.
                    if (!TextUtils.isEmpty(message)) {
                        LiveActivity.this.onSendButtonClicked(message);
                    } else {
                        showInteractionEntrance();
                    }
                }
            };
        }
        messageDialog.show();
    }

    private void showInteractionEntrance() {

        if (!portrait) {
            showToast(getString(R.string.orientations_portrait_request));
            return;
        }
        hideShow(false);
        uiInteraction.trigerAni(true);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hand:
                // A result of 0 means the raise-hand request was sent; any other value is treated
                // as clicking too often.
                int state = mSdkPlayer.raiseHand();
                logRoomMessage(state == 0 ? "举手消息发送到服务器" : "点击频率太过频繁");
                break;
            case R.id.btn_show_chatinput:
                hideShow(true);
                break;
            case R.id.btn_close_localvideo:
                int state_close_localvideo = mSdkPlayer.closeLocalAudioVideo();
                logRoomMessage(state_close_localvideo == 0 ? "btn_close_localvideo 点击成功" : "btn_close_localvideo 点击频繁");

                break;

            case R.id.ll_join_answer_question:
                showAnswerQuestionTab();
                break;
            case R.id.btn_mic_receive:
                // Accepting or refusing uses the type stored by the latest invitation and hides
                // the invitation bar.
                mSdkPlayer.acceptWebrtcInteraction(receiveInviteType);
                ll_mic_invite.setVisibility(View.GONE);
                break;
            case R.id.btn_mic_refuse:
                mSdkPlayer.refuseWebrtcInteraction(receiveInviteType);
                ll_mic_invite.setVisibility(View.GONE);
                // Removes any pending countdown tick before resetting, so two runnables cannot
                // decrement the same counter. The refuse tip then counts down from 5 seconds with
                // text for the video or audio case.
                micTips.removeCallbacks(runnable);
                resetMicTipsTimeCount();

                micTips.updateIcon2Mic();
                String refusInviteMsg = getResources().getString(receiveInviteType == 0 ? R.string.refesu_invite_tips_video : R.string.refesu_invite_tips);
                runnable.setMsgPre(refusInviteMsg);
                micTips.setVisibility(View.VISIBLE);
                micTipsCountDown(refusInviteMsg);
                break;
            case R.id.view_cover_chatinput:
                // In landscape the dialog is hidden, and in any orientation an open emoji panel
                // and the soft keyboard are closed before the cover disappears.
                if (messageDialog != null && !portrait) messageDialog.hide();
                if (messageDialog != null) {
                    if (messageDialog.isEmojiShowing()) {
                        messageDialog.hideEmoji();
                    }
                    EditHideUtil.hideInputMethod(getApplicationContext(), messageDialog.mInputMessage);
                }
                chatInputCover.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Restores the countdown to 5 and hides the tips view. This also stops the countdown, because
     * micTipsCountDown schedules nothing while the view is hidden.
     */
    private void resetMicTipsTimeCount() {
        tipsTimeLimit = 5;
        micTips.setVisibility(View.GONE);
    }

    private void micTipsCountDown(String micTips1) {
        // Refreshes the text and schedules the next tick one second later. Trace from 5: the text
        // shows 5, and each tick shows the count, decrements it and refreshes the text, so 4
        // through 0 follow a second apart. The tick at 0 reaches -1, and the tips reset and hide
        // about six seconds after the start.
        runnable.setMsgPre(micTips1);
        if (tipsTimeLimit < 0 || micTips.getVisibility() != View.VISIBLE) {
            resetMicTipsTimeCount();
            return;
        }
        micTips.postDelayed(runnable, 1 * 1000);
    }

    private void showAnswerQuestionTab() {
        // Switches to the answer tab and removes the slide-in entrance. In landscape the pager and
        // its background are hidden by default, so they are shown here.
        int target = findTabIndex(getResources().getString(R.string.tab_answer_question));
        if (target == -1) {
            return;
        }
        slidingTabLayout.setCurrentTab(target);
        ll_join_answer_question.setVisibility(View.GONE);
        if (!portrait) {
            chatQuestionBgView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    private void showAnswerQuestionEntrance() {
        setAnswerQuestionEntranceAnimaion(true);
    }

    private void hideAnswerQuestionEntrance() {
        setAnswerQuestionEntranceAnimaion(false);
    }

    private void setAnswerQuestionEntranceAnimaion(final boolean show) {

        int transtationX = ScreentUtils.dip2px(appContext, 224);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(show ? transtationX : 0, show ? 0 : transtationX);
        valueAnimator.setDuration(600);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_join_answer_question.getLayoutParams();
                params.rightMargin = -(int) animation.getAnimatedValue();

                ll_join_answer_question.setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Starting the animation sets the count to 3 for a show and 0 for a hide and makes
                // the view visible, so the label is correct during the slide.
                answerQuestionEntranceTimerCount = show ? 3 : 0;
                tv_join_answer_question_timer.setText(String.format(getResources().getString(R.string.tab_answer_question_tips), answerQuestionEntranceTimerCount));
                ll_join_answer_question.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A finished hide removes the view from the layout, and a finished show starts the
                // countdown.
                if (!show) {
                    ll_join_answer_question.setVisibility(View.GONE);
                } else {
                    startAnswerQuestionEntranceTimerCount();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    private void startAnswerQuestionEntranceTimerCount() {
        // The first tick, at count 3, runs with no delay and later ticks wait one second, so the
        // labels 3, 2, 1, 0 appear and then the count reaches -1 and the entrance slides out. If
        // the user taps the entrance, it becomes GONE and the loop ends without the slide-out.
        if (answerQuestionEntranceTimerCount >= 0 && ll_join_answer_question.getVisibility() == View.VISIBLE) {
            ll_join_answer_question.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_join_answer_question_timer.setText(String.format(getResources().getString(R.string.tab_answer_question_tips), answerQuestionEntranceTimerCount));
                    answerQuestionEntranceTimerCount--;
                    startAnswerQuestionEntranceTimerCount();

                }
            }, answerQuestionEntranceTimerCount == 3 ? 0 : 1 * 1000);
        } else {
            if (ll_join_answer_question.getVisibility() == View.VISIBLE) {
                hideAnswerQuestionEntrance();
            }

        }
    }

    private void addJudgeChooseView() {
        // The tab is added only if absent, so calling this again after a new vote does not
        // duplicate it. The pager is re-bound either way so the tab strip matches pageViews. It
        // needs mJudgeChooseView from initAnswerQuestionUI.
        int target = findTabIndex(getResources().getString(R.string.tab_answer_question));
        if (target == -1) {
            tabTitles.add(getResources().getString(R.string.tab_answer_question));
            pageViews.add(mJudgeChooseView);
        }
        slidingTabLayout.setViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();

    }

    private View mJudgeChooseView;

    private void removeJudgeChooseView() {
        // Switches to tab 0 before removing the answer tab, so the pager is not left on the page
        // being removed.
        int target = findTabIndex(getResources().getString(R.string.tab_answer_question));
        if (target == -1) {
            return;
        }
        slidingTabLayout.setCurrentTab(0);
        tabTitles.remove(target);
        pageViews.remove(target);
        slidingTabLayout.setViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
    }

    private void initAnswerQuestionUI() {
        // Inflates the answer page and installs the vote handler. The handler checks the existing
        // choice once without the lock and again inside it, so concurrent taps submit at most one
        // vote. The choice is recorded only when a player exists, but true is returned either way.
        mJudgeChooseView = LayoutInflater.from(appContext).inflate(R.layout.ui_answer_question_for_live_activity, null);
        uiComponentAnswerquestion = (UIComponentAnswerquestion) mJudgeChooseView.findViewById(R.id.ui_answer_question);
        uiComponentAnswerquestion.setQuestionAnswer(new UIComponentAnswerquestion.QuestionAnswer() {
            @Override
            public boolean vote(int yourCHoose) {
                if (mYourChooseOptions != -1) {
                    return false;
                }
                synchronized (mLock) {
                    if (mYourChooseOptions != -1) {
                        return false;
                    }
                    if (mSdkPlayer != null) {
                        mSdkPlayer.vote(yourCHoose);
                        mYourChooseOptions = yourCHoose;
                    }
                    return true;
                }
            }
        });
        addJudgeChooseView();
    }

    private void resetVoteView() {
        // Re-opens the choice view for the current vote type with no preselected answer. Does
        // nothing before the answer UI exists.
        if (uiComponentAnswerquestion != null) {
            if (answerType == QuestionType.TYPE_JUDGE) {
                uiComponentAnswerquestion.openChooseAnswerView(answerType, null);
            } else {
                uiComponentAnswerquestion.openChooseAnswerView(answerType, null);
            }
        }
    }

    @Override
    public void voteEnd() {
        logRoomMessage("voteEnd:");
        mYourChooseOptions = -1;
        removeJudgeChooseView();
    }

    private void setupBtnsControlListener() {
        // The more-functions button is hidden; the other callbacks map button-bar actions to tabs
        // and overlays.
        btnsControl.setMoreFuncVisibility(false);
        btnsControl.setCallback(new UIComponentUIBtnsControl.UIComponentUIBtnsControlCallback() {
            @Override
            public void requestOrientation() {
                toggleOrientation();
            }

            @Override
            public void openQA() {
                // Each open action looks up its tab by title and does nothing when the tab is
                // absent, e.g. no Q&A configured or no vote running.
                int target = findTabIndex(qaTitle);
                if (target == -1) {
                    return;
                }
                slidingTabLayout.setCurrentTab(target);
                chatQuestionBgView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            }


            @Override
            public void openChatContent() {
                int target = findTabIndex(getResources().getString(R.string.tab_chat));
                if (target == -1) {
                    return;
                }
                slidingTabLayout.setCurrentTab(target);
                chatQuestionBgView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideChatContent() {
                if (portrait) {
                    return;
                }
                if (viewPager.getVisibility() == View.VISIBLE) {
                    chatQuestionBgView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void openQuesiton() {
                int target = findTabIndex(getResources().getString(R.string.tab_answer_question));
                if (target == -1) {
                    return;
                }
                slidingTabLayout.setCurrentTab(target);
                chatQuestionBgView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void trigPlay() {
                dealBySDkState();
            }

            @Override
            public void onclick(float x, float y) {
                if (pauseComponent != null && pauseComponent.getVisibility() == View.VISIBLE) {
                    if (portrait ? SystemUtils.isTouchPointInView(pauseComponent.tv_2play_p, x, y) : SystemUtils.isTouchPointInView(pauseComponent.tv_2play_hor, x, y)) {
                        updateSDK2Revocery();
                    } else {
                        logRoomMessage("no need to deal btn_contrl_pause");
                    }
                } else if (viewOnlyReceiveAudio.getVisibility() == View.VISIBLE) {
                    if (portrait ? SystemUtils.isTouchPointInView(tv_only_receive_audio_p, x, y) : SystemUtils.isTouchPointInView(tv_only_receive_audio_h, x, y)) {
                        commonButton.setOnlyAudioImg(false);
                        mSdkPlayer.openVideoRec(true);
                        viewOnlyReceiveAudio.setVisibility(View.GONE);
                    } else {
                        logRoomMessage("no need to deal viewOnlyReceiveAudio");
                    }
                }
            }


            @Override
            public void openMoreFunc() {
                commonButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void back2Portrarit() {
                restorePortrait();
            }

        });
    }

    //未进入教室时重新进入，否则在暂停和恢复之间切换
    private void dealBySDkState() {
        if (mSDkState == SDK_STATE_NOT_ENTERROOM) {
            try {
                mSdkPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mSDkState == SDK_STATE_ENTERROOM || mSDkState == SDK_STATE_PAUSE) {
            updateSDK2Pause();
            mSDkState = SDK_STATE_RECOVER;
        } else if (mSDkState == SDK_STATE_RECOVER) {
            updateSDK2Revocery();
            mSDkState = SDK_STATE_PAUSE;
        }
    }

    private void updateSDK2Pause() {
        // Nothing is paused in multi-window mode (Android N and later), because the activity is
        // still on screen, or while a permission request is pending. Otherwise local audio/video
        // is closed, playback paused, the mic lists hidden and the pause overlay shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            logRoomMessage("onPause continue");
        } else if (!permissionRequested && mSDkState >= SDK_STATE_ENTERROOM) {
            if (mSdkPlayer != null) {
                mSDkState = SDK_STATE_RECOVER;
                mSdkPlayer.closeLocalAudioVideo();
                mSdkPlayer.pause();
                btnsControl.updatePlayingState(false);
                micList.setUserListVisibility(View.GONE);
                micList.setSelfMicVisibility(View.GONE);
                pauseComponent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSDK2Revocery() {
        // Resumes only if the room was entered; hides the pause overlay and marks the play button
        // as playing.
        if (mSdkPlayer != null && mSDkState >= SDK_STATE_ENTERROOM) {
            mSDkState = SDK_STATE_PAUSE;
            mSdkPlayer.recovery();
            btnsControl.updatePlayingState(true);
            pauseComponent.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSendButtonClicked(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        mObject = new Object();
        //本地审核敏感词汇
        int state = checkChatMsgLegalityState(message);
        if (mSdkPlayer != null && state == 0) {
            realSendmsg(message);
        } else if (state == 1) {
            showChatOnSelfClient(message);
        }

        if (!portrait) {
            hideShow(false);
        }
    }

    private int checkChatMsgLegalityState(String message) {
        //敏感词汇不超过3000时在当前线程检验，超过3000时多线程检验
        if (NetHelper.LiveHelper.sensitiveWords == null) {
            return 0;
        }
        if (NetHelper.LiveHelper.sensitiveWords.size() > SensitiveWordsMutliThreadCheckThreshold) {
            checkChatMsgLegalityMutliThread(message);
            return 2;
        } else {
            for (String sensitiveWord : NetHelper.LiveHelper.sensitiveWords) {
                if (message.contains(sensitiveWord)) {
                    return 1;
                }
            }
            return 0;
        }
    }

    private void checkChatMsgLegalityMutliThread(final String message) {
        // Number of slices, rounded up. Example: 7500 words give 3 slices covering [0,3000),
        // [3000,6000) and [6000,7500), with the last end clamped to the list size.
        int sliceCount = (int) Math.ceil(NetHelper.LiveHelper.sensitiveWords.size() * 1.0f / SensitiveWordsMutliThreadCheckThreshold);
        ArrayList<Future<Boolean>> futures = new ArrayList<>();
        int startIndex;
        int endIndex;
        CheckMsgFuture checkMsgFuture;
        for (int index = 0; index < sliceCount; index++) {
            startIndex = index * SensitiveWordsMutliThreadCheckThreshold;
            endIndex = (index + 1) * SensitiveWordsMutliThreadCheckThreshold;
            if (endIndex > NetHelper.LiveHelper.sensitiveWords.size()) {
                endIndex = NetHelper.LiveHelper.sensitiveWords.size();
            }
            checkMsgFuture = new CheckMsgFuture(NetHelper.LiveHelper.sensitiveWords.subList(startIndex, endIndex), message);
            futures.add(ThreadPoolManager.getInstance().submit(checkMsgFuture));
        }

        boolean hasSensitiveWords = false;
        // Waits for the futures in submission order on the calling thread. After one reports true,
        // the rest are cancelled, and the message is sent only when every slice came back clean.
        // An execution or interrupt failure is printed and the message is not sent.
        try {
            for (Future<Boolean> future : futures) {
                if (!hasSensitiveWords && future.get()) {
                    hasSensitiveWords = true;
                } else if (hasSensitiveWords) {
                    future.cancel(true);
                }
            }

            if (!hasSensitiveWords) {
                realSendmsg(message);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public class CheckMsgFuture implements Callable<Boolean> {
        /**
         * Scans one slice for the message. On a match it shows the message locally, stops and
         * returns true. If mObject is already null when the task starts, it returns true, which
         * also stops the send. If mObject becomes null during the scan, the task stops and returns
         * the current result. A null slice returns false.
         */
        private List<String> sensitiveWords;
        private String msg;
        private boolean cancelLeftTask;

        private CheckMsgFuture(List<String> sensitiveWords, String msg) {
            this.sensitiveWords = sensitiveWords;
            this.msg = msg;
            cancelLeftTask = false;
        }

        @Override
        public Boolean call() throws Exception {
            if (mObject == null) {
                cancelLeftTask = true;
                return true;
            }
            if (sensitiveWords == null) {
                return cancelLeftTask;
            }
            for (String sensitiveWord : sensitiveWords) {
                if (mObject == null) {
                    return cancelLeftTask;
                }
                if (msg.contains(sensitiveWord)) {
                    cancelLeftTask = true;
                    showChatOnSelfClient(msg);
                    break;
                }
            }
            return cancelLeftTask;
        }
    }

    @Override
    public void showvideo(int type) {

        if (type == 1) {
            videoLoading.showLoading(true);
            localFrameSurface.setVisibility(View.VISIBLE);
            localFrameSurface.onResume();
        } else if (type == 2) {
            String uid = videoSurfaceView.glFrameSurface.getRenderInfo().uid;
            HashMap<String, String> userInfo = (HashMap<String, String>) mSdkPlayer.getUserInfoByUid(uid, 1);
            String name = getResources().getString(R.string.default_name);
            try {
                name = userInfo.get("username");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            videoSurfaceView.setNickname(name);
            videoSurfaceView.setVisibility(View.VISIBLE);
            remoteFrameSurface.setVisibility(View.VISIBLE);
            remoteFrameSurface.onResume();
        }
    }

    @Override
    public void hidenVideo(int type) {
        if (type == 1) {
            if (localFrameSurface.getVisibility() != View.GONE) {
                localFrameSurface.setVisibility(View.GONE);
                localFrameSurface.onPause();
                videoLoading.showLoading(false);
            }

        } else {
            if (remoteFrameSurface.getVisibility() != View.GONE) {
                videoSurfaceView.setVisibility(View.GONE);
                remoteFrameSurface.setVisibility(View.GONE);
                remoteFrameSurface.onPause();
            }

        }
    }


    /**
     * Shows the landscape or portrait audio-only layout to match the current orientation.
     */
    private void setOnlyReceiveAudioVisibility() {
        ll_onlyaudioReceive_root_h.setVisibility(portrait ? View.GONE : View.VISIBLE);
        ll_onlyaudioReceive_root_p.setVisibility(portrait ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onlineUserCount(int count) {

    }

    @Override
    public void pptMessage(int pptId, int step) {

    }

    @Override
    public void videoPositionChange(int position) {

    }

    @Override
    public void handleContent(ArrayList<com.lanberio.bean.ChatBean> contents) {

    }

    @Override
    public void handleContent(com.lanberio.bean.ChatBean content) {

    }

    @Override
    public void handleClearChat() {

    }

    @Override
    public void handleAnnounceMessage(final String broadcastMsg) {
        if (TextUtils.isEmpty(broadcastMsg)) {
            hadReceiveBroadcastMsg = false;
            if (broadcastComponent != null) {
                broadcastComponent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (broadcastComponent != null && broadcastComponent.getVisibility() == View.VISIBLE) {
                            broadcastComponent.setVisibility(View.GONE);
                        }

                    }
                });
            }
        } else {
            hadReceiveBroadcastMsg = true;
            if (broadcastComponent != null) {
                broadcastComponent.post(new Runnable() {
                    @Override
                    public void run() {
                        if (broadcastComponent != null) {
                            if (broadcastComponent.getVisibility() == View.GONE && portrait) {
                                broadcastComponent.setVisibility(View.VISIBLE);
                            }
                            broadcastComponent.setBroadcastContent(broadcastMsg);
                        }

                    }
                });
            }

        }
    }

    @Override
    public void networkNotConnected() {
    }

    @Override
    public void kickoff() {
        showKickoffDialog();
    }

    private void showKickoffDialog() {
        // The dialog is built once and reused on later kick-offs. "Log in again" restarts the
        // player and dismisses the dialog, and "exit" leaves the classroom. It cannot be
        // cancelled, so the user must choose one of the two.
        if (kickoffDialog == null) {
            View contentview = LayoutInflater.from(this).inflate(R.layout.dailog_kick_off, null);
            contentview.findViewById(R.id.btn_login_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSdkPlayer != null) {
                        try {
                            mSdkPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    kickoffDialog.dismiss();
                }
            });

            contentview.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitFullScreen();
                }
            });

            kickoffDialog = new AlertDialog.Builder(this, R.style.ui_component_chatinputdialog).setView(contentview).setCancelable(false).create();
        }
        kickoffDialog.show();
    }

    /**
     * One countdown tick: shows the message with the current count and "s)", decrements the count
     * and lets micTipsCountDown decide whether to schedule another tick.
     */
    public class TipsCounntDownRunable implements Runnable {
        private String msgPre;

        @Override
        public void run() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(msgPre);
            stringBuffer.append(tipsTimeLimit);
            stringBuffer.append("s)");
            micTips.updateText(stringBuffer.toString());
            tipsTimeLimit--;
            micTipsCountDown(msgPre);
        }

        /**
         * Stores the message prefix and updates the text at once with the current count, so the
         * tip is visible before the first tick.
         */
        public void setMsgPre(String msgPre) {
            this.msgPre = msgPre;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(msgPre);
            stringBuffer.append(tipsTimeLimit);
            stringBuffer.append("s)");
            micTips.updateText(stringBuffer.toString());
        }
    }
}
