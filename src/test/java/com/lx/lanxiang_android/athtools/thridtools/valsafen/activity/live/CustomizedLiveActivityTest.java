/*
 * Drives the live screens through EnterTheDBY: for room jzlive7001 a lesson of room type 2 opens
 * CustomizedLiveActivity and one of type 5 opens NewLiveActivity. Each test logs in, hands the
 * lesson on, takes the started intent and launches it, then waits on toasts, views and dialogs
 * while waitUntil runs the main looper. Teacher actions that no tap can cause are injected with
 * teacherBroadcasts, which calls the SDK's private clientBroadcast, so the question card and vote
 * updates arrive when the test chooses. Orientation is covered both by sensor readings and by
 * switching resource qualifiers.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanberio.bean.ChatBean;
import com.lanberio.live.DBYSDK;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewLiveActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Job E1, watching a live class: a course's live lesson goes through EnterTheDBY (as the lesson
 * list hands it on) to the live screen, which enters the room the classroom server describes, and
 * the student chats, answers the teacher's question card and raises the hand.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizedLiveActivityTest {
    /**
     * The server the screen asks for the room it enters.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aStudentWatchesChatsAnswersAndRaisesTheHand() throws Exception {
        Activity screen = LiveClassroomDriver.startLoggedIn();
        MyCourseSubBeans.DataBean lesson = LiveClassroomDriver.lesson("7001", "jzlive7001", "2", "行测言语理解直播课");
        // Hand-raising is allowed for this lesson, so the hand-up tap at the end of the test can
        // succeed.
        lesson.setIs_allow_hands_up("1");
        EnterTheDBY.getEnterTheDBY().init(screen).sendPlayer(lesson);
        Intent started = LiveClassroomDriver.started(CustomizedLiveActivity.class, 10000);

        ActivityController<CustomizedLiveActivity> screenController = AppDriver.launch(started);
        CustomizedLiveActivity live = screenController.get();
        RadioButton allMsg = live.findViewById(R.id.allMsg);
        // Waiting for both the connection toast and the 2 in the all-messages tab means the room
        // has reported who is in it before chatting begins.
        assertTrue(LiveClassroomDriver.waitUntil(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast())
                && allMsg.getText().toString().contains("2人"), 10000));

        live.findViewById(R.id.live_rela).performClick();
        // Tapping the bar opens the typing dialog, which is then the latest dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.live_message_input)).setText("老师好");
        input.findViewById(R.id.live_message_send).performClick();
        ListView chat = live.findViewById(R.id.chatLists);
        // The sent message must come back as the only chat entry; the 5 seconds on the device
        // clock cover the SDK's throttling of chat.
        assertTrue(LiveClassroomDriver.waitUntil(() -> chat.getAdapter().getCount() == 1
                && "老师好".equals(((ChatBean) chat.getAdapter().getItem(0)).getMessage()), 5000));

        // A vote start opens the question card, a new dialog distinct from the input dialog, which
        // the wait tells apart.
        teacherBroadcasts("VOTE_START", "{\"qt\":12}");
        assertTrue(LiveClassroomDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != input, 5000));
        LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.live_answer_options);
        assertEquals(4, options.getChildCount());
        ((Button) options.getChildAt(1)).performClick();
        // Child 1 of the four options is B; after the update for key 1, the result dialog must
        // name B as the given answer.
        teacherBroadcasts("VOTE", "{\"1\":3}");
        assertTrue(LiveClassroomDriver.waitUntil(() -> {
            TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.live_answer_result);
            return result != null && result.getText().toString().startsWith("你的答案：B");
        }, 5000));

        // Raising the hand is checked by the toast alone.
        live.findViewById(R.id.ib_live_handup).performClick();
        assertTrue(LiveClassroomDriver.waitUntil(() -> "举手成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        screenController.pause().stop().destroy();
    }

    @Test
    public void theVoteResultShowsTheCountsAlsoAfterAnUpdateInFullScreen() throws Exception {
        Activity screen = LiveClassroomDriver.startLoggedIn();
        EnterTheDBY.getEnterTheDBY().init(screen).sendPlayer(LiveClassroomDriver.lesson("7001", "jzlive7001", "2", "行测言语理解直播课"));
        ActivityController<CustomizedLiveActivity> screenController = AppDriver.launch(LiveClassroomDriver.started(CustomizedLiveActivity.class, 10000));
        CustomizedLiveActivity live = screenController.get();
        assertTrue(LiveClassroomDriver.waitUntil(() -> "连接成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        teacherBroadcasts("VOTE_START", "{\"qt\":12}");
        // Waiting for the options view as well tells the question card apart from any other
        // dialog.
        assertTrue(LiveClassroomDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.live_answer_options) != null, 5000));
        Dialog question = ShadowDialog.getLatestDialog();
        ((Button) ((LinearLayout) question.findViewById(R.id.live_answer_options)).getChildAt(1)).performClick();
        // full screen (the device turns as asked): no result dialog opens, the update is only kept
        live.findViewById(R.id.portrait_fullScreen).performClick();
        // The qualifier change plays the device turning as the full-screen tap asks, so the update
        // of 3 arrives while in landscape, where no result dialog opens.
        RuntimeEnvironment.setQualifiers("+land");
        teacherBroadcasts("VOTE", "{\"1\":3}");
        // The condition never holds: this runs the looper for half a second so the update is
        // handled while still in landscape.
        LiveClassroomDriver.waitUntil(() -> false, 500);
        live.findViewById(R.id.landscape_backs).performClick();
        RuntimeEnvironment.setQualifiers("+port");
        // Back in portrait, this update opens the result dialog; B：5 is 3 plus 2, so the update
        // kept in full screen was added, not dropped.
        teacherBroadcasts("VOTE", "{\"1\":2}");
        assertTrue(LiveClassroomDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != question, 5000));
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.live_answer_result);
        assertTrue(LiveClassroomDriver.waitUntil(() -> result.getText().toString().contains("B：5"), 5000));
        screenController.pause().stop().destroy();
    }

    @Test
    public void theScreenTurnsWithTheDevice() throws Exception {
        Activity screen = LiveClassroomDriver.startLoggedIn();
        LiveClassroomDriver.accelerometer();
        EnterTheDBY.getEnterTheDBY().init(screen).sendPlayer(LiveClassroomDriver.lesson("7001", "jzlive7001", "2", "行测言语理解直播课"));
        ActivityController<CustomizedLiveActivity> screenController = AppDriver.launch(LiveClassroomDriver.started(CustomizedLiveActivity.class, 10000));

        LiveClassroomDriver.turnOnItsSide();
        // Without a real rotation, the orientation the screen requested after the sensor reading
        // is what can be checked.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screenController.get().getRequestedOrientation());
        screenController.pause().stop().destroy();
    }

    @Test
    public void theScreenOfARoomOfType5TurnsWithTheDevice() throws Exception {
        Activity screen = LiveClassroomDriver.startLoggedIn();
        LiveClassroomDriver.accelerometer();
        // Same room and lesson with room type 5, which EnterTheDBY sends to NewLiveActivity rather
        // than CustomizedLiveActivity.
        EnterTheDBY.getEnterTheDBY().init(screen).sendPlayer(LiveClassroomDriver.lesson("7001", "jzlive7001", "5", "行测言语理解直播课"));
        ActivityController<NewLiveActivity> screenController = AppDriver.launch(LiveClassroomDriver.started(NewLiveActivity.class, 10000));

        LiveClassroomDriver.turnOnItsSide();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screenController.get().getRequestedOrientation());
        screenController.pause().stop().destroy();
    }

    /** The teacher's broadcast, as the classroom engine hands it to the SDK. */
    private static void teacherBroadcasts(String type, String json) throws Exception {
        HashMap<String, String> event = new HashMap<>();
        event.put("t", type);
        event.put("json", json);
        // clientBroadcast is private, so it is looked up and invoked on the SDK's singleton, with
        // t naming the event and json carrying its payload.
        Method broadcast = DBYSDK.class.getDeclaredMethod("clientBroadcast", HashMap.class);
        broadcast.setAccessible(true);
        broadcast.invoke(DBYSDK.getInstance(), event);
    }
}
