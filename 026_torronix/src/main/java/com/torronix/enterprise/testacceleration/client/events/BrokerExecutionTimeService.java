/*
 * Fetches and reports per-test execution times over a broker websocket channel. It falls back to
 * empty times when the context has no connection source, the connection is not ready within
 * queryWaitTimeout, or no matching reply arrives. Each query and observation is tagged with a long
 * that an id store assigns to a key built from the request's root project name, subscription id
 * and test filters. That long is cached per request. Replies are paired with queries through the
 * codec below. recordDuration never waits for a connection; it only sends when the connection
 * future has already completed.
 */
package com.torronix.enterprise.testacceleration.client.events;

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

import com.torronix.enterprise.testacceleration.client.connector.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionSource;
import com.torronix.enterprise.testacceleration.client.descriptors.TestDistributionRequestIdentifier;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.HistoricalExecutionTimesMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.ObservedExecutionTimeMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.ProtocolMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.QueryHistoricalExecutionTimesCommand;
import com.torronix.enterprise.testdistribution.broker.protocol.client.model.SubscriptionId;
import com.torronix.enterprise.testdistribution.common.client.websocket.RequestResponseExchange;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.scan.plugin.internal.ids.BuildSpec;
import com.torronix.scan.plugin.internal.ids.Fingerprinted;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BrokerExecutionTimeService implements HistoricalExecutionTimeProvider {

    private static final Logger LOG = LoggerFactory.getLogger(BrokerExecutionTimeService.class);

    /**
     * Accepts only HistoricalExecutionTimesMessage replies, and pairs a reply with a query when
     * their context hashes compare equal with ==.
     */
    private static final RequestResponseExchange<ProtocolMessage, QueryHistoricalExecutionTimesCommand, HistoricalExecutionTimesMessage> CHANNEL_CODEC =
        new RequestResponseExchange<>(
            HistoricalExecutionTimesMessage.class,
            (command, message) -> command.getContextHash() == message.getContextHash()
        );

    /**
     * Caches the id-store value per request; ConcurrentHashMap.computeIfAbsent runs
     * loadHistoricalTime at most once for equal requests, even under concurrent calls.
     */
    private final ConcurrentMap<AccelerationRequest, Long> historicalTimes = new ConcurrentHashMap<>();

    /**
     * Serves as both the id store and the monitor that loadHistoricalTime synchronizes on, so id
     * lookups run one at a time.
     */
    private final IdStore<ExecutionTimeKey> historyLock = IdStores.create();

    /**
     * Bounds both the connect wait and the reply wait in getHistoricalTimes, so one call can block
     * for about twice this value, e.g. 5 s each for up to about 10 s.
     */
    private final Duration queryWaitTimeout;

    public BrokerExecutionTimeService(Duration queryWaitTimeout) {
        this.queryWaitTimeout = queryWaitTimeout;
    }

    @Override
    public HistoricalExecutionTimes getHistoricalTimes(TestAccelerationContext context, Set<TestId> testIds) {
        // The Optional.ofNullable/flatMap pair only guards against a null connection source; the
        // lambda argument is unused, and the source is read again for the blocking connect.
        Optional<WebSocketChannel<ProtocolMessage>> channel = Optional.ofNullable(context.getBrokerConnectionSource()).flatMap(x -> connectToBroker(context.getBrokerConnectionSource(), queryWaitTimeout));

        return channel
            .map(c -> fetchSelectionFromBroker(context, testIds, c))
            .orElseGet(HistoricalExecutionTimes::empty);
    }

    /**
     * The query carries the cached context value for the request plus the string values of the
     * requested test ids; equal values collapse in the set.
     */
    private HistoricalExecutionTimes fetchSelectionFromBroker(TestAccelerationContext context, Set<TestId> testIds, WebSocketChannel<ProtocolMessage> channel) {
        QueryHistoricalExecutionTimesCommand query = QueryHistoricalExecutionTimesCommand.create(
            getHistoricalTime(context.getRequest()),
            testIds.stream()
                .map(TestId::getValue)
                .collect(Collectors.toSet())
        );

        // A missing or mismatched reply yields empty times rather than an exception; durations
        // arrive as milliseconds keyed by test id.
        return CHANNEL_CODEC
            .exchange(channel, query, queryWaitTimeout)
            .map(r -> HistoricalExecutionTimes.fromMillis(r.getDurationMillisByTestId()))
            .orElseGet(HistoricalExecutionTimes::empty);
    }

    @Override
    public void recordDuration(TestAccelerationContext context, TestId testId, Duration duration) {
        // Without a connection source nothing is recorded and no connection is attempted.
        if (context.getBrokerConnectionSource() == null) {
            return;
        }
        try {
            // getNow(null) returns null while the connection is still pending, so recording never
            // blocks; a future that failed or was cancelled makes getNow throw the exceptions
            // caught below.
            WebSocketChannel<ProtocolMessage> channel = (WebSocketChannel<ProtocolMessage>) connectAsync(context.getBrokerConnectionSource()).getNow(null);
            if (channel == null) {
                LOG.debug("Not connected to broker; will not record test execution time for {}", testId);
            } else {
                // The observation uses the same context value as the queries for this request;
                // Duration.toMillis truncates, so 1.9 ms is sent as 1.
                ObservedExecutionTimeMessage message = ObservedExecutionTimeMessage.create(
                    getHistoricalTime(context.getRequest()),
                    testId.getValue(),
                    duration.toMillis()
                );

                channel.send(message);
            }
        } catch (CancellationException | CompletionException e) {
            LOG.debug("Failed to connect to broker; will not record test execution time for {}", testId, e);
        }
    }

    private long getHistoricalTime(AccelerationRequest request) {
        return historicalTimes.computeIfAbsent(request, this::loadHistoricalTime);
    }

    /**
     * Equal keys receive the same id from the store, so requests that differ only outside the key
     * fields share history.
     */
    private long loadHistoricalTime(AccelerationRequest request) {
        synchronized (historyLock) {
            return historyLock.getId(ExecutionTimeKey.fromRequest(request));
        }
    }

    /**
     * Waits at most waitTimeout for the connection; a timeout, a failed connect or an interrupt
     * all produce an empty result.
     */
    private static Optional<WebSocketChannel<ProtocolMessage>> connectToBroker(BrokerConnectionSource connectionSource, Duration waitTimeout) {
        try {
            return Optional.of(
                connectAsync(connectionSource).get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS)
            );
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared, so callers can still see the
            // interrupt after this returns empty.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            LOG.debug("Failed to connect to broker", e);
        }
        return Optional.empty();
    }

    private static CompletableFuture<WebSocketChannel<ProtocolMessage>> connectAsync(BrokerConnectionSource connectionSource) {
        // Each call invokes connect() on the source and maps the resulting connection to its
        // channel.
        return connectionSource.connect().thenApply(BrokerConnection::getChannel);
    }

    /**
     * Identifies the test context of a request; requests with equal keys share the same id.
     */
    @Value.Immutable
    interface ExecutionTimeKey extends Fingerprinted {

        /**
         * The root project name fills getProjectPath and the subscription id fills
         * getBuildToolSpec, so both names reflect those sources rather than a path or a spec.
         */
        static ExecutionTimeKey fromRequest(AccelerationRequest request) {
            TestDistributionRequestIdentifier buildTool = request.getRequestIdentifier();
            return ImmutableExecutionTimeKey.of(
                buildTool.getRootProjectName(),
                buildTool.getSubscriptionId(),
                request.getTestSpec().getTestFilters()
            );
        }

        String getProjectPath();

        SubscriptionId getBuildToolSpec();

        TestFilters getTestFilters();

        @Override
        default void appendTo(BuildSpec spec) {
            spec.put(getProjectPath());
            spec.put(getBuildToolSpec().getValue());
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getIncludeEngines())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getExcludeEngines())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getIncludeTags())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getExcludeTags())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getGradleStyleIncludes())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getGradleStyleExcludes())));
        }

    }

}
