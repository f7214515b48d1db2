/*
 * Builds a room player's shared screen on top of BaseActivity's views. initUI finds the controls
 * and wires the chat list, requestRoomConfig adds tabs once the configuration arrives, and the
 * player given to setBasePlayer feeds the video surfaces, chat and mic events. Order matters:
 * getIntentInfo must run before createRoomInfo, roomInfoBean must be set before requestRoomConfig,
 * and setBasePlayer must come before bindPlayerSurfaces and setupChatCallbacks, which use the
 * player without a null check. Tab titles, pages and chat messages are changed only on the UI
 * thread here, and the adapter is told after each change.
 */
package com.dorbevex.webrtc_1vn.base;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.adapter.ViewPagerAdapter;
import com.dorbevex.webrtc_1vn.constant.Global_const;
import com.dorbevex.webrtc_1vn.constant.RoomConfigure;
import com.dorbevex.webrtc_1vn.ui_component.CusSlidingTabLayout;
import com.dorbevex.webrtc_1vn.ui_component.CustomViewPager;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentBroadcast;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentPause;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentUIBtnsControl;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentVideoLoading;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentWatermark;
import com.dorbevex.webrtc_1vn.ui_component.UICusVideoGlsurfaceView;
import com.dorbevex.webrtc_1vn.ui_component.UISwitcher;
import com.dorbevex.webrtc_1vn.ui_component.micon.UIComponentMicList;
import com.dorbevex.webrtc_1vn.ui_component.micon.UIMicTips;
import com.dorbevex.webrtc_1vn.utils.NetHelper;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.BaseCallbackNewAdded;
import com.lanberio.callback.ChatMsgRefreshCallback;
import com.lanberio.module.ChatModule;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.RoomInfoBean;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.player.base.BasePlayerView;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.ScreentUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the screens that play a room (live, online playback, offline playback): the player
 * area with its controls, cover views and watermark, the tabs under it (chat first, then the
 * room's questions, its own pages and the question card), the floating video windows, the room's
 * configuration, the chat list and the names on mic.
 *
 * The room comes in the intent as the invite-code lookup's answer ("authinfo") and the nickname.
 */
public abstract class BaseSDKVideoActivity extends BaseActivity implements BaseCallbackNewAdded {
    /**
     * Follows the last onScreenOrientationChange, not the device itself; toggleOrientation and the
     * question page's first list both read it.
     */
    protected boolean portrait = true;
    /**
     * Must be set before requestRoomConfig, which reads its room id.
     */
    protected RoomInfoBean roomInfoBean;
    protected UIComponentUIBtnsControl btnsControl;
    protected UIComponentVideoLoading videoLoading;
    protected UIComponentBroadcast broadcastComponent;
    protected UIComponentMicList micList;
    protected UIMicTips micTips;
    protected View showChatInputButton;
    protected View chatInputCover;
    protected ViewPagerAdapter viewPagerAdapter;
    /**
     * The questions-and-answers page: one list for portrait, one for landscape.
     */
    protected UISwitcher qaSwitcher;
    /**
     * The portrait and landscape question lists; createQaPage replaces both each time it runs.
     */
    protected LinearLayout chatContainer;
    protected LinearLayout horizontalChatContainer;
    /**
     * The configured question tab's title, set only when that tab is added.
     */
    protected String qaTitle;
    /**
     * The floating window of a student's video, and its size: a 4:3 thumbnail with the name bar
     * (offsetPx) under it.
     */
    protected UICusVideoGlsurfaceView videoSurfaceView;
    /**
     * Fetched in initUI and null before it.
     */
    protected WindowManager windowManager;
    protected int thumbWidth;
    protected int thumbHeight;
    protected int offsetPx;
    /**
     * Where a screen that gets its chat in parts keeps all of it (the offline playback).
     */
    protected ChatModule chatModule;
    /**
     * The names of the users on mic.
     */
    protected ArrayList<String> stringList;

    private UIComponentWatermark watermark;
    /**
     * Null until setBasePlayer; only the mic callback checks it.
     */
    private BasePlayer basePlayer;
    private String authInfo;
    private String nickname;
    /**
     * Maps uid to display name; a second start for the same uid replaces the name instead of
     * adding a second one.
     */
    private final HashMap<String, String> micNames = new HashMap<>();
    /**
     * Counts messages that arrived while the list was scrolled up; reset when the user reaches the
     * end.
     */
    private int newChatCount;

    /**
     * Either extra is null if the intent lacks it; createRoomInfo passes both on as read.
     */
    @Override
    public void getIntentInfo() {
        authInfo = getIntent().getStringExtra(Global_const.ENTER_ROOM_AUTHINFO);
        nickname = getIntent().getStringExtra(Global_const.NICK_NICKNAME);
    }

    @Override
    public void initUI() {
        // Base setup runs first, because everything below uses views and lists the base class
        // provides.
        super.initUI();
        localFrameSurface = (GLFrameSurface) findViewById(R.id.gl_teacher_video);
        btnsControl = (UIComponentUIBtnsControl) findViewById(R.id.ui_btns_control);
        commonButton = (UIComponentCommonBtn) findViewById(R.id.ui_common_btn);
        pauseComponent = (UIComponentPause) findViewById(R.id.ui_pause);
        videoLoading = (UIComponentVideoLoading) findViewById(R.id.ui_video_loading);
        watermark = (UIComponentWatermark) findViewById(R.id.ui_watermark);
        broadcastComponent = (UIComponentBroadcast) findViewById(R.id.ui_broadcast);
        micList = (UIComponentMicList) findViewById(R.id.ui_mic_list);
        micTips = (UIMicTips) findViewById(R.id.ui_mic_tips);
        showChatInputButton = findViewById(R.id.btn_show_chatinput);
        showChatInputButton.setOnClickListener(this);
        chatInputCover = findViewById(R.id.view_cover_chatinput);
        chatInputCover.setOnClickListener(this);

        viewPager = (CustomViewPager) findViewById(R.id.vp_chat_question);
        slidingTabLayout = (CusSlidingTabLayout) findViewById(R.id.tab_chat_question);
        // addPage later adds to tabTitles and pageViews and notifies this adapter.
        viewPagerAdapter = new ViewPagerAdapter(tabTitles, pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        slidingTabLayout.setViewPager(viewPager);

        newChatsCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the newest message and clears the badge.
                chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                resetChatCounters();
            }
        });
        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires whenever the scroll state changes while the list cannot scroll further
                // down, that is, while it is at its end.
                if (!recyclerView.canScrollVertically(1)) {
                    resetChatCounters();
                }
            }
        });

        // A 160 by 120 dp thumbnail (4:3) with a 24 dp name bar; at density 2 that is 320 by 240
        // pixels plus 48.
        thumbWidth = ScreentUtils.dip2px(appContext, 160);
        thumbHeight = ScreentUtils.dip2px(appContext, 120);
        offsetPx = ScreentUtils.dip2px(appContext, 24);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    /**
     * Portrait shows the tabs under the player; landscape gives the player the screen and the
     * tabs come over it on demand (the controls' chat button).
     */
    @Override
    public void onScreenOrientationChange(boolean isPortrait) {
        portrait = isPortrait;
        // Landscape hides the tabs with GONE, so they take no space beside the full-screen player.
        int tabs = isPortrait ? View.VISIBLE : View.GONE;
        viewPager.setVisibility(tabs);
        slidingTabLayout.setVisibility(tabs);
        chatQuestionBgView.setVisibility(tabs);
        chatAdapter.orientationPortrait = isPortrait;
        // Rebinds the rows so the adapter's new orientation flag reaches each visible row.
        chatAdapter.notifyDataSetChanged();
    }

    public int findTabIndex(String title) {
        // Returns -1 for a null or missing title; applyRoomConfigure uses this to add each title
        // once.
        return title == null ? -1 : tabTitles.indexOf(title);
    }

    public void toggleOrientation() {
        // Flips by the portrait flag, so it asks for landscape whenever the last reported
        // orientation was portrait.
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void restorePortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The player's size: the screen's width at 16:9 in portrait, the whole screen in landscape.
     */
    public int[] calculateVideoSize(boolean isPortrait) {
        int width = ScreentUtils.getScreenWidth(appContext, isPortrait);
        // Multiplying before dividing keeps precision, and integer division drops the remainder;
        // in landscape the height is the screen's height in landscape.
        int height = isPortrait ? width * Global_const.DEFAULT_16_9_HEIGHT / Global_const.DEFAULT_16_9_WIDTH
                : ScreentUtils.getScreenHeight(appContext, false);
        return new int[]{width, height};
    }

    public void adjustViewLayout(boolean isPortrait, BasePlayerView playerView) {
        // Reuses the view's own layout params, so the view must already have some; the new size
        // applies at the next layout.
        int[] size = calculateVideoSize(isPortrait);
        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        playerView.setLayoutParams(params);
    }

    /**
     * A floating window over the screen's top right corner, below the player's controls: the
     * thumbnail and, under it, offset pixels for the name.
     */
    public void setFloatingWindowParams(int width, int height, int offset, WindowManager.LayoutParams params) {
        // An application window over this activity, so no overlay permission is needed.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and text input stay with the activity; not touch modal, so
        // touches outside the small window reach the screen below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.width = width;
        // Example: with thumbHeight 240 and offsetPx 48 the window is 288 pixels tall, with the
        // name bar under the picture.
        params.height = height + offset;
        params.x = 0;
        // Always the portrait player's height, even in landscape, so the window starts where the
        // portrait player ends.
        params.y = calculateVideoSize(true)[1];
    }

    public RoomInfoBean createRoomInfo() {
        // Needs getIntentInfo to have run first; otherwise a null auth info and nickname go in.
        return new RoomInfoBean.RoomInfoTypeAuthinfo(nickname, true, authInfo).generateRoomInfoBean();
    }

    public void setBasePlayer(BasePlayer player) {
        basePlayer = player;
    }

    /**
     * The teacher's video plays in the player area, a student's in the floating window.
     */
    public void bindPlayerSurfaces() {
        // A failure is logged and not retried, and the surfaces stay unbound.
        try {
            basePlayer.setTeacherFrameSurface(localFrameSurface);
            basePlayer.setStudentFrameSurface(remoteFrameSurface);
        } catch (Exception e) {
            logRoomMessage("bindPlayerSurfaces: " + e);
        }
    }

    public void setupChatCallbacks() {
        basePlayer.setChatMsgRefreshCallback(new ChatMsgRefreshCallback() {
            @Override
            public void refreshChatMsg(final ArrayList<ChatBean> chatList) {
                // The player may call from another thread, so the list is applied only on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onChatMsgRefresh(chatList);
                    }
                });
            }
        });
    }

    /**
     * Shows the room's chat: the player hands on all of it; a screen that keeps its own chat
     * module shows what the module holds.
     */
    public void onChatMsgRefresh(ArrayList<ChatBean> chatList) {
        // With a chat module, the player's list is ignored and the module's full history is shown
        // instead.
        refreshChatList(chatModule != null ? chatModule.getAllChatMsg() : chatList);
    }

    /**
     * Replaces the chat shown. The list follows new messages while it is at its end; otherwise
     * they are counted on the "new messages" badge until the user comes back to the end.
     */
    public void refreshChatList(ArrayList<ChatBean> chatList) {
        // Both values are taken before the list is replaced: whether the view was at its end, and
        // how many messages are new.
        boolean atEnd = !chatRecyclerView.canScrollVertically(1);
        int added = chatList.size() - chatMessages.size();
        chatMessages.clear();
        chatMessages.addAll(chatList);
        chatAdapter.notifyDataSetChanged();
        // Example: 10 messages are shown, the user has scrolled up, and 13 arrive; added is 3, so
        // the badge rises by 3 and the view stays put. At the end, or when the list did not grow,
        // the view jumps to the last message.
        if (atEnd || added <= 0) {
            chatRecyclerView.scrollToPosition(chatMessages.size() - 1);
        } else {
            // Adds up across refreshes until resetChatCounters.
            newChatCount += added;
            newChatsCountView.setText(String.valueOf(newChatCount));
            newChatsCountView.setVisibility(View.VISIBLE);
        }
    }

    public void resetChatCounters() {
        newChatCount = 0;
        newChatsCountView.setVisibility(View.GONE);
    }

    /**
     * Fetches the room's configuration: watermark, badges, the questions page, the room's own
     * pages and its sensitive words.
     */
    public void requestRoomConfig() {
        NetHelper.getRoomConfig(roomInfoBean.getRoomId(), new OkhttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                final RoomConfigure configure = JsonUtils.GsonToBean(response, RoomConfigure.class);
                // An unreadable answer is logged, and the screen keeps its current tabs and
                // watermark.
                if (configure == null) {
                    logRoomMessage("room config unreadable: " + response);
                    return;
                }
                if (!TextUtils.isEmpty(configure.sensitiveWords)) {
                    // The word fetch starts on the callback's thread and does not wait for the
                    // screen to apply the configuration.
                    NetHelper.LiveHelper.fetchSensitiveWords(configure.sensitiveWords, null, 0);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update when the activity is closing, because the answer may
                        // arrive late.
                        if (!isFinishing()) {
                            applyRoomConfigure(configure);
                        }
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                // On failure the screen has no configured tabs or watermark, and nothing retries.
                logRoomMessage("room config failed: " + e);
            }
        });
    }

    private void applyRoomConfigure(RoomConfigure configure) {
        chatAdapter.setRoomConfigure(configure);
        // A missing or disabled watermark section gives setType null.
        watermark.setType(configure.watermark == null || configure.watermark.disabled ? null : configure.watermark);
        RoomConfigure.Extend extend = configure.extend;
        // The question tab is added only when it is enabled and its title is not already a tab, so
        // a second configuration does not add it twice.
        if (extend != null && extend.fixed != null && extend.fixed.qa != null && !extend.fixed.qa.disabled
                && findTabIndex(extend.fixed.qa.title) == -1) {
            qaTitle = extend.fixed.qa.title;
            addPage(qaTitle, createQaPage());
        }
        if (extend != null && extend.diy != null) {
            // Sorted in place first, so tabs are added in the order sortDIY leaves.
            extend.sortDIY();
            for (RoomConfigure.Extend.DIY diy : extend.diy) {
                // Titles already present are skipped, so of two DIY entries with the same title
                // only the first becomes a tab.
                if (findTabIndex(diy.title) == -1) {
                    // Each page shows the entry's content as plain text inside a scroll view.
                    TextView content = new TextView(this);
                    content.setText(diy.content);
                    ScrollView page = new ScrollView(this);
                    page.addView(content);
                    addPage(diy.title, page);
                }
            }
        }
        // Reapplies the current orientation so new tabs get the right visibility and the adapter
        // redraws.
        onScreenOrientationChange(portrait);
    }

    private void addPage(String title, View page) {
        // Titles and pages share indexes, so both lists must always grow together.
        tabTitles.add(title);
        pageViews.add(page);
        viewPagerAdapter.notifyDataSetChanged();
        // Attached again so the tab strip reads the grown adapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    private View createQaPage() {
        // Replaces the question fields on every call; only the newest page's lists are reachable
        // through them.
        qaSwitcher = new UISwitcher(this);
        chatContainer = new LinearLayout(this);
        horizontalChatContainer = new LinearLayout(this);
        for (LinearLayout list : new LinearLayout[]{chatContainer, horizontalChatContainer}) {
            list.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(this);
            scroll.addView(list);
            qaSwitcher.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Child 0 is the portrait list and child 1 the landscape one, chosen by the current flag.
        qaSwitcher.switcherChildByindex(portrait ? 0 : 1);
        return qaSwitcher;
    }

    /**
     * A user's audio began: the user is on mic.
     */
    @Override
    public void notifyUISdk2CreateAudioPcm(String uid) {
        String name = getString(R.string.default_name);
        // Without a player, or without a username in a HashMap answer, the default name from
        // resources is used.
        Object info = basePlayer == null ? null : basePlayer.getUserInfoByUid(uid, 1);
        if (info instanceof HashMap && ((HashMap<?, ?>) info).get("username") != null) {
            name = String.valueOf(((HashMap<?, ?>) info).get("username"));
        }
        micNames.put(uid, name);
        updateMicList();
    }

    @Override
    public void notifyUISdk2DeletAudioPcm(String uid) {
        // Removing a uid that was never added changes nothing but still refreshes the list.
        micNames.remove(uid);
        updateMicList();
    }

    private void updateMicList() {
        // stringList must already exist. It is rebuilt from the map each time, in the map's
        // iteration order, not in the order users came on mic.
        stringList.clear();
        stringList.addAll(micNames.values());
        // Names are joined with "、", so two names A and B show as "A、B".
        micList.updateUserList(TextUtils.join("、", stringList));
        micList.setUserListVisibility(View.GONE);
        // The full name list stays hidden, and the mic indicator shows only while someone is on
        // mic.
        micList.setSelfMicVisibility(stringList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; leaving goes through exitFullScreen, then
        // postBackEventAndFinish.
        exitFullScreen();
        postBackEventAndFinish();
    }

    /**
     * Leaves the room (the back key).
     */
    public abstract void exitFullScreen();
}
