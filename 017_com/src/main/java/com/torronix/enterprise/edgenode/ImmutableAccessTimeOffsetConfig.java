package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.universalcache.AccessTimeOffsetConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "AccessTimeOffsetConfig", generator = "Immutables")
@SuppressWarnings("all")
@CheckReturnValue
@Immutable
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class ImmutableAccessTimeOffsetConfig implements AccessTimeOffsetConfig {
  private final java.time.Duration accessTimeOffset;

  private ImmutableAccessTimeOffsetConfig() {
    this.accessTimeOffset = Objects.requireNonNull(AccessTimeOffsetConfig.super.offset(), "universalCacheManifestAccessTimeOffset");
  }

  ImmutableAccessTimeOffsetConfig(Builder builder) {
    if (builder.accessTimeOffset != null) {
      this.accessTimeOffset = builder.accessTimeOffset;
    } else {
      this.accessTimeOffset = Objects.requireNonNull(AccessTimeOffsetConfig.super.offset(), "universalCacheManifestAccessTimeOffset");
    }
  }

  private ImmutableAccessTimeOffsetConfig(java.time.Duration universalCacheManifestAccessTimeOffset) {
    this.accessTimeOffset = universalCacheManifestAccessTimeOffset;
  }

  /**
   * @return The value of the {@code universalCacheManifestAccessTimeOffset} attribute
   */
  @JsonProperty("universalCacheManifestAccessTimeOffset")
  @Override
  public java.time.Duration offset() {
    return accessTimeOffset;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AccessTimeOffsetConfig#offset() accessTimeOffset} attribute.
   * A reference equality check is used to prevent copying of the same value.
   * @param value A new value for accessTimeOffset
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAccessTimeOffsetConfig withAccessTimeOffset(java.time.Duration value) {
    if (this.accessTimeOffset == value) return this;
    java.time.Duration newValue = Objects.requireNonNull(value, "universalCacheManifestAccessTimeOffset");
    return intern(new ImmutableAccessTimeOffsetConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAccessTimeOffsetConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAccessTimeOffsetConfig
        && isEqualTo((ImmutableAccessTimeOffsetConfig) another);
  }

  private boolean isEqualTo(ImmutableAccessTimeOffsetConfig another) {
    return accessTimeOffset.equals(another.accessTimeOffset);
  }

  /**
   * Computes a hash code from attributes: {@code accessTimeOffset}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + accessTimeOffset.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AccessTimeOffsetConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AccessTimeOffsetConfig")
        .omitNullValues()
        .add("universalCacheManifestAccessTimeOffset", accessTimeOffset)
        .toString();
  }

  /**
   * Mutable holder used only by Jackson to read the JSON form before converting it to an immutable instance.
   * @deprecated Do not use this type directly, use {@link #builder()} instead.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "AccessTimeOffsetConfig", generator = "Immutables")
  static final class JsonInput implements AccessTimeOffsetConfig {
    @JsonIgnore @Nullable java.time.Duration accessTimeOffset;

    @JsonProperty("universalCacheManifestAccessTimeOffset")
    public void setAccessTimeOffset(java.time.Duration universalCacheManifestAccessTimeOffset) {this.accessTimeOffset = universalCacheManifestAccessTimeOffset;}

    @Override
    public java.time.Duration offset() { throw new UnsupportedOperationException(); }

  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAccessTimeOffsetConfig fromJson(JsonInput json) {
    ImmutableAccessTimeOffsetConfig.Builder builder = ImmutableAccessTimeOffsetConfig.builder();
    if (json.accessTimeOffset != null) {
      builder.setAccessTimeOffset(json.accessTimeOffset);
    }
    return builder.build();
  }

  private static final ImmutableAccessTimeOffsetConfig DEFAULT = intern(new ImmutableAccessTimeOffsetConfig());

  /**
   * Returns a preconstructed default value for the {@code AccessTimeOffsetConfig} type.
   * @return The default value singleton
   */
  public static ImmutableAccessTimeOffsetConfig getDefault() { return DEFAULT; }

  static ImmutableAccessTimeOffsetConfig intern(ImmutableAccessTimeOffsetConfig instance) {
    return DEFAULT != null && DEFAULT.isEqualTo(instance)
        ? DEFAULT
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link AccessTimeOffsetConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AccessTimeOffsetConfig instance
   */
  public static ImmutableAccessTimeOffsetConfig copyOf(AccessTimeOffsetConfig instance) {
    if (instance instanceof ImmutableAccessTimeOffsetConfig) {
      return (ImmutableAccessTimeOffsetConfig) instance;
    }
    return ImmutableAccessTimeOffsetConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAccessTimeOffsetConfig ImmutableAccessTimeOffsetConfig}.
   * @return A new ImmutableAccessTimeOffsetConfig builder
   */
  public static ImmutableAccessTimeOffsetConfig.Builder builder() {
    return new ImmutableAccessTimeOffsetConfig.Builder();
  }

  /**
   * Builds instances of {@link ImmutableAccessTimeOffsetConfig ImmutableAccessTimeOffsetConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em></p>
   */
  @Generated(from = "AccessTimeOffsetConfig", generator = "Immutables")
  public static final class Builder implements AccessTimeOffsetConfig.Builder {
    @Nullable java.time.Duration accessTimeOffset;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AccessTimeOffsetConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder from(AccessTimeOffsetConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setAccessTimeOffset(instance.offset());
      return this;
    }

    /**
     * Initializes the value for the {@link AccessTimeOffsetConfig#offset() accessTimeOffset} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AccessTimeOffsetConfig#offset() accessTimeOffset}.</em></p>
     * @param accessTimeOffset The value for accessTimeOffset
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("universalCacheManifestAccessTimeOffset")
    public final Builder setAccessTimeOffset(java.time.Duration accessTimeOffset) {
      this.accessTimeOffset = Objects.requireNonNull(accessTimeOffset, "universalCacheManifestAccessTimeOffset");
      return this;
    }

    /**
     * Clears the value for {@link AccessTimeOffsetConfig#offset() universalCacheManifestAccessTimeOffset}
     * attribute to have its default value as returned from {@link AccessTimeOffsetConfig#offset() universalCacheManifestAccessTimeOffset}.
     * @return {@code this} builder for use in a chained invocation
     * @see #setAccessTimeOffset(java.time.Duration)
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      accessTimeOffset = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAccessTimeOffsetConfig ImmutableAccessTimeOffsetConfig}.
     * Uses default value for attributes that are not {@linkplain #setAccessTimeOffset(java.time.Duration) set}.
     * @return An immutable instance of AccessTimeOffsetConfig
     */
    public ImmutableAccessTimeOffsetConfig build() {
      return ImmutableAccessTimeOffsetConfig.intern(new ImmutableAccessTimeOffsetConfig(this));
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
