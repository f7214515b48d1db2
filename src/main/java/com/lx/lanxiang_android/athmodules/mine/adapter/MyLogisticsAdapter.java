/*
 * Lists logistics entries, one row per bean, showing its getContext() text and its getFtime()
 * string unchanged. getView reuses rows through a LogisticsHolder kept in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.LogisticsBeans;

import java.util.List;

public class MyLogisticsAdapter extends BaseAdapter {
    private List<LogisticsBeans.LastResultBean.DataBean> list;
    private Context context;

    public MyLogisticsAdapter(List<LogisticsBeans.LastResultBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is returned as its id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LogisticsHolder holder;
        // Only a fresh inflate looks up views; a recycled row carries its holder as the tag.
        if (convertView == null) {
            holder = new LogisticsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.logistics_item, null);
            LogisticsHolder.setLogisticsItemContent(holder,convertView.findViewById(R.id.logistics_item_content));
            LogisticsHolder.setLogisticsItemTime(holder,convertView.findViewById(R.id.logistics_item_time));
            convertView.setTag(holder);
        } else {
            holder = (LogisticsHolder) convertView.getTag();
        }
        // Here getContext is the bean's text field, not an Android Context.
        LogisticsHolder.getLogisticsItemContent(holder).setText(list.get(i).getContext());
        // The time is shown as the raw string, with no formatting.
        LogisticsHolder.getLogisticsItemTime(holder).setText(list.get(i).getFtime());
        return convertView;
    }


    /**
     * Caches the two TextViews of one row; each setter returns the view it stored.
     */
    public class LogisticsHolder {
        private TextView logistics_item_content;
        private TextView logistics_item_time;

        public static TextView getLogisticsItemContent(LogisticsHolder holder) {
            return holder.logistics_item_content;
        }

        public static TextView setLogisticsItemContent(LogisticsHolder holder,TextView logistics_item_content) {
            holder.logistics_item_content = logistics_item_content;
            return logistics_item_content ;
        }

        public static TextView getLogisticsItemTime(LogisticsHolder holder) {
            return holder.logistics_item_time;
        }

        public static TextView setLogisticsItemTime(LogisticsHolder holder,TextView logistics_item_time) {
            holder.logistics_item_time = logistics_item_time;
            return logistics_item_time ;
        }
    }
}
