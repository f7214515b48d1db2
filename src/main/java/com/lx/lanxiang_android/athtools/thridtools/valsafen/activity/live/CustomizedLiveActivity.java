/*
 * Runs the live-classroom screen of a course. initView binds the views and sizes the player to 4:3
 * in portrait. initData reads the intent extras, builds the message handlers, creates the live
 * player through initPlayerAndSetCallback and starts the repeating timers, so it depends on views
 * that initView has already bound. Player callbacks then arrive: chat batches, votes, video
 * show/hide, position swaps and status codes. They update the shared chat lists, the answer
 * dialogs and the positions of the teacher, remote-student and local-student views. The timers
 * only post codes to timeHander, which does the work (study-time upload, watermark) on the main
 * thread.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live;

import android.Manifest;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.DBLocalVideoCallback;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.MicRequestCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.RaiseHandCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.callback.VideoPositionChange;
import com.lanberio.common.DBYHelper;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.type.QuestionType;
import com.lanberio.type.StatusCode;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.DbSurfaceview;
import com.lanberio.widget.LivePlayerView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athmodules.mycourse.bean.NoticeUpdate;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.adapter.ChatAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.widget.ChooseAnswerDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.widget.ChooseAnswerResultDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.widget.JudgetAnswerDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.widget.JudgetAnswerResultDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.PlayView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.RemoteView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view.TeacherView;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.common.CourseTab;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.common.MessageDialog;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment.FragmentChat;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.BrightnessHelper;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.CustomLivePlayer;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.OrientationSensorListener;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.Shotter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.ShowChangeLayout;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.VideoGestureRelativeLayout;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.view.StudentView;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PermissionUtils;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-classroom screen built on the Valsafen live player. It receives chat, votes, video show/hide
 * and status codes through the SDK callback interfaces it implements. It lays out the teacher,
 * remote-student and local-student video views differently for portrait and landscape. Most state
 * is reached from inner classes through the static get/set helpers below.
 */
public class CustomizedLiveActivity extends BaseActivity implements View.OnClickListener, LiveMessageCallback,VideoPositionChange, VideoCallback,DBLocalVideoCallback {
    /**
     * Gesture modes used by Doubleclick. onDown resets gestureState to NONE, so the first onScroll
     * of each touch picks one mode and keeps it until the finger lifts and touches again. FF_REW
     * is chosen for mostly horizontal drags, but no branch acts on it, so a horizontal drag
     * changes neither volume nor brightness.
     */
    private static final int NONE = 0;
    private static final int VOLUME = 1;
    private static final int BRIGHTNESS = 2;
    private static final int FF_REW = 3;
    private static final String OPENLIVE = "openlive";
    /**
     * Request code for the screen-capture consent screen. onActivityResult compares against it
     * before reading the grant, so it must stay distinct from any other request code this activity
     * uses.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    public String courseId;
    public String courseName;
    public String handsUp;
    /**
     * Repeats every 600,000 ms, first after the same delay. Each run posts message 1 to
     * timeHander, which uploads the study time and refreshes time. It is cancelled and purged in
     * onDestroy.
     */
    private Timer timer;
    public Timer waterTimer;
    public Timer commentTimer;
    /**
     * Derived in initData from the numeric user ID. IDs above 300 become ID % 300 and the rest are
     * used as they are, so 745 gives 145, 600 gives 0 and 300 stays 300.
     */
    public int userSlot;
    /**
     * Compared in timeHander case 5 against Long.parseLong(TimerUtils.getTime()). The comment icon
     * appears when fewer than 305 units remain or the end has passed.
     */
    public long endTime;
    public int gestureState = NONE;
    private ImageView fav_course;
    private ImageView add_wechat;
    private ImageView close_screen_image;
    private String jurl;
    private String roomid;
    private String roomId;
    private String uid;
    private String nickname;
    private String comment_id;
    private CustomLivePlayer player;
    private LivePlayerView mPlayerView;
    private Handler handler;
    private SPUtils spUtils;
    private boolean isFirstRunning = true;
    /**
     * Assigned the same list objects that FragmentChat holds statically, not copies. Adding chat
     * here is visible to FragmentChat, and the clear() calls in onDestroy also empty
     * FragmentChat's lists.
     */
    private List<ChatBean> allChatList = FragmentChat.allChatList;
    private List<ChatBean> teacherList = FragmentChat.teacherList;
    public ChatAdapter adapter;
    private ListView chatList;
    private ListView chatLists;
    private ImageButton chatSwitchBtn;
    private RadioButton allMsgBtn, teacherMsgBtn, playList, buycourse;
    private RadioGroup chatGroup;
    private Shotter shotter;
    private RelativeLayout screenshot_rl;
    private MessageDialog mInputMsgDialog;
    private RelativeLayout customized_rela, chatLayout, tab_parent, root, cus_online_ground, live_top, cus_rela, customi_port_rela, start_live_rl, play_online_click, tips, live_rela;
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * timeHander handles codes 1 (upload study time), 2 (hide watermark), 3 (show watermark) and 5
     * (comment icon). notice_handler is supplied from outside through setHandler and receives
     * announcements as code 1. If setHandler has not been called, it stays null.
     */
    private Handler timeHander, notice_handler;
    /**
     * Hides the control bars when its code-1 message fires. resetTime and onBackPressed remove the
     * pending message before posting a new one, so only the most recent 5-second countdown is
     * live.
     */
    private EffectInVisiableHandler mtimeHandler;
    /**
     * Becomes true just before the consent screen is first launched. onActivityResult sets it back
     * to false on refusal or an unknown result, so the next screenshot tap asks again instead of
     * reusing stored consent.
     */
    public boolean screenCaptureReady = false;
    private MyCourseSubBeans.DataBean playBean;
    private String TAG = "CustomizedLiveActivity";
    private XTabLayout live_tab;
    private ViewPager live_vp;
    private CourseTab courseTab;
    private ArrayList<String> tabs;
    private PopupWindow pop_screen;
    private ImageView customized_back, customized_live_speed, customized_land_speed, custom_land_speed, cus_tomized_comment, landscape_navi_filter;
    private Button customized_live_speak, portraitBackBtn;
    private TextView customized_live_water, landscapeCourseTitleText;
    private RelativeLayout chat_layouts, landscapeNaviLayout, landscapeBackBtn, mRlrootlayout, portraitNaviLayout, pptLayout, rlportraitfullScreen;
    private GLFrameSurface fixed_stu_img;
    private RemoteView other_stu_img;
    private PlayView play_online_view;
    private StudentView studentImg;
    private TeacherView teacherImg;
    private DbSurfaceview teachersurface;
    private ImageButton play_offline_bj_left, play_offline_bj_right, portraitFullScreenBtn, mAnswerButton, mHandUpButton;
    private ProgressBar load;
    private VideoGestureRelativeLayout ly_VG;
    private OrientationSensorListener listener;
    private Sensor sensor;
    private SensorManager sm;
    private AudioManager mAudioManager;
    private BrightnessHelper mBrightnessHelper;
    private GestureDetector mGestureDetector;
    private JudgetAnswerDialog mJudgetAnswerDialog;
    private JudgetAnswerResultDialog mJudgetAnswerResultDialog;
    private ChooseAnswerDialog mMChooseAnswerDialog;
    private ChooseAnswerResultDialog mMChooseResultDialog;
    /**
     * Last payload passed to voteInfo. The answer button reuses it to refill the result dialog
     * after the vote has ended. It is null until the first voteInfo, and then the button only
     * opens the dialog.
     */
    private JSONObject mLastObject;
    /**
     * Window attributes read once in initView. Doubleclick edits screenBrightness on this same
     * object and writes it back through mWindow.setAttributes.
     */
    private WindowManager.LayoutParams mLayoutParams;
    private Window mWindow;
    private ShowChangeLayout scl;
    private String begin_time;
    private String inRoomTime;
    private String liveMessage;
    private String screenType;
    private String time;
    /**
     * Portrait player height fixed in initView as screen width * 3 / 4, e.g. 1080 gives 810. It
     * stays 0 if the activity starts in landscape. onBackPressed and several restore paths use it
     * for heights and margins.
     */
    private int heights;
    /**
     * Natural height of pptLayout, measured with UNSPECIFIED specs in initPlayerAndSetCallback.
     * The teacher view gets a top margin of pptHeight + 100 and the student views get 2 *
     * pptHeight - 200. With 810 these are 910 and 1420, and any height under 100 makes the student
     * margin negative.
     */
    private int pptHeight;
    /**
     * 0 means no vote is active, and the answer button then does nothing. Otherwise it holds the
     * QuestionType from voteStart. vote replaces TYPE_JUDGE with 301, which the answer button and
     * voteInfo read as "judge question already answered".
     */
    private int answerType = 0;
    private boolean isAnswerd = false;
    private boolean isStopAnswer = false;
    /**
     * Option chosen by this user, passed to the result dialogs so they can mark it. It is -1 until
     * vote is called and is not reset between votes.
     */
    private int mYourChooseOptions = -1;
    private boolean isClick = true;
    private int maxVolume = 0;
    private int oldVolume = 0;
    private int newProgress = 0;
    private int oldProgress = 0;
    /**
     * Window brightness in the range 0.0–1.0. initView and each onDown read it from mLayoutParams.
     * When the window has no override the value read is -1.0, and onDown replaces it with the
     * system level scaled from 0–255.
     */
    private float brightness = 1.0F;
    private boolean useOpenGl = true;
    private boolean isDisplay = true;
    /**
     * Per-option tallies for the current vote. Each voteInfo appends one entry per option whose
     * count is non-zero; the result dialogs get the option counts themselves. They are cleared
     * only in voteClose, and only when a result dialog was showing.
     */
    private List<Integer> aList = new ArrayList<>();
    private List<Integer> bList = new ArrayList<>();
    private List<Integer> cList = new ArrayList<>();
    private List<Integer> dList = new ArrayList<>();
    private List<Integer> eList = new ArrayList<>();
    private boolean isChange = true;
    /**
     * Passed to player.openVideoRec when the teacher-video button is tapped. showvideo sets it to
     * false and hidenVideo sets it to true.
     */
    private boolean isVideo = true;
    /**
     * favCourseIds lists the course IDs the server reports as favourites, and favCourseMap maps
     * each course ID to its favourite ID, which removeFav needs. getFavCourse only appends, so
     * every caller that reloads clears both first.
     */
    public final ArrayList<String> favCourseIds = new ArrayList<>();
    public final TreeMap favCourseMap = new TreeMap<>();
    /**
     * 0 shows the chat input bar (live_rela), and any other value shows the tips layout instead,
     * both in portrait and when the chat tab is selected.
     */
    private int forbid_user_send_message = 0;
    /**
     * isfullScreen is true in landscape and makes every portrait dialog opener return at once.
     * isfull is true in portrait and blocks openMessageDialogs. Both start false, so before the
     * first orientation change both openers work. isgone is true while the control bars are
     * showing.
     */
    private boolean isfullScreen = false, isgone = true, isfull = false;
    /**
     * Threshold in pixels. A first scroll whose |distanceX| exceeds |distanceY| by more than this
     * is treated as horizontal (FF_REW).
     */
    private int offsetX = 1;

    /**
     * Static accessors that take the activity as an argument, used by the inner classes and
     * callbacks. Each setter stores the value and returns it.
     */
    public static LivePlayerView getPlayerView(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.mPlayerView;
    }

    public static boolean setClick(CustomizedLiveActivity customizedLiveActivity,boolean ishide) {
        customizedLiveActivity.isClick = ishide;
        return customizedLiveActivity.isClick;
    }

    public static RelativeLayout getPptLayout(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.pptLayout;
    }

    public static GestureDetector getGestureDetector(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.mGestureDetector;
    }

    public static String getLogTag(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.TAG;
    }

    public static boolean isVideo(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.isVideo;
    }

    public static CustomLivePlayer getPlayer(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.player;
    }

    public static ImageView getCustomizedLiveSpeed(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.customized_live_speed;
    }

    public static RelativeLayout getPlayOnlineClick(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.play_online_click;
    }

    public static boolean isChange(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.isChange;
    }

    public static boolean setChange(CustomizedLiveActivity customizedLiveActivity,boolean ishide) {
        customizedLiveActivity.isChange = ishide;
        return customizedLiveActivity.isChange;
    }

    public static GLFrameSurface getFixedStuImg(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.fixed_stu_img;
    }

    public static StudentView getStudentImg(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.studentImg;
    }

    public static RemoteView getOtherStuImg(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.other_stu_img;
    }

    public static int getPptHeight(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.pptHeight;
    }

    public static int getHeights(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.heights;
    }

    public static void refreshFavCourse(CustomizedLiveActivity customizedLiveActivity) {
        customizedLiveActivity.getFavCourse();
    }

    public static List getAllChatList(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.allChatList;
    }

    public static void refreshChatItem(CustomizedLiveActivity customizedLiveActivity) {
        customizedLiveActivity.addChatItem();
    }

