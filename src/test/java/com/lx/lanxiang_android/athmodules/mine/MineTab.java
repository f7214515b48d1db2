/*
 * Shared start for the "mine" tests. open logs a stub user in, copies their profile into SPUtils,
 * launches the app to home and hosts a fresh Fragment_My in a plain activity. tap and drain rely
 * on AppDriver's queue of started activities: drain empties it so tap's next intent is the one the
 * row starts. row lays a RecyclerView out at phone size so its view holders exist.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athtools.utils.FileDownloadHelper;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.robolectric.Robolectric;

/**
 * The start of the "mine" jobs: the launcher's splash, then the "mine" tab (Fragment_My), as a
 * logged-in user opens them.
 */
public final class MineTab {
    private MineTab() {
    }

    /**
     * Logs the user of users.json in (the profile the log-in keeps), starts the app from its launcher (the splash moves on to home) and opens
     * the "mine" tab. The tab is hosted in a plain activity: home's own start-up (Umeng analytics)
     * cannot run under Robolectric yet.
     */
    public static Fragment_My open(StubServerRule server, String userId) {
        // Scans users.json for the id. The last match wins, and the id must be present because
        // user is read unchecked below.
        JSONObject user = null;
        for (Object o : server.server().data("users").getJSONArray("users")) {
            if (userId.equals(((JSONObject) o).getString("id"))) {
                user = (JSONObject) o;
            }
        }
        AppDriver.loggedIn(userId, user.getString("token"), user.getString("mobile"));
        // The profile and exam settings are stored as the log-in would store them, so the tab's
        // screens can read them.
        SPUtils sp = new SPUtils(AppDriver.app());
        sp.setNickName(user.getString("nickname"));
        sp.setUserAvatar(user.getString("headimgurl"));
        sp.setwxUnionid(user.getString("wx_unionid"));
        JSONObject setting = user.getJSONObject("user_setting");
        sp.setExamType(setting.getString("exam_type"));
        sp.setExamLevel(setting.getString("exam_level"));
        sp.setSubject(setting.getString("subject"));
        sp.setProvince(setting.getString("province"));
        // what home's start-up does for the tab's screens (its host here is a plain activity)
        FileDownloadHelper.init(AppDriver.app());
        // The splash must hand over to home within ten seconds.
        AppDriver.launch(AppDriver.launcherIntent());
        Intent home = AppDriver.nextStartedActivity(10000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment_My tab = new Fragment_My();
        // commitNow adds the tab synchronously, and the idle runs any work it posted, so the tab's
        // view is ready when returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** Taps a row of the tab and returns the screen it starts. */
    public static Intent tap(Fragment_My tab, int id) {
        // Without the drain, an activity started earlier could be returned instead of the one the
        // row starts.
        drain();
        tab.getView().findViewById(id).performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        assertNotNull(next);
        return next;
    }

    /** Forgets the screens started so far (home's own start-up work). */
    static void drain() {
        shadowOf(Looper.getMainLooper()).idle();
        // Pops every recorded start until the queue is empty.
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // skipped
        }
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist, and returns row i. */
    static View row(RecyclerView list, int i) {
        // An exact 1080 by 1920 measure and layout make the RecyclerView bind its visible rows.
        // Row i must be among them, or the holder lookup finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
