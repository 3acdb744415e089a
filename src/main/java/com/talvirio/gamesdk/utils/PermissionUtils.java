/*
 * Checks and requests runtime permissions, with the two storage permissions as the base set.
 * requestBasePerssion asks for them through ActivityCompat only on API 23 and up, and only when
 * one is missing. The activity's permission result should then be handed to
 * requestBasePermissionsResult, which runs the callback if every permission is now held, or else
 * shows a confirm dialog whose OK button opens this app's system settings page.
 * requestPermissionsResult does the same for any permission set and request code.
 */
package com.talvirio.gamesdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * android 6.0 新的权限机制的权限使用
 */
public class PermissionUtils {

    /**
     * requestBasePerssion sends this code, and requestBasePermissionsResult ignores results
     * carrying any other code.
     */
    public static final int BASE_REQUEST_CODE      = 1001;   //什么都不权限都不用的情况下请求权限
    @SuppressLint("InlinedApi")
    private static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String PERMISSION_WRITE_EXTERNAL_STORAGE =  Manifest.permission.WRITE_EXTERNAL_STORAGE;

    //不需要任何其它权限之前必须要做到的
    private static final String[] baseRequestPermissions = {
            READ_EXTERNAL_STORAGE,
            PERMISSION_WRITE_EXTERNAL_STORAGE
    };



    public interface PermissionGrant {
        void onPermissionGranted();
    }

    /**
     * @param activity           activity
     * @param requestCode        request result code
     * @param permissionGrant    request result callback
     */

    public static void requestBasePermissionsResult(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        // A null activity or another request's result returns here, so the callback never runs for
        // it.
        if (activity == null || requestCode != BASE_REQUEST_CODE) {
            return;
        }
        if (!lacksPermissions(activity, baseRequestPermissions)) {
            if (permissionGrant != null) permissionGrant.onPermissionGranted();
        } else {
            String message = "\u5b58\u50a8\u7684\u6743\u9650\u662f\u5fc5\u987b\u7684\uff0c\u5426\u5219\u6211\u4eec\u65e0\u6cd5\u4e3a\u60a8\u63d0\u4f9b\u76f8\u5e94\u7684\u670d\u52a1";
            // The settings page is started with the same request code, so its return reaches the
            // activity under that code.
            openSettingActivity(activity, requestCode, message);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] requestPermissions, PermissionGrant permissionGrant) {
        if (activity == null) {
            return;
        }
        if (!lacksPermissions(activity, requestPermissions)) {
            // permissionGrant must be non-null here whenever every permission is held.
            permissionGrant.onPermissionGranted();
        } else {
            String message = "\u62b1\u6b49\uff0c\u9700\u8981\u540c\u610f\u4e00\u4e9b\u5fc5\u8981\u7684\u6743\u9650";
            openSettingActivity(activity, requestCode, message);
        }
    }


    /**
     * 判断是否缺少权限
     */

    public static boolean lacksPermissions(Context context, String... permissions) {
        // Returns true at the first denied permission; an empty array counts as nothing lacking.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean lacksPermission(Context context, String permission) {
        // The check uses the application context, so a null context throws before any check is
        // made.
        return ActivityCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED;
    }


    public static void requestPermissions(Activity activity, String[] PERMISSIONS, int requestCode) {
        // Below API 23 permissions are granted at install, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            if (lacksPermissions(activity, PERMISSIONS)) ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
        }
    }

    //判断基础权限有没有授权，没有的话去请求
    public static void requestBasePerssion(final Activity activity) {
        requestPermissions(activity, baseRequestPermissions, BASE_REQUEST_CODE);
    }

    private static void showMessageOKCancel(final Activity activity, String message, DialogInterface.OnClickListener okListener) {
        String OK = "\u786e\u8ba4";
        String Cancel = "\u53d6\u6d88";
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(OK, okListener)
                .setNegativeButton(Cancel, null)
                .create()
                .show();
    }

    private static void openSettingActivity(final Activity activity, final int requestCode, String message) {
        showMessageOKCancel(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI naming this app makes the details screen open for this app.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

}
