/*
 * Answers the app's lesson endpoints under MAPI after a CourseApi.user check, keeping play
 * positions and summed study seconds in the shared "live" data object, which later requests read
 * back. The room-enter and room-page routes both go through enter. Replay and package routes are
 * registered once, when register runs, and only for lessons that have "begin". Lessons added to
 * the data later get no such routes.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the live-classroom cloud and the app API's side of it, from
 * stubs/server/data/live.json: a lesson's enter-room URL, its room info (state and auth info), the
 * room's page the app's web view opens (MyHuiActivity), the replay file the engine plays, the
 * lesson package the app downloads for offline play (its playback data partly DES-encrypted with
 * the app's key, as the SDK decodes it), and where a user stopped in a lesson and how long they
 * studied. Users are the log-in's (CourseApi.user).
 */
public final class LiveClassroomApi implements StubServer.Area {
    private static final String MAPI = "mapi.study-portal.example";
    private static final String ENTER = "api.classroom.example/api/v3/room/enter";
    private static final String ROOM_PAGE = "api.lanberio.com/api/v3/room/enter";
    private static final String[] PLAYBACK_HOSTS = {"playback2.classroom.example", "playback2.sdk-vendor.example"};
    private static final String[] RESOURCE_HOSTS = {"resource-android.classroom.example", "resource-android.classroom-net.example",
            "resource-android-a.example", "resource-android-b.example"};

    @Override
    public void register(StubServer server) {
        server.route(MAPI + "/api/course/getEnterRoomAuthInfoUrl", r -> {
            JSONObject user = CourseApi.user(server, r);
            if (user == null) {
                return CourseApi.expired();
            }
            JSONObject lesson = lesson(server, "course_id", r.param("course_id"));
            if (lesson == null) {
                return CourseApi.fail("1", "课程不存在");
            }
            String nickname = user.getString("nickname") == null ? user.getString("id") : user.getString("nickname");
            return CourseApi.ok("http://" + ENTER + "?roomId=" + lesson.getString("roomId") + "&uid=" + user.getString("id")
                    + "&nickname=" + URLEncoder.encode(nickname, "UTF-8"));
        });
        server.route(MAPI + "/api/course/getCoursePlayPosition", r -> {
            if (CourseApi.user(server, r) == null) {
                return CourseApi.expired();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("last_position_time", progress(server).getOrDefault(r.param("user_id") + ":" + r.param("course_id"), "0"));
            return CourseApi.ok(data);
        });
        server.route(MAPI + "/api/course/updateUserPlay", r -> {
            if (CourseApi.user(server, r) == null) {
                return CourseApi.expired();
            }
            progress(server).put(r.param("user_id") + ":" + r.param("course_id"), r.param("last_position"));
            FavouriteAndHistoryApi.played(server, r.param("user_id"), r.param("course_id"));
            return CourseApi.ok(null);
        });
        server.route(MAPI + "/api/data_course_learn/uploadPlayTime", r -> {
            if (CourseApi.user(server, r) == null) {
                return CourseApi.expired();
            }
            JSONObject study = server.data("live").getJSONObject("study_seconds");
            String key = r.param("user_id") + ":" + r.param("course_id");
            study.put(key, study.getLongValue(key) + Long.parseLong(r.param("study_seconds")));
            return CourseApi.ok(null);
        });
        server.route(ENTER, r -> enter(server, r.param("roomId"), r.param("uid"), r.param("nickname")));
        server.route(ROOM_PAGE, r -> roomPage(enter(server, r.param("roomId"), r.param("uid"), r.param("nickname"))));
        for (Object o : server.data("live").getJSONArray("lessons")) {
            JSONObject lesson = (JSONObject) o;
            if (!lesson.containsKey("begin")) {
                continue;
            }
            String room = lesson.getString("roomId");
            for (String host : PLAYBACK_HOSTS) {
                server.route(host + "/" + room + "/playback.dat", r -> replayFile(lesson));
            }
            for (String host : RESOURCE_HOSTS) {
                server.route(host + "/" + room + ".zip", r -> lessonPackage(server, lesson, false));
                server.route(host + "/" + room + "_v.zip", r -> lessonPackage(server, lesson, true));
            }
        }
    }

    private static JSONObject lesson(StubServer server, String key, String value) {
        for (Object o : server.data("live").getJSONArray("lessons")) {
            JSONObject lesson = (JSONObject) o;
            if (lesson.getString(key).equals(value)) {
                return lesson;
            }
        }
        return null;
    }

    /** Where each user stopped in each lesson (seconds), as the players report it. */
    private static JSONObject progress(StubServer server) {
        return server.data("live").getJSONObject("positions");
    }

    /** The room's state (1 not started, 2 live, 3 replay) and the auth info to enter it. */
    private static Map<String, Object> enter(StubServer server, String roomId, String uid, String nickname) {
        Map<String, Object> m = new LinkedHashMap<>();
        JSONObject lesson = roomId == null ? null : lesson(server, "roomId", roomId);
        if (lesson == null || uid == null || uid.isEmpty()) {
            m.put("success", "false");
            m.put("response", "room or user unknown");
            return m;
        }
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("roomId", roomId);
        auth.put("userId", uid);
        auth.put("nickname", nickname == null ? uid : nickname);
        auth.put("userRole", "2");
        auth.put("teacherUniqueUserId", lesson.getString("teacherUniqueUserId"));
        auth.put("courseTitle", lesson.getString("courseTitle"));
        m.put("success", "true");
        m.put("status", lesson.getString("status"));
        m.put("courseType", lesson.getString("courseType"));
        m.put("authInfo", auth);
        return m;
    }

    /** The room's page (h5=1): a plain page naming the room and the user, or enter's error answer. */
    private static Object roomPage(Map<String, Object> entered) {
        if (!"true".equals(entered.get("success"))) {
            return entered;
        }
        Map<?, ?> auth = (Map<?, ?>) entered.get("authInfo");
        String html = "<html><head><title>" + auth.get("courseTitle") + "</title></head><body><p>" + auth.get("roomId")
                + "</p><p>" + auth.get("nickname") + " (" + auth.get("userId") + ")</p></body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The replay as the engine reads it: begin, end, and the chat with its offsets. */
    private static String replayFile(JSONObject lesson) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("begin ").append(lesson.getLongValue("begin")).append('\n');
        sb.append("end ").append(lesson.getLongValue("end")).append('\n');
        for (Object o : lesson.getJSONArray("chat")) {
            JSONObject c = (JSONObject) o;
            sb.append("chat ").append(c.getLongValue("at")).append(' ').append(c.getIntValue("role")).append(' ')
                    .append(c.getString("uid")).append(' ').append(c.getString("name")).append(' ')
                    .append(URLEncoder.encode(c.getString("text"), "UTF-8")).append('\n');
        }
        return sb.toString();
    }

    /**
     * The lesson package: <room>/config.json, the playback data (first half DES-encrypted) in
     * playback_mb_1.json and playback_mb_2.json, the audio track (and the video one in the "_v"
     * package) and the slides.
     */
    private static StubServer.Reply lessonPackage(StubServer server, JSONObject lesson, boolean video) throws Exception {
        String room = lesson.getString("roomId");
        long begin = lesson.getLongValue("begin");
        long end = lesson.getLongValue("end");
        String stamp = "_0_" + begin + "_0_" + end;
        JSONObject slides = lesson.getJSONObject("slides");
        String uuid = slides.getString("uuid");

        JSONArray events = new JSONArray();
        events.add(event(begin, "presentationChanged", arg("uuid", uuid, "slideCount", slides.getIntValue("pages"),
                "currentSlidePageNumber", 1)));
        for (Object o : slides.getJSONArray("turns")) {
            JSONObject t = (JSONObject) o;
            JSONArray args = new JSONArray();
            args.add(uuid);
            args.add(t.getIntValue("page"));
            events.add(event(begin + t.getLongValue("at"), "presentationSlideChanged", args));
        }
        for (Object o : lesson.getJSONArray("chat")) {
            JSONObject c = (JSONObject) o;
            events.add(event(begin + c.getLongValue("at"), "clientPublicChat", arg("username", c.getString("name"),
                    "uid", c.getString("uid"), "role", c.getIntValue("role"), "message", c.getString("text"),
                    "timestamp", begin + c.getLongValue("at"))));
        }
        events.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("recordTime"), ((JSONObject) b).getLongValue("recordTime")));
        JSONObject playback = new JSONObject(true);
        JSONArray audios = new JSONArray();
        audios.add("audio" + stamp + ".mp3");
        playback.put("audios", audios);
        playback.put("offlineVideo", video ? "video" + stamp + ".mp4" : "");
        playback.put("videos", new JSONArray());
        playback.put("events", events);
        String json = playback.toJSONString();
        int half = json.length() / 2;

