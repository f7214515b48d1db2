/*
 * Opens a live room in a web view. initData builds a query string from the intent's extras, a
 * timestamp and fixed device and role values, then signs it with an MD5 of the query followed by
 * the app key. The signed room-entry address is loaded through ServerSetting.url, and the "more"
 * button hands the same address to the system browser. The image and full-screen buttons flip the
 * requested orientation and swap which header shows, and the landscape back bar returns to
 * portrait. onDestroy tears down the web view.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberio.util.EncryptUtils;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.PlayOfflineActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class MyHuiActivity extends BaseActivity implements View.OnClickListener {
    private String  TAG="MyHuiActivity";
    private WebView webView;
    private RelativeLayout my_back;
    private ImageView more;
    private TextView full_screen;
    private TextView my_hui_title;
    /**
     * Extra key under which startCustomizedOffinePlayBackActivity passes the room id to
     * PlayOfflineActivity.
     */
    private static final String ROOMID = "roomId";

    private ImageView my_hui_img;
    private RelativeLayout  my_hui_back,my_hui_rela;
    private RelativeLayout getMyHuiBack(){
        return  my_hui_back;
    }
    private RelativeLayout getMyHuiRela(){
        return  my_hui_rela;
    }
    private ImageView getMyHuiImg(){
        return  my_hui_img;
    }
    /**
     * Returns true when the current configuration is portrait. changeScreen reads true as the cue
     * to switch to landscape.
     */
    public  static  boolean  getOrientation(Context context){
        boolean isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        return  isLandscape;
    }

    public static   void startCustomizedOffinePlayBackActivity(Context context, String roomId) {
        Intent playbackIntent = new Intent(context, PlayOfflineActivity.class);
        playbackIntent.putExtra(ROOMID, roomId);
        context.startActivity(playbackIntent);
    }

    public String sign ;
    public String roomEnterUrl = "http://api.lanberio.com/api/v3/room/enter?";
    /**
     * Captured once, in milliseconds, when the activity object is constructed. The same value goes
     * into both the signed text and the URL.
     */
    public String timestamp = System.currentTimeMillis()+"";
    public String userRole = "2";
    public String playUrl;

    @Override
    public int getViewId() {
        return R.layout.activity_my_hui;
    }

    @Override
    public void initData() {
        Intent   intent=getIntent();
        String     appKey=intent.getStringExtra("appKey");
        String     nickname=intent.getStringExtra("nickname");
        String     partner=intent.getStringExtra("partner");
        String     roomId=intent.getStringExtra("roomId");
        String     uid=intent.getStringExtra("uid");
        String    title=intent.getStringExtra("title");
        my_hui_title.setText(title);


        // Keys are appended in alphabetical order and values are added as given. A null extra
        // appends the text "null". The sign covers this exact string, so reordering or adding a
        // field changes the sign.
        StringBuilder sbString = new StringBuilder();
        sbString.append("deviceType=");
        sbString.append("2");
        sbString.append("&");
        sbString.append("h5=");
        sbString.append("1");
        sbString.append("&");
        sbString.append("nickname=");
        sbString.append(nickname);
        sbString.append("&");
        sbString.append("partner=");
        sbString.append(partner);
        sbString.append("&");
        sbString.append("roomId=");
        sbString.append(roomId);
        sbString.append("&timestamp=");
        sbString.append(timestamp);
        sbString.append("&uid=");
        sbString.append(uid);
        sbString.append("&userRole=");
        sbString.append(userRole);
        // The app key is appended only to the hashed text and never appears in the URL.
        sign = EncryptUtils.MD5(sbString.toString()+appKey);
        // sbString is extended in place with "&sign=" and the hash, so playUrl is the base
        // address, then the query, then the sign.
        playUrl = roomEnterUrl +   sbString.append("&sign=").append(sign).toString();


        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Each entry fetches the page fresh instead of using cached content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(ServerSetting.url(playUrl));

    }

    @Override
    public void initListener() {
        my_back.setOnClickListener(this);
        my_hui_img.setOnClickListener(this);
        full_screen.setOnClickListener(this);
        // 系统浏览器打开直播间页面
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Any exception from parsing the address or starting the browser activity is
                // caught and ignored.
                try {
                    Uri uri = Uri.parse(playUrl);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // The back bar is visible only after switching to landscape. It restores portrait, shows
        // the normal header again and resets the icon.
        my_hui_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getMyHuiBack().setVisibility(View.GONE);
                getMyHuiRela().setVisibility(View.VISIBLE);
                getMyHuiImg().setImageResource(R.mipmap.fullscreen);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

    }

    @Override
    public void initView() {
        my_hui_rela=(RelativeLayout)findViewById(R.id.my_hui_rela);
        webView = (WebView) findViewById(R.id.my_webview);
        my_back = (RelativeLayout)findViewById(R.id.my_back);
        my_hui_title= (TextView)findViewById(R.id.my_hui_title);
        my_hui_img=(ImageView)findViewById(R.id.my_hui_img);
        my_hui_back=(RelativeLayout)findViewById(R.id.my_hui_back);
        more = (ImageView)findViewById(R.id.more);
        full_screen = (TextView)findViewById(R.id.full_screen);

    }

    @Override
    public void loadData() {

    }
    @Override
    public void onClick(View v) {

        // full_screen and my_hui_img share one toggle, so either one switches between the two
        // orientations.
        switch (v.getId()) {
            case R.id.my_back:
                finish();
                break;
            case R.id.full_screen:
            case R.id.my_hui_img:
                changeScreen();
                break ;

        }

    }
    public void changeScreen() {

        if(getOrientation(this)){  // 竖屏
            my_hui_img.setImageResource(R.mipmap.back);
            // In landscape the normal header is hidden and the back bar is shown. The image icon
            // becomes the back icon.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getMyHuiBack().setVisibility(View.VISIBLE);
            getMyHuiRela().setVisibility(View.GONE);
            // 全屏
        }else{ // 横屏
            my_hui_img.setImageResource(R.mipmap.fullscreen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getMyHuiRela().setVisibility(View.VISIBLE);
            getMyHuiBack().setVisibility(View.GONE);
            // 半屏
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the web view is not touched again after this
        // call.
        webView.removeAllViews();
        webView.destroy();
    }
}
