/*
 * Plays back a recorded class through a PlaybackPlayer bound to this layout's surfaces, and
 * mirrors the player's callbacks (connect, current and total time, play or pause, chat, first
 * frame, stop) into twin portrait and landscape control sets. Touches on the video area go through
 * a GestureDetector that picks seek, brightness or volume for each gesture; the seek itself is
 * applied on finger-up in dispatchTouchEvent. Three daemon Timers post numbered messages to
 * MyHandler, which counts playing time, uploads it and moves a user-ID watermark. The resume
 * position is kept in SPUtils under the room id and restored once per room; favourites, the lesson
 * list and the play ratio go to the server through Obtain with a PhoneInfo signature.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.ChatMsgRefreshCallback;
import com.lanberio.callback.FirstVideoFrameCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.common.DBYHelper;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.PlaybackPlayer;
import com.lanberio.player.RoomInfoBean;
import com.lanberio.type.StatusCode;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.PlaybackPlayerView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athmodules.mycourse.bean.NoticeUpdate;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.PlayOfflineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.adapter.ChatAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.adapter.PlayCoursseAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans.OnlineBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans.PlayBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans.PlayOnlinebeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.fragment.PlayOnlineFragment;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.PlayView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.RemoteView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.TeacherView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.common.CourseTab;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment.FragmentNewPlayBackChat;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.BrightnessHelper;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.ChangeOrientationHandler;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.DBYLoading;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.OrientationSensorListener;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.Shotter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.ShowChangeLayout;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.VideoGestureRelativeLayout;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.GestureUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.PixelFormat;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handed to the player in initPlayer as its message, video and first-frame listener, so the
 * overrides near the end run when the player calls them. Some of them move to the UI thread with
 * runOnUiThread before touching views; the others set views directly. View.OnClickListener covers
 * the control buttons wired in initView and the six options of the speed popup.
 */
