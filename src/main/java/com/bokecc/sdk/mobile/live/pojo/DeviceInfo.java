/*
 * Builds three device descriptors, the Android ID, a phone summary and a user-agent string, each
 * Base64-encoded with the URL-safe alphabet and cached in a field after the first successful call.
 * getPhoneInfo reads the raw androidId field, which only getAndroidId sets, so getAndroidId has to
 * run first. An exception is printed and leaves the cached field null, so the next call tries
 * again.
 */
package com.bokecc.sdk.mobile.live.pojo;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.bokecc.common.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceInfo {

    /**
     * android id
     */
    private String androidId;

    /**
     * user-agent
     */
    private String userAgent;

    /**
     * phone-info
     */
    private String phoneInfo;

    /**
     * android id base64编码
     */
    private String encodeAndroidId;


    public String getAndroidId(){
        if(encodeAndroidId == null) {
            try {

                androidId = Tools.getAndroidID();

                byte[] encodeBytes = Base64.encode(androidId.getBytes("UTF-8"), Base64.URL_SAFE);
                // An empty ID caches an empty string instead of the encoded bytes; otherwise trim
                // strips the line break the encoder appends because NO_WRAP is not set.
                encodeAndroidId = TextUtils.isEmpty(androidId) ? "" : new String(encodeBytes).trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return encodeAndroidId;

    }

    public String getPhoneInfo(){
        if(phoneInfo == null) {
            try {
                StringBuilder sb = new StringBuilder();

                // Each URL-encoding failure is caught on its own, leaving that part empty while
                // the rest of the summary is still built.
                String version = "";
                try {
                    version = URLEncoder.encode(Tools.getSystemVersion(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String model = "";
                try {
                    model = URLEncoder.encode(Tools.getPhoneModel(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String screenSize = Tools.getScreenWidth() + "*" + Tools.getScreenHeight();

                // Example: version 10, model X, a 1080 by 1920 screen and ID abc give
                // sv=10;pm=X;ss=1080*1920;did=abc; before encoding; if getAndroidId has not run,
                // did holds the text null.
                sb.append("sv=").append(version).append(";").append("pm=").append(model).append(";").append("ss=").append(screenSize).append(";").append("did=").append(androidId).append(";");

                phoneInfo = sb.toString();

                // The field briefly holds the raw summary and is then replaced by its encoded
                // form.
                byte[] encodeBytes = Base64.encode(phoneInfo.getBytes(),Base64.URL_SAFE);

                phoneInfo = new String(encodeBytes).trim();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return phoneInfo;
    }

    public String getUserAgent(){

        if(userAgent == null) {
            try {
                StringBuilder builder = new StringBuilder();
                // The VM name and version come from system properties, giving name/version (Linux;
                // Android release; manufacturer Build/id) before encoding.
                String vm = String.format("%s/%s",
                        System.getProperty("java.vm.name"),
                        System.getProperty("java.vm.version"));
                builder.append(String.format(
                        "%s (Linux; Android %s; %s Build/%s)", vm,
                        Build.VERSION.RELEASE, Build.MANUFACTURER,
                        Build.ID));
                userAgent = builder.toString();

                byte[] encodeBytes = Base64.encode(userAgent.getBytes("UTF-8"),Base64.URL_SAFE);
                userAgent = new String(encodeBytes).trim();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return userAgent;
    }
}
