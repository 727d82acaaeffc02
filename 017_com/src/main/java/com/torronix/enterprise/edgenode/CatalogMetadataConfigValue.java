package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.ratpack.filestore.api.CatalogMetadataConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CatalogMetadataConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class CatalogMetadataConfigValue implements CatalogMetadataConfig {
  private final int initializeMetadataBatchSize;
  private final Duration dbSyncInterval;

  private CatalogMetadataConfigValue() {
    this.initializeMetadataBatchSize = this.initializer.resolveInitializeMetadataBatchSize();
    this.dbSyncInterval = this.initializer.resolveDbSyncInterval();
    this.initializer = null;
  }

  CatalogMetadataConfigValue(CatalogMetadataConfigValue.Builder builder) {
    if (builder.isInitializeMetadataBatchSizeSet()) {
      initializer.setInitializeMetadataBatchSize(builder.initializeMetadataBatchSize);
    }
    if (builder.dbSyncInterval != null) {
      initializer.setDbSyncInterval(builder.dbSyncInterval);
    }
    this.initializeMetadataBatchSize = this.initializer.resolveInitializeMetadataBatchSize();
    this.dbSyncInterval = this.initializer.resolveDbSyncInterval();
    this.initializer = null;
  }

  private CatalogMetadataConfigValue(
      int initializeMetadataBatchSize,
      Duration dbSyncInterval) {
    this.initializeMetadataBatchSize = initializeMetadataBatchSize;
    this.dbSyncInterval = dbSyncInterval;
    this.initializer = null;
  }

  @Generated(from = "CatalogMetadataConfig", generator = "Immutables")
  final class MetadataAttributeInitializer {
    private byte initializeMetadataBatchSizeState = UNSET;
    private int initializeMetadataBatchSizeValue;

    int resolveInitializeMetadataBatchSize() {
      if (initializeMetadataBatchSizeState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (initializeMetadataBatchSizeState == UNSET) {
        initializeMetadataBatchSizeState = IN_PROGRESS;
        this.initializeMetadataBatchSizeValue = defaultInitializeMetadataBatchSize();
        initializeMetadataBatchSizeState = SET;
      }
      return initializeMetadataBatchSizeValue;
    }

    void setInitializeMetadataBatchSize(int initializeMetadataBatchSize) {
      this.initializeMetadataBatchSizeValue = initializeMetadataBatchSize;
      initializeMetadataBatchSizeState = SET;
    }

    private byte dbSyncIntervalState = UNSET;
    private Duration dbSyncIntervalValue;

    Duration resolveDbSyncInterval() {
      if (dbSyncIntervalState == IN_PROGRESS) {
        throw new IllegalStateException(describeCycle());
      }
      if (dbSyncIntervalState == UNSET) {
        dbSyncIntervalState = IN_PROGRESS;
        this.dbSyncIntervalValue = Objects.requireNonNull(defaultDbSyncInterval(), "dbSyncInterval");
        dbSyncIntervalState = SET;
      }
      return dbSyncIntervalValue;
    }

    void setDbSyncInterval(Duration dbSyncInterval) {
      this.dbSyncIntervalValue = dbSyncInterval;
      dbSyncIntervalState = SET;
    }

    private String describeCycle() {
      List<String> attributes = new ArrayList<>();
      if (initializeMetadataBatchSizeState == IN_PROGRESS) {
        attributes.add("initializeMetadataBatchSize");
      }
      if (dbSyncIntervalState == IN_PROGRESS) {
        attributes.add("dbSyncInterval");
      }
      return "Cannot build CatalogMetadataConfig, attribute initializers form cycle " + attributes;
    }
  }

  int defaultInitializeMetadataBatchSize() {
    return CatalogMetadataConfig.super.getMaxEntries();
  }

  Duration defaultDbSyncInterval() {
    return CatalogMetadataConfig.super.getLoadTimeout();
  }

  // Resolves defaulted attributes while constructing; cleared once the fields are set.
  private transient volatile MetadataAttributeInitializer initializer = new MetadataAttributeInitializer();

  private static final byte IN_PROGRESS = -1;
  private static final byte UNSET = 0;
  private static final byte SET = 1;

  /**
   * Returns the value of the {@code initializeMetadataBatchSize} attribute.
   * @return A value of the {@code initializeMetadataBatchSize} attribute
   */
  @JsonProperty("initializeMetadataBatchSize")
  @Override
  public int getMaxEntries() {
    MetadataAttributeInitializer initializer = this.initializer;
    return initializer != null ? initializer.resolveInitializeMetadataBatchSize() : this.initializeMetadataBatchSize;
  }

  /**
   * Returns the value of the {@code dbSyncInterval} attribute.
   * @return A value of the {@code dbSyncInterval} attribute
   */
  @JsonProperty("dbSyncInterval")
  @Override
  public Duration getLoadTimeout() {
    MetadataAttributeInitializer initializer = this.initializer;
    return initializer != null ? initializer.resolveDbSyncInterval() : this.dbSyncInterval;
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
   * Copy the current immutable object by setting a value for the {@link CatalogMetadataConfig#getLoadTimeout() dbSyncInterval} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for dbSyncInterval
   * @return A modified copy of {@code this} object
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
        && isEqualTo((CatalogMetadataConfigValue) another);
  }

  private boolean isEqualTo(CatalogMetadataConfigValue another) {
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

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "CatalogMetadataConfig", generator = "Immutables")
  static final class JsonCatalogMetadataConfig implements CatalogMetadataConfig {
    @JsonIgnore int initializeMetadataBatchSize;
    @JsonIgnore @SuppressWarnings({"GuardedBy"}) boolean initializeMetadataBatchSizeSet;
    @JsonIgnore @Nullable Duration dbSyncInterval;

    @JsonProperty("initializeMetadataBatchSize") public void setInitializeMetadataBatchSize(int initializeMetadataBatchSize) {
      this.initializeMetadataBatchSize = initializeMetadataBatchSize;
      this.initializeMetadataBatchSizeSet = true;
    }

    @JsonProperty("dbSyncInterval") public void setDbSyncInterval(Duration dbSyncInterval) {
      this.dbSyncInterval = dbSyncInterval;
    }

    @Override
    public int getMaxEntries() { throw new UnsupportedOperationException(); }

    @Override
    public java.time.Duration getLoadTimeout() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CatalogMetadataConfigValue fromJson(JsonCatalogMetadataConfig json) {
    CatalogMetadataConfigValue.Builder builder = CatalogMetadataConfigValue.builder();
    if (json.initializeMetadataBatchSizeSet) {
      builder.setInitializeMetadataBatchSize(json.initializeMetadataBatchSize);
    }
    if (json.dbSyncInterval != null) {
      builder.setDbSyncInterval(json.dbSyncInterval);
    }
    return builder.build();
  }

  private static final CatalogMetadataConfigValue defaultInstance = intern(new CatalogMetadataConfigValue());

  /**
   * @return An immutable value type
   */
  public static CatalogMetadataConfigValue getDefaultInstance() {
    return defaultInstance;
  }

  static CatalogMetadataConfigValue intern(CatalogMetadataConfigValue instance) {
    return defaultInstance != null && defaultInstance.isEqualTo(instance) ? defaultInstance : instance;
  }

  /**
   * Creates an immutable copy of a {@link CatalogMetadataConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CatalogMetadataConfig instance
   */
  public static CatalogMetadataConfigValue copyOf(CatalogMetadataConfig instance) {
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
   *    .setInitializeMetadataBatchSize(int) // optional initializeMetadataBatchSize
   *    .setDbSyncInterval(java.time.Duration) // optional dbSyncInterval
   *    .build();
   * </pre>
   * @return A new CatalogMetadataConfigValue builder
   */
  public static CatalogMetadataConfigValue.Builder builder() {
    return new CatalogMetadataConfigValue.Builder();
  }

  /**
   * Builds instances of type {@link CatalogMetadataConfigValue CatalogMetadataConfigValue}.
   */
  @Generated(from = "CatalogMetadataConfig", generator = "Immutables")
  public static final class Builder implements CatalogMetadataConfig.Builder {
    private static final long INIT_BIT_INITIALIZE_METADATA_BATCH_SIZE = 0x1L;
    private long initBits;

    int initializeMetadataBatchSize;
    @Nullable Duration dbSyncInterval;

    Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CatalogMetadataConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final CatalogMetadataConfigValue.Builder from(CatalogMetadataConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setInitializeMetadataBatchSize(instance.getMaxEntries());
      setDbSyncInterval(instance.getLoadTimeout());
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogMetadataConfig#getMaxEntries() initializeMetadataBatchSize} attribute.
     * @param initializeMetadataBatchSize The value for initializeMetadataBatchSize 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("initializeMetadataBatchSize")
    @CanIgnoreReturnValue
    public final CatalogMetadataConfigValue.Builder setInitializeMetadataBatchSize(int initializeMetadataBatchSize) {
      this.initializeMetadataBatchSize = initializeMetadataBatchSize;
      initBits |= INIT_BIT_INITIALIZE_METADATA_BATCH_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link CatalogMetadataConfig#getLoadTimeout() dbSyncInterval} attribute.
     * @param dbSyncInterval The value for dbSyncInterval 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dbSyncInterval")
    @CanIgnoreReturnValue
    public final CatalogMetadataConfigValue.Builder setDbSyncInterval(Duration dbSyncInterval) {
      this.dbSyncInterval = Objects.requireNonNull(dbSyncInterval, "dbSyncInterval");
      return this;
    }

    /**
     * Resets the builder, clearing all accumulated values.
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public CatalogMetadataConfigValue.Builder clear() {
      initBits = 0L;
      initializeMetadataBatchSize = 0;
      dbSyncInterval = null;
      return this;
    }

    /**
     * Create an immutable value of {@link CatalogMetadataConfigValue}.
     * Returns the default instance when the built value equals it.
     * @return An immutable value type
     */
    public CatalogMetadataConfigValue build() {
      return CatalogMetadataConfigValue.intern(new CatalogMetadataConfigValue(this));
    }

    boolean isInitializeMetadataBatchSizeSet() {
      return (initBits & INIT_BIT_INITIALIZE_METADATA_BATCH_SIZE) != 0;
    }

    public BuildableValue buildValue() {
      return this.build();
    }
  }
}
