/*
 * Confirms or cancels a login on another client after a QR scan, using the "result" and "type"
 * extras from the launching intent. When type is "1", result holds a "qr_method_paras" value that
 * is split on slashes: segment 4 names the client in the prompt and segment 3 is the QR token sent
 * to the server. Any other type uses result itself as the token and the "login_client" extra as
 * the name. Both buttons send a signed sureQRCodeLogin request with is_sure "1" to confirm or "0"
 * to cancel. Confirm waits for the server's answer, while cancel closes the screen at once.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描
 */

public class ScanActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout scan_back;
    private RelativeLayout scan_cancel_login;
    private Button scan_deter;
    private SPUtils spUtils;
    private String result;
    private String type;
    private TextView scan_window;
    private String TAG = "ScanActivity";

    /**
     * Tints the status bar before the layout is set. Any exception while tinting is printed and
     * ignored, so the layout id is still returned.
     */
    @Override
    public int getViewId() {
        //设置状态栏颜色
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.data_center_week));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        scan_back = findViewById(R.id.scan_back);
        scan_cancel_login = findViewById(R.id.scan_cancel_login);
        scan_deter = findViewById(R.id.scan_deter);
        scan_window = findViewById(R.id.scan_window);
    }

    @Override
    public void initListener() {
        scan_back.setOnClickListener(this);
        scan_cancel_login.setOnClickListener(this);
        scan_deter.setOnClickListener(this);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        result = intent.getStringExtra("result");
        type = intent.getStringExtra("type");
        String login_client = intent.getStringExtra("login_client");
        new StringBuilder().append(type).append("--------").append(result);
        // For example, a value like a/b/c/TOKEN/NAME splits into five parts: NAME is shown here
        // and TOKEN is the qr_token that deter and cancel send.
        if (type.equals("1")) {
            String valueByName = PhoneInfo.getValueByName(result, "qr_method_paras");
            String[] str = valueByName.split("\\/");
            scan_window.setText(str[4] + "确认登录");
        } else {
            scan_window.setText(login_client + "确认登录");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_back:
                finish();
                break;
            // The cancel request is sent and the screen closes right away; its response is not
            // acted on.
            case R.id.scan_cancel_login:
                if (type.equals("1")) {
                    cancel();
                } else {
                    cancels();
                }
                finish();
                break;
            // Confirming does not close the screen here; the success callback closes it when the
            // server reports status "0" or "29".
            case R.id.scan_deter:
                if (type.equals("1")) {
                    deter();
                } else {
                    deters();
                }
                break;
        }
    }

    /**
     * 确定登录
     */
    private void deter() {
        // The request is sent only when the value splits into fewer than six segments; with six or
        // more nothing happens and the screen stays open.
        String valueByName = PhoneInfo.getValueByName(result, "qr_method_paras");
        new StringBuilder().append("----扫描----").append(valueByName);
        String[] split = valueByName.split("\\/");
        for (int i = 0 ; i < split.length ; i++) {
            new StringBuilder().append(split.length).append("--扫描-----").append(split[i]);

        }
        if (split.length < 6) {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("token", spUtils.getUserToken());
            treeMap.put("qr_token", split[3]);
            treeMap.put("is_sure", "1");
            String[] content = new String[]{"user_id", "token", "qr_token", "is_sure"};
            // The signature covers the four keys in the listed order with their TreeMap values,
            // and those same values go into the call.
            String sign = PhoneInfo.getSign(content, treeMap);
            Obtain.sureQRCodeLogin(spUtils.getUserID(), spUtils.getUserToken(), split[3], "1", sign, new NewUrlCallback() {
                @Override
                public void error(int errorCode, String msg) {

                }

                @Override
                public void success(String json) {
                    new StringBuilder().append("--确认---").append(json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String status = jsonObject.getString("status");
                        // Status "0" shows a success toast and closes the screen. "201" shows the
                        // server's message and stays open so the user can retry. "29" closes the
                        // screen and calls Identity.getIdentity. Any other status, network error
                        // or JSON error leaves the screen unchanged.
                        if (status.equals("0")) {
                            Toast.makeText(ScanActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (status.equals("201")) {
                            String message = jsonObject.getString("message");
                            Toast.makeText(ScanActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("29")) {
                            finish();
                            Identity identity = new Identity(ScanActivity.this);
                            identity.getIdentity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Confirms a login for non-"1" types using the whole scan result as qr_token, with no segment
     * check. The status handling is the same as in deter.
     */
    private void deters() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("qr_token", result);
        treeMap.put("is_sure", "1");
        String[] content = new String[]{"user_id", "token", "qr_token", "is_sure"};
        String sign = PhoneInfo.getSign(content, treeMap);
        Obtain.sureQRCodeLogin(spUtils.getUserID(), spUtils.getUserToken(), result, "1", sign, new NewUrlCallback() {
            @Override
            public void error(int errorCode, String msg) {

            }

            @Override
            public void success(String json) {
                new StringBuilder().append("--确认---").append(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        Toast.makeText(ScanActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (status.equals("201")) {
                        String message = jsonObject.getString("message");
                        Toast.makeText(ScanActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("29")) {
                        finish();
                        Identity identity = new Identity(ScanActivity.this);
                        identity.getIdentity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消登录
     */
    private void cancel() {
        // Uses the same split rule and segment-count condition as deter, but sends is_sure "0";
        // the response only feeds a discarded string.
        String valueByName = PhoneInfo.getValueByName(result, "qr_method_paras");
        String[] split = valueByName.split("\\/");
        if (split.length < 6) {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("token", spUtils.getUserToken());
            treeMap.put("qr_token", split[3]);
            treeMap.put("is_sure", "0");
            String[] content = new String[]{"user_id", "token", "qr_token", "is_sure"};
            String sign = PhoneInfo.getSign(content, treeMap);
            Obtain.sureQRCodeLogin(spUtils.getUserID(), spUtils.getUserToken(), split[3], "0", sign, new NewUrlCallback() {
                @Override
                public void error(int errorCode, String msg) {

                }

                @Override
                public void success(String json) {
                    new StringBuilder().append("--取消---").append(json);
                }
            });
        }

    }

    /**
     * 取消登录
     */
    private void cancels() {
        // Cancels for non-"1" types using the whole scan result as qr_token; the response is not
        // acted on.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("qr_token", result);
        treeMap.put("is_sure", "0");
        String[] content = new String[]{"user_id", "token", "qr_token", "is_sure"};
        String sign = PhoneInfo.getSign(content, treeMap);
        Obtain.sureQRCodeLogin(spUtils.getUserID(), spUtils.getUserToken(), result, "0", sign, new NewUrlCallback() {
            @Override
            public void error(int errorCode, String msg) {

            }

            @Override
            public void success(String json) {
                new StringBuilder().append("--取消---").append(json);
            }
        });
    }
}
