/*
 * Binds a list of collection entries to a ListView, one row per entry, showing a title parsed from
 * each entry's source_data JSON into CollectionItemBeans. Rows reuse inflated views through a
 * CollectionHolder stored as the view's tag, so only the first bind of a view inflates the
 * mywrong_sub layout and looks up its title TextView.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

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

public class CollectionAdapter extends BaseAdapter {
    /**
     * The constructor stores this reference as is, and getCount, getItem and getView read it
     * directly. It must not be null, since getCount calls size on it, and callers that change it
     * must call notifyDataSetChanged.
     */
    private List<CollectionBeans.DataBean> list;
    private Context context;
    public CollectionAdapter(List<CollectionBeans.DataBean> list, Context context) {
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
        // Row ids are just positions, so an id refers to a different entry once the list is
        // reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionHolder holder = null;
        if (convertView == null) {
            holder = new CollectionHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mywrong_sub, null);//通过inflater填充
            holder.setContent((TextView) convertView.findViewById(R.id.my_wrong_sub_title));
            convertView.setTag(holder);
        }else{
            holder = (CollectionHolder) convertView.getTag();
        }
        // The JSON is parsed again every time a row is bound, and nothing is cached. An empty or
        // invalid source_data leaves bean null, and the row then shows an empty title.
        CollectionItemBeans bean = null;
        try {
            bean = JSON.parseObject(list.get(position).getSource_data(), CollectionItemBeans.class);
        } catch (JSONException e) {
            bean = null;
        }
        // Setting empty text when parsing fails matters for recycled rows, which would otherwise
        // keep the previous row's title.
        holder.getContent().setText(bean != null ? bean.getTitle() : "");
        return convertView;

    }
    public class CollectionHolder{
        private TextView content;

        public TextView getContent() {
            return content;
        }

        public TextView setContent(TextView content) {
            this.content = content;
            return content;
        }
    }
}
