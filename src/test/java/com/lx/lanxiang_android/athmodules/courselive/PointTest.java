/*
 * Logs in as user 3 and works on column course 101 against a stub server. The first test goes from
 * the outline, through a chapter and section, to the point list. It then marks a point as
 * remembered and watches both tab counts change. The second test seeds remembered points with
 * favourites and unchecks one. The third binds a section row twice through the adapter. The
 * screens share static fields (pointList and the two ViewPagers), which the tests read directly.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseOutlineActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.PointActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.ChildAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseOutlineAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.Coutlinebeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.BackedFragment;
import com.lx.lanxiang_android.athmodules.courselive.fragment.NotbackFragment;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * D6, the outline of the column course 101 and its knowledge points. The study hub opens the
 * outline with the course's id; chapter one's section 7011 holds the point list 8001 (two points):
 * the user opens it and remembers the first point.
 */
@RunWith(RobolectricTestRunner.class)
public class PointTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aSectionsPointsAreLearntAndCountedRemembered() {
        AppDriver.loggedIn("3", "token0003", "13800000003");
        CourseOutlineActivity outline = (CourseOutlineActivity) AppDriver.launch(
                new Intent(AppDriver.app(), CourseOutlineActivity.class).putExtra("courseId", "101")).get();
        ExpandableListView chapters = outline.findViewById(R.id.course_outline_exlist);
        // The outline request is asynchronous, so the test waits for the adapter and for the
        // stub's two chapters.
        assertTrue(AppDriver.waitUntil(() -> chapters.getExpandableListAdapter() != null
                && chapters.getExpandableListAdapter().getGroupCount() == 2, 5000));
        chapters.expandGroup(0);
        // Once chapter one is expanded, the list shows its header row and then one child row,
        // which holds the nested section list.
        assertTrue(AppDriver.waitUntil(() -> chapters.getChildCount() >= 2, 2000));
        // Child 1 is that child row, so this finds the nested list of the chapter's sections.
        ExpandableListView sections = chapters.getChildAt(1).findViewById(R.id.course_out_item_custom);
        assertTrue(AppDriver.waitUntil(() -> sections.getChildCount() == 1, 2000));
        sections.performItemClick(sections.getChildAt(0), 0, 0);
        // Clicking the section loads its point lists into the static
        // CourseOutlineAdapter.pointList. The stub gives section 7011 one list, 8001.
        assertTrue(AppDriver.waitUntil(() -> CourseOutlineAdapter.pointList.size() == 1, 5000));
        // The section's dialog is the latest one shown, and its title names the section.
        Dialog section = ShadowDialog.getLatestDialog();
        assertEquals("第一节 教育的概念", ((TextView) section.findViewById(R.id.group_dialog_title)).getText().toString());

        section.findViewById(R.id.group_point_rela).performClick();
        Intent points = AppDriver.nextStartedActivity(1000);
        // The point screen is started with the point list's id.
        assertEquals("8001", points.getStringExtra("id"));
        PointActivity screen = (PointActivity) AppDriver.launch(points).get();
        TextView notBack = screen.findViewById(R.id.point_notback_tab);
        TextView back = screen.findViewById(R.id.point_back_tab);
        // Both points start unremembered. The tab text and the static pager of the unremembered
        // tab must agree before the test goes on.
        assertTrue(AppDriver.waitUntil(() -> "未记住(2)".equals(notBack.getText().toString())
                && NotbackFragment.notback_viewpager.getAdapter() != null && NotbackFragment.notback_viewpager.getAdapter().getCount() == 2, 5000));
        assertEquals("已记住(0)", back.getText().toString());

