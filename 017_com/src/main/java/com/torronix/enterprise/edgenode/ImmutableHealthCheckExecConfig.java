package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.health.exec.HealthCheckExecConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link HealthCheckExecConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableHealthCheckExecConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "HealthCheckExecConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableHealthCheckExecConfig
    implements HealthCheckExecConfig {
  private final Duration frequency;
  private final ImmutableSet<Pattern> exclude;

  private ImmutableHealthCheckExecConfig() {
    this.exclude = ImmutableSet.of();
    this.frequency = Objects.requireNonNull(HealthCheckExecConfig.super.getInterval(), "frequency");
  }

  ImmutableHealthCheckExecConfig(Builder builder) {
    this.exclude = builder.excludeBuilder.build();
    this.frequency = builder.frequency != null
        ? builder.frequency
        : Objects.requireNonNull(HealthCheckExecConfig.super.getInterval(), "frequency");
  }

  private ImmutableHealthCheckExecConfig(
      Duration frequency,
      ImmutableSet<Pattern> exclude) {
    this.frequency = frequency;
    this.exclude = exclude;
  }

  /**
   * Frequency with which to run health checks.
   * @return The value of the {@code frequency} attribute
   */
  @JsonProperty("frequency")
  @Override
  public Duration getInterval() {
    return frequency;
  }

  /**
   * Regex patterns of health check names to exclude.
   * @return The value of the {@code exclude} attribute
   */
  @JsonProperty("exclude")
  public ImmutableSet<Pattern> getExclude() {
    return exclude;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HealthCheckExecConfig#getInterval() frequency} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for frequency
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHealthCheckExecConfig withFrequency(Duration value) {
    if (this.frequency == value) return this;
    Duration newValue = Objects.requireNonNull(value, "frequency");
    return canonicalize(new ImmutableHealthCheckExecConfig(newValue, this.exclude));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HealthCheckExecConfig#getNamePatterns() exclude}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHealthCheckExecConfig withExclude(Pattern... elements) {
    ImmutableSet<Pattern> newValue = ImmutableSet.copyOf(elements);
    return canonicalize(new ImmutableHealthCheckExecConfig(this.frequency, newValue));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HealthCheckExecConfig#getNamePatterns() exclude}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of exclude elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHealthCheckExecConfig withExclude(Iterable<? extends Pattern> elements) {
    if (this.exclude == elements) return this;
    ImmutableSet<Pattern> newValue = ImmutableSet.copyOf(elements);
    return canonicalize(new ImmutableHealthCheckExecConfig(this.frequency, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHealthCheckExecConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHealthCheckExecConfig
        && sameAs((ImmutableHealthCheckExecConfig) another);
  }

  private boolean sameAs(ImmutableHealthCheckExecConfig another) {
    return frequency.equals(another.frequency)
        && exclude.equals(another.exclude);
  }

  /**
   * Computes a hash code from attributes: {@code frequency}, {@code exclude}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + frequency.hashCode();
    h += (h << 5) + exclude.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HealthCheckExecConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HealthCheckExecConfig")
        .omitNullValues()
        .add("frequency", frequency)
        .add("exclude", exclude)
        .toString();
  }

  /**
   * Creates an instance from its JSON delegate.
   * @param json The deserialized values
   * @return An immutable HealthCheckExecConfig instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHealthCheckExecConfig fromJson(Json json) {
    Builder builder = ImmutableHealthCheckExecConfig.builder();
    if (json.frequency != null) {
      builder.setFrequency(json.frequency);
    }
    if (json.exclude != null) {
      builder.addAllExclude(json.exclude);
    }
    return builder.build();
  }

  private static final ImmutableHealthCheckExecConfig defaultInstance = canonicalize(new ImmutableHealthCheckExecConfig());

  /**
   * Get a default instance with all defaults values.
   * @return A default implementation.
   */
  public static ImmutableHealthCheckExecConfig getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Canonicalize the provided instance if equal to default instance.
   * @return Canonical instance
   */
  static ImmutableHealthCheckExecConfig canonicalize(ImmutableHealthCheckExecConfig instance) {
    if (defaultInstance == null) {
      return instance;
    }

    return (defaultInstance.sameAs(instance)
        ? defaultInstance : instance);
  }

  /**
   * Creates an immutable copy of a {@link HealthCheckExecConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HealthCheckExecConfig instance
   */
  public static ImmutableHealthCheckExecConfig copyOf(HealthCheckExecConfig instance) {
    if (instance instanceof ImmutableHealthCheckExecConfig) {
      return (ImmutableHealthCheckExecConfig) instance;
    }
    return ImmutableHealthCheckExecConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHealthCheckExecConfig ImmutableHealthCheckExecConfig}.
   * @return A new ImmutableHealthCheckExecConfig builder
   */
  public static ImmutableHealthCheckExecConfig.Builder builder() {
    return new ImmutableHealthCheckExecConfig.Builder();
  }

  @Override
  @JsonProperty("exclude")
  public Set<Pattern> getNamePatterns() {
    return getExclude();
  }


  /**
   * Builds instances of type {@link ImmutableHealthCheckExecConfig ImmutableHealthCheckExecConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HealthCheckExecConfig", generator = "Immutables")
  public static final class Builder
      implements HealthCheckExecConfig.Builder {
    @Nullable Duration frequency;
    ImmutableSet.Builder<Pattern> excludeBuilder = ImmutableSet.builder();

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HealthCheckExecConfig} instance. Regular attribute values will be replaced with those from the given instance. Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(HealthCheckExecConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setFrequency(instance.getInterval());
      addAllExclude(instance.getNamePatterns());
      return this;
    }

    /**
     * Initializes the value for the {@link HealthCheckExecConfig#getInterval() frequency} attribute.
     * @param frequency The value for frequency 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("frequency")
    @CanIgnoreReturnValue 
    public final Builder setFrequency(Duration frequency) {
      this.frequency = Objects.requireNonNull(frequency, "frequency");
      return this;
    }

    /**
     * Adds one element to {@link HealthCheckExecConfig#getNamePatterns() exclude} set.
     * @param element A exclude element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExclude(Pattern element) {
      this.excludeBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link HealthCheckExecConfig#getNamePatterns() exclude} set.
     * @param elements An array of exclude elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExclude(Pattern... elements) {
      this.excludeBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link HealthCheckExecConfig#getNamePatterns() exclude} set.
     * @param elements An iterable of exclude elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("exclude")
    @CanIgnoreReturnValue 
    public final Builder setExclude(Iterable<? extends Pattern> elements) {
      this.excludeBuilder = ImmutableSet.builder();
      return addAllExclude(elements);
    }

    /**
     * Adds elements to {@link HealthCheckExecConfig#getNamePatterns() exclude} set.
     * @param elements An iterable of exclude elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllExclude(Iterable<? extends Pattern> elements) {
      this.excludeBuilder.addAll(elements);
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      this.frequency = null;
      excludeBuilder = ImmutableSet.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableHealthCheckExecConfig ImmutableHealthCheckExecConfig}.
     * @return An immutable instance of HealthCheckExecConfig
     */
    public ImmutableHealthCheckExecConfig build() {
      return ImmutableHealthCheckExecConfig.canonicalize(new ImmutableHealthCheckExecConfig(this));
    }

    /**
     * Initializes the value for the {@link HealthCheckExecConfig#getInterval() frequency} attribute.
     * @param frequency The value for frequency 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("frequency")
    @Override
    @CanIgnoreReturnValue 
    public HealthCheckExecConfig.Builder withTimeout(Duration frequency) {
      return setFrequency(frequency);
    }

    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "HealthCheckExecConfig", generator = "Immutables")
  static final class Json implements HealthCheckExecConfig {
    @JsonIgnore @Nullable Duration frequency;
    @JsonIgnore @Nullable Set<Pattern> exclude = ImmutableSet.of();

    @JsonProperty("frequency")
    public void setFrequency(Duration frequency) {
      this.frequency = frequency;
    }

    @JsonProperty("exclude")
    public void setExclude(Set<Pattern> exclude) {
      this.exclude = exclude;
    }

    @Override
    public Duration getInterval() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Set<Pattern> getNamePatterns() {
      throw new UnsupportedOperationException();
    }
  }
}
