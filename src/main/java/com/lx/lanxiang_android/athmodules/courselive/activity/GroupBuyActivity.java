/*
 * Shows one course group-buy offer and lets the user start, join, switch into, share or pay for a
 * group. initData reads course_id, group_id and type from the launching Intent, sets up the
 * WebView and, by type, starts one of three request chains: getGroupInfo for "1" and "2",
 * generateGroup for "3", getMyGroup2 then getGroupInfo for "4". It then calls imgInfo for the
 * course detail. Success callbacks fill groupBuyBeans and courseDetailBeans, which later click
 * handlers read to build payment Intents. The single action button is re-bound by whichever
 * rendering path ran last.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athbase.baseview.RushBuyCountDownTimerView;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.GroupBuyBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyGroupBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼课界面
 */

public class GroupBuyActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "GroupBuyActivity";
    /**
     * Slots one to five hold member avatars in the order of the group's peoples list.
     * group_bug_img shows the course list picture from imgInfo. group_buy_img shows the avatar of
     * the group's owner.
     */
    private ImageView group_buy_img_one, group_buy_img_two, group_buy_img_three, group_buy_img_four, group_buy_img_five, group_bug_img, group_buy_img;
    private RelativeLayout comment_back;
    /**
     * The one action button. Its text, enabled state and click listener are set from outside
     * initListener by diatey, changeGroup, groupSuccess and the rendering code in generateGroup
     * and getGroupInfo. A later call replaces the listener from an earlier one.
     */
    private Button group_buy_diatey;
    private WebView group_buy_webview;
    private TextView group_buy_title, group_buy_reach_count, group_buy_price, group_buy_num, group_buy_join_count, group_buy_name, group_buy_startime, group_buy_origin;
    /**
     * Countdown view. The rendering code passes it the remaining time from addTime, then calls
     * start. It is hidden once the group is full.
     */
    private RushBuyCountDownTimerView group_buy_time;
    /**
     * Chooses the request chain in initData: "1" and "2" load an existing group, "3" opens a new
     * one, and "4" looks up the user's own group first. Any other value starts no group request.
     */
    public String entryType;//入口类型
    /**
     * Both come from the Intent extras. getMyGroup2 overwrites groupId with the sponsor_group_id
     * it receives, before calling getGroupInfo. groupId is what requests send as group_id.
     */
    public String courseId, groupId;//课程ID ，组团ID
    /**
     * Loading dialog, shown at the start of initData. It is dismissed by the status-"0" branches
     * of imgInfo, generateGroup and getGroupInfo. Because imgInfo runs alongside the group
     * request, whichever succeeds first hides it. If both fail or return another status, it stays
     * up.
     */
    private DialogUtils dialogUtils;
    /**
     * The group's own id from group.id in the latest rendered response. It is used only in the
     * share links. Requests use groupId instead.
     */
    private String grop_id; //从接口中获取到的team组团ID
    private SPUtils spUtils;
    /**
     * Replaced with a new popup on every share() call. Its dismiss listeners close whichever popup
     * is current.
     */
    public PopupWindow popupWindow;
    /**
     * Stays null until imgInfo gets status "0". Every payment Intent and share mode "1" read it,
     * so those actions assume imgInfo has finished.
     */
    private CourseBeans courseDetailBeans;
    /**
     * Set by the status-"0" branch of generateGroup or getGroupInfo. share, pay, groupSuccess and
     * getMyGroup read it for prices, owner id and sponsor_group_id.
     */
    private GroupBuyBeans groupBuyBeans;
    /**
     * Set to true in getGroupInfo when the current user id appears in the group's peoples list.
     * getMyGroup reads it to skip the confirmation dialog. Nothing in this class sets it back to
     * false, so it stays true once set.
     */
    private boolean isjoin = false;

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    public int getViewId() {
        return R.layout.activity_group_buy;

    }

    /**
     * Runs after initView, since it reads group_buy_webview, which initView binds. It shows the
     * loading dialog, reads the extras, configures the WebView and then starts the network
     * requests.
     */
    @Override
    public void initData() {
        dialogUtils = new DialogUtils(this);
        dialogUtils.show();
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        // The three extras drive everything below. entryType is compared with equals directly, so
        // the "type" extra must be present.
        courseId = intent.getStringExtra("course_id");
        groupId = intent.getStringExtra("group_id");
        entryType = intent.getStringExtra("type");


        // Settings for the course detail HTML loaded later with loadDataWithBaseURL. JavaScript is
        // enabled because the wrapper in the rendering code runs an onload script that resizes
        // images.
        WebSettings settings = group_buy_webview.getSettings();
        //设置适应Html5
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //WebView是否支持JavaScript脚本
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDefaultFontSize(40);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode scales the page to fit the screen width. Zoom lets the
        // user enlarge it again.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even if stale, and goes
        // to the network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Types "1" and "2" do the same thing. For "4", getMyGroup2 first fetches the user's group
        // id, then calls getGroupInfo. For "3", a new group is created instead of loading one.
        if (entryType.equals("1")) {
            getGroupInfo();
        } else if (entryType.equals("2")) {
            getGroupInfo();
        } else if (entryType.equals("3")) {
            generateGroup();
        } else if (entryType.equals("4")) {
            getMyGroup2();
        }

        // Runs in parallel with the group request above. The two callbacks may finish in either
        // order, and both fill fields that the payment handlers need.
        imgInfo();

    }


    /**
     * Binds every widget field. It must run before initData and initListener, which use these
     * references.
     */
    @Override
    public void initView() {
        group_buy_img_one = (ImageView) findViewById(R.id.group_buy_img_one);
        group_buy_img_two = (ImageView) findViewById(R.id.group_buy_img_two);
        group_buy_img_three = (ImageView) findViewById(R.id.group_buy_img_three);
        group_buy_img_four = (ImageView) findViewById(R.id.group_buy_img_four);
        group_buy_img_five = (ImageView) findViewById(R.id.group_buy_img_five);

        comment_back = (RelativeLayout) findViewById(R.id.comment_back);
        group_buy_webview = (WebView) findViewById(R.id.group_buy_webview);
        group_bug_img = (ImageView) findViewById(R.id.group_bug_img);

        group_buy_title = (TextView) findViewById(R.id.group_buy_title);
        group_buy_price = (TextView) findViewById(R.id.group_buy_price);
        group_buy_num = (TextView) findViewById(R.id.group_buy_num);
        group_buy_join_count = (TextView) findViewById(R.id.group_buy_join_count);
        group_buy_img = (ImageView) findViewById(R.id.group_buy_img);
        group_buy_name = (TextView) findViewById(R.id.group_buy_name);
        group_buy_startime = (TextView) findViewById(R.id.group_buy_startime);
        group_buy_origin = (TextView) findViewById(R.id.group_buy_origin);
        group_buy_diatey = (Button) findViewById(R.id.group_buy_diatey);
        group_buy_reach_count = (TextView) findViewById(R.id.group_buy_reach_count);
        group_buy_time = (RushBuyCountDownTimerView) findViewById(R.id.group_buy_time);
    }

    /**
     * Only the back control is bound here. The action button gets its listener later, from
     * whichever rendering path decides the group's state.
     */
    @Override
    public void initListener() {
        comment_back.setOnClickListener(this);
    }

    /**
     * Left empty. Loading is started from initData instead.
     */
    @Override
    public void loadData() {

    }

    /**
     * Binds the action button so a tap calls getMyGroup. getMyGroup checks the user's current
     * group before opening the payment screen. getGroupInfo uses it for a user who is not yet in
     * the group when group_type is "1" or absent.
     */
    private void diatey() {
        group_buy_diatey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyGroup();
            }
        });
    }

    /**
     * Binds the action button to a request that moves the user into the displayed group (courseId,
     * groupId). getGroupInfo uses it for a non-member when group_type is present and not "1". The
     * reply's status picks the next step: "80", "81" and "84" open payment through pay(); "82",
     * "83" and "201" toast the server's message; "0" reloads the screen. Any other status does
     * nothing visible.
     */
    private void changeGroup() {
        group_buy_diatey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TreeMap keeps the parameters in key order. PhoneInfo.getSign receives the key
                // list and this map, and the same four values then go to Obtain.changeGroup with
                // the sign. If you add or change a parameter, update the map, the key list and the
                // call together.
                TreeMap<String, String> map = new TreeMap<>();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                map.put("course_id", courseId);
                map.put("group_id", groupId);
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id", "group_id"}, map);
                // The error callback is empty, so a failed request leaves the button and screen
                // unchanged, with no message.
                Obtain.changeGroup(spUtils.getUserID(), spUtils.getUserToken(), courseId, groupId, sign, new NewUrlCallback() {
                    @Override
                    public void error(int status, String message) {

                    }

                    @Override
                    public void success(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String statu = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // "80", "81" and "84" all go to payment. The server's message is not
                            // shown for these.
                            if (statu.equals("80")) {//付款
                                pay();
                            } else if (statu.equals("81")) {//付款
                                pay();
                            } else if (statu.equals("82")) {
                                ToastUtils.showfToast(GroupBuyActivity.this, message);
                            } else if (statu.equals("83")) {
                                ToastUtils.showfToast(GroupBuyActivity.this, message);
                            } else if (statu.equals("84")) {//付款
                                pay();
                            } else if (statu.equals("0")) {
                                imgInfo();
                                getGroupInfo();
                                ToastUtils.showfToast(GroupBuyActivity.this, "参团成功，已退出之前团");
                            } else if (statu.equals("201")) {
                                ToastUtils.showfToast(GroupBuyActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Opens GroupPayActivity and closes this screen. It reads both courseDetailBeans and
     * groupBuyBeans, so both responses must already have arrived. The price is the sponsor price
     * when the current user id equals the group owner's id, and the follower price otherwise.
     * group_id carries sponsor_group_id, not grop_id. It is called only from changeGroup.
     * getMyGroup and groupSuccess build the same Intent inline.
     */
    private void pay() {
        Intent intent = new Intent(GroupBuyActivity.this, GroupPayActivity.class);
        intent.putExtra("delivery_type", courseDetailBeans.getData().getDelivery_type());
        intent.putExtra("course_name", courseDetailBeans.getData().getCourse_name());
        if (spUtils.getUserID().equals(groupBuyBeans.getData().getGroup().getUser_id())) {
            intent.putExtra("price", groupBuyBeans.getData().getConfig().getSponsor_price());
        } else {
            intent.putExtra("price", groupBuyBeans.getData().getConfig().getFollower_price());
        }
        intent.putExtra("starttime", courseDetailBeans.getData().getBegin_time());
        intent.putExtra("endtime", courseDetailBeans.getData().getEnd_time());
        intent.putExtra("course_id", courseDetailBeans.getData().getId());
        intent.putExtra("group_id", groupBuyBeans.getData().getGroup().getSponsor_group_id());
        startActivity(intent);
        finish();
    }

    /**
     * Creates a new group for courseId, then renders it the same way getGroupInfo does. Unlike
     * getGroupInfo, there is no owner/member split, no clamping of a negative countdown and no
     * expiry handling. The two branches below differ only in the avatar argument and in the
     * success toast.
     */
    private void generateGroup() {//开团
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", courseId);
        map.put("nickname", spUtils.getNickName());

        // An avatar string of 5 characters or fewer is replaced by a single space. For example,
        // "abc" (length 3) is sent as " ", while a longer stored value is sent unchanged.
        if (spUtils.getUserAvatar().length() > 5) {
            map.put("headimgurl", spUtils.getUserAvatar());
        } else {
            map.put("headimgurl", " ");
        }
        // The sign is computed once. Each branch below passes the same headimgurl value that was
        // put in the map, so the signed and sent values match.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id", "nickname", "headimgurl"}, map);
        if (spUtils.getUserAvatar().length() > 5) {
            // Branch taken when the stored avatar is longer than 5 characters. Only this branch
            // shows the "开团成功" toast.
            Obtain.generateGroup(spUtils.getUserID(), spUtils.getUserToken(), courseId, spUtils.getNickName(), spUtils.getUserAvatar(), sign, new NewUrlCallback() {
                @Override
                public void error(int status, String message) {
                }

                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String statu = jsonObject.getString("status");
                        // Only status "0" renders. Any other status leaves the screen unchanged
                        // without a message.
                        if (statu.equals("0")) {
                            Toast.makeText(GroupBuyActivity.this, "开团成功", Toast.LENGTH_SHORT).show();

                            // org.json is used above only to read status. fastjson then maps the
                            // whole reply onto GroupBuyBeans, which every later handler reads.
                            groupBuyBeans = JSON.parseObject(result, GroupBuyBeans.class);
                            group_buy_title.setText(groupBuyBeans.getData().getConfig().getCourse_name());
                            grop_id = groupBuyBeans.getData().getGroup().getId();
                            String group_create_time = groupBuyBeans.getData().getGroup().getCreate_time();
                            // Deadline and remaining time: create_time is turned into a timestamp,
                            // effect_seconds is added, and the sum is formatted with
                            // getSealingTime2 and parsed back with getTimestamps. The current time
                            // is then subtracted. For example, a timestamp of 1000 plus 86400
                            // gives 87400; at a current time of 50000 the countdown gets 37400.
                            // Adding effect_seconds directly treats these timestamps as seconds.
                            String group_time = TimerUtils.getTimestamps(group_create_time);
                            long effect_seconds = Long.parseLong(groupBuyBeans.getData().getConfig().getEffect_seconds());
                            String seal_time = TimerUtils.getSealingTime2(String.valueOf(Long.parseLong(group_time) + effect_seconds));
                            String this_time = TimerUtils.getTime();

                            // The long difference is cast to int and passed to the timer as is,
                            // including a negative value.
                            int time_cha = (int) (Long.parseLong(TimerUtils.getTimestamps(seal_time)) - Long.parseLong(this_time));
                            group_buy_time.addTime(time_cha);

                            group_buy_time.start();
                            group_buy_origin.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getOrigin_price()));


                            // Remaining places = reach_count − join_count. For example,
                            // reach_count "3" and join_count "1" display "2". Both strings must be
                            // integers, or parseInt throws NumberFormatException.
                            int reach_count = Integer.parseInt(groupBuyBeans.getData().getConfig().getReach_count());//最大参团
                            int join__num_count = Integer.parseInt(groupBuyBeans.getData().getGroup().getJoin_count());//当前参团人数
                            int join_num = reach_count - join__num_count;
                            group_buy_num.setText(join_num + "");

                            // Displayed price: group_type "2" shows appoint_price. Otherwise the
                            // owner sees sponsor_price and anyone else sees follower_price.
                            if (groupBuyBeans.getData().getConfig().getGroup_type().equals("2")) {//B模式
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getAppoint_price()));
                            } else if (groupBuyBeans.getData().getGroup().getUser_id().equals(spUtils.getUserID())) {
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getSponsor_price()));
                            } else {
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getFollower_price()));
                            }
                            // A full group hides the countdown. For group_type "2" it disables the
                            // button. For other types it shows the sponsor price on the button and
                            // binds groupSuccess. A group that is not full binds the share popup
                            // instead.
                            if (join__num_count == reach_count) {
                                if (groupBuyBeans.getData().getConfig().getGroup_type().equals("2")) {//B模式
                                    group_buy_time.setVisibility(View.GONE);
                                    group_buy_diatey.setText("拼团成功");
                                    group_buy_diatey.setEnabled(false);
                                } else {
                                    group_buy_time.setVisibility(View.GONE);
                                    group_buy_diatey.setText("拼团成功，立即以" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getSponsor_price()) + "元获取");
                                    groupSuccess();
                                }
                            } else {

                                group_buy_diatey.setText("邀请好友来听课参团");
                                group_buy_diatey.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        share();
                                    }
                                });

                            }

                            // Shown as "joined/needed", for example "2人参团/" followed by "3人成团".
                            group_buy_join_count.setText(groupBuyBeans.getData().getGroup().getJoin_count() + "人参团/");
                            group_buy_reach_count.setText(groupBuyBeans.getData().getConfig().getReach_count() + "人成团");

                            // Owner avatar, cropped to a circle, with a placeholder while loading
                            // or when the URL is empty.
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img);

                            group_buy_name.setText(groupBuyBeans.getData().getGroup().getNickname());
                            group_buy_startime.setText(groupBuyBeans.getData().getGroup().getCreate_time() + "  发起");
                            // Wraps the server's detail HTML in a page whose onload script sets
                            // every img to 100% width and auto height, so wide images fit the
                            // screen. The detail string is inserted unescaped. A null base URL
                            // means relative links in it are not resolved against any host.
                            String htm_url = "<html><body><style type=text/css>{margin:18;}</style></head><body><script type='text/javascript'>window.onload = function(){"
                                    + "var $img = document.getElementsByTagName('img');"
                                    + "for(var p in  $img){" + "" + "$img[p].style.width = '100%';" + "$img[p].style.height ='auto'" + "" + "}"
                                    + "}" + "</script>"
                                    + groupBuyBeans.getData().getConfig().getDetail() + "</body></html>";
                            group_buy_webview.loadDataWithBaseURL(null, htm_url, "text/html", "utf-8", null);
                            // Hides unused member slots by reach_count. "2" hides slots three to
                            // five. "3" hides four and five. "4" hides slot four only. Any other
                            // value, including "5", leaves all five visible.
                            if (groupBuyBeans.getData().getConfig().getReach_count().equals("2")) {
                                group_buy_img_three.setVisibility(View.GONE);
                                group_buy_img_four.setVisibility(View.GONE);
                                group_buy_img_five.setVisibility(View.GONE);
                            } else if (groupBuyBeans.getData().getConfig().getReach_count().equals("3")) {
                                group_buy_img_four.setVisibility(View.GONE);
                                group_buy_img_five.setVisibility(View.GONE);
                            } else if (groupBuyBeans.getData().getConfig().getReach_count().equals("4")) {
                                group_buy_img_four.setVisibility(View.GONE);
                            }
                            // Fills slots in list order for 1 to 5 members. For example, 3 members
                            // load indices 0–2 into slots one to three. An empty list or more than
                            // 5 members loads no member avatars, and slots keep whatever they
                            // showed before.
                            int peoples_size = groupBuyBeans.getData().getGroup().getPeoples().size();
                            if (peoples_size == 2) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_two);
                            } else if (peoples_size == 3) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_two);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(2).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_three);
                            } else if (peoples_size == 4) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_two);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(2).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_three);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(3).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_four);
                            } else if (peoples_size == 5) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_two);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(2).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_three);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(3).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_four);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(4).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_five);
                            } else if (peoples_size == 1) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                            }
                            // The dialog is dismissed only after a status-"0" render.
                            dialogUtils.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // Same request with " " as the avatar. On success it renders exactly as the branch
            // above, but without the toast.
            Obtain.generateGroup(spUtils.getUserID(), spUtils.getUserToken(), courseId, spUtils.getNickName(), " ", sign, new NewUrlCallback() {
                @Override
                public void error(int status, String message) {
                }

                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String statu = jsonObject.getString("status");
                        if (statu.equals("0")) {
                            // Identical parsing and rendering to the first branch. Changes to the
                            // display logic must be made in both branches and in getGroupInfo.
                            groupBuyBeans = JSON.parseObject(result, GroupBuyBeans.class);
                            group_buy_title.setText(groupBuyBeans.getData().getConfig().getCourse_name());
                            grop_id = groupBuyBeans.getData().getGroup().getId();
                            String group_create_time = groupBuyBeans.getData().getGroup().getCreate_time();
                            String group_time = TimerUtils.getTimestamps(group_create_time);
                            long effect_seconds = Long.parseLong(groupBuyBeans.getData().getConfig().getEffect_seconds());
                            // Same deadline computation as above. The resulting difference again
                            // reaches the timer without a lower bound.
                            String seal_time = TimerUtils.getSealingTime2(String.valueOf(Long.parseLong(group_time) + effect_seconds));
                            String this_time = TimerUtils.getTime();

                            int time_cha = (int) (Long.parseLong(TimerUtils.getTimestamps(seal_time)) - Long.parseLong(this_time));
                            group_buy_time.addTime(time_cha);

                            group_buy_time.start();
                            grop_id = groupBuyBeans.getData().getGroup().getId();
                            group_buy_origin.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getOrigin_price()));


                            int reach_count = Integer.parseInt(groupBuyBeans.getData().getConfig().getReach_count());//最大参团
                            int join__num_count = Integer.parseInt(groupBuyBeans.getData().getGroup().getJoin_count());//当前参团人数
                            int join_num = reach_count - join__num_count;
                            group_buy_num.setText(join_num + "");

                            if (groupBuyBeans.getData().getConfig().getGroup_type().equals("2")) {//B模式
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getAppoint_price()));
                            } else if (groupBuyBeans.getData().getGroup().getUser_id().equals(spUtils.getUserID())) {
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getSponsor_price()));
                            } else {
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getFollower_price()));
                            }
                            // Same full/not-full decision as the first branch: a full group of
                            // type "2" is disabled, other full groups go through groupSuccess, and
                            // an open group offers sharing.
                            if (join__num_count == reach_count) {
                                if (groupBuyBeans.getData().getConfig().getGroup_type().equals("2")) {//B模式
                                    group_buy_time.setVisibility(View.GONE);
                                    group_buy_diatey.setText("拼团成功");
                                    group_buy_diatey.setEnabled(false);
                                } else {
                                    group_buy_time.setVisibility(View.GONE);
                                    group_buy_diatey.setText("拼团成功，立即以" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getSponsor_price()) + "元获取");
                                    groupSuccess();
                                }
                            } else {
                                group_buy_diatey.setText("邀请好友来听课参团");
                                group_buy_diatey.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        share();
                                    }
                                });

                            }
                            group_buy_join_count.setText(groupBuyBeans.getData().getGroup().getJoin_count() + "人参团/");
                            group_buy_reach_count.setText(groupBuyBeans.getData().getConfig().getReach_count() + "人成团");

                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img);

                            group_buy_name.setText(groupBuyBeans.getData().getGroup().getNickname());
                            group_buy_startime.setText(groupBuyBeans.getData().getGroup().getCreate_time() + "  发起");
                            String htm_url = "<html><body><style type=text/css>{margin:18;}</style></head><body><script type='text/javascript'>window.onload = function(){"
                                    + "var $img = document.getElementsByTagName('img');"
                                    + "for(var p in  $img){" + "" + "$img[p].style.width = '100%';" + "$img[p].style.height ='auto'" + "" + "}"
                                    + "}" + "</script>"
                                    + groupBuyBeans.getData().getConfig().getDetail() + "</body></html>";
                            group_buy_webview.loadDataWithBaseURL(null, htm_url, "text/html", "utf-8", null);
                            // Same slot-hiding table: "2" hides three to five, "3" hides four and
                            // five, "4" hides four.
                            if (groupBuyBeans.getData().getConfig().getReach_count().equals("2")) {
                                group_buy_img_three.setVisibility(View.GONE);
                                group_buy_img_four.setVisibility(View.GONE);
                                group_buy_img_five.setVisibility(View.GONE);
                            } else if (groupBuyBeans.getData().getConfig().getReach_count().equals("3")) {
                                group_buy_img_four.setVisibility(View.GONE);
                                group_buy_img_five.setVisibility(View.GONE);
                            } else if (groupBuyBeans.getData().getConfig().getReach_count().equals("4")) {
                                group_buy_img_four.setVisibility(View.GONE);
                            }
                            // Same avatar fill for 1 to 5 members. Other sizes leave the slots
                            // untouched.
                            int peoples_size = groupBuyBeans.getData().getGroup().getPeoples().size();
                            if (peoples_size == 2) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_two);
                            } else if (peoples_size == 3) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_two);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(2).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_three);
                            } else if (peoples_size == 4) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_two);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(2).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_three);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(3).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_four);
                            } else if (peoples_size == 5) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_two);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(2).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_three);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(3).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_four);
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(4).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_five);
                            } else if (peoples_size == 1) {
                                Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                        .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                        .into(group_buy_img_one);
                            }

                            dialogUtils.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Opens a bottom sheet with two share targets. It reads groupBuyBeans, so it can only be
     * reached after a group has been rendered. The A/B tag is passed only to WXShare.shareGroup.
     * Both targets choose their behaviour from APP.group_share.
     */
    private void share() {//分享弹窗

        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_share, null);
        RelativeLayout popu_share = (RelativeLayout) view.findViewById(R.id.popu_share);
        LinearLayout weixinghaoyou = (LinearLayout) view.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = (LinearLayout) view.findViewById(R.id.pengyouquan);

        // Full width, content height. A non-null background together with outside-touchable and
        // focusable lets a touch outside the sheet close it and lets the sheet take input focus.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);//设置动画
        // Shown at the bottom of the window with the share animation style.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        String group_type = groupBuyBeans.getData().getConfig().getGroup_type();
        String timing;
        // group_type "1" maps to "A". Every other value, including "2", maps to "B".
        if (group_type.equals("1")) {//A
            timing = "A";
        } else {
            timing = "B";
        }
        // A tap on the sheet's root area, outside the two targets, closes it.
        popu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // First target: mode "1" calls shareGroup with the course name, the course picture from
        // courseDetailBeans, a course page link, courseId, grop_id and the A/B tag. Modes "2" and
        // "3" call shareToWX with last argument 0, and each builds its link from courseId and
        // grop_id with a different page path. Any other mode shares nothing but still closes the
        // sheet.
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title, path, webpath;
                if (APP.group_share.equals("1")) {
                    title = groupBuyBeans.getData().getConfig().getCourse_name();
                    webpath = "https://www.course-group.example//share/course/?course_id=" + courseId;
                    // Mode "1" depends on imgInfo having filled courseDetailBeans for the picture.
                    path = courseDetailBeans.getData().getPic_url();
                    WXShare.shareGroup(title, path, webpath, courseId, grop_id, timing);
                } else if (APP.group_share.equals("2")) {
                    title = "拼团";
                    WXShare.shareToWX(GroupBuyActivity.this, title, "https://static.course-group.example/static/app/ic-m.jpg", "https://m.course-group.example/course/group/jump2app?course_id=" + courseId + "&group_id=" + grop_id, "拼课更便宜", 0);

                } else if (APP.group_share.equals("3")) {
                    title = "拼团";
                    WXShare.shareToWX(GroupBuyActivity.this, title, "https://static.course-group.example/static/app/ic-m.jpg", "https://m.course-group.example/course/group/detail?course_id=" + courseId + "&group_id=" + grop_id, "拼课更便宜", 0);
                }
                popupWindow.dismiss();
            }
        });
        // Second target: only modes "2" and "3" share here, using last argument 1 and a different
        // title and description. In mode "1" a tap just closes the sheet.
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title;
                if (APP.group_share.equals("2")) {
                    title = "不知道报哪个班？戳我！";
                    WXShare.shareToWX(GroupBuyActivity.this, title, "https://static.course-group.example/static/app/ic-m.jpg", "https://m.course-group.example/course/group/jump2app?course_id=" + courseId + "&group_id=" + grop_id, "听说你要考教育，我帮你安排了课程~", 1);

                } else if (APP.group_share.equals("3")) {//H5
                    title = "不知道报哪个班？戳我！";
                    WXShare.shareToWX(GroupBuyActivity.this, title, "https://static.course-group.example/static/app/ic-m.jpg", "https://m.course-group.example/course/group/detail?course_id=" + courseId + "&group_id=" + grop_id, "听说你要考教育，我帮你安排了课程~", 1);

                }

                popupWindow.dismiss();
            }
        });

    }

    //拼团成功后点击按钮进入支付页
    private void groupSuccess() {
        // Binds the button of a full, non-"2" group to a my-group lookup. On status "0", it opens
        // GroupPayActivity with the same Intent as pay() and finishes. Both branches of the
        // mygroup type check build the identical Intent, so the type of mygroup does not change
        // the result. A non-"0" status or a JSON error leaves the user on this screen.
        group_buy_diatey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TreeMap<String, String> map = new TreeMap<>();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                map.put("course_id", courseId);
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
                Obtain.getMyGroup(spUtils.getUserID(), spUtils.getUserToken(), courseId, sign, new NewUrlCallback() {
                    @Override
                    public void error(int status, String message) {

                    }

                    @Override
                    public void success(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String status = object.getString("status");
                            JSONObject data = object.getJSONObject("data");

                            // The returned config object is not used. This call only throws
                            // JSONException when config is missing, which skips the navigation
                            // below.
                            data.getJSONObject("config");
                            if (status.equals("0")) {
                                Object mygroup = data.get("mygroup");
                                if (mygroup instanceof JSONObject) {
                                    JSONObject myg = (JSONObject) mygroup;
                                    Intent intent = new Intent(GroupBuyActivity.this, GroupPayActivity.class);
                                    intent.putExtra("delivery_type", courseDetailBeans.getData().getDelivery_type());
                                    intent.putExtra("course_name", courseDetailBeans.getData().getCourse_name());
                                    if (spUtils.getUserID().equals(groupBuyBeans.getData().getGroup().getUser_id())) {
                                        intent.putExtra("price", groupBuyBeans.getData().getConfig().getSponsor_price());
                                    } else {
                                        intent.putExtra("price", groupBuyBeans.getData().getConfig().getFollower_price());
                                    }
                                    intent.putExtra("starttime", courseDetailBeans.getData().getBegin_time());
                                    intent.putExtra("endtime", courseDetailBeans.getData().getEnd_time());
                                    intent.putExtra("course_id", courseDetailBeans.getData().getId());
                                    intent.putExtra("group_id", groupBuyBeans.getData().getGroup().getSponsor_group_id());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(GroupBuyActivity.this, GroupPayActivity.class);
                                    intent.putExtra("delivery_type", courseDetailBeans.getData().getDelivery_type());
                                    intent.putExtra("course_name", courseDetailBeans.getData().getCourse_name());
                                    if (spUtils.getUserID().equals(groupBuyBeans.getData().getGroup().getUser_id())) {
                                        intent.putExtra("price", groupBuyBeans.getData().getConfig().getSponsor_price());
                                    } else {
                                        intent.putExtra("price", groupBuyBeans.getData().getConfig().getFollower_price());
                                    }
                                    intent.putExtra("starttime", courseDetailBeans.getData().getBegin_time());
                                    intent.putExtra("endtime", courseDetailBeans.getData().getEnd_time());
                                    intent.putExtra("course_id", courseDetailBeans.getData().getId());
                                    intent.putExtra("group_id", groupBuyBeans.getData().getGroup().getSponsor_group_id());
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
    }

    /**
     * Only the back control is routed through this listener. The action button uses its own
     * anonymous listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back:
                finish();
                break;
        }
    }

    /**
     * 获取图片详情
     */
    private void imgInfo() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("course_id", courseId);
        String sign = PhoneInfo.getSign(new String[]{"course_id"}, map);
        Obtain.getCourse(courseId, spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void error(int status, String message) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String substring = jsonObject.getString("status");
                    if (substring.equals("0")) {
                        courseDetailBeans = JSON.parseObject(result, CourseBeans.class);
                        Glide.with(GroupBuyActivity.this).load(courseDetailBeans.getData().getList_pic()).into(group_bug_img);
                        dialogUtils.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Runs when a non-member taps "立即参团" (bound by diatey). It is called when status is "0". If
     * mygroup is a JSON object and isjoin is false, a confirmation dialog appears, and only its
     * confirm button goes to payment. If isjoin is true, or mygroup is any other type such as an
     * array, string or JSON null, it opens GroupPayActivity at once. All paths use the same Intent
     * built from both beans.
     */
    private void getMyGroup() {//获取自己参加的团

        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", courseId);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
        Obtain.getMyGroup(spUtils.getUserID(), spUtils.getUserToken(), courseId, sign, new NewUrlCallback() {
            @Override
            public void error(int status, String message) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    JSONObject data = object.getJSONObject("data");

                    // The config object is fetched only for its side effect. A reply without data
                    // or config throws here and is only logged.
                    data.getJSONObject("config");
                    if (status.equals("0")) {
                        Object mygroup = data.get("mygroup");
                        // The server signals an existing group by returning mygroup as an object.
                        // Any other JSON type goes to the direct-payment branch at the end.
                        if (mygroup instanceof JSONObject) {//json返回
                            JSONObject myg = (JSONObject) mygroup;

                            // isjoin is set by getGroupInfo when the user is already a member of
                            // the displayed group. In that case the dialog is skipped.
                            if (isjoin) {
                                Intent intent = new Intent(GroupBuyActivity.this, GroupPayActivity.class);
                                intent.putExtra("delivery_type", courseDetailBeans.getData().getDelivery_type());
                                intent.putExtra("course_name", courseDetailBeans.getData().getCourse_name());
                                if (spUtils.getUserID().equals(groupBuyBeans.getData().getGroup().getUser_id())) {
                                    intent.putExtra("price", groupBuyBeans.getData().getConfig().getSponsor_price());
                                } else {
                                    intent.putExtra("price", groupBuyBeans.getData().getConfig().getFollower_price());
                                }
                                intent.putExtra("starttime", courseDetailBeans.getData().getBegin_time());
                                intent.putExtra("endtime", courseDetailBeans.getData().getEnd_time());
                                intent.putExtra("course_id", courseDetailBeans.getData().getId());
                                intent.putExtra("group_id", groupBuyBeans.getData().getGroup().getSponsor_group_id());
                                startActivity(intent);
                                finish();
                            } else {
                                // The confirmation dialog is inflated from group_dialog_item and
                                // shown through CarryOutDialog. Its confirm button opens payment
                                // and then closes the dialog. Its cancel button only closes the
                                // dialog, and the action button stays bound to getMyGroup.
                                View dialogview = LayoutInflater.from(GroupBuyActivity.this).inflate(R.layout.group_dialog_item, null);
                                TextView tui_confirm = (TextView) dialogview.findViewById(R.id.tui_confirm);
                                TextView tui_remove = (TextView) dialogview.findViewById(R.id.tui_remove);
                                CarryOutDialog.onShow(dialogview, GroupBuyActivity.this);
                                tui_confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(GroupBuyActivity.this, GroupPayActivity.class);
                                        intent.putExtra("delivery_type", courseDetailBeans.getData().getDelivery_type());
                                        intent.putExtra("course_name", courseDetailBeans.getData().getCourse_name());
                                        if (spUtils.getUserID().equals(groupBuyBeans.getData().getGroup().getUser_id())) {
                                            intent.putExtra("price", groupBuyBeans.getData().getConfig().getSponsor_price());
                                        } else {
                                            intent.putExtra("price", groupBuyBeans.getData().getConfig().getFollower_price());
                                        }
                                        intent.putExtra("starttime", courseDetailBeans.getData().getBegin_time());
                                        intent.putExtra("endtime", courseDetailBeans.getData().getEnd_time());
                                        intent.putExtra("course_id", courseDetailBeans.getData().getId());
                                        intent.putExtra("group_id", groupBuyBeans.getData().getGroup().getSponsor_group_id());
                                        startActivity(intent);
                                        finish();
                                        CarryOutDialog.onDismiss();
                                    }
                                });
                                tui_remove.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CarryOutDialog.onDismiss();
                                    }
                                });
                            }
                        } else {
                            Intent intent = new Intent(GroupBuyActivity.this, GroupPayActivity.class);
                            intent.putExtra("delivery_type", courseDetailBeans.getData().getDelivery_type());
                            intent.putExtra("course_name", courseDetailBeans.getData().getCourse_name());
                            if (spUtils.getUserID().equals(groupBuyBeans.getData().getGroup().getUser_id())) {
                                intent.putExtra("price", groupBuyBeans.getData().getConfig().getSponsor_price());
                            } else {
                                intent.putExtra("price", groupBuyBeans.getData().getConfig().getFollower_price());
                            }
                            intent.putExtra("starttime", courseDetailBeans.getData().getBegin_time());
                            intent.putExtra("endtime", courseDetailBeans.getData().getEnd_time());
                            intent.putExtra("course_id", courseDetailBeans.getData().getId());
                            intent.putExtra("group_id", groupBuyBeans.getData().getGroup().getSponsor_group_id());
                            startActivity(intent);
                            finish();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 获取自己参加的团，再刷新拼团信息
     */
    private void getMyGroup2() {
        // Looks up the user's group for APP.Courseid rather than the courseId extra. It copies
        // that group's sponsor_group_id into groupId, then loads it with getGroupInfo, which signs
        // and sends courseId. On a non-"0" status nothing more happens, and only imgInfo can
        // dismiss the dialog.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", APP.Courseid);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
        Obtain.getMyGroup(spUtils.getUserID(), spUtils.getUserToken(), APP.Courseid, sign, new NewUrlCallback() {
            @Override
            public void error(int status, String message) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    JSONObject data = object.getJSONObject("data");

                    data.getJSONObject("config");
                    if (status.equals("0")) {
                        MyGroupBeans myGroupBeans = JSON.parseObject(result, MyGroupBeans.class);

                        // Overwriting groupId here is what makes getGroupInfo load the user's own
                        // group for entry type "4".
                        groupId = myGroupBeans.getData().getMygroup().getSponsor_group_id();
                        getGroupInfo();


                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * 获取拼团的信息
     */
    public void getGroupInfo() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("course_id", courseId);
        map.put("group_id", groupId);
        String sign = PhoneInfo.getSign(new String[]{"course_id", "group_id"}, map);
        Obtain.getGroupInfo(courseId, groupId, sign, spUtils.getUserID(), new NewUrlCallback() {
            @Override
            public void error(int status, String message) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // data and config are read before the status check. A reply without them
                    // throws JSONException, which is only logged, so the failure toast and finish
                    // below are not reached in that case.
                    JSONObject data = jsonObject.getJSONObject("data");

                    // Kept as raw org.json so the click handlers below can test has("group_type")
                    // on the actual reply. It is captured by the expiry listener.
                    JSONObject config = data.getJSONObject("config");
                    if (status.equals("0")) {
                        groupBuyBeans = JSON.parseObject(result, GroupBuyBeans.class);
                        group_buy_title.setText(groupBuyBeans.getData().getConfig().getCourse_name());
                        grop_id = groupBuyBeans.getData().getGroup().getId();
                        String group_create_time = groupBuyBeans.getData().getGroup().getCreate_time();
                        String group_time = TimerUtils.getTimestamps(group_create_time);
                        long effect_seconds = Long.parseLong(groupBuyBeans.getData().getConfig().getEffect_seconds());
                        String seal_time = TimerUtils.getSealingTime2(String.valueOf(Long.parseLong(group_time) + effect_seconds));
                        String this_time = TimerUtils.getTime();
                        //截止时间 - 当前时间
                        String special_time = seal_time;
                        String current_time = this_time;

                        int time_cha = (int) (Long.parseLong(TimerUtils.getTimestamps(special_time)) - Long.parseLong(current_time));
                        // The timer gets 0 instead of a negative value. time_cha itself keeps its
                        // sign for the expiry check further down. For example, a deadline 120
                        // units in the past passes 0 to the timer but still counts as expired.
                        if (time_cha > 0) {
                            group_buy_time.addTime(time_cha);
                            group_buy_time.start();
                        } else {
                            group_buy_time.addTime(0);
                            group_buy_time.start();
                        }


                        group_buy_origin.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getOrigin_price()));


                        // Same remaining-places arithmetic as in generateGroup. Non-numeric
                        // strings throw NumberFormatException, which is not caught here.
                        int reach_count = Integer.parseInt(groupBuyBeans.getData().getConfig().getReach_count());//最大参团
                        int join__num_count = Integer.parseInt(groupBuyBeans.getData().getGroup().getJoin_count());//当前参团人数
                        int join_num = reach_count - join__num_count;
                        group_buy_num.setText(join_num + "");


                        // Owner branch: the owner's id equals the group's user_id. Type "2" shows
                        // appoint_price, other types show sponsor_price. A full group then follows
                        // the same type "2"/other split as generateGroup. An open group offers
                        // sharing.
                        if (groupBuyBeans.getData().getGroup().getUser_id().equals(spUtils.getUserID())) {//自己开团
                            if (groupBuyBeans.getData().getConfig().getGroup_type().equals("2")) {//B模式
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getAppoint_price()));
                            } else {
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getSponsor_price()));
                            }
                            if (join__num_count == reach_count) {
                                if (groupBuyBeans.getData().getConfig().getGroup_type().equals("2")) {//B模式
                                    group_buy_time.setVisibility(View.GONE);
                                    group_buy_diatey.setText("拼团成功");
                                    group_buy_diatey.setEnabled(false);
                                } else {
                                    group_buy_time.setVisibility(View.GONE);
                                    group_buy_diatey.setText("拼团成功，立即以" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getSponsor_price()) + "元获取");
                                    groupSuccess();
                                }
                            } else {
                                group_buy_diatey.setText("邀请好友来听课参团");
                                group_buy_diatey.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        share();
                                    }
                                });
                            }
                        } else {//用户参团
                            if (groupBuyBeans.getData().getConfig().getGroup_type().equals("2")) {//B模式
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getAppoint_price()));
                            } else {
                                group_buy_price.setText("￥" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getFollower_price()));
                            }

                            int group_num = groupBuyBeans.getData().getGroup().getPeoples().size();
                            // Scans every member and sets isjoin on a matching user_id. Because
                            // isjoin is never reset, a match from an earlier call in the same
                            // activity still counts.
                            for (int i = 0; i < group_num; i++) {
                                String group_user_id = groupBuyBeans.getData().getGroup().getPeoples().get(i).getUser_id();
                                if (group_user_id.equals(spUtils.getUserID())) {
                                    isjoin = true;
                                }
                            }
                            // Member: a full group shows a disabled "拼团成功" button, and an open
                            // group offers sharing. A full member group of any type gets no
                            // payment button here.
                            if (isjoin) {
                                if (join__num_count == reach_count) {
                                    group_buy_time.setVisibility(View.GONE);

                                    group_buy_diatey.setText("拼团成功");
                                    group_buy_diatey.setFocusable(false);
                                    group_buy_diatey.setEnabled(false);
                                } else {

                                    group_buy_diatey.setText("邀请好友来听课参团");
                                    group_buy_diatey.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            share();
                                        }
                                    });
                                }

                            } else {
                                group_buy_diatey.setText("立即参团");

                                if (config.has("group_type")) {

                                    String group_type = groupBuyBeans.getData().getConfig().getGroup_type();
                                    if (group_type.equals("1")) {
                                        diatey();
                                    } else {
                                        changeGroup();
                                    }
                                } else {
                                    diatey();
                                }
                            }

                        }


                        // Runs after the branches above and re-binds the button, so for a group
                        // past its deadline this result replaces any owner, member or visitor
                        // setup. A time_cha of exactly 0 is not treated as expired. A full expired
                        // group still counts as successful. An unfilled one offers to start over.
                        if (time_cha < 0) {//过期有没有成功
                            if (join__num_count == reach_count) {
                                if (groupBuyBeans.getData().getConfig().getGroup_type().equals("2")) {//B模式
                                    group_buy_time.setVisibility(View.GONE);
                                    group_buy_diatey.setText("拼团成功");
                                    group_buy_diatey.setEnabled(false);
                                } else {
                                    group_buy_time.setVisibility(View.GONE);
                                    group_buy_diatey.setText("拼团成功，立即以" + PhoneInfo.getMoney(groupBuyBeans.getData().getConfig().getSponsor_price()) + "元获取");
                                    groupSuccess();
                                }
                            } else {
                                // Restart choice: if group_type is absent or "1", generateGroup
                                // opens a fresh group and re-renders this screen in place. Any
                                // other type goes to groupbuy, which opens MyGroupPayBActivity.
                                group_buy_diatey.setText("团已过期，请重新开团");
                                group_buy_diatey.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (config.has("group_type")) {
                                            if (groupBuyBeans.getData().getConfig().getGroup_type().equals("1")) {
                                                generateGroup();
                                            } else {
                                                groupbuy();
                                            }
                                        } else {
                                            generateGroup();
                                        }
                                    }
                                });
                            }
                        }

                        // From here on, rendering is shared by every branch above: counts, owner
                        // avatar and name, detail HTML and member avatars.
                        group_buy_join_count.setText(groupBuyBeans.getData().getGroup().getJoin_count() + "人参团/");
                        group_buy_reach_count.setText(groupBuyBeans.getData().getConfig().getReach_count() + "人成团");

                        Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getHeadimgurl())
                                .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                .into(group_buy_img);

                        group_buy_name.setText(groupBuyBeans.getData().getGroup().getNickname());
                        group_buy_startime.setText(groupBuyBeans.getData().getGroup().getCreate_time() + "  发起");
                        // Same image-resizing wrapper as in generateGroup, around the server's
                        // detail HTML.
                        String htm_url = "<html><body><style type=text/css>{margin:18;}</style></head><body><script type='text/javascript'>window.onload = function(){"
                                + "var $img = document.getElementsByTagName('img');"
                                + "for(var p in  $img){" + "" + "$img[p].style.width = '100%';" + "$img[p].style.height ='auto'" + "" + "}"
                                + "}" + "</script>"
                                + groupBuyBeans.getData().getConfig().getDetail() + "</body></html>";
                        group_buy_webview.loadDataWithBaseURL(null, htm_url, "text/html", "utf-8", null);
                        // Same slot-hiding table: "2" hides three to five, "3" hides four and
                        // five, "4" hides four only.
                        if (groupBuyBeans.getData().getConfig().getReach_count().equals("2")) {
                            group_buy_img_three.setVisibility(View.GONE);
                            group_buy_img_four.setVisibility(View.GONE);
                            group_buy_img_five.setVisibility(View.GONE);
                        } else if (groupBuyBeans.getData().getConfig().getReach_count().equals("3")) {
                            group_buy_img_four.setVisibility(View.GONE);
                            group_buy_img_five.setVisibility(View.GONE);
                        } else if (groupBuyBeans.getData().getConfig().getReach_count().equals("4")) {
                            group_buy_img_four.setVisibility(View.GONE);
                        }
                        // Same 1–5 avatar fill. Zero or more than five members loads no slot
                        // avatars.
                        int peoples_size = groupBuyBeans.getData().getGroup().getPeoples().size();
                        if (peoples_size == 2) {
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_one);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_two);
                        } else if (peoples_size == 3) {
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_one);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_two);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(2).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_three);
                        } else if (peoples_size == 4) {
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_one);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_two);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(2).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_three);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(3).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_four);
                        } else if (peoples_size == 5) {
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_one);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(1).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_two);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(2).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_three);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(3).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_four);
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(4).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_five);
                        } else if (peoples_size == 1) {
                            Glide.with(GroupBuyActivity.this).load(groupBuyBeans.getData().getGroup().getPeoples().get(0).getHeadimgurl())
                                    .placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(GroupBuyActivity.this))
                                    .into(group_buy_img_one);
                        }
                        // Dismissed only when rendering completes without an exception.
                        dialogUtils.dismiss();
                    } else {
                        // The server returned data but a non-"0" status: toast and close the
                        // screen.
                        ToastUtils.showfToast(GroupBuyActivity.this, "获取团购信息失败");
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Opens MyGroupPayBActivity with appoint_price and the course fields, then finishes. No
     * group_id is passed. It needs both courseDetailBeans and groupBuyBeans loaded, and it is
     * reached only from the expired-group button when group_type is present and not "1".
     */
    private void groupbuy() {//购课

        Intent intent = new Intent(GroupBuyActivity.this, MyGroupPayBActivity.class);
        intent.putExtra("delivery_type", courseDetailBeans.getData().getDelivery_type());
        intent.putExtra("course_name", courseDetailBeans.getData().getCourse_name());
        intent.putExtra("price", groupBuyBeans.getData().getConfig().getAppoint_price());
        intent.putExtra("starttime", courseDetailBeans.getData().getBegin_time());
        intent.putExtra("endtime", courseDetailBeans.getData().getEnd_time());
        intent.putExtra("course_id", courseDetailBeans.getData().getId());
        startActivity(intent);
        finish();
    }
}
