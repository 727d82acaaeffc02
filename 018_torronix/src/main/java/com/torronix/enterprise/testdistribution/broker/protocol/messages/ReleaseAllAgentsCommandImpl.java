package com.torronix.enterprise.testdistribution.broker.protocol.messages;

import com.torronix.maven.extension.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.subscription.SubscriptionId;

import org.immutables.value.Generated;

@Generated(from = "ReleaseAllAgentsCommand", generator = "Immutables")
@SuppressFBWarnings
final class ReleaseAllAgentsCommandImpl implements ReleaseAllAgentsCommand {
  @TaggedFieldSerializer.Tag(value=1, annexed=false)
  private final SubscriptionId subscriptionId;

  private ReleaseAllAgentsCommandImpl() {
    this.subscriptionId = null;
  }

  private ReleaseAllAgentsCommandImpl(SubscriptionId subscriptionId) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * This instance is equal to all instances of {@code ReleaseAllAgentsCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ReleaseAllAgentsCommandImpl
        && equalTo((ReleaseAllAgentsCommandImpl) another);
  }

  private boolean equalTo(ReleaseAllAgentsCommandImpl another) {
    return subscriptionId.equals(another.subscriptionId);
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ReleaseAllAgentsCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ReleaseAllAgentsCommand{"
        + "subscriptionId=" + subscriptionId
        + "}";
  }

  /**
   * Construct a new immutable {@code ReleaseAllAgentsCommand} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @return An immutable ReleaseAllAgentsCommand instance
   */
  public static ReleaseAllAgentsCommand of(SubscriptionId subscriptionId) {
    return new ReleaseAllAgentsCommandImpl(subscriptionId);
  }
}
