/*
 * An InputStream that forwards single-byte reads to a source and adds two bulk transfers to an
 * OutputStream: one copies at most a given number of leading bytes, the other reads to the end and
 * writes only the trailing bytes. Its multi-byte reads use InputStream's default, which calls
 * read() per byte.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TransferInputStream extends InputStream {

    private final InputStream source;

    public TransferInputStream(InputStream source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        return source.read();
    }

    /**
     * Reads the source stream to its end, keeping only its last bytes in a wrap-around
     * buffer of the given size, and writes those bytes to the output in their original order.
     */
    public void drainTo(OutputStream out, int approximateMaxBytes) throws IOException {
        byte[] buffer = new byte[approximateMaxBytes];
        int read;
        int chunks = 0;
        do {
            // Each pass refills the buffer from index 0. With a size of 4 and bytes 0..9, passes
            // read 0123, 4567, then 89 (read 2), leaving 8967, so the writes emit 67 then 89.
            read = readFully(buffer, 0, approximateMaxBytes);
            chunks++;
        } while (read == approximateMaxBytes);

        // An empty source gives one pass with read 0 and writes nothing; a source ending exactly
        // on a pass boundary ends with read 0, so the other branch writes the last full buffer
        // whole.
        if (chunks == 1 && read != 0) {
            // small read
            out.write(buffer, 0, read);
        } else if (chunks > 1) {
            // buffer wrapped: older bytes first, then the newest ones
            out.write(buffer, read, approximateMaxBytes - read);
            out.write(buffer, 0, read);
        }
    }

    public void copyTo(OutputStream out, int approximateMaxBytes) throws IOException {
        int bufferSize = 8192;
        byte[] buffer = new byte[bufferSize];
        int remaining = approximateMaxBytes;
        while (remaining > 0) {
            // Reads at most 8192 bytes per pass and never past the limit: a limit of 20000 reads
            // 8192, 8192, then 3616.
            int written = read(buffer, 0, Math.min(remaining, bufferSize));
            if (written < 0) {
                break;
            }
            out.write(buffer, 0, written);
            remaining -= written;
        }
    }

    private int readFully(byte[] b, int off, int len) throws IOException {
        int capacity = b.length;
        if ((capacity | off | len) < 0 || len > capacity - off) {
            throw new IndexOutOfBoundsException(
                String.format("Range [%s, %<s + %s) out of bounds for length %s", off, len, capacity));
        }
        int n = 0;
        while (n < len) {
            int count = read(b, off + n, len - n);
            if (count < 0) {
                break;
            }
            n += count;
        }
        return n;
    }

}
