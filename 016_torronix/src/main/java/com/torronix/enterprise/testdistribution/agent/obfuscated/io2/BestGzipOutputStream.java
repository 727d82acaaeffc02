/*
 * Gzip stream with an 8192-byte buffer and sync flush turned off. The constructor switches the
 * inherited deflater to best compression before any data is written.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.io2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

public class BestGzipOutputStream extends GZIPOutputStream {

    private static final int BUFFER_SIZE = 8192;

    public BestGzipOutputStream(OutputStream out) throws IOException {
        // syncFlush disabled
        super(out, BUFFER_SIZE, false);
        this.def.setLevel(Deflater.BEST_COMPRESSION);
    }

}