        // Remembering the point on show moves it across: 2/0 becomes 1/1, and the unremembered
        // pager drops to one page.
        screen.findViewById(R.id.notback_remember).performClick();
        assertTrue(AppDriver.waitUntil(() -> "已记住(1)".equals(back.getText().toString())
                && NotbackFragment.notback_viewpager.getAdapter().getCount() == 1, 5000));
        assertEquals("未记住(1)", notBack.getText().toString());
    }

    /** Unchecking a remembered point's favourite removes that point's favourite, not another's, and adds none. */
    @Test
    public void uncheckingARememberedPointsFavouriteRemovesItsOwn() {
        // Seeds user 3 as having remembered both points of list 8001. The key joins the user id
        // and the list id.
        server.server().data("courses").getJSONObject("kpoint_done").put("3:8001", JSON.parseArray("[\"80011\", \"80012\"]"));
        JSONObject favs = server.server().data("questions").getJSONObject("favs").getJSONObject("3");
        // Each remembered point has its own favourite entry in the user's favourites, which the
        // stub can change.
        favs.put("80011", "280011");
        favs.put("80012", "380012");
        AppDriver.loggedIn("3", "token0003", "13800000003");
        PointActivity screen = (PointActivity) AppDriver.launch(new Intent(AppDriver.app(), PointActivity.class)
                .putExtra("id", "8001").putExtra("url", "https://cdn.example/kpoint/8001.json").putExtra("col_id", "7011")
                .putExtra("cols_id", "7001").putExtra("courseId", "101").putExtra("kpoint_count", "2")).get();
        screen.findViewById(R.id.point_back_tab).performClick();
        // The remembered tab shows both points, and the first point's favourite box shows as
        // checked because of its entry.
        assertTrue(AppDriver.waitUntil(() -> BackedFragment.back_viewpager.getChildCount() == 2
                && ((CheckBox) BackedFragment.back_viewpager.getChildAt(0).findViewById(R.id.notback_collection)).isChecked(), 5000));

        BackedFragment.back_viewpager.getChildAt(0).findViewById(R.id.notback_collection).performClick();
        // Only the first point's entry must go. The second keeps its value, and no new key is
        // checked for beyond that.
        assertTrue(AppDriver.waitUntil(() -> !favs.containsKey("80011"), 5000));
        assertEquals("380012", favs.getString("80012"));
    }

    /** A section row bound again to a section without progress shows none of the section before's. */
    @Test
    public void aSectionRowBoundAgainShowsNoProgressOfTheSectionBefore() {
        // The progress reply gives section 7011 a value of "2" and gives 7021 nothing.
        server.server().route("mapi.study-portal.example/api/col_common/getOLUserDid",
                r -> StubServer.envelope("0", "成功", JSON.parseObject("{\"7011\": \"2\"}")));
        AppDriver.loggedIn("3", "token0003", "13800000003");
        CourseOutlineActivity outline = (CourseOutlineActivity) AppDriver.launch(
                new Intent(AppDriver.app(), CourseOutlineActivity.class).putExtra("courseId", "101")).get();
        // The adapter is built directly from two sections, so the row can be rebound without the
        // outline's own list.
        ChildAdapter sections = new ChildAdapter(outline, JSON.parseArray("[{\"col_id\": \"7011\", \"title\": \"第一节 教育的概念\", \"counts\": \"1,1,0\"},"
                + " {\"col_id\": \"7021\", \"title\": \"第一节 教育的社会制约性\", \"counts\": \"1,1,0\"}]", Coutlinebeans.DataBean.SublistBeanXX.class));
        ExpandableListView parent = new ExpandableListView(outline);
        // With no convertView, a new row is inflated. Section 7011 has progress, so its video icon
        // is expected to turn yellow once that progress arrives.
        View row = sections.getGroupView(0, false, null, parent);
        ImageView video = row.findViewById(R.id.child_item_video);
        assertTrue(AppDriver.waitUntil(() -> video.getDrawable() != null
                && shadowOf(video.getDrawable()).getCreatedFromResId() == R.mipmap.icon_list_video_yellow, 5000));

        // The same row is passed back as convertView for section 7021, which has no progress. Its
        // icon must be cleared, not kept from 7011.
        sections.getGroupView(1, false, row, parent);
        assertNull(video.getDrawable());
    }
}
