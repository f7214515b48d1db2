/*
 * Settings screen that binds rows of its layout to actions: clearing the cache after a
 * confirmation dialog, signing out, opening agreement, feedback, about and other screens, showing
 * a bottom share popup, and checking a server for a newer build that can be downloaded through
 * DownloadManager. `spUtils` and `touchUtils` are created in `initData` and then read by the
 * listeners, `onResume` and `dispatchTouchEvent`. The update check runs as an async callback that
 * parses the JSON reply and either shows a confirm dialog or a toast. Confirming the dialog
 * enqueues the download and saves its id in a private SharedPreferences file.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.Dropout;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.qqtotal.JetQQShareListener;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DataCleanManager;
import com.lx.lanxiang_android.athtools.utils.FragmentBuilder;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;
import com.lx.lanxiang_android.athtools.utils.VersionCode;
import com.lx.lanxiang_android.other.login.AgreementActivity;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.suke.widget.SwitchButton;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MySetActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "MySetActivity";
    /**
     * Clickable rows; all except `set_about` route through the shared `onClick` switch, so a new
     * row needs both a listener in `initListener` and a case there.
     */
    private RelativeLayout my_set_sweep, my_set_clean, set_feedback, my_set_back, set_about_us, set_share, set_agree, yhxy_parent, qualifications;
    private Button my_set_out;
    private SwitchButton my_set_internet;
    private SPUtils spUtils;
    private TextView my_set_cache;
    private RelativeLayout set_about;
    private int REQUEST_CODE = 1;
    /**
     * Created in `initData`; `dispatchTouchEvent` calls it on every touch without a null check.
     */
    private TouchUtils touchUtils;

    private ImageView yszc_read;
    private ImageView yhxy_read;

    @Override
    public int getViewId() {
        return R.layout.activity_my_set;
    }

    @Override
    public void initView() {
        my_set_sweep = findViewById(R.id.my_set_sweep);
        my_set_clean = findViewById(R.id.my_set_clean);
        set_feedback = findViewById(R.id.set_feedback);
        my_set_cache = findViewById(R.id.my_set_cache);
        my_set_out = findViewById(R.id.my_set_out);
        my_set_back = findViewById(R.id.my_set_back);
        my_set_internet = findViewById(R.id.my_set_internet);
        set_about_us = findViewById(R.id.set_about_us);
        set_share = findViewById(R.id.set_share);
        set_about = findViewById(R.id.set_about);
        qualifications = findViewById(R.id.qualifications);
        set_agree = findViewById(R.id.set_agree);
        yhxy_parent = findViewById(R.id.yhxy_parent);
        yszc_read = findViewById(R.id.yszc_read);
        yhxy_read = findViewById(R.id.yhxy_read);
        // `my_set_class` is declared further down as a plain `View`, not a `RelativeLayout` like
        // the other rows.
        my_set_class = findViewById(R.id.my_set_class);
    }

    @Override
    public void loadData() {
        if (isFinishing()) {
            return;
        }
    }


    @Override
    public void initData() {
        // The single preferences helper for this screen; `onResume` checks it for null because it
        // is only assigned here.
        spUtils = new SPUtils(this);
        // The sign-out button is visible only when logged in, so `outOn` is reachable only in that
        // state.
        if (spUtils.isLogin()) {
            my_set_out.setVisibility(View.VISIBLE);
        } else {
            my_set_out.setVisibility(View.GONE);
        }
        if (spUtils.isInternet()) {
            my_set_internet.setChecked(true);
        } else {
            my_set_internet.setChecked(false);
        }
        // Fills the cache label once on entry; it is refreshed again only after clearing.
        cache();
        touchUtils = new TouchUtils();
    }


    @Override
    public void initListener() {
        my_set_class.setOnClickListener(this);
        my_set_sweep.setOnClickListener(this);
        my_set_clean.setOnClickListener(this);
        my_set_out.setOnClickListener(this);
        set_feedback.setOnClickListener(this);
        my_set_back.setOnClickListener(this);
        set_about_us.setOnClickListener(this);
        set_share.setOnClickListener(this);
        set_agree.setOnClickListener(this);
        yhxy_parent.setOnClickListener(this);
        qualifications.setOnClickListener(this);

        // Every toggle writes straight back to preferences, so the stored flag always mirrors the
        // switch.
        my_set_internet.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    spUtils.setInternet(true);
                } else {
                    spUtils.setInternet(false);
                }
            }
        });
        // `set_about` has its own listener instead of a case in `onClick`, so the share popup
        // built there is never created for it.
        set_about.setOnClickListener(new View.OnClickListener() {               //检查更新
            @Override
            public void onClick(View view) {
                updata();
            }
        });
    }

    /**
     * Reads the total size string from `DataCleanManager` into the label; on any exception the
     * label keeps its previous text and the error is only logged.
     */
    private void cache() {                                                  //计算缓存大小
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            my_set_cache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm clears all cache, recomputes the size, dismisses the dialog and toasts; cancel only
     * dismisses. Both buttons close the same dialog shown by `CarryOutDialog.onShow`.
     */
    private void cleanCache() {
        LayoutInflater inflater = LayoutInflater.from(MySetActivity.this);
        View view = inflater.inflate(R.layout.dialogitem, null);
        TextView tui_confirm = view.findViewById(R.id.tui_confirm);
        TextView tui_remove = view.findViewById(R.id.tui_remove);
        CarryOutDialog.onShow(view, MySetActivity.this);
        tui_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCleanManager.clearAllCache(getApplicationContext());
                // Size is re-read after clearing so the label shows whatever remains, not an
                // assumed zero.
                try {String cacheSize = DataCleanManager.getTotalCacheSize(MySetActivity.this);
                    my_set_cache.setText(cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CarryOutDialog.onDismiss();
                Toast.makeText(MySetActivity.this, "缓存已清除", Toast.LENGTH_SHORT).show();
            }
        });
        tui_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
            }
        });
    }

    /**
     * Static so it can be started from any `Context` (the update dialog uses it). The request
     * shows a progress notification, is blocked on roaming, and saves to the app's external
     * Downloads directory under the name "downapp".
     */
    public static void downLoadApp(Context context, String url) {
        Toast.makeText(context, "请在通知栏查看下载进度", Toast.LENGTH_SHORT).show();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("app更新");
        request.setDescription("app正在下载");
        request.setAllowedOverRoaming(false);
        // An existing entry at this path inside the app's external files area is removed before
        // the new download is queued.
        File destinationInExternalFilesDir = context.getExternalFilesDir("Download/downapp");
        if (destinationInExternalFilesDir.exists()) {
            destinationInExternalFilesDir.delete();
        }
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "downapp");
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        long downId = downloadManager.enqueue(request);
        //存储下载id
        SharedPreferences sharedPreferences = context.getSharedPreferences("downloadapp", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("downloadid", downId);
        // `commit` writes synchronously, so the id is on disk before this method returns.
        edit.commit();
    }

    private void sweep() {     //扫一扫
    }


    /**
     * Shows the sign-out confirmation; only the confirm button changes state, the other just
     * dismisses.
     */
    private void outOn() {                   //退出登录后的dialog
        LayoutInflater inflater = LayoutInflater.from(MySetActivity.this);
        View view = inflater.inflate(R.layout.out_item, null);
        TextView tui_confirm = view.findViewById(R.id.tui_confirm);
        TextView tui_remove = view.findViewById(R.id.tui_remove);
        CarryOutDialog.onShow(view, MySetActivity.this);
        tui_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCleanManager.clearAllCache(getApplicationContext());
                Dropout dropout = new Dropout();
                // Sticky posting keeps the last `Dropout` event, so subscribers that register
                // after this point still receive it.
                EventBus.getDefault().postSticky(dropout);
                FragmentBuilder.getInstance().setInstance();
                Intent intent = new Intent(MySetActivity.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK starts the login screen in an emptied task, so
                // Back cannot return to signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The login flag is cleared after the login screen is started but before this
                // activity finishes.
                spUtils.setIsLogin(false);
                CarryOutDialog.onDismiss();
                finish();
            }
        });
        tui_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
            }
        });
    }

    /**
     * Public static entry point that only forwards to the private dialog builder.
     */
    public static void showUpdateDialog(Context context, String bv, String downUrl) {
        showUpdateConfirmDialog(context, bv, downUrl);
    }

    /**
     * Title is fixed; `innerVersion` becomes the message. The negative button has a null listener,
     * so it just closes the dialog with no download.
     */
    private static void showUpdateConfirmDialog(final Context context, final String innerVersion, final String downUrl) {        //是否更新
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(innerVersion)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downLoadApp(context, downUrl);
                    }
                }).setNegativeButton("以后再说", null).show();
    }

    /**
     * Signs a request containing only the province id, then asks `Obtain.getPreload` for the
     * preload data, which carries the newest version info.
     */
    private void updata() {              //网络检查更新
        // A `TreeMap` keeps parameters in key order, which `PhoneInfo.getSign` receives together
        // with the list of keys to sign.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("province_id", spUtils.getProvince());
        String sign = PhoneInfo.getSign(new String[]{"province_id"}, params);
        Obtain.getPreload(spUtils.getProvince(), sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getSubject(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String status = jsonObject.getString("status");
                    // Only status "0" is handled; any other status shows nothing at all.
                    if (status.equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject new_version = data.getJSONObject("new_version");
                        String down_url = new_version.getString("down_url");
                        String force_update = new_version.getString("force_update");
                        String new_version1 = new_version.getString("new_version");
                        // An empty download URL is treated as "already latest".
                        if (!down_url.equals("")) {
                            // Compared by string inequality, not by order: with server "11" and
                            // app "12" the dialog still appears; with "12" and "12" the toast
                            // appears instead.
                            if (!new_version1.equals(VersionCode.getAppVersionCode(MySetActivity.this))) {//与最新版不匹配则更新
                                showUpdateDialog(MySetActivity.this, "示例学堂", down_url);
                            } else {
                                ToastUtils.showfToast(MySetActivity.this, "已是最新版本");
                            }
                        } else {
                            ToastUtils.showfToast(MySetActivity.this, "已是最新版本");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int error, String msg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new JetQQShareListener());
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new JetQQShareListener());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时坐标
                touchUtils.setDownXY((int) ev.getX(), (int) ev.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                //当前移动距离
                int distance = touchUtils.getDirection((int) ev.getX(), (int) ev.getY());
                if (distance == 4) {
                    finish();
                }
                break;

            case MotionEvent.ACTION_UP:
                //清空历史数据
                touchUtils.actionUp();
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    //==============滑动退出===========end

    @Override
    public void onResume() {
        // Once `getReadYsxy` is true the `yszc_read` marker is hidden; nothing here shows it again
        // if the flag turns false.
        super.onResume();
        if (spUtils != null) {
            if (spUtils.getReadYsxy()) {
                yszc_read.setVisibility(View.GONE);
            }
        }
    }

    private View my_set_class;

    /**
     * Replaced with a new instance on every click handled by `onClick`.
     */
    public PopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        View view = LayoutInflater.from(MySetActivity.this).inflate(R.layout.popupwindow_share, null);

        RelativeLayout popu_share = view.findViewById(R.id.popu_share);
        LinearLayout weixinghaoyou = view.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = view.findViewById(R.id.pengyouquan);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (v.getId()) {
            case R.id.my_set_sweep:                  //扫一扫
                sweep();
                break;
            case R.id.my_set_clean://清除缓存
                cleanCache();
                break;
            case R.id.my_set_out:
                outOn();
                break;
            case R.id.my_set_back:
                finish();
                break;
            case R.id.set_feedback:                             //意见反馈
                Intent feedBackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedBackIntent);
                break;
            case R.id.set_about_us:                              //关于我们
                Intent abountIntent = new Intent(this, AboutActivity.class);
                startActivity(abountIntent);
                break;
            case R.id.set_share:                   //分享
                // With PopupWindow, outside touches dismiss it only when a background drawable is
                // set, so these three calls work together.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());

                popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
                // Shown full width at the bottom of the window; the row listeners are attached
                // after this call but still on the UI thread, before any tap can be handled.
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.set_agree:
                Intent agreeIntent = new Intent(this, AgreementActivity.class);
                // The "type" extra is the only difference between this case and the next one; both
                // open `AgreementActivity`.
                agreeIntent.putExtra("type", "ysxy");
                startActivity(agreeIntent);
                break;
            case R.id.yhxy_parent:  //用户协议
                Intent yhxyIntent = new Intent(this, AgreementActivity.class);
                yhxyIntent.putExtra("type", "yhxy");
                startActivity(yhxyIntent);
                break;
            case R.id.qualifications://证照
                Intent intent = new Intent(this, QualificationsActivity.class);
                startActivity(intent);
                break;
            case R.id.my_set_class:
                Intent intent1 = new Intent(this, SettingActivity.class);
                startActivity(intent1);
                break;
        }
        // Tapping the popup's root area closes it without sharing.
        popu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same arguments as the other share button except the final int, 0 here and 1
                // there, which is the only thing that tells the two targets apart.
                WXShare.shareToWX(MySetActivity.this, "示例学堂", "https://cdn.app.example/static/app/ic-m.jpg", "https://www.app.example/share/downweb", "教师招聘、事业单位课程一应俱全，考试必备app！",0);
                popupWindow.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXShare.shareToWX(MySetActivity.this, "示例学堂", "https://cdn.app.example/static/app/ic-m.jpg", "https://www.app.example/share/downweb", "教师招聘、事业单位课程一应俱全，考试必备app！",1);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Returns null for null input; any drawable that is not a `BitmapDrawable` throws
     * `ClassCastException` at the cast.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }
}
