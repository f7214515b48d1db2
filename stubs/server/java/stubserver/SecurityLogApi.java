package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the log endpoint that com.alipay.security.mobile.module.http.v2.LogUploader posts
 * collected logs to (the endpoint is the uploader's caller's; here https://seclog.example/upload).
 * It takes the JSON {"type": ..., "error": log text} and keeps it in data/securitylog.json's "logs";
 * anything else is refused with 400.
 */
public final class SecurityLogApi implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("seclog.example/upload", r -> {
            JSONObject log;
            try {
                log = JSON.parseObject(r.bodyText());
            } catch (RuntimeException e) {
                log = null;
            }
            if (log == null || log.getString("type") == null || log.getString("error") == null) {
                return new StubServer.Reply(400, "text/plain", "not a log".getBytes(StandardCharsets.UTF_8));
            }
            synchronized (server) {
                server.data("securitylog").getJSONArray("logs").add(log);
            }
            return JSON.parseObject("{\"success\":true}");
        });
    }
}
