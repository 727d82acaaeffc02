package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.enterprise.java.storage.StorageSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "BuildCacheNodeCacheConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class BuildCacheNodeCacheConfig implements NodeSettings {
  private final ImmutableTargetCacheSize targetCacheSize;
  private final @Nullable StorageSize exclusiveVolumeSize;
  private final StorageSize freeSpaceBufferSize;
  private final StorageSize maxArtifactSize;
  private final @Nullable Long maxEntryAgeInHours;
  private final ImmutableNodeCacheCredentials3 credentials;
  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  private static final BuildCacheNodeCacheConfig INSTANCE;

  static {
    BuildCacheNodeCacheConfig initialInstance = new BuildCacheNodeCacheConfig();
    BuildCacheNodeCacheConfig canonicalInstance = intern(initialInstance);
    INSTANCE = canonicalInstance;
  }

  private BuildCacheNodeCacheConfig() {
    this.exclusiveVolumeSize = null;
    this.maxEntryAgeInHours = null;
    this.targetCacheSize = this.initShim.resolveTargetCacheSize();
    this.freeSpaceBufferSize = this.initShim.resolveFreeSpaceBufferSize();
    this.maxArtifactSize = this.initShim.resolveMaxArtifactSize();
    this.credentials = this.initShim.resolveCredentials();
    this.initShim = null;
  }

  TargetCacheSize defaultTargetCacheSize() {
    return NodeSettings.super.defaultTargetSize();
  }

  StorageSize defaultFreeSpaceBufferSize() {
    return NodeSettings.super.freeSpaceBufferSize();
  }

  StorageSize defaultMaxArtifactSize() {
    return NodeSettings.super.maxArtifactSize();
  }

  NodeCacheCredentials_3 defaultCredentials2() {
    return NodeSettings.super.defaultCredentials();
  }

  BuildCacheNodeCacheConfig(
      Builder builder) {
    this.exclusiveVolumeSize = builder.exclusiveVolumeSize;
    this.maxEntryAgeInHours = builder.maxEntryAgeInHours;
    if (builder.targetCacheSizeBuilder != null) {
      initShim.setTargetCacheSize(buildTargetCacheSize(builder.targetCacheSizeBuilder));
    }
    if (builder.freeSpaceBufferSize != null) {
      initShim.setFreeSpaceBufferSize(builder.freeSpaceBufferSize);
    }
    if (builder.maxArtifactSize != null) {
      initShim.setMaxArtifactSize(builder.maxArtifactSize);
    }
    if (builder.credentialsBuilder != null) {
      initShim.setCredentials(buildCredentials(builder.credentialsBuilder));
    }
    this.targetCacheSize = this.initShim.resolveTargetCacheSize();
    this.freeSpaceBufferSize = this.initShim.resolveFreeSpaceBufferSize();
    this.maxArtifactSize = this.initShim.resolveMaxArtifactSize();
    this.credentials = this.initShim.resolveCredentials();
    this.initShim = null;
  }

  private BuildCacheNodeCacheConfig(
      ImmutableTargetCacheSize targetCacheSize,
      @Nullable StorageSize exclusiveVolumeSize,
      StorageSize freeSpaceBufferSize,
      StorageSize maxArtifactSize,
      @Nullable Long maxEntryAgeInHours,
      ImmutableNodeCacheCredentials3 credentials) {
    this.targetCacheSize = targetCacheSize;
    this.exclusiveVolumeSize = exclusiveVolumeSize;
    this.freeSpaceBufferSize = freeSpaceBufferSize;
    this.maxArtifactSize = maxArtifactSize;
    this.maxEntryAgeInHours = maxEntryAgeInHours;
    this.credentials = credentials;
    this.initShim = null;
  }

  /** @return initialized {@code targetCacheSize} attribute */
  @JsonProperty("targetCacheSize")
  public ImmutableTargetCacheSize getTargetCacheSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveTargetCacheSize()
        : this.targetCacheSize;
  }

  @JsonProperty("exclusiveVolumeSize")
  @Override
  public Optional<StorageSize> exclusiveVolumeSize() {
    return Optional.ofNullable(exclusiveVolumeSize);
  }

  /** @return initialized {@code freeSpaceBufferSize} attribute */
  @JsonProperty("freeSpaceBufferSize")
  @Override
  public StorageSize freeSpaceBufferSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveFreeSpaceBufferSize()
        : this.freeSpaceBufferSize;
  }

  /** @return initialized {@code maxArtifactSize} attribute */
  @JsonProperty("maxArtifactSize")
  @Override
  public StorageSize maxArtifactSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveMaxArtifactSize()
        : this.maxArtifactSize;
  }

  @JsonProperty("maxEntryAgeInHours")
  @Override
  public Optional<Long> maxEntryAgeInHours() {
    return Optional.ofNullable(maxEntryAgeInHours);
  }

  /** @return initialized {@code credentials} attribute */
  @JsonProperty("credentials")
  public ImmutableNodeCacheCredentials3 getCredentials() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.resolveCredentials()
        : this.credentials;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings#defaultTargetSize() targetCacheSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetCacheSize
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withTargetCacheSize(TargetCacheSize value) {
    if (this.targetCacheSize == value) return this;
    ImmutableTargetCacheSize newValue = ImmutableTargetCacheSize.builder().from(value).build();
    return intern(
        new BuildCacheNodeCacheConfig(
            newValue,
            this.exclusiveVolumeSize,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            this.maxEntryAgeInHours,
            this.credentials));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeSettings#exclusiveVolumeSize() exclusiveVolumeSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for exclusiveVolumeSize
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeCacheConfig withExclusiveVolumeSize(StorageSize value) {
    @Nullable StorageSize newValue = Objects.requireNonNull(value, "exclusiveVolumeSize");
    if (this.exclusiveVolumeSize == newValue) return this;
    return intern(
        new BuildCacheNodeCacheConfig(
            this.targetCacheSize,
            newValue,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            this.maxEntryAgeInHours,
            this.credentials));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeSettings#exclusiveVolumeSize() exclusiveVolumeSize} attribute.
   * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for exclusiveVolumeSize
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeCacheConfig withExclusiveVolumeSize(Optional<? extends StorageSize> optional) {
    @Nullable StorageSize value = optional.orElse(null);
    if (this.exclusiveVolumeSize == value) return this;
    return intern(
        new BuildCacheNodeCacheConfig(
            this.targetCacheSize,
            value,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            this.maxEntryAgeInHours,
            this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings#freeSpaceBufferSize() freeSpaceBufferSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceBufferSize
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withFreeSpaceBufferSize(StorageSize value) {
    if (this.freeSpaceBufferSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "freeSpaceBufferSize");
    return intern(
        new BuildCacheNodeCacheConfig(
            this.targetCacheSize,
            this.exclusiveVolumeSize,
            newValue,
            this.maxArtifactSize,
            this.maxEntryAgeInHours,
            this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings#maxArtifactSize() maxArtifactSize} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxArtifactSize
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withMaxArtifactSize(StorageSize value) {
    if (this.maxArtifactSize == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maxArtifactSize");
    return intern(
        new BuildCacheNodeCacheConfig(
            this.targetCacheSize,
            this.exclusiveVolumeSize,
            this.freeSpaceBufferSize,
            newValue,
            this.maxEntryAgeInHours,
            this.credentials));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeSettings#maxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * @param value The value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeCacheConfig withMaxEntryAgeInHours(long value) {
    @Nullable Long newValue = value;
    if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
    return intern(
        new BuildCacheNodeCacheConfig(
            this.targetCacheSize,
            this.exclusiveVolumeSize,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            newValue,
            this.credentials));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link NodeSettings#maxEntryAgeInHours() maxEntryAgeInHours} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for maxEntryAgeInHours
   * @return A modified copy of {@code this} object
   */
  public final BuildCacheNodeCacheConfig withMaxEntryAgeInHours(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
    return intern(
        new BuildCacheNodeCacheConfig(
            this.targetCacheSize,
            this.exclusiveVolumeSize,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            value,
            this.credentials));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link NodeSettings#defaultCredentials() credentials} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for credentials
   * @return A modified copy of the {@code this} object
   */
  public final BuildCacheNodeCacheConfig withCredentials(NodeCacheCredentials_3 value) {
    if (this.credentials == value) return this;
    ImmutableNodeCacheCredentials3 newValue = ImmutableNodeCacheCredentials3.builder().from(value).build();
    return intern(
        new BuildCacheNodeCacheConfig(
            this.targetCacheSize,
            this.exclusiveVolumeSize,
            this.freeSpaceBufferSize,
            this.maxArtifactSize,
            this.maxEntryAgeInHours,
            newValue));
  }

  /**
   * This instance is equal to all instances of {@code BuildCacheNodeCacheConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BuildCacheNodeCacheConfig
        && equalTo((BuildCacheNodeCacheConfig) another);
  }

  private boolean equalTo(BuildCacheNodeCacheConfig another) {
    return targetCacheSize.equals(another.targetCacheSize)
        && Objects.equals(exclusiveVolumeSize, another.exclusiveVolumeSize)
        && freeSpaceBufferSize.equals(another.freeSpaceBufferSize)
        && maxArtifactSize.equals(another.maxArtifactSize)
        && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours)
        && credentials.equals(another.credentials);
  }

  /**
   * Computes a hash code from attributes: {@code targetCacheSize}, {@code exclusiveVolumeSize}, {@code freeSpaceBufferSize}, {@code maxArtifactSize}, {@code maxEntryAgeInHours}, {@code credentials}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + targetCacheSize.hashCode();
    h += (h << 5) + Objects.hashCode(exclusiveVolumeSize);
    h += (h << 5) + freeSpaceBufferSize.hashCode();
    h += (h << 5) + maxArtifactSize.hashCode();
    h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
    h += (h << 5) + credentials.hashCode();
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
        .add("targetCacheSize", targetCacheSize)
        .add("exclusiveVolumeSize", exclusiveVolumeSize)
        .add("freeSpaceBufferSize", freeSpaceBufferSize)
        .add("maxArtifactSize", maxArtifactSize)
        .add("maxEntryAgeInHours", maxEntryAgeInHours)
        .add("credentials", credentials)
        .toString();
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static BuildCacheNodeCacheConfig fromJson(JsonBean json) {
    Builder builder = builder();
    if (json.targetCacheSize != null) {
      builder.targetCacheSize(json.targetCacheSize);
    }
    if (json.exclusiveVolumeSize != null) {
      builder.exclusiveVolumeSize3(json.exclusiveVolumeSize);
    }
    if (json.freeSpaceBufferSize != null) {
      builder.freeSpaceBufferSize2(json.freeSpaceBufferSize);
    }
    if (json.maxArtifactSize != null) {
      builder.maxArtifactSize2(json.maxArtifactSize);
    }
    if (json.maxEntryAgeInHours != null) {
      builder.maxEntryAgeInHours2(json.maxEntryAgeInHours);
    }
    if (json.credentials != null) {
      builder.credentials(json.credentials);
    }
    return builder.build();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "BuildCacheNodeCacheConfig", generator = "Immutables")
  static final class JsonBean implements NodeSettings {
    
    @JsonIgnore @Nullable TargetCacheSize targetCacheSize;
    
    @JsonIgnore @Nullable Optional<StorageSize> exclusiveVolumeSize = Optional.empty();
    
    @JsonIgnore @Nullable StorageSize freeSpaceBufferSize;
    
    @JsonIgnore @Nullable StorageSize maxArtifactSize;
    
    @JsonIgnore @Nullable Optional<Long> maxEntryAgeInHours = Optional.empty();
    
    @JsonIgnore @Nullable NodeCacheCredentials_3 credentials;

    @JsonProperty("targetCacheSize")
    public void setTargetCacheSize(TargetCacheSize targetCacheSize) {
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
    public void setCredentials(NodeCacheCredentials_3 credentials) {
      this.credentials = credentials;
    }

    @Override
    public TargetCacheSize defaultTargetSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<StorageSize> exclusiveVolumeSize() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize freeSpaceBufferSize() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize maxArtifactSize() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<Long> maxEntryAgeInHours() { throw new UnsupportedOperationException(); }

    @Override
    public NodeCacheCredentials_3 defaultCredentials() { throw new UnsupportedOperationException(); }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("credentials")
  public NodeCacheCredentials_3 defaultCredentials() {
    return getCredentials();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @JsonProperty("targetCacheSize")
  public TargetCacheSize defaultTargetSize() {
    return getTargetCacheSize();
  }

  /**
   * Returns the shared instance built from the attribute defaults.
   * @return The default BuildCacheNodeCacheConfig instance
   */
  public static BuildCacheNodeCacheConfig defaults() {
    return INSTANCE;
  }

  // Returns the shared default instance when the given one equals it
  static BuildCacheNodeCacheConfig intern(BuildCacheNodeCacheConfig instance) {
    return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link NodeSettings} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable BuildCacheNodeCacheConfig instance
   */
  public static BuildCacheNodeCacheConfig copyOf(NodeSettings instance) {
    if (instance instanceof BuildCacheNodeCacheConfig) {
      return (BuildCacheNodeCacheConfig) instance;
    }
    return BuildCacheNodeCacheConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link BuildCacheNodeCacheConfig BuildCacheNodeCacheConfig}.
   * @return A new BuildCacheNodeCacheConfig builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static @Nullable ImmutableTargetCacheSize buildTargetCacheSize(@Nullable ImmutableTargetCacheSize.Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @Nullable ImmutableTargetCacheSize toTargetCacheSize(@Nullable TargetCacheSize instance) {
    return instance == null ? null : ImmutableTargetCacheSize.builder().from(instance).build();
  }

  private static @Nullable ImmutableTargetCacheSize.Builder toTargetCacheSizeBuilder(@Nullable TargetCacheSize instance) {
    return instance == null ? null : ImmutableTargetCacheSize.builder().from(instance);
  }

  private static @Nullable ImmutableNodeCacheCredentials3 buildCredentials(@Nullable ImmutableNodeCacheCredentials3.Builder builder) {
    return builder == null ? null : builder.build();
  }

  static @Nullable ImmutableNodeCacheCredentials3 toCredentials(@Nullable NodeCacheCredentials_3 instance) {
    return instance == null ? null : ImmutableNodeCacheCredentials3.builder().from(instance).build();
  }

  private static @Nullable ImmutableNodeCacheCredentials3.Builder toCredentialsBuilder(@Nullable NodeCacheCredentials_3 instance) {
    return instance == null ? null : ImmutableNodeCacheCredentials3.builder().from(instance);
  }

  /**
   * Builds instances of type {@link BuildCacheNodeCacheConfig BuildCacheNodeCacheConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BuildCacheNodeCacheConfig", generator = "Immutables")
  public static final class Builder implements NodeSettings.Builder {
    @Nullable ImmutableTargetCacheSize.Builder targetCacheSizeBuilder;
    @Nullable StorageSize exclusiveVolumeSize;
    @Nullable StorageSize freeSpaceBufferSize;
    @Nullable StorageSize maxArtifactSize;
    @Nullable Long maxEntryAgeInHours;
    @Nullable ImmutableNodeCacheCredentials3.Builder credentialsBuilder;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code NodeSettings} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(NodeSettings instance) {
      Objects.requireNonNull(instance, "instance");
      targetCacheSize(instance.defaultTargetSize());
      Optional<StorageSize> exclusiveVolumeSizeOptional = instance.exclusiveVolumeSize();
      if (exclusiveVolumeSizeOptional.isPresent()) {
        exclusiveVolumeSize3(exclusiveVolumeSizeOptional);
      }
      freeSpaceBufferSize2(instance.freeSpaceBufferSize());
      maxArtifactSize2(instance.maxArtifactSize());
      Optional<Long> maxEntryAgeInHoursOptional = instance.maxEntryAgeInHours();
      if (maxEntryAgeInHoursOptional.isPresent()) {
        maxEntryAgeInHours2(maxEntryAgeInHoursOptional);
      }
      credentials(instance.defaultCredentials());
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings#defaultTargetSize() target cache size} attribute.
     * @param targetCacheSize The value for targetCacheSize (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetCacheSize")
    @CanIgnoreReturnValue 
    public final Builder targetCacheSize(TargetCacheSize targetCacheSize) {
      this.targetCacheSizeBuilder = ImmutableTargetCacheSize.builder().from(toTargetCacheSize(targetCacheSize));
      return this;
    }

    /**
     * Configures cache size values
     * @param configurator A consume that will modify builder state
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetCacheSize")
    public final Builder targetCacheSize(Consumer<ImmutableTargetCacheSize.Builder> configurator) {
      if (this.targetCacheSizeBuilder == null) {
        this.targetCacheSizeBuilder = ImmutableTargetCacheSize.builder();
      }

      configurator.accept(this.targetCacheSizeBuilder);
      return this;
    }

    @JsonProperty("targetCacheSize")
    public final ImmutableTargetCacheSize.Builder targetCacheSizeBuilder() {
      if (this.targetCacheSizeBuilder == null) {
        this.targetCacheSizeBuilder = ImmutableTargetCacheSize.builder();
      }

      return this.targetCacheSizeBuilder;
    }

    @JsonProperty("targetCacheSize")
    @CanIgnoreReturnValue 
    public final Builder targetCacheSizeBuilder(ImmutableTargetCacheSize.Builder targetCacheSizeBuilder) {
      this.targetCacheSizeBuilder = targetCacheSizeBuilder;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings#exclusiveVolumeSize() exclusive build cache volume size} to exclusiveVolumeSize.
     * @param exclusiveVolumeSize The value for exclusiveVolumeSize
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder exclusiveVolumeSize2(StorageSize exclusiveVolumeSize) {
      this.exclusiveVolumeSize = Objects.requireNonNull(exclusiveVolumeSize, "exclusiveVolumeSize");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings#exclusiveVolumeSize() exclusive build cache volume size} to exclusiveVolumeSize.
     * @param exclusiveVolumeSize The value for exclusiveVolumeSize
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("exclusiveVolumeSize")
    @CanIgnoreReturnValue 
    public final Builder exclusiveVolumeSize3(Optional<? extends StorageSize> exclusiveVolumeSize) {
      this.exclusiveVolumeSize = exclusiveVolumeSize.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings#freeSpaceBufferSize() free space buffer} attribute.
     * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("freeSpaceBufferSize")
    @CanIgnoreReturnValue 
    public final Builder freeSpaceBufferSize2(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = Objects.requireNonNull(freeSpaceBufferSize, "freeSpaceBufferSize");
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings#maxArtifactSize() maximum artifact size} attribute.
     * @param maxArtifactSize The value for maxArtifactSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxArtifactSize")
    @CanIgnoreReturnValue 
    public final Builder maxArtifactSize2(StorageSize maxArtifactSize) {
      this.maxArtifactSize = Objects.requireNonNull(maxArtifactSize, "maxArtifactSize");
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings#maxEntryAgeInHours() maximum age} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxEntryAgeInHours3(long maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours;
      return this;
    }

    /**
     * Initializes the optional value {@link NodeSettings#maxEntryAgeInHours() maximum age} to maxEntryAgeInHours.
     * @param maxEntryAgeInHours The value for maxEntryAgeInHours
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxEntryAgeInHours")
    @CanIgnoreReturnValue 
    public final Builder maxEntryAgeInHours2(Optional<Long> maxEntryAgeInHours) {
      this.maxEntryAgeInHours = maxEntryAgeInHours.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link NodeSettings#defaultCredentials() credentials} attribute.
     * @param credentials The value for credentials (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    @CanIgnoreReturnValue 
    public final Builder credentials(NodeCacheCredentials_3 credentials) {
      this.credentialsBuilder = ImmutableNodeCacheCredentials3.builder().from(toCredentials(credentials));
      return this;
    }

    /**
     * Configures cache node credentials builder
     * @param configurator A consume that will modify builder state
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("credentials")
    public final Builder credentials(Consumer<ImmutableNodeCacheCredentials3.Builder> configurator) {
      if (this.credentialsBuilder == null) {
        this.credentialsBuilder = ImmutableNodeCacheCredentials3.builder();
      }

      configurator.accept(this.credentialsBuilder);
      return this;
    }

    @JsonProperty("credentials")
    public final ImmutableNodeCacheCredentials3.Builder credentialsBuilder() {
      if (this.credentialsBuilder == null) {
        this.credentialsBuilder = ImmutableNodeCacheCredentials3.builder();
      }

      return this.credentialsBuilder;
    }

    @JsonProperty("credentials")
    @CanIgnoreReturnValue 
    public final Builder credentials(ImmutableNodeCacheCredentials3.Builder credentialsBuilder) {
      this.credentialsBuilder = credentialsBuilder;
      return this;
    }

    /**
     * Clears the values of all attributes
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      this.targetCacheSizeBuilder = null;
      this.exclusiveVolumeSize = null;
      this.freeSpaceBufferSize = null;
      this.maxArtifactSize = null;
      this.maxEntryAgeInHours = null;
      this.credentialsBuilder = null;
      return this;
    }

    /**
     * Builds a new {@link BuildCacheNodeCacheConfig BuildCacheNodeCacheConfig}.
     * @return An immutable instance of BuildCacheNodeCacheConfig
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public BuildCacheNodeCacheConfig build() {
      return BuildCacheNodeCacheConfig.intern(
          new BuildCacheNodeCacheConfig(this));
    }

    private static @Nullable ImmutableTargetCacheSize buildTargetCacheSize(@Nullable ImmutableTargetCacheSize.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableTargetCacheSize toTargetCacheSize(@Nullable TargetCacheSize instance) {
      return instance == null ? null : ImmutableTargetCacheSize.builder().from(instance).build();
    }

    private static @Nullable ImmutableTargetCacheSize.Builder toTargetCacheSizeBuilder(@Nullable TargetCacheSize instance) {
      return instance == null ? null : ImmutableTargetCacheSize.builder().from(instance);
    }

    private static @Nullable ImmutableNodeCacheCredentials3 buildCredentials(@Nullable ImmutableNodeCacheCredentials3.Builder builder) {
      return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableNodeCacheCredentials3 toCredentials(@Nullable NodeCacheCredentials_3 instance) {
      return instance == null ? null : ImmutableNodeCacheCredentials3.builder().from(instance).build();
    }

    private static @Nullable ImmutableNodeCacheCredentials3.Builder toCredentialsBuilder(@Nullable NodeCacheCredentials_3 instance) {
      return instance == null ? null : ImmutableNodeCacheCredentials3.builder().from(instance);
    }

    @Override
    public BuildableValue build4() { return build(); }
  }

  @Generated(from = "BuildCacheNodeCacheConfig", generator = "Immutables")
  final class InitShim {
    private byte targetCacheSizeStateFlag = STATE_UNINITIALIZED;
    private ImmutableTargetCacheSize targetCacheSize;

    ImmutableTargetCacheSize resolveTargetCacheSize() {
      if (targetCacheSizeStateFlag == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (targetCacheSizeStateFlag == STATE_UNINITIALIZED) {
        targetCacheSizeStateFlag = STATE_IN_PROGRESS;
        this.targetCacheSize = toTargetCacheSize(
            BuildCacheNodeCacheConfig.this.defaultTargetCacheSize());
        targetCacheSizeStateFlag = STATE_INITIALIZED;
      }
      return this.targetCacheSize;
    }

    void setTargetCacheSize(ImmutableTargetCacheSize targetCacheSize) {
      this.targetCacheSize = targetCacheSize;
      targetCacheSizeStateFlag = STATE_INITIALIZED;
    }

    private byte freeSpaceBufferStateFlag = STATE_UNINITIALIZED;
    private StorageSize freeSpaceBufferSize;

    StorageSize resolveFreeSpaceBufferSize() {
      if (freeSpaceBufferStateFlag == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (freeSpaceBufferStateFlag == STATE_UNINITIALIZED) {
        freeSpaceBufferStateFlag = STATE_IN_PROGRESS;
        this.freeSpaceBufferSize = Objects.requireNonNull(BuildCacheNodeCacheConfig.this.defaultFreeSpaceBufferSize(), "freeSpaceBufferSize");
        freeSpaceBufferStateFlag = STATE_INITIALIZED;
      }
      return this.freeSpaceBufferSize;
    }

    void setFreeSpaceBufferSize(StorageSize freeSpaceBufferSize) {
      this.freeSpaceBufferSize = freeSpaceBufferSize;
      freeSpaceBufferStateFlag = STATE_INITIALIZED;
    }

    private byte maxArtifactStateFlag = STATE_UNINITIALIZED;
    private StorageSize maxArtifactSize;

    StorageSize resolveMaxArtifactSize() {
      if (maxArtifactStateFlag == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (maxArtifactStateFlag == STATE_UNINITIALIZED) {
        maxArtifactStateFlag = STATE_IN_PROGRESS;
        this.maxArtifactSize = Objects.requireNonNull(BuildCacheNodeCacheConfig.this.defaultMaxArtifactSize(), "maxArtifactSize");
        maxArtifactStateFlag = STATE_INITIALIZED;
      }
      return this.maxArtifactSize;
    }

    void setMaxArtifactSize(StorageSize maxArtifactSize) {
      this.maxArtifactSize = maxArtifactSize;
      maxArtifactStateFlag = STATE_INITIALIZED;
    }

    private byte credentialsStateFlag = STATE_UNINITIALIZED;
    private ImmutableNodeCacheCredentials3 credentials;

    ImmutableNodeCacheCredentials3 resolveCredentials() {
      if (credentialsStateFlag == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (credentialsStateFlag == STATE_UNINITIALIZED) {
        credentialsStateFlag = STATE_IN_PROGRESS;
        this.credentials = toCredentials(
            BuildCacheNodeCacheConfig.this.defaultCredentials2());
        credentialsStateFlag = STATE_INITIALIZED;
      }
      return this.credentials;
    }

    void setCredentials(ImmutableNodeCacheCredentials3 credentials) {
      this.credentials = credentials;
      credentialsStateFlag = STATE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (targetCacheSizeStateFlag == STATE_IN_PROGRESS) attributes.add("targetCacheSize");
      if (freeSpaceBufferStateFlag == STATE_IN_PROGRESS) attributes.add("freeSpaceBufferSize");
      if (maxArtifactStateFlag == STATE_IN_PROGRESS) attributes.add("maxArtifactSize");
      if (credentialsStateFlag == STATE_IN_PROGRESS) attributes.add("credentials");
      return "Cannot build BuildCacheNodeCacheConfig, attribute initializers form cycle " + attributes;
    }
  }
}
