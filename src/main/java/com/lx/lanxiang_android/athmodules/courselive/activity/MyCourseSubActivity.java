/*
 * Runs the lesson screen for one purchased course, identified by the "pid" extra. It reads the
 * launch Intent, then fires several signed requests: course validity, the lesson list, play
 * statistics, course services, a notice count and the notice list. Their replies fill a header
 * view and one ExpandableListView. That list view swaps between three adapters as the `state`
 * field moves between 1 (flat live list), 2 (grouped replay list) and 3 (course services).
 * Download rebuilds the shared lists parentList, childData and dataList in place on each reply,
 * filtering by the teacher chosen in the popup and grouping by the chosen sort. Lesson clicks go
 * to a player through EnterTheDBY. EventBus is registered from onStart to onStop, and onRestart
 * moves the last-played mark and refreshes that lesson's play ratio three seconds later.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.AdShowPosition;
import com.lx.lanxiang_android.ad.AdUtils;
import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.ad.bean.AdShowCycleBean;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.CustomCircleProgressBar;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseServiceAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.FilterAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.MyCourseDetatilAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.MyCourseSortAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NoticeCountBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NoticeListBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.CourseTypeUtils;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athmodules.courselive.view.ScrollExpanableListView;
import com.lx.lanxiang_android.athmodules.mine.activity.LogisticsActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MyLogisticsActivity;
import com.lx.lanxiang_android.athmodules.mycourse.activity.AdditionalCourseActivity;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CoursePlayData;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CourseService;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.MessageEvent;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.GlobalTools;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ShowPopUtils;
import com.lx.lanxiang_android.athtools.utils.SocialUtils;
import com.lx.lanxiang_android.athtools.utils.SubmitDialog;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatches by view id for every button registered in initListener. The load-more and
 * refresh callbacks belong to refreshLayout_story, and both of them run the same full reload.
 */
public class MyCourseSubActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener , OnRefreshListener {
    /**
     * Compared against lastClickTime in both list click handlers: a second tap on a lesson within
     * 1000 ms returns early without opening a player.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    private TextView my_course_sub_download_tv;
    private TextView my_course_sub_login;
    private LinearLayout my_course_sub_linear;
    private TextView course_sub_xian;
    private TextView course_sub_valid;
    private RelativeLayout coursesub_rela;
    private ImageView my_course_sub_filter;
    private ImageView course_sub_outline;
    private ScrollExpanableListView mycourse_sub_listview;
    private RelativeLayout my_course_sub_back;
    private TextView my_course_sub_download;
    private TextView my_course_sub_batch;
    private TextView my_course_sub_join;
    private LinearLayout my_course_sub_logis;
    private LinearLayout my_course_sub_load;
    private LinearLayout my_course_sub_qq;
    private LinearLayout my_course_sub_notice;
    /**
     * Static so that the item listener built in setClick can dismiss it through the class name. It
     * is created once in initData, and its grid adapter is attached later, from Download.
     */
    public static PopupWindow popupWindow;
    private ImageView my_course_item_notice;
    private RelativeLayout my_course_prompt;
    private TextView course_sub_title;
    private LinearLayout play_show_list;
    private TextView play_line_show;
    private LinearLayout play_back_show_list;
    private TextView playback_line_show;
    private LinearLayout course_service_show;
    private TextView course_service_line_show;
    private RadioButton time_sort_show;
    private RadioButton stage_sort_show;
    private RadioButton course_sort_show;
    /**
     * Static and assigned in initView. Download finishes its refresh and load-more animations on
     * every reply path, both success and error, so the spinner stops.
     */
    private static SmartRefreshLayout refreshLayout_story;
    private RadioGroup radio_group_show;
    private RelativeLayout course_head;
    private LinearLayout course_progress;
    private TextView null_tv;
    private LinearLayout notice_ll;
    private TextView notice_tv;
    private ImageView notice_red;
    private TextView play_head;
    private TextView play_line_head;
    private TextView play_back_head;
    private TextView playback_line_head;
    private TextView course_service_head;
    private TextView course_service_line_head;
    private LinearLayout play_head_ll;
    private LinearLayout play_back_head_ll;
    private LinearLayout course_service_head_ll;
    private RadioGroup radio_group;
    private RadioButton time_sort_head;
    private RadioButton stage_sort_head;
    private RadioButton course_sort_head;
    private RelativeLayout my_course_null;
    private CustomCircleProgressBar report_rate_circle_teacher;
    private CustomCircleProgressBar report_rate_circle_me;
    private CustomCircleProgressBar report_rate_circle_all;
    /**
     * Toggled by either sort_parent view. When true, Download reverses huifang_list after dataList
     * has been filled, so only the time-sorted "课程表" group shows the reversed order, and the close
     * icon is drawn.
     */
    private boolean reverse;
    private TextView report_rate_perent_teacher;
    private TextView report_rate_perent_me;
    private TextView report_rate_perent_all;
    private ImageView sort_icon_show;
    private ImageView sort_icon;
    private RelativeLayout sort_parent;
    private RelativeLayout sort_parent_show;
    /**
     * Group titles for MyCourseSortAdapter, index-aligned with childData. The adapter holds these
     * same list objects, so Download clears and refills them in place instead of replacing them.
     */
    private ArrayList<String> parentList;
    private ArrayList<List<MyCourseSubBeans.DataBean>> childData;
    private MyCourseSortAdapter myCourseSortAdapter;
    private String TAG = "MyCourseSubActivity";
    private RelativeLayout cupping_rl;
    /**
     * Selects the list mode: 1 is the flat live list, 2 the grouped replay list, 3 the services
     * list. It decides what a group or child click does, which empty message Download shows, and
     * whether onScroll shows the sort radio groups.
     */
    private int state;
    private MyCourseDetatilAdapter adapter;
    private Handler handler;
    private SPUtils spUtils;  // sp工具类
    private String pid = "";  // 课程id
    private String group = "";  // 课群id
    private String qq = "";  // qq群号
    private String course_name = "";  // 课程名称
    private String student_group_type = "";
    private String code = "";
    private String img = "";
    private String wx_img = "";
    /**
     * The lesson most recently tapped in the child-click handler. setLast marks it as last played,
     * and getData copies a fresh play ratio into it.
     */
    private MyCourseSubBeans.DataBean dataBean;
    private String show_notice;
    private DialogUtils dialog;
    private SubmitDialog dialogUtils;
    private ArrayList<CourseService.DataBean.ListBean> serviceTab;
    private CourseServiceAdapter courseServiceAdapter;
    private PopupWindow officialPopupWindow;
    public String clickTime;
    private String teacher_intro = "";
    /**
     * Backing list of MyCourseDetatilAdapter. Every MyCourseDetatilAdapter built in this class
     * wraps this one instance, so it is cleared and refilled rather than reassigned.
     */
    private List<MyCourseSubBeans.DataBean> dataList;
    private boolean isNotice = false;
    /**
     * Indices in dataList of lessons whose zhibo_status is "3", appended by Download. The filter,
     * load-more and refresh paths clear it before reloading.
     */
    private List<Integer> numlist;
    public int lastPlayIndex = 0;    //上次播放的课程下标
    /**
     * Passed to Download as tab_type. "1" and "2" select live lessons and "3" selects replays. It
     * starts at "3" and is switched to "1" by the first load when live lessons exist.
     */
    private String zhibo_status_show = "3";
    /**
     * Replay lessons from the latest reply, rebuilt on every Download success. The "1" sort copies
     * it into the single "课程表" group.
     */
    private List<MyCourseSubBeans.DataBean> huifang_list;
    /**
     * Tested by setPage with a bitwise AND. For example, a switch_flag of 12 contains both the 4
     * and 8 bits, while 4 alone contains only this one.
     */
    private int INCLASS_FLAG_HAS_STAGE = 4;    //switch_flag 中的阶段位
    private int INCLASS_FLAG_HAS_SUBJECT = 8;  //switch_flag 中的学科位
    /**
     * Comes from the "switch_flag" Intent extra and defaults to 0, in which case neither bit
     * matches in setPage.
     */
    private int switch_flag;
    private String show_additional;
    //筛选
    private String sortTeacherName = "全部";
    /**
     * Options shown in the filter grid. "全部" is seeded first in initData, then each distinct
     * teacher nick name is appended in the order it first appears in lesson data.
     */
    private List<String> stringList;
    private RecyclerView filter_item_recyclerview;
    private FilterAdapter filterAdapter;
    private MyCourseSubActivity context;
    private MyCourseSubBeans myCourseSubBeans;
    /**
     * Sent as the page parameter of the list and notice requests. It is only ever set to 0 in this
     * class, so every list request asks for the same page.
     */
    private int page = 0;
    /**
     * Timestamp of the last accepted lesson tap, shared by the group and child click handlers so
     * the throttle spans both.
     */
    private long lastClickTime = 0l;
    @Override
    public int getViewId() {
        return R.layout.activity_my_course_detatil;
    }

