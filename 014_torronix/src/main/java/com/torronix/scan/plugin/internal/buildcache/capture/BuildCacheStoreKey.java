/*
 * Id reference for one local cache store, resolved against the store id store. It is attached to
 * the operation context between the store's start and finish listeners.
 */
package com.torronix.scan.plugin.internal.buildcache.capture;

import com.torronix.enterprise.agent.buildcache.model.StoreDetails;
import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdStore;

final class BuildCacheStoreKey extends IdRef<OperationKey> {
    StoreDetails storeDetails;

    BuildCacheStoreKey(IdStore<OperationKey> idStore, OperationKey operationKey) {
        super(idStore, operationKey);
    }
}
