/*
 * Loads key=value configuration files from the app assets into maps through the readers inherited
 * from PhoneInfoUtil, and keeps the latest map in a shared static field. Each init overload reads
 * a file and overwrites that field, and destroy clears it. The ID and key lookups do not use the
 * stored map; they read one fixed asset file again on every call.
 */
package com.talvirio.gamesdk.facilitators;

import android.app.Activity;
import android.content.Context;

import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.phone.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObSDKHelper extends PhoneInfoUtil{
    /**
     * Static, so all instances share one map; a new ObSDKHelper or any init call replaces it for
     * every caller, and destroy sets it to null.
     */
    public static Map<String, String> _reYunMap = null;

    public ObSDKHelper() {
        _reYunMap = new HashMap<String, String>();
    }

    /**
     * 获取资产目录配置文件
     * @param name 文件名
     */
    public Map<String, String> getAssetsConfig(String name) {

        return getFromAsset(name);
    }

    /**
     *   获取指定目录下的配置文件
     */
    public Map<String, String> getAssetsConfigContext(Context context, String name) {

        return getFromAsset(context, name);
    }

    /**
     *  获取指定的config 文件（XxXxXx.ini -> key=value）
     */
    public Map<String, String> getAssetsConfigByGDT(Context context) {
        // The asset name is built from fixed string pieces, and the same file is read twice: once
        // to log its keys and once to return the map.
        String SEP = "2";
        String SEP_2 = "84";
        show(getFromAsset(context, SEP+SEP_2+"f"+"0b"+"50fa"+"41070"+"4"));
        return getFromAsset(context, SEP+SEP_2+"f"+"0b"+"50fa"+"41070"+"4");

    }

    public String getAssetsConfigByID(Context context) {
        Map<String,String> localMap = getAssetsConfigByGDT(context);
        // The map must be non-null because size() is called on it directly. A file with only one
        // entry counts as not loaded and gives an empty string, and a missing key gives null.
        if (localMap.size() > 1) {
            return localMap.get("XHHDID");
        }
        return "";
    }

    public String getAssetsConfigByKey(Context context)  {
        Map<String,String> localMap = getAssetsConfigByGDT(context);
        if (localMap.size() > 1) {
            return localMap.get("XHHDKEY");
        }
        return "";
    }

    /**
     *  打印配置文件中的键 (key=value)
     * @param strMap
     */
    public static void show(Map<String, String> strMap) {
        // Only keys are logged, never values; a null map logs an error instead.
        if (null != strMap) {
            Iterator<String> keyItors = strMap.keySet().iterator();
            while (keyItors.hasNext()) {
                String key = keyItors.next();

                XHHDLogger.getInstance().i("show XxXxXx.ini: key is ->" + key);
            }
        } else {
            XHHDLogger.getInstance().e("not found XxXxXx.ini ");
        }
    }




    public void init() {

        // Reads a fixed asset name without a Context, unlike the overloads that take one.
        _reYunMap = getAssetsConfig("XhhdYunConfig.ini");

    }

    public Map<String, String> init(Context context, String name) {

        _reYunMap = getAssetsConfigContext(context, name);

        return _reYunMap;
    }
    public Map<String, String> init(Activity activity, String name){
        _reYunMap = getAssetsConfigContext(activity, name);
        return _reYunMap;
    }



    /**
     * 加载 AssetsConfig 文件
     * @param name 文件名称
     */
    public Map<String, String> init(String name) {

        _reYunMap = getAssetsConfig(name);

        return _reYunMap;
    }


    /**
     * _reYunMap then stays null until an init call or a new ObSDKHelper sets it again.
     */
    public void destroy() {

        _reYunMap = null;
    }
}
