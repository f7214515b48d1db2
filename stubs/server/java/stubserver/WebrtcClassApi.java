package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the live-classroom cloud's side of the WebRTC classroom module, from
 * stubs/server/data/webrtc.json: the room an invite code opens (its auth info, with the room's
 * state and title taken from the lessons of live.json, whose replay file LiveClassroomApi serves),
 * a room's configuration (watermark, badges, the questions page, the room's own pages, the file of
 * its sensitive words) and those word files.
 */
public final class WebrtcClassApi implements StubServer.Area {
    private static final String[] AUTH_HOSTS = {"api.classroom.example", "api.classroom-net.example", "api.sdk-vendor.example"};
    private static final String ROOM_CONFIG = "api.live-platform.example/api/room/config";
    private static final String WORDS = "static2.cdn.example/slides_pic/";

    @Override
    public void register(StubServer server) {
        long loaded = System.currentTimeMillis();
        for (String host : AUTH_HOSTS) {
            server.route(host + "/api/room/authinfo", r -> authInfo(server, r.param("code"), r.param("nickname"), loaded));
        }
        server.route(ROOM_CONFIG, r -> {
            JSONObject room = data(server).getJSONObject("rooms").getJSONObject(String.valueOf(r.param("roomId")));
            return room == null ? new StubServer.Reply(404, "text/plain", "no such room".getBytes(StandardCharsets.UTF_8)) : room;
        });
        JSONObject files = data(server).getJSONObject("wordFiles");
        for (String file : files.keySet()) {
            Map<String, Object> words = new LinkedHashMap<>();
            words.put("sensitiveWords", files.getJSONArray(file));
            server.route(WORDS + file, r -> words);
        }
    }

    private static JSONObject data(StubServer server) {
        return server.data("webrtc");
    }

    /**
     * Answers "success": "false" for a missing or unknown code; else the room's state (1 not
     * started, 2 live, 3 replay), course type 5 (the WebRTC classroom) and the auth info the
     * engine enters with: the user's id comes from the nickname, which goes back Base64-encoded.
     */
    private static Map<String, Object> authInfo(StubServer server, String code, String nickname, long loaded) {
        Map<String, Object> m = new LinkedHashMap<>();
        String roomId = code == null ? null : data(server).getJSONObject("inviteCodes").getString(code);
        JSONObject lesson = null;
        for (Object o : server.data("live").getJSONArray("lessons")) {
            if (((JSONObject) o).getString("roomId").equals(roomId)) {
                lesson = (JSONObject) o;
            }
        }
        if (lesson == null || nickname == null || nickname.isEmpty()) {
            m.put("success", "false");
            m.put("response", "invite code unknown");
            return m;
        }
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("roomId", roomId);
        auth.put("userId", "w" + Integer.toHexString(nickname.hashCode()));
        auth.put("nickname", Base64.getEncoder().encodeToString(nickname.getBytes(StandardCharsets.UTF_8)));
        auth.put("userRole", "2");
        auth.put("teacherUniqueUserId", lesson.getString("teacherUniqueUserId"));
        auth.put("courseTitle", lesson.getString("courseTitle"));
        auth.put("courseType", "5");
        auth.put("currentTimestamp", String.valueOf(System.currentTimeMillis()));
        // The start time is counted from when this area was registered, so it moves with every
        // server start instead of following a fixed schedule.
        auth.put("courseStartTime", String.valueOf(loaded + data(server).getLongValue("startsInSeconds") * 1000));
        m.put("success", "true");
        m.put("status", lesson.getIntValue("status"));
        m.put("courseType", "5");
        m.put("authInfo", auth);
        return m;
    }
}
