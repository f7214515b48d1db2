/*
 * Shows the signed-in user's study ranking within their class. initData builds a list adapter over
 * listBeen and calls getMyClassStudyRank, which sends a signed request. On status "0" the response
 * fills a cover from the top user (desk image, avatar, nickname), the user's own time, name,
 * avatar and rank, and the list below. Any other status hides the inside_class_rela row and shows
 * the server's message. Tapping the back area closes the screen, and tapping inside_class_rela
 * opens HistoryInfoActivity for the stored user id.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athbase.baseview.HomeListView;
import com.lx.lanxiang_android.athmodules.mine.adapter.InsideClassAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.InsideClassBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InsideClassActivity extends BaseActivity implements View.OnClickListener {
    private HomeListView inside_class_listview;
    private TextView inside_class_name, inside_class_minute, inside_class_myname, inside_class_ranking;
    private ImageView inside_class_img, inside_class_avatar, inside_class_ava;
    private String TAG = "InsideClassActivity";
    /**
     * The adapter is built over this same list instance, so rows only appear after an addAll
     * followed by notifyDataSetChanged.
     */
    private List<InsideClassBeans.DataBean.UserListBean> listBeen;
    private InsideClassAdapter adapter;
    private SPUtils spUtils;
    private RelativeLayout feed_back, inside_class_rela;
    @Override
    public int getViewId() {
        // Draw the layout behind a transparent status bar
        View decorView = getWindow().getDecorView();
        // LAYOUT_STABLE keeps the insets the layout sees fixed, so the content does not jump when
        // system bars show or hide.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        return R.layout.activity_inside_class;
    }

    @Override
    public void initView() {
        inside_class_listview = (HomeListView) findViewById(R.id.inside_class_listview);
        inside_class_minute = (TextView) findViewById(R.id.inside_class_minute);
        inside_class_myname = (TextView) findViewById(R.id.inside_class_myname);
        inside_class_avatar = (ImageView) findViewById(R.id.inside_class_avatar);
        inside_class_ranking = (TextView) findViewById(R.id.inside_class_ranking);
        inside_class_ava = (ImageView) findViewById(R.id.inside_class_ava);
        feed_back = (RelativeLayout) findViewById(R.id.feed_back);
        inside_class_name = (TextView) findViewById(R.id.inside_class_name);
        inside_class_img = (ImageView) findViewById(R.id.inside_class_img);
        feed_back = (RelativeLayout) findViewById(R.id.feed_back);
        inside_class_rela = (RelativeLayout) findViewById(R.id.inside_class_rela);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // Must be created before the fetch, because getMyClassStudyRank and onClick read the user
        // id, token and nickname from it.
        spUtils = new SPUtils(this);
        listBeen = new ArrayList<>();
        adapter = new InsideClassAdapter(this, listBeen);
        getMyClassStudyRank();
        inside_class_listview.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        feed_back.setOnClickListener(this);
        inside_class_rela.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back:
                finish();
                break;
            case R.id.inside_class_rela:
                Intent intent = new Intent(InsideClassActivity.this, HistoryInfoActivity.class);
                intent.putExtra("user_id", spUtils.getUserID());
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }

    public void getMyClassStudyRank() {
        // A TreeMap keeps the keys sorted, and it holds the same user id and token that are sent,
        // so the sign matches the request.
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, map);
        Obtain.getMyClassStudyRank(spUtils.getUserID(), spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void success(String json) {
                JSONObject object = null;
                try {
                    object = new JSONObject(json);
                    // The status is compared as text for success and also parsed to an int for use
                    // in the other branch.
                    String status = object.getString("status");
                    int statu = Integer.parseInt(status);
                    if (status.equals("0")) {
                        InsideClassBeans insideClassBeans = JSON.parseObject(json, InsideClassBeans.class);
                        inside_class_name.setText(insideClassBeans.getData().getFirst_user().getNickname() + "占领了封面");
                        // The locally stored nickname is a fallback; the server's my_rank nickname
                        // replaces it below when that block succeeds.
                        inside_class_myname.setText(spUtils.getNickName());
                        // The own-rank fields have their own try, so a missing or malformed
                        // my_rank that throws here still lets the cover images and the list below
                        // load.
                        try {
                            String minute = PhoneInfo.getMinute(insideClassBeans.getData().getMy_rank().getStudy_seconds());
                            inside_class_minute.setText(minute+"");
                            inside_class_myname.setText(insideClassBeans.getData().getMy_rank().getNickname());
                            Glide.with(InsideClassActivity.this).load(insideClassBeans.getData().getMy_rank().getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(InsideClassActivity.this)).into(inside_class_avatar);
                            inside_class_ranking.setText(insideClassBeans.getData().getMy_rank().getRank() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Glide.with(InsideClassActivity.this).load(insideClassBeans.getData().getFirst_user().getUser_desk_img_url()).into(inside_class_img);
                        Glide.with(InsideClassActivity.this).load(insideClassBeans.getData().getFirst_user().getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(InsideClassActivity.this)).into(inside_class_ava);
                        // Appends rather than replaces; the fetch runs once from initData, so the
                        // list starts out empty.
                        listBeen.addAll(insideClassBeans.getData().getUser_list());
                        adapter.notifyDataSetChanged();
                    } else {
                        if (statu <= 200 && statu >= 301) {
                        } else {
                            // Hiding this row also removes the only path from this screen to
                            // HistoryInfoActivity.
                            inside_class_rela.setVisibility(View.GONE);
                            String message = object.getString("message");
                            Toast.makeText(InsideClassActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {

                }
            }

            // Network errors are ignored, so the screen stays in its unfilled layout state.
            @Override
            public void error(int code, String msg) {

            }
        });
    }

}
