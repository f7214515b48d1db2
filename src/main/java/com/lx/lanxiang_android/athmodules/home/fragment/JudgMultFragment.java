/*
 * Shows one multiple-choice question read-only, with its correct answers already ticked. setParams
 * must run before initData and loadData, since both use orders, values and answer taken from the
 * Bundle. initData builds the stem from each entry in values whose "orders" matches this question,
 * renders options A–F as HTML, hides missing options and makes all boxes unclickable. loadData
 * then checks the boxes whose letters appear in answer.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JudgMultFragment extends BaseFragment {

    private String TAG = "JudgmentFragment";

    private String titles;//题干
    private String orders;
    private String itema;//选项A
    private String itemb;//选项B
    private String itemc;//选项C
    private String itemd;//选项D
    private String iteme;//选项E
    private String itemf;//选项F
    private String answer;//正确答案
    private String analysis;//解析
    private String type;//题型
    /**
     * Each element is a JSON string holding an "orders" value and a "title" array of stem parts.
     */
    public ArrayList<String> values;
    private String itemaimg;
    private String itembimg;
    private String itemcimg;
    private String itemdimg;

    private String itemaText;
    private String itembText;
    private String itemcText;
    private String itemdText;
    private TextView textView;


    private TextView tv_test,item_a, item_b, item_c, item_d, collection_detail_resolve;
    private CheckBox option_a, option_b, option_c, option_d,option_e,option_f;
    private ImageView analyze_item_a, analyze_item_b, analyze_item_c, analyze_item_d;
    private LinearLayout nosuport_title, nosuport_img;
    private TextView option_orders;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.judgmult_fragment;
    }

    @Override
    public void initData() {
        collection_detail_resolve.setText(analysis);

        List<String> detailInfoList = new ArrayList<>();
        List titleInfoList = new ArrayList<>();
        JSONArray jsonArray = null;
        // Every entry in values is scanned, and all entries whose orders match add their parts. An
        // entry that fails to parse is skipped with only a stack trace.
        for (int i = 0; i < values.size(); i++) {
            try {
                JSONObject json = new JSONObject(values.get(i));
                String orders1 = json.getString("orders");
                if (orders.equals(orders1)) {
                    //得到每种 基础题型 对应的 题干信息 值（可能题干，素材，小题...，以及这些的各种组合）
                    jsonArray = json.getJSONArray("title");
                    // QuestionUtils turns each title object into strings, which are collected in
                    // order for the concatenation below.
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject childJson = (JSONObject) jsonArray.get(k);
                        TitleBeans bean = JSON.parseObject(childJson.toString(), TitleBeans.class);
                        titleInfoList.addAll(QuestionUtils.getInstence().getQuestionInfo(childJson));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //将题干信息进行拼接
        String str = "";
        // The parts are joined in the order collected.
        for (int m = 0; m < titleInfoList.size(); m++) {
            str += (String) titleInfoList.get(m);
        }
        // Removes the literal text "null" anywhere in the joined stem, including inside longer
        // words: "nullable" becomes "able".
        str = str.replace("null","");

        Log.e(TAG, "拼接的字符串---------" + titleInfoList.toString());
        textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(getResources().getColor(R.color.them_zi));
        textView.setTextSize(16);
        Spanned spanned = null;

        // A type tag from orders and type is combined with the joined stem into the Spanned shown
        // in a new TextView added to nosuport_title.
        String tags = QuestionUtils.getInstence().getQuestionType(orders, type, "");
        spanned = QuestionUtils.getInstence().getHtmlDetatilInfo(tags, str, textView);

        Log.e(TAG, "" + spanned);
        textView.setText(spanned);
        nosuport_title.addView(textView);

        // Bundle.getString returns null for an absent key, so an option with no itema…itemf value
        // has its box hidden; for example, no "itemc" hides C.
        if (itema != null) {
            option_a.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itema, option_a));
        } else {
            option_a.setVisibility(View.GONE);
        }
        if (itemb != null) {

            option_b.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemb, option_b));
        } else {
            option_b.setVisibility(View.GONE);
        }
        if (itemc != null) {

            option_c.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemc, option_c));
        } else {
            option_c.setVisibility(View.GONE);
        }
        if (itemd != null) {

            option_d.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemd, option_d));
        } else {
            option_d.setVisibility(View.GONE);
        }
        if (iteme != null) {

            option_e.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", iteme, option_e));
        } else {
            option_e.setVisibility(View.GONE);
        }
        if (itemf != null) {

            option_f.setText(QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemf, option_f));
        } else {
            option_f.setVisibility(View.GONE);
        }



        // These texts come from the item_a–item_d views in the layout, not from the Bundle.
        itemaText = item_a.getText().toString().trim();
        itembText = item_b.getText().toString().trim();
        itemcText = item_c.getText().toString().trim();
        itemdText = item_d.getText().toString().trim();

        // Clicks are turned off so the ticks set in loadData cannot be changed by the user.
        option_a.setClickable(false);
        option_b.setClickable(false);
        option_c.setClickable(false);
        option_d.setClickable(false);
        option_e.setClickable(false);
        option_f.setClickable(false);

        // A PhotoView dialog is built here, and tapping the photo dismisses it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
        PhotoView photoView = view.findViewById(R.id.big_imgs);
        Dialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        nosuport_title = view.findViewById(R.id.nosuport_title);
        nosuport_img = view.findViewById(R.id.nosuport_img);
        tv_test = view.findViewById(R.id.tv_test);
        option_orders = view.findViewById(R.id.option_orders);
        item_a = view.findViewById(R.id.item_a);
        item_b = view.findViewById(R.id.item_b);
        item_c = view.findViewById(R.id.item_c);
        item_d = view.findViewById(R.id.item_d);

        option_a = view.findViewById(R.id.check_A);
        option_b = view.findViewById(R.id.check_B);
        option_c = view.findViewById(R.id.check_C);
        option_d = view.findViewById(R.id.check_D);
        option_e = view.findViewById(R.id.check_E);
        option_f = view.findViewById(R.id.check_F);

        analyze_item_a = view.findViewById(R.id.analyze_item_a);
        analyze_item_b = view.findViewById(R.id.analyze_item_b);
        analyze_item_c = view.findViewById(R.id.analyze_item_c);
        analyze_item_d = view.findViewById(R.id.analyze_item_d);
        collection_detail_resolve = view.findViewById(R.id.collection_detail_resolve);
    }

    @Override
    public void loadData() {


        // Substring checks, so the letters' order and any separators don't matter: "AC" or "A,C"
        // tick A and C, and an empty answer ticks none.
        if (answer.contains("A")) {
            option_a.setChecked(true);
        }
        if (answer.contains("B")) {
            option_b.setChecked(true);
        }
        if (answer.contains("C")) {
            option_c.setChecked(true);

        }
        if (answer.contains("D")) {
            option_d.setChecked(true);
        }
        if (answer.contains("E")) {
            option_e.setChecked(true);
        }
        if (answer.contains("F")) {
            option_f.setChecked(true);
        }


    }

    @Override
    public void setParams(Bundle params) {
        super.setParams(params);
        // Every field is read with getString, which yields null for missing keys; initData tests
        // only the six option strings for null.
        titles = params.getString("title");
        orders = params.getString("orders");
        itema = params.getString("itema");
        itemb = params.getString("itemb");
        itemc = params.getString("itemc");
        itemd = params.getString("itemd");
        iteme = params.getString("iteme");
        itemf = params.getString("itemf");
        answer = params.getString("answer");
        analysis = params.getString("analysis");
        type = params.getString("type");
        // The stem list is read from the key "value", not "values".
        values = params.getStringArrayList("value");
        itemaimg = params.getString("itemaimg");
        itembimg = params.getString("itembimg");
        itemcimg = params.getString("itemcimg");
        itemdimg = params.getString("itemdimg");

    }


}
