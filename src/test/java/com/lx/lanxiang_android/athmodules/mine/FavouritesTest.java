/*
 * Drives favourite questions and favourite knowledge points through Robolectric. Some tests enter
 * through MineTab.open with key "3" and the mine tab's favourites row. Others build the detail
 * activities straight from an intent carrying paper id "101" and a count. Favourites are set up by
 * editing the server's questions.favs."3" object, keyed by question id, and the home data's
 * kpoint_favs and drills. Failures are injected by routing endpoints to error replies. The tests
 * then poll that data, toasts and dialogs with AppDriver.waitUntil. pull and the point-drill
 * helper drive the SmartRefreshLayout with synthetic touches.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.activity.collection.CollectionActivity;
import com.lx.lanxiang_android.athmodules.home.activity.collection.CollectionDetailActivity;
import com.lx.lanxiang_android.athmodules.home.activity.collection.MyCollectionDetailActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.CollPointActivity;
import com.lx.lanxiang_android.athmodules.mine.fragment.CollPointFragment;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import stubserver.StubServer;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * F8, favourite questions and knowledge points, from the start: splash, the "mine" tab
 * (Fragment_My), its favourites row; a favourite question taken out and put back, a favourite
 * knowledge point taken out.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds row 0 from the adapter and reads my_wrong_sub_title. It is used for both the papers
     * list and the points list, so both row layouts carry that id.
     */
    private static String title(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.my_wrong_sub_title)).getText().toString();
    }

    @Test
    public void questionRemovedAndAddedBackPointRemoved() {
        Fragment_My mine = MineTab.open(server, "3");
        // MineTab.tap returns the intent that the tapped row started, and the test checks which
        // activity it targets.
        Intent favourites = MineTab.tap(mine, R.id.my_layout_relafive);
        assertEquals(CollectionActivity.class.getName(), favourites.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its first load is
        // already under way.
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class, favourites).setup().get();

        ListView papers = screen.findViewById(R.id.collection_listview);
        assertTrue(AppDriver.waitUntil(() -> papers.getAdapter() != null && papers.getAdapter().getCount() == 1, 5000));
        assertEquals("教师资格证 综合素质 模拟卷一", title(papers));
        MineTab.drain();
        shadowOf(papers).performItemClick(0);
        Intent detailIntent = AppDriver.nextStartedActivity(5000);
        assertEquals(MyCollectionDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        MyCollectionDetailActivity detail = Robolectric.buildActivity(MyCollectionDetailActivity.class, detailIntent).setup().get();
        ViewPager questions = detail.findViewById(R.id.collection_detail_viewpage);
        CheckBox star = detail.findViewById(R.id.collection_detail_collection);
        // The detail screen must show the paper's single favourite with its star checked before
        // any tap.
        assertTrue(AppDriver.waitUntil(() -> questions.getAdapter().getCount() == 1 && star.isChecked(), 5000));
        // This held reference is polled below, which relies on the server editing this same object
        // rather than replacing it.
        JSONObject favs = server.server().data("questions").getJSONObject("favs").getJSONObject("3");
        // The first tap removes 1001, the only entry, so the object becomes empty. The second tap
        // puts 1001 back.
        star.performClick();
        assertTrue(AppDriver.waitUntil(favs::isEmpty, 5000));
        assertTrue(AppDriver.waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
        star.performClick();
        assertTrue(AppDriver.waitUntil(() -> favs.containsKey("1001"), 5000));

        // The same my_exercises_history id switches this screen to its knowledge-point tab.
        screen.findViewById(R.id.my_exercises_history).performClick();
        ListView points = screen.findViewById(R.id.my_courses_listview);
        assertTrue(AppDriver.waitUntil(() -> points.getAdapter().getCount() == 1, 5000));
        assertEquals("教育学基础知识点", title(points));
        shadowOf(points).performItemClick(0);
        Intent pointIntent = AppDriver.nextStartedActivity(5000);
        assertEquals(CollPointActivity.class.getName(), pointIntent.getComponent().getClassName());
        CollPointActivity point = Robolectric.buildActivity(CollPointActivity.class, pointIntent).setup().get();
        // The checkbox may not exist until the point page has loaded, so it is looked up on each
        // poll and checked for null.
        assertTrue(AppDriver.waitUntil(() -> {
            View box = point.findViewById(R.id.notback_collection);
            return box != null && ((CheckBox) box).isChecked();
        }, 5000));
        point.findViewById(R.id.notback_collection).performClick();
        // Unticking the point's box removes its only favourite, which leaves kpoint_favs empty.
        assertTrue(AppDriver.waitUntil(() -> server.server().data("home").getJSONArray("kpoint_favs").isEmpty(), 5000));
    }

    @Test
    public void pullingUpLoadsTheNextPageOfPointDrills() {
        // eleven drills with a favourite point: ten on the first page, one on the second
        JSONArray drills = server.server().data("home").getJSONArray("drills");
        // Ten clones of the first drill get ids 690 to 699, which makes eleven drills.
        for (int i = 0; i < 10; i++) {
            JSONObject drill = drills.getJSONObject(0).clone();
            drill.put("id", String.valueOf(690 + i));
            drills.add(drill);
        }
        Fragment_My mine = MineTab.open(server, "3");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class, MineTab.tap(mine, R.id.my_layout_relafive)).setup().get();
        screen.findViewById(R.id.my_exercises_history).performClick();
        ListView points = screen.findViewById(R.id.my_courses_listview);
        assertTrue(AppDriver.waitUntil(() -> points.getAdapter().getCount() == 10, 5000));
        // A negative dy drags upward, which asks for the next page.
        pull(points, -1000);
        assertTrue(AppDriver.waitUntil(() -> points.getAdapter().getCount() == 11, 5000));
    }

    /** A failed refresh of the point drills (a server error): a later pull asks again. */
    @Test
    public void aFailedRefreshOfPointDrillsLetsTheListBePulledAgain() {
        // The error reply has status 500 and an empty body.
        assertPointDrillsPulledAgainAfter(r -> new StubServer.Reply(500, "text/plain", new byte[0]));
    }

    /** A refresh of the point drills answered with a non-zero status (the token expired): a later pull asks again. */
    @Test
    public void aRefusedRefreshOfPointDrillsLetsTheListBePulledAgain() {
        // The reply is a normal envelope with status "29" and a message, rather than an HTTP
        // error.
        assertPointDrillsPulledAgainAfter(r -> StubServer.envelope("29", "身份信息过期，请重新登录", ""));
    }

    /** Opens the point drills, has the server answer their refresh with reply, and pulls until a later pull asks again. */
    private void assertPointDrillsPulledAgainAfter(StubServer.Handler reply) {
        Fragment_My mine = MineTab.open(server, "3");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class, MineTab.tap(mine, R.id.my_layout_relafive)).setup().get();
        screen.findViewById(R.id.my_exercises_history).performClick();
        ListView points = screen.findViewById(R.id.my_courses_listview);
        assertTrue(AppDriver.waitUntil(() -> points.getAdapter().getCount() == 1, 5000));
        // The route is replaced only after the first load, so only later refreshes get the given
        // reply.
        server.server().route("mapi.study-portal.example/api/fav/getFavKpointRoot", reply);
        // Counts the refresh requests made so far, so that later requests can be told apart from
        // them.
        long asked = server.server().received().stream().filter(r -> r.path.equals("/api/fav/getFavKpointRoot")).count();
        // Advances the main looper's clock by three seconds, so work posted with a delay before
        // the pulls gets to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Keeps pulling down until at least two more requests have arrived. The first gets the bad
        // reply, and the second shows that a pull after it still reaches the server. For example,
        // with asked at 1, the wait ends once the count reaches 3.
        assertTrue(AppDriver.waitUntil(() -> {
            pull(points, 1000);
            return server.server().received().stream().filter(r -> r.path.equals("/api/fav/getFavKpointRoot")).count() >= asked + 2;
        }, 5000));
    }

    /** Pulls the list's refresh layout by dy (up to load more), as a finger would. */
    private static void pull(View list, int dy) {
        View layout = list;
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        // Only a down event and an up event are sent, with no move. Touching down at y=1010 and
        // lifting at 1010+dy means dy=-1000 ends at 10, an upward drag, and dy=1000 ends at 2010,
        // a downward drag.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1010, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1010 + dy, 0));
    }

    /** Two favourite questions of the paper; the star tapped on the first removes the first's favourite. */
    @Test
    public void theStarOnTheFirstQuestionRemovesItsOwnFavourite() {
        MineTab.open(server, "3");
        JSONObject favs = server.server().data("questions").getJSONObject("favs").getJSONObject("3");
        // Adds question 1002 as a second favourite, so the pager shows two questions.
        favs.put("1002", "21002");
        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("count", "2")).setup().get();
        ViewPager questions = detail.findViewById(R.id.collection_detail_viewpage);
        assertTrue(AppDriver.waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2, 5000));
        // The star belongs to the current page, which is page 0, question 1001.
        detail.findViewById(R.id.collection_detail_collection).performClick();
        assertTrue(AppDriver.waitUntil(() -> !favs.containsKey("1001"), 5000));
        // Only the first question's favourite goes; 1002 must still be present.
        assertTrue(favs.containsKey("1002"));
    }

    /** A paper whose favourites are gone meanwhile: the batch comes back empty and the screen stays, its loading dialog gone. */
    @Test
    public void anEmptyBatchOfFavouritesLeavesTheScreenOpen() {
        MineTab.open(server, "3");
        // Empties the favourites before the activity asks for its batch.
        server.server().data("questions").getJSONObject("favs").getJSONObject("3").clear();
        MyCollectionDetailActivity detail = Robolectric.buildActivity(MyCollectionDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("count", "1")).setup().get();
        // The latest dialog at this point is the loading dialog shown during setup, and it must be
        // dismissed even though the batch is empty.
        assertTrue(AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The adapter exists but holds zero questions.
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.collection_detail_viewpage)).getAdapter().getCount());
    }

    /** The star taken out and tapped again on the same question puts the favourite back. */
    @Test
    public void theStarTappedAgainPutsTheQuestionBack() {
        MineTab.open(server, "3");
        JSONObject favs = server.server().data("questions").getJSONObject("favs").getJSONObject("3");
        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("count", "1")).setup().get();
        CheckBox star = detail.findViewById(R.id.collection_detail_collection);
        assertTrue(AppDriver.waitUntil(star::isChecked, 5000));
        star.performClick();
        // The second tap is made only after the removal's toast appears, so the re-add follows a
        // completed removal.
        assertTrue(AppDriver.waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
        star.performClick();
        assertTrue(AppDriver.waitUntil(() -> favs.containsKey("1001"), 5000));
    }

    /** An uncertain-choice favourite (item_list an object) without a title is listed, not a crash. */
    @Test
    public void anUncertainQuestionWithoutATitleIsShown() {
        MineTab.open(server, "3");
        server.server().data("questions").getJSONObject("favs").getJSONObject("3").put("1002", "21002");
        JSONObject second = server.server().data("questions").getJSONObject("papers").getJSONObject("101")
                .getJSONObject("question_list").getJSONObject("2");
        // Replaces title with an empty JSON array and item_list with an object, which are the
        // shapes this screen must list without crashing.
        second.put("title", new JSONArray());
        second.put("item_list", new JSONObject());
        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("count", "2")).setup().get();
        ViewPager questions = detail.findViewById(R.id.collection_detail_viewpage);
        assertTrue(AppDriver.waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2, 5000));
    }

    /** After one favourite is taken out, the star on the next question still takes that one out. */
    @Test
    public void afterARemovalTheNextQuestionsStarRemovesItToo() {
        MineTab.open(server, "3");
        JSONObject favs = server.server().data("questions").getJSONObject("favs").getJSONObject("3");
        favs.put("1002", "21002");
        MyCollectionDetailActivity detail = Robolectric.buildActivity(MyCollectionDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("count", "2")).setup().get();
        ViewPager questions = detail.findViewById(R.id.collection_detail_viewpage);
        CheckBox star = detail.findViewById(R.id.collection_detail_collection);
        assertTrue(AppDriver.waitUntil(() -> questions.getAdapter().getCount() == 2 && star.isChecked(), 5000));
        star.performClick();
        assertTrue(AppDriver.waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Swipes to the second question after the first has been removed, and that question's star
        // must already show checked.
        questions.setCurrentItem(1);
        assertTrue(star.isChecked());
        star.performClick();
        // The second tap removes 1002, so both favourites are gone.
        assertTrue(AppDriver.waitUntil(favs::isEmpty, 5000));
    }

    /** A failed batch of favourite questions closes the loading dialog. */
    @Test
    public void aFailedBatchClosesTheLoadingDialog() {
        MineTab.open(server, "3");
        // Every batch request now fails with a 500 and an empty body.
        server.server().route("mapi.study-portal.example/api/fav/getFavQuestions",
                r -> new StubServer.Reply(500, "text/plain", new byte[0]));
        Robolectric.buildActivity(MyCollectionDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("count", "1")).setup();
        // Taken right after setup, this is the loading dialog for the batch request that fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/fav/getFavQuestions") != null
                && !loading.isShowing(), 5000));
    }

    /** A swipe past the last question whose batch fails, then another: the second asks for the next batch, not the one after. */
    @Test
    public void aFailedSwipeAsksForTheSameBatchAgain() {
        MineTab.open(server, "3");
        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("count", "1")).setup().get();
        ViewPager questions = detail.findViewById(R.id.collection_detail_viewpage);
        assertTrue(AppDriver.waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1, 5000));
        // The first batch has already loaded, so only the swipe's request fails.
        server.server().route("mapi.study-portal.example/api/fav/getFavQuestions",
                r -> new StubServer.Reply(500, "text/plain", new byte[0]));
        // A fake drag of -50 pixels past the only question asks for the next batch.
        questions.beginFakeDrag();
        questions.fakeDragBy(-50);
        questions.endFakeDrag();
        // The failed request is made with last_orders "10".
        assertTrue(AppDriver.waitUntil(() -> "10".equals(server.last("mapi.study-portal.example/api/fav/getFavQuestions").param("last_orders")), 5000));
        // The condition is always false, so this call only lets 500 ms pass before the route
        // changes.
        AppDriver.waitUntil(() -> false, 500);
        // From now on a batch succeeds with status 0 and an empty data array.
        server.server().route("mapi.study-portal.example/api/fav/getFavQuestions", r -> "{\"status\":0,\"data\":[]}");
        // Counts the requests before the second swipe, so the wait below sees only the new one.
        int asked = server.server().received().size();
        questions.beginFakeDrag();
        questions.fakeDragBy(-50);
        questions.endFakeDrag();
        assertTrue(AppDriver.waitUntil(() -> server.server().received().size() > asked, 5000));
        StubServer.Request again = server.last("mapi.study-portal.example/api/fav/getFavQuestions");
        // The retry keeps page "1" and last_orders "10", so it asks for the same batch again
        // rather than a later one.
        assertEquals("1", again.param("page"));
        assertEquals("10", again.param("last_orders"));
    }

    /** Back from a point drill whose last favourite was taken out: the list shows no row. */
    @Test
    public void backFromTheLastPointTheListShowsNoRow() {
        Fragment_My mine = MineTab.open(server, "3");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class, MineTab.tap(mine, R.id.my_layout_relafive)).setup().get();
        screen.findViewById(R.id.my_exercises_history).performClick();
        ListView points = screen.findViewById(R.id.my_courses_listview);
        assertTrue(AppDriver.waitUntil(() -> points.getAdapter().getCount() == 1, 5000));
        // Clears the point favourites on the server before the list reloads.
        server.server().data("home").getJSONArray("kpoint_favs").clear();
        // Finds the points tab fragment among the screen's fragments, keeping the last match.
        Fragment tab = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollPointFragment) {
                tab = f;
            }
        }
        // Calls onActivityResult directly with request code 1 and RESULT_OK, in place of finishing
        // a drill activity.
        tab.onActivityResult(1, Activity.RESULT_OK, null);
        View empty = tab.getView().findViewById(R.id.collection_no);
        assertTrue(AppDriver.waitUntil(() -> empty.getVisibility() == View.VISIBLE, 5000));
        // The empty view must show, and the list must hold no rows at all.
        assertEquals(0, points.getCount());
    }

    /** A question taken out and put back can be taken out again: the removal names the new favourite. */
    @Test
    public void aQuestionPutBackCanBeTakenOutAgain() {
        MineTab.open(server, "3");
        JSONObject favs = server.server().data("questions").getJSONObject("favs").getJSONObject("3");
        favs.put("1002", "21002");
        MyCollectionDetailActivity detail = Robolectric.buildActivity(MyCollectionDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("count", "2")).setup().get();
        ViewPager questions = detail.findViewById(R.id.collection_detail_viewpage);
        CheckBox star = detail.findViewById(R.id.collection_detail_collection);
        assertTrue(AppDriver.waitUntil(() -> questions.getAdapter().getCount() == 2 && star.isChecked(), 5000));
        // The three taps remove the favourite, put it back, and remove it again.
        star.performClick();
        assertTrue(AppDriver.waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
        star.performClick();
        assertTrue(AppDriver.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        star.performClick();
        // The third removal succeeds only if it uses the favourite created by the second tap.
        assertTrue(AppDriver.waitUntil(() -> !favs.containsKey("1001"), 5000));
    }
    /** After the first favourite is taken out, swiping on to an uncertain-choice favourite shows its star checked. */
    @Test
    public void anUncertainQuestionShowsItsOwnStar() {
        MineTab.open(server, "3");
        server.server().data("questions").getJSONObject("favs").getJSONObject("3").put("1002", "21002");
        // An object for item_list makes question 2 an uncertain-choice question, and it is the one
        // swiped to below.
        server.server().data("questions").getJSONObject("papers").getJSONObject("101")
                .getJSONObject("question_list").getJSONObject("2").put("item_list", new JSONObject());
        CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("count", "2")).setup().get();
        ViewPager questions = detail.findViewById(R.id.collection_detail_viewpage);
        CheckBox star = detail.findViewById(R.id.collection_detail_collection);
        assertTrue(AppDriver.waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2 && star.isChecked(), 5000));
        star.performClick();
        assertTrue(AppDriver.waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
        questions.setCurrentItem(1);
        // The star must reflect the second question's own favourite, not the removal just made on
        // the first.
        assertTrue(star.isChecked());
    }
}
