/*
 * Shows a course outline as an expandable list whose data is fetched once from a signed request.
 * initData resets the shared lists, reads the course id from the launching Intent, starts the
 * request via col(), and then builds both adapters. When the response arrives, the success
 * callback copies the parsed groups and second-level items into those lists and attaches the group
 * adapter to the list view. The static childList and courseId are the lists and id that this
 * activity resets.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.ChildAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseOutlineAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.Coutlinebeans;
import com.lx.lanxiang_android.athmodules.home.view.CourseExpand;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseOutlineActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout course_online_back;
    private CourseExpand course_outline_exlist;
    private ChildAdapter childAdapter;
    private CourseOutlineAdapter adapter;
    private List<Coutlinebeans.DataBean> groupList;
    /**
     * Static and replaced by initData, so it holds only the outline of the most recently opened
     * course.
     */
    public static List<Coutlinebeans.DataBean.SublistBeanXX> childList;
    private String TAG = "CourseOutlineActivity";

    public static String is_col_course;
    private SPUtils spUtils;
    public List<Coutlinebeans.DataBean.SublistBeanXX.SublistBeanX> sublists;
    public static String courseId;


    /**
     * Signs a TreeMap holding only course_id, using the one-element key order array, then requests
     * the outline; only status "0" with a non-empty data array changes the list.
     */
    private void col() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("course_id", courseId);
        String[] sortName = new String[]{"course_id"};
        String sign = PhoneInfo.getSign(sortName, map);
        Obtain.getOLRecursively(courseId, sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Read before the status check, so a response without a data array throws
                    // JSONException, which is caught below, and nothing is shown.
                    JSONArray dataobj = jsonObject.getJSONArray("data");
                    switch (jsonObject.getString("status")) {
                        case "0":
                            // org.json is used to test which entries carry a sublist key, while
                            // fastjson parses the same text into beans whose lists are copied.
                            Coutlinebeans coutLineBeans = JSON.parseObject(result, Coutlinebeans.class);
                            if (dataobj.length() > 0) {
                                for (int i = 0; i < dataobj.length(); i++) {
                                    JSONObject jsonObject1 = dataobj.getJSONObject(i);
                                    if (jsonObject1.has("sublist")) {
                                        // Each index i that has a sublist adds the sublists of
                                        // its own group once.
                                        if (i < coutLineBeans.getData().size()) {
                                            try {
                                                // A null sublist makes addAll throw; the empty catch
                                                // skips that group.
                                                childList.addAll(coutLineBeans.getData().get(i).getSublist());
                                            } catch (Exception e) {

                                            }
                                        }
                                        JSONArray obj1 = jsonObject1.getJSONArray("sublist");
                                        // The loop below runs once for each child h that has its
                                        // own sublist.
                                        for (int h = 0; h < obj1.length(); h++) {
                                            JSONObject childobj = obj1.getJSONObject(h);
                                            if (childobj.has("sublist")) {
                                                for (int j = 0; j < coutLineBeans.getData().size(); j++) {
                                                    // Recreated for every group j, so after the loop
                                                    // sublists holds only the third-level items of the
                                                    // last group.
                                                    sublists = new ArrayList<>();
                                                    try {
                                                        for (int k = 0; k < coutLineBeans.getData().get(j).getSublist().size(); k++) {
                                                            sublists.addAll(coutLineBeans.getData().get(j).getSublist().get(k).getSublist());
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // groupList is appended, not cleared, so a second successful
                                // response would duplicate the groups.
                                groupList.addAll(coutLineBeans.getData());
                                // The adapter is attached here rather than in initView, so the
                                // list stays empty until the data arrives.
                                course_outline_exlist.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                childAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String error) {

            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.activity_course_outline;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        groupList = new ArrayList<>();
        childList = new ArrayList<Coutlinebeans.DataBean.SublistBeanXX>();
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        // The callback uses adapter and childAdapter, which are created only after col() returns,
        // so it relies on success running after initData finishes.
        col();
        childAdapter = new ChildAdapter(this, childList);
        adapter = new CourseOutlineAdapter(this, groupList);
    }

    @Override
    public void initListener() {
        // course_online_back must already be found by initView before this runs, or
        // setOnClickListener throws.
        course_online_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        course_online_back = (RelativeLayout) findViewById(R.id.course_online_back);
        course_outline_exlist = (CourseExpand) findViewById(R.id.course_outline_exlist);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back bar only closes the activity; no result is returned.
            case R.id.course_online_back:// 返回
                finish();
                break;
        }

    }
}
