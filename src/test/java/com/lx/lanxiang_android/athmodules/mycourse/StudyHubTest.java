package com.lx.lanxiang_android.athmodules.mycourse;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CourseService;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * D2, the study hub of one bought course. Path: the start → my courses → "全部课程" → the CC
 * course 110 (lessons: 1101 live now, 1104 to come, the replay 1102 and the video 1103 over).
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
        AppDriver.waitUntil(() -> teacher.getText().length() > 0, 5000);
        assertEquals("50%", teacher.getText().toString());
        assertEquals("0%", ((TextView) hub.findViewById(R.id.report_rate_perent_me)).getText().toString());
        assertEquals("1101,1104", rows(hub));

        hub.findViewById(R.id.play_back_show).performClick();
        AppDriver.waitUntil(() -> rows(hub).equals("1102,1103"), 5000);
        assertEquals("1102,1103", rows(hub));

        hub.findViewById(R.id.course_service_show).performClick();
        assertEquals("1,3", rows(hub));
    }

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
