/*
 * Drives a self-inflating login screen with two panels, an input panel for invite code and
 * nickname and a state panel with status text, a countdown and retry. Outside code reports room
 * states through the public class and error methods, which swap the visible panel and set status
 * text through updateStateInfo with a numeric type. Enter and retry both run startEnterRoom, which
 * checks the network and the fields, caches the trimmed values for the getters and then calls the
 * EnterRoom callback set by setIenterRoom. A room that has not started runs a one-second countdown
 * that attempts entry once the start time is reached.
 */
package com.dorbevex.webrtc_1vn.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.utils.ToastUtils;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.ScreentUtils;

public class WebrtcLoginUI extends RelativeLayout implements View.OnClickListener, TextWatcher {
    /**
     * Prefilled into the invite code field by initUI; writing it fires afterTextChanged like a
     * user edit.
     */
    private static final String DEFAULT_INIVITE_CODE = "lZDO4op9koE8o";
    private static final String DEFAULT_NICK_NAME = "android2";
    /**
     * Milliseconds per countdown tick, used both as the post delay and as the amount added to
     * currentTime.
     */
    private static final int ONE_SECONDE = 1000;
    private Context context;
    private EditText et_invite_code;
    private EditText et_nickname;
    private View fr_root;
    private View ll_cout_down_container;
    private ImageView iv_icon_code;
    private ImageView iv_icon_nickname;
    private View rootView;
    private ProgressBar progess_bar;
    /**
     * Countdown clock values in milliseconds; currentTime is advanced locally by one tick per
     * second rather than reread.
     */
    private long currentTime;
    private long startTime;
    private ViewGroup inputUIViewContainer;
    private ViewGroup stateUIViewContainer;
    private EnterRoom ienterRoom;
    private TextView tv_time_count_down, tv_error_msg;
    private TextView tv_room_name;
    private TextView tv_livetime;
    private TextView tv_orginize;
    private TextView tv_state_info, tv_room_error_reason_detail, tv_room_error_reason,tv_nickname_tips;
    private View tv_take_up_top;
    private View rl_invitecode_root;
    private View rl_retry;
    private View iv_top;

    public WebrtcLoginUI(Context context) {
        this(context, null);
    }

    public WebrtcLoginUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebrtcLoginUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    /**
     * Runs after each edit of either field: an icon is selected, and the tip or message under it
     * shown, only while that field has text. The message colour is reset to the normal colour, so
     * typing clears any error styling.
     */
    private void changeEnterBg() {
        String inviteCode = et_invite_code.getText().toString();
        String nickname = et_nickname.getText().toString();
        boolean isNoNickname = TextUtils.isEmpty(nickname);
        iv_icon_nickname.setSelected(!isNoNickname);
        tv_nickname_tips.setVisibility(isNoNickname?GONE:VISIBLE);
        updateErrorMsgColor(false);
        boolean isNoInviteCode = TextUtils.isEmpty(inviteCode);
        iv_icon_code.setSelected(!isNoInviteCode);
        tv_error_msg.setVisibility(isNoInviteCode?GONE:VISIBLE);

    }

    private boolean checkNet() {
        return ConnectUtils.CheckNetWork(this.getContext().getApplicationContext());
    }

    /**
     * Validates and, as a side effect, stores the trimmed values that getInviteCode and
     * getNickName return. The invite code is checked only while its row is visible, and
     * whitespace-only input counts as empty. It stops at the first failure after a toast, so an
     * empty invite code is reported before a missing nickname.
     */
    private boolean checkParams() {
        if (rl_invitecode_root.getVisibility() == View.VISIBLE) {
            if(TextUtils.isEmpty(inviteCode = et_invite_code.getText().toString().trim())){
                ToastUtils.showLongToast(context, getResources().getString(R.string.invite_code_can_not_be_empty));
                return false;
            }
           
        }
        if(TextUtils.isEmpty(nickName = et_nickname.getText().toString().trim())) {
            ToastUtils.showLongToast(context, getResources().getString(R.string.nickname_can_not_be_empty));
            return false;
        }
        return true;
    }

    /**
     * Type 0 is the only type that shows the countdown row and hides retry.
     */
    private void dealNotBegin() {
        hideInputUI(true);
        hideStateUI(false);
        updateStateInfo(getResources().getString(R.string.error_room_not_start), 0);
    }

