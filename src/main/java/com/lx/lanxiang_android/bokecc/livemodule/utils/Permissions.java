/*
 * Checks runtime permissions and reports the outcome through one Consumer callback that receives
 * either PERMISSION_GRANTED or PERMISSION_DENIED. From API 23 on, request2 checks the current
 * grants and, if any permission is missing, adds a PermissionRequestFragment with no UI to the
 * activity's framework FragmentManager. That fragment asks the system in onCreate, removes itself
 * when the result arrives and folds the per-permission results into one code. Below API 23 the
 * callback fires synchronously from the current grant state. Callers should therefore expect the
 * callback either before request returns or later, from the fragment.
 */
package com.lx.lanxiang_android.bokecc.livemodule.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
    /**
     * Collects each permission whose ContextCompat state is not granted and returns true only when
     * none are collected, so an empty array yields true; for two permissions where the second is
     * denied the list holds one entry and the result is false.
     */
    private static boolean has(Context context, String... permissions) {
        List<String> permissionsSet = new ArrayList<>();
        boolean result = true;
        for (int i = 0, count = permissions.length; i < count; i++) {
            int permissionState = checkPermission(context, permissions[i]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                permissionsSet.add(permissions[i]);
            }
        }
        if (permissionsSet.size() != 0) result = false;
        return result;
    }

    /**
     * Calls with a single String resolve to this overload rather than the varargs one, checking
     * against this process's pid and uid.
     */
    private static boolean has(Context context, String permission) {
        return (context.checkPermission(permission,
                Process.myPid(),
                Process.myUid())) == PackageManager.PERMISSION_GRANTED;
    }

    private static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * 获取权限
     */
    public static void request(Activity activity, String permission, Consumer<Integer> callback) {
        // Below M permissions are fixed at install time, so the state is reported at once without
        // prompting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            request2(activity, permission, callback);
        } else {
            if (has(activity, permission)) {
                callback.accept(PackageManager.PERMISSION_GRANTED);
            } else {
                callback.accept(PackageManager.PERMISSION_DENIED);
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static void request2(Activity activity, String permission, Consumer<Integer> callback) {
        final FragmentManager transaction = activity.getFragmentManager();
        // Only a missing permission adds the fragment; an existing grant invokes the callback
        // synchronously.
        if (!has(activity, permission)) {
            // The null tag means several pending requests can coexist, and commitAllowingStateLoss
            // lets the add go through after the activity state is saved.
            transaction.beginTransaction().add(new PermissionRequestFragment(new String[]{permission}, callback), null).commitAllowingStateLoss();
        } else {
            callback.accept(PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * 获取权限
     */
    public static void request(Activity activity, String[] permissions, Consumer<Integer> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            request2(activity, permissions, callback);
        } else {
            if (has(activity, permissions)) {
                callback.accept(PackageManager.PERMISSION_GRANTED);
            } else {
                callback.accept(PackageManager.PERMISSION_DENIED);
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static void request2(Activity activity, String[] permissions, Consumer<Integer> callback) {
        final FragmentManager transaction = activity.getFragmentManager();
        if (!has(activity, permissions)) {
            // The full array goes to the fragment, not only the missing entries, so the combined
            // result covers every requested permission.
            transaction.beginTransaction().add(new PermissionRequestFragment(permissions, callback), null).commitAllowingStateLoss();
        } else {
            callback.accept(PackageManager.PERMISSION_GRANTED);
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    public static class PermissionRequestFragment extends android.app.Fragment {
        @Nullable
        private final Consumer<Integer> mCallback;
        @Nullable
        private final String[] mPermissions;

        @SuppressLint("ValidFragment")
        public PermissionRequestFragment(@NonNull String[] permissions, @NonNull Consumer<Integer> callback) {
            this.mPermissions = permissions;
            this.mCallback = callback;
        }

        /**
         * The framework uses this constructor when it re-creates the fragment; both fields are
         * then null, so no request is made and no callback runs.
         */
        public PermissionRequestFragment() {
            mPermissions = null;
            mCallback = null;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions != null) {
                // Request code 0 is never checked in the result handler.
                requestPermissions(mPermissions, 0);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            final android.app.FragmentManager transaction = activity.getFragmentManager();
            // The fragment removes itself first, so it does not stay attached whatever the result.
            transaction.beginTransaction().remove(this).commit();
            // An empty result array comes from an interrupted request; the callback is then not
            // invoked at all.
            if (mCallback == null || grantResults.length == 0) {
                return;
            }
            boolean result = true;
            // One non-granted entry makes the whole request denied, e.g. {GRANTED, DENIED} gives
            // DENIED.
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
            mCallback.accept(result ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        }
    }

    public interface Consumer<T> {
        void accept(T t);
    }
}
