/*
 * Shows each hot search keyword as a row inflated from item_search_course and reports taps to an
 * OnItemClickListener by position. onCreateViewHolder builds a MyHolder that caches the keyword
 * TextView. onBindViewHolder sets the keyword and installs a new click handler on the row each
 * time it binds.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.SearchActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.SearchHotBean;

import java.util.ArrayList;

public class SearchHotTabAdapter extends RecyclerView.Adapter<SearchHotTabAdapter.MyHolder> {

    private final ArrayList<SearchHotBean.DataBean.ListBean> hot_list;
    private final SearchActivity context;

    public SearchHotTabAdapter(SearchActivity context, ArrayList<SearchHotBean.DataBean.ListBean> hot_list) {
        this.context = context;
        this.hot_list = hot_list;
    }

    @Override
    public int getItemCount() {
        return hot_list.size();
    }
    public interface OnItemClickListener {
        void onClickListener(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * The listener is read when a row is tapped rather than when it is bound, so it can be set
     * before or after the list is shown.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        MyHolder.getHotWord(holder).setText(hot_list.get(position).getKeywords());

       // The handler captures this bind's position, and each rebind replaces it with a handler for
       // the new position.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (mOnItemClickListener!=null){
                   mOnItemClickListener.onClickListener(position);
               }
           }
       });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so no parent layout params are resolved for the row.
        View view = View.inflate(context, R.layout.item_search_course, null);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final TextView hot_word;
        public MyHolder(@NonNull View view) {
            super(view);
            hot_word = (TextView) view.findViewById(R.id.hot_word);
        }

        /**
         * Static accessor that reads the cached keyword view of the given holder.
         */
        public static TextView getHotWord(MyHolder myHolder) {
            return myHolder.hot_word;
        }
    }
}
