/*
 * Immutable unit of test work: a partition number, an estimated duration and the test-run command
 * it carries.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import java.time.Duration;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunStarted;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartition {
    static TestPartition create(int partitionNumber, Duration estimatedDuration, TestRunStarted executeTestsCommand) {
        return TestPartitionImpl.of(partitionNumber, estimatedDuration, executeTestsCommand);
    }

    int partitionNumber();

    Duration estimatedDuration();

    TestRunStarted executeTestsCommand();

    default int testCount() {
        // Counts the test ids in the command's test plan; for example, a plan with 12 ids gives
        // 12.
        return executeTestsCommand().getTestPlan().getTestIds().size();
    }
}
