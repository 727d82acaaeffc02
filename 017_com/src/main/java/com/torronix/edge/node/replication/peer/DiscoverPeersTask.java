/*
 * Discovers peer edge nodes on each heartbeat interval and publishes their resolved URLs as a
 * PeerAddressesEvent. execute checks the Enablable provider, then findPeers picks a source by the
 * configured discovery strategy: a gRPC DiscoverPeers call to the controller, or the addresses
 * currently held by the injected EndpointGroup. Controller instances pass through a filter on this
 * node's own id, URI parsing into an Armeria Endpoint and then PeerAddressResolver, while DNS
 * endpoints go straight to the resolver. The chain logs the list, dispatches it and is subscribed
 * with a no-op action, so execute returns before discovery finishes.
 */
package com.torronix.edge.node.replication.peer;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.DiscoverPeersRequest;
import com.torronix.edge.edge2controller.v1.DiscoveryServiceGrpc.DiscoveryServiceFutureStub;
import com.torronix.edge.edge2controller.v1.Instance;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.enterprise.edgenode.EdgeNodeIdentityLoader;
import com.torronix.enterprise.edgenode.Enablable;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.GrpcCalls;
import com.torronix.enterprise.edgenode.GrpcClient;
import com.torronix.enterprise.edgenode.PeerAddressResolver;
import com.torronix.enterprise.edgenode.PeerAddressesEvent;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;
import com.linecorp.armeria.client.Endpoint;
import com.linecorp.armeria.client.endpoint.EndpointGroup;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;

@Singleton
public class DiscoverPeersTask extends IntervalRecurringService {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverPeersTask.class);

    /**
     * Built once in the constructor from the shared GrpcClient and reused for every discovery
     * call.
     */
    private final DiscoveryServiceFutureStub discoveryStub;
    private final EdgeNodeIdentityLoader instanceUniqueIdentifier;
    private final EdgeNodeSettings appContext;
    private final Enablable connectionStatusProvider;
    private final EventDispatcher appEventDispatcher;
    private final PeerAddressResolver peerAddressResolver;
    private final EndpointGroup endpointGroup;

    @Inject
    public DiscoverPeersTask(EdgeNodeIdentityLoader instanceUniqueIdentifier,
                             EdgeNodeSettings edgeNodeAppContext,
                             GrpcClient grpcClient,
                             EdgeNodeConfig edgeNodeConfig,
                             Enablable dvConnectionStatusProvider,
                             ExecController execController,
                             EventDispatcher appEventDispatcher,
                             PeerAddressResolver peerAddressResolver,
                             EndpointGroup endpointGroup
    ) {
        // With peering disabled the service gets StartMode.NONE instead of NEXT; the interval is
        // the peering heartbeat timeout.
        super("edge-node-discovery", execController, edgeNodeConfig.getPeeringConfig().getHeartbeatTimeout(), edgeNodeAppContext.isUsePeering() ? RecurringService.StartMode.NEXT : RecurringService.StartMode.NONE);
        this.instanceUniqueIdentifier = instanceUniqueIdentifier;
        this.appContext = edgeNodeAppContext;
        this.connectionStatusProvider = dvConnectionStatusProvider;
        this.appEventDispatcher = appEventDispatcher;
        this.peerAddressResolver = peerAddressResolver;
        this.endpointGroup = endpointGroup;
        this.discoveryStub = grpcClient.createStub(DiscoveryServiceFutureStub.class);
    }

    @Override
    public void execute() throws Exception {
        if (!connectionStatusProvider.isEnabled()) {
            logger.debug("No edge session token provided");
            return;
        }
        logger.debug("Discovering peers task");
        findPeers()
            .next(peers -> logger.debug("Discovered peers {}", peers))
            .nextOp(this::publishPeers)
            .then(Action.noop());
    }

    private Operation publishPeers(List<String> peers) {
        return this.appEventDispatcher.dispatch(new PeerAddressesEvent(peers));
    }

    private Promise<List<String>> findPeers() {
        // A switch expression over the strategy enum must cover every constant, so adding a
        // strategy fails compilation until a branch is added here.
        return switch (appContext.getDiscoveryStrategy()) {
            case DEVELOCITY -> findDevelocityPeers();
            case DNS -> findDnsPeers();
        };
    }

    private Promise<List<String>> findDnsPeers() {
        // Promise.sync wraps a snapshot of the group's current endpoints, so the DNS list reflects
        // whatever the group holds at the moment of the run.
        return Promise.sync(() -> endpointGroup.endpoints().stream()
            .map(peerAddressResolver::resolveUrl)
            .toList()
        );
    }

    private Promise<List<String>> findDevelocityPeers() {
        return GrpcCalls.unaryCall(
            discoveryStub,
            DiscoveryServiceFutureStub::discoverPeers,
            DiscoverPeersRequest.newBuilder()
                .setEdgeId(appContext.getEdgeIdentifier())
                .setEdgeNodeId(instanceUniqueIdentifier.getId())
                .build()
        ).map(response -> response.getInstancesList()
            .stream()
            .filter(instance -> !instanceUniqueIdentifier.getId().equals(instance.getEdgeNodeId()))
            .map(this::resolvePeerAddress)
            .flatMap(Optional::stream)
            .toList()
        );
    }

    private Optional<String> resolvePeerAddress(Instance instance) {
        return toEndpoint(instance)
            .map(peerAddressResolver::resolveUrl);
    }

    private static Optional<Endpoint> toEndpoint(Instance instance) {
        try {
            URI uri = new URI(instance.getLocalAddress());

            Endpoint peerEndpoint = uri.getPort() >= 0 ? Endpoint.of(uri.getHost(), uri.getPort()) : Endpoint.of(uri.getHost());

            return Optional.of(peerEndpoint);
        } catch (URISyntaxException | RuntimeException e) {
            logger.warn("Peer {} from edge {} address {} is not valid", instance.getEdgeNodeId(), instance.getEdgeId(), instance.getLocalAddress());
            return Optional.empty();
        }
    }

}
