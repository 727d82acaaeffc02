package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentsEstimatedMessage_1", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class AgentsEstimatedMessageOne implements AgentCount {
  @TaggedFieldSerializer.Tag(1) private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2) private final int numAgents;

  // Used by Kryo only
  private AgentsEstimatedMessageOne() {
    this.subscriptionId = null;
    this.numAgents = 0;
  }

  private AgentsEstimatedMessageOne(SubscriptionId subscriptionId, int numAgents) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.numAgents = numAgents;
  }

  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  @Override
  public int getNumAgents() {
    return numAgents;
  }

  /**
   * This instance is equal to all instances of {@code AgentsEstimatedMessageOne} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgentsEstimatedMessageOne
        && equalTo((AgentsEstimatedMessageOne) another);
  }

  private boolean equalTo(AgentsEstimatedMessageOne another) {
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
   * Prints the immutable value {@code AgentsEstimatedMessageOne} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentsEstimatedMessage_1{"
        + "subscriptionId=" + subscriptionId
        + ", numAgents=" + numAgents
        + "}";
  }

  /**
   * Construct a new immutable {@code AgentsEstimatedMessageOne} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param numAgents The value for the {@code numAgents} attribute
   * @return An immutable AgentsEstimatedMessage_1 instance
   */
  public static AgentCount of(SubscriptionId subscriptionId, int numAgents) {
    return new AgentsEstimatedMessageOne(subscriptionId, numAgents);
  }
}
