/*
 * Builds the result grid with one cell per question number string, coloring each by comparing the
 * user's answer with the correct one. Each getView inflates a fresh cell, tags it with its
 * position and passes three shared static maps to setAnswer. The maps hold the correct answers
 * (QuestionActivity.answerMap), the user answers (AnswerFragment.hashmap) and the type codes
 * (QuestionActivity.nolist), all keyed by the cell's string. Keys of wrong answers are added to
 * the static ReportActivity.wronglist, which is rebuilt without duplicates after each addition.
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
public class ReportAdapter extends BaseAdapter {
    private String TAG =   ReportAdapter.class.getSimpleName();

    public int crtId = 0;
    public List<StorageBeans> storageBeans = new StorgeDao(this.context).selectAll();
    private List<String> list;
    private Context context;
    public ReportHelper reportHelper;
    public ReportAdapter(List<String> list, Context context) {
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
        // Builds a fresh list that keeps each element's first occurrence, by equals, in input
        // order; [2, 9, 2, 9] becomes [2, 9]. Empty input yields an empty list, and the contains
        // check makes the work quadratic in the list size.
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
     * Matching non-empty answers paint green. An empty or missing answer paints gray when its type
     * code is 4 to 12, 14 to 16, 18, 19 or 27, and white with default text when the map has no
     * type for the key; any other type keeps the inflated look. A non-empty mismatch paints red
     * and records the key. For example, with correct answer "C", user "D" gives red and adds that
     * key to wronglist, while no answer with type "27" gives gray.
     */
    private void setAnswer(int position,Map<String, String> hashMap,Map<String, String>userMap, Map<String, String>typesMap) {
        try {
            // The list already holds strings, so the key is the question number exactly as shown
            // in the cell.
            String key = String.valueOf(list.get(position));
            String correctAnswer = hashMap.get(key);  //正确答案
            String userAnswer= userMap.get(key);    //用户的答案
            if(!TextUtils.isEmpty(userAnswer) && userAnswer.equals(correctAnswer)){
                ReportHelper.getTextView(reportHelper).setBackground(APP.activity.getResources().getDrawable(R.drawable.answer_green_shape));
                ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));

            }else{
                if(TextUtils.isEmpty(userAnswer)){
                    if(typesMap.get(key)!=null){
                            if (typesMap.get(key).equals("27") || typesMap.get(key).equals("18") || typesMap.get(key).equals("19")
                                    || typesMap.get(key).equals("16") || typesMap.get(key).equals("4") || typesMap.get(key).equals("5") || typesMap.get(key).equals("6")
                                    || typesMap.get(key).equals("7") || typesMap.get(key).equals("8") || typesMap.get(key).equals("9")
                                    || typesMap.get(key).equals("10") || typesMap.get(key).equals("11") || typesMap.get(key).equals("12") || typesMap.get(key).equals("14") || typesMap.get(key).equals("15"))
                            unanswered();
                    }else {
                        ReportHelper.getTextView(reportHelper).setBackground(APP.activity.getResources().getDrawable(R.drawable.white_shape));
                        ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.txt_default));
                    }
                }else {
                  // Deduplicating right after the add keeps each wrong key once even when the same
                  // cell is bound again while scrolling. A new list object is assigned to the
                  // static field each time, so an earlier reference to it goes stale.
                  ReportActivity.wronglist.add(key);
                    ReportActivity.wronglist = ReportAdapter.list(ReportActivity.wronglist);
                    ReportHelper.getTextView(reportHelper).setBackground(APP.activity.getResources().getDrawable(R.drawable.answer_red_shape));
                    ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));

                }

            }

        }catch (Exception e){
            // A failure in any lookup is printed and ignored, leaving the cell with the look it
            // had at that point.
            e.printStackTrace();
        }
    }

    private void error(int key,String i, String orders) {
        int position = (int) ReportHelper.getTextView(reportHelper).getTag();
        if (!i.equals(String.valueOf(key))) {
              ReportActivity.wronglist.add(i);
            ReportActivity.wronglist = ReportAdapter.list(ReportActivity.wronglist);
        }
        ReportHelper.getTextView(reportHelper).setBackgroundDrawable(APP.activity.getResources().getDrawable(R.drawable.answer_red_shape));
        ReportHelper.getTextView(reportHelper).setTextColor(APP.activity.getResources().getColor(R.color.bg_white));

    }

    /**
     * 未答：灰色
     */
    private void unanswered() {
        // This gray is the unanswered look and uses white text, like the red and green cells.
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
        // Inflating on every call means no recycled state can leak between positions, at the cost
        // of a new view per bind.
        convertView = LayoutInflater.from(context).inflate(R.layout.answer_gridview_item,
                null);
        ReportHelper.setTextView(reportHelper, (TextView) convertView
                .findViewById(R.id.answer_text));
        ReportHelper.getTextView(reportHelper).setText(list.get(position));
        String item = ReportHelper.getTextView(reportHelper).getText().toString().trim();

        //根据答案标绿、标红或标灰
        int crtPtn = QuestionActivity.currentIndex;
        ReportHelper.getTextView(reportHelper).setTag(position);
        // The shared maps must be filled before binding; changes made later appear only when the
        // grid binds its cells again.
        setAnswer(position, QuestionActivity.answerMap, AnswerFragment.hashmap,QuestionActivity.nolist);

        return convertView;
    }

    /**
     * Holds the TextView of the current bind. getView replaces reportHelper each time, and the
     * painting methods use it.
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
