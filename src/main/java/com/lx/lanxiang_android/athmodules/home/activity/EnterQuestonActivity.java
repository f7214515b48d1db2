/*
 * Shows one stored question in a ViewPager. The JSON string passed as the "result" extra is
 * parsed, and its shape and type pick one of four question fragments. That fragment gets a Bundle
 * of fields and becomes the pager's only page. initData calls shuju, which hands off to
 * uncertaintytest, multipletest, optiontest or nosuport. Each of these appends its fragment to the
 * shared list field, and shuju then wraps that list in an OptionAdapter. Every Bundle also carries
 * resultHistory under "value".
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.beans.CollectionDataBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionImgBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListItemBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.WrBeans;
import com.lx.lanxiang_android.athmodules.mine.fragment.UncertainWrFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.WrMultJudgFragment;
import com.lx.lanxiang_android.athmodules.mine.fragment.WrongJudgFragment;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;
import com.lx.lanxiang_android.other.modeltest.fragment.NoSuportFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterQuestonActivity extends BaseActivity {
    /**
     * Pages for the pager. The builder methods fill it during shuju and it goes to the adapter as
     * is; one call of shuju adds at most one fragment.
     */
    private List<Fragment> list;
    private ViewPager enter_question_viewpage;
    private OptionAdapter adapter;

    /**
     * Raw question JSON strings seen on this screen. The same list object is put into every Bundle
     * under "value".
     */
    public final ArrayList<String> resultHistory = new ArrayList<>();
    private RelativeLayout feed_back;


    @Override
    public int getViewId() {
        return R.layout.activity_enter_queston;
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        Intent intent = getIntent();
        // Neither extra is null-checked: a missing "type" makes from.equals throw, and a malformed
        // "result" ends in the JSONException handler inside shuju.
        String result = intent.getStringExtra("result");
        String from = intent.getStringExtra("type");
        if (from.equals("1")) {
        }
        // shuju builds the fragment before result is appended, so at build time resultHistory does
        // not yet contain this string.
        shuju(result);
        resultHistory.add(result);
    }

    @Override
    public void initListener() {
        feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        enter_question_viewpage = (ViewPager) findViewById(R.id.enter_question_viewpage);
        feed_back = (RelativeLayout) findViewById(R.id.feed_back);
    }

    @Override
    public void loadData() {

    }


    /**
     * Picks the fragment from the JSON shape. When item_list is an object, only a type containing
     * 8 (8 or 18 both match) goes to uncertaintytest. Any other item_list value goes through
     * CollectionDataBeans: type 2 or 13 goes to multipletest, 1 or 3 to optiontest, and anything
     * else to nosuport. The same string is parsed into three bean classes because each one
     * supplies a different part: text, image sources or the wrong answer. A missing item_list, or
     * an object item_list without an 8, adds no page.
     */
    private void shuju(String result) {
        try {
            JSONObject jsStr = new JSONObject(result);
            if (jsStr.has("item_list")) {
                Object item_list = jsStr.get("item_list");
                if (item_list instanceof JSONObject) {
                    //是jsonobject
                    JSONObject item = (JSONObject) item_list;
                    // type is read from the top-level object, not from item. If the key is absent,
                    // getString throws and the catch skips setting up the adapter.
                    String uncertainty = jsStr.getString("type");
                    if (uncertainty.contains("8")) {
//                        不定向选择题
                        QuestionListItemBeans item_bean = JSON.parseObject(result, QuestionListItemBeans.class);
                        uncertaintytest(item_bean, resultHistory);
                    }
                } else {
                    CollectionDataBeans data_bean = JSON.parseObject(result, CollectionDataBeans.class);
                    QuestionImgBeans imgbeans = JSON.parseObject(result, QuestionImgBeans.class);
                    WrBeans wrBeans = JSON.parseObject(result, WrBeans.class);
                    if (data_bean.getType().equals("2") || data_bean.getType().equals("13")) {
//                        多选
                        String wranswer = wrBeans.getAnswer();
                        multipletest(data_bean, imgbeans, wranswer);
                    } else if (data_bean.getType().equals("1") || data_bean.getType().equals("3")) {
//                        单选
                        optiontest(data_bean, imgbeans, wrBeans);
                    } else {
//                        不支持题型
                        nosuport(data_bean, imgbeans);
                    }
                }
            }
            // Reached after every branch, including those that added nothing, so the pager gets an
            // adapter, possibly empty, unless parsing threw.
            adapter = new OptionAdapter(getSupportFragmentManager(), list);
            adapter.setFragments(list);
            enter_question_viewpage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the UncertainWrFragment from the list-item bean. The whole bean travels as a
     * Serializable under "questionlist". The title is the content of the first title entry, so the
     * bean must hold at least one.
     */
    private void uncertaintytest(QuestionListItemBeans item_bean, ArrayList<String> resultHistory) {
        UncertainWrFragment uncertainWrFragment = new UncertainWrFragment();
        Bundle params = new Bundle();
        params.putString("index", "2");
        params.putString("title", item_bean.getTitle().get(0).getContent());
        params.putString("orders", String.valueOf(item_bean.getOrders()));
        params.putSerializable("questionlist", item_bean);
        params.putStringArrayList("value", resultHistory);
        params.putString("id", item_bean.getId());
        params.putString("type", item_bean.getType());
        params.putString("enterType", "2");
        uncertainWrFragment.setParams(params);
        list.add(uncertainWrFragment);
    }

    /**
     * Fills a WrongJudgFragment for single-choice types 1 and 3. Each text field comes from the
     * first entry of its list, and only when that list is non-empty, so absent options leave their
     * keys out of the Bundle. Options a to d also take the first image source from imgbeans, which
     * must then hold an entry for that option. Options e and f carry text only.
     */
    private void optiontest(CollectionDataBeans data_bean, QuestionImgBeans imgbeans, WrBeans beans) {
        WrongJudgFragment wrongJudgFragment = new WrongJudgFragment();
        Bundle params = new Bundle();
        if (data_bean.getTitle().size() != 0) {
            params.putString("title", data_bean.getTitle().get(0).getContent());
        }
        if (data_bean.getItem_a().size() != 0) {
            params.putString("itema", data_bean.getItem_a().get(0).getContent());
            params.putString("itemaimg", imgbeans.getItem_a().get(0).getSrc());
        }
        if (data_bean.getItem_b().size() != 0) {
            params.putString("itemb", data_bean.getItem_b().get(0).getContent());
            params.putString("itembimg", imgbeans.getItem_b().get(0).getSrc());
        }
        if (data_bean.getItem_c().size() != 0) {
            params.putString("itemc", data_bean.getItem_c().get(0).getContent());
            params.putString("itemcimg", imgbeans.getItem_c().get(0).getSrc());
        }
        if (data_bean.getItem_d().size() != 0) {
            params.putString("itemd", data_bean.getItem_d().get(0).getContent());
            params.putString("itemdimg", imgbeans.getItem_d().get(0).getSrc());
        }
        if (data_bean.getItem_e().size() != 0) {
            params.putString("iteme", data_bean.getItem_e().get(0).getContent());
        }
        if (data_bean.getItem_f().size() != 0) {
            params.putString("itemf", data_bean.getItem_f().get(0).getContent());
        }
        if (data_bean.getAnalysis().size() != 0) {
            params.putString("analysis", data_bean.getAnalysis().get(0).getContent());
        }
        // Only this builder passes the rich analysis and its file. The wrong answer comes straight
        // from the WrBeans parse of the same JSON.
        params.putString("rich_analysis", data_bean.getRich_analysis());
        params.putString("rich_analysis_file", data_bean.getRich_analysis_file());
        params.putString("orders", String.valueOf(data_bean.getOrders()));
        params.putString("type", data_bean.getType());
        params.putString("answer", data_bean.getAnswer());
        params.putString("wranswer", beans.getAnswer());
        params.putString("id", data_bean.getId());
        params.putStringArrayList("value", resultHistory);
        params.putString("enterType", "2");
        wrongJudgFragment.setParams(params);
        list.add(wrongJudgFragment);
    }

    /**
     * Feeds WrMultJudgFragment for types 2 and 13, copying fields the same way as optiontest. Here
     * the wrong answer arrives as a plain string, and no rich analysis keys are sent.
     */
    private void multipletest(CollectionDataBeans data_bean, QuestionImgBeans imgbeans, String wranswer) {
        WrMultJudgFragment wrMultJudgFragment = new WrMultJudgFragment();
        Bundle params = new Bundle();
        if (data_bean.getTitle().size() != 0) {
            params.putString("title", data_bean.getTitle().get(0).getContent());
        }
        if (data_bean.getItem_a().size() != 0) {
            params.putString("itema", data_bean.getItem_a().get(0).getContent());
            params.putString("itemaimg", imgbeans.getItem_a().get(0).getSrc());
        }
        if (data_bean.getItem_b().size() != 0) {
            params.putString("itemb", data_bean.getItem_b().get(0).getContent());
            params.putString("itembimg", imgbeans.getItem_b().get(0).getSrc());
        }
        if (data_bean.getItem_c().size() != 0) {
            params.putString("itemc", data_bean.getItem_c().get(0).getContent());
            params.putString("itemcimg", imgbeans.getItem_c().get(0).getSrc());
        }
        if (data_bean.getItem_d().size() != 0) {
            params.putString("itemd", data_bean.getItem_d().get(0).getContent());
            params.putString("itemdimg", imgbeans.getItem_d().get(0).getSrc());
        }
        if (data_bean.getItem_e().size() != 0) {
            params.putString("iteme", data_bean.getItem_e().get(0).getContent());
        }
        if (data_bean.getItem_e().size() != 0) {
            params.putString("iteme", data_bean.getItem_e().get(0).getContent());
        }
        if (data_bean.getItem_f().size() != 0) {
            params.putString("itemf", data_bean.getItem_f().get(0).getContent());
        }
        if (data_bean.getAnalysis().size() != 0) {
            params.putString("analysis", data_bean.getAnalysis().get(0).getContent());
        }
        params.putString("orders", String.valueOf(data_bean.getOrders()));
        params.putString("id", data_bean.getId());
        params.putString("type", data_bean.getType());
        params.putString("answer", data_bean.getAnswer());
        params.putString("wranswer", wranswer);
        // error_type is set only here, and enterType is 1 here, whereas optiontest and
        // uncertaintytest send enterType 2.
        params.putString("error_type", "2");
        params.putString("enterType", "1");
        params.putStringArrayList("value", resultHistory);
        wrMultJudgFragment.setParams(params);
        list.add(wrMultJudgFragment);
    }

    /**
     * Fallback for any CollectionDataBeans type other than 1, 2, 3 and 13. It passes only the
     * title, answer, order, analysis and the fixed index 2 and question 1 flags. The title image
     * is read whenever the title list is non-empty, so imgbeans must hold a title entry too.
     */
    private void nosuport(CollectionDataBeans data_bean, QuestionImgBeans imgbeans) {
        NoSuportFragment noSuportFragment = new NoSuportFragment();
        Bundle params = new Bundle();
        if (data_bean.getTitle().size() != 0) {
            params.putString("title", data_bean.getTitle().get(0).getContent());
            params.putString("titleimg", imgbeans.getTitle().get(0).getSrc());
        }
        params.putString("orders", String.valueOf(data_bean.getOrders()));
        params.putString("answer", data_bean.getAnswer());
        if (data_bean.getAnalysis().size() != 0) {
            params.putString("analysis", data_bean.getAnalysis().get(0).getContent());
        }
        params.putString("type", data_bean.getType());
        params.putString("index", "2");
        params.putString("question", "1");
        params.putStringArrayList("value", resultHistory);
        noSuportFragment.setParams(params);
        list.add(noSuportFragment);
    }


}
