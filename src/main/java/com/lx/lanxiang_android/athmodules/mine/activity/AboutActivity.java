package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.VersionCode;

/*
*
* 关于界面
* */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    private RelativeLayout about_back;
    //布局
    private RelativeLayout about_linear;
    //拨打电话
    private TextView about_phone;
    //版本信息
    private TextView about_nanyuan;
    //软件著作权
    private TextView about_about_copyright;

    @Override
    public int getViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        about_back = findViewById(R.id.about_back);
        about_linear = findViewById(R.id.about_linear);
        about_phone = findViewById(R.id.about_phone);
        about_nanyuan = findViewById(R.id.about_nanyuan);
        about_about_copyright = findViewById(R.id.about_about_copyright);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        //显示版本号
        String appVersionCode = VersionCode.getAppVersionCode(this);
        // The version string from VersionCode is shown after a fixed label and a single space.
        about_nanyuan.setText("蓝象 "+appVersionCode);
    }

    @Override
    public void initListener() {
        about_back.setOnClickListener(this);
        about_linear.setOnClickListener(this);
        about_phone.setOnClickListener(this);
        about_about_copyright.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog layout is inflated and its two buttons are wired on every click, whichever
        // row was tapped. Only the phone branch hands the layout to CarryOutDialog.onShow, so for
        // the other rows it is built but never displayed.
        View inflate = LayoutInflater.from(this).inflate(R.layout.about_dialog_item, null);
        TextView about_confirm = (TextView) inflate.findViewById(R.id.tui_confirm);
        TextView about_remove = (TextView) inflate.findViewById(R.id.tui_remove);
        switch (v.getId()){
            case R.id.about_back://返回
                finish();
                break;
            case R.id.about_linear://评分
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.about_phone://拨打电话

                CarryOutDialog.onShow(inflate,this);
                break;
            case R.id.about_about_copyright://软件著作权
                startActivity(new Intent(this,CopyrightActivity.class));
                break;
        }

        // Confirm opens the dialer first and then closes the dialog through CarryOutDialog's
        // static onDismiss, which is called on the class rather than on the inflated view.
        about_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(AboutActivity.this,"13000000000");
                CarryOutDialog.onDismiss();
            }
        });

        about_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarryOutDialog.onDismiss();
            }
        });
    }
    //拨打电话
    public static void callPhone(AboutActivity aboutActivity, String phone){
        // Forwards to the instance's private call, so the anonymous listener reaches it through an
        // explicit activity reference.
        aboutActivity.call(phone);
    }
    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is required.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
