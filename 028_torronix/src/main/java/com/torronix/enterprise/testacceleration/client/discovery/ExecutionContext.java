/*
 * Holds one immutable snapshot of a test run's state: the request plus values that later handlers
 * fill in, such as test plans, must-run tests, historical times, partitions, executor
 * subscription, progress tracker and executor queue. Each with method returns a new copy through
 * the generated builder and leaves the current instance unchanged, so a handler passes the
 * returned context on to the next handler. The require methods throw NullPointerException when a
 * value has not been set yet, which makes the order of handlers matter. toTestRunRequest turns the
 * snapshot into the request that starts executors.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.connection.ConnectionSource;
import com.torronix.enterprise.testacceleration.client.execution.DiscoverySession;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testacceleration.client.execution.TestPartition;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.jvm.version.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoveryResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.session.FinishedSession;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.UnaryOperator;

import org.immutables.value.Value;

/**
 * Test session peristent context shared by all handlers.
 *
 */
@Value.Immutable(copy = false)
public abstract class ExecutionContext {

    /**
     * Creates a context for the specified request and remote broker connection source.
     * @param request the request to encapsulate
     * @param brokerConnectionSource the connection source to use for creating sessions
     * @return the context for use in the handler chain
     */
    public static ExecutionContext of(ExecutionRequest request, @Nullable ConnectionSource brokerConnectionSource) {
        // The positional arguments follow the accessor order below: only the request, an initial
        // selection session and the broker connection source are set, and every other value starts
        // as null.
        return ImmutableTestAccelerationContext.create(request, null, null, DiscoverySession.initial(), null, null, null, null, null, brokerConnectionSource);
    }

    public abstract ExecutionRequest getRequest();

    @Nullable
    abstract DiscoveryResultMessage getTestPlans();

    @Nullable
    abstract Set<TestId> getMustRunTests();

    /**
     * Never null: it starts as DiscoverySession.initial() and is only replaced by withSession when
     * a finished session is not empty.
     */
    abstract DiscoverySession getSelectionSession();

    @Nullable
    abstract HistoricalExecutionTimes getHistoricalRecord();

    @Nullable
    abstract List<TestPartition> getPartitions();

    @Nullable
    abstract ExecutorSubscription getExecutorSubscription();

    @Nullable
    abstract ProgressTracker getProgressTracker();

    @Nullable
    abstract ExecutorCallback getExecutorQueue();

    @Nullable
    public abstract ConnectionSource getBrokerConnectionSource();

    /**
     * Throws NullPointerException if no earlier handler has stored test plans; the other require
     * methods below follow the same rule for their values.
     */
    DiscoveryResultMessage requireTestPlans() {
        return Objects.requireNonNull(getTestPlans());
    }

    /**
     * Creates the request to start test executors, using the broker connection if available.
     */
    ExecutorsRequest toTestRunRequest() {
        ExecutionRequest request = getRequest();
        TestDistributionConfig distributionConfig = request.getTestDistributionConfig();
        ForkOptions forkOptions = request.getForkOptions();
        // The Java major version of the fork launcher is always added as a requirement, on top of
        // the configured ones.
        SortedSet<BuildRequirement> requirements = requirementsWithJava(
                distributionConfig.getRequirements(),
                forkOptions.getJavaLauncher().getVersion()
        );

        // Without a broker connection source, remote executors are forced to 0 whatever the
        // configuration says, so only local executors can be requested.
        Integer remoteTestExecutors = this.getBrokerConnectionSource() == null
                ? Integer.valueOf(0)
                : distributionConfig.getMaxRemoteExecutors();

        return ExecutorsRequest.create(
                this.getSelectionSession(),
                request.getRequestIdentifier(),
                this.partitionCount(),
                distributionConfig.getMaxLocalExecutors(),
                remoteTestExecutors,
                distributionConfig.getExecutorTimeout(),
                distributionConfig.getExecutorPreference(),
                requirements,
                request.getWorkspaceOptions(),
                forkOptions,
                this.getBrokerConnectionSource()
        );
    }

    private int partitionCount() {
        // Uses the partition count when partitions are set, otherwise one per discovered test; for
        // example 4 partitions give 4, and no partitions with 120 discovered tests give 120. In
        // the second case test plans must already be set.
        return getPartitions() != null ? getPartitions().size() : requireTestPlans().totalTestCount();
    }

    private static SortedSet<BuildRequirement> requirementsWithJava(Set<BuildRequirement> requirements, JavaVersion javaVersion) {
        // Copying into a TreeSet leaves the caller's set untouched and orders the requirements; if
        // a requirement comparing equal to the Java one is already present, the add has no effect.
        SortedSet<BuildRequirement> sortedRequirements = new TreeSet<>(requirements);
        sortedRequirements.add(BuildRequirement.forJava(javaVersion.getMajorVersion()));
        return sortedRequirements;
    }

    HistoricalExecutionTimes requireHistoricalRecord() {
        return Objects.requireNonNull(getHistoricalRecord());
    }

    List<TestPartition> requirePartitions() {
        return Objects.requireNonNull(getPartitions());
    }

    ExecutorSubscription requireExecutorSubscription() {
        return Objects.requireNonNull(getExecutorSubscription());
    }

    ProgressTracker requireProgressTracker() {
        return Objects.requireNonNull(getProgressTracker());
    }

    ExecutorCallback requireExecutorQueue() {
        return Objects.requireNonNull(getExecutorQueue());
    }

    /**
     * Like every with method here, it returns a new context and does not change this one.
     */
    ExecutionContext withRequest(ExecutionRequest request) {
        return modify(b -> b.setRequest(request));
    }

    ExecutionContext withPartitions(Iterable<? extends TestPartition> partitions) {
        return modify(b -> b.setPartitions(partitions));
    }

    ExecutionContext withHistoricalRecord(HistoricalExecutionTimes historicalExecutionTimeRecord) {
        return modify(b -> b.setHistoricalRecord(historicalExecutionTimeRecord));
    }

    ExecutionContext withExecutorSubscription(ExecutorSubscription executorSubscription) {
        return modify(b -> b.setExecutorSubscription(executorSubscription));
    }

    ExecutionContext withProgressTracker(ProgressTracker progressTracker) {
        return modify(b -> b.setProgressTracker(progressTracker));
    }

    ExecutionContext withExecutorQueue(ExecutorCallback executorQueue) {
        return modify(b -> b.setExecutorQueue(executorQueue));
    }

    ExecutionContext withTestPlans(DiscoveryResultMessage testPlans) {
        return modify(b -> b.setTestPlans(testPlans));
    }

    ExecutionContext withMustRunTests(Set<TestId> mustRunTests) {
        return modify(b -> b.setMustRunTests(mustRunTests));
    }

    ExecutionContext withSession(FinishedSession session) {
        // An empty finished session keeps the current selection session and returns this same
        // instance.
        if (session.isEmpty()) {
            return this;
        }
        return modify(b -> b.setSelectionSession(DiscoverySession.from(session)));
    }

    /**
     * Copies every value from this instance into a fresh builder, applies the single change, then
     * builds a new immutable context.
     */
    private ExecutionContext modify(UnaryOperator<ImmutableTestAccelerationContext.Builder> changes) {
        return changes.apply(
                ImmutableTestAccelerationContext.builder().from(this)
        ).build();
    }

}
