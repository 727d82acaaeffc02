/*
 * Immutable description of one test run: project and subscription identity, how tests are
 * discovered and forked, executor limits and preferences, an optional filterer, build
 * requirements, and retry and stack trace settings. The nullable fields are settings that may be
 * left unset.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorRequest;
import com.torronix.enterprise.testdistribution.client.filterer.TestPlanFilterer;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaForkSpec;
import com.torronix.enterprise.testdistribution.obfuscated.ids.IdentityPaths;
import com.torronix.enterprise.testdistribution.obfuscated.model.DiscoverCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.RetryConfig;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

/**
 * Copy methods are off, so withOptions is the only way shown here to derive a changed request.
 */
@Value.Immutable(copy = false)
public abstract class TestRunRequest {

    public static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(60);

    /**
     * Arguments are forwarded to the generated create in this exact order; the nullable ones are
     * forkEvery, maxRemoteExecutors, preferredMaxDuration and testPlanFilterer.
     */
    public static TestRunRequest create(
            String rootProjectName,
            IdentityPaths subscriptionId,
            DiscoverCommand discoverTestsCommand,
            JavaForkSpec forkOptions,
            ExecutorRequest workspaceOptions,
            @Nullable Long forkEvery,
            int maxLocalExecutors,
            @Nullable Integer maxRemoteExecutors,
            boolean remoteExecutionPreferred,
            @Nullable Duration preferredMaxDuration,
            @Nullable TestPlanFilterer testPlanFilterer,
            Duration waitTimeout,
            Set<BuildRequirement> requirements,
            RetryConfig retryConfig,
            boolean captureTrimmedStackTraces
    ) {
        return TestRunRequestImpl.create(rootProjectName, subscriptionId, discoverTestsCommand, forkOptions, workspaceOptions, forkEvery, maxLocalExecutors, maxRemoteExecutors, remoteExecutionPreferred, preferredMaxDuration, testPlanFilterer, waitTimeout, requirements, retryConfig, captureTrimmedStackTraces);
    }

    public abstract String getRootProjectName();

    public abstract IdentityPaths getSubscriptionId();

    public abstract DiscoverCommand getDiscoverTestsCommand();

    public abstract JavaForkSpec getForkOptions();

    public abstract ExecutorRequest getWorkspaceOptions();

    @Nullable
    public abstract Long getForkEvery();

    public abstract int getMaxLocalExecutors();

    /**
     * Null leaves the remote executor limit unset; StepContext passes it unchanged into
     * ExecutorsRequest.create.
     */
    @Nullable
    public abstract Integer getMaxRemoteExecutors();

    public abstract boolean isRemoteExecutionPreferred();

    @Nullable
    public abstract Duration getPreferredMaxDuration();

    /**
     * TestPlanFilterStep filters the plan only when this is non-null.
     */
    @Nullable
    public abstract TestPlanFilterer getTestPlanFilterer();

    public abstract Duration getWaitTimeout();

    public abstract Set<BuildRequirement> getRequirements();

    public abstract RetryConfig getRetryConfig();

    public abstract boolean isCaptureTrimmedStackTraces();

    /**
     * Copies every field through the builder and replaces only the fork and workspace options,
     * which is what JvmArgsSanitizerStep needs after sanitizing.
     */
    public TestRunRequest withOptions(JavaForkSpec forkOptions, ExecutorRequest workspaceOptions) {
        return TestRunRequestImpl.builder()
                .from(this)
                .forkOptions(forkOptions)
                .workspaceOptions(workspaceOptions)
                .build();
    }
}
