/*
 * Builds the offline-video screen: it gathers course ids for the current user from three local
 * download stores, sends them to the server joined by commas, and lists the returned parent
 * courses in a RecyclerView. A successful response is saved through SPUtils. When the device has
 * no network, that saved response is parsed again so the list can still be shown. idList collects
 * the ids, list holds the parent courses the adapter shows, and down_load2_null is shown whenever
 * either ends up empty. onRestart clears everything and repeats the same sequence, and tapping a
 * course opens AllTaskDownloadActivity with its sub course ids.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.AllTaskDownloadBean;
import com.lx.lanxiang_android.athmodules.mycourse.util.DownloadTaskManager;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.DownLoadingActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.adapter.UpperAdapter;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.UpperBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.bokecc.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.download.DownLoadManager;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadDBController;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线视频页面
 */
public class DownloadParentActivity extends BaseActivity implements View.OnClickListener {


    private DownloadParentActivity context;
    private RecyclerView parent_recycler;
    private RelativeLayout parent_back;
    private RelativeLayout down_load2_load;//下载缓存
    private RelativeLayout down_load2_null;//暂无离线视频
    private SPUtils spUtils;
    private UpperAdapter adapter;
    /**
     * Same instance the adapter was built with in initData, so code fills or clears it in place
     * and then notifies the adapter rather than replacing it.
     */
    private List<UpperBeans.DataBean.ParentCourseListBean> list;//分类Bean
    /**
     * Course ids from all download sources, in the order they were read; ids are not deduplicated,
     * so a course found in several sources appears more than once in the request.
     */
    public ArrayList<String> idList = new ArrayList<>();//父级id
    private ArrayList<AllTaskDownloadBean> allDownloadTask;//下载离线缓存视频
    public boolean firstLoad = true;

    @Override
    public int getViewId() {
        return R.layout.activity_parent;
    }

    private String TAG = "ParentActivity";

