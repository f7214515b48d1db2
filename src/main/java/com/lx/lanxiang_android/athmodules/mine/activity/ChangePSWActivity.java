/*
 * This screen resets a password by SMS. The user enters a phone number, requests a code, and then
 * submits the code with a new password typed twice. onClick handles both buttons. A code request
 * signs the mobile and, on status "0", starts a 61-second countdown on the request button. A
 * submit validates, in this order, the phone pattern, a non-empty code, the password pattern and
 * the repeat match. It then sends the salted MD5 hash with the code and a signature. The string
 * fields are overwritten on each click and used only within that click.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Md5Utils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.GetVerification;
import com.lx.lanxiang_android.other.login.beans.VerificationBeans;

import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePSWActivity extends BaseActivity implements View.OnClickListener {
    private EditText change_psw_new;
    private Button change_psw_submit;
    private EditText change_psw_username;
    private EditText change_psw_verification;
    private TextView change_psw_getverification;
    private RelativeLayout change_psw_back;
    private EditText change_psw_repeatpsw;

    /**
     * getTag returns this value.
     */
    private String TAG = "ChangePSWActivity";
    private String newpsw;
    private String username;
    private String verificarion;
    private String repeatpsw;

    @Override
    public int getViewId() {
        return R.layout.activity_change_psw;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {
        change_psw_submit.setOnClickListener(this);
        change_psw_getverification.setOnClickListener(this);
        change_psw_back.setOnClickListener(this);

    }

    @Override
    public void initView() {
        change_psw_new = (EditText) findViewById(R.id.change_psw_new);
        change_psw_submit = (Button) findViewById(R.id.change_psw_submit);
        change_psw_username = (EditText) findViewById(R.id.change_psw_username);
        change_psw_verification = (EditText) findViewById(R.id.change_psw_verification);
        change_psw_getverification = (TextView) findViewById(R.id.change_psw_getverification);
        change_psw_repeatpsw = (EditText) findViewById(R.id.change_psw_repeatpsw);
        change_psw_back = (RelativeLayout) findViewById(R.id.change_psw_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_psw_submit:
                username = change_psw_username.getText().toString().trim();
                newpsw = change_psw_new.getText().toString().trim();
                repeatpsw = change_psw_repeatpsw.getText().toString().trim();
                username = change_psw_username.getText().toString().trim();
                verificarion = change_psw_verification.getText().toString().trim();
                // The username must be "1", then one character from the bracket class, then a
                // digit and eight more digits, eleven characters in all. For example,
                // "13812345678" passes and "12812345678" fails.
                boolean isPhoneNum = Pattern.matches("^1[3|4|5|6|7|8][0-9]\\d{8}$", username);
                // The new password must be 6 to 20 ASCII letters or digits. For example, "abc123"
                // passes, while "abc12" (five characters) and "abc_123" (underscore) fail.
                boolean matches = Pattern.matches("^[a-zA-Z0-9]{6,20}$", newpsw);

                // The nested order decides which toast the user sees: the phone check first, then
                // the code, then the password format, then the repeat match.
                if (isPhoneNum) {
                    if (!TextUtils.isEmpty(verificarion)) {
                        //判断密码是不是符合条件
                        if (matches) {
                            if (newpsw.equals(repeatpsw)) {
                                // The same "nanyuan" suffix and MD5 step are used as in the
                                // cancellation screens, and only the hash leaves the device.
                                String toString2MD5 = Md5Utils.string2MD5(newpsw + "nanyuan");
                                TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
                                stringStringTreeMap.put("mobile", username);
                                stringStringTreeMap.put("mob_code", verificarion);
                                stringStringTreeMap.put("md5pass_new", toString2MD5);
                                // The sorted TreeMap holds the mobile, the code and the new hash,
                                // and all three are signed.
                                String sign = PhoneInfo.getSign(new String[]{"mobile", "mob_code", "md5pass_new"}, stringStringTreeMap);
                                Obtain.getChangePsw(username, verificarion, toString2MD5, sign, new NewUrlCallback() {
                                    @Override
                                    public void error(int code, String msg) {
                                    }

                                    @Override
                                    public void success(String result) {
                                        // fastjson maps the reply onto GetVerification. On status
                                        // 0, the server message is shown and the screen closes. On
                                        // any other status, a fixed "not registered" toast is
                                        // shown and the server's own message is not used.
                                        GetVerification getVerification = JSON.parseObject(result, GetVerification.class);
                                        if (getVerification.getStatus() == 0) {
                                            ToastUtils.showfToast(ChangePSWActivity.this, getVerification.getMessage());
                                            ChangePSWActivity.this.finish();
                                        } else {
                                            ToastUtils.showfToast(ChangePSWActivity.this, "该手机未注册");
                                        }


                                    }
                                });
                            } else {
                                Toast.makeText(this, "俩次密码不同", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "密码格式不对", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.change_psw_getverification:
                username = change_psw_username.getText().toString().trim();
                // The signature is built before the empty check, but a request is sent only when
                // the username is non-empty.
                TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
                stringStringTreeMap.put("mobile", username);
                String sign = PhoneInfo.getSign(new String[]{"mobile"}, stringStringTreeMap);
                // An empty username sends nothing and shows no toast. Unlike submit, this path
                // does not check the phone pattern.
                if (!TextUtils.isEmpty(username)) {
                    //获取验证码
                    Obtain.getSendFindpass(username, sign, new NewUrlCallback() {
                        @Override
                        public void error(int code, String msg) {

                        }

                        @Override
                        public void success(String result) {
                            getTag(ChangePSWActivity.this);
                            new StringBuilder().append("true").append(result);
                            try {

                                JSONObject jsonObject = new JSONObject(result);
                                String status = jsonObject.getString("status");
                                // The countdown starts only on status "0". Any other status shows
                                // the server's message and leaves the button clickable.
                                if (status.equals("0")) {
                                    getTag(ChangePSWActivity.this);
                                    VerificationBeans verificationBeans = JSON.parseObject(result, VerificationBeans.class);
                                    startTimer(ChangePSWActivity.this);
                                    ToastUtils.showfToast(ChangePSWActivity.this, "验证码发送成功");

                                } else {
                                    String message = jsonObject.getString("message");
                                    ToastUtils.showfToast(ChangePSWActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getTag(ChangePSWActivity.this);
                                new StringBuilder().append("-----").append(e.toString());
                            }
                        }
                    });
                }
                break;
            case R.id.change_psw_back:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * These static pass-throughs let the anonymous callbacks and the timer reach private members
     * of this activity.
     */
    public static String getTag(ChangePSWActivity changePSWActivity) {
        return changePSWActivity.TAG;
    }

    public static void startTimer(ChangePSWActivity changePSWActivity) {
        changePSWActivity.inittimer();
    }

    private void inittimer() {

        // The countdown lasts 61 000 ms and ticks every 1 000 ms. A tick with 30 200 ms left shows
        // "(30)" because of integer division.
        CountDownTimer countDownTimer = new CountDownTimer(61 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                getChangePswGetverification(ChangePSWActivity.this).setText("验证码" + "(" + String.valueOf(millisUntilFinished / 1000) + ")");
                getChangePswGetverification(ChangePSWActivity.this).setTextColor(getResources().getColor(R.color.bg_half_55));
                // The button is made unclickable on every tick, so no new code request can start
                // until onFinish.
                getChangePswGetverification(ChangePSWActivity.this).setClickable(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button becomes clickable, shows the resend text and
                // is registered with the listener again. The gray text color set by the ticks
                // stays.
                getChangePswGetverification(ChangePSWActivity.this).setClickable(true);
                getChangePswGetverification(ChangePSWActivity.this).setText("重新发送");
                getChangePswGetverification(ChangePSWActivity.this).setOnClickListener(ChangePSWActivity.this);
            }
        };
        countDownTimer.start();
    }

    public static TextView getChangePswGetverification(ChangePSWActivity changePSWActivity) {
        return changePSWActivity.change_psw_getverification;
    }
}
