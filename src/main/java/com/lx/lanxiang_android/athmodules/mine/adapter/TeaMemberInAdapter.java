/*
 * Binds a list of segment beans into RecyclerView rows that show a title, a numbered privilege
 * label, intro text and an optional image. Tapping a whole row goes to the listener passed to
 * setItemClickListener. Tapping the row's "to" view opens MemberDetailsActivity with that row's
 * detail and title. Call setItemClickListener before rows are created, because onCreateViewHolder
 * hands each new holder the listener as it is at that moment.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideTransform;
import com.lx.lanxiang_android.athmodules.mine.activity.MemberDetailsActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.InterestBeans;

import java.util.List;

public class TeaMemberInAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stored by reference from the constructor, so changes the caller makes show up on the next
     * bind; must not be null, since getItemCount reads its size.
     */
    private List<InterestBeans.SegsBean> list;
    private String TAG = "TeaMemberInAdapter";

    public TeaMemberInAdapter(Context context, List<InterestBeans.SegsBean> list) {
        this.context = context;
        this.list = list;
    }

    public class TeaMemberInHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView teach_member_interview_txt;
        private TextView teach_member_interview_introduction;
        private TextView teach_member_interview_to;
        private ImageView teach_member_interview_img;
        private TextView teach_member_privilege_one;
        /**
         * Fixed when the holder is built, so a listener set later does not reach holders that
         * already exist.
         */
        private MyItemClickListener mListener;

        public TeaMemberInHolder(@NonNull View itemView, MyItemClickListener mListener) {
            super(itemView);
            teach_member_privilege_one = itemView.findViewById(R.id.teach_member_privilege_one);
            teach_member_interview_txt = itemView.findViewById(R.id.teach_member_interview_txt);
            teach_member_interview_to = itemView.findViewById(R.id.teach_member_interview_to);
            teach_member_interview_img = itemView.findViewById(R.id.teach_member_interview_img);
            teach_member_interview_introduction = itemView.findViewById(R.id.teach_member_interview_introduction);
            this.mListener = mListener;
            // The click is on the whole row view; the "to" view gets its own listener in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            //condition true as monitor not equal to null,condition false as null
            if (mListener != null) {
                // The null check lets rows be tapped harmlessly when no listener was ever set.
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Overwritten by every create and bind, so it refers only to the most recently touched holder.
     */
    private TeaMemberInHolder inHolder;

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns TeaMemberInHolder.
        inHolder = (TeaMemberInHolder) holder;
        inHolder.teach_member_interview_txt.setText(list.get(position).getTitle());
        // The label is the fixed prefix plus the 1-based index, so position 0 shows "…1" and
        // position 2 shows "…3".
        inHolder.teach_member_privilege_one.setText("会员特权"+(position+1));
        inHolder.teach_member_interview_introduction.setText(list.get(position).getIntro_text());
        // TextUtils.isEmpty treats null and "" alike, so Glide is only called when there is an
        // image URL.
        if (!TextUtils.isEmpty(list.get(position).getIntro_img())) {
            Glide.with(context).load(list.get(position).getIntro_img()).transform(new GlideTransform(context, 4)).into(inHolder.teach_member_interview_img);
        }
        // A new listener is set on every bind, so the click reads the list entry at the position
        // this row was bound to.
        inHolder.teach_member_interview_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, MemberDetailsActivity.class);
                in.putExtra("intro",list.get(position).getDetail());
                in.putExtra("title",list.get(position).getTitle());
                context.startActivity(in);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the parent's layout params are not applied to the item's
        // root.
        View view = LayoutInflater.from(context).inflate(R.layout.tea_member_in_item, null);
        // Passes the adapter's current listener, which may still be null.
        inHolder = new TeaMemberInHolder(view, mItemClickListener);
        return inHolder;
    }

    private MyItemClickListener mItemClickListener;

    /**
     * Callback for whole-row taps; the int is the holder's position when tapped.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
