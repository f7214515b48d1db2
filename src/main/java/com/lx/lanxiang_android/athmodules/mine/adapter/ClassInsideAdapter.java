/*
 * Shows a ranking of members with rank, name, circular avatar, score and rank change. Each bind
 * divides the parsed score string by 100 and formats it. It loads the avatar through Glide with
 * GlideCircleTransform, then picks the level, up or down icon from the sign of the parsed delta
 * rank. Views are cached in a holder set as the row's tag, so every field and the change text's
 * visibility are rewritten on each bind to replace what a recycled row showed.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.mine.beans.ClassInsedeBeans;

import java.text.DecimalFormat;
import java.util.List;

public class ClassInsideAdapter extends BaseAdapter{

    private Context context;
    private List<ClassInsedeBeans.DataBean.RankListBean> listBeen;

    public ClassInsideAdapter(Context context, List<ClassInsedeBeans.DataBean.RankListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        return listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClassInsideHolder classInsideHolder;
        if (convertView == null){
            classInsideHolder = new ClassInsideHolder();
            // Inflated with a null parent, and only for a new row. A recycled row reuses the
            // holder in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.class_inside_item,null);

            classInsideHolder.setClassInsideItemRank((TextView) convertView.findViewById(R.id.class_inside_item_rank));
            classInsideHolder.setClassInsideItemName((TextView) convertView.findViewById(R.id.class_inside_item_name));
            classInsideHolder.setClassInsideItemScore((TextView) convertView.findViewById(R.id.class_inside_item_score));
            classInsideHolder.setClassInsideItemImg((ImageView) convertView.findViewById(R.id.class_inside_item_img));
            classInsideHolder.setClassInsideItemNoun((TextView) convertView.findViewById(R.id.class_inside_item_noun));
            classInsideHolder.setClassInsideItemChange((ImageView) convertView.findViewById(R.id.class_inside_item_change));

            convertView.setTag(classInsideHolder);
        }else {
            classInsideHolder = (ClassInsideHolder) convertView.getTag();
        }

        // user_score must be an integer string, or parseInt throws NumberFormatException. Example:
        // "8650" becomes 86.5f before it is formatted.
        float div = Integer.parseInt(listBeen.get(position).getUser_score()) / 100f;
        // The "0.1" pattern decides how the quotient is rounded and written out for the score
        // view.
        DecimalFormat decimalFormat = new DecimalFormat("0.1");
        String format = decimalFormat.format(div);

        classInsideHolder.getClassInsideItemRank().setText(listBeen.get(position).getClass_rank());

        classInsideHolder.getClassInsideItemScore().setText(format);

        classInsideHolder.getClassInsideItemName().setText(listBeen.get(position).getNickname());

        // Glide loads the avatar URL asynchronously and crops it to a circle. Calling into on a
        // recycled ImageView replaces that view's earlier request, so a late image of the old
        // entry does not land on the row.
        Glide.with(context).load(listBeen.get(position).getHeadimgurl())
                .transform(new GlideCircleTransform(context))
                .into(classInsideHolder.getClassInsideItemImg());



        // delta_rank arrives as a string and must parse as an int. Its sign picks one of the three
        // branches below.
        int int_delta_rank = Integer.parseInt(listBeen.get(position).getDelta_rank());

        if (int_delta_rank == 0){
            // Zero hides the change text and shows the level icon. Setting GONE here matters
            // because a recycled row may still show an earlier count.
            classInsideHolder.getClassInsideItemNoun().setVisibility(View.GONE);
            classInsideHolder.getClassInsideItemChange()
                    .setBackground(context.getResources()
                            .getDrawable(R.mipmap.content_icon_list_level));

        }else if (int_delta_rank > 0){
            // For a positive change the count is shown with the up icon. For example, 2 gives
            // "2名".
            classInsideHolder.getClassInsideItemNoun().setVisibility(View.VISIBLE);
            classInsideHolder.getClassInsideItemNoun().setText(int_delta_rank + "名");
            classInsideHolder.getClassInsideItemChange()
                    .setBackground(context.getResources()
                            .getDrawable(R.mipmap.content_icon_list_up));

        }else {
            // Negative values are negated for display, so -3 gives "3名" and the down icon carries
            // the direction.
            classInsideHolder.getClassInsideItemNoun().setVisibility(View.VISIBLE);
            classInsideHolder.getClassInsideItemNoun().setText((int_delta_rank * -1) + "名");
            classInsideHolder.getClassInsideItemChange()
                    .setBackground(context.getResources()
                            .getDrawable(R.mipmap.content_icon_list_down));

        }



        return convertView;
    }

    /**
     * Caches the six row views looked up at inflation. Each setter stores its view and returns it.
     */
    public class ClassInsideHolder{
        private TextView  class_inside_item_rank;
        private TextView  class_inside_item_name;
        private TextView  class_inside_item_score;
        private ImageView class_inside_item_img;
        private TextView  class_inside_item_noun;
        private ImageView class_inside_item_change;

        public TextView getClassInsideItemRank() {
            return class_inside_item_rank;
        }

        public TextView setClassInsideItemRank(TextView class_inside_item_rank) {
            this.class_inside_item_rank = class_inside_item_rank;
            return class_inside_item_rank;
        }

        public TextView getClassInsideItemName() {
            return class_inside_item_name;
        }

        public TextView setClassInsideItemName(TextView class_inside_item_name) {
            this.class_inside_item_name = class_inside_item_name;
            return class_inside_item_name;
        }

        public TextView getClassInsideItemScore() {
            return class_inside_item_score;
        }

        public TextView setClassInsideItemScore(TextView class_inside_item_score) {
            this.class_inside_item_score = class_inside_item_score;
            return class_inside_item_score;
        }

        public ImageView getClassInsideItemImg() {
            return class_inside_item_img;
        }

        public ImageView setClassInsideItemImg(ImageView class_inside_item_img) {
            this.class_inside_item_img = class_inside_item_img;
            return class_inside_item_img;
        }

        public TextView getClassInsideItemNoun() {
            return class_inside_item_noun;
        }

        public TextView setClassInsideItemNoun(TextView class_inside_item_noun) {
            this.class_inside_item_noun = class_inside_item_noun;
            return class_inside_item_noun;
        }

        public ImageView getClassInsideItemChange() {
            return class_inside_item_change;
        }

        public ImageView setClassInsideItemChange(ImageView class_inside_item_change) {
            this.class_inside_item_change = class_inside_item_change;
            return class_inside_item_change;
        }
    }
}
