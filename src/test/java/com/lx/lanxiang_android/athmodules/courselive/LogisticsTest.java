/*
 * Checks the textbook shipment of a bought course. LogisticsActivity lists the user's shipments
 * from the server. Tapping a row starts MyLogisticsActivity, which lists that shipment's tracking
 * steps. The helper at the end reads a TextView's text inside a row.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.LogisticsActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MyLogisticsActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D8, textbook logistics. User 3 bought course 101, whose textbook was sent: "我的物流" (or the
 * study hub's logistics service) lists it in transit, and its row shows the tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aSentTextbookIsListedInTransitWithItsTracking() {
        AppDriver.loggedIn("3", "token0003", "13800000003");
        LogisticsActivity screen = (LogisticsActivity) AppDriver.launch(new Intent(AppDriver.app(), LogisticsActivity.class)).get();
        ListView list = screen.findViewById(R.id.logistics_listview);
        // The adapter alone is not enough: getChildAt(0) needs a laid-out row, so the wait is on
        // the child count.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1, 5000));
        View row = list.getChildAt(0);
        assertEquals("教师资格证笔试精讲班", text(row, R.id.logistics_listview_content));
        assertEquals("在途中", text(row, R.id.logistics_listview_status));

        // The click goes to the row's inner layout, not to the list item.
        row.findViewById(R.id.logistics_listview_rela).performClick();
        MyLogisticsActivity track = (MyLogisticsActivity) AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        ListView traces = track.findViewById(R.id.my_logistics_listview);
        // The shipment has two tracking steps.
        assertTrue(AppDriver.waitUntil(() -> traces.getAdapter().getCount() == 2, 5000));
        // The tracking screen reuses the id logistics_listview_status for the courier and tracking
        // number.
        assertEquals("中通快递 73100000001", ((TextView) track.findViewById(R.id.logistics_listview_status)).getText().toString());
        // The identity view stays hidden for this shipment.
        assertEquals(View.GONE, track.findViewById(R.id.logistics_Identity).getVisibility());
    }

    /**
     * Casts to TextView, so an id naming any other kind of view throws ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
