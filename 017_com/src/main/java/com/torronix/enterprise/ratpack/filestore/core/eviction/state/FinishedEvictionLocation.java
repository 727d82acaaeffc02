/*
 * Marks where a finished eviction was recorded; batch eviction uses BATCH_EVICTION.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction.state;

import com.torronix.obfuscation.KeepNameAndProperties;

@KeepNameAndProperties
public enum FinishedEvictionLocation {
    BATCH_EVICTION, FULL_ITERATION
}
