/*
 * Pairs an input holding a cleanup flag with a result describing cache validity, size and
 * timestamps, as BuildOperationType arguments; holds no state.
 */
package com.torronix.maven.common.buildcache.operations;

import java.time.Instant;

import org.a.c.e.BuildOperationType;

public final class CacheCleanupSpec implements BuildOperationType<CacheCleanupSpec.CleanupFlag, CacheCleanupSpec.CacheCleanupState> {

    public interface CleanupFlag {
        boolean isEnabled();
    }

    public interface CacheCleanupState {
        boolean isValid();
        int getSize();
        Instant getLastModified();
        Instant getExpiry();
    }

}
