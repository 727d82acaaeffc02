package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile.MigrationConfig;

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
 * Immutable implementation of {@link MigrationConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMigrationConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "MigrationConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableMigrationConfig
implements MigrationConfig {
  private final int readCacheEntryMaxBatchSize;
  private final int writeCacheEntryMaxBatchSize;
  private final int writeMaxParallelBatches;
  private final StorageSize freeSpaceThreshold;

  private static final byte IN_PROGRESS = -1;
  private static final byte UNINITIALIZED = 0;
  private static final byte INITIALIZED = 1;

  @SuppressWarnings("Immutable")
  private transient volatile Initializer lazyInitializer = new Initializer();

  @Generated(from = "MigrationConfig", generator = "Immutables")
  final class Initializer {
    @SuppressWarnings("hiding")
    private byte readState = UNINITIALIZED;
    @SuppressWarnings("hiding")
    private int readValue;

    int computeReadCacheEntryMaxBatchSize() {
      if (readState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (readState == UNINITIALIZED) {
        readState = IN_PROGRESS;
        readValue = ImmutableMigrationConfig.this.defaultReadCacheEntryMaxBatchSize();
        readState = INITIALIZED;
      }
      return readValue;
    }
    void setReadCacheEntryMaxBatchSize(int migrationReadCacheEntryMaxBatchSize) {
      readValue = migrationReadCacheEntryMaxBatchSize;
      readState = INITIALIZED;
    }

    @SuppressWarnings("hiding")
    private byte writeState = UNINITIALIZED;
    @SuppressWarnings("hiding")
    private int writeValue;

    int computeWriteCacheEntryMaxBatchSize() {
      if (writeState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (writeState == UNINITIALIZED) {
        writeState = IN_PROGRESS;
        writeValue = ImmutableMigrationConfig.this.defaultWriteCacheEntryMaxBatchSize();
        writeState = INITIALIZED;
      }
      return writeValue;
    }
    void setWriteCacheEntryMaxBatchSize(int migrationWriteCacheEntryMaxBatchSize) {
      writeValue = migrationWriteCacheEntryMaxBatchSize;
      writeState = INITIALIZED;
    }

    @SuppressWarnings("hiding")
    private byte parallelState = UNINITIALIZED;
    @SuppressWarnings("hiding")
    private int parallelValue;

    int computeWriteMaxParallelBatches() {
      if (parallelState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (parallelState == UNINITIALIZED) {
        parallelState = IN_PROGRESS;
        parallelValue = ImmutableMigrationConfig.this.defaultWriteMaxParallelBatches();
        parallelState = INITIALIZED;
      }
      return parallelValue;
    }
    void setWriteMaxParallelBatches(int migrationWriteMaxParallelBatches) {
      parallelValue = migrationWriteMaxParallelBatches;
      parallelState = INITIALIZED;
    }

    @SuppressWarnings("hiding")
    private byte freeSpaceState = UNINITIALIZED;
    @SuppressWarnings("hiding")
    private StorageSize freeSpaceValue;

    StorageSize computeFreeSpaceThreshold() {
      if (freeSpaceState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (freeSpaceState == UNINITIALIZED) {
        freeSpaceState = IN_PROGRESS;
        freeSpaceValue = Objects.requireNonNull(ImmutableMigrationConfig.this.defaultFreeSpaceThreshold(), "migrationFreeSpaceThreshold");
        freeSpaceState = INITIALIZED;
      }
      return freeSpaceValue;
    }
    void setFreeSpaceThreshold(StorageSize migrationFreeSpaceThreshold) {
      freeSpaceValue = migrationFreeSpaceThreshold;
      freeSpaceState = INITIALIZED;
    }

    private String describeCycle() {
      List<String> cycle = new ArrayList<>();
      if (readState == IN_PROGRESS) cycle.add("migrationReadCacheEntryMaxBatchSize");
      if (writeState == IN_PROGRESS) cycle.add("migrationWriteCacheEntryMaxBatchSize");
      if (parallelState == IN_PROGRESS) cycle.add("migrationWriteMaxParallelBatches");
      if (freeSpaceState == IN_PROGRESS) cycle.add("migrationFreeSpaceThreshold");
      return "Cannot build MigrationConfig, attribute initializers form cycle " + cycle;
    }
  }

  @SuppressWarnings("UnusedVariable")
  int defaultReadCacheEntryMaxBatchSize() {
    return MigrationConfig.super.getMaxEntries();
  }

  @SuppressWarnings("UnusedVariable")
  int defaultWriteCacheEntryMaxBatchSize() {
    return MigrationConfig.super.getBatchSize();
  }

  @SuppressWarnings("UnusedVariable")
  int defaultWriteMaxParallelBatches() {
    return MigrationConfig.super.getMinEntries();
  }

  @SuppressWarnings("UnusedVariable")
  StorageSize defaultFreeSpaceThreshold() {
    return MigrationConfig.super.getMinStorageSize();
  }

  private ImmutableMigrationConfig() {
    this.readCacheEntryMaxBatchSize = this.lazyInitializer.computeReadCacheEntryMaxBatchSize();
    this.writeCacheEntryMaxBatchSize = this.lazyInitializer.computeWriteCacheEntryMaxBatchSize();
    this.writeMaxParallelBatches = this.lazyInitializer.computeWriteMaxParallelBatches();
    this.freeSpaceThreshold = this.lazyInitializer.computeFreeSpaceThreshold();
    this.lazyInitializer = null;
  }

  ImmutableMigrationConfig(Builder builder) {
    if (builder.isReadCacheEntryMaxBatchSizeSet()) {
      this.lazyInitializer.setReadCacheEntryMaxBatchSize(builder.readCacheEntryMaxBatchSize);
    }
    if (builder.isWriteCacheEntryMaxBatchSizeSet()) {
      this.lazyInitializer.setWriteCacheEntryMaxBatchSize(builder.writeCacheEntryMaxBatchSize);
    }
    if (builder.isWriteMaxParallelBatchesSet()) {
      this.lazyInitializer.setWriteMaxParallelBatches(builder.writeMaxParallelBatches);
    }
    if (builder.freeSpaceThreshold != null) {
      this.lazyInitializer.setFreeSpaceThreshold(builder.freeSpaceThreshold);
    }
    this.readCacheEntryMaxBatchSize = this.lazyInitializer.computeReadCacheEntryMaxBatchSize();
    this.writeCacheEntryMaxBatchSize = this.lazyInitializer.computeWriteCacheEntryMaxBatchSize();
    this.writeMaxParallelBatches = this.lazyInitializer.computeWriteMaxParallelBatches();
    this.freeSpaceThreshold = this.lazyInitializer.computeFreeSpaceThreshold();
    this.lazyInitializer = null;
  }

  private ImmutableMigrationConfig(
      int migrationReadCacheEntryMaxBatchSize,
      int migrationWriteCacheEntryMaxBatchSize,
      int migrationWriteMaxParallelBatches,
      StorageSize migrationFreeSpaceThreshold) {
    this.readCacheEntryMaxBatchSize = migrationReadCacheEntryMaxBatchSize;
    this.writeCacheEntryMaxBatchSize = migrationWriteCacheEntryMaxBatchSize;
    this.writeMaxParallelBatches = migrationWriteMaxParallelBatches;
    this.freeSpaceThreshold = migrationFreeSpaceThreshold;
    this.lazyInitializer = null;
  }

  /**
   * @return The value of the {@code readCacheEntryMaxBatchSize} attribute
   */
  @JsonProperty("migrationReadCacheEntryMaxBatchSize")
  @Override
  public int getMaxEntries() {
    Initializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.computeReadCacheEntryMaxBatchSize()
        : readCacheEntryMaxBatchSize;
  }

  /**
   * @return The value of the {@code writeCacheEntryMaxBatchSize} attribute
   */
  @JsonProperty("migrationWriteCacheEntryMaxBatchSize")
  @Override
  public int getBatchSize() {
    Initializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.computeWriteCacheEntryMaxBatchSize()
        : writeCacheEntryMaxBatchSize;
  }

  /**
   * @return The value of the {@code writeMaxParallelBatches} attribute
   */
  @JsonProperty("migrationWriteMaxParallelBatches")
  @Override
  public int getMinEntries() {
    Initializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.computeWriteMaxParallelBatches()
        : writeMaxParallelBatches;
  }

  /**
   * @return The value of the {@code freeSpaceThreshold} attribute
   */
  @JsonProperty("migrationFreeSpaceThreshold")
  @Override
  public StorageSize getMinStorageSize() {
    Initializer lazyInitializer = this.lazyInitializer;
    return lazyInitializer != null
        ? lazyInitializer.computeFreeSpaceThreshold()
        : freeSpaceThreshold;
  }

  /**
   * Copy the current immutable object with a value for {@link MigrationConfig#getMaxEntries() readCacheEntryMaxBatchSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for readCacheEntryMaxBatchSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigrationConfig withReadCacheEntryMaxBatchSize(int value) {
    if (this.readCacheEntryMaxBatchSize == value) return this;
    return intern(new ImmutableMigrationConfig(value, this.writeCacheEntryMaxBatchSize, this.writeMaxParallelBatches, this.freeSpaceThreshold));
  }

  /**
   * Copy the current immutable object with a value for {@link MigrationConfig#getBatchSize() writeCacheEntryMaxBatchSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for writeCacheEntryMaxBatchSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigrationConfig withWriteCacheEntryMaxBatchSize(int value) {
    if (this.writeCacheEntryMaxBatchSize == value) return this;
    return intern(new ImmutableMigrationConfig(this.readCacheEntryMaxBatchSize, value, this.writeMaxParallelBatches, this.freeSpaceThreshold));
  }

  /**
   * Copy the current immutable object with a value for {@link MigrationConfig#getMinEntries() writeMaxParallelBatches} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for writeMaxParallelBatches
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigrationConfig withWriteMaxParallelBatches(int value) {
    if (this.writeMaxParallelBatches == value) return this;
    return intern(new ImmutableMigrationConfig(this.readCacheEntryMaxBatchSize, this.writeCacheEntryMaxBatchSize, value, this.freeSpaceThreshold));
  }

  /**
   * Copy the current immutable object with a value for {@link MigrationConfig#getMinStorageSize() freeSpaceThreshold} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for freeSpaceThreshold
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableMigrationConfig withFreeSpaceThreshold(StorageSize value) {
    if (this.freeSpaceThreshold == value) return this;
    StorageSize newValue = Objects.requireNonNull(value, "migrationFreeSpaceThreshold");
    return intern(new ImmutableMigrationConfig(this.readCacheEntryMaxBatchSize, this.writeCacheEntryMaxBatchSize, this.writeMaxParallelBatches, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMigrationConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMigrationConfig
        && equalTo((ImmutableMigrationConfig) another);
  }

  private boolean equalTo(ImmutableMigrationConfig another) {
    return readCacheEntryMaxBatchSize == another.readCacheEntryMaxBatchSize
        && writeCacheEntryMaxBatchSize == another.writeCacheEntryMaxBatchSize
        && writeMaxParallelBatches == another.writeMaxParallelBatches
        && freeSpaceThreshold.equals(another.freeSpaceThreshold);
  }

  /**
   * Computes a hash code from attributes: {@code readCacheEntryMaxBatchSize}, {@code writeCacheEntryMaxBatchSize}, {@code writeMaxParallelBatches}, {@code freeSpaceThreshold}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + readCacheEntryMaxBatchSize;
    h += (h << 5) + writeCacheEntryMaxBatchSize;
    h += (h << 5) + writeMaxParallelBatches;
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
        .add("migrationReadCacheEntryMaxBatchSize", readCacheEntryMaxBatchSize)
        .add("migrationWriteCacheEntryMaxBatchSize", writeCacheEntryMaxBatchSize)
        .add("migrationWriteMaxParallelBatches", writeMaxParallelBatches)
        .add("migrationFreeSpaceThreshold", freeSpaceThreshold)
        .toString();
  }

  /** @deprecated Use builder instead */
  @Deprecated @JsonDeserialize
  @Generated(from = "MigrationConfig", generator = "Immutables")
  static final class JsonData
  implements MigrationConfig {
    @JsonIgnore int readCacheEntryMaxBatchSize;
    @JsonIgnore boolean readCacheEntryMaxBatchSizeSet;
    @JsonIgnore int writeCacheEntryMaxBatchSize;
    @JsonIgnore boolean writeCacheEntryMaxBatchSizeSet;
    @JsonIgnore int writeMaxParallelBatches;
    @JsonIgnore boolean writeMaxParallelBatchesSet;
    @JsonIgnore @Nullable StorageSize freeSpaceThreshold;

    @JsonProperty("migrationReadCacheEntryMaxBatchSize")
    public void setReadCacheEntryMaxBatchSize(int migrationReadCacheEntryMaxBatchSize) {
      this.readCacheEntryMaxBatchSize = migrationReadCacheEntryMaxBatchSize;
      this.readCacheEntryMaxBatchSizeSet = true;
    }

    @JsonProperty("migrationWriteCacheEntryMaxBatchSize")
    public void setWriteCacheEntryMaxBatchSize(int migrationWriteCacheEntryMaxBatchSize) {
      this.writeCacheEntryMaxBatchSize = migrationWriteCacheEntryMaxBatchSize;
      this.writeCacheEntryMaxBatchSizeSet = true;
    }

    @JsonProperty("migrationWriteMaxParallelBatches")
    public void setWriteMaxParallelBatches(int migrationWriteMaxParallelBatches) {
      this.writeMaxParallelBatches = migrationWriteMaxParallelBatches;
      this.writeMaxParallelBatchesSet = true;
    }

    @JsonProperty("migrationFreeSpaceThreshold")
    public void setFreeSpaceThreshold(StorageSize migrationFreeSpaceThreshold) {
      this.freeSpaceThreshold = migrationFreeSpaceThreshold;
    }

    @Override
    public int getMaxEntries() { throw new UnsupportedOperationException(); }
    @Override
    public int getBatchSize() { throw new UnsupportedOperationException(); }
    @Override
    public int getMinEntries() { throw new UnsupportedOperationException(); }
    @Override
    public StorageSize getMinStorageSize() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable instance of MigrationConfig
   * @deprecated Use a builder instead
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableMigrationConfig fromJson(JsonData json) {
    Builder builder = builder();
    if (json.readCacheEntryMaxBatchSizeSet) builder.setReadCacheEntryMaxBatchSize(json.readCacheEntryMaxBatchSize);
    if (json.writeCacheEntryMaxBatchSizeSet) builder.setWriteCacheEntryMaxBatchSize(json.writeCacheEntryMaxBatchSize);
    if (json.writeMaxParallelBatchesSet) builder.setWriteMaxParallelBatches(json.writeMaxParallelBatches);
    if (json.freeSpaceThreshold != null) builder.setFreeSpaceThreshold(json.freeSpaceThreshold);
    return builder.build();
  }

  /**
   * Returns an interned, application-defined default instance of the immutable
   * object {@code ImmutableMigrationConfig} that is structurally equal to any other immmutable instance.
   * This is synonymous to {@code ImmutableMigrationConfig.builder().build()}, but
   * skip the initialization of mutable builder instance, and return an
   * interned stateless and shared singleton instance design to be used
   * in arbitrary code and flows.
   * @return Shared default instance of ImmutableMigrationConfig
   */
  public static ImmutableMigrationConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final ImmutableMigrationConfig DEFAULT_INSTANCE = intern(new ImmutableMigrationConfig());

  /**
   * Canonical interning factory method
   * @param instance Possibly an uninterned instance to return interned singleton instance
   * @return Already existing or newly interned stateless instance
   */
  static ImmutableMigrationConfig intern(ImmutableMigrationConfig instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
        ? DEFAULT_INSTANCE
        : instance;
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
        .copyFrom(instance)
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
  public static final class Builder
      implements MigrationConfig.Builder {
    private static final long INIT_BIT_READ_CACHE_ENTRY_MAX_BATCH_SIZE = 0x1L;
    private static final long INIT_BIT_WRITE_CACHE_ENTRY_MAX_BATCH_SIZE = 0x2L;
    private static final long INIT_BIT_WRITE_MAX_PARALLEL_BATCHES = 0x4L;
    private long initBits = 0x7L;

    int readCacheEntryMaxBatchSize;
    int writeCacheEntryMaxBatchSize;
    int writeMaxParallelBatches;
    @Nullable StorageSize freeSpaceThreshold;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MigrationConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder copyFrom(MigrationConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setReadCacheEntryMaxBatchSize(instance.getMaxEntries());
      setWriteCacheEntryMaxBatchSize(instance.getBatchSize());
      setWriteMaxParallelBatches(instance.getMinEntries());
      setFreeSpaceThreshold(instance.getMinStorageSize());
      return this;
    }

    /**
     * Initializes the value for the {@link MigrationConfig#getMaxEntries() readCacheEntryMaxBatchSize} attribute.
     * @param migrationReadCacheEntryMaxBatchSize The value for readCacheEntryMaxBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("migrationReadCacheEntryMaxBatchSize")
    @CanIgnoreReturnValue 
    public final Builder setReadCacheEntryMaxBatchSize(int migrationReadCacheEntryMaxBatchSize) {
      this.readCacheEntryMaxBatchSize = migrationReadCacheEntryMaxBatchSize;
      initBits &= ~INIT_BIT_READ_CACHE_ENTRY_MAX_BATCH_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link MigrationConfig#getBatchSize() writeCacheEntryMaxBatchSize} attribute.
     * @param migrationWriteCacheEntryMaxBatchSize The value for writeCacheEntryMaxBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("migrationWriteCacheEntryMaxBatchSize")
    @CanIgnoreReturnValue 
    public final Builder setWriteCacheEntryMaxBatchSize(int migrationWriteCacheEntryMaxBatchSize) {
      this.writeCacheEntryMaxBatchSize = migrationWriteCacheEntryMaxBatchSize;
      initBits &= ~INIT_BIT_WRITE_CACHE_ENTRY_MAX_BATCH_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link MigrationConfig#getMinEntries() writeMaxParallelBatches} attribute.
     * @param migrationWriteMaxParallelBatches The value for writeMaxParallelBatches 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("migrationWriteMaxParallelBatches")
    @CanIgnoreReturnValue 
    public final Builder setWriteMaxParallelBatches(int migrationWriteMaxParallelBatches) {
      this.writeMaxParallelBatches = migrationWriteMaxParallelBatches;
      initBits &= ~INIT_BIT_WRITE_MAX_PARALLEL_BATCHES;
      return this;
    }

    /**
     * Initializes the value for the {@link MigrationConfig#getMinStorageSize() freeSpaceThreshold} attribute.
     * @param migrationFreeSpaceThreshold The value for freeSpaceThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("migrationFreeSpaceThreshold")
    @CanIgnoreReturnValue 
    public final Builder setFreeSpaceThreshold(StorageSize migrationFreeSpaceThreshold) {
      this.freeSpaceThreshold = Objects.requireNonNull(migrationFreeSpaceThreshold, "migrationFreeSpaceThreshold");
      return this;
    }

    /**
     * Clears the builder to its initial empty state.
     * @return this builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public Builder clear() {
      initBits = 0x7L;
      readCacheEntryMaxBatchSize = 0;
      writeCacheEntryMaxBatchSize = 0;
      writeMaxParallelBatches = 0;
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

    boolean isReadCacheEntryMaxBatchSizeSet() {
      return (initBits & INIT_BIT_READ_CACHE_ENTRY_MAX_BATCH_SIZE) == 0;
    }

    boolean isWriteCacheEntryMaxBatchSizeSet() {
      return (initBits & INIT_BIT_WRITE_CACHE_ENTRY_MAX_BATCH_SIZE) == 0;
    }

    boolean isWriteMaxParallelBatchesSet() {
      return (initBits & INIT_BIT_WRITE_MAX_PARALLEL_BATCHES) == 0;
    }

    @Override
    public BuildableValue buildValue() {
      return build();
    }
  }
}
