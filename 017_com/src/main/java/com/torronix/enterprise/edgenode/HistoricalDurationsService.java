/*
 * Answers a peer's Edge-to-Edge durations request with the execution times held in the local cache
 * for the requested test id hashes, scoped by the request's context hash. While the activation
 * gate reports inactive, the call fails with the UNAVAILABLE status from `PeerRoutes` instead of
 * answering. Otherwise it sends exactly one response with one `TestDuration` per cache entry and
 * then completes the call.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2edge.v1.GetDurationsRequest;
import com.torronix.edge.edge2edge.v1.GetDurationsResponse;
import com.torronix.edge.edge2edge.v1.TestDistributionHistoryServiceGrpc;
import com.torronix.edge.edge2edge.v1.TestDuration;
import com.torronix.enterprise.testdistribution.broker.statistics.HistoricalExecutionTimeCache;

import io.grpc.stub.StreamObserver;

/**
 * Serves other nodes of this Edge the historical test execution times of this node's `HistoricalExecutionTimeCache`,
 * while the Test Distribution broker is active on this node. See `PeerDurationsClient`.
 */
@Singleton
public class HistoricalDurationsService extends TestDistributionHistoryServiceGrpc.TestDistributionHistoryServiceImplBase {

    private final ActivationGate activation;
    private final HistoricalExecutionTimeCache cache;

    @Inject
    public HistoricalDurationsService(ActivationGate activation, HistoricalExecutionTimeCache cache) {
        this.activation = activation;
        this.cache = cache;
    }

    @Override
    public void getDurations(GetDurationsRequest request, StreamObserver<GetDurationsResponse> responseObserver) {
        if (!activation.isActive()) {
            // The error is the only signal on this path; returning here keeps `onNext` and
            // `onCompleted` from following it.
            responseObserver.onError(PeerRoutes.unavailableError());
            return;
        }
        GetDurationsResponse.Builder builder = GetDurationsResponse.newBuilder();
        // Hashes the cache has no entry for are simply left out of the response, so a request with
        // unknown hashes yields an empty but successful answer.
        cache
            .getDurationsForHashes(request.getContextHash(), request.getTestIdHashesList())
            .forEach(
                (testIdHash, durationMillis) -> builder.addDurations(TestDuration
                    .newBuilder()
                    .setTestIdHash(testIdHash)
                    .setDurationMillis(durationMillis)
                )
            );
        responseObserver.onNext(builder.build());
        responseObserver.onCompleted();
    }

}
