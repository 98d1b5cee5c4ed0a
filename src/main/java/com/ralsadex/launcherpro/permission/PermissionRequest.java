/*
 * Requests several Android runtime permissions at once, asking only for those not yet granted.
 * getInstance keeps one object per request code in a static map, so the activity's result callback
 * can reach the object that made the request. requestPermissions stores the callback and calls
 * Activity.requestPermissions. The activity must pass the result to onRequestPermissionsResult,
 * which reports granted and denied lists, calls onComplete and removes the instance. If nothing
 * needs asking, or the device is below Marshmallow, the request methods return true and never call
 * the callback.
 */
package com.ralsadex.launcherpro.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.ralsadex.launcherpro.common.app.FeatureFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限请求，用于一次性请求多个权限，如果已经获取了其中一部分权限，那么只请求还未获取的部分
 */
@TargetApi(23)
public class PermissionRequest {

    /**
     * Keyed by request code; entries are removed once a request ends or needs nothing.
     */
    private static Map<Integer, PermissionRequest> instances = new HashMap<>();

    private PermissionCallback callback;

    private int requestCode;

    /**
     * Returns the registered object for this code, creating and registering one if absent.
     */
    public static PermissionRequest getInstance(int requestCode) {
        PermissionRequest request = instances.get(requestCode);
        if (request == null) {
            request = new PermissionRequest(requestCode);
            instances.put(requestCode, request);
        }
        return request;
    }

    /**
     * Objects built directly here are not put in instances, so getInstance cannot find them.
     */
    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public static boolean hasPermission(Activity activity, String permission) {
        // Below Marshmallow, permissions are granted at install time, so this reports true.
        return !FeatureFlags.ATLEAST_MARSHMALLOW || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求一个或多个权限，如果已经全部授权则返回true，否则返回false
     */
    public boolean requestPermissions(final Activity activity, PermissionCallback callback, String... permissions) {
        if (FeatureFlags.ATLEAST_MARSHMALLOW) {
            this.callback = callback;
            String[] neededPermissions = filterPermissions(activity, false, permissions);
            // filterPermissions returns null rather than an empty array when everything is
            // granted.
            if (neededPermissions != null && neededPermissions.length > 0) {
                activity.requestPermissions(neededPermissions, requestCode);
                return false;
            } else {
                // Nothing to ask, so the registration is dropped and true is returned without
                // calling the callback.
                instances.remove(requestCode);
            }
        }
        return true;
    }

    public boolean requestPermissionsDelayed(final Activity activity, final PermissionCallback callback, int delay, final String... permissions) {
        if (FeatureFlags.ATLEAST_MARSHMALLOW) {
            String[] neededPermissions = filterPermissions(activity, false, permissions);
            if (neededPermissions != null && neededPermissions.length > 0) {
                // The Handler posts to the calling thread's Looper. After delay ms,
                // requestPermissions filters the full list again and stores the callback only at
                // that point.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPermissions(activity, callback, permissions);
                    }
                }, delay);
                return false;
            } else {
                instances.remove(requestCode);
            }
        }
        return true;
    }

    public static String[] getGrantedPermissions(Activity activity, String... permissions) {
        return filterPermissions(activity, true, permissions);
    }

    /**
     * 按授权状态过滤权限
     *
     * @param isGranted 为true时返回所有曾经授权过的权限，否则返回还未授权的权限
     */
    private static String[] filterPermissions(Activity activity, boolean isGranted, String... permissions) {
        // Returns null both below Marshmallow and when no permission matches the wanted state.
        if (FeatureFlags.ATLEAST_MARSHMALLOW) {
            List<String> list = new ArrayList<>(permissions.length);
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                    if (isGranted) {
                        list.add(p);
                    }
                } else {
                    if (!isGranted) {
                        list.add(p);
                    }
                }
            }
            if (!list.isEmpty()) {
                return list.toArray(new String[0]);
            }
        }
        return null;
    }

    // 处理权限请求结果：分别回调已授权和被拒绝的权限，最后回调onComplete并移除实例
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> grantedList = new ArrayList<>(permissions.length);
        List<String> deniedList = new ArrayList<>(permissions.length);
        // Entries are paired by index. An empty grantResults leaves both lists empty, so only
        // onComplete runs.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permissions[i]);
            } else {
                deniedList.add(permissions[i]);
            }
        }
        if (!grantedList.isEmpty() && callback != null) {
            callback.onGranted(grantedList.toArray(new String[0]));
        }
        if (!deniedList.isEmpty() && callback != null) {
            callback.onDenied(deniedList.toArray(new String[0]));
        }
        if (callback != null) {
            callback.onComplete();
        }
        // Removes by the stored code, not the requestCode argument.
        instances.remove(this.requestCode);
    }

    /**
     * Lets a caller drop a registration whose result will never arrive.
     */
    public static void removeInstance(int requestCode) {
        instances.remove(requestCode);
    }

    public interface PermissionCallback {

        /**
         * 当所有权限都处理完之后会回调这个方法
         */
        void onComplete();

        /**
         * 回调已授权的权限
         *
         * @param permissions 已授权的权限
         */
        void onGranted(String permissions[]);

        /**
         * 回调被拒绝的权限
         *
         * @param permissions 被拒绝的权限
         */
        void onDenied(String permissions[]);
    }
}
