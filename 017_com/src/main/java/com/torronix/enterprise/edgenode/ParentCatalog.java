package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Entry;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.List;
import java.util.concurrent.atomic.LongAdder;

/**
 * Filter of cache keys known to the parent. A key combines store key, public project id and trust
 * flag, so one store key under two projects gives two keys.
 */
@Singleton
class ParentCatalog implements KeySet<CacheKey> {

    /**
     * Counts adds and successful removes, not distinct keys; the gauge reads its sum.
     */
    final LongAdder size = new LongAdder();

    private final HashedKeySet<CacheKey> index;

    private final EntryStoreKeyResolver storeKeyResolver;

    @Inject
    ParentCatalog(EntryStoreKeyResolver storeKeyResolver, PrometheusMeterRegistry meterRegistry) {
        this.storeKeyResolver = storeKeyResolver;
        this.index = new HashedKeySet<>(CacheKey::toBytes);

        Gauge.builder("edge.replication.parent.catalog.size", size::sum)
            .description("The Edge node parent catalog size")
            .register(meterRegistry);
    }

    @Override
    public boolean contains(CacheKey element) {
        return index.contains(element);
    }

    /**
     * Adds a new entry to the filter.
     */
    @Override
    public void add(CacheKey element) {
        index.add(element);
        size.increment();
    }

    /**
     * Adds entries to the filter.
     */
    @Override
    public void addAll(List<CacheKey> elements) {
        index.addAll(elements);
        // FIXME do we want to consider for duplicates?
        size.add(elements.size());
    }

    /**
     * Removes the specified key from the parent catalog.
     *
     * @param element The {@link CacheKey} to remove.
     * @return {@code true} if the key was present and removed, {@code false} otherwise.
     */
    @Override
    public boolean remove(CacheKey element) {
        // Decremented only when the index held the key, so removing an absent key leaves the size
        // unchanged.
        if (index.remove(element)) {
            size.decrement();
            return true;
        }
        return false;
    }

    /**
     * Removes all entries from the parent catalog.
     */
    @Override
    public void clear() {
        index.clear();
        size.reset();
    }

    public void removeAll(List<CacheKey> entries) {
        for (CacheKey entry : entries) {
            remove(entry);
        }
    }

    /**
     * Tests whether the catalog contains an entry for the given {@link StoreKey}.
     */
    public boolean containsStoreKey(StoreKey storeKey) {
        // The store key is first converted by the resolver, so lookups match only keys built the
        // same way as toCacheKey.
        return contains(storeKeyResolver.resolveStoreKey(storeKey));
    }

    void addEntries(List<Entry> catalogEntries) {
        addAll(toCacheKeys(catalogEntries));
    }

    void removeEntries(List<Entry> catalogEntries) {
        removeAll(toCacheKeys(catalogEntries));
    }

    private static List<CacheKey> toCacheKeys(List<Entry> catalogEntries) {
        return catalogEntries.stream()
            .map(ParentCatalog::toCacheKey)
            .toList();
    }

    private static CacheKey toCacheKey(Entry catalogEntry) {
        return CacheKey.create(catalogEntry.getStoreKey(), catalogEntry.getProject().getPublicProjectId(), catalogEntry.getTrusted());
    }
}
