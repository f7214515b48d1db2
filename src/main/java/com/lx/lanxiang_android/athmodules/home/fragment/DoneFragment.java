/*
 * Shows the user's papers of type "2" as a paged list, loaded by Download and driven by a page
 * counter that pull-to-refresh resets and load-more advances. A row whose is_submit is not "1"
 * fetches paper meta and opens QuestionActivity. A row with is_submit "1" opens a progress dialog
 * and runs a chain: getUrl fetches mock meta and downloads the paper JSON, then shuju fills the
 * static answer lists shared with QuestionActivity and calls getData to build questionList. Last,
 * onfinish fetches the user's records, stores each answer through StorgeDao and opens
 * ReportActivity. onDestroy calls remove on StorgeDao and clears ModelListViewAdapter.map.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.view.XListView;
import com.lx.lanxiang_android.athmodules.home.adapter.DoneAdapter;
import com.lx.lanxiang_android.athmodules.home.adapter.ModelListViewAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.DoneBeans;
import com.lx.lanxiang_android.athmodules.home.beans.ItemListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListBeans;
import com.lx.lanxiang_android.athmodules.home.beans.QuestionListItemBeans;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.NoDoubleItemClickListener;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.other.modeltest.activity.ReportActivity;
import com.lx.lanxiang_android.other.modeltest.beans.RecordBeans;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;
import com.lx.lanxiang_android.other.modeltest.db.StorgeDao;
import com.lx.lanxiang_android.other.modeltest.fragment.AnswerFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DoneFragment extends BaseFragment implements XListView.IXListViewListener,OnRefreshListener, OnLoadmoreListener {
    /**
     * These static fields are given the list and map objects that QuestionActivity's static fields
     * hold when this class is initialized, so adds and clears made here through them change those
     * same objects.
     */
    public static ArrayList<String> keylist = QuestionActivity.keylist;
    public static ArrayList<String>  unlist = QuestionActivity.unlist;
    public static ArrayList<String>  xlist = QuestionActivity.xlist;
    public static ArrayList<String>answerList = QuestionActivity.answerList;
    public static Map<String, String> answerMap = QuestionActivity.answerMap;
    private ListView xListView;
    /**
     * Rows shown by the adapter; click positions index straight into this list, which refresh
     * clears and each loaded page appends to.
     */
    private List<DoneBeans.DataBean> list;
    /**
     * Zero-based page index sent to getMyPaperList; 0 means the response replaces the rows, and a
     * higher value means it appends.
     */
    private int page = 0;
    private DoneAdapter adapter;
    private String TAG = "DoneFragment";
    private Handler handler;
    private RelativeLayout done_null,cretificate_internet;
    private SmartRefreshLayout refreshLayout_story;
    private SPUtils spUtils;
    /**
     * Created anew on each click of a row with is_submit "1"; each success and error path of
     * getUrl and onfinish dismisses it.
     */
    private DialogUtils dialogUtils;
    /**
     * Stays null until getData runs inside shuju; onfinish sends it to ReportActivity.
     */
    private ArrayList<QuestionListBeans> questionList;
    /**
     * Raw JSON text of each question_list entry, in the order the keys are iterated; shuju clears
     * and refills it.
     */
    public final ArrayList<String> questionJsonList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.done_fragment;
    }
    /**
     * Returns null if no report has been built yet, because only getData assigns questionList.
     */
    public ArrayList<QuestionListBeans> getQuestion(){
        return questionList;
    }
    @Override
    public void initData() {
        // xListView, refreshLayout_story and the overlay views used here are assigned in initView,
        // so that must run before this method.
        spUtils = new SPUtils(getContext());
        handler = new Handler();
        list = new ArrayList<>();
        adapter = new DoneAdapter(list,   getContext());
        xListView.setAdapter(adapter);
        // Clears the shared answer list and map and QuestionActivity.orlist, which shuju only
        // appends to, so answers from an earlier paper are not mixed in; unlist, xlist and keylist
        // are not cleared here.
        answerList.clear();
        answerMap.clear();
        QuestionActivity.orlist.clear();
        questionJsonList.clear();
        // Download answers later through its callback, while onInternet sets the no-network
        // overlay at once.
        Download();
        onInternet();
        //设置它的监听事件
        refreshLayout_story.setOnRefreshListener(this);
        refreshLayout_story.setOnLoadmoreListener(this);
    }

    @Override
    public void prepareView() {

    }

    @Override
    public void initView(View view) {
        xListView = (ListView) view.findViewById(R.id.done_listview);
        done_null  = (RelativeLayout)view. findViewById(R.id.done_null);
        cretificate_internet = (RelativeLayout)view. findViewById(R.id.cretificate_internet);
        refreshLayout_story = (SmartRefreshLayout)view. findViewById(R.id.refreshLayout_story);

    }

    /**
     * Builds the signed request for one page of papers and, in the callback, refreshes rows, the
     * click handler, the empty view and both refresh indicators.
     */
    private void Download() {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("type", "2");
        // The sign covers user_id, token and type only; page goes to getMyPaperList as a separate,
        // unsigned argument.
        String[] names = new String[]{"user_id", "token", "type"};
        String sign = PhoneInfo. getSign(names, map);
        Obtain. getMyPaperList(spUtils.getUserID(), spUtils.getUserToken(), "2", sign, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String json) {

                try {
                    JSONObject  data2 = new JSONObject(json);
                    // status is checked twice: first as the string "0" here, then as the integer 0
                    // after fastjson parses the same body into DoneBeans.
                    String status = data2.getString("status");
                    Object data = data2.get("data");
                    // The list is cleared on every response to page 0; a load-more page is added
                    // below the rows already shown.
                    if (page == 0) {
                        list.clear();
                    }
                    // Notifying right after a possible clear makes stale rows vanish even when
                    // status is not "0" and no new rows follow.
                    adapter.notifyDataSetChanged();
                    if(status.equals("0")){
                        final DoneBeans doneb = JSON.parseObject(json,DoneBeans.class);
                        if(doneb.getStatus() == 0){
                            // A null data value is treated as no papers. The
                            // list stays empty and the empty view is shown below.
                            if(doneb.getData() == null){
                            }else {
                                list.addAll(doneb.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The click listener is registered again on every successful download. It
                        // reads list at click time, so positions line up with the rows of all pages.
                        xListView.setOnItemClickListener(new NoDoubleItemClickListener() {
                            @Override
                            public void NoDoubleItemClickListener(AdapterView<?> parent, View view, final  int position, long id) {

                                // is_submit "1" goes to the report chain with a progress dialog;
                                // any other value opens the paper in QuestionActivity with no
                                // dialog.
                                if(list.get(position).getIs_submit().equals("1")){
                                    dialogUtils = new DialogUtils(getContext(),R.style.CustomDialog);
                                    dialogUtils.show();
                                    // getUrl ends in onfinish, which dismisses this dialog on
                                    // success; every failure path also dismisses it.
                                    getUrl(list.get(position).getPaper_id());

                                }else {

                                    // The sign for getPaperMeta covers paper_id alone.
                                    Map<String, String> map = new TreeMap<>();
                                    map.put("paper_id",list.get(position).getPaper_id());
                                    String [] names = new String[]{"paper_id"};
                                    String sign = PhoneInfo. getSign(names, map);
                                    Obtain. getPaperMeta(list.get(position).getPaper_id(),sign, spUtils.getUserID(), new NewUrlCallback() {
                                        @Override
                                        public void success(String json) {

                                            try {
                                                JSONObject data = new JSONObject(json);
                                                JSONObject  data2 = data.getJSONObject("data");
                                                String json_file_url = data2.getString("json_file_url");
                                                String type = data2.getString("type");
                                                String id = data2.getString("id");
                                                Intent  intent = new Intent(getContext(), QuestionActivity.class);
                                                intent.putExtra("id",id);
                                                intent.putExtra("type",type);
                                                intent.putExtra("url",json_file_url);
                                                // question "2" and fav_type "3" are the same values
                                                // onfinish puts on the ReportActivity intent.
                                                intent.putExtra("question","2");
                                                intent.putExtra("fav_type","3");
                                                 startActivity(intent);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        // No dialog was opened on this path, so a failed meta
                                        // request just leaves the screen unchanged.
                                        @Override
                                        public void error(int code, String errorMsg) {

                                        }
                                    });
                                }
                            }
                        });
                    }
                    // The empty view depends only on the rows now held; for page 0 with no data it
                    // shows, and for a later page with no data it stays hidden because earlier
                    // rows remain.
                    if(list.size() == 0){
                        done_null.setVisibility(View.VISIBLE);
                    }else {
                        done_null.setVisibility(View.GONE);
                    }
                    // Both indicators are stopped whichever gesture started the load, since the
                    // same method serves refresh and load-more.
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                // A failed load-more takes the page back, so the next pull asks for it again.
                if (page > 0) {
                    page--;
                }
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    /**
     * Step one of the report chain: gets the paper's json_file_url from getMockMeta, downloads
     * that file over Volley, then runs shuju and onfinish with the same paper_id.
     */
    private void getUrl(final String paper_id) {
        Map<String, String>map1 = new TreeMap<>();
        map1.put("paper_id", paper_id);
        // The sign for getMockMeta is computed over paper_id only.
        Obtain.getMockMeta(paper_id, PhoneInfo.getSign(new String[]{"paper_id"}, map1), spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject  data1= new JSONObject(json);
                    JSONObject obj = data1.getJSONObject("data");
                    final String json_file_url = obj.getString("json_file_url");
                    // An empty parameter map is passed, so the file URL is requested as it stands;
                    // this map1 hides the outer map1 of the same name.
                    final Map<String, String> map1 = new TreeMap<>();
                    HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(json_file_url, map1, new NewUrlCallback() {
                        @Override
                        public void success(String json) {

                            try {
                                JSONObject  jsonObject = new JSONObject(json);
                                Object question_list = jsonObject.get("question_list");
                                // The report is built only when question_list is a JSON object.
                                // Any other shape only dismisses the progress dialog opened by
                                // the click.
                                boolean  question = question_list instanceof JSONObject;
                                if(question ==true){
                                    // shuju runs to completion first and fills questionList
                                    // through getData; onfinish's request is asynchronous, so
                                    // getQuestion already returns that list when its callback
                                    // builds the intent.
                                    shuju(json);
                                    onfinish(paper_id);
                                }else {
                                    dialogUtils.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialogUtils.dismiss();
                            }

                        }

                        @Override
                        public void error(int code, String errorMsg) {
                            dialogUtils.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogUtils.dismiss();
                }

            }

            @Override
            public void error(int code, String errorMsg) {
                dialogUtils.dismiss();
            }
        });
    }

    /**
     * Empty hook; listeners are registered in initData and again in Download's callback.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {

    }

    /**
     * XListView variant of load-more: waits 1000 ms on the handler, then increments page and
     * loads, so the increment happens only after the delay.
     */
    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                Download();
                onInternet();
                onLoad();
            }
        }, 1000L);
    }

    /**
     * XListView variant of refresh: after a 1000 ms delay it clears rows and resets page to 0, but
     * it does not notify the adapter itself; Download's callback does that.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.clear();
                page = 0;
                Download();
                onInternet();
                onLoad();
            }
        }, 1000L);
    }
    /**
     * Only manages the no-network overlay, using APP.activity as context; when offline it also
     * hides done_null so the two overlays never show together.
     */
    private void onInternet() {
        NetworkUtil network = new NetworkUtil(APP.activity);
        if (network.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
            //  不可见;
        } else {
            cretificate_internet.setVisibility(View.VISIBLE);
            done_null.setVisibility(View.GONE);
        }
    }
    /**
     * Empty; the refresh and load-more indicators are stopped in Download's success and error
     * callbacks instead.
     */
    private void onLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * page is advanced before the request; if the request fails, Download's error callback moves
     * it back.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        Download();
        onInternet();
        onLoad();
    }

    /**
     * Rows are cleared and the adapter notified at once, so old papers vanish while the new first
     * page loads; page 0 makes the callback clear again before adding.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        Download();
        onInternet();
        onLoad();
    }
    /**
     * Last step of the report chain: reads paper and global stats plus the user's records, writes
     * each recorded answer to StorgeDao and AnswerFragment.hashmap, collects them as JSON strings,
     * and opens ReportActivity.
     */
    private void onfinish(final String paper_id ) {

        Map<String, String> map = new TreeMap<>();
        map.put("paper_id", paper_id);
        Obtain.getPaperMeta(paper_id, PhoneInfo.getSign(new String[]{"paper_id"}, map), spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void success(String json) {
                final StorgeDao dao = new StorgeDao(getContext());
                // This keylist is a local list that hides the static field of the same name; the
                // static keylist is not touched here.
                final   ArrayList<String> keylist = new ArrayList<>();
                final    ArrayList<String> answerlist = new ArrayList<>();
                final   ArrayList<String>  globlist = new ArrayList<>();
                final   ArrayList<String> glolist = new ArrayList<>();
                final   ArrayList<String> answerJsonList = new ArrayList<>();
                try {
                    // One JSONObject is reused; each put overwrites orders and answer, and
                    // toString takes a snapshot, so each entry of answerJsonList keeps its own
                    // pair, e.g. {"orders":"3","answer":"B"} then {"orders":"4","answer":"AC"}.
                    JSONObject answer = new JSONObject();

                    final JSONObject data = new JSONObject(json);
                    JSONObject data3 = data.getJSONObject("data");
                    JSONObject glob_stats = data3.getJSONObject("glob_stats");
                    JSONObject pape_stats = data3.getJSONObject("paper_stats");
                    String max_score = pape_stats.getString("max_score");
                    String min_score = pape_stats.getString("min_score");
                    String total_count = pape_stats.getString("total_count");
                    String rank = pape_stats.getString("rank");
                    JSONObject user_records = data3.getJSONObject("user_records");
                    String json_file_url = data3.getString("json_file_url");
                    // records_list is read as an object only when its string form is longer than
                    // four characters; a value such as "[]" (two characters) skips all record
                    // handling, and the report opens with an empty answer list.
                    if(user_records.getString("records_list").length() >4){
                        JSONObject records_list = user_records.getJSONObject("records_list");
                        if(records_list.length() != 0){
                            Iterator  iterator = records_list.keys();
                            while (iterator.hasNext()){
                                String orders =(String)iterator.next();
                                keylist.add(orders);
                                answerlist.add(records_list.getString(orders));
                                final RecordBeans   bean4 = JSON.parseObject(records_list.getString(orders),RecordBeans.class);
                                JSONObject jsonb = new JSONObject(records_list.getString(orders));
                                boolean has = jsonb.has("item_list");
                                // A record with an item_list object is stored once per sub-item
                                // under the sub-item's key; a record whose item_list is present
                                // but not an object stores nothing; a record without item_list is
                                // stored under its own key.
                                if(has){
                                    boolean item_list = jsonb.get("item_list") instanceof JSONObject;
                                    if(item_list == true){
                                        JSONObject item_list1 = jsonb.getJSONObject("item_list");
                                        Iterator  iterator2 = item_list1.keys();
                                        while (iterator2.hasNext()){
                                            String orders1 =(String)iterator2.next();
                                            final RecordBeans beans = JSON.parseObject(item_list1.getString(orders1),RecordBeans.class);
                                            // Commas are removed only for AnswerFragment.hashmap:
                                            // an answer "A,C" goes there as "AC", while the DAO
                                            // row and answerJsonList keep "A,C".
                                            String answer2 = beans.getAnswer().replace(",","");
                                            AnswerFragment.hashmap.put(orders1,answer2);
                                            StorageBeans bean3 = new StorageBeans( );
                                            // Sub-item keys must be integer strings, since
                                            // parseInt is applied to them.
                                            bean3.setOrders(Integer.parseInt(orders1));
                                            bean3.setAnswer(beans.getAnswer());
                                            bean3.setDuration(8);
                                            bean3.setQuestion_id(beans.getQuestion_id());
                                            bean3.setType(beans.getType());
                                            // Rows inserted here are written through StorgeDao,
                                            // whose remove is called when this fragment is
                                            // destroyed.
                                            dao.insert(bean3);
                                            answer.put("orders",orders1);
                                            answer.put("answer",beans.getAnswer());
                                            answerJsonList.add(answer.toString());

                                        }
                                    }

                                }else {
                                    StorageBeans bean3 = new StorageBeans( );
                                    // Record keys must be integer strings here as well, because
                                    // parseInt is applied to orders.
                                    bean3.setOrders(Integer.parseInt(orders));
                                    bean3.setAnswer(bean4.getAnswer());
                                    bean3.setDuration(8);
                                    bean3.setQuestion_id(bean4.getQuestion_id());
                                    bean3.setType(bean4.getType());
                                    dao.insert(bean3);
                                    String answer2 = bean4.getAnswer().replace(",","");
                                    AnswerFragment.hashmap.put(orders,answer2);
                                    answer.put("orders",orders);
                                    answer.put("answer",bean4.getAnswer());
                                    answerJsonList.add(answer.toString());
                                }

                            }
                        }

                    }
                    JSONObject user_paper = user_records.getJSONObject("user_paper");
                    String submit_time = user_paper.getString("submit_time");
                    String paper_title = user_paper.getString("paper_title");
                    String score = user_paper.getString("score");
                    // Keys and values of glob_stats go into two parallel lists at the same index,
                    // and are sent as "keylist" and "globlist".
                    Iterator iterator2 = glob_stats.keys();
                    while (iterator2.hasNext()){
                        String orders2 =(String)iterator2.next();
                        globlist.add(glob_stats.getString(orders2));
                        glolist.add(orders2);
                    }

                    Intent intent = new Intent(getContext(), ReportActivity.class);
                    intent.putExtra("url",json_file_url);
                    intent.putStringArrayListExtra("answerlist",answerJsonList);
                    intent.putStringArrayListExtra("globlist",globlist);
                    intent.putStringArrayListExtra("keylist",glolist);
                    intent.putExtra("question","2");
                    intent.putExtra("score",score);
                    intent.putExtra("max_score",max_score);
                    intent.putExtra("rank",rank);
                    intent.putExtra("min_score",min_score);
                    intent.putExtra("total_count",total_count);
                    intent.putExtra("fav_type","3");
                    intent.putExtra("paper_title",paper_title);
                    intent.putExtra("submit_time",submit_time);
                    intent.putExtra("paper_id",paper_id);
                    // questionList was built by getData during shuju, before this callback could
                    // run.
                    intent.putExtra("questionList",getQuestion());
                    DoneFragment.this.startActivity(intent);
                    // The dialog is dismissed only after the report activity has been started.
                    dialogUtils.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogUtils.dismiss();
                }

            }

            @Override
            public void error(int code, String errorMsg) {
                dialogUtils.dismiss();
            }
        });

    }
    /**
     * Parses the downloaded paper JSON into the static lists shared with QuestionActivity:
     * questions whose item_list is an object add their orders to unlist and each item's answer to
     * answerList and answerMap, and the others add to nolist, xlist, answerList, answerMap and
     * orlist. A second pass adds every item key to keylist and item orders to orlist.
     */
    private void shuju(String json) {
        QuestionActivity.orlist.clear();
        questionJsonList.clear();
        ArrayList<String> questionKeyList = new ArrayList<>();
        ArrayList<String> itemKeyList = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(json);
            // total_count, start_time and id must all exist; a missing one throws before any
            // question is read, and the first block, getData included, is skipped.
            String total_count = jsonObject.getString("total_count");
            String start_time = jsonObject.getString("start_time");
            JSONObject question_list = jsonObject.getJSONObject("question_list");
            String paper_id = jsonObject.getString("id");

            //获取每道题的json原文
            Iterator iterator = question_list.keys();
            while (iterator.hasNext()){
                String orders2 =(String)iterator.next();
                if (!TextUtils.isEmpty(orders2)){
                    questionKeyList.add(orders2) ;
                }
            }
            // A second walk over the same keys gathers the raw text, so questionJsonList follows
            // key iteration order.
            Iterator iterator2 = question_list.keys();
            while (iterator2.hasNext()){
                String orders2 =(String)iterator2.next();
                questionJsonList.add(question_list.getString(orders2));
            }
            for (int i = 0; i < questionJsonList.size(); i++) {
                JSONObject obj = new JSONObject(questionJsonList.get(i));
                // get throws when a question has no item_list, which ends the first block early
                // for all later questions and skips getData.
                Object item_list = obj.get("item_list");
                boolean isJSONObject = item_list instanceof JSONObject;
                if (isJSONObject == true) {
                    JSONObject item_list1 = (JSONObject) item_list;
                    final QuestionListItemBeans bean0 = JSON.parseObject(questionJsonList.get(i),QuestionListItemBeans.class);
                    unlist.add(String.valueOf(bean0.getOrders()));
                    JSONObject item_list2 = obj.getJSONObject("item_list");
                    Iterator iterator3 = item_list2.keys();
                    while (iterator3.hasNext()){
                        String orders =(String)iterator3.next();
                        final ItemListBeans bean1 = JSON.parseObject(item_list2.getString(orders),ItemListBeans.class);
                        answerList.add(bean1.getAnswer());
                        answerMap.put(String.valueOf(bean1.getOrders()), bean1.getAnswer());
                    }

                } else {
                    final QuestionListBeans bean0 = JSON.parseObject(questionJsonList.get(i),QuestionListBeans.class);
                    // nolist maps each single question's orders to its type.
                    QuestionActivity.nolist.put(bean0.getOrders(),bean0.getType());
                    xlist.add(String.valueOf(bean0.getOrders()));
                    answerList.add(bean0.getAnswer());
                    answerMap.put(String.valueOf(bean0.getOrders()), bean0.getAnswer());
                    // Single questions reach orlist here; composite item orders are appended by
                    // the loop below, so those come after all singles.
                    QuestionActivity.orlist.add(bean0.getOrders());
                                     }
            }
            // getData receives question_list and walks each of its keys.
            getData(question_list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<String> itemKeyList1 = new ArrayList<>();
        // getJSONObject throws for a question whose item_list is not an object, so the catch skips
        // that question and it adds nothing to keylist or orlist here.
        for (int i = 0; i < questionJsonList.size(); i++) {
            try {
                JSONObject obj = new JSONObject(questionJsonList.get(i));
                JSONObject item_list2 = obj.getJSONObject("item_list");
                Iterator iterator4 = item_list2.keys();
                while (iterator4.hasNext()){
                    String orders3 =(String)iterator4.next();
                    if (!TextUtils.isEmpty(orders3)){
                        itemKeyList.add(orders3);
                    }
                }
                Iterator iterator5 = item_list2.keys();
                while (iterator5.hasNext()){
                    String orders3 =(String)iterator5.next();
                    itemKeyList1.add(item_list2.getString(orders3));
                    // Item keys go into the static keylist shared with QuestionActivity.
                    keylist.add(orders3);
                }
                for (int j = 0; j < itemKeyList1.size(); j++) {
                    final ItemListBeans bean1 = JSON.parseObject(itemKeyList1.get(j), ItemListBeans.class);
                    int orders1 = bean1.getOrders();
                    QuestionActivity.orlist.add(String.valueOf(bean1.getOrders()));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flattens question_list into a new questionList: a question whose item_list is an object
     * yields one bean per item, any other yields one bean for itself; e.g. one single question
     * plus one with three items gives four beans.
     */
    private void getData(JSONObject data1) {
        questionList = new ArrayList<>();
        try {
            Iterator it = data1.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                JSONObject itemObject = new JSONObject(data1.getString(key));
                Object item_list = itemObject.get("item_list");
                boolean isJSONObject = item_list instanceof JSONObject;
                if (isJSONObject == true) {
                    JSONObject item_list1 = (JSONObject) item_list;
                    Iterator it1 = item_list1.keys();
                    while (it1.hasNext()) {
                        String itemkey = (String) it1.next();
                        QuestionListBeans bean0 = JSON.parseObject(item_list1.getString(itemkey), QuestionListBeans.class);
                         questionList.add(bean0);
                    }
                } else {
                    QuestionListBeans bean0 = JSON.parseObject(data1.getString(key), QuestionListBeans.class);
                    questionList.add(bean0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Teardown calls remove on a fresh StorgeDao, the DAO class onfinish inserts into, and clears
     * ModelListViewAdapter.map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        StorgeDao dao = new StorgeDao(getContext());
        dao.remove();
        try {
            // Any exception from the clear is ignored, so teardown still completes.
            ModelListViewAdapter.map.clear();
        } catch (Exception e) {
        }

    }
}
