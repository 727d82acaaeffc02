package com.torronix.enterprise.testdistribution.obfuscated.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "PartitionExecutionDescriptor", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class PartitionExecutionDescriptorImpl implements PartitionExecution {
  private final int partitionNumber;
  private final TestExecutor.TestExecutorDescriptor testExecutorDescriptor;

  private PartitionExecutionDescriptorImpl() {
    this.partitionNumber = 0;
    this.testExecutorDescriptor = null;
  }

  private PartitionExecutionDescriptorImpl(
      int partitionNumber,
      TestExecutor.TestExecutorDescriptor testExecutorDescriptor) {
    this.partitionNumber = partitionNumber;
    this.testExecutorDescriptor = Objects.requireNonNull(testExecutorDescriptor, "testExecutorDescriptor");
  }

  /**
   * Returns the value of the {@code partitionNumber} attribute.
   */
  @Override
  public int getPartitionNumber() {
    return partitionNumber;
  }

  /**
   * Returns the value of the {@code testExecutorDescriptor} attribute.
   */
  @Override
  public TestExecutor.TestExecutorDescriptor getTestExecutorDescriptor() {
    return testExecutorDescriptor;
  }

  /**
   * This instance is equal to all instances of {@code PartitionExecutionDescriptorImpl} that have equal attribute values.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PartitionExecutionDescriptorImpl
        && sameAs((PartitionExecutionDescriptorImpl) another);
  }

  private boolean sameAs(PartitionExecutionDescriptorImpl another) {
    return partitionNumber == another.partitionNumber
        && testExecutorDescriptor.equals(another.testExecutorDescriptor);
  }

  /**
   * Returns a hash code value for this {@code PartitionExecutionDescriptorImpl} instance.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + partitionNumber;
    h += (h << 5) + testExecutorDescriptor.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PartitionExecutionDescriptor} with attribute values.
   */
  @Override
  public String toString() {
    return "PartitionExecutionDescriptor{"
        + "partitionNumber=" + partitionNumber
        + ", testExecutorDescriptor=" + testExecutorDescriptor
        + "}";
  }
  public static PartitionExecution of(
      int partitionNumber,
      TestExecutor.TestExecutorDescriptor testExecutorDescriptor) {
    return new PartitionExecutionDescriptorImpl(
        partitionNumber,
        testExecutorDescriptor);
  }
}
