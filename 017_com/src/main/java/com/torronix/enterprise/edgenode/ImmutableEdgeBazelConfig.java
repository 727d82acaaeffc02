package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.bazel.EdgeBazelConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link com.torronix.edge.node.bazel.EdgeBazelConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableEdgeBazelConfig.builder()}.
 */
@Generated(from = "EdgeBazelConfig", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableEdgeBazelConfig implements EdgeBazelConfig {
  private final Duration cacheEntryErrorBackOffInterval;

  private ImmutableEdgeBazelConfig() {
    this.cacheEntryErrorBackOffInterval = Objects.requireNonNull(EdgeBazelConfig.super.cacheEntryErrorBackOffInterval(), "cacheEntryErrorBackOffInterval");
  }

  ImmutableEdgeBazelConfig(Builder builder) {
    this.cacheEntryErrorBackOffInterval = builder.cacheEntryErrorBackOffInterval != null
        ? builder.cacheEntryErrorBackOffInterval
        : Objects.requireNonNull(EdgeBazelConfig.super.cacheEntryErrorBackOffInterval(), "cacheEntryErrorBackOffInterval");
  }

  private ImmutableEdgeBazelConfig(Duration cacheEntryErrorBackOffInterval) {
    this.cacheEntryErrorBackOffInterval = cacheEntryErrorBackOffInterval;
  }

  /**
   * @return The value of the {@code cacheEntryErrorBackOffInterval} attribute
   */
  @JsonProperty("cacheEntryErrorBackOffInterval")
  @Override
  public Duration cacheEntryErrorBackOffInterval() {
    return cacheEntryErrorBackOffInterval;
  }

  /**
   * Copy the current immutable object with a value for cacheEntryErrorBackOffInterval.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheEntryErrorBackOffInterval
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEdgeBazelConfig withCacheEntryErrorBackOffInterval(Duration value) {
    if (this.cacheEntryErrorBackOffInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "cacheEntryErrorBackOffInterval");
    return intern(new ImmutableEdgeBazelConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEdgeBazelConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEdgeBazelConfig
        && equalTo((ImmutableEdgeBazelConfig) another);
  }

  private boolean equalTo(ImmutableEdgeBazelConfig another) {
    return cacheEntryErrorBackOffInterval.equals(another.cacheEntryErrorBackOffInterval);
  }

  /**
   * Computes a hash code from attributes: {@code cacheEntryErrorBackOffInterval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + cacheEntryErrorBackOffInterval.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EdgeBazelConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EdgeBazelConfig")
        .omitNullValues()
        .add("cacheEntryErrorBackOffInterval", cacheEntryErrorBackOffInterval)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "EdgeBazelConfig", generator = "Immutables")
  static final class JsonInput implements EdgeBazelConfig {
    @JsonIgnore @Nullable Duration cacheEntryErrorBackOffInterval;

    @JsonProperty("cacheEntryErrorBackOffInterval")
    public void setCacheEntryErrorBackOffInterval(Duration cacheEntryErrorBackOffInterval) {
      this.cacheEntryErrorBackOffInterval = cacheEntryErrorBackOffInterval;
    }

    @Override
    public Duration cacheEntryErrorBackOffInterval() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable instance of EdgeBazelConfig
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEdgeBazelConfig fromJson(JsonInput json) {
    ImmutableEdgeBazelConfig.Builder builder = ImmutableEdgeBazelConfig.builder();
    if (json.cacheEntryErrorBackOffInterval != null) {
      builder.setCacheEntryErrorBackOffInterval(json.cacheEntryErrorBackOffInterval);
    }
    return builder.build();
  }

  private static final ImmutableEdgeBazelConfig DEFAULT_INSTANCE = intern(new ImmutableEdgeBazelConfig());

  /**
   * Returns the default immutable instance of {@link EdgeBazelConfig}.
   * <p>
   * Default instance consist of all default attributes values.
   * <p>
   * <em>Note: On attribute values indexing and serialization in JSON, BSON
   * and other formats, specifics of attribute values like default, absent or null
   * values detection and handling should be taken into account.
   * This may create unexpected inconsistency issues.
   * Some extensions may disable serialization of attributes on default values,
   * so always consider using some consistent policy to reduce chances
   * of reference checks and attribute absence/default detection issues.</em>
   * <p>
   * Use static method {@link #getDefaultInstance()} or {@link #builder()} to create or access instances.
   * @return Instance with all default attribute values
   */
  public static ImmutableEdgeBazelConfig getDefaultInstance() { return DEFAULT_INSTANCE; }

  /**
   * Returns the default instance when the given instance is equal to it, otherwise the given instance.
   */
  static ImmutableEdgeBazelConfig intern(ImmutableEdgeBazelConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link EdgeBazelConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EdgeBazelConfig instance
   */
  public static ImmutableEdgeBazelConfig from(EdgeBazelConfig instance) {
    if (instance instanceof ImmutableEdgeBazelConfig) {
      return (ImmutableEdgeBazelConfig) instance;
    }
    return ImmutableEdgeBazelConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEdgeBazelConfig ImmutableEdgeBazelConfig}.
   * <pre>
   * ImmutableEdgeBazelConfig.builder()
   *    .setCacheEntryErrorBackOffInterval(Duration) // optional {@link EdgeBazelConfig#cacheEntryErrorBackOffInterval() cacheEntryErrorBackOffInterval}
   *    .build();
   * </pre>
   * @return A new ImmutableEdgeBazelConfig builder
   */
  public static ImmutableEdgeBazelConfig.Builder builder() {
    return new ImmutableEdgeBazelConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEdgeBazelConfig ImmutableEdgeBazelConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EdgeBazelConfig", generator = "Immutables")
  public static final class Builder implements EdgeBazelConfig.Builder {
    @Nullable Duration cacheEntryErrorBackOffInterval;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EdgeBazelConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * This setter is semantically equivalent to a method chain with a regular (non-collection) property
     * setters (for example {@link #setCacheEntryErrorBackOffInterval(Duration)}).
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(EdgeBazelConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setCacheEntryErrorBackOffInterval(instance.cacheEntryErrorBackOffInterval());
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeBazelConfig#cacheEntryErrorBackOffInterval() cacheEntryErrorBackOffInterval} attribute.
     * @param cacheEntryErrorBackOffInterval The value for cacheEntryErrorBackOffInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheEntryErrorBackOffInterval")
    @CanIgnoreReturnValue 
    public final Builder setCacheEntryErrorBackOffInterval(Duration cacheEntryErrorBackOffInterval) {
      this.cacheEntryErrorBackOffInterval = Objects.requireNonNull(cacheEntryErrorBackOffInterval, "cacheEntryErrorBackOffInterval");
      return this;
    }

    /**
     * Clears values of all attributes in this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      this.cacheEntryErrorBackOffInterval = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEdgeBazelConfig ImmutableEdgeBazelConfig}.
     * @return An immutable instance of EdgeBazelConfig
     */
    public ImmutableEdgeBazelConfig build() {
      return ImmutableEdgeBazelConfig.intern(new ImmutableEdgeBazelConfig(this));
    }

    public EdgeBazelConfig buildConfig() {
      return build();
    }
  }
}
