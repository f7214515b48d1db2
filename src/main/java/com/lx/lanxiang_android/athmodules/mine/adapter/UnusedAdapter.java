/*
 * Fills a ListView-style list with coupon-like items, each showing a title, a validity range and a
 * fee. getView inflates a row only when no recycled view is offered, and stores its looked-up
 * TextViews in a holder attached as the view's tag. Recycled rows reuse those TextViews and only
 * get new text.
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

public class UnusedAdapter extends BaseAdapter {
    /**
     * Kept by reference and read by every getter, so it must be non-null and must match what the
     * list view was last told about.
     */
    private List<UsedBeans.DataBean> list;
    private Context context;

    public UnusedAdapter(List<UsedBeans.DataBean> list, Context context) {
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
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    /**
     * 返回一个布局（很复杂的布局），把数据对应布局中的控件。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用convertView，把每个item具体布局（unused_item.xml）写在这里来显示。就是供我们写设置的地方。
        //第一次转视图的时候第二次回来复用的时候。转视图的时候在holder里面找。使我们的运行更流畅。
        UnusedHolder unusedHolder = null;
        View view = null;
        // No recycled view: inflate unused_item and find each TextView once.
        if (convertView == null) {
            unusedHolder = new UnusedHolder();
//            convertView代表的是我每次实例的Item的对象，这种写法是最优化的写法。
            view = LayoutInflater.from(context).inflate(R.layout.unused_item, null);
            unusedHolder.unused_item_title = view.findViewById(R.id.unused_item_title);
            unusedHolder.unused_item_startime = view.findViewById(R.id.unused_item_startime);
            unusedHolder.unused_item_endtime = view.findViewById(R.id.unused_item_endtime);
            unusedHolder.unused_item_fee = view.findViewById(R.id.unused_item_fee);

            // The tag is what lets the else branch skip findViewById on reuse.
            view.setTag(unusedHolder);
        }else{
            view=convertView;
            // Assumes every recycled view came from this adapter and carries an UnusedHolder tag.
            unusedHolder= (UnusedHolder) view.getTag();
        }
        unusedHolder.unused_item_title.setText(list.get(position).getTitle());
        // The effect date gets a trailing "-" so that, next to the expiry text, the two fields
        // read as a range.
        unusedHolder.unused_item_startime.setText(TimerUtils.getDate3(list.get(position).getEffect_date())+"-");
        unusedHolder.unused_item_endtime.setText(TimerUtils.getDateTime2(list.get(position).getExpire_date()));
        // The fee goes through PhoneInfo.getMoney before display.
        unusedHolder.unused_item_fee.setText(PhoneInfo.getMoney(list.get(position).getFee()));

        return view;
    }

    /**
     * Plain holder for the four TextViews of one row; the adapter fills it and reads it, nothing
     * else touches it.
     */
    public class UnusedHolder {
        private TextView unused_item_title;
        private TextView unused_item_startime;
        private TextView unused_item_endtime;
        private TextView unused_item_fee;
    }
}
