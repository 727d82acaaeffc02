/*
 * Id reference for one local cache load, resolved against the load id store. It is attached to the
 * operation context between the load's start and finish listeners.
 */
package com.torronix.scan.plugin.internal.buildcache.capture;

import com.torronix.enterprise.agent.buildcache.model.LoadDetails;
import com.torronix.scan.plugin.internal.ids.IdRef;
import com.torronix.scan.plugin.internal.ids.IdStore;

final class BuildCacheLoadKey extends IdRef<OperationKey> {
    LoadDetails loadDetails;

    BuildCacheLoadKey(IdStore<OperationKey> idLoadStore, OperationKey operationKey) {
        super(idLoadStore, operationKey);
    }
}
