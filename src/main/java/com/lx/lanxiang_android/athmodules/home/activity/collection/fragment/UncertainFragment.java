/*
 * Shows one composite question as a stem text on top and a ViewPager of sub-question pages below.
 * setParams stores the bundle values. initData then finds the entry in the value list whose orders
 * matches, reads its item_list object, and turns each sub-question into a child page by its type:
 * TestFragment, JudgmentFragment or JudgMultFragment. The helpers judgment, multiple and option
 * fill each child's Bundle and append pages to the shared list field that TestAdapter pages
 * through. The fastjson bean decides which option keys exist, while the option texts come from
 * re-parsing the raw sub-question JSON with org.json.
 */
package com.lx.lanxiang_android.athmodules.home.activity.collection.fragment;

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
import com.lx.lanxiang_android.athmodules.home.fragment.JudgMultFragment;
import com.lx.lanxiang_android.athmodules.home.fragment.JudgmentFragment;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.other.modeltest.adapter.TestAdapter;
import com.lx.lanxiang_android.other.modeltest.fragment.MeasureFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.OptionFragment;
import com.lx.lanxiang_android.other.modeltest.fragment.TestFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UncertainFragment extends BaseFragment {
    private TextView uncertainty_dry;
    private LinearLayout nosuport_img;
    private ViewPager uncertainty_viewpager;
    private String title;
    /**
     * Compared as a string against each value entry's "orders" field to pick the one entry whose
     * sub-questions are shown.
     */
    private String orders;
    private String item_list;
    /**
     * Raw list filled from the bundle's "value" string list; initData turns each element into a
     * string with String.valueOf and parses it as a JSON object.
     */
    private ArrayList value;
    private TestAdapter adapter;
    /**
     * Child pages in the order they are added; initData replaces it with a new list on each run,
     * and judgment, multiple and both option helpers append to it.
     */
    private List<Fragment> list;
    private ItemListBeans itemListBeans;
    /**
     * Passed on as "index" to the TestFragment pages built in initData and to the pages built by
     * option(ItemListBeans) and measure.
     */
    public String index;
    /**
     * Read from the bundle's "type" key; initData switches on it, so it must be non-null by then
     * or the switch throws NullPointerException.
     */
    public String unType;
    private QuestionListItemBeans questionlist;
    private String TAG = "UncertainFragment";


    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uncertain;
    }

    /**
     * Needs setParams to have set unType and value, and initView to have found uncertainty_dry and
     * uncertainty_viewpager, before it runs, because it reads all four without null checks.
     */
    @Override
    public void initData() {
        // A new list on every run keeps pages from an earlier run out of this pager.
        list = new ArrayList<Fragment>();
        String str ="";
        // The type code only picks the bracketed label shown before the stem: "8" gives the
        // indefinite-choice material analysis label, "24" the cloze label, "25" the reading
        // comprehension label; any other code leaves the label empty.
        switch (unType) {
            case "8": {
                str = "(不定项材料分析题)";
                break;
            }
            case "24": {
                str = "(完型填空)";
                break;
            }
            case "25": {
                str = "(阅读理解)";
                break;
            }
        }
        // The label, the stem title and the TextView itself go to QuestionUtils, and the Spanned
        // it returns becomes the stem text.
        Spanned spanned = QuestionUtils.getInstence().getHtmlDetatilInfo(str, title, uncertainty_dry);
        uncertainty_dry.setText(spanned);
        // Scans the entries for the first one whose "orders" equals this fragment's orders. For
        // example, with entries ordered "1", "2", "3" and orders "2", only the second is expanded
        // and the third is never parsed. If orders is null, equals never matches and the pager
        // stays empty.
        for (int i = 0; i < value.size(); i++) {
            try {
                // An element that is not a JSON object, or that lacks "orders", throws
                // JSONException, which the catch below logs before moving on to the next entry.
                JSONObject obj = new JSONObject(String.valueOf(value.get(i)));
                String strOrders = obj.getString("orders");
                if (strOrders.equals(orders)) {
                    // This local shadows the item_list field; each of its keys maps to one
                    // sub-question object.
                    JSONObject item_list = obj.getJSONObject("item_list");


                    Iterator<String> sIterator = item_list.keys();
                    while (sIterator.hasNext()) {
                        String key = sIterator.next();

                        boolean empty = TextUtils.isEmpty(key);
                    }

                    // Gathers the raw JSON of each sub-question as its key is read. The same list
                    // object is handed to every child bundle under "values" or "value", so it
                    // keeps growing as later keys are read.
                    ArrayList<String> items = new ArrayList<String>();
                    // Pages are created in the order this key iterator yields, and that order
                    // becomes the swipe order in the pager.
                    Iterator<String> ieterator = item_list.keys();
                    while (ieterator.hasNext()) {
                        String key = ieterator.next();
                        items.add(item_list.getString(key));
                        // The fastjson bean supplies type, orders, answer, analysis and id, and
                        // its option lists decide which item keys get filled.
                        ItemListBeans items_list = JSON.parseObject(item_list.getString(key), ItemListBeans.class);
                        String s = items_list.getItem_e().toString();




                       // This uses contains, not equals. Any type string with the character "1" in
                       // it, such as "1" or "10", takes this branch before the exact checks for
                       // "3" and "2" are reached. "13" also contains "1", so it is excluded here
                       // and goes on to multiple.
                       if (items_list.getType().contains("1") && !items_list.getType().equals("13")) {


                           //判断返回的类型
                           TestFragment testFragment = new TestFragment();
                           // Bundle for a page whose type contains "1" and is not "13"; it carries
                           // index and id, which the judgment and multiple pages do not get.
                           Bundle bundle = new Bundle();
                           bundle.putString("index", index);
                           try {
                               ArrayList<String> titles = new ArrayList<>();
                               // Builds the page title from the raw "title" array: each element
                               // goes through getQuestionInfo, and all returned lists are joined
                               // with no separator. Elements that yield [p] and [q, r] give "pqr".
                               // Any failure skips the "title" key entirely.
                               String jsonstr = item_list.getString(key);

                               JSONObject object = null;
                               object = new JSONObject(jsonstr);
                               JSONArray titles_array = object.getJSONArray("title");

                               for (int inde = 0; inde < titles_array.length(); inde++) {
                                   JSONObject tiotles_obj = (JSONObject) titles_array.get(inde);
                                   ArrayList titless = QuestionUtils.getInstence().getQuestionInfo(tiotles_obj);
                                   titles.addAll(titless);
                               }
                               String str1 = "";
                               for (int inde = 0; inde < titles.size(); inde++){
                                   str1 = str1+        titles.get(inde);
                               }
                               bundle.putString("title", str1);
                           } catch (Exception e) {
                               e.printStackTrace();
                           }


                           //解析选项
                           option(items_list, bundle, item_list.getString(key));

                           bundle.putString("orders", String.valueOf(items_list.getOrders()));
                           // Every sub-question's raw JSON read so far, through the shared items
                           // list.
                           bundle.putStringArrayList("values", items);
                           bundle.putString("answer", items_list.getAnswer());
                           try {
                               // Uses the first analysis entry; an empty or missing analysis list
                               // throws here, and the catch stores an empty string so the key is
                               // always present.
                               bundle.putString("analysis", items_list.getAnalysis().get(0).getContent());
                           } catch (Exception e) {
                               bundle.putString("analysis", "");
                               e.printStackTrace();
                           }

                           bundle.putString("type", items_list.getType());
                           bundle.putString("id", items_list.getId());
                           testFragment.setParams(bundle);
                           list.add(testFragment);
                       } else if (items_list.getType().equals("3")) {
                           // A type of exactly "3" becomes a JudgmentFragment page; types such as
                           // "31" have already taken the first branch.
                           judgment(items_list, items,item_list.getString(key));

                       } else if (items_list.getType().equals("2") || items_list.getType().equals("13")) {
                           // "2" and "13" become JudgMultFragment pages. A type matching none of
                           // the three branches, such as "4", adds no page at all.
                           multiple(items_list, items,item_list.getString(key));

                       }
                    }
                    // only the first entry with matching orders is used
                    break;
                }
            } catch (JSONException e) {
                // A failure here skips the break, so the scan continues. A later entry with the
                // same orders can then also add pages.
                e.printStackTrace();
            }

        }
        // Child pages live inside this fragment, so the adapter uses the child fragment manager.
        // An empty list leaves the pager without pages.
        adapter = new TestAdapter(getChildFragmentManager(), list);
        uncertainty_viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        // initData writes to uncertainty_dry and uncertainty_viewpager, so these lookups must
        // happen first.
        uncertainty_dry = (TextView) view.findViewById(R.id.uncertainty_dry);
        nosuport_img = (LinearLayout) view.findViewById(R.id.nosuport_img);
        uncertainty_viewpager = (ViewPager) view.findViewById(R.id.uncertainty_viewpager);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setParams(Bundle bundle) {
        // Keys read: "title" for the stem, "orders" for the match, "value" for the candidate
        // entries, "index" for the child pages and "type" for unType.
        super.setParams(bundle);
        this.title = bundle.getString("title");
        this.orders = bundle.getString("orders");
        this.item_list = bundle.getString("item_list");
        this.value = bundle.getStringArrayList("value");
        this.questionlist = (QuestionListItemBeans) bundle.getSerializable("questionlist");
        this.index = bundle.getString("index");
        this.unType = bundle.getString("type");

    }

    public final ArrayList<String> keyList = new ArrayList<>();

    /**
     * 判断题
     */
    private void judgment(ItemListBeans items_list, ArrayList<String> a,String json) {
        // Builds one JudgmentFragment page. Unlike the other builders, its title is the bean's
        // first title content as it stands, not text rebuilt from the raw JSON, and it passes no
        // index or id.
        JudgmentFragment judgmentFragment = new JudgmentFragment();
        Bundle bundle = new Bundle();
        // With an empty title list the "title" key is left out.
        if (items_list.getTitle().size() != 0) {
            bundle.putString("title", items_list.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(items_list.getOrders()));
        // Each of item_a to item_f follows the same steps: the bean's list must be non-empty, and
        // the text is then rebuilt from that key's array in the raw JSON. An empty bean list
        // leaves the key out of the bundle.
        if (items_list.getItem_a().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                // The raw JSON is parsed again for each option. A failure part-way keeps whatever
                // was collected, so the key still gets a partial or empty string.
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_a");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Joins the pieces with no separator; elements that yield [p, q] and [r] give "pqr".
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itema", s);
        }
        if (items_list.getItem_b().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_b");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemb", s);
        }
        if (items_list.getItem_c().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_c");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemc", s);
        }
        if (items_list.getItem_d().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_d");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemd", s);
        }
        if (items_list.getItem_e().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_e");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("iteme", s);
        }
        if (items_list.getItem_f().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_f");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemf", s);
        }
        // Unlike the TestFragment page, a missing analysis leaves the key absent instead of
        // storing an empty string.
        if (items_list.getAnalysis().size() != 0) {
            bundle.putString("analysis", items_list.getAnalysis().get(0).getContent());
        }
        bundle.putString("answer", items_list.getAnswer());
        bundle.putString("type", items_list.getType());
        // The shared items list of raw sub-question JSON.
        bundle.putStringArrayList("value",a);
        judgmentFragment.setParams(bundle);
        list.add(judgmentFragment);
    }

    /**
     * 多选题
     */
    private void multiple(ItemListBeans items_list, ArrayList<String> a,String json) {
        // Builds one JudgMultFragment page. The title is rebuilt from the raw "title" array the
        // same way as for TestFragment pages, and the options are built the same way as in
        // judgment.
        JudgMultFragment judgMultFragment = new JudgMultFragment();
        Bundle bundle = new Bundle();
        ArrayList<String> titles = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray titles_array = object.getJSONArray("title");
            for (int i = 0; i < titles_array.length(); i++) {
                JSONObject tiotles_obj = (JSONObject) titles_array.get(i);
                String str = "";
                str += items_list.getOrders();
                str += QuestionUtils.getInstence().getQuestionInfo(tiotles_obj);
                ArrayList<String> titless = QuestionUtils.getInstence().getQuestionInfo(tiotles_obj);
                titles.addAll(titless);
            }
            // Joins every string that getQuestionInfo returned for the title elements. A failure
            // leaves "title" out of the bundle.
            String str1 = "";
            for (int i = 0; i < titles.size(); i++){
                str1 = str1+        titles.get(i);
            }
            bundle.putString("title", str1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("orders", String.valueOf(items_list.getOrders()));
        // The item_a to item_f blocks follow the same steps as in judgment: the bean decides
        // whether a key is filled, and the raw JSON supplies the text.
        if (items_list.getItem_a().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_a");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itema", s);
        }
        if (items_list.getItem_b().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_b");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemb", s);
        }
        if (items_list.getItem_c().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_c");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemc", s);
        }
        if (items_list.getItem_d().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_d");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemd", s);
        }
        if (items_list.getItem_e().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_e");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("iteme", s);
        }
        if (items_list.getItem_f().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_f");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemf", s);
        }
        if (items_list.getAnalysis().size() != 0) {
            bundle.putString("analysis", items_list.getAnalysis().get(0).getContent());
        }
        if (items_list.getAnalysis().size() != 0) {
            bundle.putString("analysis", items_list.getAnalysis().get(0).getContent());
        }
        // Runs after the JSON-built values, so it replaces "iteme" with only the first entry's
        // content. With two item_e entries, only the first one's content remains.
        if (items_list.getItem_e().size() != 0) {
            bundle.putString("iteme", items_list.getItem_e().get(0).getContent());
        }
        // Likewise replaces the JSON-built "itemf" with the first item_f entry's content.
        if (items_list.getItem_f().size() != 0) {
            bundle.putString("itemf", items_list.getItem_f().get(0).getContent());
        }
        bundle.putString("answer", items_list.getAnswer());
        bundle.putString("type", items_list.getType());
        bundle.putStringArrayList("value",a);
        judgMultFragment.setParams(bundle);
        list.add(judgMultFragment);
    }

    /**
     * 解析选项并写入 bundle
     */
    private void option(ItemListBeans items_list, Bundle bundle, String json) {
        // Fills itema to itemf in the caller's bundle, the same way judgment and multiple do, and
        // creates no page itself. A key is written only when the bean's list for it is non-empty.
        // The text joins getOptionInfo results for each element of the raw array, so a parse
        // failure still writes a partial or empty string.
        if (items_list.getItem_a().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_a");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Elements that yield [p] and [q, r] give "pqr" for that option.
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itema", s);
        }
        if (items_list.getItem_b().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_b");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemb", s);
        }
        if (items_list.getItem_c().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_c");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemc", s);
        }
        if (items_list.getItem_d().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_d");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemd", s);
        }
        if (items_list.getItem_e().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_e");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("iteme", s);
        }
        if (items_list.getItem_f().size() != 0) {
            ArrayList<String> titleList = new ArrayList<String>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray array = object.getJSONArray("item_f");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    ArrayList<String> temp = QuestionUtils.getInstence().getOptionInfo(titleObj);
                    titleList.addAll(temp);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String s = "";
            for (int i = 0; i < titleList.size(); i++) {
                s = s + titleList.get(i);
            }
            bundle.putString("itemf", s);
        }
    }

    /**
     * 选择题
     */
    private void option(ItemListBeans items_list) {
        // Builds an OptionFragment page from the first entry of title, item_a to item_d and
        // analysis. Each get(0) throws on an empty list, so every one of those lists needs at
        // least one entry. Options e and f are not passed.
        OptionFragment optionFragment = new OptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", index);
        bundle.putString("title", items_list.getTitle().get(0).getContent());
        bundle.putString("orders", String.valueOf(items_list.getOrders()));
        bundle.putString("itema", items_list.getItem_a().get(0).getContent());
        bundle.putString("itemb", items_list.getItem_b().get(0).getContent());
        bundle.putString("itemc", items_list.getItem_c().get(0).getContent());
        bundle.putString("itemd", items_list.getItem_d().get(0).getContent());
        bundle.putString("answer", items_list.getAnswer());
        bundle.putString("analysis", items_list.getAnalysis().get(0).getContent());
        bundle.putString("type", items_list.getType());
        bundle.putString("id", items_list.getId());
        optionFragment.setParams(bundle);
        list.add(optionFragment);
    }


    /**
     * Builds a MeasureFragment page with only two options, a and b. As in option(ItemListBeans),
     * each get(0) needs a non-empty list.
     */
    private void measure(ItemListBeans items_list) {
        MeasureFragment measureFragment = new MeasureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", items_list.getTitle().get(0).getContent());
        bundle.putString("orders", String.valueOf(items_list.getOrders()));
        bundle.putString("itema", items_list.getItem_a().get(0).getContent());
        bundle.putString("itemb", items_list.getItem_b().get(0).getContent());
        bundle.putString("answer", items_list.getAnswer());
        bundle.putString("analysis", items_list.getAnalysis().get(0).getContent());
        bundle.putString("type", items_list.getType());
        bundle.putString("id", items_list.getId());
        bundle.putString("index", index);
        // "orders" carries the sub-question's own orders, while "ceshi" carries this fragment's
        // orders, the value used to pick the composite entry.
        bundle.putString("ceshi", orders);
        measureFragment.setParams(bundle);
        list.add(measureFragment);


    }
}
