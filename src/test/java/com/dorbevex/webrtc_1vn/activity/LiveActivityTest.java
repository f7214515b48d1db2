/*
 * Exercises the live room after entering it with invite code RTC7001: sent chat, hand-up and the
 * on-mic name list, a four-option question card, the voice-queue panel and the room's
 * configuration. Each test starts from the same entered room, waiting for the watermark as the
 * sign that the room is ready. Teacher-side events are injected through the SDK's engine
 * callbacks, and the test then polls the views until the UI reflects them.
 */
package com.dorbevex.webrtc_1vn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.WebrtcRoom;
import com.dorbevex.webrtc_1vn.adapter.InteractionAdapter;
import com.dorbevex.webrtc_1vn.ui_component.UIInteraction;
import com.dorbevex.webrtc_1vn.ui_component.answer_question.UIComponentAnswerquestion;
import com.dorbevex.webrtc_1vn.ui_component.answer_question.UIComponentChooseItem;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The live room, entered by invite code: chat, hand-up and the names on mic, the question card,
 * the interaction queue and the room's configuration (watermark, pages). What the teacher does
 * comes as the classroom engine reports it (WebrtcRoom.teacher).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * Serves the room's auth info and configuration, and takes the client's chat, hand-up and
     * queue requests.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private LiveActivity room;

    @Before
    public void enterTheLiveClass() {
        // Launches the intent that the invite-code tap produced; the cast fails if the code opened
        // a different screen.
        room = (LiveActivity) AppDriver.launch(WebrtcRoom.enter("RTC7001", "小明")).get();
        View watermark = room.findViewById(R.id.ui_watermark);
        // A visible watermark means the room configuration has arrived, so every test can read the
        // room state without waiting again.
        assertTrue(AppDriver.waitUntil(() -> watermark.getVisibility() == View.VISIBLE, 5000));
    }

    /**
     * Reads a TextView's text by id under any root, whether the window or a single option row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void chatSentShowsInTheChatAndAForbiddenWordStaysOnThisClient() {
        // Types straight into the chat dialog's input field and taps send, as a user does.
        room.messageDialog.mInputMessage.setText("老师好");
        room.messageDialog.findViewById(R.id.tv_send_chatmsg).performClick();
        // The message is appended to the room's list only once the send completes, so the test
        // polls for it.
        assertTrue(AppDriver.waitUntil(() -> room.chatMessages.size() == 1, 5000));
        assertEquals("老师好", room.chatMessages.get(0).getMessage());
        // A sent message clears the input field.
        assertEquals("", room.messageDialog.mInputMessage.getText().toString());

        // a word of the room's list keeps the message on this client (sent now it would be refused:
        // one message a second)
        room.messageDialog.mInputMessage.setText("加微信领资料");
        // Sending the second message right after the first is allowed here only because it never
        // leaves the client.
        room.messageDialog.findViewById(R.id.tv_send_chatmsg).performClick();
        assertTrue(AppDriver.waitUntil(() -> room.chatMessages.size() == 2, 5000));
        assertEquals("加微信领资料", room.chatMessages.get(1).getMessage());
    }

    @Test
    public void handUpIsAcceptedAndTheMicListNamesWhoIsOnMic() {
        // The hand-up result is reported as a toast, and the test polls the latest toast text for
        // up to 5 s.
        room.findViewById(R.id.btn_hand).performClick();
        assertTrue(AppDriver.waitUntil(() -> "举手成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The engine reports audio from uid s31, which puts that user on mic and shows the on-mic
        // row.
        WebrtcRoom.teacher("initAudioPcm", new Class<?>[]{String.class}, "s31");
        View micRow = room.findViewById(R.id.ll_user_onmic);
        assertTrue(AppDriver.waitUntil(() -> micRow.getVisibility() == View.VISIBLE, 5000));
        micRow.performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_user_list).getVisibility());
        // The list shows the default name, so the name is not taken from the uid.
        assertEquals(room.getString(R.string.default_name), text(room.getWindow().getDecorView(), R.id.tv_user_mic_list));

        // Removing the same uid hides the row and empties the name list.
        WebrtcRoom.teacher("removeAudioUserByuid", new Class<?>[]{String.class}, "s31");
        assertTrue(AppDriver.waitUntil(() -> micRow.getVisibility() == View.GONE, 5000));
        assertEquals("", text(room.getWindow().getDecorView(), R.id.tv_user_mic_list));
    }

    @Test
    public void aQuestionCardIsAnsweredOnceAndShowsTheResults() {
        HashMap<String, String> start = new HashMap<>();
        start.put("t", "VOTE_START");
        start.put("json", "{\"qt\":12,\"id\":5}");
        // A VOTE_START broadcast with qt 12 opens question id 5; it shows the join entrance rather
        // than the card itself.
        WebrtcRoom.teacher("clientBroadcast", new Class<?>[]{HashMap.class}, start);
        View entrance = room.findViewById(R.id.ll_join_answer_question);
        assertTrue(AppDriver.waitUntil(() -> entrance.getVisibility() == View.VISIBLE, 5000));
        entrance.performClick();

        UIComponentAnswerquestion card = room.findViewById(R.id.ui_answer_question);
        LinearLayout options = card.findViewById(R.id.ll_all_answer_container);
        // qt 12 gives four option rows; the second row is B.
        assertEquals(4, options.getChildCount());
        TextView b = ((UIComponentChooseItem) options.getChildAt(1)).getProgressResultBar().getAnswer2Choose();
        b.performClick();
        // The tip shows the chosen letter.
        assertEquals("你的选择：B", text(card, R.id.tv_state_tips));
        ((UIComponentChooseItem) options.getChildAt(0)).getProgressResultBar().getAnswer2Choose().performClick();
        // Tapping A afterwards leaves the tip at B, because only the first answer counts.
        assertEquals("你的选择：B", text(card, R.id.tv_state_tips));

        HashMap<String, String> results = new HashMap<>();
        results.put("t", "VOTE");
        results.put("json", "{\"0\":3,\"1\":1}");
        // A VOTE broadcast carries the counts by option index: three for A and one for B.
        WebrtcRoom.teacher("clientBroadcast", new Class<?>[]{HashMap.class}, results);
        // Each row shows its own count, and the user's choice is still shown after the results
        // arrive.
        assertTrue(AppDriver.waitUntil(() -> text(options.getChildAt(0), R.id.tv_answer_number).equals("已选 3 项"), 5000));
        assertEquals("已选 1 项", text(options.getChildAt(1), R.id.tv_answer_number));
        assertEquals("你的选择：B", text(card, R.id.tv_state_tips));
    }

    @Test
    public void aRequestForTheMicJoinsTheQueueListAndCancellingLeavesIt() {
        // The interaction entrance sits in the chat dialog, and the panel opens asynchronously.
        room.messageDialog.findViewById(R.id.iv_interaction_entrance).performClick();
        UIInteraction panel = room.findViewById(R.id.cus_interaction);
        assertTrue(AppDriver.waitUntil(() -> panel.getVisibility() == View.VISIBLE, 5000));
        TextView button = panel.findViewById(R.id.tv_request_interaction);
        // The idle button offers a voice request.
        assertEquals("申请语音上麦", button.getText().toString());

        panel.findViewById(R.id.ll_interaction_btn).performClick();
        // The queue is read from the panel's adapter, so its item count tracks what the server
        // returned.
        InteractionAdapter queue = (InteractionAdapter) panel.audioInteractionList.getAdapter();
        assertTrue(AppDriver.waitUntil(() -> queue.getItemCount() == 1, 5000));
        // While the user is in the queue, the same button cancels the request.
        assertEquals("取消语音申请", button.getText().toString());
        assertNotEquals(null, panel.audioInteractionBean);
        // The queue entry carries the nickname typed at entry.
        assertEquals("小明", panel.audioInteractionBean.inqueue.get(0).userName);

        // A second tap on the same button cancels the request, empties the queue and restores the
        // label.
        panel.findViewById(R.id.ll_interaction_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> queue.getItemCount() == 0, 5000));
        assertEquals("申请语音上麦", button.getText().toString());
    }

    @Test
    public void theRoomConfigurationGivesTheWatermarkAndThePages() {
        // The watermark text is built from the configuration together with the room id jzlive7001.
        assertEquals("蓝象教育 jzlive7001", text(room.getWindow().getDecorView(), R.id.tv_text));
        // Tab positions follow the configuration, with chat always first at index 0 and the others
        // after it.
        assertEquals(3, room.findTabIndex("讲义"));
        assertEquals(2, room.findTabIndex("公告"));
        assertEquals(1, room.findTabIndex("问答"));
        assertEquals(0, room.findTabIndex(room.getString(R.string.tab_chat)));
    }
}
