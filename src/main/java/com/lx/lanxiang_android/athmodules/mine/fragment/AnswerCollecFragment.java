/*
 * Shows a paged list of collected answers fetched from the server, and lets the user refresh it,
 * load further pages and open one entry in AnswerCollecSubActivity. The list field is shared by
 * the adapter, the click listener and collec(), which appends each successful page to it and
 * refreshes the adapter. The page counter drives paging: refresh and the sticky AnswerCollecEvent
 * reset it to 0 and clear the list, load-more raises it, and a failed request lowers it again.
 * initView must run before initData, because initData uses the views that initView looks up.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.mine.activity.AnswerCollecSubActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerCollecAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.AnCollRootBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCollecEvent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AnswerCollecFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Zero-based page index sent with each request; reset to 0 on refresh or on the event, and
     * raised by load-more.
     */
    private int page;//请求加载的页数
    private String TAG = AnswerCollecFragment.class.getSimpleName();
    /**
     * Backing list for the adapter; it is assigned only in initData, so the adapter and the click
     * handler keep working on the same instance that collec fills.
     */
    private List<AnCollRootBeans.DataBean> list;
    private AnswerCollecAdapter homeAdapter;
    private SPUtils spUtils;
    //Dialog
    private DialogUtils dialogUtils;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout delet_course_null;
    private RelativeLayout cretificate_internet;
    private ListView answer_collec_listview;

    private void collec() {
        // The user id and token go into a TreeMap, so the keys are held in sorted order when the
        // map is passed with the key array to PhoneInfo.getSign.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);//签证
        // The page goes out as a decimal string; for example, page 2 is sent as "2". The response
        // arrives in the callbacks below.
        Obtain.getFavQALRoot(spUtils.getUserID(), spUtils.getUserToken(), sign, page + "", new NewUrlCallback() {

            @Override
            public void error(int errorCode, String e) {
                dialogUtils.dismiss();
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
                // The guard keeps the counter from going negative: a failed refresh at page 0
                // leaves it at 0, while a failed load-more that had raised it to 3 brings it back
                // to 2.
                if (page > 0) {
                    page--;
                }
            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString on org.json returns text even for a numeric status, so a status of
                    // 0 sent as a number still matches "0".
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        cretificate_internet.setVisibility(View.GONE);
                        //解析获取的JSON数据
                        AnCollRootBeans getAnswerCollect = JSON.parseObject(result, AnCollRootBeans.class);
                        // Rows are appended, not replaced, so any caller that wants a fresh list
                        // must clear it first, as onRefresh and getSubject do.
                        list.addAll(getAnswerCollect.getData());
                        homeAdapter.notifyDataSetChanged();
                        dialogUtils.dismiss();
                    } else {
                        dialogUtils.dismiss();
                    }
                    refreshLayout_story.finishLoadmore();
                    refreshLayout_story.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs outside the try, so the empty view follows the list size after every
                // successful callback, whatever the status or parse outcome.
                if (list.size() == 0) {
                    delet_course_null.setVisibility(View.VISIBLE);
                } else {
                    delet_course_null.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answercollce;
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still received
     * once initView registers this fragment; the handler runs on the main thread and restarts from
     * page 0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getSubject(AnswerCollecEvent event) {
        list.clear();
        page = 0;
        collec();
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        // collec dismisses this dialog in its error callback and after it handles a response.
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        dialogUtils.show();
        list = new ArrayList<>();
        homeAdapter = new AnswerCollecAdapter(list, getContext());
        answer_collec_listview.setAdapter(homeAdapter);
        collec();

        onInternet();


        refreshLayout_story.setOnRefreshListener(this);
        refreshLayout_story.setOnLoadmoreListener(this);
    }

    @Override
    public void initListener() {
        answer_collec_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                          @Override
                                                          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                              Intent intent = new Intent(getContext(), AnswerCollecSubActivity.class);
                                                              intent.putExtra("list_id", list.get(position).getId());
                                                              startActivity(intent);
                                                          }
                                                      }
        );
    }


    @Override
    public void initView(View view) {
        answer_collec_listview = view.findViewById(R.id.answer_collec_listview);
        refreshLayout_story = view.findViewById(R.id.refreshLayout_story);
        delet_course_null = view.findViewById(R.id.delet_course_null);
        cretificate_internet = view.findViewById(R.id.cretificate_internet);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void prepareView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeAllStickyEvents clears every sticky event on the default bus, not only
        // AnswerCollecEvent, before this fragment unregisters.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page rises before the request; if that request fails, the page is given back so the next
     * load-more asks for it again.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        collec();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing the list and notifying the adapter before the request empties the screen at
        // once, so old rows do not linger while page 0 loads.
        refreshlayout.resetNoMoreData();//恢复没有更多数据的原始状态
        list.clear();
        homeAdapter.notifyDataSetChanged();
        page = 0;
        collec();
    }

    private void initRefreshView(XRefreshView xRefreshView) {
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            //上拉加载下一页
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                page++;
                collec();
            }

            //下拉刷新，从第一页重新加载
            @Override
            public void onRefresh() {
                super.onRefresh();
                list.clear();
                page = 0;
                collec();
            }
        });
    }

    private void onInternet() {
        // Connectivity is checked once, at setup; when offline, the network view replaces the
        // empty view, and a later successful load hides it again.
        boolean isConnected = new NetworkUtil(APP.activity).isNetworkConnected();
        if (isConnected) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            cretificate_internet.setVisibility(View.VISIBLE);
            delet_course_null.setVisibility(View.GONE);
        }
    }

}
