// Stand-in for Umeng Push (com.umeng.message): in-app card messages. Cards come from Umeng's server,
// which is not reached here, so there is never a card to show and nothing is shown.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

public class InAppMessageManager {
    private static final InAppMessageManager instance = new InAppMessageManager();

    public static InAppMessageManager getInstance(Context context) {
        return instance;
    }

    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
    }
}
