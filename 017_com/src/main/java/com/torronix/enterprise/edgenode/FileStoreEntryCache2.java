/*
 * Keeps whole entry contents in memory, keyed by store key and weighed by content length against
 * the configured total. put wraps cacheable, non-empty entries in BufferedEntry. The first read of
 * a BufferedEntry streams the original once into a single merged buffer, and later reads get
 * retained slices of that buffer. When the cache drops an entry, the removal listener releases its
 * buffer, and reads after that fall back to streaming the original entry. A read-write lock inside
 * each BufferedEntry keeps slicing and release apart.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.Cache;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.buildcachenode.Holder;
import com.torronix.enterprise.ratpack.filestore.core.cache.FileStoreEntryCacheConfig;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCounted;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Predicate;

import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.stream.Streams;

/**
 * In-memory cache of file store entries, bounded by the total content size of the cached entries.
 */
@Singleton
public class FileStoreEntryCache2 implements FileStoreEntryCache, AutoCloseable {

    private final Cache<StoreKey, StoreEntry> cache;
    private final Predicate<StoreEntry> cacheablePredicate;


    @Inject
    public FileStoreEntryCache2(CacheFactory cacheFactory,
                                FileStoreEntryCacheConfig cacheConfig,
                                Set<EntryPredicate> cacheableEntryPredicates) {

        // All injected predicates are combined with and; an empty set accepts every entry.
        this.cacheablePredicate = cacheableEntryPredicates.stream()
                .map(s -> (Predicate<StoreEntry>)s)
                .reduce(Predicate::and).orElse(s -> true);

        // Weight is the content length cast to int, so the bound is in bytes of cached content;
        // the removal listener ignores the cause and hands each removed entry to releaseEvicted.
        this.cache = cacheFactory.build(builder ->
                builder.setName("cacheEntryContent").setLocation(getClass())
                        .maximumWeight2((k, entry) -> (int)entry.getContentLength(), cacheConfig.getCacheMaximumSizeBytes())
                        .setRemovalListener((k, entry, cause) -> FileStoreEntryCache2.releaseEvicted(entry)));
    }

    @Override
    public Promise<Optional<StoreEntry>> lookup(StoreKey key) {
        return Promise.sync(() -> Optional.ofNullable(cache.getIfPresent(key)));
    }

    @Override
    public Operation evict(StoreKey key) {
        return Operation.of(() -> cache.invalidate(key));
    }

    @Override
    public void close() {
        // Prompt release of any buffered content
        cache.invalidateAll();
    }

    @Override
    public boolean contains(StoreEntry readableStoreEntry) {
        // Zero-length entries are never buffered, even when every predicate accepts them.
        return cacheablePredicate.test(readableStoreEntry) && readableStoreEntry.getContentLength() > 0;
    }

    @Override
    public StoreEntry put(StoreEntry readableStoreEntry) {
        if (contains(readableStoreEntry)) {
            // The caller receives the wrapper, so its reads share the buffer with later cache
            // hits.
            return wrapAndCache(readableStoreEntry);
        }
        return readableStoreEntry;
    }

    @Override
    public StoreEntry refresh(StoreEntry readableStoreEntry) {
        // Stores the given entry as is, without wrapping, replacing any mapping for its key.
        cache.put(readableStoreEntry.getKey(), readableStoreEntry);
        return readableStoreEntry;
    }

    private StoreEntry wrapAndCache(StoreEntry readableStoreEntry) {
        return refresh(new BufferedEntry(readableStoreEntry));
    }

    private static void releaseEvicted(StoreEntry readableStoreEntry) {
        // Release the buffered content of entries removed from the cache
        if (readableStoreEntry instanceof BufferedEntry) {
            ((BufferedEntry)readableStoreEntry).releaseContent();
        }
    }

    /**
     * Replaces the original {@link StoreEntry} implementation with one that buffers the whole content for repeat
     * access.
     */
    static class BufferedEntry implements StoreEntry {

