package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ReacquireAgentCommand", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class ReacquireAgentCommandImpl implements ReacquireAgentCommand {
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(1)
  private final SubscriptionId subscriptionId;

  private ReacquireAgentCommandImpl() {
    this.subscriptionId = null;
  }

  private ReacquireAgentCommandImpl(
      SubscriptionId subscriptionId) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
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
    return another instanceof ReacquireAgentCommandImpl
        && equalTo(0, (ReacquireAgentCommandImpl) another);
  }

  private boolean equalTo(int synthetic, ReacquireAgentCommandImpl another) {
    return subscriptionId.equals(another.subscriptionId);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ReacquireAgentCommand{"
        + "subscriptionId=" + subscriptionId
        + "}";
  }

  public static ReacquireAgentCommand of(
      SubscriptionId subscriptionId) {
    return new ReacquireAgentCommandImpl(subscriptionId);
  }
}
