/*
 * Plays a live classroom session in a full-screen activity. initData reads the room URL from the
 * intent and sizes the player views to a 16:9 box at screen width. It then creates the LivePlayer
 * with this activity as its video, position and message callback, and hands it a room description
 * built from the stored nickname and that URL. Touches on the teacher view go to a GestureDetector
 * whose listener toggles the control overlay on a tap and turns vertical drags into volume or
 * brightness changes, measured from values captured in onDown. The screen button switches between
 * portrait and landscape layouts; in landscape the chat button splits the width between video and
 * chat.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanberio.bean.ChatBean;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.callback.VideoPositionChange;
import com.lanberio.player.LivePlayer;
import com.lanberio.player.RoomInfoBean;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.LivePlayerView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.PlayView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.BrightnessHelper;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.ShowChangeLayout;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Of the player callbacks implemented here, only showvideo changes the UI; the player is started
 * in onStart and released in onDestroy.
 */
public class DbyLiveActivity extends BaseActivity implements VideoCallback, VideoPositionChange, LiveMessageCallback, View.OnClickListener {
    private static final int NONE = 0;          //无手势
    private static final int VOLUME = 1;        //音量手势
    private static final int BRIGHTNESS = 2;    //亮度手势
    private static final int FF_REW = 3;        //快进快退手势
    /**
     * Reset to NONE by onDown on every new touch; the first scroll event of a drag picks a mode,
     * which then holds until the next down.
     */
    public int gestureMode = NONE;
    private LivePlayerView mPlayerView;
    private PlayView teacher_view;
    private RelativeLayout live_control;
    /**
     * Portrait size shared by the player, teacher and control views: screen width by width*9/16,
     * e.g. 1080 wide gives 1080 by 607.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private GestureDetector mGestureDetector;

    private LivePlayer livePlayer;

    private String jurl;
    private RelativeLayout live_parent;
    //声音处理
    private ShowChangeLayout setting;
    private AudioManager mAudioManager;
    /**
     * Read once from STREAM_MUSIC in initPlayerUi and used as the divisor for volume steps and
     * percentages.
     */
    private int maxVolume = 0;
    /**
     * Stream volume at the moment of the last onDown; a volume drag is applied relative to it.
     */
    private int oldVolume = 0;
    //进度处理
    private int newProgress = 0;    //快进/快退到哪个位置
    private int oldProgress = 0;    //旧定位
    //亮度
    private BrightnessHelper mBrightnessHelper;
    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;    // 窗体的属性
    // 刚开始的亮度
    private float brightness = 1.0f;
    /**
     * True while the control overlay is hidden; starts false, so the first single tap hides it.
     */
    private boolean isgone = false;
    //新的控制器
    private RelativeLayout screen_change;
    private ImageView screen_icon;
    private RelativeLayout full_screen_show_chat;
    private SPUtils spUtils;
    private DbyLiveActivity context;


    @Override
    public int getViewId() {
        // Sets the window to full screen before the layout id is returned.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_live;
    }

    @Override
    public void initView() {
        mPlayerView = (LivePlayerView) findViewById(R.id.liveplayer);
        teacher_view = (PlayView) findViewById(R.id.teacher_view);
        live_control = (RelativeLayout) findViewById(R.id.live_control);
        live_parent = (RelativeLayout) findViewById(R.id.live_parent);
        setting = (ShowChangeLayout) findViewById(R.id.setting);
        screen_change = (RelativeLayout) findViewById(R.id.screen_change);
        screen_icon = (ImageView) findViewById(R.id.screen_icon);
        full_screen_show_chat = findViewById(R.id.full_screen_show_chat);
        full_screen_chat_layout = findViewById(R.id.full_screen_chat_layout);
        show_chat_flag = findViewById(R.id.show_chat_flag);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and the value is passed on to the
        // room info as is.
        jurl = getIntent().getStringExtra("jurl");
        context = this;
        spUtils = new SPUtils(this);

        // Order matters: initPlayerUi sizes the views found in initView, and initDBY calls
        // livePlayer, so it must run after initPlayer has created it.
        initPlayerUi();
        initPlayer();

        initDBY();
    }

    private void initDBY(){
        RoomInfoBean roomInfoBean = new RoomInfoBean.RoomInfoTypeURL(spUtils.getNickName(), true, jurl).generateRoomInfoBean();
        livePlayer.setRoomInfoBean(roomInfoBean);
    }

