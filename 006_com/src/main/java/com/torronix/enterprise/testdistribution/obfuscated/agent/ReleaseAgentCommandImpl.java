package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ReleaseAgentCommand", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class ReleaseAgentCommandImpl implements ReleaseAgentCommand {
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(1)
  private final SubscriptionId subscriptionId;
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(2)
  private final UUID agentId;
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=3, annexed=true)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(3)
  private final boolean isForced;

  private ReleaseAgentCommandImpl() {
    this.subscriptionId = null;
    this.agentId = null;
    this.isForced = false;
  }

  private ReleaseAgentCommandImpl(
      SubscriptionId subscriptionId,
      UUID agentId,
      boolean isForced) {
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

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + agentId.hashCode();
    h += (h << 5) + Boolean.hashCode(isForced);
    return h;
  }

  @Override
  public String toString() {
    return "ReleaseAgentCommand{"
        + "subscriptionId=" + subscriptionId
        + ", agentId=" + agentId
        + ", isForced=" + isForced
        + "}";
  }

  public static ReleaseAgentCommand of(
      SubscriptionId subscriptionId,
      UUID agentId,
      boolean isForced) {
    return new ReleaseAgentCommandImpl(subscriptionId, agentId, isForced);
  }
}