    /**
     * Elapsed-realtime of the last click onClick saw. It is updated even for dropped clicks, so
     * tapping steadily every second keeps being ignored.
     */
    private long dealEventStart = -1;

    public void classCanPlayback() {

    }

    public void classLiving() {

    }

    public void classNoBodyJoin(AuthInfoBean bean) {
        updateStateInfo("现在无人参加",5);
        hideInputUI(true);
        hideStateUI(false);
    }

    /**
     * The state panel must be visible before the countdown starts, because startCountDownRunnable
     * returns at once otherwise.
     */
    public void classNotBegin(AuthInfoBean bean) {
        dealNotBegin();
        updateTimeAndStartCountDown(bean);
    }

    public void classTraningPlayback(AuthInfoBean bean) {
        updateStateInfo("活动转换中",6);
        hideInputUI(true);
        hideStateUI(false);
    }

    public void classTransPlaybackFailed(AuthInfoBean bean) {
        updateStateInfo("活动回放转换失败",4);
        hideInputUI(true);
        hideStateUI(false);
    }

    /**
     * rootView is this layout itself, since inflate with a parent returns that parent, so these
     * show or hide the whole login view.
     */
    public void connectFail() {
        hideLoginUI(false);
    }

    public void connectSuccess() {
        hideLoginUI(true);
    }

    /**
     * Only text and colour change; the message stays visible only while the invite code field has
     * text, as set by changeEnterBg.
     */
    public void deal1v1Course() {
        updateErrorMsgColor(true);
        tv_error_msg.setText("该版本不支持1v1教室");
    }

    public void deal1vNCourse() {
        updateErrorMsgColor(true);
        tv_error_msg.setText("该版本不支持1vN教室");
    }

    /**
     * Hides the progress bar that startEnterRoom shows.
     */
    public void finishGetInfo() {
        progess_bar.setVisibility(View.GONE);
    }

    private void hideInputUI(boolean hide) {
        inputUIViewContainer.setVisibility(hide ? GONE : VISIBLE);
    }

