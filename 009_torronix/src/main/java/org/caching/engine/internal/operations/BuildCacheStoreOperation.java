package org.caching.engine.internal.operations;

import org.a.c.e.BuildOperationType;
import org.shared.caching.internal.operations.store.StoreOperationDetails;
import org.shared.caching.internal.operations.store.StoreOperationResult;

/**
 * The operation type of storing a cache entry in the local or the remote cache.
 */
public final class BuildCacheStoreOperation implements BuildOperationType<StoreOperationDetails, StoreOperationResult> {

    private BuildCacheStoreOperation() {
    }
}
