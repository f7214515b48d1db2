/*
 * Shows the signed-in user's practice list as a paged list, fetched through Obtain.getPracticeList
 * with a signature built from the user id and token. initView must run before initData, which
 * creates the list and adapter, shows a loading dialog, checks connectivity and requests page 0.
 * Refresh callbacks clear the list and reset page to 0, and load-more callbacks increment page;
 * both then call onInternet and ondown. A successful ondown appends rows, toggles the empty view
 * and installs the tap handler (open QuestionActivity) and the long-press handler (confirm and
 * delete). A failed request steps page back so the next load-more asks for the same page again.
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
import com.lx.lanxiang_android.athmodules.mine.adapter.MyExercisesAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.ExercisesBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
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

/**
 * 习题
 */
public class ExercisesFragment extends BaseFragment implements XListView.IXListViewListener, OnLoadmoreListener, OnRefreshListener {
    /**
     * Its refresh and load-more callbacks reach onRefresh() and onLoadMore() through the listener
     * set in initListener.
     */
    private XListView exercise_listview;
    private MyExercisesAdapter adapter;
    /**
     * Rows shared by the adapter and both item handlers; a clicked position is an index into this
     * list, so it changes only together with notifyDataSetChanged.
     */
    private List<ExercisesBeans.DataBean> list;
    private String TAG = ExercisesFragment.class.getSimpleName();
    private Handler handler;
    /**
     * Id of the last long-pressed row, stored before the confirm dialog opens and read by its
     * positive button.
     */
    private String practice_id;
    private RelativeLayout execises_null;
    private RelativeLayout cretificate_internet;
    private SmartRefreshLayout refreshLayout_story;
    private ListView library_listview;
    //页数
    private int page = 0;
    /**
     * Static, so every instance shares one field; each initData replaces it with a new dialog.
     */
    private static DialogUtils dialogUtils;
    private SPUtils spUtils;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exercises;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        handler = new Handler();
        list = new ArrayList<>();
        exercise_listview.setPullLoadEnable(true);
        // One adapter is bound to both list views, so both render the same list.
        adapter = new MyExercisesAdapter(list, getContext());
        exercise_listview.setAdapter(adapter);
        library_listview.setAdapter(adapter);
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        // Closed later by onInternet when offline, or by either ondown callback.
        dialogUtils.show();
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // ondown is called even when offline, so the request's error callback is what ends that
        // attempt.
        onInternet();
        ondown();

    }

    @Override
    public void initListener() {
        exercise_listview.setXListViewListener(this);

    }

    @Override
    public void initView(View view) {
        exercise_listview = (XListView) view.findViewById(R.id.exercise_listview);
        execises_null = (RelativeLayout) view.findViewById(R.id.execises_null);
        cretificate_internet = (RelativeLayout) view.findViewById(R.id.cretificate_internet);
        refreshLayout_story = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_story);
        library_listview = (ListView) view.findViewById(R.id.library_listview);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 网络监测
     */
    private void onInternet() {
        // Connectivity is checked through APP.activity rather than this fragment's context.
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            // Offline: close the dialog and both refresh indicators and hide the empty view so
            // only the no-network layout shows.
            dialogUtils.dismiss();
            cretificate_internet.setVisibility(View.VISIBLE);
            execises_null.setVisibility(View.GONE);
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Runs 1000 ms later on the main-thread Handler; onLoad stops the XListView header once
        // the request is sent, not when it returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                onInternet();
                ondown();
                onLoad();
            }
        }, 1000);

    }

    private void onLoad() {
        exercise_listview.stopRefresh();
        exercise_listview.stopLoadMore();
        exercise_listview.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Increments before the request; ondown's error callback undoes this.
                page++;
                onInternet();
                ondown();
                onLoad();
            }
        }, 1000);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        onInternet();
        ondown();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        list.clear();
        adapter.notifyDataSetChanged();
        // Re-enables load-more after an earlier empty page called finishLoadmoreWithNoMoreData.
        refreshLayout_story.resetNoMoreData();
        page = 0;
        onInternet();
        ondown();
    }

    private void ondown() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        // Only user_id and token are signed; page is sent unsigned. The TreeMap keeps the keys
        // sorted.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, map);
        Obtain.getPracticeList(spUtils.getUserID(), spUtils.getUserToken(), sign, String.valueOf(page), new NewUrlCallback() {

            @Override
            public void error(int code, String msg) {
                dialogUtils.dismiss();
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                // Example: loading page 2 fails, page becomes 1, and the next load-more requests 2
                // again; page 0 stays 0.
                if (page > 0) {
                    page--;
                }

            }

            @Override
            public void success(String s) {
                //身份验证
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // When status is the string "29", the host activity is finished and
                    // Identity.getIdentity runs; parsing below still continues.
                    if (jsonObject.getString("status").equals("29")) {
                        getActivity().finish();
                        new Identity(getContext()).getIdentity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // fastjson parse; here status is compared as an int.
                ExercisesBeans exercisesBeans = JSON.parseObject(s, ExercisesBeans.class);

                // A non-empty page is appended; an empty page or a non-zero status ends paging
                // through finishLoadmoreWithNoMoreData.
                if (exercisesBeans.getStatus() == 0 && exercisesBeans.getData().size() != 0) {
                    list.addAll(exercisesBeans.getData());
                    adapter.notifyDataSetChanged();

                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                    // Installed again on every successful page; it reads list at click time, so it
                    // sees rows appended later.
                    library_listview.setOnItemClickListener(new NoDoubleItemClickListener() {
                        @Override
                        public void NoDoubleItemClickListener(AdapterView<?> parent, View view, int position, long id) {
                            Intent hlEssayIntent = new Intent(getContext(), QuestionActivity.class);
                            hlEssayIntent.putExtra("subtitle", list.get(position).getOutline_title());
                            hlEssayIntent.putExtra("question", "1");
                            hlEssayIntent.putExtra("url", list.get(position).getJson_file_url());
                            hlEssayIntent.putExtra("fav_type", "2");
                            startActivity(hlEssayIntent);
                        }
                    });

                    dialogUtils.dismiss();
                    // Install the long-press delete handler now that there are rows to target.
                    onlong(exercisesBeans);

                } else {
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                    refreshLayout_story.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
                    dialogUtils.dismiss();
                }
                // Depends on the whole list, not the last page: if page 3 comes back empty,
                // earlier rows stay and the placeholder stays hidden.
                if (list.size() == 0) {
                    //图片，文字列表（没有数据）
                    execises_null.setVisibility(View.VISIBLE);
                } else {
                    execises_null.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Long-press asks for confirmation, then deletes that practice record on the server and
     * reloads from page 0.
     */
    private void onlong(final ExercisesBeans exercisesBeans) {
        library_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                practice_id = list.get(position).getId();
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("确定删除此练习？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TreeMap<String, String> listDataMap = new TreeMap<>();
                                listDataMap.put("user_id", spUtils.getUserID());
                                listDataMap.put("token", spUtils.getUserToken());
                                listDataMap.put("practice_id", practice_id);
                                // The delete signature also covers practice_id.
                                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "practice_id"}, listDataMap);
                                Obtain.deletePracticeRecords(spUtils.getUserID(), spUtils.getUserToken(), practice_id, sign, new NewUrlCallback() {
                                    @Override
                                    public void error(int code, String msg) {

                                    }

                                    @Override
                                    public void success(String s) {
                                        // After a delete the whole list is reloaded from page 0
                                        // rather than removing the one row locally.
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                        page = 0;
                                        ondown();
                                    }
                                });

                            }
                        }).create().show();
                // Returning true consumes the long press, so the tap handler does not also open
                // the question screen.
                return true;
            }
        });
    }
}
