/*
 * Immutable pairing of a partition number with the descriptor of the executor that runs it, passed
 * to each ExecutionListener callback.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

import org.immutables.value.Value;

@Value.Immutable
public interface PartitionExecution {
    static PartitionExecution of(int partitionNumber, TestExecutor.TestExecutorDescriptor testExecutorDescriptor) {
        return PartitionExecutionDescriptorImpl.of(partitionNumber, testExecutorDescriptor);
    }

    int getPartitionNumber();

    TestExecutor.TestExecutorDescriptor getTestExecutorDescriptor();

}
