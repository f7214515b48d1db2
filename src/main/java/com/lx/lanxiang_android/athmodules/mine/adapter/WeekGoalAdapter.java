/*
 * Shows weekly report entries as list rows with a date range, a status text, a status icon and a
 * coloured line, all chosen by the entry's study_status. Rows are recycled through a holder kept
 * in the view tag. The adapter keeps the caller's list reference rather than a copy, so any change
 * to that list appears once the list view redraws its rows.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.WeekListBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

public class WeekGoalAdapter extends BaseAdapter {
    private Context context;

    private List<WeekListBeans.DataBean.ReportListBean> list;
    public WeekGoalAdapter(Context context, List<WeekListBeans.DataBean.ReportListBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekGoalHolder finalHolder;
        // New rows are inflated and their four views cached in the holder; recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            finalHolder = new WeekGoalHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.week_goal_item, null);
            finalHolder.setWeekGoalItemTiem((TextView) convertView.findViewById(R.id.week_goal_item_tiem));
            finalHolder.setWeekGoalItemImg((ImageView) convertView.findViewById(R.id.week_goal_item_img));
            finalHolder.setWeekGoalItemContent((TextView) convertView.findViewById(R.id.week_goal_item_content));
            finalHolder.setWeekGoalItemLines((TextView) convertView.findViewById(R.id.week_goal_item_lines));
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (WeekGoalHolder) convertView.getTag();
        }

        // Begin and end dates are both formatted with the same TimerUtils.getDateTime4 call and
        // joined with "-" below, giving a row label of the form "begin-end".
        String dateTime4 = TimerUtils.getDateTime4(list.get(position).getDate_begin());
        String dateTime5 = TimerUtils.getDateTime4(list.get(position).getDate_end());

        finalHolder.getWeekGoalItemTiem().setText(dateTime4+"-"+dateTime5);
        // Only status 0 takes the first branch; any other value, including unexpected codes, is
        // shown as the second (completed) state. Both branches set the text, the icon and the line
        // together, so a recycled row never keeps part of the previous row's look.
        if (list.get(position).getStudy_status() == 0) {
            finalHolder.getWeekGoalItemContent().setText("未完成");
            finalHolder.getWeekGoalItemImg().setBackground(context.getResources().getDrawable(R.mipmap.content_icon_goal_weekly_progress));
            // A colour resource is fetched as a Drawable and used as the line's background.
            finalHolder.getWeekGoalItemLines().setBackground(context.getResources().getDrawable(R.color.data_center_week));
        } else {
            finalHolder.getWeekGoalItemContent().setText("达成目标");
            finalHolder.getWeekGoalItemImg().setBackground(context.getResources().getDrawable(R.mipmap.content_icon_goal_weekly_complete));
            // Same as the other branch, but with the completed icon and the other colour.
            finalHolder.getWeekGoalItemLines().setBackground(context.getResources().getDrawable(R.color.data_center_week_color));
        }
        return convertView;
    }

    /**
     * Holder for the four views of one row. Each setter stores the view and returns it, and
     * getView calls them only when it inflates a row.
     */
    public class WeekGoalHolder {
        private TextView week_goal_item_tiem;
        private ImageView week_goal_item_img;
        private TextView week_goal_item_content;
        private TextView week_goal_item_lines;

        public TextView getWeekGoalItemTiem() {
            return week_goal_item_tiem;
        }

        public TextView setWeekGoalItemTiem(TextView week_goal_item_tiem) {
            this.week_goal_item_tiem = week_goal_item_tiem;
            return week_goal_item_tiem;
        }

        public ImageView getWeekGoalItemImg() {
            return week_goal_item_img;
        }

        public ImageView setWeekGoalItemImg(ImageView week_goal_item_img) {
            this.week_goal_item_img = week_goal_item_img;
            return week_goal_item_img;
        }

        public TextView getWeekGoalItemContent() {
            return week_goal_item_content;
        }

        public TextView setWeekGoalItemContent(TextView week_goal_item_content) {
            this.week_goal_item_content = week_goal_item_content;
            return week_goal_item_content;
        }

        public TextView getWeekGoalItemLines() {
            return week_goal_item_lines;
        }

        public TextView setWeekGoalItemLines(TextView week_goal_item_lines) {
            this.week_goal_item_lines = week_goal_item_lines;
            return week_goal_item_lines;
        }
    }
}
