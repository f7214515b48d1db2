/*
 * Shows the user's course items for one pid and group as an expandable list. Group headers and
 * child rows are built on the device from a single server response. setParams or
 * activityChangeFragment supply pid, group and switch_flag, and initView must run before initData
 * because initData binds the adapter to sort_listview and starts the first load. Download clears
 * the shared parentList and childData, sends a signed request, and on success regroups the items
 * by the chosen sort into a trial group plus one catch-all, subject or stage groups. setPage and
 * the loaded data decide which header sort buttons show, and tapping a child opens the live or
 * replay player.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.adapter.ClassSchAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.ClassScheduleAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.StateSortAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.ClassScheduleBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The refresh and load-more callbacks have empty bodies, so loads start only from
 * activityChangeFragment, initData and the header sort buttons.
 */
public class ClassScheduleFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener, View.OnClickListener {

    private RecyclerView recycler;
    private ClassScheduleAdapter adapter;
    private SPUtils spUtils;
    private List<MyCourseSubBeans.DataBean> list;
    private SmartRefreshLayout refreshLayout_story;
    private ClassScheduleBeans courseListBeans;
    private String id;
    public String pid;
    public String group;
    /**
     * Group titles handed to StateSortAdapter together with childData; title i must describe child
     * list i, which Download keeps by filling both in the same key order.
     */
    private ArrayList<String> parentList;
    private ArrayList<List<MyCourseSubBeans.DataBean>> childData;
    private ClassSchAdapter recyclerAdapter;
    public ExpandableListView sort_listview;
    private RadioButton course_sort_show;
    private RadioGroup radio_group_show;
    private RadioButton time_sort_show;
    private RadioButton stage_sort_show;
    /**
     * Current grouping: "0" puts every item under one catch-all group, "1" groups by
     * subject_seg_name, "2" by stage_seg_name; the value is applied locally and never sent in the
     * request.
     */
    private String sortType = "0";
    /**
     * Lives in the list header and is shown when the server returns no items or no group title can
     * be built.
     */
    private RelativeLayout my_course_null;
    private StateSortAdapter stateSortAdapter;
    private String TAG = "ClassScheduleFragment";
    public String createTime = TimerUtils.getTime();
    /**
     * Bit set read by setPage against the two masks below to choose which sort buttons appear.
     */
    private int switch_flag;
    /**
     * Example: switch_flag 0x0C has both bits, 0x04 only the stage bit, and 0 (the Bundle default
     * when the key is absent) neither, in which case setPage shows no sort button.
     */
    public final int INCLASS_FLAG_HAS_STAGE = 0x04;
    public final int INCLASS_FLAG_HAS_SUBJECT = 0x08;
    /**
     * Shown from the outer catch in Download when the response cannot be parsed or grouped.
     */
    private RelativeLayout cretificate_null;
    private FrameLayout fragme_sort;
    /**
     * Incremented by each Download call; a response whose captured number no longer matches is
     * dropped, so only the latest request fills the list.
     */
    private int downloadSeq;

    @Override
    public void prepareView() {
    }

    /**
     * Switches the fragment to another pid and group from outside, resetting the sort to "0" and
     * reloading.
     */
    public void activityChangeFragment(String pid, String group, int switch_flag) {
        if (null != list)
            list.clear();
        // Covers a call that arrives before initData has created spUtils, since Download reads the
        // user id and token from it.
        if (spUtils == null) {
            spUtils = new SPUtils(APP.context);
        }
        this.pid = pid;
        this.group = group;
        this.switch_flag = switch_flag;
        parentList = new ArrayList<>();
        childData = new ArrayList<>();
        sortType = "0";
        // Fresh lists get a fresh adapter; Download then fills these same list objects and
        // notifies this adapter, which the field assignment below makes reachable.
        StateSortAdapter stateSortAdapter = new StateSortAdapter(getContext(), parentList, childData);
        this.stateSortAdapter = stateSortAdapter;
        // The list view exists only after initView, so before that the adapter is kept but not yet
        // bound.
        if (null != sort_listview) {
            sort_listview.setAdapter(stateSortAdapter);
        }
        Download(sortType);
    }

