/*
 * Shows the mock exams that match the user's saved province, exam type, level, subject and user
 * ID, and opens a detail screen for the one tapped. initData builds an empty list and adapter,
 * registers the refresh and load-more listeners, and calls mock(). mock() signs the province id,
 * requests the exams, appends the parsed data to the shared list and binds the adapter. onRestart
 * and load-more clear the list before mock() fetches again. The back control and the system back
 * key post a sticky MockNotice on EventBus; a swipe close does not.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.adapter.ModelListViewAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.MockNotice;
import com.lx.lanxiang_android.athmodules.home.beans.ModelTestBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MoKaoYuefenActivity extends BaseActivity implements View.OnClickListener,OnLoadmoreListener, OnRefreshListener {
     private ListView listView;
     /**
      * The adapter reads this same list, so it is cleared and refilled in place and never
      * replaced.
      */
     private List<ModelTestBeans.DataBean> list;
     private RelativeLayout model_test_back,model_test_null,cretificate_internet;
     private SmartRefreshLayout refreshLayout_story;
     private ModelListViewAdapter adapter;
     private SPUtils spUtils;
     private String TAG = "MoKaoYuefenActivity";
     /**
      * Holds the touch-down point that dispatchTouchEvent uses to work out a swipe direction; it
      * is only created at the end of initData.
      */
     private TouchUtils touchUtils;
     @Override
     public int getViewId() {return R.layout.activity_mokao_yuefen;}
     @Override
     public void initView() {
          listView = (ListView)  this.findViewById(R.id.model_listview1);
          model_test_back = (RelativeLayout)  this.findViewById(R.id.model_test_back1);
          model_test_null = (RelativeLayout)  this.findViewById(R.id.model_test_null1);
          cretificate_internet = (RelativeLayout)  this.findViewById(R.id.cretificate_internet1);
          refreshLayout_story = (SmartRefreshLayout)  this.findViewById(R.id.refreshLayout_story1);
     }
     @Override
     public void initData() {
          spUtils = new SPUtils(this);
          // Connectivity is checked once, here: when offline, the network banner is shown and the
          // empty view hidden, but mock() still runs.
          NetworkUtil  networkUtil = new NetworkUtil(APP.activity);
          if (networkUtil.isNetworkConnected()) {
               cretificate_internet.setVisibility(View.GONE);
          } else {
               cretificate_internet.setVisibility(View.VISIBLE);
               model_test_null.setVisibility(View.GONE);
          }
          list = new ArrayList<>();
          // The adapter is attached to listView only when a successful response arrives, in
          // mock().
          adapter = new ModelListViewAdapter(list, this);
          refreshLayout_story.setOnLoadmoreListener(this);
          refreshLayout_story.setOnRefreshListener(this);
          mock();
          touchUtils = new TouchUtils();
     }
     @Override
     public void initListener() {model_test_back.setOnClickListener(this);}
     @Override
     public void loadData() {}
     @Override
     public void onClick(View view) {
          if (view.getId() == R.id.model_test_back1) {
               MockNotice  noticeBeasn1 = new MockNotice();
               EventBus.getDefault().postSticky(noticeBeasn1);
               finish();
          }
     }
     @Override
     public void onRestart() {
          super.onRestart();
          // mock() appends with addAll, so clearing first avoids duplicates: a 3-item list
          // reloaded without it would show 6 rows.
          list.clear();
          mock();
          refreshLayout_story.finishRefresh();
          refreshLayout_story.finishLoadmore();
          // Undoes the no-more-data state set after a successful load, so the load-more gesture
          // can fire again.
          refreshLayout_story.resetNoMoreData();
          // Redraws the list as empty right away, until the new response refills it.
          adapter.notifyDataSetChanged();

     }
     @Override
     public void onLoadmore(RefreshLayout refreshLayout) {
          // Load-more reloads everything rather than fetching a next page: the list is cleared and
          // the full set is requested again.
          list.clear();
          mock();
     }
     @Override
     public void onRefresh(RefreshLayout refreshLayout) {
          // Pull-to-refresh does not request data again; it only closes both indicators and marks
          // that there is no more data.
          refreshLayout_story.finishRefresh();
          refreshLayout_story.finishLoadmore();
          refreshLayout_story.finishLoadmoreWithNoMoreData();
     }
     private void mock(){
          // A TreeMap keeps the keys sorted; the signature covers only province_id, although the
          // request also sends exam type, level, subject and user ID.
          TreeMap<String, Object> map = new TreeMap<>();
          map.put("province_id",spUtils.getProvince());
          String sign = PhoneInfo.getSign(new String[]{"province_id"}, map);
          Obtain.getCurMocks(spUtils.getProvince(), sign, spUtils.getExamType(), String.valueOf(spUtils.getExamLevel()), spUtils.getSubject(), spUtils.getUserID(), new NewUrlCallback() {
               @Override
               public void success(String data) {
                    try {
                         JSONObject jsonObject = new JSONObject(data);
                         String status = jsonObject.getString("status");
                         // The raw status string is checked first; a non-"0" status leaves the
                         // list untouched, ends the refresh indicators and shows the empty view
                         // when the list is empty.
                         if (status.equals("0")) {
                                   final ModelTestBeans beans = JSON.parseObject(data, ModelTestBeans.class);
                                   // The bean's parsed status is checked again after the raw
                                   // string check.
                                   if (beans.getStatus()==0){
                                        list.addAll(beans.getData());
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        refreshLayout_story.finishRefresh();
                                        refreshLayout_story.finishLoadmore();
                                        // The whole list comes in one response, so load-more is
                                        // marked as exhausted after each successful load.
                                        refreshLayout_story.finishLoadmoreWithNoMoreData();
                                   }else {
                                        refreshLayout_story.finishRefresh();
                                        refreshLayout_story.finishLoadmore();
                                   }
                              // The item listener is set again on each status-"0" response and
                              // captures that response's beans, so positions are looked up in that
                              // response's data, not in the list field.
                              listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                        // The start, end and deadline strings must parse as ints;
                                        // a value that does not parse throws
                                        // NumberFormatException, which this handler does not
                                        // catch.
                                        int starttime = Integer.parseInt(beans.getData().get(position).getStart_time());
                                        int stoptime = Integer.parseInt(beans.getData().get(position).getEnd_time());
                                        int deadlinetime = Integer.parseInt(beans.getData().get(position).getDeadline_time());
                                        String enterTime = beans.getData().get(position).getEnter_time();
                                        TimerUtils.getStrTime(enterTime);
                                        int time = Integer.parseInt(TimerUtils.getTime());
                                        Intent intent = new Intent(MoKaoYuefenActivity.this, ModelDetailActivity.class);
                                        intent.putExtra("id", beans.getData().get(position).getId());
                                        intent.putExtra("title", beans.getData().get(position).getTitle());
                                        intent.putExtra("deadline",beans.getData().get(position).getDeadline_time());
                                        intent.putExtra("enter",beans.getData().get(position).getEnter_time());
                                        intent.putExtra("starttime", beans.getData().get(position).getStart_time());
                                        intent.putExtra("endtime", beans.getData().get(position).getEnd_time());
                                        intent.putExtra("appoint", beans.getData().get(position).getAppoint_time());
                                        intent.putExtra("type", beans.getData().get(position).getType());
                                        intent.putExtra("url", beans.getData().get(position).getJson_file_url());
                                        intent.putExtra("motype", "1");
                                        startActivity(intent);
                                        // The item is marked read after the detail screen starts;
                                        // the outcome of that request is ignored.
                                        setNoticeRead(beans.getData().get(position).getId());
                                   }
                              });
                         } else {
                              adapter.notifyDataSetChanged();
                              refreshLayout_story.finishRefresh();
                              refreshLayout_story.finishLoadmore();
                         }
                         // Runs after both status branches, so the empty view always matches the
                         // list's size after a parsed response.
                         if (list.size() == 0) {
                              model_test_null.setVisibility(View.VISIBLE);
                         } else {
                              model_test_null.setVisibility(View.GONE);
                         }
                    } catch (JSONException e) {
                         e.printStackTrace();
                    }

               }

               @Override
               public void error(int errorCode, String error) {
                    // On a network error, only the indicators are stopped; the list and the empty
                    // view keep their last state.
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
               }
          });
     }

     private void setNoticeRead(String mockid){
          TreeMap<String, Object> map = new TreeMap<>();
          map.put("user_id", spUtils.getUserID());
          map.put("token", spUtils.getUserToken() );
          map.put("paper_id",mockid);
          // Unlike mock(), all three request fields are signed here.
          String sign = PhoneInfo.getSign(new String[]{"user_id", "token","paper_id"}, map);
          Obtain.setMockNoticeRead(spUtils.getUserID(), spUtils.getUserToken(),mockid, sign, new NewUrlCallback() {
               @Override
               public void success(String data) {
               }

               @Override
               public void error(int errorCode, String error) {
               }
          });

     }
     @Override
     public boolean dispatchTouchEvent(MotionEvent ev) {
          // DOWN stores the starting point, MOVE asks for the direction from that point, and UP
          // resets the tracker.
          switch (ev.getAction()) {
               case MotionEvent.ACTION_DOWN:
                    touchUtils.setDownXY((int) ev.getX(), (int) ev.getY());
                    break;
               case MotionEvent.ACTION_MOVE:
                    // a swipe in direction 4 closes this screen
                    if (touchUtils.getDirection((int) ev.getX(), (int) ev.getY()) == 4) {
                         // The list is disabled before finish() so it takes no further item clicks
                         // while the screen closes.
                         listView.setEnabled(false);
                         finish();

                    }
                    break;
               case MotionEvent.ACTION_UP:
                    touchUtils.actionUp();
                    break;
          }
          // The event is always passed on, so normal touch handling still runs after swipe
          // tracking.
          return super.dispatchTouchEvent(ev);
     }
     @Override
     public void onBackPressed() {
          super.onBackPressed();
          // The post comes after super.onBackPressed(); being sticky, it is still delivered to
          // subscribers that register later.
          MockNotice  noticeBeasn1 = new MockNotice();
          EventBus.getDefault().postSticky(noticeBeasn1);
     }

}
