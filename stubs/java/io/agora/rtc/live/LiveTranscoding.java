/*
 * Stand-in for the Agora RTC SDK's CDN transcoding layout (kept, nothing is pushed).
 */
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

/**
 * setUsers keeps the users, but this class has no getter for them, while Agora's LiveTranscoding
 * also returns them through getUsers.
 */
public class LiveTranscoding {

    public enum AudioSampleRateType {
        TYPE_44100
    }

    public enum VideoCodecProfileType {
        HIGH
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public int audioChannel;
    }

    public int width;
    public int height;
    public int videoFramerate;
    public VideoCodecProfileType videoCodecProfile;
    public AudioSampleRateType audioSampleRate;
    public int audioBitrate;
    public int audioChannels;
    private final List<TranscodingUser> users = new ArrayList<>();

    public void setUsers(List<TranscodingUser> users) {
        this.users.clear();
        this.users.addAll(users);
    }
}
