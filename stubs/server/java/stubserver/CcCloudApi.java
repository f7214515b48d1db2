/*
 * Answers every route from in-memory maps and the cc data, so sessions, answers and lottery fields
 * last only while this server runs, and nothing reaches the CC cloud itself.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * Stand-in for the CC cloud, from stubs/server/data/cc.json: live room log-in (viewer token and
 * name checked, a session key handed out) with the room's configuration and stream addresses,
 * the room's socket ({@link CcSocketServer}: chat and questions go to everyone in the room),
 * practices (answers checked against the data, statistics and ranking counted from the answers),
 * questionnaires, lotteries (the first viewers to log in win, as many as the prize count), replay
 * log-in with the recording's addresses, rule and data files, and the video cloud's play info and
 * video files. Tests play the teacher through {@link #emitToRoom} and the publish methods.
 */
public final class CcCloudApi implements StubServer.Area {
    private static final Map<StubServer, CcCloudApi> BY_SERVER = new WeakHashMap<>();
    private static final String REPLAY_META_HOST = "replay-meta.videocloud.example";
    private static final String VIDEO_HOST = "vod-media.videocloud.example";

    private StubServer server;
    private CcSocketServer socket;
    /** Session key -> viewer {id, name, roomId}. */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    /** Room id -> viewer ids in log-in order. */
    private final Map<String, List<String>> logins = new HashMap<>();
    /** Room id -> the practice published last. */
    private final Map<String, String> publishedPractice = new HashMap<>();
    /** Practice id -> viewer id -> {name, options, correct}, in answer order. */
    private final Map<String, LinkedHashMap<String, JSONObject>> practiceAnswers = new HashMap<>();
    /** Questionnaire id -> submitted answer lists. */
    private final Map<String, List<JSONArray>> questionnaireAnswers = new HashMap<>();
    /** Lottery id -> viewer id -> the collected fields. */
    private final Map<String, Map<String, String>> lotteryCollects = new HashMap<>();
    private int nextViewer;
    private int nextQuestion;

    /** The CC cloud of a running stand-in server. */
    public static synchronized CcCloudApi of(StubServer server) {
        return BY_SERVER.get(server);
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        synchronized (CcCloudApi.class) {
            BY_SERVER.put(server, this);
        }
        try {
            socket = new CcSocketServer(this::onSocketEvent);
        } catch (IOException e) {
            throw new IllegalStateException("CC socket stand-in did not start", e);
        }
        server.route("api.liveroom.example/api/room/login", this::login);
        server.route("portal.streamsvc.example/live/data", this::liveConfig);
        server.route("view.live-service.example/api/live/play", this::playUrl);
        server.route("practice.example/api/practice/info", this::practiceInfo);
        server.route("practice.example/api/practice/submit", this::practiceSubmit);
        server.route("practice.example/api/practice/statis", r -> practiceResult(r, false));
        server.route("practice.example/api/practice/ranking", r -> practiceResult(r, true));
        server.route("eva.live-platform.example/api/questionnaire/info", this::questionnaireInfo);
        server.route("survey.streamsvc.example/api/questionnaire/submit", this::questionnaireSubmit);
        server.route("eva.live-platform.example/api/questionnaire/statis/info", this::questionnaireStatis);
        server.route("api.liveroom.example/api/lottery/query/own", this::lotteryOwn);
        server.route("api.liveroom.example/api/lottery/collect", this::lotteryCollect);
        server.route("view.streamhost.example/api/callback/login", this::replayLogin);
        server.route("view.live-service.example/api/record/vod", r -> recordAnswer(r, "recordId", this::replayUrls));
        server.route("view.videoservice.example/api/replay/mark/search", r -> recordAnswer(r, "replayId", this::marks));
        server.route("view.streamhost.example/api/replay/rule", r -> recordAnswer(r, "recordId", this::ruleHosts));
        server.route("view.streamhost.example/replay/chat/emoji", r -> legacy(new JSONObject()));
        for (Object o : data().getJSONArray("records")) {
            registerRecordFiles((JSONObject) o);
        }
        server.route("vod.videocloud.example/api/video/playinfo", this::videoPlayInfo);
        for (Object o : data().getJSONArray("videos")) {
            JSONObject video = (JSONObject) o;
            server.route(VIDEO_HOST + "/" + video.getString("id") + ".mp4", r -> videoBytes(video));
        }
    }