    @Override
    public void initData() {
        // context is this activity itself. The click handlers pass it to EnterTheDBY and
        // ToastUtils.
        context=this;
        parentList=new ArrayList<>();
        childData=new ArrayList<>();
        // The loading dialog is shown only on phones. Download checks the same tablet test before
        // dismissing it, so a tablet never creates one.
        if (!PhoneInfo.isTabletDevice(this)) {
            dialog = new DialogUtils(this, R.style.CustomDialog);
            dialog.show();
        }
        // Starts in grouped replay mode, matching the replay underline shown below. The first
        // Download may switch to live mode.
        state = 2;
        spUtils = new SPUtils(this);
        handler = new Handler();
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        group = intent.getStringExtra("group");
        qq = intent.getStringExtra("qq");
        student_group_type = intent.getStringExtra("student_group_type");
        wx_img = intent.getStringExtra("wx_img");
        course_name = intent.getStringExtra("course_name");
        img = intent.getStringExtra("img");
        code = intent.getStringExtra("code");
        teacher_intro = intent.getStringExtra("teacher_intro");
        show_notice = intent.getStringExtra("show_notice");   //判断是否显示信息
        String vip_course = intent.getStringExtra("vip_course");
        // A missing extra yields 0, so neither the stage bit nor the subject bit is set.
        switch_flag = intent.getIntExtra("switch_flag", 0);
        show_additional = intent.getStringExtra("show_additional");

        numlist = new ArrayList<>();
        // Any non-null vip_course value hides the cache entry, its divider, the bottom bar and the
        // validity text. The value itself is not inspected.
        if (vip_course != null) {
                my_course_sub_load.setVisibility(View.GONE);
                course_sub_xian.setVisibility(View.GONE);
            my_course_sub_linear.setVisibility(View.GONE);
            course_sub_valid.setVisibility(View.GONE);
        }
        // The QQ entry is hidden when the type is missing or "0" and shown for any other value.
        // onClick then picks between QQ and a WeChat picture using the same field.
        if (student_group_type != null) {   //是否显示qq群
            if (student_group_type.equals("0")) {
                my_course_sub_qq.setVisibility(View.GONE);
            } else {
                my_course_sub_qq.setVisibility(View.VISIBLE);
            }
        } else {
            my_course_sub_qq.setVisibility(View.GONE);
        }

        // Logistics follows the same rule: hidden for a missing code or "0", shown otherwise.
        if (code != null) {
            if (code.equals("0")) {
                my_course_sub_logis.setVisibility(View.GONE);
            } else {
                my_course_sub_logis.setVisibility(View.VISIBLE);
            }
        } else {
            my_course_sub_logis.setVisibility(View.GONE);
        }

        course_sub_title.setText(course_name);
        // Selecting the title is what lets a marquee-ellipsized TextView scroll. It has no effect
        // unless the layout declares marquee.
        course_sub_title.setSelected(true);

        // dataList must exist before the adapters are built, because they keep references to it.
        // The list starts on the grouped adapter to match state 2.
        dataList = new ArrayList<>();
        adapter = new MyCourseDetatilAdapter(dataList, this.context, huifang_list);
        adapter = new MyCourseDetatilAdapter(dataList, this, huifang_list);
        myCourseSortAdapter =new MyCourseSortAdapter(this,parentList, childData);
        mycourse_sub_listview.setAdapter(myCourseSortAdapter);
        adapter.notifyDataSetChanged();
        // Both listeners point at this activity, whose onLoadmore and onRefresh both reload from
        // page 0 with the time sort.
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // Fetches the expiry date and the outline flag. It is independent of the other requests,
        // and their replies may arrive in any order.
        course();

        // The "全部" option must be at index 0 before the first Download reply appends teacher names
        // after it.
        stringList = new ArrayList<>();
        stringList.add("全部");
        //筛选
        View filter_item_popup = LayoutInflater.from(this).inflate(R.layout.filter_item, null);
        filter_item_recyclerview = filter_item_popup.findViewById(R.id.filter_item_recyclerview);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        filter_item_recyclerview.setLayoutManager(staggeredGridLayoutManager);
        popupWindow = new PopupWindow(filter_item_popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Runs before notice_ll is looked up below; its reply handler dereferences notice_ll when
        // it arrives.
        noticeCount();   //信息

        // The header holds the tab bar, progress circles, notice row and empty-state view. As list
        // item 0, it lets onScroll treat firstVisibleItem >= 1 as the header having scrolled away.
        View play_list = View.inflate(this, R.layout.item_course_detatil, null);

        mycourse_sub_listview.addHeaderView(play_list);

        course_head = play_list.findViewById(R.id.course_head);
        course_progress = play_list.findViewById(R.id.course_progress);
        notice_ll = play_list.findViewById(R.id.notice_ll);
        notice_tv = play_list.findViewById(R.id.notice_tv);
        notice_red = play_list.findViewById(R.id.notice_red);
        play_head = play_list.findViewById(R.id.play_head);
        play_line_head = play_list.findViewById(R.id.play_line_head);
        play_back_head = play_list.findViewById(R.id.play_back_head);
        playback_line_head = play_list.findViewById(R.id.playback_line_head);
        course_service_head = play_list.findViewById(R.id.course_service_head);
        course_service_line_head = play_list.findViewById(R.id.course_service_line_head);
        play_head_ll = play_list.findViewById(R.id.play_head_ll);
        play_back_head_ll = play_list.findViewById(R.id.play_back_head_ll);
        course_service_head_ll = play_list.findViewById(R.id.course_service_head_ll);
        my_course_null = play_list.findViewById(R.id.my_course_null);
        radio_group = play_list.findViewById(R.id.radio_group);
        report_rate_circle_teacher = play_list.findViewById(R.id.report_rate_circle_teacher);
        report_rate_perent_teacher = play_list.findViewById(R.id.report_rate_perent_teacher);
        report_rate_circle_me = play_list.findViewById(R.id.report_rate_circle_me);
        report_rate_perent_me = play_list.findViewById(R.id.report_rate_perent_me);
        report_rate_circle_all = play_list.findViewById(R.id.report_rate_circle_all);
        report_rate_perent_all = play_list.findViewById(R.id.report_rate_perent_all);
        time_sort_head = play_list.findViewById(R.id.time_sort_head);
        course_sort_head = play_list.findViewById(R.id.course_sort_head);
        stage_sort_head = play_list.findViewById(R.id.stage_sort_head);
        // The "_show" views and cupping_rl come from the activity layout and form a pinned copy of
        // the header's "_head" tab bar. onClick updates both copies together.
        cupping_rl = findViewById(R.id.cupping_rl);

        // Underlines the replay tab in both copies, consistent with state 2.
        play_line_show.setVisibility(View.INVISIBLE);
        play_line_head.setVisibility(View.INVISIBLE);
        playback_line_show.setVisibility(View.VISIBLE);
        playback_line_head.setVisibility(View.VISIBLE);
        course_service_line_show.setVisibility(View.INVISIBLE);
        course_service_line_head.setVisibility(View.INVISIBLE);

        sort_icon_show = findViewById(R.id.sort_icon_show);
        sort_icon = play_list.findViewById(R.id.sort_icon);
        sort_parent = play_list.findViewById(R.id.sort_parent);

        sort_parent_show = findViewById(R.id.sort_parent_show);
        // Fills the three completion circles in the header.
        getCoursePlayData();

        // Creates serviceTab and its adapter synchronously before the request goes out, so
        // addServiceData finds a non-null list even if the request fails.
        getCourseServices();
        getNotice();

        // Hidden at first; onScroll later sets the radio groups by state.
        radio_group.setVisibility(View.GONE);
        radio_group_show.setVisibility(View.GONE);

        // First load with tab_type "0" and the time sort. The reply decides between the live and
        // replay tabs.
        Download("1",  "0");
    }

    /**
     * 查询课程
     */
    private void course() {
        // The signature is computed over course_id only, although the user id is also sent.
        // PhoneInfo.getSign receives the key order explicitly along with the map.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("course_id", pid);
        String sign = PhoneInfo.getSign(new String[]{"course_id"}, treeMap);
        Obtain.getCourse(pid, spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Only status "0" updates the UI; other statuses and parse failures leave the
                    // views as the layout and initData set them.
                    if (status.equals("0")) {
                        CourseBeans courseBeans = JSON.parseObject(result, CourseBeans.class);
                        String valid_off_time = courseBeans.getData().getValid_off_time();
                        // The epoch date "1970-01-01" hides the validity line; any other date is
                        // shown as the expiry text.
                        if (valid_off_time.equals("1970-01-01")){
                            course_sub_valid.setVisibility(View.GONE);
                        }else {
                            course_sub_valid.setText("本课程将于：" + valid_off_time + "到期");
                        }
                        // Any value other than "0" shows the outline button, whose click opens
                        // CourseOutlineActivity for pid.
                        if (!courseBeans.getData().getIs_col_course().equals("0")) {
                            course_sub_outline.setVisibility(View.VISIBLE);
                        } else {
                            course_sub_outline.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the validity text and outline button keep their initial
            // visibility.
            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * 数据请求
     * sort_type 课程表和回放的排序 1 时间排序 2 科目排序 3 阶段排序
     * tab_type 0 首次加载 1、2 直播 3 回放
     */
    private void Download(String sort_type, String tab_type) {
        // Empties all three shared lists and notifies both adapters right away, so the list shows
        // nothing while the request is in flight rather than stale rows.
        parentList.clear();
        childData.clear();
        dataList.clear();
        adapter.notifyDataSetChanged();
        myCourseSortAdapter.notifyDataSetChanged();
        TreeMap<String, String> treeMap = new TreeMap<>();
        // Guards against the header's empty-state view not yet having been looked up. A stale "no
        // lessons" message is hidden before each reload.
        if (my_course_null != null) {
            my_course_null.setVisibility(View.GONE);
        }
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("pid", pid);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "pid"}, treeMap);
        // Reuses the same endpoint as getData. Here the reply replaces the displayed lists, while
        // getData only patches a play ratio.
        Obtain.getMyCourseSub(spUtils.getUserID(), spUtils.getUserToken(), pid, sign, group, spUtils.getExamType(), "0", page + "", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");

                    if (status.equals("0")) {
                        // Finished here as soon as a good status arrives, and again after the
                        // status branches so the other statuses stop the animation too.
                        refreshLayout_story.finishLoadmore();
                        refreshLayout_story.finishRefresh();
                        myCourseSubBeans = JSON.parseObject(result, MyCourseSubBeans.class);
                        // Gives each lesson its index within the full reply as current_id, and a
                        // play mode computed by CourseTypeUtils. This happens before filtering, so
                        // filtered lists keep the original indices.
                        for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                            myCourseSubBeans.getData().get(i).setCurrent_id(i);
                            int courseType = CourseTypeUtils.getInstance().getCourseType(myCourseSubBeans.getData().get(i));
                            myCourseSubBeans.getData().get(i).setPlay_mode(courseType);
                        }
                        // stateDate collects lessons that pass the tab and teacher filter,
                        // stateList collects live lessons kept under "全部", and huifang_list
                        // collects replay lessons. For a reply [A status 3, B status 2, C status
                        // 1] with "全部" and tab "0", stateDate is [A,B,C], huifang_list is [A] and
                        // stateList is [B,C].
                        List<MyCourseSubBeans.DataBean> stateDate = new ArrayList<>();
                        List<MyCourseSubBeans.DataBean> stateList = new ArrayList<>();
                        huifang_list = new ArrayList<>();
                        switch (tab_type){
                            case "0":  //首次加载：回放和直播
                                for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                                    try {
                                        // teachers_intro is a JSON array string. Each element is
                                        // re-parsed with fastjson, and only nick names not already
                                        // in stringList are appended, so a teacher shared by many
                                        // lessons appears once.
                                        JSONArray jsonArray = new JSONArray(myCourseSubBeans.getData().get(i).getTeachers_intro());
                                        for (int k = 0; k < jsonArray.length(); k++) {
                                            TeacherIntroBeans teacherIntro = JSON.parseObject(String.valueOf(jsonArray.get(k)), TeacherIntroBeans.class);
                                            if (!stringList.contains(teacherIntro.getNick_name())) {
                                                stringList.add(teacherIntro.getNick_name());
                                            }
                                        }
                                        // The grid adapter is rebuilt from stringList so it lists
                                        // every name gathered so far. setClick then re-highlights
                                        // the current filter and re-attaches the item listener. A
                                        // lesson whose teachers_intro does not parse contributes
                                        // no names.
                                        filterAdapter = new FilterAdapter(MyCourseSubActivity.this, stringList);
                                        filter_item_recyclerview.setAdapter(filterAdapter);
                                        setClick();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // Replay branch. Under "全部" the lesson is taken directly;
                                        // otherwise it is added once for each teacher entry whose
                                        // nick name equals sortTeacherName.
                                        if ("3".equals(myCourseSubBeans.getData().get(i).getZhibo_status())) {
                                            if ("全部".equals(sortTeacherName)) {
                                                stateDate.add(myCourseSubBeans.getData().get(i));
                                                huifang_list.add(myCourseSubBeans.getData().get(i));
                                            } else {
                                                JSONArray jsonArray = new JSONArray(myCourseSubBeans.getData().get(i).getTeachers_intro());
                                                for (int k = 0; k < jsonArray.length(); k++) {
                                                    TeacherIntroBeans teacherIntro = JSON.parseObject(String.valueOf(jsonArray.get(k)), TeacherIntroBeans.class);
                                                    if (sortTeacherName.equals(teacherIntro.getNick_name())) {
                                                        stateDate.add(myCourseSubBeans.getData().get(i));
                                                        huifang_list.add(myCourseSubBeans.getData().get(i));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // Live branch, covering status "1" and "2". Its try block
                                        // is separate from the replay branch, so a parse failure
                                        // in one does not skip the other.
                                        if ("1".equals(myCourseSubBeans.getData().get(i).getZhibo_status()) || "2".equals(myCourseSubBeans.getData().get(i).getZhibo_status())) {
                                            if ("全部".equals(sortTeacherName)) {
                                                stateDate.add(myCourseSubBeans.getData().get(i));
                                                stateList.add(myCourseSubBeans.getData().get(i));
                                            } else {
                                                JSONArray jsonArray = new JSONArray(myCourseSubBeans.getData().get(i).getTeachers_intro());
                                                for (int k = 0; k < jsonArray.length(); k++) {
                                                    TeacherIntroBeans teacherIntro = JSON.parseObject(String.valueOf(jsonArray.get(k)), TeacherIntroBeans.class);
                                                    if (sortTeacherName.equals(teacherIntro.getNick_name())) {
                                                        stateDate.add(myCourseSubBeans.getData().get(i));
                                                        huifang_list.add(myCourseSubBeans.getData().get(i));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            // Tabs "1" and "2" keep only live lessons. Teacher names are still
                            // collected from every lesson so the filter grid stays complete.
                            case "1":
                            case "2":  //直播
                                for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(myCourseSubBeans.getData().get(i).getTeachers_intro());
                                        for (int k = 0; k < jsonArray.length(); k++) {
                                            TeacherIntroBeans teacherIntro = JSON.parseObject(String.valueOf(jsonArray.get(k)), TeacherIntroBeans.class);
                                            if (!stringList.contains(teacherIntro.getNick_name())) {
                                                stringList.add(teacherIntro.getNick_name());
                                            }
                                        }
                                        filterAdapter = new FilterAdapter(MyCourseSubActivity.this, stringList);
                                        filter_item_recyclerview.setAdapter(filterAdapter);
                                        setClick();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if ("1".equals(myCourseSubBeans.getData().get(i).getZhibo_status()) || "2".equals(myCourseSubBeans.getData().get(i).getZhibo_status())) {
                                        if ("全部".equals(sortTeacherName)) {
                                            stateDate.add(myCourseSubBeans.getData().get(i));
                                            stateList.add(myCourseSubBeans.getData().get(i));
                                        } else {
                                            try {
                                                JSONArray jsonArray = new JSONArray(myCourseSubBeans.getData().get(i).getTeachers_intro());
                                                for (int k = 0; k < jsonArray.length(); k++) {
                                                    TeacherIntroBeans teacherIntro = JSON.parseObject(String.valueOf(jsonArray.get(k)), TeacherIntroBeans.class);
                                                    if (sortTeacherName.equals(teacherIntro.getNick_name())) {
                                                        stateDate.add(myCourseSubBeans.getData().get(i));
                                                        huifang_list.add(myCourseSubBeans.getData().get(i));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                break;
                            // Tab "3" keeps only replay lessons, with the same teacher-name
                            // collection and filter as the other tabs.
                            case "3":   //回放
                                for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(myCourseSubBeans.getData().get(i).getTeachers_intro());
                                        for (int k = 0; k < jsonArray.length(); k++) {
                                            TeacherIntroBeans teacherIntro = JSON.parseObject(String.valueOf(jsonArray.get(k)), TeacherIntroBeans.class);
                                            if (!stringList.contains(teacherIntro.getNick_name())) {
                                                stringList.add(teacherIntro.getNick_name());
                                            }
                                        }
                                        filterAdapter = new FilterAdapter(MyCourseSubActivity.this, stringList);
                                        filter_item_recyclerview.setAdapter(filterAdapter);
                                        setClick();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if ("3".equals(myCourseSubBeans.getData().get(i).getZhibo_status())) {
                                        if ("全部".equals(sortTeacherName)) {
                                            stateDate.add(myCourseSubBeans.getData().get(i));
                                            huifang_list.add(myCourseSubBeans.getData().get(i));
                                        } else {
                                            try {
                                                JSONArray jsonArray = new JSONArray(myCourseSubBeans.getData().get(i).getTeachers_intro());
                                                for (int k = 0; k < jsonArray.length(); k++) {
                                                    TeacherIntroBeans teacherIntro = JSON.parseObject(String.valueOf(jsonArray.get(k)), TeacherIntroBeans.class);
                                                    if (sortTeacherName.equals(teacherIntro.getNick_name())) {
                                                        stateDate.add(myCourseSubBeans.getData().get(i));
                                                        huifang_list.add(myCourseSubBeans.getData().get(i));
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                break;
                        }
                        // On the first load, the tab is chosen from the data. With no live lessons
                        // in stateList, the replay tab stays and dataList takes the replays.
                        // Otherwise the screen switches to live mode.
                        if ("0".equals(tab_type)) {
                            if (stateList.size() == 0) {
                                play_head.setVisibility(View.GONE);
                                play_head_ll.setVisibility(View.GONE);

                                // dataList takes the replays here, before the optional reversal
                                // further down, so it keeps server order.
                                dataList.addAll(huifang_list);
                                playback_line_head.setVisibility(View.VISIBLE);
                                playback_line_show.setVisibility(View.VISIBLE);
                                zhibo_status_show = "3";
                                sort_icon_show.setVisibility(View.VISIBLE);
                                sort_icon.setVisibility(View.VISIBLE);
                            }else {
                                // Switches to the live tab: underline live, hide the sort icons,
                                // set state 1 and put the flat adapter on the list, since live
                                // lessons are shown ungrouped.
                                radio_group.setVisibility(View.GONE);
                                radio_group_show.setVisibility(View.GONE);
                                playback_line_head.setVisibility(View.INVISIBLE);
                                playback_line_show.setVisibility(View.INVISIBLE);
                                play_line_show.setVisibility(View.VISIBLE);
                                play_line_head.setVisibility(View.VISIBLE);
                                sort_icon_show.setVisibility(View.GONE);
                                sort_icon.setVisibility(View.GONE);
                                play_head.setVisibility(View.VISIBLE);
                                play_head_ll.setVisibility(View.VISIBLE);
                                dataList.addAll(stateList);

                                zhibo_status_show = "1";
                                state = 1;
                                mycourse_sub_listview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            // For explicit tab reloads, the flat list is exactly the filtered set.
                            dataList.addAll(stateDate);
                        }
                        if (reverse){
                            Collections.reverse(huifang_list);
                        }
                        // The parsed status repeats the string check above. The grouping below
                        // runs only when at least one lesson passed the filter, so an empty result
                        // leaves childData empty.
                        if (myCourseSubBeans.getStatus() == 0) {
                            if (stateDate.size() != 0){
                                // A LinkedHashMap keeps groups in parentList order, so the values
                                // copied into childData line up index-for-index with parentList.
                                Map<String,List<MyCourseSubBeans.DataBean>> treeMap = new LinkedHashMap<>();
                                switch (sort_type) {
                                    // Time sort makes one group, "课程表", holding a copy of
                                    // huifang_list, so only replay lessons appear in it, in
                                    // reversed order when reverse is set.
                                    case "1":    //按顺序排列课程
                                        parentList.add("课程表");
                                        for (int i = 0; i < parentList.size(); i++) {
                                            List<MyCourseSubBeans.DataBean> list = new ArrayList<>();
                                            for (int k = 0; k < huifang_list.size(); k++) {
                                                list.add(huifang_list.get(k));
                                            }
                                            treeMap.put(parentList.get(i), list);
                                        }
                                        for (List<MyCourseSubBeans.DataBean> values : treeMap.values()) {
                                            childData.add(values);
                                        }
                                        break;
                                    case "2":   //按学科排列课程
                                // Subject sort makes one group per distinct non-empty subject
                                // name, in first-appearance order. For example, subjects [M, E, M,
                                // ""] give groups M=[0,2] and E=[1]; the lesson with an empty name
                                // is in no group.
                                for (int i = 0; i < stateDate.size(); i++) {
                                    if (!parentList.contains(stateDate.get(i).getSubject_seg_name()) && !TextUtils.isEmpty(stateDate.get(i).getSubject_seg_name())) {
                                        parentList.add(stateDate.get(i).getSubject_seg_name());
                                    }
                                }
                                for (int i = 0; i < parentList.size(); i++) {
                                    List<MyCourseSubBeans.DataBean> list = new ArrayList<>();
                                    for (int k = 0; k < stateDate.size(); k++) {
                                        if (parentList.get(i).equals(stateDate.get(k).getSubject_seg_name())) {
                                            list.add(stateDate.get(k));
                                        }
                                    }
                                    treeMap.put(parentList.get(i), list);
                                }
                                for (List<MyCourseSubBeans.DataBean> values : treeMap.values()) {
                                    childData.add(values);
                                }
                                break;
                                    case "3":     //按分层查看课程
                                        // Stage sort builds the same kind of grouping from
                                        // stage_seg_name, again skipping lessons with an empty
                                        // stage name.
                                        for (int i = 0; i < stateDate.size(); i++) {
                                            if (!parentList.contains(stateDate.get(i).getStage_seg_name()) && !TextUtils.isEmpty(stateDate.get(i).getStage_seg_name())) {
                                                parentList.add(stateDate.get(i).getStage_seg_name());
                                            }
                                        }
                                        for (int i = 0; i < parentList.size(); i++) {
                                            List<MyCourseSubBeans.DataBean> list = new ArrayList<>();
                                            for (int k = 0; k < stateDate.size(); k++) {
                                                if (parentList.get(i).equals(stateDate.get(k).getStage_seg_name())) {
                                                    list.add(stateDate.get(k));
                                                }
                                            }
                                            treeMap.put(parentList.get(i), list);
                                        }
                                        Collection<List<MyCourseSubBeans.DataBean>> values = treeMap.values();
                                        for (List<MyCourseSubBeans.DataBean> value : values) {
                                            childData.add(value);
                                        }
                                        break;
                                }
                                myCourseSortAdapter.notifyDataSetChanged();
                                // Removes the default expand arrow, so group rows draw only what
                                // the adapter supplies.
                                mycourse_sub_listview.setGroupIndicator(null);
                                // The request is not advanced by page, so the whole list arrives
                                // in one reply and load-more is switched off after a grouped
                                // result.
                                refreshLayout_story.finishLoadmoreWithNoMoreData();//将不会再次触发加载更多事件
                                adapter.notifyDataSetChanged();

                                // Every group is expanded so all lessons are visible without
                                // tapping. This must follow the notify so getGroupCount reflects
                                // the new childData.
                                for (int i = 0; i < myCourseSortAdapter.getGroupCount(); i++) {
                                    mycourse_sub_listview.expandGroup(i);
                                }

                                boolean is_play = false;
                                // Records the dataList index of every replay lesson in numlist.
                                // When at least one exists, the cache button opens
                                // BatchDownloadActivity through onClick; otherwise it only shows a
                                // "no lessons to cache" toast.
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).getZhibo_status().equals("3")) {
                                        my_course_sub_load.setOnClickListener(MyCourseSubActivity.this);
                                        numlist.add(i);
                                        is_play = true;
                                    }
                                }
                                if (is_play == true) {
                                    my_course_sub_load.setOnClickListener(MyCourseSubActivity.this);
                                } else {
                                    my_course_sub_load.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(MyCourseSubActivity.this, "无课程可缓存", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // Keeps the last index whose is_last_play is "1". For flags
                                // [0,1,0,1] it ends at 3, and if no lesson is flagged it keeps its
                                // previous value.
                                for (int i = 0; i < dataList.size(); i++) {   //到第几个播放数
                                    if (dataList.get(i).getIs_last_play().equals("1")) {
                                        lastPlayIndex = i;
                                    }
                                }
                                myCourseSortAdapter.notifyDataSetChanged();
                                // The icon follows reverse: the close image when reversed, the
                                // open image otherwise.
                                if (reverse){
                                    sort_icon_show.setImageResource(R.mipmap.ic_lessonlist_close);
                                    sort_icon.setImageResource(R.mipmap.ic_lessonlist_close);
                                }else {
                                    sort_icon_show.setImageResource(R.mipmap.ic_lessonlist_open1);
                                    sort_icon.setImageResource(R.mipmap.ic_lessonlist_open1);
                                }
                            }
                        }

                    } else if (status.equals("29")) {
                        MyCourseSubActivity.this.finish();
                        new Identity(MyCourseSubActivity.this).getIdentity();
                    } else {
                        // Any other non-zero status shows the server's message as a toast.
                        String message = jsonObject.getString("message");
                        Toast.makeText(MyCourseSubActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    // Runs for every parsed status. The empty message appears when state 1 has no
                    // flat rows or state 2 has no groups; state 3 is handled by addServiceData
                    // instead.
                    course_head.setVisibility(View.VISIBLE);
                    if (dataList.size() == 0 && state == 1) {
                        my_course_null.setVisibility(View.VISIBLE);
                        null_tv.setText("暂时没有课表");
                    }
                    if (childData.size() == 0 && state == 2) {
                        my_course_null.setVisibility(View.VISIBLE);
                        null_tv.setText("暂时没有课表");
                    }
                    // Dismisses the loading dialog under the same phone-only condition that
                    // created it.
                    if (!PhoneInfo.isTabletDevice(MyCourseSubActivity.this)) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {
                // On network error, the dialog is closed and both refresh animations are stopped
                // so the screen does not stay in a loading state.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    /**
     * 筛选item点击事件
     */
    private void setClick() {
        // Highlights the grid item whose text equals the current filter, so reopening the popup
        // shows the active choice.
        try {
            for (int i = 0; i < stringList.size(); ++i) {
                if (stringList.get(i).equals(sortTeacherName)) filterAdapter.setClick(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        filterAdapter.setItemClickListener(new FilterAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Reads the chosen name from the tapped item's TextView rather than from
                // stringList, then closes the popup.
                LinearLayout radioGroup = (LinearLayout) filter_item_recyclerview.getChildAt(position);
                TextView recycler_item_rd = radioGroup.findViewById(R.id.filter_recycler_item_rd);

                MyCourseSubActivity.popupWindow.dismiss();
                sortTeacherName = recycler_item_rd.getText().toString();
                // All three branches do the same thing: clear the flat list and the replay
                // indices, reset page, and reload the current tab with the time sort.
                if ("1".equals(zhibo_status_show)) {    //直播
                    dataList.clear();
                    numlist.clear();
                    page=0;
                    Download("1", zhibo_status_show);
                } else if ("2".equals(zhibo_status_show)) {   //直播
                    dataList.clear();
                    numlist.clear();
                    page=0;
                    Download("1", zhibo_status_show);
                } else {        //回放
                    dataList.clear();
                    numlist.clear();
                    page=0;
                    Download("1", zhibo_status_show);
                }
            }
        });

    }

    @Override
    public void initListener() {
        // Several targets here (sort_parent, notice_ll, play_head_ll, time_sort_head and others)
        // are looked up from the header in initData, so they must be non-null before this runs.
        my_course_sub_back.setOnClickListener(this);
        my_course_sub_download.setOnClickListener(this);
        sort_parent.setOnClickListener(this);
        sort_parent_show.setOnClickListener(this);
        my_course_sub_qq.setOnClickListener(this);
        my_course_sub_logis.setOnClickListener(this);
        my_course_sub_filter.setOnClickListener(this);
        course_sub_outline.setOnClickListener(this);
        my_course_sub_notice.setOnClickListener(this);
        my_course_prompt.setOnClickListener(this);
        play_show_list.setOnClickListener(this);
        play_back_show_list.setOnClickListener(this);
        course_service_show.setOnClickListener(this);
        play_head_ll.setOnClickListener(this);
        play_back_head_ll.setOnClickListener(this);
        course_service_head_ll.setOnClickListener(this);
        time_sort_head.setOnClickListener(this);
        course_sort_head.setOnClickListener(this);
        stage_sort_head.setOnClickListener(this);
        time_sort_show.setOnClickListener(this);
        course_sort_show.setOnClickListener(this);
        stage_sort_show.setOnClickListener(this);
        notice_ll.setOnClickListener(this);

        my_course_sub_download_tv.setOnClickListener(this);
//课程表item
        mycourse_sub_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {   //firstVisibleItem---滚动的时候顶部item的下标    visibleItemCount---现在屏幕可见的item个数 totalItemCount---共有多少个item
                if (firstVisibleItem >= 1) {
                    cupping_rl.setVisibility(View.VISIBLE);
                    if (play_head.getVisibility() == View.GONE) {
                        play_show_list.setVisibility(View.GONE);
                    }
                    if (play_back_head.getVisibility() == View.GONE) {
                        play_back_show_list.setVisibility(View.GONE);
                    }
                    if (course_service_head.getVisibility() == View.GONE) {
                        course_service_show.setVisibility(View.GONE);
                    }
                } else {
                    cupping_rl.setVisibility(View.GONE);
                }
                // The sort radio groups are shown only in state 2; this overrides the visibility
                // onClick and Download set.
                if (state == 1 || state == 3){
                    radio_group_show.setVisibility(View.GONE);
                    radio_group.setVisibility(View.GONE);
                }else {
                    radio_group_show.setVisibility(View.VISIBLE);
                    radio_group.setVisibility(View.VISIBLE);
                }
            }
        });
        TasksManager.getImpl().getAllDownloadTask();
        mycourse_sub_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A missing network only shows a toast; the tap is still handled below.
                if (!new NetworkUtil(APP.activity).isNetworkConnected()) {
                    ToastUtils.showToast(context, "请检查网络");
                }
                // In state 1 the flat adapter makes each group a lesson. Status "1" gives a toast,
                // "2" opens the live player and "3" opens playback. The 1000 ms throttle applies
                // only here.
                if (state == 1) {
                    if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                        return true;
                    }
                    lastClickTime = System.currentTimeMillis();
                    clickTime = TimerUtils.getTime();
                    switch (adapter.getList().get(groupPosition).getZhibo_status()) {
                        case "1":
                            //未直播
                            Toast.makeText(MyCourseSubActivity.this, "该课程还未直播", Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            //直播中
                            EnterTheDBY.getEnterTheDBY().init(context).sendPlayer(adapter.getList().get(groupPosition));
                            break;
                        case "3":
                            //已结束
                            EnterTheDBY.getEnterTheDBY().init(context).sendPlayBack(adapter.getList().get(groupPosition));
                            break;
                    }
                    return true;
                }else if (state==3){
                    jumpTopage(groupPosition);
                    return true;
                }else {
                    // In state 2 a tap toggles the group. Expanding also selects it so the list
                    // scrolls to it. Returning true suppresses the list's own toggle, so it is not
                    // applied twice.
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition);
                        parent.setSelectedGroup(groupPosition);
                    }
                }
                return true;
            }
        });

        mycourse_sub_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (!new NetworkUtil(APP.activity).isNetworkConnected()) {
                    ToastUtils.showToast(context, "请检查网络");
                }
                // In states 1 and 2, dataBean is recorded before the throttle check, so a
                // throttled tap still changes which lesson setLast and getData will later update.
                if (state == 1 || state == 2) {
                    dataBean = childData.get(groupPosition).get(childPosition);
                    if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                        return true;
                    }
                    lastClickTime = System.currentTimeMillis();
                    clickTime = TimerUtils.getTime();
                    switch (dataBean.getZhibo_status()) {
                        case "1":
                            //未直播
                            Toast.makeText(MyCourseSubActivity.this, "该课程还未直播", Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            //直播中
                            EnterTheDBY.getEnterTheDBY().init(context).sendPlayer(dataBean);
                            break;
                        case "3":
                            //已结束
                            EnterTheDBY.getEnterTheDBY().init(context).sendPlayBack(dataBean);
                            break;
                    }
                    // Returns false in every case, leaving the list's own child-click handling in
                    // place.
                    return false;
                }else {
                    return false;
                }

            }
        });
    }

    @Override
    public void initView() {
        // Looks up the activity-level views. initData dereferences several of these (such as
        // my_course_sub_load and course_sub_title), so this lookup must have run before it.
        my_course_sub_linear = findViewById(R.id.my_course_sub_linear);
        my_course_sub_download_tv = findViewById(R.id.my_course_sub_download_tv);
        course_sub_xian = findViewById(R.id.course_sub_xian);
        course_sub_valid = findViewById(R.id.course_sub_valid);
        coursesub_rela = findViewById(R.id.coursesub_rela);
        my_course_sub_filter = findViewById(R.id.my_course_sub_filter);
        course_sub_outline = findViewById(R.id.course_sub_outline);
        mycourse_sub_listview = findViewById(R.id.mycourse_sub_listview);
        my_course_sub_back = findViewById(R.id.my_course_sub_back);
        my_course_sub_download = findViewById(R.id.my_course_sub_download);
        my_course_sub_batch = findViewById(R.id.my_course_sub_batch);
        my_course_sub_join = findViewById(R.id.my_course_sub_join);
        my_course_sub_login = findViewById(R.id.my_course_sub_login);
        my_course_sub_logis = findViewById(R.id.my_course_sub_logis);
        my_course_sub_load = findViewById(R.id.my_course_sub_load);
        my_course_sub_qq = findViewById(R.id.my_course_sub_qq);
        my_course_sub_notice = findViewById(R.id.my_course_sub_notice);
        my_course_item_notice = findViewById(R.id.my_course_item_notice);
        my_course_prompt = findViewById(R.id.my_course_prompt);
        course_sub_title = findViewById(R.id.course_sub_title);
        play_show_list = findViewById(R.id.play_show);
        play_line_show = findViewById(R.id.play_line_show);
        play_back_show_list = findViewById(R.id.play_back_show);
        playback_line_show = findViewById(R.id.playback_line_show);
        course_service_show = findViewById(R.id.course_service_show);
        course_service_line_show = findViewById(R.id.course_service_line_show);
        time_sort_show = findViewById(R.id.time_sort_show);
        stage_sort_show = findViewById(R.id.stage_sort_show);
        course_sort_show = findViewById(R.id.course_sort_show);
        refreshLayout_story = findViewById(R.id.refreshLayout_story);
        radio_group_show = findViewById(R.id.radio_group_show);
        null_tv = findViewById(R.id.null_tv);
    }

    /**
     * Left empty; all loading starts from initData.
     */
    @Override
    public void loadData() {

    }

    /**
     * 是否刷新数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NoticeActivity is started with request code 1111, and a result code of 1111 re-runs
        // getNotice to refresh the unread dot. That refresh can only make the dot visible.
        if (resultCode==1111){
            getNotice();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_parent:case R.id.sort_parent_show:
                // Both sort_parent views flip the order and reload the current tab with the time
                // sort. The reversal takes effect inside Download.
                reverse=!reverse;
                Download("1", zhibo_status_show);
                break;
            case R.id.my_course_sub_back:
                finish();
                break;
            // The three download entries start the same BatchDownloadActivity with pid and group.
            // my_course_sub_load reaches this case only when Download found replay lessons.
            case R.id.my_course_sub_download:
                Intent intent = new Intent(this, BatchDownloadActivity.class);
                intent.putExtra("pid", pid);
                intent.putExtra("group", group);
                startActivity(intent);
                break;
            case R.id.my_course_sub_download_tv:
                Intent intent1 = new Intent(this, BatchDownloadActivity.class);
                intent1.putExtra("pid", pid);
                intent1.putExtra("group", group);
                startActivity(intent1);
                break;
            case R.id.my_course_sub_filter:
                // The popup is made focusable and outside-touchable with a background drawable,
                // then dropped below coursesub_rela. The grid adapter is notified only if Download
                // has created it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAsDropDown(coursesub_rela);
                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.course_sub_outline:
                Intent  intent2 = new Intent(MyCourseSubActivity.this, CourseOutlineActivity.class);
                intent2.putExtra("courseId", pid);
                startActivity(intent2);
                break;
            case R.id.my_course_sub_load:
                Intent intent3 = new Intent(this, BatchDownloadActivity.class);
                intent3.putExtra("pid", pid);
                intent3.putExtra("group", group);
                startActivity(intent3);
                break;
            case R.id.my_course_sub_logis:
                Intent intent4 = new Intent(this, LogisticsActivity.class);
                startActivity(intent4);
                break;
            case R.id.my_course_sub_qq:
                // Type "1" or a missing type opens the QQ group; any other type opens the WeChat
                // picture from the wx_img extra.
                if (!TextUtils.isEmpty(student_group_type)) {
                    if (student_group_type.equals("1")) {
                        qqGroup();
                    } else {
                        Intent intent5 = new Intent(this, WeChatPicActivity.class);
                        intent5.putExtra("wx_img", wx_img);
                        startActivity(intent5);
                    }
                } else {
                    qqGroup();
                }
                break;
            case R.id.my_course_prompt:
                my_course_prompt.setVisibility(View.GONE);
                break;
            // Live tab: clears the teacher filter, sets state 1, and rebuilds the flat adapter
            // over the same dataList before reloading with tab "2".
            case R.id.play_show:case R.id.play_head_ll:
                sort_icon_show.setVisibility(View.GONE);
                sort_icon.setVisibility(View.GONE);
                sortTeacherName = "全部";
                dataList.clear();
                state = 1;
                zhibo_status_show = "2";
                play_line_show.setVisibility(View.VISIBLE);
                play_line_head.setVisibility(View.VISIBLE);
                playback_line_show.setVisibility(View.INVISIBLE);
                playback_line_head.setVisibility(View.INVISIBLE);
                course_service_line_show.setVisibility(View.INVISIBLE);
                course_service_line_head.setVisibility(View.INVISIBLE);
                radio_group.setVisibility(View.GONE);
                adapter = new MyCourseDetatilAdapter(dataList, this, huifang_list);
                mycourse_sub_listview.setAdapter(adapter);
                Download("1", zhibo_status_show);
                break;
            // Replay tab: clears the teacher filter, sets state 2, and puts a new grouped adapter
            // over the same parentList and childData, then reloads with tab "3".
            case R.id.play_back_show:case R.id.play_back_head_ll:
                sort_icon_show.setVisibility(View.VISIBLE);
                sort_icon.setVisibility(View.VISIBLE);
                sortTeacherName = "全部";
                zhibo_status_show = "3";
                state = 2;
                play_line_show.setVisibility(View.INVISIBLE);
                play_line_head.setVisibility(View.INVISIBLE);
                playback_line_show.setVisibility(View.VISIBLE);
                playback_line_head.setVisibility(View.VISIBLE);
                course_service_line_show.setVisibility(View.INVISIBLE);
                course_service_line_head.setVisibility(View.INVISIBLE);
                radio_group.setVisibility(View.VISIBLE);
                myCourseSortAdapter = new MyCourseSortAdapter(this, parentList, childData);
                mycourse_sub_listview.setAdapter(myCourseSortAdapter);
                Download("1", zhibo_status_show);
                break;
            // Services tab: no request is made; addServiceData swaps in the adapter that
            // getCourseServices filled.
            case R.id.course_service_show:case R.id.course_service_head_ll:
                sortTeacherName = "全部";
                state = 3;
                play_line_show.setVisibility(View.INVISIBLE);
                play_line_head.setVisibility(View.INVISIBLE);
                playback_line_show.setVisibility(View.INVISIBLE);
                playback_line_head.setVisibility(View.INVISIBLE);
                course_service_line_show.setVisibility(View.VISIBLE);
                course_service_line_head.setVisibility(View.VISIBLE);
                radio_group.setVisibility(View.GONE);
                addServiceData();
                break;
            // The header and pinned radio buttons are checked together so both copies agree. The
            // sort type passed on is "1" for time, "2" for subject and "3" for stage.
            case R.id.time_sort_show:case R.id.time_sort_head:
                time_sort_show.setChecked(true);
                time_sort_head.setChecked(true);
                Download("1", zhibo_status_show);
                break;
            case R.id.course_sort_head:case R.id.course_sort_show:
                course_sort_head.setChecked(true);
                course_sort_show.setChecked(true);
                Download("2", zhibo_status_show);
                break;
            case R.id.stage_sort_show:case R.id.stage_sort_head:
                stage_sort_head.setChecked(true);
                stage_sort_show.setChecked(true);
                Download("3", zhibo_status_show);
                break;
            case R.id.notice_ll:
                Intent intent7 = new Intent(this, NoticeActivity.class);
                intent7.putExtra("course_id", pid);
                startActivityForResult(intent7,1111);
                break;
        }
    }

    /**
     * qq comes from the "qq" extra or, via jumpTopage, from a service entry. An empty value only
     * shows a toast.
     */
    private void qqGroup() {
        if (TextUtils.isEmpty(qq)) {
            ToastUtils.showfToast(MyCourseSubActivity.this, "暂无QQ群");
        } else {
            ShowPopUtils.getInstance().AddQqGroup(this, mycourse_sub_listview, "", qq);
        }
    }

    //信息
    private void noticeCount() {
        // The signature covers user_id, token and the fixed app_module "2"; exam type, level and
        // province are sent alongside.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("app_module", "2");
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "app_module"}, treeMap);
        Obtain.getNoticeCount(spUtils.getUserID(), spUtils.getUserToken(), "2", sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String msg_count = data.getString("msg_count");
                    // When msg_count is "0", the notice badge shows only if an earlier reply set
                    // isNotice, which only onRestart clears.
                    if (msg_count.equals("0")) {
                        if (show_notice != null) {
                            if (show_notice.equals("1")) {
                                my_course_sub_notice.setVisibility(View.VISIBLE);
                                notice_ll.setVisibility(View.VISIBLE);
                                if (isNotice) {
                                    my_course_item_notice.setVisibility(View.VISIBLE);
                                } else {
                                    my_course_item_notice.setVisibility(View.GONE);
                                }
                            } else {
                                my_course_sub_notice.setVisibility(View.GONE);
                                notice_ll.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Otherwise isNotice becomes true when any course in the count list has
                        // this pid. For both counts, show_notice "1" shows both notice entries,
                        // another value hides them, and null leaves them untouched.
                        NoticeCountBeans noticeCountBeans = JSON.parseObject(result, NoticeCountBeans.class);
                        List<NoticeCountBeans.DataBean.SubBean.CourseBean> course = noticeCountBeans.getData().getSub().getCourse();
                        for (int i = 0; i < course.size(); i++) {
                            if (course.get(i).getCourse_id().equals(pid)) {
                                isNotice = true;
                            }
                        }
                        if (show_notice != null) {
                            if (show_notice.equals("1")) {
                                my_course_sub_notice.setVisibility(View.VISIBLE);
                                notice_ll.setVisibility(View.VISIBLE);
                                if (isNotice) {
                                    my_course_item_notice.setVisibility(View.VISIBLE);
                                } else {
                                    my_course_item_notice.setVisibility(View.GONE);
                                }

                            } else {
                                notice_ll.setVisibility(View.GONE);
                                my_course_sub_notice.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    //消息列表
    private void getNotice() {
        // Asks for notices of type "1" for this course. The header's red dot turns on at the first
        // entry whose read_status is not "1", and the loop stops there.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("notice_type", "1");
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "notice_type"}, treeMap);
        Obtain.getNoticeList(spUtils.getUserID(), spUtils.getUserToken(), "1", sign, page + "", pid, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("0")) {
                        NoticeListBeans noticeListBeans = JSON.parseObject(result, NoticeListBeans.class);
                        for (int i = 0; i < noticeListBeans.getData().size(); i++) {
                            //有未读消息时显示红点
                            if (!"1".equals(noticeListBeans.getData().get(i).getRead_status())) {
                                notice_red.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    private void onLoad() {
    }

    //加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more repeats the refresh: it clears the lists, resets page to 0 and reloads the
        // current tab with the time sort.
        dataList.clear();
        numlist.clear();
        page=0;
        Download("1", zhibo_status_show);
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        dataList.clear();
        numlist.clear();
        page=0;
        Download("1", zhibo_status_show);
    }

    //再次进入mycourse_sub页面时重新显示数据
    @Override
    public void onRestart() {
        super.onRestart();
        // isNotice is cleared before recounting so a notice read in the meantime no longer shows
        // the badge.
        isNotice = false;
        noticeCount();  //信息
        // Moves the last-played mark to the lesson tapped before leaving, then fetches that
        // lesson's new play ratio 3000 ms later on a freshly created java.util.Timer.
        setLast();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                getData();
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 3000);
    }

    //下载
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)       //接受广播
    public void onMessageEvent(MessageEvent messageEvent) {
        // Sticky, so the latest event is also delivered when onStart registers. The flat adapter
        // is redrawn after TasksManager.getLocalCount.
        TasksManager.getImpl().getLocalCount();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events arrive only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showAdPop() {
        // The ad slot is looked up by this class's simple name; with no entry, no request is made.
        String adId = AdUtils.getInstance().getAdData().get(this.getClass().getSimpleName());
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        // The ad request carries {"ad_para_course_id": pid} as a JSON string.
        treeMap.put("ad_para_course_id", pid);
        String ad_para = JSON.toJSONString(treeMap);
        AdShowPosition.getInstance().getAdDetatil(adId, this, ad_para, new AdShowPosition.AdCallback() {
            @Override
            public void success(AdDetatilsBeans adDetatilsBeans) {
                //配置信息
                for (int i = 0; i < adDetatilsBeans.getData().getAd_list().size(); i++) {
                    TreeMap<String, AdShowCycleBean> adCycle = AdUtils.getInstance().getAdDayCycle(MyCourseSubActivity.this,adDetatilsBeans, i, adId);
                    if ("pop".equals(adDetatilsBeans.getData().getAd_list().get(i).getPage_position())) {
                        AdDetatilsBeans.DataBean.AdListBean adListBean = adDetatilsBeans.getData().getAd_list().get(i);
                        AdUtils.getInstance().showAdDayCycle(MyCourseSubActivity.this, adCycle, adId, adListBean);
                    }
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }


    @Override
    public void onDestroy() {
        // Only the superclass runs here; EventBus cleanup is handled in onStop.
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 课程服务
     */
    private void addServiceData() {
        // Swaps the services adapter onto the list. serviceTab is the same list getCourseServices
        // fills, so an empty list, or a reply not yet received, shows "暂时没有服务".
        if (my_course_null != null) {
            my_course_null.setVisibility(View.GONE);
        }
        mycourse_sub_listview.setAdapter(courseServiceAdapter);
        mycourse_sub_listview.setGroupIndicator(null);

        if (serviceTab.size() == 0) {
            my_course_null.setVisibility(View.VISIBLE);
            null_tv.setText("暂时没有服务");
        }
    }

    /**
     * 标记最近播放的课程
     */
    private void setLast() {
        // Clears the first lesson flagged "1" in the latest list reply, then flags dataBean.
        // dataBean is one of those same bean objects, so the grouped adapter redraws with the mark
        // moved.
        if (myCourseSubBeans != null) {
            for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                if (myCourseSubBeans.getData().get(i).getIs_last_play().equals("1")) {
                    myCourseSubBeans.getData().get(i).setIs_last_play("0");
                    break;
                }
            }
        }

        if (dataBean != null) {
            dataBean.setIs_last_play("1");
        }

        if (myCourseSortAdapter!=null){
            myCourseSortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展开上次播放所在的分组并滚动到该课程
     */
    private void defaultMovePosition() {
        // Scans every group and breaks only the inner loop, so the last group with a flagged child
        // wins. For flags at (0,2) and (1,4), the group becomes 1 and the child 4, which is passed
        // to scroll as 7.
        int childPosition = 0;
        int groupPosition = 0;
        for (int i = 0; i < parentList.size(); i++) {
            for (int k = 0; k < childData.get(i).size(); k++) {
                if (childData.get(i).get(k).getIs_last_play().equals("1")) {
                    groupPosition = i;
                    childPosition = k;
                    break;
                }
            }
        }
        // A flagged child at index 0 is treated the same as no flag: nothing is expanded or
        // scrolled.
        if (childPosition != 0) {
            childPosition += 3;
            mycourse_sub_listview.expandGroup(groupPosition);
            mycourse_sub_listview.scroll(groupPosition, childPosition);
        }
    }

    private void quickMovePosition(ExpandableListView parent, int groupPosition) {
        // Finds the first flagged child in this group, or 0 when none is flagged.
        int childPosition = 0;
        for (int i = 0; i < childData.get(groupPosition).size(); i++) {
            if (childData.get(groupPosition).get(i).getIs_last_play().equals("1")) {
                childPosition = i;
                break;
            }
        }
        // A collapsed group is left collapsed. An expanded group is re-expanded, and it is also
        // scrolled when the flagged child is past index 0, with the same offset of 3.
        if (!parent.isGroupExpanded(groupPosition)) {
            mycourse_sub_listview.collapseGroup(groupPosition);
        } else if (childPosition != 0) {
            childPosition += 3;
            mycourse_sub_listview.expandGroup(groupPosition);
            mycourse_sub_listview.scroll(groupPosition, childPosition);
        } else if (childPosition == 0) {
            mycourse_sub_listview.expandGroup(groupPosition);
        }
    }

    /**
     * 按 switch_flag 显示排序按钮
     */
    private void setPage() {
        // Everything starts hidden, then each bit adds its buttons. The both-bits block restores
        // stage after the subject block hid it. For example, 12 shows all three, 4 shows stage and
        // time, 8 shows subject and time, and 0 shows only time with both groups hidden.
        course_sort_head.setVisibility(View.GONE);
        course_sort_show.setVisibility(View.GONE);
        stage_sort_show.setVisibility(View.GONE);
        stage_sort_head.setVisibility(View.GONE);
        time_sort_show.setVisibility(View.GONE);
        time_sort_head.setVisibility(View.GONE);
        radio_group.setVisibility(View.GONE);
        radio_group_show.setVisibility(View.GONE);
        if ((switch_flag & INCLASS_FLAG_HAS_STAGE) == INCLASS_FLAG_HAS_STAGE) {
            stage_sort_show.setVisibility(View.VISIBLE);
            stage_sort_head.setVisibility(View.VISIBLE);
            course_sort_show.setVisibility(View.GONE);
            course_sort_head.setVisibility(View.GONE);
            time_sort_show.setVisibility(View.VISIBLE);
            time_sort_head.setVisibility(View.VISIBLE);
            radio_group.setVisibility(View.VISIBLE);
            radio_group_show.setVisibility(View.VISIBLE);
        }
        if ((switch_flag & INCLASS_FLAG_HAS_SUBJECT) == INCLASS_FLAG_HAS_SUBJECT) {
            course_sort_head.setVisibility(View.VISIBLE);
            course_sort_show.setVisibility(View.VISIBLE);
            stage_sort_show.setVisibility(View.GONE);
            stage_sort_head.setVisibility(View.GONE);
            time_sort_show.setVisibility(View.VISIBLE);
            time_sort_head.setVisibility(View.VISIBLE);
            radio_group.setVisibility(View.VISIBLE);
            radio_group_show.setVisibility(View.VISIBLE);
        }
        if ((switch_flag & INCLASS_FLAG_HAS_STAGE) == INCLASS_FLAG_HAS_STAGE) {
            if ((switch_flag & INCLASS_FLAG_HAS_SUBJECT) == INCLASS_FLAG_HAS_SUBJECT) {
                course_sort_head.setVisibility(View.VISIBLE);
                course_sort_show.setVisibility(View.VISIBLE);
                stage_sort_show.setVisibility(View.VISIBLE);
                stage_sort_head.setVisibility(View.VISIBLE);
                time_sort_show.setVisibility(View.VISIBLE);
                time_sort_head.setVisibility(View.VISIBLE);
                radio_group.setVisibility(View.VISIBLE);
                radio_group_show.setVisibility(View.VISIBLE);
            }
        }
        // The time-sort buttons end up visible for every flag value.
        time_sort_show.setVisibility(View.VISIBLE);
        time_sort_head.setVisibility(View.VISIBLE);
    }

    private void getCoursePlayData() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("course_id", pid);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, treeMap);
        // Fills three circles: the course's completed share, this user's completion and the
        // average over all users, each with the number plus "%". Anything that fails
        // GlobalTools.checkResult or has a non-zero status is ignored.
        Obtain.getCoursePlayData(spUtils.getUserToken(), spUtils.getUserID(), sign, pid, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    if (GlobalTools.checkResult(result)) {
                        CoursePlayData coursePlayData = JSON.parseObject(result, CoursePlayData.class);
                        if (coursePlayData.getStatus() == 0) {
                            report_rate_circle_teacher.setProgress(coursePlayData.getData().getCourse_end_percent());
                            report_rate_perent_teacher.setText(coursePlayData.getData().getCourse_end_percent() + "%");
                            report_rate_circle_me.setProgress(coursePlayData.getData().getMy_complete_precent());
                            report_rate_perent_me.setText(coursePlayData.getData().getMy_complete_precent() + "%");
                            report_rate_circle_all.setProgress(coursePlayData.getData().getUser_avg_complete_percent());
                            report_rate_perent_all.setText(coursePlayData.getData().getUser_avg_complete_percent() + "%");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * 获取课程服务
     */
    private void getCourseServices() {
        // New list and adapter on every call; addServiceData relies on both being non-null.
        serviceTab = new ArrayList<>();
        courseServiceAdapter = new CourseServiceAdapter(this, serviceTab);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("course_id", pid);
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, treeMap);
        Obtain.getCourseServices(spUtils.getUserToken(), spUtils.getUserID(), sign, pid, "0", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    CourseService courseService = JSON.parseObject(result, CourseService.class);
                    if (courseService.getStatus() == 0) {
                        // A non-null show_additional extra drops every service of type "4", the
                        // one jumpTopage opens as additional classes; otherwise all services are
                        // kept.
                        if (show_additional!=null){   //不显示追加班级服务
                            for (int i = 0; i < courseService.getData().getList().size(); i++) {
                                if (!"4".equals(courseService.getData().getList().get(i).getType())){
                                    serviceTab.add(courseService.getData().getList().get(i));
                                }
                            }
                        }else {
                            serviceTab.addAll(courseService.getData().getList());
                        }
                        // With no services left, the services tab is hidden in both the header and
                        // the pinned copy.
                        if (serviceTab.size()==0){  //服务数量为0隐藏tab
                            course_service_head.setVisibility(View.GONE);
                            course_service_show.setVisibility(View.GONE);
                        }

                        courseServiceAdapter.notifyDataSetChanged();

                        // When the reply has notice_info, its title scrolls in the header's notice
                        // row after the "公告：" prefix.
                        if (courseService.getData().getNotice_info() != null) {
                            notice_tv.setSelected(true);
                            notice_tv.setText("公告：" + courseService.getData().getNotice_info().getTitle());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    private void jumpTopage(int position) {
        // Dispatches by the service entry's type string. Types outside "1" to "5" fall through
        // with no action.
        switch (serviceTab.get(position).getType()) {
            case "1":   //QQ群
                // The course-level qq takes precedence; the service's Android QQ key is used only
                // when qq is empty, and it is then kept for later taps.
                if (TextUtils.isEmpty(qq)){
                    qq=serviceTab.get(position).getQq_group_info().getQq_group_key_android();
                }
                if (!TextUtils.isEmpty(student_group_type)) {
                    if (student_group_type.equals("1")) {
                        qqGroup();
                    } else {
                        Intent intent5 = new Intent(this, WeChatPicActivity.class);
                        intent5.putExtra("wx_img", serviceTab.get(position).getQq_group_info().getWx_img());
                        startActivity(intent5);
                    }
                } else {
                    qqGroup();
                }
                break;
            case "2":   //讲义
                // The handout file list is passed whole as a Serializable extra; an empty list
                // only shows a toast.
                if (serviceTab.get(position).getFile_list().size() > 0) {
                    Intent inten = new Intent(this, HandoutActivity.class);
                    inten.putExtra("handot",(Serializable) serviceTab.get(position).getFile_list());
                    startActivity(inten);
                } else {
                    ToastUtils.showToast(this, "暂无讲义");
                }
                break;
            case "3":
            //公众号
            Intent intent= new Intent(this,WeChatPicActivity.class);
                // Shows the official-account popup for this entry.
                showOfficialAccount(position);
                break;
            case "5":   //物流
                // Logistics opens with the course name, image and id taken from the launch Intent.
                Intent intent2= new Intent(this,MyLogisticsActivity.class);
                intent2.putExtra("course_name",course_name);
                intent2.putExtra("img",img);
                intent2.putExtra("course_id",pid);
                startActivity(intent2);
                break;
            case "4":   //追加班级
                // "notShow" is passed on as show_additional, so if that screen starts this
                // activity again with the same extra, getCourseServices will drop the type "4"
                // service there.
                Intent intent1 = new Intent(this, AdditionalCourseActivity.class);
                intent1.putExtra("pid", pid);
                intent1.putExtra("show_additional", "notShow");
                startActivity(intent1);
                break;
        }

    }

    private void showOfficialAccount(int position){
        // A new popup is built on each call. It is focusable and outside-touchable, so a tap
        // outside or Back dismisses it and triggers the dismiss listener.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_official, null);
        officialPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        officialPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        officialPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        officialPopupWindow.setOutsideTouchable(true);
        officialPopupWindow.setFocusable(true);
        officialPopupWindow.setTouchable(true);
        officialPopupWindow.setBackgroundDrawable(new ColorDrawable());
        officialPopupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        // Dims the window to half opacity while the popup is up; initOfficialListener restores it
        // on dismiss and on close.
        bgAlpha(0.5f);  //0.0-1.0
        officialPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        initOfficialListener(popupView,position);
    }
    private void initOfficialListener(View view,int position){
        // Binds the popup's controls to the service entry at position. The image loaded into
        // officialScan is the same view later handed to openWeChatScan by the save button.
        ImageView officialScan = view.findViewById(R.id.official_scan);
        TextView savePic = view.findViewById(R.id.save_pic);
        TextView openWeChat = view.findViewById(R.id.open_weChat);
        TextView closePop = view.findViewById(R.id.close_pop);
        Glide.with(this).load(serviceTab.get(position).getWx_official_account_info().getAccount_img())
                .into(officialScan);
        openWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the account name to SocialUtils.openWeChatCopy along with this activity.
                SocialUtils.getInstance().openWeChatCopy(serviceTab.get(position).getWx_official_account_info().getAccount_name(), MyCourseSubActivity.this);
            }
        });
        savePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialUtils.getInstance().openWeChatScan(officialScan, MyCourseSubActivity.this);
            }
        });
        // Restores full opacity however the popup closes, including outside taps, not only through
        // the close button.
        officialPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复屏幕正常透明度
                bgAlpha(1.0f);
            }
        });
        closePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //popupWindow隐藏时恢复屏幕正常透明度
                bgAlpha(1.0f);
                officialPopupWindow.dismiss();
            }
        });
    }


    private void bgAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not just a scrim. FLAG_DIM_BEHIND is
        // added on every call and never cleared, while the alpha alone toggles between 0.5 and
        // 1.0.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Re-fetches the lesson list only to update dataBean. It parses into a local variable, so the
     * field myCourseSubBeans and the displayed lists are not replaced.
     */
    private void getData() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("pid", pid);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "pid"}, treeMap);
        Obtain.getMyCourseSub(spUtils.getUserID(), spUtils.getUserToken(), pid, sign, group, spUtils.getExamType(), "0", page+"", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    MyCourseSubBeans myCourseSubBeans = JSON.parseObject(result, MyCourseSubBeans.class);
                    for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                        // Copies the play ratio from the first reply lesson with the same id as
                        // dataBean. Since dataBean is also held in childData, the notify shows the
                        // new ratio. With no dataBean, nothing changes.
                        if (dataBean != null) {
                            if (dataBean.getId().equals(myCourseSubBeans.getData().get(i).getId())) {
                                dataBean.setPlay_ratio(myCourseSubBeans.getData().get(i).getPlay_ratio());
                                break;
                            }
                        }

                    }
                    myCourseSortAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Sends a play ratio of "0" for the given lesson id and play type, signed over all five keys.
     * Both success and error are ignored.
     */
    private void update(String id, String type) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("course_id", id);
        treeMap.put("play_ratio", "0");
        treeMap.put("play_type", type);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id", "play_ratio", "play_type"}, treeMap);
        Obtain.updateUserPlayRatio(spUtils.getUserID(), spUtils.getUserToken(), id, "0", type, sign,"0","0", new NewUrlCallback() {
            @Override
            public void success(String result) {
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }
}
