/*
 * State attached to a remote load or archive unpack operation: an OperationKey over the cache-key
 * identity, built on the shared load id store, whose id links the operation's started and finished
 * events.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.OperationKey;

final class LoadOperationState extends OperationKey<BuildCacheOperationListeners.CacheKeyIdentity> {
    final IdStore idStore;

    LoadOperationState(BuildCacheOperationListeners.CacheKeyIdentity object, IdStore idStore) {
        super(idStore, object);
        this.idStore = idStore;
    }
}
