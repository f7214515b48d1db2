/*
 * Exercises the pop-up ad and the draw dialog through the real screens. Each test starts from
 * HomeTesting.startHome, clicks through to a screen and waits on ShadowDialog for what the
 * server's data made appear. openMockExam is the shared route from home into the first mock exam
 * and returns whatever dialog is latest; page reaches the view of a pager's first fragment. Every
 * wait has a timeout, so a missing screen or dialog fails an assertion instead of hanging.
 */
package com.lx.lanxiang_android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.athmodules.home.activity.ModelTestActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** I2: server-driven ads, pop-ups and the draw. Path: launcher → home → a screen with an ad slot. */
@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void thePopAdOfTheMockExamPageOpensWhereTheServerPointsIt() {
        HomeActivity home = HomeTesting.startHome();
        Dialog ad = openMockExam(home);
        assertTrue(ad instanceof AdDialog);
        assertEquals("模考冲刺班", ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());
        ad.findViewById(R.id.ad_image).performClick();
        // Tapping the ad image must start the screen the ad points at, and the same tap must
        // dismiss the dialog.
        Intent target = AppDriver.nextStartedActivity(2000);
        assertEquals(ModelTestActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(!ad.isShowing());
    }

    @Test
    public void aPopAdShowsNoMoreOftenThanTheServerAllows() {
        HomeActivity home = HomeTesting.startHome();
        int shown = 0;
        for (int i = 0; i < 3; i++) {
            // Clearing ShadowDialog each round means a round where no ad shows returns null rather
            // than the previous round's dialog.
            ShadowDialog.reset();
            Dialog ad = openMockExam(home);
            shown += ad instanceof AdDialog ? 1 : 0;
            if (ad != null) {
                ad.dismiss();
            }
        }
        // Three visits but only two ads: the server's frequency limit must stop the third.
        assertEquals(2, shown);
    }

    @Test
    public void aThirdDayInARowOfDrillEarnsTheDraw() {
        // Whole days since the epoch in UTC. Seeding today-2 and today-1 under punches "2" means
        // today's drill makes three days in a row.
        long today = System.currentTimeMillis() / 1000 / 86400;
        JSONArray days = new JSONArray();
        days.add(today - 2);
        days.add(today - 1);
        server.server().data("home").getJSONObject("punches").put("2", days);
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.home_drill).performClick();
        com.lx.lanxiang_android.athmodules.home.activity.EveryDayPracticeActivity drill = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        assertTrue(AppDriver.waitUntil(() -> drill.findViewById(R.id.recite_rl).getVisibility() == View.VISIBLE, 5000));
        page(drill, R.id.recite_vp).findViewById(R.id.start_tv).performClick();
        com.lx.lanxiang_android.athmodules.home.activity.ReciteActivity points = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        // The never-true condition just waits out the full 500 ms, so the pager's fragments exist
        // before the share button is looked up.
        AppDriver.waitUntil(() -> false, 500);
        page(points, R.id.point_viewpager).findViewById(R.id.share).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DrawDialog, 5000));
        Dialog draw = ShadowDialog.getLatestDialog();
        // The total carries 3: the two seeded days plus today's drill.
        assertEquals("累计打卡3次\n获得一次抽奖机会", ((TextView) draw.findViewById(R.id.total)).getText().toString());
        draw.findViewById(R.id.draw_button).performClick();
        Intent web = AppDriver.nextStartedActivity(2000);
        assertEquals(HomeWebActivity.class.getName(), web.getComponent().getClassName());
        // The draw button must open the web screen with the draw page as its url extra.
        assertEquals("https://m.study-portal.example/draw.html", web.getStringExtra("url"));
    }

    /** The mock exam's page, from the list; the dialog showing once it has loaded, or null. */
    private static Dialog openMockExam(HomeActivity home) {
        home.findViewById(R.id.home_mock).performClick();
        ModelTestActivity list = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        ListView rows = list.findViewById(R.id.model_listview);
        // Exactly one mock exam must have loaded before row 0 is clicked.
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        shadowOf(rows).performItemClick(0);
        HomeTesting.open(AppDriver.nextStartedActivity(2000));
        // The wait's result is not asserted. If no AdDialog comes within 3 s, the method still
        // returns the latest dialog, which may be null or another kind, and callers check its
        // type.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdDialog, 3000);
        return ShadowDialog.getLatestDialog();
    }

    private static View page(android.app.Activity screen, int pagerId) {
        ViewPager pager = screen.findViewById(pagerId);
        // Relies on the app's adapter returning, for page 0, the fragment already attached to the
        // pager; a newly created one would have no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }
}
