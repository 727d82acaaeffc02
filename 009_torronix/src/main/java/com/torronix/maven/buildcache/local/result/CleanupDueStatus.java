/*
 * Details attached to the cleanup operation. isEnabled reports whether cleanup was due on that
 * run, not whether cleanup is configured.
 */
package com.torronix.maven.buildcache.local.result;

import com.torronix.maven.common.buildcache.operations.CacheCleanupSpec;

public class CleanupDueStatus implements CacheCleanupSpec.CleanupFlag {

    private final boolean cleanupDue;

    public CleanupDueStatus(boolean cleanupDue) {
        this.cleanupDue = cleanupDue;
    }

    @Override
    public boolean isEnabled() {
        return cleanupDue;
    }

}
