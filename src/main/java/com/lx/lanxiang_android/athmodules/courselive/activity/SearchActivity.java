/*
 * Runs a course search screen with two panels: hot keywords from the server plus a locally saved
 * history shown as tags, and a paged keyword search whose results fill a pull-to-refresh list.
 * Submitting from the keyboard, tapping a hot keyword or tapping a history tag all go through
 * search, which resets paging and then calls searchCourse. searchCourse moves the keyword to the
 * front of the history, saves the history as a JSON array string through SPUtils and requests one
 * page. Load-more bumps page and reuses the stored keyword, while refresh starts again at page 0.
 * Clearing the query swaps the results back for the hot and history panel.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CertificateAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.SearchCourseAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.SearchHotTabAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseListBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.SearchCourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.SearchHotBean;
import com.lx.lanxiang_android.athmodules.courselive.util.MyLinearLayoutManager;
import com.lx.lanxiang_android.athmodules.courselive.view.flowlayout.FlowLayout;
import com.lx.lanxiang_android.athmodules.courselive.view.flowlayout.TagAdapter;
import com.lx.lanxiang_android.athmodules.courselive.view.flowlayout.TagFlowLayout;
import com.lx.lanxiang_android.athmodules.courselive.view.flowlayout.TagView;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.GsonUtils;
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

import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {


    private LinearLayout search_list_ll;
    private EditText edit_tv;
    private RecyclerView search_rv, hot_rv;
    private ImageView cancle_all_search;
    private TextView cancle_search;
    /**
     * Search history, newest first. searchCourse keeps it at ten entries or fewer. It is persisted
     * as a JSON array string and shared by reference with the tag adapter built in initTab.
     */
    public List<String> searchHistory = new ArrayList<>();
    private TagAdapter<String> mRecordsAdapter;
    private RelativeLayout hot_rl, null_course;
    private TagFlowLayout hot_items, hitstory_tag;
    private SmartRefreshLayout refreshLayout;
    private CertificateAdapter adapter;
    private CourseListBeans courseListBeans;
    private ArrayList<SearchHotBean.DataBean.ListBean> hot_list;
    private SearchHotTabAdapter search_hot_adapter;
    /**
     * Keyword behind the current results. onLoadmore and onRefresh reuse it, so it must be set
     * before either can fire.
     */
    private String search_keyword;
    private SPUtils spUtils;
    private RelativeLayout iv_clear_search;
    private RelativeLayout history_parent;
    private SearchCourseAdapter recyclerAdapter;
    private List<SearchCourseBeans.DataBean.CourseListBean> course_list;
    private SearchCourseBeans searchCourseBeans;
    /**
     * Zero-based index of the last page requested. onLoadmore increments it and error rolls it
     * back, so it always names the page shown or being fetched.
     */
    public int page = 0;


    @Override
    public int getViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // The hot-keyword request fills hot_list only from its asynchronous callback, after the
        // list and adapter below exist. The views used here must already be assigned by initView.
        spUtils = new SPUtils(this);
        //获取热门搜索数据
        getCourseHotSearchKeywords();

        //搜索热门
        hot_list = new ArrayList<>();
        search_hot_adapter = new SearchHotTabAdapter(this, hot_list);
        hot_rv.setLayoutManager(new MyLinearLayoutManager(this));
        hot_rv.setAdapter(search_hot_adapter);

        //搜索结果
        course_list = new ArrayList<>();
        search_rv.setLayoutManager(new LinearLayoutManager(this));
        search_keyword = "";
        recyclerAdapter = new SearchCourseAdapter(this, course_list);
        search_rv.setAdapter(recyclerAdapter);

        //读取保存的搜索历史
        try {
            // If the stored value does not parse as a JSON array, the exception is only printed
            // and the history starts empty.
            String searchHistory_spUtils = spUtils.getSearchHistory();
            JSONArray jsonArray = new JSONArray(searchHistory_spUtils);
            for (int i = 0; i < jsonArray.length(); i++) {
                searchHistory.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Builds the history tags only after the saved entries are loaded, so the container is
        // shown when the history is non-empty.
        initTab();
    }


    @Override
    public void initListener() {
        // Clears the history in memory and in storage, so a later initTab finds nothing to show.
        cancle_all_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHistory.clear();
                spUtils.removeKey("search_history");
                mRecordsAdapter.notifyDataChanged();
                history_parent.setVisibility(View.GONE);
            }
        });

        // Routes by course kind. Template "1" with group status "3" or "4" opens the group screen.
        // Any other template-"1" course opens course details with its group status. All other
        // templates open the membership screen with the course id.
        recyclerAdapter.setItemClickListener(new SearchCourseAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String template_type = course_list.get(position).getTemplate_type();
                if (template_type.equals("1")) {
                    String group_status = course_list.get(position).getGroup_status();
                    if (group_status.equals("3") || group_status.equals("4")) {
                        Intent intent = new Intent(SearchActivity.this, GroupActivity.class);
                        intent.putExtra("id", course_list.get(position).getId());
                        intent.putExtra("title", course_list.get(position).getCourse_name());
                        intent.putExtra("exam_type", "3");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchActivity.this, CourseDetalisActivity.class);
                        intent.putExtra("id", course_list.get(position).getId());
                        intent.putExtra("type", "2");
                        intent.putExtra("group", course_list.get(position).getGroup_status());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(SearchActivity.this, OpenMenberActivity.class);
                    intent.putExtra("course_id", course_list.get(position).getId());
                    startActivity(intent);
                }


            }
        });

        search_hot_adapter.setOnItemClickListener(new SearchHotTabAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(int position) {
                String keywords = hot_list.get(position).getKeywords();
                // The text is set first so the field and the search agree. search then reads the
                // keyword back from the field.
                edit_tv.setText(keywords);
                search(edit_tv.getText().toString());

            }
        });
        cancle_search.setOnClickListener(this);
        edit_tv.setOnClickListener(this);
        iv_clear_search.setOnClickListener(this);

        edit_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear button only while the field holds text.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    iv_clear_search.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.GONE);
                }
            }
        });

        edit_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query and hides the keyboard.
                // Returning true consumes the action, and any other action returns false so
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(edit_tv.getText().toString());


                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(edit_tv.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;

            }
        });

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // Every view used by initData and initListener is assigned here, and the refresh layout's
        // load-more and refresh callbacks are wired to this activity.
        cancle_all_search = (ImageView) findViewById(R.id.cancle_all_search);
        edit_tv = (EditText) findViewById(R.id.edit_query);
        cancle_search = (TextView) findViewById(R.id.cancle_search);
        hot_items = (TagFlowLayout) findViewById(R.id.hot_items);
        hitstory_tag = (TagFlowLayout) findViewById(R.id.hitstory_tag);
        iv_clear_search = (RelativeLayout) findViewById(R.id.iv_clear_search);
        history_parent = (RelativeLayout) findViewById(R.id.history_parent);

        search_list_ll = (LinearLayout) findViewById(R.id.search_list_ll);
        search_rv = (RecyclerView) findViewById(R.id.search_rv);
        hot_rl = (RelativeLayout) findViewById(R.id.hot_rl);
        hot_rv = (RecyclerView) findViewById(R.id.hot_rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        null_course = findViewById(R.id.null_course);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With a query present, the first tap resets to the hot and history panel. With an
            // empty field, the tap closes the screen.
            case R.id.cancle_search:

                if (!TextUtils.isEmpty(edit_tv.getText().toString())) {
                    edit_tv.getText().clear();
                    hot_rl.setVisibility(View.VISIBLE);
                    search_list_ll.setVisibility(View.GONE);
                    null_course.setVisibility(View.GONE);
                    course_list.clear();
                    // Rebuilds the history tags so entries added by searches made since the last
                    // build appear.
                    initTab();
                } else {
                    finish();
                }
                break;
            // Same reset as cancelling with text, but it never closes the screen.
            case R.id.iv_clear_search:
                edit_tv.getText().clear();
                hot_rl.setVisibility(View.VISIBLE);
                search_list_ll.setVisibility(View.GONE);
                null_course.setVisibility(View.GONE);
                course_list.clear();
                initTab();
                break;
        }

    }

    /**
     * Starts a fresh search. It clears the old results and notifies the adapter before the
     * request, and resets the no-more-data flag so load-more works again after a previous search
     * ran out of pages.
     */
    private void search(String s) {
        search_keyword = s.toString();
        page = 0;
        course_list.clear();
        recyclerAdapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
        search_list_ll.setVisibility(View.VISIBLE);
        hot_rl.setVisibility(View.GONE);
        searchCourse(s);
    }

    /**
     * Runs for every page, including load-more, so each call also moves the keyword to the front
     * of the history. Example: history [a, b, c] and keyword b gives [b, a, c]; keyword d gives
     * [d, a, b, c].
     */
    private void searchCourse(String keywords) {
        // At ten entries the keyword is put first and the entry that was last is removed by value,
        // keeping the size at ten.
        if (searchHistory.size() == 10) {
            searchHistory.add(0, search_keyword);
            searchHistory.remove(searchHistory.get(searchHistory.size() - 1));
        } else if (!searchHistory.contains(keywords)) {
            searchHistory.add(0, search_keyword);
        } else {
            // Drops existing copies of the keyword so that the prepend below moves it to the front
            // rather than duplicating it.
            for (int i = 0; i < searchHistory.size(); i++) {
                if (searchHistory.get(i).equals(keywords)) {
                    searchHistory.remove(i);
                }
            }
            searchHistory.add(0, search_keyword);

        }


        // Saves the whole list after every change, so the history survives the activity being
        // recreated.
        String searchHistoryStr = new JSONArray(searchHistory).toString();
        spUtils.setSearchHistory(searchHistoryStr);


        // TreeMap keeps the request parameters sorted by key when handed to PhoneInfo.getSign.
        // Page goes in as an int here but is sent to the server as a string.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("keywords", keywords.toString());
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("page", page);
        String sign = PhoneInfo.getSign(new String[]{"keywords"}, treeMap);
        Obtain.searchCourse(keywords, spUtils.getUserID(), String.valueOf(page), sign, new NewUrlCallback() {
            @Override
            public void success(String success) {

                try {

                    searchCourseBeans = JSON.parseObject(success, SearchCourseBeans.class);

                    // A non-zero status or an empty page both end paging with no-more-data.
                    // Results already in the list are kept, so only a first page that yields
                    // nothing leaves the list empty.
                    if (searchCourseBeans.getStatus() == 0 && searchCourseBeans.getData().getCourse_list().size() != 0) {
                        course_list.addAll(searchCourseBeans.getData().getCourse_list());
                        null_course.setVisibility(View.GONE);
                        // Records the keyword only once a page has come back with results.
                        search_keyword = keywords.toString();
                        recyclerAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // The empty view appears only when no page has yielded anything, for example
                    // when page 0 comes back empty.
                    if (course_list.size() == 0) {
                        null_course.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // Results replace the history container for as long as they are shown.
                    history_parent.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int code, String msg) {
                // Undoes the increment made by onLoadmore so the next load-more asks for the same
                // page again. Example: page 2 fails, page returns to 1, and the next load-more
                // requests 2. Page 0 is never taken below zero.
                if (page > 0) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                Toast.makeText(SearchActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout layout) {
        // Increments before requesting, so the first load-more after a search asks for page 1.
        page++;
        searchCourse(search_keyword);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // search performs the same resets again, so the result is a fresh page-0 query with the
        // stored keyword.
        refreshLayout.resetNoMoreData();
        course_list.clear();
        page = 0;
        search(search_keyword);
    }

    /**
     * Fetches the hot keywords for the user's saved exam type and province. On failure nothing
     * happens and the hot list stays empty.
     */
    private void getCourseHotSearchKeywords() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("exam_type", spUtils.getExamType());
        treeMap.put("province_id", spUtils.getProvince());
        treeMap.put("user_id", spUtils.getUserID());
        // Only exam_type and province_id are named for signing, though user_id is also in the map.
        String sign = PhoneInfo.getSign(new String[]{"exam_type", "province_id"}, treeMap);
        Obtain.getCourseHotSearchKeywords(spUtils.getExamType(), spUtils.getProvince(), spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void success(String success) {

                try {

                    SearchHotBean searchHotBean = GsonUtils.getInstance().fromJson(success, SearchHotBean.class);
                    // Only a zero status appends the returned keywords. Each call adds to hot_list
                    // without clearing it.
                    if (searchHotBean.getStatus() == 0) {
                        hot_list.addAll(searchHotBean.getData().getList());
                        search_hot_adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int code, String msg) {

            }
        });

    }

    /**
     * Shows the history container when there are entries but never hides it; the callers hide it
     * where needed. A new adapter over the same list replaces the previous one on every call.
     */
    private void initTab() {

        if (searchHistory.size() > 0) {
            history_parent.setVisibility(View.VISIBLE);
        }


        //搜索记录
        mRecordsAdapter = new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String keyword) {


                // Inflates with the flow layout as parent but without attaching, so the tag gets
                // the parent's layout parameters while the adapter returns it for the flow layout
                // to add.
                TextView mTvTag = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.hitstory_item, hitstory_tag, false);
                mTvTag.setText(keyword);
                return mTvTag;
            }
        };
//给flowLayout设置适配器
        hitstory_tag.setAdapter(mRecordsAdapter);

//给flowLayout设置每个item的点击事件
        hitstory_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Sets the text to empty first, then the entry, and places the cursor at the end
                // before searching with the same keyword.
                edit_tv.setText("");
                edit_tv.setText(searchHistory.get(position));
                edit_tv.setSelection(edit_tv.length());
                search(searchHistory.get(position));

            }

        });
        hitstory_tag.setOnLongClickListener(new TagFlowLayout.OnLongClickListener() {
            @Override
            public void onLongClick(View view, int position) {
                // A long press puts a small cancel icon, 20 by 20 pixels, on the tag's right. A
                // later tap on that tag's text deletes the entry instead of searching.
                TextView tagView = ((TagView) view).findViewById(R.id.tag_tv);
                Drawable cancel = getResources().getDrawable(R.mipmap.cancle_search);
                cancel.setBounds(0, 0, 20, 20);
                tagView.setCompoundDrawables(null, null, cancel, null);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by value, saves the shorter list, hides the container once it is
                        // empty and redraws the tags.
                        searchHistory.remove(searchHistory.get(position));
                        String searchHistoryStr = new JSONArray(searchHistory).toString();
                        spUtils.setSearchHistory(searchHistoryStr);
                        if (searchHistory.size() == 0) {
                            history_parent.setVisibility(View.GONE);
                        }
                        mRecordsAdapter.notifyDataChanged();
                    }
                });
            }
        });
    }






}
