package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "TargetCacheSize_1", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class TargetCacheSizeImpl implements TargetCacheSize2 {
  private final TargetCacheSizeType2 type;
  private final @Nullable2 Long size;

  TargetCacheSizeImpl(TargetCacheSizeType2 type, @Nullable2 Long size) {
    this.type = type;
    this.size = size;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty(value = "type", required = true)
  @Override
  public TargetCacheSizeType2 type() {
    return type;
  }

  /**
   * @return The value of the {@code size} attribute
   */
  @Nullable2
  @JsonProperty("size")
  @Override
  public Long size() {
    return size;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TargetCacheSize2#type() type} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final TargetCacheSizeImpl withType(TargetCacheSizeType2 value) {
    TargetCacheSizeType2 newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new TargetCacheSizeImpl(newValue, this.size);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TargetCacheSize2#size() size} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for size (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final TargetCacheSizeImpl withSize(@Nullable2 Long value) {
    if (Objects.equals(this.size, value)) return this;
    return new TargetCacheSizeImpl(this.type, value);
  }

  /**
   * This instance is equal to all instances of {@code TargetCacheSizeImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TargetCacheSizeImpl
        && equalTo((TargetCacheSizeImpl) another);
  }

  private boolean equalTo(TargetCacheSizeImpl another) {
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
   * Prints the immutable value {@code TargetCacheSize_1} with attribute values.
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

  @Generated(from = "TargetCacheSize_1", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class TargetCacheSizeJson implements TargetCacheSize2 {
    @JsonIgnore @Nullable TargetCacheSizeType2 type;
    @JsonIgnore @Nullable Long size;

    @JsonProperty(value = "type", required = true)
    public void setType(TargetCacheSizeType2 type) {
      this.type = type;
    }

    @JsonProperty("size")
    public void setSize(@Nullable2 Long size) {
      this.size = size;
    }

    @Override
    public TargetCacheSizeType2 type() { throw new UnsupportedOperationException(); }  // SUPPRESS IllegalThrows

    @Override
    public Long size() { throw new UnsupportedOperationException(); }  // SUPPRESS IllegalThrows
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static TargetCacheSizeImpl fromJson(TargetCacheSizeJson json) {
    TargetCacheSizeImpl.TargetCacheSizeImplBuilder builder = TargetCacheSizeImpl.builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.size != null) {
      builder.size(json.size);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TargetCacheSize2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TargetCacheSizeImpl instance
   */
  public static TargetCacheSizeImpl from(TargetCacheSize2 instance) {
    if (instance instanceof TargetCacheSizeImpl) {
      return (TargetCacheSizeImpl) instance;
    }
    return TargetCacheSizeImpl.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link TargetCacheSize2 TargetCacheSize} instances.
   * <pre>
   * new TargetCacheSizeImpl.TargetCacheSizeImplBuilder()
   *    .type(com.torronix.enterprise.edgenode.TargetCacheSizeType2) // required {@link TargetCacheSize2#type() type}
   *    .size(Long | null) // nullable {@link TargetCacheSize2#size() size}
   *    .build();
   * </pre>
   * @return A new TargetCacheSizeImplBuilder
   */
  public static TargetCacheSizeImpl.TargetCacheSizeImplBuilder builder() {
    return new TargetCacheSizeImpl.TargetCacheSizeImplBuilder();
  }

  /**
   * Builds instances of type {@link TargetCacheSize2 TargetCacheSize}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code TargetCacheSizeImplBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TargetCacheSize_1", generator = "Immutables")
  public static final class TargetCacheSizeImplBuilder implements TargetCacheSize2.TargetCacheSizeBuilder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable TargetCacheSizeType2 type;
    private @Nullable Long size;

    TargetCacheSizeImplBuilder() {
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
    public final TargetCacheSizeImplBuilder from(TargetCacheSize2 instance) {
      Objects.requireNonNull(instance, "instance");
      type(instance.type());
      @Nullable Long sizeValue = instance.size();
      if (sizeValue != null) {
        size(sizeValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TargetCacheSize2#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "type", required = true)
    @CanIgnoreReturnValue 
    public final TargetCacheSizeImplBuilder type(TargetCacheSizeType2 type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link TargetCacheSize2#size() size} attribute.
     * @param size The value for size (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("size")
    public final TargetCacheSizeImplBuilder size(@Nullable2 Long size) {
      this.size = size;
      return this;
    }

    /**
     * Clears values from this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public TargetCacheSizeImplBuilder clear() {
      initBits =  0x1L;
      type = null;
      size = null;
      return this;
    }

    /**
     * Builds a new {@link TargetCacheSizeImpl TargetCacheSizeImpl}.
     * @return An immutable instance of TargetCacheSize
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TargetCacheSizeImpl build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TargetCacheSizeImpl(type, size);
    }

    /**
     * Build a buildable object and returns as its interface type
     * @return buildable object
     */
    public BuildableValue buildGeneric() {
      return build();
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build TargetCacheSize_1, some of required attributes are not set " + attributes;
    }
  }
}
