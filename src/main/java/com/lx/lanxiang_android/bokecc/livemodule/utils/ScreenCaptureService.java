/*
 * Runs as a started foreground service whose only work is to post a persistent notification about
 * screenshot use. onCreate registers the notification channel on Android O and later, builds the
 * notification and promotes the service to the foreground. onBind returns null, so the service can
 * only be started, not bound.
 */
package com.lx.lanxiang_android.bokecc.livemodule.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lx.lanxiang_android.R;

public class ScreenCaptureService extends Service {
    /**
     * startForeground requires a non-zero id.
     */
    private static final int FOREGROUND_SERVICE_ID = 1;
    private static final String CHANNEL_ID = "your_channel_id"; // 替换为你的通知频道ID

    @Override
    public void onCreate() {
        super.onCreate();

        // 创建通知频道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are mandatory from O on; re-creating one with the same id on a later start
            // is harmless.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "截图",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        // 创建通知对象
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("蓝象")
                .setContentText("您正在使用截图")
                .setSmallIcon(R.mipmap.ic_m) // 替换为你的通知图标
                .build();

        // 启动前台服务，并传递通知对象
        startForeground(FOREGROUND_SERVICE_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
