/*
 * Shows the signed-in user's unexpired VIP courses and returns the tapped course's id to the
 * caller. initData creates the list and the adapter, then starts the request. The callback fills
 * vipList and, when at least one course remains, swaps the empty-state image and text for the
 * RecyclerView. A tap on an item puts that course's course_id into the result intent and finishes,
 * while the back row finishes with no result.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.OpenMemberListAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenVipBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.TreeMap;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenMemberListActivity extends BaseActivity {

    private RelativeLayout open_member_back;
    private RecyclerView open_member_rv;
    /**
     * Backing list for the adapter: filled only in the request callback, and indexed by adapter
     * position in the item click listener.
     */
    private ArrayList<OpenVipBean> vipList;
    private OpenMemberListAdapter openMemberListAdapter;

    private ImageView default_member;
    private TextView default_text;
    private SwipeBackLayout mSwipeBackLayout;
    private SPUtils spUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_open_member;
    }

    @Override
    public void initView() {
        open_member_back = (RelativeLayout) findViewById(R.id.open_member_back);
        open_member_rv = (RecyclerView) findViewById(R.id.open_member_rv);
        default_member = (ImageView) findViewById(R.id.default_member);
        default_text = (TextView) findViewById(R.id.default_text);

        open_member_rv.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initListener() {
        open_member_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                finish();
            }
        });

        // Dereferences openMemberListAdapter, which only initData assigns, so initData has to have
        // run before this method.
        openMemberListAdapter.setItemClickListener(new OpenMemberListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent();
                intent.putExtra("course_id", vipList.get(position).getCourse_id());
                // Result code 600 matches the request code OpenMenberActivity uses; that caller
                // reads the course_id extra whenever the returned intent is non-null, so finishing
                // from the back row, which sets no result, leaves its selected tab unchanged.
                setResult(600, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        vipList = new ArrayList<>();

    // The empty-state views start visible and stay so unless the callback finds at least one
    // unexpired course, so a failed request or a non-zero status leaves them shown.
    default_member.setVisibility(View.VISIBLE);
    default_text.setVisibility(View.VISIBLE);
        getMyVipList();
        // The adapter receives vipList itself; it is attached to the RecyclerView only in the
        // callback's non-empty branch, right before notifyDataSetChanged.
        openMemberListAdapter = new OpenMemberListAdapter(this, vipList);
    }

    @Override
    public void loadData() {

    }

    private void getMyVipList() {
        // TreeMap keeps its keys sorted, so the sign is computed over user_id and token in a fixed
        // order.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, treeMap);

        Obtain.getMyVipList(spUtils.getUserID(), spUtils.getUserToken(), sign, "2", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        String date = jsonObject.getString("data");
                        // A data value of five characters or fewer counts as no courses; an empty
                        // array, "[]", has length 2 and skips the whole block, leaving the
                        // empty-state views as initData set them.
                        if (date.length() > 5) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String course_name = jsonObject1.getString("course_name");
                                JSONObject vip_user_info = jsonObject1.getJSONObject("vip_user_info");
                                int is_expired = vip_user_info.getInt("is_expired");
                                String course_id = vip_user_info.getString("course_id");
                                // Only memberships with is_expired equal to 0 are listed; with
                                // three entries of which one is expired, vipList ends with two and
                                // the RecyclerView is shown.
                                if (is_expired == 0) {
                                    OpenVipBean openVipBean = new OpenVipBean();
                                    openVipBean.setCourse_name(course_name);
                                    openVipBean.setCourse_id(course_id);
                                    vipList.add(openVipBean);
                                }
                            }

                            if (vipList.size() > 0) {
                                open_member_rv.setVisibility(View.VISIBLE);
                                default_member.setVisibility(View.GONE);
                                default_text.setVisibility(View.GONE);
                                open_member_rv.setAdapter(openMemberListAdapter);
                                openMemberListAdapter.notifyDataSetChanged();
                            } else {
                                open_member_rv.setVisibility(View.GONE);
                                default_member.setVisibility(View.VISIBLE);
                                default_text.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing field stops the loop at that entry; courses
                    // already added stay in vipList, but the visibility switch after the loop is
                    // never reached.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String error) {

            }
        });
    }
}
