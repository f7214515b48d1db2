/*
 * Screen for logging in with an SMS code. The user enters a mobile number and asks for a code.
 * Only when the server confirms the send does a 61-second countdown start and lock the request
 * label. The number and the typed code are then signed and sent, and the raw reply is passed to
 * LoginDataHandle. initData and initListener use the views that initView looks up, so initView
 * must run first. This activity is the one click handler for the request label, the login button
 * and the back area.
 */
package com.lx.lanxiang_android.other.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.util.LoginDataHandle;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @用途：验证码登录. The mobile number gets a code by SMS (sendMobLogin); the number with that code
 * logs in (loginByMobileCode), and the answer is handled like the password log-in.
 */
public class VerificationActivity extends BaseActivity implements View.OnClickListener {

    private EditText verification_phone_number;
    private EditText verification_code_input;
    private TextView verification_getcode;
    private Button verification_login;
    private RelativeLayout verification_back;
    /**
     * Preferences store; here it only supplies the saved user name that pre-fills the number
     * field.
     */
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_verification;
    }

    @Override
    public void initView() {
        verification_phone_number = findViewById(R.id.verification_phone_number);
        verification_code_input = findViewById(R.id.verification_code_input);
        verification_getcode = findViewById(R.id.verification_getcode);
        verification_login = findViewById(R.id.verification_login);
        verification_back = findViewById(R.id.verification_back);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        // The field is filled only when a saved name exists; otherwise it keeps whatever the
        // layout gives it.
        if (spUtils.getUserName() != null) {
            verification_phone_number.setText(spUtils.getUserName());
        }
    }

    @Override
    public void initListener() {
        verification_getcode.setOnClickListener(this);
        verification_login.setOnClickListener(this);
        verification_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // The number is read and trimmed on every click, including back, so leading or trailing
        // spaces do not fail the number check.
        String phone = verification_phone_number.getText().toString().trim();
        switch (v.getId()) {
            case R.id.verification_getcode:
                // The number is checked before any request, so an invalid number shows a toast and
                // makes no network call.
                if (!PhoneInfo.checkPhoneNumber(phone)) {
                    ToastUtils.showfToast(this, "请输入正确的手机号");
                    return;
                }
                // TreeMap keeps the parameters in key order for PhoneInfo.getSign; the string
                // array names which entries are signed.
                TreeMap<String, String> map = new TreeMap<>();
                map.put("mobile", phone);
                String sign = PhoneInfo.getSign(new String[]{"mobile"}, map);
                Obtain.getLoginVerification(phone, sign, new NewUrlCallback() {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Status is compared as text, and "0" means the code was sent. Any
                            // other status shows the server's message. A reply without these keys
                            // throws JSONException, which is only printed.
                            if (jsonObject.getString("status").equals("0")) {
                                ToastUtils.showfToast(VerificationActivity.this, "验证码发送成功");
                                // The countdown starts only after the server confirms, so a
                                // rejected request leaves the label clickable.
                                inittimer();
                            } else {
                                ToastUtils.showfToast(VerificationActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int code, String err) {

                    }
                });
                break;
            case R.id.verification_login:
                // The code is trimmed the same way as the number before it is checked.
                String code = verification_code_input.getText().toString().trim();
                if (!PhoneInfo.checkPhoneNumber(phone)) {
                    ToastUtils.showfToast(this, "请输入正确的手机号");
                    return;
                }
                // Both the number and the code must pass their checks before the login request is
                // built.
                if (!PhoneInfo.checkMobileCode(code)) {
                    ToastUtils.showfToast(this, "请输入正确的验证码");
                    return;
                }
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("mobile", phone);
                treeMap.put("mob_code", code);
                // Signs mobile and mob_code together, in the same way as the code request.
                String loginSign = PhoneInfo.getSign(new String[]{"mobile", "mob_code"}, treeMap);
                Obtain.getVerificationLogin(phone, code, loginSign, new NewUrlCallback() {
                    @Override
                    public void success(String data) {
                        // The whole reply is passed on unread; checking its status and saving the
                        // user is left to LoginDataHandle.
                        LoginDataHandle.getInstance().setData(data, VerificationActivity.this);
                    }

                    @Override
                    public void error(int code, String err) {

                    }
                });
                break;
            case R.id.verification_back:
                finish();
                break;
        }
    }

    private void inittimer() {
        // The timer runs for 61 seconds with one tick per second, and the label shows the whole
        // seconds left, truncated. For example, 45,300 ms remaining shows 验证码(45).
        new CountDownTimer(61 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verification_getcode.setText("验证码" + "(" + millisUntilFinished / 1000 + ")");
                // The label becomes unclickable from the first tick until onFinish, so a second
                // code cannot be requested during the countdown.
                verification_getcode.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Once time runs out the label offers a resend and becomes clickable again.
                verification_getcode.setText("重新发送");
                verification_getcode.setClickable(true);
            }
        }.start();
    }
}
