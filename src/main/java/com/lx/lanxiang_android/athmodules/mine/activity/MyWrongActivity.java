/*
 * Shows a paged list of WrongBeans.DataBean rows fetched through Obtain.getErrorQuestionsRoot, and
 * opens QuestionActivity with a practice file URL when the practice row is tapped. The list, the
 * adapter and pageIndex are shared by every refresh path. Each refresh clears the list and sets
 * pageIndex to 0, each load-more increments pageIndex, and then load() appends whatever the server
 * returns for that page. onInternet() runs right after load() sends its request, so it checks the
 * network before any reply arrives and can swap the loading dialog for the offline view. initData
 * uses views found in initView, so initView must run before it.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.view.XListView;
import com.lx.lanxiang_android.athmodules.mine.adapter.WrongAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.WrongBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements refresh and load-more callbacks for both XListView and SmartRefreshLayout; initData
 * registers this activity with the SmartRefreshLayout.
 */
public class MyWrongActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, OnRefreshListener, OnLoadmoreListener {

    private ListView my_wrong_listview;
    private String TAG = "MyWrongActivity";
    /**
     * Holds every row loaded so far across pages. The adapter is built on this same instance, so
     * it is changed in place with clear and addAll rather than reassigned.
     */
    private List<WrongBeans.DataBean> list;
    private WrongAdapter adapter;
    private RelativeLayout my_wrong_no;
    ///刷新加载
    private Handler handler;
    private RelativeLayout my_wrong_back;
    private DialogUtils dialogUtils;
    private RelativeLayout cretificate_internet;
    public static ArrayList<String> idList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout_story;
    /**
     * Page number sent with each request. It starts at 0, every refresh path sets it back to 0,
     * and every load-more path increments it before requesting.
     */
    public int pageIndex = 0;
    private SwitchButton my_set_remind;
    /**
     * Supplies the user id and token for each request, and the flag behind the switch.
     */
    private SPUtils spUtils;
    private RelativeLayout wrong_exercise;
    private TouchUtils touchUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_my_wrong;
    }

    /**
     * Gives an XRefreshView the same clear-and-reload and next-page steps as the
     * SmartRefreshLayout callbacks. Auto-refresh is off, so attaching it does not start a load by
     * itself.
     */
    private void initRefreshView(XRefreshView xRefreshView_path) {
        xRefreshView_path.setPullRefreshEnable(true);
        xRefreshView_path.setPullLoadEnable(true);
        xRefreshView_path.setAutoRefresh(false);
        xRefreshView_path.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                list.clear();
                pageIndex = 0;
                load();
                onInternet();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                pageIndex++;
                load();
                onInternet();

            }
        });
    }

    @Override
    public void initData() {
        handler = new Handler();
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        // The dialog stays up until load() gets a response or an error, or onInternet() sees no
        // network.
        dialogUtils.show();
        refreshLayout_story.setOnRefreshListener(this);
        refreshLayout_story.setOnLoadmoreListener(this);
        spUtils = new SPUtils(this);
        list = new ArrayList<>();
        adapter = new WrongAdapter(list, this);
        my_wrong_listview.setAdapter(adapter);
        // The switch mirrors the stored flag; wrongExercise reads the same flag to choose
        // right_del.
        if (spUtils.isWrong()) {
            my_set_remind.setChecked(true);
        } else {
            my_set_remind.setChecked(false);
        }

        // First request; pageIndex is still 0 here, so this fetches the first page.
        load();
        onInternet();
        touchUtils = new TouchUtils();

    }

    /**
     * Asks the server for a practice file and, on status "0", opens QuestionActivity with
     * data.json_file_url. The sign is built from the same user_id and token values that are sent.
     * Any other status, a JSON error or a network error ends with nothing shown.
     */
    private void wrongExercise() {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("user_id", spUtils.getUserID());
        parameter.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, parameter);
        Obtain.generateErrorPractice(spUtils.getUserID(), spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String jsonFileUrl = data.getString("json_file_url");
                        Intent intent = new Intent(MyWrongActivity.this, QuestionActivity.class);
                        intent.putExtra("subtitle", "错题回顾");
                        // The flag is read at tap time, so a switch change applies to the next
                        // practice started: "1" when on, "0" when off.
                        if (spUtils.isWrong()) {
                            intent.putExtra("right_del", "1");
                        } else {
                            intent.putExtra("right_del", "0");
                        }
                        intent.putExtra("url", jsonFileUrl);
                        intent.putExtra("question", "5");
                        intent.putExtra("fav_type", "3");
                        startActivity(intent);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int code, String ex) {

            }
        });
    }

    @Override
    public void initListener() {
        my_wrong_back.setOnClickListener(this);
        // Each toggle writes straight to SPUtils, so wrongExercise always sees the latest choice.
        my_set_remind.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    spUtils.setIsWrong(true);
                } else {
                    spUtils.setIsWrong(false);
                }
            }
        });
        wrong_exercise.setOnClickListener(this);

    }

    @Override
    public void initView() {
        my_wrong_listview = (ListView) findViewById(R.id.my_wrong_listview);
        my_wrong_no = (RelativeLayout) findViewById(R.id.my_wrong_no);
        my_wrong_back = (RelativeLayout) findViewById(R.id.my_wrong_back);
        cretificate_internet = (RelativeLayout) findViewById(R.id.cretificate_internet);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
        my_set_remind = (SwitchButton) findViewById(R.id.my_wrong_remind);
        wrong_exercise = (RelativeLayout) findViewById(R.id.my_wrong_rela);
    }


    /**
     * Requests page pageIndex and appends its rows to list; the page number is sent but only
     * user_id and token go into the sign. On status "0" with rows, the rows are appended and
     * redrawn. On status "0" without rows, the list is left as it is. Status "29" closes this page
     * and opens LoginActivity. Any other status only stops the spinners.
     */
    private void load() {
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("user_id", spUtils.getUserID());
        parameter.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, parameter);
        Obtain.getErrorQuestionsRoot(spUtils.getUserID(), spUtils.getUserToken(), sign, String.valueOf(pageIndex), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        WrongBeans wrongBeans = JSON.parseObject(result, WrongBeans.class);
                        if (wrongBeans.getStatus() == 0 && wrongBeans.getData().size() != 0) {
                            list.addAll(wrongBeans.getData());
                            adapter.notifyDataSetChanged();
                            dialogUtils.dismiss();
                        } else {
                            dialogUtils.dismiss();
                        }
                        // The empty view follows the whole list, not the latest page. If page 0
                        // gave 3 rows and page 1 gives none, size is 3 and the empty view stays
                        // hidden.
                        if (list.size() != 0) {
                            my_wrong_no.setVisibility(View.GONE);
                        } else {
                            my_wrong_no.setVisibility(View.VISIBLE);
                        }
                    } else if (status.equals("29")) {
                        dialogUtils.dismiss();
                        finish();
                        Toast.makeText(MyWrongActivity.this, "身份信息过期请重新登录!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MyWrongActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    // Both finish calls run for every parsed response, so whichever gesture
                    // started the request stops its spinner; they do not run on a JSON error, and
                    // the error callback calls them itself.
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String ex) {
                dialogUtils.dismiss();
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    /**
     * Checks connectivity through APP.activity rather than this activity. When offline, it
     * dismisses the dialog, shows the no-network view and hides the empty view, so only the
     * no-network view appears. When online, it only hides the no-network view and leaves the empty
     * view to load().
     */
    private void onInternet() {//网络判断
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            dialogUtils.dismiss();
            cretificate_internet.setVisibility(View.VISIBLE);
            my_wrong_no.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button and the practice row are registered with this listener.
        switch (v.getId()) {
            case R.id.my_wrong_back:
                finish();
                break;
            case R.id.my_wrong_rela:
                wrongExercise();
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                onInternet();
                load();
                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.clear();
                pageIndex = 0;
                onInternet();
                load();
                onLoad();

            }
        }, 1000);
    }

    private void onLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int touch_down_x = (int) ev.getX();
                int touch_down_y = (int) ev.getY();
                touchUtils.setDownXY(touch_down_x, touch_down_y);
                break;
            case MotionEvent.ACTION_UP:
                touchUtils.actionUp();
                break;
            case MotionEvent.ACTION_MOVE:
                int touch_move_x = (int) ev.getX();
                int touch_move_y = (int) ev.getY();
                int direction = touchUtils.getDirection(touch_move_x, touch_move_y);
                // a swipe in direction 4 closes the page
                if (direction == 4) {
                    // Disabling the list stops it from acting on the rest of the swipe while the
                    // page closes.
                    my_wrong_listview.setEnabled(false);
                    finish();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        pageIndex++;
        load();
        onInternet();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        list.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        load();
        onInternet();
    }
}
