/*
 * Drives the Q&A library through Robolectric as key "1", entering from the mine tab's my_coupon
 * row into DatabaseActivity. Its ViewPager shows the feeds on page 0, the library tree on page 1
 * and favourites on page 2. The tests confirm what the app sends by reading the server's mine.qal
 * data, with items and comments per item, and the mine.state."1" arrays qal_favs and qal_praises.
 * Failures are injected by routing an endpoint to throw IOException, and normal replies come back
 * when MineApi is registered on the server again. pull and pullUntil drive the SmartRefreshLayout
 * with synthetic touches.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.AnswerCollecSubActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.AnswerCommentActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.DatabaseActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.LibraryDetaActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.LibrarySubActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCollecEvent;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.MineApi;

/**
 * F10, the Q&A library, from the start: splash, the "mine" tab (Fragment_My), its Q&A row; the hot
 * and today feeds, a like, a favourite and a reply to a comment, the library tree down to its
 * items, and the favourites tab.
 */
@RunWith(RobolectricTestRunner.class)
public class QaLibraryTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Casts to TextView, so this also reads CheckBox labels such as the like count.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private JSONObject qal() {
        return server.server().data("mine").getJSONObject("qal");
    }

    @Test
    public void feedsLikeFavouriteReplyTreeAndFavourites() {
        Fragment_My mine = MineTab.open(server, "1");
        Intent qa = MineTab.tap(mine, R.id.my_coupon);
        assertEquals(DatabaseActivity.class.getName(), qa.getComponent().getClassName());
        DatabaseActivity screen = Robolectric.buildActivity(DatabaseActivity.class, qa).setup().get();

        // The count label is searched from the decor view and must read "(2)".
        assertTrue(AppDriver.waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.answer_home_num).equals("(2)"), 5000));
        RecyclerView hot = screen.findViewById(R.id.answer_home_lists);
        // The hot feed holds three items.
        assertTrue(AppDriver.waitUntil(() -> hot.getAdapter().getItemCount() == 3, 5000));
        View row = MineTab.row(hot, 0);
        assertEquals("素质教育的核心是什么？", text(row, R.id.answer_home_title));
        row.findViewById(R.id.answer_home_item_like).performClick();
        // A like raises the count from 12 to 13, both on the row and in the server item's
        // praise_count.
        assertTrue(AppDriver.waitUntil(() -> text(row, R.id.answer_home_item_like).equals("13"), 5000));
        assertEquals("13", qal().getJSONArray("items").getJSONObject(0).getString("praise_count"));
        row.findViewById(R.id.answer_home_item_collection).performClick();
        // The favourite lands in state "1"'s qal_favs array, which is polled below.
        JSONArray favs = server.server().data("mine").getJSONObject("state").getJSONObject("1").getJSONArray("qal_favs");
        assertTrue(AppDriver.waitUntil(() -> favs.size() == 1, 5000));

        MineTab.drain();
        row.findViewById(R.id.answer_home_item_comment).performClick();
        Intent commentIntent = AppDriver.nextStartedActivity(5000);
        assertEquals(AnswerCommentActivity.class.getName(), commentIntent.getComponent().getClassName());
        AnswerCommentActivity comment = Robolectric.buildActivity(AnswerCommentActivity.class, commentIntent).setup().get();
        ListView comments = comment.findViewById(R.id.answer_comment_listview);
        assertTrue(AppDriver.waitUntil(() -> comments.getAdapter().getCount() == 1, 5000));
        // Tapping comment 0 makes it the parent of the reply that is sent next.
        shadowOf(comments).performItemClick(0);
        ((EditText) comment.findViewById(R.id.answer_comment_edit)).setText("谢谢");
        comment.findViewById(R.id.answer_comment_send).performClick();
        assertTrue(AppDriver.waitUntil(() -> comments.getAdapter().getCount() == 2, 5000));
        // The reply is stored as the second comment of item 601, and its pid and pnickname name
        // the comment it answers.
        JSONObject reply = qal().getJSONObject("comments").getJSONArray("601").getJSONObject(1);
        assertEquals("650", reply.getString("pid"));
        assertEquals("李同学", reply.getString("pnickname"));

        // The same my_exercises_history id switches to the today feed, which holds two items.
        screen.findViewById(R.id.my_exercises_history).performClick();
        RecyclerView today = screen.findViewById(R.id.answer_home_tylists);
        assertTrue(AppDriver.waitUntil(() -> today.getAdapter().getItemCount() == 2, 5000));

        ViewPager tabs = screen.findViewById(R.id.database_viewpage);
        tabs.setCurrentItem(1);
        ListView roots = screen.findViewById(R.id.library_listview);
        assertTrue(AppDriver.waitUntil(() -> roots.getAdapter() != null && roots.getAdapter().getCount() == 2, 5000));
        View root = roots.getAdapter().getView(0, null, roots);
        // A root's title includes its item count in parentheses.
        assertEquals("综合素质(2)", text(root, R.id.library_item_title));
        MineTab.drain();
        // The click goes to library_item_titles inside the row, not to the row itself.
        root.findViewById(R.id.library_item_titles).performClick();
        Intent subIntent = AppDriver.nextStartedActivity(5000);
        assertEquals(LibrarySubActivity.class.getName(), subIntent.getComponent().getClassName());
        LibrarySubActivity sub = Robolectric.buildActivity(LibrarySubActivity.class, subIntent).setup().get();
        ListView subs = sub.findViewById(R.id.library_sub_listview);
        assertTrue(AppDriver.waitUntil(() -> subs.getAdapter().getCount() == 2, 5000));
        // Opens the second sub-topic, which holds one item.
        shadowOf(subs).performItemClick(1);
        Intent itemsIntent = AppDriver.nextStartedActivity(5000);
        assertEquals(LibraryDetaActivity.class.getName(), itemsIntent.getComponent().getClassName());
        LibraryDetaActivity items = Robolectric.buildActivity(LibraryDetaActivity.class, itemsIntent).setup().get();
        RecyclerView itemList = items.findViewById(R.id.answer_deta_recyclerView);
        assertTrue(AppDriver.waitUntil(() -> itemList.getAdapter().getItemCount() == 1, 5000));
        assertEquals("教师法规定的教师权利有哪些？", text(MineTab.row(itemList, 0), R.id.answer_home_title));

        // The favourites page lists the topic of the item favourited earlier in this test.
        tabs.setCurrentItem(2);
        ListView favRoots = screen.findViewById(R.id.answer_collec_listview);
        assertTrue(AppDriver.waitUntil(() -> favRoots.getAdapter().getCount() == 1, 5000));
        assertEquals("职业理念", text(favRoots.getAdapter().getView(0, null, favRoots), R.id.library_sub_item_title));
        shadowOf(favRoots).performItemClick(0);
        Intent favIntent = AppDriver.nextStartedActivity(5000);
        assertEquals(AnswerCollecSubActivity.class.getName(), favIntent.getComponent().getClassName());
        AnswerCollecSubActivity favList = Robolectric.buildActivity(AnswerCollecSubActivity.class, favIntent).setup().get();
        RecyclerView favItems = favList.findViewById(R.id.answer_mores_recyclerView);
        assertTrue(AppDriver.waitUntil(() -> favItems.getAdapter().getItemCount() == 1, 5000));
    }

    @Test
    public void likeThenUnlikeShowsTheCountAgain() {
        Fragment_My mine = MineTab.open(server, "1");
        DatabaseActivity screen = Robolectric.buildActivity(DatabaseActivity.class, MineTab.tap(mine, R.id.my_coupon)).setup().get();
        RecyclerView hot = screen.findViewById(R.id.answer_home_lists);
        assertTrue(AppDriver.waitUntil(() -> hot.getAdapter().getItemCount() == 3, 5000));
        View row = MineTab.row(hot, 0);
        row.findViewById(R.id.answer_home_item_like).performClick();
        assertTrue(AppDriver.waitUntil(() -> text(row, R.id.answer_home_item_like).equals("13"), 5000));
        row.findViewById(R.id.answer_home_item_like).performClick();
        // The second tap on the like removes it, which brings praise_count back to 12 on the
        // server and then on the row.
        assertTrue(AppDriver.waitUntil(() -> qal().getJSONArray("items").getJSONObject(0).getString("praise_count").equals("12"), 5000));
        assertTrue(AppDriver.waitUntil(() -> text(row, R.id.answer_home_item_like).equals("12"), 5000));
    }

    /** A topic of eleven items: the first page of ten, then a failed load-more, then the connection back. */
    @Test
    public void libraryItemsLoadTheirNextPageAfterAFailedLoadMoreAndAfterARefresh() {
        JSONArray all = qal().getJSONArray("items");
        // Ten clones of items[1] get ids 6101 to 6110, which makes eleven items in the topic.
        for (int i = 1; i <= 10; i++) {
            JSONObject item = all.getJSONObject(1).clone();
            item.put("id", String.valueOf(6100 + i));
            all.add(item);
        }
        Fragment_My mine = MineTab.open(server, "1");
        DatabaseActivity screen = Robolectric.buildActivity(DatabaseActivity.class, MineTab.tap(mine, R.id.my_coupon)).setup().get();
        ((ViewPager) screen.findViewById(R.id.database_viewpage)).setCurrentItem(1);
        ListView roots = screen.findViewById(R.id.library_listview);
        assertTrue(AppDriver.waitUntil(() -> roots.getAdapter() != null && roots.getAdapter().getCount() == 2, 5000));
        MineTab.drain();
        roots.getAdapter().getView(0, null, roots).findViewById(R.id.library_item_titles).performClick();
        LibrarySubActivity sub = Robolectric.buildActivity(LibrarySubActivity.class, AppDriver.nextStartedActivity(5000)).setup().get();
        ListView subs = sub.findViewById(R.id.library_sub_listview);
        assertTrue(AppDriver.waitUntil(() -> subs.getAdapter().getCount() == 2, 5000));
        shadowOf(subs).performItemClick(1);
        LibraryDetaActivity items = Robolectric.buildActivity(LibraryDetaActivity.class, AppDriver.nextStartedActivity(5000)).setup().get();
        RecyclerView itemList = items.findViewById(R.id.answer_deta_recyclerView);
        assertTrue(AppDriver.waitUntil(() -> itemList.getAdapter().getItemCount() == 10, 5000));

        // The handler throws, so every items request fails as if there were no connection.
        server.server().route("mapi.study-portal.example/api/qal/getOlItems", r -> {
            throw new IOException("no connection");
        });
        pull(itemList, -1000);
        // The failed load-more asked for page "1".
        assertTrue(AppDriver.waitUntil(() -> "1".equals(server.last("mapi.study-portal.example/api/qal/getOlItems").param("page")), 5000));
        // Registering MineApi again restores the normal items route, so the next load-more
        // succeeds.
        new MineApi().register(server.server());
        // pullUntil repeats the pull, because a single pull may land while the last load is still
        // running.
        assertTrue(pullUntil(itemList, -1000, 11));

        // the end of the list, then a pull to refresh and on to the second page again
        pull(itemList, -1000);
        assertTrue(pullUntil(itemList, 1000, 10));
        assertTrue(pullUntil(itemList, -1000, 11));
    }

    /** Pulls the list's refresh layout by dy (down to refresh, up to load more), as a finger would. */
    private static void pull(View list, int dy) {
        View layout = list;
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1010, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1010 + dy, 0));
    }

    /** Pulls again, as the user would while the last load is still running, until the list holds count rows. */
    private static boolean pullUntil(RecyclerView list, int dy, int count) {
        return AppDriver.waitUntil(() -> {
            if (list.getAdapter().getItemCount() == count) {
                return true;
            }
            pull(list, dy);
            return false;
        }, 5000);
    }

    @Test
    public void failedTodayFeedClosesItsLoadingDialog() {
        // The route is set before the screen opens, so the first request for the today feed fails.
        server.server().route("mapi.study-portal.example/api/qal/getTodayUpdate", r -> {
            throw new IOException("no connection");
        });
        Fragment_My mine = MineTab.open(server, "1");
        DatabaseActivity screen = Robolectric.buildActivity(DatabaseActivity.class, MineTab.tap(mine, R.id.my_coupon)).setup().get();
        screen.findViewById(R.id.my_exercises_history).performClick();
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/qal/getTodayUpdate") != null, 5000));
        // The wait passes once no shown DialogUtils dialog is still showing.
        assertTrue(AppDriver.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof DialogUtils && d.isShowing()) {
                    return false;
                }
            }
            return true;
        }, 5000));
    }
    /** An item of the library's list taken into the favourites and out again, the list not reloaded. */
    @Test
    public void aLibraryItemCollectedCanBeTakenOutAgain() {
        MineTab.open(server, "1");
        // The items screen is built directly from an intent with the topic id and title.
        LibraryDetaActivity items = Robolectric.buildActivity(LibraryDetaActivity.class,
                new Intent().putExtra("qaol_id", "312").putExtra("title", "教育法律法规")).setup().get();
        ListView list = items.findViewById(R.id.library_deta_listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.answer_home_item_collection).performClick();
        JSONObject state = server.server().data("mine").getJSONObject("state");
        // state may have no "1" entry before the first favourite, so the key is checked first.
        assertTrue(AppDriver.waitUntil(() -> state.containsKey("1") && state.getJSONObject("1").getJSONArray("qal_favs").size() == 1, 5000));
        // A second tap on the same row view, with no reload, must remove the favourite.
        row.findViewById(R.id.answer_home_item_collection).performClick();
        assertTrue(AppDriver.waitUntil(() -> state.getJSONObject("1").getJSONArray("qal_favs").isEmpty(), 5000));
    }

    /** An item liked and collected, its row bound again (as a list refresh does): both boxes stay checked and a tap takes each out. */
    @Test
    public void aLikedAndCollectedItemKeepsItsBoxesWhenBoundAgain() {
        MineTab.open(server, "1");
        LibraryDetaActivity items = Robolectric.buildActivity(LibraryDetaActivity.class,
                new Intent().putExtra("qaol_id", "312").putExtra("title", "教育法律法规")).setup().get();
        ListView list = items.findViewById(R.id.library_deta_listview);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        View row = list.getAdapter().getView(0, null, list);
        CheckBox like = row.findViewById(R.id.answer_home_item_like);
        CheckBox collect = row.findViewById(R.id.answer_home_item_collection);
        String likes = like.getText().toString();
        // Clears any earlier sticky AnswerCollecEvent, so the wait below sees only the one this
        // collect posts.
        EventBus.getDefault().removeStickyEvent(AnswerCollecEvent.class);
        like.performClick();
        collect.performClick();
        JSONObject state = server.server().data("mine").getJSONObject("state");
        assertTrue(AppDriver.waitUntil(() -> EventBus.getDefault().getStickyEvent(AnswerCollecEvent.class) != null
                && !like.getText().toString().equals(likes), 5000));
        assertEquals(1, state.getJSONObject("1").getJSONArray("qal_favs").size());
        // Binds the row again with itself as the convertView, as a refresh of the list does.
        list.getAdapter().getView(0, row, list);
        assertTrue(like.isChecked());
        assertTrue(collect.isChecked());
        collect.performClick();
        like.performClick();
        // Unticking both boxes must empty qal_favs and qal_praises and return the like label to
        // its starting text.
        assertTrue(AppDriver.waitUntil(() -> state.getJSONObject("1").getJSONArray("qal_favs").isEmpty()
                && state.getJSONObject("1").getJSONArray("qal_praises").isEmpty() && like.getText().toString().equals(likes), 5000));
    }
}
