/*
 * Final step of phone binding: sets a password for the phone number and code passed in from
 * BindActivity. The two password fields must match and must not be empty. The password, with a
 * fixed suffix appended, is MD5-hashed and sent to Obtain.getRegistered along with a signature
 * over mobile, md5pass and mob_code. On success the server message is shown and the user is sent
 * to LoginActivity.
 */
package com.lx.lanxiang_android.other.login.wxbind;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Md5Utils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.lx.lanxiang_android.other.login.beans.RegisteredBeans;

import java.util.TreeMap;

/**
 * Expects "phone" and "code" string extras. Without them, both stay null and are sent as they are.
 */
public class PswActivity extends BaseActivity implements View.OnClickListener {
    private EditText psw_psw, psw_password;
    private Button psw_determine;
    private String phone, code, psw, password;

    @Override
    public int getViewId() {
        return R.layout.activity_psw;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
    }

    @Override
    public void initListener() {
        psw_determine.setOnClickListener(this);
    }

    @Override
    public void initView() {
        psw_psw = (EditText) findViewById(R.id.psw_psw);
        psw_password = (EditText) findViewById(R.id.psw_password);
        psw_determine = (Button) findViewById(R.id.psw_determine);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psw_determine:
                password = psw_password.getText().toString().trim();
                psw = psw_psw.getText().toString().trim();
                // Only the first field is checked for emptiness; if it is non-empty, the equality
                // test also rules out an empty second field.
                if (psw.isEmpty()) {
                    ToastUtils.showfToast(this, "密码不能为空");
                } else if (psw.equals(password)) {
                    // Only the hash is sent, never the plain password; the same hash is both
                    // signed and passed to the request.
                    String md5Str = Md5Utils.string2MD5(psw + "nanyuan");
                    TreeMap<String, String> setpsw = new TreeMap<>();
                    setpsw.put("mobile", phone);
                    setpsw.put("md5pass", md5Str);
                    setpsw.put("mob_code", code);
                    String sign = PhoneInfo.getSign(new String[]{"mobile", "md5pass", "mob_code"}, setpsw);
                    // The second argument is an empty string; the other values are the same ones
                    // covered by the signature.
                    Obtain.getRegistered(phone, "", md5Str, code, sign, new NewUrlCallback() {
                        @Override
                        public void error(int code, String msg) {

                        }

                        @Override
                        public void success(String data) {
                            RegisteredBeans registered = JSON.parseObject(data, RegisteredBeans.class);
                            // A non-zero status shows nothing and keeps the user on this screen.
                            if (registered.getStatus() == 0) {
                                ToastUtils.showfToast(PswActivity.this, registered.getMessage());
                                Intent intent = new Intent(PswActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                } else {
                    ToastUtils.showfToast(this, "俩次密码不相同");
                }
                break;
        }
    }
}
