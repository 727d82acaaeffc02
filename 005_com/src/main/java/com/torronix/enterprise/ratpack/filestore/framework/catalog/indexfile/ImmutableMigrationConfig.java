package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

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

/**
 * Immutable implementation of {@link MigrationConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMigrationConfig.builder()}.
 */
@Generated(from = "MigrationConfig", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableMigrationConfig implements MigrationConfig {
  private final int readBatchSize;
  private final int writeBatchSize;
  private final int writeParallelBatches;
  private final StorageSize freeSpaceThreshold;

  private ImmutableMigrationConfig() {
    this.readBatchSize = lazy.initReadBatchSize();
    this.writeBatchSize = lazy.initWriteBatchSize();
    this.writeParallelBatches = lazy.initWriteParallelBatches();
    this.freeSpaceThreshold = lazy.initFreeSpaceThreshold();
    this.lazy = null;
  }

  private ImmutableMigrationConfig(Builder builder) {
    if (builder.isReadBatchSizeSet()) {
      lazy.setReadBatchSize(builder.readBatchSize);
    }
    if (builder.isWriteBatchSizeSet()) {
      lazy.setWriteBatchSize(builder.writeBatchSize);
    }
    if (builder.isWriteParallelBatchesSet()) {
      lazy.setWriteParallelBatches(builder.writeParallelBatches);
    }
    if (builder.freeSpaceThreshold != null) {
      lazy.setFreeSpaceThreshold(builder.freeSpaceThreshold);
    }
    this.readBatchSize = lazy.initReadBatchSize();
    this.writeBatchSize = lazy.initWriteBatchSize();
    this.writeParallelBatches = lazy.initWriteParallelBatches();
    this.freeSpaceThreshold = lazy.initFreeSpaceThreshold();
    this.lazy = null;
  }

  private ImmutableMigrationConfig(
      int readBatchSize,
      int writeBatchSize,
      int writeParallelBatches,
      StorageSize freeSpaceThreshold) {
    this.readBatchSize = readBatchSize;
    this.writeBatchSize = writeBatchSize;
    this.writeParallelBatches = writeParallelBatches;
    this.freeSpaceThreshold = freeSpaceThreshold;
    this.lazy = null;
  }

  private transient volatile LazyAttributes lazy = new LazyAttributes();

  @Generated(from = "MigrationConfig", generator = "Immutables")
  private final class LazyAttributes {
    private byte readBatchSizeState;
    private int readBatchSizeValue;

    int initReadBatchSize() {
      if (readBatchSizeState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (readBatchSizeState == STATE_UNINITIALIZED) {
        readBatchSizeState = STATE_INITIALIZING;
        readBatchSizeValue = ImmutableMigrationConfig.this.defaultReadBatchSize();
        readBatchSizeState = STATE_INITIALIZED;
      }
      return readBatchSizeValue;
    }

    void setReadBatchSize(int readBatchSize) {
      this.readBatchSizeValue = readBatchSize;
      readBatchSizeState = STATE_INITIALIZED;
    }

    private byte writeBatchSizeState;
    private int writeBatchSizeValue;

    int initWriteBatchSize() {
      if (writeBatchSizeState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (writeBatchSizeState == STATE_UNINITIALIZED) {
        writeBatchSizeState = STATE_INITIALIZING;
        writeBatchSizeValue = ImmutableMigrationConfig.this.defaultWriteBatchSize();
        writeBatchSizeState = STATE_INITIALIZED;
      }
      return writeBatchSizeValue;
    }

    void setWriteBatchSize(int writeBatchSize) {
      this.writeBatchSizeValue = writeBatchSize;
      writeBatchSizeState = STATE_INITIALIZED;
    }

    private byte writeParallelBatchesState;
    private int writeParallelBatchesValue;

    int initWriteParallelBatches() {
      if (writeParallelBatchesState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (writeParallelBatchesState == STATE_UNINITIALIZED) {
        writeParallelBatchesState = STATE_INITIALIZING;
        writeParallelBatchesValue = ImmutableMigrationConfig.this.defaultWriteParallelBatches();
        writeParallelBatchesState = STATE_INITIALIZED;
      }
      return writeParallelBatchesValue;
    }

    void setWriteParallelBatches(int writeParallelBatches) {
      this.writeParallelBatchesValue = writeParallelBatches;
      writeParallelBatchesState = STATE_INITIALIZED;
    }

    private byte freeSpaceThresholdState;
    private StorageSize freeSpaceThresholdValue;

    StorageSize initFreeSpaceThreshold() {
      if (freeSpaceThresholdState == STATE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (freeSpaceThresholdState == STATE_UNINITIALIZED) {
        freeSpaceThresholdState = STATE_INITIALIZING;
        this.freeSpaceThresholdValue = Objects.requireNonNull(ImmutableMigrationConfig.this.defaultFreeSpaceThreshold(), "migrationFreeSpaceThreshold");
        freeSpaceThresholdState = STATE_INITIALIZED;
      }
      return freeSpaceThresholdValue;
    }

    void setFreeSpaceThreshold(StorageSize freeSpaceThreshold) {
      this.freeSpaceThresholdValue = freeSpaceThreshold;
      freeSpaceThresholdState = STATE_INITIALIZED;
    }

    private static final byte STATE_INITIALIZING = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (readBatchSizeState == STATE_INITIALIZING) attributes.add("migrationReadCacheEntryMaxBatchSize");
      if (writeBatchSizeState == STATE_INITIALIZING) attributes.add("migrationWriteCacheEntryMaxBatchSize");
      if (writeParallelBatchesState == STATE_INITIALIZING) attributes.add("migrationWriteMaxParallelBatches");
      if (freeSpaceThresholdState == STATE_INITIALIZING) attributes.add("migrationFreeSpaceThreshold");
      return "Cannot build MigrationConfig, attribute initializers form cycle " + attributes;
    }
  }

  private int defaultReadBatchSize() {
    return MigrationConfig.super.maxEntriesPerRun();
  }

  private int defaultWriteBatchSize() {
    return MigrationConfig.super.batchSize();
  }

  private int defaultWriteParallelBatches() {
    return MigrationConfig.super.batchesPerGroup();
  }

  private StorageSize defaultFreeSpaceThreshold() {
    return MigrationConfig.super.minimumFreeSpace();
  }

  /**
   * @return The value of the {@code migrationReadCacheEntryMaxBatchSize} attribute
   */
  @JsonProperty("migrationReadCacheEntryMaxBatchSize")
  @Override
  public int maxEntriesPerRun() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.initReadBatchSize()
        : this.readBatchSize;
  }

  /**
   * @return The value of the {@code migrationWriteCacheEntryMaxBatchSize} attribute
   */
  @JsonProperty("migrationWriteCacheEntryMaxBatchSize")
  @Override
  public int batchSize() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.initWriteBatchSize()
        : this.writeBatchSize;
  }

  /**
   * @return The value of the {@code migrationWriteMaxParallelBatches} attribute
   */
  @JsonProperty("migrationWriteMaxParallelBatches")
  @Override
  public int batchesPerGroup() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.initWriteParallelBatches()
        : this.writeParallelBatches;
  }

  /**
   * @return The value of the {@code migrationFreeSpaceThreshold} attribute
   */
  @JsonProperty("migrationFreeSpaceThreshold")
  @Override
  public StorageSize minimumFreeSpace() {
    LazyAttributes lazy = this.lazy;
    return lazy != null
        ? lazy.initFreeSpaceThreshold()
        : this.freeSpaceThreshold;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MigrationConfig#maxEntriesPerRun() migrationReadCacheEntryMaxBatchSize} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code migrationReadCacheEntryMaxBatchSize}
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigrationConfig withReadBatchSize(int value) {
    if (this.readBatchSize == value) return this;
    return intern(new ImmutableMigrationConfig(value, this.writeBatchSize, this.writeParallelBatches, this.freeSpaceThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MigrationConfig#batchSize() migrationWriteCacheEntryMaxBatchSize} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code migrationWriteCacheEntryMaxBatchSize}
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigrationConfig withWriteBatchSize(int value) {
    if (this.writeBatchSize == value) return this;
    return intern(new ImmutableMigrationConfig(this.readBatchSize, value, this.writeParallelBatches, this.freeSpaceThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MigrationConfig#batchesPerGroup() migrationWriteMaxParallelBatches} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code migrationWriteMaxParallelBatches}
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigrationConfig withWriteParallelBatches(int value) {
    if (this.writeParallelBatches == value) return this;
    return intern(new ImmutableMigrationConfig(this.readBatchSize, this.writeBatchSize, value, this.freeSpaceThreshold));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MigrationConfig#minimumFreeSpace() migrationFreeSpaceThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code migrationFreeSpaceThreshold}
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigrationConfig withFreeSpaceThreshold(StorageSize value) {
    if (this.freeSpaceThreshold == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "migrationFreeSpaceThreshold");
    return intern(new ImmutableMigrationConfig(this.readBatchSize, this.writeBatchSize, this.writeParallelBatches, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMigrationConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMigrationConfig
        && equalTo(0, (ImmutableMigrationConfig) another);
  }

  private boolean equalTo(int synthetic, ImmutableMigrationConfig another) {
    return readBatchSize == another.readBatchSize
        && writeBatchSize == another.writeBatchSize
        && writeParallelBatches == another.writeParallelBatches
        && freeSpaceThreshold.equals(another.freeSpaceThreshold);
  }

  /**
   * Computes a hash code from attributes: {@code readBatchSize}, {@code writeBatchSize}, {@code writeParallelBatches}, {@code freeSpaceThreshold}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + readBatchSize;
    h += (h << 5) + writeBatchSize;
    h += (h << 5) + writeParallelBatches;
    h += (h << 5) + freeSpaceThreshold.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MigrationConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MigrationConfig")
        .omitNullValues()
        .add("migrationReadCacheEntryMaxBatchSize", readBatchSize)
        .add("migrationWriteCacheEntryMaxBatchSize", writeBatchSize)
        .add("migrationWriteMaxParallelBatches", writeParallelBatches)
        .add("migrationFreeSpaceThreshold", freeSpaceThreshold)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "MigrationConfig", generator = "Immutables")
  static final class JsonMigrationConfig implements MigrationConfig {
    int readBatchSize;
    boolean hasReadBatchSize;
    int writeBatchSize;
    boolean hasWriteBatchSize;
    int writeParallelBatches;
    boolean hasWriteParallelBatches;
    @Nullable StorageSize freeSpaceThreshold;

    JsonMigrationConfig() {
    }

    @JsonProperty("migrationReadCacheEntryMaxBatchSize")
    public void setReadBatchSize(int readBatchSize) {
      this.readBatchSize = readBatchSize;
      this.hasReadBatchSize = true;
    }

    @JsonProperty("migrationWriteCacheEntryMaxBatchSize")
    public void setWriteBatchSize(int writeBatchSize) {
      this.writeBatchSize = writeBatchSize;
      this.hasWriteBatchSize = true;
    }

    @JsonProperty("migrationWriteMaxParallelBatches")
    public void setWriteParallelBatches(int writeParallelBatches) {
      this.writeParallelBatches = writeParallelBatches;
      this.hasWriteParallelBatches = true;
    }

    @JsonProperty("migrationFreeSpaceThreshold")
    public void setFreeSpaceThreshold(StorageSize freeSpaceThreshold) {
      this.freeSpaceThreshold = freeSpaceThreshold;
    }

    @Override
    public int maxEntriesPerRun() { throw new UnsupportedOperationException(); }

    @Override
    public int batchSize() { throw new UnsupportedOperationException(); }

    @Override
    public int batchesPerGroup() { throw new UnsupportedOperationException(); }

    @Override
    public StorageSize minimumFreeSpace() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableMigrationConfig fromJson(JsonMigrationConfig json) {
    ImmutableMigrationConfig.Builder builder = ImmutableMigrationConfig.builder();
    if (json.hasReadBatchSize) {
      builder.readBatchSize(json.readBatchSize);
    }
    if (json.hasWriteBatchSize) {
      builder.writeBatchSize(json.writeBatchSize);
    }
    if (json.hasWriteParallelBatches) {
      builder.writeParallelBatches(json.writeParallelBatches);
    }
    if (json.freeSpaceThreshold != null) {
      builder.freeSpaceThreshold(json.freeSpaceThreshold);
    }
    return builder.build();
  }

  private static final ImmutableMigrationConfig INSTANCE = intern(new ImmutableMigrationConfig());

  /**
   * Returns an instance with all attributes set to the default values.
   * @return An immutable instance of MigrationConfig
   */
  public static ImmutableMigrationConfig getInstance() {
    return INSTANCE;
  }

  private static ImmutableMigrationConfig intern(ImmutableMigrationConfig instance) {
    return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link MigrationConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MigrationConfig instance
   */
  public static ImmutableMigrationConfig copyOf(MigrationConfig instance) {
    if (instance instanceof ImmutableMigrationConfig) {
      return (ImmutableMigrationConfig) instance;
    }
    return ImmutableMigrationConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMigrationConfig ImmutableMigrationConfig}.
   * @return A new ImmutableMigrationConfig builder
   */
  public static ImmutableMigrationConfig.Builder builder() {
    return new ImmutableMigrationConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMigrationConfig ImmutableMigrationConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "MigrationConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements MigrationConfig.Builder {
    private static final long INIT_BIT_READ_BATCH_SIZE = 0x1L;
    private static final long INIT_BIT_WRITE_BATCH_SIZE = 0x2L;
    private static final long INIT_BIT_WRITE_PARALLEL_BATCHES = 0x4L;
    private long initBits = 0x7L;

    private int readBatchSize;
    private int writeBatchSize;
    private int writeParallelBatches;
    private @Nullable StorageSize freeSpaceThreshold;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MigrationConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(MigrationConfig instance) {
      Objects.requireNonNull(instance, "instance");
      this.readBatchSize(instance.maxEntriesPerRun());
      this.writeBatchSize(instance.batchSize());
      this.writeParallelBatches(instance.batchesPerGroup());
      this.freeSpaceThreshold(instance.minimumFreeSpace());
      return this;
    }

    /**
     * Initializes the value for the {@link MigrationConfig#maxEntriesPerRun() migrationReadCacheEntryMaxBatchSize} attribute.
     * @param readBatchSize The value for migrationReadCacheEntryMaxBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("migrationReadCacheEntryMaxBatchSize")
    @CanIgnoreReturnValue 
    public final Builder readBatchSize(int readBatchSize) {
      this.readBatchSize = readBatchSize;
      initBits &= ~INIT_BIT_READ_BATCH_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link MigrationConfig#batchSize() migrationWriteCacheEntryMaxBatchSize} attribute.
     * @param writeBatchSize The value for migrationWriteCacheEntryMaxBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("migrationWriteCacheEntryMaxBatchSize")
    @CanIgnoreReturnValue 
    public final Builder writeBatchSize(int writeBatchSize) {
      this.writeBatchSize = writeBatchSize;
      initBits &= ~INIT_BIT_WRITE_BATCH_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link MigrationConfig#batchesPerGroup() migrationWriteMaxParallelBatches} attribute.
     * @param writeParallelBatches The value for migrationWriteMaxParallelBatches 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("migrationWriteMaxParallelBatches")
    @CanIgnoreReturnValue 
    public final Builder writeParallelBatches(int writeParallelBatches) {
      this.writeParallelBatches = writeParallelBatches;
      initBits &= ~INIT_BIT_WRITE_PARALLEL_BATCHES;
      return this;
    }

    /**
     * Initializes the value for the {@link MigrationConfig#minimumFreeSpace() migrationFreeSpaceThreshold} attribute.
     * @param freeSpaceThreshold The value for migrationFreeSpaceThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("migrationFreeSpaceThreshold")
    @CanIgnoreReturnValue 
    public final Builder freeSpaceThreshold(StorageSize freeSpaceThreshold) {
      this.freeSpaceThreshold = Objects.requireNonNull(freeSpaceThreshold, "migrationFreeSpaceThreshold");
      return this;
    }

    /**
     * Clears the value of all attributes of this builder.
     * <p><em>Use of this method is usually unnecessary, but may be useful if builders are preallocated
     * as fields for memory-sensitive optimization. A cleared builder can be reused.</em>
     * @return {@code this} builder for use in a chained invocation, to have form {@code = Builder.clear()}
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x7L;
      readBatchSize = 0;
      writeBatchSize = 0;
      writeParallelBatches = 0;
      freeSpaceThreshold = null;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMigrationConfig ImmutableMigrationConfig}.
     * @return An immutable instance of MigrationConfig
     */
    public ImmutableMigrationConfig build() {
      return ImmutableMigrationConfig.intern(new ImmutableMigrationConfig(this));
    }

    private boolean isReadBatchSizeSet() {
      return (initBits & INIT_BIT_READ_BATCH_SIZE) == 0;
    }

    private boolean isWriteBatchSizeSet() {
      return (initBits & INIT_BIT_WRITE_BATCH_SIZE) == 0;
    }

    private boolean isWriteParallelBatchesSet() {
      return (initBits & INIT_BIT_WRITE_PARALLEL_BATCHES) == 0;
    }
  }
}
