/*
 * Shows the collected lessons of one course, fetched page by page from the server, and lets the
 * user select lessons and remove them from the collection. initData reads the course id and name
 * from the launching intent, builds the shared list and its adapter, and loads the first page.
 * Refresh, load-more, the fetch callback and removal all work on the same list and page counter.
 * Removal turns the adapter's selected lesson ids into favorite ids, sends them in one signed
 * request, and on success reloads from page zero.
 */
package com.lx.lanxiang_android.athmodules.mycourse.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athmodules.mycourse.adapter.CourseCollectAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, CourseCollectAdapter.OnItemClickListener {

    private RelativeLayout icon_vedio_return_write;
    private SmartRefreshLayout refreshLayout;

    private RecyclerView my_collect_rv;
    private SPUtils spUtils;
    private String course_id, course_name;
     /**
      * Zero-based page index sent with each fetch: raised by load-more, reset to 0 by refresh and
      * after a removal, and stepped back when a load-more request fails.
      */
     public int page = 0;
    private CourseCollectAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place and then redrawn
     * with notifyDataSetChanged rather than replaced.
     */
    public List<MyCourseSubBeans.DataBean> list;
    private TextView edit;
    private RelativeLayout choose_all;
    private CheckBox check_all;
    private Button cancle_collect;
    private TextView collect_name;
    /**
     * Holds favorite ids, not lesson ids; cancleCollect clears and rebuilds it on every press.
     */
    private List<String> fav_id_list=new ArrayList<>();

    @Override
    public int getViewId() {
        return R.layout.activity_my_collect_course;
    }

    @Override
    public void initView() {
        icon_vedio_return_write = (RelativeLayout) findViewById(R.id.my_course_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
        my_collect_rv = (RecyclerView) findViewById(R.id.my_collect_lv);
        edit = (TextView) findViewById(R.id.edit);
        choose_all = (RelativeLayout) findViewById(R.id.choose_all);
        check_all = (CheckBox) findViewById(R.id.check_all);
        cancle_collect = (Button) findViewById(R.id.cancle_collect);
        collect_name = (TextView) findViewById(R.id.collect_name);
    }


    @Override
    public void initListener() {
        icon_vedio_return_write.setOnClickListener(this);
        edit.setOnClickListener(this);
        check_all.setOnClickListener(this);
        cancle_collect.setOnClickListener(this);
        // The adapter is only created in initData, so this line needs initData to have run before
        // initListener.
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        course_id = intent.getStringExtra("course_id");
        course_name = intent.getStringExtra("course_name");
        list = new ArrayList<>();
        collect_name.setText(course_name);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        adapter = new CourseCollectAdapter(list, this);
        my_collect_rv.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator)my_collect_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        my_collect_rv.setItemAnimator(null);
        my_collect_rv.setAdapter(adapter);
        getFavCourses();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_course_back:
                finish();
                break;
            case R.id.edit:
                // Toggles edit mode, then redraws every row so each one shows or hides its
                // selection state.
                resetButton();
                adapter.notifyDataSetChanged();
                break;
            case  R.id.check_all:
                // Only rows already loaded are marked; with 20 lessons loaded, all 20 become
                // selected, and rows from later pages arrive with whatever flag the server data
                // gives them.
                if (check_all.isChecked()){
                    for (int i=0;i<list.size();i++){
                        list.get(i).setIs_select(true);
                              }
                }else {
                    for (int i=0;i<list.size();i++){
                        list.get(i).setIs_select(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case  R.id.cancle_collect:
                cancleCollect();
                break;

        }

    }

    private void cancleCollect() {
        // Selected lesson ids are read from a static list kept on the adapter class. Example:
        // lessons A, B, C with favorite ids 7, 8, 9 and A and C selected give fav_id_list [7, 9];
        // the contains check keeps a favorite id from being added twice.
        ArrayList check_list = CourseCollectAdapter.check_list;
        fav_id_list.clear();
        for (int i=0;i<list.size();i++){
            for (int j=0;j<check_list.size();j++){
                if (list.get(i).getId().equals(check_list.get(j))){
                    if (!fav_id_list.contains(list.get(i).getFav_id())){
                        fav_id_list.add(list.get(i).getFav_id());
                    }
                }
            }
        }
        // If no selected id matched a loaded lesson, the list stays empty and no request is sent.
        removeFavCourseByFavIds();
    }

    @Override
    public void onItemClicked(int position) {
        // The position indexes this activity's list directly, which works because the adapter was
        // built on the same list.
        EnterTheDBY.getEnterTheDBY().init(this).sendPlayer(list.get(position));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The next page is added below the lessons already shown.
        page++;
        getFavCourses();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is emptied first because a successful fetch appends, and resetNoMoreData lets
        // load-more fire again after the last page was reached.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        refreshLayout.resetNoMoreData();
        getFavCourses();
    }
    private void getFavCourses() {
        // The values are signed under the three listed keys, taken from this map, and the same
        // user, token and course values are sent with the request.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("list_id", course_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id"}, map);
        Obtain.getFavCourses(spUtils.getUserID(), sign, course_id, spUtils.getUserToken(), String.valueOf(page), new NewUrlCallback() {
            @Override
            public void error(int status, String error) {
                // A network error ends both indicators and leaves the list as it was; a failed
                // load-more takes the page back, so the next pull asks for the same page.
                if (page > 0) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void success(String response) {
                MyCourseSubBeans myCourseSubBeans = GsonUtils.getInstance().fromJson(response, MyCourseSubBeans.class);
                // Rows are only appended when status is 0; for any other status the list is left
                // unchanged, but both indicators are still ended below.
                if (myCourseSubBeans.getStatus()==0) {
                    list.addAll(myCourseSubBeans.getData());
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }
    private void removeFavCourseByFavIds() {
        if (fav_id_list.size()>0){
            // The collected favorite ids are joined with commas into one string, which is both
            // signed as fav_ids and sent as the request value.
            String string = PhoneInfo.listToString(fav_id_list, ',');
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("fav_ids", string);
        String sign =PhoneInfo.getSign(new String[]{"user_id", "token", "fav_ids"}, map);
        Obtain.removeFavCourseByFavIds(spUtils.getUserID(),sign,string,spUtils.getUserToken(),new NewUrlCallback() {
            @Override
            public void error(int status, String error) {

            }

            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("status");
                    // Status is read as a string, so a numeric 0 in the JSON also matches. On
                    // success the list is reloaded from the server's first page, and edit mode is toggled off
                    // by the same toggle the edit button uses.
                    if ("0".equals(message)){
                        list.clear();
                        page = 0;
                        getFavCourses();
                        resetButton();
                    }else {
                        ToastUtils.showToast(MyCollectionActivity.this,"移除失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        }
    }

    private void resetButton() {
        // Edit mode is decided from the label currently shown, so the label text is the only
        // edit-mode state the activity keeps. Shown as the first string, it switches to the
        // second, turns the adapter's edit mode on and shows the select-all bar; any other label
        // turns everything back. Changing either string means changing it in both branches.
        if ("编辑".equals(edit.getText())) {
            edit.setText("完成");
            adapter.setEdit(true);
            choose_all.setVisibility(View.VISIBLE);
        } else {
            adapter.setEdit(false);
            edit.setText("编辑");
            choose_all.setVisibility(View.GONE);
        }
    }
}
