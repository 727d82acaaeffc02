/*
 * Names the reasons for a fallback as string-valued records with five predefined constants.
 * Because it is a record, a reason built from the same string equals the matching constant.
 */
package com.torronix.enterprise.edgenode;

import java.util.Set;

public record FallbackReason(String value) {
    public String getValue() {
        return value;
    }

    public static final FallbackReason UNKNOWN = new FallbackReason("unknown");
    public static final FallbackReason ALL = new FallbackReason("all");
    public static final FallbackReason THROTTLED = new FallbackReason("throttled");
    public static final FallbackReason NO_PEERS = new FallbackReason("no-peers");
    public static final FallbackReason ALL_UNHEALTHY = new FallbackReason("all-unhealthy");

    /**
     * Set.of throws on duplicates, so two constants sharing a value would fail class
     * initialization.
     */
    public static final Set<String> KNOWN_REASONS = Set.of(
            UNKNOWN.getValue(),
            ALL.getValue(),
            THROTTLED.getValue(),
            NO_PEERS.getValue(),
            ALL_UNHEALTHY.getValue());
}
