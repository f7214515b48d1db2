/*
 * Binds a list of TimeBean dates to item_time cells in a RecyclerView, with each cell showing the
 * day above the month and styled by the bean's select flag. The adapter only reads that flag. A
 * click is passed on through OnItemClickListener with the cell's TextView and position, so any
 * change of selection, and any re-binding after it, is up to the listener.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.FamousTeacherClassActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.TimeBean;

import java.util.ArrayList;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.MyHolder> {

    private final FamousTeacherClassActivity context;
    private final ArrayList<TimeBean> timeList;

    public  class MyHolder extends RecyclerView.ViewHolder{
        private final TextView time_tv;
        public MyHolder( @NonNull View itemView) {
            super(itemView);
            time_tv = itemView.findViewById(R.id.time_tv);
        }
    }

    public TimeAdapter(FamousTeacherClassActivity context, ArrayList timeList) {
        this.context = context;
        this.timeList = timeList;
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    public interface OnItemClickListener
    {
        void onItemClick(TextView date,int position);
    }

    /**
     * Optional; while it is null, clicks on a cell do nothing.
     */
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder,  int position) {

        // Assumes toString() yields at least three dash-separated parts: the third becomes the
        // first line and the second the month line, and fewer parts throw
        // ArrayIndexOutOfBoundsException.
        String time = timeList.get(position).getTime().toString();
        // Shows the date as "day\nmonth月"
        time = time.split("-")[2]+"\n"+time.split("-")[1]+"月";

        // Every bind sets both the background and the text colour, so a recycled cell never keeps
        // the selected style of an earlier item.
        if (timeList.get(position).isSelect()){

            holder.time_tv.setBackground(context.getResources().getDrawable(R.drawable.open_class_time_sp));
            holder.time_tv.setTextColor(context.getResources().getColor(R.color.white));


        }else {

            holder.time_tv.setBackground(context.getResources().getDrawable(R.color.transparent));
            holder.time_tv.setTextColor(context.getResources().getColor(R.color.text_color));

        }

        holder.time_tv.setText(time);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener!=null){
                    // Passes the position given to this bind, not one read again at click time.
                    onItemClickListener.onItemClick(holder.time_tv,position);
                }

            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time,parent,false);

        return new MyHolder(view);
    }



}
