/*
 * Shows the user's course list with paging, pull-to-refresh, per-item actions and links to related
 * screens. initData builds the shared static state (list, adapter, preferences helper, loading
 * dialog), then downln() fetches one page with a signed request and appends it to the list that
 * backs the adapter. Load-more advances the page and refresh resets it to 0. Each long-press
 * action (delete, top, cancel top, follow, unfollow) reloads from page 0 once it succeeds. Because
 * the state and downln() are static, downln() needs no instance, but initData must have run first
 * or the fields it reads are still null.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.MyCourseAdapter;
import com.lx.lanxiang_android.athmodules.mycourse.bean.MyCourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyNotice;
import com.lx.lanxiang_android.athmodules.mine.activity.DataCenterActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, load-more and refresh listener, so onClick, onLoadmore and
 * onRefresh below receive the buttons' and SmartRefreshLayout's events.
 */
public class MyCourseActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    private static final String TAG = "MyCourseActivity";
    private LinearLayout my_course_det, my_course_attent, my_course_month;
    private RelativeLayout my_course_back, my_course_date_center;
    /**
     * Static so the static downln() callback can switch this empty-list view on or off.
     */
    private static RelativeLayout my_course_null;
    private RelativeLayout cretificate_internet;//网络适配视图
    private static SmartRefreshLayout refreshLayout_story;//上啦刷新
    private static TextView my_course_delet;
    /**
     * Zero-based page index, sent as a string by downln(); onLoadmore and onRefresh change it, and
     * error() in downln() rolls it back.
     */
    private static int page;//页码
    private static SPUtils spUtils;
    /**
     * The same list instance is handed to MyCourseAdapter in initData, so changes made here show
     * after notifyDataSetChanged(). A new list is created only in initData.
     */
    public static List<MyCourseItemBeans> list;
    private static MyCourseAdapter adapter;
    private static DialogUtils dialogUtils;
    private ListView my_courses_listview;
    private ClassicsFooter my_course_footer;

    public static String getTag() {
        return TAG;
    }

    private Handler handler;
    private TouchUtils touchUtils;
    /**
     * Reads each touch before the child views get it, so the gesture check below works over the
     * whole screen, the list included.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is stored so later move events can be measured against it.
                touchUtils.setDownXY((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int direction = touchUtils.getDirection(x, y);
                // When TouchUtils reports direction 4, the list is disabled so it takes no further
                // taps, and the screen closes.
                if (direction == 4) {
                    my_courses_listview.setEnabled(false);
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                // actionUp() is called so the next gesture starts from a fresh down point.
                touchUtils.actionUp();
                break;
        }
        // The event is always passed on, so the list and buttons still get the touch even after
        // finish() was called.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Requests the page held in page and appends its items to list. It uses only the static
     * fields, so initData must have run first. Callers that reload clear the list and set page to
     * 0 before they call it.
     */
    public static void downln() {
        // Refreshing the adapter first makes a list just cleared by the caller show as empty while
        // the request is running.
        adapter.notifyDataSetChanged();
        // TreeMap keeps its keys sorted, so the entries reach PhoneInfo.getSign in a fixed order
        // together with the named keys.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] keys = {"user_id", "token"};
        String md5 = PhoneInfo.getSign(keys, treeMap);
        // page is passed as a string in the eighth argument; the other positional arguments are
        // fixed at "0".
        Obtain.getMyCourseList(spUtils.getUserID(), spUtils.getUserToken(), md5, "0", "0", "0", "0", String.valueOf(page), "0", new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    // Only a status of "0" is parsed and appended. Any other status, or a body
                    // that is not JSON, leaves the list unchanged, but the code after the try
                    // still runs.
                    if (new JSONObject(response).getString("status").equals("0")) {
                        MyCourseBeans myCourseBeans = JSON.parseObject(response, MyCourseBeans.class);
                        int status = myCourseBeans.getStatus();
                        list.addAll(myCourseBeans.getData().getList());
                        adapter.notifyDataSetChanged();
                        dialogUtils.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty view depends on the whole list, not on this page. Page 3 coming back
                // empty after 20 earlier items keeps the view hidden; page 0 coming back empty
                // shows it.
                if (list.size() == 0) {
                    my_course_null.setVisibility(View.VISIBLE);
                } else {
                    my_course_null.setVisibility(View.GONE);
                }
                dialogUtils.dismiss();
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();

            }

            @Override
            public void error(int code, String message) {
                // On a failed request the loading dialog and refresh indicators are closed; the
                // list and the empty view keep their current state.
                dialogUtils.dismiss();
                // Undoes the increment from onLoadmore so the same page is asked for again: page
                // 2, load more makes it 3, an error sets it back to 2. It never drops below 0.
                if (page > 0) {
                    page--;
                }
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    /**
     * These static accessors return the views and helpers that initData set up; before initData
     * they return null.
     */
    public static RelativeLayout getMyCourseNull() {
        return my_course_null;
    }

    public static DialogUtils getDialogUtils() {
        return dialogUtils;
    }

    public static SPUtils getSpUtils() {
        return spUtils;
    }

    @Override
    public int getViewId() {
        return R.layout.activity_my_couse;
    }

    @Override
    public void initView() {
        my_course_det = findViewById(R.id.my_course_det);
        my_course_attent = findViewById(R.id.my_course_attent);
        my_course_month = findViewById(R.id.my_course_month);
        my_course_back = findViewById(R.id.my_course_back);
        my_course_null = findViewById(R.id.my_course_null);
        cretificate_internet = findViewById(R.id.cretificate_internet);
        my_courses_listview = findViewById(R.id.my_courses_listview);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
        my_course_footer = findViewById(R.id.my_course_footer);
        my_course_date_center = findViewById(R.id.my_course_date_center);

    }

    @Override
    public void initData() {
        handler = new Handler();
        spUtils = new SPUtils(this);
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        // The loading dialog is shown before any request is made; it is dismissed by downln()'s
        // answer, by onInternet() when offline, or by a successful item action.
        dialogUtils.show();
        // A new list and a new adapter are created on each initData, and the static fields point
        // at them from then on.
        list = new ArrayList<>();
        page = 0;
        adapter = new MyCourseAdapter(list, this, null);
        my_courses_listview.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // The page request goes out before the network check. When offline, onInternet() closes
        // the dialog and the indicators at once, without waiting for the answer.
        downln();
        onInternet();
        // A second request for page "0" whose data is ignored; only its status is checked below.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String[] keys = {"user_id", "token"};
        String md5 = PhoneInfo.getSign(keys, treeMap);
        Obtain.getMyCourseList(spUtils.getUserID(), spUtils.getUserToken(), md5, "0", "0", "0", "0", "0", "0", new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    // A status of "29" closes this screen and then calls Identity.getIdentity with
                    // this activity as context.
                    if (new JSONObject(response).getString("status").equals("29")) {
                        finish();
                        new Identity(MyCourseActivity.this).getIdentity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {
            }
        });
        // dispatchTouchEvent reads touchUtils on every touch, so it has to be set here.
        touchUtils=new TouchUtils();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        // The sticky MyNotice is posted after the default back handling. EventBus keeps a sticky
        // event, so subscribers that register later still receive it.
        super.onBackPressed();
        MyNotice myNotice = new MyNotice();
        EventBus.getDefault().postSticky(myNotice);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The activity restarts when the user comes back from a screen started here, so the list
        // is rebuilt from page 0 to show any changes made there.
        list.clear();
        page = 0;
        downln();
        // Returns the adapter's delete-image display to off after the reload.
        adapter.changetShowDelImage(false);
    }

    @Override
    public void initListener() {
        my_courses_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a row whose hidden panel is open only closes the panel; a tap on a row
                // with a closed panel opens a detail screen.
                LinearLayout linearLayout = view.findViewById(R.id.my_course_item_hide);
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                } else if (linearLayout.getVisibility() == View.GONE) {
                    // Group status "3" or "4" opens MyCourseGroupActivity with course and notice
                    // extras only. Any other status opens MyCourseSubActivity, which also gets the
                    // group contact, group type, image and delivery code extras.
                    if (list.get(position).getGroup_status().equals("3") || list.get(position).getGroup_status().equals("4")) {
                        Intent intent = new Intent(MyCourseActivity.this, MyCourseGroupActivity.class);
                        intent.putExtra("pid", list.get(position).getCourse_id());
                        intent.putExtra("group", list.get(position).getGroup_status());
                        intent.putExtra("course_name", list.get(position).getCourse_name());
                        intent.putExtra("img", list.get(position).getPic_url());
                        intent.putExtra("teacher_intro", list.get(position).getTeacher_intro());
                        intent.putExtra("show_notice", list.get(position).getShow_notice());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyCourseActivity.this, MyCourseSubActivity.class);
                        intent.putExtra("pid", list.get(position).getCourse_id());
                        intent.putExtra("group", list.get(position).getGroup_status());
                        intent.putExtra("qq", list.get(position).getQq_group_key_android());
                        intent.putExtra("student_group_type", list.get(position).getStudent_group_type());
                        intent.putExtra("wx_img", list.get(position).getWx_img());
                        intent.putExtra("code", list.get(position).getDelivery_code());
                        intent.putExtra("course_name", list.get(position).getCourse_name());
                        intent.putExtra("img", list.get(position).getPic_url());
                        intent.putExtra("teacher_intro", list.get(position).getTeacher_intro());
                        intent.putExtra("show_notice", list.get(position).getShow_notice());
                        startActivity(intent);
                    }
                }
            }
        });
        my_courses_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The action dialog is inflated fresh on each long press; passing a null root
                // means it has no parent layout.
                View inflate = LayoutInflater.from(MyCourseActivity.this).inflate(R.layout.course_item_dialog, null);
                TextView course_item_delet = inflate.findViewById(R.id.course_item_delet);
                TextView course_item_top = inflate.findViewById(R.id.course_item_top);
                TextView course_item_cancle = inflate.findViewById(R.id.course_item_cancle);
                TextView course_item_attent = inflate.findViewById(R.id.course_item_attent);
                TextView course_item_canner_attent = inflate.findViewById(R.id.course_item_canner_attent);
                TextView course_dialog_xian = inflate.findViewById(R.id.course_dialog_xian);
                TextView course_item_attent_xian = inflate.findViewById(R.id.course_item_attent_xian);
                TextView course_item_canner_xian = inflate.findViewById(R.id.course_item_canner_xian);
                TextView course_item_dialog_xian = inflate.findViewById(R.id.course_item_dialog_xian);
                // CarryOutDialog shows the inflated view, and CarryOutDialog.onDismiss() in each
                // success callback closes it again.
                CarryOutDialog.onEditShow(inflate, MyCourseActivity.this);
                // A top weight of "0" or none shows "top" and hides "cancel top" with its divider
                // lines; any other value shows "cancel top" instead. The follow weight below works
                // the same way for follow and unfollow.
                if (list.get(position).getTop_weight() == null || list.get(position).getTop_weight().equals("0")) {
                    course_item_cancle.setVisibility(View.GONE);
                    course_item_top.setVisibility(View.VISIBLE);
                    course_item_dialog_xian.setVisibility(View.GONE);
                    course_item_canner_xian.setVisibility(View.GONE);
                } else {
                    course_item_cancle.setVisibility(View.VISIBLE);
                    course_item_top.setVisibility(View.GONE);
                    course_dialog_xian.setVisibility(View.GONE);
                }
                // With follow weight "0" only "follow" shows; otherwise only "unfollow" shows, and
                // the divider lines next to it are hidden.
                if (list.get(position).getFollow_weight().equals("0")) {
                    course_item_canner_attent.setVisibility(View.GONE);
                    course_item_attent.setVisibility(View.VISIBLE);
                    course_item_attent_xian.setVisibility(View.GONE);
                } else {
                    course_item_canner_attent.setVisibility(View.VISIBLE);
                    course_item_attent.setVisibility(View.GONE);
                    course_dialog_xian.setVisibility(View.GONE);
                    course_item_attent_xian.setVisibility(View.GONE);
                }

                // Each action handler below signs user_id, token and course_id. It reads the
                // course through the captured position when the button is clicked, not when the
                // dialog opens.
                course_item_delet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        String[] keys = {"user_id", "token", "course_id"};
                        String md5 = PhoneInfo.getSign(keys, treeMap);
                        // Deletes this course for the user; the success callback then reloads the
                        // list.
                        Obtain.delMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), md5, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                // On success each action closes the dialogs, clears the list and
                                // reloads through downln() from page 0. A failed action
                                // does nothing, so its dialog stays open.
                                dialogUtils.dismiss();
                                list.clear();
                                page = 0;
                                downln();
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int code, String message) {

                            }
                        });
                    }
                });
                // Asks to move this course to the top, then reloads from page 0 so the server
                // order is shown.
                course_item_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        String[] keys = {"user_id", "token", "course_id"};
                        String md5 = PhoneInfo.getSign(keys, treeMap);
                        Obtain.topMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), md5, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                dialogUtils.dismiss();
                                list.clear();
                                page = 0;
                                downln();
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int code, String message) {

                            }
                        });
                    }
                });
                // Asks to remove this course from the top; reloads like the other actions.
                course_item_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        String[] keys = {"user_id", "token", "course_id"};
                        String md5 = PhoneInfo.getSign(keys, treeMap);
                        Obtain.cancelTopMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), md5, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                dialogUtils.dismiss();
                                list.clear();
                                page = 0;
                                downln();
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int code, String message) {

                            }
                        });
                    }
                });
                // Asks to follow this course; after a reload the dialog will offer "unfollow" for
                // it.
                course_item_attent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        String[] keys = {"user_id", "token", "course_id"};
                        String md5 = PhoneInfo.getSign(keys, treeMap);
                        Obtain.followMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), md5, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                dialogUtils.dismiss();
                                list.clear();
                                page = 0;
                                downln();
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int code, String message) {

                            }
                        });
                    }
                });
                // Asks to unfollow this course; reloads from page 0 on success.
                course_item_canner_attent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        String[] keys = {"user_id", "token", "course_id"};
                        String md5 = PhoneInfo.getSign(keys, treeMap);
                        Obtain.cancelFollowMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), md5, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                dialogUtils.dismiss();
                                list.clear();
                                page = 0;
                                downln();
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int code, String message) {

                            }
                        });
                    }
                });
                // Returning true marks the long press as handled, so the item click listener does
                // not also fire for it.
                return true;
            }
        });
        my_course_month.setOnClickListener(this);
        my_course_back.setOnClickListener(this);
        my_course_det.setOnClickListener(this);
        my_course_attent.setOnClickListener(this);
        my_course_date_center.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header back button posts the same sticky MyNotice as onBackPressed before
            // closing.
            case R.id.my_course_back:
                MyNotice myNotice = new MyNotice();
                EventBus.getDefault().postSticky(myNotice);
                finish();
                break;
            case R.id.my_course_det:
                // Opens DeletCourseActivity; the list is rebuilt in onRestart when the user comes
                // back.
                Intent intent = new Intent(MyCourseActivity.this, DeletCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.my_course_attent:
                Intent intent1 = new Intent(MyCourseActivity.this, AttentCourseActivity.class);
                startActivity(intent1);
                break;
            case R.id.my_course_month:
                startActivity(new Intent(MyCourseActivity.this, CourseMonthActivity.class));
                break;
            // DataCenterActivity is opened with the extra "type" set to "1".
            case R.id.my_course_date_center:
                Intent intent2 = new Intent(MyCourseActivity.this, DataCenterActivity.class);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
        }

    }

    /**
     * Load-more appends the next page; pull-to-refresh restarts from page 0 on a cleared list.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Moves to the next page before fetching: page 0 becomes 1, and the new items are added
        // after the existing ones.
        page++;
        downln();
        onInternet();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and the page set to 0 before the request, so the answer replaces the
        // list instead of adding to it.
        list.clear();
        page = 0;
        downln();
        onInternet();
    }

    /**
     * Checks connectivity through APP.activity. When offline it closes the loading dialog, shows
     * the no-network view, hides the empty view and ends both refresh indicators. When online it
     * only hides the no-network view; the indicators are ended by downln()'s answer.
     */
    private void onInternet() {
        // Connectivity is checked through APP.activity rather than this activity's own context.
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            dialogUtils.dismiss();
            cretificate_internet.setVisibility(View.VISIBLE);
            // When offline, the empty view is hidden so only the no-network view is shown, even
            // when the list is empty.
            my_course_null.setVisibility(View.GONE);
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
        }
    }


}
