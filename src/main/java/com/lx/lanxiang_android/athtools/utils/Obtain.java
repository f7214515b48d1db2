/*
 * Maps the app's server operations onto one calling pattern: login and account, outlines and
 * courses, drills and papers, favourites and error books, mock-exam data, addresses, orders, study
 * reports, VIP content, notices, articles and ads. The class has no fields and nothing carries
 * over between calls, so methods can be called in any order; nothing here makes sure, for example,
 * that a code request comes before the call that submits the code. Each method picks its own verb:
 * doGet, doPost or, for savePaper, savePractice and deletePracticeRecords, doJsonPost. Most
 * user-bound calls send the same user_id/token pair, which the caller must keep, since nothing
 * here stores a login response. getH5Url is the one method that returns a value, a URL string,
 * instead of sending a request.
 */
package com.lx.lanxiang_android.athtools.utils;

import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;

import java.util.TreeMap;

/**
 * Static wrappers for the study-portal HTTP API. Each method copies its arguments into a TreeMap
 * under the server's field names and hands the map, a fixed endpoint URL and the caller's callback
 * to HttpFactroy.getUrlType(HttpFactroy.VOLLEY). Nothing is checked on the client: null, empty or
 * malformed values go to the server as given. Every call is asynchronous, and the result arrives only through the
 * callback.
 */
public class Obtain {

  /**
   * 发送验证码(登录的验证码专用)
   *
   * @param mobile 手机号码
   */
  public static void getLoginVerification(String mobile, String sign, NewUrlCallback callback) {
    // Sends just two fields, mobile and sign, as a POST to user/sendMobLogin. getVerification,
    // getSendFindpass, sendCancelAccountMobileCode and sendUpdateMobileCode build the same two-key
    // map and differ only in endpoint, so the URL alone decides which kind of code request goes
    // out.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("sign", sign);
    // The class holds no client field, so every method asks getUrlType for the VOLLEY client
    // itself right before sending.
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/sendMobLogin", params, callback);

  }

  /**
   * 验证码登录的手机端
   *
   * @param mobile 手机号码
   * @param mob_code 验证码
   */
  public static void getVerificationLogin(String mobile, String mob_code, String sign,
      NewUrlCallback callback) {
    // POSTs mobile, mob_code and sign to user/loginByMobileCode; no user_id or token is sent,
    // unlike the user-bound calls further down.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("mob_code", mob_code);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/loginByMobileCode", params, callback);

  }

  /**
   * 三方登录的接口
   *
   * @param wx_unionid 第三方的身份验证
   */
  public static void getWXLogin(String wx_unionid, String sign, NewUrlCallback callback) {
    // Names the user only by wx_unionid plus sign, POSTed to user/loginByWxunionid; no mobile or
    // password goes into this request.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("wx_unionid", wx_unionid);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/loginByWxunionid", params, callback);
  }

  /**
   * 三方绑定手机号
   */
  public static void getRegistered(String mobile, String wx_unionid, String md5pass,
      String mob_code, String sign, NewUrlCallback callback) {
    // Uses the same endpoint, user/register, as getRegisted below; the two maps differ only in
    // wx_unionid, which this method adds, so the server gets five fields here against four there.
    // md5pass is put in exactly as passed, so any hashing has to happen in the caller.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("wx_unionid", wx_unionid);
    params.put("md5pass", md5pass);
    params.put("mob_code", mob_code);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/register", params, callback);
  }

  /**
   * 绑定三方
   */
  public static void getBindWX(String user_id, String wx_unionid, String token, String sign,
      NewUrlCallback callback) {
    // Unlike the login calls, this POST carries user_id and token along with wx_unionid, so it
    // works on an account the caller is already signed in to; the token is sent as given and is
    // never refreshed here.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("wx_unionid", wx_unionid);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/bindWxunionid", params, callback);
  }

  /**
   * 发送验证码
   *
   * @param mobile 手机号码
   */
  public static void getVerification(String mobile, String sign, NewUrlCallback callback) {
    // POSTs mobile and sign to user/sendRegCode; the map has the same shape as in
    // getLoginVerification, and only the endpoint differs.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/sendRegCode", params, callback);

  }

  /**
   * 发送验证码(找回密码)
   */
  public static void getSendFindpass(String mobile, String sign, NewUrlCallback callback) {
    // Two-field POST to user/sendFindsec; getChangePsw is the call that later sends mobile,
    // mob_code and md5pass_new to user/changePassByCode.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/sendFindsec", params, callback);
  }

  /**
   * 校验密码
   *
   * @param mobile 手机号
   * @param md5pass 密码
   */
  public static void checkpassword(String mobile, String md5pass, String sign,
      NewUrlCallback callback) {
    // POSTs mobile, md5pass and sign, the same three keys getLogin uses; only the endpoint,
    // user/checkpassword, tells the two requests apart.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("md5pass", md5pass);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/checkpassword", params, callback);
  }

  /**
   * 用户登录
   *
   * @param mobile 手机号码
   * @param md5pass 密码
   */
  public static void getLogin(String mobile, String md5pass, String sign, NewUrlCallback callback) {
    // POSTs mobile, md5pass and sign to user/loginByMobile. This class keeps nothing from the
    // response, so any user_id or token the later methods need has to be taken from the callback
    // and stored by the caller.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("md5pass", md5pass);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/loginByMobile", params, callback);
  }


  /**
   * 注册
   */

  public static void getRegisted(String mobile, String md5pass, String mob_code, String sign,
      NewUrlCallback callback) {
    // Four-key register POST without wx_unionid; getRegistered is the variant that also sends
    // wx_unionid to the same URL.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("md5pass", md5pass);
    params.put("mob_code", mob_code);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/register", params, callback);

  }

  /**
   * token 的合法性检验
   */

  public static void getToken(String user_id, String token, String sign, NewUrlCallback callback) {
    // Check request sent by GET rather than POST; it carries the same user_id/token pair that most
    // later methods send, with no other data.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/user/checkToken", params, callback);
  }


  /**
   * 获取用户设置的字典
   */

  public static void getUsertype(String sign, NewUrlCallback callback) {
    // Only sign goes into this map; with no user_id or token, the request to
    // user/getUserSettingDict is not tied to any user.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/user/getUserSettingDict", params, callback);
  }

  /**
   * 注销账号
   */
  public static void cancelAccount(String mobile, String md5pass, String mob_code, String sign,
      NewUrlCallback callback) {
    // POSTs mobile, md5pass, mob_code and sign, the same four keys as getRegisted, but to
    // user/cancelAccount; there is no user_id or token in this request.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("md5pass", md5pass);
    params.put("mob_code", mob_code);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/cancelAccount", params, callback);
  }

