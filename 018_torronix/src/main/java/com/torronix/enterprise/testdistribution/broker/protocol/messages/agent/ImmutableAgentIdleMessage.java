package com.torronix.enterprise.testdistribution.broker.protocol.messages.agent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@Generated(from = "AgentIdleMessage", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableAgentIdleMessage
implements AgentIdleMessage {
  private ImmutableAgentIdleMessage() {}

  /**
   * This instance is equal to all instances of {@code ImmutableAgentIdleMessage}.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentIdleMessage
        && isEqualTo((ImmutableAgentIdleMessage) another);
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  private boolean isEqualTo(ImmutableAgentIdleMessage another) {
    return true;
  }

  /**
   * Returns {@code 0} (zero) to compute a constant {@code hashCode} for each instance of {@code ImmutableAgentIdleMessage} of child type {@code ImmutableAgentIdleMessage}.
   * @return the computed hashCode value
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Prints the immutable value {@code AgentIdleMessage}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentIdleMessage{}";
  }

  private static final ImmutableAgentIdleMessage INSTANCE = intern(new ImmutableAgentIdleMessage());

  // Returns the shared instance when it equals the given one.
  private static ImmutableAgentIdleMessage intern(ImmutableAgentIdleMessage instance) {
    return INSTANCE != null && INSTANCE.isEqualTo(instance) ? INSTANCE : instance;
  }
}
