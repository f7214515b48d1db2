/*
 * First step of a password reset: the user enters a phone number and asks for an SMS code. After
 * the server reports status "0", a 61-second countdown blocks repeat requests. The confirm button
 * only checks the format of the number and the code. It then passes both to ForgetPswActivity and
 * closes, so the code itself is never checked here. Tapping the background hides the keyboard.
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

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @用途：忘记密码修改密码
 */

public class ForgetChangeActivity extends BaseActivity implements View.OnClickListener {

    private EditText change_phone_number;
    private EditText change_verification_code;
    private TextView change_getverification;
    private Button change_determine;
    private String change_phone;
    private String change_code;
    private RelativeLayout change_back;
    private View activity_change;
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_change;
    }

    @Override
    public void initData() {

        spUtils = new SPUtils(this);
        PhoneInfo.getHint("输入手机号",change_phone_number);
        PhoneInfo.getHint("输入验证码",change_verification_code);

        // Pre-fills the phone field with the stored user name.
        change_phone_number.setText(spUtils.getUserName());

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
    public void initListener() {
        change_getverification.setOnClickListener(this);
        change_determine.setOnClickListener(this);
        change_back.setOnClickListener(this);
        // The root view gets the listener so that a tap outside the fields hides the keyboard.
        activity_change.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.change_getverification:

                change_phone = change_phone_number.getText().toString().trim();

                //判断手机号码是否正确
                boolean iscorrect = PhoneInfo.checkPhoneNumber(change_phone);
                // An invalid number stops here, before any signature or request is made.
                if (!iscorrect) {
                    ToastUtils.showfToast(ForgetChangeActivity.this, "请输入正确的手机号");
                    return;
                }
                Map<String, String> map = new TreeMap<>();
                map.put("mobile", change_phone);
                // The signature covers only the mobile field.
                String sign = PhoneInfo.getSign(new String[]{"mobile"}, map);

                if (!TextUtils.isEmpty(change_phone)) {
                    Obtain.getSendFindpass(change_phone, sign, new NewUrlCallback() {
                        @Override
                        public void error(int error, String value) {

                        }

                        @Override
                        public void success(String value) {


                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                String status =  jsonObject.getString("status");
                                // Status "0" means the code was sent; any other status shows the
                                // server's message. Network errors are ignored.
                                if (status.equals("0")){
                                    ToastUtils.showfToast(ForgetChangeActivity.this, "验证码发送成功");
                                    // The countdown starts only after a successful send, so a
                                    // failed attempt leaves the button usable.
                                    inittimer();
                                }else {
                                    String msg = jsonObject.getString("message");

                                    ToastUtils.showfToast(ForgetChangeActivity.this, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
                break;
            case R.id.change_determine:
                change_phone = change_phone_number.getText().toString().trim();
                change_code = change_verification_code.getText().toString().trim();
                // Checks format only; the code goes to the next screen unverified.
                boolean ready = isReadyToRegister(change_phone, change_code);
                if (ready) {


                    intent = new Intent(ForgetChangeActivity.this,ForgetPswActivity.class);
                    intent.putExtra("change_phone",change_phone);
                    intent.putExtra("change_code",change_code);

                    startActivity(intent);
                    // Closing here means Back from ForgetPswActivity skips this screen.
                    finish();

                }
                break;
            case R.id.change_back:
                finish();
                break;
            case R.id.activity_change:
                hintKbTwo();
                break;
        }
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks are needed: nothing may have focus, and a focused view may have no window
        // token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * 判断手机号码和验证码
     */
    private boolean isReadyToRegister(String phoneNumber, String mobileCode) {
        // The phone number is checked first, and only the first failure shows a toast.
        boolean flag = true;

        if (!PhoneInfo.checkPhoneNumber(phoneNumber)) {// 判断手机号码的格式是否正确
            ToastUtils.showfToast(ForgetChangeActivity.this, "请输入正确的手机号");
            flag = false;
        } else if (!PhoneInfo.checkMobileCode(mobileCode)) {
            ToastUtils.showfToast(ForgetChangeActivity.this, "请输入正确的验证码");
            flag = false;
        }
        return flag;

    }

    private void inittimer() {
        // Runs for 61000 ms with a tick every 1000 ms.
        CountDownTimer timer = new CountDownTimer(61000, 1000) {
            // 参数：总时长
            // 参数：间隔时间

            // 每隔一个时间间隔调用一次
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the milliseconds, so 60990 remaining shows as 60.
                change_getverification.setText("验证码" + "(" + String.valueOf(millisUntilFinished / 1000) + ")");

                change_getverification.setTextColor(getResources().getColor(R.color.bg_half_55));

                change_getverification.setBackground(getResources().getDrawable(
                        R.drawable.get_verification_code_gray));

                // Disabled on every tick so that no second code can be requested during the
                // countdown.
                change_getverification.setClickable(false);

            }

            @Override
            public void onFinish() {
                change_getverification.setClickable(true);
                change_getverification.setText("重新发送");

                // Uses the same gray drawable as the ticks, so at the end only the text and
                // clickability change; the gray text color set during the ticks also stays.
                change_getverification.setBackground(getResources().getDrawable(
                        R.drawable.get_verification_code_gray));

                // Attaches this activity as the click listener again.
                change_getverification.setOnClickListener(ForgetChangeActivity.this);
            }
        };
        timer.start();

    }
}
