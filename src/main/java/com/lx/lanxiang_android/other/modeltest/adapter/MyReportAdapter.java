/*
 * Builds the result grid with one cell per question bean, coloring each by comparing the user's
 * answer with the correct one. getView inflates a fresh cell each time, stores its position in the
 * TextView tag and calls setAnswer with three shared static maps. Those maps are the correct
 * answers in QuestionActivity.answerMap, the user answers in AnswerFragment.hashmap and the type
 * codes in QuestionActivity.nolist. Wrong answers are also appended to the static
 * ReportActivity.wronglist, which is deduplicated after each addition, so binding order decides
 * the list's order.
 */
package com.lx.lanxiang_android.other.modeltest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.activity.ReportActivity;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;
import com.lx.lanxiang_android.other.modeltest.db.StorgeDao;
import com.lx.lanxiang_android.other.modeltest.fragment.AnswerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结果统计图的适配器
 */
public class MyReportAdapter extends BaseAdapter {
    private String TAG =   ReportAdapter.class.getSimpleName();

    public int crtId = 0;
    public List<StorageBeans> storageBeans = new StorgeDao(this.context).selectAll();
    private List<QuestionListBeans> list;
    private Context context;
    public ReportHelper reportHelper;
    public MyReportAdapter(List<QuestionListBeans> list, Context context) {
        super();
        this.list = list;
        this.context = context;

    }

    private void judgment(String key,Map<String,String>hashMap,String orders,Map userMap,int position,Map<String,String>typesMap ) {

        if (key.equals(orders)) {
                    new StringBuilder().append(hashMap.get(key)).append("hashmap-----").append(userMap.get(key));
            if (userMap.get(key) != null) {
                //判断回答正确或回答错误
                if (key.equals(orders) && userMap.get(key).equals(hashMap.get(key))) {
                    //绿色   回答正确
                correct(position);
                } else {
                    //回答错误并记录错误的题目
                    error(position,key,orders);
                }
            }

            }

    }
    /**
     * 去除wronglist中重复的
     */
    public static ArrayList list(ArrayList list) {
        // Returns a new list that keeps only the first occurrence of each element, compared with
        // equals, in the original order; for example [3, 5, 3] gives [3, 5]. An empty input gives
        // an empty list, and contains makes the cost quadratic.
        ArrayList listTemp = new ArrayList();
        for (int i = 0; i < list.size(); i++) {

            if (!listTemp.contains(list.get(i))) {
                listTemp.add(list.get(i));
            }
        }
        return listTemp;
    }

    private void correct(int key) {
        int position = (int) ReportHelper.getTextView(reportHelper).getTag();
        ReportHelper.getTextView(reportHelper).setBackgroundDrawable(APP.activity.getResources().getDrawable(R.drawable.answer_green_shape));
        ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));
    }
    /**
     * A non-empty user answer equal to the correct one gives green. An empty or missing answer
     * gives gray when the type code is one of 4 to 12, 14 or 15, white with default text when no
     * type is recorded, and leaves the inflated look for any other type. Any other non-empty
     * answer gives red and records the key as wrong. For example, with correct answer "A", user
     * "A" is green, user "B" is red, and no answer with type "5" is gray.
     */
    private void setAnswer(int position,Map<String, String> hashMap,Map<String, String>userMap, Map<String, String>typesMap) {
        try {
            // The key is the text form of the list element, and it must match the keys used in all
            // three maps for any lookup to succeed.
            String key = String.valueOf(list.get(position));
            String correctAnswer = hashMap.get(key);  //正确答案
            String userAnswer= userMap.get(key);    //用户的答案
            if(!TextUtils.isEmpty(userAnswer) && userAnswer.equals(correctAnswer)){
                ReportHelper.getTextView(reportHelper).setBackground(APP.activity.getResources().getDrawable(R.drawable.answer_green_shape));
                ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));

            }else{
                if(TextUtils.isEmpty(userAnswer)){
                    if(typesMap.get(key)!=null){
                        if (typesMap.get(key).equals("4") || typesMap.get(key).equals("5") || typesMap.get(key).equals("6")
                                || typesMap.get(key).equals("7") || typesMap.get(key).equals("8") || typesMap.get(key).equals("9")
                                || typesMap.get(key).equals("10") || typesMap.get(key).equals("11") || typesMap.get(key).equals("12") || typesMap.get(key).equals("14") || typesMap.get(key).equals("15"))
                            unanswered();
                    }else {
                        ReportHelper.getTextView(reportHelper).setBackground(APP.activity.getResources().getDrawable(R.drawable.white_shape));
                        ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.txt_default));
                    }
                }else {
                    // Adding and then deduplicating means a cell bound several times, as when the
                    // grid redraws, still appears once. The static field is replaced by a new list
                    // each time, so code holding the old reference does not see later additions.
                    ReportActivity.wronglist.add(key);
                    ReportActivity.wronglist = MyReportAdapter.list(ReportActivity.wronglist);
                    ReportHelper.getTextView(reportHelper).setBackground(APP.activity.getResources().getDrawable(R.drawable.answer_red_shape));
                    ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));

                }

            }

        }catch (Exception e){
            // Any exception is printed and swallowed, so the cell keeps whatever look it had when
            // the failure happened.
            e.printStackTrace();
        }
    }

    private void error(int key,String i, String orders) {
        int position = (int) ReportHelper.getTextView(reportHelper).getTag();
        if (!i.equals(String.valueOf(key))) {
              ReportActivity.wronglist.add(i);
            ReportActivity.wronglist = MyReportAdapter.list(ReportActivity.wronglist);
        }
        ReportHelper.getTextView(reportHelper).setBackgroundDrawable(APP.activity.getResources().getDrawable(R.drawable.answer_red_shape));
        ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));

    }

    /**
     * 未答：灰色
     */
    private void unanswered() {
        // Gray background with white text marks an unanswered question of a listed type.
        ReportHelper.getTextView(reportHelper).setBackgroundDrawable(APP.activity.getResources().getDrawable(R.drawable.answer_gray_shape));
        ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    public void setCrtId(int crtId){
        this.crtId=crtId;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        reportHelper = new ReportHelper();
        // A new view is inflated on every call and convertView is ignored, so each cell starts
        // from the layout's look and needs no reset before coloring.
        convertView = LayoutInflater.from(context).inflate(R.layout.answer_gridview_item,
                null);
        ReportHelper.setTextView(reportHelper, (TextView) convertView
                .findViewById(R.id.answer_text));
        ReportHelper.getTextView(reportHelper).setText(list.get(position).getOrders());
        String item = ReportHelper.getTextView(reportHelper).getText().toString().trim();

        //根据答案标绿、标红或标灰
        int crtPtn = QuestionActivity.currentIndex;
        ReportHelper.getTextView(reportHelper).setTag(position);
        // Colors come from shared static maps, so the maps must be filled before the grid is
        // shown; a later change shows only after the cells are bound again.
        setAnswer(position, QuestionActivity.answerMap, AnswerFragment.hashmap,QuestionActivity.nolist);

        return convertView;
    }

    /**
     * Holds the TextView of the bind in progress. reportHelper is replaced at the start of each
     * getView, and the coloring methods paint through it.
     */
    public class ReportHelper {

        private TextView textView;

        public static TextView getTextView(ReportHelper reportHelper) {
            return reportHelper.textView;
        }

        public static TextView setTextView(ReportHelper reportHelper, TextView textView) {
            reportHelper.textView = textView;
            return textView;
        }

    }
}
