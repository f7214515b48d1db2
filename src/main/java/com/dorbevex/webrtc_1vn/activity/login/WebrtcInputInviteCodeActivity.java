/*
 * Hosts the invite-code login screen and connects its view to the presenter. On create it inflates
 * the layout, builds the presenter and a DefaultInviteCodeAuthInfoImp bound to this activity and
 * the login view, and registers with EventBus. When the view asks to enter the room, the activity
 * sends its invite code and nickname to the presenter, whose callbacks update that same view.
 * EventBus messages of type 0 re-trigger invite-code input until the activity is destroyed.
 */
package com.dorbevex.webrtc_1vn.activity.login;

import android.app.Activity;
import android.os.Bundle;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.bean.MessageWrap;
import com.dorbevex.webrtc_1vn.callback.Entrance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 视频上课登录界面
 */


public class WebrtcInputInviteCodeActivity extends Activity implements WebrtcLoginUI.EnterRoom{
    /**
     * Resolved in init after setContentView; null before onCreate.
     */
    public WebrtcLoginUI loginUI;
    public Entrance.Presenter presenter;
    private boolean isDestroy;

    private void init()
    {
        // Must run after setContentView, or findViewById returns null and the wiring below fails.
        loginUI = (WebrtcLoginUI) findViewById(R.id.login_ui_w);
        setLoginUI();
    }

    private void setLoginUI() {
        presenter = new EntrancePresenterImp(this);
        DefaultInviteCodeAuthInfoImp defaultModeAuthInfo = new DefaultInviteCodeAuthInfoImp();
        defaultModeAuthInfo.setActivity(this);
        defaultModeAuthInfo.setViewCallback(loginUI);
        // The view must be set before setIenterRoom, since an enterRoom call leads to presenter
        // callbacks that go to this view.
        presenter.setContractView(defaultModeAuthInfo);
        loginUI.setIenterRoom(this);
    }

    @Override
    public void enterRoom() {

        presenter.getRoomInfo(loginUI.getInviteCode(),loginUI.getNickName());
    }

    @Override
    public void logoutRoom() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);

        init();

        // 注册事件
        EventBus.getDefault().register(this);

        isDestroy = false;
    }

    @Override
    public void onDestroy() {
        // Set before unregistering, so a MAIN-thread event already queued during teardown is
        // ignored instead of touching the view.
        isDestroy = true;
        super.onDestroy();

        // 注销事件
        EventBus.getDefault().unregister(this);
    }

    // EventBus 侦听在该Activity注册的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap){
        if(isDestroy)
        {
            return;
        }
        if(messageWrap == null) {
            return;
        }

        // Only event type 0 is handled; every other type is ignored.
        if(messageWrap.eventType == 0)
        {
            loginUI.trigerInviteCodeinput(true);
        }

    }

}
