/*
 * Shows the signed-in user's courses in a pull-to-refresh ListView. It loads them page by page
 * from the server and appends each page to one list that backs the adapter. initData dereferences
 * the list view and refresh layout that initView looks up, then builds the list and adapter and
 * starts the first request. Refresh, load-more and every successful action in the long-press
 * dialog share the page counter and the list; all but load-more reset page to 0 and clear the list
 * before fetching, because a fetch only appends. A tap opens one of two course screens chosen by
 * group status, while a long press opens a dialog to delete, pin, unpin, follow or unfollow that
 * course.
 */
package com.lx.lanxiang_android.athmodules.mycourse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseGroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.mycourse.adapter.AllCourseDetatilAdapter;
import com.lx.lanxiang_android.athmodules.mycourse.bean.MyCourseBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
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

/**
 * Acts as its own refresh and load-more listener. Both are registered in initData just after the
 * first request is started.
 */
public class CourseFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private ListView my_course_list;
    /**
     * Handed to the adapter in initData. The fragment adds rows here or clears them, then calls
     * notifyDataSetChanged so the list view shows the change.
     */
    public List<MyCourseItemBeans> list;
    private SmartRefreshLayout refreshLayout;
    private AllCourseDetatilAdapter adapter;
    private RelativeLayout null_course;
    /**
     * Zero-based page index, sent as a string in each course list request. Refresh and the dialog
     * actions set it to 0, and load-more increments it.
     */
    private int page = 0;//页码

    /**
     * Sent unchanged as a filter argument in every course list request, next to delete_status.
     */
    public String charge_type = "2";
    public String delete_status = "0";

    private String course_type;
    private SPUtils spUtils;//偏好设置存值
    @Override
    public void prepareView() {

    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_course;
    }

    // 请求我的课程列表
    public void getMyCourseListV2() {

        // Only user_id and token go into the sign. The other request arguments, including the
        // page, are passed unsigned.
        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sgin = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);

        // Positional arguments after the sign: a literal "0", delete_status, "0", charge_type, the
        // page as text (page 2 becomes "2"), then "0" twice. The result arrives in the callback
        // below, which handles both first loads and later pages.
        Obtain.getMyCourseListV2(spUtils.getUserID(), spUtils.getUserToken(), sgin, "0", delete_status, "0", charge_type,
                String.valueOf(page), "0", "0", new NewUrlCallback() {
                    @Override
                    public void success(String res) {
                        try {

                            // json解析
                            Gson gson = new Gson();
                            // If parsing fails or a nested getter returns null, the exception is
                            // caught at the bottom and only printed. On that path neither
                            // finishRefresh nor finishLoadmore is called, and the empty view keeps
                            // its current visibility.
                            MyCourseBeans beans = gson.fromJson(res, MyCourseBeans.class);
                            // Status 0 is the only response treated as usable. Any other status
                            // shows the empty view, even when rows from earlier pages are still in
                            // the list.
                            if (beans.getStatus() == 0) {
                                // A positive count means rows exist. This page's rows go after the
                                // rows already loaded, so a page of 10 after a first page of 10
                                // leaves 20 rows.
                                if (beans.getData().getCount() > 0) {
                                    null_course.setVisibility(View.GONE);
                                    for (int i = 0; i < beans.getData().getList().size(); i++) {
                                        list.add(beans.getData().getList().get(i));
                                    }
                                    // This check can be false only when the response has a
                                    // positive count but an empty page and no rows were loaded
                                    // before. In that case load-more is closed with no more data,
                                    // and finishRefresh is not called on that path.
                                    if (list.size() > 0) {
                                        refreshLayout.finishLoadmore();
                                        refreshLayout.finishRefresh();
                                    } else {
                                        // Once this is called, load-more stays disabled until
                                        // onRefresh calls resetNoMoreData.
                                        refreshLayout.finishLoadmoreWithNoMoreData();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // With a count of 0, the list is not cleared here. Rows
                                    // already loaded on earlier pages stay in the adapter, and the
                                    // empty view is shown only when no rows are loaded.
                                    null_course.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                                    adapter.notifyDataSetChanged();
                                    refreshLayout.finishLoadmore();
                                    refreshLayout.finishRefresh();
                                }
                            } else {
                                // Both finish calls run because the same callback serves
                                // pull-to-refresh and load-more, so whichever spinner started the
                                // request is the one stopped.
                                null_course.setVisibility(View.VISIBLE);
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefresh();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int errorCode, String msg) {
                        // A failed load-more gives its page back so the next attempt asks again.
                        if (page > 0) {
                            page--;
                        }
                        // The adapter is notified even though the list did not change. This
                        // redraws whatever rows were already there, which may be none after a
                        // refresh cleared them.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                        adapter.notifyDataSetChanged();
                        ToastUtils.showToast(getContext(), "加载失败");
                    }
                });
    }

    @Override
    public void initData() {
        // Must be created before the first request, because getMyCourseListV2 reads the user id
        // and token from it.
        spUtils = new SPUtils(getContext());
        list = new ArrayList<MyCourseItemBeans>();
        adapter = new AllCourseDetatilAdapter(list, getContext());
        my_course_list.setAdapter(adapter);
        // The first page is requested before the listeners are set. A pull or load-more gesture
        // can therefore only begin after the request has started.
        getMyCourseListV2();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

    }

    @Override
    public void initListener() {

        // The row position i is used directly as an index into list. Group status "3" or "4" opens
        // the group screen, and any other value, for example "1", opens the sub-course screen.
        my_course_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(list.get(i).getGroup_status().equals("3")||list.get(i).getGroup_status().equals("4")){
                    Intent intent = new Intent(getContext(), MyCourseGroupActivity.class);
                    // The course id is sent twice, under "pid" and under "course_id", and the
                    // receiving screen may read either key.
                    intent.putExtra("pid",list.get(i).getCourse_id());
                    intent.putExtra("group",list.get(i).getGroup_status());
                    intent.putExtra("course_name",list.get(i).getCourse_name());
                    intent.putExtra("img",list.get(i).getPic_url());
                    intent.putExtra("teacher_intro",list.get(i).getTeacher_intro());
                    intent.putExtra("show_notice",list.get(i).getShow_notice());
                    intent.putExtra("is_expired",list.get(i).getIs_expired());
                    intent.putExtra("course_id",list.get(i).getCourse_id());
                    startActivity(intent);
                }else{
                    // Besides the fields the group screen gets, this screen also receives the QQ
                    // group key, student group type, WeChat image, delivery code and switch flag.
                    Intent intent = new Intent(getContext(), MyCourseSubActivity.class);
                    intent.putExtra("pid",list.get(i).getCourse_id());
                    intent.putExtra("group",list.get(i).getGroup_status());
                    intent.putExtra("qq",list.get(i).getQq_group_key_android());
                    intent.putExtra("student_group_type",list.get(i).getStudent_group_type());
                    intent.putExtra("wx_img",list.get(i).getWx_img());
                    intent.putExtra("code",list.get(i).getDelivery_code());
                    intent.putExtra("course_name",list.get(i).getCourse_name());
                    intent.putExtra("img",list.get(i).getPic_url());
                    intent.putExtra("teacher_intro",list.get(i).getTeacher_intro());
                    intent.putExtra("show_notice",list.get(i).getShow_notice());
                    intent.putExtra("is_expired",list.get(i).getIs_expired());
                    intent.putExtra("course_id",list.get(i).getCourse_id());
                    intent.putExtra("switch_flag",list.get(i).getSwitch_flag());
                    startActivity(intent);
                }
            }
        });
        // Returning true marks the long press as handled, so a long press opens only the dialog
        // and does not also fire the tap handler above.
        my_course_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                showEvent(i);
                return true;
            }
        });

    }
    /*列表长按弹窗*/
    private void showEvent(int i) {
        // The dialog content is inflated without a parent and shown by CarryOutDialog before the
        // visibilities below are set. Each button handler closes over i and reads list.get(i) at
        // click time.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.course_item_dialog, null);
        TextView course_item_delet = view.findViewById(R.id.course_item_delet);//删除课程（不可恢复）
        TextView course_item_top = view.findViewById(R.id.course_item_top);//置顶
        TextView course_item_cancle = view.findViewById(R.id.course_item_cancle);//取消置顶
        TextView course_item_attent = view.findViewById(R.id.course_item_attent);//关注
        TextView course_item_canner_attent = view.findViewById(R.id.course_item_canner_attent);//取消关注
        TextView course_item_dialog_xian = view.findViewById(R.id.course_item_dialog_xian);// 置顶分割线
        TextView course_dialog_xian = view.findViewById(R.id.course_dialog_xian);// 取消置顶划线
        TextView course_item_attent_xian = view.findViewById(R.id.course_item_attent_xian);//关注划线
        TextView course_item_canner_xian = view.findViewById(R.id.course_item_canner_xian);//取消关注划线
        CarryOutDialog.onEditShow(view, getContext());
        // 一共四种状态
        if (list.get(i).getTop_weight() == null || list.get(i).getTop_weight().equals("0")) {
            course_item_cancle.setVisibility(View.GONE);
            // Both pin-related separator lines end up hidden in either branch.
            course_item_dialog_xian.setVisibility(View.GONE);
            course_item_top.setVisibility(View.VISIBLE);
            course_item_canner_xian.setVisibility(View.GONE);
            course_dialog_xian.setVisibility(View.GONE);
        } else {
            course_item_cancle.setVisibility(View.VISIBLE);
            course_item_top.setVisibility(View.GONE);
            course_item_dialog_xian.setVisibility(View.GONE);
            course_dialog_xian.setVisibility(View.GONE);
            course_item_canner_xian.setVisibility(View.GONE);
        }
        // When follow_weight is "0", only follow and its line are shown. Any other value shows
        // only unfollow and its line.
        if (list.get(i).getFollow_weight().equals("0")) {
            course_item_canner_attent.setVisibility(View.GONE);
            course_item_canner_xian.setVisibility(View.GONE);
            course_item_attent.setVisibility(View.VISIBLE);
            course_item_attent_xian.setVisibility(View.VISIBLE);
        } else {
            course_item_canner_attent.setVisibility(View.VISIBLE);
            course_item_canner_xian.setVisibility(View.VISIBLE);
            course_item_attent.setVisibility(View.GONE);
            course_item_attent_xian.setVisibility(View.GONE);
        }
        // The delete label is set in code here, so it reads the same whatever the layout holds.
        course_item_delet.setText("删除课程（不可恢复）");
        // 删除课程（不可恢复）
        course_item_delet.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                TreeMap treeMap = new TreeMap();
                treeMap.put("user_id", getSpUtils(CourseFragment.this).getUserID());
                treeMap.put("token", getSpUtils(CourseFragment.this).getUserToken());
                treeMap.put("course_id", list.get(i).getCourse_id());
                String sgin = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, treeMap);
                Obtain.delMyExpiredCourse(getSpUtils(CourseFragment.this).getUserToken(), getSpUtils(CourseFragment.this).getUserID(), list.get(i).getCourse_id(), sgin, new NewUrlCallback() {
                    @Override
                    public void success(String res) {

                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // Status "201" shows the server message and leaves the dialog open.
                            // Status "0" closes the dialog and reloads. Any other status, or a
                            // network error, does nothing visible.
                            if ("201".equals(status)) {
                                ToastUtils.showToast(getContext(), "" + message);
                            }
                            else if ("0".equals(status)) {
                                // 重新加载列表
                                CarryOutDialog.onDismiss();
                                // The list is cleared because the fetch appends. The page is
                                // reset, so the reload starts again from the first page.
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void error(int errorCode, String msg) {

                    }
                });

            }
        });
        // 置顶
        course_item_top.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                TreeMap treeMap = new TreeMap();
                treeMap.put("user_id", getSpUtils(CourseFragment.this).getUserID());
                treeMap.put("token", getSpUtils(CourseFragment.this).getUserToken());
                treeMap.put("course_id", list.get(i).getCourse_id());
                String sgin = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, treeMap);
                // Any successful response closes the dialog and reloads from page 0, whatever the
                // response body contains. A network error leaves the dialog open with no message.
                Obtain.topMyCourse(getSpUtils(CourseFragment.this).getUserID(), getSpUtils(CourseFragment.this).getUserToken(), list.get(i).getCourse_id(), sgin, new NewUrlCallback() {
                    @Override
                    public void success(String res) {
                        CarryOutDialog.onDismiss();
                        page = 0;
                        list.clear();
                        getMyCourseListV2();
                    }

                    @Override
                    public void error(int errorCode, String msg) {

                    }
                });

            }
        });
        // 取消置顶
        course_item_cancle.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                TreeMap treeMap = new TreeMap();
                treeMap.put("user_id", getSpUtils(CourseFragment.this).getUserID());
                treeMap.put("token", getSpUtils(CourseFragment.this).getUserToken());
                treeMap.put("course_id", list.get(i).getCourse_id());
                String sgin = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, treeMap);
                // Same flow as pinning: same signed fields, and on success the dialog closes and
                // the list reloads from the first page.
                Obtain.cancelTopMyCourse(getSpUtils(CourseFragment.this).getUserID(), getSpUtils(CourseFragment.this).getUserToken(), list.get(i).getCourse_id(), sgin, new NewUrlCallback() {
                    @Override
                    public void success(String res) {
                        CarryOutDialog.onDismiss();
                        page = 0;
                        list.clear();
                        getMyCourseListV2();
                    }

                    @Override
                    public void error(int errorCode, String msg) {

                    }
                });
            }
        });
        // 关注
        course_item_attent.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                TreeMap treeMap = new TreeMap();
                treeMap.put("user_id", getSpUtils(CourseFragment.this).getUserID());
                treeMap.put("token", getSpUtils(CourseFragment.this).getUserToken());
                treeMap.put("course_id", list.get(i).getCourse_id());
                String sgin = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, treeMap);
                // Follow uses the same three signed fields. Success closes the dialog and reloads,
                // so the row's new follow state comes from the server.
                Obtain.followMyCourse(getSpUtils(CourseFragment.this).getUserID(), getSpUtils(CourseFragment.this).getUserToken(), list.get(i).getCourse_id(), sgin, new NewUrlCallback() {
                    @Override
                    public void success(String res) {
                        CarryOutDialog.onDismiss();
                        page = 0;
                        list.clear();
                        getMyCourseListV2();
                    }

                    @Override
                    public void error(int errorCode, String msg) {

                    }
                });

            }
        });
        // 取消关注
        course_item_canner_attent.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                TreeMap treeMap = new TreeMap();
                treeMap.put("user_id", getSpUtils(CourseFragment.this).getUserID());
                treeMap.put("token", getSpUtils(CourseFragment.this).getUserToken());
                treeMap.put("course_id", list.get(i).getCourse_id());
                String sgin = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, treeMap);
                // Unfollow mirrors follow. After the reload, the next long press on this course
                // shows the follow button again if the server now reports follow_weight "0".
                Obtain.cancelFollowMyCourse(getSpUtils(CourseFragment.this).getUserID(), getSpUtils(CourseFragment.this).getUserToken(), list.get(i).getCourse_id(), sgin, new NewUrlCallback() {
                    @Override
                    public void success(String res) {
                        CarryOutDialog.onDismiss();
                        page = 0;
                        list.clear();
                        getMyCourseListV2();
                    }

                    @Override
                    public void error(int errorCode, String msg) {

                    }
                });
            }
        });

    }
    @Override
    public void initView(View view) {
        // These lookups must run before initData and initListener, since both use these fields
        // without null checks.
        my_course_list        =   view.findViewById(R.id.my_course_list);//课程列表
        refreshLayout        =    view.findViewById(R.id.refreshLayout_story);
        null_course          =    view.findViewById(R.id.my_course_null);

    }
    /**
     * The static accessors let other code that holds a CourseFragment reach its private views,
     * adapter and preferences helper.
     */
    public static SmartRefreshLayout getRefreshLayout(CourseFragment courseFragment) {
        return courseFragment.refreshLayout;
    }

    public static AllCourseDetatilAdapter getAdapter(CourseFragment courseFragment) {
        return courseFragment.adapter;
    }

    public static RelativeLayout getNullCourse(CourseFragment courseFragment) {
        return courseFragment.null_course;
    }

    /**
     * Opens the same dialog a long press opens. The position must be a valid index into list.
     */
    public static void showEventDialog(CourseFragment courseFragment, int i) {
        courseFragment.showEvent(i);
    }

    /**
     * The dialog's click handlers read the user id and token through this accessor rather than
     * through the field itself.
     */
    public static SPUtils getSpUtils(CourseFragment courseFragment) {
        return courseFragment.spUtils;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setParams(Bundle bundle) {
        // Adds no handling of its own and passes the bundle straight to the base class.
        super.setParams(bundle);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. A failed request steps it back in the error
        // callback, so the next load-more asks for the same page again.
        page++;
        getMyCourseListV2();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        // Undoes a previous finishLoadmoreWithNoMoreData, so load-more works again after a
        // refresh.
        refreshLayout.resetNoMoreData();
        // Cleared before the request rather than in the response, so the list is empty while the
        // first page loads. If the request fails, the error callback redraws an empty list.
        list.clear();
        getMyCourseListV2();

    }
}
