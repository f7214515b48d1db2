package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the cloud-storage server (Aliyun OSS) that the avatar and the feedback pictures are
 * uploaded to. The app's endpoint points at this machine by an IP address, so the SDK sends
 * path-style requests: PUT /bucket/key stores an object, GET /bucket/key reads it back. A PUT must
 * be signed (header "Authorization: OSS id:signature", HMAC-SHA1 over the request as the SDK signs
 * it) with temporary credentials that MineApi handed out (/api/user/aliOssAuth), and carry their
 * security token.
 */
public class OssApi implements StubServer.Area {
    static final String BUCKET = "media-pub";

    /**
     * Objects are kept only in this map, so they are lost when the stub stops, unlike OSS, which
     * keeps them.
     */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.route(BUCKET + "/*", r -> {
            String key = r.path.substring(1);
            // Any method but PUT is read here, so a DELETE returns the object where OSS would
            // delete it.
            if (r.method.equals("PUT")) {
                String refused = refusal(server, r);
                if (refused != null) {
                    // Every refusal gets one code, where OSS uses codes such as InvalidAccessKeyId
                    // and SignatureDoesNotMatch.
                    return error(403, "AccessDenied", refused);
                }
                objects.put(key, r.body);
                return new StubServer.Reply(200, "text/plain", new byte[0]);
            }
            byte[] object = objects.get(key);
            return object == null ? error(404, "NoSuchKey", "The specified key does not exist.")
                    : new StubServer.Reply(200, "application/octet-stream", object);
        });
    }

    /** Why a PUT is refused, or null when its credentials and signature hold. */
    static String refusal(StubServer server, StubServer.Request r) {
        String auth = r.header("authorization");
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) {
            return "no signature";
        }
        String id = auth.substring(4, auth.lastIndexOf(':'));
        JSONObject cred = MineApi.data(server).getJSONObject("oss_credentials").getJSONObject(id);
        if (cred == null || !cred.getString("SecurityToken").equals(r.header("x-oss-security-token"))) {
            return "unknown credentials";
        }
        return sign(cred.getString("AccessKeySecret"), r).equals(auth.substring(auth.lastIndexOf(':') + 1))
                ? null : "signature does not match";
    }

    /** The signature of a request: HMAC-SHA1 of verb, MD5, type, date, x-oss headers and resource. */
    static String sign(String secret, StubServer.Request r) {
        List<String> ossHeaders = new ArrayList<>();
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            if (h.getKey().startsWith("x-oss-")) {
                ossHeaders.add(h.getKey() + ":" + h.getValue().trim() + "\n");
            }
        }
        Collections.sort(ossHeaders);
        StringBuilder text = new StringBuilder(r.method).append('\n')
                .append(nonNull(r.header("content-md5"))).append('\n')
                .append(nonNull(r.header("content-type"))).append('\n')
                .append(nonNull(r.header("date"))).append('\n');
        for (String h : ossHeaders) {
            text.append(h);
        }
        text.append('/').append(r.host).append(r.path);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }

    static StubServer.Reply error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>0</RequestId><HostId>" + BUCKET + "</HostId></Error>";
        return new StubServer.Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
