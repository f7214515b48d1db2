package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.MyExercisesActivity;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * F9, practice and paper history, from the start: splash, the "mine" tab (Fragment_My), its
 * practice row; a practice and a paper re-opened, a record of each deleted by a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private int records(String name) {
        return server.server().data("mine").getJSONObject("state").getJSONObject("1").getJSONArray(name).size();
    }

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
        assertTrue(AppDriver.waitUntil(() -> practices.getAdapter().getCount() == 2, 5000));
        android.view.View row = practices.getAdapter().getView(1, null, practices);
        assertEquals("教育法律法规", ((TextView) row.findViewById(R.id.exercises_item_content)).getText().toString());
        assertEquals("未完成", ((TextView) row.findViewById(R.id.exercises_item_finish)).getText().toString());
        MineTab.drain();
        shadowOf(practices).performItemClick(0);
        Intent practice = AppDriver.nextStartedActivity(5000);
        assertEquals(QuestionActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("职业理念", practice.getStringExtra("subtitle"));
        assertEquals("https://static.study-portal.example/paper/101.json", practice.getStringExtra("url"));

        longPressAndConfirm(practices, 1);
        assertTrue(AppDriver.waitUntil(() -> records("practices") == 1 && practices.getAdapter().getCount() == 1, 5000));

        screen.findViewById(R.id.my_exercises_history).performClick();
        ListView papers = screen.findViewById(R.id.history_listview);
        assertTrue(AppDriver.waitUntil(() -> papers.getAdapter() != null && papers.getAdapter().getCount() == 1, 5000));
        MineTab.drain();
        shadowOf(papers).performItemClick(0);
        Intent paper = AppDriver.nextStartedActivity(5000);
        assertEquals(QuestionActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("101", paper.getStringExtra("id"));
        assertEquals("https://static.study-portal.example/paper/101.json", paper.getStringExtra("url"));

        longPressAndConfirm(papers, 0);
        assertTrue(AppDriver.waitUntil(() -> records("papers") == 0 && papers.getAdapter().getCount() == 0, 5000));
    }
}
