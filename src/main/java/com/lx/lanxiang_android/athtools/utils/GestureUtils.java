/*
 * Reads the default display's size in pixels through the WindowManager and returns it as a Screen
 * pair. getScreenPix works with any Context that can supply the window service.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕尺寸
 */

public class GestureUtils {
    public static class Screen{
        public int widthPixels;
        public int heightPixels;
        @Override
        public String toString() {
            // For example, width 1080 and height 1920 print as "(1080,1920)".
            return "(" + widthPixels + "," + heightPixels + ")";
        }
        public Screen(int width,int height){
            this.widthPixels=width;
            this.heightPixels=height;
        }
        public Screen(){

        }
    }
    public static Screen getScreenPix(Context mContext){
        DisplayMetrics dm=new DisplayMetrics();//获取屏幕像素

        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return new Screen(dm.widthPixels,dm.heightPixels);
    }

}
