/*
 * Drives course 101's detail screen, reached through the catalogue tab, across its four pager
 * pages. The intro's WebView must receive the course text through loadDataWithBaseURL. The
 * schedule has two groups with the trial lesson first, and the outline has three chapters headed
 * by the trial chapter. The teacher list opens a reviews screen whose rows are read through
 * Catalogue.row. Finally the share popup must send WeChat a mini-program card of the course, and
 * installWeChat makes that app present. page selects a pager page and webView searches its view
 * tree.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.TeaEvaluationActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.Coutlinebeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * C4, course detail. Path: the start → the course tab → a course (CourseDetalisActivity): its
 * intro, schedule with the trial lesson, outline with the trial chapter (not bought), teachers
 * and a teacher's reviews (TeaEvaluationActivity), then shared to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void close() {
        Catalogue.close();
    }

    @Test
    public void showsIntroScheduleOutlineAndTeachersAndSharesTheCourse() throws Exception {
        // Done before anything starts, so the share at the end has a WeChat app to hand off to.
        AppDriver.installWeChat();
        Fragment_Live tab = Catalogue.open();
        RecyclerView live = tab.getView().findViewById(R.id.recycler);
        Catalogue.shows(live, Catalogue.CERTIFICATE);
        CourseDetalisActivity detail = HomeTesting.open(Catalogue.tap(live, 0));
        TextView name = detail.findViewById(R.id.course_details_name);
        // The name arrives with the course's answer, so the test waits for it before reading the
        // price and the button.
        assertTrue(AppDriver.waitUntil(() -> name.getText().length() > 0, 5000));
        assertEquals("教师资格证笔试精讲班", name.getText().toString());
        assertEquals("￥199", ((TextView) detail.findViewById(R.id.course_details_price)).getText().toString());
        assertEquals("购买", ((TextView) detail.findViewById(R.id.course_details_buy)).getText().toString());

        ViewPager pages = detail.findViewById(R.id.course_details_viewpager);
        // The four pages are intro 0, schedule 1, outline 2 and teachers 3, the indices page is
        // called with below.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals("课程大纲", pages.getAdapter().getPageTitle(2));
        WebView intro = webView((ViewGroup) page(pages, 0).getView());
        // The shadow records the last loadDataWithBaseURL call and stays null until the intro's
        // HTML has been loaded.
        assertTrue(AppDriver.waitUntil(() -> shadowOf(intro).getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("教师资格证笔试精讲班：课程介绍。"));

        // the schedule: the trial lesson apart, then all lessons
        ExpandableListView schedule = page(pages, 1).getView().findViewById(R.id.sort);
        AppDriver.waitUntil(() -> schedule.getExpandableListAdapter().getGroupCount() == 2, 5000);
        ExpandableListAdapter lessons = schedule.getExpandableListAdapter();
        // Group 0 is a plain string label, while the children are MyCourseSubBeans.DataBean.
        assertEquals("试听", lessons.getGroup(0));
        assertEquals("教育学原理（一）", ((MyCourseSubBeans.DataBean) lessons.getChild(0, 0)).getCourse_name());
        // Group 1 holds all the lessons, two in this course.
        assertEquals(2, lessons.getChildrenCount(1));

        // the outline of a course not bought: the trial chapter first
        ExpandableListView outline = page(pages, 2).getView().findViewById(R.id.course_out_exlist);
        // The adapter is checked for null first because it may not exist until the outline's
        // answer arrives.
        AppDriver.waitUntil(() -> outline.getExpandableListAdapter() != null && outline.getExpandableListAdapter().getGroupCount() == 3, 5000);
        ExpandableListAdapter chapters = outline.getExpandableListAdapter();
        assertEquals("试学章节", ((Coutlinebeans.DataBean) chapters.getGroup(0)).getTitle());
        assertEquals("第二章 教育与社会发展", ((Coutlinebeans.DataBean) chapters.getGroup(2)).getTitle());

        ListView teachers = page(pages, 3).getView().findViewById(R.id.evaluation_listview);
        AppDriver.waitUntil(() -> teachers.getAdapter().getCount() == 3, 5000);
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        // With no view and id 0, performItemClick runs the list's item listener for position 0,
        // the first teacher.
        teachers.performItemClick(null, 0, 0);
        Intent reviews = AppDriver.nextStartedActivity(1000);
        assertEquals("王老师", reviews.getStringExtra("name"));
        TeaEvaluationActivity teacher = HomeTesting.open(reviews);
        RecyclerView comments = teacher.findViewById(R.id.tea_evaluation_listview);
        AppDriver.waitUntil(() -> comments.getAdapter().getItemCount() == 3, 5000);
        // Rows 1 and 2 are read by their visible texts, and row lays the list out before fetching
        // each.
        assertTrue(AppDriver.visibleTexts(Catalogue.row(comments, 1)).contains("讲得很清楚"));
        assertTrue(AppDriver.visibleTexts(Catalogue.row(comments, 2)).contains("重点突出"));

        // shared as the WeChat mini-program card of the course (home's share style "1")
        detail.findViewById(R.id.course_details_share).performClick();
        // Cleared after the popup opens and before the tap, so the next started activity is the
        // hand-off to WeChat.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.weixinghaoyou).performClick();
        Intent toWeChat = AppDriver.nextStartedActivity(8000);
        assertNotNull("nothing reached WeChat", toWeChat);
        // The hand-off targets the WeChat package.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // These extras carry the card: its title, the mini-program path with id 101 and
        // group_buy_mode 0, and thumbnail bytes.
        assertEquals("教师资格证笔试精讲班", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("pages/index/courseDetail/courseDetail?id=101&group_buy_mode=0", toWeChat.getStringExtra("_wxminiprogram_path"));
        assertNotNull(toWeChat.getByteArrayExtra("_wxobject_thumbdata"));
    }

    /**
     * Selects page i and waits up to 3 s for that fragment's view. The wait's result is ignored,
     * so a view that never appears leaves getView null for the caller.
     */
    private static Fragment page(ViewPager pages, int i) {
        pages.setCurrentItem(i);
        Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(i);
        AppDriver.waitUntil(() -> page.getView() != null, 3000);
        return page;
    }

    /**
     * Depth-first search for the first WebView under root; it returns null when there is none.
     */
    private static WebView webView(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // A WebView child is taken as it is, a ViewGroup child is searched recursively, and
            // any other view gives null so the loop moves on.
            WebView found = child instanceof WebView ? (WebView) child : child instanceof ViewGroup ? webView((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
