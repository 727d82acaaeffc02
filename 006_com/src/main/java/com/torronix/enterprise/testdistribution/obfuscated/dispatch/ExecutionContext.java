/*
 * Immutable state carried through the dispatch steps. It starts from a request alone and gains a
 * test plan, must-run tests, a discovery session, historical times, partitions, an executor
 * subscription, a progress tracker and an executor queue as steps fill them in. Each with-method
 * returns a new copy and leaves this one unchanged, so a step must pass on the returned context.
 * The require-methods throw NullPointerException when an earlier step has not set the value.
 * toExecutorConfig turns the current state into the ExecutorsRequest used to obtain executors.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.FallbackExecutor;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.discovery.TestDiscovery.Session;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.UnaryOperator;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class ExecutionContext {

    /**
     * Starts with only the request; all eight other components stay null until the with-methods
     * set them.
     */
    public static ExecutionContext of(ExecutionRequest request) {
        return ImmutableDistributionContext.of(request, null, null, null, null, null, null, null, null);
    }

    abstract ExecutionRequest getRequest();

    @Nullable
    abstract TestPlan getPlan();

    @Nullable
    abstract Set<TestId> getMustRunTests();

    @Nullable
    abstract Session getSession();

    @Nullable
    abstract ExecutionTimes getHistoricalRecord();

    @Nullable
    abstract List<TestPartition> getPartitions();

    @Nullable
    abstract FallbackExecutor getExecutorSubscription();

    @Nullable
    abstract ProgressTracker getProgressTracker();

    @Nullable
    abstract ExecutorQueue getExecutorQueue();

    /**
     * Throws NullPointerException when no plan has been set; callers use it where a plan is a
     * precondition.
     */
    TestPlan requirePlan() {
        return Objects.requireNonNull(getPlan());
    }

    /**
     * Combines the request's fork and workspace options, limits and wait timeout with the sorted
     * requirements, the current discovery session, which may be null, and the partition count from
     * this context.
     */
    ExecutorsRequest toExecutorConfig() {
        ExecutionRequest request = getRequest();
        ForkOptions forkOptions = request.getForkOptions();
        SortedSet<BuildRequirement> requirements = sortedRequirements(request.getRequirements(), forkOptions.getJavaRuntime().getJavaVersion());
        // Remote executors are capped at zero when the distribution toggle is off; otherwise the
        // request's limit is passed through, and it may be null.
        Integer maxRemoteExecutors = isRemoteExecutionPreferred() ? request.getMaxRemoteExecutors() : Integer.valueOf(0);
        return ExecutorsRequest.of(
                getSession(),
                request.getRequestIdentifier(),
                partitionCount(),
                request.getMaxLocalExecutors(),
                maxRemoteExecutors,
                request.isRemoteExecutionPreferred(),
                request.getWaitTimeout(),
                requirements,
                request.getWorkspaceOptions(),
                forkOptions
        );
    }

    /**
     * Prefers the number of partitions once they are set, else the plan's test count; for example
     * 40 tests split into 5 partitions gives 5, and before partitioning gives 40. With neither
     * set, requirePlan throws.
     */
    private int partitionCount() {
        if (getPartitions() != null) {
            return getPartitions().size();
        } else {
            return requirePlan().testCount();
        }
    }

    /**
     * Copies into a TreeSet so requirements come out in natural order with duplicates collapsed.
     * It then adds one requirement for the fork's JDK major version to the copy, leaving the
     * caller's set as it was.
     */
    private static SortedSet<BuildRequirement> sortedRequirements(Set<BuildRequirement> requirements, JavaVersion javaVersion) {
        SortedSet<BuildRequirement> result = new TreeSet<>(requirements);
        result.add(BuildRequirement.forJdk(javaVersion.getMajorVersion()));
        return result;
    }

    /**
     * Reads the distribution feature toggle rather than the request's own remote-preference flag;
     * toExecutorConfig uses both.
     */
    boolean isRemoteExecutionPreferred() {
        return getRequest().getTestDistributionConfig().isEnabled();
    }

    ExecutionTimes requireHistoricalRecord() {
        return Objects.requireNonNull(getHistoricalRecord());
    }

    List<TestPartition> requirePartitions() {
        return Objects.requireNonNull(getPartitions());
    }

    FallbackExecutor requireExecutorSubscription() {
        return Objects.requireNonNull(getExecutorSubscription());
    }

    ProgressTracker requireProgressTracker() {
        return Objects.requireNonNull(getProgressTracker());
    }

    ExecutorQueue requireExecutorQueue() {
        return Objects.requireNonNull(getExecutorQueue());
    }

    ExecutionContext withRequest(ExecutionRequest request) {
        return modify(builder -> builder.request(request));
    }

    ExecutionContext withPartitions(Iterable<? extends TestPartition> partitions) {
        return modify(builder -> builder.testPartitions(partitions));
    }

    ExecutionContext withHistoricalRecord(ExecutionTimes historicalExecutionTimeRecord) {
        return modify(builder -> builder.historicalExecutionTimeRecord(historicalExecutionTimeRecord));
    }

    ExecutionContext withExecutorSubscription(FallbackExecutor executorSubscription) {
        return modify(builder -> builder.executorSubscription(executorSubscription));
    }

    ExecutionContext withProgressTracker(ProgressTracker progressTracker) {
        return modify(builder -> builder.progressTracker(progressTracker));
    }

    ExecutionContext withExecutorQueue(ExecutorQueue executorQueue) {
        return modify(builder -> builder.testExecutorQueue(executorQueue));
    }

    ExecutionContext withTestPlan(TestPlan testPlan) {
        return modify(builder -> builder.testPlan(testPlan));
    }

    ExecutionContext withMustRunTests(Set<TestId> mustRunTests) {
        return modify(builder -> builder.mustRunTests(mustRunTests));
    }

    /**
     * A session that is still running is not stored and this same context is returned; only a
     * session that has stopped running replaces the stored one.
     */
    ExecutionContext withSession(Session session) {
        if (session.isRunning()) {
            return this;
        }
        return modify(builder -> builder.discoverySession(session));
    }

    /**
     * Copies every field of this context into a fresh builder, applies the single change and
     * builds a new instance.
     */
    private ExecutionContext modify(UnaryOperator<ImmutableDistributionContext.Builder> action) {
        return action.apply(ImmutableDistributionContext.builder().from(this))
                .build();
    }
}
