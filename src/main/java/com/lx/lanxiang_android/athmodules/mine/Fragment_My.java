/*
 * Drives the profile tab: it fills a header (name, phone text, round avatar), shows or hides a
 * membership entry and a data-report badge, and turns taps on its entries into activity launches,
 * a balance dialog or a share popup. initView binds the views, builds the SPUtils preference
 * wrapper and registers with EventBus. From then until onDestroy unregisters, sticky Login,
 * Dropout, MessageEvent and MyNotice events redraw the header or re-request the notice count on
 * the main thread. Scan results that arrive through onActivityResult are routed by scan into a
 * login confirmation, a live-room player launch or a web page.
 */
package com.lx.lanxiang_android.athmodules.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.activity.AirActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyNotice;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athmodules.home.activity.H5UrlActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ScanActivity;
import com.lx.lanxiang_android.athmodules.home.activity.collection.CollectionActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.CouponActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.DataCenterActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.DatabaseActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.ExamNoticeActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.LogisticsActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MyExercisesActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MySetActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MyWrongActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.Dropout;
import com.lx.lanxiang_android.athmodules.mine.beans.Login;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.DownLoadActivity;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.VersionCode;
import com.lx.lanxiang_android.other.login.LoginActivity;
import com.lx.lanxiang_android.other.login.UserInfoActivity;
import com.lx.lanxiang_android.other.login.beans.MessageEvent;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_My extends BaseFragment implements View.OnClickListener {
    private TextView my_username, my_phone, my_offline_cache, my_course;
    private ImageView my_Avatar;
    private View my_layout_relaone, my_layout_relatwo, my_layout_relasix, my_coupon,
            my_layout_relafive, my_offline_datacenter,my_wl,my_service,set_share,member_parent,vip_parent,exam_notice;
    private View my_balance;
    private TextView vip_tips;
    private RelativeLayout my_setting;
    private RelativeLayout my_rela;
    private RelativeLayout fragment_my_notice;
    private RelativeLayout fragment_data_notice;
    private String TAG = Fragment_My.class.getSimpleName();
    private TextView my_text;
    /**
     * Replaced by a new instance on every onClick, so the share buttons always dismiss the window
     * built by the latest click.
     */
    public PopupWindow popupWindow;
    /**
     * Source of every user value shown here (id, token, nickname, avatar, VIP flags); it must
     * exist before the first sticky event is delivered.
     */
    private SPUtils spUtils;
    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; the new-task
     * flag lets the start work from any context.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * 判断是否为合法的URL
     */
    public static boolean isUrl(String str){
        String tmp = str.toLowerCase();
        String[] starts = { "http://", "https://"};
        boolean result = false;
        for (String start : starts) {
            result = result || (tmp.contains(start) && tmp.indexOf(start) == 0) ;
        }
        return result;
    }


    private void noticeCount() {
            // The TreeMap keeps keys sorted, so the parameters passed to getSign are in a stable
            // order alongside the explicit key-name array.
            TreeMap map = new TreeMap();
            map.put("user_id", spUtils.getUserID());
            map.put("token", spUtils.getUserToken());
            map.put("app_module", "2");
            String sign = PhoneInfo.getSign(new String[]{"user_id","token","app_module"},map);
        // Also sends exam type, level and province, which are not part of the signed map.
        Obtain.getNoticeCount(spUtils.getUserID(), spUtils.getUserToken(), "2",sign,spUtils.getExamType(),spUtils.getExamLevel(),spUtils.getProvince(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONObject sub = object.getJSONObject("sub");
                    String course = sub.getString("course");
                    String month_data_report = sub.getString("month_data_report");
                    String msg_count = object.getString("msg_count");
                    // The badge is shown only for a report value longer than eight characters: an
                    // empty string hides it, and a nine-character value shows it.
                    if (month_data_report.length()>8){
                        fragment_data_notice.setVisibility(View.VISIBLE);
                    }else {
                        fragment_data_notice.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A missing data, sub or field key lands here, and the badge keeps whatever
                    // visibility it had before.
                    e.printStackTrace();
                }

            }

            // Network failures are ignored, so the badge is left as it was.
            @Override
            public void error(int code, String error) {

            }
        });
    }

    /**
     * Sticky, so a logout posted while this fragment was not registered is still applied when
     * register runs in initView.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void dropOut(Dropout dropout){
        my_Avatar.setImageResource(R.mipmap.mrtx_photo2);
        my_username.setText("未登录");
        my_phone.setText("请登录");
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getImg(MessageEvent messageEvent) {
        my_username.setText(spUtils.getNickName());
        // Only the event's head-image URL decides between the default picture and a Glide load,
        // but the image loaded is the avatar stored in SPUtils.
        if (messageEvent.getHeadimgurl().equals("")) {
            my_Avatar.setImageResource(R.mipmap.mrtx_photo2);
        } else {
                 Glide.with(getContext()).load(spUtils.getUserAvatar()).transform(new GlideCircleTransform(getContext())).into(my_Avatar);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    // 状态栏高度，取不到时返回-1
    public int getStatusBar() {
        // getIdentifier returns 0 when the platform has no such dimen, which maps to -1 below.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : -1;
    }

    @Override
    public void initData() {
        // Also created in initView before registration, so sticky events replayed there can
        // use spUtils.
        spUtils = new SPUtils(getContext());
        // Concatenating with an empty string turns whatever the getter returns, including null,
        // into text.
        vip_tips.setText(""+spUtils.getVipTips());
        // Writing "1".equals avoids a NullPointerException when the flag is unset; any value other
        // than "1" hides the membership entry.
        if ("1".equals(spUtils.getShowVip())){
            member_parent.setVisibility(View.VISIBLE);
        }else {
            member_parent.setVisibility(View.GONE);
        }
        String username = spUtils.getUserName();
        // An empty nickname means no profile yet: the header falls back to the account name and
        // the default avatar.
        if (spUtils.getNickName().equals("")) {
            my_username.setText(username);
            my_Avatar.setImageResource(R.mipmap.mrtx_photo2);
        } else {
            spUtils.getUserAvatar();
            my_username.setText(spUtils.getNickName());
            if (!spUtils.getUserAvatar().equals("")) {
                // The placeholder covers the gap until Glide finishes; GlideCircleTransform crops
                // the image to a circle.
                Glide.with(getContext()).load(spUtils.getUserAvatar()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(getContext())).into(my_Avatar);
            } else {
                my_Avatar.setImageResource(R.mipmap.mrtx_photo2);
            }
        }
        my_phone.setText(PhoneInfo.getPhone(spUtils.getUserName()));
        // Runs on every initData, so the badge reflects the server state each time the data is
        // initialised.
        noticeCount();
    }

    @Override
    public void initListener() {
        // Every entry routes to the single onClick below, which branches on the view id;
        // vip_parent and the notice layouts get no listener.
        member_parent.setOnClickListener(this);
        my_layout_relasix.setOnClickListener(this);
        my_rela.setOnClickListener(this);
        my_course.setOnClickListener(this);
        my_offline_cache.setOnClickListener(this);
        my_layout_relaone.setOnClickListener(this);
        my_layout_relatwo.setOnClickListener(this);
        my_setting.setOnClickListener(this);
        my_coupon.setOnClickListener(this);
        my_service.setOnClickListener(this);
        my_layout_relafive.setOnClickListener(this);
        my_wl.setOnClickListener(this);
        my_offline_datacenter.setOnClickListener(this);
        set_share.setOnClickListener(this);
        my_balance.setOnClickListener(this);
        exam_notice.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        my_balance = view.findViewById(R.id.my_balance);
        vip_parent = view.findViewById(R.id.vip_parent);
        vip_tips = view.findViewById(R.id.vip_tips);
        fragment_my_notice = view.findViewById(R.id.fragment_my_notice);
        fragment_data_notice = view.findViewById(R.id.fragment_data_notice);
        my_layout_relasix = view.findViewById(R.id.my_layout_relasix);
        my_layout_relafive = view.findViewById(R.id.my_layout_relafive);
        my_rela = view.findViewById(R.id.my_rela);
        my_Avatar = view.findViewById(R.id.my_Avatar);
        my_username = view.findViewById(R.id.my_username);
        my_course = view.findViewById(R.id.my_course);
        my_offline_cache = view.findViewById(R.id.my_offline_cache);
        my_layout_relaone = view.findViewById(R.id.my_layout_relaone);
        my_layout_relatwo = view.findViewById(R.id.my_layout_relatwo);
        my_setting = view.findViewById(R.id.my_setting);

        my_coupon = view.findViewById(R.id.my_coupon);
        my_service = view.findViewById(R.id.my_service);
        my_phone = view.findViewById(R.id.my_phone);
        my_offline_datacenter = view.findViewById(R.id.my_offline_datacenter);
        set_share = view.findViewById(R.id.set_share);
        my_wl = view.findViewById(R.id.my_wl);
        member_parent = view.findViewById(R.id.member_parent);
        exam_notice = view.findViewById(R.id.exam_notice);
        // Registration comes last because EventBus delivers pending sticky events inside
        // register(), and their handlers use the views and spUtils bound above.
        spUtils = new SPUtils(getContext());
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * Redraws the header from SPUtils rather than from the event, so the preferences must already
     * hold the new login when it is posted.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void login(Login login){
        my_username.setText((spUtils.getNickName()));
        my_phone.setText(PhoneInfo.getPhone(spUtils.getUserName()));
        if (!spUtils.getUserAvatar().equals("")){
            Glide.with(getContext()).load(spUtils.getUserAvatar()).transform(new GlideCircleTransform(getContext())).into(my_Avatar);
        }else {
            my_Avatar.setImageResource(R.mipmap.mrtx_photo2);
        }

    }
    /**
     * Lets other screens force a badge refresh by posting MyNotice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void myNotice(MyNotice myNotice) {
       noticeCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; any other code, or a null result Intent, is ignored.
        if (requestCode == 1) {
            if (data == null){
                return;
            }
            // Both extras are checked independently, so an Intent carrying both launches two flows
            // in turn.
            String result = data.getStringExtra("result");
            String result2 = data.getStringExtra("qrcode_result");
            if (result!=null){
                String param = PhoneInfo.getValueByName(result,"qr_method_paras");
                // A non-empty qr_method_paras value marks an in-app QR code and goes to scan;
                // anything else is opened as a page.
                if (!param.equals("")){
                    scan(param,result);
                }else {
                    // http(s) links open in HomeWebActivity; any other text, including non-web
                    // schemes, goes to AirActivity.
                    boolean isUrl = isUrl(result);
                    if (isUrl){
                        Intent intent = new Intent(getContext(), HomeWebActivity.class);
                        intent.putExtra("url",result);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), AirActivity.class);
                        intent.putExtra("url",result);
                        startActivity(intent);
                    }
                }
            }
            // Same routing as above, applied to the qrcode_result extra.
            if (result2!=null){
                String param = PhoneInfo.getValueByName(result2,"qr_method_paras");
                if (!param.equals("")){
                   scan(param,result2);
                }else {
                    boolean isUrl = isUrl(result2);
                    if (isUrl){
                        Intent intent = new Intent(getContext(), HomeWebActivity.class);
                        intent.putExtra("url",result2);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), AirActivity.class);
                        intent.putExtra("url",result2);
                        startActivity(intent);
                    }
                }
            }

        }
    }

    /**
     * 二维码扫描获取参数方法
     * @param param 根据参数判断版本
     */
    private void scan(String param,String result) {
        // The parameter is a slash-separated list; segment 1 holds the minimum app version and
        // segment 3 the token or room value.
        String[] split = param.split("\\/");
        String version = VersionCode.getAppVersionCode(getContext());
        // A result of -1 is treated as the installed version being lower than the required one;
        // the scan is then refused with a toast.
        int compare = VersionCode.compareVersion(version, split[1]);
        if (compare == -1) {
            Toast.makeText(getContext(), "最小不能低于" + split[1] + "版本", Toast.LENGTH_SHORT).show();
        }else {
            // Fewer than six segments means a login QR code: for "a/2.0/b/tok" the split length is
            // 4 and qr_token becomes "tok".
            if (split.length<6){
                TreeMap map = new TreeMap();
                map.put("user_id", spUtils.getUserID());
                map.put("token", spUtils.getUserToken());
                map.put("qr_token", split[3]);
                String sign = PhoneInfo.getSign(new String[]{"user_id","token","qr_token"},map);
                Obtain.scanLoginQRCode(spUtils.getUserID(), spUtils.getUserToken(), split[3],sign,new NewUrlCallback() {
                    @Override
                    public void success(String result2) {
                        try {
                            JSONObject jsonObject = new JSONObject(result2);
                            String status = jsonObject.getString("status");
                            // Status "0" opens ScanActivity with the raw scan text and type "1",
                            // so that screen can ask the user to confirm the login.
                            if (status.equals("0")) {
                                Intent intent = new Intent(getContext(), ScanActivity.class);
                                intent.putExtra("result", result);
                                intent.putExtra("type", "1");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
                            } else if (status.equals("201")) {
                                String msg = jsonObject.getString("message");
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int code, String error) {

                    }
                });
            }else {
                // Six or more segments describe a live or recorded room: segments 3 to 5 and 7 to
                // 12 fill the bean.
                MyCourseSubBeans.DataBean dataBean = new MyCourseSubBeans.DataBean();
                // If there are fewer than thirteen segments, the index error is caught here and
                // the bean keeps only the fields set before it.
                try {
                    dataBean.setZhibo_url(split[3]);
                    dataBean.setCourse_id(split[4]);
                    dataBean.setPid(split[5]);
                    dataBean.setCourse_name(split[7]);
                    dataBean.setRoom_type(split[8]);
                    dataBean.setCc_live_id(split[9]);
                    dataBean.setCc_live_status(split[10]);
                    dataBean.setCc_lubo_record_id(split[11]);
                    dataBean.setCc_lubo_record_status(split[12]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Segment 6 is read as a number of seconds; its parse runs outside the try, so
                // that segment must be a decimal integer.
                String time = TimerUtils.secToTime(Integer.parseInt(split[6]));
                // Stores the formatted time under the segment-3 room value before the player
                // starts.
                spUtils.setDBY(split[3], time);
                // EnterTheDBY is obtained through its static accessor and initialised with this
                // context before sendPlayer receives the filled bean.
                EnterTheDBY enterTheDBY = EnterTheDBY.getEnterTheDBY();
                enterTheDBY.init(getContext()).sendPlayer(dataBean);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Both the share popup and the balance dialog are inflated on every click, whichever entry
        // was tapped, and their buttons are wired after the switch.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_share, null);
        RelativeLayout share = view.findViewById(R.id.popu_share);
        LinearLayout weixinghaoyou = view.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = view.findViewById(R.id.pengyouquan);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View customalVess = LayoutInflater.from(getContext()).inflate(R.layout.about_dialog_item, null);
        TextView customalVess1 = customalVess.findViewById(R.id.tui_confirm);
        TextView customalVess2 = customalVess.findViewById(R.id.tui_remove);

        switch (v.getId()) {
            // Shows the dialog built above; its confirm button dials a fixed number and its cancel
            // button only dismisses it.
            case R.id.my_balance://余额

                //对话框
                CarryOutDialog.onShow(customalVess, getContext());
                break;
            case R.id.exam_notice:
                startActivity(new Intent(getContext(), ExamNoticeActivity.class));
                break;
            case R.id.member_parent:
                startActivity(new Intent(getContext(), OpenMenberActivity.class));
                break;
            case R.id.my_rela://个人信息

                // A fresh SPUtils is read here, so the login check reflects the stored state at
                // tap time.
                if (new SPUtils(getContext()).isLogin()) {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            // Opens the web screen with an empty url extra.
            case R.id.my_service://客服中心
                Intent intent = new Intent(getContext(), H5UrlActivity.class);
                intent.putExtra("url", "");
                startActivity(intent);
                break;
            case R.id.my_wl://物流

                startActivity(new Intent(getContext(), LogisticsActivity.class));
                break;
            case R.id.my_layout_relatwo:
                startActivity(new Intent(getContext(), MyExercisesActivity.class));
                break;
            case R.id.my_layout_relasix:
                startActivity(new Intent(getContext(), MyWrongActivity.class));
                break;
            // This entry opens DatabaseActivity; CouponActivity is reached through
            // my_layout_relaone with type "1".
            case R.id.my_coupon://优惠券
            startActivity(new Intent(getContext(), DatabaseActivity.class));
                break;
            case R.id.my_course:
                startActivity(new Intent(getContext(), MyCourseActivity.class));
                break;
            case R.id.my_offline_cache:
                startActivity(new Intent(getContext(), DownLoadActivity.class));
                break;

            case R.id.my_layout_relaone:
                Intent intent1 = new Intent(getContext(), CouponActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.my_setting:
                startActivity(new Intent(getContext(), MySetActivity.class));
                break;
            case R.id.my_layout_relafive://收藏
                startActivity(new Intent(getContext(), CollectionActivity.class));
                break;
            case R.id.my_offline_datacenter:
                Intent intent2 = new Intent(getContext(), DataCenterActivity.class);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
            case R.id.set_share:
                // Outside touch, focus and a non-null background together let taps outside the
                // popup or the back key dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                ColorDrawable colorDrawable = new ColorDrawable();
                popupWindow.setBackgroundDrawable(colorDrawable);
                // 设置动画效果
                popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
        // These listeners belong to the dialog view from this click, which CarryOutDialog shows
        // only in the balance case.
        customalVess1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call("10000000000");
                CarryOutDialog.onDismiss();
            }
        });
        customalVess2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
            }
        });
        // Tapping the popup's root area closes it without sharing.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // The two share targets make the same call and differ only in the final argument, 0 here
        // and 1 below.
        weixinghaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXShare.shareToWX(getContext(), "示例课堂", "https://cdn.example/static/app/ic-m.jpg", "https://m.example/share/downweb", "教育课程一应俱全，考试必备app！", 0);
                popupWindow.dismiss();
            }
        });
        // Same share call as above with final argument 1, after which the popup is closed.
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXShare.shareToWX(getContext(), "示例课堂", "https://cdn.example/static/app/ic-m.jpg", "https://m.example/share/downweb", "教育课程一应俱全，考试必备app！", 1);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no event reaches this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void prepareView() {

    }
}
