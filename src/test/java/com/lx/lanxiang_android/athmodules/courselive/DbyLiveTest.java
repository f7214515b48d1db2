/*
 * Starts the classroom's live screen from a room URL as a logged-in user, then takes it through
 * pause, stop and destroy. The check is that the player view has a draw view while the class is
 * open and none after the screen is destroyed.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lanberio.widget.LivePlayerView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.DbyLiveActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The live class screen of the classroom's player (DbyLiveActivity), entered by the room's URL.
 */
@RunWith(RobolectricTestRunner.class)
public class DbyLiveTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Leaving the live class releases its player, which lets go of the player's view. */
    @Test
    public void leavingTheLiveClassReleasesItsPlayer() {
        // Logs in as user 3, and stores a nickname for the live screen to use.
        AppDriver.loggedIn("3", "token0003", "13800000003");
        new SPUtils(AppDriver.app()).setNickName("小明");
        ActivityController<DbyLiveActivity> live = AppDriver.launch(new Intent(AppDriver.app(), DbyLiveActivity.class)
                .putExtra("jurl", "https://live.study-portal.example/room?roomId=jzlive7001"));
        LivePlayerView player = live.get().findViewById(R.id.liveplayer);
        // While the class is open, the player view holds a draw view.
        assertNotNull(player.getValsafenDrawView());
        // The screen is walked through the normal exit order. Destroying it releases the player,
        // and releasing the player clears the draw view.
        live.pause().stop().destroy();
        assertNull(player.getValsafenDrawView());
    }
}
