/*
 * Context service for remote stores and packs: a StoredValue keyed by CacheKey in idStore, which
 * it also keeps in a field.
 */
package com.torronix.scan.plugin.internal.build.buildcache;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

final class CacheStoreOperationId extends StoredValue<BuildCacheOperationListener.CacheKey> {
    final IdStore idStore;
    CacheStoreOperationId(BuildCacheOperationListener.CacheKey object, final IdStore idStore) {
        super(idStore, object);
        this.idStore = idStore;
    }
}
