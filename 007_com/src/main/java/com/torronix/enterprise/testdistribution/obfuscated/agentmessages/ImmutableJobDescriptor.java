package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "JobDescriptor", generator = "Immutables")
@Immutable
final class ImmutableJobDescriptor implements ExecutorEventListener {

  @TaggedFieldSerializer.Tag(value = 1, annexed = false) private final String rootProjectName;
  @TaggedFieldSerializer.Tag(value = 2, annexed = false) private final SubscriptionId subscriptionId;

  private ImmutableJobDescriptor() {
    this.rootProjectName = null;
    this.subscriptionId = null;
  }

  private ImmutableJobDescriptor(
      String rootProjectName,
      SubscriptionId subscriptionId) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJobDescriptor
        && sameAs((ImmutableJobDescriptor) another);
  }

  private boolean sameAs(ImmutableJobDescriptor another) {
    return rootProjectName.equals(another.rootProjectName)
        && subscriptionId.equals(another.subscriptionId);
  }

  /**
   * Computes a hash code from attributes: {@code rootProjectName}, {@code subscriptionId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + rootProjectName.hashCode();
    h += (h << 5) + subscriptionId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code JobDescriptor} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JobDescriptor{"
        + "rootProjectName=" + rootProjectName
        + ", subscriptionId=" + subscriptionId
        + "}";
  }

  /**
   * Construct a new immutable {@code JobDescriptor} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @return An immutable JobDescriptor instance
   */
  public static ExecutorEventListener create(String rootProjectName, SubscriptionId subscriptionId) {
    return new ImmutableJobDescriptor(rootProjectName, subscriptionId);
  }
}
