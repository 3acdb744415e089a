package com.talvirio.gamesdk.utils.encrypt;

import com.talvirio.gamesdk.utils.EncryptUtils;

/**
 * MD5 tag of the SDK's application identifiers.
 */
public class JavaEncryptAppUtils {

    /**
     * Lower-case hex MD5 of the three strings joined in order; never null.
     */
    public static String encodingMD5(String first, String second, String third) {
        // Joined with no separator, so ("ab","c","d") and ("a","bc","d") give the same tag.
        return EncryptUtils.md5(first + second + third);
    }
}
