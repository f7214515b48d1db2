/*
 * Builds a paged view of one composite question: a shared stem shown in a header, followed by one
 * page per sub-question. setParams has to run before initData, and the views found in initView are
 * needed too. setParams stores a list of JSON record strings ("value") and the wanted "orders"
 * key. initData then finds the first record whose "orders" matches, joins its stem fragments into
 * a header TextView, and turns each entry of its "item_list" object into a child fragment. The
 * sub-question's type decides whether option, multiple or judgment fills a Bundle with that
 * entry's stem, options a–f, answer and analysis. The chosen helper then appends the fragment to
 * the shared list that backs the ViewPager adapter.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.home.beans.ItemListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListItemBeans;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.other.modeltest.adapter.TestAdapter;
import com.lx.lanxiang_android.other.modeltest.fragment.MeasureFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.NoSuportFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UncertainWrFragment extends BaseFragment {

    private String TAG = "UncertainFragment";
    private TextView uncertainty_dry;
    private ViewPager uncertainty_viewpager;
    /**
     * nosuport_title is the container that initData adds the stem TextView to.
     */
    private LinearLayout nosuport_title, nosuport_img;
    private ItemListBeans itemListBeans;
    /**
     * Raw arguments copied in setParams. orders selects the record to show and type picks the
     * header label suffix. id and enterType are forwarded unchanged to the multiple-choice and
     * judgment pages.
     */
    private String title, orders, item_list, type, id, enterType;
    /**
     * Each element is a JSON string for one record with "orders", "title" and "item_list" keys.
     * initData wraps each one with String.valueOf before parsing.
     */
    private ArrayList value;
    /**
     * Pages in the order the item_list keys are iterated. initData recreates the list, and option,
     * multiple and judgment append to it, so those helpers work only after initData has created
     * it.
     */
    private List<Fragment> list;
    private TestAdapter adapter;
    private int item_listsize;
    private QuestionListItemBeans questionlist;
    /**
     * Argument string that only measure forwards, under "index". The helpers' own parameter named
     * index is a different value: the raw JSON of one sub-question.
     */
    public String index;
    /**
     * Header view created in initData and added to nosuport_title, holding the stem text plus the
     * type label.
     */
    public TextView textView_aa;
    /**
     * Stem fragments collected from the matching record's "title" array. The list is a field that
     * initData never clears, so each initData call appends to what earlier calls left.
     */
    public List<String> strings3 = new ArrayList<>();
    public final List<String> cacheList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uncertain;
    }

    @Override
    public void initView(View view) {
        // These views are used later by initData, which hides uncertainty_dry, fills
        // nosuport_title and attaches the adapter to uncertainty_viewpager.
        uncertainty_dry = view.findViewById(R.id.uncertainty_dry);
        uncertainty_viewpager = view.findViewById(R.id.uncertainty_viewpager);
        nosuport_title = view.findViewById(R.id.nosuport_title);
        nosuport_img = view.findViewById(R.id.nosuport_img);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void prepareView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setParams(Bundle arguments) {
        // Missing keys leave the matching fields null. initData loops over value and switches on
        // type, so both must be present in the Bundle.
        super.setParams(arguments);
        title = arguments.getString("title");
        orders = arguments.getString("orders");
        item_list = arguments.getString("item_list");
        value = arguments.getStringArrayList("value");
        // The cast requires that "questionlist" was stored as a QuestionListItemBeans; any other
        // Serializable throws ClassCastException here.
        questionlist = (QuestionListItemBeans) arguments.getSerializable("questionlist");
        index = arguments.getString("index");
        id = arguments.getString("id");
        type = arguments.getString("type");
        enterType = arguments.getString("enterType");
    }

    @Override
    public void initData() {
        // A fresh list on each call, so the adapter built at the end only sees pages from this
        // pass.
        list = new ArrayList<>();
        uncertainty_dry.setVisibility(View.GONE);
        boolean isSuccess = false;
        // Each record is parsed on its own. A JSONException, such as bad JSON or a missing
        // "orders", "title" or "item_list" key, is caught below, and the scan moves on to the next
        // record.
        for (int i = 0; i < value.size(); i++) {
            try {
                JSONObject ids = new JSONObject(String.valueOf(value.get(i)));
                final String orderss = ids.getString("orders");
                // Exact string comparison with the orders argument. For example, with orders "3"
                // and records whose orders are "1", "3", "3", only the second record is used,
                // because of the break after its pages are built.
                if (orderss.equals(orders)) {
                    JSONArray object3 = ids.getJSONArray("title");
                    //---------题干
                    for (int q = 0; q < object3.length(); q++) {
                        // Each title element is cast to JSONObject. getQuestionInfo expands it
                        // into strings, and they are appended to strings3 in array order.
                        JSONObject object1 = (JSONObject) object3.get(q);
                        strings3.addAll(QuestionUtils.getInstence().getQuestionInfo(object1));
                    }
                    JSONObject jsonObject = ids.getJSONObject("item_list");
                    final Iterator<String> keys = jsonObject.keys();
                    // After this loop, isSuccess only tells whether the last key iterated was
                    // non-empty; earlier keys are overwritten.
                    while (keys.hasNext()) {
                        String s = keys.next();
                        if (TextUtils.isEmpty(s)) {
                            isSuccess = false;
                        } else {
                            isSuccess = true;
                        }
                    }
                    // The same list object is passed to every helper call. When the nth helper
                    // runs, it holds the raw JSON strings of the first n sub-questions.
                    ArrayList ar = new ArrayList();
                    final Iterator<String> keys1 = jsonObject.keys();
                    while (keys1.hasNext()) {
                        String s = keys1.next();
                        ar.add(jsonObject.getString(s));
                        // The sub-question is parsed twice: fastjson turns it into a bean used for
                        // type, title, answer and analysis, and the raw string goes to the
                        // helpers, which re-read the option arrays with org.json.
                        ItemListBeans itemListBeans = JSON.parseObject(jsonObject.getString(s), ItemListBeans.class);
                        itemListBeans.getItem_e().toString();

                        //---------类型为 1 或 3 时按判断题处理
                        if (itemListBeans.getType().equals("1") || itemListBeans.getType().equals("3")) {
                            judgment(itemListBeans, ar, jsonObject.getString(s)); //判断题

                        } else if (itemListBeans.getType().equals("2") || itemListBeans.getType().equals("13")) {
                            multiple(itemListBeans, ar, jsonObject.getString(s)); //多选题
                        } else {
                            //---------若以上条件都不是, 都作为单选题处理
                            option(itemListBeans, ar, jsonObject.getString(s)); //单选
                        }
                    }
                    // Stops scanning after the first matching record; later records with the same
                    // orders are ignored.
                    break;

                }
            } catch (JSONException e) {
                // A failure is only logged. A record that failed partway may already have added
                // stem strings to strings3 and pages to list, and those stay.
                e.printStackTrace();
            }
        }
        // Joins the stem fragments in order with no separator; for example, ["A", "B"] gives "AB".
        String strings4 = "";
        for (int u = 0; u < strings3.size(); u++) {
            strings4 += strings3.get(u);
        }
        // This local shadows the field. The switch below reads the field through this.type and
        // writes the label into the local.
        String type = "";
        textView_aa = new TextView(getContext());
        textView_aa.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView_aa.setTextColor(getResources().getColor(R.color.them_zi));
        textView_aa.setTextSize(16);
        // Switching on a null String throws NullPointerException, so the type argument must be
        // set. Codes other than "8", "24" and "25" leave the label empty.
        switch (this.type) {
            case "8":
                type = " (\u4e0d\u5b9a\u9879\u6750\u6599\u5206\u6790\u9898)";
                break;
            case "24":
                type = " (\u5b8c\u578b\u586b\u7a7a)";
                break;
            case "25":
                type = " (\u9605\u8bfb\u7406\u89e3)";
                break;
        }
        // The TextView is attached before its text is set, and it is passed to getHtmlDetatilInfo
        // along with the label and the joined stem.
        nosuport_title.addView(textView_aa);
        Spanned spanned = QuestionUtils.getHtmlDetatilInfo(type, strings4, textView_aa);
        textView_aa.setText(spanned);

        // The adapter is built only after every helper has appended its page. It uses the child
        // fragment manager, so the pages are nested in this fragment.
        adapter = new TestAdapter(getChildFragmentManager(), list);
        uncertainty_viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    //单选题
    private void option(ItemListBeans itemlist, ArrayList value, String index) {
        // Builds a NoSuportFragment page for a sub-question that is neither judgment nor multiple
        // choice. value is the shared raw-string list, and index is this sub-question's raw JSON.
        Bundle bundle;
        NoSuportFragment noSuportFragment = new NoSuportFragment();
        bundle = new Bundle();
        // Only the first title entry's content is used. An empty title list leaves "title" unset.
        if (itemlist.getTitle().size() != 0) {
            bundle.putString("title", itemlist.getTitle().get(0).getContent());
        }
        List<String> strings1;
        // An option key is written only when the bean's list for that letter is non-empty. Its
        // text comes from the raw "item_a" array, with each element expanded by getOptionInfo and
        // the pieces joined; for example, pieces "x" and "y" give "xy".
        if (itemlist.getItem_a().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemA = jsonObject1.getJSONArray("item_a");
                for (int i = 0; i < itemA.length(); i++) {
                    JSONObject itemAO = (JSONObject) itemA.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemAO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string1 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string1 += strings1.get(i);
            }
            bundle.putString("itema", string1);
        }
        // Same steps as item_a for letter b; each later letter block repeats this, re-parsing
        // index from scratch.
        if (itemlist.getItem_b().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemB = jsonObject1.getJSONArray("item_b");
                for (int i = 0; i < itemB.length(); i++) {
                    JSONObject itemBO = (JSONObject) itemB.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemBO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string2 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string2 += strings1.get(i);
            }
            bundle.putString("itemb", string2);
        }

        if (itemlist.getItem_c().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemC = jsonObject1.getJSONArray("item_c");
                for (int i = 0; i < itemC.length(); i++) {
                    JSONObject itemCO = (JSONObject) itemC.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemCO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string3 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string3 += strings1.get(i);
            }
            bundle.putString("itemc", string3);
        }

        if (itemlist.getItem_d().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemD = jsonObject1.getJSONArray("item_d");
                for (int i = 0; i < itemD.length(); i++) {
                    JSONObject itemDO = (JSONObject) itemD.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemDO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string4 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string4 += strings1.get(i);
            }
            bundle.putString("itemd", string4);
        }
        if (itemlist.getItem_e().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemE = jsonObject1.getJSONArray("item_e");
                for (int i = 0; i < itemE.length(); i++) {
                    JSONObject itemEO = (JSONObject) itemE.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemEO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string5 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string5 += strings1.get(i);
            }
            bundle.putString("iteme", string5);
        }
        // Letters a through f are the only ones read; any further option arrays in the JSON are
        // ignored.
        if (itemlist.getItem_f().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemF = jsonObject1.getJSONArray("item_f");
                for (int i = 0; i < itemF.length(); i++) {
                    JSONObject itemFO = (JSONObject) itemF.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemFO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string6 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string6 += strings1.get(i);
            }
            bundle.putString("itemf", string6);
        }
        // Appending "" turns the orders value into its string form, which is what the child reads
        // back with getString.
        bundle.putString("orders", itemlist.getOrders() + "");
        bundle.putString("answer", itemlist.getAnswer());

        // Only the first analysis entry's content is passed; the rich analysis fields are passed
        // as they are.
        if (itemlist.getAnalysis().size() != 0) {
            bundle.putString("analysis", itemlist.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", itemlist.getRich_analysis());
        bundle.putString("rich_analysis_file", itemlist.getRich_analysis_file());
        bundle.putString("type", itemlist.getType());
        // The "index" key is fixed to "2" here; it is not this fragment's index field.
        bundle.putString("index","2");
        //标识题干还是选项
        bundle.putString("question", "1");
        // The shared raw-string list is forwarded under "value", so this page sees the
        // sub-questions up to and including its own.
        bundle.putStringArrayList("value", value);
        // The parameters are handed over through setParams before the page is added to list, and
        // the adapter later reads that list.
        noSuportFragment.setParams(bundle);
        list.add(noSuportFragment);
    }

    //多选题
    private void multiple(ItemListBeans itemList, ArrayList strings, String index) {
        // Builds a WrMultJudgFragment page for multiple-choice sub-questions (types "2" and "13").
        // Unlike option, its title comes from the raw JSON.
        Bundle bundle;
        WrMultJudgFragment multipleChoiceFragment = new WrMultJudgFragment();
        bundle = new Bundle();
        try {
            List<String> strings1 = new ArrayList();
            try {
                // The title is rebuilt from the raw "title" array by joining getQuestionInfo
                // output for each element, rather than taken from the bean's first title.
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray title = jsonObject1.getJSONArray("title");
                for (int i = 0; i < title.length(); i++) {
                    JSONObject titleO = (JSONObject) title.get(i);
                    String stringBuilder = "" + itemList.getOrders() + QuestionUtils.getInstence().getQuestionInfo(titleO);
                    strings1.addAll(QuestionUtils.getInstence().getQuestionInfo(titleO));
                }
                String string = "";
                for (int i = 0; i < strings1.size(); i++) {
                    string += strings1.get(i);
                }
                bundle.putString("title", string);
            } catch (Exception e) {
                // If the raw title cannot be read, it falls back to the bean's first title. If
                // that also throws, for example because the list is empty, "title" stays unset.
                e.printStackTrace();
                try {
                    //解析失败时取原题干
                    bundle.putString("title", itemList.getTitle().get(0).getContent());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> strings1;
        // Options a–f are built the same way as in option: a letter is written only when the
        // bean's list is non-empty, and its text is joined from the raw JSON array.
        if (itemList.getItem_a().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemA = jsonObject1.getJSONArray("item_a");
                for (int i = 0; i < itemA.length(); i++) {
                    JSONObject itemAO = (JSONObject) itemA.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemAO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string1 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string1 += strings1.get(i);
            }
            bundle.putString("itema", string1);
        }
        if (itemList.getItem_b().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemB = jsonObject1.getJSONArray("item_b");
                for (int i = 0; i < itemB.length(); i++) {
                    JSONObject itemBO = (JSONObject) itemB.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemBO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string2 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string2 += strings1.get(i);
            }
            bundle.putString("itemb", string2);
        }

        if (itemList.getItem_c().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemC = jsonObject1.getJSONArray("item_c");
                for (int i = 0; i < itemC.length(); i++) {
                    JSONObject itemCO = (JSONObject) itemC.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemCO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string3 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string3 += strings1.get(i);
            }
            bundle.putString("itemc", string3);
        }

        if (itemList.getItem_d().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemD = jsonObject1.getJSONArray("item_d");
                for (int i = 0; i < itemD.length(); i++) {
                    JSONObject itemDO = (JSONObject) itemD.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemDO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string4 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string4 += strings1.get(i);
            }
            bundle.putString("itemd", string4);
        }

        if (itemList.getItem_e().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemE = jsonObject1.getJSONArray("item_e");
                for (int i = 0; i < itemE.length(); i++) {
                    JSONObject itemEO = (JSONObject) itemE.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemEO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string5 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string5 += strings1.get(i);
            }
            bundle.putString("iteme", string5);
        }

        if (itemList.getItem_f().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemF = jsonObject1.getJSONArray("item_f");
                for (int i = 0; i < itemF.length(); i++) {
                    JSONObject itemFO = (JSONObject) itemF.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemFO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string6 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string6 += strings1.get(i);
            }
            bundle.putString("itemf", string6);
        }

        // No "analysis" key is written here, unlike option and judgment; only the rich analysis
        // fields carry the explanation.
        bundle.putString("rich_analysis", itemList.getRich_analysis());
        bundle.putString("rich_analysis_file", itemList.getRich_analysis_file());
        bundle.putString("orders", itemList.getOrders() + "");
        bundle.putString("answer", itemList.getAnswer());
        // "types" carries the sub-question's own type, while "type" carries this fragment's type
        // argument. Likewise, "ids" is the sub-question id and "id" is this fragment's id
        // argument.
        bundle.putString("types", itemList.getType());
        bundle.putString("type", type);
        bundle.putString("ids", itemList.getId());
        bundle.putString("id", id);
        // strings is the shared raw-string list built in initData, passed under the same "value"
        // key that option uses.
        bundle.putStringArrayList("value", strings);
        bundle.putString("enterType", enterType);
        multipleChoiceFragment.setParams(bundle);
        list.add(multipleChoiceFragment);
    }

    //判断题
    private void judgment(ItemListBeans itemList, ArrayList strings, String index) {
        // Builds a WrongJudgFragment page for sub-question types "1" and "3". It takes the title
        // from the bean and adds an image source for each option letter.
        Bundle bundle;
        WrongJudgFragment judgFragment = new WrongJudgFragment();
        bundle = new Bundle();
        if (itemList.getTitle().size() != 0) {
            bundle.putString("title", itemList.getTitle().get(0).getContent());
        }
        List<String> strings1;
        // Option text is built as in option and multiple: a letter is written only when the bean's
        // list is non-empty, and its text is joined from the raw JSON array.
        if (itemList.getItem_a().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemA = jsonObject1.getJSONArray("item_a");
                for (int i = 0; i < itemA.length(); i++) {
                    JSONObject itemAO = (JSONObject) itemA.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemAO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string1 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string1 += strings1.get(i);
            }
            bundle.putString("itema", string1);
        }
        if (itemList.getItem_b().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemB = jsonObject1.getJSONArray("item_b");
                for (int i = 0; i < itemB.length(); i++) {
                    JSONObject itemBO = (JSONObject) itemB.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemBO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string2 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string2 += strings1.get(i);
            }
            bundle.putString("itemb", string2);
        }

        if (itemList.getItem_c().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemC = jsonObject1.getJSONArray("item_c");
                for (int i = 0; i < itemC.length(); i++) {
                    JSONObject itemCO = (JSONObject) itemC.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemCO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string3 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string3 += strings1.get(i);
            }
            bundle.putString("itemc", string3);
        }

        if (itemList.getItem_d().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemD = jsonObject1.getJSONArray("item_d");
                for (int i = 0; i < itemD.length(); i++) {
                    JSONObject itemDO = (JSONObject) itemD.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemDO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string4 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string4 += strings1.get(i);
            }
            bundle.putString("itemd", string4);

        }

        if (itemList.getItem_e().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemE = jsonObject1.getJSONArray("item_e");
                for (int i = 0; i < itemE.length(); i++) {
                    JSONObject itemEO = (JSONObject) itemE.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemEO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string5 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string5 += strings1.get(i);
            }
            bundle.putString("iteme", string5);

        }
        if (itemList.getItem_f().size() != 0) {
            strings1 = new ArrayList();
            try {
                JSONObject jsonObject1 = new JSONObject(index);
                JSONArray itemF = jsonObject1.getJSONArray("item_f");
                for (int i = 0; i < itemF.length(); i++) {
                    JSONObject itemFO = (JSONObject) itemF.get(i);
                    strings1.addAll(QuestionUtils.getInstence().getOptionInfo(itemFO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String string6 = "";
            for (int i = 0; i < strings1.size(); i++) {
                string6 += strings1.get(i);
            }
            bundle.putString("itemf", string6);
        }

        //选项图片
        if (itemList.getItem_a().size() != 0) {
            // Only the first element's src of each letter's list is passed, under keys "itemaimg"
            // through "itemfimg". Letters with empty lists get no image key.
            bundle.putString("itemaimg", itemList.getItem_a().get(0).getSrc());
        }
        if (itemList.getItem_b().size() != 0) {
            bundle.putString("itembimg", itemList.getItem_b().get(0).getSrc());
        }
        if (itemList.getItem_c().size() != 0) {
            bundle.putString("itemcimg", itemList.getItem_c().get(0).getSrc());
        }
        if (itemList.getItem_d().size() != 0) {
            bundle.putString("itemdimg", itemList.getItem_d().get(0).getSrc());
        }
        if (itemList.getItem_e().size() != 0) {
            bundle.putString("itemeimg", itemList.getItem_e().get(0).getSrc());
        }
        if (itemList.getItem_f().size() != 0) {
            bundle.putString("itemfimg", itemList.getItem_f().get(0).getSrc());
        }
        // The first analysis entry is passed here, as in option; multiple does not pass it.
        if (itemList.getAnalysis().size() != 0) {
            bundle.putString("analysis", itemList.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", itemList.getRich_analysis());
        bundle.putString("rich_analysis_file", itemList.getRich_analysis_file());
        bundle.putString("orders", itemList.getOrders() + "");
        bundle.putString("answer", itemList.getAnswer());
        // The key layout matches multiple: the sub-question's type and id go under "types" and
        // "ids", and this fragment's type, id and enterType go under "type", "id" and "enterType".
        bundle.putString("types", itemList.getType());
        bundle.putString("type", type);
        bundle.putString("ids", itemList.getId());
        bundle.putString("id", id);
        bundle.putStringArrayList("value", strings);
        bundle.putString("enterType", enterType);
        judgFragment.setParams(bundle);
        list.add(judgFragment);
    }

    private void measure(ItemListBeans itemList) {
        // Builds a MeasureFragment page from a two-option bean. It reads get(0) without size
        // checks, so title, item_a, item_b and analysis must each hold at least one entry, or
        // IndexOutOfBoundsException is thrown.
        Bundle bundle;
        MeasureFragment measureFragment = new MeasureFragment();
        bundle = new Bundle();
        bundle.putString("title", itemList.getTitle().get(0).getContent());
        bundle.putString("orders", itemList.getOrders() + "");
        bundle.putString("itema", itemList.getItem_a().get(0).getContent());
        bundle.putString("itemb", itemList.getItem_b().get(0).getContent());
        bundle.putString("answer", itemList.getAnswer());
        bundle.putString("analysis", itemList.getAnalysis().get(0).getContent());
        bundle.putString("type", itemList.getType());
        bundle.putString("id", itemList.getId());
        // Passes this fragment's index argument as "index" and its orders argument as "ceshi",
        // alongside the sub-question's own orders.
        bundle.putString("index", index);
        bundle.putString("ceshi", orders);
        measureFragment.setParams(bundle);
        list.add(measureFragment);
    }
}
