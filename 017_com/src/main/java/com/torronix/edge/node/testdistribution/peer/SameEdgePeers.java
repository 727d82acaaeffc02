/*
 * Keeps the other nodes of this Edge, found through the controller's discovery service, as an
 * immutable map from node id to local address. On the primary, a recurring task refreshes that map
 * after activation. isPeer also refreshes on demand when it meets an unknown key, at most once per
 * refresh interval, and callers that overlap share one request. A failed refresh keeps the last
 * known map. A successful one also passes the new addresses to the peer channel factory.
 */
package com.torronix.edge.node.testdistribution.peer;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.DiscoverPeersRequest;
import com.torronix.edge.edge2controller.v1.DiscoveryServiceGrpc.DiscoveryServiceFutureStub;
import com.torronix.edge.edge2controller.v1.Instance;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.enterprise.edgenode.PeerChannelFactory;
import com.torronix.enterprise.edgenode.ActivationGate;
import com.torronix.enterprise.edgenode.GrpcCalls;
import com.torronix.enterprise.edgenode.Enablable;
import com.torronix.enterprise.edgenode.GrpcClient;
import com.torronix.enterprise.edgenode.EdgeNodeIdentityLoader;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.service.StartEvent;

@Singleton
public class SameEdgePeers extends IntervalRecurringService {

    private static final Logger logger = LoggerFactory.getLogger(SameEdgePeers.class);
    /**
     * Minimum gap between two on-demand refreshes triggered by isPeer.
     */
    private static final Duration refreshInterval = Duration.ofSeconds(2);
    /**
     * Returned by interval() while the activation gate is inactive.
     */
    private static final Duration disabledInterval = Duration.ofMillis(-1);

    private final DiscoveryServiceFutureStub discoveryStub;
    private final EdgeNodeSettings appContext;
    private final EdgeNodeIdentityLoader identity;
    private final Enablable discoveryGate;
    private final PeerChannelFactory channels;
    private final ExecController execController;
    private final ActivationGate activation;

    /**
     * Set one interval in the past, so the first on-demand refresh can run at once.
     */
    private final AtomicLong lastRefreshNanos = new AtomicLong(System.nanoTime() - refreshInterval.toNanos());
    /**
     * The refresh in flight; it starts as already done, so the first call goes on to the time
     * check.
     */
    private final AtomicReference<CompletableFuture<Map<String, URI>>> pendingRefresh =
        new AtomicReference<>(CompletableFuture.completedFuture(Map.of()));
    // Set once a refresh fails, so only the first of consecutive failures is logged as a warning.
    private final AtomicBoolean refreshWarned = new AtomicBoolean();

    /**
     * Replaced as a whole by an immutable copy, so readers always see one complete map.
     */
    private volatile Map<String, URI> peers = Map.of();

    @Inject
    public SameEdgePeers(
        GrpcClient grpcClient,
        EdgeNodeSettings appContext,
        EdgeNodeIdentityLoader identity,
        Enablable dvConnection,
        PeerChannelFactory channels,
        EdgeNodeConfig edgeNodeConfig,
        ExecController execController,
        ActivationGate activation
    ) {
        // The period of the recurring refresh comes from the configured heartbeat timeout, not
        // from refreshInterval.
        super("td-same-edge-peers", execController, edgeNodeConfig.getPeeringConfig().getHeartbeatTimeout(), RecurringService.StartMode.NONE);
        this.discoveryStub = grpcClient.createStub(DiscoveryServiceFutureStub.class);
        this.appContext = appContext;
        this.identity = identity;
        this.discoveryGate = dvConnection;
        this.channels = channels;
        this.execController = execController;
        this.activation = activation;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        super.onStart(event);
        if (appContext.isPrimary()) {
            activation.onActivation(this::startRecurring);
        }
    }

    @Override
    public Duration interval() {
        return activation.isActive() ? super.interval() : disabledInterval;
    }

    public Promise<Boolean> isPeer(String nodeKey) {
        if (peers.containsKey(nodeKey)) {
            return Promise.value(true);
        }
        // Unknown key: look again after a refresh.
        return refreshPeers().map(freshPeers -> freshPeers.containsKey(nodeKey));
    }

