package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.common.node.toolarge.BuildCacheNodeTooLargeConfig;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link BuildCacheNodeTooLargeConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBuildCacheNodeTooLargeConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildCacheNodeTooLargeConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableBuildCacheNodeTooLargeConfig implements BuildCacheNodeTooLargeConfig {
  private final StorageSize consumeThreshold;

  private ImmutableBuildCacheNodeTooLargeConfig() {
    this.consumeThreshold = Objects.requireNonNull(BuildCacheNodeTooLargeConfig.super.getConsumeThreshold(), "consumeThreshold");
  }

  ImmutableBuildCacheNodeTooLargeConfig(ImmutableBuildCacheNodeTooLargeConfig.Builder builder) {
    this.consumeThreshold =
        builder.consumeThreshold != null
            ? builder.consumeThreshold
            : Objects.requireNonNull(BuildCacheNodeTooLargeConfig.super.getConsumeThreshold(), "consumeThreshold");
  }

  private ImmutableBuildCacheNodeTooLargeConfig(StorageSize consumeThreshold) {
    this.consumeThreshold = consumeThreshold;
  }

  /**
   * @return The value of the {@code consumeThreshold} attribute
   */
  @Override
  @JsonProperty("consumeThreshold")
  public StorageSize getConsumeThreshold() {
    return consumeThreshold;
  }

  /** Copy the current immutable object with a new value for the {@code consumeThreshold} attribute; shallow overwrites without cloning collections. */
  public final ImmutableBuildCacheNodeTooLargeConfig withConsumeThreshold(StorageSize value) {
    if (this.consumeThreshold == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "consumeThreshold");
    return validate(new ImmutableBuildCacheNodeTooLargeConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBuildCacheNodeTooLargeConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBuildCacheNodeTooLargeConfig
        && equalTo((ImmutableBuildCacheNodeTooLargeConfig) another);
  }

  private boolean equalTo(ImmutableBuildCacheNodeTooLargeConfig another) {
    return consumeThreshold.equals(another.consumeThreshold);
  }

  /**
   * Computes a hash code from attributes: {@code consumeThreshold}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + consumeThreshold.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildCacheNodeTooLargeConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCacheNodeTooLargeConfig")
        .omitNullValues()
        .add("consumeThreshold", consumeThreshold)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "BuildCacheNodeTooLargeConfig", generator = "Immutables")
  static final class JsonDelegate implements BuildCacheNodeTooLargeConfig {
    @JsonIgnore
    @Nullable
    StorageSize consumeThreshold;

    JsonDelegate() {

    }

    @JsonProperty("consumeThreshold")
    public void setConsumeThreshold(StorageSize consumeThreshold) {
      this.consumeThreshold = consumeThreshold;
    }

    @Override
    public StorageSize getConsumeThreshold() { throw new UnsupportedOperationException(); }

  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableBuildCacheNodeTooLargeConfig fromJson(JsonDelegate json) {
    ImmutableBuildCacheNodeTooLargeConfig.Builder builder = builder();
    if (json.consumeThreshold != null) {
      builder.setConsumeThreshold(json.consumeThreshold);
    }
    return builder.build();
  }

  private static final ImmutableBuildCacheNodeTooLargeConfig DEFAULT_INSTANCE = validate(new ImmutableBuildCacheNodeTooLargeConfig());

  /**
   * Returns the default immutable instace. Equivallent to instantiating with {@link #builder()} without setting any attribute.
   * @return The default instance
   */
  public static ImmutableBuildCacheNodeTooLargeConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Returns the shared default instance when the given one equals it.
  static ImmutableBuildCacheNodeTooLargeConfig validate(ImmutableBuildCacheNodeTooLargeConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
        ? DEFAULT_INSTANCE
        : instance;
  }

  public static ImmutableBuildCacheNodeTooLargeConfig copyOf(BuildCacheNodeTooLargeConfig instance) {
    if (instance instanceof ImmutableBuildCacheNodeTooLargeConfig) {
      return (ImmutableBuildCacheNodeTooLargeConfig) instance;
    }
    return ImmutableBuildCacheNodeTooLargeConfig.builder()
        .copyFrom(instance)
        .build();
  }

  public static ImmutableBuildCacheNodeTooLargeConfig.Builder builder() {
    return new ImmutableBuildCacheNodeTooLargeConfig.Builder();
  }

  @Generated(from = "BuildCacheNodeTooLargeConfig", generator = "Immutables")
  public static final class Builder implements BuildCacheNodeTooLargeConfig.Builder {
    @Nullable StorageSize consumeThreshold;

    /**
     * Creates a builder for {@link ImmutableBuildCacheNodeTooLargeConfig ImmutableBuildCacheNodeTooLargeConfig} instance.
     */
    Builder() {
    }

    /**
     * Fills the builder with a delegate {@link BuildCacheNodeTooLargeConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableBuildCacheNodeTooLargeConfig.Builder copyFrom(BuildCacheNodeTooLargeConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setConsumeThreshold(instance.getConsumeThreshold());
      return this;
    }

    /**
     * Initializes the value for the {@link BuildCacheNodeTooLargeConfig#getConsumeThreshold() consumeThreshold} attribute.
     * @param consumeThreshold The value for consumeThreshold 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("consumeThreshold")
    @CanIgnoreReturnValue 
    public final ImmutableBuildCacheNodeTooLargeConfig.Builder setConsumeThreshold(StorageSize consumeThreshold) {
      this.consumeThreshold = Objects.requireNonNull(consumeThreshold, "consumeThreshold");
      return this;
    }

    /**
     * Clears the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableBuildCacheNodeTooLargeConfig.Builder clear() {
      this.consumeThreshold = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBuildCacheNodeTooLargeConfig ImmutableBuildCacheNodeTooLargeConfig}.
     * @return An immutable instance of BuildCacheNodeTooLargeConfig
     */
    public ImmutableBuildCacheNodeTooLargeConfig build() {
      return ImmutableBuildCacheNodeTooLargeConfig.validate(new ImmutableBuildCacheNodeTooLargeConfig(this));
    }

    @Override
    public BuildableValue build4()
    {
      return build();
    }}

}
