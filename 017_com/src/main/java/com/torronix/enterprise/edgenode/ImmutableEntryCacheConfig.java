package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.core.cache.FileStoreEntryCacheConfig;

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
 * Immutable implementation of {@link FileStoreEntryCacheConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableEntryCacheConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FileStoreEntryCacheConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableEntryCacheConfig implements FileStoreEntryCacheConfig {
  private final long maxSizeBytes;
  private final long maxEntryContentSizeBytes;
  private final boolean cacheEnabled;
  private final boolean writeThroughEnabled;
  private final StorageSize maxAsyncWriteThroughMemoryUsage;
  private static final byte STATE_INITIALIZING = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;

  private ImmutableEntryCacheConfig() {
    this.maxSizeBytes = lazyAttributes.getMaxSizeBytes();
    this.maxEntryContentSizeBytes = lazyAttributes.getMaxEntryContentSizeBytes();
    this.cacheEnabled = lazyAttributes.isCacheEnabled();
    this.writeThroughEnabled = lazyAttributes.isWriteThroughEnabled();
    this.maxAsyncWriteThroughMemoryUsage = lazyAttributes.getMaxAsyncWriteThroughMemoryUsage();
    this.lazyAttributes = null;
  }

  ImmutableEntryCacheConfig(Builder builder) {
    if (builder.isMaxSizeBytesSet()) {
      lazyAttributes.setMaxSizeBytes(builder.maxSizeBytes);
    }
    if (builder.isMaxEntryContentSizeBytesSet()) {
      lazyAttributes.setMaxEntryContentSizeBytes(builder.maxEntryContentSizeBytes);
    }
    if (builder.isCacheEnabledSet()) {
      lazyAttributes.setCacheEnabled(builder.cacheEnabled);
    }
    if (builder.isWriteThroughEnabledSet()) {
      lazyAttributes.setWriteThroughEnabled(builder.writeThroughEnabled);
    }
    if (builder.maxAsyncWriteThroughMemoryUsage != null) {
      lazyAttributes.setMaxAsyncWriteThroughMemoryUsage(builder.maxAsyncWriteThroughMemoryUsage);
    }
    this.maxSizeBytes = lazyAttributes.getMaxSizeBytes();
    this.maxEntryContentSizeBytes = lazyAttributes.getMaxEntryContentSizeBytes();
    this.cacheEnabled = lazyAttributes.isCacheEnabled();
    this.writeThroughEnabled = lazyAttributes.isWriteThroughEnabled();
    this.maxAsyncWriteThroughMemoryUsage = lazyAttributes.getMaxAsyncWriteThroughMemoryUsage();
    this.lazyAttributes = null;
  }

  private ImmutableEntryCacheConfig(
      long cacheMaximumSizeBytes,
      long cacheMaximumEntryContentSizeBytes,
      boolean cacheEnabled,
      boolean writeThroughEnabled,
      StorageSize maxAsyncWriteThroughMemoryUsage) {
    this.maxSizeBytes = cacheMaximumSizeBytes;
    this.maxEntryContentSizeBytes = cacheMaximumEntryContentSizeBytes;
    this.cacheEnabled = cacheEnabled;
    this.writeThroughEnabled = writeThroughEnabled;
    this.maxAsyncWriteThroughMemoryUsage = maxAsyncWriteThroughMemoryUsage;
    this.lazyAttributes = null;
  }

  private transient volatile LazyAttributes lazyAttributes = new LazyAttributes();

  @Generated(from = "FileStoreEntryCacheConfig", generator = "Immutables")
  final
  class LazyAttributes {
    private byte maxSizeState = STATE_UNINITIALIZED;
    private long maxSizeBytes;

    long getMaxSizeBytes() {
      if (maxSizeState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (maxSizeState == STATE_UNINITIALIZED) {
        maxSizeState = STATE_INITIALIZING;
        maxSizeBytes = ImmutableEntryCacheConfig.this.defaultMaxSizeBytes();
        maxSizeState = STATE_INITIALIZED;
      }
      return maxSizeBytes;
    }

    void setMaxSizeBytes(long cacheMaximumSizeBytes) {
      this.maxSizeBytes = cacheMaximumSizeBytes;
      maxSizeState = STATE_INITIALIZED;
    }

    private byte maxEntryContentState = STATE_UNINITIALIZED;
    private long maxEntryContentSizeBytes;

    long getMaxEntryContentSizeBytes() {
      if (maxEntryContentState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (maxEntryContentState == STATE_UNINITIALIZED) {
        maxEntryContentState = STATE_INITIALIZING;
        maxEntryContentSizeBytes = ImmutableEntryCacheConfig.this.defaultMaxEntryContentSizeBytes();
        maxEntryContentState = STATE_INITIALIZED;
      }
      return maxEntryContentSizeBytes;
    }

    void setMaxEntryContentSizeBytes(long cacheMaximumEntryContentSizeBytes) {
      this.maxEntryContentSizeBytes = cacheMaximumEntryContentSizeBytes;
      maxEntryContentState = STATE_INITIALIZED;
    }

    private byte cacheEnabledState = STATE_UNINITIALIZED;
    private boolean cacheEnabledValue;

    boolean isCacheEnabled() {
      if (cacheEnabledState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (cacheEnabledState == STATE_UNINITIALIZED) {
        cacheEnabledState = STATE_INITIALIZING;
        cacheEnabledValue = ImmutableEntryCacheConfig.this.defaultCacheEnabled();
        cacheEnabledState = STATE_INITIALIZED;
      }
      return cacheEnabledValue;
    }

    void setCacheEnabled(boolean cacheEnabled) {
      this.cacheEnabledValue = cacheEnabled;
      cacheEnabledState = STATE_INITIALIZED;
    }

    private byte writeThroughState = STATE_UNINITIALIZED;
    private boolean writeThroughValue;

    boolean isWriteThroughEnabled() {
      if (writeThroughState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (writeThroughState == STATE_UNINITIALIZED) {
        writeThroughState = STATE_INITIALIZING;
        writeThroughValue = ImmutableEntryCacheConfig.this.defaultWriteThroughEnabled();
        writeThroughState = STATE_INITIALIZED;
      }
      return writeThroughValue;
    }

    void setWriteThroughEnabled(boolean writeThroughEnabled) {
      this.writeThroughValue = writeThroughEnabled;
      writeThroughState = STATE_INITIALIZED;
    }

    private byte memoryUsageState = STATE_UNINITIALIZED;
    private StorageSize memoryUsage;

    StorageSize getMaxAsyncWriteThroughMemoryUsage() {
      if (memoryUsageState == STATE_INITIALIZING) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (memoryUsageState == STATE_UNINITIALIZED) {
        memoryUsageState = STATE_INITIALIZING;
        memoryUsage = Objects.requireNonNull(ImmutableEntryCacheConfig.this.defaultMaxAsyncWriteThroughMemoryUsage(), "maxAsyncWriteThroughMemoryUsage");
        memoryUsageState = STATE_INITIALIZED;
      }
      return memoryUsage;
    }

    void setMaxAsyncWriteThroughMemoryUsage(StorageSize maxAsyncWriteThroughMemoryUsage) {
      this.memoryUsage = maxAsyncWriteThroughMemoryUsage;
      memoryUsageState = STATE_INITIALIZED;
    }

    private String describeInitCycle() {
      List<String> attributes = new ArrayList<String>();
      if (maxSizeState == STATE_INITIALIZING) attributes.add("cacheMaximumSizeBytes");
      if (maxEntryContentState == STATE_INITIALIZING) attributes.add("cacheMaximumEntryContentSizeBytes");
      if (cacheEnabledState == STATE_INITIALIZING) attributes.add("cacheEnabled");
      if (writeThroughState == STATE_INITIALIZING) attributes.add("writeThroughEnabled");
      if (memoryUsageState == STATE_INITIALIZING) attributes.add("maxAsyncWriteThroughMemoryUsage");
      return "Cannot build FileStoreEntryCacheConfig, attribute initializers form cycle " + attributes;
    }
  }

  long defaultMaxSizeBytes() {
    return FileStoreEntryCacheConfig.super.getMaxSizeBytes();
  }

  long defaultMaxEntryContentSizeBytes() {
    return FileStoreEntryCacheConfig.super.getMaxEntryContentSizeBytes();
  }

  boolean defaultCacheEnabled() {
    return FileStoreEntryCacheConfig.super.isCacheEnabled();
  }

  boolean defaultWriteThroughEnabled() {
    return FileStoreEntryCacheConfig.super.isWriteThroughEnabled();
  }

  StorageSize defaultMaxAsyncWriteThroughMemoryUsage() {
    return FileStoreEntryCacheConfig.super.getMaxAsyncWriteThroughMemoryUsage();
  }

  /**
   * The maximum total size of the in-memory cache.
   * @return cache maximum size in bytes
   */
  @JsonProperty("cacheMaximumSizeBytes")
  @Override
  public long getMaxSizeBytes() {
    LazyAttributes lazy = this.lazyAttributes;
    return lazy != null ? lazy.getMaxSizeBytes() : this.maxSizeBytes;
  }

  /**
   * The maximum content size of a single cache entry.
   * @return maximum size of cache entries in bytes
   */
  @JsonProperty("cacheMaximumEntryContentSizeBytes")
  @Override
  public long getMaxEntryContentSizeBytes() {
    LazyAttributes lazy = this.lazyAttributes;
    return lazy != null ? lazy.getMaxEntryContentSizeBytes() : this.maxEntryContentSizeBytes;
  }

  /**
   * Indicates if the in-memory cache is enabled.
   * @return {@code true} if the in-memory cache is enabled.
   */
  @JsonProperty("cacheEnabled")
  @Override
  public boolean isCacheEnabled() {
    LazyAttributes lazy = this.lazyAttributes;
    return lazy != null ? lazy.isCacheEnabled() : this.cacheEnabled;
  }

  /**
   * Indicates if write through to the cache is enabled.
   * @return {@code true} if write through is enabled.
   */
  @JsonProperty("writeThroughEnabled")
  @Override
  public boolean isWriteThroughEnabled() {
    LazyAttributes lazy = this.lazyAttributes;
    return lazy != null ? lazy.isWriteThroughEnabled() : this.writeThroughEnabled;
  }

  /**
   * The maximum memory usage of asynchronous write through.
   * @return maximum memory usage for asynchronous write through
   */
  @JsonProperty("maxAsyncWriteThroughMemoryUsage")
  @Override
  public StorageSize getMaxAsyncWriteThroughMemoryUsage() {
    LazyAttributes lazy = this.lazyAttributes;
    return lazy != null ? lazy.getMaxAsyncWriteThroughMemoryUsage() : this.maxAsyncWriteThroughMemoryUsage;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreEntryCacheConfig#getMaxSizeBytes() cacheMaximumSizeBytes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheMaximumSizeBytes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEntryCacheConfig withMaxSizeBytes(long value) {
    if (this.maxSizeBytes == value) return this;
    ImmutableEntryCacheConfig newValue = new ImmutableEntryCacheConfig(value, this.maxEntryContentSizeBytes, this.cacheEnabled, this.writeThroughEnabled, this.maxAsyncWriteThroughMemoryUsage);
    return intern(newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreEntryCacheConfig#getMaxEntryContentSizeBytes() cacheMaximumEntryContentSizeBytes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheMaximumEntryContentSizeBytes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEntryCacheConfig withMaxEntryContentSizeBytes(long value) {
    if (this.maxEntryContentSizeBytes == value) return this;
    ImmutableEntryCacheConfig newValue = new ImmutableEntryCacheConfig(this.maxSizeBytes, value, this.cacheEnabled, this.writeThroughEnabled, this.maxAsyncWriteThroughMemoryUsage);
    return intern(newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreEntryCacheConfig#isCacheEnabled() cacheEnabled} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheEnabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEntryCacheConfig withCacheEnabled(boolean value) {
    if (this.cacheEnabled == value) return this;
    ImmutableEntryCacheConfig newValue = new ImmutableEntryCacheConfig(this.maxSizeBytes, this.maxEntryContentSizeBytes, value, this.writeThroughEnabled, this.maxAsyncWriteThroughMemoryUsage);
    return intern(newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreEntryCacheConfig#isWriteThroughEnabled() writeThroughEnabled} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for writeThroughEnabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEntryCacheConfig withWriteThroughEnabled(boolean value) {
    if (this.writeThroughEnabled == value) return this;
    ImmutableEntryCacheConfig newValue = new ImmutableEntryCacheConfig(this.maxSizeBytes, this.maxEntryContentSizeBytes, this.cacheEnabled, value, this.maxAsyncWriteThroughMemoryUsage);
    return intern(newValue);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link FileStoreEntryCacheConfig#getMaxAsyncWriteThroughMemoryUsage() maxAsyncWriteThroughMemoryUsage} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxAsyncWriteThroughMemoryUsage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEntryCacheConfig withMaxAsyncWriteThroughMemoryUsage(StorageSize value) {
    if (this.maxAsyncWriteThroughMemoryUsage == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maxAsyncWriteThroughMemoryUsage");
    return intern(new ImmutableEntryCacheConfig(this.maxSizeBytes, this.maxEntryContentSizeBytes, this.cacheEnabled, this.writeThroughEnabled, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEntryCacheConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEntryCacheConfig
        && equalTo((ImmutableEntryCacheConfig) another);
  }

  private boolean equalTo(ImmutableEntryCacheConfig another) {
    return maxSizeBytes == another.maxSizeBytes
        && maxEntryContentSizeBytes == another.maxEntryContentSizeBytes
        && cacheEnabled == another.cacheEnabled
        && writeThroughEnabled == another.writeThroughEnabled
        && maxAsyncWriteThroughMemoryUsage.equals(another.maxAsyncWriteThroughMemoryUsage);
  }

  /**
   * Computes a hash code from attributes: {@code maxSizeBytes}, {@code maxEntryContentSizeBytes}, {@code cacheEnabled}, {@code writeThroughEnabled}, {@code maxAsyncWriteThroughMemoryUsage}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(maxSizeBytes);
    h += (h << 5) + Longs.hashCode(maxEntryContentSizeBytes);
    h += (h << 5) + Booleans.hashCode(cacheEnabled);
    h += (h << 5) + Booleans.hashCode(writeThroughEnabled);
    h += (h << 5) + maxAsyncWriteThroughMemoryUsage.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FileStoreEntryCacheConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FileStoreEntryCacheConfig")
        .omitNullValues()
        .add("cacheMaximumSizeBytes", maxSizeBytes)
        .add("cacheMaximumEntryContentSizeBytes", maxEntryContentSizeBytes)
        .add("cacheEnabled", cacheEnabled)
        .add("writeThroughEnabled", writeThroughEnabled)
        .add("maxAsyncWriteThroughMemoryUsage", maxAsyncWriteThroughMemoryUsage)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "FileStoreEntryCacheConfig", generator = "Immutables")
  static final class ConfigJsonData implements FileStoreEntryCacheConfig {
    @JsonIgnore long maxSizeBytes;
    @JsonIgnore boolean maxSizeBytesSet;
    @JsonIgnore long maxEntryContentSizeBytes;
    @JsonIgnore boolean maxEntryContentSizeBytesSet;
    @JsonIgnore boolean cacheEnabled;
    @JsonIgnore boolean cacheEnabledSet;
    @JsonIgnore boolean writeThroughEnabled;
    @JsonIgnore boolean writeThroughEnabledSet;
    @JsonIgnore @Nullable StorageSize maxAsyncWriteThroughMemoryUsage;

    @JsonProperty("cacheMaximumSizeBytes")
    public void setMaxSizeBytes(long cacheMaximumSizeBytes) {
      this.maxSizeBytes = cacheMaximumSizeBytes;
      this.maxSizeBytesSet = true;
    }
    @JsonProperty("cacheMaximumEntryContentSizeBytes")
    public void setMaxEntryContentSizeBytes(long cacheMaximumEntryContentSizeBytes) {
      this.maxEntryContentSizeBytes = cacheMaximumEntryContentSizeBytes;
      this.maxEntryContentSizeBytesSet = true;
    }
    @JsonProperty("cacheEnabled")
    public void setCacheEnabled(boolean cacheEnabled) {
      this.cacheEnabled = cacheEnabled;
      this.cacheEnabledSet = true;
    }
    @JsonProperty("writeThroughEnabled")
    public void setWriteThroughEnabled(boolean writeThroughEnabled) {
      this.writeThroughEnabled = writeThroughEnabled;
      this.writeThroughEnabledSet = true;
    }
    @JsonProperty("maxAsyncWriteThroughMemoryUsage")
    public void setMaxAsyncWriteThroughMemoryUsage(StorageSize maxAsyncWriteThroughMemoryUsage) {
      this.maxAsyncWriteThroughMemoryUsage = maxAsyncWriteThroughMemoryUsage;
    }
    @Override
    public long getMaxSizeBytes() { throw new UnsupportedOperationException(); }
    @Override
    public long getMaxEntryContentSizeBytes() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isCacheEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isWriteThroughEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getMaxAsyncWriteThroughMemoryUsage() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEntryCacheConfig fromJson(ConfigJsonData json) {
    Builder builder = ImmutableEntryCacheConfig.builder();
    if (json.maxSizeBytesSet) {
      builder.withMaxSizeBytes(json.maxSizeBytes);
    }
    if (json.maxEntryContentSizeBytesSet) {
      builder.withMaxEntryContentSizeBytes(json.maxEntryContentSizeBytes);
    }
    if (json.cacheEnabledSet) {
      builder.withCacheEnabled(json.cacheEnabled);
    }
    if (json.writeThroughEnabledSet) {
      builder.withWriteThroughEnabled(json.writeThroughEnabled);
    }
    if (json.maxAsyncWriteThroughMemoryUsage != null) {
      builder.withMaxAsyncWriteThroughMemoryUsage(json.maxAsyncWriteThroughMemoryUsage);
    }
    return builder.build();
  }

  private static final ImmutableEntryCacheConfig INSTANCE = intern(new ImmutableEntryCacheConfig());

  /**
   * Returns a default instance of the immutable type.
   * @return an instanceof the immutable type with all default or not initialized attributes
   */
  public static ImmutableEntryCacheConfig getDefaultInstance() {
    return INSTANCE;
  }

  /**
   * Generates a new builder to build an immutable object.
   * @return a new builder instance
   */
  public static Builder builder() {
    return new Builder();
  }

  static ImmutableEntryCacheConfig intern(ImmutableEntryCacheConfig instance) {
    return INSTANCE != null && INSTANCE.equalTo(instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link FileStoreEntryCacheConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable FileStoreEntryCacheConfig instance
   */
  public static ImmutableEntryCacheConfig copyOf(FileStoreEntryCacheConfig instance) {
    if (instance instanceof ImmutableEntryCacheConfig) {
      return (ImmutableEntryCacheConfig) instance;
    }
    return ImmutableEntryCacheConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link ImmutableEntryCacheConfig ImmutableEntryCacheConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileStoreEntryCacheConfig", generator = "Immutables")
  public static final class Builder implements FileStoreEntryCacheConfig.Builder {
    private static final long INIT_BIT_MAX_SIZE_BYTES = 0x1L;
    private static final long INIT_BIT_MAX_ENTRY_CONTENT_SIZE_BYTES = 0x2L;
    private static final long INIT_BIT_CACHE_ENABLED = 0x4L;
    private static final long INIT_BIT_WRITE_THROUGH_ENABLED = 0x8L;
    private long initBits;

    long maxSizeBytes;
    long maxEntryContentSizeBytes;
    boolean cacheEnabled;
    boolean writeThroughEnabled;
    @Nullable StorageSize maxAsyncWriteThroughMemoryUsage;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FileStoreEntryCacheConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(FileStoreEntryCacheConfig instance) {
      Objects.requireNonNull(instance, "instance");
      withMaxSizeBytes(instance.getMaxSizeBytes());
      withMaxEntryContentSizeBytes(instance.getMaxEntryContentSizeBytes());
      withCacheEnabled(instance.isCacheEnabled());
      withWriteThroughEnabled(instance.isWriteThroughEnabled());
      withMaxAsyncWriteThroughMemoryUsage(instance.getMaxAsyncWriteThroughMemoryUsage());
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#getMaxSizeBytes() cacheMaximumSizeBytes} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreEntryCacheConfig#getMaxSizeBytes() cacheMaximumSizeBytes}.</em>
     * @param cacheMaximumSizeBytes The value for cacheMaximumSizeBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheMaximumSizeBytes")
    @CanIgnoreReturnValue 
    public final Builder withMaxSizeBytes(long cacheMaximumSizeBytes) {
      this.maxSizeBytes = cacheMaximumSizeBytes;
      initBits |= INIT_BIT_MAX_SIZE_BYTES;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#getMaxEntryContentSizeBytes() cacheMaximumEntryContentSizeBytes} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreEntryCacheConfig#getMaxEntryContentSizeBytes() cacheMaximumEntryContentSizeBytes}.</em>
     * @param cacheMaximumEntryContentSizeBytes The value for cacheMaximumEntryContentSizeBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheMaximumEntryContentSizeBytes")
    @CanIgnoreReturnValue 
    public final Builder withMaxEntryContentSizeBytes(long cacheMaximumEntryContentSizeBytes) {
      this.maxEntryContentSizeBytes = cacheMaximumEntryContentSizeBytes;
      initBits |= INIT_BIT_MAX_ENTRY_CONTENT_SIZE_BYTES;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#isCacheEnabled() cacheEnabled} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreEntryCacheConfig#isCacheEnabled() cacheEnabled}.</em>
     * @param cacheEnabled The value for cacheEnabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheEnabled")
    @CanIgnoreReturnValue 
    public final Builder withCacheEnabled(boolean cacheEnabled) {
      this.cacheEnabled = cacheEnabled;
      initBits |= INIT_BIT_CACHE_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#isWriteThroughEnabled() writeThroughEnabled} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreEntryCacheConfig#isWriteThroughEnabled() writeThroughEnabled}.</em>
     * @param writeThroughEnabled The value for writeThroughEnabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("writeThroughEnabled")
    @CanIgnoreReturnValue 
    public final Builder withWriteThroughEnabled(boolean writeThroughEnabled) {
      this.writeThroughEnabled = writeThroughEnabled;
      initBits |= INIT_BIT_WRITE_THROUGH_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#getMaxAsyncWriteThroughMemoryUsage() maxAsyncWriteThroughMemoryUsage} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link FileStoreEntryCacheConfig#getMaxAsyncWriteThroughMemoryUsage() maxAsyncWriteThroughMemoryUsage}.</em>
     * @param maxAsyncWriteThroughMemoryUsage The value for maxAsyncWriteThroughMemoryUsage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxAsyncWriteThroughMemoryUsage")
    @CanIgnoreReturnValue 
    public final Builder withMaxAsyncWriteThroughMemoryUsage(StorageSize maxAsyncWriteThroughMemoryUsage) {
      this.maxAsyncWriteThroughMemoryUsage = Objects.requireNonNull(maxAsyncWriteThroughMemoryUsage, "maxAsyncWriteThroughMemoryUsage");
      return this;
    }

    /**
     * Clears the value of all attributes in the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public Builder clear() {
      initBits = 0;
      maxSizeBytes = 0L;
      maxEntryContentSizeBytes = 0L;
      cacheEnabled = false;
      writeThroughEnabled = false;
      maxAsyncWriteThroughMemoryUsage = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEntryCacheConfig ImmutableEntryCacheConfig}.
     * @return An immutable instance of FileStoreEntryCacheConfig
     */
    public ImmutableEntryCacheConfig build() {
      return ImmutableEntryCacheConfig.intern(new ImmutableEntryCacheConfig(this));
    }

    boolean isMaxSizeBytesSet() {
      return (initBits & INIT_BIT_MAX_SIZE_BYTES) != 0;
    }

    boolean isMaxEntryContentSizeBytesSet() {
      return (initBits & INIT_BIT_MAX_ENTRY_CONTENT_SIZE_BYTES) != 0;
    }

    boolean isCacheEnabledSet() {
      return (initBits & INIT_BIT_CACHE_ENABLED) != 0;
    }

    boolean isWriteThroughEnabledSet() {
      return (initBits & INIT_BIT_WRITE_THROUGH_ENABLED) != 0;
    }

    /**
     * Builds the value through the builder interface.
     */
    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }
}
