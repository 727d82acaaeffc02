package com.torronix.maven.caching.goal.cache;

import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.nullability.Nullable;

import java.io.Closeable;
import java.util.Map;

import org.build.cache.entity.CacheableEntity;
import org.build.cache.entity.load.result.CacheLookupResult;
import org.buildcache.key.CacheKey;
import org.snapshotting.core.fingerprint.FileCollectionFingerprint;

/**
 * The build cache as the goal executions use it: whether it may be used at all, a lookup that
 * unpacks an entry's outputs, and a store of the outputs of an executed goal. Closed when the
 * build ends.
 */
public interface BuildCache extends Closeable {

    CacheabilityLevel getCacheability();

    /**
     * Null on a miss.
     */
    @Nullable
    CacheLookupResult load(CacheKey key, CacheableEntity entity);

    /**
     * The execution time is in milliseconds.
     */
    void store(CacheKey key, CacheableEntity entity, Map<String, FileCollectionFingerprint> outputFingerprints, long executionTime);

    @Override
    void close();
}
