package org.a.c.c;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hashes the content of a stream.
 */
public interface StreamHasher {

    ContentHash hash(InputStream input) throws IOException;
}
