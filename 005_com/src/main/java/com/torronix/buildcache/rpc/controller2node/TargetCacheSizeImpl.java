package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.Nullable2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "TargetCacheSize_1", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class TargetCacheSizeImpl
    implements TargetCacheSize {
  private final SizeMode type;
  @Nullable2
  private final Long size;
  private TargetCacheSizeImpl(SizeMode type, @Nullable2 Long size) {
    this.type = type;
    this.size = size;
  }
  
  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public SizeMode type() {
    return type;
  }
  
  /**
   * @return The value of the {@code size} attribute
   */
  @JsonProperty("size")
  @Override
  @Nullable2
  public Long size() {
    return size;
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link TargetCacheSize#type() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final TargetCacheSizeImpl withType(SizeMode value) {
    SizeMode newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new TargetCacheSizeImpl(newValue, this.size);
  }
  
  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link TargetCacheSize#size() size} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for size (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final TargetCacheSizeImpl withSize(@Nullable2 Long value) {
    if (Objects.equals(this.size, value)) return this;
    return new TargetCacheSizeImpl(this.type, value);
  }
  
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TargetCacheSizeImpl
        && equalTo(0, (TargetCacheSizeImpl) another);
  }
  
  private boolean equalTo(int synthetic, TargetCacheSizeImpl another) {
    return type.equals(another.type)
        && Objects.equals(size, another.size);
  }
  
  /**
   * Computes a hash code from attributes: {@code type}, {@code size}.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + Objects.hashCode(size);
    return h;
  }
  
  /**
   * Prints the immutable value {@code TargetCacheSize}.
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TargetCacheSize_1").omitNullValues()
        .add("type", type)
        .add("size", size)
        .toString();
  }
  
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TargetCacheSize_1", generator = "Immutables")
  static final class TargetCacheSizeJson implements TargetCacheSize {
    @Nullable SizeMode type;
    @Nullable Long size;
    @JsonProperty("type")
    public void setType(SizeMode type) {
      this.type = type;
    }
    @JsonProperty("size")
    public void setSize(@Nullable2 Long size) {
      this.size = size;
    }
    @Override
    public SizeMode type() { throw new UnsupportedOperationException(); }
    @Override
    public Long size() { throw new UnsupportedOperationException(); }
  }
  
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static TargetCacheSizeImpl fromJson(TargetCacheSizeJson json) {
    TargetCacheSizeImpl.TargetCacheSizeBuilderImpl builder = TargetCacheSizeImpl.builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.size != null) {
      builder.size(json.size);
    }
    return builder.build();
  }
  
  /**
   * This instance is equal to all instances of {@code TargetCacheSize} that have equal attribute values.
   * @return A {@code TargetCacheSizeImpl} instance
   */
  public static TargetCacheSizeImpl of(TargetCacheSize instance) {
    if (instance instanceof TargetCacheSizeImpl) {
      return (TargetCacheSizeImpl) instance;
    }
    return TargetCacheSizeImpl.builder()
        .copyFrom(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link TargetCacheSize} instances.
   * <pre>
   * TargetCacheSizeImpl.builder()
   *    .type(com.torronix.buildcache.rpc.controller2node.SizeMode) // required {@link TargetCacheSize#type() type}
   *    .size(Long | null) // nullable {@link TargetCacheSize#size() size}
   *    .build();
   * </pre>
   * @return A new {@code TargetCacheSize} builder
   */
  public static TargetCacheSizeImpl.TargetCacheSizeBuilderImpl builder() {
    return new TargetCacheSizeImpl.TargetCacheSizeBuilderImpl();
  }
  
  /**
   * Builds instances of type {@link TargetCacheSize TargetCacheSize}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code TargetCacheSizeBuilderImpl} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TargetCacheSize_1", generator = "Immutables")
  @NotThreadSafe
  public static final class TargetCacheSizeBuilderImpl implements TargetCacheSize.TargetCacheSizeBuilder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private long initBits = 0x1L;
    
    private @Nullable SizeMode type;
    private @Nullable Long size;
    
    private TargetCacheSizeBuilderImpl() {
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
    public final TargetCacheSizeImpl.TargetCacheSizeBuilderImpl copyFrom(TargetCacheSize instance) {
      Objects.requireNonNull(instance, "instance");
      type(instance.type());
      Long sizeValue = instance.size();
      if (sizeValue != null) {
        size(sizeValue);
      }
      return this;
    }
    
    /**
     * Initializes the value for the {@link TargetCacheSize#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("type")
    @CanIgnoreReturnValue 
    public final TargetCacheSizeImpl.TargetCacheSizeBuilderImpl type(SizeMode type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }
    
    /**
     * Initializes the value for the {@link TargetCacheSize#size() size} attribute.
     * @param size The value for size (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("size")
    @CanIgnoreReturnValue 
    public final TargetCacheSizeImpl.TargetCacheSizeBuilderImpl size(@Nullable2 Long size) {
      this.size = size;
      return this;
    }
    
    /**
     * Resets the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public TargetCacheSizeImpl.TargetCacheSizeBuilderImpl clear() {
      initBits = 0x1L;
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
    
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build TargetCacheSize_1, some of required attributes are not set " + attributes;
    }
    
    @Override
    public Buildable buildConfig() {
      return build();
    }
  }
}
