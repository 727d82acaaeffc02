/*
 * Per-operation entry registered as a service by the remote store and pack start handlers, tying a
 * BuildCacheOperationKey to the shared store IdStore so that finish handlers can read its id.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.scan.plugin.internal.buildcache.BuildCacheOperationListeners.BuildCacheOperationKey;
import com.torronix.scan.plugin.internal.idstore.IdStore;
import com.torronix.scan.plugin.internal.idstore.IdStoreEntry;

final class StoreOperationKeyStore extends IdStoreEntry<BuildCacheOperationKey> {

    final IdStore idStore;

    StoreOperationKeyStore(BuildCacheOperationKey key, IdStore idStore) {
        super(idStore, key);
        this.idStore = idStore;
    }

}
