/*
 * Shows a paged list of live courses with pull-to-refresh and load-more, above a tab strip of
 * certificate fragments built from HomeActivity.typeMap. initView binds the views, and initData
 * uses them: it shows a dialog, creates the preferences helper, the row list and its adapter,
 * requests page 0, checks connectivity and builds the tabs. The shared list backs the adapter.
 * onRefresh empties it and resets page to 0, onLoadmore advances page, and Download appends each
 * returned page and finishes the spinners. Tapping a row opens either a group screen or a course
 * detail screen, chosen by that row's group status.
 */
package com.lx.lanxiang_android.athmodules.courselive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.SearchActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.LiveFragmentPagerAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.RecyclerAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseListBeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.Fragment_Certificate;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Live extends BaseFragment implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {


    private TextView live_course;
    private RelativeLayout cretificate_null, cretificate_internet, live_course_parent;
    private SwipeRecyclerView recycler;
    private RecyclerAdapter recyclerAdapter;
    private List<CourseListBeans.DataBean> list;
    private String TAG = "Fragment_Live";
    /**
     * Page index sent as the last argument of each schedule request. onRefresh resets it to 0 and
     * onLoadmore increments it.
     */
    private int page = 0;
    private SmartRefreshLayout refreshLayout_story;
    private DialogUtils dialogUtils;
    private Fragment_Certificate certificate;
    private SPUtils spUtils;
    private LiveFragmentPagerAdapter adapter;
    private ViewPager live_viewpage;
    private XTabLayout live_Tablayout;
    private List<String> titlelist;
    private List<Fragment> mFragmentTab;
    ;

    /**
     * Requests one page of courses for the stored province with exam type "1". The two keyed
     * parameters are put in a TreeMap and signed with PhoneInfo.getSign. Nothing happens while
     * spUtils is null, so initData must create it before the first call.
     */
    private void Download() {
        if (spUtils != null) {
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("province_id", spUtils.getProvince());
            treeMap.put("exam_type", "1");
            // Only province_id and exam_type go into the signature; the "0" and page arguments
            // passed to getSchedule are not part of it.
            String sign = PhoneInfo.getSign(new String[]{
                    "province_id", "exam_type"
            }, treeMap);
            Obtain.getSchedule(spUtils.getProvince(), "1", sign, "0", String.valueOf(page), new NewUrlCallback() {
                @Override
                public void success(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String status = jsonObject.getString("status");
                        // Only status "0" loads rows. Any other status just dismisses the dialog
                        // and stops the refresh or load-more spinner.
                        if (status.equals("0")) {
                            // The same response text is parsed a second time, now into beans, so
                            // the rows can be appended as typed objects.
                            CourseListBeans courseListBeans = JSON.parseObject(data, CourseListBeans.class);
                            // An empty data array ends paging: the else branch marks no more data,
                            // so load-more stays off until onRefresh calls resetNoMoreData.
                            if (courseListBeans.getStatus() == 0 && courseListBeans.getData().size() != 0) {
                                list.addAll(courseListBeans.getData());
                                recyclerAdapter.notifyDataSetChanged();
                                dialogUtils.dismiss();
                                // The listener is set again after every non-empty page. It reads
                                // rows from the shared list by position, so rows from earlier
                                // pages still open correctly.
                                recyclerAdapter.setItemClickListener(new RecyclerAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        if (courseListBeans.getData().size() != 0) {
                                            String group_status = list.get(position).getGroup_status();
                                            // Group status "3" or "4" opens GroupActivity with
                                            // exam_type "1" and the course name as title. Any
                                            // other status opens CourseDetalisActivity and passes
                                            // the status as "group". Both pass type "2".
                                            if (group_status.equals("3") || group_status.equals("4")) {
                                                Intent intent = new Intent(getContext(), GroupActivity.class);
                                                intent.putExtra("id", list.get(position).getId());
                                                intent.putExtra("exam_type", "1");
                                                intent.putExtra("type", "2");
                                                intent.putExtra("title", list.get(position).getCourse_name());
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                                                intent.putExtra("id", list.get(position).getId());
                                                intent.putExtra("type", "2");
                                                intent.putExtra("group", list.get(position).getGroup_status());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishRefresh();
                            } else {
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishLoadmoreWithNoMoreData();
                                dialogUtils.dismiss();
                            }
                            // The empty placeholder depends on the whole list, not on this page.
                            // If page 0 returned rows and page 1 is empty, the list is still
                            // non-empty and the placeholder stays hidden.
                            if (list.size() == 0) {
                                cretificate_null.setVisibility(View.VISIBLE);
                            } else {
                                cretificate_null.setVisibility(View.GONE);
                            }
                        } else {
                            dialogUtils.dismiss();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(int httpStatus, String errorMsg) {
                    dialogUtils.dismiss();
                    // On a failed request the rows already loaded stay and the spinners are finished.
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                }
            });
        }
    }

    private void jumpSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * When connected, hides the offline banner. When offline, finishes both spinners, shows the
     * banner and hides the empty placeholder so the two never overlap. It does not stop the
     * Download call that follows it.
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            cretificate_null.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one Fragment_Certificate per typeMap entry, in the map's iteration order, with the
     * entry key as its exam_type argument and the entry value as its tab title. titlelist and
     * mFragmentTab must already exist, which initData ensures just before calling this.
     */
    private void pager() {
        for (Map.Entry<String, String> entry : HomeActivity.typeMap.entrySet()) {
            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());
            Bundle bundle = new Bundle();
            bundle.putString("exam_type", key);
            titlelist.add(value);
            certificate = new Fragment_Certificate();
            certificate.setParams(bundle);
            mFragmentTab.add(certificate);
        }
        // With a single entry the tab strip is hidden and the pager shows just that one fragment.
        if (titlelist.size()==1){
            live_Tablayout.setVisibility(View.GONE);
        }
        // The displayed tab count equals the number of entries, so with MODE_FIXED below every tab
        // fits on screen at once.
        live_Tablayout.setxTabDisplayNum(titlelist.size());
        // The child fragment manager is used because these fragments are nested inside this
        // fragment.
        adapter = new LiveFragmentPagerAdapter(getChildFragmentManager(),
                mFragmentTab, titlelist);
        live_viewpage.setAdapter(adapter);
        live_Tablayout.setupWithViewPager(live_viewpage);

        live_Tablayout.setTabMode(XTabLayout.MODE_FIXED);

        live_Tablayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_item;
    }

    @Override
    public void initData() {
        // The dialog is shown before the first request and is dismissed in Download's callbacks.
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        dialogUtils.show();
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        // The adapter holds this exact list instance, so later changes to the list must be made in
        // place.
        recyclerAdapter = new RecyclerAdapter(getContext(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(recyclerAdapter);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // spUtils is created above, so this first request for page 0 is not skipped.
        Download();
        onInternet();

        // Both lists must be created before pager() fills them.
        mFragmentTab = new ArrayList<>();
        titlelist = new ArrayList<>();
        pager();
    }

    @Override
    public void initListener() {
        live_course.setOnClickListener(this);
        live_course_parent.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        live_course = view.findViewById(R.id.live_course);
        cretificate_null = view.findViewById(R.id.cretificate_null);
        cretificate_internet = view.findViewById(R.id.cretificate_internet);
        recycler = view.findViewById(R.id.recycler);
        refreshLayout_story = view.findViewById(R.id.refreshLayout_story);

        live_Tablayout = view.findViewById(R.id.live_Tablayout);
        live_viewpage = view.findViewById(R.id.live_viewpage);

        live_course_parent = view.findViewById(R.id.live_course_parent);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Tapping the course entry opens the user's course screen. Tapping its parent row opens
        // search.
        switch (v.getId()) {
            case R.id.live_course:
                startActivity(new Intent(getContext(), MyCourseActivity.class));
                break;
            case R.id.live_course_parent:
                jumpSearch();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request and is not changed afterwards, whatever the
        // request returns.
        page++;
        onInternet();
        Download();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // removeAll empties the list in place, keeping the instance the adapter holds. Assigning a
        // new list would leave the adapter showing the old rows.
        list.removeAll(list);
        recyclerAdapter.notifyDataSetChanged();
        page = 0;
        // Re-enables load-more after an earlier empty page called finishLoadmoreWithNoMoreData.
        refreshLayout_story.resetNoMoreData();
        onInternet();
        Download();
    }
}
