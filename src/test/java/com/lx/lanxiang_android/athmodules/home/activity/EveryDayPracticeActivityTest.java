/*
 * Drives the daily-practice flow under Robolectric, from the home screen's drill entry into
 * EveryDayPracticeActivity and then ReciteActivity, checking both the views and the server rule's
 * "home" data. The first test memorises one point, checks both counters and the stored kpoint_done
 * set, then starts practice from the same drill screen. The second test seeds an already mastered
 * point before launch. The third makes the finish report fail. Each test gets a fresh server
 * through the rule, so edits to data("home") stay within that test.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lx.lanxiang_android.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.athmodules.home.fragment.MasterFragment;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** F6: daily practice and recitation. Path: launcher → home → 每日一练 → memorise / practise. */
@RunWith(RobolectricTestRunner.class)
public class EveryDayPracticeActivityTest {
    /**
     * Each test gets its own server. Tests edit its "home" data to seed state and read it back to
     * see what the app sent.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void memorisingMarksPointsMasteredAndPractiseOpensTheQuestions() {
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.home_drill).performClick();
        // Steps run in a fixed order. The drill screen stays alive while ReciteActivity is open,
        // so the practise tap at the end goes back to it.
        EveryDayPracticeActivity drill = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        // both sections are visible in the layout already; the pagers get their pages with the outlines
        assertTrue(AppDriver.waitUntil(() -> ((ViewPager) drill.findViewById(R.id.recite_vp)).getAdapter() != null
                && ((ViewPager) drill.findViewById(R.id.practice_vp)).getAdapter() != null, 5000));
        // page() reads fragment 0 of the pager's adapter, so it can only run after the adapter
        // check above. Earlier, the adapter would still be null.
        View recite = page(drill, R.id.recite_vp);
        assertEquals("教育学基础知识点", ((TextView) recite.findViewById(R.id.recite_title)).getText().toString());

        recite.findViewById(R.id.start_tv).performClick();
        ReciteActivity points = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        TextView notYet = points.findViewById(R.id.point_not_back);
        TextView mastered = points.findViewById(R.id.point_backed);
        // The counters fill in after the points load, so the test waits on the text instead of
        // reading it once. The count of 3 matches the three cards awaited below.
        assertTrue(AppDriver.waitUntil(() -> "未掌握(3)".equals(notYet.getText().toString()), 5000));
        assertEquals("已掌握(0)", mastered.getText().toString());
        View first = page(points, R.id.point_viewpager);
        ViewPager cards = first.findViewById(R.id.notback_viewpager);
        assertTrue(AppDriver.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3, 5000));
        // Tapping remember on the first card moves one point across: not-yet goes from 3 to 2 and
        // mastered from 0 to 1.
        first.findViewById(R.id.remeber_parent).performClick();
        assertTrue(AppDriver.waitUntil(() -> "未掌握(2)".equals(notYet.getText().toString()), 5000));
        assertEquals("已掌握(1)", mastered.getText().toString());
        // Reading the server's own set under key "2:601" shows the app reported the result, not
        // only that it updated its counters.
        assertTrue(server.server().data("home").getJSONObject("kpoint_done").getJSONArray("2:601").contains("60101"));

        // The second pager's first page starts practice. Only the started intent and its extras
        // are checked; QuestionActivity is never built.
        page(drill, R.id.practice_vp).findViewById(R.id.start_tv).performClick();
        Intent practice = AppDriver.nextStartedActivity(2000);
        assertEquals(QuestionActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("602", practice.getStringExtra("drill_id"));
        assertEquals("https://static.study-portal.example/paper/101.json", practice.getStringExtra("url"));
    }

    @Test
    public void aMasteredPointWithTwoPlainOptionsShowsItsCard() {
        // 60101 is mastered already; its title is a plain text segment and it has options A and B only
        JSONObject data = server.server().data("home");
        // Point 60101 is marked done before anything launches, so it starts in the mastered list.
        // That gives a mastered count of 1 and one card in the master pager.
        data.getJSONObject("kpoint_done").put("2:601", new JSONArray().fluentAdd("60101"));
        // The content is JSON inside a string, and the title and each option are again a JSON
        // array string of text segments. That is why the quotes are escaped twice. Only options A
        // and B are given.
        data.getJSONArray("drills").getJSONObject(0).getJSONArray("kpoints").getJSONObject(0).put("content",
                "{\"title\": \"[{\\\"content\\\": \\\"教育的本质属性是什么？\\\"}]\", \"answer\": \"A\", "
                + "\"option\": {\"A\": \"[{\\\"content\\\": \\\"培养人的社会活动\\\"}]\", "
                + "\"B\": \"[{\\\"content\\\": \\\"传递经验\\\"}]\"}}");
        ReciteActivity points = openRecitation();
        TextView mastered = points.findViewById(R.id.point_backed);
        assertTrue(AppDriver.waitUntil(() -> "已掌握(1)".equals(mastered.getText().toString()), 5000));
        MasterFragment master = points.getMaster();
        assertTrue(AppDriver.waitUntil(() -> master.back_viewpager.getAdapter() != null
                && master.back_viewpager.getAdapter().getCount() == 1, 5000));
        // getMyViewsOf gives the card views behind the master pager. Index 0 is the only card
        // here.
        View card = (View) MasterFragment.getMyViewsOf(master).get(0);
        assertEquals("培养人的社会活动", ((TextView) card.findViewById(R.id.notback_option_acontext)).getText().toString());
        assertEquals("传递经验", ((TextView) card.findViewById(R.id.notback_option_bcontext)).getText().toString());
        // With no third option, the C row is hidden with GONE rather than shown empty.
        assertEquals(View.GONE, card.findViewById(R.id.notback_option_relc).getVisibility());
    }

    @Test
    public void aFailedFinishReportTakesTheLoadingDialogAway() {
        // Only the report endpoint answers 500. The outlines and points still load normally, so
        // the failure happens at the finish step.
        server.server().route("mapi.study-portal.example/api/drill/reportKpointResult",
                r -> new StubServer.Reply(500, "text/plain", "down".getBytes(StandardCharsets.UTF_8)));
        ReciteActivity points = openRecitation();
        View first = page(points, R.id.point_viewpager);
        ViewPager cards = first.findViewById(R.id.notback_viewpager);
        assertTrue(AppDriver.waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3, 5000));
        first.findViewById(R.id.remeber_parent).performClick();
        // The loading dialog is already showing right after the tap, before the failed reply
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog must also be dismissed on failure. The counter stays at 3 because the point
        // is not moved when the report fails.
        assertTrue(AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("未掌握(3)", ((TextView) points.findViewById(R.id.point_not_back)).getText().toString());
    }

    /** Opens daily practice from home and starts memorising its first outline. */
    private static ReciteActivity openRecitation() {
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.home_drill).performClick();
        EveryDayPracticeActivity drill = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        // Only the recite pager is awaited here, since these tests never use the practice pager.
        assertTrue(AppDriver.waitUntil(() -> ((ViewPager) drill.findViewById(R.id.recite_vp)).getAdapter() != null, 5000));
        page(drill, R.id.recite_vp).findViewById(R.id.start_tv).performClick();
        return HomeTesting.open(AppDriver.nextStartedActivity(2000));
    }

    /** The view of the first page of a fragment pager. */
    private static View page(android.app.Activity screen, int pagerId) {
        ViewPager pager = screen.findViewById(pagerId);
        // The cast means a pager with another adapter type fails here with ClassCastException.
        // getView is null until that fragment has created its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }
}
