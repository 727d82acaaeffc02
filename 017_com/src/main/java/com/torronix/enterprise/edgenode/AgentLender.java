/*
 * Lends a local agent to a build on another node of the same Edge. lend finds the build node's
 * address and the agent's connection driver, registers a Relay under the agent's connection id,
 * opens a bidirectional gRPC relay call and sends the offer. The Relay is the call's response
 * observer: an accepted answer moves it from OFFERED to RELAYING, and a rejection, error,
 * completion or silence moves it to ENDED. While relaying, the agent's frames go through an Outbox
 * to the build node, and the build node's frames go to the agent's driver. The relays map is
 * shared with a cluster-view listener that cancels relays whose build node left the view.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.protobuf.ByteString;
import com.torronix.edge.edge2edge.v1.RelayMessage;
import com.torronix.edge.edge2edge.v1.TestDistributionRelayServiceGrpc;
import com.torronix.edge.node.testdistribution.peer.SameEdgePeers;

import io.grpc.Status;
import io.grpc.stub.ClientCallStreamObserver;
import io.grpc.stub.ClientResponseObserver;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.concurrent.EventExecutor;

import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;

/**
 * Lends the agents of this node to builds on other nodes of this Edge, relaying the agents' frames over gRPC.
 */
@Singleton
public class AgentLender implements AgentLendingPolicy {

    static final Logger LOG = LoggerFactory.getLogger(AgentLender.class);

    private final SameEdgePeers peers;
    private final PeerChannelFactory channels;
    final ConnectionRegistry connections;
    /**
     * Resolved through the Provider at each use, for the registration in lend and for returning
     * the agent when a relay ends.
     */
    final Provider<ExecutionScheduler> broker;
    final RelayMetrics metrics;
    private final ClusterView view;
    final ExecController execController;
    final HeartbeatMonitor heartbeats;

    /**
     * Relays of agents offered or lent to other nodes, by the connection id of the agent.
     */
    final Map<UUID, Relay> relays = new ConcurrentHashMap<>();

    @Inject
    public AgentLender(
        SameEdgePeers peers,
        PeerChannelFactory channels,
        ConnectionRegistry connections,
        Provider<ExecutionScheduler> broker,
        RelayMetrics metrics,
        ClusterView view,
        ExecController execController,
        HeartbeatMonitor heartbeats
    ) {
        this.peers = peers;
        this.channels = channels;
        this.connections = connections;
        this.broker = broker;
        this.metrics = metrics;
        this.view = view;
        this.execController = execController;
        this.heartbeats = heartbeats;
        // Every change of the cluster view rechecks all relays; the relays map is already set by
        // its field initialiser when this runs.
        view.addListener(this::failRelaysOfLostNodes);
    }

    @Override
    public boolean lend(AgentSession agent, BrokerAgent target, Consumer<DeficitOutcome> outcome) {
        UUID connectionId = agent.getConnection().connectionId();

        // A null node id yields an empty address, the same as an unknown peer.
        Optional<URI> nodeAddress = Optional.ofNullable(target.getNodeId())
            .flatMap(nodeId -> peers.addressOf(nodeId.value()));
        Optional<EdgeNodeConnection> driver = connections.findDriver(connectionId);

        if (nodeAddress.isEmpty() || driver.isEmpty()) {
            LOG.info(
                "Cannot offer agent {} to node {}: {}",
                agent.getName(),
                target.getNodeId(),
                nodeAddress.isEmpty() ? "the node's address is unknown" : "the agent's connection is gone"
            );
            metrics.recordOffer(DeficitOutcome.FAILED);
            return false;
        }

        Relay relay = new Relay(agent, target.getNodeId(), driver.get(), outcome);
        // Registered before the call opens, so an early finish, which removes only this exact
        // relay, cannot run before the entry exists and leave a stale one behind.
        relays.put(connectionId, relay);

        try {
            RelayMessage offer = RelayMessages.toOfferMessage(
                broker.get().registrationFor(agent, target),
                agent.getConnection().protocolVersion()
            );

            // Starting the call makes gRPC invoke relay.beforeStart, which sets the call, outbox
            // and heartbeat that sendOffer and every later callback use.
            TestDistributionRelayServiceGrpc.newStub(channels.rawChannel(nodeAddress.get())).relay(relay);
            relay.sendOffer(offer);
            return true;
        } catch (RuntimeException e) {
            // Two-argument remove drops only this relay, not one that replaced it under the same
            // connection id.
            relays.remove(connectionId, relay);
            relay.abort();
            metrics.recordOffer(DeficitOutcome.FAILED);
            // Rethrown, so the caller sees the failure instead of false.
            throw e;
        }
    }

