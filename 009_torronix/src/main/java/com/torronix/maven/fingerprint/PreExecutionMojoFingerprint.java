/*
 * Holds what is known about a mojo before it runs. That is the goal fingerprint used as its cache
 * key plus the fingerprints of outputs that already existed. Input fingerprints are not stored
 * separately; they are read from the cache key.
 */
package com.torronix.maven.fingerprint;

import com.torronix.maven.caching.goal.GoalFingerprint;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.SortedMap;

import org.snapshotting.core.fingerprint.FileCollectionFingerprint;

public class PreExecutionMojoFingerprint {

    private final GoalFingerprint cacheKey;
    private final SortedMap<String, FileCollectionFingerprint> preExistingOutputFingerprints;

    public PreExecutionMojoFingerprint(GoalFingerprint cacheKey, SortedMap<String, FileCollectionFingerprint> preExistingOutputFingerprints) {
        this.cacheKey = cacheKey;
        // The copy is sorted by the keys' natural string order and detached from the caller's map.
        this.preExistingOutputFingerprints = ImmutableSortedMap.copyOf(preExistingOutputFingerprints);
    }

    public GoalFingerprint getCacheKey() {
        return cacheKey;
    }

    public Map<String, FileCollectionFingerprint> currentInputFingerprints() {
        return cacheKey.getInputFileFingerprints();
    }

    public Map<String, FileCollectionFingerprint> getPreExistingOutputFingerprints() {
        return preExistingOutputFingerprints;
    }
}
