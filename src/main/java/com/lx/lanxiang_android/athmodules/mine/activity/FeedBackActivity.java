/*
 * Lets a signed-in user write feedback text, attach images uploaded to Alibaba Cloud OSS, and
 * submit both to the server. loadData fetches temporary STS credentials and builds the OSS client,
 * so until that call succeeds oss stays null and picked images are ignored. Images are picked
 * through MultiImageSelector, and its result comes back in onActivityResult, which hands the path
 * to beginupload. After a successful upload, begindownload adds the image's public URL to
 * photoList and adds a thumbnail to feed_back_photo, and submitting sends the trimmed text with
 * photoList in string form.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SDCardUtils;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ThreadUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.AliBeans;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import me.nereo.multi_image_selector.MultiImageSelector;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    private String TAG = "FeedBackActivity";
    private RelativeLayout feed_back;
    private Button feed_back_submit;
    private LinearLayout feed_back_photo;
    private EditText feed_back_content;
    private ImageView feed_back_add;
    /**
     * Filled in initView from SDCardUtils; sdCardDir is a File wrapping the same path.
     */
    public File sdCardDir = null;
    public String sdCardPath = "";
    /**
     * Reset on every tap of the add button to the current milliseconds plus ".png".
     */
    public String tempFileName = "temp_cropped.jpg";
    /**
     * Path list returned by the selector; beginupload uploads only element 0 and then clears the
     * list.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Request code passed to the selector and matched in onActivityResult to recognise its result.
     */
    public static final int PHOTO_ALBUM = 0x10;
    public static final int PHOTO_RESULT = 0x12;
    /**
     * Evaluated when the activity object is constructed, so APP.config must already hold the OSS
     * URL.
     */
    private String endpoint = ServerSetting.url(APP.config.getOss_url());
    /**
     * Static, so it is read once when the class initialises, not for each activity instance.
     */
    private static final String testBucket = APP.config.getOss_bucket();
    private String uploadFilePath;
    /**
     * Key stem of the most recent upload; begindownload rebuilds the object URL from it, so it
     * must still match the object just uploaded.
     */
    private String uploadObject;
    /**
     * Null until loadData receives status 0; beginupload returns early while it is null.
     */
    private OSS oss;
    /**
     * Static so the static getPhotoFileName can reach it; initData must assign it before any key
     * is built.
     */
    private static SPUtils spUtils;
    /**
     * Public URLs of the attached images in attach order; ArrayList.toString sends them as "[u1,
     * u2]", or "[]" when there are none.
     */
    private List<String> photoList = new ArrayList<>();
    private String photoUrl;

    @Override
    public int getViewId() {
        return R.layout.activity_feed_back;
    }
    @Override
    public void initView() {
        feed_back_content = ((EditText) findViewById(R.id.feed_back_content));
        feed_back = ((RelativeLayout) findViewById(R.id.feed_back));
        feed_back_submit = ((Button) findViewById(R.id.feed_back_submit));
        feed_back_photo = ((LinearLayout) findViewById(R.id.feed_back_photo));
        feed_back_add = ((ImageView) findViewById(R.id.feed_back_add));
        sdCardPath = SDCardUtils.getSDCardPath();
        sdCardDir = new File(sdCardPath);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        uploadObject = getPhotoFileName();
        edit();
    }

    private void edit() {
        PhoneInfo.getHint("请填写10个字以上的描述以便我们提供更好的帮助",feed_back_content);
    }

    @Override
    public void initListener() {
        feed_back.setOnClickListener(this);
        feed_back_submit.setOnClickListener(this);
        feed_back_add.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // TreeMap keeps keys sorted, so the signature input order is token then user_id, whatever
        // order they are put in.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, map);
        Obtain.getalitoken(spUtils.getUserID(), spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void success(String json) {
                AliBeans data1 = JSON.parseObject(json,AliBeans.class);

                // Any other status, and the empty error callback, leave oss null, so uploads are
                // silently skipped.
                if (data1.getStatus() == 0){
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                            data1.getData().getAccessKeyId(), data1.getData().getAccessKeySecret(),
                            data1.getData().getSecurityToken());
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(5);
                    conf.setMaxErrorRetry(2);
                    OSSLog.enableLog();
                    // The client authenticates each request with the STS key id, secret and
                    // security token from the response.
                    oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
                }
            }
            @Override
            public void error(int code, String msg) {
            }
        });
    }

    /**
     * Builds "<userId>/app/feedback/<stamp>", where the stamp is 17 digits: year, month, day,
     * hour, minute, second, millisecond.
     */
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        return spUtils.getUserID() +"/app/feedback"+ '/' + dateFormat.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, and a null intent is skipped.
        if (requestCode == PHOTO_ALBUM){
            if (data != null){
                selectedPaths = data.getStringArrayListExtra("select_result");
                // beginupload reads element 0, so the selector's list must hold at least one path
                // once oss is set.
                beginupload();
                selectedPaths.clear();
                selectedPaths.removeAll(selectedPaths);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void beginupload() {
        if (oss == null) {
            return;
        }
        uploadObject = getPhotoFileName();
        // The object key is "appdata/" + stem + ".png"; begindownload must rebuild exactly this
        // string to find the object.
        PutObjectRequest put = new PutObjectRequest(testBucket, "appdata/"+uploadObject + ".png", selectedPaths.get(0));
        selectedPaths.clear();
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // The upload runs asynchronously and its callbacks arrive off the main thread, which is
        // why the toast and the view work are posted to the UI thread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest,PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String eTag = result.getETag();
                String requestId = result.getRequestId();
                // A thumbnail and URL are added only on success; a failure leaves photoList
                // unchanged.
                begindownload();
                runOnUiThread(() -> Toast.makeText(FeedBackActivity.this,"上传成功",Toast.LENGTH_SHORT).show());

            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException
                    serviceException) {

                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    String errorCode = serviceException.getErrorCode();
                    String requestId = serviceException.getRequestId();
                    String hostId = serviceException.getHostId();
                    String rawMessage = serviceException.getRawMessage();
                    }
            }
        });
    }
    // Shows the uploaded image as a thumbnail; tapping it removes the thumbnail
    private void begindownload() {
        final ImageView photoView = new ImageView(FeedBackActivity.this);
        // Builds the object's public URL from the bucket and the same "appdata/…png" key used in
        // beginupload.
        photoUrl = oss.presignPublicObjectURL(testBucket, "appdata/"+uploadObject + ".png");
        // A final copy is kept so the click listener removes this image's own URL even after later
        // uploads overwrite photoUrl.
        final String url = photoUrl;
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                photoList.add(photoUrl);
                // Thumbnails are 200×200 pixels with a 10-pixel left and 5-pixel top margin, laid
                // out in the feed_back_photo row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
                layoutParams.setMargins(10,5,0,0);
                photoView.setLayoutParams(layoutParams);
                Glide.with(FeedBackActivity.this).load(photoUrl).into(photoView);
                feed_back_photo.addView(photoView);
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feed_back_photo.removeView(photoView);
                // List.remove(Object) drops the first equal entry, so the submitted list keeps
                // matching the visible thumbnails.
                photoList.remove(url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.feed_back:
                finish();
                break;
            case R.id.feed_back_add:
                tempFileName =  System.currentTimeMillis()+".png";
                // Without the storage permission, this branch only requests it with code 1 and
                // does not open the picker.
                if(ContextCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(FeedBackActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                } else {
                    MultiImageSelector selector = MultiImageSelector.create();
                    selector.showCamera(false);
                    // Single-image mode with no camera entry; the chosen path returns through
                    // onActivityResult under PHOTO_ALBUM.
                    selector.single();
                    selector.start(this, PHOTO_ALBUM);
                    getPhotoFileName();
                }
                break;
            case R.id.feed_back_submit:
                String feed_content = feed_back_content.getText().toString().trim();
                // Length is counted after trimming, e.g. "  hello  " counts 5 characters and is
                // rejected with a toast.
                if (feed_content.length() < 10){
                    ToastUtils.showfToast(FeedBackActivity.this,"不能少于10个字");
                } else {
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("user_id", spUtils.getUserID());
                    treeMap.put("token", spUtils.getUserToken());
                    // Same sorted-key signature scheme as in loadData.
                    String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);
                    Obtain.getFeedBack(spUtils.getUserID(), spUtils.getUserToken(), spUtils.getUserName(), "1", feed_content, photoList.toString(), sign, new NewUrlCallback() {
                        @Override
                        public void success(String json) {
                            // The activity finishes before the toast is shown; the toast still
                            // uses this activity as its context.
                            finish();
                            ToastUtils.showfToast(FeedBackActivity.this,"提交成功");
                        }
                        @Override
                        public void error(int code, String msg) {

                        }
                    });
                }
                break;
        }
    }
}
