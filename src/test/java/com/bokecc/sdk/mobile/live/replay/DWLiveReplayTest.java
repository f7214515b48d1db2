/*
 * Runs the replay SDK against a stub server under Robolectric. A login helper and a helper that
 * loads the drawings of two pages feed the tests. The tests cover login with a marquee, a refused
 * recording, playback with chat and answers, reloading drawings, retrying a failed drawing file,
 * parsing the page and drawing list replies, and resetting emojis during a download. DWLiveReplay
 * and ReplayCustomEmojiManager are singletons, so every test stops or resets them to keep state
 * from carrying over.
 */
package com.bokecc.sdk.mobile.live.replay;

import static com.bokecc.CcCloudSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.bokecc.CcCloudSupport;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.config.ReplayHostConfig;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.engine.DataEngine;
import com.bokecc.sdk.mobile.live.engine.ReplayMetaDataApi;
import com.bokecc.sdk.mobile.live.manager.chat.ReplayCustomEmojiManager;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;
import com.bokecc.sdk.mobile.live.replay.request.ReplayDrawDataRequest;
import com.bokecc.sdk.mobile.live.replay.request.ReplayStaticPageRequest;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DWLiveReplayTest {
    /**
     * Gives access to the stub server through cc.server, and must be stopped after each test.
     */
    private CcCloudSupport cc;
    /**
     * Set by the login callback on success. The exception field is set on failure, and login waits
     * until one of the two is set.
     */
    private Marquee marquee;
    private DWLiveException exception;

    @Before
    public void setUp() {
        cc = new CcCloudSupport();
    }

    @After
    public void tearDown() {
        // The replay singleton is stopped before the stub server goes down, so the next test
        // starts from a fresh replay.
        DWLiveReplay.getInstance().stop();
        cc.stop();
    }

    private void login(String recordId) {
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId("YOUR_CC_USER_ID");
        info.setRoomId("D107CBAF0EF8B4D09C33DC5901307461");
        info.setRecordId(recordId);
        info.setViewerName("张三");
        info.setViewerToken("111111");
        DWLiveReplay.getInstance().startLogin(info, new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Marquee m) {
                marquee = m;
            }

            @Override
            public void onException(DWLiveException e) {
                exception = e;
            }
        });
        // Returns as soon as either callback has fired, so the caller must check which of the two
        // fields is set.
        await("log-in", () -> marquee != null || exception != null);
    }

    @Test
    public void loggedInReplayPlaysTheRecordingAndLoadsItsChatAndAnswers() {
        login("CF08930143AD837F");
        // The marquee text comes from the stub server's login reply for this recording.
        assertEquals("蓝象教育", marquee.getText());

        String media = ServerSetting.url("https://vod-media.videocloud.example/5A1E0B2C9D7F4E3A9C33DC5901307461.mp4");
        // Robolectric's shadow player only knows media that is registered with it. This gives the
        // media address a 600000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(600000, 0));
        DWReplayPlayer player = new DWReplayPlayer();
        final List<DataEngine.Response> steps = Collections.synchronizedList(new ArrayList<DataEngine.Response>());
        // Every engine response is collected into steps, which is a synchronized list because
        // responses may arrive on other threads.
        DWLiveReplay.getInstance().start(player, steps::add);
        await("recording data", () -> {
            // Iterating a synchronized list needs a lock on the list itself. Without it, a
            // response added during the loop could throw ConcurrentModificationException.
            synchronized (steps) {
                for (DataEngine.Response r : steps) {
                    if (r.type == DataEngine.EventType.DO_META_DATA && r.isSuccess) {
                        return true;
                    }
                }
            }
            return false;
        });
        // The duration is the one registered with the shadow player, which shows the player opened
        // that media.
        assertEquals(600000, player.getDuration());

        List<ReplayChatMsg> chat = new ArrayList<>(DWLiveReplay.getInstance().getChatMsgs());
        assertEquals("同学们好", chat.get(0).getContent());
        assertEquals("老师讲得清楚", chat.get(1).getContent());
        // first() takes the first question in the collection's own order; that question has a
        // single answer.
        ReplayQAMsg qa = DWLiveReplay.getInstance().getQaMsgs().first();
        assertEquals("材料怎么读", qa.getReplayQuestionMsg().getContent());
        assertEquals(1, qa.getReplayAnswerMsgs().size());
        assertEquals("先看题目再读材料", qa.getReplayAnswerMsgs().get(0).getContent());
    }

    @Test
    public void anUnknownRecordingIsRefused() {
        login("0000000000000000");
        // The stub refuses this recording id, so login ends in onException with the server's
        // message and keeps no template info.
        assertEquals("回放不存在", exception.getMessage());
        assertNull(DWLiveReplay.getInstance().getTemplateInfo());
    }

    /**
     * Path prefix under which the stub serves this recording's page and drawing files. The index
     * and resource hosts below point to the same stub host.
     */
    private static final String META = "replay-meta.videocloud.example/data/CF08930143AD837F/";

    /**
     * The recording's data with two draw files for each of its two pages; the second file of page
     * 1 answers an error while shardDown is set. Pages and draws are loaded as the engine does,
     * and loads counts the data loaded in full.
     */
    private ReplayMetaDataApi drawsOfTwoPages(AtomicBoolean shardDown, AtomicInteger loads) {
        // Both pages of doc-1 declare drawShardCount 2, so the engine asks for files with indexes
        // 0 and 1 for each page.
        cc.server.route(META + "page.json", r -> "[{\"docId\": \"doc-1\", \"pageNum\": 0, \"time\": 0, \"serverTime\": 1, \"drawShardCount\": 2},"
                + "{\"docId\": \"doc-1\", \"pageNum\": 1, \"time\": 300, \"serverTime\": 2, \"drawShardCount\": 2}]");
        for (int page = 0; page < 2; page++) {
            for (int index = 0; index < 2; index++) {
                // Each file holds one drawing at page * 300 + index + 10. For example, page 1,
                // index 1 gives 311.
                String body = "[{\"docId\": \"doc-1\", \"pageNum\": " + page + ", \"time\": " + (page * 300 + index + 10) + ", \"data\": \"{}\"}]";
                boolean mayFail = page == 1 && index == 1;
                // shardDown is read at request time rather than at route time, so a test can flip
                // it after the first load and the same route starts answering.
                cc.server.route(META + "draw_doc-1_" + page + "_" + index + ".json", r -> mayFail && shardDown.get()
                        ? new StubServer.Reply(500, "text/plain", new byte[0]) : body);
            }
        }
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId("YOUR_CC_USER_ID");
        info.setRecordId("CF08930143AD837F");
        ReplayHostConfig hosts = new ReplayHostConfig();
        hosts.setIndexes(Collections.singletonList("https://replay-meta.videocloud.example/rule/CF08930143AD837F.json"));
        hosts.setResources(Collections.singletonList("https://replay-meta.videocloud.example/"));
        ReplayMetaDataApi api = new ReplayMetaDataApi(info, RuntimeEnvironment.getApplication(), hosts, true);
        List<DataEngine.Response> rule = new ArrayList<>();
        // The rule must be loaded before pages and drawings can be requested; the test waits until
        // a response arrives.
        api.acquireReplayMetaRule(rule::add);
        await("rule", () -> !rule.isEmpty());
        api.setRequestCallBack(new ReplayMetaDataApi.RequestCallBack() {
            @Override
            public void onMetaLoadSuccess() {
                loads.incrementAndGet();
            }

            @Override
            public void onResult(int action, boolean isSuccess) {
            }
        });
        // Drawings are requested only once the page list has come back. onMetaLoadSuccess then
        // marks the load as complete.
        api.acquireReplayPages(r -> api.acquireReplayDraw());
        await("draws", () -> loads.get() == 1);
        return api;
    }

    @Test
    public void drawsLoadAgainFromTheFilesAlreadyDownloaded() {
        AtomicInteger loads = new AtomicInteger();
        ReplayMetaDataApi api = drawsOfTwoPages(new AtomicBoolean(false), loads);
        // Page 1 has both of its drawings, since no file failed on this run.
        assertEquals(2, api.getDrawDatas("doc-1", 1).size());

        // A second load over the files already downloaded must complete again, shown by loads
        // reaching 2, and give the same two drawings per page.
        api.acquireReplayPages(r -> api.acquireReplayDraw());
        await("draws again", () -> loads.get() == 2);
        assertEquals(2, api.getDrawDatas("doc-1", 0).size());
        assertEquals(2, api.getDrawDatas("doc-1", 1).size());
    }

    @Test
    public void aDrawFileThatFailedIsKeptOnceItsRetryDownloads() {
        AtomicBoolean shardDown = new AtomicBoolean(true);
        ReplayMetaDataApi api = drawsOfTwoPages(shardDown, new AtomicInteger());
        // The second file of page 1 answered 500, so only its first drawing was kept.
        assertEquals(1, api.getDrawDatas("doc-1", 1).size());

        shardDown.set(false);
        // With the stub answering again, retrying this page's files must add the missing drawing,
        // bringing page 1 to 2.
        api.checkDocPageDrawFileDownload("doc-1", 1);
        await("retried draw", () -> api.getDrawDatas("doc-1", 1).size() == 2);
    }

    @Test
    public void aPageListAnswerGivesItsPages() {
        cc.server.route("view.streamhost.example/replay/pages", r -> "{\"success\": true, \"datas\": "
                + "[{\"docId\": \"doc-1\", \"pageNum\": 3, \"time\": 300}]}");
        List<String> got = new ArrayList<>();
        // Constructing the request is enough to send it; the callback records either the first
        // page or the failure message.
        new ReplayStaticPageRequest("https://view.streamhost.example/replay/pages", new RequestCallback<List<ReplayStaticPageInfo>>() {
            @Override
            public void onSuccess(List<ReplayStaticPageInfo> pages) {
                got.add(pages.get(0).getDocId() + " " + pages.get(0).getPageNum());
            }

            @Override
            public void onFailure(int code, String msg) {
                got.add("failed: " + msg);
            }
        });
        await("pages", () -> !got.isEmpty());
        // A failure would show as "failed: ..." and fail the comparison rather than hang the wait.
        assertEquals("[doc-1 3]", got.toString());
    }

    @Test
    public void aDrawListAnswerGivesItsDrawings() {
        cc.server.route("view.streamhost.example/replay/draws", r -> "{\"success\": true, \"datas\": "
                + "[{\"docId\": \"doc-1\", \"pageNum\": 3, \"time\": 310, \"data\": \"{}\"}]}");
        List<String> got = new ArrayList<>();
        new ReplayDrawDataRequest("https://view.streamhost.example/replay/draws", new RequestCallback<List<ReplayDrawData>>() {
            @Override
            public void onSuccess(List<ReplayDrawData> draws) {
                got.add(draws.get(0).getDocId() + " " + draws.get(0).getTime());
            }

            @Override
            public void onFailure(int code, String msg) {
                got.add("failed: " + msg);
            }
        });
        await("draws", () -> !got.isEmpty());
        assertEquals("[doc-1 310]", got.toString());
    }

    @Test
    public void aResetDuringTheEmojiDownloadLeavesNoEmojisBehind() throws InterruptedException {
        ReplayCustomEmojiManager emojis = ReplayCustomEmojiManager.getInstance();
        // The emoji manager is a singleton, so any emojis from an earlier test are cleared first.
        emojis.reset();
        cc.server.route("view.streamhost.example/replay/chat/emoji", r -> "{\"success\": true, \"datas\": {\"customEmoji\": "
                + "[{\"name\": \"[微笑]\", \"img\": \"https://emoji.videocloud.example/smile.png\"}]}}");
        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The image download signals that it has started, then blocks until release is counted
        // down or 5 seconds pass. This gives the test a window in which to reset.
        cc.server.route("emoji.videocloud.example/smile.png", r -> {
            entered.countDown();
            release.await(5, TimeUnit.SECONDS);
            return new StubServer.Reply(200, "image/png", new byte[]{1});
        });
        // Logging in triggers the emoji list request and then the download of its one image, which
        // then waits on release.
        login("CF08930143AD837F");
        await("emoji download", () -> entered.getCount() == 0);

        // The reset happens while the download is held. Only then is the download let go, so it
        // finishes after the reset.
        emojis.reset();
        release.countDown();
        // the download the reset replaced ends within this second, and must leave nothing
        long end = System.currentTimeMillis() + 1000;
        // getEmojis is checked every 20 ms for the whole second, so emojis that appear at any
        // point fail the test, not just emojis present at the end.
        while (System.currentTimeMillis() < end) {
            assertNull(emojis.getEmojis());
            Thread.sleep(20);
        }
    }
}
