/*
 * Pairs a map of output snapshots, keyed by string, with a Cacheability value. The map is copied
 * into an immutable map at construction, so later changes to the caller's map do not show through
 * the getter.
 */
package com.torronix.maven.cache.extension.fingerprint;

import com.torronix.maven.cache.extension.cachekey.Cacheability;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.gradle.internal.snapshot.FileSystemSnapshot;

public class CacheableOutputs {

    private final ImmutableMap<String, FileSystemSnapshot> outputSnapshots;
    private final Cacheability cacheability;

    public CacheableOutputs(Map<String, FileSystemSnapshot> outputSnapshots, Cacheability cacheability) {
        // Guava's ImmutableMap.copyOf rejects null keys and values, so every entry must be
        // non-null.
        this.outputSnapshots = ImmutableMap.copyOf(outputSnapshots);
        this.cacheability = cacheability;
    }

    public ImmutableMap<String, FileSystemSnapshot> getOutputSnapshots() {
        return outputSnapshots;
    }

    public Cacheability getCacheability() {
        return cacheability;
    }
}
