package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the user side of the app's API server that the start needs: log-in by mobile and
 * password (md5 of the password and the app's salt, as LoginActivity sends it), the token check,
 * the user's push tags (one per part of the exam setting) and the ad check of the splash. Users are those of stubs/server/data/users.json; the other user
 * endpoints (codes, registration, WeChat) are in LoginApi.
 *
 * It also serves the app's share pictures (the "pictures" of users.json, host/path to colour):
 * each is drawn as a solid 120x120 picture in its file's format.
 *
 * Requests carry a sign made by the app's PhoneInfo.getSign: the MD5 of the signed parameters in
 * key order as key=value joined by '&', then "&key=" and the client key. Log-in checks it.
 */
public class UserApi implements StubServer.Area {
    static final String HOST = "mapi.study-portal.example";
    /** The client key the app signs with (PhoneInfo.CLIENT_KEY). */
    static final String CLIENT_KEY = "YOUR_CLIENT_KEY";

    @Override
    public void register(StubServer server) {
        server.route(HOST + "/api/user/loginByMobile", r -> loginByMobile(server, r));
        server.route(HOST + "/api/user/checkToken", r -> LoginApi.user(server, r.param("user_id"), r.param("token")) == null
                ? StubServer.envelope("29", "身份信息过期，请重新登录", null)
                : StubServer.envelope("0", "成功", null));
        server.route(HOST + "/api/ad/adCheck", r -> adCheck(server, r));
        server.route(HOST + "/api/user/getUmengTags", r -> umengTags(server, r));
        for (Map.Entry<String, Object> picture : server.data("users").getJSONObject("pictures").entrySet()) {
            server.route(picture.getKey(), r -> picture(picture.getKey(), (String) picture.getValue()));
        }
    }

    /**
     * Every share picture is drawn here as one flat colour at 120x120, not as the real picture.
     * Only a path ending in .png gives PNG; every other path, whatever its ending, gets JPEG.
     */
    static Object picture(String path, String colour) throws Exception {
        boolean png = path.endsWith(".png");
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, png ? "png" : "jpg", out);
        return new StubServer.Reply(200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    static Object loginByMobile(StubServer server, StubServer.Request r) {
        if (!signed(r, "mobile", "md5pass")) {
            return StubServer.envelope("3", "签名错误", null);
        }
        JSONObject user = LoginApi.byField(server, "mobile", r.param("mobile"));
        if (user == null) {
            return StubServer.envelope("21", "该手机号未注册", null);
        }
        if (!user.getString("md5pass").equals(r.param("md5pass"))) {
            return StubServer.envelope("22", "密码错误", null);
        }
        return LoginApi.loginAnswer(user);
    }

    /** The push tags of the user: under "1", one per part of the exam setting, e.g. "province_110000". */
    static Object umengTags(StubServer server, StubServer.Request r) {
        if (!signed(r, "user_id", "token")) {
            return StubServer.envelope("3", "签名错误", null);
        }
        JSONObject user = LoginApi.user(server, r.param("user_id"), r.param("token"));
        if (user == null) {
            return StubServer.envelope("29", "身份信息过期，请重新登录", null);
        }
        JSONArray tags = new JSONArray();
        JSONObject setting = user.getJSONObject("user_setting");
        if (setting != null) {
            for (String k : new String[]{"exam_type", "exam_level", "subject", "province"}) {
                if (setting.getString(k) != null) {
                    tags.add(k + "_" + setting.getString(k));
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("1", tags);
        return StubServer.envelope("0", "成功", data);
    }

    /** Records the install check of the splash (which ad campaign the device came from). */
    static synchronized Object adCheck(StubServer server, StubServer.Request r) {
        Map<String, Object> check = new LinkedHashMap<>();
        for (String k : new String[]{"type", "udid", "union_id", "child_union_id", "ch"}) {
            check.put(k, r.param(k));
        }
        server.data("users").getJSONArray("ad_checks").add(check);
        return StubServer.envelope("0", "成功", null);
    }

    /** True when the request's sign is the sign of the named parameters as the app makes it. */
    public static boolean signed(StubServer.Request r, String... keys) {
        String sign = r.param("sign");
        return sign != null && sign.equals(sign(r.params, keys));
    }

    /** The sign of the named parameters (PhoneInfo.getSign on the app's side). */
    public static String sign(Map<String, String> params, String... keys) {
        String[] sorted = keys.clone();
        Arrays.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String key : sorted) {
            String value = params.get(key);
            sb.append(key).append('=').append(value == null ? "" : value).append('&');
        }
        sb.append("key=").append(CLIENT_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
