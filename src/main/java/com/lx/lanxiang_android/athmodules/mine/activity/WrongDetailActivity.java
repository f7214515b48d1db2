/*
 * Shows a user's wrongly answered questions one per page in a ViewPager, loading them from the
 * server in windows stepped by 10 through lastorder and reloading when the user pulls past either
 * end. data() fetches the window held in page and lastorder, stores every returned value as text
 * in k, turns each question entry into a fragment in list and records its k index in kIndexes, so
 * that getQUestionId can keep question_id on the visible question. Pulling past the last or first
 * fragment moves pages and lastorder and calls request(), which probes that window and only moves
 * page and reloads through data() if the window has data. The delete button removes question_id on
 * the server and reloads. The on-screen back button first sends a removal for every id in
 * MyWrongActivity.idList, and onDestroy then clears that list.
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
import org.json.JSONException;
import org.json.JSONObject;

//显示详情的界面
public class WrongDetailActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "WrongDetailActivity";

    /**
     * Filled by data() from every key of the second object in the response's data array; being
     * static, it outlives this activity, and each load overwrites same-named keys without removing
     * the others.
     */
    public static Map<String, String> wrMap = new HashMap<>();

    /**
     * 做过的题
     */
    private RelativeLayout activity_collection_detail;
    /**
     * viewpage
     */
    private ViewPager collection_detail_viewpage;
    /**
     * 删除
     */
    private ImageView wrong_delet;
    /**
     * 返回
     */
    private RelativeLayout wrong_detail_back;
    /**
     * 删除
     */
    private RelativeLayout wrong_detail_delet;
    /**
     * Raw JSON text of every value of every object in the last response, in collection order;
     * fragments receive this list under "value", and request() and deletWrong() clear it before a
     * reload because data() only appends.
     */
    public final ArrayList<String> k = new ArrayList<>();

    /**
     * For each fragment in list, the index in k of the entry it came from, so pager position p
     * maps to k.get(kIndexes.get(p)); k entries that produced no fragment are skipped, which is
     * why positions and k indexes differ.
     */
    private final List<Integer> kIndexes = new ArrayList<>();

    private SPUtils spUtils;


    /**
     * list_id and error_type come from the launching Intent and are sent, and signed, with every
     * fetch and delete.
     */
    private String list_id;

    private String error_type;

    private DialogUtils dialogUtils;

    private OptionAdapter adapter;

    /**
     * Fragments shown by the pager, appended by the builder methods in the same order as kIndexes;
     * initData() replaces it with a new list.
     */
    private List<Fragment> list;

    /**
     * Id the delete button acts on; set while fragments are built and then by getQUestionId for
     * the selected page, null until a load resolves a question.
     */
    private String question_id;

    /**
     * Window index currently loaded by data(); only request() changes it, and only after its probe
     * returned data.
     */
    private int page = 0;


    private String stat;


    /**
     * Offset sent with each fetch, moved in steps of 10 together with pages; two forward jumps
     * from 0 give 20, and a probe that finds nothing steps it back by 10 unless it is already 0.
     */
    private int lastorder = 0;


    /**
     * Window index being probed by request(): one ahead of page after a forward pull, one behind
     * after a backward pull, and set back to page when the probe finds nothing.
     */
    private int pages = 0;

    /**
     * Set when the last reload went backward, so the rebuilt pager opens near its end instead of
     * at position 0.
     */
    private boolean left = false;

    /**
     * True while the pager is in scroll state 1 (dragging); gates the backward jump.
     */
    private boolean isLastPage = false;

    /**
     * Same value as isLastPage; gates the forward jump.
     */
    private boolean isDragPage = false;

    /**
     * One-shot guard so one drag sends at most one forward request; re-armed when scrolling goes
     * idle.
     */
    private boolean canJumpPage = true;

    /**
     * One-shot guard for the backward request, re-armed the same way as canJumpPage.
     */
    private boolean firstPage = true;

    private String fav_id;

    private String id;


    @Override
    public int getViewId() {
        return R.layout.activity_wrong_detail;
    }

    /**
     * Runs at startup and again after a single delete; it replaces spUtils and list and rereads
     * the extras but leaves page, pages and lastorder alone, so the reload after a delete fetches
     * the same window.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        list = new ArrayList<>();
        Intent in = getIntent();
        list_id = in.getStringExtra("list_id");
        error_type = in.getStringExtra("error_type");

        data();


    }

    @Override
    public void initListener() {
        wrong_detail_delet.setOnClickListener(this);
        wrong_detail_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        activity_collection_detail = (RelativeLayout) findViewById(R.id.activity_collection_detail);
        collection_detail_viewpage = (ViewPager) findViewById(R.id.collection_detail_viewpage);
        wrong_delet = (ImageView) findViewById(R.id.wrong_delet);


        wrong_detail_back = (RelativeLayout) findViewById(R.id.wrong_detail_back);
        wrong_detail_delet = (RelativeLayout) findViewById(R.id.wrong_detail_delet);

    }

    @Override
    public void loadData() {
        List<QuestionListItemBeans> beans1 = new ArrayList<>();
        List<CollectionDataBeans> beans2 = new ArrayList<>();
        // onPageScrolled fires many times during one drag; the flags reset in
        // onPageScrollStateChanged keep each gesture to a single request.
        collection_detail_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Dragging on the last fragment with zero pixel offset means the user is pulling
                // past the end; with 12 fragments, position 11 qualifies, while a pager with one
                // fragment never pages forward because position 0 is excluded.
                if (position == list.size() - 1) {
                    if (isDragPage && positionOffsetPixels == 0) {
                        if (position != 0 && canJumpPage) {
                            canJumpPage = false;
                            // Forward jump, e.g. pages 0 to 1 and lastorder 0 to 10; request()
                            // undoes both if the server has nothing there.
                            pages++;
                            lastorder = lastorder + 10;
                            request();
                        }

                    }


                } else if (position == 0) {
                    // Pulling past the first fragment steps pages back; below 0 it is clamped with
                    // no request, so window 0 cannot go further back.
                    if (isLastPage && positionOffsetPixels == 0 && firstPage) {
                        firstPage = false;
                        pages--;
                        if (pages < 0) {
                            pages = 0;
                        } else {
                            lastorder = lastorder - 10;
                            request();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps question_id on the page now shown so the delete dialog targets it.
                getQUestionId(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is dragging and state 0 is idle; idle re-arms both one-shot guards for
                // the next gesture.
                isDragPage = state == 1;
                isLastPage = state == 1;

                if (state == 0) {
                    canJumpPage = true;
                    firstPage = true;
                }
            }
        });
    }

    /**
     * Fetches the window in page and lastorder and rebuilds all fragments; it clears only kIndexes
     * itself, so callers must clear k and list before calling it again.
     */
    private void data() {


        kIndexes.clear();
        // A new loading dialog is made per call and dismissed in both callbacks.
        dialogUtils = new DialogUtils(WrongDetailActivity.this, R.style.CustomDialog);
        dialogUtils.show();
        // TreeMap keeps the keys sorted, giving the signature a fixed key order; the signature
        // covers these four fields only, not page or lastorder.
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("list_id", list_id);
        map.put("error_type", error_type);
        String newSin = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id", "error_type"}, map);
        String user_id = spUtils.getUserID();
        String token = spUtils.getUserToken();


        Obtain.getErrorQuestionsList(user_id, token, list_id, error_type, newSin, String.valueOf(page), String.valueOf(lastorder), new NewUrlCallback() {
            @Override
            public void error(int status, String errorMsg) {
                // On failure only the dialog is closed; the pager keeps whatever adapter it had.
                dialogUtils.dismiss();
                return;
            }

            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String stat = object.getString("status");
                    // Fragments are built only when status is "0" and data holds more than one
                    // object; every other reply shows the "no data" toast and leaves list empty,
                    // so the pager ends up with no pages.
                    if (stat.equals("0")) {


                        JSONArray data = object.getJSONArray("data");


                        if (data.length() > 1) {

                            // Each value is stored as its string form; the question objects are
                            // parsed again from these strings below.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject json = data.getJSONObject(i);

                                for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
                                    String key = (String) iterator.next();


                                    k.add(json.getString(key));


                                }
                            }
                            // Only the second data object feeds wrMap.
                            JSONObject jb1 = data.getJSONObject(1);
                            for (Iterator iterator = jb1.keys(); iterator.hasNext(); ) {
                                String key = (String) iterator.next();

                                wrMap.put(key, jb1.getString(key));


                            }
                            // A k entry that is not a JSON object makes this constructor throw;
                            // the catch below ends the loop early, but the adapter is still built
                            // from the fragments made up to that point.
                            for (int i = 0; i < k.size(); i++) {
                                JSONObject object1 = new JSONObject(k.get(i));
                                if (object1.has("item_list")) {//判断是否包含ABCD之类的
                                    Object item_list = object1.get("item_list");
                                    // An object item_list marks the uncertain kind; only types 8,
                                    // 24 and 25 of this shape get a fragment and a kIndexes entry,
                                    // and other types of this shape are left out.
                                    if (item_list instanceof JSONObject) {  //说明是上一步生成的不确定的题
                                        JSONObject objectitem = null;
                                        objectitem = (JSONObject) object1.get("item_list");

                                        String types = object1.getString("type");
                                        if (types.equals("8") || types.equals("24") || types.equals("25")) {
                                            QuestionListItemBeans question = JSON.parseObject(k.get(i), QuestionListItemBeans.class);//不定向

                                            question_id = question.getId();
                                            uncertaintytest(question, k);
                                            kIndexes.add(i);
                                        }

                                    } else {   //说明是对应返回的对应的题型
                                        // The same entry is parsed twice, once for the text
                                        // content and once for the option image sources.
                                        CollectionDataBeans optiontest = JSON.parseObject(k.get(i), CollectionDataBeans.class);//ABCD
                                        QuestionImgBeans optiontestimg = JSON.parseObject(k.get(i), QuestionImgBeans.class);//ABCD
                                        // wt is parsed from k.get(1), the second collected string,
                                        // whatever i is, so every single-choice fragment in one
                                        // load receives the same answer object.
                                        WrBeans wt = JSON.parseObject(k.get(1), WrBeans.class);

                                        wt.getUser_id();

                                        question_id = optiontest.getId();
                                        // Types 2 and 13 go to the multi-choice fragment, 1 and 3
                                        // to the single-choice one, and any other type to the
                                        // unsupported view; each branch records i, keeping pager
                                        // positions aligned with kIndexes.
                                        if (optiontest.getType().equals("2") || optiontest.getType().equals("13")) {
                                            multipletest(optiontest, optiontestimg, k.get(1));
                                        } else if (optiontest.getType().equals("1") || optiontest.getType().equals("3")) {
                                            optiontest(optiontest, optiontestimg, wt);
                                        } else {
                                            nosuport(optiontest, optiontestimg);
                                        }
                                        kIndexes.add(i);

                                    }
                                }


                            }
                        } else {
                            ToastUtils.showfToast(WrongDetailActivity.this, "暂无数据");

                        }
                    } else {
                        ToastUtils.showfToast(WrongDetailActivity.this, "暂无数据");
                    }
                    dialogUtils.dismiss();
                    // A freshly loaded page has no onPageSelected call for position 0, so
                    // question_id is set here explicitly. Without this, deleting before any swipe
                    // would use a stale or null id.
                    getQUestionId(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                dialogUtils.dismiss();
                // The adapter is rebuilt from list after every reply, including an empty one or
                // one whose parsing stopped early.
                adapter = new OptionAdapter(getSupportFragmentManager(), list);
                adapter.setFragments(list);

                // ViewPager raises an offscreen limit below 1 to its default of 1, so neighbouring
                // fragments are still created.
                collection_detail_viewpage.setOffscreenPageLimit(0);
                collection_detail_viewpage.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // After a backward reload the pager opens near the end: page 2 gives item 18, page
                // 0 gives item 9, and ViewPager clamps the index to the last fragment when fewer
                // exist.
                if (left) {
                    if (page > 0) {
                        collection_detail_viewpage.setCurrentItem(page * 9);
                    } else {
                        collection_detail_viewpage.setCurrentItem(9, false);
                    }
                }
            }
        });

    }

    /**
     * Probes the window in pages and lastorder without building anything; only the status and data
     * length of the reply are used, and the real load goes through data() after page moves one
     * step toward pages.
     */
    private void request() {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("list_id", list_id);
        map.put("error_type", error_type);
        String newSin = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id", "error_type"}, map);
        String user_id = spUtils.getUserID();
        String token = spUtils.getUserToken();

        Obtain.getErrorQuestionsList(user_id, token, list_id, error_type, newSin, String.valueOf(pages), String.valueOf(lastorder), new NewUrlCallback() {
            @Override
            public void error(int status, String errorMsg) {
                // A failed probe leaves pages and lastorder at their moved values while page stays
                // put.
                return;
            }

            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    JSONArray jsonArray = object.getJSONArray("data");
                    stat = status;
                    if (stat.equals("0")) {
                        if (jsonArray.length() > 1) {
                            // This test is simply pages > page; from page 0 and pages 1 it goes
                            // forward, page becomes 1, and data() fetches with lastorder already
                            // at 10.
                            if (pages >= page && pages != page) {
                                // 向后翻页
                                k.clear();
                                list.clear();
                                left = false;
                                page++;
                                data();
                            } else {
                                // 向前翻页
                                k.clear();
                                list.clear();
                                // Backward: page drops by one; below 0, pages is set to 0 and no
                                // reload runs, so k and list stay cleared.
                                page--;
                                if (page < 0) {
                                    pages = 0;
                                } else {
                                    left = true;
                                    data();
                                }
                            }
                        } else {
                            // Empty window: pages snaps back to page and lastorder undoes its 10
                            // step, so the next pull retries the same jump.
                            pages = page;
                            if (lastorder != 0) {
                                lastorder = lastorder - 10;
                            }
                            ToastUtils.showfToast(WrongDetailActivity.this, "暂无数据");
                        }
                    } else {
                        pages = page;
                        if (lastorder != 0) {
                            lastorder = lastorder - 10;
                        }
                        ToastUtils.showfToast(WrongDetailActivity.this, "暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes one question from this list on the server, with question_id added to the signed
     * fields; on success k and list are cleared and initData() reloads the same window, on failure
     * nothing changes.
     */
    private void deletWrong( final String question_id) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());

        map.put("list_id", list_id);
        map.put("error_type", error_type);
        map.put("question_id", question_id);
        String newSin = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id", "error_type", "question_id"}, map);
        String user_id = spUtils.getUserID();
        String token = spUtils.getUserToken();
        Obtain.removeError(user_id, token, list_id, error_type, question_id, newSin, new NewUrlCallback() {
            @Override
            public void error(int status, String errorMsg) {
                return;
            }

            @Override
            public void success(String result) {


                k.clear();
                list.clear();
                initData();

            }
        });

    }
    /**
     * Sends one removeError per id gathered in MyWrongActivity.idList, each with its own
     * signature; the calls run independently, their results are ignored, and the caller does not
     * wait for them.
     */
    private void deletWrongs() {

        for (int i = 0; i < MyWrongActivity.idList.size(); i++) {
            Map<String, String> map = new TreeMap<>();
            map.put("user_id", spUtils.getUserID());
            map.put("token", spUtils.getUserToken());

            map.put("list_id", list_id);
            map.put("error_type", error_type);
            map.put("question_id", MyWrongActivity.idList.get(i));
            String newSin = PhoneInfo.getSign(new String[]{"user_id", "token", "list_id", "error_type", "question_id"}, map);
            String user_id = spUtils.getUserID();
            String token = spUtils.getUserToken();
            Obtain.removeError(user_id, token, list_id, error_type, MyWrongActivity.idList.get(i), newSin, new NewUrlCallback() {
                @Override
                public void error(int status, String errorMsg) {
                    return;
                }

                @Override
                public void success(String result) {

                }
            });
        }


    }

    @Override
    public void onClick(View v) {

        // The dialog layout is inflated on every click but only the delete branch shows it.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.wrong_dialog, null);
        TextView confirm_button = view.findViewById(R.id.tui_confirm);
        TextView remove_button = view.findViewById(R.id.tui_remove);

        switch (v.getId()) {
            case R.id.wrong_detail_back:
                // Queued removals are sent before finishing; onDestroy then empties the shared id
                // list.
                deletWrongs();
                finish();
                break;
            case R.id.wrong_detail_delet:
                CarryOutDialog.onShow(view, this);
                confirm_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If no question has been resolved yet, confirming only closes the dialog.
                        if (question_id != null) {
                            deletWrong(question_id);
                        }
                        CarryOutDialog.onDismiss();

                    }
                });
                remove_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarryOutDialog.onDismiss();
                    }
                });
                break;
        }

    }


    /**
     * Resolves the current question id from the k entry behind the pager position. Positions
     * without such an entry are ignored.
     */
    private void getQUestionId(int postion) {
        // Ignores positions past the built fragments and kIndexes entries that point beyond k, as
        // happens while k has been cleared for a reload.
        if (postion < 0 || postion >= kIndexes.size() || kIndexes.get(postion) >= k.size()) {
            return;
        }
        postion = kIndexes.get(postion);
        try {
            JSONObject object1 = new JSONObject(k.get(postion));


            // get() throws when item_list is absent, but each index in kIndexes came from an entry
            // that had it.
            Object item_list = object1.get("item_list");
            if (item_list instanceof JSONObject) {  //说明是上一步生成的不确定的题
                JSONObject objectitem = null;
                objectitem = (JSONObject) object1.get("item_list");


                QuestionListItemBeans question = JSON.parseObject(k.get(postion), QuestionListItemBeans.class);//不定向
                question_id = question.getId();
            } else {   //说明是对应返回的对应的题型
                CollectionDataBeans question = JSON.parseObject(k.get(postion), CollectionDataBeans.class);
                question_id = question.getId();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the multi-choice fragment; each text field takes only the first element of its list,
     * each option image reads index 0 of the matching list in imgBeans, and wranswer is the raw
     * second string of k, passed on unparsed.
     */
    private void multipletest(CollectionDataBeans question, QuestionImgBeans imgBeans, String wranswer) {
        WrMultJudgFragment testFragment = new WrMultJudgFragment();

        Bundle bundle = new Bundle();
        if (question.getTitle().size() != 0) {
            bundle.putString("title", question.getTitle().get(0).getContent());
        }
        if (question.getItem_a().size() != 0) {

            bundle.putString("itema", question.getItem_a().get(0).getContent());
            bundle.putString("itemaimg", imgBeans.getItem_a().get(0).getSrc());
        }
        if (question.getItem_b().size() != 0) {
            bundle.putString("itemb", question.getItem_b().get(0).getContent());
            bundle.putString("itembimg", imgBeans.getItem_b().get(0).getSrc());
        }
        if (question.getItem_c().size() != 0) {
            bundle.putString("itemc", question.getItem_c().get(0).getContent());
            bundle.putString("itemcimg", imgBeans.getItem_c().get(0).getSrc());
        }
        if (question.getItem_d().size() != 0) {
            bundle.putString("itemd", question.getItem_d().get(0).getContent());
            bundle.putString("itemdimg", imgBeans.getItem_d().get(0).getSrc());
        }

        if (question.getItem_e().size() != 0) {


            bundle.putString("iteme", question.getItem_e().get(0).getContent());
        }
        if (question.getItem_e().size() != 0) {


            bundle.putString("iteme", question.getItem_e().get(0).getContent());
        }
        if (question.getItem_f().size() != 0) {


            bundle.putString("itemf", question.getItem_f().get(0).getContent());
        }

        if (question.getAnalysis().size() != 0) {


            bundle.putString("analysis", question.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", question.getRich_analysis());
        bundle.putString("rich_analysis_file", question.getRich_analysis_file());


        bundle.putString("orders", String.valueOf(question.getOrders()));
        bundle.putString("id", question.getId());
        bundle.putString("type", question.getType());
        bundle.putString("answer", question.getAnswer());
        bundle.putString("wranswer", wranswer);
        bundle.putString("list_id", list_id);
        bundle.putString("error_type", error_type);

        bundle.putString("enterType", "1");

        // The fragment receives k, the list shared by this whole load.
        bundle.putStringArrayList("value", k);
        testFragment.setParams(bundle);
        list.add(testFragment);

    }

    /**
     * Builds the single-choice fragment the same way as multipletest, except that the user's
     * answer is taken from the parsed WrBeans rather than raw text.
     */
    private void optiontest(CollectionDataBeans optiontest, QuestionImgBeans imgBeans, WrBeans wr) {
        WrongJudgFragment testFragment = new WrongJudgFragment();

        Bundle bundle = new Bundle();
        if (optiontest.getTitle().size() != 0) {
            bundle.putString("title", optiontest.getTitle().get(0).getContent());
        }
        if (optiontest.getItem_a().size() != 0) {

            bundle.putString("itema", optiontest.getItem_a().get(0).getContent());
            bundle.putString("itemaimg", imgBeans.getItem_a().get(0).getSrc());
        }
        if (optiontest.getItem_b().size() != 0) {
            bundle.putString("itemb", optiontest.getItem_b().get(0).getContent());
            bundle.putString("itembimg", imgBeans.getItem_b().get(0).getSrc());
        }
        if (optiontest.getItem_c().size() != 0) {
            bundle.putString("itemc", optiontest.getItem_c().get(0).getContent());
            bundle.putString("itemcimg", imgBeans.getItem_c().get(0).getSrc());
        }
        if (optiontest.getItem_d().size() != 0) {
            bundle.putString("itemd", optiontest.getItem_d().get(0).getContent());
            bundle.putString("itemdimg", imgBeans.getItem_d().get(0).getSrc());
        }

        if (optiontest.getItem_e().size() != 0) {


            bundle.putString("iteme", optiontest.getItem_e().get(0).getContent());
        }
        if (optiontest.getItem_f().size() != 0) {


            bundle.putString("itemf", optiontest.getItem_f().get(0).getContent());
        }

        if (optiontest.getAnalysis().size() != 0) {


            bundle.putString("analysis", optiontest.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", optiontest.getRich_analysis());
        bundle.putString("rich_analysis_file", optiontest.getRich_analysis_file());


        bundle.putString("orders", String.valueOf(optiontest.getOrders()));


        bundle.putString("type", optiontest.getType());
        bundle.putString("answer", optiontest.getAnswer());
        bundle.putString("wranswer", wr.getAnswer());

        bundle.putString("id", optiontest.getId());
        bundle.putStringArrayList("value", k);
        bundle.putString("enterType", "1");
        bundle.putString("list_id", list_id);
        bundle.putString("error_type", error_type);
        testFragment.setParams(bundle);
        list.add(testFragment);


    }


    /**
     * Fallback for any other question type: title with its image, answer and analysis but no
     * options, with index "2" and question "1" passed as fixed strings.
     */
    private void nosuport(CollectionDataBeans optiontest, QuestionImgBeans imgBeans) {
        NoSuportFragment testFragment = new NoSuportFragment();

        Bundle bundle = new Bundle();
        if (optiontest.getTitle().size() != 0) {
            bundle.putString("title", optiontest.getTitle().get(0).getContent());
            // Reads the title image at index 0 whenever a title exists, relying on imgBeans
            // holding a matching title entry.
            bundle.putString("titleimg", imgBeans.getTitle().get(0).getSrc());
        }

        bundle.putString("orders", String.valueOf(optiontest.getOrders()));
        bundle.putString("answer", optiontest.getAnswer());

        if (optiontest.getAnalysis().size() != 0) {
            bundle.putString("analysis", optiontest.getAnalysis().get(0).getContent());
        }
        bundle.putString("rich_analysis", optiontest.getRich_analysis());
        bundle.putString("rich_analysis_file", optiontest.getRich_analysis_file());

        bundle.putString("type", optiontest.getType());

        bundle.putString("index", "2");
        bundle.putString("question", "1");
        bundle.putStringArrayList("value", k);
        testFragment.setParams(bundle);
        list.add(testFragment);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // idList belongs to MyWrongActivity; clearing it here drops every id queued on this
        // screen, and deletWrongs sends them only from the on-screen back button.
        MyWrongActivity.idList.clear();
    }

    /**
     * 不定向
     */
    private void uncertaintytest(QuestionListItemBeans question, ArrayList<String> k) {


        // Unlike the other builders, the title is read without a size check, so the question must
        // carry at least one title element; the whole bean goes into the bundle as a Serializable.
        UncertainWrFragment uncertainFragment = new UncertainWrFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", "2");
        bundle.putString("title", question.getTitle().get(0).getContent());


        bundle.putString("orders", String.valueOf(question.getOrders()));
        bundle.putSerializable("questionlist", question);
        bundle.putStringArrayList("value", k);
        bundle.putString("id", question.getId());
        bundle.putString("type", question.getType());

        bundle.putString("enterType", "1");
        uncertainFragment.setParams(bundle);
        list.add(uncertainFragment);
    }


}