    /**
     * Cancels the relays to build nodes that are no longer in this node's view of the cluster.
     */
    private void failRelaysOfLostNodes() {
        // cancelRelay only cancels the call; the cleanup runs when the cancellation comes back
        // through onError. Relays whose call has not started yet are skipped.
        relays.values().stream()
            .filter(relay -> !view.contains(relay.buildNode))
            .forEach(relay -> relay.cancelRelay("the build's node left this node's view of the cluster"));
    }

    /**
     * Moves only forward: OFFERED to RELAYING or ENDED, and RELAYING to ENDED.
     */
    enum RelayState {
        /**
         * Offered to another node, no answer from it yet.
         */
        OFFERED,
        /**
         * Accepted by the other node, frames are relayed.
         */
        RELAYING,
        /**
         * The relay ended.
         */
        ENDED
    }

    /**
     * Relays the traffic between the channel of a lent agent and the node that borrowed it, for as long as the
     * lending lasts.
     */
    final class Relay implements ClientResponseObserver<RelayMessage, RelayMessage> {

        private final AgentSession agent;
        final NodeId buildNode;
        private final EdgeNodeConnection driver;
        private final Consumer<DeficitOutcome> outcome;
        /**
         * One loop is chosen per relay, and its heartbeat checks and outcome and returnAgent
         * callbacks all run on it.
         */
        private final EventExecutor eventLoop = execController.getEventLoopGroup().next();
        /**
         * Start of the time-to-first-frame measurement, taken when the relay is built just before
         * the offer.
         */
        private final long offeredAt = System.nanoTime();

        @Nullable
        private ClientCallStreamObserver<RelayMessage> call;
        @Nullable
        private Outbox outbox;
        @Nullable
        private HeartbeatMonitor.HeartbeatTask heartbeat;

        /**
         * Read and written only under this relay's monitor.
         */
        private RelayState state = RelayState.OFFERED;
        /**
         * The agent disconnected.
         */
        private boolean agentGone;
        /**
         * Only the first frame after acceptance is timed.
         */
        private boolean firstFrameSeen;

        Relay(AgentSession agent, NodeId buildNode, EdgeNodeConnection agentDriver, Consumer<DeficitOutcome> outcome) {
            this.agent = agent;
            this.buildNode = buildNode;
            this.driver = agentDriver;
            this.outcome = outcome;
        }

        @Override
        public void beforeStart(ClientCallStreamObserver<RelayMessage> requestStream) {
            call = requestStream;
            // The outbox is not started yet, so agent frames queue and no heartbeats go out while
            // OFFERED. The silence timeout already runs, though, so a node that never answers is
            // cancelled after the timeout.
            outbox = new Outbox(requestStream, RelayMetrics.Direction.TO_BUILD, metrics);
            heartbeat = heartbeats.start(eventLoop, outbox, () -> cancelRelay(
                "nothing came from the build's node for " + heartbeats.getTimeout()
            ));
            // Flow control reopening drains whatever the outbox holds.
            requestStream.setOnReadyHandler(() -> outbox.drain());
        }

