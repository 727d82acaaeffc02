package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Release the agent represented by the supplied ID.
 */
@ParametersAreNonnullByDefault
@Generated(from = "ReleaseAgentCommand", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ReleaseAgentCommand implements AgentCommand {
  @TaggedFieldSerializer.Tag(value=1, annexed=false)
  private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(value=2, annexed=false)
  private final UUID agentId;

  private ReleaseAgentCommand() {
          this.subscriptionId = null;
          this.agentId = null;
  }

  private ReleaseAgentCommand(
          SubscriptionId subscriptionId,
      UUID agentId) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.agentId = Objects.requireNonNull(agentId, "agentId");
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
    return another instanceof ReleaseAgentCommand
        && fieldsEqual((ReleaseAgentCommand) another);
  }

  private boolean fieldsEqual(ReleaseAgentCommand another) {
    return subscriptionId.equals(another.subscriptionId)
        && agentId.equals(another.agentId);
  }

  /**
   * Compute the hash code for this object based on the object fields.
   * @return The hash code for this object.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + agentId.hashCode();
    return h;
  }

  /**
   * Compute the string representation for this object based on the object fields.
   * @return The string value for this object.
   */
  @Override
  public String toString() {
    return "ReleaseAgentCommand{" + "subscriptionId=" + subscriptionId + ", "
        + "agentId=" + agentId + "}";
  }

  /**
   * Creates a new {@link com.torronix.enterprise.testdistribution.obfuscated.agentmessages.AgentCommand} instance.
   * @param subscriptionId the value for the {@code subscriptionId} attribute instance for this item.
   * @param agentId the value for the {@code agentId} attribute instance for this item.
   * @return An immutable instance of AgentCommand
   */
  public static AgentCommand create(
      SubscriptionId subscriptionId,
      UUID agentId) {
    return new ReleaseAgentCommand(
        subscriptionId,
        agentId);
  }
}
