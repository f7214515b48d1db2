/*
 * Shows a dialog for adding a WeChat contact. If a QR image URL is given, it shows the image area
 * and loads the image with Glide. If not, it shows the copy area instead. The button save_wx
 * passes the image view to SocialUtils.openWeChatScan, and the button add passes the number to
 * openWeChatCopy. The close icon only dismisses the dialog.
 */
package com.lx.lanxiang_android.ad;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.utils.SocialUtils;

public class AdWxDialog extends Dialog {

    private final String number,wx_img;
    private final Activity context;

    public AdWxDialog(@NonNull Activity context,String number,String wx_img) {
        super(context, R.style.ShowImageDialog);
        this.number = number;
        this.wx_img = wx_img;
        this.context = context;
        setContentView(R.layout.dialog_add);
        initData();
    }

    private void initData() {
        ImageView close = findViewById(R.id.close);
        RelativeLayout copy_parent = findViewById(R.id.copy_parent);
        RelativeLayout add_group_parent = findViewById(R.id.add_group_parent);
        ImageView wechat_pic = findViewById(R.id.wechat_pic);
        Button save_wx = findViewById(R.id.save_wx);
        Button add = findViewById(R.id.add);
        TextView wechat_num = findViewById(R.id.wechat_num);
        // The two areas swap visibility: a non-empty wx_img shows add_group_parent and hides
        // copy_parent, while a null or empty one does the reverse.
        if (!TextUtils.isEmpty(wx_img)) {
            copy_parent.setVisibility(View.GONE);
            add_group_parent.setVisibility(View.VISIBLE);
            Glide.with(context).load(wx_img).into(wechat_pic);
        } else {
            copy_parent.setVisibility(View.VISIBLE);
            add_group_parent.setVisibility(View.GONE);
        }
        // A null or empty number is shown as a blank text rather than left at the layout's
        // default.
        if (!TextUtils.isEmpty(number)) {
            wechat_num.setText(number);
        } else {
            wechat_num.setText("");
        }
        close.setOnClickListener(v -> dismiss());
        save_wx.setOnClickListener(v -> {
            SocialUtils.getInstance().openWeChatScan(wechat_pic, context);
        });
        add.setOnClickListener(v -> {
            SocialUtils.getInstance().openWeChatCopy(number,context);
        });
    }
}