    public int getLayoutId() {
        return R.layout.fragment_classshedule;
    }

    /**
     * Order matters: spUtils must exist before Download signs the request, and the adapter must be
     * bound before Download notifies it.
     */
    @Override
    public void initData() {
        try {
            spUtils = new SPUtils(getContext());

            list = new ArrayList<>();
            parentList = new ArrayList<>();
            childData = new ArrayList<>();
            stateSortAdapter = new StateSortAdapter(getContext(), parentList, childData);
            // sort_listview is set in initView, so any failure here is caught by the catch below
            // and setPage still runs.
            sort_listview.setAdapter(stateSortAdapter);
            Download("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPage();
    }

    /**
     * Worked example with switch_flag 0x0C: the stage block shows stage and hides course, the
     * subject block shows course and hides stage, and only the final combined check makes all
     * three buttons visible again.
     */
    private void setPage() {
        try {
            if ((switch_flag & INCLASS_FLAG_HAS_STAGE) == INCLASS_FLAG_HAS_STAGE) {
                stage_sort_show.setVisibility(View.VISIBLE);
                course_sort_show.setVisibility(View.GONE);
                time_sort_show.setVisibility(View.VISIBLE);
                radio_group_show.setVisibility(View.VISIBLE);
            }
            // Runs after the stage check, so with both bits set this block hides the stage button
            // the first block just showed.
            if ((switch_flag & INCLASS_FLAG_HAS_SUBJECT) == INCLASS_FLAG_HAS_SUBJECT) {
                course_sort_show.setVisibility(View.VISIBLE);
                stage_sort_show.setVisibility(View.GONE);
                time_sort_show.setVisibility(View.VISIBLE);
                radio_group_show.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Outside the try above, and the only place both subject and stage buttons end up visible
        // together.
        if ((switch_flag & INCLASS_FLAG_HAS_STAGE) == INCLASS_FLAG_HAS_STAGE && (switch_flag & INCLASS_FLAG_HAS_SUBJECT) == INCLASS_FLAG_HAS_SUBJECT) {
            course_sort_show.setVisibility(View.VISIBLE);
            stage_sort_show.setVisibility(View.VISIBLE);
            time_sort_show.setVisibility(View.VISIBLE);
            radio_group_show.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        time_sort_show.setOnClickListener(this);
        course_sort_show.setOnClickListener(this);
        stage_sort_show.setOnClickListener(this);
        // m and n index childData directly, so the tapped item is the n-th entry of group m as
        // built by Download.
        sort_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int m, int n, long l) {
                String trial_study = childData.get(m).get(n).getTrial_study();
                MyCourseSubBeans.DataBean dataBean = childData.get(m).get(n);
                // Items whose trial_study is "0" do nothing on tap; others act on zhibo_status:
                // "1" shows a not-yet-live toast, "2" opens the live player, "3" opens the replay,
                // and any other value is ignored.
                if (!trial_study.equals("0")) {
                    switch (dataBean.getZhibo_status()) {
                        case "1":
                            Toast.makeText(getContext(), "该课程还未直播", Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            EnterTheDBY.getEnterTheDBY().init(getContext()).sendPlayer(dataBean);
                            break;
                        case "3":
                            EnterTheDBY.getEnterTheDBY().init(getContext()).sendPlayBack(dataBean);
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }

        });
    }

    @Override
    public void initView(View mView) {
        cretificate_null = mView.findViewById(R.id.cretificate_null);
        refreshLayout_story = mView.findViewById(R.id.refreshLayout_story);
        sort_listview = mView.findViewById(R.id.sort);
        // The sort buttons and my_course_null sit inside a non-selectable header, so they stay in
        // the list even when it has no groups.
        View sort_head = View.inflate(getContext(), R.layout.sort_head, null);
        sort_listview.addHeaderView(sort_head, null, false);
        radio_group_show = sort_head.findViewById(R.id.radio_group_show);
        time_sort_show = sort_head.findViewById(R.id.time_sort_show);
        stage_sort_show = sort_head.findViewById(R.id.stage_sort_show);
        course_sort_show = sort_head.findViewById(R.id.course_sort_show);
        my_course_null = sort_head.findViewById(R.id.my_course_null);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void setParams(Bundle params) {
        super.setParams(params);
        // getInt falls back to 0 when the key is missing, which hides every sort button in
        // setPage.
        id = params.getString("id");
        group = params.getString("group");
        pid = params.getString("pid");
        switch_flag = params.getInt("switch_flag");
    }

    @Override
    public void onClick(View v) {
        // Each sort button stores its code in sortType and reloads; the code only changes the
        // local grouping in Download.
        switch (v.getId()) {
            case R.id.time_sort_show:
                sortType = "0";
                Download(sortType);
                break;
            case R.id.course_sort_show:
                sortType = "1";
                Download(sortType);
                break;
            case R.id.stage_sort_show:
                sortType = "2";
                Download(sortType);
                break;
        }
    }

    private void Download(final String sort) {
        // Captured by the callback below and compared with downloadSeq when the response arrives.
        final int seq = ++downloadSeq;
        // Clearing and notifying before the request removes the previous rows at once instead of
        // showing them until the response arrives.
        parentList.clear();
        childData.clear();
        stateSortAdapter.notifyDataSetChanged();
        if (my_course_null != null) {
            my_course_null.setVisibility(View.GONE);
        }
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("pid", pid);
        // The sign covers only user_id, token and pid; the TreeMap keeps its keys in sorted order.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "pid"}, map);
        // The request is the same for every sort; the sort argument is used only when the response
        // is grouped.
        Obtain.getMyCourseSub(spUtils.getUserID(), spUtils.getUserToken(), pid, sign, group, spUtils.getExamType(), "0", "0", new NewUrlCallback() {
            @Override
            public void success(String response) {
                // A newer Download has started since this one, so its lists must not be
                // overwritten with this older result.
                if (seq != downloadSeq) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // A status other than "0" leaves the lists empty as cleared above, with no
                    // empty view shown.
                    if (json.getString("status").equals("0")) {
                        MyCourseSubBeans myCourseSubBeans = JSON.parseObject(response, MyCourseSubBeans.class);
                        // Only a non-empty data list is grouped; an empty one goes to the else
                        // branch, which shows my_course_null.
                        if (myCourseSubBeans.getStatus() == 0 && myCourseSubBeans.getData().size() != 0) {
                            // Insertion order of this map becomes the order of childData, so keys
                            // must be put in the same order as the titles in parentList; putting
                            // an existing key again keeps its first position.
                            LinkedHashMap<String, List<MyCourseSubBeans.DataBean>> map = new LinkedHashMap<>();
                            switch (sort) {
                                case "0":
                                    for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                                        // Sort "0": the trial title comes first when any item has
                                        // trial_study "1", then one catch-all title. Example: A
                                        // (trial "1") and B (trial "0") give titles trial then
                                        // catch-all and children [A] and [A, B].
                                        if (myCourseSubBeans.getData().get(i).getTrial_study().equals("1") && !parentList.contains("试听")) {
                                            parentList.add("试听");
                                        }
                                    }

                                    parentList.add("课程表");

                                    // Each pass builds the same trial list and puts it under the
                                    // same key, so the repeats only overwrite it; it is inserted
                                    // first, matching the trial title's index 0.
                                    for (int i = 0; i < parentList.size(); i++) {
                                        List<MyCourseSubBeans.DataBean> list = new ArrayList<>();
                                        for (int j = 0; j < myCourseSubBeans.getData().size(); j++) {
                                            if ("1".equals(myCourseSubBeans.getData().get(j).getTrial_study())) {
                                                list.add(myCourseSubBeans.getData().get(j));
                                            }
                                        }
                                        if (list.size() > 0) {
                                            map.put("试听", list);
                                        }
                                    }

                                    // Every item, trial ones included, goes into the catch-all
                                    // group.
                                    for (int i = 0; i < parentList.size(); i++) {
                                        if (!parentList.get(i).equals("试听")) {
                                            List<MyCourseSubBeans.DataBean> list = new ArrayList<>();
                                            for (int j = 0; j < myCourseSubBeans.getData().size(); j++) {
                                                list.add(myCourseSubBeans.getData().get(j));
                                            }
                                            map.put(parentList.get(i), list);
                                        }
                                    }
                                    for (List<MyCourseSubBeans.DataBean> list : map.values()) {
                                        childData.add(list);
                                    }

                                    break;
                                case "1":
                                    // Sort "1": subject names are collected in first-seen order,
                                    // skipping empty ones, and the trial title is inserted at
                                    // index 0 when the first trial item is seen. Example: A (trial
                                    // "1", Math), B (trial "0", English), C (trial "0", empty)
                                    // give titles trial, Math, English and children [A], [A], [B];
                                    // C appears in no group.
                                    for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                                        if (!parentList.contains(myCourseSubBeans.getData().get(i).getSubject_seg_name()) && !TextUtils.isEmpty(myCourseSubBeans.getData().get(i).getSubject_seg_name())) {
                                            parentList.add(myCourseSubBeans.getData().get(i).getSubject_seg_name());
                                        }
                                        if (myCourseSubBeans.getData().get(i).getTrial_study().equals("1") && !parentList.contains("试听")) {
                                            parentList.add(0, "试听");
                                        }
                                    }
                                    // The break leaves after the first non-empty trial list, which
                                    // is still put first in the map to match index 0 of
                                    // parentList.
                                    for (int i = 0; i < parentList.size(); i++) {
                                        List<MyCourseSubBeans.DataBean> list = new ArrayList<>();
                                        for (int j = 0; j < myCourseSubBeans.getData().size(); j++) {
                                            if ("1".equals(myCourseSubBeans.getData().get(j).getTrial_study())) {
                                                list.add(myCourseSubBeans.getData().get(j));
                                            }
                                        }
                                        if (list.size() > 0) {
                                            map.put("试听", list);
                                            break;
                                        }
                                    }


                                    // A trial item also appears in its own subject group, since
                                    // only the subject name is compared here.
                                    for (int i = 0; i < parentList.size(); i++) {
                                        if (!parentList.get(i).equals("试听")) {
                                            List<MyCourseSubBeans.DataBean> list = new ArrayList<>();
                                            for (int j = 0; j < myCourseSubBeans.getData().size(); j++) {
                                                if (parentList.get(i).equals(myCourseSubBeans.getData().get(j).getSubject_seg_name())) {
                                                    list.add(myCourseSubBeans.getData().get(j));
                                                }
                                            }
                                            map.put(parentList.get(i), list);
                                        }
                                    }
                                    for (List<MyCourseSubBeans.DataBean> list : map.values()) {
                                        childData.add(list);
                                    }
                                    break;
                                case "2":
                                    // Sort "2" follows the same steps as sort "1" using
                                    // stage_seg_name, without the early break when building the
                                    // trial list.
                                    for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                                        if (!parentList.contains(myCourseSubBeans.getData().get(i).getStage_seg_name()) && !TextUtils.isEmpty(myCourseSubBeans.getData().get(i).getStage_seg_name())) {
                                            parentList.add(myCourseSubBeans.getData().get(i).getStage_seg_name());
                                        }
                                        if (myCourseSubBeans.getData().get(i).getTrial_study().equals("1") && !parentList.contains("试听")) {
                                            parentList.add(0, "试听");
                                        }
                                    }
                                    for (int i = 0; i < parentList.size(); i++) {
                                        List<MyCourseSubBeans.DataBean> list = new ArrayList<>();
                                        for (int j = 0; j < myCourseSubBeans.getData().size(); j++) {
                                            if ("1".equals(myCourseSubBeans.getData().get(j).getTrial_study())) {
                                                list.add(myCourseSubBeans.getData().get(j));
                                            }
                                        }
                                        if (list.size() > 0) {
                                            map.put("试听", list);
                                        }
                                    }


                                    for (int i = 0; i < parentList.size(); i++) {
                                        if (!parentList.get(i).equals("试听")) {
                                            List<MyCourseSubBeans.DataBean> list = new ArrayList<>();
                                            for (int j = 0; j < myCourseSubBeans.getData().size(); j++) {
                                                if (parentList.get(i).equals(myCourseSubBeans.getData().get(j).getStage_seg_name())) {
                                                    list.add(myCourseSubBeans.getData().get(j));
                                                }
                                            }
                                            map.put(parentList.get(i), list);
                                        }
                                    }
                                    for (List<MyCourseSubBeans.DataBean> list : map.values()) {
                                        childData.add(list);
                                    }
                                    break;
                            }
                            // Only sorts "1" and "2" can end with no titles: no item has the
                            // chosen name and none is a trial item.
                            if (parentList.size() == 0) {
                                parentList.clear();
                                childData.clear();
                                if (my_course_null != null) {
                                    my_course_null.setVisibility(View.VISIBLE);
                                }
                            }
                            // When no item has a stage name the stage button is hidden, but
                            // setPage below shows it again if switch_flag has the stage bit.
                            int emptyStageCount = 0;
                            for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                                if (TextUtils.isEmpty(myCourseSubBeans.getData().get(i).getStage_seg_name())) {
                                    emptyStageCount++;
                                }
                            }
                            if (emptyStageCount == myCourseSubBeans.getData().size()) {
                                if (stage_sort_show != null) {
                                    stage_sort_show.setVisibility(View.GONE);
                                }

                            }
                            // Same check for subject names; setPage can likewise re-show the
                            // course button when the subject bit is set.
                            int emptySubjectCount = 0;
                            for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                                if (TextUtils.isEmpty(myCourseSubBeans.getData().get(i).getSubject_seg_name())) {
                                    emptySubjectCount++;
                                }
                            }
                            if (emptySubjectCount == myCourseSubBeans.getData().size()) {
                                if (course_sort_show != null) {
                                    course_sort_show.setVisibility(View.GONE);
                                }
                            }
                            try {
                                // Every group is expanded, so all children show without a tap.
                                int groupCount = stateSortAdapter.getGroupCount();
                                for (int i = 0; i < groupCount; i++) {
                                    sort_listview.expandGroup(i);
                                }
                                stateSortAdapter.notifyDataSetChanged();
                                // The radio group is hidden first and setPage shows it again only
                                // if switch_flag carries the stage or subject bit.
                                radio_group_show.setVisibility(View.GONE);
                                setPage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Empty data: the lists are cleared and the empty view in the header
                            // is shown.
                            try {
                                parentList.clear();
                                childData.clear();
                                stateSortAdapter.notifyDataSetChanged();
                                my_course_null.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed body, a missing field or any other exception during grouping
                    // ends here, clearing the lists and showing cretificate_null instead of
                    // my_course_null.
                    e.printStackTrace();
                    try {
                        parentList.clear();
                        childData.clear();
                        cretificate_null.setVisibility(View.VISIBLE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // Network errors leave the list as Download cleared it and show no empty view.
            @Override
            public void error(int code, String msg) {

            }
        });
    }

}
