/*
 * Shows a list of parent courses in a RecyclerView, each row giving the course name and its number
 * of videos. Rows are inflated from upper_item and wrapped in UpperHolder, which passes taps on to
 * the click listener held by the adapter. Each holder gets the listener when it is created, so
 * setItemClickListener should be called before the list is first laid out.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.UpperBeans;

import java.util.List;

public class UpperAdapter extends RecyclerView.Adapter {

    private String TAG = "UpperAdapter";
    private Context context;
    private List<UpperBeans.DataBean.ParentCourseListBean> listBeen;
    private UpperHolder upperHolder;
    /**
     * Each holder copies this listener when it is created, so a later change reaches only holders
     * created after it.
     */
    private MyItemClickListener mItemClickListener;

    public UpperAdapter(Context context, List<UpperBeans.DataBean.ParentCourseListBean> list) {
        this.context = context;
        this.listBeen = list;
    }

    @Override
    public int getItemCount() {
        return listBeen.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to UpperHolder holds. The field
        // only keeps the holder that was bound last.
        upperHolder = (UpperHolder) holder;
        upperHolder.getUpperItemTitle(upperHolder).setText(listBeen.get(position).getCourse_name());
        // The video count is the number of comma-separated ids, so "4,7,9" gives 3. An empty
        // string still splits into one element and shows 1. The id string must not be null.
        String[] num = listBeen.get(position).getSub_course_ids().split("\\,");
        upperHolder.getUpperItemNum(upperHolder).setText(num.length+"个视频");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the inflater does not apply the layout
        // root's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.upper_item, null);
        upperHolder = new UpperHolder(view, mItemClickListener);
        return upperHolder;
    }

    public class UpperHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView upper_item_title, upper_item_num;
        private MyItemClickListener mListener;

        public UpperHolder(@NonNull View itemView, MyItemClickListener itemClickListener) {
            super(itemView);
            upper_item_title = (TextView) itemView.findViewById(R.id.upper_item_title);
            upper_item_num = (TextView) itemView.findViewById(R.id.upper_item_num);
            this.mListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        public static TextView getUpperItemTitle(UpperHolder holder) {
            TextView textView = holder.upper_item_title;
            return textView;
        }

        public static TextView getUpperItemNum(UpperHolder holder) {
            TextView textView = holder.upper_item_num;
            return textView;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the row's position from getPosition, so the listener can index into the
                // same course list the adapter binds from.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * 点击事件
     */
    public interface MyItemClickListener {
        /**
         * Called with the tapped row view and its position in the course list.
         */
        void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
