/*
 * Follows user 1 from the "mine" tab into the data centre's single mock, then on to its
 * leaderboard, class detail, full ranking and score trend, all served by the stub server. The
 * leaderboard's pages are fragments found by type in the support fragment manager, and the tests
 * switch pages with the board's tab views. next polls a given activity's started intents, unlike
 * MineTab.tap, so the leaderboard and trend screens are read from the screen that launched them.
 * The second test asks the full ranking for one more page and checks that the user's own row stays
 * visible.
 */
package com.lx.lanxiang_android.athmodules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.ClassRankInfoActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.DataCenterActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.FoundaActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.LeaderboardActivity;
import com.lx.lanxiang_android.athmodules.mine.fragment.ClassInsideFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.ClassRankFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.FullMemberFragment;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * G2, mock-exam rankings and the score trend, from the start: the "mine" tab (Fragment_My), the
 * data centre, its latest mock: the leaderboard (in-class, class and full rankings, the user's
 * class in detail) and the trend of that kind of mock.
 */
@RunWith(RobolectricTestRunner.class)
public class MockRankingTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Reads the first view with that id under root. A missing id or a view that is not a TextView
     * fails the test with an exception.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // A one-slot array lets the lambda store the intent it polled.
        Intent[] next = new Intent[1];
        // Polls this activity's own started-activity record for up to 5000 ms and fails the test
        // if nothing starts.
        assertTrue(AppDriver.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 5000));
        return next[0];
    }

    private static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of the given type, and throws when that page is not
        // among them.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static boolean rows(View root, int list, int n) {
        ListView l = root.findViewById(list);
        // A null adapter counts as not loaded, so callers can poll before the list is filled.
        return l.getAdapter() != null && l.getAdapter().getCount() == n;
    }

    /** Opens user 1's data centre from the "mine" tab and lays out its grid once its one mock is there. */
    private DataCenterActivity openDataCentre() {
        Fragment_My mine = MineTab.open(server, "1");
        DataCenterActivity centre = Robolectric.buildActivity(DataCenterActivity.class,
                MineTab.tap(mine, R.id.my_offline_datacenter)).setup().get();
        GridView mocks = centre.findViewById(R.id.data_center_gridview);
        // The grid's single cell appears only after the mock list arrives.
        assertTrue(AppDriver.waitUntil(() -> mocks.getAdapter().getCount() == 1, 5000));
        // Exactly 1080 wide and at most 1920 tall, then laid out at its measured height, so cell 0
        // exists for getChildAt.
        mocks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        mocks.layout(0, 0, 1080, mocks.getMeasuredHeight());
        return centre;
    }

    @Test
    public void inClassClassAndFullRankingsThenTrend() {
        DataCenterActivity centre = openDataCentre();
        GridView mocks = centre.findViewById(R.id.data_center_gridview);
        View mock = mocks.getChildAt(0);
        View leaderboard = mock.findViewById(R.id.data_center_leaderboard);
        // The leaderboard link is tapped only once it has a click listener.
        assertTrue(AppDriver.waitUntil(leaderboard::hasOnClickListeners, 5000));
        leaderboard.performClick();
        Intent opened = next(centre);
        assertEquals(LeaderboardActivity.class.getName(), opened.getComponent().getClassName());
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, opened).setup().get();

        // The in-class ranking is the board's first page.
        View inside = page(board, ClassInsideFragment.class).getView();
        assertTrue(AppDriver.waitUntil(() -> rows(inside, R.id.class_inside_listview, 2), 5000));
        // The first rank view on the page shows 2.
        assertEquals("2", text(inside, R.id.class_ranking_rank));
        assertEquals("张老师", text(inside, R.id.class_inside_name));

        board.findViewById(R.id.leader_board_class).performClick();
        View classes = page(board, ClassRankFragment.class).getView();
        assertTrue(AppDriver.waitUntil(() -> rows(classes, R.id.class_ranking_listview, 2), 5000));
        assertEquals("1", text(classes, R.id.class_ranking_rank));
        assertEquals("教资一班", text(classes, R.id.class_ranking_class));
        assertEquals("89", text(classes, R.id.class_rank_score));
        // Tapping the class row opens that class's detail screen from the board.
        classes.findViewById(R.id.class_ranking_ra).performClick();
        Intent detail = next(board);
        assertEquals(ClassRankInfoActivity.class.getName(), detail.getComponent().getClassName());
        ClassRankInfoActivity info = Robolectric.buildActivity(ClassRankInfoActivity.class, detail).setup().get();
        View infoRoot = info.getWindow().getDecorView();
        // The detail is read from the window's decor view. Two values are waited for together
        // before the rest are read: highest 92, mine 89, lowest 86, rank 1 of 2.
        assertTrue(AppDriver.waitUntil(() -> text(infoRoot, R.id.class_rank_info_height).equals("92")
                && text(infoRoot, R.id.class_rank_info_this_total).equals("/2"), 5000));
        assertEquals("89", text(infoRoot, R.id.class_rank_info_mine));
        assertEquals("86", text(infoRoot, R.id.class_rank_info_lowest));
        assertEquals("1", text(infoRoot, R.id.class_rank_info_this));

        board.findViewById(R.id.leader_board_full).performClick();
        View full = page(board, FullMemberFragment.class).getView();
        // The full ranking has three rows, and its first rank view shows 2.
        assertTrue(AppDriver.waitUntil(() -> rows(full, R.id.full_member_listview, 3), 5000));
        assertEquals("2", text(full, R.id.full_member_rank));

        // The trend link sits in the same data-centre cell as the leaderboard link.
        mock.findViewById(R.id.data_center_found).performClick();
        Intent trend = next(centre);
        assertEquals(FoundaActivity.class.getName(), trend.getComponent().getClassName());
        FoundaActivity founda = Robolectric.buildActivity(FoundaActivity.class, trend).setup().get();
        View trendRoot = founda.getWindow().getDecorView();
        // The trend screen shows full rank 2 together with 66% beaten.
        assertTrue(AppDriver.waitUntil(() -> text(trendRoot, R.id.founda_full_rank).equals("2"), 5000));
        assertEquals("66%", text(trendRoot, R.id.founda_beat_percen));
    }

    /** The full ranking's three rows fit one page: pulling up for more gets an empty page, and the user's own row stays. */
    @Test
    public void theUsersOwnRowStaysAfterTheLastPageOfTheFullRanking() {
        DataCenterActivity centre = openDataCentre();
        GridView mocks = centre.findViewById(R.id.data_center_gridview);
        View leaderboard = mocks.getChildAt(0).findViewById(R.id.data_center_leaderboard);
        assertTrue(AppDriver.waitUntil(leaderboard::hasOnClickListeners, 5000));
        leaderboard.performClick();
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, next(centre)).setup().get();

        board.findViewById(R.id.leader_board_full).performClick();
        FullMemberFragment fragment = page(board, FullMemberFragment.class);
        View full = fragment.getView();
        assertTrue(AppDriver.waitUntil(() -> rows(full, R.id.full_member_listview, 3), 5000));
        // The user's own row is shown after the first page loads.
        assertEquals(View.VISIBLE, full.findViewById(R.id.full_member_rela).getVisibility());

        // Load-more is called on the fragment directly, with its refresh layout, instead of
        // through a swipe.
        fragment.onLoadmore((SmartRefreshLayout) full.findViewById(R.id.refreshLayout_story));
        // The request is found by its page parameter, which the stub records as 1 for this call.
        assertTrue(AppDriver.waitUntil(() -> "1".equals(server.last("mapi.study-portal.example/api/data_mock/getMockUserRank").param("page")), 5000));
        // Passes only if the row stays visible for the whole two seconds after the extra page.
        assertFalse(AppDriver.waitUntil(() -> full.findViewById(R.id.full_member_rela).getVisibility() != View.VISIBLE, 2000));
        // The three rows already shown are kept, not cleared.
        assertTrue(rows(full, R.id.full_member_listview, 3));
        // The first rank view still shows the user's 2.
        assertEquals("2", text(full, R.id.full_member_rank));
    }
}
