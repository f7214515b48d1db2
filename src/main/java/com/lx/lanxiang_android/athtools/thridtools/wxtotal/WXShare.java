/*
 * Shares web pages, mini-program cards and images to WeChat. The URL-based methods run on a new
 * Thread. They download the image through downloadImage, scale it to a 120×120 thumbnail and
 * PNG-encode it with bmpToByteArray. They then build a SendMessageToWX.Req with a time-stamped
 * transaction id and send it through APP.iwxapi. shareToWX instead stores its arguments in static
 * fields and starts the shared wxShare runnable, which reads them back through the getters. A
 * failed download or decode is only printed, and nothing is sent. sharePicture needs no network
 * and runs on the caller's thread.
 */
package com.lx.lanxiang_android.athtools.thridtools.wxtotal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athtools.utils.Parties;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * 微信分享
 */
public class WXShare {

    private static final String TAG = "JetWXShare";
    private static Bitmap imagemap;
    private static String shareUrl;
    private static String shareDescriptionUrl;
    private static String shareImageUrl;
    private static byte[] imagedata;
    private static int shareType;//1为朋友圈，其他为会话
    private static String shareTitle;

    public static String getShareUrl() {
        return shareUrl;
    }

    public static String getShareTitle() {
        return shareTitle;
    }

