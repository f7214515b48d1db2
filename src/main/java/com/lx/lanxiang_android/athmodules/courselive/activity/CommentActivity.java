/*
 * Shows the comments and rating for one teacher on one course, and lets the user open the screen
 * for writing a comment. initView binds the views and registers with EventBus. initData reads the
 * header values from the launching Intent, draws the score and stars, builds an adapter over a
 * shared list and makes the first request through comment(). Each successful response appends one
 * page to that list. Pull-to-refresh and a posted Course event clear the list and reset page to 0,
 * while load-more raises page by one. The comment button is disabled once the list holds an entry
 * whose user id matches the stored user id.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.HomeListView;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CommentAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CommentBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.Course;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, load-more and refresh listener. The click listeners are attached in
 * initListener and the refresh listeners in initData.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {

    private HomeListView comment_listview;
    //老师的id
    private String id;
    /**
     * name, score and count are kept as the raw Intent strings; score is also parsed as a double
     * for the stars, so it must hold number text.
     */
    private String name;
    private String score;
    private String count;
    private TextView comment_course_name;
    private TextView comment_score;
    private TextView comment_count;
    private Button comment_comment;
    /**
     * Holds the comments of every page loaded so far and is shared with the adapter, so each
     * change to it is followed by notifyDataSetChanged.
     */
    private List<CommentBeans.DataBean> list;
    private String TAG = "CommentActivity";
    private CommentAdapter adapter;
    /**
     * Sent with the teacher id on every request, and passed on as the "id" extra when the writing
     * screen is opened.
     */
    private String course_id;
    private ImageView comment_img;
    private String headimg;
    private RelativeLayout comment_back;
    private TextView comment_begin_time;
    private TextView comment_end_time;
    private String begin_time;
    private String end_time;
    private ImageView one_stars;
    private ImageView two_stars;
    private ImageView three_stars;
    private ImageView four_stars;
    private ImageView five_stars;
    /**
     * Empty-state view, toggled after each successful response by whether list has any entries.
     */
    private RelativeLayout comment_null;
    private SPUtils spUtils;
    //请求参数
    private int page = 0;
    //刷新布局
    private SmartRefreshLayout refreshLayout_story;


    @Override
    public void loadData() {

    }



    /**
     * Requests one page of comments and merges it into list. Loading, refreshing and the Course
     * event all reach the server only through here, and each result or error ends both refresh
     * indicators.
     */
    private void comment() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("teacher_id", id);
        treeMap.put("course_id", course_id);
        // Only teacher_id and course_id are covered by the signature; page and the user id are
        // sent unsigned alongside it.
        String[] stringArray = new String[]{"teacher_id", "course_id"};
        String sign = PhoneInfo.getSign(stringArray, treeMap);
        String userID = spUtils.getUserID();
        Obtain.getTeaCourseComment(id, course_id, sign, String.valueOf(page),userID, new NewUrlCallback() {
            @Override
            public void success(String s) {

                JSONObject object = null;
                // Read again inside the callback so the own-comment check below compares against
                // the current stored id.
                String userID = spUtils.getUserID();
                try {
                    object = new JSONObject(s);
                    String status = object.getString("status");
                    String data = object.getString("data");
                    // A non-"0" status, or a data value whose text is four characters or fewer
                    // such as "[]", counts as no new results: list is left as it is and only the
                    // indicators stop.
                    if (!status.equals("0") || data.length() <= 4) {

                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                    } else {
                        // Parses the whole body a second time with fastjson into typed beans; the
                        // org.json object above is used only for the quick checks.
                        CommentBeans bean = JSON.parseObject(s, CommentBeans.class);
                        // An empty page adds nothing, so a load-more past the last page just stops
                        // the spinner and keeps the earlier entries.
                        if (bean.getStatus() == 0 && bean.getData().size() != 0) {
                            list.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        } else {
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }

                        // throws if "data" is not an array
                        object.getJSONArray("data");


                        // Scans the whole accumulated list, not just this page, so the user's own
                        // comment on an earlier page still disables the button. Nothing in this
                        // class enables the button again.
                        for (int j = 0; j < list.size(); j++) {
                            String user_id = list.get(j).getUser_id();
                            if (user_id.equals(userID)) {
                                comment_comment.setText("已评论");
                                comment_comment.setBackgroundColor(getResources().getColor(R.color.bg_half_55));
                                comment_comment.setEnabled(false);
                            }
                        }
                    }
                    // Runs for both branches above, so a first page with no data shows the empty
                    // view and a non-empty list hides it.
                    if (list.size() == 0) {
                        comment_null.setVisibility(View.VISIBLE);
                    } else {
                        comment_null.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                // On a network or server error the list and page are left unchanged; only the
                // indicators are stopped.
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });


    }

    @Override
    public int getViewId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initData() {

        // Must be created before comment() runs, because both the request and its callback read
        // the user id from it.
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        score = intent.getStringExtra("score");
        count = intent.getStringExtra("count");
        course_id = intent.getStringExtra("course_id");
        headimg = intent.getStringExtra("headimg");
        begin_time = intent.getStringExtra("begin_time");
        end_time = intent.getStringExtra("end_time");

        // A type of "1" hides the comment button; any other value or a missing extra shows it.
        String type = intent.getStringExtra("type");


        if ("1".equals(type)) {
            comment_comment.setVisibility(View.GONE);
        } else {
            comment_comment.setVisibility(View.VISIBLE);
        }
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        id = intent.getStringExtra("id");
        comment_course_name.setText(name);
        // A zero score in either text form, or a count of "0", shows the no-rating text in both
        // views instead of the numbers.
        if (score.equals("0.00") || score.equals("0.0") || count.equals("0")) {
            comment_score.setText("无评分");
            comment_count.setText("无评分");
        } else {
            comment_score.setText(score + "分");
            comment_count.setText(count + "个评分");
        }

        Glide.with(this).load(headimg).into(comment_img);
        // begin_time is shown as given with a trailing dash, and end_time is formatted through
        // TimerUtils.getHour, so the two views read as a range.
        comment_begin_time.setText(begin_time + "-");
        comment_end_time.setText(TimerUtils.getHour(end_time));
        // list and adapter are created before the first comment() call and before any Course event
        // can reach getSubject.
        list = new ArrayList<>();
        adapter = new CommentAdapter(list, this);
        comment_listview.setAdapter(adapter);

        // The score is truncated toward zero, and case n puts h_icon_star_2 on the first (n+1)/2
        // stars and h_icon_star_1 on the rest. For example, "7.8" becomes 7, which gives four
        // h_icon_star_2 stars and one h_icon_star_1. A value outside 0 to 10 matches no case and
        // leaves the stars as the layout defines them.
        int score_chage = (int) Double.parseDouble(score);
        switch (score_chage) {
            case 0:
                one_stars.setImageResource(R.mipmap.h_icon_star_1);
                two_stars.setImageResource(R.mipmap.h_icon_star_1);
                three_stars.setImageResource(R.mipmap.h_icon_star_1);
                four_stars.setImageResource(R.mipmap.h_icon_star_1);
                five_stars.setImageResource(R.mipmap.h_icon_star_1);
                break;
            case 1:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_1);
                three_stars.setImageResource(R.mipmap.h_icon_star_1);
                four_stars.setImageResource(R.mipmap.h_icon_star_1);
                five_stars.setImageResource(R.mipmap.h_icon_star_1);
                break;
            case 2:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_1);
                three_stars.setImageResource(R.mipmap.h_icon_star_1);
                four_stars.setImageResource(R.mipmap.h_icon_star_1);
                five_stars.setImageResource(R.mipmap.h_icon_star_1);
                break;
            case 3:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_2);
                three_stars.setImageResource(R.mipmap.h_icon_star_1);
                four_stars.setImageResource(R.mipmap.h_icon_star_1);
                five_stars.setImageResource(R.mipmap.h_icon_star_1);
                break;
            case 4:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_2);
                three_stars.setImageResource(R.mipmap.h_icon_star_1);
                four_stars.setImageResource(R.mipmap.h_icon_star_1);
                five_stars.setImageResource(R.mipmap.h_icon_star_1);
                break;
            case 5:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_2);
                three_stars.setImageResource(R.mipmap.h_icon_star_2);
                four_stars.setImageResource(R.mipmap.h_icon_star_1);
                five_stars.setImageResource(R.mipmap.h_icon_star_1);
                break;
            case 6:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_2);
                three_stars.setImageResource(R.mipmap.h_icon_star_2);
                four_stars.setImageResource(R.mipmap.h_icon_star_1);
                five_stars.setImageResource(R.mipmap.h_icon_star_1);
                break;
            case 7:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_2);
                three_stars.setImageResource(R.mipmap.h_icon_star_2);
                four_stars.setImageResource(R.mipmap.h_icon_star_2);
                five_stars.setImageResource(R.mipmap.h_icon_star_1);
                break;
            case 8:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_2);
                three_stars.setImageResource(R.mipmap.h_icon_star_2);
                four_stars.setImageResource(R.mipmap.h_icon_star_2);
                five_stars.setImageResource(R.mipmap.h_icon_star_1);
                break;
            case 9:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_2);
                three_stars.setImageResource(R.mipmap.h_icon_star_2);
                four_stars.setImageResource(R.mipmap.h_icon_star_2);
                five_stars.setImageResource(R.mipmap.h_icon_star_2);
                break;
            case 10:
                one_stars.setImageResource(R.mipmap.h_icon_star_2);
                two_stars.setImageResource(R.mipmap.h_icon_star_2);
                three_stars.setImageResource(R.mipmap.h_icon_star_2);
                four_stars.setImageResource(R.mipmap.h_icon_star_2);
                five_stars.setImageResource(R.mipmap.h_icon_star_2);
                break;

        }


        // First request, with page still 0.
        comment();

    }

    @Override
    public void initListener() {
        comment_comment.setOnClickListener(this);
        comment_back.setOnClickListener(this);
    }

    @Override
    public void initView() {

        comment_listview = (HomeListView) findViewById(R.id.comment_listview);
        comment_course_name = (TextView) findViewById(R.id.comment_course_name);
        comment_score = (TextView) findViewById(R.id.comment_score);
        comment_count = (TextView) findViewById(R.id.comment_count);
        comment_comment = (Button) findViewById(R.id.comment_comment);
        comment_img = (ImageView) findViewById(R.id.comment_img);
        comment_begin_time = (TextView) findViewById(R.id.comment_begin_time);
        comment_end_time = (TextView) findViewById(R.id.comment_end_time);
        comment_back =(RelativeLayout) findViewById(R.id.comment_back);
        one_stars = (ImageView) findViewById(R.id.one_stars);
        two_stars = (ImageView) findViewById(R.id.two_stars);
        three_stars = (ImageView) findViewById(R.id.three_stars);
        four_stars = (ImageView) findViewById(R.id.four_stars);
        five_stars = (ImageView) findViewById(R.id.five_stars);
        comment_null = (RelativeLayout) findViewById(R.id.comment_null);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_comment:
                // The course id goes out under the "id" key, while this screen reads the teacher
                // id from "id"; the receiver gets the teacher id under "teacher_id".
                Intent intent = new Intent(CommentActivity.this, CourseCommentActivity.class);
                intent.putExtra("id", course_id);
                intent.putExtra("name", name);
                intent.putExtra("teacher_id", id);
                startActivity(intent);
                break;
            case R.id.comment_back:
                // Only closes this screen; nothing is sent back to the caller.
                finish();
                break;
        }
    }

    /**
     * A comment was added: the list reloads from its first page. The sticky event is taken here,
     * so a comments screen opened later does not get it on registration, before its list exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getSubject(Course course) {
        EventBus.getDefault().removeStickyEvent(course);
        list.clear();
        adapter.notifyDataSetChanged();
        // Resetting page with the list keeps later load-more requests counting from the first
        // page.
        page = 0;
        comment();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching an activity whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is raised before the request, and it is not lowered again if that page comes back
        // empty or fails.
        page++;
        comment();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the shown entries at once, then reloads page 0. The own-comment check then runs
        // again on the fresh list.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        comment();
    }
}
