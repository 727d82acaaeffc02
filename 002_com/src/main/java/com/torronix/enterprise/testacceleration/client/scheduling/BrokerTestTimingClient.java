/*
 * Looks up and records historical test durations over a broker WebSocket channel that the
 * connector supplies. Both queries and records key their messages with a long, made by hashing the
 * request's session id, framework filter and sorted engine, tag and Gradle-style filters, and
 * cached per request. A query blocks for a connection up to the configured timeout and returns an
 * empty record when no channel or matching response arrives. Recording never waits for a
 * connection and drops the duration when none is ready.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.connector.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnector;
import com.torronix.enterprise.testacceleration.client.session.SessionDefinition;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.model.FrameworkFilter;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.TestTimeRecord;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.TestTimesQuery;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.TestTimesResponse;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.TimingMessage;
import com.torronix.enterprise.testdistribution.common.client.websocket.QueryExecutor;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.Hasher;
import com.torronix.scan.plugin.internal.hashing.Hashers;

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

public final class BrokerTestTimingClient implements TestTimingService {

    private static final Logger log = LoggerFactory.getLogger(BrokerTestTimingClient.class);

    /**
     * Shared by every instance. A response is paired with its query by comparing query ids, so
     * concurrent queries on one channel each receive their own answer.
     */
    private static final QueryExecutor<TimingMessage, TestTimesQuery, TestTimesResponse> queryChannel =
        new QueryExecutor<>(TestTimesResponse.class, (q, r) -> q.getQueryId() == r.getQueryId());

    /**
     * Caches the hash per request, so each distinct ExecutionRequest is hashed once; the cache
     * relies on the request's equals and hashCode.
     */
    private final ConcurrentMap<ExecutionRequest, Long> timeCache = new ConcurrentHashMap<>();
    /**
     * One hasher per client, which loadTestTime also uses as its monitor, so hash calls on it run
     * one at a time.
     */
    private final Hasher<QueryKey> lock = Hashers.create();

    private final BrokerConnector connector;
    private final Duration queryWaitTimeout;

    public BrokerTestTimingClient(BrokerConnector connector, Duration queryWaitTimeout) {
        this.connector = connector;
        this.queryWaitTimeout = queryWaitTimeout;
    }

    @Override
    public HistoricalExecutionTimeRecord queryTestIds(ExecutionRequest request, Set<TestId> testIds) {
        return awaitChannel(queryWaitTimeout)
                .map(channel -> queryViaChannel(request, testIds, channel))
                .orElseGet(HistoricalExecutionTimeRecord::empty);
    }

    private HistoricalExecutionTimeRecord queryViaChannel(ExecutionRequest request, Set<TestId> testIds,
            WebSocketChannel<TimingMessage> channel) {
        // Test ids are reduced to their values and collected into a set, so repeated values are
        // sent once.
        TestTimesQuery query = TestTimesQuery.create(
                getTestTime(request),
                testIds.stream().map(TestId::getValue).collect(Collectors.toSet())
        );
        // This waits up to queryWaitTimeout again, so a slow connection plus a slow reply can
        // block for about twice the timeout in total.
        return queryChannel.execute(channel, query, queryWaitTimeout)
                .map(response -> HistoricalExecutionTimeRecord.of(response.getTestTimes()))
                .orElseGet(HistoricalExecutionTimeRecord::empty);
    }

    @Override
    public void recordDuration(ExecutionRequest request, TestId testId, Duration duration) {
        try {
            // getNow(null) returns null while the connect future is still pending, so a record
            // made during connection setup is dropped rather than blocking the test. A failed or
            // cancelled future throws, and the catch below handles that.
            WebSocketChannel<TimingMessage> channel = connectChannel().getNow(null);
            if (channel == null) {
                log.debug("Not connected to broker; will not record test execution time for {}", testId);
                return;
            }
            // Durations are truncated to whole milliseconds, e.g. 1999 microseconds is sent as 1.
            channel.send(TestTimeRecord.create(getTestTime(request), testId.getValue(), duration.toMillis()));
        } catch (CancellationException | CompletionException e) {
            log.debug("Failed to connect to broker; will not record test execution time for {}", testId, e);
        }
    }

    private long getTestTime(ExecutionRequest request) {
        // computeIfAbsent on the concurrent map computes the key at most once per request, even
        // when several threads ask together.
        return timeCache.computeIfAbsent(request, this::loadTestTime);
    }

    private long loadTestTime(ExecutionRequest request) {
        synchronized (lock) {
            // The shared hasher is guarded by its own monitor, so concurrent first-time requests
            // do not hash through it at the same time.
            return lock.hash(QueryKey.fromRequest(request));
        }
    }

    private Optional<WebSocketChannel<TimingMessage>> awaitChannel(Duration waitTimeout) {
        try {
            // TimeoutException and ExecutionException from the bounded get fall into the generic
            // catch and are only logged.
            return Optional.of(connectChannel().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            log.debug("Failed to connect to broker", e);
        }
        return Optional.empty();
    }


    private CompletableFuture<WebSocketChannel<TimingMessage>> connectChannel() {
        // A failure of the connection future passes through unchanged into the channel future.
        return connector.connect().thenApply(BrokerConnection::getChannel);
    }


    /**
     * Immutable value of the request fields that feed the hash. Two requests with equal values
     * here get the same key.
     */
    @Value.Immutable
    interface QueryKey extends Hashable {

        static QueryKey fromRequest(ExecutionRequest request) {
            SessionDefinition sessionDef = request.getSessionDefinition();
            // The engine and tag filters come from the request's test selection. The session id
            // and framework filter come from its session definition.
            return ImmutableQueryKey.of(sessionDef.getSessionId(), sessionDef.getFrameworkFilter(), request.getTestSelection().getTestFilters());
        }

        String getSessionId();

        FrameworkFilter getFrameworkFilter();

        TestFilters getEngineAndTagFilters();

        @Override
        default void writeTo(HashSink spec) {
            spec.append(getSessionId());
            spec.append(getFrameworkFilter().getValue());
            spec.appendAll(new ArrayList<>(new TreeSet<>(getEngineAndTagFilters().getIncludeEngines())));
            spec.appendAll(new ArrayList<>(new TreeSet<>(getEngineAndTagFilters().getExcludeEngines())));
            spec.appendAll(new ArrayList<>(new TreeSet<>(getEngineAndTagFilters().getIncludeTags())));
            spec.appendAll(new ArrayList<>(new TreeSet<>(getEngineAndTagFilters().getExcludeTags())));
            spec.appendAll(new ArrayList<>(new TreeSet<>(getEngineAndTagFilters().getGradleStyleIncludes())));
            spec.appendAll(new ArrayList<>(new TreeSet<>(getEngineAndTagFilters().getGradleStyleExcludes())));
        }

    }

}
