/*
 * Loads and shows a ranking of classes for one paper, page by page, together with the user's own
 * class rank, mean score and rank change. setParams stores the paper ids and type, and initView
 * binds the views. initData then builds the list shared with ClassRankAdapter, registers this
 * fragment for pull-to-refresh and load-more, and fetches page 0. Refresh clears the list and
 * fetches page 0 again, while load-more advances page and fetches the next page; each successful
 * reply appends rows and rewrites the header. Tapping the header or a row opens
 * ClassRankInfoActivity with the paper ids, type and class id.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.HomeListView;
import com.lx.lanxiang_android.athmodules.mine.activity.ClassRankInfoActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.ClassRankAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.ClassRankBeans;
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

public class ClassRankFragment extends BaseFragment implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {

    private String TAG = "ClassRankFragment";
    private TextView class_rank_nuon, class_ranking_rank, class_ranking_class;
    private HomeListView class_ranking_listview;
    private List<ClassRankBeans.DataBean.RankListBean> listBeen;
    private ClassRankAdapter adapter;
    private String class_name;
    private RelativeLayout class_ranking_ra;
    private String paper_id;
    /**
     * Chooses which id is sent as paper_id: "1" sends paper_id, and any other value sends
     * paper_ids; the request calls type.equals, so type must be set before it runs.
     */
    private String type;
    private String paper_ids;
    private SmartRefreshLayout refreshLayout_story;
    /**
     * Zero-based page index sent with each request; load-more raises it, a failed request lowers
     * it again, and refresh puts it back to 0.
     */
    private int page;
    /**
     * Taken from user_class_rank in the latest non-empty reply, so it stays null until such a
     * reply arrives; both click paths pass it on.
     */
    private String class_id;
    private SPUtils spUtils;
    private ImageView class_rank_img;
    private TextView class_rank_score;

    @Override
    public void setParams(Bundle args) {
        super.setParams(args);
        // The args bundle must be non-null, and each key that is absent leaves its field null.
        paper_id = args.getString("paper_id");
        type = args.getString("type");
        paper_ids = args.getString("paper_ids");
    }

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classrank;
    }


    /**
     * 班级排行榜
     */
    public void getMockClassRank() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        if (type.equals("1")){
            treeMap.put("paper_id", paper_id);
        }else {
            treeMap.put("paper_id", paper_ids);
        }
        // The signature covers only user_id, token and paper_id in key order; the page number is
        // not part of it.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "paper_id"}, treeMap);
        // This local shadows the field and repeats the choice made above, so the id that is signed
        // matches the id that is sent.
        String paper_ids = "";
        if (type.equals("1")){
            paper_ids = paper_id;
        }else {
            paper_ids = this.paper_ids;
        }
        Obtain.getMockClassRank(spUtils.getUserID(), spUtils.getUserToken(),paper_ids , sign,String.valueOf(page), new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {
                // Undoes the increment from onLoadmore so that the next load-more asks for the
                // same page again; the guard keeps page from going below 0.
                if (page > 0) {
                    page--;
                }
                refreshLayout_story.finishRefresh();
                refreshLayout_story.finishLoadmore();
            }

            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        ClassRankBeans beans = JSON.parseObject(result, ClassRankBeans.class);
                        // Only a non-empty page updates the header, so the header shows the
                        // user_class_rank of the last page that had rows.
                        if (beans.getData().getRank_list().size()>0){
                            listBeen.addAll(beans.getData().getRank_list());
                            adapter.notifyDataSetChanged();
                            class_id = beans.getData().getUser_class_rank().getClass_id();
                            class_ranking_rank.setText(beans.getData().getUser_class_rank().getClass_rank() + "");
                            class_ranking_class.setText(beans.getData().getUser_class_rank().getClass_name());
                            class_name = beans.getData().getUser_class_rank().getClass_name();
                            // Integer.parseInt throws NumberFormatException if the mean score is
                            // not an integer string, and the catch below handles only
                            // JSONException.
                            int class_mean_score = Integer.parseInt(beans.getData().getUser_class_rank().getClass_mean_score());
                            String score = PhoneInfo.getScore(class_mean_score);
                            class_rank_score.setText(score);
                            int delta_rank = beans.getData().getUser_class_rank().getDelta_rank();
                            // The sign of delta_rank picks the icon: 0 shows the level icon and
                            // hides the text, 5 shows "5名" with the up icon, and -3 is negated to
                            // show "3名" with the down icon.
                            if (delta_rank == 0) {
                                class_rank_nuon.setVisibility(View.GONE);
                                class_rank_img.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_level));

                            } else if (delta_rank > 0) {
                                class_rank_nuon.setText("" + delta_rank + "名");
                                class_rank_img.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_up));

                            } else {
                                class_rank_nuon.setText("" + (delta_rank * -1) + "名");
                                class_rank_img.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_down));

                            }
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                        }else {
                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            // An empty page closes load-more, so the user cannot page past the end
                            // of the list.
                            refreshLayout_story.finishLoadmoreWithNoMoreData();
                        }

                    } else {
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                        // A status other than "0" hides the header row, which also removes its
                        // click target.
                        class_ranking_ra.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged, and the list and header keep
                    // their previous contents.
                    e.printStackTrace();

                }

            }
        });
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        listBeen = new ArrayList<>();
        adapter = new ClassRankAdapter(getContext(), listBeen);
        class_ranking_listview.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);//加载更多监听
        refreshLayout_story.setOnRefreshListener(this);//下拉刷新监听
        getMockClassRank();
    }

    @Override
    public void initListener() {
        class_ranking_ra.setOnClickListener(this);
        class_ranking_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), ClassRankInfoActivity.class);
                // class_id is the user's own class from the header, while class_name below comes
                // from the tapped row.
                intent.putExtra("paper_id", paper_id);
                intent.putExtra("paper_ids", paper_ids);
                intent.putExtra("type", type);
                intent.putExtra("class_id", class_id);
                intent.putExtra("class_name", listBeen.get(i).getClass_name());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView(View view) {
        class_rank_nuon = (TextView) view.findViewById(R.id.class_rank_nuon);
        class_rank_img = (ImageView) view.findViewById(R.id.class_rank_img);
        class_ranking_rank = (TextView) view.findViewById(R.id.class_ranking_rank);
        class_ranking_class = (TextView) view.findViewById(R.id.class_ranking_class);
        class_rank_score = (TextView) view.findViewById(R.id.class_rank_score);
        class_ranking_ra = (RelativeLayout) view.findViewById(R.id.class_ranking_ra);
        class_ranking_listview = (HomeListView) view.findViewById(R.id.class_ranking_listview);
        refreshLayout_story = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.class_ranking_ra:
                Intent intent = new Intent(getContext(), ClassRankInfoActivity.class);
                intent.putExtra("paper_id", paper_id);
                intent.putExtra("paper_ids", paper_ids);
                intent.putExtra("type", type);
                intent.putExtra("class_id", class_id);
                // Uses the class name stored from the last non-empty reply, so this matches the
                // text shown in the header.
                intent.putExtra("class_name", class_name);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. It is stepped back if the request fails, but
        // not if it returns nothing.
        page++;
        getMockClassRank();

    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared before the request so that the rows of page 0 are not added after
        // the old ones, and the adapter is told at once in case the reply brings no rows.
        listBeen.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        getMockClassRank();
    }
}
