/*
 * Shows one question read-only, with its options and its correct answer already ticked. setParams
 * copies the question fields and a list of JSON strings out of a Bundle, and initView binds the
 * layout views. initData builds the question and analysis text from the matching JSON entries,
 * fills or hides options A to F, locks them and sets up a full-screen image viewer for options A
 * to D. loadData ticks the options named in the answer. initData and loadData read fields set by
 * setParams and views bound by initView, so both of those must run first or the reads hit null.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JudgmentFragment extends BaseFragment {

    private String TAG = "JudgmentFragment";
    public TextView questionText;
    private CheckBox option_a;
    private CheckBox option_b;
    private CheckBox option_c;
    private CheckBox option_d;
    private CheckBox option_e;
    private CheckBox option_f;
    private TextView textViews;
    private String titles, orders, itema, itemb, itemc, itemd, iteme, itemf, answer, analysis, type;
    /**
     * Each element is a JSON object string expected to carry "orders", "title" and "analysis";
     * only entries whose orders equals this question's are used.
     */
    public ArrayList<String> valueList;
    /**
     * trim to trim4 are filled in initData from the item_a to item_d TextViews, whose text this
     * class never sets.
     */
    private String trim;
    private String trim2;
    private String trim3;
    private String trim4;
    private LinearLayout judment_linear, analy_title, nosuport_title, nosuport_img, analy_img;
    private TextView tv_test;
    private TextView option_orders;
    private TextView item_a;
    private TextView item_b;
    private TextView item_c;
    private TextView item_d;
    private TextView collection_detail_resolve;
    private ImageView analyze_item_a;
    private ImageView analyze_item_b;
    private ImageView analyze_item_c;
    private ImageView analyze_item_d;
    /**
     * Image URLs for options A to D, loaded into the shared PhotoView when the matching
     * analyze_item view is tapped.
     */
    private String itemaimg;
    private String itembimg;
    private String itemcimg;
    private String itemdimg;


    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.judgment_fragment;
    }


    @Override
    public void initData() {
        judment_linear.setVisibility(View.VISIBLE);
        List<String> questionInfo = new ArrayList<>();
        List<String> analysisInfo = new ArrayList<>();
        List<String> detatailInfo = new ArrayList<>();

        //题目 解析 对象
        for (int i = 0; i < valueList.size(); i++) {
            // Every entry whose orders matches contributes, in list order, so two matching entries
            // have their title pieces joined one after the other. If none matches, both lists stay
            // empty and the question shows only its prefix. A null orders field throws
            // NullPointerException, which the JSONException catch does not handle.
            try {
                // A malformed entry, or one missing a key, throws JSONException and is skipped;
                // pieces it already added stay, so an entry with a title but no analysis still
                // shows its title.
                JSONObject object = new JSONObject(valueList.get(i));
                String orders_id = object.getString("orders");
                if (orders.equals(orders_id)) {
                    JSONArray titlearray = object.getJSONArray("title");
                    for (int j = 0; j < titlearray.length(); j++) {
                        Object get = titlearray.get(j);
                        // The cast assumes every title element is an object; a plain string
                        // element throws ClassCastException, which is not caught here.
                        JSONObject get1 = (JSONObject) get;

                        questionInfo.addAll(QuestionUtils.getInstence().getQuestionInfo(get1));
                    }
                    JSONArray analysisarray = object.getJSONArray("analysis");
                    for (int k = 0; k < analysisarray.length(); k++) {
                        Object get = analysisarray.get(k);
                        JSONObject get1 = (JSONObject) get;

                        analysisInfo.addAll(QuestionUtils.getInstence().getQuestionInfo(get1));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Pieces are joined without separators, so ["Which ", "is true?"] becomes "Which is
        // true?".
        String questin = "";
        for (int i = 0; i < questionInfo.size(); i++) {
            questin += questionInfo.get(i);
        }
        // A new TextView is built and added on each call, so running initData twice would stack
        // two question views in nosuport_title.
        questionText = new TextView(getContext());
        questionText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        questionText.setTextSize(16);
        questionText.setTextColor(getResources().getColor(R.color.them_zi));
        // type "1" gives a single-choice prefix and "3" a true/false prefix; any other value
        // leaves the prefix empty, and a null type throws. With orders "5" and type "3", orderType
        // is "5. (判断题)".
        String orderType = "";

        //判断单选
        if (type.equals("1")) {
            orderType = orders + ". " + "(单选题)";

            // This plain text is replaced by the HTML result set just below, so only that result
            // is seen.
            questionText.setText(orders + ". " + "(单选题)" + questin);
        } else if (type.equals("3")) {
            orderType = orders + ". " + "(判断题)";
        }

        nosuport_title.addView(questionText);
        // The prefix and the body are passed separately along with the target view, and the
        // returned Spanned becomes the shown text.
        Spanned htmlDetatilInfo = QuestionUtils.getInstence().getHtmlDetatilInfo(orderType, questin, questionText);
        questionText.setText(htmlDetatilInfo);

        //题目解析
        String analysis = "";
        // The local analysis hides the field read from the Bundle, so the analysis shown is built
        // only from the JSON entries.
        for (int i = 0; i < analysisInfo.size(); i++) {
            analysis += analysisInfo.get(i);
        }
        textViews = new TextView(getContext());
        textViews.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textViews.setTextSize(16);
        textViews.setTextColor(getResources().getColor(R.color.them_zi));
        analy_title.addView(textViews);
        // The analysis gets an empty prefix, unlike the question.
        Spanned htmlAnalysis = QuestionUtils.getInstence().getHtmlDetatilInfo("", analysis, textViews);
        textViews.setText(htmlAnalysis);
        //选项
        if (itema != null) {
            // A null option hides its CheckBox, while an empty string keeps it visible with empty
            // text; a question that sends only itema and itemb shows exactly two boxes.
            Spanned htmlDetatilOptionInfoo = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itema, option_a);
            option_a.setText(htmlDetatilOptionInfoo);
        } else {
            option_a.setVisibility(View.GONE);
        }
        if (itemb != null) {
            Spanned htmlDetatilOptionb = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemb, option_b);
            option_b.setText(htmlDetatilOptionb);
        } else {
            option_b.setVisibility(View.GONE);
        }
        if (itemc != null) {
            Spanned htmlDetatilOptionc = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemc, option_c);
            option_c.setText(htmlDetatilOptionc);
        } else {
            option_c.setVisibility(View.GONE);
        }
        if (itemd != null) {
            Spanned htmlDetatilOptiond = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemd, option_d);
            option_d.setText(htmlDetatilOptiond);
        } else {
            option_d.setVisibility(View.GONE);
        }
        if (iteme != null) {
            Spanned htmlDetatilOptione = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", iteme, option_e);
            option_e.setText(htmlDetatilOptione);
        } else {
            option_e.setVisibility(View.GONE);
        }
        if (itemf != null) {
            Spanned htmlDetatilOptionf = QuestionUtils.getInstence().getHtmlDetatilOptionInfo("", itemf, option_f);
            option_f.setText(htmlDetatilOptionf);
        } else {
            option_f.setVisibility(View.GONE);
        }


        trim = item_a.getText().toString().trim();
        trim2 = item_b.getText().toString().trim();
        trim3 = item_c.getText().toString().trim();
        trim4 = item_d.getText().toString().trim();

        //防止用户随意选择
        option_a.setClickable(false);
        // Clicks are turned off so the user cannot change the ticks; loadData still sets them from
        // code, since setChecked does not depend on clickability.
        option_b.setClickable(false);
        option_c.setClickable(false);
        option_d.setClickable(false);
        option_e.setClickable(false);
        option_f.setClickable(false);

        // One dialog and one PhotoView serve all four image buttons; each tap loads its own URL
        // into the shared view before showing the dialog, and the window is made full-screen black
        // after show.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
        PhotoView photoView = view.findViewById(R.id.big_imgs);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .create();

        analyze_item_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(getContext()).load(itemaimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        analyze_item_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(getContext()).load(itembimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        analyze_item_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(getContext()).load(itemcimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        analyze_item_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(getContext()).load(itemdimg).into(photoView);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        // Tapping the enlarged image closes the dialog; the loaded image stays in the PhotoView
        // until the next tap replaces it.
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
        // Every view that initData and loadData touch is bound here; an id missing from the layout
        // would give null and fail on first use there.
        analy_title = view.findViewById(R.id.analy_title);
        analy_img = view.findViewById(R.id.analy_img);
        nosuport_title = view.findViewById(R.id.nosuport_title);
        nosuport_img = view.findViewById(R.id.nosuport_img);
        judment_linear = view.findViewById(R.id.judment_linear);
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

    /**
     * Matching uses contains, so an answer like "AC" checks both A and C. Options A to F are
     * handled. A null answer throws here.
     */
    @Override
    public void loadData() {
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
    public void setParams(Bundle bundle) {
        // Keys missing from the Bundle give null: for the options that only hides them, but a null
        // orders, type or value list makes initData throw.
        super.setParams(bundle);
        titles = bundle.getString("title");
        orders = bundle.getString("orders");
        itema = bundle.getString("itema");
        itemb = bundle.getString("itemb");
        itemc = bundle.getString("itemc");
        itemd = bundle.getString("itemd");
        iteme = bundle.getString("iteme");
        itemf = bundle.getString("itemf");
        answer = bundle.getString("answer");
        analysis = bundle.getString("analysis");
        type = bundle.getString("type");
        valueList = bundle.getStringArrayList("value");
        itemaimg = bundle.getString("itemaimg");
        itembimg = bundle.getString("itembimg");
        itemcimg = bundle.getString("itemcimg");
        itemdimg = bundle.getString("itemdimg");
    }
}
