/*
 * Asks every peer at once, waits for all their responses, and returns the 200 response whose
 * X-Matched-Image-Key-Timestamp header is latest. Each peer's response is fully aggregated. A
 * failed exchange is turned into a synthetic 404, so one broken peer cannot fail the combined
 * stage, and every result updates the peer failure tracker. The chosen response is rebuilt as a
 * new HttpResponse, and the winning peer, or PeerStatus.ALL if none qualifies, is recorded on the
 * Ratpack execution.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.client.ClientRequestContext;
import com.linecorp.armeria.client.Endpoint;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.annotation.Nullable;

import io.opentelemetry.api.trace.Tracer;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletionStage;

import ratpack.exec.Execution;

/**
 * Waits for the responses of all peers and returns the one with the latest matching manifest.
 */
final class LatestMatchingManifestPeerResponse {

    private final PeerRequestBuilder multicallRequestFactory;
    private final PeerAddressResolver addressResolver;
    private final Tracer tracer;
    private final PeerFailureTracker healthTracker;

    LatestMatchingManifestPeerResponse(PeerRequestBuilder peerMulticallRequestFactory,
                                       PeerAddressResolver peerAddressResolver,
                                       Tracer tracer,
                                       PeerFailureTracker peerHealthTracker) {
        this.multicallRequestFactory = peerMulticallRequestFactory;
        this.addressResolver = peerAddressResolver;
        this.tracer = tracer;
        this.healthTracker = peerHealthTracker;
    }

    HttpResponse execute(List<Endpoint> peerEndpoints, ClientRequestContext ctx, HttpRequest req) {
        return TracingSupport.traceWithCallback(tracer, "LatestMatchingManifestPeerResponse.execute", (ignore, result) -> {
            // Captured before any asynchronous step, so the later thenApply can still record the
            // status on this request's execution.
            Optional<Execution> execution = Execution.currentOpt();
            CompletionStage<HttpResponse> responseStage = FutureUtils.allResults(
                    peerEndpoints.stream()
                        .map(addressResolver::resolveUrl)
                        .map(peerAddress -> {
                            HttpResponse response = multicallRequestFactory.prepare(ctx, req, peerAddress).execute();
                            return response
                                .aggregate()
                                .handle((aggregatedResponse, cause) -> {
                                    // An exception while aggregating counts as a health failure
                                    // and becomes a 404 entry. The filter below then ignores it.
                                    if (cause != null) {
                                        healthTracker.recordFailure(peerAddress);
                                        return new PeerAggregatedResponse(peerAddress, AggregatedHttpResponse.of(ResponseHeaders.of(HttpStatus.NOT_FOUND)));
                                    }

                                    // Only 5xx statuses mark the peer unhealthy. Statuses such as
                                    // 404 reset it, just as in the fastest-peer strategy.
                                    if (aggregatedResponse.status().isServerError()) {
                                        healthTracker.recordFailure(peerAddress);
                                    } else {
                                        healthTracker.reset(peerAddress);
                                    }

                                    return new PeerAggregatedResponse(peerAddress, aggregatedResponse);
                                });
                        })
                        .toList()
                )
                .thenApply(responses -> {
                    // Only 200 responses compete. A missing or unparseable timestamp compares as
                    // Instant.EPOCH. Example: peer A sends a valid ISO-8601 instant and peer B
                    // sends none, so B counts as EPOCH and A wins. On equal timestamps, Stream.max
                    // keeps the earlier entry in the results list.
                    PeerAggregatedResponse latest = responses.stream()
                        .filter(r -> r.response().status().equals(HttpStatus.OK))
                        .max((left, right) -> {
                            String leftTimestamp = left.response().headers().get("X-Matched-Image-Key-Timestamp");
                            String rightTimestamp = right.response().headers().get("X-Matched-Image-Key-Timestamp");
                            return parseTimestamp(leftTimestamp, Instant.EPOCH)
                                .compareTo(parseTimestamp(rightTimestamp, Instant.EPOCH));
                        })
                        .orElse(null);
                    if (latest != null) {
                        execution.ifPresent((e) -> e.add(PeerStatus.class, new PeerStatus(latest.peerAddress())));
                        // Rebuilds a response from the aggregated headers and body, so the caller
                        // receives that peer's status, headers and content unchanged.
                        return HttpResponse.of(latest.response().headers(), latest.response().content());
                    }
                    execution.ifPresent((e) -> e.add(PeerStatus.class, PeerStatus.ALL));
                    return HttpResponse.of(ResponseHeaders.of(HttpStatus.NOT_FOUND));
                })
                .whenComplete((response, cause) -> {
                    result.accept(cause);
                });

            // Wraps the pending stage, so the caller gets a response object before any peer has
            // answered.
            return HttpResponse.of(responseStage);
        });
    }

    /**
     * Accepts only the ISO-8601 instant format of Instant.parse. A null or malformed value gives
     * the supplied default instead of an exception.
     */
    private static Instant parseTimestamp(@Nullable String instant, Instant defaultIfNull) {
        if (instant == null) {
            return defaultIfNull;
        }

        try {
            return Instant.parse(instant);
        } catch (DateTimeParseException e) {
            return defaultIfNull;
        }
    }

    /**
     * Pairs each aggregated response with the resolved peer URL so the winner can be recorded by
     * address.
     */
    record PeerAggregatedResponse(String peerAddress, AggregatedHttpResponse response) {

    }
}
