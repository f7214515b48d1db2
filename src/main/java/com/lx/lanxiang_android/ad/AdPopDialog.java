/*
 * Shows a pop-up ad in one of two layouts chosen by the adType string. The constructor inflates
 * the layout and looks up its views, then initListener wires clicks and fills content for the same
 * type. Type "1" is a rounded picture with a close icon; type "2" has a title, a Glide-loaded
 * image, a close icon and a button whose label comes from setTextContent. For any other adType no
 * layout is set and no listener is attached, because neither switch has a default branch.
 */
package com.lx.lanxiang_android.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.athtools.utils.GlideRoundedCornersTransform;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

/**
 * Only the views of the chosen layout are looked up, so the fields for the other type stay null.
 */
public class AdPopDialog extends Dialog {

    private ImageView ad_pic;
    private RelativeLayout ad_rl_type1,ad_rl_type2;
    private ImageView close_ad1,close_ad2;
    private final Activity context;private final AdDetatilsBeans.DataBean.AdListBean.ListBean adListBean;
    private TextView ad_title;
    private ImageView ad_image;
    private Button inad;
    private final SPUtils spUtils;

    /**
     * adType selects the layout ("1" or "2"); adListBean supplies the title, image, button label
     * and jump target for type "2".
     */
    public AdPopDialog(@NonNull Activity context, String adType, AdDetatilsBeans.DataBean.AdListBean.ListBean adListBean) {
        super(context, R.style.ShowImageDialog);
        this.context = context;
        this.spUtils = new SPUtils(context);
        this.adListBean = adListBean;
        switch (adType) {
            case "1":
                setContentView(R.layout.ad_dialog);
                ad_pic = findViewById(R.id.ad_pic_iv);
                ad_rl_type1 = findViewById(R.id.ad_rl);close_ad1 = findViewById(R.id.close_ad);
                setPicUrl("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1883926657,361103344&fm=26&gp=0.jpg");
                break;
            case "2":
                setContentView(R.layout.ad_button_dialog);
                ad_rl_type2 = findViewById(R.id.ad_rl);close_ad2 = findViewById(R.id.close_ad);
                ad_title = findViewById(R.id.ad_title);
                ad_image = findViewById(R.id.ad_image);
                inad = findViewById(R.id.inad_bt);
                break;
        }
        // Must run after the views are found, because initListener dereferences the fields that
        // the switch above assigns.
        initListener(adType);
    }

    private void initListener(String adType) {
        switch (adType) {
            case "1":
                ad_rl_type1.setOnClickListener(v -> {
                });
                close_ad1.setOnClickListener(v -> {  // 关闭
                    dismiss();
                });
                break;
            case "2":
                close_ad2.setOnClickListener(v -> {  // 关闭
                    dismiss();
                });
                // Title, image and button label are filled here rather than in the constructor, so
                // this branch depends on adListBean being non-null.
                ad_title.setText(adListBean.getTitle());
                Glide.with(context).load(adListBean.getPop_img_url()).into(ad_image);
                setTextContent();
                // If is_pop was "1", AdJump sees it as "0" during the jump. Afterwards it is set
                // to "1" whatever its earlier value, and the dialog closes.
                ad_image.setOnClickListener(v -> {  // 展示图
                            if ("1".equals(adListBean.getIs_pop())) {
                                adListBean.setIs_pop("0");
                            }
                            AdJump.getInstance(context).setJumpPosition(adListBean.getPage_position(),context,adListBean);
                            adListBean.setIs_pop("1");
                            dismiss();
                });
                break;
        }
    }

    private void setTextContent() {
        // The module type picks the button label. For example 750 is folded to 700 and shows "加群",
        // 2 shows "模考试卷", and a type with no case, such as 4, leaves the text from the layout
        // unchanged.
        int type = adListBean.getLocation_module_type();
//        700-799 均按加群处理，800-899 均按加微信处理
        if (700 < type && type < 799) {
            type = 700;
        } else if (800 < type && type < 899) {
            type = 800;
        }
        switch (type) {
            case 2:
                inad.setText("模考试卷");
                break;
            case 3:
                inad.setText("课程详情");
                break;
            case 5:
                inad.setText("课程组");
                break;
            case 6:
                inad.setText("日历");
                break;
            case 7:
                inad.setText("我的会员");
                break;
            case 8:
                inad.setText("模考首页");
                break;
            case 700:
                inad.setText("加群");
                break;
            case 800:
                inad.setText("加微信");
                break;
            case 900:
                inad.setText("领取优惠券");
                break;
            case 1000:
                inad.setText("链接");
                break;
        }
    }

    /**
     * Loads the image with Glide, passing 40 for each of the four arguments of
     * GlideRoundedCornersTransform. ad_pic is only looked up for type "1".
     */
    public void setPicUrl(String picUrl) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(new GlideRoundedCornersTransform(40,40,40,40));
        Glide.with(context).load(picUrl).apply(requestOptions).into(ad_pic);
    }
}
