package org.a.b.c.a;

import java.io.Closeable;
import java.io.File;
import java.util.function.Consumer;

import org.a.b.BuildCacheKey;

/**
 * A build cache on the local disk.
 */
public interface LocalBuildCacheService extends BuildCacheTempFileStore, Closeable {

    /**
     * Hands the entry of the key to the reader, if the cache holds it.
     */
    void loadLocally(BuildCacheKey key, Consumer<? super File> reader);

    /**
     * Stores the file as the entry of the key.
     */
    void storeLocally(BuildCacheKey key, File file);

    @Override
    void close();
}
