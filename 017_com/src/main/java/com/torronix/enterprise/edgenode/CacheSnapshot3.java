package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CacheStatus}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code CacheSnapshot3.builder()}.
 */
@Generated(from = "CacheSnapshot_4", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class CacheSnapshot3 implements CacheStatus {
  private final long sizeNumItems;
  private final StorageSize sizeBytes;
  private final StorageSize sizeFreeBytes;
  private final StorageSize effectiveTargetCacheSize;
  private final StorageSize maximumTargetCacheSize;
  private final StorageSize incomingBufferSize;
  private final CacheConfigImpl config;

  CacheSnapshot3(
      long sizeNumItems,
      StorageSize sizeBytes,
      StorageSize sizeFreeBytes,
      StorageSize effectiveTargetCacheSize,
      StorageSize maximumTargetCacheSize,
      StorageSize incomingBufferSize,
      CacheConfigImpl config) {
    this.sizeNumItems = sizeNumItems;
    this.sizeBytes = sizeBytes;
    this.sizeFreeBytes = sizeFreeBytes;
    this.effectiveTargetCacheSize = effectiveTargetCacheSize;
    this.maximumTargetCacheSize = maximumTargetCacheSize;
    this.incomingBufferSize = incomingBufferSize;
    this.config = config;
  }

  /**
   * @return The value of the {@code sizeNumItems} attribute
   */
  @JsonProperty(value = "sizeNumItems", required = true)
  @Override
  public long sizeNumItems() {
    return sizeNumItems;
  }

  /**
   * @return The value of the {@code sizeBytes} attribute
   */
  @JsonProperty(value = "sizeBytes", required = true)
  @Override
  public StorageSize sizeBytes() {
    return sizeBytes;
  }

  /**
   * @return The value of the {@code sizeFreeBytes} attribute
   */
  @JsonProperty(value = "sizeFreeBytes", required = true)
  @Override
  public StorageSize sizeFreeBytes() {
    return sizeFreeBytes;
  }

  /**
   * @return The value of the {@code effectiveTargetCacheSize} attribute
   */
  @JsonProperty(value = "effectiveTargetCacheSize", required = true)
  @Override
  public StorageSize effectiveTargetCacheSize() {
    return effectiveTargetCacheSize;
  }

  /**
   * @return The value of the {@code maximumTargetCacheSize} attribute
   */
  @JsonProperty(value = "maximumTargetCacheSize", required = true)
  @Override
  public StorageSize maximumTargetCacheSize() {
    return maximumTargetCacheSize;
  }

  /**
   * @return The value of the {@code incomingBufferSize} attribute
   */
  @JsonProperty(value = "incomingBufferSize", required = true)
  @Override
  public StorageSize incomingBufferSize() {
    return incomingBufferSize;
  }

  /**
   * @return The value of the {@code config} attribute
   */
  @JsonProperty(value = "config", required = true)
  public CacheConfigImpl getConfig() {
    return config;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatus#sizeNumItems() sizeNumItems} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sizeNumItems
   * @return A modified copy of the {@code this} object
   */
  public final CacheSnapshot3 withSizeNumItems(long value) {
    if (this.sizeNumItems == value) return this;
    return new CacheSnapshot3(value, this.sizeBytes, this.sizeFreeBytes, this.effectiveTargetCacheSize, this.maximumTargetCacheSize, this.incomingBufferSize, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatus#sizeBytes() sizeBytes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sizeBytes; cannot be {@code null}
   * @return A modified copy of the {@code this} object
   */
  public final CacheSnapshot3 withSizeBytes(StorageSize value) {
    if (this.sizeBytes == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "sizeBytes");
    return new CacheSnapshot3(this.sizeNumItems, newValue, this.sizeFreeBytes, this.effectiveTargetCacheSize, this.maximumTargetCacheSize, this.incomingBufferSize, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatus#sizeFreeBytes() sizeFreeBytes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sizeFreeBytes; cannot be {@code null}
   * @return A modified copy of the {@code this} object
   */
  public final CacheSnapshot3 withSizeFreeBytes(StorageSize value) {
    if (this.sizeFreeBytes == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "sizeFreeBytes");
    return new CacheSnapshot3(this.sizeNumItems, this.sizeBytes, newValue, this.effectiveTargetCacheSize, this.maximumTargetCacheSize, this.incomingBufferSize, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatus#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for effectiveTargetCacheSize; cannot be {@code null}
   * @return A modified copy of the {@code this} object
   */
  public final CacheSnapshot3 withEffectiveTargetCacheSize(StorageSize value) {
    if (this.effectiveTargetCacheSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "effectiveTargetCacheSize");
    return new CacheSnapshot3(this.sizeNumItems, this.sizeBytes, this.sizeFreeBytes, newValue, this.maximumTargetCacheSize, this.incomingBufferSize, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatus#maximumTargetCacheSize() maximumTargetCacheSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maximumTargetCacheSize; cannot be {@code null}
   * @return A modified copy of the {@code this} object
   */
  public final CacheSnapshot3 withMaximumTargetCacheSize(StorageSize value) {
    if (this.maximumTargetCacheSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maximumTargetCacheSize");
    return new CacheSnapshot3(this.sizeNumItems, this.sizeBytes, this.sizeFreeBytes, this.effectiveTargetCacheSize, newValue, this.incomingBufferSize, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatus#incomingBufferSize() incomingBufferSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for incomingBufferSize; cannot be {@code null}
   * @return A modified copy of the {@code this} object
   */
  public final CacheSnapshot3 withIncomingBufferSize(StorageSize value) {
    if (this.incomingBufferSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "incomingBufferSize");
    return new CacheSnapshot3(this.sizeNumItems, this.sizeBytes, this.sizeFreeBytes, this.effectiveTargetCacheSize, this.maximumTargetCacheSize, newValue, this.config);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheSnapshot3#getConfig() config} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for config
   * @return A modified copy of the {@code this} object
   */
  public final CacheSnapshot3 withConfig(CacheConfig2 value) {
    if (this.config == value) return this;
    CacheConfigImpl newValue = CacheConfigImpl.builder().from(value).build();
    return new CacheSnapshot3(this.sizeNumItems, this.sizeBytes, this.sizeFreeBytes, this.effectiveTargetCacheSize, this.maximumTargetCacheSize, this.incomingBufferSize, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CacheSnapshot3
        && equalsFields((CacheSnapshot3) another);
  }

  private boolean equalsFields(CacheSnapshot3 another) {
    return sizeNumItems == another.sizeNumItems
        && sizeBytes.equals(another.sizeBytes)
        && sizeFreeBytes.equals(another.sizeFreeBytes)
        && effectiveTargetCacheSize.equals(another.effectiveTargetCacheSize)
        && maximumTargetCacheSize.equals(another.maximumTargetCacheSize)
        && incomingBufferSize.equals(another.incomingBufferSize)
        && config.equals(another.config);
  }

  /**
   * Computes a hash code from attributes: {@code sizeNumItems}, {@code sizeBytes}, {@code sizeFreeBytes}, {@code effectiveTargetCacheSize}, {@code maximumTargetCacheSize}, {@code incomingBufferSize}, {@code config}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(sizeNumItems);
    h += (h << 5) + sizeBytes.hashCode();
    h += (h << 5) + sizeFreeBytes.hashCode();
    h += (h << 5) + effectiveTargetCacheSize.hashCode();
    h += (h << 5) + maximumTargetCacheSize.hashCode();
    h += (h << 5) + incomingBufferSize.hashCode();
    h += (h << 5) + config.hashCode();
    return h;
  }

  /**
   * Prints the immutable value with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CacheSnapshot_4")
        .omitNullValues()
        .add("sizeNumItems", sizeNumItems)
        .add("sizeBytes", sizeBytes)
        .add("sizeFreeBytes", sizeFreeBytes)
        .add("effectiveTargetCacheSize", effectiveTargetCacheSize)
        .add("maximumTargetCacheSize", maximumTargetCacheSize)
        .add("incomingBufferSize", incomingBufferSize)
        .add("config", config)
        .toString();
  }

  /**
   * Creates an immutable instance from its deserialized JSON form.
   * @param json The deserialized attribute values
   * @return An immutable CacheSnapshot3 instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CacheSnapshot3 fromJson(CacheSnapshotJson json) {
    CacheSnapshotBuilder builder = builder();
    if (json.sizeNumItemsSet) {
      builder.sizeNumItems3(json.sizeNumItems);
    }
    if (json.sizeBytes != null) {
      builder.sizeBytes3(json.sizeBytes);
    }
    if (json.sizeFreeBytes != null) {
      builder.sizeFreeBytes3(json.sizeFreeBytes);
    }
    if (json.effectiveTargetCacheSize != null) {
      builder.effectiveTargetCacheSize2(json.effectiveTargetCacheSize);
    }
    if (json.maximumTargetCacheSize != null) {
      builder.maximumTargetCacheSize2(json.maximumTargetCacheSize);
    }
    if (json.incomingBufferSize != null) {
      builder.incomingBufferSize2(json.incomingBufferSize);
    }
    if (json.config != null) {
      builder.config(json.config);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link CacheStatus} value.
   * Uses accessors to get values to initialize or copies the instance.
   * @param instance The instance to copy
   * @return A copied immutable CacheSnapshot3 instance
   */
  public static CacheSnapshot3 copyOf(CacheStatus instance) {
    if (instance instanceof CacheSnapshot3) {
      return (CacheSnapshot3) instance;
    }
    return CacheSnapshot3.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CacheSnapshot3}.
   * @return A new CacheSnapshot3 builder
   */
  public static CacheSnapshotBuilder builder() {
    return new CacheSnapshotBuilder();
  }

  @Nullable
  private static CacheConfigImpl buildConfig(@Nullable CacheConfigImpl.CacheConfigImplBuilder builder) {
    return builder == null ? null : builder.build();
  }

  @Nullable
  private static CacheConfigImpl toConfig(@Nullable CacheConfig2 value) {
    return value == null ? null : CacheConfigImpl.builder().from(value).build();
  }

  @Nullable
  private static CacheConfigImpl.CacheConfigImplBuilder toConfigBuilder(@Nullable CacheConfig2 value) {
    return value == null ? null : CacheConfigImpl.builder().from(value);
  }

  /**
   * @return The value of the {@code config} attribute
   */
  @JsonProperty(value = "config", required = true)
  @Override
  public CacheConfig2 settings() {
    return getConfig();
  }
  @Deprecated
  @JsonDeserialize
  @Generated(from = "CacheSnapshot_4", generator = "Immutables")
  static final class CacheSnapshotJson implements CacheStatus {
    @JsonIgnore long sizeNumItems;
    @JsonIgnore boolean sizeNumItemsSet;
    @JsonIgnore @Nullable StorageSize sizeBytes;
    @JsonIgnore @Nullable StorageSize sizeFreeBytes;
    @JsonIgnore @Nullable StorageSize effectiveTargetCacheSize;
    @JsonIgnore @Nullable StorageSize maximumTargetCacheSize;
    @JsonIgnore @Nullable StorageSize incomingBufferSize;
    @JsonIgnore @Nullable CacheConfig2 config;

    @JsonProperty(value = "sizeNumItems", required = true)
    public void setSizeNumItems(long sizeNumItems) {
      this.sizeNumItems = sizeNumItems;
      this.sizeNumItemsSet = true;
    }

    @JsonProperty(value = "sizeBytes", required = true)
    public void setSizeBytes(StorageSize sizeBytes) {
      this.sizeBytes = sizeBytes;
    }

    @JsonProperty(value = "sizeFreeBytes", required = true)
    public void setSizeFreeBytes(StorageSize sizeFreeBytes) {
      this.sizeFreeBytes = sizeFreeBytes;
    }

    @JsonProperty(value = "effectiveTargetCacheSize", required = true)
    public void setEffectiveTargetCacheSize(StorageSize effectiveTargetCacheSize) {
      this.effectiveTargetCacheSize = effectiveTargetCacheSize;
    }

    @JsonProperty(value = "maximumTargetCacheSize", required = true)
    public void setMaximumTargetCacheSize(StorageSize maximumTargetCacheSize) {
      this.maximumTargetCacheSize = maximumTargetCacheSize;
    }

    @JsonProperty(value = "incomingBufferSize", required = true)
    public void setIncomingBufferSize(StorageSize incomingBufferSize) {
      this.incomingBufferSize = incomingBufferSize;
    }

    @JsonProperty(value = "config", required = true)
    public void setConfig(CacheConfig2 config) {
      this.config = config;
    }

    @Override
    public long sizeNumItems() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize sizeBytes() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize sizeFreeBytes() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize effectiveTargetCacheSize() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize maximumTargetCacheSize() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize incomingBufferSize() { throw new UnsupportedOperationException(); }
    @Override
    public CacheConfig2 settings() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds instances of type {@link CacheSnapshot3}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code CacheSnapshotBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CacheSnapshot_4", generator = "Immutables")
  public static final class CacheSnapshotBuilder
      implements CacheStatus.CacheStatusBuilder {
    private static final long INIT_BIT_SIZE_NUM_ITEMS = 0x1L;
    private static final long INIT_BIT_SIZE_BYTES = 0x2L;
    private static final long INIT_BIT_SIZE_FREE_BYTES = 0x4L;
    private static final long INIT_BIT_EFFECTIVE_TARGET_CACHE_SIZE = 0x8L;
    private static final long INIT_BIT_MAXIMUM_TARGET_CACHE_SIZE = 0x10L;
    private static final long INIT_BIT_INCOMING_BUFFER_SIZE = 0x20L;
    private static final long INIT_BIT_CONFIG = 0x40L;
    private long initBits = 0x7fL;

    private long sizeNumItems;
    private @Nullable StorageSize sizeBytes;
    private @Nullable StorageSize sizeFreeBytes;
    private @Nullable StorageSize effectiveTargetCacheSize;
    private @Nullable StorageSize maximumTargetCacheSize;
    private @Nullable StorageSize incomingBufferSize;
    private @Nullable CacheConfigImpl.CacheConfigImplBuilder configBuilder;

    CacheSnapshotBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.edgenode.CacheStatus} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    @CanIgnoreReturnValue 
    public final CacheSnapshotBuilder from(CacheStatus instance) {
      Objects.requireNonNull(instance, "instance");
      sizeNumItems3(instance.sizeNumItems());
      sizeBytes3(instance.sizeBytes());
      sizeFreeBytes3(instance.sizeFreeBytes());
      effectiveTargetCacheSize2(instance.effectiveTargetCacheSize());
      maximumTargetCacheSize2(instance.maximumTargetCacheSize());
      incomingBufferSize2(instance.incomingBufferSize());
      config(instance.settings());
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatus#sizeNumItems() sizeNumItems} attribute.
     * @param sizeNumItems The value for sizeNumItems 
     * @return A reference to this Builder
     */
    @JsonProperty(value = "sizeNumItems", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshotBuilder sizeNumItems3(long sizeNumItems) {
      this.sizeNumItems = sizeNumItems;
      initBits &= ~INIT_BIT_SIZE_NUM_ITEMS;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatus#sizeBytes() sizeBytes} attribute.
     * @param sizeBytes The value for sizeBytes 
     * @return A reference to this Builder
     */
    @JsonProperty(value = "sizeBytes", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshotBuilder sizeBytes3(StorageSize sizeBytes) {
      this.sizeBytes = Objects.requireNonNull(sizeBytes, "sizeBytes");
      initBits &= ~INIT_BIT_SIZE_BYTES;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatus#sizeFreeBytes() sizeFreeBytes} attribute.
     * @param sizeFreeBytes The value for sizeFreeBytes 
     * @return A reference to this Builder
     */
    @JsonProperty(value = "sizeFreeBytes", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshotBuilder sizeFreeBytes3(StorageSize sizeFreeBytes) {
      this.sizeFreeBytes = Objects.requireNonNull(sizeFreeBytes, "sizeFreeBytes");
      initBits &= ~INIT_BIT_SIZE_FREE_BYTES;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatus#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
     * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize 
     * @return A reference to this Builder
     */
    @JsonProperty(value = "effectiveTargetCacheSize", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshotBuilder effectiveTargetCacheSize2(StorageSize effectiveTargetCacheSize) {
      this.effectiveTargetCacheSize = Objects.requireNonNull(effectiveTargetCacheSize, "effectiveTargetCacheSize");
      initBits &= ~INIT_BIT_EFFECTIVE_TARGET_CACHE_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatus#maximumTargetCacheSize() maximumTargetCacheSize} attribute.
     * @param maximumTargetCacheSize The value for maximumTargetCacheSize 
     * @return A reference to this Builder
     */
    @JsonProperty(value = "maximumTargetCacheSize", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshotBuilder maximumTargetCacheSize2(StorageSize maximumTargetCacheSize) {
      this.maximumTargetCacheSize = Objects.requireNonNull(maximumTargetCacheSize, "maximumTargetCacheSize");
      initBits &= ~INIT_BIT_MAXIMUM_TARGET_CACHE_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatus#incomingBufferSize() incomingBufferSize} attribute.
     * @param incomingBufferSize The value for incomingBufferSize 
     * @return A reference to this Builder
     */
    @JsonProperty(value = "incomingBufferSize", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshotBuilder incomingBufferSize2(StorageSize incomingBufferSize) {
      this.incomingBufferSize = Objects.requireNonNull(incomingBufferSize, "incomingBufferSize");
      initBits &= ~INIT_BIT_INCOMING_BUFFER_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatus#settings() settings} attribute.
     * @param config The value for config 
     * @return A reference to this Builder
     */
    @JsonProperty(value = "config", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshotBuilder config(CacheConfig2 config) {
      this.configBuilder = CacheConfigImpl.builder().from(toConfig(config));
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Configures the {@link #configBuilder()}.
     * @param consumer A consumer to apply on the builder
     * @return A reference to this Builder
     */
    @JsonProperty(value = "config", required = true)
    public final CacheSnapshotBuilder config(
        Consumer<CacheConfigImpl.CacheConfigImplBuilder> consumer) {
      if (this.configBuilder == null) {
        this.configBuilder = CacheConfigImpl.builder();
      }
      initBits &= ~INIT_BIT_CONFIG;
      consumer.accept(this.configBuilder);
      return this;
    }

    /**
     * Returns builder for nested attribute {@link CacheSnapshot3#getConfig() config} attribute.
     * Will be created with {@link CacheConfigImpl#builder()}.
     * @return A builder for nested attribute {@code config}
     */
    @JsonProperty(value = "config", required = true)
    public final CacheConfigImpl.CacheConfigImplBuilder configBuilder() {
      if (this.configBuilder == null) {
        this.configBuilder = CacheConfigImpl.builder();
      }
      initBits &= ~INIT_BIT_CONFIG;
      return this.configBuilder;
    }

    /**
     * Initializes the value for the {@link CacheSnapshot3#getConfig() config} attribute.
     * Builder is reset to copy values from new instance.
     * @param config The value for config
     * @return A reference to this Builder
     */
    @JsonProperty(value = "config", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshotBuilder config(CacheConfigImpl.CacheConfigImplBuilder config) {
      this.configBuilder = config;
      initBits &= ~INIT_BIT_CONFIG;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public CacheSnapshotBuilder clear() {
      initBits = 0x7fL;
      sizeNumItems = 0L;
      sizeBytes = null;
      sizeFreeBytes = null;
      effectiveTargetCacheSize = null;
      maximumTargetCacheSize = null;
      incomingBufferSize = null;
      configBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link CacheSnapshot3}.
     * @return An immutable instance of CacheSnapshot3
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CacheSnapshot3 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CacheSnapshot3(
          sizeNumItems,
          sizeBytes,
          sizeFreeBytes,
          effectiveTargetCacheSize,
          maximumTargetCacheSize,
          incomingBufferSize,
          CacheSnapshotBuilder.buildConfig(configBuilder));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SIZE_NUM_ITEMS) != 0) attributes.add("sizeNumItems");
      if ((initBits & INIT_BIT_SIZE_BYTES) != 0) attributes.add("sizeBytes");
      if ((initBits & INIT_BIT_SIZE_FREE_BYTES) != 0) attributes.add("sizeFreeBytes");
      if ((initBits & INIT_BIT_EFFECTIVE_TARGET_CACHE_SIZE) != 0) attributes.add("effectiveTargetCacheSize");
      if ((initBits & INIT_BIT_MAXIMUM_TARGET_CACHE_SIZE) != 0) attributes.add("maximumTargetCacheSize");
      if ((initBits & INIT_BIT_INCOMING_BUFFER_SIZE) != 0) attributes.add("incomingBufferSize");
      if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
      return "Cannot build CacheSnapshot_4, some of required attributes are not set " + attributes;
    }

    @Nullable
    private static CacheConfigImpl buildConfig(@Nullable CacheConfigImpl.CacheConfigImplBuilder builder) {
      return builder == null ? null : builder.build();
    }

    @Nullable
    private static CacheConfigImpl toConfig(@Nullable CacheConfig2 value) {
      return value == null ? null : CacheConfigImpl.builder().from(value).build();
    }

    @Nullable
    private static CacheConfigImpl.CacheConfigImplBuilder toConfigBuilder(@Nullable CacheConfig2 value) {
      return value == null ? null : CacheConfigImpl.builder().from(value);
    }

    public BuildableValue build4() {
      return build();
    }
  }
}
