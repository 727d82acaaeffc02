/*
 * Wraps a stream, forwards single-byte reads, and adds two ways to copy: the first bytes up to a
 * count, or only the final bytes after consuming the whole stream.
 */
package com.torronix.enterprise.edgenode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyableInputStream extends InputStream {
    private final InputStream source;

    public CopyableInputStream(InputStream source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        return source.read();
    }

    /**
     * Reads limit-sized chunks into one buffer until a chunk comes back short. The latest short
     * read then sits at the front and the tail of the previous chunk behind it. Example with limit
     * 4 and bytes 0..9: chunks 0-3, 4-7, then 8,9 leave buffer [8,9,6,7] and offset 2; writing
     * [2,4) then [0,2) outputs 6,7,8,9.
     */
    public void writeLastBytes(OutputStream out, int limit) throws IOException {
        byte[] buffer = new byte[limit];
        int count = 0, offset = 0;
        do {
            offset = readFully(buffer, 0, limit);
            count++;
        } while (offset == limit);
        if (count == 1 && offset != 0) {
            out.write(buffer, 0, offset);
        } else if (count > 1) {
            out.write(buffer, offset, limit - offset);
            out.write(buffer, 0, offset);
        }
    }

    public void copyUpTo(OutputStream out, int bytesToCopy) throws IOException {
        byte[] buffer = new byte[8192];
        int i;
        // Each read is capped at the remaining count, so copying never overshoots; end of stream
        // stops it early.
        while (bytesToCopy > 0 && (i = this.read(buffer, 0, Math.min(bytesToCopy, buffer.length))) >= 0) {
            out.write(buffer, 0, i);
            bytesToCopy -= i;
        }
    }

    /**
     * Reads until {@code len} bytes have been read or the end of the stream is reached,
     * and returns the number of bytes read.
     */
    private int readFully(byte[] b, int off, int len) throws IOException {
        int n = b.length;
        if ((n | off | len) < 0 || len > n - off) {
            throw new IndexOutOfBoundsException(
                    String.format("Range [%s, %<s + %s) out of bounds for length %s", off, len, n));
        }
        int location = 0;
        for (; location < len; ) {
            int count = read(b, off + location, len - location);
            if (count < 0) {
                break;
            }
            location += count;
        }
        return location;
    }
}
