/*
 * Shows collected entries as a list of titles, each read from the JSON text in the entry's source
 * data. getView inflates the row layout only for a new row and keeps the title TextView in a
 * holder stored as the view's tag. Each bind parses the entry's JSON and sets the title.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.AnCollRootBeans;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerCollecAdapter extends BaseAdapter{

    /**
     * Entries are read by position on every call, so the owner must call notifyDataSetChanged
     * after changing this list.
     */
    private List<AnCollRootBeans.DataBean> list;
    private Context context;

    public AnswerCollecAdapter(List<AnCollRootBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerCollecHolder answerCollecHolder;
        if (convertView == null){
            answerCollecHolder = new AnswerCollecHolder();
            // Inflated with a null parent, so the layout params of the row's root in the XML are
            // not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.library_sub_item,null);
            answerCollecHolder.setLibrarySubItemTitle((TextView) convertView.findViewById(R.id.library_sub_item_title));
            convertView.setTag(answerCollecHolder);
        }else {
            answerCollecHolder = (AnswerCollecHolder) convertView.getTag();
        }


        String source_data = list.get(position).getSource_data();

        // source_data must be a JSON object with a "title" string. If parsing fails or the key is
        // missing, the JSONException is caught and the TextView keeps its previous text, which on
        // a recycled row belongs to another entry.
        try {
            JSONObject jsonObject = new JSONObject(source_data);
            String title = jsonObject.getString("title");
            answerCollecHolder.getLibrarySubItemTitle().setText(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }



    /**
     * Caches the title view so findViewById runs only when a row is first inflated.
     */
    public class AnswerCollecHolder{
        private TextView  library_sub_item_title;

        public TextView getLibrarySubItemTitle() {
            return library_sub_item_title;
        }

        public TextView setLibrarySubItemTitle(TextView library_sub_item_title) {
            this.library_sub_item_title = library_sub_item_title;
            return library_sub_item_title;
        }
    }


}
