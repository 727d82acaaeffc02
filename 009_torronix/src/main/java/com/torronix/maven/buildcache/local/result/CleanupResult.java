/*
 * Result recorded when a due cleanup ran. isValid is always true, and getSize is the number of
 * files deleted. getLastModified is the previous cleanup time, and getExpiry is the time cleanup
 * became due. For example, three successful deletions give getSize 3.
 */
package com.torronix.maven.buildcache.local.result;

import java.time.Instant;

import com.torronix.maven.common.buildcache.operations.CacheCleanupSpec;

public class CleanupResult implements CacheCleanupSpec.CacheCleanupState {

    private final int deletedFiles;
    private final Instant lastCleanupTime;
    private final Instant dueTime;

    public CleanupResult(int deletedFiles, Instant lastCleanupTime, Instant dueTime) {
        this.deletedFiles = deletedFiles;
        this.lastCleanupTime = lastCleanupTime;
        this.dueTime = dueTime;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int getSize() {
        return deletedFiles;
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
