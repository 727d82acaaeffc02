/*
 * Reads historical test execution times from a broker and reports observed times back to it. Both
 * directions name the run by a context hash: a long id derived from the root project name, the
 * subscription id and the test filters, memoized per ExecutionRequest. Reads wait up to
 * connectTimeout for the connection and again for the reply, and fall back to empty times. Writes
 * never wait and are dropped when no connection is ready.
 */
package com.torronix.enterprise.testdistribution;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.torronix.enterprise.message.ExecutionTimesSubscription;
import com.torronix.enterprise.message.HistoricalExecutionTimesMessage;
import com.torronix.enterprise.message.ObservedExecutionTimeMessage;
import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.connection.ExecutionOutcome;
import com.torronix.enterprise.connection.WebSocketSession;
import com.torronix.enterprise.testdistribution.common.messaging.channel.BrokerChannel;
import com.torronix.enterprise.testdistribution.common.messaging.channel.SubscriptionCache;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.scan.plugin.internal.ids.IdStore;
import com.torronix.scan.plugin.internal.ids.IdStores;
import com.torronix.scan.plugin.internal.ids.IdentityKey;
import com.torronix.scan.plugin.internal.ids.IdentitySpec;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BrokerExecutionTimeService implements HistoricalExecutionTimeService {

    private static final Logger LOGGER = LoggerFactory.getLogger(BrokerExecutionTimeService.class);

    /**
     * Static, so all instances share it. A reply is matched to a subscription only when both carry
     * the same context hash.
     */
    private static final SubscriptionCache<Object, ExecutionTimesSubscription, HistoricalExecutionTimesMessage> subscriptionCache =
        new SubscriptionCache<>(
            HistoricalExecutionTimesMessage.class,
            (command, message) -> command.getContextHash() == message.getContextHash()
        );

    /**
     * Memoizes the context hash per request, so the key is built and looked up once for each
     * request.
     */
    private final Map<ExecutionRequest, Long> contextHashes = new ConcurrentHashMap<>();
    /**
     * Hands out the long ids used as context hashes. Access is guarded by locking on this store in
     * computeContextHash.
     */
    private final IdStore<ExecutionTimeKey> historicalTimes = IdStores.create();
    private final WebSocketSession brokerConnector;
    private final Duration connectTimeout;

    public BrokerExecutionTimeService(WebSocketSession brokerConnector, Duration connectTimeout) {
        this.brokerConnector = brokerConnector;
        this.connectTimeout = connectTimeout;
    }

    @Override
    public HistoricalExecutionTimes getExecutionTimes(ExecutionRequest request, TestPlan2 testPlan) {
        // A failed or slow connection ends in empty times, so planning goes on without history.
        return awaitChannel(connectTimeout)
            .map(channel -> queryEstimation(request, testPlan, channel))
            .orElse(HistoricalExecutionTimes.empty());
    }

    private HistoricalExecutionTimes queryEstimation(ExecutionRequest request, TestPlan2 testPlan, BrokerChannel<Object> channel) {
        long contextHash = getContextHash(request);
        // Only the id strings are sent, and duplicates collapse in the set.
        Set<String> testIds = testPlan.getTestIds().stream()
            .map(TestId::getValue)
            .collect(Collectors.toSet());

        ExecutionTimesSubscription command = ExecutionTimesSubscription.create(contextHash, testIds);
        // The same connectTimeout bounds the wait for the reply, and no reply also gives empty
        // times.
        return subscriptionCache.subscribe(channel, command, connectTimeout)
            .map(message -> HistoricalExecutionTimes.of(message.getDurationMillisByTestId()))
            .orElse(HistoricalExecutionTimes.empty());
    }

    @Override
    public void recordDuration(ExecutionRequest request, TestId testId, Duration duration) {
        try {
            // getNow does not block. A pending connection gives null and the measurement is
            // skipped; a failed or cancelled one throws the exceptions caught below.
            BrokerChannel channel = connectChannel().getNow(null);
            if (channel == null) {
                LOGGER.debug("Not connected to broker; will not record test execution time for {}", testId);
            } else {
                channel.send(ObservedExecutionTimeMessage.create(
                    getContextHash(request),
                    testId.getValue(),
                    duration.toMillis()
                ));
            }
        } catch (CancellationException | CompletionException e) {
            LOGGER.debug("Failed to connect to broker; will not record test execution time for {}", testId, e);
        }
    }

    private long getContextHash(ExecutionRequest request) {
        // computeContextHash runs only for a request not seen before. Later calls, including those
        // from recordDuration, reuse the stored value.
        return contextHashes.computeIfAbsent(request, this::computeContextHash);
    }

    private long computeContextHash(ExecutionRequest request) {
        // ConcurrentHashMap may compute values for different requests at the same time, so access
        // to the store is serialized here.
        synchronized (historicalTimes) {
            return historicalTimes.getId(ExecutionTimeKey.of(request));
        }
    }

    private Optional<BrokerChannel<Object>> awaitChannel(Duration waitTimeout) {
        try {
            return Optional.of(
                connectChannel()
                    .get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS)
            );
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the result is then empty.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // Covers timeouts and failed connections alike.
            LOGGER.debug("Failed to connect to broker", e);
        }
        return Optional.empty();
    }

    private CompletableFuture<BrokerChannel<Object>> connectChannel() {
        return brokerConnector.connect().thenApply(ExecutionOutcome::getResponse);
    }

    @Value.Immutable
    interface ExecutionTimeKey extends IdentityKey {

        static ExecutionTimeKey of(ExecutionRequest request) {
            return ImmutableContextKey.of(
                request.getRootProjectName(),
                request.getSubscriptionId(),
                request.getDiscoverTestsCommand().getTestFilters()
            );
        }

        String getRootProjectName();

        SubscriptionId getSubscriptionId();

        TestSelection getTestFilters();

        /**
         * Each filter set is copied into a TreeSet before it is written, so the key does not
         * depend on set iteration order: includes {b, a} and {a, b} give the same key.
         */
        @Override
        default void describeTo(IdentitySpec spec) {
            spec.put(getRootProjectName());
            spec.put(getSubscriptionId().getValue());
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getIncludeEngines())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getExcludeEngines())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getIncludeTags())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getExcludeTags())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getGradleStyleIncludes())));
            spec.putList(new ArrayList<>(new TreeSet<>(getTestFilters().getGradleStyleExcludes())));
        }

    }

}
