package com.talvirio.gamesdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with Base64 keys: public-key encryption of request bodies and SHA1withRSA signatures.
 */
public class RSAUtils {

    /** PKCS#1 v1.5 padding takes 11 bytes of every block. */
    private static final int PKCS1_PADDING_SIZE = 11;

    /**
     * Encrypts the UTF-8 bytes with RSA/ECB/PKCS1Padding block by block (key size in bytes - 11 per
     * block, 117 for a 1024-bit key) and returns the whole ciphertext as one Base64 text.
     */
    public static String encrypt(String publicKeyBase64, String plaintext) throws Exception {
        // Base64.DEFAULT decoding accepts keys that contain line breaks.
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // The modulus length in bytes is rounded up, then the padding is taken off. A 1024-bit key
        // gives 128 - 11 = 117, and a 2048-bit key gives 256 - 11 = 245.
        int blockSize = (publicKey.getModulus().bitLength() + 7) / 8 - PKCS1_PADDING_SIZE;
        byte[] data = plaintext.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each block encrypts to a full key-size output (128 bytes for a 1024-bit key), so 200
        // bytes of input give two blocks and 256 bytes of output. Empty text gives no blocks and
        // the result "".
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        // NO_WRAP keeps the Base64 text on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * SHA1withRSA signature of content (in charset) with a Base64 PKCS#8 private key, as Base64;
     * null when the key or signing fails.
     */
    public static String sign(String content, String key, String charset) throws UnsupportedEncodingException {
        // An unknown charset throws here, before the try, so it is not turned into null.
        byte[] data = content.getBytes(charset);
        try {
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(data);
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            XHHDLogger.getInstance().e("RSAUtils sign: " + e.toString());
            // Callers must check for null, which stands for every key or signing failure.
            return null;
        }
    }
}
