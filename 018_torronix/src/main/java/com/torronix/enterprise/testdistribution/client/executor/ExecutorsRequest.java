/*
 * Describes what executors a test run asks for: limits on total, local and remote executors, how
 * long to wait, the build requirements an executor must meet, and the workspace and fork settings
 * to run with. Instances are immutable values built through create, which delegates to
 * ImmutableExecutorsRequest.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.broker.protocol.common.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorsRequest {
    public static ExecutorsRequest create(@Nullable TestSession discoverySession,
                                   String rootProjectName,
                                   SubscriptionId subscriptionId,
                                   int maxExecutors,
                                   int maxLocalExecutors,
                                   @Nullable Integer maxRemoteExecutors,
                                   Duration waitTimeout,
                                   Set<BuildRequirement> requirements,
                                   WorkspaceOptions workspaceOptions,
                                   ForkOptions forkOptions) {
        // Every argument except discoverySession and maxRemoteExecutors must be non-null.
        // Requirements are copied into an insertion-ordered unmodifiable set that rejects null
        // elements and collapses duplicates.
        return ImmutableExecutorsRequest.create(discoverySession, rootProjectName, subscriptionId, maxExecutors, maxLocalExecutors, maxRemoteExecutors, waitTimeout, requirements, workspaceOptions, forkOptions);
    }

    @Nullable
    TestSession discoverySession();

    String rootProjectName();

    SubscriptionId subscriptionId();

    int maxExecutors();

    int maxLocalExecutors();

    /**
     * May be null, unlike maxLocalExecutors, which is a primitive int; equality treats two nulls
     * as equal.
     */
    @Nullable
    Integer maxRemoteExecutors();

    Duration waitTimeout();

    Set<BuildRequirement> requirements();

    WorkspaceOptions workspaceOptions();

    ForkOptions forkOptions();
}