        /**
         * Sends the offer unless the relay has already ended.
         */
        void sendOffer(RelayMessage offer) {
            // The lock keeps the offer from racing abort or finish; the offer goes straight onto
            // the call, bypassing the unstarted outbox.
            synchronized (this) {
                if (state != RelayState.ENDED) {
                    call.onNext(offer);
                }
            }
        }

        /**
         * Ends a relay whose offer could not be sent and cancels its call.
         */
        void abort() {
            // The null checks cover a relay whose call never started. The cancel happens outside
            // the lock; when it comes back through onError, finish sees ENDED and only drops the
            // map entry.
            synchronized (this) {
                if (state == RelayState.ENDED) {
                    return;
                }
                state = RelayState.ENDED;
                if (heartbeat != null) {
                    heartbeat.cancel();
                }
                if (outbox != null) {
                    outbox.close(false);
                }
            }
            if (call != null) {
                call.cancel("The offer could not be sent", null);
            }
        }

        /**
         * Changes no state itself; reading the call once into a local guards against it changing
         * between the check and the cancel.
         */
        void cancelRelay(String reason) {
            ClientCallStreamObserver<RelayMessage> call = this.call;
            if (call != null) {
                LOG.info("Ending the relay of agent {} to node {}: {}", agent.getName(), buildNode, reason);
                call.cancel(reason, null);
            }
        }

        @Override
        public void onNext(RelayMessage message) {
            // Any message, of any kind, refreshes the silence timer; kinds other than answer and
            // frame do nothing else.
            heartbeat.markAlive();
            switch (message.getKindCase()) {
                case ANSWER:
                    onAnswer(RelayMessages.fromAnswer(message.getAnswer()));
                    break;
                case FRAME:
                    onFrame(message);
                    break;
                default:
                    break;
            }
        }

        private void onAnswer(DeficitOutcome answer) {
            // Each answer received is counted, including one that arrives after the relay left
            // OFFERED.
            metrics.recordOffer(answer);
            synchronized (this) {
                // Returning here also skips the outcome callback, so the caller hears at most one
                // outcome from this path.
                if (state != RelayState.OFFERED) {
                    return;
                }
                if (answer == DeficitOutcome.ACCEPTED) {
                    state = RelayState.RELAYING;
                    metrics.streamOpened(RelayMetrics.Side.LENDER);
                    // From now on the agent's channel frames go to sendFrame, and its
                    // disconnection goes to onAgentDisconnected.
                    driver.divert(
                        this::sendFrame,
                        ConnectionEvents.AGENT_CHANNEL::equals,
                        this::onAgentDisconnected
                    );
                    // The agent's connection is the source the outbox pauses when frames pile up.
                    outbox.start(agent.getConnection());
                    if (connections.findDriver(agent.getConnection().connectionId()).isEmpty()) {
                        // Repeats the check after diverting, since a disconnect before divert
                        // would never reach the callback.
                        onAgentDisconnected(); // The agent could have disconnected while we offered it.
                    }
                } else {
                    // Anything other than ACCEPTED, including a FAILED read from an unknown
                    // outcome, ends here. Setting ENDED first stops the later finish from
                    // reporting FAILED on top of this answer.
                    state = RelayState.ENDED;
                    relays.remove(agent.getConnection().connectionId(), this);
                    heartbeat.cancel();
                    outbox.close(false);
                    call.onCompleted();
                }
            }
            // Delivered outside the lock on the relay's event loop.
            eventLoop.execute(() -> outcome.accept(answer));
        }

        private void onFrame(RelayMessage message) {
            synchronized (this) {
                // Frames are dropped before acceptance and after the agent is gone.
                if (state != RelayState.RELAYING || agentGone) {
                    return;
                }
                if (!firstFrameSeen) {
                    firstFrameSeen = true;
                    metrics.recordFirstFrame(Duration.ofNanos(System.nanoTime() - offeredAt));
                }
            }
            ByteString frame = message.getFrame();
            metrics.recordFrame(RelayMetrics.Direction.TO_AGENT, frame.size());
            // wrappedBuffer wraps the frame's bytes without copying them, and the write happens
            // outside the lock.
            driver.send(Unpooled.wrappedBuffer(frame.asReadOnlyByteBuffer()));
        }

