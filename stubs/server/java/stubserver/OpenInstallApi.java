package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the install-attribution server that com.fm.openinstall calls
 * (https://openinstall.io/api/v2/android/{appKey}/{path}), working on data/openinstall.json: the
 * apps with their channel, config and links (the parameters a web page hands on, by link token),
 * and what it is sent (installs, wake-ups, registers, events).
 *
 * The SDK posts its common parameters (installId, pkg, ...) in the query and the rest as a form (or
 * as text for events); the answer is {"code": 0 or an error code, "message", "data"}, the data
 * holding "c" (channel), "d" (parameters) and "config" (the app's switches with the install id).
 */
public final class OpenInstallApi implements StubServer.Area {
    private static final String HOST = "openinstall.io/api/v2/android/";
    /** The clipboard carries the link token after this mark (the SDK's Constants.CLIP_TAG). */
    private static final Pattern CLIP_TOKEN = Pattern.compile("fmpb:([A-Za-z0-9]+)");

    @Override
    public void register(StubServer server) {
        JSONObject data = server.data("openinstall");
        for (String key : data.getJSONObject("apps").keySet()) {
            String base = HOST + key + "/";
            server.route(base + "init", r -> init(data, key, r));
            server.route(base + "decode-wakeup", r -> decodeWakeUp(data, key, r));
            server.route(base + "stats/register", r -> record(data, key, r, "registers", null));
            server.route(base + "stats/wakeup", r -> record(data, key, r, "wakeups", r.param("url")));
            server.route(base + "stats/events", r -> record(data, key, r, "events", r.bodyText()));
        }
    }

    /** A new install gets an id; its channel and parameters come from the link the clipboard names, else the APK's channel, else the app's. */
    private static synchronized Object init(JSONObject data, String key, StubServer.Request r) {
        JSONObject app = data.getJSONObject("apps").getJSONObject(key);
        JSONArray installs = data.getJSONArray("installs");
        String installId = r.param("installId");
        if (find(installs, key, installId) == null) {
            installId = key + "-" + (installs.size() + 1);
        }
        JSONObject link = link(app, clipToken(r));
        String apkChannel = r.param("apkInfo") == null ? "" : new String(Base64.getUrlDecoder().decode(r.param("apkInfo")), StandardCharsets.UTF_8);
        String channel = link != null ? link.getString("c") : !apkChannel.isEmpty() ? apkChannel : app.getString("channel");
        JSONObject install = new JSONObject(true);
        install.put("app", key);
        install.put("installId", installId);
        install.put("pkg", r.param("pkg"));
        install.put("channel", channel);
        installs.add(install);
        return answer(0, "", result(app, installId, channel, link == null ? null : link.getString("d")));
    }

    /** The link is named by the last path segment of the wake-up url, or by the clipboard. */
    private static synchronized Object decodeWakeUp(JSONObject data, String key, StubServer.Request r) {
        JSONObject app = data.getJSONObject("apps").getJSONObject(key);
        String installId = r.param("installId");
        if (find(data.getJSONArray("installs"), key, installId) == null) {
            return answer(3, "unknown install", null);
        }
        String url = r.param("url");
        String token = url == null ? clipToken(r) : url.replaceAll("[?#].*$", "").replaceAll("^.*/", "");
        JSONObject link = link(app, token);
        if (link == null) {
            return answer(4, "no such link: " + token, null);
        }
        return answer(0, "", result(app, installId, link.getString("c"), link.getString("d")));
    }

    /** Stats of a known install are kept in the named list (events as their "name,millis,value;" text). */
    private static synchronized Object record(JSONObject data, String key, StubServer.Request r, String list, String value) {
        String installId = r.param("installId");
        if (find(data.getJSONArray("installs"), key, installId) == null) {
            return answer(3, "unknown install", null);
        }
        JSONObject entry = new JSONObject(true);
        entry.put("app", key);
        entry.put("installId", installId);
        if (value != null) {
            entry.put("value", value);
        }
        data.getJSONArray(list).add(entry);
        JSONObject app = data.getJSONObject("apps").getJSONObject(key);
        return answer(0, "", result(app, installId, null, null));
    }

    private static JSONObject find(JSONArray installs, String key, String installId) {
        for (int i = 0; i < installs.size(); i++) {
            JSONObject install = installs.getJSONObject(i);
            if (key.equals(install.getString("app")) && install.getString("installId").equals(installId)) {
                return install;
            }
        }
        return null;
    }

    private static JSONObject link(JSONObject app, String token) {
        return token == null ? null : app.getJSONObject("links").getJSONObject(token);
    }

    /** The token in the clipboard's HTML, or in its URL-safe Base64 text. */
    private static String clipToken(StubServer.Request r) {
        String text = r.param("pbText") == null ? "" : new String(Base64.getUrlDecoder().decode(r.param("pbText")), StandardCharsets.UTF_8);
        String html = r.param("pbHtml") == null ? "" : r.param("pbHtml");
        Matcher m = CLIP_TOKEN.matcher(html + " " + text);
        return m.find() ? m.group(1) : null;
    }

    private static String result(JSONObject app, String installId, String channel, String params) {
        JSONObject config = new JSONObject(true);
        config.putAll(app.getJSONObject("config"));
        config.put("installId", installId);
        JSONObject result = new JSONObject(true);
        result.put("c", channel);
        result.put("d", params);
        result.put("config", config);
        return result.toJSONString();
    }

    private static Map<String, Object> answer(int code, String message, String data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }
}
