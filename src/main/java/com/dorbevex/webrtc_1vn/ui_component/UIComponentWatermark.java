/*
 * Shows a configured watermark as either text or an image, pinned to one corner of this layout.
 * setType picks the mode from the watermark's type and hides the unused view. For images it starts
 * a Picasso load, and then setPostion adds corner alignment rules to the shown view's
 * RelativeLayout parameters. A null watermark or an unrecognised type hides the whole component.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.constant.RoomConfigure;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 水印组件，按配置显示文字或图片水印，并放置在指定的角落
 */
public class UIComponentWatermark extends RelativeLayout {
    private static final String TYPE_IMAGE="IMAGE";
    private static final String TYPE_POSITION_DOWN_RIGHT="DOWN_RIGHT";
    private static final String TYPE_POSITION_TOPLEFT="TOP_LEFT";
    private static final String TYPE_POSITION_TOPRIGHT="TOP_RIGHT";
    private static final String TYPE_POSITION_DOWN_LEFT="DOWN_LEFT";

    private static final String TYPE_TEXT="TEXT";
    private ImageView imgView;
    private TextView textView;

    public UIComponentWatermark(Context context) {
        this(context,null);
    }

    public UIComponentWatermark(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UIComponentWatermark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.ui_component_watermark,this);
        imgView= (ImageView) findViewById(R.id.iv_mater_mark);
        textView= (TextView) findViewById(R.id.tv_text);
    }

    /**
     * An empty position leaves the layout untouched, and an unrecognised one falls through the
     * switch and re-applies the parameters unchanged. The cast relies on the view having
     * RelativeLayout parameters, as children inflated into this layout do.
     */
    private void setPostion(String type,View view){
        if(TextUtils.isEmpty(type)){
            return;
        }
        LayoutParams layoutParams= (LayoutParams) view.getLayoutParams();
        switch (type){
            case TYPE_POSITION_DOWN_LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case TYPE_POSITION_DOWN_RIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case TYPE_POSITION_TOPLEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case TYPE_POSITION_TOPRIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        view.setLayoutParams(layoutParams);
    }
    public void setType(RoomConfigure.Watermark watermark){
        if(watermark==null){
            setVisibility(GONE);
            return;
        }
        String type=watermark.type;
        String text=watermark.text;
        String pic=watermark.image;
        String position=watermark.position;
        // Types are compared exactly against the constants, so a null type or a different case
        // falls to the hiding else branch.
        if(TYPE_TEXT.equals(type)){
            setVisibility(VISIBLE);
            imgView.setVisibility(GONE);
            // The component stays visible but shows nothing when the text is empty.
            if(TextUtils.isEmpty(text)){
                textView.setVisibility(GONE);
                return;
            }

            textView.setText(text);
            setPostion(position,textView);
        }else if(TYPE_IMAGE.equals(type)){
            setVisibility(VISIBLE);
            textView.setVisibility(GONE);
            if(TextUtils.isEmpty(pic)){
                imgView.setVisibility(GONE);
                return;
            }

            // The image name is appended to a fixed CDN path and passed through ServerSetting.url
            // before loading.
            String url="https://static2.slides-cdn.example/slides_pic/"+pic;
            // NO_STORE keeps the bitmap out of Picasso's memory cache, and RGB_565 uses 2 bytes
            // per pixel instead of 4 and drops alpha.
            Picasso.with(getContext())
                    .load(ServerSetting.url(url))
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .into(imgView);
            // The position is applied as soon as the load starts, not after it finishes.
            setPostion(position,imgView);
        }else{
            setVisibility(GONE);
        }
    }
}
