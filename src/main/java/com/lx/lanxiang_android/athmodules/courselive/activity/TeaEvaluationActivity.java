/*
 * Shows a teacher's profile header above a paged list of that teacher's evaluations. initView
 * looks up the activity views, and initData must run after it: it reads the profile text and image
 * address from the launching Intent, inflates the header into the list, wires the adapter and both
 * refresh listeners, then fetches the first page. onData requests the page held in page and
 * appends the results to the shared list. Pull-to-refresh clears the list and restarts at page 0,
 * and load-more advances page. A failed request steps page back, so the next load-more asks for
 * the same page again.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.adapter.EvaluateAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.AllEvaluateBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.TreeMap;

public class TeaEvaluationActivity extends BaseActivity implements View.OnClickListener,OnLoadmoreListener,OnRefreshListener {
    private String TAG = TeaEvaluationActivity.class.getSimpleName();
    private SwipeRecyclerView tea_evaluation_listview;
    private RelativeLayout tea_evaluation_back;
    private TextView tea_evaluation_teachername,tea_content,tea_evaluation_jobs,tea_evaluation_name;
    private ImageView tea_evaluation_headimg;
    private EvaluateAdapter adapter;
    private ArrayList<AllEvaluateBean.DataBean.ListBean> list;
    private SPUtils spUtils;
    private DialogUtils dialogUtils;
    private String id;
    private String url,name;
    private RelativeLayout null_eva;
    private SmartRefreshLayout refreshLayout_story;

    /**
     * Zero-based page index, sent as a string with each request.
     */
    private int page = 0;
    @Override
    public int getViewId() {
        return R.layout.activity_tea_evaluation;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        url = intent.getStringExtra("url");
        String content = intent.getStringExtra("content");
        String jobs = intent.getStringExtra("intro");

        list = new ArrayList<>();
        // The header is a separate inflated view, so its text and image fields are looked up
        // inside it rather than in the activity layout.
        View inflate = View.inflate(this, R.layout.evaluate_head, null);
        tea_evaluation_listview.addHeaderView(inflate);
        tea_content = inflate.findViewById(R.id.tea_content) ;
        tea_evaluation_jobs = inflate.findViewById(R.id.tea_evaluation_jobs) ;
        tea_evaluation_headimg = inflate.findViewById(R.id.tea_evaluation_headimg) ;
        tea_evaluation_name = inflate.findViewById(R.id.tea_evaluation_name) ;
        Glide.with(this).load(url).transform(new GlideCircleTransform(this)).into(tea_evaluation_headimg);
        tea_evaluation_name.setText(name);
        // The name appears twice: once in the title bar and once in the header.
        tea_evaluation_teachername.setText(name);
        tea_content.setText(content);
        tea_evaluation_jobs.setText(jobs);
        // The adapter keeps the same list instance that onData appends to and onRefresh clears, so
        // changes only show after a notify call.
        adapter = new EvaluateAdapter(list,this);
        tea_evaluation_listview.setAdapter(adapter);
        tea_evaluation_listview.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        onData();
    }

    /**
     * A new loading dialog is created and shown on every call, including refresh and load-more.
     * The signature is computed over teacher_id only, although the user id and page are sent too.
     */
    private void onData() {
        dialogUtils = new DialogUtils(this,R.style.CustomDialog);
        dialogUtils.show();
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("teacher_id",id);
        String sign = PhoneInfo.getSign(new String[] {"teacher_id"},treeMap);
        Obtain.getTeacherCommentList(id, spUtils.getUserID(), sign, String.valueOf(page),
                new NewUrlCallback() {
                    @Override
                    public void success(String data) {
                        dialogUtils.dismiss();
                        try {
                            // If parsing fails or the payload has no data, the exception is only
                            // logged and the list stays as it was. The empty-state view and the
                            // refresh finishing below still run.
                            AllEvaluateBean allEvaluateBean = JSON.parseObject(data,AllEvaluateBean.class);
                            list.addAll(allEvaluateBean.getData().getList());
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                            // The empty view depends on the rows gathered over all pages so far,
                            // not just this response.
                            if (list.size() == 0){
                                null_eva.setVisibility(View.VISIBLE);
                            }else {
                                null_eva.setVisibility(View.GONE);
                            }

                        // Both are finished because this callback cannot tell whether a refresh or
                        // a load-more started the request.
                        refreshLayout_story.finishLoadmore();
                        refreshLayout_story.finishRefresh();
                    }

                    @Override
                    public void error(int code, String msg) {
                        if(dialogUtils!=null){
                            dialogUtils.dismiss();
                        }
                        // Example: a load-more that moved page from 1 to 2 and then failed puts
                        // page back to 1, so the next load-more requests 2 again. A failure on
                        // page 0 leaves it at 0.
                        if (page > 0) {
                            page--;
                        }
                        refreshLayout_story.finishLoadmore();
                        refreshLayout_story.finishRefresh();
                    }
                });
    }

    @Override
    public void initListener() {
        tea_evaluation_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        tea_evaluation_listview = findViewById(R.id.tea_evaluation_listview);
        tea_evaluation_back = findViewById(R.id.tea_evaluation_back);
        tea_evaluation_teachername = findViewById(R.id.tea_evaluation_teachername);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
        null_eva = findViewById(R.id.null_eva);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tea_evaluation_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; error() undoes this on failure.
        page++;
        onData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Old rows are cleared and redrawn at once, so stale entries are not shown while page 0
        // reloads.
        list.clear();
        adapter.notifyDataSetChanged();
        page=0;
        onData();
    }
}
