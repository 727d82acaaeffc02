/*
 * Context service for remote loads and unpacks: a StoredValue keyed by CacheKey in the load id
 * store, which it also keeps in a field.
 */
package com.torronix.scan.plugin.internal.build.buildcache;

import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.StoredValue;

final class CacheLoadOperationId extends StoredValue<BuildCacheOperationListener.CacheKey> {
    final IdStore idLoadStore;

    CacheLoadOperationId(BuildCacheOperationListener.CacheKey object, final IdStore idLoadStore) {
        super(idLoadStore, object);
        this.idLoadStore = idLoadStore;
    }
}
