/*
 * Covers course search started from the course tab's search bar. The first test taps a hot
 * keyword, opens a hit, cancels back to the hot words with that keyword kept in the history, then
 * runs a typed search whose series hit opens GroupActivity. The second test runs two typed
 * searches in a row and checks that the results hold only the second search's hits. Catalogue
 * opens the tab and reads rows, and is closed after each test.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.SearchActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * C2, course search. Path: the start → the course tab (Fragment_Live) → its search bar
 * (SearchActivity): hot keywords, results, the history, a typed search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Runs after every test, even a failed one.
     */
    @After
    public void close() {
        Catalogue.close();
    }

    @Test
    public void searchesByHotKeywordAndTypedWordsAndOpensTheHits() {
        Fragment_Live tab = Catalogue.open();
        // The search bar on the course tab starts SearchActivity.
        tab.getView().findViewById(R.id.live_course_parent).performClick();
        SearchActivity search = HomeTesting.open(AppDriver.nextStartedActivity(1000));

        RecyclerView hot = search.findViewById(R.id.hot_rv);
        // The server offers three hot keywords.
        AppDriver.waitUntil(() -> hot.getAdapter().getItemCount() == 3, 5000);
        Catalogue.layOut(hot);
        assertEquals(List.of("教师资格证", "面试", "综合素质"), AppDriver.visibleTexts(hot));
        // Tapping the third hot keyword runs a search for it.
        Catalogue.row(hot, 2).performClick();
        RecyclerView results = search.findViewById(R.id.search_rv);
        Catalogue.shows(results, "三人拼团：综合素质冲刺班");
        // Results replace the hot list while a search is shown.
        assertTrue(results.isShown());
        assertFalse(hot.isShown());
        Intent course = Catalogue.tap(results, 0);
        assertEquals(CourseDetalisActivity.class.getName(), course.getComponent().getClassName());
        // An ordinary course hit opens the course detail with its id, 107 here.
        assertEquals("107", course.getStringExtra("id"));

        // cancel: back to the hot words, the search kept in the history
        search.findViewById(R.id.cancle_search).performClick();
        assertTrue(hot.isShown());
        // The history holds only the keyword searched so far.
        assertEquals(List.of("综合素质"), AppDriver.visibleTexts(search.findViewById(R.id.hitstory_tag)));

        EditText box = search.findViewById(R.id.edit_query);
        box.setText("系列");
        // onEditorAction with IME_ACTION_SEARCH does what the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Catalogue.shows(results, "教育综合知识系列课");
        Intent series = Catalogue.tap(results, 0);
        // A series hit opens GroupActivity instead of the course detail, so the kind of hit picks
        // the screen.
        assertEquals(GroupActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("104", series.getStringExtra("id"));
    }

    @Test
    public void aSecondSearchShowsOnlyItsOwnHits() {
        Fragment_Live tab = Catalogue.open();
        tab.getView().findViewById(R.id.live_course_parent).performClick();
        SearchActivity search = HomeTesting.open(AppDriver.nextStartedActivity(1000));
        RecyclerView results = search.findViewById(R.id.search_rv);
        EditText box = search.findViewById(R.id.edit_query);
        box.setText("综合素质");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Catalogue.shows(results, "三人拼团：综合素质冲刺班");

        // straight on to another keyword, without cancelling the first search
        box.setText("系列");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Catalogue.shows(results, "教育综合知识系列课");
        // One item means the first search's hit was replaced, not kept alongside the new one.
        assertEquals(1, results.getAdapter().getItemCount());
    }
}
