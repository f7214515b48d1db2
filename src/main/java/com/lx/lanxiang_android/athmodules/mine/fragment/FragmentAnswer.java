/*
 * Hosts two child fragments, HotFragment and TodayFragment, in a ViewPagerSlide that the two
 * header labels switch between. initView must run before initData, which builds the pager adapter,
 * calls setSlide(false) and then requests the hot summary once through Obtain.getHot. On a "0"
 * status the reply's today update count is shown in answer_home_num. onClick moves the pager to
 * the tapped page and colours that label black and the other gray.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.mine.beans.HotBeans;
import com.lx.lanxiang_android.athmodules.mine.view.ViewPagerSlide;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAnswer extends BaseFragment implements View.OnClickListener {
    private HotFragment hotFragment;
    private TodayFragment todayFragment;
    private TextView my_exercises_exercise, my_exercises_history, answer_home_num;
    private OptionAdapter optionAdapter;
    private List<Fragment> fragmentList;
    private ViewPagerSlide fragment_answer_viewpager;
    private SPUtils spUtils;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_home;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());

        hotFragment = new HotFragment();
        todayFragment = new TodayFragment();

        // The order here fixes the page indices: 0 is HotFragment and 1 is TodayFragment.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(hotFragment);
        fragmentList.add(todayFragment);
        // Uses the child fragment manager, so both pages belong to this fragment rather than to
        // the activity.
        optionAdapter = new OptionAdapter(getChildFragmentManager(), fragmentList);
        fragment_answer_viewpager.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
        fragment_answer_viewpager.setSlide(false);

        getHot();
    }

    @Override
    public void initListener() {
        my_exercises_exercise.setOnClickListener(this);
        my_exercises_history.setOnClickListener(this);

    }

    @Override
    public void initView(View view) {
        my_exercises_exercise = (TextView) view.findViewById(R.id.my_exercises_exercise);
        my_exercises_history = (TextView) view.findViewById(R.id.my_exercises_history);
        fragment_answer_viewpager = (ViewPagerSlide) view.findViewById(R.id.fragment_answer_viewpager);
        answer_home_num = (TextView) view.findViewById(R.id.answer_home_num);
    }

    @Override
    public void loadData() {
    }

    private void getHot() {
        TreeMap<String, String> hotMap = new TreeMap<>();
        hotMap.put("user_id", spUtils.getUserID());
        hotMap.put("token", spUtils.getUserToken());
        // The signature covers user_id and token only; the page argument is not signed.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token",}, hotMap);
        // Only page "0" is ever requested, once per initData.
        Obtain.getHot(spUtils.getUserID(), spUtils.getUserToken(), sign, "0", new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {

            }

            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // getString throws JSONException if status is missing; the catch below only
                    // logs it.
                    String status = jsonObject.getString("status");
                    // throws when the response has no "data" field
                    jsonObject.getString("data");
                    // status is compared as a string here; any other value leaves the count
                    // untouched.
                    if (status.equals("0")) {
                        HotBeans hotBeans = JSON.parseObject(s, HotBeans.class);
                        // Example: a today update count of 5 is shown as "(5)".
                        answer_home_num.setText("(" + hotBeans.getData().getToday_update_count() + ")");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each label sets the pager page by its index in fragmentList and swaps the two text
        // colours, so the selected label always shows black.
        switch (v.getId()) {
            case R.id.my_exercises_exercise:
                fragment_answer_viewpager.setCurrentItem(0);
                my_exercises_exercise.setTextColor(Color.BLACK);
                my_exercises_history.setTextColor(Color.GRAY);
                break;
            case R.id.my_exercises_history:
                fragment_answer_viewpager.setCurrentItem(1);
                my_exercises_history.setTextColor(Color.BLACK);
                my_exercises_exercise.setTextColor(Color.GRAY);
                break;
        }
    }

}
