/*
 * Builds signed query URLs for the room auth-info endpoint, and the form body for a code request.
 * Each URL method writes its parameters in a fixed key order and signs that exact text by hashing
 * it with a secret appended. It then adds the hash as the last parameter, sign. generateUrl takes
 * its base address from Constants.GlobalConfigure. The other builder uses a fixed address and a
 * random identity, and main only prints one such URL.
 */
package com.lanberio.analysis;

import android.text.TextUtils;
import android.util.Base64;

import com.lanberio.util.Constants;
import com.lanberio.util.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import okhttp3.FormBody;

public class AuthInfoUtils {

    /**
     * 根据房间号、昵称、partner，生成带签名的url
     *
     * @param secret   签名用的密钥
     * @param partner  partner
     * @param roomId   房间号
     * @param uid      用户编号
     * @param nickname 昵称
     * @param userRole 用户角色
     */
    public static String generateUrl(String secret, String partner, String roomId, String uid, String nickname, String userRole) {
        // Keys are written in alphabetical order: nickname, partner, roomId, timestamp, uid,
        // userRole. The signature covers this exact text, so reordering, renaming or adding a key
        // changes the sign value.
        StringBuilder parameter = new StringBuilder();
        try {
            parameter.append("nickname").append("=")
                    .append(Base64.encodeToString(nickname.getBytes("utf-8"), Base64.DEFAULT)).append("&")  // 使用Base64加密
                    .append("partner").append("=")
                    .append(partner).append("&")
                    .append("roomId").append("=")
                    .append(roomId).append("&")
                    .append("timestamp").append("=")
                    .append(String.valueOf(System.currentTimeMillis())).append("&")
                    .append("uid").append("=")
                    .append(uid).append("&")
                    .append("userRole").append("=")
                    .append(userRole);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {

        }
        String result = parameter.toString();
        // The hash input is the query text followed directly by the secret, e.g.
        // "nickname=...&userRole=1" + secret, with no separator. Only the hash goes into the URL.
        String sign = EncryptUtils.MD5(result + secret);
        // Uses the first API_AUTHINFO entry when GlobalConfigure, its comon part and API_AUTHINFO
        // are all non-null. Otherwise it falls back to AUTHINFOBASEURL_V4.
        String baseUrl = Constants.GlobalConfigure != null && Constants.GlobalConfigure.comon != null ?
                (Constants.GlobalConfigure.comon.API_AUTHINFO != null ? Constants.GlobalConfigure.comon.API_AUTHINFO.get(0).url : Constants.AUTHINFOBASEURL_V4)
                : Constants.AUTHINFOBASEURL_V4;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl)
                .append("?")
                .append(parameter)
                .append("&").append("sign").append("=")
                .append(sign);

        return sb.toString();
    }


    /*组装参数，请求口令*/
    public static FormBody getCodeFormBody(String code, String nickName) {
        // Returns null instead of a body when either value is null or empty, so callers must check
        // before posting.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(nickName)) {
            return null;
        }

        FormBody.Builder formBodybuilder = new FormBody.Builder();

        return formBodybuilder
                .add("code", code)
                .add("nickname", nickName)
                .build();
    }


    public static String getEnterRoomUrlOnnetEnvWithRoomId(String roomId, boolean isZhibo) {
        StringBuilder parameter = new StringBuilder();
        // Random.nextInt can be negative, so the nickname can look like "-42android". The uid
        // below is a second, independent random int.
        String nickName = "" + new Random().nextInt() + "android";
        try {
            parameter.append("nickname").append("=")
                    .append(nickName).append("&")
                    .append("roomId").append("=")
                    .append(roomId).append("&")
                    .append("timestamp").append("=")
                    .append(System.currentTimeMillis()).append("&")
                    .append("uid").append("=")
                    .append(new Random().nextInt())  //随机生成的 uid 数字
                    .append("&zhibo=")
                    .append(isZhibo); //是否是直播课程的房间号
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        String result = parameter.toString();
        // Signed the same way as generateUrl, but over nickname, roomId, timestamp, uid and zhibo,
        // with a fixed secret.
        String sign = EncryptUtils.MD5(result + "YOUR_SIGN_SECRET");

        StringBuilder sb = new StringBuilder();
        sb.append("https://api.classroom.example/api/admin/room/authinfo")
                .append("?")
                .append(parameter)
                .append("&").append("sign").append("=")
                .append(sign);

        return sb.toString();
    }

    /**
     * Prints one entry URL for a sample room with zhibo set to false.
     */
    public static void main(String []args){
        String roomId = "JOnQPWmqpna9rZ8EJeErA";
        String ss = getEnterRoomUrlOnnetEnvWithRoomId(roomId, false);

        System.out.println("url---:"+ss);

    }
}
