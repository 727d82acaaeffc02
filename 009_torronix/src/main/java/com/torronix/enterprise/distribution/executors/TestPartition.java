/*
 * Describes one unit of test work: its number, an estimated duration and the command that runs its
 * tests.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartition {

    /**
     * Duration and command must be non-null, or creation throws NullPointerException.
     */
    static TestPartition of(int partitionNumber, Duration estimatedDuration, TestRunCommand executeTestsCommand) {
        return ImmutableTestPartition.create(partitionNumber, estimatedDuration, executeTestsCommand);
    }

    int getPartitionNumber();
    Duration getEstimatedDuration();
    TestRunCommand getExecuteTestsCommand();

}
