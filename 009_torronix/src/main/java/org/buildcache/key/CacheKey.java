package org.buildcache.key;

/**
 * The key a cache entry is stored and looked up under.
 */
public interface CacheKey {

    String getKey();

    String getDisplayName();
}
