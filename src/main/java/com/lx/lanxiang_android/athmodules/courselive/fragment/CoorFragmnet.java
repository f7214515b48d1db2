/*
 * Shows a course's detail page: a header filled from a course request, and a three-tab pager of
 * introduction, schedule and teacher fragments that all get the same course id. setParams stores
 * the id, and initView looks up the views. initData builds the child fragments, shows the loading
 * dialog and wires the tabs to the pager, and loadData fetches the course and fills the header.
 * The id must be set before initData and loadData run, and the views must be bound before initData
 * uses the pager and tab layout. The floating button scrolls the page back to the top.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.adapter.LiveFragmentPagerAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CoorFragmnet extends BaseFragment implements View.OnClickListener {
    private String TAG="CoorFragmnet";
    private XTabLayout tabLayout;//切换
    private ViewPager details_viewpager;//导航
    private LiveFragmentPagerAdapter adapter;//适配器
    private IntroductionFragment certificate;//课程介绍
    private ClassScheduleFragment recruitment;//课程表
    private EvaluationFragment cause;//教师
    private List<Fragment> mFragmentTab;//切换fragment
    private List<String> titlelist;//导航名字
    /**
     * Course id received through setParams and passed on to every child tab and to the course
     * request; it is null until setParams runs.
     */
    private String id;
    private SPUtils spUtils;//本地
    private ImageView course_details_headimg;
    private TextView course_details_name,course_details_price,course_details_sales,course_details_onsaletime,
            course_details_offsaletime,coor_class;
    private Button course_details_buy;
    private RelativeLayout linearLayout;
    /**
     * Loading dialog opened in initData and closed by loadData's callback on error, on a non-"0"
     * status, or once the header is filled.
     */
    private DialogUtils dialogUtils;
    private FloatingActionButton floating_btn_main;
    private NestedScrollView course_details_nest;
    private CoordinatorLayout activity_course_detalis;

    @Override
    public int getLayoutId() {
        return R.layout.coor_fragment;
    }

    @Override
    public void initData() {
        //加载圈
        dialogUtils=new DialogUtils(getContext(),R.style.CustomDialog);
        // The dialog is shown before any request is sent and stays up until loadData's callback
        // dismisses it.
        dialogUtils.show();

        spUtils=new SPUtils(getContext());
        //课程介绍
        certificate = new IntroductionFragment();
        // Each child gets its own Bundle holding the same id, read at this moment, so setParams
        // must already have run.
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        certificate.setParams(bundle);

        //课表
        recruitment = new ClassScheduleFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("id",id);
        recruitment.setParams(bundle2);

        //教师
        cause = new EvaluationFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("id",id);
        cause.setParams(bundle3);

        //初始化fragment集合
        mFragmentTab = new ArrayList<>();
        //把定义好 的fragment初始化到集合
        mFragmentTab.add(certificate);
        mFragmentTab.add(recruitment);
        mFragmentTab.add(cause);


        // 初始化标题集合
        titlelist = new ArrayList<>();
        //标题
        titlelist.add("课程介绍");
        titlelist.add("课程表");
        titlelist.add("教师介绍");

        // 初始化适配器
        adapter = new LiveFragmentPagerAdapter(getChildFragmentManager(),mFragmentTab,titlelist);


        // details_viewpager and tabLayout are assigned in initView, so initView has to run before
        // this method.
        details_viewpager.setAdapter(adapter);
        // Three tabs are shown at once, one for each fragment in mFragmentTab.
        tabLayout.setxTabDisplayNum(3);
        // Links the tabs to the pager so that picking a tab and swiping a page follow each other.
        tabLayout.setupWithViewPager(details_viewpager);
        tabLayout.setTabMode(0);       //设置tab模式：可滚动
        tabLayout.setTabGravity(1);  //设置Tab的gravity属性：居中



    }

    @Override
    public void prepareView() {

    }

    @Override
    public void initListener() {
        floating_btn_main.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        tabLayout=view.findViewById(R.id.course_details_Tablayout);
        details_viewpager=view.findViewById(R.id.course_details_viewpager);
        course_details_headimg = view.findViewById(R.id.course_details_headimg);
        course_details_name = view.findViewById(R.id.course_details_name);
        course_details_price = view.findViewById(R.id.course_details_price);
        course_details_sales = view.findViewById(R.id.course_details_sales);
        course_details_onsaletime = view.findViewById(R.id.course_details_onsaletime);
        course_details_offsaletime = view.findViewById(R.id.course_details_offsaletime);
        coor_class = view.findViewById(R.id.coor_class);
        floating_btn_main = view.findViewById(R.id.floating_btn_main);
        course_details_nest = view.findViewById(R.id.course_details_nest);
        activity_course_detalis = view.findViewById(R.id.activity_course_detalis);

    }

    //加载
    @Override
    public void loadData() {

        //课程介绍
        TreeMap<String,String> treeMap=new TreeMap<>();
        // The signed map holds only course_id, the same single key listed for getSign; TreeMap
        // keeps the keys sorted.
        treeMap.put("course_id",id);
        //签名
        String sign= PhoneInfo.getSign(new String[]{"course_id"},treeMap);

        // The user id travels with the request but is not among the signed parameters.
        Obtain.getCourse(id, spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void error(int code, String message) {
                dialogUtils.dismiss();
                ToastUtils.showfToast(getContext(),"加载失败");
            }

            @Override
            public void success(String message) {
                try {
                    JSONObject jsonObject=new JSONObject(message);
                    String status=jsonObject.getString("status");
                    // The status is first checked as a string with org.json, then the whole
                    // response is mapped into CourseBeans with fastjson.
                    if (status.equals("0")) {
                        CourseBeans courseBeans= JSON.parseObject(message, CourseBeans.class);
                        if(courseBeans.getStatus() == 0){
                            // The sale window is shown as two dates, the start suffixed with "-"
                            // so the two fields read as a range.
                            course_details_onsaletime.setText(TimerUtils.getDate(courseBeans.getData().getOn_sale_time())+"-");
                            course_details_offsaletime.setText(TimerUtils.getDate(courseBeans.getData().getOff_sale_time()));
                            course_details_sales.setText("限量销售："+courseBeans.getData().getSales_count());
                            // The price is formatted by PhoneInfo.getMoney and prefixed with the
                            // yuan sign.
                            course_details_price.setText("￥"+ PhoneInfo.getMoney(courseBeans.getData().getPrice()));
                            course_details_name.setText(courseBeans.getData().getCourse_name());
                            Glide.with(getContext()).load(courseBeans.getData().getPic_url()).into(course_details_headimg);
                            coor_class.setText("("+courseBeans.getData().getCourse_hour()+"课时)");
                            // The dialog closes only after every header field and the image load
                            // have been set up.
                            dialogUtils.dismiss();

                        }

                    }else {
                        dialogUtils.dismiss();
                        ToastUtils.showfToast(getContext(),"加载失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.floating_btn_main:
                //滚动到头部
                course_details_nest.fullScroll(View.FOCUS_UP);
                // fullScroll moves the nested scroll content to its top, and scrollTo(0,0) resets
                // the outer layout's own scroll offset, so the header is back in view.
                activity_course_detalis.scrollTo(0,0);

                break;
        }

    }

    @Override
    public void setParams(Bundle params) {
        super.setParams(params);

        // Reads the value under the key "id"; a missing key leaves id null, and that null is then
        // passed to all three tabs and to the request.
        id = params.getString("id");

    }


}
