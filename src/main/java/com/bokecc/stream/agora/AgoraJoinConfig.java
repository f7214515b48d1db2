/*
 * Mutable holder of join parameters; reset clears only the token and keeps channel, role, uid and
 * dimensions.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraJoinConfig {

    public String token;
    public String channel;

    public int mClientRole;

    public int mUid;

    public VideoEncoderConfiguration.VideoDimensions dimensions;

    public void reset(){
        token = null;
    }

}
