/*
 * Fills a list with one row per knowledge point. Each row is inflated from point_item, and its
 * title and image views are cached in a PointHolder stored as the row's tag, so reused rows skip
 * the view lookups. Each row shows the point's title. When the list has more than one entry, the
 * image is shown only if the point's id appears in a selection list held statically on another
 * adapter. CourseGroupAdapter.idList decides whenever it is non-empty, and
 * CourseOutlineAdapter.idList decides only when it is empty.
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
import com.lx.lanxiang_android.athmodules.courselive.beans.VideoKpionBeans;

import java.util.List;

public class PointAdapter extends BaseAdapter {
    private String TAG = "PointAdapter";
    private Context context;
    private List<VideoKpionBeans.DataBean.KpointListBean> list;

    public PointAdapter(Context context, List<VideoKpionBeans.DataBean.KpointListBean> pointlist) {
        this.context = context;
        this.list = pointlist;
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
        // The row position doubles as the id, so an id matches the same point only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view=null;
        PointHolder everyHolder=null;
        // A new row is inflated only when there is no view to reuse; otherwise the holder saved by
        // setTag supplies both views.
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

        // With zero or one points the image visibility is not set here, so it stays as the layout
        // or the reused row left it.
        if (list.size()>1){
            boolean iscansel = false;
            // The two selection lists never combine for one row: a non-empty group list hides the
            // outline list completely.
            if (CourseGroupAdapter.idList.size() > 0) {
                for (int j = 0; j < CourseGroupAdapter.idList.size(); j++) {
                    // Every entry is compared and the loop does not stop at a match, so duplicate
                    // ids in the selection list just set the flag again.
                    if (list.get(position).getId().equals(CourseGroupAdapter.idList.get(j))) {
                        iscansel = true;
                    }
                }
            }else {
                for (int j = 0; j < CourseOutlineAdapter.idList.size(); j++) {
                    if (list.get(position).getId().equals(CourseOutlineAdapter.idList.get(j))) {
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
     * Holds the two child views found once per inflated row; each setter stores the view and hands
     * it back.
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
