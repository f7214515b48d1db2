/*
 * A slide-in panel with two tabs, one listing audio mic seats and one listing video seats, plus
 * one action button whose meaning follows the user's interaction state. Server lists enter through
 * updateMicList or updateVideoList, which merge joined then queued users into the matching
 * adapter, update the counters and can move the state to queued. updateInteractionState(bean,
 * room) recomputes the state from the latest audio and video beans, and dealInteractionResult maps
 * request results to a state; each path ends in updateBtn, except the bean overload, whose caller
 * must refresh. setPlayer, setUserUid and a first updateInteractionState call are needed before
 * clicks and list updates work fully.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.adapter.InteractionAdapter;
import com.dorbevex.webrtc_1vn.bean.CusTipsBean;
import com.lanberio.bean.InteractionResultBean;
import com.lanberio.bean.WebrtcInteractionBean;
import com.lanberio.player.LivePlayer;
import com.lanberio.player.RoomInfoBean;
import com.lanberio.type.LiveMessage;
import com.lanberio.util.ScreentUtils;
import com.lanberio.util.webrtc_audio_json_create.JsonObjectCreate;

import java.util.ArrayList;

public class UIInteraction extends RelativeLayout implements View.OnClickListener {
    private TextView tab_audio, tab_video;
    private TextView tv_waiting_inqueue, tv_request_interaction;
    private ImageView iv_btn_tips;
    private UISwitcher ui_switcher_list;
    private LinearLayout ll_interaction_btn;
    private View rootView;

    /**
     * Audio and video RecyclerViews, shown one at a time through the switcher: audio as child 0
     * and video as child 1.
     */
    public RecyclerView audioInteractionList, videoInteractionList;
    private LivePlayer player;
    private InteractionAdapter audioInteractionAdapter;
    private InteractionAdapter videoInteractionAdapter;
    /**
     * Lists handed to the two adapters at construction; later list updates go through
     * adapter.updateDatas instead.
     */
    private ArrayList<WebrtcInteractionBean.Bean> audioInteractionDatas, videoInteractonDatas;
    public WebrtcInteractionBean audioInteractionBean, videoInteractionBean;
    /**
     * audioOnMicCounts is the size of the last audio joined list; videoWaitingInqueueCounts is
     * this user's 1-based place in the last video queue, or 0 when not queued.
     */
    private int audioOnMicCounts = 0, videoWaitingInqueueCounts = 0;
    /**
     * Slide distance in pixels for trigerAni, equal to 456dp on the current display.
     */
    private int totalHeight;
    public static final int STATE_EMPTY = 0;//未申请/申请失败
    public static final int STATE_REQ_INQUEUE = 1;//申请成功
    public static final int STATE_IN_MIC_VIDEO = 3;//已加入
    /**
     * Run once a hide animation from trigerAni(false) ends.
     */
    public Runnable runnable;
    /**
     * State before the last setInteractState call, read only by removeFromRequestQueue.
     */
    private int lastState;
    public int state = STATE_EMPTY;
    /**
     * Which kind of queue a request refers to: true for audio. It is set from the visible list
     * when a request is sent, or from updateInteractionType.
     */
    private boolean isInInteractionAudio;//当前选项卡中上麦/ 上视频 / 排队中
    /**
     * The tab on screen; it chooses the button text in STATE_EMPTY and the text of the counter
     * line.
     */
    private boolean showTabAudio = true;
    private String uid;
    /**
     * Whether the room user appears in each audio or video list; computed only in
     * updateInteractionState(bean, room).
     */
    private boolean onAudioInqueue, onAudioJoined, onVideoInqueue, onVideoJoined;
    private RoomInfoBean roomInfoBean;

    public UIInteraction(Context context) {
        this(context, null);
    }

    public UIInteraction(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initData must run before init, because init builds the adapters from the two lists that
     * initData creates.
     */
    public UIInteraction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
        init(context);
    }

    private void initData() {
        audioInteractionDatas = new ArrayList<>();
        videoInteractonDatas = new ArrayList<>();
        totalHeight = ScreentUtils.dip2px(getContext(), 456);
    }

    private void init(Context context) {
        // With this view given as root, the layout is attached to this view and rootView is this
        // same view, so trigerAni moves this view's own margin.
        rootView = View.inflate(context, R.layout.cus_interaction_layout, this);
        ui_switcher_list = (UISwitcher) findViewById(R.id.ui_switcher_list);
        audioInteractionList = findViewById(R.id.rv_audio_interaciton_list);
        videoInteractionList = findViewById(R.id.rv_video_interaciton_list);
        tv_request_interaction = findViewById(R.id.tv_request_interaction);
        iv_btn_tips = findViewById(R.id.iv_btn_tips);
        ll_interaction_btn = findViewById(R.id.ll_interaction_btn);
        ll_interaction_btn.setOnClickListener(this);
        audioInteractionAdapter = new InteractionAdapter(context, audioInteractionDatas, true);
        videoInteractionAdapter = new InteractionAdapter(context, videoInteractonDatas, false);
        audioInteractionList.setAdapter(audioInteractionAdapter);
        videoInteractionList.setAdapter(videoInteractionAdapter);
        audioInteractionList.setLayoutManager(new LinearLayoutManager(context));
        videoInteractionList.setLayoutManager(new LinearLayoutManager(context));
        tv_waiting_inqueue = findViewById(R.id.tv_waiting_inqueue);
        ui_switcher_list.switcherChildByindex(0);//初始为麦位
        // Given at least two switcher children, index 0 is now the only visible child, so this
        // starts as true.
        isInInteractionAudio = ui_switcher_list.getFirstShowChild() == 0;
        //tab
        tab_audio = findViewById(R.id.tab_audio);
        tab_video = findViewById(R.id.tab_video);
        tab_video.setOnClickListener(this);
        tab_audio.setOnClickListener(this);
        tab_audio.setSelected(true);//默认麦位被选中
        tab_video.setSelected(false);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // No branch in onClick matches these two views, so the listener only makes them consume
        // taps.
        findViewById(R.id.v_intercept_click_event).setOnClickListener(this);
        findViewById(R.id.ll_intercept_click_event).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The button sends a request but never changes state itself; state moves only when results
        // or lists come back.
        if (v.getId() == R.id.ll_interaction_btn) {
            updateMicVideoTips();
            if (player == null) return;
            if (state == STATE_EMPTY) {
                //ui_switcher_list.getFirstShowChild() 现在在第0个，表示现在是麦位列表
                isInInteractionAudio = ui_switcher_list.getFirstShowChild() == 0;
                // On the video tab, a user already first in the video queue gets the tip again.
                if (!isInInteractionAudio && videoWaitingInqueueCounts == 1) {
                    showWillbeOnVideoTips();
                }
                // The argument follows the classify convention: 0 asks for a video seat and 1 for
                // an audio seat.
                player.requestWebrtcJoinInteractionQueue(ui_switcher_list.getFirstShowChild() == 1 ? 0 : 1);
            } else if (state == STATE_REQ_INQUEUE) {
                //请求成功，但未上麦，正在排队
                player.leaveWebrtcInteractionQueue(isInInteractionAudio ? 1 : 0);
            } else if (state == STATE_IN_MIC_VIDEO) {
                player.closeLocalAudioVideo();
            }
        } else if (v.getId() == R.id.tab_audio) {
            showTabAudio = true;
            ui_switcher_list.switcherChildByindex(0);//选中麦位列表
            tab_audio.setSelected(true);
            // The selected tab gets a fixed dark text color and the other tab gets white.
            tab_audio.setTextColor(Color.parseColor("#593a25"));
            tab_video.setSelected(false);
            tab_video.setTextColor(Color.WHITE);
            updateMicVideoTips();
            updateBtn();
        } else if (v.getId() == R.id.tab_video) {
            showTabAudio = false;
            ui_switcher_list.switcherChildByindex(1);//选中视频位列表
            tab_video.setSelected(true);
            tab_video.setTextColor(Color.parseColor("#593a25"));
            tab_audio.setSelected(false);
            tab_audio.setTextColor(Color.WHITE);
            updateMicVideoTips();
            updateBtn();
        } else if (v.getId() == R.id.iv_close) {
            if (iClose != null) {
                iClose.close();
            }
            // The close callback runs first, then the panel slides out.
            trigerAni(false);
        }
    }

    public void updateInteractionState(int state) {
        setInteractState(state);
        updateBtn();
    }


    /**
     * The label source differs by state: in STATE_EMPTY it follows the shown tab, in
     * STATE_REQ_INQUEUE the queue joined, and in STATE_IN_MIC_VIDEO localAudioVideoState.
     */
    public void updateBtn() {
        switch (state) {
            case STATE_EMPTY:
                tv_request_interaction.setText(
                        getStringtips(showTabAudio ? R.string.interaction_request_join_audio : R.string.interaction_request_join_video));
                iv_btn_tips.setBackground(
                        getResources().getDrawable(showTabAudio ? R.drawable.iv_mic_icon : R.drawable.rtc_raise_hand));
                break;
            case STATE_REQ_INQUEUE:
                tv_request_interaction.setText(isInInteractionAudio ? getStringtips(R.string.interaction_request_cancel_audio_tips)
                        : getStringtips(R.string.interaction_request_cancel_video_tips));
                iv_btn_tips.setBackground(
                        getResources().getDrawable(isInInteractionAudio ? R.drawable.iv_mic_icon : R.drawable.rtc_raise_hand));
                break;
            case STATE_IN_MIC_VIDEO:
                // Any value other than AUDIO, including IDEL, gives the video text and icon.
                boolean isAudio = localAudioVideoState == LOCAL_AUDIO_VIDEO_STATE_AUDIO;
                tv_request_interaction.setText(getStringtips(isAudio ? R.string.interaction_hung_off_audio
                        : R.string.interaction_hung_off_video));
                iv_btn_tips.setBackground(
                        getResources().getDrawable(isAudio ? R.drawable.iv_mic_icon : R.drawable.rtc_raise_hand));
                break;
        }
        updateMicVideoTips();

    }

    /**
     * 上麦/视频
     */
    public int localAudioVideoState = LOCAL_AUDIO_VIDEO_STATE_IDEL;
    public static final int LOCAL_AUDIO_VIDEO_STATE_IDEL = 0;
    public static final int LOCAL_AUDIO_VIDEO_STATE_AUDIO = 5;
    public static final int LOCAL_AUDIO_VIDEO_STATE_VIDEO = 10;

    /**
     * 由排队中变为未申请
     */
    public boolean removeFromRequestQueue() {
        return lastState == STATE_REQ_INQUEUE && state == STATE_EMPTY;
    }


    public interface UIInterceptCallback {
        void showUiintercepterTips(CusTipsBean c);
    }

    public UIInterceptCallback uiInterceptCallback;

    /**
     * Every state change passes here so that lastState keeps the previous value.
     */
    private void setInteractState(int s) {
        lastState = state;
        state = s;
    }


    public interface IClose {
        void close();
    }

    public IClose iClose;


    /**
     * Returns the 1-based position of uid in beans, or 0 when uid is absent. For example, [a, me, c]
     * gives 2. uid must be non-null.
     */
    private int getInqueueLocal(ArrayList<WebrtcInteractionBean.Bean> beans) {
        int count = 0;
        boolean found = false;
        for (WebrtcInteractionBean.Bean b : beans) {
            if (uid.equals(b.userId)) {
                found = true;
                break;
            }
            count++;
        }
        return found ? count + 1 : 0;
    }


    /**
     * 更新麦位/视频位列表
     */
    private void update(WebrtcInteractionBean wb, int classifyFromType) {
        // classifyFromType 0 means the video list and 1 the audio list. For example, joined [a, b]
        // and inqueue [c, me] give the list [a, b, c, me]; for audio, audioOnMicCounts is 2, and
        // for video, videoWaitingInqueueCounts is 2.
        InteractionAdapter adapter = classifyFromType == 0 ? videoInteractionAdapter : audioInteractionAdapter;
        ArrayList<WebrtcInteractionBean.Bean> listCombine = new ArrayList<>();
        if (wb.joined != null) {
            if (classifyFromType == 1) {
                audioOnMicCounts = wb.joined.size();
            }
            listCombine.addAll(wb.joined);//增加已上麦
        } else {
            if (classifyFromType == 1) {
                audioOnMicCounts = 0;
            }
        }
        if (wb.inqueue != null) {
            if (classifyFromType == 0) {
                // This needs a non-null uid, since getInqueueLocal calls uid.equals.
                videoWaitingInqueueCounts = getInqueueLocal(wb.inqueue);
                if (videoWaitingInqueueCounts == 1) {
                    // showWillbeOnVideoTips calls uiInterceptCallback without a check, so it is
                    // guarded here.
                    if (uiInterceptCallback != null) {
                        showWillbeOnVideoTips();
                    }
                }
            }

            // Finding the user moves the state to queued; not finding the user leaves the state as
            // it was.
            if (!TextUtils.isEmpty(uid)) {
                for (WebrtcInteractionBean.Bean b : wb.inqueue) {
                    if (uid.equals(b.userId)) {
                        setInteractState(STATE_REQ_INQUEUE);
                        break;
                    }
                }
            }
            listCombine.addAll(wb.inqueue);//增加排队中（在列表最底下）
        } else {
            if (classifyFromType == 0) videoWaitingInqueueCounts = 0;
        }
        if (wb.joined != null)
            for (WebrtcInteractionBean.Bean b : wb.joined) {
                // listCombine holds the same objects, so setting the flag after addAll still
                // reaches the adapter.
                b.isJoined = true;
            }
        adapter.updateDatas(listCombine);
        adapter.notifyDataSetChanged();
        updateBtn();
    }

    private void showWillbeOnVideoTips() {
        CusTipsBean c = new CusTipsBean();
        c.msg = getResources().getString(R.string.interaction_right_now);
        c.msgFrontDrawableId = R.drawable.rtc_raise_hand;
        c.showClose = true;
        uiInterceptCallback.showUiintercepterTips(c);

    }

    /**
     * 更新麦数
     */
    private void updateMicVideoTips() {
        if (showTabAudio) {
            tv_waiting_inqueue.setText(audioOnMicCounts + " " + getResources().getString(R.string.interaction_peoples_onmic));
        } else {
            tv_waiting_inqueue.setText(getResources().getString(R.string.interaction_peoples_onvideo_part1)
                    + " " + videoWaitingInqueueCounts + " "
                    + getResources().getString(R.string.interaction_peoples_onvideo_part2));
        }
    }

    /**
     * 更新麦位列表
     */
    public void updateMicList(WebrtcInteractionBean msg) {
        update(msg, 1);
    }


    /**
     * 更新视频位列表
     */
    public void updateVideoList(WebrtcInteractionBean msg) {
        update(msg, 0);
    }

    private String getStringtips(int id) {
        return getResources().getString(id);
    }

    public void setPlayer(LivePlayer player) {
        this.player = player;
    }

    private void log(String msg) {
        new StringBuilder().append("msg:").append(msg);
    }

    /**
     * False until updateInteractionState(bean, room) has run at least once.
     */
    public boolean isInInteraction() {
        return onAudioInqueue || onAudioJoined || onVideoInqueue || onVideoJoined;
    }

    public void updateInteractionType(int type) {
        // Type 0 means video; any other value means audio, matching the request argument in
        // onClick.
        isInInteractionAudio = type != 0;
    }

    public void trigerAni(boolean show) {
        // A show moves bottomMargin from -totalHeight to 0 and a hide moves it from 0 to
        // -totalHeight, linearly over 1000 ms.
        ValueAnimator va =
                ValueAnimator.ofInt(show ? -totalHeight : 0, show ? 0 : -totalHeight);
        va.setDuration(1000);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast needs this view's parent to be a RelativeLayout.
                LayoutParams p = (LayoutParams) rootView.getLayoutParams();
                p.bottomMargin = (int) animation.getAnimatedValue();
                rootView.setLayoutParams(p);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible at the start of a show and is set to GONE only at the
                // end of a hide. A cancelled hide therefore leaves the view visible and does not
                // run runnable.
                if (show) {
                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    setVisibility(View.GONE);
                }
                if (runnable != null && !show) {
                    runnable.run();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.start();
    }

    /**
     * A failed request whose reason contains "inqueue" counts as already queued. On failure,
     * reason must be non-null. A failed abort stays queued, a failed accept goes back to queued,
     * and a failed quit stays in. Unknown codes leave the state and only refresh the button.
     */
    public void dealInteractionResult(int resultCode, InteractionResultBean interactionResultBean) {
        switch (resultCode) {
            case LiveMessage.WEBRTC_REQ_Interaction:
                if (interactionResultBean.success) {
                    setInteractState(STATE_REQ_INQUEUE);
                } else {
                    if (interactionResultBean.reason.contains("inqueue")) {
                        setInteractState(STATE_REQ_INQUEUE);
                    } else {
                        setInteractState(STATE_EMPTY);
                    }
                }
                break;
            case LiveMessage.WEBRTC_Abort_Interaction:
                if (interactionResultBean.success) {
                    setInteractState(STATE_EMPTY);
                } else {
                    setInteractState(STATE_REQ_INQUEUE);
                }
                break;
            case LiveMessage.WEBRTC_Accept_Interaction:
                if (interactionResultBean.success) {
                    setInteractState(STATE_IN_MIC_VIDEO);
                } else {
                    setInteractState(STATE_REQ_INQUEUE);
                }
                break;
            case LiveMessage.WEBRTC_Quit_Interaction:
                if (interactionResultBean.success) {
                    setInteractState(STATE_EMPTY);
                } else {
                    setInteractState(STATE_IN_MIC_VIDEO);
                }
                break;
        }
        updateBtn();
    }


    public void updateInteractionState(WebrtcInteractionBean webrtcInteractionBean, RoomInfoBean r) {
        roomInfoBean = r;
        // Type 0 keeps the video bean and 1 the audio bean. Any other type returns with no change,
        // though the room info has already been stored.
        switch (JsonObjectCreate.getTypeInteraction(webrtcInteractionBean.type)) {
            case 0:
                videoInteractionBean = webrtcInteractionBean;
                break;
            case 1:
                audioInteractionBean = webrtcInteractionBean;
                break;
            default:
                return;
        }
        // The latest bean of each kind is kept, so each update checks both audio and video against
        // the most recent lists.
        if (audioInteractionBean != null) {
            if (audioInteractionBean.inqueue != null) {
                onAudioInqueue = hasUserOnList(audioInteractionBean.inqueue);
            } else {
                onAudioInqueue = false;
            }
            if (audioInteractionBean.joined != null) {
                onAudioJoined = hasUserOnList(audioInteractionBean.joined);
            } else {
                onAudioJoined = false;
            }


        }
        if (videoInteractionBean != null) {
            if (videoInteractionBean.inqueue != null) {
                onVideoInqueue = hasUserOnList(videoInteractionBean.inqueue);

            } else {
                onVideoInqueue = false;
            }
            if (videoInteractionBean.joined != null) {
                onVideoJoined = hasUserOnList(videoInteractionBean.joined);
            } else {
                onVideoJoined = false;
            }
        }
        // Any queue membership wins and gives STATE_REQ_INQUEUE. Otherwise any joined seat gives
        // STATE_IN_MIC_VIDEO, and video is chosen when both are joined. For example, audio joined
        // with video queued gives queued and IDEL.
        if (!onAudioInqueue && !onVideoInqueue) {
            if (!onVideoJoined && !onAudioJoined) {
                setInteractState(STATE_EMPTY);
                localAudioVideoState = LOCAL_AUDIO_VIDEO_STATE_IDEL;
            } else {
                setInteractState(STATE_IN_MIC_VIDEO);
                localAudioVideoState = onVideoJoined ? LOCAL_AUDIO_VIDEO_STATE_VIDEO : LOCAL_AUDIO_VIDEO_STATE_AUDIO;
            }
        } else {
            setInteractState(STATE_REQ_INQUEUE);
            localAudioVideoState = LOCAL_AUDIO_VIDEO_STATE_IDEL;
        }
    }


    private boolean hasUserOnList(ArrayList<WebrtcInteractionBean.Bean> members) {
        for (WebrtcInteractionBean.Bean m : members) {
            // Matches on roomInfoBean's uid, not the uid field from setUserUid. Every member's
            // userId must be non-null.
            String fuid = roomInfoBean.getUid();
            if (m.userId.equals(fuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same uid serves the adapters, the queue-place count and the queue check in update.
     */
    public void setUserUid(String uid) {
        this.uid = uid;
        audioInteractionAdapter.setUid(uid);
        videoInteractionAdapter.setUid(uid);
    }

    public void setChangeVoice(InteractionAdapter.ChangeVoice changeVoice) {
        audioInteractionAdapter.setChangeVoice(changeVoice);
        videoInteractionAdapter.setChangeVoice(changeVoice);
    }
}