    private JSONObject data() {
        return server.data("cc");
    }

    // ---- teacher's part, for tests ----

    /** Sends an event, with one text argument, to every viewer of the room. */
    public void emitToRoom(String roomId, String event, String payload) {
        for (CcSocketServer.Client client : socket.clients()) {
            JSONObject viewer = sessions(client.query.get("sessionid"));
            if (viewer != null && roomId.equals(viewer.getString("roomId"))) {
                client.emit(event, payload);
            }
        }
    }

    /** Publishes a practice of the room's data to its viewers. */
    public void publishPractice(String roomId, String practiceId) {
        synchronized (this) {
            publishedPractice.put(roomId, practiceId);
        }
        emitToRoom(roomId, "practice_publish", new JSONObject().fluentPut("practiceId", practiceId).toJSONString());
    }

    /** The number of viewers connected to the room's socket. */
    public int connectedViewers(String roomId) {
        int n = 0;
        for (CcSocketServer.Client client : socket.clients()) {
            JSONObject viewer = sessions(client.query.get("sessionid"));
            if (viewer != null && roomId.equals(viewer.getString("roomId"))) {
                n++;
            }
        }
        return n;
    }

    // ---- envelopes ----

    private static JSONObject legacy(Object datas) {
        return new JSONObject().fluentPut("success", true).fluentPut("datas", datas);
    }

    private static JSONObject legacyError(int code, String msg) {
        return new JSONObject().fluentPut("success", false)
                .fluentPut("error", new JSONObject().fluentPut("code", code).fluentPut("msg", msg));
    }

    private synchronized JSONObject sessions(String key) {
        return key == null ? null : sessions.get(key);
    }