        private final StoreEntry original;
        private final Holder<ByteBuf> contentHolder = ControlReference.create();
        private final ReadWriteLock contentLock = new ReentrantReadWriteLock();

        private volatile Promise<List<ByteBuf>> contentPromise;
        private volatile boolean evicted = false;

        /**
         * The first subscriber to contentPromise triggers the buffering, and a failed result is
         * not cached, so the next read retries streaming the original. On success contentPromise
         * is swapped for a slicing promise, so later openStream calls skip the cached chain.
         */
        BufferedEntry(StoreEntry original) {
            this.original = original;

            // Create an initial promise that buffers the content
            contentPromise = Streams.toList(original.openStream())
                                    .map(FileStoreEntryCache2.BufferedEntry::mergeBuffers)    // merge into a single read-only buffer
                                    .next(this::holdContent)   // make sure we track this buffer for eventual release
                                    .cacheResultIf(Result::isSuccess)
                                    .next(b -> contentPromise = wrapMergedContent(b, original))  // later reads slice the merged buffer
                                    .flatMap(b -> wrapMergedContent(b, original));  // this read also slices the merged buffer
        }

        private static ByteBuf mergeBuffers(List<ByteBuf> buffers) {
            // The parts are copied into one new buffer and then released, so only the merged copy
            // stays referenced.
            ByteBuf content = Unpooled.copiedBuffer(buffers.toArray(new ByteBuf[buffers.size()])).asReadOnly();
            buffers.forEach(ReferenceCounted::release);
            return content;
        }

        private void holdContent(ByteBuf content) {
            contentLock.writeLock().lock();
            try {
                contentHolder.set(content);
                // If eviction came before the content finished loading, the buffer is released at
                // once rather than left held.
                if (evicted) {
                    content.release();
                }
            } finally {
                contentLock.writeLock().unlock();
            }
        }

        private Promise<List<ByteBuf>> wrapMergedContent(ByteBuf mergedByteBuf, StoreEntry original) {
            // Falls back to streaming the original content once the buffer has been released
            return Promise.sync(() -> retainIfOpen(mergedByteBuf).map(List::of))
                    .apply(OptionalPromises.orElseCreate(() -> Streams.toList(original.openStream())));
        }

        void releaseContent() {
            contentLock.writeLock().lock();
            try {
                evicted = true;
                // With no loaded buffer there is nothing to free; the evicted flag alone makes
                // holdContent release the buffer when it arrives.
                if (contentHolder.isPresent()) {
                    contentHolder.get().release();
                }
            } finally {
                contentLock.writeLock().unlock();
            }
        }

        Optional<ByteBuf> retainIfOpen(ByteBuf mergedByteBuf) {
            contentLock.readLock().lock();
            try {
                if (evicted) {
                    return Optional.empty();
                } else {
                    // The retained slice holds its own reference, so a reader keeps the memory
                    // alive after eviction until it releases the slice; the read lock lets readers
                    // slice concurrently while excluding releaseContent.
                    return Optional.of(mergedByteBuf.retainedSlice());
                }
            } finally {
                contentLock.readLock().unlock();
            }
        }

        @Override
        public Publisher<ByteBuf> openStream() {
            // contentPromise is read afresh on each call, and because it is volatile, callers see
            // the slicing promise once the first load has succeeded.
            return Streams.publish(contentPromise);
        }

        @Override
        public EntryMetadata getMetadata() {
            // Metadata and identity come unchanged from the wrapped entry.
            return original.getMetadata();
        }

        @Override
        public String getChecksum() {
            return original.getChecksum();
        }

        @Override
        public StoreKey getStoreKey() {
            return original.getStoreKey();
        }

        @Override
        public long getSize() {
            return original.getSize();
        }

        @Override
        public String getEntryType() {
            return original.getEntryType();
        }
    }
}
