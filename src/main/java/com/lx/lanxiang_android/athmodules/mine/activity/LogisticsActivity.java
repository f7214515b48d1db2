/*
 * Lists the user's shipments. initData sends a request signed over user_id and token and, on
 * success, reads a two-element data array: element 0 drives the empty-state view and element 1
 * holds a JSON string that Gson turns into MyCourseItemBeans for the list. onInternet then toggles
 * a no-network layout, independently of the pending request. dispatchTouchEvent records the down
 * point and asks TouchUtils for a direction on each move, closing the screen when it reports 4.
 * TouchUtils is created at the end of initData, so the touch path needs initData to have run.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.mine.adapter.LogisticsAdapter;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity implements View.OnClickListener {

    private String TAG=this.getClass().getSimpleName();

    //物流
    private ListView listView;
    private RelativeLayout logistics_back;
    private RelativeLayout logistics_null;
    /**
     * No-network layout; onInternet hides the empty-state layout whenever it shows this one.
     */
    private RelativeLayout cretificate_internet;

    /**
     * Filled once from the Gson-parsed data[1]; the adapter reads it.
     */
    private List<MyCourseItemBeans> list;
    private LogisticsAdapter adapter;

    private SPUtils spUtils;

    /**
     * Holds the touch-down point between ACTION_DOWN and ACTION_MOVE; created in initData.
     */
    private TouchUtils touchUtils;

    private void onInternet() {
        // Connectivity is checked with APP.activity as the context, not this activity.
        NetworkUtil netWorkUtils = new NetworkUtil(APP.activity);
        if(netWorkUtils.isNetworkConnected()){
            cretificate_internet.setVisibility(View.GONE);
        }else {
            cretificate_internet.setVisibility(View.VISIBLE);
            logistics_null.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN: //手指按下时获取落点坐标
                // Stores the down point so later moves are measured from it.
                touchUtils.setDownXY((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_MOVE: //判断手指移动方向
                // Direction code 4 finishes the activity mid-gesture; any other code does nothing
                // here.
                int direction = touchUtils.getDirection((int) ev.getX(), (int) ev.getY());
                if (direction == 4){
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP: //抬起时恢复标志位为默认状态
                touchUtils.actionUp();
                break;
        }
        // The event is always passed on, so list scrolling and clicks still work alongside the
        // gesture check.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getViewId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initView() {
        listView=findViewById(R.id.logistics_listview);
        logistics_back=findViewById(R.id.logistics_back);
        logistics_null=findViewById(R.id.logistics_null);
        cretificate_internet=findViewById(R.id.cretificate_internet);
    }

    @Override
    public void initData() {

        spUtils=new SPUtils(this);

        list=new ArrayList<>();
        adapter=new LogisticsAdapter(list,LogisticsActivity.this);

        // Sorted parameters for PhoneInfo.getSign; the same user id and token are then sent with
        // the signature.
        TreeMap<String, String> logisticsTree = new TreeMap<>();
        logisticsTree.put("user_id",spUtils.getUserID());
        logisticsTree.put("token",spUtils.getUserToken());
        String  keys[] = {"user_id","token"};
        String  logisticsSign = PhoneInfo.getSign(keys, logisticsTree);
        Obtain.getMyLogistics(spUtils.getUserID(), spUtils.getUserToken(), logisticsSign,"0", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        // After org.json confirms status 0, fastjson parses the full reply into
                        // MyCourseBeans and its status is checked again.
                        MyCourseBeans beans = JSON.parseObject(result, MyCourseBeans.class);
                        if (beans.getStatus()==0){
                            // data is read as a list of strings: index 0 equal to "0" shows the
                            // empty layout and any other value hides it; index 1 is read in both
                            // cases, so it must exist.
                            List<String> logisticsList = beans.getData();
                            if (logisticsList.get(0).equals("0")){
                                logistics_null.setVisibility(View.VISIBLE);
                            }else {
                                logistics_null.setVisibility(View.GONE);
                            }

                            String logistics = logisticsList.get(1);
                            // The anonymous TypeToken subclass carries the generic
                            // LinkedList<MyCourseItemBeans> type to Gson, which a plain class
                            // literal cannot express.
                            Type type = new TypeToken<LinkedList<MyCourseItemBeans>>() {
                            }.getType();
                            Gson gson = new Gson();
                            LinkedList<MyCourseItemBeans> beens = gson.fromJson(logistics, type);
                            list.addAll(beens);
                            // The adapter is attached only after a successful parse, so until then
                            // the list view has no adapter.
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else if(status.equals("29")){
                        LogisticsActivity.this.finish();
                        Identity in=new Identity(LogisticsActivity.this);
                        in.getIdentity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Transport errors leave the screen as it is.
            @Override
            public void error(int erroCode, String errorMsg) {

            }
        });
        // Runs right after the request is sent, not after it finishes, so the network layout
        // reflects connectivity at launch.
        onInternet();
        touchUtils=new TouchUtils();

    }

    @Override
    public void initListener() {

        logistics_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.logistics_back:
                LogisticsActivity.this.finish();
                break;
        }

    }
}
