/*
 * Binds two lists side by side into province rows, each with a name and a paper count. Rows are
 * recycled through convertView.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;

import java.util.List;

/**
 * Rows of the provinces that have past papers: the province name and its number of papers, the
 * two lists matched by index.
 */
public class ProvincialAdapter extends BaseAdapter {
    private final List<String> names;
    private final List<String> counts;
    private final Context context;

    public ProvincialAdapter(List<String> names, List<String> counts, Context context) {
        this.names = names;
        this.counts = counts;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from names only; counts must be at least as long, or getView throws
        // IndexOutOfBoundsException.
        return names.size();
    }

    /**
     * The item is the province name; the count is not part of it.
     */
    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.provincial_item, null);
        }
        ((TextView) convertView.findViewById(R.id.provincial_name)).setText(names.get(position));
        ((TextView) convertView.findViewById(R.id.provincial_num)).setText(counts.get(position) + "套");
        return convertView;
    }
}
