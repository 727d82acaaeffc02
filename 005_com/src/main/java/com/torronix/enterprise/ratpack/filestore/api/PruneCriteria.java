/*
 * Bundles a prune request's entry limit, optional size hint and optional key filter. Each static
 * factory builds an anonymous instance that returns exactly the values it was given.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import java.util.function.Predicate;

public interface PruneCriteria {

    int maxEntries();

    /**
     * Boxed so it can be absent; ofFilter and ofMaxEntries return null here.
     */
    Long entriesSizeHint();

    /**
     * Returns null when built by ofSizeHint or ofMaxEntries.
     */
    Predicate<? super StoreKey> filter();

    static PruneCriteria of(int maxEntries, Long entriesSizeHint, Predicate<? super StoreKey> filter) {
        return new PruneCriteria() {
            @Override
            public int maxEntries() {
                return maxEntries;
            }

            @Override
            public Long entriesSizeHint() {
                return entriesSizeHint;
            }

            @Override
            public Predicate<? super StoreKey> filter() {
                return filter;
            }
        };
    }

    static PruneCriteria ofSizeHint(int maxEntries, Long entriesSizeHint) {
        return of(maxEntries, entriesSizeHint, null);
    }

    static PruneCriteria ofFilter(int maxEntries, Predicate<? super StoreKey> filter) {
        return of(maxEntries, null, filter);
    }

    static PruneCriteria ofMaxEntries(int maxEntries) {
        return of(maxEntries, null, null);
    }
}
