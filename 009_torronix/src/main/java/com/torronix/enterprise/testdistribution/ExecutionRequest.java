package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestSelection;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryConfig;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

/**
 * All fields but the remote executor limit are required.
 */
@Value.Immutable(copy = false)
@Value.Style(typeImmutable = "ImmutableTestDistributionRequest", get = {"get*", "is*"}, init = "set*", allParameters = true)
public abstract class ExecutionRequest {
    // As the request's other versions (002, 003, 018, 028) hold it.
    public static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(60);

    /**
     * Create a request that describes how to execute the tests
     */
    public static ExecutionRequest create(
        String rootProjectName,
        SubscriptionId subscriptionId,
        TestSelection discoverTestsCommand,
        ForkOptions forkOptions,
        WorkspaceOptions workspaceOptions,
        long maxPartitionSize,
        int maxLocalExecutors,
        @Nullable Integer maxRemoteExecutors,
        Duration waitTimeout,
        Set<BuildRequirement> requirements,
        RetryConfig retryConfig
    ) {
        // The concrete type comes from the generated immutable class named in this call.
        return com.torronix.enterprise.testdistribution.ImmutableTestDistributionRequest.of(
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
            retryConfig
        );
    }

    /**
     * Get the root project name of the build
     */
    public abstract String getRootProjectName();

    /**
     * Get the test distribution subscription id
     */
    public abstract SubscriptionId getSubscriptionId();

    /**
     * Command used to discover the tests
     */
    public abstract TestSelection getDiscoverTestsCommand();

    /**
     * Options that should be used to launch the test execution
     */
    public abstract ForkOptions getForkOptions();

    /**
     * Options that should be used to instantiate a workspace
     */
    public abstract WorkspaceOptions getWorkspaceOptions();

    /**
     * Maximum size of a single partition
     */
    public abstract long getMaxPartitionSize();

    /**
     * Maximum number of locally available test executors to allocate for running tests
     */
    public abstract int getMaxLocalExecutors();

    /**
     * Maximum number of remote test executors to allocate for running tests
     */
    @Nullable
    public abstract Integer getMaxRemoteExecutors();

    /**
     * Maximum time to wait for executors to become available
     */
    public abstract Duration getWaitTimeout();

    /**
     * Build requirement identifiers used at execution time
     */
    public abstract Set<BuildRequirement> getRequirements();

    /**
     * Retry settings passed through unchanged with the request.
     */
    public abstract RetryConfig getRetryConfig();

    /**
     * Returns a copy with all other fields kept; this instance is not modified.
     */
    public ExecutionRequest withOptions(ForkOptions forkOptions, WorkspaceOptions workspaceOptions) {
        return com.torronix.enterprise.testdistribution.ImmutableTestDistributionRequest.builder()
            .from(this)
            .setForkOptions(forkOptions)
            .setWorkspaceOptions(workspaceOptions)
            .build();
    }
}
