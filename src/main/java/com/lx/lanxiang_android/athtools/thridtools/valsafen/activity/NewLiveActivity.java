/*
 * Runs a live-class screen around a CustomLivePlayer. initPlayerAndSetCallback builds the player
 * on the layout's player view, and the activity registers itself for room, video, vote, mic and
 * message callbacks that turn into view changes and dialogs. The layout switches between portrait,
 * with the video at 16:9 above a tab pager, and landscape. Buttons, an accelerometer-driven
 * handler and onConfigurationChanged all drive that switch, and they share the isfullScreen,
 * isfull and isgone flags. Daemon timers post to timeHander, which uploads study time every ten
 * minutes and moves a user-id watermark every three minutes. Course favourites are read, added and
 * removed through signed Obtain requests that share favCourseIds and favIdMap.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.lanberio.bean.ChatBean;
import com.lanberio.bean.InteractionResultBean;
import com.lanberio.bean.WebrtcInteractionBean;
import com.lanberio.callback.BaseCallbackNewAdded;
import com.lanberio.callback.DBLocalVideoCallback;
import com.lanberio.callback.FirstVideoFrameCallback;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.MicRequestCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.RaiseHandCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.callback.VideoPositionChange;
import com.lanberio.callback.WebrtcInteractionCallback;
import com.lanberio.player.RoomInfoBean;
import com.lanberio.type.QuestionType;
import com.lanberio.type.StatusCode;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.DbSurfaceview;
import com.lanberio.widget.LivePlayerView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.AdDialog;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athmodules.mycourse.bean.NoticeUpdate;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.adapter.ChatAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.PlayView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.RemoteView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget.ChooseAnswerDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget.ChooseAnswerResultDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget.JudgetAnswerDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget.JudgetAnswerResultDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.widget.MessageDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.common.CourseTab;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment.FragmentChat;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.BrightnessHelper;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.CustomLivePlayer;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.DBYLoading;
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
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLiveActivity extends BaseActivity implements OnClickListener, LiveMessageCallback, VideoPositionChange, VideoCallback, DBLocalVideoCallback, FirstVideoFrameCallback, BaseCallbackNewAdded, MicRequestCallback {


    /**
     * Values of gestureMode. NONE means the current drag has no direction yet. The first onScroll
     * of a gesture picks VOLUME, BRIGHTNESS or FF_REW and keeps it until the next onDown resets it
     * to NONE.
     */
    private static final int NONE = 0;
    private static final int VOLUME = 1;//调整声音
    private static final int BRIGHTNESS = 2;//调整亮度
    private static final int FF_REW = 3;
    private static final String OPENLIVE = "openlive";
    /**
     * Request code used by screen() when asking for screen-capture consent; onActivityResult only
     * starts a capture when the returned code matches it.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    /**
     * Set true when consent is first requested, so later taps in screen() build a Shotter directly
     * instead of asking again. onActivityResult sets it back to false on a cancelled or unknown
     * result, so the next tap asks again.
     */
    public boolean screenCaptureRequested = false;
    private String TAG = "NewLiveActivity";

    private ProgressBar load;
    private RelativeLayout landscapeBackBtn;//顶部        横屏播放的页面 退出直播间全屏
    private RadioGroup chatGroup;
    private TextView customized_live_water;

    private ArrayList<String> tabs;
    private XTabLayout live_tab;

    private ImageView custom_land_speed;
    private ImageView landscape_navi_filter;
    private RelativeLayout portraitNaviLayout;
    private Button portraitBackBtn;
    private ImageButton portraitFullScreenBtn;
    private boolean isFirstRunning = true;
    private String roomId;

    private ImageView fav_course; //收藏
    private ViewPager live_vp; //下面问答课程等
    private CourseTab courseTab;

    private RelativeLayout cus_rela;
    private String jurl;
    public String courseId;
    public String courseName;
    public String handsUp;
    private Button customized_live_speak;
    private ImageView customized_back;
    private RelativeLayout cus_online_ground;
    public long nextCommentTime;
    public int userIndex;
    private String inRoomTime;
    private String time;

    private RemoteView dbs_student;
    private RemoteView dbs_local;
    private ImageButton chatSwitchBtn;
    private ImageView customized_live_speed;
    private ImageView customized_land_speed;
    private RelativeLayout customized_rela;
    private String roomid;
    private RelativeLayout live_rela;
    private RelativeLayout landscapeNaviLayout;
    private RelativeLayout rlportraitfullScreen;
    private RelativeLayout play_online_click;
    private String uid;
    private String nickname;
    private RelativeLayout chatLayout;
    private RelativeLayout customi_port_rela;
    private RelativeLayout live_top;

    private RadioButton allMsgBtn;
    private RelativeLayout mRlrootlayout;
    private RadioButton teacherMsgBtn;
    private RadioButton playList;
    private ListView chatList;
    private int heights;
    private RelativeLayout screenshot_rl;
    private DbSurfaceview teachersurface;

    private Shotter shotter;
    private RelativeLayout chat_layouts;
    private SPUtils spUtils;

    private ImageButton play_offline_bj_left;
    private ImageButton play_offline_bj_right;

    private ImageView add_wechat;
    private RelativeLayout tab_parent;

    /**
     * All three timers are created as daemon timers in initData and are cancelled, purged and
     * nulled in onDestroy.
     */
    private Timer timer = null;
    public Timer commentTimer;
    public Timer waterTimer;

    /**
     * Receives the numbered messages posted by the TimerTask subclasses at the bottom of the class
     * and does the matching UI or upload work on its own thread.
     */
    private Handler timeHander;
    private ImageView cus_tomized_comment;

    private PlayView dbs_teacher;
    private CustomLivePlayer player;

    private Handler notice_handler;
    private RelativeLayout pptLayout;
    private String liveMessage;
    private RelativeLayout tips;
    private ListView chatLists;
    private NewLiveActivity context;
    /**
     * Static adapter first read from FragmentChat. initView assigns a new ChatAdapter to it over
     * the same two lists. sendMessage notifies FragmentChat.adapter, while notifyAdapter,
     * setUpdate and onResume notify this field.
     */
    public static ChatAdapter adapter = FragmentChat.adapter;
    /**
     * These lists are shared with FragmentChat by reference, not copied. addChatItem rebuilds
     * teacherList from allChatList, and onDestroy clears both, which also empties FragmentChat's
     * lists.
     */
    private List<ChatBean> allChatList = FragmentChat.allChatList;
    private List<ChatBean> teacherList = FragmentChat.teacherList;
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * Kind of question that is open. voteClose sets it to 0 when no vote is open. voteStart stores
     * the teacher's type. vote() turns a judge question into 301 once answered. The answer
     * button's click branch is chosen from this value.
     */
    private int answerType = 0;
    /**
     * isAnswerd becomes true after vote() or voteEnd and false after voteClose; isStopAnswer
     * becomes true after voteEnd and false at voteStart. Together they decide whether the answer
     * button reopens the question or shows results.
     */
    private boolean isAnswerd = false;
    private boolean isStopAnswer = false;
    /**
     * Option the user voted for, -1 until vote() runs; passed to both result dialogs so they can
     * mark the user's choice.
     */
    private int mYourChooseOptions = -1;
    private boolean isClick = true;
    private ImageButton mAnswerButton;
    private ImageButton mHandUpButton;
    /**
     * Schedules the DISAPPEAR message that hides the control bars. initData, resetTime and
     * onBackPressed each queue it 5000 ms ahead.
     */
    private EffectInVisiableHandler mtimeHandler;
    private ChooseAnswerDialog mMChooseAnswerDialog;
    private ChooseAnswerResultDialog mMChooseResultDialog;
    private JudgetAnswerDialog mJudgetAnswerDialog;
    private JudgetAnswerResultDialog mJudgetAnswerResultDialog;
    private DBYLoading ui_main_video_loaidng;
    private ShowChangeLayout scl;
    private VideoGestureRelativeLayout ly_VG;
    private RelativeLayout root;
    /**
     * Read once in initView from the music stream. onScroll divides the root height by it to get
     * pixels per volume step.
     */
    private int maxVolume = 0;
    private int oldVolume = 0;
    private int oldProgress, newProgress = 0;
    public int gestureMode = NONE;
    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;

    private AudioManager mAudioManager;

    private BrightnessHelper mBrightnessHelper;
    /**
     * Window brightness at the start of the current drag, from 0 to 1. The window reports -1 when
     * it follows the system setting, so onDown replaces that with the system value divided by 255.
     */
    private float brightness = 1.0f;

    /**
     * Cleared from the OpenGL callback when the player reports it cannot use OpenGL; the teacher
     * view is hidden at the same moment.
     */
    private boolean useOpenGl = true;// 监听gl是否支持
    private GestureDetector mGestureDetector;
    private boolean isDisplay = true;
    private JSONObject mLastObject;
    private MessageDialog mInputMsgDialog;
    /**
     * Per-option counts appended by voteInfo, only when a count is non-zero. voteClose clears all
     * five only when a result dialog was showing.
     */
    private List<Integer> aList = new ArrayList<>();
    private List<Integer> bList = new ArrayList<>();
    private List<Integer> cList = new ArrayList<>();
    private List<Integer> dList = new ArrayList<>();
    private List<Integer> eList = new ArrayList<>();
    private Sensor sensor;
    /**
     * Built in initData over the orientation handler; onResume registers it with the accelerometer
     * and onPause unregisters it.
     */
    private OrientationSensorListener listener;
    private boolean isChange = true;
    private boolean isVideo = true;

    /**
     * favCourseIds holds the course ids the server reports as favourited, and favIdMap maps each
     * of them to its favourite id. favCourse chooses add or remove by membership, removeFav reads
     * the favourite id from the map, and both are cleared and refilled after every successful
     * change.
     */
    public final ArrayList<String> favCourseIds = new ArrayList<String>();
    public final TreeMap favIdMap = new TreeMap<String, String>();
    private String comment_id;
    private int forbid_user_send_message = 0;
    private Handler handler;
    private SensorManager sm;
    /**
     * Consumes the first back key press so the invite dialog that uses this listener is not closed
     * by back. Repeated back events and all other keys return false and go on as usual.
     */
    public DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };
    /**
     * True while the control bars count as shown. A single tap hides them and clears it, or shows
     * them and sets it. The DISAPPEAR message and screen() clear it, and a finished landscape
     * screenshot sets it again.
     */
    private boolean isgone = true;
    /**
     * isfullScreen is true in landscape and makes every answer and chat dialog opener, except
     * openMessageDialogs, return early. isfull holds the opposite value and blocks
     * openMessageDialogs, which is the landscape speak button's dialog.
     */
    private boolean isfullScreen = false;
    private String screenType;

    private MyCourseSubBeans.DataBean playBean;
    private boolean isfull = false;
    /**
     * Margin in pixels by which a scroll's horizontal delta must exceed its vertical delta before
     * the drag is treated as FF_REW.
     */
    private int offsetX = 1;

    /**
     * Builds the system consent intent for MediaProjection. The user's answer comes back to
     * onActivityResult under REQUEST_MEDIA_PROJECTION.
     */
    private Intent createScreenCaptureIntent() {
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return projectionManager.createScreenCaptureIntent();
    }


    /**
     * Besides returning the layout resource id, sets FLAG_FULLSCREEN on the window so the status
     * bar is hidden for the whole screen.
     */
    @Override
    public int getViewId() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_customized_live;
    }

    /**
     * Looks up every view, sizes the video area and chat panel for portrait, binds the chat
     * adapter and captures the audio and window objects the gesture code needs. initData and the
     * player setup use these fields, so they must be set before initData runs.
     */
    @Override
    public void initView() {
        /**直播区域*/
        tips = findViewById(R.id.tips);
        live_top = findViewById(R.id.live_top);
        fav_course = findViewById(R.id.fav_course);
        ui_main_video_loaidng = findViewById(R.id.ui_main_video_loaidng);
        add_wechat = findViewById(R.id.add_wechat);
        tab_parent = findViewById(R.id.tab_parent);
        live_tab = findViewById(R.id.live_tab);
        live_vp = findViewById(R.id.live_vp);
        screenshot_rl = findViewById(R.id.screenshot_rl);
        cus_online_ground = findViewById(R.id.cus_online_ground);

        custom_land_speed = findViewById(R.id.customized_land_speed);
        landscape_navi_filter = findViewById(R.id.landscape_navi_filter);

        dbs_local = findViewById(R.id.fixed_stu_img);
        dbs_student = findViewById(R.id.other_stu_img);
        cus_rela = findViewById(R.id.cus_rela);

        customized_live_water = findViewById(R.id.customized_live_water);/*水印*/

        play_online_click = findViewById(R.id.play_online_click);
        dbs_teacher = findViewById(R.id.play_online_view);

        mPlayerView = findViewById(R.id.liveplayer);
        pptLayout = findViewById(R.id.pptLayout);
        // In portrait, one params object sizes the player view, teacher view, PPT layout and
        // loading view to screen width by width*9/16; for example 1080 wide gives 1080*9/16 = 607.
        // heights keeps that value for later layouts and stays 0 if the screen starts in
        // landscape.
        if (getOrientation(this)) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.width = CommonUtils.getScreenWidth(this);
            params.height = params.width * 9 / 16;
            mPlayerView.setLayoutParams(params);
            dbs_teacher.setLayoutParams(params);
            pptLayout.setLayoutParams(params);
            heights = params.height;
            ui_main_video_loaidng.setLayoutParams(params);
        }

        portraitNaviLayout = findViewById(R.id.portrait_navi_layout);
        portraitBackBtn = findViewById(R.id.portrait_back);

        portraitBackBtn.setOnClickListener(this);
        portraitFullScreenBtn = findViewById(R.id.portrait_fullScreen);
        portraitFullScreenBtn.setOnClickListener(this);

        landscapeNaviLayout = findViewById(R.id.landscape_navi_layout);
        landscapeBackBtn = findViewById(R.id.landscape_backs);
        landscapeBackBtn.setOnClickListener(this);

        landscapeCourseTitleText = findViewById(R.id.landscape_course_title);

        customized_land_speed = findViewById(R.id.customized_land_speed);
        chatLayout = findViewById(R.id.chat_layout);
        // The chat panel sits at the bottom and takes the height left under the video. For
        // example, 2340 - 607 = 1733. With heights at 0 it takes the full screen height.
        android.widget.RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.width = CommonUtils.getScreenWidth(this);
        params.height = CommonUtils.getScreenHeight(this) - heights;
        chatLayout.setLayoutParams(params);

        allMsgBtn = findViewById(R.id.allMsg);
        teacherMsgBtn = findViewById(R.id.teacherMsg);
        playList = findViewById(R.id.playList);
        chatGroup = findViewById(R.id.chatGroup);
        chatList = findViewById(R.id.chatList);
        chatSwitchBtn = (ImageButton) findViewById(R.id.chatSwitch);
        chatSwitchBtn.setOnClickListener(this);
        customized_live_speak = findViewById(R.id.customized_live_speak);
        customized_live_speak.setOnClickListener(this);

        rlportraitfullScreen = findViewById(R.id.rl_portrait_fullScreen);
        root = findViewById(R.id.rl_root);
        root.setOnClickListener(this);
        load = findViewById(R.id.load);
        chatList.setVisibility(ListView.VISIBLE);

        chat_layouts = findViewById(R.id.chat_layouts);

        play_offline_bj_left = findViewById(R.id.play_offline_bj_left);
        cus_tomized_comment = findViewById(R.id.cus_tomized_comment);
        play_offline_bj_right = findViewById(R.id.play_offline_bj_right);
        chatLists = findViewById(R.id.chatLists);
        chatLists.setVisibility(ListView.VISIBLE);
        // The chat list is bound to a new adapter over the shared allChatList and teacherList, so
        // messages added to those lists by FragmentChat appear here after a notify.
        adapter = new ChatAdapter(this, allChatList, teacherList);
        chatLists.setAdapter(adapter);
        new StringBuilder().append(allChatList.size()).append("").toString();
        mRlrootlayout = findViewById(R.id.rl_roots);
        teachersurface = findViewById(R.id.dbs_teacher);
        mAnswerButton = findViewById(R.id.ib_live_answer);
        mAnswerButton.setOnClickListener(this);
        mHandUpButton = findViewById(R.id.ib_live_handup);
        mHandUpButton.setOnClickListener(this);

        scl = findViewById(R.id.scl);
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // Baseline brightness before any drag. It can be -1, meaning the window follows the system
        // setting; onDown converts that case.
        brightness = mLayoutParams.screenBrightness;

        customized_back = findViewById(R.id.customized_back);
        live_rela = findViewById(R.id.live_rela);
        customized_rela = findViewById(R.id.customized_rela);
        customized_live_speed = findViewById(R.id.customized_live_speed);


    }

    @Override
    public void loadData() {
        custom_land_speed.setVisibility(View.GONE);
        landscape_navi_filter.setVisibility(View.GONE);
    }

    /**
     * Wires clicks for the screenshot, favourite and landscape chat panel buttons, tab selection,
     * and touch on the teacher view. tabs must be set by initTab before a tab callback arrives; an
     * exception from a null list is caught and printed.
     */
    @Override
    public void initListener() {
        screenshot_rl.setOnClickListener(this);
        fav_course.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                favCourse(courseId);
            }
        });
        live_tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                try {
                    // With a single tab nothing changes. Otherwise the "全部聊天" tab shows the input
                    // bar when sending is allowed, or the tip when forbid_user_send_message is
                    // non-zero, and every other tab hides the input bar.
                    if (tabs.size() == 1) {

                    } else {
                        if (tab.getText().toString().equals("全部聊天")) {
                            if (forbid_user_send_message == 0) {
                                live_rela.setVisibility(View.VISIBLE);
                            } else {
                                tips.setVisibility(View.VISIBLE);
                            }
                        } else {
                            live_rela.setVisibility(View.GONE);
                        }
                        // Maps the selected tab's title to a pager index by a linear search of
                        // tabs. If two titles were equal, the later index would win.
                        for (int i = 0; i < tabs.size(); i++) {
                            if (tabs.get(i).equals(tab.getText().toString())) {
                                live_vp.setCurrentItem(i);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });


        // Opens the landscape side-chat layout. The player becomes 2/3 of the display width, with
        // height from PhoneInfo.getProportion324() and 40 px margins. The chat panel takes the
        // right 1/3 at full height. For example, on a 2340-wide display the player is 1560 wide
        // and the chat panel 780.
        play_offline_bj_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chat_layouts.setVisibility(RelativeLayout.VISIBLE);
                play_offline_bj_right.setVisibility(RelativeLayout.VISIBLE);

                WindowManager wm = (WindowManager) NewLiveActivity.this.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();

                android.widget.RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(40, 40, 40, 40);
                params.width = width * 2 / 3;
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.height = (int) (params.width * PhoneInfo.getProportion324());
                mPlayerView.setLayoutParams(params);

                LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params1.width = width * 1 / 3;
                params1.height = height;
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                chat_layouts.setVisibility(RelativeLayout.VISIBLE);
                chat_layouts.setLayoutParams(params1);
                isClick = false;


                android.widget.RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params2.width = CommonUtils.getScreenWidth(NewLiveActivity.this) * 1 / 6;
                params2.height = CommonUtils.getScreenHeight(NewLiveActivity.this) * 1 / 4;


            }
        });
        // Undoes the side-chat layout: hides the chat panel and this button, and puts the player
        // back to full screen width at 16:9.
        play_offline_bj_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chat_layouts.setVisibility(RelativeLayout.GONE);
                play_offline_bj_right.setVisibility(RelativeLayout.GONE);
                android.widget.RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.width = CommonUtils.getScreenWidth(NewLiveActivity.this);
                params.height = params.width * 9 / 16;
                mPlayerView.setLayoutParams(params);
                isClick = true;
            }
        });
        // Feeds every touch on the teacher view to mGestureDetector and returns true. Consuming
        // the down event keeps the move and up events coming, which the detector needs to report
        // taps and scrolls.
        dbs_teacher.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private LivePlayerView mPlayerView;


    @Override
    public void networkNotConnected() {

    }

    /**
     * Reads the launch extras and builds the orientation handler, player, timers and study-time
     * clock, then asks for permissions and loads tabs and favourites. The order matters.
     * initPlayerAndSetCallback creates the player before setOtherCallback starts it, and
     * getMyCourseInfo passes it to CourseTab. mGestureDetector must exist before the first touch
     * on the teacher view.
     */
    @Override
    public void initData() {
        context = NewLiveActivity.this;
        PlayView.isDrag = false;

        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // arg1 is an angle in degrees. The bands leave gaps so small shakes near a
                    // boundary do nothing. About 101 to 134 requests reverse landscape, 286 to 314
                    // landscape, and 316 to 359 portrait. For example, 120 flips to reverse
                    // landscape, 300 to landscape, 340 to portrait, and 250 or exactly 135 changes
                    // nothing.
                    case OrientationSensorListener.ORIENTATION:
                        int orientation = msg.arg1;
                        if (orientation > 100 && orientation < 135) {     //当此时设备处于反向横屏方向,排除小角度抖动造成的影响,不想响应太敏感
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            android.widget.RelativeLayout.LayoutParams params = new LayoutParams(dbs_teacher.getLayoutParams());
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            play_offline_bj_left.setVisibility(ImageView.VISIBLE);
                        } else if (orientation > 135 && orientation < 225) {

                        } else if (orientation > 285 && orientation < 315) {     //正向横屏，同理
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            android.widget.RelativeLayout.LayoutParams params = new LayoutParams(dbs_teacher.getLayoutParams());
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            play_offline_bj_left.setVisibility(ImageView.VISIBLE);
                        } else if (orientation > 315 && orientation < 360) {     //当此时设备处于竖屏时的竖屏方向
                            // Back in portrait, the landscape-only side panel, its open button and
                            // its close button are all hidden.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                            int w = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            int h = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            pptLayout.measure(w, h);
                            android.widget.RelativeLayout.LayoutParams params = new LayoutParams(dbs_teacher.getLayoutParams());
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.setMargins(0, pptHeight + 100, 0, 0);

                            play_offline_bj_left.setVisibility(ImageView.GONE);
                            chat_layouts.setVisibility(ImageView.GONE);
                            play_offline_bj_right.setVisibility(ImageView.GONE);


                        }
                        break;

                }

            }
        };

        // The accelerometer and its listener are only looked up here. Registration waits for
        // onResume so readings stop while the screen is paused.
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);

        spUtils = new SPUtils(this);
        //初始化播放器需要的对象
        Intent intent = getIntent();
        roomid = intent.getStringExtra("roomid");
        jurl = intent.getStringExtra("jurl");
        courseId = intent.getStringExtra("course_id");
        courseName = intent.getStringExtra("course_name");
        time = intent.getStringExtra("time");
        handsUp = intent.getStringExtra("hands_up");
        // Seconds since the epoch when the user entered. uploadPlayTime subtracts it from
        // TimerUtils.getTime() and reports the difference as study_seconds, then moves it forward
        // after each successful upload.
        inRoomTime = String.valueOf(System.currentTimeMillis() / 1000);
        playBean = (MyCourseSubBeans.DataBean) intent.getSerializableExtra("playBean");
        // The hand-up button is shown only when the "hands_up" extra is exactly "1"; a missing,
        // empty or any other value hides it.
        if (TextUtils.isEmpty(handsUp)) {
            mHandUpButton.setVisibility(View.GONE);
        } else if (handsUp.equals("1")) {
            mHandUpButton.setVisibility(View.VISIBLE);
        } else {
            mHandUpButton.setVisibility(View.GONE);
        }
        mGestureDetector = new GestureDetector(this, new Doubleclick());

        initPlayerAndSetCallback();
        setOtherCallback();
        setPlayerChat();

        // Queues the first automatic hide of the control bars five seconds after start; resetTime
        // and onBackPressed replace this pending message.
        mtimeHandler = new EffectInVisiableHandler();
        Message message = mtimeHandler.obtainMessage(EffectInVisiableHandler.DISAPPEAR);
        mtimeHandler.sendMessageDelayed(message, 5000);
        timer = new Timer(true);/*时间*/
        waterTimer = new Timer(true);/*水印*/
        commentTimer = new Timer(true);/*评论*/

        /**
         * 定时任务消息：1 上传学习时长，2 隐藏水印，3 刷新水印，5 横屏时显示评论入口。
         */
        timeHander = new Handler() {
            // Case 1 uploads study time and then refreshes the time field. Case 5 shows the
            // comment entry in landscape when nextCommentTime is 1 to 304 seconds ahead or already
            // passed. For example, nextCommentTime 1000 and now 800 give 200, which shows it. Its
            // local time shadows the field of the same name.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:

                        uploadPlayTime();
                        time = TimerUtils.getTime();
                        break;
                    case 2:
                        customized_live_water.setVisibility(View.GONE);
                        break;
                    case 3:
                        waterMark();
                        break;
                    case 5:
                        long time = Long.parseLong(TimerUtils.getTime());
                        int tedata = (int) (nextCommentTime - time);
                        if (getOrientation(NewLiveActivity.this)) {

                        } else {
                            if (tedata < 305 && tedata > 0) {
                                cus_tomized_comment.setVisibility(View.VISIBLE);
                                if (userIndex < tedata) {
                                } else {
                                }
                            } else if (time > nextCommentTime) {
                                cus_tomized_comment.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
        };
        // 10 * 60 * 1000 = 600000 ms. The first upload happens one full period after start, not
        // immediately.
        long period = 10 * 60 * 1000;
        timer.schedule(new RequestTimerTask(), period, period);

        // 3 * 60 * 1000 = 180000 ms between watermark moves, again with the first one a full
        // period after start.
        long water_period = 3 * 60 * 1000;
        waterTimer.schedule(new WaterTimertask(), water_period, water_period);

        // If either microphone or camera permission is missing, both are requested together under
        // request code 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 0);
        }

        // Ids above 300 are reduced modulo 300, for example 1234 gives 34; ids up to 300 are kept.
        // Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
        int useridlength = Integer.parseInt(spUtils.getUserID());
        if (useridlength > 300) {
            userIndex = useridlength % 300;
        } else {
            userIndex = Integer.parseInt(spUtils.getUserID());
        }
        getMyCourseInfo();
        getFavCourse();


    }

    private int pptHeight;
    private TextView landscapeCourseTitleText;

    /**
     * Creates the player on the application context and sets chat limits. It places the local and
     * student video tiles below the PPT area and binds the three video surfaces. It then registers
     * this activity for several callback types and gives the player the room info built from the
     * nickname and jurl. Surface binding errors are caught and printed.
     */
    public void initPlayerAndSetCallback() {

        try {
            player = new CustomLivePlayer(this.getApplicationContext(), mPlayerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.setAuth("YOUR_PARTNER_ID", "YOUR_APP_KEY");
        player.setChatMsgMaxCountLimit(1000);
        player.setChatMsgFreshTime(1000);

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the PPT layout's wanted height before the first
        // layout pass. The tiles' top margin is that height plus 300; for example, a measured 607
        // gives 907.
        pptLayout.measure(w, h);
        int pptTop = pptLayout.getMeasuredHeight() + 100;

        android.widget.RelativeLayout.LayoutParams params = new LayoutParams(dbs_local.getLayoutParams());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, pptTop + 200, 0, 0);
        dbs_local.setLayoutParams(params);
        // Both tiles get the same params object, so they occupy the same spot at the right.
        dbs_student.setLayoutParams(params);

        try {
            player.setTeacherFrameSurface(dbs_teacher);
            player.setStudentFrameSurface(dbs_student);
            player.setLocalVideoFrameSurface(dbs_local);
        } catch (Exception e) {
            e.printStackTrace();
        }

        player.setDbLocalVideoCallback(this);
        player.setFirstVideoFrameCallback(this);
        player.setNewAddedBaseCallback(this);
        player.setMicRequestCallback(this);

        RoomInfoBean roomInfoBean = new RoomInfoBean.RoomInfoTypeURL(spUtils.getNickName(), true, jurl).generateRoomInfoBean();

        player.setRoomInfoBean(roomInfoBean);
        player.setVideoPositionChange(this);
        player.setLiveMessageCallback(this);
        // The OpenGL callback can arrive off the UI thread, so hiding the teacher view and
        // clearing useOpenGl is posted with runOnUiThread.
        player.setOpenglSupport(new OpenglSupport() {
            @Override
            public void unSupportUseOpenGL(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dbs_teacher.setVisibility(View.GONE);
                        useOpenGl = false;
                    }
                });

            }
        });

        player.setVideoCallback(this);
        // In portrait the back arrow closes the activity; in landscape it only returns to portrait
        // through changeScreen.
        customized_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOrientation(NewLiveActivity.this)) {
                    finish();
                } else {
                    changeScreen();
                }

            }
        });


        live_rela.setOnClickListener(this);
    }

    /**
     * True only for ORIENTATION_PORTRAIT. Square or undefined configurations count as not
     * portrait, so they take the landscape branches everywhere this is used.
     */
    public static boolean getOrientation(Context activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Creates a fresh tab title list and a CourseTab filled from playBean. The tab listener in
     * initListener later maps these titles to pager pages.
     */
    private void initTab() {

        tabs = new ArrayList<>();
        courseTab = new CourseTab();
        /**设置数据*/
        courseTab.setData(playBean);
        courseTab.init(tabs, live_tab, live_vp, this, "live", "", courseId, player, add_wechat);

    }

    private void setPlayerChat() {
        player.setChatMsgMaxCountLimit(1000);
        player.setChatMsgFreshTime(1000);
    }

    /**
     * Rebuilds teacherList from scratch so it holds only entries of allChatList whose role is 1,
     * in the same order; calling it twice gives the same result.
     */
    private void addChatItem() {
        teacherList.clear();
        for (ChatBean chatBean : allChatList) {
            if (chatBean.getRole() == 1) {
                teacherList.add(chatBean);
            }
        }
    }

    /**
     * Posted with runOnUiThread so it can be called from player threads. It refreshes the adapter
     * and sets the teacher-filter label to the teacher message count, for example "只看老师(4)".
     */
    private void notifyAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                allChatList.size();
                int teacherCount = teacherList.size();
                teacherMsgBtn.setText(String.format("只看老师(%d)", teacherCount));
            }
        });
    }

    @Override
    public void connected() {
        Toast.makeText(this, "连接成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void connectFail(String s) {
        Toast.makeText(this, "连接失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * The isFinishing check stops a second kick-off callback from finishing the activity again.
     * isFirstRunning is reset along the way.
     */
    @Override
    public void kickoff() {
        Toast.makeText(this, "你的账号在其他地方登录", Toast.LENGTH_SHORT).show();
        if (!isFinishing()) {
            isFirstRunning = true;
            finish();
        }
    }

    @Override
    public void handleContent(ChatBean chatMessageBean) {


    }

    @Override
    public void handleClearChat() {

    }

    /**
     * Forwards an announcement to the handler given by setHandler as what=1 with the text as obj.
     * When no handler is set the announcement is dropped. Sending from a new thread is allowed
     * because the Handler delivers on its own looper.
     */
    @Override
    public void handleAnnounceMessage(final String s) {
        new StringBuilder("----公告----").append(s).toString();
        if (notice_handler != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = notice_handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = s;
                    notice_handler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * After the system applies the new configuration, the private changeScreen overload sets
     * layout and visibility for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        changeScreen(newConfig);


    }


    /**
     * Toggles the orientation. From portrait it requests landscape, marks fullscreen and shows the
     * screenshot button. From landscape it requests portrait and restores the 16:9 video area,
     * hiding the comment entry and side-chat panels. The rest of the layout follows in
     * onConfigurationChanged.
     */
    public void changeScreen() {

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (getOrientation(this)) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isfullScreen = true;
            android.widget.RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            screenshot_rl.setVisibility(View.VISIBLE);
            pptLayout.setLayoutParams(params2);
            dbs_teacher.setLayoutParams(params2);
            isfull = false;

            mPlayerView.setLayoutParams(params);
            dbs_teacher.setLayoutParams(params);
            play_offline_bj_left.setVisibility(ImageView.VISIBLE);
        } else {
            screenshot_rl.setVisibility(View.GONE);
            isfullScreen = false;
            isfull = true;
            RemoteView.isDrag = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            params.width = CommonUtils.getScreenWidth(this);
            params.height = params.width * 9 / 16;
            mPlayerView.setLayoutParams(params);
            dbs_teacher.setLayoutParams(params);
            pptLayout.setLayoutParams(params);
            cus_tomized_comment.setVisibility(View.GONE);
            play_offline_bj_left.setVisibility(ImageView.GONE);
            chat_layouts.setVisibility(ImageView.GONE);
            play_offline_bj_right.setVisibility(ImageView.GONE);
        }
    }

    /**
     * Sets the fullscreen flags first, because the dialog openers read them, then switches the
     * views. Landscape hides the portrait bar, chat, tabs, pager, input bar and answer button, and
     * moves the video tiles to the left. Portrait restores them, puts the tiles at the right with
     * top margin heights + 200 (607 gives 807), and resizes the video area to 16:9.
     */
    private void changeScreen(Configuration newConfig) {

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isfullScreen = true;
            isfull = false;
        } else {
            isfullScreen = false;
            isfull = true;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeNaviLayout.setVisibility(View.VISIBLE);
            landscapeCourseTitleText.setVisibility(View.VISIBLE);
            portraitNaviLayout.setVisibility(View.GONE);
            portraitFullScreenBtn.setBackgroundResource(R.mipmap.icon_vedio_small);
            chatLayout.setVisibility(View.GONE);
            screenshot_rl.setVisibility(View.VISIBLE);
            tab_parent.setVisibility(View.GONE);
            live_vp.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            live_rela.setVisibility(View.GONE);
            mAnswerButton.setVisibility(View.GONE);
            mPlayerView.setLayoutParams(params);
            android.widget.RelativeLayout.LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pptLayout.setLayoutParams(params2);
            cus_online_ground.setVisibility(View.VISIBLE);
            android.widget.RelativeLayout.LayoutParams params4 = new LayoutParams(dbs_student.getLayoutParams());
            params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            dbs_local.setLayoutParams(params4);
            dbs_student.setLayoutParams(params4);
            RemoteView.isDrag = true;


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            android.widget.RelativeLayout.LayoutParams params5 = new LayoutParams(dbs_local.getLayoutParams());
            params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params5.setMargins(0, heights + 200, 0, 0);
            dbs_local.setLayoutParams(params5);
            dbs_student.setLayoutParams(params5);
            landscapeNaviLayout.setVisibility(View.GONE);
            landscapeCourseTitleText.setVisibility(View.GONE);
            cus_online_ground.setVisibility(View.GONE);
            screenshot_rl.setVisibility(View.GONE);
            customized_back.setVisibility(View.VISIBLE);
            portraitFullScreenBtn.setBackgroundResource(R.mipmap.icon_vedio_big);
            tab_parent.setVisibility(View.VISIBLE);
            live_vp.setVisibility(View.VISIBLE);
            live_rela.setVisibility(View.VISIBLE);
            // When sending is forbidden the tip view is shown as well.
            if (forbid_user_send_message == 0) {
                live_rela.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.VISIBLE);
            }
            rlportraitfullScreen.setVisibility(View.VISIBLE);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.width = CommonUtils.getScreenWidth(this);
            params.height = params.width * 9 / 16;
            mPlayerView.setLayoutParams(params);
            pptLayout.setLayoutParams(params);
            dbs_teacher.setLayoutParams(params);
        }
    }

    /**
     * Routes clicks by view id. The answer button depends on answerType. A judge question opens
     * the judge dialog. 301 reopens the judge result only if that dialog exists and is hidden. 0
     * does nothing. Any other type reopens the question while unanswered, or the choice results
     * once answered, replaying the last tally after the vote has stopped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.landscape_backs:
                changeScreen();
                break;
            case R.id.portrait_back:
                finish();
                break;
            case R.id.portrait_fullScreen:
                changeScreen();
                break;
            case R.id.chatSwitch:
                openMessageDialog();
                break;
            case R.id.live_rela:
                openMessageDialog();
                break;
            case R.id.ib_live_answer:
                if (answerType == QuestionType.TYPE_JUDGE) {
                    openJudgetAnswerDialog();
                } else if (answerType == 301) {
                    if (mJudgetAnswerResultDialog != null && !mJudgetAnswerResultDialog.isShowing()) {
                        openJudgetAnswerResultDialog();
                    }
                } else if (answerType == 0) {
                    return;
                } else {
                    if (!isAnswerd) {
                        openChooseAnswerDialog(answerType);
                    } else {
                        if (isStopAnswer) {
                            openChooseAnswerResultDialog(true);
                            if (mMChooseResultDialog == null || !mMChooseResultDialog.isShowing()) {
                                openChooseAnswerResultDialog(false);
                            }
                            // The last tally holds the option counts so far; it is shown again, not
                            // counted again.
                            if (mLastObject != null) {
                                mMChooseResultDialog.getAnswerResult(mLastObject, answerType, mYourChooseOptions, mLastObject.optInt("A"), mLastObject.optInt("B"), mLastObject.optInt("C"), mLastObject.optInt("D"), mLastObject.optInt("E"));
                            }
                        } else {
                            openChooseAnswerResultDialog(false);
                        }
                    }
                }
                break;
            case R.id.ib_live_handup:
                handup();
                break;
            case R.id.customized_live_speak:
                openMessageDialogs();
                break;
            case R.id.screenshot_rl:
                screen();
                break;
        }
    }

    /**
     * Returns early in landscape. The dialog is created once and reused, set to the display width
     * minus 10, made cancelable, shown, and then drawn for the given question type.
     */
    private void openChooseAnswerDialog(int answerType) {
        if (isfullScreen) return;
        if (mMChooseAnswerDialog == null) {
            mMChooseAnswerDialog = new ChooseAnswerDialog(this);
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mMChooseAnswerDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - 10; //宽度为屏幕宽度减10
        mMChooseAnswerDialog.getWindow().setAttributes(p);
        mMChooseAnswerDialog.setCancelable(true);
        mMChooseAnswerDialog.show();
        mMChooseAnswerDialog.drawAnswerDialog(answerType);
    }

    /**
     * Same pattern as the choice dialog. The flag passed in tells the result dialog whether voting
     * has stopped, and it is applied after show().
     */
    private void openChooseAnswerResultDialog(boolean stopAnswer) {
        if (isfullScreen) return;
        if (mMChooseResultDialog == null) {
            mMChooseResultDialog = new ChooseAnswerResultDialog(this);
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mMChooseResultDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - 10; //宽度为屏幕宽度减10
        mMChooseResultDialog.getWindow().setAttributes(p);
        mMChooseResultDialog.setCancelable(true);
        mMChooseResultDialog.show();
        mMChooseResultDialog.stopAnswer(stopAnswer);
    }

    private void openJudgetAnswerDialog() {
        if (isfullScreen) return;
        if (mJudgetAnswerDialog == null) {
            mJudgetAnswerDialog = new JudgetAnswerDialog(this);
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mJudgetAnswerDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - 10; //宽度为屏幕宽度减10
        mJudgetAnswerDialog.getWindow().setAttributes(p);
        mJudgetAnswerDialog.setCancelable(true);
        mJudgetAnswerDialog.show();
    }

    private void openJudgetAnswerResultDialog() {
        if (isfullScreen) return;
        if (mJudgetAnswerResultDialog == null) {
            mJudgetAnswerResultDialog = new JudgetAnswerResultDialog(this);
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mJudgetAnswerResultDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - 10; //宽度为屏幕宽度减10
        mJudgetAnswerResultDialog.getWindow().setAttributes(p);
        mJudgetAnswerResultDialog.setCancelable(true);
        mJudgetAnswerResultDialog.show();
    }

    /**
     * Builds a new message dialog on every call, full width minus 10 and pinned to the bottom. It
     * is blocked in landscape, where the speak button and openMessageDialogs are used instead.
     */
    private void openMessageDialog() {
        if (isfullScreen) return;
        mInputMsgDialog = new MessageDialog(this, this);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mInputMsgDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - 10; //宽度为屏幕宽度减10
        p.gravity = Gravity.BOTTOM;
        mInputMsgDialog.getWindow().setAttributes(p);
        mInputMsgDialog.setCancelable(true);
        mInputMsgDialog.setCanceledOnTouchOutside(true);
        mInputMsgDialog.show();
    }

    /**
     * Same dialog as openMessageDialog but gated on isfull, so it is blocked after a switch back
     * to portrait.
     */
    private void openMessageDialogs() {
        if (isfull) return;
        mInputMsgDialog = new MessageDialog(this, this);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mInputMsgDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth() - 10; //宽度为屏幕宽度减10
        p.gravity = Gravity.BOTTOM;
        mInputMsgDialog.getWindow().setAttributes(p);
        mInputMsgDialog.setCancelable(true);
        mInputMsgDialog.setCanceledOnTouchOutside(true);
        mInputMsgDialog.show();
    }

    /**
     * Hides the top bars first so they are not in the picture, and records "landscape" or
     * "portrait" for the Shotter. The first tap only asks for capture consent, and
     * onActivityResult then takes the shot. Later taps build a Shotter with RESULT_OK directly.
     * Exceptions from either path are caught and printed.
     */
    private void screen() {


        screenType = "";
        if (!getOrientation(this)) {
            screenType = "landscape";/*landscape 类型*/
            landscapeNaviLayout.setVisibility(View.GONE);
            rlportraitfullScreen.setVisibility(View.GONE);
        } else {
            screenType = "portrait";  /* portrait 类型 */
            rlportraitfullScreen.setVisibility(View.GONE);
            live_top.setVisibility(View.GONE);
        }

        isgone = false;

        try {
            if (screenCaptureRequested) {
                shotter = new Shotter(NewLiveActivity.this, Activity.RESULT_OK);
                shotter.setType(screenType);
                shotter.setSize("small");
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    // After a landscape shot the hidden bars come back and isgone is set again. In
                    // portrait the bars stay hidden until the next tap.
                    @Override
                    public void onFinish(String imgPath) {
                        ToastUtils.showToast(NewLiveActivity.this, "截图已保存在相册");
                        if (!getOrientation(NewLiveActivity.this)) {
                            landscapeNaviLayout.setVisibility(View.VISIBLE);
                            rlportraitfullScreen.setVisibility(View.VISIBLE);
                            isgone = true;
                        }
                    }
                });

            } else {
                screenCaptureRequested = true;
                startActivityForResult(createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the capture consent result. On OK with data, the data is handed to Shotter and the
     * shot is taken the same way as in screen(). Cancel and any other result clear
     * screenCaptureRequested and show a toast, so the next tap asks again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 开始截屏
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Shotter.setResultData(data);
                shotter = new Shotter(NewLiveActivity.this, resultCode);
                shotter.setType(screenType);
                shotter.setSize("small");
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish(String imgPath) {
                        ToastUtils.showToast(NewLiveActivity.this, "截图已保存在相册");
                        if (!getOrientation(NewLiveActivity.this)) {
                            landscapeNaviLayout.setVisibility(View.VISIBLE);
                            rlportraitfullScreen.setVisibility(View.VISIBLE);
                            isgone = true;
                        }
                    }
                });
            } else if (resultCode == Activity.RESULT_CANCELED) {
                screenCaptureRequested = false;
                ToastUtils.showToast(this, "截图权限拒绝");
            } else {
                screenCaptureRequested = false;
                ToastUtils.showToast(this, "未知错误");
            }

        }

    }

    @Override
    public void showLocalVideo() {
        dbs_local.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeLocalVideo() {
        dbs_local.setVisibility(View.GONE);

    }

    @Override
    public void loading() {
    }

    @Override
    public void teacherOnline() {

    }

    /**
     * Type 1 shows the teacher view and type 2 the student view, whose onResume restarts it. A
     * loading view sized 16:9 over the video area is shown until receiveVideoFirstFrame hides it
     * for type 1.
     */
    @Override
    public void showvideo(int type) {

        isVideo = false;
        new StringBuilder("----显示头像------").append(type).toString();
        isDisplay = true;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = CommonUtils.getScreenWidth(this);
        params.height = params.width * 9 / 16;
        ui_main_video_loaidng.setLayoutParams(params);
        ui_main_video_loaidng.showLoading(true);
        customized_live_speed.setBackground(getResources().getDrawable(R.mipmap.video));
        if (type == 1) {
            dbs_teacher.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            dbs_student.setVisibility(View.VISIBLE);
            dbs_student.onResume();
        }
    }


    /**
     * Reverse of showvideo. The loading view is hidden for either type, and the student view is
     * also paused.
     */
    @Override
    public void hidenVideo(int type) {
        ui_main_video_loaidng.showLoading(false);
        new StringBuilder("----隐藏头像------").append(type).toString();
        isVideo = true;
        isDisplay = false;
        if (type == 1) {
            dbs_teacher.setVisibility(View.GONE);
        } else if (type == 2) {
            dbs_student.setVisibility(View.GONE);
            dbs_student.onPause();
        }
    }

    @Override
    public void notifyUISdk2CreateAudioPcm(String s) {

    }

    @Override
    public void notifyUISdk2DeletAudioPcm(String s) {

    }

    /**
     * The first-frame callback comes from the player, so the UI change is posted with
     * runOnUiThread. Only the teacher stream, type 1, ends the loading animation.
     */
    @Override
    public void receiveVideoFirstFrame(final int type, int curMsec) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    ui_main_video_loaidng.showLoading(false);
                }
            }
        });
    }

    /**
     * Registers the receiver for announcements; announcements that arrive before this is called
     * are dropped by handleAnnounceMessage.
     */
    public void setHandler(Handler handler) {
        this.notice_handler = handler;
    }

    @Override
    public void pptMessage(int currentPage, int totalPage) {
    }

    /**
     * Updates the all-chat count label and, once CourseTab and its adapter exist, the first tab's
     * title. For example, 25 gives "全部聊天（25)".
     */
    @Override
    public void onlineUserCount(int count) {
        allMsgBtn.setText(String.format("全部聊天记录(%d人)", count));
        if (courseTab != null && courseTab.getAdapter() != null) {
            courseTab.getAdapter().setPageTitle(0, "全部聊天（" + count + ")");
        }
    }

    @Override
    public void statusCode(int type, String string) {
        new StringBuilder("----状态码----").append(type).toString();
        if (type == StatusCode.TEACHER_ONLINE || type == StatusCode.STOPSUCCESS || type == StatusCode.MEMBER_CHAT_DENY || "".equals(string) || string.equals("0")) {

        }

        // STOPSUCCESS releases the player and closes the room. The loading bar is hidden first so it is
        // not left on screen.
        if (type == StatusCode.STOPSUCCESS) {
            if (player != null) {
                load.setVisibility(View.GONE);
                player.release();
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }


    /**
     * Starts the player, printing and swallowing any start error, and wires the all/teacher chat
     * filter. If the player is null it returns before the invite, raise-hand and mic callbacks are
     * set. The mic callback here is set after initPlayerAndSetCallback passed the activity itself
     * to setMicRequestCallback.
     */
    public void setOtherCallback() {


        if (player != null) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        chatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The checked radio id picks all messages or teacher-only in the adapter, and the
                // selected button gets the highlight colour while the other gets the normal one.
                if (i == R.id.allMsg) {
                    adapter.setShowAll(true);
                    allMsgBtn.setTextColor(getResources().getColor(R.color.bg_white_night));
                    teacherMsgBtn.setTextColor(getResources().getColor(R.color.student));
                } else if (i == R.id.teacherMsg) {
                    adapter.setShowAll(false);
                    allMsgBtn.setTextColor(getResources().getColor(R.color.student));
                    teacherMsgBtn.setTextColor(getResources().getColor(R.color.bg_white_night));
                }
            }
        });

        if (player == null) {
            return;
        }


        // 连麦互动的回调
        player.setWebrtcInteractionCallback(new WebrtcInteractionCallback() {
            // Invite type 0 asks the student on stage and any other value asks for the mic. The
            // dialog cannot be closed by touching outside, and keyListener swallows back. The user
            // must agree, which accepts the invite, or refuse, which declines it with a toast.
            // Either choice dismisses the dialog.
            @Override
            public void receiveInteractionInvite(final int inviteType, String extra, String timestamp) {
                final AdDialog adDialog = new AdDialog(context, "3", null);
                TextView agree = (TextView) adDialog.findViewById(R.id.agree);     //同意邀请
                final TextView cancle = (TextView) adDialog.findViewById(R.id.cancle);   //拒绝邀请
                TextView content = (TextView) adDialog.findViewById(R.id.content);
                if (inviteType == 0) {
                    content.setText("老师发起上台邀请");
                } else {
                    content.setText("老师发起上麦邀请");
                }
                adDialog.setCanceledOnTouchOutside(false);
                adDialog.setOnKeyListener(keyListener);
                agree.setVisibility(View.VISIBLE);
                adDialog.show();
                agree.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        player.acceptWebrtcInteraction(inviteType);
                        adDialog.dismiss();
                    }
                });
                cancle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showToast(context, "您已经拒绝了老师的邀请");
                        player.refuseWebrtcInteraction(inviteType);
                        adDialog.dismiss();
                    }
                });
            }

            @Override
            public void hasJoinedInteraction(int joinType) {

            }

            @Override
            public void onVideoSateChange(WebrtcInteractionBean webrtcInteractionBean) {

            }

            @Override
            public void dealInteractionResult(int errorCode, InteractionResultBean interactionResultBean) {

            }

            @Override
            public void startPushLocalAudio() {

            }

            @Override
            public void stopPushLocalAudio() {

            }
        });

        player.setRaiseHandCallback(new RaiseHandCallback() {
            @Override
            public void downHand() {
                Toast.makeText(NewLiveActivity.this, "老师取消了你的举手", Toast.LENGTH_SHORT).show();
            }

            // The teacher asked for the camera, so permissions are checked and the camera status
            // is reported through getPermisssion.
            @Override
            public void requestCamera() {
                getPermisssion();

            }

            // A successful hand raise joins interaction queue 0 straight away.
            @Override
            public void handSuccess() {
                Toast.makeText(NewLiveActivity.this, "举手成功", Toast.LENGTH_SHORT).show();
                player.requestWebrtcJoinInteractionQueue(0);
            }

            @Override
            public void handFail() {
                Toast.makeText(NewLiveActivity.this, "举手失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void banHand() {
            }


        });
        player.setMicRequestCallback(new MicRequestCallback() {
            @Override
            public void startSendMic() {
                Toast.makeText(NewLiveActivity.this, "你的举手已经通过，当前可以发言", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void closeMic() {
                Toast.makeText(NewLiveActivity.this, "老师关闭了你的麦克风", Toast.LENGTH_SHORT).show();

            }
        });


    }

    //重新计时，5秒后隐藏控制栏
    public void resetTime() {

        // Removing any pending DISAPPEAR first keeps only one hide queued, so each tap pushes the
        // hide five seconds after the latest tap.
        mtimeHandler.removeMessages(EffectInVisiableHandler.DISAPPEAR);
        Message msg = mtimeHandler.obtainMessage(EffectInVisiableHandler.DISAPPEAR);
        mtimeHandler.sendMessageDelayed(msg, 5000);
    }


    /**
     * Sends text through the player. Only when the send returns -3 is a local copy added to
     * FragmentChat's list on the main thread: role 2, marked as the user's own, named with the
     * stored nickname. Long.parseLong(time) throws NumberFormatException if time is null or not
     * numeric.
     */
    public void sendMessage(String msg) {

        liveMessage = msg;
        if (player != null) {
            int result = player.sendMessage(liveMessage);
            if (result == -3) {

                final ChatBean chatBean = new ChatBean();
                chatBean.setMessage(liveMessage);
                chatBean.setRole(2);
                chatBean.setMyself(true);
                chatBean.setUsername(spUtils.getNickName());
                chatBean.setTimestamp(Long.parseLong(time));
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        FragmentChat.allChatList.add(chatBean);
                        FragmentChat.adapter.notifyDataSetChanged();
                    }
                });
            }
        }

    }

    /**
     * Does nothing without a player. The outcome arrives in the RaiseHandCallback set in
     * setOtherCallback, with handSuccess, handFail and downHand.
     */
    public void handup() {
        if (player != null) {
            player.raiseHand();
        }
    }

    public void setUpdate() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void closeMic() {

    }

    @Override
    public void startSendMic() {

    }

    /**
     * Coming back from stopped, the player is asked to recover.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (player != null) {
            player.recovery();
        }

    }

    /**
     * Registers the orientation sensor at UI rate and refreshes the chat list. The first resume
     * skips player.recovery because setOtherCallback already started the player during initData.
     * Later resumes call it.
     */
    @Override
    public void onResume() {

        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        super.onResume();
        if (!isFirstRunning && player != null) {
            player.recovery();
        }
        if (isFirstRunning) {
            isFirstRunning = false;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregisters the accelerometer so the orientation handler stops acting while paused, and lets
     * the screen turn off again.
     */
    @Override
    public void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sm.unregisterListener(listener);
        super.onPause();
    }


    /**
     * In portrait, back shows the loading bar, leaves the room, stops the player API and finishes.
     * In landscape it only returns to portrait. The video tiles go to the right with top margin
     * 2*heights - 200, for example 2*607 - 200 = 1014. The side panels are hidden and the
     * auto-hide timer restarts.
     */
    @Override
    public void onBackPressed() {
        if (getOrientation(NewLiveActivity.this)) {
            load.setVisibility(View.VISIBLE);
            exitRoom();
            if (player != null) {
                player.stopApi();
            }
            finish();

        } else {
            RemoteView.isDrag = true;
            int height = dbs_local.getLayoutParams().height;
            int width = dbs_local.getLayoutParams().width;

            new StringBuilder().append(height).append("----返回3333333---").append(width).toString();
            android.widget.RelativeLayout.LayoutParams params5 = new LayoutParams(dbs_local.getLayoutParams());
            params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params5.setMargins(0, heights + heights - 200, 0, 0);
            android.widget.RelativeLayout.LayoutParams params6 = new LayoutParams(dbs_student.getLayoutParams());
            params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params6.setMargins(0, heights + heights - 200, 0, 0);
            dbs_student.setLayoutParams(params6);
            dbs_local.setLayoutParams(params6);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            cus_tomized_comment.setVisibility(View.GONE);
            play_offline_bj_left.setVisibility(ImageView.GONE);
            chat_layouts.setVisibility(ImageView.GONE);
            play_offline_bj_right.setVisibility(ImageView.GONE);

            mtimeHandler.removeMessages(EffectInVisiableHandler.DISAPPEAR);
            Message msg = mtimeHandler.obtainMessage(EffectInVisiableHandler.DISAPPEAR);
            mtimeHandler.sendMessageDelayed(msg, 5000);

        }
    }


    /**
     * Leaves the room and stops all three timers. Message 1 is removed from timeHander first, so a
     * queued timer upload does not run next to the final explicit upload. Then the player is
     * released and the shared chat lists are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        exitRoom();
        timeHander.removeMessages(1);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (waterTimer != null) {
            waterTimer.cancel();
            waterTimer.purge();
            waterTimer = null;
        }
        if (commentTimer != null) {
            commentTimer.cancel();
            commentTimer.purge();
            commentTimer = null;
        }
        uploadPlayTime();
        if (player != null) {
            player.release();
        }
        if (allChatList != null) {
            allChatList.clear();
        }
        if (teacherList != null) {
            teacherList.clear();
        }
    }

    /**
     * If the local stream is being pushed it is closed; otherwise the user leaves both interaction
     * queues, 0 and 1. Both invite types are then refused and the player API is stopped. It runs
     * from onBackPressed and from onDestroy, so it can run twice on the same exit.
     */
    private void exitRoom() {
        if (player != null) {
            if (player.isStarStudentVideoPushing()) {
                player.closeLocalAudioVideo();
            } else {
                player.leaveWebrtcInteractionQueue(0);
                player.leaveWebrtcInteractionQueue(1);
            }
            player.refuseWebrtcInteraction(0);
            player.refuseWebrtcInteraction(1);
            player.stopApi();
        }
    }

    /**
     * Stores the user's option and sends it. A judge question moves to 301, so the answer button
     * then opens the judge result dialog instead of the question.
     */
    public void vote(int answerType) {
        mYourChooseOptions = answerType;
        if (player != null) {
            player.vote(answerType);
        }
        if (this.answerType == QuestionType.TYPE_JUDGE) {
            this.answerType = 301;
        }
        isAnswerd = true;
    }

    /**
     * Records the question type and opens the judge dialog or the choice dialog for it; in
     * landscape the opener returns early, but the answer button still becomes visible for later.
     */
    @Override
    public void voteStart(int answerType) {
        this.answerType = answerType;
        if (answerType == QuestionType.TYPE_JUDGE) {
            openJudgetAnswerDialog();
        } else {
            //老师发起投票
            openChooseAnswerDialog(answerType);
        }
        isStopAnswer = false;
        mAnswerButton.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the question: answerType goes back to 0, any open result dialog is dismissed together
     * with the tallies, and the answer button is hidden.
     */
    @Override
    public void voteClose() {
        answerType = 0;
        if (mJudgetAnswerResultDialog != null && mJudgetAnswerResultDialog.isShowing()) {
            mJudgetAnswerResultDialog.dismiss();
            aList.clear();
            bList.clear();
            cList.clear();
            dList.clear();
            eList.clear();
        }
        if (mMChooseResultDialog != null && mMChooseResultDialog.isShowing()) {
            mMChooseResultDialog.dismiss();
            aList.clear();
            bList.clear();
            cList.clear();
            dList.clear();
            eList.clear();
        }
        isAnswerd = false;
        mAnswerButton.setVisibility(View.GONE);
    }

    /**
     * Voting stopped: open question dialogs are closed, and both flags are set so the answer
     * button now shows results instead of the question.
     */
    @Override
    public void voteEnd() {
        if (mJudgetAnswerDialog != null && mJudgetAnswerDialog.isShowing()) {
            mJudgetAnswerDialog.dismiss();
        }
        if (mMChooseAnswerDialog != null && mMChooseAnswerDialog.isShowing()) {
            mMChooseAnswerDialog.dismiss();
        }
        isAnswerd = true;
        isStopAnswer = true;
    }

    /**
     * Non-zero option counts are appended to their lists. optInt gives 0 for a missing key, so
     * {"A":3,"C":5} appends 3 to aList and 5 to cList only. The object is kept for replay by the
     * answer button. After the user answered, the judge result uses A and B and the choice result
     * uses all five.
     */
    @Override
    public void voteInfo(JSONObject jsonObject) {
        new StringBuilder("---json--").append(jsonObject.toString()).toString();
        int A = jsonObject.optInt("A");
        int B = jsonObject.optInt("B");
        int C = jsonObject.optInt("C");
        int D = jsonObject.optInt("D");
        int E = jsonObject.optInt("E");
        if (A != 0) {
            aList.add(A);
        }
        if (B != 0) {
            bList.add(B);
        }
        if (C != 0) {
            cList.add(C);
        }
        if (D != 0) {
            dList.add(D);
        }
        if (E != 0) {
            eList.add(E);
        }
        new StringBuilder().append(bList.size()).append("---json--").append(A).append("------").append(aList.size()).toString();
        mLastObject = jsonObject;
        if (isAnswerd) {
            if (answerType == 301) {
                // openJudgetAnswerResultDialog returns early in fullscreen. If the dialog was
                // never created, the result call is skipped.
                if (mJudgetAnswerResultDialog == null || !mJudgetAnswerResultDialog.isShowing()) {
                    openJudgetAnswerResultDialog();
                }
                if (mJudgetAnswerResultDialog != null) {
                    mJudgetAnswerResultDialog.getResultMessge(A, B, mYourChooseOptions);
                }
            } else {
                if (mMChooseResultDialog == null || !mMChooseResultDialog.isShowing()) {
                    openChooseAnswerResultDialog(false);
                }
                if (mMChooseResultDialog != null) {
                    mMChooseResultDialog.getAnswerResult(jsonObject, answerType, mYourChooseOptions, A, B, C, D, E);
                }
            }

        }
    }

    /**
     * Gesture handler for the teacher view. A confirmed single tap toggles the control bars, and a
     * vertical drag sets volume or brightness. Double-taps are not handled.
     */
    public class Doubleclick extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // The tap restarts the five-second auto-hide and then flips the bars by isgone.
            // Landscape also toggles the landscape navigation bar.
            resetTime();
            if (isgone) {
                if (getOrientation(NewLiveActivity.this)) {
                    rlportraitfullScreen.setVisibility(View.GONE);
                    isgone = false;
                    live_top.setVisibility(View.GONE);
                } else {
                    rlportraitfullScreen.setVisibility(View.GONE);
                    landscapeNaviLayout.setVisibility(View.GONE);
                    live_top.setVisibility(View.GONE);
                    isgone = false;
                }
            } else {
                if (getOrientation(NewLiveActivity.this)) {
                    rlportraitfullScreen.setVisibility(View.VISIBLE);
                    live_top.setVisibility(View.VISIBLE);
                    isgone = true;
                } else {
                    rlportraitfullScreen.setVisibility(View.VISIBLE);
                    landscapeNaviLayout.setVisibility(View.VISIBLE);
                    live_top.setVisibility(View.VISIBLE);
                    isgone = true;
                }
            }
            return false;
        }

        /**
         * Starts a new gesture: the mode goes back to NONE, and the current volume and brightness
         * become the baselines for the drag. A brightness of -1 becomes the system value scaled
         * from 0 to 255 into 0 to 1.
         */
        @Override
        public boolean onDown(MotionEvent e) {

            gestureMode = NONE;
            oldProgress = newProgress;
            oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            brightness = mLayoutParams.screenBrightness;
            if (brightness == -1) {
                brightness = mBrightnessHelper.getBrightness() / 255f;
            }
            TimerUtils.gethours(String.valueOf(newProgress));
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll decides the mode. distanceX and distanceY are the latest step. If
            // the horizontal step beats the vertical by more than offsetX, it is FF_REW. Otherwise
            // a drag that started in the left half of the root layout changes brightness and one
            // in the right half changes volume.
            switch (gestureMode) {
                case NONE: //判断手势
                    if (Math.abs(distanceX) - Math.abs(distanceY) > offsetX) {
                        gestureMode = FF_REW;
                    } else if (e1.getX() < mRlrootlayout.getWidth() / 2) {
                        gestureMode = BRIGHTNESS;
                    } else {
                        gestureMode = VOLUME;
                    }
                    break;
                case VOLUME: //调节声音
                    // e1 is the down event, so e1.y - e2.y is the total upward drag. For example,
                    // with height 1000 and maxVolume 15 a step is 1000/15 = 66 px. A 200 px drag
                    // adds 3 to a starting 5, giving 8. Progress is then 8/15*100 = 53, which
                    // shows the higher-volume icon.
                    int average = mRlrootlayout.getHeight() / maxVolume;
                    float scrollY = e1.getY() - e2.getY();
                    int v = (int) ((scrollY / average) + oldVolume);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, AudioManager.FLAG_PLAY_SOUND);
                    int progress = (int) (v / Float.valueOf(maxVolume) * 100);
                    if (progress >= 50) {
                        scl.setImageResource(R.drawable.volume_higher_w);
                    } else if (progress > 0) {
                        scl.setImageResource(R.drawable.volume_lower_w);
                    } else {
                        scl.setImageResource(R.drawable.volume_off_w);
                    }
                    scl.setProgress(progress);
                    scl.show();
                    break;
                case BRIGHTNESS: //调节亮度
                    // The drag as a fraction of the root height is added to the baseline and
                    // clamped to 0 to 1. For example, a baseline of 0.5 with a 300 px upward drag
                    // on 1000 px gives 0.8. The value is applied to the window only, not the
                    // system setting.
                    float percentY = e1.getY() - e2.getY();
                    percentY = percentY / mRlrootlayout.getHeight();
                    float brightness = NewLiveActivity.this.brightness;
                    brightness += percentY;
                    if (brightness < 0) {
                        brightness = 0f;
                    } else if (brightness > 1) {
                        brightness = 1f;
                    }
                    mLayoutParams.screenBrightness = brightness;
                    mWindow.setAttributes(mLayoutParams);
                    scl.setProgress((int) (brightness * 100));
                    scl.setImageResource(R.drawable.brightness_w);
                    scl.show();
                    break;
                case FF_REW: //调节进度
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Handler built with no looper argument, so it is bound to the looper of the thread that
     * creates it, initData's. DISAPPEAR hides the bottom control bar in both orientations, and the
     * landscape navigation bar too when not in portrait, then clears isgone.
     */
    public class EffectInVisiableHandler extends Handler {
        public static final int DISAPPEAR = 1;

        private EffectInVisiableHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISAPPEAR:
                    if (getOrientation(NewLiveActivity.this)) {
                        rlportraitfullScreen.setVisibility(View.GONE);
                        isgone = false;
                    } else {
                        rlportraitfullScreen.setVisibility(View.GONE);
                        rlportraitfullScreen.setVisibility(View.GONE);
                        landscapeNaviLayout.setVisibility(View.GONE);
                        isgone = false;
                    }
                    break;
            }
        }

    }

    /**
     * Lets other code hide or show the portrait chat list directly.
     */
    public void hidenMessageList(boolean isHide) {
        if (isHide) {
            chatList.setVisibility(View.GONE);
        } else {
            chatList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the seconds since inRoomTime with signed parameters. For example, entering at 1000
     * and uploading at 1600 reports 600. Only on success does inRoomTime move to now, so after a
     * failed upload the next report also includes the unreported time.
     */
    public void uploadPlayTime() {
        long start = Long.parseLong(inRoomTime);  //进入直播间的时间
        long end = Long.parseLong(TimerUtils.getTime());
        long gap = end - start;
        new StringBuilder("--时间---").append(gap).toString();
        new StringBuilder().append(end).append("--时间---").append(start).toString();

        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("course_id", courseId);
        treeMap.put("course_name", courseName);
        treeMap.put("study_seconds", String.valueOf(gap));
        String sign = PhoneInfo.getSign(new String[]{
                "user_id",
                "token",
                "course_id",
                "course_name",
                "study_seconds"
        }, treeMap);
        Obtain.uploadPlayTime(spUtils.getUserID(), spUtils.getUserToken(), courseId, courseName, String.valueOf(gap), sign, "1", new NewUrlCallback() {
            @Override
            public void error(int error, String errString) {

            }

            @Override
            public void success(String s) {
                inRoomTime = String.valueOf(System.currentTimeMillis() / 1000);
                new StringBuilder("---播放时间--").append(s).toString();

            }
        });
    }


    /**
     * Orientation 1 shows the click overlay, shrinks the player view and disables the teacher
     * view's drag. In portrait the player takes dbs_local's size at the right. In landscape it
     * goes bottom-left at 1/6 by 1/4 of the screen, for example 390 x 270 on 2340 x 1080. Any
     * other value hides the overlay and enlarges the player again.
     */
    @Override
    public void videoPositionChange(final int orientation) {
        if (orientation == 1) {
            runOnUiThread(new Runnable() {
                public void run() {
                    new StringBuilder("--视频全屏--").append(isChange).toString();
                    play_online_click.setVisibility(RelativeLayout.VISIBLE);
                    if (getOrientation(NewLiveActivity.this)) {
                        android.widget.RelativeLayout.LayoutParams params = new LayoutParams(dbs_local.getLayoutParams());
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.setMargins(0, pptHeight + 100, 0, 0);
                        mPlayerView.setLayoutParams(params);
                        play_online_click.setLayoutParams(params);
                        WindowManager wm = (NewLiveActivity.this).getWindowManager();
                        DisplayMetrics dm = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(dm);
                        LayoutParams play_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        play_params.width = CommonUtils.getScreenWidth(NewLiveActivity.this);
                        play_params.height = play_params.width * 9 / 16;
                    } else {
                        android.widget.RelativeLayout.LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        params1.width = CommonUtils.getScreenWidth(NewLiveActivity.this) * 2 / 3;
                        params1.height = CommonUtils.getScreenHeight(NewLiveActivity.this);
                        android.widget.RelativeLayout.LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        params3.width = CommonUtils.getScreenWidth(NewLiveActivity.this) * 1 / 6;
                        params3.height = CommonUtils.getScreenHeight(NewLiveActivity.this) * 1 / 4;
                        mPlayerView.setLayoutParams(params3);
                    }

                    dbs_teacher.setEnabled(false);
                    PlayView.isDrag = false;
                }
            });
        } else {
            // Back from the small view. In portrait the player is full width and heights tall. In
            // landscape it is centred at 2/3 of the width plus 100 and full height, for example
            // 1660 on a 2340-wide screen. The teacher view takes touches again.
            runOnUiThread(new Runnable() {
                public void run() {
                    play_online_click.setVisibility(RelativeLayout.GONE);
                    if (getOrientation(NewLiveActivity.this)) {
                        WindowManager wm = (NewLiveActivity.this).getWindowManager();
                        DisplayMetrics dm = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(dm);
                        android.widget.RelativeLayout.LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params3.width = CommonUtils.getScreenWidth(NewLiveActivity.this);
                        params3.height = heights;
                        mPlayerView.setLayoutParams(params3);
                    } else {
                        android.widget.RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        params.width = CommonUtils.getScreenWidth(NewLiveActivity.this) * 2 / 3 + 100;
                        params.height = CommonUtils.getScreenHeight(NewLiveActivity.this);
                        mPlayerView.setLayoutParams(params);
                        android.widget.RelativeLayout.LayoutParams params5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        params5.width = CommonUtils.getScreenWidth(NewLiveActivity.this) * 1 / 6;
                        params5.height = CommonUtils.getScreenHeight(NewLiveActivity.this) * 1 / 4;
                    }

                    dbs_teacher.setEnabled(true);
                }

            });
        }
    }

    /**
     * From Android M, microphone and camera are runtime permissions. The camera status
     * OPEN_CAMERA_OK is reported only when both are granted; otherwise the tip dialog asks for
     * them. Below M they are granted at install, so the status is reported directly.
     */
    private void getPermisssion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                pushCamera(StatusCode.OPEN_CAMERA_OK);
            } else {
                showPermissionTip();
            }
        } else {
            pushCamera(StatusCode.OPEN_CAMERA_OK);
        }
    }

    private void pushCamera(int status) {
        if (player != null) {
            player.setUserCameraStatus(status);
        }
    }

    /**
     * The tip cannot be cancelled, so its only exit is the button, which requests both permissions
     * again under request code 0.
     */
    private void showPermissionTip() {
        new AlertDialog.Builder(this)
                .setTitle("权限通知").setMessage("直播需要开启录音和拍照权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(NewLiveActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 0);
                    }
                }).setCancelable(false).show();
    }

    /**
     * Adds the course as a favourite with a signature over user id, token and course id. On status
     * "0" it shows the orange star and posts a sticky NoticeUpdate for other screens. It then
     * clears both caches and calls getFavCourse so they hold the server's favourite id. Parse
     * errors are swallowed.
     */
    private void fav(final String courseId) {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("course_id", courseId);
        String sign = PhoneInfo.getSign(new String[]{
                "user_id",
                "token",
                "course_id"
        }, treeMap);
        Obtain.addCourseFav(spUtils.getUserID(), sign, courseId, spUtils.getUserToken(), new NewUrlCallback() {
            @Override
            public void error(int error, String errString) {

            }

            @Override
            public void success(String s) {
                new StringBuilder().append("=").append(s).toString();
                try {
                    JSONObject background = new JSONObject(s);
                    String status = background.getString("status");
                    String data = background.getString("data");
                    if ("0".equals(status)) {
                        ToastUtils.showToast(NewLiveActivity.this, "收藏成功");
                        fav_course.setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star_orange));
                        favIdMap.put(courseId, data);
                        EventBus.getDefault().postSticky(new NoticeUpdate());
                        favCourseIds.clear();
                        favIdMap.clear();
                        getFavCourse();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Chooses by the cached id list. Until getFavCourse has answered the list is empty, so a tap
     * before that always tries to add.
     */
    private void favCourse(String courseId) {
        if (favCourseIds.contains(courseId)) {
            removeFav(courseId);
        } else {
            fav(courseId);
        }
    }

    /**
     * Asks the server which of a one-item list of course ids, joined with ',', is favourited. When
     * data is a JSON object, each key is added as a course id and its value as the favourite id.
     * Any other type adds nothing. The star icon follows the result. Entries are only appended, so
     * callers clear the caches before calling again.
     */
    private void getFavCourse() { //查询收藏列表
        ArrayList<String> course_ids = new ArrayList<String>();
        course_ids.add(courseId);
        String courseIds = PhoneInfo.listToString(course_ids, ',');

        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("fav_type", Constants.COURSETYPE);
        treeMap.put("source_ids", courseIds);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "source_ids"}, treeMap);
        Obtain.getFavidsBySourceids(spUtils.getUserID(), spUtils.getUserToken(), Constants.COURSETYPE, courseIds, sign, "0", new NewUrlCallback() {
            @Override
            public void error(int error, String errString) {

            }

            @Override
            public void success(String value) {
                try {
                    new StringBuilder().append("=").append(value).toString();
                    JSONObject background = new JSONObject(value);
                    if (background.get("data") instanceof JSONObject) {
                        JSONObject data_object = background.getJSONObject("data");
                        Iterator it = data_object.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            favCourseIds.add(key);
                            String value_s = data_object.getString(key);
                            favIdMap.put(key, value_s);
                        }
                    }
                    if (favCourseIds.contains(courseId)) {
                        fav_course.setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star_orange));
                    } else {
                        fav_course.setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Looks up the favourite id for the course and sends a signed removal. On status "0" it shows
     * the empty star, posts the sticky NoticeUpdate, clears both caches and refetches, just as fav
     * does.
     */
    private void removeFav(final String courseId) {
        final String favId = (String) favIdMap.get(courseId);
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("fav_id", favId);
        String sign = PhoneInfo.getSign(new String[]{
                "user_id",
                "token",
                "fav_id"
        }, treeMap);
        Obtain.removeFavCourse(spUtils.getUserID(), sign, favId, spUtils.getUserToken(), new NewUrlCallback() {
            @Override
            public void error(int error, String errString) {

            }

            @Override
            public void success(String s) {
                try {
                    JSONObject background = new JSONObject(s);
                    String status = background.getString("status");
                    if ("0".equals(status)) {
                        fav_course.setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star));
                        favIdMap.remove(courseId);
                        EventBus.getDefault().postSticky(new NoticeUpdate());
                        favCourseIds.clear();
                        favIdMap.clear();
                        getFavCourse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Signs the course id and then builds the tabs through initTab, which needs player to exist
     * already.
     */
    private void getMyCourseInfo() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("course_id", courseId);
        String sign = PhoneInfo.getSign(new String[]{
                "course_id"
        }, treeMap);
        initTab();
    }

    @Override
    public void handleContent(ArrayList<ChatBean> chatMessageBeans) {

    }

    /**
     * Shows the user id at a random offset and hides it two seconds later through message 2.
     * Math.random is in [0,1), so in portrait the left margin is 0 to 519 and the top 0 to 479;
     * landscape widens the left range to 0 to 799. For example, 0.5 and 0.25 give left 260 and top
     * 120.
     */
    private void waterMark() {
        int height = CommonUtils.getScreenHeight(this);
        if (getOrientation(this)) {
            customized_live_water.setVisibility(View.VISIBLE);
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) customized_live_water.getLayoutParams();
            float v1 = (float) Math.random();
            float v2 = (float) Math.random();
            int right_margin = (int) (v1 * 520);
            int top_margin = (int) (v2 * 480);
            params.leftMargin = right_margin;
            params.topMargin = top_margin;
            customized_live_water.setLayoutParams(params);
            customized_live_water.setText(spUtils.getUserID());
            customized_live_water.invalidate();
            timeHander.sendEmptyMessageDelayed(2, 2000);
        } else {
            customized_live_water.setVisibility(View.VISIBLE);
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) customized_live_water.getLayoutParams();
            float v1 = (float) Math.random();
            float v2 = (float) Math.random();
            int right_margin = (int) (v1 * 800);
            int top_margin = (int) (v2 * 480);
            params.leftMargin = right_margin;
            params.topMargin = top_margin;
            customized_live_water.setLayoutParams(params);
            customized_live_water.setText(spUtils.getUserID());
            customized_live_water.invalidate();
            timeHander.sendEmptyMessageDelayed(2, 2000);
        }

    }

    /*水印*/
    public class WaterTimertask extends TimerTask {

        /**
         * Runs on the timer's background thread, so it only posts message 3 and lets timeHander
         * call waterMark on its own thread.
         */
        @Override
        public void run() {

            Message message = new Message();
            message.what = 3;
            timeHander.sendMessage(message);
        }
    }

    public class RequestTimerTask extends TimerTask {
        /**
         * Posts message 1 so timeHander uploads study time away from the timer thread.
         */
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            timeHander.sendMessage(message);
        }
    }

    public class CommentTimertask extends TimerTask {
        /**
         * Must be set to the running activity before the task is scheduled, because run() posts
         * message 5 through its timeHander.
         */
        public NewLiveActivity activity;

        @Override
        public void run() {
            Message message = new Message();
            message.what = 5;
            activity.timeHander.sendMessage(message);
        }
    }


}
