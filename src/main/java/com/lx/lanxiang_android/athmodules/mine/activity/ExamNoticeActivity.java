/*
 * Shows exam notice articles in a paged list with pull-to-refresh and load-more, filtered by
 * province, exam year and category. initData takes the filter values from the intent. When no
 * group is given, it refills them from stored preferences and the current year and shows the
 * filter bar. getArticleList requests one page for the current filters and appends it to
 * examNoticeList, which the adapter displays. Refreshing, or any pick in a filter dialog, clears
 * the list and resets page to 0. getAttrFieldDict loads the option lists and id-to-name maps the
 * pickers depend on; until it succeeds the lists are null and tapping a filter opens nothing.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.ExamNoticeAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.ExamNoticeBean;
import com.lx.lanxiang_android.athmodules.mine.beans.ExamSelectBean;
import com.lx.lanxiang_android.athmodules.mine.utils.picker.DataPickerDialog;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExamNoticeActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {

    private TextView title_bar_name, province_tv, exam_year_tv, category_tv;
    private RecyclerView exam_notice;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout return_parent, null_eva, select, province_select, exam_year_select, exam_type_select;
    private ArrayList<ExamNoticeBean.DataBean.ArticleListBean> examNoticeList;
    private ExamNoticeAdapter examNoticeAdapter;
    /**
     * Display names in server order, built by getAttrFieldDict; they stay null until that request
     * succeeds, and showDataDialog ignores a null list.
     */
    private List<String> exam_type_list, exam_year_list, province_list, category_list;
    /**
     * Maps from an option id, as a string, to its display name; a picked name is turned back into
     * an id by looking it up in these maps with PhoneInfo.getKey.
     */
    public Map<String, String> provinceMap = new HashMap<>(), examTypeMap = new HashMap<>(),
            examYearMap = new HashMap<>(), categoryMap = new HashMap<>();
    private DialogUtils dialogUtils;
    /**
     * Filter values sent with every article request; a non-empty group keeps the intent's values
     * and hides the filter bar.
     */
    private String exam_type, exam_year, province_id, city_id, pid, group;
    /**
     * Zero-based page index, sent as a string; reset to 0 on refresh or a new filter and raised by
     * one on load-more.
     */
    private int page = 0;
    /**
     * Stays "0" until a category is picked from the category dialog.
     */
    private String category_id = "0";
    private SPUtils spUtils;

    private void getArticleList() {
        // A new loading dialog is made on each call, and the field is replaced, so the callbacks
        // dismiss the latest one.
        dialogUtils = new DialogUtils(ExamNoticeActivity.this, R.style.CustomDialog);
        dialogUtils.show();
        // Only exam_type goes into the signature input, as both the key list and the map; the page
        // and the other filters are passed to Obtain unsigned.
        Map<String, String> map_all = new TreeMap<>();
        map_all.put("exam_type", exam_type);
        String sign = PhoneInfo.getSign(new String[]{"exam_type"}, map_all);
        Obtain.getArticleList(exam_type, sign, String.valueOf(page), province_id, city_id, pid, exam_year, category_id, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    ExamNoticeBean examNoticeBean = JSON.parseObject(result, ExamNoticeBean.class);
                    // Items are appended only when status is 0; on any other status the list keeps
                    // its earlier pages, but the empty view, adapter and indicators are still
                    // updated.
                    if (examNoticeBean.getStatus() == 0) {
                        examNoticeList.addAll(examNoticeBean.getData().getArticle_list());
                    }
                    // The empty view follows the whole list, so a later page with no items keeps
                    // it hidden once earlier pages loaded anything.
                    if (examNoticeList.size() == 0) {
                        null_eva.setVisibility(View.VISIBLE);
                    } else {
                        null_eva.setVisibility(View.GONE);
                    }
                    examNoticeAdapter.notifyDataSetChanged();
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                    if (null != dialogUtils) {
                        dialogUtils.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != dialogUtils) {
                        dialogUtils.dismiss();
                    }
                }
            }

            // On a network error the dialog and the refresh indicators are closed, and a page
            // advanced by load-more is stepped back so it is requested again.
            @Override
            public void error(int code, String result) {
                if (page > 0) {
                    page = page - 1;
                }
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                if (null != dialogUtils) {
                    dialogUtils.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the filter options and fills, for each of the four kinds, both the name list shown
     * by the picker and the id-to-name map used to translate a pick back to an id.
     */
    private void getAttrFieldDict() {
        Obtain.getAttrFieldDict(new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    ExamSelectBean examSelectBean = JSON.parseObject(result, ExamSelectBean.class);
                    List<ExamSelectBean.DataBean.ExamTypeBean> examType_list = examSelectBean.getData().getExam_type();
                    List<ExamSelectBean.DataBean.ExamYearBean> examYear_list = examSelectBean.getData().getExam_year();
                    List<ExamSelectBean.DataBean.ProvinceBean> province_listAll = examSelectBean.getData().getProvince();
                    List<ExamSelectBean.DataBean.Category> category_listAll = examSelectBean.getData().getCategory();
                    // The lists are rebuilt on each call, while the maps are only added to, so ids
                    // from an earlier call stay in the maps.
                    exam_type_list = new ArrayList<>();
                    exam_year_list = new ArrayList<>();
                    province_list = new ArrayList<>();
                    category_list = new ArrayList<>();
                    for (int i = 0; i < examType_list.size(); i++) {
                        // The numeric id is stored as its string, e.g. id 11 under "11", matching
                        // the string ids read from SPUtils and sent in requests.
                        examTypeMap.put(String.valueOf(examType_list.get(i).getId()), examType_list.get(i).getName());
                        exam_type_list.add(examType_list.get(i).getName());
                    }
                    for (int i = 0; i < examYear_list.size(); i++) {
                        examYearMap.put(String.valueOf(examYear_list.get(i).getId()), examYear_list.get(i).getName());
                        exam_year_list.add(examYear_list.get(i).getName());
                    }
                    for (int i = 0; i < province_listAll.size(); i++) {
                        provinceMap.put(String.valueOf(province_listAll.get(i).getId()), province_listAll.get(i).getName());
                        province_list.add(province_listAll.get(i).getName());
                    }
                    for (int i = 0; i < category_listAll.size(); i++) {
                        categoryMap.put(String.valueOf(category_listAll.get(i).getId()), category_listAll.get(i).getName());
                        category_list.add(category_listAll.get(i).getName());
                    }
                    category_tv.setText("全部类别");
                    // Shows the name for the stored province id; if that id is not in provinceMap
                    // the label is set to null.
                    province_tv.setText(provinceMap.get(spUtils.getProvince()));
                } catch (Exception e) {
                    // On any parse or lookup failure the province label falls back to
                    // HomeActivity.examMap for the same stored id.
                    province_tv.setText(HomeActivity.examMap.get(spUtils.getProvince()));
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the option lists stay null and the filter dialogs do not
            // open.
            @Override
            public void error(int code, String result) {

            }
        });
    }

    /**
     * Fills the filters when no group is given: pid and city_id become "0" if empty, exam type and
     * province are replaced by the stored preferences, and the year becomes the current calendar
     * year as text.
     */
    private void initExamData() {
        if (TextUtils.isEmpty(pid)) {
            pid = "0";
        }
        exam_type = spUtils.getExamType();
        province_id = spUtils.getProvince();
        if (TextUtils.isEmpty(city_id)) {
            city_id = "0";
        }
        // The year is the four-digit calendar year, so the year picker preselects it only if the
        // year list holds that same text.
        exam_year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        exam_year_tv.setText(exam_year);
    }

    /**
     * Names last picked in each dialog, used to reopen the dialog at that entry.
     */
    private String currentProvince, currentYear;
    private String currentCategory = "";
    /**
     * Which dialog is open: 1 province, 2 year, 3 category. onClick sets it before showing the
     * dialog, and the selection callback reads it again.
     */
    private int selectflag = 1;

    /**
     * Finds the index of the current value in data by exact text match and preselects it; when
     * nothing matches the selection stays at index 0.
     */
    private void showDataDialog(List<String> data) {
        if (null != data) {
            int selection = 0;
            switch (selectflag) {
                case 1:
                    // Before the user has picked a province, the preselection comes from the
                    // stored province. provinceMap.get can return null here, which matches no
                    // entry.
                    if (TextUtils.isEmpty(currentProvince)) {
                        for (int i = 0; i < data.size(); i++) {
                            if (TextUtils.equals(provinceMap.get(spUtils.getProvince()), data.get(i))) {
                                selection = i;
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            if (currentProvince.equals(data.get(i))) {
                                selection = i;
                                break;
                            }
                        }
                    }
                    break;
                case 2:
                    // Before the first year pick, exam_year from initExamData is matched; the
                    // filter bar is only shown on the path that sets it.
                    if (TextUtils.isEmpty(currentYear)) {
                        for (int i = 0; i < data.size(); i++) {
                            if (exam_year.equals(data.get(i))) {
                                selection = i;
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            if (currentYear.equals(data.get(i))) {
                                selection = i;
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    // currentCategory starts as an empty string, so the first open selects index 0
                    // unless some name is empty.
                    for (int i = 0; i < data.size(); i++) {
                        if (currentCategory.equals(data.get(i))) {
                            selection = i;
                            break;
                        }
                    }
                    break;
            }
            new DataPickerDialog.Builder(ExamNoticeActivity.this)
                    .setData(data)
                    .setSelection(selection)
                    .setTitle("取消")
                    .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(String selectedData, int position) {
                            if (selectflag == 1) {
                                currentProvince = selectedData;
                                province_tv.setText(selectedData);
                                // The province id becomes the map key whose value equals the
                                // picked name.
                                province_id = PhoneInfo.getKey(provinceMap, selectedData);
                            }
                            if (selectflag == 2) {
                                currentYear = selectedData;
                                exam_year_tv.setText(selectedData);
                                // After a pick, exam_year holds the map key for the picked name,
                                // not the text shown in the label.
                                exam_year = PhoneInfo.getKey(examYearMap, selectedData);
                            }
                            if (selectflag == 3) {
                                currentCategory = selectedData;
                                category_tv.setText(selectedData);
                                category_id = PhoneInfo.getKey(categoryMap, selectedData);
                            }
                            // Every pick, even of the same value, clears the list and reloads from
                            // page 0 with the new filter.
                            examNoticeList.clear();
                            page = 0;
                            getArticleList();
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .create().show();
        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_exam_notice;
    }

    @Override
    public void initView() {
        title_bar_name = findViewById(R.id.title_name);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
        exam_notice = findViewById(R.id.exam_notice);
        return_parent = findViewById(R.id.back_parent);
        null_eva = findViewById(R.id.null_eva);
        select = findViewById(R.id.select);
        province_select = findViewById(R.id.province_select);
        exam_year_select = findViewById(R.id.exam_year_select);
        exam_type_select = findViewById(R.id.exam_type_select);
        category_tv = findViewById(R.id.exam_type_tv);
        exam_year_tv = findViewById(R.id.exam_year_tv);
        province_tv = findViewById(R.id.province_tv);
    }

    /**
     * Sets up the screen state in an order the request relies on: the list and adapter must exist
     * before getArticleList, because its callback appends to examNoticeList and notifies the
     * adapter.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(ExamNoticeActivity.this);
        title_bar_name.setText("公告");
        pid = getIntent().getStringExtra("pid");
        city_id = getIntent().getStringExtra("city_id");
        exam_type = getIntent().getStringExtra("exam_type");
        province_id = getIntent().getStringExtra("province_id");
        exam_year = getIntent().getStringExtra("exam_year");
        group = getIntent().getStringExtra("group");
        // With a group, the filters come only from the intent and cannot be changed on screen.
        if (TextUtils.isEmpty(group)) {
            initExamData();
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }
        examNoticeList = new ArrayList<>();
        examNoticeAdapter = new ExamNoticeAdapter(ExamNoticeActivity.this, examNoticeList);
        exam_notice.setLayoutManager(new LinearLayoutManager(ExamNoticeActivity.this));
        exam_notice.setAdapter(examNoticeAdapter);
        getArticleList();
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // The option request runs alongside the first article request; the pickers work only after
        // it completes.
        getAttrFieldDict();
    }

    @Override
    public void initListener() {
        // Back closes the screen; the three selectors open the filter dialogs through onClick.
        return_parent.setOnClickListener(this);
        province_select.setOnClickListener(this);
        exam_year_select.setOnClickListener(this);
        exam_type_select.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Each selector sets selectflag before passing its option list, so the dialog's callback
        // knows which filter to update.
        switch (v.getId()) {
            case R.id.back_parent:
                finish();
                break;
            case R.id.province_select:
                selectflag = 1;
                showDataDialog(province_list);
                break;
            case R.id.exam_year_select:
                selectflag = 2;
                showDataDialog(exam_year_list);
                break;
            case R.id.exam_type_select:
                selectflag = 3;
                showDataDialog(category_list);
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. If the request fails, the error callback
        // rolls that page number back.
        page = page + 1;
        getArticleList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is emptied and the adapter notified at once, so the old items disappear before
        // the new first page arrives.
        examNoticeList.clear();
        examNoticeAdapter.notifyDataSetChanged();
        page = 0;
        getArticleList();
    }
}
