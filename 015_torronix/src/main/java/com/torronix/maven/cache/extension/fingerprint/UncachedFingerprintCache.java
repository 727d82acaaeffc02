package com.torronix.maven.cache.extension.fingerprint;

import java.util.function.Supplier;

import com.torronix.annotations.Nullable;
import org.gradle.internal.hash.HashCode;

/**
 * Doesn't cache anything, the cache gives the same value as the callback.
 */
class UncachedFingerprintCache implements FingerprintCache {

    /**
     * Every call runs the callback, so no value is ever reused between calls, and a null from the
     * callback is passed straight back.
     */
    @Override
    @Nullable
    public HashCode hash(String absolutePath, HashCode key, Supplier<HashCode> callback) {
        // forward to callback directly
        return callback.get();
    }
}
