/*
 * Lists course deliveries in a ListView, one row for each MyCourseItemBeans, with the course name,
 * picture, delivery time and a status label. getView reuses rows through a LogisticsHolder kept in
 * the view tag and fills each field from the item at that position. It maps the item's kd100_state
 * and delivery_code strings to a fixed label. Tapping a row opens MyLogisticsActivity, which is
 * started through APP.activity rather than the adapter's context.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.mine.activity.MyLogisticsActivity;

import java.util.List;

public  class LogisticsAdapter extends BaseAdapter {
    /**
     * Held by reference and read at every getView call and every tap, so the caller's list is the
     * live data source.
     */
    private List<MyCourseItemBeans> list;
    private Context context;

    public LogisticsAdapter(List<MyCourseItemBeans> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogisticsHolder holder = null;
        // The first time a row is built, its five child views are looked up once and cached in the
        // holder tag, so later binds of a recycled row skip findViewById.
        if (convertView == null) {
            holder = new LogisticsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.logistics_listview_item, null);
            holder.setLogisticsListviewContent((TextView) convertView.findViewById(R.id.logistics_listview_content));
            holder.setLogisticsListviewStatus((TextView) convertView.findViewById(R.id.logistics_listview_status));
            holder.setLogisticsListviewRela((RelativeLayout) convertView.findViewById(R.id.logistics_listview_rela));
            holder.setLogisticsListviewImg((ImageView) convertView.findViewById(R.id.logistics_listview_img));
            holder.setLogisticsListviewDescri((TextView) convertView.findViewById(R.id.logistics_listview_descri));

            convertView.setTag(holder);
        } else {
            holder = (LogisticsHolder) convertView.getTag();
        }
        holder.getLogisticsListviewContent().setText(list.get(position).getCourse_name());
        // Glide loads the picture asynchronously into the row's image. Loading into the same
        // ImageView on a later bind replaces the earlier request for that recycled row.
        Glide.with(context).load(list.get(position).getPic_url()).into(holder.getLogisticsListviewImg());
        holder.getLogisticsListviewDescri().setText(list.get(position).getDelivery_time());
        // The listener is set again on every bind because rows are recycled. The final position
        // captured here makes a tap open the item that is shown now, not the item the view was
        // first built for.
        holder.getLogisticsListviewRela().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context,MyLogisticsActivity.class);
                // Course name, picture URL and course_id are read from the list when the tap
                // happens, so they reflect the list's contents at that moment.
                intent.putExtra("course_name",list.get(position).getCourse_name());
                intent.putExtra("img",list.get(position).getPic_url());
                // The "type" extra carries the row index, not a field of the item.
                intent.putExtra("type",position);
                intent.putExtra("course_id",list.get(position).getCourse_id());
                APP.activity.startActivity(intent);
            }
        });

        String delivery_code = list.get(position).getDelivery_code();
        String kd100_state = list.get(position).getKd100_state();
        // The combined check has to come before the plain "0" check. With kd100_state "0" and
        // delivery_code "1" the row reads "未发货". With kd100_state "0" and delivery_code "2" it
        // falls to the next branch and reads "在途中". States "1" to "7" each pick one label and
        // ignore delivery_code.
        if (kd100_state.equals("0") && delivery_code.equals("1")) {
            holder.getLogisticsListviewStatus().setText("未发货");
        } else if (kd100_state.equals("0")) {
            holder.getLogisticsListviewStatus().setText("在途中");
        } else if (kd100_state.equals("1")) {
            holder.getLogisticsListviewStatus().setText("已揽收");
        } else if (kd100_state.equals("2")) {
            holder.getLogisticsListviewStatus().setText("疑难");
        } else if (kd100_state.equals("3")) {
            holder.getLogisticsListviewStatus().setText("已签收");
        } else if (kd100_state.equals("4")) {
            holder.getLogisticsListviewStatus().setText("退签");
        } else if (kd100_state.equals("5")) {
            holder.getLogisticsListviewStatus().setText("同城派送中");
        } else if (kd100_state.equals("6")) {
            holder.getLogisticsListviewStatus().setText("退回");
        } else if (kd100_state.equals("7")) {
            holder.getLogisticsListviewStatus().setText("转单");
        }

        return convertView;
    }

    /**
     * Holds the five child views of one row. Each setter stores the view and returns it, so a
     * lookup can be cached and used in one expression.
     */
    public  class LogisticsHolder {
        private TextView logistics_listview_content;
        private TextView logistics_listview_status;
        private TextView logistics_listview_descri;
        private ImageView logistics_listview_img;
        private RelativeLayout logistics_listview_rela;

        public  TextView getLogisticsListviewContent() {
            return logistics_listview_content;
        }

        public  TextView setLogisticsListviewContent(TextView logistics_listview_content) {
            this.logistics_listview_content = logistics_listview_content;
            return logistics_listview_content;
        }

        public  TextView getLogisticsListviewStatus() {
            return logistics_listview_status;
        }

        public  TextView setLogisticsListviewStatus(TextView logistics_listview_status) {
            this.logistics_listview_status = logistics_listview_status;
            return logistics_listview_status;
        }

        public  RelativeLayout getLogisticsListviewRela() {
            return logistics_listview_rela;
        }

        public  RelativeLayout setLogisticsListviewRela(RelativeLayout logistics_listview_rela) {
            this.logistics_listview_rela = logistics_listview_rela;
            return logistics_listview_rela;
        }

        public  ImageView getLogisticsListviewImg() {
            return logistics_listview_img;
        }

        public  ImageView setLogisticsListviewImg(ImageView logistics_listview_img) {
            this.logistics_listview_img = logistics_listview_img;
            return logistics_listview_img;
        }

        public  TextView getLogisticsListviewDescri() {
            return logistics_listview_descri;
        }

        public  TextView setLogisticsListviewDescri(TextView logistics_listview_descri) {
            this.logistics_listview_descri = logistics_listview_descri;
            return logistics_listview_descri;
        }
    }
}
