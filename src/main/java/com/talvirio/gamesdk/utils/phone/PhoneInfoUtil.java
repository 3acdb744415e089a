package com.talvirio.gamesdk.utils.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.utils.SDKTools;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Map;

/**
 * Device and app values sent with requests, and readers of config files in assets. Instantiable so
 * that helpers such as ObSDKHelper can extend it.
 */
public class PhoneInfoUtil {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Device IMEI; "" for a null context or when the platform refuses it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Either the service or the id may be null. Both give "", so callers never get null
            // from here.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            XHHDLogger.getInstance().e("getIMEI: " + e.toString());
            return "";
        }
    }

    /**
     * Wi-Fi MAC address; "" when it cannot be read.
     */
    @SuppressLint("HardwareIds")
    public static String getMAC(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // The Wi-Fi service is taken from the application context, so an Activity passed in is
            // not held by it.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            XHHDLogger.getInstance().e("getMAC: " + e.toString());
            return "";
        }
    }

    /**
     * Device id (Settings.Secure.ANDROID_ID); "" when it cannot be read.
     */
    @SuppressLint("HardwareIds")
    public static String getUDID(Context context) {
        if (context == null) {
            return "";
        }
        // Unlike getIMEI and getMAC, exceptions from the content resolver are not caught here.
        String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return udid == null ? "" : udid;
    }

    /**
     * The device's own first non-loopback IPv4 address, read from the network interfaces (no
     * network I/O); "" when there is none.
     */
    public static String getNetIp() {
        try {
            // A null enumeration makes Collections.list throw, and the catch then yields "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte raw address is IPv4. 16-byte IPv6 addresses are skipped. The result
                    // depends on the order the interfaces are listed in.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("getNetIp: " + e.toString());
        }
        return "";
    }

    /**
     * 当前游戏版本号
     */
    public static String getPhoneGameVersion(Context context) {
        return AppUtil.getAppVersionName(context);
    }

    /**
     * Reads a key=value asset into a map through the current activity; null when it cannot be
     * read.
     */
    public static Map<String, String> getFromAsset(String fileName) {
        // Uses the context held by XhhdFuseSDK, so it only works once that context is set.
        return getFromAsset(XhhdFuseSDK.getInstance().getContext(), fileName);
    }

    public static Map<String, String> getFromAsset(Context context, String fileName) {
        return SDKTools.getAssetPropConfig(context, fileName);
    }

    /**
     * Value after "=" on the last non-";" line of the asset that contains XHHD_SID_YCHANNELB.
     * Gives "" when the asset cannot be opened or no line matches. Every line read is logged.
     */
    public static String getFromAssets(String fileName) {
        String Result = "";
        try {
            InputStreamReader inputReader = new
                    InputStreamReader(XhhdFuseSDK.getInstance().getContext().getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                XHHDLogger.getInstance().d("==>:" + line);
                // Lines starting with ";" are skipped as comments.
                if (!line.startsWith(";")) { // 去掉注释


                    if (line.contains("XHHD_SID_YCHANNELB")) {
                        XHHDLogger.getInstance().d("==>:" + line);
                        // If several lines match, the last one wins.
                        Result = getSubStrByIndex(line, 0);
                    }

                }
            }

        } catch (Exception e) {
            XHHDLogger.getInstance().e("盗版信息：" + e.toString());
        }

        return Result;
    }

    private static String getSubStrByIndex(String line, int index) {
        int equalsIndex = line.indexOf("=");
        if (index < 0) {
            index = 0;
        }
        // Returns the text after the first "=" minus index trailing characters; a line without "="
        // gives equalsIndex = -1, so the whole line is returned. Example: "K=abc" with index 0
        // gives "abc".
        return line.substring((equalsIndex + 1), (line.length() - index));
    }
}
