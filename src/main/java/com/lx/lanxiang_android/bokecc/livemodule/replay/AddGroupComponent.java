/*
 * A RelativeLayout built from a Context that keeps a RecyclerView field and a list of course
 * promotion items; the constructor stores the context before calling initViews, and setData takes
 * such a list.
 */
package com.lx.lanxiang_android.bokecc.livemodule.replay;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.athmodules.mycourse.bean.CoursePromoteBeans;

import java.util.List;

public class AddGroupComponent extends RelativeLayout {
    private final Context mContext;
    private RecyclerView add_teacher_rv;
    private List<CoursePromoteBeans.DataBean.ListBean.ItemsBean> items;

    public AddGroupComponent(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
    }

    public void setData(List<CoursePromoteBeans.DataBean.ListBean.ItemsBean> datas) {
    }
}
