/*
 * Binds a list of course comments to list rows: each row shows the comment text, the commenter's
 * nickname, a date and a time taken from the update time, an optional reply block, and five star
 * images chosen from a string score. getView inflates comment_item only when no row is offered for
 * reuse, keeps the found child views in a CommentHolder stored as the row's tag, and on each call
 * rewrites those views from the bean at the given position. The adapter reads the caller's list
 * directly, so the caller must call notifyDataSetChanged after changing it.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.CommentBeans;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private String TAG = CommentAdapter.class.getSimpleName();
    private Context context;

    /**
     * Backing data, held by reference; its size is the row count and its index is the row
     * position.
     */
    private List<CommentBeans.DataBean> list;

    /**
     * Neither argument is checked; list must be non-null before the first getCount, and context
     * supplies the LayoutInflater for new rows.
     */
    public CommentAdapter(List<CommentBeans.DataBean> list, Context context) {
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
        // The position doubles as the row id, so a row's id changes when items are inserted or
        // removed above it.
        return position;
    }

    /**
     * Uses the view holder pattern: findViewById runs once per inflated row, and each later reuse
     * of that row only reads the holder back from its tag. The text fields and the reply block are
     * set on each call so a reused row does not keep the previous comment's text.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentHolder viewHolder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // children are looked up and stored.
        if (convertView == null) {
            viewHolder = new CommentHolder();
               convertView = LayoutInflater.from(context).inflate(R.layout
                    .comment_item, null);

            CommentHolder.setCommentItemContent(viewHolder, (TextView) convertView.findViewById(R.id.comment_item_content));
            CommentHolder.setCommentItemName(viewHolder, (TextView) convertView.findViewById(R.id.comment_item_name));
            CommentHolder.setCommentItemDays(viewHolder, (TextView) convertView.findViewById(R.id.comment_item_days));
            CommentHolder.setCommentItemTime(viewHolder, (TextView) convertView.findViewById(R.id.comment_item_time));

            CommentHolder.setOneStars(viewHolder, (ImageView) convertView.findViewById(R.id.one_stars));
            CommentHolder.setTwoStars(viewHolder, (ImageView) convertView.findViewById(R.id.two_stars));
            CommentHolder.setThreeStars(viewHolder, (ImageView) convertView.findViewById(R.id.three_stars));
            CommentHolder.setFourStars(viewHolder, (ImageView) convertView.findViewById(R.id.four_stars));
            CommentHolder.setFiveStars(viewHolder, (ImageView) convertView.findViewById(R.id.five_stars));

            CommentHolder.setTeacherAnswer(viewHolder, (RelativeLayout) convertView.findViewById(R.id.teacher_answer));
            CommentHolder.setTeacherAnswerTv(viewHolder, (TextView) convertView.findViewById(R.id.teacher_answer_tv));

            // The tag is what the else branch reads back; without it a reused row would give a
            // null holder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentHolder) convertView.getTag();
        }

        // Each field reads the element at this position from the list again; all of them describe
        // the same bean.
        CommentHolder.getCommentItemContent(viewHolder).setText(list.get(position).getContent());
        CommentHolder.getCommentItemName(viewHolder).setText(list.get(position).getUser_nickname());

        // The date label and the time label both come from the same update_time value, split into
        // two texts by TimerUtils.
        CommentHolder.getCommentItemDays(viewHolder).setText(TimerUtils.getDate(list.get
                (position).getUpdate_time
                ()));//评论日期
        CommentHolder.getCommentItemTime(viewHolder).setText(TimerUtils.getHour(list.get
                (position).getUpdate_time
                ()));//评论时间

        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the reply
        // block.
        if (!TextUtils.isEmpty(list.get(position).getReply_content())) {// 回答内容有值时，
            CommentHolder.getTeacherAnswer(viewHolder).setVisibility(View.VISIBLE);
            CommentHolder.getTeacherAnswerTv(viewHolder).setText(list.get(position).getReply_content());

        } else {
            // Hiding has to be explicit because a reused row may have had the block visible for an
            // earlier comment.
            CommentHolder.getTeacherAnswer(viewHolder).setVisibility(View.GONE);
        }

        // 评分 0-10，每两分一颗星
        if (list.get(position).getComment_score().equals("2") || list.get(position).getComment_score().equals("1")) {
            // Score 1 or 2 gives one star_2 image followed by four star_1 images. In each branch
            // the count of star_2 images is the score divided by two, rounded up, filled from the
            // first star; for example "7" falls in the 7-or-8 branch and gives four star_2 images
            // and one star_1. The score is matched by exact string equality, so it must arrive as
            // one of the strings 0 to 10.
            CommentHolder.getOneStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getTwoStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getThreeStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getFourStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getFiveStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
        } else if (list.get(position).getComment_score().equals("4") || list.get(position).getComment_score().equals("3")) {
            CommentHolder.getOneStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getTwoStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getThreeStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getFourStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getFiveStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
        } else if (list.get(position).getComment_score().equals("6") || list.get(position).getComment_score().equals("5")) {
            CommentHolder.getOneStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getTwoStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getThreeStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getFourStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getFiveStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
        } else if (list.get(position).getComment_score().equals("8") || list.get(position).getComment_score().equals("7")) {
            CommentHolder.getOneStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getTwoStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getThreeStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getFourStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getFiveStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
        } else if (list.get(position).getComment_score().equals("10") || list.get(position).getComment_score().equals("9")) {
            // Score 9 or 10 fills all five stars with the star_2 image.
            CommentHolder.getOneStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getTwoStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getThreeStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getFourStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
            CommentHolder.getFiveStars(viewHolder).setImageResource(R.mipmap.h_icon_star_2);
        } else if (list.get(position).getComment_score().equals("0")) {
            // Score 0 shows all five stars as the star_1 image.
            CommentHolder.getOneStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getTwoStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getThreeStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getFourStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
            CommentHolder.getFiveStars(viewHolder).setImageResource(R.mipmap.h_icon_star_1);
        }

        return convertView;
    }


    /**
     * Keeps the child views of one inflated row so getView can reach them without repeated
     * findViewById calls. Access goes through static get and set methods that take the holder as
     * an argument; each setter stores the view on that holder and returns the same view.
     */
    public class CommentHolder {

        private TextView comment_item_content;

        public static TextView getCommentItemContent(CommentHolder holder) {
            return holder.comment_item_content;
        }

        public static TextView setCommentItemContent(CommentHolder holder, TextView comment_item_content) {
            holder.comment_item_content = comment_item_content;
            return comment_item_content;
        }

        private TextView comment_item_name;

        public static TextView getCommentItemName(CommentHolder holder) {
            return holder.comment_item_name;
        }


        private TextView teacher_answer_tv;

        public static TextView getTeacherAnswerTv(CommentHolder holder) {
            return holder.teacher_answer_tv;
        }

        public static TextView setTeacherAnswerTv(CommentHolder holder, TextView teacher_answer_tv) {
            holder.teacher_answer_tv = teacher_answer_tv;
            return teacher_answer_tv;
        }

        public static TextView setCommentItemName(CommentHolder holder, TextView comment_item_name) {
            holder.comment_item_name = comment_item_name;
            return comment_item_name;
        }

        private TextView comment_item_days;

        public static TextView getCommentItemDays(CommentHolder holder) {
            return holder.comment_item_days;
        }

        public static TextView setCommentItemDays(CommentHolder holder, TextView comment_item_days) {
            holder.comment_item_days = comment_item_days;
            return comment_item_days;
        }

        private TextView comment_item_time;

        public static TextView getCommentItemTime(CommentHolder holder) {
            return holder.comment_item_time;
        }

        public static TextView setCommentItemTime(CommentHolder holder, TextView comment_item_time) {
            holder.comment_item_time = comment_item_time;
            return comment_item_time;
        }

        private ImageView one_stars;

        public static ImageView getOneStars(CommentHolder holder) {
            return holder.one_stars;
        }

        public static ImageView setOneStars(CommentHolder holder, ImageView one_stars) {
            holder.one_stars = one_stars;
            return one_stars;
        }

        private ImageView two_stars;

        public static ImageView getTwoStars(CommentHolder holder) {
            return holder.two_stars;
        }

        public static ImageView setTwoStars(CommentHolder holder, ImageView two_stars) {
            holder.two_stars = two_stars;
            return two_stars;
        }

        private ImageView three_stars;

        public static ImageView getThreeStars(CommentHolder holder) {
            return holder.three_stars;
        }

        public static ImageView setThreeStars(CommentHolder holder, ImageView three_stars) {
            holder.three_stars = three_stars;
            return three_stars;
        }

        private ImageView four_stars;

        public static ImageView getFourStars(CommentHolder holder) {
            return holder.four_stars;
        }

        public static ImageView setFourStars(CommentHolder holder, ImageView four_stars) {
            holder.four_stars = four_stars;
            return four_stars;
        }

        private ImageView five_stars;

        public static ImageView getFiveStars(CommentHolder holder) {
            return holder.five_stars;
        }

        public static ImageView setFiveStars(CommentHolder holder, ImageView five_stars) {
            holder.five_stars = five_stars;
            return five_stars;
        }

        /**
         * Container of the reply; getView toggles its visibility, while teacher_answer_tv carries
         * the reply text itself.
         */
        private RelativeLayout teacher_answer;

        public static RelativeLayout getTeacherAnswer(CommentHolder holder) {
            return holder.teacher_answer;
        }

        public static RelativeLayout setTeacherAnswer(CommentHolder holder, RelativeLayout teacher_answer) {
            holder.teacher_answer = teacher_answer;
            return teacher_answer;
        }

    }



}
