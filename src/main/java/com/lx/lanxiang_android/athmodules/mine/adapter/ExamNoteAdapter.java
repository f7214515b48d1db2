/*
 * Displays exam note fields in a RecyclerView as label-value rows. Each ExamNoteBean fills a title
 * TextView with its field title followed by a colon, and a description TextView with its content.
 * Holders look up both views once at creation, and binding only sets text.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.ExamNoteBean;

import java.util.List;

public class ExamNoteAdapter extends RecyclerView.Adapter<ExamNoteAdapter.MyHolder> {

    private final Context context;
    /**
     * The final keyword fixes only the reference; the list contents can still change, and
     * getItemCount follows them after a notify call.
     */
    private final List<ExamNoteBean> examNote;

    public ExamNoteAdapter(Context context, List<ExamNoteBean> examNote) {
        this.context = context;
        this.examNote = examNote;
    }

    @Override
    public int getItemCount() {
        return examNote.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // A colon is appended, so the field title "Time" shows as "Time:"; a null title shows as
        // "null:" through string concatenation.
        holder.getTitle().setText(examNote.get(position).getField_title() + ":");
        holder.getTitleDesc().setText(examNote.get(position).getField_con());
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout params from the XML root
        // apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_note, parent, false);

        return new MyHolder(view);
    }

    /**
     * Holds final references to both TextViews, so each recycled row only needs its text reset.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView title_desc;

        public MyHolder(@NonNull View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            title_desc = (TextView) view.findViewById(R.id.title_desc);
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getTitleDesc() {
            return title_desc;
        }
    }

}
