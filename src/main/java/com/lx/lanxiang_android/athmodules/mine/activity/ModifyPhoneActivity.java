/*
 * Changes the signed-in user's phone number in two steps: first request a code for the new number,
 * then submit the number and code together. Requesting a code checks the number's format, signs
 * the mobile field and, on a status "0" reply, starts a 61-second countdown that blocks resending.
 * rePhone signs the user id, token, new number and code; on success it sends the user to
 * LoginActivity and closes this screen. Non-"0" replies show the server's message as a toast.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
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
import com.lx.lanxiang_android.other.login.LoginActivity;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText change_phone_number, change_verification_code;
    private TextView change_getverification;
    private Button change_determine;
    private String change_code, change_phone;
    private RelativeLayout change_back;
    private SPUtils spUtils;
    private String TAG = "ModifyPhoneActivity";

    @Override
    public int getViewId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        // Placeholder hints for both inputs are set through PhoneInfo.getHint, not in the layout.
        PhoneInfo.getHint("输入新手机号", change_phone_number);
        PhoneInfo.getHint("输入验证码", change_verification_code);
    }

    @Override
    public void initListener() {
        change_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rePhone();
            }
        });
        // The code button goes through this activity's onClick, so inittimer can re-register the
        // same listener when the countdown ends.
        change_getverification.setOnClickListener(this);
        change_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        change_phone_number = (EditText) findViewById(R.id.change_phone_number);
        change_verification_code = (EditText) findViewById(R.id.change_verification_code);
        change_getverification = (TextView) findViewById(R.id.change_getverification);
        change_determine = (Button) findViewById(R.id.change_determine);
        change_back = (RelativeLayout) findViewById(R.id.userinfo_back);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_getverification:
                // The number is trimmed and saved in change_phone. rePhone reads the field again,
                // so an edit made after requesting the code is what gets submitted.
                change_phone = change_phone_number.getText().toString().trim();
                // A number that fails checkPhoneNumber gets a toast and no network call.
                boolean b = PhoneInfo.checkPhoneNumber(change_phone);
                if (!b) {
                    ToastUtils.showfToast(this, "请输入正确的手机号");
                } else {
                    TreeMap<String, String> sTreeMap = new TreeMap<String, String>();
                    sTreeMap.put("mobile", change_phone);
                    // The code request signs only the mobile field.
                    String change_sign = PhoneInfo.getSign(new String[]{"mobile"}, sTreeMap);
                    if (!TextUtils.isEmpty(change_phone)) {
                        Obtain.sendUpdateMobileCode(change_phone, change_sign, new NewUrlCallback() {
                            @Override
                            public void success(String data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String status = jsonObject.getString("status");
                                    // The countdown starts only after the server confirms the code
                                    // was sent. A failed send leaves the button clickable at once.
                                    if (status.equals("0")) {
                                        ToastUtils.showfToast(ModifyPhoneActivity.this, "验证码发送成功");
                                        inittimer();
                                    } else {
                                        String message = jsonObject.getString("message");
                                        ToastUtils.showfToast(ModifyPhoneActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(int errorNum, String msg) {

                            }
                        });
                    }
                }
                break;
        }
    }

    private void inittimer() {
        // 61000 ms in total, with a tick every 1000 ms. The label shows whole seconds left by
        // integer division, so 45300 ms remaining shows "(45)".
        CountDownTimer time = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                change_getverification.setText("验证码" + "(" + String.valueOf(millisUntilFinished / 1000) + ")");
                change_getverification.setTextColor(getResources().getColor(R.color.bg_half_55));
                change_getverification.setBackground(getResources().getDrawable(R.drawable.get_verification_code_gray));
                // Making the button unclickable on every tick blocks repeat sends until onFinish.
                change_getverification.setClickable(false);
            }

            @Override
            public void onFinish() {
                // onFinish makes the button clickable again, relabels it "resend" and re-attaches
                // the click handler. The gray color set during ticks is kept.
                change_getverification.setClickable(true);
                change_getverification.setText("重新发送");
                change_getverification.setBackground(getResources().getDrawable(R.drawable.get_verification_code_gray));
                change_getverification.setOnClickListener(ModifyPhoneActivity.this);
            }
        };
        time.start();
    }

    /**
     * Neither field is checked here; whatever they hold, including empty text, is signed and sent,
     * and the server's status decides the outcome.
     */
    private void rePhone() {
        change_phone = change_phone_number.getText().toString().trim();
        change_code = change_verification_code.getText().toString().trim();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("new_mobile", change_phone);
        treeMap.put("new_mobile_code", change_code);
        // The sign names the four fields that are also passed to updateMobile, in the same order.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "new_mobile", "new_mobile_code"}, treeMap);
        Obtain.updateMobile(spUtils.getUserID(), spUtils.getUserToken(), change_phone, change_code, sign, new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        // After a successful change, the user is sent to the login screen and this
                        // activity finishes, so Back does not return here.
                        ToastUtils.showfToast(ModifyPhoneActivity.this, "修改成功,请重新登录");
                        Intent intent = new Intent(ModifyPhoneActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        String message = jsonObject.getString("message");
                        ToastUtils.showfToast(ModifyPhoneActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorNum, String msg) {

            }
        });
    }
}
