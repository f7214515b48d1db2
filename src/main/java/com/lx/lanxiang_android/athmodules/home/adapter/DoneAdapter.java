/*
 * Binds a list of done mock exams to a ListView, showing each paper's title and a completion line.
 * Each row comes from the done_listview_item layout. Its views are found once and cached in a
 * DoneHolder set as the view's tag, and later binds reuse the recycled view and only rewrite the
 * two texts.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.beans.DoneBeans;

import java.util.List;

public class DoneAdapter extends BaseAdapter {
    /**
     * The constructor stores this reference, and getCount, getItem and getView all index into it
     * directly, so positions must stay within its size.
     */
    private List<DoneBeans.DataBean> list;
    private Context context;

    public DoneAdapter(List<DoneBeans.DataBean> list, Context context) {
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
        DoneHolder holder = null;
        if (convertView == null) {
            holder = new DoneHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.done_listview_item, null);//通过inflater填充
            holder.setDoneItemTitle((TextView) convertView.findViewById(R.id.done_item_title));
            holder.setListviewItemLinear((LinearLayout) convertView.findViewById(R.id.listview_item_linear));
            holder.setDoneItemStatus((TextView) convertView.findViewById(R.id.done_item_status));
            convertView.setTag(holder);

        }else{
            holder = (DoneHolder) convertView.getTag();
        }
        // Only the exact string "0" counts as not submitted, giving "此次模考未完成" (this mock exam not
        // finished); any other value, such as "1", shows "此次模考已完成" (finished). getIs_submit must
        // not return null, since equals is called on it.
        if(list.get(position).getIs_submit().equals("0")){
            holder.getDoneItemStatus().setText("此次模考未完成");
        }else{
            holder.getDoneItemStatus().setText("此次模考已完成");
        }
        // Both texts are set on every bind, so a recycled row always shows this entry's title and
        // status, not the previous one's.
        holder.getDoneItemTitle().setText(list.get(position).getPaper_title());
        return convertView;
    }
    public class DoneHolder{

        private TextView done_item_title;

        public TextView getDoneItemTitle() {
            return done_item_title;
        }
        public TextView setDoneItemTitle(TextView done_item_title) {
            this.done_item_title = done_item_title;
            return done_item_title;
        }
        private LinearLayout listview_item_linear;

        public LinearLayout setListviewItemLinear(LinearLayout listview_item_linear) {
            this.listview_item_linear = listview_item_linear;
            return listview_item_linear;
        }

        private TextView done_item_status;

        public TextView getDoneItemStatus() {
            return done_item_status;
        }
        public TextView setDoneItemStatus(TextView done_item_status) {
            this.done_item_status = done_item_status;
            return done_item_status;
        }

    }


}
