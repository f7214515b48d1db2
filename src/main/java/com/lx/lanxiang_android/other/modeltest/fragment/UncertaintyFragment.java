/*
 * Shows one compound question (cloze, reading comprehension or indeterminate-choice material
 * analysis): the stem text and images sit above a pager of sub-questions. setParams stores the
 * caller's arguments. initView binds the views and registers a local broadcast receiver. initData
 * then finds the JSON entry in value whose orders equals this fragment's orders, renders its title
 * parts, and builds one child fragment per entry of its item_list, with the child's type choosing
 * the fragment class. Broadcasts move the pager and change the stem's background and text size.
 * The public static bigMap is shared by every instance and maps each parent orders to its
 * children's orders.
 */
package com.lx.lanxiang_android.other.modeltest.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.MyViewpager;
import com.lx.lanxiang_android.athmodules.home.beans.ItemListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionImgBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListItemBeans;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.other.modeltest.adapter.TestAdapter;
import com.lx.lanxiang_android.other.modeltest.beans.ImgBeans;
import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//不定项选择题
public class UncertaintyFragment extends BaseFragment {
    private TextView uncertainty_dry;
    private MyViewpager uncertainty_viewpager;
    private ItemListBeans itemListBeans;
    private String title;
    /**
     * orders is this question's number. It selects the matching entry in value, prefixes the stem
     * text, and is passed to measure and multiple children under the key "ceshi".
     */
    private String orders, item_list;
    private int item_listsize;
    /**
     * One JSON string per question, as passed under "value". An entry is used only if it parses as
     * an object with string fields "orders" and "type".
     */
    private ArrayList value;
    /**
     * Child fragments in pager order. initData and the helper methods append to it; TestAdapter
     * receives it after all children are built.
     */
    private List<Fragment> list;
    private QuestionListItemBeans questionlist;
    /**
     * Passed on to TestFragment, OptionFragment, MeasureFragment and MultipleFragment children;
     * NoSuportFragment children get the fixed value "1" instead.
     */
    public String index;
    private String TAG = "UncertaintyFragment";
    private TestAdapter adapter;
    public LocalBroadcastManager broadcastManager;
    private String question;
    public String paperId, practiceId;
    private LinearLayout nosuport_title, nosuport_img;
    private RelativeLayout uncertainty_linear;
    private ScrollView uncer_scroll;
    public TextView contentText;
    /**
     * Static, so the map outlives this fragment and is shared across instances. The key is a
     * parent orders; the value is that parent's sallList. A later instance with the same orders
     * replaces the entry.
     */
    public static Map<String, ArrayList<String>> bigMap = new HashMap<>();
    /**
     * Child orders, in the order initData meets them. The same list object is stored in bigMap, so
     * additions after a put are visible through the map as well.
     */
    private ArrayList<String> sallList = new ArrayList<>();
    private String startime;
    /**
     * Pieces of the stem text, joined in order once initData has read the title array. A "br" part
     * contributes a line break.
     */
    public List<String> textParts = new ArrayList<>();
    /**
     * Image URLs from the stem in document order. Click listeners look URLs up here by position,
     * so entries are only ever appended.
     */
    public final List<String> imageUrls = new ArrayList<>();
    /**
     * The parent question's type from setParams. initData's switch uses it to choose the label
     * shown before the stem text.
     */
    private String unType;
    /**
     * Raw JSON of every child seen so far. initData appends to it and never clears it, so a second
     * initData run on the same instance would add the same children again.
     */
    public final ArrayList<String> itemJsons = new ArrayList<>();
    /**
     * Handles page jumps, background themes and stem text size. Actions registered in initView but
     * matched by no branch below do nothing.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.leyikao.jumpbignext")) {
                // The extra is an absolute page index; when it is missing, the pager goes to the
                // first page.
                int index = intent.getIntExtra("index", 0);
                jumpToPage(index);
            } else if (intent.getAction().equals("com.leyikao.jumpchildnext")) {
                jumpToNext();
            } else if (intent.getAction().equals("com.leyikao.night")) {
                // getResources() needs the fragment attached to its host, so the colour lookup
                // only runs while isAdded() is true.
                if (isAdded()) {
                    uncertainty_linear.setBackgroundColor(getResources().getColor(R.color.them_back));
                }
            } else if (intent.getAction().equals("com.leyikao.day")) {
                // Color.WHITE is a constant, so no resources are read and no attachment check is
                // needed here.
                uncertainty_linear.setBackgroundColor(Color.WHITE);
            } else if (intent.getAction().equals("com.leyikao.eye")) {
                if (isAdded()) {
                    uncertainty_linear.setBackgroundColor(getResources().getColor(R.color.eye));
                }
            } else if (intent.getAction().equals("com.leyikao.small")) {
                // These three sizes are in sp, the unit of TextView.setTextSize(float).
                // contentText is only created in initData, so these branches need initData to have
                // run first.
                contentText.setTextSize(14);
            } else if (intent.getAction().equals("com.leyikao.in")) {
                contentText.setTextSize(16);
            } else if (intent.getAction().equals("com.leyikao.big")) {
                contentText.setTextSize(20);
            }

        }
    };

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uncertainty;

    }

    /**
     * Scans value for the first entry whose orders matches and builds the stem from its title
     * array. It then turns each item_list child into a pager page, and finally shows the labelled
     * stem text and attaches the adapter. It needs setParams for value, orders and unType, and
     * initView for the container views.
     */
    @Override
    public void initData() {

        list = new ArrayList<>();
        for (int i = 0; i < value.size(); i++) {
            try {
                // A JSONException raised anywhere in this entry is caught below. The entry is then
                // skipped and the scan moves on to the next one.
                JSONObject object = new JSONObject(String.valueOf(value.get(i)));
                String order = object.getString("orders");
                String type = object.getString("type");
                if (order.equals(orders)) {
                    JSONArray array = object.getJSONArray("title");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject titleObj = (JSONObject) array.get(j);
                        TitleBeans titleBeans1 = JSON.parseObject(titleObj.toString(), TitleBeans.class);
                        TitleBeans titleBeans = JSON.parseObject(titleObj.toString(), TitleBeans.class);
                        // Each title part adds at most one text piece: a line break for type "br",
                        // otherwise its content when present. A part with "src" also gets an image
                        // below, whether or not it produced text.
                        if (titleBeans.getType().equals("br")) {
                            textParts.add("\r\n");
                        } else if (titleObj.has("content")) {
                            textParts.add(titleBeans.getContent());
                        }

                        if (titleObj.has("src")) {
                            ImgBeans imgBeans = JSON.parseObject(titleObj.toString(), ImgBeans.class);

                            imageUrls.add(imgBeans.getSrc());
                            ImageView iv = new ImageView(getContext());
                            // The JSON width and height go straight into LayoutParams, so they are
                            // taken as pixels.
                            iv.setLayoutParams(new LinearLayout.LayoutParams(imgBeans.getWidth(), imgBeans.getHeight()));
                            // Both branches load the URL that was just appended. With one URL,
                            // index 0 is the last one; with more, size()-1 is.
                            if (imageUrls.size() > 1) {
                                Glide.with(getContext()).load(imageUrls.get(imageUrls.size() - 1)).into(iv);
                            } else {
                                Glide.with(getContext()).load(imageUrls.get(0)).into(iv);
                            }
                            nosuport_img.addView(iv);
                            // Each image gets its own enlarge dialog, holding a PhotoView from
                            // R.layout.big_img.
                            View layout = LayoutInflater.from(getContext()).inflate(R.layout.big_img, null);
                            PhotoView photoView = layout.findViewById(R.id.big_imgs);
                            Dialog dialog = new AlertDialog.Builder(getContext()).setView(layout).create();
                            // This only preloads the dialog. The click handler below loads its own
                            // URL again before showing the dialog.
                            if (imageUrls.size() > 1) {
                                Glide.with(getContext()).load(imageUrls.get(1)).into(photoView);
                            } else {
                                Glide.with(getContext()).load(imageUrls.get(0)).into(photoView);
                            }
                            // Each pass replaces the previous listener on the same view, so only
                            // the one from the last pass stays. It holds finalK = imageUrls.size()
                            // - 1, which is the image just added. For the third image, k runs 0,
                            // 1, 2, and the listener for index 2 stays.
                            for (int k = 0; k < imageUrls.size(); k++) {
                                int finalK = k;
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Glide.with(getContext()).load(imageUrls.get(finalK)).into(photoView);
                                        dialog.show();
                                        // Each time the dialog is shown, its window is given a
                                        // black background and stretched to fill the screen.
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));//设置window背景
                                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置大小
                                    }


                                });
                            }
                            // Tapping the enlarged image closes the dialog.
                            photoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                        }

                    }

                    // getJSONObject throws if "item_list" is missing. The catch then skips the
                    // break below, so later entries with the same orders are still searched, and
                    // title parts already added to textParts and nosuport_img stay.
                    JSONObject jsonObject = object.getJSONObject("item_list");
                    for (Iterator iter = jsonObject.keys(); iter.hasNext(); ) {
                        String key = (String) iter.next();
                        TextUtils.isEmpty(key);
                    }
                    // Collects the JSON of this parent's children as they are read. measure,
                    // multiple and nosuport receive this same list object while later iterations
                    // keep adding to it.
                    ArrayList<String> keyList = new ArrayList<>();

                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        // Each child's JSON goes into both the per-parent keyList and the field
                        // itemJsons. TestFragment pages receive itemJsons under "values".
                        keyList.add(jsonObject.getString(key));
                        itemJsons.add(jsonObject.getString(key));


                        // The same child JSON is parsed twice. ItemListBeans supplies the text
                        // fields; QuestionImgBeans supplies the option image data that option()
                        // reads.
                        ItemListBeans itemListBeans = JSON.parseObject(jsonObject.getString(key), ItemListBeans.class);
                        QuestionImgBeans questionImgBeans = JSON.parseObject(jsonObject.getString(key), QuestionImgBeans.class);


                        // For children with orders 1, 2 and 3 under parent orders "5", bigMap ends
                        // up mapping "5" to ["1", "2", "3"]. Putting the same list on every pass
                        // keeps the entry current.
                        sallList.add(String.valueOf(itemListBeans.getOrders()));
                        bigMap.put(orders, sallList);
                        bigMap.toString();


                        // Child type decides the page: "1" builds a TestFragment inline, "3" goes
                        // to measure, "2" and "13" go to multiple, and any other type goes to
                        // nosuport. Pages are added in the order keys() returns them.
                        if (itemListBeans.getType().equals("1")) {
                            TestFragment fragment1 = new TestFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("index", index);
                            // With an empty title list, the bundle gets no "title" key at all.
                            if (itemListBeans.getTitle().size() != 0) {
                                String allTi = "";
                                ArrayList allTiList = new ArrayList();
                                String s = jsonObject.getString(key);
                                JSONObject objec = new JSONObject(s);

                                JSONArray arra = objec.getJSONArray("title");
                                // Every title part is expanded by QuestionUtils.getQuestionInfo,
                                // and the pieces are concatenated in order into one title string.
                                for (int i1 = 0; i1 < arra.length(); i1++) {
                                    JSONObject titleOb = (JSONObject) arra.get(i1);
                                    allTi = "" + String.valueOf(itemListBeans.getOrders())+
                                            QuestionUtils.getInstence().getQuestionInfo(titleOb);
                                    allTiList.addAll(QuestionUtils.getInstence().getQuestionInfo(titleOb));
                                }
                                String title1 = "";
                                for (int i2 = 0; i2 < allTiList.size(); i2++) {
                                    title1 = title1 + (String) allTiList.get(i2);
                                }
                                bundle.putString("title", title1);

                            }
                            bundle.putString("orders", String.valueOf(itemListBeans.getOrders()));
                            // Fills the itemX, itemXimg and imgXBean keys for each option letter
                            // that has content. It runs before setParams so that the fragment
                            // receives those keys.
                            option(object, jsonObject.getString(key), itemListBeans, questionImgBeans, bundle);

                            bundle.putString("answer", itemListBeans.getAnswer());
                            if (itemListBeans.getAnalysis().size() != 0) {
                                bundle.putString("analysis", itemListBeans.getAnalysis().get(0).getContent());
                            }
                            bundle.putString("rich_analysis", itemListBeans.getRich_analysis());
                            bundle.putString("rich_analysis_file", itemListBeans.getRich_analysis_file());
                            // Under "values" this child gets itemJsons, meaning every child JSON
                            // collected up to this point.
                            bundle.putStringArrayList("values", itemJsons);
                            bundle.putString("type", itemListBeans.getType());
                            bundle.putString("id", itemListBeans.getId());
                            bundle.putString("question", question);
                            bundle.putString("paper_id", paperId);
                            bundle.putString("practice_id", practiceId);
                            fragment1.setParams(bundle);
                            list.add(fragment1);
                        } else if (itemListBeans.getType().equals("3")) {

                            // keyList holds the children up to and including this one when the
                            // call is made.
                            measure(itemListBeans, keyList, jsonObject.getString(key));
                        } else if (itemListBeans.getType().equals("2")) {

                            multiple(itemListBeans, keyList, jsonObject.getString(key));
                        } else if (itemListBeans.getType().equals("13")) {

                            multiple(itemListBeans, keyList, jsonObject.getString(key));
                        } else {

                            nosuport(itemListBeans, keyList);
                        }


                    }
                    // only the first entry with matching orders is used
                    break;
                }

            } catch (JSONException e) {
                // Only JSON errors are caught here. Any other exception from the loop body, such
                // as a failed Glide or bean call, leaves initData.
                e.printStackTrace();

            }
        }
        // Joins the stem pieces in order. If no entry matched, the text is empty.
        String text = "";
        for (int i = 0; i < textParts.size(); i++) {
            text += textParts.get(i);
        }
        // contentText is created only here. The broadcast text-size branches change this view,
        // starting from 16 sp.
        contentText = new TextView(getContext());
        contentText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentText.setTextColor(getResources().getColor(R.color.them_zi));
        contentText.setTextSize(16);

        // unType must be non-null, because a switch on a null String throws NullPointerException.
        // For any type other than 24, 25 or 8, contentText is added with no text.
        switch (unType) {
            case "24":
                contentText.setText(orders + ". (完型填空)" + text);
                break;
            case "25":
                contentText.setText(orders + ". (阅读理解)" + text);
                break;
            case "8":
                contentText.setText(orders + ". (不定项材料分析题)" + text);
                break;
        }
        nosuport_title.addView(contentText);
        // Children go through the child fragment manager, so their lifecycle is nested inside this
        // fragment.
        adapter = new TestAdapter(getChildFragmentManager(), list);
        uncertainty_viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        uncertainty_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                question.equals("3");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    public void initListener() {
        // Returning false leaves every touch unconsumed, so the ScrollView scrolls as usual.
        uncer_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    @Override
    public void initView(View view) {
        nosuport_title = view.findViewById(R.id.nosuport_title);
        nosuport_img = view.findViewById(R.id.nosuport_img);
        uncer_scroll = view.findViewById(R.id.uncer_scroll);
        uncertainty_linear = view.findViewById(R.id.uncertainty_linear);
        uncertainty_dry = view.findViewById(R.id.uncertainty_dry);
        uncertainty_viewpager = view.findViewById(R.id.uncertainty_viewpager);
        // The receiver is registered whenever the view is created. The matching unregister is in
        // onDestroyView.
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.leyikao.jumpchildnext");
        intentFilter.addAction("com.leyikao.jumpbignext");
        intentFilter.addAction("com.leyikao.day");
        intentFilter.addAction("com.leyikao.night");
        intentFilter.addAction("com.leyikao.eye");
        intentFilter.addAction("com.leyikao.small");
        intentFilter.addAction("com.leyikao.in");
        intentFilter.addAction("com.leyikao.big");
        // These two actions are delivered to the receiver, but no branch in onReceive handles
        // them.
        intentFilter.addAction("com.leyikao.remaining");
        intentFilter.addAction("com.leyikao.remainings");
        broadcastManager.registerReceiver(mMessageReceiver, intentFilter);
    }

    /**
     * Advances one page from the current one. jumpchildnext broadcasts use it to move to the next
     * sub-question.
     */
    public void jumpToNext() {
        int item = uncertainty_viewpager.getCurrentItem();
        uncertainty_viewpager.setCurrentItem(item + 1);
    }

    private void jumpToPage(int page) {
        // page is an absolute index taken from the jumpbignext broadcast.
        uncertainty_viewpager.setCurrentItem(page);
    }

    /**
     * For each letter a to f whose ItemListBeans list is non-empty, re-parses the child JSON and
     * joins every option piece from QuestionUtils.getOptionInfo. It stores the result as "itemX",
     * plus the first image's src as "itemXimg" and the first image bean as "imgXBean". The object
     * parameter is not read.
     */
    private void option(JSONObject object, String obj, ItemListBeans itemListBeans, QuestionImgBeans questionImgBeans, Bundle bundle) throws JSONException {

        // The check uses the text bean, but the img lines below read index 0 of QuestionImgBeans'
        // list for the same letter. That list must be non-empty too, otherwise get(0) throws.
        if (itemListBeans.getItem_a().size() != 0) {
            ArrayList allListA = new ArrayList();
            // A parse failure is only logged. The option string then holds whatever pieces were
            // collected before the failure, possibly none, and is still stored.
            try {
                JSONObject objectA = new JSONObject(obj);

                JSONArray arrayA = objectA.getJSONArray("item_a");
                for (int i = 0; i < arrayA.length(); i++) {
                    JSONObject titleObj = (JSONObject) arrayA.get(i);
                    allListA.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListA.size(); i++) {
                title1 = title1 + (String) allListA.get(i);
            }
            bundle.putString("itema", title1);
            bundle.putString("itemaimg", questionImgBeans.getItem_a().get(0).getSrc());
            // The cast needs the image bean to implement Serializable, otherwise it throws
            // ClassCastException.
            bundle.putSerializable("imgaBean", (Serializable) questionImgBeans.getItem_a().get(0));
        }
        if (itemListBeans.getItem_b().size() != 0) {
            ArrayList allListB = new ArrayList();
            try {
                JSONObject objectB = new JSONObject(obj);
                JSONArray arrayB = objectB.getJSONArray("item_b");
                for (int i = 0; i < arrayB.length(); i++) {
                    JSONObject titleObj = (JSONObject) arrayB.get(i);
                    allListB.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListB.size(); i++) {
                title1 = title1 + (String) allListB.get(i);
            }
            bundle.putString("itemb", title1);
            bundle.putString("itembimg", questionImgBeans.getItem_b().get(0).getSrc());

            bundle.putSerializable("imgbBean", (Serializable) questionImgBeans.getItem_b().get(0));
        }
        if (itemListBeans.getItem_c().size() != 0) {
            ArrayList allListC = new ArrayList();
            try {
                JSONObject objectC = new JSONObject(obj);
                JSONArray arrayC = objectC.getJSONArray("item_c");
                for (int i = 0; i < arrayC.length(); i++) {
                    JSONObject titleObj = (JSONObject) arrayC.get(i);
                    allListC.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListC.size(); i++) {
                title1 = title1 + (String) allListC.get(i);
            }
            bundle.putString("itemc", title1);
            bundle.putString("itemcimg", questionImgBeans.getItem_c().get(0).getSrc());
            bundle.putSerializable("imgcBean", (Serializable) questionImgBeans.getItem_c().get(0));
        }
        if (itemListBeans.getItem_d().size() != 0) {
            ArrayList allListD = new ArrayList();
            try {
                JSONObject objectD = new JSONObject(obj);
                JSONArray arrayD = objectD.getJSONArray("item_d");
                for (int i = 0; i < arrayD.length(); i++) {
                    JSONObject titleObj = (JSONObject) arrayD.get(i);
                    allListD.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListD.size(); i++) {
                title1 = title1 + (String) allListD.get(i);
            }
            bundle.putString("itemd", title1);
            bundle.putString("itemdimg", questionImgBeans.getItem_d().get(0).getSrc());
            bundle.putSerializable("imgdBean", (Serializable) questionImgBeans.getItem_d().get(0));
        }
        if (itemListBeans.getItem_e().size() != 0) {
            ArrayList allListE = new ArrayList();
            try {
                JSONObject objectE = new JSONObject(obj);
                JSONArray arrayE = objectE.getJSONArray("item_e");
                for (int i = 0; i < arrayE.length(); i++) {
                    JSONObject titleObj = (JSONObject) arrayE.get(i);
                    allListE.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListE.size(); i++) {
                title1 = title1 + (String) allListE.get(i);
            }
            bundle.putString("iteme", title1);
            bundle.putString("itemeimg", questionImgBeans.getItem_e().get(0).getSrc());
            bundle.putSerializable("imgeBean", (Serializable) questionImgBeans.getItem_e().get(0));
        }
        if (itemListBeans.getItem_f().size() != 0) {
            ArrayList allListF = new ArrayList();
            try {
                JSONObject objectF = new JSONObject(obj);
                JSONArray arrayF = objectF.getJSONArray("item_f");
                for (int i = 0; i < arrayF.length(); i++) {
                    JSONObject titleObj = (JSONObject) arrayF.get(i);
                    allListF.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListF.size(); i++) {
                title1 = title1 + (String) allListF.get(i);
            }
            bundle.putString("itemf", title1);
            bundle.putString("itemfimg", questionImgBeans.getItem_f().get(0).getSrc());
            bundle.putSerializable("imgfBean", (Serializable) questionImgBeans.getItem_f().get(0));
        }
    }

    /**
     * Builds an OptionFragment from only the first content piece of the title and of options a to
     * d; options e and f are not read. Every one of those five lists must be non-empty, because
     * get(0) throws IndexOutOfBoundsException on an empty list.
     */
    private void option(ItemListBeans itemListBeans) {
        OptionFragment optionFragment = new OptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", index);
        bundle.putString("title", itemListBeans.getTitle().get(0).getContent());
        bundle.putString("orders", String.valueOf(itemListBeans.getOrders()));
        bundle.putString("itema", itemListBeans.getItem_a().get(0).getContent());
        bundle.putString("itemb", itemListBeans.getItem_b().get(0).getContent());
        bundle.putString("itemc", itemListBeans.getItem_c().get(0).getContent());
        bundle.putString("itemd", itemListBeans.getItem_d().get(0).getContent());
        bundle.putString("answer", itemListBeans.getAnswer());
        if (itemListBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", itemListBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("type", itemListBeans.getType());
        bundle.putString("id", itemListBeans.getId());
        bundle.putString("question", question);
        optionFragment.setParams(bundle);
        list.add(optionFragment);
    }

    /**
     * Builds a MeasureFragment page for a type "3" child. The title is assembled like
     * TestFragment's, only options a and b are filled, and the parent's orders goes in as "ceshi".
     * value is the parent's keyList.
     */
    private void measure(ItemListBeans itemListBeans, ArrayList<String> value, String s) {
        MeasureFragment measureFragment = new MeasureFragment();
        Bundle bundle = new Bundle();
        ArrayList allList = new ArrayList();
        // trueTitle stays null if the title parse fails, and that null is what the child receives
        // as "question".
        String trueTitle = null;
        String allTi = "";
        try {
            JSONObject object1 = new JSONObject(s);
            JSONArray array = object1.getJSONArray("title");
            for (int i = 0; i < array.length(); i++) {
                JSONObject titleObj = (JSONObject) array.get(i);
                allTi = "" +String.valueOf(itemListBeans.getOrders()) + QuestionUtils.getInstence().getQuestionInfo(titleObj);
                allList.addAll(QuestionUtils.getInstence().getQuestionInfo(titleObj));

            }
            String title1 = "";
            for (int i = 0; i < allList.size(); i++) {
                title1 = title1 + (String) allList.get(i);
            }
            bundle.putString("title", title1);
            trueTitle = title1;
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback takes only the first title part. An empty title list throws
            // IndexOutOfBoundsException here, which is not caught.
            bundle.putString("title", itemListBeans.getTitle().get(0).getContent());

        }
        bundle.putString("orders", String.valueOf(itemListBeans.getOrders()));

        // Only options a and b are read for this type. The same join as in option() is used,
        // without image keys.
        if (itemListBeans.getItem_a().size() != 0) {
            ArrayList allListA = new ArrayList();
            try {
                JSONObject object2 = new JSONObject(s);
                JSONArray array = object2.getJSONArray("item_a");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    allListA.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListA.size(); i++) {
                title1 = title1 + (String) allListA.get(i);
            }
            bundle.putString("itema", title1);
        }
        if (itemListBeans.getItem_b().size() != 0) {
            ArrayList allListB = new ArrayList();
            try {
                JSONObject object2 = new JSONObject(s);
                JSONArray array = object2.getJSONArray("item_b");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    allListB.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListB.size(); i++) {
                title1 = title1 + (String) allListB.get(i);
            }
            bundle.putString("itemb", title1);
        }

        bundle.putString("answer", itemListBeans.getAnswer());
        if (itemListBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", itemListBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", itemListBeans.getRich_analysis());
        bundle.putString("rich_analysis_file", itemListBeans.getRich_analysis_file());
        bundle.putString("type", itemListBeans.getType());
        bundle.putString("id", itemListBeans.getId());
        bundle.putString("index", index);
        bundle.putString("ceshi", orders);
        // Unlike the other builders, "question" here is the assembled child title, not the
        // parent's question field.
        bundle.putString("question", trueTitle);
        bundle.putString("paper_id", paperId); //试卷id
        bundle.putString("practice_id", practiceId);//练习id
        bundle.putStringArrayList("value", value);
        measureFragment.setParams(bundle);
        list.add(measureFragment);
    }


    //选择
    private void multiple(ItemListBeans itemListBeans, ArrayList<String> value, String object1) {
        // Builds a MultipleFragment page for type "2" and "13" children. It fills the title,
        // options a to f, and the whole analysis text rather than only its first piece.
        MultipleFragment multipleFragment = new MultipleFragment();
        Bundle bundle = new Bundle();
        String allTi = "";
        // The inner catch falls back to the first title part. The outer try and the fallback's own
        // try make sure a failure in either path only leaves "title" unset.
        try {
            ArrayList allList = new ArrayList();
            try {
                JSONObject object2 = new JSONObject(object1);
                JSONArray array = object2.getJSONArray("title");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    allTi = "" +String.valueOf(itemListBeans.getOrders())+ QuestionUtils.getInstence().getQuestionInfo(titleObj);
                    allList.addAll(QuestionUtils.getInstence().getQuestionInfo(titleObj));
                }
                String title1 = "";
                for (int i = 0; i < allList.size(); i++) {
                    title1 = title1 + (String) allList.get(i);
                }
                bundle.putString("title", title1);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    bundle.putString("title", itemListBeans.getTitle().get(0).getContent());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("orders", String.valueOf(itemListBeans.getOrders()));

        // Options a to f follow the join used in option(). Letters whose list is empty get no key,
        // so a four-option child only gets itema to itemd.
        if (itemListBeans.getItem_a().size() != 0) { //获取单选内容
            ArrayList allListA = new ArrayList();
            try {
                JSONObject object2 = new JSONObject(object1);
                JSONArray array = object2.getJSONArray("item_a");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    allListA.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListA.size(); i++) {
                title1 = title1 + (String) allListA.get(i);
            }
            bundle.putString("itema", title1);
        }
        if (itemListBeans.getItem_b().size() != 0) {

            ArrayList allListB = new ArrayList();
            try {
                JSONObject object2 = new JSONObject(object1);
                JSONArray array = object2.getJSONArray("item_b");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    allListB.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListB.size(); i++) {
                title1 = title1 + (String) allListB.get(i);
            }
            bundle.putString("itemb", title1);
        }
        if (itemListBeans.getItem_c().size() != 0) {
            ArrayList allListC = new ArrayList();
            try {
                JSONObject object2 = new JSONObject(object1);
                JSONArray array = object2.getJSONArray("item_c");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    allListC.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListC.size(); i++) {
                title1 = title1 + (String) allListC.get(i);
            }
            bundle.putString("itemc", title1);
        }

        if (itemListBeans.getItem_d().size() != 0) {
            ArrayList allListD = new ArrayList();
            try {
                JSONObject object2 = new JSONObject(object1);
                JSONArray array = object2.getJSONArray("item_d");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    allListD.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListD.size(); i++) {
                title1 = title1 + (String) allListD.get(i);
            }
            bundle.putString("itemd", title1);
        }
        if (itemListBeans.getItem_e().size() != 0) {
            ArrayList allListE = new ArrayList();
            try {
                JSONObject object2 = new JSONObject(object1);
                JSONArray array = object2.getJSONArray("item_e");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    allListE.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListE.size(); i++) {
                title1 = title1 + (String) allListE.get(i);
            }
            bundle.putString("iteme", title1);
        }
        if (itemListBeans.getItem_f().size() != 0) {
            ArrayList allListF = new ArrayList();
            try {
                JSONObject object2 = new JSONObject(object1);
                JSONArray array = object2.getJSONArray("item_f");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject titleObj = (JSONObject) array.get(i);
                    allListF.addAll(QuestionUtils.getInstence().getOptionInfo(titleObj));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title1 = "";
            for (int i = 0; i < allListF.size(); i++) {
                title1 = title1 + (String) allListF.get(i);
            }
            bundle.putString("itemf", title1);
        }

        bundle.putString("answer", itemListBeans.getAnswer());
        // Joins all analysis pieces. A null content is concatenated as the text "null", and the
        // replace below removes it: contents "A" and null give "Anull", then "A". Any literal
        // "null" in the real text is removed as well.
        if (itemListBeans.getAnalysis().size() != 0) {
            ArrayList analysisList = new ArrayList();
            for (int i = 0; i < itemListBeans.getAnalysis().size(); i++) {
                analysisList.add(itemListBeans.getAnalysis().get(i).getContent());
            }
            String itema = "";
            for (int i = 0; i < analysisList.size(); i++) {
                itema = itema + (String) analysisList.get(i);


            }
            bundle.putString("analysis", itema.replace("null", ""));
        }
        bundle.putString("rich_analysis", itemListBeans.getRich_analysis());
        bundle.putString("rich_analysis_file", itemListBeans.getRich_analysis_file());
        bundle.putString("type", itemListBeans.getType());
        bundle.putString("id", itemListBeans.getId());
        bundle.putString("index", index);
        bundle.putString("ceshi", orders);
        // The parent's question argument is passed here, as in TestFragment and nosuport.
        bundle.putString("question", question);
        bundle.putString("paper_id", paperId); //试卷id
        bundle.putString("practice_id", practiceId);//练习id
        bundle.putStringArrayList("value", value);
        multipleFragment.setParams(bundle);
        list.add(multipleFragment);
    }

    /**
     * Fallback page for child types this fragment has no dedicated screen for. It passes title,
     * analysis and answer text but no id, paper_id or practice_id.
     */
    private void nosuport(ItemListBeans itemListBeans, ArrayList<String> value) {
        NoSuportFragment noSuportFragment = new NoSuportFragment();
        Bundle bundle = new Bundle();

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
        // index is fixed to "1" for this page instead of the parent's index.
        bundle.putString("index", "1");
        bundle.putString("question", question);
        bundle.putStringArrayList("value", value);
        noSuportFragment.setParams(bundle);
        list.add(noSuportFragment);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        // The receiver is registered in initView, so it is unregistered with the view; a recreated
        // view registers it once again.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * Copies the caller's arguments into fields. It has to run before initData, which dereferences
     * value and unType without null checks.
     */
    @Override
    public void setParams(Bundle bundle) {
        super.setParams(bundle);
        title = bundle.getString("title");
        orders = bundle.getString("orders");
        item_list = bundle.getString("item_list");
        // The JSON list that initData scans for the entry matching orders.
        value = bundle.getStringArrayList("value");
        questionlist = (QuestionListItemBeans) bundle.getSerializable("questionlist");
        index = bundle.getString("index");
        question = bundle.getString("question");
        paperId = bundle.getString("paper_id"); //试卷id
        practiceId = bundle.getString("practice_id");//练习id
        startime = bundle.getString("startime");
        // The bundle's "type" key becomes unType, which selects the stem label in initData.
        unType = bundle.getString("type");


    }
}
