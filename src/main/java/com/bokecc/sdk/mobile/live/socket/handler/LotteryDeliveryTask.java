/*
 * A Runnable posted on the main-looper Handler that passes a completed lottery's action, already
 * filled in by LotteryWinCallback, to the listener held by the LotteryCompleteListener that
 * started the lookup.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

public class LotteryDeliveryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final LotteryWinCallback callback;

    public LotteryDeliveryTask(LotteryWinCallback lotteryWinCallback) {
        this.callback = lotteryWinCallback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.callback.completeListener.listener.onLottery(this.callback.action);
    }
}
