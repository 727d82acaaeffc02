package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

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

@ParametersAreNonnullByDefault
@Generated(from = "ByteBufStreamBufferingConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableByteBufStreamBufferingConfig
    implements ByteBufStreamBufferingConfig
{
  private final StorageSize size;
  private final int components;

  private ImmutableByteBufStreamBufferingConfig() {
    this.size = this.lazyInit.sizeValue();
    this.components = this.lazyInit.componentsValue();
    this.lazyInit = null;
  }

  private ImmutableByteBufStreamBufferingConfig(ImmutableConfigBuilder builder) {
    if (builder.size != null) {
      lazyInit.setSizeValue(builder.size);
    }
    if (builder.isComponentsSet()) {
      lazyInit.setComponentsValue(builder.components);
    }
    this.size = lazyInit.sizeValue();
    this.components = lazyInit.componentsValue();
    this.lazyInit = null;
  }

  private ImmutableByteBufStreamBufferingConfig(
      StorageSize size,
      int components) {
    this.size = size;
    this.components = components;
    this.lazyInit = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile AttributeInitializers lazyInit = new AttributeInitializers();

  @Generated(from = "ByteBufStreamBufferingConfig", generator = "Immutables")
  private final class AttributeInitializers {
    private byte sizeState = 0;
    private StorageSize size;

    StorageSize sizeValue() {
      if (sizeState == STAGE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (sizeState == STAGE_UNINITIALIZED) {
        sizeState = STAGE_INITIALIZING;
        this.size = Objects.requireNonNull(defaultSize(), "size");
        sizeState = STAGE_INITIALIZED;
      }
      return this.size;
    }

    void setSizeValue(StorageSize size) {
      this.size = size;
      sizeState = 1;
    }

    private byte componentsState = 0;
    private int components;

    int componentsValue() {
      if (componentsState == STAGE_INITIALIZING) {
        throw new IllegalStateException(cycleMessage());
      }
      if (componentsState == STAGE_UNINITIALIZED) {
        componentsState = STAGE_INITIALIZING;
        this.components = defaultComponents();
        componentsState = STAGE_INITIALIZED;
      }
      return this.components;
    }

    void setComponentsValue(int components) {
      this.components = components;
      componentsState = 1;
    }

    private String cycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (sizeState == STAGE_INITIALIZING) attributes.add("size");
      if (componentsState == STAGE_INITIALIZING) attributes.add("components");
      return "Cannot build ByteBufStreamBufferingConfig, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The default value of the {@code size} attribute
   */
  private StorageSize defaultSize() {
    return ByteBufStreamBufferingConfig.super.getSize();
  }

  /**
   * @return The default value of the {@code components} attribute
   */
  private int defaultComponents() {
    return ByteBufStreamBufferingConfig.super.getComponents();
  }

  /**
   * @return The value of the {@code size} attribute
   */
  @JsonProperty("size")
  @Override
  public StorageSize getSize() {
    AttributeInitializers laziness = this.lazyInit;
    return (laziness != null) ? laziness.sizeValue() : this.size;
  }

  /**
   * @return The value of the {@code components} attribute
   */
  @JsonProperty("components")
  @Override
  public int getComponents() {
    AttributeInitializers laziness = this.lazyInit;
    return (laziness != null) ? laziness.componentsValue() : this.components;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ByteBufStreamBufferingConfig#getSize() size} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for size
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableByteBufStreamBufferingConfig withSize(StorageSize value) {
    if (this.size == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "size");
    return intern(new ImmutableByteBufStreamBufferingConfig(newValue, this.components));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ByteBufStreamBufferingConfig#getComponents() components} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for components
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableByteBufStreamBufferingConfig withComponents(int value) {
    if (this.components == value) return this;
    return intern(new ImmutableByteBufStreamBufferingConfig(this.size, value));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableByteBufStreamBufferingConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableByteBufStreamBufferingConfig
        && equalTo(0, (ImmutableByteBufStreamBufferingConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableByteBufStreamBufferingConfig another) {
    return size.equals(another.size)
        && components == another.components;
  }

  /**
   * Computes a hash code from attributes: {@code size}, {@code components}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + size.hashCode();
    h += (h << 5) + components;
    return h;
  }

  /**
   * Prints the immutable value {@code ByteBufStreamBufferingConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ByteBufStreamBufferingConfig")
        .omitNullValues()
        .add("size", size)
        .add("components", components)
        .toString();
  }

  /**
   * JSON-bindable holder of attribute values, used by {@link #fromJson(JsonConfigBean)}.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ByteBufStreamBufferingConfig", generator = "Immutables")
  static final class JsonConfigBean implements ByteBufStreamBufferingConfig {
    @Nullable StorageSize size;
    int components;
    boolean componentsSet;

    @JsonProperty("size")
    public void setSize(StorageSize size) {
      this.size = size;
    }

    @JsonProperty("components")
    public void setComponents(int components) {
      this.components = components;
      this.componentsSet = true;
    }

    @Override
    public StorageSize getSize() { throw new UnsupportedOperationException(); }
    @Override
    public int getComponents() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableByteBufStreamBufferingConfig fromJson(JsonConfigBean json) {
    ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder builder = ImmutableByteBufStreamBufferingConfig.builder();
    if (json.size != null) {
      builder.withSize(json.size);
    }
    if (json.componentsSet) {
      builder.withComponents(json.components);
    }
    return builder.build();
  }

  private static final ImmutableByteBufStreamBufferingConfig DEFAULT_INSTANCE = intern(new ImmutableByteBufStreamBufferingConfig());

  /**
   * Returns a cached instance of {@code ImmutableByteBufStreamBufferingConfig} with the default values for attributes.
   * @return A default instance
   */
  public static ImmutableByteBufStreamBufferingConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableByteBufStreamBufferingConfig intern(ImmutableByteBufStreamBufferingConfig instance) {
    return (DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance))
        ? DEFAULT_INSTANCE
        : instance;
  }

  /**
   * Creates an immutable copy of a {@link ByteBufStreamBufferingConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ByteBufStreamBufferingConfig instance
   */
  public static ImmutableByteBufStreamBufferingConfig copyOf(ByteBufStreamBufferingConfig instance) {
    if (instance instanceof ImmutableByteBufStreamBufferingConfig) {
      return (ImmutableByteBufStreamBufferingConfig) instance;
    }
    return ImmutableByteBufStreamBufferingConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableByteBufStreamBufferingConfig ImmutableByteBufStreamBufferingConfig}.
   * <pre>
   * ImmutableByteBufStreamBufferingConfig.builder()
   *    .withSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link ByteBufStreamBufferingConfig#getSize() size}
   *    .withComponents(int) // optional {@link ByteBufStreamBufferingConfig#getComponents() components}
   *    .build();
   * </pre>
   * @return A new ImmutableByteBufStreamBufferingConfig builder
   */
  public static ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder builder() {
    return new ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableByteBufStreamBufferingConfig ImmutableByteBufStreamBufferingConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ByteBufStreamBufferingConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableConfigBuilder
      implements ByteBufStreamBufferingConfig.Builder
  {
    private static final long INIT_BIT_COMPONENTS = 0x1L;
    private long initBits;
    private @Nullable StorageSize size;
    private int components;

    private ImmutableConfigBuilder() {
    }

    /**
     * Copy abstract value type configuration bean into {@code ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder from(ByteBufStreamBufferingConfig instance) {
      Objects.requireNonNull(instance, "instance");
      withSize(instance.getSize());
      withComponents(instance.getComponents());
      return this;
    }

    /**
     * Initializes the value for the {@link ByteBufStreamBufferingConfig#getSize() size} attribute.
     * @param size The value for size 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("size")
    @CanIgnoreReturnValue
    public final ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder withSize(StorageSize size) {
      this.size = Objects.requireNonNull(size, "size");
      return this;
    }

    /**
     * Initializes the value for the {@link ByteBufStreamBufferingConfig#getComponents() components} attribute.
     * @param components The value for components 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("components")
    @CanIgnoreReturnValue
    public final ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder withComponents(int components) {
      this.components = components;
      this.initBits |= INIT_BIT_COMPONENTS;
      return this;
    }

    /**
     * Clears the value of the builder so it can be reused. Return to a state equivalent to a new builder with defaulted values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public ImmutableByteBufStreamBufferingConfig.ImmutableConfigBuilder clear() {
      initBits = 0L;
      size = null;
      components = 0;
      return this;
    }

    /**
     * Builds a new {@link ImmutableByteBufStreamBufferingConfig ImmutableByteBufStreamBufferingConfig}.
     * Attributes that were not set take their default values.
     * @return An immutable instance of ByteBufStreamBufferingConfig
     */
    public ImmutableByteBufStreamBufferingConfig build() {
      return ImmutableByteBufStreamBufferingConfig.intern(new ImmutableByteBufStreamBufferingConfig(this));
    }

    private boolean isComponentsSet() {
      return (initBits & INIT_BIT_COMPONENTS) != 0;
    }

    public Buildable buildInstance() {
      return build();
    }
  }
}
