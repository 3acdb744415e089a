package com.talvirio.gamesdk.utils.readerchannel;

/**
 * Thrown when an APK has no valid APK Signing Block.
 */
public class SignatureNotFoundException extends Exception {
    /**
     * Fixed serial id; change it only if the serialized form changes.
     */
    private static final long serialVersionUID = 1L;

    public SignatureNotFoundException(String message) {
        super(message);
    }
}
