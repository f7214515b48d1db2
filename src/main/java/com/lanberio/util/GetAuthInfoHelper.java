package com.lanberio.util;

import com.lanberio.analysis.AuthInfoUtils;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.player.RoomInfoBean;

import java.io.IOException;

import okhttp3.Response;

/**
 * Fetches a room's auth info: from an enter-room URL, or by invite code. Every readable answer
 * goes to getAuthInfoSuccess, a refusal ("success": "false", a wrong invite code) too: the callers
 * read its success field. The request is made on the calling thread (the players call it
 * from their own threads) and has answered when the call returns.
 */
public class GetAuthInfoHelper {

    public static void getAuthInfoByURl(String url, AuthInfoCallback callback) {
        OkhttpUtils.getInstance().getSyn(url, new OkhttpUtils.ResultCallback<Response>() {
            @Override
            public void onFail(Exception e) {
                new Answer(callback).onFail(e);
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    new Answer(callback).onSuccess(response.body().string());
                } catch (IOException e) {
                    onFail(e);
                }
            }
        });
    }

    public static void getAuthInfoByCode(String code, String nickname, AuthInfoCallback callback) {
        OkhttpUtils.getInstance().postSyn(Constants.AUTHINFOBASEURL, AuthInfoUtils.getCodeFormBody(code, nickname),
                new Answer(callback));
    }

    /**
     * The signed enter-room URL of a room given by id.
     */
    public static String generateUrl(RoomInfoBean bean) {
        return AuthInfoUtils.generateUrl(bean.getAppkey(), bean.getPartnerId(), bean.getRoomId(), bean.getUid(),
                bean.getNickname(), bean.getRoleType() + "");
    }

    private static class Answer implements OkhttpUtils.ResultCallback<String> {
        private final AuthInfoCallback callback;

        Answer(AuthInfoCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFail(Exception e) {
            if (callback != null) {
                callback.getAuthInfoFailed(e);
            }
        }

        @Override
        public void onSuccess(String result) {
            AuthInfoBean bean = JsonUtils.GsonToBean(result, AuthInfoBean.class);
            if (bean == null) {
                onFail(new Exception("authinfo unreadable: " + result));
            } else if (callback != null) {
                callback.getAuthInfoSuccess(bean, result);
            }
        }
    }
}
