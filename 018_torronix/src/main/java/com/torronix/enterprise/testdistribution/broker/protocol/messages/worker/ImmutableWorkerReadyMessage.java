package com.torronix.enterprise.testdistribution.broker.protocol.messages.worker;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "WorkerReadyMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableWorkerReadyMessage
implements ReadyNotice {
  private ImmutableWorkerReadyMessage() {}

  /**
   * This instance is equal to all instances of {@code ImmutableWorkerReadyMessage}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableWorkerReadyMessage
        && isEqualTo((ImmutableWorkerReadyMessage) another);
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  private boolean isEqualTo(ImmutableWorkerReadyMessage another) {
    return true;
  }

  /**
   * Returns {@code 0} (zero) to compute a constant {@code hashCode} for each instance of {@code ImmutableWorkerReadyMessage} of child type {@code ImmutableWorkerReadyMessage}.
   * @return the computed hashCode value
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Prints the immutable value {@code WorkerReadyMessage}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WorkerReadyMessage{}";
  }

  private static final ImmutableWorkerReadyMessage INSTANCE = intern(new ImmutableWorkerReadyMessage());

  // Returns the shared instance when it equals the given one.
  private static ImmutableWorkerReadyMessage intern(ImmutableWorkerReadyMessage instance) {
    return INSTANCE != null && INSTANCE.isEqualTo(instance) ? INSTANCE : instance;
  }
}
