/*
 * Holds the relative request paths, absolute base URLs, URL format templates and a few flag
 * strings used to build network requests. Relative paths carry no host, while the report URLs are
 * already absolute, each formed by joining a private base with a suffix. The two watermark
 * templates take six format arguments in the order roomId, accountId, hdToken, sign, docId,
 * pageNo, where sign and pageNo are %d and need integer values, or String.format throws. Most
 * fields are final constants, but several are plain mutable statics that can be reassigned at
 * runtime.
 */
package com.bokecc.sdk.mobile.live.data.net.request;

/**
 * Declared final so it cannot be subclassed; every member is static, so no instance state exists.
 */
public final class ApiPaths {

  /**
   * Not final: any code that can see this field may replace the path, and later readers get the
   * last value stored.
   */
  public static String LOTTERY_STUDENT_STATUS_PATH = "/api/lottery/student/status";
  /**
   * Relative path; a host must be joined in front before a request is sent.
   */
  public static final String CALLBACK_LOGIN_PATH = "/api/callback/login";
  public static final String RECORD_VOD_PATH = "/api/record/vod";
  /** 获取回放章节信息 */
  public static final String PRACTICE_REPLAY_INFO_PATH = "/api/v1/practice/replay/info";
  /** 获取回放规则 */
  public static final String REPLAY_RULE_PATH = "/api/replay/rule";
  /** 获取回放聊天表情 */
  public static String REPLAY_CHAT_EMOJI_PATH = "/replay/chat/emoji";
  /** 从新版数据服务获取回放信息,章节信息 */
  public static final String REPLAY_INFO_V2_PATH = "/api/view/replay/v2/info";
  /**
   * Sits under the same replay v2 prefix as REPLAY_INFO_V2_PATH and REPLAY_DRAW_RANGE_PATH, so the
   * three share one host.
   */
  public static final String REPLAY_CHATQA_INFO_PATH = "/api/view/replay/v2/chatqa/info";
  /** 获取回放白板数据 */
  public static final String REPLAY_DRAW_RANGE_PATH = "/api/view/replay/v2/draw/range";
  /**
   * Relative path without the view/replay v2 segment used by the neighbouring replay paths.
   */
  public static final String REPLAY_MARK_SEARCH_PATH = "/api/replay/mark/search";
  // 直播水印图片签名
  public static final String LIVE_WATERMARK_SIGN_URL = "https://live-watermark.livehost.example" +
      "/watermark/sign/mark" + "?roomId=%s&accountId=%s&hdToken=%s&sign=%d&docId=%s&pageNo=%d";

  // 回放水印图片签名
  public static final String REPLAY_WATERMARK_SIGN_URL =
      "https://replay-watermark.livehost.example" + "/watermark/sign/mark"
          + "?roomId=%s&accountId=%s&hdToken=%s&sign=%d&docId=%s&pageNo=%d";

  /** 调查问卷信息 */
  public static final String QUESTIONNAIRE_INFO_PATH = "/api/questionnaire/info";
  /** 提交调查问卷 */
  public static final String QUESTIONNAIRE_SUBMIT_PATH = "/api/questionnaire/submit";
  /** 调查问卷统计信息 */
  public static final String QUESTIONNAIRE_STATIS_INFO_PATH = "/api/questionnaire/statis/info";
  /** 章节测试信息 */
  public static final String PRACTICE_INFO_PATH = "/api/practice/info";
  /** 提交章节测试答案 */
  public static final String PRACTICE_SUBMIT_PATH = "/api/practice/submit";
  /** 获取测试统计信息 */
  public static final String PRACTICE_STATIS_PATH = "/api/practice/statis";
  /** 获取测试排名信息 */
  public static final String PRACTICE_RANKING_PATH = "/api/practice/ranking";
  /**
   * 新版数据统计（日志上报）
   */
  private static final String REPORT_BASE_URL = "https://report.livehost.example/";

