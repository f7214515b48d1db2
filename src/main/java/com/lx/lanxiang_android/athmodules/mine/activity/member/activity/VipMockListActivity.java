/*
 * Shows a paged list of exam sub-modules for one segment, fetched from the server and appended
 * into `list`, which backs `VipMockListAdapter`. `initView` finds the views, and `initData` then
 * reads the intent extras, builds the list and adapter, and calls `mock()` for page 0.
 * Pull-to-refresh clears the list and resets `page`, while load-more increments `page`, so each
 * response adds one page to what is shown. Tapping an item either opens the membership dialog,
 * when `is_expired` is "1", or opens `ModelDetailActivity` and marks the paper read. Leaving
 * through the back view or the back key posts a sticky `MockNotice`.
 */
package com.lx.lanxiang_android.athmodules.mine.activity.member.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ModelDetailActivity;
import com.lx.lanxiang_android.athmodules.home.activity.PreviousActivity;
import com.lx.lanxiang_android.athmodules.home.beans.MockNotice;
import com.lx.lanxiang_android.athmodules.mine.activity.member.adapter.VipMockListAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.VipExamBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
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

public class VipMockListActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {

    private String TAG = "VipMockListActivity";
    private ListView listView;
    private TextView model_test_previous,title_name;
    private RelativeLayout model_test_back, model_test_null, cretificate_internet;
    private SmartRefreshLayout refreshLayout_story;
    private VipMockListAdapter adapter;
    private TextView model_title;
    /**
     * Zero-based page sent to the server; onLoadmore increments it and onRefresh and onRestart
     * reset it to 0.
     */
    private int page = 0;
    private SPUtils spUtils;

    /**
     * Shared with the adapter by reference, so `mock()` appends here and then calls
     * `notifyDataSetChanged`; refresh and restart clear it instead of replacing it, so the adapter
     * keeps seeing the same list.
     */
    private List<VipExamBean.DataBean.SubModulesBean> list;
    /**
     * Filled from intent extras in `initData`; `is_expired` equal to "1" makes every item tap show
     * the membership dialog, and `course_id` is passed on from that dialog.
     */
    private String seg_id, title, is_expired, course_id, course_title;

