/*
 * Binds a grid with one cell per question bean, labelled with its order, and colors each cell by
 * the question's type and by answers saved in the local store. Cells whose type code is listed in
 * setAnswer turn gray. Every other cell is first reset to white, then turned green when a stored
 * answer carries the same question id. Stored answers are read once at construction, and painting
 * goes through the gridHelper field, which getView points at the holder of the cell being bound.
 */
package com.lx.lanxiang_android.other.modeltest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;
import com.lx.lanxiang_android.other.modeltest.db.StorgeDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 题目对应的gridview的数据适配
 */
public class MyGridAdapter extends BaseAdapter {

    private String TAG = GridAdapter.class.getSimpleName();

    /**
     * This is a snapshot taken at construction, so answers stored afterwards are not reflected
     * until the adapter is rebuilt.
     */
    public List<StorageBeans> storageBeans = new StorgeDao(APP.getInstance()).selectAll();
    private ArrayList<QuestionListBeans> list;
    private Context context;
    public GridHelper gridHelper;
    public MyGridAdapter(ArrayList<QuestionListBeans> list, Context context) {
        super();
        this.list = list;
        this.context = context;

    }
    /**
     * 判断条件来改变gridview item的颜色
     */
    private void judgment(int i, String item, Map<String, String> hashmap) {

            if (String.valueOf(i).equals(item)) {
                set();
                  //绿色
            }

    }

    private void set() {
        GridHelper.getTextView(gridHelper).setBackgroundDrawable(APP.activity.getResources().getDrawable(R.drawable.answer_green_shape));
        GridHelper.getTextView(gridHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));
    }

    private void setAnswer(int position) {
        // Type codes are compared as strings with the constant first, so a null type simply falls
        // through to the else branch.
        if ("4".equals(list.get(position).getType()) || "5".equals(list.get(position).getType()) || "6".equals(list.get(position).getType())
                || "7".equals(list.get(position).getType()) || "8".equals(list.get(position).getType()) || "9".equals(list.get(position).getType())
                || "10".equals(list.get(position).getType()) || "11".equals(list.get(position).getType()) || "12".equals(list.get(position).getType())
                || "14".equals(list.get(position).getType()) || "15".equals(list.get(position).getType()) || "16".equals(list.get(position).getType())) {
            unanswered();
        } else{
            // Because cells are recycled, the white reset comes first, so a view that was green or
            // gray for another position starts clean.
            unset();
            for (int i = 0; i < storageBeans.size(); i++) {
                // Any stored answer with an equal question id makes the cell green; more than one
                // match only repaints the same color.
                if (storageBeans.get(i).getQuestion_id().equals(list.get(position).getId())) {
                    set();
                }
            }
        }
    }



    /**
     * 未答：灰色
     */
    private void unanswered(){
        GridHelper.getTextView(gridHelper).setBackgroundDrawable(APP.activity.getResources().getDrawable(R.drawable.answer_gray_shape));
        GridHelper.getTextView(gridHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_cache_night));
    }

    private void unset(){
        GridHelper.getTextView(gridHelper).setBackgroundDrawable(APP.activity.getResources().getDrawable(R.drawable.white_shape));
        GridHelper.getTextView(gridHelper).setTextColor(APP.activity.getResources().getColor(R.color.text_color));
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
        gridHelper = new GridHelper();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_gridview_item,
                    null);
            GridHelper.setTextView(gridHelper,  (TextView) convertView
                    .findViewById(R.id.answer_text));
            // The holder rides in the view's tag, so a recycled view reuses its TextView instead
            // of looking it up again.
            convertView.setTag(gridHelper);
        } else {
            gridHelper = (GridHelper) convertView.getTag();
        }
        int crtPtn = QuestionActivity.currentIndex;
        GridHelper.getTextView(gridHelper).setText(list.get(position).getOrders());

        // This runs after the label is set and after gridHelper points at this cell's holder,
        // which setAnswer paints through.
        setAnswer(position);

        return convertView;
    }

    public class GridHelper {
        private TextView textView;

        public static TextView getTextView(GridHelper gridHelper) {
            return gridHelper.textView;
        }

        public static TextView setTextView(GridHelper gridHelper, TextView textview) {
            gridHelper.textView = textview;
            return textview;
        }
    }

}
