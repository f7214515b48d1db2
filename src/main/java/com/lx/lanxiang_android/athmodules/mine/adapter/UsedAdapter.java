/*
 * Fills a ListView-style list with items that each show a title, a validity range and a fee, using
 * the used_item layout. getView uses the holder-as-tag pattern: it inflates and looks up the
 * TextViews only when no recycled view is given. After that, every call only rewrites the text.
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

public class UsedAdapter extends BaseAdapter {

    /**
     * Held by reference and read on every call, so it must be non-null and in step with what the
     * list view was last notified of.
     */
    private List<UsedBeans.DataBean> list;
    private Context context;

    public UsedAdapter(List<UsedBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * 有多少数据，要展示多少条
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 返回position位置的数据。position：0，1，2，3，4……
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * 数据源的ID，key值的ID（position），它的位置
     */
    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes if items move.
        return position;
    }

    /**
     * 返回一个布局（很复杂的布局），把数据对应布局中的控件。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用convertView，把每个item具体布局（used_item.xml）写在这里来显示。就是供我们写设置的地方。
        //第一次转视图的时候第二次回来复用的时候。转视图的时候在holder里面找。使我们的运行更流畅。
        UsedHolder usedHolder = null;
        View view = null;
        // First use of this row slot: inflate used_item and cache its four TextViews.
        if (convertView == null) {
            usedHolder = new UsedHolder();
//            convertView代表的是我每次实例的Item的对象，这种写法是最优化的写法。
            view = LayoutInflater.from(context).inflate(R.layout.used_item, null);
            usedHolder.used_item_title = view.findViewById(R.id.used_item_title);
            usedHolder.used_item_startime = view.findViewById(R.id.used_item_startime);
            usedHolder.used_item_endtime = view.findViewById(R.id.used_item_endtime);
            usedHolder.used_item_fee = view.findViewById(R.id.used_item_fee);

            // Without this tag the reuse branch would have no holder to read.
            view.setTag(usedHolder);
        }else{
            view=convertView;
            // The cast relies on recycled views always coming from this adapter with a UsedHolder
            // tag.
            usedHolder= (UsedHolder) view.getTag();
        }
        usedHolder.used_item_title.setText(list.get(position).getTitle());
        // The start date ends with "-" so it joins the end date shown in the next field.
        usedHolder.used_item_startime.setText(TimerUtils.getDate3(list.get(position).getEffect_date())+"-");
        usedHolder.used_item_endtime.setText(TimerUtils.getDateTime2(list.get(position).getExpire_date()));
        // The raw fee is formatted by PhoneInfo.getMoney.
        usedHolder.used_item_fee.setText(PhoneInfo.getMoney(list.get(position).getFee()));

        return view;
    }

    /**
     * Caches one row's four TextViews so rebinding avoids repeated lookups.
     */
    public class UsedHolder {
        private TextView used_item_title;
        private TextView used_item_startime;
        private TextView used_item_endtime;
        private TextView used_item_fee;
    }
}
