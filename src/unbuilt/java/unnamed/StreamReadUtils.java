/*
 * Reads an InputStream to its end into one byte array. readAllBytes fills a queue of growing
 * chunks, and concatChunks joins the first totalLen bytes of those chunks in order. More than
 * 2147483639 bytes of input raises OutOfMemoryError.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class StreamReadUtils {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new BufferFactory(1);
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        // A null stream fails here with NullPointerException.
        in.getClass();

        // Holds the chunks read so far.
        ArrayDeque<byte[]> buffers = new ArrayDeque<>(20);
        int bufferSize;

        // Starting with a short buffer size and growing it up to the max.
        {
            int highestOneBit = Integer.highestOneBit(0);
            // Integer.highestOneBit(0) is 0, so the first chunk is max(128, 0) = 128 bytes.
            bufferSize = Math.min(8192, Math.max(128, highestOneBit + highestOneBit));
        }
        int totalLen = 0;
        while (totalLen < 2147483639) {
            // Each chunk is capped by what is left under the limit, and it is filled completely
            // unless the stream ends first.
            int readRemaining = Math.min(bufferSize, 2147483639 - totalLen);
            byte[] newBuffer = new byte[readRemaining];
            buffers.add(newBuffer);
            int bufferOffset = 0;
            while (bufferOffset < readRemaining) {
                int read = in.read(newBuffer, bufferOffset, readRemaining - bufferOffset);
                if (read == -1) {
                    return concatChunks(buffers, totalLen);
                }
                bufferOffset += read;
                totalLen += read;
            }
            // Chunks quadruple below 4096 bytes and double from there, so sizes run 128, 512,
            // 2048, 8192, 16384; saturatedCast keeps the product within int.
            bufferSize = NumberUtils.saturatedCast((long) bufferSize * (bufferSize < 4096 ? 4 : 2));
        }

        // Reaching the limit exactly is an error only if at least one more byte can still be read.
        if (in.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return concatChunks(buffers, 2147483639);
    }

    /**
     * Every chunk except the last one read is full, so copying min(remaining, chunk length) from
     * each keeps the bytes in order. For 600 bytes, the chunks are 128 and 512: the first 128
     * bytes come via copyOf, then 472 bytes from the second chunk.
     */
    public static byte[] concatChunks(ArrayDeque bufs, int totalLen) {
        if (bufs.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) bufs.remove();
        // The first chunk is returned as is when it holds exactly totalLen bytes; when fewer bytes
        // were read, copyOf truncates and offset goes negative, so the loop is skipped.
        if (first.length == totalLen) {
            return first;
        }
        byte[] result = Arrays.copyOf(first, totalLen);
        int offset = totalLen - first.length;
        while (offset > 0) {
            byte[] buf = (byte[]) bufs.remove();
            int len = Math.min(offset, buf.length);
            System.arraycopy(buf, 0, result, totalLen - offset, len);
            offset -= len;
        }
        return result;
    }
}
