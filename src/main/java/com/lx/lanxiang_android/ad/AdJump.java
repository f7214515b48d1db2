/*
 * Routes a tapped advertisement entry to the screen it points at. setJumpPosition folds the
 * entry's module type ranges 701–798 and 801–898 into 700 and 800. For the resulting code it
 * starts an activity with the entry's ids as extras, enters a live or playback room through
 * inCourse, or builds signed parameters for group, WeChat and coupon handling. An entry flagged
 * is_pop "1" from any position other than "pop" first shows an AdPopDialog instead. getInstance
 * returns one shared instance and replaces the static SPUtils from the given activity, so it must
 * run before any method that reads the user id or token. setJumpPosition stores the activity that
 * inCourse's network callbacks later use.
 */
package com.lx.lanxiang_android.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseMonthActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ErActivity;
import com.lx.lanxiang_android.athmodules.home.activity.MoKaoYuefenActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ModelDetailActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ModelTestActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.CouponActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.DataCenterActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.DatabaseActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.OpenMenberActivity;
import com.lx.lanxiang_android.athmodules.mycourse.activity.AllCourseActivity;
import com.lx.lanxiang_android.athmodules.mycourse.bean.CoursePromoteBeans;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.live.CustomizedLiveActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.PlayOnlineActivity;
import com.lx.lanxiang_android.athtools.utils.GsonUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告页面跳转
 */
public class AdJump {

    /**
     * Created eagerly when the class loads, so the time captured by the constructor is fixed from
     * then on.
     */
    private static AdJump adJump = new AdJump();
    /**
     * Holds the most recent dialog from adDialog; dissMiss closes only this one.
     */
    private AdDialog adDialog;
    /**
     * Set by setJumpPosition and read inside inCourse's callbacks. A later jump replaces the
     * activity that pending callbacks will use.
     */
    private Activity context;
    /**
     * Sent as the "time" extra to both the live and the playback screen.
     */
    private String time;
    /**
     * Static and null until the first getInstance call, which rebuilds it from the activity passed
     * in each time.
     */
    private static SPUtils spUtils;

    public AdJump() {
        time = TimerUtils.getTime();
    }

    public static AdJump getInstance(Activity context) {
        spUtils = new SPUtils(context);
        return adJump;
    }

