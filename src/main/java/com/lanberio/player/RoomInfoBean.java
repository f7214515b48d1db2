/*
 * Holds the parameters for entering a room and records in enterRoomWay which of four entry methods
 * supplied them. The constructor is private, so instances come from the nested builder classes.
 * Each builder copies its own subset of fields into a new bean and sets the matching way code:
 * room id 4, invite code 1, auth info 3, URL 2. The URL and auth builders also derive roomId.
 * Fields such as playMod, vod, path and timeOut are filled afterwards through setters.
 * checkParamsValid then reports whether at least one entry method has enough data.
 */
package com.lanberio.player;

import android.text.TextUtils;
import android.util.Base64;

import com.lanberio.bean.AuthInfoBean;
import com.lanberio.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RoomInfoBean {
    private String nickname;
    private boolean roomType1vN = true;
    private String enterRoomUrl;
    private String inviteCode;
    private String partnerId;
    private String appkey;
    /**
     * Only the room-id builder overrides this default of 2; beans from the other three builders
     * keep it.
     */
    private int roleType = 2;
    private String roomId;
    private String uid;
    private String authInfo;
    /**
     * No builder sets this, not even the auth-info one, which stores only the raw JSON in
     * authInfo. Only setAuthInfoBean fills it.
     */
    private AuthInfoBean authInfoBean;

    private int enterRoomWay; // 1:inviteCode  2:Url  3:Json  4:Roomid

    private int playMod;

    /**
     * Stays 30000 unless setTimeOut is called; no builder changes it.
     */
    private int timeOut = 30000;
    private String vod;
    private String path;
    private String apiId;
    private String teacherUid;
    private String courseType;


    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }


    /**
     * The only builder that fills partnerId, appkey, uid and roleType.
     */
    public static class RoomInfoTypeRoomid{
        private String nickname;
        private boolean roomType1vN;
        private String partnerId;
        private String appkey;
        private String roomId;
        private int roleType;
        private String uid;

        public RoomInfoTypeRoomid(String nickname, boolean roomType1vN, String partnerId, String appkey, String roomId, int roleType, String uid) {
            this.nickname = nickname;
            this.roomType1vN = roomType1vN;
            this.partnerId = partnerId;
            this.appkey = appkey;
            this.roomId = roomId;
            this.roleType = roleType;
            this.uid = uid;
        }
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            roomInfoBean.nickname = this.nickname;
            roomInfoBean.roomType1vN = this.roomType1vN;
            roomInfoBean.partnerId = this.partnerId;
            roomInfoBean.appkey = this.appkey;
            roomInfoBean.roomId = this.roomId;
            roomInfoBean.roleType = this.roleType;
            roomInfoBean.uid = this.uid;

            roomInfoBean.enterRoomWay = 4;
            return roomInfoBean;
        }
    }

    public static class RoomInfoTypeInviteCode{
        private String nickname;
        private boolean roomType1vN;
        private String inviteCode;

        public RoomInfoTypeInviteCode(String nickname, boolean roomType1vN, String inviteCode) {
            this.nickname = nickname;
            this.roomType1vN = roomType1vN;
            this.inviteCode = inviteCode;
        }
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            roomInfoBean.nickname = this.nickname;
            roomInfoBean.roomType1vN = this.roomType1vN;
            roomInfoBean.inviteCode = this.inviteCode;

            roomInfoBean.enterRoomWay = 1;
            return roomInfoBean;
        }
    }

    public static class RoomInfoTypeAuthinfo{
        private String nickname;
        private boolean roomType1vN;
        private String authInfo;
        private AuthInfoBean authinfoBase;


        public RoomInfoTypeAuthinfo(String nickname, boolean roomType1vN, String authinfo) {
            this.nickname = nickname;
            this.roomType1vN = roomType1vN;
            this.authInfo = authinfo;
            // Parsing happens once here, and generateRoomInfoBean reuses the parsed object to read
            // roomId.
            AuthInfoBean authinfoBase = JsonUtils.GsonToBean(authinfo, AuthInfoBean.class);
            this.authinfoBase = authinfoBase;
            // The nickname argument is replaced by the Base64-decoded nickname from the auth info.
            // The bytes are turned into text with the platform default charset.
            this.nickname = new String(Base64.decode(authinfoBase.getAuthInfo().getNickname(), Base64.DEFAULT));
        }
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            roomInfoBean.nickname = this.nickname;
            roomInfoBean.roomType1vN = this.roomType1vN;
            // Only the raw JSON string and the parsed roomId reach the bean; its authInfoBean
            // field is left unset.
            roomInfoBean.authInfo = this.authInfo;

            roomInfoBean.enterRoomWay = 3;
            roomInfoBean.roomId = this.authinfoBase.getAuthInfo().getRoomId();
            return roomInfoBean;
        }
    }

    public static class RoomInfoTypeURL{
        private String nickname;
        private boolean roomType1vN;
        private String enterRoomUrl;

        public RoomInfoTypeURL(String nickname, boolean roomType1vN, String enterRoomUrl) {
            this.nickname = nickname;
            this.roomType1vN = roomType1vN;
            this.enterRoomUrl = enterRoomUrl;
        }
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            try {
                // Decodes as UTF-8, so Tom%20Lee or Tom+Lee becomes Tom Lee. If decoding throws,
                // the bean's nickname stays null.
                roomInfoBean.nickname = URLDecoder.decode(this.nickname,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            roomInfoBean.roomType1vN = this.roomType1vN;
            roomInfoBean.enterRoomUrl = this.enterRoomUrl;

            roomInfoBean.enterRoomWay = 2;
            // roomId comes from the URL query and is null when no roomId key with a following
            // value is found.
            roomInfoBean.setRoomId(spiltURLSetRoomId(this.enterRoomUrl));
            return roomInfoBean;
        }
    }

    // Returns the token that follows the "roomId" key in the URL
    private static String spiltURLSetRoomId(String url) {
        // Splits on every = and &: for p?roomId=123&uid=9 the parts are p?roomId, 123, uid, 9. A
        // null url throws NullPointerException here.
        String[] strArr = url.split("=|&");
        if (strArr != null) {
            int index = 0;
            // index counts parts up to and including the first one containing roomId, so in the
            // example it stops at 1, pointing at 123. Matching is by substring, so a part such as
            // myroomId also matches.
            for (String str : strArr) {
                index++;
                if (str.contains("roomId")) {
                    break;
                }
            }
            // When no part matched, index equals the array length. When roomId is the last part,
            // no value follows. Both cases return null.
            if (strArr.length > index){
                return strArr[index];
            }
        }
        return null;
    }

    /**
     * Tries URL, invite code, room id, then auth info, returning true at the first that has data.
     * TextUtils.isEmpty treats null and an empty string alike. The room-id case needs uid,
     * nickname and roomId all non-empty, while partnerId and appkey are not checked.
     */
    public boolean checkParamsValid(){
        if(!TextUtils.isEmpty(enterRoomUrl)) {
            return true;
        } else if(!TextUtils.isEmpty(inviteCode)) {
            return true;
        } else if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(roomId)) {
            return true;
        } else if (!TextUtils.isEmpty(authInfo)) {
            return true;
        }
        return false;

    }

    private RoomInfoBean() {
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isRoomType1vN() {
        return roomType1vN;
    }

    public String getEnterRoomUrl() {
        return enterRoomUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getAppkey() {
        return appkey;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUid() {
        return uid;
    }

    public AuthInfoBean getAuthInfoBean() {
        return authInfoBean;
    }

    public int getEnterRoomWay() {
        return enterRoomWay;
    }

    public String getAuthInfo() {
        return this.authInfo;
    }

    public int getPlayMod() {
        return playMod;
    }

    public String getVod() {
        return vod;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public String getPath() {
        return path;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public String getCourseType() {
        return courseType;
    }

    /**
     * Replaces the code a builder set; nothing here checks that it matches the fields present.
     */
    public void updateRoomWay(int enterRoomWay){
        this.enterRoomWay = enterRoomWay;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomType1vN(boolean roomType1vN) {
        this.roomType1vN = roomType1vN;
    }

    public void setEnterRoomUrl(String enterRoomUrl) {
        this.enterRoomUrl = enterRoomUrl;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAuthInfoBean(AuthInfoBean authInfoBean) {
        this.authInfoBean = authInfoBean;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setPlayMod(int playMod) {
        this.playMod = playMod;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }
}
