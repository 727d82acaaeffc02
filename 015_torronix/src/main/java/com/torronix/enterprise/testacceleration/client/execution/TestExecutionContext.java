/*
 * Carries the state that moves through the execution steps as an immutable value; each step
 * derives a changed copy with a with method. At the start only the request, the broker source and
 * empty session options are set, and the other parts stay null until a step fills them. Require
 * accessors fail with a NullPointerException when a step runs before the step that supplies the
 * value. The context also turns the request and broker source into executor options.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionSource;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorOptions;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.executor.SessionOptions;
import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.session.DiscoverySession;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.function.UnaryOperator;

import org.immutables.value.Value;

/**
 * copy = false means the generated TestAccelerationContextImpl has no with methods, so the copies
 * below go through its builder.
 */
@Value.Immutable(copy = false)
public abstract class TestExecutionContext {
    /**
     * The broker source may be null; remote execution is then disabled when the executor options
     * are built.
     */
    public static TestExecutionContext of(TestExecutionRequest request, @Nullable BrokerConnectionSource brokerConnectionSource) {
        // Arguments follow the attribute order: request, testPlans, mustRunTests, options,
        // historicalRecord, partitions, subscription, progressTracker, executorQueue,
        // brokerConnectionSource, partitionIdProvider.
        return TestAccelerationContextImpl.of(
            request,
            null,
            null,
                SessionOptions.none(),
            null,
            null,
            null,
            null,
            null,
            brokerConnectionSource,
            null
        );
    }

    abstract public TestExecutionRequest request();
    @Nullable abstract TestPlans testPlans();
    @Nullable abstract Set<TestId> mustRunTests();

    abstract SessionOptions options();

    @Nullable abstract HistoricalExecutionTimeRecord historicalRecord();
    @Nullable abstract List<TestPartition> partitions();
    @Nullable abstract ExecutorSubscription subscription();
    @Nullable abstract ProgressTracker progressTracker();
    @Nullable abstract TestExecutorQueue executorQueue();
    @Nullable abstract public BrokerConnectionSource brokerConnectionSource();
    @Nullable abstract PartitionIdProvider partitionIdProvider();

    /**
     * Fails fast with a NullPointerException if no step has set the plans yet.
     */
    TestPlans requireTestPlans() {
        return Objects.requireNonNull(testPlans());
    }

    ExecutorOptions toExecutionOptions() {
        TestExecutionRequest request = request();
        ExecutionConfig2 config = request.testDistributionConfig();
        ForkOptions forkOptions = request.forkOptions();
        SortedSet<BuildRequirement> buildRequirements = request.buildRequirements();

        //  when we don't have any broker connection source, we can't connect to any broker, so assume that
        //  we can't connect remotely
        Integer maxRemoteExecutors = brokerConnectionSource() == null ? Integer.valueOf(0) : config.getMaxRemoteExecutors();

        return ExecutorOptions.of(
            options(),
            request.requestIdentifier(),
            partitionCount(),
            config.getMaxLocalExecutors(),
            maxRemoteExecutors,
            config.isRemoteExecutionPreferred(),
            config.getWaitTimeout(),
            buildRequirements,
            request.workspaceOptions(),
            forkOptions,
            brokerConnectionSource()
        );
    }

    /**
     * Uses the partition count once partitions exist; before that it uses the total test count,
     * e.g. 12 tests give 12, which needs the plans to be set.
     */
    private int partitionCount() {
        if (partitions() != null) {
            return partitions().size();
        } else {
            return requireTestPlans().totalTestCount();
        }
    }

    HistoricalExecutionTimeRecord requireHistoricalRecord() {
        return Objects.requireNonNull(historicalRecord());
    }

    List<TestPartition> requirePartitions() {
        return Objects.requireNonNull(partitions());
    }

    ExecutorSubscription requireSubscription() {
        return Objects.requireNonNull(subscription());
    }

    ProgressTracker requireProgressTracker() {
        return Objects.requireNonNull(progressTracker());
    }

    TestExecutorQueue requireExecutorQueue() {
        return Objects.requireNonNull(executorQueue());
    }

    PartitionIdProvider requirePartitionIdProvider() {
        return Objects.requireNonNull(partitionIdProvider());
    }

    public boolean isDryRun() {
        // Reads the JUnit Platform dry-run parameter from the discovery command; when absent it
        // defaults to "false".
        Map<String, String> configurationParameters = request().discoverTestsCommand().getConfigurationParameters();
        // parseBoolean ignores case, so "TRUE" is a dry run and any other text is not.
        return Boolean.parseBoolean(configurationParameters.getOrDefault("junit.platform.execution.dryRun.enabled", "false"));
    }

    TestExecutionContext withRequest(TestExecutionRequest request) {
        // An equal request returns the same instance; the other with methods always build a copy.
        return request.equals(request()) ? this : copyWith(it -> it.request(request));
    }

    TestExecutionContext withPartitions(Iterable<? extends TestPartition> partitions) {
        return copyWith(it -> it.partitions(partitions));
    }

    TestExecutionContext withHistoricalRecord(HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
        return copyWith(it -> it.historicalRecord(historicalExecutionTimeRecord));
    }

    TestExecutionContext withSubscription(ExecutorSubscription executorSubscription) {
        return copyWith(it -> it.subscription(executorSubscription));
    }

    TestExecutionContext withProgressTracker(ProgressTracker progressTracker) {
        return copyWith(it -> it.progressTracker(progressTracker));
    }

    TestExecutionContext withExecutorQueue(TestExecutorQueue executorQueue) {
        return copyWith(it -> it.executorQueue(executorQueue));
    }

    TestExecutionContext withTestPlans(TestPlans testPlans) {
        return copyWith(it -> it.testPlans(testPlans));
    }

    TestExecutionContext withMustRunTests(Set<TestId> mustRunTests) {
        return copyWith(it -> it.mustRunTests(mustRunTests));
    }

    TestExecutionContext withDiscoverySession(@Nullable DiscoverySession session) {
        // The whole session options value is replaced, built from the session, which may be null.
        return copyWith(it -> it.options(SessionOptions.of(session)));
    }

    TestExecutionContext withPartitionIdProvider(PartitionIdProvider partitionIdProvider) {
        return copyWith(it -> it.partitionIdProvider(partitionIdProvider));
    }

    /**
     * The builder copies every attribute from this context, then the action overrides one of them.
     */
    private TestExecutionContext copyWith(UnaryOperator<TestAccelerationContextImpl.Builder> action) {
        return action.apply(TestAccelerationContextImpl.builder()
            .from(this)).build();
    }
}
