package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2edge.v1.NodeState;
import com.torronix.edge.node.testdistribution.peer.SameEdgePeers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This node's view of the other nodes of its Edge: the last state each of them published (NodeStateService), their
 * subscriptions, agents and status fragments. Written: no part has it; members as its callers use them
 * (NodeStateService, ClusterStatePublisher, AgentLender, RelayService, and RecurringBrokerStatusPusher through
 * {@link BrokerView}). A state replaces the one held for its node only when its version is newer (the publisher's
 * versions only grow); a leaving state takes the node out of the view. The view is ready, and takes work, once it
 * holds a state of every node of the Edge ({@link SameEdgePeers}); with no other nodes at once. Listeners are told
 * of every change.
 */
@Singleton
public class ClusterView implements BrokerView {

    private final StateSerializer codec;
    private final SameEdgePeers peers;
    private final Map<NodeId, Node> nodes = new ConcurrentHashMap<>();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    private record Node(NodeState state, List<BrokerAgent> subscriptions, List<ConnectedAgent> agents, BrokerSnapshot.Summary fragment) {
    }

    @Inject
    public ClusterView(StateSerializer codec, SameEdgePeers peers) {
        this.codec = codec;
        this.peers = peers;
    }

    /**
     * Takes in a state a node published about itself; a state that cannot be read throws (its fragment: a
     * {@link WrappedException}) and leaves the view as it was.
     */
    public void apply(NodeState state) {
        NodeId id = new NodeId(state.getNodeId());
        Node node = state.getLeaving()
            ? new Node(state, List.of(), List.of(), null)
            : new Node(state, NodeStateMapper.toSubscriptions(state), NodeStateMapper.toAgents(state), codec.decodeFragment(state.getStatusFragment()));
        Node held = nodes.merge(id, node, (old, fresh) -> fresh.state.getVersion() > old.state.getVersion() ? fresh : old);
        if (held == node) {
            changed();
        }
    }

    public boolean contains(NodeId node) {
        Node held = nodes.get(node);
        return held != null && !held.state.getLeaving();
    }

    public boolean isReady() {
        return peers.nodeKeys().stream().allMatch(key -> nodes.containsKey(new NodeId(key)));
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    @Override
    public List<BrokerAgent> listAgents() {
        return nodes.values().stream().flatMap(node -> node.subscriptions.stream()).toList();
    }

    @Override
    public List<ConnectedAgent> listRequests() {
        return nodes.values().stream().flatMap(node -> node.agents.stream()).toList();
    }

    @Override
    public boolean isAgentKnown(String agentName) {
        return listRequests().stream().anyMatch(agent -> agent.agentName().equals(agentName));
    }

    @Override
    public boolean isAcceptingWork() {
        return isReady();
    }

    @Override
    public List<BrokerSnapshot.Summary> listPoolAssignments() {
        return nodes.values().stream().filter(node -> node.fragment != null).map(Node::fragment).toList();
    }

    private void changed() {
        listeners.forEach(Runnable::run);
    }
}