    private void initPlayer(){
        // Any exception from the constructor or the setters is printed and swallowed, which can
        // leave livePlayer null; onStart and onDestroy check for that.
        try {
            livePlayer = new LivePlayer(getApplicationContext(), mPlayerView);
            livePlayer.setVideoCallback(this);
            livePlayer.setTeacherFrameSurface(teacher_view);
            livePlayer.setVideoPositionChange(this);
            livePlayer.setLiveMessageCallback(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        screen_icon.setOnClickListener(this);
        full_screen_show_chat.setOnClickListener(this);
        show_chat_flag.setOnClickListener(this);

        mGestureDetector = new GestureDetector(DbyLiveActivity.this, new Doubleclick());//手势监听
        // Returning true consumes every event, including the down, so the detector receives the
        // whole stream of moves and the final up that it needs to recognise taps and scrolls.
        teacher_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //触摸事件交给手势监听处理
                mGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
    }

    //水平距离（同scroll中的dx和dy）
    private int offsetX = 1;
    private RelativeLayout full_screen_chat_layout;
    private ImageButton show_chat_flag;

    @Override
    public void loading() {

    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void connected() {

    }

    @Override
    public void connectFail(String message) {

    }

    @Override
    public void kickoff() {

    }

    @Override
    public void statusCode(int statusCode, String s) {

    }

    @Override
    public void handleAnnounceMessage(String s) {

    }

    @Override
    public void handleContent(ChatBean chatBean) {

    }

    @Override
    public void handleClearChat() {

    }

    @Override
    public void showvideo(int i) {
        // Only the value 1 makes the teacher view visible; any other value leaves it as it is.
        if(i==1){
            teacher_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hidenVideo(int i) {

    }

    @Override
    public void teacherOnline() {

    }

    @Override
    public void voteStart(int i) {

    }

    @Override
    public void voteEnd() {

    }

    @Override
    public void voteClose() {

    }

    @Override
    public void voteInfo(JSONObject jsonObject) {

    }

    @Override
    public void handleContent(ArrayList<ChatBean> arrayList) {

    }

    @Override
    public void pptMessage(int i, int i1) {

    }

    @Override
    public void onlineUserCount(int i) {

    }

    @Override
    public void videoPositionChange(int i) {

    }

    /**
     * Gesture listener for the teacher view; a single tap toggles the overlay, a drag changes
     * brightness or volume, and double taps are not consumed.
     */
    public class Doubleclick extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //双击事件
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 单击 事件：切换控制层的显示
            if (isgone) {
                // The overlay copies the teacher view's current layout params, so it matches
                // whichever size is active: portrait, full screen or chat split.
                live_control.setLayoutParams(teacher_view.getLayoutParams());
                live_control.setVisibility(View.VISIBLE);
                isgone = false;
            } else {
                isgone = true;
                live_control.setLayoutParams(teacher_view.getLayoutParams());
                live_control.setVisibility(View.GONE);
            }
            return false;

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            switch (gestureMode) {
                case NONE:
                    // Mode choice on the first scroll: a drag counts as horizontal when
                    // |distanceX| exceeds |distanceY| by more than offsetX (1px), e.g. 5 and 2
                    // gives 3 > 1; otherwise a start in the left half of live_parent means
                    // brightness and the right half means volume.
                    if (Math.abs(distanceX) - Math.abs(distanceY) > offsetX) {//快进快退手势
                        gestureMode = FF_REW;
                    } else if (e1.getX() < live_parent.getWidth() / 2) {//亮度
                        gestureMode = BRIGHTNESS;
                    } else {//声音
                        gestureMode = VOLUME;
                    }
                    break;
                case VOLUME://滑动改变音量
                    /*** e1-e2>0 数值增大，反之减小 */
                    int h_v = live_parent.getHeight() / maxVolume;
                    int volume = (int) ((e1.getY() - e2.getY()) / h_v + oldVolume); //触屏h时最大音量的比例
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
                    // 变换声音
                    int curentVolume = (int) ((volume / Float.valueOf(maxVolume)) * 100);
                    // 变换声音图片
                    if (curentVolume >= 50) {
                        setting.setImageResource(R.drawable.volume_higher_w);
                    } else if (curentVolume > 0) {
                        setting.setImageResource(R.drawable.volume_lower_w);
                    } else {
                        setting.setImageResource(R.drawable.volume_off_w);
                    }
                    setting.setProgress(curentVolume);
                    setting.show();
                    break;
                case BRIGHTNESS://屏幕亮度
                    // A drag across the full height of live_parent changes brightness by 1.0,
                    // measured from the start value; e.g. 0.4 plus 300px up on 600px gives 0.9.
                    // The result is clamped to 0..1.
                    float bigBright = (brightness + ((e1.getY() - e2.getY()) / live_parent
                            .getHeight()));
                    if (bigBright < 0) {
                        bigBright = 0;
                    } else if (bigBright > 1) {
                        bigBright = 1;
                    }
                    mLayoutParams.screenBrightness = bigBright;
                    mWindow.setAttributes(mLayoutParams);
                    setting.setProgress((int) (bigBright * 100));
                    setting.setImageResource(R.drawable.brightness_w);
                    setting.show();
                    break;
                case FF_REW:
                    break;
                default:
                    break;
            }
            // Returning true marks the scroll as handled for every mode.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            //手指按下的一瞬间被触发
            gestureMode = NONE;
            oldProgress = newProgress;
            // Captures the starting volume and brightness so the drag that follows is applied
            // relative to them.
            oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            brightness = mLayoutParams.screenBrightness;
            // The override value means the window follows the system setting, so the helper's
            // value is divided by 255 to bring it into the 0..1 range used by screenBrightness.
            if (brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                brightness = mBrightnessHelper.getBrightness() / 255f;
            }
            TimerUtils.gethours(String.valueOf(newProgress));
            return super.onDown(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initPlayerUi() {
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int width = CommonUtils.getScreenWidth(this);
        layoutParams.width = width;
        // Height is width*9/16, keeping a 16:9 box.
        layoutParams.height = width * 9 / 16;
        // Applies the portrait layout at start, before the player is created.
        verticalScreen();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // Can be the override-none value here; onDown replaces it with the system brightness when
        // needed.
        brightness = mLayoutParams.screenBrightness;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_icon:
                changeScreen();
                break;
            case R.id.full_screen_show_chat:
                chatSetting();
                break;
            case R.id.show_chat_flag:
                chatSetting();
                break;
        }
    }

    /**
     * Whether the landscape chat panel is shown; cleared when returning to portrait so chat starts
     * closed next time.
     */
    private boolean show_chat = false;

    /**
     * Toggles the chat panel. Opening it shrinks the video via showChat. Closing it hides the
     * panel and restores the full-size video with fullScreen.
     */
    private void chatSetting() {
        //显示
        if (!show_chat) {
            show_chat_flag.setImageDrawable(getResources().getDrawable(R.mipmap.bj_right));
            showChat();
            show_chat = true;
        } else {
            //隐藏
            full_screen_chat_layout.setVisibility(View.GONE);
            show_chat = false;
            show_chat_flag.setImageDrawable(getResources().getDrawable(R.mipmap.bj_left));
            //并且设置全屏,使视频图框显示全屏
            fullScreen();
        }

    }

    private void changeScreen() {
        //竖屏
        boolean isportrait = getOrientation(this);
        if (isportrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // fullScreen runs right after the orientation request, when the screen may not have
            // rotated yet; taking the smaller dimension keeps the result the same either way.
            fullScreen();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Leaving landscape hides the chat and resets its flag and icon before the portrait
            // sizes are reapplied.
            full_screen_chat_layout.setVisibility(View.GONE);
            show_chat = false;
            show_chat_flag.setImageDrawable(getResources().getDrawable(R.mipmap.bj_left));
            verticalScreen();
        }
    }

    private void verticalScreen() {
        //竖屏
        mPlayerView.setLayoutParams(layoutParams);
        teacher_view.setLayoutParams(layoutParams);
        live_control.setLayoutParams(layoutParams);
        screen_icon.setBackgroundResource(R.mipmap.fullscreen);
        full_screen_show_chat.setVisibility(View.GONE);
    }

    private void fullScreen() {
        //全屏
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The shorter screen side becomes the video height and the width follows at 16:9, e.g.
        // 1080 by 2340 gives 1920 by 1080.
        int height = Math.min(CommonUtils.getScreenHeight(this), CommonUtils.getScreenWidth(this));
        layoutParams1.height = height;
        layoutParams1.width = height * 16 / 9;
        mPlayerView.setLayoutParams(layoutParams1);
        teacher_view.setLayoutParams(layoutParams1);
        live_control.setLayoutParams(layoutParams1);
        screen_icon.setBackgroundResource(R.mipmap.back);
        full_screen_show_chat.setVisibility(View.VISIBLE);
    }

    /**
     * Static so it depends only on the given context's current configuration.
     */
    public static boolean getOrientation(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            return false;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            return true;
        }
        return false;
    }

    private void showChat() {
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Landscape split: the video takes two thirds of the width at 16:9 and the chat the
        // remaining third. For example, 2340 wide gives video 1560 by 877 and chat 780 wide.
        int width = CommonUtils.getScreenWidth(context);
        layoutParams1.width = width * 2 / 3;
        layoutParams1.height = layoutParams1.width * 9 / 16;
        mPlayerView.setLayoutParams(layoutParams1);
        teacher_view.setLayoutParams(layoutParams1);
        live_control.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the chat panel to the right edge; its height stays WRAP_CONTENT.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.width = width * 1 / 3;
        full_screen_chat_layout.setLayoutParams(layoutParams2);
        full_screen_chat_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null when initPlayer failed; start errors are printed rather than thrown so the activity
        // keeps running.
        if (null != livePlayer) {
            try {
                livePlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the room: the player stops the session and releases its views and decoders.
        if (null != livePlayer) {
            livePlayer.release();
            // Cleared after release so a later onStart or a repeated call finds no player to use.
            livePlayer = null;
        }
    }
}
