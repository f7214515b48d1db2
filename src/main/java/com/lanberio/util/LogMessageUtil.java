/*
 * Packs a room's buffered chat messages with device, package and time details into one JSON
 * payload, uploads it on a pool thread and leaves the caller's list empty.
 */
package com.lanberio.util;

import com.lanberio.bean.LogMessage;
import com.lanberio.bean.MessageBean;
import com.lanberio.common.DBYHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogMessageUtil {


    public static void getRoomInfo(final String roomId,final String uid,final List<MessageBean> melist) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Copies melist into a private list before building the payload, so the JSON holds
                // a snapshot and the caller's list can be cleared afterwards.
                List<MessageBean> messageBeans = new ArrayList<>();
                messageBeans.clear();
                messageBeans.addAll(melist);
                LogMessage roomData = new LogMessage();
                roomData.setRoomId(roomId);
                roomData.setUid(uid);
                roomData.setPackagename(DBYHelper.packagename);
                roomData.setPhoneInfo(CommonUtils.getDevInfo());
                roomData.setIp("");
                // A new formatter is created on the worker thread for each call; the pattern gives
                // a two-digit year and a 24-hour clock.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                roomData.setTimestamp(simpleDateFormat.format(new Date()));
                roomData.setMessage(messageBeans);
                String jsonResult = JsonUtils.GsonString(roomData);
                messageBeans.clear();
                // The caller's list is cleared only after serialization, so messages added to it
                // later start a fresh batch.
                if (melist != null) {
                    melist.clear();
                }
                try {
                    // Upload errors are only printed; by this point the messages are already
                    // cleared and are not kept for a retry.
                    DBYCrashHandler.uploadFile(Constants.LOG_UPLOAD_URL,"result",jsonResult);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
