/*
 * Keeps the contents of file store entries in an in-memory cache keyed by StoreKey and bounded by
 * byte weight. An entry is cached only if it passes isCacheable: every injected EntryPredicate
 * must hold, and its size must be above zero. store then wraps the entry in a BufferedStoreEntry,
 * which reads the original content once, merges it into one read-only buffer and gives each
 * subscriber a retained slice. When the cache drops an entry, the removal listener marks the
 * wrapper released and frees the merged buffer. A read/write lock stops that release from
 * interleaving with slice retention, and reads after the release fall back to the original
 * content.
 */
package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheRegistry;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.Holder;
import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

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
import ratpack.func.Factory;
import ratpack.stream.Streams;

/**
 * Caches the content of file store entries in memory.
 */
@Singleton
public class FileStoreEntryCache2 implements FileStoreEntryCache, AutoCloseable {

    /**
     * Values are either BufferedStoreEntry wrappers made by store or whatever object touch is
     * given.
     */
    private final Cache<StoreKey, FileStoreContent> cache;

    //Predicate to determine if an entry should be cached or not.
    private final Predicate<FileStoreContent> entryPredicate;

    /**
     * Builds the combined entry predicate and the named, weight-bounded cache. The removal
     * listener registered here is what frees buffered content when an entry leaves the cache.
     */
    @Inject
    public FileStoreEntryCache2(CacheRegistry cacheFactory,
                                FileStoreEntryCacheConfig cacheConfig,
                                Set<EntryPredicate> cacheableEntryPredicates) {

        // Folds all injected predicates with Predicate::and, so an entry must satisfy every one.
        // For predicates A and B the result is A.and(B), and an empty set gives a predicate that
        // accepts everything.
        this.entryPredicate = cacheableEntryPredicates
            .stream()
            .<Predicate<FileStoreContent>>map(v -> v)
            .reduce(Predicate::and)
            .orElse(entry -> true);

        // Each entry weighs its byte size converted to int, and the total weight is capped at the
        // configured maximum cache size in bytes.
        this.cache = cacheFactory.newCache(spec -> spec
            .setName("cacheEntryContent")
            .setLocation(getClass())
            .<StoreKey, FileStoreContent>setMaximumWeight((key, entry) -> Long.valueOf(entry.getSize()).intValue(), cacheConfig.getCacheMaximumSizeBytes())
            .setRemovalListener((key, entry, cause) -> releaseBuffers(entry))
            .enableSizeMetrics());
    }

    @Override
    public Promise<Optional<FileStoreContent>> find(StoreKey key) {
        // Only looks up: a miss yields an empty Optional and never reads the store.
        return Promise.sync(() -> Optional.ofNullable(cache.getIfPresent(key)));
    }

    @Override
    public Operation evict(StoreKey key) {
        // Invalidation happens only when the returned Operation is executed.
        return Operation.of(() -> cache.invalidate(key));
    }

    @Override
    public void close() {
        // Drops all entries, so their merged buffers can be released through the removal listener.
        cache.invalidateAll();
    }

    @Override
    public boolean isCacheable(FileStoreContent readableStoreEntry) {
        // Zero-size entries are never cached, whatever the predicates say.
        return entryPredicate.test(readableStoreEntry) && readableStoreEntry.getSize() > 0;
    }

    @Override
    public FileStoreContent store(FileStoreContent readableStoreEntry) {
        // Cacheable entries come back wrapped, so callers must read content through the returned
        // object for it to be buffered. Other entries are returned unchanged and nothing is
        // cached.
        return (isCacheable(readableStoreEntry)) ? wrapAndCache(readableStoreEntry) : readableStoreEntry;
    }

    @Override
    public FileStoreContent touch(FileStoreContent readableStoreEntry) {
        // Stores the given object as it is and replaces any value under the same key. Unlike
        // store, it neither checks isCacheable nor wraps.
        cache.put(readableStoreEntry.getKey(), readableStoreEntry);
        return readableStoreEntry;
    }

    private FileStoreContent wrapAndCache(FileStoreContent readableStoreEntry) {
        return touch(new BufferedStoreEntry(readableStoreEntry));
    }

    /**
     * Only BufferedStoreEntry holds buffers, so plain entries put through touch need no cleanup.
     */
    private static void releaseBuffers(FileStoreContent readableStoreEntry) {
        if (readableStoreEntry instanceof BufferedStoreEntry bufferedEntry) {
            bufferedEntry.markReleased();
        }
    }

