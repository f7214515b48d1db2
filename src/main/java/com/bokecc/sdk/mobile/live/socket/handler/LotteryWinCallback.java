/*
 * Receives the viewer's own lottery result requested by LotteryCompleteListener and decides
 * whether to deliver the completed LotteryAction. On success it attaches the result and marks the
 * action as having a lottery. When DWLive's repetition flag is on, it also drops an action equal
 * to the last one stored. On error it logs. On either path, delivery is a LotteryDeliveryTask
 * posted on the SocketEventHandler's main-looper Handler.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.BaseCallback;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.LotteryWinInfo;

public class LotteryWinCallback implements BaseCallback<LotteryWinInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    final LotteryCompleteListener completeListener;

    final LotteryAction action;

    public LotteryWinCallback(LotteryCompleteListener lotteryCompleteListener, LotteryAction lotteryAction) {
        this.completeListener = lotteryCompleteListener;
        this.action = lotteryAction;
    }

    @Override
    public void onError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 556, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An error is logged and the action is still delivered, without the viewer's own result.
        ELog.e("SocketEventHandler", "registLotteryCompleteListener:" + message);
        // A null action means the event JSON failed to parse, so nothing is posted.
        if (this.action != null) {
            SocketEventHandler.getMainHandler(this.completeListener.handler).post(new LotteryDeliveryTask(this));
        }
    }

    @Override
    public void onSuccess(LotteryWinInfo lotteryWinInfo) {
        if (PatchProxy.proxy(new Object[]{lotteryWinInfo}, this, changeQuickRedirect, false, 557, new Class[]{LotteryWinInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.action != null) {
            this.action.setLotteryWinInfo(lotteryWinInfo);
            this.action.setHaveLottery(true);
            // The repeat check runs only on success; the error path posts without reading or
            // updating the stored action.
            if (DWLive.getInstance().getLotteryRepetition()) {
                LotteryAction lastAction = DWLive.getInstance().getLotteryAction();
                if (lastAction != null && lastAction.equals(this.action)) {
                    ELog.e("SocketEventHandler", "registLotteryCancelListener:LotteryAction repeats");
                    return;
                }
                // The stored action is what the next equal action is compared against and
                // rejected.
                DWLive.getInstance().setLotteryAction(this.action);
            }
            SocketEventHandler.getMainHandler(this.completeListener.handler).post(new LotteryDeliveryTask(this));
        }
    }
}
