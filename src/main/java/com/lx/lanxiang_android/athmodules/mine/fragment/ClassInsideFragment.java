/*
 * Shows a paged class ranking for one paper: the signed-in user's rank, score, avatar and rank
 * change in a header, and other users' entries in a list that grows page by page. initData shows a
 * progress dialog, wires the adapter and the refresh and load-more listeners, and sends the first
 * request. Pull-to-refresh clears the list and resets the page to 0, while load-more raises the
 * page, and both then call getMockUserClassRank again. That method signs user_id, token and paper
 * id, sends them with the page, and on status "0" appends the returned entries and fills in the
 * header. Clicking the header or a list row opens ClassRankActivity with the paper ids, the type
 * and one user's id, avatar and nickname.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athbase.baseview.HomeListView;
import com.lx.lanxiang_android.athmodules.mine.activity.ClassRankActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.ClassInsideAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.ClassInsedeBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.SubmitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, refresh and load-more listener, so onClick, onRefresh and onLoadmore
 * below are called by the views and the SmartRefreshLayout it registers with.
 */
public class ClassInsideFragment extends BaseFragment implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {


    private TextView class_inside_noun_num;
    private ImageView class_inside_img;
    private TextView class_ranking_rank;
    private ImageView class_ranking_img;
    private TextView class_inside_name;
    private TextView class_inside_score;
    private RelativeLayout class_inside_ra;
    private HomeListView class_inside_listview;
    private SmartRefreshLayout refreshLayout_story;
    private String TAG = "ClassInsideFragment";
    /**
     * Rank entries shown in the list. The same list object is handed to the adapter, so it is only
     * ever cleared or appended to, and each change is followed by notifyDataSetChanged.
     */
    private List<ClassInsedeBeans.DataBean.RankListBean> listBeen;
    private ClassInsideAdapter adapter;
    private SPUtils spUtils;
    /**
     * Sent when type is "1"; paper_ids is sent for any other type. All three come from setParams
     * and are passed unchanged to ClassRankActivity.
     */
    private String paper_id;
    /**
     * Zero-based page sent with each request. It starts at 0, onRefresh resets it to 0 and
     * onLoadmore raises it by one; no upper bound is checked here.
     */
    private int page;
    private SubmitDialog dialogUtils;
    private RelativeLayout class_inside_rela;
    /**
     * Avatar URL and nickname of the signed-in user, cached from the last reply that carried
     * entries, for use by the header click; they stay null until such a reply arrives.
     */
    private String imgUrl;
    private String name;
    private String paper_ids;
    private String type;




    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_inside;
    }

    /**
     * Requests one page of the ranking and updates the list, header, dialog and refresh animations
     * from the reply; callers set page beforehand.
     */
    public void getMockUserClassRank() {
        TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        // type must already be set by setParams; if it is null, equals throws here.
        if (type.equals("1")){
            map.put("paper_id", paper_id);
        }else {
            map.put("paper_id", paper_ids);
        }
        // Only these three keys feed the signature, so page is passed to Obtain outside the signed
        // set.
        String[] strings = {"user_id", "token", "paper_id"};
        String sign = PhoneInfo.getSign(strings, map);
        if (type.equals("1")){
            Obtain.getMockUserClassRank(spUtils.getUserID(), spUtils.getUserToken(), paper_id, sign, String.valueOf(page), new NewUrlCallback() {
                @Override
                public void error(int code, String error) {
                    dialogUtils.dismiss();
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                }

                @Override
                public void success(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        // Numeric form of status, used only for the 201–300 range check below.
                        int i = Integer.parseInt(status);
                        if (status.equals("0")) {
                            // The returned value is discarded; the call throws JSONException when
                            // data is absent, which sends control to the catch before the list is
                            // touched.
                            jsonObject.getString("data");
                            ClassInsedeBeans classInsedeBeans = JSON.parseObject(response, ClassInsedeBeans.class);
                            // An empty rank_list means the page is past the end: load-more is
                            // closed with finishLoadmoreWithNoMoreData and the header is left
                            // unchanged.
                            if (classInsedeBeans.getData().getRank_list().size() > 0) {
                                listBeen.addAll(classInsedeBeans.getData().getRank_list());
                                adapter.notifyDataSetChanged();
                                // user_score arrives as an integer string in hundredths; for
                                // example "8550" becomes 85.5f before it is formatted for display.
                                float v = Integer.parseInt(classInsedeBeans.getData().getUser_rank().getUser_score()) / 100.0f;
                                DecimalFormat df = new DecimalFormat("0.1");
                                String format = df.format(v);
                                class_ranking_rank.setText(classInsedeBeans.getData().getUser_rank().getClass_rank());
                                class_inside_name.setText(classInsedeBeans.getData().getUser_rank().getNickname());
                                class_inside_score.setText(format);
                                Glide.with(getContext())
                                        .load(classInsedeBeans.getData().getUser_rank().getHeadimgurl())
                                        .transform(new GlideCircleTransform(getContext()))
                                        .into(class_ranking_img);
                                imgUrl = classInsedeBeans.getData().getUser_rank().getHeadimgurl();
                                name = classInsedeBeans.getData().getUser_rank().getNickname();
                                // delta_rank picks the icon. 0 hides the count and shows the level
                                // icon, 3 shows "3名" with the up icon, and -2 is negated to show
                                // "2名" with the down icon.
                                int delta_rank = Integer.parseInt(classInsedeBeans.getData().getUser_rank().getDelta_rank());
                                if (delta_rank == 0) {
                                    class_inside_noun_num.setVisibility(View.GONE);
                                    class_inside_img.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_level));
                                } else if (delta_rank > 0) {
                                    class_inside_noun_num.setText(delta_rank + "名");
                                    class_inside_img.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_up));
                                } else {
                                    class_inside_noun_num.setText(delta_rank * -1 + "名");
                                    class_inside_img.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_down));
                                }
                                // After a two-second pause, a background thread dismisses the
                                // dialog and sends message 1, which the handler uses to hide
                                // class_inside_rela.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(2000);
                                            dialogUtils.dismiss();
                                            handler.sendEmptyMessage(1);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();

                            } else {
                                // In this branch the dialog is dismissed and class_inside_rela is
                                // hidden at once, with no delayed thread.
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishLoadmoreWithNoMoreData();
                                dialogUtils.dismiss();
                                class_inside_rela.setVisibility(View.GONE);
                            }

                        } else if (i > 200 && i < 301) {
                            // Statuses 201 to 300 hide the user header, stop both animations,
                            // dismiss the dialog and show the server's message as a toast.
                            class_inside_ra.setVisibility(View.GONE);

                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            dialogUtils.dismiss();
                            String message = jsonObject.getString("message");
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("29")) {
                            // Status 29 closes the host activity and calls Identity.getIdentity;
                            // this check exists only in the type "1" branch.
                            getActivity().finish();
                            new Identity(getContext()).getIdentity();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }else {
            // Same request and reply handling for other types, using paper_ids, with these
            // differences: data must be a JSON object, an empty page does not hide
            // class_inside_rela, the delayed thread runs whether or not entries came back, and
            // status 29 is not handled.
            Obtain.getMockUserClassRank(spUtils.getUserID(), spUtils.getUserToken(), paper_ids, sign, String.valueOf(page), new NewUrlCallback() {
                @Override
                public void error(int code, String error) {
                    dialogUtils.dismiss();
                    refreshLayout_story.finishRefresh();
                    refreshLayout_story.finishLoadmore();
                }

                @Override
                public void success(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        int i = Integer.parseInt(status);
                        if (status.equals("0")) {
                            // Throws JSONException when data is missing or is not an object, which
                            // skips all the updates below.
                            jsonObject.getJSONObject("data");
                            ClassInsedeBeans classInsedeBeans = JSON.parseObject(response, ClassInsedeBeans.class);
                            if (classInsedeBeans.getData().getRank_list().size() > 0) {
                                listBeen.addAll(classInsedeBeans.getData().getRank_list());
                                adapter.notifyDataSetChanged();
                                float v = Integer.parseInt(classInsedeBeans.getData().getUser_rank().getUser_score()) / 100.0f;
                                DecimalFormat df = new DecimalFormat("0.1");
                                String format = df.format(v);
                                class_ranking_rank.setText(classInsedeBeans.getData().getUser_rank().getClass_rank());
                                class_inside_name.setText(classInsedeBeans.getData().getUser_rank().getNickname());
                                class_inside_score.setText(format);
                                Glide.with(getContext())
                                        .load(classInsedeBeans.getData().getUser_rank().getHeadimgurl())
                                        .transform(new GlideCircleTransform(getContext()))
                                        .into(class_ranking_img);
                                imgUrl = classInsedeBeans.getData().getUser_rank().getHeadimgurl();
                                name = classInsedeBeans.getData().getUser_rank().getNickname();
                                int delta_rank = Integer.parseInt(classInsedeBeans.getData().getUser_rank().getDelta_rank());
                                if (delta_rank == 0) {
                                    class_inside_noun_num.setVisibility(View.GONE);
                                    class_inside_img.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_level));
                                } else if (delta_rank > 0) {
                                    class_inside_noun_num.setText(delta_rank + "名");
                                    class_inside_img.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_up));
                                } else {
                                    class_inside_noun_num.setText(delta_rank * -1 + "名");
                                    class_inside_img.setBackground(getResources().getDrawable(R.mipmap.content_icon_list_down));
                                }
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();

                            } else {
                                refreshLayout_story.finishRefresh();
                                refreshLayout_story.finishLoadmore();
                                refreshLayout_story.finishLoadmoreWithNoMoreData();
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(2000);
                                        dialogUtils.dismiss();
                                        handler.sendEmptyMessage(1);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        } else if (i > 200 && i < 301) {
                            class_inside_ra.setVisibility(View.GONE);

                            refreshLayout_story.finishRefresh();
                            refreshLayout_story.finishLoadmore();
                            dialogUtils.dismiss();
                            String message = jsonObject.getString("message");
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the fragment.
     * Message 1 from the delay threads is handled there to hide class_inside_rela.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 1) {
                class_inside_rela.setVisibility(View.GONE);


            }
        }
    };

    @Override
    public void initData() {
        // The dialog is shown before the first request and is dismissed by the error path, the
        // 201–300 path, the empty-page path or the delayed thread.
        dialogUtils = new SubmitDialog(getContext(), R.style.CustomDialog);
        dialogUtils.show();
        spUtils = new SPUtils(getContext());
        // Uses views bound in initView, so initView must have run before this method.
        listBeen = new ArrayList<>();
        adapter = new ClassInsideAdapter(getContext(), listBeen);
        class_inside_listview.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);   // 设置加载监听
        refreshLayout_story.setOnRefreshListener(this);
        // The first request runs with page at its default value of 0.
        getMockUserClassRank();

    }

    @Override
    public void initListener() {
        class_inside_ra.setOnClickListener(this);
        // Uses position directly as an index into listBeen to pick the user whose details are
        // opened.
        class_inside_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ClassRankActivity.class);
                intent.putExtra("paper_id", paper_id);
                intent.putExtra("paper_ids", paper_ids);
                intent.putExtra("type", type);
                // Passes the tapped entry's own id, avatar and nickname, not the signed-in user's.
                intent.putExtra("user_id", listBeen.get(position).getUser_id());
                intent.putExtra("imgUrl", listBeen.get(position).getHeadimgurl());
                intent.putExtra("name", listBeen.get(position).getNickname());
                startActivity(intent);
            }
        });
    }

    @Override
    public void setParams(Bundle bundle) {
        super.setParams(bundle);
        // A missing key leaves the matching field null; type in particular is read without a check
        // in getMockUserClassRank.
        paper_id = bundle.getString("paper_id");
        type = bundle.getString("type");
        paper_ids= bundle.getString("paper_ids");
    }

    @Override
    public void initView(View rootView) {
        // Every lookup must find its view in fragment_class_inside, because later code uses these
        // fields without null checks.
        class_inside_noun_num = (TextView) rootView.findViewById(R.id.class_inside_noun_num);
        class_inside_img = (ImageView) rootView.findViewById(R.id.class_inside_img);
        class_ranking_rank = (TextView) rootView.findViewById(R.id.class_ranking_rank);
        class_ranking_img = (ImageView) rootView.findViewById(R.id.class_ranking_img);
        class_inside_name = (TextView) rootView.findViewById(R.id.class_inside_name);
        class_inside_score = (TextView) rootView.findViewById(R.id.class_inside_score);
        class_inside_ra = (RelativeLayout) rootView.findViewById(R.id.class_inside_ra);
        class_inside_listview = (HomeListView) rootView.findViewById(R.id.class_inside_listview);
        refreshLayout_story = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout_story);
        class_inside_rela = (RelativeLayout) rootView.findViewById(R.id.class_inside_rela);


    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_inside_ra:
               // Opens the detail page for the signed-in user, using the ID from SPUtils and the
               // avatar and name cached by the last reply that carried entries.
               Intent intent = new Intent(getContext(), ClassRankActivity.class);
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

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The success callback appends the next page to listBeen. The counter is raised before the
        // request, so it stays raised even if that request fails.
        page++;
        getMockUserClassRank();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing the list before the request means the refreshed first page replaces the old
        // entries instead of being appended after them.
        listBeen.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        getMockUserClassRank();
    }
}
