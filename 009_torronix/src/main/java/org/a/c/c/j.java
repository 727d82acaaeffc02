package org.a.c.c;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hashes the content of a stream.
 */
public interface j {

    c a(InputStream input) throws IOException;
}
