/*
 * Serializable snapshot of interaction state: a type string plus lists of users already joined and
 * users waiting in queue. Each user is described by a Bean.
 */
package com.lanberio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WebrtcInteractionBean implements Serializable {
    public String type;
    public ArrayList<Bean> joined;
    public ArrayList<Bean> inqueue;

    public static class Bean {
        public String fromUserId;
        public String fromUserName;
        public String fromUserRole;
        public String userId;
        public String userName;
        public String userRole;
        public boolean isJoined = false;

        @Override
        public String toString() {
            // Leaves fromUserName and fromUserRole out of the printed text.
            return "Bean{" +
                    "isJoined=" + isJoined +
                    ", userId='" + userId + '\'' +
                    ", userRole='" + userRole + '\'' +
                    ", userName='" + userName + '\'' +
                    ", fromUserId='" + fromUserId + '\'' +
                    '}';
        }
    }
}
