/*
 * Checks the study hub of a bought course and the replay path of a free one; each test starts from
 * MyCourses.start against a fresh stub server. The first test reads the hub's title, its progress
 * figures and the rows each of its three tabs shows. The second follows a replay to the room page
 * and recomputes the signed address that page must load. The private rows helper turns the hub's
 * expandable list into one comma-joined string, so each tab is compared in a single assertion.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyHuiActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CourseService;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * D2, the study hub of one bought course. Path: the start → my courses → "全部课程" → the CC
 * course 110 (lessons: 1101 live now, 1104 to come, the replay 1102 and the video 1103 over).
 * E2: the free course 103's lesson 1033 is over, not downloaded and marked is_dianbo, so its
 * replay opens the room's web page (MyHuiActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class StudyHubTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void hubShowsProgressReplaysLiveLessonsAndServices() {
        MyCourses.start();
        MyCourseSubActivity hub = MyCourses.openHub("110");
        assertEquals("公务员行测CC直播班", ((TextView) hub.findViewById(R.id.course_sub_title)).getText().toString());
        TextView teacher = hub.findViewById(R.id.report_rate_perent_teacher);
        // The teacher's figure is filled in after its own fetch, so the test waits for non-empty
        // text before comparing.
        AppDriver.waitUntil(() -> teacher.getText().length() > 0, 5000);
        assertEquals("50%", teacher.getText().toString());
        assertEquals("0%", ((TextView) hub.findViewById(R.id.report_rate_perent_me)).getText().toString());
        // The live tab shows first: the lesson that is live now and the one still to come.
        assertEquals("1101,1104", rows(hub));

        hub.findViewById(R.id.play_back_show).performClick();
        // Switching tabs reloads the list, so the replay rows are awaited rather than read at
        // once.
        AppDriver.waitUntil(() -> rows(hub).equals("1102,1103"), 5000);
        assertEquals("1102,1103", rows(hub));

        hub.findViewById(R.id.course_service_show).performClick();
        // The services tab's groups have no children, so rows lists each group's type.
        assertEquals("1,3", rows(hub));
    }

    @Test
    public void aDianboReplayOpensTheSignedRoomPage() throws Exception {
        MyCourses.start();
        // The nickname is saved before the room opens because it goes into the page's signed
        // address.
        new SPUtils(AppDriver.app()).setNickName("王同学");
        MyCourses.tapReplayLesson(MyCourses.openHub("103"), "1033");
        Intent next = AppDriver.nextStartedActivity(5000);
        assertEquals(MyHuiActivity.class.getName(), next.getComponent().getClassName());
        MyHuiActivity room = (MyHuiActivity) AppDriver.launch(next).get();
        assertEquals("第零讲：报考条件", ((TextView) room.findViewById(R.id.my_hui_title)).getText().toString());

        // The parameters are in alphabetical order, with the nickname left as a format slot. The
        // timestamp is read back from the room so that the expected sign can match.
        String query = "deviceType=2&h5=1&nickname=%s&partner=YOUR_PARTNER_ID&roomId=jzlive7001&timestamp=" + room.timestamp
                + "&uid=3&userRole=2";
        // The sign is the MD5 of the query holding the raw nickname, followed by the app key
        // string.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((String.format(query, "王同学") + "YOUR_APP_KEY").getBytes(StandardCharsets.UTF_8));
        // In the address the nickname is URL-encoded. %032x pads the hex digest to 32 digits so a
        // leading zero is kept: a digest starting with byte 0x0a gives "0a…", not "a…".
        String url = server.server().base() + "/api.lanberio.com/api/v3/room/enter?"
                + String.format(query, URLEncoder.encode("王同学", "UTF-8")) + "&sign=" + String.format("%032x", new BigInteger(1, md5));
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) room.findViewById(R.id.my_webview)).getView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Fetching the same address from the stub server shows that the page it serves names the
        // room and the nickname with user id 3.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<p>jzlive7001</p><p>王同学 (3)</p>"));
        }
    }

    /**
     * Gives one entry per visible row: each child's lesson id, or, for a group without children,
     * the group's lesson id, its service type, or its string form.
     */
    private static String rows(MyCourseSubActivity hub) {
        ExpandableListAdapter adapter = MyCourses.lessonList(hub).getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            Object group = adapter.getGroup(g);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Object child = adapter.getChild(g, c);
                rows.add(child instanceof MyCourseSubBeans.DataBean ? ((MyCourseSubBeans.DataBean) child).getId() : String.valueOf(child));
            }
            if (adapter.getChildrenCount(g) == 0) {
                rows.add(group instanceof MyCourseSubBeans.DataBean ? ((MyCourseSubBeans.DataBean) group).getId()
                        : group instanceof CourseService.DataBean.ListBean ? ((CourseService.DataBean.ListBean) group).getType() : String.valueOf(group));
            }
        }
        return String.join(",", rows);
    }
}
