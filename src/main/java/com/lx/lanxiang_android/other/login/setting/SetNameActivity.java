/*
 * Lets the signed-in user change their nickname. The field is prefilled from the nickname stored
 * in SPUtils. On submit, the trimmed text is checked for special characters and sent to
 * Obtain.getUserName together with a signature built from user_id and token. A successful reply
 * saves the new name locally and returns to UserInfoActivity. The back button and the header back
 * area also return to UserInfoActivity instead of just closing.
 */
package com.lx.lanxiang_android.other.login.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.UserInfoActivity;
import com.lx.lanxiang_android.other.login.beans.GetVerification;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人昵称
 */
public class SetNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Submit button; the click handler validates the text and sends the rename request.
     */
    private Button carry_out;
    private EditText set_name_user;
    private RelativeLayout set_name_back;
    /**
     * Holds the trimmed text taken at submit time; it is saved to SPUtils only after the server
     * accepts it.
     */
    private String set_name;
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_set_name;
    }

    @Override
    public void initData() {
        // Uses set_name_user, so it relies on initView having already assigned the views.
        spUtils = new SPUtils(this);
        set_name_user.setText(spUtils.getNickName());
        // Moves the cursor to the end of the prefilled nickname, so typing appends to it.
        set_name_user.setSelection(spUtils.getNickName().length());
    }

    @Override
    public void initListener() {
        carry_out.setOnClickListener(this);
        set_name_back.setOnClickListener(this);
    }


    @Override
    public void initView() {
        carry_out = (Button) findViewById(R.id.carry_out);
        set_name_user = (EditText) findViewById(R.id.set_name_user);
        set_name_back = (RelativeLayout) findViewById(R.id.set_name_back);
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onBackPressed() {

        // super already finishes this screen; the new intent then brings up UserInfoActivity so
        // the profile screen is shown again.
        super.onBackPressed();
        Intent intent = new Intent(this, UserInfoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carry_out:
                set_name = set_name_user.getText().toString().trim();
                if (PhoneInfo.isSpecialChar(set_name)) {
                    ToastUtils.showToast(this,"昵称中不能包含特殊字符");
                    return;
                }
                TreeMap<String, String> params = new TreeMap<>();
                params.put("user_id", spUtils.getUserID());
                params.put("token", spUtils.getUserToken());
                // PhoneInfo.getSign receives the listed keys and the TreeMap, which keeps its keys
                // in alphabetical order. Only user_id and token are signed; the new nickname goes
                // to the request unsigned.
                String signMD5_Str = PhoneInfo.getSign(new String[]{"user_id", "token"}, params);
                Obtain.getUserName(spUtils.getUserID(), spUtils.getUserToken(),set_name, signMD5_Str, new NewUrlCallback() {
                    @Override
                    public void error(int code, String msg) {

                    }

                    @Override
                    public void success(String data) {
                        try {
                            JSONObject jsonObject=new JSONObject(data);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // The status is read first as a string so that a non-"0" reply can
                            // show the server's message. Fastjson then parses the same text again
                            // into GetVerification to check the numeric status.
                            if(status.equals("0")) {
                                GetVerification getVerification = JSON.parseObject(data, GetVerification.class);
                                if (getVerification.getStatus() == 0) {
                                    ToastUtils.showfToast(SetNameActivity.this, "修改昵称成功");
                                    // Stores the value captured at click time, not the field's
                                    // current text, so later edits don't change what is saved.
                                    getSpUtils(SetNameActivity.this).setNickName(getSetName(SetNameActivity.this));
                                    Intent intent = new Intent(SetNameActivity.this, UserInfoActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                ToastUtils.showfToast(SetNameActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case R.id.set_name_back:
                Intent intent =new Intent(this, UserInfoActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Static accessor that lets the anonymous callback reach the instance's SPUtils.
     */
    public static SPUtils getSpUtils(SetNameActivity setNameActivity) {
        return setNameActivity.spUtils;
    }

    public static String getSetName(SetNameActivity setNameActivity) {
        return setNameActivity.set_name;
    }
}
