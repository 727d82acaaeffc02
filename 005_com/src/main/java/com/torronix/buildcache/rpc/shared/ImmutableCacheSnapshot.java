package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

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

/**
 * Immutable implementation of {@link CacheUsage}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCacheSnapshot.builder()}.
 */
@Generated(from = "CacheSnapshot_2", generator = "Immutables")
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableCacheSnapshot implements CacheUsage {
  private final long numItems;
  private final long sizeBytes;
  private final long freeBytes;
  private final long targetCacheSize;
  private final long freeSpaceBufferSize;
  private final long maxArtifactSize;
  private final @Nullable Long maxEntryAgeInHours;

  private ImmutableCacheSnapshot(
      long sizeNumItems,
      long sizeBytes,
      long sizeFreeBytes,
      long settingTargetCacheSize,
      long settingFreeSpaceBufferSize,
      long settingMaxArtifactSize,
      @Nullable Long settingMaxEntryAgeInHours) {
    this.numItems = sizeNumItems;
    this.sizeBytes = sizeBytes;
    this.freeBytes = sizeFreeBytes;
    this.targetCacheSize = settingTargetCacheSize;
    this.freeSpaceBufferSize = settingFreeSpaceBufferSize;
    this.maxArtifactSize = settingMaxArtifactSize;
    this.maxEntryAgeInHours = settingMaxEntryAgeInHours;
  }

  @Override
  @JsonProperty("sizeNumItems")
  public long getSizeNumItems() {
    return numItems;
  }

  @Override
  @JsonProperty("sizeBytes")
  public long getSizeBytes() {
    return sizeBytes;
  }

  @Override
  @JsonProperty("sizeFreeBytes")
  public long getSettingTargetCacheSize() {
    return freeBytes;
  }

  @Override
  @JsonProperty("settingTargetCacheSize")
  public long getSettingMaxArtifactSize() {
    return targetCacheSize;
  }

  @Override
  @JsonProperty("settingFreeSpaceBufferSize")
  public long getSettingFreeSpaceBufferSize() {
    return freeSpaceBufferSize;
  }

  @Override
  @JsonProperty("settingMaxArtifactSize")
  public long getSettingExclusiveVolumeSize() {
    return maxArtifactSize;
  }

  @Override
  @JsonProperty("settingMaxEntryAgeInHours")
  public @Nullable Long getSettingMaxEntryAgeInHours() {
    return maxEntryAgeInHours;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheUsage#getSizeNumItems() sizeNumItems} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sizeNumItems
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheSnapshot withNumItems(long value) {
    if (this.numItems == value) return this;
    return new ImmutableCacheSnapshot(
        value,
        this.sizeBytes,
        this.freeBytes,
        this.targetCacheSize,
        this.freeSpaceBufferSize,
        this.maxArtifactSize,
        this.maxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheUsage#getSizeBytes() sizeBytes} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sizeBytes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheSnapshot withSizeBytes(long value) {
    if (this.sizeBytes == value) return this;
    return new ImmutableCacheSnapshot(
        this.numItems,
        value,
        this.freeBytes,
        this.targetCacheSize,
        this.freeSpaceBufferSize,
        this.maxArtifactSize,
        this.maxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheUsage#getSettingTargetCacheSize() sizeFreeBytes} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sizeFreeBytes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheSnapshot withFreeBytes(long value) {
    if (this.freeBytes == value) return this;
    return new ImmutableCacheSnapshot(
        this.numItems,
        this.sizeBytes,
        value,
        this.targetCacheSize,
        this.freeSpaceBufferSize,
        this.maxArtifactSize,
        this.maxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheUsage#getSettingMaxArtifactSize() settingTargetCacheSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for settingTargetCacheSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheSnapshot withTargetCacheSize(long value) {
    if (this.targetCacheSize == value) return this;
    return new ImmutableCacheSnapshot(
        this.numItems,
        this.sizeBytes,
        this.freeBytes,
        value,
        this.freeSpaceBufferSize,
        this.maxArtifactSize,
        this.maxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheUsage#getSettingFreeSpaceBufferSize() settingFreeSpaceBufferSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for settingFreeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheSnapshot withFreeSpaceBufferSize(long value) {
    if (this.freeSpaceBufferSize == value) return this;
    return new ImmutableCacheSnapshot(
        this.numItems,
        this.sizeBytes,
        this.freeBytes,
        this.targetCacheSize,
        value,
        this.maxArtifactSize,
        this.maxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheUsage#getSettingExclusiveVolumeSize() settingMaxArtifactSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for settingMaxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheSnapshot withMaxArtifactSize(long value) {
    if (this.maxArtifactSize == value) return this;
    return new ImmutableCacheSnapshot(
        this.numItems,
        this.sizeBytes,
        this.freeBytes,
        this.targetCacheSize,
        this.freeSpaceBufferSize,
        value,
        this.maxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheUsage#getSettingMaxEntryAgeInHours() settingMaxEntryAgeInHours} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for settingMaxEntryAgeInHours (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheSnapshot withMaxEntryAgeInHours(@Nullable Long value) {
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return new ImmutableCacheSnapshot(
        this.numItems,
        this.sizeBytes,
        this.freeBytes,
        this.targetCacheSize,
        this.freeSpaceBufferSize,
        this.maxArtifactSize,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCacheSnapshot} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCacheSnapshot
        && isEqualTo(0, (ImmutableCacheSnapshot) another);
  }

  private boolean isEqualTo(int synthetic, ImmutableCacheSnapshot another) {
    return numItems == another.numItems
        && sizeBytes == another.sizeBytes
        && freeBytes == another.freeBytes
        && targetCacheSize == another.targetCacheSize
        && freeSpaceBufferSize == another.freeSpaceBufferSize
        && maxArtifactSize == another.maxArtifactSize
        && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours);
  }

  /**
   * Computes a hash code from attributes: {@code sizeNumItems}, {@code sizeBytes}, {@code sizeFreeBytes}, {@code settingTargetCacheSize}, {@code settingFreeSpaceBufferSize}, {@code settingMaxArtifactSize}, {@code settingMaxEntryAgeInHours}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(numItems);
    h += (h << 5) + Longs.hashCode(sizeBytes);
    h += (h << 5) + Longs.hashCode(freeBytes);
    h += (h << 5) + Longs.hashCode(targetCacheSize);
    h += (h << 5) + Longs.hashCode(freeSpaceBufferSize);
    h += (h << 5) + Longs.hashCode(maxArtifactSize);
    h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
    return h;
  }

  /**
   * Prints the immutable value {@code CacheSnapshot_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CacheSnapshot_2")
        .omitNullValues()
        .add("sizeNumItems", numItems)
        .add("sizeBytes", sizeBytes)
        .add("sizeFreeBytes", freeBytes)
        .add("settingTargetCacheSize", targetCacheSize)
        .add("settingFreeSpaceBufferSize", freeSpaceBufferSize)
        .add("settingMaxArtifactSize", maxArtifactSize)
        .add("settingMaxEntryAgeInHours", maxEntryAgeInHours)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "CacheSnapshot_2", generator = "Immutables")
  static final class MutableCacheSnapshot implements CacheUsage {
    long numItems;
    boolean numItemsSet;
    long sizeBytes;
    boolean sizeBytesSet;
    long freeBytes;
    boolean freeBytesSet;
    long targetCacheSize;
    boolean targetCacheSizeSet;
    long freeSpaceBufferSize;
    boolean freeSpaceBufferSizeSet;
    long maxArtifactSize;
    boolean maxArtifactSizeSet;
    @Nullable Long maxEntryAgeInHours;

    @JsonProperty("sizeNumItems")
    public void setNumItems(long sizeNumItems) {
      this.numItems = sizeNumItems;
      this.numItemsSet = true;
    }

    @JsonProperty("sizeBytes")
    public void setSizeBytes(long sizeBytes) {
      this.sizeBytes = sizeBytes;
      this.sizeBytesSet = true;
    }

    @JsonProperty("sizeFreeBytes")
    public void setFreeBytes(long sizeFreeBytes) {
      this.freeBytes = sizeFreeBytes;
      this.freeBytesSet = true;
    }

    @JsonProperty("settingTargetCacheSize")
    public void setTargetCacheSize(long settingTargetCacheSize) {
      this.targetCacheSize = settingTargetCacheSize;
      this.targetCacheSizeSet = true;
    }

    @JsonProperty("settingFreeSpaceBufferSize")
    public void setFreeSpaceBufferSize(long settingFreeSpaceBufferSize) {
      this.freeSpaceBufferSize = settingFreeSpaceBufferSize;
      this.freeSpaceBufferSizeSet = true;
    }

    @JsonProperty("settingMaxArtifactSize")
    public void setMaxArtifactSize(long settingMaxArtifactSize) {
      this.maxArtifactSize = settingMaxArtifactSize;
      this.maxArtifactSizeSet = true;
    }

    @JsonProperty("settingMaxEntryAgeInHours")
    public void setMaxEntryAgeInHours(@Nullable Long settingMaxEntryAgeInHours) {
      this.maxEntryAgeInHours = settingMaxEntryAgeInHours;
    }

    @Override
    public long getSizeNumItems() { throw new UnsupportedOperationException(); }
    @Override
    public long getSizeBytes() { throw new UnsupportedOperationException(); }
    @Override
    public long getSettingTargetCacheSize() {
      throw new UnsupportedOperationException();
    }
    @Override
    public long getSettingMaxArtifactSize() {
      throw new UnsupportedOperationException();
    }
    @Override
    public long getSettingFreeSpaceBufferSize() { throw new UnsupportedOperationException(); }
    @Override
    public long getSettingExclusiveVolumeSize() { throw new UnsupportedOperationException(); }
    @Override
    public Long getSettingMaxEntryAgeInHours() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableCacheSnapshot fromJson(MutableCacheSnapshot json) {
    ImmutableCacheSnapshot.Builder builder = ImmutableCacheSnapshot.builder();
    if (json.numItemsSet) {
      builder.numItems(json.numItems);
    }
    if (json.sizeBytesSet) {
      builder.sizeBytes(json.sizeBytes);
    }
    if (json.freeBytesSet) {
      builder.freeBytes(json.freeBytes);
    }
    if (json.targetCacheSizeSet) {
      builder.targetCacheSize(json.targetCacheSize);
    }
    if (json.freeSpaceBufferSizeSet) {
      builder.freeSpaceBufferSize(json.freeSpaceBufferSize);
    }
    if (json.maxArtifactSizeSet) {
      builder.maxArtifactSize(json.maxArtifactSize);
    }
    if (json.maxEntryAgeInHours != null) {
      builder.maxEntryAgeInHours(json.maxEntryAgeInHours);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link CacheUsage} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheSnapshot_2 instance
   */
  public static ImmutableCacheSnapshot copyOf(CacheUsage instance) {
    if (instance instanceof ImmutableCacheSnapshot) {
      return (ImmutableCacheSnapshot) instance;
    }
    return ImmutableCacheSnapshot.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCacheSnapshot ImmutableCacheSnapshot}.
   * @return A new ImmutableCacheSnapshot builder
   */
  public static ImmutableCacheSnapshot.Builder builder() {
    return new ImmutableCacheSnapshot.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCacheSnapshot ImmutableCacheSnapshot}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CacheSnapshot_2", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements CacheUsage.CacheUsageBuilder {
    private static final long INIT_BIT_NUM_ITEMS = 0x1L;
    private static final long INIT_BIT_SIZE_BYTES = 0x2L;
    private static final long INIT_BIT_FREE_BYTES = 0x4L;
    private static final long INIT_BIT_TARGET_CACHE_SIZE = 0x8L;
    private static final long INIT_BIT_FREE_SPACE_BUFFER_SIZE = 0x10L;
    private static final long INIT_BIT_MAX_ARTIFACT_SIZE = 0x20L;
    private long initBits = 0x3fL;

    private long numItems;
    private long sizeBytes;
    private long freeBytes;
    private long targetCacheSize;
    private long freeSpaceBufferSize;
    private long maxArtifactSize;
    private @Nullable Long maxEntryAgeInHours;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheUsage} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ImmutableCacheSnapshot.Builder from(CacheUsage instance) {
      Objects.requireNonNull(instance, "instance");
      numItems(instance.getSizeNumItems());
      sizeBytes(instance.getSizeBytes());
      freeBytes(instance.getSettingTargetCacheSize());
      targetCacheSize(instance.getSettingMaxArtifactSize());
      freeSpaceBufferSize(instance.getSettingFreeSpaceBufferSize());
      maxArtifactSize(instance.getSettingExclusiveVolumeSize());
      Long maxEntryAgeInHoursValue = instance.getSettingMaxEntryAgeInHours();
      if (maxEntryAgeInHoursValue != null) {
        maxEntryAgeInHours(maxEntryAgeInHoursValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link CacheUsage#getSizeNumItems() sizeNumItems} attribute.
     * @param sizeNumItems The value for sizeNumItems 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sizeNumItems")
    @CanIgnoreReturnValue 
    public final ImmutableCacheSnapshot.Builder numItems(long sizeNumItems) {
      this.numItems = sizeNumItems;
      initBits &= ~INIT_BIT_NUM_ITEMS;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheUsage#getSizeBytes() sizeBytes} attribute.
     * @param sizeBytes The value for sizeBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sizeBytes")
    @CanIgnoreReturnValue 
    public final ImmutableCacheSnapshot.Builder sizeBytes(long sizeBytes) {
      this.sizeBytes = sizeBytes;
      initBits &= ~INIT_BIT_SIZE_BYTES;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheUsage#getSettingTargetCacheSize() sizeFreeBytes} attribute.
     * @param sizeFreeBytes The value for sizeFreeBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sizeFreeBytes")
    @CanIgnoreReturnValue 
    public final ImmutableCacheSnapshot.Builder freeBytes(long sizeFreeBytes) {
      this.freeBytes = sizeFreeBytes;
      initBits &= ~INIT_BIT_FREE_BYTES;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheUsage#getSettingMaxArtifactSize() settingTargetCacheSize} attribute.
     * @param settingTargetCacheSize The value for settingTargetCacheSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("settingTargetCacheSize")
    @CanIgnoreReturnValue 
    public final ImmutableCacheSnapshot.Builder targetCacheSize(long settingTargetCacheSize) {
      this.targetCacheSize = settingTargetCacheSize;
      initBits &= ~INIT_BIT_TARGET_CACHE_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheUsage#getSettingFreeSpaceBufferSize() settingFreeSpaceBufferSize} attribute.
     * @param settingFreeSpaceBufferSize The value for settingFreeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("settingFreeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final ImmutableCacheSnapshot.Builder freeSpaceBufferSize(long settingFreeSpaceBufferSize) {
      this.freeSpaceBufferSize = settingFreeSpaceBufferSize;
      initBits &= ~INIT_BIT_FREE_SPACE_BUFFER_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheUsage#getSettingExclusiveVolumeSize() settingMaxArtifactSize} attribute.
     * @param settingMaxArtifactSize The value for settingMaxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("settingMaxArtifactSize")
    @CanIgnoreReturnValue 
    public final ImmutableCacheSnapshot.Builder maxArtifactSize(long settingMaxArtifactSize) {
      this.maxArtifactSize = settingMaxArtifactSize;
      initBits &= ~INIT_BIT_MAX_ARTIFACT_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheUsage#getSettingMaxEntryAgeInHours() settingMaxEntryAgeInHours} attribute.
     * @param settingMaxEntryAgeInHours The value for settingMaxEntryAgeInHours (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("settingMaxEntryAgeInHours")
    @CanIgnoreReturnValue 
    public final ImmutableCacheSnapshot.Builder maxEntryAgeInHours(@Nullable Long settingMaxEntryAgeInHours) {
      this.maxEntryAgeInHours = settingMaxEntryAgeInHours;
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableCacheSnapshot.Builder clear() {
      initBits = 0x3fL;
      numItems = 0L;
      sizeBytes = 0L;
      freeBytes = 0L;
      targetCacheSize = 0L;
      freeSpaceBufferSize = 0L;
      maxArtifactSize = 0L;
      maxEntryAgeInHours = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCacheSnapshot ImmutableCacheSnapshot}.
     * @return An immutable instance of CacheSnapshot_2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCacheSnapshot build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCacheSnapshot(
          numItems,
          sizeBytes,
          freeBytes,
          targetCacheSize,
          freeSpaceBufferSize,
          maxArtifactSize,
          maxEntryAgeInHours);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NUM_ITEMS) != 0) attributes.add("sizeNumItems");
      if ((initBits & INIT_BIT_SIZE_BYTES) != 0) attributes.add("sizeBytes");
      if ((initBits & INIT_BIT_FREE_BYTES) != 0) attributes.add("sizeFreeBytes");
      if ((initBits & INIT_BIT_TARGET_CACHE_SIZE) != 0) attributes.add("settingTargetCacheSize");
      if ((initBits & INIT_BIT_FREE_SPACE_BUFFER_SIZE) != 0) attributes.add("settingFreeSpaceBufferSize");
      if ((initBits & INIT_BIT_MAX_ARTIFACT_SIZE) != 0) attributes.add("settingMaxArtifactSize");
      return "Cannot build CacheSnapshot_2, some of required attributes are not set " + attributes;
    }

    public Buildable buildUnchecked() {
      return build();
    }
  }
}
