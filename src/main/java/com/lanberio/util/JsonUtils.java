/*
 * Wraps one shared Gson instance and the platform JSON classes so that empty or malformed input
 * yields null or an empty string, with the stack trace printed instead of thrown. It also builds
 * DrawTextBean from a positional array. It parses the global configuration into Constants, sorting
 * its URL lists and taking the first playback and slide hosts; ImageLoader starts from that slide
 * host.
 */
package com.lanberio.util;

import android.text.TextUtils;

import com.lanberio.bean.DrawTextBean;
import com.lanberio.configure.Configure;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private JsonUtils() {
    }

    private static Gson gson = new Gson();

    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * Returns null for a null or empty string and for malformed JSON.
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T clazz = null;
        if (gsonString != null && gsonString.length() > 0 && gson != null) {
            try {
                clazz = gson.fromJson(gsonString, cls);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return clazz;
    }

    /**
     * Returns null for empty input, a null class or malformed JSON.
     */
    public static <T> List<T> GsonToList(String gsonStr, Class<T> cls){
        if(TextUtils.isEmpty(gsonStr)){
            return  null;
        }

        if (cls == null)return null;

        List<T> list = null;
        if(gson!=null){
            try{
                // The type token carries cls, so the list holds instances of cls.
                list  = gson.fromJson(gsonStr, TypeToken.getParameterized(List.class, cls).getType());
            }catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * T is erased in the anonymous TypeToken, so the values are not checked against the caller's
     * T; returns null on empty or malformed input.
     */
    public static <T> List<Map<String,T>>  GsonToListMaps(String gsonStr){
        if(TextUtils.isEmpty(gsonStr)){
            return  null;
        }
        List<Map<String,T>> list = null;
        if(gson!=null){
            try{
                list  = gson.fromJson(gsonStr,new TypeToken<List<Map<String,T>>>() {}.getType());
            }catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Works like GsonToListMaps for a single object, and returns null on empty or malformed input.
     */
    public  static <T> Map<String,T> GsonToMaps(String gsonStr){

        if(TextUtils.isEmpty(gsonStr)){
            return  null;
        }
        Map<String,T> map = null;
        if(gson!=null){
            try{
                map  = gson.fromJson(gsonStr,new TypeToken<Map<String,T>>() {}.getType());
            }catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return map;
    }


    /**
     * Expects [text, x1, y1, x2, y2], with getInt truncating fractional numbers. Example:
     * ["hi",10,20,30,40] builds DrawTextBean(10, 60, 30, 40, "hi"), where the second argument is
     * y1 + y2. A null array gives empty text at zeros, and any bad element gives null.
     */
    public static DrawTextBean getDrawTextBean(JSONArray jsonArray){
        String text = "";
        double x1=0,y1=0,x2=0,y2=0;
        if (jsonArray != null) {
            try {
                text = jsonArray.getString(0);
                x1= jsonArray.getInt(1);
                y1= jsonArray.getInt(2);
                x2= jsonArray.getInt(3);
                y2= jsonArray.getInt(4);
            } catch (JSONException e) {
                e.printStackTrace();
                return  null;
            }
        }
        return  new DrawTextBean(x1,y1+y2,x2,y2,text);
    }

    /**
     * Returns "" for empty arguments, unparsable JSON or a missing key, since JSONObject.get
     * throws for absent keys; a numeric value 5 comes back as "5".
     */
    public static String getJsonObjectValue(String jsonStr,String key){
        if(TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(key)){
            return "";
        }else{
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                return  jsonObject.get(key).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

   /**
    * Sets the global configuration, then sorts each URL list and takes its first sorted entry as
    * the playback URL and the slide host. Any exception, such as a missing section or an empty
    * list, skips the remaining steps but keeps what was already assigned, including
    * GlobalConfigure itself.
    */
   public static  void paseurlfromjson(String json){
       if (TextUtils.isEmpty(json))return;
       try {
           Constants.GlobalConfigure=gson.fromJson(json, Configure.class);

           SortUtil.sort(Constants.GlobalConfigure.comon.OPEN_CLASS_URL);

           SortUtil.sort(Constants.GlobalConfigure.comon.PLAYBACK_URL);

           Constants.PLAYBACK_URL=Constants.GlobalConfigure.comon.PLAYBACK_URL.get(0).url;

           SortUtil.sort(Constants.GlobalConfigure.comon.PPT_SLIDE_URL);
           // ImageLoader resets its baseUrl to this value after each success or final failure.
           Constants.IMAGE_URL_HEADER_1=Constants.GlobalConfigure.comon.PPT_SLIDE_URL.get(0).url;

           SortUtil.sort(Constants.GlobalConfigure.configureAndroid.ANDROID_1VNOFFLINE_DOWNLOAD_URL);
           SortUtil.sort(Constants.GlobalConfigure.configureAndroid.PLATFORM_LOG_UPLOAD_URL);

       } catch (Exception e) {
           e.printStackTrace();
       }
   }
}
