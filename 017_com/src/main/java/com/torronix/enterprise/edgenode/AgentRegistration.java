/*
 * Value record grouping a registered agent's token, location, pool, capabilities and identity,
 * with no checks of its own.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.util.UUID;

public record AgentRegistration(
    String token,
    String location,
    PoolId poolId,
    CapabilitySet capabilities,
    ClientVersion settings,
    UUID agentId,
    SubscriptionId status
) {
}
