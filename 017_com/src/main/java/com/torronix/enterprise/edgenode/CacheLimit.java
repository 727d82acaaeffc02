package com.torronix.enterprise.edgenode;

import java.util.function.Predicate;

/**
 * Limits of a cache: the maximum number of entries, an optional entries size hint and an optional entry filter.
 * The hint and the filter are {@code null} when not given.
 */
public interface CacheLimit {

    int getMaxEntries();

    Long getEntriesSizeHint();

    Predicate<? super StoreKey> getFilter();

    /**
     * No argument is checked: maxEntries may be zero or negative, and the hint and filter come
     * back exactly as given, null included.
     */
    static CacheLimit of(int maxEntries, Long entriesSizeHint, Predicate<? super StoreKey> filter) {
        return new CacheLimit() {
            @Override
            public int getMaxEntries() {
                return maxEntries;
            }

            @Override
            public Long getEntriesSizeHint() {
                return entriesSizeHint;
            }

            @Override
            public Predicate<? super StoreKey> getFilter() {
                return filter;
            }
        };
    }

    /**
     * Leaves the filter null.
     */
    static CacheLimit ofSizeHint(int maxEntries, Long entriesSizeHint) {
        return of(maxEntries, entriesSizeHint, null);
    }

    /**
     * Leaves the size hint null.
     */
    static CacheLimit ofFilter(int maxEntries, Predicate<? super StoreKey> filter) {
        return of(maxEntries, null, filter);
    }

    /**
     * Leaves both the hint and the filter null.
     */
    static CacheLimit ofMaxEntries(int maxEntries) {
        return of(maxEntries, null, null);
    }

}
