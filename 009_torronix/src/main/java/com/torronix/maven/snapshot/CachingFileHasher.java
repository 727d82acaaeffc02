package com.torronix.maven.snapshot;

import com.torronix.maven.cache.core.hooks.SnapshotHook;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.a.c.a.FileMetadata;
import org.a.c.c.ContentHash;
import org.a.c.c.StreamHasher;
import org.a.c.g.DirectorySnapshot;
import org.a.c.g.FileSystemLocationSnapshot;
import org.a.c.g.VisitableFileSystemSnapshot;
import org.a.c.g.RegularFileSnapshot;

/**
 * Singleton so that one entries map is shared, and its hashes outlive single snapshots for the
 * whole build.
 */
@Singleton
class CachingFileHasher implements SnapshotHook {

    private final StreamHasher streamHasher;
    private final Interner<String> interner;
    private final FileTimeResolutionSpy fileTimeResolutions;

    // cache entries under path
    private final ConcurrentMap<String, CacheEntry> entries = new ConcurrentHashMap<>();
    // time snapshotting started on this thread, recorded as metadata time of the cached entries
    private final ThreadLocal<Instant> snapshotTime = new ThreadLocal<>();

    @Inject
    public CachingFileHasher(StreamHasher streamHasher, Interner<String> interner, FileTimeResolutionSpy fileTimeResolutions) {
        this.streamHasher = streamHasher;
        this.interner = interner;
        this.fileTimeResolutions = fileTimeResolutions;
    }

    /**
     * Returns a hash for a file.
     * <p>
     * Reuses the cached hash when the metadata is unchanged, otherwise computes the hash and captures the file meta data.
     *
     * @param file the file to hash
     * @param metadata the file meta data captured
     * @param metadataTime the time metadata was captured
     * @return the hash
     */
    public ContentHash getOrComputeHash(File file, FileMetadata metadata, Instant metadataTime) {
        String absolutePath = file.getAbsolutePath();
        CacheEntry fileInfo = entries.get(absolutePath);
        // Reuse is allowed only when the metadata matches and enough time has passed since the
        // cached entry was recorded.
        if (fileInfo != null && fileInfo.isUpToDate(metadata, metadataTime)) {
            return fileInfo.getContentHash();
        }

        ContentHash hashCode = computeHash(file);
        // An unchanged hash keeps the older entry and its older metadata time, so a later check
        // can trust it sooner.
        if (fileInfo != null && fileInfo.getContentHash().equals(hashCode)) {
            return hashCode;
        }

        // Interned so that repeated paths across snapshots share a single string instance.
        String internedPath = interner.intern(absolutePath);
        Duration modifiedTimeResolution = fileTimeResolutions.getResolution(file.toPath());
        // A concurrent put for the same path simply overwrites; the last writer wins.
        entries.put(internedPath, new CacheEntry(metadata, hashCode, modifiedTimeResolution, metadataTime));
        return hashCode;
    }

    private ContentHash computeHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return streamHasher.hash(in);
        } catch (IOException e) {
            throw new UncheckedIOException(String.format("Could not hash file '%s'.", file.getAbsolutePath()), e);
        }
    }

    /**
     * Records the time snapshotting begins on the current thread.
     */
    @Override
    public void beginSnapshot() {
        snapshotTime.set(Instant.now());
    }

    /**
     * Caches hashes and meta data of all files of the resulting snapshots for the next build.
     *
     * @param resultingSnapshots the resulting snapshots
     */
    @Override
    public void onSnapshotsResolved(Map<String, ? extends VisitableFileSystemSnapshot> resultingSnapshots) {
        // The value is null when beginSnapshot never ran on this thread.
        Instant metadataTime = snapshotTime.get();
        // Removed so a later snapshot on the same pooled thread can't reuse a stale time.
        snapshotTime.remove();
        SnapshotCacheVisitor visitor = new SnapshotCacheVisitor(metadataTime);
        resultingSnapshots.values().forEach(snapshot -> snapshot.accept(visitor));
    }

    private final class SnapshotCacheVisitor implements org.a.c.g.FileSystemSnapshotVisitor {

        private final Instant metadataTime;

        public SnapshotCacheVisitor(Instant metadataTime) {
            this.metadataTime = metadataTime;
        }

        @Override
        public boolean preVisitDirectory(DirectorySnapshot directorySnapshot) {
            return true;
        }

        @Override
        public void postVisitDirectory(DirectorySnapshot directorySnapshot) {

        }

        @Override
        public void visitFile(FileSystemLocationSnapshot fileSnapshot) {
            // Only regular file snapshots carry metadata; every other file snapshot type is
            // skipped.
            if (fileSnapshot instanceof RegularFileSnapshot) {
                String path = fileSnapshot.getAbsolutePath();
                ContentHash hash = fileSnapshot.getHash();
                FileMetadata metadata = ((RegularFileSnapshot) fileSnapshot).getMetadata();

                Duration modifiedTimeResolution = fileTimeResolutions.getResolution(Paths.get(path));

                entries.put(path, new CacheEntry(metadata, hash, modifiedTimeResolution, metadataTime));
            }
        }

    }

    private static final class CacheEntry {
        private final FileMetadata metadata;
        private final ContentHash contentHash;
        private final Duration resolution;
        private final Instant metadataTime;

        private CacheEntry(FileMetadata metadata, ContentHash contentHash, Duration modifiedTimeResolution, Instant metadataTime) {
            this.metadata = metadata;
            this.contentHash = contentHash;
            this.resolution = modifiedTimeResolution;
            this.metadataTime = metadataTime;
        }

        public ContentHash getContentHash() {
            return contentHash;
        }

        public boolean isUpToDate(FileMetadata metadata, Instant attributeTime) {
            // Both conditions must hold: the entry's age must exceed the mtime resolution and the
            // metadata must be equal.
            return exceedsResolution(attributeTime) && this.metadata.equals(metadata);
        }

        private boolean exceedsResolution(Instant attributeTime) {
            // mtime(now - jitter) < mtime(attributeTime) <= mtime(attributeTime + jitter)
            //
            // if attributes time is at most (strict) resolution away from metadata time the actual change time may
            // be the current mtime. Therefore, only trust the cached hash when the (non-strict) resolution is exceeded.
            //
            Duration age = Duration.between(metadataTime, attributeTime);
            // Strictly greater. Example: with a 2000 ms resolution, an age of exactly 2000 ms
            // still forces a rehash.
            return age.compareTo(resolution) > 0;
        }

    }

}
