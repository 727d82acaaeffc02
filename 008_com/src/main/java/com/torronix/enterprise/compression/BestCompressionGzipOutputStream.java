package com.torronix.enterprise.compression;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/**
 * A gzip stream that trades speed for size by using the highest deflate level.
 */
public class BestCompressionGzipOutputStream extends GZIPOutputStream {

    private static final int BUFFER_SIZE = 1024 * 8;

    /**
     * Creates a new output stream with best compression.
     *
     * @param out     the output stream.
     * @throws IOException if writing the gzip header fails
     */
    public BestCompressionGzipOutputStream(OutputStream out) throws IOException {
        // The false argument disables syncFlush, so flush() does not force out pending compressed
        // data.
        super(out, BUFFER_SIZE, false);
        // The level is raised after the header is written; it takes effect for the data that
        // follows.
        def.setLevel(Deflater.BEST_COMPRESSION);
    }
}
