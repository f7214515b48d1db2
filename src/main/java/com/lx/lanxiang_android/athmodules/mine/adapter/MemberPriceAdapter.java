/*
 * Lists membership price plans, each row showing a duration name, the current price, an optional
 * tag and a struck-through original price that hides when that price is "0". Highlighting is
 * driven from outside. While the static isFirst is true, bind leaves the row background as
 * inflated. After setFirst(false), each bind paints the row at thisPosition with the selected
 * drawable and every other row grey. isFirst is static, so setting it affects every
 * MemberPriceAdapter instance.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.MemberPriceBeans;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;

import java.util.List;

public class MemberPriceAdapter extends RecyclerView.Adapter {
    private String TAG = "MemberPriceAdapter";
    private List<MemberPriceBeans> list;
    private Context context;
    private MyItemClickListener mItemClickListener;
    private MemberPriceHolder priceHolder;
    /**
     * Static, so one value is shared by all instances and outlives any single adapter.
     */
    public static boolean isFirst = true;
    private boolean isIsFirst() {
        return isFirst ;
    }
    public void setFirst(boolean first) {
        isFirst = first;
    }
    /**
     * Index of the highlighted row. It starts at 10, so before setThisPosition only an eleventh
     * row (index 10) could match.
     */
    private int thisPosition =10;
    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Does not redraw anything; the caller needs a notify call before the new highlight appears.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public MemberPriceAdapter(Context context ,List<MemberPriceBeans> list) {
        this.context = context ;
        this.list = list ;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        priceHolder = (MemberPriceHolder)viewHolder;
        MemberPriceHolder.getMemberPriceItemMonth(priceHolder).setText(list.get(i).getVaild_time_name());
        // Calls equals on the value, so a null original price throws NullPointerException. Only
        // exactly "0" hides the original price, so "0.00" would still show.
        if (list.get(i).getOri_vip_price().equals("0")) {
            MemberPriceHolder.getMemberPriceItemOri(priceHolder).setVisibility(View.GONE);
        }else{
            MemberPriceHolder.getMemberPriceItemOri(priceHolder).setVisibility(View.VISIBLE);
        }
        // Both prices go through PhoneInfo.getMoney before display.
        MemberPriceHolder.getMemberPriceItemPrice(priceHolder).setText(PhoneInfo.getMoney(list.get(i).getVip_price()));
        MemberPriceHolder.getMemberPriceItemOri(priceHolder).setText(PhoneInfo.getMoney(list.get(i).getOri_vip_price()));
        // setFlags replaces all of the paint's flags with the strike-through flag rather than
        // adding it to them.
        MemberPriceHolder.getMemberPriceItemOri(priceHolder).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // TextUtils.isEmpty treats null and "" alike, and both hide the tag.
        if (TextUtils.isEmpty(list.get(i).getCard_tag())) {
        MemberPriceHolder.getMemberPriceItemTag(priceHolder).setVisibility(View.GONE);
        }else {
            MemberPriceHolder.getMemberPriceItemTag(priceHolder).setVisibility(View.VISIBLE);
            MemberPriceHolder.getMemberPriceItemTag(priceHolder).setText(list.get(i).getCard_tag());
        }
        new StringBuilder().append(getthisPosition()).append("-------").append(isIsFirst());
        // While isFirst is true nothing here sets the background, so a recycled holder keeps the
        // last background it was given.
        if (isIsFirst() == false){
        // Example: with thisPosition 2 and four rows, row 2 gets member_teach_select and rows 0, 1
        // and 3 get member_teach_select_gray.
        if (i == getthisPosition()) {
        MemberPriceHolder.getMemberPriceItemRela(priceHolder).setBackground(context.getResources().getDrawable(R.drawable.member_teach_select));
    }else{
        MemberPriceHolder.getMemberPriceItemRela(priceHolder).setBackground(context.getResources().getDrawable(R.drawable.member_teach_select_gray));
      }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.member_price_item,null);
        MemberPriceHolder holder = new MemberPriceHolder(view, mItemClickListener);
        priceHolder = holder ;
        return holder;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * Finds the five views once per inflated item, so binding does no lookups.
     */
    public class MemberPriceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener mListener;
        private TextView member_price_item_month;
        private TextView member_price_item_price;
        private TextView member_price_item_ori;
        private TextView member_price_item_tag;
        private RelativeLayout member_price_item_rela;

        public MemberPriceHolder(@NonNull View itemView, MyItemClickListener mListener) {
            super(itemView);
            member_price_item_rela = itemView.findViewById(R.id.member_price_item_rela);
            member_price_item_month = itemView.findViewById(R.id.member_price_item_month);
            member_price_item_price = itemView.findViewById(R.id.member_price_item_price);
            member_price_item_ori = itemView.findViewById(R.id.member_price_item_ori);
            member_price_item_tag = itemView.findViewById(R.id.member_price_item_tag);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }
        public static TextView getMemberPriceItemMonth(MemberPriceHolder holder) {
            return holder.member_price_item_month;
        }

        public static TextView getMemberPriceItemOri(MemberPriceHolder holder) {
            return holder.member_price_item_ori;
        }

        public static TextView getMemberPriceItemPrice(MemberPriceHolder holder) {
            return holder.member_price_item_price;
        }

        public static TextView getMemberPriceItemTag(MemberPriceHolder holder) {
            return holder.member_price_item_tag;
        }
        public static RelativeLayout getMemberPriceItemRela(MemberPriceHolder holder) {
            return holder.member_price_item_rela;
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
