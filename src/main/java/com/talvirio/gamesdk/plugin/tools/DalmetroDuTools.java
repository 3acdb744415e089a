package com.talvirio.gamesdk.plugin.tools;

import java.nio.charset.StandardCharsets;

/**
 * 订单标记工具
 */
public class DalmetroDuTools {

    /**
     * Lower-case hex of the UTF-8 bytes, e.g. "ab" gives "6162". Null gives "".
     */
    public static String encodeHex(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
