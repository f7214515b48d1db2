/*
 * Receives push messages through the Umeng message service and turns each into either an immediate
 * QR-login screen or a system notification. onMessage parses the message body as JSON. An extra
 * object carrying qr_token opens ScanActivity at once. Other messages are posted through
 * showNotifi on Android 8.0 and later (with a channel) or through showNotifications. Both builders
 * give the notification the same look, read module_type from extra to choose the activity a tap
 * opens, and post under one fixed id. The SPUtils instance created in onMessage is shared with the
 * builders, which read the exam type from it.
 */
package com.lx.lanxiang_android.athmodules.home.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseMonthActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupBuyActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ModelDetailActivity;
import com.lx.lanxiang_android.athmodules.home.activity.ScanActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {
    private static final String TAG = MyPushIntentService.class.getName();
    /**
     * Set from the MT entry of the message extras; because it is a field, it keeps the previous
     * message's value when the extras are null.
     */
    private String messageType = "";
    private String LOG = "MyPushIntentService";
    /**
     * Created anew for each message in onMessage; both notification builders read it for module
     * type "3", so they depend on onMessage having set it first.
     */
    private SPUtils spUtils;

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            // The body extra holds the raw message JSON, which is parsed twice: into UMessage for
            // title, text and extras, and into a plain JSONObject for routing.
            String message = intent.getStringExtra("body");

            spUtils = new SPUtils(context);
            UMessage uMessage = new UMessage(new JSONObject(message));
            Map<String, String> extraMap = uMessage.extra;
            Intent intentMain = new Intent();
            if (extraMap != null) {
                messageType = extraMap.get("MT");
            }
            // intentMain carries only this flag and no target class; it is the tap intent for
            // module type "1", unknown types and messages without extra.
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new StringBuilder().append("-----").append(uMessage.toString());
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("extra")) {
                JSONObject object = jsonObject.getJSONObject("extra");
                // A qr_token opens ScanActivity directly with type "2" instead of showing a
                // notification; a missing login_client throws, and the catch below then drops the
                // whole message.
                if (object.has("qr_token")) {
                    String qr_token = object.getString("qr_token");
                    String login_client = object.getString("login_client");
                    Intent qrIntent = new Intent(context, ScanActivity.class);
                    qrIntent.putExtra("result", qr_token);
                    qrIntent.putExtra("type", "2");
                    qrIntent.putExtra("login_client", login_client);
                    qrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(qrIntent);
                    APP.activity.overridePendingTransition(R.anim.abc_slide_in_bottom, 0);
                } else {//点击跳转
                    // Notification channels and the two-argument Notification.Builder exist only
                    // from API 26, hence the split by SDK version.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        showNotifi(context, uMessage, intentMain, message);
                    } else {
                        showNotifications(context, uMessage, intentMain, message);
                    }
                }
            } else {
                showNotifications(context, uMessage, intentMain, message);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    showNotifi(context, uMessage, intentMain, message);
                } else {
                    showNotifications(context, uMessage, intentMain, message);
                }
            }

            // Reported to Umeng only after handling finishes; any exception earlier in the method
            // skips this report.
            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(uMessage);

        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Builds the notification for Android 8.0 and later: it registers a high-importance channel,
     * styles the builder, then picks the tap target from extra.module_type. Unlike
     * showNotifications it has no cases "7" and "8", so those types reach default and open
     * intentMain.
     */
    public void showNotifi(Context context, UMessage uMessage, Intent intentMain, String message) {
        new StringBuilder().append("-----").append(uMessage.toString());
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Registering the same channel id again on later messages does not create a second
        // channel.
        NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_HIGH);
        if (null != manager) {
            manager.createNotificationChannel(channel);
        }
        // Below, setDefaults(-1) turns on every default sound, vibration and light effect, and
        // setAutoCancel removes the notification once it is tapped.
        Notification.Builder builder = new Notification.Builder(context, "channel_id");

        //统一通知栏样式
        builder
                .setContentTitle(uMessage.title)
                .setContentText(uMessage.text)
                .setTicker(uMessage.ticker)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_m)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_m))
                .setColor(Color.parseColor("#41b5ea"))
                .setDefaults(-1)
                .setAutoCancel(true);
        //解析消息对象
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("extra")) {
                JSONObject object = jsonObject.getJSONObject("extra");
                // As in showNotifications, module_id stays null when missing instead of the
                // message being dropped.
                String module_id = null;
                if (object.has("module_id")) {
                    module_id = object.getString("module_id");
                }
                // getString throws when module_type is missing; the catch then logs it and no
                // notification is posted.
                String module_type = object.getString("module_type");
                switch (module_type) {
                    case "1":
                        // Every case uses request code 0 and notification id 100, so a newer push
                        // replaces the one on screen, and FLAG_UPDATE_CURRENT refreshes the extras
                        // of a matching pending intent.
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());
                        break;

                    case "2":
                        //题库详情
                        Intent intent = new Intent(context, ModelDetailActivity.class);
                        intent.putExtra("motype", "2");
                        intent.putExtra("id", module_id);
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());
                        break;
                    case "3":
                        Intent intent1 = new Intent(context, GroupActivity.class);
                        intent1.putExtra("id", module_id);
                        // The exam type comes from the SPUtils instance created in onMessage.
                        intent1.putExtra("exam_type", spUtils.getExamType());
                        intent1.putExtra("type", "2");
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());

                        break;
                    case "5":
                        //直播课详情
                        if (object.has("group_id")) {
                            String group_id = object.getString("group_id");
                            Intent intent3 = new Intent(context, GroupBuyActivity.class);
                            intent3.putExtra("course_id", module_id);
                            intent3.putExtra("group_id", group_id);
                            intent3.putExtra("type", "2");
                            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT));
                            manager.notify(100, builder.build());
                        } else {
                            Intent intent2 = new Intent(context, CourseDetalisActivity.class);
                            intent2.putExtra("id", module_id);
                            intent2.putExtra("type", "2");
                            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT));
                            manager.notify(100, builder.build());
                        }

                        break;
                    case "6":
                        // Type "6" opens CourseMonthActivity with no extras.
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, CourseMonthActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());
                        break;
                    default:
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());
                        break;
                }
            } else {
                // Messages whose JSON has no extra open intentMain.
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT));
                manager.notify(100, builder.build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Pre-Android 8.0 counterpart of showNotifi, built with NotificationCompat and no channel; it
     * routes module_type the same way, except that types "7" and "8" post nothing.
     */
    public void showNotifications(Context context, UMessage uMessage, Intent intentMain, String message) {
        new StringBuilder().append("-----").append(uMessage.toString());
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The NotificationCompat.Builder constructor without a channel id suits the versions this
        // path runs on, which predate channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        //统一通知栏样式
        builder
                .setContentTitle(uMessage.title)
                .setContentText(uMessage.text)
                .setTicker(uMessage.ticker)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_m)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_m))
                .setColor(Color.parseColor("#41b5ea"))
                .setDefaults(-1)
                .setAutoCancel(true);
        //解析消息对象
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("extra")) {
                JSONObject object = jsonObject.getJSONObject("extra");
                // module_id stays null when extra lacks it, so the opened activities then receive
                // a null id extra.
                String module_id = null;
                if (object.has("module_id")) {
                    module_id = object.getString("module_id");
                }
                // A missing module_type throws here, so nothing is posted for that message.
                String module_type = object.getString("module_type");
                switch (module_type) {
                    case "1":
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());
                        break;

                    case "2":
                        //题库详情
                        Intent intent = new Intent(context, ModelDetailActivity.class);
                        intent.putExtra("motype", "2");
                        intent.putExtra("id", module_id);
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());
                        break;
                    case "3":
                        Intent intent1 = new Intent(context, GroupActivity.class);
                        intent1.putExtra("id", module_id);
                        intent1.putExtra("exam_type", spUtils.getExamType());
                        intent1.putExtra("type", "2");
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());

                        break;
                    case "5":
                        //直播课详情
                        if (object.has("group_id")) {
                            String group_id = object.getString("group_id");
                            Intent intent3 = new Intent(context, GroupBuyActivity.class);
                            intent3.putExtra("course_id", module_id);
                            intent3.putExtra("group_id", group_id);
                            intent3.putExtra("type", "2");
                            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT));
                            manager.notify(100, builder.build());
                        } else {
                            Intent intent2 = new Intent(context, CourseDetalisActivity.class);
                            intent2.putExtra("id", module_id);
                            intent2.putExtra("type", "2");
                            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT));
                            manager.notify(100, builder.build());
                        }

                        break;
                    case "6":
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, CourseMonthActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());
                        break;
                    // Types "7" and "8" break without calling notify, so these messages produce no
                    // notification on this path.
                    case "7":

                        break;
                    case "8":

                        break;
                    default:
                        builder.setContentIntent(PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT));
                        manager.notify(100, builder.build());
                        break;
                }
            } else {
                // Without extra the tap target is intentMain, as in showNotifi.
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT));
                manager.notify(100, builder.build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
