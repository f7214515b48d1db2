/*
 * Shows a dialog for joining a QQ group. It displays the group number when one is given and hides
 * that line when the number is empty or null. Tapping the button passes key to
 * PhoneInfo.joinQQGroup and closes the dialog; the close icon only dismisses it.
 */
package com.lx.lanxiang_android.ad;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;

public class AdQqDialog extends Dialog {

    private final String number,key;
    private final Activity context;

    public AdQqDialog(@NonNull Activity context,String number,String key) {
        super(context, R.style.ShowImageDialog);
        this.number = number;
        this.key = key;
        this.context = context;
        setContentView(R.layout.pop_add_qq_group);
        initData();
    }

    private void initData() {
        Button add_qq_group = findViewById(R.id.add_qq_group);
        TextView group_number = findViewById(R.id.group_number);
        ImageView close = findViewById(R.id.close);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the number row.
        if (TextUtils.isEmpty(number)) {
            group_number.setVisibility(View.GONE);
        } else {
            group_number.setText("学员QQ群号："+number);
        }
        close.setOnClickListener(v -> dismiss());
        add_qq_group.setOnClickListener(v -> {
            PhoneInfo.joinQQGroup(key);
            dismiss();
        });
    }
}
