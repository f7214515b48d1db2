/*
 * Shows a ranking of classes with each class's rank, name, mean score and rank change. The row
 * views are cached in a holder kept as the view's tag, and every bind rewrites them. The mean
 * score string is parsed, divided by 100 and formatted. The sign of the integer delta rank picks
 * the level, up or down icon and whether the change count is shown.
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
import com.lx.lanxiang_android.athmodules.mine.beans.ClassRankBeans;

import java.text.DecimalFormat;
import java.util.List;

public class ClassRankAdapter extends BaseAdapter{

    private Context context;
    private List<ClassRankBeans.DataBean.RankListBean> listBeen;

    public ClassRankAdapter(Context context, List<ClassRankBeans.DataBean.RankListBean> listBeen) {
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

        ClassRankHolder classRankHolder;
        if (convertView == null){
            classRankHolder = new ClassRankHolder();
            // Inflated only for a new row, with a null parent. A recycled row reuses its tagged
            // holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.class_rank_item,null);

            classRankHolder.setClassRankingItemRank((TextView) convertView.findViewById(R.id.class_ranking_item_rank));
            classRankHolder.setClassRankingItemClass((TextView) convertView.findViewById(R.id.class_ranking_item_class));
            classRankHolder.setClassRankItemScore((TextView) convertView.findViewById(R.id.class_rank_item_score));
            classRankHolder.setClassRankItemNuon((TextView) convertView.findViewById(R.id.class_rank_item_nuon));
            classRankHolder.setClassRankItemChange((ImageView) convertView.findViewById(R.id.class_rank_item_change));

            convertView.setTag(classRankHolder);
        }else {
            classRankHolder = (ClassRankHolder) convertView.getTag();
        }



        // Appending "" yields a String, so setText shows the value as text. If the getter returns
        // an int, passing it to setText directly would be taken as a string resource id.
        classRankHolder.getClassRankingItemRank().setText(listBeen.get(position).getClass_rank()+"");

        classRankHolder.getClassRankingItemClass().setText(listBeen.get(position).getClass_name());


        // class_mean_score must be an integer string, or parseInt throws NumberFormatException.
        // Example: "7825" becomes 78.25f, which the "0.1" pattern then formats.
        float div = Integer.parseInt(listBeen.get(position).getClass_mean_score()) / 100f;

        DecimalFormat decimalFormat = new DecimalFormat("0.1");
        String format = decimalFormat.format(div);

        classRankHolder.getClassRankItemScore().setText(format);

        // Here the delta rank is already an int, so it needs no parsing before its sign is tested.
        int delta_rank = listBeen.get(position).getDelta_rank();

        if (delta_rank == 0){
            // Zero hides the change count and shows the level icon. Every branch sets visibility
            // because the row may be recycled from one that showed a count.
            classRankHolder.getClassRankItemNuon().setVisibility(View.GONE);
            classRankHolder.getClassRankItemChange().setBackground(context.getResources().getDrawable(R.mipmap.content_icon_list_level));
        }else if (delta_rank >0 ){
            classRankHolder.getClassRankItemNuon().setVisibility(View.VISIBLE);
            // Example: 4 shows "4名" with the up icon.
            classRankHolder.getClassRankItemNuon().setText(delta_rank + "名");
            classRankHolder.getClassRankItemChange().setBackground(context.getResources().getDrawable(R.mipmap.content_icon_list_up));
        }else {
            classRankHolder.getClassRankItemNuon().setVisibility(View.VISIBLE);
            // Example: -2 is negated to show "2名". The text carries the size of the change and the
            // down icon carries its direction.
            classRankHolder.getClassRankItemNuon().setText((delta_rank * -1) + "名");
            classRankHolder.getClassRankItemChange().setBackground(context.getResources().getDrawable(R.mipmap.content_icon_list_down));
        }

        return convertView;
    }

    /**
     * Holds the five row views, stored as the view's tag at inflation. Each setter stores its view
     * and returns it.
     */
    public class ClassRankHolder{
        private TextView class_ranking_item_rank;
        private TextView class_ranking_item_class;
        private TextView class_rank_item_score;
        private TextView class_rank_item_nuon;
        private ImageView class_rank_item_change;

        public TextView getClassRankingItemRank() {
            return class_ranking_item_rank;
        }

        public TextView setClassRankingItemRank(TextView class_ranking_item_rank) {
            this.class_ranking_item_rank = class_ranking_item_rank;
            return class_ranking_item_rank;
        }

        public TextView getClassRankingItemClass() {
            return class_ranking_item_class;
        }

        public TextView setClassRankingItemClass(TextView class_ranking_item_class) {
            this.class_ranking_item_class = class_ranking_item_class;
            return class_ranking_item_class;
        }

        public TextView getClassRankItemScore() {
            return class_rank_item_score;
        }

        public TextView setClassRankItemScore(TextView class_rank_item_score) {
            this.class_rank_item_score = class_rank_item_score;
            return class_rank_item_score;
        }

        public TextView getClassRankItemNuon() {
            return class_rank_item_nuon;
        }

        public TextView setClassRankItemNuon(TextView class_rank_item_nuon) {
            this.class_rank_item_nuon = class_rank_item_nuon;
            return class_rank_item_nuon;
        }

        public ImageView getClassRankItemChange() {
            return class_rank_item_change;
        }

        public ImageView setClassRankItemChange(ImageView class_rank_item_change) {
            this.class_rank_item_change = class_rank_item_change;
            return class_rank_item_change;
        }
    }
}
