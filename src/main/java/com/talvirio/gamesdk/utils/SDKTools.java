/*
 * Static helpers for the fuse layer: reading a properties asset into a map, checking network
 * state, reading manifest meta-data, and reading a channel mark from the installed APK in two
 * ways. PluginFactory uses getAssetPropConfig to load its plugin and developer configs.
 * getMetaData goes through PluginFactory.getMetaData, which falls back to an empty Bundle.
 * getLogicChannel scans APK entry names, while getChannelS goes through ChannelReader; each
 * returns null when nothing is found or reading fails.
 */
package com.talvirio.gamesdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.talvirio.gamesdk.utils.readerchannel.ChannelInfo;
import com.talvirio.gamesdk.utils.readerchannel.ChannelReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helpers of the fuse layer: network state, manifest meta-data, channel marks in the APK and
 * properties assets.
 */
public class SDKTools {

    /**
     * Loads an assets properties file into a new map of trimmed keys to trimmed values. Any
     * failure, including a missing asset, is logged and yields null rather than an empty map, so
     * callers must check for null.
     */
    @SuppressLint("NewApi")
    public static Map<String, String> getAssetPropConfig(
            Context activity,
            String assetsPropertiesFile) {

        InputStreamReader ir = null;
        BufferedReader bf = null;

        try {
            ir = new InputStreamReader(activity.getAssets().open(
                    assetsPropertiesFile));
            bf = new BufferedReader(ir);
            Properties properties = new Properties();
            properties.load(bf);

            Map<String, String> result = new HashMap<String, String>();
            // stringPropertyNames lists only keys whose key and value are both Strings, so the map
            // holds text only.
            for (String key : properties.stringPropertyNames()) {
                String keyStr = key.trim();
                String keyVal = properties.getProperty(keyStr).trim();

                // When two keys become equal after trimming, the first one met is kept; the set
                // gives no fixed order, so which one that is is not defined.
                if (!result.containsKey(keyStr)) {
                    result.put(keyStr, keyVal);
                }
            }
            return result;
        } catch (Exception e) {
            XHHDLogger.getInstance().d("Tools-------------------->>>>>>>>" + e.toString());
            return null;
        } finally {
            // bf is closed before ir; closing ir after bf has already closed it has no effect,
            // because Closeable.close does nothing on a closed stream.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().d("Tools-------------------->>>>>>>>" + e.toString());
                }
            }

            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().d("Tools-------------------->>>>>>>>" + e.toString());
                }
            }
        }
    }

    /**
     * True when the device has a connected network; false for a null context.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and this case counts as no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, and a network that is still
        // connecting is not counted.
        return info != null && info.isConnected();
    }

    /**
     * Value of the manifest meta-data entry, or null when it is absent.
     */
    public static String getMetaData(Context context, String name) {
        Object value = PluginFactory.getInstance().getMetaData(context).get(name);
        // Meta-data values can be numbers or booleans as well as strings, so each is turned into
        // text with toString.
        return value == null ? null : value.toString();
    }

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Split-package channel mark: the rest of the name of the APK entry whose file name starts with
     * prefix (e.g. META-INF/xyuchannel_1001 gives "1001"); null when there is none.
     */
    public static String getLogicChannel(Context context, String prefix) {
        ZipFile zipFile = null;
        try {
            // sourceDir is the path of the installed base APK.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // lastIndexOf gives -1 for an entry at the root, so substring(0) keeps the whole
                // name; assets/x/mark_7 gives the file name mark_7.
                String fileName = entryName.substring(entryName.lastIndexOf('/') + 1);
                // The first match in the zip's entry order wins, and an empty prefix matches the
                // very first entry and returns its whole file name.
                if (fileName.startsWith(prefix)) {
                    return fileName.substring(prefix.length());
                }
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("getLogicChannel: " + e.toString());
        } finally {
            // Runs in finally, so the zip is also closed on the early return inside the loop.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().e("getLogicChannel: " + e.toString());
                }
            }
        }
        return null;
    }

    /**
     * Channel id written into the APK Signing Block; null when the APK carries none.
     */
    public static String getChannelS(Context context) {
        try {
            // Any exception while reading the channel is logged and turned into a null result.
            ChannelInfo info = ChannelReader.get(new File(context.getApplicationInfo().sourceDir));
            if (info != null) {
                return info.getChannel();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("getChannelS: " + e.toString());
        }
        return null;
    }
}
