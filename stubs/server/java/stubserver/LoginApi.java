package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the account side of the app's API server beyond the log-in itself: SMS codes (sent
 * to no phone; kept in stubs/server/data/login.json under "codes", where a test reads them as the
 * phone would), log-in by code and by WeChat, registration, binding WeChat, password reset, the
 * exam-choice dictionary and the user's exam setting, and the agreement pages. Users are those of
 * stubs/server/data/users.json.
 */
public class LoginApi implements StubServer.Area {
    static final String HOST = "mapi.study-portal.example";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StubServer server) {
        server.route("edu-platform.example/static/yonghuxieyi.html", r -> page(server, "yonghuxieyi"));
        server.route("edu-platform.example/static/yinsixieyi.html", r -> page(server, "yinsixieyi"));
        server.route(HOST + "/api/user/sendMobLogin", r -> sendCode(server, r, "login", true));
        server.route(HOST + "/api/user/sendRegCode", r -> sendCode(server, r, "register", false));
        server.route(HOST + "/api/user/sendFindsec", r -> sendCode(server, r, "findpass", true));
        server.route(HOST + "/api/user/loginByMobileCode", r -> loginByCode(server, r));
        server.route(HOST + "/api/user/register", r -> register(server, r));
        server.route(HOST + "/api/user/changePassByCode", r -> changePass(server, r));
        server.route(HOST + "/api/user/loginByWxunionid", r -> loginByWx(server, r));
        server.route(HOST + "/api/user/bindWxunionid", r -> bindWx(server, r));
        server.route(HOST + "/api/user/getUserSettingDict", r -> StubServer.envelope("0", "成功",
                server.data("login").getJSONObject("settings")));
        server.route(HOST + "/api/user/updateUserSetting", r -> updateSetting(server, r));
    }

    static Object page(StubServer server, String name) {
        byte[] html = server.data("login").getJSONObject("pages").getString(name).getBytes(StandardCharsets.UTF_8);
        return new StubServer.Reply(200, "text/html; charset=utf-8", html);
    }

    /**
     * Sends a 6-digit code for purpose to the mobile number: kept under "purpose:mobile" until it is
     * used. Log-in and password codes go only to registered numbers, registration codes only to
     * new ones.
     */
    static synchronized Object sendCode(StubServer server, StubServer.Request r, String purpose, boolean registered) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return StubServer.envelope("2", "手机号格式不正确", null);
        }
        if (registered && byField(server, "mobile", mobile) == null) {
            return StubServer.envelope("21", "该手机号未注册", null);
        }
        if (!registered && byField(server, "mobile", mobile) != null) {
            return StubServer.envelope("45", "该手机号已注册", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        server.data("login").getJSONObject("codes").put(purpose + ":" + mobile, code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", 0);
        data.put("request_id", UUID.randomUUID().toString());
        return StubServer.envelope("0", "验证码发送成功", data);
    }

    /** True when code is the one sent for purpose to mobile; a right code is used up. */
    static synchronized boolean useCode(StubServer server, String purpose, String mobile, String code) {
        JSONObject codes = server.data("login").getJSONObject("codes");
        String key = purpose + ":" + mobile;
        if (code == null || !code.equals(codes.getString(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    static Object loginByCode(StubServer server, StubServer.Request r) {
        if (!useCode(server, "login", r.param("mobile"), r.param("mob_code"))) {
            return StubServer.envelope("23", "验证码错误", null);
        }
        return loginAnswer(byField(server, "mobile", r.param("mobile")));
    }

    static Object loginByWx(StubServer server, StubServer.Request r) {
        JSONObject user = byField(server, "wx_unionid", r.param("wx_unionid"));
        if (user == null) {
            return StubServer.envelope("21", "用户不存在", null);
        }
        return loginAnswer(user);
    }

    /** A new user (with the WeChat account when wx_unionid is given) from a registration code. */
    static synchronized Object register(StubServer server, StubServer.Request r) {
        String mobile = r.param("mobile");
        String unionid = r.param("wx_unionid");
        if (byField(server, "mobile", mobile) != null) {
            return StubServer.envelope("45", "该手机号已注册", null);
        }
        if (unionid != null && !unionid.isEmpty() && byField(server, "wx_unionid", unionid) != null) {
            return StubServer.envelope("46", "该微信已注册", null);
        }
        if (!useCode(server, "register", mobile, r.param("mob_code"))) {
            return StubServer.envelope("23", "验证码错误", null);
        }
        JSONArray users = users(server);
        int id = 0;
        for (Object o : users) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        JSONObject user = new JSONObject();
        user.put("id", String.valueOf(id + 1));
        user.put("mobile", mobile);
        user.put("md5pass", r.param("md5pass"));
        user.put("nickname", "学员" + mobile.substring(mobile.length() - 4));
        user.put("headimgurl", "");
        user.put("wx_unionid", unionid == null ? "" : unionid);
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        users.add(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.getString("id"));
        data.put("token", user.getString("token"));
        return StubServer.envelope("0", "注册成功", data);
    }

    static synchronized Object changePass(StubServer server, StubServer.Request r) {
        JSONObject user = byField(server, "mobile", r.param("mobile"));
        if (user == null) {
            return StubServer.envelope("21", "该手机号未注册", null);
        }
        if (!useCode(server, "findpass", r.param("mobile"), r.param("mob_code"))) {
            return StubServer.envelope("23", "验证码错误", null);
        }
        user.put("md5pass", r.param("md5pass_new"));
        return StubServer.envelope("0", "密码修改成功", null);
    }

    static synchronized Object bindWx(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r.param("user_id"), r.param("token"));
        if (user == null) {
            return StubServer.envelope("29", "身份信息过期，请重新登录", null);
        }
        JSONObject other = byField(server, "wx_unionid", r.param("wx_unionid"));
        if (other != null && other != user) {
            return StubServer.envelope("46", "该微信已绑定其他账号", null);
        }
        user.put("wx_unionid", r.param("wx_unionid"));
        return StubServer.envelope("0", "绑定成功", null);
    }

    static synchronized Object updateSetting(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r.param("user_id"), r.param("token"));
        if (user == null) {
            return StubServer.envelope("29", "身份信息过期，请重新登录", null);
        }
        JSONObject settings = server.data("login").getJSONObject("settings");
        JSONObject setting = new JSONObject();
        for (String[] field : new String[][]{{"exam_type", "exam_type"}, {"exam_level", "exam_level"},
                {"subject", "subject"}, {"province", "province"}}) {
            String value = r.param(field[0]);
            if (value == null || !settings.getJSONObject(field[1]).containsKey(value)) {
                return StubServer.envelope("2", "考试设置不正确", null);
            }
            setting.put(field[0], value);
        }
        user.put("user_setting", setting);
        return StubServer.envelope("0", "修改成功", null);
    }

    /** The user with this id and current token, or null. */
    public static JSONObject user(StubServer server, String id, String token) {
        JSONObject user = byField(server, "id", id);
        return user != null && token != null && token.equals(user.getString("token")) ? user : null;
    }

    static JSONObject byField(StubServer server, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Object o : users(server)) {
            JSONObject u = (JSONObject) o;
            if (value.equals(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    static JSONArray users(StubServer server) {
        return server.data("users").getJSONArray("users");
    }

    /** The log-in answer for a user: the profile, its exam setting and a fresh token. */
    static synchronized Object loginAnswer(JSONObject user) {
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : new String[]{"id", "mobile", "nickname", "headimgurl", "token", "wx_unionid"}) {
            data.put(k, user.getString(k));
        }
        data.put("user_setting", user.containsKey("user_setting") ? user.get("user_setting") : "");
        Map<String, Object> startup = new LinkedHashMap<>();
        startup.put("show_vip", user.getOrDefault("show_vip", "0"));
        data.put("startup", startup);
        return StubServer.envelope("0", "登录成功", data);
    }
}
