/*
 * Walks the open-class path from the course tab. Catalogue opens the tab, and the first exam tab's
 * header list links to FamousTeacherClassActivity. There the test sets a live reminder on
 * tomorrow's lesson and cancels it, checking both the label and the reminders array in the
 * server's course data. It then filters the timeline to one day and opens the past classes, whose
 * first row must start the course detail for its course. @After calls Catalogue.close after every
 * test.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.FamousTeacherClassActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.OpenClassHistoryActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * C3, open classes. Path: the start → the course tab's first exam-type tab → its open-class
 * header → the teachers' timeline (FamousTeacherClassActivity): a live reminder set and
 * cancelled → past classes (OpenClassHistoryActivity) → the course of one.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenClassTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * JUnit runs this after each test, even one that failed, so Catalogue.close is always called.
     */
    @After
    public void close() {
        Catalogue.close();
    }

    @Test
    public void timelineRemindsOfALessonAndThePastClassesOpenTheirCourse() {
        // Index 0 is the first exam-type tab; its header holds the open-class entry.
        View header = Catalogue.examTab(Catalogue.open(), 0).getView();
        RecyclerView list = header.findViewById(R.id.recycler);
        Catalogue.shows(list, Catalogue.CERTIFICATE);
        TextView title = list.findViewById(R.id.open_class_title);
        assertEquals("名师公开课", title.getText().toString());
        list.findViewById(R.id.open_class_rl).performClick();
        Intent next = AppDriver.nextStartedActivity(1000);
        assertEquals(FamousTeacherClassActivity.class.getName(), next.getComponent().getClassName());
        FamousTeacherClassActivity timeline = HomeTesting.open(next);

        // the open course's lessons by time: over, live now, tomorrow
        RecyclerView lessons = timeline.findViewById(R.id.open_class_rv);
        AppDriver.waitUntil(() -> lessons.getAdapter().getItemCount() == 3, 5000);
        // Row 2 is the third lesson, the one starting tomorrow.
        View tomorrow = Catalogue.row(lessons, 2);
        assertEquals("第二讲：备考计划", ((TextView) tomorrow.findViewById(R.id.my_course_title)).getText().toString());
        TextView remind = tomorrow.findViewById(R.id.zhibo_status1);
        // Only a lesson still to come shows the reminder label.
        assertTrue(remind.isShown());
        tomorrow.findViewById(R.id.zhibo_status).performClick();
        // The label flips as soon as the click is handled, so it is checked without waiting; the
        // server side is awaited separately below.
        assertEquals("取消提醒", remind.getText().toString());
        JSONArray reminders = server.server().data("courses").getJSONArray("reminders");
        assertTrue(AppDriver.waitUntil(() -> reminders.size() == 1, 5000));
        assertEquals("2:1032", reminders.getJSONObject(0).getString("key"));
        // A second click on the same lesson cancels the reminder: the label goes back and the
        // server's list empties.
        tomorrow.findViewById(R.id.zhibo_status).performClick();
        assertEquals("开播预约", remind.getText().toString());
        assertTrue(AppDriver.waitUntil(reminders::isEmpty, 5000));
        // one day of the timeline: that day's lesson only
        RecyclerView days = timeline.findViewById(R.id.time_rv);
        // Tapping the second day keeps only that day's lesson, so the list drops from three to
        // one.
        Catalogue.row(days, 1).performClick();
        assertEquals(1, lessons.getAdapter().getItemCount());
        TextView live = Catalogue.row(lessons, 0).findViewById(R.id.my_course_title);
        assertEquals("第一讲：考试大纲解读", live.getText().toString());

        timeline.findViewById(R.id.open_class_history).performClick();
        OpenClassHistoryActivity past = HomeTesting.open(AppDriver.nextStartedActivity(1000));
        RecyclerView classes = past.findViewById(R.id.open_class_history_rv);
        Catalogue.shows(classes, "第零讲：报考条件");
        // tap returns the intent the row started.
        Intent course = Catalogue.tap(classes, 0);
        assertEquals(CourseDetalisActivity.class.getName(), course.getComponent().getClassName());
        // The past class belongs to course 103.
        assertEquals("103", course.getStringExtra("id"));
    }
}
