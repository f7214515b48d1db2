// Stand-in for Umeng Push (com.umeng.message): the service a push message is handed to. The app's
// subclass reads the message's JSON text from the Intent extra "body" in onMessage. PushAgent's
// deliverMessage hands it a message; a started service does the same with its Intent.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void deliver(Context base, Intent intent) {
        attachBaseContext(base);
        onMessage(this, intent);
    }
}
