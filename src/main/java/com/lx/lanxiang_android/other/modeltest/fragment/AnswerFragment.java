/*
 * Shows an answer-sheet grid of question numbers, sends local broadcasts that move the host
 * question pager to a tapped question, and submits the stored answers for scoring. setParams
 * copies Bundle arguments into fields, and initData then uses them to build groupMap (group
 * question order to child orders) and the sorted grid list. onClick picks exercise, exams, model
 * or wrong by the question code. Each of these builds its request body through getAnswer from
 * StorgeDao rows, signs it with PhoneInfo.getSign and posts it via Obtain. On status "0" the
 * response answers go into the static hashmap and ReportActivity is started.
 */
package com.lx.lanxiang_android.other.modeltest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.MyGridView;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.SubmitDialog;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.activity.ReportActivity;
import com.lx.lanxiang_android.other.modeltest.adapter.GridAdapter;
import com.lx.lanxiang_android.other.modeltest.beans.ReportBeans;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;
import com.lx.lanxiang_android.other.modeltest.db.StorgeDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle hooks (initView, initData, initListener, prepareView, loadData, setParams) come from
 * BaseFragment. Several fields are set once, at construction, to static collections of
 * QuestionActivity and UncertaintyFragment; they hold the same objects those statics referred to
 * at that moment, and no copy is made.
 */
