/*
 * First step of binding a phone number. The user requests a verification code for an 11-character
 * number through a signed Obtain.getVerification call. On success a 61-second countdown locks the
 * request button, and the response's data is written into the code field. Confirming hands the
 * number and code to PswActivity, where the password is set.
 */
package com.lx.lanxiang_android.other.login.wxbind;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.GetVerification;

import java.util.TreeMap;

/**
 * 绑定手机号
 */
public class BindActivity extends BaseActivity implements View.OnClickListener {
    private EditText bind_phone_number;
    private EditText bind_verification_code;
    private TextView bind_getverification;
    private Button bind_determine;
    /**
     * Read fresh from the fields on each click and not kept anywhere else.
     */
    private String phone_number, verification_code;

    @Override
    public int getViewId() {
        return R.layout.activity_bind;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        bind_getverification.setOnClickListener(this);
        bind_determine.setOnClickListener(this);
    }

    @Override
    public void initView() {
        bind_phone_number = (EditText) findViewById(R.id.bind_phone_number);
        bind_verification_code = (EditText) findViewById(R.id.bind_verification_code);
        bind_getverification = (TextView) findViewById(R.id.bind_getverification);
        bind_determine = (Button) findViewById(R.id.bind_determine);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_getverification:
                phone_number = bind_phone_number.getText().toString().trim();
                // Empty input and input of any length other than 11 both show the same message,
                // and no request is sent.
                if (TextUtils.isEmpty(phone_number)) {
                    ToastUtils.showfToast(this, "请输入正确的手机号");
                } else {
                    if (phone_number.length() == 11) {
                        TreeMap<String, String> verification = new TreeMap<>();
                        verification.put("mobile", phone_number);
                        // Only the mobile key is signed; the map holds just that one entry.
                        final String md5Str = PhoneInfo.getSign(new String[]{"mobile"}, verification);
                        Obtain.getVerification(phone_number, md5Str, new NewUrlCallback() {

                            @Override
                            public void error(int code, String msg) {

                            }

                            @Override
                            public void success(String data) {
                                GetVerification getVerification = JSON.parseObject(data, GetVerification.class);
                                // Any non-zero status is ignored silently, so the button stays
                                // clickable and no countdown starts.
                                if (getVerification.getStatus() == 0) {
                                    BindActivity.startCountdown(BindActivity.this);
                                    // Puts the response's data value into the code field; the
                                    // empty-string concatenation turns it into text, including
                                    // null.
                                    BindActivity.getBindVerificationCode(BindActivity.this).setText(getVerification.getData() + "");
                                    ToastUtils.showfToast(BindActivity.this, "验证码发送成功");

                                }
                            }
                        });
                    } else {
                        ToastUtils.showfToast(this, "请输入正确的手机号");

                    }
                }
                break;
            case R.id.bind_determine:
                // No checks here: whatever is in both fields, even empty, goes to PswActivity.
                phone_number = bind_phone_number.getText().toString().trim();
                verification_code = bind_verification_code.getText().toString().trim();
                Intent intent = new Intent(this, PswActivity.class);
                intent.putExtra("phone",phone_number);
                intent.putExtra("code",verification_code);
                startActivity(intent);
                break;
        }
    }

    /**
     * Static entry point so the anonymous network callback can start this instance's timer.
     */
    public static void startCountdown(BindActivity bindActivity) {
        bindActivity.inittimer();
    }

    public static EditText getBindVerificationCode(BindActivity bindActivity) {
        return bindActivity.bind_verification_code;
    }

    /**
     * 重新获取验证码
     */
    private void inittimer() {
        // 61 seconds in total with one tick per second. Each tick shows the remaining milliseconds
        // divided by 1000 with the fraction dropped; for example, 45300 ms left shows "(45)".
        CountDownTimer timer = new CountDownTimer(1000 * 61, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getBindGetverification(BindActivity.this).setText("验证码" + "(" + String.valueOf(millisUntilFinished / 1000) + ")");
                getBindGetverification(BindActivity.this).setTextColor(getResources().getColor(R.color.bg_half_55));
                // Disabled on every tick, so repeated taps can't request another code during the
                // countdown.
                getBindGetverification(BindActivity.this).setClickable(false);
            }

            @Override
            public void onFinish() {
                // Re-enables clicking and attaches this activity as the listener again, so the
                // next tap goes back through onClick.
                getBindGetverification(BindActivity.this).setClickable(true);
                getBindGetverification(BindActivity.this).setText("重新发送");
                getBindGetverification(BindActivity.this).setOnClickListener(BindActivity.this);
            }
        }.start();
    }

    public static TextView getBindGetverification(BindActivity bindActivity) {
        return bindActivity.bind_getverification;
    }
}
