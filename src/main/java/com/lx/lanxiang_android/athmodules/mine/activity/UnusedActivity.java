/*
 * Shows the current user's unused coupons for one course and returns the coupon the user taps.
 * initData reads the course id from the launching Intent, checks connectivity, binds an initially
 * empty list to the ListView and then sends a signed request. The success callback fills that
 * shared list and only then attaches the item-click handler, so rows cannot be picked before data
 * arrives. A pick is delivered twice: as a sticky EventBus event and as an activity result with
 * code 111, after which the screen closes.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.UnusedAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.UnBean;
import com.lx.lanxiang_android.athmodules.mine.beans.UsedBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UnusedActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout cretificate_internet;
    private RelativeLayout unused_tv;
    private ListView unused_listview;
    private SPUtils spUtils;
    private String type;
    private String TAG = "UnusedFragment";
    /**
     * Backing list that the adapter renders directly; rows are added to it and the adapter is then
     * notified, never replaced.
     */
    private List<UsedBeans.DataBean> list;
    private UnusedAdapter adapter;
    private RelativeLayout coupon_back;
    /**
     * Course whose coupons are requested, taken from the "course_id" Intent extra; it is sent and
     * signed as given, even when null.
     */
    private String course_id;

    @Override
    public int getViewId() {
        return R.layout.activity_unused;
    }

    @Override
    public void initData() {
        // Relies on initView having already bound the views, because the ListView and overlays are
        // used below.
        spUtils=new SPUtils(this);
        Intent intent = getIntent();

        type = intent.getStringExtra("type");
        course_id = intent.getStringExtra("course_id");
        // Only toggles overlays; the coupon request below is sent whether or not a connection was
        // found.
        onInternet();
        list = new ArrayList<>();
        adapter=new UnusedAdapter(list, this);
        unused_listview.setAdapter(adapter);
        Coursecoupon();
    }

    @Override
    public void initListener() {
        coupon_back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        unused_listview = (ListView) findViewById(R.id.unused_listview);
        unused_tv = (RelativeLayout) findViewById(R.id.unused_tv);
        cretificate_internet = (RelativeLayout) findViewById(R.id.cretificate_internet);
        coupon_back = (RelativeLayout) findViewById(R.id.coupon_back);
    }

    @Override
    public void loadData() {

    }



    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);
        } else {
            cretificate_internet.setVisibility(View.VISIBLE);
            unused_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the three request fields in a TreeMap so they are in sorted key order, signs them
     * with PhoneInfo.getSign, then calls the coupon endpoint with the same values plus that sign.
     */
    private void Coursecoupon() {
        TreeMap<String ,String> treeMap=new TreeMap<>();
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());
        treeMap.put("course_id",course_id);
        String[]ids={"user_id","token", "course_id"};
        String sign = PhoneInfo.getSign(ids, treeMap);
        Obtain.getUserCoureseDiscounts(spUtils.getUserID(),spUtils.getUserToken(),course_id,sign,"2",new NewUrlCallback(){
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A status of "0" means success; any other status shows the empty-state view
                    // instead.
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        UsedBeans usedBeans = JSON.parseObject(json, UsedBeans.class);
                        // Keeps only entries whose is_used is "0", e.g. three coupons marked "0",
                        // "1", "0" give two rows; the list is not cleared first, so this relies on
                        // the request running once per screen.
                        for (int i=0;i<usedBeans.getData().size();i++){
                            if ("0".equals(usedBeans.getData().get(i).getIs_used())){
                                list.add(usedBeans.getData().get(i));
                            }
                        }

                        adapter.notifyDataSetChanged();
                        unused_tv.setVisibility(View.GONE);
                        unused_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The fee must be an integer string, or parseInt throws
                                // NumberFormatException and no result is returned.
                                int free = Integer.parseInt(list.get(position).getFee());
                                double round = Math.round(free * 0.01);

                                UnBean unBean=new UnBean();
                                unBean.setFree(free);
                                unBean.setId(list.get(position).getId());
                                unBean.setTitle(list.get(position).getTitle());
                                // Sticky, so a subscriber registered after this screen closes
                                // still receives the chosen coupon.
                                EventBus.getDefault().postSticky(unBean);
                                Intent intent=new Intent();
                                // The whole row object travels in the "free" extra, so it must be
                                // Serializable or the cast fails.
                                intent.putExtra("free", (Serializable) list.get(position));
                                setResult(111,intent);
                                finish();
                            }
                        });
                    } else {
                        unused_tv.setVisibility(View.VISIBLE);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.coupon_back:
                finish();
                break;
        }
    }
}
