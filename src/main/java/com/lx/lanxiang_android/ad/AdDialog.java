/*
 * Shows an advertisement in a themed dialog whose layout depends on a type code. Type "1" is a
 * single rounded image with a close icon, "2" is a title, a rounded image and a button, and "3" is
 * a custom layout with no wiring. The constructor inflates the chosen layout and looks up its
 * views, then initListener wires clicks for the same code. The view fields it touches are
 * therefore set only for that type. Tapping the image in type "2" hands the first ad entry to
 * AdJump and then closes the dialog.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.utils.GlideRoundedCornersTransform;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

public class AdDialog extends Dialog {

    /**
     * Kept so setPicUrl can load with Glide and the image click can hand the activity to AdJump.
     */
    private final Activity context;
    /**
     * View fields are filled only in the constructor branch for their type and stay null for the
     * others.
     */
    private RelativeLayout ad_rl_type1;
    private ImageView close_ad1;
    private RelativeLayout ad_rl_type2;
    private ImageView close_ad2;
    private ImageView ad_pic;
    private TextView ad_title;
    private ImageView ad_image;
    private Button inad;
    /**
     * Type "2" reads getList().get(0), so the list must hold at least one entry; AdJump.adDialog
     * checks this before building the dialog.
     */
    private final AdDetatilsBeans.DataBean.AdListBean adListBean;
    private final SPUtils spUtils;

    /**
     * typeadd must not be null, because a switch on a null String throws NullPointerException. A
     * value other than "1", "2" or "3" sets no content view and wires no listeners.
     */
    public AdDialog(@NonNull Activity context, String typeadd, AdDetatilsBeans.DataBean.AdListBean listBean) {
        super(context, R.style.ShowImageDialog);
        this.context = context;
        spUtils = new SPUtils(context);
        this.adListBean = listBean;
        switch (typeadd) {
            case "1":
                setContentView(R.layout.ad_dialog);
                ad_pic = findViewById(R.id.ad_pic_iv);
                ad_rl_type1 = findViewById(R.id.ad_rl);
                close_ad1 = findViewById(R.id.close_ad);

                // Type "1" loads a fixed image address rather than one taken from the ad entry.
                setPicUrl("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1883926657,361103344&fm=26&gp=0.jpg");
                break;
            case "2":
                setContentView(R.layout.ad_button_dialog);
                ad_rl_type2 = findViewById(R.id.ad_rl);
                close_ad2 = findViewById(R.id.close_ad);
                ad_title = findViewById(R.id.ad_title);
                ad_image = findViewById(R.id.ad_image);
                inad = findViewById(R.id.inad_bt);
                break;
            case "3":
                setContentView(R.layout.custom_dialog);

                break;
        }
        // Must run after the switch above, since the listeners attach to the views it just looked
        // up.
        initListener(typeadd);
    }

    private void initListener(String typeadd) {
        switch (typeadd) {
            case "1":
                ad_rl_type1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                close_ad1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            case "2":
                close_ad2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                // Only the first entry of the list is shown, both for the title and the image.
                ad_title.setText(adListBean.getList().get(0).getTitle());
                BaseRequestOptions<RequestOptions> options = new RequestOptions();
                options.placeholder(R.mipmap.tupian3);
                RequestOptions.circleCropTransform();
                // Rounds the loaded image's corners with a radius of 16 pixels; the placeholder
                // above is shown until the load finishes.
                options.transforms(new RoundedCorners(16));
                // Loads through the application instance, so the request is not tied to the
                // dialog's activity lifecycle.
                Glide.with(APP.getInstance()).load(adListBean.getList().get(0).getAd_img_url()).apply(options).into(ad_image);

                ad_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdDetatilsBeans.DataBean.AdListBean.ListBean listBean = adListBean.getList().get(0);
                        // The page position of the whole ad group goes with the first entry, so
                        // AdJump can decide between a pop dialog and a direct jump.
                        AdJump.getInstance(context).setJumpPosition(adListBean.getPage_position(), context, listBean);
                        dismiss();
                    }
                });
                break;
        }
    }

    private void setTextContent() {
        // Maps the entry's module type to the button label. For example, 750 falls in 701–798 and
        // becomes 700, which sets the group label. The bounds are exclusive, so 799 and 899 stay
        // unchanged and reach default.
        int location_module_type = adListBean.getList().get(0).getLocation_module_type();
        if (700 < location_module_type && location_module_type < 799) {
            location_module_type = 700;
        } else if (800 < location_module_type && location_module_type < 899) {
            location_module_type = 800;
        }
        // Types 1, 100 and 500, and any unlisted type, leave the button text as the layout set it.
        switch (location_module_type) {
            case 1:
                break;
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
            case 500:

                break;
            case 100:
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
            default:
                break;
        }
    }

    public void setPicUrl(String picUrl) {
        // Passes 40 for each of the transform's four arguments.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundedCornersTransform(40, 40, 40, 40));
        // ad_pic exists only after the type "1" layout is inflated.
        Glide.with(context).load(picUrl).apply(options).into(ad_pic);
    }


}
