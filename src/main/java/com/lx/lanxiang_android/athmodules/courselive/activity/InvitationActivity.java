/*
 * Lets the user enter an invitation code for the course named by the course_id extra, has the
 * server check it, and hands the outcome to the previous screen through a sticky EventBus post
 * before closing. initData must have run before any click, because check reads spUtils and
 * course_id. Only the confirm button reaches the network; back closes with no post, and "不使用"
 * closes after posting. Because the posts are sticky, a subscriber that registers after this
 * screen finishes still receives the last bean.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.InvitaBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeMap;

/**
 * Enters an invitation code at checkout: the server checks it for the course and tells its
 * discount (in cents), which goes back to the pay screen as a sticky InvitaBean. "不使用" sends
 * one marked isUse, which removes a code given before.
 */
public class InvitationActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout invitation_back;
    private EditText invitation_code;
    private Button invitation_confirm;
    private TextView invitation_none;
    /**
     * Read once from the launching intent. It goes both into the signed map and into the request,
     * so both always see the same value.
     */
    private String course_id;
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_invitation;
    }

    @Override
    public void initView() {
        invitation_back = findViewById(R.id.invitation_back);
        invitation_code = findViewById(R.id.invitation_code);
        invitation_confirm = findViewById(R.id.invitation_confirm);
        invitation_none = findViewById(R.id.invitation_none);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        course_id = getIntent().getStringExtra("course_id");
    }

    @Override
    public void initListener() {
        invitation_back.setOnClickListener(this);
        invitation_confirm.setOnClickListener(this);
        invitation_none.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invitation_back:
                finish();
                break;
            case R.id.invitation_none:
                // The bean posted here carries only isUse; its code and price stay at their
                // defaults.
                InvitaBean none = new InvitaBean();
                none.setUse(true);
                EventBus.getDefault().postSticky(none);
                finish();
                break;
            case R.id.invitation_confirm:
                // Trimming means " AB12 " is sent as "AB12". A field of only spaces counts as
                // empty and is stopped by the toast below before any request is made.
                String code = invitation_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showfToast(this, "请输入邀请码");
                    return;
                }
                check(code);
                break;
        }
    }

    private void check(String code) {
        // The four values are written twice: into this map and key array for PhoneInfo.getSign,
        // and again as arguments to Obtain.getInviteCodeInfo. A parameter added to one list has to
        // be added to the others, or the two will disagree.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", course_id);
        map.put("invite_code", code);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id", "invite_code"}, map);
        Obtain.getInviteCodeInfo(spUtils.getUserID(), spUtils.getUserToken(), course_id, code, sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Any status other than "0" shows the server's message and keeps the screen
                    // open, so the user can correct the code and confirm again.
                    if (json.getString("status").equals("0")) {
                        JSONObject data = json.getJSONObject("data");
                        InvitaBean bean = new InvitaBean();
                        // getString and getInt throw JSONException when data lacks invite_code or
                        // discount_price, or when the price is not a number. The catch below then
                        // skips both the post and finish, leaving the screen as it was.
                        bean.setInvite_code(data.getString("invite_code"));
                        bean.setInvitaprice(data.getInt("discount_price"));
                        bean.setUse(false);
                        EventBus.getDefault().postSticky(bean);
                        // finish follows the post, so the bean is already on the bus when this
                        // screen closes.
                        finish();
                    } else {
                        ToastUtils.showfToast(InvitationActivity.this, json.getString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged: there is no toast and no post, and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {
            }
        });
    }
}
