/*
 * Stores build cache entries as single files named by key hash under a versioned subdirectory.
 * Every read, store and temp-file action runs through a cross-process lock whose file sits in that
 * same directory. Reads and stores refresh an entry's journal timestamp. The cleanup run at close
 * uses that timestamp to decide which entries have outlived the retention period. Temporary files
 * come from a temp-file store rooted in the same directory.
 */
package com.torronix.maven.buildcache.local;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.a.b.c.a.BuildCacheTempFileStore;
import org.a.b.c.a.LocalBuildCacheService;
import org.a.b.BuildCacheException;
import org.a.b.BuildCacheKey;
import org.a.c.e.BuildOperationExecutor;

import com.torronix.maven.cache.config.CleanupConfiguration;
import com.torronix.maven.cache.config.LocalCacheConfiguration;
import com.torronix.maven.common.lock.CrossProcessLock;

/**
 * Local build cache implementation. Access to cache entries is guarded by a lock file.
 */
public class DirectoryBuildCache implements LocalBuildCacheService {

    /**
     * Lives inside the cache directory, so cleanup must be told to skip it.
     */
    private static final String cacheLockFileName = "cache.lock";

    private final Path versionedCacheDirectory;
    private final BuildOperationExecutor buildOperationRunner;
    private final FileMover fileMover;
    private final FileAccessJournal fileAccessJournal;
    private final BuildCacheTempFileStore directoryCache;
    private final CrossProcessLock cacheLock;
    private final CleanupConfiguration cleanupSettings;

    /**
     * Uses SafeFileMover and FileAccessTimestamps; the package-private constructor takes the mover
     * and journal as parameters instead.
     */
    public DirectoryBuildCache(LocalCacheConfiguration configuration, BuildOperationExecutor buildOperationRunner) {
        this(configuration, new SafeFileMover(), new FileAccessTimestamps(), buildOperationRunner);
    }

    DirectoryBuildCache(LocalCacheConfiguration configuration, FileMover fileMover, FileAccessJournal fileAccessJournal, BuildOperationExecutor buildOperationRunner) {
        // Entries live under a v1 subdirectory of the configured directory. Every later path,
        // including the lock file, derives from this one.
        this.versionedCacheDirectory = configuration.getDirectory().toPath().resolve("v1");
        this.buildOperationRunner = buildOperationRunner;

        try {
            // Created eagerly so the temp-file store and lock file below have a parent directory.
            // On failure, construction aborts with the absolute path in the message.
            Files.createDirectories(versionedCacheDirectory);
        } catch (IOException e) {
            throw new BuildCacheException(String.format("Could not create cache directory '%s' for local build cache.", versionedCacheDirectory.toAbsolutePath()), e);
        }

        this.cleanupSettings = configuration.getCleanupConfiguration();
        this.fileMover = fileMover;
        this.fileAccessJournal = fileAccessJournal;
        this.directoryCache = new org.a.b.c.a.DefaultBuildCacheTempFileStore(versionedCacheDirectory.toFile());
        this.cacheLock = new CrossProcessLock(versionedCacheDirectory.resolve(cacheLockFileName).toFile());
    }

    @Override
    public void loadLocally(BuildCacheKey key, Consumer<? super File> reader) {
        Path cacheEntry = entryPath(key);
        // A missing entry is a silent miss: the reader is not called.
        cacheLock.runExclusively(() -> {
            if (Files.exists(cacheEntry)) {
                try {
                    reader.accept(cacheEntry.toFile());
                } finally {
                    // Touched even if the reader throws, so an entry that was read keeps a fresh
                    // timestamp and survives retention-based cleanup.
                    fileAccessJournal.touch(cacheEntry);
                }
            }
        });
    }

    @Override
    public void storeLocally(BuildCacheKey key, File file) {
        Path cacheEntry = entryPath(key);
        cacheLock.runExclusivelyForWrite(() -> storeEntry(file.toPath(), cacheEntry));
    }

    @Override
    public void withTempFile(BuildCacheKey key, Consumer<? super File> action) {
        cacheLock.runExclusivelyForWrite(() -> directoryCache.withTempFile(key, action));
    }

    @Override
    public void close() {
        // Cleanup runs before the lock is closed because it takes the same lock.
        cleanupOldEntries();
        cacheLock.close();
    }

    private void cleanupOldEntries() {
        if (cleanupSettings.isEnabled()) {
            CacheCleanup cacheCleanup = new CacheCleanup(versionedCacheDirectory, fileAccessJournal, cleanupSettings, buildOperationRunner);
            // Path.endsWith with a string compares whole name elements, so only a file named
            // exactly cache.lock is excluded. CacheCleanup excludes its own marker file itself.
            cacheLock.runExclusivelyForWrite(() -> cacheCleanup.cleanup(path -> !path.endsWith(cacheLockFileName)));
        }
    }

    private void storeEntry(Path source, Path target) {
        try {
            // The timestamp is set after the move, so a new entry starts its retention period at
            // store time rather than at the source file's time.
            fileMover.move(source, target);
            fileAccessJournal.touch(target);
        } catch (IOException e) {
            throw new BuildCacheException("Could not store entry in local build cache.", e);
        }
    }

    private Path entryPath(BuildCacheKey key) {
        // The key's hash string is used directly as the file name, so equal keys map to the same
        // file.
        return versionedCacheDirectory.resolve(key.getHashCode());
    }

}
