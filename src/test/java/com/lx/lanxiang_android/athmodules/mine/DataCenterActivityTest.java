/*
 * Opens the learning data centre as user 1 from the "mine" tab and checks its totals. It then
 * follows the medals, class-rank and weekly-goal screens and finally clears the data. Each screen
 * is built with Robolectric from the intent the centre started. The centre stays alive throughout,
 * so later taps go back to it. The goal and clear steps are checked against the server's "mine"
 * data and the centre's totals.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.DataCenterActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.InsideClassActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MedalActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.TargetActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * G1, the learning data centre, from the start: splash, home, the "mine" tab (Fragment_My), its
 * data-centre row.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCenterActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Reads a TextView's text as a string. The waits use it because stats arrive after the screen
     * is built.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void statsMedalsClassRankWeeklyGoalAndClearData() {
        Fragment_My mine = MineTab.open(server, "1");
        Intent dataCentre = MineTab.tap(mine, R.id.my_offline_datacenter);
        assertEquals(DataCenterActivity.class.getName(), dataCentre.getComponent().getClassName());
        DataCenterActivity centre = Robolectric.buildActivity(DataCenterActivity.class, dataCentre).setup().get();
        // The wait is on the first total, so the continuous-days value read next has already
        // loaded.
        assertTrue(AppDriver.waitUntil(() -> text(centre, R.id.data_center_grand_days).equals("12"), 5000));
        assertEquals("3", text(centre, R.id.data_center_continuous_days));

        centre.findViewById(R.id.data_center_lines).performClick();
        // getNextStartedActivity takes the intent started by this tap, so each tap below is paired
        // with its own read.
        Intent medals = shadowOf(centre).getNextStartedActivity();
        assertEquals(MedalActivity.class.getName(), medals.getComponent().getClassName());
        MedalActivity medalScreen = Robolectric.buildActivity(MedalActivity.class, medals).setup().get();
        GridView grid = medalScreen.findViewById(R.id.medal_gridview);
        assertTrue(AppDriver.waitUntil(() -> grid.getAdapter().getCount() == 3, 5000));

        // The class-rank row is clicked only after it becomes enabled, which happens once its data
        // has loaded.
        assertTrue(AppDriver.waitUntil(() -> centre.findViewById(R.id.data_center_rela).isEnabled(), 5000));
        centre.findViewById(R.id.data_center_rela).performClick();
        Intent rank = shadowOf(centre).getNextStartedActivity();
        assertEquals(InsideClassActivity.class.getName(), rank.getComponent().getClassName());
        InsideClassActivity rankScreen = Robolectric.buildActivity(InsideClassActivity.class, rank).setup().get();
        ListView ranks = rankScreen.findViewById(R.id.inside_class_listview);
        assertTrue(AppDriver.waitUntil(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 2, 5000));

        centre.findViewById(R.id.data_center_target).performClick();
        Intent target = shadowOf(centre).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), target.getComponent().getClassName());
        TargetActivity targetScreen = Robolectric.buildActivity(TargetActivity.class, target).setup().get();
        SeekBar days = targetScreen.findViewById(R.id.target_seekbar);
        // The saved plan (5 days: 4 above the minimum of 1) arrives after the bounds; change it after.
        assertTrue(AppDriver.waitUntil(() -> days.getProgress() == 4, 5000));
        // With the minimum of 1, progress 5 is saved as plan_days 6.
        days.setProgress(5);
        ((SeekBar) targetScreen.findViewById(R.id.target_seektool)).setProgress(6);
        targetScreen.findViewById(R.id.target_save).performClick();
        assertTrue(AppDriver.waitUntil(targetScreen::isFinishing, 5000));
        // The plan is stored under state, then user "1", then study.
        JSONObject plan = server.server().data("mine").getJSONObject("state").getJSONObject("1")
                .getJSONObject("study").getJSONObject("plan");
        assertEquals("6", plan.getString("plan_days"));
        assertEquals("3600", plan.getString("plan_seconds_per_day"));

        centre.findViewById(R.id.clear_data).performClick();
        // Clearing asks through a dialog confirmed by tui_confirm. Afterwards the total days drop
        // to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tui_confirm).performClick();
        assertTrue(AppDriver.waitUntil(() -> text(centre, R.id.data_center_grand_days).equals("0"), 5000));
    }
}
