/*
 * Shows the lessons of one member course for the logged-in user and lets them filter lessons by
 * teacher, open live or playback lessons, batch-download playback lessons, and open logistics,
 * group-chat, outline and notice screens. initData reads the launch extras, sets which sections
 * are visible and starts three independent signed requests: Download for the lesson list, course
 * for the expiry date and outline button, and noticeCount for the notice badge. Download's
 * callback appends to dataList, the same list the MemberCourseAdapter wraps, and installs the
 * item-click handler. Pull-to-refresh and load-more both clear that list and call Download again,
 * and EventBus events received between onStart and onStop redraw the rows.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.BatchDownloadActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseOutlineActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.NoticeActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.WeChatPicActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.FilterAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.MemberCourseAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NoticeCountBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.MessageEvent;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ShowPopUtils;
import com.lx.lanxiang_android.athtools.utils.SubmitDialog;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberCourseActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {

    private ListView mycourse_sub_listview;
    /**
     * Lesson rows shared with the adapter by reference: Download appends to it, and both refresh
     * handlers clear it before refetching.
     */
    private List<MyCourseSubBeans.DataBean> dataList;
    private RelativeLayout my_course_sub_back;
    private MemberCourseAdapter adapter;
    private TextView my_course_sub_download;
    private TextView my_course_sub_batch;
    private TextView my_course_sub_join;
    private TextView my_course_sub_login;
    private LinearLayout my_course_sub_logis;
    private LinearLayout my_course_sub_notice;
    private LinearLayout my_course_sub_qq;
    private String pid;
    private String student_group_type;
    private String TAG="MemberCourseActivity";
    private Handler handler;
    /**
     * Positions in dataList of lessons whose zhibo_status is "3"; filled while Download scans the
     * list and cleared together with dataList.
     */
    private List<Integer> numlist;
    private TextView my_course_name;
    private SPUtils spUtils;
    private String qq;
    private LinearLayout my_course_sub_load;
    private String group;
    private String wx_img;
    private String code;
    private LinearLayout my_course_sub_linear;
    private String course_title;
    private String course_name;
    private ImageView course_sub_outline;
    private TextView course_sub_valid;
    /**
     * Filter popup built in initData and shown by the filter button; it is public and static, so
     * each initData call replaces the one any other code sees.
     */
    public static PopupWindow popupWindow;
    private ImageView my_course_sub_filter;
    private RelativeLayout coursesub_rela;
    private List<String> stringList;
    private TextView course_sub_xian;
    private FilterAdapter filterAdapter;
    /**
     * Item clicks within this many milliseconds of the last accepted one are dropped; e.g.
     * accepted at 5000 ms, a click at 5600 is ignored and one at 6100 is accepted.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private RecyclerView filter_item_recyclerview;
    private RelativeLayout my_course_null;
    private ImageView my_course_item_notice;
    /**
     * Sent as the page parameter of the lesson request; onRefresh and onLoadmore set it back to 0
     * before refetching.
     */
    private int page=0;
    /**
     * Becomes true when the notice-count response lists this course's pid; noticeCount never sets
     * it back to false, so onRestart clears it before asking again.
     */
    private boolean isNotice = false;
    private String show_notice;
    private String teacher_intro;
    private String img;
    private DialogUtils dialog;
    /**
     * When "1", tapping any lesson opens the membership dialog instead of playing it.
     */
    private String is_expired;
    private SubmitDialog dialogUtils;
    /**
     * Passed only to MemberIntroduceActivity; every request for this screen uses pid to identify
     * the course.
     */
    private String course_id;


    @Override
    public int getViewId() {
        return R.layout.activity_my_course_sub;
    }

    @Override
    public void initData() {


        // The loading dialog is only created on phones; Download's callbacks dismiss it, with null
        // checks covering tablets where it never exists.
        if (!PhoneInfo.isTabletDevice(this)) {
            dialog = new DialogUtils(MemberCourseActivity.this, R.style.CustomDialog);
            dialog.show();
        }
        spUtils = new SPUtils(this);
        handler = new Handler();

        //获取数据
        Intent intent = getIntent();
        // pid identifies the course in the lesson, course and notice lookups and in the extras
        // sent to the download, outline and notice screens.
        pid = intent.getStringExtra("pid");
        course_title = intent.getStringExtra("course_title");
        group = intent.getStringExtra("group");
        qq = intent.getStringExtra("qq");
        student_group_type = intent.getStringExtra("student_group_type");
        wx_img = intent.getStringExtra("wx_img");
        course_name = intent.getStringExtra("course_name");
        img = intent.getStringExtra("img");
        code = intent.getStringExtra("code");
        teacher_intro = intent.getStringExtra("teacher_intro");
        show_notice = intent.getStringExtra("show_notice");
        String vip_course = intent.getStringExtra("vip_course");
        is_expired = intent.getStringExtra("is_expired");
        course_id = intent.getStringExtra("course_id");
        numlist = new ArrayList<>();

        // Only the presence of vip_course matters: any non-null value hides the download bar, the
        // linear section, the validity text and the filter icon, and shows course_name as the
        // title.
        if (vip_course != null) {
            my_course_sub_load.setVisibility(View.GONE);
            my_course_sub_linear.setVisibility(View.GONE);
            course_sub_valid.setVisibility(View.GONE);
            my_course_name.setText(course_name);
            my_course_sub_filter.setVisibility(View.GONE);
        }
        // A null or "0" student_group_type hides the group entry and any other value shows it;
        // onClick then picks QQ or WeChat from the same value.
        if (student_group_type != null) {

            if (student_group_type.equals("0")) {
                my_course_sub_qq.setVisibility(View.GONE);
            } else {
                my_course_sub_qq.setVisibility(View.VISIBLE);
            }
        } else {
            my_course_sub_qq.setVisibility(View.GONE);
        }
        // The logistics entry follows the same rule on code: null or "0" hides it, anything else
        // shows it.
        if (code != null) {
            if (code.equals("0")) {
                my_course_sub_logis.setVisibility(View.GONE);
            } else {
                my_course_sub_logis.setVisibility(View.VISIBLE);
            }
        } else {
            my_course_sub_logis.setVisibility(View.GONE);
        }

        dataList = new ArrayList<>();
        // The request starts before the adapter exists; its callback adds rows to this same
        // dataList instance, so the adapter built next shows them without needing a new list.
        Download();

        adapter = new MemberCourseAdapter(dataList, this);
        mycourse_sub_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // refreshLayout_story is the static field bound in initView; Download's callbacks reach it
        // through getRefreshLayoutStory to stop the spinners.
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);

        //获取课程
        course();


        //筛选弹框
        stringList = new ArrayList<>();
        stringList.add("全部");

        // teacher_intro is a JSON array of teachers; each nick name becomes a filter option after
        // "全部" (all). A null extra is read as an empty array and a malformed one throws
        // JSONException; both leave only the "全部" option.
        try {
            JSONArray jsonArray = new JSONArray(teacher_intro == null ? "[]" : teacher_intro);
            for (int i = 0; i < jsonArray.length(); i++) {
                TeacherIntroBeans jsonString = JSON.parseObject(jsonArray.get(i).toString(), TeacherIntroBeans.class);
                stringList.add(jsonString.getNick_name());

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        filterAdapter = new FilterAdapter(MemberCourseActivity.this, stringList);

        // The popup content is inflated once here and reused every time the filter button shows
        // it; options are laid out three per row in a staggered grid.
        View inflate = LayoutInflater.from(MemberCourseActivity.this).inflate(R.layout.filter_item, null);

        filter_item_recyclerview = (RecyclerView) inflate.findViewById(R.id.filter_item_recyclerview);
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
        filter_item_recyclerview.setLayoutManager(layout);
        filter_item_recyclerview.setAdapter(filterAdapter);

        // Full screen width with a height that wraps the options; onClick anchors it below
        // coursesub_rela.
        popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        filterAdapter.setItemClickListener(new FilterAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // The tapped option's view is taken by its child index in the grid, and its label
                // text is what gets used as the filter value.
                LinearLayout childAt = (LinearLayout) filter_item_recyclerview.getChildAt(postion);
                TextView item_relative = childAt.findViewById(R.id.filter_recycler_item_rd);

                // The popup is closed first so the filtered list is visible as soon as the adapter
                // redraws.
                popupWindow.dismiss();

                final String text = item_relative.getText().toString();
                // The filter text is handed to the adapter, then
                // notifyDataSetInvalidated makes the ListView rebuild from the filtered data.
                adapter.getRefresh(text);
                adapter.notifyDataSetInvalidated();


            }
        });


        //获取消息数量以及是否需要显示查看通知
        noticeCount();


    }


    @Override
    public void initListener() {
        // my_course_sub_load gets no listener here; Download sets one once lessons arrive,
        // depending on whether any playback lesson exists.
        my_course_sub_back.setOnClickListener(this);
        my_course_sub_download.setOnClickListener(this);
        my_course_sub_qq.setOnClickListener(this);
        my_course_sub_logis.setOnClickListener(this);
        my_course_sub_filter.setOnClickListener(this);
        course_sub_outline.setOnClickListener(this);
        my_course_sub_notice.setOnClickListener(this);

    }

    @Override
    public void initView() {
        my_course_sub_linear = (LinearLayout) findViewById(R.id.my_course_sub_linear);
        course_sub_valid = (TextView) findViewById(R.id.course_sub_valid);
        coursesub_rela = (RelativeLayout) findViewById(R.id.coursesub_rela);

        my_course_sub_filter = (ImageView) findViewById(R.id.my_course_sub_filter);
        course_sub_outline = (ImageView) findViewById(R.id.course_sub_outline);
        mycourse_sub_listview = (ListView) findViewById(R.id.mycourse_sub_listview);

        my_course_sub_back = (RelativeLayout) findViewById(R.id.my_course_sub_back);
        my_course_sub_download = (TextView) findViewById(R.id.my_course_sub_download);
        my_course_sub_batch = (TextView) findViewById(R.id.my_course_sub_batch);
        my_course_sub_join = (TextView) findViewById(R.id.my_course_sub_join);
        my_course_sub_login = (TextView) findViewById(R.id.my_course_sub_login);
        my_course_sub_logis = (LinearLayout) findViewById(R.id.my_course_sub_logis);
        my_course_sub_load = (LinearLayout) findViewById(R.id.my_course_sub_load);
        my_course_sub_qq = (LinearLayout) findViewById(R.id.my_course_sub_qq);
        my_course_null = (RelativeLayout) findViewById(R.id.my_course_null);
        my_course_sub_notice = (LinearLayout) findViewById(R.id.my_course_sub_notice);
        my_course_item_notice = (ImageView) findViewById(R.id.my_course_item_notice);
        my_course_name = (TextView) findViewById(R.id.my_course_name);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void loadData() {

    }

    /**
     * Reports a play ratio of "0" for course pid with the given play type; both callbacks are
     * empty, so the outcome is not observed.
     */
    private void update(final String pid, final String zhibo_type) {

        //播放和更新点位
        TreeMap<String, String> userPlayRatioMap = new TreeMap<>();
        userPlayRatioMap.put("user_id", spUtils.getUserID());
        userPlayRatioMap.put("token", spUtils.getUserToken());
        userPlayRatioMap.put("course_id", pid);
        userPlayRatioMap.put("play_ratio", "0");
        userPlayRatioMap.put("play_type", zhibo_type);
        // The keys named here choose which map entries go into the sign, so they must match the
        // keys put into the TreeMap above.
        String[] updateParams = {"user_id", "token", "course_id", "play_ratio", "play_type"}; //获取sign需要的参数
        String updateSign = PhoneInfo.getSign(updateParams, userPlayRatioMap);

        Obtain.updateUserPlayRatio(spUtils.getUserID(), spUtils.getUserToken(), pid, "0", zhibo_type, updateSign, "0", "0", new NewUrlCallback() {


            @Override
            public void success(String msg) {

            }

            @Override
            public void error(int status, String msg) {
            }


        });
    }

    /*
     *点击事件
     * */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids with no case here do nothing.
        switch (v.getId()) {
            case R.id.my_course_sub_back:
                finish();
                break;

            case R.id.my_course_sub_logis:
                Intent intent1 = new Intent(this, LogisticsActivity.class);
                startActivity(intent1);
                break;
            case R.id.my_course_sub_qq:
                // A null or empty group type, or "1", opens the QQ group popup; any other value
                // opens the WeChat picture screen with wx_img.
                if (!TextUtils.isEmpty(student_group_type)) {

                    if (student_group_type.equals("1")) {
                        qqGroup();

                    } else {

                        Intent intent = new Intent(this, WeChatPicActivity.class);
                        intent.putExtra("wx_img", wx_img);
                        startActivity(intent);
                    }

                } else {
                    qqGroup();
                }
                break;
            // The download case has no break, so it runs the batch-download case below: both open
            // BatchDownloadActivity with pid and group.
            case R.id.my_course_sub_download:

            case R.id.my_course_sub_load:
                Intent intent2 = new Intent(MemberCourseActivity.this, BatchDownloadActivity.class);
                intent2.putExtra("pid", pid);
                intent2.putExtra("group", group);
                startActivity(intent2);
                break;
            case R.id.my_course_sub_filter:
                // These settings are applied before each show; with a background drawable set and
                // outside touches allowed, a tap outside the popup closes it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAsDropDown(coursesub_rela);
                // Refreshes the option grid each time the popup opens.
                filterAdapter.notifyDataSetChanged();


                break;
            case R.id.course_sub_outline:

                Intent outline = new Intent(this, CourseOutlineActivity.class);
                outline.putExtra("courseId", pid);
                startActivity(outline);

                break;
            case R.id.my_course_sub_notice:

                // The notice screen is opened for this course's pid.
                Intent intent = new Intent(this, NoticeActivity.class);
                intent.putExtra("course_id", pid);
                startActivity(intent);
                break;

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Static accessor over the static refresh layout, so it returns whatever layout the latest
     * initView bound.
     */
    public static SmartRefreshLayout getRefreshLayoutStory() {

        return refreshLayout_story;

    }

    private static SmartRefreshLayout refreshLayout_story;

    private void onLoad() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more does the same as refresh: empty the list and the playback indices, redraw so
        // the list clears at once, reset page to 0 and fetch again.
        dataList.clear();
        numlist.clear();
        adapter.notifyDataSetChanged();
        page=0;
        Download();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Clears first because Download only ever appends; skipping this would duplicate every
        // lesson on each refresh.
        dataList.clear();
        numlist.clear();
        adapter.notifyDataSetChanged();
        page=0;
        Download();



    }

    /**
     * Index the list scrolls to after a load: the last lesson flagged is_last_play "1". It is
     * never reset, so a load with no flagged lesson keeps the previous value.
     */
    public int l=0;

    private void Download() {
        TreeMap<String, String> members = new TreeMap<>();
        // The sign covers only user_id, token and pid; group, exam type, "0" and page are sent
        // unsigned alongside.
        members.put("user_id", spUtils.getUserID());
        members.put("token", spUtils.getUserToken());
        members.put("pid", pid);

        String[] memberParams = {"user_id", "token", "pid"}; //获取sign需要的参数
        String MemberSign = PhoneInfo.getSign(memberParams, members);


        Obtain.getMyCourseSub(spUtils.getUserID(), spUtils.getUserToken(), pid, MemberSign, group, spUtils.getExamType(),"0",String.valueOf(page), new NewUrlCallback() {


            @Override
            public void success(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String status = jsonObject.getString("status");
                    // Status "0" is success, "29" closes this screen and runs the Identity check,
                    // and any other status shows the server's message as a toast.
                    if (status.equals("0")) {
                        // Spinners are stopped before the data is examined, so they stop even when
                        // the success response carries no lessons.
                        getRefreshLayoutStory().finishLoadmore();
                        getRefreshLayoutStory().finishRefresh();
                        final MyCourseSubBeans myCourseSubBeans = JSON.parseObject(msg, MyCourseSubBeans.class);
                        // An empty data array adds nothing and installs no item-click handler; the
                        // empty-view check below then shows my_course_null.
                        if (myCourseSubBeans.getStatus()==0&&myCourseSubBeans.getData().size()!=0){
                            dataList.addAll(myCourseSubBeans.getData());
                            // Any non-empty response marks the layout as having no more data to
                            // load.
                            getRefreshLayoutStory().finishLoadmoreWithNoMoreData();

                            // Scans the whole accumulated list for playback lessons (status "3"),
                            // recording each index in numlist; if one exists the download bar
                            // opens the batch screen through onClick, otherwise it only shows a
                            // toast.
                            boolean is_la=false;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getZhibo_status().equals("3")) {
                                    //如果直播间状态为回放
                                    my_course_sub_load.setOnClickListener(MemberCourseActivity.this);
                                    is_la = true;
                                    numlist.add(i);

                                }
                            }
                            if (is_la ==true){
                                my_course_sub_load.setOnClickListener(MemberCourseActivity.this);
                            }else {
                                my_course_sub_load.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Toast.makeText(MemberCourseActivity.this, "无课程可缓存", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            // Ends on the last match: with is_last_play "1" at positions 2 and 5,
                            // l becomes 5 and the list scrolls to row 5.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getIs_last_play().equals("1")){
                                    l=i;

                                }
                            }
                            mycourse_sub_listview.setSelection(l);

                            TasksManager.getImpl().getAllDownloadTask();
                            mycourse_sub_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                                    // An expired course routes every tap to the membership dialog,
                                    // before the fast-click check.
                                    if ("1".equals(is_expired)) {
                                        dialog();
                                    } else {
                                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                                            return;
                                        }
                                        lastClickTime = System.currentTimeMillis();
                                        // k keeps the TimerUtils time of the latest accepted
                                        // click; this is the only place it is set.
                                        k=TimerUtils.getTime();
                                        // Status and row come from the adapter's list, not
                                        // dataList, so the position matches the row shown when a
                                        // teacher filter is active.
                                        String zhiboStatus = adapter.getList().get(position).getZhibo_status();
                                        List<MyCourseSubBeans.DataBean> list = adapter.getList();


                                        // "1" only shows a not-yet-live toast, "2" enters the live
                                        // room, "3" opens playback; any other status does nothing.
                                        switch (zhiboStatus) {
                                            case "1":
                                                Toast.makeText(MemberCourseActivity.this, "该课程还未直播", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "2":
                                                EnterTheDBY.getEnterTheDBY().init(MemberCourseActivity.this).sendPlayer(list.get(position));

                                                break;
                                            case "3":
                                                EnterTheDBY.getEnterTheDBY().init(MemberCourseActivity.this).sendPlayBack(list.get(position));
                                                break;
                                        }
                                    }

                                }
                            });
                        }
                    } else if (status.equals("29")) {
                        // The screen is closed before the Identity check runs for status "29".
                        finish();
                        new Identity(MemberCourseActivity.this).getIdentity();
                    } else {
                        String message = jsonObject.getString("message");
                        Toast.makeText(
                                MemberCourseActivity.this, message,

                                Toast.LENGTH_SHORT).show();

                    }
                    // Runs after every status, so a failed or empty response also leaves the empty
                    // view showing when no lessons are held.
                    if (dataList.size() != 0) {
                        my_course_null.setVisibility(View.GONE);
                    } else {
                        my_course_null.setVisibility(View.VISIBLE);
                    }
                    // Tablets never create the dialog, so only phones need it dismissed.
                    if (!PhoneInfo.isTabletDevice(MemberCourseActivity.this)) {
                        if (dialog != null && dialog.isShowing()) {

                            dialog.dismiss();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int status, String msg) {
                // On a failed request the spinners and loading dialog are stopped and the error
                // message is shown; the list keeps whatever it already held.
                getRefreshLayoutStory().finishLoadmore();
                getRefreshLayoutStory().finishRefresh();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(MemberCourseActivity.this, msg, Toast.LENGTH_SHORT).show();
               }


        });
    }

    private void dialog() {

        // Builds the membership prompt from a layout handed to CarryOutDialog.onShow; only the
        // more-info button gets a listener here, opening MemberIntroduceActivity with course_id.
        View view = LayoutInflater.from(MemberCourseActivity.this).inflate(R.layout.vip_dialog_item, null);
        TextView tui_confirm = (TextView) view.findViewById(R.id.tui_confirm);
        TextView tui_remove = (TextView) view.findViewById(R.id.tui_remove);
        Button member_more_bt = (Button) view.findViewById(R.id.member_more_bt);
        TextView dialog_item_title = (TextView) view.findViewById(R.id.dialog_item_title);

        CarryOutDialog.onShow(view, this);
        // The title names course_title twice, e.g. a title "Gold" is inserted in both places
        // around the fixed text.
        dialog_item_title.setText("该课时为" + course_title + "专享\n开通" + course_title);

        member_more_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MemberCourseActivity.this, MemberIntroduceActivity.class);
                intent.putExtra("course_id", course_id);
                startActivity(intent);

            }
        });
    }

    //更新状态
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {


        int localCount = TasksManager.getImpl().getLocalCount();

        // The null check covers an event delivered before initData has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits events to the visible period;
        // the handler is sticky, so the latest event posted while stopped is delivered on
        // register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /*
     * QQ群
     * */
    private void qqGroup() {

        // An empty qq shows a toast; any other value opens the group popup anchored to the list.
        if (qq.equals("")) {
            ToastUtils.showfToast(this, "暂无QQ群");
        } else {
            ShowPopUtils.getInstance().AddQqGroup(this, mycourse_sub_listview, "",qq);
        }
    }


    /*
     * 获取课程
     * */
    private void course() {

        // The course request is signed over course_id alone; the user id is sent unsigned.
        TreeMap<String, String> course = new TreeMap<>();
        course.put("course_id", pid);
        String[] courseParams = {"course_id"}; //获取sign需要的参数
        String courseSign = PhoneInfo.getSign(courseParams, course);
        Obtain.getCourse(pid, spUtils.getUserID(), courseSign, new NewUrlCallback() {


            @Override
            public void success(String msg) {

                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {

                        CourseBeans courseBeans = JSON.parseObject(msg, CourseBeans.class);
                        String valid_off_time = courseBeans.getData().getValid_off_time();
                        // The epoch date hides the expiry line; any other date is written into it.
                        if (valid_off_time.equals("1970-01-01")){
                            course_sub_valid.setVisibility(View.GONE);
                        }else {
                            course_sub_valid.setText("本课程将于："+valid_off_time+"到期");

                        }



                        final String is_col_course = courseBeans.getData().getIs_col_course();

                        // Any is_col_course other than "0" shows the outline button, which opens
                        // CourseOutlineActivity for pid.
                        if (!is_col_course.equals("0")){
                            course_sub_outline.setVisibility(View.VISIBLE);

                        }else {
                            course_sub_outline.setVisibility(View.GONE);

                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int status, String msg) {
            }


        });
    }



    private void noticeCount() {

        // Signs user_id, token and app_module "2"; exam type, exam level and province are sent
        // unsigned.
        TreeMap<String, String> noticeMap = new TreeMap<>();
        noticeMap.put("user_id", spUtils.getUserID());
        noticeMap.put("token", spUtils.getUserToken());
        noticeMap.put("app_module", "2");
        String[] nParams = {"user_id", "token", "app_module"}; //获取sign需要的参数
        String notifySign = PhoneInfo.getSign(nParams, noticeMap);

        Obtain.getNoticeCount(spUtils.getUserID(), spUtils.getUserToken(), "2", notifySign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {

            @Override
            public void success(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // A non-zero msg_count means the response lists courses with notices, and
                    // isNotice turns true if any entry's course_id equals pid.
                    String msg_count = jsonObject.getJSONObject("data").getString("msg_count");
                    if (!msg_count.equals("0")) {

                        NoticeCountBeans jsonString = JSON.parseObject(msg, NoticeCountBeans.class);
                        final List<NoticeCountBeans.DataBean.SubBean.CourseBean> course = jsonString.getData().getSub().getCourse();
                        for (int i = 0; i < course.size(); i++) {
                            if (course.get(i).getCourse_id().equals(pid)) {
                                isNotice = true;

                            }
                        }

                        // When show_notice is "1" the notice entry is shown, with its dot
                        // following isNotice; any other non-null value hides the entry, and null
                        // leaves the layout's own visibility.
                        if (show_notice != null) {
                            if (show_notice.equals("1")) {
                                my_course_sub_notice.setVisibility(View.VISIBLE);
                                if (isNotice) {
                                    my_course_item_notice.setVisibility(View.VISIBLE);

                                } else {
                                    my_course_item_notice.setVisibility(View.GONE);

                                }
                            } else {

                                my_course_sub_notice.setVisibility(View.GONE);

                            }

                        }

                    } else {

                        // With a zero count isNotice is not updated, so it keeps its current
                        // value, which is false after onRestart.
                        if (show_notice != null) {
                            if (show_notice.equals("1")) {

                                my_course_sub_notice.setVisibility(View.VISIBLE);
                                if (isNotice) {
                                    my_course_item_notice.setVisibility(View.VISIBLE);

                                } else {
                                    my_course_item_notice.setVisibility(View.GONE);

                                }
                            } else {

                                my_course_sub_notice.setVisibility(View.GONE);

                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int status, String msg) {

            }


        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Cleared before re-querying because noticeCount can only set the flag, so a course whose
        // notices were read would otherwise keep its dot.
        isNotice = false;
        noticeCount();
    }
    /**
     * Time of the latest accepted lesson click, set from TimerUtils.getTime in Download's item
     * handler.
     */
    public String k;



}
