package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.health.info.HealthCheckInfoConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link HealthCheckInfoConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableHealthCheckInfoConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "HealthCheckInfoConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableHealthCheckInfoConfig
    implements HealthCheckInfoConfig {
  private final ImmutableSet<String> excludeFromAll;

  private ImmutableHealthCheckInfoConfig() {
    this.excludeFromAll = ImmutableSet.copyOf(HealthCheckInfoConfig.super.getCheckNames());
  }

  ImmutableHealthCheckInfoConfig(Builder builder) {
    this.excludeFromAll = builder.isSet()
        ? builder.excludeBuilder.build()
        : ImmutableSet.copyOf(HealthCheckInfoConfig.super.getCheckNames());
  }

  private ImmutableHealthCheckInfoConfig(ImmutableSet<String> excludeFromAll) {
    this.excludeFromAll = excludeFromAll;
  }

  /**
   * Names of health checks left out when all results are rendered.
   * @return The value of the {@code excludeFromAll} attribute
   */
  @JsonProperty("excludeFromAll")
  public ImmutableSet<String> getExcludeFromAll() {
    return excludeFromAll;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HealthCheckInfoConfig#getCheckNames() excludeFromAll}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHealthCheckInfoConfig withExcludeFromAll(String... elements) {
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return canonicalize(new ImmutableHealthCheckInfoConfig(newValue));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link HealthCheckInfoConfig#getCheckNames() excludeFromAll}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of excludeFromAll elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableHealthCheckInfoConfig withExcludeFromAll(Iterable<String> elements) {
    if (this.excludeFromAll == elements) return this;
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return canonicalize(new ImmutableHealthCheckInfoConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHealthCheckInfoConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHealthCheckInfoConfig
        && sameAs((ImmutableHealthCheckInfoConfig) another);
  }

  private boolean sameAs(ImmutableHealthCheckInfoConfig another) {
    return excludeFromAll.equals(another.excludeFromAll);
  }

  /**
   * Computes a hash code from attributes: {@code excludeFromAll}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + excludeFromAll.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HealthCheckInfoConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HealthCheckInfoConfig")
        .omitNullValues()
        .add("excludeFromAll", excludeFromAll)
        .toString();
  }

  /**
   * Creates an instance from its JSON delegate.
   * @param json The deserialized values
   * @return An immutable HealthCheckInfoConfig instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableHealthCheckInfoConfig fromJson(Json json) {
    Builder builder = ImmutableHealthCheckInfoConfig.builder();
    if (json.excludeFromAllSet) {
      builder.addAllExcludeFromAll(json.excludeFromAll);
    }
    return builder.build();
  }

  private static final ImmutableHealthCheckInfoConfig defaultInstance = canonicalize(new ImmutableHealthCheckInfoConfig());

  /**
   * Get a default instance with all defaults values.
   * @return A default implementation.
   */
  public static ImmutableHealthCheckInfoConfig getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Canonicalize the provided instance if equal to default instance.
   * @return Canonical instance
   */
  static ImmutableHealthCheckInfoConfig canonicalize(ImmutableHealthCheckInfoConfig instance) {
    if (defaultInstance == null) {
      return instance;
    }

    return (defaultInstance.sameAs(instance)
        ? defaultInstance : instance);
  }

  /**
   * Creates an immutable copy of a {@link HealthCheckInfoConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HealthCheckInfoConfig instance
   */
  public static ImmutableHealthCheckInfoConfig copyOf(HealthCheckInfoConfig instance) {
    if (instance instanceof ImmutableHealthCheckInfoConfig) {
      return (ImmutableHealthCheckInfoConfig) instance;
    }
    return ImmutableHealthCheckInfoConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHealthCheckInfoConfig ImmutableHealthCheckInfoConfig}.
   * @return A new ImmutableHealthCheckInfoConfig builder
   */
  public static ImmutableHealthCheckInfoConfig.Builder builder() {
    return new ImmutableHealthCheckInfoConfig.Builder();
  }

  @Override
  @JsonProperty("excludeFromAll")
  public Set<String> getCheckNames() {
    return getExcludeFromAll();
  }


  /**
   * Builds instances of type {@link ImmutableHealthCheckInfoConfig ImmutableHealthCheckInfoConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "HealthCheckInfoConfig", generator = "Immutables")
  public static final class Builder
      implements HealthCheckInfoConfig.Builder {
    private static final long EXCLUDE_FROM_ALL_BIT = 1L;
    private long presenceBits;
    ImmutableSet.Builder<String> excludeBuilder = ImmutableSet.builder();

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code HealthCheckInfoConfig} instance. Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(HealthCheckInfoConfig instance) {
      Objects.requireNonNull(instance, "instance");
      addAllExcludeFromAll(instance.getCheckNames());
      return this;
    }

    /**
     * Adds one element to {@link HealthCheckInfoConfig#getCheckNames() excludeFromAll} set.
     * @param element A excludeFromAll element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExcludeFromAll(String element) {
      this.excludeBuilder.add(element);
      presenceBits |= (1L << 0);
      return this;
    }

    /**
     * Adds elements to {@link HealthCheckInfoConfig#getCheckNames() excludeFromAll} set.
     * @param elements An array of excludeFromAll elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addExcludeFromAll(String... elements) {
      this.excludeBuilder.add(elements);
      presenceBits |= (1L << 0);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link HealthCheckInfoConfig#getCheckNames() excludeFromAll} set.
     * @param elements An iterable of excludeFromAll elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("excludeFromAll")
    @CanIgnoreReturnValue 
    public final Builder setExcludeFromAll(Iterable<String> elements) {
      this.excludeBuilder = ImmutableSet.builder();
      return addAllExcludeFromAll(elements);
    }

    /**
     * Adds elements to {@link HealthCheckInfoConfig#getCheckNames() excludeFromAll} set.
     * @param elements An iterable of excludeFromAll elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllExcludeFromAll(Iterable<String> elements) {
      this.excludeBuilder.addAll(elements);
      presenceBits |= (1L << 0);
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      presenceBits = 0;
      excludeBuilder = ImmutableSet.builder();
      return this;
    }

    /**
     * Builds a new {@link ImmutableHealthCheckInfoConfig ImmutableHealthCheckInfoConfig}.
     * @return An immutable instance of HealthCheckInfoConfig
     */
    public ImmutableHealthCheckInfoConfig build() {
      return ImmutableHealthCheckInfoConfig.canonicalize(new ImmutableHealthCheckInfoConfig(this));
    }

    boolean isSet() {
      return (presenceBits & (1L << 0)) != 0;
    }

    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "HealthCheckInfoConfig", generator = "Immutables")
  static final class Json implements HealthCheckInfoConfig {
    @JsonIgnore @Nullable Set<String> excludeFromAll = ImmutableSet.of();
    @JsonIgnore boolean excludeFromAllSet;

    @JsonProperty("excludeFromAll")
    public void setExcludeFromAll(Set<String> excludeFromAll) {
      this.excludeFromAll = excludeFromAll;
      this.excludeFromAllSet = null != excludeFromAll;
    }

    @Override
    public Set<String> getCheckNames() {
      throw new UnsupportedOperationException();
    }
  }
}
