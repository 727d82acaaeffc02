package com.torronix.enterprise.distribution.executors;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "PartitionExecutionDescriptor", generator = "Immutables")
@SuppressFBWarnings
final class PartitionExecutionDescriptorImpl implements TestPartitionDescriptor {

    private final int partitionNumber;
    private final TestExecutor.TestExecutorDescriptor testExecutorDescriptor;

    private PartitionExecutionDescriptorImpl() {
        this.partitionNumber = 0;
        this.testExecutorDescriptor = null;
    }

    private PartitionExecutionDescriptorImpl(int partitionNumber, TestExecutor.TestExecutorDescriptor testExecutorDescriptor) {
        this.partitionNumber = partitionNumber;
        this.testExecutorDescriptor = Objects.requireNonNull(testExecutorDescriptor, "testExecutorDescriptor");
    }

    /**
     * @return The value of the {@code partitionNumber} attribute
     */
    @Override
    public int getPartitionNumber() {
        return partitionNumber;
    }

    /**
     * @return The value of the {@code testExecutorDescriptor} attribute
     */
    @Override
    public TestExecutor.TestExecutorDescriptor getTestExecutorDescriptor() {
        return testExecutorDescriptor;
    }

    /**
     * This instance is equal to all instances of {@code PartitionExecutionDescriptorImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof PartitionExecutionDescriptorImpl
            && isEqualTo((PartitionExecutionDescriptorImpl) another);
    }

    private boolean isEqualTo(PartitionExecutionDescriptorImpl another) {
        return this.partitionNumber == another.partitionNumber
            && this.testExecutorDescriptor.equals(another.testExecutorDescriptor);
    }

    /**
     * Computes a hash code from attributes: {@code partitionNumber}, {@code testExecutorDescriptor}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.partitionNumber;
        h += (h << 5) + this.testExecutorDescriptor.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code PartitionExecutionDescriptor} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "PartitionExecutionDescriptor{"
            + "partitionNumber=" + partitionNumber
            + ", testExecutorDescriptor=" + testExecutorDescriptor
            + "}";
    }

    public static TestPartitionDescriptor create(int partitionNumber, TestExecutor.TestExecutorDescriptor testExecutorDescriptor) {
        return new PartitionExecutionDescriptorImpl(partitionNumber, testExecutorDescriptor);
    }
}
