/*
 * Robolectric tests that walk member 2's VIP centre against a stub server, building each screen by
 * hand from the intent the previous tap started and checking list counts, intent extras and shown
 * text. openVipCentre is shared by most tests: it opens the "mine" tab, builds OpenMenberActivity
 * and waits until its fragment shows the expiry line and three sections. section taps a section's
 * "more" and captures the started intent, and open checks that intent's target class before
 * building it. Tests that change the server's "mine" data do so before openVipCentre or
 * MineTab.open, so the screens load the edited data.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.PDFActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.EbookActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberCourseActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberLiveActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.VipNewsActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.member.activity.VipNewsDetatilActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.member.activity.VipNewsGroupActivity;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenMemberFragment;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * G5, VIP content, from the start: the "mine" tab (Fragment_My), the VIP centre of a member, the
 * sections of the VIP course: its live courses (a course's lessons), its news (an article, a
 * group of articles) and its e-books (one opened).
 */
@RunWith(RobolectricTestRunner.class)
public class VipContentTest {
    /**
     * Tests change this rule's server data before any screen fetches it.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Casts whatever view has that id to TextView, so a missing id or a view that shows no text
     * fails the test with an exception.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gives -1 while no adapter is set, so a wait such as count(x) == 3 keeps polling instead of
     * throwing before the list is bound.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Taps "more" of section i of the page and returns the screen it starts. */
    private static Intent section(RecyclerView sections, int i) {
        View more = MineTab.row(sections, i).findViewById(R.id.open_member_item_more);
        // Waits up to 5000 ms for the listener: clicking before it is set would start nothing, and
        // nextStartedActivity would then wait out its time.
        assertTrue(AppDriver.waitUntil(more::hasOnClickListeners, 5000));
        MineTab.drain();
        more.performClick();
        // Returns the intent of the activity the click started, waiting up to 5000 ms for it.
        return AppDriver.nextStartedActivity(5000);
    }

