package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.SubscriptionId;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestDistributionRequestIdentifier", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
final class ImmutableTestDistributionRequestIdentifier
    implements TestDistributionRequestIdentifier {
  private final String rootProjectName;
  private final SubscriptionId subscriptionId;

  private ImmutableTestDistributionRequestIdentifier() {
    this.rootProjectName = null;
    this.subscriptionId = null;
  }

  private ImmutableTestDistributionRequestIdentifier(String rootProjectName, SubscriptionId subscriptionId) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
  }

  /**
   * @return The value of the {@code rootProjectName} attribute
   */
  @Override
  public String getRootProjectName() {
    return rootProjectName;
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestDistributionRequestIdentifier} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestDistributionRequestIdentifier
        && equalTo(0, (ImmutableTestDistributionRequestIdentifier) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestDistributionRequestIdentifier another) {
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
   * Prints the immutable value {@code TestDistributionRequestIdentifier} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDistributionRequestIdentifier{"
        + "rootProjectName=" + rootProjectName
        + ", subscriptionId=" + subscriptionId
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDistributionRequestIdentifier} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @return An immutable TestDistributionRequestIdentifier instance
   */
  public static TestDistributionRequestIdentifier of(String rootProjectName, SubscriptionId subscriptionId) {
    return new ImmutableTestDistributionRequestIdentifier(rootProjectName, subscriptionId);
  }
}
