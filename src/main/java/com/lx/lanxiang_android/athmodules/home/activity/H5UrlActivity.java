/*
 * Asks the server, through Obtain.getKfWindowUrl, for a page address derived from the user's
 * credentials and the intent's "url" extra. It then loads the returned address through
 * ServerSetting.url in an embedded WebView, with a loading dialog shown until the first page
 * finishes or the request fails. When the page opens a file input, a dialog offers the camera or
 * an image picker, and onActivityResult hands the chosen Uri back to the page through
 * uploadMessageAboveL. That callback is cleared after each delivery so the page is answered once
 * per chooser request. The back key walks the web history before leaving the screen.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5UrlActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
    private String TAG = "H5UrlActivity";
    /**
     * Taken from the intent and passed to the server request, not loaded directly.
     */
    private String url;

    private SPUtils spUtils;
    private DialogUtils dialogUtils;
    private RelativeLayout h5_url_back;

    @Override
    public int getViewId() {
        return R.layout.activity_h5_url;
    }

    @Override
    public void initView() {
    	webView = findViewById(R.id.h5_url_web);
    	h5_url_back = findViewById(R.id.h5_url_back);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        // The loading dialog stays up until the first page finishes or the URL request fails.
        dialogUtils.show();
        // Must run before getKfWindowUrl, which sends this field with the request.
        url = getIntent().getStringExtra("url");
        // The request starts before the settings below are applied. The page itself is loaded only
        // in the success callback.
        getKfWindowUrl();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A cached copy is used whenever one exists, even if it has expired; the network is used
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        // The first finished page dismisses the dialog, and the finally block then nulls
        // dialogUtils. Later pages and loadFailed see null and skip the dismiss.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    if (dialogUtils != null && dialogUtils.isShowing()) {
                        dialogUtils.dismiss();
                    }
                } catch (Exception e) {

                } finally {
                    dialogUtils = null;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;
            }
        });

        webView.getSettings().setDomStorageEnabled(true);
        // 2: compatibility mode, passive mixed content such as images may load, active content such as scripts is blocked
        webView.getSettings().setMixedContentMode(2);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }

    @Override
    public void initListener() {
    	h5_url_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.h5_url_back:
                finish();
                break;
        }
    }

    private void getKfWindowUrl() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("mobile", spUtils.getUserName());
        treeMap.put("from_type", "1");
        // All four sent fields are signed. from_type is "1" both in the map and in the call.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "mobile", "from_type"}, treeMap);
        Obtain.getKfWindowUrl(spUtils.getUserID(), spUtils.getUserToken(), spUtils.getUserName(), "1", sign, url, PhoneInfo.getDeviceType(this), PhoneInfo.getCurrentNetType(this), new NewUrlCallback() {
            @Override
            public void error(int statusCode, String error) {
                loadFailed();
            }

            @Override
            public void success(String json) {
                new StringBuilder().append("----客服url---").append(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only status "0" loads the page. Any other status, a transport error, or JSON
                    // missing "status" or "data" (getString throws) ends in loadFailed. Example:
                    // {"status":"1"} shows the toast.
                    if (jsonObject.getString("status").equals("0")) {
                        String data = jsonObject.getString("data");
                        webView.loadUrl(ServerSetting.url(data));
                    } else {
                        loadFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadFailed();
                }
            }
        });
    }

    /**
     * Dismisses the dialog only while it is still showing; the toast is shown in every case.
     */
    private void loadFailed() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismiss();
        }
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while one exists, and falls through to the normal
        // back handling once the history is empty.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pending page callback: set in onShowFileChooser, delivered and nulled in onActivityResult or
     * by the cancel button.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request codes that tell the picker result apart from the camera result in onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 128;
    private static final int FILE_CAMERA_RESULT_CODE = 129;
    private Uri imageUri;// 启动系统相机的Intent传递的图片地址
    private String cameraFielPath;// 系统相机拍摄后图片储存的地址

    //拍照或者文件管理获取图片
    private void openImageChooserActivity() {
        // The dialog can't be dismissed by back or an outside tap, so it closes only through an
        // item or the cancel button. The cancel button answers the page with null.
        new MaterialDialog.Builder(this).items(new String[]{"拍照", "照片选择"})
                .positiveText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                materialDialog.dismiss();
            }
        }).cancelable(false).canceledOnTouchOutside(false).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                if (i == 0) {
                    takeCamera();
                } else if (i == 1) {
                    takePhoto();
                }
            }
        }).show();
    }

    private void takeCamera() {
        cameraFielPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

        //创建   参数1：路径，参数2：文件名
        File file = new File(cameraFielPath, "temp.png");

        try {
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();//创建文件，它不会覆盖已经存在了的文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(file);
        } else {
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);
        }
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes into imageUri, and the result intent often carries
        // no data, which onActivityResult covers.
        i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(i, FILE_CAMERA_RESULT_CODE);
    }

    private void takePhoto() {
        // CATEGORY_OPENABLE limits results to Uris that can be opened as streams.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        new StringBuilder().append(requestCode).append("----------").append(resultCode).append("-----").append(imageUri);
        // Without a pending callback there is nothing to answer, so the result is ignored.
        if (uploadMessageAboveL == null) {
            return;
        }
        // A cancelled or failed pick answers the page with null and clears the callback.
        if (resultCode != RESULT_OK) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            return;
        }
        // The camera branch prefers a Uri in the result intent. If there is none and
        // hasFile(cameraFielPath) is true, imageUri is used. Otherwise the page receives an array
        // holding one null.
        if (requestCode == FILE_CAMERA_RESULT_CODE) {
            Uri result = null;
            if (intent != null && intent.getData() != null) {
                result = intent.getData();
            }
            if (result == null) {
                if (hasFile(cameraFielPath)) {
                    result = imageUri;
                }
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                uploadMessageAboveL = null;
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (intent != null) {
                intent.getData();
            }
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(intent);
            }
        }
    }

    /**
     * Returns false for a missing path and for any exception raised while checking.
     */
    public static boolean hasFile(String filePath) {
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
