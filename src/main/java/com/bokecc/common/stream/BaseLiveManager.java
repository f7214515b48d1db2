/*
 * The abstract base for a co-hosting stream engine. Subclasses implement setup, channel
 * membership, local preview and publishing, remote views, a player for recorded streams and
 * incoming WebRTC signals, and they report back through liveManagerListener. Only the view helpers
 * are concrete. One rotates a TextureView's content with a matrix and one clips it to rounded
 * corners, and both return true, matching the signatures of rotateView and setViewCorner.
 */
package com.bokecc.common.stream;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.bokecc.stream.bean.CCStream;

import java.util.List;

/**
 * A co-hosting stream engine (Agora or WebRTC) as the live room drives it: preview and publish
 * the viewer's camera, join the channel, show the others' streams, and exchange WebRTC signalling.
 * Its callback hears what happens.
 */
public abstract class BaseLiveManager {
    /**
     * Protected so that subclasses can report engine events through it; nothing in this class sets
     * it.
     */
    protected CCStreamCallback liveManagerListener;

    public abstract void init();

    public abstract void destroy();

    public abstract void joinChannel();

    public abstract void leaveChannel();

    public abstract String getStreamId();

    public abstract void setAppOrientation(int type);

    public abstract void setResolution(int profile);

    public abstract void setResolution(int profile, boolean crop);

    public abstract void setVideoMirrorMode(int mode);

    public abstract void setLocalVideoMirrorMode(boolean mirror);

    public abstract void setRemoteVideoMirrorMode(CCStream stream, boolean mirror);

    public abstract SurfaceView createRendererView(Context context);

    public abstract SurfaceView startPreview(Context context, int renderMode);

    public abstract View startPreview2(Context context, int renderMode);

    public abstract void stopPreview();

    public abstract void startPublish();

    public abstract void stopPublish();

    public abstract void enableLocalAudio(boolean enabled);

    public abstract void enableLocalVideo(boolean enabled);

    public abstract boolean switchCamera();

    public abstract boolean setCameraType(boolean front);

    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode);

    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int renderMode, boolean overlay);

    public abstract View setupRemoteVideo2(Context context, CCStream stream, int renderMode, boolean windowType);

    public abstract void stopRemoteVideo(CCStream stream);

    public abstract void muteRemoteAudioStream(CCStream stream, boolean muted);

    public abstract void muteRemoteVideoStream(CCStream stream, boolean muted);

    public abstract void setVolume(int volume);

    public abstract boolean startPlay(View view, String path, boolean recorded, CCStreamPlayerCallback callback);

    public abstract void stopPlay();

    public abstract void pausePlay();

    public abstract void resumePlay();

    public abstract void closePlayer();

    public abstract void seekToPlayer(long position);

    public abstract long mediaPlayerCurrentPosition();

    public abstract long mediaPlayerDuration();

    public abstract void onSpeakOffer(String peerId, String sdp);

    public abstract void onSpeakAnswer(String peerId, String sdp);

    public abstract void onSpeakIceCandidate(String peerId, int sdpMLineIndex, String candidate);

    public abstract void receiveSpeakPeerList(List<String> peers);

    public abstract boolean rotateView(View view, int degrees, int x, int y);

    public abstract boolean setViewCorner(View view, int corner);

    /** A plain texture view to render into. */
    public TextureView createTextureView(Context context) {
        // Unlike the SurfaceView renderers above, a TextureView accepts a transform matrix and
        // clips to an outline like any other view.
        return new TextureView(context);
    }

    /** Turns the texture's content by degrees around (x, y). */
    protected boolean rotateTextureView(TextureView view, int degrees, int x, int y) {
        Matrix matrix = new Matrix();
        // Rotates around the pivot (x, y) in view pixels; for example, 90 degrees about (100, 100)
        // moves the point (200, 100) to (100, 200).
        matrix.setRotate(degrees, x, y);
        // setTransform replaces any earlier matrix, so rotations do not add up: calling with 90
        // and then 90 again leaves 90, not 180.
        view.setTransform(matrix);
        return true;
    }

    /** Rounds the view's corners to the radius in pixels. */
    protected boolean setTextureViewCorner(TextureView view, final int corner) {
        // The provider reads the view's width and height when the outline is built, not when the
        // provider is set.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // corner is the radius in pixels; for example, 20 on a 200 by 100 view rounds each
                // corner with a 20-pixel arc.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), corner);
            }
        });
        // Without clipping, the outline would shape only the shadow; with it, the drawing is cut
        // to the rounded rectangle.
        view.setClipToOutline(true);
        return true;
    }
}