    private JSONObject room(String roomId) {
        for (Object o : data().getJSONArray("rooms")) {
            if (((JSONObject) o).getString("id").equals(roomId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject byId(JSONArray list, String id) {
        if (list != null) {
            for (Object o : list) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    // ---- live room ----

    private Object login(StubServer.Request r) {
        JSONObject room = room(r.param("roomid"));
        if (!data().getString("userId").equals(r.param("userid")) || room == null) {
            return legacyError(1001, "直播间不存在");
        }
        String name = r.param("viewername");
        if (name == null || name.isEmpty()) {
            return legacyError(1002, "请填写昵称");
        }
        String token = room.getString("viewerToken");
        if (token != null && !token.equals(r.param("viewertoken"))) {
            return legacyError(1003, "观看密码错误");
        }
        JSONObject viewer;
        String key;
        synchronized (this) {
            key = "session-" + (++nextViewer);
            viewer = new JSONObject().fluentPut("id", "viewer-" + nextViewer).fluentPut("name", name)
                    .fluentPut("groupId", r.param("groupid") == null ? "" : r.param("groupid"))
                    .fluentPut("key", key);
            sessions.put(key, new JSONObject().fluentPut("id", viewer.getString("id")).fluentPut("name", name)
                    .fluentPut("roomId", room.getString("id")));
            logins.computeIfAbsent(room.getString("id"), k -> new ArrayList<>()).add(viewer.getString("id"));
        }
        return legacy(new JSONObject()
                .fluentPut("viewer", viewer)
                .fluentPut("room", new JSONObject().fluentPut("id", room.getString("id"))
                        .fluentPut("name", room.getString("name")).fluentPut("desc", room.getString("desc"))
                        .fluentPut("privateChat", room.getString("privateChat"))
                        .fluentPut("delayTime", room.getIntValue("delayTime")))
                .fluentPut("template", room.getJSONObject("template"))
                .fluentPut("publishInfo", new JSONObject().fluentPut("isPublishing", room.getIntValue("publishing"))
                        .fluentPut("liveId", room.getString("liveId")).fluentPut("startTime", room.getString("startTime")))
                .fluentPut("chat", new JSONObject().fluentPut("primary", socket.address()).fluentPut("https", false)));
    }

    /** The room's configuration, for a logged-in viewer (X-HD-Token is the session key). */
    private Object liveConfig(StubServer.Request r) {
        JSONObject viewer = sessions(r.header("X-HD-Token"));
        JSONObject room = room(r.param("roomId"));
        if (viewer == null || room == null || !room.getString("id").equals(viewer.getString("roomId"))) {
            return new JSONObject().fluentPut("success", false)
                    .fluentPut("error", new JSONObject().fluentPut("code", 401).fluentPut("message", "未登录"));
        }
        JSONObject template = room.getJSONObject("template");
        JSONObject config = new JSONObject()
                .fluentPut("room", new JSONObject().fluentPut("name", room.getString("name"))
                        .fluentPut("desc", room.getString("desc")).fluentPut("status", room.getIntValue("publishing"))
                        .fluentPut("settings", new JSONObject().fluentPut("privateChat", room.getIntValue("privateChat"))))
                .fluentPut("template", new JSONObject().fluentPut("chat", template.getIntValue("chat"))
                        .fluentPut("qa", template.getIntValue("qa")).fluentPut("type", template.getIntValue("type"))
                        .fluentPut("dp", template.getIntValue("pdf")))
                .fluentPut("user", new JSONObject().fluentPut("id", viewer.getString("id"))
                        .fluentPut("name", viewer.getString("name")))
                .fluentPut("live", new JSONObject().fluentPut("id", room.getString("liveId"))
                        .fluentPut("status", room.getIntValue("publishing")))
                .fluentPut("accountConfig", new JSONObject().fluentPut("customEmojiSwitch", 0));
        return new JSONObject().fluentPut("success", true).fluentPut("data", config);
    }

    private Object playUrl(StubServer.Request r) {
        JSONObject viewer = sessions(r.param("sessionId"));
        JSONObject room = room(r.param("roomId"));
        if (viewer == null || room == null) {
            return legacyError(401, "未登录");
        }
        boolean live = room.getIntValue("publishing") == 1;
        return legacy(new JSONObject().fluentPut("status", live ? 1 : 0)
                .fluentPut("urls", live ? room.getJSONArray("streams") : new JSONArray()));
    }

    /** Chat goes to everyone in the room with its sender; a question gets an id and goes to everyone. */
    private void onSocketEvent(CcSocketServer.Client client, String event, JSONArray args) {
        JSONObject viewer = sessions(client.query.get("sessionid"));
        if (viewer == null) {
            return;
        }
        String roomId = viewer.getString("roomId");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if ("chat_message".equals(event)) {
            emitToRoom(roomId, "chat_message", new JSONObject().fluentPut("chatId", "chat-" + time + "-" + viewer.getString("id"))
                    .fluentPut("userId", viewer.getString("id")).fluentPut("userName", viewer.getString("name"))
                    .fluentPut("userRole", "student").fluentPut("msg", args.getString(1)).fluentPut("time", time)
                    .toJSONString());
        } else if ("question".equals(event)) {
            JSONObject value = JSON.parseObject(args.getString(1)).getJSONObject("value");
            String id;
            synchronized (this) {
                id = "question-" + (++nextQuestion);
            }
            value.put("id", id);
            value.put("time", time);
            emitToRoom(roomId, "question", new JSONObject().fluentPut("action", "question").fluentPut("value", value)
                    .toJSONString());
        }
    }

    // ---- practices ----

    private JSONObject practice(String roomId, String practiceId) {
        JSONObject room = room(roomId);
        return room == null ? null : byId(room.getJSONArray("practices"), practiceId);
    }

    private Object practiceInfo(StubServer.Request r) {
        JSONObject viewer = sessions(r.param("sessionId"));
        if (viewer == null) {
            return legacyError(401, "未登录");
        }
        String id = r.param("practiceId");
        if (id == null) {
            synchronized (this) {
                id = publishedPractice.get(viewer.getString("roomId"));
            }
        }
        JSONObject practice = id == null ? null : practice(viewer.getString("roomId"), id);
        if (practice == null) {
            return legacy(new JSONObject().fluentPut("isExist", 0));
        }
        JSONObject shown = new JSONObject().fluentPut("id", practice.getString("id"))
                .fluentPut("type", practice.getIntValue("type")).fluentPut("status", 1)
                .fluentPut("options", practice.getJSONArray("options"));
        return legacy(new JSONObject().fluentPut("isExist", 1).fluentPut("practice", shown));
    }

    private Object practiceSubmit(StubServer.Request r) {
        JSONObject viewer = sessions(r.param("sessionId"));
        String id = r.param("practiceId");
        JSONObject practice = viewer == null || id == null ? null : practice(viewer.getString("roomId"), id);
        if (practice == null) {
            return legacyError(404, "练习不存在");
        }
        String given = r.param("options") == null ? "" : r.param("options");
        TreeSet<String> chosen = new TreeSet<>(Arrays.asList(given.isEmpty() ? new String[0] : given.split(",")));
        TreeSet<String> right = new TreeSet<>(practice.getJSONArray("correct").toJavaList(String.class));
        boolean correct = chosen.equals(right);
        synchronized (this) {
            practiceAnswers.computeIfAbsent(id, k -> new LinkedHashMap<>()).putIfAbsent(viewer.getString("id"),
                    new JSONObject().fluentPut("name", viewer.getString("name"))
                            .fluentPut("options", new ArrayList<>(chosen)).fluentPut("correct", correct));
        }
        return legacy(new JSONObject().fluentPut("practice", new JSONObject().fluentPut("practiceId", id)
                .fluentPut("correct", correct).fluentPut("correctOptions", String.join(",", right))));
    }

    private synchronized Object practiceResult(StubServer.Request r, boolean ranking) {
        JSONObject viewer = sessions(r.param("sessionId"));
        String id = r.param("practiceId");
        JSONObject practice = viewer == null ? null : practice(viewer.getString("roomId"), id);
        if (practice == null) {
            return legacyError(404, "练习不存在");
        }
        LinkedHashMap<String, JSONObject> answers = practiceAnswers.getOrDefault(id, new LinkedHashMap<>());
        JSONObject result = new JSONObject().fluentPut("practiceId", id);
        if (ranking) {
            JSONArray names = new JSONArray();
            for (JSONObject answer : answers.values()) {
                if (answer.getBooleanValue("correct")) {
                    names.add(new JSONObject().fluentPut("viewerName", answer.getString("name")));
                }
            }
            result.put("ranking", names);
        } else {
            int correct = 0;
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Object o : practice.getJSONArray("options")) {
                counts.put(((JSONObject) o).getString("id"), 0);
            }
            for (JSONObject answer : answers.values()) {
                correct += answer.getBooleanValue("correct") ? 1 : 0;
                for (Object option : answer.getJSONArray("options")) {
                    counts.merge(String.valueOf(option), 1, Integer::sum);
                }
            }
            JSONArray options = new JSONArray();
            counts.forEach((option, count) -> options.add(new JSONObject().fluentPut("id", option).fluentPut("count", count)));
            result.fluentPut("answerPersonNum", answers.size()).fluentPut("correctPersonNum", correct)
                    .fluentPut("options", options);
        }
        return legacy(new JSONObject().fluentPut("practice", result));
    }

    // ---- questionnaires ----

    private JSONObject questionnaire(String roomId, String id) {
        JSONObject room = room(roomId);
        return room == null ? null : byId(room.getJSONArray("questionnaires"), id);
    }

    private Object questionnaireInfo(StubServer.Request r) {
        JSONObject viewer = sessions(r.param("sessionId"));
        JSONObject questionnaire = viewer == null ? null : questionnaire(viewer.getString("roomId"),
                r.param("questionnaireId"));
        if (questionnaire == null) {
            return legacyError(404, "问卷不存在");
        }
        return legacy(new JSONObject().fluentPut("questionnaire", questionnaire));
    }

    /** Records the answers ([{subjectId, optionIds}] or text) of a viewer of the questionnaire's room. */
    private Object questionnaireSubmit(StubServer.Request r) {
        JSONObject room = room(r.param("roomid"));
        String id = r.param("questionnaireid");
        if (room == null || !data().getString("userId").equals(r.param("userid"))
                || byId(room.getJSONArray("questionnaires"), id) == null) {
            return legacyError(404, "问卷不存在");
        }
        JSONArray answers;
        try {
            answers = JSON.parseArray(r.param("answers"));
        } catch (RuntimeException e) {
            answers = null;
        }
        if (answers == null || answers.isEmpty()) {
            return legacyError(400, "答案为空");
        }
        synchronized (this) {
            questionnaireAnswers.computeIfAbsent(id, k -> new ArrayList<>()).add(answers);
        }
        return legacy(new JSONObject().fluentPut("msg", "提交成功"));
    }

    private synchronized Object questionnaireStatis(StubServer.Request r) {
        String id = r.param("questionnaireid");
        List<JSONArray> all = questionnaireAnswers.getOrDefault(id, new ArrayList<>());
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONArray answers : all) {
            for (Object o : answers) {
                JSONArray options = ((JSONObject) o).getJSONArray("optionIds");
                if (options != null) {
                    for (Object option : options) {
                        counts.merge(String.valueOf(option), 1, Integer::sum);
                    }
                }
            }
        }
        JSONArray options = new JSONArray();
        counts.forEach((option, count) -> options.add(new JSONObject().fluentPut("id", option).fluentPut("count", count)));
        return legacy(new JSONObject().fluentPut("questionnaireId", id).fluentPut("submitAnswerViewerCount", all.size())
                .fluentPut("options", options));
    }

    // ---- lotteries ----

    private JSONObject lottery(String roomId, String id) {
        JSONObject room = room(roomId);
        return room == null ? null : byId(room.getJSONArray("lotteries"), id);
    }

    /** The winners are the room's first viewers to log in, as many as the prize count. */
    private synchronized List<String> winners(String roomId, JSONObject lottery) {
        List<String> order = logins.getOrDefault(roomId, new ArrayList<>());
        return order.subList(0, Math.min(order.size(), lottery.getIntValue("prizeCount")));
    }

    private Object lotteryOwn(StubServer.Request r) {
        JSONObject viewer = sessions(r.header("X-HD-Token"));
        JSONObject lottery = viewer == null ? null : lottery(viewer.getString("roomId"), r.param("lotteryId"));
        if (lottery == null) {
            return legacyError(404, "抽奖不存在");
        }
        List<String> winners = winners(viewer.getString("roomId"), lottery);
        boolean win = winners.contains(viewer.getString("id"));
        JSONArray names = new JSONArray();
        synchronized (this) {
            for (JSONObject v : sessions.values()) {
                if (winners.contains(v.getString("id"))) {
                    names.add(v.getString("name"));
                }
            }
        }
        return legacy(new JSONObject().fluentPut("win", win)
                .fluentPut("lotteryCode", win ? lottery.getString("id") + "-" + viewer.getString("id") : "")
                .fluentPut("prizeName", lottery.getString("prizeName")).fluentPut("winners", names)
                .fluentPut("collectFields", lottery.getJSONArray("collectFields")));
    }

    /** Keeps a winner's answers to the lottery's asked fields; others are refused. */
    private Object lotteryCollect(StubServer.Request r) {
        JSONObject viewer = sessions(r.header("X-HD-Token"));
        JSONObject body = JSON.parseObject(r.bodyText());
        String lotteryId = body == null ? null : body.getString("lotteryId");
        JSONObject lottery = viewer == null || lotteryId == null ? null : lottery(viewer.getString("roomId"), lotteryId);
        if (lottery == null) {
            return legacyError(404, "抽奖不存在");
        }
        if (!winners(viewer.getString("roomId"), lottery).contains(viewer.getString("id"))) {
            return legacyError(403, "未中奖");
        }
        synchronized (this) {
            lotteryCollects.computeIfAbsent(lotteryId, k -> new HashMap<>()).put(viewer.getString("id"),
                    body.getString("collectInfos"));
        }
        return legacy(new JSONObject().fluentPut("lotteryId", lotteryId));
    }

    /** The fields a winner sent for the lottery, or null. */
    public synchronized String collected(String lotteryId, String viewerId) {
        Map<String, String> byViewer = lotteryCollects.get(lotteryId);
        return byViewer == null ? null : byViewer.get(viewerId);
    }

    // ---- replay ----

    private JSONObject record(String recordId) {
        return byId(data().getJSONArray("records"), recordId);
    }

    private Object replayLogin(StubServer.Request r) {
        JSONObject record = record(r.param("recordid"));
        if (!data().getString("userId").equals(r.param("userid")) || record == null
                || !record.getString("roomId").equals(r.param("roomid"))) {
            return legacyError(1001, "回放不存在");
        }
        JSONObject room = room(record.getString("roomId"));
        String token = room == null ? null : room.getString("viewerToken");
        if (token != null && !token.equals(r.param("viewertoken"))) {
            return legacyError(1003, "观看密码错误");
        }
        return legacy(new JSONObject()
                .fluentPut("room", new JSONObject().fluentPut("id", record.getString("roomId"))
                        .fluentPut("name", record.getString("title")))
                .fluentPut("template", record.getJSONObject("template"))
                .fluentPut("marquee", record.getJSONObject("marquee"))
                .fluentPut("mediaId", record.getString("mediaId")));
    }

    /** Answers for a recording named by the parameter whose room is the caller's token. */
    private Object recordAnswer(StubServer.Request r, String param, java.util.function.Function<JSONObject, Object> answer) {
        JSONObject record = record(r.param(param));
        String token = r.param("token") != null ? r.param("token")
                : r.param("X-HD-Token") != null ? r.param("X-HD-Token") : r.header("X-HD-Token");
        if (record == null || !record.getString("roomId").equals(token)) {
            return legacyError(404, "回放不存在");
        }
        return legacy(answer.apply(record));
    }

    private Object replayUrls(JSONObject record) {
        return new JSONObject().fluentPut("duration", record.getIntValue("duration")).fluentPut("urls",
                new JSONArray().fluentAdd("https://" + VIDEO_HOST + "/" + record.getString("mediaId") + ".mp4"));
    }

    private Object marks(JSONObject record) {
        return new JSONObject().fluentPut("marks", record.getJSONArray("marks"));
    }

    private Object ruleHosts(JSONObject record) {
        return new JSONObject()
                .fluentPut("indexes", new JSONArray().fluentAdd("https://" + REPLAY_META_HOST + "/rule/"
                        + record.getString("id") + ".json"))
                .fluentPut("resources", new JSONArray().fluentAdd("https://" + REPLAY_META_HOST + "/"));
    }

    /** The recording's rule file and one data file per kind, from its data. */
    private void registerRecordFiles(JSONObject record) {
        String id = record.getString("id");
        String prefix = "data/" + id + "/";
        int duration = record.getIntValue("duration");
        JSONObject rule = new JSONObject().fluentPut("uniquePrefix", prefix)
                .fluentPut("draw", new JSONObject().fluentPut("globalName", "")
                        .fluentPut("shardNameRule", "draw_${docId}_${pageNum}_${index}.json"));
        for (String kind : new String[]{"chat", "qa", "broadcast", "practice", "page", "animation"}) {
            JSONArray items = record.getJSONArray(kind);
            if (items == null) {
                continue;
            }
            String name = kind + ".json";
            rule.put(kind, new JSONArray().fluentAdd(new JSONObject().fluentPut("jsonName", name)
                    .fluentPut("startTime", 0).fluentPut("endTime", duration)));
            byte[] body = items.toJSONString().getBytes(StandardCharsets.UTF_8);
            server.route(REPLAY_META_HOST + "/" + prefix + name,
                    r -> new StubServer.Reply(200, "application/json; charset=utf-8", body));
        }
        String ruleText = rule.toJSONString();
        server.route(REPLAY_META_HOST + "/rule/" + id + ".json", r -> ruleText);
    }

    // ---- video cloud ----

    private Object videoPlayInfo(StubServer.Request r) {
        JSONObject video = byId(data().getJSONArray("videos"), String.valueOf(r.param("videoid")));
        if (video == null) {
            return new StubServer.Reply(404, "text/plain", "no video".getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject().fluentPut("videoId", video.getString("id")).fluentPut("title", video.getString("title"))
                .fluentPut("duration", video.getIntValue("duration")).fluentPut("urls",
                        new JSONArray().fluentAdd("https://" + VIDEO_HOST + "/" + video.getString("id") + ".mp4"));
    }

    /** A video file of the data's size, its bytes counting up from the video id's hash. */
    private static Object videoBytes(JSONObject video) {
        byte[] bytes = new byte[video.getIntValue("size")];
        int seed = video.getString("id").hashCode();
        for (int i = 0; i < bytes.length; i++) {
            // A counting pattern, not encoded video, so no player can decode it as it would the
            // video cloud's real files.
            bytes[i] = (byte) (seed + i);
        }
        return new StubServer.Reply(200, "video/mp4", bytes);
    }
}
