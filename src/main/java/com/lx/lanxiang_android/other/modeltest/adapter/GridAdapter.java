/*
 * Binds a grid of question numbers, one text cell per string in the list. Each cell is colored
 * from two sources: answers saved in the local store, read once when the adapter is built, and the
 * type map QuestionActivity.nolist, read on every bind. A cell whose number matches a stored
 * answer's order turns green, and a cell whose type code is listed in getView then turns gray over
 * it. set() and unanswered() paint through the gridHelper field, which getView points at the cell
 * being bound, so they only work inside a getView call.
 */
package com.lx.lanxiang_android.other.modeltest.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;
import com.lx.lanxiang_android.other.modeltest.db.StorgeDao;

import java.util.List;
import java.util.Map;

/**
 * 题目对应的gridview的数据适配
 */
public class GridAdapter extends BaseAdapter {

    private String TAG = GridAdapter.class.getSimpleName();

    /**
     * This is a snapshot taken at construction, so answers stored later do not show until a new
     * adapter is created.
     */
    public List<StorageBeans> storageBeans = new StorgeDao(APP.activity).selectAll();
    private List<String> list;
    private Context context;
    public GridHelper gridHelper;
    public GridAdapter(List<String> list, Context context) {
        super();
        this.list = list;
        this.context = context;

    }
    /**
     * 判断条件来改变gridview item的颜色
     */
    private void judgment(int i, String item, Map<String, String> hashmap) {

            // Compares the stored order as decimal text with the trimmed cell text, so order 7
            // matches a cell labelled "7".
            if (String.valueOf(i).equals(item)) {
                set();
                  //绿色
            }

    }

    private void set() {
        GridHelper.getTextView(gridHelper).setBackgroundDrawable(APP.activity.getResources().getDrawable(R.drawable.answer_green_shape));
        GridHelper.getTextView(gridHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));
    }

    /**
     * 未答：灰色
     */
    private void unanswered(){
        GridHelper.getTextView(gridHelper).setBackgroundDrawable(APP.activity.getResources().getDrawable(R.drawable.answer_gray_shape));
        GridHelper.getTextView(gridHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_cache_night));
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
            // The layout's own background and text colors are saved on first inflation, so a
            // recycled cell can be put back to them before it is recolored.
            gridHelper.defaultBackground = GridHelper.getTextView(gridHelper).getBackground();
            gridHelper.defaultTextColors = GridHelper.getTextView(gridHelper).getTextColors();
            convertView.setTag(gridHelper);
        } else {
            gridHelper = (GridHelper) convertView.getTag();
        }
        Map<String, String> hashmap =QuestionActivity.nolist;
        GridHelper.getTextView(gridHelper).setText(list.get(position));
        // Resetting to the saved defaults stops a recycled view from carrying green or gray over
        // from the position it showed before.
        GridHelper.getTextView(gridHelper).setBackgroundDrawable(gridHelper.defaultBackground);
        GridHelper.getTextView(gridHelper).setTextColor(gridHelper.defaultTextColors);

        String item = GridHelper.getTextView(gridHelper).getText().toString().trim();

        // Every stored answer is checked for every cell, so the cost per cell grows with the
        // number of stored answers; several matches just paint green again.
        for (int i = 0; i < storageBeans.size(); i++) {
            int orders = storageBeans.get(i).getOrders();
            String answer = storageBeans.get(i).getAnswer();
                judgment(orders,item,hashmap);
            new StringBuilder().append(orders).append("-------").append(answer);
        }
        //未答判断设置灰色
        if(hashmap.get(item)!=null){
            // Gray is applied after the green pass, so a listed type code wins over a stored
            // answer for the same cell.
            if (hashmap.get(item).equals("27") || hashmap.get(item).equals("18") || hashmap.get(item).equals("19")
                    || hashmap.get(item).equals("4") || hashmap.get(item).equals("5") || hashmap.get(item).equals("6")
                    || hashmap.get(item).equals("7") || hashmap.get(item).equals("8") || hashmap.get(item).equals("9")
                    || hashmap.get(item).equals("10") || hashmap.get(item).contains("11") || hashmap.get(item).equals("12") || hashmap.get(item).equals("14") || hashmap.get(item).equals("15") || hashmap.get(item).equals("16")) {
                unanswered();
            }
        }

        return convertView;
    }

    /**
     * This holder is kept in the cell view's tag, and its static accessors take the holder as an
     * argument.
     */
    public class GridHelper {
        private TextView textView;
        private Drawable defaultBackground;
        private ColorStateList defaultTextColors;

        public static TextView getTextView(GridHelper gridHelper) {
            return gridHelper.textView;
        }

        public static TextView setTextView(GridHelper gridHelper, TextView textview) {
            gridHelper.textView = textview;
            return textview;
        }
    }

}
