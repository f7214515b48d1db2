/*
 * Sends the user to WeChat with an account to add, either by putting its number on the clipboard
 * or by saving its QR code image to the gallery. Both public methods end in one private launcher.
 * The launcher adds a scanner flag only for the QR path, and it shows a toast instead of failing
 * when WeChat can't be started.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

/** Hands a WeChat account over to WeChat: by copying its number or saving its QR code. */
public class SocialUtils {
    /**
     * One shared instance; the class keeps no state, so every caller uses the same object.
     */
    private static final SocialUtils INSTANCE = new SocialUtils();

    public static SocialUtils getInstance() {
        return INSTANCE;
    }

    /** Copies the number and opens WeChat to search it. */
    public void openWeChatCopy(String number, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("wechat", number));
        ToastUtils.showfToast(context, "微信号已复制");
        openWeChat(context, false);
    }

    /** Saves the QR code shown in the view to the gallery and opens WeChat's scanner. */
    public void openWeChatScan(ImageView view, Context context) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            ToastUtils.showfToast(context, "二维码还未加载");
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The image is saved before WeChat opens, so it is already in the gallery when the scanner
        // comes up.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "wechat_qr", "");
        ToastUtils.showfToast(context, "二维码已保存到相册");
        openWeChat(context, true);
    }

    private void openWeChat(Context context, boolean scanner) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        if (scanner) {
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        }
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showfToast(context, "请先安装微信");
        }
    }
}
