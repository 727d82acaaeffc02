/*
 * Immutable broker view of one agent: its optional node, identity, subscription, three
 * non-negative counts, and the pools and build requirements it serves.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.util.Set;
import java.util.UUID;

/**
 * Provides the view of an agent as understood by the broker.
 */
public record BrokerAgent(
    @Nullable NodeId nodeId,
    UUID agentId,
    SubscriptionId status,
    int optimal,
    int requested,
    int assigned,
    Set<PoolId> pools,
    Set<BuildRequirement> requirements
) {

    public BrokerAgent(
        @Nullable NodeId nodeId,
        UUID agentId,
        SubscriptionId status,
        int optimal,
        int requested,
        int assigned,
        Set<PoolId> pools,
        Set<BuildRequirement> requirements
    ) {
        // Each count is checked on its own; for example optimal 2, requested -1, assigned 0
        // throws, and the message lists all three values.
        if (optimal < 0 || requested < 0 || assigned < 0) {
            throw new IllegalArgumentException("Agent counts must not be negative: optimal " + optimal + ", requested " + requested + ", assigned " + assigned);
        }
        // The copies are unmodifiable and detached from the caller's sets; a null set or a null
        // element throws NullPointerException, after the count check has passed.
        Set<PoolId> pools1 = Set.copyOf(pools);
        Set<BuildRequirement> requirements1 = Set.copyOf(requirements);
        this.nodeId = nodeId;
        this.agentId = agentId;
        this.status = status;
        this.optimal = optimal;
        this.requested = requested;
        this.assigned = assigned;
        this.pools = pools1;
        this.requirements = requirements1;
    }

    /**
     * May return null, so callers must check before using the node.
     */
    @Nullable
    public NodeId getNodeId() {
        return nodeId;
    }
}
