/*
 * Builds one row per practice entry, using the same point_item layout and holder-in-tag reuse as
 * the knowledge point list. The title comes from the entry. When the list holds more than one
 * entry, the image marks entries whose id maps to "1" in a static id-to-flag map.
 * CourseGroupAdapter.penMap is used whenever it has any entries, and CourseOutlineAdapter.penMap
 * only when it is empty, so the two maps never combine for one row.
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

public class PracticeAdapter extends BaseAdapter {
    private String TAG = "PracticeAdapter";
    private Context context;
    private List<VideoKpionBeans.DataBean.PracticeListBean> list;

    public PracticeAdapter(Context context, List<VideoKpionBeans.DataBean.PracticeListBean> practicelist) {
        this.context = context;
        this.list = practicelist;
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
        // Position serves as the item id, stable only while the order holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view=null;
        PointHolder everyHolder=null;
        // Inflates and caches the title and image views only for a fresh row; reused rows take the
        // holder back from their tag.
        if(convertView==null){
            everyHolder=new PointHolder();
            view= LayoutInflater.from(context).inflate(R.layout.point_item, null);
            everyHolder.setPointItemTitle((TextView) view.findViewById(R.id.point_item_title));
            everyHolder.setPointItemImg((ImageView) view.findViewById(R.id.point_item_img));

            view.setTag(everyHolder);
        }else{
            view=convertView;
            everyHolder= (PointHolder) view.getTag();
        }

        everyHolder.getPointItemTitle().setText(list.get(position).getTitle());

        String mapString = CourseGroupAdapter.penMap.get(list.get(position).getId());
        new StringBuilder().append("-------").append(mapString);
        // For a list of zero or one entries the image visibility is not set here.
        if (list.size()>1){
            boolean iscansel = false;
            if (CourseGroupAdapter.penMap.size() > 0) {
                // TextUtils.isEmpty is true for both a missing id and an empty value, so only a
                // stored non-empty value reaches the "1" test. For example, with {"7":"1","8":"0"}
                // the image shows for id 7 and is hidden for id 8 and for an unknown id 9.
                if (!TextUtils.isEmpty(CourseGroupAdapter.penMap.get(list.get(position).getId()))) {
                    if (CourseGroupAdapter.penMap.get(list.get(position).getId()).equals("1")){
                        iscansel = true;
                    }
                }
            }else {
                // The same null-and-empty guard runs against the other adapter's map before the
                // "1" comparison.
                if (!TextUtils.isEmpty(CourseOutlineAdapter.penMap.get(list.get(position).getId()))){
                    if (CourseOutlineAdapter.penMap.get(list.get(position).getId()).equals("1")){
                        iscansel = true;
                    }
                }
            }
            if (iscansel){
                everyHolder.getPointItemImg().setVisibility(View.VISIBLE);
            }else {
                everyHolder.getPointItemImg().setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Caches the same two child views as the knowledge point holder; each setter stores the view
     * and returns it.
     */
    public class PointHolder{

        private TextView point_item_title;
        private ImageView point_item_img;

        public TextView getPointItemTitle() {
            return point_item_title;
        }

        public TextView setPointItemTitle(TextView point_item_title) {
            this.point_item_title = point_item_title;
            return point_item_title;
        }

        public ImageView getPointItemImg() {
            return point_item_img;
        }

        public ImageView setPointItemImg(ImageView point_item_img) {
            this.point_item_img = point_item_img;
            return point_item_img;
        }
    }
}
