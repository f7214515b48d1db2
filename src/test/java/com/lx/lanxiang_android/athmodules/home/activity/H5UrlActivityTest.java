/*
 * Checks that the "mine" tab's online-service row opens H5UrlActivity, and that its web view loads
 * the chat address the server names, prefixed with the server rule's base. find() searches the
 * activity's view tree depth-first for the platform WebView inside the layout's web view.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H6: customer service. Path: launcher → home → 我的 → 在线客服. */
@RunWith(RobolectricTestRunner.class)
public class H5UrlActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theServiceChatPageTheServerNamesIsLoadedFromThisMachine() {
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.radio_my).performClick();
        // The "mine" tab's views appear after the tab click, so the service row is awaited. The
        // wait's result is not asserted; if the row is missing, the click below fails.
        AppDriver.waitUntil(() -> home.findViewById(R.id.my_service) != null, 2000);
        home.findViewById(R.id.my_service).performClick();
        H5UrlActivity chat = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        WebView web = find(chat.findViewById(R.id.h5_url_web));
        // The expected address starts with the rule's base, which shows the app's page request was
        // routed to the local server.
        String expected = server.server().base() + "/kf.study-portal.example/chat?user_id=2";
        assertTrue(AppDriver.waitUntil(() -> expected.equals(shadowOf(web).getLastLoadedUrl()), 5000));
    }

    /** The platform web view the X5 view shows its pages in. */
    private static WebView find(View view) {
        // Returns the first WebView found in child order, or null if the subtree has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
