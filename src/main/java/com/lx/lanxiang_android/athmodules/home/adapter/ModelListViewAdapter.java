/*
 * Shows one row per mock exam and works out its state from the current time each time a row is
 * drawn. Rows are cached by position in a static map instead of being recycled through
 * convertView, so the map outlives the adapter and a row's view is reused for whatever item is
 * later at that position. The list is the caller's, so the caller edits it and then calls
 * notifyDataSetChanged.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.beans.ModelTestBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the current mock exams: title, start time and whether the exam has not begun, is on or
 * has ended. The list is the caller's, shown after notifyDataSetChanged.
 */
public class ModelListViewAdapter extends BaseAdapter {
    /** Each row's view by position, kept while the mock screens live; cleared when they close. */
    public static Map<Integer, View> map = new HashMap<>();
    private final List<ModelTestBeans.DataBean> list;
    private final Context context;

    public ModelListViewAdapter(List<ModelTestBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; the view for a position comes only from the static map, and once
        // cached it is reused for that position until the map is cleared.
        View view = map.get(position);
        if (view == null) {
            // Inflated with a null parent, so layout params on the XML root are not applied to the
            // row.
            view = LayoutInflater.from(context).inflate(R.layout.model_listview_item, null);
            map.put(position, view);
        }
        ModelTestBeans.DataBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.model_item_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.model_item_time)).setText(TimerUtils.getStrTime(bean.getStart_time()));
        // The clock and both bounds are parsed as long and compared directly, so they must use the
        // same unit; a non-numeric value throws NumberFormatException. Example: start 1000, end
        // 2000, now 1500 → 进行中; now 2000 → 已结束, because the end bound is exclusive.
        long now = Long.parseLong(TimerUtils.getTime());
        String state;
        if (now < Long.parseLong(bean.getStart_time())) {
            state = "未开始";
        } else if (now < Long.parseLong(bean.getEnd_time())) {
            state = "进行中";
        } else {
            state = "已结束";
        }
        ((TextView) view.findViewById(R.id.model_item_state)).setText(state);
        return view;
    }
}
