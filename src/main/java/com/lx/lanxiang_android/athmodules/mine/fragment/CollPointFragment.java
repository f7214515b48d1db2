/*
 * Lists the user's saved knowledge-point collections page by page, with an empty view and a
 * no-network notice. initData checks the network once, builds the list shared with
 * CollPointAdapter, registers this fragment for pull-to-refresh and load-more, and calls coll()
 * for page 0. Load-more increments page before calling coll(). Refresh, and any return from
 * CollPointActivity, clear the list, reopen load-more and fetch page 0 again. Each successful
 * reply appends to the shared list and then shows or hides the empty view based on the list size.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.home.beans.CollectionBeans;
import com.lx.lanxiang_android.athmodules.mine.activity.CollPointActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.CollPointAdapter;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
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

public class CollPointFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {

    private String TAG = "CollPointFragment";
    private ListView my_courses_listview;
    private List<CollectionBeans.DataBean> list;
    private CollPointAdapter adapter;
    private SPUtils spUtils;
    /**
     * Static, so the field belongs to the class rather than to one fragment, and each initView
     * call replaces it with the newest view.
     */
    private static SmartRefreshLayout refreshLayout_story;
    private int page = 0;
    private RelativeLayout collection_no;
    private RelativeLayout cretificate_internet;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collpoint;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        // Connectivity is checked only here, so later refreshes do not update the network notice.
        onInternet();

        list = new ArrayList<>();
        adapter = new CollPointAdapter(getContext(), list);
        my_courses_listview.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);//加载更多监听
        refreshLayout_story.setOnRefreshListener(this);//下拉刷新监听
        coll();
    }

    @Override
    public void initListener() {
        my_courses_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), CollPointActivity.class);
                // Each extra comes from the tapped row: the collection id, its source id as
                // cols_id, its source data as the title, and its item count.
                intent.putExtra("list_id", list.get(i).getId());
                intent.putExtra("cols_id", list.get(i).getSource_id());
                intent.putExtra("title", list.get(i).getSource_data());
                intent.putExtra("count", list.get(i).getFav_item_count());

                // The result brings the fragment to onActivityResult, which reloads the list
                // whatever the request or result code is.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void initView(View view) {
        my_courses_listview = (ListView) view.findViewById(R.id.my_courses_listview);
        refreshLayout_story = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_story);
        collection_no = (RelativeLayout) view.findViewById(R.id.collection_no);
        cretificate_internet = (RelativeLayout) view.findViewById(R.id.cretificate_internet);

    }

    @Override
    public void loadData() {

    }

    /**
     * 从收藏详情返回后重新加载列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing before the request stops returning from the detail screen from duplicating
        // rows; the list view is told at once, as the request may bring no rows.
        list.clear();
        adapter.notifyDataSetChanged();
        // Reopens load-more in case an earlier empty page closed it.
        refreshLayout_story.resetNoMoreData();
        page = 0;
        coll();
    }


    /**
     * 检查网络连接
     */
    private void onInternet() {
        // The network check uses APP.activity as its context rather than this fragment's context.
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            cretificate_internet.setVisibility(View.VISIBLE);
            // When offline, the empty view is hidden so that only the network notice shows, until
            // a reply sets the empty view again from the list size.
            collection_no.setVisibility(View.GONE);
        }
    }

    /**
     * 知识点收藏列表
     */
    private void coll() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        // The signature covers only user_id and token, and the page number is sent unsigned.
        String sign = PhoneInfo.getSign(new String[]{
                "user_id",
                "token"}, treeMap);


        Obtain.getFavKpointRoot(spUtils.getUserID(), spUtils.getUserToken(),
                sign, String.valueOf(page), new NewUrlCallback() {
                    @Override
                    public void error(int code, String msg) {
                        if (page > 0) {
                            page--;
                        }
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                    }

                    @Override
                    public void success(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String status = object.getString("status");
                            // "data" is read as raw text for the length check below; if the key is
                            // absent, getString throws JSONException, which is only logged.
                            String data = object.getString("data");
                            if (status.equals("0")) {
                                // The raw data text must be longer than 4 characters to be parsed
                                // as a page; for example "[]" has length 2 and is handled as an
                                // empty page.
                                if (data.length() > 4) {
                                    // The whole reply is parsed a second time, this time by
                                    // fastjson, and beans.getData() supplies the rows to append.
                                    CollectionBeans beans = JSON.parseObject(result, CollectionBeans.class);
                                    list.addAll(beans.getData());
                                    adapter.notifyDataSetChanged();


                                    refreshLayout_story.finishRefresh();
                                    refreshLayout_story.finishLoadmore();
                                } else {
                                    refreshLayout_story.finishRefresh();
                                    refreshLayout_story.finishLoadmore();
                                    // Load-more is closed after an empty page, until the list is
                                    // reloaded from page 0.
                                    refreshLayout_story.finishLoadmoreWithNoMoreData();
                                }
                            } else {
                                // A status other than "0" is passed to error(), which steps the
                                // page back and stops both indicators; the message is handed over
                                // but error() does not read it.
                                error(0, object.optString("message"));
                            }
                            // The empty view follows the list size even when status is not "0", in
                            // which case the reply is handled as a failed request.
                            if (list.size() != 0) {
                                collection_no.setVisibility(View.GONE);
                            } else {
                                collection_no.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request and stepped back if the request fails.
        page++;
        coll();
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Works like onActivityResult: the list is cleared and load-more reopened before page 0 is
        // requested, so no old rows remain and the list can page past an earlier empty page.
        list.clear();
        adapter.notifyDataSetChanged();
        refreshLayout_story.resetNoMoreData();
        page = 0;
        coll();
    }
}
