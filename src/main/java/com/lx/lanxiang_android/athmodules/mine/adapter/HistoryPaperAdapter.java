/*
 * Fills a ListView with my_exercises_item rows, one per paper in the list. Each row shows the
 * paper title and a finished or unfinished label, and rows are recycled with PaperHolder kept as
 * the view tag.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.HistoryBeans;

import java.util.List;

public class HistoryPaperAdapter extends BaseAdapter {
    /**
     * Held by reference. After editing it, notifyDataSetChanged must be called.
     */
    private List<HistoryBeans.DataBean> list;
    private Context context;

    public HistoryPaperAdapter(List<HistoryBeans.DataBean> list, Context context) {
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
       PaperHolder holder=null;
        // Only a new row inflates the layout and finds its two text views. A reused row reads them
        // back from its tag.
        if(convertView==null){
            holder=new PaperHolder();
            //设置布局
            convertView = LayoutInflater.from(context).inflate(R.layout.my_exercises_item, null);
            //实例化控件

           holder.content= (TextView) convertView.findViewById(R.id.exercises_item_content);
           holder. exercises_item_finish= (TextView) convertView.findViewById(R.id.exercises_item_finish);
            //设置标签
            convertView.setTag(holder);
        }else{
            holder = (PaperHolder) convertView.getTag();
        }
        holder.content.setText(list.get(position).getPaper_title());
        // Only the exact string "1" counts as finished. Every other value shows the unfinished
        // label, and since both branches set text, a recycled row is always overwritten.
        if(list.get(position).getIs_finished().equals("1")){
            holder.exercises_item_finish.setText("已完成");
        }else{
            holder.exercises_item_finish.setText("未完成");

        }
        return convertView;
    }

    /**
     * Caches the title and status views of one row.
     */
    public class PaperHolder {
  private TextView content;
  private TextView exercises_item_finish;

        public  TextView getContent( ) {
            return content;
        }

        public  TextView setContent(TextView content) {
          PaperHolder.this.content = content;
          return content;
      }

        public  TextView getExercisesItemFinish( ) {
            return exercises_item_finish;
        }

        public  TextView setExercisesItemFinish(TextView exercises_item_finish) {
          PaperHolder.this.exercises_item_finish = exercises_item_finish;
          return exercises_item_finish;
      }
  }
}
