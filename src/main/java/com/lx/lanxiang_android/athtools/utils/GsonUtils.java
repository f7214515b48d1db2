/*
 * Builds a new Gson with GsonTypeAdapterFactory registered each time it is called, so callers
 * never share one instance.
 */
package com.lx.lanxiang_android.athtools.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    /**
     * @描述: 获得gson的实例，转换类
     */
    public static Gson getInstance(){
        return new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
    }
}
