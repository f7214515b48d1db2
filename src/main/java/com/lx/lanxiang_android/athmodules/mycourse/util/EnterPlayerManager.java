/*
 * Opens the right player for a course lesson, either online or from a local download. Live and
 * replay lessons first log in through the live SDK with viewer credentials from CCAuthInfo, and
 * the player opens only in the success callback. On-demand lessons and cached live downloads start
 * their activities directly, passing intent extras. doDBCache handles task-manager downloads: it
 * picks the storage root, runs a membership check for "vip_" titles, and then jumpPlayOffline
 * opens one of two offline players once the resource exists and is unpacked. The shared instance
 * keeps the context, the course id and the last click time between calls, so init must run before
 * the methods that use context.
 */
package com.lx.lanxiang_android.athmodules.mycourse.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.lanberio.util.LanbeRioClient;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.beans.AllTaskDownloadBean;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CCAuthInfo;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewPlayOfflineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.PlayOfflineActivity;
import com.lx.lanxiang_android.athtools.utils.ChaoGeConstant;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.bokecc.activity.LivePlayActivity;
import com.lx.lanxiang_android.bokecc.activity.LocalReplayPlayActivity;
import com.lx.lanxiang_android.bokecc.activity.ReplayPlayActivity;
import com.lx.lanxiang_android.bokecc.download.FileUtil;
import com.lx.lanxiang_android.bokecc.vodmodule.play.SpeedPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONObject;

public class EnterPlayerManager {
    private Context context;
    private SPUtils spUtils;
    private String cg_course_id;
    /**
     * Time in ms of the last accepted doCCPlayCache call; the starting value 0 lets the first call
     * through.
     */
    private long currentTime = 0;
    private static EnterPlayerManager enterPlayerManager = new EnterPlayerManager();
    /**
     * Set by doDBCache and read by jumpPlayOffline, including later from the membership callback.
     */
    private Context mContext;

    public static EnterPlayerManager getEnterPlayerManager() {
        return enterPlayerManager;
    }

    public EnterPlayerManager init(Context context) {
        this.context = context;
        spUtils = new SPUtils(context);
        return enterPlayerManager;
    }

