package org.snapshotting.core.hash;

/**
 * Creates the hashers of the cache (MD5).
 */
public final class Hashing {

    private Hashing() {
    }

    public static Hasher newHasher() {
        return new Hasher("MD5");
    }
}
