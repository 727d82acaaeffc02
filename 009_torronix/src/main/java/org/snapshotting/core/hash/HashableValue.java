package org.snapshotting.core.hash;

/**
 * A value that puts itself into a hasher.
 */
public interface HashableValue {

    void appendToHasher(Hasher hasher);
}
