/*
 * Immutable description of one test-execution request: identifiers, the discovery command,
 * workspace and fork options, retry settings, and the distribution and predictive-selection
 * settings. Its copy methods return new instances and leave this one as it is. One copy method
 * swaps the fork and workspace options. The other two restrict the request to remote-only or
 * local-only execution and tag its identifier with a matching qualifier.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testacceleration.client.model.RequestIdentifier;
import com.torronix.enterprise.testacceleration.client.model.TestTargetIdentifier;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.nullability.Nullable;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class ExecutionRequest {

    public static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(60);


    public static ExecutionRequest create(RequestIdentifier requestIdentifier,
                                          TestTargetIdentifier testTarget,
                                          DiscoverTestsCommand discoverTestsCommand,
                                          WorkspaceOptions workspaceOptions,
                                          ForkOptions forkOptions,
                                          @Nullable Long forkEvery,
                                          RetryConfig retryConfig,
                                          boolean captureTrimmedStackTraces,
                                          ExecutionSettings exectionConfig,
                                          TestAccelerationSettings testAccelerationConfig) {
        // Arguments go in the order the accessors are declared, so exectionConfig becomes
        // getTestDistributionConfig and testAccelerationConfig becomes
        // getPredictiveTestSelectionConfig; forkEvery is the only attribute marked nullable.
        return ImmutableExecutionRequest.create(
                requestIdentifier,
                testTarget,
                discoverTestsCommand,
                workspaceOptions,
                forkOptions,
                forkEvery,
                retryConfig,
                captureTrimmedStackTraces,
                exectionConfig,
                testAccelerationConfig
        );
    }

    public abstract RequestIdentifier getRequestIdentifier();

    public abstract TestTargetIdentifier getTestTarget();

    public abstract DiscoverTestsCommand getDiscoverTestsCommand();

    public abstract WorkspaceOptions getWorkspaceOptions();

    public abstract ForkOptions getForkOptions();

    @Nullable
    public abstract Long getForkEvery();

    public abstract RetryConfig getRetryConfig();

    public abstract boolean isCaptureTrimmedStackTraces();

    public abstract ExecutionSettings getTestDistributionConfig();

    public abstract TestAccelerationSettings getPredictiveTestSelectionConfig();

    /**
     * The builder copy keeps every other attribute, including the request identifier, and replaces
     * just these two.
     */
    public ExecutionRequest withForkAndWorkspace(ForkOptions forkOptions, WorkspaceOptions workspaceOptions) {
        return ImmutableExecutionRequest.builder()
                .from(this)
                .forkOptions(forkOptions)
                .workspaceOptions(workspaceOptions)
                .build();
    }

    /**
     * Sets max local executors to 0 in a copy of the distribution settings and qualifies the
     * identifier with remote-only; the remote limits stay as configured.
     */
    ExecutionRequest remoteOnly() {
        return ImmutableExecutionRequest.builder().from(this)
                .testDistributionConfig(getTestDistributionConfig().configure(settings -> settings.maxLocalExecutors(0)))
                .requestIdentifier(getRequestIdentifier().configure(identifier -> identifier.qualifier("remote-only")))
                .build();
    }

    /**
     * Sets max remote executors to 0 and clears maxLocalExecutorsOnly in a copy of the settings,
     * then qualifies the identifier with local-only; the local limit stays as configured.
     */
    ExecutionRequest localOnly() {
        return ImmutableExecutionRequest.builder().from(this)
                .testDistributionConfig(getTestDistributionConfig().configure(settings -> settings.maxRemoteExecutors(Integer.valueOf(0)).maxLocalExecutorsOnly(false)))
                .requestIdentifier(getRequestIdentifier().configure(identifier -> identifier.qualifier("local-only")))
                .build();
    }
}
