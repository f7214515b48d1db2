/*
 * Shows the replay sessions in the same course group as the current one and switches playback when
 * one is tapped. setData stores the current course, attaches a fresh adapter and starts
 * getCourseList. That request appends the sessions whose zhibo_status is "3", scrolls to the
 * current one, then asks getFavidsFav for favorite state. A tap calls getCCdata, which fetches
 * room authorization and, depending on room_type, either hands the session to another player and
 * finishes the host activity or logs into the CC replay again through setPlayStates and resets the
 * host ReplayPlayActivity. NoticeUpdate events from EventBus reload the favorite data.
 */
package com.lx.lanxiang_android.bokecc.livemodule.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CCAuthInfo;
import com.lx.lanxiang_android.athmodules.mycourse.bean.NoticeUpdate;
import com.lx.lanxiang_android.athmodules.mycourse.util.EnterPlayerManager;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.GlobalTools;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.bokecc.activity.ReplayPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 回放列表
 */
public class PlayListComponent extends RelativeLayout {
    /**
     * Current course set by setData; getCourseList uses its pid for the request and its id to pick
     * the row to scroll to.
     */
    public MyCourseSubBeans.DataBean courseInfo;
    private PlayListOnlineAdapter adapter;
    public ListView play_fragment_listview;
    /**
     * Holds the default bus only when this instance registered itself in initViews; otherwise it
     * stays null.
     */
    public EventBus aDefault;
    /*收藏ids*/
    public List<String> ids = new ArrayList<>();
    /*已收藏的courseId*/
    public final ArrayList<String> favoriteIds = new ArrayList<>();
    private List<MyCourseSubBeans.DataBean> list;
    /**
     * Maps a row index in list to that session's id; filled in getCourseList and scanned to find
     * the row of courseInfo.
     */
    private Map<Integer, String> stringMap = new HashMap<Integer, String>();
    /*收藏接口返回的 data 键值*/
    public final TreeMap favoriteMap = new TreeMap();
    /**
     * Must be set through setActivity before setPlayStates runs, since that method calls into the
     * activity without a null check.
     */
    private ReplayPlayActivity replayPlayActivity;
    private final SPUtils spUtils;
    private final Context mContext;

    public PlayListComponent(Context context) {
        super(context);
        mContext = context;
        spUtils = new SPUtils(context);
        initViews();
    }

