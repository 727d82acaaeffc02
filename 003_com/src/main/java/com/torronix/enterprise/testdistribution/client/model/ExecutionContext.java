/*
 * Immutable state passed along the chain of execution steps. It starts with only the request, and
 * steps add a test plan, session, duration history, partitions, subscription, tracker or executor
 * queue through a with method. Each with method copies every attribute into a new instance and
 * replaces one of them. Later steps read these values through the require methods, which throw
 * NullPointerException when no earlier step has set them, so each value must be set before it is
 * required. toExecutionConfig turns the state gathered so far into the request for executors.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.execution.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.execution.TestPartition;
import com.torronix.enterprise.testdistribution.common.fork.ForkOptions;
import com.torronix.enterprise.testdistribution.common.launcher.TestLauncherSession;
import com.torronix.enterprise.testdistribution.common.platform.java.JavaVersion;
import com.torronix.enterprise.testdistribution.common.protocol.model.TestPlan;
import com.torronix.nullability.Nullable;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class ExecutionContext {

    /**
     * Every optional part starts as null; only the request is set.
     */
    public static ExecutionContext create(ExecutionRequest request) {
        return TestDistributionContext.of(request, null, null, null, null, null, null, null);
    }

    abstract ExecutionRequest getRequest();

    @Nullable
    abstract TestPlan getTestPlan();

    @Nullable
    abstract TestLauncherSession getSession();

    @Nullable
    abstract TestDurations getHistoricalRecord();

    @Nullable
    abstract List<TestPartition> getPartitions();

    @Nullable
    abstract ExecutorSubscription getSubscription();

    @Nullable
    abstract ProgressTracker getProgressTracker();

    @Nullable
    abstract ExecutorQueue getExecutorQueue();

    TestPlan requireTestPlan() {
        return Objects.requireNonNull(getTestPlan());
    }

    /**
     * Gathers executor settings from the request and adds the partition count and the combined
     * requirement strings; the session may still be null at this point.
     */
    ExecutorsRequest toExecutionConfig() {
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
            collectRequirements(request.getRequirements(), forkOptions.getJavaInstallation().getJavaVersion()),
            request.getWorkspaceOptions(),
            forkOptions
        );
    }

    /**
     * Before partitioning, one partition per test id is assumed: a plan with 12 tests and no
     * partitions yields 12, while 4 set partitions yield 4. A test plan is required only when
     * partitions are absent.
     */
    private int partitionCount() {
        if (getPartitions() != null) {
            return getPartitions().size();
        } else {
            return requireTestPlan().getTestIds().size();
        }
    }

    /**
     * Appends the requirement for the fork's Java major version to the requested ones and keeps
     * their string values in insertion order. The LinkedHashSet drops duplicates, so a requested
     * value equal to the Java version requirement appears only once.
     */
    private static Set<String> collectRequirements(Set<Requirement> requirements, JavaVersion javaVersion) {
        return Stream.concat(requirements.stream(), Stream.of(Requirement.forMajorVersion(javaVersion.getMajorVersion())))
            .map(Requirement::getValue)
            .collect(Collectors.toCollection(LinkedHashSet::new));
    }


    TestDurations requireHistoricalRecord() {
        return Objects.requireNonNull(getHistoricalRecord());
    }

    List<TestPartition> requirePartitions() {
        return Objects.requireNonNull(getPartitions());
    }

    ExecutorSubscription requireSubscription() {
        return Objects.requireNonNull(getSubscription());
    }

    ProgressTracker requireProgressTracker() {
        return Objects.requireNonNull(getProgressTracker());
    }

    ExecutorQueue requireExecutorQueue() {
        return Objects.requireNonNull(getExecutorQueue());
    }

    /**
     * Lets a step swap in an adjusted request, such as one whose fork options have been sanitized.
     */
    ExecutionContext withRequest(ExecutionRequest request) {
        return apply(builder -> builder.setRequest(request));
    }

    ExecutionContext withPartitions(Iterable<? extends TestPartition> partitions) {
        return apply(builder -> builder.setTestPartitions(partitions));
    }

    ExecutionContext withHistoricalRecord(TestDurations historicalExecutionTimeRecord) {
        return apply(builder -> builder.setHistoricalExecutionTimeRecord(historicalExecutionTimeRecord));
    }

    ExecutionContext withSubscription(ExecutorSubscription executorSubscription) {
        return apply(builder -> builder.setExecutorSubscription(executorSubscription));
    }

    ExecutionContext withProgressTracker(ProgressTracker progressTracker) {
        return apply(builder -> builder.setProgressTracker(progressTracker));
    }

    ExecutionContext withExecutorQueue(ExecutorQueue executorQueue) {
        return apply(builder -> builder.setTestExecutorQueue(executorQueue));
    }

    ExecutionContext withTestPlan(TestPlan testPlan) {
        return apply(builder -> builder.setTestPlan(testPlan));
    }

    ExecutionContext withSession(TestLauncherSession session) {
        if (session.isClosed()) {
            // a closed session does not replace the current one
            return this;
        } else {
            return apply(builder -> builder.setDiscoverySession(session));
        }
    }

    /**
     * Copies this context into a fresh builder, lets the action set one attribute, and builds a
     * new context; this instance stays unchanged.
     */
    private ExecutionContext apply(UnaryOperator<TestDistributionContext.Builder> action) {
        return action.apply(TestDistributionContext.builder().from(this)).build();
    }

}
