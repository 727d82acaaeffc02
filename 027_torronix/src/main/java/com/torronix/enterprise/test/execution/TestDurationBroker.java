/*
 * Uses a broker, reached over a WebSocket channel, to select tests from a test plan and to record
 * how long tests take. Both requests are keyed by a context hash built from the run request's key,
 * its test task and its filters, and that hash is cached per request. Selection waits up to
 * queryWaitTimeout both for the connection and for the response, and falls back to an empty result
 * instead of throwing. Recording never waits: it sends only when the connection future has already
 * completed, and it logs and drops the duration otherwise.
 */
package com.torronix.enterprise.test.execution;

import com.torronix.enterprise.distribution.broker.api.model.protocol.BrokerRequest;
import com.torronix.enterprise.distribution.broker.api.model.protocol.DiscoverTestsRequest;
import com.torronix.enterprise.distribution.broker.api.model.protocol.DiscoverTestsResponse;
import com.torronix.enterprise.distribution.broker.api.model.protocol.RecordTestDurationRequest;
import com.torronix.enterprise.distribution.broker.api.model.protocol.TestTask;
import com.torronix.enterprise.distribution.common.websocket.client.ResponseRequester;
import com.torronix.enterprise.distribution.common.websocket.client.WebSocketChannel;
import com.torronix.enterprise.execution.broker.BrokerConnection;
import com.torronix.enterprise.execution.broker.BrokerConnector;
import com.torronix.enterprise.distribution.testing.model.protocol.TestFilters;
import com.torronix.enterprise.distribution.testing.model.protocol.TestId;
import com.torronix.enterprise.distribution.testing.model.protocol.TestPlan;
import com.torronix.scan.plugin.internal.hashing.HashCache;
import com.torronix.scan.plugin.internal.hashing.HashCaches;
import com.torronix.scan.plugin.internal.hashing.HashSpec;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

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

public final class TestDurationBroker implements TestDurations {
    private static final Logger log = LoggerFactory.getLogger(TestDurationBroker.class);

    /**
     * Matches each response to its query by comparing request ids.
     */
    private static final ResponseRequester<BrokerRequest, DiscoverTestsRequest, DiscoverTestsResponse> queryCommand =
        new ResponseRequester<>(DiscoverTestsResponse.class, (command, message) -> command.getRequestId() == message.getRequestId());

    /**
     * Keyed by the request itself, so equal requests share one cached hash.
     */
    private final ConcurrentMap<TestRunRequest, Long> contextHashes = new ConcurrentHashMap<>();
    /**
     * All hashing goes through this cache under its own lock; see computeContextHash.
     */
    private final HashCache<TestSelectionKey> specCache = HashCaches.create();
    private final BrokerConnector connector;
    private final Duration queryWaitTimeout;

    public TestDurationBroker(BrokerConnector connector, Duration queryWaitTimeout) {
        this.connector = connector;
        this.queryWaitTimeout = queryWaitTimeout;
    }

    @Override
    public TestSelectionResult selectTests(TestRunRequest request, TestPlan testPlan) {
        // A connection that fails or is not ready within the timeout yields an empty selection,
        // not an exception.
        return connectWithin(queryWaitTimeout)
            .map(channel -> queryTestIds(request, testPlan, channel))
            .orElse(TestSelectionResult.empty());
    }

    private TestSelectionResult queryTestIds(TestRunRequest request, TestPlan testPlan, WebSocketChannel<BrokerRequest> channel) {
        long contextHash = contextHash(request);
        // Collected into a set, so duplicate test ids are sent only once.
        Set<String> testIds = testPlan.getTestIds().stream().map(TestId::getValue).collect(Collectors.toSet());
        DiscoverTestsRequest command = DiscoverTestsRequest.of(contextHash, testIds);
        // No matching response within the timeout also yields an empty selection.
        return queryCommand.request(channel, command, queryWaitTimeout)
            .map(message -> TestSelectionResult.of(message.getTestIds()))
            .orElse(TestSelectionResult.empty());
    }

    @Override
    public void recordDuration(TestRunRequest request, TestId testId, Duration duration) {
        try {
            // getNow(null) returns null while the connection is still pending, and throws
            // CompletionException or CancellationException when it failed or was cancelled; both
            // are caught below.
            WebSocketChannel<BrokerRequest> channel = connect().getNow(null);
            if (channel == null) {
                log.debug("Not connected to broker; will not record test execution time for {}", testId);
            } else {
                channel.send(RecordTestDurationRequest.of(contextHash(request), testId.getValue(), duration.toMillis()));
            }
        } catch (CancellationException | CompletionException e) {
            log.debug("Failed to connect to broker; will not record test execution time for {}", testId, e);
        }
    }

    private long contextHash(TestRunRequest request) {
        // computeIfAbsent hashes each distinct request once and reuses the result afterwards.
        return contextHashes.computeIfAbsent(request, this::computeContextHash);
    }

    private long computeContextHash(TestRunRequest request) {
        // Hashing is serialized on the cache object, so concurrent callers never use it at the
        // same time.
        synchronized (specCache) {
            return specCache.hash(TestSelectionKey.fromRequest(request));
        }
    }

    private Optional<WebSocketChannel<BrokerRequest>> connectWithin(Duration waitTimeout) {
        try {
            // A timeout or a failed connection throws here and is caught by the generic handler
            // below, which returns an empty Optional.
            return Optional.of(connect().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers can still see the interrupt after the empty
            // result.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            log.debug("Failed to connect to broker", e);
        }
        return Optional.empty();
    }

    private CompletableFuture<WebSocketChannel<BrokerRequest>> connect() {
        return connector.connect().thenApply(BrokerConnection::brokerChannel);
    }

    /**
     * Immutable value that lists exactly the request fields that shape the context hash; the
     * implementation class is generated from this interface.
     */
    @Value.Immutable
    interface TestSelectionKey extends Hashable {
        static TestSelectionKey fromRequest(TestRunRequest request) {
            return ImmutableTestSelectionKey.of(request.getKey(), request.getTestTask(), request.getCommand().getTestFilters());
        }

        String getKeyValue();

        TestTask getTestTask();

        TestFilters getFilters();

        @Override
        default void appendTo(HashSpec spec) {
            // Fields are appended in a fixed order: key, task name, then the six filter lists.
            spec.putString(getKeyValue());
            spec.putString(getTestTask().getName());
            // Each filter set is copied into a TreeSet, so it is sorted; tags {b, a} and {a, b}
            // both hash as [a, b].
            spec.putStrings(new ArrayList<>(new TreeSet<>(getFilters().getIncludeEngines())));
            spec.putStrings(new ArrayList<>(new TreeSet<>(getFilters().getExcludeEngines())));
            spec.putStrings(new ArrayList<>(new TreeSet<>(getFilters().getIncludeTags())));
            spec.putStrings(new ArrayList<>(new TreeSet<>(getFilters().getExcludeTags())));
            spec.putStrings(new ArrayList<>(new TreeSet<>(getFilters().getGradleStyleIncludes())));
            spec.putStrings(new ArrayList<>(new TreeSet<>(getFilters().getGradleStyleExcludes())));
        }
    }
}
