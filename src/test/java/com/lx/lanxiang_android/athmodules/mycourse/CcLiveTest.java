/*
 * Drives a student from course 110's hub into the live CC lesson 1101 and checks the room end to
 * end against the stub server: the stream connects, chat and questions post, a pushed answer
 * shows, and leaving drops the viewer. The room's stream is registered as fake media first. The
 * course walk goes through MyCourses helpers, and the intercepted activity intent is launched by
 * hand through AppDriver. Every later check polls either the SDK session, the stub cloud's viewer
 * count or the room's lists. The static lines helper reads any ListView's rows as strings and is
 * reused by the replay test.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bokecc.sdk.mobile.live.session.LiveRoomSession;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.bokecc.activity.LivePlayActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stubserver.CcCloudApi;

/**
 * E1, a CC live lesson (room type 10, live now). Path: the start → my courses → course 110's hub
 * → live tab → lesson 1101 → the CC room log-in → the live room.
 */
@RunWith(RobolectricTestRunner.class)
public class CcLiveTest {
    /**
     * Room id shared by the stream source, the viewer count queries and the pushed answer event;
     * all three must name the same room for the checks to agree.
     */
    private static final String ROOM = "1E9BC766EBB913ED9C33DC5901307461";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void liveLessonOpensTheRoomWhereTheStreamPlaysAndChatAndQuestionsRun() {
        // Robolectric's media player only prepares sources it has been told about, so the stream
        // is registered before the room starts; 3600000 ms makes it an hour long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://live-push.videocloud.example/live/" + ROOM),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        MyCourses.start();
        MyCourseSubActivity hub = MyCourses.openHub("110");
        MyCourses.tapLiveLesson(hub, "1101");
        // Robolectric records started activities instead of running them, so the intent is
        // captured here and launched by hand below.
        Intent next = AppDriver.nextStartedActivity(10000);
        assertEquals(LivePlayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LivePlayActivity> controller = AppDriver.launch(next);
        LivePlayActivity room = controller.get();
        CcCloudApi cloud = CcCloudApi.of(server.server());
        // Both sides must agree: the SDK session reports connected and the stub cloud counts
        // exactly one viewer in this room.
        assertTrue(AppDriver.waitUntil(() -> LiveRoomSession.getInstance().isConnected() && cloud.connectedViewers(ROOM) == 1, 10000));
        // The test waits for live_status to be gone before it sends chat, and only then starts
        // typing.
        assertTrue(AppDriver.waitUntil(() -> room.findViewById(R.id.live_status).getVisibility() == View.GONE, 5000));

        ((EditText) room.findViewById(R.id.live_chat_input)).setText("老师好");
        room.findViewById(R.id.live_chat_send).performClick();
        assertTrue(AppDriver.waitUntil(() -> lines(room, R.id.live_chat_list).contains("王同学: 老师好"), 5000));

        ((EditText) room.findViewById(R.id.live_question_input)).setText("第三题怎么做");
        room.findViewById(R.id.live_question_send).performClick();
        assertTrue(AppDriver.waitUntil(() -> lines(room, R.id.live_qa_list).contains("问 王同学: 第三题怎么做"), 5000));
        // The answer comes from the cloud side as an answer event. The room must turn its JSON
        // value into a row of the form 答 plus the user name and content, which is the row the next
        // check looks for.
        cloud.emitToRoom(ROOM, "answer", "{\"value\":{\"questionId\":\"q-1\",\"questionUserId\":\"someone\",\"isPrivate\":0,"
                + "\"content\":\"看第二段\",\"userName\":\"王老师\",\"time\":\"30\"}}");
        assertTrue(AppDriver.waitUntil(() -> lines(room, R.id.live_qa_list).contains("答 王老师: 看第二段"), 5000));

        // Running the full pause, stop and destroy sequence must make the room leave, which the
        // cloud sees as zero viewers.
        controller.pause().stop().destroy();
        assertTrue(AppDriver.waitUntil(() -> cloud.connectedViewers(ROOM) == 0, 5000));
    }

    /**
     * Each adapter item is turned into text with String.valueOf, so rows compare by their toString
     * form and a null item becomes the text null. This throws if listId is not a ListView or the
     * list has no adapter yet.
     */
    static List<String> lines(android.app.Activity screen, int listId) {
        ListAdapter adapter = ((ListView) screen.findViewById(listId)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            lines.add(String.valueOf(adapter.getItem(i)));
        }
        return lines;
    }
}
