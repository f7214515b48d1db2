/*
 * Lists one course's lessons, switches the playing lesson on a click, and opens the next playable
 * lesson when an OnlineBeans event arrives. initData fetches the lessons through getSub, which
 * fills the adapter's list and records in stringMap the positions of lessons whose zhibo_status is
 * "3", with isFirst at the current lesson. Both the click and the next-lesson path first fetch a
 * signed room auth string, then post a sticky PlayBeans or start PlayOnlineActivity with the same
 * values as extras. The static course_id marks the current lesson; setParams must run before
 * initData, and initView before initListener and initData.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewPlayOnlineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.PlayOnlineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.adapter.PlayOnlineAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans.OnlineBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans.PlayBeans;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayOnlineFragment extends BaseFragment {

    private Intent intent;
    public String pid;
    private List<MyCourseSubBeans.DataBean> list;
    /**
     * Static, so every instance shares one view; the most recent initView call decides which list
     * the listener and adapter attach to.
     */
    public static ListView play_fragment_listview;
    private PlayOnlineAdapter adapter;
    private SPUtils spUtils;
    private String TAG = "PlayOnlineFragment";
    /**
     * Key is a position in list, value that lesson's id, only for lessons with zhibo_status "3";
     * getImg indexes list by these keys, so they must stay valid positions.
     */
    private Map<Integer, String> stringMap = new HashMap<>();

    /**
     * Static and public, so the id of the current lesson is shared with other code and outlives
     * this fragment; the click handler replaces it when switching lessons.
     */
    public static String course_id;
    /**
     * Position of the current lesson in list; starts at 0 until getSub or getImg finds course_id
     * among stringMap's values.
     */
    private int isFirst;

    @Override
    public int getLayoutId() {
        return R.layout.play_online_fragment;
    }

    @Override
    public void initView(View view) {
        play_fragment_listview = (ListView) view.findViewById(R.id.play_fragment_listview);

    }


    @Override
    public void initListener() {
        play_fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Room types "10" and "11" skip the auth request: EnterTheDBY opens the lesson and
                // the host activity closes.
                String roomType = list.get(position).getRoom_type();
                if ("10".equals(roomType) || "11".equals(roomType)) {
                    EnterTheDBY.getEnterTheDBY().init(getActivity()).sendPlayer(list.get(position));
                    getActivity().finish();
                    return;
                }
                // The same three values feed both the signature and the request, so changing one
                // without the other makes them disagree.
                final TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("user_id", spUtils.getUserID());
                treeMap.put("token", spUtils.getUserToken());
                treeMap.put("course_id", list.get(position).getId());
                final String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, treeMap);
                Obtain.getEnterRoomAuthInfoUrl(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getId(), sign, new NewUrlCallback() {
                    @Override
                    public void success(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getString("status").equals("0")) {
                                String jurl = jsonObject.getString("data");
                                // Clicking the lesson already current does nothing after the
                                // request; for another lesson, the static players of both player
                                // activities are destroyed and their isPlay flags cleared.
                                if (!course_id.equals(list.get(position).getId())) {
                                    PlayOnlineActivity.destroyPlayer();
                                    PlayOnlineActivity.isPlay = false;

                                    NewPlayOnlineActivity.destroyPlayer();
                                    NewPlayOnlineActivity.isPlay = false;

                                    String time = TimerUtils.getTime();
                                    course_id = list.get(position).getId();
                                    PlayBeans playBeans = new PlayBeans();
                                    playBeans.setRoomId(list.get(position).getZhibo_url());
                                    playBeans.setCourse_id(list.get(position).getId());
                                    playBeans.setCourse_name(list.get(position).getCourse_name());
                                    playBeans.setPid(pid);
                                    playBeans.setJurl(jurl);
                                    playBeans.setTime(time);

                                    // Sticky, so a subscriber that registers later still receives
                                    // the latest PlayBeans.
                                    EventBus.getDefault().postSticky(playBeans);

                                    // Redraws the rows after course_id has changed.
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                // Any status other than "0" shows the server message and leaves
                                // the current lesson unchanged.
                                String message = jsonObject.getString("message");
                                ToastUtils.showfToast(getContext(), "" + message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int code, String message) {

                    }
                });

            }
        });
    }

    @Override
    public void setParams(Bundle bundle) {
        super.setParams(bundle);
        // Writes the static course_id, so a new fragment's bundle overrides any lesson chosen
        // earlier.
        pid = bundle.getString("pid");
        course_id = bundle.getString("course_id");
    }

    @Override
    public void prepareView() {

    }


    @Override
    public void loadData() {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getImg(OnlineBeans onlineBeans) {
        // Removed at once so the event is not delivered again when a subscriber registers later.
        EventBus.getDefault().removeStickyEvent(onlineBeans);
        intent = new Intent(getContext(), PlayOnlineActivity.class);
        // Recomputes isFirst from course_id; if course_id is not in stringMap, isFirst keeps its
        // old value.
        for (Map.Entry<Integer, String> stringEntry : stringMap.entrySet()) {
            if (stringEntry.getValue().equals(course_id)) {
                isFirst = stringEntry.getKey();
            }
        }
        //获取下一个 课程视频
        int next = -1;
        // stringMap is a HashMap with no iteration order, so this scans for the smallest key above
        // isFirst: keys {0, 2, 5} with isFirst 2 give 5, and isFirst 5 gives -1.
        for (Integer key : stringMap.keySet()) {
            if (key > isFirst && (next == -1 || key < next)) {
                next = key;
            }
        }
        final int count = next;
        // Stops when no playable lesson follows the current one.
        if (count == -1) {
            return;
        }
        final TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        // count is a stringMap key, hence a list position, so list.get(count) is the next playable
        // lesson.
        treeMap.put("course_id", list.get(count).getId());
        final String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, treeMap);
        Obtain.getEnterRoomAuthInfoUrl(spUtils.getUserID(), spUtils.getUserToken(), list.get(count).getId(), sign, new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("status").equals("0")) {
                        String time = TimerUtils.getTime();
                        String data = jsonObject.getString("data");

                        intent.putExtra("roomId", list.get(count).getZhibo_url());
                        intent.putExtra("course_id", list.get(count).getId());
                        intent.putExtra("course_name", list.get(count).getCourse_name());
                        intent.putExtra("pid", pid);
                        intent.putExtra("jurl", data);
                        intent.putExtra("time", time);
                        // Starts a fresh PlayOnlineActivity for the next lesson and closes the
                        // current one; overridePendingTransition(0, 0) removes the switch
                        // animation.
                        startActivity(intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, 0);

                        // This PlayBeans has no setters called, so each getter returns an empty
                        // string.
                        PlayBeans playBeans = new PlayBeans();
                        EventBus.getDefault().postSticky(playBeans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });

    }

    public void getSub() {
        final TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("pid", pid);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "pid"}, treeMap);
        Obtain.getMyCourseSub(spUtils.getUserID(), spUtils.getUserToken(), pid, sign, "1", spUtils.getExamType(), "0", "0", new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Both the raw status string and the parsed status must be 0 before any row is
                    // added.
                    if (jsonObject.getString("status").equals("0")) {
                        MyCourseSubBeans parseObject = JSON.parseObject(json, MyCourseSubBeans.class);
                        if (parseObject.getStatus() == 0) {
                            // An empty lesson list returns early, leaving list, stringMap and
                            // isFirst as they were.
                            if (parseObject.getData().size() == 0) {
                                return;
                            }
                            for (int i = 0; i < parseObject.getData().size(); i++) {
                                // Rows are appended, not replaced, so earlier positions and
                                // stringMap keys stay valid if this runs again.
                                list.add(parseObject.getData().get(i));
                            }
                            adapter.notifyDataSetChanged();

                            //封装要播放的课程的键值对
                            for (int position = 0; position < list.size(); position++) {
                                if (list.get(position).getZhibo_status().equals("3")) {
                                    stringMap.put(position, list.get(position).getId());
                                }
                            }
                            // Marks the current lesson: scrolls the list to it and records its
                            // position in isFirst for getImg.
                            for (Map.Entry<Integer, String> stringEntry : stringMap.entrySet()) {
                                if (stringEntry.getValue().equals(course_id)) {
                                    int key = stringEntry.getKey();
                                    //判断  用于自动跳转下一个视频
                                    play_fragment_listview.setSelection(key);
                                    isFirst = key;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {
            }
        });
    }

    @Override
    public void initData() {
        // spUtils and the adapter's list must exist before getSub, whose request and callback read
        // both; the adapter holds this same list, so rows added later appear after
        // notifyDataSetChanged.
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        adapter = new PlayOnlineAdapter(getContext(), list);
        play_fragment_listview.setAdapter(adapter);
        getSub();

        // Default target; getImg builds its own intent before using it.
        intent = new Intent(getContext(), PlayOnlineActivity.class);

        // Registers last. A pending sticky OnlineBeans is delivered at once, before getSub has
        // filled stringMap, so it is removed and finds no next lesson.
        EventBus.getDefault().register(this);
    }

}
