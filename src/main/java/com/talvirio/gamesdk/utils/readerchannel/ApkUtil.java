package com.talvirio.gamesdk.utils.readerchannel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Locates the APK Signing Block (v2 signature scheme layout) in front of the ZIP central directory
 * and splits it into its ID-value pairs. All numbers are little-endian.
 */
final class ApkUtil {

    private ApkUtil() {}

    /**
     * Fixed part of the End of Central Directory record. It ends with the 2-byte comment length.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * Largest comment the 2-byte length field can describe.
     */
    private static final int EOCD_MAX_COMMENT_SIZE = 0xffff;
    // "APK Sig Block 42" read as two little-endian longs.
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    /**
     * Smallest possible block: the 8-byte leading size plus the 24-byte footer, with no pairs.
     */
    private static final int APK_SIG_BLOCK_MIN_SIZE = 32;

    /**
     * Two values returned together: the signing block (first) and its offset in the file (second).
     */
    static final class Pair<A, B> {
        private final A first;
        private final B second;

        Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }

        public A getFirst() {
            return first;
        }
    }

    /**
     * Returns the whole APK Signing Block in an array-backed little-endian buffer, with its offset
     * in the file.
     */
    public static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel fileChannel)
            throws IOException, SignatureNotFoundException {
        long centralDirOffset = findCentralDirStartOffset(fileChannel);
        if (centralDirOffset < APK_SIG_BLOCK_MIN_SIZE) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block");
        }
        // Footer: uint64 size of block (excluding this field), then the 16-byte magic.
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        // Reads the 24 bytes that end exactly where the central directory starts.
        readFully(fileChannel, footer, centralDirOffset - footer.capacity());
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before ZIP Central Directory");
        }
        long blockSizeInFooter = footer.getLong(0);
        // The footer size counts the footer itself, so anything below 24 is invalid. The upper
        // bound keeps size + 8 within an int for the allocation.
        if (blockSizeInFooter < footer.capacity() || blockSizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + blockSizeInFooter);
        }
        // Adds back the leading 8-byte size field. Example: a footer size of 4088 gives totalSize
        // 4096.
        int totalSize = (int) (blockSizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        readFully(fileChannel, block, blockOffset);
        // The leading size and the footer size must be equal; neither counts the leading 8 bytes.
        if (block.getLong(0) != blockSizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer do not match");
        }
        return new Pair<ByteBuffer, Long>(block, blockOffset);
    }

    /**
     * Splits the signing block into ID-value pairs; each value is an array-backed slice of the
     * block.
     */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer apkSigningBlock)
            throws SignatureNotFoundException {
        // The pairs sit between the leading uint64 size and the 24-byte footer.
        ByteBuffer pairs = slice(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<Integer, ByteBuffer>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }
            long lenLong = pairs.getLong();
            // len counts the 4-byte id as well, so it must be at least 4 and fit in what remains.
            if (lenLong < 4 || lenLong > pairs.remaining()) {
                throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + lenLong);
            }
            int len = (int) lenLong;
            int id = pairs.getInt();
            // The value is the len - 4 bytes after the id; len 12 gives an 8-byte value. A
            // repeated id replaces the earlier value but keeps its first position.
            idValues.put(id, slice(pairs, pairs.position(), pairs.position() + len - 4));
            pairs.position(pairs.position() + len - 4);
        }
        return idValues;
    }

    /**
     * Offset of the ZIP Central Directory, read from the End of Central Directory record (the
     * record is searched from the end, allowing for a trailing comment).
     */
    private static long findCentralDirStartOffset(FileChannel fileChannel)
            throws IOException, SignatureNotFoundException {
        long fileSize = fileChannel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("APK too small for ZIP End of Central Directory record");
        }
        // The comment cannot be longer than the bytes after a minimal record. Example: a 100-byte
        // file allows at most 78.
        int maxCommentSize = (int) Math.min(EOCD_MAX_COMMENT_SIZE, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(maxCommentSize + EOCD_MIN_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = fileSize - tail.capacity();
        readFully(fileChannel, tail, tailOffset);
        // Tries the shortest comment first, so the record nearest the file end wins. Its
        // comment-length field must match the bytes that follow it.
        for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
            int eocdPos = tail.capacity() - EOCD_MIN_SIZE - commentSize;
            if (tail.getInt(eocdPos) == EOCD_SIGNATURE
                    && (tail.getShort(eocdPos + 20) & 0xffff) == commentSize) {
                // Unsigned 32-bit read. The mask keeps offsets of 2 GiB and above positive.
                long centralDirOffset = tail.getInt(eocdPos + 16) & 0xffffffffL;
                // The central directory must start before the record that points to it.
                if (centralDirOffset >= tailOffset + eocdPos) {
                    throw new SignatureNotFoundException("ZIP Central Directory offset out of range: " + centralDirOffset);
                }
                return centralDirOffset;
            }
        }
        throw new SignatureNotFoundException("Not an APK file: ZIP End of Central Directory record not found");
    }

    private static void readFully(FileChannel fileChannel, ByteBuffer buffer, long position) throws IOException {
        buffer.clear();
        while (buffer.hasRemaining()) {
            // A positional read leaves the channel's own position untouched. The loop continues
            // because one read may return fewer bytes than requested.
            int read = fileChannel.read(buffer, position + buffer.position());
            if (read < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        // After flip the buffer has position 0 and limit equal to capacity, ready for the absolute
        // gets the callers use.
        buffer.flip();
    }

    /**
     * Array-backed little-endian view of source[start, end), independent of source's position.
     */
    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        // duplicate() shares the bytes but has its own position and limit, so source is not moved.
        // slice() resets the byte order to big-endian, so little-endian is set again.
        ByteBuffer copy = source.duplicate();
        copy.clear();
        copy.position(start);
        copy.limit(end);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }
}
