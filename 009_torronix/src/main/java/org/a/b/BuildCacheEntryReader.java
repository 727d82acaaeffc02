package org.a.b;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the content of a cache entry that a cache found.
 */
public interface BuildCacheEntryReader {

    void readFrom(InputStream input) throws IOException;
}
