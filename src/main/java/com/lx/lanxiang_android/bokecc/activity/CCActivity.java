/*
 * Demonstration screen whose buttons drive the video SDK and the app's download manager. The
 * buttons run a replay login that then opens ReplayPlayActivity, run a live login, open the
 * download list, queue batches of replay files, open the on-demand list, play one on-demand video
 * and queue one on-demand video for offline cache. initView resolves the download directory into
 * the static DOWNLOAD_DIR and fetches the DownLoadManager singleton before attaching listeners.
 * Every download handler builds file paths from that directory and hands its beans to that
 * manager. The click handlers reach the private actions through static wrappers that take the
 * activity.
 */
package com.lx.lanxiang_android.bokecc.activity;

import android.content.Intent;
import android.view.View;

import com.bokecc.sdk.mobile.download.DownloadConfig;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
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
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.bokecc.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.download.DownLoadManager;
import com.lx.lanxiang_android.bokecc.download.FileUtil;
import com.lx.lanxiang_android.bokecc.vodmodule.VodActivity;
import com.lx.lanxiang_android.bokecc.vodmodule.play.SpeedPlayActivity;

import java.util.ArrayList;

/**
 * 测试用
 * 可参照此类进行集成
 */
public class CCActivity extends com.lx.lanxiang_android.athbase.basescreen.BaseActivity {

    /**
     * Set in initView from DownLoadManager.getInstance() and null until then. The download buttons
     * read it through getDownloadManager.
     */
    private DownLoadManager downloadManager;
    //文件下载路径，一级目录
    public static String DOWNLOAD_DIR;

    /**
     * Opens the on-demand list screen with no extras.
     */
    private void getVod() {
        Intent intent = new Intent(this, VodActivity.class);
        startActivity(intent);
    }

    private void vodCache() {
        // The same fixed config is built on each call and wrapped in a one-element list, because
        // insertBatchDownload on the SDK's download manager singleton takes a batch.
        DownloadConfig config = new DownloadConfig("6C941CCD4DCABE1F63835A29B2A11961", "", "老师",
                0, 0, "https://2-img.bokecc.com/comimage/YOUR_CC_VOD_USER_ID/2019-05-14/3A272BEFD6598F469C33DC5901307461-1.jpg", 0,"");
        ArrayList<DownloadConfig> list = new ArrayList<>();
        list.add(config);
        VodDownloadManager.getInstance().insertBatchDownload(list);
    }

