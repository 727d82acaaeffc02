/*
 * Measures how fast an Edge answers by sending a configured number of GET requests to the ping
 * path under its public address, each bounded by the ping timeout, and folding the outcomes into
 * LatencyStats. A successful ping adds its elapsed milliseconds, and other failures raise a
 * counter. Samples skipped after the cancellation token fires are logged but not counted. The
 * result is wrapped with its Edge in EdgeLatencyStats, which judges eligibility against
 * EdgeFallbackConfig thresholds and supplies the average latency used to rank Edges.
 */
package com.torronix.enterprise.agent.edge;

import com.torronix.enterprise.agent.checkin.edge.Edge;
import com.torronix.enterprise.java.cancellation.CancellationToken;
import com.torronix.enterprise.java.concurrent.Futures;
import com.torronix.enterprise.java.either.Either;
import com.torronix.scan.agent.http.client.HttpClientConfig;
import com.torronix.scan.agent.http.client.HttpRequest;
import com.torronix.scan.agent.http.transport.response.HttpResponse;
import com.torronix.scan.agent.http.client2.RequestResult;
import com.torronix.scan.agent.transport.HttpTransport;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.transport.ServerUrl;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EdgePinger {
    private static final Logger log = LoggerFactory.getLogger(EdgePinger.class);
    private final Supplier<HttpClientConfig> requestBaseProvider;
    private final EdgeFallbackConfig configuration;
    private final HttpTransport httpClient = new HttpTransport();

    EdgePinger(Supplier<HttpClientConfig> requestBaseProvider, EdgeFallbackConfig configuration) {
        this.requestBaseProvider = requestBaseProvider;
        this.configuration = configuration;
    }

    CompletableFuture<EdgeLatencyStats> measureLatency(Edge edge, CancellationToken cancellationToken, ScheduledExecutorService executorService) {
        return measureLatencyOrCancel(
            edge,
            () -> Futures.withTimeout(CompletableFuture.supplyAsync(() -> pingEdge(edge), executorService), Duration.ofMillis(configuration.getPingTimeoutMs()), executorService),
            executorService,
            cancellationToken)
            .whenComplete((edgeLatencyStats, it) -> {
                // A failed measurement is only logged here; the returned future still completes
                // exceptionally for the caller.
                if (it != null) {
                    log.warn("Failed to measure latency of Edge \"{}\": {}", edge.getLocationName(), it.getMessage());
                } else {
                    edgeLatencyStats.logLatencySummary();
                }
            });
    }

    private static LatencyStats recordPingOutcome(Either<Integer, Throwable> latencyOrFailure, LatencyStats latencyStats, Edge edge) {
        if (latencyOrFailure.isRight()) {
            // Cancelled samples are not counted as failures, so cancelling early does not push an
            // Edge over the failure threshold.
            if (!(latencyOrFailure.getRight() instanceof PingCancelledException)) {
                latencyStats.recordFailure();
                log.info("Failed to ping Edge {}", edge.getLocationName(), latencyOrFailure.getRight());
            } else {
                log.info("Cancelled pinging Edge {}", edge.getLocationName());
            }
        } else {
            latencyStats.addLatency(latencyOrFailure.getLeft());
        }
        return latencyStats;
    }

    private int pingEdge(Edge edge) {
        // Timing spans the whole execute call, so each sample is the wall-clock milliseconds for
        // the request.
        long start = System.currentTimeMillis();
        RequestResult response = httpClient.execute(
            new HttpRequest<>(
                requestBaseProvider.get(),
                buildPingRequest(edge),
                HttpRequest.HttpMethod.GET,
                Optional.empty(),
                HttpResponse::getStatusCode
            ));

        long duration = System.currentTimeMillis() - start;
        log.debug("Pinging Edge {}, got response {} in {}ms", edge.getLocationName(), response, duration);
        // A transport failure and any status other than 200 both throw, so the future for this
        // sample completes exceptionally instead of yielding a latency.
        if (response.isFailure()) {
            throw new RuntimeException("Edge ping failed, error: " + response.getFailure());
        } else {
            Integer statusCode = (Integer) response.getValue();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("Edge ping failed, status code: " + statusCode);
            }
            return (int) duration;
        }
    }

    /**
     * Resolves the ping path against the Edge's public address, using the same parsing that
     * EdgeUris applies without a path.
     */
    private static ServerUrl buildPingRequest(Edge edge) {
        return ServerAddress
            .fromUrl(edge.getPublicAddress().toString())
            .resolve("ping");
    }

    private CompletableFuture<EdgeLatencyStats> measureLatencyOrCancel(Edge edge, Supplier<CompletableFuture<Integer>> singleLatencyFutureProvider, ScheduledExecutorService executorService, CancellationToken cancellationToken) {
        return Futures.foldAsync(
                () -> {
                    // The token is checked before each sample. Once it is cancelled, each further
                    // sample becomes a future that fails with PingCancelledException instead of
                    // sending a request.
                    CompletableFuture<Integer> nextPing = !cancellationToken.isCancelled()
                            ? singleLatencyFutureProvider.get()
                            : CompletableFuture.supplyAsync(
                                    () -> {
                                        throw new PingCancelledException(edge);
                                    },
                                    executorService);
                    return nextPing;
                },
                configuration.getPingSampleCount(),
                new LatencyStats(),
                (latencyOrFailure, latencyStats) -> recordPingOutcome(latencyOrFailure, latencyStats, edge),
                executorService)
            .thenApply(latencyStats -> new EdgeLatencyStats(edge, latencyStats));
    }

    /**
     * Pairs an Edge with its measured samples and answers the selection questions that
     * EdgeSelector asks.
     */
    public static class EdgeLatencyStats {
        private final Edge edge;
        private final LatencyStats latencyStats;

        private EdgeLatencyStats(Edge edge, LatencyStats latencyStats) {
            this.edge = edge;
            this.latencyStats = latencyStats;
        }

        @Override
        public String toString() {
            return "EdgeLatencyStats{" +
                "edge=" + edge +
                ", latencyStats=" + latencyStats +
                '}';
        }

        /**
         * The average is truncated before comparing, so 99.9 ms against a 100 ms threshold counts
         * as 99 and passes; with no successful samples the check fails.
         */
        private boolean isLatencyBelow(int threshold) {
            OptionalDouble average = averageLatency();
            if (!average.isPresent()) {
                return false;
            }
            return (int) average.getAsDouble() < threshold;
        }

        /**
         * Both limits are strict. With a failure threshold of 2 and latencies of 40, 55 and 61 ms,
         * one failure and a 52 ms average pass a 100 ms latency threshold, but two failures do
         * not.
         */
        boolean isEligible(EdgeFallbackConfig configuration) {
            return hasFewerFailuresThan(configuration.getPingFailureThreshold())
                    && isLatencyBelow(configuration.getAverageLatencyThresholdMs());
        }

        boolean hasFewerFailuresThan(int threshold) {
            // A threshold of 0 makes every Edge ineligible, because the counter never goes below
            // 0.
            return latencyStats.failureCounter < threshold;
        }

        OptionalDouble averageLatency() {
            return latencyStats.latenciesMs.stream().mapToInt(Integer::intValue).average();
        }

        /**
         * Rounds half up through Math.round; for example, samples of 52 and 53 ms average 52.5 and
         * give 53.
         */
        Optional<Integer> roundedAverageLatency() {
            OptionalDouble average = averageLatency();
            if (!average.isPresent()) {
                return Optional.empty();
            }
            double value = average.getAsDouble();
            // only finite averages within the MIN_INT...MAX_INT range are rounded
            if (!Double.isNaN(value) && !Double.isInfinite(value) &&
                !(value < Integer.MIN_VALUE) && !(value > Integer.MAX_VALUE)) {
                return Optional.of((int) Math.round(value));
            } else { // NaN, infinite or outside the int range
                return Optional.empty();
            }
        }

        String formatAverageLatency() {
            // Yields UNKNOWN when no ping succeeded.
            return this.roundedAverageLatency()
                    .map(result -> result + " ms")
                    .orElse("UNKNOWN");
        }

        public void logLatencySummary() {
            // An empty latency list means every non-cancelled sample failed, so only the failure
            // count is reported.
            if (latencyStats.latenciesMs.isEmpty()) {
                log.info("All {} attempts to measure latency of Edge {} failed", latencyStats.failureCounter, edge.getLocationName());
            } else {
                log.info("Edge {} has an average latency of {} with {} failed attempts", edge.getLocationName(), formatAverageLatency(), latencyStats.failureCounter);
            }
        }

        public Edge getEdge() {
            return edge;
        }
    }

    /**
     * Mutable accumulator that recordPingOutcome updates in place and returns as the next fold
     * state.
     */
    public static class LatencyStats {
        /**
         * Holds only successful samples; failures are counted separately, so the average ignores
         * them.
         */
        private final List<Integer> latenciesMs;
        private int failureCounter;

        public LatencyStats() {
            latenciesMs = new ArrayList<>();
            failureCounter = 0;
        }

        void addLatency(int latencyMs) {
            latenciesMs.add(latencyMs);
        }

        void recordFailure() {
            failureCounter++;
        }

        @Override
        public String toString() {
            return "LatencyStats{" +
                "latenciesMs=" + latenciesMs +
                ", failureCounter=" + failureCounter +
                '}';
        }
    }

    private static final class PingCancelledException extends RuntimeException {
        PingCancelledException(Edge edge) {
            // The cause is null and the last argument turns off stack trace capture, keeping each
            // cancelled sample cheap to create.
            super(String.format("Pinging Edge %s was cancelled", edge.getPublicAddress()), null, true, false);
        }
    }
}
