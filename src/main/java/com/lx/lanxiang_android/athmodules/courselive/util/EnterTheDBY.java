/*
 * Decides how to open a course: online through one of two asynchronous authorization requests, or
 * offline from a local download. sendPlayer sends room types "10" and "11" to
 * getCCEnterRoomAuthInfo, which hands the parsed auth info to setPlayStates. All other types go to
 * getEnterRoomAuthInfoUrl, which fetches an entry URL and then queries that URL for the room
 * status before starting a player Activity or showing a toast. sendPlayBack checks for a download
 * first and picks a cache player by course type; inDbRoom matches the shared download task list by
 * room id and falls back to the online paths when nothing matches. A single shared instance holds
 * the Context and SPUtils set by init, so init must run before any other public method.
 */
package com.lx.lanxiang_android.athmodules.courselive.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lanberio.common.DBYHelper;
import com.lanberio.util.LanbeRioClient;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyHuiActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.AllTaskDownloadBean;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CCAuthInfo;
import com.lx.lanxiang_android.athmodules.mycourse.util.DownloadTaskManager;
import com.lx.lanxiang_android.athmodules.mycourse.util.EnterPlayerManager;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewLiveActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewPlayOfflineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewPlayOnlineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.PlayOfflineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.CustomizedLiveActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.PlayOnlineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.specplayback.SpacPlayActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.ChaoGeConstant;
import com.lx.lanxiang_android.athtools.utils.GlobalTools;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.bokecc.download.DownLoadManager;
import com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadDBController;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterTheDBY {

    /**
     * Eagerly built shared instance. Every field below belongs to it, so the context and click_url
     * are whatever the most recent caller left behind.
     */
    private static EnterTheDBY enterTheDBY = new EnterTheDBY();
    private String TAG = "dby";
    /**
     * Used to start every Activity and toast. It stays null until init runs, and each init call
     * replaces it for all callers.
     */
    private Context context;
    private SPUtils spUtils;
    /**
     * Set once, when the shared instance is built at class initialization. Nothing in this class
     * updates it, so every launched player gets this same "time" extra rather than the time of the
     * click.
     */
    public String startTime = TimerUtils.getTime();
    /**
     * Fetched once, when the shared instance is built. This class never fetches it again, so
     * inDbRoom always searches whatever this one reference holds.
     */
    public final List<TaskBean> downloadTasks = TasksManager.getImpl().getAllDownloadTask();
    /**
     * Written only inside the inDbRoom loop, with the URL of the last matching task. It is read
     * only when that loop found a match in the same call, so an old value is never consulted.
     */
    private String click_url;

    /**
     * 绑定申请播放状态实体Bean
     */
    private void setPlayStates(MyCourseSubBeans.DataBean dataBean, CCAuthInfo mcAuthInfo) {
        // Only "10" and "11" are handled, and any other room type does nothing. A switch on a null
        // String throws NullPointerException, so the room type must be set.
        switch (dataBean.getRoom_type()) {
            case "10":
                //回放录制状态
                if (TextUtils.equals("10", dataBean.getCc_lubo_record_status())) {
                    EnterPlayerManager.getEnterPlayerManager().init(context).doPlayBackLogin(dataBean, mcAuthInfo);
                    //直播中
                } else if ("1".equals(dataBean.getCc_live_status())) {
                    // A live room is entered with the CC auth info, and a play type of "1" is then
                    // reported through update without waiting for the player.
                    EnterPlayerManager.getEnterPlayerManager().init(context).doLiveLogin(dataBean, mcAuthInfo);
                    //上报播放状态
                    update(dataBean.getId(), "1");
                    //回放生成中
                } else if ("2".equals(dataBean.getCc_live_status())) {
                    if (!TextUtils.equals("10", dataBean.getCc_lubo_record_status())) {
                        ToastUtils.showToast(context, "回放生成中请稍后~");
                    }
                    //直播结束
                } else if ("4".equals(dataBean.getCc_live_status())) {
                    // Live statuses not listed here, such as "3", fall through without any toast
                    // or player.
                    ToastUtils.showToast(context, "直播已结束");
                    //直播未开始
                } else if ("0".equals(dataBean.getCc_live_status())) {
                    ToastUtils.showToast(context, "直播还未开始");
                }
                break;
            //视频点播
            case "11":
                // On-demand video needs only the course bean. The auth info fetched earlier is not
                // passed on.
                EnterPlayerManager.getEnterPlayerManager().init(context).doPlayBackVod(dataBean);
                break;

        }
    }

    /**
     * 获取CC进入房间的鉴权信息
     */
    private void getCCEnterRoomAuthInfo(MyCourseSubBeans.DataBean dataBean) {
        // The TreeMap keeps keys sorted. The same three values go both into the signature and into
        // the request, so changing one without the other would make the signature not match.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("course_id", dataBean.getId());
        String[] paramsName = new String[]{"user_id", "token", "course_id"};
        final String sign = PhoneInfo.getSign(paramsName, params);
        // The request is asynchronous, and setPlayStates runs in the success callback. Nothing
        // happens on this thread after the call.
        Obtain.getCCEnterRoomAuthInfo(spUtils.getUserID(), spUtils.getUserToken(), dataBean.getId(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    // Any exception from checking the result, parsing it into CCAuthInfo or
                    // dispatching in setPlayStates is caught and only printed, so the user sees no
                    // message.
                    GlobalTools.checkResult(result);
                    CCAuthInfo mcAuthInfo = JSON.parseObject(result, CCAuthInfo.class);
                    setPlayStates(dataBean, mcAuthInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so the tap produces no visible effect.
            @Override
            public void error(int status, String msg) {

            }
        });
    }


    /**
     * 上报播放状态
     */
    private void update(String courseId, String playType) {
        // Reports how far a course has been played. The ratio is always "0" here, and play_type
        // says which kind of play started ("1" from both live paths).
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("course_id", courseId);
        params.put("play_ratio", "0");
        params.put("play_type", playType);

        String[] paramsName = new String[]{"user_id", "token", "course_id", "play_ratio", "play_type"};
        String sign = PhoneInfo.getSign(paramsName, params);
        // Fire-and-forget: both callbacks are empty, so a failed report is neither retried nor
        // shown.
        Obtain.updateUserPlayRatio(spUtils.getUserID(), spUtils.getUserToken(), courseId,
                "0", playType, sign, "0", "0", new NewUrlCallback() {
                    @Override
                    public void success(String result) {

                    }

                    @Override
                    public void error(int status, String msg) {
                    }
                });

    }


    /**
     * 播放
     */
    private void getEnterRoomAuthInfoUrl(MyCourseSubBeans.DataBean dataBean) {
        // Two chained requests. The first, signed like getCCEnterRoomAuthInfo, returns an entry
        // URL in "data" when its status is "0". The second fetches that URL and reads a room
        // status that selects the live player, the recorded player or a toast.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("course_id", dataBean.getId());
        String[] paramsName = new String[]{"user_id", "token", "course_id"};
        final String sign = PhoneInfo.getSign(paramsName, params);
        Obtain.getEnterRoomAuthInfoUrl(spUtils.getUserID(), spUtils.getUserToken(), dataBean.getId(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "status" is missing. It is caught below,
                    // so a malformed reply is only printed.
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        // The entry URL is passed unchanged as the "jurl" extra to every player
                        // this method starts.
                        String data = jsonObject.getString("data");
                        // The second request sends no parameters. This map hides the outer params,
                        // which are only used to sign the first request.
                        TreeMap<String, String> params = new TreeMap<>();
                        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(data, params, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A reply without "status" shows the failure toast. Only a
                                    // present status reaches the player choice.
                                    if (jsonObject.has("status")) {
                                        String status = jsonObject.getString("status");
                                        /**
                                         * 2：直播 3：录播 1：未直播
                                         */
                                        if (status.equals("2")) {
                                            // Status "2" (live): room type "5" opens
                                            // NewLiveActivity; any type other than "1" opens
                                            // CustomizedLiveActivity with a begin_time extra; type
                                            // "1" starts no Activity.
                                            if ("5".equals(dataBean.getRoom_type())) {
                                                Intent intentDianboLive = new Intent(context, NewLiveActivity.class);
                                                intentDianboLive.putExtra("roomid", dataBean.getZhibo_url());
                                                intentDianboLive.putExtra("jurl", data);
                                                intentDianboLive.putExtra("course_id", dataBean.getId());
                                                intentDianboLive.putExtra("course_name", dataBean.getCourse_name());
                                                intentDianboLive.putExtra("time", startTime);
                                                intentDianboLive.putExtra("hands_up", dataBean.getIs_allow_hands_up());
                                                intentDianboLive.putExtra("playBean", dataBean);
                                                context.startActivity(intentDianboLive);
                                            } else if (!dataBean.getRoom_type().equals("1")) {
                                                Intent intentLive = new Intent(context, CustomizedLiveActivity.class);
                                                intentLive.putExtra("roomid", dataBean.getZhibo_url());
                                                intentLive.putExtra("jurl", data);
                                                intentLive.putExtra("course_id", dataBean.getId());
                                                intentLive.putExtra("course_name", dataBean.getCourse_name());
                                                intentLive.putExtra("time", startTime);
                                                intentLive.putExtra("hands_up", dataBean.getIs_allow_hands_up());
                                                intentLive.putExtra("begin_time", dataBean.getBegin_time());
                                                intentLive.putExtra("playBean", dataBean);
                                                context.startActivity(intentLive);
                                            }
                                            // Runs for every live status, including room type "1",
                                            // where no Activity was started.
                                            update(dataBean.getId(), "1");
                                        } else if (status.equals("3")) {
                                            // Status "3" (recorded): an empty or "0" is_col_course
                                            // uses a normal playback screen, and any other value
                                            // uses SpacPlayActivity.
                                            if (TextUtils.isEmpty(dataBean.getIs_col_course()) || dataBean.getIs_col_course().equals("0")) {
                                                String roomId = dataBean.getZhibo_url();
                                                if (dataBean.getRoom_type().equals("5")) {
                                                    // The domain switch on the DBYHelper singleton
                                                    // happens only on the room type "5" recorded path,
                                                    // before NewPlayOnlineActivity starts.
                                                    DBYHelper.getInstance().switchDomain(true);
                                                    Intent intent = new Intent(context, NewPlayOnlineActivity.class);
                                                    intent.putExtra("roomId", roomId);
                                                    intent.putExtra("course_id", dataBean.getId());
                                                    intent.putExtra("course_name", dataBean.getCourse_name());
                                                    intent.putExtra("pid", dataBean.getPid());
                                                    intent.putExtra("jurl", data);
                                                    intent.putExtra("time", startTime);
                                                    intent.putExtra("playOnline", dataBean);
                                                    context.startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(context, PlayOnlineActivity.class);
                                                    intent.putExtra("roomId", roomId);
                                                    intent.putExtra("course_id", dataBean.getId());
                                                    intent.putExtra("course_name", dataBean.getCourse_name());
                                                    intent.putExtra("pid", dataBean.getPid());
                                                    intent.putExtra("jurl", data);
                                                    intent.putExtra("time", startTime);
                                                    // This is the only launch that passes switch_flag.
                                                    intent.putExtra("switch_flag", dataBean.getSwitch_flag());
                                                    intent.putExtra("playOnline", dataBean);
                                                    context.startActivity(intent);
                                                }
                                            } else {
                                                String roomId = dataBean.getZhibo_url();
                                                Intent intent = new Intent(context, SpacPlayActivity.class);
                                                intent.putExtra("roomId", roomId);
                                                intent.putExtra("course_id", dataBean.getId());
                                                intent.putExtra("course_name", dataBean.getCourse_name());
                                                intent.putExtra("pid", dataBean.getPid());
                                                intent.putExtra("time", startTime);
                                                intent.putExtra("sec_title", dataBean.getCol_second_title());
                                                intent.putExtra("jurl", data);
                                                // The room type extra is always "5" on this path,
                                                // whatever the bean's own room type is.
                                                intent.putExtra("room_type", "5");
                                                context.startActivity(intent);
                                            }
                                        } else if (status.equals("1")) {
                                            // Status "1" means not yet live. Any other value, such
                                            // as "4", falls to the conversion toast below.
                                            ToastUtils.showfToast(context, "该课程还未直播~");
                                        } else {
                                            ToastUtils.showfToast(context, "课程回放转换中~");
                                        }
                                    } else {
                                        ToastUtils.showfToast(context, "课程信息获取失败~");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A failed second request is ignored, like the first.
                            @Override
                            public void error(int status, String msg) {

                            }
                        });
                    } else {
                        // When the first reply's status is not "0", the server's message is shown.
                        // getString throws here when "message" is missing, and that exception is
                        // caught below.
                        String msg = jsonObject.getString("message");
                        Toast.makeText(context, msg + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int status, String msg) {

            }
        });

    }


    /**
     * 获取播放的单例
     *
     * @return enterTheDBY
     */
    public static EnterTheDBY getEnterTheDBY() {
        // Returns the instance created at class load, unchanged by init.
        return enterTheDBY;
    }


    /**
     * 初始化方法
     *
     * @param context 上下文
     */
    public EnterTheDBY init(Context context) {
        // Replaces the context for every holder of the shared instance and builds a new SPUtils
        // from it. It returns the shared instance, so calls can be chained as
        // init(context).sendPlayer(bean).
        this.context = context;
        spUtils = new SPUtils(context);
        return enterTheDBY;
    }

    /**
     * 判断类型
     *
     * @param bean 课程详情
     */
    public void sendPlayer(MyCourseSubBeans.DataBean bean) {
        // Types "10" and "11" go through CC authorization, and every other type goes through the
        // Valsafen entry URL.
        switch (bean.getRoom_type()) {
            case "10":
            case "11":
                getCCEnterRoomAuthInfo(bean);
                break;
            default:
                getEnterRoomAuthInfoUrl(bean);
                break;
        }
    }

    /**
     * 播放离线缓存
     *
     * @param bean 课程详情
     */
    public void sendPlayBack(MyCourseSubBeans.DataBean bean) {
        // The download check runs against APP.context, not the context set by init. Only the
        // course type picks the cache player.
        int courseType = CourseTypeUtils.getInstance().getCourseType(bean);
        boolean isDownload = DownloadTaskManager.getDownloadTaskManager().init(APP.context).isDownload(bean);
        if (isDownload) {
            // A downloaded course whose type is none of these three constants does nothing.
            switch (courseType) {
                //多贝课程&&是否有缓存
                case Constants.PLAYMODEDB:
                    inDbRoom(bean);
                    break;
                case Constants.PLAYMODECCPLAY:
                    // The cache task is found by course id plus the current download URL. null
                    // means the stored task was saved under a different URL, so the user is asked
                    // to delete and download again.
                    String downloadUrl = CourseTypeUtils.getInstance().getDownloadUrl(bean);
                    com.lx.lanxiang_android.bokecc.download.DownLoadBean info = DownLoadManager.getInstance().findTask(bean.getId(), downloadUrl);
                    if (info != null) {
                        EnterPlayerManager.getEnterPlayerManager().init(context).doCCPlayCache(info.getPath(), bean.getCourse_name(), bean.getBegin_time());
                    } else {
                        ToastUtils.showToast(context, "课程资源已更新，请删除缓存重新下载");
                    }
                    break;
                //新 CC课程
                case Constants.PLAYMODECCVOD:
                    // A course can hold both Valsafen and CC caches. The Valsafen cache is preferred
                    // when a room id exists and that cache is present.
                    if (!TextUtils.isEmpty(bean.getValsafen_room_id())) {
                        // The Valsafen cache is used only when getDbCache reports it for this room
                        // id. Otherwise play falls to the CC vod cache.
                        if (DownloadTaskManager.getDownloadTaskManager().getDbCache(bean.getValsafen_room_id())) {
                            inDbRoom(bean);
                        } else {
                            //CC课程
                            AllTaskDownloadBean allTaskDownloadBean = new AllTaskDownloadBean();
                            // The Zhibo URL is passed as the vid for the local lookup. The fields
                            // of the stored download record are copied into the bean that
                            // doCCVodCache takes.
                            DownLoadBean downLoadBeanByVid = VodDownloadDBController.getDownLoadBeanByVid(bean.getZhibo_url());
                            allTaskDownloadBean.setLogoPath(downLoadBeanByVid.getLogoPath());
                            allTaskDownloadBean.setCourseTitle(downLoadBeanByVid.getTitle());
                            allTaskDownloadBean.setMarqueeData(downLoadBeanByVid.getMarqueeData());
                            allTaskDownloadBean.setVideoId(downLoadBeanByVid.getVideoId());
                            allTaskDownloadBean.setFormat(downLoadBeanByVid.getFormat());
                            allTaskDownloadBean.setCourseId(downLoadBeanByVid.getCg_courseid());
                            EnterPlayerManager.getEnterPlayerManager().init(context).doCCVodCache(allTaskDownloadBean);
                        }
                    } else {
                        //CC课程
                        AllTaskDownloadBean allTaskDownloadBean = new AllTaskDownloadBean();
                        // Same CC cache launch as above, for courses with no Valsafen room id.
                        DownLoadBean downLoadBeanByVid = VodDownloadDBController.getDownLoadBeanByVid(bean.getZhibo_url());
                        allTaskDownloadBean.setLogoPath(downLoadBeanByVid.getLogoPath());
                        allTaskDownloadBean.setCourseTitle(downLoadBeanByVid.getTitle());
                        allTaskDownloadBean.setMarqueeData(downLoadBeanByVid.getMarqueeData());
                        allTaskDownloadBean.setVideoId(downLoadBeanByVid.getVideoId());
                        allTaskDownloadBean.setFormat(downLoadBeanByVid.getFormat());
                        allTaskDownloadBean.setCourseId(downLoadBeanByVid.getCg_courseid());
                        EnterPlayerManager.getEnterPlayerManager().init(context).doCCVodCache(allTaskDownloadBean);
                    }

                    break;
            }
        } else {
            // Not downloaded: types "10" and "11" always go online. Otherwise is_dianbo "0" or an
            // empty value goes online, and any other value, for example "1", opens MyHuiActivity.
            if ("10".equals(bean.getRoom_type()) || "11".equals(bean.getRoom_type())) {
                // Calling init again with the same context changes nothing but the SPUtils
                // instance.
                getEnterTheDBY().init(context).sendPlayer(bean);
            } else {
                if ("0".equals(bean.getIs_dianbo())) {
                    getEnterTheDBY().init(context).sendPlayer(bean);
                } else {
                    if (!TextUtils.isEmpty(bean.getIs_dianbo())) {
                        //APPKEY
                        Intent intent = new Intent(context, MyHuiActivity.class);
                        // appKey and partner are fixed strings. Nickname and uid come from the
                        // SPUtils built in init.
                        intent.putExtra("appKey", "YOUR_APP_KEY");
                        intent.putExtra("nickname", spUtils.getNickName());
                        intent.putExtra("partner", "YOUR_PARTNER_ID");
                        intent.putExtra("roomId", bean.getZhibo_url());
                        intent.putExtra("uid", spUtils.getUserID());
                        intent.putExtra("title", bean.getCourse_name());
                        context.startActivity(intent);
                    } else {
                        getEnterTheDBY().init(context).sendPlayer(bean);
                    }
                }
            }
        }
    }

    private void inDbRoom(MyCourseSubBeans.DataBean bean) {
        // With no download tasks at all, the method skips matching and goes to the online fallback
        // at the end.
        int size = downloadTasks.size();
        if (size != 0) {
            //多贝本地Path
            String path = "";
            boolean playFlag = false;
            // The loop has no break, so when several tasks match, path and click_url come from the
            // last one.
            for (int i = 0; i < downloadTasks.size(); i++) {
                String url = downloadTasks.get(i).getUrl();
                // Room id from the task URL: take everything from the last "/", then remove
                // ".zip", "/" and "_v". For ".../abc_v.zip" this gives "/abc_v.zip" and then
                // "abc". replace removes every "_v", not only a trailing one.
                int index = url.lastIndexOf("/");
                String roomid = url.substring(index).replace(".zip", "").replace("/", "").replace("_v", "");

                // A non-empty Valsafen room id takes precedence. Only when it is empty is the task
                // matched against the Zhibo URL instead.
                if (!TextUtils.isEmpty(bean.getValsafen_room_id())) {
                    if (roomid.equals(bean.getValsafen_room_id())) {
                        playFlag = true;
                        path = downloadTasks.get(i).getPath();
                        click_url = url;
                    }
                } else {
                    if (roomid.equals(bean.getZhibo_url())) {
                        playFlag = true;
                        path = downloadTasks.get(i).getPath();
                        click_url = url;

                    }
                }
            }

            //多贝地址区分
            try {
                // The SDK's static save path is picked from where the matched file lives. Paths
                // inside the app package use DPATH, and anything else uses the shared "lanberio"
                // folder. The value is process-wide, so it stays in effect for later offline plays
                // too.
                if (path.contains("com.lx.lanxiang_android")) {
                    LanbeRioClient.savePath = ChaoGeConstant.DPATH;
                } else {
                    LanbeRioClient.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lanberio" + File.separator;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while choosing falls back to the same shared "lanberio" folder, so
                // savePath is always set before a player starts.
                LanbeRioClient.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lanberio" + File.separator;
            }
            //播放
            if (playFlag) {
                // The offline room key is the id plus "_v", so room "abc" gives "abc_v". A
                // non-empty Valsafen room id replaces the Zhibo URL here, matching the lookup order
                // in the loop.
                String zhiboURL = bean.getZhibo_url() + "_v";
                if (!TextUtils.isEmpty(bean.getValsafen_room_id())) {
                    zhiboURL = bean.getValsafen_room_id() + "_v";
                }
                // Read only on the path where neither room type is "5".
                String isShareVideo = bean.getIs_share_video();
                // The Valsafen room type is checked before the general room type. Both "5" paths
                // open the new offline player, and pass "is_col_course" only when that flag is set
                // and not "0".
                if ("5".equals(bean.getValsafen_room_type())) {
                    if (TextUtils.isEmpty(bean.getIs_col_course()) || bean.getIs_col_course().equals("0")) {
                        NewPlayOfflineActivity.startCustomizedOffinePlayBackActivity(context, zhiboURL, bean.getId(), "1", bean.getCourse_name(), startTime, "");
                    } else {
                        NewPlayOfflineActivity.startCustomizedOffinePlayBackActivity(context, zhiboURL, bean.getId(), "1", bean.getCourse_name(), startTime, "is_col_course");
                    }
                } else {
                    // Reached only when the Valsafen room type is not "5". The general room type
                    // gets the same "5" test and the same new offline player.
                    if (bean.getRoom_type().equals("5")) {
                        if (TextUtils.isEmpty(bean.getIs_col_course()) || bean.getIs_col_course().equals("0")) {
                            NewPlayOfflineActivity.startCustomizedOffinePlayBackActivity(context, zhiboURL, bean.getId(), "1", bean.getCourse_name(), startTime, "");
                        } else {
                            NewPlayOfflineActivity.startCustomizedOffinePlayBackActivity(context, zhiboURL, bean.getId(), "1", bean.getCourse_name(), startTime, "is_col_course");
                        }
                    } else {
                        // A non-empty is_share_video other than "0" plays the suffixed key with
                        // flag "1". Like the "_v" branch below, it starts from APP.context rather
                        // than the init context.
                        if (!TextUtils.isEmpty(isShareVideo) && !isShareVideo.equals("0")) {
                            PlayOfflineActivity.startCustomizedOffinePlayBackActivity(APP.context, zhiboURL, bean.getId(), "1", bean.getCourse_name(), startTime, "1");
                        } else {
                            // click_url still contains "_v" when the downloaded file was a "_v"
                            // package, so the suffixed key and flag "1" are used. For
                            // ".../abc.zip" the bare id "abc" and flag "0" are used.
                            if (click_url.contains("_v")) {
                                PlayOfflineActivity.startCustomizedOffinePlayBackActivity(APP.context, zhiboURL, bean.getId(), "1", bean.getCourse_name(), startTime, "1");
                            } else {
                                // Without "_v" in the file name the raw id is passed with no
                                // suffix, the Valsafen room id again taking precedence over the
                                // Zhibo URL.
                                if (!TextUtils.isEmpty(bean.getValsafen_room_id())) {
                                    PlayOfflineActivity.startCustomizedOffinePlayBackActivity(context, bean.getValsafen_room_id(), bean.getId(), "1", bean.getCourse_name(), startTime, "0");
                                } else {
                                    PlayOfflineActivity.startCustomizedOffinePlayBackActivity(context, bean.getZhibo_url(), bean.getId(), "1", bean.getCourse_name(), startTime, "0");
                                }
                            }
                        }
                    }
                }

            } else {
                // There is no local match, so play falls back to online. As in sendPlayBack, an
                // is_dianbo value of "0", or an empty one, goes online.
                if ("10".equals(bean.getRoom_type()) || "11".equals(bean.getRoom_type())) {
                    getEnterTheDBY().init(context).sendPlayer(bean);
                } else {
                    // Unlike sendPlayBack, this checks emptiness in the same condition, with the
                    // same result: "0" or empty goes online, and any other value opens
                    // MyHuiActivity.
                    if ("0".equals(bean.getIs_dianbo()) || TextUtils.isEmpty(bean.getIs_dianbo())) {
                        getEnterTheDBY().init(context).sendPlayer(bean);
                    } else {
                        //APPKEY
                        Intent intent = new Intent(context, MyHuiActivity.class);
                        // Same MyHuiActivity launch and extras as in sendPlayBack.
                        intent.putExtra("appKey", "YOUR_APP_KEY");
                        intent.putExtra("nickname", spUtils.getNickName());
                        intent.putExtra("partner", "YOUR_PARTNER_ID");
                        intent.putExtra("roomId", bean.getZhibo_url());
                        intent.putExtra("uid", spUtils.getUserID());
                        intent.putExtra("title", bean.getCourse_name());
                        context.startActivity(intent);
                    }
                }
            }
        } else {
            // The task list was empty. This uses the same online-or-MyHuiActivity choice as the
            // no-match branch above.
            if ("10".equals(bean.getRoom_type()) || "11".equals(bean.getRoom_type())) {
                getEnterTheDBY().init(context).sendPlayer(bean);
            } else {
                if ("0".equals(bean.getIs_dianbo()) || TextUtils.isEmpty(bean.getIs_dianbo())) {
                    getEnterTheDBY().init(context).sendPlayer(bean);
                } else {
                    //APPKEY
                    Intent intent = new Intent(context, MyHuiActivity.class);
                    intent.putExtra("appKey", "YOUR_APP_KEY");
                    intent.putExtra("nickname", spUtils.getNickName());
                    intent.putExtra("partner", "YOUR_PARTNER_ID");
                    intent.putExtra("roomId", bean.getZhibo_url());
                    intent.putExtra("uid", spUtils.getUserID());
                    intent.putExtra("title", bean.getCourse_name());
                    context.startActivity(intent);
                }
            }
        }
    }


}
