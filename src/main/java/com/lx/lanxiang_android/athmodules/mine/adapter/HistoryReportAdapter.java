/*
 * Shows a plain list of strings in a ListView, one history_report_item row per string. Each row
 * reuses its inflated view and a HistoryReportHolder stored as the tag, so only setText runs on
 * recycled rows.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;

import java.util.List;

public class HistoryReportAdapter extends BaseAdapter {

    public HistoryReportAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    private Context context;
    /**
     * Shared with the caller by reference. After edits, notifyDataSetChanged is needed.
     */
    private List<String>list;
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
    HistoryReportHolder holder=null;
        // The layout is inflated and its text view looked up only when ListView has no view to
        // recycle.
        if(convertView==null){
            holder=new HistoryReportHolder();
            //设置布局
            convertView = LayoutInflater.from(context).inflate(R.layout.history_report_item, null);
            //实例化控件

         holder.history_item_content= (TextView) convertView.findViewById(R.id.history_item_content);


            //设置标签
            convertView.setTag(holder);
        }else{
            holder = (HistoryReportHolder) convertView.getTag();
        }
        // The string at this position is shown as-is, replacing whatever text the recycled row
        // held.
        holder.history_item_content.setText(list.get(position));
        return convertView;
    }

    public class HistoryReportHolder {
  private TextView history_item_content;

        public  TextView getHistoryItemContent( ) {
            return history_item_content;
        }

        public  TextView setHistoryItemContent(TextView history_item_content) {
          HistoryReportHolder.this.history_item_content = history_item_content;
          return history_item_content;
      }
  }
}
