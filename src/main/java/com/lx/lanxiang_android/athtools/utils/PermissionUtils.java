package com.lx.lanxiang_android.athtools.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions through a single stateless shared instance. Only permissions not
 * yet granted are asked for, and the answer comes back to the activity's
 * onRequestPermissionsResult with REQUEST_CODE.
 */
public class PermissionUtils {
    /**
     * Callers match this code in onRequestPermissionsResult to recognise the answer to this
     * request.
     */
    public static final int REQUEST_CODE = 1001;
    private static final PermissionUtils INSTANCE = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    /** Asks for the permissions not granted yet, telling the user why with a toast. */
    public void requestPermissions(Activity activity, String[] permissions, String reason) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // When everything is already granted nothing is shown and no dialog opens, so the callback
        // never runs in that case.
        if (missing.isEmpty()) {
            return;
        }
        ToastUtils.showToast(activity, reason);
        // Only the missing permissions go to the system dialog; for example, with camera granted
        // and storage not, only storage is asked for.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }
}
