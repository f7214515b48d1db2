package com.lx.lanxiang_android.athtools.httptools;

import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;

import java.util.Map;
import java.util.TreeMap;

/**
 * The maps of doGet, doJsonPost and doPost are TreeMaps, so their parameters are sent in key
 * order; doGetJson sends its map in the map's own order.
 */
public interface Ihttp {
    //Get请求，参数拼接在url上
    void  doGetJson(String url, Map<String, String> map, NewUrlCallback callback);
    //Get请求，键值对
    void doGet(String url, TreeMap<String, String> map, NewUrlCallback callback);
    // Post请求，json数据传输
    void doJsonPost(String url, TreeMap<String, String> map,  NewUrlCallback callback);
    //Post请求，键值对
    void doPost(String url, TreeMap<String, String> map, NewUrlCallback callback);
}