    /**
     * Wraps one entry: metadata, hash, key and size come from the original, while content is read
     * once and then served from memory.
     */
    static class BufferedStoreEntry implements FileStoreContent {
        private final FileStoreContent original;

        /**
         * Holds the merged buffer once the first read succeeds. It stays empty before that, or if
         * the release came first.
         */
        private final Holder<ByteBuf> buffers = ControlReference.newHolder();

        /**
         * The write lock guards storing and releasing, and the read lock guards taking slices, so
         * no slice is retained from a buffer that is being freed.
         */
        private final ReadWriteLock lock = new ReentrantReadWriteLock();

        /**
         * Volatile because the first successful read replaces this promise with one that only
         * slices the merged buffer.
         */
        private volatile Promise<List<ByteBuf>> content;

        private volatile boolean released = false;

        BufferedStoreEntry(FileStoreContent original) {
            this.original = original;

            // The first successful read merges the chunks and stores the result in the holder, or
            // frees it if the entry was already released. A failed read is not cached, so the next
            // subscriber reads again. The field is then
            // swapped to a promise that only slices the merged buffer, and every subscriber gets
            // its own slice through flatMap.
            content = Streams.toList(original.getContent())
                .map(FileStoreEntryCache2.BufferedStoreEntry::mergeBuffers)
                .next(this::storeMerged)
                .cacheResultIf(Result::isSuccess)
                .next(buf -> content = reloadContent(buf, original))
                .flatMap(buf -> reloadContent(buf, original));
        }

        /**
         * Copies every chunk into one unpooled buffer, then releases the chunks because the copy
         * no longer needs them. For chunks of 3 and 5 bytes the result is one 8-byte buffer.
         * Read-only keeps slices from changing the shared bytes.
         */
        private static ByteBuf mergeBuffers(List<ByteBuf> bbList) {
            ByteBuf buf = Unpooled.copiedBuffer(bbList.toArray(new ByteBuf[bbList.size()])).asReadOnly();
            bbList.forEach(ReferenceCounted::release);
            return buf;
        }

        private void storeMerged(ByteBuf buf) {
            lock.writeLock().lock();
            try {
                // The release already happened, so nothing else would free this buffer.
                if (released) {
                    buf.release();
                } else {
                    buffers.set(buf);
                }
            } finally {
                lock.writeLock().unlock();
            }
        }

        // Serves a retained slice of the merged buffer, or re-reads the original content once the buffer was released
        private Promise<List<ByteBuf>> reloadContent(ByteBuf mergedByteBuf, FileStoreContent original) {
            // The retained slice is handed out as a one-element list, so subscribers see the whole
            // content as a single chunk.
            return Promise.sync(() -> tryRetain(mergedByteBuf).map(List::of))
                .apply(FactoryUtils.orElseGet((Factory<Promise<List<ByteBuf>>>) () -> Streams.toList(original.getContent())));
        }

        /**
         * Called from the removal listener. Setting the flag and releasing under the write lock
         * means no tryRetain can slip in between.
         */
        void markReleased() {
            lock.writeLock().lock();
            try {
                released = true;
                // The holder is empty if the first read has not finished yet; storeMerged then
                // frees that buffer itself.
                buffers.get().ifPresent(ReferenceCounted::release);
            } finally {
                lock.writeLock().unlock();
            }
        }

        /**
         * Many readers may take slices at once under the read lock. retainedSlice raises the
         * reference count, so the slice stays valid after a later markReleased; the subscriber
         * owns it and must release it.
         */
        Optional<ByteBuf> tryRetain(ByteBuf mergedByteBuf) {
            lock.readLock().lock();
            try {
                if (released) {
                    return Optional.empty();
                } else {
                    return Optional.of(mergedByteBuf.retainedSlice());
                }
            } finally {
                lock.readLock().unlock();
            }
        }

        @Override
        public Publisher<ByteBuf> getContent() {
            // Reads the field on each call, so subscribers after the first successful read get the
            // slicing promise directly.
            return Streams.publish(content);
        }

        @Override
        public ContentHash getMetadata() {
            return original.getMetadata();
        }

        @Override
        public String getHash() {
            return original.getHash();
        }

        @Override
        public StoreKey getKey() {
            return original.getKey();
        }

        @Override
        public long getSize() {
            return original.getSize();
        }

    }

}
