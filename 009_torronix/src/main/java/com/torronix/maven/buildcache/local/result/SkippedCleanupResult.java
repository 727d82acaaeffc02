/*
 * Result recorded when cleanup was not yet due. isValid is always false and getSize is always 0.
 * The previous cleanup time and the due time are still passed through, so the report shows when
 * the next cleanup becomes due.
 */
package com.torronix.maven.buildcache.local.result;

import java.time.Instant;

import com.torronix.maven.common.buildcache.operations.CacheCleanupSpec;

public class SkippedCleanupResult implements CacheCleanupSpec.CacheCleanupState {

    private final Instant lastCleanupTime;
    private final Instant dueTime;

    public SkippedCleanupResult(Instant lastCleanupTime, Instant dueTime) {
        this.lastCleanupTime = lastCleanupTime;
        this.dueTime = dueTime;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public Instant getLastModified() {
        return lastCleanupTime;
    }

    @Override
    public Instant getExpiry() {
        return dueTime;
    }

}
