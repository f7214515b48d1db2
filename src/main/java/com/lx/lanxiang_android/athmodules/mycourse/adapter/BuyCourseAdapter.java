/*
 * Feeds a list widget with recommended course items taken from a list the caller passes in. Each
 * row shows the course name, a price, a sales-or-limit line and a picture loaded through Glide.
 * Rows are recycled through a ViewHolder kept in the view's tag, so only new rows inflate the
 * layout and look up child views.
 */
package com.lx.lanxiang_android.athmodules.mycourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideTransform;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CoursePromoteBeans;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;

import java.util.ArrayList;

/**
 * 购课页推荐
 */

public class BuyCourseAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied; getCount, getItem and getView all read it directly, so
     * changes the caller makes show up once the adapter is asked to redraw.
     */
    private final ArrayList<CoursePromoteBeans.DataBean.ListBean.ItemsBean> courses;

    public BuyCourseAdapter(Context context , ArrayList<CoursePromoteBeans.DataBean.ListBean.ItemsBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getCount() {
        // Row count is the list size, so an empty list shows no rows.
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it is not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        CoursePromoteBeans.DataBean.ListBean.ItemsBean bean = courses.get(position);
        // Only a fresh row inflates the layout and finds its child views; a recycled row gets its
        // cached holder back from the tag and skips both steps.
        if (convertView == null){
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_buy_course , null);
            holder.courseName = (TextView) convertView.findViewById(R.id.promotion_course_name);
            holder.coursePic = (ImageView) convertView.findViewById(R.id.promotion_course_pic);
            holder.saleCount = (TextView) convertView.findViewById(R.id.count);
            holder.price = (TextView) convertView.findViewById(R.id.course_price);
            convertView.setTag(holder);
        }else holder = (ViewHolder) convertView.getTag();
        holder.courseName.setText(bean.getModule_info().getCourse_name());
        // A non-empty discount price wins and is shown as is, e.g. price_disc "99" gives "¥99";
        // otherwise the full price is formatted by PhoneInfo.getMoney before the sign is prefixed.
        if (!TextUtils.isEmpty(bean.getModule_info().getPrice_disc())){
            holder.price.setText("¥"+bean.getModule_info().getPrice_disc());
        }else {
            holder.price.setText("¥"+ PhoneInfo.getMoney(bean.getModule_info().getPrice()));
        }

        // Plain string comparisons: sales "0" with total "50" shows "限售50份"; sales "12" shows
        // "已有12人购买"; sales "0" with total "0" falls to the else branch and shows "已有0人购买".
        if (bean.getModule_info().getSales_count().equals("0") && !bean.getModule_info().getTotal_count().equals("0")) {
            holder.saleCount.setText("限售"+bean.getModule_info().getTotal_count()+"份");
        }else {
            holder.saleCount.setText("已有"+bean.getModule_info().getSales_count()+"人购买");
        }
        // The same image serves as placeholder and error image, and GlideTransform is built with
        // 4. Loading into the holder's ImageView makes Glide replace any earlier request on a
        // recycled row.
        Glide.with(context).load(bean.getModule_info().getPic_url()).placeholder(R.mipmap.tupian3).error(R.mipmap.tupian3).transform(new GlideTransform(context , 4)).into(holder.coursePic);
        return convertView;
    }

    /**
     * Caches the four child views of one row so getView can refill them without searching the
     * layout again.
     */
    public class ViewHolder{

        public TextView courseName;
        public TextView saleCount;
        public TextView price;
        public ImageView coursePic;

    }
}
