package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

@Generated(from = "AgentsEstimatedMessage_2", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class AgentsEstimatedMessageImpl implements CompatibleAgentsMessage {
  @TaggedFieldSerializer.Tag(1)
  private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2)
  private final int compatibleAgentsCount;

  private AgentsEstimatedMessageImpl() {
    this.subscriptionId = null;
    this.compatibleAgentsCount = 0;
  }

  private AgentsEstimatedMessageImpl(SubscriptionId subscriptionId, int compatibleAgentsCount) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.compatibleAgentsCount = compatibleAgentsCount;
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * @return The value of the {@code compatibleAgentsCount} attribute
   */
  @Override
  public int getCompatibleAgentsCount() {
    return compatibleAgentsCount;
  }

  /**
   * This instance is equal to all instances of {@code AgentsEstimatedMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AgentsEstimatedMessageImpl
        && equalTo(0, (AgentsEstimatedMessageImpl) another);
  }

  private boolean equalTo(int synthetic, AgentsEstimatedMessageImpl another) {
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
   * Prints the immutable value {@code AgentsEstimatedMessage_2} with attribute values.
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
   * Construct a new immutable {@code AgentsEstimatedMessage} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param compatibleAgentsCount The value for the {@code compatibleAgentsCount} attribute
   * @return An immutable AgentsEstimatedMessage instance
   */
  public static CompatibleAgentsMessage of(SubscriptionId subscriptionId, int compatibleAgentsCount) {
    return new AgentsEstimatedMessageImpl(subscriptionId, compatibleAgentsCount);
  }
}
