/*
 * Shows a check-in reward dialog built from complete_info. It displays the consecutive check-in
 * day count. Tapping the draw button opens HomeWebActivity with the draw H5 URL under the extra
 * "url". The close icon is the only control that dismisses the dialog; the draw button leaves it
 * open behind the started activity.
 */
package com.lx.lanxiang_android.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.bean.EveryDayPunchBean;
import com.lx.lanxiang_android.athmodules.courselive.activity.HomeWebActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

public class DrawDialog extends Dialog {

    private final TextView total;
    private final TextView draw_button;
    private final ImageView close_ad;
    private final EveryDayPunchBean.DataBean.CompleteInfoBean complete_info;
    private final SPUtils spUtils;
    private Activity context;

    public DrawDialog(@NonNull Activity context, EveryDayPunchBean.DataBean.CompleteInfoBean complete_info) {
        super(context, R.style.ShowImageDialog);
        this.context = context;
        this.complete_info = complete_info;
        this.spUtils = new SPUtils(context);
        setContentView(R.layout.draw_dialog);
        total = findViewById(R.id.total);
        draw_button = findViewById(R.id.draw_button);
        close_ad = findViewById(R.id.close_ad);
        initListener();
    }

    private void initListener() {
        // For example, getLianxu_drill_days() returning 7 shows "累计打卡7次" followed by the lottery
        // line on a new line.
        total.setText("累计打卡"+complete_info.getLianxu_drill_days()+"次\n获得一次抽奖机会");
        draw_button.setOnClickListener(view -> {
            Intent intent = new Intent(context, HomeWebActivity.class);
            intent.putExtra("url", complete_info.getDraw_h5_url());
            context.startActivity(intent);
        });
        close_ad.setOnClickListener(v -> {  // 关闭
            dismiss();
        });
    }
}
