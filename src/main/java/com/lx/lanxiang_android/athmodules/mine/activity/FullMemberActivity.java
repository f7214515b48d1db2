/*
 * Shows a paged leaderboard for one paper, with a header row for the current user's own rank,
 * score and change in rank. initData reads the paper extras from the launching intent, binds an
 * adapter over the shared row list and requests page 0. Pull-to-refresh clears the list and resets
 * the page to 0, load-more advances the page, and both call getMockUserRank, whose callback
 * appends rows and fills the header. Tapping a row or the header opens PerRankInfoActivity with
 * the same paper extras plus that user's id, avatar URL and nickname.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.mine.adapter.FullMemberAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.FullMemberBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完整排行榜
 */

public class FullMemberActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener, View.OnClickListener {

    private ListView full_member_listview;
    /**
     * paper_id, type and paper_ids come from the intent and are passed on unchanged to
     * PerRankInfoActivity. name and imgUrl hold the current user's nickname and avatar from the
     * latest non-empty page, for the header click.
     */
    private String name,paper_id,type,paper_ids,imgUrl;
    /**
     * Zero-based page index, 0 until load-more advances it. It is sent to the server as a string.
     */
    private int page;
    private TextView full_member_rank,full_member_name,full_member_score,full_member_nuon;
    private ImageView full_member_img,full_member_change;
    private String TAG = "FullMemberActivity";
    /**
     * The adapter shares this list, so the callbacks change the list and then notify the adapter.
     * Rows build up across load-more pages and are cleared only on refresh.
     */
    private List<FullMemberBeans.DataBean.RankListBean> listBeen;
    private FullMemberAdapter adapter;
    private SPUtils spUtils;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout full_member_rela,full_member_relas;

    @Override
    public int getViewId() {
        return R.layout.activity_full_member;
    }

    @Override
    public void initData() {
        // Supplies the user id and token for every request and for the header click.
        spUtils = new SPUtils(this);

        Intent intent = getIntent();
        paper_id = intent.getStringExtra("paper_id");
        type = intent.getStringExtra("type");
        paper_ids = intent.getStringExtra("paper_ids");

        listBeen = new ArrayList<>();
        adapter = new FullMemberAdapter(this,listBeen);
        // The adapter is given listBeen itself, so the later addAll and clear calls followed by
        // notifyDataSetChanged update what is shown.
        full_member_listview.setAdapter(adapter);

        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);