    // 获取直播间地址后按课程状态进入直播或回放
    private void inCourse(String courseName, String courseId) {
        // A TreeMap keeps the keys in sorted order; the signature covers the user id, token and
        // course id.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("course_id", courseId);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, map);
        // The first request returns, under "data", an address for the room; status "0" means
        // success, and any other status shows the server's message.
        Obtain.getEnterRoomAuthInfoUrl(spUtils.getUserID(), spUtils.getUserToken(), courseId, sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.getString("data");
                    if (jsonObject.getString("status").equals("0")) {
                        String roomId = Utils.getRoomId(data);
                        // An empty room id stops here with a toast, so no second request is made.
                        if (TextUtils.isEmpty(roomId)) {
                            ToastUtils.showToast(context, "房间id为空");
                            return;
                        }
                        if (data != null) {
                            TreeMap<String, String> roomMap = new TreeMap<>();
                            // The second request is a GET to the address from the first response,
                            // with no parameters; its "status" picks the screen to open.
                            HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(data, roomMap, new NewUrlCallback() {
                                @Override
                                public void success(String roomResult) {
                                    try {
                                        JSONObject roomJson = new JSONObject(roomResult);
                                        if (roomJson.has("status")) {
                                            String status = roomJson.getString("status");
                                            // Status "2" opens the live room. Note that this
                                            // screen takes the room id under the key "roomid".
                                            if (status.equals("2")) {
                                                Intent intent = new Intent(context, CustomizedLiveActivity.class);
                                                intent.putExtra("roomid", roomId);
                                                intent.putExtra("jurl", data);
                                                intent.putExtra("course_id", courseId);
                                                intent.putExtra("course_name", courseName);
                                                intent.putExtra("time", time);
                                                context.startActivity(intent);
                                            } else if (status.equals("3")) {
                                                Intent intent = new Intent(context, PlayOnlineActivity.class);
                                                intent.putExtra("roomId", roomId);
                                                intent.putExtra("course_id", courseId);
                                                intent.putExtra("course_name", courseName);
                                                intent.putExtra("pid", courseId);
                                                intent.putExtra("jurl", data);
                                                intent.putExtra("time", time);
                                                context.startActivity(intent);
                                            } else if (status.equals("1")) {
                                                ToastUtils.showfToast(context, "该课程还未直播~");
                                            } else {
                                                ToastUtils.showfToast(context, "课程回放转换中~");
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void error(int code, String msg) {

                                }
                            });
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * 广告弹窗
     *
     * @param typeadd  1 是右上角只有一个图片链接  2是有关闭按钮 图片按钮链接三个元素
     */
    public void adDialog(String typeadd, AdDetatilsBeans.DataBean.AdListBean listBean, Activity context) {
        // An empty entry list shows nothing, which keeps AdDialog's get(0) in range. A new dialog
        // replaces the field without closing the previous one.
        if (listBean.getList().size() > 0) {

            adDialog = new AdDialog(context, typeadd, listBean);
            adDialog.show();
        }
    }

    public void dissMiss() {
        if (null != adDialog) {
            adDialog.dismiss();
        }
    }

    /**
     * Collects user_id and ad_id in key order and computes a signature over them with
     * PhoneInfo.getSign.
     */
    public void getAdLocationModuleInfo(String adID, Context context, AdDetatilCallBack adDetatilCallBack) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("ad_id", adID);
        PhoneInfo.getSign(new String[]{"user_id", "ad_id"}, map);
    }

    /**
     * As parsed in setJumpPosition, success expects a JSON string whose "data" field is itself a
     * JSON string holding "location_module_info".
     */
    public interface AdDetatilCallBack {
        void success(String data);

        void error(int code, String msg);
    }

    /**
     * Same as the lookup above, but it also includes the token in the signed keys.
     */
    public void getCoupon(String adID, Context context) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("ad_id", adID);
        PhoneInfo.getSign(new String[]{"user_id", "token", "ad_id"}, map);
    }

    /**
     * 广告跳转
     *
     * @param position 广告位置
     * @param listBean 广告内容
     */
    public void setJumpPosition(String position, Activity context, AdDetatilsBeans.DataBean.AdListBean.ListBean listBean) {
        // Stored before anything else so the inCourse callbacks have an activity for intents and
        // toasts.
        this.context = context;
        // An entry from position "pop" skips this branch and routes directly, so the pop dialog
        // does not open itself again.
        if (("1").equals(listBean.getIs_pop()) && !("pop").equals(position)) {
            AdPopDialog adPopDialog = new AdPopDialog(context, "2", listBean);
            adPopDialog.show();
            listBean.setIs_pop("1");
        } else {

            int location_module_type = listBean.getLocation_module_type();
            listBean.getId();
            //700-799加群
            //800-899加微信
            if (700 < location_module_type && location_module_type < 799) {
                location_module_type = 700;
            } else if (800 < location_module_type && location_module_type < 899) {
                location_module_type = 800;
            }

            switch (location_module_type) {
                case 1:
                    // The entry's title and module id serve as the course name and course id for
                    // entering the room.
                    inCourse(listBean.getTitle(), listBean.getLocation_module_id());
                    break;
                case 2:
                    // The module id goes to the exam detail screen, together with a fixed "motype"
                    // of "2".
                    Intent intent = new Intent(context, ModelDetailActivity.class);
                    intent.putExtra("motype", "2");
                    intent.putExtra("id", listBean.getLocation_module_id());

                    context.startActivity(intent);
                    break;
                case 3:
                    // The module id goes to the course detail screen with "type" "2", while the
                    // group screen below gets "type" "1" and the title.
                    Intent intent1 = new Intent(context, CourseDetalisActivity.class);

                    intent1.putExtra("id", listBean.getLocation_module_id());
                    intent1.putExtra("type", "2");

                    context.startActivity(intent1);
                    break;
                case 5:
                    Intent intent2 = new Intent(context, GroupActivity.class);
                    intent2.putExtra("id", listBean.getLocation_module_id());
                    intent2.putExtra("title", listBean.getTitle());
                    intent2.putExtra("type", "1");

                    context.startActivity(intent2);
                    break;
                case 6:

                    context.startActivity(new Intent(context, CourseMonthActivity.class));

                    break;
                case 7:

                    context.startActivity(new Intent(context, OpenMenberActivity.class));
                    break;
                case 8:
                    context.startActivity(new Intent(context, ModelTestActivity.class));
                    break;
                // Type 500 has no action.
                case 500:

                    break;
                case 100:
                    context.startActivity(new Intent(context, MoKaoYuefenActivity.class));
                    break;
                case 9:
                    context.startActivity(new Intent(context, ErActivity.class));
                    break;
                case 700:
                    //加群
                    getInstance(context).getAdLocationModuleInfo(listBean.getId(), context, new AdDetatilCallBack() {
                        @Override
                        public void success(String data) {
                            try {

                                JSONObject jsonObject = new JSONObject(data);
                                String datastr = jsonObject.getString("data");
                                // "data" holds a JSON string, so it is parsed a second time to
                                // reach location_module_info. That value is mapped onto the module
                                // info bean by Gson.
                                JSONObject jsonObject1 = new JSONObject(datastr);
                                String locationModuleInfo = jsonObject1.getString("location_module_info");
                                CoursePromoteBeans.DataBean.ListBean.ItemsBean.ModuleInfoBean fromJson = GsonUtils.getInstance().fromJson(locationModuleInfo, CoursePromoteBeans.DataBean.ListBean.ItemsBean.ModuleInfoBean.class);
                                // Type "1" opens the QQ group dialog with the group number and the
                                // Android key; any other type falls back to the WeChat dialog.
                                if (("1").equals(fromJson.getType())) {
                                    AdQqDialog adQqDialog = new AdQqDialog(context, fromJson.getGroup_num(), fromJson.getKey_android());
                                    adQqDialog.show();
                                } else {
                                    AdWxDialog adWxDialog = new AdWxDialog(context, fromJson.getWx_account(), fromJson.getWx_img());
                                    adWxDialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void error(int code, String msg) {

                        }
                    });

                    break;
                case 1000:
                    Intent intent3 = new Intent(context, HomeWebActivity.class);
                    // Type 1000 opens the entry's H5 address in the in-app web screen.
                    intent3.putExtra("url", listBean.getLocation_h5_url());
                    context.startActivity(intent3);
                    break;
                case 12:
                    context.startActivity(new Intent(context, DatabaseActivity.class));
                    break;
                case 13:
                    context.startActivity(new Intent(context, DataCenterActivity.class));

                    break;
                case 800:
                    //加微信
                    getInstance(context).getAdLocationModuleInfo(listBean.getId(), context, new AdDetatilCallBack() {
                        @Override
                        public void success(String data) {
                            try {

                                JSONObject jsonObject = new JSONObject(data);
                                String datastr = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(datastr);
                                String locationModuleInfo = jsonObject1.getString("location_module_info");
                                CoursePromoteBeans.DataBean.ListBean.ItemsBean.ModuleInfoBean fromJson = GsonUtils.getInstance().fromJson(locationModuleInfo, CoursePromoteBeans.DataBean.ListBean.ItemsBean.ModuleInfoBean.class);
                                // Unlike case 700, this always opens the WeChat dialog, whatever
                                // the module info type.
                                AdWxDialog adWxDialog = new AdWxDialog(context, fromJson.getWx_account(), fromJson.getWx_img());
                                adWxDialog.show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(int code, String msg) {

                        }
                    });
                    break;
                case 900:
                    //领取优惠券
                    getInstance(context).getCoupon(listBean.getId(), context);
                    break;


                case 11:

                    context.startActivity(new Intent(context, AllCourseActivity.class));
                    break;
                case 14:

                    // Opens the coupon list with a fixed "type" of "1".
                    context.startActivity(new Intent(context, CouponActivity.class).putExtra("type", "1"));
                    break;
                default:
                    break;
            }
        }
    }
}
