package org.a.c.c;

import org.snapshotting.core.hash.HashCode;

/**
 * The hash of a file's content.
 */
public final class c extends HashCode {

    public c(byte[] bytes) {
        super(bytes.clone());
    }

    public byte[] b() {
        return toByteArray();
    }
}
