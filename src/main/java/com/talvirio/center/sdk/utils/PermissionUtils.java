/*
 * Checks and requests the two external-storage permissions, and sends the user to the app's system
 * settings page through a confirm dialog when they are still missing after a request.
 * requestPermissions asks the system only on API 23 and later, and only when at least one
 * permission is missing. The caller then calls requestPermissionsResult, which re-checks both
 * permissions with lacksPermissions instead of reading the grant results. The dialog's confirm
 * button starts the settings screen with the same request code, so the activity sees that code
 * again in onActivityResult.
 */
package com.talvirio.center.sdk.utils;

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

public class PermissionUtils {

    /**
     * Callback that requestPermissionsResult runs only when every permission in requestPermissions
     * is held.
     */
    public interface PermissionGrant {
        /**
         * 通过权限
         */
        void 	onPermissionGranted();
    }

    //储存权限
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;


    //读取设备上的外部存储空间权限
    @SuppressLint("InlinedApi")
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;


    /**
     * Permissions that requestPermissionsResult checks together; if either one is lacking, the
     * request counts as not granted.
     */
    public static final String[] requestPermissions = {
            READ_EXTERNAL_STORAGE,
            PERMISSION_WRITE_EXTERNAL_STORAGE
    };

    /**
     * 权限处理结果
     */
    public static void requestPermissionsResult(Activity activity, int requestCode,
                                                PermissionGrant permissionGrant) {
        // A null activity ends the call quietly: no callback runs and no dialog is shown.
        if (activity == null) {
            return;
        }

        // Reads the current grant state for both permissions, so the outcome is the same whether
        // the user answered the system prompt now or earlier.
        if (!PermissionUtils.lacksPermissions(activity, requestPermissions)) {
            Logger.i("onRequestPermissionsResult PERMISSION_GRANTED");
            permissionGrant.onPermissionGranted();
        } else {
            Logger.i("onRequestPermissionsResult PERMISSION NOT GRANTED");
            // The dialog message comes from a string resource that ResourceUtils looks up by name
            // at run time.
            String permission = activity.getString(ResourceUtils.getStringId(activity, "xianyugame_permissions_agreed"));
            openSettingActivity(activity, requestCode, permission);
        }
    }

    /**
     * 判断是否缺少权限
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first missing permission; an empty list yields false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    public static boolean lacksPermission(Context context, String permission) {
        // Checks against the application context; a permission counts as lacking only when the
        // check returns PERMISSION_DENIED.
        return ActivityCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED;
    }

    public static void requestPermissions(Activity context, String[] PERMISSIONS, int PERMISSION_REQUEST_CODE) {
        try {
            // Below API 23 nothing is requested here, so no permission result follows from this
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (lacksPermissions(context, PERMISSIONS)) {
                    ActivityCompat.requestPermissions(context, PERMISSIONS, PERMISSION_REQUEST_CODE);
                }
            }
        }catch (Exception e){
        }

    }
    private static void showMessageOKCancel(final Activity activity,String message, DialogInterface.OnClickListener okListener) {

        String OK =activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_confirm"));;
        String Cancel =activity.getString(ResourceUtils.getStringId(activity, "xianyugame_text_cancel"));;

        // Cancel has no listener, so it only closes the dialog, and the PermissionGrant callback
        // is never run on that path.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(OK, okListener)
                .setNegativeButton(Cancel, null)
                .create()
                .show();

    }

    private static void openSettingActivity(final Activity activity,final int requestCode,String message){
        showMessageOKCancel(activity,message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // 跳转到当前应用的设置界面
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Logger.d("getPackageName(): "+activity.getPackageName());
                intent.setData(Uri.fromParts("package",
                        activity.getPackageName(), null));
                // The activity gets the same requestCode back in onActivityResult when the user
                // returns from the settings page.
                activity.startActivityForResult(intent,requestCode);

            }
        });

    }
}
