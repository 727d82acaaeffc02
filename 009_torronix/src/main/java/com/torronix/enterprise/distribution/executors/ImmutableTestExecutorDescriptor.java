package com.torronix.enterprise.distribution.executors;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import org.immutables.value.Generated;

@Generated(from="TestExecutor.TestExecutorDescriptor", generator="Immutables")
@SuppressFBWarnings
final class ImmutableTestExecutorDescriptor
    implements TestExecutor.TestExecutorDescriptor {
  private final TestExecutor.TestExecutorDescriptor.ExecutorLocation executorType;
  private final UUID executorId;
  private final String executorName;
  private final String hostname;

  private ImmutableTestExecutorDescriptor() {
    this.executorType = null;
    this.executorId = null;
    this.executorName = null;
    this.hostname = null;
  }

  private ImmutableTestExecutorDescriptor(
      ExecutorLocation executorType,
      UUID executorId,
      String executorName,
      String hostname) {
    this.executorType = Objects.requireNonNull(executorType, "type");
    this.executorId = Objects.requireNonNull(executorId, "id");
    this.executorName = Objects.requireNonNull(executorName, "name");
    this.hostname = Objects.requireNonNull(hostname, "hostname");
  }

  @Override
  public String getName() {
    return executorName;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutorDescriptor
        && isEqualTo((ImmutableTestExecutorDescriptor) another);
  }

  private boolean isEqualTo(ImmutableTestExecutorDescriptor another) {
    return executorType.equals(another.executorType)
        && executorId.equals(another.executorId)
        && executorName.equals(another.executorName)
        && hostname.equals(another.hostname);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + executorType.hashCode();
    h += (h << 5) + executorId.hashCode();
    h += (h << 5) + executorName.hashCode();
    h += (h << 5) + hostname.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestExecutorDescriptor{"
        + "type=" + executorType
        + ", id=" + executorId
        + ", name=" + executorName
        + ", hostname=" + hostname
        + "}";
  }

  public static TestExecutor.TestExecutorDescriptor create(ExecutorLocation executorType, UUID executorId, String executorName, String hostname) {
    return new ImmutableTestExecutorDescriptor(executorType, executorId, executorName, hostname);
  }
}
