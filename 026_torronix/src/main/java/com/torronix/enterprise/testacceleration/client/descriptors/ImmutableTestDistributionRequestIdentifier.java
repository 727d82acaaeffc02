package com.torronix.enterprise.testacceleration.client.descriptors;

import com.torronix.enterprise.testdistribution.broker.protocol.common.subscription.SubscriptionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestDistributionRequestIdentifier}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTestDistributionRequestIdentifier.builder()}.
 */
@Generated(from = "TestDistributionRequestIdentifier", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableTestDistributionRequestIdentifier implements TestDistributionRequestIdentifier {
  private final String rootProjectName;
  private final SubscriptionId subscriptionId;

  private ImmutableTestDistributionRequestIdentifier(String rootProjectName, SubscriptionId subscriptionId) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
  }

  private ImmutableTestDistributionRequestIdentifier(Builder builder) {
    this.rootProjectName = builder.rootProjectName;
    this.subscriptionId = builder.subscriptionId;
  }

  private ImmutableTestDistributionRequestIdentifier() {
    this.rootProjectName = null;
    this.subscriptionId = null;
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
        && fieldsEqual(0, (ImmutableTestDistributionRequestIdentifier) another);
  }

  private boolean fieldsEqual(int unused, ImmutableTestDistributionRequestIdentifier another) {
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
  public static TestDistributionRequestIdentifier create(String rootProjectName, SubscriptionId subscriptionId) {
    return new ImmutableTestDistributionRequestIdentifier(rootProjectName, subscriptionId);
  }

  /**
   * Creates a builder for {@link ImmutableTestDistributionRequestIdentifier ImmutableTestDistributionRequestIdentifier}.
   * <pre>
   * ImmutableTestDistributionRequestIdentifier.builder()
   *    .setRootProjectName(String) // required {@link TestDistributionRequestIdentifier#getRootProjectName() rootProjectName}
   *    .setSubscriptionId(com.torronix.enterprise.testdistribution.broker.protocol.common.subscription.SubscriptionId) // required {@link TestDistributionRequestIdentifier#getSubscriptionId() subscriptionId}
   *    .build();
   * </pre>
   * @return A new ImmutableTestDistributionRequestIdentifier builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTestDistributionRequestIdentifier ImmutableTestDistributionRequestIdentifier}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p>
   * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestDistributionRequestIdentifier", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ROOT_PROJECT_NAME = 0x1L;
    private static final long INIT_BIT_SUBSCRIPTION_ID = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String rootProjectName;
    private @Nullable SubscriptionId subscriptionId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestDistributionRequestIdentifier} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TestDistributionRequestIdentifier instance) {
      Objects.requireNonNull(instance, "instance");
      setRootProjectName(instance.getRootProjectName());
      setSubscriptionId(instance.getSubscriptionId());
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionRequestIdentifier#getRootProjectName() rootProjectName} attribute.
     * @param rootProjectName The value for rootProjectName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setRootProjectName(String rootProjectName) {
      this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
      initBits &= ~INIT_BIT_ROOT_PROJECT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionRequestIdentifier#getSubscriptionId() subscriptionId} attribute.
     * @param subscriptionId The value for subscriptionId 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setSubscriptionId(SubscriptionId subscriptionId) {
      this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
      initBits &= ~INIT_BIT_SUBSCRIPTION_ID;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTestDistributionRequestIdentifier ImmutableTestDistributionRequestIdentifier}.
     * @return An immutable instance of TestDistributionRequestIdentifier
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TestDistributionRequestIdentifier build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestDistributionRequestIdentifier(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ROOT_PROJECT_NAME) != 0) attributes.add("rootProjectName");
      if ((initBits & INIT_BIT_SUBSCRIPTION_ID) != 0) attributes.add("subscriptionId");
      return "Cannot build TestDistributionRequestIdentifier, some of required attributes are not set " + attributes;
    }
  }
}
