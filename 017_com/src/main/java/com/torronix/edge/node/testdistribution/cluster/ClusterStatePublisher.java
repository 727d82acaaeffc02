/*
 * Publishes this node's state to the other nodes of its Edge over gRPC, and tells them when the
 * node stops. After activation, every change reported by the broker schedules a delayed publish
 * that is sent only if the state differs. On the primary node, a recurring tick also resends the
 * current state every interval whether or not it changed. snapshotState keeps the last state under
 * the object lock and gives it a new version only when its content differs. Both publish paths
 * share that lock, the version counter and the running flag.
 */
package com.torronix.edge.node.testdistribution.cluster;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.protobuf.ByteString;
import com.torronix.edge.edge2edge.v1.NodeState;
import com.torronix.edge.edge2edge.v1.TestDistributionClusterServiceGrpc;
import com.torronix.edge.edge2edge.v1.TestDistributionClusterServiceGrpc.TestDistributionClusterServiceFutureStub;
import com.torronix.edge.node.testdistribution.peer.SameEdgePeers;
import com.torronix.enterprise.edgenode.StateSerializer;
import com.torronix.enterprise.edgenode.NodeStateMapper;
import com.torronix.enterprise.edgenode.ClusterView;
import com.torronix.enterprise.edgenode.PeerChannelFactory;
import com.torronix.enterprise.edgenode.ActivationGate;
import com.torronix.enterprise.edgenode.BrokerSnapshot;
import com.torronix.enterprise.edgenode.GrpcCalls;
import com.torronix.enterprise.edgenode.NodeId;
import com.torronix.enterprise.edgenode.AgentPoolsProvider;
import com.torronix.enterprise.edgenode.ExecutionScheduler;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.service.DependsOn;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@Singleton
@DependsOn(PeerChannelFactory.class)
public class ClusterStatePublisher extends IntervalRecurringService {

    /**
     * Period of the unconditional republish, which runs only once startRecurring has been called
     * on the primary.
     */
    static final Duration recurrenceInterval = Duration.ofSeconds(2);

    /**
     * Window in which broker change events are merged, so a burst of changes leads to a single
     * publish.
     */
    static final Duration publishDelay = Duration.ofMillis(200);

    /**
     * Per-call gRPC deadline for the leave notice, so a peer that does not answer cannot hold that
     * call open.
     */
    static final Duration leaveDeadline = Duration.ofSeconds(2);

    private static final Logger logger = LoggerFactory.getLogger(ClusterStatePublisher.class);

    private final ActivationGate activation;
    private final Provider<ExecutionScheduler> broker;
    private final Provider<NodeId> identity;
    private final SameEdgePeers peers;
    private final PeerChannelFactory channels;
    private final ClusterView view;
    private final StateSerializer codec;
    private final AgentPoolsProvider agentPools;
    private final EdgeNodeSettings appContext;
    private final ExecController execController;

    /**
     * True while a delayed publish is waiting, which keeps at most one publish pending at a time.
     */
    private final AtomicBoolean publishScheduled = new AtomicBoolean();
    /**
     * Starts at the current wall-clock milliseconds, so a restarted node begins above the versions
     * it used before, unless it issued more versions than milliseconds have passed since.
     */
    private final AtomicLong version = new AtomicLong(System.currentTimeMillis());

    /**
     * Last snapshot with its assigned version; it is read and written only under this object's
     * lock.
     */
    private NodeState lastState;

    /**
     * Cleared by onStop or disable; schedulePublish and publishState then do nothing.
     */
    private volatile boolean running = true;

    @Inject
    public ClusterStatePublisher(
        ActivationGate activation,
        Provider<ExecutionScheduler> broker,
        Provider<NodeId> self,
        SameEdgePeers peers,
        PeerChannelFactory channels,
        ClusterView view,
        StateSerializer codec,
        AgentPoolsProvider agentPools,
        EdgeNodeSettings appContext,
        ExecController execController
    ) {
        // With StartMode.NONE the ticks do not start by themselves; onStart starts them after
        // activation, and only on the primary.
        super("td-cluster-state-publisher", execController, recurrenceInterval, RecurringService.StartMode.NONE);
        this.activation = activation;
        this.broker = broker;
        this.identity = self;
        this.peers = peers;
        this.channels = channels;
        this.view = view;
        this.codec = codec;
        this.agentPools = agentPools;
        this.appContext = appContext;
        this.execController = execController;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        super.onStart(event);
        activation.onActivation(() -> {
            // Each activated node publishes on change, while only the primary also republishes on
            // the timer.
            broker.get().addListener(this::schedulePublish);
            if (appContext.isPrimary()) {
                startRecurring();
            }
        });
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        // Cleared before the parent stops, so a delayed publish that fires during shutdown returns
        // early instead of sending.
        this.running = false;
        super.onStop(event);
        // A node that never activated has published nothing, so it has nothing to withdraw.
        if (activation.isActive()) {
            announceLeaving();
        }
    }

