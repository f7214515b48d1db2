/*
 * Shows a paged list of hot items from Obtain.getHot in a vertical RecyclerView, with
 * pull-to-refresh and load-more. initData sets up the adapter over the shared list, registers the
 * listeners, requests page 0 and then checks the network. The success handler branches on the
 * response status. Status "0" appends rows, or signals that no more data is left. Status "29"
 * finishes the host activity and calls Identity.getIdentity, status "81" shows a not-purchased
 * panel, and any other status shows the empty view and toasts the server's message. onStop and
 * onDestroy pass on to the adapter's stop and ondest before calling super.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerRecyclerAdapters;
import com.lx.lanxiang_android.athmodules.mine.beans.HotBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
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

public class HotFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener{

    private String TAG = "HotFragment";

    private RecyclerView answer_home_lists;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout delet_course_null,cretificate_internet;
    /**
     * The one list shared with the adapter. Rows are appended on each successful page and cleared
     * on refresh.
     */
    private List<HotBeans.DataBean.HotBean> list;
    private AnswerRecyclerAdapters recyclerAdapters;
    /**
     * Zero-based page index, sent unsigned as a string. It rises on load-more and is rolled back
     * on error, never below 0.
     */
    private int page = 0;
    private SPUtils spUtils;
    private RelativeLayout model_test_null;
    private DialogUtils dialogUtils;
    private ImageView er_img;
    private TextView answer_home_text;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        dialogUtils = new DialogUtils(getContext(),R.style.CustomDialog);
        // Dismissed on error and on every status except "29", where the activity is finished
        // instead.
        dialogUtils.show();
        recyclerAdapters = new AnswerRecyclerAdapters(list,getContext());
        answer_home_lists.setAdapter(recyclerAdapters);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        answer_home_lists.setLayoutManager(layoutManager);
        // Nested scrolling is turned off for this RecyclerView, which sits inside the
        // SmartRefreshLayout.
        answer_home_lists.setNestedScrollingEnabled(false);
        refreshLayout_story.setOnLoadmoreListener((OnLoadmoreListener) this);
        refreshLayout_story.setOnRefreshListener((OnRefreshListener) this);
        // The request goes out before the network check. When offline, onInternet shows the banner
        // and closes any spinner right away.
        getHot();
        onInternet();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        answer_home_lists = view.findViewById(R.id.answer_home_lists);
        refreshLayout_story = view.findViewById(R.id.refreshLayout_story);
        delet_course_null = view.findViewById(R.id.delet_course_null);
        cretificate_internet = view.findViewById(R.id.cretificate_internet);
        model_test_null = view.findViewById(R.id.model_test_null);
        er_img = view.findViewById(R.id.er_img);
        answer_home_text = view.findViewById(R.id.answer_home_text);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        // The adapter is told first, before the fragment's own teardown runs.
        recyclerAdapters.ondest();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        recyclerAdapters.stop();
        super.onStop();
    }

    private void onInternet() {
        NetworkUtil connected = new NetworkUtil(APP.activity);
        boolean networkConnected = connected.isNetworkConnected();
        if (networkConnected){
            cretificate_internet.setVisibility(View.GONE);
        }else {
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            delet_course_null.setVisibility(View.GONE);
        }
    }

    private void getHot(){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id",spUtils.getUserID());
        map.put("token",spUtils.getUserToken());
        // Only user_id and token are signed. The page value is passed to getHot outside the
        // signature.
        String[] str = {"user_id","token"};
        String sign = PhoneInfo.getSign(str, map);
        Obtain.getHot(spUtils.getUserID(), spUtils.getUserToken(),  sign, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void error(int i, String msg) {
                dialogUtils.dismiss();
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                // Example: a pull-up moves page from 2 to 3, and that request fails. page returns
                // to 2, so the next pull-up requests page 3 again.
                if (page > 0) {
                    page--;
                }
            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // data is read back as JSON text whatever its type. Text of four characters or
                    // fewer, such as {} or [], takes the no-more-data branch instead of being
                    // parsed.
                    String data = jsonObject.getString("data");
                    if (status.equals("0")){
                        cretificate_internet.setVisibility(View.GONE);
                        if (data.length() > 4) {
                            HotBeans hotBeans = JSON.parseObject(result, HotBeans.class);
                            list.addAll(hotBeans.getData().getHot());
                            recyclerAdapters.notifyDataSetChanged();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }else {
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            // This disables further load-more until onRefresh calls
                            // resetNoMoreData.
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }
                        // The empty view depends on the accumulated list, so rows from earlier
                        // pages keep it hidden when a later page is empty.
                        if (list.size() == 0){
                            delet_course_null.setVisibility(View.VISIBLE);
                        }else {
                            delet_course_null.setVisibility(View.GONE);
                        }
                        dialogUtils.dismiss();
                    }else if (status.equals("29")) {
                        // The host activity is finished before Identity is created from this
                        // fragment's context.
                        getActivity().finish();
                        Identity identity = new Identity(getContext());
                        identity.getIdentity();
                    }else {
                        dialogUtils.dismiss();
                        if (status.equals("81")){
                            // Status "81" shows the not-purchased panel, with its own text and
                            // image, rather than the generic empty view.
                            model_test_null.setVisibility(View.VISIBLE);
                            answer_home_text.setText("你未购买相关答疑课程");
                            er_img.setBackground(getResources().getDrawable(R.mipmap.mokao_icon));
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }else {
                            model_test_null.setVisibility(View.GONE);
                            delet_course_null.setVisibility(View.VISIBLE);
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            // message is read only on this fallback path. If the key is missing, a
                            // JSONException is thrown after the spinners have closed and the empty
                            // view has been shown, so no toast appears.
                            String message = jsonObject.getString("message");
                            ToastUtils.showfToast(getContext(),message);
                        }
                    }
                } catch (JSONException e) {
                    // A JSON read failure is only printed. Any steps after the failing line in
                    // this handler do not run.
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // As with the history list, the page counter goes up before the request. A failure
        // rolls it back.
        page++;
        // Example: after a refresh leaves page at 0, the first pull-up requests page 1. Its rows
        // are appended below the existing ones.
        getHot();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh clears the rows and restarts at page 0. The adapter is notified straight away
        // so the list view matches its data while the response is pending.
        list.clear();
        recyclerAdapters.notifyDataSetChanged();
        refreshLayout_story.resetNoMoreData();
        page = 0;
        getHot();
    }
}
