/*
 * Holds the immutable settings for one distributed run: project and subscription identity, fork
 * and workspace options, executor limits, timeouts, build requirements and retry policy. create
 * forwards every argument in order to the generated implementation. withExecutionOptions produces
 * a copy with new fork and workspace options. ExecutionContext reads it to build the executor
 * request, and JavaVersionGuard reads the fork's Java version from it.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.filterer.TestPlanFilterer;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestClassesSelected;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class ExecutionRequest {

    /**
     * A sixty-second duration exposed as a public constant; the request itself takes its wait
     * timeout from whatever the caller passes to create.
     */
    public static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(60);

    /**
     * Only forkEvery, maxRemoteExecutors, preferredMaxDuration and testPlanFilterer are marked
     * nullable; the other parameters carry no such mark.
     */
    public static ExecutionRequest create(
            String rootProjectName,
            SubscriptionId subscriptionId,
            TestClassesSelected discoverTestsCommand,
            ForkOptions forkOptions,
            WorkspaceOptions workspaceOptions,
            @Nullable Long forkEvery,
            int maxLocalExecutors,
            @Nullable Integer maxRemoteExecutors,
            @Nullable Duration preferredMaxDuration,
            @Nullable TestPlanFilterer testPlanFilterer,
            Duration waitTimeout,
            Set<BuildRequirement> requirements,
            RetryConfig retryConfig,
            boolean captureTrimmedStackTraces
    ) {
        return ImmutableTestDistributionRequest.create4(rootProjectName, subscriptionId, discoverTestsCommand, forkOptions, workspaceOptions, forkEvery, maxLocalExecutors, maxRemoteExecutors, preferredMaxDuration, testPlanFilterer, waitTimeout, requirements, retryConfig, captureTrimmedStackTraces);
    }

    public abstract String getRootProjectName();

    public abstract SubscriptionId getSubscriptionId();

    public abstract TestClassesSelected getDiscoverTestsCommand();

    public abstract ForkOptions getForkOptions();

    public abstract WorkspaceOptions getWorkspaceOptions();

    @Nullable
    public abstract Long getForkEvery();

    public abstract int getMaxLocalExecutors();

    @Nullable
    public abstract Integer getMaxRemoteExecutors();

    @Nullable
    public abstract Duration getPreferredMaxDuration();

    @Nullable
    public abstract TestPlanFilterer getTestPlanFilterer();

    public abstract Duration getWaitTimeout();

    public abstract Set<BuildRequirement> getRequirements();

    public abstract RetryConfig getRetryConfig();

    public abstract boolean isCaptureTrimmedStackTraces();

    /**
     * Returns a new request with every other field copied from this one; the receiver is
     * unchanged, so contexts that already hold it see no change.
     */
    public ExecutionRequest withExecutionOptions(ForkOptions forkOptions, WorkspaceOptions workspaceOptions) {
        return ImmutableTestDistributionRequest.builder()
            .from(this)
            .setForkOptions(forkOptions)
            .setWorkspaceOptions(workspaceOptions)
            .build();
    }
}
