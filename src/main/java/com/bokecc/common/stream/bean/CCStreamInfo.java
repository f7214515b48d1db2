/*
 * Immutable start-up settings for a stream engine: a room id, an int role and a nested AgoraInfo.
 * Every field is final and set only through the constructors. agoraInfo is stored without a null
 * check, so readers should test getAgoraInfo before use.
 */
package com.bokecc.common.stream.bean;

/**
 * What a co-hosting stream engine starts with: the room, the viewer's role and, for Agora, its
 * app id, uid, token and CDN push settings.
 */
public class CCStreamInfo {

    /** Agora's settings for the room. */
    public static class AgoraInfo {
        private final String agoraAppId;
        private final int agoraUid;
        private final String agoraToken;
        /**
         * Stored as given; this class gives the int no meaning of its own.
         */
        private final int pubCdnSwitch;
        private final String agoRtmpCdn;
        /**
         * Stored as given and only returned by isUpdateRtmpLayout.
         */
        private final boolean updateRtmpLayout;

        public AgoraInfo(String agoraAppId, int agoraUid, String agoraToken, int pubCdnSwitch, String agoRtmpCdn,
                         boolean updateRtmpLayout) {
            this.agoraAppId = agoraAppId;
            this.agoraUid = agoraUid;
            this.agoraToken = agoraToken;
            this.pubCdnSwitch = pubCdnSwitch;
            this.agoRtmpCdn = agoRtmpCdn;
            this.updateRtmpLayout = updateRtmpLayout;
        }

        public String getAgoraAppId() {
            return agoraAppId;
        }

        public int getAgoraUid() {
            return agoraUid;
        }

        public String getAgoraToken() {
            return agoraToken;
        }

        public int getPubCdnSwitch() {
            return pubCdnSwitch;
        }

        public String getAgoRtmpCdn() {
            return agoRtmpCdn;
        }

        public boolean isUpdateRtmpLayout() {
            return updateRtmpLayout;
        }
    }

    private final String roomId;
    /**
     * Stored as given; the caller defines its values.
     */
    private final int role;
    private final AgoraInfo agoraInfo;

    public CCStreamInfo(String roomId, int role, AgoraInfo agoraInfo) {
        this.roomId = roomId;
        this.role = role;
        this.agoraInfo = agoraInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRole() {
        return role;
    }

    public AgoraInfo getAgoraInfo() {
        return agoraInfo;
    }
}
