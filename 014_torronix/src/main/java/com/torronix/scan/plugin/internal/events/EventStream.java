/*
 * Read access to a finished stream of event bytes: its size and checksum, opening or copying it,
 * and close to release it.
 */
package com.torronix.scan.plugin.internal.events;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface EventStream extends Closeable {

    int size();

    InputStream openStream() throws IOException;

    void copyTo(File outputFile) throws IOException;

    @Override
    void close() throws IOException;

    byte[] checksum();

}