    public static List getTeacherList(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.teacherList;
    }

    public static Handler getNoticeHandler(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.notice_handler;
    }

    public static RelativeLayout getLiveTop(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.live_top;
    }

    public static boolean isDisplay(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.isDisplay;
    }

    public static int getOffsetX(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.offsetX;
    }

    public static RelativeLayout getRootLayout(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.mRlrootlayout;
    }

    public static RelativeLayout getChatLayouts(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.chat_layouts;
    }

    public static int getMaxVolume(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.maxVolume;
    }

    /**
     * Rebuilds teacherList from scratch by keeping the messages whose role is 1 or 4, in the same
     * order as allChatList. Clearing first means repeated calls never duplicate entries. It must
     * run after every change to allChatList, or the teacher-only count and view fall behind.
     */
    private void addChatItem() {
        teacherList.clear();
        for (ChatBean chatBean : allChatList) {
            if (chatBean.getRole() == 1 || chatBean.getRole() == 4) {
                teacherList.add(chatBean);
            }
        }
    }

    public static int getOldVolume(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.oldVolume;
    }

    public static int setOldVolume(CustomizedLiveActivity customizedLiveActivity,int i) {
        customizedLiveActivity.oldVolume = i;
        return customizedLiveActivity.oldVolume;
    }

    /**
     * Applies the layout for an orientation the system has just switched to; the no-argument
     * changeScreen only requests the switch. Landscape hides the chat, tabs and input areas, lets
     * the player size itself and stretches pptLayout over the parent. Portrait restores them and
     * gives both player and PPT the full screen width with a 4:3 height.
     */
    private void changeScreen(Configuration newConfig) {
        //视频跟ppt标识的布局
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These flags gate the dialog openers: landscape blocks the portrait dialogs through
        // isfullScreen, and portrait blocks the landscape speak dialog through isfull.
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
            customized_back.setVisibility(View.GONE);
            portraitFullScreenBtn.setBackgroundResource(R.mipmap.icon_vedio_small);
            //隐藏聊天布局
            chatLayout.setVisibility(View.GONE);
            //显示截图
            screenshot_rl.setVisibility(View.VISIBLE);
            //面板布局
            live_vp.setVisibility(View.GONE);
            tab_parent.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            live_rela.setVisibility(View.GONE);
            mAnswerButton.setVisibility(View.GONE);
            // A fresh WRAP_CONTENT params object drops any width, height or rules set earlier, so
            // the player falls back to its content size in landscape.
            mPlayerView.setLayoutParams(params);
            RelativeLayout.LayoutParams mRelayoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            pptLayout.setLayoutParams(mRelayoutparams);
            cus_online_ground.setVisibility(View.VISIBLE);
            // isDrag is a static field on the view class, so this enables dragging for every
            // PlayView and RemoteView instance, not just the ones on this screen.
            PlayView.isDrag = true;
            RemoteView.isDrag = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscapeNaviLayout.setVisibility(View.GONE);
            landscapeCourseTitleText.setVisibility(View.GONE);
            cus_online_ground.setVisibility(View.GONE);
            //截图隐藏
            screenshot_rl.setVisibility(View.GONE);
            customized_back.setVisibility(View.VISIBLE);
            portraitFullScreenBtn.setBackgroundResource(R.mipmap.icon_vedio_big);
            // The input bar and the tips layout are alternatives chosen by
            // forbid_user_send_message. Only one of them is made visible here, and the other keeps
            // whatever state it had.
            if (forbid_user_send_message == 0) {
                live_rela.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.VISIBLE);
            }
            //面板布局
            live_vp.setVisibility(View.VISIBLE);
            tab_parent.setVisibility(View.VISIBLE);
            rlportraitfullScreen.setVisibility(View.VISIBLE);
            // Both views get the same 4:3 box; e.g. a 1080-pixel-wide screen gives 1080 × 810.
            params.width = CommonUtils.getScreenWidth(this);
            params.height = params.width * 3 / 4;
            mPlayerView.setLayoutParams(params);
            pptLayout.setLayoutParams(params);
        }

    }

    /**
     * Returns the system consent intent for screen capture. screen launches it with
     * REQUEST_MEDIA_PROJECTION, and the grant comes back in onActivityResult.
     */
    private Intent createScreenCaptureIntent() {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        return mediaProjectionManager.createScreenCaptureIntent();
    }

    public static PlayView getPlayOnlineView(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.play_online_view;
    }

    public static AudioManager getAudioManager(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.mAudioManager;
    }

    public static TeacherView getTeacherImg(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.teacherImg;
    }

    public static ShowChangeLayout getShowChangeLayout(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.scl;
    }

    public static void refreshWaterMark(CustomizedLiveActivity customizedLiveActivity) {
        customizedLiveActivity.waterMark();
    }

    public static float getBrightness(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.brightness;
    }

    /**
     * Adds the course to the user's favourites. The request is signed by PhoneInfo.getSign over
     * user_id, token and course_id taken from the TreeMap. On status "0" it turns the star orange,
     * posts a sticky NoticeUpdate, then clears both favourite collections and reloads them from
     * the server, so the map entry put just before is replaced by server data. Network errors and
     * parse failures are ignored and leave the star unchanged.
     */
    private void fav(final String courseId) {
        TreeMap<String, String> paras = new TreeMap<String, String>();
        paras.put("user_id", spUtils.getUserID());
        paras.put("token", spUtils.getUserToken());
        paras.put("course_id", courseId);
        String[] paramArray = {"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(paramArray, paras);

        Obtain.addCourseFav(spUtils.getUserID(), sign, courseId, spUtils.getUserToken(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    String favoriteId = obj.getString("data");
                    if ("0".equals(status)) {
                        ToastUtils.showToast(CustomizedLiveActivity.this, "收藏成功");
                        fav_course.setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star_orange));
                        favCourseMap.put(courseId, favoriteId);
                        EventBus.getDefault().postSticky(new NoticeUpdate());
                        favCourseIds.clear();
                        favCourseMap.clear();
                        refreshFavCourse(CustomizedLiveActivity.this);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Chooses add or remove by asking favCourseIds, which only getFavCourse fills. Until its first
     * reply arrives, every tap goes to fav even if the course is already a favourite.
     */
    private void favCourse(String courseId) {
        //更改收藏状态
        if (favCourseIds.contains(courseId)) {
            removeFav(courseId);
        } else {
            fav(courseId);
        }
    }

    public static ImageView getCusTomizedComment(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.cus_tomized_comment;
    }

    public static float setBrightness(CustomizedLiveActivity customizedLiveActivity,float brightness) {
        customizedLiveActivity.brightness = brightness;
        return customizedLiveActivity.brightness;
    }

    /**
     * 获取收藏课程的id
     */
    private void getFavCourse() {
        // A one-element list, so source_ids is just this course ID; listToString would comma-join
        // several IDs.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(courseId);
        String ary = PhoneInfo.listToString(ids, ',');
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("fav_type", Constants.COURSETYPE);
        params.put("source_ids", ary);
        String[] paramArray = {"user_id", "token", "fav_type", "source_ids"};
        String sign = PhoneInfo.getSign(paramArray, params);

        Obtain.getFavidsBySourceids(spUtils.getUserID(), spUtils.getUserToken(), Constants.COURSETYPE, ary, sign, "0", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // data is only read when it is a JSON object whose keys are course IDs and
                    // whose values are favourite IDs. Any other shape adds nothing, and the star
                    // is drawn empty.
                    Object data = obj.get("data");
                    if (data instanceof JSONObject) {
                        JSONObject objects = obj.getJSONObject("data");
                        Iterator it = objects.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            favCourseIds.add(key);
                            String fav_id = objects.getString(key);
                            favCourseMap.put(key, fav_id);
                        }
                    }
                    // The star is redrawn after every reply, so it always reflects favCourseIds
                    // after the reload, orange if the course is present and plain otherwise.
                    if (favCourseIds.contains(courseId)) {
                        fav_course.setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star_orange));
                    } else {
                        fav_course.setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Its only visible effect is building the tabs through initTab. The course data it uses is
     * playBean, which initData reads from the intent before calling this.
     */
    private void getMyCourseInfo() {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("course_id", courseId);
        String[] paramArray = {"course_id"};
        String sign = PhoneInfo.getSign(paramArray, params);

        initTab();
    }

    /**
     * Returns true only for portrait. Landscape and an undefined orientation both return false, so
     * every "== false" check in this class means "not portrait".
     */
    public static boolean getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Reports camera status OPEN_CAMERA_OK to the player only when both microphone and camera permissions
     * are held. Before API 23, permissions are granted at install, so it reports directly.
     */
    private void getPermisssion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(CustomizedLiveActivity.this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CustomizedLiveActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                pushCamera(StatusCode.OPEN_CAMERA_OK);
            } else {
                showPermissionTip();
            }
        } else {
            pushCamera(StatusCode.OPEN_CAMERA_OK);
        }
    }

    public static ImageView getFavCourseView(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.fav_course;
    }

    public static WindowManager.LayoutParams getWindowLayoutParams(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.mLayoutParams;
    }

    public static Handler getTimeHandler(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.timeHander;
    }

    public static Window getActivityWindow(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.mWindow;
    }

    private void initScreenListener() {
        close_screen_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopScreen(CustomizedLiveActivity.this).dismiss();
            }
        });
    }

    /**
     * Creates a new tab-title list that CourseTab.init fills for live mode. The tab selection
     * listener later moves the pager by finding the selected tab's text in this list, so the
     * titles here and on the tabs must match exactly.
     */
    private void initTab() {
        tabs = new ArrayList<>();
        courseTab = new CourseTab();
        courseTab.setData(playBean);
        courseTab.init(tabs, live_tab, live_vp, this,
                "live", "", courseId, player, add_wechat);
    }

    public static RadioButton getAllMsgBtn(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.allMsgBtn;
    }

    public static int setOldProgress(CustomizedLiveActivity customizedLiveActivity,int i) {
        customizedLiveActivity.oldProgress = i;
        return customizedLiveActivity.oldProgress;
    }

    public static RadioButton getTeacherMsgBtn(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.teacherMsgBtn;
    }

    public static int getNewProgress(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.newProgress;
    }

    public static void triggerPermissionCheck(CustomizedLiveActivity customizedLiveActivity) {
        customizedLiveActivity.getPermisssion();
    }

    public static BrightnessHelper getBrightnessHelper(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.mBrightnessHelper;
    }

    public static boolean isUseOpenGl(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.useOpenGl;
    }

    public static ImageButton getPlayOfflineBjRight(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.play_offline_bj_right;
    }

    public static boolean setUseOpenGl(CustomizedLiveActivity customizedLiveActivity,boolean isuse) {
        customizedLiveActivity.useOpenGl = isuse;
        return customizedLiveActivity.useOpenGl;
    }

    public static String setInRoomTime(CustomizedLiveActivity customizedLiveActivity,String in) {
        customizedLiveActivity.inRoomTime = in;
        return customizedLiveActivity.inRoomTime;
    }

    /**
     * Posts to the UI thread because adapter and button updates must run there. It refreshes the
     * list and relabels the teacher-only button with the current teacher message count.
     */
    private void notifyAdapter() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                int AllSize = getAllChatList(CustomizedLiveActivity.this).size();
                int teachersize = getTeacherList(CustomizedLiveActivity.this).size();
                getTeacherMsgBtn(CustomizedLiveActivity.this).setText(String.format("只看老师(%d)", teachersize));
            }
        });

    }

    public static RelativeLayout getLandscapeNaviLayout(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.landscapeNaviLayout;
    }

    public static String setTime(CustomizedLiveActivity customizedLiveActivity,String time) {
        customizedLiveActivity.time = time;
        return customizedLiveActivity.time;
    }

    /**
     * Does nothing in landscape. The dialog is created once and reused for later votes, and each
     * time it is widened to the display width minus 10 pixels (1080 gives 1070). drawAnswerDialog
     * runs after show so the options for the given question type are drawn on a visible dialog.
     */
    private void openChooseAnswerDialog(int type) {
        if (isfullScreen) {
            return;
        }
        if (mMChooseAnswerDialog == null) {
            mMChooseAnswerDialog = new ChooseAnswerDialog(CustomizedLiveActivity.this);
        }
        Display display = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = mMChooseAnswerDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth() - 10;
        mMChooseAnswerDialog.getWindow().setAttributes(p);

        mMChooseAnswerDialog.setCancelable(true);
        mMChooseAnswerDialog.show();

        mMChooseAnswerDialog.drawAnswerDialog(type);
    }

    /**
     * Same width and reuse rules as the choice dialog. The flag goes to stopAnswer, and the answer
     * button passes true once voteEnd has marked the vote stopped.
     */
    private void openChooseAnswerResultDialog(boolean is) {
        if (isfullScreen) {
            return;
        }
        if (mMChooseResultDialog == null) {
            mMChooseResultDialog = new ChooseAnswerResultDialog(CustomizedLiveActivity.this);
        }
        Display display = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = mMChooseResultDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth() - 10;
        mMChooseResultDialog.getWindow().setAttributes(p);

        mMChooseResultDialog.setCancelable(true);
        mMChooseResultDialog.show();

        mMChooseResultDialog.stopAnswer(is);
    }

    /**
     * Reused true/false answer dialog. It is skipped in landscape, so a judge vote started there
     * shows nothing until the user returns to portrait and taps the answer button.
     */
    private void openJudgetAnswerDialog() {
        if (isfullScreen) {
            return;
        }
        if (mJudgetAnswerDialog == null) {
            mJudgetAnswerDialog = new JudgetAnswerDialog(CustomizedLiveActivity.this);
        }
        Display display = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = mJudgetAnswerDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth() - 10;
        mJudgetAnswerDialog.getWindow().setAttributes(p);

        mJudgetAnswerDialog.setCancelable(true);
        mJudgetAnswerDialog.show();
    }

    /**
     * Reused result dialog for a judge question. It is never created in landscape, which is why
     * voteInfo checks for null after calling this.
     */
    private void openJudgetAnswerResultDialog() {
        if (isfullScreen) {
            return;
        }
        if (mJudgetAnswerResultDialog == null) {
            mJudgetAnswerResultDialog = new JudgetAnswerResultDialog(CustomizedLiveActivity.this);
        }
        Display display = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = mJudgetAnswerResultDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth() - 10;
        mJudgetAnswerResultDialog.getWindow().setAttributes(p);

        mJudgetAnswerResultDialog.setCancelable(true);
        mJudgetAnswerResultDialog.show();
    }

    /**
     * Portrait chat input. A new bottom-aligned dialog is built on every call, full width minus 10
     * pixels, and closes on back or an outside touch.
     */
    private void openMessageDialog() {
        if (isfullScreen) {
            return;
        }
        mInputMsgDialog = new MessageDialog(CustomizedLiveActivity.this, this);
        Display display = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = mInputMsgDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth() - 10;
        p.gravity = Gravity.BOTTOM;

        mInputMsgDialog.getWindow().setAttributes(p);

        mInputMsgDialog.setCancelable(true);
        mInputMsgDialog.setCanceledOnTouchOutside(true);
        mInputMsgDialog.show();
    }

    /**
     * Landscape twin of openMessageDialog. It returns early while isfull is true, that is after
     * any switch to portrait, so the landscape speak button is the one that reaches it.
     */
    private void openMessageDialogs() {
        if (isfull) {
            return;
        }
        mInputMsgDialog = new MessageDialog(CustomizedLiveActivity.this, this);
        Display display = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = mInputMsgDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth() - 10;
        p.gravity = Gravity.BOTTOM;

        mInputMsgDialog.getWindow().setAttributes(p);

        mInputMsgDialog.setCancelable(true);
        mInputMsgDialog.setCanceledOnTouchOutside(true);
        mInputMsgDialog.show();
    }


    public static RelativeLayout getRlPortraitFullScreen(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.rlportraitfullScreen;
    }

    public static TextView getCustomizedLiveWater(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.customized_live_water;
    }

    /**
     * Reports the camera state to the player. It does nothing while player is null.
     */
    private void pushCamera(int status) {
        if (player != null) {
            player.setUserCameraStatus(status);
        }
    }

    public static ImageButton getPlayOfflineBjLeft(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.play_offline_bj_left;
    }

    public static boolean isGone(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.isgone;
    }

    /**
     * Looks up the favourite ID for the course in favCourseMap. The ID is null when the map has no
     * entry, e.g. before getFavCourse has answered. On status "0" it clears the star, posts a
     * sticky NoticeUpdate and reloads both favourite collections from the server. Errors are
     * ignored.
     */
    private void removeFav(final String courseId) {
        String favId = (String) favCourseMap.get(courseId);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("fav_id", favId);
        String[] paramArray = {"user_id", "token", "fav_id"};
        String sign = PhoneInfo.getSign(paramArray, params);
        Obtain.removeFavCourse(spUtils.getUserID(), sign, favId, spUtils.getUserToken(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    if ("0".equals(status)) {

                        fav_course.setBackground(getResources().getDrawable(R.mipmap.icon_appraise_star));
                        favCourseMap.remove(courseId);
                        EventBus.getDefault().postSticky(new NoticeUpdate());
                        favCourseIds.clear();
                        favCourseMap.clear();
                        refreshFavCourse(CustomizedLiveActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    public static boolean setGone(CustomizedLiveActivity customizedLiveActivity,boolean gone) {
        customizedLiveActivity.isgone = gone;
        return customizedLiveActivity.isgone;
    }

    /**
     * Hides the control bars, then takes one screenshot. The first call only launches the consent
     * screen, and onActivityResult takes that shot. Later calls build a Shotter with result code
     * -1 and rely on the consent data onActivityResult stored through Shotter.setResultData. The
     * flag is set before the consent screen opens so a second tap does not launch it twice. A
     * refusal resets it.
     */
    private void screen() {
        screenType = "";
        if (getOrientation(this) == false) {
            screenType = "landscape";
            landscapeNaviLayout.setVisibility(View.GONE);
            rlportraitfullScreen.setVisibility(View.GONE);
        } else {
            screenType = "portrait";
            rlportraitfullScreen.setVisibility(View.GONE);
            live_top.setVisibility(View.GONE);
        }
        isgone = false;
        try {
            //先判断下是否已经获取过录屏权限，如果已经有权限了，那么直接开启录屏
            if (screenCaptureReady) {
                shotter = new Shotter(CustomizedLiveActivity.this, -1);
                shotter.setType(screenType);
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish(String path) {
                        ToastUtils.showToast(CustomizedLiveActivity.this, "截图已保存在相册");
                        // Only landscape restores the bars after the shot. In portrait they stay
                        // hidden, and isgone is false, so the next single tap shows them again.
                        if (getOrientation(CustomizedLiveActivity.this) == false) {
                            getLandscapeNaviLayout(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                            getRlPortraitFullScreen(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                            setGone(CustomizedLiveActivity.this,true);
                        }
                    }
                });
            } else {
                screenCaptureReady = true;
                //如果没有获取过截屏权限，那么调用API请求获取权限
                Intent captureIntent = createScreenCaptureIntent();
                startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Limits how many chat and bullet-comment messages the player keeps (1000) and sets its
     * refresh interval. The values match those set in initPlayerAndSetCallback.
     */
    private void setPlayerChat() {
        player.setChatMsgMaxCountLimit(1000);//设置最多接收弹幕和聊天消息数目
        player.setChatMsgFreshTime(1000);//设置聊天消息和弹幕刷新时间
    }

    /**
     * The dialog cannot be dismissed, and its only button requests both permissions with request
     * code 0. Nothing shown here handles that request's result, so the camera status is not pushed
     * from this path after a grant.
     */
    private void showPermissionTip() {
        new AlertDialog.Builder(this)
                .setTitle("权限通知")
                .setMessage("直播需要开启录音和拍照权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(CustomizedLiveActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 0);
                    }
                })
                .setCancelable(false)
                .show();
    }

    public static PopupWindow getPopScreen(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.pop_screen;
    }

    public static void toggleFavCourse(CustomizedLiveActivity customizedLiveActivity,String id) {
        customizedLiveActivity.favCourse(id);
    }

    public static ArrayList getTabs(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.tabs;
    }

    public static int getForbidUserSendMessage(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.forbid_user_send_message;
    }

    /**
     * Shows the user ID as a watermark at a random spot. The left margin is below 520 in portrait
     * and below 800 in landscape, and the top margin is below 480 in both; e.g. a random value of
     * 0.5 gives a portrait left margin of 260. Message 2 hides it again after 2,000 ms, and
     * WaterTimertask repeats this every three minutes.
     */
    private void waterMark() {
        CommonUtils.getScreenHeight(this);
        if (getOrientation(this) == true) {
            customized_live_water.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customized_live_water.getLayoutParams();
            layoutParams.leftMargin = (int) (Math.random() * 520);
            layoutParams.topMargin = (int) (Math.random() * 480);
            customized_live_water.setLayoutParams(layoutParams);
            customized_live_water.setText(spUtils.getUserID());
            customized_live_water.invalidate();
            timeHander.sendEmptyMessageDelayed(2, 2000);
        } else {
            customized_live_water.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customized_live_water.getLayoutParams();
            layoutParams.leftMargin = (int) (Math.random() * 800);
            layoutParams.topMargin = (int) (Math.random() * 480);
            customized_live_water.setLayoutParams(layoutParams);
            customized_live_water.setText(spUtils.getUserID());
            customized_live_water.invalidate();
            timeHander.sendEmptyMessageDelayed(2, 2000);
        }
    }


    public static RelativeLayout getLiveRela(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.live_rela;
    }

    public static RelativeLayout getTips(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.tips;
    }

    public static ViewPager getLiveVp(CustomizedLiveActivity customizedLiveActivity) {
        return customizedLiveActivity.live_vp;
    }

    /**
     * Local camera preview closed by the player; the view is hidden but keeps its layout params
     * for when showLocalVideo runs.
     */
    @Override
    public void closeLocalVideo() {
        fixed_stu_img.setVisibility(View.GONE);
    }

    @Override
    public void connectFail(String reason) {
        Toast.makeText(this, "连接失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void connected() {
        Toast.makeText(this, "连接成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Also switches the window to fullscreen, so the status bar is hidden whenever this layout ID
     * is requested.
     */
    @Override
    public int getViewId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_customized_live;
    }

    /**
     * Hands the announcement to notice_handler as code 1 with the text in obj. Handler.sendMessage
     * may be called from any thread, and the message is handled on that handler's own thread. If
     * setHandler has not been called yet, the announcement is dropped.
     */
    @Override
    public void handleAnnounceMessage(final String content) {
        if (notice_handler != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = notice_handler.obtainMessage();
                    msg.what = 1; //消息标识
                    msg.obj = content; //消息内容存放
                    notice_handler.sendMessage(msg);
                }
            }).start();
        }
    }

    @Override
    public void handleClearChat() {

    }

    /**
     * Inserts a single message at index 0, so allChatList is newest-first for single messages,
     * while the batch overload appends to the end. It then rebuilds the teacher list, refreshes
     * the adapter and the teacher count label, and tells FragmentChat to refresh. All of it runs
     * on the main thread.
     */
    @Override
    public void handleContent(final ChatBean content) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                getAllChatList(CustomizedLiveActivity.this).add(0, content);
                refreshChatItem(CustomizedLiveActivity.this);
                adapter.notifyDataSetChanged();
                int teachersize = getTeacherList(CustomizedLiveActivity.this).size();
                getTeacherMsgBtn(CustomizedLiveActivity.this).setText(String.format("只看老师(%d)", teachersize));
                FragmentChat.setUpdate();
            }
        });
    }

    /**
     * Sends a raise-hand request. The answer comes back through the RaiseHandCallback set in
     * setOtherCallback.
     */
    public void handup() {
        if (player != null) {
            player.raiseHand();
        }
    }

    /**
     * Toggles chatList only. The adapter is attached to chatLists, so the list fed by the chat
     * callbacks is unaffected.
     */
    public void hidenMessageList(boolean is) {
        if (is) {
            chatList.setVisibility(View.GONE);
        } else {
            chatList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 1 hides the teacher video: the OpenGL view or teacherImg, depending on which renderer is
     * active. 2 hides and pauses the remote-student view. Any other value only updates the flags.
     * isDisplay becomes false, which stops single taps from re-showing the teacher toggle button.
     */
    @Override
    public void hidenVideo(int isVideo) {
        this.isVideo = true;
        isDisplay = false;
        if (isVideo == 1) {
            if (isUseOpenGl(CustomizedLiveActivity.this)) {
                getPlayOnlineView(CustomizedLiveActivity.this).setVisibility(View.GONE);
            } else {
                getTeacherImg(CustomizedLiveActivity.this).setVisibility(View.GONE);
            }
        } else if (isVideo == 2) {
            other_stu_img.setVisibility(View.GONE);
            other_stu_img.onPause();
        }
    }

    @Override
    public void initData() {
        // The domain switch runs only when the helper instance already exists; otherwise it is
        // skipped silently.
        DBYHelper helper = DBYHelper.getInstance();
        if(helper != null){
            helper.switchDomain(false);
        }
        start_live_rl.setVisibility(View.GONE);

        findViewById(R.id.add_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Receives rotation angles from OrientationSensorListener in arg1. 101–134 selects reverse
        // landscape, 286–314 landscape and 316–359 portrait. 136–224 is left alone, and the
        // boundary values 100, 135, 285 and 315 fall through without change. For example, 120
        // locks reverse landscape and moves the teacher views to the bottom.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case OrientationSensorListener.ORIENTATION:
                        int rotation = msg.arg1;
                        if (rotation > 100 && rotation < 135) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(getPlayOnlineView(CustomizedLiveActivity.this).getLayoutParams());
                            // -1 is RelativeLayout.TRUE, the value rule verbs such as
                            // ALIGN_PARENT_BOTTOM expect.
                            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                            getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(relativeLayoutParams);
                            getTeacherImg(CustomizedLiveActivity.this).setLayoutParams(relativeLayoutParams);
                            getPlayOfflineBjLeft(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);

                        } else if (rotation > 135 && rotation < 225) {

                        } else if (rotation > 285 && rotation < 315) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(getPlayOnlineView(CustomizedLiveActivity.this).getLayoutParams());
                            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                            getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(relativeLayoutParams);
                            getTeacherImg(CustomizedLiveActivity.this).setLayoutParams(relativeLayoutParams);
                            getPlayOfflineBjLeft(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);

                        } else if (rotation > 315 && rotation < 360) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            // Re-measures pptLayout before the portrait placement. The teacher
                            // view is then placed on the right with a top margin of pptHeight +
                            // 100, the value captured at startup (810 gives 910).
                            int w = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            int h = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            getPptLayout(CustomizedLiveActivity.this).measure(w, h);
                            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(getPlayOnlineView(CustomizedLiveActivity.this).getLayoutParams());
                            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            relativeLayoutParams.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + 100, 0, 0);
                            getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(relativeLayoutParams);
                            getTeacherImg(CustomizedLiveActivity.this).setLayoutParams(relativeLayoutParams);
                            getPlayOfflineBjLeft(CustomizedLiveActivity.this).setVisibility(View.GONE);
                            getChatLayouts(CustomizedLiveActivity.this).setVisibility(View.GONE);
                            getPlayOfflineBjRight(CustomizedLiveActivity.this).setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };

        // The accelerometer listener is only created here. It is registered in onResume and
        // unregistered in onPause, so rotation messages arrive only while the screen is in the
        // foreground.
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        roomid = intent.getStringExtra("roomid");
        jurl = intent.getStringExtra("jurl");
        courseId = intent.getStringExtra("course_id");
        courseName = intent.getStringExtra("course_name");
        time = intent.getStringExtra("time");
        handsUp = intent.getStringExtra("hands_up");
        begin_time = intent.getStringExtra("begin_time");
        // Entry time in seconds since the epoch. uploadPlayTime subtracts it from the current time
        // and resets it after each successful upload.
        inRoomTime = String.valueOf(System.currentTimeMillis()/1000); //记录当前进入教室的时间戳（秒单位）
        playBean = (MyCourseSubBeans.DataBean) intent.getSerializableExtra("playBean");
        // Only the exact value "1" shows the raise-hand button; a missing, empty or any other
        // value hides it.
        if (TextUtils.isEmpty(handsUp)) {
            mHandUpButton.setVisibility(View.GONE);
        } else if (handsUp.equals("1")) {
            mHandUpButton.setVisibility(View.VISIBLE);
        } else {
            mHandUpButton.setVisibility(View.GONE);
        }

        //手势监听
        mGestureDetector = new GestureDetector(this, new Doubleclick());
        //初始化播放器并设置操作回调
        initPlayerAndSetCallback();

        setOtherCallback();
        setPlayerChat();

        //5秒后隐藏操作栏
        mtimeHandler = new EffectInVisiableHandler();
        // Starts the first 5-second countdown that hides the control bars.
        Message message = mtimeHandler.obtainMessage(1);
        mtimeHandler.sendMessageDelayed(message, 5000);
        // Daemon timers run their tasks on background threads. Each task only posts a code to
        // timeHander, so the UI work happens on the main thread. timeHander is assigned before the
        // schedule calls below, which keeps a firing task from finding it null.
        timer = new Timer(true);
        waterTimer = new Timer(true);
        commentTimer = new Timer(true);
        timeHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Uploads the study time since the last successful upload, then refreshes
                        // time from TimerUtils.
                        uploadPlayTime();
                        time = TimerUtils.getTime();
                        break;
                    case 2:
                        getCustomizedLiveWater(CustomizedLiveActivity.this).setVisibility(View.GONE);
                        break;
                    case 3:
                        waterMark();
                        break;
                    case 5:
                        // ac is the time left before endTime. In landscape the comment icon
                        // appears while 0 < ac < 305 or once the current time has passed endTime.
                        // With endTime 1000 and now 800, ac is 200 and the icon shows. The icon is
                        // never hidden here.
                        long nowTimes = Long.parseLong(TimerUtils.getTime());
                        int ac = (int) (endTime - nowTimes);
                        //用户评语
                        if (getOrientation(CustomizedLiveActivity.this) == false) {
                            if (ac < 305 && ac > 0) {
                                getCusTomizedComment(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                            }
                            if (nowTimes > endTime) {
                                getCusTomizedComment(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
        };
        // 60 * 10000 = 600,000 ms: the first upload comes ten minutes after entry and then every
        // ten minutes. The watermark timer below uses 60 * 3000 = 180,000 ms, every three minutes.
        timer.schedule(new RequestTimerTask(), 60 * 10000, 60 * 10000);
        waterTimer.schedule(new WaterTimertask(), 60 * 3000, 60 * 3000);
        // Asks for both permissions only when either one is missing. The rationale text is shown
        // by PermissionUtils.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.getInstance().requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, "进入直播间需要获取相机权限麦克风权限");
        }
        // Integer.parseInt throws NumberFormatException if the stored user ID is empty or not a
        // number, which would stop initData at this point.
        int ids = Integer.parseInt(spUtils.getUserID());
        if (ids > 300) {
            userSlot = ids % 300;
        } else {
            userSlot = Integer.parseInt(spUtils.getUserID());
        }
        //请求我的课程
        getMyCourseInfo();
        getFavCourse();

    }

    @Override
    public void initListener() {

        // Toggles the favourite state of the current course; favCourse decides between add and
        // remove.
        fav_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavCourse(CustomizedLiveActivity.this,courseId);
            }
        });
        screenshot_rl.setOnClickListener(this);
        // The listener acts only when there is more than one tab. A tab whose text contains "全部聊天"
        // shows the input bar or the tips layout, depending on forbid_user_send_message. Other
        // tabs hide the input bar but leave the tips layout as it is. The pager then moves to the
        // index whose title equals the tab text. Exceptions such as a null tab text are caught and
        // printed.
        live_tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                try {
                    if (getTabs(CustomizedLiveActivity.this).size() != 1) {
                        if (tab.getText().toString().contains("全部聊天")) {
                            if (getForbidUserSendMessage(CustomizedLiveActivity.this) == 0) {
                                getLiveRela(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                            } else {
                                getTips(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                            }
                        } else {
                            getLiveRela(CustomizedLiveActivity.this).setVisibility(View.GONE);
                        }


                        for (int i = 0; i < getTabs(CustomizedLiveActivity.this).size(); i++) {
                            if (getTabs(CustomizedLiveActivity.this).get(i).equals(tab.getText().toString())) {
                                getLiveVp(CustomizedLiveActivity.this).setCurrentItem(i);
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
        // Landscape split view. The player is centred vertically at two thirds of the width, with
        // its height from PhoneInfo.getProportion324. The chat panel takes the right third at full
        // height, and the teacher view shrinks to one sixth × one quarter at the bottom left and
        // stops taking clicks. On a 2340 × 1080 display the chat panel is 780 × 1080 and the
        // teacher view 390 × 270.
        play_offline_bj_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChatLayouts(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                getPlayOfflineBjRight(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayoutParams.setMargins(40, 40, 40, 40);
                relativeLayoutParams.width = width * 2 / 3;
                relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                relativeLayoutParams.height = (int) (relativeLayoutParams.width * PhoneInfo.getProportion324());
                getPlayerView(CustomizedLiveActivity.this).setLayoutParams(relativeLayoutParams);

                RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayoutParams2.width = width * 1 / 3;
                relativeLayoutParams2.height = height;
                relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                getChatLayouts(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                getChatLayouts(CustomizedLiveActivity.this).setLayoutParams(relativeLayoutParams2);
                isClick = false;
                PlayView.isDrag = true;
                RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                relativeLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                relativeLayoutParams3.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
                relativeLayoutParams3.height = CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4;
                getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(relativeLayoutParams3);
                getPlayOnlineView(CustomizedLiveActivity.this).setEnabled(false);
            }
        });
        // Leaves the split view. It hides the chat panel and its close button and gives the player
        // the full width with a 4:3 height. The teacher view keeps its small layout and stays
        // disabled until another swap re-enables it.
        play_offline_bj_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChatLayouts(CustomizedLiveActivity.this).setVisibility(View.GONE);
                getPlayOfflineBjRight(CustomizedLiveActivity.this).setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this);
                params.height = params.width * 3 / 4;
                getPlayerView(CustomizedLiveActivity.this).setLayoutParams(params);
                PlayView.isDrag = true;
                isClick = true;
            }
        });
        // Passes every touch to the gesture detector and returns true, so this layout consumes the
        // whole gesture stream. That lets the detector see the down, scroll and tap events it
        // needs for brightness, volume and bar toggling.
        customized_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getGestureDetector(CustomizedLiveActivity.this).onTouchEvent(event);
                return true;
            }
        });
        // Asks the player to turn teacher video on or off by passing isVideo; any return other
        // than 0 counts as failure and only shows a toast. In the OpenGL branch this handler only
        // swaps the icon and moves the view. The view's visibility changes when the player calls
        // showvideo or hidenVideo.
        customized_live_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomizedLiveActivity.getLogTag(CustomizedLiveActivity.this);

                int audioStatus = getPlayer(CustomizedLiveActivity.this).openVideoRec(isVideo(CustomizedLiveActivity.this));
                if (audioStatus != 0) {//返回值为0是成功，其他失败
                    ToastUtils.showToast(CustomizedLiveActivity.this, "请稍后");
                } else {
                    if (isUseOpenGl(CustomizedLiveActivity.this)) {
                        if (getPlayOnlineView(CustomizedLiveActivity.this).getVisibility() == View.VISIBLE) {
                            getCustomizedLiveSpeed(CustomizedLiveActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px_copy));

                            // Portrait: the teacher view goes back to its slot on the right below
                            // the PPT, and the player returns to full width at 4:3.
                            if (getOrientation(CustomizedLiveActivity.this)) {
                                RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                                nParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                nParams.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + 100, 0, 0);
                                getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams);
                                WindowManager wm = getWindowManager();
                                DisplayMetrics dm = new DisplayMetrics();
                                wm.getDefaultDisplay().getMetrics(dm);
                                RelativeLayout.LayoutParams party = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                party.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this);
                                party.height = party.width * 3 / 4;
                                getPlayerView(CustomizedLiveActivity.this).setLayoutParams(party);
                            } else {
                                // Landscape: the teacher view is first set to the bottom-left
                                // slot, then given party1. Because the later setLayoutParams call
                                // wins, it ends centred at four thirds of the screen width and
                                // full height, the same box as the player view and the click
                                // overlay.
                                RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                nParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                                nParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                                nParams.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
                                nParams.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4);
                                getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams);

                                RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                party1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                                party1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 4 / 3;
                                party1.height = CommonUtils.getScreenHeight(CustomizedLiveActivity.this);
                                RelativeLayout.LayoutParams mWParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                getPptLayout(CustomizedLiveActivity.this).setLayoutParams(mWParams);
                                getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(party1);
                                getPlayerView(CustomizedLiveActivity.this).setLayoutParams(party1);
                                getPlayOnlineClick(CustomizedLiveActivity.this).setLayoutParams(party1);
                            }
                            getPlayOnlineView(CustomizedLiveActivity.this).setEnabled(true);
                            getPlayOnlineClick(CustomizedLiveActivity.this).setVisibility(View.GONE);
                            PlayView.isDrag = true;
                        } else if (getPlayOnlineView(CustomizedLiveActivity.this).getVisibility() == View.GONE) {
                            getCustomizedLiveSpeed(CustomizedLiveActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px));
                            if (getOrientation(CustomizedLiveActivity.this)) {
                                RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                                nParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                nParams1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + 100, 0, 0);
                                getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                            } else {
                                RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                nParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                                nParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                                nParams1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
                                nParams1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4);
                                getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                            }
                        }
                    } else {
                        // Without OpenGL the teacher picture is toggled directly by visibility,
                        // and the icon tracks the new state.
                        if (getTeacherImg(CustomizedLiveActivity.this).getVisibility() == View.VISIBLE) {
                            getTeacherImg(CustomizedLiveActivity.this).setVisibility(View.GONE);
                            getCustomizedLiveSpeed(CustomizedLiveActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px_copy));
                        } else {
                            if (getTeacherImg(CustomizedLiveActivity.this).getVisibility() == View.GONE) {
                                getTeacherImg(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                                getCustomizedLiveSpeed(CustomizedLiveActivity.this).setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px));
                            }
                        }
                    }
                }

            }
        });
        // Tapping the small teacher video swaps it into the main area. The player view and the
        // click overlay move into the small slot, so tapping the overlay (play_online_click) swaps
        // back. Portrait: the player goes on the right at pptHeight + 100, the teacher takes the
        // full width at 4:3, and the student views sit at 2 * pptHeight - 200. Landscape: the
        // teacher is centred at two thirds of the width, and the player is one sixth × one quarter
        // at the bottom left.
        play_online_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayOnlineClick(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                if (getOrientation(CustomizedLiveActivity.this)) {
                    isChange = false;
                    RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(getPlayOnlineView(CustomizedLiveActivity.this).getLayoutParams());
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    nParams1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + 100, 0, 0);
                    getPlayerView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                    getPlayOnlineClick(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                    WindowManager wm = getWindowManager();
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);
                    RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    nParams.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this);
                    nParams.height = nParams.width * 3 / 4;
                    getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams);

                    RelativeLayout.LayoutParams otherData = new RelativeLayout.LayoutParams(getFixedStuImg(CustomizedLiveActivity.this).getLayoutParams());
                    otherData.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    otherData.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + getPptHeight(CustomizedLiveActivity.this) - 200, 0, 0);
                    getStudentImg(CustomizedLiveActivity.this).setLayoutParams(otherData);

                    RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                    party1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    party1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + getPptHeight(CustomizedLiveActivity.this) - 200, 0, 0);
                    getOtherStuImg(CustomizedLiveActivity.this).setLayoutParams(party1);
                    getFixedStuImg(CustomizedLiveActivity.this).setLayoutParams(party1);

                } else {
                    RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    nParams.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 2 / 3;
                    nParams.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this));
                    getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams);

                    RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    nParams1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
                    nParams1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4);
                    getPlayerView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                    getPlayOnlineClick(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                    RelativeLayout.LayoutParams otherData = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                    otherData.setMargins(30, 0, 0, 0);
                    otherData.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getStudentImg(CustomizedLiveActivity.this).setLayoutParams(otherData);

                    RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(getStudentImg(CustomizedLiveActivity.this).getLayoutParams());
                    party1.setMargins(30, 0, 0, 0);
                    party1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getOtherStuImg(CustomizedLiveActivity.this).setLayoutParams(party1);
                    getFixedStuImg(CustomizedLiveActivity.this).setLayoutParams(party1);
                }
                getStudentImg(CustomizedLiveActivity.this).setEnabled(true);
                getPlayOnlineView(CustomizedLiveActivity.this).setEnabled(false);
                getOtherStuImg(CustomizedLiveActivity.this).setEnabled(true);
                // The enlarged teacher view is disabled and cannot be dragged, while both student
                // views stay clickable and draggable.
                PlayView.isDrag = false;
                StudentView.isDrag = true;
                RemoteView.isDrag = true;
            }
        });
        // Restores the default arrangement. The player returns to the main area (height heights in
        // portrait; in landscape full screen height with width from PhoneInfo.getProportion), the
        // teacher view goes back to its small slot, and every view becomes clickable and draggable
        // again. isChange is set back to true.
        play_online_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChange = true;
                CustomizedLiveActivity.getLogTag(CustomizedLiveActivity.this);
                if (getOrientation(CustomizedLiveActivity.this)) {
                    RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    nParams1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + 100, 0, 0);
                    getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);

                    WindowManager wm = getWindowManager();

                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);

                    RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    nParams.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this);
                    nParams.height = getHeights(CustomizedLiveActivity.this);
                    getPlayerView(CustomizedLiveActivity.this).setLayoutParams(nParams);
                    RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(getFixedStuImg(CustomizedLiveActivity.this).getLayoutParams());
                    party1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    party1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + getPptHeight(CustomizedLiveActivity.this) - 200, 0, 0);
                    getStudentImg(CustomizedLiveActivity.this).setLayoutParams(party1);

                    RelativeLayout.LayoutParams party = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                    party.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    party.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + getPptHeight(CustomizedLiveActivity.this) - 200, 0, 0);
                    getOtherStuImg(CustomizedLiveActivity.this).setLayoutParams(party);
                    getFixedStuImg(CustomizedLiveActivity.this).setLayoutParams(party);
                } else {
                    RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    nParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    nParams.height = CommonUtils.getScreenHeight(CustomizedLiveActivity.this);
                    nParams.width = (int) (nParams.height * PhoneInfo.getProportion());
                    getPlayerView(CustomizedLiveActivity.this).setLayoutParams(nParams);
                    getPlayOnlineClick(CustomizedLiveActivity.this).setLayoutParams(nParams);
                    RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    nParams1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
                    nParams1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4);
                    getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                    CustomizedLiveActivity.getLogTag(CustomizedLiveActivity.this);
                    RelativeLayout.LayoutParams otherData = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                    otherData.setMargins(30, 0, 0, 0);
                    otherData.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getStudentImg(CustomizedLiveActivity.this).setLayoutParams(otherData);
                    RelativeLayout.LayoutParams otherData1 = new RelativeLayout.LayoutParams(getStudentImg(CustomizedLiveActivity.this).getLayoutParams());
                    otherData1.setMargins(30, 0, 0, 0);
                    otherData1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getOtherStuImg(CustomizedLiveActivity.this).setLayoutParams(otherData1);
                    getFixedStuImg(CustomizedLiveActivity.this).setLayoutParams(otherData1);
                }
                getStudentImg(CustomizedLiveActivity.this).setEnabled(true);
                getOtherStuImg(CustomizedLiveActivity.this).setEnabled(true);
                getPlayOnlineView(CustomizedLiveActivity.this).setEnabled(true);
                getPlayOnlineClick(CustomizedLiveActivity.this).setVisibility(View.GONE);
                PlayView.isDrag = true;
                StudentView.isDrag = true;
                RemoteView.isDrag = true;
            }
        });
        // Enlarges the local student view. In portrait it is centred horizontally at three fifths
        // of the width and a height of three quarters of the width, e.g. 648 × 810 on a 1080-wide
        // screen. In landscape it is centred at two thirds of the width plus 100 and full height.
        // The player and overlay take the student's old small slot, and the student view is
        // disabled so a second tap does nothing.
        studentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayOnlineClick(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);

                CustomizedLiveActivity.getLogTag(CustomizedLiveActivity.this);
                if (getOrientation(CustomizedLiveActivity.this)) {
                    RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(getFixedStuImg(CustomizedLiveActivity.this).getLayoutParams());
                    party1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    party1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + getPptHeight(CustomizedLiveActivity.this) - 200, 0, 0);
                    getPlayerView(CustomizedLiveActivity.this).setLayoutParams(party1);
                    getPlayOnlineClick(CustomizedLiveActivity.this).setLayoutParams(party1);

                    RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    nParams1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + 100, 0, 0);
                    getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);

                    WindowManager wm = getWindowManager();

                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);

                    RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    int width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this);
                    nParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                    nParams.width = (width * 3) / 5;
                    nParams.height = (width * 3) / 4;
                    getStudentImg(CustomizedLiveActivity.this).setLayoutParams(nParams);
                } else {
                    RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                    nParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getPlayerView(CustomizedLiveActivity.this).setLayoutParams(nParams);
                    getPlayOnlineClick(CustomizedLiveActivity.this).setLayoutParams(nParams);

                    RelativeLayout.LayoutParams party = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    party.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    party.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 2 / 3 + 100;
                    party.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this));
                    getStudentImg(CustomizedLiveActivity.this).setLayoutParams(party);

                    RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    nParams1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
                    nParams1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4);
                    getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                }

                getPlayOnlineView(CustomizedLiveActivity.this).setEnabled(true);

                getStudentImg(CustomizedLiveActivity.this).setEnabled(false);

                PlayView.isDrag = true;
                StudentView.isDrag = false;
            }
        });
        // Same swap as for the local student, but for the remote student. In portrait that view
        // gets the full width at 4:3, e.g. 1080 × 810. Only RemoteView dragging is turned off.
        other_stu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayOnlineClick(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                CustomizedLiveActivity.getLogTag(CustomizedLiveActivity.this);
                if (getOrientation(CustomizedLiveActivity.this)) {
                    RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(getOtherStuImg(CustomizedLiveActivity.this).getLayoutParams());
                    party1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    party1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + getPptHeight(CustomizedLiveActivity.this) - 200, 0, 0);
                    getPlayerView(CustomizedLiveActivity.this).setLayoutParams(party1);
                    getPlayOnlineClick(CustomizedLiveActivity.this).setLayoutParams(party1);

                    RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    nParams1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + 100, 0, 0);
                    getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);

                    WindowManager wm = getWindowManager();

                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);

                    RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    int width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this);
                    nParams.width = width;
                    nParams.height = (nParams.width * 3 / 4);
                    getOtherStuImg(CustomizedLiveActivity.this).setLayoutParams(nParams);
                } else {
                    RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                    nParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getPlayerView(CustomizedLiveActivity.this).setLayoutParams(nParams);
                    getPlayOnlineClick(CustomizedLiveActivity.this).setLayoutParams(nParams);

                    RelativeLayout.LayoutParams party = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    party.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    party.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 2 / 3 + 100;
                    party.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this));
                    getOtherStuImg(CustomizedLiveActivity.this).setLayoutParams(party);

                    RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    nParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    nParams1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
                    nParams1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4);
                    getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                }
                getPlayOnlineView(CustomizedLiveActivity.this).setEnabled(true);
                getOtherStuImg(CustomizedLiveActivity.this).setEnabled(false);
                PlayView.isDrag = true;
                RemoteView.isDrag = false;
            }
        });
    }


    /**
     * Measures pptLayout before the first layout pass so its natural height can be used for
     * margins, and stores it in pptHeight. It then creates the player, binds the three render
     * surfaces and registers this activity as the player's callback for chat, video position,
     * local video and video events. initView must have run first, since every view used here comes
     * from it.
     */
    public void initPlayerAndSetCallback() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        pptLayout.measure(w, h);
        int height = pptLayout.getMeasuredHeight();
        int width = pptLayout.getMeasuredWidth();
        pptHeight = height;
        RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(play_online_view.getLayoutParams());
        nParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // The teacher views sit on the right with a top margin of pptHeight + 100, and both
        // student views with 2 * pptHeight - 200. With a measured height of 810 these are 910 and
        // 1420.
        nParams.setMargins(0, height + 100, 0, 0);
        play_online_view.setLayoutParams(nParams);
        teacherImg.setLayoutParams(nParams);
        RelativeLayout.LayoutParams otherData = new RelativeLayout.LayoutParams(fixed_stu_img.getLayoutParams());
        otherData.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        otherData.setMargins(0, height + height - 200, 0, 0);
        fixed_stu_img.setLayoutParams(otherData);

        RelativeLayout.LayoutParams party = new RelativeLayout.LayoutParams(other_stu_img.getLayoutParams());
        party.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        party.setMargins(0, height + height - 200, 0, 0);
        other_stu_img.setLayoutParams(party);

        //创建直播播放器
        try {
            player = new CustomLivePlayer(getApplicationContext(), mPlayerView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //需要传appid和secret才能登录房间
        player.setAuth("YOUR_APP_ID", "YOUR_APP_SECRET");
        player.setChatMsgMaxCountLimit(1000);
        player.setChatMsgFreshTime(1000);

        try {
            //老师渲染视频
            player.setTeacherFrameSurface(play_online_view);
            //远程视频渲染
            player.setStudentFrameSurface(other_stu_img);
            //本地视频
            player.setLocalVideoFrameSurface(fixed_stu_img);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //自己视频的渲染
        player.setDbLocalVideoCallback(this);
        // 设置播放相关参数，包含互动课堂的 jurl,自己的昵称并传入是否录制摄像头。
        player.setPlayInfo(jurl, spUtils.getNickName(), true);
        //设置视频位置监听事件
        player.setVideoPositionChange(this);
        //设置聊天和公告监听事件
        player.setLiveMessageCallback(this);
        // If the device cannot render with OpenGL, the GL teacher view is hidden and useOpenGl
        // becomes false. From then on, the toggle button, taps and show/hide callbacks use
        // teacherImg. The change is posted to the UI thread because it touches views.
        player.setOpenglSupport(new OpenglSupport() {
            //设备不支持openGL时改用非openGL渲染
            @Override
            public void unSupportUseOpenGL(String deviceInfo) {
                CustomizedLiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPlayOnlineView(CustomizedLiveActivity.this).setVisibility(View.GONE);
                        setUseOpenGl(CustomizedLiveActivity.this,false);
                    }
                });
            }
        });
        player.setVideoCallback(this);
        customized_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        live_rela.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Binds every view the rest of the class reads. Portrait start fixes the player and PPT to
        // width × 3/4 and records that height in heights. A landscape start leaves heights at 0.
        live_top = (RelativeLayout) findViewById(R.id.live_top);
        tips = (RelativeLayout) findViewById(R.id.tips);
        fav_course = (ImageView) findViewById(R.id.fav_course);
        add_wechat = (ImageView) findViewById(R.id.add_wechat);
        start_live_rl = (RelativeLayout) findViewById(R.id.start_live_rl);

        tab_parent = (RelativeLayout) findViewById(R.id.tab_parent);
        live_tab = (XTabLayout) findViewById(R.id.live_tab);
        live_vp = (ViewPager) findViewById(R.id.live_vp);
        screenshot_rl = (RelativeLayout) findViewById(R.id.screenshot_rl);
        cus_online_ground=(RelativeLayout) findViewById(R.id.cus_online_ground);
        custom_land_speed = (ImageView) findViewById(R.id.customized_land_speed);
        landscape_navi_filter = (ImageView) findViewById(R.id.landscape_navi_filter);
        fixed_stu_img = (GLFrameSurface) findViewById(R.id.fixed_stu_img);
        other_stu_img = (RemoteView) findViewById(R.id.other_stu_img);
        cus_rela = (RelativeLayout) findViewById(R.id.cus_rela);
        customized_live_water = (TextView) findViewById(R.id.customized_live_water);
        play_online_click = (RelativeLayout) findViewById(R.id.play_online_click);
        mPlayerView = (LivePlayerView) findViewById(R.id.liveplayer);
        pptLayout = (RelativeLayout) findViewById(R.id.pptLayout);
        if(getOrientation(CustomizedLiveActivity.this)){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = CommonUtils.getScreenWidth(this);
            params.height = params.width * 3 / 4;
            mPlayerView.setLayoutParams(params);
            pptLayout.setLayoutParams(params);
            heights=params.height;
        }

        //竖屏
        portraitNaviLayout = (RelativeLayout) findViewById(R.id.portrait_navi_layout);
        portraitBackBtn = (Button) findViewById(R.id.portrait_back);
        portraitBackBtn.setOnClickListener(this);
        portraitFullScreenBtn = (ImageButton) findViewById(R.id.portrait_fullScreen);
        portraitFullScreenBtn.setOnClickListener(this);
        //横屏
        landscapeNaviLayout = (RelativeLayout) findViewById(R.id.landscape_navi_layout);
        landscapeBackBtn = (RelativeLayout) findViewById(R.id.landscape_backs);
        landscapeBackBtn.setOnClickListener(this);
        landscapeCourseTitleText = (TextView) findViewById(R.id.landscape_course_title);
        customized_land_speed = (ImageView) findViewById(R.id.customized_land_speed);
        chatLayout = (RelativeLayout) findViewById(R.id.chat_layout);
        // The chat area fills the space under the player: screen height minus heights. With a 1080
        // × 2340 portrait screen that is 2340 - 810 = 1530. After a landscape start it is the
        // whole screen height.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        p.width = CommonUtils.getScreenWidth(this);
        //屏幕高度减去PPT高度
        p.height = CommonUtils.getScreenHeight(this) - heights;
        chatLayout.setLayoutParams(p);
        allMsgBtn = (RadioButton) findViewById(R.id.allMsg);
        teacherMsgBtn = (RadioButton) findViewById(R.id.teacherMsg);
        playList = (RadioButton) findViewById(R.id.playList);
        chatGroup = (RadioGroup) findViewById(R.id.chatGroup);
        chatList = (ListView) findViewById(R.id.chatList);
        chatSwitchBtn = (ImageButton) findViewById(R.id.chatSwitch);
        chatSwitchBtn.setOnClickListener(this);
        customized_live_speak = (Button) findViewById(R.id.customized_live_speak);
        customized_live_speak.setOnClickListener(this);
        teacherImg = (TeacherView) findViewById(R.id.teacher);
        root = (RelativeLayout) findViewById(R.id.rl_root);
        load = (ProgressBar) findViewById(R.id.load);
        rlportraitfullScreen = (RelativeLayout) findViewById(R.id.rl_portrait_fullScreen);
        root.setOnClickListener(this);
        play_online_view = (PlayView) findViewById(R.id.play_online_view);
        studentImg = (StudentView) findViewById(R.id.studentImg);
        chat_layouts = (RelativeLayout) findViewById(R.id.chat_layouts);
        play_offline_bj_left = (ImageButton) findViewById(R.id.play_offline_bj_left);
        cus_tomized_comment = (ImageView) findViewById(R.id.cus_tomized_comment);
        play_offline_bj_right = (ImageButton) findViewById(R.id.play_offline_bj_right);
        // The adapter is built over the shared allChatList and teacherList, so the chat callbacks
        // only need to change those lists and call notifyDataSetChanged.
        chatLists = (ListView) findViewById(R.id.chatLists);
        chatLists.setVisibility(View.VISIBLE);
        adapter = new ChatAdapter(this, allChatList, teacherList);
        chatLists.setAdapter(adapter);
        mRlrootlayout = (RelativeLayout) findViewById(R.id.rl_roots);
        teachersurface = (DbSurfaceview) findViewById(R.id.dbs_teacher);
        mAnswerButton = (ImageButton) findViewById(R.id.ib_live_answer);
        mAnswerButton.setOnClickListener(this);
        mHandUpButton = (ImageButton) findViewById(R.id.ib_live_handup);
        mHandUpButton.setOnClickListener(this);
        scl = (ShowChangeLayout) findViewById(R.id.scl);
        // The volume range of the music stream becomes the divisor for the volume gesture step,
        // and the current window brightness becomes the brightness gesture's starting value.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        brightness = mLayoutParams.screenBrightness;
        customized_back = (ImageView) findViewById(R.id.customized_back);
        live_rela=(RelativeLayout)findViewById(R.id.live_rela);
        customized_rela=(RelativeLayout)findViewById(R.id.customized_rela);
        customized_live_speed = (ImageView) findViewById(R.id.customized_live_speed);
    }

    /**
     * The account is logged in elsewhere. The screen closes unless it is already finishing, and
     * isFirstRunning is reset so no recovery runs.
     */
    @Override
    public void kickoff() {
        Toast.makeText(this, "你的账号在其他地方登录", Toast.LENGTH_SHORT).show();
        if (!isFinishing()) {
            isFirstRunning = true;
            finish();
        }
    }

    /**
     * Hides the landscape speed and filter icons regardless of orientation.
     */
    @Override
    public void loadData() {
        custom_land_speed.setVisibility(View.GONE);
        landscape_navi_filter.setVisibility(View.GONE);
    }

    @Override
    public void loading() {

    }

    @Override
    public void networkNotConnected() {

    }

    /**
     * On consent, the grant is stored statically in Shotter through setResultData so later
     * screenshots in screen can reuse it, and this first shot is taken at once. A refusal or any
     * other result only resets screenCaptureReady and shows a toast, so the next tap asks again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == RESULT_OK && data != null) {
                Shotter.setResultData(data);
                shotter = new Shotter(CustomizedLiveActivity.this, resultCode);
                shotter.setType(screenType);
                shotter.startScreenShot(new Shotter.OnShotListener() {
                    @Override
                    public void onFinish(String path) {
                        ToastUtils.showToast(CustomizedLiveActivity.this, "截图已保存在相册");
                        if (getOrientation(CustomizedLiveActivity.this) == false) {
                            getLandscapeNaviLayout(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                            getRlPortraitFullScreen(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                            setGone(CustomizedLiveActivity.this,true);
                        }
                    }

                });
            } else if (resultCode == RESULT_CANCELED) {
                screenCaptureReady = false;
                ToastUtils.showToast(CustomizedLiveActivity.this, "截图权限拒绝");
            } else {
                screenCaptureReady = false;
                ToastUtils.showToast(CustomizedLiveActivity.this, "未知错误");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Portrait back closes the screen and stops the player's API. Landscape back instead
        // restores the portrait layout of every video view and requests portrait. It hides the
        // landscape-only controls, shows the teacher toggle when a teacher video is visible and
        // restarts the 5-second bar timer.
        if (getOrientation(CustomizedLiveActivity.this)) {
            finish();
            load.setVisibility(View.VISIBLE);
            if (player != null) {
                player.stopApi();
            }
        } else {
            RemoteView.isDrag = true;
            StudentView.isDrag = true;
            PlayView.isDrag = true;
            RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(teacherImg.getLayoutParams());
            nParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            nParams.setMargins(0, pptHeight + 100, 0, 0);
            play_online_view.setLayoutParams(nParams);
            teacherImg.setLayoutParams(nParams);

            int height = fixed_stu_img.getLayoutParams().height;
            int width = fixed_stu_img.getLayoutParams().width;
            RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(fixed_stu_img.getLayoutParams());
            party1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            // The student views are placed from heights, the 4:3 player height, rather than
            // pptHeight, e.g. 810 gives 1420.
            party1.setMargins(0, heights + heights - 200, 0, 0);
            studentImg.setLayoutParams(party1);

            RelativeLayout.LayoutParams party = new RelativeLayout.LayoutParams(other_stu_img.getLayoutParams());
            party.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            party.setMargins(0, heights + heights - 200, 0, 0);
            other_stu_img.setLayoutParams(party);
            fixed_stu_img.setLayoutParams(party);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            cus_tomized_comment.setVisibility(View.GONE);
            play_offline_bj_left.setVisibility(View.GONE);
            chat_layouts.setVisibility(View.GONE);
            play_offline_bj_right.setVisibility(View.GONE);
            if (isUseOpenGl(CustomizedLiveActivity.this)) {
                if (getPlayOnlineView(CustomizedLiveActivity.this).getVisibility() != View.GONE) {
                    if (getPlayOnlineView(CustomizedLiveActivity.this).getVisibility() == View.VISIBLE) {
                        customized_live_speed.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (getTeacherImg(CustomizedLiveActivity.this).getVisibility() == View.GONE) {
                    customized_live_speed.setVisibility(View.GONE);
                } else {
                    if (getTeacherImg(CustomizedLiveActivity.this).getVisibility() == View.VISIBLE) {
                        customized_live_speed.setVisibility(View.VISIBLE);
                    }
                }
            }
            mtimeHandler.removeMessages(1);
            Message message = mtimeHandler.obtainMessage(1);
            mtimeHandler.sendMessageDelayed(message, 5000);
        }
    }

    @Override
    public void onClick(View v) {
        // Several buttons share this handler. The live input bar and the chat switch open the
        // portrait input, and the speak button opens the landscape one. Landscape back and the
        // portrait full-screen button both call the no-argument changeScreen, which flips to the
        // other orientation.
        switch (v.getId()) {
            case R.id.live_rela:
                openMessageDialog();
                break;
            case R.id.chatSwitch:
                openMessageDialog();
                break;
            case R.id.customized_live_speak:
                openMessageDialogs();
                break;
            case R.id.ib_live_answer:
                // The answer button follows answerType. A judge question not yet answered reopens
                // the judge dialog. 301 reopens the judge result only if that dialog exists and is
                // hidden. 0 does nothing. Any other type opens the choice dialog until the user
                // answers, and after that the result dialog.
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
                        // After the vote ends, the counts from the last voteInfo payload are
                        // passed to the result dialog.
                        if (isStopAnswer) {
                            // The first call shows the dialog with the stopped flag. The second
                            // call only runs if the dialog is still missing or hidden, e.g. when
                            // the first returned early.
                            openChooseAnswerResultDialog(true);

                            if (mMChooseResultDialog == null || !mMChooseResultDialog.isShowing()) {
                                openChooseAnswerResultDialog(false);
                            }

                            if (mLastObject == null) {
                                break;
                            }
                            // The counts from the last voteInfo are appended to the per-option
                            // lists again and handed to the dialog, so each tap adds another entry
                            // for every non-zero option.
                            int nCntA = mLastObject.optInt("A");
                            int nCntB = mLastObject.optInt("B");
                            int nCntC = mLastObject.optInt("C");
                            int nCntD = mLastObject.optInt("D");
                            int nCntE = mLastObject.optInt("E");
                            if (nCntA != 0) {
                                aList.add(nCntA);
                            }
                            if (nCntB != 0) {
                                bList.add(nCntB);
                            }
                            if (nCntC != 0) {
                                cList.add(nCntC);
                            }
                            if (nCntD != 0) {
                                dList.add(nCntD);
                            }
                            if (nCntE != 0) {
                                eList.add(nCntE);
                            }

                            mMChooseResultDialog.getAnswerResult(mLastObject, answerType, mYourChooseOptions,
                                    nCntA, nCntB, nCntC, nCntD, nCntE);
                        } else {
                            openChooseAnswerResultDialog(false);
                        }
                    }
                }
                break;
            case R.id.ib_live_handup:
                handup();
                break;
            case R.id.screenshot_rl:
                screen();
                break;
            case R.id.landscape_backs:
                changeScreen();
                break;
            case R.id.portrait_back:
                finish();
                break;
            case R.id.portrait_fullScreen:
                changeScreen();
                break;
            default:
                break;
        }
    }

    /**
     * The system calls this only when the activity handles orientation changes itself; otherwise
     * the activity is recreated and this never runs. It applies the orientation-dependent layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeScreen(newConfig);
    }


    /**
     * Stops all three timers and makes one last study-time upload. It then releases the player and
     * clears the chat lists, which are FragmentChat's lists too, so that fragment is emptied as
     * well. Only code 1 is removed from timeHander.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
        PlayView.isDrag = true;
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
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // Lets the screen sleep again, stops the rotation sensor and returns the chat adapter to
        // the all-messages mode.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sm.unregisterListener(listener);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.setShowAll(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The sensor listener is registered at UI rate on every resume. player.recovery runs on
        // every resume except the first, when isFirstRunning is still true from construction.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        super.onResume();

        if (!isFirstRunning) {
            if (player != null) {
                player.recovery();
            }
        }
        if (isFirstRunning) {
            isFirstRunning = false;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the player on every onStart. Any exception it throws is caught and printed, so a
        // failed start leaves the screen open.
        if (player != null) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onlineUserCount(int cnt) {
        // Shows the online count in two places: the radio button label and, when CourseTab has an
        // adapter, the title of page 0.
        allMsgBtn.setText(String.format("全部聊天记录(%d人)", cnt));
        if (courseTab != null) {
            if (courseTab.getAdapter() != null) {
                courseTab.getAdapter().setPageTitle(0, "全部聊天（" + cnt + ")");
            }
        }
    }

    @Override
    public void pptMessage(int i, int i1) {

    }

    /**
     * Puts the teacher view and player back in their default places. In portrait the teacher is on
     * the right below the PPT and the player is full width at 4:3. In landscape the teacher is
     * first placed in the bottom-left slot and then given the centred two-thirds box it shares
     * with the player and overlay, the last setLayoutParams winning.
     */
    public void pptSize() {
        if (getOrientation(CustomizedLiveActivity.this)) {
            RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(teacherImg.getLayoutParams());
            nParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            nParams.setMargins(0, pptHeight + 100, 0, 0);
            play_online_view.setLayoutParams(nParams);

            WindowManager wm = getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);

            RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            nParams1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this);
            nParams1.height = nParams1.width * 3 / 4;
            mPlayerView.setLayoutParams(nParams1);
        } else {
            RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            nParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            nParams1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
            nParams1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4);
            play_online_view.setLayoutParams(nParams1);

            RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            party1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            party1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 2 / 3;
            party1.height = CommonUtils.getScreenHeight(CustomizedLiveActivity.this);
            RelativeLayout.LayoutParams mWParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pptLayout.setLayoutParams(mWParams);
            play_online_view.setLayoutParams(party1);
            mPlayerView.setLayoutParams(party1);
            play_online_click.setLayoutParams(party1);
        }
    }

    /**
     * Restarts the 5-second countdown for hiding the control bars. Removing the pending message
     * first keeps an older countdown from hiding them early.
     */
    public void resetTime() {
        mtimeHandler.removeMessages(1);
        Message message = mtimeHandler.obtainMessage(1);
        mtimeHandler.sendMessageDelayed(message, 5000);
    }

    /**
     * The text is kept so statusCode MEMBER_CHAT_DENY can echo it into the chat list as this user's message.
     */
    public void sendMessage(String str) {
        liveMessage = str;
        if (player != null) {
            player.sendMessage(str);
        }
    }

    /**
     * Receives the handler that processes announcements. Until it is set, handleAnnounceMessage
     * drops announcements.
     */
    public void setHandler(Handler handler) {
        notice_handler = handler;
    }

    public void setOtherCallback() {
        // Switches the adapter between all messages and teacher messages and swaps the two button
        // colours. This listener is set even when the player is missing.
        chatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.allMsg) {
                    adapter.setShowAll(true);
                    allMsgBtn.setTextColor(getResources().getColor(R.color.bg_white_night));
                    teacherMsgBtn.setTextColor(getResources().getColor(R.color.student));
                } else if (checkedId == R.id.teacherMsg) {
                    adapter.setShowAll(false);
                    allMsgBtn.setTextColor(getResources().getColor(R.color.student));
                    teacherMsgBtn.setTextColor(getResources().getColor(R.color.bg_white_night));
                }
            }
        });
        // Without a player, the raise-hand and mic callbacks below are never registered.
        if (player == null) {
            return;
        }
        //设置用户端举手操作
        player.setRaiseHandCallback(new RaiseHandCallback() {
            @Override
            public void banHand() {

            }

            @Override
            public void downHand() {
                Toast.makeText(CustomizedLiveActivity.this, "老师取消了你的举手", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handFail() {
                Toast.makeText(CustomizedLiveActivity.this, "举手失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handSuccess() {
                Toast.makeText(CustomizedLiveActivity.this, "举手成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestCamera() {
                // A camera request from the teacher runs the permission check. Camera status OK is
                // reported only if both permissions are already held.
                triggerPermissionCheck(CustomizedLiveActivity.this);
            }
        });
        //麦克风权限提醒
        player.setMicRequestCallback(new MicRequestCallback() {
            @Override
            public void closeMic() {
                Toast.makeText(CustomizedLiveActivity.this, "老师关闭了你的麦克风", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void startSendMic() {
                Toast.makeText(CustomizedLiveActivity.this, "你的举手已经通过，当前可以发言", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Refreshes the chat list after its backing lists have changed outside this class.
     */
    public void setUpdate() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLocalVideo() {
        fixed_stu_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void showvideo(int isVideo) {
        // The opposite of hidenVideo: isVideo becomes false and isDisplay true, and the teacher
        // toggle button is shown with the "on" icon. 1 shows the teacher view for the active
        // renderer, 2 shows and resumes the remote-student view, and other values only update the
        // flags and the button.
        this.isVideo = false;
        customized_live_speed.setVisibility(View.VISIBLE);
        isDisplay = true;
        customized_live_speed.setBackground(getResources().getDrawable(R.mipmap.icon_vedio_teacher32px));

        if (isVideo == 1) {
            if (isUseOpenGl(CustomizedLiveActivity.this)) {
                getPlayOnlineView(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
            } else {
                getTeacherImg(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
            }
        } else if (isVideo == 2) {
            other_stu_img.setVisibility(View.VISIBLE);
            other_stu_img.onResume();
        }
    }

    /**
     * MEMBER_CHAT_DENY adds this user's last sent message locally, with role 2 and the timestamp parsed from
     * time. STOPSUCCESS releases the player and closes the screen. TEACHER_ONLINE is ignored.
     */
    @Override
    public void statusCode(final int code, String msg) {
        if (code != StatusCode.TEACHER_ONLINE && code != StatusCode.STOPSUCCESS) {
            if (code == StatusCode.MEMBER_CHAT_DENY) {
                final ChatBean chatBean = new ChatBean();
                chatBean.setMessage(liveMessage);
                chatBean.setRole(2);
                chatBean.setMyself(true);
                chatBean.setUsername(spUtils.getNickName());
                // Long.parseLong throws NumberFormatException if time is null or not numeric, e.g.
                // when the "time" extra was missing and no upload has refreshed it yet.
                chatBean.setTimestamp(Long.parseLong(time));
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // The echoed message is appended to the end of the list, not inserted at
                        // the front as single incoming messages are. The teacher list is not
                        // rebuilt because the role is 2.
                        getAllChatList(CustomizedLiveActivity.this).add(chatBean);
                        adapter.notifyDataSetChanged();
                    }
                });
            } else if (!"".equals(msg)) {
                msg.equals("0");
            }
        }
        // STOPSUCCESS is acted on only while a player exists: it hides the loading spinner,
        // releases the player and closes the screen unless it is already finishing.
        if (code == StatusCode.STOPSUCCESS && player != null) {
            load.setVisibility(View.GONE);
            player.release();
            if (!isFinishing())
                finish();
        }

    }

    @Override
    public void teacherOnline() {

    }

    /**
     * Runs on the main thread for each sticky NoticeUpdate delivered to this subscriber. It clears
     * both favourite collections first, because getFavCourse only appends.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateFav(NoticeUpdate update) {
        favCourseIds.clear();
        favCourseMap.clear();
        getFavCourse();
    }

    /**
     * Reports the seconds since inRoomTime. With entry at 1000 and now 1600, study_seconds is 600.
     * Only a successful reply moves inRoomTime to the current time, so after a failed upload the
     * next one also covers the unsent interval. parseLong throws if either time string is not
     * numeric.
     */
    public void uploadPlayTime() {
        long new_time = Long.parseLong(TimerUtils.getTime());
        long in_time = Long.parseLong(inRoomTime);   //记录进入教室的时间戳
        long studySeconds = new_time - in_time;    //当前时间减去进入教室时间得到时长
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("course_id", courseId);
        params.put("course_name", courseName);
        params.put("study_seconds", String.valueOf(studySeconds));
        String[] paramArray = {"user_id", "token", "course_id", "course_name", "study_seconds"};
        String sign = PhoneInfo.getSign(paramArray, params);
        Obtain.uploadPlayTime(spUtils.getUserID(), spUtils.getUserToken(), courseId, courseName, String.valueOf(studySeconds), sign, "1", new NewUrlCallback() {
            @Override
            public void success(String result) {
                setInRoomTime(CustomizedLiveActivity.this,String.valueOf(System.currentTimeMillis()/1000));
                CustomizedLiveActivity.getLogTag(CustomizedLiveActivity.this);
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * 1 means the teacher video takes the main area: the player and click overlay move into the
     * small slot, and the teacher view is disabled and undraggable. Any other value restores the
     * default, with the player large, the overlay hidden and the teacher view small, clickable and
     * draggable. Both paths run on the UI thread because they change views.
     */
    @Override
    public void videoPositionChange(final int p) {
        if (p == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomizedLiveActivity.getLogTag(CustomizedLiveActivity.this);
                    getPlayOnlineClick(CustomizedLiveActivity.this).setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams nParams1;
                    if (getOrientation(CustomizedLiveActivity.this)) {
                        nParams1 = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                        nParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                        nParams1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + 100, 0, 0);
                        getPlayerView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                        getPlayOnlineClick(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                        WindowManager wm = getWindowManager();
                        DisplayMetrics dm = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(dm);
                        RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        nParams.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this);
                        nParams.height = nParams.width * 3 / 4;
                        getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams);
                    } else {
                        nParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        nParams1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                        nParams1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 2 / 3;
                        nParams1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this));
                        getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                        //小屏
                        RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        party1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                        party1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                        party1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
                        party1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4);
                        getPlayerView(CustomizedLiveActivity.this).setLayoutParams(party1);
                    }

                    getPlayOnlineView(CustomizedLiveActivity.this).setEnabled(false);
                    PlayView.isDrag = false;
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomizedLiveActivity.getLogTag(CustomizedLiveActivity.this);
                    getPlayOnlineClick(CustomizedLiveActivity.this).setVisibility(View.GONE);
                    if (getOrientation(CustomizedLiveActivity.this)) {
                        RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(getTeacherImg(CustomizedLiveActivity.this).getLayoutParams());
                        nParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                        nParams1.setMargins(0, getPptHeight(CustomizedLiveActivity.this) + 100, 0, 0);
                        getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(nParams1);
                        WindowManager wm = getWindowManager();
                        DisplayMetrics dm = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(dm);

                        RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        nParams.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this);
                        nParams.height = getHeights(CustomizedLiveActivity.this);
                        getPlayerView(CustomizedLiveActivity.this).setLayoutParams(nParams);
                    } else {
                        RelativeLayout.LayoutParams nParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        nParams1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                        nParams1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 2 / 3 + 100;
                        nParams1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this));
                        getPlayerView(CustomizedLiveActivity.this).setLayoutParams(nParams1);

                        RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        party1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                        party1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                        party1.width = CommonUtils.getScreenWidth(CustomizedLiveActivity.this) * 1 / 6;
                        party1.height = (CommonUtils.getScreenHeight(CustomizedLiveActivity.this) * 1 / 4);
                        getPlayOnlineView(CustomizedLiveActivity.this).setLayoutParams(party1);
                    }
                    getPlayOnlineView(CustomizedLiveActivity.this).setEnabled(true);
                    PlayView.isDrag = true;
                }
            });
        }

    }

    /**
     * 选择结果：0：未投票； 1： A;
     */
    public void vote(int answerid) {
        mYourChooseOptions = answerid;
        if (player != null) {
            player.vote(answerid);
        }
        if (answerType == QuestionType.TYPE_JUDGE) {
            answerType = 301;
        }
        isAnswerd = true;
    }

    /**
     * Ends the vote. answerType 0 makes the answer button inert, and the button is hidden.
     * isAnswerd goes back to false, but isStopAnswer stays true until the next voteStart.
     */
    @Override
    public void voteClose() {
        answerType = 0;
        if (mJudgetAnswerResultDialog != null) {
            if (mJudgetAnswerResultDialog.isShowing()) {
                mJudgetAnswerResultDialog.dismiss();
                aList.clear();
                bList.clear();
                cList.clear();
                dList.clear();
                eList.clear();
            }
        }

        if (mMChooseResultDialog != null) {
            if (mMChooseResultDialog.isShowing()) {
                mMChooseResultDialog.dismiss();
                aList.clear();
                bList.clear();
                cList.clear();
                dList.clear();
                eList.clear();
            }
        }

        isAnswerd = false;
        mAnswerButton.setVisibility(View.GONE);
    }

    /**
     * Closes whichever answering dialog is open and marks the vote answered and stopped even if
     * the user never chose. The next voteInfo therefore opens the results, with mYourChooseOptions
     * still -1 or left over from an earlier vote.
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
     * Each call appends the non-zero option counts. The result dialogs get the option counts
     * from this update.
     */
    @Override
    public void voteInfo(JSONObject json) {
        int nCntA = json.optInt("A");
        int nCntB = json.optInt("B");
        int nCntC = json.optInt("C");
        int nCntD = json.optInt("D");
        int nCntE = json.optInt("E");
        if (nCntA != 0) {
            aList.add(nCntA);
        }
        if (nCntB != 0) {
            bList.add(nCntB);
        }
        if (nCntC != 0) {
            cList.add(nCntC);
        }
        if (nCntD != 0) {
            dList.add(nCntD);
        }
        if (nCntE != 0) {
            eList.add(nCntE);
        }

        // Kept so the answer button can refill the result dialog later from the latest counts.
        mLastObject = json;
        // Results appear only after vote or voteEnd has set isAnswerd; before that the counts are
        // only recorded.
        if (isAnswerd) {
            if (answerType == 301) {
                // openJudgetAnswerResultDialog returns early in landscape, so the dialog may
                // still not exist here.
                if (mJudgetAnswerResultDialog == null || !mJudgetAnswerResultDialog.isShowing()) {
                    openJudgetAnswerResultDialog();
                }

                if (mJudgetAnswerResultDialog != null) {
                    // A judge question uses only the A and B counts.
                    mJudgetAnswerResultDialog.getResultMessge(nCntA, nCntB, mYourChooseOptions);
                }
            } else {
                if (mMChooseResultDialog == null || !mMChooseResultDialog.isShowing()) {
                    openChooseAnswerResultDialog(false);
                }

                // The dialog may still be missing if it was never opened in landscape, so it is
                // checked before the counts are passed.
                if (mMChooseResultDialog != null) {
                    mMChooseResultDialog.getAnswerResult(json, answerType, mYourChooseOptions,
                            nCntA, nCntB, nCntC, nCntD, nCntE);
                }
            }
        }
    }

    /**
     * Records the question type and opens the matching answer dialog; in landscape the dialog
     * stays closed. The answer button is shown so the user can open the question later.
     * isStopAnswer is cleared for the new vote, but isAnswerd is only cleared by voteClose.
     */
    @Override
    public void voteStart(int types) {
        answerType = types;
        if (types == QuestionType.TYPE_JUDGE) {
            openJudgetAnswerDialog();
        } else {
            openChooseAnswerDialog(types);
        }
        isStopAnswer = false;
        mAnswerButton.setVisibility(View.VISIBLE);
    }

    /**
     * Appends a batch to the end of allChatList, unlike the single-message overload, which inserts
     * at the front. It then rebuilds the teacher list, refreshes the adapter and teacher count and
     * notifies FragmentChat, all on the main thread.
     */
    @Override
    public void handleContent(final ArrayList<ChatBean> contents) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                getAllChatList(CustomizedLiveActivity.this).addAll(contents);
                refreshChatItem(CustomizedLiveActivity.this);
                adapter.notifyDataSetChanged();

                int teachersize = getTeacherList(CustomizedLiveActivity.this).size();
                getTeacherMsgBtn(CustomizedLiveActivity.this).setText(String.format("只看老师(%d)", teachersize));
                FragmentChat.setUpdate();
            }
        });
    }

    /**
     * Requests the other orientation and places the video views for it right away. The rest of the
     * layout, including nav bars, chat and PPT sizes, follows in changeScreen(Configuration) when
     * the system reports the change. Going to landscape aligns the teacher views to the bottom and
     * centres the student views vertically with a 30-pixel left margin. Going to portrait puts
     * back the right-hand slots at pptHeight + 100 and 2 * pptHeight - 200 and hides teacherImg.
     */
    public void changeScreen() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (getOrientation(CustomizedLiveActivity.this)) {
            screenshot_rl.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isfullScreen = true;
            isfull = false;
            mPlayerView.setLayoutParams(params);
            play_offline_bj_left.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(teacherImg.getLayoutParams());
            nParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            play_online_view.setLayoutParams(nParams);
            teacherImg.setLayoutParams(nParams);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(teacherImg.getLayoutParams());
            params1.setMargins(30, 0, 0, 0);
            params1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            RelativeLayout.LayoutParams party = new RelativeLayout.LayoutParams(studentImg.getLayoutParams());
            party.setMargins(30, 0, 0, 0);
            party.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            other_stu_img.setLayoutParams(party);
            fixed_stu_img.setLayoutParams(party);
        } else {
            screenshot_rl.setVisibility(View.GONE);
            isfullScreen = false;
            isfull = true;
            RemoteView.isDrag = true;
            PlayView.isDrag = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            cus_tomized_comment.setVisibility(View.GONE);
            play_offline_bj_left.setVisibility(View.GONE);
            chat_layouts.setVisibility(View.GONE);
            play_offline_bj_right.setVisibility(View.GONE);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            pptLayout.measure(w, h);
            int height = pptLayout.getMeasuredHeight();
            RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(teacherImg.getLayoutParams());
            nParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            nParams.setMargins(0, pptHeight + 100, 0, 0);
            play_online_view.setLayoutParams(nParams);
            teacherImg.setLayoutParams(nParams);
            teacherImg.setVisibility(View.GONE);


            RelativeLayout.LayoutParams party1 = new RelativeLayout.LayoutParams(fixed_stu_img.getLayoutParams());
            party1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            party1.setMargins(0, pptHeight + pptHeight - 200, 0, 0);
            studentImg.setLayoutParams(party1);

            RelativeLayout.LayoutParams party = new RelativeLayout.LayoutParams(other_stu_img.getLayoutParams());
            party.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            party.setMargins(0, pptHeight + pptHeight - 200, 0, 0);
            other_stu_img.setLayoutParams(party);
            fixed_stu_img.setLayoutParams(party);

            // The teacher toggle is shown only when a teacher video is visible. For the OpenGL
            // view, a hidden view leaves the button as it was, while without OpenGL a hidden
            // teacherImg hides the button.
            if (isUseOpenGl(CustomizedLiveActivity.this)) {
                if (getPlayOnlineView(CustomizedLiveActivity.this).getVisibility() != View.GONE) {
                    if (getPlayOnlineView(CustomizedLiveActivity.this).getVisibility() == View.VISIBLE) {
                        customized_live_speed.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (getTeacherImg(CustomizedLiveActivity.this).getVisibility() == View.GONE) {
                    customized_live_speed.setVisibility(View.GONE);
                } else {
                    if (getTeacherImg(CustomizedLiveActivity.this).getVisibility() == View.VISIBLE) {
                        customized_live_speed.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    //手势：左侧上下滑动调亮度，右侧上下滑动调音量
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
        public boolean onDown(MotionEvent e) {
            // Records the starting volume and brightness at the start of each touch. onScroll
            // measures the whole drag from e1, so the change is always relative to these values,
            // not accumulated per event.
            gestureState = NONE;
            oldProgress = newProgress;
            oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            brightness = mLayoutParams.screenBrightness;
            if (brightness == -1.0F) {
                //未设置窗口亮度时取系统亮度
                brightness = mBrightnessHelper.getBrightness() / 255.0F;
            }
            TimerUtils.gethours(String.valueOf(newProgress));
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (gestureState == NONE) {
                // distanceX and distanceY are the movement since the previous scroll event. The
                // mode is decided once, from the first scroll of the touch. The left half of
                // mRlrootlayout picks brightness and the right half volume.
                if (Math.abs(distanceX) - Math.abs(distanceY) > offsetX) {
                    gestureState = FF_REW;
                } else if (e1.getX() < mRlrootlayout.getWidth() / 2) {
                    gestureState = BRIGHTNESS;
                } else {
                    gestureState = VOLUME;
                }
            } else if (gestureState == VOLUME) {
                // Each step is the root height divided by the stream's maximum volume. With a
                // height of 1080 and a maximum of 15 the step is 72, so dragging 216 pixels up
                // from volume 5 gives 8. That is 53 percent, which shows the "higher" icon.
                // Dragging down subtracts the same way.
                int step = mRlrootlayout.getHeight() / maxVolume;
                int volume = (int) ((e1.getY() - e2.getY()) / step + oldVolume);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
                int percent = (int) (volume / Float.valueOf(maxVolume) * 100.0F);
                if (percent >= 50) {
                    scl.setImageResource(R.drawable.volume_higher_w);
                } else if (percent > 0) {
                    scl.setImageResource(R.drawable.volume_lower_w);
                } else {
                    scl.setImageResource(R.drawable.volume_off_w);
                }
                scl.setProgress(percent);
                scl.show();
            } else if (gestureState == BRIGHTNESS) {
                // Dragging the full root height changes brightness by 1.0, and the result is
                // clamped to 0.0–1.0. From 0.5, a 540-pixel upward drag on a 1080-pixel root
                // reaches 1.0.
                float newBrightness = (e1.getY() - e2.getY()) / mRlrootlayout.getHeight() + brightness;
                if (newBrightness < 0.0F) {
                    newBrightness = 0.0F;
                } else if (newBrightness > 1.0F) {
                    newBrightness = 1.0F;
                }
                mLayoutParams.screenBrightness = newBrightness;
                mWindow.setAttributes(mLayoutParams);
                scl.setProgress((int) (newBrightness * 100.0F));
                scl.setImageResource(R.drawable.brightness_w);
                scl.show();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap restarts the hide countdown and toggles the control bars.
            // isgone true means the bars are showing, so the tap hides them. Otherwise it shows
            // them, plus the teacher toggle when isDisplay allows it.
            resetTime();
            if (isgone) {
                if (getOrientation(CustomizedLiveActivity.this)) {
                    rlportraitfullScreen.setVisibility(View.GONE);
                    isgone = false;
                    live_top.setVisibility(View.GONE);
                } else {
                    rlportraitfullScreen.setVisibility(View.GONE);
                    landscapeNaviLayout.setVisibility(View.GONE);
                    isgone = false;
                }
            } else {
                if (isDisplay) {
                    if (useOpenGl) {
                        if (play_online_view.getVisibility() == View.GONE) {
                            customized_live_speed.setVisibility(View.VISIBLE);
                        } else if (play_online_view.getVisibility() == View.VISIBLE) {
                            customized_live_speed.setVisibility(View.VISIBLE);
                        }
                    } else if (teacherImg.getVisibility() == View.GONE) {
                        customized_live_speed.setVisibility(View.GONE);
                    } else if (teacherImg.getVisibility() == View.VISIBLE) {
                        customized_live_speed.setVisibility(View.VISIBLE);
                    }
                }
                if (getOrientation(CustomizedLiveActivity.this)) {
                    rlportraitfullScreen.setVisibility(View.VISIBLE);
                    live_top.setVisibility(View.VISIBLE);
                    isgone = true;
                } else {
                    rlportraitfullScreen.setVisibility(View.VISIBLE);
                    landscapeNaviLayout.setVisibility(View.VISIBLE);
                    isgone = true;
                }
            }
            return false;
        }
    }

    /**
     * Bound to the thread that creates it, the main thread in initData, so its code-1 message can
     * hide views safely. It clears isgone so the next single tap shows the bars again.
     */
    public class EffectInVisiableHandler extends Handler {
        private EffectInVisiableHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (getOrientation(CustomizedLiveActivity.this)) {
                    getRlPortraitFullScreen(CustomizedLiveActivity.this).setVisibility(View.GONE);
                    setGone(CustomizedLiveActivity.this,false);
                } else {
                    getRlPortraitFullScreen(CustomizedLiveActivity.this).setVisibility(View.GONE);
                    getRlPortraitFullScreen(CustomizedLiveActivity.this).setVisibility(View.GONE);
                    getLandscapeNaviLayout(CustomizedLiveActivity.this).setVisibility(View.GONE);
                    setGone(CustomizedLiveActivity.this,false);
                }
            }
        }
    }

    /**
     * Runs on the timer's background thread and only posts code 1, so the study-time upload is
     * started from the main thread.
     */
    public class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            getTimeHandler(CustomizedLiveActivity.this).sendMessage(message);
        }
    }

    /**
     * Posts code 3, which shows the watermark on the main thread; waterMark then schedules code 2
     * to hide it.
     */
    public class WaterTimertask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 3;
            getTimeHandler(CustomizedLiveActivity.this).sendMessage(message);
        }
    }

    /**
     * Posts code 5 for the comment-icon check. activity must be assigned before the task runs,
     * because it is the instance whose timeHander receives the message.
     */
    public class CommentTimertask extends TimerTask {
        public CustomizedLiveActivity activity;

        @Override
        public void run() {
            Message message=new Message();
            message.what=5;
            getTimeHandler(activity).sendMessage(message);
        }
    }
}
