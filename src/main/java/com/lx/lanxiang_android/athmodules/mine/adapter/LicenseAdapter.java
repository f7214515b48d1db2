/*
 * Shows a RecyclerView list built from a JSONArray whose elements are objects with "title" and
 * "url" strings. onCreateViewHolder inflates a text row. onBindViewHolder reads both fields, shows
 * the title, and sets a click that starts QualificationsDetatilActivity with the url and title as
 * extras. getItemCount follows the array's length, so the array must not be null.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.QualificationsDetatilActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.MyHolder> {
    private final Context context;
    private final JSONArray list;


    public LicenseAdapter(Context context, JSONArray list) {
        this.context = context;
        this.list = list;

    }



    @Override
    public int getItemCount() {
        return list.length();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int i) {
        try {
            // Each element is turned into text and parsed again as a JSONObject. A missing key or
            // a non-object element throws, and the catch below prints the trace, so that row gets
            // neither its text nor its click listener on this bind.
            final  String title = new JSONObject(list.get(i).toString()).getString("title");
            final  String url= new JSONObject(list.get(i).toString()).getString("url");
            holder.textView.setText(title);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

             Intent    intent = new Intent(context,QualificationsDetatilActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("title",title);
                    context.startActivity(intent);

                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = View.inflate(context, R.layout.item_text, null);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.title);
        }
    }


}
