/*
 * Pings every peer in the injected EndpointGroup on each peer-session-timeout interval, records
 * each peer's up/down state in a Micrometer multi-gauge and dispatches a PeersUnreachableEvent
 * naming the peers that failed. execute resolves each endpoint to a URL, builds one ping promise
 * per peer with checkPeer, runs them one after another through SerialBatch, then feeds the
 * collected results to recordResults and reportUnreachablePeers.
 */
package com.torronix.edge.node.replication.peer;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.enterprise.edgenode.EdgeNodeSettings;
import com.torronix.enterprise.edgenode.EdgeNodeWebClients;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.PeerAddressResolver;
import com.torronix.enterprise.edgenode.PeersUnreachableEvent;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;
import com.linecorp.armeria.client.endpoint.EndpointGroup;

import io.micrometer.core.instrument.MultiGauge;
import io.micrometer.core.instrument.Tags;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.util.SerialBatch;

@Singleton
public class EdgePeerHealthCheckTask extends IntervalRecurringService {

    private static final Logger logger = LoggerFactory.getLogger(EdgePeerHealthCheckTask.class);

    private final EndpointGroup endpointGroup;
    private final EdgeNodeWebClients webClientService;
    private final EventDispatcher appEventDispatcher;
    private final PeerAddressResolver peerAddressResolver;
    /**
     * One gauge named edge.peering.peer with a row per peer address, valued 1 for up and 0 for
     * down.
     */
    private final MultiGauge peerGauge;

    @Inject
    public EdgePeerHealthCheckTask(
        EndpointGroup peersEndpointGroup,
        EdgeNodeWebClients webClientService,
        EventDispatcher appEventDispatcher,
        ExecController execController,
        EdgeNodeSettings edgeNodeAppContext,
        EdgeNodeConfig edgeNodeConfig,
        PeerAddressResolver peerAddressResolver,
        PrometheusMeterRegistry meterRegistry
    ) {
        super("edge-peers-health-check", execController, edgeNodeConfig.getPeeringConfig().getPeerSessionTimeout(), edgeNodeAppContext.isUsePeering() ? RecurringService.StartMode.NEXT : RecurringService.StartMode.NONE);
        this.endpointGroup = peersEndpointGroup;
        this.webClientService = webClientService;
        this.appEventDispatcher = appEventDispatcher;
        this.peerAddressResolver = peerAddressResolver;
        this.peerGauge = MultiGauge.builder("edge.peering.peer")
            .description("Peer reachable status (1=up, 0=down)")
            .register(meterRegistry);
    }

    @Override
    public void execute() throws Exception {
        logger.debug("Discovering peers task");
        List<Promise<PeerCheckResult>> checks = endpointGroup.endpoints().stream()
            .map(peerAddressResolver::resolveUrl)
            .map(this::checkPeer)
            .toList();

        // With no peers the gauge is still cleared and an empty event dispatched, so rows and
        // unreachable lists from an earlier run do not linger.
        if (checks.isEmpty()) {
            recordResults(Collections.emptyList());
            reportUnreachablePeers(List.of()).then();
            return;
        }

        // yield() runs the checks serially and collects results in input order; because checkPeer
        // turns errors into unhealthy results, one failing peer does not abort the batch.
        SerialBatch.of(checks)
            .yield()
            .flatOp(
                results -> {
                    recordResults(results);
                    return reportUnreachablePeers(
                        results.stream()
                            .filter(r -> !r.healthy())
                            .map(PeerCheckResult::address)
                            .toList()
                    );
                }
            )
            .then();
    }

    private void recordResults(List<PeerCheckResult> results) {
        Map<String, Boolean> healthByAddress = results.stream()
            .collect(Collectors.toMap(PeerCheckResult::address, PeerCheckResult::healthy, Boolean::logicalAnd));
        this.peerGauge.register(
            healthByAddress.entrySet().stream()
                .<MultiGauge.Row<?>>map(e -> MultiGauge.Row.of(Tags.of("address", e.getKey()), e.getValue() ? 1 : 0))
                .toList(),
            true
        );
    }

    private Promise<PeerCheckResult> checkPeer(String peerAddress) {
        return Promise.toPromise(this.webClientService.peerClientAlt()
                .get(peerAddress + "/ping")
                .split()
                .headers()
            )
            .map(headers -> new PeerCheckResult(peerAddress, headers.status().isSuccess()))
            .mapError(__ -> new PeerCheckResult(peerAddress, false));
    }

    private Operation reportUnreachablePeers(List<String> unreachablePeers) {
        return appEventDispatcher.dispatch(new PeersUnreachableEvent(unreachablePeers));
    }

    record PeerCheckResult(String address, boolean healthy) {}
}
