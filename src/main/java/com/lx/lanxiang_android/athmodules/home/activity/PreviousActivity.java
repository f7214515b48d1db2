/*
 * Shows two fragments in a ViewPager, each with a tab label. HistoryExamFragment is page 0, chosen
 * by my_exercises_exercise, and DoneFragment is page 1, chosen by my_exercises_history. A label
 * tap in onClick and a swipe seen by the page-change listener from loadData apply the same
 * styling: the current label white and bold, the other gray and normal weight. The back view only
 * finishes the activity. All these methods rely on initView having assigned the view fields first.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.fragment.DoneFragment;
import com.lx.lanxiang_android.athmodules.home.fragment.HistoryExamFragment;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviousActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager my_exercise_viewpager;
    private TextView my_exercises_exercise;
    private TextView my_exercises_history;
    /**
     * The order of this list fixes each page index; onClick and onPageSelected both assume index 0
     * is historyFragment and index 1 is doneFragment.
     */
    private List<Fragment> fragmentList;
    private HistoryExamFragment historyFragment;
    private DoneFragment doneFragment;
    private String TAG=PreviousActivity.class.getSimpleName();
    /**
     * Pager adapter over fragmentList, built on the support fragment manager.
     */
    private OptionAdapter optionAdapter;
    private RelativeLayout previous_back;

    @Override
    public void initData() {
        //设置viewpager当前条目
        my_exercise_viewpager.setCurrentItem(0);

        //初始化两个fragment
        doneFragment = new DoneFragment();
        historyFragment = new HistoryExamFragment();
        fragmentList = new ArrayList<>();
        // Added before doneFragment, so the history fragment is page 0 and the tab labelled
        // my_exercises_exercise shows it.
        fragmentList.add(historyFragment);
        fragmentList.add(doneFragment);
        // Built only after both fragments are in the list, so the adapter sees both pages from the
        // start.
        optionAdapter = new OptionAdapter(getSupportFragmentManager(), fragmentList);
        my_exercise_viewpager.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_previous;
    }


    @Override
    public void initView() {
        my_exercise_viewpager = findViewById(R.id.my_exercise_viewpager);
        my_exercises_exercise = findViewById(R.id.my_exercises_exercise);
        my_exercises_history = findViewById(R.id.my_exercises_history);
        previous_back = findViewById(R.id.previous_back);
    }

    @Override
    public void initListener() {
        my_exercises_exercise.setOnClickListener(this);
        my_exercises_history.setOnClickListener(this);
        previous_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Registered in loadData so the labels follow swipes as well. A tap in onClick that moves
        // to the other page also triggers onPageSelected, which applies the same styling again.
        my_exercise_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // position is already the selected page here, so this call repeats the
                        // selection; the styling lines below make the visible change.
                        my_exercise_viewpager.setCurrentItem(0);
                        // Selected label: white and bold; the other: bg_gray_shadow_1 and normal
                        // weight.
                        my_exercises_exercise.setTextColor(PreviousActivity.this.getResources().getColor(R.color.bg_white));
                        my_exercises_exercise.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        my_exercises_history.setTextColor(PreviousActivity.this.getResources().getColor(R.color.bg_gray_shadow_1));
                        my_exercises_history.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                        break;
                    case 1:
                        // Mirror of case 0 for page 1, with the two labels' roles swapped.
                        my_exercise_viewpager.setCurrentItem(1);
                        my_exercises_history.setTextColor(PreviousActivity.this.getResources().getColor(R.color.bg_white));
                        my_exercises_history.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        my_exercises_exercise.setTextColor(PreviousActivity.this.getResources().getColor(R.color.bg_gray_shadow_1));
                        my_exercises_exercise.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_exercises_exercise:
                // Same styling as case 0 of onPageSelected, applied here directly so the labels
                // update even when no page-change event follows the tap.
                my_exercise_viewpager.setCurrentItem(0);
                my_exercises_exercise.setTextColor(PreviousActivity.this.getResources().getColor(R.color.bg_white));
                my_exercises_exercise.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                my_exercises_history.setTextColor(PreviousActivity.this.getResources().getColor(R.color.bg_gray_shadow_1));
                my_exercises_history.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                break;
            case R.id.my_exercises_history:
                // Selects the DoneFragment page and styles this label as the current one.
                my_exercise_viewpager.setCurrentItem(1);
                my_exercises_history.setTextColor(PreviousActivity.this.getResources().getColor(R.color.bg_white));
                my_exercises_history.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                my_exercises_exercise.setTextColor(PreviousActivity.this.getResources().getColor(R.color.bg_gray_shadow_1));
                my_exercises_exercise.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                break;
            case R.id.previous_back:
                // Finishes without any result or event; the previous screen shows again.
                finish();
                break;
        }
    }
}
