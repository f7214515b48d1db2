/*
 * Shows the signed-in user's followed courses in a pull-to-refresh list that is fetched one page
 * at a time through Obtain.getMyCourseList. initData creates the list and the adapter over that
 * same list, then issues the first request. Every successful reply appends rows to that list, so
 * refresh and unfollow both clear it and set page back to 0 before asking again. Tapping a row
 * either closes its hidden panel or opens a detail screen chosen by the row's group status.
 * Long-pressing a row opens an unfollow dialog, and a successful unfollow reloads the list from
 * page 0.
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

public class AttentCourseActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    private String TAG = AttentCourseActivity.class.getSimpleName();
    private SPUtils spUtils;
    private RelativeLayout attent_course_back;
    private ListView attent_course_listview;
    private AttentCourseAdapter attentCourseAdapter;
    /**
     * Rows behind the adapter, which is built over this same object, so the screen is updated by
     * changing this list in place and then calling notifyDataSetChanged. Because the field is
     * static, each initData replaces it with a new list for every holder of the class.
     */
    public static List<MyCourseItemBeans> list;
    private SmartRefreshLayout refreshLayout_story;
    /**
     * Page index sent with the list request. Refresh and a successful unfollow set it back to 0
     * before asking again; load-more moves it to the next page.
     */
    private int page = 0;
    public static LinkedList<MyCourseItemBeans> courseItems;
    private RelativeLayout delet_course_null;


    private RelativeLayout cretificate_internet;

    /**
     * Layout handed to BaseActivity; initView's findViewById lookups depend on these ids existing
     * in it.
     */
    @Override
    public int getViewId() {
        return R.layout.activity_attent_course;
    }

    @Override
    public void initView() {
        attent_course_back = findViewById(R.id.attent_course_back);
        attent_course_listview = findViewById(R.id.attent_course_listview);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
        delet_course_null = findViewById(R.id.delet_course_null);
        cretificate_internet = findViewById(R.id.cretificate_internet);

    }

    /**
     * 判断是否有网，没网就显示
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        boolean a = networkUtil.isNetworkConnected();

        // When online, whether the empty-state view shows is left to the response handler. When
        // offline, the offline notice takes its place. The check runs after the request has been
        // issued and does not stop it.
        if (a == true) {
            cretificate_internet.setVisibility(View.GONE);
        } else if (a == false) {
            cretificate_internet.setVisibility(View.VISIBLE);
            delet_course_null.setVisibility(View.GONE);
        }
    }

    /**
     * 获取数据
     */
    private void onattent() {
        // The TreeMap keeps keys sorted, and the signature covers only user_id and token. The
        // paging and filter arguments passed below are not in the map.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String[] str = new String[]{"user_id", "token"};
        String sign = PhoneInfo.getSign(str, map);

        // The page is sent as text; for example, after opening and then loading more twice, "2" is
        // sent. The argument after the page is a fixed "0" here, where the sub-screen passes its
        // pid.
        Obtain.getMyCourseList(spUtils.getUserID(), spUtils.getUserToken(), sign, "0", "0", "1", "0", String.valueOf(page), "0", new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If "status" is missing, getString throws JSONException, which is caught
                    // below, and the refresh indicators are still stopped.
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        // The reply is parsed twice: first with org.json only to read the status,
                        // then with fastjson into the bean for the rows.
                        MyCourseBeans beans = JSON.parseObject(response, MyCourseBeans.class);
                        int aa = beans.getStatus();
                        // Rows are appended, not replaced. For example, 10 rows from page 0 plus
                        // 10 from page 1 leave 20 in the list.
                        list.addAll(beans.getData().getList());
                        attentCourseAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // Both finish calls run whichever gesture started the request, so whichever
                // indicator is spinning stops.
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
                // This runs after every successful reply, including one with a non-"0" status.
                // After a refresh that returns nothing, the empty-state view therefore shows.
                if (list.size() == 0) {
                    delet_course_null.setVisibility(View.VISIBLE);
                } else {
                    delet_course_null.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int code, String response) {
                // A failed request only stops the indicators; the rows and the empty-state view
                // stay as they were.
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    /**
     * Depends on the views found in initView. spUtils, list and the adapter must all exist before
     * onattent, because the request reads spUtils and its success handler fills list and notifies
     * the adapter.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        list = new ArrayList<>();
        attentCourseAdapter = new AttentCourseAdapter(list, this);
        attent_course_listview.setAdapter(attentCourseAdapter);
        onattent();
        onInternet();
    }

    @Override
    public void initListener() {
        attent_course_back.setOnClickListener(this);
        attent_course_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row view carries a hidden panel. If it is open, a tap only closes it and
                // does not open another screen.
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.my_course_item_hide);
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                } else if (linearLayout.getVisibility() == View.GONE) {
                    // Group status "3" or "4" opens AttentCourseSubActivity with the course id as
                    // "pid" and fewer extras. Any other status opens MyCourseSubActivity, which
                    // also receives the QQ key, group type, WeChat image and delivery code.
                    if (list.get(position).getGroup_status().equals("3") || list.get(position).getGroup_status().equals("4")) {
                        Intent intent = new Intent(AttentCourseActivity.this, AttentCourseSubActivity.class);
                        intent.putExtra("pid", list.get(position).getCourse_id());
                        intent.putExtra("group", list.get(position).getGroup_status());
                        intent.putExtra("course_name", list.get(position).getCourse_name());
                        intent.putExtra("img", list.get(position).getPic_url());
                        intent.putExtra("teacher_intro", list.get(position).getTeacher_intro());
                        intent.putExtra("show_notice", list.get(position).getShow_notice());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AttentCourseActivity.this, MyCourseSubActivity.class);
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

        // The long-pressed index j is captured by the confirm listener, and list.get(j) is read
        // only when the button is pressed.
        attent_course_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int j, long id) {
                View v = LayoutInflater.from(AttentCourseActivity.this).inflate(R.layout.course_attent_dialog, null);
                TextView dialog_pay_attent = (TextView) v.findViewById(R.id.course_attent);
                TextView dialog_pay_attent_diss = (TextView) v.findViewById(R.id.course_attent_diss);
                // The same helper's onDismiss closes this dialog from either button.
                CarryOutDialog.onEditShow(v, AttentCourseActivity.this);

                dialog_pay_attent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The unfollow signature also covers course_id, matching the three names
                        // in str.
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("user_id", spUtils.getUserID());
                        map.put("token", spUtils.getUserToken());
                        map.put("course_id", list.get(j).getCourse_id());

                        String[] str = new String[]{"user_id", "token", "course_id"};
                        String sign = PhoneInfo.getSign(str, map);

                        Obtain.cancelFollowMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(j).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                // On success, the list is cleared and reloaded from page 0, and
                                // the dialog closes right after the reload is issued. The adapter
                                // is notified only when the reload's reply arrives.
                                list.clear();
                                page = 0;
                                onattent();
                                CarryOutDialog.onDismiss();
                            }

                            // On error, nothing happens and the dialog stays open.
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
                // Returning true consumes the long press, so the normal item click does not also
                // fire for it.
                return true;
            }
        });
    }

    /**
     * Left empty; loading starts from initData instead.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.attent_course_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more keeps the current rows and requests the next page.
        page++;
        // Example: with page at 0, the request asks for page 1, and its rows are added below the
        // existing ones.
        onattent();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing and notifying before the request makes the old rows disappear at once, and page
        // returns to 0 so the reload starts from the first page.
        list.clear();
        attentCourseAdapter.notifyDataSetChanged();
        page = 0;
        onattent();

    }
}
