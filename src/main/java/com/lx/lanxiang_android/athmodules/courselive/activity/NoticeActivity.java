/*
 * Shows a paged list of notices for the course passed in as "course_id", fetched with notice_type
 * "1" through Obtain, with pull-to-refresh and load-more both feeding noticeList(). A refresh, and
 * every return to the screen through onRestart, clears the shared list, resets page to 0 and
 * fetches again. A load-more increments page and appends the result. Tapping a notice opens
 * NoticeInfoActivity with its content URL and id, then reports the notice as read. The list,
 * adapter and page counter are shared by all these paths. The list must be cleared before page is
 * reset, because a successful request only appends, so old rows would otherwise stay above the
 * reloaded first page.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.NoticeAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.NoticeListBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    private String TAG = "NoticeActivity";
    private ListView notice_listview;
    /**
     * Backing store for the adapter; rows are only ever appended on success, so every reload path
     * clears it first.
     */
    private List<NoticeListBeans.DataBean> list;
    private NoticeAdapter adapter;
    private SPUtils spUtils;
    private DialogUtils dialogUtils;
    /**
     * Zero-based page number sent to the server as a string; after two load-mores it is 2 and is
     * sent as "2".
     */
    private int page = 0;
    private SmartRefreshLayout refreshLayout_story;
    private String course_id;
    private RelativeLayout my_course_sub_back;

    @Override
    public int getViewId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView() {
        notice_listview = findViewById(R.id.notice_listview);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
        my_course_sub_back = findViewById(R.id.my_course_sub_back);

    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        // Passed to the list request as the course filter; it is null if the caller left out the
        // extra.
        course_id = intent.getStringExtra("course_id");

        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        // The dialog is dismissed when the request succeeds or fails.
        dialogUtils.show();

        list = new ArrayList<>();
        adapter = new NoticeAdapter(this, list);
        notice_listview.setAdapter(adapter);

        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);

        noticeList();
    }

    @Override
    public void initListener() {
        notice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NoticeActivity.this, NoticeInfoActivity.class);
                // position indexes straight into list, the same list the adapter was built on, so
                // rows and entries stay aligned.
                intent.putExtra("url", list.get(position).getContent_url());
                intent.putExtra("notice_id", list.get(position).getId());
                startActivity(intent);
                // The read report is sent after the detail screen is started, and its result is
                // ignored.
                setNoticeRead(list.get(position).getId());
            }
        });

        my_course_sub_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the caller result code 1111 before closing, whether or not any notice was
                // opened.
                setResult(1111);
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Page is incremented before the request; a failed load steps it back.
        page++;
        noticeList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Cleared and redrawn before the request, so the reloaded page 0 replaces the old rows
        // instead of following them.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        noticeList();
    }

    private void noticeList() {

        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("notice_type", "1");

        // The sign covers only user_id, token and notice_type from the map; page, course_id and
        // the exam and province values are not among the signed keys.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "notice_type"}, treeMap);

        Obtain.getNoticeList(spUtils.getUserID(), spUtils.getUserToken(), "1", sign, page + "", course_id, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
            @Override
            public void success(String msg) {

                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String status = jsonObject.getString("status");
                    // Only status "0" parses the body; any other status just closes the dialog and
                    // spinners and leaves page at its advanced value.
                    if (status.equals("0")) {

                        NoticeListBeans beans = JSON.parseObject(msg, NoticeListBeans.class);
                        // Appends without any check for duplicates; an empty data array adds
                        // nothing but still ends the load.
                        list.addAll(beans.getData());

                        adapter.notifyDataSetInvalidated();
                        dialogUtils.dismiss();

                        refreshLayout_story.finishLoadmore();
                        refreshLayout_story.finishRefresh();

                    } else {
                        dialogUtils.dismiss();
                        refreshLayout_story.finishLoadmore();
                        refreshLayout_story.finishRefresh();
                    }

                } catch (JSONException e) {
                    dialogUtils.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int code, String msg) {
                dialogUtils.dismiss();
                // Undoes the increment from onLoadmore, so the next load-more asks for the same
                // page again; a failed refresh stays at 0.
                if (page > 0) {
                    page--;
                }
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
            }
        });
    }

    /**
     * Reports one notice as read, signing user_id, token and notice_id the same way the list
     * request signs its keys; success and failure are both ignored.
     */
    private void setNoticeRead(String notice_id) {

        TreeMap<String, Object> treeMap = new TreeMap<>();

        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("notice_id", notice_id);

        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "notice_id"}, treeMap);

        Obtain.setNoticeRead(spUtils.getUserID(), spUtils.getUserToken(), notice_id, sign, new NewUrlCallback() {
            @Override
            public void success(String msg) {
            }

            @Override
            public void error(int code, String msg) {

            }
        });

    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Runs whenever the activity comes back to the foreground, for example after
        // NoticeInfoActivity closes, so the list is rebuilt from page 0.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        noticeList();
    }
}
