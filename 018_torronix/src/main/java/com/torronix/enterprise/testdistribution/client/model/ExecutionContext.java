/*
 * Carries the state of one run through the stage chain as an immutable value. It starts from the
 * request alone, and each stage returns a new copy through a with method that rebuilds via the
 * generated builder, leaving the earlier context untouched. Every field except the request stays
 * null until the stage that produces it runs. Because of this, a require method throws
 * NullPointerException if a stage is moved ahead of its producer. toExecutorOptions turns the
 * collected state into the request for executors.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher;
import com.torronix.enterprise.testdistribution.launcher.java.version.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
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
     * All seven optional slots start as null, because only the request is known when a run begins.
     */
    public static ExecutionContext fromRequest(ExecutionRequest request) {
        return ImmutableTestDistributionContext.of(request, null, null, null, null, null, null, null);
    }

    abstract ExecutionRequest getRequest();

    @Nullable
    abstract TestPlan getTestPlan();

    @Nullable
    abstract TestLauncher.TestSession getSession();

    @Nullable
    abstract HistoricalExecutionTimeRecord getHistoricalRecord();

    @Nullable
    abstract List<TestPartition> getPartitions();

    @Nullable
    abstract ExecutorSubscription getExecutorSubscription();

    @Nullable
    abstract ProgressTracker getProgressTracker();

    @Nullable
    abstract ExecutorQueue getExecutorQueue();

    TestPlan requireTestPlan() {
        return Objects.requireNonNull(getTestPlan());
    }

    /**
     * The session may still be null here, because withSession skips closed sessions.
     */
    ExecutorsRequest toExecutorOptions() {
        ExecutionRequest request = getRequest();
        ForkOptions forkOptions = request.getForkOptions();
        return ExecutorsRequest.create(
                getSession(),
                request.getRootProjectName(),
                request.getSubscriptionId(),
                partitionCount(),
                request.getMaxLocalExecutors(),
                request.getMaxRemoteExecutors(),
                request.getWaitTimeout(),
                requirementsWithJava(request.getRequirements(), forkOptions.getJavaInstallation().getJavaVersion()),
                request.getWorkspaceOptions(),
                forkOptions
        );
    }

    /**
     * Before partitioning, one executor is requested per test ID; after it, one per partition. For
     * example, 40 discovered tests give 40, and the same tests split into 6 partitions give 6.
     * Throws if neither partitions nor a test plan has been set.
     */
    private int partitionCount() {
        if (getPartitions() != null) {
            return getPartitions().size();
        }
        return requireTestPlan().getTestIds().size();
    }

    /**
     * Copies into a sorted set so the caller's set is left unmodified, then adds the JDK
     * requirement for the fork's major version; if an equal requirement is already present, the
     * set keeps only one.
     */
    private static SortedSet<BuildRequirement> requirementsWithJava(Set<BuildRequirement> requirements, JavaVersion javaVersion) {
        SortedSet<BuildRequirement> result = new TreeSet<>(requirements);
        result.add(BuildRequirement.forJdkVersion(javaVersion.getMajorVersion()));
        return result;
    }

    HistoricalExecutionTimeRecord requireHistoricalRecord() {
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

    ExecutorQueue requireExecutorQueue() {
        return Objects.requireNonNull(getExecutorQueue());
    }

    ExecutionContext withRequest(ExecutionRequest request) {
        return modify(builder -> builder.setRequest(request));
    }

    ExecutionContext withPartitions(Iterable<? extends TestPartition> partitions) {
        return modify(builder -> builder.setTestPartitions(partitions));
    }

    ExecutionContext withHistoricalRecord(HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
        return modify(builder -> builder.setHistoricalExecutionTimeRecord(historicalExecutionTimeRecord));
    }

    ExecutionContext withExecutorSubscription(ExecutorSubscription executorSubscription) {
        return modify(builder -> builder.setExecutorSubscription(executorSubscription));
    }

    ExecutionContext withProgressTracker(ProgressTracker progressTracker) {
        return modify(builder -> builder.setProgressTracker(progressTracker));
    }

    ExecutionContext withExecutorQueue(ExecutorQueue executorQueue) {
        return modify(builder -> builder.setTestExecutorQueue(executorQueue));
    }

    ExecutionContext withTestPlan(TestPlan testPlan) {
        return modify(builder -> builder.setTestPlan(testPlan));
    }

    /**
     * A closed session is ignored: the same context is returned, so any session stored earlier
     * stays in place.
     */
    ExecutionContext withSession(TestLauncher.TestSession session) {
        if (session.isClosed()) {
            return this;
        }
        return modify(builder -> builder.setDiscoverySession(session));
    }

    /**
     * Every with method goes through here; from(this) copies all current values, so only the value
     * set by action changes.
     */
    private ExecutionContext modify(UnaryOperator<ImmutableTestDistributionContext.Builder> action) {
        return action.apply(ImmutableTestDistributionContext.builder().from(this)).build();
    }

}
