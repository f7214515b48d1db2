/*
 * Checks that lessons can be favoured from a live room and managed from the favourite screens,
 * with the stub server's favs array as the stored truth. The first test enters the room and
 * toggles the star three times, each time comparing the star's background resource with the
 * server's favs. It then opens the course list and the course's lesson list, switches to edit
 * mode, checks the one row and removes it. The second test seeds two favourites, opens the lesson
 * list directly, and checks that loading more keeps the rows shown and asks for page 1.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athmodules.mycourse.activity.CourseCollectActivity;
import com.lx.lanxiang_android.athmodules.mycourse.activity.MyCollectionActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.CustomizedLiveActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Favourite lessons. Path: a live room (E1, lesson 7001 of course 102), its star; then the "my
 * courses" tab → "收藏课程" (CourseCollectActivity, one row per course) → the course's row
 * (MyCollectionActivity, its favourite lessons) → edit, pick, "取消收藏".
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteLessonsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theRoomsStarAddsAndRemovesAndTheTabListsAndRemovesTheFavourite() throws Exception {
        Activity screen = LiveClassroomDriver.startLoggedIn();
        EnterTheDBY.getEnterTheDBY().init(screen).sendPlayer(LiveClassroomDriver.lesson("7001", "jzlive7001", "2", "行测言语理解直播课"));
        ActivityController<CustomizedLiveActivity> room = AppDriver.launch(LiveClassroomDriver.started(CustomizedLiveActivity.class, 10000));
        CustomizedLiveActivity live = room.get();
        View star = live.findViewById(R.id.fav_course);
        // The room sets the star's background only once it knows whether the lesson is a
        // favourite; drawn returns 0 until then, so the plain star here means it is known not to
        // be one.
        assertTrue(AppDriver.waitUntil(() -> drawn(star) == R.mipmap.icon_appraise_star, 10000));

        star.performClick();
        // The room's set of favourite ids changes only after the server answers, so it is awaited
        // before the orange star is checked.
        assertTrue(AppDriver.waitUntil(() -> live.favCourseIds.contains("7001"), 5000));
        assertEquals(R.mipmap.icon_appraise_star_orange, drawn(star));
        // ofUser reads the source_id of user 1's favs on the server; 7001 shows the add was stored
        // there.
        assertEquals("7001", MyCourses.ofUser(server, "1", "favs", "source_id"));
        star.performClick();
        // The second tap removes the favourite, and both the server row and the plain star must
        // follow.
        assertTrue(AppDriver.waitUntil(() -> MyCourses.ofUser(server, "1", "favs", "source_id").isEmpty() && drawn(star) == R.mipmap.icon_appraise_star, 5000));
        // A third tap adds it again, so the favourite screens have exactly one lesson to list and
        // remove.
        star.performClick();
        assertTrue(AppDriver.waitUntil(() -> live.favCourseIds.contains("7001"), 5000));

        CourseCollectActivity courses = AppDriver.<CourseCollectActivity>launch(MyCourses.tapTab(R.id.my_course_collect)).get();
        // One row per course: lesson 7001 belongs to course 102.
        assertTrue(AppDriver.waitUntil(() -> courses.list.size() == 1, 5000));
        assertEquals("102", courses.list.get(0).getCourse_id());
        ((ListView) courses.findViewById(R.id.course_lv)).performItemClick(null, 0, 0);
        MyCollectionActivity lessons = AppDriver.<MyCollectionActivity>launch(AppDriver.nextStartedActivity(1000)).get();
        assertTrue(AppDriver.waitUntil(() -> lessons.list.size() == 1, 5000));
        assertEquals("7001", lessons.list.get(0).getId());

        TextView edit = lessons.findViewById(R.id.edit);
        edit.performClick();
        RecyclerView rows = lessons.findViewById(R.id.my_collect_lv);
        // A RecyclerView creates no view holders until it is measured and laid out, so it is laid
        // out at 1080×1920 before findViewHolderForAdapterPosition is called; otherwise that call
        // returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check).performClick();
        lessons.findViewById(R.id.cancle_collect).performClick();
        // After the removal the server must hold no favourite, and the edit button must read its
        // edit label again, which means edit mode has ended.
        assertTrue(AppDriver.waitUntil(() -> MyCourses.ofUser(server, "1", "favs", "source_id").isEmpty() && "编辑".equals(edit.getText().toString()), 5000));
        assertTrue(lessons.list.isEmpty());
        // The room's activity stayed alive under the favourite screens and is torn down here.
        room.pause().stop().destroy();
    }

    /** Pulling up for more keeps the lessons shown and asks for the next page. */
    @Test
    public void loadingMoreKeepsTheLessonsAndAsksForTheNextPage() throws Exception {
        LiveClassroomDriver.startLoggedIn();
        for (String lesson : new String[]{"7001", "7002"}) {
            // Two favourites of user 1 in course 102 are written straight into the stub data, each
            // with an id made by putting 1 before the lesson id, for example 17001.
            server.server().data("courses").getJSONArray("favs").add(new JSONObject().fluentPut("id", "1" + lesson)
                    .fluentPut("user_id", "1").fluentPut("source_id", lesson).fluentPut("course_id", "102").fluentPut("fav_time", 1700000000L));
        }
        // The lesson screen is opened directly with the course id and name extras it reads, so no
        // earlier screens are needed.
        MyCollectionActivity lessons = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent().putExtra("course_id", "102").putExtra("course_name", "教师招聘面试协议班")).setup().get();
        assertTrue(AppDriver.waitUntil(() -> lessons.list.size() == 2, 5000));
        // onLoadmore is called with a null layout, and the two lessons must still be shown right
        // after.
        lessons.onLoadmore(null);
        assertEquals(2, lessons.list.size());
        // The next getFavCourses request must carry page 1.
        assertTrue(AppDriver.waitUntil(() -> "1".equals(server.server().last("mapi.study-portal.example/api/fav/getFavCourses").param("page")), 5000));
        // The condition is never true, so this is a fixed 500 ms wait that lets the reply arrive
        // before the row count is checked again.
        AppDriver.waitUntil(() -> false, 500);
        assertEquals(2, lessons.list.size());
    }

    /** The resource the star's background was made from (0 before the room sets one). */
    private static int drawn(View star) {
        // Robolectric's drawable shadow records the resource a drawable was created from; a view
        // with no background gives 0.
        return star.getBackground() == null ? 0 : shadowOf(star.getBackground()).getCreatedFromResId();
    }
}
