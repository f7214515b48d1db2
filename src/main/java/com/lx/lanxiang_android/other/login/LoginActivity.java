/*
 * Login screen: password login, plus entry points to password reset, registration, code login and
 * WeChat login, all gated by a protocol checkbox whose state is saved in SPUtils. Until the user
 * accepts the privacy dialog shown by agree(), accepting records a flag and runs delayLoad to
 * start the third-party SDKs. Declining opens showTip, which either closes the screen or reopens
 * the agreement. Password login hashes the password with a fixed suffix, signs mobile and md5pass,
 * calls Obtain.getLogin and hands the raw response to LoginDataHandle. The activity registers with
 * EventBus to receive the sticky ForgetBeans posted after a reset and prefill the phone.
 */
package com.lx.lanxiang_android.other.login;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberio.common.DBYHelper;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.util.LoginDataHandle;
import com.lx.lanxiang_android.athtools.cc.CCHelper;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.push.PushHelper;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXLogin;
import com.lx.lanxiang_android.athtools.utils.CacheUtils;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Crash;
import com.lx.lanxiang_android.athtools.utils.FileDownloadHelper;
import com.lx.lanxiang_android.athtools.utils.InitApp;
import com.lx.lanxiang_android.athtools.utils.Md5Utils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.Parties;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.SubmitDialog;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.athtools.utils.WeiBoHelper;
import com.lx.lanxiang_android.athtools.utils.X5InitUtils;
import com.lx.lanxiang_android.other.login.beans.ForgetBeans;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText login_phone_numer;
    private EditText login_password;
    private Button login;
    private TextView forget_password;
    private TextView quick_registration;
    private TextView login_verification_login;
    private TextView wxlogin;
    private TextView page_privacy;
    private String login_phone;
    private String login_psw;
    /**
     * Created in initData; the checkbox listener and the dialog callbacks all depend on it, so
     * they must not fire before initData.
     */
    private SPUtils spUtils;
    private String type;
    private String TAG = "LoginActivity";
    private View login_keyboard;
    /**
     * A new progress dialog is created on every login tap, and isReadyToRegister dismisses it when
     * validation fails.
     */
    private SubmitDialog dialogUtils;

    /**
     * Reset password, login, registration, code login and WeChat login all return early with a
     * toast unless this box is checked. The privacy and agreement links and the keyboard area are
     * not gated.
     */
    private CheckBox select_protocol;
    private TextView yhxy;

    @Override
    public int getViewId() {
        // Sets the status bar colour as a side effect of returning the layout id.
        getWindow().setStatusBarColor(getResources().getColor(R.color.lanxiang));
        return R.layout.login_item;
    }

    @Override
    public void initData() {

        spUtils = new SPUtils(this);
        Intent intent = getIntent();

        type = intent.getStringExtra("type");

        // Prefills the phone field with the saved user name when one exists.
        if (spUtils.getUserName() != null) {

            login_phone_numer.setText(spUtils.getUserName());
        }
        // The privacy dialog appears on each launch until the user taps accept in it, because only
        // that button sets the first-agreement flag.
        if (!spUtils.isTAgree_first()) {
            agree();
        }
        if (!spUtils.selectPro()) {
            select_protocol.setChecked(false);
        }
    }

    @Override
    public void initListener() {
        page_privacy.setOnClickListener(this);
        login.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        quick_registration.setOnClickListener(this);
        login_verification_login.setOnClickListener(this);
        wxlogin.setOnClickListener(this);
        login_keyboard.setOnClickListener(this);
        yhxy.setOnClickListener(this);
        // Every change to the checkbox is written straight to preferences.
        select_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                spUtils.setSelectPro(isChecked);
            }
        });

    }

    @Override
    public void initView() {
        login_phone_numer = (EditText) findViewById(R.id.login_phone_number);
        login_password = (EditText) findViewById(R.id.login_password);
        login = (Button) findViewById(R.id.login);
        forget_password = (TextView) findViewById(R.id.forget_password);
        quick_registration = (TextView) findViewById(R.id.quick_registration);
        login_verification_login = (TextView) findViewById(R.id.login_verification_login);
        wxlogin = (TextView) findViewById(R.id.wxlogin);
        login_keyboard = findViewById(R.id.login_keyboard);
        select_protocol = findViewById(R.id.select_protocol);
        select_protocol.setChecked(false);
        page_privacy = (TextView) findViewById(R.id.page_privacy);
        yhxy = findViewById(R.id.yhxy);
        // Registering here means a sticky ForgetBeans that was already posted is delivered as soon
        // as this runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background area hides the keyboard.
            case R.id.login_keyboard:
                hintKbTwo();
                break;
            case R.id.forget_password:
                if (!select_protocol.isChecked()) {
                    ToastUtils.showfToast(this, "请阅读并同意隐私政策");
                  return;
                }
                startActivity(new Intent(this, ForgetChangeActivity.class));
                break;
            case R.id.page_privacy:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.login:
                if (!select_protocol.isChecked()) {
                    ToastUtils.showfToast(this, "请阅读并同意隐私政策");
                    return;
                }
                // The dialog is shown before input validation. Every later path dismisses it: a
                // validation failure, the success callback and the error callback.
                dialogUtils = new SubmitDialog(this, R.style.CustomDialog);
                dialogUtils.show();
                login_phone = login_phone_numer.getText().toString().trim();
                login_psw = login_password.getText().toString().trim();
                if (isReadyToRegister(login_phone, login_psw)) {
                    // Appends the fixed suffix before MD5, which matches the scheme used by
                    // ForgetPswActivity.
                    String md5password = Md5Utils.string2MD5(login_psw + "nanyuan");
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("mobile", login_phone);
                    treeMap.put("md5pass", md5password);
                    // The signature covers the mobile and md5pass keys, with the values taken from
                    // the map.
                    String sign = PhoneInfo.getSign(new String[]{"mobile", "md5pass"}, treeMap);
                    Obtain.getLogin(login_phone, md5password, sign, new NewUrlCallback() {

                        @Override
                        public void success(final String data) {
                            // Hides the keyboard and passes the raw response to LoginDataHandle,
                            // which decides what happens next; the progress dialog is dismissed
                            // afterwards.
                            hintKbTwo();
                            LoginDataHandle.getInstance().setData(data, LoginActivity.this);
                            if (dialogUtils != null) {

                                dialogUtils.dismiss();
                            }
                        }

                        @Override
                        public void error(int code, String err) {
                            if (dialogUtils != null) {
                                dialogUtils.dismiss();
                            }
                            // Any transport error shows the same generic failure toast, whatever
                            // the code.
                            ToastUtils.showfToast(LoginActivity.this, "登录失败");
                        }
                    });
                } else {
                    dialogUtils.dismiss();
                }

                break;
            case R.id.quick_registration:
                if (!select_protocol.isChecked()) {
                    ToastUtils.showfToast(this, "请阅读并同意隐私政策");
                    return;
                }
                Intent intent = new Intent(this, RegisteredActivity.class);
                // Opens registration with a "type" extra of "1".
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.login_verification_login:

                if (!select_protocol.isChecked()) {
                    ToastUtils.showfToast(this, "请阅读并同意隐私政策");
                   return;
                }
                startActivity(new Intent(this, VerificationActivity.class));

                break;
            case R.id.wxlogin:
                if (!select_protocol.isChecked()) {
                    ToastUtils.showfToast(this, "请阅读并同意隐私政策");
                   return;
                }
                WXLogin.doWeixinLogin(this);
                break;
            case R.id.yhxy:
                // Reuses the intent variable declared in the registration case. Adding type "yhxy"
                // makes this open AgreementActivity differently from page_privacy, which sends no
                // extra.
                intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("type", "yhxy");
                startActivity(intent);
                break;
        }
    }

    /**
     * Does nothing unless the input method is active, a view has focus and that view has a window
     * token, so a call with nothing focused returns quietly instead of throwing.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Checks the phone first, then the password. The first failure shows its toast, dismisses
     * dialogUtils and returns false, so dialogUtils must be set before this is called. For
     * example, a valid phone with a bad password shows only the password toast.
     */
    private boolean isReadyToRegister(String phone, String psw) {
        boolean s_phone = PhoneInfo.checkPhoneNumber(phone);
        boolean s_psw = PhoneInfo.checkPassword(psw);
        if (!s_phone) {
            ToastUtils.showfToast(this, "请输入正确的手机号");
            dialogUtils.dismiss();
            return false;
        } else if (!s_psw) {
            ToastUtils.showfToast(this, "请输入正确的密码");
            dialogUtils.dismiss();
            return false;
        }
        return true;

    }
    /*用户协议*/
    private void agree() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.privacy_item, null);
        TextView privacy_not = inflate.findViewById(R.id.agree_dialog_not);
        TextView privacy_with = inflate.findViewById(R.id.agree_dialog_with);
        TextView privacy_serive = inflate.findViewById(R.id.privacy_serive);
        TextView privacy_agree = inflate.findViewById(R.id.privacy_agree);
        final ImageView yszc_read = inflate.findViewById(R.id.yszc_read);


        CarryOutDialog.onAgreeShow(inflate, this);

        try {
            // yszc_read is hidden once the read flag is set. The lookup is wrapped so that a
            // failure leaves the indicator at its layout default.
            boolean readYsxy = spUtils.getReadYsxy();
            if (readYsxy) {
                yszc_read.setVisibility(View.GONE);
            } else {
                yszc_read.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Declining closes this dialog and opens the follow-up tip from showTip.
        privacy_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
                showTip();
            }

        });
        // Accepting saves the first-agreement flag, so initData will not show the dialog again,
        // and then starts the SDKs.
        privacy_with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
                spUtils.setAgree_first(true);
                delayLoad();

            }
        });
        privacy_serive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", "yhxy");
                startActivity(intent);
            }
        });
        privacy_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                startActivity(intent);
                // Hides the indicator for this dialog only; the read flag is not written here.
                yszc_read.setVisibility(View.GONE);
            }
        });
    }

    /*延迟加载*/
    private void delayLoad() {

        // Everything runs in a single try, so an exception in any step skips all later steps. For
        // example, if X5InitUtils.init throws, then InitApp, WeiBoHelper, Crash, APP.sp and
        // FileDownloadHelper are never set up.
        try {
            //初始化微信
            APP.iwxapi = WXAPIFactory.createWXAPI(this, null);
//        将应用的appId注册到微信
            APP.iwxapi.registerApp(Parties.WX_APP_ID);
            //初始化多贝云直播sdk
            DBYHelper.getInstance().initDBY(APP.getInstance(), false, false);
            PushHelper.init(getApplicationContext());
            // 统计应用启动数据
            PushAgent.getInstance(getApplicationContext()).onAppStart();
            //在你的app全局调用初始化sdk方法
            CCHelper.init(APP.getInstance());
            X5InitUtils.init();
            InitApp.initOaid();
            WeiBoHelper.init(this);
            Crash.getInstance().init(getApplicationContext());
            APP.sp = getSharedPreferences("AccountSettings", Context.MODE_PRIVATE);
            FileDownloadHelper.init(APP.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the phone number posted by ForgetPswActivity on the main thread and puts it in the
     * phone field. Because the event is sticky, it is delivered even when it was posted before
     * this activity registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void forgetBeans(ForgetBeans forgetBeans) {
        login_phone_numer.setText(forgetBeans.getPhone());
    }

    /**
     * Second-chance dialog: "not" finishes this activity, while "with" dismisses the dialog and
     * calls agree() again. The user therefore cycles between the two dialogs until accepting or
     * leaving.
     */
    private void showTip() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.home_tips_dialog, null);
        TextView withTxt = inflate.findViewById(R.id.agree_dialog_with);
        TextView noTxt = inflate.findViewById(R.id.agree_dialog_not);

        noTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CarryOutDialog.onShow4(inflate, this);

        withTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
                agree();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen with an ACTION_MAIN/CATEGORY_HOME intent instead
        // of finishing, so this screen stays in its task. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //返回到home页面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Waits five seconds on a new thread, then fetches each entry of preload_papers. Each entry is
     * an array whose element 1 is the URL. Each response is saved to a file and its name is
     * recorded in spUtils.
     */
    private void downle(final JSONObject jsonObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Thread.sleep(5000);
                    try {
                        JSONArray preload_papers = jsonObject.getJSONArray("preload_papers");
                        for (int i = 0; i < preload_papers.length(); i++) {
                            JSONArray jsonArray = preload_papers.getJSONArray(i);
                            jsonArray.get(0);
                            Object o1 = jsonArray.get(1);


                            // The file name is the URL with every "/" removed; for example,
                            // "/a/b.json" becomes "ab.json".
                            final String fileName = o1.toString().replace("/", "");
                            TreeMap<String, String> treeMap = new TreeMap<>();

                            HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(o1.toString(), treeMap, new NewUrlCallback() {
                                @Override
                                public void success(String data) {


                                    CacheUtils.saveDataToFile(LoginActivity.this, data, fileName);

                                    spUtils.setFileName(fileName);

                                }

                                @Override
                                public void error(int code, String err) {

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
