/*
 * Source of the current instant for eviction code; EvictionModule binds it to the clock-backed
 * implementation.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import java.time.Instant;

public interface EvictionTimeSource {
    Instant now();
}
