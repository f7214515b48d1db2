/*
 * Shows the collection entries returned by getFavQuestionsRoot in a paged ListView inside an
 * XRefreshView, and opens MyCollectionDetailActivity for a tapped row. initData creates the shared
 * list, adapter and loading dialog, configures the refresh view, checks the network and requests
 * page 0 through downln(). Pull-down clears the list and resets page to 0, pull-up raises page,
 * and both then call downln() and repeat the network check. The error callback takes back a raised
 * page. downln() appends each non-empty page, stops both refresh animations and sets the empty
 * view from the size of the whole list.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.home.activity.collection.MyCollectionDetailActivity;
import com.lx.lanxiang_android.athmodules.home.adapter.CollectionAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.CollectionBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends BaseFragment {

    private String TAG = "TopicFragment";

    private ListView collection_listview;
    private CollectionAdapter adapter;
    /**
     * Shared with the adapter and read by position in the item click listener, so rows and list
     * indices stay in step.
     */
    private List<CollectionBeans.DataBean> list;

    private SPUtils spUtils;
    private DialogUtils dialogUtils;
    private RelativeLayout collection_no;
    private RelativeLayout cretificate_internet;

    /**
     * Zero-based page index sent with each request; pull-down sets it to 0, pull-up raises it, and
     * the error callback lowers it.
     */
    private int page = 0;
    private XRefreshView mRefreshCurrent;
    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void initView(View view) {
        collection_listview = view.findViewById(R.id.collection_listview);
        collection_no = view.findViewById(R.id.collection_no);
        cretificate_internet = view.findViewById(R.id.cretificate_internet);
        // The XRefreshView drives paging; its listener is set in initRefreshView.
        mRefreshCurrent=view.findViewById(R.id.refresh_alarm_install_current);

    }

    @Override
    public void prepareView() {

    }

    @Override
    public void initData() {
        handler = new Handler();
        spUtils = new SPUtils(getContext());
        //我的收藏列表
        list = new ArrayList<>();
        adapter = new CollectionAdapter(list, getContext());
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        dialogUtils.show();

        // The refresh view is configured before the first request, so the reply can stop its
        // animations.
        initRefreshView(mRefreshCurrent);

        //检查网络
        onInternet();
        //我的收藏列表
        downln();
    }

    //检查网络状况
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        //调用isNetworkConnected()，判断当前网络连接
        if (networkUtil.isNetworkConnected()) {
            //有网络
            cretificate_internet.setVisibility(View.GONE);
        } else {
            //无网络
            dialogUtils.dismiss();
            cretificate_internet.setVisibility(View.VISIBLE);
            collection_no.setVisibility(View.GONE);
        }
    }

    private void downln() {//我的收藏列表
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("user_id", spUtils.getUserID());
        paramsMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, paramsMap);
        // page is sent as a decimal string, e.g. page 1 becomes "1".
        Obtain.getFavQuestionsRoot(spUtils.getUserID(), spUtils.getUserToken(), sign, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String result) {

                try {
                    JSONObject dataObject = new JSONObject(result);
                    String status = dataObject.getString("status");
                    if (status.equals("0")) {
                        CollectionBeans collectionBeans = JSON.parseObject(result, CollectionBeans.class);
                        // The status is checked twice, once as a string from the raw JSON and once
                        // as the parsed int; only a page with at least one entry is appended, so a
                        // status-0 reply with an empty data array adds nothing.
                        if (collectionBeans.getStatus() == 0 && collectionBeans.getData().size() != 0) {
                            list.addAll(collectionBeans.getData());
                            // The adapter is attached only on the first non-empty page; later
                            // pages only call notifyDataSetChanged.
                            if (collection_listview.getAdapter() == null) {
                                collection_listview.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            // The click listener is set again on each non-empty page; it reads
                            // list by position, so it sees the list as it is at click time.
                            collection_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent collectionintent = new Intent(getContext(), MyCollectionDetailActivity.class);
                                    // Passes the tapped entry's id and its item count to the
                                    // detail screen under the keys "id" and "count".
                                    collectionintent.putExtra("id", list.get(position).getId());
                                    collectionintent.putExtra("count", list.get(position).getFav_item_count());
                                    startActivity(collectionintent);
                                }
                            });
                            dialogUtils.dismiss();
                        } else {
                            //没有收藏内容或者请求失败
                            dialogUtils.dismiss();
                        }
                    }
                    // Both animations are stopped for every parsed reply, whatever its status,
                    // since either pull-down or pull-up may have started this request.
                    mRefreshCurrent.stopLoadMore();
                    mRefreshCurrent.stopRefresh();
                    // The empty view follows the whole list: after two pages of entries, an empty
                    // third page keeps it hidden.
                    if (list.size() != 0) {
                        collection_no.setVisibility(View.GONE);
                    } else {
                        collection_no.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorType, String errorMsg) {
                // On a transport error the dialog and indicators close and a load-more's page is
                // given back; the list and empty view stay as they were.
                dialogUtils.dismiss();
                mRefreshCurrent.stopLoadMore();
                mRefreshCurrent.stopRefresh();
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    //下拉刷新上拉加载更多
    private void initRefreshView(XRefreshView refreshView) {
        //设置是否可以下拉刷新
        refreshView.setPullRefreshEnable(true);
        //设置是否可以上拉加载
        refreshView.setPullLoadEnable(true);
        // Auto refresh is off, so the first load comes only from the downln() call in initData.
        refreshView.setAutoRefresh(false);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();


                // Pull-down empties the list and goes back to page 0 before requesting, so the new
                // page 0 does not stack on old rows.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                downln();
                //检查网络
                onInternet();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);


                // Pull-up moves to the next page; if the request fails, error() lowers page again,
                // so a failed load from page 1 to 2 leaves page at 1.
                page++;
                downln();
                //检查网络
                onInternet();

            }

        });

    }

}
