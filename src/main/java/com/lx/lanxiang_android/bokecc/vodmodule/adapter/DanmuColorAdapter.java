/*
 * Shows a list of selectable danmu colour swatches and reports which one the user taps. Each row's
 * image comes from the selected or normal resource of its DanmuColorInfo, and the orientation flag
 * given at construction picks the row layout. The adapter never changes selection itself: a
 * listener set through setOnItemClickListener receives the tapped item and its position, and must
 * update the items and refresh the adapter.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.bokecc.vodmodule.data.DanmuColorInfo;

import java.util.List;

public class DanmuColorAdapter extends RecyclerView.Adapter<DanmuColorAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<DanmuColorInfo> mData;
    /**
     * Has no setter, so it stays fixed after construction; it is read only when new rows are
     * inflated.
     */
    private boolean isPortrait;

    public DanmuColorAdapter(List<DanmuColorInfo> data, boolean isPortrait) {
        this.mData = data;
        this.isPortrait = isPortrait;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(DanmuColorInfo info, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DanmuColorInfo info = mData.get(position);
        // The row image follows the item's current selected flag, so a selection change only
        // appears after the row is bound again.
        if(info.isSelected()){
            holder.colorIcon.setImageResource(info.getSelectdImgRes());
        }
        else{
            holder.colorIcon.setImageResource(info.getNormalImgRes());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // The position is read from the holder at click time instead of using the
                    // bind-time parameter, because the row may have moved since it was bound.
                    final int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(mData.get(position), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts must contain an ImageView with id iv_danmu_color for the ViewHolder lookup.
        if(isPortrait){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portrait_danmu_color,parent,false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_danmu_color,parent,false);
        }
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView colorIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            colorIcon =(ImageView) itemView.findViewById(R.id.iv_danmu_color);
        }
    }
}
