package com.torronix.enterprise.ratpack.filestore.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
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
 * An immutable implementation of {@link CatalogMetadataConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code CatalogMetadataConfigValue.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "CatalogMetadataConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class CatalogMetadataConfigValue
    implements CatalogMetadataConfig {
  private final int initializeMetadataBatchSize;
  private final Duration dbSyncInterval;

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNSET = 0;
  private static final byte STATE_SET = 1;

  private CatalogMetadataConfigValue() {
    this.initializeMetadataBatchSize = lazyInit.getBatchSize();
    this.dbSyncInterval = lazyInit.getDbSyncInterval();
    this.lazyInit = null;
  }

  private CatalogMetadataConfigValue(CatalogMetadataConfigBuilder builder) {
    if (builder.isBatchSizeSet()) {
      lazyInit.setBatchSize(builder.initializeMetadataBatchSize);
    }
    if (builder.dbSyncInterval != null) {
      lazyInit.setDbSyncInterval(builder.dbSyncInterval);
    }
    this.initializeMetadataBatchSize = lazyInit.getBatchSize();
    this.dbSyncInterval = lazyInit.getDbSyncInterval();
    this.lazyInit = null;
  }

  private CatalogMetadataConfigValue(int initializeMetadataBatchSize, Duration dbSyncInterval) {
    this.initializeMetadataBatchSize = initializeMetadataBatchSize;
    this.dbSyncInterval = dbSyncInterval;
    this.lazyInit = null;
  }


  private transient volatile CatalogMetadataLazyInit lazyInit = new CatalogMetadataLazyInit();

  @Generated(from = "CatalogMetadataConfig", generator = "Immutables")
  private final class CatalogMetadataLazyInit {
    private byte batchSizeState = STATE_UNSET;
    private int batchSize;

    int getBatchSize() {
      if (batchSizeState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatCycleError());
      }
      if (batchSizeState == STATE_UNSET) {
        batchSizeState = STATE_IN_PROGRESS;
        this.batchSize = CatalogMetadataConfigValue.this.computeDefaultBatchSize();
        batchSizeState = STATE_SET;
      }
      return this.batchSize;
    }

    void setBatchSize(int initializeMetadataBatchSize) {
      this.batchSize = initializeMetadataBatchSize;
      batchSizeState = STATE_SET;
    }

    private byte dbSyncIntervalState = STATE_UNSET;
    private Duration dbSyncInterval;

    Duration getDbSyncInterval() {
      if (dbSyncIntervalState == STATE_IN_PROGRESS) {
        throw new IllegalStateException(formatCycleError());
      }
      if (dbSyncIntervalState == STATE_UNSET) {
        dbSyncIntervalState = STATE_IN_PROGRESS;
        this.dbSyncInterval = Objects.requireNonNull(CatalogMetadataConfigValue.this.computeDefaultDbSyncInterval(), "dbSyncInterval");
        dbSyncIntervalState = STATE_SET;
      }
      return this.dbSyncInterval;
    }

    void setDbSyncInterval(Duration dbSyncInterval) {
      this.dbSyncInterval = dbSyncInterval;
      dbSyncIntervalState = STATE_SET;
    }

    private String formatCycleError() {
      List<Object> attributes = new ArrayList<>();
      if (batchSizeState == STATE_IN_PROGRESS) attributes.add("initializeMetadataBatchSize");
      if (dbSyncIntervalState == STATE_IN_PROGRESS) attributes.add("dbSyncInterval");
      return "Cannot build CatalogMetadataConfig, attribute initializers form cycle " + attributes;
    }
  }

  private int computeDefaultBatchSize() {
    return CatalogMetadataConfig.super.getMaxEntries();
  }

  private Duration computeDefaultDbSyncInterval() {
    return CatalogMetadataConfig.super.getFlushInterval();
  }




  /**
   * @return The value of the {@code initializeMetadataBatchSize} attribute
   */
  @JsonProperty("initializeMetadataBatchSize")
  @Override
  public int getMaxEntries() {
    CatalogMetadataLazyInit lazyInit = this.lazyInit;
    return lazyInit != null
        ? lazyInit.getBatchSize()
        : this.initializeMetadataBatchSize;
  }

  /**
   * @return The value of the {@code dbSyncInterval} attribute
   */
  @JsonProperty("dbSyncInterval")
  @Override
  public Duration getFlushInterval() {
    CatalogMetadataLazyInit lazyInit = this.lazyInit;
    return lazyInit != null
        ? lazyInit.getDbSyncInterval()
        : this.dbSyncInterval;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CatalogMetadataConfig#getMaxEntries() initializeMetadataBatchSize} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for initializeMetadataBatchSize
   * @return A modified copy of the {@code this} object
   */
  public final CatalogMetadataConfigValue withInitializeMetadataBatchSize(int value) {
    if (this.initializeMetadataBatchSize == value) return this;
    return intern(new CatalogMetadataConfigValue(value, this.dbSyncInterval));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CatalogMetadataConfig#getFlushInterval() dbSyncInterval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dbSyncInterval
   * @return A modified copy of the {@code this} object
   */
  public final CatalogMetadataConfigValue withDbSyncInterval(Duration value) {
    if (this.dbSyncInterval == value) return this;
    Duration newValue = Objects.requireNonNull(value, "dbSyncInterval");
    return intern(new CatalogMetadataConfigValue(this.initializeMetadataBatchSize, newValue));
  }

  /**
   * This instance is equal to all instances of {@code CatalogMetadataConfigValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CatalogMetadataConfigValue
        && fieldsEqual(0, (CatalogMetadataConfigValue) another);
  }

  private boolean fieldsEqual(@SuppressWarnings("unused") int __0, CatalogMetadataConfigValue another) {
    return initializeMetadataBatchSize == another.initializeMetadataBatchSize
        && dbSyncInterval.equals(another.dbSyncInterval);
  }

  /**
   * Computes a hash code from attributes: {@code initializeMetadataBatchSize}, {@code dbSyncInterval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + initializeMetadataBatchSize;
    h += (h << 5) + dbSyncInterval.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CatalogMetadataConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CatalogMetadataConfig")
        .omitNullValues()
        .add("initializeMetadataBatchSize", initializeMetadataBatchSize)
        .add("dbSyncInterval", dbSyncInterval)
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "CatalogMetadataConfig", generator = "Immutables")
  static final class CatalogMetadataConfigJson implements CatalogMetadataConfig {
    int initializeMetadataBatchSize;
    boolean hasInitializeMetadataBatchSize;
    @Nullable Duration dbSyncInterval;
    @JsonProperty("initializeMetadataBatchSize")
    public void setInitializeMetadataBatchSize(int initializeMetadataBatchSize) {
      this.initializeMetadataBatchSize = initializeMetadataBatchSize;
      this.hasInitializeMetadataBatchSize = true;
    }
    @JsonProperty("dbSyncInterval")
    public void setDbSyncInterval(Duration dbSyncInterval) {
      this.dbSyncInterval = dbSyncInterval;
    }
    @Override
    public int getMaxEntries() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getFlushInterval() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CatalogMetadataConfigValue fromJson(CatalogMetadataConfigJson json) {
    CatalogMetadataConfigBuilder builder = CatalogMetadataConfigValue.builder();
    if (json.hasInitializeMetadataBatchSize) {
      builder.setInitializeMetadataBatchSize(json.initializeMetadataBatchSize);
    }
    if (json.dbSyncInterval != null) {
      builder.setDbSyncInterval(json.dbSyncInterval);
    }
    return builder.build();
  }

  private static final CatalogMetadataConfigValue DEFAULT_INSTANCE = intern(new CatalogMetadataConfigValue());

  /**
   * Returns the default value of the {@link CatalogMetadataConfig CatalogMetadataConfig} interface, encapsulated in a value type.
   * @return An immutable interned instance of CatalogMetadataConfig
   */
  public static CatalogMetadataConfigValue defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static CatalogMetadataConfigValue intern(CatalogMetadataConfigValue instance) {
    return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.fieldsEqual(0, instance) ? DEFAULT_INSTANCE : instance;
  }

  /**
   * Creates an immutable copy of a {@link CatalogMetadataConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CatalogMetadataConfigValue instance
   */
  public static CatalogMetadataConfigValue from(CatalogMetadataConfig instance) {
    if (instance instanceof CatalogMetadataConfigValue) {
      return (CatalogMetadataConfigValue) instance;
    }
    return CatalogMetadataConfigValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CatalogMetadataConfigValue CatalogMetadataConfigValue}.
   * <pre>
   * CatalogMetadataConfigValue.builder()
   *    .setInitializeMetadataBatchSize(int) // optional {@link CatalogMetadataConfig#getMaxEntries() initializeMetadataBatchSize}
   *    .setDbSyncInterval(java.time.Duration) // optional {@link CatalogMetadataConfig#getFlushInterval() dbSyncInterval}
   *    .build();
   * </pre>
   * @return A new CatalogMetadataConfigValue builder
   */
  public static CatalogMetadataConfigValue.CatalogMetadataConfigBuilder builder() {
    return new CatalogMetadataConfigValue.CatalogMetadataConfigBuilder();
  }

  /**
   * Builds instances of type {@link CatalogMetadataConfigValue CatalogMetadataConfigValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code CatalogMetadataConfigBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CatalogMetadataConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class CatalogMetadataConfigBuilder
      implements CatalogMetadataConfig.Builder {
    private static final long OPT_BIT_BATCH_SIZE = 0x1L;
    private long optBits;

    private int initializeMetadataBatchSize;
    private @Nullable Duration dbSyncInterval;

    private CatalogMetadataConfigBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CatalogMetadataConfig} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final CatalogMetadataConfigValue.CatalogMetadataConfigBuilder from(CatalogMetadataConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setInitializeMetadataBatchSize(instance.getMaxEntries());
      setDbSyncInterval(instance.getFlushInterval());
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogMetadataConfig#getMaxEntries() initializeMetadataBatchSize} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link CatalogMetadataConfig#getMaxEntries() initializeMetadataBatchSize}.</em>
     * @param initializeMetadataBatchSize The value for initializeMetadataBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("initializeMetadataBatchSize")
    @CanIgnoreReturnValue 
    public final CatalogMetadataConfigValue.CatalogMetadataConfigBuilder setInitializeMetadataBatchSize(int initializeMetadataBatchSize) {
      this.initializeMetadataBatchSize = initializeMetadataBatchSize;
      optBits |= OPT_BIT_BATCH_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogMetadataConfig#getFlushInterval() dbSyncInterval} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link CatalogMetadataConfig#getFlushInterval() dbSyncInterval}.</em>
     * @param dbSyncInterval The value for dbSyncInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbSyncInterval")
    @CanIgnoreReturnValue 
    public final CatalogMetadataConfigValue.CatalogMetadataConfigBuilder setDbSyncInterval(Duration dbSyncInterval) {
      this.dbSyncInterval = Objects.requireNonNull(dbSyncInterval, "dbSyncInterval");
      return this;
    }

    /**
     * Clears the builder to make it reusable.
     * @return {@code this} builder (uninitialized)
     */
    @CanIgnoreReturnValue 
    public CatalogMetadataConfigValue.CatalogMetadataConfigBuilder clear() {
      optBits = 0L;
      initializeMetadataBatchSize = 0;
      dbSyncInterval = null;
      return this;
    }

    /**
     * Builds a new {@link CatalogMetadataConfigValue CatalogMetadataConfigValue}.
     * @return An immutable instance of CatalogMetadataConfigValue
     */
    public CatalogMetadataConfigValue build() {
      return CatalogMetadataConfigValue.intern(new CatalogMetadataConfigValue(this));
    }

    private boolean isBatchSizeSet() {
      return (optBits & OPT_BIT_BATCH_SIZE) != 0;
    }

    @Override
    public Buildable buildBase() {
      return build();
    }
  }
}
