/*
 * Fills each row of a teacher-evaluation list: a BaseAdapter over TeacherEvaBeans.DataBean items
 * that shows the course name, score, rater count, date and start-to-end hours, and turns the score
 * into a bar of five star images. getView inflates teaevaluation_item only when it is given no
 * view to reuse. It then stores the looked-up widgets in a TeaHolder set as the view's tag, and on
 * later calls reads them back from that tag instead of searching the layout again. Dates and hours
 * come from TimerUtils applied to each item's begin and end times. The list is read directly on
 * every call, so positions must stay valid against it.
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
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherEvaBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

public class TeaEvaluationAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView read its current size and items, so
     * changes made by its owner show up the next time the list view asks for rows.
     */
    private List<TeacherEvaBeans.DataBean> list;
    /**
     * Used only to get a LayoutInflater for newly created rows.
     */
    private Context context;
    public TeaEvaluationAdapter(List<TeacherEvaBeans.DataBean> list, Context context) {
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TeaHolder holder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its eleven widgets are looked up once; the holder stored with setTag lets every later
        // reuse of this row skip findViewById.
        if(convertView == null){
            holder = new TeaHolder();
            // Inflated with no parent, so the layout parameters on the item's root in the XML are
            // not applied by the inflater.
            convertView = LayoutInflater.from(context).inflate(R.layout.teaevaluation_item,null);
            holder.setItemCourse((TextView) convertView.findViewById(R.id.teaevaluation_item_course));
            holder.setItemScore((TextView) convertView.findViewById(R.id.teaevaluation_item_score));
            holder.setItemCount((TextView) convertView.findViewById(R.id.teaevaluation_item_count));
            holder.setItemTimer((TextView) convertView.findViewById(R.id.teaevaluation_item_timer));
            holder.setItemBeginHour((TextView) convertView.findViewById(R.id.teaevaluation_item_beginhour));
            holder.setItemEndHour((TextView) convertView.findViewById(R.id.teaevaluation_item_endhour));
            holder.setOneStars((ImageView) convertView.findViewById(R.id.one_stars));
            holder.setTwoStars((ImageView) convertView.findViewById(R.id.two_stars));
            holder.setThreeStars((ImageView) convertView.findViewById(R.id.three_stars));
            holder.setFourStars((ImageView) convertView.findViewById(R.id.four_stars));
            holder.setFiveStars((ImageView) convertView.findViewById(R.id.five_stars));
            convertView.setTag(holder);
        }else{
            // The cast relies on each reused view having been built by the branch above; a view
            // carrying a tag of another type would throw ClassCastException.
            holder = (TeaHolder) convertView.getTag();
        }

        // The score arrives as a string; a missing or blank score counts as zero, and any other
        // value Double.parseDouble cannot read throws and stops the row from being drawn.
        String score = list.get(position).getComment_score();
        Double sc = (score == null || score.trim().length() == 0) ? 0d : Double.parseDouble(score);
        // The cast drops the fraction, so the star count moves in whole points: "7.9" gives 7, and
        // "0.5" or "-0.5" gives 0.
        int sco = (int) sc.doubleValue();
        holder.getItemCourse().setText(list.get(position).getCourse_name());
        // The raw string is shown, not the parsed number, so "7.50" appears as "7.50分" and a null
        // score as "null分".
        holder.getItemScore().setText(list.get(position).getComment_score()+"分");
        holder.getItemCount().setText("("+list.get(position).getComment_count()+"人)");
        holder.getItemTimer().setText(TimerUtils.getDate(list.get(position).getBegin_time()));
        // The begin hour gets a trailing dash so that it and the end-hour view read together as a
        // range.
        holder.getItemBeginHour().setText(TimerUtils.getHour(list.get(position).getBegin_time())+"-");
        holder.getItemEndHour().setText(TimerUtils.getHour(list.get(position).getEnd_time()));
            // Each pair of scores adds one more h_icon_star_2 image from the left, and every
            // branch sets all five images because a reused row still shows the previous item's
            // stars; for example 7 or 8 gives four h_icon_star_2 and one h_icon_star_1. A value
            // below 0 or above 10 matches no case and leaves the images as they were.
            switch (sco) {
                case 1:
                case 2:
                    holder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getTwoStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getThreeStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getFourStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 3:
                case 4:
                    holder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getTwoStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getThreeStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getFourStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 5:
                case 6:
                    holder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getTwoStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getThreeStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getFourStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 7:
                case 8:
                    holder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getTwoStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getThreeStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getFourStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
                case 9:
                case 10:
                    holder.getOneStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getTwoStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getThreeStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getFourStars().setImageResource(R.mipmap.h_icon_star_2);
                    holder.getFiveStars().setImageResource(R.mipmap.h_icon_star_2);
                    break;
                // Zero, which also covers a blank score and any value strictly between -1 and 1
                // after truncation, sets all five images to h_icon_star_1.
                case 0:
                    holder.getOneStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getTwoStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getThreeStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getFourStars().setImageResource(R.mipmap.h_icon_star_1);
                    holder.getFiveStars().setImageResource(R.mipmap.h_icon_star_1);
                    break;
            }

        return convertView;
    }

    /**
     * Cache of one row's widgets, filled once when the row is inflated and read on every later
     * bind; it holds view references only and no item data.
     */
    public class TeaHolder{
        private TextView teaevaluation_item_course;
        private TextView teaevaluation_item_score;
        private TextView teaevaluation_item_count;
        private TextView teaevaluation_item_timer;
        private TextView teaevaluation_item_beginhour;
        private TextView teaevaluation_item_endhour;
        private ImageView one_stars;
        private ImageView two_stars;
        private ImageView three_stars;
        private ImageView four_stars;
        private ImageView five_stars;

        public TextView getItemCourse() {
            return teaevaluation_item_course;
        }

        public void setItemCourse(TextView teaevaluation_item_course) {
            this.teaevaluation_item_course = teaevaluation_item_course;
        }

        public TextView getItemScore() {
            return teaevaluation_item_score;
        }

        public ImageView getFiveStars() {
            return five_stars;
        }

        public void setFiveStars(ImageView five_stars) {
            this.five_stars = five_stars;
        }

        public void setItemScore(TextView teaevaluation_item_score) {
            this.teaevaluation_item_score = teaevaluation_item_score;
        }

        public TextView getItemCount() {
            return teaevaluation_item_count;
        }

        public void setItemCount(TextView teaevaluation_item_count) {
            this.teaevaluation_item_count = teaevaluation_item_count;
        }

        public TextView getItemTimer() {
            return teaevaluation_item_timer;
        }

        public void setItemTimer(TextView teaevaluation_item_timer) {
            this.teaevaluation_item_timer = teaevaluation_item_timer;
        }

        public TextView getItemBeginHour() {
            return teaevaluation_item_beginhour;
        }

        public void setItemBeginHour(TextView teaevaluation_item_beginhour) {
            this.teaevaluation_item_beginhour = teaevaluation_item_beginhour;
        }

        public TextView getItemEndHour() {
            return teaevaluation_item_endhour;
        }

        public void setItemEndHour(TextView teaevaluation_item_endhour) {
            this.teaevaluation_item_endhour = teaevaluation_item_endhour;
        }

        public ImageView getOneStars() {
            return one_stars;
        }

        public void setOneStars(ImageView one_stars) {
            this.one_stars = one_stars;
        }

        public ImageView getTwoStars() {
            return two_stars;
        }

        public void setTwoStars(ImageView two_stars) {
            this.two_stars = two_stars;
        }

        public ImageView getThreeStars() {
            return three_stars;
        }

        public void setThreeStars(ImageView three_stars) {
            this.three_stars = three_stars;
        }

        public ImageView getFourStars() {
            return four_stars;
        }

        public void setFourStars(ImageView four_stars) {
            this.four_stars = four_stars;
        }
    }


}
