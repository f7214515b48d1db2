/*
 * Robolectric tests of answering a paper in QuestionActivity and reading its report, analysis and
 * wrong-question screens, run against the server that StubServerRule starts. Each test starts
 * logged in as user 2 and clears QuestionHelper's single instance. answerAndSubmit launches the
 * paper directly with its extras, waits for the pager's three pages, clicks options on them, taps
 * the answer card's submit and returns the ReportActivity intent. Tests then check that intent's
 * extras, the last savePaper request, or the server's stored data. Some go on to launch the
 * screens the report starts.
 */
package com.lx.lanxiang_android.other.modeltest;

import static com.lx.lanxiang_android.other.login.Screens.launch;
import static com.lx.lanxiang_android.other.login.Screens.started;
import static com.lx.lanxiang_android.other.login.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.other.login.Screens;
import com.lx.lanxiang_android.athtools.utils.CacheUtils;
import com.lx.lanxiang_android.other.modeltest.activity.AnalyzeActivity;
import com.lx.lanxiang_android.other.modeltest.activity.ParsingActivity;
import com.lx.lanxiang_android.other.modeltest.activity.ReportActivity;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;
import com.lx.lanxiang_android.other.modeltest.db.QuestionHelper;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Answering a paper and its report. Path: splash, home, 历年真题 (ErActivity), a paper of the list;
 * the test begins where ErActivity starts the paper (QuestionActivity, question "2").
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPaperTest {
    /**
     * Passed as the url extra of every paper start. The tests expect two questions plus the answer
     * card page behind it, hence a question pager of 3 and an analysis pager of 2.
     */
    static final String PAPER_URL = "https://static.study-portal.example/paper/101.json";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void loggedInWithAFreshQuestionStore() throws Exception {
        // User "2" is the key the server data is read and written under below, as in records."2"
        // and favs."2".
        Screens.startLoggedIn("2", "token0002", "13800000002");
        // the answer store is one helper per process, opened on the first test's app
        Field instance = QuestionHelper.class.getDeclaredField("instance");
        // Nulling the static field makes the next use build a helper on this test's app instead of
        // reusing one bound to an earlier test's app.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** F3: the paper's pages are answered, the answer card submits, the server scores it. */
    @Test
    public void answerAndSubmitAPaper() {
        Intent report = answerAndSubmit();
        // With the default answers (B for question 1, A and D for question 2), the server's
        // scoring gives score "2" and one right answer.
        assertEquals("2", report.getStringExtra("score"));
        assertEquals("1", report.getStringExtra("did_right"));
        // The saved paper is parsed from the paper_result field of the last savePaper request; its
        // answers object is keyed by question number.
        JSONObject answers = JSON.parseObject(server.last("mapi.study-portal.example/api/question/savePaper")
                .param("paper_result")).getJSONObject("answers");
        assertEquals("B", answers.getJSONObject("1").getString("answer"));
        // Question 2's two ticked boxes travel as one comma-joined value.
        assertEquals("A,D", answers.getJSONObject("2").getString("answer"));
        // Read from the server's own store under user 2 and paper 101, so the check covers what
        // was saved and not only what the report shows.
        JSONObject record = server.server().data("questions").getJSONObject("records").getJSONObject("2").getJSONObject("101");
        assertEquals(2, record.getIntValue("score"));
    }

    /** F4: the report shows the score; its analysis shows each question's answer and explanation. */
    @Test
    public void reportAndAnalysis() {
        ReportActivity report = launch(answerAndSubmit());
        assertEquals("得分", text(report, R.id.report_title));
        assertEquals("2", text(report, R.id.report_num));
        assertEquals("教师资格证 综合素质 模拟卷一", text(report, R.id.report_exam_title));

        report.findViewById(R.id.report_analyze_all).performClick();
        // The report only sends the intent; it is launched here as the system would.
        AnalyzeActivity analyze = launch(started(AnalyzeActivity.class));
        ViewPager pages = analyze.findViewById(R.id.analyze_viewpage);
        // Two pages because the analysis has no answer-card page, unlike the three-page question
        // pager.
        assertTrue(AppDriver.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2, 5000));
        Fragment first = ((OptionAdapter) pages.getAdapter()).getItem(0);
        assertEquals("本次作答：B", ((TextView) first.getView().findViewById(R.id.fragment_analyze_answer)).getText().toString());
        ViewGroup analysis = first.getView().findViewById(R.id.analy_title);
        // The explanation is the first child of analy_title, so a change of layout order breaks
        // this check.
        assertTrue(((TextView) analysis.getChildAt(0)).getText().toString().contains("关爱学生是师德的灵魂。"));
    }

    /** The analysis opens at question 1 and its favourite box shows question 1's favourite. */
    @Test
    public void analysisShowsTheFirstQuestionsFavourite() {
        // Favourites for user 2 are keyed by question id 1001, which the test expects to be
        // question 1. They are stored before the paper is answered, so every later request sees
        // them.
        JSONObject favs = new JSONObject();
        favs.put("1001", "11001");
        server.server().data("questions").getJSONObject("favs").put("2", favs);
        ReportActivity report = launch(answerAndSubmit());
        report.findViewById(R.id.report_analyze_all).performClick();
        AnalyzeActivity analyze = launch(started(AnalyzeActivity.class));
        CheckBox box = analyze.findViewById(R.id.analyze_collection);
        // The box turns checked only after the favourites answer arrives, so the test waits for it
        // rather than reading it at once.
        assertTrue(AppDriver.waitUntil(box::isChecked, 5000));
    }

    /** With question 1 wrong and 2 right, the wrong questions open at 1, showing 1's favourite. */
    @Test
    public void wrongQuestionsShowTheFirstWrongQuestionsFavourite() {
        JSONObject favs = new JSONObject();
        favs.put("1001", "11001");
        server.server().data("questions").getJSONObject("favs").put("2", favs);
        // Here option A makes question 1 wrong, and A with C makes question 2 right, so the first
        // wrong question is question 1.
        ReportActivity report = launch(answerAndSubmit(R.id.option_a, R.id.check_A, R.id.check_C));
        // The wrong-question tap is made only after the report has filled its mokao cache, so the
        // tap does not race the report's loading.
        assertTrue(AppDriver.waitUntil(() -> !CacheUtils.readJson(report, "mokao").isEmpty(), 5000));
        report.findViewById(R.id.report_wrong).performClick();
        ParsingActivity wrong = launch(started(ParsingActivity.class));
        CheckBox box = wrong.findViewById(R.id.analyze_collection);
        assertTrue(AppDriver.waitUntil(box::isChecked, 5000));
    }

    /**
     * F1: a mock exam (question "3", as ModelDetailActivity starts it while it runs) asks before it
     * submits; 取消 sends nothing, and the next 交卷 asks again and submits the paper once.
     */
    @Test
    public void cancelledMockSubmitAsksAgain() {
        // Seconds since the epoch. The extras are set against it so the exam is running: started
        // 60 s ago, entered 120 s ago, ending in 3000 s.
        int now = (int) (System.currentTimeMillis() / 1000);
        QuestionActivity paper = launch(new Intent(AppDriver.app(), QuestionActivity.class)
                .putExtra("question", "3").putExtra("url", PAPER_URL).putExtra("type", "1").putExtra("id", "101")
                .putExtra("now", 3000).putExtra("fav_type", "3").putExtra("startime", now - 60)
                .putExtra("entertime", now - 120).putExtra("end_time", now + 3000));
        ViewPager pages = paper.findViewById(R.id.question_viewpage);
        assertTrue(AppDriver.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 5000));
        OptionAdapter adapter = (OptionAdapter) pages.getAdapter();
        // Only question 1 is answered here, which is enough for the submit to reach the server.
        adapter.getItem(0).getView().findViewById(R.id.option_b).performClick();
        pages.setCurrentItem(2);
        // The answer card's fragment view may exist only after the pager has moved, so the test
        // waits for it before finding the button.
        AppDriver.waitUntil(() -> adapter.getItem(2).getView() != null, 2000);
        View submit = adapter.getItem(2).getView().findViewById(R.id.answer_submit);

        submit.performClick();
        // Read right after the click, so the confirmation dialog must already be showing when
        // performClick returns.
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tui_remove).performClick();
        // 取消 (tui_remove) must close the dialog.
        assertFalse(first.isShowing());
        submit.performClick();
        // The second tap must open a new dialog, not show the first one again.
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing(), 2000));
        // Neither the cancel nor the second tap has sent the paper yet.
        assertNull(server.last("mapi.study-portal.example/api/question/savePaper"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tui_confirm).performClick();

        assertEquals("2", started(ReportActivity.class).getStringExtra("score"));
        JSONObject stats = server.server().data("questions").getJSONObject("stats").getJSONObject("101");
        // A count of 1 under paper 101, question 1 shows the paper was submitted once, not once
        // per 交卷 tap.
        assertEquals(1, stats.getJSONObject("1").getIntValue("count"));
    }

    /**
     * A running mock exam with two hours left: its clock shows all the minutes (no hour field) and
     * ticks past the two-hour mark without submitting the paper.
     */
    @Test
    public void mockClockPassesTheTwoHourMarkWithoutSubmitting() throws InterruptedException {
        int now = (int) (System.currentTimeMillis() / 1000);
        // 7205 s is five seconds over two hours.
        int end = now + 7205;
        QuestionActivity paper = launch(new Intent(AppDriver.app(), QuestionActivity.class)
                .putExtra("question", "3").putExtra("url", PAPER_URL).putExtra("type", "1").putExtra("id", "101")
                .putExtra("now", 7205).putExtra("fav_type", "3").putExtra("startime", now - 60)
                .putExtra("entertime", now - 120).putExtra("end_time", end));
        ViewPager pages = paper.findViewById(R.id.question_viewpage);
        assertTrue(AppDriver.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 5000));

        // one tick a second of the clock, through the second with 7200 seconds left
        while (System.currentTimeMillis() / 1000 < end - 7198) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // About 7198 s left, and 7198 / 60 is 119 whole minutes, shown in one field with no hour
        // split.
        assertEquals("119", text(paper, R.id.question_minutes));
        // Expected to time out: for 1.5 s of looper idling no savePaper request arrives, so
        // crossing two hours did not submit the paper.
        assertFalse(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/question/savePaper") != null, 1500));
    }

    /** Answers question 1 right (B) and question 2 wrong (A and D for AC), then submits. */
    Intent answerAndSubmit() {
        return answerAndSubmit(R.id.option_b, R.id.check_A, R.id.check_D);
    }

    /** Answers question 1 with one option and question 2 with two boxes, then submits. */
    Intent answerAndSubmit(int first, int secondA, int secondB) {
        // No clock extras, unlike the mock tests; question "2" is the kind of start ErActivity
        // makes.
        QuestionActivity paper = launch(new Intent(AppDriver.app(), QuestionActivity.class)
                .putExtra("id", "101").putExtra("type", "1").putExtra("url", PAPER_URL)
                .putExtra("fav_type", "3").putExtra("question", "2"));
        ViewPager pages = paper.findViewById(R.id.question_viewpage);
        assertTrue(AppDriver.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 5000));
        OptionAdapter adapter = (OptionAdapter) pages.getAdapter();
        assertEquals("教师资格证 综合素质 模拟卷一", text(paper, R.id.question_title));

        adapter.getItem(0).getView().findViewById(first).performClick();
        // Choosing question 1's option must move the pager to page 1 on its own; if it does not
        // within 2 s, the test fails.
        assertTrue(AppDriver.waitUntil(() -> pages.getCurrentItem() == 1, 2000));
        adapter.getItem(1).getView().findViewById(secondA).performClick();
        adapter.getItem(1).getView().findViewById(secondB).performClick();

        pages.setCurrentItem(2);
        AppDriver.waitUntil(() -> adapter.getItem(2).getView() != null, 2000);
        // Without the mock extras, the submit sends the paper with no confirmation dialog.
        adapter.getItem(2).getView().findViewById(R.id.answer_submit).performClick();
        // The report intent is returned unlaunched, so each caller chooses whether to bring the
        // screen up.
        return started(ReportActivity.class);
    }
}
