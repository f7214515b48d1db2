/*
 * Follows the announcement from the home screen into a course's study hub under Robolectric.
 * Obtain.getH5Url builds the page URL with the user's id and token, and HomeWebActivity loads it
 * into its WebView. The WebView runs no script, so the test plays the page's part itself: it
 * fetches the loaded page from the rule's server, finds the first bridge call in the HTML, and
 * invokes that method by reflection on the interface object registered under the same name. The
 * next started activity must be the study hub for the bought course.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * I5, an in-app web page and the JavaScript bridge. Home's announcement (an H5 banner) opens
 * HomeWebActivity on a course page with the user's id and token; the page's button calls the
 * bridge's enterCourse, and user 3, who bought course 101, lands in its study hub. The WebView
 * runs no script here: the test reads the page the view loaded and makes its bridge call.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWebBridgeTest {
    /**
     * The rule's server serves the course page and the course data, and its base URL is the prefix
     * the loaded page address must carry.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void thePagesEnterCourseCallOpensTheBoughtCoursesHub() throws Exception {
        AppDriver.loggedIn("3", "token0003", "13800000003");
        String h5 = Obtain.getH5Url("https://m.edu-app.example/activity/spring.html", "3", "token0003");
        HomeWebActivity page = (HomeWebActivity) AppDriver.launch(new Intent(AppDriver.app(), HomeWebActivity.class).putExtra("url", h5)).get();
        WebView web = page.findViewById(R.id.home_web_webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The loaded address is the server base followed by the original host and path, so
        // fetching it reaches the rule's server; the query carries user_id before token.
        assertTrue(loaded, loaded.startsWith(server.server().base() + "/m.edu-app.example/activity/spring.html?user_id=3&token=token0003"));

        String html;
        // Try-with-resources closes the stream even if reading fails.
        try (InputStream in = new URL(loaded).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches NAME.method('arg'), where the argument is single-quoted and holds no quote;
        // group 1 is the method name and group 2 its one argument.
        Matcher call = Pattern.compile(JetBridge.NAME + "\\.(\\w+)\\('([^']*)'\\)").matcher(html);
        // Only the first match is used; on failure the message is the whole page, which shows what
        // was served.
        assertTrue(html, call.find());
        Object bridge = shadowOf(web).getJavascriptInterface(JetBridge.NAME);
        // getMethod asks for one String parameter, so a bridge method with any other signature
        // throws NoSuchMethodException instead of being called.
        bridge.getClass().getMethod(call.group(1), String.class).invoke(bridge, call.group(2));

        Intent hub = AppDriver.nextStartedActivity(5000);
        assertEquals(MyCourseSubActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("101", hub.getStringExtra("pid"));
        assertEquals("教师资格证笔试精讲班", hub.getStringExtra("course_name"));
    }

    /**
     * Holds only the name the interface is registered under, taken from
     * JetJavascriptInterface.TAG, so the regex and the lookup use the same name the app registers.
     */
    private static final class JetBridge {
        static final String NAME = com.lx.lanxiang_android.athtools.thridtools.javascript.JetJavascriptInterface.TAG;
    }
}
