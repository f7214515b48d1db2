/*
 * Follows the home screen's outline from a chapter into its sections, and from a section into
 * practice. Each hop asserts the started intent's extras. The chapter's id and type go to
 * SubOutLineActivity. The section's title, paper url and id go to QuestionActivity, which is never
 * launched.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F5: topic practice by outline. Path: launcher → home (outline) → chapter → section → practice. */
@RunWith(RobolectricTestRunner.class)
public class SubOutLineActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aChapterOfTheHomeOutlineListsItsSectionsAndASectionStartsItsPractice() {
        HomeActivity home = HomeTesting.startHome();
        ListView outline = home.findViewById(R.id.home_listview);
        // The lambda calls getCount without a null check, so it relies on home's list adapter
        // already being set when startHome returns. Only the row count is awaited.
        assertTrue(AppDriver.waitUntil(() -> outline.getAdapter().getCount() == 1, 5000));
        View chapter = outline.getAdapter().getView(0, null, outline);
        assertEquals("教育基础知识", ((TextView) chapter.findViewById(R.id.home_listview_title)).getText().toString());
        assertEquals("2", ((TextView) chapter.findViewById(R.id.home_listview_count)).getText().toString());
        // The tap is on the row's section child, not on the list item, so the child's own click
        // handler starts the sections screen.
        chapter.findViewById(R.id.listview_item_section).performClick();
        Intent sections = AppDriver.nextStartedActivity(2000);
        assertEquals("201", sections.getStringExtra("pid"));
        assertEquals("1", sections.getStringExtra("ol_type"));

        SubOutLineActivity sub = HomeTesting.open(sections);
        // The sections screen shows the chapter title seen on the home row.
        assertEquals("教育基础知识", ((TextView) sub.findViewById(R.id.sub_out_line_title)).getText().toString());
        ListView list = sub.findViewById(R.id.sub_out_line_listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        // Clicking section row 0 starts practice. The longer wait allows for the screen's work
        // between the click and the start.
        shadowOf(list).performItemClick(0);
        Intent practice = AppDriver.nextStartedActivity(5000);
        assertEquals(QuestionActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("1", practice.getStringExtra("question"));
        assertEquals("教师职业道德", practice.getStringExtra("subtitle"));
        assertEquals("https://static.study-portal.example/paper/101.json", practice.getStringExtra("url"));
        // sid is the section's id, while pid above was the chapter's.
        assertEquals("3011", practice.getStringExtra("sid"));
    }
}
