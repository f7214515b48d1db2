/*
 * This is the first step of closing the account. It shows the stored user name as a read-only
 * phone number, asks the server to send a cancellation SMS code to it, and on submit checks the
 * entered password with the server before moving on. jumpPage copies the code and password from
 * the fields into fields of the activity, and checkpassword hashes and signs them. Only a status
 * "0" reply, with a non-empty code, leads to jumpCancellation, which passes the hash, phone and
 * code to CancellationUserActivity. When the server accepts a code request, getVcode starts the
 * 61-second resend countdown through inittimer.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Md5Utils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CancellationActivity extends BaseActivity implements View.OnClickListener {

    private TextView getverification;
    private EditText cancellation_verification_code;
    private Button cancellation_next;
    private EditText cancellation_phone_number;
    /**
     * jumpPage fills these three fields from the inputs, and checkpassword and jumpCancellation
     * read them later. They stay null until the first submit.
     */
    private String cancellationPhoneStr;
    private String cancellationVcode;
    private SPUtils spUtils;
    private EditText pwd;
    private String pwdStr;
    private View change_back;

    @Override
    public int getViewId() {
        return R.layout.activity_cancellation;
    }

    @Override
    public void initData() {
        // spUtils must exist before the phone field is filled. checkpassword also reads the user
        // name from it, not from the field.
        spUtils = new SPUtils(CancellationActivity.this);
        cancellation_phone_number.setText(spUtils.getUserName());
        // The field is made non-focusable, so the number used for the code request is always the
        // stored user name, not typed text.
        cancellation_phone_number.setFocusable(false);

        PhoneInfo.getHint("请输入验证码", cancellation_verification_code);
        PhoneInfo.getHint("请输入密码", pwd);
    }

    @Override
    public void initListener() {
        change_back.setOnClickListener(this);
        // onClick has no case for the phone field, so taps on it fall to default and do nothing.
        cancellation_phone_number.setOnClickListener(this);
        cancellation_next.setOnClickListener(this);
        getverification.setOnClickListener(this);
    }

    @Override
    public void initView() {
        getverification = (TextView) findViewById(R.id.getverification);
        cancellation_verification_code = (EditText) findViewById(R.id.cancellation_verification_code);
        cancellation_next = (Button) findViewById(R.id.cancellation_next);
        cancellation_phone_number = (EditText) findViewById(R.id.cancellation_phone_number);
        change_back = findViewById(R.id.change_back);
        pwd = findViewById(R.id.pwd);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getverification:
                getVcode();
                break;
            case R.id.cancellation_next:
                jumpPage();
                break;
            case R.id.change_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void checkpassword(){
        // The password as typed is joined to the fixed suffix "nanyuan" and hashed.
        // jumpCancellation repeats this same step, so the hash checked here is the one sent on.
        String toString2MD5 = Md5Utils.string2MD5(pwdStr + "nanyuan");
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("mobile", spUtils.getUserName());
        stringStringTreeMap.put("md5pass", toString2MD5);
        // The TreeMap keeps its keys sorted. The array names which entries go into the signature.
        String sign = PhoneInfo.getSign(new String[]{"mobile", "md5pass"}, stringStringTreeMap);
        Obtain.checkpassword(spUtils.getUserName(), toString2MD5, sign, new NewUrlCallback() {

            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Only "0" counts as success. If "status" or "message" is missing, getString
                    // throws, and the catch only prints the trace, so the user sees nothing.
                    if (status.equals("0")) {
                        // jumpPage already refused an empty code, so this check passes unless the
                        // field state has been changed in between.
                        if (!TextUtils.isEmpty(getCancellationVcode(CancellationActivity.this))){
                            openCancellationUser(CancellationActivity.this);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Toast.makeText(CancellationActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These static pass-throughs let the anonymous callbacks and the timer reach this activity's
     * private fields and methods.
     */
    public static String getCancellationVcode(CancellationActivity activity) {
        return activity.cancellationVcode;
    }

    public static void openCancellationUser(CancellationActivity activity) {
        activity.jumpCancellation();
    }

    public static void startTimer(CancellationActivity activity) {
        activity.inittimer();
    }

    public static TextView getGetVerification(CancellationActivity activity) {
        return activity.getverification;
    }

    /**
     * 获取验证码
     */
    private void getVcode() {
        // The field holds the stored user name set in initData, trimmed here before validation.
        String verCodeStr = cancellation_phone_number.getText().toString().trim();
        boolean isPhoneNum = PhoneInfo.checkPhoneNumber(verCodeStr);
        // An invalid number only shows a toast, and no request is sent.
        if (!isPhoneNum) {
            ToastUtils.showfToast(this, "请输入正确的手机号");
            return;
        } else {
            TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
            stringStringTreeMap.put("mobile", verCodeStr);
            // The code request is signed over the mobile entry alone.
            String sign = PhoneInfo.getSign(new String[]{"mobile"}, stringStringTreeMap);

            if (!TextUtils.isEmpty(verCodeStr)) {
                //获取验证码
                Obtain.sendCancelAccountMobileCode(verCodeStr, sign, new NewUrlCallback() {
                    @Override
                    public void error(int code, String msg) {

                    }

                    @Override
                    public void success(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String status = object.getString("status");
                            // The countdown starts only on status "0". On any other status the
                            // button stays clickable and the server message is shown.
                            if (status.equals("0")) {
                                ToastUtils.showfToast(CancellationActivity.this, "验证码发送成功");
                                startTimer(CancellationActivity.this);
                            } else {
                                String message = object.getString("message");
                                ToastUtils.showfToast(CancellationActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }


    }

    private void inittimer() {

        // The countdown lasts 61 000 ms and ticks every 1 000 ms. Each tick shows the whole
        // seconds left by integer division, so 45 500 ms left shows "(45)".
        CountDownTimer countDownTimer = new CountDownTimer(61 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                getGetVerification(CancellationActivity.this).setText("验证码" + "(" + String.valueOf(millisUntilFinished / 1000) + ")");
                getGetVerification(CancellationActivity.this).setTextColor(getResources().getColor(R.color.bg_half_55));
                getGetVerification(CancellationActivity.this).setBackground(getResources().getDrawable(R.drawable.get_verification_code_gray));
                // The button is made unclickable on every tick, so no second code request can
                // start while the countdown runs.
                getGetVerification(CancellationActivity.this).setClickable(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button becomes clickable again and shows the resend
                // text. The gray background set during ticks is kept, and the listener is
                // registered again.
                getGetVerification(CancellationActivity.this).setClickable(true);
                getGetVerification(CancellationActivity.this).setText("重新发送");
                getGetVerification(CancellationActivity.this).setBackground(getResources().getDrawable(R.drawable.get_verification_code_gray));
                getGetVerification(CancellationActivity.this).setOnClickListener(CancellationActivity.this);
            }
        };
        countDownTimer.start();
    }


    private void jumpPage() {
        // The password is read without trimming, while the phone and code fields are read as they
        // stand too.
        pwdStr = pwd.getText().toString();
        cancellationPhoneStr = cancellation_phone_number.getText().toString();
        cancellationVcode = cancellation_verification_code.getText().toString();
        // Both the code and the password must be non-empty before the server check runs. Otherwise
        // only a toast appears.
        if (!TextUtils.isEmpty(cancellationVcode)&&!TextUtils.isEmpty(pwdStr)){
            checkpassword();
        }else{
            Toast.makeText(this, "验证码或密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void jumpCancellation(){
        // The hash is rebuilt from pwdStr. Only jumpPage changes pwdStr, so it matches the value
        // checkpassword just verified.
        String toString2MD5 = Md5Utils.string2MD5(pwdStr + "nanyuan");
        Intent intent = new Intent(CancellationActivity.this, CancellationUserActivity.class);
        // These extra keys must match the getStringExtra keys in
        // CancellationUserActivity.initData.
        intent.putExtra("md5pass",toString2MD5);
        intent.putExtra("mobile", cancellationPhoneStr);
        intent.putExtra("mob_code", cancellationVcode);
        startActivity(intent);
    }
}
