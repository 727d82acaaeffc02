/*
 * Implements `HistoricalDurationSource` by sending one `GetDurations` request to every peer of
 * this Edge in parallel and merging the answers into a map from test id hash to milliseconds.
 * `fetchDurations` turns a peer's failure into an empty `Optional` and logs it through a throttle,
 * so one failing peer drops only its own answers. Each call has a 2-second deadline, which
 * overrides the 10-second default that `PeerChannelFactory` gives calls without one.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2edge.v1.GetDurationsRequest;
import com.torronix.edge.edge2edge.v1.GetDurationsResponse;
import com.torronix.edge.edge2edge.v1.TestDistributionHistoryServiceGrpc;
import com.torronix.edge.node.testdistribution.peer.SameEdgePeers;

import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.util.ParallelBatch;

/**
 * Asks all peers of this node's Edge at once for the historical execution times they know and merges the answers;
 * for each test the first answer in peer order wins. A peer that fails to answer contributes nothing.
 */
@Singleton
public class PeerDurationsClient implements HistoricalDurationSource {

    /**
     * Deadline of a durations request to a single peer.
     */
    static final Duration TIMEOUT = Duration.ofSeconds(2);

    private static final Logger LOG = LoggerFactory.getLogger(PeerDurationsClient.class);

    /**
     * Shared across all peers and calls. Its key combines the peer with the error description, so
     * repeated identical failures of one peer are summarized as a skipped count rather than logged
     * one by one.
     */
    private final LogThrottle throttledLog = LogThrottle.create();
    private final SameEdgePeers peers;
    private final PeerChannelFactory channels;

    @Inject
    public PeerDurationsClient(SameEdgePeers peers, PeerChannelFactory channels) {
        this.peers = peers;
        this.channels = channels;
    }

    @Override
    public Promise<Map<Long, Long>> durations(long contextHash, Set<Long> testIdHashes) {
        List<URI> peerAddresses = peers.peerAddresses();
        // No peers or no tests means no network call. The result is then the immutable `Map.of()`
        // rather than the mutable `HashMap` built below, so callers must not modify it.
        if (peerAddresses.isEmpty() || testIdHashes.isEmpty()) {
            return Promise.value(Map.of());
        }
        // One request object is sent to every peer.
        GetDurationsRequest request = GetDurationsRequest
            .newBuilder()
            .setContextHash(contextHash)
            .addAllTestIdHashes(testIdHashes)
            .build();
        // `yield` waits for every peer and keeps the results in the order of `peerAddresses`,
        // which the merge relies on to decide which answer wins.
        return ParallelBatch
            .of(peerAddresses.stream().map(peer -> fetchDurations(peer, request)).toList())
            .yield()
            .map(results -> {
                HashMap<Long, Long> merged = new HashMap<>();
                // For example, if the first peer answers {1: 100} and the second {1: 250, 2: 40},
                // the merged map is {1: 100, 2: 40}.
                results.forEach(
                    response -> response.ifPresent(
                        durations -> durations
                            .getDurationsList()
                            .forEach(duration -> merged.putIfAbsent(duration.getTestIdHash(), duration.getDurationMillis()))
                    )
                );
                return merged;
            });
    }

    private Promise<Optional<GetDurationsResponse>> fetchDurations(URI peer, GetDurationsRequest request) {
        // The deadline runs 2 s from this moment, and because the call now has one, the channel's
        // default deadline does not apply.
        TestDistributionHistoryServiceGrpc.TestDistributionHistoryServiceFutureStub stub =
            TestDistributionHistoryServiceGrpc
                .newFutureStub(channels.interceptedChannel(peer))
                .withDeadlineAfter(TIMEOUT.toMillis(), TimeUnit.MILLISECONDS);
        return GrpcCalls
            .call(stub, TestDistributionHistoryServiceGrpc.TestDistributionHistoryServiceFutureStub::getDurations, request)
            .map(Optional::of)
            .mapError(error -> {
                // The throttle key includes the peer and the described error, so distinct errors
                // from the same peer are reported separately.
                throttledLog.log(peer + " " + LogThrottle.describe(error),
                    () -> LOG.warn("Could not ask the Edge node at {} for historical execution times", peer, error),
                    skipped -> LOG.warn(
                        "Could not ask the Edge node at {} for historical execution times {} more times since the last report",
                        peer,
                        skipped
                    ));
                // An empty result makes this peer contribute nothing to the merge without failing
                // the whole batch.
                return Optional.empty();
            });
    }

}
