/*
 * Shows a paged list of the user's past papers, fetched with Obtain.getMyPaperList using type "1".
 * initData sets up the progress dialog, adapter and shared list, checks the network, requests page
 * 0 and registers the SmartRefreshLayout listeners. Every successful non-empty response appends
 * rows to the one list that the adapter shows. Pull-down clears the list and starts again at page
 * 0, and pull-up raises the page counter before requesting the next page. Tapping a row fetches
 * that paper's metadata and opens QuestionActivity. A long press asks for confirmation, deletes
 * the record, and then reloads from page 0.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.view.XListView;
import com.lx.lanxiang_android.athmodules.mine.adapter.HistoryPaperAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.HistoryBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.NoDoubleItemClickListener;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryFragment extends BaseFragment implements XListView.IXListViewListener,OnRefreshListener, OnLoadmoreListener {

    private String TAG = "HistoryFragment";

    private ListView history_listview;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout history_null,cretificate_internet;
    /**
     * Holds the rows the adapter displays and the click listeners index into. Rows are appended by
     * successful responses and cleared on refresh or after a delete.
     */
    private List<HistoryBeans.DataBean> list;
    private HistoryPaperAdapter adapter;
    private DialogUtils dialogUtils;
    /**
     * Zero-based page index, sent as a string. It is raised before a load-more request and lowered
     * again by the error callback, but never below 0.
     */
    private int page = 0;
    private SPUtils spUtils;
    /**
     * This field and user_paper_id hold the ids of the last long-pressed row until the delete is
     * confirmed. Each new long press overwrites them.
     */
    private String paper_id;
    private String user_paper_id;
    /**
     * Used only by the XListView callbacks, to delay their reload by 1000 ms.
     */
    private Handler handler;
    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initData() {
        // The dialog stays up until the first response arrives. Both the error callback and every
        // success path dismiss it.
        dialogUtils = new DialogUtils(getContext(),R.style.CustomDialog);
        dialogUtils.show();
        handler = new Handler();
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        // The adapter is built over the same list object that ondown later appends to and
        // onRefresh clears. Each of those changes is followed by notifyDataSetChanged.
        adapter = new HistoryPaperAdapter(list,getContext());
        // The network check only toggles the offline banner. ondown still sends its request when
        // there is no connection.
        onInternet();
        ondown();
        // The casts pick the SmartRefreshLayout listener methods, which take a RefreshLayout. The
        // no-argument onRefresh and onLoadMore below belong to XListView.IXListViewListener.
        refreshLayout_story.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout_story.setOnLoadmoreListener((OnLoadmoreListener) this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        // initData uses these views, so initView must run before it.
        history_listview = view.findViewById(R.id.history_listview);
        refreshLayout_story = view.findViewById(R.id.refreshLayout_story);
        history_null = view.findViewById(R.id.history_null);
        cretificate_internet = view.findViewById(R.id.cretificate_internet);
    }

    @Override
    public void loadData() {

    }

    /**
     * When offline, the banner is shown and the empty view is hidden so that the two do not
     * overlap. When online, only the banner is hidden, and the empty view is left to the request's
     * result.
     */
    private void onInternet() {
        NetworkUtil connected = new NetworkUtil(APP.activity);
        boolean networkConnected = connected.isNetworkConnected();
        if (networkConnected){
            cretificate_internet.setVisibility(View.GONE);
        }else {
            cretificate_internet.setVisibility(View.VISIBLE);
            history_null.setVisibility(View.GONE);
        }
    }

    private void onLoad(){
    }
    //历史记录显示
    private void ondown() {

        // TreeMap keeps the keys sorted. The signed set is user_id, token and type only, and the
        // page number goes to the request unsigned.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id",spUtils.getUserID());
        map.put("token",spUtils.getUserToken());
        map.put("type","1");
        String[] str = {"user_id","token","type"};
        String sign = PhoneInfo.getSign(str, map);

        Obtain.getMyPaperList(spUtils.getUserID(), spUtils.getUserToken(), "1", sign, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void error(int i, String msg) {
                dialogUtils.dismiss();
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
                // Example: a pull-up moves page from 0 to 1, and that request fails. The counter
                // returns to 0, so the next pull-up asks for page 1 again.
                if (page > 0) {
                    page--;
                }
            }

            @Override
            public void success(String result) {
                HistoryBeans historyBeans = JSON.parseObject(result, HistoryBeans.class);
                // Rows are appended only when status is 0 and the data list is non-empty. Any
                // other response just dismisses the dialog and leaves the list as it was.
                if (historyBeans.getStatus()==0&&historyBeans.getData().size()!=0){
                    list.addAll(historyBeans.getData());
                    // The adapter is attached once; both item listeners are attached again on
                    // every non-empty page. The listeners read the shared list at click time, so
                    // positions always refer to its current contents.
                    if (history_listview.getAdapter() == null) {
                        history_listview.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    history_listview.setOnItemClickListener(new NoDoubleItemClickListener() {
                        @Override
                        public void NoDoubleItemClickListener(AdapterView<?> parent, View view, final int position, long id) {
                            TreeMap<String, String> map = new TreeMap<>();
                            // position is resolved against list when the click happens, not when
                            // the listener is created. The paper_id read here is the only signed
                            // field, while the user id is passed to getPaperMeta unsigned.
                            map.put("paper_id",list.get(position).getPaper_id());
                            String[] str = {"paper_id"};
                            String sign = PhoneInfo.getSign(str, map);
                            Obtain.getPaperMeta(list.get(position).getPaper_id(), sign, spUtils.getUserID(), new NewUrlCallback() {
                                @Override
                                public void error(int i, String msg) {

                                }

                                @Override
                                public void success(String result) {
                                    try {
                                        // Reads json_file_url, type and id from the response's
                                        // data object. A missing key throws JSONException, which
                                        // is caught below, and QuestionActivity is not opened.
                                        JSONObject jsonObject = new JSONObject(result);
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        String string = data.getString("json_file_url");
                                        String type = data.getString("type");
                                        String id = data.getString("id");
                                        Intent intent = new Intent(getContext(), QuestionActivity.class);
                                        intent.putExtra("id",id);
                                        intent.putExtra("type",type);
                                        intent.putExtra("url",string);
                                        // The question and fav_type extras are fixed values for
                                        // every paper opened from this list. Only id, type and url
                                        // vary per row.
                                        intent.putExtra("question","2");
                                        intent.putExtra("fav_type","3");
                                        startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });

                    dialogUtils.dismiss();
                    // Sets up the long-press handler only once at least one page has loaded, so an
                    // empty history has no delete action.
                    onlong(historyBeans);
                }else {
                    dialogUtils.dismiss();
                }
                // The empty view depends on the whole accumulated list, not on this page alone. A
                // failed or empty later page keeps earlier rows visible.
                if (list.size() == 0){
                    history_null.setVisibility(View.VISIBLE);
                }else {
                    history_null.setVisibility(View.GONE);
                }

                // Both finish calls run after every successful response. Without them the refresh
                // and load-more spinners would stay open. Error responses make the same calls in
                // the error callback.
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
            }
        });
    }

    //根据长按的item点击删除记录
    private void onlong(HistoryBeans historyBeans){
        history_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    // The ids are copied into fields here because the confirm button's callback
                    // runs later and reads them from there.
                    paper_id = list.get(position).getPaper_id();
                    user_paper_id = list.get(position).getId();
                    AlertDialog d = new AlertDialog.Builder(getContext())
                            .setMessage("确定删除此练习？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The delete request is signed over user_id, token,
                                    // user_paper_id and paper_id, with the keys in TreeMap order.
                                    TreeMap<String, String> delet = new TreeMap<>();
                                    delet.put("user_id",spUtils.getUserID());
                                    delet.put("token",spUtils.getUserToken());
                                    delet.put("user_paper_id",user_paper_id);
                                    delet.put("paper_id",paper_id);
                                    String[] str = {"user_id","token","user_paper_id","paper_id"};
                                    String delet_sign = PhoneInfo.getSign(str, delet);
                                    Obtain.deletePaperRecords(spUtils.getUserID(), spUtils.getUserToken(), user_paper_id, paper_id, delet_sign, new NewUrlCallback() {
                                        @Override
                                        public void error(int i, String msg) {

                                        }

                                        @Override
                                        public void success(String result) {
                                            // After a successful delete the row is not removed
                                            // locally. The whole list is cleared and reloaded from
                                            // page 0, so the rows shown come fresh from the
                                            // server. A failed delete changes nothing.
                                            list.clear();
                                            adapter.notifyDataSetChanged();
                                            page = 0;
                                            ondown();
                                        }
                                    });
                                }
                            }).create();
                    d.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the normal item click does not fire
                // as well.
                return true;
            }
        });
    }
    //上拉
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page counter goes up before the request is sent. A failed request rolls it back.
        page++;
        // The network check runs first so the banner reflects the state at the moment the next
        // page is requested.
        onInternet();
        ondown();
        onLoad();
    }
    //下拉
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The rows are cleared and the adapter notified before the request, so the old rows vanish
        // at once instead of being appended to.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        onInternet();
        ondown();
        onLoad();
    }
    @Override
    public void onLoadMore() {
        // The XListView load-more does the same as the SmartRefreshLayout version, but only after
        // a 1000 ms delay posted on the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                onInternet();
                ondown();
                onLoad();
            }
        }, 1000);
    }
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike onRefresh(RefreshLayout), this path clears the list without calling
                // notifyDataSetChanged. The adapter is next notified when ondown's response
                // appends rows.
                list.clear();
                page = 0;
                onInternet();
                ondown();
                onLoad();
            }
        }, 1000);
    }
}
