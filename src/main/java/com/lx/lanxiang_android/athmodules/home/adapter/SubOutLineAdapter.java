/*
 * Supplies rows for a ListView-style AdapterView over sub-outline entries. Each row shows the
 * entry's name, a "done/" figure, the total, and five ImageViews that light in fifths of the
 * total. Each getView call inflates suboutline_item, gathers its views into a new SubOutHolder,
 * fills them, picks the images and returns the new row.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.beans.SubOutLineBeans;

import java.util.List;

public class SubOutLineAdapter extends BaseAdapter {
    /**
     * Kept by reference from the caller; getCount, getItem and getView all index straight into it.
     */
    private List<SubOutLineBeans.DataBean.OlListBean> list;
    private Context context;

    public SubOutLineAdapter(List<SubOutLineBeans.DataBean.OlListBean> list, Context context) {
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
        // The row id is just the position, so ids are not stable when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SubOutHolder holder = new SubOutHolder();
        view = LayoutInflater.from(context).inflate(R.layout.suboutline_item, null);
        holder.suboutline_title = view.findViewById(R.id.suboutline_title);
        holder.home_listview_user_count = view.findViewById(R.id.home_listview_user_count);
        holder.home_listview_count = view.findViewById(R.id.home_listview_count);

        holder.subout_yuan_one = view.findViewById(R.id.subout_yuan_one);
        holder.subout_yuan_two = view.findViewById(R.id.subout_yuan_two);
        holder.subout_yuan_three = view.findViewById(R.id.subout_yuan_three);
        holder.subout_yuan_four = view.findViewById(R.id.subout_yuan_four);
        holder.subout_yuan_five = view.findViewById(R.id.subout_yuan_five);

        view.setTag(holder);
        holder.suboutline_title.setText(list.get(i).getName());
        // The done figure is appended as text here, and the same value is parsed as a number two
        // lines below.
        holder.home_listview_user_count.setText(list.get(i).getUser_count()+"/");
        holder.home_listview_count.setText(list.get(i).getCount());
        // Here the done figure arrives as a string; if either value is not numeric, parseLong or
        // parseInt throws out of getView.
        long user_count = Long.parseLong(list.get(i).getUser_count());
        int count = Integer.parseInt(list.get(i).getCount());
        // Thresholds are rounded fifths of the total. For a total of 10 they are 2, 4, 6, 8 and
        // 10, so a done figure of 5 (above 4, at most 6) lights three images.
        long twenty = Math.round(count * 0.2);
        long forty = Math.round(count * 0.4);
        long sixty = Math.round(count * 0.6);
        long eighty = Math.round(count * 0.8);
        long hundred = Math.round(count * 1);
            // A done figure of 0 matches no branch, so the five images keep whatever the freshly
            // inflated layout gives them.
            if(user_count>0&&user_count<=twenty&&user_count<hundred){
                holder.subout_yuan_one.setImageResource(R.mipmap.xyqon);
                holder.subout_yuan_two.setImageResource(R.mipmap.xyq);
                holder.subout_yuan_three.setImageResource(R.mipmap.xyq);
                holder.subout_yuan_four.setImageResource(R.mipmap.xyq);
                holder.subout_yuan_five.setImageResource(R.mipmap.xyq);
            }else if(user_count>twenty&&user_count<=forty&&user_count<hundred){
            holder.subout_yuan_one.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_two.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_three.setImageResource(R.mipmap.xyq);
            holder.subout_yuan_four.setImageResource(R.mipmap.xyq);
            holder.subout_yuan_five.setImageResource(R.mipmap.xyq);
            }else if(user_count>forty&&user_count<=sixty&&user_count<hundred){
            holder.subout_yuan_one.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_two.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_three.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_four.setImageResource(R.mipmap.xyq);
            holder.subout_yuan_five.setImageResource(R.mipmap.xyq);
        }else if(user_count>sixty&&user_count<=eighty&&user_count<hundred){
            holder.subout_yuan_one.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_two.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_three.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_four.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_five.setImageResource(R.mipmap.xyq);
        }else if(user_count>eighty&&user_count<hundred){
            holder.subout_yuan_one.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_two.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_three.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_four.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_five.setImageResource(R.mipmap.xyqon);
        }else if(user_count==hundred){
            holder.subout_yuan_one.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_two.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_three.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_four.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_five.setImageResource(R.mipmap.xyqon);
        }else if(user_count>hundred){
            holder.home_listview_user_count.setText(list.get(i).getCount()+"/");
            holder.subout_yuan_one.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_two.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_three.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_four.setImageResource(R.mipmap.xyqon);
            holder.subout_yuan_five.setImageResource(R.mipmap.xyqon);
        }
        return view;
    }

    /**
     * Plain field bag filled in getView; it is stored as the row's tag but not read back within
     * this adapter.
     */
    public class SubOutHolder{
        private TextView suboutline_title;
        private TextView home_listview_user_count;
        private TextView home_listview_count;
        private ImageView subout_yuan_one;
        private ImageView subout_yuan_two;
        private ImageView subout_yuan_three;
        private ImageView subout_yuan_four;
        private ImageView subout_yuan_five;
    }
}
