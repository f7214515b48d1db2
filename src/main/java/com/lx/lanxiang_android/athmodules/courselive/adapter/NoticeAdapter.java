/*
 * Feeds a ListView with notices, one row per NoticeListBeans.DataBean, showing the title and the
 * begin time. A read_status of "0" marks the notice unread: the marker image shows and both texts
 * take the bg_cache_night color. Any other value hides the marker and uses bg_half_55. Row views
 * are found once and kept in a NoriceHolder stored in the view's tag.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.NoticeListBeans;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored as passed in; getCount and getView read it on every call, so changes show once the
     * list view redraws.
     */
    private List<NoticeListBeans.DataBean> list;

    public NoticeAdapter(Context context, List<NoticeListBeans.DataBean> list) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NoriceHolder noriceHolder;
        if (view == null) {
            //第一参数是布局资源id，第二个参数是这个布局要添加到的容器
            noriceHolder = new NoriceHolder();
            view = LayoutInflater.from(context).inflate(R.layout.notice_list_item, null);
            noriceHolder.setTitleView((TextView) view.findViewById(R.id.notice_list_item_title));
            noriceHolder.setTimeView((TextView) view.findViewById(R.id.notice_list_item_time));
            noriceHolder.setNumView((ImageView) view.findViewById(R.id.notice_list_item_num));
            view.setTag(noriceHolder);
        } else {
            //恢复view的原始布局重新显示
            noriceHolder = (NoriceHolder) view.getTag();
        }
        noriceHolder.getTitleView().setText(list.get(i).getTitle());
        noriceHolder.getTimeView().setText(list.get(i).getTime_begin());
        // Both branches set the marker's visibility and both text colors, because a recycled row
        // would otherwise keep the previous notice's read state.
        if (list.get(i).getRead_status().equals("0")) {
            noriceHolder.getNumView().setVisibility(View.VISIBLE);
            noriceHolder.getTitleView().setTextColor(context.getResources().getColor(R.color.bg_cache_night));
            noriceHolder.getTimeView().setTextColor(context.getResources().getColor(R.color.bg_cache_night));
        } else {
            noriceHolder.getNumView().setVisibility(View.GONE);
            noriceHolder.getTitleView().setTextColor(context.getResources().getColor(R.color.bg_half_55));
            noriceHolder.getTimeView().setTextColor(context.getResources().getColor(R.color.bg_half_55));
        }
        return view;
    }

    /**
     * Each setter stores the given view and returns it unchanged, and each getter returns what its
     * setter stored.
     */
    public class NoriceHolder {
        private TextView notice_list_item_title;
        private TextView notice_list_item_time;
        //是否已读
        private ImageView notice_list_item_num;

        public TextView getTitleView() {
            return notice_list_item_title;
        }

        public TextView setTitleView(TextView textView) {
            this.notice_list_item_title = textView;
            return textView;
        }

        public TextView getTimeView() {
            return notice_list_item_time;
        }

        public TextView setTimeView(TextView textView) {
            this.notice_list_item_time = textView;
            return textView;
        }

        public ImageView getNumView() {
            return notice_list_item_num;
        }

        public ImageView setNumView(ImageView textView) {
            this.notice_list_item_num = textView;
            return textView;
        }
    }
}
