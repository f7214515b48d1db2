/*
 * Starts the app as the system would, through AppDriver with a launcher intent or a resolved view
 * intent. Each test checks which screen starts next and with what extras. The splash tests differ
 * only in whether AppDriver.loggedIn stored a user first. The deep-link tests resolve a lanxiang
 * scheme URI and read the course and group ids it forwards.
 */
package com.lx.lanxiang_android.appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher's splash counts down and opens the log-in or the home screen; deep links open a course. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void theSplashSendsALoggedOutUserToTheLogInScreen() {
        AppDriver.launch(AppDriver.launcherIntent());

        // The splash counts down before it navigates, so this wait allows 8 s, where the deep
        // links get 1 s.
        Intent next = AppDriver.nextStartedActivity(8000);
        assertNotNull("the splash started nothing", next);
        assertEquals("com.lx.lanxiang_android.other.login.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void theSplashSendsALoggedInUserHomeAfterCheckingTheInstall() {
        // A stored user is what switches the splash's target from the log-in screen to home.
        AppDriver.loggedIn("1", "token0001", "13800000001");
        AppDriver.launch(AppDriver.launcherIntent());

        Intent next = AppDriver.nextStartedActivity(8000);
        assertNotNull("the splash started nothing", next);
        assertEquals("com.lx.lanxiang_android.athmodules.HomeActivity", next.getComponent().getClassName());
        // the agreed user's splash asked for its banner and checked the install
        assertNotNull(server.last("mapi.study-portal.example/api/outline/getAppBanner"));
        // server.last returns the latest request to that path, or null if none came, so these
        // lines prove the splash made both calls; the install check's type must be "2".
        assertEquals("2", server.last("mapi.study-portal.example/api/ad/adCheck").param("type"));
        // Home checks the signing key: this build isn't signed with the release key, so Home closes
        Activity home = AppDriver.launch(next).get();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLinkWithACourseOpensTheCourseDetail() {
        AppDriver.launch(AppDriver.resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("lanxiang://course?course_id=107"))));

        Intent next = AppDriver.nextStartedActivity(1000);
        assertEquals("com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity", next.getComponent().getClassName());
        // The link's course_id reaches the detail screen as the id extra, with type set to "2".
        assertEquals("107", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("type"));
        // Opening a course by link must leave the static APP.isPay flag false.
        assertFalse(APP.isPay);
        // the course detail shows that course, from the server
        Activity detail = AppDriver.launch(next).get();
        // The title comes from the server's data for course 107, so finding it among the visible
        // texts proves the detail loaded that course.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("三人拼团：综合素质冲刺班"), 5000));
    }

    @Test
    public void aLinkWithACourseAndAGroupOpensTheGroupBuying() {
        AppDriver.launch(AppDriver.resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("lanxiang://course?course_id=107&group_id=9"))));

        Intent next = AppDriver.nextStartedActivity(1000);
        // Adding group_id switches the target to group buying, which takes both ids under their
        // query names.
        assertEquals("com.lx.lanxiang_android.athmodules.courselive.activity.GroupBuyActivity", next.getComponent().getClassName());
        assertEquals("107", next.getStringExtra("course_id"));
        assertEquals("9", next.getStringExtra("group_id"));
    }
}
