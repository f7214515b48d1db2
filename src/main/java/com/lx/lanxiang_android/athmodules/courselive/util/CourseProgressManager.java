/*
 * Tracks study time and playback progress for one course at a time through a shared instance. init
 * records the course, the player and the entry time, then starts a timer. Each timer tick is
 * passed to a Handler, which uploads the elapsed study seconds and the player's progress ratio.
 * getCurrentPosition fetches the saved resume point, and removeTask stops the timer and any
 * pending messages. The course fields and inRoomTime are shared by init, the timer path and the
 * upload callbacks, so init must run before uploads carry course data.
 */
package com.lx.lanxiang_android.athmodules.courselive.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONObject;

public class CourseProgressManager {
    /**
     * Created in init; the request methods fall back to APP.context when init has not run.
     */
    private SPUtils spUtils;

    private static CourseProgressManager manager;
    private MyHandler uploadTimeHandler;
    private Timer timer;
    private String course_id;
    private String course_name;
    private String playType;
    /**
     * Epoch seconds marking the start of the span not yet uploaded; reset after each successful
     * time upload.
     */
    private long inRoomTime;
    /**
     * Either a DWReplayPlayer or a DWIjkMediaPlayer; any other type gives no progress upload.
     */
    private Object player;
    private int study_time;

    static {
        // The shared instance is built when the class loads, so its no-argument Handler binds to
        // the looper of the thread that first uses the class.
        manager = new CourseProgressManager();
    }

    public CourseProgressManager() {
        uploadTimeHandler = new MyHandler();
        // Defaults to "2" until init overrides it; it is sent only with the study-time upload.
        playType = "2";
    }

    public static CourseProgressManager getInstance() {
        return manager;
    }

    public void init(Context context, String course_id, String course_name, Object player, String playType) {
        this.playType = playType;
        this.player = player;
        this.course_id = course_id;
        this.course_name = course_name;
        // Kept in epoch seconds so that uploadPlayTime can subtract it from its time reading.
        this.inRoomTime = System.currentTimeMillis() / 1000;
        this.spUtils = new SPUtils(context);
        // The timer runs on a daemon thread, and its task only posts messages to the handler.
        timer = new Timer(true);
        // 每 10 分钟上传一次学习时长
        timer.schedule(new UploadInRoomTimeTask(), 600000L, 600000L);
    }

