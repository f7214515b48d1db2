// Stand-in for Umeng Push (com.umeng.message): message tracking. Nothing is reported anywhere; the
// dismissed messages are only counted.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    /** How an alias change ends. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private static UTrack instance;
    private int dismissed;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /**
     * Only counted; Umeng's UTrack reports the dismissal to its server.
     */
    public void trackMsgDismissed(UMessage message) {
        dismissed++;
    }

    public int getDismissedCount() {
        return dismissed;
    }
}
