/*
 * Shows two pages in a ViewPager, exercises at index 0 and history at index 1, under two text tabs
 * and a back button. Tapping a tab moves the pager to its page, and a swipe fires onPageSelected,
 * so both paths end in the same tab styling. The tab for the current page gets white bold
 * sans-serif text and the other gets gray normal text. initView must run before initData,
 * initListener and loadData, because they all use the views it looks up.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.fragment.ExercisesFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.HistoryFragment;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 我的模拟试题
 */
public class MyExercisesActivity extends BaseActivity implements View.OnClickListener{

    private String TAG = "MyExercisesActivity";

    /**
     * The pager's current page index decides which tab is highlighted.
     */
    private ViewPager my_exercise_viewpager;
    /**
     * Order matters: index 0 is the exercises fragment and index 1 is the history fragment,
     * matching case 0 and case 1 in onPageSelected and onClick.
     */
    private List<Fragment> fragmentList;
    private OptionAdapter optionAdapter;
    private TextView my_exercises_exercise,my_exercises_history;
    private ExercisesFragment exercisesFragment;
    private HistoryFragment historyFragment;
    private RelativeLayout my_exercises_back;

    /**
     * Static accessors that read the views of a given instance; the anonymous page listener in
     * loadData reaches the pager and both tabs through them using MyExercisesActivity.this.
     */
    public static ViewPager getViewPager (MyExercisesActivity activity){
        return activity.my_exercise_viewpager;
    }

    public static TextView getExercisesText (MyExercisesActivity activity){
        return activity.my_exercises_exercise;
    }public static TextView getHistoryText (MyExercisesActivity activity){
        return activity.my_exercises_history;
    }

    @Override
    public int getViewId() {
        return R.layout.activity_my_exercises;
    }

    @Override
    public void initData() {
        my_exercise_viewpager.setCurrentItem(0);
        exercisesFragment = new ExercisesFragment();
        historyFragment = new HistoryFragment();
        // A new list and new fragments are built on each call, so calling initData twice would
        // replace the adapter and its two pages.
        fragmentList = new ArrayList<>();

        fragmentList.add(exercisesFragment);
        fragmentList.add(historyFragment);
        // The adapter gets the support fragment manager and the two-item list in the order built
        // above.
        optionAdapter = new OptionAdapter(getSupportFragmentManager(),fragmentList);
        my_exercise_viewpager.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        my_exercises_exercise.setOnClickListener(this);
        my_exercises_history.setOnClickListener(this);
        my_exercises_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        my_exercise_viewpager = findViewById(R.id.my_exercise_viewpager);
        my_exercises_exercise = findViewById(R.id.my_exercises_exercise);
        my_exercises_history = findViewById(R.id.my_exercises_history);
        my_exercises_back = findViewById(R.id.my_exercises_back);
    }

    @Override
    public void loadData() {
        // Runs on every new selection, whether from a swipe or from setCurrentItem in onClick. The
        // styling in each case therefore repeats the styling in onClick, and a change to one tab
        // look has to be made in both places.
        my_exercise_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    // Position 0, exercises: that tab turns white and bold, and history turns gray
                    // and normal.
                    case 0:
                        MyExercisesActivity.getViewPager(MyExercisesActivity.this).setCurrentItem(0);
                        MyExercisesActivity.getExercisesText(MyExercisesActivity.this).setTextColor(getResources().getColor(R.color.bg_white));
                        MyExercisesActivity.getExercisesText(MyExercisesActivity.this).setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
                        MyExercisesActivity.getHistoryText(MyExercisesActivity.this).setTextColor(getResources().getColor(R.color.bg_gray_shadow_1));
                        MyExercisesActivity.getHistoryText(MyExercisesActivity.this).setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
                        break;
                    // Position 1, history: the same styling as case 0 with the two tabs swapped.
                    case 1:
                        MyExercisesActivity.getViewPager(MyExercisesActivity.this).setCurrentItem(1);
                        MyExercisesActivity.getHistoryText(MyExercisesActivity.this).setTextColor(getResources().getColor(R.color.bg_white));
                        MyExercisesActivity.getHistoryText(MyExercisesActivity.this).setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
                        MyExercisesActivity.getExercisesText(MyExercisesActivity.this).setTextColor(getResources().getColor(R.color.bg_gray_shadow_1));
                        MyExercisesActivity.getExercisesText(MyExercisesActivity.this).setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });



    }

    /**
     * A tab tap styles the tabs at once and moves the pager. If the page actually changes,
     * onPageSelected then applies the same styling a second time. Ids other than the three handled
     * here fall through with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.my_exercises_exercise:
                my_exercise_viewpager.setCurrentItem(0);
                my_exercises_exercise.setTextColor(getResources().getColor(R.color.bg_white));
                my_exercises_exercise.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
                my_exercises_history.setTextColor(getResources().getColor(R.color.bg_gray_shadow_1));
                my_exercises_history.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
                break;
            case R.id.my_exercises_history:
                my_exercise_viewpager.setCurrentItem(1);
                my_exercises_history.setTextColor(getResources().getColor(R.color.bg_white));
                my_exercises_history.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
                my_exercises_exercise.setTextColor(getResources().getColor(R.color.bg_gray_shadow_1));
                my_exercises_exercise.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
                break;
            case R.id.my_exercises_back:
                // Closes only this screen.
                finish();
                break;
        }
    }
}
