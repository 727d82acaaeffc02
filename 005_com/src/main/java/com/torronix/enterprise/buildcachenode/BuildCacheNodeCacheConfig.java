package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeCacheCredentialsMap;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials;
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
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildCacheNodeCacheConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildCacheNodeCacheConfig implements CacheNodeSettings {
  private final TargetCacheSize targetCacheSizeValue;
  private final @Nullable StorageSize exclusiveVolumeSize;
  private final StorageSize freeSpaceBufferSize;
  private final StorageSize maxArtifactSize;
  private final @Nullable Long maxEntryAgeInHours;
  private final ImmutableNodeCacheCredentialsMap credentialsValue;

  private BuildCacheNodeCacheConfig() {
    this.exclusiveVolumeSize = null;
    this.maxEntryAgeInHours = null;
    this.targetCacheSizeValue = lazyInitializers.resolveTargetCacheSize();
    this.freeSpaceBufferSize = lazyInitializers.resolveFreeSpaceBufferSize();
    this.maxArtifactSize = lazyInitializers.resolveMaxArtifactSize();
    this.credentialsValue = lazyInitializers.resolveCredentials();
    this.lazyInitializers = null;
  }

  private BuildCacheNodeCacheConfig(BuildCacheNodeCacheConfig.Builder builder) {
    this.exclusiveVolumeSize = builder.exclusiveVolumeSizeValue;
    this.maxEntryAgeInHours = builder.maxEntryAgeInHoursValue;
    if (builder.targetCacheSizeBuilder != null) { lazyInitializers.setTargetCacheSize(buildTargetCacheSize(builder.targetCacheSizeBuilder)); }
    if (builder.freeSpaceBufferSizeValue != null) { lazyInitializers.setFreeSpaceBufferSize(builder.freeSpaceBufferSizeValue); }
    if (builder.maxArtifactSizeValue != null) { lazyInitializers.setMaxArtifactSize(builder.maxArtifactSizeValue); }
    if (builder.credentialsBuilder != null) { lazyInitializers.setCredentials(buildCredentials(builder.credentialsBuilder)); }
    this.targetCacheSizeValue = lazyInitializers.resolveTargetCacheSize();
    this.freeSpaceBufferSize = lazyInitializers.resolveFreeSpaceBufferSize();
    this.maxArtifactSize = lazyInitializers.resolveMaxArtifactSize();
    this.credentialsValue = lazyInitializers.resolveCredentials();
    this.lazyInitializers = null;
  }

  private BuildCacheNodeCacheConfig(
      TargetCacheSize targetCacheSize,
      @Nullable StorageSize exclusiveVolumeSize,
      StorageSize freeSpaceBufferSize,
      StorageSize maxArtifactSize,
      @Nullable Long maxEntryAgeInHours,
      ImmutableNodeCacheCredentialsMap credentials) {
    this.targetCacheSizeValue = targetCacheSize;
    this.exclusiveVolumeSize = exclusiveVolumeSize;
    this.freeSpaceBufferSize = freeSpaceBufferSize;
    this.maxArtifactSize = maxArtifactSize;
    this.maxEntryAgeInHours = maxEntryAgeInHours;
    this.credentialsValue = credentials;
    this.lazyInitializers = null;
  }

  private transient volatile LazyInitializers lazyInitializers = new LazyInitializers();

  private @Generated(from = "BuildCacheNodeCacheConfig", generator = "Immutables") final class LazyInitializers {
    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;
    private byte targetCacheSizeState;
    private TargetCacheSize targetCacheSize;

    TargetCacheSize resolveTargetCacheSize() {
      if (targetCacheSizeState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (targetCacheSizeState == STATE_UNINITIALIZED) {
        targetCacheSizeState = STATE_IN_PROGRESS;
        this.targetCacheSize = toTargetCacheSize(defaultTargetCacheSize());
        targetCacheSizeState = STATE_INITIALIZED;
      }
      return this.targetCacheSize;
    }

    void setTargetCacheSize(TargetCacheSize targetCacheSize) {
      this.targetCacheSize = targetCacheSize;
      this.targetCacheSizeState = STATE_INITIALIZED;
    }

    private byte freeSpaceBufferSizeState;
    private StorageSize freeSpaceBufferSize;

    StorageSize resolveFreeSpaceBufferSize() {
      if (freeSpaceBufferSizeState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (freeSpaceBufferSizeState == STATE_UNINITIALIZED) {
        freeSpaceBufferSizeState = STATE_IN_PROGRESS;
        this.freeSpaceBufferSize = Objects.requireNonNull(defaultFreeSpaceBufferSize(), "freeSpaceBufferSize");
        freeSpaceBufferSizeState = STATE_INITIALIZED;
      }
      return this.freeSpaceBufferSize;
    }

    void setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      this.freeSpaceBufferSizeState = STATE_INITIALIZED;
    }

    private byte maxArtifactSizeState;
    private StorageSize maxArtifactSize;

    StorageSize resolveMaxArtifactSize() {
      if (maxArtifactSizeState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (maxArtifactSizeState == STATE_UNINITIALIZED) {
        maxArtifactSizeState = STATE_IN_PROGRESS;
        this.maxArtifactSize = Objects.requireNonNull(defaultMaxArtifactSize(), "maxArtifactSize");
        maxArtifactSizeState = STATE_INITIALIZED;
      }
      return this.maxArtifactSize;
    }

    void setMaxArtifactSize(StorageSize maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      this.maxArtifactSizeState = STATE_INITIALIZED;
    }

    private byte credentialsState;
    private ImmutableNodeCacheCredentialsMap credentials;

    ImmutableNodeCacheCredentialsMap resolveCredentials() {
      if (credentialsState == STATE_IN_PROGRESS) throw new IllegalStateException(describeCycle());
      if (credentialsState == STATE_UNINITIALIZED) {
        credentialsState = STATE_IN_PROGRESS;
        this.credentials = toCredentials(defaultCredentials());
        credentialsState = STATE_INITIALIZED;
      }
      return this.credentials;
    }

    void setCredentials(ImmutableNodeCacheCredentialsMap credentials) {
      this.credentials = credentials;
      this.credentialsState = STATE_INITIALIZED;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (targetCacheSizeState == STATE_IN_PROGRESS) attributes.add("targetCacheSize");
      if (freeSpaceBufferSizeState == STATE_IN_PROGRESS) attributes.add("freeSpaceBufferSize");
      if (maxArtifactSizeState == STATE_IN_PROGRESS) attributes.add("maxArtifactSize");
      if (credentialsState == STATE_IN_PROGRESS) attributes.add("credentials");
      return "Cannot build BuildCacheNodeCacheConfig, attribute initializers form cycle " + attributes;
    }
  }

  private CacheCapacity defaultTargetCacheSize() {
    return CacheNodeSettings.super.getTargetSize();
  }

  private StorageSize defaultFreeSpaceBufferSize() {
    return CacheNodeSettings.super.getFreeSpaceBufferSize();
  }

  private StorageSize defaultMaxArtifactSize() {
    return CacheNodeSettings.super.getMaxArtifactSize();
  }

  private NodeCacheCredentials defaultCredentials() {
    return CacheNodeSettings.super.getAccessControl();
  }

  /**
   * Returns the value of the {@code targetCacheSize} attribute.
   */
  @JsonProperty("targetCacheSize")
  public TargetCacheSize getResolvedTargetCacheSize() {
    LazyInitializers lazy = this.lazyInitializers;
    return lazy != null ? lazy.resolveTargetCacheSize() : this.targetCacheSizeValue;
  }

  /**
   * Returns the value of the {@code exclusiveVolumeSize} attribute.
   */
  @Override
  @JsonProperty("exclusiveVolumeSize")
  public Optional<StorageSize> getExclusiveVolumeSize() {
    return Optional.ofNullable(exclusiveVolumeSize);
  }

  /**
   * Returns the value of the {@code freeSpaceBufferSize} attribute.
   */
  @Override
  @JsonProperty("freeSpaceBufferSize")
  public StorageSize getFreeSpaceBufferSize() {
    LazyInitializers lazy = this.lazyInitializers;
    return lazy != null ? lazy.resolveFreeSpaceBufferSize() : this.freeSpaceBufferSize;
  }

  /**
   * Returns the value of the {@code maxArtifactSize} attribute.
   */
  @Override
  @JsonProperty("maxArtifactSize")
  public StorageSize getMaxArtifactSize() {
    LazyInitializers lazy = this.lazyInitializers;
    return lazy != null ? lazy.resolveMaxArtifactSize() : this.maxArtifactSize;
  }

  /**
   * Returns the value of the {@code maxEntryAgeInHours} attribute.
   */
  @Override
  @JsonProperty("maxEntryAgeInHours")
  public Optional<Long> getMaxEntryAgeInHours() {
    return Optional.ofNullable(maxEntryAgeInHours);
  }

  /**
   * Returns the value of the {@code credentials} attribute.
   */
  @JsonProperty("credentials")
  public ImmutableNodeCacheCredentialsMap getResolvedCredentials() {
    LazyInitializers lazy = this.lazyInitializers;
    return lazy != null ? lazy.resolveCredentials() : this.credentialsValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheNodeSettings#getTargetSize() targetCacheSize} attribute.
   *  * @param value  @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withTargetCacheSize(CacheCapacity value) {
    if (this.targetCacheSizeValue == value) return this;
    TargetCacheSize newValue = TargetCacheSize.builder().from(value).build();
    return intern(new BuildCacheNodeCacheConfig(
        newValue, this.exclusiveVolumeSize, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.credentialsValue));
  }

  /**
   * Copy the current immutable object by setting a <i>required</i> value for the {@link CacheNodeSettings#getExclusiveVolumeSize() exclusiveVolumeSize} attribute.
   *  * @param value  A new value for exclusiveVolumeSize   @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withExclusiveVolumeSize(StorageSize value) {
    StorageSize newValue = Objects.requireNonNull(value, "exclusiveVolumeSize");
    if (this.exclusiveVolumeSize == newValue) return this;
    return intern(new BuildCacheNodeCacheConfig(
        this.targetCacheSizeValue, newValue, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.credentialsValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link CacheNodeSettings#getExclusiveVolumeSize() exclusiveVolumeSize} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional  A value for exclusiveVolumeSize
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeCacheConfig withExclusiveVolumeSize(Optional<? extends StorageSize> optional) {
    StorageSize value = optional.orElse(null);
    if (this.exclusiveVolumeSize == value) return this;
    return intern(new BuildCacheNodeCacheConfig(
        this.targetCacheSizeValue, value, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.credentialsValue));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheNodeSettings#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
   *  * @param value  @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withFreeSpaceBufferSize(StorageSize value) {
    if (this.freeSpaceBufferSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "freeSpaceBufferSize");
    return intern(new BuildCacheNodeCacheConfig(
        this.targetCacheSizeValue, this.exclusiveVolumeSize, newValue, this.maxArtifactSize, this.maxEntryAgeInHours, this.credentialsValue));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheNodeSettings#getMaxArtifactSize() maxArtifactSize} attribute.
   *  * @param value  @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withMaxArtifactSize(StorageSize value) {
    if (this.maxArtifactSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maxArtifactSize");
    return intern(new BuildCacheNodeCacheConfig(
        this.targetCacheSizeValue, this.exclusiveVolumeSize, this.freeSpaceBufferSize, newValue, this.maxEntryAgeInHours, this.credentialsValue));
  }

  /**
   * Copy the current immutable object by setting a <i>required</i> value for the {@link CacheNodeSettings#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   *  * @param value  A new value for maxEntryAgeInHours   @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withMaxEntryAgeInHours(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
    return intern(new BuildCacheNodeCacheConfig(
        this.targetCacheSizeValue, this.exclusiveVolumeSize, this.freeSpaceBufferSize, this.maxArtifactSize, newValue, this.credentialsValue));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link CacheNodeSettings#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional  A value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeCacheConfig withMaxEntryAgeInHours(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return intern(new BuildCacheNodeCacheConfig(
        this.targetCacheSizeValue, this.exclusiveVolumeSize, this.freeSpaceBufferSize, this.maxArtifactSize, value, this.credentialsValue));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheNodeSettings#getAccessControl() credentials} attribute.
   *  * @param value  @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withCredentials(NodeCacheCredentials value) {
    if (this.credentialsValue == value) return this;
    ImmutableNodeCacheCredentialsMap newValue = ImmutableNodeCacheCredentialsMap.builder().from(value).build();
    return intern(new BuildCacheNodeCacheConfig(
        this.targetCacheSizeValue, this.exclusiveVolumeSize, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, newValue));
  }

  /**
   * This instance is equal to all instances of {@code BuildCacheNodeCacheConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildCacheNodeCacheConfig
        && equalTo(0, (BuildCacheNodeCacheConfig) another);
  }

  private boolean equalTo(int synthetic, BuildCacheNodeCacheConfig another) {
    return targetCacheSizeValue.equals(another.targetCacheSizeValue)
        && Objects.equals(exclusiveVolumeSize, another.exclusiveVolumeSize)
        && freeSpaceBufferSize.equals(another.freeSpaceBufferSize)
        && maxArtifactSize.equals(another.maxArtifactSize)
        && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours)
        && credentialsValue.equals(another.credentialsValue);
  }

  /**
   * Computes a hash code from attributes: {@code targetCacheSize}, {@code exclusiveVolumeSize}, {@code freeSpaceBufferSize}, {@code maxArtifactSize}, {@code maxEntryAgeInHours}, {@code credentials}.
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + targetCacheSizeValue.hashCode();
    h += (h << 5) + Objects.hashCode(exclusiveVolumeSize);
    h += (h << 5) + freeSpaceBufferSize.hashCode();
    h += (h << 5) + maxArtifactSize.hashCode();
    h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
    h += (h << 5) + credentialsValue.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BuildCacheNodeCacheConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("BuildCacheNodeCacheConfig")
        .omitNullValues()
        .add("targetCacheSize", targetCacheSizeValue)
        .add("exclusiveVolumeSize", exclusiveVolumeSize)
        .add("freeSpaceBufferSize", freeSpaceBufferSize)
        .add("maxArtifactSize", maxArtifactSize)
        .add("maxEntryAgeInHours", maxEntryAgeInHours)
        .add("credentials", credentialsValue)
        .toString();
  }

  /**
   * Construct a new immutable {@code BuildCacheNodeCacheConfig} instance.
   *   @param json JSON-bindings data model
   * @return An immutable instance of BuildCacheNodeCacheConfig
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static BuildCacheNodeCacheConfig fromJson(BuildCacheNodeCacheConfig.JsonHolder json) {
    BuildCacheNodeCacheConfig.Builder builder = BuildCacheNodeCacheConfig.builder();
    if (json.targetCacheSize != null) {
      builder.setTargetCacheSize(json.targetCacheSize);
    }
    if (json.exclusiveVolumeSize != null) {
      builder.setExclusiveVolumeSize(json.exclusiveVolumeSize);
    }
    if (json.freeSpaceBufferSize != null) {
      builder.setFreeSpaceBufferSize(json.freeSpaceBufferSize);
    }
    if (json.maxArtifactSize != null) {
      builder.setMaxArtifactSize(json.maxArtifactSize);
    }
    if (json.maxEntryAgeInHours != null) {
      builder.setMaxEntryAgeInHours(json.maxEntryAgeInHours);
    }
    if (json.credentials != null) {
      builder.setCredentials(json.credentials);
    }
    return builder.build();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "BuildCacheNodeCacheConfig", generator = "Immutables")
  static final class JsonHolder implements CacheNodeSettings {
    @Nullable CacheCapacity targetCacheSize;
    @Nullable Optional<StorageSize> exclusiveVolumeSize = Optional.empty();
    @Nullable StorageSize freeSpaceBufferSize;
    @Nullable StorageSize maxArtifactSize;
    @Nullable Optional<Long> maxEntryAgeInHours = Optional.empty();
    @Nullable NodeCacheCredentials credentials;

    @JsonProperty("targetCacheSize")
    public void setTargetCacheSize(CacheCapacity targetCacheSize) {
      this.targetCacheSize = targetCacheSize;
    }

    @JsonProperty("exclusiveVolumeSize")
    public void setExclusiveVolumeSize(Optional<StorageSize> exclusiveVolumeSize) {
      this.exclusiveVolumeSize = exclusiveVolumeSize;
    }

    @JsonProperty("freeSpaceBufferSize")
    public void setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
    }

    @JsonProperty("maxArtifactSize")
    public void setMaxArtifactSize(StorageSize maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
    }

    @JsonProperty("maxEntryAgeInHours")
    public void setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
    }

    @JsonProperty("credentials")
    public void setCredentials(NodeCacheCredentials credentials) {
      this.credentials = credentials;
    }

    @Override
    public CacheCapacity getTargetSize() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<StorageSize> getExclusiveVolumeSize() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getFreeSpaceBufferSize() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getMaxArtifactSize() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Long> getMaxEntryAgeInHours() { throw new UnsupportedOperationException(); }
    @Override
    public NodeCacheCredentials getAccessControl() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates an immutable copy of a {@link CacheNodeSettings} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildCacheNodeCacheConfig instance
   */
  public static BuildCacheNodeCacheConfig copyOf(CacheNodeSettings instance) {
    if (instance instanceof BuildCacheNodeCacheConfig) {
      return (BuildCacheNodeCacheConfig) instance;
    }
    return BuildCacheNodeCacheConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link BuildCacheNodeCacheConfig BuildCacheNodeCacheConfig}.
   * <pre>
   * BuildCacheNodeCacheConfig.builder()
   *    .setTargetCacheSize(CacheCapacity) // optional {@link CacheNodeSettings#getTargetSize() targetCacheSize}
   *    .setExclusiveVolumeSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheNodeSettings#getExclusiveVolumeSize() exclusiveVolumeSize}
   *    .setFreeSpaceBufferSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheNodeSettings#getFreeSpaceBufferSize() freeSpaceBufferSize}
   *    .setMaxArtifactSize(com.torronix.enterprise.java.storage.StorageSize) // optional {@link CacheNodeSettings#getMaxArtifactSize() maxArtifactSize}
   *    .setMaxEntryAgeInHours(long) // optional {@link CacheNodeSettings#getMaxEntryAgeInHours() maxEntryAgeInHours}
   *    .setCredentials(NodeCacheCredentials) // optional {@link CacheNodeSettings#getAccessControl() credentials}
   *    .build();
   * </pre>
   * @return A new BuildCacheNodeCacheConfig builder
   */
  public static BuildCacheNodeCacheConfig.Builder builder() {
    return new BuildCacheNodeCacheConfig.Builder();
  }

  private static @Nullable TargetCacheSize buildTargetCacheSize(@Nullable TargetCacheSize.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable TargetCacheSize toTargetCacheSize(@Nullable CacheCapacity instance) {
    if (instance == null) return null;
    return TargetCacheSize.builder().from(instance).build();
  }

  private static @Nullable TargetCacheSize.Builder toTargetCacheSizeBuilder(@Nullable CacheCapacity instance) {
    if (instance == null) return null;
    return TargetCacheSize.builder().from(instance);
  }

  private static @Nullable ImmutableNodeCacheCredentialsMap buildCredentials(@Nullable ImmutableNodeCacheCredentialsMap.Builder builder) {
    if (builder == null) return null;
    return builder.build();
  }

  private static @Nullable ImmutableNodeCacheCredentialsMap toCredentials(@Nullable NodeCacheCredentials instance) {
    if (instance == null) return null;
    return ImmutableNodeCacheCredentialsMap.builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeCacheCredentialsMap.Builder toCredentialsBuilder(@Nullable NodeCacheCredentials instance) {
    if (instance == null) return null;
    return ImmutableNodeCacheCredentialsMap.builder().from(instance);
  }

  /**
   * Builds instances of type {@link BuildCacheNodeCacheConfig BuildCacheNodeCacheConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCacheNodeCacheConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements CacheNodeSettings.Builder {
    private @Nullable TargetCacheSize.Builder targetCacheSizeBuilder;
    private @Nullable StorageSize exclusiveVolumeSizeValue;
    private @Nullable StorageSize freeSpaceBufferSizeValue;
    private @Nullable StorageSize maxArtifactSizeValue;
    private @Nullable Long maxEntryAgeInHoursValue;
    private @Nullable ImmutableNodeCacheCredentialsMap.Builder credentialsBuilder;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheNodeSettings} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final BuildCacheNodeCacheConfig.Builder from(CacheNodeSettings instance) {
      Objects.requireNonNull(instance, "instance");
      setTargetCacheSize(instance.getTargetSize());
      Optional<StorageSize> exclusiveVolumeSizeOptional = instance.getExclusiveVolumeSize();
      if (exclusiveVolumeSizeOptional.isPresent()) {
        setExclusiveVolumeSize(exclusiveVolumeSizeOptional);
      }
      setFreeSpaceBufferSize(instance.getFreeSpaceBufferSize());
      setMaxArtifactSize(instance.getMaxArtifactSize());
      Optional<Long> maxEntryAgeInHoursOptional = instance.getMaxEntryAgeInHours();
      if (maxEntryAgeInHoursOptional.isPresent()) {
        setMaxEntryAgeInHours(maxEntryAgeInHoursOptional);
      }
      setCredentials(instance.getAccessControl());
      return this;
    }

    
    @JsonProperty("targetCacheSize")
    @CanIgnoreReturnValue
    public final BuildCacheNodeCacheConfig.Builder setTargetCacheSize(CacheCapacity targetCacheSize) {
      this.targetCacheSizeBuilder = TargetCacheSize.builder().from(toTargetCacheSize(targetCacheSize));
      return this;
    }

    
    @JsonProperty("targetCacheSize")
    public final TargetCacheSize.Builder targetCacheSizeBuilder() {
      if (targetCacheSizeBuilder == null) {
        this.targetCacheSizeBuilder = TargetCacheSize.builder();
      }
      return this.targetCacheSizeBuilder;
    }

    
    @JsonProperty("targetCacheSize")
    @CanIgnoreReturnValue
    public final BuildCacheNodeCacheConfig.Builder setTargetCacheSize(TargetCacheSize.Builder targetCacheSize) {
      this.targetCacheSizeBuilder = targetCacheSize;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheNodeSettings#getExclusiveVolumeSize() exclusiveVolumeSize} attribute.
     * @param exclusiveVolumeSize The value for exclusiveVolumeSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildCacheNodeCacheConfig.Builder setExclusiveVolumeSize(StorageSize exclusiveVolumeSize) {
      this.exclusiveVolumeSizeValue = Objects.requireNonNull(exclusiveVolumeSize, "exclusiveVolumeSize");
      return this;
    }

    /**
     * Initializes the optional value {@link CacheNodeSettings#getExclusiveVolumeSize() exclusiveVolumeSize} to exclusiveVolumeSize.
     * @param exclusiveVolumeSize The value for exclusiveVolumeSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("exclusiveVolumeSize")
    @CanIgnoreReturnValue 
    public final BuildCacheNodeCacheConfig.Builder setExclusiveVolumeSize(Optional<? extends StorageSize> exclusiveVolumeSize) {
      this.exclusiveVolumeSizeValue = exclusiveVolumeSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link CacheNodeSettings#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final BuildCacheNodeCacheConfig.Builder setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSizeValue = Objects.requireNonNull(freeSpaceBufferSize, "freeSpaceBufferSize");
      return this;
    }

    /**
     * Initializes the value for the {@link CacheNodeSettings#getMaxArtifactSize() maxArtifactSize} attribute.
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue 
    public final BuildCacheNodeCacheConfig.Builder setMaxArtifactSize(StorageSize maxArtifactSize) {
      this.maxArtifactSizeValue = Objects.requireNonNull(maxArtifactSize, "maxArtifactSize");
      return this;
    }

    /**
     * Initializes the value for the {@link CacheNodeSettings#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final BuildCacheNodeCacheConfig.Builder setMaxEntryAgeInHours(long maxEntryAgeInHours) {
      this.maxEntryAgeInHoursValue = maxEntryAgeInHours;
      return this;
    }

    /**
     * Initializes the optional value {@link CacheNodeSettings#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAgeInHours")
    @CanIgnoreReturnValue 
    public final BuildCacheNodeCacheConfig.Builder setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHoursValue = maxEntryAgeInHours.orElse(null);
      return this;
    }

    
    @JsonProperty("credentials")
    @CanIgnoreReturnValue
    public final BuildCacheNodeCacheConfig.Builder setCredentials(NodeCacheCredentials credentials) {
      this.credentialsBuilder = ImmutableNodeCacheCredentialsMap.builder().from(toCredentials(credentials));
      return this;
    }

    
    @JsonProperty("credentials")
    public final ImmutableNodeCacheCredentialsMap.Builder credentialsBuilder() {
      if (credentialsBuilder == null) {
        this.credentialsBuilder = ImmutableNodeCacheCredentialsMap.builder();
      }
      return this.credentialsBuilder;
    }

    
    @JsonProperty("credentials")
    @CanIgnoreReturnValue
    public final BuildCacheNodeCacheConfig.Builder setCredentialsBuilder(ImmutableNodeCacheCredentialsMap.Builder credentials) {
      this.credentialsBuilder = credentials;
      return this;
    }

    /**
     * Clears the values of all attributes of this builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public BuildCacheNodeCacheConfig.Builder clear() {
      targetCacheSizeBuilder = null;
      exclusiveVolumeSizeValue = null;
      freeSpaceBufferSizeValue = null;
      maxArtifactSizeValue = null;
      maxEntryAgeInHoursValue = null;
      credentialsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link BuildCacheNodeCacheConfig BuildCacheNodeCacheConfig}.
     * @return An immutable instance of BuildCacheNodeCacheConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public BuildCacheNodeCacheConfig build() {
      return BuildCacheNodeCacheConfig.intern(new BuildCacheNodeCacheConfig(this));
    }

    @Override
    public Buildable buildGeneric() { return build(); }

    private static @Nullable TargetCacheSize buildTargetCacheSize(@Nullable TargetCacheSize.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable TargetCacheSize toTargetCacheSize(@Nullable CacheCapacity instance) {
      if (instance == null) return null;
      return TargetCacheSize.builder().from(instance).build();
    }

    private static @Nullable TargetCacheSize.Builder toTargetCacheSizeBuilder(@Nullable CacheCapacity instance) {
      if (instance == null) return null;
      return TargetCacheSize.builder().from(instance);
    }

    private static @Nullable ImmutableNodeCacheCredentialsMap buildCredentials(@Nullable ImmutableNodeCacheCredentialsMap.Builder builder) {
      if (builder == null) return null;
      return builder.build();
    }

    private static @Nullable ImmutableNodeCacheCredentialsMap toCredentials(@Nullable NodeCacheCredentials instance) {
      if (instance == null) return null;
      return ImmutableNodeCacheCredentialsMap.builder().from(instance).build();
    }

    private static @Nullable ImmutableNodeCacheCredentialsMap.Builder toCredentialsBuilder(@Nullable NodeCacheCredentials instance) {
      if (instance == null) return null;
      return ImmutableNodeCacheCredentialsMap.builder().from(instance);
    }
  }

  private static final BuildCacheNodeCacheConfig DEFAULT_INSTANCE = intern(new BuildCacheNodeCacheConfig());

  public static BuildCacheNodeCacheConfig defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static BuildCacheNodeCacheConfig intern(BuildCacheNodeCacheConfig instance) {
    if (DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance)) {
      return DEFAULT_INSTANCE;
    } else {
      return instance;
    }
  }

  @Override
  @JsonProperty("credentials")
  public NodeCacheCredentials getAccessControl() {
    return getResolvedCredentials();
  }

  @Override
  @JsonProperty("targetCacheSize")
  public CacheCapacity getTargetSize() {
    return getResolvedTargetCacheSize();
  }
}
