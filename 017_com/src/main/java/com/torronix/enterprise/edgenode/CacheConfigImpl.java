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

/**
 * {@link CacheConfig2} implementation.
 */
@Generated(from = "CacheConfig_1", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class CacheConfigImpl
    implements CacheConfig2 {
  private final StorageSize freeSpaceBufferSize;
  private final StorageSize maxArtifactSize;
  private final @Nullable Long maxEntryAgeInHours;
  private final TargetCacheSizeType2 targetCacheSizeType;
  private final @Nullable StorageSize targetCacheSize;
  private final @Nullable StorageSize exclusiveVolumeSize;

  CacheConfigImpl(
      StorageSize freeSpaceBufferSize,
      StorageSize maxArtifactSize,
      @Nullable Long maxEntryAgeInHours,
      TargetCacheSizeType2 targetCacheSizeType,
      @Nullable StorageSize targetCacheSize,
      @Nullable StorageSize exclusiveVolumeSize) {
    this.freeSpaceBufferSize = freeSpaceBufferSize;
    this.maxArtifactSize = maxArtifactSize;
    this.maxEntryAgeInHours = maxEntryAgeInHours;
    this.targetCacheSizeType = targetCacheSizeType;
    this.targetCacheSize = targetCacheSize;
    this.exclusiveVolumeSize = exclusiveVolumeSize;
  }

  /**
   * The size of the buffer where we don't write to.
   */
  @JsonProperty(value = "freeSpaceBufferSize", required = true)
  @Override
  public StorageSize freeSpaceBufferSize() {
    return freeSpaceBufferSize;
  }

  /**
   * Maximum size for a single artifact.
   */
  @JsonProperty(value = "maxArtifactSize", required = true)
  @Override
  public StorageSize maxArtifactSize() {
    return maxArtifactSize;
  }

  /**
   * Maximum age of cache entries in hours, or {@code null} if not set.
   */
  @JsonProperty("maxEntryAgeInHours")
  @Override
  @Nullable
  public Long maxEntryAgeInHours() {
    return maxEntryAgeInHours;
  }

  /**
   * Defines how the maximum cache size is configured.
   */
  @JsonProperty(value = "targetCacheSizeType", required = true)
  @Override
  public TargetCacheSizeType2 targetCacheSizeType() {
    return targetCacheSizeType;
  }

  @JsonProperty("targetCacheSize")
  @Override
  public Optional<StorageSize> targetCacheSize() {
    return Optional.ofNullable(targetCacheSize);
  }

  @JsonProperty("exclusiveVolumeSize")
  @Override
  public Optional<StorageSize> exclusiveVolumeSize() {
    return Optional.ofNullable(exclusiveVolumeSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheConfig2#freeSpaceBufferSize() freeSpaceBufferSize} attribute.
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for freeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final CacheConfigImpl withFreeSpaceBufferSize(StorageSize value) {
    if (this.freeSpaceBufferSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "freeSpaceBufferSize");
    return new CacheConfigImpl(newValue, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, this.targetCacheSize, this.exclusiveVolumeSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheConfig2#maxArtifactSize() maxArtifactSize} attribute.
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final CacheConfigImpl withMaxArtifactSize(StorageSize value) {
    if (this.maxArtifactSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maxArtifactSize");
    return new CacheConfigImpl(this.freeSpaceBufferSize, newValue, this.maxEntryAgeInHours, this.targetCacheSizeType, this.targetCacheSize, this.exclusiveVolumeSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheConfig2#maxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * A value equality check is used to prevent copying if the value is the same.
   * @param value A new value for maxEntryAgeInHours (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final CacheConfigImpl withMaxEntryAgeInHours(@Nullable Long value) {
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return new CacheConfigImpl(this.freeSpaceBufferSize, this.maxArtifactSize, value, this.targetCacheSizeType, this.targetCacheSize, this.exclusiveVolumeSize);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheConfig2#targetCacheSizeType() targetCacheSizeType} attribute.
   * A shallow reference equality check is used to prevent copying if the value is the same.
   * @param value A new value for targetCacheSizeType
   * @return A modified copy of the {@code this} object
   */
  public final CacheConfigImpl withTargetCacheSizeType(TargetCacheSizeType2 value) {
    TargetCacheSizeType2 newValue = Objects.requireNonNull(value, "targetCacheSizeType");
    if (this.targetCacheSizeType == newValue) return this;
    return new CacheConfigImpl(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, newValue, this.targetCacheSize, this.exclusiveVolumeSize);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link CacheConfig2#targetCacheSize() targetCacheSize} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying if the value is the same.
   * @param value The value for targetCacheSize
   * @return A modified copy of {@code this} object
   */
  public final CacheConfigImpl withTargetCacheSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "targetCacheSize");
    if (this.targetCacheSize == newValue) return this;
    return new CacheConfigImpl(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, newValue, this.exclusiveVolumeSize);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link CacheConfig2#targetCacheSize() targetCacheSize} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying if the value is the same.
   * @param optional An optional value for targetCacheSize
   * @return A modified copy of {@code this} object
   */
  @SuppressWarnings("unchecked")
  public final CacheConfigImpl withTargetCacheSizeOptional(Optional<? extends StorageSize> optional) {
    StorageSize value = optional.orElse(null);
    if (this.targetCacheSize == value) return this;
    return new CacheConfigImpl(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, value, this.exclusiveVolumeSize);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link CacheConfig2#exclusiveVolumeSize() exclusiveVolumeSize} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying if the value is the same.
   * @param value The value for exclusiveVolumeSize
   * @return A modified copy of {@code this} object
   */
  public final CacheConfigImpl withExclusiveVolumeSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "exclusiveVolumeSize");
    if (this.exclusiveVolumeSize == newValue) return this;
    return new CacheConfigImpl(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, this.targetCacheSize, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link CacheConfig2#exclusiveVolumeSize() exclusiveVolumeSize} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying if the value is the same.
   * @param optional An optional value for exclusiveVolumeSize
   * @return A modified copy of {@code this} object
   */
  @SuppressWarnings("unchecked")
  public final CacheConfigImpl withExclusiveVolumeSizeOptional(Optional<? extends StorageSize> optional) {
    StorageSize value = optional.orElse(null);
    if (this.exclusiveVolumeSize == value) return this;
    return new CacheConfigImpl(this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.targetCacheSizeType, this.targetCacheSize, value);
  }

  /**
   * This instance is equal to all instances of {@code CacheConfigImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CacheConfigImpl
        && equalTo((CacheConfigImpl) another);
  }

  private boolean equalTo(CacheConfigImpl another) {
    return freeSpaceBufferSize.equals(another.freeSpaceBufferSize)
        && maxArtifactSize.equals(another.maxArtifactSize)
        && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours)
        && targetCacheSizeType.equals(another.targetCacheSizeType)
        && Objects.equals(targetCacheSize, another.targetCacheSize)
        && Objects.equals(exclusiveVolumeSize, another.exclusiveVolumeSize);
  }

  /**
   * Computes a hash code from attributes: {@code freeSpaceBufferSize}, {@code maxArtifactSize}, {@code maxEntryAgeInHours}, {@code targetCacheSizeType}, {@code targetCacheSize}, {@code exclusiveVolumeSize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + freeSpaceBufferSize.hashCode();
    h += (h << 5) + maxArtifactSize.hashCode();
    h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
    h += (h << 5) + targetCacheSizeType.hashCode();
    h += (h << 5) + Objects.hashCode(targetCacheSize);
    h += (h << 5) + Objects.hashCode(exclusiveVolumeSize);
    return h;
  }

  /**
   * Prints the immutable value {@code CacheConfig_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CacheConfig_1")
        .omitNullValues()
        .add("freeSpaceBufferSize", freeSpaceBufferSize)
        .add("maxArtifactSize", maxArtifactSize)
        .add("maxEntryAgeInHours", maxEntryAgeInHours)
        .add("targetCacheSizeType", targetCacheSizeType)
        .add("targetCacheSize", targetCacheSize)
        .add("exclusiveVolumeSize", exclusiveVolumeSize)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "CacheConfig_1", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  static final class CacheConfigJson
      implements CacheConfig2 {
    @JsonIgnore @Nullable StorageSize freeSpaceBufferSize;
    @JsonIgnore @Nullable StorageSize maxArtifactSize;
    @JsonIgnore @Nullable Long maxEntryAgeInHours;
    @JsonIgnore @Nullable TargetCacheSizeType2 targetCacheSizeType;
    @JsonIgnore @Nullable Optional<StorageSize> targetCacheSize = Optional.empty();
    @JsonIgnore @Nullable Optional<StorageSize> exclusiveVolumeSize = Optional.empty();

    @JsonProperty(value = "freeSpaceBufferSize", required = true)
    public void setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
    }

    @JsonProperty(value = "maxArtifactSize", required = true)
    public void setMaxArtifactSize(StorageSize maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
    }

    @JsonProperty("maxEntryAgeInHours")
    public void setMaxEntryAgeInHours(@Nullable Long maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
    }

    @JsonProperty(value = "targetCacheSizeType", required = true)
    public void setTargetCacheSizeType(TargetCacheSizeType2 targetCacheSizeType) {
      this.targetCacheSizeType = targetCacheSizeType;
    }

    @JsonProperty("targetCacheSize")
    public void setTargetCacheSize(Optional<StorageSize> targetCacheSize) {
      this.targetCacheSize = targetCacheSize;
    }

    @JsonProperty("exclusiveVolumeSize")
    public void setExclusiveVolumeSize(Optional<StorageSize> exclusiveVolumeSize) {
      this.exclusiveVolumeSize = exclusiveVolumeSize;
    }

    @Override
    public StorageSize freeSpaceBufferSize() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize maxArtifactSize() { throw new UnsupportedOperationException(); }

    @Override
    public Long maxEntryAgeInHours() { throw new UnsupportedOperationException(); }

    @Override
    public TargetCacheSizeType2 targetCacheSizeType() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<StorageSize> targetCacheSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<StorageSize> exclusiveVolumeSize() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CacheConfigImpl fromJson(CacheConfigJson json) {
    CacheConfigImplBuilder builder = CacheConfigImpl.builder();
    if (json.freeSpaceBufferSize != null) {
      builder.withFreeSpaceBufferSize(json.freeSpaceBufferSize);
    }
    if (json.maxArtifactSize != null) {
      builder.withMaxArtifactSize(json.maxArtifactSize);
    }
    if (json.maxEntryAgeInHours != null) {
      builder.withMaxEntryAgeInHours(json.maxEntryAgeInHours);
    }
    if (json.targetCacheSizeType != null) {
      builder.withTargetCacheSizeType(json.targetCacheSizeType);
    }
    if (json.targetCacheSize != null) {
      builder.withTargetCacheSizeOptional(json.targetCacheSize);
    }
    if (json.exclusiveVolumeSize != null) {
      builder.withExclusiveVolumeSizeOptional(json.exclusiveVolumeSize);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link CacheConfig2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheConfigImpl instance
   */
  public static CacheConfigImpl copyOf(CacheConfig2 instance) {
    if (instance instanceof CacheConfigImpl) {
      return (CacheConfigImpl) instance;
    }
    return CacheConfigImpl.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CacheConfigImpl CacheConfigImpl}.
   * <pre>
   * CacheConfigImpl.builder()
   *    .withFreeSpaceBufferSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link CacheConfig2#freeSpaceBufferSize() freeSpaceBufferSize}
   *    .withMaxArtifactSize(com.torronix.enterprise.java.storage.StorageSize) // required {@link CacheConfig2#maxArtifactSize() maxArtifactSize}
   *    .withMaxEntryAgeInHours(Long) // optional {@link CacheConfig2#maxEntryAgeInHours() maxEntryAgeInHours}
   *    .withTargetCacheSizeType(com.torronix.enterprise.edgenode.TargetCacheSizeType2) // required {@link CacheConfig2#targetCacheSizeType() targetCacheSizeType}
   *    .withTargetCacheSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheConfig2#targetCacheSize() targetCacheSize}
   *    .withExclusiveVolumeSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheConfig2#exclusiveVolumeSize() exclusiveVolumeSize}
   *    .build();
   * </pre>
   * @return A new CacheConfigImpl builder
   */
  public static CacheConfigImplBuilder builder() {
    return new CacheConfigImplBuilder();
  }

  /**
   * Builds instances of type {@link CacheConfigImpl CacheConfigImpl}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code CacheConfigImplBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CacheConfig_1", generator = "Immutables")
  public static final class CacheConfigImplBuilder implements CacheConfig2.CacheConfigBuilder {
    private static final long INIT_BIT_FREE_SPACE_BUFFER_SIZE = 0x1L;
    private static final long INIT_BIT_MAX_ARTIFACT_SIZE = 0x2L;
    private static final long INIT_BIT_TARGET_CACHE_SIZE_TYPE = 0x4L;
    private long initBits = 0x7L;

    private @Nullable StorageSize freeSpaceBufferSize;
    private @Nullable StorageSize maxArtifactSize;
    private @Nullable Long maxEntryAgeInHours;
    private @Nullable TargetCacheSizeType2 targetCacheSizeType;
    private @Nullable StorageSize targetCacheSize;
    private @Nullable StorageSize exclusiveVolumeSize;

    CacheConfigImplBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheConfig_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final CacheConfigImplBuilder from(CacheConfig2 instance) {
      Objects.requireNonNull(instance, "instance");
      withFreeSpaceBufferSize(instance.freeSpaceBufferSize());
      withMaxArtifactSize(instance.maxArtifactSize());
      Long maxEntryAgeInHoursValue = instance.maxEntryAgeInHours();
      if (maxEntryAgeInHoursValue != null) {
        withMaxEntryAgeInHours(maxEntryAgeInHoursValue);
      }
      withTargetCacheSizeType(instance.targetCacheSizeType());
      Optional<StorageSize> targetCacheSizeOptional = instance.targetCacheSize();
      if (targetCacheSizeOptional.isPresent()) {
        withTargetCacheSizeOptional(targetCacheSizeOptional);
      }
      Optional<StorageSize> exclusiveVolumeSizeOptional = instance.exclusiveVolumeSize();
      if (exclusiveVolumeSizeOptional.isPresent()) {
        withExclusiveVolumeSizeOptional(exclusiveVolumeSizeOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link CacheConfig2#freeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "freeSpaceBufferSize", required = true)
    @CanIgnoreReturnValue 
    public final CacheConfigImplBuilder withFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = Objects.requireNonNull(freeSpaceBufferSize, "freeSpaceBufferSize");
      initBits &= ~INIT_BIT_FREE_SPACE_BUFFER_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheConfig2#maxArtifactSize() maxArtifactSize} attribute.
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "maxArtifactSize", required = true)
    @CanIgnoreReturnValue 
    public final CacheConfigImplBuilder withMaxArtifactSize(StorageSize maxArtifactSize) {
      this.maxArtifactSize = Objects.requireNonNull(maxArtifactSize, "maxArtifactSize");
      initBits &= ~INIT_BIT_MAX_ARTIFACT_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheConfig2#maxEntryAgeInHours() maxEntryAgeInHours} attribute.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAgeInHours")
    @CanIgnoreReturnValue 
    public final CacheConfigImplBuilder withMaxEntryAgeInHours(@Nullable Long maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheConfig2#targetCacheSizeType() targetCacheSizeType} attribute.
     * @param targetCacheSizeType The value for targetCacheSizeType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "targetCacheSizeType", required = true)
    @CanIgnoreReturnValue 
    public final CacheConfigImplBuilder withTargetCacheSizeType(TargetCacheSizeType2 targetCacheSizeType) {
      this.targetCacheSizeType = Objects.requireNonNull(targetCacheSizeType, "targetCacheSizeType");
      initBits &= ~INIT_BIT_TARGET_CACHE_SIZE_TYPE;
      return this;
    }

    /**
     * Initializes the optional value {@link CacheConfig2#targetCacheSize() targetCacheSize} to targetCacheSize.
     * @param targetCacheSize The value for targetCacheSize
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final CacheConfigImplBuilder withTargetCacheSize(StorageSize targetCacheSize) {
      this.targetCacheSize = Objects.requireNonNull(targetCacheSize, "targetCacheSize");
      return this;
    }

    /**
     * Initializes the optional value {@link CacheConfig2#targetCacheSize() targetCacheSize} to targetCacheSize.
     * @param targetCacheSize The value for targetCacheSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetCacheSize")
    @CanIgnoreReturnValue 
    public final CacheConfigImplBuilder withTargetCacheSizeOptional(Optional<? extends StorageSize> targetCacheSize) {
      this.targetCacheSize = targetCacheSize.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link CacheConfig2#exclusiveVolumeSize() exclusiveVolumeSize} to exclusiveVolumeSize.
     * @param exclusiveVolumeSize The value for exclusiveVolumeSize
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final CacheConfigImplBuilder withExclusiveVolumeSize(StorageSize exclusiveVolumeSize) {
      this.exclusiveVolumeSize = Objects.requireNonNull(exclusiveVolumeSize, "exclusiveVolumeSize");
      return this;
    }

    /**
     * Initializes the optional value {@link CacheConfig2#exclusiveVolumeSize() exclusiveVolumeSize} to exclusiveVolumeSize.
     * @param exclusiveVolumeSize The value for exclusiveVolumeSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("exclusiveVolumeSize")
    @CanIgnoreReturnValue 
    public final CacheConfigImplBuilder withExclusiveVolumeSizeOptional(Optional<? extends StorageSize> exclusiveVolumeSize) {
      this.exclusiveVolumeSize = exclusiveVolumeSize.orElse(null);
      return this;
    }

    /**
     * Clears the values of all attributes of this builder, which is mainly useful for reuse with the same initial state.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public CacheConfigImplBuilder clear() {
      initBits = 0x7L;
      freeSpaceBufferSize = null;
      maxArtifactSize = null;
      maxEntryAgeInHours = null;
      targetCacheSizeType = null;
      targetCacheSize = null;
      exclusiveVolumeSize = null;
      return this;
    }

    /**
     * Builds a new {@link CacheConfigImpl CacheConfigImpl}.
     * @return An immutable instance of CacheConfigImpl
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CacheConfigImpl build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CacheConfigImpl(
          freeSpaceBufferSize,
          maxArtifactSize,
          maxEntryAgeInHours,
          targetCacheSizeType,
          targetCacheSize,
          exclusiveVolumeSize);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FREE_SPACE_BUFFER_SIZE) != 0) attributes.add("freeSpaceBufferSize");
      if ((initBits & INIT_BIT_MAX_ARTIFACT_SIZE) != 0) attributes.add("maxArtifactSize");
      if ((initBits & INIT_BIT_TARGET_CACHE_SIZE_TYPE) != 0) attributes.add("targetCacheSizeType");
      return "Cannot build CacheConfig_1, some of required attributes are not set " + attributes;
    }

    public BuildableValue buildValue() {
      return build();
    }
  }
}