        JSONObject config = new JSONObject(true);
        config.put("courseStartTime", begin);
        config.put("playStartTime", begin);
        config.put("playEndTime", end);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, room + "/config.json", config.toJSONString());
            put(zip, room + "/playback_mb_1.json", encryptDES(json.substring(0, half), server.data("live").getString("desKey")));
            put(zip, room + "/playback_mb_2.json", json.substring(half));
            // The audio, video and slide entries hold only short UTF-8 text, not real media, so a
            // player or image decoder reading them from the package will not find playable audio,
            // video or pictures.
            put(zip, room + "/audio" + stamp + ".m4a", "audio track of " + room);
            if (video) {
                put(zip, room + "/video" + stamp + ".mp4", "video track of " + room);
            }
            for (int page = 1; page <= slides.getIntValue("pages"); page++) {
                put(zip, room + "/" + uuid + "/slide-" + page + ".jpg", "slide " + page);
            }
        }
        return new StubServer.Reply(200, "application/zip", bytes.toByteArray());
    }

    private static JSONObject event(long recordTime, String type, Object arguments) {
        JSONObject e = new JSONObject(true);
        e.put("recordTime", recordTime);
        e.put("type", type);
        if (arguments instanceof JSONArray) {
            e.put("arguments", arguments);
        } else {
            JSONArray args = new JSONArray();
            args.add(arguments);
            e.put("arguments", args);
        }
        return e;
    }

    private static JSONObject arg(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** DES/ECB/PKCS5Padding keyed with the key's first eight bytes, as Base64 text. */
    static String encryptDES(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
