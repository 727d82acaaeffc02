package org.caching.engine.internal.operations;

import org.a.c.e.BuildOperationType;

/**
 * The operation type of packing a goal's outputs into a cache entry.
 */
public final class BuildCachePackOperation implements BuildOperationType<BuildCachePackOperation.Details, BuildCachePackOperation.Result> {

    public interface Details {
        byte[] getCacheKey();
    }

    public interface Result {
        long getArchiveSize();

        long getArchiveEntryCount();
    }

    private BuildCachePackOperation() {
    }
}