    private void doLiveLogin() {
        // 初始化登录信息
        LoginInfo loginInfo = new LoginInfo();
        // Room, user, viewer name and token are fixed values, and the SDK's live client singleton
        // logs in with them.
        loginInfo.setRoomId("1E9BC766EBB913ED9C33DC5901307461");
        loginInfo.setUserId("YOUR_CC_USER_ID");
        loginInfo.setViewerName("2康熙来了挖");
        loginInfo.setViewerToken("111111");
        // The listener shows a toast on success. onException does nothing, so a failed login
        // leaves the screen unchanged.
        DWLive.getInstance().startLogin(loginInfo, new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                ToastUtils.showToast(CCActivity.this, "登录成功");
            }

            @Override
            public void onException(DWLiveException e) {
            }
        });
    }

    /**
     * Logs in to a recorded session and opens the replay player for that record only after the
     * login succeeds.
     */
    private void doPlayBackLogin() {
        // 初始化登录信息
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        loginInfo.setUserId("YOUR_CC_USER_ID");
        loginInfo.setRoomId("D107CBAF0EF8B4D09C33DC5901307461");
        loginInfo.setRecordId("CF08930143AD837F");
        loginInfo.setViewerName("张三");
        loginInfo.setViewerToken("111111");
        DWLiveReplay.getInstance().startLogin(loginInfo, new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Marquee marquee) {
                ToastUtils.showToast(CCActivity.this, "登录成功");
                // The record id is read back from the same loginInfo the login used, which the
                // anonymous listener captures. The other two arguments are passed as they stand.
                ReplayPlayActivity.openActivity(CCActivity.this, false, loginInfo.getRecordId(), null);
            }

            @Override
            public void onException(DWLiveException e) {

            }
        });
    }

    /**
     * Plays one fixed on-demand video by id, passing its title and cover as extras for
     * SpeedPlayActivity.
     */
    private void doVodPlayBack() {
        // The list is empty. ArrayList is Serializable, so it goes through the Serializable
        // overload of putExtra under the key videoDatas.
        ArrayList<DownLoadBean> list=new ArrayList<>();
        Intent intent = new Intent(this, SpeedPlayActivity.class);
        intent.putExtra("videoId", "6C941CCD4DCABE1F63835A29B2A11961");
        intent.putExtra("videoTitle", "小林的课程");
        intent.putExtra("videoCover", "https://2-img.bokecc.com/comimage/YOUR_CC_VOD_USER_ID/2019-05-14/3A272BEFD6598F469C33DC5901307461-1.jpg");
        intent.putExtra("videoDatas", list);
        startActivity(intent);
    }

    /**
     * Like the other static wrappers below, this lets the click handlers run a private action by
     * calling the matching method on the given instance.
     */
    public static void startLiveLogin(CCActivity activity) {
        activity.doLiveLogin();
    }

    public static void startPlayBackLogin(CCActivity activity) {
        activity.doPlayBackLogin();
    }

    /**
     * Returns null if called before initView has run.
     */
    public static DownLoadManager getDownloadManager(CCActivity activity) {
        return activity.downloadManager;
    }

    public static void startVodActivity(CCActivity activity) {
        activity.getVod();
    }

    public static void startVodPlayBack(CCActivity activity) {
        activity.doVodPlayBack();
    }

    public static void startVodCache(CCActivity activity) {
        activity.vodCache();
    }

    @Override
    public int getViewId() {
        // Layout for this screen. initView looks up every button id below in it, and findViewById
        // returns null for an id that is absent, which would fail at setOnClickListener.
        return R.layout.activity_cc;
    }

    /**
     * Nothing is prepared here; the work happens in initView and the click handlers.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Resolved before any listener is attached, because every download path is built from it.
        // Being static, it outlives this activity and is overwritten on each initView.
        DOWNLOAD_DIR = FileUtil.getCCDownLoadPath(this);
        // Fetched once here; the handlers reach it through getDownloadManager.
        downloadManager = DownLoadManager.getInstance();
        //回放课程登录
        findViewById(R.id.playback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs doPlayBackLogin, which opens the replay player only after the login
                // succeeds.
                CCActivity.startPlayBackLogin(CCActivity.this);
            }
        });
        //直播课程登录
        findViewById(R.id.live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CCActivity.startLiveLogin(CCActivity.this);
            }
        });
        //回放课程缓存
        findViewById(R.id.cache_playback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list of downloads with no extras.
                Intent intent = new Intent(CCActivity.this, DownloadListActivity.class);
                startActivity(intent);
            }
        });
        //添加批量下载
        findViewById(R.id.add1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queues five replay files, all under the same course id. Each bean starts with
                // zero progress and total, and its path is DOWNLOAD_DIR, a slash and the last
                // segment of its URL. With DOWNLOAD_DIR set to D, each file lands at D plus a
                // slash and that segment.
                DownLoadBean bean=new DownLoadBean();
                bean.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/0C3C0F11752E00D2.ccr");
                bean.setProgress(0L);
                bean.setTotal(0L);
                bean.setPath(DOWNLOAD_DIR + "/0C3C0F11752E00D2.ccr");
                bean.setCg_course_title("星河早会");
                bean.setCg_course_start_time("开始");
                bean.setCg_courseid("sdsd");
                // start is called as soon as each bean is built, so the manager receives the beans
                // in the order written.
                getDownloadManager(CCActivity.this).start(bean);
                DownLoadBean bean1=new DownLoadBean();
                bean1.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/A88B2E5EFF7C6E98.ccr");
                bean1.setProgress(0L);
                bean1.setTotal(0L);
                bean1.setPath(DOWNLOAD_DIR + "/A88B2E5EFF7C6E98.ccr");
                bean1.setCg_course_title("星河早会10");
                bean1.setCg_course_start_time("开始");
                bean1.setCg_courseid("sdsd");
                getDownloadManager(CCActivity.this).start(bean1);
                DownLoadBean bean2=new DownLoadBean();
                bean2.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/903C90EE79195941.ccr");
                bean2.setProgress(0L);
                bean2.setTotal(0L);
                bean2.setPath(DOWNLOAD_DIR + "/903C90EE79195941.ccr");
                bean2.setCg_course_title("星河早会11");
                bean2.setCg_course_start_time("开始");
                bean2.setCg_courseid("sdsd");
                getDownloadManager(CCActivity.this).start(bean2);
                DownLoadBean bean3=new DownLoadBean();
                bean3.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/EAE4C5B71BF0605E.ccr");
                bean3.setProgress(0L);
                bean3.setTotal(0L);
                bean3.setPath(DOWNLOAD_DIR + "/EAE4C5B71BF0605E.ccr");
                bean3.setCg_course_title("星河早会12");
                bean3.setCg_course_start_time("开始");
                bean3.setCg_courseid("sdsd");
                getDownloadManager(CCActivity.this).start(bean3);
                DownLoadBean bean4=new DownLoadBean();
                bean4.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/C685FCC1FF132C44.ccr");
                bean4.setProgress(0L);
                bean4.setTotal(0L);
                bean4.setPath(DOWNLOAD_DIR + "/C685FCC1FF132C44.ccr");
                bean4.setCg_course_title("星河早会13");
                bean4.setCg_course_start_time("开始");
                bean4.setCg_courseid("sdsd");
                getDownloadManager(CCActivity.this).start(bean4);

            }
        });
        //添加单课程下载
        findViewById(R.id.add2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queues one replay file with no course title, start time or id set.
                DownLoadBean bean = new DownLoadBean();
                bean.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/992BBA34F0F7B7F2.ccr");
                bean.setProgress(0L);
                bean.setTotal(0L);
                bean.setPath(DOWNLOAD_DIR + "/2992BBA34F0F7B7F2.ccr");
                getDownloadManager(CCActivity.this).start(bean);
            }
        });
        findViewById(R.id.add3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queues five more replay files. The first carries no course fields, and the other
                // four each get their own course id and title.
                DownLoadBean bean = new DownLoadBean();
                bean.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/BF18D47E966BB79B9C33DC5901307461/51A0D59C637702B7.ccr");
                bean.setProgress(0L);
                bean.setTotal(0L);
                bean.setPath(DOWNLOAD_DIR + "/51A0D59C637702B7.ccr");
                getDownloadManager(CCActivity.this).start(bean);

                DownLoadBean bean1 = new DownLoadBean();
                bean1.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/1D474CB8B02505B6.ccr");
                bean1.setProgress(0L);
                bean1.setTotal(0L);
                bean1.setPath(DOWNLOAD_DIR + "/1D474CB8B02505B6.ccr");
                bean1.setCg_courseid("9545");
                // The start time is the current epoch milliseconds as a decimal string, taken
                // separately for each bean, so later beans may carry equal or larger values.
                bean1.setCg_course_start_time(System.currentTimeMillis() + "");
                bean1.setCg_course_title("课程9");
                getDownloadManager(CCActivity.this).start(bean1);

                DownLoadBean bean2 = new DownLoadBean();
                bean2.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/ED3698C585D466B0.ccr");
                bean2.setProgress(0L);
                bean2.setTotal(0L);
                bean2.setPath(DOWNLOAD_DIR + "/ED3698C585D466B0.ccr");
                bean2.setCg_courseid("6545");
                bean2.setCg_course_start_time(System.currentTimeMillis() + "");
                bean2.setCg_course_title("课程4");
                getDownloadManager(CCActivity.this).start(bean2);

                DownLoadBean bean3 = new DownLoadBean();
                bean3.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/77A65E21555F7881.ccr");
                bean3.setProgress(0L);
                bean3.setTotal(0L);
                bean3.setPath(DOWNLOAD_DIR + "/77A65E21555F7881.ccr");
                bean3.setCg_courseid("2323");
                bean3.setCg_course_start_time(System.currentTimeMillis() + "");
                bean3.setCg_course_title("课程5");
                getDownloadManager(CCActivity.this).start(bean3);

                DownLoadBean bean4 = new DownLoadBean();
                bean4.setUrl("https://ccr.csslcloud.net/YOUR_CC_USER_ID/0053AD3DFB078B679C33DC5901307461/C8A100A27B20FC97.ccr");
                bean4.setProgress(0L);
                bean4.setTotal(0L);
                bean4.setPath(DOWNLOAD_DIR + "/C8A100A27B20FC97.ccr");
                bean4.setCg_courseid("222323");
                bean4.setCg_course_start_time(System.currentTimeMillis() + "");
                bean4.setCg_course_title("课程6");
                getDownloadManager(CCActivity.this).start(bean4);
            }
        });
        //点播列表
        findViewById(R.id.vod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the on-demand list through the static wrapper around getVod.
                CCActivity.startVodActivity(CCActivity.this);
            }
        });
        //点播课程
        findViewById(R.id.vod_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the fixed on-demand video through doVodPlayBack.
                CCActivity.startVodPlayBack(CCActivity.this);
            }
        });
        //点播课程缓存
        findViewById(R.id.cache_vod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queues the fixed on-demand video for offline cache through vodCache.
                CCActivity.startVodCache(CCActivity.this);
            }
        });

    }

    @Override
    public void loadData() {

    }


}
