/*
 * Builds store entries whose files are found through a bounded path cache, where each key's path
 * is computed by the layout and reused until evicted. Entries keep only key, size and metadata in
 * memory. Content reads, deletion and existence checks all go to disk, and the blocking ones run
 * through Ratpack's Blocking.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.github.benmanes.caffeine.cache.LoadingCache;
import com.torronix.enterprise.buildcachenode.CacheRegistry;
import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreFactory;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.util.Optional;

import org.reactivestreams.Publisher;

import ratpack.exec.Blocking;
import ratpack.exec.Promise;
import ratpack.file.FileIo;

/**
 * Makes the entries of the filesystem backing: one artifact file per key, under the layout's
 * artifact directory.
 */
public final class StoreEntryFactory implements FileStoreFactory {

    /**
     * Chunk size of each buffer emitted when streaming an entry's content, so a file larger than
     * this arrives as several buffers.
     */
    private static final int READ_BUFFER_SIZE = 8192;

    private final LoadingCache<StoreKey, Path> paths;
    private final Clock clock;
    private final ByteBufAllocator byteBufAllocator;

    public StoreEntryFactory(FileStoreLayout layout, CacheRegistry cacheFactory, long pathCacheMaxSize, Clock clock, ByteBufAllocator byteBufAllocator) {
        // On a cache miss the path comes from layout::artifactPath, and up to pathCacheMaxSize
        // keys are kept, so repeated lookups of one key skip recomputing it.
        this.paths = cacheFactory.newLoadingCache(
            spec -> spec.setName("fileStoreArtifactPaths").setLocation(StoreEntryFactory.class).setMaximumSize(pathCacheMaxSize),
            layout::artifactPath
        );
        this.clock = clock;
        this.byteBufAllocator = byteBufAllocator;
    }

    /**
     * An entry whose content has just been written.
     */
    public FileSystemEntry createStored(StoreKey key, long size, String contentId, ContentHash metadata) {
        // contentId is not kept; the entry holds only the key, the size and the given metadata.
        return new Entry(key, size, metadata);
    }

    /**
     * An entry found on disk; its creation time is taken as now.
     */
    public FileSystemEntry createExisting(StoreKey key, long size) {
        return new Entry(key, size, new ContentHash(clock.instant()));
    }

    @Override
    public FileSystemEntry create(StoreKey storeKey, long updatedAt, String contentId, ContentHash metadata) {
        return createStored(storeKey, updatedAt, contentId, metadata);
    }

    private final class Entry implements FileSystemEntry {
        private final StoreKey key;
        private final long size;
        private final ContentHash metadata;

        private Entry(StoreKey key, long size, ContentHash metadata) {
            this.key = key;
            this.size = size;
            this.metadata = metadata;
        }

        @Override
        public StoreKey getKey() {
            return key;
        }

        @Override
        public long getSize() {
            return size;
        }

        @Override
        public ContentHash getMetadata() {
            return metadata;
        }

        @Override
        public Path getFile() {
            // Goes through the cache on every call rather than holding the path, so an evicted key
            // simply has its path recomputed by the layout.
            return paths.get(key);
        }

        @Override
        public Optional<Path> getPath() {
            return Optional.of(getFile());
        }

        @Override
        public Publisher<ByteBuf> getContent() {
            // The file is opened and read only once the returned stream is subscribed, in
            // READ_BUFFER_SIZE chunks taken from the shared allocator.
            return FileIo.readStream(FileIo.open(getFile()), byteBufAllocator, READ_BUFFER_SIZE);
        }

        @Override
        public Promise<Boolean> removeFromStore() {
            // Yields true only when a file was actually deleted and false when none was there, so
            // removing the same key twice reports false the second time.
            return Blocking.get(() -> Files.deleteIfExists(getFile()));
        }

        @Override
        public Promise<Boolean> isInStore() {
            // A directory or a missing file at the path counts as not in store.
            return Blocking.get(() -> Files.isRegularFile(getFile()));
        }
    }
}
