/*
 * Fingerprint cache with no storage: each call runs the computation on the key, ignores the file
 * path, and returns the result.
 */
package com.torronix.maven.fingerprint;

import com.torronix.nullability.Nullable;

import java.util.function.Function;

import org.snapshotting.caching.file.content.hashing.FingerprintCache;
import org.snapshotting.core.hash.HashCode;

class UncachedFingerprintCache implements FingerprintCache {

    @Override
    @Nullable
    public HashCode getOrCompute(String filePath, HashCode key, Function<HashCode, HashCode> computation) {
        return computation.apply(key);
    }
}
