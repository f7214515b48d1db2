/*
 * Binds a list of past exams to a ListView, each row showing the exam title, its start time
 * formatted by TimerUtils.getStrTime2, and whether it has been done. Rows are inflated from
 * history_exam_item once per recycled view, with the three TextViews cached in a HistoryHolder set
 * as the view's tag. Every bind rewrites all three texts from the entry at that position.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.beans.HistoryBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

public class HistoryExamAdapter extends BaseAdapter {
    /**
     * The caller shares this list by reference. It must be non-null and match what the ListView
     * was last told, since getCount reports its current size.
     */
    private List<HistoryBeans.DataBean> list;
    private Context context;
    public HistoryExamAdapter(List<HistoryBeans.DataBean> list, Context context) {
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
        // Row ids equal positions, so they do not stay with an entry when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder = null;
        if (convertView == null) {
            holder = new HistoryHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_exam_item, null);//通过inflater填充
            holder.setHistoryExamTitle((TextView) convertView.findViewById(R.id.history_exam_item_title));
            holder.setHistoryTime((TextView) convertView.findViewById(R.id.history_time));
            holder.setHistoryIsdo((TextView) convertView.findViewById(R.id.history_isdo));
            convertView.setTag(holder);
        }else{
            holder = (HistoryHolder) convertView.getTag();
        }

        holder.getHistoryExamTitle().setText(list.get(position).getTitle());
        holder.getHistoryTime().setText(TimerUtils.getStrTime2(list.get(position).getStart_time()));
        TimerUtils.getDateTime(list.get(position).getStart_time());
        // Only the exact string "1" shows "已做" (done); anything else, including "0", shows "未做"
        // (not done), and a null getIs_do would throw on equals.
        if (list.get(position).getIs_do().equals("1")){
            holder.getHistoryIsdo().setText("已做");
        }else{
            holder.getHistoryIsdo().setText("未做");
        }
        return convertView;

    }
    /**
     * Holds the three row TextViews found at inflation so later binds skip findViewById; getView
     * fills it once through the setters and then uses only the getters.
     */
    public class HistoryHolder{
        private TextView history_exam_title;

        public TextView getHistoryExamTitle() {
            return history_exam_title;
        }

        public TextView setHistoryExamTitle(TextView history_exam_title) {
            this.history_exam_title = history_exam_title;
            return history_exam_title;
        }

        private TextView history_time;

        public TextView getHistoryTime() {
            return history_time;
        }

        public TextView setHistoryTime(TextView history_time) {
            this.history_time = history_time;
            return history_time;
        }

        private TextView history_isdo;

        public TextView getHistoryIsdo() {
            return history_isdo;
        }

        public TextView setHistoryIsdo(TextView history_isdo) {
            this.history_isdo = history_isdo;
            return history_isdo;
        }
    }
}
