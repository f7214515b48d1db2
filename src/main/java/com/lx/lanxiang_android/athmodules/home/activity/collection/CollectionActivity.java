/*
 * Hosts two fragment pages in a ViewPager, TopicFragment at index 0 and CollPointFragment at index
 * 1, each with its own tab text view. Tapping a tab and swiping to a page both lead to the same
 * styling: the active tab turns white and bold, the other gray and normal. Every touch on the
 * screen is also passed to a TouchUtils instance before normal dispatch, and the back view closes
 * the activity. dispatchTouchEvent uses touchUtils, which is created only in initData.
 */
package com.lx.lanxiang_android.athmodules.home.activity.collection;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.fragment.CollPointFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.TopicFragment;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements View.OnClickListener{
    private String TAG="CollectionActivity";
    private CollPointFragment collPointFragment;
    private TopicFragment topicFragment;
    private List<Fragment> fragmentList;
    private TextView my_exercises_exercise,my_exercises_history;
    private ViewPager my_exercise_viewpager;
    private OptionAdapter optionAdapter;
    private RelativeLayout collection_back;
    /**
     * Stays null until initData runs. It holds the gesture state across the down, move and up
     * events seen in dispatchTouchEvent.
     */
    private TouchUtils touchUtils;

    /**
     * Only watches touches and never consumes them. The result always comes from super, so the
     * pager and the child views still receive every event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //手指位置坐标
            case MotionEvent.ACTION_DOWN:
                // The down point is stored as ints, with fractions dropped. Each later move is
                // passed to getDirection with its current point, and lifting the finger calls
                // actionUp.
                touchUtils.setDownXY((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchUtils.actionUp();
                break;
            case MotionEvent.ACTION_MOVE:
                touchUtils.getDirection((int) ev.getX(), (int) ev.getY());
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initData() {
        topicFragment=new TopicFragment();
        collPointFragment=new CollPointFragment();
        fragmentList=new ArrayList<>();
        // The order in which fragments are added fixes the page indexes. Index 0 is tied to
        // my_exercises_exercise and index 1 to my_exercises_history in both onPageSelected and
        // onClick.
        fragmentList.add(topicFragment);
        fragmentList.add(collPointFragment);
        // The adapter uses the activity's support FragmentManager, so both fragments belong to
        // this activity.
        optionAdapter = new OptionAdapter(getSupportFragmentManager(),fragmentList);
        my_exercise_viewpager.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
        //创建滑动监听对象
        touchUtils = new TouchUtils();

    }

    @Override
    public void initListener() {
        collection_back.setOnClickListener(this);
        my_exercises_exercise.setOnClickListener(this);
        my_exercises_history.setOnClickListener(this);
    }

    @Override
    public void initView() {
        my_exercise_viewpager=findViewById(R.id.my_exercise_viewpager);
        my_exercises_exercise=findViewById(R.id.my_exercises_exercise);
        my_exercises_history=findViewById(R.id.my_exercises_history);
        collection_back=findViewById(R.id.collection_back);
    }

    @Override
    public void loadData() {
        // Registered in loadData rather than initListener. It keeps the tab styling in step when
        // the user swipes between pages instead of tapping a tab.
        my_exercise_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i){
                    case 0:
                        my_exercise_viewpager.setCurrentItem(0);
                        // The selected tab gets bg_white in bold, and the other tab gets
                        // bg_gray_shadow_1 in normal weight. Case 1 below mirrors this.
                        my_exercises_exercise.setTextColor(getResources().getColor(R.color.bg_white));
                        my_exercises_exercise.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        my_exercises_history.setTextColor(getResources().getColor(R.color.bg_gray_shadow_1));
                        my_exercises_history.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                        break;
                    case 1:
                        my_exercise_viewpager.setCurrentItem(1);
                        my_exercises_history.setTextColor(getResources().getColor(R.color.bg_white));
                        my_exercises_history.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                        my_exercises_exercise.setTextColor(getResources().getColor(R.color.bg_gray_shadow_1));
                        my_exercises_exercise.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * A tab tap changes the page and styles the tabs directly. If the page actually changes,
     * onPageSelected then applies the same styling again, so the two paths must stay identical.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.my_exercises_exercise:
                my_exercise_viewpager.setCurrentItem(0);
                my_exercises_exercise.setTextColor(getResources().getColor(R.color.bg_white));
                my_exercises_exercise.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                my_exercises_history.setTextColor(getResources().getColor(R.color.bg_gray_shadow_1));
                my_exercises_history.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                break;
            case R.id.my_exercises_history:
                my_exercise_viewpager.setCurrentItem(1);
                my_exercises_history.setTextColor(getResources().getColor(R.color.bg_white));
                my_exercises_history.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                my_exercises_exercise.setTextColor(getResources().getColor(R.color.bg_gray_shadow_1));
                my_exercises_exercise.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                break;
            // Closes the activity. The pager fragments go with it.
            case R.id.collection_back:
                finish();
                break;
        }
    }

    /**
     * Only defers to super. Unlike a reload, it leaves the pager and its fragments as they were.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

}
