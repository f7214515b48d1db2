/*
 * Shows the courses of one group in a pull-to-refresh list, fetching them from the server page by
 * page and appending them to a shared static list. initView finds the views. initData reads the
 * intent, binds an adapter to a new list and starts the first fetch. Refresh, load-more, onRestart
 * and every long-press action end in downln(), which reads the static page and pid and writes into
 * the static list, adapter and views. A tap on a row opens either another instance of this screen
 * or MyCourseSubActivity. A long press offers delete, pin, unpin, follow and unfollow; each sends
 * a signed request and, on success, reloads from page 0.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.MyCourseGroupAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.mycourse.bean.MyCourseBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.NetworkUtil;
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
 * Screen listing the courses under one group (pid from the intent). Most state is static, so
 * downln() and the getters act on whichever instance last ran initData() or onRestart(); a screen
 * below a nested one takes its pid, list and adapter back in onRestart().
 */
public class MyCourseGroupActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {


    private  static  String  TAG="MyCourseGroupActivity";
    /**
     * Shared with downln() and the item actions. A nested instance replaces it in its own
     * initData, and onRestart points it back at the adapter this screen's ListView still holds.
     */
    private  static MyCourseGroupAdapter   adapter;
    private  static RelativeLayout my_course_null;
    private  static TextView   my_course_delet;
    private ListView my_courses_listview;
    private static SPUtils spUtils;
    /**
     * The rows the adapter shows. initData makes it the same object as groupList, and downln()
     * appends to whatever list this field refers to when its answer arrives.
     */
    public static  List<MyCourseItemBeans> list;
    private RelativeLayout group_back;
    private TextView group_title;
    /**
     * Loading dialog. It is shown in initData and dismissed when downln() gets an answer, when
     * onInternet() finds no connection, or in an item action's success callback.
     */
    private  static  DialogUtils  dialogUtils;
    private Handler handler;
    /**
     * Advanced by load-more; refresh, reloads and item actions reset it to 0 and ask for the
     * first page again.
     */
    private  static  int  page=0;
    /**
     * No-network notice, shown or hidden by onInternet().
     */
    private  RelativeLayout  cretificate_internet;
    private  static SmartRefreshLayout refreshLayout_story;
    /**
     * Group id that downln() sends as a query value. Because it is static, a nested screen
     * overwrites it until this screen's onRestart reads it again from its own intent.
     */
    private  static String pid;
    private     String group;
    /**
     * This instance's own handle on the list it created. onRestart uses it to restore the static
     * list after a nested screen replaced that field.
     */
    private List<MyCourseItemBeans> groupList;


    private String course_name;
    private String img;
    private String code;
    private     String teacher_intro;
    private     String   show_notice;


    /**
     * These static accessors return whatever the most recent initData or onRestart stored, not
     * necessarily this instance's objects.
     */
    public static SPUtils getSpUtils() {
        return spUtils;
    }

    public static DialogUtils getDialogUtils() {
        return dialogUtils;
    }

    public static String getTAG() {
        return TAG;
    }

    public static MyCourseGroupAdapter getAdapter() {
        return adapter;
    }

    public static SmartRefreshLayout getRefreshLayout(){
        return refreshLayout_story;
    }
    public  static RelativeLayout  getMyCourseNull(){
        return  my_course_null;
    }





    @Override
    public int getViewId() {
        return R.layout.activity_my_course_group;
    }

