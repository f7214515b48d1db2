/*
 * Runs on-demand playback of a recorded session: a PlaybackPlayer from the lanberio SDK draws into
 * the layout's PlaybackPlayerView, and this activity turns the player's callbacks into updates for
 * the control bar, pause overlay, loading indicator and a floating remote-video window. initUI
 * finds the player view and wires the UI listeners. initPlayer hands that view to the player
 * constructor, so it must run after initUI, and then registers seek, room-entry and first-frame
 * callbacks. Playback starts in onStart, pauses in onPause, recovers on later resumes and is
 * released in onDestroy. The flags isPlayerStart and isSeeking are shared across these paths, and
 * static accessor methods give the anonymous callbacks access to the activity's fields.
 */
package com.dorbevex.webrtc_1vn.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.base.BaseSDKVideoActivity;
import com.dorbevex.webrtc_1vn.ui_component.CusSlidingTabLayout;
import com.dorbevex.webrtc_1vn.ui_component.CustomViewPager;
import com.dorbevex.webrtc_1vn.ui_component.MessageDialog;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentPause;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentUIBtnsControl;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentVideoLoading;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentVoice2LightControl;
import com.dorbevex.webrtc_1vn.ui_component.UICusVideoGlsurfaceView;
import com.dorbevex.webrtc_1vn.utils.SystemUtils;
import com.dorbevex.webrtc_1vn.utils.ToastUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.EnterRoomResultCallback;
import com.lanberio.callback.FirstVideoFrameCallback;
import com.lanberio.callback.ISeekbarDragCallback;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.player.PlaybackPlayer;
import com.lanberio.type.StatusCode;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ScreentUtils;
import com.lanberio.widget.PlaybackPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点播回放
 */
public class CusOnlinePlaybackActivity extends BaseSDKVideoActivity implements PlaybackMessageCallback {

    /**
     * Created in initPlayer and set back to null in onDestroy; lifecycle callbacks check it for
     * null, while button handlers such as startPlay and setPlaySpeed use it directly.
     */
    private PlaybackPlayer mSdkPlayer;
    /**
     * Found in initUI and passed to the PlaybackPlayer constructor; adjustViewLayout resizes it on
     * each orientation change.
     */
    private PlaybackPlayerView mPlaybackPlayerView;

    //Play state passed to play(); toggled by startPlay()
    private boolean isPausePlaying=true;
    /**
     * Stays true until the first onResume finishes, so the resume that follows creation does not
     * call recovery().
     */
    private boolean isFirstRunning = true;
    /**
     * Last current-time string reported by the player, starting from the zero value shown;
     * getDuring converts it to a number for the control-bar callback.
     */
    private String playTime = "00:00:00";
    /**
     * Speeds cycled by setPlaySpeed; index 0 is the normal speed the player starts with.
     */
    private float[] uncustomed_speeds = new float[]{1, 1.3f, 1.5f, 2};
    /**
     * Grows by one per speed press and is reduced modulo the array length only when read, so
     * presses 1 to 4 give indices 1, 2, 3, 0.
     */
    private int speed_index = 0;
    /**
     * Set by connected() and cleared by playFinish(); while false, both the play button and
     * onStart call startPlayback instead of toggling pause.
     */
    private boolean isPlayerStart;
    /**
     * Set while the control bar reports a dragged time and cleared once onSeek has applied it;
     * while set, currentTime ticks from the player are dropped so the shown time follows the drag.
     */
    private boolean isSeeking;

    /**
     * Built on the first showChangeRouteDialog call and reused afterwards, so its rows reflect the
     * route count at that moment.
     */
    private AlertDialog changeRouteDialog;
    /**
     * Display names for route rows; showChangeRouteDialog reads entry i for route i and adds no
     * rows at all when this list is empty.
     */
    private ArrayList<String> routeNames;

    /**
     * Runs the base list setup first, then creates the chat string list and fills the six route
     * names.
     */
    @Override
    public void initLists() {
        super.initLists();
        stringList = new ArrayList<>();
        routeNames = new ArrayList<>();
        initRouteName();
    }

    @Override
    public void connectFail(String reason) {
        showToast(reason);
    }

