package com.torronix.enterprise.testdistribution.obfuscated.agent;

import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ReleaseAllAgentsCommand", generator = "Immutables")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@javax.annotation.concurrent.Immutable
final class ReleaseAllAgentsCommandImpl implements ReleaseAllAgentsCommand {
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
  @com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer.Tag(1)
  private final SubscriptionId subscriptionId;

  private ReleaseAllAgentsCommandImpl() {
    this.subscriptionId = null;
  }

  private ReleaseAllAgentsCommandImpl(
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
    return another instanceof ReleaseAllAgentsCommandImpl
        && equalTo(0, (ReleaseAllAgentsCommandImpl) another);
  }

  private boolean equalTo(int synthetic, ReleaseAllAgentsCommandImpl another) {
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
    return "ReleaseAllAgentsCommand{"
        + "subscriptionId=" + subscriptionId
        + "}";
  }

  public static ReleaseAllAgentsCommand of(
      SubscriptionId subscriptionId) {
    return new ReleaseAllAgentsCommandImpl(subscriptionId);
  }
}
