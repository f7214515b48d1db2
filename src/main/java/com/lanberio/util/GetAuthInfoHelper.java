package com.lanberio.util;

import com.lanberio.analysis.AuthInfoUtils;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.player.RoomInfoBean;

/**
 * Fetches a room's auth info: from an enter-room URL, or by invite code. A response counts only
 * when its success field is "true". Callbacks run on the HTTP thread.
 */
public class GetAuthInfoHelper {

    public static void getAuthInfoByURl(String url, AuthInfoCallback callback) {
        OkhttpUtils.getInstance().get(url, new Answer(callback));
    }

    public static void getAuthInfoByCode(String code, String nickname, AuthInfoCallback callback) {
        OkhttpUtils.getInstance().post(Constants.AUTHINFOBASEURL, AuthInfoUtils.getCodeFormBody(code, nickname),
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
            if (bean == null || !bean.getResponseSuccess()) {
                onFail(new Exception("authinfo refused: " + result));
            } else if (callback != null) {
                callback.getAuthInfoSuccess(bean, result);
            }
        }
    }
}
