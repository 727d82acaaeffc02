/*
 * Shared label, id and source protocol version for built-in items.
 */
package com.torronix.enterprise.edgenode;

public final class BuiltIns {
    private BuiltIns() {}

    public static final String BUILT_IN_LABEL = "Built-in";
    public static final String BUILT_IN_ID = "built-in";
    public static final ProtocolVersion BUILT_IN_SOURCE = ProtocolVersions.PREVIOUS_LATEST;
}
