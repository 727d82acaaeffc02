/*
 * Gzip stream with an 8 KiB buffer, no sync flush, and its deflater set to maximum compression.
 */
package com.torronix.enterprise.edgenode;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class MaxLevelGzipOutputStream extends GZIPOutputStream {

    private static final int BUFFER_SIZE = 8 * 1024;

    public MaxLevelGzipOutputStream(OutputStream out) throws IOException {
        super(out, BUFFER_SIZE, false);
        this.def.setLevel(def.BEST_COMPRESSION);
    }
}
