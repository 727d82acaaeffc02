/*
 * Reads the stream to its end in 8192-byte chunks through an MD5 digest and wraps the digest bytes
 * as a ContentHash; the stream is left open.
 */
package org.a.c.c;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes streams with MD5.
 */
public class DefaultStreamHasher implements StreamHasher {

    @Override
    public ContentHash hash(InputStream input) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        byte[] buffer = new byte[8192];
        // The loop stops at end of stream, when read returns -1.
        for (int n; (n = input.read(buffer)) > 0; ) {
            digest.update(buffer, 0, n);
        }
        return new ContentHash(digest.digest());
    }
}
