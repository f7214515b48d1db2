/*
 * Gives a list view one text row per string. getCount and getItem read the list passed in, and
 * getView fills the platform's one-line row layout with the string at that position. The adapter
 * keeps the caller's list reference, so changes to that list show only after the owner calls
 * notifyDataSetChanged. A null list would make getCount throw.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the offline cache screen, one text row per entry.
 */
public class OfflineCacheAdapter extends BaseAdapter {

    private final List<String> list;
    private final Context context;

    public OfflineCacheAdapter(List<String> list, Context context) {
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
        // The position serves as the id, so an id follows the row's place and not its string when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because the text set below is the only thing a row
        // holds.
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false gives the row the parent's layout
            // params and leaves adding it to the list view.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position));
        return convertView;
    }
}
