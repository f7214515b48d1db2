/*
 * Fills a ListView with one text row for each LibrarySubBeans.DataBean, showing the entry's name
 * and its qa_count. getView inflates a row only when it is given no recycled view, caches the
 * row's title view in a LibrarySubHolder stored as the view tag, and reads that holder back on
 * later calls. The list passed to the constructor is read directly on every call.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.LibrarySubBeans;

import java.util.List;

public  class LibrarySubAdapter extends BaseAdapter {
    private List<LibrarySubBeans.DataBean> list;
    private Context context;

    public LibrarySubAdapter(List<LibrarySubBeans.DataBean> list, Context context) {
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

        LibrarySubHolder holder = null;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // TextView is cached in the tag. Otherwise the cached holder is read back and no
        // findViewById is needed.
        if (convertView == null) {
            holder = new LibrarySubHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.library_sub_item, null);
            holder.setLibrarySubItemTitle((TextView) convertView.findViewById(R.id.library_sub_item_title));
            convertView.setTag(holder);
        } else {
            holder = (LibrarySubHolder) convertView.getTag();
        }
        // For name "Math" and qa_count 12 the row reads "Math（12）", with full-width parentheses
        // around the count.
        holder.getLibrarySubItemTitle().setText(list.get(position).getName()+"（"+list.get(position).getQa_count()+"）");

        return convertView;
    }

    public  class LibrarySubHolder {
        private TextView library_sub_item_title;

        public  TextView getLibrarySubItemTitle() {
            return library_sub_item_title;
        }

        public  TextView setLibrarySubItemTitle(TextView library_sub_item_title) {
            this.library_sub_item_title = library_sub_item_title;
            return library_sub_item_title;
        }
    }
}
