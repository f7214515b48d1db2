/*
 * Holds the parameters for starting a playback session and checks them with checkParam. The
 * no-argument constructor sets a 30000 ms timeout. The other two constructors fill either the user
 * and room fields or the jurl form.
 */
package com.lanberio.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PlaybackBean implements Serializable {

    public String juid;// 成员ID
    public String jnickname;// 成员昵称
    public String jroomId;// 房间号
    public String code; // 房间号

    public String path;
    public String jurl; // jurl（字分）和Path是上传路径，jurl（字分）优先级高于Path
    public int playMod;  // 0, web端调度主次流 ; 1, 带宽触发始终推次流 ;  2,  带宽触发始终推主流 ; 3, 未知播放
    public int timeOut;   // 播放器连接超时时间，默认30s。 0 <= timeOut <= 30s
    public int jrole; // 老师或学生角色 : 0, 老师 ; 2, 超级学生; 1,2~5, 学生
    public String authInfo;


    /**
     * Returns -1 unless path is non-empty, playMod is not -1 and timeOut lies in 0..30000. Then a
     * non-null jurl gives 1. Otherwise non-empty juid, jnickname and jroomId give 0, else a
     * non-empty code gives 1, else a non-empty authInfo gives 0, else -1. Example: path "p",
     * playMod 0, timeOut 30000, jurl null, only code set returns 1.
     */
    public int checkParam() {
        boolean webParam = !TextUtils.isEmpty(path) && playMod != -1 && timeOut >= 0 && timeOut <= 30000;
        if (webParam) {
            // Only null is checked here, so an empty jurl still yields 1.
            if (jurl != null) {
                return 1;
            } else {
                if (!TextUtils.isEmpty(juid) && !TextUtils.isEmpty(jnickname) && !TextUtils.isEmpty(jroomId)) {
                    return 0;
                } else {
                    if (!TextUtils.isEmpty(code)) {
                        return 1;
                    } else if(!TextUtils.isEmpty(authInfo)) {
                        return 0;
                    }
                }
            }
        }
        return -1;
    }

    public PlaybackBean() {
        // The value is in milliseconds, matching the 30000 upper bound in checkParam. playMod
        // keeps its default 0, which passes the -1 check.
        this.timeOut = 30 * 1000;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public PlaybackBean(String juid, String jnickname, String jroomId, String path, int playMod, int role, int timeOut) {
        this.juid = juid;
        this.jnickname = jnickname;
        this.jroomId = jroomId;
        this.path = path;
        this.playMod = playMod;
        this.jrole = role;
        this.timeOut = timeOut;
    }

    public PlaybackBean(String jurl, String path, int playMod, int timeOut, String jroomId) {
        this.jurl = jurl;
        this.path = path;
        this.playMod = playMod;
        this.timeOut = timeOut;
        this.jroomId = jroomId;
    }
}
