/*
 * Bundles the settings of one test execution request into an immutable value. of builds it from
 * every setting, withOptions swaps fork and workspace options, and remoteOnly and localOnly derive
 * copies that turn one kind of executor off and tag the request identifier with a variant name.
 * Each derivation goes through the generated builder, so every field it does not touch is copied
 * from the source.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.execution.WorkspaceOptions;
import com.torronix.enterprise.testacceleration.client.model.RequestIdentifier;
import com.torronix.enterprise.testacceleration.client.model.TestTargetIdentifier;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;

import java.time.Duration;

import org.immutables.value.Value;

/**
 * The test execution request configuration.
 *
 */
@Value.Immutable(copy = false)
public abstract class ExecutionRequest {

    /**
     * Default timeout duration.
     */
    public static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(60);

    /**
     * Arguments are passed positionally in the same order as the accessors below; forkEvery is the
     * only one marked nullable.
     */
    public static ExecutionRequest of(
            RequestIdentifier requestIdentifier,
            TestTargetIdentifier testTarget,
            DiscoverTestsCommand discoverTestsCommand,
            WorkspaceOptions workspaceOptions,
            ForkOptions forkOptions,
            @Nullable Long forkEvery,
            RetryConfig retryConfig,
            boolean captureTrimmedStackTraces,
            TestDistributionConfig testDistributionConfig,
            PredictiveTestSelectionConfig predictiveTestSelectionConfig
    ) {
        return ImmutableTestAccelerationRequest.create(
                requestIdentifier,
                testTarget,
                discoverTestsCommand,
                workspaceOptions,
                forkOptions,
                forkEvery,
                retryConfig,
                captureTrimmedStackTraces,
                testDistributionConfig,
                predictiveTestSelectionConfig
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

    public abstract TestDistributionConfig getTestDistributionConfig();

    public abstract PredictiveTestSelectionConfig getPredictiveTestSelectionConfig();

    /**
     * Both options are replaced in one copy; every other field keeps its current value.
     */
    public ExecutionRequest withOptions(ForkOptions forkOptions, WorkspaceOptions workspaceOptions) {
        return ImmutableTestAccelerationRequest.builder().from(this)
                .setForkOptions(forkOptions)
                .setWorkspaceOptions(workspaceOptions)
                .build();
    }

    /**
     * Sets max local executors to 0 and marks the identifier with the variant "remote-only"; the
     * remote settings are left as configured.
     */
    ExecutionRequest remoteOnly() {
        TestDistributionConfig testDistributionConfig = this.getTestDistributionConfig();
        RequestIdentifier requestIdentifier = this.getRequestIdentifier();
        return ImmutableTestAccelerationRequest.builder()
                .from(this)
                .setTestDistributionConfig(testDistributionConfig.modify((c) -> c.setMaxLocalExecutors(0)))
                .setRequestIdentifier(requestIdentifier.modify((c) -> c.setVariant("remote-only")))
                .build();
    }

    /**
     * Sets max remote executors to 0, also turns the remote flag off, and marks the identifier
     * with the variant "local-only".
     */
    ExecutionRequest localOnly() {
        TestDistributionConfig testDistributionConfig = this.getTestDistributionConfig();
        RequestIdentifier requestIdentifier = this.getRequestIdentifier();
        return ImmutableTestAccelerationRequest.builder()
                .from(this)
                .setTestDistributionConfig(testDistributionConfig.modify((c) -> c.setMaxRemoteExecutors(0).setRemoteEnabled(false)))
                .setRequestIdentifier(requestIdentifier.modify((c) -> c.setVariant("local-only")))
                .build();
    }

}
