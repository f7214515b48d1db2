/*
 * Feeds a RecyclerView with one row per entry of the history list, each inflated from
 * item_open_class_history. onBindViewHolder writes nothing into the row and MyHolder keeps no view
 * references, so every row shows the layout as inflated.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.OpenClassHistoryActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.HistoryOpenClassBean;

import java.util.ArrayList;

public class OpenClassHistoryAdapter extends RecyclerView.Adapter<OpenClassHistoryAdapter.MyHolder> {
    private final OpenClassHistoryActivity context;
    private final ArrayList<HistoryOpenClassBean.DataBean.ListBean> historyList;

    /**
     * The raw ArrayList is stored as passed in, and its size decides the row count on each
     * getItemCount call.
     */
    public OpenClassHistoryAdapter(OpenClassHistoryActivity context, ArrayList historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and false gives the row the RecyclerView's layout params without
        // attaching it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_open_class_history, parent, false);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
