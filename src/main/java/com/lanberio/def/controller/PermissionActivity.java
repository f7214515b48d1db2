/*
 * Activity with a transparent, edge-to-edge status bar that checks a list of runtime permissions
 * passed in its launching intent and asks the system for them. reqeustPermission puts the list
 * into an intent and starts the activity. onCreate then reads the list and a request code and
 * either requests every listed permission at once or finishes straight away. If any ungranted
 * permission is one for which the system says a rationale should be shown, it finishes without
 * requesting and shows no explanation itself. onRequestPermissionsResult gathers the denied
 * entries for a matching request code and then finishes.
 */
package com.lanberio.def.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionActivity extends Activity {
    public static final String PERMISSION_LIST_KEY = "request_permission_list";
    /**
     * reqeustPermission never puts this extra, so onCreate falls back to 0 for the request code.
     */
    public static final String PERMISSION_LIST_REQUEST_CODE = "request_permission_code";
    //需要动态申请权限的permissionlist
    private ArrayList<String> permissions;
    private ArrayList<String> needExplainPermissions;
    private int requestCode;

    /**
     * ORs the layout flags into the flags already set, so the content lays out under the status
     * bar, and the bar itself is made transparent.
     */
    private static void invasionStatusBar(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Returns silently on a null context or list; otherwise starts this activity with the list
     * stored under PERMISSION_LIST_KEY.
     */
    public static void reqeustPermission(Context context, ArrayList<String> permissions) {
        if (context == null || permissions == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(PERMISSION_LIST_KEY, permissions);
        intent.setClass(context, PermissionActivity.class);
        context.startActivity(intent);
    }

    /**
     * True when the system says a rationale should be shown, which typically means the user denied
     * the permission before without choosing not to be asked again.
     */
    private boolean shouldRequest(String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invasionStatusBar(this);
        Intent intent = getIntent();
        needExplainPermissions = new ArrayList<>();
        permissions = intent.getStringArrayListExtra(PERMISSION_LIST_KEY);
        // Defaults to 0 when the extra is absent, which is always the case for intents built by
        // reqeustPermission.
        requestCode = intent.getIntExtra(PERMISSION_LIST_REQUEST_CODE, 0);
        if (permissions.size() > 0) {
            // The array receives every listed permission, granted or not, so the request covers
            // all of them; grant state only decides whether any of them needs an explanation.
            String[] strings = new String[permissions.size()];
            int i = 0;
            for (String permission : permissions) {
                strings[i++] = permission;
                //检测是否授权,如果没有授权就需要动态申请
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    //检测是否需要解释
                    if (shouldRequest(permission))
                        needExplainPermissions.add(permission);
                }
            }
            //有需要解释的permission弹提示框：不在这里面执行
            if (needExplainPermissions.size() > 0) {
                // One permission needing an explanation stops the request for all of them,
                // including the ones that need none.
                finish();
            } else {
                ActivityCompat.requestPermissions(this, strings, requestCode);
            }
        } else {
            // An empty list leaves nothing to ask for.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the code sent from onCreate are read; the denied names and their result
        // codes are kept in matching order, e.g. results [0, -1] for [A, B] give deniedPermissions
        // [B] and deniedCodes ["-1"].
        if (requestCode == this.requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //被拒绝的权限list
            ArrayList<String> deniedPermissions = new ArrayList<>();
            //被拒绝的权限碼
            ArrayList<String> deniedCodes = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                    deniedCodes.add(grantResults[i]+"");
                }
            }
        }
        // Runs for any request code and any outcome, so the activity closes after a single round
        // of results.
        finish();
    }
}
