/*
 * Walks the catalogue as user 2. The course tab's list shows the first exam type's five courses,
 * and tapping row 0 starts course 101's detail screen. The pager holds four exam types, and the
 * second lists its own three courses. Back on the first type, the fifth row starts a series screen
 * (GroupActivity) for 104, and that screen's second part starts course 106. Catalogue.close in
 * @After releases the hosted tab between tests.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * C1, the course catalogue. Path: the start → home's course tab (Fragment_Live) → its exam-type
 * tabs (Fragment_Certificate, below the open-class header) → a series (GroupActivity) → a course.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void close() {
        Catalogue.close();
    }

    @Test
    public void listsEachExamTypesCoursesAndOpensASeriesAndACourse() {
        Fragment_Live tab = Catalogue.open();
        // The tab's own recycler, read before any exam-type page is selected, already lists the
        // same five courses as the first exam-type page.
        RecyclerView live = tab.getView().findViewById(R.id.recycler);
        Catalogue.shows(live, Catalogue.CERTIFICATE);
        Intent course = Catalogue.tap(live, 0);
        assertEquals(CourseDetalisActivity.class.getName(), course.getComponent().getClassName());
        // Row 0 is the first entry of CERTIFICATE; its id travels as the string extra "id".
        assertEquals("101", course.getStringExtra("id"));

        ViewPager pager = tab.getView().findViewById(R.id.live_viewpage);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("教师招聘", pager.getAdapter().getPageTitle(1));
        // Index 1 is the exam type whose title is checked just above.
        RecyclerView recruitment = Catalogue.examTab(tab, 1).getView().findViewById(R.id.recycler);
        Catalogue.shows(recruitment, "教师招聘笔试通关班", "公务员行测CC直播班", "面试冲刺班（已结课）");

        RecyclerView first = Catalogue.examTab(tab, 0).getView().findViewById(R.id.recycler);
        Catalogue.shows(first, Catalogue.CERTIFICATE);
        // Row 4 is the last entry of CERTIFICATE, the group offer, and it starts GroupActivity
        // instead of the course detail.
        Intent series = Catalogue.tap(first, 4);
        assertEquals(GroupActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("104", series.getStringExtra("id"));
        GroupActivity group = HomeTesting.open(series);
        RecyclerView parts = group.findViewById(R.id.recycler);
        // The series lists two parts, and the second one (adapter position 1) is tapped below.
        Catalogue.shows(parts, "教育综合知识·上", "教育综合知识·下");
        Intent part = Catalogue.tap(parts, 1);
        assertEquals(CourseDetalisActivity.class.getName(), part.getComponent().getClassName());
        assertEquals("106", part.getStringExtra("id"));
    }
}
