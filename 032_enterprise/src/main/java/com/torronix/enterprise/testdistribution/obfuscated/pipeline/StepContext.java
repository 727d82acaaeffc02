/*
 * Immutable state passed down the step chain: it starts with only the request, and each step adds
 * what it produces by deriving a new context through a with method. The nullable parts can be read
 * directly, or through require methods that throw NullPointerException when a step runs before the
 * one that supplies the value. It also turns the collected state into the executor request used
 * for acquisition.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorsRequest;
import com.torronix.enterprise.testdistribution.client.executor.TestPartitionSpec;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaForkSpec;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.session.TestLauncher;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.UnaryOperator;

import org.immutables.value.Value;

/**
 * Copy methods are turned off, so every change goes through applyChange and the generated builder.
 */
@Value.Immutable(copy = false)
public abstract class StepContext {
    public static StepContext create(TestRunRequest request) {
        // Only the request is set; all seven nullable parts start out null.
        return StepContextBuilder.create(request, null, null, null, null, null, null, null);
    }

    abstract TestRunRequest getRequest();

    @Nullable
    abstract TestPlan getTestPlan();

    @Nullable
    abstract TestLauncher.TestSession getSession();

    @Nullable
    abstract ExecutionRecord getHistoricalRecord();

    @Nullable
    abstract List<TestPartitionSpec> getPartitions();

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
     * Combines the request's settings with the session and a test count; the session can still be
     * null here if none was added.
     */
    ExecutorsRequest toExecutorRequest() {
        TestRunRequest request = getRequest();
        JavaForkSpec forkOptions = request.getForkOptions();

        SortedSet<BuildRequirement> requirements = buildRequirements(
            request.getRequirements(),
            forkOptions.getJvm().getJavaVersion()
        );

        return ExecutorsRequest.create(
                getSession(),
                request.getRootProjectName(),
                request.getSubscriptionId(),
                countTests(),
                request.getMaxLocalExecutors(),
                request.getMaxRemoteExecutors(),
                request.isRemoteExecutionPreferred(),
                request.getWaitTimeout(),
                requirements,
                request.getWorkspaceOptions(),
                forkOptions
        );
    }

    /**
     * Once partitions are set, their count is used rather than the number of tests: 200 test IDs
     * split into 8 partitions yields 8. Without partitions it falls back to the plan's test IDs,
     * and throws if the plan is also unset.
     */
    private int countTests() {
        if (getPartitions() != null) {
            return getPartitions().size();
        } else {
            return requireTestPlan().getTestIds().size();
        }
    }

    private static SortedSet<BuildRequirement> buildRequirements(Set<BuildRequirement> requirements, JavaVersion javaVersion) {
        // Copies into a TreeSet so the request's own set is not modified, then adds a Java major
        // version requirement; a fork on Java 11 yields the request's requirements plus one for
        // 11, sorted, and an equal entry already present is kept only once.
        SortedSet<BuildRequirement> result = new TreeSet<>(requirements);
        result.add(BuildRequirement.ofJavaVersion(javaVersion.getMajorVersion()));
        return result;
    }

    ExecutionRecord requireHistoricalRecord() {
        return Objects.requireNonNull(getHistoricalRecord());
    }

    List<TestPartitionSpec> requirePartitions() {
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

    StepContext withRequest(TestRunRequest request) {
        return applyChange(b -> b.request(request));
    }

    StepContext withPartitions(Iterable<? extends TestPartitionSpec> partitions) {
        return applyChange(b -> b.partitions(partitions));
    }

    StepContext withHistoricalRecord(ExecutionRecord historicalRecord) {
        return applyChange(b -> b.historicalRecord(historicalRecord));
    }

    StepContext withExecutorSubscription(ExecutorSubscription executorSubscription) {
        return applyChange(b -> b.executorSubscription(executorSubscription));
    }

    StepContext withProgressTracker(ProgressTracker progressTracker) {
        return applyChange(b -> b.progressTracker(progressTracker));
    }

    StepContext withExecutorQueue(ExecutorQueue executorQueue) {
        return applyChange(b -> b.executorQueue(executorQueue));
    }

    StepContext withTestPlan(TestPlan testPlan) {
        return applyChange(b -> b.testPlan(testPlan));
    }

    /**
     * A closed session is ignored and this same context is returned, so getSession keeps its
     * previous value.
     */
    StepContext withSession(TestLauncher.TestSession session) {
        if (session.isClosed()) {
            return this;
        }
        return applyChange(b -> b.session(session));
    }

    /**
     * Copies all current values into a fresh builder, applies the single change and builds a new
     * instance, leaving this one as it was.
     */
    private StepContext applyChange(UnaryOperator<StepContextBuilder.Builder> action) {
        return action.apply(StepContextBuilder.builder().from(this)).build();
    }
}
