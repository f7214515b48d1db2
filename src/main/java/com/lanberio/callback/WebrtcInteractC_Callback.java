/*
 * Receives interaction results, camera lists as a WebrtcInteractionBean, Q&A content keyed by an
 * integer user id, and a video server address.
 */
package com.lanberio.callback;

import com.lanberio.bean.WebrtcInteractionBean;

public interface WebrtcInteractC_Callback{
    void dealInteractionResult(int fromUid, String content);

    void parseCarmeListCallback(WebrtcInteractionBean list);

    void parseQACallback(int uid, String content);

    void setVideoServerInfo(String serverIp);
}
