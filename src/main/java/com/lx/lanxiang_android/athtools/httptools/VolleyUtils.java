/*
 * Sends the app's HTTP calls through one shared Volley RequestQueue held by a lazily created
 * singleton, with every URL passed through ServerSetting.url. doGet and doGetJson put the
 * parameters into the query string; doGet first adds the common client fields and udid through
 * getParams. doJsonPost and doPost hand the map to the request and fill the common fields in their
 * getParams overrides. Success for doGet, doGetJson and doJsonPost is posted with runOnUiThread on
 * APP.activity, while doPost calls it directly. Failures reach the callback with code 404 and the
 * VolleyError message.
 */
package com.lx.lanxiang_android.athtools.httptools;

import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.httptools.httprequest.CustomRequest;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.athtools.utils.VersionCode;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class VolleyUtils implements Ihttp {
    /**
     * Created at most once, inside the class lock in getInstance.
     */
    private static VolleyUtils instance;

    /**
     * Copied from APP.getInstance().oaid on every getInstance call, even when the instance already
     * exists.
     */
    public static String oaid = "";

    /**
     * Built once in the constructor and shared by all requests.
     */
    public RequestQueue requestQueue;


    /**
     * Lets code holding a VolleyUtils reference add the udid entry to a parameter map.
     */
    public static void addDeviceInfo(VolleyUtils volleyUtils, TreeMap<String, String> map) {
        volleyUtils.getDeviceInfo(map);
    }

    /**
     * udid is the real device id only when spUtils.isTAgree_first() is true, and an empty string
     * otherwise. If that check throws, the real id is put in anyway. Any earlier udid entry is
     * replaced.
     */
    private void getDeviceInfo(TreeMap<String, String> params) {
        try {
            if (APP.getInstance().spUtils.isTAgree_first()) {
                params.put("udid", PhoneInfo.getUDID(APP.activity));
                return;
            }
            params.put("udid", "");
        } catch (Exception e) {
            params.put("udid", PhoneInfo.getUDID(APP.activity));
            e.printStackTrace();
        }

    }

    private VolleyUtils() {
        // Uses the current activity as the context when there is one, and the application
        // otherwise.
        if (APP.activity == null) {
            requestQueue = Volley.newRequestQueue(APP.getInstance());
        } else {
            requestQueue = Volley.newRequestQueue(APP.activity);
        }
    }

    public static VolleyUtils getInstance() {
        oaid = APP.getInstance().oaid;
        if (instance == null) {
            synchronized (VolleyUtils.class) {
                if (instance == null) {
                    instance = new VolleyUtils();
                }
            }
        }
        return instance;
    }

    @Override
    public void doGet(final String url, TreeMap<String, String> treemap, final NewUrlCallback newUrlCallback) {
        // getParams writes the common fields into the caller's own treemap, so the map still holds
        // them after this call.
        String url1 = ServerSetting.url(getParams(url, treemap));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // APP.activity must be non-null when the response arrives, since success
                        // is posted through it.
                        APP.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newUrlCallback.success(response);
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reports 404 whatever the real cause or HTTP status was.
                newUrlCallback.error(404, error.getMessage());
            }

        });
        requestQueue.add(stringRequest);
    }

    @Override
    public void doGetJson(final String url, Map<String, String> treemap, final NewUrlCallback newUrlCallback) {
        // Unlike doGet, no common fields or udid are added: only the caller's entries, in the
        // map's own iteration order, go into the query.
        String param = ServerSetting.url(getParam(url, treemap));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, param,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        APP.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newUrlCallback.success(response);
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                newUrlCallback.error(404, error.getMessage());
            }

        });
        requestQueue.add(stringRequest);
    }

    @Override
    public void doJsonPost(String url, final TreeMap<String, String> params, final NewUrlCallback newUrlCallback) {
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, ServerSetting.url(url), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                APP.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newUrlCallback.success(response.toString());
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                newUrlCallback.error(404, error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Each call writes into the caller's map. It adds client, version, key, ab, ch and
                // udid, but not the idfa, union_id and child_union_id that doPost and getParams
                // add.
                params.put("client", "android");
                params.put("version", VersionCode.getAppVersionCode(APP.context));
                params.put("key", "YOUR_CLIENT_KEY");
                params.put("ab", "a");
                params.put("ch", PhoneInfo.getChannelName(APP.context));
                addDeviceInfo(VolleyUtils.this, params);

                params.toString();
                return params;
            }

        };
        requestQueue.add(customRequest);
    }

    @Override
    public void doPost(final String url, final TreeMap<String, String> params, final NewUrlCallback newUrlCallback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerSetting.url(url),
                // 这里重写方法，服务器返回成功之后就调用这个方法
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        // Unlike the other methods, success is delivered here directly, without
                        // runOnUiThread.
                        newUrlCallback.success(response);
                    }
                },
                // 这个方法是出现错误的时候调用
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Timeout, server, network and parse errors show a toast, report the error
                        // to the callback and return.
                        if (error != null) {
                            if (error instanceof TimeoutError) {
                                Toast.makeText(APP.activity, "网络请求超时，请重试！", Toast.LENGTH_SHORT).show();
                                newUrlCallback.error(404, error.getMessage());
                                return;
                            } else if (error instanceof ServerError) {
                                Toast.makeText(APP.activity, "服务器异常", Toast.LENGTH_SHORT).show();
                                newUrlCallback.error(404, error.getMessage());

                                return;

                            } else if (error instanceof NetworkError) {
                                Toast.makeText(APP.activity, "请检查网络", Toast.LENGTH_SHORT).show();
                                newUrlCallback.error(404, error.getMessage());

                                return;
                            } else if (error instanceof ParseError) {
                                Toast.makeText(APP.activity, "数据格式错误", Toast.LENGTH_SHORT).show();
                                newUrlCallback.error(404, error.getMessage());
                                return;
                            }

                        }
                        // Other error kinds, such as an authentication failure, reach this point.
                        // The common fields are put into params again and the error is reported. A
                        // "check network" toast follows only when NetworkUtil finds no connection.
                        getParams(url, params);
                        newUrlCallback.error(404, error.getMessage());
                        boolean isConnected = new NetworkUtil(APP.activity).isNetworkConnected();
                        if (isConnected) {
                            new StringBuilder().append(isConnected).append("");
                        } else {
                            ToastUtils.showfToast(APP.context, "请检查网络");
                        }
                    }
                }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // These are the same common fields as in getParams, written into the caller's map;
                // caller entries under these keys are overwritten.
                params.put("client", "android");//客户端
                params.put("version", VersionCode.getAppVersionCode(APP.context));
                params.put("key", "YOUR_CLIENT_KEY");//客户端标识
                params.put("ab", "a"); //代表AB组
                params.put("ch", PhoneInfo.getChannelName(APP.context));//代表渠道
                params.put("idfa", "");//代表ios在系统的唯一标识
                params.put("union_id",PhoneInfo.getChannelId());//代表联合推广
                params.put("child_union_id", "0");//代表子联合推广
                addDeviceInfo(VolleyUtils.this, params);

                StringBuilder param = new StringBuilder().append("Volley params ").append(params);

                return params;
            }
        };
        // 读取请求报文(header)
        try {
            // An AuthFailureError while reading the headers is only printed, and the request is
            // still queued.
            Map<String, String> headers = stringRequest.getHeaders();

            for (String key : headers.keySet()) {
                StringBuilder log = new StringBuilder().append("===key:").append(key).append(" Value:").append(headers.get(key));
            }
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }
        requestQueue.add(stringRequest);
    }

    /**
     * 得到具体的请求参数
     *
     * @param url
     * @param treemap
     * @return
     */

    public String getParam(String url, Map<String, String> treemap) {
        //遍历treemap 获取参数
        StringBuffer sb = new StringBuffer();
        // Example: url "a/b" with {x: "1 2"} gives "a/b?x=1%202". With an empty map only "?"
        // follows the url, and the deletion below removes it, giving "a/b".
        sb.append(url).append("?");
        for (Object ob : treemap.keySet()) {
            sb.append(Uri.encode(String.valueOf(ob)) + "=" + Uri.encode(treemap.get(ob))).append("&");
        }
        // 去除最后一个&
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 得到具体的请求参数
     *
     * @param url
     * @param treemap
     * @return
     */

    public String getParams(String url, TreeMap<String, String> treemap) {
        //遍历treemap 获取参数
        StringBuffer sb = new StringBuffer();
        // Caller values under these keys are replaced. Since a TreeMap iterates in key order,
        // {page: "1"} becomes
        // url?ab=a&ch=…&child_union_id=0&client=android&idfa=&key=…&page=1&udid=…&union_id=…&version=….
        treemap.put("client", "android");//客户端
        treemap.put("version", VersionCode.getAppVersionCode(APP.context));
        treemap.put("key", "YOUR_CLIENT_KEY");//客户端标识
        treemap.put("ab", "a");//代表AB组
        treemap.put("ch", PhoneInfo.getChannelName(APP.context));//代表渠道
        treemap.put("idfa", "");//代表ios在系统的唯一标识
        treemap.put("union_id", PhoneInfo.getChannelId());//代表联合推广
        treemap.put("child_union_id", "0");//代表子联合推广
        getDeviceInfo(treemap);
        sb.append(url).append("?");
        for (Object ob : treemap.keySet()) {
            sb.append(Uri.encode(String.valueOf(ob)) + "=" + Uri.encode(treemap.get(ob))).append("&");
        }
        // 去除最后一个&
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
