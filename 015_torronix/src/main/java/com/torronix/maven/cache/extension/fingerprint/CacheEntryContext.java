package com.torronix.maven.cache.extension.fingerprint;

import com.torronix.maven.cache.extension.cachekey.CacheKey;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.SortedMap;

import org.gradle.internal.fingerprint.CurrentFileCollectionFingerprint;
import org.gradle.internal.snapshot.FileSystemSnapshot;

/**
 * Holds a cache key together with the output snapshots that existed before execution.
 */
public class CacheEntryContext {

    /**
     * The snapshots are copied into an immutable sorted map, so their order follows the keys and
     * later changes to the caller's map are not seen.
     */
    private final CacheKey cacheKey;
    private final ImmutableSortedMap<String, ? extends FileSystemSnapshot> preExistingOutputSnapshots;

    /**
     * @param cacheKey                   the cache key used
     * @param preExistingOutputSnapshots all output snapshots that may already exist before running the action.
     */
    public CacheEntryContext(
            CacheKey cacheKey,
            SortedMap<String, ? extends FileSystemSnapshot> preExistingOutputSnapshots
    ) {
        this.cacheKey = cacheKey;
        this.preExistingOutputSnapshots = ImmutableSortedMap.copyOf(preExistingOutputSnapshots);
    }

    public CacheKey getCacheKey() {
        return cacheKey;
    }

    /**
     * Comes straight from the cache key; nothing is copied here.
     */
    public Map<String, CurrentFileCollectionFingerprint> getFingerprints() {
        return cacheKey.getFingerprints();
    }

    public ImmutableSortedMap<String, ? extends FileSystemSnapshot> getPreExistingOutputSnapshots() {
        return preExistingOutputSnapshots;
    }

}
