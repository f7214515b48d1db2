/*
 * Supplies a list adapter of section names, each shown in the text view of an ethnic_item row.
 * getView reuses convertView when one is offered and looks up the text view only when it inflates
 * a new row. The view is kept in a SectionHolder stored as the row's tag, so a recycled row gets
 * only its text replaced.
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

public class SectionAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private List<String> secIdList;

    public SectionAdapter(Context context, List<String> list, List<String> secIdList) {
        this.context = context;
        this.list = list;
        this.secIdList = secIdList;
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
        // Ids are the positions themselves, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionHolder sectionHolder = null;
        // On first use the row is inflated, its name view is looked up once, and the holder is
        // stored as the tag so that later reuse skips findViewById.
        if (convertView == null) {
            sectionHolder = new SectionHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ethnic_item, null);
            sectionHolder.setEthnicItemName(convertView.findViewById(R.id.ethnic_item_name));
            convertView.setTag(sectionHolder);
        } else {
            sectionHolder = (SectionHolder) convertView.getTag();
        }

        sectionHolder.getEthnicItemName().setText(list.get(position));

        return convertView;
    }

    public class SectionHolder {
        private TextView ethnic_item_name;

        public TextView getEthnicItemName() {
            return ethnic_item_name;
        }

        /**
         * Stores the view and returns the same view it was given.
         */
        public TextView setEthnicItemName(TextView ethnic_item_name) {
            this.ethnic_item_name = ethnic_item_name;
            return ethnic_item_name;
        }
    }
}
