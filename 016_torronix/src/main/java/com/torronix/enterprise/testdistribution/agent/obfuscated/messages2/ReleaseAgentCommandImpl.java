package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;

@Generated(from = "ReleaseAgentCommand", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ReleaseAgentCommandImpl implements ReleaseAgentMessage {
  @TaggedFieldSerializer.Tag(1)
  private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2)
  private final UUID agentId;
  @TaggedFieldSerializer.Tag(3)
  private final boolean isForced;

  private ReleaseAgentCommandImpl() {
    this.subscriptionId = null;
    this.agentId = null;
    this.isForced = false;
  }

  private ReleaseAgentCommandImpl(SubscriptionId subscriptionId, UUID agentId, boolean isForced) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.agentId = Objects.requireNonNull(agentId, "agentId");
    this.isForced = isForced;
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * Identifier of the agent to be released.
   * @return The value of the {@code agentId} attribute
   */
  @Override
  public UUID getAgentId() {
    return agentId;
  }

  /**
   * @return The value of the {@code isForced} attribute
   */
  @Override
  public boolean isForced() {
    return isForced;
  }

  /**
   * This instance is equal to all instances of {@code ReleaseAgentCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ReleaseAgentCommandImpl
        && equalTo(0, (ReleaseAgentCommandImpl) another);
  }

  private boolean equalTo(int synthetic, ReleaseAgentCommandImpl another) {
    return subscriptionId.equals(another.subscriptionId)
        && agentId.equals(another.agentId)
        && isForced == another.isForced;
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}, {@code agentId}, {@code isForced}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + agentId.hashCode();
    h += (h << 5) + Boolean.hashCode(isForced);
    return h;
  }

  /**
   * Prints the immutable value {@code ReleaseAgentCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ReleaseAgentCommand{"
        + "subscriptionId=" + subscriptionId
        + ", agentId=" + agentId
        + ", isForced=" + isForced
        + "}";
  }

  /**
   * Construct a new immutable {@code ReleaseAgentCommand} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param agentId The value for the {@code agentId} attribute
   * @param isForced The value for the {@code isForced} attribute
   * @return An immutable ReleaseAgentCommand instance
   */
  public static ReleaseAgentMessage of(SubscriptionId subscriptionId, UUID agentId, boolean isForced) {
    return new ReleaseAgentCommandImpl(subscriptionId, agentId, isForced);
  }
}
