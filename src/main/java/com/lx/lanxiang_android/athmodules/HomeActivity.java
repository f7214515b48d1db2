/*
 * Runs the main tabbed screen: four fragments share one container and the bottom radio buttons
 * switch between them through switchFragment. During setup, initData sends a series of signed
 * requests through Obtain for the startup banner, a version check, badge counts and today's course
 * list. Their callbacks update badges or open dialogs, and saveexam fills the static id-to-name
 * maps. Course popups are limited to roughly once per day by a JSON map saved in SPUtils, and
 * popupHandler shows them after a delay. Back must be pressed twice within 2 s to exit.
 */
package com.lx.lanxiang_android.athmodules;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lanberio.common.DBYHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.GlideTransform;
import com.lx.lanxiang_android.athmodules.courselive.Fragment_Live;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athmodules.home.Fragment_home;
import com.lx.lanxiang_android.athmodules.home.activity.ModelDetailActivity;
import com.lx.lanxiang_android.athmodules.home.beans.BannerBeans;
import com.lx.lanxiang_android.athmodules.home.beans.PopFrequency;
import com.lx.lanxiang_android.athmodules.home.beans.TodayCourseBean;
import com.lx.lanxiang_android.athmodules.mine.Fragment_My;
import com.lx.lanxiang_android.athmodules.mycourse.Fragment_MyCourse;
import com.lx.lanxiang_android.athtools.cc.CCHelper;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.push.PushHelper;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Crash;
import com.lx.lanxiang_android.athtools.utils.DownLoadCompleteReceiver;
import com.lx.lanxiang_android.athtools.utils.FileDownloadHelper;
import com.lx.lanxiang_android.athtools.utils.GsonUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.InitApp;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.SecurityUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.athtools.utils.Version;
import com.lx.lanxiang_android.athtools.utils.VersionForce;
import com.lx.lanxiang_android.athtools.utils.WeiBoHelper;
import com.lx.lanxiang_android.athtools.utils.X5InitUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main activity; it implements OnClickListener so that one onClick can serve all four tab radio
 * buttons.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private String TAG=HomeActivity.class.getSimpleName();
    private RadioButton radio_home,radio_live,radio_mycourse,radio_my;
    /**
     * Built once by addFragment in the order home, live, my course, mine; switchFragment and
     * onClick use indices 0 to 3 that depend on this order.
     */
    private ArrayList<Fragment> fragments;
    public int selectedTab = 1;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always counts as more than 2000 ms ago.
     */
    private long mExitTime;
    private PushAgent pushAgent;
    /**
     * Registered in initUpdata and unregistered in onDestroy; unregistering a receiver that was
     * never registered throws IllegalArgumentException, so the two calls must stay paired.
     */
    private DownLoadCompleteReceiver receiver;
    private SPUtils spUtils;
    /**
     * Static, so entries outlive this activity and are shared with any class reading
     * HomeActivity.examMap. saveexam puts exam type names and then province names into this one
     * map, so a province id equal to an exam type id ends up with the province name.
     */
    public static Map<String,String> examMap = new HashMap<>();  //考试id和名称
    /**
     * Subject id to name, filled by saveexam; entries are only added or overwritten, never
     * removed.
     */
    public static Map<String,String> subMap = new HashMap<>();  //科目id和名称
    /**
     * Level id to name, filled by saveexam the same way as subMap.
     */
    public static Map<String,String> levelMap = new HashMap<>();//层次id和名称
    /**
     * Receives only the exam type entries from saveexam, without the provinces that examMap also
     * gets.
     */
    public static Map<String,String> typeMap = new HashMap<>();  //考试id和名称
    public static LinkedHashMap<String ,String> examType = new LinkedHashMap<>();  //考试id和名称
    /**
     * 角标
     */
    private ImageView home_mock_notice,home_my_notice;
    /**
     * pop
     */
    private PopupWindow popupWindow;
    /**
     * Live class popup built by showPlay; it stays null until message 2 has been handled, which is
     * why onClick checks for null before dismissing it.
     */
    private PopupWindow liveWindow;
    /**
     * Saved throttle state with the key "frequency" for today's course popup and "openFrequency"
     * for the live class popup. Each throttle method reloads the whole map from SPUtils and writes
     * it back, so updating one key keeps the other.
     */
    private TreeMap<String,PopFrequency> frequencyMap;
    /**
     * First live course from the latest today-course response. showPlay reads it when message 2
     * arrives 1.5 s later, so it must be set before that message is sent.
     */
    private MyCourseSubBeans.DataBean livingCourseListBean;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * delayed messages run on the UI thread where popups can be shown. Message 0 shows today's
     * course popup, 1 dismisses it, and 2 builds the live class popup.
     */
    private  Handler  popupHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 0:
                   // Inflated with no parent, so the view has not been laid out and its measured
                   // size is 0 until it is measured below.
                   final View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.layout_popupwindow, null);
                    popupWindow=new PopupWindow(view, RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(false);
                    view.findViewById(R.id.today_course).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    int viewHeight=view.getMeasuredHeight();
                    int viewWidth=view.getMeasuredWidth();

                    // The content view has not gone through layout yet, so it is measured with
                    // UNSPECIFIED specs to get its natural size; without this the offsets below
                    // would use 0.
                    if (viewHeight==0||viewWidth==0){
                        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                        view.measure(w, h);
                        viewWidth =view.getMeasuredWidth();
                        viewHeight =view.getMeasuredHeight();
                    }
                    // location receives the top-left screen coordinates of radio_my, because
                    // showAtLocation positions in screen coordinates.
                    int []location=new int[2];
                    radio_my.getLocationOnScreen(location);
                    // x centres the popup over radio_my and then moves it left by one tab width; y
                    // puts the popup's bottom edge on the tab's top. Example: tab at x 810 with
                    // width 270 and popup width 300 gives 810 + 135 - 150 - 270 = 525.
                    popupWindow.showAtLocation(radio_my,Gravity.NO_GRAVITY, location[0]+radio_my.getWidth()/2-viewWidth/2-radio_my.getWidth(),location[1]-viewHeight);
                    break;
                case 1:
                    popupWindow.dismiss();
                    break;
                // Sent by setOpenCoursefrequency after a 1500 ms delay, once livingCourseListBean
                // has been set.
                case 2:
                    showPlay();
                    break;
            }
        }
    };

    @Override
    public int getViewId() {
        // Makes the activity finish when touched outside its window bounds.
        setFinishOnTouchOutside(true);//设置touch屏幕消失
        return R.layout.activity_home;
    }

    @Override
    public void initData() {
        // spUtils must exist before the request helpers below, because each one reads the user id,
        // token, province or exam settings from it.
        pushAgent = PushAgent.getInstance(this);
        spUtils=new SPUtils(this);
        // Being offline only shows a toast; the requests below are still sent, and their error
        // callbacks do nothing.
        boolean connected = new NetworkUtil(APP.activity).isNetworkConnected();
        if (!connected){
            ToastUtils.showfToast(APP.context,"请检查网络");
        }
        // Each call below starts its own asynchronous request; the callbacks can finish in any
        // order, and each touches only its own views or dialogs.
        announcement();  //插屏
        initUpdata();   //更新
        updata();
        PhoneInfo.setUmTag(spUtils);  //标签
        notice();
        mockNotice();  //模考红点
        myNotice();   //我的消息
        // Registers the stored user id as a push alias under this alias type, then sets it with
        // setAlias; both callbacks ignore the result.
        pushAgent.addAlias(spUtils.getUserID(), "kUMessageAliasTypeNanyuan", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });
        pushAgent.setAlias(spUtils.getUserID(), "kUMessageAliasTypeNanyuan", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });
        // Requests today's and live courses; the popups appear later through popupHandler if the
        // throttle check allows them.
        setPopWindow();  //直播弹窗
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // All four radio buttons get this activity as listener, and onClick switches on their ids.
        home_mock_notice =findViewById(R.id.home_mock_notice);
        home_my_notice =findViewById(R.id.home_my_notice);
        radio_home =findViewById(R.id.radio_home);
        radio_live =findViewById(R.id.radio_live);
        radio_my =findViewById(R.id.radio_my);
        radio_mycourse =findViewById(R.id.radio_mycourse);
        radio_home.setOnClickListener(this);
        radio_live.setOnClickListener(this);
        radio_my.setOnClickListener(this);
        radio_mycourse.setOnClickListener(this);
        // Fills the static maps asynchronously, while addFragment shows tab 0 at once, so code
        // reading the maps before the response arrives finds them empty.
        saveexam();
        addFragment();
    }

    @Override
    public void loadData() {
        //校验SHA1
        String sHA1 = SecurityUtils.SHA1(this);
        // Finishes the activity when the string from SecurityUtils.SHA1 for this context differs
        // from APP.pwd; equals is called on APP.pwd, so it must be non-null.
        if (!APP.pwd.equals(sHA1)){
            finish();
        }
    }
    /**
     * 返回的方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 skips auto-repeat events from a held key, so holding back cannot
        // supply the second press that exits; the first event is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void exit() {
        // Two presses within 2000 ms exit. Example: the first press at t=10000 with mExitTime 0
        // shows the toast and stores 10000; a press at 11500 exits, while one at 12500 shows the
        // toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // finish closes only this activity; System.exit(0) also ends the process.
            System.exit(0);//退出当前application
        }
    }
    private void addFragment() {
        fragments = new ArrayList<>();
        fragments.add(new Fragment_home());
        fragments.add(new Fragment_Live());
        fragments.add(new Fragment_MyCourse());
        fragments.add(new Fragment_My());
        // Shows the home tab first; since nothing is added yet, the transaction adds it.
        switchFragment(0);
    }
    /**
     * A fragment is added the first time its tab is chosen and is later only shown or hidden,
     * never removed or replaced, so each tab keeps its state.
     */
    public void switchFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every fragment is visited so that only the chosen one ends up visible; fragments not yet
        // added are skipped, because they have nothing to hide.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.fragme_home, fragment);
                }
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        // commit schedules the transaction on the main thread instead of running it at once.
        transaction.commit();
    }
    @Override
    public void onClick(View v) {
        // The ids map to fragment indices 0 to 3 in the order addFragment uses.
        switch (v.getId()){
            case R.id.radio_home:   //首页
                switchFragment(0);
                break;
            case R.id.radio_live:  //直播
                try {
                    // liveWindow exists only after showPlay has run, so it is checked for null
                    // before dismissing.
                    if (liveWindow!=null&&liveWindow.isShowing()){
                        liveWindow.dismiss();
                    }
                    switchFragment(1);
                }catch (Exception e){

                }
                break;
            case R.id.radio_mycourse: //我的课程
                try {
                    if (liveWindow!=null&&liveWindow.isShowing()){
                        liveWindow.dismiss();
                    }
                    // Only the my course tab also closes today's course popup from message 0; the
                    // other tabs leave it showing.
                    if (popupWindow!=null&&popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                    switchFragment(2);
                }catch (Exception e){

                }
                break;
            case R.id.radio_my:  //个人中心
                try {
                    if (liveWindow!=null&&liveWindow.isShowing()){
                        liveWindow.dismiss();
                    }
                    switchFragment(3);
                    // X5InitUtils.init runs again each time the mine tab is clicked.
                    X5InitUtils.init();
                }catch (Exception e){

                }
                break;
        }
    }
    /**
     * 插屏
     */
    private void announcement(){
        // Inflated before the request, so the callback can hand this view to CarryOutDialog and
        // attach the click listener to the image inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.announcement_item, null);
        ImageView announcement_img =view.findViewById(R.id.announcement_img);
        // These keys and values mirror the arguments of getAppBanner, and PhoneInfo.getSign builds
        // the request signature from the listed keys; changing a parameter means changing both
        // places.
        TreeMap<String,String> nanastes=new TreeMap<>();
        nanastes.put("province_id",spUtils.getProvince());
        nanastes.put("exam_type",spUtils.getExamType());
        nanastes.put("adv_flag","3");
        String[] keys={"province_id","exam_type","adv_flag"};
        String sign= PhoneInfo.getSign(keys,nanastes);
        Obtain.getAppBanner(spUtils.getProvince(),spUtils.getExamType(),"3",sign, new NewUrlCallback() {
            @Override
            public void success(String data) {
                BannerBeans banner = JSON.parseObject(data, BannerBeans.class);
                // The dialog shows only for status 0 with at least one banner, and only the first
                // banner is used even when several are returned.
                if (banner.getStatus()==0){
                    if (banner.getData().size()==0){
                      return;
                    }
                    // Shows the dialog with the banner image; the listener is attached afterwards
                    // to the image in that same view.
                    CarryOutDialog.getAnnoun(view, HomeActivity.this,banner.getData().get(0).getBanner_img());
                    announcement_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // source_type chooses the target: 1 opens the H5 url with the user id
                            // and token added by Obtain.getH5Url, 2 a course, 3 a mock exam, 5 a
                            // group-buy page, and 4 only closes the dialog. Any other value does
                            // nothing and leaves the dialog open.
                            String source_type = banner.getData().get(0).getSource_type();
                            switch (source_type){
                                case "1":  //h5
                                    String h5Url = Obtain.getH5Url(banner.getData().get(0).getH5_url(), spUtils.getUserID(), spUtils.getUserToken());
                                    Intent intent = new Intent(HomeActivity.this, HomeWebActivity.class);
                                    intent.putExtra("url",h5Url);
                                    startActivity(intent);
                                    CarryOutDialog.onDismiss();
                                    break;
                                case "2":  //课程
                                    Intent intent1 = new Intent(HomeActivity.this, CourseDetalisActivity.class);//跳转课程
                                    intent1.putExtra("id",banner.getData().get(0).getSource_id());
                                    intent1.putExtra("type","1");
                                    startActivity(intent1);
                                    CarryOutDialog.onDismiss();
                                    break;
                                case "3":  //模考id
                                    Intent intent2 = new Intent(HomeActivity.this, ModelDetailActivity.class);//跳转模考
                                    intent2.putExtra("motype","2");
                                    intent2.putExtra("id",banner.getData().get(0).getSource_id());
                                    startActivity(intent2);
                                    CarryOutDialog.onDismiss();
                                    break;
                                case "4":
                                    CarryOutDialog.onDismiss();
                                    break;
                                case "5":  //拼团id
                                    Intent intent4 = new Intent(HomeActivity.this, GroupActivity.class);//跳转详情
                                    intent4.putExtra("id",banner.getData().get(0).getSource_id());
                                    intent4.putExtra("title",banner.getData().get(0).getTitle());
                                    intent4.putExtra("type","1");
                                    startActivity(intent4);
                                    CarryOutDialog.onDismiss();
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void error(int type, String message) {

            }
        });
    }
    private void delayLoad(){
        try {
            DBYHelper.getInstance().initDBY(APP.getInstance(),false,false);
            PushHelper.init(getApplicationContext());
            PushAgent.getInstance(getApplicationContext()).onAppStart();
            CCHelper.init(APP.getInstance());
            X5InitUtils.init();
            InitApp.initOaid();
            WeiBoHelper.init(this);
            Crash.getInstance().init(getApplicationContext());
            APP.sp=getSharedPreferences("AccountSettings",MODE_PRIVATE);
            FileDownloadHelper.init(APP.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 更新
     */
    private void updata(){
        // Only province_id goes into the signature, although exam type, level and subject are sent
        // as well.
        TreeMap<String,String> map=new TreeMap<>();
        map.put("province_id",spUtils.getProvince());
        String[] key={"province_id"};
        String sign= PhoneInfo.getSign(key,map);
        Obtain.getPreload(spUtils.getProvince(), sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getSubject(), new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    String status = jsonObject.getString("status");
                    // status arrives as a string and is compared with "0"; any other status does
                    // nothing.
                    if (status.equals("0")){
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // Both nested objects are read before anything is stored, so a response
                        // without group_buy_share throws and skips the version prompt as well.
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("new_version");
                        JSONObject jsonObject3 = jsonObject1.getJSONObject("group_buy_share");
                       // The group-buy share type is stored globally whenever status is 0, even
                       // when no update is offered.
                       APP.group_share=jsonObject3.getString("type");
                        // force_update holds the down_url value, and force_update1 holds the
                        // force_update flag.
                        String force_update = jsonObject2.getString("down_url");
                        String force_update1 = jsonObject2.getString("force_update");
                        String new_version = jsonObject2.getString("new_version");
                        // An empty download url means no update. Otherwise flag "0" gives the
                        // prompt through Version and any other flag the prompt through
                        // VersionForce; for example, a url with flag "1" goes to VersionForce.
                        if (!force_update.equals("")){
                            if (force_update1.equals("0")){
                                Version.checkUpdate(HomeActivity.this, true, new_version, "青禾", force_update);
                            }else {
                                VersionForce.checkUpdate(HomeActivity.this, true, new_version, "青禾", force_update);
                            }
                        }

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void error(int type, String message) {
            }
        });
    }
    /**
     * 注册下载完成的广播接收器
     */
    private void initUpdata() {
        // Listens for DownloadManager download-complete and notification-click broadcasts for the
        // lifetime of this activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new DownLoadCompleteReceiver();
        registerReceiver(receiver, filter);
    }
    /**
     * 友盟应用内卡片消息
     */
    private void youmeng() {
        InAppMessageManager.getInstance(this).showCardMessage(this, "UM", new IUmengInAppMsgCloseCallback() {
            @Override
            public void onClose() {
            }});
    }
    /**
     * 标签id管理
     */
    private void umengTag(){
        TreeMap<String,String> map=new TreeMap<>();
        map.put("user_id",spUtils.getUserID());
        map.put("token",spUtils.getUserToken());
        String[] key={"user_id","token"};
        String sign= PhoneInfo.getSign(key,map);
        Obtain.getUmengTags(spUtils.getUserID(),spUtils.getUserToken(),sign, new NewUrlCallback() {
            @Override
            public void success(String data) {
            Gson gson=new Gson();
            List<String>boovalue=new ArrayList<>();
            List<String> strKey=new ArrayList<>();
            List<String> strValue=new ArrayList<>();
            List<String> arrayList =new ArrayList<>();
            String uMTagList = spUtils.getUMTagList();
            if(TextUtils.isEmpty(uMTagList)){
                arrayList =new ArrayList<>();
            }else {
                arrayList =gson.fromJson(uMTagList, new TypeToken<List<String>>() {}.getType());
            }
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")){
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        Iterator<String> keys = jsonObject1.keys();
                        while (keys.hasNext()){
                            String next = keys.next();
                            strKey.add(next);
                            String string = jsonObject1.getString(next);
                            strValue.add(string);
                        }
                        for (int j=0;j<strKey.size();j++){
                            if (strKey.get(j).equals("1")){
                                JSONArray jsonArray = jsonObject1.getJSONArray(strKey.get(j));
                                for (int i=0;i<jsonArray.length();i++){
                                    arrayList.add(String.valueOf(jsonArray.get(i)));
                                    boovalue.add(String.valueOf(jsonArray.get(i)));
                                }
                            }else {
                                JSONArray jsonArray = jsonObject1.getJSONArray(strKey.get(j));
                                for (int i=0;i<jsonArray.length();i++){
                                    arrayList.add(String.valueOf(jsonArray.get(i)));
                                    boovalue.add(String.valueOf(jsonArray.get(i)));
                                }
                            }
                        }
                        if (arrayList.size()==0){
                            for (int i=0;i<boovalue.size();i++){
                                PhoneInfo.setRemind(boovalue.get(i));
                            }
                        }else{
                            List<String> differentSet = PhoneInfo.getDiffrent(arrayList,boovalue);
                            //先设置所有的标签，再删除差集中的标签
                            for (int i=0;i<boovalue.size();i++){
                                PhoneInfo.setRemind(boovalue.get(i));
                            }
                           for (int j=0;j<differentSet.size();j++){
                               PhoneInfo.deletRemind(differentSet.get(j));
                           }
                        }
                        String tagListJson = gson.toJson(boovalue);//存下-> key id
                        spUtils.setUMTagList(tagListJson);
                    }else if (status.equals("29")){
                        new Identity(HomeActivity.this).getIdentity();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int type, String message) {

            }
        });
    }
    private void deleteTag(){
        String uMTagList = spUtils.getUMTagList();
        Gson gson=new Gson();
        List<String> arrayList =new ArrayList<>();
        if(TextUtils.isEmpty(uMTagList)){
            arrayList =new ArrayList<>();
        }else {
            arrayList =gson.fromJson(uMTagList, new TypeToken<List<String>>() {}.getType());
            for (int i=0;i<arrayList.size();i++){
                PhoneInfo.deletRemind(arrayList.get(i));
            }
            String tagListJson = gson.toJson(arrayList);//存下-> key id
            spUtils.setUMTagList(tagListJson);
        }
    }
    private void notice(){
        // The dialog appears only when notifications are turned off for the app; otherwise the
        // inflated view is simply dropped.
        View view = LayoutInflater.from(this).inflate(R.layout.home_notice, null);
        TextView tui_confirm =view.findViewById(R.id.tui_confirm);
        TextView tui_remove =view.findViewById(R.id.tui_remove);
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        boolean enabled = notificationManager.areNotificationsEnabled();
        if (!enabled){
            final AlertDialog dialog =new AlertDialog.Builder(this).setView(view).create();
            // An empty BitmapDrawable replaces the default dialog window background.
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The size is set after show() from the display of APP.activity: 70% of the width and
            // 40% of the height, so a 1080x2340 display gives 756x936.
            WindowManager wm= APP.activity. getWindowManager();
            Display d=wm.getDefaultDisplay();
            WindowManager.LayoutParams params =dialog.getWindow().getAttributes();
            params. width =(int) (d.getWidth()*0.7);
            params. height =(int) (d.getHeight()*0.4);
            dialog.getWindow().setAttributes(params);
            tui_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Opens the system app-details screen for this package, where notification
                    // settings can be changed.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplication().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            tui_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initUpdata, which initData calls once per instance.
        unregisterReceiver(receiver);//反注册广播接收器
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Re-requests both badge counts whenever the activity returns from being stopped;
        // otherwise they would keep their startup values.
        mockNotice();
        myNotice();
    }
    private void saveexam(){
        TreeMap<String,String> map=new TreeMap<>();
        // There are no parameters, so the signature is built from an empty key list.
        String sign= PhoneInfo.getSign(new String[]{},map);
        Obtain.getUsertype(sign, new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject =new JSONObject(data);
                    // All four objects are fetched before any map is filled, so if one is missing
                    // the JSONException skips every loop and the maps keep their earlier contents.
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONObject exam_type = object.getJSONObject("exam_type");//考试类型
                    JSONObject province = object.getJSONObject("province");//省市
                        JSONObject subject = object.getJSONObject("subject");//科目
                    JSONObject exam_level = object.getJSONObject("exam_level");//层次
                    Iterator<String> keys = exam_type.keys();
                    // JSONObject keys come back in no set order, which does not matter for these
                    // hash maps.
                    while (keys.hasNext()){//序列化主键
                        String next = keys.next();
                        examMap.put(next,exam_type.getString(next));
                        typeMap.put(next,exam_type.getString(next));
                    }
                    Iterator<String> keyes = province.keys();
                    while (keyes.hasNext()){
                        String next1 = keyes.next();
                       examMap.put(next1,province.getString(next1));
                    }
                    Iterator<String> keysea = subject.keys();
                    while (keysea.hasNext()){
                        String next = keysea.next();
                        subMap.put(next,subject.getString(next));
                    }
                    Iterator<String> keye = exam_level.keys();
                    while (keye.hasNext()){
                        String next = keye.next();
                        levelMap.put(next,exam_level.getString(next));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void error(int type, String message) {

            }
        });
    }

    /**
     * 模考是否有新消息
     */
    private void mockNotice(){
        TreeMap<String,String> map=new TreeMap<>();
        map.put("user_id",spUtils.getUserID());
        map.put("token",spUtils.getUserToken());
        // app_module "1" is both signed and passed to getNoticeCount; myNotice uses "2" for the
        // other badge.
        map.put("app_module","1");
        String[] key={"user_id","token","app_module"};
        String sign= PhoneInfo.getSign(key,map);
        Obtain.getNoticeCount(spUtils.getUserID(),spUtils.getUserToken(),"1",sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String msg_count = jsonObject1.getString("msg_count");
                    // Compared as a string: only exactly "0" hides the badge, so "00" or a
                    // non-numeric value still shows it.
                    if (msg_count.equals("0")){
                        home_mock_notice.setVisibility(View.GONE);
                    }else {
                        home_mock_notice.setVisibility(View.VISIBLE);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void error(int type, String message) {

            }
        });
    }
    private void myNotice(){
        TreeMap<String,String> map=new TreeMap<>();
        map.put("user_id",spUtils.getUserID());
        map.put("token",spUtils.getUserToken());
        map.put("app_module","2");
        String[] key={"user_id","token","app_module"};
        String sign= PhoneInfo.getSign(key,map);
        Obtain.getNoticeCount(spUtils.getUserID(),spUtils.getUserToken(),"2",sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject =new JSONObject(data);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    // msg_count is the total, and sub is read as a string that holds another JSON
                    // object whose course array carries the per-course counts.
                    String msg_count = jsonObject1.getString("msg_count");
                    try {
                        String sub = jsonObject1.getString("sub");
                        JSONObject jsonObjectim=new JSONObject(sub);
                        JSONArray course = jsonObjectim.getJSONArray("course");
                        int a=0;
                        for (int i=0;i<course.length();i++){
                            JSONObject jsonObject2 = (JSONObject) course.get(i);
                            // The badge reflects only what remains after the per-course counts.
                            // Example: a total of 5 with courses at 2 and 3 gives 5 - 5 = 0 and
                            // hides it; a total of 6 gives 1 and shows it.
                            a+=Integer.parseInt(jsonObject2.getString("msg_count"));
                        }
                        if ((Integer.parseInt(msg_count)-a)>0){
                            home_my_notice.setVisibility(View.VISIBLE);
                        }else {
                            home_my_notice.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (msg_count.equals("0")){
                            home_my_notice.setVisibility(View.GONE);
                        }else {
                            home_my_notice.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void error(int type, String message) {

            }
        });
    }

//    直播提示弹窗
    private  void setPopWindow(){
        TreeMap<String, String> setMap = new TreeMap<>();
        setMap.put("user_id", spUtils.getUserID());
        setMap.put("token", spUtils.getUserToken());
        String[] setTreeMap = {"user_id", "token"};
        String sign = PhoneInfo.getSign(setTreeMap, setMap);
        Obtain.getMyTodayCourseList(spUtils.getUserID(),spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    TodayCourseBean todayCourseBean=GsonUtils.getInstance().fromJson(data, TodayCourseBean.class);
                    // The two lists are checked separately, so one response can schedule both
                    // popups: message 0 after 1 s and message 2 after 1.5 s.
                    if (todayCourseBean.getStatus()==0){
                        if (todayCourseBean.getData().getToday_course_list().size()>0){
                            setCoursefrequency(todayCourseBean.getData());
                        }
                        if (todayCourseBean.getData().getLiving_course_list().size()>0){
                            // Only the first live course is kept; showPlay and the play click both
                            // use this field.
                            livingCourseListBean = todayCourseBean.getData().getLiving_course_list().get(0);
                            setOpenCoursefrequency(livingCourseListBean);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void error(int type, String message) {

            }
        });
    }
/**
 * Shows today's course popup at most once per calendar day: the time saved under "frequency" is
 * compared with now by local date, and the saved time is rewritten on every call.
 */
private void  setCoursefrequency(TodayCourseBean.DataBean todayCourseBean){
    try {
    // Starts empty and is replaced by the saved map when one exists; a malformed saved string
    // leaves it empty, so the popup shows as on a first run.
    frequencyMap=new TreeMap<>();

        try {
            String courseCount = spUtils.getCourseCount();
            if (!TextUtils.isEmpty(courseCount)) {
                Gson gson = new Gson();
                frequencyMap = gson.fromJson(courseCount, new TypeToken<TreeMap<String, PopFrequency>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

        }


        // On the first run, now is recorded, message 0 is scheduled in 1000 ms and the map is
        // saved. fastjson writes the map and Gson reads it back, so PopFrequency has to round-trip
        // through both.
        if (!frequencyMap.containsKey("frequency")) {
            PopFrequency popFrequency=new PopFrequency();
            popFrequency.setTodayCourseCount(System.currentTimeMillis());
            frequencyMap.put("frequency",popFrequency);
            popupHandler.sendEmptyMessageDelayed(0,1000);
            String frequencyJson = JSON.toJSONString(frequencyMap);
            spUtils.setCourseCount(frequencyJson);


        }else {
            PopFrequency popFrequency = frequencyMap.get("frequency");
            LocalDate localDate,localDate1;
            localDate=new LocalDate(System.currentTimeMillis());
            localDate1=new LocalDate(popFrequency.getTodayCourseCount());
            // daysBetween(today, saved) is negative when the saved date is earlier, and any
            // non-zero value shows the popup. Example: saved yesterday gives -1, so it shows;
            // saved earlier today gives 0, so it does not.
            Days days = Days.daysBetween(localDate,localDate1);
            if (days.getDays()!=0){
                popupHandler.sendEmptyMessageDelayed(0,1000);

            }
            // The saved time is refreshed whether or not the popup was shown, so the next check
            // compares against this call.
            PopFrequency popFrequency1=new PopFrequency();
            popFrequency1.setTodayCourseCount(System.currentTimeMillis());
            frequencyMap.put("frequency",popFrequency1);
            String frequencyJson = JSON.toJSONString(frequencyMap);
            spUtils.setCourseCount(frequencyJson);

        }


    }catch (Exception e){
        // Any other failure, such as a null entry read back from storage, shows the popup instead
        // of suppressing it.
        popupHandler.sendEmptyMessageDelayed(0,1000);
        e.printStackTrace();
    }


}
//    开播弹窗
private void  setOpenCoursefrequency(MyCourseSubBeans.DataBean livingCourseListBean){
    // Throttles the live class popup the same way, under the "openFrequency" key, also saving the
    // course name.
    try {
        frequencyMap=new TreeMap<>();

        try {
            String courseCount = spUtils.getCourseCount();
            if (!TextUtils.isEmpty(courseCount)) {
                Gson gson = new Gson();
                frequencyMap = gson.fromJson(courseCount, new TypeToken<TreeMap<String, PopFrequency>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

        }


        // On the first run, both timestamps and the course name are stored and message 2 is
        // scheduled after 1500 ms.
        if (!frequencyMap.containsKey("openFrequency")) {
            PopFrequency popFrequency=new PopFrequency();
            popFrequency.setTodayCourseCount(System.currentTimeMillis());
            popFrequency.setOpenCourseCount(System.currentTimeMillis());
            popFrequency.setCourseName(livingCourseListBean.getCourse_name());
            frequencyMap.put("openFrequency",popFrequency);
            popupHandler.sendEmptyMessageDelayed(2,1500);
            String frequencyJson = JSON.toJSONString(frequencyMap);
            spUtils.setCourseCount(frequencyJson);


        }else {
            PopFrequency popFrequency = frequencyMap.get("openFrequency");
            LocalDate localDate,localDate1;
            localDate=new LocalDate(System.currentTimeMillis());
            localDate1=new LocalDate(popFrequency.getOpenCourseCount());
            // On a later date the popup shows only if the live course name differs from the saved
            // one. Example: saved "A" yesterday and "A" again today gives no popup, while "B"
            // today shows it; on the same date it never shows, even for a new course.
            Days days = Days.daysBetween(localDate,localDate1);
            if (days.getDays()!=0){
                if (!livingCourseListBean.getCourse_name().equals(popFrequency.getCourseName())){
                    popupHandler.sendEmptyMessageDelayed(2,1500);
                }

            }
            // Rewritten on every call, so the saved name is always the most recent live course.
            PopFrequency popFrequency1=new PopFrequency();
            popFrequency1.setTodayCourseCount(System.currentTimeMillis());
            popFrequency1.setCourseName(livingCourseListBean.getCourse_name());
            popFrequency1.setOpenCourseCount(System.currentTimeMillis());
            frequencyMap.put("openFrequency",popFrequency1);
            String frequencyJson = JSON.toJSONString(frequencyMap);
            spUtils.setCourseCount(frequencyJson);

        }


    }catch (Exception e){
        // As in setCoursefrequency, a failure here shows the popup.
        popupHandler.sendEmptyMessageDelayed(2,1500);
        e.printStackTrace();
    }
}

    /**
     * Builds the live class popup from livingCourseListBean, which setPopWindow set before sending
     * message 2.
     */
    private  void showPlay(){

        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow_for_live, null);
        TextView course_name=view.findViewById(R.id.course_name);
        ImageView head=view.findViewById(R.id.head);
        TextView name=view.findViewById(R.id.name);
        // teachers_intro is parsed as a JSON array and only its first teacher is shown; an empty
        // array or a parse failure leaves the avatar and both texts unset, but the popup is still
        // shown.
        String teachers_intro = livingCourseListBean.getTeachers_intro();
        try {
            JSONArray jsonArray = new JSONArray(teachers_intro);
            TeacherIntroBeans teacherIntroBeans = JSON.parseObject(jsonArray.get(0).toString(), TeacherIntroBeans.class);
            // If the avatar fails to load, Glide shows the mg_mine_picture mipmap.
            Glide.with(this).load(teacherIntroBeans.getHead_url())
                    .error(R.mipmap.mg_mine_picture)
                    .transform(new GlideTransform(this,0))
                    .into(head);
            course_name.setText(livingCourseListBean.getCourse_name());
            name.setText(teacherIntroBeans.getNick_name());
       }catch (Exception e){
            e.printStackTrace();
        }
        view.findViewById(R.id.play_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in play_parent enters the live class through EnterTheDBY with
                // the saved course; the popup stays open.
                EnterTheDBY.getEnterTheDBY().init(HomeActivity.this).sendPlayer(livingCourseListBean);
            }
        });
        view.findViewById(R.id.cancle_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close icon dismisses the popup, because outside touches are turned off.
                liveWindow.dismiss();
            }
        });

        liveWindow=new PopupWindow(view, RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        liveWindow.setOutsideTouchable(false);
        int viewHeight=view.getMeasuredHeight();
        int viewWidth=view.getMeasuredWidth();

        // The popup view has not been laid out, so it is measured here to get a real height for
        // placement.
        if (viewHeight==0||viewWidth==0){
            int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            viewWidth =view.getMeasuredWidth();
            viewHeight =view.getMeasuredHeight();
        }
        int []location=new int[2];
        radio_home.getLocationOnScreen(location);
        liveWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        // x 0 starts the full-width popup at the left edge, and y puts its bottom edge on the top
        // of radio_home; for example, a tab top at 2200 and popup height 300 give y 1900.
        liveWindow.showAtLocation(radio_home,Gravity.NO_GRAVITY, 0,location[1]-viewHeight);
    }

}
