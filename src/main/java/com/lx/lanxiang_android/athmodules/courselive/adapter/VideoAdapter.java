/*
 * Lists a course's videos by name in point_item rows and marks a video with an image when a shared
 * static map, kept by CourseGroupAdapter or CourseOutlineAdapter, records "1" for its id. getView
 * reuses rows through a PointHolder stored as the view's tag, inflating and looking up the title
 * and image only for rows it has not seen before. The list is held by reference, so its size and
 * items are read afresh on each call.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.VideoKpionBeans;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    private Context context;
    private List<VideoKpionBeans.DataBean.VideoListBean> list;

    public VideoAdapter(Context context, List<VideoKpionBeans.DataBean.VideoListBean> list) {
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

        PointHolder holder;
        if(convertView == null){
            holder = new PointHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.point_item,null);

            holder.setPointItemTitle(convertView.findViewById(R.id.point_item_title));
            holder.setPointItemImg(convertView.findViewById(R.id.point_item_img));
            convertView.setTag(holder);
        }else{
           holder = (PointHolder) convertView.getTag();
        }

        holder.getPointItemTitle().setText(list.get(position).getCourse_name());
        // With one video or none this block is skipped and the marker's visibility is not touched,
        // so it keeps whatever the layout or a reused row last set.
        if (list.size()>1){
            // Marker is shown when the video's entry in the shared map is "1"
            boolean f = false;
            // The group map wins whenever it holds any entry at all, even one for another id: if
            // it only has another video's id, this video shows no marker even when the outline map
            // has "1" for it.
            if (CourseGroupAdapter.videoMap.size()>0){
                // The emptiness check comes first, so an id missing from the map yields no marker
                // instead of calling equals on null.
                if (!TextUtils.isEmpty(CourseGroupAdapter.videoMap.get(list.get(position).getId())))
                     f = CourseGroupAdapter.videoMap.get(list.get(position).getId()).equals("1");
            }else {
                if (!TextUtils.isEmpty(CourseOutlineAdapter.videoMap.get(list.get(position).getId())))
                    f = CourseOutlineAdapter.videoMap.get(list.get(position).getId()).equals("1");
            }

            // Both branches set visibility because rows are reused across positions.
            if (f){
                holder.getPointItemImg().setVisibility(View.VISIBLE);
            } else {
                holder.getPointItemImg().setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class PointHolder{
        private TextView point_item_title;
        private ImageView point_item_img;

        public TextView getPointItemTitle() {
            return point_item_title;
        }

        public void setPointItemTitle(TextView point_item_title) {
            this.point_item_title = point_item_title;
        }

        public ImageView getPointItemImg() {
            return point_item_img;
        }

        public void setPointItemImg(ImageView point_item_img) {
            this.point_item_img = point_item_img;
        }
    }
}
