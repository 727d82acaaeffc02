package org.a.b;

import java.io.Closeable;

/**
 * A build cache reached over the network.
 */
public interface BuildCacheClient extends Closeable {

    /**
     * Hands the entry of the key to the reader; false when the cache has no such entry.
     */
    boolean load(BuildCacheKey key, BuildCacheEntryReader reader) throws BuildCacheException;

    void store(BuildCacheKey key, BuildCacheEntryWriter writer) throws BuildCacheException;

    @Override
    void close();
}
