/*
 * Shows popup windows for three flows: sharing a daily drill check-in card, inviting the user to a
 * QQ group, and inviting the user to a WeChat group. For the check-in flow, sharePunch stores an
 * SPUtils built from the activity in the shared instance and reports the drill as complete. The
 * server's JSON reply then drives either a draw dialog or a full-screen share card whose two
 * buttons send a screenshot to WXShare. The two group popups dim the activity to 0.5 alpha while
 * open and restore it to 1 when they are dismissed.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.DrawDialog;
import com.lx.lanxiang_android.ad.bean.EveryDayPunchBean;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athbase.baseview.GlideTransform;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;

import java.util.TreeMap;

public class ShowPopUtils {
    /**
     * Created eagerly and returned by every getInstance call, so all callers share one instance
     * and its spUtils field.
     */
    private static ShowPopUtils showPopUtils = new ShowPopUtils();
    /**
     * Assigned only in sharePunch and null before that, so reportDrillComplete and showPunch
     * depend on sharePunch having run on this instance; each sharePunch call replaces it.
     */
    private SPUtils spUtils;
    public static ShowPopUtils getInstance(){
        return showPopUtils;
    }
    /**
     * The TreeMap holds user_id, token and drill_id in sorted key order, and the same three key
     * names are passed to PhoneInfo.getSign; the resulting sign goes to the request with the
     * nickname and avatar.
     */
    private void reportDrillComplete(String drill_id, Activity activity){
        TreeMap<String, String> loginMap = new TreeMap<>();
        loginMap.put("user_id", spUtils.getUserID());
        loginMap.put("token", spUtils.getUserToken());
        loginMap.put("drill_id", drill_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "drill_id"}, loginMap);
        Obtain.reportDrillComplete(spUtils.getUserID(), spUtils.getUserToken(), drill_id, sign, spUtils.getNickName(), spUtils.getUserAvatar(), new NewUrlCallback() {
            // Failures are dropped here, so a failed report shows no popup and no message.
            @Override
            public void error(int error, String msg) {
            }

            @Override
            public void success(String result) {
                // Hands the raw JSON to showPunch on this same instance, whose spUtils is already
                // set.
                showPunchFrom(ShowPopUtils.this, result, activity);
            }
        });
    }
    /**
     * Static entry that forwards to the given instance; that instance must already hold spUtils,
     * because showPunch reads the avatar and user name from it.
     */
    public static void showPunchFrom(ShowPopUtils showPopUtils, String result, Activity activity) {
        showPopUtils.showPunch(result, activity);
    }

    /**
     * Shown in place of the share card when the reply asks for a draw.
     */
    private void showDraw(Activity context, EveryDayPunchBean.DataBean.CompleteInfoBean data) {
        DrawDialog mDrawDialog = new DrawDialog(context,data);
        mDrawDialog.show();
    }
    /**
     * Inflates the share layout before parsing the reply, so the views exist even when nothing
     * ends up being shown.
     */
    private void showPunch(String result, Activity activity) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.share_recite_dialog, null);
        TextView punchCount = inflate.findViewById(R.id.punch_count);
        TextView conten = inflate.findViewById(R.id.encourge_text);
        TextView day = inflate.findViewById(R.id.day);
        TextView year = inflate.findViewById(R.id.year);
        ImageView pic = inflate.findViewById(R.id.pic);
        // Only status 0 leads to any UI; every other status returns silently. Inside that branch
        // getData and getComplete_info are dereferenced without checks, so a status-0 reply must
        // contain both.
        EveryDayPunchBean everyDayPunchBean = GsonUtils.getInstance().fromJson(result,EveryDayPunchBean.class);
        if (everyDayPunchBean.getStatus() == 0) {
           // An is_show_draw of 1 opens the draw dialog and skips the share card entirely; any
           // other value, for example 0, builds the share popup below.
           if (everyDayPunchBean.getData().getComplete_info().getIs_show_draw() == 1){
               showDraw(activity,everyDayPunchBean.getData().getComplete_info());
           }else{

               // The share card image loads asynchronously into pic, so it may not be drawn yet if
               // a share button is tapped right away.
               Glide.with(activity).load(everyDayPunchBean.getData().getComplete_info().getShare_card_url()).transform(new GlideTransform(activity,10)).into(pic);
               RelativeLayout share_layout = inflate.findViewById(R.id.popu_share);
               LinearLayout share1 = inflate.findViewById(R.id.weixinghaoyou);
               LinearLayout share2 = inflate.findViewById(R.id.pengyouquan);
               ScrollView scrollView =inflate.findViewById(R.id.recite_sv);
               TextView share_cancle = inflate.findViewById(R.id.cancle);
               ImageView head =inflate.findViewById(R.id.head);
               TextView name =inflate.findViewById(R.id.nickname);
               // The mg_mine_picture image is shown while the avatar loads and also when loading
               // fails; the result is circle-cropped.
               Glide.with(activity).load(spUtils.getUserAvatar()).error(R.mipmap.mg_mine_picture).placeholder(R.mipmap.mg_mine_picture).transform(new GlideCircleTransform(activity)).into(head);
               name.setText(spUtils.getUserName());
               //调用软键盘的时候，另外的界面不动
               final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
               popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
               popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

               popupWindow.setOutsideTouchable(true);
               popupWindow.setFocusable(true);
               // A non-null background plus outside-touchable and focusable lets PopupWindow close
               // on outside touches and the back key.
               popupWindow.setBackgroundDrawable(new ColorDrawable());
               popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
               popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
               // Tapping the popu_share area, like the cancel text, simply closes the popup.
               share_layout.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       popupWindow.dismiss();
                   }
               });
               share_cancle.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       popupWindow.dismiss();
                   }
               });
               // Every dismissal path resets the activity alpha to 1, including the two share
               // buttons, which dismiss after sharing.
               popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                   @Override
                   public void onDismiss() {
                       PopUtils.bgAlpha(activity, 1f);
                   }
               });
               //微信好友
               share1.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The screenshot is taken from the whole scroll view at tap time, so it
                       // includes the card image, avatar and name as currently drawn. The second
                       // argument is 0 here for a WeChat friend and 1 below for Moments, matching
                       // the inline comments.
                       WXShare.sharePicture(Screenshot.getScrollScreenShot(scrollView), 0);
                       popupWindow.dismiss();
                   }
               });//朋友圈
               share2.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       WXShare.sharePicture(Screenshot.getScrollScreenShot(scrollView), 1);
                       popupWindow.dismiss();
                   }
               });
           }
        }
    }

    /**
     * 添加QQ群
     */
    public void AddQqGroup(Activity activity, View view, String  qqGroupNum,String qqGroupKey) {

        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_add_qq_group, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window's dim-behind flag is cleared, so the only dimming comes from bgAlpha(0.5f)
        // below, which the dismiss listener undoes.
        Window window = activity.getWindow();
        int flag = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.clearFlags(flag);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        PopUtils.bgAlpha(activity, 0.5f);
        // The popup is centered and only as tall as its content, unlike the full-screen share
        // card.
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        Button add = inflate.findViewById(R.id.add_qq_group);
        TextView group_number = inflate.findViewById(R.id.group_number);
        ImageView close = inflate.findViewById(R.id.close);
        // A null or empty group number hides that line instead of showing the label with no
        // number.
        if (TextUtils.isEmpty(qqGroupNum)){
            group_number.setVisibility(View.GONE);
        }else{
            group_number.setText("学员QQ群号："+qqGroupNum);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopUtils.bgAlpha(activity, 1f);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes right after calling joinQQGroup, whatever that call does with
                // the key.
                PhoneInfo.joinQQGroup(qqGroupKey);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 添加微信群聊
     */
    public void AddWxChatGroup(Activity activity, View view,String wechatNum,String wechatPicUrl) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_add, null);
        // Uses the same window setup as the QQ popup: full width, content height, dim flag
        // cleared, and dimming by alpha.
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window window = activity.getWindow();
        int flag = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.clearFlags(flag);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        ImageView close = inflate.findViewById(R.id.close);
        RelativeLayout copy_parent = inflate.findViewById(R.id.copy_parent);//没二维码
        RelativeLayout add_group_parent = inflate.findViewById(R.id.add_group_parent);//有二维码
        ImageView open_wechat_copy_pic = inflate.findViewById(R.id.wechat_pic);
        Button save_wx = inflate.findViewById(R.id.save_wx);
        Button add = inflate.findViewById(R.id.add);
        TextView wechat_num = inflate.findViewById(R.id.wechat_num);
        PopUtils.bgAlpha(activity, 0.5f);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        // A non-empty picture URL shows the QR-code block and loads the image into it; otherwise
        // only the copy block is visible and the image view stays empty and hidden.
        if (!TextUtils.isEmpty(wechatPicUrl)) {
            copy_parent.setVisibility(View.GONE);
            add_group_parent.setVisibility(View.VISIBLE);
            Glide.with(activity).load(wechatPicUrl).into(open_wechat_copy_pic);

        } else {
            copy_parent.setVisibility(View.VISIBLE);
            add_group_parent.setVisibility(View.GONE);
        }
        // A null or empty WeChat number leaves the text blank.
        if (!TextUtils.isEmpty(wechatNum)) {
            wechat_num.setText(wechatNum);
        } else {
            wechat_num.setText("");
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha is set here and again by the dismiss listener, so the activity returns to
                // full opacity on every close path.
                PopUtils.bgAlpha(activity, 1f);
                popupWindow.dismiss();
            }
        });
        save_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open after this call; openWeChatScan receives the ImageView
                // itself rather than the URL.
                SocialUtils.getInstance().openWeChatScan(open_wechat_copy_pic, activity);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes wechatNum unchanged, so it may be null or empty here; the popup also
                // stays open.
                SocialUtils.getInstance().openWeChatCopy(wechatNum, activity);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopUtils.bgAlpha(activity, 1f);
            }
        });
    }

    public void sharePunch(Activity activity, String drill_id) {
        // Must run before any punch reporting, because the user ID, token, nickname, avatar and
        // user name used later are all read from this SPUtils.
        spUtils = new SPUtils(activity);
        reportDrillComplete(drill_id,activity);
    }
}
