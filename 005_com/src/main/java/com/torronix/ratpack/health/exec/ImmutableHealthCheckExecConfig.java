package com.torronix.ratpack.health.exec;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link HealthCheckExecConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableHealthCheckExecConfig.builder()}.
 */
@SuppressWarnings({"all", "ValueClass"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "HealthCheckExecConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableHealthCheckExecConfig implements HealthCheckExecConfig {
  private final Duration frequency;
  private final ImmutableSet<Pattern> excludes;

  private ImmutableHealthCheckExecConfig() {
    this.excludes = ImmutableSet.of();
    this.frequency = Objects.requireNonNull(HealthCheckExecConfig.super.getFrequency(), "frequency");
  }

  private ImmutableHealthCheckExecConfig(ImmutableHealthCheckExecConfig.Builder builder) {
    this.excludes = builder.excludesBuilder.build();
    this.frequency = builder.frequency != null
        ? builder.frequency
        : Objects.requireNonNull(HealthCheckExecConfig.super.getFrequency(), "frequency");
  }

  private ImmutableHealthCheckExecConfig(Duration frequency, ImmutableSet<Pattern> exclude) {
    this.frequency = frequency;
    this.excludes = exclude;
  }

  /**
   * @return The value of the {@code frequency} attribute
   */
  @JsonProperty("frequency")
  @Override
  public Duration getFrequency() {
    return frequency;
  }

  /**
   * @return The value of the {@code exclude} attribute
   */
  @JsonProperty("exclude")
  @Override
  public ImmutableSet<Pattern> getExcludes() {
    return excludes;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HealthCheckExecConfig#getFrequency() frequency} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for frequency
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHealthCheckExecConfig withFrequency(Duration value) {
    if (this.frequency == value) return this;
    Duration newValue = Objects.requireNonNull(value, "frequency");
    return intern(new ImmutableHealthCheckExecConfig(newValue, this.excludes));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HealthCheckExecConfig#getExcludes() excludes} set.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHealthCheckExecConfig withExcludes(Pattern... elements) {
    ImmutableSet<Pattern> newValue = ImmutableSet.copyOf(elements);
    return intern(new ImmutableHealthCheckExecConfig(this.frequency, newValue));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HealthCheckExecConfig#getExcludes() excludes} set.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of excludes elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHealthCheckExecConfig withExcludes(Iterable<? extends Pattern> elements) {
    if (this.excludes == elements) return this;
    ImmutableSet<Pattern> newValue = ImmutableSet.copyOf(elements);
    return intern(new ImmutableHealthCheckExecConfig(this.frequency, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHealthCheckExecConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHealthCheckExecConfig
        && equalTo(0, (ImmutableHealthCheckExecConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableHealthCheckExecConfig another) {
    return frequency.equals(another.frequency)
        && excludes.equals(another.excludes);
  }

  /**
   * Computes a hash code from attributes: {@code frequency}, {@code excludes}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + frequency.hashCode();
    h += (h << 5) + excludes.hashCode();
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
        .add("exclude", excludes)
        .toString();
  }

  /**
   * Construct a new immutable {@code ImmutableHealthCheckExecConfig} instance.
   * @param json JSON-bindable data structure
   * @return An immutable instance of HealthCheckExecConfig
   * @deprecated Do not use this constructor
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHealthCheckExecConfig fromJson(Json json) {
    ImmutableHealthCheckExecConfig.Builder builder = ImmutableHealthCheckExecConfig.builder();
    if (json.frequency != null) {
      builder.withFrequency(json.frequency);
    }
    if (json.excludes != null) {
      builder.addAllExcludes(json.excludes);
    }
    return builder.build();
  }
  // Cached instance
  private static final ImmutableHealthCheckExecConfig DEFAULT = intern(new ImmutableHealthCheckExecConfig());

  /**
   * @return immutable singleton with attributes initialized by their default values
   */
  public static ImmutableHealthCheckExecConfig defaultInstance() {
    return DEFAULT;
  }

  private static ImmutableHealthCheckExecConfig intern(ImmutableHealthCheckExecConfig instance) {
    if (DEFAULT != null && DEFAULT.equalTo(0, instance)) return DEFAULT;
    return instance;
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
   * <pre>
   * ImmutableHealthCheckExecConfig.builder()
   *    .withFrequency(java.time.Duration) // optional {@link HealthCheckExecConfig#getFrequency() frequency}
   *    .addExcludes|addAllExcludes(Pattern) // {@link HealthCheckExecConfig#getExcludes() exclude} elements
   *    .build();
   * </pre>
   * @return A new ImmutableHealthCheckExecConfig builder
   */
  public static ImmutableHealthCheckExecConfig.Builder builder() {
    return new ImmutableHealthCheckExecConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableHealthCheckExecConfig ImmutableHealthCheckExecConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HealthCheckExecConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements HealthCheckExecConfig.ConfigBuilder {
    private @Nullable Duration frequency;
    private ImmutableSet.Builder<Pattern> excludesBuilder = ImmutableSet.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HealthCheckExecConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(HealthCheckExecConfig instance) {
      Objects.requireNonNull(instance, "instance");
      withFrequency(instance.getFrequency());
      addAllExcludes(instance.getExcludes());
      return this;
    }

    /**
     * Initializes the value for the {@link HealthCheckExecConfig#getFrequency() frequency} attribute.
     * @param frequency The value for frequency 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("frequency")
    @CanIgnoreReturnValue 
    public final Builder withFrequency(Duration frequency) {
      this.frequency = Objects.requireNonNull(frequency, "frequency");
      return this;
    }

    /**
     * Adds one element to {@link HealthCheckExecConfig#getExcludes() excludes} set.
     * @param element A excludes element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExclude(Pattern element) {
      excludesBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link HealthCheckExecConfig#getExcludes() excludes} set.
     * @param elements An array of excludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExcludes(Pattern... elements) {
      excludesBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link HealthCheckExecConfig#getExcludes() excludes} set.
     * @param elements An iterable of excludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("exclude")
    @CanIgnoreReturnValue 
    public final Builder setExcludes(Iterable<? extends Pattern> elements) {
      excludesBuilder = ImmutableSet.builder();
      return addAllExcludes(elements);
    }

    /**
     * Adds elements to {@link HealthCheckExecConfig#getExcludes() excludes} set.
     * @param elements An iterable of excludes elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllExcludes(Iterable<? extends Pattern> elements) {
      excludesBuilder.addAll(elements);
      return this;
    }

    /**
     * Clears the value of all attributes in the built object. <br>
     * 
     * Attributes will be initialized by their defaults.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      frequency = null;
      excludesBuilder = ImmutableSet.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableHealthCheckExecConfig ImmutableHealthCheckExecConfig}.
     * Copy of this builder may be used to build multiple instances of {@code ImmutableHealthCheckExecConfig}.
     * @return An immutable instance of HealthCheckExecConfig
     */
    public ImmutableHealthCheckExecConfig build() {
      return intern(new ImmutableHealthCheckExecConfig(this));
    }
    @Override
    @JsonProperty("frequency")
    @CanIgnoreReturnValue 
    public HealthCheckExecConfig.ConfigBuilder setFrequency(Duration frequency) {
      return withFrequency(frequency);
    }

    public Buildable toBuildable() {
      return build();
    }
  }

  /**
   * Avoid this class. It is deserialization constructor for Jackson.
   * Use factory methods or builders to construct immutable objects.
   * Mutable bean is constructed and then converted to an immutable one.
   * Used to construct instance of {@code ImmutableHealthCheckExecConfig}.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "HealthCheckExecConfig", generator = "Immutables")
  static final class Json implements HealthCheckExecConfig {
    @Nullable Duration frequency;
    @Nullable Set<Pattern> excludes = ImmutableSet.of();
    @JsonProperty("frequency")
    public void setFrequency(Duration frequency) {
      this.frequency = frequency;
    }
    @JsonProperty("exclude")
    public void setExcludes(Set<Pattern> exclude) {
      this.excludes = exclude;
    }
    @Override
    public Duration getFrequency() { throw new UnsupportedOperationException(); }
    @Override
    public Set<Pattern> getExcludes() { throw new UnsupportedOperationException(); }
  }

}
