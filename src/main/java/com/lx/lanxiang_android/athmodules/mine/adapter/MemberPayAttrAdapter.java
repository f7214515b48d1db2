/*
 * Shows attribute choices as text rows, greying out those that are neither selected nor marked
 * default. Each row's color is decided at bind time from the bean's isSelect flag and its
 * getSelect string. Clicks report the row position to a MyItemClickListener captured when the
 * holder is created.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.AttrBeans;

import java.util.List;

public class MemberPayAttrAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AttrBeans.ChiocesBean> list;
    private MyItemClickListener mItemClickListener;
    /**
     * Overwritten on every create and bind call, and used only inside the call that sets it.
     */
    private MemberPayAttrHolder payAttrHolder;

    public MemberPayAttrAdapter(Context context, List<AttrBeans.ChiocesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Every branch sets the same name; only the text color differs.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
         payAttrHolder = (MemberPayAttrHolder)viewHolder;
        // Selected choices get dark text, #333333.
        if (list.get(i).isSelect() == true) {
            MemberPayAttrHolder.getMemberPayAttrItemTitle(payAttrHolder).setTextColor(Color.parseColor("#333333"));
            MemberPayAttrHolder.getMemberPayAttrItemTitle(payAttrHolder).setText(list.get(i).getName());
        }else {
          // An unselected choice stays dark when getSelect() is "default" and turns light grey
          // (#dddddd) otherwise. Because the literal comes first, a null getSelect() falls to the
          // grey branch instead of throwing.
          if ("default".equals(list.get(i).getSelect())){
              MemberPayAttrHolder.getMemberPayAttrItemTitle(payAttrHolder).setTextColor(Color.parseColor("#333333"));
              MemberPayAttrHolder.getMemberPayAttrItemTitle(payAttrHolder).setText(list.get(i).getName());
          }else {
              MemberPayAttrHolder.getMemberPayAttrItemTitle(payAttrHolder).setTextColor(Color.parseColor("#dddddd"));
              MemberPayAttrHolder.getMemberPayAttrItemTitle(payAttrHolder).setText(list.get(i).getName());
          }
    }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.member_pay_attr_item,null);
        // The listener is read at creation, so setItemClickListener must be called before the list
        // builds its holders.
        MemberPayAttrHolder holder = new MemberPayAttrHolder(view, mItemClickListener);
        payAttrHolder = holder ;
        return holder;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public class MemberPayAttrHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        private TextView member_pay_attr_item_title;

        public MemberPayAttrHolder(@NonNull View itemView, MyItemClickListener mListener) {
            super(itemView);
            member_pay_attr_item_title = itemView.findViewById(R.id.member_pay_attr_item_title);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }
        public static TextView getMemberPayAttrItemTitle(MemberPayAttrHolder holder) {
            return holder.member_pay_attr_item_title;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