    /**
     * 获取该课程下的班级列表
     */
    private void getCourseList() {
        // Nothing is requested until setData has supplied a course.
        if (courseInfo == null) return;
        String[] keys = {"user_id", "token", "pid"};
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("pid", courseInfo.getPid());
        // Signed over user_id, token and pid only; the extra arguments passed to getMyCourseSub
        // are not part of the signature.
        String sign = PhoneInfo.getSign(keys, treeMap);
        Obtain.getMyCourseSub(spUtils.getUserID(), spUtils.getUserToken(), courseInfo.getPid(), sign, "1", spUtils.getExamType(), "0", "0", new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Both the raw status string and the parsed status must be 0 before rows are
                    // used. An empty data list ends here without refreshing favorites or the
                    // adapter.
                    if (status.equals("0")) {
                        MyCourseSubBeans myCourseSubBeans = JSON.parseObject(result, MyCourseSubBeans.class);
                        if (myCourseSubBeans.getStatus() == 0) {
                            if (myCourseSubBeans.getData().size() == 0) {
                                return;
                            }

                            // Keeps only sessions with zhibo_status "3" and appends them to list,
                            // which is not cleared here, so rows from an earlier call remain.
                            for (int j = 0; j < myCourseSubBeans.getData().size(); j++) {
                                if ("3".equals(myCourseSubBeans.getData().get(j).getZhibo_status())) {
                                    list.add(myCourseSubBeans.getData().get(j));
                                }
                            }
                            // Records each row's id for the favorites request and its index in
                            // stringMap; since the rows added above all have status "3", each of
                            // them gets an entry.
                            for (int i = 0; i < list.size(); i++) {
                                ids.add(list.get(i).getId());
                                if (list.get(i).getZhibo_status().equals("3")) {
                                    stringMap.put(i, list.get(i).getId());
                                }
                            }
                            // Scrolls to the row of the current course, e.g. if courseInfo's id
                            // matches the third kept session, setSelection(2) is called.
                            for (Map.Entry<Integer, String> entry : stringMap.entrySet()) {
                                if (entry.getValue().equals(courseInfo.getId())) {
                                    int i = entry.getKey();
                                    play_fragment_listview.setSelection(i);
                                }
                            }
                            // Favorites are requested only after ids is filled, since the request
                            // lists those ids.
                            getFavidsFav();

                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void initListener() {
        play_fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row starts the room-authorization flow for that session.
                getCCdata(list.get(position));
            }
        });
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.play_online_fragment, this, true);
        list = new ArrayList<>();
        play_fragment_listview = findViewById(R.id.play_fragment_listview);
        // Registers with the default bus only if not already registered. Because the subscriber is
        // sticky, a NoticeUpdate posted earlier is delivered as soon as this registration happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            aDefault = EventBus.getDefault();
            aDefault.register(this);
        }
    }

    private void setPlayStates(final MyCourseSubBeans.DataBean bean, CCAuthInfo c) {
        // Tears down the current playback through destory before logging in with the new session's
        // room, record id and the viewer credentials from the authorization response.
        replayPlayActivity.destory();
        ReplayLoginInfo ReplayLoginInfo = new ReplayLoginInfo();
        ReplayLoginInfo.setUserId("YOUR_CC_USER_ID");
        // The room id comes from zhibo_url and the record id from cc_lubo_record_id.
        ReplayLoginInfo.setRoomId(bean.getZhibo_url());
        ReplayLoginInfo.setRecordId(bean.getCc_lubo_record_id());
        ReplayLoginInfo.setViewerName(c.getData().getAuth_info().getViewerName());
        ReplayLoginInfo.setViewerToken(c.getData().getAuth_info().getViewerToken());
        ReplayLoginInfo.setGroupId(c.getData().getAuth_info().getGroupId());
        DWLiveReplay.getInstance().startLogin(ReplayLoginInfo, new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Marquee marquee) {
                try {
                    // Clears the activity's lists and stores the new course and record id. This
                    // sits in its own try block so a failure here does not stop the page being
                    // rebuilt below.
                    replayPlayActivity.mLiveInfoList.clear();
                    replayPlayActivity.mIdList.clear();
                    replayPlayActivity.mTagList.clear();
                    replayPlayActivity.adapter.notifyDataSetChanged();
                    replayPlayActivity.courseInfo = bean;
                    replayPlayActivity.recordId = ReplayLoginInfo.getRecordId();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // In landscape the page is rebuilt, and after a 500 ms delay the full-screen
                    // UI and landscape layout are applied again. In portrait the rebuild alone is
                    // done.
                    if (!replayPlayActivity.isPortrait()) {
                        replayPlayActivity.initPage();
                        replayPlayActivity.initPlayData();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                replayPlayActivity.fullScreenUI();
                                replayPlayActivity.mReplayRoomLayout.onConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
                            }
                        }, 500);
                    } else {
                        replayPlayActivity.initPage();
                        replayPlayActivity.initPlayData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(DWLiveException e) {
                try {
                    // Appending an empty string turns a null message into the text "null" instead
                    // of passing null to the toast.
                    ToastUtils.showToast(PlayListComponent.this.getContext(), e.getMessage() + "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取CC进入房间的授权信息
     */
    public void getCCdata(final MyCourseSubBeans.DataBean bean) {
        // Signs user_id, token and course_id, the same three values sent to
        // getCCEnterRoomAuthInfo.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("course_id", bean.getId());
        String[] strings = new String[]{"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(strings, treeMap);
        Obtain.getCCEnterRoomAuthInfo(spUtils.getUserID(), spUtils.getUserToken(), bean.getId(), sign, new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {
                try {
                    ToastUtils.showToast(getContext(), "请求失败~" + code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void success(String result) {
                try {
                    // room_type "11" goes to the VOD player, "10" stays in this activity and logs
                    // into the CC replay again, and any other value goes to the DBY player. The
                    // first and last finish the host when the context is a ReplayPlayActivity.
                    if ("11".equals(bean.getRoom_type())) {
                        EnterPlayerManager.getEnterPlayerManager().init(mContext).doPlayBackVod(bean);
                        if (mContext instanceof ReplayPlayActivity) {
                            ((ReplayPlayActivity) mContext).finish();
                        }
                    } else if ("10".equals(bean.getRoom_type())) {
                        // The response is checked and parsed only in this branch; the other
                        // branches ignore it.
                        GlobalTools.checkResult(result);
                        CCAuthInfo c = JSON.parseObject(result, CCAuthInfo.class);
                        setPlayStates(bean, c);
                    } else {

                        EnterTheDBY.getEnterTheDBY().init(mContext).sendPlayer(bean);


                        if (mContext instanceof ReplayPlayActivity) {
                            ((ReplayPlayActivity) mContext).finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 批量获取收藏
     */
    public void getFavidsFav() {
        try {
            // The ids joined with commas form source_ids, which is both signed and sent.
            String source_id = PhoneInfo.listToString(ids, ',');
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("token", spUtils.getUserToken());
            treeMap.put("fav_type", Constants.COURSETYPE);
            treeMap.put("source_ids", source_id);
            String[] keys = new String[]{"user_id", "token", "fav_type", "source_ids"};
            String sign = PhoneInfo.getSign(keys, treeMap);
            Obtain.getFavidsBySourceids(spUtils.getUserID(), spUtils.getUserToken(), Constants.COURSETYPE, source_id, sign, "0", new NewUrlCallback() {
                @Override
                public void error(int code, String msg) {

                }

                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only an object-shaped data value is read; any other shape leaves the
                        // favorites unchanged.
                        if (jsonObject.get("data") instanceof JSONObject) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Each key is a favorite id added to favoriteIds and mapped in
                            // favoriteMap to its value. Nothing is cleared here, so a refetch must
                            // clear first, as the event handler does.
                            for (Iterator iterator = data.keys(); iterator.hasNext(); ) {
                                String fav_id = (String) iterator.next();
                                favoriteIds.add(fav_id);
                                String last_id = data.getString(fav_id);
                                favoriteMap.put(fav_id, last_id);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list the adapter shows, not a copy.
     */
    public List<MyCourseSubBeans.DataBean> getList() {
        return list;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(NoticeUpdate contactPeopleBeans) {
        // On each NoticeUpdate, delivered on the main thread, favorites are dropped and fetched
        // again for the same ids.
        favoriteIds.clear();
        favoriteMap.clear();
        getFavidsFav();
    }

    public void setActivity(ReplayPlayActivity activity) {
        this.replayPlayActivity = activity;
    }

    public void setData(MyCourseSubBeans.DataBean courseInfo) {
        // Call after construction, and call setActivity first if a tap may lead to setPlayStates.
        this.courseInfo = courseInfo;
        String pid = "";
        try {
            // If courseInfo is null, the exception is caught and the adapter gets an empty string.
            pid = courseInfo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is created on each call but shares the same list, so rows from earlier
        // calls stay visible.
        adapter = new PlayListOnlineAdapter(getContext(), list, pid);
        play_fragment_listview.setAdapter(adapter);
        try {
            getCourseList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click listener is set after the adapter; repeated calls replace it, so one handler
        // stays active.
        initListener();
    }
}
