/*
 * Returns either the parsed auth info together with the raw response string, or the exception that
 * stopped the fetch.
 */
package com.lanberio.callback.authinfo;

import com.lanberio.bean.AuthInfoBean;

/**
 * Result of fetching a room's auth info; on success both the bean and the raw response.
 */
public interface AuthInfoCallback {
    void getAuthInfoSuccess(AuthInfoBean authInfoBean, String result);

    void getAuthInfoFailed(Exception e);
}
