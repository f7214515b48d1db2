/*
 * Supplies rows for a list of UsedBeans entries, each row showing a title, a start date followed
 * by a dash, an end date and a fee. getView inflates used_item only for a new row and stores its
 * four TextViews in an InvlidHolder kept as the view's tag. A recycled row reads those views back
 * from the tag before the current item's values are filled in. TimerUtils formats the dates and
 * PhoneInfo.getMoney formats the fee.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.UsedBeans;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

public class InvlidAdapter extends BaseAdapter {
    private Context context;
    private List<UsedBeans.DataBean> list;

    public InvlidAdapter(List<UsedBeans.DataBean> list, Context context) {
        this.list =list;
        this.context =context;
    }

    @Override
    public int getCount() {
        // The list passed in is held by reference, so its current size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvlidHolder invlidHolder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views cached in a new holder set as the tag. Otherwise the tag is cast back, which
        // relies on every reused view having been made here.
        if(convertView==null){
            invlidHolder= new InvlidHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.used_item,null);
            InvlidHolder.setUsedItemTitle(invlidHolder,(TextView)convertView.findViewById(R.id.used_item_title));
            InvlidHolder.setUsedItemStartime(invlidHolder,(TextView)convertView.findViewById(R.id.used_item_startime));
            InvlidHolder.setUsedItemEndtime(invlidHolder,(TextView)convertView.findViewById(R.id.used_item_endtime));
            InvlidHolder.setUsedItemFee(invlidHolder,(TextView)convertView.findViewById(R.id.used_item_fee));
            convertView.setTag(invlidHolder);
        }else{
            invlidHolder=(InvlidHolder) convertView.getTag();
        }
        InvlidHolder.getUsedItemTitle(invlidHolder).setText(list.get(position).getTitle());
        // The start text carries a trailing "-", which joins it to the end date as a range.
        InvlidHolder.getUsedItemStartime(invlidHolder).setText(TimerUtils.getDate3(list.get(position).getEffect_date())+"-");
        InvlidHolder.getUsedItemEndtime(invlidHolder).setText(TimerUtils.getDateTime2(list.get(position).getExpire_date()));
        InvlidHolder.getUsedItemFee(invlidHolder).setText(PhoneInfo.getMoney(list.get(position).getFee()));


        return convertView;
    }

    /**
     * Caches the four TextViews of one row; the adapter reaches them only through these static
     * accessors.
     */
    public static class InvlidHolder{
        private TextView used_item_fee;
        private TextView used_item_endtime;
        private TextView used_item_startime;
        private TextView used_item_title;
        public static TextView getUsedItemTitle(InvlidHolder invlidHolder) {
            return invlidHolder.used_item_title;
        }

        /**
         * Each setter stores the view in the holder and returns that same view.
         */
        public static TextView setUsedItemTitle(InvlidHolder invlidHolder, TextView used_item_title) {
            invlidHolder.used_item_title = used_item_title;
            return  used_item_title;
        }

        public static TextView getUsedItemStartime(InvlidHolder invlidHolder) {
            return invlidHolder.used_item_startime;
        }

        public static TextView setUsedItemStartime(InvlidHolder invlidHolder,TextView used_item_startime) {
            invlidHolder.used_item_startime = used_item_startime;
            return used_item_startime;
        }

        public static TextView getUsedItemEndtime(InvlidHolder invlidHolder) {
            return invlidHolder.used_item_endtime;
        }

        public static TextView setUsedItemEndtime(InvlidHolder invlidHolder ,TextView used_item_endtime) {
            invlidHolder.used_item_endtime = used_item_endtime;
            return used_item_endtime;
        }

        public static TextView getUsedItemFee(InvlidHolder invlidHolder) {
            return invlidHolder.used_item_fee;
        }

        public static TextView setUsedItemFee(InvlidHolder invlidHolder,TextView used_item_fee) {
            invlidHolder.used_item_fee = used_item_fee;
            return used_item_fee;
        }
    }
}