  /**
   * The base ends with a slash and each suffix starts without one, so the joined URL has exactly
   * one separator; REPORT_BASE_URL is a compile-time constant, so it is set before this line is
   * evaluated.
   */
  public static final String REPORT_LIVE_LOGIN_URL = REPORT_BASE_URL + "report/live/login";

  public static final String REPORT_LIVE_PLAY_URL = REPORT_BASE_URL + "report/live/play";

  /**
   * Live counterpart of REPORT_REPLAY_HEARTBEAT_URL; the live and replay groups differ only in the
   * live or replay segment.
   */
  public static final String REPORT_LIVE_HEARTBEAT_URL = REPORT_BASE_URL + "report/live/heartbeat";

  /**
   * Replay counterparts of the three live report URLs above, built from the same base.
   */
  public static final String REPORT_REPLAY_LOGIN_URL = REPORT_BASE_URL + "report/replay/login";

  public static final String REPORT_REPLAY_PLAY_URL = REPORT_BASE_URL + "report/replay/play";

  public static final String REPORT_REPLAY_HEARTBEAT_URL =
      REPORT_BASE_URL + "report/replay/heartbeat";

  /**
   * Flags are strings, not ints, so values parsed from input must be compared with equals rather
   * than ==.
   */
  public static final String FLAG_ONE = "1";
  public static final String FLAG_TWO = "2";
  public static final String FLAG_THREE = "3";

  /**
   * Holds the same text as FLAG_TWO, so equals cannot tell the two apart.
   */
  public static final String FLAG_TWO_B = "2";

  /** view */
  public static final String VIEW_BASE_URL = "https://view.livehost.example";
  /** zeus */
  public static final String ZEUS_BASE_URL = "https://zeus.livehost.example";
  /** eva */
  public static final String EVA_BASE_URL = "https://eva.livehost.example";
  /** live watermark base url */
  private static final String LIVE_WATERMARK_BASE_URL = "https://live-watermark.livehost.example";
  /** replay watermark base url */
  private static final String REPLAY_WATERMARK_BASE_URL =
      "https://replay-watermark.livehost.example";

  /**
   * ROOM_API_PREFIX is API_PREFIX followed by /room; ROOM_LOGIN_PATH and ROOM_DOCS_PATH begin with
   * that same text written out in full.
   */
  private static final String API_PREFIX = "/api";
  private static final String ROOM_API_PREFIX = "/api/room";
  /** 直播登录接口 */
  public static final String ROOM_LOGIN_PATH = "/api/room/login";
  /** 获取 RTMP 流播放地址 */
  public static final String RTMP_PLAY_PATH = "/api/rtmp/play";
  /** 获取直播回放视频 */
  public static String LIVE_RECORD_PATH = "/api/live/record";
  /** 获取直播自动播放地址 */
  public static String LIVE_PLAY_PATH = "/api/live/play";

  /** 新版用户认证鉴权 */
  public static final String VIEW_INFO_PATH = "/api/view/info";
  /** 发送 DP 页面内容 */
  public static final String DP_PAGE_PATH = "/live/data/dp/page";
  /** 发送 DP 画板操作 */
  public static final String DP_DRAW_PATH = "/live/data/dp/draw";
  /** 获取直播间所有文档 */
  public static final String ROOM_DOCS_PATH = "/api/room/docs";
  /** 拉取直播间实时数据 */
  public static String LIVE_DATA_PATH = "/live/data";
  /** 获取直播间所有表情列表 */
  public static String CHAT_EMOJI_PATH = "/live/interaction/chat/emoji";
  /** 获取业务服务器当前时间 */
  public static final String LIVE_TIME_PATH = "/api/live/time";
  // 获取点名信息
  public static final String PUNCH_VIEWER_PATH = "/servlet/punch/viewer";
  // 签到提交
  public static final String PUNCH_COMMIT_PATH = "/servlet/punch/commit";
  //查看当前用户现有的幸运学生列表
  public static String LOTTERY_OWN_QUERY_PATH = "/api/lottery/query/own";
  //幸运学生收集
  public static String LOTTERY_COLLECT_PATH = "/api/lottery/collect";
}
