/*
 * Lists subjects from MyWrongSubBeans, each with its title and its question count in parentheses.
 * getView inflates mywrong_sub only for a new row, stores the two TextViews in a MyWrongSubHolder
 * set as the view tag, and rebinds recycled rows from that tag.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.MyWrongSubBeans;

import java.util.List;

public class MyWrongSubAdapter extends BaseAdapter {

    private Context context;
    private List<MyWrongSubBeans.DataBean> list;

    public MyWrongSubAdapter(Context context, List<MyWrongSubBeans.DataBean> list) {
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
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyWrongSubHolder holder;
        // Recycled rows skip both the inflate and the view lookups.
        if (convertView == null) {
            holder = new MyWrongSubHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mywrong_sub, null);
            MyWrongSubHolder.setMyWrongSubTitle(holder,convertView.findViewById(R.id.my_wrong_sub_title));
            MyWrongSubHolder.setMyWrongSubNum(holder,convertView.findViewById(R.id.my_wrong_sub_num));
            convertView.setTag(holder);
        } else {
            holder = (MyWrongSubHolder) convertView.getTag();
        }
        MyWrongSubHolder.getMyWrongSubTitle(holder).setText(list.get(i).getTitle());
        // The count is wrapped in parentheses by string concatenation; for example, 12 becomes
        // "(12)".
        MyWrongSubHolder.getMyWrongSubNum(holder).setText("("+list.get(i).getQuestion_count()+")");
        return convertView;
    }


    /**
     * Holds the title and count views of one row; each setter returns the view it stored.
     */
    public class MyWrongSubHolder {
        private TextView my_wrong_sub_title;
        private TextView my_wrong_sub_num;

        public static TextView getMyWrongSubTitle(MyWrongSubHolder holder) {
            return holder.my_wrong_sub_title;
        }

        public static TextView setMyWrongSubTitle(MyWrongSubHolder holder,TextView my_wrong_sub_title) {
            holder.my_wrong_sub_title = my_wrong_sub_title;
            return my_wrong_sub_title;
        }

        public static TextView getMyWrongSubNum(MyWrongSubHolder holder) {
            return holder.my_wrong_sub_num;
        }

        public static TextView setMyWrongSubNum(MyWrongSubHolder holder,TextView my_wrong_sub_num) {
            holder.my_wrong_sub_num = my_wrong_sub_num;
            return my_wrong_sub_num ;
        }
    }
}
