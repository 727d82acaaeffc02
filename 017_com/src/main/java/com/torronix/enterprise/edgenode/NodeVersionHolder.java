/*
 * Immutable wrapper around the single ProtocolVersion given at construction, which getVersion
 * returns unchanged.
 */
package com.torronix.enterprise.edgenode;

/**
 * Holds the version of this node.
 */
public final class NodeVersionHolder {

    private final ProtocolVersion version;

    public NodeVersionHolder(ProtocolVersion version) {
        this.version = version;
    }

    public ProtocolVersion getVersion() {
        return version;
    }
}
