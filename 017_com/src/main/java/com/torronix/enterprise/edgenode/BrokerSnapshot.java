package com.torronix.enterprise.edgenode;

import java.util.List;

/**
 * Agents, requests and the pool and agent summary, grouped as one value.
 */
public record BrokerSnapshot(
    List<BrokerAgent> agents,
    List<ConnectedAgent> requests,
    Summary summary
) {

    public record Summary(List<NodeStateMessages.FragmentMessage.PoolSnapshot> poolDetails, List<NodeStateMessages.FragmentMessage.AgentSnapshot> agentDetails) {
    }

}
