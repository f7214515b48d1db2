/*
 * First step of password recovery: it collects the stored phone number and an SMS code, then hands
 * both to ForgetPswActivity. The phone field is filled from SPUtils.getUserName and made
 * non-focusable, so the number comes from storage rather than from typing. Tapping the get-code
 * control checks the number, signs the "mobile" parameter with PhoneInfo.getSign and calls
 * Obtain.getSendFindpass. A response status of "0" starts a 61-second countdown that keeps the
 * control unclickable. Tapping confirm checks the formats of the phone and code. If both pass, it
 * opens ForgetPswActivity with them as extras and finishes this screen.
 */
package com.lx.lanxiang_android.other.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ Structure 结构说明: 忘记密码
 */
public class ChangeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root view; a tap on it hides the soft keyboard through hintKbTwo.
     */
    private View activity_change;// 点击隐藏键盘
    private EditText change_phone_number;// 输入手机号
    private EditText change_verification_code;// 输入验证码
    private TextView change_getverification;// 获取验证码
    private Button change_determine;// 确定
    private RelativeLayout change_back;// 返回键

    /**
     * Re-read and trimmed on each tap of the get-code or confirm control, so it holds the field's
     * value at that moment.
     */
    private String change_phone;// 保存输入的手机信息
    private String change_code;// 保存输入的验证码信息
    /**
     * Created in initData, so it stays null until initData runs.
     */
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_change;
    }

    @Override
    public void initData() {
        // Uses views bound in initView, so initView must run before this.
        spUtils = new SPUtils(ChangeActivity.this);
        PhoneInfo.getHint("输入手机号", change_phone_number);
        PhoneInfo.getHint("输入验证码", change_verification_code);
        change_phone_number.setText(spUtils.getUserName());
        // Turning focus off after filling the text keeps the stored number as the one used for
        // both the code request and recovery.
        change_phone_number.setFocusable(false);
    }

    @Override
    public void initListener() {
        change_getverification.setOnClickListener(this);
        change_determine.setOnClickListener(this);
        change_back.setOnClickListener(this);
        activity_change.setOnClickListener(this);

    }

    @Override
    public void initView() {
        activity_change = findViewById(R.id.activity_change);
        change_phone_number = (EditText) findViewById(R.id.change_phone_number);
        change_verification_code = (EditText) findViewById(R.id.change_verification_code);
        change_getverification = (TextView) findViewById(R.id.change_getverification);
        change_determine = (Button) findViewById(R.id.change_determine);
        change_back = (RelativeLayout) findViewById(R.id.change_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_change:
                // 可以输入时隐藏键盘
                hintKbTwo();
                break;
            case R.id.change_back:
                finish();
                break;
            case R.id.change_getverification:
                // Trimming first keeps leading or trailing spaces from failing checkPhoneNumber.
                change_phone = change_phone_number.getText().toString().trim();
                if (!PhoneInfo.checkPhoneNumber(change_phone)) {
                    ToastUtils.showfToast(ChangeActivity.this, "请输入正确的手机号");
                } else {
                    // The map and the key list, here just "mobile", both go to PhoneInfo.getSign,
                    // whose result is sent along with the number.
                    TreeMap<String, String> maps = new TreeMap<String, String>();
                    maps.put("mobile", change_phone);
                    String get_verification_sign = PhoneInfo.getSign(new String[]{
                            "mobile"
                    }, maps);
                    if (!TextUtils.isEmpty(change_phone)) {
                        Obtain.getSendFindpass(change_phone, get_verification_sign, new NewUrlCallback() {
                            @Override
                            public void error(int errorCode, String error) {

                            }

                            @Override
                            public void success(String result) {
                                JSONObject jobj = null;
                                try {
                                    jobj = new JSONObject(result);
                                    // Status "0" means the code was sent; any other status shows
                                    // the server's "message" text. A missing key throws
                                    // JSONException, which is only printed, so the user gets no
                                    // toast.
                                    if (jobj.getString("status").equals("0")) {
                                        ToastUtils.showfToast(ChangeActivity.this, "验证码发送成功");
                                        // 开始倒计时
                                        startCountdown(ChangeActivity.this);
                                    } else {
                                        String message = jobj.getString("message");
                                        ToastUtils.showfToast(ChangeActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.change_determine:
                change_phone = change_phone_number.getText().toString().trim();
                change_code = change_verification_code.getText().toString().trim();
                // isReadyToRegister shows its own toast on failure, so the empty branch simply
                // stops here.
                if (!isReadyToRegister(change_phone, change_code)) {
                } else {
                    //跳转到找回密码界面
                    Intent mIntent = new Intent(ChangeActivity.this, ForgetPswActivity.class);
                    mIntent.putExtra("change_phone", change_phone);
                    mIntent.putExtra("change_code", change_code);
                    this.startActivity(mIntent);
                    // Finishing after the start removes this screen from the back stack, so back
                    // from ForgetPswActivity skips it.
                    finish();
                }
                break;
        }
    }

    /**
     * 隐藏输入键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input method is not active or no view has focus. This avoids a
        // null window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 点击确定时 判断填写信息是否完整
     *
     * @param phoneNumber 手机号
     * @param codeNumber  验证码
     * @return 判断的结果
     */
    private boolean isReadyToRegister(String phoneNumber, String codeNumber) {
        // Both checks run, but the phone message wins: each tap reports only the first bad field.
        boolean phone_number = PhoneInfo.checkPhoneNumber(phoneNumber);
        boolean code_number = PhoneInfo.checkMobileCode(codeNumber);
        if (!phone_number) {
            ToastUtils.showfToast(ChangeActivity.this, "请输入正确的手机号");
            return false;
        }
        if (!code_number) {
            ToastUtils.showfToast(ChangeActivity.this, "请输入正确的验证码");
            return false;
        }
        return true;
    }

    /**
     * 开始倒计时
     */
    public static void startCountdown(ChangeActivity changeActivity) {
        // Forwards to the instance's inittimer. The network callback calls it with
        // ChangeActivity.this.
        changeActivity.inittimer();
    }

    /**
     * 获取按钮
     *
     * @return 获取验证码按钮
     */
    public static TextView getChangeGetverification(ChangeActivity changeActivity) {
        // Gives the timer callbacks the get-code TextView so they can relabel and disable it.
        return changeActivity.change_getverification;
    }

    /**
     * 验证码定时器
     */
    private void inittimer() {
        // Runs for 61 000 ms and ticks every 1 000 ms. The label shows whole seconds left, rounded
        // down by the integer division: a tick with 45 300 ms left shows "验证码(45)".
        CountDownTimer countDownTimer = new CountDownTimer(61 * 1000, 1000) {

            // millisUntilFinished 表示距离结束剩余的毫秒数
            @Override
            public void onTick(long millisUntilFinished) {
                getChangeGetverification(ChangeActivity.this).setText("验证码" + "("
                        + String.valueOf(millisUntilFinished / 1000) + ")");
                getChangeGetverification(ChangeActivity.this)
                        .setTextColor(getResources().getColor(R.color.bg_half_55));
                getChangeGetverification(ChangeActivity.this)
                        .setBackground(getResources().getDrawable(R.drawable.get_verification_code_gray));
                // Clickability is turned off again on every tick, so taps during the countdown
                // cannot request another code.
                getChangeGetverification(ChangeActivity.this).setClickable(false);
            }

            @Override
            public void onFinish() {
                // Restores clickability and relabels the control "重新发送". The gray background
                // stays.
                getChangeGetverification(ChangeActivity.this).setClickable(true);
                getChangeGetverification(ChangeActivity.this).setText("重新发送");
                getChangeGetverification(ChangeActivity.this)
                        .setBackground(getResources().getDrawable(R.drawable.get_verification_code_gray));
                // Registers this activity as the listener again, the same as initListener does, so
                // the next tap reaches onClick.
                getChangeGetverification(ChangeActivity.this).setOnClickListener(ChangeActivity.this);
            }
        };
        countDownTimer.start();
    }
}
