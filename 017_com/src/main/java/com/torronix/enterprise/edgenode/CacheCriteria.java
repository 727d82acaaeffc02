/*
 * Bundles listing criteria, an entry cap with an optional size hint and key filter, into an
 * immutable anonymous value; the shorter factories pass null for whatever they omit.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Predicate;

public interface CacheCriteria {
    int getMaxEntries();
    /**
     * Boxed so it can be null when no hint was given.
     */
    Long getEntriesSizeHint();
    Predicate<? super StoreKey> getFilter();

    /**
     * Stores the arguments as given with no checks, so getEntriesSizeHint and getFilter may return
     * null.
     */
    static CacheCriteria of(int maxEntries, Long entriesSizeHint, Predicate<? super StoreKey> filter) {
        return new CacheCriteria() {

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

    static CacheCriteria of(int maxEntries, Long entriesSizeHint) {
        return CacheCriteria.of(maxEntries, entriesSizeHint, null);
    }

    static CacheCriteria of(int maxEntries, Predicate<? super StoreKey> filter) {
        return CacheCriteria.of(maxEntries, null, filter);
    }

    static CacheCriteria of(int maxEntries) {
        return CacheCriteria.of(maxEntries, null, null);
    }
}
