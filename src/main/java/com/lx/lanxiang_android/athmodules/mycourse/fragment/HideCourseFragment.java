/*
 * Shows the user's hidden courses as a paged list with pull-to-refresh and load-more, and lets a
 * long press recover, delete, pin, unpin, follow or unfollow a course. initData builds the
 * preferences helper, the backing list and its adapter, starts the first fetch and then hooks up
 * the refresh callbacks. Every network method here reads spUtils, list and adapter, so initData
 * has to run before any of them. getMyCourseListV2 appends each page into the shared list, while
 * page tracks the last requested page number. Every successful course action in the long-press
 * dialog resets page to 0, clears the list and fetches again from the start.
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
 * 我的课程界面【隐藏的课程】
 */
public class HideCourseFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private ListView my_course_list;
    /**
     * Backing list of the adapter and the same object it was built with; fetches append to it,
     * refreshes and dialog actions clear it, and the click handlers index into it by position.
     */
    public List<MyCourseItemBeans> list;
    private SPUtils spUtils;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page number sent with each list request; load-more raises it before the call and
     * a failed call lowers it again.
     */
    private int page = 0;
    /**
     * Sent as-is in the list request; nothing in this class changes it, and the same holds for
     * delete_status below with its value "1".
     */
    public String charge_type = "0";
    private RelativeLayout null_course;
    private AllCourseDetatilAdapter adapter;
    public String delete_status = "1";
    private String course_type;

    @Override
    public void setParams(Bundle bundle) {
        super.setParams(bundle);

    }

    @Override
    public void initView(View view) {
        // Only finds the views; the adapter and listeners are attached later in initData and
        // initListener, which rely on these fields being set.
        my_course_list = (ListView) view.findViewById(R.id.my_course_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_story);
        null_course = (RelativeLayout) view.findViewById(R.id.my_course_null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_course;
    }


    /**
     * Requests page number page and appends the result to list. The sign covers only user_id and
     * token, with the TreeMap keeping those keys sorted for PhoneInfo.getSign. Besides
     * delete_status, charge_type and page, the other arguments are fixed "0" strings.
     */
    public void getMyCourseListV2() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, map);
        Obtain.getMyCourseListV2(spUtils.getUserID(), spUtils.getUserToken(), sign, "0", delete_status, "0", charge_type, String.valueOf(page), "0", "0", new NewUrlCallback() {
            @Override
            public void error(int status, String response) {
                // Undoes the increment from onLoadmore so the same page is asked for next time.
                // With page 2, a load-more sets 3, this failure puts it back to 2, and the next
                // load-more asks for 3 again. A failed refresh stays at 0.
                if (page > 0) {
                    page = page - 1;
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(getContext(), "加载失败");
            }

            @Override
            public void success(String response) {
                try {
                    Gson gson = new Gson();
                    MyCourseBeans beans = gson.fromJson(response,
                            MyCourseBeans.class);
                    // Only status 0 with a positive count appends rows; any other status, or a
                    // count of 0, adds nothing and falls through to the shared tail below.
                    if (beans.getStatus() == 0) {
                        if (beans.getData().getCount() > 0) {
                            for (int i = 0; i < beans.getData().getList().size(); i++) {
                                list.add(beans.getData().getList().get(i));
                            }
                            // Items are appended before this check, so the no-more-data branch is
                            // reached only when count was positive yet the list is still empty.
                            if (list.size() > 0) {
                                null_course.setVisibility(View.GONE);
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // An empty result shows the empty view. Both the refresh and the load-more
                    // spinner are stopped after every response, so they do not keep spinning when
                    // nothing was added.
                    if (list.size() == 0) {
                        null_course.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    // A throw from parsing or from a getter, such as a null data object, lands
                    // here, and the lines after the throw in the try, including the spinner stops,
                    // do not run.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Left empty; the first fetch is started from initData instead.
     */
    @Override
    public void prepareView() {

    }

    @Override
    public void initData() {

        // Order matters: spUtils, list and adapter must exist before the first fetch, whose
        // callbacks use all three.
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        adapter = new AllCourseDetatilAdapter(list, getContext());
        my_course_list.setAdapter(adapter);
        getMyCourseListV2();

        // The refresh and load-more callbacks are set only here, after list and adapter exist, so
        // neither gesture can reach a null list.
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {
        // Statuses "3" and "4" open the group activity with the common extras. Every other status
        // opens the sub activity, which also gets the QQ key, student group type, WeChat image,
        // delivery code and switch flag. getGroup_status() must be non-null because equals is
        // called on it. Both "pid" and "course_id" carry the course id.
        my_course_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (list.get(position).getGroup_status().equals("3") || list.get(position).getGroup_status().equals("4")) {
                    Intent intent = new Intent(getContext(), MyCourseGroupActivity.class);
                    intent.putExtra("pid", list.get(position).getCourse_id());
                    intent.putExtra("group", list.get(position).getGroup_status());
                    intent.putExtra("course_name", list.get(position).getCourse_name());
                    intent.putExtra("img", list.get(position).getPic_url());
                    intent.putExtra("teacher_intro", list.get(position).getTeacher_intro());
                    intent.putExtra("show_notice", list.get(position).getShow_notice());
                    intent.putExtra("is_expired", list.get(position).getIs_expired());
                    intent.putExtra("course_id", list.get(position).getCourse_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MyCourseSubActivity.class);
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
                    intent.putExtra("is_expired", list.get(position).getIs_expired());
                    intent.putExtra("course_id", list.get(position).getCourse_id());
                    intent.putExtra("switch_flag", list.get(position).getSwitch_flag());
                    startActivity(intent);
                }
            }
        });

        // Returning true consumes the long press, so the item click listener does not also fire
        // for it.
        my_course_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                showItemEvent(position);
                return true;
            }
        });
    }

    /**
     * Left empty; loading is driven by initData, onRefresh and onLoadmore.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//刷新
        // Resets paging and clears the no-more-data state so load-more works again after the end
        // was reached. The list is emptied and the adapter told before the new request, so the
        // fresh first page is not appended after stale rows.
        page = 0;
        refreshLayout.resetNoMoreData();
        list.clear();
        adapter.notifyDataSetChanged();
        getMyCourseListV2();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Raised before the request; the error callback lowers it again if the request fails.
        page = page + 1;
        getMyCourseListV2();
    }


    /**
     * Builds and shows the long-press action dialog for the course at position. Which of top or
     * cancel-top, and follow or cancel-follow, is visible depends on that course's top_weight and
     * follow_weight. Each handler reads list.get(position) at click time, not when the dialog was
     * built.
     */
    private void showItemEvent(int position) {
        View rootView2 = LayoutInflater.from(getContext()).inflate(R.layout.course_item_dialog, null);
        TextView detet = (TextView) rootView2.findViewById(R.id.course_item_delet);
        TextView top = (TextView) rootView2.findViewById(R.id.course_item_top);
        TextView cancle = (TextView) rootView2.findViewById(R.id.course_item_cancle);
        TextView attent = (TextView) rootView2.findViewById(R.id.course_item_attent);
        TextView cancle_attent = (TextView) rootView2.findViewById(R.id.course_item_canner_attent);
        TextView dialog_xian = (TextView) rootView2.findViewById(R.id.course_item_dialog_xian);
        TextView recoverText = (TextView) rootView2.findViewById(R.id.recover);

        TextView dialog_canner_xian = (TextView) rootView2.findViewById(R.id.course_dialog_xian);
        TextView attent_xian = (TextView) rootView2.findViewById(R.id.course_item_attent_xian);
        TextView cancle_xian = (TextView) rootView2.findViewById(R.id.course_item_canner_xian);

        // The view is handed to CarryOutDialog before the visibility calls below, which act on the
        // same inflated views.
        CarryOutDialog.onEditShow(rootView2, getContext());
        // top_weight "0" or none means not pinned, so only "top" is offered. Any other value offers
        // only cancel-top.
        if (list.get(position).getTop_weight() == null || list.get(position).getTop_weight().equals("0")) {
            cancle.setVisibility(View.GONE);
            dialog_xian.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            cancle_xian.setVisibility(View.GONE);
            dialog_canner_xian.setVisibility(View.GONE);
        } else {
            cancle.setVisibility(View.VISIBLE);
            top.setVisibility(View.GONE);
            dialog_xian.setVisibility(View.GONE);
            dialog_canner_xian.setVisibility(View.GONE);
            cancle_xian.setVisibility(View.GONE);
        }
        // follow_weight "0" offers only follow, any other value only cancel-follow, each with its
        // line.
        if (list.get(position).getFollow_weight().equals("0")) {
            // Unlike top_weight, follow_weight is not null-checked, so a null value throws here.
            // cancle_xian is also set in the top_weight branch above, and because this block runs
            // second its value here is the one that sticks. Example: top_weight "5" with
            // follow_weight "0" shows cancel-top, follow and its line, with cancle_xian hidden.
            cancle_attent.setVisibility(View.GONE);
            cancle_xian.setVisibility(View.GONE);
            attent.setVisibility(View.VISIBLE);
            attent_xian.setVisibility(View.VISIBLE);
        } else {
            cancle_attent.setVisibility(View.VISIBLE);
            cancle_xian.setVisibility(View.VISIBLE);
            attent.setVisibility(View.GONE);
            attent_xian.setVisibility(View.GONE);
        }

        // Recover is shown unconditionally for every row in this list.
        recoverText.setVisibility(View.VISIBLE);
        recoverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recover, delete, top, cancel-top, follow and cancel-follow requests all sign
                // user_id, token and course_id the same way.
                TreeMap<String, String> map = new TreeMap<>();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                map.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
                Obtain.recoveryMyCourse(spUtils.getUserID(),
                        spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int i, String s) {

                            }

                            @Override
                            public void success(String s) {
                                // Closes the dialog, then rebuilds the list from page 0 after
                                // clearing it; the adapter is notified of the cleared list as
                                // well.
                                CarryOutDialog.onDismiss();
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
        });

        // The delete label is replaced here with text stating the deletion cannot be undone.
        detet.setText("删除课程（不可恢复）");
        detet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TreeMap<String, String> map = new TreeMap<>();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                map.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
                // This call takes the token before the user id, unlike the other Obtain calls in
                // this dialog.
                Obtain.delMyExpiredCourse(spUtils.getUserToken(),
                        spUtils.getUserID(),
                        list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int i, String s) {

                            }

                            @Override
                            public void success(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String status = jsonObject.getString("status");
                                    String message = jsonObject.getString("message");
                                    // Status "201" shows the server message and leaves the dialog
                                    // open; "0" closes it and reloads from page 0; any other
                                    // status does nothing. A missing status or message key throws
                                    // JSONException, which is only printed.
                                    if ("201".equals(status)) {
                                        ToastUtils.showToast(getContext(), "" + message);
                                    } else if ("0".equals(status)) {
                                        CarryOutDialog.onDismiss();
                                        page = 0;
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                        getMyCourseListV2();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });

        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TreeMap<String, String> map = new TreeMap<>();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                map.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
                Obtain.topMyCourse(spUtils.getUserID(),
                        spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int i, String s) {

                            }

                            @Override
                            public void success(String s) {
                                // Unlike recover and delete, this handler and the three below do
                                // not notify the adapter after clearing. The adapter learns of the
                                // cleared list only through the fetch callbacks, which notify it
                                // on error or when rows were appended.
                                CarryOutDialog.onDismiss();
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                            }
                        });
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TreeMap<String, String> map = new TreeMap<>();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                map.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
                Obtain.cancelTopMyCourse(spUtils.getUserID(),
                        spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int i, String s) {

                            }

                            @Override
                            public void success(String s) {
                                // Same reset-and-reload as pinning; the dialog offered this only
                                // when top_weight was neither null nor "0".
                                CarryOutDialog.onDismiss();
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                            }
                        });
            }
        });
        // Follows the course. It is offered only when follow_weight is "0".
        attent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TreeMap<String, String> map = new TreeMap<>();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                map.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
                Obtain.followMyCourse(spUtils.getUserID(),
                        spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int i, String s) {

                            }

                            @Override
                            public void success(String s) {
                                CarryOutDialog.onDismiss();
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                            }
                        });
            }
        });
        // Unfollows the course; offered only when follow_weight is not "0".
        cancle_attent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TreeMap<String, String> map = new TreeMap<>();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                map.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
                Obtain.cancelFollowMyCourse(spUtils.getUserID(),
                        spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int i, String s) {

                            }

                            @Override
                            public void success(String s) {
                                // Same reset as the other actions: dismiss, page 0, clear, fetch
                                // again.
                                CarryOutDialog.onDismiss();
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                            }
                        });
            }
        });
    }

}
