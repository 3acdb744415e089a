package com.talvirio.center.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.common.Consts;
import com.talvirio.center.sdk.widget.H5WebViewActivity;
import com.talvirio.gamesdk.utils.EncryptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Static helpers of the account centre: the remembered logins (token and xyid per account, the
 * account and phone histories, newest first) kept through Ut under the Consts.Cache keys with
 * DataCenter's activity as context, request signing, and a few device checks.
 */
public class UtilTools {

    public static String getTokenByAccount(String account) {
        // Per-account key from Consts.Cache.TOKEN_NAME; "" when nothing was saved.
        return Ut.getStringParam(context(), String.format(Consts.Cache.TOKEN_NAME, account), "");
    }

    public static String getXyidByAccount(String account) {
        return Ut.getStringParam(context(), String.format(Consts.Cache.XYID_NAME, account), "");
    }

    public static void saveUserTokenAndXyid(String account, String token, String xyid) {
        Ut.setStringParam(context(), String.format(Consts.Cache.TOKEN_NAME, account), token);
        Ut.setStringParam(context(), String.format(Consts.Cache.XYID_NAME, account), xyid);
    }

    public static void removeUserTokenAndXyid(String account) {
        // Stores "" rather than deleting, which the getters report the same as never saved.
        saveUserTokenAndXyid(account, "", "");
    }

    public static void updateAccountList(String account) {
        putFirst(Consts.Cache.ACCOUNT_LIST, account);
    }

    public static List<String> getAccountList() {
        return getList(Consts.Cache.ACCOUNT_LIST);
    }

    public static void saveUserPhone(String phone) {
        putFirst(Consts.Cache.PHONE_NAME, phone);
    }

    public static List<String> getPhoneList() {
        return getList(Consts.Cache.PHONE_NAME);
    }

    /**
     * Signature of a request: EncryptUtils.getParamsSign with the account centre's app key.
     */
    public static String getParamsSign(Map<String, String> params) {
        // Uses whatever app key DataCenter holds, so setAppkey must run before requests are
        // signed.
        return EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey());
    }

    /**
     * Finishes every open SDK web page (H5WebViewActivity).
     */
    public static void closeAllActivity() {
        for (Activity activity : H5WebViewActivity.getOpenActivities()) {
            activity.finish();
        }
    }

    public static boolean existSDCard() {
        // Only MEDIA_MOUNTED counts; read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Width (x) and height (y) of the screen in pixels.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes system bars such as the navigation bar.
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * Every stored value goes through DataCenter's activity, so these helpers need setActivity to
     * have run.
     */
    private static Context context() {
        return DataCenter.getInstance().getActivity();
    }

    /**
     * Moves or adds the value to the front of the stored list; empty values are not stored.
     */
    private static void putFirst(String key, String value) {
        if (StringUtils.isEmpty(value)) {
            return;
        }
        List<String> list = getList(key);
        // Remove then insert keeps entries unique: ["b","a"] plus "a" becomes ["a","b"].
        list.remove(value);
        list.add(0, value);
        // Saved as a JSON array string under the same key.
        Ut.setStringParam(context(), key, new Gson().toJson(list));
    }

    private static List<String> getList(String key) {
        // A fresh list each call; changing it does not change what is stored.
        List<String> list = new ArrayList<>();
        String json = Ut.getStringParam(context(), key, "");
        if (!StringUtils.isEmpty(json)) {
            try {
                list.addAll(Arrays.asList(GsonUtil.parseJsonWithGson(json, String[].class)));
            } catch (Exception e) {
                // An unreadable value is treated as an empty list and replaced by the next
                // putFirst.
                Logger.e("stored list " + key + " unreadable: " + e.toString());
            }
        }
        return list;
    }
}
