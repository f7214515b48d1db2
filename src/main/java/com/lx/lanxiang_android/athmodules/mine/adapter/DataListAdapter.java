/*
 * Backs a ListView of AbsenceBeans mock entries with one TextView per row. Each row shows the
 * entry title followed by its start time in parentheses, converted by TimerUtils.getMondate. A
 * holder kept in the view tag means each row view is inflated and searched only once.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.AbsenceBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

public class DataListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; getCount and getView read it directly, so any change to it needs a
     * notifyDataSetChanged before the next layout.
     */
    private List<AbsenceBeans.DataBean.MockListBean> list;

    public DataListAdapter(Context context, List<AbsenceBeans.DataBean.MockListBean> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        DataListHolder holder=null;
        if (view==null){
            holder=new DataListHolder();
            // Inflated with no parent, so the inflater does not apply the layout params from the
            // XML root.
            view=LayoutInflater.from(context).inflate(R.layout.data_center_absence,null);
            holder.setDataCenterAbsenceTitle((TextView) view.findViewById(R.id.data_center_absence_title));
            view.setTag(holder);
        }else {
            holder= (DataListHolder) view.getTag();
        }
        // The conversion runs on every bind. With title "Mock 3" and a converted value X, the row
        // reads "Mock 3(X)".
        String mondate = TimerUtils.getMondate(list.get(position).getStart_time());

        holder.getDataCenterAbsenceTitle().setText(list.get(position).getTitle()+"("+mondate+")");
        return view;
    }


    /**
     * Created once per inflated row and reused through the tag on each later bind of that view.
     */
    public class DataListHolder{
        private TextView data_center_absence_title;

        public TextView getDataCenterAbsenceTitle() {
            return data_center_absence_title;
        }

        public TextView setDataCenterAbsenceTitle(TextView data_center_absence_title) {
            this.data_center_absence_title = data_center_absence_title;
            return data_center_absence_title;
        }
    }
}