public class NewPlayOnlineActivity extends BaseActivity implements PlaybackMessageCallback,
        View.OnClickListener, VideoCallback, FirstVideoFrameCallback {

    /**
     * Only the starting capacity of the two static chat lists; ArrayList grows past it, so it does
     * not cap how many messages are held.
     */
    private static int chatCapacity = 50;
    /**
     * Static, so it is shared with any other code that reads NewPlayOnlineActivity.course_id.
     * initData sets it from the intent and getImg replaces it when another lesson is picked. It is
     * the key for the favourite, position, ratio and study-time requests.
     */
    public static String course_id;
    public static String course_name;
    /**
     * Request code for the screen-capture permission screen that screen() starts; onActivityResult
     * acts only on this code.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    /**
     * Becomes true as soon as the capture permission is first requested, so the next screen() call
     * captures directly. onActivityResult puts it back to false when the user cancels or when any
     * other result that is not OK comes back.
     */
    public boolean screenshotReady = false;
    private ProgressBar load;
    private String TAG = "NewPlayOnlineActivity";
    /**
     * True while the playback controls are shown. A confirmed single tap hides them when it is
     * true and shows them when it is false; screen(), showSpeedPop and the auto-hide handler set
     * it to false after they hide controls.
     */
    private boolean isgone = true;
    private RelativeLayout activity_play_online;
    /**
     * Course ids the user has favourited. getFavCourse fills it and fav and removeFav keep it in
     * step; favCourse chooses between adding and removing by membership here.
     */
    public final ArrayList<String> favCourseIds = new ArrayList<>();
    /**
     * Maps a course id to its favourite id. removeFav must send the favourite id, not the course
     * id, so this map is the only way back from one to the other.
     */
    public final TreeMap favIdMap = new TreeMap();
    private AudioManager audiomanager;// 音频管理器
    /**
     * Read from STREAM_MUSIC in initData; setCurrentVolume steps currentVolume within
     * 0..maxVolume.
     */
    private int maxVolume = 0, currentVolume;// 最大音量和当前音量
    private GestureDetector mGestureDetector;
    private AudioManager mAudioManager;
    private BrightnessHelper mBrightnessHelper;
    private Window mWindow;
    private Context mContext;
    private RoomInfoBean roomInfoBean;
    /**
     * Static so the static helpers destroyPlayer and setPlay can reach it. onDestroy releases it
     * and sets it to null, after which those helpers do nothing.
     */
    public static PlaybackPlayer playbackPlayer;
    private DBYLoading ui_main_video_loaidng;
    /**
     * Modes held in gestureMode: NONE until the first scroll of a touch picks one of the other
     * three for the rest of that touch.
     */
    private static final int NONE = 0;
    private static final int VOLUME = 1;
    private static final int BRIGHTNESS = 2;
    private static final int FF_REW = 3;
    private int slop;
    private ImageView add_wechat;
    private String roomId;
    private VideoGestureRelativeLayout ly_VG;
    private TeacherView video_teacher;
    /**
     * Daemon timers created in initData. requestTimer posts message 1 every 600 s, pollTimer posts
     * message 2 every 2 s and waterTimer posts message 4 every 180 s. Their tasks run on the timer
     * threads and only post to TimingHandle, so the work itself runs on the handler's thread.
     * onDestroy cancels and nulls each one.
     */
    public Timer requestTimer;
    public Timer pollTimer;
    public Timer waterTimer;
    public Timer diaTimer;
    /**
     * Static switch that statusCode reads when STOPSUCCESS arrives. False means a lesson switch is
     * under way and the player is restarted with the new room; true means the stop closes the
     * screen. Picking a lesson sets it false and the portrait back key sets it true.
     */
    public static boolean isPlay = true;
    private MyHandler TimingHandle;
    /**
     * Hides the controls 5 s after they were last shown or touched; resetTime drops the pending
     * message and queues a fresh one.
     */
    private EffectInVisiableHandler mtimeHandler;
    private String jurl;
    private String pid;
    private String appkey = "YOUR_APP_KEY";
    private String juid = "aaaaaa";
    private String jnickname = "nnnnnnn";
    private String jroomId = "jzf69fb531f4d64ffa9cb4a2c2f4b596ac";
    private String path = "http://playback2.lanberio.com/" + jroomId + File.separator;
    private int playMod = 0;
    private int jrole = 2;
    private int timeOut = 30000;
    /**
     * Lets onResume tell the first resume, right after creation, from later returns; only the
     * later ones call recovery on the player.
     */
    private boolean isFirstRunning = true;
    /**
     * True from connected until playFinish. While it is false, the play buttons and a double tap
     * call startPlayback instead of toggling between play and pause.
     */
    private boolean isPlayerStart = false;
    private RelativeLayout play_online_rela;// 播放性布局
    private ImageView play_online_back;// 返回键
    private RemoteView dbs_student;
    private GLFrameSurface dbs_local;
    private PlayView dbs_teacher;
    private PlaybackPlayerView mPlaybackPlayerView;
    private RelativeLayout screenshot_rl;
    private CheckBox play_online_just_look;// 只看老师
    private LinearLayout play_online_announcement;// 公告
    private ListView play_online_listview;// 课程列表
    private RelativeLayout pptLayout;
    private String littleCourse_id;
    private ListView chatList;
    private ListView chatLists;
    private RadioButton allMsgBtn, teacherMsgBtn;
    private RadioButton playList;
    private RadioGroup chatGroup;
    private float downX, downY;// 按下的位置
    private boolean isAdd = true;
    private boolean isLess = true;
    private boolean isForward = true;
    private long downTime;
    /**
     * Signed seek offset in seconds for the current horizontal drag. Each scroll in FF_REW mode
     * writes it and ACTION_UP consumes it.
     */
    private int second = 0;
    /**
     * Height of the 16:9 video area computed in initView; several layout swaps reuse it for the
     * main area and for the offset of the student view.
     */
    private int heights;
    /**
     * Maps a list position to a lesson id, but only for lessons whose zhibo_status is "3". getSub
     * fills it and uses it to scroll the list to the current lesson.
     */
    private Map<Integer, String> stringMap = new HashMap<>();
    /**
     * Natural measured height of pptLayout plus 100, set once in initPlayer. The teacher and
     * student views are placed below it with top margins derived from it.
     */
    private int pptHeight;// ppt布局的高度
    private Button portraitBackBtn;
    private TextView landscapeCourseTitleText;
    private RelativeLayout landscapeNaviLayout;
    private int oldVolume = 0;// 旧声音
    private int newProgress = 0;
    private int oldProgress = 0;
    private float brightness = 1.0f;
    /**
     * Latest position text from currentTime, in the HH:MM:SS form that the substrings in
     * currentTime assume. It is the base for the ±15 s buttons, for the drag seek and for the
     * position saved on exit. It is null until the first time callback.
     */
    private String zong = null;
    /**
     * Duration text from getTotalTime, null until the player reports it. onDestroy sends the play
     * ratio only when both this and zong are set.
     */
    private String total_time = null;
    private String inRoomTime;
    private SeekBar portraitSeekbar;
    private SeekBar landscapeSeekbar;
    private RelativeLayout landscapePlaybackControlLayout;
    private RelativeLayout portraitPlaybackControlLayout;
    private ImageButton landscapeControlBtn;
    private ImageButton portraitControlBtn;
    private TextView landscapeCurrentTimeText;
    private TextView portraitCurrentTimeText;
    private TextView landscapeTotalTimeText;
    private TextView portraitTotalTimeText;
    private TextView landscapePlaybackSpeedBtn;
    private TextView portraitPlaybackSpeedBtn;
    private ImageButton landscapeFullScreenBtn;
    private ImageButton portraitFullScreenBtn;
    private ImageButton mAnswerButton;
    private ImageButton mHandUpButton;
    private RelativeLayout play_online_click;
    private DialogUtils dialogUtils;
    private TextView tv_change_url;
    private RelativeLayout portraitNaviLayout;
    private ImageView landscapeBackBtn;
    private ImageView landscape_navi_filter;
    private RelativeLayout relativeLayout;
    private ImageButton play_offline_bj_left;
    private ImageButton play_offline_bj_right;
    private RelativeLayout play_online_announ;
    private ImageView play_online_img;
    private RelativeLayout chat_layouts;
    private RelativeLayout my_course_prompt;
    private RelativeLayout portrait_screenshot_rl;
    private RelativeLayout landscape_backs;
    private RelativeLayout screenshot_landscape;
    private RelativeLayout landscape_control_rela;
    private RelativeLayout play_online_ground;
    private ViewPager viewpager;
    private List<Fragment> fragmentList;
    private OptionAdapter optionAdapter;
    private PlayOnlineFragment onlineFragment;
    private ImageView play_online_comment;
    private ImageView play_online_com;
    /**
     * Margin, in pixels of scroll delta, by which horizontal movement must beat vertical movement
     * for a gesture to count as a seek.
     */
    private int offsetX = 1;// 每移动的距离
    private float mBrightness = -1f; // 亮度
    private int mVolume = -1; // 音量
    private ShowChangeLayout scl;
    private ImageView landscape_current_back;
    private ImageView landscape_current_go;
    private TextView play_online_water;
    private RelativeLayout play_online_top;
    public GestureUtils.Screen screenPixels;
    private RelativeLayout play_online_rela_lock;
    private ImageView play_online_lock;
    private ImageView play_online_speed;
    private RelativeLayout chatLayout;
    private LinearLayout play_online_switch;
    /**
     * Index of the next playback URL to try. The line-switch button wraps it to 0 once it reaches
     * the count the player reports.
     */
    private int currentRounte = 0;
    private List<PlayOnlinebeans.DataBean> courseList;
    private PlayCoursseAdapter playCoursseAdapter;
    /**
     * speed is the rate asked for; douSpeed is what setSpeedPlay returns, and it is what the speed
     * buttons display.
     */
    private float speed = 1.0f;
    private float douSpeed = 1.0f;
    private TextView speed0_5,
            speed1,
            speed1_2,
            speed1_5,
            speed1_8,
            speed2;
    /**
     * Wanted play state. The play buttons and a double tap toggle it once playback has started,
     * and onResume applies it again.
     */
    public boolean isPlaying = true;

    private PopupWindow pop_speed;
    private PopupWindow pop_screen;
    private ImageView close_screen_image;

    /**
     * Hides the change indicator scl when message 0 arrives. endGesture replaces any pending
     * message with one due in 500 ms, so the indicator goes away shortly after a gesture ends.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getScl(NewPlayOnlineActivity.this).setVisibility(View.GONE);
        }
    };
    /**
     * False after the user hides the teacher video with a toggle button; showvideo then keeps the
     * teacher view hidden instead of showing it again.
     */
    private boolean isHide = true;
    /**
     * False after hidenVideo. While it is false, a tap that brings the controls back hides the
     * teacher-toggle button.
     */
    private boolean isDisplay = true;
    /**
     * onDown resets it to NONE on every press, and the first onScroll of the gesture chooses the
     * mode.
     */
    public int gestureMode = NONE;// 手势
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            requestTimer.cancel();
        }
    };
    /**
     * ChangeOrientationHandler that receives OrientationSensorListener.ORIENTATION 5 s after
     * changeScreen forces an orientation; onStop drops that pending message.
     */
    private Handler handler;
    /**
     * Set by outOn once a start position has been applied. onDestroy saves zong as the resume
     * position only when this is true.
     */
    private boolean isCarry = false;// 是否继续观看

    /**
     * Set while a horizontal seek drag is in progress. dispatchTouchEvent seeks on ACTION_UP only
     * if it is set, then clears it.
     */
    private boolean isDrag = false;// 是否拖动
    private boolean isEventbus = true;
    /**
     * True while playing (after connected or playPuase(true)) and false after a pause or
     * playFinish. Message 2 adds elapsed time to studySeconds only while it is true.
     */
    private boolean isFrist = true;
    private String comment_id;
    private String types;
    /**
     * True while the screen is unlocked. The lock button hides the landscape bars and the gesture
     * area and sets it false; the next press shows the gesture area again and sets it true.
     */
    private boolean isLock = true;
    private boolean isClick = true;
    /**
     * Makes connected call outOn only once per room. It is cleared after the first connect and set
     * again when a lesson switch restarts the player.
     */
    private boolean isFirst = true;
    private SPUtils spUtils;
    /**
     * Start point of a drag seek, in seconds, taken from zong when a seek gesture begins;
     * dispatchTouchEvent adds second to it on finger-up.
     */
    private int goToPlay = 0;
    private ImageView customized_land_speed;// 定制化视频切换按钮
    private ImageView fav_course;// 收藏

    private Shotter shotter;
    /**
     * Holds "landscape" or "portrait" as set by screen(). It is handed to Shotter both on a direct
     * capture and after permission is granted in onActivityResult.
     */
    private String screenType;

    /**
     * Last reading of TimerUtils.getTime. It starts from the intent and messages 1 and 2 rewrite
     * it. Message 2 subtracts it from the new reading to get elapsed time, and uploadPlayTime does
     * nothing while it is null.
     */
    private String time;
    private SensorManager sm;
    private Sensor sensor;
    private OrientationSensorListener listener;

    private boolean useOpenGl = true;// 是否使用OpenGL显示老师视频，如果此值为false，则已经发生错误
    /**
     * Static and shared by both chat ListViews through the single ChatAdapter. The player's
     * refresh callback replaces allChatList, and teacherList is rebuilt from it.
     */
    public static List<ChatBean> allChatList = new ArrayList<>(chatCapacity);
    public static List<ChatBean> teacherList = new ArrayList<>(chatCapacity);
    public static ChatAdapter adapter;

    private RelativeLayout play_online_ppt;
    private ViewPager play_vp;
    private XTabLayout play_tab;
    private RelativeLayout tab_parent;

    /**
     * Playing time gathered by message 2 between uploads. Message 1 and onDestroy upload it when
     * it is not zero, and message 1 then resets it.
     */
    public int studySeconds;//学习时长
    private ArrayList<String> tabs;
    private MyCourseSubBeans.DataBean playOnlineBean;


    /**
     * Supplies the layout id and, as a side effect, makes the window full screen by setting
     * FLAG_FULLSCREEN with the same value as its mask.
     */
    @Override
    public int getViewId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_play_online;
    }

    /**
     * Binds the views and attaches this activity as click listener to the fullscreen, speed and
     * play controls. It also sizes the video area and the chat panel, one ChatAdapter is shared by
     * both chat lists, and the activity registers with EventBus. Nothing here touches the player.
     */
    @Override
    public void initView() {
        fav_course = findViewById(R.id.fav_course);
        ui_main_video_loaidng = findViewById(R.id.ui_main_video_loaidng);
        add_wechat = findViewById(R.id.add_wechat);
        tab_parent = findViewById(R.id.tab_parent);

        play_tab = findViewById(R.id.play_tab);
        play_vp = findViewById(R.id.play_vp);
        play_online_listview = findViewById(R.id.play_online_listview);
        my_course_prompt = findViewById(R.id.my_course_prompt);// 新手提示
        dbs_local = findViewById(R.id.fixed_stu_img);
        dbs_student = findViewById(R.id.other_stu_img);
        screenshot_rl = findViewById(R.id.screenshot_rl);
        screenshot_landscape = findViewById(R.id.screenshot_landscape);
        landscape_current_back = findViewById(R.id.landscape_current_back);
        landscape_current_go = findViewById(R.id.landscape_current_go);
        play_online_water = findViewById(R.id.play_online_water);
        viewpager = findViewById(R.id.play_online_viewpager);
        play_online_click = findViewById(R.id.play_online_click);
        play_online_ppt = findViewById(R.id.play_online_ppt);
        play_online_top = findViewById(R.id.play_online_top);
        play_online_switch = findViewById(R.id.play_online_switch);
        tv_change_url = findViewById(R.id.tv_change_url);
        play_online_rela_lock = findViewById(R.id.play_online_rela_lock);
        play_online_lock = findViewById(R.id.play_online_lock);
        play_online_speed = findViewById(R.id.play_online_speed);
        customized_land_speed = findViewById(R.id.customized_land_speed);
        relativeLayout = findViewById(R.id.relativeLayout);// 将竖屏设置为一个布局
        portraitNaviLayout = findViewById(R.id.portrait_navi_layout);
        portraitBackBtn = findViewById(R.id.portrait_back);// 竖屏返回按钮

        landscapeNaviLayout = findViewById(R.id.landscape_navi_layout);
        landscapeBackBtn = findViewById(R.id.landscape_back);// 横屏返回按钮
        landscape_backs = findViewById(R.id.landscape_backs);
        landscape_navi_filter = findViewById(R.id.landscape_navi_filter);
        landscape_backs.setOnClickListener(this);
        landscapeCourseTitleText = findViewById(R.id.landscape_course_title);// 横屏课程名称
        pptLayout = findViewById(R.id.pptLayout);
        play_online_ground = findViewById(R.id.play_online_ground);

        portraitPlaybackControlLayout = findViewById(R.id.portrait_playback_control_layout);
        portraitControlBtn = findViewById(R.id.portrait_control);
        portraitControlBtn.setOnClickListener(this);
        portraitFullScreenBtn = findViewById(R.id.portrait_fullScreen);
        portraitFullScreenBtn.setOnClickListener(this);
        portraitSeekbar = findViewById(R.id.portrait_seekBar);
        portraitCurrentTimeText = findViewById(R.id.portrait_current_time);
        portraitCurrentTimeText.setText("00:00");
        portraitTotalTimeText = findViewById(R.id.portrait_total_time);
        portraitTotalTimeText.setText("00:00");
        portraitPlaybackSpeedBtn = findViewById(R.id.portrait_playback_speed);
        portraitPlaybackSpeedBtn.setOnClickListener(this);

        landscapePlaybackControlLayout = findViewById(R.id.landscape_playback_control_layout);// 小尺寸时播放控制
        landscapeControlBtn = findViewById(R.id.landscape_control);// 重播，播放，暂停
        landscape_control_rela = findViewById(R.id.landscape_control_rela);
        landscapeControlBtn.setOnClickListener(this);
        landscapeControlBtn.setOnClickListener(this);

        landscapeCurrentTimeText = findViewById(R.id.landscape_current_time);

        landscapeCurrentTimeText.setText("00:00");
        landscapeFullScreenBtn = findViewById(R.id.landscape_exit_fullscreen);// 全屏
        landscapeFullScreenBtn.setOnClickListener(this);
        landscapePlaybackSpeedBtn = findViewById(R.id.landscape_playback_speed);// 倍速
        landscapePlaybackSpeedBtn.setOnClickListener(this);
        landscapeTotalTimeText = findViewById(R.id.landscape_total_time);// 横屏总时长
        landscapeTotalTimeText.setText("00:00");
        landscapeSeekbar = findViewById(R.id.landscape_seekBar);
        mPlaybackPlayerView = findViewById(R.id.backplayer);// 视频播放界面
        dbs_teacher = findViewById(R.id.play_online_view);
        portrait_screenshot_rl = findViewById(R.id.portrait_screenshot_rl);
        chatLayout = findViewById(R.id.chat_layout);

        // Portrait: the video area takes the full width at 16:9, and the chat panel is pinned to
        // the bottom with the rest of the height. For a 1080 × 2340 screen that gives 1080 × 607
        // (1080 * 9 / 16 with integer division) and a chat height of 2340 − 607 = 1733.
        if (getOrientation(NewPlayOnlineActivity.this)) {
            RelativeLayout.LayoutParams pptPortraitLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int screenHight1 = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
            int screenWidth = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
            screenHight1 = screenWidth * 9 / 16;


            pptPortraitLayoutParams1.width = screenWidth;
            pptPortraitLayoutParams1.height = screenHight1;
            mPlaybackPlayerView.setLayoutParams(pptPortraitLayoutParams1);
            pptLayout.setLayoutParams(pptPortraitLayoutParams1);
            dbs_teacher.setLayoutParams(pptPortraitLayoutParams1);

            ui_main_video_loaidng.setLayoutParams(pptPortraitLayoutParams1);
            heights = screenHight1;

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, the value addRule expects for rules without an anchor
            // such as ALIGN_PARENT_BOTTOM.
            lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            lp2.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
            lp2.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) - heights;
            chatLayout.setLayoutParams(lp2);
        } else {
            // Landscape at start: the screen height is used where portrait uses the width, and the
            // width where portrait uses the height. The video, ppt and chat areas therefore get
            // portrait-style sizes built from the other dimension. dbs_teacher and the loading
            // view keep their layout sizes here.
            RelativeLayout.LayoutParams pptPortraitLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int screenHight1 = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
            int screenWidth = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
            screenHight1 = screenWidth * 9 / 16;
            pptPortraitLayoutParams1.width = screenWidth;
            pptPortraitLayoutParams1.height = screenHight1;
            mPlaybackPlayerView.setLayoutParams(pptPortraitLayoutParams1);
            pptLayout.setLayoutParams(pptPortraitLayoutParams1);

            heights = screenHight1;

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            lp2.width = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
            lp2.height = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) - heights;
            chatLayout.setLayoutParams(lp2);
        }


        allMsgBtn = findViewById(R.id.allMsg);
        teacherMsgBtn = findViewById(R.id.teacherMsg);
        chatGroup = findViewById(R.id.chatGroup);
        chatList = findViewById(R.id.chatList);
        play_online_just_look = findViewById(R.id.play_online_just_look);
        play_online_announcement = findViewById(R.id.play_online_announcement);// 公告
        play_online_announ = findViewById(R.id.play_online_announ);// 公告内容
        play_online_img = findViewById(R.id.play_online_img);// 公告箭头
        playList = findViewById(R.id.playList);

        chatList.setVisibility(View.VISIBLE);
        // One adapter holds both static lists and serves chatList and chatLists, so a single
        // notifyDataSetChanged refreshes both views.
        adapter = new ChatAdapter(this, allChatList, teacherList);
        chatList.setAdapter(adapter);

        chat_layouts = findViewById(R.id.chat_layouts);// 聊天布局
        play_offline_bj_left = findViewById(R.id.play_offline_bj_left);
        play_offline_bj_right = findViewById(R.id.play_offline_bj_right);

        play_online_comment = findViewById(R.id.play_online_comment);

        play_online_com = findViewById(R.id.play_online_com);
        chatLists = findViewById(R.id.chatLists);
        chatLists.setVisibility(View.VISIBLE);
        chatLists.setAdapter(adapter);

        load = findViewById(R.id.load);
        video_teacher = findViewById(R.id.video_teacher);
        activity_play_online = findViewById(R.id.activity_play_online);
        scl = findViewById(R.id.scl);


        // Kept apart from the audiomanager set in initData; onDown reads the current volume
        // through this one.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();


        play_online_rela = findViewById(R.id.play_online_rela);
        play_online_back = findViewById(R.id.play_online_back);
        // Needed so getImg receives PlayBeans. Because the subscription is sticky, a PlayBeans
        // that was already posted is delivered at once, and getImg ignores it while playbackPlayer
        // is still null. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * The static accessors below take the activity as a parameter and read or write its private
     * fields; each setter returns the value it stores.
     */
    public static String getRoomId(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.roomId;
    }


    /**
     * 设置定制水印
     */
    public static void refreshWaterMark(NewPlayOnlineActivity playOnlineActivity) {
        playOnlineActivity.waterMark();
    }

    public static RelativeLayout getPptLayout(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.pptLayout;
    }

    public static boolean setFirst(NewPlayOnlineActivity playOnlineActivity, boolean first) {
        return playOnlineActivity.isFirst = first;
    }

    public static ImageView getCustomizedLandSpeed(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.customized_land_speed;
    }

    public static String getPid(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.pid;
    }

    public static boolean isLocked(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.isLock;
    }

    public static boolean setLocked(NewPlayOnlineActivity playOnlineActivity, boolean locked) {
        return playOnlineActivity.isLock = locked;
    }

    public static RelativeLayout getLandscapePlaybackControlLayout(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.landscapePlaybackControlLayout;
    }

    public static RelativeLayout getLandscapeNaviLayout(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.landscapeNaviLayout;
    }

    public static RelativeLayout getPlayOnlineRela(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_rela;
    }

    public static ImageView getPlayOnlineLock(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_lock;
    }

    public static int getCurrentRoute(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.currentRounte;
    }

    public static int setCurrentRoute(NewPlayOnlineActivity playOnlineActivity, int route) {
        return playOnlineActivity.currentRounte = route;
    }

    /**
     * Returns the old value and leaves currentRounte one higher.
     */
    public static int incrementCurrentRoute(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.currentRounte++;
    }

    public static int getHeights(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.heights;
    }

    public static RemoteView getDbsStudent(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.dbs_student;
    }

    public static SPUtils getSpUtils(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.spUtils;
    }

    public static GLFrameSurface getDbsLocal(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.dbs_local;
    }

    public static RelativeLayout getPlayOnlineRelaLock(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_rela_lock;
    }

    public static boolean isGone(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.isgone;
    }

    public static boolean setGone(NewPlayOnlineActivity playOnlineActivity, boolean gone) {
        return playOnlineActivity.isgone = gone;
    }

    public static PopupWindow getPopScreen(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.pop_screen;
    }

    /**
     * Runs addChatItem to rebuild teacherList; callers must notify the adapter themselves.
     */
    public static void refreshChatItems(NewPlayOnlineActivity playOnlineActivity) {
        playOnlineActivity.addChatItem();
    }

    public static RelativeLayout getPlayOnlineAnnoun(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_announ;
    }

    public static ImageView getPlayOnlineImg(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_img;
    }

    public static ShowChangeLayout getScl(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.scl;
    }

    public static DBYLoading getUiMainVideoLoading(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.ui_main_video_loaidng;
    }

    public static RelativeLayout getPortraitPlaybackControlLayout(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.portraitPlaybackControlLayout;
    }

    public static ListView getPlayOnlineListview(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_listview;
    }


    /**
     * Rebuilds teacherList from scratch, keeping the entries whose role is 1 in their order in
     * allChatList. Clearing first means repeated calls never duplicate entries.
     */
    private void addChatItem() {
        teacherList.clear();
        for (ChatBean chatBean : allChatList) {
            if (chatBean.getRole() == 1) {
                teacherList.add(chatBean);
            }
        }
    }

    public static TextView getPortraitPlaybackSpeedBtn(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.portraitPlaybackSpeedBtn;
    }

    public static TextView getTvChangeUrl(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.tv_change_url;
    }

    /**
     * 改变倍速
     *
     * @param s 倍速
     */
    private void changeSpeed(float s) {
        // The rate passed in is stored, but both speed buttons show the value that setSpeedPlay
        // returns, for example "1.5X". Only the popup options reach this method, so showSpeedPop
        // has already created pop_speed.
        speed = s;
        douSpeed = playbackPlayer.setSpeedPlay(s);
        landscapePlaybackSpeedBtn.setText(douSpeed + "X");
        portraitPlaybackSpeedBtn.setText(douSpeed + "X");
        // Closing the popup and setting isgone back to true lets the next tap hide the controls
        // again.
        pop_speed.dismiss();
        isgone = true;
    }

    @SuppressLint("WrongConstant")
    private Intent createScreenCaptureIntent() {
        // The returned intent opens the system dialog that asks permission to record the screen.
        // Its result comes back to onActivityResult under REQUEST_MEDIA_PROJECTION.
        MediaProjectionManager mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return mMediaProjectionManager.createScreenCaptureIntent();
    }

    public static ImageView getFavCourseView(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.fav_course;
    }

    public static ImageView getPlayOnlineBack(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_back;
    }

    /**
     * Only stops playback. When STOPSUCCESS arrives, statusCode either restarts with new room data
     * or releases the player and finishes, depending on isPlay.
     */
    public static void destroyPlayer() {
        if (playbackPlayer != null) {
            playbackPlayer.stopPlayback();
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which casts to
     * 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static PlayCoursseAdapter getPlayCoursseAdapter(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.playCoursseAdapter;
    }

    public static RelativeLayout getPlayOnlineTop(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_top;
    }

    /**
     * Clears the per-gesture volume and brightness markers and schedules scl to hide in 500 ms,
     * cancelling any earlier pending hide.
     */
    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);
    }


    public static void takeScreenshot(NewPlayOnlineActivity playOnlineActivity) {
        playOnlineActivity.screen();
    }

    public static boolean isDisplayed(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.isDisplay;
    }


    /**
     * Asks the server to favourite the course, signing user_id, token and course_id. On status "0"
     * the reply's data is kept as the favourite id, the star turns orange, the id joins
     * favCourseIds and a sticky NoticeUpdate is posted. Any other status, a failed request or
     * unreadable JSON changes nothing.
     */
    private void fav(final String courseId) {
        final TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", courseId);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
        Obtain.addCourseFav(spUtils.getUserID(), sign, courseId, spUtils.getUserToken(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    if ("0".equals(status)) {
                        ToastUtils.showToast(NewPlayOnlineActivity.this, "收藏成功");
                        getFavCourseView(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star_orange));
                        favIdMap.put(courseId, data);
                        favCourseIds.add(courseId);
                        EventBus.getDefault().postSticky(new NoticeUpdate());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void error(int i, String result) {

            }
        });
    }

    /**
     * Toggles by membership in favCourseIds, which getFavCourse fills when the screen opens and
     * fav and removeFav keep up to date.
     */
    private void favCourse(String courseId) {
        // Each tap sends a request even if an earlier one has not answered yet, because the list
        // only changes in the success callbacks.
        if (favCourseIds.contains(courseId)) {
            removeFav(courseId);
        } else {
            fav(courseId);
        }
    }

    public static void toggleFavorite(NewPlayOnlineActivity playOnlineActivity, String courseId) {
        playOnlineActivity.favCourse(courseId);
    }

    /**
     * 播放器是否已开始播放
     */
    public static boolean isPlayerStarted(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.isPlayerStart;
    }


    /**
     * Fetches the server's last position for course_id with play_type "2". A value other than "0",
     * in seconds, is turned into a time string by TimerUtils.secToTime and stored under roomId
     * through setDBY, where outOn reads it; "0" leaves the locally stored value alone. The reply
     * is asynchronous, so if connected has already run outOn, the new value only applies to a
     * later start.
     */
    private void getCoursePlayPosition() {
        final TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", course_id);
        map.put("play_type", "2");
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id", "play_type"}, map);
        Obtain.getCoursePlayPosition(spUtils.getUserID(), spUtils.getUserToken(), course_id, "2", sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String last_position_time = data.getString("last_position_time");
                        if (!last_position_time.equals("0")) {
                            int times = Integer.parseInt(last_position_time);
                            String secToTime = TimerUtils.secToTime(times);
                            getSpUtils(NewPlayOnlineActivity.this).setDBY(getRoomId(NewPlayOnlineActivity.this), secToTime);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int i, String result) {

            }
        });
    }

    /**
     * Asks which of the given course ids are favourites; only the current course_id is sent,
     * joined by PhoneInfo.listToString with ','. When data is a JSONObject, its keys are
     * favourited course ids and its values their favourite ids; data of any other type adds
     * nothing. The star is then set from favCourseIds, orange if the course is in it.
     */
    private void getFavCourse() {
        ArrayList<String> ids = new ArrayList<>();

        ids.add(course_id);
        final String s = PhoneInfo.listToString(ids, ',');
        final TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("fav_type", Constants.COURSETYPE);
        map.put("source_ids", s);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "source_ids"}, map);
        Obtain.getFavidsBySourceids(spUtils.getUserID(), spUtils.getUserToken(), Constants.COURSETYPE, s, sign, "0", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.get("data") instanceof JSONObject) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                            String key = it.next();
                            favCourseIds.add(key);
                            String favId = data.getString(key);
                            favIdMap.put(key, favId);
                        }

                    }
                    if (favCourseIds.contains(course_id)) {
                        getFavCourseView(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star_orange));
                    } else {
                        getFavCourseView(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int i, String result) {
            }
        });
    }

    /**
     * 初始化课程tab
     */
    private void getMyCourseInfo() {
        // The tabs come from initTab, which reads the bean passed in the intent; nothing here
        // waits for a request.
        final TreeMap map = new TreeMap();
        map.put("course_id", littleCourse_id);
        PhoneInfo.getSign(new String[]{"course_id"}, map);
        initTab();
    }


    //1表示竖屏，2表示横屏
    public static boolean getOrientation(Context context) {
        // True only for ORIENTATION_PORTRAIT. Landscape and an undefined orientation both return
        // false, so every false branch in this class is the landscape layout.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            return false;
        }
    }


    public static RelativeLayout getMyCoursePrompt(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.my_course_prompt;
    }

    public static int getOffsetX(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.offsetX;
    }

    public static String getZong(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.zong;
    }

    public static int setGoToPlay(NewPlayOnlineActivity playOnlineActivity, int goToPlays) {
        return playOnlineActivity.goToPlay = goToPlays;
    }

    /**
     * 初始化弹出界面的控件
     */
    private void initPopSpeed(View view) {
        // Must run on the view inflated in showSpeedPop before initPopSpeedListener, which uses
        // these fields.
        speed0_5 = (TextView) view.findViewById(R.id.speed0_5);
        speed1 = (TextView) view.findViewById(R.id.speed1);
        speed1_2 = (TextView) view.findViewById(R.id.speed1_2);
        speed1_5 = (TextView) view.findViewById(R.id.speed1_5);
        speed1_8 = (TextView) view.findViewById(R.id.speed1_8);
        speed2 = (TextView) view.findViewById(R.id.speed2);
    }

    /**
     * 初始化弹出界面的点击事件
     */
    private void initPopSpeedListener() {
        // Each option goes to onClick, which sets the matching rate through changeSpeed.
        speed0_5.setOnClickListener(this);
        speed1.setOnClickListener(this);
        speed1_2.setOnClickListener(this);
        speed1_5.setOnClickListener(this);
        speed1_8.setOnClickListener(this);
        speed2.setOnClickListener(this);
    }

    private void initScreenListener() {
        close_screen_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPlayOnlineActivity.getPopScreen(NewPlayOnlineActivity.this).dismiss();
            }
        });
    }

    /**
     * 初始化对应的tab的列表数据及相关操作
     */
    private void initTab() {
        // CourseTab builds the tab titles into tabs and wires play_tab to play_vp, using the bean
        // from the intent together with pid and course_id; add_wechat is passed along to it.
        tabs = new ArrayList<>();
        final CourseTab tab = new CourseTab();
        tab.setData(playOnlineBean);
        tab.init(tabs, play_tab, play_vp, this, "playOnline", pid, course_id, null, add_wechat);
    }

    public static SeekBar getPortraitSeekbar(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.portraitSeekbar;
    }

    public static RelativeLayout getActivityPlayOnline(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.activity_play_online;
    }

    public static GestureDetector getGestureDetector(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.mGestureDetector;
    }

    public static void adjustVolume(NewPlayOnlineActivity playOnlineActivity, float deltaX, float deltaY, float threshold) {
        playOnlineActivity.setCurrentVolume(deltaX, deltaY, threshold);
    }

    public static ImageView getPlayOnlineComment(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_comment;
    }

    public static List getCourseList(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.courseList;
    }

    public static RelativeLayout getChatLayouts(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.chat_layouts;
    }

    public static int setSecond(NewPlayOnlineActivity playOnlineActivity, int seconds) {
        return playOnlineActivity.second = seconds;
    }

    public static ImageButton getPlayOfflineBjRight(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_offline_bj_right;
    }

    public static int getNewProgress(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.newProgress;
    }


    /**
     * Posts the notify to the UI thread, so this method may be called from a player callback
     * thread.
     */
    private void notifyAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static String getLogTag(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.TAG;
    }

    public static boolean setDrag(NewPlayOnlineActivity playOnlineActivity, boolean drag) {
        return playOnlineActivity.isDrag = drag;
    }

    /**
     * Seeks to the position stored locally for roomId, or to 00:00:00 when none is stored, and
     * sets isCarry so onDestroy will save the position reached. connected calls it only once per
     * room, while isFirst is set. A failing setProgress is logged, but isCarry is still set to
     * true.
     */
    private void outOn() {
        if (spUtils.getDBY(roomId) != null) {
            isCarry = true;
            try {
                playbackPlayer.setProgress(spUtils.getDBY(roomId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isCarry = true;
            try {
                playbackPlayer.setProgress("00:00:00");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static PlaybackPlayerView getPlaybackPlayerView(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.mPlaybackPlayerView;
    }

    public static int setOldProgress(NewPlayOnlineActivity playOnlineActivity, int progress) {
        return playOnlineActivity.oldProgress = progress;
    }

    public static boolean setClick(NewPlayOnlineActivity playOnlineActivity, boolean click) {
        return playOnlineActivity.isClick = click;
    }

    public static int setOldVolume(NewPlayOnlineActivity playOnlineActivity, int volume) {
        return playOnlineActivity.oldVolume = volume;
    }

    public static PlayView getDbsTeacher(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.dbs_teacher;
    }

    public static AudioManager getAudioManager(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.mAudioManager;
    }


    private void removeFav(final String courseId) {
        // The favourite id comes from favIdMap, which getFavCourse or fav filled. On status "0"
        // the star turns grey, both collections drop the course and a sticky NoticeUpdate is
        // posted; otherwise nothing changes.
        final String favId = (String) favIdMap.get(courseId);
        final TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("fav_id", favId);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, map);
        Obtain.removeFavCourse(spUtils.getUserID(), sign, favId, spUtils.getUserToken(), new NewUrlCallback() {

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("0".equals(jsonObject.getString("status"))) {
                        NewPlayOnlineActivity.getFavCourseView(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star));
                        favIdMap.remove(courseId);
                        favCourseIds.remove(courseId);
                        EventBus.getDefault().postSticky(new NoticeUpdate());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    public static ImageButton getPlayOfflineBjLeft(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_offline_bj_left;
    }

    public static String setInRoomTime(NewPlayOnlineActivity playOnlineActivity, String inTime) {
        return playOnlineActivity.inRoomTime = inTime;
    }

    /**
     * 具体截屏代码
     */
    private void screen() {
        // Hides the controls of the current orientation so they stay out of the image, and marks
        // them hidden. The first call has no capture permission yet: it sets screenshotReady and
        // opens the permission dialog, and the capture happens in onActivityResult. Later calls
        // build a Shotter with -1 as the result code and capture at once. onFinish restores only
        // the landscape controls; the portrait ones come back on the next tap.
        screenType = "";
        if (!getOrientation(this)) {
            screenType = "landscape";
            landscapeNaviLayout.setVisibility(View.GONE);
            landscapePlaybackControlLayout.setVisibility(View.GONE);
            play_online_rela_lock.setVisibility(View.GONE);
        } else {
            portraitPlaybackControlLayout.setVisibility(View.INVISIBLE);

            portraitPlaybackSpeedBtn.setVisibility(View.GONE);
            tv_change_url.setVisibility(View.GONE);
            play_online_back.setVisibility(View.GONE);
            play_online_speed.setVisibility(View.GONE);
            play_online_top.setVisibility(View.GONE);
            screenType = "portrait";
        }
        isgone = false;

        try {
            if (screenshotReady) {
                shotter = new Shotter(this, -1);
                shotter.setType(screenType);
                shotter.setSize("small");
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish(String path) {
                        ToastUtils.showToast(NewPlayOnlineActivity.this, "截图已保存在相册");
                        if (!getOrientation(NewPlayOnlineActivity.this)) {
                            getLandscapeNaviLayout(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                            getLandscapePlaybackControlLayout(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                            getPlayOnlineRelaLock(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                            setGone(NewPlayOnlineActivity.this, true);
                        }
                    }
                });
            } else {
                screenshotReady = true;
                startActivityForResult(createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 滑动改变声音大小
     *
     * @param x 水平滑动距离
     * @param y 竖直滑动距离
     */
    private void setCurrentVolume(float x, float y, float m) {
        // Moves the music volume by one step per scroll event when vertical movement dominates.
        // GestureDetector's distanceY is the previous Y minus the current one, so moving the
        // finger up gives y > 3 and raises the volume, and moving it down gives y < −3 and lowers
        // it. Between −3 and 3 the volume is written back unchanged. For example, at 7 of 15, y =
        // 5 gives 8.
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
        scl.setProgressMax(maxVolume);
        scl.setProgressMax(15);
        if (Math.abs(y) > Math.abs(x)) {
            if (y > 3) {
                if (currentVolume < maxVolume) {
                    currentVolume++;
                }
                scl.setImageResource(R.drawable.volume_higher_w);
            } else if (y < -3) {
                if (currentVolume > 0) {
                    currentVolume--;
                    // The mute icon is set only when a step lands on 0; the upward branch switches
                    // back to the raised-volume icon.
                    if (currentVolume == 0) {
                        scl.setImageResource(R.drawable.volume_off_w);
                    }
                }
            }
            audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            scl.setProgress(currentVolume);
            scl.show();
        }
    }


    /**
     * Resumes the static player through recovery when one exists.
     */
    public static void setPlay() {
        if (playbackPlayer != null) {
            playbackPlayer.recovery();
        }
    }


    /**
     * 调整倍速
     */
    private void showSpeedPop() {
        // In landscape the navigation and control bars are hidden while the popup is up, and
        // isgone is cleared in both orientations. The window is 200 × 300 dp, centred over the
        // player, not focusable but touchable, and it closes on outside touches. Every call makes
        // a new PopupWindow and new option views.
        if (!getOrientation(NewPlayOnlineActivity.this)) {
            landscapeNaviLayout.setVisibility(View.GONE);
            landscapePlaybackControlLayout.setVisibility(View.GONE);
        }
        isgone = false;
        View inflate = View.inflate(this, R.layout.pop_speed, null);
        int w = CommonUtils.dp2px(this, 200);
        int h = CommonUtils.dp2px(this, 300);
        pop_speed = new PopupWindow(inflate, w, h);


        pop_speed.setOutsideTouchable(true);
        pop_speed.setFocusable(false);
        pop_speed.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa000000")));
        pop_speed.setTouchable(true);
        pop_speed.setAnimationStyle(R.style.dialogWindowAnim);
        pop_speed.showAtLocation(mPlaybackPlayerView, Gravity.CENTER, 0, 0);
        initPopSpeed(inflate);
        initPopSpeedListener();
    }

    /**
     * Adds num labels, 线路0 up to 线路(num−1), to play_online_switch and leaves the container hidden;
     * initPlayer calls it with 3. Each call adds more labels without removing the old ones.
     */
    private void showplayUrlList(int num) {
        for (int i = 0; i < num; i++) {
            TextView textView = new TextView(this);
            textView.setText("线路" + i);
            play_online_switch.addView(textView);
        }
        play_online_switch.setVisibility(View.GONE);
    }


    public static void startCusomizedPlayBackActivity(Context context) {
        context.startActivity(new Intent(context, PlayOfflineActivity.class));
    }

    public static boolean isUseOpenGl(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.useOpenGl;
    }

    public static MyHandler getTimingHandle(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.TimingHandle;
    }

    public static boolean setUseOpenGl(NewPlayOnlineActivity playOnlineActivity, boolean openGL) {
        return playOnlineActivity.useOpenGl = openGL;
    }

    public static Map getStringMap(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.stringMap;
    }

    /**
     * Sends a play time for course_id. Only user_id, token and course_id are signed, so time is
     * sent outside the signature. The reply is ignored.
     */
    private void undapeTime(String time) {
        TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", course_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
        Obtain.updateUserPlay(spUtils.getUserID(), spUtils.getUserToken(), course_id, sign, time, new NewUrlCallback() {

            @Override
            public void success(String result) {
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    /**
     * Reports play progress: playRatio is a percentage, and currentTime and tatolTime are seconds
     * as strings (see onDestroy). The signature covers user_id, token, the course id, play_ratio
     * and play_type "2"; both times are sent outside it. Replies and errors are ignored.
     */
    private void update(String course_id1, String playRatio, final String currentTime, final String tatolTime) {
        TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", course_id1);
        map.put("play_ratio", playRatio);
        map.put("play_type", "2");
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id", "play_ratio", "play_type"}, map);
        Obtain.updateUserPlayRatio(spUtils.getUserID(), spUtils.getUserToken(), course_id1, playRatio, "2", sign, currentTime, tatolTime, new NewUrlCallback() {
            @Override
            public void success(String result) {
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    public static boolean setHidden(NewPlayOnlineActivity playOnlineActivity, boolean hiden) {
        return playOnlineActivity.isHide = hiden;
    }

    public static String getTime(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.time;
    }

    public static ImageView getPlayOnlineSpeed(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_speed;
    }

    public static String setTime(NewPlayOnlineActivity playOnlineActivity, String times) {
        return playOnlineActivity.time = times;
    }


    /**
     * 定制化水印
     */
    private void waterMark() {

        // Shows the user id at a random spot, at most 520 × 480 px from the top left in portrait
        // and 800 × 480 px in landscape; Math.random() of 0.25 gives a left margin of 130 or 200.
        // It then queues message 3 to hide the text after 2 s. waterTimer repeats this every 180 s
        // through message 4.
        CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
        if (getOrientation(NewPlayOnlineActivity.this)) {
            play_online_water.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) play_online_water.getLayoutParams();
            laParams.leftMargin = (int) (Math.random() * 520);
            laParams.topMargin = (int) (Math.random() * 480);
            play_online_water.setLayoutParams(laParams);
            play_online_water.setText(spUtils.getUserID());
            play_online_water.invalidate();
            TimingHandle.sendEmptyMessageDelayed(3, 2000);
        } else {
            play_online_water.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) play_online_water.getLayoutParams();
            laParams.leftMargin = (int) (Math.random() * 800);
            laParams.topMargin = (int) (Math.random() * 480);
            play_online_water.setLayoutParams(laParams);
            play_online_water.setText(spUtils.getUserID());
            play_online_water.invalidate();
            TimingHandle.sendEmptyMessageDelayed(3, 2000);
        }
    }

    public static TeacherView getVideoTeacher(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.video_teacher;
    }


    public static void loadPlayPosition(NewPlayOnlineActivity playOnlineActivity) {
        playOnlineActivity.getCoursePlayPosition();
    }

    public static int getPptHeight(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.pptHeight;
    }

    public static boolean isFrist(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.isFrist;
    }

    public static RelativeLayout getPlayOnlineClick(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_click;
    }

    public static TextView getPlayOnlineWater(NewPlayOnlineActivity playOnlineActivity) {
        return playOnlineActivity.play_online_water;
    }

    /**
     * Posts message 8 to the TimingHandle of the activity in its field, which must be set before
     * the task runs. MyHandler has no case 8, so the message has no effect there.
     */
    public class DiaTimerTask extends TimerTask {
        public NewPlayOnlineActivity activity;

        @Override
        public void run() {
            Message message = new Message();
            message.what = 8;
            getTimingHandle(activity).sendMessage(message);
        }
    }


    /**
     * Runs every 600 s on requestTimer's thread and only posts message 1, so the upload check runs
     * on the handler's thread.
     */
    public class RequestTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            getTimingHandle(NewPlayOnlineActivity.this).sendMessage(message);
        }
    }

    /**
     * Runs every 2 s on pollTimer's thread and posts message 2 for the study-time count.
     */
    public class PollTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            getTimingHandle(NewPlayOnlineActivity.this).sendMessage(message);
        }
    }

    /**
     * Runs every 180 s on waterTimer's thread and posts message 4 to draw the watermark again.
     */
    public class WaterTimertask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 4;
            getTimingHandle(NewPlayOnlineActivity.this).sendMessage(message);
        }
    }


    /**
     * Turns the timer messages into UI work: 1 uploads and resets the study time, 2 adds elapsed
     * playing time, 3 hides the watermark and 4 draws it again; other codes are ignored. All work
     * is skipped once the weakly referenced activity has been collected.
     */
    public class MyHandler extends Handler {

        private WeakReference<NewPlayOnlineActivity> activityWeakReference;

        public MyHandler(NewPlayOnlineActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewPlayOnlineActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Every 600 s: upload any gathered time, reset the counter at once without
                    // waiting for the reply, and take a fresh time reading.
                    case 1:
                        if (studySeconds != 0) {
                            uploadPlayTime();
                            studySeconds = 0;
                        }
                        time = TimerUtils.getTime();
                        break;
                    // Every 2 s: while playing, add the difference between the current getTime
                    // reading and the previous one. time is rewritten on every tick, whether
                    // playing or not, so pauses are not counted. For example, readings of 1000 and
                    // 1002 add 2. Both readings must parse as long.
                    case 2:
                        if (isFrist(NewPlayOnlineActivity.this)) {
                            // 截止当前时间，上次发送请求时的时间，差值
                            long interval = Long.parseLong(TimerUtils.getTime()) - Long.parseLong(getTime(NewPlayOnlineActivity.this));
                            studySeconds += interval;
                        }
                        time = TimerUtils.getTime();

                        break;
                    // Ends a watermark display that waterMark queued.
                    case 3:
                        getPlayOnlineWater(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                        break;
                    case 4://水印定时
                        refreshWaterMark(NewPlayOnlineActivity.this);
                        break;
                }
            }
        }
    }

    /**
     * Makes first full size and centred, and puts second at dbs_local's size aligned right, with a
     * top margin equal to dbs_local's width and a right margin equal to its height. Removing both
     * views and adding first, then second, makes second draw above first; setZOrderOnTop and
     * setZOrderMediaOverlay lift sec's surface above other surfaces.
     */
    private void zoomOpera(View first, PlayView fir, View second, RemoteView sec) {
        RelativeLayout pt = (RelativeLayout) first.getParent();
        pt.removeView(second);
        pt.removeView(first);
        RelativeLayout.LayoutParams pptLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pptLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        first.setLayoutParams(pptLayoutParams);
        RelativeLayout.LayoutParams studentParams = new RelativeLayout.LayoutParams(dbs_local.getWidth(), dbs_local.getHeight());
        studentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        int top = dbs_local.getWidth();
        int bottom = dbs_local.getHeight();
        studentParams.setMargins(0, top, bottom, 0);
        sec.setZOrderOnTop(true);
        sec.setZOrderMediaOverlay(true);
        second.setLayoutParams(studentParams);
        pt.addView(first);
        pt.addView(second);
    }


    /**
     * Gesture callbacks for touches on play_online_rela: a double tap toggles play, a scroll
     * chooses and applies seek, brightness or volume, and a single tap shows or hides the
     * controls.
     */
    public class Doubleclick extends GestureDetector.SimpleOnGestureListener {


        /**
         * 双击
         *
         * @param event
         * @return
         */
        @Override
        public boolean onDoubleTap(final MotionEvent event) {
            // Same rule as the play buttons: start playback if it never started, otherwise flip
            // isPlaying and apply it.
            if (!NewPlayOnlineActivity.isPlayerStarted(NewPlayOnlineActivity.this)) {
                playbackPlayer.startPlayback();
            } else {
                isPlaying = !isPlaying;
                playbackPlayer.play(isPlaying);
            }

            return false;
        }


        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {

            return false;
        }

        /**
         * Each press starts a new gesture: the mode goes back to NONE, and the progress and volume
         * at the start are recorded. Returning true tells GestureDetector the gesture is being
         * handled.
         */
        @Override
        public boolean onDown(MotionEvent e) {

            //每次按下的时候都重置当前的状态
            gestureMode = NONE;
            setOldProgress(NewPlayOnlineActivity.this, getNewProgress(NewPlayOnlineActivity.this));
            setOldVolume(NewPlayOnlineActivity.this, getAudioManager(NewPlayOnlineActivity.this).getStreamVolume(AudioManager.STREAM_MUSIC));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }


        /**
         * 滑动：快进快退、调节亮度、调节音量
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll event of a touch only chooses the mode; later events act on it.
            switch (gestureMode) {
                case NONE://判断是快进快退、调节亮度还是调节音量
                    // It is a seek if horizontal movement beats vertical movement by more than
                    // offsetX (for example dx 8 and dy 3: 5 > 1). The seek base goToPlay is taken
                    // from zong here, so with no time report yet it keeps its last value.
                    // Otherwise the left half of the screen controls brightness and the right half
                    // volume, split at half of activity_play_online's width.
                    if (Math.abs(distanceX) - Math.abs(distanceY) > getOffsetX(NewPlayOnlineActivity.this)) {
                        if (getZong(NewPlayOnlineActivity.this) != null) {
                            String gotime = TimerUtils.getTimes(getZong(NewPlayOnlineActivity.this));
                            int goTime = Integer.parseInt(gotime);
                            setGoToPlay(NewPlayOnlineActivity.this, goTime);
                        }
                        gestureMode = FF_REW;
                    } else if (e1.getX() < getActivityPlayOnline(NewPlayOnlineActivity.this).getWidth() / 2) {
                        gestureMode = BRIGHTNESS;
                    } else {
                        gestureMode = VOLUME;
                    }
                    break;
                case VOLUME:
                    // Each event changes the volume by at most one step.
                    adjustVolume(NewPlayOnlineActivity.this, distanceX, distanceY, 6);
                    break;
                case BRIGHTNESS:
                    double bg = distanceY;
                    // distanceY above 0.5 (finger moving up) brightens by 5/255, and below −0.5
                    // dims by 5/255. Tiny movements change nothing but still show the indicator.
                    if (bg > 0.5 && Math.abs(distanceY) > 0.5) {
                        setBrightness(5);
                    }
                    if (bg < 0.5 && Math.abs(distanceY) > 0.5) {
                        setBrightness(-5);
                    }
                    scl.setImageResource(R.drawable.brightness_w);
                    scl.show();
                    break;
                case FF_REW:
                    //  快进快退的模块
                    VelocityTracker tracker = VelocityTracker.obtain();
                    tracker.addMovement(e2);   // 加入移动事件
                    tracker.computeCurrentVelocity(1000); // 设置units的值为1000，意思为一秒时候的速度。
                    tracker.getXVelocity(0);// 当前的速度 和 它的 方向
                    // The offset is 0.3 s per pixel of total horizontal travel since the press,
                    // not per event: 200 px to the right gives +60 s, 50 px to the left gives −15
                    // s. The cast to int truncates toward zero, so −2.1 becomes −2. The indicator
                    // shows the size of the jump with a + or − sign.
                    float x = e2.getX() - e1.getX();
                    double s = 0.3 * x;
                    if (s > 0) {
                        setSecond(NewPlayOnlineActivity.this, (int) s);
                        getScl(NewPlayOnlineActivity.this).setImageResources(R.mipmap.icon_vedio_ahead);
                        getScl(NewPlayOnlineActivity.this).setAdd("+");
                        String time = TimerUtils.formatTimeS((long) s);
                        getScl(NewPlayOnlineActivity.this).setcontent(time);
                    } else {
                        getScl(NewPlayOnlineActivity.this).setAdd("-");
                        setSecond(NewPlayOnlineActivity.this, (int) s);
                        getScl(NewPlayOnlineActivity.this).setImageResources(R.mipmap.icon_vedio_back);
                        String time = TimerUtils.formatTimeS((long) (s * -1));
                        getScl(NewPlayOnlineActivity.this).setcontent(time);
                    }
                    int m = getNewProgress(NewPlayOnlineActivity.this);
                    scl.setProgress(m);
                    scl.show();
                    // Marks the drag so that dispatchTouchEvent performs the seek when the finger
                    // lifts.
                    setDrag(NewPlayOnlineActivity.this, true);
                    break;

            }
            return false;
        }


        /**
         * 屏幕点击的事件
         *
         * @param e
         * @return
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Every tap restarts the 5 s auto-hide and closes the lesson list. If the controls are
            // shown they are hidden; otherwise they are shown, and the teacher-toggle button is
            // hidden first when the teacher video is not displayed.
            resetTime();
            getPlayOnlineListview(NewPlayOnlineActivity.this).setVisibility(View.GONE);
            if (isGone(NewPlayOnlineActivity.this)) {
                if (getOrientation(NewPlayOnlineActivity.this)) {
                    getPortraitPlaybackControlLayout(NewPlayOnlineActivity.this).setVisibility(View.INVISIBLE);
                    getPortraitPlaybackSpeedBtn(NewPlayOnlineActivity.this).setVisibility(View.GONE);

                    getTvChangeUrl(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineBack(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineSpeed(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineTop(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    setGone(NewPlayOnlineActivity.this, false);

                } else {
                    getLandscapePlaybackControlLayout(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getLandscapeNaviLayout(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    setGone(NewPlayOnlineActivity.this, false);
                }
            } else {
                // 老师视频未显示时隐藏切换按钮
                if (isDisplayed(NewPlayOnlineActivity.this)) {

                } else {

                    if (getOrientation(NewPlayOnlineActivity.this)) {
                        getPlayOnlineSpeed(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    } else {
                        getCustomizedLandSpeed(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    }

                }

                if (getOrientation(NewPlayOnlineActivity.this)) {
                    getPortraitPlaybackControlLayout(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                    getPortraitPlaybackSpeedBtn(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                    getPlayOnlineBack(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);

                    getTvChangeUrl(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                    getPlayOnlineTop(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                    setGone(NewPlayOnlineActivity.this, true);
                } else {
                    getLandscapePlaybackControlLayout(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                    getLandscapeNaviLayout(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                    setGone(NewPlayOnlineActivity.this, true);
                }

            }
            return false;
        }
    }

    /**
     * 定时隐藏播放控制栏
     */
    public class EffectInVisiableHandler extends Handler {
        /**
         * Only message 1 is handled. It hides the controls of the current orientation, including
         * the line-switch and teacher-toggle buttons, and clears isgone so the next tap shows
         * them.
         */
        private EffectInVisiableHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (getOrientation(NewPlayOnlineActivity.this)) {
                    getPortraitPlaybackControlLayout(NewPlayOnlineActivity.this).setVisibility(View.INVISIBLE);
                    getPortraitPlaybackSpeedBtn(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineBack(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineTop(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineSpeed(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getTvChangeUrl(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    setGone(NewPlayOnlineActivity.this, false);
                } else {
                    getLandscapePlaybackControlLayout(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getLandscapeNaviLayout(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getTvChangeUrl(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    setGone(NewPlayOnlineActivity.this, false);
                    getCustomizedLandSpeed(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Wires the landscape list button and the lesson list. Picking a lesson fetches an enter-room
     * URL and, if it is a different lesson, starts the switch.
     */
    @Override
    public void loadData() {
        // 横屏时控制条中的列表按钮
        landscape_navi_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the lesson list between GONE and VISIBLE; a single tap on the video also
                // hides it.
                if (getPlayOnlineListview(NewPlayOnlineActivity.this).getVisibility() == View.GONE) {
                    getPlayOnlineListview(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getPlayOnlineListview(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                }
            }
        });
        play_online_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Asks for the enter-room URL of the tapped lesson, signed over user_id, token and
                // that lesson's id. If the lesson equals course_id, nothing is done after the
                // reply.
                TreeMap map = new TreeMap();
                map.put("user_id", getSpUtils(NewPlayOnlineActivity.this).getUserID());
                map.put("token", getSpUtils(NewPlayOnlineActivity.this).getUserToken());
                map.put("course_id", ((PlayOnlinebeans.DataBean) getCourseList(NewPlayOnlineActivity.this).get(position)).getId());
                final String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);

                Obtain.getEnterRoomAuthInfoUrl(getSpUtils(NewPlayOnlineActivity.this).getUserID(), getSpUtils(NewPlayOnlineActivity.this).getUserToken(), ((PlayOnlinebeans.DataBean) getCourseList(NewPlayOnlineActivity.this).get(position)).getId(), sign, new NewUrlCallback() {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("status").equals("0")) {
                                String jurl = jsonObject.getString("data");
                                // The switch depends on order. isPlay = false and isFirst = true
                                // are set before destroyPlayer, so statusCode restarts instead of
                                // finishing when STOPSUCCESS arrives, and connected then applies
                                // the new position. The PlayBeans post lets getImg update roomId,
                                // jurl, course_id and time, which statusCode then uses to build
                                // the new room info.
                                if (!course_id.equals(((PlayOnlinebeans.DataBean) getCourseList(NewPlayOnlineActivity.this).get(position)).getId())) {
                                    // This reading becomes the new time base for the study-time
                                    // count once getImg stores it.
                                    String s = TimerUtils.getTime();
                                    loadPlayPosition(NewPlayOnlineActivity.this);
                                    isPlay = false;
                                    setFirst(NewPlayOnlineActivity.this, true);
                                    // 通过eventbus通知切换课程
                                    PlayBeans playBeans = new PlayBeans();
                                    playBeans.setRoomId(((PlayOnlinebeans.DataBean) getCourseList(NewPlayOnlineActivity.this).get(position)).getZhibo_url());
                                    playBeans.setCourse_id(((PlayOnlinebeans.DataBean) getCourseList(NewPlayOnlineActivity.this).get(position)).getId());
                                    playBeans.setCourse_name(((PlayOnlinebeans.DataBean) getCourseList(NewPlayOnlineActivity.this).get(position)).getCourse_name());
                                    playBeans.setPid(getPid(NewPlayOnlineActivity.this));
                                    playBeans.setJurl(jurl);
                                    playBeans.setTime(s);
                                    EventBus.getDefault().postSticky(playBeans);
                                    EventBus.getDefault().postSticky(playBeans);
                                    destroyPlayer();
                                    getPlayCoursseAdapter(NewPlayOnlineActivity.this).notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int code, String message) {

                    }
                });
            }
        });
    }


    /**
     * 隐藏主讲人的视频
     */
    @Override
    public void hidenVideo(int position) {
        // Called by the player to hide the speaker video. It clears isDisplay, stops the loading
        // indicator, hides whichever teacher view is in use and the student view, and hides the
        // teacher-toggle button of the current orientation.
        isDisplay = false;
        ui_main_video_loaidng.showLoading(false);
        if (useOpenGl) {
            dbs_teacher.setVisibility(View.GONE);
        } else {
            video_teacher.setVisibility(View.GONE);
        }
        if (getOrientation(NewPlayOnlineActivity.this)) {
            play_online_speed.setVisibility(View.GONE);
        } else {
            customized_land_speed.setVisibility(View.GONE);
        }

        dbs_student.setVisibility(View.GONE);
    }

    /**
     * Reads the intent, builds the player, starts the timers and sends the lesson, position, tab
     * and favourite requests. initPlayer needs jurl and spUtils, so both are set before it runs,
     * and TimingHandle exists before any timer task posts.
     */
    @Override
    public void initData() {
        customized_land_speed.setVisibility(View.GONE);
        play_online_speed.setVisibility(View.GONE);
        // When the screen was opened, in Unix seconds; each successful upload moves it forward.
        // The study time uploaded is the playing time that message 2 counts in studySeconds.
        inRoomTime = String.valueOf(System.currentTimeMillis() / 1000);
        screenshot_rl.setVisibility(View.GONE);
        DBYHelper.getInstance().switchDomain(true);
        PlayView.isDrag = false;
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 获取音频管理器
        // Upper bound for the volume gesture.
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取最大音频
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前音频
        slop = PixelFormat.formatDipToPx(NewPlayOnlineActivity.this, 2);
        screenPixels = GestureUtils.getScreenPix(this);
        spUtils = new SPUtils(this);

        Intent intent = getIntent();
        // Daemon timers, so they do not keep the process alive; their tasks are scheduled further
        // down.
        requestTimer = new Timer(true);
        pollTimer = new Timer(true);
        waterTimer = new Timer(true);

        // Created on this thread, so timer messages are handled here rather than on the timer
        // threads.
        TimingHandle = new MyHandler(this);
        handler = new ChangeOrientationHandler(NewPlayOnlineActivity.this);
        CommonUtils.detectOpenGLES20(NewPlayOnlineActivity.this);
        // roomId is the key for the stored position and status, and jurl feeds the room info in
        // initPlayer; getImg replaces both on a lesson switch.
        roomId = intent.getStringExtra("roomId");
        jurl = intent.getStringExtra("jurl");
        course_id = intent.getStringExtra("course_id");
        littleCourse_id = intent.getStringExtra("course_id");
        course_name = intent.getStringExtra("course_name");

        time = intent.getStringExtra("time");
        pid = intent.getStringExtra("pid");
        playOnlineBean = (MyCourseSubBeans.DataBean) intent.getSerializableExtra("playOnline");

        landscapeCourseTitleText.setText(course_name);
        initPlayer();
        OtherCallback();


        mGestureDetector = new GestureDetector(this, new Doubleclick());

        // isPlayerStart is still false here, since only connected sets it, so this starts
        // playback.
        if (!isPlayerStart) {
            playbackPlayer.startPlayback();
        } else {
            isPlaying = !isPlaying;
            playbackPlayer.play(isPlaying);
        }

        mtimeHandler = new EffectInVisiableHandler();
        // The controls hide 5 s after the screen opens unless a tap restarts the countdown.
        Message message = mtimeHandler.obtainMessage(1);
        mtimeHandler.sendMessageDelayed(message, 5 * 1000);
        // First upload check at 600 s and then every 600 s; polling every 2 s; the watermark first
        // at 180 s and then every 180 s.
        requestTimer.schedule(new RequestTimerTask(), 600 * 1000, 600 * 1000);
        pollTimer.schedule(new PollTimerTask(), 2000, 2000);
        waterTimer.schedule(new WaterTimertask(), 180 * 1000, 180 * 1000);
        // 课程列表
        Bundle arguments = new Bundle();
        // The lesson fragment gets pid and course_id and is the only page of viewpager.
        arguments.putString("pid", pid);
        arguments.putString("course_id", course_id);
        onlineFragment = new PlayOnlineFragment();
        onlineFragment.setParams(arguments);
        fragmentList = new ArrayList<>();
        fragmentList.add(onlineFragment);
        optionAdapter = new OptionAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(optionAdapter);
        // Fetches the server position now; if it arrives before connected, outOn uses it.
        getCoursePlayPosition();
        // courseList and its adapter must exist before getSub's reply adds to them.
        courseList = new ArrayList<>();
        playCoursseAdapter = new PlayCoursseAdapter(this, courseList);
        play_online_listview.setAdapter(playCoursseAdapter);

        getMyCourseInfo();
        getSub();

        getFavCourse();
    }


    /**
     * 获取同一课程下的课时列表
     */
    public void getSub() {
        // Loads all lessons under pid, appends them to courseList and scrolls the list to the
        // current lesson. Only lessons with zhibo_status "3" go into stringMap, so a current
        // lesson with any other status is not scrolled to. An empty list or a status other than
        // "0" leaves everything as it was.
        final TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("pid", pid);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "pid"}, map);
        Obtain.getMyCourseSub(spUtils.getUserID(), spUtils.getUserToken(), pid, sign, "1", spUtils.getExamType(), "0", "0", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("0")) {
                        PlayOnlinebeans playOnlinebeans = JSON.parseObject(result, PlayOnlinebeans.class);
                        if (playOnlinebeans.getStatus() == 0 && playOnlinebeans.getData().size() != 0) {
                            // addAll appends, so calling getSub again adds the lessons a second
                            // time.
                            getCourseList(NewPlayOnlineActivity.this).addAll(playOnlinebeans.getData());
                            getPlayCoursseAdapter(NewPlayOnlineActivity.this).notifyDataSetChanged();
                            for (int i = 0; i < getCourseList(NewPlayOnlineActivity.this).size(); i++) {
                                if (((PlayOnlinebeans.DataBean) getCourseList(NewPlayOnlineActivity.this).get(i)).getZhibo_status().equals("3")) {
                                    getStringMap(NewPlayOnlineActivity.this).put(i, ((PlayOnlinebeans.DataBean) getCourseList(NewPlayOnlineActivity.this).get(i)).getId());
                                }
                            }

                            for (Map.Entry<Integer, String> entry : ((Map<Integer, String>) getStringMap(NewPlayOnlineActivity.this)).entrySet()) {

                                if (entry.getValue().equals(course_id)) {
                                    int position = entry.getKey();
                                    getPlayOnlineListview(NewPlayOnlineActivity.this).setSelection(position);

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }


    @Override
    public void initListener() {

        // Both screenshot buttons go through screen(), which asks for permission the first time.
        portrait_screenshot_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot(NewPlayOnlineActivity.this);
            }
        });

        fav_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // course_id is read at click time, so after a lesson switch the star toggles the
                // new lesson.
                toggleFavorite(NewPlayOnlineActivity.this, course_id);
            }
        });

        screenshot_landscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot(NewPlayOnlineActivity.this);
            }
        });

        my_course_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyCoursePrompt(NewPlayOnlineActivity.this).setVisibility(View.GONE);
            }
        });


        landscape_current_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks 15 s back from the shown position: "00:10:20" → 620 → 605 →
                // TimerUtils.gethours. zong must be non-null when the button is pressed.
                String zong = getZong(NewPlayOnlineActivity.this);
                String currentSeconds = TimerUtils.getTimes(zong);
                int seconds = Integer.parseInt(currentSeconds) - 15;
                String time = TimerUtils.gethours(String.valueOf(seconds));
                try {
                    playbackPlayer.setProgress(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        landscape_current_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the back button but +15 s: 620 → 635.
                String zong = getZong(NewPlayOnlineActivity.this);
                String currentSeconds = TimerUtils.getTimes(zong);
                int seconds = Integer.parseInt(currentSeconds) + 15;
                String time = TimerUtils.gethours(String.valueOf(seconds));
                try {
                    playbackPlayer.setProgress(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // 竖屏返回键
        play_online_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playbackPlayer != null) {
                    playbackPlayer.pause();
                    pauseView();
                }
                // Progress is on a 0..500 scale, as onDestroy's * 100 / 500 shows. Above 495 (over
                // 99 %) the lesson counts as watched to the end and the position resets to
                // 00:00:00. Otherwise zong is saved and the "ss" status becomes "1" unless it is
                // already "2", so a finished lesson keeps "2".
                if (getPortraitSeekbar(NewPlayOnlineActivity.this).getProgress() > 495) {
                    getSpUtils(NewPlayOnlineActivity.this).setDBY(getRoomId(NewPlayOnlineActivity.this), "00:00:00");
                    if (getSpUtils(NewPlayOnlineActivity.this).getDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss") != null && getSpUtils(NewPlayOnlineActivity.this).getDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss").equals("2")) {
                        getSpUtils(NewPlayOnlineActivity.this).setDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss", "2");
                    }
                } else {
                    getSpUtils(NewPlayOnlineActivity.this).setDBY(getRoomId(NewPlayOnlineActivity.this), getZong(NewPlayOnlineActivity.this));
                    if (getSpUtils(NewPlayOnlineActivity.this).getDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss") != null) {
                        if (getSpUtils(NewPlayOnlineActivity.this).getDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss").equals("2")) {
                            getSpUtils(NewPlayOnlineActivity.this).setDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss", "2");
                        } else {
                            getSpUtils(NewPlayOnlineActivity.this).setDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss", "1");
                        }
                    } else {
                        getSpUtils(NewPlayOnlineActivity.this).setDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss", "1");
                    }
                }
                finish();
            }
        });
        // 返回按钮
        portraitBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playbackPlayer != null) {
                    playbackPlayer.pause();
                    pauseView();
                }

                // finish() only schedules the close, so the position below is still saved; the
                // rule is the same as for the portrait back button.
                finish();

                if (getPortraitSeekbar(NewPlayOnlineActivity.this).getProgress() > 495) {
                    getSpUtils(NewPlayOnlineActivity.this).setDBY(getRoomId(NewPlayOnlineActivity.this), "00:00:00");
                    if (getSpUtils(NewPlayOnlineActivity.this).getDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss") != null && getSpUtils(NewPlayOnlineActivity.this).getDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss").equals("2")) {
                        getSpUtils(NewPlayOnlineActivity.this).setDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss", "2");
                    }
                } else {
                    getSpUtils(NewPlayOnlineActivity.this).setDBY(getRoomId(NewPlayOnlineActivity.this), getZong(NewPlayOnlineActivity.this));
                    if (getSpUtils(NewPlayOnlineActivity.this).getDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss") != null) {
                        if (getSpUtils(NewPlayOnlineActivity.this).getDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss").equals("2")) {
                            getSpUtils(NewPlayOnlineActivity.this).setDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss", "2");
                        } else {
                            getSpUtils(NewPlayOnlineActivity.this).setDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss", "1");
                        }
                    } else {
                        getSpUtils(NewPlayOnlineActivity.this).setDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss", "1");
                    }
                }
            }
        });

        play_online_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the video area goes to the gesture detector and is consumed by
                // returning true, so views under it receive none.
                getGestureDetector(NewPlayOnlineActivity.this).onTouchEvent(event);
                return true;
            }
        });

        play_online_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        play_online_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }


        });


        // 展开右侧聊天区域
        play_offline_bj_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chat panel in landscape. The player takes 2/3 of the width, centred
                // vertically with 40 px margins and a height from PhoneInfo.getProportion324();
                // the chat panel takes the right third at full height. For a width of 2340 the
                // player is 1560 wide and the chat 780. isClick is cleared and dbs_teacher stops
                // taking clicks.
                getPlayOnlineComment(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                getChatLayouts(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                getPlayOfflineBjRight(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                WindowManager wm = (WindowManager) NewPlayOnlineActivity.this.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(40, 40, 40, 40);
                lp.width = width * 2 / 3;
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.height = (int) (lp.width * PhoneInfo.getProportion324());
                getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(lp);

                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                lp1.width = width * 1 / 3;
                lp1.height = height;
                lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                getChatLayouts(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                getChatLayouts(NewPlayOnlineActivity.this).setLayoutParams(lp1);

                setClick(NewPlayOnlineActivity.this, false);
                RelativeLayout.LayoutParams dbs_teacher_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dbs_teacher_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                dbs_teacher_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                dbs_teacher_lp.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 1 / 6;
                dbs_teacher_lp.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 1 / 4;
                getDbsTeacher(NewPlayOnlineActivity.this).setEnabled(false);
            }
        });

        // 收起聊天区域
        play_offline_bj_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the opening: the chat panel and close button are hidden, the open
                // button is shown and isClick is set again. The player keeps the size it was given
                // when the panel opened.
                getPlayOnlineComment(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);

                getChatLayouts(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                getPlayOfflineBjRight(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                getPlayOfflineBjLeft(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                setClick(NewPlayOnlineActivity.this, true);

            }
        });


        play_online_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the teacher video. With OpenGL, the GLES view dbs_teacher is shown or
                // hidden and the layouts are rebuilt for the current orientation; otherwise only
                // video_teacher's visibility flips. isHide records the choice for showvideo.
                if (isUseOpenGl(NewPlayOnlineActivity.this)) {
                    if (getDbsTeacher(NewPlayOnlineActivity.this).getVisibility() == View.VISIBLE) {
                        setHidden(NewPlayOnlineActivity.this, false);
                        getDbsTeacher(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                        // The greyed icon shows the teacher is hidden. In portrait the player goes
                        // back to full width at 16:9; in landscape it takes 2/3 of the width plus
                        // 100 px at full height, and the teacher view moves to a 1/6 × 1/4 box at
                        // the bottom left.
                        getPlayOnlineSpeed(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px_copy));
                        if (getOrientation(NewPlayOnlineActivity.this)) {
                            RelativeLayout.LayoutParams pptTeacherLayoutParams = new RelativeLayout.LayoutParams(getVideoTeacher(NewPlayOnlineActivity.this).getLayoutParams());
                            pptTeacherLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            pptTeacherLayoutParams.setMargins(0, getPptHeight(NewPlayOnlineActivity.this) + 100, 0, 0);
                            getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(pptTeacherLayoutParams);
                            WindowManager wm = getWindowManager();
                            DisplayMetrics dm = new DisplayMetrics();
                            wm.getDefaultDisplay().getMetrics(dm);
                            RelativeLayout.LayoutParams pptLandScapeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            int screenWidth = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
                            pptLandScapeLayoutParams.width = screenWidth;
                            pptLandScapeLayoutParams.height = screenWidth * 9 / 16;
                            getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(pptLandScapeLayoutParams);
                        } else {
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                            lp.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 1 / 6;
                            lp.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 1 / 4;
                            getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(lp);


                            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            lp1.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 2 / 3 + 100;
                            lp1.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
                            getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(lp1);
                            getPlayOnlineClick(NewPlayOnlineActivity.this).setLayoutParams(lp1);

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            getPptLayout(NewPlayOnlineActivity.this).setLayoutParams(layoutParams);
                        }

                        getDbsTeacher(NewPlayOnlineActivity.this).setEnabled(true);
                        getPlayOnlineClick(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    } else if (getDbsTeacher(NewPlayOnlineActivity.this).getVisibility() == View.GONE) {
                        setHidden(NewPlayOnlineActivity.this, true);
                        getDbsTeacher(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                        getPlayOnlineSpeed(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px));
                        if (getOrientation(NewPlayOnlineActivity.this)) {
                            RelativeLayout.LayoutParams pptTeacherLayoutParams = new RelativeLayout.LayoutParams(getVideoTeacher(NewPlayOnlineActivity.this).getLayoutParams());
                            pptTeacherLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            pptTeacherLayoutParams.setMargins(0, getPptHeight(NewPlayOnlineActivity.this) + 100, 0, 0);
                            getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(pptTeacherLayoutParams);
                        } else {
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                            lp.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 1 / 6;
                            lp.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 1 / 4;
                            getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(lp);

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            getPptLayout(NewPlayOnlineActivity.this).setLayoutParams(layoutParams);
                            getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(layoutParams);
                        }


                    }
                } else {
                    if (getVideoTeacher(NewPlayOnlineActivity.this).getVisibility() == View.VISIBLE) {
                        getVideoTeacher(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                        getPlayOnlineSpeed(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px_copy));
                    } else if (getVideoTeacher(NewPlayOnlineActivity.this).getVisibility() == View.GONE) {
                        getVideoTeacher(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                        getPlayOnlineSpeed(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px));
                    }
                }

            }
        });

        // Landscape twin of play_online_speed's handler. The only difference in the hide branch is
        // that the player's width is the screen height times PhoneInfo.getProportion() instead of
        // 2/3 of the width plus 100.
        customized_land_speed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isUseOpenGl(NewPlayOnlineActivity.this)) {
                    if (getDbsTeacher(NewPlayOnlineActivity.this).getVisibility() == View.VISIBLE) {
                        setHidden(NewPlayOnlineActivity.this, false);
                        getDbsTeacher(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                        getCustomizedLandSpeed(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px_copy));
                        if (getOrientation(NewPlayOnlineActivity.this)) {
                            RelativeLayout.LayoutParams pptTeacherLayoutParams = new RelativeLayout.LayoutParams(getVideoTeacher(NewPlayOnlineActivity.this).getLayoutParams());
                            pptTeacherLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            pptTeacherLayoutParams.setMargins(0, getPptHeight(NewPlayOnlineActivity.this) + 100, 0, 0);
                            getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(pptTeacherLayoutParams);
                            WindowManager wm = getWindowManager();
                            DisplayMetrics dm = new DisplayMetrics();
                            wm.getDefaultDisplay().getMetrics(dm);
                            RelativeLayout.LayoutParams pptLandScapeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            int screenWidth = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
                            pptLandScapeLayoutParams.width = screenWidth;
                            pptLandScapeLayoutParams.height = screenWidth * 9 / 16;
                            getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(pptLandScapeLayoutParams);
                        } else {
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                            lp.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 1 / 6;
                            lp.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 1 / 4;
                            getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(lp);

                            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                            lp1.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
                            lp1.width = (int) (lp1.height * PhoneInfo.getProportion());
                            getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(lp1);
                            getPlayOnlineClick(NewPlayOnlineActivity.this).setLayoutParams(lp1);

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            getPptLayout(NewPlayOnlineActivity.this).setLayoutParams(layoutParams);
                        }

                        getDbsTeacher(NewPlayOnlineActivity.this).setEnabled(true);
                        getPlayOnlineClick(NewPlayOnlineActivity.this).setVisibility(View.GONE);


                    } else if (getDbsTeacher(NewPlayOnlineActivity.this).getVisibility() == View.GONE) {
                        setHidden(NewPlayOnlineActivity.this, true);
                        getDbsTeacher(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                        getCustomizedLandSpeed(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px));
                        if (getOrientation(NewPlayOnlineActivity.this)) {
                            RelativeLayout.LayoutParams pptTeacherLayoutParams = new RelativeLayout.LayoutParams(getVideoTeacher(NewPlayOnlineActivity.this).getLayoutParams());
                            pptTeacherLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            pptTeacherLayoutParams.setMargins(0, getPptHeight(NewPlayOnlineActivity.this) + 100, 0, 0);
                            getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(pptTeacherLayoutParams);

                        } else {
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                            lp.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 1 / 6;
                            lp.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 1 / 4;
                            getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(lp);


                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            getPptLayout(NewPlayOnlineActivity.this).setLayoutParams(layoutParams);
                            getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(layoutParams);
                        }


                    }
                } else {
                    if (getVideoTeacher(NewPlayOnlineActivity.this).getVisibility() == View.VISIBLE) {
                        getVideoTeacher(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                        getCustomizedLandSpeed(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px_copy));
                    } else if (getVideoTeacher(NewPlayOnlineActivity.this).getVisibility() == View.GONE) {
                        getVideoTeacher(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                        getCustomizedLandSpeed(NewPlayOnlineActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px));
                    }
                }

            }
        });

        // 锁定
        play_online_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isLock true means unlocked. Locking hides the landscape bars and the whole
                // gesture area play_online_rela, so taps and drags stop working until the lock is
                // pressed again. Unlocking shows the gesture area again.
                if (isLocked(NewPlayOnlineActivity.this)) {
                    getLandscapePlaybackControlLayout(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getLandscapeNaviLayout(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineRela(NewPlayOnlineActivity.this).setFocusable(false);
                    getPlayOnlineRela(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineLock(NewPlayOnlineActivity.this).setImageResource(R.mipmap.lock);
                    setLocked(NewPlayOnlineActivity.this, false);
                } else {
                    getPlayOnlineLock(NewPlayOnlineActivity.this).setImageResource(R.mipmap.unlock);
                    getPlayOnlineRela(NewPlayOnlineActivity.this).setFocusable(true);
                    getPlayOnlineRela(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                    setLocked(NewPlayOnlineActivity.this, true);
                }
            }
        });

        // 点击切换播放的线路
        tv_change_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through the alternative URLs: with 3 available, routes 0, 1 and 2 are
                // used, then the counter reaches 3 and wraps to 0. With no alternatives a toast is
                // shown and nothing changes.
                int playUrlCounts = playbackPlayer.getCanChangeUrlCounts();
                if (playUrlCounts == 0) {
                    Toast.makeText(NewPlayOnlineActivity.this, "没有可以切换的线路 : ", Toast.LENGTH_LONG).show();
                    return;
                }
                if (getCurrentRoute(NewPlayOnlineActivity.this) >= playUrlCounts) {
                    setCurrentRoute(NewPlayOnlineActivity.this, 0);
                }
                playbackPlayer.changePlaybackURL(getCurrentRoute(NewPlayOnlineActivity.this));
                Toast.makeText(NewPlayOnlineActivity.this, "在线回放已经切换 : " + getCurrentRoute(NewPlayOnlineActivity.this), Toast.LENGTH_LONG).show();
                incrementCurrentRoute(NewPlayOnlineActivity.this);
            }
        });
        // 点击老师视频切换布局
        dbs_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the teacher video into the main area. In portrait the player moves to the
                // small right-hand box under the ppt area and the teacher takes full width ×
                // heights. In landscape the teacher takes 2/3 of the width, the player a 1/6 × 1/4
                // box at the bottom left, and the chat panel is closed. play_online_click covers
                // the small player, so tapping it swaps back.
                getPlayOnlineClick(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                if (getOrientation(NewPlayOnlineActivity.this)) {
                    RelativeLayout.LayoutParams cov = new RelativeLayout.LayoutParams(getDbsTeacher(NewPlayOnlineActivity.this).getLayoutParams());
                    cov.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    cov.setMargins(0, getPptHeight(NewPlayOnlineActivity.this) + 100, 0, 0);
                    getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(cov);
                    getPlayOnlineClick(NewPlayOnlineActivity.this).setLayoutParams(cov);


                    WindowManager wm = getWindowManager();
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    RelativeLayout.LayoutParams pptPortraitLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pptPortraitLayoutParams.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
                    pptPortraitLayoutParams.height = getHeights(NewPlayOnlineActivity.this);
                    getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(pptPortraitLayoutParams);

                    RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(getVideoTeacher(NewPlayOnlineActivity.this).getLayoutParams());

                    coverLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    int heights = getHeights(NewPlayOnlineActivity.this);
                    int heights1 = getHeights(NewPlayOnlineActivity.this);
                    // Top margin of 2 × heights − 200: with heights at 607, the student view sits
                    // 1014 px from the top.
                    coverLayoutParams.setMargins(0, heights + heights1 - 200, 0, 0);
                    getDbsStudent(NewPlayOnlineActivity.this).setLayoutParams(coverLayoutParams);
                } else {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    lp.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 2 / 3;
                    lp.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
                    getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(lp);


                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    lp1.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 1 / 6;
                    lp1.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 1 / 4;
                    getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(lp1);
                    getPlayOnlineClick(NewPlayOnlineActivity.this).setLayoutParams(lp1);

                    RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(getDbsLocal(NewPlayOnlineActivity.this).getLayoutParams());

                    coverLayoutParams.setMargins(30, 0, 0, 0);
                    coverLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getDbsStudent(NewPlayOnlineActivity.this).setLayoutParams(coverLayoutParams);


                    getPlayOnlineComment(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                    getChatLayouts(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOfflineBjRight(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOfflineBjLeft(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                }

                getDbsStudent(NewPlayOnlineActivity.this).setEnabled(true);
                getDbsTeacher(NewPlayOnlineActivity.this).setEnabled(false);
                RemoteView.isDrag = true;

            }
        });

        // Tapping the small player restores it to the main area. In portrait the player and the
        // teacher are both full width × heights, and the student view sits at 2 × heights − 200.
        // In landscape the player, the overlay and the teacher get a width of screen height × 16 /
        // 9 and a wrap-content height. The overlay is then hidden.
        play_online_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getOrientation(NewPlayOnlineActivity.this)) {
                    RelativeLayout.LayoutParams orientationLayoutParams = new RelativeLayout.LayoutParams(getVideoTeacher(NewPlayOnlineActivity.this).getLayoutParams());
                    orientationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    int pptHeight = getPptHeight(NewPlayOnlineActivity.this);
                    orientationLayoutParams.setMargins(0, pptHeight + 100, 0, 0);

                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
                    lp1.height = getHeights(NewPlayOnlineActivity.this);
                    getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(lp1);
                    getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(lp1);

                    RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(getVideoTeacher(NewPlayOnlineActivity.this).getLayoutParams());

                    coverLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

                    int heights = getHeights(NewPlayOnlineActivity.this);
                    int heights1 = getHeights(NewPlayOnlineActivity.this);
                    coverLayoutParams.setMargins(0, heights + heights1 - 200, 0, 0);
                    getDbsStudent(NewPlayOnlineActivity.this).setLayoutParams(coverLayoutParams);

                } else {
                    RelativeLayout.LayoutParams dbs_local_par = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dbs_local_par.width = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 16 / 9;
                    getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(dbs_local_par);
                    getPlayOnlineClick(NewPlayOnlineActivity.this).setLayoutParams(dbs_local_par);
                    getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(dbs_local_par);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    lp.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 1 / 6;
                    lp.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 1 / 4;
                    RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(getDbsLocal(NewPlayOnlineActivity.this).getLayoutParams());
                    coverLayoutParams.setMargins(30, 0, 0, 0);
                    coverLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getDbsStudent(NewPlayOnlineActivity.this).setLayoutParams(coverLayoutParams);

                }
                getDbsStudent(NewPlayOnlineActivity.this).setEnabled(true);
                getDbsTeacher(NewPlayOnlineActivity.this).setEnabled(true);
                getPlayOnlineClick(NewPlayOnlineActivity.this).setVisibility(View.GONE);

                RemoteView.isDrag = true;
            }
        });


        dbs_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the student video into the main area. Portrait gives it full width at 16:9
                // and moves the player, the overlay and the teacher into the student's old box at
                // 2 × pptHeight − 200. Landscape makes it 2/3 of the width plus 100 at full
                // height, with the teacher and the player in the bottom-left 1/6 × 1/4 box. The
                // student view then stops taking clicks and RemoteView.isDrag is cleared.
                getPlayOnlineClick(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                if (getOrientation(NewPlayOnlineActivity.this)) {
                    findViewById(R.id.student_parent);
                    RelativeLayout.LayoutParams cov = new RelativeLayout.LayoutParams(getDbsStudent(NewPlayOnlineActivity.this).getLayoutParams());
                    cov.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    int pptHeight = getPptHeight(NewPlayOnlineActivity.this);
                    cov.setMargins(0, pptHeight + pptHeight - 200, 0, 0);
                    getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(cov);
                    getPlayOnlineClick(NewPlayOnlineActivity.this).setLayoutParams(cov);
                    getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(cov);


                    RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(getVideoTeacher(NewPlayOnlineActivity.this).getLayoutParams());
                    coverLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    int pptHeight1 = getPptHeight(NewPlayOnlineActivity.this);
                    coverLayoutParams.setMargins(0, pptHeight1 + 100, 0, 0);
                    WindowManager wm = getWindowManager();
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    RelativeLayout.LayoutParams pptStudentParentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int w = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
                    pptStudentParentLp.width = w;
                    pptStudentParentLp.height = w * 9 / 16;
                    getDbsStudent(NewPlayOnlineActivity.this).setLayoutParams(pptStudentParentLp);

                } else {
                    RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(getVideoTeacher(NewPlayOnlineActivity.this).getLayoutParams());
                    coverLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(coverLayoutParams);
                    getPlayOnlineClick(NewPlayOnlineActivity.this).setLayoutParams(coverLayoutParams);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    lp.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 2 / 3 + 100;
                    lp.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
                    getDbsStudent(NewPlayOnlineActivity.this).setLayoutParams(lp);

                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    lp1.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 1 / 6;
                    lp1.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 1 / 4;
                    getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(lp1);
                    getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(lp1);
                    getPlayOnlineClick(NewPlayOnlineActivity.this).setLayoutParams(lp1);

                }
                getDbsTeacher(NewPlayOnlineActivity.this).setEnabled(true);
                getDbsStudent(NewPlayOnlineActivity.this).setEnabled(false);
                RemoteView.isDrag = false;
            }
        });
    }


    /**
     * Measures pptLayout with no constraints to get its natural height and builds the player on
     * mPlaybackPlayerView. It then attaches the three video surfaces and the callbacks, sets room
     * info from the nickname and jurl, and binds both seek bars. spUtils and jurl must already be
     * set.
     */
    public void initPlayer() {

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        pptLayout.measure(w, h);
        // pptHeight is the natural height plus 100: a measured 400 gives 500, which puts the
        // student view at 2 × 500 − 200 = 800 px from the top.
        int height = pptLayout.getMeasuredHeight() + 100;
        pptLayout.getMeasuredWidth();
        pptHeight = height;
        try {
            playbackPlayer = new PlaybackPlayer(this, mPlaybackPlayerView);
            playbackPlayer.setChatMsgRefreshCallback(new ChatMsgRefreshCallback() {
                @Override
                public void refreshChatMsg(final ArrayList<ChatBean> chatList) {
                    // The list is cleared on the calling thread and refilled on the UI thread.
                    // teacherList is rebuilt before the adapter and the chat fragment are told to
                    // refresh.
                    allChatList.clear();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allChatList.addAll(chatList);
                            refreshChatItems(NewPlayOnlineActivity.this);
                            adapter.notifyDataSetChanged();
                            FragmentNewPlayBackChat.setUpdate();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        RelativeLayout.LayoutParams student_view = new RelativeLayout.LayoutParams(dbs_student.getLayoutParams());
        student_view.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        student_view.setMargins(0, height + height - 200, 0, 0);
        dbs_student.setLayoutParams(student_view);

        dbs_local.setLayoutParams(student_view);

        try {
            // The surfaces are set inside try, so a failure here is logged and the rest of the
            // setup still runs.
            playbackPlayer.setStudentFrameSurface(dbs_student);
            playbackPlayer.setTeacherFrameSurface(dbs_teacher);
            playbackPlayer.setLocalVideoFrameSurface(dbs_local);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playbackPlayer.setFirstVideoFrameCallback(this);
        playbackPlayer.setOpenglSupport(new OpenglSupport() {
            @Override
            public void unSupportUseOpenGL(String msg) {
                // When OpenGL display is not supported, the GLES teacher view is hidden and
                // useOpenGl is cleared. The toggles and showvideo then work on video_teacher
                // instead.
                NewPlayOnlineActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        getDbsTeacher(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                        setUseOpenGl(NewPlayOnlineActivity.this, false);
                    }
                });
            }
        });
        roomInfoBean = new RoomInfoBean.RoomInfoTypeURL(spUtils.getNickName(),
                true, jurl).generateRoomInfoBean();
        // The room info and the message callback are set before initData calls startPlayback; on a
        // lesson switch, statusCode rebuilds both from the new jurl.
        playbackPlayer.setRoomInfoBean(roomInfoBean); //设置房间信息
        playbackPlayer.setPlaybackMessageCallback(this);
        playbackPlayer.authInit("YOUR_PARTNER_ID", "YOUR_APP_KEY");
        playbackPlayer.setSeekBar(portraitSeekbar);
        playbackPlayer.setLanSeekBar(landscapeSeekbar);
        isEventbus = true;
        playbackPlayer.setVideoCallback(this);
        showplayUrlList(3);
    }


    /**
     * Receives the PlayBeans posted when a lesson is picked (sticky, on the main thread). It
     * stores the new room, URL, course, name, time base and pid, then shows the paused icon.
     * Nothing happens before the player exists. The player is not restarted here; that waits for
     * STOPSUCCESS in statusCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getImg(PlayBeans playBeans) {
        if (playbackPlayer != null) {
            roomId = playBeans.getRoomId();
            jurl = playBeans.getJurl();
            course_id = playBeans.getCourse_id();
            course_name = playBeans.getCourse_name();
            time = playBeans.getTime();
            pid = playBeans.getPid();
            pauseView();
            isEventbus = false;
        }
    }


    @Override
    public void loadStart() {
        load.setVisibility(View.VISIBLE);

    }

    /**
     * Marks the player as playing and started and hides the loading bar and the indicator. On the
     * first connect for this room it seeks to the saved position through outOn.
     */
    @Override
    public void connected() {
        isFrist = true;
        load.setVisibility(View.GONE);
        playView();
        isPlayerStart = true;
        scl.setVisibility(View.GONE);
        if (isFirst) {
            outOn();
            isFirst = false;
        }
    }

    /**
     * A failed connect only hides the loading bar. isPlayerStart stays false, so the play button
     * tries again with startPlayback.
     */
    @Override
    public void connectFail(String error) {
        load.setVisibility(View.GONE);
    }

    /**
     * The checkbox switches the adapter between its two lists through setShowAll. The notice row
     * shows or hides the notice and swaps the arrow icon.
     */
    public void OtherCallback() {
        play_online_just_look.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.setShowAll(false);
                } else {
                    adapter.setShowAll(true);
                }
            }
        });

        play_online_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPlayOnlineAnnoun(NewPlayOnlineActivity.this).getVisibility() == View.GONE) {
                    getPlayOnlineAnnoun(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                    getPlayOnlineImg(NewPlayOnlineActivity.this).setBackgroundResource(R.mipmap.icon_vedio_notice_down);
                } else {
                    getPlayOnlineAnnoun(NewPlayOnlineActivity.this).setVisibility(View.GONE);
                    getPlayOnlineImg(NewPlayOnlineActivity.this).setBackgroundResource(R.mipmap.icon_vedio_notice_up);
                }

            }
        });

    }


    /**
     * isFrist follows the player's play state, so study time counts only while playing; the button
     * icons follow it too.
     */
    @Override
    public void playPuase(boolean playing) {
        if (playing) {
            isFrist = true;
            playView();
        } else {
            isFrist = false;
            pauseView();
        }

    }


    @Override
    public void statusCode(int action, String e) {
        if (!"".equals(e) && !e.equals("0")) {
            Toast.makeText(this, e, Toast.LENGTH_SHORT).show();
        }
        // 切换课程时重新进入房间，否则释放播放器并退出
        if (action == StatusCode.STOPSUCCESS) {
            if (!isPlay) {
                getCoursePlayPosition();
                isFirst = true;
                roomInfoBean = new RoomInfoBean.RoomInfoTypeURL(spUtils.getNickName(), true, jurl).generateRoomInfoBean();
                playbackPlayer.setRoomInfoBean(roomInfoBean); //设置房间信息
                playbackPlayer.setPlaybackMessageCallback(this);
                landscapeCourseTitleText.setText(course_name);
                playbackPlayer.startPlayback();
            } else {
                playbackPlayer.release();
                finish();
            }
        }
    }

    @Override
    public void networkNotConnected() {
        Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both texts assume HH:MM:SS, with characters 0–1 as hours and 3–7 as minutes:seconds. With a
     * total of 00:45:00 and a current time of 00:05:30, the landscape label reads 05:30/45:00.
     * With a total of 01:20:00 and 00:05:30 it reads 05:30/01:20:00, and with both over an hour it
     * shows the full strings.
     */
    @Override
    public void currentTime(String time) {
        zong = time;
        landscapeCurrentTimeText.setText(time);
        portraitCurrentTimeText.setText(time);
        String totalTime = total_time;
        if (totalTime != null) {
            String totalHours = totalTime.substring(0, 2);
            String totalMinSec = total_time.substring(3, 8);
            String currentHours = time.substring(0, 2);
            String currentMinSec = time.substring(3, 8);
            if (totalHours.equals("00")) {
                landscapeTotalTimeText.setText(currentMinSec + "/" + totalMinSec);
            } else if (currentHours.equals("00")) {
                landscapeTotalTimeText.setText(currentMinSec + "/" + total_time);
            } else {
                landscapeTotalTimeText.setText(time + "/" + total_time);
            }
        } else {
            landscapeTotalTimeText.setText(time + "/" + total_time);
        }
    }


    /**
     * Stored for currentTime and onDestroy. Only the portrait label is set here; the landscape one
     * is built on each time update.
     */
    @Override
    public void getTotalTime(String totalTMS) {
        total_time = totalTMS;
        portraitTotalTimeText.setText(totalTMS);
    }


    //播放完成
    @Override
    public void playFinish() {
        isPlayerStart = false;
        isFrist = false;
        portraitControlBtn.setBackgroundResource(R.mipmap.icon_vedio_start);
        landscapeControlBtn.setBackgroundResource(R.mipmap.icon_vedio_start);
        getSpUtils(NewPlayOnlineActivity.this).setDBYStatus(getRoomId(NewPlayOnlineActivity.this) + "ss", "2");
        Toast.makeText(this, "播放完毕", Toast.LENGTH_SHORT).show();
        TimingHandle.removeMessages(1);
        OnlineBeans onlineBeans = new OnlineBeans();
        EventBus.getDefault().postSticky(onlineBeans);

    }


    /**
     * Only hides the loading bar.
     */
    @Override
    public void kickoff() {
        load.setVisibility(View.GONE);
    }


    /**
     * Resizes for the current orientation. Portrait puts the player at full width in 16:9.
     * Landscape puts the teacher in the bottom-left 1/6 × 1/4 box, the player and the overlay
     * centred at 2/3 of the width plus 100 by full height, and pptLayout full screen.
     */
    public void pptSize() {

        if (getOrientation(NewPlayOnlineActivity.this)) {
            RelativeLayout.LayoutParams cov = new RelativeLayout.LayoutParams(video_teacher.getLayoutParams());
            cov.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            cov.setMargins(0, pptHeight + 100, 0, 0);

            WindowManager wm = getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            RelativeLayout.LayoutParams pptPortraitLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
            pptPortraitLayoutParams.width = width;
            pptPortraitLayoutParams.height = width * 9 / 16;
            mPlaybackPlayerView.setLayoutParams(pptPortraitLayoutParams);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            lp.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 1 / 6;
            lp.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this) * 1 / 4;
            dbs_teacher.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            lp1.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this) * 2 / 3 + 100;
            lp1.height = CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
            getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(lp1);
            play_online_click.setLayoutParams(lp1);


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getPptLayout(NewPlayOnlineActivity.this).setLayoutParams(layoutParams);
        }
    }


    @Override
    public void pptMessage(int width, int height) {

    }

    /**
     * Called off the UI thread. A first frame of type 1 ends the loading indicator that showvideo
     * started.
     */
    @Override
    public void receiveVideoFirstFrame(final int type, int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    getUiMainVideoLoading(NewPlayOnlineActivity.this).showLoading(false);
                }
            }
        });
    }

    @Override
    public void handleContent(ArrayList<ChatBean> ignoreRoleChatList) {


    }

    @Override
    public void handleContent(ChatBean chatBean) {

    }

    /**
     * Empties both shared lists; the adapter is not notified here.
     */
    @Override
    public void handleClearChat() {

        allChatList.clear();
        teacherList.clear();

    }


    /**
     * 滑动改变亮度
     */
    public void setBrightness(float f) {
        // Changes the window brightness by f/255 and clamps it to 0.1..1.0. A window value below 0
        // means the window follows the system, so the start is the system brightness from
        // BrightnessHelper scaled from 0..255: 128 → 0.502, plus 5 → 0.522, shown as 52 on a
        // 0..100 scale.
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        // A -1 "system" value starts from the system's brightness, not from -1.
        float scale = lpa.screenBrightness < 0 ? mBrightnessHelper.getBrightness() / 255f : lpa.screenBrightness;
        scale += f / 255;
        lpa.screenBrightness = scale;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.1) {
            lpa.screenBrightness = 0.1f;
        }
        getWindow().setAttributes(lpa);
        float newScale = lpa.screenBrightness;
        scl.setProgressMax(100);
        scl.setProgress((int) (newScale * 100));

    }


    /**
     * The player announces a video: the loading view is sized to 16:9 at full width and shown.
     * Type 2 shows the student view. Any other type hides the student view and shows the teacher
     * view in use, unless the user hid it (isHide false), and updates the toggle icon.
     */
    @Override
    public void showvideo(int videotype) {
        RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
        laParams.width = width;
        laParams.height = width * 9 / 16;
        ui_main_video_loaidng.setLayoutParams(laParams);
        ui_main_video_loaidng.showLoading(true);
        if (videotype == 2) {
            dbs_student.setVisibility(View.VISIBLE);
        } else {
            dbs_student.setVisibility(View.GONE);
            if (isHide) {
                isDisplay = true;
                if (useOpenGl) {
                    dbs_teacher.setVisibility(View.VISIBLE);
                } else {
                    video_teacher.setVisibility(View.VISIBLE);
                }

                if (getOrientation(NewPlayOnlineActivity.this)) {
                    play_online_speed.setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px));
                } else {
                    customized_land_speed.setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px));
                }
            } else {
                // The user had hidden the teacher, so it stays hidden and keeps the greyed icon.
                dbs_teacher.setVisibility(View.GONE);
                play_online_speed.setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px_copy));
            }
        }
    }


    /**
     * Rebuilds the layout after a rotation, but only once the player exists. changeScreen2 first
     * places the small videos for the new orientation, then each orientation shows its own bars.
     * Landscape makes the ppt area full screen and lets the player and the teacher wrap their
     * content. Portrait restores the 16:9 area at full width and puts the student view at 2 ×
     * pptHeight − 200.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout.LayoutParams player_lay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams;
        int width;
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        if (playbackPlayer != null) {
            changeScreen2();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

                play_online_rela_lock.setVisibility(View.VISIBLE);
                landscapeNaviLayout.setVisibility(View.VISIBLE);
                landscapePlaybackControlLayout.setVisibility(View.VISIBLE);
                landscapeCourseTitleText.setVisibility(View.VISIBLE);
                play_online_back.setVisibility(View.GONE);
                portraitFullScreenBtn.setBackgroundResource(R.mipmap.back);
                portraitPlaybackControlLayout.setVisibility(View.GONE);
                portraitPlaybackSpeedBtn.setVisibility(View.GONE);
                tv_change_url.setVisibility(View.GONE);
                fav_course.setVisibility(View.GONE);
                portrait_screenshot_rl.setVisibility(View.GONE);
                chatLayout.setVisibility(View.GONE);
                play_vp.setVisibility(View.GONE);
                tab_parent.setVisibility(View.GONE);


                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pptLayout.setLayoutParams(layoutParams);

                getPlaybackPlayerView(NewPlayOnlineActivity.this).setLayoutParams(player_lay);
                getDbsTeacher(NewPlayOnlineActivity.this).setLayoutParams(player_lay);


                RemoteView.isDrag = true;
                play_online_ground.setVisibility(View.VISIBLE);
                play_online_speed.setVisibility(View.GONE);

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                play_online_ground.setVisibility(View.GONE);
                landscapeNaviLayout.setVisibility(View.GONE);
                landscapePlaybackControlLayout.setVisibility(View.GONE);
                landscapeCourseTitleText.setVisibility(View.GONE);
                play_online_rela_lock.setVisibility(View.GONE);
                play_online_listview.setVisibility(View.GONE);
                fav_course.setVisibility(View.VISIBLE);
                play_online_back.setVisibility(View.VISIBLE);
                portraitFullScreenBtn.setBackgroundResource(R.mipmap.icon_vedio_big);
                portraitPlaybackSpeedBtn.setVisibility(View.VISIBLE);
                tv_change_url.setVisibility(View.VISIBLE);
                portraitPlaybackControlLayout.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.VISIBLE);
                play_vp.setVisibility(View.VISIBLE);
                tab_parent.setVisibility(View.VISIBLE);
                portrait_screenshot_rl.setVisibility(View.VISIBLE);

                width = player_lay.width = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
                CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
                player_lay.height = width * 9 / 16;
                mPlaybackPlayerView.setLayoutParams(player_lay);
                pptLayout.setLayoutParams(player_lay);
                dbs_teacher.setLayoutParams(player_lay);

                RelativeLayout.LayoutParams student_view = new RelativeLayout.LayoutParams(dbs_local.getLayoutParams());
                student_view.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

                student_view.setMargins(0, pptHeight + pptHeight - 200, 0, 0);

                dbs_student.setLayoutParams(student_view);
            }
        }

    }

    /**
     * Flips the orientation on request. From portrait it shows the first-run hint once (remembered
     * in SPUtils), sets up the chat toggles and forces landscape. From landscape it restores the
     * 16:9 portrait sizes, attaches the teacher surface again and forces portrait. Either way
     * handler gets ORIENTATION after 5 s, and onConfigurationChanged finishes the layout.
     */
    public void changeScreen() {
        if (getOrientation(NewPlayOnlineActivity.this)) {

            if (!spUtils.isVideo_first()) {
                my_course_prompt.setVisibility(View.VISIBLE);
                spUtils.setVideo_first(true);
            }

            RelativeLayout.LayoutParams student_video = new RelativeLayout.LayoutParams(video_teacher.getLayoutParams());
            student_video.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);


            video_teacher.setLayoutParams(student_video);


            play_online_comment.setVisibility(View.VISIBLE);

            play_online_com.setVisibility(View.GONE);
            play_offline_bj_left.setVisibility(View.VISIBLE);

            // 设置为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            handler.sendEmptyMessageDelayed(OrientationSensorListener.ORIENTATION, 5000);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dbs_local.getLayoutParams());
            lp.setMargins(30, 0, 0, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            dbs_student.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            CommonUtils.getScreenHeight(NewPlayOnlineActivity.this);
            int w = CommonUtils.getScreenWidth(NewPlayOnlineActivity.this);
            lp.width = w;
            lp.height = w * 9 / 16;

            mPlaybackPlayerView.setLayoutParams(lp);
            pptLayout.setLayoutParams(lp);
            dbs_teacher.setLayoutParams(lp);
            try {
                playbackPlayer.setTeacherFrameSurface(dbs_teacher);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RelativeLayout.LayoutParams dbs_local_par = new RelativeLayout.LayoutParams(dbs_local.getLayoutParams());
            dbs_local_par.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            dbs_local_par.setMargins(0, pptHeight + pptHeight - 200, 0, 0);
            dbs_student.setLayoutParams(dbs_local_par);
            play_online_click.setLayoutParams(dbs_local_par);
            play_online_comment.setVisibility(View.GONE);

            play_online_com.setVisibility(View.VISIBLE);
            play_offline_bj_left.setVisibility(View.GONE);
            chat_layouts.setVisibility(View.GONE);
            play_offline_bj_right.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            handler.sendEmptyMessageDelayed(OrientationSensorListener.ORIENTATION, 5000);
        }
    }


    /**
     * Same view placements as changeScreen, but keyed to the orientation already in effect and
     * without requesting a new one; onConfigurationChanged calls it after the system has rotated.
     */
    public void changeScreen2() {
        if (!getOrientation(NewPlayOnlineActivity.this)) {

            if (!spUtils.isVideo_first()) {
                my_course_prompt.setVisibility(View.VISIBLE);
                spUtils.setVideo_first(true);
            }

            RelativeLayout.LayoutParams student_video = new RelativeLayout.LayoutParams(video_teacher.getLayoutParams());
            student_video.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);


            video_teacher.setLayoutParams(student_video);

            play_online_comment.setVisibility(View.VISIBLE);

            play_online_com.setVisibility(View.GONE);
            play_offline_bj_left.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dbs_local.getLayoutParams());
            lp.setMargins(30, 0, 0, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            dbs_student.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(video_teacher.getLayoutParams());
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            lp.setMargins(0, pptHeight + 100, 0, 0);
            video_teacher.setLayoutParams(lp);
            try {
                playbackPlayer.setTeacherFrameSurface(dbs_teacher);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RelativeLayout.LayoutParams dbs_local_par = new RelativeLayout.LayoutParams(dbs_local.getLayoutParams());
            dbs_local_par.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            dbs_local_par.setMargins(0, pptHeight + pptHeight - 200, 0, 0);
            dbs_student.setLayoutParams(dbs_local_par);
            play_online_comment.setVisibility(View.GONE);
            play_online_com.setVisibility(View.VISIBLE);
            play_offline_bj_left.setVisibility(View.GONE);
            chat_layouts.setVisibility(View.GONE);
            play_offline_bj_right.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes a drag seek when any finger-up reaches the activity. goToPlay += second gives the
     * target, for example 600 + (−30) = 570 s, which setProgress receives as a time string. The
     * sum is written back to goToPlay even without a drag, but second is 0 then. Every event is
     * still passed on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int goTimes = goToPlay += second;
                if (isDrag) {
                    String time = TimerUtils.gethours(String.valueOf(goTimes));
                    try {
                        playbackPlayer.setProgress(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isDrag = false;
                    second = 0;
                }


        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Back in portrait leaves the screen: isPlay is set so the stop closes it, playback stops, and
     * the position is saved with a cut-off of 490 out of 500. Back in landscape only returns to
     * portrait. Back is reported as not handled, without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 是返回档位值
            if (getOrientation(NewPlayOnlineActivity.this)) {
                isPlay = true;

                destroyPlayer();

                // 获取 Portrait 的当前进度，大于490则重置观看位置，否则保存当前位置
                int progress = portraitSeekbar.getProgress();
                // 0 means no progress yet, so the stored values stay untouched.
                if (progress == 0) {
                } else if (progress > 490) {
                    spUtils.setDBY(roomId, "00:00:00");
                    spUtils.setDBYStatus(roomId + "ss", "2");
                } else {
                    spUtils.setDBY(roomId, zong);
                    if (spUtils.getDBYStatus(roomId + "ss") != null) {
                        if (spUtils.getDBYStatus(roomId + "ss").equals("2")) {
                            spUtils.setDBYStatus(roomId + "ss", "2");
                        } else {
                            spUtils.setDBYStatus(roomId + "ss", "1");
                        }
                    } else {
                        spUtils.setDBYStatus(roomId + "ss", "1");
                    }
                }
            } else {
                RemoteView.isDrag = true;
                changeScreen();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces any pending hide with one due 5 s from now.
     */
    public void resetTime() {
        mtimeHandler.removeMessages(1);
        Message message = mtimeHandler.obtainMessage(1);
        mtimeHandler.sendMessageDelayed(message, 5 * 1000);
    }

    /**
     * Later resumes call recovery on the player. Every resume applies isPlaying again and empties
     * the chat lists, which the player's next chat refresh refills.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstRunning) {
            if (playbackPlayer != null) {
                playbackPlayer.recovery();
            }
        }
        if (isFirstRunning) {
            isFirstRunning = false;
        }
        if (playbackPlayer != null) {
            playbackPlayer.play(isPlaying);
        }
        allChatList.clear();
        teacherList.clear();
    }

    @Override
    public void onPause() {
        // Keep-screen-on is cleared, and playback pauses only if the phone is ringing at that
        // moment.
        super.onPause();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                // 来电时暂停播放
                if (playbackPlayer != null) {
                    playbackPlayer.pause();
                    pauseView();
                }
                break;
            default:
                break;
        }
    }


    public void pauseView() {
        portraitControlBtn.setBackgroundResource(R.mipmap.icon_vedio_start);
        landscapeControlBtn.setBackgroundResource(R.mipmap.icon_vedio_start);
    }

    public void playView() {
        portraitControlBtn.setBackgroundResource(R.mipmap.icon_vedio_stop);
        landscapeControlBtn.setBackgroundResource(R.mipmap.icon_vedio_stop);
    }

    @Override
    public void onDestroy() {
        // Teardown order: sticky events and the subscription are dropped, then handlers and timers
        // are stopped so no more ticks arrive. Any gathered study time is uploaded while the
        // course data is still set, the player is released, and finally the position is saved and
        // the play ratio sent.
        super.onDestroy();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        TimingHandle.removeMessages(1);
        TimingHandle.removeCallbacksAndMessages(null);
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        if (requestTimer != null) {
            requestTimer.cancel();
            requestTimer.purge();
            requestTimer = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
        }
        if (waterTimer != null) {
            waterTimer.cancel();
            waterTimer.purge();
            waterTimer = null;
        }
        if (diaTimer != null) {
            diaTimer.cancel();
            diaTimer.purge();
            diaTimer = null;
        }

        if (studySeconds != 0) {
            uploadPlayTime();
        }
        RemoteView.isDrag = true;
        if (playbackPlayer != null) {
            playbackPlayer.release();
            playbackPlayer = null;
        }

        if (portraitSeekbar != null) {
            // Same cut-off of 495 out of 500 as the back buttons. Below it, zong is saved only if
            // outOn ran (isCarry), so a screen closed before connecting does not overwrite the
            // stored position.
            if (portraitSeekbar.getProgress() > 495) {
                spUtils.setDBY(roomId, "00:00:00");
                if (!TextUtils.isEmpty(spUtils.getDBYStatus(roomId + "ss")) && spUtils.getDBYStatus(roomId + "ss").equals("2")) {
                    spUtils.setDBYStatus(roomId + "ss", "2");
                    spUtils.setDBYStatus(roomId + "ss", "2");

                }
            } else {
                if (isCarry && zong != null) {
                    spUtils.setDBY(roomId, zong);
                }
                if (spUtils.getDBYStatus(roomId + "ss") != null) {
                    if (spUtils.getDBYStatus(roomId + "ss").equals("2")) {
                        spUtils.setDBYStatus(roomId + "ss", "2");
                    } else {
                        spUtils.setDBYStatus(roomId + "ss", "1");
                    }
                } else {
                    spUtils.setDBYStatus(roomId + "ss", "1");
                }
            }
        }

        // The ratio is a percentage of the 0..500 seek bar: 250 → 250 × 100 / 500 = 50. Both times
        // are sent as seconds from TimerUtils.formatTurnSecond.
        if (zong != null && total_time != null) {
            String result = String.valueOf(TimerUtils.formatTurnSecond(zong));
            String total = String.valueOf(TimerUtils.formatTurnSecond(total_time));
            int progress = (portraitSeekbar.getProgress() * 100) / 500;
            update(course_id, String.valueOf(progress), result, total);
        }

    }


    /**
     * Drops a pending ORIENTATION message so it is not handled while the screen is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeMessages(OrientationSensorListener.ORIENTATION);
        }
    }


    /**
     * Finishes the first screenshot. With permission, the result intent is stored on Shotter and
     * the capture runs with the real result code; the landscape controls come back once the image
     * is saved. A cancel or any other result clears screenshotReady, so the next screen() asks
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Shotter.setResultData(data);
                shotter = new Shotter(this, resultCode);
                shotter.setType(screenType);
                shotter.setSize("small");
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish(String path) {
                        ToastUtils.showToast(NewPlayOnlineActivity.this, "截图已保存在相册");
                        //截完图恢复
                        if (!getOrientation(NewPlayOnlineActivity.this)) {
                            getLandscapeNaviLayout(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                            getLandscapePlaybackControlLayout(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                            getPlayOnlineRelaLock(NewPlayOnlineActivity.this).setVisibility(View.VISIBLE);
                            setGone(NewPlayOnlineActivity.this, true);
                        }
                    }
                });

            } else if (resultCode == Activity.RESULT_CANCELED) {
                screenshotReady = false;
                ToastUtils.showToast(NewPlayOnlineActivity.this, "权限拒绝");
            } else {
                screenshotReady = false;
                ToastUtils.showToast(NewPlayOnlineActivity.this, "未知错误");
            }
        }
    }


    /**
     * All three fullscreen buttons call changeScreen and both speed buttons open the popup. Both
     * play buttons start playback if it never started, and otherwise flip between play and pause.
     * The six popup options set the rate through changeSpeed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.landscape_backs) {// 横屏时全屏退出
            changeScreen();
        } else if (v.getId() == R.id.portrait_fullScreen
                || v.getId() == R.id.landscape_exit_fullscreen) {
            changeScreen();
        } else if (v.getId() == R.id.portrait_playback_speed
                || v.getId() == R.id.landscape_playback_speed) {
            showSpeedPop();
        } else if (v.getId() == R.id.landscape_control
                || v.getId() == R.id.portrait_control) {
            if (!isPlayerStart) {
                playbackPlayer.startPlayback();
            } else {
                isPlaying = !isPlaying;
                playbackPlayer.play(isPlaying);
            }
        } else if (v.getId() == R.id.speed0_5) {
            speed = 0.5f;
            changeSpeed(0.5f);
        } else if (v.getId() == R.id.speed1) {
            speed = 1.0f;
            changeSpeed(1.0f);
        } else if (v.getId() == R.id.speed1_2) {
            speed = 1.2f;
            changeSpeed(1.2f);
        } else if (v.getId() == R.id.speed1_5) {
            speed = 1.5f;
            changeSpeed(1.5f);
        } else if (v.getId() == R.id.speed1_8) {
            speed = 1.8f;
            changeSpeed(1.8f);
        } else if (v.getId() == R.id.speed2) {
            speed = 2.0f;
            changeSpeed(2.0f);
        }
    }


    /**
     * 上传学习时长
     */
    public void uploadPlayTime() {
        // Sends studySeconds for course_id and course_name with an extra "2"; the signature covers
        // user_id, token, course_id, course_name and study_seconds. Nothing is sent while time is
        // null. On success inRoomTime moves to now; failures are ignored, and the caller resets
        // studySeconds without waiting for the reply.
        if (time != null) {
            final TreeMap map = new TreeMap();
            map.put("user_id", spUtils.getUserID());
            map.put("token", spUtils.getUserToken());
            map.put("course_id", course_id);
            map.put("course_name", course_name);
            map.put("study_seconds", String.valueOf(studySeconds));
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id", "course_name",
                    "study_seconds"}, map);
            Obtain.uploadPlayTime(spUtils.getUserID(), spUtils.getUserToken(), course_id,
                    course_name, String.valueOf(studySeconds), sign, "2",
                    new NewUrlCallback() {
                        @Override
                        public void success(String result) {
                            setInRoomTime(NewPlayOnlineActivity.this, String.valueOf(System.currentTimeMillis() / 1000));
                        }

                        @Override
                        public void error(int code, String message) {

                        }
                    });
        }
    }

}
