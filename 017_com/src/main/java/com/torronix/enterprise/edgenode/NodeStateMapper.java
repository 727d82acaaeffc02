/*
 * Converts a BrokerSnapshot, plus opaque status and pool byte strings, into a NodeState message.
 * It also turns a received NodeState back into lists of BrokerAgent and ConnectedAgent, each
 * stamped with the sender's NodeId. Each record maps field by field. Ids, pools, requirements and
 * capabilities travel as strings and are parsed back on decode.
 */
package com.torronix.enterprise.edgenode;

import com.google.protobuf.ByteString;
import com.torronix.edge.edge2edge.v1.Agent;
import com.torronix.edge.edge2edge.v1.NodeState;
import com.torronix.edge.edge2edge.v1.Subscription;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Translates the {@link BrokerAgent}s (subscriptions) and {@link ConnectedAgent}s of an edge node
 * between their internal form and the edge-to-edge {@link NodeState} wire message.
 */
public final class NodeStateMapper {

    private NodeStateMapper() {
    }

    public static NodeState toNodeState(NodeId node, long version, BrokerSnapshot state, ByteString statusFragment, ByteString agentPools) {
        // The snapshot's agents() become subscriptions and its requests() become agents;
        // toSubscriptions and toAgents read those same two lists back.
        return NodeState.newBuilder()
            .setNodeId(node.value())
            .setVersion(version)
            .addAllSubscriptions(state.agents().stream().map(NodeStateMapper::toProtoSubscription).toList())
            .addAllAgents(state.requests().stream().map(NodeStateMapper::toProtoAgent).toList())
            .setStatusFragment(statusFragment)
            .setAgentPools(agentPools)
            .build();
    }

    /**
     * The node id comes from the message, not the caller, so every decoded subscription is
     * attributed to the node that sent the state.
     */
    static List<BrokerAgent> toSubscriptions(NodeState state) {
        NodeId node = new NodeId(state.getNodeId());
        return state.getSubscriptionsList().stream()
            .map(subscription -> fromProtoSubscription(node, subscription))
            .toList();
    }

    static List<ConnectedAgent> toAgents(NodeState state) {
        NodeId node = new NodeId(state.getNodeId());
        return state.getAgentsList().stream()
            .map(agent -> fromProtoAgent(node, agent))
            .toList();
    }

    /**
     * The agentId UUID is written as the build session id and the status as the subscription id;
     * fromProtoSubscription reverses both, and UUID.fromString throws on a session id that is not
     * a UUID.
     */
    private static Subscription toProtoSubscription(BrokerAgent subscription) {
        return Subscription.newBuilder()
            .setBuildSessionId(subscription.agentId().toString())
            .setSubscriptionId(subscription.status().getValue())
            .setOptimalAgents(subscription.optimal())
            .setRequestedAgents(subscription.requested())
            .setAssignedAgents(subscription.assigned())
            .addAllAllowedPools(subscription.pools().stream().map(PoolId::getValue).toList())
            .addAllRequirements(subscription.requirements().stream().map(BuildRequirement::asString).toList())
            .build();
    }

    /**
     * Pools and requirements are collected into sets, so duplicates in the message collapse and
     * their order is lost.
     */
    private static BrokerAgent fromProtoSubscription(NodeId node, Subscription subscription) {
        return new BrokerAgent(
            node,
            UUID.fromString(subscription.getBuildSessionId()),
            SubscriptionId.create(subscription.getSubscriptionId()),
            subscription.getOptimalAgents(),
            subscription.getRequestedAgents(),
            subscription.getAssignedAgents(),
            subscription.getAllowedPoolsList().stream().map(PoolId::of).collect(Collectors.toSet()),
            subscription.getRequirementsList().stream().map(BuildRequirement::of).collect(Collectors.toSet())
        );
    }

    /**
     * The agent's ready() flag travels as idle, and its capabilities as their string forms.
     */
    private static Agent toProtoAgent(ConnectedAgent agent) {
        return Agent.newBuilder()
            .setName(agent.agentName())
            .setPool(agent.poolId().getValue())
            .addAllCapabilities(agent.capabilities().getCapabilities().stream().map(AgentCapability::asString).toList())
            .setIdle(agent.ready())
            .build();
    }

    /**
     * The capability strings are parsed back and wrapped in an AgentCapabilitySet; repeated
     * strings collapse in the set.
     */
    private static ConnectedAgent fromProtoAgent(NodeId node, Agent agent) {
        Set<AgentCapability> capabilities = agent.getCapabilitiesList().stream()
            .map(AgentCapability::of)
            .collect(Collectors.toSet());
        return new ConnectedAgent(
            node,
            agent.getName(),
            PoolId.of(agent.getPool()),
            new AgentCapabilitySet(capabilities),
            agent.getIdle()
        );
    }
}
