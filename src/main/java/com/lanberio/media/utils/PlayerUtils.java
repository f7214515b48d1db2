/*
 * Static helpers that read and change the system screen brightness, the current window's
 * brightness and the music-stream volume. SetLightness writes the value through Settings.System,
 * switching the brightness mode to manual first when automatic mode is on. It then applies the
 * same 0–255 value to the activity window, which still happens when the system write fails. The
 * volume helpers query AudioManager for STREAM_MUSIC, and setVoice clamps the requested index into
 * the range that getMaxVoice reports.
 */
package com.lanberio.media.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * 调整显示亮度，声音大小
 */

public class PlayerUtils {

    private static final String TAG = "PlayerUtils";

    public PlayerUtils() {
    }


    /**
     * 获取屏幕亮度
     *
     * @return
     */
    public static int GetLightness(Activity activity) {
        // Passing -1 as the default means a missing setting yields -1 instead of an exception, so
        // callers must handle a negative result.
        int lightness = android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);

        return lightness;
    }

    /**
     * 设置屏幕亮度
     *
     * @param lightness
     */
    public static void SetLightness(Activity activity, int lightness) {
        // The inner try only guards the system-settings write, so a failure there is logged and
        // the window brightness below is still applied; the outer try catches failures on the
        // window itself.
        try {
            try {
                // Automatic mode is switched to manual first so that the SCREEN_BRIGHTNESS value
                // written next is the one in effect.
                if (PlayerUtils.isAutoBrightness(activity)) {
                    PlayerUtils.stopAutoBrightness(activity);
                }
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, lightness);
            } catch (Exception settingsException) {
                Log.w(TAG, "无法写入系统亮度:" + settingsException.toString());
            }

            Window localWindow = activity.getWindow();
            WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
            // 0到1,调整亮度暗到全亮
            float f = lightness;
            // Window brightness is a fraction of 255, for example 128 gives 128/255 ≈ 0.50; zero
            // or negative input becomes 1, which gives 1/255 ≈ 0.004, so the window never receives
            // 0 or a negative value.
            if (f <= 0)
                f = 1;
            localLayoutParams.screenBrightness = (f / 255.0F);
            localWindow.setAttributes(localLayoutParams);
        } catch (Exception localException) {
            // Any failure while applying the window brightness is logged.
            Log.w(TAG, new StringBuilder().append("无法改变屏幕亮度:").append(localException.toString()).toString());
        }
    }


    /**
     * 获取媒体音量 (AudioManager.STREAM_MUSIC)
     *
     * @param audiomanage AudioManager
     * @return
     */
    public static int getCurrentVoice(AudioManager audiomanage) {
        int currentVoice = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVoice;
    }

    /**
     * 获取媒体音量最大值 (AudioManager.STREAM_MUSIC)
     *
     * @param audiomanage AudioManager
     * @return
     */
    public static int getMaxVoice(AudioManager audiomanage) {
        int maxVoice = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return maxVoice;
    }

    /**
     * 设置媒体音量大小
     *
     * @param audiomanage
     * @param index
     */
    public void setVoice(AudioManager audiomanage, int index) {
        // The index is clamped to 0..max: with a maximum of 15, an input of 20 becomes 15 and -3
        // becomes 0; flag 0 asks for no volume UI or sound.
        int maxVoice = PlayerUtils.getMaxVoice(audiomanage);
        if (index < 0){
            index=  0;
        }else if (index > maxVoice){
            index = maxVoice;
        }
        audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    /**
     * 检查当前系统是否开启了自动调节亮度功能
     */
    public static boolean isAutoBrightness(Activity activity) {
        ContentResolver localContentResolver = activity.getContentResolver();
        boolean automicBrightness = false;
        try {
            // Any failure while reading the mode leaves the result false, so callers treat an
            // unreadable mode as manual.
            automicBrightness = Settings.System.getInt(localContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception localException) {
            new StringBuilder().append("判断是否开启了自动亮度调节失败:").append(localException.toString());
        }
        return automicBrightness;
    }


    /**
     * 开启自动调节亮度
     *
     * @param activity
     */
    public static void startAutoBrightness(Activity activity) {
        // No exception handling here, so a failed settings write propagates to the caller, unlike
        // in SetLightness.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * 停止自动亮度调节
     *
     * @param activity
     */
    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

}
