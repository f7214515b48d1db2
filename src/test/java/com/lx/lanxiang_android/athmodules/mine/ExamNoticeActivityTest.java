/*
 * Drives the exam-news screen that users 1 and 3 reach from the "mine" tab, with the rule's stub
 * server answering its requests. The first test checks the default list, changes the year twice
 * through the filter dialog and then opens an article. The second test changes the province
 * instead. Filter dialogs are handled with findList and clickText, which search the dialog's view
 * tree depth-first. Each step waits on the screen or on the server's recorded requests, because
 * data arrives asynchronously. MineTab.drain empties the started-activity queue before any tap
 * whose started screen is checked.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.ArticeDetatilActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.ExamNoticeActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * H7, exam news and articles, from the start: splash, the "mine" tab (Fragment_My), its exam-news
 * row; the year filter and an article.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamNoticeActivityTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets a fresh stub server.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void newsOfTheYearOtherYearAndAnArticle() {
        Fragment_My mine = MineTab.open(server, "1");
        Intent news = MineTab.tap(mine, R.id.exam_notice);
        assertEquals(ExamNoticeActivity.class.getName(), news.getComponent().getClassName());
        ExamNoticeActivity list = Robolectric.buildActivity(ExamNoticeActivity.class, news).setup().get();
        RecyclerView articles = list.findViewById(R.id.exam_notice);
        // Titles are checked only after the asynchronous load fills the adapter, and waitUntil
        // polls for up to 5000 ms.
        assertTrue(AppDriver.waitUntil(() -> articles.getAdapter().getItemCount() == 1, 5000));
        // Expected titles are built from today's year, not a fixed one: 2025 gives "2025年上半年…"
        // here and 2024 after the first filter change.
        int year = LocalDate.now().getYear();
        assertEquals(year + "年上半年教师资格笔试报名公告",
                ((TextView) MineTab.row(articles, 0).findViewById(R.id.exam_notice_title)).getText().toString());

        TextView province = list.findViewById(R.id.province_tv);
        // Waiting for the province label first means the year filter is tapped only after the
        // screen's first response has been shown.
        assertTrue(AppDriver.waitUntil(() -> "北京".contentEquals(province.getText()), 5000));
        list.findViewById(R.id.exam_year_select).performClick();
        // Item 0 of the year list is expected to be last year, because the next wait and the
        // exam_year check both use year - 1.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setItemChecked(0, true);
        // The dialog is looked up again so clickText searches its current decor view, and 确定
        // applies the checked item.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppDriver.waitUntil(() -> articles.getAdapter().getItemCount() == 1
                && ((TextView) MineTab.row(articles, 0).findViewById(R.id.exam_notice_title)).getText().toString()
                .equals((year - 1) + "年下半年教师资格面试成绩公告"), 5000));
        // The request itself must carry the chosen year, not only the rows shown.
        assertEquals(String.valueOf(year - 1), server.last("mapi.study-portal.example/api/article/getArticleList").param("exam_year"));

        list.findViewById(R.id.exam_year_select).performClick();
        // Item 1 is expected to bring back this year's articles, so only the year prefix of the
        // title is checked.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setItemChecked(1, true);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(AppDriver.waitUntil(() -> articles.getAdapter().getItemCount() == 1
                && ((TextView) MineTab.row(articles, 0).findViewById(R.id.exam_notice_title)).getText().toString().startsWith(year + "年"), 5000));
        // Screens started earlier are discarded, so the next started intent is the article's.
        MineTab.drain();
        MineTab.row(articles, 0).findViewById(R.id.notice_parent).performClick();
        Intent article = AppDriver.nextStartedActivity(5000);
        assertEquals(ArticeDetatilActivity.class.getName(), article.getComponent().getClassName());

        Robolectric.buildActivity(ArticeDetatilActivity.class, article).setup();
        // The detail screen fetches its article on start, and waiting for that request keeps param
        // from being read on null.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/article/getArticleInfo") != null, 5000));
        // 501 is the id of the tapped row as the stub serves it.
        assertEquals("501", server.last("mapi.study-portal.example/api/article/getArticleInfo").param("article_id"));
    }

    /** 王同学's province (370000) is not among the news' provinces: the province filter still opens. */
    @Test
    public void aProvinceTheNewsDoNotListStillOpensTheProvinceFilter() {
        Fragment_My mine = MineTab.open(server, "3");
        ExamNoticeActivity list = Robolectric.buildActivity(ExamNoticeActivity.class,
                MineTab.tap(mine, R.id.exam_notice)).setup().get();
        TextView category = list.findViewById(R.id.exam_type_tv);
        // The category label's default text marks the first load as done before the province
        // filter is opened.
        assertTrue(AppDriver.waitUntil(() -> "全部类别".contentEquals(category.getText()), 5000));
        list.findViewById(R.id.province_select).performClick();
        // Item 1 is expected to be 江苏, whose id 320000 must then be sent with the next list
        // request.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setItemChecked(1, true);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The label is checked without waiting, so it must change within the confirm click itself,
        // while the request is waited for.
        assertEquals("江苏", ((TextView) list.findViewById(R.id.province_tv)).getText().toString());
        assertTrue(AppDriver.waitUntil(() -> "320000".equals(
                server.last("mapi.study-portal.example/api/article/getArticleList").param("province_id")), 5000));
    }

    /**
     * Pre-order depth-first search that returns the first ListView found, v itself included, or
     * null when the tree holds none.
     */
    static ListView findList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the first TextView, in depth-first order, whose text equals the given text. If that
     * view's performClick returns false, for example because it has no listener, the search moves
     * on to later views.
     */
    static boolean clickText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when no matching view accepted the click.
        return false;
    }
}
