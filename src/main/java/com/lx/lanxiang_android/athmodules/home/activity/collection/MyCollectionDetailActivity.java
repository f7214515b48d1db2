/*
 * Shows the favourited questions of one list as swipeable pages, one fragment per question, and
 * lets the user unfavourite or re-favourite the page on screen. data() fetches a batch for the
 * current page number and order cursor. It keeps each entry's raw JSON in questionJsons and
 * appends a matching fragment to list, so an entry's index is its pager position. The pager
 * listener asks for the next batch when the user drags past the last loaded page. getQuestionId
 * copies fav_id, olsid and questionid from the entry at a position, and the checkbox handler and
 * collection() send those shared fields to the server.
 */
package com.lx.lanxiang_android.athmodules.home.activity.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.activity.collection.fragment.UncertainFragment;
import com.lx.lanxiang_android.athmodules.home.beans.CollectionDataBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionImgBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListItemBeans;
import com.lx.lanxiang_android.athmodules.home.fragment.JudgMultFragment;
import com.lx.lanxiang_android.athmodules.home.fragment.JudgmentFragment;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.beans.GetVerification;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;
import com.lx.lanxiang_android.other.modeltest.fragment.NoSuportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick tells the favourite checkbox and the back button apart
 * by view id.
 */
public class MyCollectionDetailActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "MyCollectionDetailActivity";

    private ViewPager collection_detail_viewpage;
    public OptionAdapter adapter;
    /**
     * Fragments shown by the pager, in load order; each batch only appends to it, and the adapter
     * is notified after each batch.
     */
    private List<Fragment> list;
    private CheckBox collection_detail_collection;
    private RelativeLayout collection_detail_back;
    private SPUtils spUtils;

    /**
     * Id of the favourites list, taken from the launching intent and sent as list_id with every
     * fetch.
     */
    private String id;
    /**
     * Total number of favourites from the intent's count extra, 0 when that extra is missing or
     * empty; once list holds this many pages, onPageScrolled stops starting fetches.
     */
    private int allSize;
    private String count;
    private DialogUtils dialogUtils;

    /**
     * Favourite id of the question on screen; data() and getQuestionId set it from the entry JSON,
     * collection() replaces it after a re-add, and the removal request sends it.
     */
    private String fav_id;
    private String stat;
    /**
     * Static, so its contents outlive this activity instance; every entry parsed by data() appends
     * its question id.
     */
    public static ArrayList<String> idList = new ArrayList<>();

    /**
     * Taken from the current entry's olsid key and sent by collection(); an entry without that key
     * leaves the earlier value in place.
     */
    private String olsid;

    /**
     * Raw JSON of every loaded entry in arrival order, so index i holds the data behind pager
     * position i; getQuestionId reads it and collection() rewrites one entry's fav_id in place.
     */
    public final ArrayList<String> questionJsons = new ArrayList<>();

    /**
     * 题目id
     */
    private String questionid;

    /**
     * Favourite ids the screen treats as still favourited. data() adds ids only for entries whose
     * item_list is not an object, a removal drops one occurrence and a re-add appends the new id;
     * getQuestionId checks the box when the current fav_id is in it.
     */
    private List<String> favlist = new ArrayList<>();

    /**
     * Page number sent with each fetch, starting at 0; raised before a follow-up fetch and lowered
     * again by a failed one.
     */
    private int page = 0;
    /**
     * True while the selected position is the last fragment in list.
     */
    private boolean isLastPage = false;
    /**
     * True while the user's finger is dragging the pager.
     */
    private boolean isDragPage = false;
    /**
     * Load trigger: cleared when a fetch starts or when all allSize pages are loaded, and set
     * again when a fetch answers.
     */
    private boolean canJumpPage = true;
    private boolean firstPage = true;
    /**
     * Order cursor sent with each fetch: 0 for the first, then the orders value of the last entry
     * in the previous batch.
     */
    private int lastorder = 0;
    private boolean left = false;
    /**
     * Pager position to move to once a follow-up batch arrives: one past the position the
     * overscroll began on, which is the first new page. Example: with 10 pages loaded and the user
     * on position 9, flag becomes 10.
     */
    private int flag = 0;

    @Override
    public int getViewId() {
        // Layout that holds the pager, the favourite checkbox and the back button looked up in
        // initView.
        return R.layout.activity_collection_detail;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        count = intent.getStringExtra("count");
        // A missing or empty count skips parsing and leaves allSize at 0.
        if (!TextUtils.isEmpty(count)){
            allSize = Integer.parseInt(count);
        }

        list = new ArrayList<>();
        // list is handed to the adapter here and afterwards only appended to, with
        // notifyDataSetChanged called after each batch.
        adapter = new OptionAdapter(getSupportFragmentManager(), list);
        collection_detail_viewpage.setAdapter(adapter);
        try {
            // Keeps up to allSize pages alive on each side of the current one, so pages already
            // built are not torn down while swiping; ViewPager raises any value below 1 to 1,
            // which covers allSize 0.
            collection_detail_viewpage.setOffscreenPageLimit(allSize);
        } catch (Exception e) {
        }

        // Created before data() because data() shows this dialog straight away.
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        // First fetch, sent with page 0 and lastorder 0.
        data();

    }

    @Override
    public void initListener() {
        collection_detail_collection.setOnClickListener(this);
        collection_detail_back.setOnClickListener(this);
    }



    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // initData calls setAdapter on the pager found here, so these lookups must run before it.
        collection_detail_viewpage = findViewById(R.id.collection_detail_viewpage);
        collection_detail_collection = findViewById(R.id.collection_detail_collection);
        collection_detail_back = findViewById(R.id.collection_detail_back);
    }

    @Override
    public void loadData() {
        List<String> list = new ArrayList<>();
        // Drives paging: the listener tracks whether the last page is selected and whether a drag
        // is under way, and starts the next fetch when both hold.
        collection_detail_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Checked on every scroll callback, so once every favourite is loaded this also
                // overrides the re-arming done when a fetch answers, and no further fetch starts.
                if (MyCollectionDetailActivity.this.list.size() == allSize){
                    canJumpPage = false;
                }
                // 在最后一页继续拖动时加载下一页
                if (isLastPage && isDragPage) {

                    // An offset of zero in onPageScrolled means the pager has settled exactly on
                    // position i while being dragged. That is treated as an overscroll on the last
                    // page. canJumpPage is cleared before data() runs, and only the answer to
                    // data() sets it back to true, so repeated scroll callbacks cannot start
                    // duplicate loads.
                    if (i1 == 0 && canJumpPage) {
                        canJumpPage = false;
                        page++;
                        flag = i+1;
                        data();
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Recomputed on each selection because list grows after a load, so a page that was
                // last can stop being last.
                isLastPage = (i == MyCollectionDetailActivity.this.list.size() - 1);
                // Moves fav_id, olsid and questionid to the selected entry and, for entries whose
                // item_list is not an object, syncs the checkbox with favlist.
                getQuestionId(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING.
                isDragPage = i == 1;
                // When the pager settles (state 0, SCROLL_STATE_IDLE), the adapter is refreshed so
                // pages appended during the scroll are picked up.
                if (i == 0){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_detail_collection:
                // A tap that checks the box adds the current question back; one that unchecks it
                // removes the favourite.
                if (collection_detail_collection.isChecked()) {
                    collection(questionid);
                    break;
                }
                // Removal of the current fav_id; user_id, token and fav_id, listed in that order
                // in sorts, feed PhoneInfo.getSign, and the result travels with the request.
                TreeMap<String, String> treeMap = new TreeMap<>();
                treeMap.put("user_id", spUtils.getUserID());
                treeMap.put("token", spUtils.getUserToken());
                treeMap.put("fav_id", fav_id);

                String[] sorts = new String[]{"user_id", "token", "fav_id"};
                String allSign = PhoneInfo.getSign(sorts, treeMap);
                Obtain.removeFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), fav_id, allSign, new NewUrlCallback() {
                    @Override
                    public void success(String json) {
                        // Only status 0 shows the toast; the favlist update below runs whatever
                        // the status.
                        GetVerification getVerification = JSON.parseObject(json, GetVerification.class);
                        if (getVerification.getStatus() == 0) {
                            Toast.makeText(MyCollectionDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        }
                        // List.remove(Object) drops only the first matching entry, so an id
                        // present twice stays in favlist once.
                        favlist.remove(fav_id);
                        // After a removal, this replaces the checkbox click listener with one that
                        // still hands each click to onClick, so a click that checks the box adds
                        // the current question back and one that unchecks it removes it.
                        if (!collection_detail_collection.isChecked()) {
                            collection_detail_collection.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyCollectionDetailActivity.this.onClick(v);
                                }
                            });
                        }
                    }

                    @Override
                    public void error(int status, String msg) {

                    }
                });
                break;
            case R.id.collection_detail_back:
                finish();
                break;
        }
    }

    /**
     * 获取收藏的题目
     */
    private void data() {
        // The dialog stays open until the request answers, with a batch or a failure.
        dialogUtils.show();
        // The fetch is signed over user_id, token and list_id only; page and lastorder are sent
        // but take no part in the signature.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("list_id", id);

        String[] sorts = new String[]{"user_id", "token", "list_id"};
        String allSign = PhoneInfo.getSign(sorts, treeMap);
        Obtain.getFavQuestions(spUtils.getUserID(), spUtils.getUserToken(), id, allSign, String.valueOf(page),String.valueOf(lastorder), new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    // Expects a data object whose values are entry JSON strings; getJSONObject
                    // throws JSONException when data is absent or not an object, and the catch
                    // below then skips the whole batch.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    ArrayList<String> jsonArrayString = new ArrayList<>();
                    // Keys are walked in the order keys() yields them; each entry goes both into
                    // questionJsons, for lookup by position, and into this batch-local list.
                    Iterator<String> iterator = dataObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        questionJsons.add(dataObject.getString(key));
                        jsonArrayString.add(dataObject.getString(key));
                    }

                    for (int i = 0; i < jsonArrayString.size(); i++) {
                        JSONObject jsonObject1 = new JSONObject(jsonArrayString.get(i));
                        // get throws JSONException when item_list is absent, which ends parsing of
                        // the rest of this batch; entries already handled keep their fragments.
                        Object itemList = jsonObject1.get("item_list");
                        // An object-valued item_list marks an entry shown by UncertainFragment;
                        // every other entry is dispatched on its type in the else branch.
                        if (itemList instanceof JSONObject){
                            JSONObject itemList1 = (JSONObject) itemList;


                            QuestionListItemBeans questionListItemBeans = JSON.parseObject(jsonArrayString.get(i),QuestionListItemBeans.class);

                            // Receives this batch's JSON strings rather than the accumulated
                            // questionJsons.
                            uncertaintytest(questionListItemBeans,jsonArrayString);
                            CollectionDataBeans collectionDataBeans = JSON.parseObject(jsonArrayString.get(i), CollectionDataBeans.class);

                            // After the loop, questionid, fav_id and olsid hold the values of the
                            // last entry parsed; getQuestionId resets them for page 0 or when a
                            // page is selected.
                            idList.add(questionListItemBeans.getId());
                            questionid = questionListItemBeans.getId();

                            if (jsonObject1.has("fav_id")){
                                fav_id = jsonObject1.getString("fav_id");

                            }
                            if (jsonObject1.has("olsid")){
                                olsid = jsonObject1.getString("olsid");
                            }
                        }else {
                            if (jsonObject1.has("fav_id")){
                                fav_id = jsonObject1.getString("fav_id");

                            }
                            // Only entries in this branch feed favlist, which is why getQuestionId
                            // syncs the checkbox for them alone.
                            favlist.add(fav_id);
                            if (jsonObject1.has("olsid")){
                                olsid = jsonObject1.getString("olsid");
                            }
                            CollectionDataBeans collectionDataBeans = JSON.parseObject(jsonArrayString.get(i), CollectionDataBeans.class);
                            QuestionImgBeans questionImgBeans = JSON.parseObject(jsonArrayString.get(i), QuestionImgBeans.class);

                            questionid = collectionDataBeans.getId();
                            idList.add(collectionDataBeans.getId());

                            // Type codes: "2" or "13" go to JudgMultFragment through multiple(),
                            // "1" or "3" to JudgmentFragment through multipletest(), and any other
                            // code to NoSuportFragment. Example: an entry with type "13" is built
                            // by multiple().
                            if (collectionDataBeans.getType().equals("2") || collectionDataBeans.getType().equals("13")) {
                                multiple(collectionDataBeans, questionImgBeans, jsonArrayString.get(i));
                            } else if (collectionDataBeans.getType().equals("1") || (collectionDataBeans.getType().equals("3"))) {
                                multipletest(collectionDataBeans, questionImgBeans, jsonArrayString.get(i));
                            } else {
                                nosuport(collectionDataBeans, questionImgBeans);
                            }
                        }

                    }

                    // The "orders" value of the last entry in this batch becomes the cursor sent
                    // with the next request. An empty "data" object (no favourites left) keeps the
                    // cursor as it was.
                    if (!jsonArrayString.isEmpty()) {
                        JSONObject jsonObject1 = new JSONObject(jsonArrayString.get(jsonArrayString.size() -1));
                        // getString throws JSONException when the last entry has no orders key;
                        // the catch below then leaves lastorder unchanged.
                        String orders = jsonObject1.getString("orders");
                        lastorder = Integer.parseInt(orders);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even when parsing stopped part-way, so fragments added before the failure
                // still appear.
                adapter.notifyDataSetChanged();
                // For later pages, the pager moves to the saved flag position. For the first page,
                // the favourite state is set up for position 0, if there is one, since
                // onPageSelected does not fire for the initial page.
                if (page > 0){
                    // Smooth-scrolls to the first position of the new batch; when that differs
                    // from the current position, onPageSelected refreshes the shared ids.
                    collection_detail_viewpage.setCurrentItem(flag,true);
                }
                if (page == 0 && !questionJsons.isEmpty()) {
                    getQuestionId(0);
                }
                canJumpPage = true;
                if (dialogUtils.isShowing()) {
                    dialogUtils.dismiss();
                }

            }

            @Override
            public void error(int status, String msg) {
                // A failed batch takes its page back and re-arms the load trigger, so the batch
                // can be asked for again.
                if (page > 0) {
                    page--;
                }
                canJumpPage = true;
                if (dialogUtils.isShowing()) {
                    dialogUtils.dismiss();
                }
            }
        });
    }

    /**
     * 根据位置更新当前题目的收藏信息
     */
    private void getQuestionId(int position) {
        try {
            // position must index a loaded entry; onPageSelected and the page-0 case in data()
            // only pass positions that exist in questionJsons.
            JSONObject jsonObject = new JSONObject(questionJsons.get(position));

            Object itemList = jsonObject.get("item_list");
            // For entries with an object item_list only the shared ids are refreshed; the checkbox
            // is left as it was.
            if (itemList instanceof JSONObject) {
                JSONObject itemList1 = (JSONObject) itemList;

                if (jsonObject.has("fav_id")) {
                    fav_id = jsonObject.getString("fav_id");
                }
                if (jsonObject.has("olsid")) {
                    olsid = jsonObject.getString("olsid");
                }
                QuestionListItemBeans questionListItemBeans = JSON.parseObject(questionJsons.get(position), QuestionListItemBeans.class);
                questionid = questionListItemBeans.getId();
            } else {
                // An entry without fav_id leaves both the previous fav_id and the checkbox
                // unchanged.
                if (jsonObject.has("fav_id")) {
                    fav_id = jsonObject.getString("fav_id");
                    // A frequency of at least 1 is a membership test. Example: with favlist
                    // ["7","9"] and fav_id "9" the box is checked; after "9" is removed, returning
                    // to this page unchecks it.
                    if (Collections.frequency(favlist, fav_id) >= 1) {
                        collection_detail_collection.setChecked(true);
                    } else {
                        collection_detail_collection.setChecked(false);
                    }
                }
                if (jsonObject.has("olsid")) {
                    olsid = jsonObject.getString("olsid");
                }

                // Parsed as QuestionListBeans here, while data() used CollectionDataBeans for the
                // same entries; only the id is read.
                QuestionListBeans questionListBeans = JSON.parseObject(questionJsons.get(position), QuestionListBeans.class);
                questionid = questionListBeans.getId();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an UncertainFragment for an entry whose item_list is an object. Title parts are
     * joined in order: "br" becomes a newline, "txt" its content and "img" an img tag sized from
     * the part, or 50 wide and 30 high when its width or height is 0. Example: parts txt "Q", br,
     * then img with src x and size 0 give "Q\n<img src=\"x\" height=\"30\" width=\"50\">". The
     * fragment receives index "2", the bean itself and the batch's JSON strings, then joins list.
     */
    private void uncertaintytest(QuestionListItemBeans questionListBeans,ArrayList<String> jsonArrayString) {
        List<String> strings = new ArrayList<>();
        for (int k = 0; k < questionListBeans.getTitle().size(); k++) {
            if ("br".equals(questionListBeans.getTitle().get(k).getType())) {
                strings.add("\n");
            }
            if ("txt".equals(questionListBeans.getTitle().get(k).getType())) {
                strings.add(questionListBeans.getTitle().get(k).getContent());
            }
            if ("img".equals(questionListBeans.getTitle().get(k).getType())) {
                String s = "[" + questionListBeans.getTitle().get(k).getSrc() + "]";
                s = s.replace("[", "\"");
                if (questionListBeans.getTitle().get(k).getWidth() != 0 && questionListBeans.getTitle().get(k).getHeight() != 0) {
                    strings.add("<img src=\"" + questionListBeans.getTitle().get(k).getSrc() + "\" " +
                            "height=\"" + questionListBeans.getTitle().get(k).getHeight() + "\" width=\"" + questionListBeans.getTitle().get(k).getWidth() + "\">");
                } else {
                    strings.add("<img src=\"" + questionListBeans.getTitle().get(k).getSrc() + "\" " +
                            "height=\"" + 30 + "\" width=\"" + 50 + "\">");
                }

            }
        }

        String titare = "";
        for (int s = 0; s < strings.size(); s++) {
            titare += strings.get(s);
        }


        UncertainFragment uncertainFragment = new UncertainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", "2");
        bundle.putString("title", titare);
        bundle.putString("orders", String.valueOf(questionListBeans.getOrders()));
        bundle.putSerializable("questionlist", questionListBeans);
        bundle.putString("type", questionListBeans.getType());
        bundle.putStringArrayList("value",jsonArrayString);
        uncertainFragment.setParams(bundle);
        list.add(uncertainFragment);
    }

    /**
     * 判断多选
     */
    private void multiple(CollectionDataBeans collectionDataBeans, QuestionImgBeans questionImgBeans, String jsonObject) {
        // Builds a JudgMultFragment from one entry. The title is the raw JSON title array, run
        // part by part through QuestionUtils.getQuestionInfo and joined; options a to f are built
        // the same way through getOptionInfo. An option is filled only when the bean's list for it
        // is non-empty, and its image source and bean come from element 0 of the matching
        // QuestionImgBeans list.
        JudgMultFragment judgMultFragment = new JudgMultFragment();
        Bundle bundle = new Bundle();

        List<String> strings = new ArrayList<>();
        try {
            JSONObject jsonObject1 = new JSONObject(jsonObject);
            JSONArray title = jsonObject1.getJSONArray("title");
            for (int i = 0; i < title.length(); i++) {

                JSONObject childJsonObject = (JSONObject) title.get(i);
                strings.addAll(QuestionUtils.getInstence().getQuestionInfo(childJsonObject));
            }
            String titare = "";
            for (int s = 0; s < strings.size(); s++) {
                titare += strings.get(s);
            }
            bundle.putString("title", titare);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("orders", String.valueOf(collectionDataBeans.getOrders()));
        // Only the content of the first analysis part is passed on.
        if (collectionDataBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", collectionDataBeans.getAnalysis().get(0).getContent());
        }
        if (collectionDataBeans.getItem_a().size() != 0) {
            List<String> a = new ArrayList<>();
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_a");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    a.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String aastring = "";
            for (int q = 0; q < a.size(); q++) {
                aastring += a.get(q);
            }
            bundle.putString("itema", aastring);
            // Reads element 0 of the image bean's item_a, so that list must be non-empty whenever
            // the CollectionDataBeans list is; the same holds for options b to f below.
            bundle.putString("itemaimg", questionImgBeans.getItem_a().get(0).getSrc());
            bundle.putSerializable("imgaBean", questionImgBeans.getItem_a().get(0));
        }
        if (collectionDataBeans.getItem_b().size() != 0) {
            List<String> b = new ArrayList<>();

            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_b");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    b.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String bbstring = "";
            for (int q = 0; q < b.size(); q++) {
                bbstring += b.get(q);
            }
            bundle.putString("itemb", bbstring);
            bundle.putString("itembimg", questionImgBeans.getItem_b().get(0).getSrc());
            bundle.putSerializable("imgbBean", questionImgBeans.getItem_b().get(0));
        }
        if (collectionDataBeans.getItem_c().size() != 0) {
            List<String> c = new ArrayList<>();
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_c");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    c.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ccstring = "";
            for (int q = 0; q < c.size(); q++) {
                ccstring += c.get(q);
            }
            bundle.putString("itemc", ccstring);
            bundle.putString("itemcimg", questionImgBeans.getItem_c().get(0).getSrc());
            bundle.putSerializable("imgcBean", questionImgBeans.getItem_c().get(0));
        }
        if (collectionDataBeans.getItem_d().size() != 0) {

            List<String> d = new ArrayList<>();
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_d");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    d.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ddstring = "";
            for (int q = 0; q < d.size(); q++) {
                ddstring += d.get(q);
            }
            bundle.putString("itemd", ddstring);
            bundle.putString("itemdimg", questionImgBeans.getItem_d().get(0).getSrc());
            bundle.putSerializable("imgdBean", questionImgBeans.getItem_d().get(0));
        }
        if (collectionDataBeans.getItem_e().size() != 0) {
            List<String> e = new ArrayList<>();
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_e");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    e.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            String eestring = "";
            for (int q = 0; q < e.size(); q++) {
                eestring += e.get(q);
            }
            bundle.putString("iteme", eestring);
            bundle.putString("itemeimg", questionImgBeans.getItem_e().get(0).getSrc());
            bundle.putSerializable("imgeBean", questionImgBeans.getItem_e().get(0));

        }
        if (collectionDataBeans.getItem_f().size() != 0) {
            List<String> f = new ArrayList<>();
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_f");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    f.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            String ffstring = "";
            for (int q = 0; q < f.size(); q++) {
                ffstring += f.get(q);
            }
            bundle.putString("itemf", ffstring);
            bundle.putString("itemfimg", questionImgBeans.getItem_f().get(0).getSrc());
            bundle.putSerializable("imgfBean", questionImgBeans.getItem_f().get(0));
        }
        bundle.putString("answer", collectionDataBeans.getAnswer());
        bundle.putString("type", collectionDataBeans.getType());
        // Passes the whole accumulated questionJsons, not just this entry.
        bundle.putStringArrayList("value", questionJsons);
        judgMultFragment.setParams(bundle);
        list.add(judgMultFragment);
    }

    /**
     * 判断
     */
    private void multipletest(CollectionDataBeans collectionDataBeans, QuestionImgBeans questionImgBeans, String jsonObject) {
        // Builds a JudgmentFragment, filling options a to f the same way as multiple(); the title
        // differs, being the content of the first title part only, without QuestionUtils.
        JudgmentFragment judgmentFragment = new JudgmentFragment();
        Bundle bundle = new Bundle();


        // An empty title list leaves the title key out of the bundle.
        if (collectionDataBeans.getTitle().size() != 0) {
            bundle.putString("title", collectionDataBeans.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(collectionDataBeans.getOrders()));
        if (collectionDataBeans.getItem_a().size() != 0) {
            List<String> a = new ArrayList<>();
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_a");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    a.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String aastring = "";
            for (int q = 0; q < a.size(); q++) {
                aastring += a.get(q);
            }
            bundle.putString("itema", aastring);
            bundle.putString("itemaimg", questionImgBeans.getItem_a().get(0).getSrc());
            bundle.putSerializable("imgaBean", questionImgBeans.getItem_a().get(0));
        }
        if (collectionDataBeans.getItem_b().size() != 0) {
            List<String> b = new ArrayList<>();

            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_b");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    b.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String bbstring = "";
            for (int q = 0; q < b.size(); q++) {
                bbstring += b.get(q);
            }
            bundle.putString("itemb", bbstring);

            bundle.putString("itembimg", questionImgBeans.getItem_b().get(0).getSrc());
            bundle.putSerializable("imgbBean", questionImgBeans.getItem_b().get(0));
        }
        if (collectionDataBeans.getItem_c().size() != 0) {
            List<String> c = new ArrayList<>();

            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_c");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    c.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ccstring = "";
            for (int q = 0; q < c.size(); q++) {
                ccstring += c.get(q);
            }
            bundle.putString("itemc", ccstring);
            bundle.putString("itemcimg", questionImgBeans.getItem_c().get(0).getSrc());
            bundle.putSerializable("imgcBean", questionImgBeans.getItem_c().get(0));
        }
        if (collectionDataBeans.getItem_d().size() != 0) {
            List<String> d = new ArrayList<>();

            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_d");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    d.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ddstring = "";
            for (int q = 0; q < d.size(); q++) {
                ddstring += d.get(q);
            }
            bundle.putString("itemd", ddstring);
            bundle.putString("itemdimg", questionImgBeans.getItem_d().get(0).getSrc());
            bundle.putSerializable("imgdBean", questionImgBeans.getItem_d().get(0));
        }

        if (collectionDataBeans.getItem_e().size() != 0) {
            List<String> e = new ArrayList<>();

            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_e");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    e.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            String eestring = "";
            for (int q = 0; q < e.size(); q++) {
                eestring += e.get(q);
            }
            bundle.putString("iteme", eestring);
            bundle.putString("itemeimg", questionImgBeans.getItem_e().get(0).getSrc());
            bundle.putSerializable("imgeBean", questionImgBeans.getItem_e().get(0));

        }


        if (collectionDataBeans.getItem_f().size() != 0) {
            List<String> f = new ArrayList<>();

            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                JSONArray childJsonArrayc = jsonObject1.getJSONArray("item_f");
                for (int i = 0; i < childJsonArrayc.length(); i++) {
                    JSONObject childJsonObjecta = (JSONObject) childJsonArrayc.get(i);
                    f.addAll(QuestionUtils.getInstence().getOptionInfo(childJsonObjecta));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            String ffstring = "";
            for (int q = 0; q < f.size(); q++) {
                ffstring += f.get(q);
            }
            bundle.putString("itemf", ffstring);
            bundle.putString("itemfimg", questionImgBeans.getItem_f().get(0).getSrc());
            bundle.putSerializable("imgfBean", questionImgBeans.getItem_f().get(0));
        }
        if (collectionDataBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", collectionDataBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("answer", collectionDataBeans.getAnswer());
        bundle.putString("type", collectionDataBeans.getType());
        bundle.putStringArrayList("value",questionJsons);

        judgmentFragment.setParams(bundle);
        list.add(judgmentFragment);
    }

    /**
     * 不支持的题型
     */
    private void nosuport(CollectionDataBeans collectionDataBeans, QuestionImgBeans questionImgBeans) {
        // Fallback for type codes other than 1, 2, 3 and 13: passes the text and image of the
        // first title part, answer, analysis, type, the fixed markers index "2" and question "1",
        // and questionJsons.
        NoSuportFragment noSuportFragment = new NoSuportFragment();
        Bundle bundle = new Bundle();
        if (collectionDataBeans.getTitle().size() != 0) {

            bundle.putString("title", collectionDataBeans.getTitle().get(0).getContent());
            // Reads element 0 of the image bean's title list, so that list must be non-empty
            // whenever the data bean's title list is.
            bundle.putString("titleimg", questionImgBeans.getTitle().get(0).getSrc());
        }
        bundle.putString("orders", String.valueOf(collectionDataBeans.getOrders()));
        bundle.putString("answer", collectionDataBeans.getAnswer());
        if (collectionDataBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", collectionDataBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("type", collectionDataBeans.getType());
        bundle.putString("index", "2");
        bundle.putString("question", "1");
        bundle.putStringArrayList("value", questionJsons);
        noSuportFragment.setParams(bundle);
        list.add(noSuportFragment);
    }

    /**
     * Re-adds questionId to the favourites, signed over user_id, token, question_id and olsid in
     * that order; olsid is whatever the last data() or getQuestionId call left, and the empty
     * string argument takes no part in the signature.
     */
    private void collection(String questionId) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("question_id", questionId);
        treeMap.put("olsid", olsid);

        String[] sorts = new String[]{"user_id", "token", "question_id", "olsid"};
        String allSign = PhoneInfo.getSign(sorts, treeMap);
        Obtain.addFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), questionId, olsid, allSign, "", new NewUrlCallback() {
            @Override
            public void success(String json) {
                GetVerification getVerification = JSON.parseObject(json, GetVerification.class);

                Toast.makeText(MyCollectionDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                // The server gives the favourite a new id. It replaces the old one, in the
                // question's JSON too, so a later removal names it. The toast is shown and the
                // id added to favlist whatever the status.
                if (getVerification.getStatus() == 0) {
                    fav_id = getVerification.getData();
                    // The entry rewritten is the one at the pager's current position when the
                    // answer arrives, which may differ from the page where the tap happened.
                    int position = collection_detail_viewpage.getCurrentItem();
                    try {
                        questionJsons.set(position, new JSONObject(questionJsons.get(position)).put("fav_id", fav_id).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                favlist.add(fav_id);
            }

            @Override
            public void error(int status, String msg) {

            }
        });
    }

}
