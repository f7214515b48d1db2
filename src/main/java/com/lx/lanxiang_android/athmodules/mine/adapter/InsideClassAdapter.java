/*
 * Fills a ListView with inside_class_item rows, one per user in the list. Each row shows the rank,
 * a circular avatar, the nickname and the study time as text produced by PhoneInfo.getMinute from
 * the user's study seconds. Rows are recycled through convertView, with InsideHolder stored as the
 * tag. All four views are set on every bind, so reused rows take the new user's values.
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
import com.lx.lanxiang_android.athmodules.mine.beans.InsideClassBeans;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;

import java.util.List;

public class InsideClassAdapter extends BaseAdapter {
    public InsideClassAdapter(Context context, List<InsideClassBeans.DataBean.UserListBean> list) {
        this.context = context;
        this.list = list;
    }

    private Context context;
    /**
     * Kept by reference. Changing it requires notifyDataSetChanged before the list updates.
     */
    private List<InsideClassBeans.DataBean.UserListBean>list;
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the user bean itself, so click handlers can cast the result to UserListBean.
     */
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
        InsideHolder holder=null;
        // New rows inflate the layout and look up all four views once. Recycled rows reuse the
        // holder from the tag.
        if(convertView==null){
            holder=new InsideHolder();
            //设置布局
            convertView = LayoutInflater.from(context).inflate(R.layout.inside_class_item, null);
            //实例化控件
           holder.inside_item_ranking= (TextView) convertView.findViewById(R.id.inside_item_ranking);
           holder.inside_item_avatar= (ImageView) convertView.findViewById(R.id.inside_item_avatar);
           holder.inside_item_myname= (TextView) convertView.findViewById(R.id.inside_item_myname);
           holder.inside_item_minute= (TextView) convertView.findViewById(R.id.inside_item_minute);
            //设置标签
            convertView.setTag(holder);
        }else{
            holder = (InsideHolder) convertView.getTag();
        }
        // Appending an empty string turns the rank into text, so setText does not take it as a
        // resource id.
        holder.inside_item_ranking.setText(list.get(position).getRank()+"");
        // head2 is shown while the image loads. Starting a new load into the same ImageView makes
        // Glide drop the request of the user the recycled row showed before.
        Glide.with(context).load(list.get(position).getHeadimgurl()).placeholder(R.mipmap.head2).transform(new GlideCircleTransform(context)).into(holder.inside_item_avatar);
        holder.inside_item_myname.setText(list.get(position).getNickname());
        // The raw seconds are converted by PhoneInfo.getMinute, and the text it returns is
        // displayed unchanged.
        String minute = PhoneInfo.getMinute(list.get(position).getStudy_seconds());
        holder.inside_item_minute.setText(minute+"");
        return convertView;
    }

    /**
     * Caches the four views of one row so getView does no lookups on reuse.
     */
    public class InsideHolder {
  private TextView inside_item_ranking;
  private ImageView inside_item_avatar;
  private TextView inside_item_myname;
  private TextView inside_item_minute;

        public  TextView getInsideItemRanking( ) {
            return inside_item_ranking;
        }

        public  TextView setInsideItemRanking(TextView inside_item_ranking) {
          InsideHolder.this.inside_item_ranking = inside_item_ranking;
          return inside_item_ranking;
      }

        public  ImageView getInsideItemAvatar( ) {
            return inside_item_avatar;
        }

        public  ImageView setInsideItemAvatar(ImageView inside_item_avatar) {
          InsideHolder.this.inside_item_avatar = inside_item_avatar;
          return inside_item_avatar;
      }

        public  TextView getInsideItemMyname( ) {
            return inside_item_myname;
        }

        public  TextView setInsideItemMyname(TextView inside_item_myname) {
          InsideHolder.this.inside_item_myname = inside_item_myname;
          return inside_item_myname;
      }

        public  TextView getInsideItemMinute( ) {
            return inside_item_minute;
        }

        public  TextView setInsideItemMinute(TextView inside_item_minute) {
          InsideHolder.this.inside_item_minute = inside_item_minute;
          return inside_item_minute;
      }
  }
}
