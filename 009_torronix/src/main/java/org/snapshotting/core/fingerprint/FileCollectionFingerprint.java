package org.snapshotting.core.fingerprint;

import org.snapshotting.core.hash.HashCode;
import org.snapshotting.core.snapshot.FileSystemSnapshot;

/**
 * A snapshot of a collection of files, normalized for the cache, with one hash for the whole.
 */
public interface FileCollectionFingerprint extends FileSystemSnapshot {

    HashCode getHash();
}