    /**
     * 博责云直播登录
     * */
    public void doLiveLogin(MyCourseSubBeans.DataBean data, CCAuthInfo ccAuthInfo) {
        // The room id is zhibo_url, and the viewer name, token and group come from the auth block.
        // A login error shows a toast with the SDK message. A failure while building the request,
        // such as missing auth data, shows a generic failure toast instead.
        try {
            // 直播交互验证输入的roomid
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setRoomId(data.getZhibo_url());
            loginInfo.setUserId("YOUR_CC_USER_ID");

            loginInfo.setViewerName(ccAuthInfo.getData().getAuth_info().getViewerName());
            loginInfo.setViewerToken(ccAuthInfo.getData().getAuth_info().getViewerToken());
            loginInfo.setGroupId(ccAuthInfo.getData().getAuth_info().getGroupId());

            DWLive.getInstance().startLogin(loginInfo, new DWLiveLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                    LivePlayActivity.openActivity(APP.activity,false, data);
                }

                @Override
                public void onException(DWLiveException exception) {
                    try {
                        ToastUtils.showToast(context,"CC进入直播:" + exception.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(context,"登录失败");
            e.printStackTrace();
        }
    }


    /**
     * Plays a downloaded on-demand video by passing its stored id, format, logo path and marquee
     * data with isLocalPlay set to true. NEW_TASK is needed because the activity is started from
     * the application context.
     */
    public void doCCVodCache(AllTaskDownloadBean bean) {
        Intent intent = new Intent(APP.context, SpeedPlayActivity.class);
        intent.putExtra("videoId", bean.getVideoId());
        intent.putExtra("isLocalPlay", true);
        intent.putExtra("videoTitle", bean.getCourseTitle());
        intent.putExtra("format", bean.getFormat());
        intent.putExtra("logoPath", bean.getLogoPath());
        intent.putExtra("marqueeData", bean.getMarqueeData());
        intent.putExtra("courseId", bean.getCourseId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        APP.context.startActivity(intent);
    }

    public void doCCPlayCache(String unzipFileName, String courseTitle, String courseStartTime) {
        // Debounce: a call within 2000 ms of the last accepted one only shows a toast. For
        // example, calls at 0 ms and 1500 ms open the player once, and a call at 2100 ms opens it
        // again.
        if (System.currentTimeMillis() - currentTime < 2000) {
            ToastUtils.showToast(APP.context,"点击太频繁了");
            return;
        }
        currentTime = System.currentTimeMillis();
        // The stored unzip name is mapped through FileUtil before it is handed to the local replay
        // player.
        LocalReplayPlayActivity.openActivity(APP.activity,false, FileUtil.getUnzipFileName(unzipFileName), courseTitle, courseStartTime);
    }

    /**
     * Online on-demand playback uses zhibo_url as the video id and sends an empty cover, an empty
     * marquee and an empty videoDatas list. The context from init starts the activity without
     * FLAG_ACTIVITY_NEW_TASK, so it must be an Activity context.
     */
    public void doPlayBackVod(MyCourseSubBeans.DataBean data) {
        ArrayList list = new ArrayList<>();
        Intent intent = new Intent(context, SpeedPlayActivity.class);
        intent.putExtra("videoId", data.getZhibo_url());
        intent.putExtra("videoTitle", data.getCourse_name());
        intent.putExtra("videoCover", "");
        intent.putExtra("marqueeData", "");
        intent.putExtra("videoDatas", list);
        intent.putExtra("courseId", data.getId());
        context.startActivity(intent);
    }

    /**
     * Uses the same credentials as the live login plus the lesson's recording id, and the replay
     * player opens with that id only after onLogin. Unlike doLiveLogin, an exception while reading
     * the auth data is not caught here.
     */
    public void doPlayBackLogin(MyCourseSubBeans.DataBean data, CCAuthInfo ccAuthInfo) {
        final ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId("YOUR_CC_USER_ID");
        replayLoginInfo.setRoomId(data.getZhibo_url());
        replayLoginInfo.setRecordId(data.getCc_lubo_record_id());

        replayLoginInfo.setViewerName(ccAuthInfo.getData().getAuth_info().getViewerName());
        replayLoginInfo.setViewerToken(ccAuthInfo.getData().getAuth_info().getViewerToken());
        replayLoginInfo.setGroupId(ccAuthInfo.getData().getAuth_info().getGroupId());
        DWLiveReplay.getInstance().startLogin(replayLoginInfo, new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Marquee marquee) {
                ReplayPlayActivity.openActivity(APP.activity,false, replayLoginInfo.getRecordId(), data);
            }

            @Override
            public void onException(DWLiveException exception) {
                try {
                    ToastUtils.showToast(context,"CC进入回放:" + exception.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * temp is the course code, the last URL segment without extension. For example, .../ABC_v.zip
     * gives ABC_v, and here the "_v" is kept.
     */
    public void doDBCache(final AllTaskDownloadBean bean) {
        mContext = APP.context;
        String url = bean.getUrl();
        //=======获取课程编码
        String temp = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        try {
            // Downloads whose path contains the app package are read from the app's own directory.
            // Other paths, or a null path that throws, use a lanberio folder on external storage.
            // savePath is static, so this choice stays in effect for later lookups.
            if(bean.getPath().contains("com.lx.lanxiang_android")){
                LanbeRioClient.savePath = ChaoGeConstant.DPATH;
            }else {
                LanbeRioClient.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lanberio" + File.separator;
            }
        }catch (Exception e){
            LanbeRioClient.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lanberio" + File.separator;
            e.printStackTrace();
        }

        // Such titles hold the VIP course id before the "vip_" marker and the display title after
        // it, and they are checked for membership before playback.
        if(bean.getCourseTitle().contains("vip_")){
            getVipInfo(bean, url, temp);
        }else {
            //===获取课程标题====
            String customizedData = bean.getCourseTitle();
            cg_course_id = bean.getCourseId();
            jumpPlayOffline(url, temp, customizedData);
        }
    }

    /**
     * Splits the title at "vip_": "12vip_Algebra" gives course id 12 and title Algebra. For
     * "12vip_" the second index throws, so the full title is kept while the id 12 has already been
     * taken.
     */
    private void getVipInfo(AllTaskDownloadBean data, String url, String temp) {
        cg_course_id = data.getCourseId();
        final SPUtils spUtils = new SPUtils(APP.context);
        String title = data.getCourseTitle();
        String customizedDataTitle = "";
        try {
            customizedDataTitle = data.getCourseTitle().split("vip_")[0];
            title = data.getCourseTitle().split("vip_")[1];
        } catch (Exception e) {
        }

        // Only course_id goes into the signature; TreeMap keeps the keys in sorted order.
        TreeMap<String, String> signMap = new TreeMap<>();
        signMap.put("course_id", customizedDataTitle);
        final String playTitle = title;
        String sign = PhoneInfo.getSign(new String[]{"course_id"}, signMap);
        Obtain.getVipCourseInfo(customizedDataTitle, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status "0" carries membership data, and playback opens only when
                    // vip_user_info is longer than 5 characters and is_expired is "0". Otherwise
                    // an expired toast appears. Any other status, and the error callback below,
                    // still open playback.
                    if (jsonObject.getString("status").equals("0")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj.getString("vip_user_info").length() > 5) {
                            JSONObject dataObj2 = dataObj.getJSONObject("vip_user_info");
                            String expired_date = dataObj2.getString("expired_date");
                            if ("0".equals(dataObj2.getString("is_expired"))) {
                                jumpPlayOffline(url, temp, playTitle);
                            } else {
                                Toast.makeText(APP.context, "会员已过期", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(APP.context, "会员已过期", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        jumpPlayOffline(url, temp, playTitle);
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is only logged, and no player opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {
                jumpPlayOffline(url, temp, playTitle);
            }
        });

    }

    /**
     * Both branches open a player only when the resource exists and is unpacked. A path containing
     * ".net" opens NewPlayOfflineActivity with "1". Any other path opens PlayOfflineActivity with
     * "2", plus "1" for "_v" paths and "0" for the rest.
     */
    private void jumpPlayOffline(String path, String course_code, String cusData) {
        if(cusData.contains(".")){
            String date = "";
            // With a "." in cusData only the text before the first dot is passed as the title, so
            // "Algebra.x" passes Algebra.
            String customizedData = cusData.substring(0, cusData.indexOf("."));
            if(cusData.contains("/")) {
                String  cd = cusData.substring(cusData.lastIndexOf(".") + 1);
                date = cd.contains("/") ? cd.substring(0, cd.lastIndexOf("/")) : cd;
            }else {
                date = (cusData.substring(cusData.indexOf(".")).replace(".",""));
            }
            // This local value shadows the debounce field and is passed only to the ".net" player.
            String currentTime = TimerUtils.getTime();
            if(LanbeRioClient.isResourceExist(course_code) && LanbeRioClient.isUnzipSuccess(course_code)){
                if(path.contains(".net")){
                    NewPlayOfflineActivity.startCustomizedOffinePlayBackActivity(mContext, course_code, cg_course_id, "1", customizedData,
                            currentTime, "");
                }else if(path.contains("_v")){
                    PlayOfflineActivity.startCustomizedOffinePlayBackActivity(mContext, course_code, cg_course_id, "2", customizedData, "", "1");
                }else {
                    PlayOfflineActivity.startCustomizedOffinePlayBackActivity(mContext, course_code, cg_course_id, "2", customizedData, "", "0");
                }
            }else {
                Toast.makeText(mContext, "请重新下载视频", Toast.LENGTH_SHORT).show();
            }
        }else {
            // Without a dot the whole cusData is the title, and the ".net" player gets no time
            // value.
            if(LanbeRioClient.isResourceExist(course_code) && LanbeRioClient.isUnzipSuccess(course_code)){
                if(path.contains(".net")){
                    NewPlayOfflineActivity.startCustomizedOffinePlayBackActivity(mContext, course_code, cg_course_id, "1", cusData, "", "");
                }else if(path.contains("_v")){
                    PlayOfflineActivity.startCustomizedOffinePlayBackActivity(mContext, course_code, cg_course_id, "2", cusData, "", "1");
                }else {
                    PlayOfflineActivity.startCustomizedOffinePlayBackActivity(mContext, course_code, cg_course_id, "2", cusData, "", "0");
                }
            }else {
                Toast.makeText(mContext, "资源文件正在准备中", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
