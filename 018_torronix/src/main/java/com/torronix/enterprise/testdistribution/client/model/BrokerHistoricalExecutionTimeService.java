/*
 * Fetches per-test historical durations from a broker and sends measured durations back to it.
 * Both directions are keyed by a long context hash derived from the request. A fetch waits up to
 * the configured timeout for the connection, sends a query with the context hash and test ids,
 * then waits again up to the same timeout for the matching reply. If either wait fails, the fetch
 * returns an empty record. Recording never waits, and drops the sample when no channel is ready.
 * Context hashes are cached per request in a concurrent map, backed by an id store that hands out
 * one long per distinct key.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.BrokerMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.HistoricalExecutionTimesMessage;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.HistoricalTimeQuery;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.HistoricalTimeRecord;
import com.torronix.enterprise.testdistribution.broker.protocol.model.types.SubscriptionId;
import com.torronix.enterprise.testdistribution.client.connector.BrokerChannels;
import com.torronix.enterprise.testdistribution.client.connector.BrokerConnector;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketCorrelator;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilters;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.scan.plugin.internal.cachekey.CacheKeyBuilder;
import com.torronix.scan.plugin.internal.cachekey.CacheKeySpec;
import com.torronix.scan.plugin.internal.cachekey.IdStore;
import com.torronix.scan.plugin.internal.cachekey.KeyedLongStores;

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

public final class BrokerHistoricalExecutionTimeService implements HistoricalExecutionTimeService {

    private static final Logger LOG = LoggerFactory.getLogger(BrokerHistoricalExecutionTimeService.class);

    /**
     * A reply is paired with a pending query when their context hashes are equal; the test id sets
     * are not compared.
     */
    private static final WebSocketCorrelator<BrokerMessage, HistoricalTimeQuery, HistoricalExecutionTimesMessage> commandCorrelator = new WebSocketCorrelator<>(
        HistoricalExecutionTimesMessage.class,
        (command, message) -> command.getContextHash() == message.getContextHash());

    /**
     * Caches each request's hash by the request's equality, so the locked id store is consulted
     * once per distinct request.
     */
    private final ConcurrentMap<ExecutionRequest, Long> contextHashes = new ConcurrentHashMap<>();
    /**
     * Assigns one long per distinct HistoricalExecutionKey; access goes through
     * computeContextHash, which locks on this object.
     */
    private final IdStore<HistoricalExecutionKey> hashStore = KeyedLongStores.create();

    private final BrokerConnector connector;
    /**
     * Applied twice per fetch, once to the connection and once to the reply, so a 5 second setting
     * can block a fetch for about 10 seconds.
     */
    private final Duration queryWaitTimeout;

    public BrokerHistoricalExecutionTimeService(BrokerConnector connector, Duration queryWaitTimeout) {
        this.connector = connector;
        this.queryWaitTimeout = queryWaitTimeout;
    }

    @Override
    public HistoricalExecutionTimeRecord fetchHistoricalTimes(ExecutionRequest request, TestPlan testPlan) {
        // When no channel arrives within the timeout, the broker is not queried at all.
        return awaitChannel(queryWaitTimeout)
            .map(channel -> queryBroker(request, testPlan, channel))
            .orElse(HistoricalExecutionTimeRecord.empty());
    }

    private HistoricalExecutionTimeRecord queryBroker(ExecutionRequest request, TestPlan testPlan, WebSocketChannel<BrokerMessage> channel) {
        long contextHash = getContextHash(request);
        // Test ids go as their string values in a set, so duplicate values collapse into one
        // entry.
        Set<String> testIds = testPlan.getTestIds().stream()
            .map(TestId::getValue)
            .collect(Collectors.toSet());
        HistoricalTimeQuery command = HistoricalTimeQuery.create(contextHash, testIds);

        // When the correlator yields no reply, an empty record is returned instead of an
        // exception.
        return commandCorrelator.sendAndAwait(channel, command, queryWaitTimeout)
            .map(message -> HistoricalExecutionTimeRecord.of(message.getDurationMillisByTestId()))
            .orElse(HistoricalExecutionTimeRecord.empty());
    }

    @Override
    public void recordExecutionTime(ExecutionRequest request, TestId testId, Duration duration) {
        try {
            // getNow(null) gives the channel only if connecting has already finished, so recording
            // never blocks. A failed or cancelled connection throws here and is caught below.
            WebSocketChannel<BrokerMessage> channel = connectChannel().getNow(null);
            if (channel == null) {
                LOG.debug("Not connected to broker; will not record test execution time for {}", testId);
            } else {
                // Milliseconds are truncated, so a duration of 1.9 ms is sent as 1.
                channel.send(HistoricalTimeRecord.create(getContextHash(request), testId.getValue(), duration.toMillis()));
            }
        } catch (CancellationException | CompletionException e) {
            LOG.debug("Failed to connect to broker; will not record test execution time for {}", testId, e);
        }
    }

    private long getContextHash(ExecutionRequest request) {
        // On a cache miss, computeContextHash runs inside computeIfAbsent and its result is stored
        // for later calls with an equal request.
        return contextHashes.computeIfAbsent(request, this::computeContextHash);
    }

    private long computeContextHash(ExecutionRequest request) {
        // Serializes getOrCreate, so concurrent first lookups of equal keys cannot race inside the
        // store.
        synchronized (hashStore) {
            return hashStore.getOrCreate(HistoricalExecutionKey.fromRequest(request));
        }
    }

    private Optional<WebSocketChannel<BrokerMessage>> awaitChannel(Duration waitTimeout) {
        try {
            // Any failure is caught: a timeout, a failed connect or a cancellation is logged at
            // debug and becomes an empty Optional.
            return Optional.of(connectChannel().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
            // Restores the interrupt flag before returning empty, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            LOG.debug("Failed to connect to broker", e);
        }
        return Optional.empty();
    }

    private CompletableFuture<WebSocketChannel<BrokerMessage>> connectChannel() {
        // Each call asks the connector again and adapts its result to a broker-message channel.
        return connector.connect().thenApply(BrokerChannels::toChannel);
    }

    /**
     * Holds the fields whose cache key decides the context hash: project dir, subscription value
     * and six filter lists. fromRequest fills them from the root project name, subscription id and
     * test filters.
     */
    @Value.Immutable
    interface HistoricalExecutionKey extends CacheKeySpec {

        static HistoricalExecutionKey fromRequest(ExecutionRequest request) {
            return ContextKey.of(request.getRootProjectName(), request.getSubscriptionId(), request.getDiscoverTestsCommand().getTestFilters());
        }

        String getProjectDir();

        SubscriptionId getCacheKeySettings();

        TestFilters getTestFilters2();

        @Override
        default void applyTo(CacheKeyBuilder spec) {
            spec.add(getProjectDir());
            spec.add(getCacheKeySettings().getValue());

            // Each filter collection is copied through a TreeSet, so it is added sorted and
            // without duplicates. Include tags {"slow", "fast"} and {"fast", "slow"} both add
            // ["fast", "slow"], which gives equal filters the same key. The order of these six
            // calls is part of the key and must stay fixed.
            spec.addList(new ArrayList<>(new TreeSet<>(getTestFilters2().getIncludeEngines())));
            spec.addList(new ArrayList<>(new TreeSet<>(getTestFilters2().getExcludeEngines())));
            spec.addList(new ArrayList<>(new TreeSet<>(getTestFilters2().getIncludeTags())));
            spec.addList(new ArrayList<>(new TreeSet<>(getTestFilters2().getExcludeTags())));
            spec.addList(new ArrayList<>(new TreeSet<>(getTestFilters2().getGradleStyleIncludes())));
            spec.addList(new ArrayList<>(new TreeSet<>(getTestFilters2().getGradleStyleExcludes())));
        }
    }
}
