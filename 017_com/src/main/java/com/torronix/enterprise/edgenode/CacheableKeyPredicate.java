/*
 * Admits an entry for caching only when its key passes KeyFilters.isNotAcSuffixed.
 */
package com.torronix.enterprise.edgenode;

public class CacheableKeyPredicate implements EntryPredicate {

    @Override
    public boolean evaluate(StoreEntry entry) {
        return KeyFilters.isNotAcSuffixed(entry.getKey());
    }
}
