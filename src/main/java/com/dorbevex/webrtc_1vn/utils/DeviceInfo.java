/*
 * Decides whether the device shows a software navigation bar, either by checking for hardware keys
 * or by reading a brand-specific settings key, and reads the system's navigation bar height.
 */
package com.dorbevex.webrtc_1vn.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public class DeviceInfo {

    public static boolean checkDeviceHasNavigationBar(Activity context)
    {
        boolean haveMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean haveBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // A device reporting neither a permanent menu key nor a back key is assumed to have an
        // on-screen bar.
        return !(haveMenuKey || haveBackKey);
    }

    public static boolean checkNavigation(String keyName,Activity context)
    {
        int state = 0;
        // For two brands the key is read from the secure settings table, for all others from the
        // global table; an absent key reads as 0.
        if (Build.BRAND.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("OPPO"))
        {
            state = Settings.Secure.getInt(context.getContentResolver(), keyName, 0);
        }else {
            state = Settings.Global.getInt(context.getContentResolver(), keyName, 0);
        }
        // Only a stored value of 1 gives false.
        return state != 1;
    }

    /**
     * Returns the settings key name that checkNavigation should read for this device's brand;
     * unmatched brands get the same default as the first branch.
     */
    public static String getDeviceInfo()
    {
        String navigation = "navigationbar_is_min";
        if (Build.BRAND.equalsIgnoreCase("HUAWEI")) {
            navigation = "navigationbar_is_min"; // 华为
        } else if (Build.BRAND.equalsIgnoreCase("XIAOMI")) {
            navigation = "force_fsg_nav_bar";    //小米
        } else if (Build.BRAND.equalsIgnoreCase("VIVO")
                || Build.BRAND.equalsIgnoreCase("OPPO")) {
            navigation = "navigation_gesture_on";//VIVO OPPO
        }
        return navigation;
    }

    public static int getNavigationBarHeight(Activity context)
    {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        // getIdentifier returns 0 when the dimension is absent, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resourceId);
    }
}
