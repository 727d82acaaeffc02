package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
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

@SuppressFBWarnings
@Generated(from = "FileStoreEntryCacheConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableFileStoreEntryCacheConfig implements FileStoreEntryCacheConfig {
  private final long cacheMaximumSizeBytes;
  private final long cacheMaximumEntryContentSizeBytes;
  private final boolean cacheEnabled;
  private final boolean writeThroughEnabled;
  private final StorageSize maxAsyncWriteThroughMemoryUsage;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableFileStoreEntryCacheConfig() {
    this.cacheMaximumSizeBytes = initShim.getCacheMaximumSizeBytes();
    this.cacheMaximumEntryContentSizeBytes = initShim.getCacheMaximumEntryContentSizeBytes();
    this.cacheEnabled = initShim.getCacheEnabled();
    this.writeThroughEnabled = initShim.getWriteThroughEnabled();
    this.maxAsyncWriteThroughMemoryUsage = initShim.getMaxAsyncWriteThroughMemoryUsage();
    this.initShim = null;
  }

  private ImmutableFileStoreEntryCacheConfig(ImmutableBuilder builder) {
    if (builder.isCacheMaximumSizeBytesSet()) {
      initShim.setCacheMaximumSizeBytes(builder.cacheMaximumSizeBytes);
    }
    if (builder.isCacheMaximumEntryContentSizeBytesSet()) {
      initShim.setCacheMaximumEntryContentSizeBytes(builder.cacheMaximumEntryContentSizeBytes);
    }
    if (builder.isCacheEnabledSet()) {
      initShim.setCacheEnabled(builder.cacheEnabled);
    }
    if (builder.isWriteThroughEnabledSet()) {
      initShim.setWriteThroughEnabled(builder.writeThroughEnabled);
    }
    if (builder.maxAsyncWriteThroughMemoryUsage != null) {
      initShim.setMaxAsyncWriteThroughMemoryUsage(builder.maxAsyncWriteThroughMemoryUsage);
    }
    this.cacheMaximumSizeBytes = initShim.getCacheMaximumSizeBytes();
    this.cacheMaximumEntryContentSizeBytes = initShim.getCacheMaximumEntryContentSizeBytes();
    this.cacheEnabled = initShim.getCacheEnabled();
    this.writeThroughEnabled = initShim.getWriteThroughEnabled();
    this.maxAsyncWriteThroughMemoryUsage = initShim.getMaxAsyncWriteThroughMemoryUsage();
    this.initShim = null;
  }

  private ImmutableFileStoreEntryCacheConfig(
      long cacheMaximumSizeBytes,
      long cacheMaximumEntryContentSizeBytes,
      boolean cacheEnabled,
      boolean writeThroughEnabled,
      StorageSize maxAsyncWriteThroughMemoryUsage) {
    this.cacheMaximumSizeBytes = cacheMaximumSizeBytes;
    this.cacheMaximumEntryContentSizeBytes = cacheMaximumEntryContentSizeBytes;
    this.cacheEnabled = cacheEnabled;
    this.writeThroughEnabled = writeThroughEnabled;
    this.maxAsyncWriteThroughMemoryUsage = maxAsyncWriteThroughMemoryUsage;
    this.initShim = null;
  }

  @Generated(from = "FileStoreEntryCacheConfig", generator = "Immutables")
  private final class LazyDefaults {
    private byte cacheMaximumSizeBytesState = 0;
    private long cacheMaximumSizeBytesValue;

    long getCacheMaximumSizeBytes() {
      if (cacheMaximumSizeBytesState == -1) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (cacheMaximumSizeBytesState == 0) {
        cacheMaximumSizeBytesState = -1;
        cacheMaximumSizeBytesValue = ImmutableFileStoreEntryCacheConfig.this.defaultCacheMaximumSizeBytes();
        cacheMaximumSizeBytesState = 1;
      }
      return cacheMaximumSizeBytesValue;
    }

    void setCacheMaximumSizeBytes(long value) {
      cacheMaximumSizeBytesValue = value;
      cacheMaximumSizeBytesState = 1;
    }

    private byte cacheMaximumEntryContentSizeBytesState = 0;
    private long cacheMaximumEntryContentSizeBytesValue;

    long getCacheMaximumEntryContentSizeBytes() {
      if (cacheMaximumEntryContentSizeBytesState == -1) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (cacheMaximumEntryContentSizeBytesState == 0) {
        cacheMaximumEntryContentSizeBytesState = -1;
        cacheMaximumEntryContentSizeBytesValue = ImmutableFileStoreEntryCacheConfig.this.defaultCacheMaximumEntryContentSizeBytes();
        cacheMaximumEntryContentSizeBytesState = 1;
      }
      return cacheMaximumEntryContentSizeBytesValue;
    }

    void setCacheMaximumEntryContentSizeBytes(long value) {
      cacheMaximumEntryContentSizeBytesValue = value;
      cacheMaximumEntryContentSizeBytesState = 1;
    }

    private byte cacheEnabledState = 0;
    private boolean cacheEnabledValue;

    boolean getCacheEnabled() {
      if (cacheEnabledState == -1) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (cacheEnabledState == 0) {
        cacheEnabledState = -1;
        cacheEnabledValue = ImmutableFileStoreEntryCacheConfig.this.defaultCacheEnabled();
        cacheEnabledState = 1;
      }
      return cacheEnabledValue;
    }

    void setCacheEnabled(boolean value) {
      cacheEnabledValue = value;
      cacheEnabledState = 1;
    }

    private byte writeThroughEnabledState = 0;
    private boolean writeThroughEnabledValue;

    boolean getWriteThroughEnabled() {
      if (writeThroughEnabledState == -1) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (writeThroughEnabledState == 0) {
        writeThroughEnabledState = -1;
        writeThroughEnabledValue = ImmutableFileStoreEntryCacheConfig.this.defaultWriteThroughEnabled();
        writeThroughEnabledState = 1;
      }
      return writeThroughEnabledValue;
    }

    void setWriteThroughEnabled(boolean value) {
      writeThroughEnabledValue = value;
      writeThroughEnabledState = 1;
    }

    private byte maxAsyncWriteThroughMemoryUsageState = 0;
    private StorageSize maxAsyncWriteThroughMemoryUsageValue;

    StorageSize getMaxAsyncWriteThroughMemoryUsage() {
      if (maxAsyncWriteThroughMemoryUsageState == -1) {
        throw new IllegalStateException(describeInitCycle());
      }
      if (maxAsyncWriteThroughMemoryUsageState == 0) {
        maxAsyncWriteThroughMemoryUsageState = -1;
        maxAsyncWriteThroughMemoryUsageValue = 
            Objects.requireNonNull(ImmutableFileStoreEntryCacheConfig.this.defaultMaxAsyncWriteThroughMemoryUsage(), "maxAsyncWriteThroughMemoryUsage");
        maxAsyncWriteThroughMemoryUsageState = 1;
      }
      return maxAsyncWriteThroughMemoryUsageValue;
    }

    void setMaxAsyncWriteThroughMemoryUsage(StorageSize value) {
      maxAsyncWriteThroughMemoryUsageValue = value;
      maxAsyncWriteThroughMemoryUsageState = 1;
    }

    private String describeInitCycle() {
      List<String> causes = new ArrayList<String>();
      if (cacheMaximumSizeBytesState == -1) causes.add("cacheMaximumSizeBytes");
      if (cacheMaximumEntryContentSizeBytesState == -1) causes.add("cacheMaximumEntryContentSizeBytes");
      if (cacheEnabledState == -1) causes.add("cacheEnabled");
      if (writeThroughEnabledState == -1) causes.add("writeThroughEnabled");
      if (maxAsyncWriteThroughMemoryUsageState == -1) causes.add("maxAsyncWriteThroughMemoryUsage");
      return "Cannot build FileStoreEntryCacheConfig, attribute initializers form cycle " + causes;
    }
  }

  private transient volatile LazyDefaults initShim = new LazyDefaults();

  private long defaultCacheMaximumSizeBytes() {
    return FileStoreEntryCacheConfig.super.getCacheMaximumSizeBytes();
  }

  private long defaultCacheMaximumEntryContentSizeBytes() {
    return FileStoreEntryCacheConfig.super.getCacheMaximumEntryContentSizeBytes();
  }

  private boolean defaultCacheEnabled() {
    return FileStoreEntryCacheConfig.super.getCacheEnabled();
  }

  private boolean defaultWriteThroughEnabled() {
    return FileStoreEntryCacheConfig.super.getWriteThroughEnabled();
  }

  private StorageSize defaultMaxAsyncWriteThroughMemoryUsage() {
    return FileStoreEntryCacheConfig.super.getMaxAsyncWriteThroughMemoryUsage();
  }

  /**
   * @return The value of the {@code cacheMaximumSizeBytes} attribute
   */
  @JsonProperty("cacheMaximumSizeBytes")
  @Override
  public long getCacheMaximumSizeBytes() {
    LazyDefaults shim = this.initShim;
    return shim != null
        ? shim.getCacheMaximumSizeBytes()
        : this.cacheMaximumSizeBytes;
  }

  /**
   * @return The value of the {@code cacheMaximumEntryContentSizeBytes} attribute
   */
  @JsonProperty("cacheMaximumEntryContentSizeBytes")
  @Override
  public long getCacheMaximumEntryContentSizeBytes() {
    LazyDefaults shim = this.initShim;
    return shim != null
        ? shim.getCacheMaximumEntryContentSizeBytes()
        : this.cacheMaximumEntryContentSizeBytes;
  }

  /**
   * @return The value of the {@code cacheEnabled} attribute
   */
  @JsonProperty("cacheEnabled")
  @Override
  public boolean getCacheEnabled() {
    LazyDefaults shim = this.initShim;
    return shim != null
        ? shim.getCacheEnabled()
        : this.cacheEnabled;
  }

  /**
   * @return The value of the {@code writeThroughEnabled} attribute
   */
  @JsonProperty("writeThroughEnabled")
  @Override
  public boolean getWriteThroughEnabled() {
    LazyDefaults shim = this.initShim;
    return shim != null
        ? shim.getWriteThroughEnabled()
        : this.writeThroughEnabled;
  }

  /**
   * @return The value of the {@code maxAsyncWriteThroughMemoryUsage} attribute
   */
  @JsonProperty("maxAsyncWriteThroughMemoryUsage")
  @Override
  public StorageSize getMaxAsyncWriteThroughMemoryUsage() {
    LazyDefaults shim = this.initShim;
    return shim != null
        ? shim.getMaxAsyncWriteThroughMemoryUsage()
        : this.maxAsyncWriteThroughMemoryUsage;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreEntryCacheConfig#getCacheMaximumSizeBytes() cacheMaximumSizeBytes} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheMaximumSizeBytes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreEntryCacheConfig withCacheMaximumSizeBytes(long value) {
    if (this.cacheMaximumSizeBytes == value) return this;
    return intern(new ImmutableFileStoreEntryCacheConfig(value, this.cacheMaximumEntryContentSizeBytes, this.cacheEnabled, this.writeThroughEnabled, this.maxAsyncWriteThroughMemoryUsage));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreEntryCacheConfig#getCacheMaximumEntryContentSizeBytes() cacheMaximumEntryContentSizeBytes} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheMaximumEntryContentSizeBytes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreEntryCacheConfig withCacheMaximumEntryContentSizeBytes(long value) {
    if (this.cacheMaximumEntryContentSizeBytes == value) return this;
    return intern(new ImmutableFileStoreEntryCacheConfig(this.cacheMaximumSizeBytes, value, this.cacheEnabled, this.writeThroughEnabled, this.maxAsyncWriteThroughMemoryUsage));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreEntryCacheConfig#getCacheEnabled() cacheEnabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheEnabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreEntryCacheConfig withCacheEnabled(boolean value) {
    if (this.cacheEnabled == value) return this;
    return intern(new ImmutableFileStoreEntryCacheConfig(this.cacheMaximumSizeBytes, this.cacheMaximumEntryContentSizeBytes, value, this.writeThroughEnabled, this.maxAsyncWriteThroughMemoryUsage));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreEntryCacheConfig#getWriteThroughEnabled() writeThroughEnabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for writeThroughEnabled
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreEntryCacheConfig withWriteThroughEnabled(boolean value) {
    if (this.writeThroughEnabled == value) return this;
    return intern(new ImmutableFileStoreEntryCacheConfig(this.cacheMaximumSizeBytes, this.cacheMaximumEntryContentSizeBytes, this.cacheEnabled, value, this.maxAsyncWriteThroughMemoryUsage));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FileStoreEntryCacheConfig#getMaxAsyncWriteThroughMemoryUsage() maxAsyncWriteThroughMemoryUsage} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for maxAsyncWriteThroughMemoryUsage
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFileStoreEntryCacheConfig withMaxAsyncWriteThroughMemoryUsage(StorageSize value) {
    if (this.maxAsyncWriteThroughMemoryUsage == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "maxAsyncWriteThroughMemoryUsage");
    return intern(new ImmutableFileStoreEntryCacheConfig(this.cacheMaximumSizeBytes, this.cacheMaximumEntryContentSizeBytes, this.cacheEnabled, this.writeThroughEnabled, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFileStoreEntryCacheConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileStoreEntryCacheConfig
        && equalTo(0, (ImmutableFileStoreEntryCacheConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableFileStoreEntryCacheConfig another) {
    return cacheMaximumSizeBytes == another.cacheMaximumSizeBytes
        && cacheMaximumEntryContentSizeBytes == another.cacheMaximumEntryContentSizeBytes
        && cacheEnabled == another.cacheEnabled
        && writeThroughEnabled == another.writeThroughEnabled
        && maxAsyncWriteThroughMemoryUsage.equals(another.maxAsyncWriteThroughMemoryUsage);
  }

  /**
   * Computes a hash code from attributes: {@code cacheMaximumSizeBytes}, {@code cacheMaximumEntryContentSizeBytes}, {@code cacheEnabled}, {@code writeThroughEnabled}, {@code maxAsyncWriteThroughMemoryUsage}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(cacheMaximumSizeBytes);
    h += (h << 5) + Longs.hashCode(cacheMaximumEntryContentSizeBytes);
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
        .add("cacheMaximumSizeBytes", cacheMaximumSizeBytes)
        .add("cacheMaximumEntryContentSizeBytes", cacheMaximumEntryContentSizeBytes)
        .add("cacheEnabled", cacheEnabled)
        .add("writeThroughEnabled", writeThroughEnabled)
        .add("maxAsyncWriteThroughMemoryUsage", maxAsyncWriteThroughMemoryUsage)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link FileStoreEntryCacheConfig} value.
   * @param instance The instance to copy
   * @return A copied immutable FileStoreEntryCacheConfig instance
   */
  public static ImmutableFileStoreEntryCacheConfig copyOf(FileStoreEntryCacheConfig instance) {
    if (instance instanceof ImmutableFileStoreEntryCacheConfig) {
      return (ImmutableFileStoreEntryCacheConfig) instance;
    }
    return builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableFileStoreEntryCacheConfig ImmutableFileStoreEntryCacheConfig}.
   * <pre>
   * ImmutableFileStoreEntryCacheConfig.builder()
   *    .setCacheMaximumSizeBytes(long) // optional {@link FileStoreEntryCacheConfig#getCacheMaximumSizeBytes() cacheMaximumSizeBytes}
   *    .setCacheMaximumEntryContentSizeBytes(long) // optional {@link FileStoreEntryCacheConfig#getCacheMaximumEntryContentSizeBytes() cacheMaximumEntryContentSizeBytes}
   *    .setCacheEnabled(boolean) // optional {@link FileStoreEntryCacheConfig#getCacheEnabled() cacheEnabled}
   *    .setWriteThroughEnabled(boolean) // optional {@link FileStoreEntryCacheConfig#getWriteThroughEnabled() writeThroughEnabled}
   *    .setMaxAsyncWriteThroughMemoryUsage(com.torronix.enterprise.java.storage.StorageSize) // optional {@link FileStoreEntryCacheConfig#getMaxAsyncWriteThroughMemoryUsage() maxAsyncWriteThroughMemoryUsage}
   *    .build();
   * </pre>
   * @return A new ImmutableFileStoreEntryCacheConfig builder
   */
  public static ImmutableBuilder builder() {
    return new ImmutableBuilder();
  }

  /**
   * Builds instances of type {@link ImmutableFileStoreEntryCacheConfig ImmutableFileStoreEntryCacheConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileStoreEntryCacheConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class ImmutableBuilder implements FileStoreEntryCacheConfig.Builder {
    private static final long INIT_BIT_CACHE_MAXIMUM_SIZE_BYTES = 0x1L;
    private static final long INIT_BIT_CACHE_MAXIMUM_ENTRY_CONTENT_SIZE_BYTES = 0x2L;
    private static final long INIT_BIT_CACHE_ENABLED = 0x4L;
    private static final long INIT_BIT_WRITE_THROUGH_ENABLED = 0x8L;
    private long initBits = 0xfL;

    private long cacheMaximumSizeBytes;
    private long cacheMaximumEntryContentSizeBytes;
    private boolean cacheEnabled;
    private boolean writeThroughEnabled;
    private @Nullable StorageSize maxAsyncWriteThroughMemoryUsage;

    private ImmutableBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FileStoreEntryCacheConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final ImmutableBuilder from(FileStoreEntryCacheConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setCacheMaximumSizeBytes(instance.getCacheMaximumSizeBytes());
      setCacheMaximumEntryContentSizeBytes(instance.getCacheMaximumEntryContentSizeBytes());
      setCacheEnabled(instance.getCacheEnabled());
      setWriteThroughEnabled(instance.getWriteThroughEnabled());
      setMaxAsyncWriteThroughMemoryUsage(instance.getMaxAsyncWriteThroughMemoryUsage());
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#getCacheMaximumSizeBytes() cacheMaximumSizeBytes} attribute.
     * @param cacheMaximumSizeBytes The value for cacheMaximumSizeBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheMaximumSizeBytes")
    @CanIgnoreReturnValue 
    public final ImmutableBuilder setCacheMaximumSizeBytes(long cacheMaximumSizeBytes) {
      this.cacheMaximumSizeBytes = cacheMaximumSizeBytes;
      initBits &= ~INIT_BIT_CACHE_MAXIMUM_SIZE_BYTES;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#getCacheMaximumEntryContentSizeBytes() cacheMaximumEntryContentSizeBytes} attribute.
     * @param cacheMaximumEntryContentSizeBytes The value for cacheMaximumEntryContentSizeBytes 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheMaximumEntryContentSizeBytes")
    @CanIgnoreReturnValue 
    public final ImmutableBuilder setCacheMaximumEntryContentSizeBytes(long cacheMaximumEntryContentSizeBytes) {
      this.cacheMaximumEntryContentSizeBytes = cacheMaximumEntryContentSizeBytes;
      initBits &= ~INIT_BIT_CACHE_MAXIMUM_ENTRY_CONTENT_SIZE_BYTES;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#getCacheEnabled() cacheEnabled} attribute.
     * @param cacheEnabled The value for cacheEnabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheEnabled")
    @CanIgnoreReturnValue 
    public final ImmutableBuilder setCacheEnabled(boolean cacheEnabled) {
      this.cacheEnabled = cacheEnabled;
      initBits &= ~INIT_BIT_CACHE_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#getWriteThroughEnabled() writeThroughEnabled} attribute.
     * @param writeThroughEnabled The value for writeThroughEnabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("writeThroughEnabled")
    @CanIgnoreReturnValue 
    public final ImmutableBuilder setWriteThroughEnabled(boolean writeThroughEnabled) {
      this.writeThroughEnabled = writeThroughEnabled;
      initBits &= ~INIT_BIT_WRITE_THROUGH_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link FileStoreEntryCacheConfig#getMaxAsyncWriteThroughMemoryUsage() maxAsyncWriteThroughMemoryUsage} attribute.
     * @param maxAsyncWriteThroughMemoryUsage The value for maxAsyncWriteThroughMemoryUsage 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("maxAsyncWriteThroughMemoryUsage")
    @CanIgnoreReturnValue 
    public final ImmutableBuilder setMaxAsyncWriteThroughMemoryUsage(StorageSize maxAsyncWriteThroughMemoryUsage) {
      this.maxAsyncWriteThroughMemoryUsage = Objects.requireNonNull(maxAsyncWriteThroughMemoryUsage, "maxAsyncWriteThroughMemoryUsage");
      return this;
    }

    /**
     * Clears all attribute values of the builder.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public ImmutableBuilder clear() {
      initBits = 0xf;
      cacheMaximumSizeBytes = 0L;
      cacheMaximumEntryContentSizeBytes = 0L;
      cacheEnabled = false;
      writeThroughEnabled = false;
      maxAsyncWriteThroughMemoryUsage = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFileStoreEntryCacheConfig ImmutableFileStoreEntryCacheConfig}.
     * @return An immutable instance of FileStoreEntryCacheConfig
     */
    public ImmutableFileStoreEntryCacheConfig build() {
      return ImmutableFileStoreEntryCacheConfig.intern(new ImmutableFileStoreEntryCacheConfig(this));
    }

    private boolean isCacheMaximumSizeBytesSet() {
      return (initBits & INIT_BIT_CACHE_MAXIMUM_SIZE_BYTES) == 0;
    }

    private boolean isCacheMaximumEntryContentSizeBytesSet() {
      return (initBits & INIT_BIT_CACHE_MAXIMUM_ENTRY_CONTENT_SIZE_BYTES) == 0;
    }

    private boolean isCacheEnabledSet() {
      return (initBits & INIT_BIT_CACHE_ENABLED) == 0;
    }

    private boolean isWriteThroughEnabledSet() {
      return (initBits & INIT_BIT_WRITE_THROUGH_ENABLED) == 0;
    }

    public Buildable buildBase() {
      return build();
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "FileStoreEntryCacheConfig", generator = "Immutables")
  static final class JsonValues implements FileStoreEntryCacheConfig {
    long cacheMaximumSizeBytes;
    boolean cacheMaximumSizeBytesSet;
    long cacheMaximumEntryContentSizeBytes;
    boolean cacheMaximumEntryContentSizeBytesSet;
    boolean cacheEnabled;
    boolean cacheEnabledSet;
    boolean writeThroughEnabled;
    boolean writeThroughEnabledSet;
    @Nullable StorageSize maxAsyncWriteThroughMemoryUsage;
    @JsonProperty("cacheMaximumSizeBytes")
    public void setCacheMaximumSizeBytes(long cacheMaximumSizeBytes) {
      this.cacheMaximumSizeBytes = cacheMaximumSizeBytes;
      this.cacheMaximumSizeBytesSet = true;
    }
    @JsonProperty("cacheMaximumEntryContentSizeBytes")
    public void setCacheMaximumEntryContentSizeBytes(long cacheMaximumEntryContentSizeBytes) {
      this.cacheMaximumEntryContentSizeBytes = cacheMaximumEntryContentSizeBytes;
      this.cacheMaximumEntryContentSizeBytesSet = true;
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
    public long getCacheMaximumSizeBytes() { throw new UnsupportedOperationException(); }
    @Override
    public long getCacheMaximumEntryContentSizeBytes() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getCacheEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getWriteThroughEnabled() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getMaxAsyncWriteThroughMemoryUsage() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileStoreEntryCacheConfig fromJson(JsonValues json) {
    ImmutableFileStoreEntryCacheConfig.ImmutableBuilder builder = ImmutableFileStoreEntryCacheConfig.builder();
    if (json.cacheMaximumSizeBytesSet) {
      builder.setCacheMaximumSizeBytes(json.cacheMaximumSizeBytes);
    }
    if (json.cacheMaximumEntryContentSizeBytesSet) {
      builder.setCacheMaximumEntryContentSizeBytes(json.cacheMaximumEntryContentSizeBytes);
    }
    if (json.cacheEnabledSet) {
      builder.setCacheEnabled(json.cacheEnabled);
    }
    if (json.writeThroughEnabledSet) {
      builder.setWriteThroughEnabled(json.writeThroughEnabled);
    }
    if (json.maxAsyncWriteThroughMemoryUsage != null) {
      builder.setMaxAsyncWriteThroughMemoryUsage(json.maxAsyncWriteThroughMemoryUsage);
    }
    return builder.build();
  }

  private static final ImmutableFileStoreEntryCacheConfig DEFAULT_INSTANCE = intern(new ImmutableFileStoreEntryCacheConfig());

  /**
   * Returns a default instance of {@code FileStoreEntryCacheConfig}
   * <p>
   * This singleton is interned, therefore identity-based checks can be used to compare to other instances equal to this.
   * @return the default {@code ImmutableFileStoreEntryCacheConfig}
   */
  public static ImmutableFileStoreEntryCacheConfig of() {
    return DEFAULT_INSTANCE;
  }

  private static ImmutableFileStoreEntryCacheConfig intern(ImmutableFileStoreEntryCacheConfig instance) {
    ImmutableFileStoreEntryCacheConfig defaultInstance = DEFAULT_INSTANCE;
    return (defaultInstance != null && defaultInstance.equalTo(0, instance))
        ? defaultInstance
        : instance;
  }
}
