/*
 * Shows a course's finished recordings as a selectable list and hands the chosen ones to a
 * download screen. initView binds the views and sets the download save path. initData fetches the
 * course's lessons with a signed request and filters them into the shared list behind the adapter.
 * initListener wires item selection and the start button. Selection is limited to one play mode at
 * a time, tracked in current_select_play_mode, and showDownloadCheck resets that mode to -1 once
 * nothing is selected. The start button routes by the first selected item's room type: "10" and
 * "11" go to DownloadTaskManager, and any other type is turned into DownloadItem entries by
 * getDbDownloadList and passed to DownLoadingActivity.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanberio.util.LanbeRioClient;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.BatchDownloadAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.DownloadItem;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.CourseTypeUtils;
import com.lx.lanxiang_android.athmodules.mycourse.util.DownloadTaskManager;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.DownLoadingActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.DownBeans;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.ChaoGeConstant;
import com.lx.lanxiang_android.athtools.utils.Contacts;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消/开始批量下载
 */
public class BatchDownloadActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "BatchDownloadActivity";
    private RelativeLayout batch_down_back;
    private TextView batch_down_num;
    private TextView batch_down_start;
    private ListView batch_down_listview;
    private TextView batch_down_being;
    private SPUtils spUtils;
    /**
     * Filtered lessons backing the adapter, the click handlers and the download builders; items
     * are changed in place (is_select, show_download, play_mode), so notifyDataSetChanged is
     * enough to redraw them.
     */
    private List<MyCourseSubBeans.DataBean> list;
    private BatchDownloadAdapter adapter;
    private RelativeLayout batch_down_beings;
    /**
     * Replaced with a fresh list on every getDbDownloadList call.
     */
    private ArrayList<DownloadItem> roomlist = new ArrayList<>();
    private int[] arr = new int[]{};
    /**
     * Set to this in initView, so anonymous listeners can reach the activity where this would mean
     * the listener itself.
     */
    private BatchDownloadActivity context;
    private NetworkUtil networkUtil;
    private RelativeLayout my_course_null;
    /**
     * When non-empty, getDbDownloadList prefixes each download name with member_course_id followed
     * by "vip_".
     */
    private String is_member;
    private String member_course_id;

    @Override
    public int getViewId() {
        return R.layout.activity_batch_download;
    }

    /**
     * -1 means no selection; any other value is the only play mode whose items can be toggled.
     */
    private int current_select_play_mode = -1; // 当前选中的课程类型

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        String pid = intent.getStringExtra("pid");
        String group = intent.getStringExtra("group");

        is_member = intent.getStringExtra("is_member");
        member_course_id = intent.getStringExtra("member_course_id");
        networkUtil = new NetworkUtil(this);
        list = new ArrayList<>();
        adapter = new BatchDownloadAdapter(list, this);
        batch_down_listview.setAdapter(adapter);
        // The sign covers only user_id, token and pid, in that key order; group, exam type and the
        // two "0" arguments are sent without being part of the sign input.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("pid", pid);
        String[] strings = {"user_id", "token", "pid"};
        String sign = PhoneInfo.getSign(strings, treeMap);
        Obtain.getMyCourseSubForDownload(spUtils.getUserID(), spUtils.getUserToken(), pid, sign, group, spUtils.getExamType(), "0", "0", new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {
            }

            @Override
            public void success(String result) {

                MyCourseSubBeans myCourseSubBeans = JSON.parseObject(result, MyCourseSubBeans.class);

                // Status 0 with at least one lesson hides the empty view, even if the filtering
                // below then adds nothing to list.
                if (myCourseSubBeans.getStatus() == 0 && myCourseSubBeans.getData().size() != 0) {
                    my_course_null.setVisibility(View.GONE);
                    for (int i = 0; i < myCourseSubBeans.getData().size(); i++) {
                        //课程类型
                        int courseType = CourseTypeUtils.getInstance().getCourseType(myCourseSubBeans.getData().get(i));
                        myCourseSubBeans.getData().get(i).setPlay_mode(courseType);
                        // Only lessons with zhibo_status "3" can enter the list; all others are
                        // dropped.
                        if ("3".equals(myCourseSubBeans.getData().get(i).getZhibo_status())) {  //已结束
                            if ("10".equals(myCourseSubBeans.getData().get(i).getRoom_type())) {  //cc课程
                                // Room type "10" needs an offline URL containing "offline_url" and
                                // a record status of "10"; the URL is then replaced by the one
                                // CourseTypeUtils builds.
                                if (myCourseSubBeans.getData().get(i).getCc_offline_url().contains("offline_url") && "10".equals(myCourseSubBeans.getData().get(i).getCc_lubo_record_status())) {
                                    String downloadUrl = CourseTypeUtils.getInstance().getDownloadUrl(myCourseSubBeans.getData().get(i)); //获取下载视频的地址
                                    myCourseSubBeans.getData().get(i).setCc_offline_url(downloadUrl);
                                    list.add(myCourseSubBeans.getData().get(i));
                                }
                            } else if ("11".equals(myCourseSubBeans.getData().get(i).getRoom_type())) { //vhall课程
                                // Room type "11" is added with no further checks.
                                list.add(myCourseSubBeans.getData().get(i));
                            } else { // 多贝云课程
                                // The end time becomes a timestamp string, and it is parsed as an
                                // int in seconds so that it can be compared with the current time.
                                String timestamps = TimerUtils.getTimestamps(myCourseSubBeans.getData().get(i).getEnd_time()); //课程结束时间时间戳
                                int time = Integer.parseInt(TimerUtils.getTime()); //系统当前时间的时间戳(以秒为单位)
                                int endTime = Integer.parseInt(timestamps);
                                // The Valsafen branch skips only this item: a recording ended
                                // under six hours ago is left out while later items are still
                                // scanned. Times are in seconds, so with end 1000 and now 20000,
                                // 1000 + 21600 - 20000 > 0 skips it.
                                if ((endTime + 6 * 60 * 60) - time > 0) {  //结束时间加6个小时仍晚于当前时间
                                    continue;
                                } else {
                                    // Past the six-hour window, the lesson also needs is_dianbo
                                    // "0" and a non-empty zhibo_url.
                                    if ("0".equals(myCourseSubBeans.getData().get(i).getIs_dianbo())) {
                                        if (!TextUtils.isEmpty(myCourseSubBeans.getData().get(i).getZhibo_url())) {
                                            list.add(myCourseSubBeans.getData().get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // show_download is true unless switch_flag has every bit of the
                    // forbid-download mask set.
                    for (int i = 0; i < list.size(); i++) {
                        if ((list.get(i).getSwitch_flag() & Contacts.INCLASS_FLAG_DORBID_DOWNLOAD) != Contacts.INCLASS_FLAG_DORBID_DOWNLOAD) {
                            list.get(i).setShow_download(true);
                        } else {
                            list.get(i).setShow_download(false);
                        }
                    }

                    // One notify after the list is fully built and flagged.
                    adapter.notifyDataSetChanged();

                } else {
                    my_course_null.setVisibility(View.VISIBLE);
                }
            }


        });

    }

    @Override
    public void initListener() {
        batch_down_back.setOnClickListener(this);
        batch_down_beings.setOnClickListener(this);

        //判断下载是否为多选,若是多选之后就限制所有列表不许多选
        batch_down_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Items with the forbid-download bits set cannot be selected at all.
                if ((list.get(position).getSwitch_flag() & Contacts.INCLASS_FLAG_DORBID_DOWNLOAD) == Contacts.INCLASS_FLAG_DORBID_DOWNLOAD) {
                    return;
                }

                // Once a mode is recorded, taps on other modes are ignored; with mode 1 selected,
                // tapping a mode-2 item returns without changes.
                if (current_select_play_mode != -1) {
                    int playMode = list.get(position).getPlay_mode();
                    if (current_select_play_mode != playMode) {
                        return;
                    }
                }

                // Deselecting leaves current_select_play_mode alone; showDownloadCheck clears it
                // once the last selection is gone.
                if (list.get(position).isIs_select() == true) {
                    list.get(position).setIs_select(false);
                } else {
                    list.get(position).setIs_select(true);
                    current_select_play_mode = list.get(position).getPlay_mode();  // 记录当前选中的课程类型
                }
               showDownloadCheck(position);
            }
        });

        batch_down_start.setOnClickListener(new View.OnClickListener() {  //开始下载
            @Override
            public void onClick(View v) {
                // When spUtils.isInternet() is false and getNetworkType() returns 0, the start is
                // blocked with a toast pointing to the cellular caching setting.
                if (!spUtils.isInternet()) {
                    if (networkUtil.getNetworkType() == 0) {
                        ToastUtils.showfToast(context, "请在个人中心右上角设置开启允许在2G/3G/4G下缓存视频");
                        return;
                    }
                }
                // Empty when nothing is selected, which sends the flow into jumpDbDownload.
                String room_type = "";
                // The route is decided from the first selected item's room type alone; with
                // nothing selected room_type stays empty and the Valsafen path handles the
                // empty-selection toast.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).isIs_select() == true) {
                        room_type = list.get(j).getRoom_type();
                        break;
                    }
                }

                if ("10".equals(room_type) || "11".equals(room_type)) { //cc课程和VHALL课程
                    // DownloadTaskManager gets the whole list, not just the selected items,
                    // together with member_course_id.
                    DownloadTaskManager.getDownloadTaskManager().init(context).jumpDownloadingActivity(list, member_course_id);
                } else {  //多贝云课程
                    jumpDbDownload();
                }

            }
        });
    }

    /**
     * 判断哪些选择变灰
     * */
    private void showDownloadCheck(int position) {
        // Counts unselected items; a count equal to list.size() means nothing is selected.
        int selectNum = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isIs_select()) {
                selectNum += 1;
            }
        }

        if (selectNum == list.size()) {
            // With no selection, show_download is recomputed from the flags and the mode lock is
            // released.
            for (int i = 0; i < list.size(); i++) {
                if ((list.get(i).getSwitch_flag() & Contacts.INCLASS_FLAG_DORBID_DOWNLOAD) != Contacts.INCLASS_FLAG_DORBID_DOWNLOAD) {
                    list.get(i).setShow_download(true);
                } else {
                    list.get(i).setShow_download(false);
                }
            }
            current_select_play_mode = -1;
        } else {
            // Otherwise the adapter is given the tapped item's play mode.
            adapter.setSelectMode(list.get(position).getPlay_mode());
        }
        adapter.notifyDataSetChanged();

        // Counting by the tapped item's mode is enough, because every selected item shares one
        // mode.
        getSelectCount(list.get(position).getPlay_mode());
    }

    /**
     * 获取当前已选视频数量
     * */
    private void getSelectCount(int playMode) {
        // Counts selected items of playMode only; three selected mode-2 items show "已选择3个视频", and
        // deselecting the last one shows 0.
        int selectCount = 0;
        for (int i=0; i<list.size(); i++) {
            if (list.get(i).isIs_select() && list.get(i).getPlay_mode() == playMode) {
                selectCount++;
            }
        }
        batch_down_num.setText("已选择"+selectCount+"个视频");
    }

    /**
     * 取出请求得到的list数据
     * */
    private ArrayList<DownloadItem> getDbDownloadList() {
        // A fresh list per call keeps repeated taps on start from piling up entries.
        roomlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) { //请求得到的list
            if (list.get(i).isIs_select()) {
                //判断视频的来源
                String is_share_video = list.get(i).getIs_share_video();
                // 给链接添加一个 _v
                String str1 = list.get(i).getZhibo_url() + "_v";
                if (list.get(i).getRoom_type().equals("5")) { //大班多贝
                    // Room type "5" builds its URL from zhibo_url plus "_v" with the flag true,
                    // while other types pass the raw zhibo_url with false.
                    String downloadURL = LanbeRioClient.getDownloadUrl(str1, true);
                    DownloadItem downloadItem = new DownloadItem();
                    if(TextUtils.isEmpty(is_member)){
                        // Name format is course_name.id/begin_time; course "Math", id 12, begin
                        // "0900" gives "Math.12/0900", or "7vip_Math.12/0900" when is_member is
                        // set and member_course_id is 7.
                        downloadItem.setName(list.get(i).getCourse_name()+"."+list.get(i).getId()+"/"+list.get(i).getBegin_time());
                    }else{
                        downloadItem.setName(member_course_id + "vip" + "_" + list.get(i).getCourse_name()+"."+list.get(i).getId()+"/"+list.get(i).getBegin_time());
                    }
                    downloadItem.setUrl(downloadURL);
                    roomlist.add(downloadItem);

                } else { //其他多贝云视频
                    String downloadURL = LanbeRioClient.getDownloadUrl(list.get(i).getZhibo_url(),false);
                    // equals on is_share_video throws if the field is null, so every Valsafen item
                    // other than room type "5" needs it set.
                    if (is_share_video.equals("0")) {
                        DownloadItem downloadItem = new DownloadItem();
                        if(TextUtils.isEmpty(is_member)){
                            downloadItem.setName(list.get(i).getCourse_name()+"."+list.get(i).getId()+"/"+list.get(i).getBegin_time());
                        }else{
                            downloadItem.setName(member_course_id + "vip" + "_" + list.get(i).getCourse_name()+"."+list.get(i).getId()+"/"+list.get(i).getBegin_time());
                        }
                        downloadItem.setUrl(downloadURL);
                        roomlist.add(downloadItem);
                    } else {
                        DownloadItem downloadItem = new DownloadItem();
                        if(TextUtils.isEmpty(is_member)){

                            downloadItem.setName(list.get(i).getCourse_name()+"."+list.get(i).getId()+"/"+list.get(i).getBegin_time());
                        }else{
                            downloadItem.setName(member_course_id + "vip" + "_" + list.get(i).getCourse_name()+"."+list.get(i).getId()+"/"+list.get(i).getBegin_time());
                        }
                        // A non-"0" is_share_video bypasses LanbeRioClient.getDownloadUrl and
                        // downloads BASE_URL + zhibo_url + "_v.zip" directly.
                        downloadItem.setUrl(LanbeRioClient.BASE_URL + list.get(i).getZhibo_url() + "_v.zip");
                        roomlist.add(downloadItem);
                    }
                }
            }
        }

        return roomlist;
    }

    /**
     * 点击下载跳转事件，多贝云课程
     * */
    private void jumpDbDownload() {
        ArrayList<DownloadItem> downloadList = getDbDownloadList();
        // An empty result means no Valsafen item is selected, and nothing is started.
        if (downloadList.size() == 0) {
            ToastUtils.showToast(this,"请先选择视频");
            return;
        }
        // Network type 1 starts at once; otherwise it starts only if spUtils.isInternet() allows
        // it, and if not the user is asked to confirm in a dialog.
        if (networkUtil.getNetworkType() == 1) {
            DownBeans downBeans = new DownBeans();
            downBeans.setTure(true);
            // Posted as sticky so DownLoadingActivity still receives it after it starts and
            // registers with EventBus.
            EventBus.getDefault().postSticky(downBeans);
            Intent intent = new Intent(BatchDownloadActivity.this, DownLoadingActivity.class);
            intent.putExtra("download", downloadList);
            // Type "2" comes with a download list; the "downloading" shortcut in onClick opens the
            // same screen with type "1" and no list.
            intent.putExtra("type", "2");
            startActivity(intent);
            // Closing this screen means returning from the download screen does not land back on
            // the selection list.
            finish();
        } else {
            if (spUtils.isInternet()) {
                DownBeans downBeans = new DownBeans();
                downBeans.setTure(true);
                EventBus.getDefault().postSticky(downBeans);
                Intent intent = new Intent(BatchDownloadActivity.this, DownLoadingActivity.class);
                intent.putExtra("download", downloadList);
                intent.putExtra("type", "2");
                startActivity(intent);
                finish();
            } else {
                // The dialog's cancel button only dismisses; confirm runs the same start sequence
                // as the branches above.
                View view = LayoutInflater.from(this).inflate(R.layout.batch_internet, null);
                TextView internet_remove = (TextView) view.findViewById(R.id.internet_remove);
                TextView internet_confirm = (TextView) view.findViewById(R.id.internet_confirm);
                CarryOutDialog.onShow(view, this);
                internet_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarryOutDialog.onDismiss();
                    }
                });

                internet_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownBeans downBeans = new DownBeans();
                        downBeans.setTure(true);
                        EventBus.getDefault().postSticky(downBeans);
                        Intent intent = new Intent(BatchDownloadActivity.this, DownLoadingActivity.class);
                        intent.putExtra("download",downloadList);
                        intent.putExtra("type","2");
                        startActivity(intent);
                        // The dialog is dismissed before finish so it is not left attached to a
                        // finishing activity.
                        CarryOutDialog.onDismiss();
                        finish();
                    }
                });

            }
        }
    }


    @Override
    public void loadData() {
    }


    @Override
    public void initView() {
        // Sets LanbeRioClient's static save path before any download URL is built on this screen.
        LanbeRioClient.savePath = ChaoGeConstant.DPATH;
        context = this;
        batch_down_back = (RelativeLayout) findViewById(R.id.batch_down_back);
        batch_down_num = (TextView) findViewById(R.id.batch_down_num);
        batch_down_start = (TextView) findViewById(R.id.batch_down_start);
        batch_down_listview = (ListView) findViewById(R.id.batch_down_listview);
        batch_down_being = (TextView) findViewById(R.id.batch_down_being);
        batch_down_beings = (RelativeLayout) findViewById(R.id.batch_down_beings);
        my_course_null = (RelativeLayout) findViewById(R.id.my_course_null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.batch_down_back:
                finish();
                break;
            case R.id.batch_down_beings:  //正在下载
                // The mode is derived from the current list, which is still empty if the lesson
                // fetch has not yet returned.
                int downloadingMode = DownloadTaskManager.getDownloadTaskManager().getDownloadingMode(list);
                // Modes 2 and 3 go through DownloadTaskManager with the current list; every other
                // mode opens the Valsafen downloading screen.
                if (downloadingMode != 2 && downloadingMode != 3) {
                    // Type "1" opens the downloading screen without passing any new items.
                    Intent intent = new Intent(this, DownLoadingActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    return;
                } else {
                    DownloadTaskManager.getDownloadTaskManager().init(context).jumpDownloadingActivity(list, member_course_id);
                }
                break;
        }
    }


}
