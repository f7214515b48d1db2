/*
 * Drives the live-room SDK against the stub cloud. Each test logs a viewer in and usually starts
 * play, so that the room's socket connects. It then has the stub emit room events, or calls the
 * SDK, and waits for the listener to record the matching object. Callbacks can arrive on other
 * threads, so everything goes into one synchronized list that heardLast searches newest first.
 * tearDown stops the SDK singleton before the server, so no live session carries over into the
 * next test.
 */
package com.bokecc.sdk.mobile.live;

import static com.bokecc.CcCloudSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.bokecc.CcCloudSupport;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.LotteryCommitInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryWinInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeRankInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.session.LiveRoomSession;
import com.bokecc.sdk.mobile.live.socket.SocketQuestionnaireHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DWLiveTest {
    private static final String ROOM = "1E9BC766EBB913ED9C33DC5901307461";

    private CcCloudSupport cc;
    /**
     * The list is synchronized because SDK callbacks may arrive off the test thread; iterating
     * over it still needs the explicit lock that heardLast takes.
     */
    private final List<Object> heard = Collections.synchronizedList(new ArrayList<>());
    private TemplateInfo template;
    private Viewer viewer;
    private RoomInfo room;
    private DWLiveException exception;

    /**
     * Each callback only records its argument, so every assertion about room events goes through
     * the heard list, including counts such as the single Answer.
     */
    private final DWLiveListener listener = new DWLiveListener() {
        @Override
        public void onLivePlayUrl(LivePlayUrlInfo info) {
            heard.add(info);
        }

        @Override
        public void onPublicChatMessage(ChatMessage message) {
            heard.add(message);
        }

        @Override
        public void onQuestion(Question question) {
            heard.add(question);
        }

        @Override
        public void onAnswer(Answer answer) {
            heard.add(answer);
        }

        @Override
        public void onPracticePublish(PracticeInfo info) {
            heard.add(info);
        }

        @Override
        public void onPracticeSubmitResult(PracticeSubmitResultInfo result) {
            heard.add(result);
        }

        @Override
        public void onPracticStatis(PracticeStatisInfo info) {
            heard.add(info);
        }

        @Override
        public void onPracticRanking(PracticeRankInfo info) {
            heard.add(info);
        }

        @Override
        public void onQuestionnairePublish(QuestionnaireInfo info) {
            heard.add(info);
        }

        @Override
        public void onLottery(LotteryAction action) {
            heard.add(action);
        }
    };

    @Before
    public void setUp() {
        cc = new CcCloudSupport();
    }

    @After
    public void tearDown() {
        // The singleton is stopped first, so its socket closes while the server it talks to is
        // still running.
        DWLive.getInstance().stop();
        cc.stop();
    }

    /**
     * Returns the most recently recorded object of the given type, or null when there is none;
     * because the scan runs backwards, a later event of the same type takes precedence over an
     * earlier one.
     */
    private <T> T heardLast(Class<T> type) {
        // Holding the list's own lock stops SDK threads from adding to it while the indices are
        // being read.
        synchronized (heard) {
            for (int i = heard.size() - 1; i >= 0; i--) {
                if (type.isInstance(heard.get(i))) {
                    return type.cast(heard.get(i));
                }
            }
        }
        return null;
    }

    /**
     * Builds the login for the shared room and blocks until either callback fires; a refusal
     * leaves viewer null and sets exception, so callers check the one they expect.
     */
    private void login(String token) {
        LoginInfo info = new LoginInfo();
        info.setRoomId(ROOM);
        info.setUserId("YOUR_CC_USER_ID");
        info.setViewerName("小王");
        // The token decides the outcome in these tests: 111111 logs in and 000000 is refused.
        info.setViewerToken(token);
        DWLive.getInstance().startLogin(info, new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo t, Viewer v, RoomInfo r, PublishInfo p) {
                template = t;
                viewer = v;
                room = r;
            }

            @Override
            public void onException(DWLiveException e) {
                exception = e;
            }
        });
        await("log-in", () -> viewer != null || exception != null);
    }

    /** Logs in, plays, and waits until the room's socket has the viewer. */
    private void enterRoom() {
        login("111111");
        // Play must follow a successful login, and the listener passed here receives every room
        // event the tests check.
        DWLive.getInstance().startPlay(listener);
        // Both sides must agree, the stub counting one connected viewer and the SDK session
        // reporting connected, so that the events emitted next have a socket to reach.
        await("socket", () -> cc.cloud.connectedViewers(ROOM) == 1 && LiveRoomSession.getInstance().isConnected());
    }

    @Test
    public void loggedInViewerPlaysTheStreamAndChatComesBackThroughTheListener() {
        enterRoom();
        assertEquals("小王", viewer.getName());
        assertEquals("公务员行测直播课", room.getName());
        assertTrue(template.hasChat());
        await("play url", () -> heardLast(LivePlayUrlInfo.class) != null);
        // The first play URL must be the stub's live address ending in the room id.
        assertEquals("rtmp://live-push.videocloud.example/live/" + ROOM, heardLast(LivePlayUrlInfo.class).getUrls().get(0));

        // The room echoes the sent chat back to onPublicChatMessage, carrying the viewer's own
        // name.
        DWLive.getInstance().sendPublicChatMsg("大家好");
        await("chat", () -> heardLast(ChatMessage.class) != null);
        assertEquals("大家好", heardLast(ChatMessage.class).getMessage());
        assertEquals("小王", heardLast(ChatMessage.class).getUserName());
    }

    @Test
    public void aWrongViewerTokenIsRefusedWithTheCloudsMessage() {
        login("000000");
        // A refused login delivers the cloud's message unchanged and leaves no room info on the
        // singleton.
        assertEquals("观看密码错误", exception.getMessage());
        assertEquals(null, DWLive.getInstance().getRoomInfo());
    }

    @Test
    public void aQuestionGoesToTheRoomAndTheTeachersAnswerComesBack() {
        enterRoom();
        DWLive.getInstance().sendQuestionMsg("第三题怎么做");
        await("question", () -> heardLast(Question.class) != null);
        Question question = heardLast(Question.class);
        assertEquals("第三题怎么做", question.getContent());

        // a private answer reaches only the viewer who asked
        cc.cloud.emitToRoom(ROOM, "answer", answer("other-question", "viewer-0", "不给你看"));
        // This is emitted after the other viewer's answer, so if that answer had been delivered
        // too, the count below would be two.
        cc.cloud.emitToRoom(ROOM, "answer", answer(question.getId(), viewer.getId(), "看图"));
        await("answer", () -> heardLast(Answer.class) != null);
        assertEquals(question.getId(), heardLast(Answer.class).getQuestionId());
        assertEquals("看图", heardLast(Answer.class).getContent());
        // Exactly one Answer shows that the answer to the other asker was filtered out, not merely
        // that the right one also arrived.
        assertEquals(1, heard.stream().filter(o -> o instanceof Answer).count());
    }

    /**
     * Builds the socket payload for an answer event with isPrivate set to 1; the values are pasted
     * in without escaping, so they must not contain quotes.
     */
    private static String answer(String questionId, String askerId, String content) {
        return "{\"value\":{\"questionId\":\"" + questionId + "\",\"questionUserId\":\"" + askerId
                + "\",\"isPrivate\":1,\"content\":\"" + content + "\",\"userName\":\"王老师\",\"time\":\"30\"}}";
    }

    @Test
    public void aPublishedPracticeIsAnsweredCheckedCountedAndRanked() {
        enterRoom();
        // The stub publishes a practice with three options, which the size check below relies on.
        cc.cloud.publishPractice(ROOM, "practice-1");
        await("practice", () -> heardLast(PracticeInfo.class) != null);
        assertEquals(3, heardLast(PracticeInfo.class).getOptions().size());

        // Answer b is checked as correct; it is then the only vote, which the statistics and
        // ranking below reflect.
        DWLive.getInstance().sendPracticeAnswer("practice-1", new ArrayList<>(Arrays.asList("b")));
        await("check", () -> heardLast(PracticeSubmitResultInfo.class) != null);
        assertTrue(heardLast(PracticeSubmitResultInfo.class).isCorrect());

        DWLive.getInstance().getPracticeStatis("practice-1");
        DWLive.getInstance().getPracticeRanking("practice-1");
        // Statistics and ranking are requested together and awaited together, since their replies
        // may arrive in either order.
        await("statistics", () -> heardLast(PracticeStatisInfo.class) != null && heardLast(PracticeRankInfo.class) != null);
        // Option b was chosen exactly once, by this viewer.
        assertEquals(Integer.valueOf(1), heardLast(PracticeStatisInfo.class).getOptionCounts().get("b"));
        assertEquals(Arrays.asList("小王"), heardLast(PracticeRankInfo.class).getNames());
    }

    @Test
    public void aPublishedQuestionnaireIsSubmitted() {
        enterRoom();
        // The event carries only the questionnaire id, so the title asserted next must come from
        // somewhere other than this payload.
        cc.cloud.emitToRoom(ROOM, "questionnaire_publish", "{\"questionnaireId\":\"questionnaire-1\"}");
        await("questionnaire", () -> heardLast(QuestionnaireInfo.class) != null);
        assertEquals("课程满意度", heardLast(QuestionnaireInfo.class).getTitle());

        // A one-element array lets the anonymous callback set a value that the effectively-final
        // rule would not allow for a local variable.
        final String[] result = new String[1];
        // The answers are a raw JSON array of subjects, each with its chosen option ids.
        DWLive.getInstance().sendQuestionnaireAnswer(new SocketQuestionnaireHandler.QuestionnaireListener() {
            @Override
            public void onSubmitResult(boolean success, String msg) {
                result[0] = success + " " + msg;
            }
        }, "questionnaire-1", "[{\"subjectId\":\"s1\",\"optionIds\":[\"o2\"]}]");
        await("submit", () -> result[0] != null);
        assertEquals("true 提交成功", result[0]);
    }

    @Test
    public void aDrawnLotteryTellsTheWinnerWhoThenSendsTheAskedFields() {
        enterRoom();
        cc.cloud.emitToRoom(ROOM, "lottery_create", "{\"lotteryId\":\"lottery-1\",\"lotteryName\":\"课堂抽奖\"}");
        await("lottery", () -> heardLast(LotteryAction.class) != null);
        assertEquals(0, heardLast(LotteryAction.class).getLotteryStatus());

        cc.cloud.emitToRoom(ROOM, "lottery_complete", "{\"lotteryId\":\"lottery-1\",\"roomId\":\"" + ROOM + "\"}");
        // Waits for a newer LotteryAction with status 2; heardLast returns the completion event
        // ahead of the creation event, which had status 0.
        await("draw", () -> heardLast(LotteryAction.class).getLotteryStatus() == 2);
        LotteryWinInfo win = heardLast(LotteryAction.class).getLotteryWinInfo();
        assertTrue(win.isWin());
        assertEquals("讲义一套", win.getPrizeName());

        final String[] result = new String[1];
        // The commit pairs index 0 with the value the winner enters; the stub must then hold that
        // value under this lottery and this viewer.
        DWLive.getInstance().commitLottery("lottery-1", Arrays.asList(new LotteryCommitInfo(0, "13800000000")),
                new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        result[0] = "ok";
                    }

                    @Override
                    public void onError(String message) {
                        result[0] = message;
                    }
                });
        await("collect", () -> result[0] != null);
        assertEquals("ok", result[0]);
        assertTrue(cc.cloud.collected("lottery-1", viewer.getId()).contains("13800000000"));
    }
}
