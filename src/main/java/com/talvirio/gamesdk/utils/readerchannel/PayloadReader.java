/*
 * Returns the bytes, or their UTF-8 text, stored under one ID in an APK's signing block. getString
 * decodes what get returns, and get takes the whole ID-to-buffer map from getAll and copies out
 * one entry. getAll opens the file read-only, lets ApkUtil find and split the block, and closes
 * the file before returning. A missing file, an absent block or an unknown ID yields null, not an
 * exception.
 */
package com.talvirio.gamesdk.utils.readerchannel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

/**
 * Reads payload data from an APK.
 */
public final class PayloadReader
{

    private PayloadReader () {}

    public static String getString (File apkFile, int id)
    {
        String result = null;
        // Null here means there is no block or no entry with this ID, so the result stays null.
        byte[] bytes = get(apkFile, id);
        if (bytes != null) {
            try {
                result = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static byte[] get (File apkFile, int id)
    {
        Map<Integer, ByteBuffer> all = getAll(apkFile);
        if (all != null) {
            ByteBuffer buf = all.get(id);
            if (buf != null) {
                return getBytes(buf);
            }
        }
        return null;
    }

    private static byte[] getBytes (ByteBuffer buffer) {
        byte[] array = buffer.array();
        int offset = buffer.arrayOffset();
        // Copies the buffer's remaining bytes out of its backing array without moving its
        // position; with arrayOffset 4, position 8 and limit 20 it copies indices 12 to 23, which
        // is twelve bytes.
        int from = offset + buffer.position();
        int to = offset + buffer.limit();
        return Arrays.copyOfRange(array, from, to);
    }

    /**
     * Returns the APK Signing Block payload, keyed by ID.
     */
    private static Map<Integer, ByteBuffer> getAll(File apkFile) {
        RandomAccessFile apk = null;
        FileChannel channel = null;
        try {
            apk = new RandomAccessFile(apkFile, "r");
            channel = apk.getChannel();
            ByteBuffer signingBlock =
                ApkUtil.findApkSigningBlock(channel).getFirst();
            return ApkUtil.findIdValues(signingBlock);
        } catch (IOException e) {
            // File missing or insufficient permissions.
        } catch (SignatureNotFoundException e) {
            // No APK Signing Block in the file.
        } finally {
            // Both closes run on every path, including after the return above, and a failing close
            // is ignored so it cannot replace the result.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
        }
        return null;
    }
}
