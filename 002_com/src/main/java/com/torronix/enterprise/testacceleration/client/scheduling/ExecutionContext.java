/*
 * Immutable state that the scheduling stages hand along a chain. create starts it with only the
 * request and default executor options, and each stage derives a new instance with the fields it
 * fills in: test plans, historical times, partitions, queue, tracker or subscription. The nullable
 * fields stay null until a stage sets them, so the require and OrFail accessors throw
 * NullPointerException when a stage runs before the one that supplies its input.
 * buildExecutorDescriptor turns the request settings, plus the current partitions or test count,
 * into the description used to obtain executors.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.ExecutionOptions;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testacceleration.client.executor.Partition;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.jvm.version.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.testdistribution.launcher.session.LauncherSession;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.UnaryOperator;

import org.immutables.value.Value;

/**
 * copy = false leaves out the Immutables with-methods, so the with methods below go through a
 * builder instead.
 */
@Value.Immutable(copy = false)
public abstract class ExecutionContext {
    public static ExecutionContext create(ExecutionRequest request) {
        // Every nullable attribute starts null and executor options start at their defaults; later
        // stages fill in the rest.
        return ImmutableExecutionContext.create(request, null, null, ExecutionOptions.defaults(), null, null, null, null, null);
    }

    abstract ExecutionRequest getRequest();

    @Nullable
    abstract TestPlans getTestPlans();

    @Nullable
    abstract Set<TestId> getMustRunTests();

    abstract ExecutionOptions getExecutorOptions();

    @Nullable
    abstract HistoricalExecutionTimeRecord getHistoricalRecord();

    @Nullable
    abstract List<Partition> getPartitions();

    @Nullable
    abstract ExecutorSubscription getSubscription();

    @Nullable
    abstract ProgressTracker getProgressTracker();

    @Nullable
    abstract TestExecutorQueue getQueue();

    TestPlans getTestPlansOrFail() {
        return Objects.requireNonNull(getTestPlans());
    }

    /**
     * Adds the Java major version of the fork's installation to the configured requirements, and
     * passes the current partition count and the request's workspace and fork options.
     */
    ExecutorDescriptor buildExecutorDescriptor() {
        ExecutionRequest request = getRequest();

        ExecutionSettings executorOptions = request.getTestDistributionConfig();
        ForkOptions forkOptions = request.getForkOptions();

        SortedSet<BuildRequirement> requirements = requirements(executorOptions.getRequirements(), forkOptions.getJavaInstallation().getJavaVersion());
        // Example: with remote execution preferred and maxLocalExecutors 4, the descriptor gets 0;
        // otherwise it gets the configured 4.
        Integer configuredLocalExecutor = isRunInSameJvm() ? executorOptions.getMaxLocalExecutors() : Integer.valueOf(0);

        return ExecutorDescriptor.create(
                getExecutorOptions(),
                request.getRequestIdentifier(),
                countPartitions(),
                executorOptions.getMaxRemoteExecutors(),
                configuredLocalExecutor,
                executorOptions.getPreferredMaxDuration(),
                executorOptions.getWaitTimeout(),
                requirements,
                request.getWorkspaceOptions(),
                forkOptions
        );
    }

    /**
     * Once partitions exist, their count is used; before that, each planned test counts as one, so
     * 40 tests and no partitions give 40. Throws NullPointerException if neither partitions nor
     * test plans are set.
     */
    private int countPartitions() {
        if (getPartitions() != null) {
            return getPartitions().size();
        } else {
            return getTestPlansOrFail().totalTestCount();
        }
    }

    /**
     * Copies rs into a TreeSet, so the caller's set is left untouched and the result is ordered; a
     * Java version requirement comparing equal to one already present collapses into a single
     * entry.
     */
    private static SortedSet<BuildRequirement> requirements(Set<BuildRequirement> rs, JavaVersion version) {
        SortedSet<BuildRequirement> requirements = new TreeSet<>(rs);
        requirements.add(BuildRequirement.of(version.getMajorVersion()));
        return requirements;
    }

    /**
     * True exactly when the distribution settings do not prefer remote execution; it decides the
     * local-executor limit above and whether HistoricalTimingStage looks up times.
     */
    boolean isRunInSameJvm() {
        return !getRequest().getTestDistributionConfig().isRemoteExecutionPreferred();
    }

    HistoricalExecutionTimeRecord requireHistoricalRecord() {
        return Objects.requireNonNull(getHistoricalRecord());
    }

    List<Partition> requirePartitions() {
        return Objects.requireNonNull(getPartitions());
    }

    ExecutorSubscription requireSubscription() {
        return Objects.requireNonNull(getSubscription());
    }

    ProgressTracker requireProgressTracker() {
        return Objects.requireNonNull(getProgressTracker());
    }

    TestExecutorQueue requireQueue() {
        return Objects.requireNonNull(getQueue());
    }

    ExecutionContext withRequest(ExecutionRequest request) {
        return withAction(builder -> builder.withRequest(request));
    }

    ExecutionContext withPartitions(Iterable<? extends Partition> partitions) {
        return withAction(builder -> builder.withPartitions(partitions));
    }

    ExecutionContext withHistoricalRecord(HistoricalExecutionTimeRecord historicalExecutionTimeRecord) {
        return withAction(builder -> builder.withHistoricalRecord(historicalExecutionTimeRecord));
    }

    ExecutionContext withSubscription(ExecutorSubscription executorSubscription) {
        return withAction(builder -> builder.withSubscription(executorSubscription));
    }

    ExecutionContext withProgressTracker(ProgressTracker progressTracker) {
        return withAction(builder -> builder.withProgressTracker(progressTracker));
    }

    ExecutionContext withQueue(TestExecutorQueue executorQueue) {
        return withAction(builder -> builder.withQueue(executorQueue));
    }

    ExecutionContext withTestPlans(TestPlans testPlans) {
        return withAction(builder -> builder.withTestPlans(testPlans));
    }

    ExecutionContext withMustRunTests(Set<TestId> mustRunTests) {
        return withAction(builder -> builder.withMustRunTests(mustRunTests));
    }

    /**
     * An empty session returns this very instance; otherwise only the executor options are
     * replaced, with ones built from the session.
     */
    ExecutionContext withSession(LauncherSession session) {
        if (session.isEmpty()) {
            return this;
        }
        return withAction(builder -> builder.withExecutorOptions(ExecutionOptions.of(session)));
    }

    /**
     * Copies every attribute of this instance into a fresh builder, lets the action overwrite one,
     * and builds a new context; this instance is never modified.
     */
    private ExecutionContext withAction(UnaryOperator<ImmutableExecutionContext.Builder> action) {
        return action.apply(ImmutableExecutionContext.builder().from(this)).build();
    }
}