    private void hideLoginUI(boolean hide) {
        rootView.setVisibility(hide ? GONE : VISIBLE);
    }

    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) et_invite_code.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_invite_code.getWindowToken(), 0);
    }

    private void hideStateUI(boolean hide) {
        stateUIViewContainer.setVisibility(hide ? GONE : VISIBLE);
    }

    private void initUI() {
        rootView = LayoutInflater.from(context).inflate(R.layout.webrtc_login_ui, this);
        ll_cout_down_container = findViewById(R.id.ll_cout_down_container);
        tv_time_count_down = (TextView) findViewById(R.id.tv_time_count_down);
        fr_root = findViewById(R.id.fr_root);
        progess_bar = (ProgressBar) rootView.findViewById(R.id.progess_bar);
        inputUIViewContainer = (ViewGroup) rootView.findViewById(R.id.rl_inputui);
        stateUIViewContainer = (ViewGroup) rootView.findViewById(R.id.rl_state_ui);
        et_invite_code = (EditText) rootView.findViewById(R.id.et_invite_code);
        et_nickname = (EditText) rootView.findViewById(R.id.et_nickname);
        rootView.findViewById(R.id.tv_enter).setOnClickListener(this);
        tv_room_name = (TextView) rootView.findViewById(R.id.tv_room_name);
        tv_livetime = (TextView) rootView.findViewById(R.id.tv_livetime);
        tv_orginize = (TextView) rootView.findViewById(R.id.tv_orginize);
        tv_state_info = (TextView) rootView.findViewById(R.id.tv_state_info);
        tv_take_up_top = rootView.findViewById(R.id.tv_take_up_top);
        iv_top = rootView.findViewById(R.id.iv_top);
        tv_error_msg = (TextView) rootView.findViewById(R.id.tv_error_msg);
        iv_icon_code = (ImageView) rootView.findViewById(R.id.iv_icon_code);
        iv_icon_nickname = (ImageView) rootView.findViewById(R.id.iv_icon_nickname);
        tv_room_error_reason = (TextView) rootView.findViewById(R.id.tv_room_error_reason);
        tv_room_error_reason_detail = (TextView) rootView.findViewById(R.id.tv_room_error_reason_detail);
        tv_nickname_tips = (TextView) findViewById(R.id.tv_nickname_tips);
        rl_retry = findViewById(R.id.rl_retry);
        rl_retry.setOnClickListener(this);
        rootView.findViewById(R.id.rl_back).setOnClickListener(this);

        // Listeners are attached only after every view changeEnterBg reads has been found, because
        // the setText calls below fire afterTextChanged immediately.
        et_invite_code.addTextChangedListener(this);
        et_nickname.addTextChangedListener(this);

        // These defaults start the icons in their selected state and show the tips through the
        // text watcher.
        et_invite_code.setText(DEFAULT_INIVITE_CODE);
        et_nickname.setText(DEFAULT_NICK_NAME);

        rl_invitecode_root = findViewById(R.id.rl_invitecode_root);
    }

    @Override
    public void afterTextChanged(Editable edit) {
        changeEnterBg();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * Formats startTime minus currentTime as an optional day prefix followed by the library's time
     * string for the whole gap. Example: a gap of 90,000,000 ms divided by 86,400,000 ms per day
     * gives 1, so the text starts with 1 and the day label; under one day the prefix is left out.
     */
    private void setTime() {
        long unixTime = startTime - currentTime;
        StringBuilder content = new StringBuilder();
        String countDown =  CommonUtils.long2TimeString(unixTime);
        int day = (int) Math.floor(unixTime/(24*60*60*1000));//天
         if(day!=0){
        	 content.append(day).append("天").append(" ");
         }
        content.append(countDown);
        tv_time_count_down.setText(content.toString());
    }

    /**
     * Each call posts one delayed runnable on the countdown view, which adds a second, redraws and
     * calls this again. The chain stops when the state panel is hidden, as after back, or when the
     * start time is reached, where entry is attempted. Example: start 3,000 and current 0 give
     * three ticks, and after the third the check 3,000 <= 3,000 calls startEnterRoom.
     */
    private void startCountDownRunnable() {
        if (stateUIViewContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        if (startTime <= currentTime) {
            startEnterRoom();
            return;
        }
        tv_time_count_down.postDelayed(new Runnable() {

            @Override
            public void run() {
                currentTime += ONE_SECONDE;
                setTime();
                startCountDownRunnable();
            }
        }, ONE_SECONDE);
    }

    /**
     * Without a network it shows the state panel with type 2, so retry is offered. With a network,
     * the callback runs only when checkParams passes, and is skipped while none is set.
     */
    private void startEnterRoom() {
        if (checkNet()) {
            progess_bar.setVisibility(View.VISIBLE);
        	if (checkParams()) {           	
                hideSoftKeyBoard();
                if (ienterRoom != null) {
                    ienterRoom.enterRoom();
                }
            }
        } else {
        	updateStateInfo("网络连接异常",2);
            hideInputUI(true);
            hideStateUI(false);
        }
    }

    /**
     * Picks one of two fixed colours: error or normal.
     */
    private void updateErrorMsgColor(boolean error){
        tv_error_msg.setTextColor(Color.parseColor(error?"#ff6b84":"#593a25"));
    }

    /**
     * Writes the same text to the status line and the error reason, then chooses the detail line
     * by type: 0 is the not-started tip, 1 and 4 share the playback conversion text, 2 is network,
     * 3 server, 5 no participants, 6 converting. Any other type keeps the earlier detail text.
     * Empty info returns before anything changes.
     */
    private void updateStateInfo(String info, int type) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        tv_state_info.setText(info);
        tv_room_error_reason.setText(info);
        if (type == 0) {
            tv_room_error_reason_detail.setText(getResources().getString(R.string.tips_time_2_start));
        } else if (type == 1 || type == 4) {
        	tv_room_error_reason_detail.setText("课程回放转换失败\n我们会积极安排重新转换\n请您耐心等待");
        }else if(type==2){
        	tv_room_error_reason_detail.setText("未检测到可用网络\n可以尝试切换您的网络");
        }else if(type==3){
        	tv_room_error_reason_detail.setText("我们正在积极处理问题\n请您耐心等候");
        }else if(type==5){
        	tv_room_error_reason_detail.setText("现在还没有小伙伴参加呦~");
        }else if(type==6){
        	tv_room_error_reason_detail.setText("活动转换中请稍后~");
        }
        ll_cout_down_container.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        rl_retry.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Elapsed realtime is used so that changes to the wall clock do not affect the click
        // throttle.
        long dealEventEnd = SystemClock.elapsedRealtime();
        long interval = dealEventEnd - dealEventStart;
        // ignore clicks that come within 1.5 s of the previous one
        if (Math.abs(interval) <= 1500) {
            dealEventStart = dealEventEnd;
            return;
        }
        dealEventStart = dealEventEnd;
        // Back returns to the input panel, and hiding the state panel also ends any running
        // countdown at its next tick.
        int id = v.getId();
        if (id == R.id.tv_enter || id == R.id.rl_retry) {
            startEnterRoom();
        } else if (id == R.id.rl_back) {
            hideInputUI(false);
            hideStateUI(true);
        }
    }

    /**
     * Infers the soft keyboard from height changes: a shrink of more than 100 px means it opened
     * and a growth of more than 100 px means it closed. The first layout, where oldh is 0, and
     * smaller changes are ignored. Example: 1920 to 1100 gives -820, so onSoftInput(true, 0).
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh != 0) {
            int diff = h - oldh;
            if (diff < -100) {
                onSoftInput(true, 0);
            } else if (diff > 100) {
                onSoftInput(false, 0);
            }
        }
    }

    /**
     * Posted so the layout change runs after the current size change finishes. While the keyboard
     * shows, the spacer is removed and the top image margin drops from 67 dp to 5 dp, moving the
     * form up.
     */
    public void onSoftInput(final boolean show, int softKeyboardHeight) {
        rootView.post(new Runnable() {

            @Override
            public void run() {
                tv_take_up_top.setVisibility(show ? GONE : VISIBLE);
                // The cast relies on iv_top sitting directly inside a RelativeLayout; LayoutParams
                // here is the nested RelativeLayout type this class inherits.
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv_top.getLayoutParams();
                layoutParams.topMargin = ScreentUtils.dip2px(WebrtcLoginUI.this.getContext().getApplicationContext(), show?5:67);
                iv_top.setLayoutParams(layoutParams);

            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void serverException() {
        updateStateInfo("服务器异常",3);
        hideInputUI(true);
        hideStateUI(false);
    }

    public void setIenterRoom(EnterRoom ienterRoom) {
        this.ienterRoom = ienterRoom;
    }

    public void showErrorCodeView() {
        updateErrorMsgColor(true);
        tv_error_msg.setText("邀请码有误");
    }

    public void showErrorCodeView(String errorMsg) {
        updateErrorMsgColor(true);
        tv_error_msg.setText(errorMsg);
    }

    /**
     * Also decides whether checkParams requires an invite code.
     */
    public void trigerInviteCodeinput(boolean show) {
        rl_invitecode_root.setVisibility(show ? View.VISIBLE : GONE);
    }

    /**
     * With auth info, both times come from the server data, so the countdown does not depend on
     * the device clock; with course data only, the device clock supplies the current time. A null
     * bean, or one with neither part, changes nothing.
     */
    public void updateTimeAndStartCountDown(AuthInfoBean bean) {        
        if (bean != null &&bean.getAuthInfo()!=null) {
        	try {
				currentTime = Long.parseLong(bean.getAuthInfo().getCurrentTimestamp());//获取系统当前时间
				startTime = Long.parseLong(bean.getAuthInfo().getCourseStartTime());//获取开课时间
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			setTime();
			startCountDownRunnable();
		}else if(bean!=null&&bean.getCourse()!=null){
			try {
				currentTime = System.currentTimeMillis();//获取系统当前时间
				startTime = Long.parseLong(bean.getCourse().getCourseStartTime());//获取开课时间
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			setTime();
			startCountDownRunnable();
		}
    }

    /**
     * Only enterRoom is called from this class.
     */
    public static interface EnterRoom {
        public void enterRoom();
        public void logoutRoom();
    }

    /**
     * Returns what checkParams last stored: null until it has run, and not refreshed while the
     * invite code row is hidden.
     */
    public String getInviteCode() {
        return inviteCode;
    }

    public String getNickName() {
        return nickName;
    }

    private String nickName, inviteCode;

    /**
     * Like showErrorCodeView, this changes only text and colour, not visibility.
     */
    public void inviteCodeError() {
        updateErrorMsgColor(true);
        tv_error_msg.setText("邀请码错误");
    }
}
