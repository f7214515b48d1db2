/*
 * Handles the "lottery_complete" socket event. It parses the first argument's JSON into a
 * LotteryAction with status 2 and reads its lotteryId, then asks DWLive for the viewer's own
 * lottery result. The LotteryWinCallback it creates keeps this listener and the action. When the
 * lookup finishes, that callback posts a LotteryDeliveryTask on the SocketEventHandler's
 * main-looper Handler, and the task hands the action to DWLiveListener.onLottery.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryCompleteListener implements Emitter.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * LotteryWinCallback reads this to reach the main-looper Handler, and LotteryDeliveryTask
     * reads the listener below to deliver the action.
     */
    final SocketEventHandler handler;

    final DWLiveListener listener;

    public LotteryCompleteListener(SocketEventHandler socketEventHandler, DWLiveListener listener) {
        this.handler = socketEventHandler;
        this.listener = listener;
    }

    @Override
    public void call(Object... args) {
        // When PatchProxy reports this call as supported, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 555, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Both stay null if parsing throws. The result request is still made with a null id, and
        // LotteryWinCallback then delivers nothing because its action is null.
        String lotteryId = null;
        LotteryAction lotteryAction = null;
        try {
            JSONObject json = new JSONObject(args[0].toString());
            lotteryAction = new LotteryAction(json);
            // Status 2 marks completion; the create and cancel handlers in SocketEventHandler use
            // 0 and 1.
            lotteryAction.setLotteryStatus(2);
            if (json.has("roomId")) {
                json.getString("roomId");
            }
            if (json.has("lotteryId")) {
                lotteryId = json.getString("lotteryId");
            }
        } catch (JSONException e) {
            ELog.e("SocketEventHandler", "registLotteryCompleteListener:" + e.getLocalizedMessage());
        }
        // Fetches the viewer's own lottery result before notifying the listener
        DWLive.getInstance().getLotteryOwn(lotteryId, new LotteryWinCallback(this, lotteryAction));
    }
}
