/*
 * Runs a registration screen: the user enters a phone number, an SMS code and a password, and must
 * tick the agreement checkbox before a signed registration request is sent. A WeChat union id in
 * the launching intent switches the request to a WeChat-bound variant. On success the returned
 * user id and token are stored and ExamTypeActivity opens in place of this screen. When data
 * loads, lookup tables are fetched into the shared static maps and default selections are written.
 * initData and initListener use the views that initView binds, so initView must run before them.
 */
package com.lx.lanxiang_android.other.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Md5Utils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.RegisteredBeans;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "RegisteredActivity";
    private View activity_registered;
    private EditText phone_number;
    private EditText verification_code;
    private EditText password;
    private TextView getverification;
    private Button registered;
    private TextView login_item_protocol;
    private CheckBox login_item_checkbox;
    /**
     * Mirrors the agreement checkbox through its change listener; the register handler refuses to
     * proceed while this is false.
     */
    private boolean isStatus = false;
    private String phone;
    private String verification;
    private String psw;
    /**
     * Read from the launching intent; null selects the plain registration call, and any non-null
     * value selects the call that also sends wx_unionid.
     */
    private String wx_unionid;
    private RelativeLayout redistered_back;
    /**
     * Public static lookup tables filled by saveexam and shared with any other screen that reads
     * them; entries persist across instances, and a repeated key overwrites the earlier title.
     */
    public static Map<String, String> examMap = new HashMap<>();
    public static Map<String, String> subMap = new HashMap<>();
    public static Map<String, String> levelMap = new HashMap<>();
    /**
     * A new dialog is created on every register attempt, so every early return and callback branch
     * dismisses the one just shown.
     */
    private DialogUtils dialogUtils;
    private SPUtils spUtils;
    private TextView registered_content;

    @Override
    public int getViewId() {
        return R.layout.activity_registered;
    }

    @Override
    public void initData() {


        Intent new_intent = getIntent();

        // Null when the caller supplies no such extra, which is what sends registration down the
        // plain branch.
        wx_unionid = new_intent.getStringExtra("wx_unionid");

        String type = new_intent.getStringExtra("type");

        spUtils = new SPUtils(this);

        // Only the exact value "1" hides the extra content view; every other value shows it.
        if (type.equals("1")) {
            registered_content.setVisibility(View.GONE);
        } else {

            registered_content.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void initListener() {
        login_item_protocol.setOnClickListener(this);    //用户协议
        login_item_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {    //复选框
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isStatus = isChecked;
            }
        });
        getverification.setOnClickListener(this);    //获取验证码
        redistered_back.setOnClickListener(this);
        activity_registered.setOnClickListener(this);
        // Wrapping the register button in NoDoubleClickListener drops taps that arrive within a
        // second of the last accepted one, so one burst of taps sends one request.
        registered.setOnClickListener(new NoDoubleClickListener() {    //注册
            @Override
            public void NoDoubleClickListener(View v) {
                if (!isStatus) {
                    Toast.makeText(RegisteredActivity.this, "请先同意用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress dialog is shown before validation, which is why each validation
                // failure below must dismiss it before returning.
                dialogUtils = new DialogUtils(RegisteredActivity.this, R.style.CustomDialog);
                dialogUtils.show();
                phone = phone_number.getText().toString().trim();
                verification = verification_code.getText().toString().trim();
                psw = password.getText().toString().trim();
                // Checks run in the order phone, password, code, and the first empty field wins;
                // only emptiness is tested, not length or format.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showfToast(RegisteredActivity.this, "请输入正确的手机号");
                    dialogUtils.dismiss();
                    return;
                } else if (TextUtils.isEmpty(psw)) {
                    ToastUtils.showfToast(RegisteredActivity.this, "请输入至少6位字符的密码");
                    dialogUtils.dismiss();
                    return;
                }
                if (TextUtils.isEmpty(verification)) {
                    ToastUtils.showfToast(RegisteredActivity.this, "请输入正确的验证码");
                    dialogUtils.dismiss();
                    return;
                }
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verification) && !TextUtils.isEmpty(psw)) {
                    // Only the MD5 of the password with a fixed suffix appended leaves the device;
                    // the raw password is never put in the request.
                    String md5 = Md5Utils.string2MD5(psw + "nanyuan");
                    if (wx_unionid == null) {
                        // The TreeMap keeps keys in sorted order, and the key array passed to
                        // getSign names which entries go into the signature, so it must match the
                        // values actually sent.
                        Map<String, Object> params = new TreeMap<>();
                        params.put("mobile", phone);
                        params.put("md5pass", md5);
                        params.put("mob_code", verification);
                        String sign = PhoneInfo.getSign(new String[]{"mobile", "md5pass", "mob_code"}, params);
                        Obtain.getRegisted(phone, md5, verification, sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                RegisteredBeans registeredBean = JSON.parseObject(result, RegisteredBeans.class);
                                // Status 0 means success: the id and token are saved before
                                // ExamTypeActivity starts with type 1, so the next screen can read
                                // them, and this screen then closes.
                                if (registeredBean.getStatus() == 0) {
                                    ToastUtils.showfToast(RegisteredActivity.this, registeredBean.getMessage());
                                    spUtils.setUserID(registeredBean.getData().getId());
                                    spUtils.setUserToken(registeredBean.getData().getToken());
                                    Intent intent = new Intent(RegisteredActivity.this, ExamTypeActivity.class);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                    finish();
                                    dialogUtils.dismiss();
                                } else if (registeredBean.getStatus() == 45) {
                                    ToastUtils.showfToast(RegisteredActivity.this, "该手机号已注册");
                                    dialogUtils.dismiss();
                                } else {
                                    // Any other status shows the server's "message" field; if that
                                    // field is absent the JSONException is only printed, and the
                                    // dialog is still dismissed below.
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String message = jsonObject.getString("message");
                                        ToastUtils.showfToast(RegisteredActivity.this, message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dialogUtils.dismiss();
                                }
                            }

                            @Override
                            public void error(int statusCode, String errMsg) {
                                dialogUtils.dismiss();
                                ToastUtils.showfToast(RegisteredActivity.this, "注册失败，请检查网络");
                            }
                        });
                    } else {
                        // Same flow as the plain branch, but wx_unionid is added both to the
                        // signed keys and to the request.
                        Map<String, Object> params = new TreeMap<>();
                        params.put("mobile", phone);
                        params.put("wx_unionid", wx_unionid);
                        params.put("md5pass", md5);
                        params.put("mob_code", verification);
                        String sign = PhoneInfo.getSign(new String[]{"mobile", "wx_unionid", "md5pass", "mob_code"}, params);
                        Obtain.getRegistered(phone, wx_unionid, md5, verification, sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {

                                RegisteredBeans registeredBean = JSON.parseObject(result, RegisteredBeans.class);
                                if (registeredBean.getStatus() == 0) {
                                    ToastUtils.showfToast(RegisteredActivity.this, registeredBean.getMessage());
                                    spUtils.setUserID(registeredBean.getData().getId());
                                    spUtils.setUserToken(registeredBean.getData().getToken());
                                    Intent intent = new Intent(RegisteredActivity.this, ExamTypeActivity.class);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                    finish();
                                    dialogUtils.dismiss();
                                } else if (registeredBean.getStatus() == 45) {
                                    ToastUtils.showfToast(RegisteredActivity.this, "该手机号已注册");
                                    dialogUtils.dismiss();
                                } else if (registeredBean.getStatus() == 46) {
                                    ToastUtils.showfToast(RegisteredActivity.this, "该微信已注册");
                                    dialogUtils.dismiss();
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String message = jsonObject.getString("message");
                                        ToastUtils.showfToast(RegisteredActivity.this, message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dialogUtils.dismiss();
                                }
                            }

                            @Override
                            public void error(int statusCode, String errMsg) {
                                dialogUtils.dismiss();
                                ToastUtils.showfToast(RegisteredActivity.this, "注册失败，请检查网络");
                            }
                        });

                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        login_item_protocol = (TextView) findViewById(R.id.login_item_protocol);
        login_item_checkbox = (CheckBox) findViewById(R.id.login_item_checkbox);
        activity_registered = findViewById(R.id.activity_registered);
        phone_number = (EditText) findViewById(R.id.phone_number);
        verification_code = (EditText) findViewById(R.id.verification_code);
        password = (EditText) findViewById(R.id.password);
        getverification = (TextView) findViewById(R.id.getverification);
        registered = (Button) findViewById(R.id.registered);
        redistered_back = (RelativeLayout) findViewById(R.id.redistered_back);
        registered_content = (TextView) findViewById(R.id.registered_content);

    }

    @Override
    public void loadData() {
        // Lookup tables are requested every time this screen loads its data, independent of any
        // registration.
        saveexam();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.getverification:
                phone = phone_number.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showfToast(RegisteredActivity.this, "请输入正确的手机号");
                } else {
                    // Only input of exactly 11 characters triggers a request; any other non-empty
                    // length does nothing and shows no message.
                    if (phone.length() == 11) {
                        Map<String, Object> params = new TreeMap<>();
                        params.put("mobile", phone);
                        String sign = PhoneInfo.getSign(new String[]{"mobile"}, params);
                        Obtain.getVerification(phone, sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // The status is compared as the string "0"; any other value
                                    // shows the server's message and leaves the button usable.
                                    String status = jsonObject.getString("status");
                                    if (status.equals("0")) {
                                        ToastUtils.showfToast(RegisteredActivity.this, "验证码发送成功");
                                        // The countdown starts only after the server confirms the
                                        // send, so a failed send lets the user retry at once.
                                        inittimer();
                                    } else {
                                        String message = jsonObject.getString("message");
                                        ToastUtils.showfToast(RegisteredActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(int statusCode, String errMsg) {

                            }
                        });
                    }

                }
                break;

            case R.id.login_item_protocol:    //用户协议界面
                intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.redistered_back:
                finish();
                break;
            case R.id.activity_registered:
                hintKbTwo();
                break;
            default:
                break;
        }
    }


    private void inittimer() {
        // Runs 61 seconds with one-second ticks; the label shows whole seconds by integer
        // division, e.g. 45500 ms remaining displays 45.
        CountDownTimer countDownTimer = new CountDownTimer(61 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //设置 显示文本
                getverification.setText("验证码" + "(" + String.valueOf(millisUntilFinished / 1000) + ")");

                getverification.setTextColor(getResources().getColor(R.color.bg_half_55));

                getverification.setBackground(getResources().getDrawable(R.drawable.get_verification_code_gray));
                //当countDownTimer 正在走的时候设置为false不让点击

                getverification.setClickable(false);
            }

            @Override
            public void onFinish() {
                //当countDownTimer 结束之后设置为true
                getverification.setClickable(true);
                getverification.setText("重新发送");
                getverification.setBackground(getResources().getDrawable(R.drawable.get_verification_code_gray));
                // Re-attaches this activity as the click listener so the relabelled button again
                // routes to the getverification case.
                getverification.setOnClickListener(RegisteredActivity.this);

            }
        };
        countDownTimer.start();
    }

    private void saveexam() {
        Map<String, Object> params = new TreeMap<>();
        // An empty key array means the signature covers no parameters, since the lookup request
        // sends none.
        String sign = PhoneInfo.getSign(new String[]{}, params);
        Obtain.getUsertype(sign, new NewUrlCallback() {

            @Override
            public void success(String result) {
                try {
                    //        解析第一层：
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject throws if any of the four sections is missing, which aborts
                    // the whole parse, so no map is filled past that point and no defaults are
                    // written.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject exam_type = data.getJSONObject("exam_type");
                    JSONObject province = data.getJSONObject("province");
                    JSONObject sub = data.getJSONObject("subject");
                    JSONObject exam_level = data.getJSONObject("exam_level");
                    //        处理第二层exam_type
                    for (Iterator its = exam_type.keys(); its.hasNext(); ) {
                        String id = (String) its.next();
                        String title = exam_type.getString(id);
                        examMap.put(id, title);
                    }

                    //        处理第二层provinces
                    for (Iterator its = province.keys(); its.hasNext(); ) {
                        String id = (String) its.next();
                        String title = province.getString(id);
                        // Province entries are stored in examMap, mixed with the exam type
                        // entries.
                        examMap.put(id, title);

                    }

                    //        处理第二层sub
                    for (Iterator its = sub.keys(); its.hasNext(); ) {
                        String id = (String) its.next();
                        String title = sub.getString(id);
                        subMap.put(id, title);

                    }
                    //        处理第二层exam_level
                    for (Iterator its = exam_level.keys(); its.hasNext(); ) {
                        String id = (String) its.next();
                        String title = exam_level.getString(id);
                        levelMap.put(id, title);

                    }
                    // Defaults are written only when every section parsed, because any
                    // JSONException jumps past these lines.
                    spUtils.setExamLevel("1");
                    spUtils.setExamType("1");
                    spUtils.setSubject("1");
                    spUtils.setProvince("370000");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int statusCode, String errMsg) {
            }
        });
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and some view holds focus; the
        // window token check covers a focused view that is not attached.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Inner click wrapper that throttles taps; users implement the abstract method of the same
     * name, which onClick calls only for accepted taps.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Per instance and starts at 0, so the first tap on a fresh listener always passes.
         */
        private long lastClickTime = 0;

        public abstract void NoDoubleClickListener(View v);

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Measured from the last accepted tap only: with taps at 5000, 5800 and 6100 ms, 5800
            // is dropped (800 is not above 1000) and 6100 fires (1100 is above 1000).
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                NoDoubleClickListener(v);
            }
        }
    }
}