    @Override
    public void initData() {

        /****获取上个页面传过来的值****/
        Intent  intent=getIntent();
        // Any of these extras is null if the caller did not put it. course_name becomes the title
        // text.
        pid=intent.getStringExtra("pid");
        group=intent.getStringExtra("group");
        course_name=intent.getStringExtra("course_name");
        img=intent.getStringExtra("img");
        code=intent.getStringExtra("code");
        teacher_intro=intent.getStringExtra("teacher_intro");
        show_notice=intent.getStringExtra("show_notice");
        group_title.setText(course_name);


        handler=new Handler();
        // Provides the user id and token for every signed request, so it must be set before
        // downln() runs.
        spUtils=new SPUtils(this);

        dialogUtils=new DialogUtils(this,R.style.CustomDialog);
        // Stays up until downln() answers or onInternet() finds the device offline.
        dialogUtils.show();
        // Both fields point at one list, so groupList sees the rows that downln() adds through the
        // static field.
        list=groupList=new ArrayList<>();
        page=0;
        adapter=new MyCourseGroupAdapter(list,this);
        my_courses_listview.setAdapter(adapter);
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);

        // downln() is asynchronous. onInternet() runs right away, and when offline it closes the
        // dialog and spinners and shows the no-network view instead of the empty view.
        downln();
        onInternet();
    }

    @Override
    public void initListener() {


        my_courses_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout my_course_item_hide = (LinearLayout) view.findViewById(R.id.my_course_item_hide);
                // A tap on a row whose hidden panel is open only collapses that panel. Navigation
                // happens only when the panel is GONE, and a panel in the INVISIBLE state does
                // neither.
                if(my_course_item_hide.getVisibility()==View.VISIBLE){
                    my_course_item_hide.setVisibility(View.GONE);
                }else if(my_course_item_hide.getVisibility()==View.GONE){
                    // Rows with group status "3" or "4" open a nested instance of this screen,
                    // with the row's course id as its pid. getGroup_status() is compared by
                    // equals, so it must be non-null here.
                    if(list.get(position).getGroup_status().equals("3")||list.get(position).getGroup_status().equals("4")){
                        Intent intent=new Intent(MyCourseGroupActivity.this,MyCourseGroupActivity.class);
                        // The nested screen's initData overwrites the static pid, list and
                        // adapter. This screen takes them back in onRestart when it returns to the
                        // front.
                        intent.putExtra("pid",list.get(position).getCourse_id());
                        intent.putExtra("group",list.get(position).getGroup_status());

                        /****获取点击的值****/
                        intent.putExtra("course_name",list.get(position).getCourse_name());
                        intent.putExtra("img",list.get(position).getPic_url());
                        intent.putExtra("teacher_intro",list.get(position).getTeacher_intro());
                        intent.putExtra("show_notice",list.get(position).getShow_notice());
                        startActivity(intent);
                    }else{
                        // Any other status opens MyCourseSubActivity with the row's chat-group
                        // fields, image and delivery code in addition to the fields a nested group
                        // screen receives.
                        Intent    intent=new Intent(MyCourseGroupActivity.this,MyCourseSubActivity.class);
                        intent.putExtra("pid",list.get(position).getCourse_id());
                        intent.putExtra("group",list.get(position).getGroup_status());
                        intent.putExtra("qq",list.get(position).getQq_group_key_android());
                        intent.putExtra("student_group_type",list.get(position).getStudent_group_type());
                        intent.putExtra("wx_img",list.get(position).getWx_img());

                        /****获取点击的值****/
                        intent.putExtra("code",list.get(position).getDelivery_code());
                        intent.putExtra("course_name",list.get(position).getCourse_name());
                        intent.putExtra("img",list.get(position).getPic_url());
                        intent.putExtra("teacher_intro",list.get(position).getTeacher_intro());
                        intent.putExtra("show_notice",list.get(position).getShow_notice());
                        /****获取点击的值****/
                        startActivity(intent);

                    }
                }
            }
        });
        my_courses_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Builds a fresh options dialog for every long press. `position` is captured
                // final, so each button acts on the row that was pressed.
                View  course_item_dialog= LayoutInflater.from(MyCourseGroupActivity.this).inflate(R.layout.course_item_dialog,null);
                TextView course_item_delet= (TextView) course_item_dialog.findViewById(R.id.course_item_delet);
                TextView course_item_top= (TextView) course_item_dialog.findViewById(R.id.course_item_top);
                TextView course_item_cancle= (TextView) course_item_dialog.findViewById(R.id.course_item_cancle);
                TextView canner_attent= (TextView) course_item_dialog.findViewById(R.id.course_item_attent);
                TextView canner_attent_pro= (TextView) course_item_dialog.findViewById(R.id.course_item_canner_attent);
                TextView   course_dialog_xian= (TextView) course_item_dialog.findViewById(R.id.course_dialog_xian);
                TextView   course_item_attent_xian= (TextView) course_item_dialog.findViewById(R.id.course_item_attent_xian);
                TextView   course_item_canner_xian= (TextView) course_item_dialog.findViewById(R.id.course_item_canner_xian);
                TextView   course_item_dialog_xian= (TextView) course_item_dialog.findViewById(R.id.course_item_dialog_xian);
                // The success callbacks below close this dialog with CarryOutDialog.onDismiss()
                // after they start the reload.
                CarryOutDialog.onEditShow(course_item_dialog,MyCourseGroupActivity.this);

                // Any value other than "0" or none counts as pinned. The dialog shows either "pin"
                // or "unpin", and the divider lines are hidden to match.
                if(list.get(position).getTop_weight() == null || list.get(position).getTop_weight().equals("0")){
                    // 未置顶
                    course_item_cancle.setVisibility(View.GONE);
                    course_item_top.setVisibility(View.VISIBLE);
                    course_item_dialog_xian.setVisibility(View.GONE);
                    course_item_canner_xian.setVisibility(View.GONE);
                }else{  // 已置顶
                    course_item_cancle.setVisibility(View.VISIBLE);
                    course_item_top.setVisibility(View.GONE);
                    course_dialog_xian.setVisibility(View.GONE);
                }

                // Any follow weight other than "0" counts as followed. In that case only unfollow
                // is offered and two divider lines are hidden. When the row is not followed,
                // follow stays visible.
                if(list.get(position).getFollow_weight().equals("0")){
                    // 未关注
                    canner_attent_pro.setVisibility(View.GONE);
                    course_item_attent_xian.setVisibility(View.GONE);
                }else{  // 已关注
                    canner_attent_pro.setVisibility(View.VISIBLE);
                    canner_attent.setVisibility(View.GONE);
                    course_dialog_xian.setVisibility(View.GONE);
                    course_item_attent_xian.setVisibility(View.GONE);
                }

                course_item_delet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The three signed fields are user id, token and course id. The same keys
                        // go to PhoneInfo.getSign, and the same values are passed to the request,
                        // so the signature matches what is sent.
                        TreeMap<String, String> treeMap=new TreeMap<String, String>();
                        treeMap.put("user_id",getSpUtils().getUserID());
                        treeMap.put("token",getSpUtils().getUserToken());
                        treeMap.put("course_id",list.get(position).getCourse_id());

                        String[] key=new String[]{"user_id","token","course_id"};
                        String sign=PhoneInfo.getSign(key,treeMap);
                        Obtain.delMyCourse(getSpUtils().getUserID(), getSpUtils().getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                // After a change on the server the list is emptied and fetched
                                // again from page 0, so the new order and flags show. The error
                                // callback does nothing, so the options dialog stays open.
                                getDialogUtils().dismiss();
                                list.clear();
                                adapter.notifyDataSetChanged();
                                page=0;
                                downln();
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int CODE, String EMSG) {

                            }
                        });

                    }
                });

                // Pin uses the same signed fields as delete, sends them through
                // Obtain.topMyCourse, and reloads from page 0 in the same way.
                course_item_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TreeMap<String, String> treeMap=new TreeMap<String, String>();
                        treeMap.put("user_id",getSpUtils().getUserID());
                        treeMap.put("token",getSpUtils().getUserToken());
                        treeMap.put("course_id",list.get(position).getCourse_id());
                        String[] key=new String[]{"user_id","token","course_id"};
                        String sign=PhoneInfo.getSign(key,treeMap);
                        Obtain.topMyCourse(getSpUtils().getUserID(), getSpUtils().getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                getDialogUtils().dismiss();
                                list.clear();
                                adapter.notifyDataSetChanged();
                                page=0;
                                downln();
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int CODE, String EMSG) {

                            }
                        });
                    }
                });

                // Unpin is shown only for rows whose top weight is neither null nor "0". It sends
                // the same signed fields through cancelTopMyCourse.
                course_item_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TreeMap<String, String> treeMap=new TreeMap<String, String>();
                        treeMap.put("user_id",getSpUtils().getUserID());
                        treeMap.put("token",getSpUtils().getUserToken());
                        treeMap.put("course_id",list.get(position).getCourse_id());
                        String[] key=new String[]{"user_id","token","course_id"};
                        String sign=PhoneInfo.getSign(key,treeMap);
                        Obtain.cancelTopMyCourse(getSpUtils().getUserID(), getSpUtils().getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                getDialogUtils().dismiss();
                                list.clear();
                                adapter.notifyDataSetChanged();
                                page=0;
                                downln();
                                CarryOutDialog.onDismiss();

                            }

                            @Override
                            public void error(int CODE, String EMSG) {

                            }
                        });
                    }
                });
                // Follow is visible only while the row's follow weight is "0". It sends the same
                // request shape through followMyCourse.
                canner_attent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        TreeMap<String, String> treeMap=new TreeMap<String, String>();
                        treeMap.put("user_id",getSpUtils().getUserID());
                        treeMap.put("token",getSpUtils().getUserToken());
                        treeMap.put("course_id",list.get(position).getCourse_id());
                        String[] key=new String[]{"user_id","token","course_id"};
                        String sign=PhoneInfo.getSign(key,treeMap);
                        Obtain.followMyCourse(getSpUtils().getUserID(), getSpUtils().getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                getDialogUtils().dismiss();
                                list.clear();
                                adapter.notifyDataSetChanged();
                                page=0;
                                downln();
                                CarryOutDialog.onDismiss();

                            }

                            @Override
                            public void error(int CODE, String EMSG) {

                            }
                        });
                    }
                });

                // Unfollow is the counterpart of follow. It uses cancelFollowMyCourse and then
                // reloads in the same way as the other actions.
                canner_attent_pro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TreeMap<String, String> treeMap=new TreeMap<String, String>();
                        treeMap.put("user_id",getSpUtils().getUserID());
                        treeMap.put("token",getSpUtils().getUserToken());
                        treeMap.put("course_id",list.get(position).getCourse_id());
                        String[] key=new String[]{"user_id","token","course_id"};
                        String sign=PhoneInfo.getSign(key,treeMap);
                        Obtain.cancelFollowMyCourse(getSpUtils().getUserID(), getSpUtils().getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                getTAG();
                                getDialogUtils().dismiss();
                                list.clear();
                                adapter.notifyDataSetChanged();
                                page=0;
                                downln();
                                CarryOutDialog.onDismiss();

                            }

                            @Override
                            public void error(int CODE, String EMSG) {

                            }
                        });
                    }
                });

                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        group_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void initView() {

        // initData sets text, an adapter and listeners on these views, so they must be found
        // first.
        group_title=  (TextView)findViewById(R.id.group_title);
        group_back=(RelativeLayout)findViewById(R.id.group_back);
        my_course_null = (RelativeLayout)findViewById(R.id.my_course_null);
        cretificate_internet=(RelativeLayout)findViewById(R.id.cretificate_internet);
        my_courses_listview= (ListView)findViewById(R.id.my_courses_listview);
        refreshLayout_story=(SmartRefreshLayout)findViewById(R.id.refreshLayout_story);
    }

    @Override
    public void loadData() {

    }


    /**
     * Requests page `page` of group `pid`, signing only the user id and token, and appends each
     * returned row to the static list. It never clears the list, so callers that want a fresh list
     * clear it and set page to 0 before calling.
     */
    public  static void downln(){

        TreeMap<String, String> treeMap=new TreeMap<String, String>();
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());

        String[] key=new String[]{"user_id","token"};
        String sign= PhoneInfo.getSign(key,treeMap);

        Obtain.getMyCourseListV2(spUtils.getUserID(), spUtils.getUserToken(), sign, "0", "0", "0", "0", String.valueOf(page), pid, "0", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String  status=jsonObject.getString("status");
                    // Rows are added only when both the raw status string and the parsed status
                    // are 0. Otherwise the list is left as it was, but the dialog and spinners are
                    // still closed.
                    if(status.equals("0")){
                        Gson gson=new Gson();
                        MyCourseBeans   myCourseBeans=gson.fromJson(result, MyCourseBeans.class);
                        if(myCourseBeans.getStatus()==0){
                            for (int i=0;i< myCourseBeans.getData().getList().size();i++){
                                list.add(myCourseBeans.getData().getList().get(i));
                            }
                        }
                    }
                    // The notify call, the dismiss and both finish calls sit inside the try block,
                    // so a parse exception skips them.
                    adapter.notifyDataSetChanged();
                    dialogUtils.dismiss();
                    refreshLayout_story.finishLoadmore();
                    refreshLayout_story.finishRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Decided after every answer. For example, page 0 returning no rows shows the
                // empty view, while a later page returning none keeps it hidden because the
                // earlier rows remain.
                if(list.size()==0){
                    my_course_null.setVisibility(View.VISIBLE);
                }else{
                    my_course_null.setVisibility(View.GONE);
                }
            }
            @Override
            public void error(int CODE, String EMSG) {
                // On network error the dialog and both spinners are closed, and a failed
                // load-more page is asked for again next time.
                dialogUtils.dismiss();
                if (page > 0) {
                    page--;
                }
                refreshLayout_story.finishLoadmore();
                refreshLayout_story.finishRefresh();
            }
        });
    }

    private void onInternet() {
        // Checks connectivity through the app-wide activity held in APP, not through this screen.
        NetworkUtil networkUtil=new NetworkUtil(APP.activity);
        if(networkUtil.isNetworkConnected()){
            cretificate_internet.setVisibility(View.GONE);
        }else{
            // When offline, the empty view is hidden so that only the no-network notice shows.
            dialogUtils.dismiss();
            cretificate_internet.setVisibility(View.VISIBLE);
            my_course_null.setVisibility(View.GONE);
            refreshLayout_story.finishLoadmore();
            refreshLayout_story.finishRefresh();
        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more keeps the current rows and appends the next page.
        page++;
        // For example, after two load-mores page is 2. If that request fails, the error callback
        // steps it back to 1, and the next load-more asks for 2 again.
        downln();
        onInternet();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared and the adapter notified before the fetch, so old rows disappear at
        // once rather than when the answer arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        page=0;
        downln();
        onInternet();
    }

    @Override
    public void onRestart() {

        super.onRestart();
        // Runs when this screen comes back to the front, for example after a nested group screen
        // finishes. It takes back the shared state before reloading page 0.
        pid=getIntent().getStringExtra("pid");
        list=groupList;
        // The ListView still holds this instance's adapter, which makes it the right one to
        // restore to the static field.
        adapter=(MyCourseGroupAdapter)my_courses_listview.getAdapter();
        // downln() writes to these static views, so they are pointed back at this screen's layout.
        my_course_null=(RelativeLayout)findViewById(R.id.my_course_null);
        refreshLayout_story=(SmartRefreshLayout)findViewById(R.id.refreshLayout_story);
        list.clear();
        adapter.notifyDataSetChanged();
        page=0;
        downln();
        // Sets the adapter's delete-image flag to false. This runs after the asynchronous fetch
        // has started, before any rows arrive.
        adapter.changetShowDelImage(false);
    }

}