public class AnswerFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "AnswerFragment";
    private String type;
    private GridAdapter adapter;
    /**
     * Filled by initData with the raw child entry strings of every group question named in
     * orderlist, in the key order of each item_list JSONObject.
     */
    public final ArrayList<String> itemValues = new ArrayList<>();
    private ArrayList<String> orderslist;
    private int order;
    /**
     * Maps a group question's order (as Integer) to the orders of its child items, taken from the
     * keys of its item_list. initData builds it; getAnswer uses it to nest child answers and jump
     * uses it to find the child page. Example: a values entry with orders "5" and item_list keys
     * "6","7" gives 5 -> ["6","7"].
     */
    public Map<Integer, ArrayList<String>> groupMap = new HashMap<>();
    /**
     * Grid data: the orders from orlists after PhoneInfo.removeDuplicate, sorted numerically and
     * turned back into strings, so grid position i stands for question order list.get(i).
     */
    private List<String> list;
    /**
     * Set from the Bundle key "size"; getAnswer declares a local of the same name that hides it.
     */
    private int size;
    /**
     * Submission lock read in onClick; it is set false when a submission starts and set true again
     * by the callbacks or by the cancel button of the confirmation dialog.
     */
    private boolean isClick = true;

    /**
     * initData reads item_list only from the values entries whose orders appear in this list,
     * treating them as group questions.
     */
    private ArrayList<String> orderlist;
    private String outline_id;
    private String outline_title;
    private String outline_type;
    private String drill_id;
    private MyGridView answer_grid;
    private Button answer_submit;
    /**
     * JSON strings, each with an "orders" field; the index j of an entry is what jump sends as the
     * page index in the jumptopage broadcast.
     */
    public ArrayList<String> values;
    /**
     * In getAnswer, keyList holds orders left out of the flat answer entries and xList holds the
     * orders checked against groupMap.
     */
    public ArrayList<String> keyList = QuestionActivity.keylist;
    public ArrayList<String> unList = QuestionActivity.unlist;
    public ArrayList<String> xList = QuestionActivity.xlist;
    private String result;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    /**
     * Question code from the Bundle; it selects the submit method, the button label and which
     * Bundle keys setParams reads.
     */
    private String question;
    /**
     * total_count from result, passed to every report as the size extra.
     */
    private int total;
    private String begin_time;
    private String bukao;
    private String right_del;
    private String fav_type;
    private ArrayList<String> orlists;
    private String sid;
    private String pid;
    private String ol_type;
    /**
     * When non-empty, each tap on the submit button also calls reprot.
     */
    private String report;
    private String col_id;
    private String cols_id;
    private String courseId;
    private String module_id;
    /**
     * Question beans taken from QuestionActivity in initData and forwarded to the report as the
     * questionList extra.
     */
    private ArrayList<QuestionListBeans> questionList;
    /**
     * Order -> question id lookup held by QuestionActivity; getAnswer uses it to fill question_id
     * for child items of a group.
     */
    public Map<String, String> idMap = QuestionActivity.idMap;

    public Map<String, ArrayList<String>> bigMap = UncertaintyFragment.bigMap;

    /**
     * Static order -> answer map (commas stripped) filled from the server response before
     * ReportActivity starts; initData clears it because a static outlives this fragment instance.
     */
    public static Map<String, String> hashmap = new HashMap<>();
    private LocalBroadcastManager mLocalBroadcastManager;
    private SPUtils spUtils;
    private String id;
    private String title;
    private String url;
    private String paper_type;
    /**
     * Progress dialog created anew before each submission and dismissed from that submission's
     * callback.
     */
    private SubmitDialog dialogUtils;

    // Builds the submitted answers (grouped questions go into an item_list) and the right/wrong counts
    private void getAnswer(JSONObject json, JSONObject person) {
        // Every stored answer row for the current session; the rest of the method works only from
        // this list.
        List<StorageBeans> selectAll = new StorgeDao(getContext()).selectAll();
        Map<String, String> answerMap = new HashMap<String, String>();
        // Sorting the orders makes the loop below leave k at the largest one: orders 4,1,9 sort to
        // 1,4,9 and k ends as 9. With no rows, k stays 0. k is sent as last_orders.
        int max = selectAll.size();
        int[] array = new int[max];
        int k = 0;
        for (int i = 0; i < selectAll.size(); i++) {
            array[i] = selectAll.get(i).getOrders();
        }
        Arrays.sort(array);
        for (int i = 0; i < max; i++) {
            k = array[i];
        }
        int size = selectAll.size();
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            // Collects the group keys as strings so that xList entries, which are strings, can be
            // matched with contains.
            if (groupMap != null && groupMap.size() > 0) {
                Iterator<Map.Entry<Integer, ArrayList<String>>> iterator = groupMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, ArrayList<String>> next = iterator.next();
                    Integer id = next.getKey();
                    arrayList.add(String.valueOf(id));
                }
            }
            // json is filled only inside this walk over xList. An xList entry that is a group key
            // produces one nested group entry; any other entry writes every non-keyList row flat.
            // When several entries take the flat path the same rows are written again, and
            // JSONObject.put replaces the earlier value under the same key.
            if (xList.size() > 0) {
                for (int i = 0; i < xList.size(); i++) {
                    if (arrayList.contains(xList.get(i))) {
                        Log.e(TAG, "\u6b64\u9898\u76ee\u6709\u5c0f\u9898" + xList.get(i));
                        // Finds the groupMap entry for this xList order; object gathers the child
                        // answers keyed by child order, and son wraps them as the group's own
                        // entry.
                        Iterator<Map.Entry<Integer, ArrayList<String>>> iterator1 = groupMap.entrySet().iterator();
                        while (iterator1.hasNext()) {
                            Map.Entry<Integer, ArrayList<String>> next = iterator1.next();
                            Integer te = next.getKey();
                            if (xList.get(i).equals(String.valueOf(te))) {
                                Log.e(TAG, "\u5927\u9898\u9898\u53f7" + String.valueOf(te));
                                JSONObject object = new JSONObject();
                                List<String> value = next.getValue();
                                JSONObject son = new JSONObject();
                                for (int k2 = 0; k2 < value.size(); k2++) {
                                    Log.e(TAG, "-------\u5c0f\u9898\u9898\u53f7:" + value.get(k2));
                                    // Linear search of the stored rows for the one whose order
                                    // equals the child order; a child with no matching row adds
                                    // nothing.
                                    for (int j = 0; j < size; j++) {
                                        if (value.get(k2).equals(String.valueOf(selectAll.get(j).getOrders()))) {
                                            JSONObject Small = new JSONObject();
                                            String a = selectAll.get(j).getA();
                                            String b = selectAll.get(j).getB();
                                            String c = selectAll.get(j).getC();
                                            String d = selectAll.get(j).getD();
                                            String e = selectAll.get(j).getE();
                                            String f = selectAll.get(j).getF();
                                            Log.e(TAG, "\u8fdb\u5165 \u5c0f\u9898\u9898\u53f7" + selectAll.get(j).getOrders());
                                            Small.put("duration", selectAll.get(j).getDuration());
                                            Small.put("orders", selectAll.get(j).getOrders());
                                            // Child items take question_id from idMap by their
                                            // order, while the row's own question id is sent as
                                            // item_id.
                                            Small.put("question_id", idMap.get(String.valueOf(selectAll.get(j).getOrders())));
                                            Small.put("type", selectAll.get(j).getType());
                                            Small.put("item_id", selectAll.get(j).getQuestion_id());
                                            // With all six option fields null the stored answer
                                            // text is used as it is; otherwise PhoneInfo.getSum
                                            // builds the answer from the six fields. Either way
                                            // answerMap gets the text with commas removed, e.g.
                                            // "A,C" becomes "AC", so it can be compared with
                                            // QuestionActivity.answerMap below.
                                            if (a == null && b == null && c == null && d == null && e == null && f == null) {
                                                Small.put("answer", selectAll.get(j).getAnswer());
                                                if (!TextUtils.isEmpty(selectAll.get(j).getAnswer()) && selectAll.get(j).getAnswer().contains(",")) {
                                                    String replace = selectAll.get(j).getAnswer().replaceAll(",", "");
                                                    answerMap.put(String.valueOf(selectAll.get(j).getOrders()), replace);
                                                } else {
                                                    answerMap.put(String.valueOf(selectAll.get(j).getOrders()), selectAll.get(j).getAnswer());
                                                }

                                            } else {
                                                String s = PhoneInfo.getSum(a, b, c, d, e, f);
                                                Small.put("answer", s);
                                                String replace = s;
                                                if (!TextUtils.isEmpty(s) && s.contains(",")) {
                                                    replace = s.replaceAll(",", "");
                                                }
                                                answerMap.put(String.valueOf(selectAll.get(j).getOrders()), replace);
                                            }
                                            // Each child goes into object under its order string,
                                            // so two rows with the same order leave only the last
                                            // one.
                                            object.put(String.valueOf(selectAll.get(j).getOrders()), Small);
                                            // The wrapper fields are rewritten with the same
                                            // values for each matched child, so son holds them
                                            // once any child row has matched.
                                            son.put("duration", 4);
                                            son.put("answer", "");
                                            son.put("item_list", object);
                                            son.put("type", "8");
                                        }
                                    }
                                }
                                // isNull is true when the key is missing, so a group whose
                                // children matched no stored row (son still empty) is not added.
                                // With at least one match, answer is "" and the group goes into
                                // json under its own order.
                                if (!son.isNull("answer")) {

                                    json.put(String.valueOf(next.getKey()), son);
                                }
                            }
                        }
                    } else {
                        // Flat path: each row whose order is not in keyList, or every row when
                        // keyList is null, becomes one entry keyed by its order.
                        for (int i1 = 0; i1 < size; i1++) {
                            if (keyList == null || !keyList.contains(String.valueOf(selectAll.get(i1).getOrders()))) {
                                JSONObject o = new JSONObject();
                                String a = selectAll.get(i1).getA();
                                String b = selectAll.get(i1).getB();
                                String c = selectAll.get(i1).getC();
                                String d = selectAll.get(i1).getD();
                                String e = selectAll.get(i1).getE();
                                String f = selectAll.get(i1).getF();
                                if (a == null && b == null && c == null && d == null && e == null && f == null) {
                                    o.put("answer", selectAll.get(i1).getAnswer());
                                    if (!TextUtils.isEmpty(selectAll.get(i1).getAnswer()) && selectAll.get(i1).getAnswer().contains(",")) {
                                        String replace = selectAll.get(i1).getAnswer().replaceAll(",", "");
                                        answerMap.put(String.valueOf(selectAll.get(i1).getOrders()), replace);
                                    } else {
                                        answerMap.put(String.valueOf(selectAll.get(i1).getOrders()), selectAll.get(i1).getAnswer());
                                    }

                                } else {
                                    String s = PhoneInfo.getSum(a, b, c, d, e, f);
                                    o.put("answer", s);
                                    String replace = s;
                                    if (!TextUtils.isEmpty(s) && s.contains(",")) {
                                        replace = s.replaceAll(",", "");
                                    }
                                    answerMap.put(String.valueOf(selectAll.get(i1).getOrders()), replace);
                                }
                                // Here question_id is the row's own id, unlike the child items
                                // above, which take it from idMap.
                                o.put("duration", selectAll.get(i1).getDuration());
                                o.put("orders", selectAll.get(i1).getOrders());
                                o.put("question_id", selectAll.get(i1).getQuestion_id());
                                // A row whose type is null is left out of json, but its answer was
                                // already put in answerMap, so it still counts toward rightCount.
                                if (selectAll.get(i1).getType() != null) {
                                    o.put("type", selectAll.get(i1).getType());
                                    json.put(String.valueOf(selectAll.get(i1).getOrders()), o);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        // Elapsed time parsed by TimerUtils from the activity's timer text; it stays 0 when the
        // text cannot be parsed.
        long time = 0;
        try {
            time = TimerUtils.formatTurnHour(QuestionActivity.question_time.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Distinct orders among the rows, sent as did_count: rows with orders 2, 2 and 5 give 2.
        ArrayList<Integer> strings = new ArrayList<>();
        for (int i2 = 0; i2 < selectAll.size(); i2++) {
            if (!strings.contains(selectAll.get(i2).getOrders())) {
                strings.add(selectAll.get(i2).getOrders());
            }
        }
        // rightCount counts local answers equal to the expected answer of the same order in
        // QuestionActivity.answerMap. errCount is the number of expected answers minus rightCount,
        // so unanswered questions count as errors: 10 expected with 6 matching gives 6 right and 4
        // errors.
        int errCount = 0;
        int rightCount = 0;
        try {
            Map<String, String> map1 = QuestionActivity.answerMap;
            Iterator<String> iterator1 = answerMap.keySet().iterator();
            while (iterator1.hasNext()) {
                String e = iterator1.next();
                for (String s : map1.keySet()) {
                    if (e.equals(s)) {
                        if (answerMap.get(e).equals(map1.get(s))) {
                            rightCount = rightCount + 1;
                        }
                    }
                }
            }
            errCount = map1.keySet().size() - rightCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assembles the submission body read by the server; last_item_orders is sent as 0, and the
        // key names must stay exactly as the server expects them.
        try {
            person.put("answers", json);
            person.put("begin_time", begin_time);
            person.put("last_orders", k);
            person.put("duration", time);
            person.put("did_count", strings.size());
            person.put("last_item_orders", 0);
            person.put("error_count", errCount);
            person.put("ritht_count", rightCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Submits a paper for question codes "2", "8" and "9". The signature covers user_id, token,
     * paper_id and paper_type, the same values passed as separate arguments to
     * Obtain.getSavePaper.
     */
    private void exams() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("paper_id", id);
        treeMap.put("paper_type", paper_type);
        String[] argms = {"user_id", "token", "paper_id", "paper_type"};
        // PhoneInfo.getSign receives the key names in this order together with the TreeMap of
        // their values.
        String sign = PhoneInfo.getSign(argms, treeMap);
        JSONObject json = new JSONObject();
        JSONObject person = new JSONObject();
        try {
            // getAnswer fills json and person. paper_id is added afterwards, so it is present even
            // when getAnswer returned early.
            getAnswer(json, person);
            person.put("paper_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Obtain.getSavePaper(spUtils.getUserID(), spUtils.getUserToken(), id, paper_type, sign, person.toString(), "2", new NewUrlCallback() {
            // Kept as callback fields so that the reads of did_right and duration after the inner
            // try can reach them; both stay null when parsing fails before they are assigned.
            private JSONObject user_paper;
            private JSONObject user_stats;

            @Override
            public void success(String response) {
                Log.e(TAG, "save--" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Status "50" shows a toast and closes the activity without a report, "0"
                    // opens the report, and any other status shows the server's message.
                    if (status.equals("50")) {
                        ToastUtils.showfToast(getContext(), "\u63d0\u4ea4\u5df2\u6210\u529f\uff0c\u8bf7\u7a0d\u540e\u67e5\u770b\u7b54\u6848");
                        getActivity().finish();
                    } else if (status.equals("0")) {
                        ArrayList<String> answerlist = new ArrayList<>();
                        ArrayList<String> globlist = new ArrayList<>();
                        ArrayList<String> keylist = new ArrayList<>();
                        String score = null;
                        String paper_title = null;
                        String submit_time = null;
                        try {
                            // The response is parsed again for data. glob_stats values and keys go
                            // into globlist and keylist at the same positions, so keylist.get(n)
                            // is the key of globlist.get(n).
                            JSONObject object = new JSONObject(response);
                            JSONObject data = object.getJSONObject("data");
                            JSONObject answers_list = data.getJSONObject("answers_list");
                            JSONObject glob_stats = data.getJSONObject("glob_stats");
                            user_paper = data.getJSONObject("user_paper");
                            user_stats = data.getJSONObject("user_stats");
                            score = user_paper.getString("score");
                            paper_title = user_paper.getString("paper_title");
                            submit_time = user_paper.getString("submit_time");
                            Iterator<?> it = glob_stats.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                String string = glob_stats.getString(key);
                                globlist.add(string);
                                keylist.add(key);
                            }
                            Iterator<?> iterator = answers_list.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                String string = answers_list.getString(key);
                                answerlist.add(answers_list.getString(key));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Each answers_list entry is either a group, whose item_list object holds
                        // child entries read through ReportBeans, or a single entry with answer
                        // and orders at the top level. Each answer goes into hashmap by order with
                        // commas removed, e.g. orders "3" with answer "B,D" gives "3" -> "BD". An
                        // entry that fails to parse is logged and skipped.
                        for (int i = 0; i < answerlist.size(); i++) {
                            try {
                                JSONObject object = new JSONObject(answerlist.get(i));
                                if (object.has("item_list")) {
                                    if (object.get("item_list") instanceof JSONObject) {
                                        JSONObject item_list = object.getJSONObject("item_list");
                                        Iterator<?> it = item_list.keys();
                                        while (it.hasNext()) {
                                            String key = (String) it.next();
                                            String string = item_list.getString(key);
                                            ReportBeans beans = JSON.parseObject(string, ReportBeans.class);
                                            String answer = beans.getAnswer();
                                            String orders = beans.getOrders();
                                            String replace = answer.replace(",", "");
                                            hashmap.put(orders, replace);
                                        }
                                    } else {
                                        String answer = object.getString("answer");
                                        String orders = object.getString("orders");
                                        String replace = answer.replace(",", "");
                                        hashmap.put(orders, replace);
                                        Log.e(TAG, replace + "-----" + orders);
                                    }
                                } else {
                                    String answer = object.getString("answer");
                                    String orders = object.getString("orders");
                                    String replace = answer.replace(",", "");
                                    Log.e(TAG, replace + "-----" + orders);
                                    hashmap.put(orders, replace);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, e.toString());
                            }
                        }
                        Log.e(TAG, "answerlist-----" + answerlist.toString());
                        keylist.toString();
                        // The report receives the parsed lists, the counts and the paper and
                        // course fields this fragment was given; the elapsed time is read from the
                        // activity's timer text at this moment.
                        Intent intent = new Intent(getContext(), ReportActivity.class);
                        String didRight = "0";
                        String duration = "0";
                        // did_right and duration fall back to "0" when user_paper was never
                        // parsed.
                        if (user_paper != null) {
                            didRight = user_stats.getString("did_right");
                        }
                        if (user_paper != null) {
                            duration = user_paper.getString("duration");
                        }
                        intent.putExtra("did_right", didRight);
                        intent.putExtra("duration", duration);
                        intent.putExtra("did_right", didRight);
                        intent.putExtra("size", total);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        intent.putStringArrayListExtra("answerlist", answerlist);
                        intent.putStringArrayListExtra("globlist", globlist);
                        intent.putStringArrayListExtra("keylist", keylist);
                        intent.putExtra("question", question);
                        intent.putExtra("score", score);
                        intent.putExtra("paper_title", paper_title);
                        intent.putExtra("submit_time", submit_time);
                        intent.putExtra("fav_type", fav_type);
                        intent.putExtra("col_id", col_id);
                        intent.putExtra("module_id", module_id);
                        intent.putExtra("cols_id", cols_id);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("bukao", bukao);
                        intent.putExtra("time_cost", QuestionActivity.question_time.getText().toString().trim());
                        intent.putExtra("questionList", questionList);
                        // outline_id is passed on only for question code "9".
                        if ("9".equals(question)) {
                            intent.putExtra("outline_id", outline_id);
                        }
                        // The report is started before this activity finishes, so the report is
                        // the screen the user sees next.
                        startActivity(intent);
                        getActivity().finish();
                        // The dialog is dismissed and the submit button re-armed on status "0",
                        // on any status other than "50" and on the error callback.
                        dialogUtils.dismiss();
                        isClick = true;
                    } else {
                        // Failed status: closes the progress dialog, re-arms the button and shows
                        // the server's message.
                        dialogUtils.dismiss();
                        isClick = true;
                        String message = jsonObject.getString("message");
                        ToastUtils.showfToast(getContext(), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String error) {
                // Request failure: a fixed toast, then the dialog is closed and the button
                // re-armed.
                ToastUtils.showfToast(getContext(), "\u4ea4\u5377\u5931\u8d25");
                dialogUtils.dismiss();
                isClick = true;
                Log.e(TAG, code + "---" + error);
            }
        });
    }

    @Override
    public void prepareView() {
        if (answer_grid != null) {
            adapter = new GridAdapter(list, getActivity());
            answer_grid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        ArrayList<String> orderss = new ArrayList<>();
        // result must hold total_count, outline_id, outline_type and start_time. A missing key
        // stops the rest of this block, e.g. no outline_type leaves begin_time unset.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                total = jsonObject.getInt("total_count");
                String outline_id = jsonObject.getString("outline_id");
                String outline_type = jsonObject.getString("outline_type");
                begin_time = jsonObject.getString("start_time");
                this.outline_type = outline_type;
                this.outline_id = outline_id;
                JSONObject question_list = jsonObject.getJSONObject("question_list");
                ArrayList<String> drillNames = new ArrayList<>();
                Iterator<String> it = question_list.keys();
                while (it.hasNext()) {
                    String next = it.next();
                    drillNames.add(next);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For each values entry whose orders appear in orderlist, the item_list children are
            // added to itemValues and their keys to groupMap under the parent order. The parent
            // order must parse as an integer: Integer.valueOf throws NumberFormatException, which
            // this catch does not handle.
            if (orderlist != null) {
                for (int i = 0; i < values.size(); i++) {
                    try {
                        JSONObject jo = new JSONObject(values.get(i));
                        String ors = jo.getString("orders");
                        for (int i1 = 0; i1 < orderlist.size(); i1++) {
                            if (ors.equals(orderlist.get(i1))) {
                                JSONObject item_list = jo.getJSONObject("item_list");
                                Iterator<String> iterator = item_list.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String value = item_list.getString(key);
                                    itemValues.add(value);
                                }
                                ArrayList<String> orss = new ArrayList<>();
                                Iterator<String> iterator2 = item_list.keys();
                                while (iterator2.hasNext()) {
                                    String next = iterator2.next();
                                    orss.add(next);
                                }
                                groupMap.put(Integer.valueOf(ors), orss);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The submit lock is re-armed each time the data is set up.
        isClick = true;
        list = new ArrayList<>();
        // Orders are parsed and sorted as ints, so "10" sorts after "9": ["10","2","9"] becomes 2,
        // 9, 10. Every entry must be numeric or parseInt throws.
        List<String> strings = PhoneInfo.removeDuplicate(orlists);
        int[] arrOld = new int[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            arrOld[i] = Integer.parseInt(strings.get(i));
        }
        Arrays.sort(arrOld);
        for (int i = 0; i < arrOld.length; i++) {
            int num = arrOld[i];
            list.add(num + "");
        }
        // Assumes the host activity is QuestionActivity; with any other host the cast fails.
        questionList = ((QuestionActivity) getActivity()).getQuestion();
        adapter = new GridAdapter(list, getActivity());
        answer_grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The button label depends on the question code: one text for "1", another for "2", "3",
        // "8" and "9", while other codes keep the text from the layout.
        if (question.equals("1")) {
            answer_submit.setText("\u63d0\u4ea4\u5e76\u67e5\u770b\u7ed3\u679c");
        } else if (question.equals("2") || question.equals("3") || "8".equals(question) || "9".equals(question)) {
            answer_submit.setText("\u4ea4\u5377\u5e76\u67e5\u770b\u7ed3\u679c");
        }
        // hashmap is static, so answers from an earlier report would remain in it without this
        // clear.
        hashmap.clear();
    }

    @Override
    public void initListener() {
        answer_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The clicked grid position i is broadcast first; the loop below then sends the
                // page index j of the matching values entry and, for grouped questions, the child
                // index.
                Intent intent = new Intent("com.leyikao.jumptopage");
                intent.putExtra("index", i);
                mLocalBroadcastManager.sendBroadcast(intent);
                // jump is called for each values entry. A direct order match stops the loop;
                // otherwise jump looks for the clicked order among that entry's group children.
                // Example: list ["1","3"], values orders "1" and "2", groupMap 2 -> ["3","4"].
                // Clicking position 1 first sends index 1; then for j=1 jump sends page 1 and
                // child index 0.
                for (int j = 0; j < values.size(); j++) {
                    Log.e(TAG, "\u70b9\u51fb\u7684" + list.get(i));
                    JSONObject candidate = null;
                    try {
                        candidate = new JSONObject(values.get(j));
                        String oss = candidate.getString("orders");
                        if (oss.equals(list.get(i))) {
                            jump(i, j, oss);
                            break;
                        } else {
                            jump(i, j, oss);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        answer_submit.setOnClickListener(this);

    }

    /**
     * i is the grid position, j the values index and oss the order of values.get(j). On a direct
     * match it sends page j, plus a child index when oss is also a group whose children include
     * the clicked order. Otherwise it sends page j and child index k only when oss is a group
     * containing the clicked order.
     */
    private void jump(int i, int j, String oss) {
        if (oss.equals(list.get(i))) {
            Intent intent = new Intent("com.leyikao.jumptopage");
            intent.putExtra("index", j);
            mLocalBroadcastManager.sendBroadcast(intent);
            if (groupMap.size() != 0) {
                Iterator<Map.Entry<Integer, ArrayList<String>>> iterator = groupMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, ArrayList<String>> next = iterator.next();
                    if (oss.equals(String.valueOf(next.getKey()))) {
                        List<String> value = next.getValue();
                        // Stops at the first child whose order equals the clicked order; k is its
                        // position in the group's child list.
                        for (int k = 0; k < value.size(); k++) {
                            if (value.get(k).equals(list.get(i))) {
                                Intent intent1 = new Intent("com.leyikao.jumpbignext");
                                intent1.putExtra("index", k);
                                mLocalBroadcastManager.sendBroadcast(intent1);
                                break;
                            }
                        }
                    }
                }
            }

        } else {
            // Non-match case: with an empty groupMap, or when oss is not a group key, nothing is
            // sent.
            Iterator<Map.Entry<Integer, ArrayList<String>>> iterator = groupMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, ArrayList<String>> next = iterator.next();
                if (oss.equals(String.valueOf(next.getKey()))) {

                    List<String> value = next.getValue();

                    for (int k = 0; k < value.size(); k++) {
                        if (value.get(k).equals(list.get(i))) {
                            Intent intent = new Intent("com.leyikao.jumptopage");
                            intent.putExtra("index", j);
                            mLocalBroadcastManager.sendBroadcast(intent);
                            Intent intent1 = new Intent("com.leyikao.jumpbignext");
                            intent1.putExtra("index", k);
                            mLocalBroadcastManager.sendBroadcast(intent1);

                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initView(View v) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        answer_submit = v.findViewById(R.id.answer_submit);
        answer_grid = v.findViewById(R.id.answer_grid);
        isPrepared = true;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.answer_submit) {
            // isClick blocks a second submission until a response arrives. Each submit path resets
            // it on error and on status "0"; exams, exercise and wrong also on a failed status.
            if (isClick) {
                isClick = false;
                if (question.equals("1")) {
                    exercise();
                } else if (question.equals("2") || "8".equals(question) || "9".equals(question)) {
                    dialogUtils = new SubmitDialog(getContext(), R.style.CustomDialog);
                    dialogUtils.show();
                    exams();
                } else if (question.equals("3")) {
                    // Code "3" first asks for confirmation in a custom dialog. The lock is already
                    // set at this point, so the cancel button must reset isClick.
                    View answer_dialog = LayoutInflater.from(getContext()).inflate(R.layout.mock_answer_dialog, null);
                    TextView tui_confirm = answer_dialog.findViewById(R.id.tui_confirm);
                    TextView tui_remove = answer_dialog.findViewById(R.id.tui_remove);
                    CarryOutDialog.onShow(answer_dialog, getContext());
                    tui_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirm shows the progress dialog on the main thread, then runs
                            // model on a new thread, so the answer query and the request both
                            // start off the main thread.
                            dialogUtils = new SubmitDialog(getContext(), R.style.CustomDialog);
                            dialogUtils.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    model();
                                }
                            }).start();

                        }
                    });
                    tui_remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CarryOutDialog.onDismiss();
                            isClick = true;
                        }
                    });
                } else if (question.equals("4")) {
                    // Code "4" submits at once, with model running on the thread that handles the
                    // click.
                    dialogUtils = new SubmitDialog(getContext(), R.style.CustomDialog);
                    dialogUtils.show();
                    model();
                } else if (question.equals("5")) {
                    wrong();
                }
            } else {
                // While the lock is set, a further tap with code "3" calls model directly, without
                // the confirmation or a new progress dialog.
                if (question.equals("3")) {
                    model();
                }
            }
            // When report is set, every tap on the submit button also marks the module finished,
            // whether or not a submission started.
            if (!TextUtils.isEmpty(report)) {
                reprot();
            }
        }
    }

    /**
     * Submits a practice (code "1"). The signature covers user_id, token and practice_id;
     * outline_id, outline_type and practice_id are added to the body after getAnswer.
     */
    private void exercise() {
        dialogUtils = new SubmitDialog(getContext(), R.style.CustomDialog);
        dialogUtils.show();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("practice_id", id);
        String[] argms = {"user_id", "token", "practice_id"};
        String sign = PhoneInfo.getSign(argms, treeMap);
        JSONObject json = new JSONObject();
        JSONObject person = new JSONObject();
        try {
            getAnswer(json, person);
            person.put("outline_id", this.outline_id);
            person.put("outline_type", this.outline_type);
            person.put("practice_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Obtain.savePractice(spUtils.getUserID(), spUtils.getUserToken(), id, sign, person.toString(), "2", new NewUrlCallback() {
            @Override
            public void success(String response) {
                Log.e(TAG, "\u63d0\u4ea4---" + response);

                ArrayList<String> answerlist = new ArrayList<>();
                ArrayList<String> globlist = new ArrayList<>();
                ArrayList<String> keylist = new ArrayList<>();
                String did_right = null;
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    // On status "0" the data is parsed into the lists and hashmap and the report
                    // opens; any other status closes the dialog, re-arms the button and shows the
                    // server's message.
                    if (status.equals("0")) {
                        try {
                            JSONObject data = object.getJSONObject("data");
                            // answers_list is read as a plain value and walked only when it is a
                            // JSON object; otherwise answerlist stays empty.
                            Object answers_list = data.get("answers_list");
                            JSONObject glob_stats = data.getJSONObject("glob_stats");
                            JSONObject user_stats = data.getJSONObject("user_stats");
                            did_right = user_stats.getString("did_right");
                            if (answers_list instanceof JSONObject) {
                                JSONObject al = data.getJSONObject("answers_list");
                                Iterator<String> iterator = al.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String s = al.getString(key);
                                    answerlist.add(s);
                                }
                            }
                            // Each glob_stats value is also parsed as a JSON object. A value that
                            // is not one throws and ends this try, and the report still opens with
                            // the lists filled so far.
                            Iterator<?> it = glob_stats.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                String string = glob_stats.getString(key);
                                globlist.add(string);
                                keylist.add(key);
                                JSONObject js = new JSONObject(string);
                            }

                            for (int i = 0; i < answerlist.size(); i++) {
                                try {
                                    JSONObject js = new JSONObject(answerlist.get(i));
                                    if (js.has("item_list")) {
                                        if (js.get("item_list") instanceof JSONObject) {
                                            JSONObject item_list = js.getJSONObject("item_list");
                                            Iterator<?> it1 = item_list.keys();
                                            while (it1.hasNext()) {
                                                String key = (String) it1.next();
                                                String string = item_list.getString(key);
                                                ReportBeans beans = JSON.parseObject(string, ReportBeans.class);
                                                String answer = beans.getAnswer();
                                                String orders = beans.getOrders();
                                                String replace = answer.replace(",", "");
                                                hashmap.put(orders, replace);
                                            }
                                        } else {
                                            String answer = js.getString("answer");
                                            String orders = js.getString("orders");
                                            String replace = answer.replace(",", "");
                                            hashmap.put(orders, replace);
                                            Log.e(TAG, answer + "-----" + orders);
                                        }

                                    } else {
                                        // Single entries here must also carry result; an entry
                                        // without it throws and is skipped, so its answer does not
                                        // reach hashmap.
                                        String answer = js.getString("answer");
                                        String orders = js.getString("orders");
                                        String result = js.getString("result");
                                        Log.e(TAG, "--------\u7ed3\u679c-------" + result);
                                        String replace = answer.replace(",", "");
                                        hashmap.put(orders, replace);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "answerlist-----" + answerlist.toString());
                        // Unlike the paper reports, this one carries the outline, pid, sid and
                        // ol_type fields and orlist. submit_time is the device's current time from
                        // PhoneInfo.getNowTime.
                        Intent intent = new Intent(getContext(), ReportActivity.class);
                        intent.putExtra("size", total);
                        intent.putExtra("url", url);
                        intent.putStringArrayListExtra("answerlist", answerlist);
                        intent.putStringArrayListExtra("globlist", globlist);
                        intent.putStringArrayListExtra("keylist", keylist);
                        intent.putExtra("question", question);
                        intent.putExtra("outline_title", outline_title);
                        intent.putExtra("outline_id", outline_id);
                        intent.putExtra("did_right", did_right);
                        intent.putExtra("fav_type", fav_type);
                        intent.putStringArrayListExtra("orlist", orlists);
                        intent.putExtra("pid", pid);
                        intent.putExtra("sid", sid);
                        intent.putExtra("ol_type", ol_type);
                        intent.putExtra("time_cost", QuestionActivity.question_time.getText().toString().trim());
                        intent.putExtra("submit_time", PhoneInfo.getNowTime());
                        intent.putExtra("questionList", questionList);
                        startActivity(intent);
                        getActivity().finish();
                        dialogUtils.dismiss();
                        isClick = true;
                    } else {
                        dialogUtils.dismiss();
                        isClick = true;
                        String message = object.getString("message");
                        ToastUtils.showfToast(getContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "------444-------" + e.toString());
                }
            }

            @Override
            public void error(int code, String error) {
                ToastUtils.showfToast(getContext(), "\u4ea4\u5377\u5931\u8d25");
                dialogUtils.dismiss();
                isClick = true;
                Log.e(TAG, code + "---" + error);
            }
        });
    }

    /**
     * Reports the module (courseId, col_id, cols_id, module_id) as finished with finish_status
     * "1". The signature covers all seven fields; the response is only logged and the error
     * callback does nothing.
     */
    private void reprot() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("course_id", courseId);
        treeMap.put("col_id", col_id);
        treeMap.put("cols_id", cols_id);
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("module_id", module_id);
        treeMap.put("finish_status", "1");
        String[] argms = {"user_id", "course_id", "col_id", "cols_id", "token", "module_id", "finish_status"};
        String sign = PhoneInfo.getSign(argms, treeMap);
        // Runs alongside any submission started by the same tap; neither request waits for the
        // other.
        Obtain.reportOLPortionStatus(spUtils.getUserID(), courseId, col_id, cols_id, spUtils.getUserToken(), module_id, "1", sign, "2", new NewUrlCallback() {
            @Override
            public void success(String response) {
                Log.e(TAG, "----\u7ec3\u4e60\u5b8c\u6210---" + response);
            }

            @Override
            public void error(int code, String error) {

            }
        });
    }

    /**
     * Submits a wrong-question practice (code "5"). The body is built as in exercise, but it goes
     * through Obtain.saveErrorPractice together with right_del.
     */
    private void wrong() {
        dialogUtils = new SubmitDialog(getContext(), R.style.CustomDialog);
        dialogUtils.show();
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("practice_id", id);
        String[] argms = {"user_id", "token", "practice_id"};
        String sign = PhoneInfo.getSign(argms, treeMap);
        JSONObject json = new JSONObject();
        JSONObject person = new JSONObject();
        try {
            getAnswer(json, person);
            person.put("outline_id", this.outline_id);
            person.put("outline_type", this.outline_type);
            person.put("practice_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Obtain.saveErrorPractice(spUtils.getUserID(), spUtils.getUserToken(), id, sign, person.toString(), "2", right_del, new NewUrlCallback() {
            @Override
            public void success(String response) {
                Log.e(TAG, "----\u9519\u9898\u63d0\u4ea4----" + response);
                ArrayList<String> answerlist = new ArrayList<>();
                ArrayList<String> globlist = new ArrayList<>();
                ArrayList<String> keylist = new ArrayList<>();
                String did_right = "";
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        JSONObject data = object.getJSONObject("data");
                        Object answers_list = data.get("answers_list");
                        JSONObject glob_stats = data.getJSONObject("glob_stats");
                        JSONObject user_stats = data.getJSONObject("user_stats");
                        did_right = user_stats.getString("did_right");
                        if (answers_list instanceof JSONObject) {
                            JSONObject al = data.getJSONObject("answers_list");
                            Iterator<String> iterator = al.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String s = al.getString(key);
                                answerlist.add(s);
                            }
                        }
                        // Unlike exercise, group entries in glob_stats are expanded: each child of
                        // an item_list object becomes its own globlist item keyed by child order.
                        // Entries whose item_list is not an object add nothing.
                        Iterator<?> it = glob_stats.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String string = glob_stats.getString(key);
                            JSONObject js = new JSONObject(string);
                            if (js.has("item_list")) {
                                if (js.get("item_list") instanceof JSONObject) {
                                    JSONObject item_list = js.getJSONObject("item_list");
                                    Iterator<?> it1 = item_list.keys();
                                    while (it1.hasNext()) {
                                        String keys = (String) it1.next();
                                        globlist.add(item_list.getString(keys));
                                        keylist.add(keys);
                                    }
                                }
                            } else {
                                globlist.add(string);
                                keylist.add(key);
                            }
                        }

                        for (int i = 0; i < answerlist.size(); i++) {
                            try {
                                JSONObject js = new JSONObject(answerlist.get(i));
                                if (js.has("item_list")) {
                                    if (js.get("item_list") instanceof JSONObject) {
                                        JSONObject item_list = js.getJSONObject("item_list");
                                        Iterator<?> it1 = item_list.keys();
                                        while (it1.hasNext()) {
                                            String key = (String) it1.next();
                                            String string = item_list.getString(key);
                                            ReportBeans beans = JSON.parseObject(string, ReportBeans.class);
                                            String answer = beans.getAnswer();
                                            String orders = beans.getOrders();
                                            String replace = answer.replace(",", "");
                                            hashmap.put(orders, replace);
                                        }
                                    } else {
                                        String answer = js.getString("answer");
                                        String orders = js.getString("orders");
                                        String replace = answer.replace(",", "");
                                        hashmap.put(orders, replace);
                                        Log.e(TAG, answer + "-----" + orders);
                                    }

                                } else {
                                    String answer = js.getString("answer");
                                    String orders = js.getString("orders");
                                    String result = js.getString("result");
                                    Log.e(TAG, "--------\u7ed3\u679c-------" + result);
                                    String replace = answer.replace(",", "");
                                    hashmap.put(orders, replace);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e(TAG, "answerlist-----" + answerlist.toString());
                        Intent intent = new Intent(getContext(), ReportActivity.class);
                        intent.putExtra("size", total);
                        intent.putExtra("url", url);
                        intent.putStringArrayListExtra("answerlist", answerlist);
                        intent.putStringArrayListExtra("globlist", globlist);
                        intent.putStringArrayListExtra("keylist", keylist);
                        // question is sent as "1" rather than this fragment's own code "5", and
                        // neither outline_id nor submit_time is passed.
                        intent.putExtra("question", "1");
                        intent.putExtra("outline_title", outline_title);
                        intent.putExtra("did_right", did_right);
                        intent.putExtra("fav_type", fav_type);
                        intent.putStringArrayListExtra("orlist", orlists);
                        intent.putExtra("pid", pid);
                        intent.putExtra("sid", sid);
                        intent.putExtra("ol_type", ol_type);
                        intent.putExtra("time_cost", QuestionActivity.question_time.getText().toString().trim());
                        intent.putExtra("questionList", questionList);
                        startActivity(intent);
                        getActivity().finish();
                        dialogUtils.dismiss();
                        isClick = true;
                    } else {
                        dialogUtils.dismiss();
                        isClick = true;
                        String message = object.getString("message");
                        ToastUtils.showfToast(getContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "------444-------" + e.toString());
                }
            }

            @Override
            public void error(int code, String error) {
                ToastUtils.showfToast(getContext(), "\u4ea4\u5377\u5931\u8d25");
                dialogUtils.dismiss();
                isClick = true;
                Log.e(TAG, code + "---" + error);

            }
        });
    }

    /**
     * Submits a mock paper (codes "3" and "4") with the same signed request as exams, but handles
     * more statuses. It is public, and for code "3" it is called from a background thread.
     */
    public void model() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("paper_id", id);
        treeMap.put("paper_type", paper_type);
        String[] argms = {"user_id", "token", "paper_id", "paper_type"};
        String sign = PhoneInfo.getSign(argms, treeMap);
        JSONObject json = new JSONObject();
        JSONObject person = new JSONObject();
        try {
            getAnswer(json, person);
            person.put("paper_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Obtain.getSavePaper(spUtils.getUserID(), spUtils.getUserToken(), id, paper_type, sign, person.toString(), "2", new NewUrlCallback() {
            @Override
            public void success(String response) {
                Log.e(TAG, "\u6a21\u8003--" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // status must be numeric for parseInt. "50" shows a toast and finishes, 201 to
                    // 299 show the server's message, "29" finishes and calls Identity.getIdentity,
                    // and "0" opens the report. For example "250" gives code 250 and shows the
                    // message.
                    int code = Integer.parseInt(status);
                    if (status.equals("50")) {
                        ToastUtils.showfToast(getContext(), "\u63d0\u4ea4\u5df2\u6210\u529f\uff0c\u8bf7\u7a0d\u540e\u67e5\u770b\u7b54\u6848");
                        getActivity().finish();
                    } else if (code > 200 && code < 300) {
                        String message = jsonObject.getString("message");
                        ToastUtils.showfToast(getContext(), message);
                    } else if (status.equals("29")) {
                        getActivity().finish();
                        Identity identity = new Identity(getContext());
                        identity.getIdentity();
                    } else if (status.equals("0")) {
                        ArrayList<String> answerlist = new ArrayList<>();
                        ArrayList<String> globlist = new ArrayList<>();
                        ArrayList<String> keylist = new ArrayList<>();
                        JSONObject user_paper = null;
                        String score = null;
                        String paper_title = null;
                        String submit_time = null;
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject data = object.getJSONObject("data");
                            JSONObject answers_list = data.getJSONObject("answers_list");
                            JSONObject glob_stats = data.getJSONObject("glob_stats");
                            // user_stats is not read here, so this report gets neither a did_right
                            // nor a duration extra.
                            user_paper = data.getJSONObject("user_paper");
                            score = user_paper.getString("score");
                            paper_title = user_paper.getString("paper_title");
                            submit_time = user_paper.getString("submit_time");
                            Iterator<?> it = glob_stats.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                String string = glob_stats.getString(key);
                                globlist.add(string);
                                keylist.add(key);
                            }
                            Iterator<?> iterator = answers_list.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                answerlist.add(answers_list.getString(key));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; i < answerlist.size(); i++) {
                            try {
                                JSONObject js = new JSONObject(answerlist.get(i));
                                if (js.has("item_list")) {
                                    if (js.get("item_list") instanceof JSONObject) {
                                        JSONObject item_list = js.getJSONObject("item_list");
                                        Iterator<?> it1 = item_list.keys();
                                        while (it1.hasNext()) {
                                            String key = (String) it1.next();
                                            String string = item_list.getString(key);
                                            ReportBeans beans = JSON.parseObject(string, ReportBeans.class);
                                            String answer = beans.getAnswer();
                                            String orders = beans.getOrders();
                                            String replace = answer.replace(",", "");
                                            hashmap.put(orders, replace);

                                        }
                                    } else {
                                        String answer = js.getString("answer");
                                        String orders = js.getString("orders");
                                        String replace = answer.replace(",", "");
                                        hashmap.put(orders, replace);
                                        Log.e(TAG, answer + "-----" + orders);
                                    }

                                } else {
                                    String answer = js.getString("answer");
                                    String orders = js.getString("orders");
                                    String replace = answer.replace(",", "");
                                    hashmap.put(orders, replace);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Intent intent = new Intent(getContext(), ReportActivity.class);
                        intent.putExtra("size", total);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        intent.putStringArrayListExtra("answerlist", answerlist);
                        intent.putStringArrayListExtra("globlist", globlist);
                        intent.putStringArrayListExtra("keylist", keylist);
                        intent.putExtra("question", question);
                        intent.putExtra("score", score);
                        intent.putStringArrayListExtra("orlist", orlists);
                        intent.putExtra("paper_title", paper_title);
                        intent.putExtra("submit_time", submit_time);
                        intent.putExtra("fav_type", fav_type);
                        intent.putExtra("time_cost", QuestionActivity.question_time.getText().toString().trim());
                        intent.putExtra("questionList", questionList);
                        // bukao and paper_id are passed only when bukao is non-empty.
                        if (!TextUtils.isEmpty(bukao)) {
                            intent.putExtra("bukao", bukao);
                            intent.putExtra("paper_id", id);
                        }
                        startActivity(intent);
                        getActivity().finish();
                        isClick = true;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every status branch and after a caught JSONException, so the dialog
                // closes on "50", 2xx, "29" and "0" alike.
                dialogUtils.dismiss();
            }

            @Override
            public void error(int code, String error) {
                Log.e(TAG, code + "----" + error);
                ToastUtils.showfToast(getContext(), "\u4ea4\u5377\u5931\u8d25");
                dialogUtils.dismiss();
                isClick = true;
            }
        });
    }

    @Override
    public void setParams(Bundle params) {
        super.setParams(params);
        size = params.getInt("size");
        result = params.getString("result");
        values = params.getStringArrayList("values");
        orderlist = params.getStringArrayList("orderlist");
        orderslist = params.getStringArrayList("orderslist");
        type = params.getString("type");
        order = params.getInt("orders");
        outline_id = params.getString("outline_id");
        drill_id = params.getString("drill_id");
        bukao = params.getString("bukao");
        url = params.getString("url");
        question = params.getString("question");
        id = params.getString("id");
        if (question.equals("2") || question.equals("3") || question.equals("4") || "8".equals(question) || "9".equals(question)) {
            paper_type = params.getString("paper_type");
            title = params.getString("title");
        } else if (question.equals("1")) {
            outline_title = params.getString("outline_title");
            pid = params.getString("pid");
            sid = params.getString("sid");
            ol_type = params.getString("ol_type");
        }
        if (question.equals("5")) {
            right_del = params.getString("right_del");
        }
        fav_type = params.getString("fav_type");
        orlists = params.getStringArrayList("orlist");
        report = params.getString("report");
        col_id = params.getString("col_id");
        cols_id = params.getString("cols_id");
        courseId = params.getString("courseId");
        module_id = params.getString("module_id");
        Log.e(TAG, "url------" + orlists.toString());
    }
}
