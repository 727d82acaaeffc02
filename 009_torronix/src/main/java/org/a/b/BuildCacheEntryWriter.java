package org.a.b;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the content of a cache entry to be stored.
 */
public interface BuildCacheEntryWriter {

    void writeTo(OutputStream output) throws IOException;

    /**
     * The size of the content in bytes.
     */
    long getSize();
}
