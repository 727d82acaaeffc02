/*
 * Identifies one partition on one executor and derives its test ID, display name and TestInfo from
 * the partition number and the executor's name. The generated implementation computes each lazy
 * value once and then caches it.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.internal.dep.org.apache.commons.lang3.StringUtils;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestInfo;

import org.immutables.value.Value;

@Value.Immutable
public interface TestExecution {

    static TestExecution of(int partitionNumber, ExecutorDescriptor testExecutor) {
        return PartitionExecutionDescriptorImpl.of(partitionNumber, testExecutor);
    }

    int getPartitionNumber();

    ExecutorDescriptor getTestExecutorDescriptor();

    @Value.Lazy
    default TestId getTestId() {
        return TestId.create(getTestIdString());
    }

    @Value.Lazy
    default TestInfo getTestInfo() {
        TestInfo.Category category = TestInfo.Category.OTHER;
        String id = getTestIdString();
        // Capitalizes the display name, so partition 3 on w1 becomes Partition 3 on w1.
        String displayName = StringUtils.capitalize(getDisplayName());
        return TestInfo.create(category, id, displayName, null);
    }

    default TestId prefixTestId(TestId testId) {
        // Nests a child ID under this execution, so child a under partition-3-w1 becomes
        // partition-3-w1-a.
        return TestId.create(String.format("%s-%s", getTestIdString(), testId.getValue()));
    }

    @Value.Lazy
    default String getDisplayName() {
        return String.format("partition %d on %s", getPartitionNumber(), getTestExecutorDescriptor().getName());
    }

    @Value.Lazy
    default String getTestIdString() {
        // Partition 3 on an executor named w1 gives partition-3-w1, and getTestId and getTestInfo
        // are built from this.
        return String.format("partition-%d-%s", getPartitionNumber(), getTestExecutorDescriptor().getName());
    }

}
