/*
 * Shows the user's course list in a pull-to-refresh, load-more list, and lets a long press pin,
 * follow, hide or delete a course. initData builds the list and adapter and requests page 0.
 * onRefresh resets to page 0 and clears the list, and onLoadmore moves to the next page; each
 * response is appended to the same list the adapter reads. A tap opens one of two course screens,
 * chosen by the course's group status, and passes the row's fields as intent extras. Each
 * long-press action sends a signed request and, on success, closes the dialog and reloads from
 * page 0.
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
 * 类的描述:我的课程
 */

public class AllCourseFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * charge_type and delete_status are static, so every instance of this fragment shares them.
     * They are read again on each list request, so a change takes effect on the next request, not
     * on rows already shown.
     */
    public static String charge_type = "0";
    public static String delete_status = "0";
    private ListView my_course_list;
    /**
     * Zero-based page index sent with each list request. onRefresh and every dialog action reset
     * it to 0, onLoadmore raises it, and a failed request lowers it again but never below 0.
     */
    private int page = 0;
    /**
     * The adapter is given this same list object in initData, so the list is only cleared and
     * appended to, never reassigned. Replacing it would leave the adapter drawing the old list.
     */
    public List<MyCourseItemBeans> list;
    private AllCourseDetatilAdapter adapter;
    /**
     * Empty-state view. It is shown when a response has count 0 and the list is empty, or when the
     * response has a non-zero status. It is hidden only when a page adds rows.
     */
    private RelativeLayout null_course;
    private SPUtils spUtils;
    private SmartRefreshLayout refreshLayout;
    private String course_type;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_course;
    }

    @Override
    public void initView(View view) {
        // initData uses my_course_list and refreshLayout, so it needs these lookups to have run
        // first.
        my_course_list = (ListView) view.findViewById(R.id.my_course_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_story);
        null_course = (RelativeLayout) view.findViewById(R.id.my_course_null);
    }


    /**
     * Left empty; the first request is made from initData instead.
     */
    @Override
    public void loadData() {

    }

    /**
     * Requests the current page and merges it into list, which is the adapter's data. Success only
     * appends, so a caller that wants a fresh list must set page to 0 and clear list first, as
     * onRefresh and the dialog actions do. The same method serves the first load, a pull to
     * refresh and a load-more, so each outcome finishes both indicators.
     */
    public void getMyCourseListV2() {

        // TreeMap keeps its keys in sorted order, so the entries handed to getSign come out in the
        // same order on every call.
        TreeMap params = new TreeMap();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());

        // The signature covers only the user_id and token entries. The filter values and page
        // passed below are not part of it.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, params);


        // page is sent as a decimal string; for example, page 2 becomes "2".
        Obtain.getMyCourseListV2(spUtils.getUserID(), spUtils.getUserToken(), sign,"0",delete_status,"0",charge_type,
                page+"",
                "0","0",
                new NewUrlCallback() {
                    @Override
                    public void error(int code, String message) {
                        // This undoes the increment made by onLoadmore, so page stays at the last
                        // page that loaded. At 0 it stays 0, because refreshes and dialog reloads
                        // never raise it.
                        if (page > 0) {
                            page = page - 1;
                        }
                        // The caller may have started either a pull or a load-more, so both
                        // indicators are finished.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // onRefresh and the dialog actions clear list before calling, so this
                        // redraws the now-empty list instead of leaving old rows on screen.
                        adapter.notifyDataSetChanged();
                        ToastUtils.showToast(getContext(), "加载失败");
                    }

                    @Override
                    public void success(String json) {
                        try {
                            // Any exception thrown while parsing or reading the bean is caught
                            // below and only printed.
                            final MyCourseBeans myCourseBeans = new Gson().fromJson(json, MyCourseBeans.class);
                            if (myCourseBeans.getStatus() == 0) {
                                // A positive count means this page has rows, and they are appended
                                // after the earlier pages. For example, 10 rows on page 0 and 10
                                // on page 1 give a list of 20.
                                if (myCourseBeans.getData().getCount() > 0) {
                                    for (int i = 0; i < myCourseBeans.getData().getList().size(); i++) {
                                        list.add(myCourseBeans.getData().getList().get(i));
                                    }
                                    // The size is checked after appending, so it includes earlier
                                    // pages. It can be 0 here only if the count was positive but
                                    // the page held no rows. In that case load-more is marked as
                                    // having no more data.
                                    if (list.size() > 0) {
                                        null_course.setVisibility(View.GONE);
                                        refreshLayout.finishLoadmore();
                                        refreshLayout.finishRefresh();
                                    } else {
                                        refreshLayout.finishLoadmoreWithNoMoreData();

                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A count of zero marks the end of paging as well as an empty
                                    // account, so the empty view is shown only when no earlier
                                    // pages are in the list.
                                    if (list.isEmpty()) {
                                        null_course.setVisibility(View.VISIBLE);
                                    }
                                    adapter.notifyDataSetChanged();
                                    refreshLayout.finishLoadmore();
                                    refreshLayout.finishRefresh();

                                }
                            } else {

                                // A non-zero status shows the empty view whatever list already
                                // holds.
                                null_course.setVisibility(View.VISIBLE);
                                refreshLayout.finishLoadmore();
                                refreshLayout.finishRefresh();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                });

    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // page is set before the request so the request asks for page 0. resetNoMoreData lets
        // load-more work again after an earlier finishLoadmoreWithNoMoreData. The parameter
        // shadows the field of the same name.
        page = 0;
        refreshLayout.resetNoMoreData();
        // Cleared before the request because success only appends. Without this, page 0 would be
        // added after the old rows.
        list.clear();
        getMyCourseListV2();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

        // The page is raised before the request, and a failed request lowers it again, so a
        // failure on page N makes the next load-more ask for N again.
        page = page + 1;
        getMyCourseListV2();
    }


 

    /**
     * The order matters here. spUtils must exist before the request reads the user id and token.
     * list and adapter must exist before the callback appends to list and notifies the adapter.
     * The refresh and load-more listeners are attached only after the first request has been sent.
     */
    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        list = new ArrayList<MyCourseItemBeans>();
        adapter = new AllCourseDetatilAdapter(list, getContext());
        my_course_list.setAdapter(adapter);
        getMyCourseListV2();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void initListener() {
        // Rows are read by position from list, which is also the adapter's data, so the position
        // matches the tapped row.
        my_course_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Group status "3" or "4" opens MyCourseGroupActivity with fewer extras. Any other
                // value opens MyCourseSubActivity, which also receives qq, student_group_type,
                // wx_img, code and switch_flag.
                if (list.get(position).getGroup_status().equals("3") || list.get(position).getGroup_status().equals("4")) {
                    Intent intent = new Intent(getContext(), MyCourseGroupActivity.class);
                    // In both branches the course id is sent twice, under "pid" and under
                    // "course_id".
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
                    intent.putExtra("switch_flag",list.get(position).getSwitch_flag());
                    startActivity(intent);
                }
            }
        });
        // Returning true consumes the long press, so the item click listener does not also fire
        // for it.
        my_course_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                showEvent(position);
                return true;
            }
        });
    }

    /**
     * Builds and shows the long-press dialog for the row at position. It picks the visible actions
     * from the row's top_weight and follow_weight and wires each button. position is captured, and
     * the row is read from list again when a button is tapped. Each action signs user_id, token
     * and course_id in a sorted TreeMap. On success it dismisses the dialog and reloads from page
     * 0 with a cleared list. The error callbacks do nothing, so the dialog stays open on failure.
     */
    private void showEvent(final int position) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.course_item_dialog,null);
        TextView delet = (TextView) contentView.findViewById(R.id.course_item_delet);
        TextView top = (TextView) contentView.findViewById(R.id.course_item_top);
        TextView cancle = (TextView) contentView.findViewById(R.id.course_item_cancle);
        TextView attent = (TextView) contentView.findViewById(R.id.course_item_attent);
        TextView canner_attent = (TextView) contentView.findViewById(R.id.course_item_canner_attent);
        TextView xian_ = (TextView) contentView.findViewById(R.id.course_item_dialog_xian);
        TextView xian__ = (TextView) contentView.findViewById(R.id.course_dialog_xian);
        TextView xian_attent = (TextView) contentView.findViewById(R.id.course_item_attent_xian);
        TextView xian_canner = (TextView) contentView.findViewById(R.id.course_item_canner_xian);
        TextView hide = (TextView) contentView.findViewById(R.id.course_item_hide);


        // The dialog is shown first, and the visibility of its buttons is set afterwards below.
        CarryOutDialog.onEditShow(contentView,getContext());


        // A top_weight of "0" or none means the course is not pinned, so only "top" is offered. Any
        // other value offers "cancel top". All divider views are hidden in both cases.
        if(list.get(position).getTop_weight() == null || list.get(position).getTop_weight().equals("0")){
            cancle.setVisibility(View.GONE);
            xian_.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            xian_canner.setVisibility(View.GONE);
            xian__.setVisibility(View.GONE);
        }else{
            cancle.setVisibility(View.VISIBLE);
            top.setVisibility(View.GONE);
            xian_.setVisibility(View.GONE);
            xian__.setVisibility(View.GONE);
            xian_canner.setVisibility(View.GONE);
        }

        // A follow_weight of "0" shows only "follow" and its divider. Any other value shows only
        // "cancel follow" and its divider.
        if(list.get(position).getFollow_weight().equals("0")){
            canner_attent.setVisibility(View.GONE);
            // This overrides the xian_canner value set in the block above, so follow_weight alone
            // decides it. For example, follow_weight "1" leaves it visible whatever top_weight is.
            xian_canner.setVisibility(View.GONE);
            attent.setVisibility(View.VISIBLE);
            xian_attent.setVisibility(View.VISIBLE);
        }else{
            canner_attent.setVisibility(View.VISIBLE);
            xian_canner.setVisibility(View.VISIBLE);
            attent.setVisibility(View.GONE);
            xian_attent.setVisibility(View.GONE);
        }

        // Hide is offered for every course, whatever its pin or follow state.
        hide.setVisibility(View.VISIBLE);


        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide goes through delMyCourse. Its success reloads the list without reading the
                // response body, unlike delete below, which checks status.
                TreeMap params = new TreeMap();
                params.put("user_id", spUtils.getUserID());
                params.put("token", spUtils.getUserToken());
                params.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                Obtain.delMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign,
                        new NewUrlCallback() {
                            @Override
                            public void error(int code, String message) {

                            }

                            @Override
                            public void success(String json) {
                                    CarryOutDialog.onDismiss();
                                    // The list is cleared and page is reset, so the reload
                                    // starts again from page 0.
                                    page = 0;
                                    list.clear();
                                    getMyCourseListV2();

                            }
                        });


            }
        });


        delet.setText("删除课程（不可恢复）");
        // Delete goes through delMyExpiredCourse and is the only action whose success callback
        // parses the response.
        delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreeMap params = new TreeMap();
                params.put("user_id",spUtils.getUserID());
                params.put("token",spUtils.getUserToken());
                params.put("course_id",list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);

                Obtain.delMyExpiredCourse(spUtils.getUserToken(),spUtils.getUserID(),list.get(position).getCourse_id(),sign,new NewUrlCallback() {
                    @Override
                    public void error(int code, String message) {

                    }

                    @Override
                    public void success(String json) {
                        try {
                            JSONObject o = new JSONObject(json);
                            // getString throws JSONException if status or message is missing, and
                            // the catch below prints it. Status "201" shows the server's message
                            // and keeps the dialog open. Status "0" closes the dialog and reloads.
                            // Any other status does nothing.
                            String status = o.getString("status");
                            String message = o.getString("message");
                            if ("201".equals(status)) {
                                ToastUtils.showToast(getContext(),""+message);
                            } else if ("0".equals(status)) {
                                CarryOutDialog.onDismiss();
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        // Top is shown only when top_weight is null or "0". On success the reload fetches the row
        // again, so its new top_weight decides which of top or cancel top the dialog offers next
        // time.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreeMap params = new TreeMap();
                params.put("user_id", spUtils.getUserID());
                params.put("token", spUtils.getUserToken());
                params.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                Obtain.topMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign,
                        new NewUrlCallback() {
                            @Override
                            public void error(int code, String message) {

                            }

                            @Override
                            public void success(String json) {
                                CarryOutDialog.onDismiss();
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                            }
                        });


            }
        });

        // Cancel top is shown only for a non-zero top_weight. It follows the same reload path as
        // top and never reads the response.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TreeMap params = new TreeMap();
                params.put("user_id", spUtils.getUserID());
                params.put("token", spUtils.getUserToken());
                params.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                Obtain.cancelTopMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), 
                        sign,new NewUrlCallback() {
                    @Override
                    public void error(int code, String message) {

                    }

                    @Override
                    public void success(String json) {
                        CarryOutDialog.onDismiss();
                        page = 0;
                        list.clear();
                        getMyCourseListV2();
                    }
                });
            }
        });
        // Follow is shown only when follow_weight is "0". Success reloads from page 0, so the
        // row's new follow_weight picks the button next time.
        attent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TreeMap params = new TreeMap();
                params.put("user_id", spUtils.getUserID());
                params.put("token", spUtils.getUserToken());
                params.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                Obtain.followMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign,
                        new NewUrlCallback() {
                            @Override
                            public void error(int code, String message) {

                            }

                            @Override
                            public void success(String json) {
                                CarryOutDialog.onDismiss();
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                            }
                        });
            }
        });
        // Cancel follow is shown for any follow_weight other than "0", and it reloads on success
        // just like follow.
        canner_attent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TreeMap params = new TreeMap();
                params.put("user_id", spUtils.getUserID());
                params.put("token", spUtils.getUserToken());
                params.put("course_id", list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                Obtain.cancelFollowMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(),
                        sign,new NewUrlCallback() {
                            @Override
                            public void error(int code, String message) {

                            }

                            @Override
                            public void success(String json) {
                                CarryOutDialog.onDismiss();
                                page = 0;
                                list.clear();
                                getMyCourseListV2();
                            }
                        });
            }
        });



    }

    /**
     * Only delegates to BaseFragment; no value from the bundle is read here.
     */
    @Override
    public void setParams(Bundle param) {
        super.setParams(param);

    }

    /**
     * Left empty; the views are set up in initView and initData.
     */
    @Override
    public void prepareView() {

    }

}
