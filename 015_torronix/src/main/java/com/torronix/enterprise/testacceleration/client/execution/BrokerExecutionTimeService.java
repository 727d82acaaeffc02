/*
 * Supplies per-test historical execution times from a broker over a WebSocket channel and sends
 * measured times back to it. Both directions first turn the test execution request into a long
 * key. The key is computed by hashing the build id, environment id and sorted test filters held in
 * TimeKey, and it is memoized per request in executionTimes. Fetching waits up to the request's
 * wait timeout, first for a connection and then for a response, and falls back to an empty record
 * on any miss. Recording never waits, and it drops the time when no connection has completed yet.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BrokerExecutionTimeService implements HistoricalExecutionTimeService {
    private static final Logger log = LoggerFactory.getLogger(BrokerExecutionTimeService.class);

    /**
     * Shared by all instances of this service. The expected reply type is ExecutionTimesResponse,
     * and a response is matched to its request by comparing requestId values.
     */
    private static final com.torronix.enterprise.testdistribution.common.client.websocket.RequestSender<com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.BrokerMessage, com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.ExecutionTimesRequest, com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.ExecutionTimesResponse> brokerRequestSender =
            new com.torronix.enterprise.testdistribution.common.client.websocket.RequestSender<>(com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.ExecutionTimesResponse.class, (r1, r2) -> r1.requestId() == r2.requestId());

    /**
     * Holds the computed key for each request so later fetches and records reuse it; entries are
     * never removed.
     */
    private final ConcurrentMap<TestExecutionRequest, Long> executionTimes = new ConcurrentHashMap<>();
    /**
     * Only touched inside computeDuration while holding its monitor.
     */
    private final com.torronix.scan.plugin.internal.hashing.HashCache<TimeKey> historyCache = com.torronix.scan.plugin.internal.hashing.HashCaches.create();

    @Override
    public HistoricalExecutionTimeRecord fetchExecutionTimes(
            TestExecutionContext context,
            Set<com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId> testIds
    ) {
        com.torronix.enterprise.testacceleration.client.model.ExecutionOptions mode = context.toExecutionOptions();
        Duration waitTimeout = mode.waitTimeout();

        // With no connection source the record is empty and no connection is attempted. A failed
        // or timed-out connection also yields an empty record.
        return Optional.ofNullable(context.brokerConnectionSource())
                .flatMap(source -> connectToBroker(context.brokerConnectionSource(), waitTimeout))
                .map(conn -> fetchDurations(context, testIds, conn, waitTimeout))
                .orElseGet(HistoricalExecutionTimeRecord::empty);
    }

    private HistoricalExecutionTimeRecord fetchDurations(
            TestExecutionContext context,
            Set<com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId> testIds,
            WebSocketChannel<com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.BrokerMessage> conn,
            Duration waitTimeout
    ) {
        // The request carries the memoized key and the raw string values of the test ids,
        // collected into a set.
        com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.ExecutionTimesRequest request = com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.ExecutionTimesRequest.create(getOrComputeDuration(context.request()),
                testIds.stream()
                        .map(com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId::getValue)
                        .collect(Collectors.toSet()));
        // Blocks for at most waitTimeout. An empty Optional, for example after a timeout, produces
        // an empty record rather than an error.
        Optional<com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.ExecutionTimesResponse> response = brokerRequestSender.request(conn, request, waitTimeout);
        return response.map(r -> HistoricalExecutionTimeRecord.fromExecutionTimes(r.executionTimes()))
                .orElseGet(HistoricalExecutionTimeRecord::empty);
    }

    @Override
    public void recordExecutionTime(
            TestExecutionContext context,
            com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId id,
            Duration duration
    ) {
        // Without a connection source there is nowhere to send the time, so the call returns at
        // once.
        if (context.brokerConnectionSource() == null) {
            return;
        }
        try {
            // getNow(null) returns null while the connection future has not completed, so
            // recording never blocks. A future that completed exceptionally or was cancelled
            // throws instead, and the catch below handles that.
            WebSocketChannel<com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.BrokerMessage> conn = connectAsync(context.brokerConnectionSource()).getNow(null);
            if (conn == null) {
                log.debug("Not connected to broker; will not record test execution time for {}", id);
            } else {
                // toMillis drops sub-millisecond parts, so a duration of 1.5 ms is sent as 1.
                conn.send(com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.RecordExecutionTime.create(getOrComputeDuration(context.request()), id.getValue(), duration.toMillis()));
            }
        } catch (CancellationException | CompletionException ex) {
            log.debug("Failed to connect to broker; will not record test execution time for {}", id, ex);
        }
    }

    private long getOrComputeDuration(TestExecutionRequest request) {
        // computeIfAbsent runs computeDuration once per distinct request and returns the stored
        // value on later calls.
        return executionTimes.computeIfAbsent(request, this::computeDuration);
    }

    private long computeDuration(TestExecutionRequest request) {
        // ConcurrentHashMap may run computations for different keys at the same time, so hash
        // calls on the shared cache are serialized on its monitor.
        synchronized (historyCache) {
            return historyCache.hash(TimeKey.fromRequest(request));
        }
    }

    private static Optional<WebSocketChannel<com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.BrokerMessage>> connectToBroker(
            com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionSource brokerConnectionSource,
            Duration waitTimeout
    ) {
        try {
            // Waits up to waitTimeout, converted to milliseconds. A timeout or connection failure
            // lands in the generic catch and is logged at debug level.
            return Optional.of(connectAsync(brokerConnectionSource).get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS));
        } catch (InterruptedException ex) {
            // Restores the interrupt flag so callers still see the interruption; the method then
            // returns empty.
            Thread.currentThread().interrupt();
        } catch (Exception ex) {
            log.debug("Failed to connect to broker", ex);
        }
        return Optional.empty();
    }

    private static CompletableFuture<WebSocketChannel<com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.BrokerMessage>> connectAsync(com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionSource brokerConnectionSource) {
        // Each call invokes connect() and maps the resulting connection to its channel.
        return brokerConnectionSource.connect().thenApply(com.torronix.enterprise.testacceleration.client.connector.BrokerConnection::channel);
    }

    /**
     * Two requests with equal build id, environment id and test filters append the same values,
     * and so give the hash the same input.
     */
    @Value.Immutable
    interface TimeKey extends com.torronix.scan.plugin.internal.hashing.Hashable {

        static TimeKey fromRequest(TestExecutionRequest testExecutionRequest) {
            com.torronix.enterprise.testacceleration.client.model.RequestIdentifier identifier = testExecutionRequest.requestIdentifier();
            return TimeKeyImpl.create(identifier.buildId(),
                    identifier.environment(),
                    testExecutionRequest.discoverTestsCommand().getTestFilters());
        }

        String getBuildId();

        com.torronix.enterprise.testdistribution.broker.protocol.messages.environment.Environment getEnvironment();

        com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters getTestFilters2();

        @Override
        default void appendTo(com.torronix.scan.plugin.internal.hashing.HashSpec spec) {
            // The order of appended fields is fixed, so every key is hashed with its fields in the
            // same sequence.
            spec.put(getBuildId());
            spec.put(getEnvironment().id());
            // Each filter set is copied into a TreeSet so its elements are appended in sorted
            // order. For example, include tags {slow, db} are appended as db then slow, whatever
            // the set's iteration order.
            spec.putAll(new ArrayList<>(new TreeSet<>(getTestFilters2().getIncludeEngines())));
            spec.putAll(new ArrayList<>(new TreeSet<>(getTestFilters2().getExcludeEngines())));
            spec.putAll(new ArrayList<>(new TreeSet<>(getTestFilters2().getIncludeTags())));
            spec.putAll(new ArrayList<>(new TreeSet<>(getTestFilters2().getExcludeTags())));
            spec.putAll(new ArrayList<>(new TreeSet<>(getTestFilters2().getGradleStyleIncludes())));
            spec.putAll(new ArrayList<>(new TreeSet<>(getTestFilters2().getGradleStyleExcludes())));
        }
    }
}
