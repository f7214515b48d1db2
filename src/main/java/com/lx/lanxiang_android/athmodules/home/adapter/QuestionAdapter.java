/*
 * Feeds a RecyclerView with one row per outline entry, showing the entry's name, a "done/" figure,
 * the total, and ten ImageViews that switch from the dim to the lit image in tenths as the done
 * figure nears the total. onCreateViewHolder inflates home_listviewitem, and MyHolder looks each
 * view up once. onBindViewHolder then fills the text, attaches a click listener and picks the
 * image for each of the ten views. Tapping a row opens SubOutLineActivity with the entry's id and
 * name and the value held at that moment in the static Fragment_home.ol_type.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.Fragment_home;
import com.lx.lanxiang_android.athmodules.home.activity.SubOutLineActivity;
import com.lx.lanxiang_android.athmodules.home.beans.OutLineBeans;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyHolder> {
    /**
     * The caller's list reference is stored as is, and positions handed in by the RecyclerView
     * index straight into it, so the caller must notify the adapter after changing the list.
     */
    private final List<OutLineBeans.DataBean.OlListBean> list;
    /**
     * Used both to inflate item layouts and to start SubOutLineActivity when a row is tapped.
     */
    private final Context context;

    public QuestionAdapter(List<OutLineBeans.DataBean.OlListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        // When the list is empty nothing is bound at all.
        if(list.size()!=0) {
            myHolder.home_listview_title.setText(list.get(i).getName());
            // getCount() returns text (it is parsed with Integer.parseInt below), so it is shown
            // verbatim rather than used as a resource id.
            myHolder.home_listview_count.setText(list.get(i).getCount());
            // The trailing slash makes the two TextViews read as done/total, for example "7/"
            // beside "20".
            myHolder.home_listview_user_count.setText(list.get(i).getUser_count() + "/");

            /**
             * 跳转子模块知识
             */
            myHolder.listview_item_section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Read at tap time rather than bind time, so the row passes on whatever
                        // ol_type Fragment_home holds when the user taps.
                        String ol_type = Fragment_home.ol_type;
                        Intent intent = new Intent(context, SubOutLineActivity.class);
                        // Uses the position this row had when it was bound; the receiving activity
                        // must look up these same key strings ("pid", "ol_type", "title").
                        intent.putExtra("pid", list.get(i).getId());
                        intent.putExtra("ol_type", ol_type);
                        intent.putExtra("title", list.get(i).getName());
                        context.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            // The done figure is already numeric here; only the total arrives as text.
            long user_count = list.get(i).getUser_count();
            // Throws NumberFormatException if the total is not a plain decimal integer, and
            // nothing in this method catches it.
            int count = Integer.parseInt(list.get(i).getCount());
            // Thresholds are the rounded tenths of the total, with halves rounding up. For a total
            // of 20 they come out as 2, 4, 6, 8, 10, 12, 14, 16, 18 and 20.
            long ten = Math.round(count * 0.1);
            long twenty = Math.round(count * 0.2);
            long thirty = Math.round(count * 0.3);
            long forty = Math.round(count * 0.4);
            long fifty = Math.round(count * 0.5);
            long sixty = Math.round(count * 0.6);
            long seventy = Math.round(count * 0.7);
            long eighty = Math.round(count * 0.8);
            long ninety = Math.round(count * 0.9);
            // Multiplying by 1 leaves the total unchanged, so this is simply count as a long.
            long hundred = Math.round(count * 1);

            // Nothing done yet: all ten images show the dim picture.
            if(user_count==0){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>0&&user_count<=ten&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>ten&&user_count<=twenty&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>twenty&&user_count<=thirty&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>thirty&&user_count<=forty&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>forty&&user_count<=fifty&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>fifty&&user_count<=sixty&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>sixty&&user_count<=seventy&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>seventy&&user_count<=eighty&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyq);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>eighty&&user_count<=ninety&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count>ninety&&user_count<hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyq);
            }else if(user_count==hundred){
                myHolder.home_yuan_one.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_two.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_three.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_four.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_five.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_6.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_7.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_8.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_9.setImageResource(R.mipmap.xyqon);
                myHolder.home_yuan_10.setImageResource(R.mipmap.xyqon);
            }

        }

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout_ attributes on the item's root are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.home_listviewitem, null);
        return new MyHolder(view);
    }



    /**
     * Holds references to one row's views so that binding does not search the view tree again. It
     * is an inner class, so each instance also keeps a reference to its adapter.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView home_listview_title;
        private TextView home_listview_count;
        private ImageView home_yuan_one;
        private ImageView home_yuan_two;
        private ImageView home_yuan_three;
        private ImageView home_yuan_four;
        private ImageView home_yuan_five;
        private ImageView home_yuan_6;
        private ImageView home_yuan_7;
        private ImageView home_yuan_8;
        private ImageView home_yuan_9;
        private ImageView home_yuan_10;
        private RelativeLayout listview_item_section;
        private TextView home_listview_user_count;
        private RelativeLayout cretificate_internet;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            home_listview_title = itemView.findViewById(R.id.home_listview_title);
            home_listview_count = itemView.findViewById(R.id.home_listview_count);
            listview_item_section = itemView.findViewById(R.id.listview_item_section);
            home_listview_user_count = itemView.findViewById(R.id.home_listview_user_count);
            // Looked up along with the others, but nothing in this adapter reads it afterwards.
            cretificate_internet = itemView.findViewById(R.id.cretificate_internet);

            home_yuan_one = itemView.findViewById(R.id.home_yuan_one);
            home_yuan_two = itemView.findViewById(R.id.home_yuan_two);
            home_yuan_three = itemView.findViewById(R.id.home_yuan_three);
            home_yuan_four = itemView.findViewById(R.id.home_yuan_four);
            home_yuan_five = itemView.findViewById(R.id.home_yuan_five);
            home_yuan_6 = itemView.findViewById(R.id.home_yuan_6);
            home_yuan_7 = itemView.findViewById(R.id.home_yuan_7);
            home_yuan_8 = itemView.findViewById(R.id.home_yuan_8);
            home_yuan_9 = itemView.findViewById(R.id.home_yuan_9);
            home_yuan_10 = itemView.findViewById(R.id.home_yuan_10);
        }
    }
}
