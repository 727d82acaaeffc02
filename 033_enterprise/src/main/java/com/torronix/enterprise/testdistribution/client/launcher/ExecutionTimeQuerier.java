/*
 * Fetches and reports per-test execution times over a message channel to a broker, opened lazily
 * through the connector on first use. Both public methods go through withChannelOrFallback, which
 * blocks until the shared channel future is settled. A failed connection leaves it settled with
 * null, so queries then return an empty record and recordings are dropped. Each launch request is
 * reduced to a cached long context hash, which tags outgoing messages and filters incoming
 * replies, so concurrent queries for different contexts only see their own answer.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.client.connector.DistributionConnector;
import com.torronix.enterprise.testdistribution.common.websocket.client.Channel;
import com.torronix.enterprise.testdistribution.common.websocket.client.MessageListener;
import com.torronix.enterprise.testdistribution.obfuscated.agents.HistoricalExecutionTimesMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.Message;
import com.torronix.enterprise.testdistribution.obfuscated.agents.ObservedExecutionTimeMessage;
import com.torronix.enterprise.testdistribution.obfuscated.agents.TestIdsMessage;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.HashSpec;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.Hashable;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.KeyHasher;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.KeyHashers;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFilters;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutionTimeQuerier implements HistoricalExecutionTimeService {

    private static final Logger log = LoggerFactory.getLogger(ExecutionTimeQuerier.class);

    /**
     * Settled once, with the subscribed channel or with null if connecting failed or was
     * interrupted; a null result is never retried because isDone then stays true.
     */
    private final CompletableFuture<Channel<Message>> brokerChannelFuture = new CompletableFuture<>();
    /**
     * Caches the hash per launch request, so the shared hasher runs once per distinct request even
     * across threads.
     */
    private final Map<TestLaunchRequest, Long> contextHashes = new ConcurrentHashMap<>();
    private final KeyHasher<ExecutionKey> keyHashes = KeyHashers.create();
    private final DistributionConnector connector;

    public ExecutionTimeQuerier(DistributionConnector connector) {
        this.connector = connector;
    }

    @Override
    public HistoricalExecutionTimeRecord historicalRecord(TestLaunchRequest request, TestPlan testPlan) {
        // Without a channel the caller gets an empty record instead of an error.
        return withChannelOrFallback(HistoricalExecutionTimeRecord::empty, channel -> {
            long contextHash = contextHashOf(request);

            CompletableFuture<HistoricalExecutionTimesMessage> future = new CompletableFuture<>();
            // Replies for other context hashes are ignored; only the first matching reply
            // completes the future, and later ones have no effect.
            MessageListener<Message> listener = message -> {
                if (message instanceof HistoricalExecutionTimesMessage && ((HistoricalExecutionTimesMessage) message).getContextHash() == contextHash) {
                    future.complete((HistoricalExecutionTimesMessage) message);
                }
            };

            // Test ids travel as their string values; duplicates collapse in the set.
            Set<String> testIds = testPlan.getTestIds().stream().map(TestId::getValue).collect(Collectors.toCollection(HashSet::new));
            TestIdsMessage query = TestIdsMessage.create(contextHash, testIds);

            // Registered before sending, so a reply that arrives immediately is not missed.
            channel.addListener(listener);
            try {
                channel.send(query);
                // Waits at most five seconds; timeout, interruption and any other failure all fall
                // through to the empty record below.
                HistoricalExecutionTimesMessage response = future.get(5, TimeUnit.SECONDS);
                return HistoricalExecutionTimeRecord.of(response.getDurationMillisByTestId());
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers further up can still see it.
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                log.debug("Query for historical execution times timed out", e);
            } catch (Exception e) {
                log.debug("Failed to query historical execution times from broker", e);
            } finally {
                // Detached whether or not a reply came, so listeners do not pile up on the
                // long-lived channel.
                channel.removeListener(listener);
            }

            return HistoricalExecutionTimeRecord.empty();
        });
    }

    @Override
    public void recordDuration(TestLaunchRequest request, TestId testId, Duration duration) {
        // Fire-and-forget, nothing waits for an answer; toMillis truncates, so 1.9 ms is reported
        // as 1.
        withChannel(channel ->
            channel.send(ObservedExecutionTimeMessage.create(contextHashOf(request), testId.getValue(), duration.toMillis()))
        );
    }

    private long contextHashOf(TestLaunchRequest request) {
        return contextHashes.computeIfAbsent(request, this::computeContextHash);
    }

    private long computeContextHash(TestLaunchRequest request) {
        // Requests are hashed through comparable keys; the shared hasher is accessed under its lock.
        synchronized (keyHashes) {
            return keyHashes.hash(ExecutionKey.fromRequest(request));
        }
    }

    private void withChannel(Consumer<Channel<Message>> action) {
        withChannelOrFallback(() -> null, channel -> {
            action.accept(channel);
            return null;
        });
    }

    /**
     * join waits until the future is settled, either by the subscription callback or by a failure
     * path in connectToBroker.
     */
    private <T> T withChannelOrFallback(Supplier<T> fallback, Function<Channel<Message>, T> action) {
        if (!brokerChannelFuture.isDone()) {
            connectToBroker();
        }

        Channel<Message> channel = brokerChannelFuture.join();
        if (channel != null) {
            return action.apply(channel);
        } else {
            return fallback.get();
        }
    }

    private void connectToBroker() {
        // Threads that found the future unsettled queue on its monitor; the re-check inside skips
        // subscribing once an earlier thread has settled it.
        synchronized (brokerChannelFuture) {
            // double-check
            if (!brokerChannelFuture.isDone()) {
                try {
                    // The callback completes the future with the broker channel; any later
                    // completion attempt is ignored.
                    connector.subscribe((connection, brokerChannel) -> brokerChannelFuture.complete(brokerChannel));
                } catch (InterruptedException e) {
                    brokerChannelFuture.complete(null);
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    log.debug("Failed to connect to broker; will not record test execution times", e);
                    brokerChannelFuture.complete(null);
                }
            }
        }
    }

    @Value.Immutable
    interface ExecutionKey extends Hashable {
        /**
         * Keys a request by its root project name, request id and test filters; these are all that
         * feed the context hash.
         */
        static ExecutionKey fromRequest(TestLaunchRequest request) {
            return ImmutableExecutionKey.of(
                request.getRootProjectName(),
                request.getId(),
                request.getDiscoverTestsCommand().getTestFilters()
            );
        }

        String projectId();

        String buildId();

        TestFilters testFilters();

        @Override
        default void appendTo(HashSpec spec) {
            spec.put(projectId());
            spec.put(buildId());
            spec.put(new ArrayList<>(new TreeSet<>(testFilters().getIncludeEngines())));
            spec.put(new ArrayList<>(new TreeSet<>(testFilters().getExcludeEngines())));
            spec.put(new ArrayList<>(new TreeSet<>(testFilters().getIncludeTags())));
            spec.put(new ArrayList<>(new TreeSet<>(testFilters().getExcludeTags())));
            spec.put(new ArrayList<>(new TreeSet<>(testFilters().getGradleStyleIncludes())));
            spec.put(new ArrayList<>(new TreeSet<>(testFilters().getGradleStyleExcludes())));
        }
    }

}
