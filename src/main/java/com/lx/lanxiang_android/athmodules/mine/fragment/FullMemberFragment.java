/*
 * Shows a paper's ranking list, paged by pull-to-refresh and load-more, with the current user's
 * own rank shown in a header row. The fragment reads its arguments in setParams and binds views in
 * initView. initData builds the list and adapter, registers itself on the refresh layout and sends
 * the first request. getMockUserRank builds the request, and its success callback appends rows to
 * listBeen, the list the adapter shows, and fills the header. Tapping a row or the header opens
 * PerRankInfoActivity with the paper ids, type, user id, image and name.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.mine.activity.PerRankInfoActivity;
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
 * The fragment implements the click, load-more and refresh listeners itself, so initData and
 * initListener register this instance rather than separate listener objects.
 */
public class FullMemberFragment extends BaseFragment implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_full_member;
    }

    private String TAG = "FullMemberFragment";
    private TextView full_member_rank, full_member_name, full_member_score, full_member_nuon;
    private ImageView full_member_img, full_member_change;
    private ListView full_member_listview;
    private FullMemberAdapter adapter;
    /**
     * listBeen is the list handed to the adapter in initData. The success callbacks append to it,
     * onRefresh clears it, and item clicks read from it by position, so each change is followed by
     * notifyDataSetChanged.
     */
    private List<FullMemberBeans.DataBean.RankListBean> listBeen;
    /**
     * paper_id is sent when type is "1" and paper_ids otherwise. All three values are passed
     * unchanged to PerRankInfoActivity on any click.
     */
    private String paper_id, type, paper_ids;
    /**
     * page is the page number sent with each request as a string. As an int field it starts at 0;
     * onLoadmore raises it, onRefresh resets it and a failed request lowers it.
     */
    private int page;
    private RelativeLayout full_member_rela, full_member_relas;
    private SmartRefreshLayout refreshLayout_story;

    private SPUtils spUtils;
    /**
     * imgUrl and name hold the user's avatar and nickname from the latest non-empty response, for
     * the header click. They stay null until such a response arrives.
     */
    private String imgUrl, name;

    @Override
    public void setParams(Bundle data) {
        // getMockUserRank reads type and the ids set here, so this must run before initData sends
        // the first request.
        super.setParams(data);
        paper_id = data.getString("paper_id");
        type = data.getString("type");
        paper_ids = data.getString("paper_ids");
    }


    /**
     * Sends one rank request for the current page. The paper id chosen from type is used both for
     * the signature and for the call itself.
     */
    public void getMockUserRank() {
        // A TreeMap keeps its keys in sorted order, whatever order they are put in, when the
        // signature is computed from it.
        TreeMap mapRank = new TreeMap<>();
        mapRank.put("user_id", spUtils.getUserID());
        mapRank.put("token", spUtils.getUserToken());
        if (type.equals("1")) {
            mapRank.put("paper_id", paper_id);
        } else {
            mapRank.put("paper_id", paper_ids);
        }
        // Only user_id, token and paper_id are listed for signing. page is passed to the request
        // but is not in the map.
        final String[] rank = new String[]{"user_id", "token", "paper_id"};
        String signRank = PhoneInfo.getSign(rank, mapRank);
        // The same type test as above picks the matching id, so the paper id that was signed is
        // the one that is sent.
        if (type.equals("1")) {
            Obtain.getMockUserRank(spUtils.getUserID(), spUtils.getUserToken(), paper_id, signRank, String.valueOf(page), new NewUrlCallback() {
                @Override
                public void success(final String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A status of "0" leads to parsing the full bean. Any other status hides
                        // full_member_relas and ends the pull without touching the list.
                        String statuss = jsonObject.getString("status");
                        if (statuss.equals("0")) {
                            FullMemberBeans bean = JSON.parseObject(result, FullMemberBeans.class);
                            // A non-empty page is appended, and the header is refilled from
                            // user_rank each time. An empty page calls
                            // finishLoadmoreWithNoMoreData, which stops further load-more
                            // gestures; page stays advanced.
                            if (bean.getData().getRank_list().size() > 0) {
                                listBeen.addAll(bean.getData().getRank_list());
                                adapter.notifyDataSetChanged();
                                full_member_rank.setText(bean.getData().getUser_rank().getUser_rank());
                                Glide.with(getContext()).load(bean.getData().getUser_rank().getHeadimgurl()).transform(new GlideCircleTransform(getContext())).into(full_member_img);
                                full_member_name.setText(bean.getData().getUser_rank().getNickname());
                                // user_score arrives as text and is parsed to an int before
                                // PhoneInfo.getScore formats it for display.
                                full_member_score.setText(PhoneInfo.getScore(Integer.parseInt(bean.getData().getUser_rank().getUser_score())));
                                imgUrl = bean.getData().getUser_rank().getHeadimgurl();
                                name = bean.getData().getUser_rank().getNickname();
                                // delta_rank picks the arrow. For example, 3 shows "3名" with the
                                // up icon, -2 is negated to show "2名" with the down icon, and 0
                                // hides the text and shows the level icon.
                                int count = Integer.parseInt(bean.getData().getUser_rank().getDelta_rank());
                                if (count == 0) {
                                    full_member_nuon.setVisibility(View.GONE);
                                    full_member_change.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_level));
                                } else if (count > 0) {
                                    full_member_nuon.setText(count + "名");
                                    full_member_change.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_up));
                                } else {
                                    full_member_nuon.setText(count * -1 + "名");
                                    full_member_change.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_down));
                                }
                                // Both finish calls are made because either a refresh or a
                                // load-more may have started this request. Finishing the one not
                                // in progress has no visible effect.
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();
                            } else {
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishLoadmoreWithNoMoreData();
                            }
                        } else {
                            full_member_relas.setVisibility(View.GONE);
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // On a network error the page number is stepped back and a pull in progress is
                // finished.
                @Override
                public void error(int code, String error) {
                    if (page > 0) {
                        page--;
                    }
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                }
            });
        } else {
            // This branch mirrors the one above but sends paper_ids. On a non-zero status it hides
            // full_member_rela instead of full_member_relas.
            Obtain.getMockUserRank(spUtils.getUserID(), spUtils.getUserToken(), paper_ids, signRank, String.valueOf(page), new NewUrlCallback() {
                @Override
                public void success(final String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String statuss = jsonObject.getString("status");
                        if (statuss.equals("0")) {
                            FullMemberBeans bean = JSON.parseObject(result, FullMemberBeans.class);
                            if (bean.getData().getRank_list().size() > 0) {
                                listBeen.addAll(bean.getData().getRank_list());
                                adapter.notifyDataSetChanged();
                                full_member_rank.setText(bean.getData().getUser_rank().getUser_rank());
                                Glide.with(getContext()).load(bean.getData().getUser_rank().getHeadimgurl()).transform(new GlideCircleTransform(getContext())).into(full_member_img);
                                full_member_name.setText(bean.getData().getUser_rank().getNickname());
                                full_member_score.setText(PhoneInfo.getScore(Integer.parseInt(bean.getData().getUser_rank().getUser_score())));
                                imgUrl = bean.getData().getUser_rank().getHeadimgurl();
                                name = bean.getData().getUser_rank().getNickname();
                                int count = Integer.parseInt(bean.getData().getUser_rank().getDelta_rank());
                                if (count == 0) {
                                    full_member_nuon.setVisibility(View.GONE);
                                    full_member_change.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_level));
                                } else if (count > 0) {
                                    full_member_nuon.setText(count + "名");
                                    full_member_change.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_up));
                                } else {
                                    full_member_nuon.setText(count * -1 + "名");
                                    full_member_change.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_down));
                                }
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();
                            } else {
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishLoadmoreWithNoMoreData();
                            }
                        } else {
                            full_member_rela.setVisibility(View.GONE);
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void error(int code, String error) {
                    // The guard keeps page from going below zero. A failed first request at page 0
                    // leaves it at 0, and a failed load of page 2 returns it to 1.
                    if (page > 0) {
                        page--;
                    }
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                }
            });
        }
    }

    @Override
    public void initView(View view) {
        // Every view used later is looked up here. initData and initListener dereference these
        // fields, so this must run before them.
        full_member_rank = (TextView) view.findViewById(R.id.full_member_rank);
        full_member_img = (ImageView) view.findViewById(R.id.full_member_img);
        full_member_name = (TextView) view.findViewById(R.id.full_member_name);
        full_member_score = (TextView) view.findViewById(R.id.full_member_score);
        full_member_listview = (ListView) view.findViewById(R.id.full_member_listview);
        full_member_nuon = (TextView) view.findViewById(R.id.full_member_nuon);
        full_member_change = (ImageView) view.findViewById(R.id.full_member_change);
        full_member_rela = (RelativeLayout) view.findViewById(R.id.full_member_rela);
        full_member_relas = (RelativeLayout) view.findViewById(R.id.full_member_relas);
        refreshLayout_story = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void initData() {
        // The adapter is created around listBeen before the listeners and the first request, so
        // any callback finds a list and adapter to update.
        spUtils = new SPUtils(getContext());
        listBeen = new ArrayList<>();
        adapter = new FullMemberAdapter(getContext(), listBeen);
        full_member_listview.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // The first request goes out with page at its initial value of 0.
        getMockUserRank();
    }

    @Override
    public void initListener() {
        // Header-row taps go to onClick below, while row taps use the item listener.
        full_member_rela.setOnClickListener(this);
        full_member_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), PerRankInfoActivity.class);
                intent.putExtra("paper_id", paper_id);
                intent.putExtra("paper_ids", paper_ids);
                intent.putExtra("type", type);
                // The row position i indexes listBeen directly, the same list the adapter was
                // built with, to pick that row's user id, avatar and nickname.
                intent.putExtra("user_id", listBeen.get(i).getUser_id());
                intent.putExtra("imgUrl", listBeen.get(i).getHeadimgurl());
                intent.putExtra("name", listBeen.get(i).getNickname());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header opens the same detail screen as a row, but with the logged-in user's id
            // from SPUtils and the imgUrl and name cached by the last successful load.
            case R.id.full_member_rela:
                Intent intent = new Intent(getContext(), PerRankInfoActivity.class);
                intent.putExtra("paper_id", paper_id);
                intent.putExtra("paper_ids", paper_ids);
                intent.putExtra("type", type);
                intent.putExtra("user_id", spUtils.getUserID());
                intent.putExtra("imgUrl", imgUrl);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
        }
    }

    /**
     * page starts at 0 and advances before the request. An empty load still leaves page advanced;
     * a failed one steps it back.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getMockUserRank();
    }

    /**
     * Clears the list before requesting, since the success path only appends. page is reset to 0
     * so the request fetches the first page again. The adapter is notified at once so the list view
     * matches the cleared list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        listBeen.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        getMockUserRank();
    }

}
