/*
 * Logs in as user 3 and opens the comment screen of lesson 1102, with timing extras that place the
 * lesson in the past. The first test submits four stars and some text through the comment form. It
 * then expects the list to grow from one comment to two and the comment button to be disabled. The
 * second test submits the same comment through the lesson comment dialog of CourseFunction and
 * checks the request the stub server received.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CommentActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseCommentActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.CommentBeans;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.bokecc.business.CourseFunction;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D7, commenting on a lesson. User 3's course 110: the row of its replay lesson 1102 (taught by
 * 赵老师, 503, and commented on by 小周) opens the lesson's comments; the user rates four stars and
 * comments once.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonCommentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aRatedCommentIsListedAndTheLessonCannotBeCommentedAgain() {
        AppDriver.loggedIn("3", "token0003", "13800000003");
        new SPUtils(AppDriver.app()).setNickName("王同学");
        // The lesson began 172800 s (48 hours) ago and ended 3600 s later, so it has finished by
        // the time it is commented on.
        long begin = System.currentTimeMillis() / 1000 - 172800;
        CommentActivity comments = (CommentActivity) AppDriver.launch(new Intent(AppDriver.app(), CommentActivity.class)
                .putExtra("name", "申论写作（回放）").putExtra("course_id", "1102")
                .putExtra("begin_time", String.valueOf(begin)).putExtra("end_time", String.valueOf(begin + 3600))
                .putExtra("score", "0").putExtra("count", "0").putExtra("type", "2")
                .putExtra("id", "503").putExtra("headimg", "")).get();
        ListView list = comments.findViewById(R.id.comment_listview);
        // The stub already holds one comment on the lesson, so the list starts with one row.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));

        Button comment = comments.findViewById(R.id.comment_comment);
        comment.performClick();
        // Clicking Comment starts the rating form, which the test then launches from the intent
        // that was sent.
        CourseCommentActivity form = (CourseCommentActivity) AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        ((RatingBar) form.findViewById(R.id.course_comment_rating)).setRating(4);
        ((EditText) form.findViewById(R.id.course_comment_content)).setText("批改思路清楚");
        form.findViewById(R.id.course_comment_carrout).performClick();
        // The form closes once the stub has accepted the comment.
        assertTrue(AppDriver.waitUntil(form::isFinishing, 5000));

        // The comment screen reacts to the new comment by marking the button "已评论". Only after
        // that are the list and the button checked.
        assertTrue(AppDriver.waitUntil(() -> "已评论".equals(comment.getText().toString()), 5000));
        assertEquals(2, list.getAdapter().getCount());
        CommentBeans.DataBean mine = (CommentBeans.DataBean) list.getAdapter().getItem(1);
        assertEquals("批改思路清楚", mine.getContent());
        // Four stars are stored as 8, so the score is twice the star count.
        assertEquals("8", mine.getComment_score());
        assertFalse(comment.isEnabled());
    }

    @Test
    public void aCommentWrittenInTheLessonCommentDialogIsSent() {
        AppDriver.loggedIn("3", "token0003", "13800000003");
        new SPUtils(AppDriver.app()).setNickName("王同学");
        long begin = System.currentTimeMillis() / 1000 - 172800;
        CommentActivity host = (CommentActivity) AppDriver.launch(new Intent(AppDriver.app(), CommentActivity.class)
                .putExtra("name", "申论写作（回放）").putExtra("course_id", "1102")
                .putExtra("begin_time", String.valueOf(begin)).putExtra("end_time", String.valueOf(begin + 3600))
                .putExtra("score", "0").putExtra("count", "0").putExtra("type", "2")
                .putExtra("id", "503").putExtra("headimg", "")).get();
        // CourseFunction is a singleton; init ties it to this lesson and to the comment screen as
        // its host.
        CourseFunction function = CourseFunction.getInstance().init("1102", "申论写作（回放）", host);
        function.showCommentDialog(host);
        // Until it is laid out, the rating bar has no width to map a touch onto. Here it is 500
        // wide, and the touch at x 350 is expected to send the score 8.
        function.dialogRatingBar.layout(0, 0, 500, 50);
        function.dialogRatingBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 350, 25, 0));
        function.dialogContentEdit.setText("批改思路清楚");
        function.dialogSubmitButton.performClick();

        // The check is made on the request the stub server received, not on any screen, so it only
        // needs the submit to reach addComment.
        assertTrue(AppDriver.waitUntil(() -> server.last("mapi.study-portal.example/api/course/addComment") != null, 5000));
        assertEquals("批改思路清楚", server.last("mapi.study-portal.example/api/course/addComment").param("content"));
        assertEquals("8", server.last("mapi.study-portal.example/api/course/addComment").param("comment_score"));
    }
}
