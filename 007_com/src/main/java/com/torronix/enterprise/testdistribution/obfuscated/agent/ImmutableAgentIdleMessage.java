package com.torronix.enterprise.testdistribution.obfuscated.agent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentIdleMessage", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableAgentIdleMessage implements AgentIdleMessage {

  private ImmutableAgentIdleMessage() {
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentIdleMessage
        && isEqualTo((ImmutableAgentIdleMessage) another);
  }

  private boolean isEqualTo(ImmutableAgentIdleMessage another) {
    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "AgentIdleMessage{}";
  }

  private static final ImmutableAgentIdleMessage INSTANCE = intern(new ImmutableAgentIdleMessage());

  private static ImmutableAgentIdleMessage intern(ImmutableAgentIdleMessage instance) {
    return INSTANCE != null && INSTANCE.isEqualTo(instance) ? INSTANCE : instance;
  }
}