    private void announceLeaving() {
        // The leave notice takes a fresh version, so it is higher than any state this node has
        // sent before.
        var goodbye = NodeState.newBuilder()
            .setNodeId(identity.get().value())
            .setVersion(version.incrementAndGet())
            .setLeaving(true)
            .build();
        // The calls are started one per peer and not awaited, so stopping does not wait for the
        // replies.
        peers.peerAddresses().forEach(peer -> GrpcCalls.invoke(
            TestDistributionClusterServiceGrpc.newFutureStub(channels.interceptedChannel(peer)).withDeadlineAfter(leaveDeadline.toMillis(), TimeUnit.MILLISECONDS),
            TestDistributionClusterServiceFutureStub::publishNodeState, goodbye
        ).onError(error ->
            logger.warn("Could not tell {} that this node leaves; it drops this node's state when it expires", peer, error)
        ).then(ignored -> {
        }));
    }

    /**
     * Stops publishing but leaves the recurring service scheduled; its ticks then return at once
     * in publishState.
     */
    public void disable() {
        this.running = false;
    }

    public boolean isActive() {
        RecurringService.Status status = getStatus();
        return status == RecurringService.Status.SCHEDULED || status == RecurringService.Status.RUNNING;
    }

    /**
     * Each tick publishes even if the state is unchanged.
     */
    @Override
    public void execute() {
        publishState(false);
    }

    /**
     * The flag is reset inside the timer before publishing, so a change that arrives while a
     * publish runs schedules another one. For example, five changes within 200 ms give one
     * publish.
     */
    private void schedulePublish() {
        if (running && publishScheduled.compareAndSet(false, true)) {
            execController.getEventLoopGroup().next().schedule(
                () -> {
                    publishScheduled.set(false);
                    execController.fork()
                        .onError(error -> logger.warn("Could not publish the state of this node to its peers", error))
                        .start(fork -> publishState(true));
                },
                publishDelay.toMillis(),
                TimeUnit.MILLISECONDS
            );
        }
    }

    private void publishState(boolean onlyIfChanged) {
        List<URI> targets = peers.peerAddresses();
        // Nothing is sent when there are no peer addresses or when the channel factory has no
        // session key yet.
        if (!running || targets.isEmpty() || !channels.hasSessionKey()) {
            return;
        }
        NodeState state;
        boolean changed;
        try {
            // Reading lastState and taking the snapshot under one lock makes last exactly the
            // state before this snapshot. The reference comparison works because snapshotState
            // returns the same object when nothing changed.
            synchronized (this) {
                NodeState last = lastState;
                state = snapshotState();
                changed = state != last;
            }
        } catch (RuntimeException e) {
            logger.warn("Could not take a snapshot of the state of this node to publish to its peers", e);
            return;
        }
        // Ticks always send, while delayed publishes send only a new state.
        if (!onlyIfChanged || changed) {
            targets.forEach(target -> {
                TestDistributionClusterServiceFutureStub stub = TestDistributionClusterServiceGrpc.newFutureStub(channels.interceptedChannel(target));
                // One fork per peer, so a slow or failing peer does not delay the others; all of
                // them get the same state object.
                execController.fork()
                    .onError(error -> logger.warn("Could not publish the state of this node to {}", target, error))
                    .start(fork -> GrpcCalls.invoke(stub, TestDistributionClusterServiceFutureStub::publishNodeState, state).then(ignored -> {
                    }));
            });
        }
    }

    private synchronized NodeState snapshotState() {
        BrokerSnapshot snapshot = broker.get().getSnapshot();
        // Agent pools are included only once the cluster view is ready; before that an empty byte
        // string is sent.
        ByteString pools = view.isReady()
            ? agentPools.getAgentPools()
                .map(codec::encodePools)
                .orElse(ByteString.EMPTY)
            : ByteString.EMPTY;
        NodeState state = NodeStateMapper.toNodeState(
            identity.get(),
            lastState == null ? 0 : lastState.getVersion(),
            snapshot,
            codec.encodeFragment(snapshot.summary()),
            pools
        );
        if (!state.equals(lastState)) {
            lastState = state.toBuilder().setVersion(version.incrementAndGet()).build();
        }
        return lastState;
    }

}
