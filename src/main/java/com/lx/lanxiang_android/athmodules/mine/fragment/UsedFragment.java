/*
 * Shows the user's used coupons in one ListView and their invalid coupons in a second one.
 * initData picks one of two signed requests by "type": all used coupons, or those for one course.
 * It always adds a third request for invalid coupons. The replies fill list and InvlidList, which
 * UsedAdapter and InvlidAdapter render. The used and invalid callbacks each check both lists
 * before setting the used_tv panel and the used_fragment_line view. Because of that, whichever of
 * these replies is handled last decides their final state. setParams must supply "type" before
 * initData, and initView must bind the views before any reply is handled.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.mine.adapter.InvlidAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.UsedAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.UsedBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UsedFragment extends BaseFragment {
    private String TAG = "UsedFragment";
    private SPUtils spUtils;
    /**
     * "1" requests all used coupons and "2" requests one course's coupons; course_id is only sent
     * by the "2" request.
     */
    private String type;
    private String course_id;

    /*
      优惠券列表
     */
    private void Coursecoupon() {
        // Signs user_id, token and course_id in sortedFields order, then asks with use_status "2",
        // as the comment below explains.
        String user_id = spUtils.getUserID();
        String token = spUtils.getUserToken();
        TreeMap<String, Object> rawParams = new TreeMap<>();
        rawParams.put("user_id", spUtils.getUserID());
        rawParams.put("token", spUtils.getUserToken());
        rawParams.put("course_id", course_id);
        String[] sortedFields = new String[]{"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(sortedFields, rawParams);
        Obtain.getUserCoureseDiscounts(user_id, token, course_id, sign, "2", new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // On status "0", used_tv is hidden. A non-zero status leaves every view
                    // untouched here, so the invalid() reply alone decides used_tv in that case.
                    if (json.getString("status").equals("0")) {
                        used_tv.setVisibility(View.GONE);
                        UsedBeans usedBeans = JSON.parseObject(data, UsedBeans.class);
                        // use_status "2" answers the course's used and unused coupons alike; this
                        // tab keeps the used ones.
                        for (int i = 0; i < usedBeans.getData().size(); i++) {
                            // Example: rows with is_used "1", "0", "1" add two rows. A null
                            // is_used is skipped rather than throwing.
                            if ("1".equals(usedBeans.getData().get(i).getIs_used())) {
                                list.add(usedBeans.getData().get(i));
                            }
                        }
                        // The adapter is attached to used_listview only once a successful reply
                        // arrives. Until then, that ListView has no adapter.
                        used_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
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

    private ListView used_listview;
    private RelativeLayout used_tv;

    /*
     获取所有有效可用的优惠券
     */

    private void Usercoupon() {
        TreeMap<String, Object> rawParams = new TreeMap<>();
        rawParams.put("user_id", spUtils.getUserID());
        rawParams.put("token", spUtils.getUserToken());
        String[] sortedFields = new String[]{"user_id", "token"};
        String sign = PhoneInfo.getSign(sortedFields, rawParams);
        // Passes "1" as the status argument, and every returned row is appended without filtering.
        Obtain.getUserValidDiscounts(spUtils.getUserID(), spUtils.getUserToken(), sign, "1", new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getString("status").equals("0")) {
                        UsedBeans usedBeans = JSON.parseObject(data, UsedBeans.class);
                        list.addAll(usedBeans.getData());
                        used_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    // This check runs even when status is not "0". used_tv is shown only when both
                    // list and InvlidList are empty. Example: no used rows, but an invalid reply
                    // already holding two rows, keeps used_tv hidden.
                    if (InvlidList.size() == 0) {
                        if (list.size() == 0) {
                            used_tv.setVisibility(View.VISIBLE);
                        } else {
                            used_tv.setVisibility(View.GONE);
                        }
                    } else {
                        used_tv.setVisibility(View.GONE);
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

    private List<UsedBeans.DataBean> list;
    private UsedAdapter adapter;

    /*
    失效的优惠券
     */
    private void invalid() {
        // Signs user_id and token like Usercoupon but sends no status argument. initData calls it
        // for both types, so the course view also lists invalid coupons.
        TreeMap<String, Object> rawParams = new TreeMap<>();
        rawParams.put("user_id", spUtils.getUserID());
        rawParams.put("token", spUtils.getUserToken());
        String[] sortedFields = new String[]{"user_id", "token"};
        String sign = PhoneInfo.getSign(sortedFields, rawParams);
        Obtain.getUserInvalidDiscounts(spUtils.getUserID(), spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getString("status").equals("0")) {
                        UsedBeans usedBeans = JSON.parseObject(data, UsedBeans.class);
                        InvlidList.addAll(usedBeans.getData());
                        used_invalid_listview.setAdapter(invlidAdapter);
                        invlidAdapter.notifyDataSetChanged();
                    }
                    // There are four cases. Both lists empty shows used_tv and hides the line.
                    // Only invalid rows hides used_tv and shows the line. Only used rows hides
                    // both. Both non-empty shows the line and hides used_tv. The line follows
                    // InvlidList alone.
                    if (list.size() == 0) {
                        if (InvlidList.size() == 0) {
                            used_tv.setVisibility(View.VISIBLE);
                            used_fragment_line.setVisibility(View.GONE);
                        } else {
                            used_tv.setVisibility(View.GONE);
                            used_fragment_line.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (InvlidList.size() == 0) {
                            used_fragment_line.setVisibility(View.GONE);

                        } else {

                            used_fragment_line.setVisibility(View.VISIBLE);
                        }

                        used_tv.setVisibility(View.GONE);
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

    /**
     * Holds rows from the invalid-coupon reply. Usercoupon's callback reads it too, so it is
     * created in initData before any request starts.
     */
    private List<UsedBeans.DataBean> InvlidList;
    private InvlidAdapter invlidAdapter;
    private ListView used_invalid_listview;
    private TextView used_fragment_line;

    /**
     * Checks connectivity once, after the used request has been started. Offline, it shows
     * cretificate_internet and hides used_tv, though a later callback's checks can show used_tv
     * again.
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);

        } else {
            cretificate_internet.setVisibility(View.VISIBLE);
            used_tv.setVisibility(View.GONE);
        }
    }

    private RelativeLayout cretificate_internet;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.used_fragment;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        // Both lists and the used adapter exist before any request starts, since every callback
        // reads list and InvlidList.
        InvlidList = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new UsedAdapter(list, getContext());

        switch (type) {
            case "1":
                Usercoupon();


                break;
            case "2":
                Coursecoupon();

                break;
        }


        onInternet();
        // Created before invalid() starts its request; that request's success callback attaches
        // this adapter to used_invalid_listview and notifies it.
        invlidAdapter = new InvlidAdapter(InvlidList, getContext());
        invalid();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        used_listview = (ListView) view.findViewById(R.id.used_listview);
        used_tv = (RelativeLayout) view.findViewById(R.id.used_tv);
        cretificate_internet = (RelativeLayout) view.findViewById(R.id.cretificate_internet);
        used_invalid_listview = (ListView) view.findViewById(R.id.used_invalid_listview);
        used_fragment_line = (TextView) view.findViewById(R.id.used_fragment_line);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setParams(Bundle params) {
        super.setParams(params);
        // type must be non-null by the time initData runs, because a switch on a null String
        // throws NullPointerException. A value other than "1" or "2" issues only the invalid
        // request.
        type = params.getString("type");
        course_id = params.getString("course_id");
    }
}
