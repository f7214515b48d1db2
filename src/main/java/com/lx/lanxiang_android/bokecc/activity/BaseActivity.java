/*
 * Shared base for activities in this package. It asks once for screen-capture permission and
 * builds a CCShotter for each screenshot. It watches the accelerometer and, on a jolt while
 * already in landscape, pins the screen to sensor landscape. It also offers helpers for toasts,
 * navigation, full-screen windows and a signed course lookup. takeScreenShot and onActivityResult
 * share capturePending, projectionRequestInFlight and height: takeScreenShot records the height
 * and either captures at once or launches the permission request, and onActivityResult handles the
 * answer. onSensorChanged only receives readings after startSensor has registered the listener,
 * and onDestroy unregisters it.
 */
package com.lx.lanxiang_android.bokecc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.bokecc.livemodule.utils.CCShotter;
import com.lx.lanxiang_android.bokecc.livemodule.utils.ScreenCaptureService;
import com.lx.lanxiang_android.bokecc.livemodule.utils.StatusBarUtil;
import com.lx.lanxiang_android.bokecc.livemodule.view.CustomToast;
import com.lx.lanxiang_android.bokecc.vodmodule.utils.MultiUtils;

import java.util.TreeMap;

public abstract class BaseActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Replaced by a new instance on every capture, whether it is built from a fresh grant or from
     * an earlier one.
     */
    private CCShotter shotter;
    /**
     * Request code that onActivityResult matches to recognise the capture-permission answer;
     * results with other codes only reach the superclass.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    /**
     * True once a projection grant has been requested. While it stays true and no request awaits
     * its result, takeScreenShot builds a new shotter directly and skips the permission dialog.
     * Only a cancelled or failed result clears it.
     */
    public boolean capturePending = false;
    /**
     * True from launching the permission dialog until onActivityResult receives its answer,
     * whatever the answer is. While it is true, takeScreenShot returns at once, so only one dialog
     * is open at a time.
     */
    private boolean projectionRequestInFlight = false;
    private SensorManager sensorManager;
    /**
     * Time in milliseconds of the last accepted jolt; readings within 1000 ms of it cannot trigger
     * another orientation request.
     */
    private long lastSensorTime = 0;
    /**
     * Previous accelerometer reading per axis, truncated to int, used to measure the change since
     * the last event; all three start at zero.
     */
    private int mX, mY, mZ;
    /**
     * Last height passed to takeScreenShot. It is read when a grant arrives, so a delayed answer
     * still uses the most recent value.
     */
    private int height;

    /**
     * Static entry point so the Runnable posted by toastOnUiThread can reach the private
     * showToast.
     */
    public static void showToastFor(BaseActivity activity, String msg) {
        activity.showToast(msg);
    }

    @SuppressLint("WrongConstant")
    private Intent createScreenCaptureIntent() {
        // Looks the service up by its string name rather than through the Context constant; the
        // lint suppression above covers this.
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService("media_projection");
        return mediaProjectionManager.createScreenCaptureIntent();
    }

    private void showToast(String msg) {
        // Null or empty messages are dropped without showing anything.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        CustomToast.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    public boolean isMainThread() {
        // Compares the calling thread's looper with the main one. A thread without a looper gets
        // null and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }


    public interface littleCourseCallBack {
        void onSuccess(String data);

        void onError(int code, String msg);
    }

    /**
     * 根据课程id获取课程信息。内附返回方法。
     */
    public void getLittleCourse(String course_id, littleCourseCallBack callBack) {
        // The map of signed parameters goes to PhoneInfo.getSign together with the array of key
        // names. The course id is also passed on its own to Obtain.getLittleCourse.
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("course_id", course_id);
        // Both outcomes of the request are forwarded unchanged to the caller's callback, with no
        // thread switch here.
        Obtain.getLittleCourse(course_id, PhoneInfo.getSign(new String[]{"course_id"}, treeMap), new NewUrlCallback() {
            @Override
            public void error(int code, String message) {
                callBack.onError(code, message);
            }

            @Override
            public void success(String data) {
                callBack.onSuccess(data);
            }
        });
    }

    /**
     * Starts activity c with the given bundle's extras copied into the Intent.
     */
    public void go(Class c, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, c);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void hideActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    public boolean isPortrait() {
        int deviceOrinent = getApplicationContext().getResources().getConfiguration().orientation;
        // Any value but landscape counts as portrait, including ORIENTATION_UNDEFINED.
        return deviceOrinent != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // Cleared for every answer to this request, so a later takeScreenShot can proceed.
            projectionRequestInFlight = false;
            // RESULT_OK with null data falls through to the last branch, which clears
            // capturePending and shows the unknown-error toast.
            if (resultCode == RESULT_OK && data != null) {
                // The grant Intent is stored statically on CCShotter before the shotter is built,
                // so later shotters created with RESULT_OK can reuse it.
                CCShotter.setResultData(data);
                shotter = new CCShotter(BaseActivity.this, resultCode);
                // Uses the height stored by the takeScreenShot call that started the request, or
                // by a later call made while the dialog was open.
                shotter.setHeight(height);
                // The type follows the orientation at the moment the answer arrives, not at the
                // moment the screenshot was requested.
                if (isPortrait()) {
                    shotter.setType("portrait");
                } else {
                    shotter.setType("land");
                }
                shotter.startScreenShot(new CCShotter.OnShotListener() {
                    @Override
                    public void onFinish(String path) {
                        ToastUtils.showToast(BaseActivity.this, "截图已保存在相册中");
                    }
                });

            } else if (resultCode == RESULT_CANCELED) {
                capturePending = false;
                ToastUtils.showToast(BaseActivity.this, "权限拒绝");
            } else {
                capturePending = false;
                ToastUtils.showToast(BaseActivity.this, "未知错误");
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        // Events that carry no sensor are ignored.
        if (sensor == null) {
            return;
        }
        int sensorType = sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Readings are truncated toward zero, so 2.9 becomes 2 and -2.9 becomes -2 before the
            // change is measured.
            int x = (int) event.values[0];
            int y = (int) event.values[1];
            int z = (int) event.values[2];
            long curTime = System.currentTimeMillis();
            int absX = Math.abs(mX - x);
            int absY = Math.abs(mY - y);
            int absZ = Math.abs(mZ - z);
            int maxValue = MultiUtils.getMaxValue(absX, absY, absZ);
            // Example: previous (0, 9, 1) and new (3, 9, 1) give changes 3, 0 and 0. The largest,
            // 3, exceeds 2, so if more than 1000 ms have passed since the last accepted jolt, the
            // orientation is checked. A change of exactly 2 is not enough.
            if (maxValue > 2 && (curTime - lastSensorTime) > 1000) {
                int orientation = getResources().getConfiguration().orientation;
                lastSensorTime = curTime;
                // The request is set only when the screen is already landscape, which lets the
                // sensor flip between the two landscape directions; in portrait nothing changes.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
            // Stored for every accelerometer event, accepted or not, so the next change is
            // measured against the latest reading.
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    /**
     * Window features must be requested before the content view is set, so this belongs early in
     * onCreate. The flag hides the status bar, and the action bar is hidden too.
     */
    public void requestFullScreenFeature() {
        // 隐藏Activity横幅
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideActionBar();
    }

    /**
     * Colours the given activity's status bar black, then drops this activity's title and hides
     * its action bar. The same before-content rule applies to requestWindowFeature here.
     */
    public void requestStatusBarBlack(FragmentActivity fragmentActivity) {
        StatusBarUtil.setStatusBarColor(fragmentActivity, Color.BLACK);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        hideActionBar();
    }

    public void startSensor() {
        // Registers this activity for accelerometer events at UI rate. The manager is kept so that
        // onDestroy can unregister it.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void takeScreenShot(int height) {
        // Stored before the in-flight check, so a call made while the dialog is open still updates
        // the height used when its answer arrives.
        this.height = height;
        if (projectionRequestInFlight) {
            return;
        }
        // Once a grant has been obtained, captures immediately with RESULT_OK, relying on the
        // grant Intent passed earlier to CCShotter.setResultData.
        if (capturePending) {
            shotter = new CCShotter(BaseActivity.this, RESULT_OK);
            shotter.setHeight(height);
            if (isPortrait()) {
                shotter.setType("portrait");
            } else {
                shotter.setType("land");
            }
            shotter.startScreenShot(new CCShotter.OnShotListener() {
                @Override
                public void onFinish(String path) {
                    ToastUtils.showToast(BaseActivity.this, "截图已保存在相册中");
                }
            });
        } else {

            // The flag is set before the dialog result is known. A second call made before the
            // result arrives returns without capturing.
            capturePending = true;
            projectionRequestInFlight = true;
            Intent captureIntent = createScreenCaptureIntent();
            startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);

            // The foreground service is started from the application context in APP.context, in
            // the same step as the dialog and before the user has answered.
            Intent intent = new Intent(APP.context, ScreenCaptureService.class);
            ContextCompat.startForegroundService(APP.context, intent);

        }
    }

    @Override
    protected void onDestroy() {
        // sensorManager is null if startSensor was never called; otherwise the listener is removed
        // before the activity is torn down.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    public void toastOnUiThread(final String msg) {
        // Off the main thread, the toast is posted to the main looper through the static
        // showToastFor; on the main thread it is shown directly.
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastFor(BaseActivity.this, msg);
                }
            });
        } else {
            showToast(msg);
        }
    }

    /**
     * Starts cla with no extras.
     */
    public void go(Class cla) {
        Intent intent = new Intent(this, cla);
        startActivity(intent);
    }
}
