package com.torronix.enterprise.testdistribution.broker.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "WorkerReadyMessage", generator = "Immutables")
@SuppressWarnings("all")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableWorkerReadyMessage implements WorkerReadyMessage {
  private ImmutableWorkerReadyMessage() {}

  /**
   * This instance is equal to all instances of {@code ImmutableWorkerReadyMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkerReadyMessage
        && equalsByValue((ImmutableWorkerReadyMessage) another);
  }

  private boolean equalsByValue(ImmutableWorkerReadyMessage another) {
    return true;
  }

  /**
   * Returns a constant hash code, as there are no attributes.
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

  private static final ImmutableWorkerReadyMessage INSTANCE =
      intern(new ImmutableWorkerReadyMessage());

  private static ImmutableWorkerReadyMessage intern(ImmutableWorkerReadyMessage instance) {
    return INSTANCE != null && INSTANCE.equalsByValue(instance) ? INSTANCE : instance;
  }
}
