/*
 * Sends GET and POST requests whose parameters gain a tpl entry, supplies headers carrying the
 * shared token and device details, and turns a JSON envelope of success, data and error into an
 * outcome. parserTask stores resultCode and message in instance fields and passes the data object
 * to the listener's onParserBody; finishTask reads those fields, so it depends on parserTask
 * having run for the same response. The listener's onHandleCode gets first refusal before
 * onRequestSuccess or onRequestFailed, and a toast is shown when no listener is set. Each method
 * first offers the call to PatchProxy and skips its own body when that reports the call as
 * handled.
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
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.DeviceInfo;
import com.bokecc.sdk.mobile.live.util.SPUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataRequest<T> extends BaseRequest {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Static, so one token is shared by every DataRequest and sent under both the token and
   * X-HD-Token headers; it is separate from LegacyRequest's own TOKEN.
   */
  protected static String TOKEN = "";
  private static final String SUCCESS_KEY = "success";
  private static final String DATA_KEY = "data";
  private static final String MESSAGE_KEY = "message";
  public static final String TPL_KEY = "tpl";
  private static final String TAG = "CCNewBaseRequest";
  /**
   * Set only by the callback constructors; stays null when the no-argument constructor is used.
   */
  protected RequestCallback<T> callback;

  public final int okCode = 0;
  /**
   * Starts as -1 and is overwritten only by parserTask; these fields are not reset between calls,
   * so a reused object keeps earlier values.
   */
  protected int resultCode = -1;
  protected String message = "default_error";

  public DataRequest() {

  }

  public DataRequest(RequestCallback<T> callback) {
    this.callback = callback;
  }

  public DataRequest(Context context, RequestCallback<T> callback) {
    super(context);
    this.callback = callback;
  }

  /**
   * Writes tpl into the caller's map rather than a copy, so the caller sees the extra entry, and
   * an unmodifiable map would throw on put.
   */
  private Map<String, String> addTplParam(Map<String, String> param) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 275,
        new Class[]{Map.class}, Map.class);
    if (result.isSupported) {
      return (Map<String, String>) result.result;
    }
    if (param == null) {
      param = new HashMap<>();
    }
    // Reads the stored int under the key tpl, defaulting to 20; a stored 5 becomes the string "5".
    param.put(TPL_KEY, String.valueOf(SPUtil.getInstance().getInt(TPL_KEY, 20)));
    return param;
  }

  @Override
  public Map<String, String> getRequestHeaders() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 272, new Class[0],
        Map.class);
    if (result.isSupported) {
      return (Map<String, String>) result.result;
    }
    Map<String, String> param = new HashMap<>();
    param.put("version", Tools.getVersionName());
    param.put("SDKVersion", "3.23.0");
    // Creates device info on demand, so the ClientID and phoneInfo lookups below never run on a
    // null object.
    if (DWLiveEngine.deviceInfo == null) {
      DWLiveEngine.deviceInfo = new DeviceInfo();
    }
    param.put("token", TOKEN);
    // The single-argument URLEncoder.encode uses the platform default charset, turning spaces into
    // plus signs.
    param.put("ClientID", URLEncoder.encode(DWLiveEngine.deviceInfo.getAndroidId()));
    param.put("phoneInfo", URLEncoder.encode(DWLiveEngine.deviceInfo.getPhoneInfo()));
    param.put("X-HD-Token", TOKEN);
    return param;
  }

  @Override
  public Object parserTask(String body) throws Exception {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 273,
        new Class[]{String.class}, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    ELog.d(TAG, " parserTask  " + body);
    JSONObject jsonObject = new JSONObject(body);
    // optBoolean yields false when success is missing or not a boolean, so such bodies take the
    // failure path.
    boolean success = jsonObject.optBoolean(SUCCESS_KEY);
    JSONObject bodyJson;
    if (success) {
      resultCode = okCode;
      bodyJson = jsonObject.optJSONObject(DATA_KEY);
      // A success whose data is absent or not an object returns null, yet resultCode is already
      // okCode, so finishTask calls onRequestSuccess(null).
      if (bodyJson != null) {
        return requestListener.onParserBody(bodyJson);
      }
    } else if (jsonObject.has("error")) {
      bodyJson = jsonObject.optJSONObject("error");
      if (bodyJson != null) {
        // A missing code or a code of 0 falls back to -1, so it is reported as a failure; message
        // falls back to an empty string when absent.
        resultCode = bodyJson.optInt("code");
        if (resultCode == okCode) {
          resultCode = -1;
        }
        message = bodyJson.optString(MESSAGE_KEY);

      } else {
        // An error value that is not an object leaves message unchanged, so the failure carries
        // the previous or default message.
        resultCode = -1;
      }
    }
    // When success is false and no error key exists, resultCode and message keep their earlier
    // values: -1 and "default_error" on a fresh object.
    return null;
  }

  @Override
  public void finishTask(Object o) {
    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 274, new Class[]{Object.class},
        void.class).isSupported) {
      return;
    }
    // Returning true from onHandleCode consumes the outcome, skipping both the success and failure
    // callbacks.
    if (requestListener != null && requestListener.onHandleCode(resultCode, message, o)) {
      return;
    }
    // Example: a body of success false with error code 0 and message x gives resultCode -1, so
    // onRequestFailed(-1, "x") runs.
    if (resultCode == okCode) {
      if (requestListener != null) {
        requestListener.onRequestSuccess(o);
      }
    } else {
      if (requestListener != null) {
        requestListener.onRequestFailed(resultCode, message);
      } else {
        // Without a listener, failures surface only as a toast of the message; successes produce
        // nothing.
        Tools.showToast(message, false);
      }
    }
  }

  @Override
  public void onGet(String url, Map params, RequestListener requestListener) {
    if (PatchProxy.proxy(new Object[]{url, params, requestListener}, this, changeQuickRedirect, false, 276,
        new Class[]{String.class, Map.class, RequestListener.class}, void.class).isSupported) {
      return;
    }
    // Routes every GET through addTplParam, so a null params map still sends tpl.
    super.onGet(url, addTplParam(params), requestListener);
  }

  public void post(String url, Map<String, String> headers, Map params, Map<String, String> fileParams,
                   RequestListener requestListener) {
    if (PatchProxy.proxy(new Object[]{url, headers, params, fileParams, requestListener}, this, changeQuickRedirect,
        false, 277, new Class[]{String.class, Map.class, Map.class, Map.class, RequestListener.class},
        void.class).isSupported) {
      return;
    }
    // The headers argument is not passed on; only url, params with tpl added, fileParams and the
    // listener reach onPost.
    super.onPost(url, addTplParam(params), fileParams, requestListener);
  }
}
