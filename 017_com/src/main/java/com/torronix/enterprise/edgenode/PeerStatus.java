/*
 * Record wrapping a status string, with shared constants for the known values; equality follows
 * the string, so new PeerStatus("all") equals ALL.
 */
package com.torronix.enterprise.edgenode;

public record PeerStatus(String value) {
    public String getValue() {
        return value;
    }

    public static final PeerStatus UNKNOWN = new PeerStatus("unknown");

    public static final PeerStatus ALL = new PeerStatus("all");

    public static final PeerStatus THROTTLED = new PeerStatus("throttled");

    public static final PeerStatus NO_PEERS = new PeerStatus("no-peers");

    public static final PeerStatus ALL_UNHEALTHY = new PeerStatus("all-unhealthy");
}
