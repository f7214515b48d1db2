/*
 * Lets the user set a new password after a phone verification step, using the phone number and
 * code passed in the launching intent. On confirm it checks that the two entered passwords match,
 * hashes the password, signs the request and sends it through Obtain.getChangePsw. When the server
 * reports status 0 it posts a sticky ForgetBeans carrying the phone, which LoginActivity's
 * forgetBeans subscriber uses to prefill its phone field, and then closes. initData reads the
 * fields that initView assigns, so initView must have run before it.
 */
package com.lx.lanxiang_android.other.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Md5Utils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.ForgetBeans;
import com.lx.lanxiang_android.other.login.beans.GetVerification;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {
    private EditText psw_psw;
    private EditText psw_password;
    private Button psw_determine;
    private String psw;
    private String password;
    private RelativeLayout psw_back;
    /**
     * Both come from intent extras and are null if the launcher did not supply them; they are sent
     * to the server unchanged.
     */
    private String change_phone;
    private String change_code;

    @Override
    public int getViewId() {

        return R.layout.activity_psw;
    }

    @Override
    public void initData() {
        // Sets the hint text on each password field from the given string.
        PhoneInfo.getHint("输入新密码", psw_psw);
        PhoneInfo.getHint("再次输入新密码", psw_password);
        Intent intent = getIntent();
        change_phone = intent.getStringExtra("change_phone");
        change_code = intent.getStringExtra("change_code");
    }

    @Override
    public void initListener() {
        psw_determine.setOnClickListener(this);
        psw_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        psw_psw = (EditText) findViewById(R.id.psw_psw);
        psw_password = (EditText) findViewById(R.id.psw_password);
        psw_determine = (Button) findViewById(R.id.psw_determine);
        psw_back = (RelativeLayout) findViewById(R.id.psw_back);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psw_back:
                finish();
                break;
            case R.id.psw_determine:
                // Both inputs are trimmed before comparing, so "abc " and "abc" count as a match.
                // Only the first field is checked for emptiness, but the equality test that
                // follows also rejects an empty second field.
                password = psw_password.getText().toString().trim();
                psw = psw_psw.getText().toString().trim();
                if (psw.isEmpty()) {
                    ToastUtils.showfToast(this, "密码不能为空");
                } else if (password.equals(psw)) {

                    // Uses the same fixed-suffix MD5 scheme as LoginActivity, so the new password
                    // is stored in the same digest form that login later sends.
                    String md5password = Md5Utils.string2MD5(psw + "nanyuan");
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("mobile", change_phone);
                    treeMap.put("mob_code", change_code);
                    treeMap.put("md5pass_new", md5password);
                    // The signature covers the three named keys with the values in the map, and
                    // those same three values are passed to getChangePsw together with it.
                    String sign = PhoneInfo.getSign(new String[]{"mobile", "mob_code", "md5pass_new"}, treeMap);
                    Obtain.getChangePsw(change_phone, change_code, md5password, sign, new NewUrlCallback() {

                        @Override
                        public void success(final String data) {
                            try {
                                // The status is read twice: first as a string through org.json to
                                // pick the branch, then as an int from the fastjson bean. The
                                // toast, event and finish run only when both give 0. A body
                                // without "status" throws a JSONException, which is only logged,
                                // so the screen stays open.
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject.getString("status").equals("0")) {
                                    GetVerification getVerification = JSON.parseObject(data, GetVerification.class);
                                    if (getVerification.getStatus() == 0) {
                                        ToastUtils.showfToast(ForgetPswActivity.this ,getVerification.getMessage() );
                                        ForgetBeans forgetBeans = new ForgetBeans();
                                        forgetBeans.setPhone(change_phone);
                                        // Because the event is sticky, it is kept and still
                                        // delivered to a subscriber that registers after the post.
                                        EventBus.getDefault().postSticky(forgetBeans);
                                        finish();
                                    }
                                } else {
                                    // For any status other than "0", the server's own message is
                                    // shown and the screen stays open so the user can retry.
                                    String message = jsonObject.getString("message");
                                    ToastUtils.showfToast(ForgetPswActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void error(int code, String err) {

                        }
                    });
                } else {
                    ToastUtils.showfToast(this, "俩次密码不一致");
                }


                break;
        }
    }
}
