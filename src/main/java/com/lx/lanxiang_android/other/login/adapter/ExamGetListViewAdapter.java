/*
 * Lists plain strings in a ListView, one exam_get_item row per string, and reuses rows that the
 * ListView hands back. A new row gets an ExamGetHelper stored as its tag. A recycled row gets its
 * helper back from that tag before its text is replaced.
 */
package com.lx.lanxiang_android.other.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;

import java.util.List;

public class ExamGetListViewAdapter extends BaseAdapter {

    /**
     * The caller's list reference; getCount and getView read it directly, so its contents decide
     * the rows.
     */
    private List<String> list;
    private Context context;

    public ExamGetListViewAdapter(List<String> list,Context context) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExamGetHelper helper=null;
        // view is null only when no row is available to recycle; otherwise its tag already holds
        // the helper set below.
        if (view==null){
            helper=new ExamGetHelper();
            view= LayoutInflater.from(context).inflate(R.layout.exam_get_item,null);
            helper.setExamGetListviewText((TextView)view.findViewById(R.id.exam_get_listview_text));
            view.setTag(helper);
        }else{
            helper= (ExamGetHelper) view.getTag();
        }
        // Runs for new and reused rows alike, so a recycled row never keeps the previous string.
        helper.getExamGetListviewText().setText(list.get(i));
        return view;
    }

    public class ExamGetHelper{

         private TextView exam_get_listview_text;

        public TextView getExamGetListviewText() {
            return exam_get_listview_text;
        }

        public TextView setExamGetListviewText(TextView exam_get_listview_text) {
            this.exam_get_listview_text = exam_get_listview_text;
            return exam_get_listview_text;
        }
    }
}