    @Override
    public void initView() {
        parent_recycler = (RecyclerView) findViewById(R.id.parent_recycler);
        parent_back = (RelativeLayout) findViewById(R.id.parent_back);
        down_load2_load = (RelativeLayout) findViewById(R.id.down_load2_load);
        down_load2_null = (RelativeLayout) findViewById(R.id.down_load2_null);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
        // Needs adapter from initData; the click reads list at the tapped position and passes that
        // parent course's sub_course_ids on, with any exception, such as a stale position, caught
        // and printed.
        adapter.setItemClickListener(new UpperAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent intent = new Intent(DownloadParentActivity.this, AllTaskDownloadActivity.class);
                    intent.putExtra("sub_course_ids", list.get(position).getSub_course_ids());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        parent_back.setOnClickListener(this);
        down_load2_load.setOnClickListener(this);
    }


    @Override
    public void initData() {
        context = DownloadParentActivity.this;
        spUtils = new SPUtils(this);
        list = new ArrayList<>();
        allDownloadTask = new ArrayList<>();
        adapter = new UpperAdapter(DownloadParentActivity.this, list);
        parent_recycler.setLayoutManager(new LinearLayoutManager(this));
        parent_recycler.setAdapter(adapter);

        //获取视频播放缓存id
        addDBdata();
        //获取CCLive播放缓存id
        addCCLiveData();
        //获取CCVOD缓存
        addCCVodData();

        // The three add calls must fill idList first, because this method returns early and shows
        // the empty view when idList is empty.
        getParentCoursesByCourseIds();

        // Does nothing when online; when offline it replaces list with the parsed cached response.
        onInternet();
    }

    private void onInternet() {
        try {
            // Offline only: reuses the response saved by an earlier successful
            // getParentCoursesByCourseIds call, and does nothing if none was saved yet.
            if (!new NetworkUtil(APP.activity).isNetworkConnected()) {
                String offlineVideo = spUtils.getOfflineVideo();
                if (!TextUtils.isEmpty(offlineVideo)) {
                    courseIds(offlineVideo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void courseIds(String url) {

        // Cleared first so that repeated calls replace the courses rather than append to them.
        list.clear();
        try {
            JSONObject jsonObjectR = new JSONObject(url);
            String status = jsonObjectR.getString("status");
            // Only status "0" fills the list; any other status leaves it empty, which shows
            // down_load2_null. A malformed string throws JSONException before the visibility is
            // touched.
            if (status.equals("0")) {
                UpperBeans subjectBeans = JSON.parseObject(url, UpperBeans.class);
                list.addAll(subjectBeans.getData().getParent_course_list());
                adapter.notifyDataSetChanged();
            }

            if (list.size() == 0) {
                down_load2_null.setVisibility(View.VISIBLE);
            } else {
                down_load2_null.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 专门用于重复添加CCLive的缓存id
     */
    private void addCCLiveData() {
        try {
            List<DownLoadBean> mListDownloadTask = DownLoadManager.getInstance().getAllTask();
            // Keeps only live-download tasks whose status is 10 and whose owner matches the
            // logged-in user id; an exception, such as a null user id, ends the loop but keeps the
            // ids already added.
            for (int i = 0; i < mListDownloadTask.size(); i++) {                      //处于完成状态的id集合
                if (mListDownloadTask.get(i).getTaskStatus() == 10
                        && spUtils.getUserID().equals(mListDownloadTask.get(i).getCg_user_id())) {
                    idList.add(mListDownloadTask.get(i).getCg_courseid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 专门用于重复添加CCVod的缓存id
     */
    private void addCCVodData() {
        try {
            List<com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean> mListDownloadTask = VodDownloadDBController.getAllTasks();
            // Unlike the live tasks, VOD tasks are filtered only by owner and not by status, so
            // downloads in any state contribute their course id.
            for (int i = 0; i < mListDownloadTask.size(); i++) {
                if (spUtils.getUserID().equals(mListDownloadTask.get(i).getCg_user_id())) {
                    idList.add(mListDownloadTask.get(i).getCg_courseid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 专门用于重复添加本地下载任务的缓存id
     */
    private void addDBdata() {

        try {
            List<TaskBean> allDownloadTask = TasksManager.getImpl().getAllDownloadTask();

            // The course id is cut out of each task name. With a slash, e.g. "x.123/y", the text
            // after the last dot is "123/y", and the part before its last slash, "123", is kept.
            // Without a slash, e.g. "x.456", the text after the last dot, "456", is kept. Names
            // with neither character add nothing, and because the catch encloses the loop, any
            // exception stops it.
            for (int i = 0; i < allDownloadTask.size(); i++) {
                String name = allDownloadTask.get(i).getName();
                if (name.contains("/")) {
                    String lastPart = name.substring(name.lastIndexOf(".") + 1);
                    String courseId = lastPart.substring(0, lastPart.lastIndexOf("/"));
                    idList.add(courseId);
                } else {
                    if (name.contains("/") || name.contains(".")) {
                        String lastPart = name.substring(name.lastIndexOf(".") + 1);
                        idList.add(lastPart);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getParentCoursesByCourseIds() {

        try {
            // An empty idList means nothing is downloaded: the empty view is shown and no request
            // is sent, which also keeps listToString from receiving an empty list.
            if (idList.size() != 0) {
                down_load2_null.setVisibility(View.GONE);
            } else {
                down_load2_null.setVisibility(View.VISIBLE);
                return;
            }

            String joinedIds = listToString(idList, ',');
            TreeMap treeMap = new TreeMap();
            treeMap.put("course_ids", joinedIds);
            // PhoneInfo.getSign computes the sign from the course_ids entry of the map, and it is
            // sent along with the joined ids.
            String sign = PhoneInfo.getSign(new String[]{"course_ids"}, treeMap);
            Obtain.getParentCoursesByCourseIds(joinedIds, sign, new NewUrlCallback() {
                @Override
                public void success(String url) {
                    try {
                        JSONObject jsonObjectR = new JSONObject(url);
                        String status = jsonObjectR.getString("status");
                        // On status "0" the raw response is saved first so onInternet can rebuild
                        // the same list later without a network; the courses are appended to list,
                        // not swapped in.
                        if (status.equals("0")) {
                            spUtils.setOfflineVideo(url);
                            UpperBeans subjectBeans = JSON.parseObject(url, UpperBeans.class);
                            list.addAll(subjectBeans.getData().getParent_course_list());
                            adapter.notifyDataSetChanged();
                        }

                        if (list.size() == 0) {
                            down_load2_null.setVisibility(View.VISIBLE);
                        } else {
                            down_load2_null.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void error(int CODE, String url) {

                }
            });
        } catch (Exception e) {
            // Failures while building or sending the request show a short toast with the exception
            // message.
            Toast.makeText(context, "获取失败" + (e != null ? e.getMessage() : ""), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 将list 用 symbol 分割符分成字符串
     */
    public String listToString(List list, char symbol) {
        // Appends every element followed by symbol, then drops the final symbol: ["12", "34"] with
        // ',' gives "12,34," and then "12,34". The list must not be empty, since the substring end
        // would then be -1.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(symbol);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_back://返回
                finish();
                break;
            case R.id.down_load2_load://下载缓存
                DownloadTaskManager downloadTaskManager = DownloadTaskManager.getDownloadTaskManager();
                // Modes 2 and 3 hand over to DownloadTaskManager's own downloading screen; every
                // other mode opens DownLoadingActivity with type "1".
                int downloadingMode = downloadTaskManager.getDownloadingMode(null);
                if (downloadingMode == 2 || downloadingMode == 3) {
                    DownloadTaskManager.getDownloadTaskManager().init(context).jumpDownloadingActivity(null, "");
                } else {
                    Intent intent = new Intent(this, DownLoadingActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 当跳转其他页面返回该页面时，清空数据，重新加载
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // allDownloadTask is set in initData, so this check skips the reload if initData has not
        // run. Otherwise the lists are emptied and the adapter notified. Then the same gather,
        // request and offline-fallback sequence as initData runs again, so returning from another
        // screen shows current downloads.
        if (allDownloadTask != null) {
            allDownloadTask.clear();
            idList.clear();
            list.clear();
            adapter.notifyDataSetChanged();
            spUtils = new SPUtils(this);
            //获取视频播放缓存id
            addDBdata();
            //获取CCLive播放缓存id
            addCCLiveData();
            //获取CCVod缓存
            addCCVodData();

            getParentCoursesByCourseIds();

            onInternet();
        }
    }
}
