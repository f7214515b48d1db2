/*
 * Plays a cloud video through a local DRM server: after setDRMServerPort, setVideoPlayInfo looks
 * the address up on the IO thread pool, wraps it with getDrmUrl and prepares asynchronously. Any
 * failure on that path, a missing address included, is logged and posted through eventHandler to
 * the kept error listener.
 */
package com.bokecc.sdk.mobile.play;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.IOThreadPoolManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The video player (the platform's media player) for cloud videos: it looks the video up on the
 * video cloud and plays it through the local DRM server, or plays a downloaded file directly.
 */
public class DWIjkMediaPlayer extends MediaPlayer {
    private static final String TAG = "DWIjkMediaPlayer";
    /**
     * Zero until set; getDrmUrl uses whatever it holds at that moment.
     */
    private int drmServerPort;

    /** The port of the running DRM server, through which cloud videos play. */
    public void setDRMServerPort(int port) {
        drmServerPort = port;
    }

    /**
     * Looks the video up off the main thread, then sets the player's source to it (through the DRM
     * server) and prepares it; the error listener hears a video the cloud does not know.
     */
    public void setVideoPlayInfo(final String videoId) {
        IOThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = VodDownloadManager.fetchPlayUrl(videoId);
                try {
                    if (url == null) {
                        throw new IOException("no address for " + videoId);
                    }
                    setDataSource(getDrmUrl(url));
                    prepareAsync();
                } catch (IOException | RuntimeException e) {
                    ELog.e(TAG, "play " + videoId + " " + e);
                    notifyError();
                }
            }
        });
    }

    /** The address that plays url through the local DRM server. */
    String getDrmUrl(String url) throws UnsupportedEncodingException {
        return "http://127.0.0.1:" + drmServerPort + "/?url=" + URLEncoder.encode(url, "UTF-8");
    }

    /**
     * Bound when the player is built: to the creating thread's looper, or to the main looper if
     * that thread has none.
     */
    private final Handler eventHandler =
            new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

    private void notifyError() {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read once, so the null check and the call see the same listener.
                OnErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onError(DWIjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                }
            }
        });
    }

    private OnErrorListener errorListener;

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
        super.setOnErrorListener(listener);
    }
}
