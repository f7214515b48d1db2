/*
 * Makes images in HTML-rendered text open in a full-screen, zoomable viewer when tapped. For an
 * img tag, MyTagHandler finds the ImageSpan at the end of the text built so far and lays a
 * ClickableImage span over that same character. ClickableImage keeps the image URL and a dialog
 * with a PhotoView. On click it shows the dialog, loads the URL into the PhotoView with Glide, and
 * dismisses the dialog when the photo is tapped. A dialog and PhotoView passed in are reused;
 * without a dialog, one is built from the big_img layout on the first click.
 */
package com.lx.lanxiang_android.other.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;

import java.util.Locale;

import org.xml.sax.XMLReader;

public class MyTagHandler implements Html.TagHandler {
    private Context mContext;
    public final PhotoView photo;
    private final Dialog dialogQuestion;

    public MyTagHandler(Context context, Dialog dialogQuestion, PhotoView photo) {
        // Only the application context is kept, and that is the context ClickableImage later hands
        // to Glide.
        this.mContext = context.getApplicationContext();
        this.photo = photo;
        this.dialogQuestion = dialogQuestion;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Runs for both opening and closing calls. It expects an ImageSpan to cover the last
        // character of output; with none, images[0] throws ArrayIndexOutOfBoundsException.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            // 获取长度
            int len = output.length();
            // 获取图片地址
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            String imgURL = images[0].getSource();
            // 使图片可点击并监听点击事件
            output.setSpan(new ClickableImage(mContext, imgURL, photo, dialogQuestion), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static class ClickableImage extends ClickableSpan {
        private String url;
        private Context context;
        private PhotoView photo;
        private View big_img;
        private Dialog dialog;
        /**
         * Reads the field at call time, so click listeners see a dialog that onClick creates later
         * rather than only the one present when they were set.
         */
        public static Dialog getDialog(ClickableImage clickableImage){
            return clickableImage.dialog;
        }
        public ClickableImage(Context context, String url, PhotoView photo, Dialog dialog) {
            this.context = context;
            this.url = url;
            this.photo = photo;
            this.dialog = dialog;
            initListener();
        }

        private void initListener() {
            if (photo!=null){
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDialog(ClickableImage.this).dismiss();
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            // 点击后的响应事件
            // 图片URL为:url
            try {
                // The dialog and its PhotoView are built on the first click and reused afterwards;
                // any exception while showing is printed and the click has no further effect.
                if (dialog==null){
                    big_img = LayoutInflater.from(APP.context).inflate(R.layout.big_img,null);
                    photo = big_img.findViewById(R.id.big_imgs);
                    dialog = new AlertDialog.Builder(APP.context).setView(big_img)
                            .create();
                }
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                Glide.with(context).load(url).into(photo);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDialog(ClickableImage.this).dismiss();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }
}