    /**
     * Returning to this screen refetches so exam state changed in the detail screen shows up. list
     * is cleared and page is reset, so the refetch starts again from page 0.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        list.clear();
        page = 0;
        mock();
        // These calls run right after `mock()` starts its asynchronous request, so the indicators
        // stop before the response; the callbacks call them again when it arrives.
        refreshLayout_story.finishRefresh();
        refreshLayout_story.finishLoadmore();
        // Re-enables load-more in case an earlier load had marked the list as having no more data.
        refreshLayout_story.resetNoMoreData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_model_test;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(VipMockListActivity.this);
        Intent intent = getIntent();
        seg_id = intent.getStringExtra("seg_id");
        title = intent.getStringExtra("title");
        is_expired = intent.getStringExtra("is_expired");
        course_id = intent.getStringExtra("course_id");
        course_title = intent.getStringExtra("course_title");
        // `member_name` and `pid` are fields declared further down; `pid` goes with every list
        // request and `member_name` is shown in the dialog text.
        member_name = intent.getStringExtra("member_name");
        pid = intent.getStringExtra("pid");
        title_name.setText(course_title);
        // Offline only shows the no-network banner and hides the empty view; `mock()` below is
        // still called either way.
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        boolean networkConnected = networkUtil.isNetworkConnected();
        if (networkConnected) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            cretificate_internet.setVisibility(View.VISIBLE);
            model_test_null.setVisibility(View.GONE);
        }
        list = new ArrayList<>();
        adapter = new VipMockListAdapter(list, VipMockListActivity.this);
        listView.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        mock();
        // `dispatchTouchEvent` dereferences `touchUtils`, so it has to be set before touch events
        // are handled.
        touchUtils = new TouchUtils();
    }

    @Override
    public void initListener() {
        // The "previous" view is hidden, so its click listener only fires if something makes it
        // visible again.
        model_test_previous.setVisibility(View.GONE);
        model_test_previous.setOnClickListener(this);
        model_test_back.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Expired access stops here, so nothing below runs and no read notice is sent.
                if ("1".equals(is_expired)) {
                    dialog();
                    return;
                }
                // Start, end and deadline must be integer strings; `parseInt` throws
                // `NumberFormatException` otherwise, and the detail screen is not opened.
                int start = Integer.parseInt(list.get(position).getStart_time());
                int end = Integer.parseInt(list.get(position).getEnd_time());
                int dead = Integer.parseInt(list.get(position).getDeadline_time());
                String st = list.get(position).getEnter_time();
                String enter = TimerUtils.getStrTime(st);
                String time = TimerUtils.getTime();
                int end_Time = Integer.parseInt(time);
                // The detail screen gets the item's raw string fields, not the parsed numbers,
                // plus `motype` "1".
                Intent intent = new Intent(VipMockListActivity.this, ModelDetailActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("deadline", list.get(position).getDeadline_time());
                intent.putExtra("enter", list.get(position).getEnter_time());
                intent.putExtra("starttime", list.get(position).getStart_time());
                intent.putExtra("endtime", list.get(position).getEnd_time());
                intent.putExtra("appoint", list.get(position).getAppoint_time());
                intent.putExtra("type", list.get(position).getType());
                intent.putExtra("url", list.get(position).getJson_file_url());
                intent.putExtra("motype","1");
                startActivity(intent);
                // Runs after `startActivity` and does not wait for a result; its callbacks do
                // nothing, so a failure leaves the screen unchanged.
                setNoticeRead(list.get(position).getId());
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        listView = findViewById(R.id.model_listview);
        model_test_previous = findViewById(R.id.model_test_previous);

        model_test_back = findViewById(R.id.model_test_back);
        model_test_null = findViewById(R.id.model_test_null);
        cretificate_internet = findViewById(R.id.cretificate_internet);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
        title_name = findViewById(R.id.model_title);
        model_test_previous = findViewById(R.id.model_test_previous);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.model_test_back:
                // Posted as sticky so that a subscriber registering after this screen closes still
                // receives it.
                MockNotice mockNotice = new MockNotice();
                EventBus.getDefault().postSticky(mockNotice);
                finish();
                break;
            case R.id.model_test_previous:
                Intent intent = new Intent(VipMockListActivity.this, PreviousActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page number is raised before the request, so page 0 is followed by page 1, then 2,
        // and the responses are appended in that order.
        page++;
        mock();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is emptied and the view notified at once, so old rows disappear before the
        // page-0 response comes back.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        mock();
        refreshLayout_story.finishRefresh();
        refreshLayout_story.finishLoadmore();
    }

    private void mock() {

        // The sign covers only `user_id`, `token` and `seg_id`; `page` and `pid` are sent
        // unsigned, and `page` goes as text (2 becomes "2").
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("seg_id", seg_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "seg_id"}, treeMap);
        Obtain.getVipSubModuleList(spUtils.getUserID(), spUtils.getUserToken(), seg_id, sign, String.valueOf(page), pid, new NewUrlCallback() {
            @Override
            public void success(String info) {
                try {
                    // Any failure here, such as bad JSON or missing `data` or `sub_modules`, is
                    // swallowed, leaving the list as it was.
                    VipExamBean mockListBean = JSON.parseObject(info, VipExamBean.class);
                    VipExamBean.DataBean data = mockListBean.getData();
                    List<VipExamBean.DataBean.SubModulesBean> dataBeans = data.getSub_modules();
                    list.addAll(dataBeans);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
                // Outside the try block, so the refresh and load-more indicators stop whether or
                // not parsing worked.
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
            }

            @Override
            public void error(int statusCode, String message) {
                // On a failed request only the indicators stop; the list and `page` stay as they
                // are.
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // `super` finishes the activity, and the sticky `MockNotice` is still posted afterwards,
        // the same as for the back view.
        super.onBackPressed();
        MockNotice mockNotice = new MockNotice();
        EventBus.getDefault().postSticky(mockNotice);
    }

    private TouchUtils touchUtils;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the touch started so `getDirection` can measure the move from that
                // point.
                touchUtils.setDownXY((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchUtils.actionUp();
                break;
            case MotionEvent.ACTION_MOVE:
                // direction 4: swipe gesture that closes the page
                if (touchUtils.getDirection((int) event.getX(), (int) event.getY()) == 4) {
                    // The list is disabled first so that no item tap is handled while the page is
                    // closing.
                    listView.setEnabled(false);
                    finish();
                }
                break;
        }

        // Every event is still passed on, so list scrolling and taps work normally unless the
        // swipe closed the page.
        return super.dispatchTouchEvent(event);
    }

    private String member_name;
    private String pid;
    private String course_show_type;

    /**
     * Builds a custom view and shows it through `CarryOutDialog`; only the "more" button gets a
     * listener, and it opens the membership intro for `course_id`.
     */
    private void dialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.vip_dialog_item,null);
        TextView tui_confirm = view.findViewById(R.id.tui_confirm);
        TextView tui_remove = view.findViewById(R.id.tui_remove);
        Button member_more_bt = view.findViewById(R.id.member_more_bt);
        TextView dialog_item_title = view.findViewById(R.id.dialog_item_title);
        CarryOutDialog.onShow(view,this);
        // The title puts `member_name` into the text twice, once on each of two lines.
        dialog_item_title.setText("该课时为"+member_name+"专享"+"\n开通"+member_name);
        member_more_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipMockListActivity.this, MemberIntroduceActivity.class);
                intent.putExtra("course_id",course_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Marks the paper with this id read on the server; the request is signed over `user_id`,
     * `token` and `paper_id`, and its callbacks ignore both outcomes.
     */
    private void setNoticeRead(final String id) {

        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("paper_id", id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id"}, treeMap);
        Obtain.setMockNoticeRead(spUtils.getUserID(), spUtils.getUserToken(), id, sign, new NewUrlCallback() {
            @Override
            public void success(String info) {
            }

            @Override
            public void error(int statusCode, String message) {
            }
        });
    }
}
