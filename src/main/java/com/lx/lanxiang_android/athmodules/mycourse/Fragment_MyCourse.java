/*
 * Supplies its layout through getLayoutId. initView wires four buttons to this fragment's onClick,
 * which opens one activity for each button id. initData puts the course list fragment into the
 * my_course_content container. initListener and loadData stay empty, so nothing is fetched by this
 * class itself.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import android.content.Intent;
import android.view.View;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseMonthActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.WatchSActivity;
import com.lx.lanxiang_android.athmodules.mycourse.activity.AllCourseActivity;
import com.lx.lanxiang_android.athmodules.mycourse.activity.CourseCollectActivity;
import com.lx.lanxiang_android.athmodules.mycourse.fragment.AllCourseFragment;

/**
 * Home tab 2, "my courses" (我的课程): the user's courses (AllCourseFragment: a tap opens the
 * course, a long press pins, follows, hides or deletes it), with the way to all the course lists
 * (paid, free, hidden), to the course calendar, and to the lessons watched and the favourite ones.
 */
public class Fragment_MyCourse extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    public void initView(View view) {
        // All four ids must exist in fragment_my_course, or findViewById returns null and this
        // wiring throws.
        view.findViewById(R.id.my_course_all).setOnClickListener(this);
        view.findViewById(R.id.my_course_month).setOnClickListener(this);
        view.findViewById(R.id.my_course_watched).setOnClickListener(this);
        view.findViewById(R.id.my_course_collect).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // After a recreate or a state restore, the child fragment manager already holds the list.
        // Adding it again would stack a second copy in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.my_course_content) == null) {
            // commit is not immediate, so the list appears once the transaction runs, not by the
            // end of this method.
            getChildFragmentManager().beginTransaction().add(R.id.my_course_content, new AllCourseFragment()).commit();
        }
    }

    /**
     * Left empty; the click wiring is all in initView.
     */
    @Override
    public void initListener() {
    }

    /**
     * Left empty; nothing is requested from this fragment.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // An id without a case does nothing. Each case starts a new activity from getContext,
        // which needs the fragment to be attached.
        switch (v.getId()) {
            case R.id.my_course_all:
                startActivity(new Intent(getContext(), AllCourseActivity.class));
                break;
            case R.id.my_course_month:
                startActivity(new Intent(getContext(), CourseMonthActivity.class));
                break;
            case R.id.my_course_watched:
                startActivity(new Intent(getContext(), WatchSActivity.class));
                break;
            case R.id.my_course_collect:
                startActivity(new Intent(getContext(), CourseCollectActivity.class));
                break;
        }
    }
}
