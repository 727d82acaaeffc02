package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings({"all", "ArtifactReferencedInPrivateIndex"})
@ParametersAreNonnullByDefault
@Generated(from = "ReacquireAgentCommand", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableReacquireAgentCommand implements ReacquireAgentCommand {
  @TaggedFieldSerializer.Tag(1)
  private final SubscriptionId subscriptionId;

  private ImmutableReacquireAgentCommand() {
    this.subscriptionId = null;
  }

  private ImmutableReacquireAgentCommand(SubscriptionId subscriptionId) {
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
   * This instance is equal to all instances of {@code ImmutableReacquireAgentCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableReacquireAgentCommand
        && sameAs((ImmutableReacquireAgentCommand) another);
  }

  private boolean sameAs(ImmutableReacquireAgentCommand another) {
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
   * Prints the immutable value {@code ReacquireAgentCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ReacquireAgentCommand{"
        + "subscriptionId=" + subscriptionId
        + "}";
  }

  /**
   * Construct a new immutable {@code ReacquireAgentCommand} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @return An immutable {@code ReacquireAgentCommand} instance
   */
  public static ReacquireAgentCommand of(SubscriptionId subscriptionId) {
    return new ImmutableReacquireAgentCommand(subscriptionId);
  }
}