    public void removeTask() {
        // timer is null before init, and the exception that causes is caught here; a cancelled
        // Timer cannot be rescheduled, so init must be called again to resume tracking.
        try {
            timer.cancel();
            uploadTimeHandler.removeMessages(1);
            uploadTimeHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传播放率
     */
    public void updateUserPlayRatio(long lastTime, long duration) {
        // Both values zero means there is no player data, so nothing is sent; a non-zero position
        // with zero duration is still sent with ratio 0.
        if (lastTime == 0 && duration == 0) {
            return;
        }
        try {
            long numberIndex = getPercent(lastTime, duration);
            // Positions arrive in milliseconds and are sent as whole seconds: 90000 of 360000
            // gives ratio 25, position 90 and duration 360.
            update(course_id, String.valueOf(numberIndex),
                    String.valueOf(lastTime / 1000), String.valueOf(duration / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long getPercent(long lastTime, long duration) {
        // Guards the division, which would throw ArithmeticException on a zero divisor.
        if (duration == 0) {
            return 0;
        } else {
            BigDecimal lastBig = new BigDecimal(lastTime);
            BigDecimal durBig = new BigDecimal(duration);
            // Rounds the quotient to two decimals before scaling, giving a whole percent: 1 of 3
            // gives 0.33 and so 33, and 2 of 3 gives 0.67 and so 67.
            return lastBig.divide(durBig, 2, BigDecimal.ROUND_HALF_UP).
                    multiply(new BigDecimal(100)).longValue();
        }

    }

    private void update(String course_id, String value, String currentPosition, String duration) {
        if (spUtils == null) {
            spUtils = new SPUtils(APP.context);
        }
        TreeMap<String, String> stringMap = new TreeMap<>();
        stringMap.put("user_id", spUtils.getUserID());
        stringMap.put("token", spUtils.getUserToken());
        stringMap.put("course_id", course_id);
        stringMap.put("play_ratio", value);
        // play_type is always "2" here, whatever the playType field holds; position and duration
        // are sent but are not among the signed keys.
        stringMap.put("play_type", "2");
        String[] keyName = {"user_id", "token", "course_id", "play_ratio", "play_type"};
        String sign = PhoneInfo.getSign(keyName, stringMap);
        Obtain.updateUserPlayRatio(spUtils.getUserID(), spUtils.getUserToken(), course_id, value,
                "2", sign, currentPosition, duration, new NewUrlCallback() {
                    @Override
                    public void success(String value) {
                    }

                    @Override
                    public void error(int code, String msg) {

                    }
                });
    }

    /**
     * 获取上一次的播放位置
     */
    public void getCurrentPosition(String course_id, GetLastPosition callback) {
        if (spUtils == null) {
            spUtils = new SPUtils(APP.context);
        }
        TreeMap<String, String> stringMap = new TreeMap<>();
        stringMap.put("user_id", spUtils.getUserID());
        stringMap.put("token", spUtils.getUserToken());
        stringMap.put("course_id", course_id);
        stringMap.put("play_type", "2");
        String[] keyName = {"user_id", "token", "course_id", "play_type"};
        String sign = PhoneInfo.getSign(keyName, stringMap);
        // Every outcome reaches the callback: status "0" with a stored position passes that
        // position in milliseconds, so "125" becomes 125000, while a zero position, a non-"0"
        // status, a parse failure or a request error all pass 0.
        Obtain.getCoursePlayPosition(spUtils.getUserID(), spUtils.getUserToken(), course_id, "2", sign, new NewUrlCallback() {
            @Override
            public void success(String value) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    String code = jsonObject.getString("status");
                    if (code.equals("0")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        String lastTime = object.getString("last_position_time");
                        if (!lastTime.equals("0")) {
                            int lastTimeSeconds = Integer.parseInt(lastTime);
                            callback.onsuccess(lastTimeSeconds * 1000);
                        } else {
                            callback.onsuccess(0);
                        }
                    } else {
                        callback.onsuccess(0);
                    }

                } catch (Exception e) {
                    callback.onsuccess(0);
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {
                callback.onsuccess(0);
            }
        });
    }

    public interface GetLastPosition {
        void onsuccess(long lastPosition);
    }


    /**
     * Handles messages on the looper it was created on, and only what == 1 triggers an upload.
     */
    public class MyHandler extends Handler {
        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                uploadPlayTime();
            }
        }
    }

    public class UploadInRoomTimeTask extends TimerTask {
        @Override
        public void run() {
            // Posting to the handler instead of uploading here moves the network work off the
            // Timer thread.
            Message msg = new Message();
            msg.what = 1;
            uploadTimeHandler.sendMessage(msg);
        }
    }

    public void uploadPlayTime() {
        if (spUtils == null) {
            spUtils = new SPUtils(APP.context);
        }
        // Span since inRoomTime, sent as study_seconds; inRoomTime moves only on a successful
        // upload, so the span of a failed upload is included in the next one.
        study_time = (int) ((Long.parseLong(TimerUtils.getTime()) - inRoomTime));
        TreeMap<String, String> stringMap = new TreeMap<>();
        stringMap.put("user_id", spUtils.getUserID());
        stringMap.put("token", spUtils.getUserToken());
        stringMap.put("course_id", course_id);
        stringMap.put("course_name", course_name);
        stringMap.put("study_seconds", String.valueOf(study_time));
        String[] keyName = {"user_id", "token", "course_id", "course_name", "study_seconds"};
        String sign = PhoneInfo.getSign(keyName, stringMap);
        Obtain.uploadPlayTime(spUtils.getUserID(), spUtils.getUserToken(), course_id, course_name,
                String.valueOf(study_time), sign, playType, new NewUrlCallback() {
                    @Override
                    public void success(String value) {
                        inRoomTime = System.currentTimeMillis() / 1000;
                    }

                    @Override
                    public void error(int code, String msg) {

                    }
                });
        //上层录播播放率上传
        long currentPosition = 0;
        long duration = 0;
        // The replay player reports getLastPosition and the media player getCurrentPosition, and
        // updateUserPlayRatio treats both as milliseconds; any other player leaves both at 0, so
        // nothing is sent.
        if (player instanceof DWReplayPlayer) {
            long lastTime = ((DWReplayPlayer) player).getLastPosition();
            long totleTime = ((DWReplayPlayer) player).getDuration();
            currentPosition = lastTime;
            duration = totleTime;
        } else if (player instanceof DWIjkMediaPlayer) {
            long lastTime = ((DWIjkMediaPlayer) player).getCurrentPosition();
            long totleTime = ((DWIjkMediaPlayer) player).getDuration();
            currentPosition = lastTime;
            duration = totleTime;
        }
        updateUserPlayRatio(currentPosition, duration);
    }
}
