/*
 * Drives a replay through one shared DataEngine. startLogin prepares the engine and logs in; start
 * then requests the media addresses, the marks and the content data. getTemplateInfo, getRoomInfo
 * and isOpenCustomEmoji read the login result the engine keeps, so they give null or false until a
 * login has succeeded. Every listener and callback call is posted to the main looper.
 */
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.config.ReplayLoginResult;
import com.bokecc.sdk.mobile.live.engine.DataEngine;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.IOException;
import java.util.TreeSet;

/**
 * The replay of a recorded broadcast: log in, then play the recording on a player while its chat,
 * questions and documents load. The work is the data engine's; callbacks come on the main thread.
 */
public class DWLiveReplay {
    private static final String TAG = "DWLiveReplay";
    /**
     * One instance for the process, so every caller shares the same engine and its login state.
     */
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private final DataEngine engine = new DataEngine();

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    /** Logs in to the recording; the listener hears its template and marquee. */
    public void startLogin(ReplayLoginInfo info, final DWLiveReplayLoginListener listener) {
        // Prepares the engine with the viewer's login details before the login request is made on
        // it.
        engine.replayPrepare(DWLiveEngine.getInstance().getContext(), info, true);
        engine.doLogin(new DataEngine.Callback<DataEngine.Response>() {
            @Override
            public void onResult(final DataEngine.Response response) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess) {
                            // Read only on success. The engine keeps this result, and the template
                            // and room getters read it again later.
                            ReplayLoginResult result = engine.getReplayLoginResponse();
                            listener.onLogin(result.getTemplateInfo(), result.getMarquee());
                        } else {
                            // The engine's message is carried in a LOGIN_FAILED exception.
                            listener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, response.msg));
                        }
                    }
                });
            }
        });
    }

    /**
     * Plays the recording: fetches its addresses and prepares the player on the first one (through
     * the app's server setting), and
     * loads its marks and data (chat, questions, pages). The callback hears each step's outcome.
     */
    public void start(final DWReplayPlayer player, final DataEngine.Callback<DataEngine.Response> callback) {
        // Wraps the caller's callback so that each response is delivered on the main thread.
        final DataEngine.Callback<DataEngine.Response> onMain = new DataEngine.Callback<DataEngine.Response>() {
            @Override
            public void onResult(final DataEngine.Response response) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(response);
                    }
                });
            }
        };
        // The three requests are started one after another without waiting on each other. All
        // three report through the same callback, so it hears several responses in whatever order
        // they finish, each carrying its type.
        engine.doFetchMediaInfo(new DataEngine.Callback<DataEngine.Response>() {
            @Override
            public void onResult(DataEngine.Response response) {
                ReplayUrlInfo media = engine.fetchReplayMedia();
                // Prepares the player only when the request succeeded and gave at least one
                // address. Otherwise the engine's response is passed on unchanged.
                if (response.isSuccess && media != null && !media.getUrls().isEmpty()) {
                    try {
                        // Plays only the first address, passed through ServerSetting.url before it
                        // becomes the data source.
                        player.setDataSource(ServerSetting.url(media.getUrls().get(0)));
                        player.prepareAsync();
                    } catch (IOException | RuntimeException e) {
                        ELog.e(TAG, "play " + e);
                        // A failure while setting up the player turns the response into a failed
                        // one with GET_PLAY_URL_FAILED, keeping its type. String.valueOf turns a
                        // null message into "null".
                        response = new DataEngine.Response(response.type, false,
                                ErrorCode.GET_PLAY_URL_FAILED.getCode(), String.valueOf(e.getMessage()));
                    }
                }
                onMain.onResult(response);
            }
        }, null);
        engine.doFetchDotInfo(onMain, null);
        engine.configureContentData(onMain, null);
    }

    /** The chat of the recording loaded so far, in time order. */
    public TreeSet<ReplayChatMsg> getChatMsgs() {
        return engine.fetchReplayChatMsgsForUser();
    }

    /** The questions of the recording with their public answers. */
    public TreeSet<ReplayQAMsg> getQaMsgs() {
        return engine.fetchReplayQaMsgForUser();
    }

    /** Stops loading the recording's data. */
    public void stop() {
        engine.releaseReplay();
    }

    public TemplateInfo getTemplateInfo() {
        ReplayLoginResult result = engine.getReplayLoginResponse();
        return result == null ? null : result.getTemplateInfo();
    }

    public RoomInfo getRoomInfo() {
        ReplayLoginResult result = engine.getReplayLoginResponse();
        return result == null ? null : result.getRoomInfo();
    }

    private static void onMainThread(Runnable task) {
        // Creates a new Handler on the main looper each time. The task is queued, so it runs later
        // even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Chat emojis are downloaded when the recording's template shows chat. */
    public boolean isOpenCustomEmoji() {
        // Is null before a login result exists, which gives false.
        TemplateInfo template = getTemplateInfo();
        return template != null && template.hasChat();
    }
}
