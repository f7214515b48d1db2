/*
 * Builds a Dialog in the CustomDialog style around a caller's view and keeps it in one static
 * field. Each entry point chooses the gravity and cancel rules. Every show first dismisses the
 * previous dialog and detaches the view from any parent.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;

/**
 * Shows a screen's own view as a dialog. One dialog is open at a time: showing another closes
 * the one before, and onDismiss closes the open one.
 */
public class CarryOutDialog {
    /**
     * The dialog shown last, null after onDismiss; it holds its context until it is dismissed.
     */
    private static Dialog dialog;

    /** In the middle; only the view's own buttons close it. */
    public static void onShow(View view, Context context) {
        show(view, context, Gravity.CENTER, false, true);
    }

    /** In the middle, as onShow. */
    public static void onShow2(View view, Context context) {
        show(view, context, Gravity.CENTER, false, true);
    }

    /** In the middle; a touch outside or back closes it too. */
    public static void onShowCanCancle(View view, Context context) {
        show(view, context, Gravity.CENTER, true, true);
    }

    /** At the bottom, full width; a touch outside or back closes it. */
    public static void onEditShow(View view, Context context) {
        show(view, context, Gravity.BOTTOM, true, true);
        // Widens the window to the screen's width, with the height following the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** The agreement: in the middle, and not even back closes it. */
    public static void onAgreeShow(View view, Context context) {
        show(view, context, Gravity.CENTER, false, false);
    }

    /** A tip that must be answered: in the middle, and not even back closes it. */
    public static void onShow4(View view, Context context) {
        show(view, context, Gravity.CENTER, false, false);
    }

    /** The announcement: its picture is loaded into the view's announcement_img. */
    public static void getAnnoun(View view, Context context, String imgUrl) {
        show(view, context, Gravity.CENTER, true, true);
        // Looked up inside the given view; a view without announcement_img is shown with no
        // picture loaded.
        ImageView img = view.findViewById(R.id.announcement_img);
        if (img != null) {
            // Glide loads the picture in the background and fills the image when it arrives, after
            // the dialog is already up.
            Glide.with(context).load(imgUrl).into(img);
        }
    }

    public static void onDismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Any exception from dismiss is caught, so the field below is still cleared.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog = null;
    }

    private static void show(View view, Context context, int gravity, boolean touchOutside, boolean cancelable) {
        // Closing the previous dialog first keeps the static field pointing at the only open
        // dialog.
        onDismiss();
        // A view may have only one parent, and setContentView throws for a view that already has
        // one, so it is first removed from a previous dialog or layout.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(touchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        dialog.show();
    }
}
