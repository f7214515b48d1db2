/*
 * Serializable log record that groups session and device fields (room, user, package, phone model,
 * timestamp, ip) with a list of MessageBean entries. It only stores what its setters are given and
 * renders everything in toString.
 */
package com.lanberio.bean;

import java.io.Serializable;
import java.util.List;

public class LogMessage implements Serializable {

    private String roomId;//房间号
    private String uid;//用户名
    private String packagename;//包名
    private String phoneInfo;//手机型号
    private String timestamp;//时间戳
    private String ip;//ip
    /**
     * Entries logged under this record. It stays null until setMessage is called, and the list
     * implementation must itself be Serializable for the whole record to serialize.
     */
    private List<MessageBean> message;

    public String getIp() {
        return ip;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getPhoneInfo() {
        return phoneInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setPhoneInfo(String phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Entries are printed through the list's own toString, which calls MessageBean.toString
        // for each item. A null field prints as the text null.
        return "LogMessage{" +
                "roomId='" + roomId + '\'' +
                ", uid='" + uid + '\'' +
                ", packagename='" + packagename + '\'' +
                ", phoneInfo='" + phoneInfo + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", ip='" + ip + '\'' +
                ", message=" + message +
                '}';
    }
}
