package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.edge.node.testdistribution.EdgeTestDistributionConfig;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link EdgeTestDistributionConfig}.
 */
@Generated(from = "EdgeTestDistributionConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ImmutableEdgeTestDistributionConfig
implements EdgeTestDistributionConfig {
  private final StorageSize storageCapacity;

  private ImmutableEdgeTestDistributionConfig() {
    this.storageCapacity =
      Objects.requireNonNull(EdgeTestDistributionConfig.super.storageCapacity(), "storageCapacity");
  }

  ImmutableEdgeTestDistributionConfig(Builder builder) {
    this.storageCapacity =
      builder.storageCapacity != null ?
        builder.storageCapacity :
        Objects.requireNonNull(EdgeTestDistributionConfig.super.storageCapacity(), "storageCapacity");
  }

  private ImmutableEdgeTestDistributionConfig(StorageSize storageCapacity) {
    this.storageCapacity = storageCapacity;
  }

  /**
   * Returns the value of the {@link EdgeTestDistributionConfig#storageCapacity() storageCapacity} attribute.
   * @return A storageCapacity
   */
  @JsonProperty("storageCapacity")
  @Override
  public StorageSize storageCapacity() {
    return storageCapacity;
  }

  /**
   * Copy the current immutable object with a different {@link EdgeTestDistributionConfig#storageCapacity() storageCapacity} attribute value.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for storageCapacity (can not be {@code null})
   * @return A modified copy or the {@code this} object
   * @throws java.lang.NullPointerException if {@code value} is {@code null}
   */
  public final ImmutableEdgeTestDistributionConfig withStorageCapacity(StorageSize value) {
    if (this.storageCapacity == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "storageCapacity");
    return intern(new ImmutableEdgeTestDistributionConfig(newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEdgeTestDistributionConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEdgeTestDistributionConfig
        && equalTo((ImmutableEdgeTestDistributionConfig) another);
  }

  private boolean equalTo(ImmutableEdgeTestDistributionConfig another) {
    return storageCapacity.equals(another.storageCapacity);
  }

  /**
   * Computes a hash code from attributes: {@code storageCapacity}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + storageCapacity.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EdgeTestDistributionConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EdgeTestDistributionConfig")
        .omitNullValues()
        .add("storageCapacity", storageCapacity)
        .toString();
  }

  /**
   * JSON binding creator for Jackson library. Should not be used directly.
   * @deprecated used only by Jackson
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEdgeTestDistributionConfig fromJson(JsonInput json) {
    Builder builder = builder();
    if (json.storageCapacity != null) {
      builder.storageCapacity(json.storageCapacity);
    }
    return builder.build();
  }

  /**
   * Modifiable JSON input bean used by JSON deserialization implementation if present
   */
  @Deprecated
  @Generated(from = "EdgeTestDistributionConfig", generator = "Immutables")
  @JsonDeserialize
  static final class JsonInput
  implements EdgeTestDistributionConfig {
    @JsonProperty("storageCapacity")
    public void setStorageCapacity(StorageSize storageCapacity) {
      this.storageCapacity = storageCapacity;
    }
    @JsonIgnore
    @Nullable StorageSize storageCapacity;

    @Override
    public StorageSize storageCapacity() { throw new UnsupportedOperationException(); }
  }

  private static final ImmutableEdgeTestDistributionConfig DEFAULT = intern(new ImmutableEdgeTestDistributionConfig());

  /**
   * Returns default singleton instance of {@code EdgeTestDistributionConfig}.
   * @return A default instance of EdgeTestDistributionConfig
   */
  public static ImmutableEdgeTestDistributionConfig defaultInstance() {
    return DEFAULT;
  }

  /**
   * Returns the default singleton instance if the given instance equals it, else the given instance.
   */
  static ImmutableEdgeTestDistributionConfig intern(ImmutableEdgeTestDistributionConfig instance) {
    return DEFAULT != null && DEFAULT.equalTo(instance) ? DEFAULT : instance;
  }

  /**
   * Construct a new immutable {@code EdgeTestDistributionConfig} instance.
   * <p><em>Use a builder if you prefer: {@link #builder()}.</em></p>
   * @param instance The instance from which to copy values
   * @return A copied immutable EdgeTestDistributionConfig instance
   */
  public static ImmutableEdgeTestDistributionConfig copyOf(EdgeTestDistributionConfig instance) {
    if (instance instanceof ImmutableEdgeTestDistributionConfig) {
      return (ImmutableEdgeTestDistributionConfig) instance;
    }
    return ImmutableEdgeTestDistributionConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEdgeTestDistributionConfig ImmutableEdgeTestDistributionConfig}.
   * @return A new ImmutableEdgeTestDistributionConfig builder
   */
  public static ImmutableEdgeTestDistributionConfig.Builder builder() {
    return new ImmutableEdgeTestDistributionConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEdgeTestDistributionConfig ImmutableEdgeTestDistributionConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EdgeTestDistributionConfig", generator = "Immutables")
  public static final class Builder implements EdgeTestDistributionConfig.Builder {
    @Nullable StorageSize storageCapacity;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EdgeTestDistributionConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(EdgeTestDistributionConfig instance) {
      Objects.requireNonNull(instance, "instance");
      storageCapacity(instance.storageCapacity());
      return this;
    }

    /**
     * Initializes the value for the {@link EdgeTestDistributionConfig#storageCapacity() storageCapacity} attribute.
     * @param storageCapacity The value for storageCapacity 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("storageCapacity")
    @CanIgnoreReturnValue 
    public final Builder storageCapacity(StorageSize storageCapacity) {
      this.storageCapacity = Objects.requireNonNull(storageCapacity, "storageCapacity");
      return this;
    }

    /**
     * Clears the values of all attributes in the builder, making the builder equivalent to <code>Builder()</code>.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      storageCapacity = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEdgeTestDistributionConfig ImmutableEdgeTestDistributionConfig}.
     * @return An immutable instance of EdgeTestDistributionConfig
     */
    public ImmutableEdgeTestDistributionConfig build() {
      return ImmutableEdgeTestDistributionConfig.intern(new ImmutableEdgeTestDistributionConfig(this));
    }

    @Override
    public ConfigValue buildValue() {
      return build();
    }

  }

}
