/*
 * Lists followed courses under one course id received as the "pid" extra, with its name shown in
 * the header. The paging, empty-state, offline and unfollow handling match AttentCourseActivity.
 * Every request passes pid in the slot after the page, and every reply appends to the shared list.
 * initData must read the intent before the first request, because onattent uses pid. Rows with
 * group status "3" or "4" lead to MyCourseGroupActivity; other rows lead to MyCourseSubActivity.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.LayoutInflater;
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
import com.lx.lanxiang_android.athmodules.mycourse.bean.MyCourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.AttentCourseAdapter;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentCourseSubActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {
    private String TAG = AttentCourseSubActivity.class.getSimpleName();
    private SPUtils spUtils;
    private RelativeLayout attent_course_back;
    private ListView attent_course_listview;
    /**
     * Rows behind this screen's adapter. This is a separate static field from
     * AttentCourseActivity.list, and each initData replaces it with a new list.
     */
    public static List<MyCourseItemBeans> list;
    private AttentCourseAdapter attentCourseAdapter;
    private SmartRefreshLayout refreshLayout_story;
    /**
     * Page index for the list request. It is reset to 0 by refresh and a successful unfollow;
     * load-more moves it to the next page.
     */
    private int page = 0;
    public static LinkedList<MyCourseItemBeans> courseItems;

    /**
     * Static, so pid and course_name hold the values from the most recent initData of any instance
     * of this screen.
     */
    private static String pid;
    private static String course_name;
    private TextView attent_sub_name;
    private RelativeLayout delet_course_null;
    private RelativeLayout cretificate_internet;

    @Override
    public int getViewId() {
        return R.layout.activity_attent_course_sub;
    }

    @Override
    public void initView() {
        attent_course_back = findViewById(R.id.attent_course_back);
        attent_course_listview = findViewById(R.id.attent_course_listview);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
        delet_course_null = findViewById(R.id.delet_course_null);
        cretificate_internet = findViewById(R.id.cretificate_internet);

        attent_sub_name = findViewById(R.id.attent_sub_name);
    }

    /**
     * 判断是否有网，没网就显示
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        boolean a = networkUtil.isNetworkConnected();

        // When online, the response handler decides whether the empty-state view shows. When
        // offline, the offline notice replaces it. The request has already been issued by then.
        if (a == true) {
            cretificate_internet.setVisibility(View.GONE);
        } else if (a == false) {
            cretificate_internet.setVisibility(View.VISIBLE);
            delet_course_null.setVisibility(View.GONE);
        }
    }

    private void onattent() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String[] str = new String[]{"user_id", "token"};
        // Only user_id and token are signed. The parent pid and the page are sent unsigned.
        String sign = PhoneInfo.getSign(str, map);

        // pid fills the slot that the top-level screen sets to "0". If the launching intent has no
        // "pid", getStringExtra returns null, and null is what is passed here.
        Obtain.getMyCourseList(spUtils.getUserID(), spUtils.getUserToken(), sign, "0", "0", "1", "0", String.valueOf(page), pid, new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "status" throws JSONException, which is caught below. The
                    // indicators are then still stopped and the empty-state check still runs.
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        MyCourseBeans beans = JSON.parseObject(response, MyCourseBeans.class);
                        int aa = beans.getStatus();
                        // Appends rather than replaces. For example, 8 rows on page 0 followed by
                        // 8 on page 1 leave 16 in the list.
                        list.addAll(beans.getData().getList());
                        attentCourseAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // Both indicators are stopped, because this handler serves refresh and load-more
                // alike.
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                // This also runs when the status is not "0", so an empty first page leaves the
                // empty-state view visible.
                if (list.size() == 0) {
                    delet_course_null.setVisibility(View.VISIBLE);
                } else {
                    delet_course_null.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int code, String response) {
                // On failure, only the indicators stop; the rows and the empty-state view are
                // unchanged.
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // The list must exist before the adapter wraps it, and both must exist before onattent,
        // whose success handler fills and notifies them.
        list = new ArrayList<>();
        attentCourseAdapter = new AttentCourseAdapter(list, this);
        attent_course_listview.setAdapter(attentCourseAdapter);
        // The intent is read before onattent because that request sends pid, and course_name fills
        // the header text.
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        course_name = intent.getStringExtra("course_name");
        attent_sub_name.setText(course_name);
        onattent();
        onInternet();
    }

    @Override
    public void initListener() {
        // The back button gets its own listener here, because this screen does not implement
        // View.OnClickListener.
        attent_course_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentCourseSubActivity.this.finish();
            }
        });

        attent_course_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the row's hidden panel is open, a tap only closes it and does not navigate.
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.my_course_item_hide);
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                } else if (linearLayout.getVisibility() == View.GONE) {
                    // Group status "3" or "4" opens MyCourseGroupActivity, while
                    // AttentCourseActivity sends the same statuses to this class. Other statuses
                    // open MyCourseSubActivity with the extra contact and delivery fields.
                    if (list.get(position).getGroup_status().equals("3") || list.get(position).getGroup_status().equals("4")) {
                        Intent intent = new Intent(AttentCourseSubActivity.this, MyCourseGroupActivity.class);
                        intent.putExtra("pid", list.get(position).getCourse_id());
                        intent.putExtra("group", list.get(position).getGroup_status());
                        intent.putExtra("course_name", list.get(position).getCourse_name());
                        intent.putExtra("img", list.get(position).getPic_url());
                        intent.putExtra("teacher_intro", list.get(position).getTeacher_intro());
                        intent.putExtra("show_notice", list.get(position).getShow_notice());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AttentCourseSubActivity.this, MyCourseSubActivity.class);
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

        // The index j is captured by the confirm listener, and list.get(j) is read when the button
        // is pressed, not when the dialog opens.
        attent_course_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int j, long id) {
                View v = LayoutInflater.from(AttentCourseSubActivity.this).inflate(R.layout.course_attent_dialog, null);
                TextView dialog_pay_attent = (TextView) v.findViewById(R.id.course_attent);
                TextView dialog_pay_attent_diss = (TextView) v.findViewById(R.id.course_attent_diss);
                CarryOutDialog.onEditShow(v, AttentCourseSubActivity.this);

                dialog_pay_attent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The signature includes course_id together with user_id and token, in the
                        // order listed in str.
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("user_id", spUtils.getUserID());
                        map.put("token", spUtils.getUserToken());
                        map.put("course_id", list.get(j).getCourse_id());

                        String[] str = new String[]{"user_id", "token", "course_id"};
                        String sign = PhoneInfo.getSign(str, map);

                        Obtain.cancelFollowMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(j).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                // After a successful unfollow, the rows are cleared and page 0 is
                                // requested again, using the same pid. The adapter is told about
                                // the change only when that reply arrives.
                                list.clear();
                                page = 0;
                                onattent();
                                CarryOutDialog.onDismiss();
                            }

                            // An unfollow error is ignored, and the dialog stays open for another
                            // try or a cancel.
                            @Override
                            public void error(int code, String response) {

                            }
                        });
                    }
                });

                dialog_pay_attent_diss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarryOutDialog.onDismiss();
                    }
                });
                // Returning true marks the long press as handled, so the item click listener does
                // not also run.
                return true;
            }
        });
    }

    /**
     * Intentionally empty; initData starts the first load.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more keeps the current rows and requests the next page.
        page++;
        onattent();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing and notifying first empties the view at once. Page is then reset so the new
        // request starts from page 0.
        list.clear();
        attentCourseAdapter.notifyDataSetChanged();
        page = 0;
        onattent();

    }
}
