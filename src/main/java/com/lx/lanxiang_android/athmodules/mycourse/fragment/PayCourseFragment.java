/*
 * Shows the signed-in user's course list, fetched page by page and shown in a ListView inside a
 * SmartRefreshLayout. getMyCourseListV2 is the one fetch path: it appends each returned page to
 * the shared list and then notifies the adapter. Pull-to-refresh and each long-press menu action
 * clear the list and reset page to 0 before fetching, and load-more fetches the next page. A tap
 * opens one of two course activities according to the item's group_status. A long press opens a
 * dialog to delete, pin, unpin, follow or unfollow the course.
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
 * Registers itself as both refresh and load-more listener in initData, so onRefresh and onLoadmore
 * below are the SmartRefreshLayout's callbacks.
 */
public class PayCourseFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private ListView my_course_list;
    /**
     * Rows shown by the adapter, in the order the pages arrived. Item clicks and dialog actions
     * index into it by ListView position, so it must stay in step with what the adapter last drew.
     */
    public List<MyCourseItemBeans> list;
    private AllCourseDetatilAdapter adapter;
    private SPUtils spUtils;
    /**
     * Zero-based page index, sent as a string (page 2 is sent as "2"). Only onLoadmore raises it,
     * a failed load-more lowers it again, and onRefresh or a reload after a menu action resets it.
     */
    private int page = 0;

    /**
     * Both are public static, so setting either from anywhere changes what every instance sends on
     * its next getMyCourseListV2 call. They are passed as the second and fourth of the fetch's
     * string options.
     */
    public static String delete_status = "0";
    public static String charge_type = "1";

    private String course_type;
    private SmartRefreshLayout refreshLayout;
    /**
     * Empty-state view, shown only when a fetch yields no items and the list is still empty.
     */
    private RelativeLayout null_course;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_course;
    }

    /**
     * Relies on initView having already found my_course_list and refreshLayout. The adapter is
     * attached before the first fetch so that the success callback's notifyDataSetChanged has an
     * adapter to redraw.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();

        adapter =
                new AllCourseDetatilAdapter(list, getContext());
        my_course_list.setAdapter(adapter);

        getMyCourseListV2();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void initListener() {
        my_course_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Items whose group_status is "3" or "4" open MyCourseGroupActivity with the basic
            // course extras. Every other value opens MyCourseSubActivity, which also gets the QQ
            // key, group type, WeChat image, delivery code and switch flag. Both pass the course
            // id twice, as "pid" and as "course_id".
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //跳转到课程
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
                    intent.putExtra("is_expired", list.get(position).getIs_expired());   //课程是否到期
                    intent.putExtra("course_id", list.get(position).getCourse_id());
                    intent.putExtra("switch_flag", list.get(position).getSwitch_flag());
                    startActivity(intent);
                }
            }
        });


        //长按
        my_course_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returning true consumes the long press, so the item click listener does not also
            // fire and open the course.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemDialog(PayCourseFragment.this, position);
                return true;
            }
        });

    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView(View view) {
        // These ids come from fragment_all_course; null_course is the empty-state container.
        my_course_list = view.findViewById(R.id.my_course_list);
        refreshLayout = view.findViewById(R.id.refreshLayout_story);
        null_course = view.findViewById(R.id.my_course_null);
    }

    /**
     * The sign covers only user_id and token, taken from the TreeMap by the names in the key
     * array. The page, delete_status and charge_type values are sent unsigned. Each call appends
     * to the current list, so callers that want a fresh list must clear it and reset page first.
     */
    public void getMyCourseListV2() {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("user_id", spUtils.getUserID());
        paramsMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, paramsMap);
        // page is sent as a decimal string, so page 3 goes out as "3". The other literal options
        // are fixed for this screen.
        Obtain.getMyCourseListV2(spUtils.getUserID(), spUtils.getUserToken(), sign, "0", delete_status, "0", charge_type, page + "", "0", "0", new NewUrlCallback() {
            @Override
            public void error(int errorCode, String errorInfo) {
                // The guard keeps page from going below 0 when a refresh fails. After a failed
                // load-more from page 1 to 2, page drops back to 1, so the next load-more asks for
                // page 2 again. Both finish calls run because the failed request may have come
                // from either gesture.
                if (page > 0) {
                    page--;
                }
                getRefreshLayout(PayCourseFragment.this).finishLoadmore();
                getRefreshLayout(PayCourseFragment.this).finishRefresh();
                adapter.notifyDataSetChanged();
                ToastUtils.showToast(getContext(), "加载失败");
            }

            @Override
            public void success(String result) {
                try {
                    // If parsing throws, or getData returns null, the catch only prints the stack
                    // trace and leaves the list and views unchanged.
                    MyCourseBeans telAuthBeans = new Gson().fromJson(result, MyCourseBeans.class);
                    // A status of 0 with a positive count appends this page to what is already
                    // shown and hides the empty view. Any other status, or a count of 0, shows the
                    // empty view when nothing is listed, otherwise marks that no more data exists.
                    if (telAuthBeans.getStatus() == 0 && telAuthBeans.getData().getCount() > 0) {
                        getNullCourseView(PayCourseFragment.this).setVisibility(View.GONE);
                        for (int i = 0; i < telAuthBeans.getData().getList().size(); i++) {
                            list.add(telAuthBeans.getData().getList().get(i));
                        }

                        // Items were just appended, so this is false only when the server reports
                        // a positive count but an empty page and nothing was listed before. For
                        // example, count 5, an empty page and an empty list lead to
                        // finishLoadmoreWithNoMoreData.
                        if (list.size() > 0) {
                            getRefreshLayout(PayCourseFragment.this).finishLoadmore();
                            getRefreshLayout(PayCourseFragment.this).finishRefresh();
                        } else {
                            getRefreshLayout(PayCourseFragment.this).finishLoadmoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                    } else {

                        // An empty list here means the first page brought nothing, so the empty
                        // view is shown. A non-empty list means a later page ran out, so load-more
                        // is switched off until resetNoMoreData is called.
                        if (list.isEmpty()) {
                            getNullCourseView(PayCourseFragment.this).setVisibility(View.VISIBLE);
                            getRefreshLayout(PayCourseFragment.this).finishLoadmore();
                        } else {
                            getRefreshLayout(PayCourseFragment.this).finishLoadmoreWithNoMoreData();
                        }
                        getRefreshLayout(PayCourseFragment.this).finishRefresh();
                        adapter.notifyDataSetChanged();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * These static accessors return the given fragment's private fields. The anonymous callbacks
     * call them with PayCourseFragment.this.
     */
    public static SmartRefreshLayout getRefreshLayout(PayCourseFragment payCourseFragment) {
        return payCourseFragment.refreshLayout;
    }

    //声明一个适配器的获取方法
    public static AllCourseDetatilAdapter getCourseAdapter(PayCourseFragment payCourseFragment) {
        return payCourseFragment.adapter;
    }

    public static RelativeLayout getNullCourseView(PayCourseFragment payCourseFragment) {
        return payCourseFragment.null_course;
    }

    /**
     * Entry point used by the long-click listener. It only forwards the ListView position to
     * showEvent.
     */
    public static void showItemDialog(PayCourseFragment payCourseFragment, int position) {
        payCourseFragment.showEvent(position);
    }

    /**
     * position is captured when the dialog opens, and every button reads list.get(position) at
     * click time. The buttons therefore act on whatever item sits at that index when clicked.
     */
    private void showEvent(final int position) {
        // 开启对话框
        View view = LayoutInflater.from(getContext()).inflate(R.layout.course_item_dialog, null);

        TextView course_item_delet = view.findViewById(R.id.course_item_delet);
        TextView course_item_top = view.findViewById(R.id.course_item_top);
        TextView course_item_cancel = view.findViewById(R.id.course_item_cancle);
        TextView course_item_attent = view.findViewById(R.id.course_item_attent);
        TextView course_item_atteng_cancel = view.findViewById(R.id.course_item_canner_attent);

        TextView xian = view.findViewById(R.id.course_item_dialog_xian);
        TextView dixian = view.findViewById(R.id.course_dialog_xian);
        TextView attent_xian = view.findViewById(R.id.course_item_attent_xian);
        TextView cancel_xian = view.findViewById(R.id.course_item_canner_xian);


        // The dialog opened here is closed by CarryOutDialog.onDismiss, and only in the success
        // callbacks below. A failed request leaves it open.
        CarryOutDialog.onEditShow(view, getContext());
        // A top_weight of "0" or none means the course is not pinned, so only "pin" is offered. Any
        // other value offers only "unpin". The divider lines stay hidden in both cases.
        if (list.get(position).getTop_weight() == null || list.get(position).getTop_weight().equals("0")) {
            course_item_cancel.setVisibility(View.GONE);
            xian.setVisibility(View.GONE);
            course_item_top.setVisibility(View.VISIBLE);
            cancel_xian.setVisibility(View.GONE);
            dixian.setVisibility(View.GONE);
        } else {
            course_item_cancel.setVisibility(View.VISIBLE);
            course_item_top.setVisibility(View.GONE);
            xian.setVisibility(View.GONE);
            dixian.setVisibility(View.GONE);
            cancel_xian.setVisibility(View.GONE);
        }

        // A follow_weight of "0" shows only "follow" with its divider. Any other value shows only
        // "unfollow" with its divider.
        if (list.get(position).getFollow_weight().equals("0")) {
            course_item_atteng_cancel.setVisibility(View.GONE);
            cancel_xian.setVisibility(View.GONE);
            course_item_attent.setVisibility(View.VISIBLE);
            attent_xian.setVisibility(View.VISIBLE);

        } else {
            course_item_atteng_cancel.setVisibility(View.VISIBLE);
            cancel_xian.setVisibility(View.VISIBLE);
            course_item_attent.setVisibility(View.GONE);
            attent_xian.setVisibility(View.GONE);

        }

        // The delete label is set in code, so it overrides any label the layout gives this view.
        course_item_delet.setText("删除课程（不可恢复）");

        //监听各种事件
        course_item_delet.setOnClickListener(new View.OnClickListener() {
            // Signs user_id, token and course_id, then passes the token before the user id to
            // delMyExpiredCourse. The pin and follow calls pass them in the other order.
            @Override
            public void onClick(View v) {

                TreeMap<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("user_id", getSpUtils(PayCourseFragment.this).getUserID());
                paramsMap.put("token", getSpUtils(PayCourseFragment.this).getUserToken());
                paramsMap.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, paramsMap);
                Obtain.delMyExpiredCourse(getSpUtils(PayCourseFragment.this).getUserToken(), getSpUtils(PayCourseFragment.this).getUserID(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                    @Override
                    public void error(int errorCode, String errorInfo) {

                    }

                    @Override
                    public void success(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("message");
                            // Status "201" shows the server's message and leaves the dialog and
                            // list as they are. Status "0" closes the dialog and reloads. Any
                            // other status, or a body without "status" or "message", does nothing
                            // beyond the catch.
                            if ("201".equals(status)) {
                                ToastUtils.showToast(getContext(), msg + "");
                            } else if ("0".equals(status)) {
                                CarryOutDialog.onDismiss();
                                // The list is cleared before refetching, so the reloaded page
                                // replaces the old items instead of being appended to them. page
                                // is reset, so the reload starts again from the first page.
                                list.clear();
                                page = 0;
                                getRefreshLayout(PayCourseFragment.this).resetNoMoreData();
                                getMyCourseListV2();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        //置顶
        course_item_top.setOnClickListener(new View.OnClickListener() {
            // Pins the course. A successful response reloads the list from page 0, because the pin
            // likely changes the item's place in the order.
            @Override
            public void onClick(View v) {
                TreeMap<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("user_id", getSpUtils(PayCourseFragment.this).getUserID());
                paramsMap.put("token", getSpUtils(PayCourseFragment.this).getUserToken());
                paramsMap.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, paramsMap);
                Obtain.topMyCourse(getSpUtils(PayCourseFragment.this).getUserID(), getSpUtils(PayCourseFragment.this).getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                    @Override
                    public void error(int errorCode, String errorInfo) {
                    }

                    @Override
                    public void success(String result) {
                        // The response body is not read, so any success callback counts as done:
                        // the dialog closes and the list reloads.
                        CarryOutDialog.onDismiss();

                        list.clear();
                        page = 0;
                        getRefreshLayout(PayCourseFragment.this).resetNoMoreData();
                        getMyCourseListV2();
                    }
                });
            }
        });

        //取消置顶
        course_item_cancel.setOnClickListener(new View.OnClickListener() {
            // Unpins the course. It builds the same three-field sign as pinning and reloads the
            // same way on success.
            @Override
            public void onClick(View v) {
                TreeMap<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("user_id", getSpUtils(PayCourseFragment.this).getUserID());
                paramsMap.put("token", getSpUtils(PayCourseFragment.this).getUserToken());
                paramsMap.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, paramsMap);
                Obtain.cancelTopMyCourse(getSpUtils(PayCourseFragment.this).getUserID(), getSpUtils(PayCourseFragment.this).getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                    @Override
                    public void error(int errorCode, String errorInfo) {
                    }

                    @Override
                    public void success(String result) {
                        CarryOutDialog.onDismiss();
                        list.clear();
                        page = 0;
                        getRefreshLayout(PayCourseFragment.this).resetNoMoreData();
                        getMyCourseListV2();
                    }
                });
            }
        });


        //点击关注
        course_item_attent.setOnClickListener(new View.OnClickListener() {
            // Follows the course. A reload on success lets the new follow_weight change which
            // follow option the next long press offers.
            @Override
            public void onClick(View v) {
                TreeMap<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("user_id", getSpUtils(PayCourseFragment.this).getUserID());
                paramsMap.put("token", getSpUtils(PayCourseFragment.this).getUserToken());
                paramsMap.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, paramsMap);
                Obtain.followMyCourse(getSpUtils(PayCourseFragment.this).getUserID(), getSpUtils(PayCourseFragment.this).getUserToken(), list.get(position).getCourse_id(), sign,
                        new NewUrlCallback() {
                            @Override
                            public void error(int errorCode, String errorInfo) {
                            }

                            @Override
                            public void success(String result) {
                                CarryOutDialog.onDismiss();
                                list.clear();
                                page = 0;
                                getRefreshLayout(PayCourseFragment.this).resetNoMoreData();
                                getMyCourseListV2();

                            }
                        });
            }
        });


        //取消关注
        course_item_atteng_cancel.setOnClickListener(new View.OnClickListener() {
            // Unfollows the course. Like the other actions, it ignores errors and reloads from
            // page 0 on any success callback.
            @Override
            public void onClick(View v) {
                TreeMap<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("user_id", getSpUtils(PayCourseFragment.this).getUserID());
                paramsMap.put("token", getSpUtils(PayCourseFragment.this).getUserToken());
                paramsMap.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, paramsMap);
                Obtain.cancelFollowMyCourse(getSpUtils(PayCourseFragment.this).getUserID(), getSpUtils(PayCourseFragment.this).getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                    @Override
                    public void error(int errorCode, String errorInfo) {

                    }

                    @Override
                    public void success(String result) {
                        CarryOutDialog.onDismiss();
                        list.clear();
                        page = 0;
                        getRefreshLayout(PayCourseFragment.this).resetNoMoreData();
                        getMyCourseListV2();
                    }
                });
            }
        });

    }

    /**
     * Gives the anonymous click listeners this fragment's SPUtils, which initData creates, to read
     * the user id and token.
     */
    public static SPUtils getSpUtils(PayCourseFragment payCourseFragment) {
        return payCourseFragment.spUtils;
    }

    /**
     * Increments before fetching, so from page 0 the first load-more requests page 1. The error
     * callback lowers it again if the request fails.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getMyCourseListV2();
    }

    /**
     * resetNoMoreData turns load-more back on after an earlier finishLoadmoreWithNoMoreData.
     * Clearing the list before the fetch makes the fetched page replace the old rows instead of
     * being appended after them.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 0;
        refreshlayout.resetNoMoreData();
        list.clear();
        getMyCourseListV2();
    }

    /**
     * No parameters are read here. The Bundle is only handed to BaseFragment.
     */
    @Override
    public void setParams(Bundle params) {
        super.setParams(params);

    }
}
