/*
 * Splash screen that goes full-screen, runs a five-step countdown on a Timer, and then opens
 * HomeActivity or LoginActivity depending on login state before finishing. When the agreement flag
 * is set, it also records app start for push, loads a splash banner that can replace the image and
 * offer a tap-through, and sends a signed ad-check request. A launch Uri with course_id opens a
 * group-buy or course detail screen directly. All these routes leave through
 * gotoLoginOrMainActivity, which is reached from the countdown, the skip area, a banner tap and
 * onRestart.
 */
package com.lx.lanxiang_android.appmain;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupBuyActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ModelDetailActivity;
import com.lx.lanxiang_android.athmodules.home.beans.BannerBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    private String TAG = "MainActivity";
    private RelativeLayout parent_skip;
    private TextView main_imtent;
    private ImageView main_splash;
    /**
     * The value is decremented before it is shown. Ticks at 0, 1, 2, 3 and 4 seconds display 4, 3,
     * 2, 1 and 0, and navigation happens on the tick that reaches 0.
     */
    private int recLen = 5;//跳过倒计时5秒
    private int GLOBAL_BIG_FLAG_IS_SHOW_TEACHER_COMMENT = 0x0004;
    private Timer timer;
    private SPUtils spUtils;
    private LinearLayout jump_detatil;



    @Override
    public int getViewId() {
        /*获取全屏幕*/
        try {
            // Window setup is done here because getViewId runs before the layout is set. On API 28
            // and above, content may extend into the short-edge display cutout.
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            this.getWindow().setAttributes(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        hideBottomUIMenu();
        return R.layout.activity_main;
    }

    //隐藏虚拟按键,并且全屏
    private void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        int uiOptions = 3590;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void initView() {
        parent_skip = (RelativeLayout) findViewById(R.id.parent_skip);
        main_imtent = (TextView) findViewById(R.id.main_intent);
        main_splash = (ImageView) findViewById(R.id.main_splash);
        jump_detatil = (LinearLayout) findViewById(R.id.jump_detatil);

    }


    @Override
    public void initData() {
        // Publishes this activity through the static field that other code reads.
        APP.activity = MainActivity.this;
        //实例化
        spUtils = new SPUtils(this);
        // Push start, banner request and ad check are all skipped until the user has agreed.
        if (spUtils.isTAgree_first()) {
            PushAgent.getInstance(this).onAppStart();
            getAppBanner();
            adCheck();
        }
        //开始计时
        timer = new Timer();
        // TimerTask runs on the Timer's own thread, so the countdown text and the navigation are
        // posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        recLen--;
                        main_imtent.setText("跳过" + recLen);
                        if (recLen == 0) {
                            //取消计时
                            if (null != timer) {
                                // Stops further ticks so navigation happens only once; onStop also
                                // cancels the timer.
                                timer.cancel();
                            }
                            gotoLoginOrMainActivity();
                        }
                    }
                });
            }
        }, 0, 1000);


        // 获取Intent
        Intent intent = getIntent();
        // 获取Uri
       if (intent!=null){
           Uri uri = intent.getData();
           if (uri != null) {
               // 完整的url信息
               String url = intent.getDataString();
               // scheme部分
               String scheme = uri.getScheme();
               // host部分
               String host = uri.getHost();
               // Query部分
               String query = uri.getQuery();
               // 获取参数
               String id = uri.getQueryParameter("course_id");
               String group_id = uri.getQueryParameter("group_id");
               // These flags are cleared for any data Uri, before course_id is checked.
               APP.isJs=false;
               APP.isPay=false;
               if (id != null) {
                   Log.e("qpqp", id + "---参数的值-----" + group_id);
                   // With a group_id this opens GroupBuyActivity with both ids; without one it
                   // opens CourseDetalisActivity with just "id". Both use type "2". The splash is
                   // not finished here. The new screen stops it, which cancels the timer in
                   // onStop, and returning to it goes through onRestart.
                   if (group_id != null ) {
                       Intent intent1 = new Intent(this, GroupBuyActivity.class);
                       intent1.putExtra("course_id", id);
                       intent1.putExtra("group_id", group_id);
                       intent1.putExtra("type","2");
                       startActivity(intent1);
                   } else {
                       Intent intent1 = new Intent(this, CourseDetalisActivity.class);
                       intent1.putExtra("id", id);
                       intent1.putExtra("type","2");
                       startActivity(intent1);
                   }

               }
           }
       }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_skip:
                gotoLoginOrMainActivity();
                break;
        }
    }

    /**
     * Requires spUtils, which is created in initData. finish() removes the splash so Back does not
     * return to it.
     */
    private void gotoLoginOrMainActivity() {
        if (spUtils.isLogin()) {
            startActivity(new Intent(MainActivity.this, HomeActivity.class));
            main_imtent.setVisibility(View.GONE);
        } else {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            main_imtent.setVisibility(View.GONE);
        }
        finish();
    }

    @Override
    public void initListener() {
        parent_skip.setOnClickListener(this);
    }

    /*banner请求*/
    private void getAppBanner() {
        // The map values are read from the same SPUtils getters passed to Obtain.getAppBanner, so
        // the signature covers exactly what is sent.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("province_id", spUtils.getProvince());
        treeMap.put("exam_type", spUtils.getExamType());
        treeMap.put("adv_flag", "1");
        String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type", "adv_flag"}, treeMap);
        Obtain.getAppBanner(spUtils.getProvince(), spUtils.getExamType(), "1", sign, new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(String response) {
                Log.d(TAG, response);
                try {
                    // The tap-through is hidden first and shown again only for a list banner whose
                    // source_type is not "4".
                    jump_detatil.setVisibility(View.GONE);
                    JSONObject resObj = null;
                    resObj = new JSONObject(response);
                    String status = resObj.getString("status");
                    if (status.equals("0")) {
                        Object data = resObj.get("data");
                        // When data is an object, the bundled nanyuan image is shown. Otherwise
                        // the response is parsed as BannerBeans and only the first entry is used;
                        // an empty list leaves the default view unchanged.
                        if (data instanceof JSONObject){
                            JSONObject data1 = (JSONObject) data;
                            main_splash.setImageResource(R.mipmap.nanyuan);
                        }else{
                          BannerBeans  beans = JSON.parseObject(response, BannerBeans.class);
                          if (beans.getData().size()!=0){
                              Glide.with(getApplicationContext())
                                      .load(beans.getData().get(0).getBanner_img())
                                      .into(main_splash);
                              if (!"4".equals(beans.getData().get(0).getSource_type())){
                                  jump_detatil.setVisibility(View.VISIBLE);
                              }

                              jump_detatil.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      // Taps are ignored when the user is not logged in.
                                      if (!spUtils.isLogin()) return;
                                      String source_type = beans.getData().get(0).getSource_type();
                                      if (spUtils.isTAgree_first()) {
                                          // Opens HomeActivity and finishes the splash first.
                                          // After 800 ms the banner target is started on top of
                                          // it. The Handler is created in onClick on the main
                                          // thread, so the delayed run also happens there.
                                          gotoLoginOrMainActivity();
                                          new Handler().postDelayed(new Runnable() {
                                              public void run() {
                                                  jumpAppType(source_type, beans);
                                              }
                                          }, 800);
                                      }

                                  }
                              });
                          }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps source_type to a screen: "1" opens the H5 URL built with the user id and token, "2"
     * opens course detail with type "1", "3" opens model detail with motype "2", and "5" opens the
     * group with its title. Any other value, such as "4", does nothing.
     */
    private void jumpAppType(String source_type, BannerBeans beans) {
        switch (source_type) {
            case "1":
                String  url= Obtain.getH5Url(beans.getData().get(0).getH5_url(), spUtils.getUserID(), spUtils.getUserToken());
                Intent intent3 = new Intent(MainActivity.this, HomeWebActivity.class);
                intent3.putExtra("url", url);
                startActivity(intent3);
                finish();
                break;
            case "2":
                Intent intent2 = new Intent(MainActivity.this, CourseDetalisActivity.class);
                intent2.putExtra("id", beans.getData().get(0).getSource_id());
                intent2.putExtra("type","1");
                startActivity(intent2);
                finish();
                break;
            case "3":
                Intent intent4 = new Intent(MainActivity.this, ModelDetailActivity.class);
                intent4.putExtra("motype", "2");
                intent4.putExtra("id", beans.getData().get(0).getSource_id());
                startActivity(intent4);
                finish();
                break;
            case "5":
                //团队详情
                Intent intent5 = new Intent(MainActivity.this, GroupActivity.class);
                intent5.putExtra("id", beans.getData().get(0).getSource_id());
                intent5.putExtra("title", beans.getData().get(0).getTitle());
                intent5.putExtra("type","1");
                startActivity(intent5);
                finish();
                break;
            default:

                break;

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * All seven fields go into the signature, but only the type and the signature are passed to
     * Obtain.adCheck. The response is only logged.
     */
    private void adCheck() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("type", "2");
        treeMap.put("idfa", "");
        if (spUtils.isTAgree_first()) {
            treeMap.put("device_id", PhoneInfo.getLocalDeviceId(this));
            treeMap.put("android_id", null);
            treeMap.put("udid", PhoneInfo.getUDID(this));
        } else {
            treeMap.put("device_id", "");
            treeMap.put("android_id", "");
            treeMap.put("udid", "");
        }
        treeMap.put("union_id", PhoneInfo.getChannelId());
        treeMap.put("child_union_id", "0");
        String sign = PhoneInfo.getSign(new String[]{"type", "idfa", "device_id", "android_id", "udid", "union_id", "child_union_id"}, treeMap);
        Obtain.adCheck("2", sign, new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {
            }

            @Override
            public void success(String response) {
                Log.d(TAG, "---广告----" + response);
            }
        });
    }

    /**
     * Signs user_id and token and logs the response; errors are ignored.
     */
    private void notice() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);
        Obtain.syncNotice(spUtils.getUserID(), spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(String response) {
                Log.d(TAG, "---消息---" + response);

            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Coming back to the splash, for example from a deep-linked screen, skips the countdown and
     * navigates onward at once.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        gotoLoginOrMainActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the activity is not visible. A cancelled Timer cannot be
        // scheduled again, and onRestart navigates directly rather than starting a new countdown.
        if (timer != null) {
            timer.cancel();
        }
    }
}
