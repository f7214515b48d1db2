/*
 * Shows a centered modal prompt with two buttons and passes the user's choice to an
 * IsUseMobieNetwork callback: the exit button leads to exit() and the continue button to
 * continuePlay(). The view is built in onCreate, so inflating the layout and sizing the window
 * happen when the dialog is first shown, not when it is constructed.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.bokecc.vodmodule.inter.IsUseMobieNetwork;

public class IsUseMobileNetworkDialog extends Dialog {

    private Context context;
    /**
     * Receives the user's choice. Both button listeners call it only after dismissing the dialog.
     */
    private IsUseMobieNetwork isUseMobieNetwork;

    public IsUseMobileNetworkDialog(Context context, IsUseMobieNetwork isUseMobieNetwork) {
        super(context, R.style.DeleteFileDialog);
        this.context = context;
        this.isUseMobieNetwork = isUseMobieNetwork;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The view is inflated without a parent, so setContentView below is what attaches it to
        // the dialog window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_is_use_mobile_network, null);

        setContentView(view);
        Button btExit = view.findViewById(R.id.btn_exit);
        Button btContinue = view.findViewById(R.id.btn_continue);

        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                isUseMobieNetwork.exit();
            }
        });

        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                isUseMobieNetwork.continuePlay();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 70% of the screen width in pixels, truncated to an int; for example, a 1080 px
        // wide display gives 756 px. The height is left as the style and layout set it.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }
}
