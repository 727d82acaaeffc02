/*
 * Names a partition run on one executor and derives ids and a display event from the partition
 * number and executor name.
 */
package com.torronix.enterprise.distribution.executors;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPartitionDescriptor {

    static TestPartitionDescriptor of(int partitionNumber, TestExecutor.TestExecutorDescriptor testExecutorDescriptor) {
        return PartitionExecutionDescriptorImpl.create(partitionNumber, testExecutorDescriptor);
    }

    int getPartitionNumber();
    TestExecutor.TestExecutorDescriptor getTestExecutorDescriptor();

    default TestId getTestId() {
        return TestId.create(getPartitionId());
    }

    default TestInfo getPartitionEvent() {
        // The display name reads "Partition 3 on worker" for partition 3 on an executor named
        // worker.
        return TestInfo.create(TestInfo.TestType.OTHER, getPartitionId(), String.format("Partition %d on %s", getPartitionNumber(), getTestExecutorDescriptor().getName()), null);
    }

    /**
     * Prefixes the base id: base "t1" becomes "partition-3-worker-t1".
     */
    default TestId deriveTestId(TestId base) {
        return TestId.create(String.format("%s-%s", getPartitionId(), base.getValue()));
    }

    /**
     * For partition 3 on an executor named "worker" this yields "partition-3-worker", which
     * getTestId, getPartitionEvent and deriveTestId all build on.
     */
    default String getPartitionId() {
        return String.format("partition-%d-%s", getPartitionNumber(), getTestExecutorDescriptor().getName());
    }

}
