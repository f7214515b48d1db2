/*
 * Covers user 1's practice and paper history screen. Reopening a record starts QuestionActivity
 * with that record's extras, and a confirmed long press deletes the record both on screen and in
 * the stub server's state. The second test makes the practice-list endpoint throw after the first
 * load, pulls to refresh, and checks that tapping the rows still shown starts nothing. Row views
 * are built from adapters or laid out with short looper idles, since nothing is drawn for real
 * under Robolectric.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.MyExercisesActivity;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * F9, practice and paper history, from the start: splash, the "mine" tab (Fragment_My), its
 * practice row; a practice and a paper re-opened, a record of each deleted by a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Counts user 1's records of the given kind in the stub's live state, so deletes show here
     * once the stub applies them.
     */
    private int records(String name) {
        return server.server().data("mine").getJSONObject("state").getJSONObject("1").getJSONArray(name).size();
    }

    /**
     * Calls the list's long-click listener directly with a freshly built row, passing i as both
     * position and id. It then presses the positive button of the newest alert dialog.
     */
    private static void longPressAndConfirm(ListView list, int i) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void practicesAndPapersReopenAndDelete() {
        Fragment_My mine = MineTab.open(server, "1");
        Intent history = MineTab.tap(mine, R.id.my_layout_relatwo);
        assertEquals(MyExercisesActivity.class.getName(), history.getComponent().getClassName());
        MyExercisesActivity screen = Robolectric.buildActivity(MyExercisesActivity.class, history).setup().get();

        ListView practices = screen.findViewById(R.id.library_listview);
        // User 1 starts with two practices, and row 1 is an unfinished one.
        assertTrue(AppDriver.waitUntil(() -> practices.getAdapter().getCount() == 2, 5000));
        android.view.View row = practices.getAdapter().getView(1, null, practices);
        assertEquals("教育法律法规", ((TextView) row.findViewById(R.id.exercises_item_content)).getText().toString());
        assertEquals("未完成", ((TextView) row.findViewById(R.id.exercises_item_finish)).getText().toString());
        MineTab.drain();
        // Row 0 reopens as a practice, with its subtitle and the paper file's address as extras.
        shadowOf(practices).performItemClick(0);
        Intent practice = AppDriver.nextStartedActivity(5000);
        assertEquals(QuestionActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("职业理念", practice.getStringExtra("subtitle"));
        assertEquals("https://static.study-portal.example/paper/101.json", practice.getStringExtra("url"));

        longPressAndConfirm(practices, 1);
        // Deleting row 1 must shrink both the stub's record list and the adapter from two to one.
        assertTrue(AppDriver.waitUntil(() -> records("practices") == 1 && practices.getAdapter().getCount() == 1, 5000));

        // Switches to the paper history list, whose adapter is set only after its own load.
        screen.findViewById(R.id.my_exercises_history).performClick();
        ListView papers = screen.findViewById(R.id.history_listview);
        assertTrue(AppDriver.waitUntil(() -> papers.getAdapter() != null && papers.getAdapter().getCount() == 1, 5000));
        MineTab.drain();
        shadowOf(papers).performItemClick(0);
        Intent paper = AppDriver.nextStartedActivity(5000);
        assertEquals(QuestionActivity.class.getName(), paper.getComponent().getClassName());
        // A paper reopens with its id as well as the same address.
        assertEquals("101", paper.getStringExtra("id"));
        assertEquals("https://static.study-portal.example/paper/101.json", paper.getStringExtra("url"));

        longPressAndConfirm(papers, 0);
        // Deleting the only paper leaves zero records on both sides.
        assertTrue(AppDriver.waitUntil(() -> records("papers") == 0 && papers.getAdapter().getCount() == 0, 5000));
    }

    @Test
    public void failedRefreshOfPracticesLeavesNoRowToTap() {
        Fragment_My mine = MineTab.open(server, "1");
        MyExercisesActivity screen = Robolectric.buildActivity(MyExercisesActivity.class, MineTab.tap(mine, R.id.my_layout_relatwo)).setup().get();
        ListView practices = screen.findViewById(R.id.library_listview);
        assertTrue(AppDriver.waitUntil(() -> practices.getAdapter().getCount() == 2, 5000));
        // Lets the list lay out its rows, so getChildCount is above zero for the taps below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the rows are drawn
        // From here on, every practice-list request fails with an IOException, simulating a lost
        // connection.
        server.server().route("mapi.study-portal.example/api/question/getPracticeList", r -> {
            throw new IOException("no connection");
        });
        // The request count before the pull, so the wait below notices the refresh's own request.
        int asked = server.server().received().size();
        pullDown(practices);
        assertTrue(AppDriver.waitUntil(() -> server.server().received().size() > asked, 5000));
        // One more frame for the screen to react to the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame
        MineTab.drain();
        // the user taps a row still shown
        for (int i = 0; i < practices.getChildCount(); i++) {
            // Each visible child is tapped at its own position.
            practices.performItemClick(practices.getChildAt(i), i, i);
        }
        // Nothing may start within half a second.
        assertNull(AppDriver.nextStartedActivity(500));
    }

    /** Pulls the list's refresh layout down, as a finger would. */
    private static void pullDown(View list) {
        // Climbs the parents until it reaches a SmartRefreshLayout, so the list must sit inside
        // one.
        View layout = list;
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        // A down at y 10 and an up at y 1010 drag 1000 pixels downward, with no move events in
        // between.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1010, 0));
    }
}
