/*
 * Shows the paged "today update" list in a RecyclerView wrapped in a pull-to-refresh layout.
 * initData builds the shared list and adapter, sets a vertical layout manager and registers the
 * fragment for refresh and load-more, then requests page 0 and checks the network. The page field
 * holds the paging state. Load-more raises it before calling getTodayUpdate() and the error
 * callback lowers it again, while refresh clears the list, resets the no-more-data flag and goes
 * back to page 0. onStop and onDestroy forward to the adapter's stop and ondest methods.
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
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerTYRecyclerAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.LibraryDetaBeans;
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

public class TodayFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {
    private String TAG = "TodayFragment";
    private AnswerTYRecyclerAdapter tyRecyclerAdapter;
    /**
     * Shared by reference with tyRecyclerAdapter; each page is appended to it, and only onRefresh
     * empties it.
     */
    private List<LibraryDetaBeans.DataBean> tylist;
    private RecyclerView answer_home_tylists;

    private SPUtils spUtils;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout delet_course_null;
    private DialogUtils dialogUtils;
    private RelativeLayout model_test_null;

    /**
     * Zero-based page index sent with each request; only onLoadmore, onRefresh and the error
     * rollback change it.
     */
    private int page = 0;
    private ImageView er_img;
    private RelativeLayout cretificate_internet;
    private TextView answer_home_text;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today;
    }

    @Override
    public void initView(View view) {
        answer_home_tylists = view.findViewById(R.id.answer_home_tylists);
        refreshLayout_story = view.findViewById(R.id.refreshLayout_story);
        delet_course_null = view.findViewById(R.id.delet_course_null);
        cretificate_internet = view.findViewById(R.id.cretificate_internet);
        model_test_null = view.findViewById(R.id.model_test_null);
        er_img = view.findViewById(R.id.er_img);
        answer_home_text = view.findViewById(R.id.answer_home_text);

    }

    @Override
    public void prepareView() {

    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());


        tylist = new ArrayList<>();
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        dialogUtils.show();
        tyRecyclerAdapter = new AnswerTYRecyclerAdapter(tylist, getContext());
        // The adapter is attached once here; later pages only call notifyDataSetChanged.
        answer_home_tylists.setAdapter(tyRecyclerAdapter);

        LinearLayoutManager manger = new LinearLayoutManager(getContext());
        manger.setOrientation(RecyclerView.VERTICAL);
        answer_home_tylists.setLayoutManager(manger);
        answer_home_tylists.setNestedScrollingEnabled(false);

        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // The first request goes out for page 0 before the network check runs.
        getTodayUpdate();

        //检查网络
        onInternet();
    }

    /**
     * Checks connectivity once per call; when offline it ends both indicator animations and shows
     * the no-network view in place of the empty view.
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        //调用isNetworkConnected()，判断当前网络连接
        if (networkUtil.isNetworkConnected()) {
            //有网络
            cretificate_internet.setVisibility(View.GONE);
        } else {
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

    /**
     * 今日更新
     */
    private void getTodayUpdate() {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("user_id", spUtils.getUserID());
        paramsMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, paramsMap);
        // page is sent as a decimal string, so page 2 is sent as String.valueOf(2) = "2".
        Obtain.getTodayUpdate(spUtils.getUserID(), spUtils.getUserToken(), sign, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject dataObject = new JSONObject(result);
                    String status = dataObject.getString("status");
                    String stringdate = dataObject.getString("data");
                    if (status.equals("0")) {
                        // Data text longer than four characters is parsed and appended; shorter
                        // text such as "[]" means the page was empty, so load-more is marked as
                        // having no more data.
                        if (stringdate.length() > 4) {
                            LibraryDetaBeans answerBeans = JSON.parseObject(result, LibraryDetaBeans.class);
                            tylist.addAll(answerBeans.getData());
                            tyRecyclerAdapter.notifyDataSetChanged();

                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        } else {
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }
                        // Checked against the whole list, not this page: an empty page 3 after two
                        // full pages keeps the empty view hidden.
                        if (tylist.size() == 0) {
                            delet_course_null.setVisibility(View.VISIBLE);
                        } else {
                            delet_course_null.setVisibility(View.GONE);
                        }
                        dialogUtils.dismiss();
                    } else if (!status.equals("29")) {
                        dialogUtils.dismiss();
                        // Status 81 fills model_test_null with a not-purchased message and icon;
                        // other statuses show the empty view and toast the server's message.
                        if (status.equals("81")) {
                            model_test_null.setVisibility(View.VISIBLE);
                            answer_home_text.setText("你未购买相关答疑课程");
                            // getResources needs the fragment to be attached when the reply
                            // arrives, otherwise the platform throws IllegalStateException.
                            er_img.setBackground(getResources().getDrawable(R.mipmap.mokao_icon));
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        } else {
                            model_test_null.setVisibility(View.GONE);
                            delet_course_null.setVisibility(View.VISIBLE);
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();

                            String string = dataObject.getString("message");
                            ToastUtils.showfToast(getContext(), string);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorType, String errorMsg) {
                dialogUtils.dismiss();
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                // Takes back the page raised by onLoadmore so the next pull asks for the same page
                // again; the guard keeps page from going below zero, so a failed request at page 0
                // stays at 0.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // tyRecyclerAdapter is created in initData, so both lifecycle hooks need initData to have
        // run first.
        tyRecyclerAdapter.ondest();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        tyRecyclerAdapter.stop();
        super.onStop();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is raised before the request; a failed load-more rolls it back.
        page++;
        getTodayUpdate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh empties the list, clears the no-more-data flag set by an empty page, and
        // restarts at page 0.
        tylist.clear();
        tyRecyclerAdapter.notifyDataSetChanged();
        refreshLayout_story.resetNoMoreData();
        page = 0;
        getTodayUpdate();
    }
}
