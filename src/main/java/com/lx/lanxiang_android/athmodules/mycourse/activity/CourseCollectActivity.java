/*
 * Shows the user's collected courses as a paged, signed list that reloads from page 0 on every
 * resume and on pull-to-refresh, and adds the next page on load-more. Each server entry adds its
 * collection id to root_id and its parsed source_data to list at the same index. A tap then reads
 * both lists at that position to open MyCollectionActivity. The single request callback stops both
 * the refresh and the load-more indicators, and on failure it undoes the page step.
 */
package com.lx.lanxiang_android.athmodules.mycourse.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.mycourse.adapter.AllCourseDetatilAdapter;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CourseCollectRootBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.GsonUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CourseCollectActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    private SPUtils spUtils;
    private ListView course_lv;
    /**
     * Page sent to the server. Load-more increments it; refresh and onResume set it to 0; a failed
     * request steps it back.
     */
    public  int page = 0;
    public List<MyCourseItemBeans> list;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout my_course_back,my_course_null;
    private AllCourseDetatilAdapter adapter;
   /**
    * Kept parallel to list: root_id.get(i) is the collection id for list.get(i). The two are
    * always cleared and filled together.
    */
   private List<String> root_id=new ArrayList<>();
    @Override
    public int getViewId() {
        return R.layout.activity_course_collect;
    }
    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        list = new ArrayList<>();
        adapter = new AllCourseDetatilAdapter(list, this);
        refreshLayout_story.setOnRefreshListener(this);
        refreshLayout_story.setOnLoadmoreListener(this);
        course_lv.setAdapter(adapter);
    }

//    请求收藏列表
    private void getFavCourseRoot() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        // Only user_id and token are signed; the page number is sent unsigned.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token" }, map);
        Obtain.getFavCourseRoot(spUtils.getUserID(), sign,spUtils.getUserToken(), String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String data) {
                CourseCollectRootBean  root = GsonUtils.getInstance().fromJson(data, CourseCollectRootBean.class);
                // On a non-zero status nothing is added, but the indicators below are still
                // stopped.
                if (root.getStatus() == 0) {
                    int size = root.getData().size();
                    // An empty first page shows the empty view; a page with results, or an empty
                    // page after earlier ones, hides it again.
                    if (size==0 && list.isEmpty()){
                        my_course_null.setVisibility(View.VISIBLE);
                    } else {
                        my_course_null.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < size; i++) {
                        root_id.add(root.getData().get(i).getId());
                        // Each entry's source_data is itself a JSON string, parsed a second time
                        // into a course row.
                        MyCourseItemBeans user = GsonUtils.getInstance().fromJson(root.getData().get(i).getSource_data(), MyCourseItemBeans.class);
                        list.add(user);
                        }
                    adapter.notifyDataSetChanged();
                }
                // Both finish calls are made because the same callback answers both the refresh
                // and the load-more requests.
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
                }
            @Override
            public void error(int status, String error) {
                // This undoes the page step from a failed load-more. For example, if load-more
                // moved the page from 1 to 2 and failed, the page returns to 1 and the next
                // load-more asks for 2 again. The guard keeps a failed first load at 0.
                if (page > 0) {
                    page--;
                }
                adapter.notifyDataSetChanged();
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
                ToastUtils.showToast(CourseCollectActivity.this, "加载失败");
            }
        });
    }

    @Override
    public void initListener() {
        course_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(CourseCollectActivity.this,MyCollectionActivity.class);
                // The collection id from root_id is sent, not the course row's own id.
                intent.putExtra("course_id",root_id.get(i));
                intent.putExtra("course_name",list.get(i).getCourse_name());
                startActivity(intent);
            }
        });
        my_course_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
    course_lv=(ListView) findViewById(R.id.course_lv);
    refreshLayout_story=(SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
    my_course_back=(RelativeLayout) findViewById(R.id.my_course_back);
    my_course_null=(RelativeLayout) findViewById(R.id.my_course_null) ;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        getFavCourseRoot();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        list.clear();
        root_id.clear();
        page = 0;
        getFavCourseRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the screen comes back to the front, for example after
        // returning from MyCollectionActivity; this also serves as the first load. It needs list
        // to have been created in initData already.
        list.clear();
        root_id.clear();
        // page is reset here so the reload starts again from page 0.
        page = 0;
        getFavCourseRoot();
    }
}
