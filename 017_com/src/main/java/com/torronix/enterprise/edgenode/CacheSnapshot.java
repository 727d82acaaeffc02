package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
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

/**
 * Snapshot of the Edge Node's cache configuration and status.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CacheSnapshot_2", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class CacheSnapshot implements CacheStatusView2 {
  private final long sizeNumItems;
  private final long sizeBytes;
  private final long sizeFreeBytes;
  private final long settingTargetCacheSize;
  private final long settingFreeSpaceBufferSize;
  private final long settingMaxArtifactSize;
  @Nullable
  private final Long settingMaxEntryAgeInHours;

  CacheSnapshot(
      long sizeNumItems,
      long sizeBytes,
      long sizeFreeBytes,
      long settingTargetCacheSize,
      long settingFreeSpaceBufferSize,
      long settingMaxArtifactSize,
      @Nullable Long settingMaxEntryAgeInHours) {
    this.sizeNumItems = sizeNumItems;
    this.sizeBytes = sizeBytes;
    this.sizeFreeBytes = sizeFreeBytes;
    this.settingTargetCacheSize = settingTargetCacheSize;
    this.settingFreeSpaceBufferSize = settingFreeSpaceBufferSize;
    this.settingMaxArtifactSize = settingMaxArtifactSize;
    this.settingMaxEntryAgeInHours = settingMaxEntryAgeInHours;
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
  public long sizeBytes() {
    return sizeBytes;
  }

  /**
   * @return The value of the {@code sizeFreeBytes} attribute
   */
  @JsonProperty(value = "sizeFreeBytes", required = true)
  @Override
  public long sizeFreeBytes() {
    return sizeFreeBytes;
  }

  /**
   * @return The value of the {@code settingTargetCacheSize} attribute
   */
  @JsonProperty(value = "settingTargetCacheSize", required = true)
  @Override
  public long settingTargetCacheSize() {
    return settingTargetCacheSize;
  }

  /**
   * @return The value of the {@code settingFreeSpaceBufferSize} attribute
   */
  @JsonProperty(value = "settingFreeSpaceBufferSize", required = true)
  @Override
  public long settingFreeSpaceBufferSize() {
    return settingFreeSpaceBufferSize;
  }

  /**
   * @return The value of the {@code settingMaxArtifactSize} attribute
   */
  @JsonProperty(value = "settingMaxArtifactSize", required = true)
  @Override
  public long settingMaxArtifactSize() {
    return settingMaxArtifactSize;
  }

  /**
   * @return The value of the {@code settingMaxEntryAgeInHours} attribute, may be {@code null}
   */
  @JsonProperty("settingMaxEntryAgeInHours")
  @Override
  @Nullable
  public Long settingMaxEntryAgeInHours() {
    return settingMaxEntryAgeInHours;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatusView2#sizeNumItems() sizeNumItems} attribute.
   * If {@code this.sizeNumItems} is equals to the value, {@code this} instance is returned.
   * @param value A new value for {@code sizeNumItems}
   * @return A modified copy of the current {@code this} object.
   */
  public final CacheSnapshot withSizeNumItems(long value) {
    if (this.sizeNumItems == value) {
      return this;
    }
    return new CacheSnapshot(value, this.sizeBytes, this.sizeFreeBytes, this.settingTargetCacheSize, this.settingFreeSpaceBufferSize, this.settingMaxArtifactSize, this.settingMaxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatusView2#sizeBytes() sizeBytes} attribute.
   * If {@code this.sizeBytes} is equals to the value, {@code this} instance is returned.
   * @param value A new value for {@code sizeBytes}
   * @return A modified copy of the current {@code this} object.
   */
  public final CacheSnapshot withSizeBytes(long value) {
    if (this.sizeBytes == value) {
      return this;
    }
    return new CacheSnapshot(this.sizeNumItems, value, this.sizeFreeBytes, this.settingTargetCacheSize, this.settingFreeSpaceBufferSize, this.settingMaxArtifactSize, this.settingMaxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatusView2#sizeFreeBytes() sizeFreeBytes} attribute.
   * If {@code this.sizeFreeBytes} is equals to the value, {@code this} instance is returned.
   * @param value A new value for {@code sizeFreeBytes}
   * @return A modified copy of the current {@code this} object.
   */
  public final CacheSnapshot withSizeFreeBytes(long value) {
    if (this.sizeFreeBytes == value) {
      return this;
    }
    return new CacheSnapshot(this.sizeNumItems, this.sizeBytes, value, this.settingTargetCacheSize, this.settingFreeSpaceBufferSize, this.settingMaxArtifactSize, this.settingMaxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatusView2#settingTargetCacheSize() settingTargetCacheSize} attribute.
   * If {@code this.settingTargetCacheSize} is equals to the value, {@code this} instance is returned.
   * @param value A new value for {@code settingTargetCacheSize}
   * @return A modified copy of the current {@code this} object.
   */
  public final CacheSnapshot withSettingTargetCacheSize(long value) {
    if (this.settingTargetCacheSize == value) {
      return this;
    }
    return new CacheSnapshot(this.sizeNumItems, this.sizeBytes, this.sizeFreeBytes, value, this.settingFreeSpaceBufferSize, this.settingMaxArtifactSize, this.settingMaxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatusView2#settingFreeSpaceBufferSize() settingFreeSpaceBufferSize} attribute.
   * If {@code this.settingFreeSpaceBufferSize} is equals to the value, {@code this} instance is returned.
   * @param value A new value for {@code settingFreeSpaceBufferSize}
   * @return A modified copy of the current {@code this} object.
   */
  public final CacheSnapshot withSettingFreeSpaceBufferSize(long value) {
    if (this.settingFreeSpaceBufferSize == value) {
      return this;
    }
    return new CacheSnapshot(this.sizeNumItems, this.sizeBytes, this.sizeFreeBytes, this.settingTargetCacheSize, value, this.settingMaxArtifactSize, this.settingMaxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatusView2#settingMaxArtifactSize() settingMaxArtifactSize} attribute.
   * If {@code this.settingMaxArtifactSize} is equals to the value, {@code this} instance is returned.
   * @param value A new value for {@code settingMaxArtifactSize}
   * @return A modified copy of the current {@code this} object.
   */
  public final CacheSnapshot withSettingMaxArtifactSize(long value) {
    if (this.settingMaxArtifactSize == value) {
      return this;
    }
    return new CacheSnapshot(this.sizeNumItems, this.sizeBytes, this.sizeFreeBytes, this.settingTargetCacheSize, this.settingFreeSpaceBufferSize, value, this.settingMaxEntryAgeInHours);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheStatusView2#settingMaxEntryAgeInHours() settingMaxEntryAgeInHours} attribute.
   * If {@code this.settingMaxEntryAgeInHours} is equals to the value, {@code this} instance is returned.
   * @param value A new value for {@code settingMaxEntryAgeInHours}
   * @return A modified copy of the current {@code this} object.
   */
  public final CacheSnapshot withSettingMaxEntryAgeInHours(@Nullable Long value) {
    if (Objects.equals(this.settingMaxEntryAgeInHours, value)) {
      return this;
    }
    return new CacheSnapshot(this.sizeNumItems, this.sizeBytes, this.sizeFreeBytes, this.settingTargetCacheSize, this.settingFreeSpaceBufferSize, this.settingMaxArtifactSize, value);
  }

  /**
   * This instance is equal to all instances of {@code CacheSnapshot} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CacheSnapshot
        && sameValues((CacheSnapshot) another);
  }

  private boolean sameValues(CacheSnapshot another) {
    return sizeNumItems == another.sizeNumItems
        && sizeBytes == another.sizeBytes
        && sizeFreeBytes == another.sizeFreeBytes
        && settingTargetCacheSize == another.settingTargetCacheSize
        && settingFreeSpaceBufferSize == another.settingFreeSpaceBufferSize
        && settingMaxArtifactSize == another.settingMaxArtifactSize
        && Objects.equals(settingMaxEntryAgeInHours, another.settingMaxEntryAgeInHours);
  }

  /**
   * Computes a hash code from attributes: {@code sizeNumItems}, {@code sizeBytes}, {@code sizeFreeBytes}, {@code settingTargetCacheSize}, {@code settingFreeSpaceBufferSize}, {@code settingMaxArtifactSize}, {@code settingMaxEntryAgeInHours}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(sizeNumItems);
    h += (h << 5) + Longs.hashCode(sizeBytes);
    h += (h << 5) + Longs.hashCode(sizeFreeBytes);
    h += (h << 5) + Longs.hashCode(settingTargetCacheSize);
    h += (h << 5) + Longs.hashCode(settingFreeSpaceBufferSize);
    h += (h << 5) + Longs.hashCode(settingMaxArtifactSize);
    h += (h << 5) + Objects.hashCode(settingMaxEntryAgeInHours);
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
        .add("sizeNumItems", sizeNumItems)
        .add("sizeBytes", sizeBytes)
        .add("sizeFreeBytes", sizeFreeBytes)
        .add("settingTargetCacheSize", settingTargetCacheSize)
        .add("settingFreeSpaceBufferSize", settingFreeSpaceBufferSize)
        .add("settingMaxArtifactSize", settingMaxArtifactSize)
        .add("settingMaxEntryAgeInHours", settingMaxEntryAgeInHours)
        .toString();
  }

  /**
   * Mutable holder used as the Jackson delegate for JSON deserialization.
   * @deprecated Do not use this type directly, it exists only for <em>Jackson</em>
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "CacheSnapshot_2", generator = "Immutables")
  static final class JsonSnapshot implements CacheStatusView2 {
    @JsonIgnore
    long sizeNumItems;
    @JsonIgnore
    boolean sizeNumItemsSet;

    @JsonIgnore
    long sizeBytes;
    @JsonIgnore
    boolean sizeBytesSet;

    @JsonIgnore
    long sizeFreeBytes;
    @JsonIgnore
    boolean sizeFreeBytesSet;

    @JsonIgnore
    long settingTargetCacheSize;
    @JsonIgnore
    boolean settingTargetCacheSizeSet;

    @JsonIgnore
    long settingFreeSpaceBufferSize;
    @JsonIgnore
    boolean settingFreeSpaceBufferSizeSet;

    @JsonIgnore
    long settingMaxArtifactSize;
    @JsonIgnore
    boolean settingMaxArtifactSizeSet;

    @JsonIgnore
    @Nullable
    Long settingMaxEntryAgeInHours;

    @JsonProperty(value = "sizeNumItems", required = true)
    public void setSizeNumItems(long sizeNumItems) {
      this.sizeNumItems = sizeNumItems;
      this.sizeNumItemsSet = true;
    }

    @JsonProperty(value = "sizeBytes", required = true)
    public void setSizeBytes(long sizeBytes) {
      this.sizeBytes = sizeBytes;
      this.sizeBytesSet = true;
    }

    @JsonProperty(value = "sizeFreeBytes", required = true)
    public void setSizeFreeBytes(long sizeFreeBytes) {
      this.sizeFreeBytes = sizeFreeBytes;
      this.sizeFreeBytesSet = true;
    }

    @JsonProperty(value = "settingTargetCacheSize", required = true)
    public void setSettingTargetCacheSize(long settingTargetCacheSize) {
      this.settingTargetCacheSize = settingTargetCacheSize;
      this.settingTargetCacheSizeSet = true;
    }

    @JsonProperty(value = "settingFreeSpaceBufferSize", required = true)
    public void setSettingFreeSpaceBufferSize(long settingFreeSpaceBufferSize) {
      this.settingFreeSpaceBufferSize = settingFreeSpaceBufferSize;
      this.settingFreeSpaceBufferSizeSet = true;
    }

    @JsonProperty(value = "settingMaxArtifactSize", required = true)
    public void setSettingMaxArtifactSize(long settingMaxArtifactSize) {
      this.settingMaxArtifactSize = settingMaxArtifactSize;
      this.settingMaxArtifactSizeSet = true;
    }

    @JsonProperty("settingMaxEntryAgeInHours")
    public void setSettingMaxEntryAgeInHours(@Nullable Long settingMaxEntryAgeInHours) {
      this.settingMaxEntryAgeInHours = settingMaxEntryAgeInHours;
    }

    @Override
    public long sizeNumItems() { throw new UnsupportedOperationException(); }

    @Override
    public long sizeBytes() { throw new UnsupportedOperationException(); }

    @Override
    public long sizeFreeBytes() { throw new UnsupportedOperationException(); }

    @Override
    public long settingTargetCacheSize() { throw new UnsupportedOperationException(); }

    @Override
    public long settingFreeSpaceBufferSize() { throw new UnsupportedOperationException(); }

    @Override
    public long settingMaxArtifactSize() { throw new UnsupportedOperationException(); }

    @Override
    public Long settingMaxEntryAgeInHours() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Do not use this type directly, it exists only for <em>Jackson</em>
   * @param json A JSON-bindable data structure
   * @return A reconstructed immutable value
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CacheSnapshot fromJson(JsonSnapshot json) {
    CacheSnapshot.Builder builder = CacheSnapshot.builder();
    if (json.sizeNumItemsSet) {
      builder.sizeNumItems(json.sizeNumItems);
    }
    if (json.sizeBytesSet) {
      builder.sizeBytes(json.sizeBytes);
    }
    if (json.sizeFreeBytesSet) {
      builder.sizeFreeBytes(json.sizeFreeBytes);
    }
    if (json.settingTargetCacheSizeSet) {
      builder.settingTargetCacheSize(json.settingTargetCacheSize);
    }
    if (json.settingFreeSpaceBufferSizeSet) {
      builder.settingFreeSpaceBufferSize(json.settingFreeSpaceBufferSize);
    }
    if (json.settingMaxArtifactSizeSet) {
      builder.settingMaxArtifactSize(json.settingMaxArtifactSize);
    }
    if (json.settingMaxEntryAgeInHours != null) {
      builder.settingMaxEntryAgeInHours(json.settingMaxEntryAgeInHours);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link CacheStatusView2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheSnapshot instance
   */
  public static CacheSnapshot copyOf(CacheStatusView2 instance) {
    if (instance instanceof CacheSnapshot) {
      return (CacheSnapshot) instance;
    }
    return CacheSnapshot.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CacheSnapshot CacheSnapshot}.
   * <pre>
   * CacheSnapshot.builder()
   *    .sizeNumItems(long) // required {@link CacheStatusView2#sizeNumItems() sizeNumItems}
   *    .sizeBytes(long) // required {@link CacheStatusView2#sizeBytes() sizeBytes}
   *    .sizeFreeBytes(long) // required {@link CacheStatusView2#sizeFreeBytes() sizeFreeBytes}
   *    .settingTargetCacheSize(long) // required {@link CacheStatusView2#settingTargetCacheSize() settingTargetCacheSize}
   *    .settingFreeSpaceBufferSize(long) // required {@link CacheStatusView2#settingFreeSpaceBufferSize() settingFreeSpaceBufferSize}
   *    .settingMaxArtifactSize(long) // required {@link CacheStatusView2#settingMaxArtifactSize() settingMaxArtifactSize}
   *    .settingMaxEntryAgeInHours(Long | null) // nullable {@link CacheStatusView2#settingMaxEntryAgeInHours() settingMaxEntryAgeInHours}
   *    .build();
   * </pre>
   * @return A new CacheSnapshot builder
   */
  public static CacheSnapshot.Builder builder() {
    return new CacheSnapshot.Builder();
  }

  /**
   * Builds instances of type {@link CacheSnapshot CacheSnapshot}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CacheSnapshot_2", generator = "Immutables")
  public static final class Builder implements CacheStatusView2.CacheStatusViewBuilder {
    private static final long SIZE_NUM_ITEMS_BIT = 0x1L;
    private static final long SIZE_BYTES_BIT = 0x2L;
    private static final long SIZE_FREE_BYTES_BIT = 0x4L;
    private static final long SETTING_TARGET_CACHE_SIZE_BIT = 0x8L;
    private static final long SETTING_FREE_SPACE_BUFFER_SIZE_BIT = 0x10L;
    private static final long SETTING_MAX_ARTIFACT_SIZE_BIT = 0x20L;
    private long initBits = 0x3fL;

    private long sizeNumItems;
    private long sizeBytes;
    private long sizeFreeBytes;
    private long settingTargetCacheSize;
    private long settingFreeSpaceBufferSize;
    private long settingMaxArtifactSize;
    @Nullable
    private Long settingMaxEntryAgeInHours;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheStatusView2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final CacheSnapshot.Builder from(CacheStatusView2 instance) {
      Objects.requireNonNull(instance, "instance");
      sizeNumItems(instance.sizeNumItems());
      sizeBytes(instance.sizeBytes());
      sizeFreeBytes(instance.sizeFreeBytes());
      settingTargetCacheSize(instance.settingTargetCacheSize());
      settingFreeSpaceBufferSize(instance.settingFreeSpaceBufferSize());
      settingMaxArtifactSize(instance.settingMaxArtifactSize());
      Long settingMaxEntryAgeInHoursValue = instance.settingMaxEntryAgeInHours();
      if (settingMaxEntryAgeInHoursValue != null) {
        settingMaxEntryAgeInHours(settingMaxEntryAgeInHoursValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatusView2#sizeNumItems() sizeNumItems} attribute.
     * @param sizeNumItems The value for sizeNumItems 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "sizeNumItems", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshot.Builder sizeNumItems(long sizeNumItems) {
      this.sizeNumItems = sizeNumItems;
      initBits &= ~SIZE_NUM_ITEMS_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatusView2#sizeBytes() sizeBytes} attribute.
     * @param sizeBytes The value for sizeBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "sizeBytes", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshot.Builder sizeBytes(long sizeBytes) {
      this.sizeBytes = sizeBytes;
      initBits &= ~SIZE_BYTES_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatusView2#sizeFreeBytes() sizeFreeBytes} attribute.
     * @param sizeFreeBytes The value for sizeFreeBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "sizeFreeBytes", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshot.Builder sizeFreeBytes(long sizeFreeBytes) {
      this.sizeFreeBytes = sizeFreeBytes;
      initBits &= ~SIZE_FREE_BYTES_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatusView2#settingTargetCacheSize() settingTargetCacheSize} attribute.
     * @param settingTargetCacheSize The value for settingTargetCacheSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "settingTargetCacheSize", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshot.Builder settingTargetCacheSize(long settingTargetCacheSize) {
      this.settingTargetCacheSize = settingTargetCacheSize;
      initBits &= ~SETTING_TARGET_CACHE_SIZE_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatusView2#settingFreeSpaceBufferSize() settingFreeSpaceBufferSize} attribute.
     * @param settingFreeSpaceBufferSize The value for settingFreeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "settingFreeSpaceBufferSize", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshot.Builder settingFreeSpaceBufferSize(long settingFreeSpaceBufferSize) {
      this.settingFreeSpaceBufferSize = settingFreeSpaceBufferSize;
      initBits &= ~SETTING_FREE_SPACE_BUFFER_SIZE_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatusView2#settingMaxArtifactSize() settingMaxArtifactSize} attribute.
     * @param settingMaxArtifactSize The value for settingMaxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "settingMaxArtifactSize", required = true)
    @CanIgnoreReturnValue 
    public final CacheSnapshot.Builder settingMaxArtifactSize(long settingMaxArtifactSize) {
      this.settingMaxArtifactSize = settingMaxArtifactSize;
      initBits &= ~SETTING_MAX_ARTIFACT_SIZE_BIT;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheStatusView2#settingMaxEntryAgeInHours() settingMaxEntryAgeInHours} attribute (can be {@code null}).
     * @param settingMaxEntryAgeInHours The value for settingMaxEntryAgeInHours (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("settingMaxEntryAgeInHours")
    @CanIgnoreReturnValue 
    public final CacheSnapshot.Builder settingMaxEntryAgeInHours(@Nullable Long settingMaxEntryAgeInHours) {
      this.settingMaxEntryAgeInHours = settingMaxEntryAgeInHours;
      return this;
    }

    /**
     * Resets this builder to its default attribute values,
     * but does not clear any attribute exposed from super-type builders.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public CacheSnapshot.Builder clear() {
      initBits = 0x3fL;
      sizeNumItems = 0L;
      sizeBytes = 0L;
      sizeFreeBytes = 0L;
      settingTargetCacheSize = 0L;
      settingFreeSpaceBufferSize = 0L;
      settingMaxArtifactSize = 0L;
      settingMaxEntryAgeInHours = null;
      return this;
    }

    /**
     * Builds a new {@link CacheSnapshot CacheSnapshot}.
     * @return An immutable instance of CacheSnapshot
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CacheSnapshot build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CacheSnapshot(sizeNumItems, sizeBytes, sizeFreeBytes, settingTargetCacheSize, settingFreeSpaceBufferSize, settingMaxArtifactSize, settingMaxEntryAgeInHours);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & SIZE_NUM_ITEMS_BIT) != 0) attributes.add("sizeNumItems");
      if ((initBits & SIZE_BYTES_BIT) != 0) attributes.add("sizeBytes");
      if ((initBits & SIZE_FREE_BYTES_BIT) != 0) attributes.add("sizeFreeBytes");
      if ((initBits & SETTING_TARGET_CACHE_SIZE_BIT) != 0) attributes.add("settingTargetCacheSize");
      if ((initBits & SETTING_FREE_SPACE_BUFFER_SIZE_BIT) != 0) attributes.add("settingFreeSpaceBufferSize");
      if ((initBits & SETTING_MAX_ARTIFACT_SIZE_BIT) != 0) attributes.add("settingMaxArtifactSize");
      return "Cannot build CacheSnapshot_2, some of required attributes are not set " + attributes;
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
