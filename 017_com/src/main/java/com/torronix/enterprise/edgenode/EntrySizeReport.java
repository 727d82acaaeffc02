/*
 * Record mapping entry names to their sizes.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepRecord;

import java.util.Map;

@KeepRecord
public record EntrySizeReport(Map<String, Long> entrySizes) {
    /**
     * Shared instance backed by an immutable empty map.
     */
    static final EntrySizeReport EMPTY = new EntrySizeReport(Map.of());
}
