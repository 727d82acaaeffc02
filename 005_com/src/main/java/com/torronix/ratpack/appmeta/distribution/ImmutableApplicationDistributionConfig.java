package com.torronix.ratpack.appmeta.distribution;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(
    from = "ApplicationDistributionConfig",
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableApplicationDistributionConfig implements ApplicationDistributionConfig {
  private final ApplicationDistribution distribution;

  private ImmutableApplicationDistributionConfig() {
    this.distribution = Objects.requireNonNull(ApplicationDistributionConfig.super.getDistribution(), "distribution");
  }

  private ImmutableApplicationDistributionConfig(ImmutableApplicationDistributionConfigBuilder builder) {
    this.distribution = builder.distribution != null
        ? builder.distribution
        : Objects.requireNonNull(ApplicationDistributionConfig.super.getDistribution(), "distribution");
  }

  private ImmutableApplicationDistributionConfig(ApplicationDistribution distribution) {
    this.distribution = distribution;
  }

  @Override
  @JsonProperty("distribution")
  public ApplicationDistribution getDistribution() {
    return distribution;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ApplicationDistributionConfig#getDistribution() distribution} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for distribution
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableApplicationDistributionConfig withDistribution(ApplicationDistribution value) {
    ApplicationDistribution newValue = Objects.requireNonNull(value, "distribution");
    if (this.distribution == newValue) return this;
    return validate(new ImmutableApplicationDistributionConfig(newValue));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableApplicationDistributionConfig
        && equalTo(0, (ImmutableApplicationDistributionConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableApplicationDistributionConfig another) {
    return distribution.equals(another.distribution);
  }

  /**
   * Computes a hash code from attributes: {@code distribution}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + distribution.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ApplicationDistributionConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ApplicationDistributionConfig")
        .omitNullValues()
        .add("distribution", distribution)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "ApplicationDistributionConfig",
      generator = "Immutables"
  )
  static final class ApplicationDistributionConfigJson implements ApplicationDistributionConfig {
    @Nullable ApplicationDistribution distribution;

    @JsonProperty("distribution")
    public void setDistribution(ApplicationDistribution distribution) {
      this.distribution = distribution;
    }

    @Override
    public ApplicationDistribution getDistribution() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableApplicationDistributionConfig fromJson(ApplicationDistributionConfigJson json) {
    ImmutableApplicationDistributionConfig.ImmutableApplicationDistributionConfigBuilder builder = ImmutableApplicationDistributionConfig.builder();
    if (json.distribution != null) {
      builder.setDistribution(json.distribution);
    }
    return builder.build();
  }

  private static final ImmutableApplicationDistributionConfig defaultInstance = validate(new ImmutableApplicationDistributionConfig());

  /**
   * Returns the default runtime instance of this immutable value.
   * @return the default runtime instance of this immutable value
   */
  public static ImmutableApplicationDistributionConfig getDefaultInstance() {
    return defaultInstance;
  }

  private static ImmutableApplicationDistributionConfig validate(ImmutableApplicationDistributionConfig instance) {
    return defaultInstance != null && defaultInstance.equalTo(0, instance) ? defaultInstance : instance;
  }

  /**
   * Creates an immutable copy of a {@link ApplicationDistributionConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ApplicationDistributionConfig instance
   */
  public static ImmutableApplicationDistributionConfig copyOf(ApplicationDistributionConfig instance) {
    if (instance instanceof ImmutableApplicationDistributionConfig) {
      return (ImmutableApplicationDistributionConfig) instance;
    }
    return ImmutableApplicationDistributionConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableApplicationDistributionConfig ApplicationDistributionConfig}.
   * <pre>
   * ImmutableApplicationDistributionConfig.builder()
   *    .setDistribution(com.torronix.ratpack.appmeta.distribution.ApplicationDistribution) // {@link ApplicationDistributionConfig#getDistribution() distribution} (optional and defaults to <pre>distribution()</pre>)
   *    .build();
   * </pre>
   * @return A new ImmutableApplicationDistributionConfig builder
   */
  public static ImmutableApplicationDistributionConfigBuilder builder() {
    return new ImmutableApplicationDistributionConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableApplicationDistributionConfig ApplicationDistributionConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableApplicationDistributionConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "ApplicationDistributionConfig",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class ImmutableApplicationDistributionConfigBuilder implements ApplicationDistributionConfig.ApplicationDistributionConfigBuilder {
    private @Nullable ApplicationDistribution distribution;

    private ImmutableApplicationDistributionConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ApplicationDistributionConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableApplicationDistributionConfigBuilder from(ApplicationDistributionConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setDistribution(instance.getDistribution());
      return this;
    }

    /**
     * Initializes the value for the {@link ApplicationDistributionConfig#getDistribution() distribution} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ApplicationDistributionConfig#getDistribution() distribution}.</em>
     * @param distribution The value for distribution 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("distribution")
    @CanIgnoreReturnValue 
    public final ImmutableApplicationDistributionConfigBuilder setDistribution(ApplicationDistribution distribution) {
      this.distribution = Objects.requireNonNull(distribution, "distribution");
      return this;
    }

    @CanIgnoreReturnValue 
    public ImmutableApplicationDistributionConfigBuilder clear() {
      distribution = null;
      return this;
    }

    public ImmutableApplicationDistributionConfig build() {
      return ImmutableApplicationDistributionConfig.validate(new ImmutableApplicationDistributionConfig(this));
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }
}
