package org.a.b.c.a;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.a.b.BuildCacheKey;

/**
 * Temporary files for cache entries, made in the cache's own directory.
 */
public class DefaultBuildCacheTempFileStore implements BuildCacheTempFileStore {

    private final File directory;

    public DefaultBuildCacheTempFileStore(File directory) {
        this.directory = directory;
    }

    @Override
    public void withTempFile(BuildCacheKey key, Consumer<? super File> action) {
        File file;
        try {
            file = File.createTempFile(key.getHashCode() + "-", ".part", directory);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            action.accept(file);
        } finally {
            // The action may have moved the file into the cache.
            try {
                Files.deleteIfExists(file.toPath());
            } catch (IOException e) {
                file.deleteOnExit();
            }
        }
    }
}
