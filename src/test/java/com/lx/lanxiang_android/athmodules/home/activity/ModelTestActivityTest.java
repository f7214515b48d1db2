/*
 * Drives the mock-exam screens through Robolectric, starting each test from HomeTesting.startHome
 * and following each started intent with AppDriver.nextStartedActivity and HomeTesting.open. The
 * rule's server keeps JSON data that the app's requests change. The tests read that data to
 * confirm read marks and sign-ups. schedule edits the same data to move the exam's time window
 * between steps. List loads and replies arrive asynchronously, so every check polls with
 * AppDriver.waitUntil and a timeout in milliseconds.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.activity.ReportActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** F1: mock exams. Path: launcher → home → 模考大赛 → list → detail; history from the list. */
@RunWith(RobolectricTestRunner.class)
public class ModelTestActivityTest {
    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listSignUpTakeAndHistory() {
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.home_mock).performClick();
        // The home tile's click only starts an intent, and that intent is then opened as the list
        // screen.
        ModelTestActivity list = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        ListView rows = list.findViewById(R.id.model_listview);
        // The adapter stays null until the list has loaded, so the wait checks for null before it
        // checks for exactly one row.
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        TextView title = rows.getAdapter().getView(0, null, rows).findViewById(R.id.model_item_title);
        assertEquals("教师资格证 综合素质 模拟卷一", title.getText().toString());

        // Opening it marks its notice read and shows it; sign-up is open, entry not yet.
        shadowOf(rows).performItemClick(0);
        Intent detail = AppDriver.nextStartedActivity(2000);
        // The detail screen receives the exam id as a string extra, not a number.
        assertEquals("101", detail.getStringExtra("id"));
        // The read mark is written by an asynchronous request, so the test polls the server's
        // mock_reads array for the entry "2:101".
        assertTrue(AppDriver.waitUntil(() -> server.server().data("home").getJSONArray("mock_reads").contains("2:101"), 5000));
        ModelDetailActivity page = HomeTesting.open(detail);
        TextView people = page.findViewById(R.id.model_detail_num);
        // Before anyone signs up, the count label shows zero.
        assertTrue(AppDriver.waitUntil(() -> people.getText().toString().equals("已报名0人"), 5000));
        Button button = page.findViewById(R.id.model_detail_signup);
        assertEquals("报名", button.getText().toString());
        // The tap goes to model_detail_sign, while the label that is read is model_detail_signup.
        // The label changes only after the server records the sign-up in appoints.
        page.findViewById(R.id.model_detail_sign).performClick();
        assertTrue(AppDriver.waitUntil(() -> "已报名".equals(button.getText().toString()), 5000));
        assertTrue(server.server().data("home").getJSONArray("appoints").contains("2:101"));

        // Entry opens: the signed-up user enters the exam.
        schedule(-60, 600, 7200);
        ModelDetailActivity again = HomeTesting.open(detail);
        Button enter = again.findViewById(R.id.model_detail_signup);
        assertTrue(AppDriver.waitUntil(() -> "进入".equals(enter.getText().toString()), 5000));
        again.findViewById(R.id.model_detail_sign).performClick();
        Intent exam = AppDriver.nextStartedActivity(2000);
        assertEquals(QuestionActivity.class.getName(), exam.getComponent().getClassName());
        // The exam intent carries the question extra "3" and the paper URL built from exam id 101.
        assertEquals("3", exam.getStringExtra("question"));
        assertEquals("https://static.study-portal.example/paper/101.json", exam.getStringExtra("url"));

        // Once it is over it is among the past mock exams.
        schedule(-7200, -6600, -60);
        list.findViewById(R.id.model_test_previous).performClick();
        PreviousActivity previous = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        ListView past = previous.findViewById(R.id.my_courses_listview);
        assertTrue(AppDriver.waitUntil(() -> past.getAdapter() != null && past.getAdapter().getCount() == 1, 5000));
        // Rows in the past list use history_exam_item_title, not model_item_title.
        TextView pastTitle = past.getAdapter().getView(0, null, past).findViewById(R.id.history_exam_item_title);
        assertEquals("教师资格证 综合素质 模拟卷一", pastTitle.getText().toString());
    }

    /**
     * Reaches the finished-papers tab of PreviousActivity through its my_exercises_history
     * control, then opens the single finished paper.
     */
    @Test
    public void aFinishedPaperOpensItsReportWithItsQuestions() {
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.home_mock).performClick();
        ModelTestActivity list = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        list.findViewById(R.id.model_test_previous).performClick();
        PreviousActivity previous = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        previous.findViewById(R.id.my_exercises_history).performClick();
        ListView done = previous.findViewById(R.id.done_listview);
        assertTrue(AppDriver.waitUntil(() -> done.getAdapter() != null && done.getAdapter().getCount() == 1, 5000));

        shadowOf(done).performItemClick(0);
        // The report intent carries questionList as a serializable List of QuestionListBeans, and
        // the loop below collects their ids in order.
        Intent report = AppDriver.nextStartedActivity(5000);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        List<String> ids = new ArrayList<>();
        for (Object question : (List<?>) report.getSerializableExtra("questionList")) {
            ids.add(((QuestionListBeans) question).getId());
        }
        // The comparison is between lists, so both the order and the count of questions must
        // match.
        assertEquals(Arrays.asList("1001", "1002"), ids);
    }

    @Test
    public void pullingUpLoadsTheNextPageOfFinishedPapers() {
        // eleven finished papers: ten on the first page, one on the second
        JSONArray papers = server.server().data("mine").getJSONObject("defaults").getJSONArray("papers");
        // Ten clones of the first paper get ids 410 to 419, which makes eleven papers in total.
        // Each put changes only the clone's id.
        for (int i = 0; i < 10; i++) {
            JSONObject paper = papers.getJSONObject(0).clone();
            paper.put("id", String.valueOf(410 + i));
            papers.add(paper);
        }
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.home_mock).performClick();
        ModelTestActivity list = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        list.findViewById(R.id.model_test_previous).performClick();
        PreviousActivity previous = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        previous.findViewById(R.id.my_exercises_history).performClick();
        ListView done = previous.findViewById(R.id.done_listview);
        // The first page holds ten of the eleven papers.
        assertTrue(AppDriver.waitUntil(() -> done.getAdapter() != null && done.getAdapter().getCount() == 10, 5000));
        // Walks up the parents until it reaches the SmartRefreshLayout that wraps the list, so the
        // list must sit inside one.
        View layout = done;
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        // Touching down at y=1010 and lifting at y=10 makes a 1000-pixel upward drag, which asks
        // for the next page.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1010, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // The second page adds the eleventh paper.
        assertTrue(AppDriver.waitUntil(() -> done.getAdapter().getCount() == 11, 5000));
    }

    /** Moves the mock exam so that entry, start and end are that many seconds from now. */
    private void schedule(long enter, long start, long end) {
        JSONObject home = server.server().data("home");
        // Only the first mock exam in the list is moved.
        JSONObject mock = home.getJSONArray("mocks").getJSONObject(0);
        long shift = System.currentTimeMillis() / 1000 - home.getLongValue("loaded_at");
        mock.put("enter_offset", shift + enter);
        mock.put("start_offset", shift + start);
        mock.put("end_offset", shift + end);
    }
}
