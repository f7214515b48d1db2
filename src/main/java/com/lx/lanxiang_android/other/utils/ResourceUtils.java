/*
 * Looks up resource IDs and strings in the app's own package by resource name, through a shared
 * instance. getInstance creates that instance from the first Context it receives and returns it on
 * later calls, whatever context is passed then.
 */
package com.lx.lanxiang_android.other.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    private static ResourceUtils resourceUtils;

    private static Context context;

    private Resources resources;

    private String packageName;


    public ResourceUtils(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.packageName = context.getPackageName();

    }

    public static ResourceUtils getInstance(Context context) {
        if (null == resourceUtils) {
            synchronized (ResourceUtils.class) {
                resourceUtils = new ResourceUtils(context);
            }
        }
        return resourceUtils;
    }

    /**
     * 获取图片id
     * @param name
     * @return
     */
    public int getDrawableId(String name) {
        int id = 0;
        try {
            // getIdentifier returns 0 when no drawable has this name, so 0 means not found.
            id = resources.getIdentifier(name, "drawable", packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * 获取string资源的String
     * @param name
     * @return
     */
    public String getString(String name) {
        String string = "";
        try {
            int id = getStringId(name);
            // For an unknown name the id is 0, getString then throws Resources.NotFoundException,
            // which is caught, so the result is the empty string.
            string = resources.getString(id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 获取string的id
     * @param name
     * @return
     */
    public int getStringId(String name) {
        int id = 0;
        try {
            id = resources.getIdentifier(name, "string", packageName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


}
