/*
 * Checks the course calendar opened straight as CourseMonthActivity after MyCourses.start().
 * Today's list must include the live lesson 1101. After CourseMonthActivity.month picks the day
 * three days ahead, the list must hold exactly lesson 1012. The ids helper joins the adapter rows'
 * ids with commas, so a whole day compares as one string.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseMonthActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * D3, the course calendar. Path: the start → my courses → "课程日历" (CourseMonthActivity). Of
 * user 3's lessons, the live CC lesson 1101 began a minute ago and lesson 1012 of course 101 is the
 * only one in three days.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCalendarTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void todayAndAPickedDayListTheirLessons() {
        MyCourses.start();
        CourseMonthActivity calendar = Robolectric.buildActivity(CourseMonthActivity.class).setup().get();
        ListView day = calendar.findViewById(R.id.course_month_listview);
        // contains rather than equals, because today may list other lessons besides 1101.
        assertTrue(AppDriver.waitUntil(() -> ids(day).contains("1101"), 5000));

        LocalDate later = LocalDate.now().plusDays(3);
        // The month call takes year, month number and the day as LocalDate.toString gives it, in
        // yyyy-MM-dd form.
        calendar.month(later.getYear(), later.getMonthValue(), later.toString());
        // The wait's result is ignored; the assertion after it reports the actual ids if the list
        // never matches.
        AppDriver.waitUntil(() -> ids(day).equals("1012"), 5000);
        assertEquals("1012", ids(day));
    }

    private static String ids(ListView day) {
        ListAdapter adapter = day.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast fails the test if the adapter holds anything other than
            // MyCourseSubBeans.DataBean rows.
            ids.add(((MyCourseSubBeans.DataBean) adapter.getItem(i)).getId());
        }
        return String.join(",", ids);
    }
}
