package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "TargetCacheSize_1", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ImmutableTargetCacheSize implements TargetCacheSize {
  private final TargetCacheSizeType type;
  private final @Nullable StorageSize size;

  ImmutableTargetCacheSize(TargetCacheSizeType type, @Nullable StorageSize size) {
    this.type = type;
    this.size = size;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty(value="type", required=true)
  @Override
  public TargetCacheSizeType type() {
    return type;
  }

  /**
   * @return The value of the {@code size} attribute
   */
  @JsonProperty("size")
  @Override
  public Optional<StorageSize> size() {
    return Optional.ofNullable(size);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TargetCacheSize#type() type} attribute.
   * A value equality check is made to avoid creation of a new value if the value is equal to the current one.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTargetCacheSize withType(TargetCacheSizeType value) {
    TargetCacheSizeType newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new ImmutableTargetCacheSize(newValue, this.size);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link TargetCacheSize#size() size} attribute.
   * @param value The value for size
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTargetCacheSize withSize(StorageSize value) {
    @Nullable StorageSize newValue = Objects.requireNonNull(value, "size");
    if (this.size == newValue) return this;
    return new ImmutableTargetCacheSize(this.type, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link TargetCacheSize#size() size} attribute.
   * An identity check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for size
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTargetCacheSize withSizeOptional(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.size == value) return this;
    return new ImmutableTargetCacheSize(this.type, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTargetCacheSize} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTargetCacheSize
        && equalTo((ImmutableTargetCacheSize) another);
  }

  private boolean equalTo(ImmutableTargetCacheSize another) {
    return type.equals(another.type)
        && Objects.equals(size, another.size);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code size}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + Objects.hashCode(size);
    return h;
  }

  /**
   * Prints the immutable value {@code TargetCacheSize} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TargetCacheSize_1")
        .omitNullValues()
        .add("type", type)
        .add("size", size)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link TargetCacheSize} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TargetCacheSize instance
   */
  public static ImmutableTargetCacheSize copyOf(TargetCacheSize instance) {
    if (instance instanceof ImmutableTargetCacheSize) {
      return (ImmutableTargetCacheSize) instance;
    }
    return ImmutableTargetCacheSize.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTargetCacheSize ImmutableTargetCacheSize}.
   * <pre>
   * ImmutableTargetCacheSize.builder()
   *    .setType(com.torronix.enterprise.edgenode.TargetCacheSizeType) // required {@link TargetCacheSize#type() type}
   *    .setSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link TargetCacheSize#size() size}
   *    .build();
   * </pre>
   * @return A new ImmutableTargetCacheSize builder
   */
  public static ImmutableTargetCacheSize.ImmutableTargetCacheSizeBuilder builder() {
    return new ImmutableTargetCacheSize.ImmutableTargetCacheSizeBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableTargetCacheSize ImmutableTargetCacheSize}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableTargetCacheSizeBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TargetCacheSize_1", generator = "Immutables")
  public static final class ImmutableTargetCacheSizeBuilder
      implements TargetCacheSize.TargetCacheSizeBuilder {
    private static final long INIT_BIT_TYPE = 0x1;
    private long initBits = 0x1;
    private @Nullable TargetCacheSizeType type;
    private @Nullable StorageSize size;

    ImmutableTargetCacheSizeBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TargetCacheSize} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableTargetCacheSizeBuilder from(TargetCacheSize instance) {
      Objects.requireNonNull(instance, "instance");
      this.setType(instance.type());
      Optional<StorageSize> sizeOptional = instance.size();
      if (sizeOptional.isPresent()) {
        setSizeOptional(sizeOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TargetCacheSize#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="type", required=true)
    @CanIgnoreReturnValue 
    public final ImmutableTargetCacheSizeBuilder setType(TargetCacheSizeType type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~0x1;
      return this;
    }

    /**
     * Initializes the optional value {@link TargetCacheSize#size() size} to size.
     * @param size The value for size
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableTargetCacheSizeBuilder setSize(StorageSize size) {
      this.size = Objects.requireNonNull(size, "size");
      return this;
    }

    /**
     * Initializes the optional value {@link TargetCacheSize#size() size} to size.
     * @param size The value for size
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("size")
    @CanIgnoreReturnValue 
    public final ImmutableTargetCacheSizeBuilder setSizeOptional(Optional<? extends StorageSize> size) {
      this.size = size.orElse(null);
      return this;
    }

    /**
     * Resets the builder to its state right after instantiation. This allows for reusability of builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableTargetCacheSizeBuilder reset() {
      initBits = 0x1;
      type = null;
      size = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTargetCacheSize ImmutableTargetCacheSize}.
     * @return An immutable instance of TargetCacheSize
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableTargetCacheSize build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTargetCacheSize(type, size);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & 0x1) != 0) attributes.add("type");
      return "Cannot build TargetCacheSize_1, some of required attributes are not set " + attributes;
    }

    @Override
    public TargetCacheSize buildValue() {
      return build();
    }
  }

  /**
   * @deprecated Do not use this method, for use by JSON framework only
   * @param json
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTargetCacheSize fromJson(Json json) {
    ImmutableTargetCacheSizeBuilder builder = ImmutableTargetCacheSize.builder();
    if (json.jsonType != null) {
      builder.setType(json.jsonType);
    }
    if (json.jsonSize != null) {
      builder.setSizeOptional(json.jsonSize);
    }
    return builder.build();
  }

  /**
   * @deprecated Do not use this class, for use by JSON framework only
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "TargetCacheSize_1", generator = "Immutables")
  static final class Json implements TargetCacheSize {
    @JsonIgnore @Nullable TargetCacheSizeType jsonType;
    @JsonProperty(value="type", required=true)
    public void setType(TargetCacheSizeType type) {
      this.jsonType = type;
    }

    @JsonIgnore @Nullable Optional<StorageSize> jsonSize = Optional.empty();
    @JsonProperty("size")
    public void setSize(Optional<StorageSize> size) {
      this.jsonSize = size;
    }

    @Override public TargetCacheSizeType type() { throw new UnsupportedOperationException(); }
    @Override public Optional<StorageSize> size() { throw new UnsupportedOperationException(); }
  }
}
