package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for WeChat's OAuth endpoints (api.weixin.qq.com): an authorization code, issued when a
 * WeChat account authorizes an app (what the WeChat app does, played by a test through
 * {@link #authorize}), is exchanged once for an access token and the account's openid and unionid;
 * the token then gives the account's profile. Data: stubs/server/data/wechat.json (registered apps
 * with their secrets, accounts, and the codes and tokens issued).
 */
public class WeChatApi implements StubServer.Area {
    static final String HOST = "api.weixin.qq.com";

    @Override
    public void register(StubServer server) {
        server.route(HOST + "/sns/oauth2/access_token", r -> accessToken(server, r));
        server.route(HOST + "/sns/userinfo", r -> userInfo(server, r));
    }

    /** The account with this unionid authorizes the app: a new one-time code for it. */
    public static synchronized String authorize(StubServer server, String appId, String unionid) {
        JSONObject data = server.data("wechat");
        if (account(data, "unionid", unionid) == null || !data.getJSONObject("apps").containsKey(appId)) {
            throw new IllegalArgumentException("no WeChat account " + unionid + " or app " + appId);
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        JSONObject grant = new JSONObject();
        grant.put("appid", appId);
        grant.put("unionid", unionid);
        data.getJSONObject("codes").put(code, grant);
        return code;
    }

    static synchronized Object accessToken(StubServer server, StubServer.Request r) {
        JSONObject data = server.data("wechat");
        // The real WeChat endpoint also requires grant_type=authorization_code; this one ignores
        // grant_type. Codes here never expire and last until used, while WeChat's expire after a
        // few minutes.
        String secret = data.getJSONObject("apps").getString(r.param("appid"));
        if (secret == null || !secret.equals(r.param("secret"))) {
            return error(40125, "invalid appsecret");
        }
        JSONObject grant = (JSONObject) data.getJSONObject("codes").remove(r.param("code"));
        if (grant == null || !grant.getString("appid").equals(r.param("appid"))) {
            return error(40029, "invalid code");
        }
        JSONObject account = account(data, "unionid", grant.getString("unionid"));
        String token = UUID.randomUUID().toString().replace("-", "");
        data.getJSONObject("tokens").put(token, account.getString("openid"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        // WeChat stops accepting an access token after these 7200 seconds, but here a token stays
        // in the tokens map and keeps working for as long as the server runs.
        answer.put("expires_in", 7200);
        answer.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        answer.put("openid", account.getString("openid"));
        answer.put("scope", "snsapi_userinfo");
        answer.put("unionid", account.getString("unionid"));
        return answer;
    }

    static synchronized Object userInfo(StubServer server, StubServer.Request r) {
        JSONObject data = server.data("wechat");
        String openid = data.getJSONObject("tokens").getString(r.param("access_token"));
        if (openid == null || !openid.equals(r.param("openid"))) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        return account(data, "openid", openid);
    }

    static JSONObject account(JSONObject data, String key, String value) {
        for (Object o : data.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            if (a.getString(key).equals(value)) {
                return a;
            }
        }
        return null;
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", message);
        return m;
    }
}
