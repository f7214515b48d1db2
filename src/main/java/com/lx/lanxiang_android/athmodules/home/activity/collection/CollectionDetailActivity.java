/*
 * Shows the favourited questions of one list in a swipeable pager, one fragment per question,
 * fetched from the server in batches addressed by a batch index and a question offset. data()
 * fetches the batch at page and lastorder, keeps each question's raw JSON in questionJsons and
 * builds a matching fragment in list, so pager position i, questionJsons index i and list index i
 * all name the same question. The listener kept in pageListener tracks the shown question's
 * questionid, fav_id and olsid, and calls request() when a drag pushes past either end of the
 * batch. request() checks that the neighbouring batch has data, moves page to pages and calls
 * data() again. The checkbox adds or removes the shown question as a favourite through those
 * tracked ids, and favlist holds the fav ids the box treats as collected.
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
import com.lx.lanxiang_android.athbase.baseview.NestedViewPager;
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
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.login.beans.GetVerification;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;
import com.lx.lanxiang_android.other.modeltest.fragment.NoSuportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the collect box and the back button; the fetch callbacks, the
 * pager listener and onClick all read and write the same fields.
 */
public class CollectionDetailActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "CollectionDetailActivity";
    private NestedViewPager collection_detail_viewpage;
    /**
     * Fragments of the current batch in the order their questions were parsed; OptionAdapter is
     * built over this list, and request() clears it before data() refills it for another batch.
     */
    private List<Fragment> list;
    private OptionAdapter adapter;
    private DialogUtils dialogUtils;
    /**
     * Raw JSON string of each question in the current batch; onPageSelected and collection() look
     * a question up here by pager position, and each fragment's bundle gets this same list under
     * "value".
     */
    public final ArrayList<String> questionJsons = new ArrayList<>();
    /**
     * List id from the "id" extra, sent and signed as list_id on every fetch.
     */
    private String id;
    private String count;
    /**
     * Parsed from the "count" extra; it stays 0 when the extra is missing or empty, and a
     * non-numeric value makes Integer.parseInt throw in initData.
     */
    private int allSize;
    private SPUtils spUtils;
    /**
     * Static, so it belongs to the class rather than to one screen; data() appends the id of every
     * question it parses, batch after batch.
     */
    public static  ArrayList<String> idList = new ArrayList<>();
    /**
     * Status string of the latest reply in request(); only "0" lets the reply be used.
     */
    private String stat;
    /**
     * Id of the shown question, passed to collection() when the box is checked.
     */
    private String questionid;
    private CheckBox collection_detail_collection;
    /**
     * Favourite id of the shown question; removal sends it, and an add with status 0 replaces it
     * with the id the server returns.
     */
    private String fav_id;
    /**
     * Taken from the shown question's JSON and sent, signed, with each add request.
     */
    private String olsid;
    private RelativeLayout collection_detail_back;
    /**
     * Fav ids the checkbox counts as collected; adds append, a removal drops one occurrence, and
     * nothing stops the same id from being appended more than once.
     */
    private List<String> favlist = new ArrayList<>();
    /**
     * Batch index bound to the pager; pages is the batch index asked for by the last swipe. They
     * differ only while request() is out, and request() compares them to tell a forward swipe
     * (pages greater) from a backward one.
     */
    private int page = 0;
    private int pages = 0;
    private boolean isLastPage = false;    //此变量储存是否正在拖拽，用于判断上一页
    private boolean isDragPage = false;    //此变量储存是否拖拽过，防止出现预加载问题
    private boolean canJumpPage = true;      //方式连续跳页，执行下一页刷新接口
    private boolean firstPage = true;      //此变量存放值的是 第一页第一次进入
    private int lastorder = 0;   //  请求题目的偏移量，每页加减10
    /**
     * Set when a backward swipe loads the previous batch, so data() opens it near its end instead
     * of at its first question; a forward load clears it.
     */
    private boolean left = false;
    /** The pager's listener, so that a new batch's first question can be selected through it. */
    private ViewPager.OnPageChangeListener pageListener;

    @Override
    public int getViewId() {
        return R.layout.activity_collection_detail;
    }

    @Override
    public void initView() {
        collection_detail_viewpage = findViewById(R.id.collection_detail_viewpage);
        collection_detail_collection = findViewById(R.id.collection_detail_collection);
        collection_detail_back = findViewById(R.id.collection_detail_back);

    }

    /**
     * Reads the extras and starts the first fetch at page 0 and offset 0; list is created here,
     * before data()'s reply arrives, because the fragment builders add to it.
     */
    @Override
    public void initData() {
        // Created before data() because every fetch reads the user id and token from it.
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        //获取总题数
        count = intent.getStringExtra("count");
        if (!TextUtils.isEmpty(count)) {
            allSize = Integer.parseInt(count);
        }
        //存放题型碎片的集合
        list = new ArrayList<>();
        data();

    }

    @Override
    public void initListener() {
        collection_detail_collection.setOnClickListener(this);
        collection_detail_back.setOnClickListener(this);
    }

    /**
     * Fetches the batch at page and lastorder and turns it into fragments. The signature covers
     * only user_id, token and list_id, so page and offset are sent unsigned. Results are appended
     * to questionJsons and list, so a caller loading another batch clears both first, as request()
     * does.
     */
    private void data() {


        // A fresh loading dialog for each fetch; the error path and the success path both dismiss
        // it.
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        dialogUtils.show();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("list_id", id);
        String[] params = new String[]{"user_id", "token", "list_id"};
        String sign = PhoneInfo.getSign(params, map);

        //获取收藏的题目
        Obtain.getFavQuestions(spUtils.getUserID(), spUtils.getUserToken(), id, sign, String.valueOf(page),
                String.valueOf(lastorder), new NewUrlCallback() {
                    @Override
                    public void error(int Code, String mess) {
                        dialogUtils.dismiss();
                    }

                    @Override
                    public void success(String success) {

                        try {
                            /**
                             * 此处对数据进行判断循环填充Fragment
                             * questionJsons:   所有的题型数据
                             * list：           填充Fragment的集合
                             * */
                            String status;
                            Object o;
                            new StringBuilder().append("----")
                                    .append(success);
                            JSONObject obj = new JSONObject(success);
                            // "data" must be a JSON object whose values are question JSON strings;
                            // anything else throws JSONException, which skips the remaining
                            // parsing, but the adapter below is still rebuilt from the fragments
                            // added so far.
                            JSONObject data = obj.getJSONObject("data");
                            Iterator keys = data.keys();
                            while (keys.hasNext()) {
                                status = (String) keys.next();
                                questionJsons.add(data.getString(status));
                            }
                            // A question whose item_list is a JSON object becomes an
                            // uncertain-choice fragment; any other item_list sends it to a builder
                            // chosen by its type code.
                            for (int i = 0; i < questionJsons.size(); i++) {
                                JSONObject jsonObject = new JSONObject(questionJsons.get(i));
                                o = jsonObject.get("item_list");
                                if (o instanceof JSONObject) {
                                    JSONObject jsonArrays = (JSONObject) o;

                                    /**
                                     * 不定项
                                     * 填充不定项碎片的数据
                                     * */
                                    QuestionListItemBeans questionListItemBeans = JSON.parseObject(questionJsons.get(i), QuestionListItemBeans.class);
                                    // The builder receives the whole questionJsons list, which at
                                    // this point already holds every question of the batch.
                                    uncertaintytest(questionListItemBeans, questionJsons);

                                    CollectionDataBeans questionListBeans = JSON.parseObject(questionJsons.get(i), CollectionDataBeans.class);

                                    idList.add(questionListItemBeans.getId());
                                    questionid = questionListItemBeans.getId();

                                    // fav_id and olsid are overwritten per question, so after the
                                    // loop they hold the values of the last question that had
                                    // them, until the shown question is selected below.
                                    if (jsonObject.has("fav_id")) {
                                        String fav_id_ = jsonObject.getString("fav_id");
                                        fav_id = fav_id_;
                                        favlist.add(fav_id);
                                    }
                                    if (jsonObject.has("olsid")) {
                                        String olsid_ = jsonObject.getString("olsid");
                                        olsid = olsid_;
                                    }

                                } else {
                                    if (jsonObject.has("fav_id")) {
                                        String fav_id_ = jsonObject.getString("fav_id");
                                        fav_id = fav_id_;
                                    }
                                    // Here favlist gets fav_id whether or not this question
                                    // carried one, so a question without the key adds the value
                                    // held from an earlier question, or null if none has been read
                                    // yet.
                                    favlist.add(fav_id);
                                    if (jsonObject.has("olsid")) {
                                        String olsid_ = jsonObject.getString("olsid");
                                        olsid = olsid_;

                                    }
                                    CollectionDataBeans questionListBeans = JSON.parseObject(questionJsons.get(i), CollectionDataBeans.class);
                                    // Both beans come from the same JSON, one for texts and one
                                    // for image sources; the builders expect an image entry at
                                    // index 0 wherever the matching text list has one.
                                    QuestionImgBeans questionImgBeans = JSON.parseObject(questionJsons.get(i), QuestionImgBeans.class);
                                    questionid = questionListBeans.getId();
                                    idList.add(questionListBeans.getId());
                                    // getType() must be non-null. Codes "2" and "13" go to the
                                    // multiple-choice builder, "1" and "3" to the single-choice
                                    // and true/false builder, and every other code to the
                                    // unsupported-type fragment.
                                    if (questionListBeans.getType().equals("2") || questionListBeans.getType().equals("13")) {
                                        /**
                                         * 多选题
                                         * 填充多选题碎片的数据
                                         * */
                                        multiple(questionListBeans, questionImgBeans);


                                    } else if (questionListBeans.getType().equals("1") || questionListBeans.getType().equals("3")) {
                                        /**
                                         * 判断题 和 单选题
                                         * 填充单选和判断碎片的数据
                                         * */
                                        multipletest(questionListBeans, questionImgBeans);
                                    } else {
                                        /**
                                         * 不支持填空 和 简答
                                         * 填充不支持碎片的数据
                                         * */
                                        nosuport(questionListBeans, questionImgBeans);
                                    }
                                }
                            }
                            dialogUtils.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        /**
                         * 初始化适配器
                         * 并绑定适配器
                         */
                        adapter = new OptionAdapter(getSupportFragmentManager(), list);
                        collection_detail_viewpage.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // After a backward load page is already the new batch index. With page 0
                        // the pager opens at item 9, the last of a ten-question batch; with page 1
                        // at 1 * 9 = 9; with page 2 at 18, which ViewPager clamps to the last item
                        // of a shorter batch.
                        if (left) {
                            if (page > 0) {
                                collection_detail_viewpage.setCurrentItem(page * 9);
                            } else {
                                collection_detail_viewpage.setCurrentItem(9,false);
                            }
                        } else if (!questionJsons.isEmpty()) {
                            // onPageSelected does not fire for the first item of a new adapter, so
                            // fav_id, olsid and questionid are set for it here, not left at the
                            // last parsed question's.
                            pageListener.onPageSelected(0);
                        }
                        // Dismissed here as well, so a reply whose parsing threw still closes the
                        // dialog.
                        dialogUtils.dismiss();
                    }
                });
    }

    /**
     * Builds the fragment for a question whose item_list is an object; the bundle carries the
     * parsed bean itself, so QuestionListItemBeans must be Serializable, and "type" holds the
     * question id.
     */
    private void uncertaintytest(QuestionListItemBeans questionListItemBeans, ArrayList<String> questionJsons) {
        UncertainFragment neCertaint = new UncertainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", "2");
        // The first title entry is read only when there is one, as in the other builders.
        if (questionListItemBeans.getTitle().size() != 0) {
            bundle.putString("title", questionListItemBeans.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(questionListItemBeans.getOrders()));
        bundle.putSerializable("questionlist", questionListItemBeans);
        bundle.putString("type", questionListItemBeans.getId());
        bundle.putStringArrayList("value", questionJsons);
        neCertaint.setParams(bundle);
        list.add(neCertaint);
    }

    /**
     * Adds the given question to favourites together with the shown question's olsid; all four
     * keys are signed, and the last argument is sent empty.
     */
    private void collection(String id) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("question_id", id);
        map.put("olsid", olsid);
        String[] params = new String[]{"user_id", "token", "question_id", "olsid"};
        String sign = PhoneInfo.getSign(params, map);

        // A failed add leaves the box checked, and favlist and fav_id unchanged.
        Obtain.addFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), id, olsid, sign, "", new NewUrlCallback() {
            @Override
            public void error(int Code, String mess) {

            }

            @Override
            public void success(String success) {
                GetVerification verification = JSON.parseObject(success, GetVerification.class);
                // The toast shows for any reply that parses, before its status is read.
                Toast.makeText(CollectionDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                // The server gives the favourite a new id. It replaces the old one, in the
                // question's JSON too, so a later removal names it.
                if (verification.getStatus() == 0) {
                    fav_id = verification.getData();
                    // The pager's current item, read when the reply arrives, is the questionJsons
                    // index the new fav_id is written to.
                    int position = collection_detail_viewpage.getCurrentItem();
                    try {
                        questionJsons.set(position, new JSONObject(questionJsons.get(position)).put("fav_id", fav_id).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // favlist is appended on every reply, so with a non-zero status the previous
                // fav_id is added.
                favlist.add(fav_id);

            }
        });
    }


    /**
     * Builds the multiple-choice fragment. Options a to d carry their text and the first image
     * source, e and f only text; title and analysis come from their first entry, and answer and
     * type are put even when null.
     */
    private void multiple(CollectionDataBeans questionListBeans, QuestionImgBeans questionImgBeans) {
        JudgMultFragment choiceFragment = new JudgMultFragment();
        Bundle bundle = new Bundle();
        if (questionListBeans.getTitle().size() != 0) {
            bundle.putString("title", questionListBeans.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(questionListBeans.getOrders()));
        if (questionListBeans.getItem_a().size() != 0) {
            bundle.putString("itema", questionListBeans.getItem_a().get(0).getContent());
            bundle.putString("itemaimg", questionImgBeans.getItem_a().get(0).getSrc());
        }
        if (questionListBeans.getItem_b().size() != 0) {
            bundle.putString("itemb", questionListBeans.getItem_b().get(0).getContent());
            bundle.putString("itembimg", questionImgBeans.getItem_b().get(0).getSrc());
        }
        if (questionListBeans.getItem_c().size() != 0) {
            bundle.putString("itemc", questionListBeans.getItem_c().get(0).getContent());
            bundle.putString("itemcimg", questionImgBeans.getItem_c().get(0).getSrc());
        }
        if (questionListBeans.getItem_d().size() != 0) {
            bundle.putString("itemd", questionListBeans.getItem_d().get(0).getContent());
            bundle.putString("itemdimg", questionImgBeans.getItem_d().get(0).getSrc());
        }
        if (questionListBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", questionListBeans.getAnalysis().get(0).getContent());
        }
        if (questionListBeans.getItem_e().size() != 0) {
            bundle.putString("iteme", questionListBeans.getItem_e().get(0).getContent());
        }
        if (questionListBeans.getItem_f().size() != 0) {
            bundle.putString("itemf", questionListBeans.getItem_f().get(0).getContent());
        }
        bundle.putString("answer", questionListBeans.getAnswer());
        bundle.putString("type", questionListBeans.getType());
        bundle.putStringArrayList("value", questionJsons);
        choiceFragment.setParams(bundle);
        list.add(choiceFragment);
    }

    /**
     * Builds the single-choice and true/false fragment; it fills the same bundle keys by the same
     * rules as multiple(), with analysis put after the options.
     */
    private void multipletest(CollectionDataBeans questionListBeans, QuestionImgBeans questionImgBeans) {
        JudgmentFragment judgmentFragment = new JudgmentFragment();
        Bundle bundle = new Bundle();
        if (questionListBeans.getTitle().size() != 0) {
            bundle.putString("title", questionListBeans.getTitle().get(0).getContent());
        }
        bundle.putString("orders", String.valueOf(questionListBeans.getOrders()));
        if (questionListBeans.getItem_a().size() != 0) {
            bundle.putString("itema", questionListBeans.getItem_a().get(0).getContent());
            bundle.putString("itemaimg", questionImgBeans.getItem_a().get(0).getSrc());

        }
        if (questionListBeans.getItem_b().size() != 0) {
            bundle.putString("itemb", questionListBeans.getItem_b().get(0).getContent());
            bundle.putString("itembimg", questionImgBeans.getItem_b().get(0).getSrc());

        }
        if (questionListBeans.getItem_c().size() != 0) {
            bundle.putString("itemc", questionListBeans.getItem_c().get(0).getContent());
            bundle.putString("itemcimg", questionImgBeans.getItem_c().get(0).getSrc());

        }
        if (questionListBeans.getItem_d().size() != 0) {
            bundle.putString("itemd", questionListBeans.getItem_d().get(0).getContent());
            bundle.putString("itemdimg", questionImgBeans.getItem_d().get(0).getSrc());

        }
        if (questionListBeans.getItem_e().size() != 0) {
            bundle.putString("iteme", questionListBeans.getItem_e().get(0).getContent());
        }
        if (questionListBeans.getItem_f().size() != 0) {
            bundle.putString("itemf", questionListBeans.getItem_f().get(0).getContent());
        }
        if (questionListBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", questionListBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("answer", questionListBeans.getAnswer());
        bundle.putString("type", questionListBeans.getType());
        bundle.putStringArrayList("value", questionJsons);
        judgmentFragment.setParams(bundle);
        list.add(judgmentFragment);
    }


    /**
     * Builds the fragment for every other type code: title with its first image source, answer,
     * analysis and type, plus fixed values "2" under index and "1" under question.
     */
    private void nosuport(CollectionDataBeans questionListBeans, QuestionImgBeans questionImgBeans) {
        NoSuportFragment suportFragment = new NoSuportFragment();
        Bundle bundle = new Bundle();
        if (questionListBeans.getTitle().size() != 0) {
            bundle.putString("title", questionListBeans.getTitle().get(0).getContent());
            bundle.putString("titleimg", questionImgBeans.getTitle().get(0).getSrc());

        }
        bundle.putString("orders", String.valueOf(questionListBeans.getOrders()));
        bundle.putString("answer", questionListBeans.getAnswer());
        if (questionListBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", questionListBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("type", questionListBeans.getType());
        bundle.putString("index", "2");
        bundle.putString("question", "1");
        bundle.putStringArrayList("value", questionJsons);
        suportFragment.setParams(bundle);
        list.add(suportFragment);
    }

    /**
     * Registers the pager listener and keeps it in pageListener, which data()'s reply calls
     * directly to select the first question of a new batch; the listener must be set before a
     * batch arrives.
     */
    @Override
    public void loadData() {
        new ArrayList<String>();
        collection_detail_viewpage.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the position and i1 the pixel offset; on the last item a drag that leaves
                // the offset at 0 pushes past the end, e.g. i == 9 in a ten-question batch. With a
                // one-question batch i is both 0 and the last index, so only this forward branch
                // is taken.
                if (i == list.size() - 1) {
                    // 下一页
                    // true 表示为手指滑动页面
                    if (isDragPage) {
                        if (i1 == 0) {
                            new StringBuilder().append("------nihao--2222--")
                                    .append(i1);
                            // onPageScrolled fires many times during one drag; canJumpPage lets
                            // only the first call through until the scroll state returns to idle.
                            if (canJumpPage) {
                                canJumpPage = false;
                                // pages and lastorder move ahead before the request, e.g. batch 0
                                // at offset 0 becomes pages 1 at offset 10; request()'s handlers
                                // put them back if no batch is loaded.
                                pages++;
                                lastorder=lastorder+10;
                                request();
                            }
                        }
                    }

                } else if (i == 0) {
                    // 上一页   true 表示是点击了停留在第一页第一次
                    if (isLastPage) {
                        if (i1 == 0) {
                            new StringBuilder().append("------nihao--0000--")
                                    .append(i1);
                            // The same once-per-drag guard for the backward direction. From batch
                            // 0, pages goes to -1 and is reset to 0 with no request and no offset
                            // change; from batch 2 at offset 20, pages becomes 1 and the offset
                            // 10.
                            if (firstPage) {
                                firstPage = false;
                                pages--;
                                if (pages < 0) {
                                    pages = 0;
                                } else {
                                    lastorder=lastorder-10;
                                    request();
                                }
                            }
                        }
                    }
                }
                new StringBuilder().append("").append(lastorder);
            }

            @Override
            public void onPageSelected(int i) {
                try {
                    JSONObject obj = new JSONObject(questionJsons.get(i));
                    Object o = obj.get("item_list");
                    if (o instanceof JSONObject) {
                        JSONObject jsonArrays = (JSONObject) o;
                        if (obj.has("fav_id")) {
                            String fav_id_ = obj.getString("fav_id");
                            fav_id = fav_id_;
                            // A fav_id counts as collected only while it is present in favlist.
                            collection_detail_collection.setChecked(favlist.contains(fav_id_));
                        }
                        if (obj.has("olsid")) {
                            String olsid_ = obj.getString("olsid");
                            olsid = olsid_;
                        }
                        // Only the id is read from the bean here.
                        QuestionListItemBeans questionListItemBeans = JSON.parseObject(questionJsons.get(i), QuestionListItemBeans.class);
                        questionid = questionListItemBeans.getId();
                    } else {
                        if (obj.has("fav_id")) {
                            String fav_id_ = obj.getString("fav_id");
                            fav_id = fav_id_;
                            new StringBuilder().append(fav_id_)
                                    .append("fav_id-----")
                                    .append(favlist.toString());
                            // The checkbox is set only when the question has a fav_id, here and
                            // for uncertain-choice questions above.
                            if (Collections.frequency(favlist, fav_id_) >= 1) {
                                collection_detail_collection.setChecked(true);
                            } else {
                                collection_detail_collection.setChecked(false);
                            }
                        }
                        if (obj.has("olsid")) {
                            String olsid_ = obj.getString("olsid");
                            olsid = olsid_;

                        }
                        // Parsed as QuestionListBeans here, while data() uses CollectionDataBeans
                        // for the same questions; only getId is read from either.
                        QuestionListBeans questionListItemBeans = JSON.parseObject(questionJsons.get(i), QuestionListBeans.class);
                        questionid = questionListItemBeans.getId();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                isDragPage = i == 1;
                isLastPage = i == 1;
                if (i == 0) {
                    canJumpPage = true;
                    firstPage = true;
                }

            }
        });
    }

    /**
     * Probes the batch at pages and lastorder without building fragments. When it has data, page
     * is moved to equal pages and data() fetches the same batch again and builds it.
     */
    private void request() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("list_id", id);
        String[] params = new String[]{"user_id", "token", "list_id"};
        String sign = PhoneInfo.getSign(params, map);

        //获取收藏的题目
        Obtain.getFavQuestions(spUtils.getUserID(), spUtils.getUserToken(), id, sign, String.valueOf(pages),
                String.valueOf(lastorder), new NewUrlCallback() {
                    @Override
                    public void error(int Code, String mess) {
                        // A failed batch puts pages and the offset back to the batch shown, so
                        // the next swipe asks for its neighbour again.
                        lastorder = lastorder - (pages - page) * 10;
                        pages = page;
                    }

                    @Override
                    public void success(String success) {
                        try {
                            JSONObject jsonObject = new JSONObject(success);
                            String message = jsonObject.getString("status");
                            Object data = jsonObject.get("data");
                            stat = message;
                            // Status "0" is treated as success; any other status puts pages and the
                            // offset back to the current batch and keeps it.
                            if (stat.equals("0")) {
                                // An empty batch arrives as the text "[]"; any other data means
                                // the neighbouring batch exists.
                                if (!data.toString().equals("[]")) {
                                    new StringBuilder().append(pages)
                                            .append("----分页---")
                                            .append(page);

                                    // pages not greater than page means a backward swipe, e.g.
                                    // page 1 and pages 0 give page 0, left set, and data() loads
                                    // batch 0 at offset 0.
                                    if (pages < page || pages == page) {
                                        //向左滑动
                                        questionJsons.clear();
                                        list.clear();
                                        page--;
                                        // If page falls below 0 here, pages is reset to 0 and
                                        // data() is not called.
                                        if (page < 0) {
                                            pages = 0;
                                        } else {
                                            left = true;
                                            data();
                                        }
                                    } else {
                                        //向右滑动
                                        questionJsons.clear();
                                        list.clear();
                                        page++;
                                        left = false;
                                        data();
                                    }
                                } else {
                                    /**
                                     *  执行下滑动没有数据停留在当前界面，page数据回显
                                     * */
                                    pages = page;
                                    if (lastorder != 0) {
                                        lastorder = lastorder - 10;
                                    }
                                    ToastUtils.showfToast(CollectionDetailActivity.this, "暂无数据");
                                }

                            } else {
                                // Any other status takes the same rollback as a failed request,
                                // then shows the same toast as an empty batch.
                                error(0, jsonObject.optString("message"));
                                ToastUtils.showfToast(CollectionDetailActivity.this, "暂无数据");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // A tap that checks the collect box adds the current question back; one that unchecks it
        // removes the current favourite by fav_id.
        switch (view.getId()) {
            case R.id.collection_detail_collection:
                // A CheckBox toggles itself before its click listener runs, so isChecked() already
                // reports the state this tap produced.
                if (collection_detail_collection.isChecked()) {
                    collection(questionid);
                    break;
                }
                TreeMap<String, String> map = new TreeMap<>();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                // fav_id belongs to the shown question, set by onPageSelected or replaced by the
                // last successful add.
                map.put("fav_id", fav_id);
                String[] params = new String[]{"user_id", "token", "fav_id"};
                String sign = PhoneInfo.getSign(params, map);

                Obtain.removeFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), fav_id, sign, new NewUrlCallback() {
                    // A failed removal leaves the box unchecked and favlist unchanged.
                    @Override
                    public void error(int i, String s) {

                    }

                    @Override
                    public void success(String s) {
                        // The toast shows only for status 0, but one occurrence of fav_id leaves
                        // favlist on every reply that parses.
                        GetVerification verification = JSON.parseObject(s, GetVerification.class);
                        if (verification.getStatus() == 0) {
                            Toast.makeText(CollectionDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        }
                        favlist.remove(fav_id);
                        // If the box is checked again by the time the removal answers, its click
                        // listener is replaced by one that still hands each tap to onClick, so
                        // clicks go on adding or removing by the box.
                        if (collection_detail_collection.isChecked()) {
                            /**
                             * 仍为选中状态时
                             * 点击仍按勾选状态收藏或取消当前题目
                             * */
                            collection_detail_collection.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new StringBuilder().append(olsid)
                                            .append("questionid------")
                                            .append(questionid);
                                    // Forwards the tap to the activity's own onClick, so both
                                    // listeners add or remove through the same code.
                                    CollectionDetailActivity.this.onClick(view);
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.collection_detail_back:
                finish();
                break;
        }
    }
}