    /**
     * The loop repeats only when another caller installed its future first. For example, two
     * callers both see a done future and a stale time, but only one compareAndSet succeeds. The
     * other loops again, finds that refresh still running, and waits on it. A fork error or a
     * failed discovery completes the future with the cached map, so callers never get an error.
     */
    private Promise<Map<String, URI>> refreshPeers() {
        while (true) {
            CompletableFuture<Map<String, URI>> current = pendingRefresh.get();
            if (!current.isDone()) {
                return Promise.async(downstream -> downstream.accept(current));
            }
            long last = lastRefreshNanos.get();
            long now = System.nanoTime();
            if (now - last < refreshInterval.toNanos()) {
                return Promise.value(peers);
            }
            CompletableFuture<Map<String, URI>> pending = new CompletableFuture<>();
            if (pendingRefresh.compareAndSet(current, pending)) {
                // Records when the refresh started, not when it finished, so callers within the
                // next 2 s get the cached map.
                lastRefreshNanos.set(now);
                execController.fork()
                    .onError(error -> pending.complete(peers))
                    .start(fork -> discoverPeers().result(result ->
                        pending.complete(result.isSuccess() ? result.getValue() : peers)
                    ));
                return Promise.async(downstream -> downstream.accept(pending));
            }
        }
    }

    /**
     * Unlike peerAddresses, this includes peers whose address is empty.
     */
    public Set<String> nodeKeys() {
        return peers.keySet();
    }

    public List<URI> peerAddresses() {
        // Peers with an empty address are left out.
        return peers.values().stream()
            .filter(uri -> !uri.toString().isEmpty())
            .toList();
    }

    public Optional<URI> addressOf(String nodeKey) {
        return Optional.ofNullable(peers.get(nodeKey))
            .filter(uri -> !uri.toString().isEmpty());
    }

    @Override
    public void execute() {
        // Only the recurring refresh checks this gate; refreshes from isPeer run regardless.
        if (!discoveryGate.isEnabled()) {
            return;
        }
        discoverPeers().then(Action.noop());
    }

    private Promise<Map<String, URI>> discoverPeers() {
        return GrpcCalls.invoke(
            discoveryStub,
            DiscoveryServiceFutureStub::discoverPeers,
            DiscoverPeersRequest.newBuilder()
                .setEdgeId(appContext.getEdgeIdentifier())
                .setEdgeNodeId(identity.getId())
                .build()
        ).map(response -> {
            // Keeps only instances of the same Edge other than this node. If a node id appears
            // twice, the later instance replaces the earlier one.
            Map<String, URI> discovered = new HashMap<>();
            response.getInstancesList().stream()
                .filter(instance -> instance.getEdgeId().equals(appContext.getEdgeIdentifier()))
                .filter(instance -> !instance.getEdgeNodeId().equals(identity.getId()))
                .forEach(instance -> toUri(instance)
                    .ifPresent(address -> discovered.put(instance.getEdgeNodeId(), address)));
            // Clears the warning flag after a success, so the next failure is logged as a warning
            // again.
            if (refreshWarned.getAndSet(false)) {
                logger.info("Refreshed the nodes of this Edge again");
            }
            if (!discovered.keySet().equals(peers.keySet())) {
                logger.info("The other nodes of this Edge are now {}", discovered.keySet());
            }
            peers = Map.copyOf(discovered);
            channels.retainPeers(peers.values());
            return peers;
        }).mapError(error -> {
            if (refreshWarned.compareAndSet(false, true)) {
                logger.warn("Could not refresh the nodes of this Edge, keeping the last known ones until a refresh succeeds", error);
            } else {
                logger.debug("Could not refresh the nodes of this Edge, keeping the last known ones", error);
            }
            return peers;
        });
    }

    /**
     * An address that does not parse is dropped with a warning. An empty address still parses, so
     * that peer counts for isPeer and nodeKeys but not for peerAddresses or addressOf.
     */
    private static Optional<URI> toUri(Instance instance) {
        try {
            return Optional.of(URI.create(instance.getLocalAddress()));
        } catch (IllegalArgumentException e) {
            logger.warn("Leaving out the Edge node {}: its local address {} is not a valid URI", instance.getEdgeNodeId(), instance.getLocalAddress(), e);
            return Optional.empty();
        }
    }

}
