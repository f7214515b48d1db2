/*
 * Carries one chat or notice message: sender name, uid, time, type, role, text, an extra marker
 * and two flags. Several constructors fill different subsets, and every other field stays at null,
 * 0 or false. equals and hashCode identify a message only by its uid and timestamp. The Parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package com.lanberio.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 类的作用：聊天文本信息
 */
public class ChatBean implements Parcelable, Cloneable {

    private String username;
    private String obj;         // 在查看课程列表时，老师发布了一条公告，那么这条公告携带的字段
    private String uid;
    private long timestamp;
    private int msgType;        // 类型0聊天，其他类型1老师发布了课程公告
    private int role;           // 用户角色
    private String message;     // 消息内容
    /**
     * Generic extra marker. Nothing in this class reads or interprets it.
     */
    private int d;              // 额外需要标识的参数
    private boolean isMyself;   // 是否是自己

    /**
     * Not written to the Parcel, so a copy rebuilt through CREATOR always has false here. clone
     * does keep it.
     */
    private boolean isThumbsUp; // 该消息是否被点赞

    public ChatBean() {

    }

    /**
     * Sets every parcelled field except isMyself, which stays false.
     */
    public ChatBean(String username, String obj, String uid, long timestamp, int msgType, int role, String message, int d) {
        this.username = username;
        this.obj = obj;
        this.uid = uid;
        this.timestamp = timestamp;
        this.msgType = msgType;
        this.role = role;
        this.message = message;
        this.d = d;
    }

    /**
     * 单聊构造方法
     *
     * @param username  用户名
     * @param timestamp 时间戳
     * @param message   消息内容
     */
    public ChatBean(String username, long timestamp, String message) {
        this.username = username;
        this.timestamp = timestamp;
        this.message = message;
    }

    /**
     * 群聊构造方法
     *
     * @param username  用户名
     * @param role      用户角色
     * @param message   消息内容
     * @param timestamp 时间戳
     */
    public ChatBean(String username, int role, String message, long timestamp) {
        this.username = username;
        this.role = role;
        this.message = message;
        this.timestamp = timestamp;
    }

    /**
     * 群聊构造方法
     *
     * @param username  用户名
     * @param role      用户角色
     * @param message   消息内容
     * @param timestamp 时间戳
     * @param isMyself  是否是自己
     */
    public ChatBean(String username, int role, String message, long timestamp, boolean isMyself) {
        this.username = username;
        this.role = role;
        this.message = message;
        this.timestamp = timestamp;
        this.isMyself = isMyself;
    }

    public ChatBean(String username, String uid, int role, String message, long timestamp, boolean isMyself) {
        this.username = username;
        this.uid = uid;
        this.role = role;
        this.message = message;
        this.timestamp = timestamp;
        this.isMyself = isMyself;
    }


    /**
     * 群聊构造方法
     *
     * @param username  用户名
     * @param timestamp 时间戳
     * @param msgType   消息类型
     * @param role      用户角色
     * @param message   消息内容
     */
    public ChatBean(String username, long timestamp, int msgType, int role, String message) {
        this.username = username;
        this.timestamp = timestamp;
        this.msgType = msgType;
        this.role = role;
        this.message = message;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public boolean isMyself() {
        return isMyself;
    }

    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    public boolean isThumbsUp() {
        return isThumbsUp;
    }

    public void setThumbsUp(boolean thumbsUp) {
        isThumbsUp = thumbsUp;
    }

    @Override
    public String toString() {
        return "ChatBean{" +
                "username='" + username + '\'' +
                ", obj='" + obj + '\'' +
                ", uid='" + uid + '\'' +
                ", timestamp=" + timestamp +
                ", msgType=" + msgType +
                ", role=" + role +
                ", message='" + message + '\'' +
                ", d=" + d +
                ", isMyself=" + isMyself +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false whenever this message has no uid, so such messages never match another
        // message. Any other non-null argument is cast to ChatBean, so a non-ChatBean argument
        // throws ClassCastException.
        if (obj == null || TextUtils.isEmpty(uid)) {
            return false;
        }

        ChatBean msg = (ChatBean) obj;
        String uid = msg.getUid();
        long time = msg.getTimestamp();

        // Equal when both uid and timestamp match; text, role and type are ignored. For example,
        // the same uid at 1000 ms with different text is equal.
        return this.uid.equals(uid) && time == timestamp;
    }

    /**
     * 【注意】
     * 必须是重写父类的 hashcode 值
     */
    @Override
    public int hashCode() {
        // Without a uid, the timestamp alone is cast to int. Otherwise timestamp times
        // uid.hashCode() is truncated, e.g. uid "a" (hash 97) at 1000 gives 97000, so equal
        // messages hash alike.
        return (int) (TextUtils.isEmpty(uid) ? timestamp : (timestamp * uid.hashCode()));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field copy. It does not throw here because the class
        // implements Cloneable.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is username, obj, uid, timestamp, msgType, role, message, d, isMyself.
        // Any change here needs the same change in ChatBean(Parcel).
        dest.writeString(this.username);
        dest.writeString(this.obj);
        dest.writeString(this.uid);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.msgType);
        dest.writeInt(this.role);
        dest.writeString(this.message);
        dest.writeInt(this.d);
        // The boolean is written as a single byte, 1 or 0.
        dest.writeByte(this.isMyself ? (byte) 1 : (byte) 0);
    }

    public ChatBean(Parcel in) {
        this.username = in.readString();
        this.obj = in.readString();
        this.uid = in.readString();
        this.timestamp = in.readLong();
        this.msgType = in.readInt();
        this.role = in.readInt();
        this.message = in.readString();
        this.d = in.readInt();
        // Any non-zero byte reads back as true.
        this.isMyself = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild single ChatBean objects and arrays from a Parcel.
     */
    public static final Creator<ChatBean> CREATOR = new Creator<ChatBean>() {
        @Override
        public ChatBean createFromParcel(Parcel source) {
            return new ChatBean(source);
        }

        @Override
        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };
}
