/*
 * Queries a broker for past execution times of the tests in a plan and sends newly measured times
 * back to it, both keyed by a hash of the run's context. Lookups wait up to a timeout for a broker
 * connection, then send a correlated query with the same timeout, and fall back to an empty record
 * when no channel or response is obtained. Recording does not wait for a connection: it only sends
 * when the connection is already established. Context hashes are computed once per request and
 * cached, with the single shared hasher guarded by a lock.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.connector.Connection;
import com.torronix.enterprise.testdistribution.client.connector.Connector;
import com.torronix.enterprise.testdistribution.common.client.websocket.RequestResponseHandler;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.obfuscated.broker.BrokerMessage;
import com.torronix.enterprise.testdistribution.obfuscated.broker.ExecutionTimesResponse;
import com.torronix.enterprise.testdistribution.obfuscated.broker.QueryExecutionTimesCommand;
import com.torronix.enterprise.testdistribution.obfuscated.broker.RecordExecutionTimeCommand;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.HashSink;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.Hashable;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.Hasher;
import com.torronix.enterprise.testdistribution.obfuscated.hashing.Hashers;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFilter;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.subscription.IdentityPaths;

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

/**
 * Service that looks up the {@link ExecutionRecord historical record} for a {@link TestRunRequest run request} and
 * {@link TestPlan test plan} from the broker, and records test execution times with it.
 */
public final class HistoricalExecutionTimeService implements HistoricalTimeService {

  private static final Logger LOGGER = LoggerFactory.getLogger(HistoricalExecutionTimeService.class);

  /**
   * Pairs each query with its response by comparing correlation ids, so responses to other
   * commands on the same channel are not taken as answers.
   */
  private static final RequestResponseHandler<BrokerMessage, QueryExecutionTimesCommand, ExecutionTimesResponse> CHANNEL_CLIENT =
    new RequestResponseHandler<>(ExecutionTimesResponse.class, (command, message) -> command.getCorrelationId() == message.getCorrelationId());

  /**
   * Cache of context hashes per request, so repeated recordings for the same run hash the request
   * only once.
   */
  private final ConcurrentMap<TestRunRequest, Long> contextHashes = new ConcurrentHashMap<>();
  private final Hasher<ExecutionSpec> lock = Hashers.create();
  private final Connector connector;
  private final Duration queryWaitTimeout;

  public HistoricalExecutionTimeService(Connector connector, Duration queryWaitTimeout) {
    this.connector = connector;
    this.queryWaitTimeout = queryWaitTimeout;
  }

  @Override
  public ExecutionRecord getExecutionRecord(TestRunRequest request, TestPlan testPlan) {
    // queryWaitTimeout is used twice, once here for the connection and again for the broker
    // request, so a lookup can take longer than one timeout; without a connection the record is
    // empty.
    return awaitConnection(queryWaitTimeout)
      .map(channel -> lookupExecutionRecord(request, testPlan, channel))
      .orElse(ExecutionRecord.empty());
  }

  private ExecutionRecord lookupExecutionRecord(
    TestRunRequest request,
    TestPlan testPlan,
    WebSocketChannel<BrokerMessage> channel
  ) {
    long contextHash = contextHash(request);
    Set<String> testIds = testPlan.getTestIds().stream().map(TestId::getValue).collect(Collectors.toSet());
    QueryExecutionTimesCommand command = QueryExecutionTimesCommand.create(contextHash, testIds);
    return CHANNEL_CLIENT.request(channel, command, queryWaitTimeout)
      .map(response -> ExecutionRecord.of(response.getExecutionTimes()))
      .orElse(ExecutionRecord.empty());
  }

  @Override
  public void recordExecutionTime(TestRunRequest request, TestId testId, Duration executionTime) {
    try {
      // getNow does not block: if the connection is not yet complete it returns null and the time
      // is dropped instead of waited for.
      WebSocketChannel<BrokerMessage> channel = connectToBroker().getNow(null);
      if (channel == null) {
        LOGGER.debug("Not connected to broker; will not record test execution time for {}", testId);
      } else {
        channel.send(RecordExecutionTimeCommand.create(
          contextHash(request),
          testId.getValue(),
          executionTime.toMillis())
        );
      }
    } catch (CancellationException | CompletionException e) {
      // getNow throws these when the connection attempt was cancelled or completed exceptionally;
      // the measurement is then dropped and only logged.
      LOGGER.debug("Failed to connect to broker; will not record test execution time for {}", testId, e);
    }
  }

  private long contextHash(TestRunRequest request) {
    return contextHashes.computeIfAbsent(request, this::computeContextHash);
  }

  private long computeContextHash(TestRunRequest request) {
    // One hasher instance is shared by all threads, so hashing is serialized on it;
    // computeIfAbsent alone does not stop two different requests from being hashed at the same
    // time.
    synchronized (lock) {
      return lock.hash(ExecutionSpec.create(request));
    }
  }

  private Optional<WebSocketChannel<BrokerMessage>> awaitConnection(Duration waitTimeout) {
    try {
      // A timeout, failure or interruption ends in an empty Optional rather than an exception.
      return Optional.of(connectToBroker().get(waitTimeout.toMillis(), TimeUnit.MILLISECONDS));
    } catch(InterruptedException e) {
      // Restores the interrupt flag so callers further up can still see the interruption.
      Thread.currentThread().interrupt();
    } catch (Exception e) {
      LOGGER.debug("Failed to connect to broker", e);
    }
    return Optional.empty();
  }

  private CompletableFuture<WebSocketChannel<BrokerMessage>> connectToBroker() {
    return connector.connect().thenApply(Connection::getChannel);
  }

  /**
   * This is the representation of the {@link TestRunRequest} that might influence the {@code contextHash}.
   */
  @Value.Immutable
  interface ExecutionSpec extends Hashable {
    public static ExecutionSpec create(TestRunRequest request) {
      return ImmutableExecutionSpec.of(
        request.getRootProjectName(),
        request.getSubscriptionId(),
        request.getDiscoverTestsCommand().getTestFilters()
      );
    }

    String getRootProjectName();

    IdentityPaths getIdentityPaths();

    TestFilter getTestFilter();

    @Override
    public default void appendTo(HashSink spec) {
      // The order of these puts is part of the hash: reordering them changes every context hash,
      // so lookups no longer match times recorded under the old hashes.
      spec.put(getRootProjectName());
      spec.put(getIdentityPaths().getValue());
      // Each collection is copied into a TreeSet and back into a list so the hash depends only on
      // the distinct sorted values, e.g. include engines given as [b, a, a] and as [a, b] hash the
      // same.
      spec.put(new ArrayList<>(new TreeSet<>(getTestFilter().getIncludeEngines())));
      spec.put(new ArrayList<>(new TreeSet<>(getTestFilter().getExcludeEngines())));
      spec.put(new ArrayList<>(new TreeSet<>(getTestFilter().getIncludeTags())));
      spec.put(new ArrayList<>(new TreeSet<>(getTestFilter().getExcludeTags())));
      spec.put(new ArrayList<>(new TreeSet<>(getTestFilter().getGradleStyleIncludes())));
      spec.put(new ArrayList<>(new TreeSet<>(getTestFilter().getGradleStyleExcludes())));
    }
  }
}
