/*
 * Shows the push-notification settings screen, with three switches whose state lives in SPUtils.
 * initView binds the views, and initData copies the stored flags into the switches. initData also
 * shows or hides the reminder and alias rows according to the push flag. initListener writes each
 * toggle back to SPUtils and then makes the matching call: PhoneInfo.setUmTag for the reminder
 * switch, Umeng PushAgent enable or disable for the push switch, and add, set or delete alias for
 * the alias switch. initData and initListener both need initView to have run, because they use the
 * view fields it assigns.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.suke.widget.SwitchButton;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.api.UPushAliasCallback;

/**
 * 推送设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "";
    private SPUtils spUtils;
    /**
     * Holds this activity so the anonymous listeners and SDK callbacks can pass it to
     * PushAgent.getInstance and ToastUtils.
     */
    private SettingActivity context;
    /**
     * my_set_class and alias_parent are the rows that depend on push being on, and return_parent
     * is the back button.
     */
    private RelativeLayout my_set_class, return_parent, alias_parent;
    private TextView title_bar_name;
    /**
     * my_set_remind mirrors isUmTag, push_switch mirrors getPush, and alias_switch mirrors
     * getAliasPush.
     */
    private SwitchButton my_set_remind, push_switch, alias_switch;

    @Override
    public int getViewId() {
        return R.layout.activity_push_setting;
    }

    @Override
    public void initData() {
        context = this;
        spUtils = new SPUtils(this);
        title_bar_name.setText("推送设置");
        // The switches are set from the stored flags rather than from any PushAgent state, so the
        // screen shows what was last saved locally.
        if (spUtils.isUmTag()) {
            my_set_remind.setChecked(true);
        } else {
            my_set_remind.setChecked(false);
        }
        if (spUtils.getAliasPush()) {
            alias_switch.setChecked(true);
        } else {
            alias_switch.setChecked(false);
        }

//友盟推送开 关
        if (spUtils.getPush()) {
            // When push is on, the reminder and alias rows are visible; otherwise they are GONE,
            // so their switches cannot be reached while push is off.
            push_switch.setChecked(true);
            my_set_class.setVisibility(View.VISIBLE);
            alias_parent.setVisibility(View.VISIBLE);
        } else {
            push_switch.setChecked(false);
            my_set_class.setVisibility(View.GONE);
            alias_parent.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        return_parent.setOnClickListener(this);
        my_set_remind.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    "---".concat(String.valueOf(isChecked));
                    // The flag is stored before PhoneInfo.setUmTag(spUtils) is called below, so
                    // that call is handed an SPUtils already holding the new value.
                    spUtils.setIsUmTag(true);
                } else {
                    "-sss--".concat(String.valueOf(isChecked));

                    spUtils.setIsUmTag(false);
                }
                PhoneInfo.setUmTag(spUtils);
            }
        });
        push_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    "---".concat(String.valueOf(isChecked));
                    // The stored flag and row visibility follow the switch at once; they do not
                    // wait for the enable callback.
                    spUtils.setPush(true);
                    my_set_class.setVisibility(View.VISIBLE);
                    alias_parent.setVisibility(View.VISIBLE);
                    PushAgent mPushAgent = PushAgent.getInstance(context);
                    // enable reports asynchronously, and the "开启推送" toast appears only in
                    // onSuccess.
                    mPushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.showToast(context, "开启推送");
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            String c = "失败" + s + "--" + s1;
                        }
                    });
                } else {
                    "-sss--".concat(String.valueOf(isChecked));
                    // Turning push off hides the dependent rows immediately, the reverse of the
                    // enabled branch, before disable reports back.
                    spUtils.setPush(false);
                    my_set_class.setVisibility(View.GONE);
                    alias_parent.setVisibility(View.GONE);
                    PushAgent mPushAgent = PushAgent.getInstance(context);
                    // The "关闭推送" toast is shown only when disable reports success.
                    mPushAgent.disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.showToast(context, "关闭推送");
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            String c = "失败" + s + "--" + s1;
                        }
                    });
                }
            }
        });
        alias_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    "---".concat(String.valueOf(isChecked));
                    // The stored user ID is used as the alias value, with the fixed alias type
                    // string passed unchanged to every alias call.
                    spUtils.setAliasPush(true);
                    PushAgent.getInstance(context).addAlias(spUtils.getUserID(), "kUMessageAliasTypeChaoge", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            String c = b + "---addAlias-----" + s;
                        }
                    });
                    // setAlias is issued right after addAlias with the same ID and type; the two
                    // calls are independent and neither waits for the other's callback.
                    PushAgent.getInstance(context).setAlias(spUtils.getUserID(), "kUMessageAliasTypeChaoge", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            String c = b + "----setAlias----" + s;
                        }
                    });
                } else {
                    "-sss--".concat(String.valueOf(isChecked));
                    spUtils.setAliasPush(false);
                    // Removing the alias uses the same user ID and type that were added, and the
                    // stored flag is cleared before the call returns.
                    PushAgent.getInstance(context).deleteAlias(spUtils.getUserID(), "kUMessageAliasTypeChaoge", new UPushAliasCallback() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
                }
            }
        });

    }

    @Override
    public void initView() {
        my_set_remind = findViewById(R.id.my_set_remind);
        push_switch = findViewById(R.id.push_switch);
        return_parent = findViewById(R.id.back_parent);
        my_set_class = findViewById(R.id.my_set_class);
        title_bar_name = findViewById(R.id.title_name);
        alias_switch = findViewById(R.id.alias_switch);
        alias_parent = findViewById(R.id.alias_parent);
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        // Only back_parent is registered with this listener, and a click on it just closes the
        // screen.
        switch (v.getId()) {
            case R.id.back_parent:
                finish();
                break;

        }
    }
}
