/*
 * Base screen for the room activities. It sets up the window, builds the shared chat page and asks
 * for microphone and camera access. Subclasses supply the layout, room type, intent parsing,
 * player setup and orientation handling through abstract hooks. onCreate runs these steps in a
 * fixed order: window and theme, content view, cached fields, getIntentInfo, initLists, initUI,
 * initPlayer, then the permission check. initLists must come before initUI, because initUI fills
 * pageViews and setChat hands chatMessages to the adapter.
 */
package com.dorbevex.webrtc_1vn.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.adapter.RecylerChatAdapter;
import com.dorbevex.webrtc_1vn.bean.MessageWrap;
import com.dorbevex.webrtc_1vn.constant.EventType;
import com.dorbevex.webrtc_1vn.constant.Global_const;
import com.dorbevex.webrtc_1vn.ui_component.CusSlidingTabLayout;
import com.dorbevex.webrtc_1vn.ui_component.CustomViewPager;
import com.dorbevex.webrtc_1vn.ui_component.MessageDialog;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentNewChatsCount;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentPause;
import com.dorbevex.webrtc_1vn.utils.ToastUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.VideoCallback;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.util.ScreentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends Activity implements VideoCallback, View.OnClickListener {
    /**
     * 摄像头数据的surfaceView.
     */
    public GLFrameSurface localFrameSurface;
    /**
     * 老师和被推流用户呈现的surfaceView.
     */
    public GLFrameSurface remoteFrameSurface;

    /**
     * Set in onCreate from the runtime class, so it holds the concrete subclass name, not
     * "BaseActivity".
     */
    public String simpleClassName;

    public UIComponentNewChatsCount newChatsCountView;


    public Context appContext;

    public UIComponentPause pauseComponent;
    /**
     * 底部工具栏.
     */


    public UIComponentCommonBtn commonButton;
    /**
     * //聊天、问答标签等父布局
     */
    public CustomViewPager viewPager;
    public CusSlidingTabLayout slidingTabLayout;
    public ArrayList<String> tabTitles;
    public ArrayList<View> pageViews;
    public RecyclerView chatRecyclerView;
    public View chatQuestionBgView;	//聊天问答背景及聊天输入框背景图

    public RecylerChatAdapter chatAdapter;
    public ArrayList<ChatBean> chatMessages;
    public MessageDialog messageDialog;//聊天键盘控件

    /**
     * Read once in onCreate from getRoomType and used by logRoomMessage.
     */
    public int roomType;

    public abstract void getIntentInfo();

    public abstract void initPlayer();

    public abstract int getLayout();

    public abstract int getRoomType();

    /**
     * 屏幕方向改变时调用此方法.
     *
     * @param isPortrait 是否是竖屏
     */
    public abstract void onScreenOrientationChange(boolean isPortrait);

    /**
     * Android only applies setStatusBarColor once translucent status is cleared and system bar
     * background drawing is enabled, hence the two flag calls first. color_id is a color resource
     * id that is resolved here, not a color value.
     */
    public static void setStatusBarColor(Activity activity, int color_id) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(color_id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, R.color.keyboard_black);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The theme is chosen before setContentView inflates the layout, so the inflated views
        // pick it up.
        if (Global_const.STATAS_BAR_ENABLE) {
            setTheme(R.style.AppTheme_NoActionBar);
        } else {
            setTheme(R.style.MyTheme);
        }
        setContentView(getLayout());
        simpleClassName = getClass().getSimpleName();
        appContext = getApplicationContext();
        // getRoomType runs before getIntentInfo, so a subclass cannot base its room type on intent
        // data that getIntentInfo stores.
        roomType = getRoomType();

        getIntentInfo();
        initLists();
        initUI();
        initPlayer();
        getPermisssion();
    }

    public void initLists() {
        chatMessages = new ArrayList<ChatBean>();
        pageViews = new ArrayList<View>();
        tabTitles = new ArrayList<String>();
        // tabTitles starts with only the chat title, matching the single chat page that initUI
        // adds to pageViews.
        tabTitles.add(getResources().getString(R.string.tab_chat));
    }


    /**
     * Becomes true when the user presses the dialog button. It stays false when both grants
     * already exist or on devices below Android 6.0.
     */
    public boolean permissionRequested = false;

    private void getPermisssion() {
        // Runtime permissions exist only from Android 6.0 (API 23); below that no dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (!checkAvPermissions()) {
                showPermissionDialog();
            }
    }

    /**
     * 拼接房间类型与消息内容.
     *
     * @param msg 消息内容
     */
    public void logRoomMessage(String msg) {

        String data = "TAG roomtype: " + roomType + ",msg : " + msg;
    }


    public void showPermissionDialog() {
        // The dialog is not cancelable, so the positive button is the only way out. That button
        // asks for microphone and camera together with request code 0.
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.permission_title))
                .setMessage(getResources().getString(R.string.permission_message)).setPositiveButton(
                        getResources().getString(R.string.permission_positive_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                permissionRequested = true;
                                ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 0);
                            }
                        }).setCancelable(false).show();
    }

    public boolean checkAvPermissions() {
        // True only when both grants are present; one missing grant is enough to show the dialog.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void showToast(final String msg) {

        // The toast is centered with zero x and y offsets.
        ToastUtils.showToast(Gravity.CENTER, 0, 0, msg, getApplicationContext());
    }

    private void setSoftInputModle(int mode) {
        getWindow().setSoftInputMode(mode);
    }


    public void initUI() {



        chatQuestionBgView = findViewById(R.id.vp_chat_question_bg);

        // Inflated with no parent, so the view is attached to nothing here. It becomes the first
        // entry of pageViews, lining up with the chat title at index 0 of tabTitles.
        View chatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ui_chat, null);
        newChatsCountView = (UIComponentNewChatsCount) chatView.findViewById(R.id.uicomponent_newschat_count);
        pageViews.add(chatView);

        chatRecyclerView = (RecyclerView) chatView.findViewById(R.id.rv_chat_view);
        // Clicks go to this activity's onClick, which concrete subclasses implement.
        chatRecyclerView.setOnClickListener(this);
        setChat();
    }


    private void setChat() {
        chatAdapter = new RecylerChatAdapter(getApplicationContext(), chatMessages);
        // Puts a 7 dp gap between rows, converted to pixels for the screen density.
        chatRecyclerView.addItemDecoration(new RecylerChatAdapter.SpacesItemDecoration(ScreentUtils.dip2px(getApplicationContext(), 7.0F)));
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.setAdapter(chatAdapter);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, is passed on as false.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        onScreenOrientationChange(isPortrait);
    }


    public void postBackEventAndFinish() {
        // The guard stops a second call during finishing from posting the back event again.
        if (!isFinishing()) {
            MessageWrap msgWarpEntity = new MessageWrap();
            msgWarpEntity.eventType = EventType.EventType_BACK_FROM_TOP_ACTIVITY;
            // Subscribers on the default EventBus get the event before finish runs.
            EventBus.getDefault().post(msgWarpEntity);
            finish();
        }
    }
}
