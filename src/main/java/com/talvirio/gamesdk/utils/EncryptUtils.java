package com.talvirio.gamesdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing, MD5 and hex. The signing rule is the one the server checks: every entry except
 * "sign", sorted by key, joined as k1=v1&k2=v2 (null values as ""), the app key appended, then the
 * lower-case hex MD5 of the UTF-8 bytes.
 */
public class EncryptUtils {

    public static String getParamsSign(Map<String, String> params, String appKey) {
        // The TreeMap sorts keys in String order, where upper case sorts before lower case. A null
        // key or a null map throws NullPointerException.
        Map<String, String> sorted = new TreeMap<String, String>(params);
        // Only the copy loses "sign"; the caller's map is left as it was.
        sorted.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // For example, {b=2, a=1, sign=x} with app key K signs "a=1&b=2K".
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        // The app key is appended with no separator. A null key adds nothing.
        if (appKey != null) {
            sb.append(appKey);
        }
        return md5(sb.toString());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android platform ships MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex, two digits per byte.
     */
    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives 0..255, so byte -1 becomes "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
