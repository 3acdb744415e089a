package com.talvirio.center.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.talvirio.center.sdk.DataCenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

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
            Properties temp = new Properties();
            temp.load(bf);

            Map<String, String> result = new HashMap<String, String>();
            // stringPropertyNames yields only keys whose key and value are both Strings.
            for (Object key : temp.stringPropertyNames()) {
                String keyStr = key.toString().trim();
                // Keys are trimmed before lookup; if trimming changed the key, getProperty may
                // return null and the trim throws, so the whole call returns null.
                String keyVal = temp.getProperty(keyStr).trim();

                // When two keys trim to the same text, the first one iterated wins; Properties
                // iteration order is not fixed.
                if (!result.containsKey(keyStr)) {
                    result.put(keyStr, keyVal);
                }
            }
            return result;
        } catch (Exception e) {
            Logger.d("Tools-------------------->>>>>>>>" + e.toString());
            // Any failure, including a missing asset, yields null rather than an empty map.
            return null;
        } finally {
            // The reader is closed before the underlying stream reader it wraps.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    Logger.d("Tools-------------------->>>>>>>>" + e.toString());
                }
            }

            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    Logger.d("Tools-------------------->>>>>>>>" + e.toString());
                }
            }
        }
    }

    public static String getFromAssets(String fileName) {
        String Result = "";
        try {
            InputStreamReader inputReader = new
                    InputStreamReader(DataCenter.getInstance().getActivity().getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                Logger.d("==>:" + line);
                // Lines starting with ";" are skipped as comments.
                if (!line.startsWith(";")) { // 去掉注释


                    if (line.contains("XHHD_SID_YCHANNELB")) {
                        Logger.d("==>:" + line);
                        // If several lines match, the last one wins.
                        String result = getSubStrByIndex(line, 0);

                        Result = result;
                    }

                }
            }

        } catch (Exception e) {
            Logger.e("盗版信息：" + e.toString());
        }

        return Result;
    }

    private static String getSubStrByIndex(String id, int index) {
        int sa = id.indexOf("=");
        if (index < 0) {
            index = 0;
        }
        // Returns the text after the first "=" minus index trailing characters; a line without "="
        // gives sa = -1, so the whole line is returned. Example: "K=abc" with index 0 gives "abc".
        String wa = id.substring((sa + 1), (id.length() - index));
        return wa;
    }
}
