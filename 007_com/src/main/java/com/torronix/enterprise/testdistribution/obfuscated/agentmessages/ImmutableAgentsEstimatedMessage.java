package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "AgentsEstimatedMessage", generator = "Immutables")
@Immutable
final class ImmutableAgentsEstimatedMessage implements AgentsEstimatedMessage {

  @TaggedFieldSerializer.Tag(value = 1, annexed = false) private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false) private final int numAgents;

  private ImmutableAgentsEstimatedMessage() {
    this.subscriptionId = null;
    this.numAgents = 0;
  }

  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  @Override
  public int getNumAgents() {
    return numAgents;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAgentsEstimatedMessage
        && sameAs((ImmutableAgentsEstimatedMessage) another);
  }

  private boolean sameAs(ImmutableAgentsEstimatedMessage another) {
    return subscriptionId.equals(another.subscriptionId)
        && numAgents == another.numAgents;
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}, {@code numAgents}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + numAgents;
    return h;
  }

  /**
   * Prints the immutable value {@code AgentsEstimatedMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentsEstimatedMessage{"
        + "subscriptionId=" + subscriptionId
        + ", numAgents=" + numAgents
        + "}";
  }
}
