/*
 * Fragment screen that loads two lists from the server and shows them in two stacked RecyclerViews
 * inside a SmartRefreshLayout, with a loading dialog and several status panels. initView must run
 * before initData, because initData binds adapters to the views found there. initData then builds
 * one adapter over each shared list, registers pull-to-refresh and load-more, fires both requests
 * and checks connectivity. Each request signs the user id and token, branches on the JSON "status"
 * field, appends parsed items to its list, notifies the adapter and switches panel visibility.
 * Refresh and load-more both clear the lists and repeat both requests, and the lifecycle callbacks
 * forward stop and ondest to the two adapters.
 */
package com.lx.lanxiang_android.athmodules.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.HomeListView;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerHomeAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerRecyclerAdapter;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerRecyclerAdapters;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerTYRecyclerAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.HotBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.LibraryDetaBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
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
 * Registers itself as the click listener for the two buttons and as the refresh and load-more
 * listener of refreshLayout_story.
 */
public class AnswerHomeFragment extends BaseFragment implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {

    private RecyclerView answer_home_lists;
    private RecyclerView answer_home_tylists;
    private HomeListView answer_home_tylist;
    private AnswerHomeAdapter homeAdapter;
    private AnswerRecyclerAdapters recyclerAdapters;
    private AnswerRecyclerAdapter recyclerAdapter;
    /**
     * Passed to recyclerAdapters in initData; getHot appends to it and onRefresh/onLoadmore clear
     * it, each followed by notifying that adapter.
     */
    private List<HotBeans.DataBean.HotBean> list;
    /**
     * Passed to tyRecyclerAdapter in initData; filled by getTodayUpdate and cleared by
     * onRefresh/onLoadmore.
     */
    private List<LibraryDetaBeans.DataBean> tylist;
    private  AnswerTYRecyclerAdapter tyRecyclerAdapter;
    private  AnswerHomeAdapter tyAdapter;
    private  TextView answer_home_mores;
    private  TextView answer_home_tymores;
    private RelativeLayout answer_home_today,answer_home_more,delet_course_null,cretificate_internet,answer_home_relas;
    private  String TAG="AnswerHomeFragment";
    private  SPUtils spUtils;
    private SmartRefreshLayout refreshLayout_story;
    private DialogUtils dialogUtils;
    private RelativeLayout model_test_null,library_gray;
    private ImageView er_img;
    private  TextView answer_home_text;