    /**
     * A single Runnable reused for every shareToWX call. It reads the static fields through the
     * getters, so they must be set before it is started, as shareToWX does.
     */
    private static Runnable wxShare = new Runnable() {
        @Override
        public void run() {
            try {
                // 初始化一个WXWebpageObject，填写url
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = getShareUrl();
                // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = getShareTitle();
                msg.mediaObject = webpage;
                msg.description = getShareDescriptionUrl();

                //下载大图片，并进行裁减
                Bitmap bmp = downloadImage(getShareImageUrl());
                // Scales to exactly 120×120 with filtering, without keeping the aspect ratio.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                // Only the original is freed here. bmpToByteArray frees the thumbnail, since it is
                // called with needRecycle true.
                bmp.recycle();
                msg.thumbData = WXShare.bmpToByteArray(thumbBmp, true);


                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = newTransaction("Jet");
                req.message = msg;
                // Only 1 selects Moments (the timeline). Any other value, for example 0 or 2,
                // sends to a chat session.
                if (getShareType() == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline; // 表示发送到朋友圈  WXSceneTimeline
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                // Sends through the application-wide APP.iwxapi.
                APP.iwxapi.sendReq(req);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Encodes the bitmap as PNG. PNG is lossless, so the quality of 100 is ignored. The bitmap is
     * recycled only after compress has read it, and closing a ByteArrayOutputStream has no effect,
     * so the array is already complete.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String buildTransaction(final String type) {
        // Appends the current millisecond time to the type. For example, "Jet" at time 1234 gives
        // "Jet1234", and a null type gives just "1234". Two calls with the same type in the same
        // millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static String getShareDescriptionUrl() {
        return shareDescriptionUrl;
    }

    public static String getShareImageUrl() {
        return shareImageUrl;
    }

    /**
     * A public wrapper around buildTransaction, used from inside the anonymous runnables.
     */
    public static String newTransaction(final String type) {
        return buildTransaction(type);
    }

    public static int getShareType() {
        return shareType;
    }

    /**
     * 分享拼团小程序到会话
     */
    public static void shareGroup(final String title, final String imageUrl, final String webpageUrl, final String courseId, final String groupId, final String groupType) {
        // The work runs off the calling thread because downloadImage does network I/O, which
        // Android refuses on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 初始化一个WXMiniProgramObject，填写url
                    WXMiniProgramObject webpage = new WXMiniProgramObject();
                    webpage.webpageUrl = webpageUrl;  //兼容低版本的url
                    webpage.userName = "gh_21502c2f308e";
                    // Values are joined without URL encoding. For example, courseId 5, groupId 9
                    // and groupType 2 give
                    // "pages/index/group/group?course_id=5&handle_state=join&group_id=9&groupType=2".
                    webpage.path = "pages/index/group/group?course_id=" + courseId + "&handle_state=" + "join&group_id=" + groupId + "&groupType=" + groupType;
                    String page = webpage.path + "";


                    // 用WXMiniProgramObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;

                    //下载大图片，并进行裁减
                    Bitmap bmp = downloadImage(imageUrl);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    bmp.recycle();
                    msg.thumbData = WXShare.bmpToByteArray(thumbBmp, true);

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WXShare.newTransaction("webpage");
                    req.message = msg;
                    // Mini-program cards always go to a chat session.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // 调用api接口，发送数据到微信
                    APP.iwxapi.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 分享网络图片到指定场景
     */
    public static void sharePic(String imageUrl, int scene) {
        // Final copies that the anonymous Runnable captures.
        final String finalImageUrl = imageUrl;
        final int finalScene = scene;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //下载大图片，并进行裁减
                    Bitmap bmp = downloadImage(finalImageUrl);

                    // 初始化WXImageObject和WXMediaMessage对象
                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    // 设置缩略图
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    bmp.recycle();
                    msg.thumbData = bmpToByteArray(thumbBmp, true);


                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = newTransaction("imgshareappdata");
                    req.message = msg;
                    // The caller's scene value is passed through unchanged, for example
                    // WXSceneSession or WXSceneTimeline.
                    req.scene = finalScene;
                    // 调用api接口发送数据到微信
                    APP.iwxapi.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 分享本地的bitmap图片
     */
    public static void sharePicture(final Bitmap bitmap, final int scene) {
        // 初始化WXImageObject和WXMediaMessage对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        // Runs on the calling thread and recycles the caller's bitmap, so the caller must not use
        // it afterwards.
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 90, 90, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        // 调用api接口发送数据到微信
        APP.iwxapi.sendReq(req);
    }

    /**
     * 分享网页，shareType为1时发送到朋友圈，否则发送到会话
     */
    public static void shareToWX(Context context, String title, String urlImage, String url, String descriptionUrl, int shareType) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, Parties.WX_APP_ID, true);
        // 将应用的appId注册到微信
        wxapi.registerApp(Parties.WX_APP_ID);

        // These are assigned before the thread starts, and Thread.start happens-before the
        // runnable runs, so wxShare reads these values through the getters.
        shareImageUrl = urlImage;
        shareTitle = title;
        shareUrl = url;
        shareDescriptionUrl = descriptionUrl;
        WXShare.shareType = shareType;
        new Thread(wxShare).start();
    }

    /**
     * 进行分享小程序
     */
    public static void shareXIAO(final String title, final String imageUrl, final String webpageUrl, final String courseId, final String id) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // 初始化一个WXMiniProgramObject，填写url
                    WXMiniProgramObject webpage = new WXMiniProgramObject();
                    webpage.webpageUrl = webpageUrl;  //兼容低版本的url
                    webpage.userName = "gh_21502c2f308e";
                    // For example, courseId 5 and id 1 give
                    // "pages/index/courseDetail/courseDetail?id=5&group_buy_mode=1".
                    webpage.path = "pages/index/courseDetail/" + "courseDetail?id=" + courseId + "&group_buy_mode=" + id;
                    String page = webpage.path + "";

                    // 用WXMiniProgramObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;

                    //下载大图片，并进行裁减
                    Bitmap bmp = downloadImage(imageUrl);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                    bmp.recycle();
                    msg.thumbData = WXShare.bmpToByteArray(thumbBmp, true);

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WXShare.newTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // 调用api接口，发送数据到微信
                    APP.iwxapi.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Downloads the image at imageUrl and decodes it. Data that is not an image is reported as an
     * IOException, as a failed download is.
     */
    private static Bitmap downloadImage(String imageUrl) throws IOException {
        // imageUrl goes through ServerSetting.url before it is opened. A malformed result throws
        // MalformedURLException, which is an IOException, so the callers' catch blocks also cover
        // it.
        Bitmap bmp = BitmapFactory.decodeStream(new URL(ServerSetting.url(imageUrl)).openStream());
        if (bmp == null) {
            throw new IOException("Image could not be decoded");
        }
        return bmp;
    }
}