        // The first request uses the default page 0.
        getMockUserRank();
    }

    @Override
    public void initView() {
        full_member_rank = (TextView)findViewById(R.id.full_member_rank);
        full_member_img = (ImageView)findViewById(R.id.full_member_img);
        full_member_name = (TextView)findViewById(R.id.full_member_name);
        full_member_score = (TextView)findViewById(R.id.full_member_score);

        // initData and initListener use the views looked up here, so these fields are null until
        // this method has run.
        full_member_listview = (ListView)findViewById(R.id.full_member_listview);
        full_member_nuon = (TextView)findViewById(R.id.full_member_nuon);
        full_member_change = (ImageView)findViewById(R.id.full_member_change);
        full_member_rela = (RelativeLayout)findViewById(R.id.full_member_rela);
        full_member_relas = (RelativeLayout)findViewById(R.id.full_member_relas);

        refreshLayout_story = (SmartRefreshLayout)findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void initListener() {
        full_member_rela.setOnClickListener(this);

        // The click position indexes listBeen directly, which matches rows one to one while the
        // list view has no header views.
        full_member_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FullMemberActivity.this,PerRankInfoActivity.class);
                intent.putExtra("paper_id",paper_id);
                intent.putExtra("paper_ids",paper_ids);
                intent.putExtra("type",type);
                intent.putExtra("user_id",listBeen.get(position).getUser_id());
                intent.putExtra("imgUrl",listBeen.get(position).getHeadimgurl());
                intent.putExtra("name",listBeen.get(position).getNickname());
                startActivity(intent);
            }

        });

    }

    @Override
    public void loadData() {

    }

    public void getMockUserRank() {
        // A TreeMap keeps the signed parameters in key order.
        final TreeMap<String, String> mapData = new TreeMap<String, String>();
        mapData.put("user_id", spUtils.getUserID());
        mapData.put("token", spUtils.getUserToken());
        mapData.put("paper_id", paper_id);
        String[] paramsKeys = {"user_id", "token", "paper_id"};
        // The signature covers only user_id, token and paper_id. The page number is passed
        // separately and is not signed.
        String signData = PhoneInfo.getSign(paramsKeys, mapData);
        Obtain.getMockUserRank(spUtils.getUserID(), spUtils.getUserToken(), paper_id, signData,page+"", new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    // Status "0" is the only success path. Any other status hides
                    // full_member_relas and just stops the spinners.
                    if (status.equals("0")) {
                        FullMemberBeans bean =JSON.parseObject(data,FullMemberBeans.class);
                        // The header for the current user is refreshed only when the page has
                        // ranking rows. An empty page on a later load-more leaves the header from
                        // the earlier page and keeps full_member_rela shown.
                        if(bean.getData().getRank_list().size()>0){
                            listBeen.addAll(bean.getData().getRank_list());
                            adapter.notifyDataSetChanged();
                            full_member_rela.setVisibility(View.VISIBLE);

                            // All header fields come from user_rank on the same response. imgUrl
                            // and name are saved so a header tap sends the avatar and nickname
                            // shown.
                            full_member_rank.setText(bean.getData().getUser_rank().getUser_rank());
                            Glide.with(FullMemberActivity.this).load(bean.getData().getUser_rank().getHeadimgurl()).transform(new GlideCircleTransform(FullMemberActivity.this)).into(full_member_img);
                            full_member_name.setText(bean.getData().getUser_rank().getNickname());
                            full_member_score.setText(PhoneInfo.getScore(Integer.parseInt(bean.getData().getUser_rank().getUser_score())));
                            imgUrl = bean.getData().getUser_rank().getHeadimgurl();
                            name = bean.getData().getUser_rank().getNickname();

                            // The sign of delta_rank picks the icon. For example, 3 shows "3名"
                            // with the up icon, -2 shows "2名" with the down icon, and 0 hides the
                            // count and shows the level icon.
                            int tup = Integer.parseInt(bean.getData().getUser_rank().getDelta_rank());
                            if(tup==0){
                                full_member_nuon.setVisibility(View.GONE);
                                full_member_change.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_level));
                            }else if(tup >0){
                                full_member_nuon.setText(tup+"名");
                                full_member_change.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_up));
                            }else{
                                full_member_nuon.setText((tup*-1)+"名");
                                full_member_change.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_down));
                            }
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }else{
                            // An empty first page means there is no ranking at all, so the user
                            // header is hidden. An empty later page just ends paging.
                            if (page == 0) {
                                full_member_rela.setVisibility(View.GONE);
                            }
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            // Tells SmartRefreshLayout that no further pages exist, so load-more
                            // stops firing.
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }
                    }else{
                        full_member_relas.setVisibility(View.GONE);
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                    }
                } catch (JSONException e) {
                    // A response that fails JSON parsing is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int statusCode, String response) {
                // Rolls back the increment made in onLoadmore so the next load-more asks for the
                // same page again. For example, if page 2 fails, page becomes 1 and the next
                // load-more requests 2 again. Page 0 is never lowered below 0.
                if (page > 0) {
                    page = page - 1;
                }
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request. It is rolled back if the request fails, but
        // not if it returns nothing.
        page = page + 1;
        getMockUserRank();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing before the reset makes a refresh replace the rows instead of appending page 0
        // after them.
        listBeen.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        getMockUserRank();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the header row is registered with this listener.
            case R.id.full_member_rela:
                Intent intent = new Intent(FullMemberActivity.this,PerRankInfoActivity.class);
                intent.putExtra("paper_id",paper_id);
                intent.putExtra("paper_ids",paper_ids);
                intent.putExtra("type",type);
                // Uses the locally stored user id rather than one from the response, together with
                // the name and avatar saved from the last non-empty page.
                intent.putExtra("user_id",spUtils.getUserID());
                intent.putExtra("imgUrl",imgUrl);
                intent.putExtra("name",name);
                startActivity(intent);
                break;
        }
    }
}
