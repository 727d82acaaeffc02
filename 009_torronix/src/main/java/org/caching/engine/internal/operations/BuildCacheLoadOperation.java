package org.caching.engine.internal.operations;

import org.a.c.e.BuildOperationType;
import org.shared.caching.internal.operations.load.LoadOperationDetails;
import org.shared.caching.internal.operations.load.LoadOperationResult;

/**
 * The operation type of loading a cache entry from the local or the remote cache.
 */
public final class BuildCacheLoadOperation implements BuildOperationType<LoadOperationDetails, LoadOperationResult> {

    private BuildCacheLoadOperation() {
    }
}
