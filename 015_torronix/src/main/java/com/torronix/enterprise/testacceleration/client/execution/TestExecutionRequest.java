/*
 * Describes one test run as an immutable value: its identifiers, discovery command, workspace and
 * fork options, optional forkEvery, retry settings and the distribution and selection configs.
 * Derived requests are built by copying every attribute through the generated builder and changing
 * a few. withForkEvery and withTestDistributionConfig return the same instance when nothing
 * changes. buildRequirements combines the configured requirements with one for the fork's Java
 * runtime version.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testacceleration.client.identifier.RequestIdentifier;
import com.torronix.enterprise.testacceleration.client.identifier.TestTargetIdentifier;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRetryConfig;

import java.time.Duration;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public abstract class TestExecutionRequest {

    public static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(60);

    public static TestExecutionRequest of(
        RequestIdentifier requestIdentifier,
        TestTargetIdentifier testTarget,
        DiscoverTestsCommand discoverTestsCommand,
        WorkspaceOptions workspaceOptions,
        ForkOptions forkOptions,
        @Nullable Long forkEvery,
        TestRetryConfig retryConfig,
        boolean captureTrimmedStackTraces,
        ExecutionConfig2 testDistributionConfig,
        ExecutionConfig predictiveTestSelectionConfig
    ) {
        // The arguments are handed in the same order to the generated implementation's factory.
        return ImmutableTestAccelerationRequest.of(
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

    abstract public RequestIdentifier requestIdentifier();
    abstract public TestTargetIdentifier testTarget();
    abstract public DiscoverTestsCommand discoverTestsCommand();
    abstract public WorkspaceOptions workspaceOptions();
    abstract public ForkOptions forkOptions();

    @Nullable abstract public Long forkEvery();

    abstract public TestRetryConfig retryConfig();
    abstract public boolean captureTrimmedStackTraces();
    abstract public ExecutionConfig2 testDistributionConfig();
    abstract public ExecutionConfig predictiveTestSelectionConfig();

    /**
     * Always builds a new copy, even when both options are unchanged.
     */
    public TestExecutionRequest withForkAndWorkspace(ForkOptions forkOptions, WorkspaceOptions workspaceOptions) {
        return ImmutableTestAccelerationRequest.builder()
            .from(this)
            .forkOptions(forkOptions)
            .workspaceOptions(workspaceOptions)
            .build();
    }

    /**
     * Disables local executors and qualifies the identifier as "remote-only" so it differs from
     * the full request.
     */
    TestExecutionRequest remoteOnly() {
        return ImmutableTestAccelerationRequest.builder()
            .from(this)
            .testDistributionConfig(testDistributionConfig().modify(it -> it.maxLocalExecutors(0)))
            .requestIdentifier(requestIdentifier().modify(b -> b.qualifier("remote-only")))
            .build();
    }

    /**
     * Unlike remoteOnly, this also stops saving the historical record.
     */
    TestExecutionRequest localOnly() {
        return ImmutableTestAccelerationRequest.builder()
            .from(this)
            .testDistributionConfig(testDistributionConfig().modify(it -> it
                .maxRemoteExecutors(0)
                .saveHistoricalRecord(false)
            ))
            .requestIdentifier(requestIdentifier().modify(b -> b.qualifier("local-only")))
            .build();
    }

    TestExecutionRequest withForkEvery(@Nullable Long forkEvery) {
        // Objects.equals treats two nulls as equal, so clearing an already null value returns
        // this.
        if (Objects.equals(forkEvery, forkEvery())) {
            return this;
        } else {
            return ImmutableTestAccelerationRequest.builder()
                .from(this)
                .forkEvery(forkEvery)
                .build();
        }
    }

    TestExecutionRequest withTestDistributionConfig(ExecutionConfig2 testDistributionConfig) {
        if (testDistributionConfig.equals(testDistributionConfig())) {
            return this;
        } else {
            return ImmutableTestAccelerationRequest.builder()
                .from(this)
                .testDistributionConfig(testDistributionConfig)
                .build();
        }
    }

    public SortedSet<BuildRequirement> buildRequirements() {
        // A new TreeSet copies the configured requirements in natural order, so adding the Java
        // version requirement leaves the config untouched and a duplicate of it collapses.
        TreeSet<BuildRequirement> result = new TreeSet<>(testDistributionConfig().getRequirements());
        result.add(BuildRequirement.of(forkOptions().getJavaRuntime().getVersion().getValue()));
        return result;
    }
}
