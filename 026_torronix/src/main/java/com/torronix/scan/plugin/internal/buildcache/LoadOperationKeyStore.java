/*
 * Per-operation entry registered as a service by the load and unpack start handlers, tying a
 * BuildCacheOperationKey to the shared load IdStore so that finish handlers can read its id.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.scan.plugin.internal.buildcache.BuildCacheOperationListeners.BuildCacheOperationKey;
import com.torronix.scan.plugin.internal.idstore.IdStore;
import com.torronix.scan.plugin.internal.idstore.IdStoreEntry;

final class LoadOperationKeyStore extends IdStoreEntry<BuildCacheOperationKey> {

    final IdStore idStore;

    LoadOperationKeyStore(BuildCacheOperationKey key, IdStore idStore) {
        super(idStore, key);
        this.idStore = idStore;
    }

}
