package com.lx.lanxiang_android.athtools.thridtools.valsafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Looper;

import com.lanberio.common.DBYHelper;
import com.lanberio.util.LanbeRioClient;
import com.lanberio.util.Unzip;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athtools.utils.FileDownloadHelper;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.testing.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the live-classroom tests need beyond AppDriver: time that passes on the device's clock
 * too (the SDK throttles chat and the downloader posts its progress on it), the system binding
 * the downloader's service, and a lesson as the course's lesson list hands it on.
 */
public final class LiveClassroomDriver {
    private LiveClassroomDriver() {
    }

    /**
     * From the launcher as a logged-in user: the splash is skipped to home, and what the home screen
     * sets up for the user is set up (the classroom SDK and the downloader, as
     * HomeActivity.delayLoad does). The lesson downloads of an earlier test are forgotten. Returns
     * the screen in front, from which the user goes on.
     */
    public static Activity startLoggedIn() throws Exception {
        AppDriver.loggedIn("1", "token0001", "13800000001");
        new SPUtils(AppDriver.app()).setNickName("张老师");
        Activity splash = AppDriver.launch(AppDriver.launcherIntent()).get();
        splash.findViewById(R.id.parent_skip).performClick();
        DBYHelper.getInstance().initDBY(AppDriver.app(), false, false);
        FileDownloadHelper.init(AppDriver.app());
        Field db = TasksManager.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(TasksManager.getImpl(), null);
        return splash;
    }

    /** The next start of the given screen, waiting up to timeoutMillis; other starts are passed over. */
    public static Intent started(Class<? extends Activity> screen, long timeoutMillis) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, timeoutMillis);
        return found[0];
    }

    /** Runs the main looper, its clock keeping up with real time, until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long start = System.currentTimeMillis();
        long last = start;
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            if (now - start > timeoutMillis) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(10, now - last)));
            last = now;
        }
        return true;
    }

    /** Plays the system's part when the downloader binds its service. */
    public static void bindDownloadService() {
        Application app = AppDriver.app();
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class)
                .onBind(new Intent(app, FileDownloadService.SeparateProcessService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    /**
     * A lesson the user downloaded earlier (as the downloading screen leaves it): its package
     * from the classroom's download server unpacked where the downloads go, its task done.
     */
    public static void downloaded(StubServer server, String roomId, String name) throws Exception {
        String url = LanbeRioClient.getDownloadUrl(roomId, false);
        File zip = File.createTempFile(roomId, ".zip");
        try (InputStream in = new URL(ServerSetting.url(url)).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Unzip.unzip(zip, new File(LanbeRioClient.savePath + File.separator + LanbeRioClient.NORMAL_DIR));
        TasksManager.getImpl().addTask(url, name);
        TasksManager.getImpl().updateTaskStatus(url, 1);
    }

    /** A lesson of the course's lesson list, held in a live-classroom room. */
    public static MyCourseSubBeans.DataBean lesson(String id, String roomId, String roomType, String name) {
        MyCourseSubBeans.DataBean lesson = new MyCourseSubBeans.DataBean();
        lesson.setId(id);
        lesson.setZhibo_url(roomId);
        lesson.setRoom_type(roomType);
        lesson.setCourse_name(name);
        lesson.setIs_dianbo("0");
        lesson.setIs_col_course("0");
        return lesson;
    }

    /** The device's accelerometer, there before a screen asks for it. */
    public static void accelerometer() {
        shadowOf((SensorManager) AppDriver.app().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * The user turns the device on its side (300°, landscape): the accelerometer's reading goes to
     * the listeners registered for it. A device refuses a null listener; Robolectric's keeps it, so
     * it is dropped first.
     */
    public static void turnOnItsSide() {
        SensorManager sensors = (SensorManager) AppDriver.app().getSystemService(Context.SENSOR_SERVICE);
        sensors.unregisterListener((SensorEventListener) null);
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{8.49f, 4.9f, 0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
