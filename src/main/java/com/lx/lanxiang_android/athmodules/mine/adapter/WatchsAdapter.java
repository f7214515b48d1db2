/*
 * Binds course entries to rows showing the course name, the last time and a checkbox that appears
 * only while edit mode is on. Selection is kept in two places: each bean's is_select flag, which
 * getView reads to restore the checkbox, and the public check_list of ids, which the checkbox
 * click listener updates. After every click the adapter compares check_list's size with the row
 * count and passes the result to the hosting WatchSActivity through setCheckAll, so the Context
 * given to the constructor has to be that activity. setEdit only flips a flag, so a row shows the
 * new mode only when getView next runs for it.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.mine.activity.WatchSActivity;

import java.util.ArrayList;
import java.util.List;

public class WatchsAdapter extends BaseAdapter {
    private String TAG = "WatchsAdapter";

    private List<MyCourseSubBeans.DataBean> list;
    private Context context;

     /**
      * Raw list of the ids of selected rows. It is public so code outside the adapter can read or
      * clear it, and it must stay in step with the beans' is_select flags.
      */
     public ArrayList check_list = new ArrayList();
    /**
     * Read on every bind to decide whether checkboxes are shown.
     */
    private boolean isEdit;

    public WatchsAdapter(Context context, List<MyCourseSubBeans.DataBean> list) {
        this.context = context;
        this.list = list;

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WatchsHolder finalHolder;
        // A null convertView means a new row: inflate it and cache its views in a holder stored as
        // the tag. Otherwise the holder of a recycled row is reused.
        if (convertView == null) {
            finalHolder = new WatchsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.watch_item, null);
            finalHolder.setWatchItemTitle((TextView) convertView.findViewById(R.id.watch_item_title));
            finalHolder.setWatchItemTime((TextView) convertView.findViewById(R.id.watch_item_time));
            finalHolder.setCheckBox((CheckBox) convertView.findViewById(R.id.check));
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (WatchsHolder) convertView.getTag();
        }
        new StringBuilder().append(list.size()).append("------").append(list.get(position).getCourse_name());
        finalHolder.getWatchItemTitle().setText(list.get(position).getCourse_name());
        finalHolder.getWatchItemTime().setText(list.get(position).getLast_time());

        // Visibility is set on every bind because a recycled row keeps whatever the previous
        // binding left.
        if (isEdit) {
            finalHolder.getCheckBox().setVisibility(View.VISIBLE);
        } else {
            finalHolder.getCheckBox().setVisibility(View.GONE);
        }

        // The checked state comes from the bean, not from the view, so a recycled checkbox shows
        // this row's selection rather than the last row's.
        if (list.get(position).isIs_select()) {
            finalHolder.getCheckBox().setChecked(true);
        } else {
            finalHolder.getCheckBox().setChecked(false);
        }

        // A fresh listener replaces the old one on each bind, so the captured position and holder
        // always belong to the row currently shown.
        finalHolder.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CheckBox toggles itself before click listeners run, so isChecked already holds
                // the new state here.
                if (finalHolder.getCheckBox().isChecked()) {
                    // The contains check keeps an id from being added twice when the same row is
                    // checked again.
                    if (!check_list.contains(list.get(position).getId())) {
                        check_list.add(list.get(position).getId());
                        list.get(position).setIs_select(true);
                    }
                } else {
                    // On uncheck, scans check_list for this row's id, removes it and clears the
                    // bean's flag.
                    for (int j = 0; j < check_list.size(); j++) {
                        if (check_list.get(j) == list.get(position).getId()) {
                            check_list.remove(check_list.get(j));
                            list.get(position).setIs_select(false);
                        }
                    }
                }

                // Example: with 3 rows and 3 ids selected, select-all is set true; unchecking one
                // leaves 2 of 3, so it is set false. An empty list with nothing selected also
                // counts as all selected (0 == 0).
                if (check_list.size() == list.size()) {
                    ((WatchSActivity)context).setCheckAll(true);
                }else {
                    ((WatchSActivity)context).setCheckAll(false);
                }
            }
        });
        return convertView;
    }


    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Caches the three row views so findViewById runs only when a row is inflated; each setter
     * returns its argument.
     */
    public class WatchsHolder {
        private TextView watch_item_title;
        private TextView watch_item_time;
        private CheckBox check_box;

        public TextView getWatchItemTitle() {
            return watch_item_title;
        }

        public TextView setWatchItemTitle(TextView watch_item_title) {
            this.watch_item_title = watch_item_title;
            return watch_item_title;
        }

        public TextView getWatchItemTime() {
            return watch_item_time;
        }

        public TextView setWatchItemTime(TextView watch_item_time) {
            this.watch_item_time = watch_item_time;
            return watch_item_time;
        }

        public CheckBox getCheckBox() {
            return check_box;
        }

        public CheckBox setCheckBox(CheckBox check_box) {
            this.check_box = check_box;
            return check_box;
        }
    }
}
