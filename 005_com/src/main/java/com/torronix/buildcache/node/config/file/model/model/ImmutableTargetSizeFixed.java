package com.torronix.buildcache.node.config.file.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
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

@Generated(from = "TargetSizeFixed", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableTargetSizeFixed implements TargetSizeFixed {
  private final long size;

  private ImmutableTargetSizeFixed() {
    this.size = TargetSizeFixed.super.getSize();
  }

  private ImmutableTargetSizeFixed(ImmutableTargetSizeFixed.Builder builder) {
    this.size = builder.isSizeSet()
        ? builder.size
      : TargetSizeFixed.super.getSize();
  }

  private ImmutableTargetSizeFixed(long size) {
    this.size = size;
  }

  /**
   * @return The value of the {@code size} attribute
   */
  @JsonProperty("size")
  @Override
  public long getSize() {
    return size;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TargetSizeFixed#getSize() size} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for size
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTargetSizeFixed withSize(long value) {
    if (this.size == value) return this;
    return intern(new ImmutableTargetSizeFixed(value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTargetSizeFixed} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTargetSizeFixed
        && equalTo(0, (ImmutableTargetSizeFixed) another);
  }

  private boolean equalTo(int synthetic, ImmutableTargetSizeFixed another) {
    return size == another.size;
  }

  /**
   * Computes a hash code from attributes: {@code size}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(size);
    return h;
  }

  /**
   * Prints the immutable value {@code TargetSizeFixed} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TargetSizeFixed")
        .omitNullValues()
        .add("size", size)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link TargetSizeFixed} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TargetSizeFixed instance
   */
  public static ImmutableTargetSizeFixed copyOf(TargetSizeFixed instance) {
    if (instance instanceof ImmutableTargetSizeFixed) {
      return (ImmutableTargetSizeFixed) instance;
    }
    return ImmutableTargetSizeFixed.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link TargetSizeFixed TargetSizeFixed}.
   * <pre>
   * ImmutableTargetSizeFixed.builder()
   *    .setSize(long) // optional {@link TargetSizeFixed#getSize() size}
   *    .build();
   * </pre>
   * @return A new TargetSizeFixed builder
   */
  public static ImmutableTargetSizeFixed.Builder builder() {
    return new ImmutableTargetSizeFixed.Builder();
  }

  /**
   * Builds instances of type {@link TargetSizeFixed TargetSizeFixed}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TargetSizeFixed", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements TargetSizeFixed.Builder {
    private static final long SIZE_BIT = 0x1L;
    private long optBits;

    private long size;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TargetSizeFixed} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableTargetSizeFixed.Builder from(TargetSizeFixed instance) {
      Objects.requireNonNull(instance, "instance");
      setSize(instance.getSize());
      return this;
    }

    /**
     * Initializes the value for the {@link TargetSizeFixed#getSize() size} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TargetSizeFixed#getSize() size}.</em>
     * @param size The value for size 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("size")
    @CanIgnoreReturnValue 
    public final ImmutableTargetSizeFixed.Builder setSize(long size) {
      this.size = size;
      optBits |= SIZE_BIT;
      return this;
    }

    /**
     * Resets all attributes of this builder to their initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableTargetSizeFixed.Builder clear() {
      optBits = 0L;
      size = 0L;
      return this;
    }

    /**
     * Builds a new {@link TargetSizeFixed TargetSizeFixed}.
     * @return An immutable instance of TargetSizeFixed
     */
    public ImmutableTargetSizeFixed build() {
      return ImmutableTargetSizeFixed.intern(new ImmutableTargetSizeFixed(this));
    }

    private boolean isSizeSet() {
      return (optBits & SIZE_BIT) != 0;
    }

    @Override
    public Buildable buildValue() {
      return build();
    }
  }

  /**
   * Builds instances of type {@link TargetSizeFixed TargetSizeFixed} initialized with JSON creator.
   */
  @Deprecated
  @JsonDeserialize
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TargetSizeFixed", generator = "Immutables")
  static final class JsonSize implements TargetSizeFixed {
    long size;
    boolean hasSize;

    @JsonProperty("size")
    public void setSize(long size) {
      this.size = size;
      this.hasSize = true;
    }

    @Override
    public long getSize() { throw new UnsupportedOperationException(); } // silence compiler
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTargetSizeFixed fromJson(JsonSize json) {
    ImmutableTargetSizeFixed.Builder builder = ImmutableTargetSizeFixed.builder();
    if (json.hasSize) {
      builder.setSize(json.size);
    }
    return builder.build();
  }

  private static final ImmutableTargetSizeFixed defaultInstance = intern(new ImmutableTargetSizeFixed());

  public static ImmutableTargetSizeFixed getDefaultInstance() {
    return defaultInstance;
  }

  private static ImmutableTargetSizeFixed intern(ImmutableTargetSizeFixed instance) {
    return defaultInstance != null && defaultInstance.equalTo(0, instance) ? defaultInstance : instance;
  }

}
