/*
 * Feeds a ListView with one text row per collection entry, where each entry holds its display data
 * as a JSON string in source_data. getView inflates mywrong_sub only when no recycled row is
 * passed in, and keeps the title TextView in a holder stored in the view tag. On every bind it
 * decodes source_data with fastjson into CollectionItemBeans and shows that bean's title.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.beans.CollectionBeans;
import com.lx.lanxiang_android.athmodules.home.beans.CollectionItemBeans;

import java.util.List;

public class CollPointAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so changes made by the caller show after
     * notifyDataSetChanged; getCount reads its size, so a null list fails on the first layout.
     */
    private List<CollectionBeans.DataBean> list;

    public CollPointAdapter(Context context, List<CollectionBeans.DataBean> list) {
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
        // The row index serves as the id, so ids move when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CollPointHolder holder = null;
        if (view==null){
            holder=new CollPointHolder();
            // Inflated with a null parent, so the inflater does not apply the layout params from
            // the row's XML root.
            view= LayoutInflater.from(context).inflate(R.layout.mywrong_sub,null);
            holder.setMyWrongSubTitle((TextView) view.findViewById(R.id.my_wrong_sub_title));
            view.setTag(holder);
        }else {
            holder= (CollPointHolder) view.getTag();
        }
        // Parsed again on every bind; a null or malformed source_data string leaves the bean null,
        // and the row then shows an empty title.
        CollectionItemBeans collectionItemBeans = null;
        try {
            collectionItemBeans = JSON.parseObject(list.get(i).getSource_data(), CollectionItemBeans.class);
        } catch (JSONException e) {
            collectionItemBeans = null;
        }
        holder.getMyWrongSubTitle().setText(collectionItemBeans != null ? collectionItemBeans.getTitle() : "");
        return view;
    }

    /**
     * Caches the one TextView so that a recycled row skips findViewById; the setter returns its
     * own argument.
     */
    public class CollPointHolder{
        private TextView my_wrong_sub_title;

        public TextView getMyWrongSubTitle() {
            return my_wrong_sub_title;
        }

        public TextView setMyWrongSubTitle(TextView my_wrong_sub_title) {
            this.my_wrong_sub_title = my_wrong_sub_title;
            return my_wrong_sub_title;
        }
    }
}
