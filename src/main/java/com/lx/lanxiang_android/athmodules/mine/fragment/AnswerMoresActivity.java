/*
 * Shows one of two paged lists of answer items, chosen by the "type" intent extra: "1" loads the
 * hot list, and any other value loads today's updates. Both requests sign user_id and token, send
 * the current page, and append the parsed items to one list. That list backs both a HomeListView
 * adapter and a RecyclerView adapter, so each data change notifies both. A SmartRefreshLayout
 * drives paging: pull-to-refresh clears the list and resets page to 0, and load-more increments
 * page and repeats the same request. Tapping a list row opens AnswerCommentActivity with that
 * item's content URL and id, and onStop and onDestroy stop the adapters.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.HomeListView;
import com.lx.lanxiang_android.athmodules.mine.activity.AnswerCommentActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerHomeAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerRecyclerAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.LibraryDetaBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerMoresActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    private HomeListView answer_mores_listview;
    private RelativeLayout answer_mores_no,library_sub_item_back;
    private TextView answer_mores_title;
    private SPUtils spUtils;
    private RecyclerView answer_mores_recyclerView;
    /**
     * One backing list is handed to both adapters; each successful non-empty page is appended to
     * it, and only onRefresh clears it.
     */
    private List<LibraryDetaBeans.DataBean> list;
    private SmartRefreshLayout refreshLayout_story;
    private AnswerHomeAdapter answerHomeAdapter;
    private AnswerRecyclerAdapter recyclerAdapter;
    private DialogUtils dialogUtils;
    private String TAG="AnswerMoresActivity";
    /**
     * Zero-based page number sent with each request. Load-more raises it, refresh resets it, and a
     * failed request lowers it again unless it is already 0.
     */
    private int page=0;
    /**
     * Read once in initData. "1" selects the hot list and any other value selects today's updates,
     * and refresh and load-more use the same test to pick the request.
     */
    private String type;
    @Override
    public int getViewId() {
        return R.layout.activity_answer_mores;
    }

    @Override
    public void initData() {
        spUtils=new SPUtils(this);
        // The loading dialog opened here is dismissed by the request callbacks.
        dialogUtils=new DialogUtils(this,R.style.CustomDialog);
        dialogUtils.show();
        type = getIntent().getStringExtra("type");
        if (type.equals("1")){
            answer_mores_title.setText("热门推荐");
            getHot();
        }else {
            answer_mores_title.setText("今日更新");
            getTodayUpdate();
        }
        // Both adapters receive this same list instance, so one addAll or clear followed by two
        // notify calls keeps the ListView and the RecyclerView in step.
        list=new ArrayList<>();
        answerHomeAdapter=new AnswerHomeAdapter(list,this);
        answer_mores_listview.setAdapter(answerHomeAdapter);

        recyclerAdapter=new AnswerRecyclerAdapter(list,this);
        answer_mores_recyclerView.setAdapter(recyclerAdapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        answer_mores_recyclerView.setLayoutManager(layoutManager);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // Nested scrolling is turned off, so the RecyclerView does not pass its scroll movement on
        // to a scrolling parent.
        answer_mores_recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     *热门推荐
     */
    private void getHot() {
        //用TreeMap对参数排序，方便生成签名
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        // The signature covers only user_id and token, taken in key order. The page number is sent
        // alongside it but is not among the signed parameters.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, params);
        Obtain.getHot(spUtils.getUserID(), spUtils.getUserToken(), sign, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // status and data are read with org.json first. getString throws if either key
                    // is missing, and the exception lands in the catch below.
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    if (status.equals("0")){
                        // A length test serves as the emptiness check. An empty array "[]" is 2
                        // characters and "null" is 4, so both take the no-more-data branch, while
                        // an array holding any item is longer.
                        if (data.toString().length()>4){
                            // The whole response is parsed a second time, with fastjson, into
                            // LibraryDetaBeans, and its data items are appended after the existing
                            // rows.
                            LibraryDetaBeans libraryDetaBeans = JSON.parseObject(json, LibraryDetaBeans.class);
                            list.addAll(libraryDetaBeans.getData());
                            answerHomeAdapter.notifyDataSetChanged();
                            recyclerAdapter.notifyDataSetChanged();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }else {
                            //没有更多数据
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            // This turns off further load-more until onRefresh calls
                            // resetNoMoreData.
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }
                        dialogUtils.dismiss();
                        // Status "0" hides the empty-state view even when the page brought no new
                        // items.
                        answer_mores_no.setVisibility(View.GONE);
                    }else if (status.equals("29")){
                        // Status "29" closes this screen and then calls Identity with this
                        // activity. No dialog dismiss or refresh finish runs on this path.
                        finish();
                        new Identity(AnswerMoresActivity.this).getIdentity();
                    }else {
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                        dialogUtils.dismiss();
                        // Any other status shows the empty-state view and toasts the response's
                        // message field.
                        answer_mores_no.setVisibility(View.VISIBLE);
                        String message = jsonObject.getString("message");
                        ToastUtils.showfToast(AnswerMoresActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed; the refresh-layout and dialog calls in the
                    // branches above are skipped.
                    e.printStackTrace();
                }

            }
            @Override
            public void error(int errorCode, String errorMessage) {
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                dialogUtils.dismiss();
                // Rolling back keeps the next load-more on the page that failed. For example, page
                // 3 fails, page drops back to 2, and the next load-more asks for page 3 again.
                // Page 0 is never taken below 0.
                if (page > 0) {
                    page--;
                }
            }
        });
    }
//今日更新
    private void getTodayUpdate() {
        //用TreeMap对参数排序，方便生成签名
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, params);
        // Follows the same signing, parsing and paging rules as getHot; only the Obtain call
        // differs.
        Obtain.getTodayUpdate(spUtils.getUserID(), spUtils.getUserToken(), sign,String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    if (status.equals("0")){
                        if (data.toString().length()>4){
                            LibraryDetaBeans libraryDetaBeans = JSON.parseObject(json, LibraryDetaBeans.class);
                            list.addAll(libraryDetaBeans.getData());
                            answerHomeAdapter.notifyDataSetChanged();
                            recyclerAdapter.notifyDataSetChanged();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }else {
                            //没有更多数据
                           refreshLayout_story.finishRefresh();
                           refreshLayout_story.finishLoadmore();
                           refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }
                        dialogUtils.dismiss();
                        answer_mores_no.setVisibility(View.GONE);
                    }else if (status.equals("29")){
                        finish();
                        new Identity(AnswerMoresActivity.this).getIdentity();
                    }else {
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                        dialogUtils.dismiss();
                        answer_mores_no.setVisibility(View.VISIBLE);
                        String message = jsonObject.getString("message");
                        ToastUtils.showfToast(AnswerMoresActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void error(int errorCode, String errorMessage) {
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                dialogUtils.dismiss();
                if (page > 0) {
                    page--;
                }
            }
        });
    }
    @Override
    public void initListener() {
        library_sub_item_back.setOnClickListener(this);
        answer_mores_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AnswerMoresActivity.this, AnswerCommentActivity.class);
                // position is used directly as an index into list, the same list the row adapter
                // was built from.
                intent.putExtra("weburl",list.get(position).getContent_url());
                intent.putExtra("item_id",list.get(position).getId());
                startActivity(intent);
            }
        });
        //设置监听
        answer_mores_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every branch returns false, so touches are never consumed here and the list
                // keeps its own scrolling and item-click handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        /**
                         * 一个触摸事件，开始于用户触碰屏幕的那一刻，接下来系统开始跟踪手指在屏幕上的移动，并且系统追踪到的最后一个事件的 MotionEvent.ACTION_MOVE。
                         * 这个事件可以看做一系列MOVE中的一个。由DOWN开始，UP结束。
                         */

                        break;
                    case MotionEvent.ACTION_UP:
                        return false;
                }


                return false;
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        answer_mores_recyclerView=findViewById(R.id.answer_mores_recyclerView);
        answer_mores_listview=findViewById(R.id.answer_mores_listview);
        answer_mores_no=findViewById(R.id.answer_mores_no);
        library_sub_item_back=findViewById(R.id.library_sub_item_back);
        answer_mores_title=findViewById(R.id.answer_mores_title);
        refreshLayout_story=findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void onClick(View view) {
        // Only the back control is registered with this listener, and it closes the screen.
        switch (view.getId()) {
            case R.id.library_sub_item_back:
                finish();
        }
    }
    @Override
    public void onDestroy() {
        // The adapters are stopped in onStop; here the list adapter is stopped again and the
        // recycler adapter's player is released.
        answerHomeAdapter.stop();
        recyclerAdapter.ondesto();
        super.onDestroy();
    }
    @Override
    public void onStop() {
        // Both adapters are stopped each time the activity stops.
        answerHomeAdapter.stop();
        recyclerAdapter.stop();
        super.onStop();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page advances before the request; a failed request rolls it back, an empty page
        // does not.
        page++;
        if (type.equals("1")){
            getHot();
        }else {
            getTodayUpdate();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is emptied before the reload, and both adapters are notified right away so the
        // views never show rows that are gone.
        list.clear();
        answerHomeAdapter.notifyDataSetChanged();
        recyclerAdapter.notifyDataSetChanged();
        // Clearing the no-more-data flag lets load-more work again after an earlier empty page.
        refreshLayout_story.resetNoMoreData();
        // page returns to 0 so the reload fetches the first page into the now-empty list.
        page=0;
        if (type.equals("1")){
            getHot();
        }else {
            getTodayUpdate();
        }
    }
}
