/*
 * Immutable unit of test work made of a partition number, an estimated duration, the test plan
 * command and retry details.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.time.Duration;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestPlanCommand;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartition {
    /**
     * A first attempt, which is not a retry and has a retry count of 0.
     */
    static TestPartition of(int partitionNumber, Duration estimatedDuration, ExecuteTestPlanCommand executeTestsCommand) {
        return TestPartition2.of(
                partitionNumber,
                estimatedDuration,
                executeTestsCommand,
                false,
                0
        );
    }

    /**
     * Retries carry a zero estimated duration and the given count, e.g. retryOf(3, cmd, 2) gives
     * partition 3 with retry true and count 2.
     */
    static TestPartition retryOf(int partitionNumber, ExecuteTestPlanCommand executeTestsCommand, int retryCount) {
        return TestPartition2.of(partitionNumber, Duration.ZERO, executeTestsCommand, true, retryCount);
    }

    int getPartitionNumber();

    Duration getEstimatedDuration();

    ExecuteTestPlanCommand getExecuteTestsCommand();

    boolean isRetry();

    int getRetryCount();

    /**
     * Counted from the command's test plan on each call rather than stored.
     */
    default int getTestCount() {
        return getExecuteTestsCommand().getTestPlan().testCount();
    }
}
