package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Release all agents for the supplied <code>subscriptionId</code>
 */
@ParametersAreNonnullByDefault
@Generated(from = "ReleaseAllAgentsCommand", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ReleaseAllAgentsCommand implements RootCommand {
  @TaggedFieldSerializer.Tag(value=1, annexed=false)
  private final SubscriptionId subscriptionId;

  private ReleaseAllAgentsCommand() {
          this.subscriptionId = null;
  }

  private ReleaseAllAgentsCommand(
          SubscriptionId subscriptionId) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
  }

  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * Check if the supplied object is equal to this object by testing all of the objects fields for equality.
   * @param another The object to compare with this object.
   * @return {@code true} if the supplied object is equal to this object.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ReleaseAllAgentsCommand
        && fieldsEqual((ReleaseAllAgentsCommand) another);
  }

  private boolean fieldsEqual(ReleaseAllAgentsCommand another) {
    return subscriptionId.equals(another.subscriptionId);
  }

  /**
   * Compute the hash code for this object based on the object fields.
   * @return The hash code for this object.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    return h;
  }

  /**
   * Compute the string representation for this object based on the object fields.
   * @return The string value for this object.
   */
  @Override
  public String toString() {
    return "ReleaseAllAgentsCommand{" + "subscriptionId=" + subscriptionId + "}";
  }

  public static RootCommand create(
      SubscriptionId subscriptionId) {
    return new ReleaseAllAgentsCommand(
        subscriptionId);
  }
}
