package org.caching.engine.internal.operations;

import org.a.c.e.BuildOperationType;

/**
 * The operation type of unpacking a cache entry into a goal's outputs.
 */
public final class BuildCacheUnpackOperation implements BuildOperationType<BuildCacheUnpackOperation.Details, BuildCacheUnpackOperation.Result> {

    public interface Details {
        byte[] getCacheKey();

        long getArchiveSize();
    }

    public interface Result {
        long getArchiveEntryCount();
    }

    private BuildCacheUnpackOperation() {
    }
}
