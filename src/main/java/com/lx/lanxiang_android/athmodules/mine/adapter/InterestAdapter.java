/*
 * Binds a list of interest segments into RecyclerView rows, each showing a title and an image
 * loaded with Glide, and reports row clicks through an optional MyItemClickListener. The listener
 * is copied into each holder when the holder is created, so setItemClickListener has to be called
 * before rows are built. Holders made earlier keep a null listener and ignore clicks.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.InterestBeans;

import java.util.List;

public class InterestAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InterestBeans.SegsBean> list;
    /**
     * Holds the last holder created or bound; onBindViewHolder reassigns it before use.
     */
    private InterestHolder interestHolder;
    private MyItemClickListener mItemClickListener;

    public InterestAdapter(List<InterestBeans.SegsBean> list, Context context) {
        this.list =list;
        this.context =context;
    }

    /**
         * 获取item的个数
         */
        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            interestHolder = (InterestHolder) holder;
            InterestHolder.getInterestItemTitle(interestHolder).setText(list.get(position).getTitle());
            try {
                // Any exception from starting the load, such as Glide.with on a destroyed
                // activity, is printed and the row keeps only its title. The tupian3 image is both
                // the placeholder and the error image.
                Glide.with(context).
                        load(list.get(position).getSeg_img()).
                        error(R.mipmap.tupian3).placeholder(R.mipmap.tupian3).into(InterestHolder.getInterestItemImg(interestHolder));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.interest_item, null);
            interestHolder = new InterestHolder(view,mItemClickListener);
            return interestHolder;
        }

    public static class InterestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView interest_item_title;
        private ImageView interest_item_img;
        private MyItemClickListener mListener;

        public InterestHolder(@NonNull View itemView, MyItemClickListener mListener) {
            super(itemView);
            this.interest_item_img = itemView.findViewById(R.id.interest_item_img);
            this.interest_item_title = itemView.findViewById(R.id.interest_item_title);
            this.mListener=mListener;

                // The whole row is the click target, handled by the holder's own onClick.
                itemView.setOnClickListener(this);

        }

        public static TextView getInterestItemTitle(InterestHolder interestHolder) {
            return interestHolder.interest_item_title;
        }

        public static ImageView getInterestItemImg(InterestHolder interestHolder) {
            return interestHolder.interest_item_img;
        }

        @Override
        public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time from getPosition, not kept from bind
                    // time.
                    mListener.onItemClick(v, getPosition());
                }

        }
    }

    public interface MyItemClickListener {
        /**
         * Receives the clicked row view and its index into the adapter's list.
         */
        public void onItemClick(View view, int postion);

    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }
}
