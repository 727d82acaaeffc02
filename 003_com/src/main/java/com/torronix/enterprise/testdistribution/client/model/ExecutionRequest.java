/*
 * Immutable settings for one distributed test run: project and subscription, discovery command,
 * fork and workspace options, executor limits, timeouts, requirements, retry and stack trace
 * options, and an optional test plan filterer. It is built once through create and changed only by
 * withForkAndWorkspace, which returns a copy.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.api.protocol.common.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.client.execution.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.filterer.TestPlanFilterer;
import com.torronix.enterprise.testdistribution.common.fork.ForkOptions;
import com.torronix.enterprise.testdistribution.common.protocol.model.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.common.protocol.model.RetryConfig;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class ExecutionRequest {

    /**
     * A sixty-second duration made public for callers; nothing in this class applies it.
     */
    public static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(60);

    public abstract String getRootProjectName();

    public abstract SubscriptionId getSubscriptionId();

    public abstract DiscoverTestsCommand getDiscoverTestsCommand();

    public abstract ForkOptions getForkOptions();

    public abstract WorkspaceOptions getWorkspaceOptions();

    @Nullable
    public abstract Long getForkEvery();

    public abstract int getMaxLocalExecutors();

    /**
     * Null leaves the remote limit unset; ExecutionContext passes the value unchanged into the
     * executors request.
     */
    @Nullable
    public abstract Integer getMaxRemoteExecutors();

    @Nullable
    public abstract Duration getPreferredMaxDuration();

    /**
     * When null, TestPlanFilteringStep passes the test plan on unfiltered.
     */
    @Nullable
    public abstract TestPlanFilterer getTestPlanFilterer();

    public abstract Duration getWaitTimeout();

    public abstract Set<Requirement> getRequirements();

    public abstract RetryConfig getRetryConfig();

    public abstract boolean isCaptureTrimmedStackTraces();

    /**
     * Positional factory whose arguments must keep the order of the generated of method. The
     * generated class rejects null for every object argument that is not marked nullable.
     */
    public static ExecutionRequest create(
        String rootProjectName,
        SubscriptionId subscriptionId,
        DiscoverTestsCommand discoverTestsCommand,
        ForkOptions forkOptions,
        WorkspaceOptions workspaceOptions,
        @Nullable Long forkEvery,
        int maxLocalExecutors,
        @Nullable Integer maxRemoteExecutors,
        @Nullable Duration preferredMaxDuration,
        @Nullable TestPlanFilterer testPlanFilterer,
        Duration waitTimeout,
        Set<Requirement> requirements,
        RetryConfig retryConfig,
        boolean captureTrimmedStackTraces
    ) {
        return ImmutableTestDistributionRequest.of(
            rootProjectName,
            subscriptionId,
            discoverTestsCommand,
            forkOptions,
            workspaceOptions,
            forkEvery,
            maxLocalExecutors,
            maxRemoteExecutors,
            preferredMaxDuration,
            testPlanFilterer,
            waitTimeout,
            requirements,
            retryConfig,
            captureTrimmedStackTraces
        );
    }

    /**
     * Copies every other attribute from this request and replaces only the fork and workspace
     * options; JvmArgsSanitizingStep uses it to carry the sanitized values.
     */
    public ExecutionRequest withForkAndWorkspace(ForkOptions newForkOptions, WorkspaceOptions newWorkspaceOptions) {
        return ImmutableTestDistributionRequest
            .builder()
            .from(this)
            .setForkOptions(newForkOptions)
            .setWorkspaceOptions(newWorkspaceOptions)
            .build();
    }

}
