/*
 * This is the final confirmation screen for closing the account. It uses the password hash, phone
 * number and SMS code passed in the intent. Tapping the button opens a confirmation dialog, and
 * agreeing calls requestCancelAccount, which runs cancelAccount. A status "0" reply shows a
 * success dialog, whose button hands control to Identity. Both dialogs are shown and dismissed
 * through CarryOutDialog, and the agreement link opens AgreementTipsActivity.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CancellationUserActivity extends BaseActivity implements View.OnClickListener {


    private TextView important_tips;
    private RelativeLayout back;
    private SPUtils spUtils;
    /**
     * initData fills these from the intent extras. They are null when an extra is missing, and
     * they are sent as they are.
     */
    private String md5pass;
    private String mobile;
    private String mob_code;
    private Button cancellation_bt;

    @Override
    public int getViewId() {
        return R.layout.activity_cancellaction_user;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(CancellationUserActivity.this);
        // The keys must match those that CancellationActivity.jumpCancellation puts into the
        // intent.
        md5pass = getIntent().getStringExtra("md5pass");
        mobile = getIntent().getStringExtra("mobile");
        mob_code = getIntent().getStringExtra("mob_code");
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        cancellation_bt.setOnClickListener(this);
        important_tips.setOnClickListener(this);
    }

    @Override
    public void initView() {
        back = (RelativeLayout) findViewById(R.id.userinfo_back);
        cancellation_bt = (Button) findViewById(R.id.cancellation_bt);
        important_tips = findViewById(R.id.important_tips);
        // Paint.setFlags replaces all the paint's flags with underline alone, so anti-aliasing is
        // switched back on in the next line.
        important_tips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        important_tips.getPaint().setAntiAlias(true);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_back:
                finish();
                break;
            case R.id.cancellation_bt:
                // The button never calls the server directly. The request waits for the user to
                // agree in the dialog.
                showEndDialog("cancleuser");
                break;
            case R.id.important_tips:
                Intent intent = new Intent(CancellationUserActivity.this, AgreementTipsActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * 注销账号
     */
    private void cancelAccount() {
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("mobile", mobile);
        stringStringTreeMap.put("md5pass", md5pass);
        stringStringTreeMap.put("mob_code", mob_code);
        // The TreeMap sorts the keys, and all three values go into the signature in the same way
        // as for the server request.
        String sign = PhoneInfo.getSign(new String[]{"mobile", "md5pass", "mob_code"}, stringStringTreeMap);

        Obtain.cancelAccount(mobile, md5pass, mob_code, sign, new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // The message is read before the status, so a reply without "message" throws
                    // even on success. In that case the catch only prints the trace and no dialog
                    // appears.
                    String message = jsonObject.getString("message");
                    if ("0".equals(status)) {
                        showResultDialog("cancleuser");
                    } else {
                        ToastUtils.showToast(CancellationUserActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This static pass-through lets the anonymous agree listener in showEndDialog start the
     * request.
     */
    public static void requestCancelAccount(CancellationUserActivity activity) {
        activity.cancelAccount();
    }

    private void showEndDialog(String type) {
        View dialog = LayoutInflater.from(this).inflate(R.layout.tips_dialog, null);
        TextView agree = (TextView) dialog.findViewById(R.id.agree);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_text);
        TextView tips = (TextView) dialog.findViewById(R.id.tips);
        RelativeLayout parent = (RelativeLayout) dialog.findViewById(R.id.icon_parent);
        ImageView close_ad = (ImageView) dialog.findViewById(R.id.close_ad);

        // The dialog is shown first, and its texts and visibility are changed afterwards on the
        // same inflated views.
        CarryOutDialog.onShow2(dialog, this);
        close_ad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
            }
        });

        // Only "cancleuser" sets the question and warning. Any other type leaves the layout's own
        // texts.
        switch (type) {
            case "cancleuser":
                parent.setVisibility(View.VISIBLE);
                dialogText.setText("确定要注销账号吗？");
                tips.setVisibility(View.VISIBLE);
                tips.setText("注销账号后您的所有信息将被清空！");
                break;
            default:
                break;
        }
        agree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed first, and then the asynchronous request starts. Its result
                // arrives later in cancelAccount's callback.
                CarryOutDialog.onDismiss();
                requestCancelAccount(CancellationUserActivity.this);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
            }
        });
    }


    public void showResultDialog(String type){
        View endView = LayoutInflater.from(this).inflate(R.layout.end_dialog, null);
        TextView dialogText = (TextView) endView.findViewById(R.id.dialog_text);
        TextView tips = (TextView) endView.findViewById(R.id.tips);
        ImageView icon = (ImageView) endView.findViewById(R.id.icon);
        Button update = (Button) endView.findViewById(R.id.update_end);

        // The success dialog is shown before its text and icon are set, in the same way as
        // showEndDialog.
        CarryOutDialog.onShow2(endView, this);
        switch (type) {
            case "cancleuser":
                dialogText.setText("注销成功");
                icon.setBackground(getResources().getDrawable(R.mipmap.ic_safe_logout_end));
                break;
            default:
                break;
        }
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
                // The type parameter is captured by the listener. Identity.getIdentity runs only
                // after a successful "cancleuser" request, once the user closes the dialog.
                if ("cancleuser".equals(type)) {
                    Identity identity = new Identity(CancellationUserActivity.this);
                    identity.getIdentity();
                }
            }
        });
    }

}