    @Override
    public void prepareView() {
     }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answerhome;
    }

    @Override
    public void initData() {
        spUtils=new SPUtils(getContext());
        dialogUtils=new DialogUtils(getContext(),R.style.CustomDialog);
        // The dialog is shown before the requests start and is dismissed only inside getHot's
        // callbacks; getTodayUpdate never dismisses it.
        dialogUtils.show();
        list=new ArrayList<>();
        tylist=new ArrayList<>();
        recyclerAdapters = new AnswerRecyclerAdapters(list, getContext());
        answer_home_lists.setAdapter(recyclerAdapters);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        answer_home_lists.setLayoutManager(manager);


        tyRecyclerAdapter = new AnswerTYRecyclerAdapter(tylist, getContext());
        answer_home_tylists.setAdapter(tyRecyclerAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(RecyclerView.VERTICAL);
        answer_home_tylists.setLayoutManager(manager1);

        // With nested scrolling off, the two inner lists do not consume scroll gestures
        // themselves, so the outer layout scrolls both as one page.
        answer_home_lists.setNestedScrollingEnabled(false);
        answer_home_tylists.setNestedScrollingEnabled(false);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
        // Both requests run without waiting on each other, so their callbacks may arrive in either
        // order. onInternet runs right away, before any response, and a later status "0" from
        // getHot hides cretificate_internet again.
        getHot();
        getTodayUpdate();
        onInternet();
     }
    @Override
    public void initListener() {
        answer_home_mores.setOnClickListener(this);
        answer_home_tymores.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        answer_home_lists=view.findViewById(R.id.answer_home_lists);
        answer_home_tylists=view.findViewById(R.id.answer_home_tylists);
        answer_home_tylist=view.findViewById(R.id.answer_home_tylist);
        answer_home_mores=view.findViewById(R.id.answer_home_mores);
        answer_home_tymores=view.findViewById(R.id.answer_home_tymores);

        answer_home_today=view.findViewById(R.id.answer_home_today);
        answer_home_more=view.findViewById(R.id.answer_home_more);
        answer_home_relas=view.findViewById(R.id.answer_home_relas);
        delet_course_null=view.findViewById(R.id.delet_course_null);
        cretificate_internet=view.findViewById(R.id.cretificate_internet);
        refreshLayout_story=view.findViewById(R.id.refreshLayout_story);

        model_test_null=view.findViewById(R.id.model_test_null);
        er_img=view.findViewById(R.id.er_img);
        answer_home_text=view.findViewById(R.id.answer_home_text);
        library_gray=view.findViewById(R.id.library_gray);


    }

    @Override
    public void loadData() {

    }


    @Override
    public void onClick(View v) {
        // Both buttons open AnswerMoresActivity; only the "type" extra ("1" for answer_home_mores,
        // "2" for answer_home_tymores) tells the two launches apart.
        switch (v.getId()){
            case R.id.answer_home_mores:
                Intent intent=new Intent(getContext(), AnswerMoresActivity.class);
                intent.putExtra("type","1");

                getActivity().startActivity(intent);
                break;
              case R.id.answer_home_tymores:
                  Intent intents=new Intent(getContext(), AnswerMoresActivity.class);
                  intents.putExtra("type","2");
                  getActivity().startActivity(intents);
                  break;
        }


    }


    /**
     * Requests the first list and drives most of the screen state: the dialog, the empty, network
     * and not-purchased panels, and the refresh indicator.
     */
    private void getHot(){
        TreeMap<String, String> treeMap=new TreeMap<>();
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());
        // The TreeMap keeps its keys sorted, and getSign is given the key names explicitly to
        // build the signature that is sent with the raw id and token.
        String string= PhoneInfo.getSign(new String[]{"user_id","token"},treeMap);
        Obtain.getHot(spUtils.getUserID(), spUtils.getUserToken(),string,"0" ,new NewUrlCallback() {
            @Override
            public void error(int Code, String Msg) {
                dialogUtils.dismiss();
            }

            @Override
            public void success(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    String code=object.getString("status");
                    String data=object.optString("data");
                     // Status branches: "0" shows data, "29" closes the host activity, "81" shows
                     // the not-purchased panel, and any other status shows the server message as a
                     // toast.
                     if (code.equals("0")){
                         cretificate_internet.setVisibility(View.GONE);
                         // "data" comes from optString, so an absent field yields an empty string.
                         // The length test treats short values as no data: "[]" (2), "{}" (2) and
                         // "null" (4) all go to the else branch, and only longer payloads are
                         // parsed.
                         if (data.length()>4){
                             HotBeans hotBeans= JSON.parseObject(result,HotBeans.class);
                             list.addAll(hotBeans.getData().getHot());
                             recyclerAdapters.notifyDataSetChanged();
                             answer_home_relas.setVisibility(View.VISIBLE);

                             refreshLayout_story.finishRefresh();
                             refreshLayout_story.finishLoadmore();
                             // After a successful load, further load-more events are switched off,
                             // while pull-to-refresh keeps working.
                             refreshLayout_story.finishLoadmoreWithNoMoreData(); //将不会再次触发加载更多事件

                         }else {
                            answer_home_more.setVisibility(View.GONE);
                            answer_home_relas.setVisibility(View.GONE);

                         }

                         // Checked after any append. On the first load, or after a refresh cleared
                         // the list, an empty response leaves size 0 and shows delet_course_null.
                         if (list.size()==0){
                             delet_course_null.setVisibility(View.VISIBLE);

                         }else {
                             delet_course_null.setVisibility(View.GONE);

                         }
                         dialogUtils.dismiss();
                         library_gray.setVisibility(View.GONE);
                     }else if (code.equals("29")){
                         // Finishes the host activity first, then hands off to
                         // Identity.getIdentity with this fragment's context.
                         getActivity().finish();
                         Identity identity=new Identity(getContext());
                         identity.getIdentity();

                     }else {
                         library_gray.setVisibility(View.GONE);
                         dialogUtils.dismiss();
                         if (code.equals("81")){
                             model_test_null.setVisibility(View.VISIBLE);
                             answer_home_text.setText("你未购买相关答疑课程");
                             er_img.setBackground(er_img.getResources().getDrawable(R.mipmap.mokao_icon));

                             answer_home_more.setVisibility(View.GONE);
                             answer_home_relas.setVisibility(View.GONE);
                         }else {
                             model_test_null.setVisibility(View.GONE);
                             delet_course_null.setVisibility(View.VISIBLE);
                             refreshLayout_story.finishRefresh();
                             refreshLayout_story.finishLoadmore();
                             answer_home_more.setVisibility(View.GONE);
                             answer_home_relas.setVisibility(View.GONE);
                             String log="";
                             // getString throws if "message" is missing, which skips the toast and
                             // jumps to the catch below.
                             log=object.getString("message");
                             ToastUtils.showfToast(getContext(),log);
                         }

                     }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the second list with the same signing as getHot. Its error callback is empty, so on a
     * network error the refresh indicator and dialog depend on getHot.
     */
    private void getTodayUpdate(){
        TreeMap<String, String> treeMap=new TreeMap<>();
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());
        String string= PhoneInfo.getSign(new String[]{"user_id","token"},treeMap);
        Obtain.getTodayUpdate(spUtils.getUserID(), spUtils.getUserToken(), string,"0" ,new NewUrlCallback() {
            @Override
            public void error(int Code, String Msg) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    String code=object.getString("status");
                    String data=object.optString("data");
                    // Status "29" matches neither branch and is ignored here, leaving getHot to
                    // close the activity.
                    if (code.equals("0")){

                        // Uses the same length-over-4 rule as getHot, so the whole
                        // answer_home_today section is hidden when the payload is short.
                        if (data.length()>4){
                            answer_home_today.setVisibility(View.VISIBLE);
                            LibraryDetaBeans libraryDetaBeans=JSON.parseObject(result,LibraryDetaBeans.class);
                            tylist.addAll(libraryDetaBeans.getData());
                            tyRecyclerAdapter.notifyDataSetChanged();
                        }else {
                            answer_home_today.setVisibility(View.GONE);
                        }

                         // Runs for both data branches, so the refresh and load-more indicators
                         // stop even when the list is empty.
                         refreshLayout_story.finishRefresh();
                         refreshLayout_story.finishLoadmore();

                    }else if (!code.equals("29")){
                        refreshLayout_story.finishRefresh();
                        refreshLayout_story.finishLoadmore();
                        answer_home_today.setVisibility(View.GONE);

                        String log="";
                        log=object.getString("message");
                        ToastUtils.showfToast(getContext(),log);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Load-more does not fetch a next page. It does exactly what onRefresh does: it clears both
     * lists and reloads them from the start.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Clearing before the requests keeps the addAll calls from appending a second copy of the
        // same items. The notify calls make the lists show empty until the responses arrive.
        list.clear();
        tylist.clear();
        recyclerAdapters.notifyDataSetChanged();
        tyRecyclerAdapter.notifyDataSetChanged();
        getHot();
        getTodayUpdate();
     }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        list.clear();
        tylist.clear();
        recyclerAdapters.notifyDataSetChanged();
        tyRecyclerAdapter.notifyDataSetChanged();
        getHot();
        getTodayUpdate();
     }
    /**
     * Checks connectivity only at the moment it is called, which is only from initData. The
     * context comes from APP.activity, not from this fragment.
     */
    private void onInternet(){
        NetworkUtil networkUtil=new NetworkUtil(APP.activity);
        if (networkUtil.isNetworkConnected()){
            cretificate_internet.setVisibility(View.GONE);
        }else {

            // Stops any running refresh or load-more animation and hides the content and empty
            // panels, so only the no-network panel shows.
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
            cretificate_internet.setVisibility(View.VISIBLE);
            delet_course_null.setVisibility(View.GONE);
            answer_home_relas.setVisibility(View.GONE);
            answer_home_today.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Both adapters are stopped before the superclass handles onStop.
        recyclerAdapters.stop();
        tyRecyclerAdapter.stop();
        super.onStop();
     }

    @Override
    public void onPause() {
        super.onPause();
     }

    @Override
    public void onDestroy() {
        // Both adapters get ondest before the fragment is destroyed. This relies on initData
        // having created them; otherwise these calls hit null fields.
        tyRecyclerAdapter.ondest();
        recyclerAdapters.ondest();
        super.onDestroy();

     }
}