    /**
     * Checks the target class first, so a tap that opens the wrong screen fails here with both
     * class names; setup() then takes the activity through create, start and resume.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the VIP centre of member 2 from the "mine" tab and returns its page's sections once all three are there. */
    private RecyclerView openVipCentre() {
        Fragment_My mine = MineTab.open(server, "2");
        MineTab.drain();
        // the tab's VIP row is shown only when a kept show_vip says so, which nothing keeps: the
        // centre is opened with the intent that row sends
        OpenMenberActivity centre = Robolectric.buildActivity(OpenMenberActivity.class,
                new Intent(mine.getContext(), OpenMenberActivity.class)).setup().get();
        // A one-element array lets the lambda hand the fragment's view back out, since locals
        // captured by a lambda must be effectively final.
        View[] page = new View[1];
        // Polls for up to 8000 ms; it is ready only once an OpenMemberFragment is attached and its
        // open_member_nonactivated text ends with "会员到期". Until the fragment exists, each poll
        // returns false.
        assertTrue(AppDriver.waitUntil(() -> {
            for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
                if (f instanceof OpenMemberFragment) {
                    page[0] = f.getView();
                    return text(page[0], R.id.open_member_nonactivated).endsWith("会员到期");
                }
            }
            return false;
        }, 8000));
        // page[0] holds the view stored by the poll that returned true.
        RecyclerView sections = page[0].findViewById(R.id.open_member_recycler);
        // The three sections are used below by index: 0 live courses, 1 news, 2 e-books.
        assertTrue(AppDriver.waitUntil(() -> count(sections) == 3, 5000));
        return sections;
    }

    @Test
    public void liveCourseNewsAndEbooksOfAHeldVip() {
        RecyclerView sections = openVipCentre();

        // Section 0 must list one course; tapping it starts an intent with pid "101", whose
        // lessons screen shows two lessons.
        MemberLiveActivity live = open(section(sections, 0), MemberLiveActivity.class);
        RecyclerView courses = live.findViewById(R.id.member_live_recycler);
        assertTrue(AppDriver.waitUntil(() -> count(courses) == 1, 5000));
        MineTab.row(courses, 0).performClick();
        Intent course = AppDriver.nextStartedActivity(5000);
        assertEquals("101", course.getStringExtra("pid"));
        MemberCourseActivity lessons = open(course, MemberCourseActivity.class);
        ListView lessonList = lessons.findViewById(R.id.mycourse_sub_listview);
        assertTrue(AppDriver.waitUntil(() -> lessonList.getAdapter() != null && lessonList.getAdapter().getCount() == 2, 5000));

        // The same centre page is tapped again; the screens built above are not closed first.
        VipNewsActivity news = open(section(sections, 1), VipNewsActivity.class);
        RecyclerView articles = news.findViewById(R.id.vipnews_rv);
        assertTrue(AppDriver.waitUntil(() -> count(articles) == 2, 5000));
        // Taps the row's vip_exam_news_parent, not the row itself; for the first article the
        // intent carries its HTML under the extra "detatil".
        MineTab.row(articles, 0).findViewById(R.id.vip_exam_news_parent).performClick();
        Intent article = AppDriver.nextStartedActivity(5000);
        assertEquals("<p>考试大纲的变化和备考重点。</p>", article.getStringExtra("detatil"));
        open(article, VipNewsDetatilActivity.class);
        // The second row starts a group screen instead of a detail, and that group lists one
        // article.
        MineTab.row(articles, 1).findViewById(R.id.vip_exam_news_parent).performClick();
        VipNewsGroupActivity group = open(AppDriver.nextStartedActivity(5000), VipNewsGroupActivity.class);
        RecyclerView inGroup = group.findViewById(R.id.vipnews_rv);
        assertTrue(AppDriver.waitUntil(() -> count(inGroup) == 1, 5000));

        EbookActivity books = open(section(sections, 2), EbookActivity.class);
        RecyclerView files = books.findViewById(R.id.ebook_recycler);
        assertTrue(AppDriver.waitUntil(() -> count(files) == 1, 5000));
        MineTab.row(files, 0).performClick();
        Intent pdf = AppDriver.nextStartedActivity(5000);
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        // Only the PDF intent's target and url are checked; PDFActivity itself is not built.
        assertEquals("https://static.study-portal.example/files/ebook.pdf", pdf.getStringExtra("url"));
    }

    /** A live course the server sends without its teachers shows its title, on the page and in its list. */
    @Test
    public void aLiveCourseWithoutTeachersShowsItsTitle() {
        // Drops teachers_intro from the first course of segment "81" before loading. Both the
        // centre's own course row and MemberLiveActivity's row must still bind it and show its
        // title.
        server.server().data("mine").getJSONObject("vip").getJSONObject("segments").getJSONObject("81")
                .getJSONArray("sub_modules").getJSONObject(0).remove("teachers_intro");
        RecyclerView sections = openVipCentre();
        // Section 0's row holds its own course list, open_member_item_recycler, on the centre
        // page.
        RecyclerView onPage = MineTab.row(sections, 0).findViewById(R.id.open_member_item_recycler);
        assertTrue(AppDriver.waitUntil(() -> count(onPage) == 1, 5000));
        assertEquals("教师资格证笔试精讲班", text(MineTab.row(onPage, 0), R.id.interview_item_title));

        MemberLiveActivity live = open(section(sections, 0), MemberLiveActivity.class);
        RecyclerView courses = live.findViewById(R.id.member_live_recycler);
        assertTrue(AppDriver.waitUntil(() -> count(courses) == 1, 5000));
        assertEquals("教师资格证笔试精讲班", text(MineTab.row(courses, 0), R.id.interview_item_title));
    }

    /** A row bound again to a course whose teachers are not a list shows no teacher of the course before. */
    @Test
    public void aRowBoundAgainShowsNoTeacherOfTheCourseBefore() {
        // Sets up two courses in segment "81" before the centre loads.
        com.alibaba.fastjson.JSONArray subs = server.server().data("mine").getJSONObject("vip").getJSONObject("segments")
                .getJSONObject("81").getJSONArray("sub_modules");
        // The clone is taken before the put below, so the second course keeps the first course's
        // earlier teachers_intro value.
        JSONObject second = (JSONObject) subs.getJSONObject(0).clone();
        // teachers_intro is set as a JSON string holding one teacher, not as an array.
        subs.getJSONObject(0).put("teachers_intro", "[{\"nick_name\": \"王老师\", \"head_url\": \"\"}]");
        subs.add(second.fluentPut("id", "102").fluentPut("course_name", "教师招聘面试协议班"));
        RecyclerView sections = openVipCentre();
        MemberLiveActivity live = open(section(sections, 0), MemberLiveActivity.class);
        RecyclerView courses = live.findViewById(R.id.member_live_recycler);
        assertTrue(AppDriver.waitUntil(() -> count(courses) == 2, 5000));
        // Row 0's holder shows one teacher line. Rebinding that same holder to position 1 must
        // leave the line layout empty, which holds only if binding clears old lines rather than
        // only adding to them.
        RecyclerView.ViewHolder row = courses.getChildViewHolder(MineTab.row(courses, 0));
        LinearLayout teachers = row.itemView.findViewById(R.id.interview_item_lines);
        assertEquals(1, teachers.getChildCount());
        courses.getAdapter().onBindViewHolder(row, 1);
        assertEquals(0, teachers.getChildCount());
    }

    /** A second course's lessons, opened over the first's, leave the first course's list as it was. */
    @Test
    public void aSecondCoursesLessonsLeaveTheFirstCoursesList() {
        // Opens the tab for member 2, then builds the lesson screens straight from pid extras,
        // without passing through the VIP centre.
        MineTab.open(server, "2");
        MemberCourseActivity first = Robolectric.buildActivity(MemberCourseActivity.class,
                new Intent(AppDriver.app(), MemberCourseActivity.class).putExtra("pid", "101")).setup().get();
        ListView firstList = first.findViewById(R.id.mycourse_sub_listview);
        assertTrue(AppDriver.waitUntil(() -> firstList.getAdapter() != null && firstList.getAdapter().getCount() == 2, 5000));

        // Built while the first screen is still alive; pid "103" must give three lessons.
        MemberCourseActivity second = Robolectric.buildActivity(MemberCourseActivity.class,
                new Intent(AppDriver.app(), MemberCourseActivity.class).putExtra("pid", "103")).setup().get();
        ListView secondList = second.findViewById(R.id.mycourse_sub_listview);
        assertTrue(AppDriver.waitUntil(() -> secondList.getAdapter().getCount() == 3, 5000));
        // The first list must still count two, so the two screens cannot share one lesson list.
        assertEquals(2, firstList.getAdapter().getCount());
    }

    @Test
    public void anExamCountdownTwoMonthsAwayShowsItsDaysLeft() {
        // Makes the first news item of segment "82" a countdown before the centre loads.
        JSONObject exam = server.server().data("mine").getJSONObject("vip").getJSONObject("segments")
                .getJSONObject("82").getJSONArray("sub_modules").getJSONObject(0);
        exam.put("is_countdown", "1");
        // ISO date (yyyy-MM-dd) 60 days after today in the default zone. The row must show "60天",
        // so today plus 60 counts as 60, not 59 or 61.
        exam.put("countdown_date", LocalDate.now().plusDays(60).toString());
        RecyclerView sections = openVipCentre();

        VipNewsActivity news = open(section(sections, 1), VipNewsActivity.class);
        RecyclerView articles = news.findViewById(R.id.vipnews_rv);
        assertTrue(AppDriver.waitUntil(() -> count(articles) == 2, 5000));
        // Row 0 of the news list is the edited countdown item.
        assertEquals("60天", text(MineTab.row(articles, 0), R.id.countdown_day));
    }
}