    @Override
    public void connected() {
        isPlayerStart = true;
    }

    /**
     * Builds the remote video as a separate floating window: a GL surface view sized thumbWidth by
     * thumbHeight plus offsetPx, added straight to the WindowManager with parameters filled by
     * setFloatingWindowParams. It starts hidden until showvideo(2); remoteFrameSurface is its
     * inner surface, so hidenVideo and showvideo pause and resume the same object.
     */
    private void initRemoteStuentVideo() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        videoSurfaceView = new UICusVideoGlsurfaceView(this);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(thumbWidth, thumbHeight + offsetPx);
        videoSurfaceView.setLayoutParams(params2);
        remoteFrameSurface = videoSurfaceView.glFrameSurface;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        setFloatingWindowParams(thumbWidth, thumbHeight, offsetPx, params);
        videoSurfaceView.setWindowManager(windowManager, params);
        windowManager.addView(videoSurfaceView, params);
        videoSurfaceView.setVisibility(View.GONE);
    }

    private void initRouteName()
    {
        routeNames.add(getResources().getString(R.string.change_route_1));
        routeNames.add(getResources().getString(R.string.change_route_2));
        routeNames.add(getResources().getString(R.string.change_route_3));
        routeNames.add(getResources().getString(R.string.change_route_4));
        routeNames.add(getResources().getString(R.string.change_route_5));
        routeNames.add(getResources().getString(R.string.change_route_6));
    }

    /**
     * Player time ticks update playTime and the control bar, except while a drag is in progress.
     */
    @Override
    public void currentTime(String player_current_time) {
        if(!isSeeking) {
            updateProgressUI(player_current_time);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.cus_activity_online_playback;
    }

    @Override
    public int getRoomType() {
        return 2;
    }

    @Override
    public void getTotalTime(String total) {
        btnsControl.setTotalTime(total);
    }

    @Override
    public void handleClearChat() {
    }

    @Override
    @Deprecated
    public void handleContent(ChatBean chatBean) {

    }

    /**
     * Both branches leave the message dialog hidden: true goes through showMessageDialogInput,
     * which creates the dialog if needed and then hides it, while false also hides the soft
     * keyboard and needs the dialog to exist already.
     */
    public void hideShow(boolean isHiden){
        if(isHiden){
            showMessageDialogInput();
        }
        else {
            messageDialog.hideKeyboard(true);
            messageDialog.hide();
        }
    }

    /**
     * Type 1 is the local surface, which also clears the loading indicator; type 2 is the floating
     * remote view plus its inner surface; other values do nothing. showvideo reverses each case.
     */
    @Override
    public void hidenVideo(int dataType) {
        if(dataType ==1){
            localFrameSurface.onPause();
            localFrameSurface.setVisibility(View.GONE);
            videoLoading.showLoading(false);
        }
        else if(dataType == 2) {
            videoSurfaceView.setVisibility(View.GONE);
            remoteFrameSurface.onPause();
            remoteFrameSurface.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the player on the view found in initUI, reads the number of switchable routes right
     * away to size the route buttons, then registers every callback and sets the room info before
     * playback can start from onStart.
     */
    @Override
    public void initPlayer() {
        try {
            mSdkPlayer = new PlaybackPlayer(getApplicationContext(), mPlaybackPlayerView);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        commonButton.setPlayRoutes(mSdkPlayer.getCanChangeUrlCounts());
        // After a drag ends the chat counters are reset; if playback has started, the control bar
        // shows the playing state and the pause overlay is hidden.
        mSdkPlayer.setSeekbarDragCallback(new ISeekbarDragCallback() {
            @Override
            public void startDrag() {

            }

            @Override
            public void endDrag() {
                handleSeekEnd(CusOnlinePlaybackActivity.this);
                if(isPlayerStarted(CusOnlinePlaybackActivity.this))
                {
                    getBtnsControlOnSeekEnd(CusOnlinePlaybackActivity.this).updatePlayingState(true);
                    getPauseComponentAfterSeek(CusOnlinePlaybackActivity.this).setVisibility(View.GONE);
                }
            }
        });
        setBasePlayer(mSdkPlayer);
        mSdkPlayer.setVideoCallback(this);
        mSdkPlayer.setPlaybackMessageCallback(this);
        bindPlayerSurfaces();
        roomInfoBean = createRoomInfo();
        mSdkPlayer.setRoomInfoBean(roomInfoBean);
        // The room-entry result drives the play button: failure shows not playing, success shows
        // playing and then requests the room configuration.
        mSdkPlayer.setEnterRoomResultCallback(new EnterRoomResultCallback() {
            @Override
            public void enterRoomFailed(final int result) {
                getBtnsControlOnEnterFailed(CusOnlinePlaybackActivity.this).updatePlayingState(false);
            }

            @Override
            public void enterRoomSuccess() {
                getBtnsControlOnEnterSuccess(CusOnlinePlaybackActivity.this).updatePlayingState(true);
                afterEnterRoomSuccess(CusOnlinePlaybackActivity.this);
            }
        });
        // Both the vertical and the horizontal progress bars are given to the player, so the bar
        // for either orientation tracks the position.
        mSdkPlayer.setSeekBar(btnsControl.progress_bar_vertical);
        mSdkPlayer.setLanSeekBar(btnsControl.progress_bar_hor);
        setupChatCallbacks();
        // Only type 1, the local stream, has an effect: the loading indicator shown by
        // showvideo(1) is hidden, posted through runOnUiThread so the view is touched on the UI
        // thread.
        mSdkPlayer.setFirstVideoFrameCallback(new FirstVideoFrameCallback() {//第一帧返回
            @Override
            public void receiveVideoFirstFrame(int type, int userid) {
                if (type == 2){
                    //视频远程

                }else if (type == 1){

                    //视频本地
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getVideoLoading(CusOnlinePlaybackActivity.this).showLoading(false);
                        }
                    });
                }
            }
        });

    }


    /**
     * Order matters here: the message dialog is created before the orientation pass so hideShow
     * finds it, and the floating remote view is added before onScreenOrientationChange(true),
     * which dereferences videoSurfaceView.
     */
    @Override
    public void initUI() {
        super.initUI();
        mPlaybackPlayerView = (PlaybackPlayerView) findViewById(R.id.pb_pptview);
        findViewById(R.id.btn_play).setOnClickListener(this);
        findViewById(R.id.btn_speed).setOnClickListener(this);
        // getDuring converts the last reported time to a number; updateCurrentTimeFromControl
        // marks seeking and shows the dragged time; onSeek turns seconds back into a time string,
        // sends it to the player and then ends seeking.
        btnsControl.setVoicLightCallback(new UIComponentVoice2LightControl.SDKCallback() {
            @Override
            public long getDuring() {
                return CommonUtils.stringTime2long(getPlayTime(CusOnlinePlaybackActivity.this));
            }

            @Override
            public void onSeek(long seconds) {
                try {
                    getPlayer(CusOnlinePlaybackActivity.this).setProgress(CommonUtils.long2TimeString(seconds));
                    setSeeking(CusOnlinePlaybackActivity.this, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateCurrentTimeFromControl(String timeText) {
                setSeeking(CusOnlinePlaybackActivity.this, true);
                updateProgressUI2(CusOnlinePlaybackActivity.this, timeText);
            }
        });

        setupBtnsControlListener();
        findViewById(R.id.iv_change_route).setOnClickListener(this);
        setCommonHor();
        showMessageDialogInput();

        // Tapping the loading view offers route switching: when the base portrait flag is clear,
        // the route buttons of commonButton are shown; otherwise the route dialog opens.
        videoLoading.callback=new UIComponentVideoLoading.Callback() {
            @Override
            public void click2ShowChangeRoute() {
                if(!isLandscapeState(CusOnlinePlaybackActivity.this))
                {
                    getCommonButtonForRoute(CusOnlinePlaybackActivity.this).setVisibility(View.VISIBLE);
                }else
                    showChangeRouteDialogFromUi(CusOnlinePlaybackActivity.this);
            }
        };
        initRemoteStuentVideo();
        onScreenOrientationChange(true);
    }

    @Override
    public void kickoff() {
        // A kickoff is only logged and the activity stays open.
        logRoomMessage("kickoff");
    }

    @Override
    public void loadStart() {
    }

    @Override
    public void networkNotConnected() {
        showToast(getResources().getString(R.string.no_network));
    }

    /**
     * Stops playback rather than changing the layout; only a result other than -1 is logged as
     * success. statusCode calls this on a fatal connection error.
     */
    @Override
    public void exitFullScreen() {
        if (mSdkPlayer != null && mSdkPlayer.stopPlayback() !=-1) {
            logRoomMessage("destroyPlayer执行成功");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_play) {
            startPlay();//try to play video or resume video
        } else if (id == R.id.btn_speed) {
            setPlaySpeed();//set video play speed
        } else if (id == R.id.iv_change_route) {
            showChangeRouteDialog();
        }
    }


    /**
     * Dismisses the dialog and releases the player, nulling it so the later lifecycle null checks
     * skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(messageDialog!=null)
            messageDialog.dismiss();
        if (mSdkPlayer != null) {
            mSdkPlayer.release();
            mSdkPlayer = null;
        }
    }

    /**
     * Pausing the activity pauses the player and clears the keep-screen-on flag, so the screen can
     * turn off again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mSdkPlayer != null) mSdkPlayer.pause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
//      recover only when returning from pause, not on the first run
        if (!isFirstRunning && mSdkPlayer != null)
            mSdkPlayer.recovery();
        if (isFirstRunning) isFirstRunning = false;
    }

    /**
     * Re-lays out the player view, hides the chat-input button in landscape, keeps the message
     * dialog hidden, updates the floating remote view, and tells the control bar whether an answer
     * entry exists, which is true whenever qaTitle is non-empty.
     */
    @Override
    public void onScreenOrientationChange(boolean isLandscape) {
        super.onScreenOrientationChange(isLandscape);
        adjustViewLayout(isLandscape,mPlaybackPlayerView);
        showChatInputButton.setVisibility(isLandscape?View.GONE:View.VISIBLE);
        hideShow(isLandscape);
        videoSurfaceView.setOrentation(isLandscape);
        boolean isShowAnswer =! TextUtils.isEmpty(qaTitle);
        btnsControl.updateByOrientation(isLandscape,false,2,isShowAnswer);
    }

    /**
     * Also runs when the activity returns from the background; once connected() has set
     * isPlayerStart it does nothing, and onResume handles recovery instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mSdkPlayer != null && !isPlayerStart)
            mSdkPlayer.startPlayback();//only when playback has not started yet
    }

    /**
     * Marks playback as not started, so the next play press calls startPlayback again.
     */
    @Override
    public void playFinish() {
        isPlayerStart = false;
        btnsControl.updatePlayingState(false);
    }

    @Override
    public void playPuase(boolean state) {
        btnsControl.updatePlayingState(state);
    }

    @Override
    public void pptMessage(int width, int height) {
    }

    /**
     * Mirrors hidenVideo: type 1 shows the loading indicator until the first local frame arrives;
     * type 2 labels the floating view with the username found for the render info's uid before
     * showing it.
     */
    @Override
    public void showvideo(int containerType) {
        if(containerType ==1){
            videoLoading.showLoading(true);
            localFrameSurface.onResume();
            localFrameSurface.setVisibility(View.VISIBLE);
        }
        if(containerType == 2) {
//                获取用户信息
            String uid = videoSurfaceView.glFrameSurface.getRenderInfo().uid;
            HashMap userInfo = (HashMap) mSdkPlayer.getUserInfoByUid(uid, 1);
            String name;
            try {
                name = (String) userInfo.get("username");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                name = null;
            }
            videoSurfaceView.setNickname(name);
            videoSurfaceView.setVisibility(View.VISIBLE);
            remoteFrameSurface.onResume();
            remoteFrameSurface.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param state The status code of the player.
     * @param msg Additional error information
     */
    @Override
    public void statusCode(int state, String msg) {
        // Every code is logged; only the cases below take further action.
        logRoomMessage("statusCode:" + state + ",msg:" + msg);
        switch (state) {
            // APPS_CONNECT_FATAL reports a bad network: a toast is shown and playback stops through
            // exitFullScreen.
            case StatusCode.APPS_CONNECT_FATAL:
                ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.no_network_bad));
                exitFullScreen();
            break;
            // All three data-loading failures share one toast and do not stop playback here.
            case StatusCode.PLAYBACK_DATA_OPEN_FAIL:
            case StatusCode.PLAYBACK_DATA_EMPTY_CONTENT:
            case StatusCode.PB_LOCALPATH_ERR:
                ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.down_load_dat_failed));
                break;
            // STOPSUCCESS releases the player and finishes the activity; mSdkPlayer is not nulled here,
            // so onDestroy will call release() a second time.
            case StatusCode.STOPSUCCESS:
                mSdkPlayer.release();
                postBackEventAndFinish();
                break;
        }
    }

    @Override
    @Deprecated
    public void handleContent(ArrayList<ChatBean> chatBeen) {

    }


    /**
     * These static accessors give the anonymous callbacks access to the activity's members;
     * several return the same field under different names, for example the question, chat, hidden
     * and visible pager getters all return viewPager, and every pause getter returns
     * pauseComponent.
     */
    public static int getQuestionTabIndex(CusOnlinePlaybackActivity activity, String title)
    {
        return activity.findTabIndex(title);
    }

    public static CusSlidingTabLayout getQuestionTabLayout(CusOnlinePlaybackActivity activity)
    {
        return activity.slidingTabLayout;
    }
    public static View getQuestionContainer(CusOnlinePlaybackActivity activity)
    {
        return activity.chatQuestionBgView;
    }

    public static CustomViewPager getQuestionViewPager(CusOnlinePlaybackActivity activity)
    {
        return activity.viewPager;
    }
    public static int getChatTabIndex(CusOnlinePlaybackActivity activity,String title)
    {
        return activity.findTabIndex(title);
    }

    public static CusSlidingTabLayout getChatTabLayout(CusOnlinePlaybackActivity activity)
    {
        return activity.slidingTabLayout;
    }

    public static CustomViewPager getChatViewPager(CusOnlinePlaybackActivity activity)
    {
        return activity.viewPager;
    }


    public static View getChatContainer(CusOnlinePlaybackActivity activity)
    {
        return activity.chatQuestionBgView;
    }
    public static void startPlayFromUi(CusOnlinePlaybackActivity activity)
    {
        activity.startPlay();
    }
    public static void requestOrientationChange(CusOnlinePlaybackActivity activity)
    {
        activity.toggleOrientation();
    }
    public static String getPlayTime(CusOnlinePlaybackActivity activity)
    {
        return activity.playTime;
    }
    public static boolean isLandscape(CusOnlinePlaybackActivity activity)
    {
        return activity.portrait;
    }
    public static CustomViewPager getHiddenChatPager(CusOnlinePlaybackActivity activity)
    {
        return activity.viewPager;
    }
    public static CustomViewPager getVisibleChatPager(CusOnlinePlaybackActivity activity)
    {
        return activity.viewPager;
    }
    public static View getHiddenChatContainer(CusOnlinePlaybackActivity activity)
    {
        return activity.chatQuestionBgView;
    }
    public static UIComponentPause getPauseComponentForTouch(CusOnlinePlaybackActivity activity)
    {
        return activity.pauseComponent;
    }
    public static boolean isLandscapeLayout(CusOnlinePlaybackActivity activity)
    {
        return activity.portrait;
    }
    public static UIComponentPause getPortraitPauseComponent(CusOnlinePlaybackActivity activity)
    {
        return activity.pauseComponent;
    }
    public static UIComponentPause getLandscapePauseComponent(CusOnlinePlaybackActivity activity)
    {
        return activity.pauseComponent;
    }

    /**
     * The only place the shown time changes: it is stored as playTime for getDuring and pushed to
     * the control bar.
     */
    private void updateProgressUI(String player_current_time){
        playTime = player_current_time;
        btnsControl.updateCurrentTime(player_current_time);
    }

    /**
     * 设置线路切换和倍速回调
     */
    private void setCommonHor() {
        // Wires the common buttons for route switching and speed reset, which both act on the
        // player through getPlayer.
        commonButton.setRoomType(false);
        commonButton.callbackOnlineplay=new UIComponentCommonBtn.Callback() {

            @Override
            public void changeRoute(int routeIndex) {
                // With no alternative routes a toast is shown and nothing changes; an out-of-range
                // index falls back to route 0, for example with 3 routes a request for index 3
                // plays route 0. A result other than -1 resets the speed selection to 1.0.
                int can_change_routes=getPlayer(CusOnlinePlaybackActivity.this).getCanChangeUrlCounts();
                if(can_change_routes==0)
                {
                    showErrorMessage(CusOnlinePlaybackActivity.this, getResources().getString(R.string.no_lines_tochange));
                    return;
                }
                int index=routeIndex>=can_change_routes?0:routeIndex;
                int result=getPlayer(CusOnlinePlaybackActivity.this).changePlaybackURL(index);
                if(result!=-1)
                {//reset speed
                    getCommonButtonForReset(CusOnlinePlaybackActivity.this).resetPlayspeed(1.0f, 2);
                }
            }

            @Override
            public void resetPlayspeed(float speed) {
                // A speed chosen from the common buttons goes straight to the player; its return
                // value is not checked here.
                getPlayer(CusOnlinePlaybackActivity.this).setSpeedPlay(speed);
            }
        };
    }

    /**
     * 设置播放速度
     */
    private void setPlaySpeed() {
        // Pre-increment then modulo: starting from 0, presses give 1.3, 1.5, 2, then 1 again. A
        // negative result from setSpeedPlay is only logged, and speed_index has already advanced.
        int index = ++speed_index % uncustomed_speeds.length;
        float f = uncustomed_speeds[index];
        if (mSdkPlayer.setSpeedPlay(f) < 0)logRoomMessage("setspeed failed");
    }


    private void setupBtnsControlListener()
    {
        // Connects the control-bar buttons to layout, chat and playback actions, with every lookup
        // going through the static accessors.
        btnsControl.setMoreFuncVisibility(true);
        btnsControl.setCallback(new UIComponentUIBtnsControl.UIComponentUIBtnsControlCallback() {
            @Override
            public void back2Portrarit() {
                exitFullscreen(CusOnlinePlaybackActivity.this);
            }

            @Override
            public void hideChatContent() {
                // Returns early when the base portrait flag is set; otherwise it hides the pager
                // and its container only if the pager is showing.
                if(isLandscape(CusOnlinePlaybackActivity.this))
                    return;
                if(getVisibleChatPager(CusOnlinePlaybackActivity.this).getVisibility()== View.VISIBLE)
                {
                    getHiddenChatPager(CusOnlinePlaybackActivity.this).setVisibility(View.GONE);
                    getHiddenChatContainer(CusOnlinePlaybackActivity.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onclick(float posx, float posy) {
                // A tap counts only while the pause overlay is visible, and it starts or toggles
                // play only if it lands on the play text: tv_2play_p when the portrait flag is
                // set, tv_2play_hor otherwise.
                if(getPauseComponent(CusOnlinePlaybackActivity.this)!=null&&getPauseComponentForTouch(CusOnlinePlaybackActivity.this).getVisibility()== View.VISIBLE)
                {
                    boolean is2play=isLandscapeLayout(CusOnlinePlaybackActivity.this)?SystemUtils.isTouchPointInView(getPortraitPauseComponent(CusOnlinePlaybackActivity.this).tv_2play_p, posx, posy):
                            SystemUtils.isTouchPointInView(getLandscapePauseComponent(CusOnlinePlaybackActivity.this).tv_2play_hor, posx, posy);
                    if(is2play) {
                        startPlayFromUi(CusOnlinePlaybackActivity.this);
                    }
                    else
                        logMessage(CusOnlinePlaybackActivity.this, "no need to deal");
                }
            }

            @Override
            public void openChatContent() {
                // Selects the tab whose title matches the chat string and shows the shared pager
                // and container; openQuesiton does the same with the question title.
                int index= getChatTabIndex(CusOnlinePlaybackActivity.this, getResources().getString(R.string.tab_chat));
                getChatTabLayout(CusOnlinePlaybackActivity.this).setCurrentTab(index);
                getChatViewPager(CusOnlinePlaybackActivity.this).setVisibility(View.VISIBLE);
                getChatContainer(CusOnlinePlaybackActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void openMoreFunc() {
                getCommonButton(CusOnlinePlaybackActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void openQA() {
            }

            @Override
            public void openQuesiton() {
                int qIndex= getQuestionTabIndex(CusOnlinePlaybackActivity.this, getResources().getString(R.string.tab_answer_question));
                getQuestionTabLayout(CusOnlinePlaybackActivity.this).setCurrentTab(qIndex);
                getQuestionContainer(CusOnlinePlaybackActivity.this).setVisibility(View.VISIBLE);
                getQuestionViewPager(CusOnlinePlaybackActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void requestOrientation() {
                requestOrientationChange(CusOnlinePlaybackActivity.this);
            }

            @Override
            public void trigPlay() {
                startPlayFromUi(CusOnlinePlaybackActivity.this);
            }
        });
    }
    /**
     * Creates the message dialog once: full width, wrapped height, pinned to the bottom, with
     * FLAG_NOT_TOUCH_MODAL so touches outside it reach the windows behind. Back presses and
     * outside taps cannot cancel it, and every call ends by hiding it.
     */
    private void showMessageDialogInput()
    {
        if(messageDialog==null)
        {
            messageDialog=new MessageDialog(this);
            WindowManager.LayoutParams lp=messageDialog.getWindow().getAttributes();
            int notTouchModal= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            messageDialog.getWindow().setFlags(notTouchModal,notTouchModal);
            lp.width= WindowManager.LayoutParams.MATCH_PARENT;
            lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity= Gravity.BOTTOM;
            messageDialog.getWindow().setAttributes(lp);
            messageDialog.setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.activity=this;
            messageDialog.cancelSendmsgFunc();
        }
        messageDialog.hide();
    }

    /**
     *控制开始和暂停
     */
    private void startPlay(){
        // Before connected(), a press only calls startPlayback. After that, each press flips
        // isPausePlaying, passes it to play(), and shows the pause overlay when the flag becomes
        // false; from the initial true, the first press pauses.
        if(!isPlayerStart) {
            mSdkPlayer.startPlayback();//first start
        }else {
            isPausePlaying = !isPausePlaying;
            mSdkPlayer.play(isPausePlaying);
            if(isPausePlaying){//playing, hide the pause overlay
                pauseComponent.setVisibility(View.GONE);
            }
            else {
                pauseComponent.setVisibility(View.VISIBLE);
            }
        }
    }

    public static UIComponentCommonBtn getCommonButton(CusOnlinePlaybackActivity activity)
    {
        return activity.commonButton;
    }

    public static UIComponentPause getPauseComponent(CusOnlinePlaybackActivity activity)
    {
        return activity.pauseComponent;
    }

    /**
     * Route rows are appended to ll_root after whatever the dialog layout already holds; each
     * row's tag is its route index, and row 0 starts selected.
     */
    private void showChangeRouteDialog()
    {
        if(changeRouteDialog==null)
        {
            View view= LayoutInflater.from(this).inflate(R.layout.dialog_change_route_vertical,null);
            LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.ll_root);
            int count=mSdkPlayer.getCanChangeUrlCounts();
            for(int i=0;i<count;i++)
            {
                View linear=LayoutInflater.from(this).inflate(R.layout.item_change_route,null);
                View ll_route=linear.findViewById(R.id.item_ll_route);
                ll_route.setTag(i);
                ll_route.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row click switches to the tagged route, then updates selection over
                        // ll_root's children starting at index 1, treating child i as route i-1
                        // and skipping the first child.
                        int tag = (int) view.getTag();
                        getPlayer(CusOnlinePlaybackActivity.this).changePlaybackURL(tag);
                        LinearLayout linearLayout = (LinearLayout) getChangeRouteDialog(CusOnlinePlaybackActivity.this).findViewById(R.id.ll_root);
                        int childCount = linearLayout.getChildCount();
                        for(int i =1;i<childCount;i++) {
                            linearLayout.getChildAt(i).setSelected((i - 1) == tag);
                        }
                        getChangeRouteDialog(CusOnlinePlaybackActivity.this).dismiss();
                    }
                });
                if(routeNames.size()>0) {
                    TextView textView = (TextView) linear.findViewById(R.id.tv_route_name);
                    textView.setText(routeNames.get(i));
                    ll_route.setSelected(i == 0);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = ScreentUtils.dip2px(appContext, 8);
                    linearLayout.addView(linear, layoutParams);
                }
            }
            changeRouteDialog =new AlertDialog.Builder(this, R.style.ui_component_chatinputdialog)
                    .setView(view)
                    .setCancelable(true)
                    .create();
        }
        changeRouteDialog.show();
        // The width is set to the screen width minus 34dp after every show(), on the window being
        // shown.
        WindowManager.LayoutParams layoutParams2 = changeRouteDialog.getWindow().getAttributes();
        layoutParams2.width = ScreentUtils.getScreenWidth(appContext,true)-ScreentUtils.dip2px(appContext,34);
        changeRouteDialog.getWindow().setAttributes(layoutParams2);
    }
    public static AlertDialog getChangeRouteDialog(CusOnlinePlaybackActivity activity)
    {
        return activity.changeRouteDialog;
    }
    public static boolean isLandscapeState(CusOnlinePlaybackActivity activity)
    {
        return activity.portrait;
    }

    public static void showChangeRouteDialogFromUi(CusOnlinePlaybackActivity activity)
    {
        activity.showChangeRouteDialog();
    }

    public static UIComponentCommonBtn getCommonButtonForRoute(CusOnlinePlaybackActivity activity)
    {
        return activity.commonButton;
    }

    public static UIComponentCommonBtn getCommonButtonForReset(CusOnlinePlaybackActivity activity)
    {
        return activity.commonButton;
    }
    public static void showErrorMessage(CusOnlinePlaybackActivity activity,String reason)
    {
        activity.showToast(reason);
    }

    public static void exitFullscreen(CusOnlinePlaybackActivity activity)
    {
        activity.restorePortrait();
    }
    public static void updateProgressUI2(CusOnlinePlaybackActivity activity,String curentTime)
    {
        activity.updateProgressUI(curentTime);;
    }
    public static void logMessage(CusOnlinePlaybackActivity activity,String msg)
    {
        activity.logRoomMessage(msg);
    }
    public static void handleSeekEnd(CusOnlinePlaybackActivity activity)
    {
        activity.resetChatCounters();
    }
    public static PlaybackPlayer getPlayer(CusOnlinePlaybackActivity activity)
    {
        return activity.mSdkPlayer;
    }
    public static boolean isPlayerStarted(CusOnlinePlaybackActivity activity)
    {
        return activity.isPlayerStart;
    }

    public static UIComponentUIBtnsControl getBtnsControlOnSeekEnd(CusOnlinePlaybackActivity activity)
    {
        return activity.btnsControl;
    }

    public static UIComponentPause getPauseComponentAfterSeek(CusOnlinePlaybackActivity activity)
    {
        return activity.pauseComponent;
    }
    public static UIComponentUIBtnsControl getBtnsControlOnEnterSuccess(CusOnlinePlaybackActivity activity)
    {
        return activity.btnsControl;
    }
    public static void afterEnterRoomSuccess(CusOnlinePlaybackActivity activity)
    {
        activity.requestRoomConfig();
    }
    public static UIComponentUIBtnsControl getBtnsControlOnEnterFailed(CusOnlinePlaybackActivity activity)
    {
        return activity.btnsControl;
    }
    public static UIComponentVideoLoading getVideoLoading(CusOnlinePlaybackActivity activity)
    {
        return activity.videoLoading;
    }
    /**
     * Returns the value it stores, so a caller can use it inline.
     */
    public static boolean setSeeking(CusOnlinePlaybackActivity activity, boolean isSeeking)
    {
        activity.isSeeking = isSeeking;
        return isSeeking;
    }

}