        private void sendFrame(ByteBuf frame) {
            // Called by the driver for each agent-channel frame; the bytes are copied into the
            // message, and the outbox may queue it and pause the agent's channel.
            outbox.enqueue(RelayMessages.toFrameMessage(frame));
        }

        private void onAgentDisconnected() {
            synchronized (this) {
                // The flag alone is enough while OFFERED, because onAnswer checks the driver again
                // after diverting.
                agentGone = true;
                if (state == RelayState.RELAYING) {
                    // The cancellation returns through onError, where agentGone keeps finish from
                    // releasing the agent.
                    call.cancel("The agent disconnected", null);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            boolean offered;
            synchronized (this) {
                offered = state == RelayState.OFFERED;
            }
            Status status = Status.fromThrowable(t);
            // The relay's own cancellations (silence, lost node, agent gone, abort) all arrive
            // with CANCELLED, so they are logged at info.
            if (status.getCode() == Status.Code.CANCELLED) {
                LOG.info("Relay of agent {} ended: {}", agent.getName(), t.toString());
            } else if (offered) {
                LOG.warn("Offer of agent {} to node {} failed in transport: {}", agent.getName(), buildNode, status, t);
            } else {
                LOG.warn("Relay of agent {} to node {} failed: {}", agent.getName(), buildNode, status, t);
            }
            finish(false);
        }

        @Override
        public void onCompleted() {
            finish(true);
        }

        /**
         * @param byBuildNode whether the build's node completed the call, rather than the call failing
         */
        private void finish(boolean byBuildNode) {
            // What happens depends on the state before this call. OFFERED reports FAILED. RELAYING
            // undoes the diversion and returns the agent. ENDED, reached for example after a
            // rejection or abort, only drops the map entry. heartbeat and outbox are set because
            // beforeStart ran before any callback.
            RelayState previous;
            synchronized (this) {
                previous = state;
                state = RelayState.ENDED;
                heartbeat.cancel();
                outbox.close(false);
                if (previous == RelayState.RELAYING) {
                    driver.endDiversion();
                    ChannelManager channel = agent.getConnection();
                    // The relay channel is marked closed only when the connection holds no such
                    // channel.
                    if (!channel.hasChannel(ConnectionEvents.RELAY_CHANNEL)) {
                        channel.markClosed(ConnectionEvents.RELAY_CHANNEL);
                    }
                    if (byBuildNode) {
                        // The build's node completed its side of the call, so complete ours too.
                        call.onCompleted();
                    }
                }
            }
            relays.remove(agent.getConnection().connectionId(), this);
            switch (previous) {
                case OFFERED:
                    metrics.recordOffer(DeficitOutcome.FAILED);
                    eventLoop.execute(() -> outcome.accept(DeficitOutcome.FAILED));
                    break;
                case RELAYING:
                    metrics.streamClosed(RelayMetrics.Side.LENDER);
                    // On a failed call with the agent still connected, its channel is closed with
                    // a stop command. The agent is returned to the broker in every RELAYING case.
                    if (!byBuildNode && !agentGone) {
                        // The call failed while the agent is still connected.
                        releaseAgent();
                    }
                    eventLoop.execute(() -> broker.get().returnAgent(agent));
                    break;
                default:
                    break;
            }
        }

        /**
         * Closes the agent's channel with a stop command.
         */
        private void releaseAgent() {
            // Uses the connection's AGENT_CHANNEL, the same channel whose frames were diverted.
            agent.getConnection().getChannel(ConnectionEvents.AGENT_CHANNEL).close(StopWorkerCommand.instance());
        }
    }
}
