/*
 * Shows course category strings in a RecyclerView and highlights the one that was clicked.
 * isClicks keeps one flag per position. A click clears every flag, sets the clicked one, rebinds
 * every row and then calls MyItemClickListener. onBindViewHolder styles each row by its flag:
 * white text on filter_all_red when set, otherwise lanxiang-colored text on filter_side_red.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :筛选侧滑中的课程分类列表适配器
 */

public class FilterAdapter extends RecyclerView.Adapter {
    private String TAG = "FilterAdapter";
    private Context context;
    private List<String> list;
    /**
     * Filled with false, one per entry, only in the constructor. If the list grows afterwards,
     * isClicks.get in onBindViewHolder throws IndexOutOfBoundsException for the new positions.
     */
    private List<Boolean> isClicks;
    /**
     * Overwritten by every create and bind, so it only refers to the holder touched most recently.
     */
    private FilterHolder filterHolder;

    public FilterAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
        filterHolder = (FilterHolder) viewHolder;
        filterHolder.getFilterRecyclerItemRd().setText(list.get(position));
        //添加监听
        if (mItemClickListener != null) {
            // The click handler is attached only if a listener was already set at bind time; a
            // listener set later applies to rows as they are bound again. The position used is the
            // one captured at this bind.
            filterHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with flags [true, false, false], clicking position 2 leaves [false,
                    // false, true], so only one row is ever highlighted through clicks.
                    for (int i = 0; i < isClicks.size(); i++) {
                        //点击之后将所有的都设置为false
                        isClicks.set(i, false);
                    }
                    //再将点击的条目设置为true
                    isClicks.set(position, true);
                    //点击之后更新适配器
                    notifyDataSetChanged();
                    //回调(点击的控件，点击的位置)
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        //设置tag，防止错乱
        filterHolder.itemView.setTag(filterHolder.getFilterRecyclerItemRd());

        //设置适配器中的条目的点击事件状态
        if (isClicks.get(position)) {
            //点击后状态为true,改变条目的样式为红底白字
            filterHolder.getFilterRecyclerItemRd().setTextColor(context.getResources().getColor(R.color.bg_white));
            // Both branches set the text color and background, so a recycled row never keeps the
            // style of another position.
            filterHolder.getFilterRecyclerItemRd().setBackground(context.getResources().getDrawable(R.drawable.filter_all_red));
        } else {
            //点击后状态为false,改变条目的样式为白底红字
            filterHolder.getFilterRecyclerItemRd().setTextColor(context.getResources().getColor(R.color.lanxiang));
            filterHolder.getFilterRecyclerItemRd().setBackground(context.getResources().getDrawable(R.drawable.filter_side_red));
        }
    }

    /**
     * 设置适配器的点击事件的状态
     */
    public void setClick(int positon) {
        // Sets the given flag without clearing the others, so two calls leave two rows
        // highlighted. The index must be below the list size.
        isClicks.set(positon, true);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.filter_recycler_item, null);
        filterHolder = new FilterHolder(v, mItemClickListener);
        return filterHolder;
    }

    /**
     * 创建接口
     */
    public interface MyItemClickListener {
        /**
         * Receives the clicked row view and its position, after the highlight has already moved.
         */
        void onItemClick(View view, int position);
    }

    /**
     * 创建监听的实例
     */
    private MyItemClickListener mItemClickListener;

    /**
     * 给监听实例赋值
     */
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public class FilterHolder extends RecyclerView.ViewHolder {

        private TextView filter_recycler_item_rd;
        private MyItemClickListener mListener;

        public FilterHolder(View itemView, MyItemClickListener itemClickListener) {
            super(itemView);
            // The TextView is looked up once per holder. The listener passed in is not stored.
            filter_recycler_item_rd = itemView.findViewById(R.id.filter_recycler_item_rd);
        }

        public TextView getFilterRecyclerItemRd() {
            return filter_recycler_item_rd;
        }

    }
}
