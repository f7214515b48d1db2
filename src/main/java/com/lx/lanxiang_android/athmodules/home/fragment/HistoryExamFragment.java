/*
 * Shows a paged list of past exam papers from the server and opens a tapped paper in
 * QuestionActivity. initData needs initView to have run first, because it uses the list view and
 * the refresh layout. It builds the list and adapter, sends the first request through Download,
 * then checks connectivity. Pull-to-refresh clears the list and resets page to 0, and load-more
 * adds one to page. Each successful page is appended to the shared list and installs a click
 * listener that fetches the paper's metadata before starting the question screen.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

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
import com.lx.lanxiang_android.athmodules.home.adapter.HistoryExamAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.HistoryBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryExamFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {
    private String TAG = HistoryExamFragment.class.getSimpleName();
    private ListView my_courses_listview;
    /**
     * Static, so every instance and the static getRefreshLayout share whichever layout initView
     * bound last.
     */
    private static SmartRefreshLayout refreshLayout_story;
    private List<HistoryBeans.DataBean> list;
    private HistoryExamAdapter adapter;
    private Handler handler;
    private SPUtils spUtils;
    private RelativeLayout exam_null, cretificate_internet;
    private boolean isClick = true;
    /**
     * Zero-based page index sent with each request: load-more adds one, refresh sets it to 0, and
     * a failed request steps it back.
     */
    public int page = 0;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.history_exam_fragment;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        handler = new Handler();
        list = new ArrayList<>();
        adapter = new HistoryExamAdapter(list, getContext());
        my_courses_listview.setAdapter(adapter);
        /**
         * 进行网络请求
         */
        Download();

        /**
         * 无网络的情况
         */
        onInternet();

        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
    }

    private void Download() {
        // The TreeMap keeps the keys sorted, and the sign is computed over the three listed keys
        // only, although more values go into the query.
        TreeMap params = new TreeMap<>();
        params.put("type", "2");
        params.put("province_id", spUtils.getProvince());
        params.put("exam_type", spUtils.getExamType());
        String sign = PhoneInfo.getSign(new String[]{"type", "province_id", "exam_type"}, params);

        Obtain.getPaperList("2", spUtils.getProvince(), spUtils.getExamType(), sign, spUtils.getUserID(), "1", String.valueOf(spUtils.getExamLevel()), spUtils.getSubject(), String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String result) {
                getLogTag(HistoryExamFragment.this);
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    // A missing "status" or "data" key throws JSONException, which the catch at
                    // the end handles, so the empty-view update below is skipped for that
                    // response.
                    String status = json.getString("status");
                    Object data = json.get("data");
                    // A null data value is treated as empty and nothing is appended; the empty
                    // view is still updated below.
                    if (status.equals("0") && data != JSONObject.NULL) {
                        HistoryBeans beans = JSON.parseObject(result, HistoryBeans.class);
                        // An empty data array means there are no further pages, so both animations
                        // stop and the footer is marked as having no more data.
                        if (beans.getStatus() == 0 && beans.getData().size() != 0) {
                            getList(HistoryExamFragment.this).addAll(beans.getData());
                            getAdapter(HistoryExamFragment.this).notifyDataSetChanged();
                            getRefreshLayout().finishLoadmore();
                            getRefreshLayout().finishRefresh();

                            // Set again on every non-empty page, each call replacing the previous
                            // listener; it reads the list when clicked, so it covers every page
                            // loaded so far.
                            getCoursesListview(HistoryExamFragment.this).setOnItemClickListener(new NoDoubleItemClickListener() {


                                @Override
                                public void NoDoubleItemClickListener(AdapterView<?> parent, View view, int position, long id) {


                                    // The metadata request is signed over paper_id alone, looked
                                    // up from the list at the clicked position.
                                    TreeMap params = new TreeMap<>();
                                    params.put("paper_id", ((HistoryBeans.DataBean) getList(HistoryExamFragment.this).get(position)).getId());
                                    String sign = PhoneInfo.getSign(new String[]{"paper_id"}, params);

                                    Obtain.getPaperMeta(((HistoryBeans.DataBean) getList(HistoryExamFragment.this).get(position)).getId(), sign, getSpUtils(HistoryExamFragment.this).getUserID(), new NewUrlCallback() {
                                        @Override
                                        public void success(String result) {

                                            getLogTag(HistoryExamFragment.this);
                                            try {
                                                JSONObject json = new JSONObject(result);
                                                JSONObject data = json.getJSONObject("data");
                                                String json_file_url = data.getString("json_file_url");
                                                String type = data.getString("type");
                                                String id = data.getString("id");
                                                // QuestionActivity receives the paper id, type and
                                                // JSON file URL from the metadata response, plus
                                                // fixed "question" and "fav_type" values.
                                                Intent intent = new Intent(getActivity(), QuestionActivity.class);
                                                intent.putExtra("id", id);
                                                intent.putExtra("type", type);
                                                intent.putExtra("url", json_file_url);
                                                intent.putExtra("question", "2");
                                                intent.putExtra("fav_type", "3");
                                                // Papers whose is_submit is "1" also get the "redo"
                                                // extra; any other value, including "0", leaves it
                                                // out.
                                                if(((HistoryBeans.DataBean) getList(HistoryExamFragment.this).get(position)).getIs_submit().equals("1")){
                                                    intent.putExtra("redo", "1");
                                                }
                                                startActivity(intent);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // A failed metadata request is ignored, so the tap has no
                                        // visible effect.
                                        @Override
                                        public void error(int code, String errorMsg) {

                                        }
                                    });
                                }
                            });


                        } else {
                            getRefreshLayout().finishLoadmore();
                            getRefreshLayout().finishRefresh();
                            getRefreshLayout().finishLoadmoreWithNoMoreData();
                        }
                    }
                    // Runs whatever the status was, so a failed first page with nothing loaded
                    // still shows the empty view.
                    if (getList(HistoryExamFragment.this).size() == 0) {
                        getExamNull(HistoryExamFragment.this).setVisibility(View.VISIBLE);
                    } else {
                        getExamNull(HistoryExamFragment.this).setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                // Undoes the increment from onLoadmore so the next load-more asks for the same
                // page again: page 1 failing goes back to 0. The guard keeps page from going below
                // 0 when the first page fails.
                if (page > 0) {
                    page--;
                }
                getRefreshLayout().finishLoadmore();
                getRefreshLayout().finishRefresh();
            }
        });
    }

    /**
     * Static accessors that the anonymous callbacks use to reach this instance's fields.
     */
    public static String getLogTag(HistoryExamFragment historyExamFragment) {
        return historyExamFragment.TAG;
    }

    public static List getList(HistoryExamFragment historyExamFragment) {
        return historyExamFragment.list;
    }

    public static HistoryExamAdapter getAdapter(HistoryExamFragment historyExamFragment) {
        return historyExamFragment.adapter;
    }

    public static SmartRefreshLayout getRefreshLayout() {
        return refreshLayout_story;
    }

    public static SPUtils getSpUtils(HistoryExamFragment historyExamFragment) {
        return historyExamFragment.spUtils;
    }

    public static ListView getCoursesListview(HistoryExamFragment historyExamFragment) {
        return historyExamFragment.my_courses_listview;
    }

    public static RelativeLayout getExamNull(HistoryExamFragment historyExamFragment) {
        return historyExamFragment.exam_null;
    }

    /**
     * Uses APP.activity for the connectivity check. When offline it shows the no-network view,
     * hides the empty view and stops both animations. It runs right after Download starts, before
     * any response arrives, so a later success can still show the empty view.
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);

        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            cretificate_internet.setVisibility(View.VISIBLE);
            exam_null.setVisibility(View.GONE);
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        exam_null = view.findViewById(R.id.exam_null);
        cretificate_internet = view.findViewById(R.id.cretificate_internet);
        my_courses_listview = view.findViewById(R.id.my_courses_listview);
        refreshLayout_story = view.findViewById(R.id.refreshLayout_story);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page moves on before the request; a failed load-more steps it back.
        page++;
        Download();
        onInternet();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared and the adapter notified before the request, so old rows are gone
        // while page 0 loads.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        Download();
        onInternet();
    }

    //防止点击过快
    public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * 再次点击生效的最小时间间隔（毫秒）
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first tap always passes the interval check.
         */
        private long lastClickTime = 0;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The difference must be strictly greater than 1000 ms: a tap at t+1000 after one at t
            // is dropped, and one at t+1001 goes through. A dropped tap does not reset
            // lastClickTime.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                NoDoubleItemClickListener(parent, view, position, id);

            }


        }

        /**
         * Subclasses put the real click handling here; it runs only for taps that pass the
         * interval check.
         */
        public abstract void NoDoubleItemClickListener(AdapterView<?> parent, View view, int position, long id);
    }


    @Override
    public void onStart() {

        super.onStart();
    }


}
