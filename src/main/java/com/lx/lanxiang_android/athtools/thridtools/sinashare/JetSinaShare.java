/*
 * shareToSina builds a Weibo message from a text object and a web page object. The thumbnail
 * download blocks, so the message is built on a new thread, and shareMessage runs afterwards on
 * the activity's UI thread. The page's identity comes from WXShare.newTransaction and its
 * thumbnail bytes from WXShare.bmpToByteArray.
 */
package com.lx.lanxiang_android.athtools.thridtools.sinashare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.athtools.utils.WeiBoHelper;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 微博分享: a web page with its title, description and a 120x120 thumbnail of the picture at
 * urlImage, through APP.mWBAPI. The picture is fetched on a new thread; the share is handed over
 * on the activity's UI thread.
 */
public class JetSinaShare {

    public static void shareToSina(final Activity activity, final String title, final String urlImage, final String url, final String description) {
        // Runs on the caller's thread before the worker starts.
        WeiBoHelper.init(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WeiboMultiMessage message = new WeiboMultiMessage();
                TextObject text = new TextObject();
                // Example: title "Course A" and url u give the text "Course A u"; a null title
                // shows up as the word "null".
                text.text = title + " " + url;
                message.textObject = text;
                WebpageObject page = new WebpageObject();
                page.identify = WXShare.newTransaction("webpage");
                page.title = title;
                page.description = description;
                page.actionUrl = url;
                // The picture's URL goes through ServerSetting.url like other requests.
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream in = new URL(ServerSetting.url(urlImage)).openStream()) {
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that isn't a picture; the page is then
                    // shared without thumbData.
                    if (bmp != null) {
                        // Scales to exactly 120x120 without keeping the aspect ratio; true here
                        // turns on filtering for a smoother result.
                        page.thumbData = WXShare.bmpToByteArray(Bitmap.createScaledBitmap(bmp, 120, 120, true), true);
                    }
                } catch (IOException e) {
                    // A null or malformed urlImage throws MalformedURLException, which is an
                    // IOException, so it ends here too and the share goes on without a thumbnail.
                    e.printStackTrace();
                }
                message.mediaObject = page;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A false result from shareMessage is always read as Weibo not being
                        // installed. The activity must still be alive when this runs.
                        if (!APP.mWBAPI.shareMessage(activity, message, false)) {
                            ToastUtils.showfToast(activity, "请先安装微博");
                        }
                    }
                });
            }
        }).start();
    }
}
