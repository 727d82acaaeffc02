package com.torronix.enterprise.testdistribution.obfuscated.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "WorkerReadyMessage",
    generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class WorkerReadyMessageImpl implements WorkerReadyMessage {
  private WorkerReadyMessageImpl() {
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WorkerReadyMessageImpl
        && equalTo(0, (WorkerReadyMessageImpl) another);
  }

  private boolean equalTo(int synthetic, WorkerReadyMessageImpl another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return -314463493;
  }

  /**
   * Prints the immutable value {@code WorkerReadyMessage}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WorkerReadyMessage{}";
  }

  private static final WorkerReadyMessageImpl INSTANCE = validate(new WorkerReadyMessageImpl());

  /**
   * Returns the existing singleton if it equals the given instance, otherwise the given instance.
   * @param instance The instance to check
   * @return the singleton or the given instance
   */
  private static WorkerReadyMessageImpl validate(WorkerReadyMessageImpl instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance)
        ? INSTANCE
        : instance;
  }
}
