/*
 * Plays a recorded class through the static OfflinePlaybackPlayer and runs the controls around it:
 * portrait and landscape layouts, gestures, a speed popup, screenshots, a lock, and a chat list
 * fed by player callbacks. initData reads views bound in initView, so initView must run first.
 * currentTime records playTime and num, and the exit paths turn them into a saved resume time and
 * a status in SPUtils keyed by roomId. Three daemon timers post message numbers to TimingHandle on
 * the main thread, which counts and uploads playing seconds and flashes a watermark. The player,
 * the adapter, both chat lists and isPlaying are static, so they are shared beyond one instance.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.OfflinePlaybackPlayer;
import com.lanberio.widget.OfflinePlayerView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.adapter.ChatAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.PlayView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.common.CourseTab;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment.FragmentPlayoffChat;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.BrightnessHelper;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.OrientationSensorListener;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.Shotter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.ShowChangeLayout;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.VideoGestureRelativeLayout;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ThreadUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程播放界面
 */
public class PlayOfflineActivity extends BaseActivity implements View.OnClickListener, OfflinePlaybackMessageCallback {

    private String TAG = "PlayOfflineActivity";

    /**
     * Extra keys written by startCustomizedOffinePlayBackActivity and read back in initPlayer.
     * Both sides use these constants, so changing a value changes both. Every extra is a String,
     * and a missing one leaves the matching field null.
     */
    private static final String ROOMID = "roomId";
    private static final String COURSE_ID = "course_id";
    private static final String TYPE = "type";
    private static final String COURSE_NAME = "course_name";
    private static final String TIME = "time";
    private static final String SHAREVIDEO = "share_video";

    /**
     * Becomes true just before the screen-capture consent is requested, and goes back to false
     * when that request is cancelled or fails. While it is true, screen() builds a Shotter with
     * RESULT_OK at once instead of asking again, relying on the result data Shotter received
     * earlier.
     */
    public boolean screenshotRequested = false;    //是否请求了截屏权限

    /**
     * The accelerometer listener is registered in onResume and unregistered in onPause, so
     * orientation messages reach handler only while the activity is in the foreground.
     */
    private OrientationSensorListener listener;
    private SensorManager sm;
    private Sensor sensor;

    /**
     * Two AudioManager references to the same system service. setCurrentVolume and initData read
     * and write through audiomanager, while mAudioManager, set in initView, only supplies the
     * starting volume captured in onDown.
     */
    private AudioManager audiomanager;
    private AudioManager mAudioManager;
    private ShowChangeLayout scl;
    private VideoGestureRelativeLayout ly_VG;
    private Context mContext;

    /**
     * mplayer is the view the player draws into. player is static, is replaced by each initPlayer
     * call and can be reached from outside through setPlay, so it refers to the player of the most
     * recently created instance.
     */
    private OfflinePlayerView mplayer;
    public static OfflinePlaybackPlayer player;

    private TextView landscapeTotalTimeText;
    private TextView landscapeCurrentTimeText;
    private RelativeLayout landscapeBackBtn;
    private TextView landscapeCourseTitleText;
    private RelativeLayout landscapeNaviLayout;

    /**
     * Static so their play/pause icons can be changed from outside this class. pauseView and
     * playView always update both buttons together, which keeps portrait and landscape in step.
     */
    public static ImageButton landscapeControlBtn, portraitControlBtn;

    private Button portraitBackBtn;
    private TextView portraitTotalTimeText;
    private TextView portraitCurrentTimeText;
    private RelativeLayout portraitNaviLayout;
    private RelativeLayout pptLayout;

    private ImageButton portraitFullScreenBtn;
    private ImageButton landscapeFullScreenBtn;
    private SeekBar portraitSeekbar;

    private TextView portraitPlaybackSpeedBtn;
    private CheckBox play_online_just_look;
    private LinearLayout play_online_announcement;
    private RelativeLayout play_online_announ;
    private ImageView play_online_img,landscape_current_go,landscape_current_back;

    private TextView landscapePlaybackSpeedBtn;
    private RelativeLayout portraitPlaybackControlLayout;
    private RelativeLayout landscapePlaybackControlLayout;
    private TextView landscape_course_title;
    private SeekBar landscapeSeekbar;
    private ImageView customized_land_speed, landscape_navi_filter;
    /**
     * Filled from the intent extras in initPlayer. roomId is the key for the saved resume time,
     * and roomId plus "ss" is the key for the status string; course_id goes into every server
     * request.
     */
    private String roomId, course_id, course_name;
    private String share_video;
    private RelativeLayout tab_parent;
    private XTabLayout playoff_tab;
    private ViewPager playoff_vp;
    private ImageView add_wechat;
    private String desKey = "YOUR_DES_KEY";
    private boolean isPlayerStart = false;
    /**
     * maxVolume and currentVolume are read from the music stream in initData, and setCurrentVolume
     * keeps currentVolume within 0 to maxVolume.
     */
    private int currentVolume,maxVolume = 0,oldVolume = 0, newProgress = 0,oldProgress = 0;
    private int progress;
    /**
     * Window brightness used by setBrightness as its base when the window reports a negative
     * value. It is first copied from the window in initView and refreshed in onDown at the start
     * of each gesture.
     */
    private float brightness = 1.0f;
    private boolean isFullscreen = false, isLockScreen = false, isPrepare = false;
    private boolean isClick;
    private int GESTURE_FLAG = 0;
    /**
     * pptHeight is the unconstrained measured height of pptLayout from initPlayer; in portrait the
     * video frame sits 100 pixels below it. heights is three quarters of the screen width and is
     * set only when initView runs in portrait, otherwise it stays 0.
     */
    private int pptHeight,heights;

    private FrameLayout videoFrame;
    private RelativeLayout screenshot_rl,screenshot_landscape;
    private RelativeLayout ceshi, play_offline, chat_layouts;
    private ImageButton play_offline_bj_left, play_offline_bj_right;
    private ProgressBar load;

    private ListView chatList, chatLists;
    private RadioGroup chatGroup;

    private RadioButton allMsgBtn, teacherMsgBtn, playList;
    /**
     * One adapter serves both chatList and chatLists, so setShowAll switches the filter on both
     * lists at once. It is static and is replaced in each initView.
     */
    public static ChatAdapter adapter;
    /**
     * Hides the playback controls when its message 1 arrives. initData, resetTime and
     * onBackPressed each queue that message 5 seconds ahead.
     */
    private  EffectInVisiableHandler mtimeHandler;
    private  RelativeLayout play_online_click,play_offline_rela,play_online_rela_lock;
    private ImageView  play_online_lock,play_offline_back;
    private Shotter shotter;        //截图工具
    private String screenType;
    private RelativeLayout chatLayout;
    private GestureDetector mGestureDetector;
    /**
     * Signed seek offset in seconds, computed by the last FF_REW scroll. It is negative when the
     * finger moved left, and dispatchTouchEvent adds it to goToPlay when the finger lifts.
     */
    private int second = 0;
    /**
     * isForward is assigned nowhere after this line, so finger lift always adds second to goToPlay
     * and the sign of second alone sets the seek direction.
     */
    private boolean isAdd = true, isLess = true, isForward = true;
    private float speed = 1.0f;
    private PopupWindow pop_speed;
    private PopupWindow pop_screen;
    private TextView speed0_5, speed1, speed1_2, speed1_5, speed1_8, speed2;
    private ImageView close_screen_image;
    /**
     * total_time arrives through initPPT. currentTime slices it as HH:MM:SS, taking the hours from
     * characters 0-1 and the minutes and seconds from characters 3-7.
     */
    private String type, total_time = null;
    /**
     * Last time string reported by currentTime, null until the first report. Seeking, saving the
     * resume time and the upload in onDestroy all read it.
     */
    public String playTime = null;
    /**
     * isgone is true while the playback controls are shown. isFirst lets the first currentTime
     * call restore the saved position. isLock true means the gesture overlay ceshi is active, and
     * the lock button flips it. isCarry is set once a saved position was applied, and onDestroy
     * stores playTime only when it is true. isDrag marks a pending seek from a horizontal drag.
     */
    private boolean isgone = true,isFirst = true,isLock = true,isCarry = false,isDrag = false;
    /**
     * goToPlay is the seek target in seconds, loaded from playTime when a horizontal drag starts.
     * num is the position from currentTime; above 495 the exit paths store the resume time as
     * 00:00:00.
     */
    private int goToPlay = 0,num;
    private TextView play_offline_water;
    /**
     * time holds the last TimerUtils.getTime string, which message 2 uses to measure elapsed time;
     * it starts as the TIME extra. inRoomTime is set to epoch seconds at start and after each
     * successful upload.
     */
    private String time, inRoomTime;
    private Handler TimingHandle;
    /**
     * Created as daemon timers in initData and cancelled in onDestroy. Their tasks only post
     * message numbers to TimingHandle.
     */
    public Timer requestTimer,waterTimer,pollTimer;
    /**
     * Playing seconds added up by message 2 and sent by uploadPlayTime; set back to 0 after each
     * periodic upload.
     */
    public int studySeconds;
    private SPUtils spUtils;
    private RelativeLayout bg_off;

    /**
     * This is only the initial capacity of the two lists. ArrayList grows past it, so it does not
     * limit how many chat items are kept.
     */
    private static int chatCapacity = 50;//聊天历史记录聊天记录数量
    /**
     * Static chat stores, cleared in initView. allChatList holds every item, with live items
     * inserted at the head; teacherList is rebuilt from it by addChatItem, so edits made only to
     * teacherList are lost on the next rebuild.
     */
    public static List<ChatBean> allChatList = new ArrayList<>(chatCapacity);//存储全部聊天记录
    public static List<ChatBean> teacherList = new ArrayList<>(chatCapacity);//存储老师聊天记录
    /**
     * Static play state, flipped by each play/pause action and set to false in onDestroy and
     * playFinish. initData also flips it, so with the false value left by onDestroy a new instance
     * starts playing.
     */
    public static boolean isPlaying = false;


