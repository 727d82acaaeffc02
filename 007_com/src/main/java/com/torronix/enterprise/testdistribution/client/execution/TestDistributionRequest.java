/*
 * Immutable bundle of everything a distributed test run needs: project and subscription identity,
 * the discovery command, fork and workspace options, partition and executor limits, wait timeout,
 * executor requirements, retry settings and stack-trace trimming. ImmutableTestDistributionRequest
 * implements it; create passes the values in positional order, and withOptions copies every
 * attribute while replacing fork and workspace options.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;
import com.torronix.enterprise.testdistribution.obfuscated.model.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.RetryConfig;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class TestDistributionRequest {
    public abstract String getRootProjectName();

    public abstract SubscriptionId getSubscriptionId();

    public abstract DiscoverTestsCommand getDiscoverTestsCommand();

    public abstract ForkOptions getForkOptions();

    public abstract WorkspaceOptions getWorkspaceOptions();

    public abstract long getMaxPartitionSize();

    public abstract int getMaxLocalExecutors();

    /**
     * The only attribute declared nullable here, so code reading it must handle null.
     */
    @Nullable
    public abstract Integer getMaxRemoteExecutors();

    /**
     * Partition dispatch uses this as the length of each wait round for an executor.
     */
    public abstract Duration getWaitTimeout();

    public abstract Set<RequirementSpec> getRequirements();

    public abstract RetryConfig getRetryConfig();

    public abstract boolean isCaptureTrimmedStackTraces();

    /**
     * Returns a new instance instead of changing this one, since copy methods are turned off by
     * copy = false; from(this) carries over all other attributes.
     */
    public TestDistributionRequest withOptions(ForkOptions forkOptions, WorkspaceOptions workspaceOptions) {
        return ImmutableTestDistributionRequest.builder()
            .from(this)
            .setForkOptions(forkOptions)
            .setWorkspaceOptions(workspaceOptions)
            .build();
    }

    /**
     * Arguments are forwarded by position, so their order must match the of method; swapping the
     * numeric limits would still compile.
     */
    public static TestDistributionRequest create(
        String rootProjectName,
        SubscriptionId subscriptionId,
        DiscoverTestsCommand discoverTestsCommand,
        ForkOptions forkOptions,
        WorkspaceOptions workspaceOptions,
        long maxPartitionSize,
        int maxLocalExecutors,
        @Nullable Integer maxRemoteExecutors,
        Duration waitTimeout,
        Set<RequirementSpec> requirements,
        RetryConfig retryConfig,
        boolean captureTrimmedStackTraces
    ) {
        return ImmutableTestDistributionRequest.of(
            rootProjectName,
            subscriptionId,
            discoverTestsCommand,
            forkOptions,
            workspaceOptions,
            maxPartitionSize,
            maxLocalExecutors,
            maxRemoteExecutors,
            waitTimeout,
            requirements,
            retryConfig,
            captureTrimmedStackTraces
        );
    }
}
