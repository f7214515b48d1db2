/*
 * Robolectric tests for user 1's wrong-question book against a stub server: its section list, a
 * section's sub-sections, the pager of a sub-section's questions, grading, removal and redo.
 * openWrongQuestions walks tab, MyWrongActivity, MyWrongSubActivity and MyWrongDetailActivity,
 * building each from the intent the previous tap started. Tests edit the server's "defaults" data
 * before MineTab.open, and read the "state" entry of user "1" to see the effect of a removal. pull
 * drives the SmartRefreshLayout with raw touch events to load a further page.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.MyWrongActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MyWrongDetailActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MyWrongSubActivity;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * F7, the wrong-question book, from the start: splash, the "mine" tab (Fragment_My), its
 * wrong-question row; a section's sub-section, its questions (one answered again and removed), then
 * the redo practice of what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {
    /**
     * Edits go to this server's "defaults" data before any screen opens, and removals are checked
     * in its "state" data for user "1".
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Fails with an exception if the id is missing or is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Opens user 1's wrong-question book from the "mine" tab, its first section's first
     * sub-section, and returns the detail screen once its two pages are there.
     */
    private MyWrongDetailActivity openWrongQuestions() {
        Fragment_My mine = MineTab.open(server, "1");
        // MineTab.tap gives the intent the wrong-question row starts, and that intent builds the
        // sections screen.
        MyWrongActivity sections = Robolectric.buildActivity(MyWrongActivity.class, MineTab.tap(mine, R.id.my_layout_relasix)).setup().get();
        ListView list = sections.findViewById(R.id.my_wrong_listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        MineTab.drain();
        // getView(0, null, list) inflates a fresh row rather than reading an attached child; a
        // click on its title must still start the sub-section screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.library_item_title).performClick();
        MyWrongSubActivity sub = Robolectric.buildActivity(MyWrongSubActivity.class, AppDriver.nextStartedActivity(5000)).setup().get();
        ListView subs = sub.findViewById(R.id.wrong_listview);
        assertTrue(AppDriver.waitUntil(() -> subs.getAdapter().getCount() == 1, 5000));
        // Sub-sections open through the list's item click, not a click on a view inside the row.
        shadowOf(subs).performItemClick(0);
        MyWrongDetailActivity detail = Robolectric.buildActivity(MyWrongDetailActivity.class, AppDriver.nextStartedActivity(5000)).setup().get();
        ViewPager pages = detail.findViewById(R.id.collection_detail_viewpage);
        // Ready once the pager holds two pages, one for each question of the default sub-section.
        assertTrue(AppDriver.waitUntil(() -> pages.getAdapter().getCount() == 2, 5000));
        return detail;
    }

    @Test
    public void browseAnswerAgainRemoveAndRedo() {
        Fragment_My mine = MineTab.open(server, "1");
        Intent book = MineTab.tap(mine, R.id.my_layout_relasix);
        assertEquals(MyWrongActivity.class.getName(), book.getComponent().getClassName());
        MyWrongActivity sections = Robolectric.buildActivity(MyWrongActivity.class, book).setup().get();
        ListView list = sections.findViewById(R.id.my_wrong_listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        View section = list.getAdapter().getView(0, null, list);
        // The section row shows its title with its question count in brackets, here 2.
        assertEquals("综合素质(2)", text(section, R.id.wrong_item_content));
        MineTab.drain();
        section.findViewById(R.id.library_item_title).performClick();
        Intent subIntent = AppDriver.nextStartedActivity(5000);
        assertEquals(MyWrongSubActivity.class.getName(), subIntent.getComponent().getClassName());

        MyWrongSubActivity sub = Robolectric.buildActivity(MyWrongSubActivity.class, subIntent).setup().get();
        ListView subs = sub.findViewById(R.id.wrong_listview);
        assertTrue(AppDriver.waitUntil(() -> subs.getAdapter().getCount() == 1, 5000));
        assertEquals("职业理念", text(subs.getAdapter().getView(0, null, subs), R.id.my_wrong_sub_title));
        shadowOf(subs).performItemClick(0);
        Intent detailIntent = AppDriver.nextStartedActivity(5000);
        assertEquals(MyWrongDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The sub-section's list_id, "211", is passed on to the detail screen.
        assertEquals("211", detailIntent.getStringExtra("list_id"));

        MyWrongDetailActivity detail = Robolectric.buildActivity(MyWrongDetailActivity.class, detailIntent).setup().get();
        ViewPager pages = detail.findViewById(R.id.collection_detail_viewpage);
        assertTrue(AppDriver.waitUntil(() -> pages.getAdapter().getCount() == 2, 5000));
        // getItem(0) is the first page's fragment; its view holds the first question's options and
        // results.
        View first = ((OptionAdapter) pages.getAdapter()).getItem(0).getView();
        // The first question's last answer was A; choosing B must grade it "正确" and still show
        // that earlier answer.
        first.findViewById(R.id.check_B).performClick();
        assertEquals("正确", text(first, R.id.analyze_easy_wrong));
        assertEquals("上次作答：A", text(first, R.id.judment_shang));
        // Removal needs the confirm button of the dialog that opens; afterwards only question 1002
        // may remain on the server, so the question on page 0 was removed.
        detail.findViewById(R.id.wrong_detail_delet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tui_confirm).performClick();
        JSONArray left = server.server().data("mine").getJSONObject("state").getJSONObject("1").getJSONArray("errors")
                .getJSONObject(0).getJSONArray("subs").getJSONObject(0).getJSONArray("questions");
        assertTrue(AppDriver.waitUntil(() -> left.size() == 1, 5000));
        assertEquals("1002", left.getJSONObject(0).getString("id"));

        // Returns to the sections screen built earlier; its redo row must start QuestionActivity
        // with the extra "question" set to "5".
        sections.findViewById(R.id.my_wrong_rela).performClick();
        Intent redo = AppDriver.nextStartedActivity(5000);
        assertEquals(QuestionActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals("5", redo.getStringExtra("question"));
        QuestionActivity practice = Robolectric.buildActivity(QuestionActivity.class, redo).setup().get();
        ViewPager questions = practice.findViewById(R.id.question_viewpage);
        // the one question left and the answer card
        assertTrue(AppDriver.waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2, 5000));
    }

    @Test
    public void aMultipleChoiceAnswerWithOptionEIsGradedRight() {
        // the first wrong question as a multiple-choice one whose answer is B and E
        JSONObject question = server.server().data("mine").getJSONObject("defaults").getJSONArray("errors").getJSONObject(0)
                .getJSONArray("subs").getJSONObject(0).getJSONArray("questions").getJSONObject(0);
        // Turns the first question into a multiple-choice one, type "2", with a fifth option and
        // the answer "BE", before the screens load it.
        question.put("type", "2");
        question.put("item_e", JSON.parseArray("[{\"type\": \"txt\", \"content\": \"以身作则\"}]"));
        question.put("answer", "BE");
        ViewPager pages = openWrongQuestions().findViewById(R.id.collection_detail_viewpage);
        View first = ((OptionAdapter) pages.getAdapter()).getItem(0).getView();
        first.findViewById(R.id.check_B).performClick();
        first.findViewById(R.id.check_E).performClick();
        // For this type, picking options grades nothing; only the submit tap fills in the result
        // checked below.
        first.findViewById(R.id.judgmult_submit).performClick();
        assertEquals("正确", text(first, R.id.analyze_easy_wrong));
    }

    @Test
    public void removesTheQuestionShownWhenAnEarlierOneHasNoPage() {
        // a short-answer question, which the screen shows no page for, comes first in the sub-section
        JSONObject essay = new JSONObject();
        // A short-answer question, type "5", with orders "0" and an empty user answer.
        essay.put("id", "1000");
        essay.put("orders", "0");
        essay.put("type", "5");
        essay.put("answer", "略");
        essay.put("user_answer", "");
        JSONArray questions = server.server().data("mine").getJSONObject("defaults").getJSONArray("errors")
                .getJSONObject(0).getJSONArray("subs").getJSONObject(0).getJSONArray("questions");
        // Put at index 0, so it is first in the server's list but has no page; page 0 therefore
        // shows 1001.
        questions.add(0, essay);

        MyWrongDetailActivity detail = openWrongQuestions();
        ViewPager pages = detail.findViewById(R.id.collection_detail_viewpage);
        assertEquals(0, pages.getCurrentItem());

        // the first page shows question 1001; removing it removes 1001
        detail.findViewById(R.id.wrong_detail_delet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tui_confirm).performClick();
        JSONArray left = server.server().data("mine").getJSONObject("state").getJSONObject("1").getJSONArray("errors")
                .getJSONObject(0).getJSONArray("subs").getJSONObject(0).getJSONArray("questions");
        // Two must remain, 1000 and 1002. Page 0 maps to question 1001 while list index 0 holds
        // 1000, so removing by list position would wrongly drop 1000.
        assertTrue(AppDriver.waitUntil(() -> left.size() == 2, 5000));
        assertEquals("1000", left.getJSONObject(0).getString("id"));
        assertEquals("1002", left.getJSONObject(1).getString("id"));
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialog() {
        // Makes the root wrong-question request fail with HTTP 500 and an empty body.
        server.server().route("mapi.study-portal.example/api/fav/getErrorQuestionsRoot",
                r -> new StubServer.Reply(500, "text/plain", new byte[0]));
        Fragment_My mine = MineTab.open(server, "1");
        Robolectric.buildActivity(MyWrongActivity.class, MineTab.tap(mine, R.id.my_layout_relasix)).setup();
        // Right after setup, the latest dialog must be the loading dialog, a DialogUtils.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof DialogUtils);
        // Passes once the request has reached the server and the loading dialog is no longer
        // showing.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/fav/getErrorQuestionsRoot") != null
                && !loading.isShowing(), 5000));
    }

    @Test
    public void pullingUpLoadsTheNextPageOfSubSections() {
        // eleven sub-sections: ten on the first page, one on the second
        JSONArray subs = server.server().data("mine").getJSONObject("defaults").getJSONArray("errors").getJSONObject(0).getJSONArray("subs");
        // Adds ten clones with ids 220 to 229, so with the original there are eleven sub-sections.
        for (int i = 0; i < 10; i++) {
            JSONObject sub = subs.getJSONObject(0).clone();
            sub.put("id", String.valueOf(220 + i));
            subs.add(sub);
        }
        MineTab.open(server, "1");
        // Built straight from a list_id "21" extra rather than by tapping a section.
        MyWrongSubActivity sub = Robolectric.buildActivity(MyWrongSubActivity.class, new Intent().putExtra("list_id", "21")).setup().get();
        ListView rows = sub.findViewById(R.id.wrong_listview);
        // The first page holds ten of the eleven.
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 10, 5000));
        // A negative dy moves the finger up 1000 px, which asks the layout to load more.
        pull(rows, -1000);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 11, 5000));
    }

    /** Pulls the list's refresh layout by dy (up to load more), as a finger would. */
    private static void pull(View list, int dy) {
        // Climbs the parents until a SmartRefreshLayout is found; if there is none, it throws once
        // the parents run out.
        View layout = list;
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        // Down at (10, 1010) and up at (10, 1010 + dy), both at time 0; for dy -1000 the finger
        // lifts at y 10.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1010, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1010 + dy, 0));
    }
}
