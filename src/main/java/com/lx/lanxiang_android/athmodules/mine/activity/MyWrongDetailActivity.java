/*
 * Shows the user's wrong questions for one list and error type as swipeable pages, loaded from the
 * server one page at a time. initView binds the views, initData reads the intent extras and
 * requests the first page, and loadData registers the pager listener that asks for the next page
 * when the user drags past the last loaded question. Each response's questions become one fragment
 * each, chosen by type and appended to the list the adapter shares, and their JSON is tracked so
 * the selected page's question id can be found. The delete control removes the question in view on
 * the server, and the back control first sends removals for every id in MyWrongActivity.idList.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.QuestionUtils;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;
import com.lx.lanxiang_android.other.modeltest.fragment.NoSuportFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWrongDetailActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "WrongDetailActivity";
    private RelativeLayout activity_collection_detail;
    /**
     * Raw JSON of every question fetched so far, appended across pages in server order.
     * It is handed to each fragment as "value".
     */
    public final ArrayList<String> questionJsonList = new ArrayList<>();
    /**
     * Raw JSON of each question that got a fragment, in pager order. getQuestionId reads it by
     * pager position.
     */
    private final ArrayList<String> pagerJsonList = new ArrayList<>();
    /**
     * Both come from the intent, are part of every signed request, and are passed to the answer
     * fragments.
     */
    private String list_id;
    private String error_type;

    /**
     * Total question count, parsed from the count extra. onPageScrolled stops requesting pages
     * once list holds this many fragments, and the value is also the pager's offscreen limit, so
     * loaded pages stay alive.
     */
    private int allSize;
    private String count;


    /**
     * Fragments backing the adapter, in pager order, one per question that got a fragment.
     * pagerJsonList must hold the matching JSON at the same index. Inside data()'s callback a
     * local list shadows this field, so it is reached there as MyWrongDetailActivity.this.list.
     */
    private List<Fragment> list;

    private ViewPager collection_detail_viewpage;
    private RelativeLayout wrong_detail_back;
    private RelativeLayout wrong_detail_delet;
    private OptionAdapter adapter;
    private SPUtils spUtils;
    private DialogUtils dialogUtils;

    //当前页
    private int page = 0;
    /**
     * Paging cursor sent with each request. After each parsed response it is set to the last key
     * of the response's first element, read as an int.
     */
    private int lastorder = 0;
    private int pages = 0;
    private boolean left = false;
    /**
     * True when the selected page is the last fragment currently in list. It is updated on every
     * selection.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    /**
     * Stops a second page request from starting while one is in flight. It is cleared when a
     * request begins, or once all allSize fragments exist, and set again when a response parses or
     * an error arrives.
     */
    private boolean canJumpPage = true;
    private boolean firstPage = true;
    /**
     * Pager position to show once the next page arrives. It is the index just after the last
     * loaded page, set when that request starts.
     */
    private int flag = 0;
    /**
     * True only while the user's finger is dragging, so next-page loading reacts to a real drag
     * and not to settling or programmatic moves.
     */
    private boolean scroll = false;
    /**
     * Id of the question a delete confirmation will remove. getQuestionId sets it on page
     * selection, and data() also overwrites it while parsing each question.
     */
    private String question_id;
    private String stat;
    /**
     * Filled from the second element of each response, keyed by that element's keys. A later page
     * overwrites entries that share a key, nothing here removes entries, and being static it
     * outlives the activity.
     */
    public static Map<String, String> wrMap = new HashMap<>();
    private ImageView wrong_delet;

    /**
     * Last selected pager position. deletWrong advances the pager from it after a successful
     * removal.
     */
    private int currentPosition;
    private String id;
    private String fav_id;


    @Override
    public int getViewId() {
        return R.layout.activity_wrong_detail;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(MyWrongDetailActivity.this);
        dialogUtils = new DialogUtils(MyWrongDetailActivity.this, R.style.CustomDialog);

        list = new ArrayList<>();
        Intent intent = getIntent();
        list_id = intent.getStringExtra("list_id");
        error_type = intent.getStringExtra("error_type");
        count = intent.getStringExtra("count");
        // Integer.parseInt throws if the count extra is missing or not a number, so the intent
        // must carry a numeric count.
        allSize = Integer.parseInt(count);


        list = new ArrayList<>();
        // The adapter keeps this same list instance, so fragments that data() appends later appear
        // after notifyDataSetChanged. The pager is used here, so initView must have run before
        // initData.
        adapter = new OptionAdapter(getSupportFragmentManager(), list);
        collection_detail_viewpage.setAdapter(adapter);
        // Any exception from setting the limit is swallowed, and the pager keeps its default
        // limit.
        try {
            collection_detail_viewpage.setOffscreenPageLimit(allSize);
        } catch (Exception e) {

        }
        // Loads page 0 with lastorder 0. Every later page is requested only from the scroll
        // listener.
        data();
    }

    @Override
    public void initListener() {
        wrong_detail_delet.setOnClickListener(this);
        wrong_detail_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        activity_collection_detail = this.findViewById(R.id.activity_collection_detail);
        collection_detail_viewpage = this.findViewById(R.id.collection_detail_viewpage);
        wrong_delet = this.findViewById(R.id.wrong_delet);
        wrong_detail_back = this.findViewById(R.id.wrong_detail_back);
        wrong_detail_delet = this.findViewById(R.id.wrong_detail_delet);

    }

    @Override
    public void loadData() {
        List<String> titleList = new ArrayList<>();
        List<String> typeList = new ArrayList<>();

        // Pages after the first are fetched only through this listener: a drag that rests on the
        // last loaded page calls data() with the next page number.
        collection_detail_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs before the check below on every scroll callback. Once every question
                // has a fragment, no further page can be requested, even after a response has set
                // canJumpPage back to true.
                if (list.size() == allSize) {
                    canJumpPage = false;
                }
                // dragging past the last loaded page requests the next page
                if (isLastPage && scroll) {
                    // Zero offset means the pager rests exactly on a position, as when the user
                    // drags on the last page and it cannot move further. With 10 fragments on
                    // position 9, flag becomes 10, so after the load the pager jumps to the first
                    // new question.
                    if (positionOffsetPixels == 0) {
                        if (canJumpPage) {
                            // Cleared before data() so the repeated scroll callbacks of the same
                            // drag start no more requests.
                            canJumpPage = false;
                            page++;
                            flag = position + 1;
                            data();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Fires both for user swipes and for setCurrentItem calls made after a page load
                // or a delete.
                currentPosition = position;
                isLastPage = position == list.size() - 1;
                getQuestionId(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager scroll states: 0 is idle, 1 is dragging, 2 is settling.
                if (state == 2) {
                    isDragPage = true;
                } else {
                    isDragPage = false;
                }
                if (state == 1) {
                    scroll = true;
                } else {
                    scroll = false;
                }

                // When motion stops, the adapter is refreshed so it counts fragments appended
                // during the drag.
                if (state == 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Requests one page of wrong questions for page and lastorder, builds a fragment for each
     * question, then refreshes the pager. The loading dialog is shown here and dismissed on both
     * the success and exception paths of success(), and in error().
     */
    private void data() {
        dialogUtils.show();

        // Only these four fields are signed, and TreeMap keeps their keys sorted. page and
        // lastorder go to the request unsigned.
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("user_id", spUtils.getUserID());
        maps.put("token", spUtils.getUserToken());
        maps.put("list_id", list_id);
        maps.put("error_type", error_type);

        String[] tr = {"user_id", "token", "list_id", "error_type"};
        String sign = PhoneInfo.getSign(tr, maps);

        // page and lastorder choose which slice of the list the server returns. Both are 0 for the
        // first call from initData.
        Obtain.getErrorQuestionsList(spUtils.getUserID(), spUtils.getUserToken(), list_id, error_type, sign, String.valueOf(page), String.valueOf(lastorder), new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject dataObject = new JSONObject(data);
                    // Any status other than "0" shows the no-data toast. The adapter is still
                    // refreshed below, but no fragments are added.
                    if (dataObject.getString("status").equals("0")) {
                        JSONArray data_array = dataObject.getJSONArray("data");

                        ArrayList<String> list = new ArrayList<>();

                        // A response with questions has at least two elements. Element 0 maps keys
                        // to question JSON strings, and element 1 holds per-key values copied into
                        // wrMap. With fewer than two elements no fragment is built.
                        if (data_array.length() > 1) {
                            JSONObject data_array1 = data_array.getJSONObject(0);
                            // Every value of element 0 is appended to the activity-wide
                            // questionJsonList. That list grows across pages, and each fragment
                            // built afterwards receives the whole list seen so far.
                            Iterator<String> iteratorObj = data_array1.keys();
                            while (iteratorObj.hasNext()) {
                                String key = iteratorObj.next();
                                Object o = data_array1.getString(key);
                                questionJsonList.add(o.toString());
                            }

                            // Element 0 is read again into the local list. It holds only this
                            // page's questions and drives the fragment loop below.
                            JSONObject data_array11 = data_array.getJSONObject(0);
                            Iterator<String> iteratorObj1 = data_array11.keys();
                            while (iteratorObj1.hasNext()) {
                                String key = iteratorObj1.next();
                                Object o = data_array11.getString(key);
                                list.add(o.toString());
                            }

                            JSONObject data_array2 = data_array.getJSONObject(1);
                            Iterator<String> iteratorObj2 = data_array2.keys();
                            while (iteratorObj2.hasNext()) {
                                String key = iteratorObj2.next();
                                wrMap.put(key, data_array2.getString(key));
                            }

                            // Each question adds at most one fragment. A question without an
                            // item_list key, or with an item_list object whose type is not 8, 24
                            // or 25, gets no fragment.
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject itemObject = new JSONObject(list.get(i));
                                if (itemObject.has("item_list")) {
                                    Object o = itemObject.get("item_list");
                                    // An item_list that is a JSON object sends the question to
                                    // uncertaintytest with this page's local JSON list. Any other
                                    // item_list value is parsed into the bean classes and
                                    // dispatched by type.
                                    if (o instanceof JSONObject) {
                                        JSONObject itemObject1 = (JSONObject) o;
                                        String type = itemObject.getString("type");

                                        if (type.equals("8") || type.equals("24") || type.equals("25")) {
                                            QuestionListItemBeans questionListItemBeans = JSON.parseObject(list.get(i), QuestionListItemBeans.class);
                                            question_id = questionListItemBeans.getId();
                                            uncertaintytest(questionListItemBeans, list);

                                        }

                                    } else {
                                        // The same JSON is parsed into three bean views: question
                                        // content, image sources, and the recorded answer.
                                        CollectionDataBeans collectionDataBeans = JSON.parseObject(list.get(i), CollectionDataBeans.class);
                                        QuestionImgBeans questionImgBeans = JSON.parseObject(list.get(i), QuestionImgBeans.class);
                                        // The recorded answer is parsed from this question's own
                                        // JSON.
                                        WrBeans wrBeans = JSON.parseObject(list.get(i), WrBeans.class);

                                        question_id = collectionDataBeans.getId();

                                        // Types 2 and 13 get the multi-answer fragment, types 1
                                        // and 3 the single-answer fragment, and every other type
                                        // the placeholder fragment.
                                        if (collectionDataBeans.getType().equals("2") || collectionDataBeans.getType().equals("13")) {
                                            multipletest(collectionDataBeans, questionImgBeans, list.get(i), list.get(i));
                                        } else if (collectionDataBeans.getType().equals("1") || collectionDataBeans.getType().equals("3")) {
                                            optiontest(collectionDataBeans, questionImgBeans, wrBeans, list.get(i));
                                        } else {
                                            nosuport(collectionDataBeans, questionImgBeans);
                                        }


                                    }


                                }
                                // Adds this question's JSON only when the loop has just added a
                                // fragment, so index i of pagerJsonList always matches fragment i.
                                // With 10 of each, a skipped question leaves both at 10, and a
                                // built one raises both to 11.
                                if (MyWrongDetailActivity.this.list.size() > pagerJsonList.size()) {
                                    pagerJsonList.add(list.get(i));
                                }

                            }
                        } else {
                            ToastUtils.showfToast(MyWrongDetailActivity.this, "暂无数据");
                        }


                        // Runs even when the page had no questions, and an empty data array throws
                        // here into the catch. lastorder ends as the last key in element 0's
                        // iteration order, so every key must parse as an int.
                        JSONObject data_array4 = data_array.getJSONObject(0);
                        Iterator<String> iteratorObj4 = data_array4.keys();
                        while (iteratorObj4.hasNext()) {
                            String key = iteratorObj4.next();
                            lastorder = Integer.parseInt(key);
                        }

                    } else {
                        ToastUtils.showfToast(MyWrongDetailActivity.this, "暂无数据");
                    }


                    // Runs on both status branches, so the pager's count is refreshed even when
                    // nothing was added.
                    adapter.notifyDataSetChanged();
                    // After a next-page load the pager animates to flag, the first new position.
                    // That selection fires onPageSelected, which sets question_id.
                    if (page > 0) {
                        collection_detail_viewpage.setCurrentItem(flag, true);
                    }
                    // On the first load no selection event fires for position 0, so question_id is
                    // set for it here.
                    if (page == 0) {
                        getQuestionId(0);
                    }

                    // Next-page loading reopens only after a full parse. On the exception path
                    // canJumpPage keeps the value it had when the request began.
                    canJumpPage = true;
                    dialogUtils.dismiss();
                } catch (Exception e) {
                    dialogUtils.dismiss();
                    e.printStackTrace();
                }
                if (dialogUtils.isShowing()) {
                    dialogUtils.dismiss();
                }
            }

            @Override
            public void error(int code, String msg) {
                // The page was counted before the request; the failed one is asked for again.
                if (page > 0) {
                    // Page 0 is never taken below zero. Setting canJumpPage lets a later drag send
                    // the request again.
                    page--;
                }
                canJumpPage = true;
                dialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The dialog view is inflated on every click, including back, but it is shown only for the
        // delete control.
        View view = LayoutInflater.from(MyWrongDetailActivity.this).inflate(R.layout.wrong_dialog, null);
        TextView tui_confirm = view.findViewById(R.id.tui_confirm);
        TextView tui_remove = view.findViewById(R.id.tui_remove);
        switch (v.getId()) {
            // deletWrongs must run before finish(), because it reads MyWrongActivity.idList, which
            // onDestroy clears. The removal requests are sent without waiting for their results.
            case R.id.wrong_detail_back:
                deletWrongs();
                finish();
                break;
            case R.id.wrong_detail_delet:

                // Confirming deletes the question currently in view. Nothing is sent while
                // question_id is still null.
                CarryOutDialog.onShow(view, MyWrongDetailActivity.this);
                tui_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (question_id != null) {
                            deletWrong(question_id);
                        }


                        CarryOutDialog.onDismiss();

                    }
                });
                tui_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarryOutDialog.onDismiss();
                    }
                });


                break;
        }
    }

    /**
     * Removes one question from this wrong list on the server, signed over user, token, list,
     * error type and question id. On success the pager moves one page forward. The removed
     * question's fragment stays in list and pagerJsonList, and a failed request gives the user no
     * message.
     */
    private void deletWrong(String id) {
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("user_id", spUtils.getUserID());
        maps.put("token", spUtils.getUserToken());
        maps.put("list_id", list_id);
        maps.put("error_type", error_type);
        maps.put("question_id", id);

        String[] tr = {"user_id", "token", "list_id", "error_type", "question_id"};
        String sign = PhoneInfo.getSign(tr, maps);

        Obtain.removeError(spUtils.getUserID(), spUtils.getUserToken(), list_id, error_type, id, sign, new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    collection_detail_viewpage.setCurrentItem(currentPosition + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Sends one signed removal request per id in MyWrongActivity.idList, in list order, and never
     * checks any response. An empty list sends nothing.
     */
    private void deletWrongs() {
        for (int i = 0; i < MyWrongActivity.idList.size(); i++) {


            TreeMap<String, String> maps = new TreeMap<>();
            maps.put("user_id", spUtils.getUserID());
            maps.put("token", spUtils.getUserToken());
            maps.put("list_id", list_id);
            maps.put("error_type", error_type);
            maps.put("question_id", MyWrongActivity.idList.get(i));

            String[] tr = {"user_id", "token", "list_id", "error_type", "question_id"};
            String sign = PhoneInfo.getSign(tr, maps);

            Obtain.removeError(spUtils.getUserID(), spUtils.getUserToken(), list_id, error_type, MyWrongActivity.idList.get(i), sign, new NewUrlCallback() {
                @Override
                public void success(String data) {
                }

                @Override
                public void error(int code, String msg) {

                }
            });
        }
    }

    /**
     * Builds the multi-answer fragment. The s argument is this question's JSON and is
     * passed as "wranswer". landNum_answer is this question's own JSON and is re-read for every
     * option array.
     */
    private void multipletest(CollectionDataBeans collectionDataBeans, QuestionImgBeans questionImgBeans, String s, String landNum_answer) {
        WrMultJudgFragment judgmentFragment = new WrMultJudgFragment();
        Bundle imagebundle = new Bundle();
        if (collectionDataBeans.getTitle().size() != 0) {
            imagebundle.putString("title", collectionDataBeans.getTitle().get(0).getContent());
        }
        // Each option a to f is handled the same way. If the bean has that option, each element of
        // the matching JSON array goes to QuestionUtils.getOptionInfo, and all returned strings
        // are joined with no separator. For example, two elements returning "A." and "x" give
        // "A.x".
        if (collectionDataBeans.getItem_a().size() != 0) {

            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_a");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                // A parse failure or an element that is not an object ends the loop. The strings
                // gathered so far are still joined and stored.
                e.printStackTrace();
            }
            String as = "";
            for (int i = 0; i < opt.size(); i++) {
                as = as + opt.get(i);
            }


            imagebundle.putString("itema", as);
            // Takes the first image entry of the same option from the image bean, which data()
            // parsed from the same question JSON.
            imagebundle.putString("itemaimg", questionImgBeans.getItem_a().get(0).getSrc());
            imagebundle.putSerializable("imgaBean", questionImgBeans.getItem_a().get(0));
        }
        if (collectionDataBeans.getItem_b().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_b");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ba = "";
            for (int i = 0; i < opt.size(); i++) {
                ba = ba + opt.get(i);
            }

            imagebundle.putString("itemb", ba);
            imagebundle.putString("itembimg", questionImgBeans.getItem_b().get(0).getSrc());
            imagebundle.putSerializable("imgbBean", questionImgBeans.getItem_b().get(0));
        }
        if (collectionDataBeans.getItem_c().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_c");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ca = "";
            for (int i = 0; i < opt.size(); i++) {
                ca = ca + opt.get(i);
            }

            imagebundle.putString("itemc", ca);
            imagebundle.putString("itemcimg", questionImgBeans.getItem_c().get(0).getSrc());
            imagebundle.putSerializable("imgcBean", questionImgBeans.getItem_c().get(0));
        }
        if (collectionDataBeans.getItem_d().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_d");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String da = "";
            for (int i = 0; i < opt.size(); i++) {
                da = da + opt.get(i);
            }

            imagebundle.putString("itemd", da);
            imagebundle.putString("itemdimg", questionImgBeans.getItem_d().get(0).getSrc());
            imagebundle.putSerializable("imgdBean", questionImgBeans.getItem_d().get(0));
        }
        if (collectionDataBeans.getItem_e().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_e");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ea = "";
            for (int i = 0; i < opt.size(); i++) {
                ea = ea + opt.get(i);
            }

            imagebundle.putString("iteme", ea);
            imagebundle.putString("itemeimg", questionImgBeans.getItem_e().get(0).getSrc());
            imagebundle.putSerializable("imgeBean", questionImgBeans.getItem_e().get(0));
        }
        if (collectionDataBeans.getItem_f().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_f");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String fa = "";
            for (int i = 0; i < opt.size(); i++) {
                fa = fa + opt.get(i);
            }

            imagebundle.putString("itemf", fa);
            imagebundle.putString("itemfimg", questionImgBeans.getItem_f().get(0).getSrc());
            imagebundle.putSerializable("imgfBean", questionImgBeans.getItem_f().get(0));
        }
        if (collectionDataBeans.getAnalysis().size() != 0) {
            imagebundle.putString("analysis", collectionDataBeans.getAnalysis().get(0).getContent());
        }
        imagebundle.putString("rich_analysis", collectionDataBeans.getRich_analysis());
        imagebundle.putString("rich_analysis_file", collectionDataBeans.getRich_analysis_file());

        imagebundle.putString("orders", String.valueOf(collectionDataBeans.getOrders()));
        imagebundle.putString("id", collectionDataBeans.getId());
        imagebundle.putString("type", collectionDataBeans.getType());
        imagebundle.putString("answer", collectionDataBeans.getAnswer());
        // Unlike optiontest, wranswer here is the whole question JSON, not a parsed answer field.
        imagebundle.putString("wranswer", s);
        imagebundle.putString("list_id", list_id);
        imagebundle.putString("error_type", error_type);
        imagebundle.putString("enterType", "1");
        // Every fragment gets questionJsonList, which keeps growing as later pages load.
        imagebundle.putStringArrayList("value", questionJsonList);

        judgmentFragment.setParams(imagebundle);
        this.list.add(judgmentFragment);
    }

    /**
     * Builds the placeholder fragment for question types that no answer fragment handles. It gets
     * the title, answer and analysis, but no options, list_id or error_type.
     */
    private void nosuport(CollectionDataBeans collectionDataBeans, QuestionImgBeans questionImgBeans) {
        NoSuportFragment noSuportFragment = new NoSuportFragment();
        Bundle bundle = new Bundle();
        if (collectionDataBeans.getTitle().size() != 0) {
            bundle.putString("title", collectionDataBeans.getTitle().get(0).getContent());
            // The title image is read only when the content bean has a title, taking the image
            // bean's first title entry.
            bundle.putString("titleimg", questionImgBeans.getTitle().get(0).getSrc());
        }
        bundle.putString("orders", String.valueOf(collectionDataBeans.getOrders()));
        bundle.putString("answer", collectionDataBeans.getAnswer());
        if (collectionDataBeans.getAnalysis().size() != 0) {
            bundle.putString("analysis", collectionDataBeans.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", collectionDataBeans.getRich_analysis());
        bundle.putString("rich_analysis_file", collectionDataBeans.getRich_analysis_file());
        bundle.putString("type", collectionDataBeans.getType());
        bundle.putString("index", "2");
        bundle.putString("question", "1");
        bundle.putStringArrayList("value", questionJsonList);
        noSuportFragment.setParams(bundle);
        this.list.add(noSuportFragment);
    }

    /**
     * Builds the single-answer fragment for types 1 and 3. Options are gathered exactly as in
     * multipletest, from landNum_answer, which data() passes as this question's JSON.
     */
    private void optiontest(CollectionDataBeans collectionDataBeans, QuestionImgBeans questionImgBeans, WrBeans wrBeans, String landNum_answer) {
        WrongJudgFragment judgmentFragment = new WrongJudgFragment();
        Bundle imagebundle = new Bundle();
        if (collectionDataBeans.getTitle().size() != 0) {
            imagebundle.putString("title", collectionDataBeans.getTitle().get(0).getContent());
        }
        if (collectionDataBeans.getItem_a().size() != 0) {

            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_a");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String as = "";
            for (int i = 0; i < opt.size(); i++) {
                as = as + opt.get(i);
            }


            imagebundle.putString("itema", as);
            imagebundle.putString("itemaimg", questionImgBeans.getItem_a().get(0).getSrc());
            imagebundle.putSerializable("imgaBean", questionImgBeans.getItem_a().get(0));
        }
        if (collectionDataBeans.getItem_b().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_b");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ba = "";
            for (int i = 0; i < opt.size(); i++) {
                ba = ba + opt.get(i);
            }

            imagebundle.putString("itemb", ba);
            imagebundle.putString("itembimg", questionImgBeans.getItem_b().get(0).getSrc());
            imagebundle.putSerializable("imgbBean", questionImgBeans.getItem_b().get(0));
        }
        if (collectionDataBeans.getItem_c().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_c");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ca = "";
            for (int i = 0; i < opt.size(); i++) {
                ca = ca + opt.get(i);
            }

            imagebundle.putString("itemc", ca);
            imagebundle.putString("itemcimg", questionImgBeans.getItem_c().get(0).getSrc());
            imagebundle.putSerializable("imgcBean", questionImgBeans.getItem_c().get(0));
        }
        if (collectionDataBeans.getItem_d().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_d");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String da = "";
            for (int i = 0; i < opt.size(); i++) {
                da = da + opt.get(i);
            }

            imagebundle.putString("itemd", da);
            imagebundle.putString("itemdimg", questionImgBeans.getItem_d().get(0).getSrc());
            imagebundle.putSerializable("imgdBean", questionImgBeans.getItem_d().get(0));
        }
        if (collectionDataBeans.getItem_e().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_e");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ea = "";
            for (int i = 0; i < opt.size(); i++) {
                ea = ea + opt.get(i);
            }

            imagebundle.putString("iteme", ea);
            imagebundle.putString("itemeimg", questionImgBeans.getItem_e().get(0).getSrc());
            imagebundle.putSerializable("imgeBean", questionImgBeans.getItem_e().get(0));
        }
        if (collectionDataBeans.getItem_f().size() != 0) {


            List<String> opt = new ArrayList<>();
            try {
                JSONObject itemObject1 = new JSONObject(landNum_answer);
                JSONArray itemObject = itemObject1.getJSONArray("item_f");
                for (int i = 0; i < itemObject.length(); i++) {
                    Object optiona = itemObject.get(i);
                    JSONObject a = (JSONObject) optiona;
                    opt.addAll(QuestionUtils.getInstence().getOptionInfo(a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String fa = "";
            for (int i = 0; i < opt.size(); i++) {
                fa = fa + opt.get(i);
            }

            imagebundle.putString("itemf", fa);
            imagebundle.putString("itemfimg", questionImgBeans.getItem_f().get(0).getSrc());
            imagebundle.putSerializable("imgfBean", questionImgBeans.getItem_f().get(0));
        }
        if (collectionDataBeans.getAnalysis().size() != 0) {
            imagebundle.putString("analysis", collectionDataBeans.getAnalysis().get(0).getContent());
        }
        imagebundle.putString("rich_analysis", collectionDataBeans.getRich_analysis());
        imagebundle.putString("rich_analysis_file", collectionDataBeans.getRich_analysis_file());
        imagebundle.putString("orders", String.valueOf(collectionDataBeans.getOrders()));
        imagebundle.putString("type", collectionDataBeans.getType());
        imagebundle.putString("answer", collectionDataBeans.getAnswer());
        // wrBeans is parsed from this question's own JSON in data().
        imagebundle.putString("wranswer", wrBeans.getAnswer());
        imagebundle.putString("id", collectionDataBeans.getId());
        imagebundle.putStringArrayList("value", questionJsonList);
        imagebundle.putString("enterType", "1");
        imagebundle.putString("list_id", list_id);
        imagebundle.putString("error_type", error_type);
        judgmentFragment.setParams(imagebundle);
        this.list.add(judgmentFragment);

    }


    /**
     * Sets question_id for the question at the given pager position, which is the id a delete will
     * target. The position is used directly as an index into pagerJsonList, which holds one entry
     * per fragment.
     */
    private void getQuestionId(int position) {
        try {
            // An out-of-range position, such as 0 before any fragment exists, throws and is caught
            // below, leaving question_id unchanged.
            JSONObject itemObject1 = new JSONObject(pagerJsonList.get(position));
            try {
                // Picks the bean class by the same item_list test data() used to choose the
                // fragment: an object means QuestionListItemBeans, any other value means
                // CollectionDataBeans.
                Object o = itemObject1.get("item_list");
                if (o instanceof JSONObject) {
                    JSONObject itemObject = (JSONObject) o;
                    QuestionListItemBeans questionListItemBeans = JSON.parseObject(pagerJsonList.get(position), QuestionListItemBeans.class);
                    question_id = questionListItemBeans.getId();
                } else {
                    CollectionDataBeans collectionDataBeans = JSON.parseObject(pagerJsonList.get(position), CollectionDataBeans.class);
                    question_id = collectionDataBeans.getId();
                }
            } catch (Exception e) {
                // A missing item_list key makes get throw, and the id is then read through
                // QuestionListItemBeans.
                QuestionListItemBeans collectionDataBeans = JSON.parseObject(pagerJsonList.get(position), QuestionListItemBeans.class);
                question_id = collectionDataBeans.getId();
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the fragment for item_list questions of types 8, 24 and 25. Its value list is the
     * current page's local JSON list, not questionJsonList. An empty title makes get(0) throw,
     * which ends that page's loop in data()'s catch.
     */
    private void uncertaintytest(QuestionListItemBeans questionListItemBeans, ArrayList<String> jsonlist) {
        UncertainWrFragment uncertaintytestFragment = new UncertainWrFragment();
        Bundle imagebundle = new Bundle();

        imagebundle.putString("index", "2");
        imagebundle.putString("title", questionListItemBeans.getTitle().get(0).getContent());
        imagebundle.putString("orders", String.valueOf(questionListItemBeans.getOrders()));
        imagebundle.putSerializable("questionlist", questionListItemBeans);
        imagebundle.putStringArrayList("value", jsonlist);
        imagebundle.putString("id", questionListItemBeans.getId());
        imagebundle.putString("type", questionListItemBeans.getType());
        imagebundle.putString("enterType", "1");
        uncertaintytestFragment.setParams(imagebundle);
        this.list.add(uncertaintytestFragment);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared MyWrongActivity.idList when this screen is destroyed, whether or not
        // deletWrongs ran first.
        MyWrongActivity.idList.clear();
    }
}
