/*
 * Shows one composite question, such as a material analysis, cloze or reading item, as an HTML
 * header above a ViewPager that holds one child fragment per sub-question. setParams must run
 * first: it stores the question JSON strings, the wanted orders value, the type code and the
 * starting page. initView finds the views and registers a local broadcast receiver for theme and
 * font-size actions, which onDestroyView unregisters. initData needs those views: it finds the
 * matching question in value, builds the header from its title parts, and turns each entry of its
 * item_list into a child fragment. It picks multipletest, measure, multiple or nosuport for each
 * entry, and all four append to list before the adapter is attached.
 */
package com.lx.lanxiang_android.other.modeltest.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.home.beans.ItemListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionImgBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListItemBeans;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.other.modeltest.adapter.TestAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnMaterialFragment extends BaseFragment {
    private String title;
    private String orders;
    private String unType;
    /**
     * Raw question entries, each converted with String.valueOf and parsed as a JSONObject in
     * initData; only the first entry whose "orders" string equals orders is used.
     */
    private ArrayList value;
    private String item_list;
    private String item_list_index;
    private ViewPager uncertainty_viewpager;
    private String TAG = AnMaterialFragment.class.getSimpleName();
    /**
     * Child fragments in page order; initData recreates it and the four builder methods append to
     * it through this.list, because initData's local list shadows this field.
     */
    private List<Fragment> list;
    private TestAdapter adapter;
    private QuestionListItemBeans questionlist;
    /**
     * Passed unchanged into the bundles built by multipletest and multiple; measure and nosuport
     * do not forward it.
     */
    private ArrayList<String> answerlist;
    /**
     * Forwarded together with answerlist, and only by multipletest and multiple.
     */
    private ArrayList<String> globlist;
    private ItemListBeans itemListBeans;
    private TextView uncertainty_dry;
    public LocalBroadcastManager localBroadcastManager;
    private LinearLayout nosuport_title;
    private LinearLayout nosuport_img;
    private RelativeLayout uncertainty_linear;
    private int item_listsize;
    public TextView headerText;
    /**
     * Filled from the "question" param and forwarded by nosuport; initData declares a local
     * question that shadows this field, so the header label chosen there never reaches it.
     */
    public String question;
    public String index;
    /**
     * Collects the title parts of the matched question for the header; initData never clears it,
     * so each call appends to whatever is already there.
     */
    public List<String> questionParts = new ArrayList<>();
    public final List<String> cachedStrings = new ArrayList<>();
    public final ArrayList<String> spareStrings = new ArrayList<>();
    @Override
    public void prepareView() {
    }

    @Override
    public int getLayoutId() {
        // Layout must contain nosuport_title, nosuport_img, uncertainty_dry, uncertainty_viewpager
        // and uncertainty_linear, which initView looks up.
        return R.layout.fragment_uncertainty;

    }

    @Override
    public void initData() {
        // Fresh page list on every call, so a repeated initData does not keep fragments from an
        // earlier run.
        list = new ArrayList<>();
        // Local header label; the switch below leaves it empty for any type other than 8, 24 or
        // 25.
        String question = "";
        // Scans every entry until one matches; a JSONException from a malformed entry or a missing
        // key is printed and the scan moves on to the next entry.
        for (int i = 0; i < value.size(); i++) {
            try {
                JSONObject object = new JSONObject(String.valueOf(value.get(i)));
                // getString throws if "orders" is absent, and that entry is then skipped through
                // the catch; a null orders field matches nothing.
                if (object.getString("orders").equals(orders)) {
                    JSONArray titlearray = object.getJSONArray("title");
                    for (int j = 0; j < titlearray.length(); j++) {
                        JSONObject titleobject = (JSONObject) titlearray.get(j);
                        // getQuestionInfo splits one title object into string parts, and the parts
                        // of all title objects are kept in sequence.
                        questionParts.addAll(QuestionUtils.getInstence().getQuestionInfo(titleobject));
                    }
                    // Sub-questions keyed by name; this local shadows the field list, which the
                    // builders reach through this.list.
                    JSONObject list = object.getJSONObject("item_list");
                    Iterator<String> iterator = list.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        TextUtils.isEmpty(key);
                    }
                    // One list shared by every builder call; it grows as keys are visited, so when
                    // the child for the third key is built it holds three item JSON strings.
                    ArrayList<String> valuelist = new ArrayList<>();
                    // Pages follow the order that keys() yields for item_list.
                    Iterator<String> iterator1 = list.keys();
                    while (iterator1.hasNext()) {
                        String key = iterator1.next();
                        valuelist.add(list.getString(key));
                        // The same item JSON is bound to two bean types: ItemListBeans drives the
                        // choice of builder and the presence checks, and QuestionImgBeans is
                        // handed along to the choice builders.
                        ItemListBeans beans = JSON.parseObject(list.getString(key), ItemListBeans.class);
                        QuestionImgBeans imgbeans = JSON.parseObject(list.getString(key), QuestionImgBeans.class);
                        // Type "1" or "2" gives an AnalyzeFragment page, "3" a MeasureFragment,
                        // "13" an AnalyMulFragment, and anything else a NoSuportFragment; a null
                        // type throws a NullPointerException, which the JSONException handler does
                        // not catch.
                        if (beans.getType().equals("1")) {
                            multipletest(beans, valuelist, imgbeans, list.getString(key));
                        } else if (beans.getType().equals("2")) {
                            multipletest(beans, valuelist, imgbeans, list.getString(key));
                        } else if (beans.getType().equals("3")) {
                            measure(beans, valuelist, list.getString(key));
                        } else if (beans.getType().equals("13")) {
                            multiple(beans, valuelist, imgbeans, list.getString(key));
                        } else {
                            nosuport(beans, valuelist);
                        }
                    }
                    // Stops after the first matching question, so later entries with the same
                    // orders are ignored.
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Joins the collected title parts into one string; with no match it stays empty and the
        // header shows only the label.
        String string = "";
        for (int i = 0; i <questionParts.size(); i++) {
            string += questionParts.get(i);
        }

        // A new header view is added on each call; it spans the full width and its height follows
        // the text.
        headerText = new TextView(getContext());
        headerText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerText.setTextColor(getResources().getColor(R.color.them_zi));
        // Switching on a null unType throws a NullPointerException, so the "type" param must be
        // set.
        switch (unType){
            case "8":
                question = "(不定项材料分析题)";
                break;
            case "24":
                question = "(完型填空)";
                break;
            case "25":
                question = "(阅读理解)";
                break;
        }
        nosuport_title.addView(headerText);
        // Combines the type label and the joined title into styled text; headerText is passed in
        // as well.
        Spanned text = QuestionUtils.getHtmlDetatilInfo( question, string, headerText);
        headerText.setText(text);
        // Child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        adapter = new TestAdapter(getChildFragmentManager(), list);
        uncertainty_viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A missing start page falls back to "0"; a value that is not a number makes parseInt
        // throw NumberFormatException.
        String index =  TextUtils.isEmpty(item_list_index) ? "0" : item_list_index;
        uncertainty_viewpager.setCurrentItem(Integer.parseInt(index));
    }

    @Override
    public void initListener() {
    }

    /**
     * Same pager jump that initData uses to open the starting page.
     */
    private void jumpToPage(int index) {
        uncertainty_viewpager.setCurrentItem(index);
    }

    @Override
    public void initView(View view) {
        nosuport_title = (LinearLayout) view.findViewById(R.id.nosuport_title);
        nosuport_img = (LinearLayout) view.findViewById(R.id.nosuport_img);
        uncertainty_dry = (TextView) view.findViewById(R.id.uncertainty_dry);
        uncertainty_viewpager = (ViewPager) view.findViewById(R.id.uncertainty_viewpager);
        uncertainty_linear = (RelativeLayout) view.findViewById(R.id.uncertainty_linear);
        // Set here only, so onDestroyView checks for null before unregistering.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.leyikao.day");
        intentFilter.addAction("com.leyikao.night");
        intentFilter.addAction("com.leyikao.eye");
        intentFilter.addAction("com.leyikao.small");
        intentFilter.addAction("com.leyikao.in");
        intentFilter.addAction("com.leyikao.big");
        intentFilter.addAction("com.leyikao.jumpbignext");
        // Registered on every initView and unregistered in onDestroyView, so each registration
        // lasts for one view lifetime.
        localBroadcastManager.registerReceiver(mMessageReceiver, intentFilter);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where initView never ran, because localBroadcastManager would still be
        // null.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(mMessageReceiver);
        }
    }

    @Override
    public void setParams(Bundle params) {
        // params must not be null; the fields below are read before initData, which depends on
        // value, orders, type and item_list_index.
        super.setParams(params);
        title = params.getString("title");
        orders = params.getString("orders");
        item_list = params.getString("item_list");
        // Must be non-null by the time initData runs, since its loop calls value.size().
        value = params.getStringArrayList("value");
        question = params.getString("question");
        questionlist = (QuestionListItemBeans) params.getSerializable("questionlist");
        answerlist = params.getStringArrayList("answerlist");
        globlist = params.getStringArrayList("globlist");
        // The type code is read from the "type" key and decides the header label in initData.
        unType = params.getString("type");
        // Page to open first, as a decimal string; initData falls back to 0 when it is empty.
        item_list_index = params.getString("item_list_index");
    }

    /**
     * 广播 接收器
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        // The action is never null here because the filter admits only the seven registered
        // actions.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.leyikao.night")) {
                // The theme branches read resources, and getResources throws IllegalStateException
                // when the fragment is not attached, hence the isAdded check.
                if (AnMaterialFragment.this.isAdded()) {
                    uncertainty_linear.setBackgroundColor(getResources().getColor(R.color.them_back));
                }
            } else if (intent.getAction().equals("com.leyikao.day")) {
                if (AnMaterialFragment.this.isAdded()) {
                    // The day theme uses a fixed white and needs no resources, but keeps the same
                    // attachment guard.
                    uncertainty_linear.setBackgroundColor(Color.WHITE);
                }
            } else if (intent.getAction().equals("com.leyikao.eye")) {
                if (AnMaterialFragment.this.isAdded()) {
                    uncertainty_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                }
            } else if (intent.getAction().equals("com.leyikao.small")) {
                // The font actions only resize uncertainty_dry, in scaled pixels: small is 14, in
                // is 16 and big is 20; they have no isAdded guard.
                uncertainty_dry.setTextSize(14);

            } else if (intent.getAction().equals("com.leyikao.in")) {
                uncertainty_dry.setTextSize(16);

            } else if (intent.getAction().equals("com.leyikao.big")) {
                uncertainty_dry.setTextSize(20);

            }
            if (intent.getAction().equals("com.leyikao.jumpbignext")) {
            }

        }

    };

    /**
     * Builds an AnalyzeFragment page for types 1 and 2. The title is the joined question parts of
     * every title object, and each option a through f is the joined option parts of its JSON
     * array, re-read from the raw item string s.
     */
    private void multipletest(ItemListBeans itemListBeans, ArrayList<String> list, QuestionImgBeans imgBeans, String s) {
        AnalyzeFragment analyzeFragment = new AnalyzeFragment();
        Bundle bundle = new Bundle();
        ArrayList<String> titlelist = new ArrayList<>();

        try {
            // Any failure while parsing the title leaves "title" out of the bundle; the rest of
            // the bundle is still filled.
            JSONObject jsonObject = new JSONObject(s);
            JSONArray titlearray = jsonObject.getJSONArray("title");
            for (int i = 0; i < titlearray.length(); i++) {
                JSONObject titleobject = (JSONObject) titlearray.get(i);
                String msg = "" + String.valueOf(itemListBeans.getOrders()) + QuestionUtils.getInstence().getQuestionInfo(titleobject);
                // Parts of all title objects are joined in order, so two title objects with two
                // parts each give a four-part title string.
                titlelist.addAll(QuestionUtils.getInstence().getQuestionInfo(titleobject));
            }
            String string = "";
            for (int i = 0; i < titlelist.size(); i++) {
                string += titlelist.get(i);
            }
            bundle.putString("title", string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // orders comes from the bean, and String.valueOf gives the text form of whatever number or
        // object it holds.
        bundle.putString("orders", String.valueOf(itemListBeans.getOrders()));

        // The bean's option list serves only as a presence test; the text put into the bundle
        // comes from the raw JSON array of the same name.
        if (itemListBeans.getItem_a().size() != 0) {
            ArrayList<String> itemalist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_a");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    // getOptionInfo returns string parts for one option object; parts from all
                    // objects in the array form the single "itema" string.
                    itemalist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                // On a parse failure the parts collected before the error are kept, so "itema" may
                // hold only part of the option, or an empty string.
                e.printStackTrace();
            }
            String strinaa = "";
            for (int i = 0; i < itemalist.size(); i++) {
                strinaa += itemalist.get(i);
            }
            bundle.putString("itema", strinaa);
        }
        // Options b through f repeat the a-pattern, each under its own key, from itemb to itemf.
        if (itemListBeans.getItem_b().size() != 0) {
            ArrayList<String> itemblist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_b");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemblist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strinbb = "";
            for (int i = 0; i < itemblist.size(); i++) {
                strinbb += itemblist.get(i);
            }
            bundle.putString("itemb", strinbb);
        }
        if (itemListBeans.getItem_c().size() != 0) {
            ArrayList<String> itemclist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_c");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemclist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strincc = "";
            for (int i = 0; i < itemclist.size(); i++) {
                strincc += itemclist.get(i);
            }
            bundle.putString("itemc", strincc);
        }
        if (itemListBeans.getItem_d().size() != 0) {
            ArrayList<String> itemdlist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_d");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemdlist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strindd = "";
            for (int i = 0; i < itemdlist.size(); i++) {
                strindd += itemdlist.get(i);
            }
            bundle.putString("itemd", strindd);
        }
        if (itemListBeans.getItem_e().size() != 0) {
            ArrayList<String> itemelist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_e");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemelist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strinee = "";
            for (int i = 0; i < itemelist.size(); i++) {
                strinee += itemelist.get(i);
            }
            bundle.putString("iteme", strinee);
        }
        // An empty option list leaves its key out of the bundle altogether rather than storing an
        // empty string.
        if (itemListBeans.getItem_f().size() != 0) {
            ArrayList<String> itemflist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_f");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemflist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String strinff = "";
            for (int i = 0; i < itemflist.size(); i++) {
                strinff += itemflist.get(i);
            }
            bundle.putString("itemf", strinff);
        }
        // Both rich analysis strings are copied straight from the bean, without the title and
        // option processing.
        bundle.putString("rich_analysis", itemListBeans.getRich_analysis());
        bundle.putString("rich_analysis_file", itemListBeans.getRich_analysis_file());
        bundle.putString("answer", itemListBeans.getAnswer());
        // Only the content of the first analysis entry is passed; any further entries are dropped.
        if (itemListBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", itemListBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("type", itemListBeans.getType());
        bundle.putString("id", itemListBeans.getId());
        // The child gets the answer lists from this fragment's params together with the shared
        // value list of item JSON strings.
        bundle.putStringArrayList("answerlist", answerlist);
        bundle.putStringArrayList("globlist", globlist);
        bundle.putStringArrayList("value", list);
        analyzeFragment.setParams(bundle);
        // Appends to the field list, so this page follows the pages already built for earlier
        // keys.
        this.list.add(analyzeFragment);
    }

    /**
     * Builds an AnalyMulFragment page for type 13; unlike multipletest it takes the title only
     * from the bean's first title entry, and it fills options a through f from the raw JSON in the
     * same way.
     */
    private void multiple(ItemListBeans itemListBeans, ArrayList<String> list, QuestionImgBeans imgBeans, String s) {
        AnalyMulFragment analyMulFragment = new AnalyMulFragment();
        Bundle bundle = new Bundle();
        // With no title entries the "title" key is left out, since reading index 0 of an empty
        // list would throw.
        if (itemListBeans.getTitle().size() != 0) {
            bundle.putString("title", itemListBeans.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(itemListBeans.getOrders()));
        // The bean decides whether an option is present, and its text is rebuilt from the raw JSON
        // array, as in multipletest.
        if (itemListBeans.getItem_a().size() != 0) {
            ArrayList<String> itemalist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_a");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemalist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strinaa = "";
            for (int i = 0; i < itemalist.size(); i++) {
                strinaa += itemalist.get(i);
            }
            bundle.putString("itema", strinaa);
        }
        if (itemListBeans.getItem_b().size() != 0) {
            ArrayList<String> itemblist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_b");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemblist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strinbb = "";
            for (int i = 0; i < itemblist.size(); i++) {
                strinbb += itemblist.get(i);
            }
            bundle.putString("itemb", strinbb);
        }
        if (itemListBeans.getItem_c().size() != 0) {
            ArrayList<String> itemclist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_c");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemclist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strincc = "";
            for (int i = 0; i < itemclist.size(); i++) {
                strincc += itemclist.get(i);
            }
            bundle.putString("itemc", strincc);
        }
        if (itemListBeans.getItem_d().size() != 0) {
            ArrayList<String> itemdlist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_d");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemdlist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strindd = "";
            for (int i = 0; i < itemdlist.size(); i++) {
                strindd += itemdlist.get(i);
            }
            bundle.putString("itemd", strindd);
        }
        if (itemListBeans.getItem_e().size() != 0) {
            ArrayList<String> itemelist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_e");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemelist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strinee = "";
            for (int i = 0; i < itemelist.size(); i++) {
                strinee += itemelist.get(i);
            }
            bundle.putString("iteme", strinee);
        }
        // The last option slot; a page shows at most six options, a through f.
        if (itemListBeans.getItem_f().size() != 0) {
            ArrayList<String> itemflist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_f");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemflist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String strinff = "";
            for (int i = 0; i < itemflist.size(); i++) {
                strinff += itemflist.get(i);
            }
            bundle.putString("itemf", strinff);
        }
        // The rest of the bundle matches multipletest, so both child types receive the same
        // analysis, answer and list keys.
        bundle.putString("rich_analysis", itemListBeans.getRich_analysis());
        bundle.putString("rich_analysis_file", itemListBeans.getRich_analysis_file());
        bundle.putString("answer", itemListBeans.getAnswer());
        if (itemListBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", itemListBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("type", itemListBeans.getType());
        bundle.putString("id", itemListBeans.getId());
        bundle.putStringArrayList("answerlist", answerlist);
        bundle.putStringArrayList("globlist", globlist);
        bundle.putStringArrayList("value", list);
        analyMulFragment.setParams(bundle);
        this.list.add(analyMulFragment);
    }

    /**
     * Builds a MeasureFragment page for type 3. It copies only options a and b, and it sends the
     * joined title both as "title" and as "question".
     */
    private void measure(ItemListBeans itemListBeans, ArrayList<String> list, String s) {
        MeasureFragment measureFragment = new MeasureFragment();
        Bundle bundle = new Bundle();
        ArrayList<String> titlelist = new ArrayList<>();
        // Stays null when parsing fails before it is assigned, and the child then gets a null
        // "question".
        String string = null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray titlearray = jsonObject.getJSONArray("title");
            for (int i = 0; i < titlearray.length(); i++) {
                JSONObject titleobject = (JSONObject) titlearray.get(i);
                titlelist.addAll(QuestionUtils.getInstence().getQuestionInfo(titleobject));
            }
            // Reset to empty only once the title array has been read, so a title array with no
            // entries gives an empty question rather than null.
            string = "";
            for (int i = 0; i < titlelist.size(); i++) {
                string += titlelist.get(i);
            }
            bundle.putString("title", string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("orders", String.valueOf(itemListBeans.getOrders()));

        // Only options a and b are carried for this type; options c through f are not read.
        if (itemListBeans.getItem_a().size() != 0) {
            ArrayList<String> itemalist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_a");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemalist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strinaa = "";
            for (int i = 0; i < itemalist.size(); i++) {
                strinaa += itemalist.get(i);
            }
            bundle.putString("itema", strinaa);
        }
        if (itemListBeans.getItem_b().size() != 0) {
            ArrayList<String> itemblist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray itemarray = jsonObject.getJSONArray("item_b");
                for (int i = 0; i < itemarray.length(); i++) {
                    JSONObject itemobject = (JSONObject) itemarray.get(i);
                    itemblist.addAll(QuestionUtils.getInstence().getOptionInfo(itemobject));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            String strinbb = "";
            for (int i = 0; i < itemblist.size(); i++) {
                strinbb += itemblist.get(i);
            }
            bundle.putString("itemb", strinbb);
        }

        bundle.putString("answer", itemListBeans.getAnswer());
        if (itemListBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", itemListBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("type", itemListBeans.getType());
        bundle.putString("id", itemListBeans.getId());
        bundle.putString("rich_analysis",itemListBeans.getRich_analysis());
        bundle.putString("rich_analysis_file",itemListBeans.getRich_analysis_file());
        // This builder and nosuport both pass the fixed index "2".
        bundle.putString("index", "2");
        bundle.putString("question", string);
        // Passes the parent's orders, the question that was matched, as distinct from the
        // sub-question orders put in above.
        bundle.putString("ceshi", orders);
        bundle.putStringArrayList("value", list);
        measureFragment.setParams(bundle);
        this.list.add(measureFragment);

    }

    /**
     * Builds a NoSuportFragment page for any type without its own builder, passing only the title,
     * orders, answer, analysis and type, with no options.
     */
    private void nosuport(ItemListBeans itemListBeans, ArrayList<String> list) {
        NoSuportFragment noSuportFragment = new NoSuportFragment();
        Bundle bundle = new Bundle();
        // Like multiple, it uses just the first title entry from the bean and leaves "title" out
        // when there is none.
        if (itemListBeans.getTitle().size() != 0) {
            bundle.putString("title", itemListBeans.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(itemListBeans.getOrders()));
        bundle.putString("answer", itemListBeans.getAnswer());
        if (itemListBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", itemListBeans.getAnalysis().get(0).getContent());
        }

        bundle.putString("rich_analysis", itemListBeans.getRich_analysis());
        bundle.putString("rich_analysis_file", itemListBeans.getRich_analysis_file());
        bundle.putString("type", itemListBeans.getType());
        bundle.putString("index", "2");
        // Sends the question field set by setParams, not the header label picked in initData,
        // which is a local variable.
        bundle.putString("question", question);
        bundle.putStringArrayList("value", list);
        noSuportFragment.setParams(bundle);
        // Even unsupported items get a page, so the page count always equals the number of keys in
        // item_list.
        this.list.add(noSuportFragment);

    }

}
