/*
 * Shows one course's content in a single-page ViewPager, with a purchase bar for price and buying.
 * initData hands the Intent's course id to a CoorFragmnet and requests the course details. When
 * those arrive, it formats the price and sets the buy button to either a disabled "已购买" state or
 * an active "立即购买" state. onClick then forwards the stored course fields to PayMentActivity.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.CoorFragmnet;
import com.lx.lanxiang_android.athmodules.mine.activity.PayMentActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.adapter.OptionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CoorActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager coor_frame;
    private List<Fragment> list;
    private OptionAdapter adapter;
    private Button course_details_buy;
    private TextView course_details_money;

    /**
     * The fragment is created at construction so that its parameters can be set before the adapter
     * receives it.
     */
    private CoorFragmnet coorFragment = new CoorFragmnet();
    private SPUtils spUtils;
    private String TAG = "CoorActivity";
    /**
     * Only the success callback assigns this field. onClick reads it without checking it.
     */
    private CourseBeans courseDetailBeans;

    @Override
    public int getViewId() {
        return R.layout.activity_coor;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // The fragment receives the course id through setParams before it is added to the
        // adapter's one-element list.
        coorFragment.setParams(bundle);
        list = new ArrayList<>();
        list.add(coorFragment);
        adapter = new OptionAdapter(getSupportFragmentManager(), list);
        coor_frame.setAdapter(adapter);

        // Only course_id is signed, although the user id is also sent with the request.
        TreeMap map = new TreeMap();
        map.put("course_id", id);
        String sign = PhoneInfo.getSign(new String[]{"course_id"}, map);
        Obtain.getCourse(id, spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void error(int code, String result) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    if (jsonObject2.getString("status").equals("0")) {
                        courseDetailBeans = JSON.parseObject(result, CourseBeans.class);
                        // The status is checked twice, once as the string "0" from org.json and
                        // once as the int 0 on the bean. Both must hold before anything is shown.
                        if (courseDetailBeans.getStatus() == 0) {
                            course_details_money.setText("￥"+PhoneInfo.getMoney(courseDetailBeans.getData().getPrice()));
                            // A bought course disables the button, so the listener attached below
                            // only receives taps for unbought courses.
                            if (courseDetailBeans.getData().getBought_info().isIs_bought()) {
                                course_details_buy.setEnabled(false);
                                course_details_buy.setText("已购买");
                                course_details_buy.setTextColor(Color.WHITE);
                                course_details_buy.setBackgroundResource(R.color.bg_shape_adv_drawable);
                            } else {
                                course_details_buy.setText("立即购买");
                                course_details_buy.setTextColor(Color.WHITE);
                                course_details_buy.setBackgroundResource(R.color.main_body_color);
                            }
                            // The listener is attached only after a successful response, so
                            // onClick never runs before courseDetailBeans is set.
                            course_details_buy.setOnClickListener(CoorActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the price empty and the button without a listener.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initView() {
        course_details_buy = (Button) findViewById(R.id.course_details_buy);
        coor_frame = (ViewPager) findViewById(R.id.coor_frame);
        course_details_money = (TextView) findViewById(R.id.course_details_money);
    }

    /**
     * The buy listener is attached in the details callback instead of here.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.course_details_buy) {
            // Every extra comes from the fetched course data, including the course id, rather than
            // from the launching Intent.
            Intent intent = new Intent(this, PayMentActivity.class);
            intent.putExtra("delivery_type", courseDetailBeans.getData().getDelivery_type());
            intent.putExtra("course_name", courseDetailBeans.getData().getCourse_name());
            intent.putExtra("price", courseDetailBeans.getData().getPrice());
            intent.putExtra("starttime", courseDetailBeans.getData().getBegin_time());
            intent.putExtra("endtime", courseDetailBeans.getData().getEnd_time());
            intent.putExtra("course_id", courseDetailBeans.getData().getId());
            startActivity(intent);
        }
    }
}