  /**
   * 发送验证码(注销账号)
   */
  public static void sendCancelAccountMobileCode(String mobile, String sign,
      NewUrlCallback callback) {
    // Two-field code request shaped like getLoginVerification, sent to
    // user/sendCancelAccountMobileCode; cancelAccount is the call that submits mob_code with the
    // password.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/sendCancelAccountMobileCode", params,
            callback);
  }

  /**
   * 通过验证码修改密码
   */
  public static void getChangePsw(String mobile, String mob_code, String md5pass_new, String sign,
      NewUrlCallback callback) {
    // The new password goes under key md5pass_new, not md5pass as in the login and register
    // methods. No user_id or token is sent; the request carries mobile and mob_code with it.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("mob_code", mob_code);
    params.put("md5pass_new", md5pass_new);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/changePassByCode", params, callback);
  }

  /**
   * 发送验证码(更换手机号)
   */
  public static void sendUpdateMobileCode(String mobile, String sign, NewUrlCallback callback) {
    // Two-field POST to user/sendUpdateMobileCode; updateMobile later sends its number under a
    // different key, new_mobile, along with new_mobile_code.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("mobile", mobile);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/sendUpdateMobileCode", params,
            callback);
  }

  /**
   * 更换手机号
   */
  public static void updateMobile(String user_id, String token, String new_mobile,
      String new_mobile_code, String sign, NewUrlCallback callback) {
    // Names the account with user_id and token and puts the replacement number and its code under
    // new_mobile and new_mobile_code; no field holds the old number.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("new_mobile", new_mobile);
    params.put("new_mobile_code", new_mobile_code);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/updateMobile", params, callback);
  }

  /**
   * 扫描登录二维码
   */
  public static void scanLoginQRCode(String user_id, String token, String qr_token, String sign,
      NewUrlCallback callback) {
    // GET to user/scanLoginQRCode carrying the scanned qr_token with user_id and token;
    // sureQRCodeLogin sends these same four keys plus is_sure.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("qr_token", qr_token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/user/scanLoginQRCode", params, callback);
  }

  /**
   * 确认二维码登录
   */
  public static void sureQRCodeLogin(String user_id, String token, String qr_token,
      String is_sure, String sign, NewUrlCallback callback) {
    // The confirmation goes out as a POST, unlike the GET used by scanLoginQRCode; is_sure is
    // whatever string the caller passes, put in unchanged.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("qr_token", qr_token);
    params.put("is_sure", is_sure);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/sureQRCodeLogin", params, callback);
  }

  /**
   * 获取推送标签
   */
  public static void getUmengTags(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // GET to user/getUmengTags with exactly three keys: user_id, token and sign.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/user/getUmengTags", params, callback);
  }

  /**
   * 获取阿里云OSS授权
   */
  public static void getalitoken(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET to user/aliOssAuth; whatever the response holds reaches the callback, and this
    // class keeps none of it.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/user/aliOssAuth", params, callback);
  }

  /**
   * 预加载--提取首页需要显示的内容
   */

  public static void getPreload(String province_id, String sign, String exam_type,
      String exam_level, String subject, NewUrlCallback callback) {
    // GET to user/getPreload with no user_id or token, keyed by province_id, exam_type, exam_level
    // and subject; the province key here is province_id, while getUpdateuseer uses province.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("province_id", province_id);
    params.put("sign", sign);
    params.put("exam_type", exam_type);
    params.put("exam_level", exam_level);
    params.put("subject", subject);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/user/getPreload", params, callback);
  }

  /**
   * 用户信息的更新
   */
  public static void getUpdateuseer(String user_id, String token, String sign, String province,
      String exam_type, String exam_level, String subject, NewUrlCallback callback) {
    // POSTs the user's exam settings to user/updateUserSetting. The province value goes under key
    // province, not province_id as in getPreload and getOutline, so the caller must pass the same
    // choice under different names depending on the call.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("province", province);
    params.put("exam_type", exam_type);
    params.put("exam_level", exam_level);
    params.put("subject", subject);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/updateUserSetting", params, callback);
  }


  /**
   * 获取根大纲
   */

  public static void getOutline(String province_id, String exam_type, String exam_level,
      String subject, String sign, String user_id, String token, NewUrlCallback callback) {

    // GET to outline/getRootOutline with the four selection keys plus user_id and token; the
    // argument order (province first, user last) differs from the put order, which has no effect
    // because TreeMap keeps its keys in ascending String order.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("province_id", province_id);
    params.put("exam_type", exam_type);
    params.put("exam_level", exam_level);
    params.put("subject", subject);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/outline/getRootOutline", params, callback);

  }


  /**
   * 提取课程列表
   */
  public static void getSchedule(String province_id, String exam_type, String sign, String pid,
      String page, NewUrlCallback callback) {

    // GET to course/getCourseList filtered by province_id, exam_type and a parent pid; page is
    // passed as text, for example "2", and this method does not check it.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("province_id", province_id);
    params.put("exam_type", exam_type);
    params.put("sign", sign);
    params.put("pid", pid);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getCourseList", params, callback);

  }


  /**
   * 根据用户的省份等信息获取子大纲
   */

  public static void getChapte(String pid, String ol_type, String sign, String province_id,
      String exam_type, String exam_level, String subject, String user_id, String token,
      NewUrlCallback callback) {

    // Sub-outline GET: pid and ol_type pick the node, while the province, exam and user keys match
    // getOutline, giving nine keys in all.
    TreeMap<String, String> params = new TreeMap<>();

    params.put("pid", pid);
    params.put("ol_type", ol_type);
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("province_id", province_id);
    params.put("exam_type", exam_type);
    params.put("exam_level", exam_level);
    params.put("subject", subject);
    params.put("sign", sign);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/outline/getSubOutline", params, callback);

  }

  /**
   * 获取练习大纲列表
   */
  public static void getOutlineList(String token, String user_id, String type, String exam_type,
      String province_id, String sign, NewUrlCallback callback) {
    // GET to drill/getOutlineList; type and exam_type are separate keys, and unlike getOutline
    // there is no exam_level or subject.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("type", type);
    params.put("exam_type", exam_type);
    params.put("province_id", province_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/drill/getOutlineList", params, callback);
  }

  /**
   * 练习收藏
   */
  public static void addDrillFav(String user_id, String token, String module_type,
      String module_id, String outline_id, String sign, NewUrlCallback callback) {
    // POST to drill/addDrillFav; the target is given by module_type, module_id and outline_id
    // together, and each is put in unchanged.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("module_type", module_type);
    params.put("module_id", module_id);
    params.put("outline_id", outline_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/drill/addDrillFav", params, callback);
  }

  /**
   * 获取练习中用户已完成的知识点
   */
  public static void getKpointIdsUserdid(String user_id, String token, String drill_id,
      String sign, NewUrlCallback callback) {
    // GET to drill/getKpointIdsUserdid for one drill_id; reportKpointResult posts per-point
    // results under the same drill_id key.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("drill_id", drill_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/drill/getKpointIdsUserdid", params, callback);
  }

  /**
   * 上报知识点完成情况
   */
  public static void reportKpointResult(String user_id, String token, String sign,
      String kpoint_id, String drill_id, String finish_status, NewUrlCallback callback) {
    // Reports one kpoint_id with its finish_status for a drill_id by POST; finish_status is a free
    // string, and this method does not check its value.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("kpoint_id", kpoint_id);
    params.put("drill_id", drill_id);
    params.put("finish_status", finish_status);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/drill/reportKpointResult", params, callback);
  }

  /**
   * 上报练习完成
   */
  public static void reportDrillComplete(String user_id, String token, String drill_id,
      String sign, String nickname, String headimgurl, NewUrlCallback callback) {
    // POST to drill/reportDrillComplete; the profile fields nickname and headimgurl travel with
    // this report and come from the caller, not from any stored profile.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("drill_id", drill_id);
    params.put("sign", sign);
    params.put("nickname", nickname);
    params.put("headimgurl", headimgurl);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/drill/reportDrillComplete", params,
            callback);
  }

  public static void getModify(String s, String a, String d) {

  }
/**
 * 获取课程详情
 */


  public static void getCourse(String course_id, String user_id, String sign,
      NewUrlCallback callback) {

    // GET to course/getCourse with course_id, user_id and sign but no token; getMyCourseInfo is
    // the variant that adds a token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("user_id", user_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getCourse", params, callback);
  }

  /**
   * 搜索课程
   */
  public static void searchCourse(String keywords, String user_id, String page, String sign,
      NewUrlCallback callback) {
    // Search GET; keywords is put in as given, with no trimming or encoding in this method, and
    // page picks the result page.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("keywords", keywords);
    params.put("page", page);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/searchCourse", params, callback);
  }

  /**
   * 获取课程热门搜索词
   */
  public static void getCourseHotSearchKeywords(String exam_type, String province_id,
      String user_id, String sign, NewUrlCallback callback) {
    // GET to course/getCourseHotSearchKeywords scoped by exam_type and province_id, with user_id
    // and no token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("exam_type", exam_type);
    params.put("province_id", province_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getCourseHotSearchKeywords", params,
            callback);
  }

  /**
   * 获取课程简要信息
   */
  public static void getLittleCourse(String course_id, String sign, NewUrlCallback callback) {
    // Short GET with only course_id and sign and no user keys at all; getCourse is the variant
    // that adds user_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getLittleCourse", params, callback);
  }

  /**
   * 根据课程id获取父课程
   */
  public static void getParentCoursesByCourseIds(String course_ids, String sign,
      NewUrlCallback callback) {
    // course_ids is one string; this method neither joins nor splits ids, so whatever separator
    // the caller uses reaches course/getParentCoursesByCourseIds unchanged.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_ids", course_ids);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getParentCoursesByCourseIds", params,
            callback);
  }

  /**
   * 获取课程的播放信息
   */

  public static void getCoursePlayData(String token, String user_id, String sign, String course_id,
      NewUrlCallback callback) {
    // GET to course/getCoursePlayData with user_id, sign, token and course_id; token is the first
    // parameter, but its place in the map is set by key order, not argument order.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("token", token);
    params.put("course_id", course_id);
    params.toString();
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getCoursePlayData", params, callback);
  }

  /**
   * 查询课程服务内容
   *
   * @param course_id 课程id
   */
  public static void getCourseServices(String token, String user_id, String sign, String course_id,
      String service_type, NewUrlCallback callback) {
    // Same four keys as getCoursePlayData plus service_type, sent by GET to
    // course/getCourseServices.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("service_type", service_type);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getCourseServices", params, callback);
  }

  /**
   * 设置课程开播提醒
   *
   * @param course_id 课程id
   */
  public static void setCoursePlayRemind(String token, String sign, String user_id, String course_id,
      String status, NewUrlCallback callback) {
    // POST to course/setCoursePlayRemind; status is a caller-supplied string and is the only field
    // that tells two requests for the same course apart.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("sign", sign);
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("status", status);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/setCoursePlayRemind", params,
            callback);
  }

  /**
   * 更新用户头像
   */
  public static void getUserAvatar(String user_id, String token, String data, String sign,
      NewUrlCallback callback) {
    // The argument named data is stored under key headimgurl. user/update is also the target of
    // getbacPicture and getUserName, and each of the three sends a different single profile field
    // with the same user_id, token and sign.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("headimgurl", data);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/update", params, callback);
  }

  /**
   * 获取课程的最后的播放位置
   */
  public static void getCoursePlayPosition(String user_id, String token, String course_id,
      String play_type, String sign, NewUrlCallback callback) {
    // GET to course/getCoursePlayPosition; play_type goes with course_id here as it does in
    // updateUserPlayRatio, which sends positions the other way.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("play_type", play_type);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getCoursePlayPosition", params,
            callback);
  }

  /**
   * 更新用户背景图
   */
  public static void getbacPicture(String user_id, String token, String user_desk_img_url,
      String sign, NewUrlCallback callback) {
    // Second user/update caller: it differs from getUserAvatar only in sending user_desk_img_url
    // instead of headimgurl.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("user_desk_img_url", user_desk_img_url);//url
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/update", params, callback);
  }

  /**
   * 更新用户昵称
   */
  public static void getUserName(String user_id, String token, String nickname, String sign,
      NewUrlCallback callback) {
    // Third user/update caller, sending nickname as its one profile field; an empty nickname is
    // put in like any other value.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("nickname", nickname);//用户昵称
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/update", params, callback);
  }


  /**
   * 提取已购买和过期的课程
   */
  public static void getMyCourse(String user_id, String token, String sign, String exam_type,
      String delete_status, String follow_status, String charge_type, String page,
      NewUrlCallback callback) {

    // GET to course/getMyCourseRootList with eight keys: user_id, token, sign, exam_type, the
    // three filters delete_status, follow_status and charge_type, and page. getMyCourseList reuses
    // all of them and adds course_pid.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("exam_type", exam_type);
    params.put("delete_status", delete_status);
    params.put("follow_status", follow_status);
    params.put("charge_type", charge_type);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getMyCourseRootList", params,
            callback);
  }

  /**
   * Builds the getMyCourse map plus course_pid and sends it by GET to course/getMyCourseList, for
   * nine keys in all.
   */
  public static void getMyCourseList(String user_id, String token, String sign, String exam_type,
      String delete_status, String follow_status, String charge_type, String page,
      String course_pid, NewUrlCallback callback) {

    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("exam_type", exam_type);
    params.put("delete_status", delete_status);
    params.put("follow_status", follow_status);
    params.put("charge_type", charge_type);
    params.put("page", page);
    params.put("course_pid", course_pid);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getMyCourseList", params, callback);
  }

  /**
   * Ten-key form of getMyCourseList: the same keys plus in_progress, sent to
   * course/getMyCourseListV2, so switching between the two changes both the URL and whether
   * in_progress is present.
   */
  public static void getMyCourseListV2(String user_id, String token, String sign, String exam_type,
      String delete_status, String follow_status, String charge_type, String page,
      String course_pid, String in_progress, NewUrlCallback callback) {

    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("exam_type", exam_type);
    params.put("delete_status", delete_status);
    params.put("follow_status", follow_status);
    params.put("charge_type", charge_type);
    params.put("page", page);
    params.put("course_pid", course_pid);
    params.put("in_progress", in_progress);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getMyCourseListV2", params, callback);
  }

  /**
   * GET to course/getMyCourseSubList keyed by a parent pid and group_status; it has no
   * delete_status or follow_status, unlike the root-list calls.
   */
  public static void getMyCourseSub(String user_id, String token, String pid, String sign,
      String group_status, String exam_type, String charge_type, String page,
      NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("pid", pid);
    params.put("sign", sign);
    params.put("group_status", group_status);
    params.put("exam_type", exam_type);
    params.put("charge_type", charge_type);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getMyCourseSubList", params, callback);
  }

  /**
   * Builds exactly the same eight-key map as getMyCourseSub; only the endpoint,
   * course/getMyCourseSubListDownLoad, differs.
   */
  public static void getMyCourseSubForDownload(String user_id, String token, String pid,
      String sign, String group_status, String exam_type, String charge_type, String page,
      NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("pid", pid);
    params.put("sign", sign);
    params.put("group_status", group_status);
    params.put("exam_type", exam_type);
    params.put("charge_type", charge_type);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getMyCourseSubListDownLoad", params,
            callback);
  }

  /**
   * 获取课程的试听列表
   */
  public static void getOLTrialList(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {

    // First of the col_common calls: GET with user_id, token, course_id and sign.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/col_common/getOLTrialList", params, callback);
  }

  /**
   * 获取当前课程完成情况
   */
  public static void getOLUserDid(String user_id, String token, String sign, String course_id,
      String col_pid, NewUrlCallback callback) {

    // GET to col_common/getOLUserDid; col_pid is sent along with course_id and the user_id/token
    // pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("course_id", course_id);
    params.put("col_pid", col_pid);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/col_common/getOLUserDid", params, callback);
  }

  /**
   * 获取移动课程模块列表
   */

  public static void getOLModulesList(String user_id, String token, String col_id, String cols_id,
      String course_id, String sign, NewUrlCallback callback) {

    // Sends both col_id and cols_id with course_id; addOLFav, reportOLKpointResult and
    // reportOLPortionStatus pass the same col_id/cols_id pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("col_id", col_id);
    params.put("cols_id", cols_id);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/col_common/getOLModulesList", params,
            callback);
  }

  /**
   * 我要听课--获取阶段列表
   */
  public static void getOLRecursively(String course_id, String sign,
      NewUrlCallback callback) {

    // GET with just course_id and sign to col_common/getOLRecursively; no user_id or token goes
    // with it.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/col_common/getOLRecursively", params,
            callback);
  }

  /**
   * 获取移动课程中每个章节用户已完成的视频
   */
  public static void getOLKpointIdsUserdid(String user_id, String token, String list_id,
      String sign, NewUrlCallback callback) {

    // GET to col_common/getOLKpointIdsUserdid for one list_id; reportOLKpointResult sends its list
    // under a different key, kpoint_list_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("list_id", list_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/col_common/getOLKpointIdsUserdid", params,
            callback);
  }

  /**
   * 移动课程收藏
   */
  public static void addOLFav(String user_id, String token, String module_type, String module_id,
      String col_id, String cols_id, String sign, NewUrlCallback callback) {
    // Seven-key POST to col_common/addOLFav; the target is given by module_type and module_id
    // inside col_id and cols_id, while removeOLFav needs a fav_id instead of these ids.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("module_type", module_type);
    params.put("module_id", module_id);
    params.put("col_id", col_id);
    params.put("cols_id", cols_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/col_common/addOLFav", params, callback);
  }

  /**
   * 取消移动课程收藏
   */
  public static void removeOLFav(String user_id, String token, String fav_id, String sign,
      NewUrlCallback callback) {
    // Removal takes fav_id alone with the user_id/token pair, not the module ids used by addOLFav,
    // so the caller must already hold the favourite's id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("fav_id", fav_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/col_common/removeOLFav", params, callback);
  }

  /**
   * 获取移动课程收藏的根列表
   */
  public static void getOLFavRootList(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {
    // Paged GET to col_common/getOLFavRootList; unlike getOLFavItems it sends no list_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/col_common/getOLFavRootList", params,
            callback);
  }

  /**
   * 获取移动课程收藏的条目
   */
  public static void getOLFavItems(String user_id, String token, String list_id, String sign,
      String last_orders, String page, NewUrlCallback callback) {
    // Sends both page and last_orders; they are separate keys, and this method does not derive one
    // from the other.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("list_id", list_id);
    params.put("sign", sign);
    params.put("last_orders", last_orders);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/col_common/getOLFavItems", params, callback);
  }

  /**
   * 上报移动课程视频学习情况
   */
  public static void reportOLKpointResult(String user_id, String token, String sign,
      String course_id, String col_id, String cols_id, String kpoint_list_id, String did_ids_json,
      NewUrlCallback callback) {
    // did_ids_json is taken as a ready string and no JSON encoding happens here; it is POSTed with
    // course_id, col_id, cols_id and kpoint_list_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("course_id", course_id);
    params.put("col_id", col_id);
    params.put("cols_id", cols_id);
    params.put("kpoint_list_id", kpoint_list_id);
    params.put("did_ids_json", did_ids_json);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/col_common/reportOLKpointResult", params,
            callback);
  }

  /**
   * 上报移动课程模块完成状态
   */
  public static void reportOLPortionStatus(String user_id, String course_id, String col_id,
      String cols_id, String token, String module_id, String finish_status, String sign,
      String module_type, NewUrlCallback callback) {
    // Nine-key POST to col_common/reportOLModuleStatus: the col_id/cols_id pair, course_id,
    // module_id with module_type, finish_status, and the user_id, token and sign fields.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("course_id", course_id);
    params.put("col_id", col_id);
    params.put("cols_id", cols_id);
    params.put("token", token);
    params.put("module_id", module_id);
    params.put("finish_status", finish_status);
    params.put("sign", sign);
    params.put("module_type", module_type);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/col_common/reportOLModuleStatus", params,
            callback);
  }


  /**
   * 获取我的课程详情
   */
  public static void getMyCourseInfo(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {

    // GET to course/getMyCourseInfo for one course_id, with the user_id/token pair; getCourse
    // sends the same course without a token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getMyCourseInfo", params, callback);
  }

  /**
   * 获取进入直播间的认证信息
   */
  public static void getCCEnterRoomAuthInfo(String user_id, String token, String course_id,
      String sign, NewUrlCallback callback) {

    // GET to course/getCCEnterRoomAuthInfo; getEnterRoomAuthInfoUrl sends the identical four keys
    // to a different endpoint.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getCCEnterRoomAuthInfo", params,
            callback);
  }

  /**
   * 获取答疑下的条目
   */
  public static void getOlItems(String qaol_id, String sign, String page, NewUrlCallback callback) {
    // Paged GET to qal/getOlItems with qaol_id and sign; no user is named.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("qaol_id", qaol_id);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).
        doGet("https://mapi.study-portal.example/api/qal/getOlItems", params, callback);
  }

  /**
   * 获取课程的月排课
   */
  public static void getMyCourseMonth(String user_id, String token, String year, String month,
      String sign, NewUrlCallback callback) {
    // year and month go as two separate string keys; no date arithmetic or padding happens here,
    // so whether month is "3" or "03" is up to the caller.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("year", year);
    params.put("month", month);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/courseMonthlyCalendar", params,
            callback);
  }

  /**
   * 获取课程的日排课
   */
  public static void getMyCourseDaily(String user_id, String token, String ids, String date,
      String sign, NewUrlCallback callback) {
    // ids and date are passed as ready strings to course/courseDailyCalendar; the date format is
    // not checked.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("ids", ids);
    params.put("date", date);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/courseDailyCalendar", params,
            callback);
  }

  /**
   * 获取今日课程列表
   */
  public static void getMyTodayCourseList(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET to course/getMyTodayCourseList; no date key is sent.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getMyTodayCourseList", params,
            callback);
  }

  /**
   * 获取我的物流信息
   */
  public static void getMyLogistics(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {
    // Paged GET to course/getMyLogistics with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getMyLogistics", params, callback);
  }

  /**
   * 专属答疑
   */

  public static void getItemInfo(String user_id, String item_id, String sign,
      NewUrlCallback callback) {
    // GET to qal/getItemInfo with user_id and item_id but no token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("item_id", item_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/qal/getItemInfo", params, callback);
  }

  /**
   * 获取答疑根列表
   */
  public static void getQaolRootList(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // GET to qal/getQaolRootList with the user_id/token pair; getQaolSubList then takes a qaol_id
    // but sends no token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/qal/getQaolRootList", params, callback);
  }

  /**
   * 获取答疑子列表
   */
  public static void getQaolSubList(String user_id, String qaol_id, String sign,
      NewUrlCallback callback) {
    // qaol_id with user_id and sign to qal/getQaolSubList; no token goes into this map.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("qaol_id", qaol_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/qal/getQaolSubList", params, callback);
  }


  /**
   * 取消答疑收藏
   */
  public static void removeFavQAL(String user_id, String token, String fav_id, String sign,
      NewUrlCallback callback) {

    // POST to qal/removeFavQAL keyed by fav_id; removeFavQuestion and removeFavKpoint build the
    // same four-key map and differ only in endpoint.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("fav_id", fav_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/qal/removeFavQAL", params, callback);
  }

  /**
   * 取消题目收藏
   */

  public static void removeFavQuestion(String user_id, String token, String fav_id, String sign,
      NewUrlCallback callback) {
    // Four-key POST to fav/removeFavQuestion; the favourite is named by fav_id, not by
    // question_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("fav_id", fav_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/fav/removeFavQuestion", params, callback);
  }


  /**
   * 获取收藏的题目列表
   */
  public static void getFavQuestions(String user_id, String token, String list_id, String sign,
      String page, String last_orders, NewUrlCallback callback) {
    // Paged GET to fav/getFavQuestions for one list_id, also carrying last_orders.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("list_id", list_id);
    params.put("sign", sign);
    params.put("page", page);
    params.put("last_orders", last_orders);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getFavQuestions", params, callback);
  }

  /**
   * 获取收藏题目的根节点
   */
  public static void getFavQuestionsRoot(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {
    // Paged GET to fav/getFavQuestionsRootV2; getFavQALRoot, getFavKpointRoot and getFavCourseRoot
    // send the same four keys to their own URLs.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getFavQuestionsRootV2", params,
            callback);
  }


  /**
   * 获取收藏答疑的根节点
   */

  public static void getFavQALRoot(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {

    // Paged GET to qal/getFavQALRoot; this root sits under the qal path rather than fav.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).
        doGet("https://mapi.study-portal.example/api/qal/getFavQALRoot", params, callback);

  }

  /**
   * 获取收藏答疑的列表
   */

  public static void getFavQALList(String user_id, String token, String list_id, String sign,
      String page, NewUrlCallback callback) {
    // GET to qal/getFavQALList for a list_id and page; unlike getFavQuestions there is no
    // last_orders.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("list_id", list_id);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/qal/getFavQALList", params, callback);
  }

  /**
   * 获取收藏的视频的根节点
   */

  public static void getFavKpointRoot(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {

    // Paged GET to fav/getFavKpointRoot with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getFavKpointRoot", params, callback);
  }

  /**
   * 获取收藏的视频的列表
   */
  public static void getFavKpoints(String user_id, String token, String list_id, String sign,
      String page, NewUrlCallback callback) {
    // list_id plus page, sent by GET to fav/getFavKpoints.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("list_id", list_id);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getFavKpoints", params, callback);

  }

  /**
   * 取消视频收藏
   */
  public static void removeFavKpoint(String user_id, String token, String fav_id, String sign,
      NewUrlCallback callback) {
    // POST to fav/removeFavKpoint keyed by fav_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("fav_id", fav_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/fav/removeFavKpoint", params, callback);
  }


  /**
   * 提取收藏的课程节点列表
   */

  public static void getFavCourseRoot(String user_id, String sign, String token, String page,
      NewUrlCallback callback) {
    // The argument order is user_id, sign, token, page, unlike most methods where token follows
    // user_id; a caller that passes token second sends it under the sign key.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("token", token);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getFavCourseRoot", params, callback);
  }

  /**
   * 提取收藏的课程列表
   */

  public static void getFavCourses(String user_id, String sign, String list_id, String token,
      String page, NewUrlCallback callback) {
    // The argument order is user_id, sign, list_id, token, page; every parameter is a String, so
    // the compiler cannot catch a swapped argument and the caller must match this order exactly.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("token", token);
    params.put("list_id", list_id);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getFavCourses", params, callback);
  }

  /**
   * 取消课程收藏
   */
  public static void removeFavCourse(String user_id, String sign, String fav_id, String token,
      NewUrlCallback callback) {
    // Takes fav_id before token (user_id, sign, fav_id, token) and POSTs to fav/removeFavCourse.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("token", token);
    params.put("fav_id", fav_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/fav/removeFavCourse", params, callback);
  }

  /**
   * 按收藏id批量取消课程收藏
   */
  public static void removeFavCourseByFavIds(String user_id, String sign, String fav_ids,
      String token, NewUrlCallback callback) {
    // fav_ids is one string holding several ids in whatever form the caller built; it is POSTed to
    // fav/removeFavCourseByFavIds with the same argument layout as removeFavCourse.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("token", token);
    params.put("fav_ids", fav_ids);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/fav/removeFavCourseByFavIds", params,
            callback);
  }

  /**
   * 课程收藏
   */
  public static void addCourseFav(String user_id, String sign, String course_id, String token,
      NewUrlCallback callback) {
    // Adding a course favourite goes to course/addCourseFav, not to the fav path used for removal;
    // the argument order is user_id, sign, course_id, token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("token", token);
    params.put("course_id", course_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/addCourseFav", params, callback);
  }

  /**
   * 题目收藏
   */

  public static void addFavQuestion(String user_id, String token, String question_id, String olsid,
      String sign, String paper_id, NewUrlCallback callback) {

    // POST to fav/addFavQuestion with question_id, olsid and paper_id alongside the user_id/token
    // pair; each value is put in as given.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("question_id", question_id);
    params.put("olsid", olsid);
    params.put("sign", sign);
    params.put("paper_id", paper_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/fav/addFavQuestion", params, callback);
  }

  /**
   * 根据题目id获取收藏状态
   */
  public static void getFavidsByQuestionIds(String user_id, String token, String fav_type,
      String question_ids, String sign, NewUrlCallback callback) {
    // GET to fav/getFavidsByQuestionIds; question_ids is a single string and fav_type is sent
    // alongside it.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("fav_type", fav_type);
    params.put("question_ids", question_ids);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getFavidsByQuestionIds", params,
            callback);

  }


  /**
   * 获取视频的收藏状态接口
   *
   * @param page 不会提交到服务器
   */

  public static void getFavidsBySourceids(String user_id, String token, String fav_type,
      String source_ids, String sign, String page, NewUrlCallback callback) {
    // GET to fav/getFavidsBySourceids with fav_type and source_ids plus the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("fav_type", fav_type);
    params.put("source_ids", source_ids);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getFavidsBySourceids", params, callback);

  }

  /**
   * 根据模块获取收藏状态
   */

  public static void getFavidsByModule(String user_id, String token, String fav_type,
      String source_module_id, String sign, String page, NewUrlCallback callback) {

    // Like getFavidsBySourceids, except the id key is source_module_id and page is put into the
    // map.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("fav_type", fav_type);
    params.put("source_module_id", source_module_id);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/fav/getFavidsByModule",
        params, callback);
  }

  /**
   * 获取错题根节点
   */
  public static void getErrorQuestionsRoot(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {

    // Paged GET to fav/getErrorQuestionsRoot; the error-book calls below live under the fav path
    // as well.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getErrorQuestionsRoot", params,
            callback);
  }

  /**
   * 删除错题本中的题目
   */
  public static void removeError(String user_id, String token, String list_id, String error_type,
      String question_id, String sign, NewUrlCallback callback) {
    // POST to fav/removeError naming the question by list_id, error_type and question_id together,
    // not by a fav_id as the favourite removals do.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("list_id", list_id);
    params.put("error_type", error_type);
    params.put("question_id", question_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/fav/removeError", params, callback);
  }

  /**
   * 获取错题的子节点
   */
  public static void getErrorQuestionsSubRoot(String user_id, String token, String list_id,
      String sign, String page, NewUrlCallback callback) {

    // Paged GET to fav/getErrorQuestionsSubRoot for a list_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("list_id", list_id);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getErrorQuestionsSubRoot", params,
            callback);
  }

  /**
   * 获取错题列表
   */
  public static void getErrorQuestionsList(String user_id, String token, String list_id,
      String error_type, String sign, String page, String last_orders, NewUrlCallback callback) {
    // Seven-key GET combining list_id, error_type, page and last_orders; getFavQuestions sends the
    // same page and last_orders pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("list_id", list_id);
    params.put("error_type", error_type);
    params.put("sign", sign);
    params.put("page", page);
    params.put("last_orders", last_orders);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/fav/getErrorQuestionsList", params,
            callback);
  }

  /**
   * 根据问题id获取问题信息
   */
  public static void getQuestionInfo(String question_id, String user_id, String token, String sign,
      NewUrlCallback callback) {
    // GET to question/getQuestionInfo for a single question_id, with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("question_id", question_id);
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getQuestionInfo", params, callback);
  }

  /**
   * 获取试卷列表
   */
  public static void getPaperList(String type, String province_id,
      String exam_type, String sign,
      String user_id, String user_status, String exam_level, String page, String page2,
      NewUrlCallback callback) {
    // GET to question/getPaperList filtered by type, province_id, exam_type, exam_level and
    // user_status, with user_id but no token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("type", type);
    params.put("province_id", province_id);
    params.put("exam_type", exam_type);
    params.put("sign", sign);
    params.put("user_id", user_id);
    params.put("user_status", user_status);
    params.put("exam_level", exam_level);
    params.put("page", page);
    params.put("page", page2);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getPaperList", params, callback);
  }


  /**
   * 获取试卷的省份列表
   */
  public static void getPaperProvinceList(String exam_type, String sign,
      NewUrlCallback callback) {
    // Two-key GET, exam_type and sign, to question/getPaperProvinceList.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("exam_type", exam_type);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getPaperProvinceList", params,
            callback);
  }

  /**
   * 模考答题记录
   */
  public static void getMockRecords(String paper_id, String user_id, String token, String sign,
      NewUrlCallback callback) {
    // GET to question/getMockRecords for a paper_id, with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("paper_id", paper_id);
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getMockRecords", params, callback);
  }

  /**
   * 获取模考试卷元数据
   */
  public static void getMockMeta(String paper_id, String sign, String user_id,
      NewUrlCallback callback) {
    // GET to question/getMockMeta with paper_id, sign and user_id; unlike getMockRecords there is
    // no token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("paper_id", paper_id);
    params.put("sign", sign);
    params.put("user_id", user_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getMockMeta", params, callback);
  }

  /**
   * 获取延迟阅卷标记
   */

  public static void getDelayMark(String paper_id, String user_id, String sign,
      NewUrlCallback callback) {
    // GET to question/getDelayMark; the map holds paper_id, user_id and sign, with no token.
    TreeMap<String, String> params = new TreeMap<>();

    params.put("paper_id", paper_id);
    params.put("user_id", user_id);

    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getDelayMark", params, callback);
  }

  /**
   * 预约模考
   *
   * @param paper_id 试卷唯一id
   */
  public static void paperAppoint(String paper_id, String user_id, String token, String mobile,
      String sign, NewUrlCallback callback) {
    // POST to question/paperAppoint with paper_id, the user_id/token pair and mobile;
    // paperAppoint2 sends the same five keys plus appoint_form to the same URL.
    TreeMap<String, String> params = new TreeMap<>();

    params.put("paper_id", paper_id);
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("mobile", mobile);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doPost("https://mapi.study-portal.example/api/question/paperAppoint",
        params, callback);
  }

  /**
   * 预约模考
   *
   * @param paper_id 试卷唯一id
   */
  public static void paperAppoint2(String paper_id, String user_id, String token, String mobile,
      String sign, String appoint_form, NewUrlCallback callback) {
    // Six-key variant of paperAppoint; appoint_form is the one added key.
    TreeMap<String, String> params = new TreeMap<>();

    params.put("paper_id", paper_id);
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("mobile", mobile);
    params.put("sign", sign);
    params.put("appoint_form", appoint_form);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doPost("https://mapi.study-portal.example/api/question/paperAppoint",
        params, callback);
  }


  /**
   * 点赞
   */
  public static void addPraise(String user_id, String token, String item_id, String sign,
      String nickname, String head_url, NewUrlCallback callback) {
    // POST to qal/addPraise; nickname and head_url go with the like, and addComment uses the same
    // two keys, while generateGroup and reportDrillComplete name the avatar headimgurl.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("item_id", item_id);
    params.put("sign", sign);
    params.put("nickname", nickname);
    params.put("head_url", head_url);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/qal/addPraise", params, callback);
  }

  /**
   * 取消点赞
   */
  public static void removePraise(String user_id, String token, String item_id, String sign,
      NewUrlCallback callback) {
    // Removing a like needs item_id with the user_id/token pair; the profile fields sent by
    // addPraise are not repeated.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("item_id", item_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/qal/removePraise", params, callback);
  }


  /**
   * 获取热门答疑
   */
  public static void getHot(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {
    // Paged GET to qal/getHot; getTodayUpdate sends the same four keys to qal/getTodayUpdate.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/qal/getHot", params, callback);
  }

  /**
   * 提取当前的模考
   */
  public static void getCurMocks(String province_id, String sign, String exam_type,
      String exam_level, String subject, String user_id, NewUrlCallback callback) {
    // GET to question/getCurMocks with the province, exam and subject keys and user_id but no
    // token; the selection keys match getPreload.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("province_id", province_id);
    params.put("sign", sign);
    params.put("exam_type", exam_type);
    params.put("exam_level", exam_level);
    params.put("subject", subject);
    params.put("user_id", user_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getCurMocks", params, callback);
  }

  /**
   * 获取最近的模考成绩
   */

  public static void getLatelyMockScore(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET under data_mock with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_mock/getLatelyMockScore", params,
            callback);
  }

  /**
   * 获取教师的课程
   */
  public static void getTeacherCourses(String teacher_id, String sign, String page,
      NewUrlCallback callback) {
    // User-free GET with teacher_id, sign and page.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("teacher_id", teacher_id);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getTeacherCourses", params, callback);
  }

  /**
   * @param teacher_id 教师id
   * @param course_id 课程id
   */
  public static void getTeaCourseComment(String teacher_id, String course_id, String sign,
      String page, String user_id,
      NewUrlCallback callback) {
    // GET to course/getTeacherCourseComments scoped by both teacher_id and course_id, with user_id
    // and page but no token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("teacher_id", teacher_id);
    params.put("course_id", course_id);
    params.put("sign", sign);
    params.put("page", page);
    params.put("user_id", user_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getTeacherCourseComments", params,
            callback);
  }

  /**
   * 教师评论列表
   */
  public static void getTeacherCommentList(String teacher_id, String user_id, String sign,
      String page, NewUrlCallback callback) {
    // Like getTeaCourseComment but without course_id, sent by GET to course/getTeacherCommentList.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("teacher_id", teacher_id);
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getTeacherCommentList", params,
            callback);
  }

  /**
   * 获取答疑今日更新
   */
  public static void getTodayUpdate(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {
    // Paged GET to qal/getTodayUpdate with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/qal/getTodayUpdate", params, callback);
  }


  /**
   * 变更班级
   */
  public static void changeGroup(String user_id, String token, String course_id, String group_id,
      String sign, NewUrlCallback callback) {
    // GET to promote/changeGroup carrying course_id and the target group_id with the user_id/token
    // pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("group_id", group_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/promote/changeGroup", params, callback);
  }

  /**
   * app上首页的轮播图
   */
  public static void getAppBanner(String province_id, String exam_type, String adv_flag,
      String sign, NewUrlCallback callback) {
    // User-free GET to outline/getAppBanner; adv_flag is sent as given alongside province_id and
    // exam_type.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("province_id", province_id);
    params.put("exam_type", exam_type);
    params.put("adv_flag", adv_flag);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/outline/getAppBanner", params, callback);
  }

  /**
   * 检查VIP属性配置
   */

  public static void checkVipAttrConf(String series_cid, String attr1, String attr2, String attr3,
      String attr4, String sign, NewUrlCallback callback) {
    // GET to vip/checkAttrConf with series_cid and the four attribute slots attr1 to attr4;
    // getVipAttrCourseInfo and getVipPriceList send the same five selection keys.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("series_cid", series_cid);
    params.put("attr1", attr1);
    params.put("attr2", attr2);
    params.put("attr3", attr3);
    params.put("attr4", attr4);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/vip/checkAttrConf", params, callback);
  }


  /**
   * 查看能否生成错题练习
   */

  public static void generateErrorPractice(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET to question/generateErrorPractice; no practice id or outline key is sent.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/generateErrorPractice", params,
            callback);
  }

  /**
   * 生成练习
   */
  public static void getGeneratePractice(String user_id, String token, String ol_pro_id,
      String ol_std_id, String ol_type, String sign, String force_new, NewUrlCallback callback) {
    // GET to question/generatePractice with ol_pro_id, ol_std_id and ol_type; force_new is passed
    // through as a plain string.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("ol_pro_id", ol_pro_id);
    params.put("ol_std_id", ol_std_id);
    params.put("ol_type", ol_type);
    params.put("sign", sign);
    params.put("force_new", force_new);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/generatePractice", params,
            callback);
  }

  /**
   * 获取用户的评论
   */

  public static void getCourseComment(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {
    // GET to course/addComment with user_id, token, course_id and sign; getAddComment posts to the
    // same URL with more fields.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/addComment", params, callback);
  }


  /**
   * 提交课程评论
   *
   * @param user_id 用户id
   * @param token 用户秘钥
   * @param user_nickname 用户昵称
   * @param teacher_id 老师信息
   * @param course_id 课程id
   * @param course_name 课程名称
   * @param comment_score 评分
   * @param content 评论内容
   * @param sign 认证参数
   */

  public static void getAddComment(String user_id, String token, String user_nickname,
      String teacher_id, String course_id, String course_name, String comment_score, String content,
      String sign, NewUrlCallback callback) {
    // POST to course/addComment with nine keys, including user_nickname, teacher_id, course_name
    // and comment_score; course_name and comment_score are put in the opposite order to the
    // parameters, which has no effect because TreeMap orders its keys.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("user_nickname", user_nickname);
    params.put("teacher_id", teacher_id);
    params.put("course_id", course_id);
    params.put("comment_score", comment_score);
    params.put("course_name", course_name);
    params.put("content", content);
    params.put("sign", sign);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/addComment", params, callback);
  }

  /**
   * 更新课程评论
   *
   * @param user_id 用户id
   * @param token 用户秘钥
   * @param id 评论id
   * @param comment_score 评分
   * @param content 评论内容
   * @param sign 认证参数
   */

  public static void getUpdateComment(String user_id, String token, String id, String comment_score,
      String content,
      String sign, NewUrlCallback callback) {
    // Edits a comment by its id: only id, comment_score and content describe the change, sent by
    // GET to course/updateComment with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("id", id);

    params.put("comment_score", comment_score);

    params.put("content", content);
    params.put("sign", sign);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/updateComment", params, callback);
  }

  /**
   * 获取地区信息接口
   */
  public static void getArea(String user_id, String token, String sign, String cur_id,
      NewUrlCallback callback) {
    // GET to user/getSubAreaList with cur_id and the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("cur_id", cur_id);
    params.toString();
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/user/getSubAreaList", params, callback);
  }

  /**
   * 添加地址
   */
  public static void getAddShipping(String user_id, String area_id, String contact_name,
      String contact_number, String token, String sign, String postprovince, String postcity,
      String postdist, String postaddress, NewUrlCallback callback) {
    // POST to user/addAddress with ten keys: area_id, the four text parts postprovince, postcity,
    // postdist and postaddress, contact_name and contact_number, and user_id, token and sign.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("area_id", area_id);
    params.put("contact_name", contact_name);
    params.put("contact_number", contact_number);
    params.put("token", token);
    params.put("sign", sign);
    params.put("postprovince", postprovince);
    params.put("postcity", postcity);
    params.put("postdist", postdist);
    params.put("postaddress", postaddress);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/addAddress", params, callback);
  }

  /**
   * 获取地址
   */
  public static void getAddress(String user_id, String token, String sign, NewUrlCallback callback) {
    // GET to user/getUserAddresses with the user_id/token pair; getMO calls the same URL and adds
    // is_moren.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/user/getUserAddresses", params, callback);
  }

  /**
   * 获取默认地址
   */
  public static void getMO(String user_id, String token, String sign, String is_moren,
      NewUrlCallback callback) {
    // Same request as getAddress plus is_moren, the one key that tells the two calls apart.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("is_moren", is_moren);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/user/getUserAddresses", params, callback);
  }

  /**
   * 修改地址
   */

  public static void getChangeAddress(String user_id, String address_id, String token, String sign,
      String contact_name, String contact_number, String area_id, String postprovince,
      String postcity,
      String postdist, String postaddress, NewUrlCallback callback) {
    // POST to user/updateAddress with address_id and the full set of address fields; getDefault
    // posts to the same URL with status and no address fields.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("address_id", address_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("contact_name", contact_name);
    params.put("contact_number", contact_number);
    params.put("area_id", area_id);
    params.put("postprovince", postprovince);
    params.put("postcity", postcity);
    params.put("postdist", postdist);
    params.put("postaddress", postaddress);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/updateAddress", params, callback);
  }

  /**
   * 删除地址
   */
  public static void getDeletAddress(String user_id, String address_id, String token, String sign,
      NewUrlCallback callback) {
    // Removal needs address_id with the user_id/token pair; it is POSTed to user/deleteAddress.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("address_id", address_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/deleteAddress", params, callback);
  }

  /**
   * 设置默认的地址
   */

  public static void getDefault(String user_id, String address_id, String token, String sign,
      String status, NewUrlCallback callback) {
    // Shares user/updateAddress with getChangeAddress but sends address_id and status, with no
    // contact or address text.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("address_id", address_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("status", status);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/updateAddress", params, callback);
  }

  /**
   * 修改订单地址
   */
  public static void updateOrderAddress(String user_id, String token, String order_id,
      String area_id, String sign, String contact_name, String contact_number,
      String postprovince, String postcity, String postdist, String postaddress,
      NewUrlCallback callback) {
    // POST to course/updateOrderAddress with the same address fields as getChangeAddress, tied to
    // an order_id instead of an address_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("order_id", order_id);
    params.put("area_id", area_id);
    params.put("sign", sign);
    params.put("contact_name", contact_name);
    params.put("contact_number", contact_number);
    params.put("postprovince", postprovince);
    params.put("postcity", postcity);
    params.put("postdist", postdist);
    params.put("postaddress", postaddress);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/updateOrderAddress", params,
            callback);
  }

  /**
   * 获取我的试卷列表
   */

  public static void getMyPaperList(String user_id, String token, String type, String sign,
      String page, NewUrlCallback callback) {
    // Paged GET to question/getMyPaperList filtered by type, with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("type", type);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getMyPaperList", params, callback);
  }

  /**
   * 获取试卷元数据和答题记录
   */

  public static void getPaperMeta(String paper_id, String sign, String user_id,
      NewUrlCallback callback) {
    // GET to question/getPaperMetaAndRecords with paper_id, sign and user_id and no token; the
    // same three keys as getMockMeta.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("paper_id", paper_id);
    params.put("sign", sign);
    params.put("user_id", user_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getPaperMetaAndRecords", params,
            callback);
  }

  /**
   * 保存试卷
   */

  public static void getSavePaper(String user_id, String token, String paper_id, String paper_type,
      String sign, String paper_result, String save_type, NewUrlCallback callback) {
    // paper_result is a string the caller has already built; it is sent with paper_type and
    // save_type, and nothing here parses or checks it.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("paper_id", paper_id);
    params.put("paper_type", paper_type);
    params.put("sign", sign);
    params.put("paper_result", paper_result);
    params.put("save_type", save_type);

    // doJsonPost here, while saveErrorPractice and deletePaperRecords use doPost; the verb is
    // chosen per endpoint, not by what the map holds.
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doJsonPost("https://mapi.study-portal.example/api/question/savePaper", params, callback);
  }


  /**
   * 意见反馈接口
   *
   * @param user_id 用户id
   * @param token 用户秘钥
   * @param mobile 用户的手机号
   * @param feed_type 反馈类型
   * @param content 反馈具体内容
   */
  public static void getFeedBack(String user_id, String token, String mobile, String feed_type,
      String content, String files_json, String sign, NewUrlCallback callback) {
    // POST to user/feedback; any file list must already be serialised by the caller into
    // files_json, which is put in as is.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("mobile", mobile);
    params.put("feed_type", feed_type);
    params.put("content", content);
    params.put("files_json", files_json);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/user/feedback", params, callback);
  }


  /**
   * 答疑评论
   *
   * @param user_id 用户id
   * @param token 用户token
   * @param content 评论内容
   * @param sign 认证参数
   */
  public static void addComment(String user_id, String token, String item_id, String sign,
      String nickname, String head_url, String content, String pid, String pnickname,
      NewUrlCallback callback) {
    // Nine-key POST to qal/addComment; pid and pnickname are sent with item_id and the commenter's
    // nickname and head_url.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("item_id", item_id);
    params.put("sign", sign);
    params.put("nickname", nickname);
    params.put("head_url", head_url);
    params.put("content", content);
    params.put("pid", pid);
    params.put("pnickname", pnickname);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/qal/addComment", params, callback);
  }

  /**
   * POSTs qaol_id and item_id with the user_id/token pair to qal/addFavQAL; removeFavQAL later
   * takes a fav_id instead of these ids.
   */
  public static void addFavQAL(String user_id, String token, String qaol_id, String item_id,
      String sign, NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("qaol_id", qaol_id);
    params.put("item_id", item_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/qal/addFavQAL", params, callback);
  }

  /**
   * User-free paged GET to qal/getComments for an item_id.
   */
  public static void getComments(String item_id, String sign, String page,
      NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("item_id", item_id);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/qal/getComments", params, callback);
  }

  /**
   * 提取模考中缺考的
   */
  public static void getAbsentMocks(String user_id, String token, String sign, String mock_type,
      NewUrlCallback callback) {
    // GET to data_mock/getAbsentMocks filtered by mock_type; getUserMockList uses the same
    // mock_type key.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("mock_type", mock_type);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_mock/getAbsentMocks", params, callback);
  }


  /**
   * 获取班级的模考数据
   */

  public static void getClassMockData(String paper_id, String class_id, String sign,
      NewUrlCallback callback) {
    // GET to data_mock/getClassMockData with paper_id and class_id and no user keys.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("paper_id", paper_id);
    params.put("class_id", class_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_mock/getClassMockData", params,
            callback);
  }


  /**
   * 获取用户协议信息
   */
  public static void getUserProtocol(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {
    // GET under pay for one course_id with the user_id/token pair; agreeProtocol and
    // agreeProtocolV2 post under the same course_id key.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/pay/getUserProtocol", params, callback);
  }

  /**
   * 删除历史纪录
   */
  public static void delUserPlayHistory(String user_id, String token, String course_ids,
      String del_all, String sign, NewUrlCallback callback) {
    // POST to course/delUserPlayHistory with both course_ids and del_all; both keys go into the
    // map every time, so their values alone say whether a list or everything is meant.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);

    params.put("course_ids", course_ids);
    params.put("del_all", del_all);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/delUserPlayHistory", params,
            callback);
  }

  /**
   * 记录播放位置
   */
  public static void updateUserPlay(String user_id, String token, String course_id, String sign,
      String last_position, NewUrlCallback callback) {
    // GET to course/updateUserPlay with course_id and last_position, both strings formatted by the
    // caller.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);

    params.put("course_id", course_id);
    params.put("last_position", last_position);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/updateUserPlay", params, callback);
  }

  /**
   * 记录播放进度
   */
  public static void updateUserPlayRatio(String user_id, String token, String course_id,
      String play_ratio, String play_type, String sign, String last_position_time,
      String course_total_time, NewUrlCallback callback) {
    // Eight-key GET to course/updateUserPlayRatio. play_ratio, last_position_time and
    // course_total_time go as separate values, and no ratio is worked out here: a caller at 300 of
    // 1200 seconds passes "300" and "1200" plus whatever ratio string it computed itself.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("play_ratio", play_ratio);
    params.put("play_type", play_type);
    params.put("sign", sign);
    params.put("last_position_time", last_position_time);
    params.put("course_total_time", course_total_time);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/updateUserPlayRatio", params,
            callback);
  }


  /**
   * 上传学习数据到服务器
   */

  public static void uploadPlayTime(String user_id, String token, String course_id,
      String course_name, String study_seconds, String sign, String play_type,

      NewUrlCallback callback) {
    // POST to data_course_learn/uploadPlayTime; study_seconds is a count the caller computes, for
    // example "90" after ninety seconds of playback, sent with course_id, course_name and
    // play_type.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("play_type", play_type);
    params.put("sign", sign);

    params.put("course_name", course_name);
    params.put("course_id", course_id);
    params.put("study_seconds", study_seconds);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/data_course_learn/uploadPlayTime", params,
            callback);
  }


  /**
   * 获取播放历史
   */
  public static void getUserPlayHistory(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {
    // Paged GET to course/getUserPlayHistory with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getUserPlayHistory", params,
            callback);
  }

  /**
   * 获取学习天数
   */
  public static void getStudyDays(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {
    // Paged GET to data_course_learn/getStudyDays with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getStudyDays", params,
            callback);
  }

  /**
   * 获取用户的模考列表
   */
  public static void getUserMockList(String user_id, String token, String mock_type, String sign,
      NewUrlCallback callback) {
    // GET to data_mock/getUserMockList filtered by mock_type.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("mock_type", mock_type);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_mock/getUserMockList", params,
            callback);
  }

  /**
   * 获取我的模考数据
   */
  public static void getMyMockData(String user_id, String token, String paper_id, String sign,
      NewUrlCallback callback) {
    // GET to data_mock/getMyMockData for one paper_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("paper_id", paper_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_mock/getMyMockData", params, callback);
  }

  /**
   * 获取模拟考试班级排行榜
   */
  public static void getMockClassRank(String user_id, String token, String paper_id, String sign,
      String page, NewUrlCallback callback) {
    // Paged GET to data_mock/getMockClassRank; this and the next two rank calls build identical
    // five-key maps and differ only in URL.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("paper_id", paper_id);

    params.put("sign", sign);
    params.put("page", page);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_mock/getMockClassRank", params,
            callback);
  }

  /**
   * 获取模拟考试个人排名
   */
  public static void getMockUserRank(String user_id, String token, String paper_id, String sign,
      String page, NewUrlCallback callback) {
    // Same map as getMockClassRank, sent to data_mock/getMockUserRank.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("paper_id", paper_id);

    params.put("sign", sign);
    params.put("page", page);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_mock/getMockUserRank", params,
            callback);
  }

  /**
   * 获取用户此试卷班级名次
   */
  public static void getMockUserClassRank(String user_id, String token, String paper_id,
      String sign, String page, NewUrlCallback callback) {
    // Same five-key map again, sent to data_mock/getMockUserClassRank.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("paper_id", paper_id);

    params.put("sign", sign);
    params.put("page", page);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_mock/getMockUserClassRank", params,
            callback);
  }

  /**
   * 获取我的班级排名
   */
  public static void getMyClassRank(String user_id, String token, String paper_id, String sign,
      NewUrlCallback callback) {
    // Four keys and no page: among the rank calls here, this is the one without paging.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("paper_id", paper_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_mock/getMyClassRank", params, callback);
  }

  /**
   * 保存错题接口
   */
  public static void saveErrorPractice(String user_id, String token, String practice_id,
      String sign, String practice_result, String save_type, String right_del,
      NewUrlCallback callback) {
    // Form POST through doPost, whereas savePractice uses doJsonPost; besides practice_result and
    // save_type this map adds right_del.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("practice_id", practice_id);
    params.put("sign", sign);
    params.put("practice_result", practice_result);
    params.put("save_type", save_type);
    params.put("right_del", right_del);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/question/saveErrorPractice", params,
            callback);

  }

  /**
   * 保存做题接口
   */
  public static void savePractice(String user_id, String token, String practice_id,
      String sign, String practice_result, String save_type, NewUrlCallback callback) {
    // doJsonPost to question/savePractice; practice_result is an opaque string, and the map
    // otherwise matches saveErrorPractice without right_del.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("practice_id", practice_id);
    params.put("sign", sign);
    params.put("practice_result", practice_result);
    params.put("save_type", save_type);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doJsonPost("https://mapi.study-portal.example/api/question/savePractice", params,
            callback);
  }

  /**
   * 获取做题记录
   */
  public static void getPracticeList(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {
    // Paged GET to question/getPracticeList with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getPracticeList", params, callback);
  }

  /**
   * 根据练习id获取练习元数据
   */
  public static void getPracticeMeta(String user_id, String token, String practice_id, String sign,
      NewUrlCallback callback) {
    // GET to question/getPracticeMeta for a practice_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("practice_id", practice_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/question/getPracticeMeta", params, callback);
  }

  /**
   * 删除答题记录
   */
  public static void deletePracticeRecords(String user_id, String token, String practice_id,
      String sign, NewUrlCallback callback) {
    // Third doJsonPost caller; the map holds user_id, token, practice_id and sign.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("practice_id", practice_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doJsonPost("https://mapi.study-portal.example/api/question/deletePracticeRecords", params,
            callback);
  }


  /**
   * 删除试卷记录
   */
  public static void deletePaperRecords(String user_id, String token, String user_paper_id,
      String paper_id, String sign,
      NewUrlCallback callback) {
    // Form POST to question/deletePaperRecords with both user_paper_id and paper_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("user_paper_id", user_paper_id);
    params.put("paper_id", paper_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/question/deletePaperRecords", params,
            callback);
  }

  /**
   * 获取所有套餐对应的标签
   *
   * @param user_id 用户id
   * @param token 用户token
   * @param sign 签名
   */
  public static void getAllCourseTag(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET to course/getUserAllCourseTags.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getUserAllCourseTags", params,
            callback);
  }

  /**
   * 获取用户已设置标签的套餐
   *
   * @param user_id 用户id
   * @param token 用户token
   * @param sign 签名
   */
  public static void getCourseByTag(String user_id, String token, String tag, String sign,
      NewUrlCallback callback) {
    // GET to course/getUserCoursesByTag; tag is the one filter key.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("tag", tag);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getUserCoursesByTag", params,
            callback);
  }


  /**
   * Sends order_id, course_id and tag with the user_id/token pair by GET to
   * course/addUserCourseTag; getDeletTag sends the identical six keys to course/delUserCourseTag.
   */
  public static void getCourseTag(String user_id, String token, String order_id, String course_id,
      String tag,
      String sign, NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("order_id", order_id);
    params.put("course_id", course_id);
    params.put("tag", tag);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/addUserCourseTag", params, callback);
  }

  /**
   * 删除套餐对应的标签
   */
  public static void getDeletTag(String user_id, String token, String order_id, String course_id,
      String tag,
      String sign, NewUrlCallback callback) {
    // Mirror of getCourseTag aimed at the delete endpoint; both use GET.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("order_id", order_id);
    params.put("course_id", course_id);
    params.put("tag", tag);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/delUserCourseTag", params, callback);
  }

  /**
   * 删除过期课程
   */

  public static void delMyExpiredCourse(String token, String user_id, String course_id,
      String sign, NewUrlCallback callback) {
    // token comes first in the argument list here (token, user_id, course_id, sign), unlike
    // delMyCourse, which starts with user_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/delMyExpiredCourse", params,
            callback);
  }

  /**
   * 移除课程
   */
  public static void delMyCourse(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {
    // Four-key POST to course/delMyCourse.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/delMyCourse", params, callback);
  }

  /**
   * 恢复已移除课程
   */
  public static void recoveryMyCourse(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {
    // Four-key POST with the same keys as delMyCourse, sent to the course recovery endpoint.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/recoveryMyCourse ", params, callback);
  }

  /**
   * 获取进入直播间的认证链接
   *
   * @param user_id 用户id
   * @param token 用户token
   * @param course_id 课程id
   */
  public static void getEnterRoomAuthInfoUrl(String user_id, String token, String course_id,
      String sign,
      NewUrlCallback callback) {
    // Same four keys as getCCEnterRoomAuthInfo, sent by GET to course/getEnterRoomAuthInfoUrl.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getEnterRoomAuthInfoUrl", params,
            callback);
  }


  /**
   * 提取用户邀请码接口
   */

  public static void getInviteCodeInfo(String user_id, String token, String course_id,
      String invite_code,
      String sign, NewUrlCallback callback) {
    // GET under discount with course_id and invite_code; placeCourseOrder later sends invite_code
    // to pay/placeOrder under the same key.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("invite_code", invite_code);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/discount/getInviteCodeInfo", params,
            callback);
  }

  /**
   * 下单(含收货地址)
   */
  public static void getPay(String address_id, String course_id, String discount_id,
      String pay_type, String token, String user_id, String sign, NewUrlCallback callback) {
    // First of nine methods that POST to pay/placeOrder; with one URL for all nine, the requests
    // differ only in which keys their maps include. This one sends address_id with course_id,
    // discount_id and pay_type.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("address_id", address_id);
    params.put("course_id", course_id);
    params.put("discount_id", discount_id);
    params.put("pay_type", pay_type);
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/placeOrder", params, callback);
  }

  /**
   * 下单(无收货地址)
   */
  public static void getPayAl(String course_id, String discount_id, String pay_type, String token,
      String user_id, String sign, NewUrlCallback callback) {
    // getPay without address_id; the other six keys match.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("discount_id", discount_id);
    params.put("pay_type", pay_type);
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/placeOrder", params, callback);
  }

  /**
   * 拼团下单(含收货地址)
   */
  public static void placeOrder(String address_id, String course_id, String discount_id,
      String group_id, String pay_type, String token, String user_id, String sign,
      NewUrlCallback callback) {
    // getPay plus group_id, for eight keys including address_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("address_id", address_id);
    params.put("course_id", course_id);
    params.put("discount_id", discount_id);
    params.put("group_id", group_id);
    params.put("pay_type", pay_type);
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/placeOrder", params, callback);
  }

  /**
   * 拼团下单(无收货地址)
   */
  public static void placeOrderAL(String course_id, String discount_id, String group_id,
      String pay_type, String token, String user_id, String sign, NewUrlCallback callback) {
    // placeOrder without address_id, for seven keys.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("discount_id", discount_id);
    params.put("group_id", group_id);
    params.put("pay_type", pay_type);
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/placeOrder", params, callback);
  }

  /**
   * 开团下单(含收货地址)
   */
  public static void placeOrderB(String address_id, String course_id, String discount_id,
      String pay_type, String token, String user_id, String create_prepay_group, String sign,
      NewUrlCallback callback) {
    // Adds create_prepay_group instead of group_id; with address_id this gives eight keys.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("address_id", address_id);
    params.put("course_id", course_id);
    params.put("discount_id", discount_id);
    params.put("pay_type", pay_type);
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("create_prepay_group", create_prepay_group);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/placeOrder", params, callback);
  }

  /**
   * 开团下单(无收货地址)
   */
  public static void placeOrderBAL(String course_id, String discount_id, String pay_type,
      String token, String user_id, String create_prepay_group, String sign,
      NewUrlCallback callback) {
    // placeOrderB without address_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("discount_id", discount_id);
    params.put("pay_type", pay_type);
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("create_prepay_group", create_prepay_group);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/placeOrder", params, callback);
  }

  /**
   * VIP下单
   */
  public static void placeVipOrder(String course_id, String discount_id, String pay_type,
      String token, String user_id, String sign, String vip_vaild_time, NewUrlCallback callback) {
    // No address or group keys; vip_vaild_time is the extra field, and the key is spelled exactly
    // that way.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("discount_id", discount_id);
    params.put("pay_type", pay_type);
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("vip_vaild_time", vip_vaild_time);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/placeOrder", params, callback);
  }

  /**
   * 课程下单(含收货地址)
   */
  public static void placeCourseOrder(String address_id, String course_id, String discount_id,
      String pay_type, String token, String user_id, String sign, String invite_code,
      String huabei_fenqi_count, String dagou_course_ids, String attr1, String attr2, String attr3,
      String attr4, String lianbao_course_ids, NewUrlCallback callback) {
    // Largest placeOrder map, fifteen keys: address_id, invite_code, huabei_fenqi_count,
    // dagou_course_ids, lianbao_course_ids and attr1 to attr4 join the basic order keys. The attr
    // keys have the same names as in the VIP selection calls.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("address_id", address_id);
    params.put("course_id", course_id);
    params.put("discount_id", discount_id);
    params.put("pay_type", pay_type);
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("invite_code", invite_code);
    params.put("huabei_fenqi_count", huabei_fenqi_count);
    params.put("dagou_course_ids", dagou_course_ids);
    params.put("attr1", attr1);
    params.put("attr2", attr2);
    params.put("attr3", attr3);
    params.put("attr4", attr4);
    params.put("lianbao_course_ids", lianbao_course_ids);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/placeOrder", params, callback);
  }

  /**
   * 课程下单(无收货地址)
   */
  public static void placeCourseOrderOnline(String course_id, String discount_id, String pay_type,
      String token, String user_id, String sign, String invite_code, String huabei_fenqi_count,
      String dagou_course_ids, String attr1, String attr2, String attr3, String attr4,
      String lianbao_course_ids, NewUrlCallback callback) {
    // placeCourseOrder without address_id, for fourteen keys.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("discount_id", discount_id);
    params.put("pay_type", pay_type);
    params.put("token", token);
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("invite_code", invite_code);
    params.put("huabei_fenqi_count", huabei_fenqi_count);
    params.put("dagou_course_ids", dagou_course_ids);
    params.put("attr1", attr1);
    params.put("attr2", attr2);
    params.put("attr3", attr3);
    params.put("attr4", attr4);
    params.put("lianbao_course_ids", lianbao_course_ids);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/placeOrder", params, callback);
  }


  /**
   * 置顶课程
   */
  public static void topMyCourse(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {
    // Four-key POST to course/topMyCourse; cancelTopMyCourse sends the same keys to its own URL.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/topMyCourse", params, callback);
  }


  /**
   * 取消置顶课程
   */
  public static void cancelTopMyCourse(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {
    // Same map as topMyCourse, POSTed to course/cancelTopMyCourse.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/cancelTopMyCourse", params,
            callback);
  }

  /**
   * 关注
   */
  public static void followMyCourse(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {

    // Four-key POST to course/followMyCourse; cancelFollowMyCourse mirrors it.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/followMyCourse", params, callback);
  }

  /**
   * 取消关注
   */
  public static void cancelFollowMyCourse(String user_id, String token, String course_id,
      String sign,
      NewUrlCallback callback) {
    // Same map as followMyCourse, POSTed to course/cancelFollowMyCourse.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/course/cancelFollowMyCourse", params,
            callback);
  }

  /**
   * 查看拼团情况
   */
  public static void getGroupsSealing(String course_id, String sign, String user_id,
      NewUrlCallback callback) {
    // GET to promote/getGroupsSealing with course_id, sign and user_id and no token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("sign", sign);
    params.put("user_id", user_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/promote/getGroupsSealing", params, callback);
  }

  /**
   * 拼单课开团
   */
  public static void generateGroup(String user_id, String token, String course_id, String nickname,
      String headimgurl, String sign, NewUrlCallback callback) {
    // Uses GET, not POST, for promote/generateGroup and carries nickname and headimgurl with the
    // user_id/token pair and course_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("nickname", nickname);
    params.put("headimgurl", headimgurl);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/promote/generateGroup", params, callback);
  }

  /**
   * 查看我的拼团
   */

  public static void getMyGroup(String user_id, String token, String course_id, String sign,
      NewUrlCallback callback) {
    // GET to promote/getMyGroup for a course_id, with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/promote/getMyGroup", params, callback);
  }

  /**
   * 获取拼团信息
   */

  public static void getGroupInfo(String course_id, String group_id, String sign, String user_id,
      NewUrlCallback callback) {
    // GET to promote/getGroupInfo with course_id, group_id and user_id and no token; group_id is
    // the same key that placeOrder posts.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("group_id", group_id);
    params.put("sign", sign);
    params.put("user_id", user_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/promote/getGroupInfo", params, callback);
  }

  /**
   * 清除学习记录
   */
  public static void clearUserLearnData(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // POST to data_course_learn/clearUserLearnData with the user_id/token pair and sign; no course
    // or date key is sent.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/data_course_learn/clearUserLearnData",
            params, callback);
  }


  /**
   * 同意协议
   *
   * @param user_id 用户id
   * @param token 用户的token
   * @param course_id 课程id
   * @param student_name 学生名字
   * @param mobile 手机号码
   * @param id_card 身份证
   * @param admission_card 准考证号
   * @param sex 性别
   * @param nationality_id 民族id
   */
  public static void agreeProtocol(String user_id, String token, String course_id,
      String student_name, String mobile, String id_card, String admission_card, String sex,
      String nationality_id, String sign,
      NewUrlCallback callback) {
    // Ten-key POST to pay/agreeProtocol with the student's identity fields; values such as id_card
    // and sex go exactly as the caller formats them, with no checks here.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("student_name", student_name);
    params.put("mobile", mobile);
    params.put("id_card", id_card);
    params.put("admission_card", admission_card);
    params.put("sex", sex);
    params.put("nationality_id", nationality_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/agreeProtocol", params, callback);
  }

  /**
   * 同意协议v2
   *
   * @param user_id 用户id
   * @param token 用户token
   * @param write_score 笔试成绩
   * @param subject_id 笔试科目
   * @param exam_level 面试等级
   * @param mianshi_method 面试方式
   * @param rank 笔试名次
   */

  public static void agreeProtocolV2(String user_id, String token, String course_id,
      String sign, String student_name, String mobile, String id_card, String admission_card,
      String sex, String nationality_id, String write_score,
      String subject_id, String exam_level,
      String mianshi_method, String rank, NewUrlCallback callback) {
    // agreeProtocol's keys plus write_score, subject_id, exam_level, mianshi_method and rank,
    // POSTed to pay/agreeProtocolV2: fifteen keys in all.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    params.put("student_name", student_name);
    params.put("mobile", mobile);
    params.put("id_card", id_card);
    params.put("admission_card", admission_card);
    params.put("sex", sex);
    params.put("nationality_id", nationality_id);
    params.put("write_score", write_score);
    params.put("subject_id", subject_id);
    params.put("exam_level", exam_level);
    params.put("mianshi_method", mianshi_method);
    params.put("rank", rank);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/pay/agreeProtocolV2", params, callback);
  }

  /**
   * 获取学习周报
   *
   * @param date 周一的日期
   */
  public static void getWeekReport(String user_id, String token, String date, String sign,
      NewUrlCallback callback) {
    // GET to data_course_learn/getWeekReport; date is put in as given, not checked or shifted
    // here.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("date", date);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getWeekReport", params,
            callback);
  }

  /**
   * 学习——学习周报列表
   */

  public static void getWeekReportList(String user_id, String token, String sign, String page,
      NewUrlCallback callback) {
    // Paged GET to data_course_learn/getWeekReportList with the user_id/token pair.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);

    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getWeekReportList", params,
            callback);
  }

  /**
   * 获取用户的勋章
   */
  public static void getUserMedal(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET to data_course_learn/getUserMedal.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);

    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getUserMedal", params,
            callback);
  }

  /**
   * 计划周学习量
   */

  public static void setWeekPlan(String user_id, String token, String plan_days,
      String plan_seconds_per_day, String sign, NewUrlCallback callback) {
    // plan_days and plan_seconds_per_day go as two separate strings and no weekly total is
    // computed, so a plan of "5" days at "1800" seconds is sent as those two values, not as 9000.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);

    params.put("plan_days", plan_days);
    params.put("plan_seconds_per_day", plan_seconds_per_day);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doPost("https://mapi.study-portal.example/api/data_course_learn/setWeekPlan", params,
            callback);
  }

  /**
   * Sends a map holding only sign by GET to data_course_learn/getWeekPlanConf; no user keys are
   * included.
   */
  public static void getWeekPlanConf(String sign, NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();

    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getWeekPlanConf", params,
            callback);
  }

  /**
   * 获取周学习计划
   *
   * @param user_id 用户
   * @param token 认证
   * @param sign 签名
   */
  public static void getWeekPlan(String user_id, String token, String sign, NewUrlCallback callback) {
    // Three-key GET to data_course_learn/getWeekPlan; setWeekPlan is the matching POST.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getWeekPlan", params,
            callback);
  }

  /**
   * 获取全局学习数据
   */
  public static void getGlobalStudyData(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET to data_course_learn/getGlobalStudyData.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getGlobalStudyData", params,
            callback);
  }

  /**
   * 获取班级学习排名
   */
  public static void getMyClassStudyRank(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET to data_course_learn/getMyClassStudyRank.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getMyClassStudyRank",
            params, callback);
  }

  /**
   * 获取用户班级
   */
  public static void getUserClass(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET to data_course_learn/getUserClass.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getUserClass", params,
            callback);
  }

  /**
   * 获取学习月报列表
   */
  public static void getMonthReportList(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Three-key GET to data_course_learn/getMonthReportList; getMonthReportInfo adds report_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getMonthReportList", params,
            callback);
  }

  /**
   * 获取学习月报详情
   */
  public static void getMonthReportInfo(String user_id, String token, String report_id,
      String sign, NewUrlCallback callback) {
    // report_id with the user_id/token pair to data_course_learn/getMonthReportInfo.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("report_id", report_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/data_course_learn/getMonthReportInfo", params,
            callback);
  }

  /**
   * 获取用户可用的优惠券
   */

  public static void getUserValidDiscounts(String user_id, String token, String sign,
      String use_status, NewUrlCallback callback) {
    // GET to discount/getUserValidDiscounts with use_status as the one filter.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);

    params.put("sign", sign);
    params.put("use_status", use_status);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/discount/getUserValidDiscounts", params,
            callback);
  }

  /**
   * 获取用户失效的优惠券
   */

  public static void getUserInvalidDiscounts(String user_id, String token, String sign,
      NewUrlCallback callback) {
    // Like getUserValidDiscounts but with no use_status key.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);

    params.put("sign", sign);

    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/discount/getUserInvalidDiscounts", params,
            callback);
  }

  /**
   * 获取课程可用的优惠券
   */
  public static void getUserCoureseDiscounts(String user_id, String token, String course_id,
      String sign, String use_status, NewUrlCallback callback) {
    // Adds course_id to the keys of getUserValidDiscounts; the URL segment getUserCoureseDiscounts
    // is spelled exactly as the endpoint takes it here.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("course_id", course_id);
    params.put("sign", sign);
    params.put("use_status", use_status);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/discount/getUserCoureseDiscounts", params,
            callback);
  }

  /**
   * 获取客服窗口链接
   */

  public static void getKfWindowUrl(String user_id, String token, String mobile, String from_type,
      String sign, String course_id, String device, String net_wrok, NewUrlCallback callback) {
    // Eight-key GET to kf/getKfWindowUrl; the network key is net_wrok exactly, and device and
    // from_type are strings the caller supplies.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("mobile", mobile);
    params.put("from_type", from_type);
    params.put("sign", sign);
    params.put("course_id", course_id);
    params.put("device", device);
    params.put("net_wrok", net_wrok);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/kf/getKfWindowUrl", params, callback);
  }

  /**
   * User-free paged GET to course/getPastOpenCourseList with province_id, exam_type and user_id
   * and no token.
   */
  public static void getPastOpenCourseList(String province_id, String exam_type, String user_id,
      String sign, String page, NewUrlCallback callback) {

    TreeMap<String, String> params = new TreeMap<>();
    params.put("province_id", province_id);
    params.put("exam_type", exam_type);
    params.put("user_id", user_id);
    params.put("sign", sign);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getPastOpenCourseList", params,
            callback);
  }

  /**
   * 获取免费资料列表
   */
  public static void getFreeFileList(String user_id, String token, String exam_type,
      String province_id, String sign, String pid, String page, NewUrlCallback callback) {
    // GET to course/getFreeFileList with pid and page; unlike the open-course calls it includes
    // token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("exam_type", exam_type);
    params.put("province_id", province_id);
    params.put("sign", sign);
    params.put("pid", pid);
    params.put("page", page);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getFreeFileList", params, callback);
  }

  /**
   * 获取公开课的时间轴
   */
  public static void getOpenCourseTimeAxis(String province_id, String exam_type, String user_id,
      String sign, NewUrlCallback callback) {
    // Four-key GET to course/getOpenCourseTimeAxis; getOpenCourseColumnInfo sends the identical
    // map to its own URL.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("province_id", province_id);
    params.put("exam_type", exam_type);
    params.put("user_id", user_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getOpenCourseTimeAxis", params,
            callback);
  }

  /**
   * 获取公开课栏目信息
   */
  public static void getOpenCourseColumnInfo(String province_id, String exam_type, String user_id,
      String sign, NewUrlCallback callback) {
    // Same map as getOpenCourseTimeAxis, sent to course/getOpenCourseColumnInfo.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("province_id", province_id);
    params.put("exam_type", exam_type);
    params.put("user_id", user_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/course/getOpenCourseColumnInfo", params,
            callback);
  }

  /**
   * 拼接h5页面链接,附带用户信息和客户端参数
   */
  public static String getH5Url(String url, String user_id, String token) {
    // Picks the separator by whether url already contains "?": "/page" becomes
    // "/page?user_id=...", while "/page?id=7" becomes "/page?id=7&user_id=...". A null url throws
    // NullPointerException at contains.
    if (url.contains("?")) {
      // user_id and token are joined in without URL encoding, and a null one becomes the text
      // "null" through string concatenation; client, version, key and ab are fixed text.
      url = url + "&user_id=" + user_id + "&token=" + token + "&client=android" + "&version="
          + "1.0.0" + "&key=" + "YOUR_APP_KEY" +
          "&ab=a";
      return url;
    } else {
      // Same suffix as the branch above with "?" in front; any change to the appended parameters
      // has to be made in both branches.
      url = url + "?user_id=" + user_id + "&token=" + token + "&client=android" + "&version="
          + "1.0.0" + "&key=" + "YOUR_APP_KEY" +
          "&ab=a";
      return url;
    }
  }


  /**
   * VIP详情页面课程信息
   *
   * @param series_cid projectId
   * @param sign sign
   * @param user_id 用户
   */
  public static void getVipAttrCourseInfo(String series_cid, String attr1, String attr2,
      String attr3, String attr4, String sign, String user_id, NewUrlCallback callback) {
    // GET to vip/getVipAttrCourseInfo with the VIP selection keys and user_id, but no token.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("series_cid", series_cid);
    params.put("attr1", attr1);
    params.put("attr2", attr2);
    params.put("attr3", attr3);
    params.put("attr4", attr4);
    params.put("sign", sign);
    params.put("user_id", user_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/vip/getVipAttrCourseInfo", params, callback);
  }

  /**
   * vip价格列表
   *
   * @param series_cid projectId
   * @param sign 签名
   */
  public static void getVipPriceList(String series_cid, String attr1, String attr2, String attr3,
      String attr4, String sign, NewUrlCallback callback) {
    // The VIP selection keys without user_id, sent by GET to vip/getVipPriceList.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("series_cid", series_cid);
    params.put("attr1", attr1);
    params.put("attr2", attr2);
    params.put("attr3", attr3);
    params.put("attr4", attr4);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/vip/getVipPriceList",
        params, callback);
  }

  /**
   * GET to vip/getMyVipList with the user_id/token pair; is_expired is the caller's string, put in
   * unchanged.
   */
  public static void getMyVipList(String user_id, String token, String sign, String is_expired,
      NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    params.put("is_expired", is_expired);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/vip/getMyVipList",
        params, callback);
  }

  /**
   * vip课程列表
   */
  public static void getVipCourseList(String province_id, String exam_type, String sign,
      String pid, NewUrlCallback callback) {
    // User-free GET to vip/getVipCourseList with province_id, exam_type and pid.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("province_id", province_id);
    params.put("exam_type", exam_type);
    params.put("sign", sign);
    params.put("pid", pid);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/vip/getVipCourseList",
        params, callback);
  }

  /**
   * vip课程详情
   */
  public static void getVipCourseInfo(String course_id, String sign, String user_id,
      NewUrlCallback callback) {
    // GET to vip/getVipCourseInfo with course_id, sign and user_id.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("course_id", course_id);
    params.put("sign", sign);
    params.put("user_id", user_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/vip/getVipCourseInfo",
        params, callback);
  }

  /**
   * vip 子板块列表
   */
  public static void getVipSubModuleList(String user_id, String token, String seg_id, String sign,
      String page, String pid, NewUrlCallback callback) {
    // GET to vip/getVipSubModuleList for a seg_id with page and pid.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("seg_id", seg_id);
    params.put("sign", sign);
    params.put("page", page);
    params.put("pid", pid);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/vip/getVipSubModuleList",
        params, callback);
  }

  /**
   * vip 子板块列表（电子书籍）
   */
  public static void getVipSubModuleListBook(String user_id, String token, String seg_id,
      String sign, String page, String file_pid, NewUrlCallback callback) {
    // Same URL as getVipSubModuleList; file_pid takes the place of pid, so each of these two maps
    // carries one parent key or the other, not both.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("seg_id", seg_id);
    params.put("sign", sign);
    params.put("page", page);
    params.put("file_pid", file_pid);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/vip/getVipSubModuleList",
        params, callback);
  }

  /**
   * Three-key GET to notice/syncNotice.
   */
  public static void syncNotice(String user_id, String token, String sign,
      NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/notice/syncNotice", params, callback);
  }

  /**
   * GET to notice/getNoticeCount with app_module and the exam_type, exam_level and province_id
   * selection.
   */
  public static void getNoticeCount(String user_id, String token, String app_module, String sign,
      String exam_type, String exam_level, String province_id, NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("app_module", app_module);
    params.put("sign", sign);
    params.put("exam_type", exam_type);
    params.put("exam_level", exam_level);
    params.put("province_id", province_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/notice/getNoticeCount",
        params, callback);
  }


  /**
   * Paged GET to notice/getNoticeList filtered by notice_type, course_id and the exam selection
   * keys.
   */
  public static void getNoticeList(String user_id, String token, String notice_type, String sign,
      String page, String course_id, String exam_type, String exam_level, String province_id,
      NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("notice_type", notice_type);
    params.put("sign", sign);
    params.put("page", page);
    params.put("notice_type", notice_type);
    params.put("course_id", course_id);
    params.put("exam_type", exam_type);
    params.put("exam_level", exam_level);
    params.put("province_id", province_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/notice/getNoticeList", params, callback);
  }

  /**
   * GET to notice/getNoticeInfo for a notice_id, with the user_id/token pair.
   */
  public static void getNoticeInfo(String user_id, String token, String notice_id, String sign,
      NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("notice_id", notice_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/notice/getNoticeInfo", params, callback);
  }

  /**
   * Marks a notice read by GET to notice/setNoticeRead, using the same four keys as getNoticeInfo.
   */
  public static void setNoticeRead(String user_id, String token, String notice_id, String sign,
      NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("notice_id", notice_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGet("https://mapi.study-portal.example/api/notice/setNoticeRead",
        params, callback);
  }

  /**
   * GET to notice/setModuleNoticeRead with module_id and notice_type.
   */
  public static void setModuleNoticeRead(String user_id, String token, String module_id,
      String sign, String notice_type, NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("module_id", module_id);
    params.put("sign", sign);
    params.put("notice_type", notice_type);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/notice/setModuleNoticeRead", params,
            callback);
  }

  /**
   * GET to notice/setMockNoticeRead with paper_id where getNoticeInfo has notice_id.
   */
  public static void setMockNoticeRead(String user_id, String token, String paper_id, String sign,
      NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("token", token);
    params.put("paper_id", paper_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/notice/setMockNoticeRead", params, callback);
  }

  /**
   * Two-key GET, article_id and sign, to article/getArticleInfo.
   */
  public static void getArticleInfo(String article_id, String sign, NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("article_id", article_id);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/article/getArticleInfo", params, callback);
  }

  /**
   * User-free paged GET to article/getArticleList with region, pid, exam_year and category_id
   * filters; eight keys in all.
   */
  public static void getArticleList(String exam_type, String sign, String page,
      String province_id, String city_id, String pid, String exam_year,
      String category_id, NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("exam_type", exam_type);
    params.put("sign", sign);
    params.put("page", page);
    params.put("province_id", province_id);
    params.put("city_id", city_id);
    params.put("pid", pid);
    params.put("exam_year", exam_year);
    params.put("category_id", category_id);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/article/getArticleList", params, callback);
  }


  /**
   * Sends an empty map, not even sign, by GET to article/getAttrFieldDict; it is the one request
   * method whose map gets no entries.
   */
  public static void getAttrFieldDict(NewUrlCallback callback) {
    TreeMap<String, String> params = new TreeMap<>();
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/article/getAttrFieldDict", params, callback);
  }

  /**
   * 提取页面对应的广告
   *
   * @param user_id 用户id
   * @param app_page_id app页面的id
   * @param exam_type 所选考试专业
   * @param province_id 所选省份
   * @param city_id 所选地级市
   * @param job_id 工作岗位id
   * @param subject_id 考试科目id
   */

  public static void getPageAdList(String user_id, String app_page_id, String exam_type,
      String province_id,
      String exam_level, String city_id, String job_id, String subject_id, String other_ad_paras,
      String sign,
      NewUrlCallback callback) {

    // Ten-key GET to ad/getPageAdList; other_ad_paras is a single string the caller builds, passed
    // on unchanged.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("user_id", user_id);
    params.put("app_page_id", app_page_id);
    params.put("exam_type", exam_type);
    params.put("province_id", province_id);
    params.put("exam_level", exam_level);
    params.put("city_id", city_id);
    params.put("job_id", job_id);
    params.put("subject_id", subject_id);
    params.put("other_ad_paras", other_ad_paras);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/ad/getPageAdList", params, callback);
  }

  /**
   * 广告检查
   *
   * @param adCode 广告类型
   * @param sign 签名
   */
  public static void adCheck(String adCode, String sign, NewUrlCallback callback) {
    // The adCode argument is sent under key type, so no field named adCode appears in the request.
    TreeMap<String, String> params = new TreeMap<>();
    params.put("type", adCode);
    params.put("sign", sign);
    HttpFactroy.getUrlType(HttpFactroy.VOLLEY)
        .doGet("https://mapi.study-portal.example/api/ad/adCheck", params, callback);
  }

}
