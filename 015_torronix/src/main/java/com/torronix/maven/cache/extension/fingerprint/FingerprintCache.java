package com.torronix.maven.cache.extension.fingerprint;

import java.util.function.Supplier;

import com.torronix.annotations.Nullable;
import org.gradle.internal.hash.HashCode;

/**
 * Hashes of files by absolute path and key; the callback computes the hash when none is kept.
 */
public interface FingerprintCache {

    @Nullable
    HashCode hash(String absolutePath, HashCode key, Supplier<HashCode> callback);
}
