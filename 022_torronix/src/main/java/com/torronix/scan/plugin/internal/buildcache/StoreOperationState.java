/*
 * State attached to remote store and archive pack operations. Like the load state, it keys the
 * cache-key identity in the store id store. It also holds the rejection reason that a remote store
 * may report as progress before it finishes; for packs that reason stays null.
 */
package com.torronix.scan.plugin.internal.buildcache;

import com.torronix.enterprise.agent.buildcache.http.RejectedStoreReason;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.OperationKey;

final class StoreOperationState extends OperationKey<BuildCacheOperationListeners.CacheKeyIdentity> {

    /**
     * Populated from a rejection progress event of the remote store operation.
     */
    RejectedStoreReason rejectedReason;
    final IdStore idStore;

    StoreOperationState(BuildCacheOperationListeners.CacheKeyIdentity object, IdStore idStore) {
        super(idStore, object);
        this.idStore = idStore;
    }
}
