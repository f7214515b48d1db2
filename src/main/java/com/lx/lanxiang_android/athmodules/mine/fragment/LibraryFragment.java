/*
 * Shows one list of library entries fetched from the server in a ListView inside a pull-to-refresh
 * layout. initData builds the shared list and adapter and registers the fragment as both refresh
 * and load-more listener. It then calls date() to request the data and onInternet() to switch in
 * the no-network view. date() sends the user id and token with a signature, and its callback fills
 * the list, toggles the empty, status-81 and no-network views, and closes the loading dialog and
 * the refresh indicators. Pull-down and pull-up both clear the list and reload the whole set, so
 * no page number is kept.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.mine.adapter.LibraryAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.LibraryRootBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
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

public class LibraryFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {
    private ListView library_listview;
    private String TAG = "LibraryFragment";
    private LibraryAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled in place, so
     * the adapter only sees changes after notifyDataSetChanged.
     */
    private List<LibraryRootBeans.DataBean> list;
    private SPUtils spUtils;
    private DialogUtils dialogUtils;
    private SmartRefreshLayout refreshLayout_story;
    /**
     * Shown only when the server answers with status 81.
     */
    private RelativeLayout model_test_null;
    /**
     * Empty-state view: shown when a status-0 reply leaves the list empty or the status is neither
     * 0 nor 81, and hidden when offline.
     */
    private RelativeLayout delet_course_null;
    /**
     * No-network view; hidden on a status-0 reply or when the device reports a connection.
     */
    private RelativeLayout cretificate_internet;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    public void initView(View view) {
        library_listview=view.findViewById(R.id.library_listview);
        refreshLayout_story=view.findViewById(R.id.refreshLayout_story);
        model_test_null=view.findViewById(R.id.model_test_null);
        delet_course_null=view.findViewById(R.id.delet_course_null);
        cretificate_internet=view.findViewById(R.id.cretificate_internet);

    }

    @Override
    public void prepareView() {

    }

    @Override
    public void initData() {
        // spUtils must be set before date() runs, because the request reads the user id and token
        // from it.
        spUtils = new SPUtils(getContext());
        dialogUtils=new DialogUtils(getContext(), R.style.CustomDialog);
        // The dialog opened here is closed by both branches of the success callback and by the
        // error callback; a reply that fails JSON parsing skips those dismiss calls.
        dialogUtils.show();
        list=new ArrayList<>();
        adapter=new LibraryAdapter(list,getContext());

        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);

        // The request is started before the network check; onInternet only changes views and
        // finishes indicators and does not cancel the request.
        date();
        //检查网络
        onInternet();
    }

    /**
     * Checks connectivity once per call; when offline it ends any running refresh or load-more
     * animation and swaps the empty view for the no-network view.
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        //调用isNetworkConnected()，判断当前网络连接
        if(networkUtil.isNetworkConnected()){
            //有网络
            cretificate_internet.setVisibility(View.GONE);
        }else{
            //无网络
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            delet_course_null.setVisibility(View.GONE);

        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    private void  date(){
        // TreeMap keeps the parameters sorted by key; the same two key names are passed to getSign
        // together with the map.
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("user_id", spUtils.getUserID());
        paramsMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, paramsMap);
        Obtain.getQaolRootList(spUtils.getUserID(), spUtils.getUserToken(),sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject responseObject = new JSONObject(result);
                    // status and data are both read as strings; a missing key throws
                    // JSONException, which lands in the catch and skips the rest of the handler.
                    String data=responseObject.getString("status");
                    String imglist=responseObject.getString("data");
                    if(data.equals("0")){
                        cretificate_internet.setVisibility(View.GONE);
                        // Data text of four characters or fewer, such as an empty array "[]" (2
                        // characters), counts as no entries; only longer text is parsed with
                        // fastjson into LibraryRootBeans.
                        if(imglist.length()>4){
                            LibraryRootBeans rootBeans = JSON.parseObject(result, LibraryRootBeans.class);
                            list.addAll(rootBeans.getData());
                            // The adapter is attached on the first reply that has entries rather
                            // than in initData.
                            library_listview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            // A reply with entries also marks load-more as having no more data,
                            // since the whole set comes back in one reply.
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }else{
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }
                        // Checked after either branch, so a reply with no entries after a clear
                        // shows the empty view.
                        if(list.size()==0){
                            delet_course_null.setVisibility(View.VISIBLE);
                        }else{
                            delet_course_null.setVisibility(View.GONE);
                        }
                        dialogUtils.dismiss();
                    }else{
                        // Status 81 only shows its own view; any other non-zero status shows the
                        // empty view and toasts the server's message text.
                        if(data.equals("81")){
                            model_test_null.setVisibility(View.VISIBLE);
                        }else{
                            delet_course_null.setVisibility(View.VISIBLE);
                            model_test_null.setVisibility(View.GONE);
                            String string = responseObject.getString("message");
                            ToastUtils.showfToast(getContext(), string);
                        }
                        dialogUtils.dismiss();
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorType, String errorMsg) {
                // On a transport error the list and views stay as they were; only the dialog and
                // both indicators are closed.
                dialogUtils.dismiss();
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more does the same as refresh: the list is emptied and the adapter told before the
        // full set is fetched again, so entries are not doubled.
        list.clear();
        adapter.notifyDataSetChanged();
        date();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        list.clear();
        adapter.notifyDataSetChanged();
        date();
    }
}
