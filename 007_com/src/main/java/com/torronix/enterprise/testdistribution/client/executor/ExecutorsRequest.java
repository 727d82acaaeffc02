/*
 * Immutable description of what a caller asks of executors: project name, subscription id,
 * executor limits, wait timeout, requirements, workspace and fork options.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorsRequest {
    static ExecutorsRequest of(String rootProjectName, SubscriptionId subscriptionId, int maxExecutors, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, Duration waitTimeout, Set<String> requirements, WorkspaceOptions workspaceOptions, ForkOptions forkOptions) {
        return ImmutableExecutorsRequest.of(rootProjectName, subscriptionId, maxExecutors, maxLocalExecutors, maxRemoteExecutors, waitTimeout, requirements, workspaceOptions, forkOptions);
    }

    String getRootProjectName();

    SubscriptionId getSubscriptionId();

    int getMaxExecutors();

    int getMaxLocalExecutors();

    /**
     * The only limit that may be null; the two int limits always hold a value.
     */
    @Nullable
    Integer getMaxRemoteExecutors();

    /**
     * EstimationRetryingExecutor uses this as the upper bound for retrying estimates.
     */
    Duration getWaitTimeout();

    /**
     * The generated implementation rejects null elements and keeps first-seen order without
     * duplicates.
     */
    Set<String> getRequirements();

    WorkspaceOptions getWorkspaceOptions();

    ForkOptions getForkOptions();
}
