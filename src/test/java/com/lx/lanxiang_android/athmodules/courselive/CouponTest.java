/*
 * Checks coupons as user 2. CouponActivity with type "1" hosts an unused and a used fragment,
 * which fragment finds by class. titles waits until a ListView's adapter reaches an expected
 * count, then joins the items' titles with commas. The used fragment holds two lists, used and
 * expired, with a line view that must be visible. UnusedActivity, opened for course 101 with type
 * "2", is the picker, and it must offer only one of the two unused coupons.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.CouponActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.UnusedActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.UsedBeans;
import com.lx.lanxiang_android.athmodules.mine.fragment.UnusedFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.UsedFragment;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * C7, coupons, as user 2, who has used coupon 302: "my coupons" (CouponActivity as the mine
 * tab opens it, type 1) lists the unused coupons in date, and the used and the expired ones;
 * the checkout's picker offers only the unused ones for the course.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsUnusedUsedAndExpiredCouponsAndPicksOnlyUnusedOnes() {
        AppDriver.loggedIn("2", "token0002", "13800000002");
        CouponActivity coupons = BuyCourseTest.launch(new Intent(AppDriver.app(), CouponActivity.class).putExtra("type", "1"));
        View unused = fragment(coupons, UnusedFragment.class).getView();
        View used = fragment(coupons, UsedFragment.class).getView();
        // The two titles are joined in adapter order, so their order is part of the check.
        assertEquals("新人立减20元,通关班专享50元", titles(unused.findViewById(R.id.unused_listview), 2));
        assertEquals("笔试班专享50元", titles(used.findViewById(R.id.used_listview), 1));
        assertEquals("过期券10元", titles(used.findViewById(R.id.used_invalid_listview), 1));
        // Both used lists have rows here, and the line view must be shown.
        assertEquals(View.VISIBLE, used.findViewById(R.id.used_fragment_line).getVisibility());

        UnusedActivity picker = BuyCourseTest.launch(new Intent(AppDriver.app(), UnusedActivity.class)
                .putExtra("course_id", "101").putExtra("type", "2"));
        // Only one of the two unused coupons is offered for course 101.
        assertEquals("新人立减20元", titles(picker.findViewById(R.id.unused_listview), 1));
    }

    /**
     * Returns the first fragment of the given class among the activity's fragments. Throwing an
     * AssertionError that names the class gives a clearer failure than a later
     * NullPointerException.
     */
    static Fragment fragment(CouponActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The coupon titles the list shows, once it shows the expected number. */
    static String titles(ListView list, int expected) {
        // Waits on the count, not the content, and assertTrue fails if 5 s pass without the
        // expected count.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == expected, 5000));
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is cast to UsedBeans.DataBean, so all three lists and the picker must
            // hold that bean type; otherwise the cast throws ClassCastException.
            titles.add(((UsedBeans.DataBean) adapter.getItem(i)).getTitle());
        }
        return String.join(",", titles);
    }
}
