/*
 * Immutable description of what a test run asks of its executors: limits on total, local and
 * remote executors, whether remote is preferred, how long to wait, build requirements, and
 * workspace and fork settings.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier;
import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorsRequest {
    static ExecutorsRequest of(@Nullable ExecutionLauncher.Session discoverySession, TestDistributionRequestIdentifier requestIdentifier, int maxExecutors, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, boolean remoteExecutionPreferred, Duration waitTimeout, Set<BuildRequirement> requirements, WorkspaceOptions workspaceOptions, ForkOptions forkOptions) {
        // Passes the arguments to the generated ExecutorsRequest2 in the same order as the getters
        // below.
        return ExecutorsRequest2.createFromSet(discoverySession, requestIdentifier, maxExecutors, maxLocalExecutors, maxRemoteExecutors, remoteExecutionPreferred, waitTimeout, requirements, workspaceOptions, forkOptions);
    }

    @Nullable
    ExecutionLauncher.Session getDiscoverySession();

    TestDistributionRequestIdentifier getRequestIdentifier();

    int getMaxExecutors();

    int getMaxLocalExecutors();

    /**
     * Unlike the other two limits, this one may be null.
     */
    @Nullable
    Integer getMaxRemoteExecutors();

    /**
     * LocalRemoteSelector uses this to decide which executor becomes the primary and which becomes
     * the fallback.
     */
    boolean isRemoteExecutionPreferred();

    Duration getWaitTimeout();

    Set<BuildRequirement> getRequirements();

    WorkspaceOptions getWorkspaceOptions();

    ForkOptions getForkOptions();

}
