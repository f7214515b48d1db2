/*
 * Eager singleton that holds one AuthInfoBean for the whole process; setUserInfoBean replaces the
 * stored value.
 */
package com.dorbevex.webrtc_1vn.module;

import com.lanberio.bean.AuthInfoBean;

/**
 * Holds the auth info of the room the user entered by invite code.
 */
public class UserInfoModle {
    private static final UserInfoModle INSTANCE = new UserInfoModle();
    /**
     * Null until setUserInfoBean is first called.
     */
    private AuthInfoBean userInfoBean;

    public static UserInfoModle getModleInstance() {
        return INSTANCE;
    }

    public void setUserInfoBean(AuthInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}
