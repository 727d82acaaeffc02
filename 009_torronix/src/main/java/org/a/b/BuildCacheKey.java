package org.a.b;

/**
 * The key of a build cache entry.
 */
public interface BuildCacheKey {

    /**
     * The key as a hex string; it names the entry in a cache.
     */
    String getHashCode();
}
