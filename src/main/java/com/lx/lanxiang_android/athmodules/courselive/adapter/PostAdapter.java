/*
 * Lists plain strings in rows inflated from ethnic_item, one TextView per row. Rows are reused
 * through a PostHolder kept in the view tag. Each row shows the string at that position in the
 * first list passed in. Size and entries are read from the caller's list on every call, so changes
 * to it appear after the adapter is notified.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;

import java.util.List;

public class PostAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private List<String> idList;

    public PostAdapter(Context context, List<String> mPostlist,List<String> mPostcourselist) {
        this.context = context;
        this.list = mPostlist;
        this.idList=mPostcourselist;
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
        // Position serves as the item id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view=null;
        PostHolder everyHolder=null;
        // A row is inflated only when nothing is offered for reuse; otherwise the holder cached
        // with setTag supplies the TextView.
        if(convertView==null){
            everyHolder=new PostHolder();
            view= LayoutInflater.from(context).inflate(R.layout.ethnic_item, null);
            everyHolder.setEthnicItemName((TextView) view.findViewById(R.id.ethnic_item_name));
            view.setTag(everyHolder);
        }else{
            view=convertView;
            everyHolder= (PostHolder) view.getTag();
        }
        everyHolder.getEthnicItemName().setText(list.get(position));
        return view;
    }

    public class PostHolder{

        private TextView ethnic_item_name;

        public TextView getEthnicItemName() {
            return ethnic_item_name;
        }

        /**
         * Stores the name view and returns the same view.
         */
        public TextView setEthnicItemName(TextView ethnic_item_std) {
            this.ethnic_item_name = ethnic_item_std;
            return ethnic_item_std;
        }
    }
}
