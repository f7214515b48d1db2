/*
 * Sends GET and POST requests whose parameters gain a tpl entry, supplies headers with its own
 * shared token and device details, and maps several older JSON response shapes onto one success or
 * failure outcome. parserTask tries, in order, a success flag, a result of OK, an error object, a
 * top-level errorCode and a top-level msg, recording resultCode and message in instance fields and
 * passing a JSON object to the listener's onParserBody. finishTask then reads those fields,
 * letting onHandleCode consume the outcome first and otherwise calling onRequestSuccess or
 * onRequestFailed, or toasting the message when no listener exists. Each method first offers the
 * call to PatchProxy and skips its own body when that reports the call as handled.
 */
package com.bokecc.sdk.mobile.live.data.net.request;

import android.content.Context;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.pojo.DeviceInfo;
import com.bokecc.sdk.mobile.live.util.SPUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LegacyRequest<T> extends BaseRequest {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Static and shared by all LegacyRequest objects; independent of the TOKEN field in DataRequest.
   */
  protected static String TOKEN = "";
  private static final String SUCCESS_KEY = "success";
  private static final String RESULT_KEY = "result";
  private static final String MSG_KEY = "msg";
  private static final String DATAS_KEY = "datas";
  public static final String TPL_KEY = "tpl";
  protected RequestCallback<T> callback;

  public final int okCode = 0;
  /**
   * Starts at -1 and is changed only by parserTask; not reset between calls, so a reused object
   * can carry over an earlier code.
   */
  protected int resultCode = -1;
  protected String message = "default_error";

  public LegacyRequest() {

  }

  public LegacyRequest(RequestCallback<T> callback) {
    this.callback = callback;
  }

  public LegacyRequest(Context context, RequestCallback<T> callback) {
    super(context);
    this.callback = callback;
  }

  /**
   * Mutates the caller's map in place; with nothing stored under tpl, the value sent is "20".
   */
  private Map<String, String> addTplParam(Map<String, String> param) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 269,
        new Class[]{Map.class}, Map.class);
    if (result.isSupported) {
      return (Map<String, String>) result.result;
    }
    if (param == null) {
      param = new HashMap<>();
    }
    param.put(TPL_KEY, String.valueOf(SPUtil.getInstance().getInt(TPL_KEY, 20)));
    return param;
  }

  @Override
  public Map<String, String> getRequestHeaders() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 266, new Class[0],
        Map.class);
    if (result.isSupported) {
      return (Map<String, String>) result.result;
    }
    Map<String, String> param = new HashMap<>();
    param.put("version", Tools.getVersionName());
    param.put("SDKVersion", "3.23.0");
    // Creates device info on demand so the header lookups below always have an object to call.
    if (DWLiveEngine.deviceInfo == null) {
      DWLiveEngine.deviceInfo = new DeviceInfo();
    }
    param.put("ClientID", URLEncoder.encode(DWLiveEngine.deviceInfo.getAndroidId()));
    param.put("phoneInfo", URLEncoder.encode(DWLiveEngine.deviceInfo.getPhoneInfo()));
    param.put("token", TOKEN);
    param.put("X-HD-Token", TOKEN);
    return param;
  }

  @Override
  public Object parserTask(String body) throws Exception {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 267,
        new Class[]{String.class}, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    JSONObject jsonObject = new JSONObject(body);
    boolean success = jsonObject.optBoolean(SUCCESS_KEY);
    // optString returns an empty string when result is absent, so equals below never sees null.
    String code = jsonObject.optString(RESULT_KEY);
    JSONObject bodyJson;
    // With success true, datas is preferred over data; if the chosen value is not a JSON object,
    // such as an array, the whole response object is parsed instead.
    if (success) {
      resultCode = okCode;
      message = jsonObject.optString(MSG_KEY);
      // isNull is true both for a missing key and for an explicit JSON null, so either case moves
      // on to the data key.
      if (!jsonObject.isNull(DATAS_KEY)) {
        bodyJson = jsonObject.optJSONObject(DATAS_KEY);
        if (bodyJson != null) {
          return requestListener.onParserBody(bodyJson);
        } else {
          return requestListener.onParserBody(jsonObject);
        }
      } else if (!jsonObject.isNull("data")) {
        bodyJson = jsonObject.optJSONObject("data");
        if (bodyJson != null) {
          return requestListener.onParserBody(bodyJson);
        } else {
          return requestListener.onParserBody(jsonObject);
        }
      } else { // only success
        return requestListener.onParserBody(jsonObject);
      }
    } else if (code.equals("OK")) {
      resultCode = okCode;
      if (!jsonObject.isNull(DATAS_KEY)) {
        bodyJson = jsonObject.optJSONObject(DATAS_KEY);
        if (bodyJson != null) {
          // getJSONObject returns the same object optJSONObject just found, so it cannot throw at
          // this point.
          return requestListener.onParserBody(jsonObject.getJSONObject(DATAS_KEY));
        } else {
          return requestListener.onParserBody(jsonObject);
        }
      } else {
        return requestListener.onParserBody(jsonObject);
      }
    } else if (jsonObject.has("error")) {
      bodyJson = jsonObject.optJSONObject("error");
      if (bodyJson != null) {
        // A code of 0 falls back to errorCode; if both are 0, resultCode falls back to -1 so
        // finishTask reports failure.
        resultCode = bodyJson.optInt("code");
        // Example: an error object with code 0 and errorCode 7 yields resultCode 7; with both 0 it
        // ends at -1.
        if (resultCode == 0) {
          resultCode = bodyJson.optInt("errorCode");
        }
        if (resultCode == okCode) {
          resultCode = -1;
        }
        message = bodyJson.optString("msg");
      } else {
        // An error value that is not an object sets -1 and takes its message from the top-level
        // msg instead.
        resultCode = -1;
        message = jsonObject.optString(MSG_KEY);
      }
    } else if (jsonObject.has("errorCode")) {
      // message is left as is in this branch, and an errorCode of 0 leaves resultCode equal to
      // okCode, so finishTask reports success with a null result.
      resultCode = jsonObject.optInt("errorCode");
    } else if (jsonObject.has(MSG_KEY)) {
      // Only message changes here; resultCode keeps its earlier value, -1 on a fresh object.
      message = jsonObject.optString(MSG_KEY);
    }
    return null;
  }

  @Override
  public void finishTask(Object o) {
    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 268, new Class[]{Object.class},
        void.class).isSupported) {
      return;
    }
    // Returning true from onHandleCode stops both the success and failure paths below.
    if (requestListener != null && requestListener.onHandleCode(resultCode, message, o)) {
      return;
    }
    if (resultCode == okCode) {
      if (requestListener != null) {
        requestListener.onRequestSuccess(o);
      }
    } else {
      if (requestListener != null) {
        requestListener.onRequestFailed(resultCode, message);
      } else {
        // Without a listener, failures appear only as a toast and successes produce nothing.
        Tools.showToast(message, false);
      }
    }
  }

  @Override
  public void onGet(String url, Map params, RequestListener requestListener) {
    if (PatchProxy.proxy(new Object[]{url, params, requestListener}, this, changeQuickRedirect, false, 270,
        new Class[]{String.class, Map.class, RequestListener.class}, void.class).isSupported) {
      return;
    }
    // Every GET goes through addTplParam, so a null params map still carries tpl.
    super.onGet(url, addTplParam(params), requestListener);
  }

  public void post(String url, Map<String, String> headers, Map params, Map<String, String> fileParams,
                   RequestListener requestListener) {
    if (PatchProxy.proxy(new Object[]{url, headers, params, fileParams, requestListener}, this, changeQuickRedirect,
        false, 271, new Class[]{String.class, Map.class, Map.class, Map.class, RequestListener.class},
        void.class).isSupported) {
      return;
    }
    // The headers argument is not forwarded to onPost; only the params, with tpl added, and
    // fileParams are.
    super.onPost(url, addTplParam(params), fileParams, requestListener);
  }
}
