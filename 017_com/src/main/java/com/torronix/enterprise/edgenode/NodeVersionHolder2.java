/*
 * Holds one ApiVersion, fixed at construction and returned unchanged.
 */
package com.torronix.enterprise.edgenode;

public final class NodeVersionHolder2 {
    private final ApiVersion nodeVersion;

    public NodeVersionHolder2(ApiVersion nodeVersion) {
        this.nodeVersion = nodeVersion;
    }

    public ApiVersion getNodeVersion() {
        return nodeVersion;
    }
}
