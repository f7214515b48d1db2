/*
 * Fetches a sensitive-word list over HTTP, trying each configured base URL in turn until one
 * succeeds. The parsed words go into the static LiveHelper.sensitiveWords list. Base URLs live in
 * the shared static urlBeans, refreshed from the global configuration on every fetch. The class
 * also starts auth-info requests on new threads and requests room configuration for a room id.
 */
package com.dorbevex.webrtc_1vn.utils;

import com.dorbevex.webrtc_1vn.constant.Global_const;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.configure.URLBean;
import com.lanberio.util.Constants;
import com.lanberio.util.GetAuthInfoHelper;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.ThreadPoolManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetHelper {

    /**
     * Base URLs tried in index order by getSensitiveWords; shared by all callers.
     */
    private static ArrayList<URLBean> urlBeans;

    public static ArrayList getUrlBeans() {
        return urlBeans;
    }

    public static ArrayList setUrlBeans(ArrayList urlBeans) {
        NetHelper.urlBeans = urlBeans;
        return urlBeans;
    }

    public interface NetCallback {
        void Failed(String error);
    }

    public static class LiveHelper {
        public static ArrayList<String> sensitiveWords;

        /**
         * Also the retry entry: fetches fileName from the base URL at position index.
         */
        public static void fetchSensitiveWords(String fileName, NetCallback callback, int index) {
            getSensitiveWords(fileName, callback, index);
        }

        /**
         * Keeps the previous list when no global configuration or common section is loaded.
         */
        private static void resetBaseUrl() {
            if (Constants.GlobalConfigure != null) {
                if (Constants.GlobalConfigure.comon != null) {
                    setUrlBeans(Constants.GlobalConfigure.comon.PPT_SLIDE_URL);
                }
            }
        }

        /**
         * With a URL list, an index past its end returns without calling back; without a list,
         * only index 0 is tried, against a fixed fallback base.
         */
        private static void getSensitiveWords(String fileName, NetCallback callback, int index) {
            resetBaseUrl();
            String url;
            if (getUrlBeans() != null) {
                if (getUrlBeans().size() <= index) {
                    return;
                }
                URLBean urlBean = (URLBean) getUrlBeans().get(index);
                url = urlBean.url + fileName;
            } else {
                if (index > 0) {
                    return;
                }
                url = "https://static2.cdn.example/slides_pic/" + fileName;
            }
            final int nextIndex = index + 1;
            // The result arrives through OkhttpUtils callbacks: the failure path moves on to
            // nextIndex, and the success path parses the body.
            OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback<String>() {
                @Override
                public void onFail(Exception e) {
                    // With three base URLs failing in turn, indexes 0 and 1 retry, and the failure
                    // at 2 gives nextIndex 3, so Failed gets the exception text. The list is read
                    // again here and may have been replaced in the meantime.
                    if (getUrlBeans() != null) {
                        if (getUrlBeans().size() <= nextIndex) {
                            if (callback != null) {
                                callback.Failed(e.toString());
                            }
                            return;
                        }
                    }
                    if (getUrlBeans() != null && getUrlBeans().size() > nextIndex) {
                        fetchSensitiveWords(fileName, callback, nextIndex);
                    } else {
                        if (callback != null) {
                            callback.Failed(e.toString());
                        }
                    }
                }

                @Override
                public void onSuccess(final String response) {
                    // Parsing runs on a pool thread; the callback is not called on success or when
                    // the body is not the expected JSON.
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        public void run() {
                            try {
                                final JSONObject jsonObject = new JSONObject(response);
                                // getJSONArray throws JSONException when the key is missing or is
                                // not an array, which the catch below handles.
                                final JSONArray jsonArray = jsonObject.getJSONArray("sensitiveWords");
                                if (null != jsonArray) {
                                    // Arrays of 3000 or more entries are parsed on a thread of
                                    // their own instead of the pool thread.
                                    if (jsonArray.length() < 3000) {
                                        updateSensitiveWords(jsonArray);
                                    } else {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateSensitiveWords(jsonArray);
                                            }
                                        }).start();
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();

                            }
                        }
                    });
                }
            });
        }

        /**
         * Starts a fetch from the first base URL with no callback, so failures are not reported.
         */
        public static void getResourceByKeywords(String fileName) {
            getResourceByKeywords(fileName, null);
        }

        private static void getResourceByKeywords(String fileName, NetCallback callback) {
            getSensitiveWords(fileName, callback, 0);
        }
    }

    public static void updateSensitiveWords(JSONArray jsonArray)
    {
        parseSensitiveWords(jsonArray);
    }

    /**
     * Replaces the list before filling it; if an entry cannot be read, the entries read before it
     * are kept.
     */
    private static void parseSensitiveWords(JSONArray jsonArray) {

        LiveHelper.sensitiveWords = new ArrayList<>();
        try {
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                LiveHelper.sensitiveWords.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void getAuthinfo(final String code, final AuthInfoCallback callback) {
        // The helper call runs on a new thread, so this method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetAuthInfoHelper.getAuthInfoByURl(code, callback);
            }
        }).start();
    }

    public static void getAuthinfo(final String roomID, final String vid, final AuthInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetAuthInfoHelper.getAuthInfoByCode(roomID, vid, callback);
            }
        }).start();
    }

    public static void getRoomConfig(final String room, final OkhttpUtils.ResultCallback<String> callback) {
        // For room "abc" the request URL is Global_const.ROOM_CONFIGURE followed by "?roomId=abc".
        StringBuffer sb = new StringBuffer(Global_const.ROOM_CONFIGURE).append("?roomId=").append(room);
        OkhttpUtils.getInstance().get(sb.toString(), callback);
    }
}
