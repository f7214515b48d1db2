/*
 * Runs a course detail page and the purchase, free-claim, group-buy, share and registration flows
 * that start from it. initData reads the course id from the intent and starts getMyCourseInfo and
 * courseDetails. The courseDetails response fills the header, builds the tab pager and sets the
 * buy button's state; for group-buy courses it also starts getGroupsSealing and getMyGroup. The
 * registration dialog is driven by protocol_dict, a JSON array read through sub, name and status.
 * A sticky ProtocolEvent opens that dialog, and a successful submit moves on to PayMentActivity.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.HomeListView;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.EthnicAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.LiveFragmentPagerAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.PostAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.SealingAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.SectionAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.SubjectAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseInfoBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseProBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.EthnicBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyGroupBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyGroupBuyBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.Protocbeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.ProtocolEvent;
import com.lx.lanxiang_android.athmodules.courselive.beans.SealingBeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.ClassScheduleFragment;
import com.lx.lanxiang_android.athmodules.courselive.fragment.CourseOutFragment;
import com.lx.lanxiang_android.athmodules.courselive.fragment.EvaluationFragment;
import com.lx.lanxiang_android.athmodules.courselive.fragment.IntroductionFragment;
import com.lx.lanxiang_android.athmodules.mine.activity.PayMentActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetalisActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout course_details_service;
    private TextView course_details_valid;
    private TextView course_details_li;
    private Button course_details_alone;
    private Button course_details_diately;
    private HomeListView course_details_listview;
    private XTabLayout tabLayout;    //详情页签
    private ViewPager details_viewpager;
    private TextView course_details_name;   //名称
    private TextView course_details_price;  //价格
    private TextView course_details_sales;  //已售人数
    private TextView course_details_onsaletime; //开课时间
    private TextView course_details_offsaletime;    //结课时间
    private Button course_details_buy;
    private TextView coor_class;    //课时
    private NestedScrollView course_details_nest;
    private TextView course_details_money;
    private RelativeLayout course_details_back;
    private RelativeLayout course_details_share;
    private TextView course_details_limited;//限售数
    private TextView course_details_selling;//开售时间
    private TextView course_details_sale;//已有人数
    private TextView course_details_sellings;//倒计时
    private TextView course_details_sel;    //距开售/停售
    private TextView course_details_limiteds;   //限售数量
    private String id;//课程id
    /**
     * Rebuilt on every onClick, so each share tap shows a fresh popup bound to the course data
     * loaded at that moment.
     */
    public PopupWindow popupWindow;//分享微信对话框
    /**
     * Stays null until courseDetails gets a status "0" response; onClick checks this and then
     * allows only the back button.
     */
    private CourseBeans courseDetailBeans;
    /**
     * mFragmentTab and titlelist are built in step by courseDetails, so page i of the pager always
     * shows the fragment and title at the same index.
     */
    private List<Fragment> mFragmentTab;
    private List<String> titlelist;
    private LiveFragmentPagerAdapter adapter;
    private SPUtils spUtils;
    /**
     * Each holds its interview-form code ("1" to "4") while its checkbox is ticked and the literal
     * "null" once unticked; before any change it is Java null, which string concatenation also
     * prints as "null", and the submit handler strips both.
     */
    private String trial_id,lecture_id,micro_id,reply_id;//模拟考试、见面课、微辅导、实战操练id
    /**
     * Only the value "1" changes anything: it is handed to the custom tab view of the 课程目录 tab.
     */
    private String try_study;
    //报名信息---------------------------
    private AlertDialog alertDialog;
    private TextView details_dialog_line1,details_dialog_line2,details_dialog_line3,details_dialog_line4,details_dialog_line5,details_dialog_line6,details_dialog_line7,details_dialog_line8,details_dialog_line9,details_dialog_line10,details_dialog_line11;
    private LinearLayout details_dialog_linear1,details_dialog_linear2,details_dialog_linear3,details_dialog_linear4,details_dialog_linear5,details_dialog_linear6,details_dialog_linear7,details_dialog_linear8,details_dialog_linear9,details_dialog_linear10,details_dialog_linear11;
    private TextView details_name_required,details_phone_required,details_card_required,details_ticket_required,details_gender_required,details_ethnic_required,details_written_required,details_post_required,details_subject_required,details_section_required,details_form_required;
    private TextView details_protoc_name,details_protoc_phone,details_protoc_card,details_protoc_ticket,details_protoc_gender,details_protoc_ethnic,details_protoc_written,details_protoc_post,details_protoc_subject,details_protoc_section,details_protoc_form;
    private  ImageView details_dialog_shut;//报名信息关闭
    private EditText details_dialog_name,details_dialog_phone,details_dialog_card,details_dialog_ticket,details_dialog_written;//姓名、手机、身份证、准考证、笔试成绩
    /**
     * An empty string means nothing chosen. isExamination treats an empty gender as missing, and
     * the post, subject and section pickers clear their id to "" when protocol_dict marks that
     * field hidden.
     */
    private String gender="",ethnic_id="",post_id ="",subject_id ="" , section_id ="", form_id ="" ; //性别，民族,岗位,学科,学段,面试方式
    private RadioButton details_dialog_male,details_dialog_female;   //男、女
    private CheckBox checkbox_lecture,checkbox_trial,checkbox_micro,checkbox_reply;
    private Button details_dialog_submit;//报名确认按钮
    private TextView details_dialog_ethnic,details_dialog_post,details_dialog_subject,details_dialog_section;  //民族、岗位、考试科目、考试学段
    private DialogUtils dialogUtils;
    /**
     * When this is "1", pressing back also starts HomeActivity.
     */
    private String type = "";
    /**
     * A JSON array whose entries, by index, describe the registration fields: 0 name, 1 phone, 2
     * ID card, 3 ticket, 4 written score, 5 post, 6 subject, 7 section, 8 interview form, 9 ethnic
     * group, 10 gender. An entry's status "0" hides the field, "1" makes it optional and "2" makes
     * it required.
     */
    private String protocol_dict;
    private RelativeLayout details_dialog_show,details_post_show,details_subject_show,details_section_show;//民族，岗位,考试科目,考试学段
    private NestedScrollView details_dialog_scrollview; //报名最外层
    private ListView details_dialog_listview,details_post_listview,details_subject_listview,details_section_listview; //民族，岗位,考试科目,考试学段
    private String TAG = "CourseDetalisActivity";

    @Override
    public int getViewId() {
        return R.layout.activity_course_detalis;
    }

    /**
     * Creates the fragments and adapters and starts the first network requests. It assumes
     * initView has already assigned every view field, because it attaches adapters to the dialog's
     * list views straight away.
     */
    @Override
    public void initData() {
        // The loading dialog opened here stays up until the courseDetails response, whether
        // success or failure, dismisses it.
        dialogUtils = new DialogUtils(this, R.style.CustomDialog);
        dialogUtils.show();
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // The id is also stored in a global field on APP, where other screens can read it.
        APP.Courseid = id;
        String group = intent.getStringExtra("group");
        certificate = new IntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        certificate.setParams(bundle);
        // The schedule fragment gets its arguments later, in courseDetails, because it needs the
        // pid and group values that only the detail response carries.
        recruitment =  new ClassScheduleFragment();
        try{
            try_study = intent.getStringExtra("try_study");
        }catch(Exception e){
            e.printStackTrace();
        }
        cause =  new EvaluationFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("id",id);
        cause.setParams(bundle1);

        // This fragment takes the id under the key "courseId", unlike the others, which use "id".
        courseOutFragment = new CourseOutFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("courseId",id);
        courseOutFragment.setParams(bundle2);


        type = intent.getStringExtra("type");
        /** -----报名信息----*/
        ethnicList = new ArrayList<>();
        // Each picker adapter holds its own list objects. The click handlers clear and refill
        // those same lists and then call notifyDataSetChanged, so the lists must never be swapped
        // for new instances.
        ethnicAdapter = new EthnicAdapter(ethnicList,this);
        details_dialog_listview.setAdapter(ethnicAdapter);
        postList = new ArrayList<>();
        postIdList = new ArrayList<>();
        postAdapter = new PostAdapter(this,postList,postIdList);
        details_post_listview.setAdapter(postAdapter);
        subjectList = new ArrayList<>();
        subIdList = new ArrayList<>();
        subjectAdapter = new SubjectAdapter(this,subjectList,subIdList);
        details_subject_listview.setAdapter(subjectAdapter);
        sectionList = new ArrayList<>();
        secIdList = new ArrayList<>();
        sectionAdapter = new SectionAdapter(this,sectionList,secIdList);
        details_section_listview.setAdapter(sectionAdapter);
        // Both requests run without waiting for each other. The purchased branch of onClick reads
        // the static courseInfoBeans set by getMyCourseInfo, and most other paths read
        // courseDetailBeans set by courseDetails.
        getMyCourseInfo();
        courseDetails();
        //加载拼团数据------------
        groupsBeanList = new ArrayList<>();
        // The group-buy lists start empty. getGroupsSealing appends to them, and onRestart clears
        // them before fetching again.
        mList = new ArrayList<>();
        sealingAdapter = new SealingAdapter(this,groupsBeanList,mList);
        course_details_listview.setAdapter(sealingAdapter);
    }

    /**
     * Looks up all views. It inflates two layouts: course_dialog for the free-claim result dialog,
     * and course_details_dialog for the registration form wrapped in alertDialog.
     */
    @Override
    public void initView() {
        course_details_service = (RelativeLayout) findViewById(R.id.course_details_service);
        course_details_valid = (TextView) findViewById(R.id.course_details_valid);
        course_details_li = (TextView) findViewById(R.id.course_details_li);
        course_details_alone = (Button) findViewById(R.id.course_details_alone);
        course_details_diately = (Button) findViewById(R.id.course_details_diately);
        course_details_listview = (HomeListView) findViewById(R.id.course_details_listview);
        tabLayout = (XTabLayout) findViewById(R.id.course_details_Tablayout);
        details_viewpager = (ViewPager) findViewById(R.id.course_details_viewpager);
        course_details_name = (TextView) findViewById(R.id.course_details_name);
        course_details_price = (TextView) findViewById(R.id.course_details_price);
        course_details_sales = (TextView) findViewById(R.id.course_details_sales);
        course_details_onsaletime = (TextView) findViewById(R.id.course_details_onsaletime);
        course_details_offsaletime = (TextView) findViewById(R.id.course_details_offsaletime);
        course_details_buy = (Button) findViewById(R.id.course_details_buy);
        coor_class = (TextView) findViewById(R.id.coor_class);
        course_details_nest = (NestedScrollView) findViewById(R.id.course_details_nest);
        course_details_money = (TextView) findViewById(R.id.course_details_money);
        course_details_back = (RelativeLayout) findViewById(R.id.course_details_back);
        course_details_share = (RelativeLayout) findViewById(R.id.course_details_share);
        course_details_limited = (TextView) findViewById(R.id.course_details_limited);
        course_details_selling = (TextView) findViewById(R.id.course_details_selling);
        // This assigns the contentView field. pay later replaces it with a fresh inflation before
        // it shows CarryOutDialog.
        contentView = LayoutInflater.from(this).inflate(R.layout.course_dialog,null);
        confirmButton = (TextView) contentView.findViewById(R.id.tui_confirm);
        removeButton = (TextView) contentView.findViewById(R.id.tui_remove);
        //倒计时最新
        course_details_sale = (TextView) findViewById(R.id.course_details_sale);
        course_details_sellings = (TextView) findViewById(R.id.course_details_sellings);
        course_details_sel = (TextView) findViewById(R.id.course_details_sel);//距停售时间
        course_details_limiteds = (TextView) findViewById(R.id.course_details_limiteds);
        // Because getSubject is a sticky subscriber, registering here delivers any ProtocolEvent
        // posted earlier at once, on the main thread.
        EventBus.getDefault().register(this);
        /*-----报名信息-----*/
        View contentView = LayoutInflater.from(this).inflate(R.layout.course_details_dialog,null);
        // The local contentView declared just above hides the field of the same name, so all
        // registration views below come from course_details_dialog while the field keeps pointing
        // at course_dialog.
        details_dialog_shut = contentView.findViewById(R.id.details_dialog_shut);//关闭
        details_dialog_name = contentView.findViewById(R.id.details_dialog_name);//姓名
        details_dialog_phone =contentView.findViewById(R.id.details_dialog_phone); //手机
        details_dialog_card = contentView.findViewById(R.id.details_dialog_card); //身份证号
        details_dialog_ticket = contentView.findViewById(R.id.details_dialog_ticket); //准考证号
        details_dialog_submit = contentView.findViewById(R.id.details_dialog_submit);//立即报名
        details_dialog_male = contentView.findViewById(R.id.details_dialog_male);//男
        details_dialog_female = contentView.findViewById(R.id.details_dialog_female);//女
        details_dialog_ethnic = contentView.findViewById(R.id.details_dialog_ethnic);//民族
        details_dialog_written = contentView.findViewById(R.id.details_dialog_written);//笔试成绩

        details_protoc_name = contentView.findViewById(R.id.details_protoc_name);//姓名
        details_protoc_phone =contentView.findViewById(R.id.details_protoc_phone); //手机
        details_protoc_card = contentView.findViewById(R.id.details_protoc_card); //身份证号
        details_protoc_ticket = contentView.findViewById(R.id.details_protoc_ticket); //准考证号

        details_protoc_written = contentView.findViewById(R.id.details_protoc_written);//笔试成绩

        details_protoc_post = contentView.findViewById(R.id.details_protoc_post);//岗位名称
        details_protoc_subject = contentView.findViewById(R.id.details_protoc_subject);//考试科目
        details_protoc_section = contentView.findViewById(R.id.details_protoc_section);//考试学段
        details_protoc_form = contentView.findViewById(R.id.details_protoc_form);//面试形式

        details_protoc_gender = contentView.findViewById(R.id.details_protoc_gender);//性别
        details_protoc_ethnic = contentView.findViewById(R.id.details_protoc_ethnic);//民族

        details_dialog_post = contentView.findViewById(R.id.details_dialog_post);//岗位
        details_dialog_subject = contentView.findViewById(R.id.details_dialog_subject);//考试科目
        details_dialog_section = contentView.findViewById(R.id.details_dialog_section);//考试学段

        details_dialog_show = contentView.findViewById(R.id.details_dialog_show);//民族和岗位点击最外层
        details_post_show = contentView.findViewById(R.id.details_post_show);
        details_subject_show = contentView.findViewById(R.id.details_subject_show);
        details_section_show = contentView.findViewById(R.id.details_section_show);

        details_dialog_scrollview = (NestedScrollView) contentView.findViewById(R.id.details_dialog_scrollview);//最外层
        details_dialog_listview = contentView.findViewById(R.id.details_dialog_listview);//民族listview
        details_post_listview = contentView.findViewById(R.id.details_post_listview);//岗位listview
        details_subject_listview = contentView.findViewById(R.id.details_subject_listview);//科目listview
        details_section_listview = contentView.findViewById(R.id.details_section_listview);//学段listview

        details_dialog_linear1 = contentView.findViewById(R.id.details_dialog_linear1);
        details_dialog_linear2 = contentView.findViewById(R.id.details_dialog_linear2);
        details_dialog_linear3 = contentView.findViewById(R.id.details_dialog_linear3);
        details_dialog_linear4 = contentView.findViewById(R.id.details_dialog_linear4);
        details_dialog_linear5 = contentView.findViewById(R.id.details_dialog_linear5);
        details_dialog_linear6 = contentView.findViewById(R.id.details_dialog_linear6);
        details_dialog_linear7 = contentView.findViewById(R.id.details_dialog_linear7);
        details_dialog_linear8 = contentView.findViewById(R.id.details_dialog_linear8);
        details_dialog_linear9 = contentView.findViewById(R.id.details_dialog_linear9);
        details_dialog_linear10 = contentView.findViewById(R.id.details_dialog_linear10);
        details_dialog_linear11 = contentView.findViewById(R.id.details_dialog_linear11);

        details_dialog_line1 = contentView.findViewById(R.id.details_dialog_line1);
        details_dialog_line2 = contentView.findViewById(R.id.details_dialog_line2);
        details_dialog_line3 = contentView.findViewById(R.id.details_dialog_line3);
        details_dialog_line4 = contentView.findViewById(R.id.details_dialog_line4);
        details_dialog_line5 = contentView.findViewById(R.id.details_dialog_line5);
        details_dialog_line6 = contentView.findViewById(R.id.details_dialog_lin6);
        details_dialog_line7 = contentView.findViewById(R.id.details_dialog_line7);
        details_dialog_line8 = contentView.findViewById(R.id.details_dialog_line8);
        details_dialog_line9 = contentView.findViewById(R.id.details_dialog_line9);
        details_dialog_line10 = contentView.findViewById(R.id.details_dialog_line10);
        details_dialog_line11 = contentView.findViewById(R.id.details_dialog_line11);

        details_name_required = contentView.findViewById(R.id.details_name_required);
        details_phone_required = contentView.findViewById(R.id.details_phone_required);
        details_card_required = contentView.findViewById(R.id.details_card_required);
        details_ticket_required = contentView.findViewById(R.id.details_ticket_required);
        details_written_required = contentView.findViewById(R.id.details_written_required);

        details_post_required = contentView.findViewById(R.id.details_post_required);
        details_subject_required = contentView.findViewById(R.id.details_subject_required);
        details_section_required = contentView.findViewById(R.id.details_section_required);

        details_form_required = contentView.findViewById(R.id.details_form_required);
        details_ethnic_required = contentView.findViewById(R.id.details_ethnic_required);
        details_gender_required = contentView.findViewById(R.id.details_gender_required);

        checkbox_lecture = contentView.findViewById(R.id.checkbox_lecture);
        checkbox_trial = contentView.findViewById(R.id.checkbox_trial);
        checkbox_micro = contentView.findViewById(R.id.checkbox_micro);
        checkbox_reply = contentView.findViewById(R.id.checkbox_reply);
        // The name, phone, ID card and ticket inputs get their placeholder text here through
        // PhoneInfo.setHint.
        PhoneInfo.setHint("请填写姓名", details_dialog_name);
        PhoneInfo.setHint("请输入手机号码", details_dialog_phone);
        PhoneInfo.setHint("请输入身份证号", details_dialog_card);
        PhoneInfo.setHint("请输入准考证号", details_dialog_ticket);
        /*-----报名信息-----*/
        alertDialog = new AlertDialog.Builder(this).setView(contentView).create();

    }

    /**
     * Wires the top-level buttons and every control of the registration dialog. The picker
     * handlers and the submit handler all read protocol_dict, so they act on whatever
     * courseDetails last stored there.
     */
    @Override
    public void initListener() {
        // The buy button gets this listener here, and courseDetails or the sale countdown may
        // later disable it or attach it again.
        course_details_buy.setOnClickListener(this);
        course_details_back.setOnClickListener(this);
        course_details_share.setOnClickListener(this);
        course_details_diately.setOnClickListener(this);
        //关闭
        details_dialog_shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // 性別
        details_dialog_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the side that becomes checked writes gender ("1" for male, "2" for female).
                // Unchecking the other button of the pair does not clear it, so the value follows
                // the last selection.
                if (b){
                    gender = "1";
                }
            }
        });
        details_dialog_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    gender = "2";
                }
            }
        });
        //checkbox面试方式
        checkbox_lecture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The unticked value is the string "null", not an empty string. The submit handler
                // strips that token when it builds form_id.
                if (b){
                    lecture_id = "1";
                }else{
                    lecture_id = "null";
                }
            }
        });
        checkbox_trial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    trial_id = "2";
                }else{
                    trial_id = "null";
                }
            }
        });
        checkbox_micro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    micro_id = "3";
                }else{
                    micro_id = "null";
                }
            }
        });
        checkbox_reply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    reply_id = "4";
                }else{
                    reply_id = "null";
                }
            }
        });


        // While a finger is down or moving on the list, the outer NestedScrollView is told not to
        // intercept, so the list scrolls itself; on ACTION_UP interception is allowed again.
        // Returning false lets the ListView still handle the touch.
        details_dialog_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    details_dialog_scrollview.requestDisallowInterceptTouchEvent(false);
                }else {
                    details_dialog_scrollview.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        details_subject_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    details_dialog_scrollview.requestDisallowInterceptTouchEvent(false);
                }else {
                    details_dialog_scrollview.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        details_section_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    details_dialog_scrollview.requestDisallowInterceptTouchEvent(false);
                }else {
                    details_dialog_scrollview.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });


        //民族
        details_dialog_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the ethnic picker. Each time it opens, ethnic.json is read from assets
                // again and the list is cleared first, so repeated opens never duplicate rows.
                if (details_dialog_listview.getVisibility()==View.VISIBLE){
                    details_dialog_listview.setVisibility(View.GONE);

                }else if(details_dialog_listview.getVisibility()==View.GONE){
                    details_dialog_listview.setVisibility(View.VISIBLE);
                    ethnicList.clear();
                    String ethnicJson = getJson("ethnic.json", CourseDetalisActivity.this);
                    EthnicBeans ethnicBeans = JSON.parseObject(ethnicJson,EthnicBeans.class);


                    ethnicList.addAll(ethnicBeans.getNationality());
                    ethnicAdapter.notifyDataSetChanged();
                }
            }
        });
        // Opens or closes the post picker, filled from protocol_dict entry 5. It also refreshes
        // postMap, which getSubject uses to turn a saved post id back into its display name.
        details_post_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (details_post_listview.getVisibility()==View.VISIBLE){
                    details_post_listview.setVisibility(View.GONE);
                }else if(details_post_listview.getVisibility()==View.GONE){
                    details_post_listview.setVisibility(View.VISIBLE);
                    postList.clear();
                    postIdList.clear();
                    List<CourseProBeans.SubBean> subIds = sub(protocol_dict,5);
                    for (int i = 0; i <subIds.size() ; i++) {
                        postList.add(subIds.get(i).getName());
                        postIdList.add(subIds.get(i).getId());
                        postMap.put(subIds.get(i).getId(),subIds.get(i).getName());
                    }
                    postAdapter.notifyDataSetChanged();
                }
            }
        });
        // Same toggle for the subject picker, with options taken from protocol_dict entry 6.
        details_subject_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (details_subject_listview.getVisibility()==View.VISIBLE){
                    details_subject_listview.setVisibility(View.GONE);
                }else if(details_subject_listview.getVisibility()==View.GONE){
                    details_subject_listview.setVisibility(View.VISIBLE);
                    subjectList.clear();
                    subIdList.clear();
                    List<CourseProBeans.SubBean> subIds = sub(protocol_dict,6);
                    for (int i = 0; i < subIds.size(); i++) {
                        subjectList.add(subIds.get(i).getName());
                        subIdList.add(subIds.get(i).getId());
                    }
                    subjectAdapter.notifyDataSetChanged();
                }
            }
        });
        //学段
        details_section_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the section picker, with options taken from protocol_dict entry
                // 7.
                if (details_section_listview.getVisibility()==View.VISIBLE){
                    details_section_listview.setVisibility(View.GONE);
                }else if(details_section_listview.getVisibility()==View.GONE){
                    details_section_listview.setVisibility(View.VISIBLE);
                    sectionList.clear();
                    secIdList.clear();
                    List<CourseProBeans.SubBean> subIds = sub(protocol_dict,7);
                    for (int i = 0; i < subIds.size(); i++) {
                        sectionList.add(subIds.get(i).getName());
                        secIdList.add(subIds.get(i).getId());
                    }
                    sectionAdapter.notifyDataSetChanged();
                }
            }
        });

        //选中项
        details_dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index i points into ethnicList, which the adapter shows in the same
                // order. The chosen id goes into ethnic_id for submission, and the label turns
                // black to mark a real choice.
                String ethnic = ethnicList.get(i).getName();
                String id = ethnicList.get(i).getId();
                ethnic_id = id;
                details_dialog_ethnic.setText(ethnic);
                details_dialog_ethnic.setTextColor(Color.BLACK);
                details_dialog_listview.setVisibility(View.GONE);
            }
        });
        //岗位
        details_post_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String post = postList.get(i);
                String id = postIdList.get(i);
                // When protocol_dict marks the post field hidden (status "0"), the chosen id is
                // dropped and an empty post_id is sent. The label still shows the picked name.
                if (status(protocol_dict,5).equals("0")){
                    post_id = "";
                }else{
                    post_id = id;
                }
                details_dialog_post.setText(post);
                details_dialog_post.setTextColor(Color.BLACK);
                details_post_listview.setVisibility(View.GONE);

            }
        });
        //科目
        details_subject_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String subject = subjectList.get(i);
                String id = subIdList.get(i);
                // The same rule as for post: a hidden subject field sends an empty id.
                if (status(protocol_dict,6).equals("0")){
                    subject_id = "";
                }else{
                    subject_id = id;
                }
                details_dialog_subject.setText(subject);
                details_dialog_subject.setTextColor(Color.BLACK);
                details_subject_listview.setVisibility(View.GONE);
            }
        });
        //学段
        details_section_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String section = sectionList.get(i);
                String id = secIdList.get(i);
                // The same rule for section: a hidden field sends an empty id.
                if (status(protocol_dict,7).equals("0")){
                    section_id = "";
                }else{
                    section_id = id;
                }
                details_dialog_section.setText(section);
                details_dialog_section.setTextColor(Color.BLACK);
                details_section_listview.setVisibility(View.GONE);
            }
        });
        //确认
        details_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit handler. It reads every input, builds form_id from the four checkbox
                // codes, validates against protocol_dict, and only then posts the form. On a
                // status "0" reply it goes to payment; otherwise it shows the server's message.
                String name = details_dialog_name.getText().toString().trim();//姓名
                String phone = details_dialog_phone.getText().toString().trim();//电话
                String card = details_dialog_card.getText().toString().trim();//身份证号
                String ticket = details_dialog_ticket.getText().toString().trim();//准考证
                String sheng = details_dialog_ethnic.getText().toString().trim();//民族
                String post  = details_dialog_post.getText().toString().trim();//岗位
                String subject  = details_dialog_subject.getText().toString().trim();//考试科目
                String section  = details_dialog_section.getText().toString().trim();//考试学段
                String Written = details_dialog_written.getText().toString().trim();//笔试成绩
                String lecture = lecture_id+","+trial_id+","+micro_id+","+reply_id;
                // The chain removes every "null" token and its comma. For example "1,null,3,null"
                // becomes "1,3,null" and then "1,3", and "null,2,null,4" becomes "2,4". With all
                // four unticked, "null,null,null,null" becomes "null" and then "", which
                // isExamination treats as no form chosen.
                form_id = lecture.replace("null,","").replace(",null","");
                form_id = form_id.replace("null","");
                boolean examination = isExamination(name, phone, card, ticket, gender, sheng,Written, post, subject, section, form_id);
                boolean b = PhoneInfo.checkPhoneNumber(phone);
                if (examination==true){
                    // The TreeMap keeps its keys in sorted order, and the same key names are
                    // listed again for PhoneInfo.getSign.
                    TreeMap<String,String> map = new TreeMap<>();
                    map.put("user_id",spUtils.getUserID());
                    map.put("token",spUtils.getUserToken());
                    map.put("course_id",id);
                    String sign = PhoneInfo.getSign(new String[]{"user_id","token","course_id"}, map);

                    Obtain.agreeProtocolV2(spUtils.getUserID(),spUtils.getUserToken(),id,sign,name,phone,card,ticket,gender,
                            ethnic_id,Written,subject_id,section_id,form_id,post_id, new NewUrlCallback() {
                        @Override
                        public void error(int id, String error) {
                        }

                        @Override
                        public void success(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                String data = jsonObject.getString("data");
                                // The dialog closes only on success, so a rejected submission
                                // keeps the user's input for correction.
                                if (status.equals("0")){
                                    jumpPayMent(courseDetailBeans);
                                    alertDialog.dismiss();
                                }else{
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(CourseDetalisActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        course_details_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to start the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "10000000000"));
                startActivity(intent);
            }
        });
    }

    /**
     * Starts PayMentActivity with the price, timing and delivery fields of the loaded course. The
     * course id is sent under both course_id and coun_id, and attrCourse is always "0" from here.
     */
    public void jumpPayMent(CourseBeans courseDetailBeans) {
        Intent intent = new Intent(this, PayMentActivity.class);
        intent.putExtra("delivery_type",courseDetailBeans.getData().getDelivery_type());
        intent.putExtra("course_name",courseDetailBeans.getData().getCourse_name());
        intent.putExtra("price",courseDetailBeans.getData().getPrice());
        intent.putExtra("starttime",courseDetailBeans.getData().getBegin_time());
        intent.putExtra("endtime",courseDetailBeans.getData().getEnd_time());
        intent.putExtra("course_id",courseDetailBeans.getData().getId());
        intent.putExtra("coun_id",courseDetailBeans.getData().getId());
        intent.putExtra("attrCourse", "0");
        intent.putExtra("open_invite",courseDetailBeans.getData().getOpen_invite_code());
        startActivity(intent);
    }

    //获取拼团参数
    private void getGroupsSealing() {
        // Loads the course's open groups and its group config. On status "0" it appends them to
        // the lists shared with sealingAdapter and refreshes the list view. Because it only
        // appends, any caller that fetches again must clear the lists first, as onRestart does.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("course_id",id);
        String sign = PhoneInfo.getSign(new String[]{"course_id"}, params);
        Obtain.getGroupsSealing(id, sign,spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void error(int id, String error) {

            }

            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if(status.equals("0")){
                        SealingBeans beans = JSON.parseObject(response, SealingBeans.class);
                        groupsBeanList.addAll(beans.getData().getGroups());
                        mList.add(beans.getData().getConfig());
                        sealingAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles back, the two buy buttons and share. The share popup is inflated on every click,
     * whichever view was tapped, and the popup's own button listeners are attached after the
     * switch, before the user can tap them.
     */
    @Override
    public void onClick(View view) {
        //分享弹框
        LinearLayout weixinghaoyou, pengyouquan ;//微信,朋友圈
        RelativeLayout relativeLayout1;
        View layout = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
        relativeLayout1 = (RelativeLayout) layout.findViewById(R.id.popu_share);
        weixinghaoyou = (LinearLayout) layout.findViewById(R.id.weixinghaoyou);
        pengyouquan = (LinearLayout) layout.findViewById(R.id.pengyouquan);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        String shre_tle;
        String share_desc;
        // Until the detail response has arrived only back works; every other tap does nothing, so
        // no branch below can meet a null courseDetailBeans.
        if (courseDetailBeans == null) {
            if (view.getId() == R.id.course_details_back) {
                finish();
            }
            return;
        }
        switch (view.getId()) {
            case R.id.course_details_back:
                finish();
                break;
            case R.id.course_details_buy:
                //立即购买
                APP.isPay=true;
                // The direct-purchase paths set APP.isPay to true, while the group-buy paths in
                // getMyGroup set it to false.
                APP.isJs = false;
                // A buyer goes straight to MyCourseSubActivity. The extras also read the static
                // courseInfoBeans, so this branch depends on getMyCourseInfo having succeeded.
                boolean is_bought = courseDetailBeans.getData().getBought_info().isIs_bought();
                if (is_bought){
                    Intent intent = new Intent(this, MyCourseSubActivity.class);
                    intent.putExtra("pid",courseDetailBeans.getData().getCourse_id());
                    intent.putExtra("group",courseDetailBeans.getData().getGroup_status());
                    intent.putExtra("qq",courseDetailBeans.getData().getQq_group_key_android());

                    intent.putExtra("student_group_type",courseDetailBeans.getData().getStudent_group_type());
                    intent.putExtra("wx_img",courseDetailBeans.getData().getWx_img());
                    intent.putExtra("course_name",courseDetailBeans.getData().getCourse_name());
                    intent.putExtra("img",courseDetailBeans.getData().getPic_url());
                    intent.putExtra("code",courseInfoBeans.getData().getDelivery_code());

                    intent.putExtra("teacher_intro", courseInfoBeans.getData().getTeacher_intro());
                    intent.putExtra("show_notice", courseInfoBeans.getData().getShow_notice());
                    startActivity(intent);
                }else{
                    // A course claims for free through pay() only when both price and
                    // delivery_type are "0". A zero price with delivery_type "1", for example,
                    // still goes through the payment page.
                    if (courseDetailBeans.getData().getPrice().equals("0")&&courseDetailBeans.getData().getDelivery_type().equals("0")){
                        pay();
                    }else{
                        //判断是否要报名
                        if (courseDetailBeans.getData().getIs_protocol().equals("0")){
                            // is_protocol "0" means no registration is needed. Any other value
                            // opens ProtocolActivity, and the registration dialog here opens only
                            // when a ProtocolEvent arrives.
                            jumpPayMent(courseDetailBeans);
                        }
                        else{
                            Intent intent = new Intent(this, ProtocolActivity.class);
                            intent.putExtra("course_id",courseDetailBeans.getData().getId());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.course_details_diately:
                APP.isPay=true;
                APP.isJs = false;
                // Same decision as the buy button: open the purchased course, claim it for free,
                // pay, or register first.
                boolean is_bought1 = courseDetailBeans.getData().getBought_info().isIs_bought();
                if (is_bought1){
                    Intent intent = new Intent(this,MyCourseSubActivity.class);
                    intent.putExtra("pid",courseDetailBeans.getData().getCourse_id());
                    intent.putExtra("group",courseDetailBeans.getData().getGroup_status());
                    intent.putExtra("qq",courseDetailBeans.getData().getQq_group_key_android());
                    intent.putExtra("student_group_type",courseDetailBeans.getData().getStudent_group_type());
                    intent.putExtra("wx_img",courseDetailBeans.getData().getWx_img());
                    intent.putExtra("course_name",courseDetailBeans.getData().getCourse_name());
                    intent.putExtra("img",courseDetailBeans.getData().getPic_url());
                    intent.putExtra("code",courseInfoBeans.getData().getDelivery_code());
                    intent.putExtra("teacher_intro", courseInfoBeans.getData().getTeacher_intro());
                    intent.putExtra("show_notice", courseInfoBeans.getData().getShow_notice());
                    startActivity(intent);
                }else{
                    if (courseDetailBeans.getData().getPrice().equals("0")&&courseDetailBeans.getData().getDelivery_type().equals("0")){
                        pay();
                    }else{
                        //判断是否要报名
                        if (courseDetailBeans.getData().getIs_protocol().equals("0")){
                            jumpPayMent(courseDetailBeans);

                        }
                        else{
                            Intent intent = new Intent(this, ProtocolActivity.class);
                            intent.putExtra("course_id",courseDetailBeans.getData().getId());
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.course_details_share:
                //分享
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                // Lets the popup take focus and close on an outside touch. An empty ColorDrawable
                // is set as its background.
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());

                //设置popwindow出现和消失动画
                popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
                //显示popwindow
                popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;

        }

        // A share config of four characters or fewer falls back to the built-in title and
        // description. For example, "{}" has length 2, so the defaults are used. A longer string
        // that fails to parse gives an empty title and description.
        if (courseDetailBeans.getData().getShare_conf_json().length()>4){
            try {
                JSONObject jsonObject = new JSONObject(courseDetailBeans.getData().getShare_conf_json());
                shre_tle = jsonObject.getString("share_title");
                share_desc = jsonObject.getString("share_desc");
            }catch(JSONException e){
                e.printStackTrace();
                shre_tle = "";
                share_desc = "";
            }
        }else{
            shre_tle = "明天就要考试了，你慌不慌？戳这里";
            share_desc = "听说你要考教育，我帮你安排了课程~";
        }

        // The anonymous listeners below can only capture effectively final locals, so the title
        // and description are copied into final variables.
        String finalShre_tle = shre_tle;
        String finalShare_desc = share_desc;
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(APP.group_share.equals("1")){
                    // APP.group_share picks how the first share button shares: "1" sends a
                    // mini-program style card, "2" a web link with jump2app=1, and "3" the same
                    // link without it. Any other value shares nothing but still closes the popup.
                    WXShare.shareXIAO(courseDetailBeans.getData().getCourse_name(), courseDetailBeans.getData().getPic_url(), "https://m.edu-app.example/course/group/jump2app?course_id="+id,courseDetailBeans.getData().getId(),courseDetailBeans.getData().getGroup_buy_mode());
                }else if(APP.group_share.equals("2")){
                    //带jump2app=1
                    WXShare.shareToWX(CourseDetalisActivity.this, finalShre_tle, "https://static.edu-app.example/static/app/ic-m.jpg", "https://m.edu-app.example/course/" + id + "?jump2app=1", finalShare_desc, 0);
                }else if(APP.group_share.equals("3")){
                    //无jump2app=1
                    WXShare.shareToWX(CourseDetalisActivity.this, finalShre_tle, "https://static.edu-app.example/static/app/ic-m.jpg", "https://m.edu-app.example/course/" + id , finalShare_desc, 0);
                }
                popupWindow.dismiss();

            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second share button has only two cases: "2" adds jump2app=1 to the link, and
                // every other value leaves it out. Its final argument is 1, where the first button
                // passes 0.
                if(APP.group_share.equals("2")){
                    //带jump2app=1
                    WXShare.shareToWX(CourseDetalisActivity.this, finalShre_tle, "https://static.edu-app.example/static/app/ic-m.jpg", "https://m.edu-app.example/course/" + id + "?jump2app=1", finalShare_desc, 1);
                }else{
                    //无jump2app=1
                    WXShare.shareToWX(CourseDetalisActivity.this, finalShre_tle, "https://static.edu-app.example/static/app/ic-m.jpg", "https://m.edu-app.example/course/" + id , finalShare_desc, 1);
                }
                popupWindow.dismiss();
            }
        });
    }







    public View contentView;
    public TextView confirmButton, removeButton;
    private CourseOutFragment courseOutFragment;  //课程大纲
    private EvaluationFragment cause;    //教师介绍
    private ClassScheduleFragment recruitment; //课程目录
    private IntroductionFragment certificate;     //课程概述
    /**
     * Returns null for a null drawable. Any other drawable must be a BitmapDrawable, or the cast
     * throws ClassCastException.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else {
            return ((BitmapDrawable) drawable).getBitmap();
        }
    }
    /**
     * super.onBackPressed runs first, so when type is "1" the home screen starts as this page
     * closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if("1".equals(type)){
            Intent intent = new Intent(this,HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Loads the course detail and drives almost every visible part of the page from it. A failed
     * request or a non-"0" status closes the loading dialog and shows a failure toast. On success
     * it fills protocol_dict and its lookup maps, builds the tabs, prices, dates and sales labels,
     * runs the sale countdown and locks or unlocks the buy button.
     */
    private void courseDetails() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("course_id",id);
        String sign = PhoneInfo.getSign(new String[]{"course_id"},params);
        Obtain.getCourse(id, spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void error(int id, String error) {
                dialogUtils.dismiss();
                ToastUtils.showfToast(CourseDetalisActivity.this,"加载失败");
            }

            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if(!status.equals("0")){
                        dialogUtils.dismiss();
                        ToastUtils.showfToast(CourseDetalisActivity.this,"加载失败");
                        return;
                    }
                    courseDetailBeans = JSON.parseObject(response,CourseBeans.class);
                    if (courseDetailBeans.getStatus()!=0){
                        return;
                    }
                    String price = courseDetailBeans.getData().getPrice();
                    // The dismiss is skipped while the activity is finishing or destroyed, since
                    // the dialog's window may already be gone then.
                    if (dialogUtils.isShowing()&&!CourseDetalisActivity.this.isFinishing()&&!CourseDetalisActivity.this.isDestroyed()){
                        dialogUtils.dismiss();
                    }

                    //获取报名协议--------
                    protocol_dict =  courseDetailBeans.getData().getProtocol_dict();
                    // An empty protocol_dict means the course has no registration form. Otherwise
                    // the post, subject and section maps are filled now, so getSubject can show
                    // saved choices by name even if the user never opens a picker.
                    if (!protocol_dict.equals("")){
                        List<CourseProBeans.SubBean> subIds = sub(protocol_dict,5);
                        for (int i = 0; i <subIds.size() ; i++) {
                            postMap.put(subIds.get(i).getId(),subIds.get(i).getName());
                        }
                        List<CourseProBeans.SubBean> subIds1 = sub(protocol_dict,6);
                        for (int i = 0; i < subIds1.size(); i++) {
                            subjectMap.put(subIds1.get(i).getId(),subIds1.get(i).getName());
                        }
                        List<CourseProBeans.SubBean> subIds2 = sub(protocol_dict,7);
                        for (int i = 0; i < subIds2.size(); i++) {
                            sectionMap.put(subIds2.get(i).getId(),subIds2.get(i).getName());
                        }
                    }


                    //创建课程-------
                    Bundle bundle = new Bundle();
                    // The schedule fragment gets the parent course_id and group_status here, which
                    // is why its arguments were left out of initData.
                    bundle.putString("id",id);
                    bundle.putString("pid",courseDetailBeans.getData().getCourse_id());
                    bundle.putString("group",courseDetailBeans.getData().getGroup_status());
                    recruitment.setParams(bundle);
                    mFragmentTab = new ArrayList<>();
                    mFragmentTab.add(certificate);
                    mFragmentTab.add(recruitment);
                    //页卡内容
                    titlelist = new ArrayList<>();
                    // The tab order is always 课程概述 and 课程目录, then 课程大纲 only when is_col_course is
                    // not "0", then 教师介绍. With is_col_course "0" the pager has three pages.
                    titlelist.add("课程概述");
                    titlelist.add("课程目录");

                    //是否有课程大纲
                    if (!courseDetailBeans.getData().getIs_col_course().equals("0")){
                        titlelist.add("课程大纲");
                        mFragmentTab.add(courseOutFragment);
                    }
                    mFragmentTab.add(cause);
                    titlelist.add("教师介绍");
                    adapter = new LiveFragmentPagerAdapter(getSupportFragmentManager(),mFragmentTab,titlelist);
                    details_viewpager.setAdapter(adapter);
                    // The tab layout is set to display four tabs, whether three or four pages
                    // exist.
                    tabLayout.setxTabDisplayNum(4);
                    tabLayout.setupWithViewPager(details_viewpager);
                    tabLayout.setTabMode(0); //设置tab模式
                    tabLayout.setTabGravity(1); //设置tab位置

                    // Each tab gets a custom view from the adapter. Only the 课程目录 tab receives
                    // try_study, and only when it equals "1".
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        XTabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab!=null){
                            if (tab.getText().equals("课程目录")){
                                if ("1".equals(try_study)){
                                    tab.setCustomView(adapter.getTabView(i,CourseDetalisActivity.this,try_study));
                                }else{
                                    tab.setCustomView(adapter.getTabView(i,CourseDetalisActivity.this,""));
                                }
                            }else{
                                tab.setCustomView(adapter.getTabView(i,CourseDetalisActivity.this,""));
                            }



                        }
                    }
                    // The line in course_details_li shows only when fav_price_before is not "0".
                    if (courseDetailBeans.getData().getFav_price_before().equals("0")){
                        course_details_li.setVisibility(View.GONE);
                    }else{
                        course_details_li.setVisibility(View.VISIBLE);
                    }
                    // A non-empty price_disc is shown as it is. Otherwise a price of "0" is shown
                    // raw, and any other price is formatted through PhoneInfo.getMoney.
                    if(!courseDetailBeans.getData().getPrice_disc().equals("")){
                        course_details_money.setText("￥"+courseDetailBeans.getData().getPrice_disc());
                    }else{
                        if (price.equals("0")){
                            course_details_money.setText("￥"+courseDetailBeans.getData().getPrice());
                        }else{
                            course_details_money.setText("￥"+PhoneInfo.getMoney(courseDetailBeans.getData().getPrice()));
                        }
                    }
                    // An ex_json longer than four characters must hold an open_range key, or the
                    // parse throws. An open_range longer than four characters replaces the
                    // begin-end dates and hides the end-time and class-hour views; shorter values
                    // fall back to the dates.
                    if(courseDetailBeans.getData().getEx_json().length()>4){
                        JSONObject jsonObject1 = new JSONObject(courseDetailBeans.getData().getEx_json());
                        String open_range = jsonObject1.getString("open_range");
                        if (open_range.length()>4){
                            course_details_onsaletime.setText(open_range);
                            course_details_offsaletime.setVisibility(View.GONE);
                            coor_class.setVisibility(View.GONE);
                        }else{
                            course_details_onsaletime.setText("开课时间："+TimerUtils.getDate2(courseDetailBeans.getData().getBegin_time())+"~");
                            course_details_offsaletime.setText(TimerUtils.getDate2(courseDetailBeans.getData().getEnd_time()));
                            course_details_offsaletime.setVisibility(View.VISIBLE);
                        }
                    }else{
                        course_details_onsaletime.setText("开课时间："+TimerUtils.getDate2(courseDetailBeans.getData().getBegin_time())+"~");
                        course_details_offsaletime.setText(TimerUtils.getDate2(courseDetailBeans.getData().getEnd_time()));
                        course_details_offsaletime.setVisibility(View.VISIBLE);
                    }

                    // When the validity date equals the epoch date the validity line is hidden;
                    // otherwise it shows that date.
                    String valid_off_time = courseDetailBeans.getData().getValid_off_time();
                    if(valid_off_time.equals("1970-01-01")){
                        course_details_valid.setVisibility(View.GONE);
                    }else{
                        course_details_valid.setText("课程有效期截止至："+valid_off_time);
                    }

                    // Both values are timestamps from TimerUtils, parsed as ints. An on-sale time
                    // later than now starts the opening countdown; otherwise the closing countdown
                    // runs.
                    int a = Integer.parseInt(TimerUtils.getTime());
                    String on_sale_time = courseDetailBeans.getData().getOn_sale_time();
                    int c = Integer.parseInt(TimerUtils.getTimestamps(on_sale_time));
                    if (c>a){
                        //开售倒计时
                        startSelling();
                    }else{
                        //停售倒计时
                        stopSelling();
                    }
                    Date d1 = null;
                    Date d2 = null;
                    try {
                        //当前时间
                        Date nowTime = new Date(System.currentTimeMillis());
                        // Formatting the current time as "yyyy-MM-dd HH:mm" and parsing it back
                        // drops the seconds and milliseconds. Both this and the off-sale time are
                        // then whole minutes, so the remaining-time check below works in whole
                        // minutes.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String startTime = sdf.format(nowTime);
                        d1 = sdf.parse(startTime);

                        //停售时间
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        d2 = sdf1.parse(courseDetailBeans.getData().getOff_sale_time());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (courseDetailBeans.getData().getPrice_disc().equals("")){
                        if (price.equals("0")){
                            course_details_price.setText("￥"+courseDetailBeans.getData().getPrice());
                        }else{
                            course_details_price.setText("￥"+PhoneInfo.getMoney(courseDetailBeans.getData().getPrice()));
                        }
                    }else{
                        course_details_price.setText("￥"+courseDetailBeans.getData().getPrice_disc());
                    }
                    // residue is the number left, b is a tenth of the limit and d nine tenths,
                    // both truncated. For limit 100 and 95 sold, residue is 5 and b is 10, so 仅剩5份
                    // is shown. For 90 sold, sale equals d and 仅剩10份 is shown. For 98 sold,
                    // residue 2 is under 5. At 100 sold, both labels read 已售罄.
                    int sale = Integer.parseInt(courseDetailBeans.getData().getSales_count());
                    int limit = Integer.parseInt(courseDetailBeans.getData().getTotal_count());
                    int residue = limit - sale;//剩余数
                    double a1 = limit * 0.1;
                    int b = (int)a1;//十分之一
                    double c1 = limit*0.9;
                    int d = (int)c1;//十分之九
                    if(!courseDetailBeans.getData().getSales_count().equals("0")) {
                        if (sale > 0) {
                            if (limit > 0) {
                                course_details_limiteds.setVisibility(View.VISIBLE);
                                course_details_limiteds.setText("限售" + courseDetailBeans.getData().getTotal_count()+"份");
                                course_details_sale.setText("已有" + courseDetailBeans.getData().getSales_count() + "人购买");
                                if (residue<b){
                                    course_details_limiteds.setVisibility(View.VISIBLE);
                                    course_details_limiteds.setText("限售" + courseDetailBeans.getData().getTotal_count()+"份");
                                    course_details_sale.setText("仅剩"+residue+"份");
                                }
                                if(sale ==d){
                                    course_details_limiteds.setVisibility(View.VISIBLE);
                                    course_details_limiteds.setText("限售" + courseDetailBeans.getData().getTotal_count()+"份");
                                    course_details_sale.setText("仅剩"+residue+"份");
                                }
                                if(residue<5){
                                    course_details_limiteds.setVisibility(View.VISIBLE);
                                    course_details_limiteds.setText("限售" + courseDetailBeans.getData().getTotal_count()+"份");
                                    course_details_sale.setText("仅剩"+residue+"份");
                                }
                                if (residue == 0) {
                                    course_details_sales.setText("已售罄");
                                    course_details_sale.setText("已售罄");
                                    course_details_limiteds.setVisibility(View.GONE);
                                }
                                if(residue<0){
                                    course_details_sales.setText("已售罄");
                                    course_details_sale.setText("已售罄");
                                    course_details_limiteds.setVisibility(View.GONE);
                                }

                            } else {
                                // A limit of zero means the course is unlimited, so only the buyer
                                // count is shown and the limit label is hidden.
                                course_details_sales.setText("已有" + courseDetailBeans.getData().getSales_count() + "人购买");
                                course_details_limiteds.setVisibility(View.GONE);
                                course_details_sale.setText("已有" + courseDetailBeans.getData().getSales_count() + "人购买");
                            }

                        }

                    }else {
                        // With no sales yet, both sales labels are hidden, and the limit label
                        // shows only when a limit exists.
                        if (limit==0){
                            course_details_limiteds.setVisibility(View.GONE);
                        }else{
                            course_details_limiteds.setVisibility(View.VISIBLE);
                            course_details_limiteds.setText("限售"+courseDetailBeans.getData().getTotal_count()+"份");
                        }
                        course_details_sale.setVisibility(View.GONE);
                        course_details_sales.setVisibility(View.GONE);
                    }
                    course_details_name.setText(courseDetailBeans.getData().getCourse_name());
                    coor_class.setText("("+courseDetailBeans.getData().getCourse_hour()+"课时)");
                    // The class-hour label shows only when course_hour is neither "0" nor "0.0".
                    if (!"0".equals(courseDetailBeans.getData().getCourse_hour())&&!"0.0".equals(courseDetailBeans.getData().getCourse_hour())){
                        coor_class.setVisibility(View.VISIBLE);
                    }else{
                        coor_class.setVisibility(View.GONE);
                    }
                    // Buyers see 查看课程 and never get the standalone button. Otherwise a zero price
                    // reads 免费获取 and any other price reads 购买.
                    boolean is_joined = courseDetailBeans.getData().getBought_info().isIs_bought();
                    if (is_joined){
                        course_details_alone.setVisibility(View.GONE);
                        course_details_buy.setText("查看课程");
                        course_details_buy.setTextColor(Color.WHITE);
                    }else if(price.equals("0")) {
                        course_details_buy.setText("免费获取");
                    } else{
                        course_details_buy.setText("购买");
                        course_details_buy.setTextColor(Color.WHITE);
                    }
                    if (is_joined!=true) {
                        //停售状态
                        Map<String, Double> dateMap = TimerUtils.timesBetween(d1, d2);
                        // For non-buyers the checks below each write the same button, so a later
                        // check wins. Sale closed gives 已停售; a set limit with nothing left then
                        // gives 已售罄; an on-sale time still in the future gives 未开售 last. Any of
                        // these disables the button and greys it.
                        Double days = dateMap.get("Day");
                        Double hours = dateMap.get("Hour");
                        Double mins = dateMap.get("Min");
                        if (days > 0) {
                            course_details_buy.setOnClickListener(CourseDetalisActivity.this);
                        } else {
                            if (hours > 0) {
                                course_details_buy.setOnClickListener(CourseDetalisActivity.this);
                            } else {
                                if (mins > 0) {
                                    course_details_buy.setOnClickListener(CourseDetalisActivity.this);
                                } else {
                                    course_details_buy.setEnabled(false);

                                    course_details_buy.setText("已停售");
                                    course_details_buy.setBackgroundColor(getResources().getColor(R.color.bg_half_55));
                                }
                            }
                        }
                        //已售罄
                        if(limit != 0) {
                            // Stock counts only when a limit is set; a residue of zero or below
                            // marks the course sold out.
                            if (residue==0){
                                course_details_buy.setEnabled(false);
                                course_details_buy.setText("已售罄");
                                course_details_buy.setBackgroundColor(getResources().getColor(R.color.bg_half_55));
                            }else if(residue<0){
                                course_details_buy.setEnabled(false);
                                course_details_buy.setText("已售罄");
                                course_details_buy.setBackgroundColor(getResources().getColor(R.color.bg_half_55));
                            }
                        }
                        //未开售
                        if (c>a){
                            course_details_buy.setEnabled(false);
                            course_details_buy .setText("未开售");
                            course_details_buy.setBackgroundColor(getResources().getColor(R.color.bg_half_55));
                        }
                    }
                    //已有拼团
                    if (courseDetailBeans.getData().getGroup_buy_mode().equals("1")) {
                        //单独购买
                        if(is_joined)
                        {
                            course_details_diately.setVisibility(View.GONE);
                            course_details_buy.setVisibility(View.VISIBLE);
                        }else{
                            course_details_buy.setVisibility(View.GONE);
                            course_details_diately.setText("￥"+PhoneInfo.getMoney(courseDetailBeans.getData().getPrice()) + "\n单独购买");
                            course_details_diately.setVisibility(View.VISIBLE);
                        }
                        // For group-buy mode "1" a non-buyer gets the standalone button with the
                        // formatted price instead of the main buy button, and the group list and
                        // the user's own group are loaded. In other modes the group button is
                        // hidden.
                        getGroupsSealing();
                        getMyGroup();
                    }else{
                        course_details_alone.setVisibility(View.GONE);
                    }
                    dialogUtils.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //停售倒计时
    private void stopSelling() {
        // Fills the closing countdown: whole days when more than zero remain, otherwise hours,
        // otherwise minutes. When none remain, the 距停售 label is hidden and 已停售 is shown. The days
        // text comes from TimerUtils.getGapCount, while hours and minutes come from the Hour and
        // Min values that timesBetween returns.
        Date d1 = null;
        Date d2 = null;
        try {
            //当前时间
            Date nowTime = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String startTime = sdf.format(nowTime);
            d1 = sdf.parse(startTime);

            //距停售时间
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            d2 = sdf1.parse(courseDetailBeans.getData().getOff_sale_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        course_details_selling.setText("距停售"+TimerUtils.getGapCount(d1,d2)+"天");
        Map<String, Double> dateMap = TimerUtils.timesBetween(d1, d2);
        Double days = dateMap.get("Day");
        Double hours = dateMap.get("Hour");
        Double mins = dateMap.get("Min");
        course_details_sel.setText("距停售");
        if (days >0) {
            //天
            course_details_sellings.setText(TimerUtils.getGapCount(d1,d2)+"天");
        } else {
            if (hours > 0) {
                //小时
                course_details_sellings.setText(hours+"小时");
            } else {
                if (mins > 0) {
                    //分钟
                    course_details_sellings.setText(mins+"分钟");
                } else {
                    //已停售
                    course_details_sel.setVisibility(View.INVISIBLE);
                    course_details_sellings.setText("已停售");
                }
            }
        }
    }

    //开售倒计时
    private void startSelling() {
        // Fills the opening countdown in the largest unit that is at least one: days, then hours,
        // then minutes. The "> 1" and "== 1" branches of each unit do the same thing. Under one
        // whole minute it switches to a per-second CountDownTimer.
        Date d2 = null;
        Date d1 = null;
        try {
            //当前时间
            Date nowTime = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String startTime = sdf.format(nowTime);
            d1 = sdf.parse(startTime);

            //距开售时间
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            d2 = sdf1.parse(courseDetailBeans.getData().getOn_sale_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String offsy = courseDetailBeans.getData().getOn_sale_time();
        course_details_selling.setText("距开售"+TimerUtils.getGapCount(d1,d2)+"天");
        int time = TimerUtils.getGapCount(d1,d2);
        String timestamps1 = TimerUtils.getTimestamps(courseDetailBeans.getData().getOn_sale_time());
        String timestamps = TimerUtils.getTime();
        Map<String, Double> dateMap = TimerUtils.timesBetween(d1, d2);
        Double days = dateMap.get("Day");
        Double hours = dateMap.get("Hour");
        Double mins = dateMap.get("Min");
        course_details_sel.setText("距开售");
        if (days >1) {
            //天
            course_details_sellings.setText(days+"天");
            course_details_sellings.setTextColor(getResources().getColor(R.color.theme_yell));
        } else if (days==1){
            //天
            course_details_sellings.setText(days+"天");
            course_details_sellings.setTextColor(getResources().getColor(R.color.theme_yell));
        }else {
            if (hours > 1) {
                //小时
                course_details_sellings.setText(hours+"小时");
                course_details_sellings.setTextColor(getResources().getColor(R.color.theme_yell));
            } else if (hours==1){
                //小时
                course_details_sellings.setText(hours+"小时");
                course_details_sellings.setTextColor(getResources().getColor(R.color.theme_yell));

            } else {
                if (mins > 1) {
                    //分钟
                    course_details_sellings.setText(mins+"分钟");
                    course_details_sellings.setTextColor(getResources().getColor(R.color.theme_yell));
                } else if (mins==1){
                    //分钟
                    course_details_sellings.setText(mins+"分钟");
                    course_details_sellings.setTextColor(getResources().getColor(R.color.theme_yell));
                } else {
                    //秒
                    String on_sale_time1 = courseDetailBeans.getData().getOn_sale_time();
                    // The seconds left are the on-sale timestamp minus the current one. The value
                    // is multiplied by 1000 because CountDownTimer takes milliseconds. For
                    // example, 45 seconds left gives inittimer(45000).
                    String timestamps11 = TimerUtils.getTimestamps(on_sale_time1);
                    long a1 = Long.parseLong(TimerUtils.getTime());
                    long b = Long.parseLong(timestamps11);
                    long time11 = b-a1;
                    inittimer(time11*1000);
                }
            }
        }
    }
    /**
     * Ticks once a second, showing the whole seconds left. When it finishes it switches the label
     * to the closing countdown and re-enables the buy button, setting its text, colours and click
     * listener.
     */
    private void inittimer(long timer) {
        CountDownTimer countDownTimer = new CountDownTimer(timer,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //计时过程显示
                course_details_sellings.setText(millisUntilFinished/1000+"秒");
                course_details_sellings.setTextColor(getResources().getColor(R.color.theme_yell));
            }

            @Override
            public void onFinish() {
                //计时完毕时触发
                course_details_sellings.setTextColor(getResources().getColor(R.color.course_price));
                stopSelling();
                course_details_buy.setEnabled(true);
                course_details_buy.setText("购买");
                course_details_buy.setTextColor(Color.BLACK);
                course_details_buy.setBackgroundColor(getResources().getColor(R.color.lanxiang));
                course_details_buy.setOnClickListener(CourseDetalisActivity.this);

            }
        };
        countDownTimer.start();
    }

    /**
     * 一键领取
     */
    private void pay() {
        // Claims a free course through the payment endpoint, with discount "0" and pay_type "1".
        // The keys listed for the signature match the TreeMap's sorted order.
        TreeMap<String,String> params = new TreeMap<>();
        params.put("course_id",courseDetailBeans.getData().getId());
        params.put("discount_id","0");
        params.put("pay_type","1");
        params.put("token",spUtils.getUserToken());
        params.put("user_id",spUtils.getUserID());
        String sign = PhoneInfo.getSign(new String[]{"course_id","discount_id","pay_type","token","user_id"}, params);
        Obtain.getPayAl(courseDetailBeans.getData().getId(), "0", "1", spUtils.getUserToken(), spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void error(int id, String error) {

            }

            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // On success, loadData refreshes the ethnic lookup and getMyCourseInfo starts
                    // fetching course info. The result dialog is then inflated again and assigned
                    // to the fields. getMyCourseInfo reads confirmButton only when its response
                    // arrives, so its listener lands on whichever button the field holds at that
                    // moment.
                    if(status.equals("0")){
                        loadData();
                        getMyCourseInfo();
                        contentView = LayoutInflater.from(CourseDetalisActivity.this).inflate(R.layout.course_dialog,null);
                                confirmButton = (TextView) contentView.findViewById(R.id.tui_confirm);
                                removeButton = (TextView) contentView.findViewById(R.id.tui_remove);
                                CarryOutDialog.onShow(contentView,CourseDetalisActivity.this);
                                removeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CarryOutDialog.onDismiss();
                                    }
                                });

                    }else if(status.equals("26")){
                        Toast.makeText(CourseDetalisActivity.this,"请选择收货地址",Toast.LENGTH_SHORT).show();
                    }else{
                        dialogUtils.dismiss();
                        String message = jsonObject.getString("message");
                        ToastUtils.showfToast(CourseDetalisActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads ethnic.json from assets into ethnicMap, id to name, for the first 56 entries.
     * getSubject uses the map to show a saved ethnic id as its name.
     */
    @Override
    public void loadData() {
        String ethnicJson = getJson("ethnic.json", this);
        EthnicBeans ethnicBeans = JSON.parseObject(ethnicJson,EthnicBeans.class);
        for (int i = 0; i < 56; i++) {
            ethnicMap.put(ethnicBeans.getNationality().get(i).getId(),ethnicBeans.getNationality().get(i).getName());
        }
    }


    /** -----报名信息----*/
    private EthnicAdapter ethnicAdapter;
    /**
     * Adapters, option lists and id-to-name maps for the registration pickers. In each post,
     * subject and section pair, the name list and the id list share indexes, so row i's name and
     * id belong together.
     */
    private PostAdapter postAdapter;
    private SubjectAdapter subjectAdapter;
    private SectionAdapter sectionAdapter;
    private List<EthnicBeans.NationalityBean> ethnicList;  //民族列表
    private List<String> postList,subjectList,sectionList;// 岗位,考试科目，学段
    private List<String> postIdList,subIdList,secIdList;// 岗位,考试科目，学段
    private Map<String,String> ethnicMap = new HashMap<>();//民族
    private Map<String,String> postMap = new HashMap<>(); // 岗位map
    private Map<String,String> subjectMap = new HashMap<>(); // 科目map
    private Map<String,String> sectionMap = new HashMap<>(); // 学段map
    /**
     * Runs when a ProtocolEvent is posted, or at once on registration if one is already sticky. It
     * first lays out the form from protocol_dict and opens the dialog, then fetches the user's
     * saved registration and pre-fills it. Any field the response leaves out keeps what the user
     * entered before.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getSubject(ProtocolEvent event) {
        showText();
        alertDialog.show();
        TreeMap<String,String> params = new TreeMap<>();
        params.put("user_id",spUtils.getUserID());
        params.put("token",spUtils.getUserToken());
        params.put("course_id",id);
        String sign = PhoneInfo.getSign(new String[]{"user_id","token","course_id"}, params);
        Obtain.getUserProtocol(spUtils.getUserID(),spUtils.getUserToken(),id,sign, new NewUrlCallback() {
            @Override
            public void error(int id, String error) {

            }

            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");
                    // Only a status "0" reply whose data string is longer than three characters is
                    // treated as a saved record; shorter data leaves the form as it is.
                    if (status.equals("0")&&data.toString().length()>3){
                        Protocbeans protocbeans = JSON.parseObject(response,Protocbeans.class);
                        details_dialog_name.setText(protocbeans.getData().getStudent_name());
                        details_dialog_phone.setText(protocbeans.getData().getMobile());
                        details_dialog_card.setText(protocbeans.getData().getId_card());
                        details_dialog_ticket.setText(protocbeans.getData().getAdmission_card());
                        if (protocbeans.getData().getSex().equals("1")){
                            details_dialog_male.setChecked(true);
                            gender = "1";
                        }else if(protocbeans.getData().getSex().equals("2")){
                            details_dialog_female.setChecked(true);
                            gender = "2";
                        }
                        // The saved interview method is matched by substring, so "1,3" ticks
                        // lecture and micro. Ticking a box also fires its listener, which writes
                        // the same id.
                        if (protocbeans.getData().getMianshi_method().contains("1")){
                            checkbox_lecture.setChecked(true);
                            lecture_id = "1";
                        }
                        if (protocbeans.getData().getMianshi_method().contains("2")){
                            checkbox_trial.setChecked(true);
                            trial_id = "2";
                        }
                        if (protocbeans.getData().getMianshi_method().contains("3")){
                            checkbox_micro.setChecked(true);
                            micro_id = "3";
                        }
                        if (protocbeans.getData().getMianshi_method().contains("4")){
                            checkbox_reply.setChecked(true);
                            reply_id = "4";
                        }
                        // The saved ids are turned back into names through the maps filled by
                        // loadData and courseDetails. An id missing from its map gives null, and
                        // the id is still kept for resubmission.
                        details_dialog_ethnic.setText(ethnicMap.get(protocbeans.getData().getNationality_id()));
                        ethnic_id = protocbeans.getData().getNationality_id() ;
                        details_dialog_post.setText(postMap.get(protocbeans.getData().getRank()));
                        post_id = protocbeans.getData().getRank();
                        details_dialog_written.setText(protocbeans.getData().getWrite_score());
                        details_dialog_subject.setText(subjectMap.get(protocbeans.getData().getSubject_id()));
                        subject_id = protocbeans.getData().getSubject_id();
                        details_dialog_section.setText(sectionMap.get(protocbeans.getData().getExam_level()));
                        section_id = protocbeans.getData().getExam_level();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //校验报名信息：姓名、手机、身份证、准考证、性别、民族、笔试成绩、岗位、科目、学段、面试方式
    private boolean isExamination(String name,String phone,String card,String ticket,String gender,String sheng,String Written,String post , String subject , String section, String form) {
        // Checks each field in a fixed order and stops at the first one that is missing or invalid
        // and marked required (status "2"), showing a toast for it. Fields with status "0" or "1"
        // never block submission. A picker still showing 请选择 counts as not chosen.
        boolean b1 = PhoneInfo.checkPhoneNumber(phone);
        String nameStatus = status(protocol_dict,0);
        String phoneStatus = status(protocol_dict,1);
        String cardStatus = status(protocol_dict,2);
        String ticketStatus = status(protocol_dict,3);
        String WrittenStatus = status(protocol_dict,4);
        String postStatus = status(protocol_dict,5);
        String subjectStatus = status(protocol_dict,6);
        String sectionStatus = status(protocol_dict,7);
        String formStatus = status(protocol_dict,8);
        String shengStatus = status(protocol_dict,9);
        String genderStatus = status(protocol_dict,10);
        if (TextUtils.isEmpty(name)){
            if (nameStatus.equals("2")){
                ToastUtils.showfToast(this,"请输入昵称");
                return false;
            }
        }
        if (!b1){
               if(phoneStatus.equals("2")){
                   ToastUtils.showfToast(this,"请输入正确的手机号");
                   return false;
               }
        }
        // An ID card fails when it is empty or not exactly 18 characters long, but only a required
        // card field blocks the submit.
        if(TextUtils.isEmpty(card)){
                if(cardStatus.equals("2")){
                    ToastUtils.showfToast(this,"请输入合法的身份证号");
                    return false;
                }
        }else if(card.length()!=18){
            if(cardStatus.equals("2")){
                ToastUtils.showfToast(this,"请输入合法的身份证号");
                return false;
            }

        }
        if(TextUtils.isEmpty(ticket)){
            if(ticketStatus.equals("2")){
                ToastUtils.showfToast(this,"请输入准考证号");
                return false;
            }
        }
        if(TextUtils.isEmpty(gender)){
            if(genderStatus.equals("2")){
                ToastUtils.showfToast(this,"请选择性别");
                return false;
            }
        }
        if(sheng.equals("请选择")){
            if(shengStatus.equals("2")){
                ToastUtils.showfToast(this,"请选择民族");
                return false;
            }
        }
        if(TextUtils.isEmpty(Written)){
            if(WrittenStatus.equals("2")){
                ToastUtils.showfToast(this,"请填写笔试分数");
                return false;
            }
        }
        if(post.equals("请选择")){
            if(postStatus.equals("2")){
                ToastUtils.showfToast(this,"请选择岗位名次");
                return false;
            }
        }
        if(subject.equals("请选择")){
            if(subjectStatus.equals("2")){
                ToastUtils.showfToast(this,"请选择考试科目");
                return false;
            }
        }
        if(section.equals("请选择")){
            if(sectionStatus.equals("2")){
                ToastUtils.showfToast(this,"请选择考试学段");
                return false;
            }
        }
        if (TextUtils.isEmpty(form)){
            if (formStatus.equals("2")){
                ToastUtils.showfToast(this,"请选择面试形式");
                return false;
            }
        }
        return true;

    }
    /**
     * Sets the form labels from each protocol_dict entry's name. Status "0" hides the whole row
     * and its divider, "1" hides only the required marker, and "2" leaves both visible. Nothing
     * here makes a hidden row visible again.
     */
    private void showText() {
        String nameStatus = status(protocol_dict,0);
        String phoneStatus = status(protocol_dict,1);
        String cardStatus = status(protocol_dict,2);
        String ticketStatus = status(protocol_dict,3);
        String WrittenStatus = status(protocol_dict,4);
        String postStatus = status(protocol_dict,5);
        String subjectStatus = status(protocol_dict,6);
        String sectionStatus = status(protocol_dict,7);
        String formStatus = status(protocol_dict,8);
        String shengStatus = status(protocol_dict,9);
        String genderStatus = status(protocol_dict,10);
        String nameText = name(protocol_dict,0);
        String phoneText = name(protocol_dict,1);
        String cardText = name(protocol_dict,2);
        String ticketText = name(protocol_dict,3);
        String WrittenText = name(protocol_dict,4);
        String postText = name(protocol_dict,5);
        String subjectText = name(protocol_dict,6);
        String sectionText = name(protocol_dict,7);
        String formText = name(protocol_dict,8);
        String shengText = name(protocol_dict,9);
        String genderText = name(protocol_dict,10);
        details_protoc_name.setText(nameText);
        details_protoc_phone.setText(phoneText);
        details_protoc_card.setText(cardText);
        details_protoc_ticket.setText(ticketText);
        details_protoc_written.setText(WrittenText);
        details_protoc_post.setText(postText);
        details_protoc_subject.setText(subjectText);
        details_protoc_section.setText(sectionText);
        details_protoc_form.setText(formText);
        details_protoc_gender.setText(genderText);
        details_protoc_ethnic.setText(shengText);
        if(nameStatus.equals("0")){
            details_dialog_linear1.setVisibility(View.GONE);
            details_dialog_line1.setVisibility(View.GONE);
        }else if(nameStatus.equals("1")){
            details_name_required.setVisibility(View.GONE);
        }
        if(phoneStatus.equals("0")){
            details_dialog_linear2.setVisibility(View.GONE);
            details_dialog_line2.setVisibility(View.GONE);
        }else if(phoneStatus.equals("1")){
            details_phone_required.setVisibility(View.GONE);
        }
        if(cardStatus.equals("0")){
            details_dialog_linear3.setVisibility(View.GONE);
            details_dialog_line3.setVisibility(View.GONE);
        }else if(cardStatus.equals("1")){
            details_card_required.setVisibility(View.GONE);
        }
        if(ticketStatus.equals("0")){
            details_dialog_linear4.setVisibility(View.GONE);
            details_dialog_line4.setVisibility(View.GONE);
        }else if(ticketStatus.equals("1")){
            details_ticket_required.setVisibility(View.GONE);
        }
        if(WrittenStatus.equals("0")){
            details_dialog_linear7.setVisibility(View.GONE);
            details_dialog_line7.setVisibility(View.GONE);
        }else if(WrittenStatus.equals("1")){
            details_written_required.setVisibility(View.GONE);
        }
        if(postStatus.equals("0")){
            details_dialog_linear8.setVisibility(View.GONE);
            details_dialog_line8.setVisibility(View.GONE);
        }else if(postStatus.equals("1")){
            details_post_required.setVisibility(View.GONE);
        }
        if(subjectStatus.equals("0")){
            details_dialog_linear9.setVisibility(View.GONE);
            details_dialog_line9.setVisibility(View.GONE);
        }else if(subjectStatus.equals("1")){
            details_subject_required.setVisibility(View.GONE);
        }
        if(sectionStatus.equals("0")){
            details_dialog_linear10.setVisibility(View.GONE);
            details_dialog_line10.setVisibility(View.GONE);
        }else if(sectionStatus.equals("1")){
            details_section_required.setVisibility(View.GONE);
        }
        if(formStatus.equals("0")){
            details_dialog_linear11.setVisibility(View.GONE);
            details_dialog_line11.setVisibility(View.GONE);
        }else if(formStatus.equals("1")){
            details_form_required.setVisibility(View.GONE);
        }
        if(shengStatus.equals("0")){
            details_dialog_linear6.setVisibility(View.GONE);
            details_dialog_line6.setVisibility(View.GONE);
        }else if(shengStatus.equals("1")){
            details_ethnic_required.setVisibility(View.GONE);
        }
        if(genderStatus.equals("0")){
            details_dialog_linear5.setVisibility(View.GONE);
            details_dialog_line5.setVisibility(View.GONE);
        }else if(genderStatus.equals("1")){
            details_gender_required.setVisibility(View.GONE);
        }

    }
    //报名协议中某一项的可选子项列表
    private List<CourseProBeans.SubBean> sub(String protocol_dict,int a) {
        // Parses protocol_dict again on every call and returns the option list of entry a, read
        // with fastjson into CourseProBeans. Invalid JSON or an index past the end of the array
        // makes org.json throw JSONException, and the method then returns null.
        List<CourseProBeans.SubBean> list = null;
        try {
            JSONArray jsonArray = new JSONArray(protocol_dict);
            Object o = jsonArray.get(a);
            CourseProBeans courseProBeans = JSON.parseObject(String.valueOf(o), CourseProBeans.class);
            list=courseProBeans.getSub();
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Returns the display name of protocol_dict entry a, or null when the array cannot be parsed
     * or has no such index.
     */
    private String name(String protocol_dict,int a){
        String  name = null;
        try {
            JSONArray jsonArray = new JSONArray(protocol_dict);
            Object o = jsonArray.get(a);
            CourseProBeans courseProBeans = JSON.parseObject(String.valueOf(o), CourseProBeans.class);
            name=courseProBeans.getName();
            return name;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }
    /**
     * Returns entry a's status string ("0" hidden, "1" optional, "2" required), or null when the
     * array cannot be parsed or has no such index.
     */
    private String status(String protocol_dict,int a){
        String  status = null;
        try {
            JSONArray jsonArray = new JSONArray(protocol_dict);
            Object o = jsonArray.get(a);
            CourseProBeans courseProBeans = JSON.parseObject(String.valueOf(o), CourseProBeans.class);
            status=courseProBeans.getStatus();
            return status;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Reads an asset file as text, joining its lines with no separators, which keeps JSON valid.
     * On an IOException it returns whatever was read before the failure, or an empty string.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }



    /**
     * Static, so its value is shared by every instance of this activity and outlives any one of
     * them. getMyCourseInfo sets it, and the purchased-course branches read it.
     */
    public static CourseInfoBeans courseInfoBeans;
    //判断是否已加入课程
    private void getMyCourseInfo() {
        // Fetches the user's enrollment info for this course. Status "0" stores courseInfoBeans
        // and binds the result dialog's confirm button; "29" runs the Identity check and closes
        // the page; "26" turns the confirm button into a no-op and closes CarryOutDialog.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id",spUtils.getUserID());
        params.put("token",spUtils.getUserToken());
        params.put("course_id",id);
        String sign = PhoneInfo.getSign(new String[]{"user_id","token","course_id"}, params);
        Obtain.getMyCourseInfo(spUtils.getUserID(), spUtils.getUserToken(), id, sign, new NewUrlCallback() {
            @Override
            public void error(int id, String error) {

            }

            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")){
                        courseInfoBeans = JSON.parseObject(response,CourseInfoBeans.class);
                        // The confirm button opens the purchased course and closes both this page
                        // and the result dialog.
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CourseDetalisActivity.this, MyCourseSubActivity.class);
                                intent.putExtra("pid",courseDetailBeans.getData().getCourse_id());
                                intent.putExtra("group",courseDetailBeans.getData().getGroup_status());
                                intent.putExtra("qq",courseDetailBeans.getData().getQq_group_key_android());

                                intent.putExtra("student_group_type",courseDetailBeans.getData().getStudent_group_type());
                                intent.putExtra("wx_img",courseDetailBeans.getData().getWx_img());
                                intent.putExtra("course_name",courseDetailBeans.getData().getCourse_name());
                                intent.putExtra("img",courseDetailBeans.getData().getPic_url());
                                intent.putExtra("code",courseInfoBeans.getData().getDelivery_code());
                                intent.putExtra("teacher_intro", courseInfoBeans.getData().getTeacher_intro());
                                intent.putExtra("show_notice", courseInfoBeans.getData().getShow_notice());
                                startActivity(intent);
                                finish();
                                CarryOutDialog.onDismiss();
                            }
                        });
                    }else if(status.equals("29")){
                        //token不一样
                        Identity identity = new Identity(CourseDetalisActivity.this);
                        // The existing comment above ties status "29" to a token mismatch. The
                        // page closes whatever getIdentity does.
                        identity.getIdentity();
                        finish();
                    }else if (status.equals("26")){
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        CarryOutDialog.onDismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Clearing every sticky event stops a stored ProtocolEvent from opening the registration
     * dialog again on the next instance. Unregistering pairs with the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Back from another screen, it refreshes enrollment and group data. The group lists are
     * cleared first because getGroupsSealing only appends to them.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        groupsBeanList.clear();
        mList.clear();
        getMyCourseInfo();
        getGroupsSealing();
        getMyGroup();

    }
    //---------------------------拼团--------------
    private SealingAdapter sealingAdapter;
    /**
     * Lists shared with sealingAdapter: the groups of this course and its group config, filled by
     * getGroupsSealing.
     */
    private List<SealingBeans.DataBean.GroupsBean> groupsBeanList;
    private List<SealingBeans.DataBean.ConfigBean> mList;
    //获取我的拼团参数
    private void getMyGroup() {

        // Loads the user's own group for this course and sets the standalone button. Joined users
        // see 查看拼团; otherwise it offers to open a group. The response's data and config objects
        // are read before the status check, so a reply without them ends in the JSONException
        // handler.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id",spUtils.getUserID());
        map.put("token",spUtils.getUserToken());
        map.put("course_id",id);
        String sign = PhoneInfo.getSign(new String[]{"user_id","token","course_id"}, map);
        Obtain.getMyGroup(spUtils.getUserID(), spUtils.getUserToken(), id, sign, new NewUrlCallback() {
            @Override
            public void error(int id, String error) {

            }

            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    JSONObject data = jsonObject.getJSONObject("data");
                    final JSONObject config = data.getJSONObject("config");
                    if (status.equals("0")){
                        Object mygroup = data.get("mygroup");
                        // A mygroup that is a JSON object means the user already belongs to a
                        // group. The button then opens GroupBuyActivity with type "2" and the
                        // sponsor group id.
                        if (mygroup instanceof JSONObject){
                            mygroup = (JSONObject)mygroup;
                            MyGroupBeans myGroupBeans = JSON.parseObject(response,MyGroupBeans.class);
                            course_details_alone.setText("查看拼团");
                            course_details_alone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    APP.isPay=false;
                                    APP.isJs = false;
                                    Intent intent = new Intent(CourseDetalisActivity.this, GroupBuyActivity.class);
                                    intent.putExtra("course_id",myGroupBeans.getData().getConfig().getCourse_id());
                                    intent.putExtra("group_id",myGroupBeans.getData().getMygroup().getSponsor_group_id());
                                    intent.putExtra("type","2");
                                    startActivity(intent);
                                }
                            });
                        }else{
                            // With no group yet, group_type "1" opens GroupBuyActivity with type
                            // "3". Any other type shows the formatted appoint_price and opens
                            // MyGroupPayBActivity, which is charged that group price instead of
                            // the normal one.
                            String course_id = config.getString("course_id");
                            MyGroupBuyBeans myGroupBuyBeans = JSON.parseObject(response,MyGroupBuyBeans.class);
                            if (myGroupBuyBeans.getData().getConfig().getGroup_type().equals("1")){
                                course_details_alone.setText("立即开团");
                            }else{
                                String price = PhoneInfo.getMoney(myGroupBuyBeans.getData().getConfig().getAppoint_price());
                                course_details_alone.setText("￥"+price+"\n立即开团");
                            }
                            if (myGroupBuyBeans.getData().getConfig().getGroup_type().equals("1")){
                                course_details_alone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        APP.isPay=false;
                                        APP.isJs = false;
                                        Intent intent = new Intent(CourseDetalisActivity.this, GroupBuyActivity.class);
                                        intent.putExtra("course_id",course_id);
                                        intent.putExtra("type","3");//团购
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                course_details_alone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        APP.isPay=false;
                                        APP.isJs = false;
                                        Intent intent = new Intent(CourseDetalisActivity.this, MyGroupPayBActivity.class);
                                        intent.putExtra("delivery_type",courseDetailBeans.getData().getDelivery_type());
                                        intent.putExtra("course_name",courseDetailBeans.getData().getCourse_name());
                                        intent.putExtra("price",myGroupBuyBeans.getData().getConfig().getAppoint_price());
                                        intent.putExtra("starttime",courseDetailBeans.getData().getBegin_time());
                                        intent.putExtra("endtime",courseDetailBeans.getData().getEnd_time());
                                        intent.putExtra("course_id",courseDetailBeans.getData().getId());
                                        startActivity(intent);
                                    }
                                });
                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
