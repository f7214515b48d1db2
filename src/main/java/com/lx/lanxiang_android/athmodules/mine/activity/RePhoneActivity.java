/*
 * First step of changing the phone number: the user re-enters their password, which is hashed and
 * checked by the server together with the stored account name, and on success ModifyPhoneActivity
 * is opened. initView binds the views before initListener wires the step and back buttons to them,
 * and checkpassword needs spUtils, so it relies on initData having run.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Md5Utils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RePhoneActivity extends BaseActivity {
    private EditText re_phone_password;
    private Button re_phone_step;
    private String TAG = RePhoneActivity.class.getSimpleName();
    private SPUtils spUtils;
    private RelativeLayout userinfo_back;

    @Override
    public int getViewId() {
        return R.layout.activity_re_phone;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
    }

    @Override
    public void initListener() {
        re_phone_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkpassword();
            }
        });
        userinfo_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        re_phone_password = findViewById(R.id.re_phone_password);
        re_phone_step = findViewById(R.id.re_phone_step);
        userinfo_back = findViewById(R.id.userinfo_back);
    }

    /*检查密码*/
    public void checkpassword() {
        // The typed text is trimmed, a fixed suffix is appended and the result is MD5-hashed, so
        // only the hash is passed on; an empty field still sends the hash of the suffix alone.
        String password = Md5Utils.string2MD5(re_phone_password.getText().toString().trim() + "nanyuan");
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("mobile", spUtils.getUserName());
        treeMap.put("md5pass", password);
        // The sign covers mobile and md5pass with the same values that are passed to
        // Obtain.checkpassword.
        String[] keys = {"mobile", "md5pass"};
        String postSign = PhoneInfo.getSign(keys, treeMap);
        Obtain.checkpassword(spUtils.getUserName(), password, postSign, new NewUrlCallback() {
            @Override
            public void success(String json) {
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(json);
                    String code = jsonObject1.getString("status");

                    // On success this screen is not finished, so Back from ModifyPhoneActivity
                    // returns to the password step.
                    if (code.equals("0")) {
                        Intent it = new Intent(RePhoneActivity.this, ModifyPhoneActivity.class);
                        startActivity(it);

                    } else {
                        // If a failed response has no message field, getString throws and the
                        // catch only logs, so no toast appears.
                        String message = jsonObject1.getString("message");
                        Toast.makeText(RePhoneActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored; the user gets no feedback and can press the button
            // again.
            @Override
            public void error(int statusCode, String msg) {

            }
        });
    }
}
