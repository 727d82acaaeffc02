/*
 * Pairs a planned node key with the numeric id allocated to it, in two public final fields.
 */
package com.torronix.scan.plugin.internal.graphnodes;

public final class IdentifiedNodeKey {
    public final long nodeId;
    public final PlannedNodeKey nodeKey;

    public IdentifiedNodeKey(long nodeId, PlannedNodeKey nodeKey) {
        this.nodeId = nodeId;
        this.nodeKey = nodeKey;
    }
}
