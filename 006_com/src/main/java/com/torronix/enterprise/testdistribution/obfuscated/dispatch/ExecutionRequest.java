/*
 * Immutable description of one test execution request: identifiers, the discovery command, fork
 * and workspace options, executor limits, timeouts, build requirements, retry settings and two
 * feature configurations. create hands all sixteen arguments to TestDistributionRequest in the
 * same order. withExecutionOptions produces a copy with new fork and workspace options.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunRequest;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestTargetIdentifier;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class ExecutionRequest {

    /**
     * Public sixty-second default for the executor wait timeout; create does not fall back to it,
     * so callers pass it explicitly when they want it.
     */
    public static final Duration DEFAULT_WAIT_TIMEOUT = Duration.ofSeconds(60);

    /**
     * forkEvery, maxRemoteExecutors and preferredMaxDuration may be null; the other parameters
     * carry no nullable marker. testDistributionConfig later decides whether remote executors are
     * allowed at all.
     */
    public static ExecutionRequest create(
            TestDistributionRequestIdentifier requestIdentifier,
            TestTargetIdentifier testTarget,
            TestRunRequest discoverTestsCommand,
            ForkOptions forkOptions,
            WorkspaceOptions workspaceOptions,
            @Nullable Long forkEvery,
            int maxLocalExecutors,
            @Nullable Integer maxRemoteExecutors,
            boolean remoteExecutionPreferred,
            @Nullable Duration preferredMaxDuration,
            Duration waitTimeout,
            Set<BuildRequirement> requirements,
            RetryConfig retryConfig,
            boolean captureTrimmedStackTraces,
            FeatureToggle testDistributionConfig,
            DistributionSettings predictiveTestSelectionConfig) {
        return TestDistributionRequest.create(requestIdentifier, testTarget, discoverTestsCommand, forkOptions, workspaceOptions, forkEvery, maxLocalExecutors, maxRemoteExecutors, remoteExecutionPreferred, preferredMaxDuration, waitTimeout, requirements, retryConfig, captureTrimmedStackTraces, testDistributionConfig, predictiveTestSelectionConfig);
    }

    public abstract TestDistributionRequestIdentifier getRequestIdentifier();

    public abstract TestTargetIdentifier getTestTarget();

    public abstract TestRunRequest getDiscoverTestsCommand();

    public abstract ForkOptions getForkOptions();

    public abstract WorkspaceOptions getWorkspaceOptions();

    @Nullable
    public abstract Long getForkEvery();

    public abstract int getMaxLocalExecutors();

    @Nullable
    public abstract Integer getMaxRemoteExecutors();

    public abstract boolean isRemoteExecutionPreferred();

    @Nullable
    public abstract Duration getPreferredMaxDuration();

    public abstract Duration getWaitTimeout();

    public abstract Set<BuildRequirement> getRequirements();

    public abstract RetryConfig getRetryConfig();

    public abstract boolean isCaptureTrimmedStackTraces();

    public abstract FeatureToggle getTestDistributionConfig();

    public abstract DistributionSettings getPredictiveTestSelectionConfig();

    /**
     * Returns a new request with every other field copied from this one and only the fork and
     * workspace options replaced.
     */
    public ExecutionRequest withExecutionOptions(ForkOptions forkOptions, WorkspaceOptions workspaceOptions) {
        return TestDistributionRequest.builder().from(this)
                .setForkOptions(forkOptions)
                .setWorkspaceOptions(workspaceOptions)
                .build();
    }
}
