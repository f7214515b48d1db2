/*
 * Checks that the SDK's local DRM proxy can serve a cloud video. A DRMServer is started on a local
 * port and a player is pointed at it, and the player must reach PREPARED. The body the proxy
 * returns must then match, byte for byte, a direct fetch from the stub server. tearDown stops the
 * proxy before the server it forwards to.
 */
package com.bokecc.sdk.mobile.drm;

import static com.bokecc.CcCloudSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.bokecc.CcCloudSupport;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class DRMServerTest {
    private static final String VIDEO = "6C941CCD4DCABE1F63835A29B2A11961";
    private static final String VIDEO_URL = "https://vod-media.videocloud.example/" + VIDEO + ".mp4";
    private CcCloudSupport cc;
    private DRMServer drm;

    @Before
    public void setUp() {
        cc = new CcCloudSupport();
        drm = new DRMServer();
    }

    @After
    public void tearDown() {
        drm.stop();
        cc.stop();
    }

    @Test
    public void aCloudVideoPlaysThroughTheLocalServer() throws Exception {
        drm.setRequestRetryCount(2);
        drm.start();
        // The proxy receives the real media address, URL-encoded, in its url query parameter, and
        // the player is expected to request this same string.
        String local = "http://127.0.0.1:" + drm.getPort() + "/?url=" + URLEncoder.encode(VIDEO_URL, "UTF-8");
        // Robolectric's shadow player prepares only sources it has media info for, so the local
        // address is registered with a duration of 60000 ms, which the assertion reads back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(60000, 0));
        DWIjkMediaPlayer player = new DWIjkMediaPlayer();
        player.setDRMServerPort(drm.getPort());
        // The player gets only the port and the video id; reaching PREPARED shows that it built
        // exactly the local address registered above.
        player.setVideoPlayInfo(VIDEO);
        await("prepared", () -> shadowOf(player).getState() == ShadowMediaPlayer.State.PREPARED);
        assertEquals(60000, player.getDuration());

        // try-with-resources closes both responses; the direct request goes to the stub server's
        // path for the same media host.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(local).build()).execute();
             Response direct = new OkHttpClient().newCall(new Request.Builder()
                     .url(cc.server.base() + "/vod-media.videocloud.example/" + VIDEO + ".mp4").build()).execute()) {
            assertEquals(200, response.code());
            // The proxy must pass the video body through unchanged.
            assertArrayEquals(direct.body().bytes(), response.body().bytes());
        }
    }
}
