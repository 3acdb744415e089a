package com.talvirio.gamesdk.plugin.tools;

import com.talvirio.gamesdk.utils.EncryptUtils;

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
        // Null and "" both give "", so the result cannot tell them apart.
        return EncryptUtils.hex(text.getBytes(StandardCharsets.UTF_8));
    }
}
