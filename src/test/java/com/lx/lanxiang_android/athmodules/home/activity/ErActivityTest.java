/*
 * Covers past papers and the question screen. The first test goes from the home screen's
 * past-paper button to the list for the user's province and opens a paper, then picks a province
 * and lists its papers. The other tests open the first paper through openPaper, after editing the
 * server's paper and record data or its save route, and check submission and saved answers.
 * openPaper resets the process-wide QuestionHelper first, question reaches one question of paper
 * 101 in the server data, and saves counts the save requests received.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;
import com.lx.lanxiang_android.other.modeltest.db.QuestionHelper;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** F2: past papers by province. Path: launcher → home → 历年真题 → list (→ provinces → list). */
@RunWith(RobolectricTestRunner.class)
public class ErActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void pastPapersOfTheUsersProvinceAndOfAChosenOneOpenInTheQuestionScreen() {
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.home_er).performClick();
        ErActivity papers = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        ListView list = papers.findViewById(R.id.list_section_pin);
        // One paper is listed for the user's province.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        // getView builds the row straight from the adapter, so the title can be read without a
        // laid-out list.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.text_adapter_content_name);
        assertEquals("教师资格证 综合素质 模拟卷一", title.getText().toString());
        shadowOf(list).performItemClick(0);
        Intent paper = AppDriver.nextStartedActivity(2000);
        assertEquals(QuestionActivity.class.getName(), paper.getComponent().getClassName());
        // The paper opens in the question screen with the "question" extra "2" and the paper's
        // URL.
        assertEquals("2", paper.getStringExtra("question"));
        assertEquals("https://static.study-portal.example/paper/101.json", paper.getStringExtra("url"));

        papers.findViewById(R.id.er_provincial).performClick();
        ProvincialActivity provinces = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        ListView rows = provinces.findViewById(R.id.provincial_listview);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        TextView name = rows.getAdapter().getView(0, null, rows).findViewById(R.id.provincial_name);
        assertEquals("江苏", name.getText().toString());
        shadowOf(rows).performItemClick(0);
        Intent chosen = AppDriver.nextStartedActivity(2000);
        // Picking a province passes its id to a new past-paper list.
        assertEquals("320000", chosen.getStringExtra("province_id"));
        ErActivity ofProvince = HomeTesting.open(chosen);
        ListView list2 = ofProvince.findViewById(R.id.list_section_pin);
        assertTrue(AppDriver.waitUntil(() -> list2.getAdapter().getCount() == 1, 5000));
    }

    /** F3: a paper the server refuses (status 1) closes the submit dialog and can be sent again. */
    @Test
    public void aRefusedPaperCanBeHandedInAgain() throws Exception {
        // The save route is replaced by one that answers status "1" with a message, so every
        // hand-in is refused.
        String save = "mapi.study-portal.example/api/question/savePaper";
        server.server().route(save, r -> StubServer.envelope("1", "交卷人数过多，请稍后再试", null));
        ViewPager pages = openPaper().findViewById(R.id.question_viewpage);
        OptionAdapter adapter = (OptionAdapter) pages.getAdapter();
        // Answering page 0 is needed before the paper is handed in.
        adapter.getItem(0).getView().findViewById(R.id.option_b).performClick();
        pages.setCurrentItem(2);
        // A page's view only exists once the pager has created it, so the test waits before
        // finding the submit button.
        assertTrue(AppDriver.waitUntil(() -> adapter.getItem(2).getView() != null, 2000));
        View submit = adapter.getItem(2).getView().findViewById(R.id.answer_submit);

        submit.performClick();
        // One save request was sent and the submit dialog was closed after the refusal.
        assertTrue(AppDriver.waitUntil(() -> saves(save) == 1 && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        submit.performClick();
        // A second click sends again, so a refused paper does not block a new hand-in.
        assertTrue(AppDriver.waitUntil(() -> saves(save) == 2, 5000));
    }

    /** F3: a multiple-choice question whose one right option is chosen alone counts as right. */
    @Test
    public void aOneOptionAnswerToAMultipleChoiceQuestionCountsRight() throws Exception {
        // Question 2 now has only A right, so choosing A alone must count as right.
        question("2").put("answer", "A");
        ViewPager pages = openPaper().findViewById(R.id.question_viewpage);
        OptionAdapter adapter = (OptionAdapter) pages.getAdapter();
        adapter.getItem(0).getView().findViewById(R.id.option_b).performClick();
        // Choosing on page 0 moves the pager to page 1 without a swipe.
        assertTrue(AppDriver.waitUntil(() -> pages.getCurrentItem() == 1, 2000));
        adapter.getItem(1).getView().findViewById(R.id.check_A).performClick();
        pages.setCurrentItem(2);
        assertTrue(AppDriver.waitUntil(() -> adapter.getItem(2).getView() != null, 2000));
        adapter.getItem(2).getView().findViewById(R.id.answer_submit).performClick();

        String save = "mapi.study-portal.example/api/question/savePaper";
        assertTrue(AppDriver.waitUntil(() -> server.last(save) != null, 5000));
        // The result is read from the paper_result parameter of the last save request, a JSON
        // text.
        JSONObject result = JSON.parseObject(server.last(save).param("paper_result"));
        // Both answered questions count as right and none as wrong; the field name is spelled as
        // the app sends it.
        assertEquals(2, result.getIntValue("ritht_count"));
        assertEquals(0, result.getIntValue("error_count"));
    }

    /** F3: a reopened paper checks on a true/false question only its own recorded answer. */
    @Test
    public void aReopenedPaperShowsEachQuestionsOwnAnswer() throws Exception {
        // Question 1 becomes a true/false question (type 3) whose answer is A.
        question("1").put("type", "3");
        question("1").put("answer", "A");
        // Seeds user 2's record for paper 101: question 1 answered A and question 2 answered B, so
        // the two must not mix when the paper is shown again.
        server.server().data("questions").getJSONObject("records").put("2", JSON.parseObject("{\"101\": {"
                + "\"records_list\": {\"1\": {\"question_id\": \"1001\", \"type\": \"3\", \"answer\": \"A\"},"
                + " \"2\": {\"question_id\": \"1002\", \"type\": \"2\", \"answer\": \"B\"}},"
                + " \"score\": 2, \"did_right\": 1, \"submit_time\": \"2026-12-01 10:00\"}}"));
        ViewPager pages = openPaper().findViewById(R.id.question_viewpage);
        OptionAdapter adapter = (OptionAdapter) pages.getAdapter();
        // the paper opens on the last answered page; back to the first
        assertTrue(AppDriver.waitUntil(() -> pages.getCurrentItem() == 2, 5000));
        pages.setCurrentItem(0);
        assertTrue(AppDriver.waitUntil(() -> adapter.getItem(0).getView() != null
                && ((CompoundButton) adapter.getItem(0).getView().findViewById(R.id.option_a)).isChecked(), 5000));
        // B is question 2's recorded answer; not checking it here proves each page shows only its
        // own answer.
        assertFalse(((CompoundButton) adapter.getItem(0).getView().findViewById(R.id.option_b)).isChecked());
    }

    /** Home, 历年真题, the first paper of the list: its question screen once its pages are there. */
    private QuestionActivity openPaper() throws Exception {
        // the answer store is one helper per process, opened on the first test's app
        Field instance = QuestionHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.home_er).performClick();
        ErActivity papers = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        ListView list = papers.findViewById(R.id.list_section_pin);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        shadowOf(list).performItemClick(0);
        QuestionActivity paper = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        ViewPager pages = paper.findViewById(R.id.question_viewpage);
        // The paper is ready once the pager has three pages.
        assertTrue(AppDriver.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3, 5000));
        return paper;
    }

    /**
     * Returns the question with that order number in paper 101's question_list; tests edit it
     * before openPaper so the app receives the changed question.
     */
    private JSONObject question(String orders) {
        return server.server().data("questions").getJSONObject("papers").getJSONObject("101")
                .getJSONObject("question_list").getJSONObject(orders);
    }

    /**
     * Counts received requests whose host and path, joined together, equal the given string; the
     * query is not compared.
     */
    private int saves(String hostAndPath) {
        int n = 0;
        for (StubServer.Request r : server.server().received()) {
            n += (r.host + r.path).equals(hostAndPath) ? 1 : 0;
        }
        return n;
    }
}
