/*
 * Reads and writes historical test durations through a broker timing channel. loadExecutionTimes
 * connects, sends one query carrying the request id and the new test ids, and turns the reply in
 * milliseconds into a record. recordDuration sends one record per finished test, and only over a
 * connection that is already there. Both share the request-id cache, which maps each execution
 * request to a numeric id derived from its project path, task path and filters. A missing broker
 * source, a failed connection, a timeout or a missing reply gives an empty record rather than an
 * error.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.connection.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.broker.BrokerConnectionSource;
import com.torronix.enterprise.testacceleration.client.model.RequestIdentifier;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.model.TestTask;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.ExecutionTimeRecord;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.ExecutionTimesQuery;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.ExecutionTimesResponse;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.timing.TimingMessage;
import com.torronix.enterprise.testdistribution.common.client.websocket.RequestResponseClient;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.scan.plugin.internal.keys.Key;
import com.torronix.scan.plugin.internal.keys.KeyIdService;
import com.torronix.scan.plugin.internal.keys.KeyIdServices;
import com.torronix.scan.plugin.internal.keys.KeySpec;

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

public final class HistoricalExecutionTimeServiceImpl implements HistoricalExecutionTimeService {

    private static final Logger log = LoggerFactory.getLogger(HistoricalExecutionTimeServiceImpl.class);

    /**
     * Shared by all instances; a response answers a query when both carry the same request id.
     */
    private static final RequestResponseClient<TimingMessage, ExecutionTimesQuery, ExecutionTimesResponse> queryClient = new RequestResponseClient<>(
        ExecutionTimesResponse.class,
        (ExecutionTimesQuery o, ExecutionTimesResponse r) -> o.getRequestId() == r.getRequestId()
    );

    /**
     * Caches one id per execution request, so repeated loads and records for the same request
     * reuse it instead of asking the id service again.
     */
    private final ConcurrentMap<ExecutionRequest, Long> requestIds = new ConcurrentHashMap<>();
    private final KeyIdService<TestSpecKey> idService = KeyIdServices.create();
    private final Duration queryWaitTimeout;

    public HistoricalExecutionTimeServiceImpl(Duration queryWaitTimeout) {
        this.queryWaitTimeout = queryWaitTimeout;
    }

    @Override
    public HistoricalExecutionTimes loadExecutionTimes(ExecutionContext context, Set<TestId> newTests) {
        // Connecting and the query each wait up to queryWaitTimeout, so a slow broker can hold
        // this call for roughly twice that duration before it returns an empty record.
        return Optional.ofNullable(context.getBrokerConnectionSource())
            .flatMap(source -> connectWithin(context.getBrokerConnectionSource(), queryWaitTimeout))
            .map(channel -> queryTimes(context, newTests, channel))
            .orElseGet(HistoricalExecutionTimes::empty);
    }

    private HistoricalExecutionTimes queryTimes(ExecutionContext context, Set<TestId> newTests, WebSocketChannel<TimingMessage> channel) {
        ExecutionTimesQuery message = ExecutionTimesQuery.of(
            requestIdOf(context.getRequest()),
            newTests.stream()
                .map(TestId::getValue)
                .collect(Collectors.toSet())
        );
        // An empty optional from the client falls back to an empty record instead of failing.
        return queryClient.request(channel, message, queryWaitTimeout)
            .map(response -> HistoricalExecutionTimes.fromMillis(response.getExecutionTimes()))
            .orElseGet(HistoricalExecutionTimes::empty);
    }

    @Override
    public void recordDuration(ExecutionContext context, TestId testId, Duration duration) {
        if (context.getBrokerConnectionSource() == null) {
            return;
        }

        // only uses an already established connection
        try {
            // getNow(null) does not wait: a connection still in progress gives null, and a failed
            // or cancelled one throws the exceptions caught below.
            WebSocketChannel<TimingMessage> channel = connectAsync(context.getBrokerConnectionSource()).getNow(null);
            if (channel == null) {
                log.debug("Not connected to broker; will not record test execution time for {}", testId);
            } else {
                long requestId = requestIdOf(context.getRequest());
                // The duration goes out in whole milliseconds, truncated, so for example 1.9 ms is
                // sent as 1.
                channel.send(ExecutionTimeRecord.of(requestId, testId.getValue(), duration.toMillis()));
            }
        } catch (CancellationException | CompletionException e) {
            log.debug("Failed to connect to broker; will not record test execution time for {}", testId, e);
        }
    }

    private long requestIdOf(ExecutionRequest request) {
        return requestIds.computeIfAbsent(request, this::computeRequestId);
    }

    private long computeRequestId(ExecutionRequest request) {
        // The lock serializes every id lookup on the shared id service, because computeIfAbsent
        // may run computations for different requests at the same time.
        synchronized(idService) {
            return idService.idFor(TestSpecKey.of(request));
        }
    }

    private static Optional<WebSocketChannel<TimingMessage>> connectWithin(BrokerConnectionSource connectionSource,
                                                                          Duration timeout) {
        try {
            return Optional.of(connectAsync(connectionSource)
                .get(timeout.toMillis(), TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            log.debug("Failed to connect to broker", e);
        }
        return Optional.empty();
    }

    private static CompletableFuture<WebSocketChannel<TimingMessage>> connectAsync(BrokerConnectionSource connectionSource) {
        return connectionSource
            .connect()
            .thenApply(BrokerConnection::getBrokerChannel);
    }

    @Value.Immutable
    interface TestSpecKey extends Key {

        static TestSpecKey of(ExecutionRequest request) {
            RequestIdentifier requestIdentifier = request.getRequestIdentifier();
            return ImmutableTestSpecKey.of(
                requestIdentifier.getProjectPath(),
                requestIdentifier.getTestTask(),
                request.getTestTarget().getTestFilters()
            );
        }

        String projectPath();

        TestTask testTask();

        TestFilters filters();

        @Override
        default void fillSpec(KeySpec spec) {
            spec.add(projectPath());
            spec.add(testTask().getPath());
            // Each filter set is copied through a TreeSet, so its elements enter the spec in
            // sorted order and the same filters given in any order produce the same spec.
            spec.addList(new ArrayList<>(new TreeSet<>(filters().getIncludeEngines())));
            spec.addList(new ArrayList<>(new TreeSet<>(filters().getExcludeEngines())));
            spec.addList(new ArrayList<>(new TreeSet<>(filters().getIncludeTags())));
            spec.addList(new ArrayList<>(new TreeSet<>(filters().getExcludeTags())));
            spec.addList(new ArrayList<>(new TreeSet<>(filters().getGradleStyleIncludes())));
            spec.addList(new ArrayList<>(new TreeSet<>(filters().getGradleStyleExcludes())));
        }

    }

}
