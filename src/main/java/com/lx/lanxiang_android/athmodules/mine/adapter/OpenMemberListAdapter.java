/*
 * Binds a list of OpenVipBean items to rows that show each course name, and passes row taps to an
 * optional listener. onCreateViewHolder hands the listener held at that moment to each new holder,
 * which keeps its own copy. The listener must therefore be set before rows are created, because
 * holders made earlier keep whatever listener they were given.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMemberListActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenVipBean;

import java.util.ArrayList;

public class OpenMemberListAdapter extends RecyclerView.Adapter<OpenMemberListAdapter.MyHolder> {
   private ArrayList<OpenVipBean> vipList;
   private OpenMemberListActivity context;
   private MyItemClickListener mItemClickListener;

    public OpenMemberListAdapter(OpenMemberListActivity context, ArrayList<OpenVipBean> vipList){
        this.context = context;
        this.vipList = vipList;
    }
    @Override
    public int getItemCount() {
        // The count comes straight from vipList, so items added to or removed from that shared
        // list appear only after the adapter is notified.
        return vipList.size();
    }
    public interface MyItemClickListener {
        public void onItemClick(View view,int position);
    }
    //设置回调监听
    public void setItemClickListener(MyItemClickListener listener){
        this.mItemClickListener=listener;
    }
    @Override
    public void onBindViewHolder(@NonNull OpenMemberListAdapter.MyHolder holder, int position) {
        holder.vip_name.setText(vipList.get(position).getCourse_name());
    }
    @NonNull
    @Override
    public OpenMemberListAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with no parent means the item root's layout_width and layout_height attributes
        // are not applied.
        View  view = View.inflate(context, R.layout.open_member_list_item,null);
        MyHolder myHolder = new MyHolder(view,mItemClickListener);
        return myHolder;
    }
    public class MyHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        private final TextView vip_name;
        private MyItemClickListener mListener;
        public MyHolder(@NonNull View view, MyItemClickListener mListener) {
            super(view);
            vip_name = view.findViewById(R.id.vip_name);
            this.mListener = mListener;
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // The null check lets the adapter work with no listener set, in which case taps do
            // nothing.
            if(mListener != null){
                // The position is read when the row is tapped, not captured when it was bound, so
                // it follows the row after moves.
                mListener.onItemClick(view,getPosition());
            }
        }
    }
}
