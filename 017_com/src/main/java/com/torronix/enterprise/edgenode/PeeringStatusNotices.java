/*
 * Turns peering events into WARNING node statuses for the controller. Replication successes and
 * failures feed a sliding-window event counter, and a warning appears when the failure rate
 * exceeds the configured threshold. Self-peering attempts record the latest time per client
 * address and drop out after the window interval. Unreachable peers replace a stored list.
 * getNodeStatuses rebuilds up to three statuses on every call, pruning stale self-peering entries
 * as it goes.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.protobuf.StringValue;
import com.torronix.edge.edge2controller.v1.NodeStatus;
import com.torronix.edge.edge2controller.v1.Status;
import com.torronix.edge.node.health.notice.ConnectivityStatusNoticeConfig;
import com.linecorp.armeria.common.util.EventCount;
import com.linecorp.armeria.common.util.EventCounter;
import com.linecorp.armeria.common.util.Ticker;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

@Singleton
public class PeeringStatusNotices implements
    PeerReplicationFailedEvent.Listener,
    PeerReplicationSucceededEvent.Listener,
    PeersUnreachableEvent.Listener,
    SelfPeeringAttemptEvent.Listener,
    NodeStatusProvider {

    private static final Logger log = LoggerFactory.getLogger(PeeringStatusNotices.class);

    private final EventCounter eventCounter;
    private final double failureRateThreshold;
    private final Ticker ticker;
    /**
     * Self-peering warnings last as long as the replication counter's sliding window.
     */
    private final long selfPeeringTimeoutNanos;

    /**
     * A concurrent map, because event operations write it while status reads prune it.
     */
    private final Map<InetAddress, Long> selfPeeringTimes = new ConcurrentHashMap<>();
    // Replaced as a whole by async ratpack operations and read without locking.
    private volatile List<String> unreachablePeers = new ArrayList<>();

    @Inject
    public PeeringStatusNotices(
        ConnectivityStatusNoticeConfig connectivityStatusNoticeConfig,
        Ticker ticker
    ) {
        this.ticker = ticker;
        this.selfPeeringTimeoutNanos = connectivityStatusNoticeConfig.slidingWindowInterval().toNanos();
        this.eventCounter = connectivityStatusNoticeConfig.eventCounter(ticker);
        this.failureRateThreshold = connectivityStatusNoticeConfig.failureRateThreshold();
    }

    @Override
    public Operation onSelfPeering(SelfPeeringAttemptEvent event) {
        log.debug("Received SelfPeeringAttemptEvent event");
        // A repeated attempt from the same address overwrites its time, so its warning restarts.
        return Operation.of(() -> selfPeeringTimes.put(event.clientAddress, ticker.read()));
    }

    @Override
    public Operation onUnreachable(PeersUnreachableEvent event) {
        log.debug("Received PeersReachabilityTestedEvent event");
        // Swaps the reference to the event's list; the list is not copied.
        return Operation.of(() -> unreachablePeers = event.unreachableAddresses);
    }

    @Override
    public Set<NodeStatus> getNodeStatuses() {
        var status = new HashSet<NodeStatus>();
        replicationFailureStatus().ifPresent(status::add);
        selfPeeringStatus().ifPresent(status::add);
        unreachablePeersStatus().ifPresent(status::add);
        return status;
    }

    private Optional<NodeStatus> unreachablePeersStatus() {
        if (unreachablePeers.isEmpty()) {
            return Optional.empty();
        }
        var status = unreachablePeers.stream().collect(Collectors.joining(", "));
        return Optional.of(NodeStatus.newBuilder()
            .setStatus(Status.WARNING)
            .setMessage(StringValue.newBuilder().setValue("Unreachable peers: [%s]".formatted(status)).build())
            .build()
        );
    }

    private Optional<NodeStatus> selfPeeringStatus() {
        long now = ticker.read();
        // Example: with a 60 s window, an attempt at t=0 is still shown at t=59 s and removed at
        // t=60 s because the comparison is >=.
        selfPeeringTimes.values().removeIf(t -> now - t >= selfPeeringTimeoutNanos);
        if (selfPeeringTimes.isEmpty()) {
            return Optional.empty();
        }

        var addresses = selfPeeringTimes.keySet().stream().map(InetAddress::toString).collect(Collectors.joining(", "));
        return Optional.of(
            NodeStatus.newBuilder()
                .setStatus(Status.WARNING)
                .setMessage(StringValue.newBuilder().setValue("Detected self-peering with address(es): " + addresses).build())
                .build()
        );
    }

    private Optional<NodeStatus> replicationFailureStatus() {
        EventCount count = eventCounter.count();
        // No events means no warning, and a rate equal to the threshold does not warn. Example:
        // threshold 0.5 with 3 failures out of 6 gives a rate of 0.5, so no status.
        if (count.total() <= 0 || count.failureRate() <= failureRateThreshold) {
            return Optional.empty();
        }

        return Optional.of(
            NodeStatus.newBuilder()
                .setStatus(Status.WARNING)
                .setMessage(StringValue.newBuilder().setValue("Node is experiencing failures replicating entries from peers.").build())
                .build()
        );
    }

    @Override
    public Operation onFailure(PeerReplicationFailedEvent event) {
        return Operation.of(eventCounter::onFailure);
    }

    @Override
    public Operation onSuccess(PeerReplicationSucceededEvent event) {
        return Operation.of(eventCounter::onSuccess);
    }
}
