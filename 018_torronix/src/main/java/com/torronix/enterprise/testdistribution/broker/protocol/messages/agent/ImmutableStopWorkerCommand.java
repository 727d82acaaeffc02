package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "StopWorkerCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableStopWorkerCommand
implements StopWorkerCommand {
  private ImmutableStopWorkerCommand() {}

  /**
   * This instance is equal to all instances of {@code ImmutableStopWorkerCommand}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStopWorkerCommand
        && isEqualTo((ImmutableStopWorkerCommand) another);
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  private boolean isEqualTo(ImmutableStopWorkerCommand another) {
    return true;
  }

  /**
   * Returns {@code 0} (zero) to compute a constant {@code hashCode} for each instance of {@code ImmutableStopWorkerCommand} of child type {@code ImmutableStopWorkerCommand}.
   * @return the computed hashCode value
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Prints the immutable value {@code StopWorkerCommand}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "StopWorkerCommand{}";
  }

  private static final ImmutableStopWorkerCommand INSTANCE = intern(new ImmutableStopWorkerCommand());

  // Returns the shared instance when it equals the given one.
  private static ImmutableStopWorkerCommand intern(ImmutableStopWorkerCommand instance) {
    return INSTANCE != null && INSTANCE.isEqualTo(instance) ? INSTANCE : instance;
  }
}
