/*
 * Shares to QQ and Qzone in two ways. The first uses system ACTION_SEND intents that carry a local
 * image. The second uses the Tencent SDK, sending a title, summary, link and image URL. The SDK
 * methods overwrite the static mTencent, shareListener and params on every call, so only the most
 * recent share's objects are kept. SDK results are reported to JetQQShareListener.
 */
package com.lx.lanxiang_android.athtools.thridtools.qqtotal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.lx.lanxiang_android.athtools.utils.FileUtils;
import com.lx.lanxiang_android.athtools.utils.Parties;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AQQShare {
    private static final String TAG = "JetQQShare";
	public static Tencent mTencent;
	public static JetQQShareListener shareListener;
	private static Bundle params;
	
	private static void shareImage(Context context, String shareImagePath,
                                   List<String> shareImages, String context_URI, String component_URI) {
        // With both inputs null, only a toast is shown. Only shareImagePath is ever put on the
        // intent.
        if (shareImagePath == null && shareImages == null) {
            ToastUtils.showToast(context, "找不到您要分享的图片文件");
        } else if (shareImagePath != null) {
            try {
                Intent shareIntent = new Intent();
                // "com.qzone" limits the intent to that package and lets the system choose the
                // activity. Any other pair names an exact activity. If either argument is null, no
                // target is set and the chooser lists every app that accepts images.
                if (context_URI != null && component_URI != null) {
                    if (context_URI.equals("com.qzone"))
                        shareIntent.setPackage(context_URI);// 你要发向的 APP 的包名
                    else
                        shareIntent.setComponent(new ComponentName(
                                context_URI, component_URI));// 要发送的 apk 包名 和 Activity
                }

                shareIntent.setAction(Intent.ACTION_SEND);
                // NEW_TASK is needed because context may not be an Activity.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
                        shareImagePath)));// 图片的本地存储地址
                shareIntent.setType("image/*");
                // Any failure to launch, such as the target app being absent, is caught and shown
                // as a "分享失败" toast.
                context.startActivity(Intent.createChooser(shareIntent, "分享"));
            } catch (Exception e) {
                ToastUtils.showToast(context, "分享失败");
            }
        }
    }

	/**
	 * Share Image to QQ
	 */
	public static void shareImageToQQ(Bitmap shareImage,Context mContext){
		try{
			ContentResolver cr = mContext.getContentResolver();
			// insertImage saves the bitmap to the media store and returns a content URI string.
			// Any exception here or below is swallowed, so a failed share shows nothing.
			String picPath = MediaStore.Images.Media.insertImage(cr,
					shareImage, null, null);
			Uri shareUri = Uri.parse(picPath);
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
			// 设定分享文件类型;
			shareIntent.setType("image/*");
			// This hard-codes QQ's receiving activity, so the share works only when that component
			// exists.
			ComponentName component = new ComponentName("com.tencent.mobileqq",
					"com.tencent.mobileqq.activity.JumpActivity");
			shareIntent.setComponent(component);
			mContext.startActivity(Intent.createChooser(shareIntent, "Share"));
		}catch(Exception e){
		}
	}

    /**
     * Share QQ Zone
     */
    public static void sharePicQQZone(Context mContext, String shareVoiceContent, Bitmap image){

        String savedImagePath = FileUtils.saveBitmap(image);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Passing "com.qzone" makes shareImage use the package-only branch.
        shareImage(mContext, savedImagePath, null,"com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
    }


	/**
	 * QQ 分享
	 */
	public static void shareToQQ(Context activity, String shareTitle, String shareImg,String shareUrl,String shareDesc){
		// A new Tencent instance is created with Parties.qq_appid on every share.
		mTencent = Tencent.createInstance(Parties.qq_appid, activity);
		shareListener = new JetQQShareListener();
		params = new Bundle();
		params.putInt("req_type", 1);//分享类型
		params.putString("title", shareTitle);//标题
		params.putString("summary", shareDesc);//摘要
		params.putString("targetUrl", shareUrl);//内容地址
		params.putString("imageUrl", shareImg);//网络图片地址
		// The cast requires the caller to pass an Activity; any other Context throws
		// ClassCastException.
		mTencent.shareToQQ((Activity)activity, params, shareListener);
	}

	/**
	 * QQ 空间
	 */
	public static void shareToQQZone(Context activity, String shareTitle, String shareImg,String shareUrl,String shareDesc){
		mTencent = Tencent.createInstance(Parties.qq_appid, activity);
		shareListener = new JetQQShareListener();
		// Qzone takes the images as a string list, so the single URL is wrapped in a one-element
		// list.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(shareImg);
		params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);//标题
		params.putString("summary", shareDesc);//摘要
		params.putString("targetUrl", shareUrl);//内容地址
		params.putStringArrayList("imageUrl", imageUrls);
		mTencent.shareToQzone((Activity) activity, params, shareListener);
	}

}
