/*
 * Fills a ListView with ranking rows from full_member_item, one per entry of the supplied list.
 * Each row shows the rank, a circular avatar loaded by Glide, the nickname, a score formatted by
 * PhoneInfo.getScore, and the rank change as an arrow icon plus a count. Rows are recycled through
 * convertView, with FullMemberHolder stored as the view tag. Every field is rewritten on each
 * getView call, so stale values from a reused row do not leak through.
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
import com.lx.lanxiang_android.athmodules.mine.beans.FullMemberBeans;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;

import java.util.List;

public class FullMemberAdapter extends BaseAdapter {
    /**
     * The list is kept by reference. After changing it, call notifyDataSetChanged so the ListView
     * re-queries getCount and getView.
     */
    public FullMemberAdapter(Context context, List<FullMemberBeans.DataBean.RankListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
    }
    private Context context;
    private List<FullMemberBeans.DataBean.RankListBean>listBeen;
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
        // The id is just the position, so it does not follow an entry when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       FullMemberHolder holder=null;
        // Views are inflated and looked up only for new rows. A recycled row gets its holder back
        // from the tag set below.
        if(convertView==null){
            holder=new FullMemberHolder();
            //设置布局
            convertView = LayoutInflater.from(context).inflate(R.layout.full_member_item, null);
            //实例化控件
            holder.full_member_item_rank= (TextView) convertView.findViewById(R.id.full_member_item_rank);
            holder.full_member_item_img= (ImageView) convertView.findViewById(R.id.full_member_item_img);
            holder.full_member_item_name= (TextView) convertView.findViewById(R.id.full_member_item_name);
            holder.full_member_item_score= (TextView) convertView.findViewById(R.id.full_member_item_score);
            holder.full_member_item_nuon= (TextView) convertView.findViewById(R.id.full_member_item_nuon);
            holder.full_member_item_change= (ImageView) convertView.findViewById(R.id.full_member_item_change);
            //设置标签
            convertView.setTag(holder);
        }else{
            holder = (FullMemberHolder) convertView.getTag();
        }

            // Appending an empty string passes a CharSequence, so setText never takes the number
            // as a resource id.
            holder.full_member_item_rank.setText(listBeen.get(position).getUser_rank()+"");
           Glide.with(context).load(listBeen.get(position).getHeadimgurl()).transform(new GlideCircleTransform(context)).into(holder.full_member_item_img);
            holder.full_member_item_name.setText(listBeen.get(position).getNickname());
            // user_score arrives as a string and is parsed before formatting. A non-numeric value
            // throws NumberFormatException and breaks the row.
            String score = PhoneInfo.getScore(Integer.parseInt(listBeen.get(position).getUser_score()));
           holder.full_member_item_score.setText(score);
             // The sign of delta_rank picks the branch. 0 shows the level icon with no count, a
             // positive value shows the up icon, and a negative value shows the down icon.
             int Scores_Increase=Integer.parseInt(listBeen.get(position).getDelta_rank());
              holder.full_member_item_nuon.setVisibility(View.VISIBLE);
              if(Scores_Increase==0){
                  holder.full_member_item_nuon.setVisibility(View.GONE);
           holder.full_member_item_change.setBackground(context.getResources().getDrawable(R.mipmap.content_icon_list_level));
          }else if(Scores_Increase>0){
                  // The count is made visible before the branches, so a recycled row that was
                  // hidden by a zero delta shows it again.
                  holder.full_member_item_nuon.setText(Scores_Increase+"名");
                  holder.full_member_item_change.setBackground(context.getResources().getDrawable(R.mipmap.content_icon_list_up));
              }else{
                  // Negating gives the size of the drop. For example, "-3" displays "3名" beside
                  // the down arrow.
                  holder.full_member_item_nuon.setText(Scores_Increase*-1+"名");
                  holder.full_member_item_change.setBackground(context.getResources().getDrawable(R.mipmap.content_icon_list_down));
              }
        return convertView;
    }

    /**
     * getView assigns these fields directly. The setters also store a view but return the argument
     * rather than the holder, so they cannot be chained.
     */
    public class FullMemberHolder {
  private TextView full_member_item_rank;
  private ImageView full_member_item_img;
  private TextView full_member_item_name;
  private TextView full_member_item_score;
  private TextView full_member_item_nuon;
  private ImageView full_member_item_change;

        public  TextView getFullMemberItemRank( ) {
            return full_member_item_rank;
        }

        public  TextView setFullMemberItemRank(TextView full_member_item_rank) {
          FullMemberHolder.this.full_member_item_rank = full_member_item_rank;
          return full_member_item_rank;
      }

        public  ImageView getFullMemberItemImg( ) {
            return full_member_item_img;
        }

        public  ImageView setFullMemberItemImg(ImageView full_member_item_img) {
          FullMemberHolder.this.full_member_item_img = full_member_item_img;
          return full_member_item_img;
      }

        public  TextView getFullMemberItemName( ) {
            return full_member_item_name;
        }

        public  TextView setFullMemberItemName(TextView full_member_item_name) {
          FullMemberHolder.this.full_member_item_name = full_member_item_name;
          return full_member_item_name;
      }

        public  TextView getFullMemberItemScore( ) {
            return full_member_item_score;
        }

        public  TextView setFullMemberItemScore(TextView full_member_item_score) {
          FullMemberHolder.this.full_member_item_score = full_member_item_score;
          return full_member_item_score;
      }

        public  TextView getFullMemberItemNuon( ) {
            return full_member_item_nuon;
        }

        public  TextView setFullMemberItemNuon(TextView full_member_item_nuon) {
          FullMemberHolder.this.full_member_item_nuon = full_member_item_nuon;
          return full_member_item_nuon;
      }

        public  ImageView getFullMemberItemChange( ) {
            return full_member_item_change;
        }

        public  ImageView setFullMemberItemChange(ImageView full_member_item_change) {
          FullMemberHolder.this.full_member_item_change = full_member_item_change;
          return full_member_item_change;
      }
  }
}
