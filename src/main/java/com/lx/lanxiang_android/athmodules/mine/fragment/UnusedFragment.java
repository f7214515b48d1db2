/*
 * Shows the user's unused coupons in a ListView. It shows either all of them or only those for one
 * course, chosen by the "type" and "course_id" values that setParams reads from the argument
 * Bundle. initData starts one of two signed requests through Obtain. Each success callback parses
 * the reply with fastjson into UsedBeans, appends rows to the shared list and notifies the
 * UnusedAdapter that renders it. The unused_tv panel is shown when the server answers with a
 * non-zero status, and cretificate_internet is shown when the device is offline.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.mine.adapter.UnusedAdapter;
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

public class UnusedFragment extends BaseFragment {
    private String TAG = "UnusedFragment";
    /**
     * Created in initData, so both request methods must run after it to read the stored user id
     * and token.
     */
    private SPUtils spUtils;
    /**
     * In initData, "1" requests all of the user's unused coupons and "2" requests those for one
     * course; course_id is only sent by the "2" request.
     */
    private String type;
    private String course_id;

    /*
    优惠券列表
     */
    private void Coursecoupon() {
        // The sign is computed from the same user_id, token and course_id that the request
        // carries, taken in the order given by sortedFields.
        String user_id = spUtils.getUserID();
        String token = spUtils.getUserToken();
        TreeMap<String, Object> rawParams = new TreeMap<>();
        rawParams.put("user_id", spUtils.getUserID());
        rawParams.put("token", spUtils.getUserToken());
        rawParams.put("course_id", course_id);
        String[] sortedFields = new String[]{"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(sortedFields, rawParams);
        // The fifth argument "2" is the use_status value that the comment below describes. Only
        // success is handled; error leaves the list and the views as they are.
        Obtain.getUserCoureseDiscounts(user_id, token, course_id, sign, "2", new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // A reply without a "status" key throws JSONException, which is caught below
                    // and adds nothing. A status other than "0" adds nothing and shows unused_tv.
                    if (json.getString("status").equals("0")) {
                        unused_tv.setVisibility(View.GONE);
                        UsedBeans usedBeans = JSON.parseObject(data, UsedBeans.class);
                        // use_status "2" answers the course's used and unused coupons alike; this
                        // tab keeps the unused ones, as UnusedActivity does.
                        for (int i = 0; i < usedBeans.getData().size(); i++) {
                            // Comparing against the constant skips a null is_used instead of
                            // throwing. Example: rows with is_used "0", "1", "0" add two rows.
                            if ("0".equals(usedBeans.getData().get(i).getIs_used())) {
                                list.add(usedBeans.getData().get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();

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

    private ListView unused_listview;
    private RelativeLayout unused_tv;

    /*
      获取所有未使用的可用优惠券
     */

    private void Usercoupon() {
        TreeMap<String, Object> rawParams = new TreeMap<>();
        rawParams.put("user_id", spUtils.getUserID());
        rawParams.put("token", spUtils.getUserToken());
        String[] sortedFields = new String[]{"user_id", "token"};
        String sign = PhoneInfo.getSign(sortedFields, rawParams);
        // Signs only user_id and token and passes "0" as the status argument. Unlike Coursecoupon,
        // every returned row is appended without filtering.
        Obtain.getUserValidDiscounts(spUtils.getUserID(), spUtils.getUserToken(), sign, "0", new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getString("status").equals("0")) {
                        UsedBeans usedBeans = JSON.parseObject(data, UsedBeans.class);
                        list.addAll(usedBeans.getData());
                        adapter.notifyDataSetChanged();
                        unused_tv.setVisibility(View.GONE);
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

    private List<UsedBeans.DataBean> list;
    private UnusedAdapter adapter;

    /**
     * Checks connectivity once, when initData runs. Offline, it shows cretificate_internet and
     * hides unused_tv, but a reply handled later can still show unused_tv again.
     */
    private void onInternet() {
        NetworkUtil networkUtil = new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()) {
            cretificate_internet.setVisibility(View.GONE);

        } else {
            cretificate_internet.setVisibility(View.VISIBLE);
            unused_tv.setVisibility(View.GONE);
        }
    }

    private RelativeLayout cretificate_internet;

    @Override
    public int getLayoutId() {
        return R.layout.unused_fragment;
    }

    @Override
    public void initView(View view) {
        unused_listview = (ListView) view.findViewById(R.id.unused_listview);
        unused_tv = (RelativeLayout) view.findViewById(R.id.unused_tv);
        cretificate_internet = (RelativeLayout) view.findViewById(R.id.cretificate_internet);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setParams(Bundle params) {
        super.setParams(params);
        // type must be set before initData, because a switch on a null String throws
        // NullPointerException. A value other than "1" or "2" starts no request and leaves the
        // list empty.
        type = params.getString("type");
        course_id = params.getString("course_id");

    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());

        onInternet();
        switch (type) {
            case "1":
                Usercoupon();
                break;
            case "2":
                Coursecoupon();
                break;
        }
        // list and adapter are assigned after the request has been started, yet the success
        // callbacks add to list and notify adapter. They therefore rely on running after initData
        // returns.
        list = new ArrayList<>();
        adapter = new UnusedAdapter(list, getContext());
        unused_listview.setAdapter(adapter);

    }




    @Override
    public void initListener() {

    }

    @Override
    public void prepareView() {

    }
}
