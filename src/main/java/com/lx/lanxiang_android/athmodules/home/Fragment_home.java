/*
 * Home tab screen. initView finds the views, initData builds the empty row list and its adapter,
 * initListener wires the three entry buttons, and loadData asks the server for the outline.
 * loadData uses spUtils and the list, so it must run after initData. A good reply replaces the
 * rows in place and stores ol_type in a static field shared with other screens; it runs again each
 * time the tab becomes visible. The buttons each open their own activity with no extras.
 */
package com.lx.lanxiang_android.athmodules.home;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.home.activity.ErActivity;
import com.lx.lanxiang_android.athmodules.home.activity.EveryDayPracticeActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ModelTestActivity;
import com.lx.lanxiang_android.athmodules.home.adapter.HomeListViewAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.OutLineBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Home tab: the question bank's root outline for the user's exam (a row opens the sections of that
 * chapter), and the entries to the mock exams, the past papers and the daily drill.
 */
public class Fragment_home extends BaseFragment implements View.OnClickListener {
    /** The outline type of the last loaded outline; the rows pass it on to the section screen. */
    public static String ol_type;
    private ListView home_listview;
    private RelativeLayout home_mock, home_er, home_drill;
    /**
     * The adapter holds this same list, so rows change by editing it and calling
     * notifyDataSetChanged; replacing the field would cut that link.
     */
    private List<OutLineBeans.DataBean.OlListBean> list;
    private HomeListViewAdapter adapter;
    private SPUtils spUtils;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        home_listview = view.findViewById(R.id.home_listview);
        home_mock = view.findViewById(R.id.home_mock);
        home_er = view.findViewById(R.id.home_er);
        home_drill = view.findViewById(R.id.home_drill);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        adapter = new HomeListViewAdapter(list, getContext());
        home_listview.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        home_mock.setOnClickListener(this);
        home_er.setOnClickListener(this);
        home_drill.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // TreeMap keeps the keys sorted, so exam_type comes before province_id whatever order they
        // are put in.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("province_id", spUtils.getProvince());
        map.put("exam_type", spUtils.getExamType());
        // The signature is built only from the two keys named in the array; the other request
        // values are not part of it.
        String sign = PhoneInfo.getSign(new String[]{"province_id", "exam_type"}, map);
        Obtain.getOutline(spUtils.getProvince(), spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getSubject(),
                sign, spUtils.getUserID(), spUtils.getUserToken(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                OutLineBeans beans = JSON.parseObject(result, OutLineBeans.class);
                // Only status 0 with data present changes anything; any other reply leaves the
                // current rows and ol_type as they were.
                if (beans.getStatus() == 0 && beans.getData() != null) {
                    // Overwritten on every good load, so screens that read it get the most recent
                    // outline.
                    ol_type = beans.getData().getOl_type();
                    // Clear then addAll replaces the rows in place instead of appending a second
                    // copy on each visit.
                    list.clear();
                    list.addAll(beans.getData().getOl_list());
                    adapter.notifyDataSetChanged();
                }
            }

            // Errors are ignored: the previous rows stay on screen and nothing is retried.
            @Override
            public void error(int code, String message) {
            }
        });
    }

    /** Coming back to the tab shows the counts the user has just practised. */
    @Override
    public void onUserVisible() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_mock:
                startActivity(new Intent(getContext(), ModelTestActivity.class));
                break;
            case R.id.home_er:
                startActivity(new Intent(getContext(), ErActivity.class));
                break;
            case R.id.home_drill:
                startActivity(new Intent(getContext(), EveryDayPracticeActivity.class));
                break;
        }
    }
}
