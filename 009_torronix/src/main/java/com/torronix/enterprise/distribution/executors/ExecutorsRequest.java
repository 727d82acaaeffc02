package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.message.SubscriptionId;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorsRequest {

    /**
     * A null maxRemoteExecutors is allowed; every other reference argument is required non-null,
     * and requirements may not contain null elements.
     */
    static ExecutorsRequest create(
        String rootProjectName,
        SubscriptionId subscriptionId,
        int maxExecutors,
        int maxLocalExecutors,
        @Nullable Integer maxRemoteExecutors,
        Duration waitTimeout,
        Set<String> requirements,
        WorkspaceOptions workspaceOptions,
        ForkOptions forkOptions
    ) {
        return ExecutorsRequestImpl.create(
            rootProjectName,
            subscriptionId,
            maxExecutors,
            maxLocalExecutors,
            maxRemoteExecutors,
            waitTimeout,
            requirements,
            workspaceOptions,
            forkOptions
        );
    }

    String getRootProjectName();

    SubscriptionId getSubscriptionId();

    int getMaxExecutors();

    /**
     * Maximum number of local executors the test provider can provide.
     */
    int getMaxLocalExecutors();

    /**
     * Maximum number of remote executors; null leaves it to the executors the broker estimates.
     */
    @Nullable
    Integer getMaxRemoteExecutors();

    Duration getWaitTimeout();

    Set<String> getRequirements();

    /**
     * The partitions' input files, which a remote executor's agent gets through the broker.
     */
    WorkspaceOptions getWorkspaceOptions();

    ForkOptions getForkOptions();

}
