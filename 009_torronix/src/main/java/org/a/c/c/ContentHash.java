package org.a.c.c;

import org.snapshotting.core.hash.HashCode;

/**
 * The hash of a file's content.
 */
public final class ContentHash extends HashCode {

    public ContentHash(byte[] bytes) {
        super(bytes.clone());
    }
}
