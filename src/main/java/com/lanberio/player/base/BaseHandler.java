package com.lanberio.player.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanberio.callback.DBHandlerCallback;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of a player: engine events posted here reach the player's handleMessage.
 * The player is held weakly so a pending message does not keep a closed screen alive.
 */
public class BaseHandler extends Handler {
    private WeakReference<DBHandlerCallback> callback;

    public BaseHandler(DBHandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    public void sendMessage2Main(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        DBHandlerCallback cb = callback == null ? null : callback.get();
        if (cb != null) {
            cb.handleMessage(msg);
        }
    }

    public void destory() {
        removeCallbacksAndMessages(null);
        callback = null;
    }
}
