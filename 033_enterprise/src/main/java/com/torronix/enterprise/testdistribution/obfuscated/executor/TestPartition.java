/*
 * Immutable unit of test work: partition number, estimated duration, the test run command, fork
 * options and workspace options. TestExecutor.execute() takes this as its input.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartition {

    /**
     * The implementation rejects null for each object argument; partitionNumber is a plain int
     * with no range check.
     */
    static TestPartition of(int partitionNumber, Duration estimatedDuration, TestRunCommand executeTestsCommand, ForkOptions forkOptions, WorkspaceOptions workspaceOptions) {
        return TestPartitionImpl.of(partitionNumber, estimatedDuration, executeTestsCommand, forkOptions, workspaceOptions);
    }

    int getPartitionNumber();
    Duration getEstimatedDuration();
    TestRunCommand getExecuteTestsCommand();
    ForkOptions getForkOptions();
    WorkspaceOptions getWorkspaceOptions();
}
