/*
 * Shows the signed-in user's profile and lets them change it: nickname and phone from SPUtils,
 * WeChat binding state, an exam identity label and a server notice, each filled in by its own
 * signed request. The avatar change is a chain of steps. A tap on the avatar row checks storage
 * permission and opens a popup. Album or camera then feeds a crop intent, and a confirmed crop
 * uploads uploadFilePath to OSS under appdata/ plus uploadObject plus .png. A successful upload
 * builds the public URL on a worker thread, sends it to the server and saves it in SPUtils. The
 * OSS client exists only after loadData receives STS credentials, so uploads attempted earlier are
 * skipped. Leaving through the back row or back key posts a sticky MessageEvent with the nickname
 * and avatarUrl.
 */
package com.lx.lanxiang_android.other.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.CancellationActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.RePhoneActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.Login;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXLogin;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SDCardUtils;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.AliBeans;
import com.lx.lanxiang_android.other.login.beans.MessageEvent;
import com.lx.lanxiang_android.other.login.beans.UserInfobeans;
import com.lx.lanxiang_android.other.login.setting.SetNameActivity;
import com.lx.lanxiang_android.other.login.setting.ShippingActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick method serves every profile row and the three popup buttons, dispatching on the
 * clicked view's id.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "UserInfoActivity";
    private RelativeLayout user_info_change, nickname, address, avatar, user_info_account, userinfo_back, user_info_identity, user_info_wx,user_info_phone;
    private TextView user_info_content, user_info_cell, user_info_wxbind, user_info_username, user_info_identname;
    /**
     * Static and created in initData, so the static getPhotoFileName and getSpUtils return or use
     * null until an instance has run initData.
     */
    private static SPUtils spUtils;
    private ImageView user_avatar;
    /**
     * Request codes that onActivityResult switches on: album pick, camera capture, then crop
     * result.
     */
    public static final int PHOTO_ALBUM = 16;
    public static final int PHOTO_CAMERA = 17;
    public static final int PHOTO_RESULT = 18;
    /**
     * Full-screen popup with cancel, album and camera buttons, built in initData and shown by
     * showAvatarOptions.
     */
    private PopupWindow popupWindow;
    private RelativeLayout cancellation;
    private TextView cancel, album, camera;
    /**
     * Content or file Uri of the camera's temp.png, set by openCamera and passed to the crop step
     * when the capture returns.
     */
    private Uri imageUri;
    public File sdCardDir = null;
    /**
     * Replaced by each crop helper with the current milliseconds plus .png, so every crop gets a
     * fresh file name.
     */
    public String cropFileName = "temp_cropped.jpg";
    /**
     * Set in initView; used both as a File parent and by plain string concatenation in
     * startPhotoCrop, so those two name the same file only when this path ends with a separator.
     */
    public String sdCardPath = "";
    /**
     * Null until loadData's STS request succeeds; beginupload checks for null, and begindownload
     * runs only after an upload that needed a client.
     */
    private OSS oss;
    /**
     * Evaluated when the activity instance is constructed, from the app config.
     */
    private String endpoint = ServerSetting.url(APP.config.getOss_url());
    private String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private String AccessKeyId = "YOUR_STS_ACCESS_KEY_ID";
    private String AccessKeySecret = "YOUR_STS_ACCESS_KEY_SECRET";
    private String SecurityToken = "YOUR_SECURITY_TOKEN";
    /**
     * Static final, so it is read from APP.config once, when the class is first initialized; the
     * config must already be loaded by then.
     */
    private  static  final String  testBucket = APP.config.getOss_bucket();
    /**
     * File Uri that startPhotoCrop gives the crop activity as its output target.
     */
    private Uri outputUri;
    /**
     * uploadFilePath is the local file to upload, set by whichever crop helper ran last;
     * uploadObject is the OSS key stem; avatarUrl stays null until an upload in this visit
     * succeeds.
     */
    private String uploadFilePath, uploadObject, imagePath, avatarUrl;
    /**
     * Static progress dialog, shown when an upload starts and dismissed in the upload-failure or
     * avatar-update callbacks.
     */
    private static DialogUtils dialogUtils;
    /**
     * Used both for the runtime storage request and for the all-files settings screen;
     * onRequestPermissionsResult reacts only to the runtime request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001; // 申请权限标识
    private static final int REQUEST_PERMISSION_CODE_33 = 2;
    private static final String[] PERMISSIONS_STORAGE_33 = {Manifest.permission.READ_MEDIA_IMAGES};

    @Override
    public int getViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        user_info_change = findViewById(R.id.user_info_change);
        user_info_content = findViewById(R.id.user_info_content);
        nickname = findViewById(R.id.user_info_nickname);
        user_info_cell = findViewById(R.id.user_info_cell);
        user_info_wxbind = findViewById(R.id.user_info_wxbind);
        user_info_username = findViewById(R.id.user_info_username);
        address = findViewById(R.id.user_info_address);
        avatar = findViewById(R.id.user_info_avatar);
        user_avatar = findViewById(R.id.user_avatar);
        user_info_account = findViewById(R.id.user_info_account);
        cancellation = findViewById(R.id.cancellation);
        userinfo_back = findViewById(R.id.userinfo_back);
        user_info_wx = findViewById(R.id.user_info_wx);
        // Directory that holds the camera's temp.png and every crop output file.
        sdCardPath = SDCardUtils.getSDCardPath();
        sdCardDir = new File(sdCardPath);
        user_info_identity = findViewById(R.id.user_info_identity);
        user_info_identname = findViewById(R.id.user_info_identname);
        user_info_phone = findViewById(R.id.user_info_phone);
        // Registration makes the sticky login subscriber below receive a pending Login event right
        // away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Must come first: every later step in this method, and loadData, reads through spUtils.
        spUtils = new SPUtils(this);
        user_info_username.setText(spUtils.getNickName());
        user_info_cell.setText(PhoneInfo.getPhone(spUtils.getUserName()));
        // Computed once per activity instance, so every upload during one visit reuses the same
        // key; user id 42 gives 42/app/head/ followed by a 17-digit timestamp, uploaded as
        // appdata/42/app/head/<stamp>.png.
        uploadObject = getPhotoFileName();
        initOSS();
        // An empty stored avatar URL shows the bundled default picture instead of loading through
        // Glide.
        if (!spUtils.getUserAvatar().equals("")) {
            Glide.with(this).load(spUtils.getUserAvatar())
                    .transform(new GlideCircleTransform(this))
                    .into(user_avatar);
        } else {
            user_avatar.setImageResource(R.mipmap.mrtx_photo2);
        }
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        //设置窗口布局
        View popupView = LayoutInflater.from(this).inflate(
                R.layout.userinfo_popuwindow, null);

        cancel = popupView.findViewById(R.id.cancel);
        album = popupView.findViewById(R.id.album);
        camera = popupView.findViewById(R.id.camera);
        // MATCH_PARENT in both directions makes the popup cover the whole window;
        // setBackgroundAlpha dims the activity while it shows.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);//设置主体布局
        cancel.setOnClickListener(this);
        album.setOnClickListener(this);
        camera.setOnClickListener(this);
        // Both calls start network requests whose callbacks fill the notice row and the identity
        // label when they return.
        prompt();
        saveexam();
    }

    private void initOSS() {
    }

    @Override
    public void initListener() {
        // The WeChat row is left out here; loadData attaches its listener only when no unionid is
        // stored.
        nickname.setOnClickListener(this);
        address.setOnClickListener(this);
        avatar.setOnClickListener(this);
        user_info_account.setOnClickListener(this);
        userinfo_back.setOnClickListener(this);
        user_info_identity.setOnClickListener(this);
        user_info_phone.setOnClickListener(this);
        cancellation.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // An empty unionid means not bound: the row stays enabled and clickable; otherwise it is
        // disabled and shows the bound label.
        String wxunionid = spUtils.getWxunionid();//是否绑定了微信unionid
        if (!wxunionid.equals("")) {
            user_info_wxbind.setText("已绑定");
            user_info_wx.setEnabled(false);
        } else {
            user_info_wx.setEnabled(true);
            user_info_wxbind.setText("未绑定");
            user_info_wx.setOnClickListener(this);
        }
        // The TreeMap and the key array give PhoneInfo.getSign the field names and values for the
        // signature sent with the request.
        TreeMap<String, String> stringStringTreeMap1 = new TreeMap<>();
        stringStringTreeMap1.put("user_id", spUtils.getUserID());
        stringStringTreeMap1.put("token", spUtils.getUserToken());
        String[] data = new String[]{"user_id", "token"};
        String sign1 = PhoneInfo.getSign(data, stringStringTreeMap1);

        // Fetches temporary STS credentials; only a response whose status is "0" builds the OSS
        // client.
        Obtain.getalitoken(spUtils.getUserID(),spUtils.getUserToken(), sign1, new NewUrlCallback() {
            @Override
            public void success(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        AliBeans userInfobeans = JSON.parseObject(info, AliBeans.class);
                        if (userInfobeans.getStatus() == 0) {
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                    userInfobeans.getData().getAccessKeyId(),
                                    userInfobeans.getData().getAccessKeySecret(),
                                    userInfobeans.getData().getSecurityToken());
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSLog.enableLog();
                            // From here beginupload can run; if the request fails or returns
                            // another status, oss stays null and avatar crops end without an
                            // upload.
                            oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int httpCode, String errorInfo) {

            }
        });

    }
    /**
     * Sticky on the main thread: a Login posted before registration is delivered at register time,
     * and each one re-fetches the identity label.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void login(Login name) {
        saveexam();
    }

    /**
     * Confirm opens RePhoneActivity and finishes this screen; the other button only closes the
     * dialog.
     */
    private void rePhone() {
        View view = LayoutInflater.from(this).inflate(R.layout.phone_dialog_item,null);
        TextView tui_confirm = view.findViewById(R.id.tui_confirm);
        TextView tui_remove = view.findViewById(R.id.tui_remove);
        CarryOutDialog.onShow(view,this);
        tui_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserInfoActivity.this, RePhoneActivity.class);
                startActivity(intent);
                CarryOutDialog.onDismiss();
                finish();
            }
        });

        tui_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarryOutDialog.onDismiss();
            }
        });

    }

    /**
     * Sends an empty field list for the signature, then copies the exam_type and province
     * id-to-name objects into the shared HomeActivity.examMap.
     */
    private void saveexam() {//获取考试类型和省份并显示用户身份
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        String[] dataSif = new String[]{};
        String signIf = PhoneInfo.getSign(dataSif, stringStringTreeMap);

        Obtain.getUsertype(signIf, new NewUrlCallback() {
            @Override
            public void success(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject exam_type = data.getJSONObject("exam_type");
                    JSONObject province = data.getJSONObject("province");
                    JSONObject subject = data.getJSONObject("subject");
                    JSONObject exam_level = data.getJSONObject("exam_level");
                    // Both objects go into one map, so a province id equal to an exam-type id
                    // replaces that entry.
                    Iterator<String> sIterator = exam_type.keys();
                    while (sIterator.hasNext()) {
                        String key = sIterator.next();
                        HomeActivity.examMap.put(key, exam_type.getString(key));
                    }
                    Iterator<String> sIterator1 = province.keys();
                    while (sIterator1.hasNext()) {
                        String key = sIterator1.next();
                        HomeActivity.examMap.put(key, province.getString(key));
                    }
                    // The label is set only when the stored exam type is known; a missing data
                    // object or key throws JSONException and leaves the label unchanged.
                    if (HomeActivity.examMap.get(spUtils.getExamType()) != null) {
                        // A name containing that marker is shown alone; otherwise province name, a
                        // dash, then exam name, so province name A and exam name B show as A-B.
                        if (HomeActivity.examMap.get(spUtils.getExamType()).contains("公务员国考")) {
                            user_info_identname.setText(HomeActivity.examMap.get(spUtils.getExamType()));
                        } else {
                            user_info_identname.setText(HomeActivity.examMap.get(spUtils.getProvince()) + "-" + HomeActivity.examMap.get(spUtils.getExamType()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int httpCode, String errorInfo) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        String Camera = Manifest.permission.CAMERA;
        switch (v.getId()) {
            // Opens the exam-type picker with type 2.
            case R.id.user_info_identity:
                Intent intent1 = new Intent(UserInfoActivity.this, ExamTypeActivity.class);
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
            // avatarUrl is null here unless an avatar was changed during this visit, and the
            // sticky event carries it as is.
            case R.id.userinfo_back:
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setName(spUtils.getNickName());
                messageEvent.setHeadimgurl(avatarUrl);
                EventBus.getDefault().postSticky(messageEvent);
                finish();
                break;
            // This screen finishes after launching the nickname editor, so it is rebuilt on
            // return.
            case R.id.user_info_nickname://昵称
                startActivity(new Intent(this, SetNameActivity.class));
                finish();
                break;
            case R.id.user_info_address://地址管理
                Intent intent = new Intent(this, ShippingActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            // A flag is stored in SPUtils before the WeChat login starts.
            case R.id.user_info_wx://绑定微信
                spUtils.setwxBind("1");
                WXLogin.doWeixinLogin(this);
                break;
            // Storage access must be granted before the popup opens; otherwise the request is
            // made, and only the runtime request path reopens the popup when it is granted.
            case R.id.user_info_avatar://用户头像
                if (checkStoragePermission() == true) {
                    showAvatarOptions();
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.user_info_phone:
                rePhone();
                break;
            case R.id.cancellation:
                Intent intent2 = new Intent(this, CancellationActivity.class);
                startActivity(intent2);
                break;
            case R.id.user_info_account://账号
                startActivity(new Intent(this, ChangeActivity.class));
                break;
            case R.id.cancel:
                setBackgroundAlpha(1f);
                popupWindow.dismiss();
                break;
            // Closes the popup first; when the media permission is missing, break skips the
            // picker, so the user taps album again after granting.
            case R.id.album://打开相册
                popupWindow.dismiss();
                setBackgroundAlpha(1f);
                // API 33 and up checks READ_MEDIA_IMAGES; older versions check
                // WRITE_EXTERNAL_STORAGE under request code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (checkSelfPermission( Manifest.permission.READ_MEDIA_IMAGES)
                            != PackageManager.PERMISSION_GRANTED ) {
                        requestPermissions(PERMISSIONS_STORAGE_33, REQUEST_PERMISSION_CODE_33);
                        break;
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        break;
                    }
                }
                try {
                    Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    albumIntent.setType("image/*");
                    startActivityForResult(albumIntent, PHOTO_ALBUM);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "没有找到相册！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.camera://打开相机
                popupWindow.dismiss();
                // Runtime camera permission applies from API 23; request code 111 is not handled
                // in onRequestPermissionsResult, so after granting the user taps camera again.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(this, Camera) != PackageManager.PERMISSION_GRANTED) {
                        //申请CAMERA权限
                        ActivityCompat.requestPermissions(this, new String[]{Camera}, 111);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                break;

        }

    }
    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor,
     * no DATA column or no rows.
     */
    private String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
        if (cursor != null) {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (dataIndex >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(dataIndex);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // temp.png is deleted and recreated so each capture starts from an empty file.
        File outputImage = new File(sdCardPath, "temp.png");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 7.0以下直接使用文件Uri
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below API 24 a file Uri is used; from 24 on, FileProvider needs the authority
            // package name plus .fileprovider to match a provider declared in the manifest.
            imageUri = Uri.fromFile(outputImage);
        } else {
            // 7.0及以上通过FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", outputImage);
        }
        Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photo.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera writes into imageUri instead of returning a bitmap, so onActivityResult crops
        // from imageUri.
        startActivityForResult(photo, PHOTO_CAMERA);
    }


    /**
     * Signs province_id and sends the stored province, exam type, exam level and subject to fetch
     * the mobile-change notice.
     */
    private void prompt() {//提示接口
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("province_id", spUtils.getProvince());
        String[] datas = new String[]{"province_id"};
        String sign = PhoneInfo.getSign(datas, stringStringTreeMap);
        Obtain.getPreload(spUtils.getProvince(), sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getSubject(), new NewUrlCallback() {
            @Override
            public void success(String info) {
                //json解析
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String msg = jsonObject.getString("status");
                    if (msg.equals("0")) {
                        UserInfobeans userInfobeans = JSON.parseObject(info, UserInfobeans.class);
                        String text = userInfobeans.getData().getModify_mobile_notice().getText();
                        // An empty notice hides the whole row; otherwise it is shown with the
                        // given text.
                        if (TextUtils.isEmpty(text)) {
                            user_info_change.setVisibility(View.GONE);
                        } else {
                            user_info_change.setVisibility(View.VISIBLE);
                        }
                        user_info_content.setText(text);
                        // The server sends the color without a hash, so ff0000 becomes #ff0000
                        // before Color.parseColor.
                        user_info_content.setTextColor(Color.parseColor("#" + userInfobeans.getData().getModify_mobile_notice().getColor()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int httpCode, String errorInfo) {
            }
        });
    }

    private void showAvatarOptions() {
        // Dims the activity to 0.8 alpha; the cancel and album buttons set it back to 1.
        setBackgroundAlpha(0.8f);
        popupWindow.showAtLocation(avatar, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The album case runs without checking resultCode; a cancelled pick arrives with null
        // data, and handleImageOnKitKat then does nothing.
        switch (requestCode) {
            case PHOTO_ALBUM://相册
                handleImageOnKitKat(intent);
                break;
            case PHOTO_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a confirmed capture is cropped; imageUri is the file openCamera
                    // created.
                    startPhotoCrop(imageUri);
                }
                break;
            case PHOTO_RESULT://裁剪结果
                // Uploads only when the crop was confirmed. The upload uses whatever uploadFilePath
                // the last crop helper set.
                if (resultCode == Activity.RESULT_OK) {
                    beginupload();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Static entry used from the upload callback to start the avatar update on a given instance.
     */
    public static void startDownload(UserInfoActivity userInfoActivity) {
        userInfoActivity.begindownload();
    }

    private void begindownload() {
        // Runs on a new thread; the public URL is built for the same appdata key that beginupload
        // wrote.
        new Thread(new Runnable() {  //异步
            @Override
            public void run() {
                setAvatarUrl(UserInfoActivity.this, oss.presignPublicObjectURL(getTestBucket(), "appdata/" + uploadObject+ ".png"));
                TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
                stringStringTreeMap.put("user_id", spUtils.getUserID());
                stringStringTreeMap.put("token", spUtils.getUserToken());
                String[] datas = new String[]{"user_id", "token"};
                String sign = PhoneInfo.getSign(datas, stringStringTreeMap);

                // Sends the new URL, signed over user_id and token, for the server to store as the
                // user's avatar.
                Obtain.getUserAvatar(spUtils.getUserID(), spUtils.getUserToken(),avatarUrl, sign, new NewUrlCallback() {
                    @Override
                    public void success(String info) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(info);
                            String msg = jsonObject.getString("status");
                            // Status "0" saves the URL in SPUtils and loads it into the circular
                            // avatar; any other status shows the failure toast. Both branches
                            // close the dialog.
                            if (msg.equals("0")) {
                                spUtils.setUserAvatar(avatarUrl);
                                Glide.with(UserInfoActivity.this).load(avatarUrl)
                                        .transform(new GlideCircleTransform(UserInfoActivity.this))
                                        .into(user_avatar);
                                ToastUtils.showfToast(UserInfoActivity.this, "修改成功");
                                dialogUtils.dismiss();
                            } else {
                                ToastUtils.showfToast(UserInfoActivity.this, "修改失败");
                                dialogUtils.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // After the try, so it runs even when the response does not parse; the
                        // dialog stays open in that case and on an HTTP error.
                        setBackgroundAlpha(1f);
                    }

                    @Override
                    public void error(int httpCode, String errorInfo) {

                    }
                });

            }
        }).start();
    }

    /**
     * Millisecond timestamp under the user id's app/head folder; needs spUtils created, so
     * initData must have run.
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        return spUtils.getUserID() + "/app/head/" + dateFormat.format(date);
    }

    public void beginupload() {
        // No client yet means no STS credentials; the method returns without showing the dialog or
        // uploading.
        if (oss == null) {
            return;
        }
        dialogUtils.show();
        // Uploads the local uploadFilePath under appdata/ plus uploadObject plus .png, the same
        // key begindownload signs.
        PutObjectRequest put = new PutObjectRequest(testBucket, "appdata/" + uploadObject+ ".png", uploadFilePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // Asynchronous; a success chains straight into startDownload, which updates the server and
        // the view.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                startDownload(UserInfoActivity.this);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Toasts are posted with runOnUiThread. A client error such as a network failure
                // and a service error can each show their own message.
                if(clientExcepion != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UserInfoActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                        }
                    });
                // 客户端异常，例如网络异常等
                clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UserInfoActivity.this,serviceException.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Closes the progress dialog after any failure, whichever exception types were
                // set.
                if (dialogUtils != null)
                    dialogUtils.dismiss();
            }

        });
    }

    /**
     * Crops into a new timestamped file, so the source, the camera's temp.png or a gallery item,
     * is never overwritten.
     */
    private void startPhotoCrop(Uri photoUri) {//裁剪封装
        cropFileName = System.currentTimeMillis() + ".png";
        File tempImage = new File(sdCardPath, cropFileName);
        try {
            if (tempImage.exists()) {
                tempImage.delete();
            }
            tempImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        outputUri = Uri.fromFile(tempImage);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 the crop app gets temporary read access to photoUri, which may be a
        // FileProvider content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(photoUri, "image/*");
        // aspectX and aspectY of 1 ask for a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("crop", "true");
        // 缩放
        intent.putExtra("scale", true);
        // The upload reads this path, which must name the same file as outputUri for the cropped
        // image to be sent.
        uploadFilePath = sdCardPath + cropFileName;
        intent.putExtra("output", outputUri);

        // 不需要返回数据
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 关闭人脸识别
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * Used only on API 23 when the picked image has a real file path; the output target is that
     * same file, so the crop overwrites it and the upload reads it back from path.
     */
    private void intPhotoCrop(String path) {//裁剪封装
        Uri photoUri = Uri.fromFile(new File(path));
        cropFileName = System.currentTimeMillis() + ".png";
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("crop", "true");
        // 缩放
        intent.putExtra("scale", true);
        // Here the upload path is the source path itself, unlike startPhotoCrop's new file.
        uploadFilePath = path;
        intent.putExtra("output", photoUri);

        // 不需要返回数据
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 关闭人脸识别
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = bgAlpha;
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the media-store row whose DATA equals the file's absolute path and returns its content
     * Uri; with no row, an existing file is inserted and the new Uri returned; a missing file
     * gives null.
     */
    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // 如果图片不在手机的共享图片数据库，就先把它插入。
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            } else {
                return null;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, including the MessageEvent this screen
        // posted on exit and any pending Login, so subscribers registering afterwards do not
        // receive them.
        EventBus.getDefault().removeAllStickyEvents();
        finish();
    }

    /**
     * 安卓4.4以后处理方法
     *
     * @param data
     */
    @TargetApi(19)
    private void handleImageOnKitKat(Intent data) {
        // Resolves the picked Uri to a file path where possible. A media document id such as
        // image:1234 gives the row selection _ID=1234; a numeric download id is looked up under
        // public_downloads; other content Uris are queried directly; file Uris give their path.
        imagePath = null;
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
            // data.getData() is not checked for null before use.
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String id = docId.split(":")[1];
                    //数据表里指定的行
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && TextUtils.isDigitsOnly(docId)) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                //普通方式处理
                imagePath = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                imagePath = uri.getPath();
            }
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            // Only API 23 with a resolved path crops in place through intPhotoCrop; every other
            // case crops the original Uri, and imagePath goes unused.
            if (currentapiVersion == android.os.Build.VERSION_CODES.M && imagePath != null) {
                intPhotoCrop(imagePath);
            } else {
                startPhotoCrop(uri);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The sticky MessageEvent is posted after super, with the same nickname and avatarUrl as
        // the back row.
        super.onBackPressed();
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setName(spUtils.getNickName());
        messageEvent.setHeadimgurl(avatarUrl);
        EventBus.getDefault().postSticky(messageEvent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the runtime storage request opens the popup on grant, and only the first result is
        // checked; the camera code 111 and the album codes 1 and 2 are ignored here.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showAvatarOptions();
            }
        }
    }

    private boolean checkStoragePermission() {
        // From API 30 on, storage access means all-files access; earlier versions need
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    // 申请权限
    private void requestStoragePermission() {
        // API 30 and up opens the app's all-files access settings page; onActivityResult has no
        // case for this code, so the user taps the avatar again afterwards. Exceptions from
        // starting it are swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PERMISSION_REQUEST_CODE);
            } catch (Exception e) {
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Static accessors expose fields to code that holds an activity reference.
     */
    public static DialogUtils getDialogUtils() {
        return dialogUtils;
    }

    public static String getTestBucket() {
        return testBucket;
    }

    public static OSS getOss(UserInfoActivity userInfoActivity) {
        return userInfoActivity.oss;
    }

    /**
     * Replaces the client that beginupload and begindownload use, and returns it.
     */
    public static OSS setOss(UserInfoActivity userInfoActivity,OSS oss) {
        userInfoActivity.oss = oss;
        return oss;
    }

    public static String getTag(UserInfoActivity activity) {
        return activity.TAG;
    }

    public static RelativeLayout getUserInfoChange(UserInfoActivity activity) {
        return activity.user_info_change;
    }

    public static String getEndpoint(UserInfoActivity userInfoActivity) {
        return userInfoActivity.endpoint;
    }

    public static TextView getUserInfoContent(UserInfoActivity activity) {
        return activity.user_info_content;
    }

    public static ImageView getUserAvatarView(UserInfoActivity activity) {
        return activity.user_avatar;
    }
    public static String getAvatarUrl(UserInfoActivity activity) {
        return activity.avatarUrl;
    }
    /**
     * Stores the URL that begindownload sends to the server and posts on exit, and returns it.
     */
    public static String setAvatarUrl(UserInfoActivity userInfoActivity,String url) {
        userInfoActivity.avatarUrl = url;
        return url;
    }

    public static TextView getUserInfoIdentname(UserInfoActivity activity) {
        return activity.user_info_identname;
    }
    /**
     * Null until an instance has run initData.
     */
    public static SPUtils getSpUtils() {
        return spUtils;
    }
    public static String getUploadObject(UserInfoActivity activity) {
        return activity.uploadObject;
    }
}
