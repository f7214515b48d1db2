/*
 * Lists the names of EthnicBeans.NationalityBean entries in a ListView, one ethnic_item row each.
 * getView looks up the name TextView only when it creates a row, and reads it back from the row's
 * EthnicHolder tag when a row is reused.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.EthnicBeans;

import java.util.List;

/**
 * Description :民族分类的adapter
 */

public class EthnicAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's edits to the list show after the caller notifies the
     * adapter.
     */
    private List<EthnicBeans.NationalityBean> list;
    private Context context;
    public EthnicAdapter(List<EthnicBeans.NationalityBean> list, Context context) {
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
        // The item id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EthnicHolder ethnicHolder = null;
        // Rows handed back for reuse must carry an EthnicHolder tag, which only rows created here
        // have.
        if (view == null){
            ethnicHolder = new EthnicHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ethnic_item, null);
            ethnicHolder.setEthnicItemName((TextView) view.findViewById(R.id.ethnic_item_name));
            view.setTag(ethnicHolder);
        }else {
            ethnicHolder = (EthnicHolder) view.getTag();
        }

        // The name is set on every call, replacing the text a recycled row showed before.
        ethnicHolder.getEthnicItemName().setText(list.get(i).getName());
        return view;
    }

    public class EthnicHolder{
        private TextView ethnic_item_name;

        public TextView getEthnicItemName() {
            return ethnic_item_name;
        }

        public TextView setEthnicItemName(TextView ethnic_item_name) {
            this.ethnic_item_name = ethnic_item_name;
            return ethnic_item_name;
        }
    }
}
