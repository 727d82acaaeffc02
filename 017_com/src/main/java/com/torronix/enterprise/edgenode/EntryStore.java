package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.CatalogSummary;
import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.EntryLocator;
import com.torronix.enterprise.ratpack.filestore.api.EntryReader;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

import io.netty.buffer.ByteBuf;

import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

/**
 * The edge's store; it is also the build cache node's {@link FileStore} (the same members under other names),
 * which the size-based eviction the edge takes from the build cache node reads.
 */
public interface EntryStore extends FileStore {
    Promise<StoreWriteResult> query(EntryHandle handle);

    String name();

    default Operation emptyOperation() {
        return Operation.noop();
    }

    /**
     * Listing without a throttle is the same as an unlimited throttle.
     */
    default Promise<List<EntryRecord>> list(CacheCriteria criteria, CancellationToken2 cancellationToken) {
        return listWithThrottle(criteria, Throttle.unlimited(), cancellationToken);
    }

    Promise<List<EntryRecord>> listWithThrottle(CacheCriteria criteria,
            Throttle throttle, CancellationToken2 cancellationToken);

    Promise<KeyListing> summarize();

    <T> Promise<T> execute(StoreKey key, ContentReader<T> cacheReader);

    <T> Promise<T> executeWithOption(StoreKey key, ContentReader<T> cacheReader,
            ObjectLookup objectLookup);

    Promise<EntryRecord> get(StoreKey key);

    /**
     * Takes a byte budget and a key count cap for choosing eviction candidates.
     */
    Promise<List<StoreKey>> keysForEvictionBudget(long bytesBudget, int maxKeys);

    /**
     * Returns the keys whose timestamp falls before the given instant.
     */
    Promise<List<StoreKey>> keysExpiredBefore(Instant timestamp);

    UsedSizeSnapshot config();

    Promise<StorageSize> storageSize();

    Operation clear();

    Operation register2(StoreListener listener);

    void unregister(StoreListener listener);

    // The FileStore members, each the EntryStore member of the same role; keys, entries and sizes cross as the
    // build cache node's types. Reading with a locator, writing and listeners are the edge's own members only: the
    // node's locators, entries to store and listeners are other types that nothing in the edge hands over.

    @Override
    default Promise<KeyBatch> snapshot() {
        return summarize().map(listing -> new KeyBatch(fileStoreKeys(listing.keys()), listing.label()));
    }

    @Override
    default Promise<List<com.torronix.enterprise.ratpack.filestore.api.StoreKey>> listKeysModifiedBefore(Instant timestamp) {
        return keysExpiredBefore(timestamp).map(EntryStore::fileStoreKeys);
    }

    @Override
    default Promise<List<com.torronix.enterprise.ratpack.filestore.api.StoreKey>> listKeysPaged(long offset, int maxEntries) {
        return keysForEvictionBudget(offset, maxEntries).map(EntryStore::fileStoreKeys);
    }

    /**
     * {@link #execute} with the entry found handed over as the build cache node's content (the Bazel cache's
     * linked-objects task reads trees so).
     */
    @Override
    default <T> Promise<T> read(com.torronix.enterprise.ratpack.filestore.api.StoreKey key, EntryReader<T> storeHandler) {
        return execute(storeKey(key), lookup -> storeHandler.read(lookup.isFound()
            ? com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult.found(fileStoreContent(lookup.getEntry()))
            : com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult.notFound()));
    }

    @Override
    default <T> Promise<T> readWith(com.torronix.enterprise.ratpack.filestore.api.StoreKey key, EntryReader<T> storeHandler, EntryLocator locator) {
        throw new UnsupportedOperationException("The edge reads entries through EntryStore.executeWithOption");
    }

    @Override
    default Promise<StoreResult> store(com.torronix.enterprise.ratpack.filestore.api.StoreEntry entry) {
        throw new UnsupportedOperationException("The edge stores entries through EntryStore.query");
    }

    @Override
    default Promise<List<RemovalResult>> listEntriesThrottled(PruneCriteria criteria, Throttle throttle, CancellationToken2 cancellationToken) {
        Predicate<? super com.torronix.enterprise.ratpack.filestore.api.StoreKey> filter = criteria.filter();
        return listWithThrottle(
            CacheCriteria.of(criteria.maxEntries(), criteria.entriesSizeHint(), filter == null ? null : key -> filter.test(fileStoreKey(key))),
            throttle,
            cancellationToken
        ).map(records -> records.stream().map(EntryRecord::toRemovalResult).toList());
    }

    @Override
    default Operation addListener(FileStoreListener listener) {
        throw new UnsupportedOperationException("The edge's store listeners are StoreListeners (EntryStore.register2)");
    }

    @Override
    default void removeListener(FileStoreListener listener) {
        throw new UnsupportedOperationException("The edge's store listeners are StoreListeners (EntryStore.unregister)");
    }

    @Override
    default Promise<RemovalResult> retrieve(com.torronix.enterprise.ratpack.filestore.api.StoreKey key) {
        return get(storeKey(key)).map(EntryRecord::toRemovalResult);
    }

    @Override
    default UsedSize getLocks() {
        UsedSizeSnapshot size = config();
        return UsedSize.of(CatalogSummary.of(size.catalog().getItems(), size.catalog().getEntriesBytes()), size.storageOverheadBytes());
    }

    @Override
    default Promise<StorageSize> getStorageSize() {
        return storageSize();
    }

    @Override
    default Operation evict() {
        return clear();
    }

    @Override
    default String getName() {
        return name();
    }

    /**
     * The key as the build cache node's key type (full key and project; the node's keys carry no trust flag).
     */
    static com.torronix.enterprise.ratpack.filestore.api.StoreKey fileStoreKey(StoreKey key) {
        return com.torronix.enterprise.ratpack.filestore.api.StoreKey.create(null, key.getFullKey(), key.getProjectId().orElse(null));
    }

    /**
     * The entry as the build cache node's content: its bytes, size, file and creation time; the content address is
     * the entry's checksum.
     */
    static FileStoreContent fileStoreContent(StoreEntry entry) {
        return new FileStoreContent() {
            @Override public com.torronix.enterprise.ratpack.filestore.api.StoreKey getKey() { return fileStoreKey(entry.getStoreKey()); }
            @Override public long getSize() { return entry.getSize(); }
            @Override public Publisher<ByteBuf> getContent() { return entry.openStream(); }
            @Override public ContentHash getMetadata() { return new ContentHash(entry.getMetadata().creationTime); }
            @Override public Optional<Path> getPath() { return entry.getFilePath(); }
            @Override public String getHash() { return entry.getChecksum(); }
        };
    }

    static StoreKey storeKey(com.torronix.enterprise.ratpack.filestore.api.StoreKey key) {
        return StoreKey.create(null, key.getKey(), key.getProjectReference().orElse(null));
    }

    private static List<com.torronix.enterprise.ratpack.filestore.api.StoreKey> fileStoreKeys(List<StoreKey> keys) {
        return keys.stream().map(EntryStore::fileStoreKey).toList();
    }
}
