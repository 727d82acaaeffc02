/*
 * Gives access to a stored, closable stream of serialized events, along with its size, a checksum
 * and a way to move it elsewhere.
 */
package com.torronix.scan.plugin.internal.events;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface EventStream extends Closeable {

    int size();

    InputStream openStream() throws IOException;

    void moveTo(File dest) throws IOException;

    @Override
    void close() throws IOException;

    byte[] checksum();

}
