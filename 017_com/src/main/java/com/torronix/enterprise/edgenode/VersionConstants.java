package com.torronix.enterprise.edgenode;

/**
 * Versions this node reports (written: no part held it). {@link #API_VERSION} is the artifact cache API
 * version the check-in handshake advertises and compares the client's {@code api=} version against; a
 * semantic version as {@link ApiVersion2} requires, the first one (1.0.0), as no other is named.
 */
public final class VersionConstants {

    public static final Version API_VERSION = Version.parse("1.0.0");

    private VersionConstants() {
    }
}
