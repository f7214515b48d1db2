/*
 * Shows one image full screen in a zoomable PhotoView and turns the screen to follow the device.
 * initData loads the image from the file_url extra with Glide and registers an accelerometer
 * listener that posts orientation readings to a Handler, which picks portrait or one of the two
 * landscapes. onPause unregisters the listener and onResume registers it again. Tapping the image
 * closes the activity with no transition animation.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.OrientationSensorListener;

public class HotImgActivity extends BaseActivity {
    private String TAG = "HotImgActivity";
    private PhotoView hot_big_imgs;
     private OrientationSensorListener listener;
    private SensorManager sm;
    private Sensor sensor;
    private Handler handler;

    public static String getTAG(HotImgActivity activity) {
        return activity.TAG;
    }

    @Override
    public int getViewId() {
        // Both the no-title feature and the fullscreen flag are set here, before the layout id is
        // handed back.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_hot_img;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("file_url");
        Glide.with(this).load(url).into(hot_big_imgs);
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case OrientationSensorListener.ORIENTATION:
                        // arg1 carries the angle reading. For example, 120 gives reverse
                        // landscape, 300 gives landscape and 330 gives portrait. Readings from 135
                        // to 285, below 100 or exactly on a bound such as 315 leave the
                        // orientation unchanged.
                        int val = msg.arg1;
                        if (val>100&&val<135){
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

                        }else  if (val>285&&val<315){
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }else  if (val>315&&val<360){
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        sm = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);
        // Registered once here and again in each onResume, with onPause removing it in between.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        hot_big_imgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 for both animations makes the activity close without a transition.
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void initView() {
        hot_big_imgs = (PhotoView) findViewById(R.id.hot_big_imgs);
    }

    @Override
    public void onPause() {
        super.onPause();
        sm.unregisterListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }
}
