/*
 * RecyclerView adapter for the rows of AllTaskDownloadActivity. Each row shows a course title and
 * a file size, plus a checkbox whose state comes from the bean's isSelect flag. setShowSelect
 * switches every checkbox's visibility at once and redraws the list. Taps on a row and on its
 * checkbox both go to a single callback with the row position. That callback must be registered
 * through setOnItemClickListener before any row is tapped.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.AllTaskDownloadActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.AllTaskDownloadBean;
import com.lx.lanxiang_android.athmodules.home.util.Constants;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * @ 功能：任务列表适配器
 */
public class AllDownloadTaskAdapter extends RecyclerView.Adapter<AllDownloadTaskAdapter.MyDownloadViewHolder> {
    private final AllTaskDownloadActivity context;
    private final ArrayList<AllTaskDownloadBean> list;

    public AllDownloadTaskAdapter(AllTaskDownloadActivity context, ArrayList<AllTaskDownloadBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Shared by every row, so selection mode is all-or-nothing across the list.
     */
    private boolean showcheck;

    public void setShowSelect(boolean showSelect) {
        this.showcheck = showSelect;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MyDownloadViewHolder holder, int position) {
        // For CC on-demand titles that contain "_cg_", only the text before the first marker is
        // shown. Example: "Physics_cg_12" is shown as "Physics".
        if (list.get(position).getPlaymode() == Constants.PLAYMODECCVOD && list.get(position).getCourseTitle().contains("_cg_")) {
            holder.tv_classname.setText(list.get(position).getCourseTitle().split("_cg_")[0]);
        } else {
            holder.tv_classname.setText(list.get(position).getCourseTitle());
        }
        holder.tv_totalsize.setText(list.get(position).getFileSize());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; notifyDataSetChanged rebinds rows, so
                // after list changes the captured positions are fresh again.
                clickCallBack.onItemClick(holder.itemView, position);
            }
        });
        // A checkbox tap is sent to the same callback as a row tap, so the caller decides
        // selection by updating isSelect and redrawing.
        holder.ck_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onItemClick(holder.itemView, position);
            }
        });
        // Both states are set explicitly, because a recycled holder keeps the checked state of the
        // row it showed before.
        if (list.get(position).isSelect()) {
            holder.ck_check.setChecked(true);
        } else {
            holder.ck_check.setChecked(false);
        }
        if (showcheck) {
            holder.ck_check.setVisibility(View.VISIBLE);
        } else {
            holder.ck_check.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public MyDownloadViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root layout parameters are not taken from the
        // RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_all_task, null);
        return new MyDownloadViewHolder(inflate);
    }

    private ClickItemCallBack clickCallBack;

    public void setOnItemClickListener(ClickItemCallBack callBack) {
        this.clickCallBack = callBack;
    }

    public interface ClickItemCallBack {
        void onItemClick(View view, int position);
    }

    public class MyDownloadViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_classname;
        private final CheckBox ck_check;
        private final TextView tv_totalsize;

        public MyDownloadViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            tv_classname = itemView.findViewById(R.id.tv_classname);
            ck_check = itemView.findViewById(R.id.ck_check);
            tv_totalsize = itemView.findViewById(R.id.tv_totalsize);
        }

    }


}