    /**
     * Static accessors and setters that take the activity as an argument. The nested listeners,
     * handlers and gesture class read and change shared state through them, and each setter
     * returns the value it assigns.
     */
    public static PopupWindow getPopScreen(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.pop_screen;
    }

    public static Handler getTimingHandle(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.TimingHandle;
    }
    public static ImageView getPlayOfflineBack(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_offline_back;
    }
    public static RelativeLayout getCeshi(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.ceshi;
    }
    public static boolean isGone(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.isgone;
    }
    public static ImageButton getPlayOfflineBjLeft(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_offline_bj_left;
    }
    public static ImageButton getPlayOfflineBjRight(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_offline_bj_right;
    }
    public static TextView getPlayOfflineWater(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_offline_water;
    }
    public static FrameLayout getVideoFrame(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.videoFrame;
    }
    public static RelativeLayout getPlayOffline(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_offline;
    }
    public static RelativeLayout getPlayOfflineRela(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_offline_rela;
    }
    public static int getPptHeight(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.pptHeight;
    }
    public static WindowManager.LayoutParams getWindowLayoutParams(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.mLayoutParams;
    }
    public static OfflinePlayerView getMplayer(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.mplayer;
    }
    public static int getHeights(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.heights;
    }
    public static RelativeLayout getPlayOnlineRelaLock(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_online_rela_lock;
    }
    public static boolean isLocked(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.isLock;
    }
    public static boolean setLocked(PlayOfflineActivity playOfflineActivity,boolean flag){
        return playOfflineActivity.isLock = flag;
    }
    public static ImageView getPlayOnlineLock(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_online_lock;
    }
    public static RelativeLayout getPlayOnlineClick(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_online_click;
    }
    public static String getType(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.type;
    }
    public static String getTime(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.time;
    }
    public static String setTime(PlayOfflineActivity playOfflineActivity,String timess){
        return playOfflineActivity.time = timess;
    }
    public static boolean setGone(PlayOfflineActivity playOfflineActivity,boolean flag){
        return playOfflineActivity.isgone = flag;
    }
    public static AudioManager getAudioManager(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.mAudioManager;
    }
    public static float getBrightnessValue(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.brightness;
    }
    public static float setBrightnessValue(PlayOfflineActivity playOfflineActivity,float value){
        return playOfflineActivity.brightness = value;
    }
    public static GestureDetector getGestureDetector(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.mGestureDetector;
    }
    public static BrightnessHelper getBrightnessHelper(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.mBrightnessHelper;
    }
    public static int getOffsetX(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.offsetX;
    }
    /**
     * Reads the portrait seek bar, which the player drives, and returns 0 before initView has
     * bound it. onDestroy derives the play ratio from this value.
     */
    public int getProgress(){
        if (portraitSeekbar != null){
            return portraitSeekbar.getProgress();
        }
        return 0;
    }
     public static int setGoToPlay(PlayOfflineActivity playOfflineActivity,int num){
        return playOfflineActivity.goToPlay = num;
     }
    public static int setSecond(PlayOfflineActivity playOfflineActivity,int num){
        return playOfflineActivity.second = num;
    }
    public static ShowChangeLayout getShowChangeLayout(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.scl;
    }
    public static int getNewProgress(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.newProgress;
    }
    public static boolean setDrag(PlayOfflineActivity playOfflineActivity,boolean flag){
        return playOfflineActivity.isDrag = flag;
    }
    public static int setOldProgress(PlayOfflineActivity playOfflineActivity,int num){
        return playOfflineActivity.oldProgress = num;
    }
    public static int setOldVolume(PlayOfflineActivity playOfflineActivity,int number){
        return playOfflineActivity.oldVolume = number;
    }
    public static RelativeLayout getPptLayout(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.pptLayout;
    }
    public static RelativeLayout getPortraitPlaybackControlLayout(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.portraitPlaybackControlLayout;
    }
    public static RelativeLayout getLandscapePlaybackControlLayout(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.landscapePlaybackControlLayout;
    }
    public static void invokePlayView(PlayOfflineActivity playOfflineActivity){
        playOfflineActivity.playView();
    }
    public static void invokePauseView(PlayOfflineActivity playOfflineActivity){
        playOfflineActivity.pauseView();
    }
    public static TextView getPortraitPlaybackSpeedBtn(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.portraitPlaybackSpeedBtn;
    }
    public static RelativeLayout getLandscapeNaviLayout(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.landscapeNaviLayout;
    }
    public static int getNum(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.num;
    }
    public static String getRoomId(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.roomId;
    }
    public static ImageView getPlayOnlineImg(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_online_img;
    }
    public static RelativeLayout getPlayOnlineAnnoun(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.play_online_announ;
    }
    public static SPUtils getSpUtils(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.spUtils;
    }
    public static String setInRoomTime(PlayOfflineActivity playOfflineActivity,String time){
        return playOfflineActivity.inRoomTime = time;
    }
    /**
     * True only for ORIENTATION_PORTRAIT. Landscape and undefined both count as not portrait, so
     * every caller that branches on this treats them alike.
     */
    public static boolean getOrientation(Context context){
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation ==Configuration.ORIENTATION_PORTRAIT){
            return true;
        }
        return false;
    }
    public static RelativeLayout getChatLayouts(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.chat_layouts;
    }
    public static RadioButton getAllMsgBtn(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.allMsgBtn;
    }
    public static RadioButton getTeacherMsgBtn(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.teacherMsgBtn;
    }
    public static void invokeSetCurrentVolume(PlayOfflineActivity playOfflineActivity,float distancex,float distancey,float density){
        playOfflineActivity.setCurrentVolume(distancex,distancey,density);
    }
    public static void invokeScreen(PlayOfflineActivity playOfflineActivity){
        playOfflineActivity.screen();
    }
    public static void invokeWaterMark(PlayOfflineActivity playOfflineActivity){
        playOfflineActivity.waterMark();
    }
    public static void invokeAddChatItem(PlayOfflineActivity playOfflineActivity){
        playOfflineActivity.addChatItem();
    }
    /**
     * Lets other classes resume playback of the static player; it does nothing before any player
     * has been created.
     */
    public static void setPlay(){
        if (player!=null){
            player.play();
        }
    }
    public static String getTag(PlayOfflineActivity playOfflineActivity){
        return playOfflineActivity.TAG;
    }
    /**
     * Adds the fullscreen window flag before returning the layout id, so the status bar is hidden
     * each time the layout is requested.
     */
    @Override
    public int getViewId() {
        Window _window = getWindow();
        _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_play_offline;
    }
    /**
     * offsetX is the number of pixels by which horizontal scroll must exceed vertical scroll for a
     * drag to count as seeking. gestureMode holds the mode chosen by the first scroll of a gesture
     * and is reset to NONE in onDown.
     */
    private int offsetX = 1;
    public int gestureMode = NONE;
    /**
     * Starts playback and its bookkeeping, and the order matters. initPlayer fills course_id and
     * roomId from the intent before getCoursePlayPosition sends them. The player must exist before
     * the play toggle runs and before Doubleclick can use it. The controls hide after 5 seconds,
     * then the three timers start, and initTab loads the course tabs last.
     */
    @Override
    public void initData() {
        inRoomTime = String.valueOf(System.currentTimeMillis() / 1000);
        landscape_navi_filter.setVisibility(View.GONE);
        customized_land_speed.setVisibility(View.GONE);
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Orientation requests arrive as message 888 with an angle in arg1, from the sensor
        // listener registered in onResume.
        handler = new Handler(){

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Angle ranges with open bounds: 101 to 134 requests reverse landscape, 276 to 314
                // landscape and 316 to 359 portrait. Values outside them, such as 0 to 100 or 135
                // to 275, leave the orientation unchanged. For example, arg1 = 300 requests
                // landscape and shows the side-chat button.
                if (msg.what == OrientationSensorListener.ORIENTATION){
                    int n = msg.arg1;
                    if (n > 100 && n < 135){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        getPptLayout(PlayOfflineActivity.this).setBackgroundColor(PlayOfflineActivity.this.getResources().getColor(R.color.bg_cache_night));
                        getPlayOfflineBjLeft(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    }else if (n > 275 && n < 315){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        getPptLayout(PlayOfflineActivity.this).setBackgroundColor(PlayOfflineActivity.this.getResources().getColor(R.color.bg_cache_night));
                        getPlayOfflineBjLeft(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    }else if (n > 315 && n < 360){
                        // Returning to portrait also hides the side chat and both of its buttons,
                        // which only the landscape layout uses.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        getPlayOfflineBjLeft(PlayOfflineActivity.this).setVisibility(View.GONE);
                        getChatLayouts(PlayOfflineActivity.this).setVisibility(View.GONE);
                        getPlayOfflineBjRight(PlayOfflineActivity.this).setVisibility(View.GONE);
                    }
                }
            }
        };
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener is given handler here, so handler must be created first. Nothing is
        // delivered until onResume registers the listener.
        listener = new OrientationSensorListener(handler);
        spUtils = new SPUtils(this);
        // otherCallback needs chatGroup, which initView binds.
        otherCallback();
        initPlayer();
        // The reply arrives asynchronously and writes a resume time into SPUtils. outOn reads that
        // value at the first currentTime callback, so only a reply that arrives before then
        // changes where playback starts.
        getCoursePlayPosition();
        new StringBuilder().append("---执行---").append(isPlaying);
        mGestureDetector = new GestureDetector(this, new Doubleclick());
        if (isPlaying){
        player.pause();
        pauseView();
        }else {
            player.play();
            playView();
        }
        isPlaying = !isPlaying;
        mtimeHandler = new EffectInVisiableHandler();
        Message msg = mtimeHandler.obtainMessage(1);
        // Hides the controls 5 seconds after start, unless a tap calls resetTime and pushes the
        // deadline back.
        mtimeHandler.sendMessageDelayed(msg, 5000);
        // Timer(true) runs its tasks on a daemon thread. For that reason the tasks only post
        // messages, and all UI and field work happens on TimingHandle's main thread.
        requestTimer = new Timer(true);
        pollTimer = new Timer(true);
        waterTimer = new Timer(true);
        // Handles the timer messages. Message 1 uploads counted seconds every 10 minutes, 2 counts
        // playing time every 2 seconds, 3 hides the watermark and 4 shows it. Time is counted only
        // when the TYPE extra is "1".
        TimingHandle = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        // 请求服务器接口
                        if (getType(PlayOfflineActivity.this).equals("1")){
                            // uploadPlayTime sends studySeconds. Zero here means no playing time
                            // was counted by message 2 since the last reset.
                            if (studySeconds != 0){
                                uploadPlayTime();
                                studySeconds = 0;
                            }
                            setTime(PlayOfflineActivity.this,TimerUtils.getTime());
                        }
                        break;
                    case 2:
                        // Adds the time since the previous poll while playing, then resets the
                        // baseline in either case, so a paused stretch is never counted later. For
                        // example, a baseline of 1000 and a reading of 1002 add 2 seconds. On the
                        // first poll the baseline is still the TIME extra from the intent.
                        if (getType(PlayOfflineActivity.this).equals("1")){
                            if (isPlaying){
                                long oldTime = Long.parseLong(getTime(PlayOfflineActivity.this));
                                String ne = TimerUtils.getTime();
                                long newTime = Long.parseLong(ne);
                                long res = newTime - oldTime;
                                studySeconds += (int)res;
                            }
                            setTime(PlayOfflineActivity.this,TimerUtils.getTime());
                        }
                        break;
                    case 3:
                        getPlayOfflineWater(PlayOfflineActivity.this).setVisibility(View.GONE);
                        break;
                    case 4:
                        waterMark();
                        break;
                }
            }
        };
        // Uploads every 10 minutes after a 10-minute delay, polls every 2 seconds and shows the
        // watermark every 3 minutes; all periods are in milliseconds.
        requestTimer.schedule(new RequestTimerTask(), 10*60*1000,10*60*1000);//延迟10分钟后开始，每10分钟执行一次
        pollTimer.schedule(new PollTimerTask(), 2 * 1000, 2*1000);//轮询定时器 2秒轮询一次
        waterTimer.schedule(new WaterTimertask(),3*60*1000,3*60*1000);//3分钟显示一次水印
        initTab();
    }
    /**
     * Gesture handler fed by ceshi's touch listener. A single tap toggles the controls, a double
     * tap toggles play, and a scroll adjusts brightness, volume or position depending on where and
     * how it starts.
     */
    public class Doubleclick extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            resetTime();
            if (isGone(PlayOfflineActivity.this)){
                    if (getOrientation(PlayOfflineActivity.this)){
                    getPortraitPlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.INVISIBLE);
                    getPortraitPlaybackSpeedBtn(PlayOfflineActivity.this).setVisibility(View.GONE);
                    getPlayOfflineBack(PlayOfflineActivity.this).setVisibility(View.GONE);
                    isgone = false;
                }else {
                    getLandscapeNaviLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
                    getLandscapePlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
                    isgone = false;
                }
            }else {
                if (getOrientation(PlayOfflineActivity.this)){
                    getPortraitPlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    getPortraitPlaybackSpeedBtn(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    getPlayOfflineBack(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    isgone = true;
                }else {
                    getLandscapeNaviLayout(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    getLandscapePlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    isgone = true;
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isPlaying){
                player.pause();
                pauseView();
            }else {
                player.play();
                playView();
            }
            isPlaying = !isPlaying;
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onDown(MotionEvent e) {
            gestureMode = NONE;
            setOldProgress(PlayOfflineActivity.this,getNewProgress(PlayOfflineActivity.this));
            setOldVolume(PlayOfflineActivity.this,getAudioManager(PlayOfflineActivity.this).getStreamVolume(AudioManager.STREAM_MUSIC));
            setBrightnessValue(PlayOfflineActivity.this,getWindowLayoutParams(PlayOfflineActivity.this).screenBrightness);
            if (getBrightnessValue(PlayOfflineActivity.this) == -1f){
                setBrightnessValue(PlayOfflineActivity.this,getBrightnessHelper(PlayOfflineActivity.this).getBrightness() / 255f);
            }
            return super.onDown(e);
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            switch (gestureMode){
                case NONE: // 判断手势类型
                    //横向滑动
                    if (Math.abs(distanceX) - Math.abs(distanceY) > getOffsetX(PlayOfflineActivity.this)){
                        // Seeking starts from the current play time converted to whole seconds. If
                        // no time has been reported yet, goToPlay keeps its previous value.
                        if (playTime != null){
                            String goTimer = TimerUtils.getTimes(playTime);
                            int dbyPosition = Integer.parseInt(goTimer);
                            setGoToPlay(PlayOfflineActivity.this,dbyPosition);
                        }
                        gestureMode = FF_REW;
                    }else if (e1.getX() < getPlayOffline(PlayOfflineActivity.this).getWidth() / 2){
                        gestureMode = BRIGHTNESS;
                    }else {
                        gestureMode = VOLUME;
                    }
                    break;
                case VOLUME: // 音量调节
                    invokeSetCurrentVolume(PlayOfflineActivity.this,distanceX,distanceY,6);
                    break;
                case BRIGHTNESS: // 屏幕亮度调节
                    // Each scroll event moves brightness by 5/255, about 0.02: up when distanceY
                    // exceeds 0.5, down when it is below -0.5. Smaller moves change nothing but
                    // still show the indicator.
                    if (distanceY > 0.5 && Math.abs(distanceY) > 0.5) {
                        //向上滑动
                        setBrightness(5);
                    }
                    if (distanceY < 0.5 && Math.abs(distanceY) > 0.5) {
                        //向下滑动
                        setBrightness(-5);
                    }
                    getShowChangeLayout(PlayOfflineActivity.this).setImageResource(R.drawable.brightness_w);
                    getShowChangeLayout(PlayOfflineActivity.this).show();
                    break;
                // The offset is the whole horizontal travel since the finger went down, not the
                // last step, at 0.4 seconds per pixel: 250 pixels right gives +100 seconds and 50
                // pixels left gives -20. The indicator shows the absolute value with a + or -
                // sign, and the seek itself waits until the finger lifts.
                case FF_REW: // 快进和快退，拖动播放进度
                    VelocityTracker velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(e2);
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityTracker.getXVelocity(0);
                    double v = (e2.getX() - e1.getX()) * 0.4;
                    if(v > 0)
                    {
                        setSecond(PlayOfflineActivity.this, (int) v);
                        getShowChangeLayout(PlayOfflineActivity.this).setImageResources(R.mipmap.icon_vedio_ahead);
                        getShowChangeLayout(PlayOfflineActivity.this).setAdd("+");
                        String step = TimerUtils.formatTimeS((long) v);
                        getShowChangeLayout(PlayOfflineActivity.this).setcontent(step);
                    }else
                    {
                        setSecond(PlayOfflineActivity.this, (int)v);
                        getShowChangeLayout(PlayOfflineActivity.this).setAdd("-");
                        getShowChangeLayout(PlayOfflineActivity.this).setImageResources (R.mipmap.icon_vedio_back);
                        String step = TimerUtils.formatTimeS((long) (v*-1));
                        getShowChangeLayout(PlayOfflineActivity.this).setcontent(step);
                    }
                    getShowChangeLayout(PlayOfflineActivity.this).setProgress(getNewProgress(PlayOfflineActivity.this));
                    getShowChangeLayout(PlayOfflineActivity.this).show();
                    // Marks a pending seek, which dispatchTouchEvent carries out on ACTION_UP.
                    setDrag(PlayOfflineActivity.this, true);
                    break;
            }
            return true;
        }
    }
    @Override
    public void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        add_wechat = findViewById(R.id.add_wechat);
        tab_parent = findViewById(R.id.tab_parent);
        playoff_tab = findViewById(R.id.playoff_tab);
        playoff_vp = findViewById(R.id.playoff_vp);
        screenshot_rl = findViewById(R.id.screenshot_rl);
        screenshot_landscape = findViewById(R.id.screenshot_landscape);
        findViewById(R.id.play_online_comment).setVisibility(View.GONE);
        play_online_just_look = findViewById(R.id.play_online_just_look);
        play_online_announcement = findViewById(R.id.play_online_announcement);
        play_online_announ = findViewById(R.id.play_online_announ);
        play_online_img = findViewById(R.id.play_online_img);
        landscape_current_back = findViewById(R.id.landscape_current_back);
        landscape_current_go = findViewById(R.id.landscape_current_go);
        landscape_course_title = findViewById(R.id.landscape_course_title);
        landscape_navi_filter = findViewById(R.id.landscape_navi_filter);
        customized_land_speed = findViewById(R.id.customized_land_speed);
        play_offline_water = findViewById(R.id.play_offline_water);
        videoFrame = (FrameLayout) findViewById(R.id.player_view);
        play_online_click = findViewById(R.id.play_online_click);
        play_offline_rela = findViewById(R.id.play_offline_rela);
        play_online_rela_lock = findViewById(R.id.play_online_rela_lock);
        play_online_lock = findViewById(R.id.play_online_lock);
        portraitNaviLayout = (RelativeLayout) findViewById(R.id.portrait_navi_layout);
        portraitBackBtn = (Button) findViewById(R.id.portrait_back);
        landscapeNaviLayout = (RelativeLayout) findViewById(R.id.landscape_navi_layout);
                landscapeBackBtn = findViewById(R.id.landscape_backs);
                landscapeBackBtn.setOnClickListener(this);
        landscapeCourseTitleText = (TextView) findViewById(R.id.landscape_course_title);
        pptLayout = findViewById(R.id.pptLayout);
        portraitPlaybackControlLayout = (RelativeLayout) findViewById(R.id.portrait_playback_control_layout);
        portraitControlBtn = (ImageButton) findViewById(R.id.portrait_control);
                portraitControlBtn.setOnClickListener(this);
        portraitFullScreenBtn = (ImageButton) findViewById(R.id.portrait_fullScreen);
        portraitFullScreenBtn.setOnClickListener(this);
        portraitSeekbar = (SeekBar) findViewById(R.id.portrait_seekBar);
        portraitCurrentTimeText = (TextView) findViewById(R.id.portrait_current_time);
        portraitTotalTimeText = (TextView) findViewById(R.id.portrait_total_time);
        portraitPlaybackSpeedBtn = (TextView) findViewById(R.id.portrait_playback_speed);
                portraitPlaybackSpeedBtn.setOnClickListener(this);
        landscapePlaybackControlLayout = (RelativeLayout) findViewById(R.id.landscape_playback_control_layout);
        landscapeControlBtn = (ImageButton) findViewById(R.id.landscape_control);
                landscapeControlBtn.setOnClickListener(this);
        landscapeCurrentTimeText = (TextView) findViewById(R.id.landscape_current_time);
        landscapeFullScreenBtn = (ImageButton) findViewById(R.id.landscape_exit_fullscreen);
        landscapeFullScreenBtn.setOnClickListener(this  );
        landscapePlaybackSpeedBtn = (TextView) findViewById(R.id.landscape_playback_speed);
                landscapePlaybackSpeedBtn.setOnClickListener(this);
        landscapeTotalTimeText = (TextView) findViewById(R.id.landscape_total_time);
        landscapeSeekbar = (SeekBar) findViewById(R.id.landscape_seekBar);
        mplayer = (OfflinePlayerView) findViewById(R.id.player);
        if (getOrientation(PlayOfflineActivity.this)) {
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int screenWidth = CommonUtils.getScreenWidth(PlayOfflineActivity.this);
            videoLayoutParams.width = screenWidth;
            videoLayoutParams.height = screenWidth * 3 / 4;
            mplayer.setLayoutParams(videoLayoutParams);
            pptLayout.setLayoutParams(videoLayoutParams);
            heights = screenWidth * 3 / 4;
        }
        chatLayout = (RelativeLayout) findViewById(R.id.chat_layout);
        RelativeLayout.LayoutParams chatLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        chatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        chatLayoutParams.width = CommonUtils.getScreenWidth(this);
        chatLayoutParams.height = CommonUtils.getScreenHeight(this) - heights;
        chatLayout.setLayoutParams(chatLayoutParams);
        allMsgBtn = (RadioButton) findViewById(R.id.allMsg);
        teacherMsgBtn = (RadioButton) findViewById(R.id.teacherMsg);
        chatGroup = (RadioGroup) findViewById(R.id.chatGroup);
        playList = (RadioButton) findViewById(R.id.playList);
        chatList = (ListView) findViewById(R.id.chatList);
        chatList.setVisibility(View.VISIBLE);
        // The static lists are cleared before the new adapter wraps them, so chat from an earlier
        // instance does not reappear.
        allChatList.clear();
        teacherList.clear();
        adapter = new ChatAdapter(this, allChatList, teacherList);
        chatList.setAdapter(adapter);
        play_offline = (RelativeLayout) findViewById(R.id.play_offline);
        chat_layouts = (RelativeLayout) findViewById(R.id.chat_layouts);
        play_offline_bj_left = (ImageButton) findViewById(R.id.play_offline_bj_left);
        play_offline_bj_right = (ImageButton) findViewById(R.id.play_offline_bj_right);
        chatLists = (ListView) findViewById(R.id.chatLists);
        chatLists.setVisibility(View.VISIBLE);
        chatLists.setAdapter(adapter);
        scl = (ShowChangeLayout) findViewById(R.id.scl);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mBrightnessHelper = new BrightnessHelper(this);
        //获取当前窗口亮度
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        brightness = mLayoutParams.screenBrightness;
        ceshi = findViewById(R.id.ceshi);
        play_offline_back = findViewById(R.id.play_offline_back);
        bg_off = findViewById(R.id.bg_off);
    }

    private int mVolume = -1;
    private float mBrightness = -1f;
    private BrightnessHelper mBrightnessHelper;
    private WindowManager.LayoutParams mLayoutParams;
    private Window mWindow;
    /**
     * Gesture modes stored in gestureMode. The first scroll in onScroll chooses one per gesture,
     * and onDown clears it.
     */
    private static final int NONE = 0;
    private static final int VOLUME = 1;
    private static final int BRIGHTNESS = 2;
    private static final int FF_REW = 3;
    private static final float STEP_PROGRESS = 2f;// 设定进度滑动时的步长，避免每次滑动都改变，导致改变过快
    private static final int GESTURE_MODIFY_PROGRESS = 1;

    /**
     * Hides the change indicator for any message; endGesture uses message 0.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getShowChangeLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
        }
    };

    /**
     * Clears the per-gesture volume and brightness markers and hides the change indicator 500 ms
     * later. Removing message 0 first replaces any pending hide instead of adding a second one.
     */
    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        // 隐藏
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);
    }
    /**
     * Removes the queued hide before queuing a new one. The controls then stay for a full 5
     * seconds after the latest tap instead of vanishing at an earlier deadline.
     */
    public void resetTime(){
        mtimeHandler.removeMessages(1);
        Message msg = mtimeHandler.obtainMessage(1);
        mtimeHandler.sendMessageDelayed(msg, 5000);
    }


    /**
     * Builds a new 200 x 300 dp popup on each call and centres it over the player. It is not
     * focusable but closes on outside touches. Its speed buttons use this activity as their
     * listener, and changeSpeed dismisses the popup after a choice.
     */
    private void showSpeedPop(){
        View contentView = View.inflate(this, R.layout.pop_speed, null);
        pop_speed = new PopupWindow(contentView,
                CommonUtils.dp2px(this,200), CommonUtils.dp2px(this,300));
        pop_speed.setOutsideTouchable(true);
        pop_speed.setFocusable(false);
        pop_speed.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa000000")));
        pop_speed.setTouchable(true);
        pop_speed.setAnimationStyle(R.style.dialogWindowAnim);
        pop_speed.showAtLocation(mplayer, Gravity.CENTER, 0, 0);
        initPopSpeed(contentView);
        initPopSpeedListener();
    }
    /**
     * The three tasks run on their Timer threads, so each one only posts its message number (2 to
     * poll, 4 for the watermark, 1 to upload) to TimingHandle, which does the work on the main
     * thread.
     */
    public class PollTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            getTimingHandle(PlayOfflineActivity.this).sendMessage(message);
        }
    }
    public class WaterTimertask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 4;
            getTimingHandle(PlayOfflineActivity.this).sendMessage(message);
        }
    }
    public class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            getTimingHandle(PlayOfflineActivity.this).sendMessage(message);
        }
    }


    /**
     * Looks up the six speed buttons in the popup's view. initPopSpeedListener needs them bound
     * first.
     */
    private void initPopSpeed(View view){
        speed0_5 = view.findViewById(R.id.speed0_5);
        speed1 = view.findViewById(R.id.speed1);
        speed1_2 = view.findViewById(R.id.speed1_2);
        speed1_5 = view.findViewById(R.id.speed1_5);
        speed1_8 = view.findViewById(R.id.speed1_8);
        speed2 = view.findViewById(R.id.speed2);
    }
    private void initPopSpeedListener(){
        speed0_5.setOnClickListener(this);
        speed1.setOnClickListener(this);
        speed1_2.setOnClickListener(this);
        speed1_5.setOnClickListener(this);
        speed1_8.setOnClickListener(this);
        speed2.setOnClickListener(this);
    }
    /**
     * Dismisses pop_screen when its close image is tapped; close_screen_image must be bound before
     * this runs.
     */
    private void initScreenListener(){
        close_screen_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopScreen(PlayOfflineActivity.this).dismiss();
            }
        });
    }
    @Override
    public void initListener() {
        screenshot_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeScreen(PlayOfflineActivity.this);
            }
        });
        screenshot_landscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeScreen(PlayOfflineActivity.this);
            }
        });
        play_online_just_look.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonCompoundButton, boolean isCheckBoole) {
                if (isCheckBoole) {
                    adapter.setShowAll(false);
                } else {
                    adapter.setShowAll(true);
                }
            }
        });
        play_online_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPlayOnlineAnnoun(PlayOfflineActivity.this).getVisibility() == View.GONE){
                    getPlayOnlineAnnoun(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    getPlayOnlineImg(PlayOfflineActivity.this).setBackgroundResource(R.mipmap.icon_vedio_notice_down);
                }else {
                    getPlayOnlineAnnoun(PlayOfflineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineImg(PlayOfflineActivity.this).setBackgroundResource(R.mipmap.icon_vedio_notice_up);
                }
            }
        });
        landscape_current_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back 15 s from the current play time. A play time not yet reported reads
                // as 0 (TimerUtils.getTimes), and the player's refusal of the target is caught.
                int currentTime = Integer.parseInt(TimerUtils.getTimes(playTime)) - 15;
                String s = TimerUtils.gethours(String.valueOf(currentTime));
                try {
                    player.setProgress(s);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Jumps 15 seconds ahead: at 60 seconds of play the target is 75, which
        // TimerUtils.gethours converts back. If the player refuses the target, the exception is
        // caught and logged.
        landscape_current_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentTime = Integer.parseInt(TimerUtils.getTimes(playTime)) + 15;
                String s = TimerUtils.gethours(String.valueOf(currentTime));
                try {
                    player.setProgress(s);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Toggles only the landscape control set. isgone records the new state, which single taps
        // and the auto-hide also use.
        ceshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGone(PlayOfflineActivity.this)){
                    getLandscapeNaviLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
                    getLandscapePlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
                    setGone(PlayOfflineActivity.this,false);
                }else {
                    getLandscapeNaviLayout(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    getLandscapePlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    setGone(PlayOfflineActivity.this,true);
                }
            }
        });
        // Pauses, saves the resume point and closes. A position above 495 stores 00:00:00 and
        // status "2". Otherwise playTime is stored and the status becomes "1" unless it is already
        // "2". Because playFinish also writes "2", this path never changes a "2" back to "1".
        play_offline_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                    invokePauseView(PlayOfflineActivity.this);
                }
                if (getNum(PlayOfflineActivity.this) > 495){
                    getSpUtils(PlayOfflineActivity.this).setDBY(getRoomId(PlayOfflineActivity.this),"00:00:00");
                    getSpUtils(PlayOfflineActivity.this).setDBYStatus(getRoomId(PlayOfflineActivity.this)+"ss","2");
                }else {
                    getSpUtils(PlayOfflineActivity.this).setDBY(getRoomId(PlayOfflineActivity.this),playTime);
                    if (getSpUtils(PlayOfflineActivity.this).getDBYStatus(getRoomId(PlayOfflineActivity.this) + "ss") != null){
                        if (getSpUtils(PlayOfflineActivity.this).getDBYStatus(getRoomId(PlayOfflineActivity.this) + "ss").equals("2")){
                            getSpUtils(PlayOfflineActivity.this).setDBYStatus(getRoomId(PlayOfflineActivity.this)+"ss","2");
                        }else {
                            getSpUtils(PlayOfflineActivity.this).setDBYStatus(getRoomId(PlayOfflineActivity.this)+"ss","1");
                        }
                    }else {
                        getSpUtils(PlayOfflineActivity.this).setDBYStatus(getRoomId(PlayOfflineActivity.this)+"ss","1");
                    }
                }
                finish();
            }
        });
        // Passes every touch on the overlay to the gesture detector and returns true. This
        // consumes the event before the view's own handling, so taps here reach Doubleclick rather
        // than the click listener set above.
        ceshi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getGestureDetector(PlayOfflineActivity.this).onTouchEvent(event);
                return true;
            }
        });
        // Switches landscape to a side-by-side layout. On a 1920 x 1080 display, the player is
        // 1280 pixels wide with 40-pixel margins, the chat column takes the right 640 pixels at
        // full height, and the small video frame is 320 x 270 at the bottom left. The player's
        // height is its width times PhoneInfo.getProportion324().
        play_offline_bj_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                int width = windowManager.getDefaultDisplay().getWidth();
                int heights =  windowManager.getDefaultDisplay().getHeight();
                RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                videoLayoutParams.setMargins(40,40,40,40);
                videoLayoutParams.width = width * 2/3;
                videoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                videoLayoutParams.height = (int) (videoLayoutParams.width * PhoneInfo.getProportion324());
                getMplayer(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams);
                RelativeLayout.LayoutParams chatLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                chatLayoutParams.width = width * 1/3;
                chatLayoutParams.height = heights;
                chatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                getChatLayouts(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                getChatLayouts(PlayOfflineActivity.this).setLayoutParams(chatLayoutParams);
                getChatLayouts(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                getPlayOfflineBjRight(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams videoLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                videoLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                videoLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                videoLayoutParams1.width = CommonUtils.getScreenWidth(PlayOfflineActivity.this) * 1 / 6;
                videoLayoutParams1.height = CommonUtils.getScreenHeight(PlayOfflineActivity.this) * 1 / 4;
                getVideoFrame(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams1);

            }
        });
        // Closes the side chat and gives the player a full-width 4:3 box again.
        play_offline_bj_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChatLayouts(PlayOfflineActivity.this).setVisibility(View.GONE);
                getPlayOfflineBjRight(PlayOfflineActivity.this).setVisibility(View.GONE);
                RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int screenWidth = CommonUtils.getScreenWidth(PlayOfflineActivity.this);
                videoLayoutParams.width = screenWidth;
                videoLayoutParams.height = screenWidth * 3 / 4;
                getMplayer(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams);
            }
        });
        // Locking hides the landscape controls and removes the gesture overlay, so taps and drags
        // no longer reach Doubleclick. Unlocking restores the overlay but leaves the controls
        // hidden until the next tap.
        play_online_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked(PlayOfflineActivity.this)){
                    getLandscapePlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
                    getLandscapeNaviLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
                    getCeshi(PlayOfflineActivity.this).setFocusable(false);
                    getCeshi(PlayOfflineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineLock(PlayOfflineActivity.this).setImageResource(R.mipmap.lock);
                    setLocked(PlayOfflineActivity.this,false);
                }else {
                    getPlayOnlineLock(PlayOfflineActivity.this).setImageResource(R.mipmap.unlock);
                    getCeshi(PlayOfflineActivity.this).setFocusable(true);
                    getCeshi(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                    setLocked(PlayOfflineActivity.this,true);
                }
            }
        });
        // Swaps the small video frame and the main player. In portrait, the player moves below
        // pptLayout, pptHeight + 100 pixels down, and the frame takes the full-width box of height
        // heights. In landscape, the frame fills the centre at two thirds of the width, and the
        // player shrinks to a sixth of the width by a quarter of the height at the bottom left.
        // play_online_click is shown over the player with the same parameters, so a tap on it can
        // swap back.
        videoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayOnlineClick(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                if (getOrientation(PlayOfflineActivity.this)){
                    RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(getPlayOfflineRela(PlayOfflineActivity.this).getLayoutParams());
                    videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    videoLayoutParams.setMargins(0, getPptHeight(PlayOfflineActivity.this) + 100, 0, 0);
                    getMplayer(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams);
                    getPlayOnlineClick(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams);
                    WindowManager windowManager = PlayOfflineActivity.this.getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(outMetrics);
                    RelativeLayout.LayoutParams videoLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    videoLayoutParams2.width = CommonUtils.getScreenWidth(PlayOfflineActivity.this);
                    videoLayoutParams2.height = getHeights(PlayOfflineActivity.this);
                    getVideoFrame(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams2);
                }else {
                    RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    videoLayoutParams.width = CommonUtils.getScreenWidth(PlayOfflineActivity.this) * 2/3;
                    videoLayoutParams.height = CommonUtils.getScreenHeight(PlayOfflineActivity.this);
                    getVideoFrame(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams);
                    RelativeLayout.LayoutParams videoLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    videoLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                    videoLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    videoLayoutParams1.width = CommonUtils.getScreenWidth(PlayOfflineActivity.this) * 1 / 6;
                    videoLayoutParams1.height = CommonUtils.getScreenHeight(PlayOfflineActivity.this) * 1 / 4;
                    getMplayer(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams1);
                    getPlayOnlineClick(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams1);
                }
            }
        });
        // Reverses the swap made by a tap on the video frame, then hides this overlay. In portrait
        // the player gets the full-width box of height heights; in landscape it gets full width
        // with its natural height.
        play_online_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOrientation(PlayOfflineActivity.this)){
                    RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(getPlayOfflineRela(PlayOfflineActivity.this).getLayoutParams());
                    videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    videoLayoutParams.setMargins(0, getPptHeight(PlayOfflineActivity.this) + 100, 0, 0);
                    getVideoFrame(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams);
                    WindowManager windowManager = PlayOfflineActivity.this.getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(outMetrics);
                    RelativeLayout.LayoutParams videoLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    videoLayoutParams2.width = CommonUtils.getScreenWidth(PlayOfflineActivity.this);
                    videoLayoutParams2.height = getHeights(PlayOfflineActivity.this);
                    getMplayer(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams2);
                }else {
                    RelativeLayout.LayoutParams videoLayoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    videoLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    videoLayoutParams1.width =RelativeLayout.LayoutParams.MATCH_PARENT ;
                    videoLayoutParams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    getMplayer(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams1);
                    getPlayOnlineClick(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams1);
                    RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                    videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    videoLayoutParams.width = CommonUtils.getScreenWidth(PlayOfflineActivity.this) * 1 / 6;
                    videoLayoutParams.height = CommonUtils.getScreenHeight(PlayOfflineActivity.this) * 1 / 4;
                    getVideoFrame(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams);
                }
                getPlayOnlineClick(PlayOfflineActivity.this).setVisibility(View.GONE);
            }
        });
    }
    /**
     * Launches playback with every value passed as a String extra. A type of "1" turns on counting
     * and uploading of study time.
     */
    public static void startCustomizedOffinePlayBackActivity(Context context, String roomId, String courseId, String type, String courseName, String time, String share_video) {
        Intent intent = new Intent(context, PlayOfflineActivity.class);
        intent.putExtra(ROOMID, roomId);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(TYPE, type);
        intent.putExtra(COURSE_NAME, courseName);
        intent.putExtra(TIME, time);
        intent.putExtra(SHAREVIDEO,share_video);
        context.startActivity(intent);
    }
    /**
     * Receives orientation angles from the sensor listener; it is created in initData before the
     * listener is built.
     */
    private Handler handler;
    /**
     * 设置当前音量
     *
     * @param distanceX distanceX
     * @param distanceY distanceY
     * @param density   density
     */
    private void setCurrentVolume(float distanceX, float distanceY, float density) {
        // Steps the music volume by one unit per scroll event when the move is mostly vertical and
        // larger than 3 pixels, clamped to 0 and maxVolume. For example, at 7 of 15 a distanceY of
        // 5 raises it to 8. The indicator shows the new value after each step.
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getShowChangeLayout(this).setProgressMax(maxVolume);
        getShowChangeLayout(this).setProgressMax(15);
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            if (distanceY > 3) {
                if (currentVolume < maxVolume) {
                    currentVolume ++;
                }
                getShowChangeLayout(this).setImageResource(R.drawable.volume_higher_w);
            } else if (distanceY < -3) {
                if (currentVolume > 0) {
                    currentVolume --;
                    if (currentVolume == 0) {
                        getShowChangeLayout(this).setImageResource(R.drawable.volume_off_w);
                    }
                }
            }
            audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    currentVolume, 0);
            getShowChangeLayout(this).setProgress(currentVolume);
            getShowChangeLayout(this).show();
        }
    }
    /**
     * 加载课程老师内容
     */
    private void initTab() {
        // Creates a new tab list and lets CourseTab fill playoff_tab and playoff_vp for course_id
        // in "playOff" mode. This needs course_id, which initPlayer sets.
        tabs = new ArrayList<>();
        CourseTab courseTab = new CourseTab();
        courseTab.init(tabs, playoff_tab, playoff_vp, PlayOfflineActivity.this, "playOff", "", course_id, null, add_wechat);
    }
    /**
     * 调节亮度
     */
    public void setBrightness(float brightness) {
        // The argument is in 0-255 steps and is divided by 255 before being added to the current
        // window brightness. For example, 0.50 plus 5 gives about 0.5196, which the 0-100
        // indicator shows as 51 because the cast truncates.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        float brightnesss = (layoutParams.screenBrightness < 0 ? this.brightness : layoutParams.screenBrightness) + brightness / 255.0f;

        layoutParams.screenBrightness = brightnesss;
        // Results are clamped to 0.1-1.0 so the screen never goes fully dark. A -1 "system" value
        // is replaced by the baseline captured in onDown before the step is added.
        if ( layoutParams.screenBrightness > 1.0f) {
            layoutParams.screenBrightness = 1.0f;
        }else if (layoutParams.screenBrightness < 0.1f) {
            layoutParams.screenBrightness = 0.1f;
        }
        getWindow().setAttributes(layoutParams);
        float curBrightnessValue = layoutParams.screenBrightness;
        new StringBuilder().append("-------").append(curBrightnessValue);
        getShowChangeLayout(this).setProgressMax(100);
        int present = (int)(100  * curBrightnessValue);
        getShowChangeLayout(this).setProgress(present);
    }
    /**
     * Measures pptLayout with no size limit to get its natural height, then places the video frame
     * 100 pixels below it, aligned right. Reads the intent extras; without extras, roomId,
     * course_id, type and time stay null. Finally builds the static player around mplayer and
     * gives it the video frame, this activity as the callback for roomId, and both seek bars.
     */
    public void initPlayer() {
        int width = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED);
        pptLayout.measure(width, height);
        int measuredHeight = pptLayout.getMeasuredHeight();
        pptLayout.getMeasuredWidth();
        pptHeight = measuredHeight;
        RelativeLayout.LayoutParams videoLayoutParams1 = new RelativeLayout.LayoutParams(videoFrame.getLayoutParams());
        videoLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        videoLayoutParams1.setMargins(0, measuredHeight + 100, 0, 0);
        videoFrame.setLayoutParams(videoLayoutParams1);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            roomId = bundle.getString(ROOMID);
            course_id = bundle.getString(COURSE_ID);
            type = bundle.getString(TYPE);
            course_name = bundle.getString(COURSE_NAME);
            time = bundle.getString(TIME);
                    share_video = bundle.getString(SHAREVIDEO);
                    landscape_course_title.setText(course_name);
        }
        player = new OfflinePlaybackPlayer(this, mplayer);
        //初始化播放器
        player.init("YOUR_VALSAFEN_APP_KEY");
        player.setVideoVideoContainer(videoFrame);
        player.setBeforePpt(getResources().getColor(R.color.bg_transparent));
        player.setCallback(roomId, this);
        player.setSeekBar(portraitSeekbar);
        player.setLanSeekBar(landscapeSeekbar);
    }
    private ArrayList<String> tabs;
    public void  uploadPlayTime() {
        // The seconds sent are the playing time summed by message 2.
        new StringBuilder().append("---提交---").append(studySeconds);
        // Builds the signature over exactly the five keys in keyArray; the Obtain call adds play
        // type "2" outside the signature. Message 1 zeroes studySeconds as soon as this call
        // returns, whatever the outcome of the request.
        TreeMap<String, String> map = new TreeMap<String, String>(String::compareTo);
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", course_id);
        map.put("course_name",course_name);
        map.put("study_seconds",String.valueOf(studySeconds));
        String keyArray[] = new String[] { "user_id", "token", "course_id","course_name","study_seconds" };
        String sign = PhoneInfo.getSign(keyArray, map);
        Obtain.uploadPlayTime(spUtils.getUserID(), spUtils.getUserToken(), course_id,course_name,String.valueOf(studySeconds),sign,"2", new NewUrlCallback() {
            @Override
            public void success(String str) {
                inRoomTime = String.valueOf(System.currentTimeMillis() / 1000);
                new StringBuilder().append(TAG).append("---播放时间--").append(str);
            }
            @Override
            public void error(int code, String descr) {

            }
        });

    }
    @Override
    public void loadData() {
    }
    @Override
    public void loadStart() {
    }
    @Override
    public void loadFinish() {
    }
    /**
     * Asks the system for the intent that opens the screen-capture consent dialog.
     */
    private Intent createScreenCaptureIntent() {
        MediaProjectionManager mpm = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        return mpm.createScreenCaptureIntent();
    }
    /**
     * Hides the controls of the current orientation so they stay out of the capture. The first
     * call only starts the consent request, and the capture happens in onActivityResult; later
     * calls capture at once. After a capture only landscape restores its controls, and portrait
     * stays hidden until a tap.
     */
    private void screen(){
        screenType = "";
        if (!getOrientation(this)){
            screenType = "landscape";
            getLandscapeNaviLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
            getLandscapePlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
            getPlayOnlineRelaLock(PlayOfflineActivity.this).setVisibility(View.GONE);
        }else {
            getPlayOfflineBack(PlayOfflineActivity.this).setVisibility(View.GONE);
            getPortraitPlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.INVISIBLE);
            getPortraitPlaybackSpeedBtn(PlayOfflineActivity.this).setVisibility(View.GONE);
            screenType = "portrait";
        }
        isgone = false;
        try {
            if (screenshotRequested) {
                shotter = new Shotter(PlayOfflineActivity.this, Activity.RESULT_OK);
                shotter.setType(screenType);
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish(String path) {
                        ToastUtils.showToast(PlayOfflineActivity.this, "截图已保存在相册");
                        if (!getOrientation(PlayOfflineActivity.this)){
                            getLandscapeNaviLayout(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                            getLandscapePlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                            getPlayOnlineRelaLock(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                            isgone = true;
                        }
                    }
                });
            } else {
                screenshotRequested = true;
                startActivityForResult(createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Request code that onActivityResult matches.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Shotter.setResultData(data);
                shotter = new Shotter(PlayOfflineActivity.this, resultCode);
                shotter.setType(screenType);
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish(String path) {
                        new StringBuilder().append("路径").append(path);
                        ToastUtils.showToast(PlayOfflineActivity.this, "截图已保存在相册");
                        if (!getOrientation(PlayOfflineActivity.this)){
                            getLandscapeNaviLayout(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                            getLandscapePlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                            getPlayOnlineRelaLock(PlayOfflineActivity.this).setVisibility(View.VISIBLE);
                            isgone = true;
                        }
                    }
                });
            } else if (resultCode == Activity.RESULT_CANCELED) {
                screenshotRequested = false;
                ToastUtils.showToast(this, "截图权限拒绝");
            } else {
                screenshotRequested = false;
                ToastUtils.showToast(this, "未知错误");
            }
        }
    }
    /**
     * Shows the user ID at a random offset of up to 519 x 479 pixels in portrait or 799 x 479 in
     * landscape, then hides it 2 seconds later through message 3. For example, random values of
     * 0.5 and 0.25 place it 260 pixels from the left and 120 from the top in portrait.
     */
    private void waterMark() {

        CommonUtils.getScreenHeight(this);
        if (getOrientation(PlayOfflineActivity.this)){
            play_offline_water.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) play_offline_water.getLayoutParams();
            double v = Math.random() * 520 ;
            double v1 = Math.random() * 480  ;
            layoutParams.leftMargin = (int) v;
            layoutParams.topMargin = (int) v1;
            play_offline_water.setLayoutParams(layoutParams);
            play_offline_water.setText(spUtils.getUserID());
            play_offline_water.invalidate();
            TimingHandle.sendEmptyMessageDelayed(3,2000);
        }else {
            play_offline_water.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) play_offline_water.getLayoutParams();
            double v = Math.random() * 800 ;
            double v1 = Math.random() * 480  ;
            layoutParams.leftMargin = (int) v;
            layoutParams.topMargin = (int) v1;
            play_offline_water.setLayoutParams(layoutParams);
            play_offline_water.setText(spUtils.getUserID());
            play_offline_water.invalidate();
            TimingHandle.sendEmptyMessageDelayed(3,2000);
        }
    }
    @Override
    public void onResume() {
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        super.onResume();
        ChatAdapter adapter = PlayOfflineActivity.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Posts the refresh to the main thread, since the adapter may only be notified there.
     */
    private void notifyAdapter(){
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 将老师和助教数据加入到老师列表中
     */
    private void addChatItem() {
        // Rebuilds teacherList from allChatList, keeping roles 1 and 4 in their original order and
        // skipping nulls. Callers still have to notify the adapter.
        teacherList.clear();
        for (ChatBean chat : allChatList) {
            if (chat != null && (chat.getRole() == 1 || chat.getRole() == 4)) {
                teacherList.add(chat);
            }
        }
    }
    @Override
    public void onPause() {
        ChatAdapter adapter = PlayOfflineActivity.adapter;
        if (adapter != null) {
            adapter.setShowAll(true);
        }
        sm.unregisterListener(listener);
        super.onPause();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephonyManager.getCallState();
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:// 电话响铃
                if (player != null) {
                    player.pause();
                    pauseView();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:// 接通电话
                break;
            case TelephonyManager.CALL_STATE_IDLE:// 挂断
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        isPlaying = false;
        if (player != null) {
            try {
                player.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TimingHandle.removeMessages(1);
        if (requestTimer != null) {
            requestTimer.cancel();
            requestTimer.purge();
            requestTimer = null;//定时器销毁
        }
        if (pollTimer != null){
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
        }
        if (waterTimer != null){
            waterTimer.cancel();
            waterTimer.purge();
            waterTimer = null;
        }
        // Above 495 the resume time is cleared. The status is rewritten only if it is already "2",
        // and otherwise left unchanged.
        if (num > 495){
            spUtils.setDBY(roomId,"00:00:00");
            String stats = spUtils.getDBYStatus(roomId + "ss");
            if (stats != null && stats.equals("2")){
                spUtils.setDBYStatus(roomId+"ss","2");
                String dbyStatus = spUtils.getDBYStatus(roomId + "ss");
                new StringBuilder().append("----状---态--").append(dbyStatus);
            }
        }else {
            if (isCarry){
                spUtils.setDBY(roomId,playTime);
            }
            if (spUtils.getDBYStatus(roomId+"ss") != null){
                if (spUtils.getDBYStatus(roomId+"ss").equals("2")){
                    spUtils.setDBYStatus(roomId+"ss","2");
                }else {
                    spUtils.setDBYStatus(roomId+"ss","1");
                }
            }else {
                spUtils.setDBYStatus(roomId+"ss","1");
            }
        }

        // course_time is playTime converted to seconds by TimerUtils.formatTurnSecond. Any seconds
        // counted since the last upload are sent one last time.
        if (playTime != null){
            String course_time = String.valueOf(TimerUtils.formatTurnSecond(playTime));
            if (type.equals("1")){
                undapeTime(course_time);
                /*提交播放时间*/
                if (studySeconds != 0){
                    uploadPlayTime();
                }
            }
        }
        if (playTime != null && total_time!= null){
            String time = String.valueOf(TimerUtils.formatTurnSecond(playTime));
            String total = String.valueOf(TimerUtils.formatTurnSecond(total_time));
            int progress = getProgress();
            int play = progress * 100 / 500;
            update(course_id,String.valueOf(play),time,total);
        }
    }
    /**
     * 请求点播时间
     */
    private void getCoursePlayPosition(){
        // Asks the server for the last position in this course. When status is "0" and
        // last_position_time is not "0", the seconds are converted by TimerUtils.secToTime and
        // stored as the resume time for roomId. A JSON error is logged, and request failures are
        // ignored.
        TreeMap<String, String> map = new TreeMap<String, String>(String::compareTo);
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", course_id);
        map.put("play_type", "2");
        String keyArray[] = new String[] { "user_id", "token", "course_id", "play_type"};
        String sign = PhoneInfo.getSign(keyArray, map);
        Obtain.getCoursePlayPosition(spUtils.getUserID(), spUtils.getUserToken(), course_id,"2",sign, new NewUrlCallback() {
            @Override
            public void success(String res) {
                new StringBuilder().append(TAG).append("----播放时间----").append(res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")){
                            JSONObject data = jsonObject.getJSONObject("data");
                        String last_position_time = data.getString("last_position_time");
                        if (!last_position_time.equals("0")){
                            int time = Integer.parseInt(last_position_time);
                            String s1 = TimerUtils.secToTime(time);
                            getSpUtils(PlayOfflineActivity.this).setDBY(getRoomId(PlayOfflineActivity.this),s1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String descr) {

            }
        });
    }
    /**
     * 更新点播进度
     * @param course_id
     * @param pageNum
     * @param store_name
     * @param total_lrc_seconds
     */
    private void update(String course_id,String pageNum, String store_name,String total_lrc_seconds){
        // Sends the play ratio. The signature covers user, token, course, ratio and play type,
        // while the position and total seconds are sent unsigned.
        TreeMap<String, String> map = new TreeMap<String, String>(String::compareTo);
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", course_id);
        map.put("play_ratio",pageNum);
        map.put("play_type", "2");
        String keyArray[] = new String[]{"user_id", "token", "course_id", "play_ratio","play_type"};
        String sign = PhoneInfo.getSign(keyArray, map);

        Obtain.updateUserPlayRatio(spUtils.getUserID(), spUtils.getUserToken(), course_id, pageNum,"2", sign,store_name,total_lrc_seconds,new NewUrlCallback() {
            @Override
            public void success(String str) {
                new StringBuilder().append("----").append(str);
            }

            @Override
            public void error(int code, String descr) {

            }
        });
    }

    /**
     * Seeks to the stored resume time for roomId if one exists, and sets isCarry so onDestroy will
     * save the position. If the player refuses the time, the exception is caught.
     */
    private void outOn(){
        if (getSpUtils(PlayOfflineActivity.this).getDBY(getRoomId(PlayOfflineActivity.this)) != null){
            isCarry = true;
            String playAbledTime = getSpUtils(PlayOfflineActivity.this).getDBY(getRoomId(PlayOfflineActivity.this));
            try {
                player.setProgress(playAbledTime);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * 更新点播状态
     * @param store_name
     */
    private void undapeTime(String store_name){
        // Sends the current position in seconds for this course; the signature covers user, token
        // and course only.
        TreeMap<String, String> map = new TreeMap<String, String>(String::compareTo);
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", course_id);
        String keyArray[] = new String[]{"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(keyArray, map);
        Obtain.updateUserPlay(spUtils.getUserID(), spUtils.getUserToken(),course_id,sign,store_name, new NewUrlCallback() {
            @Override
            public void success(String str) {
                new StringBuilder().append("---").append(str);
            }

            @Override
            public void error(int code, String descr) {

            }
        });
    }
    @Override
    public void onBackPressed() {
        if (getOrientation(PlayOfflineActivity.this)){
            if (isPlaying) {
                if (player != null) {
                    player.pause();
                }
                pauseView();
            }
        new StringBuilder().append("----状态--").append(spUtils.getDBYStatus(roomId+"ss"));
        if (num > 495){
            spUtils.setDBY(roomId,"00:00:00");
            spUtils.setDBYStatus(roomId+"ss","2");
        }else {
            spUtils.setDBY(roomId,playTime);
            if (spUtils.getDBYStatus(roomId+"ss") != null){
                if (spUtils.getDBYStatus(roomId+"ss").equals("2")){
                    spUtils.setDBYStatus(roomId+"ss","2");
                }else {
                    spUtils.setDBYStatus(roomId+"ss","1");
                }
            }else {
                spUtils.setDBYStatus(roomId+"ss","1");
            }
            play_online_lock.setImageResource(R.mipmap.unlock);
        }
            isClick = true;
            finish();
        }else {
            play_offline_bj_left.setVisibility(View.GONE);
            chat_layouts.setVisibility(View.GONE);
            play_offline_bj_right.setVisibility(View.GONE);
            isClick = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mtimeHandler.removeMessages(1);
            Message msg = mtimeHandler.obtainMessage(1);
            mtimeHandler.sendMessageDelayed(msg, 5000);
            ceshi.setFocusable(true);
            ceshi.setVisibility(View.VISIBLE);
            play_online_lock.setImageResource(R.mipmap.unlock);
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(getPlayOfflineRela(PlayOfflineActivity.this).getLayoutParams());
            videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            videoLayoutParams.setMargins(0, pptHeight + 100, 0, 0);
            getVideoFrame(PlayOfflineActivity.this).setLayoutParams(videoLayoutParams);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.portrait_playback_speed || id == R.id.landscape_playback_speed) {
            showSpeedPop();
        } else if (id == R.id.portrait_fullScreen || id == R.id.landscape_exit_fullscreen) {
            changeScreen();
        } else if (id == R.id.landscape_backs) {
            changeScreen();
        } else if (id == R.id.portrait_control || id == R.id.landscape_control) {
            if (isPlaying) {
                player.pause();
                pauseView();
            } else {
                player.play();
                playView();
            }
            isPlaying = !isPlaying;
        } else if (id == R.id.speed0_5) {
            speed = 0.5f;
            changeSpeed(speed);
        } else if (id == R.id.speed1) {
            speed = 1f;
            changeSpeed(speed);
        } else if (id == R.id.speed1_2) {
            speed = 1.2f;
            changeSpeed(speed);
        } else if (id == R.id.speed1_5) {
            speed = 1.5f;
            changeSpeed(speed);
        } else if (id == R.id.speed1_8) {
            speed = 1.8f;
            changeSpeed(speed);
        } else if (id == R.id.speed2) {
            speed = 2f;
            changeSpeed(speed);
        }
    }
    /**
     * Applies the speed to the player, updates the labels on both speed buttons and closes the
     * popup, so it must only run while pop_speed exists. Float text shows 1.5f as "1.5X" and 1f as
     * "1.0X".
     */
    private void changeSpeed(float speed){
        this.speed = speed;
        player.setPlaybackSpeed(this.speed);
        landscapePlaybackSpeedBtn.setText(this.speed + "X");
        portraitPlaybackSpeedBtn.setText(this.speed + "X");
        pop_speed.dismiss();
    }
    /**
     * The paused state shows the start icon and playView shows the stop icon; both buttons always
     * change together.
     */
    private void pauseView() {
        landscapeControlBtn.setBackgroundResource(R.mipmap.icon_vedio_start);
        portraitControlBtn.setBackgroundResource(R.mipmap.icon_vedio_start);
    }
    private void playView() {
        landscapeControlBtn.setBackgroundResource(R.mipmap.icon_vedio_stop);
        portraitControlBtn.setBackgroundResource(R.mipmap.icon_vedio_stop);
    }
    /**
     * 切换屏幕
     */

    public void changeScreen() {
        // From portrait to landscape, darkens pptLayout, shows the side-chat button and pins the
        // video frame to the bottom. From landscape to portrait, moves the frame back 100 pixels
        // below pptLayout and hides the side chat. onConfigurationChanged finishes the layout for
        // the new orientation.
        if (getOrientation(PlayOfflineActivity.this)) {
            pptLayout.setBackgroundColor(getResources().getColor(R.color.bg_cache_night));
            isClick = true;
            play_offline_bj_left.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(getPlayOfflineRela(PlayOfflineActivity.this).getLayoutParams());
            videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            videoFrame.setLayoutParams(videoLayoutParams);
        } else {
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(getPlayOfflineRela(PlayOfflineActivity.this).getLayoutParams());
            videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            videoLayoutParams.setMargins(0, getPptHeight(PlayOfflineActivity.this) + 100, 0, 0);
            videoFrame.setLayoutParams(videoLayoutParams);
            isClick = false;
            play_offline_bj_left.setVisibility(View.GONE);
            chat_layouts.setVisibility(View.GONE);
            play_offline_bj_right.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    public void handleContentList(List<ChatBean> last, boolean hasMore) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < last.size(); i++) {
                            if (!allChatList.contains(last.get(i))) {
                                allChatList.add(last.get(i));
                            }
                        }
                        addChatItem();
                        adapter.notifyDataSetChanged();
                        FragmentPlayoffChat.setUpdate(); //加载回复列表
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void handleContent(ChatBean content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (content.toString() != null) {
                    allChatList.add(0, content);
                    addChatItem();
                    adapter.notifyDataSetChanged();
                    int sizes = allChatList.size();
                    int size = teacherList.size();
                    getAllMsgBtn(PlayOfflineActivity.this).setText(String.format("全部聊天记录(%d)", (sizes)));
                    getTeacherMsgBtn(PlayOfflineActivity.this).setText(String.format("只看老师(%d)", (size)));
                }
            }
        });
    }
    @Override
    public void statusCode(int status) {

    }
    @Override
    public void currentTime(String time, int position) {
        playTime = time;
        num = position;
        portraitCurrentTimeText.setText(time);
        landscapeCurrentTimeText.setText(time);
        if (total_time!= null){
            String total_shi = total_time.substring(0, 2);
            String total_fen = total_time.substring(3, 8);
            String current_shi = time.substring(0,2);
            String current_fen = time.substring(3, 8);
            if (total_shi.equals("00")){
                landscapeTotalTimeText.setText(current_fen +"/" + total_fen);
            }else {
                if (current_shi.equals("00")){
                    landscapeTotalTimeText.setText(current_fen +"/" + total_time);
                }else {
                    landscapeTotalTimeText.setText(time + "/" + total_time);
                }
            }
        }else {
            landscapeTotalTimeText.setText(time + "/" + total_time);

        }
        if (isFirst){
            outOn();
            isFirst = false;
        }
        portraitSeekbar.setProgress(position);
    }
    @Override
    public void initPPT(String totalTime, String pptBg, String pptMd5) {
        total_time = totalTime;
        portraitTotalTimeText.setText(totalTime);
    }
    @Override
    public void handleErrorMessage(Exception e) {

    }

    @Override
    public void exit() {

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP){
            if (isForward){
                goToPlay += second;
            }else {
                goToPlay -= second;
            }
            if(isDrag) {
                String timer = TimerUtils.gethours(String.valueOf(goToPlay));
                    new StringBuilder().append(goToPlay).append("---抬起---").append(timer);
                try {
                    player.setProgress(timer);
                }catch (Exception e){
                    e.printStackTrace();
                }
                isDrag = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * On message 1, hides the controls of the current orientation and records this in isgone;
     * single taps and resetTime work with the same flag.
     */
    public class EffectInVisiableHandler extends Handler {

        private EffectInVisiableHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (getOrientation(PlayOfflineActivity.this)){
                    getPortraitPlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.INVISIBLE);
                    getPortraitPlaybackSpeedBtn(PlayOfflineActivity.this).setVisibility(View.GONE);
                    getPlayOfflineBack(PlayOfflineActivity.this).setVisibility(View.GONE);
                    setGone(PlayOfflineActivity.this,false);
                }else {
                    getLandscapeNaviLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
                    getLandscapePlaybackControlLayout(PlayOfflineActivity.this).setVisibility(View.GONE);
                    setGone(PlayOfflineActivity.this,false);
                }
            }
        }
    }
    /**
     * Switches the chat filter and highlights the text of the chosen tab.
     */
    public void otherCallback() {
        chatGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkId) {
                        if (checkId == R.id.allMsg) {
                            adapter.setShowAll(true);
                            getAllMsgBtn(PlayOfflineActivity.this).setTextColor(getResources().getColor(R.color.bg_white_night));
                            getTeacherMsgBtn(PlayOfflineActivity.this).setTextColor(getResources().getColor(R.color.student));
                        } else if (checkId == R.id.teacherMsg) {
                            adapter.setShowAll(false);
                            getAllMsgBtn(PlayOfflineActivity.this).setTextColor(getResources().getColor(R.color.student));
                            getTeacherMsgBtn(PlayOfflineActivity.this).setTextColor(getResources().getColor(R.color.bg_white_night));
                        }
                    }
                });
    }
    @Override
    public void playFinish() {
        isPlaying = false;
        landscapeControlBtn.setBackgroundResource(R.mipmap.icon_vedio_start);
        portraitControlBtn.setBackgroundResource(R.mipmap.icon_vedio_start);
        Toast.makeText(this, "播放完毕", Toast.LENGTH_SHORT).show();
        TimingHandle.removeMessages(1);
        spUtils.setDBYStatus(roomId+"ss","2");
    }
    /**
     * 监听横竖屏
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Android calls this only when the activity handles orientation changes itself. Landscape
        // shows the landscape controls and the lock, hides the tabs, lets pptLayout fill the
        // screen and offsets the gesture overlay from the left by a sixth of the width. Portrait
        // restores the controls and tabs and gives the overlay, the player and pptLayout the
        // full-width 4:3 box.
        super.onConfigurationChanged(configuration);
        new StringBuilder().append("-----屏幕的方向----").append(configuration.orientation);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            play_online_rela_lock.setVisibility(View.VISIBLE);
            landscapeNaviLayout.setVisibility(View.VISIBLE);
            landscapePlaybackControlLayout.setVisibility(View.VISIBLE);
            landscapeCourseTitleText.setVisibility(View.VISIBLE);
            portraitNaviLayout.setVisibility(View.GONE);
            play_offline_back.setVisibility(View.GONE);
                    portraitFullScreenBtn.setBackgroundResource(R.mipmap.icon_vedio_small);
                    portraitPlaybackControlLayout.setVisibility(View.GONE);
                    portraitPlaybackSpeedBtn.setVisibility(View.GONE);
            mplayer.setLayoutParams(lp);
            playoff_tab.setVisibility(View.GONE);
            playoff_vp.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pptLayout.setLayoutParams(lp2);
            PlayView.isDrag = true;
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp3.setMargins(CommonUtils.getScreenWidth(this) * 1/6,0,0,0);
            ceshi.setLayoutParams(lp3);
                } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int screenWidth = CommonUtils.getScreenWidth(this);
            lp1.width = screenWidth;
            lp1.height = screenWidth * 3 / 4;
            ceshi.setLayoutParams(lp1);
            play_online_rela_lock.setVisibility(View.GONE);
            landscapeNaviLayout.setVisibility(View.GONE);
            landscapePlaybackControlLayout.setVisibility(View.GONE);
            landscapeCourseTitleText.setVisibility(View.GONE);
            play_offline_back.setVisibility(View.VISIBLE);
                    portraitFullScreenBtn.setBackgroundResource(R.mipmap.icon_vedio_big);
                    portraitPlaybackSpeedBtn.setVisibility(View.VISIBLE);
                    portraitPlaybackControlLayout.setVisibility(View.VISIBLE);
            playoff_tab.setVisibility(View.VISIBLE);
            playoff_vp.setVisibility(View.VISIBLE);
                    int screenWidth1 = CommonUtils.getScreenWidth(this);
                    lp.width = screenWidth1;
                    lp.height = screenWidth1 * 3 / 4;
                    mplayer.setLayoutParams(lp);
                    pptLayout.setLayoutParams(lp);
                }
            }
}
