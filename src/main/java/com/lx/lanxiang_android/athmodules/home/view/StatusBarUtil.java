/*
 * Sets the status bar icon colour and, if asked, makes the bar transparent. initStatusBar is the
 * only public entry. On API 23 and above it calls StatusBarLightMode, which tries the vendor
 * window flag, then isFlymeOS, then the standard light-status-bar flag, and stops at the first
 * that applies. When fullscreen is requested, setTransStatusBar then runs and replaces the system
 * UI flags set earlier.
 */
package com.lx.lanxiang_android.athmodules.home.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Check the android_system version and set StatusBarLightMode or StatusBarDarkMode or StatusBarColor.<br>
 * 检测android系统版本并设置字体浅色或深色或不设置, 增加普通透明使用范围
 */
public class StatusBarUtil {

    /**
     * @return -> 小米, 1
     * -> 魅族, 2
     * -> 6.0以上, 3
     * -> 其他不设置字体颜色, 0
     */
    private static int StatusBarLightMode(Activity activity, boolean darkmode) {
        // The result code is returned, but initStatusBar does not use it.
        int result = 0;
        int sdk_int = Build.VERSION.SDK_INT;
        // The vendor flag is tried first. It returns false, without throwing, when the class or
        // method is missing, so other devices fall through.
        if (MIUISetStatusBarLightMode(activity.getWindow(), darkmode)) {
            result = 1;
        } else if (isFlymeOS()) {
            result = 2;
            StatusbarColorUtils.setStatusBarDarkIcon(activity, darkmode);
        } else if (sdk_int >= Build.VERSION_CODES.M) {
            // This replaces every other system UI flag. It sets dark icons only when darkmode is
            // true.
            activity.getWindow().getDecorView().setSystemUiVisibility(darkmode ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
            result = 3;
        }
        return result;
    }

    /**
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // The flag is passed as the mask in both calls, and only the value differs:
                    // the flag to set it, 0 to clear it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;

            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static boolean isFlymeOS() {
        // Detects the OS by looking for "flyme" in the build display id. An empty default means no
        // match.
        return (getMeizuFlymeOSFlag().toLowerCase().contains("flyme"));
    }

    private static String getSystemProperty(String property, String defaultValue) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            // get is static, so the clazz passed as receiver is ignored.
            return (String) getMethod.invoke(clazz, property, defaultValue);
        } catch (Exception e) {
            // Any reflection failure returns the caller's default instead of throwing.
            return defaultValue;
        }
    }

    private static String getMeizuFlymeOSFlag() {
        return getSystemProperty("ro.build.display.id", "");
    }

    private static void setTransStatusBar(Activity activity, boolean darkMode) {
        int sdk_int = Build.VERSION.SDK_INT;

        //获取并清空旧的状态栏flag状态
        Window window = activity.getWindow();
        // The translucent flags must be cleared, or setStatusBarColor below has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // This setting replaces whatever StatusBarLightMode set before. The LAYOUT flags let
        // content draw under the status bar.
        if (darkMode && sdk_int >= Build.VERSION_CODES.M) {//深色字体
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {//浅色字体
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        //自定义状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void initStatusBar(Activity activity, boolean darkMode, boolean isFullScreen) {

        int sdk_int = Build.VERSION.SDK_INT;

        //只有6.0以上才需要处理
        if (sdk_int >= Build.VERSION_CODES.M) {
            StatusBarLightMode(activity, darkMode);
            //若要沉浸状态栏则执行下行
            if (isFullScreen) {
                setTransStatusBar(activity, darkMode);
            }
        }
    }
}
