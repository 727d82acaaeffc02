package com.torronix.scan.plugin.internal.graphnodes;

/**
 * The key of a planned node of the task graph.
 */
public interface PlannedNodeKey extends NodeKey {
}
