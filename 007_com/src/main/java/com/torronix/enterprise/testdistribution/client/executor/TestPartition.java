/*
 * Immutable unit of test work holding a partition number, an estimated duration and the command
 * that runs its tests; of delegates to the generated TestPartitionImpl.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.commands.ExecuteTestsCommand;

import java.time.Duration;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartition {
    static TestPartition of(int partitionNumber, Duration estimatedDuration, ExecuteTestsCommand executeTestsCommand) {
        return TestPartitionImpl.of(partitionNumber, estimatedDuration, executeTestsCommand);
    }

    int getPartitionNumber();

    Duration getEstimatedDuration();

    ExecuteTestsCommand getExecuteTestsCommand();
}
