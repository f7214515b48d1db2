/*
 * Builds a tabbed page of VIP courses, one OpenMemberFragment per course, and selects the tab for
 * a requested course id. getVipCourse clears the shared lists and fetches the course catalog for
 * the stored province and exam type into orList and nameMap. It then chains getMyVipList, which
 * puts the user's own course ids first and appends the remaining catalog ids, so myList and
 * seriesCidList hold the tab order. The ViewPager and XTabLayout are built from that order, and
 * course_id, taken from the launch intent or from OpenMemberListActivity's result, picks the
 * selected tab.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.LiveFragmentPagerAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.VipCourseListBeans;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenMemberFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.OpenResourMemberFragment;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenMenberActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout open_member_back;
    private String TAG = "OpenMenberActivity";
    private TextView open_member_list;
    private XTabLayout open_member_Tablayout;
    private ViewPager open_member_viewpager;
    private SPUtils spUtils;
    private LiveFragmentPagerAdapter adapter;

    private List<Fragment> mFragmentTab = new ArrayList<>();
    private OpenMemberFragment openMemberFragment;
    private List<String> titlelist = new ArrayList<>();
    private RelativeLayout null_data;
    private TreeMap<String, String> idMap = new TreeMap<>();
    /**
     * Maps course id to tab title; catalog names are written first, then the user's course names
     * overwrite any matching id.
     */
    private Map<String, String> nameMap = new HashMap<String, String>();
    private List<String> idList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();
    private Map<String, List<String>> myMap = new TreeMap<>();

    public VipCourseListBeans vipCourseList;
    /**
     * Set to the current activity in initData; nothing in this class resets it.
     */
    public static OpenMenberActivity instance;
    public String course_id;
    /**
     * Tab-ordered course ids, where index i is the tab and fragment at position i; being static,
     * the list is cleared and rebuilt by every getVipCourse call.
     */
    public static List<String> myList = new ArrayList<>();
    /**
     * Catalog ids in response order, appended to myList after the user's own courses.
     */
    public static List<String> orList = new ArrayList<>();
    public static List<String> seriesCidList = new ArrayList<>();
    // the fragments read their course id at their tab index: the same tab-ordered list
    public static List series_cidList = seriesCidList;


    private OpenResourMemberFragment openResourMemberFragment;

    @Override
    public int getViewId() {
        return R.layout.activity_open_menber;
    }

    @Override
    public void initView() {
        open_member_back = (RelativeLayout) findViewById(R.id.open_member_back);
        open_member_Tablayout = (XTabLayout) findViewById(R.id.member_tab);
        open_member_viewpager = (ViewPager) findViewById(R.id.open_member_viewpager);
        open_member_list = (TextView) findViewById(R.id.open_member_list);
        null_data = (RelativeLayout) findViewById(R.id.null_data);
    }

    @Override
    public void initListener() {
        open_member_back.setOnClickListener(this);
        open_member_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenMenberActivity.this, OpenMemberListActivity.class);
                // Request code 600 is the result code OpenMemberListActivity returns with, but
                // onActivityResult checks neither code.
                startActivityForResult(intent, 600);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the list screen was left without picking a course, so the current
        // tab stays; otherwise the tab whose myList entry equals the returned id is selected, and
        // nothing changes if no entry matches.
        if (data != null) {
            course_id = data.getStringExtra("course_id");

            for (int i = 0; i < myList.size(); i++) {
                if (myList.get(i).equals(course_id)) {
                    open_member_Tablayout.getTabAt(i).select();
                }
            }
        }
    }

    @Override
    public void initData() {
        instance = this;
        Intent intent = getIntent();
        try {

            // Without this extra, course_id stays null and no tab is preselected after loading, so
            // the pager shows its first page.
            if (intent.getStringExtra("course_id") != null) {
                course_id = intent.getStringExtra("course_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        spUtils = new SPUtils(this);
        openResourMemberFragment = new OpenResourMemberFragment();
        titlelist = new ArrayList<>();

        getVipCourse();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_member_back:
                finish();
                break;
        }

    }

    /**
     * Clears the static and tab lists first, so calling this again rebuilds the tabs from scratch
     * instead of appending to the previous result.
     */
    public void getVipCourse() {

        //TODO 清空集合
        myList.clear();
        orList.clear();
        seriesCidList.clear();

        titlelist.clear();
        mFragmentTab.clear();
        nameMap.clear();
        //获取会员课程id
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("province_id", spUtils.getProvince());
        treeMap.put("exam_type", spUtils.getExamType());
        String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type"}, treeMap);
        Obtain.getVipCourseList(spUtils.getProvince(), spUtils.getExamType(), sign, "0", new NewUrlCallback() {
            @Override
            public void success(String result)  {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        // The same response is parsed again with fastjson into VipCourseListBeans;
                        // orList keeps the catalog order and nameMap gives each id its course
                        // name.
                        vipCourseList = JSON.parseObject(result, VipCourseListBeans.class);
                        List<VipCourseListBeans.DataBean> data = vipCourseList.getData();
                        int datasize = vipCourseList.getData().size();
                        for (int i = 0; i < datasize; i++) {
                            nameMap.put(data.get(i).getId(), data.get(i).getCourse_name());
                            orList.add(data.get(i).getId());
                        }
                        // Called only after the catalog is stored, because getMyVipList merges
                        // against orList and names tabs from nameMap; a failed or non-zero-status
                        // catalog request therefore builds no tabs.
                        getMyVipList();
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


    //获取我的会员课程
    private void getMyVipList() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);
        Obtain.getMyVipList(spUtils.getUserID(), spUtils.getUserToken(), sign, "2", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        String date = jsonObject.getString("data");
                        // Five characters or fewer counts as no user courses, and the else branch
                        // uses the catalog order as is.
                        if (date.length() > 5) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            List<String> vipUser_ids = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String course_name = jsonObject1.getString("course_name");
                                JSONObject vip_user_info = jsonObject1.getJSONObject("vip_user_info");

                                String course_id = vip_user_info.getString("course_id");
                                vipUser_ids.add(course_id);
                                nameMap.put(course_id, course_name);
                                // The contains check keeps a course that appears more than once in
                                // the user's list to a single tab.
                                if (!myList.contains(course_id)) {
                                    myList.add(course_id);
                                    seriesCidList.add(course_id);
                                }
                            }
                            // TODO 去重
                            ArrayList<String> newList = PhoneInfo.getNewList(vipUser_ids);
                            // Catalog ids found in newList are skipped so a held course is not
                            // listed twice; when newList contains the user's B and the catalog is
                            // A, B, C, the tab order becomes B, A, C.
                            for (int i = 0; i < orList.size(); i++) {
                                if (!newList.contains(orList.get(i))) {
                                    myList.add(orList.get(i));
                                    seriesCidList.add(orList.get(i));

                                }
                            }
                        } else {
                            for (int i = 0; i < orList.size(); i++) {
                                myList.add(orList.get(i));
                                seriesCidList.add(orList.get(i));
                            }

                        }

                        // Each fragment gets its course id, its tab index as a string in type, and
                        // the name from nameMap; an id with no name gets the title "null", since
                        // concatenating a null String with "" gives "null".
                        for (int i = 0; i < myList.size(); i++) {
                            OpenMemberFragment openMemberFragment = new OpenMemberFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("course_id", myList.get(i));
                            bundle.putString("type", i + "");
                            bundle.putString("title", "" + nameMap.get(myList.get(i)));
                            openMemberFragment.setParams(bundle);
                            titlelist.add(nameMap.get(myList.get(i)) + "");
                            mFragmentTab.add(openMemberFragment);
                        }

                        // With a single course the tab strip is hidden, leaving just the one page.
                        if (titlelist.size() > 1) {
                            open_member_Tablayout.setVisibility(View.VISIBLE);
                        } else {
                            open_member_Tablayout.setVisibility(View.GONE);
                        }

                    } else {
                        // Status 29 finishes this screen before calling Identity; any other
                        // non-zero status returns without building the pager.
                        if (status.equals("29")) {
                            finish();
                            new Identity(OpenMenberActivity.this).getIdentity();

                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    //默认viewpager加载的界面视图为三个,超出之后才诶更新显示
                    open_member_viewpager.setOffscreenPageLimit(myList.size());
                    adapter = new LiveFragmentPagerAdapter(getSupportFragmentManager(), mFragmentTab, titlelist);
                    open_member_viewpager.setAdapter(adapter);
                    open_member_Tablayout.setxTabDisplayNum(mFragmentTab.size());

                    open_member_Tablayout.setupWithViewPager(open_member_viewpager);//将TabLayout和ViewPager关联起来。

                } catch (Exception e) {
                    // a failed tab setup is ignored
                }

                try {
                    for (int i = 0; i < myList.size(); i++) {
                        // Runs after setupWithViewPager so the tabs exist for getTabAt; a null
                        // course_id matches nothing and the first tab stays selected.
                        if (myList.get(i).equals(course_id)) {
                            open_member_Tablayout.getTabAt(i).select();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // seriesCidList received the same ids in the same order as myList above, so
                    // this loop selects the same tab again.
                    for (int i = 0; i < seriesCidList.size(); i++) {
                        if (seriesCidList.get(i).equals(course_id)) {
                            open_member_Tablayout.getTabAt(i).select();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The empty view shows only when neither response yielded a course id, leaving
                // myList empty.
                if (myList.size() == 0) {
                    null_data.setVisibility(View.VISIBLE);
                } else {
                    null_data.setVisibility(View.GONE);
                }

            }

            @Override
            public void error(int code, String error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
