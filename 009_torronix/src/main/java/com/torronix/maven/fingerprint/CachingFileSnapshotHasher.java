/*
 * Produces a file snapshot's hash through a fingerprint cache. A key is derived from the
 * delegate's normalized hash and the snapshot's own hash, and the injected FingerprintCache
 * returns the value stored under that key. The delegate computes the hash only when the cache has
 * no value for the key, and the file's absolute path travels with the key to the cache.
 */
package com.torronix.maven.fingerprint;

import com.torronix.nullability.Nullable;

import org.snapshotting.caching.file.content.hashing.FileSnapshotCacheHook;
import org.snapshotting.caching.file.content.hashing.FileSnapshotContext;
import org.snapshotting.caching.file.content.hashing.FingerprintCache;
import org.snapshotting.caching.file.content.hashing.SnapshotDelegate;
import org.snapshotting.core.hash.HashCode;
import org.snapshotting.core.hash.Hasher;
import org.snapshotting.core.hash.Hashing;

public class CachingFileSnapshotHasher implements FileSnapshotCacheHook {

    private final FingerprintCache fingerprintCache;

    public CachingFileSnapshotHasher(FingerprintCache fingerprintCache) {
        this.fingerprintCache = fingerprintCache;
    }

    @Override
    public @Nullable HashCode cacheHash(FileSnapshotContext fileSnapshotContext, SnapshotDelegate snapshotDelegate, HashCode normalizedHash) {
        // The key combines the delegate's hash with the snapshot's own hash.
        Hasher keyHasher = Hashing.newHasher();
        keyHasher.putHash(normalizedHash);
        keyHasher.putHash(fileSnapshotContext.getSnapshot().getHash());

        HashCode key = keyHasher.hash();
        // Since both hashes feed the key, a change to either the file's hash or the normalized
        // hash gives a new key and forces a new computation. The lambda ignores its key argument
        // and simply reruns the delegate on the same context.
        return fingerprintCache.getOrCompute(fileSnapshotContext.getSnapshot().getAbsolutePath(), key, k -> snapshotDelegate.computeSnapshotHash(fileSnapshotContext));
    }
}
