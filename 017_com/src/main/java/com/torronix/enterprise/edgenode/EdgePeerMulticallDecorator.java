/*
 * Armeria client decorator that answers a request by asking peer edge nodes instead of calling the
 * delegate. It takes the peers from the request's endpoint group and drops those the failure
 * tracker skips. It then needs a permit from the lookup limiter and sends the request to the
 * remaining peers through one of two strategies: the fastest 200 response, or the response with
 * the latest matching manifest timestamp. It returns a plain 404 when there are no peers, when no
 * peer is healthy, or when no permit is available. It also records the outcome as a PeerStatus on
 * the current Ratpack execution and as attributes on a tracing span.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.client.ClientRequestContext;
import com.linecorp.armeria.client.DecoratingHttpClientFunction;
import com.linecorp.armeria.client.Endpoint;
import com.linecorp.armeria.client.HttpClient;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.Tracer;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import ratpack.exec.Execution;

public class EdgePeerMulticallDecorator implements DecoratingHttpClientFunction {

    private final static String STATUS_CODE_ATTRIBUTE = "http.response.status_code";
    private final static String LOOKUP_STRATEGY_ATTRIBUTE = "peer.lookup.strategy";

    private final PeerAddressResolver addressResolver;
    private final FastestPeerResponse fastestPeerResponse;
    private final LatestMatchingManifestPeerResponse latestManifestResponse;
    private final Tracer tracer;
    private final PeerLookupLimiter concurrencyLimiter;
    private final PeerFailureTracker healthTracker;

    public EdgePeerMulticallDecorator(PeerAddressResolver peerAddressResolver,
                                      PeerRequestBuilder peerMulticallRequestFactory,
                                      Tracer tracer,
                                      PeerLookupLimiter peerConcurrencyLimiter,
                                      PeerFailureTracker peerHealthTracker) {
        this.addressResolver = peerAddressResolver;
        this.fastestPeerResponse = new FastestPeerResponse(peerMulticallRequestFactory, peerAddressResolver, tracer, peerHealthTracker);
        this.latestManifestResponse = new LatestMatchingManifestPeerResponse(peerMulticallRequestFactory, peerAddressResolver, tracer, peerHealthTracker);
        this.tracer = tracer;
        this.concurrencyLimiter = peerConcurrencyLimiter;
        this.healthTracker = peerHealthTracker;
    }

    @Override
    public HttpResponse execute(HttpClient delegate, ClientRequestContext ctx, HttpRequest req) {
        // The span must end exactly once. Each early exit ends it through endNotFound, and the
        // normal path ends it only when the peer response completes, not when this method returns.
        return TracingSupport.traceWithCallback(tracer, "EdgePeerMulticallDecorator.execute", (span, endSpan) -> {
            List<Endpoint> endpoints = endpointsOf(ctx);
            if (endpoints.isEmpty()) {
                Execution.currentOpt().ifPresent((e) -> e.add(PeerStatus.class, PeerStatus.NO_PEERS));
                return endNotFound(span, endSpan);
            }

            // A peer's health is looked up by the resolved URL string, the same key the strategies
            // use when they record failures or resets.
            var healthyEndpoints = endpoints.stream()
                .filter(e -> !healthTracker.isSkipped(addressResolver.resolveUrl(e)))
                .toList();

            if (healthyEndpoints.isEmpty()) {
                span.setAttribute(LOOKUP_STRATEGY_ATTRIBUTE, "all-peers-unhealthy");
                Execution.currentOpt().ifPresent((e) -> e.add(PeerStatus.class, PeerStatus.ALL_UNHEALTHY));
                return endNotFound(span, endSpan);
            }

            PeerLookupLimiter.Permit permit = concurrencyLimiter.tryAcquire();
            // A null permit means the concurrency limit is reached. The request is answered with
            // 404 at once rather than waiting for a permit.
            if (permit == null) {
                Execution.currentOpt().ifPresent((e) -> e.add(PeerStatus.class, PeerStatus.THROTTLED));
                span.setAttribute(LOOKUP_STRATEGY_ATTRIBUTE, "throttled");
                return endNotFound(span, endSpan);
            }

            // Try-with-resources closes the permit when this block returns, which is before the
            // streamed response finishes. The permit is also handed the completion future through
            // track, so its lifetime can follow the response.
            try (permit) {
                HttpResponse response;
                // The strategy depends only on the request path. Paths that KeyFilters reports as
                // not dash-terminated race the peers for the first 200. All other paths wait for
                // every peer and pick the newest manifest.
                if (KeyFilters.isNotDashTerminated(ctx.path())) {
                    span.setAttribute(LOOKUP_STRATEGY_ATTRIBUTE, "fastest-peer");
                    response = fastestPeerResponse.execute(healthyEndpoints, ctx, req);
                } else {
                    span.setAttribute(LOOKUP_STRATEGY_ATTRIBUTE, "latest-matching-manifest");
                    response = latestManifestResponse.execute(healthyEndpoints, ctx, req);
                }

                // Wraps the response so the status code is written to the span as soon as the
                // headers arrive. The wrapped response is the one that must be returned.
                response = response.peekHeaders(headers -> span.setAttribute(STATUS_CODE_ATTRIBUTE, headers.status().code()));

                CompletableFuture<Void> responseComplete = response.whenComplete();
                permit.track(responseComplete);
                // Success and failure both end the span here. The cause is null on normal
                // completion.
                responseComplete.handle((ignore, cause) -> {
                    endSpan.accept(cause);
                    return null;
                });
                return response;
            }
        });
    }

    /**
     * Shared exit for the three refusal cases. It marks the span with 404, ends it without an
     * error and returns a response that holds no peer data.
     */
    private static HttpResponse endNotFound(Span span, Consumer<Throwable> endSpan) {
        span.setAttribute(STATUS_CODE_ATTRIBUTE, HttpStatus.NOT_FOUND.code());
        endSpan.accept(null);
        return HttpResponse.of(HttpStatus.NOT_FOUND);
    }

    private static List<Endpoint> endpointsOf(ClientRequestContext ctx) {
        return ctx.endpointGroup().endpoints();
    }
}
