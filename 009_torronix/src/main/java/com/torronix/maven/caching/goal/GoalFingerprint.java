/*
 * Holds the result of fingerprinting one goal execution: its cacheability, the combined cache-key
 * hash if one was computed, and the implementation, value and input-file fingerprints plus output
 * property names that went into it. As a CacheKey it exposes that hash as a string key. getKey and
 * getDisplayName throw when the hash is missing, while getCacheKeyBytes returns null instead.
 */
package com.torronix.maven.caching.goal;

import com.torronix.scan.eventmodel.Nullable;

import java.util.SortedMap;
import java.util.SortedSet;

import com.torronix.maven.common.execution.GoalExecution;
import org.snapshotting.core.fingerprint.FileCollectionFingerprint;
import org.snapshotting.core.hash.HashCode;
import org.snapshotting.core.hash.HashableValue;
import org.buildcache.key.CacheKey;

public class GoalFingerprint implements CacheKey {
    private final CacheabilityLevel cacheability;
    private final HashCode cacheKeyHash;
    private final ImplementationFingerprint implementationFingerprint;
    /**
     * Sorted by property name, so iterating over these maps gives the same order on every run.
     */
    private final SortedMap<String, HashableValue> valueFingerprints;
    private final SortedMap<String, FileCollectionFingerprint> inputFileFingerprints;
    private final SortedSet<String> outputPropertyNames;
    private final GoalExecution goalExecution;

    /**
     * Keeps the given collections as passed, without copying them or checking them for null.
     */
    public GoalFingerprint(
        CacheabilityLevel cacheability,
        @Nullable HashCode cacheKeyHash,
        ImplementationFingerprint implementationFingerprint,
        SortedMap<String, HashableValue> valueFingerprints,
        SortedMap<String, FileCollectionFingerprint> inputFileFingerprints,
        SortedSet<String> outputPropertyNames,
        GoalExecution goalExecution
    ) {
        this.cacheability = cacheability;
        this.cacheKeyHash = cacheKeyHash;
        this.implementationFingerprint = implementationFingerprint;
        this.valueFingerprints = valueFingerprints;
        this.inputFileFingerprints = inputFileFingerprints;
        this.outputPropertyNames = outputPropertyNames;
        this.goalExecution = goalExecution;
    }

    public CacheabilityLevel getCacheability() {
        return cacheability;
    }

    @Override
    public String getKey() {
        // A null hash means no key could be computed, so this throws instead of returning a
        // placeholder; callers can test getCacheKeyBytes for null first to avoid the exception.
        if (cacheKeyHash == null) {
            throw new IllegalStateException("Cache key could not be computed.");
        }

        return cacheKeyHash.toString();
    }

    @Nullable
    public byte[] getCacheKeyBytes() {
        return cacheKeyHash != null ? cacheKeyHash.toByteArray() : null;
    }

    public ImplementationFingerprint getImplementationFingerprint() {
        return implementationFingerprint;
    }

    public SortedMap<String, HashableValue> getValueFingerprints() {
        return valueFingerprints;
    }

    public SortedMap<String, FileCollectionFingerprint> getInputFileFingerprints() {
        return inputFileFingerprints;
    }

    public SortedSet<String> getOutputPropertyNames() {
        return outputPropertyNames;
    }

    public GoalExecution getGoalExecution() {
        return goalExecution;
    }

    /**
     * Delegates to getKey, so it throws in the same null-hash case.
     */
    @Override
    public String getDisplayName() {
        return getKey();
    }
}
