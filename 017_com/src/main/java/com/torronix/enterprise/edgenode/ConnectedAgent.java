/*
 * Agent connected to the broker, with its optional node, name, pool, capabilities and whether it
 * is ready.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

public record ConnectedAgent(
    @Nullable NodeId node,
    String agentName,
    PoolId poolId,
    CapabilitySet capabilities,
    boolean ready
) {
    @Nullable
    public NodeId getNode() {
        return node;
    }
}
