/*
 * Immutable description of one distributed test launch: project name and launch id, the discovery
 * command, fork and workspace options, partition and executor limits, agent requirements and retry
 * settings. DistributedTestLauncher reads it to discover tests, build the executors request and
 * plan partitions.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.obfuscated.model.SelectTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestRetryConfig;
import com.torronix.enterprise.testdistribution.testexecutor.javaexec.ForkOptions;

import java.util.Set;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface TestLaunchRequest {

    String getRootProjectName();

    String getId();

    SelectTestsCommand getDiscoverTestsCommand();

    ForkOptions getForkOptions();

    WorkspaceOptions getWorkspaceOptions();

    /**
     * Passed to the partition planner as its maximum partition size.
     */
    long getMaxPartitionSize();

    int getMaxLocalExecutors();

    /**
     * Null leaves the remote limit unset; the value goes as is into the executors request.
     */
    @Nullable
    Integer getMaxRemoteExecutors();

    /**
     * The launcher appends the Java major-version requirement to these itself, so callers need not
     * add it.
     */
    Set<BuildRequirement> getRequirements();

    TestRetryConfig getRetryConfig();

    static TestLaunchRequest of(String rootProjectName, String id,
                                SelectTestsCommand discoverTestsCommand,
                                ForkOptions forkOptions,
                                WorkspaceOptions workspaceOptions,
                                long maxPartitionSize,
                                int maxLocalExecutors,
                                @Nullable Integer maxRemoteExecutors,
                                Set<BuildRequirement> requirements,
                                TestRetryConfig retryConfig) {
        // Builds through DistributedTestRequest.create, passing the arguments in the same order as
        // this method's parameters.
        return DistributedTestRequest.create(
            rootProjectName,
            id,
            discoverTestsCommand,
            forkOptions,
            workspaceOptions,
            maxPartitionSize,
            maxLocalExecutors,
            maxRemoteExecutors,
            requirements,
            retryConfig
        );
    }
}
