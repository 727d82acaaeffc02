/*
 * Carries one test run's request plus the results that stages add as they go: a test plan,
 * executor estimations, historical times, partitions, an executor subscription and an executor
 * queue. Each with* method returns a new context through rebuild and leaves the receiver
 * unchanged, so a stage hands its successor an updated copy. The require* accessors are the read
 * side. They throw NullPointerException when the matching with* call has not happened yet, so a
 * stage reading a value must run after the one that sets it; for example createExecutorsRequest
 * needs withTestPlan first.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.distribution.executors.CombinedExecutorEstimation;
import com.torronix.enterprise.distribution.executors.ExecutorSubscription;
import com.torronix.enterprise.distribution.executors.ExecutorsRequest;
import com.torronix.enterprise.distribution.executors.TestPartition;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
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
     * Starts a context that holds only the request; every optional result stays null until a with*
     * call sets it.
     */
    public static ExecutionContext of(ExecutionRequest request) {
        return TestDistributionContext.of(request, null, null, null, null, null, null);
    }

    public abstract ExecutionRequest getRequest();

    @Nullable
    abstract TestPlan2 getTestPlan();

    @Nullable
    abstract CombinedExecutorEstimation getExecutorEstimations();

    @Nullable
    abstract HistoricalExecutionTimes getHistoricalRecord();

    @Nullable
    abstract List<TestPartition> getPartitions();

    @Nullable
    abstract ExecutorSubscription getExecutorSubscription();

    @Nullable
    abstract TestExecutorQueue getExecutorQueue();

    /**
     * Throws NullPointerException when no plan has been set. The discovery stage sets one only
     * after discovery succeeds with at least one test id.
     */
    public TestPlan2 requireTestPlan() {
        return Objects.requireNonNull(getTestPlan());
    }

    /**
     * Builds the executor request from the request's limits and options, with the test count taken
     * from the plan's test ids; for a plan of 120 ids the count passed is 120. Calling this before
     * a test plan is set throws.
     */
    ExecutorsRequest createExecutorsRequest() {
        return ExecutorsRequest.create(
            getRequest().getRootProjectName(),
            getRequest().getSubscriptionId(),
            requireTestPlan().getTestIds().size(),
            getRequest().getMaxLocalExecutors(),
            getRequest().getMaxRemoteExecutors(),
            getRequest().getWaitTimeout(),
            requirementNames(getRequest().getRequirements(), JavaVersion.of(getRequest().getForkOptions().getExecutable().getMajorVersion())),
            getRequest().getWorkspaceOptions(),
            getRequest().getForkOptions()
        );
    }

    /**
     * Appends the requirement for the fork executable's Java major version to the request's own
     * requirements and keeps only their string values. The LinkedHashSet keeps request order,
     * places the Java entry last and drops repeats, so a Java requirement the request already
     * holds appears once.
     */
    private static Set<String> requirementNames(Set<BuildRequirement> requirements, JavaVersion javaVersion) {
        return Stream.concat(
                requirements.stream(),
                Stream.of(
                        BuildRequirement.ofJavaVersion(javaVersion.getMajorVersion())
                ))
            .map(BuildRequirement::getValue)
            .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    CombinedExecutorEstimation requireExecutorEstimations() {
        return Objects.requireNonNull(getExecutorEstimations());
    }

    public HistoricalExecutionTimes requireHistoricalRecord() {
        return Objects.requireNonNull(getHistoricalRecord());
    }

    List<TestPartition> requirePartitions() {
        return Objects.requireNonNull(getPartitions());
    }

    ExecutorSubscription requireExecutorSubscription() {
        return Objects.requireNonNull(getExecutorSubscription());
    }

    TestExecutorQueue requireExecutorQueue() {
        return Objects.requireNonNull(getExecutorQueue());
    }

    ExecutionContext withRequest(ExecutionRequest request) {
        return rebuild(builder -> builder.setRequest(request));
    }

    ExecutionContext withExecutorEstimations(CombinedExecutorEstimation executorEstimations) {
        return rebuild(builder -> builder.setExecutorEstimations(executorEstimations));
    }

    public ExecutionContext withPartitions(Iterable<? extends TestPartition> partitions) {
        return rebuild(builder -> builder.setTestPartitions(partitions));
    }

    ExecutionContext withHistoricalRecord(HistoricalExecutionTimes historicalExecutionTimeRecord) {
        return rebuild(builder -> builder.setHistoricalExecutionTimeRecord(historicalExecutionTimeRecord));
    }

    ExecutionContext withExecutorSubscription(ExecutorSubscription executorSubscription) {
        return rebuild(builder -> builder.setExecutorSubscription(executorSubscription));
    }

    ExecutionContext withExecutorQueue(TestExecutorQueue executorQueue) {
        return rebuild(builder -> builder.setTestExecutorQueue(executorQueue));
    }

    ExecutionContext withTestPlan(TestPlan2 testPlan) {
        return rebuild(builder -> builder.setTestPlan(testPlan));
    }

    /**
     * Copies every field of this context into a fresh builder, applies one setter and builds,
     * which is how each with* method produces its new instance.
     */
    private ExecutionContext rebuild(UnaryOperator<TestDistributionContext.TestDistributionContextBuilder> action) {
        return action.apply(TestDistributionContext.builder().copyFrom(this)).build();
    }
}
