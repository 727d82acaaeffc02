package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AgentsEstimatedMessage_2", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
final class AgentsEstimatedMessageTwo implements CompatibleAgents {
  @TaggedFieldSerializer.Tag(1) private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2) private final int compatibleAgentsCount;

  // Used by Kryo only
  private AgentsEstimatedMessageTwo() {
    this.subscriptionId = null;
    this.compatibleAgentsCount = 0;
  }

  private AgentsEstimatedMessageTwo(SubscriptionId subscriptionId, int compatibleAgentsCount) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.compatibleAgentsCount = compatibleAgentsCount;
  }

  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  @Override
  public int getCompatibleAgentsCount() {
    return compatibleAgentsCount;
  }

  /**
   * This instance is equal to all instances of {@code AgentsEstimatedMessageTwo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgentsEstimatedMessageTwo
        && equalTo((AgentsEstimatedMessageTwo) another);
  }

  private boolean equalTo(AgentsEstimatedMessageTwo another) {
    return subscriptionId.equals(another.subscriptionId)
        && compatibleAgentsCount == another.compatibleAgentsCount;
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}, {@code compatibleAgentsCount}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + compatibleAgentsCount;
    return h;
  }

  /**
   * Prints the immutable value {@code AgentsEstimatedMessageTwo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "AgentsEstimatedMessage_2{"
        + "subscriptionId=" + subscriptionId
        + ", compatibleAgentsCount=" + compatibleAgentsCount
        + "}";
  }

  /**
   * Construct a new immutable {@code AgentsEstimatedMessageTwo} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param compatibleAgentsCount The value for the {@code compatibleAgentsCount} attribute
   * @return An immutable AgentsEstimatedMessage_2 instance
   */
  public static CompatibleAgents of(SubscriptionId subscriptionId, int compatibleAgentsCount) {
    return new AgentsEstimatedMessageTwo(subscriptionId, compatibleAgentsCount);
  }
}
